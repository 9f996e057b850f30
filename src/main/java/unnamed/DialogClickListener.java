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

/**
 * One listener class shared by many dialogs. Codes 0-2 go to TillMastersFragment, 3
 * TillPickUpsActivity, 4 TillStatsActivity, 5-7 TriggersFragment, 8 TxtpFragment, 9-10
 * UserParametersActivity, 11-13 UserShiftsFragment, 14-18 UsersFragment, 19 upward Utils. Callers
 * pass these numbers directly, so renumbering a case sends clicks to a different handler.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final byte type;
    public final GenesisDialog dialog;

    /**
     * The type is fixed here and cannot change later, so a dialog needing another handler needs a
     * new listener.
     */
    public DialogClickListener(GenesisDialog genesisDialog, byte type) {
        this.type = type;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        // The same dialog is passed to every handler, along with the clicked view.
        GenesisDialog dialog = this.dialog;
        // Dispatch to the handler selected by the type passed at construction
        switch (this.type) {
            case 0:
                TillMastersFragment.onFirstDialogClick(dialog, view);
                return;
            case 1:
                TillMastersFragment.onSecondDialogClick(dialog, view);
                return;
            case 2:
                TillMastersFragment.onThirdDialogClick(dialog, view);
                return;
            case 3:
                TillPickUpsActivity.onDialogClick(dialog, view);
                return;
            case 4:
                TillStatsActivity.onDialogClick(dialog, view);
                return;
            case 5:
                TriggersFragment.onFirstDialogClick(dialog, view);
                return;
            case 6:
                TriggersFragment.onSecondDialogClick(dialog, view);
                return;
            case 7:
                TriggersFragment.onThirdDialogClick(dialog, view);
                return;
            case 8:
                TxtpFragment.onDialogClick(dialog, view);
                return;
            case 9:
                UserParametersActivity.onFirstDialogClick(dialog, view);
                return;
            case 10:
                UserParametersActivity.onSecondDialogClick(dialog, view);
                return;
            case 11:
                UserShiftsFragment.onFirstDialogClick(dialog, view);
                return;
            case 12:
                UserShiftsFragment.onSecondDialogClick(dialog, view);
                return;
            case 13:
                UserShiftsFragment.onThirdDialogClick(dialog, view);
                return;
            case 14:
                UsersFragment.onFirstDialogClick(dialog, view);
                return;
            case 15:
                UsersFragment.onSecondDialogClick(dialog, view);
                return;
            case 16:
                UsersFragment.onThirdDialogClick(dialog, view);
                return;
            case 17:
                UsersFragment.onFourthDialogClick(dialog, view);
                return;
            case 18:
                UsersFragment.onFifthDialogClick(dialog, view);
                return;
            case 19:
                Utils.onFirstDialogClick(dialog, view);
                return;
            case 20:
                Utils.onSecondDialogClick(dialog, view);
                return;
            case 21:
                Utils.onThirdDialogClick(dialog, view);
                return;
            case 22:
                Utils.onFourthDialogClick(dialog, view);
                return;
            case 23:
                Utils.onFifthDialogClick(dialog, view);
                return;
            case 24:
                Utils.onSixthDialogClick(dialog, view);
                return;
            case 25:
                Utils.onSeventhDialogClick(dialog, view);
                return;
            case 26:
                Utils.onEighthDialogClick(dialog, view);
                return;
            case 27:
                Utils.onNinthDialogClick(dialog, view);
                return;
            case 28:
                Utils.onTenthDialogClick(dialog, view);
                return;
            // Every code not listed above, including 29 and negative values, ends up here, so a
            // mistyped code silently calls onEleventhDialogClick instead of failing.
            default:
                Utils.onEleventhDialogClick(dialog, view);
                return;
        }
    }
}
