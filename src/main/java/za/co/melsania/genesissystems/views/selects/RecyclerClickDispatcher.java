/*
 * One dispatcher object serves the row-click listener interfaces of five selection adapters, and
 * this single onItemClick satisfies all five. The type byte given at construction picks which
 * static handler receives the click. Type 0 goes to the creditor-contact handler, 1 to the
 * creditor handler, 2 to the debtor-address handler and 3 to the debtor-contact handler. Any other
 * value goes to SelectDebtorActivity$5.onItemClick. The item list and the clicked position are
 * passed on unchanged, so the list given here must be the one whose indexes the adapter reports.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;

import java.util.List;

import za.co.melsania.genesissystems.widgets.adapter.RecyclerCRDContactSelAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerCreditorSelAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDEBContactSelAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDEBMstAddressesSelAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDebtorSelAdapter;

public final class RecyclerClickDispatcher implements RecyclerCRDContactSelAdapter.ClickListener, RecyclerCreditorSelAdapter.ClickListener, RecyclerDEBMstAddressesSelAdapter.ClickListener, RecyclerDEBContactSelAdapter.ClickListener, RecyclerDebtorSelAdapter.ClickListener {

    public final byte type;
    /**
     * Cast to the handler class that matches the type; a mismatched target throws
     * ClassCastException at click time.
     */
    public final Observer target;
    /**
     * Handed to the handler with the position, which indexes into it.
     */
    public final List items;

    public RecyclerClickDispatcher(Observer target, List items, byte type)
    {
        this.type = type;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onItemClick(View view, int i)
    {
        byte type = this.type;
        List items = this.items;
        Observer target = this.target;
        switch (type) {
            default:
                SelectDebtorActivity$5.onItemClick((SelectDebtorActivity$5) target, items, view, i);
                break;
            case 0:
                SelectCRDContactActivity$3.onContactItemClick((SelectCRDContactActivity$3) target, items, view, i);
                break;
            case 1:
                SelectCreditorActivity$2.onItemClick((SelectCreditorActivity$2) target, items, view, i);
                break;
            case 2:
                SelectDEBAddressActivity$3.onAddressItemClick((SelectDEBAddressActivity$3) target, items, view, i);
                break;
            case 3:
                SelectDEBContactActivity$3.onContactItemClick((SelectDEBContactActivity$3) target, items, view, i);
                break;
        }
    }
}
