/*
 * One click listener class shared by many GenesisDialog buttons across the app's screens, where
 * the byte given at construction decides what a click does. Most codes simply dismiss the dialog.
 * A few hand the dialog and the clicked view to a static helper on ReportTemplatesFragment,
 * SetupActivity or TillMastersFragment. The byte is fixed per instance, so each button needs its
 * own listener object.
 */
package unnamed;

import android.view.View;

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
    /**
     * Selects the branch in onClick. Codes 0 to 28 are listed, and any other byte value, including
     * negatives, takes the default branch.
     */
    public final /* synthetic */ byte action;
    public final /* synthetic */ GenesisDialog dialog;
    
    public /* synthetic */ GenesisDialogClickHandler(final GenesisDialog dialog, final byte b) {
        this.action = b;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // Codes 1, 15, 27 and 28 delegate to screen helpers. Every other listed code from 0 to 26
        // only dismisses.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
				break;
			case 1:
				ReportTemplatesFragment.dismissDialog(this.dialog, view);
				break;
			case 2:
				this.dialog.dismiss();
				break;
			case 3:
				this.dialog.dismiss();
				break;
			case 4:
				this.dialog.dismiss();
				break;
			case 5:
				this.dialog.dismiss();
				break;
			case 6:
				this.dialog.dismiss();
				break;
			case 7:
				this.dialog.dismiss();
				break;
			case 8:
				this.dialog.dismiss();
				break;
			case 9:
				this.dialog.dismiss();
				break;
			case 10:
				this.dialog.dismiss();
				break;
			case 11:
				this.dialog.dismiss();
				break;
			case 12:
				this.dialog.dismiss();
				break;
			case 13:
				this.dialog.dismiss();
				break;
			case 14:
				this.dialog.dismiss();
				break;
			case 15:
				SetupActivity.dismissDialogClick(this.dialog, view);
				break;
			case 16: {
                this.dialog.dismiss();
				break;
			}
			case 17: {
                this.dialog.dismiss();
				break;
			}
			case 18:
				this.dialog.dismiss();
				break;
			case 19:
				this.dialog.dismiss();
				break;
			case 20:
				this.dialog.dismiss();
				break;
			case 21:
				this.dialog.dismiss();
				break;
			case 22:
				this.dialog.dismiss();
				break;
			case 23:
				this.dialog.dismiss();
				break;
			case 24:
				this.dialog.dismiss();
				break;
			case 25:
				this.dialog.dismiss();
				break;
			case 26:
				this.dialog.dismiss();
				break;
			case 27:
				// Codes 27 and 28 and the default branch all go to TillMastersFragment, split into
				// its print, WhatsApp and page handlers.
				TillMastersFragment.dismissPrintDialog(this.dialog, view);
				break;
			case 28:
				TillMastersFragment.dismissWhatsAppDialog(this.dialog, view);
				break;
			default:
				// Reached for 29 and above and for negative bytes, so an unlisted code reaches the
				// page handler rather than dismissing.
				TillMastersFragment.dismissPageDialog(this.dialog, view);
				break;
		}
    }
}
