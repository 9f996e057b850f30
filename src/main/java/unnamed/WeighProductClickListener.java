/*
 * Sends a click to one of two static WeighProductActivity handlers, chosen by the action byte: 0
 * goes to onWeightConfirmClick and any other value goes to confirmAndReturnWeight.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class WeighProductClickListener
implements View.OnClickListener {
    public final byte action;
    public final WeighProductActivity activity;
    public final GenesisDialog dialog;

    public WeighProductClickListener(WeighProductActivity weighProductActivity, GenesisDialog genesisDialog, byte by) {
        this.action = by;
        this.activity = weighProductActivity;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            // The dialog is not dismissed here; it is passed along with the clicked view, so
            // closing it is up to the handler.
            WeighProductActivity.confirmAndReturnWeight(this.activity, this.dialog, view);
            return;
        }
        WeighProductActivity.onWeightConfirmClick(this.activity, this.dialog, view);
    }
}
