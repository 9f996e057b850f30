package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final /* synthetic */ class GenesisDialogClickHandler implements View.OnClickListener {
    public final /* synthetic */ byte action;
    public final /* synthetic */ GenesisDialog dialog;
    
    public /* synthetic */ GenesisDialogClickHandler(final GenesisDialog dialog, final byte b) {
        this.action = b;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                PrinterListFragment.dismissMenuDialog(this.dialog, view);
				break;
			case 1:
				ReportTemplatesFragment.dismissDialog(this.dialog, view);
				break;
			case 2:
				ReportViewerActivity.onWhatsAppCloseClick(this.dialog, view);
				break;
			case 3:
				ReportViewerActivity.onEmailCloseClick(this.dialog, view);
				break;
			case 4:
				ReportViewerActivity.onSaveCloseClick(this.dialog, view);
				break;
			case 5:
				ReportViewerActivity.onShareCloseClick(this.dialog, view);
				break;
			case 6:
				SalesRepFragment.onDialogCancel(this.dialog, view);
				break;
			case 7:
				SelectBlueLabelManuActivity.dismissDialog(this.dialog, view);
				break;
			case 8:
				SelectBlueLabelVoucherActivity.dismissDialog(this.dialog, view);
				break;
			case 9:
				SelectBlueTransTypeActivity.onDismissClicked(this.dialog, view);
				break;
			case 10:
				ServerImportActivity.onPromptDialogClicked(this.dialog, view);
				break;
			case 11:
				SettingsDashFragment.dismissUnlinkMqttDialog(this.dialog, view);
				break;
			case 12:
				SettingsDashFragment.dismissMenu(this.dialog, view);
				break;
			case 13:
				SettingsDashFragment.dismissUnlinkConfirm(this.dialog, view);
				break;
			case 14:
				SettingsDashFragment.dismissUnlinkDialog(this.dialog, view);
				break;
			case 15:
				SetupActivity.dismissDialogClick(this.dialog, view);
				break;
			case 16: {
		    final int defaultResult0 = SignInActivity.defaultResult;
                this.dialog.dismiss();
				break;
			}
			case 17: {
		    final int defaultResult2 = SignInActivity.defaultResult;
                this.dialog.dismiss();
				break;
			}
			case 18:
				TemplatesFragment.dismissDialog(this.dialog, view);
				break;
			case 19:
				TemplatesFragment.dismissNewDialog(this.dialog, view);
				break;
			case 20:
				TenderTypesFragment.dismissMenuDialog(this.dialog, view);
				break;
			case 21:
				TenderTypesFragment.dismissEditDialog(this.dialog, view);
				break;
			case 22:
				TillHistoryActivity.dismissPrintDialog(this.dialog, view);
				break;
			case 23:
				TillHistoryActivity.dismissDocDialog(this.dialog, view);
				break;
			case 24:
				TillHistoryActivity.dismissEmailDialog(this.dialog, view);
				break;
			case 25:
				TillHistoryActivity.dismissPageDialog(this.dialog, view);
				break;
			case 26:
				TillHistoryActivity.dismissWhatsAppDialog(this.dialog, view);
				break;
			case 27:
				TillMastersFragment.dismissPrintDialog(this.dialog, view);
				break;
			case 28:
				TillMastersFragment.dismissWhatsAppDialog(this.dialog, view);
				break;
			default:
				TillMastersFragment.dismissPageDialog(this.dialog, view);
				break;
		}
    }
}
