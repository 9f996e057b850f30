/*
 * Click listener for a dialog menu in TillPickUpsActivity that forwards the dialog and the clicked
 * view to one of two activity methods.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class TillPickUpsMenuClickListener implements View.OnClickListener {

    public final GenesisDialog dialog;
    public final TillPickUpsActivity activity;
    public final byte action;

    public TillPickUpsMenuClickListener(TillPickUpsActivity activity, GenesisDialog dialog, byte action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 opens the import; any other value, not only 1, goes to the post.
        switch (this.action) {
            case 0:
                (this.activity).openImportPickups(this.dialog, view);
                return;
            default:
                (this.activity).openPostPickup(this.dialog, view);
        }
    }
}
