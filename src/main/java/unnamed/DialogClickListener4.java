/*
 * Handles clicks on GenesisDialog buttons, with a byte chosen at construction that fixes what a
 * click does. Actions 3 to 5 go to BranchesFragment helpers, 9 and 10 to CodeMastersFragment and
 * 11 to 14 to DisplaysFragment. Each helper receives both the dialog and the clicked view. Every
 * other action only dismisses the dialog. Each listener instance therefore always behaves the same
 * way, so callers create one per button with the matching code.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogClickListener4 implements View.OnClickListener {
    /**
     * Set once in the constructor. Values with no explicit case, such as 29 or any negative byte,
     * reach the default branch and just dismiss.
     */
    public final byte action;
    public final GenesisDialog dialog;

    public DialogClickListener4(GenesisDialog genesisDialog, byte action) {
        this.action = action;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Many cases have identical bodies. Changing one of them must not change the others,
        // because each code may belong to a different dialog button.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                // Actions 3, 4 and 5 pass the dialog and view on, so whether the dialog closes is
                // up to BranchesFragment.
                BranchesFragment.dismissPageDialog(this.dialog, view);
                return;
            case 4:
                BranchesFragment.dismissPrintDialog(this.dialog, view);
                return;
            case 5:
                BranchesFragment.dismissEmailDialog(this.dialog, view);
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                this.dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            case 9:
                // Actions 9 and 10 leave handling to CodeMastersFragment, again with the clicked
                // view available.
                CodeMastersFragment.dismissPageOptions(this.dialog, view);
                return;
            case 10:
                CodeMastersFragment.dismissEditDialog(this.dialog, view);
                return;
            case 11:
                // Actions 11 to 14 are the four DisplaysFragment helpers, covering page options,
                // edit, close and cancel.
                DisplaysFragment.dismissPageOptions(this.dialog, view);
                return;
            case 12:
                DisplaysFragment.dismissEditDialog(this.dialog, view);
                return;
            case 13:
                DisplaysFragment.dismissCloseDialog(this.dialog, view);
                return;
            case 14:
                DisplaysFragment.dismissCancelDialog(this.dialog, view);
                return;
            case 15:
                this.dialog.dismiss();
                return;
            case 16:
                this.dialog.dismiss();
                return;
            case 17:
                this.dialog.dismiss();
                return;
            case 18:
                this.dialog.dismiss();
                return;
            case 19:
                this.dialog.dismiss();
                return;
            case 20:
                this.dialog.dismiss();
                return;
            case 21:
                this.dialog.dismiss();
                return;
            case 22:
                this.dialog.dismiss();
                return;
            case 23:
                this.dialog.dismiss();
                return;
            case 24:
                this.dialog.dismiss();
                return;
            case 25:
                this.dialog.dismiss();
                return;
            case 26:
                this.dialog.dismiss();
                return;
            case 27:
                this.dialog.dismiss();
                return;
            case 28:
                this.dialog.dismiss();
                return;
            // Any code outside 0 to 28 lands here, so an unknown action closes the dialog rather
            // than being ignored.
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
