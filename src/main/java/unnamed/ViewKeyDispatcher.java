/*
 * Key listener that forwards key events to a search-key handler on a users or warehouse fragment
 * for types 0 and 1. For any other type it treats the target as a WebActivity. The target is held
 * as Object and cast per type, so a mismatched pair throws ClassCastException on the first key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

public final class ViewKeyDispatcher implements View.OnKeyListener {
    public final byte type;
    public final Object target;

    public ViewKeyDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return UsersFragment.onSearchKey((UsersFragment) this.target, view, keyCode, keyEvent);
            case 1:
                return WarehouseFragment.handleSearchKey((WarehouseFragment) this.target, view, keyCode, keyEvent);
            default:
                // Enter loads the typed address.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ((WebActivity) this.target).LoadURL();
                    return true;
                }
                return false;
        }
    }
}
