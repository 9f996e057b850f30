package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogClickListener4 implements View.OnClickListener {
    public final byte action;
    public final GenesisDialog dialog;

    public DialogClickListener4(GenesisDialog genesisDialog, byte action) {
        this.action = action;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AutoReportsActivity.dismissDialog(this.dialog, view);
                return;
            case 1:
                BlueLabelLogsFragment.dismissDialog(this.dialog, view);
                return;
            case 2:
                BlueLabelMetersFragment.onDialogDismissClick(this.dialog, view);
                return;
            case 3:
                BranchesFragment.dismissPageDialog(this.dialog, view);
                return;
            case 4:
                BranchesFragment.dismissPrintDialog(this.dialog, view);
                return;
            case 5:
                BranchesFragment.dismissEmailDialog(this.dialog, view);
                return;
            case 6:
                CalenderActivity.dismissEditDialog(this.dialog, view);
                return;
            case 7:
                CardDevicesFragment.dismissEditDialog(this.dialog, view);
                return;
            case 8:
                CardDevicesFragment.dismissPageOptionsDialog(this.dialog, view);
                return;
            case 9:
                CodeMastersFragment.dismissPageOptions(this.dialog, view);
                return;
            case 10:
                CodeMastersFragment.dismissEditDialog(this.dialog, view);
                return;
            case 11:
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
                EditReportTemplateActivity.dismissClearJoinsDialog(this.dialog, view);
                return;
            case 16:
                EditReportTemplateActivity.dismissClearColumnsCancel(this.dialog, view);
                return;
            case 17:
                EditReportTemplateActivity.dismissEditJoinDialog(this.dialog, view);
                return;
            case 18:
                EditReportTemplateActivity.dismissClearOrderByDialog(this.dialog, view);
                return;
            case 19:
                EditReportTemplateActivity.dismissClearColumnsDialog(this.dialog, view);
                return;
            case 20:
                EditReportTemplateActivity.dismissManualGroupDialog(this.dialog, view);
                return;
            case 21:
                EditReportTemplateActivity.dismissClearGroupCancel(this.dialog, view);
                return;
            case 22:
                EditReportTemplateActivity.dismissClearJoinsCancel(this.dialog, view);
                return;
            case 23:
                EditReportTemplateActivity.dismissEditOrderByDialog(this.dialog, view);
                return;
            case 24:
                EditReportTemplateActivity.dismissDeleteOrderByDialog(this.dialog, view);
                return;
            case 25:
                EditReportTemplateActivity.dismissEditFilterDialog(this.dialog, view);
                return;
            case 26:
                EditReportTemplateActivity.dismissManualFiltersDialog(this.dialog, view);
                return;
            case 27:
                EditReportTemplateActivity.dismissManualOrderByDialog(this.dialog, view);
                return;
            case 28:
                EditReportTemplateActivity.dismissManualColumnsDialog(this.dialog, view);
                return;
            default:
                EditReportTemplateActivity.dismissDeleteFieldDialog(this.dialog, view);
                return;
        }
    }
}
