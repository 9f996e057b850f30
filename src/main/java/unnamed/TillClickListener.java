/*
 * Dispatches a click to one of three static SelectTillActivity handlers by a byte kind: 0 goes to
 * reset, 1 to keyboard and any other value to out. Each handler is given the stored activity and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

public final class TillClickListener implements View.OnClickListener {
    public final byte kind;
    public final SelectTillActivity activity;

    public TillClickListener(SelectTillActivity selectTillActivity, byte b) {
        this.kind = b;
        this.activity = selectTillActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectTillActivity.onResetClick(this.activity, view);
                return;
            case 1:
                SelectTillActivity.onKeyboardClick(this.activity, view);
                return;
            default:
                SelectTillActivity.onOutClick(this.activity, view);
                return;
        }
    }
}
