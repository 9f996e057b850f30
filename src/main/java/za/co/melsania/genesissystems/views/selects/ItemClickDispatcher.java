package za.co.melsania.genesissystems.views.selects;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.rxjava3.core.Observer;

import java.util.List;

/**
 * One item-click listener shared by several selection screens. type chooses which screen's handler
 * gets the click, and target must be that screen's observer, otherwise the cast throws.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener
{
    public final byte type;
    public final Observer target;
    public final List items;

    public ItemClickDispatcher(Observer target, List items, byte type) {
        this.type = type;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        switch(type) {
            // Every type goes to the transaction-type handler: the manufacturer and voucher
            // pickers (types 0 and 1) set their own item listeners.
            default:
                BlueTransTypePageObserver.onItemClicked((BlueTransTypePageObserver) target, items, adapterview, view, i, l);
                break;
        }
    }
}
