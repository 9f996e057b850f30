/*
 * Click handler for the till history screen whose behaviour depends on an action byte. Action 0
 * closes the dialog and then calls actImportRecord(false); any other value passes the activity,
 * dialog and view to resetPage.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class TillHistoryClickListener implements View.OnClickListener {

    public final GenesisDialog dialog;
    public final TillHistoryActivity activity;
    public final byte action;

    public TillHistoryClickListener(TillHistoryActivity tillHistoryActivity, GenesisDialog genesisDialog, byte b) {
        this.action = b;
        this.activity = tillHistoryActivity;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The dialog is dismissed before the import call, so it is already closed whatever
                // the import then does.
                this.dialog.dismiss();
                this.activity.actImportRecord(false);
                return;
            default:
                TillHistoryActivity.resetPage(this.activity, this.dialog, view);
                return;
        }
    }
}
