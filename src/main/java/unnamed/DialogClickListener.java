/*
 * Dismisses the GenesisDialog it was built with when the attached view is clicked. The byte type
 * passed to the constructor selects a branch of the switch in onClick. Every listed case and the
 * default branch call dismiss and return, so every type value has the same effect. The listener
 * keeps no state besides its two final fields, so one instance can serve repeated clicks.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Any value is accepted; values with no case of their own (such as 3, 8 or 11 to 18) reach the
     * default branch, which also dismisses.
     */
    public final byte type;
    /**
     * Not null-checked in the constructor; a null dialog only surfaces as a NullPointerException
     * at the first click.
     */
    public final GenesisDialog dialog;

    public DialogClickListener(GenesisDialog genesisDialog, byte type) {
        this.type = type;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        // Read once into a local so each branch works on the same reference.
        GenesisDialog dialog = this.dialog;
        // Dispatch to the handler selected by the type passed at construction
        switch (this.type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                dialog.dismiss();
                return;
            case 23:
                dialog.dismiss();
                return;
            case 24:
                dialog.dismiss();
                return;
            case 25:
                dialog.dismiss();
                return;
            case 26:
                dialog.dismiss();
                return;
            case 27:
                dialog.dismiss();
                return;
            case 28:
                dialog.dismiss();
                return;
            // Covers every byte not listed above, so no type value leaves the dialog open.
            default:
                dialog.dismiss();
                return;
        }
    }
}
