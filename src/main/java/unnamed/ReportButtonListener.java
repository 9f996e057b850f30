/*
 * Routes a click in the report viewer's dialog to one of six static handlers on
 * ReportViewerActivity, chosen by the action byte fixed at construction. Each handler receives the
 * activity, the dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class ReportButtonListener implements View.OnClickListener {
    public final byte action;
    public final ReportViewerActivity activity;
    public final GenesisDialog dialog;

    public ReportButtonListener(ReportViewerActivity reportViewerActivity, GenesisDialog genesisDialog, byte b) {
        this.action = b;
        this.activity = reportViewerActivity;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Actions 0 to 3 go to the four save handlers and 4 shares as PDF; 5 and any other value
        // fall to the default and share as Excel.
        switch (this.action) {
            case 0:
                ReportViewerActivity.onSavePdfClick(this.activity, this.dialog, view);
                return;
            case 1:
                ReportViewerActivity.onSaveExcelClick(this.activity, this.dialog, view);
                return;
            case 2:
                ReportViewerActivity.onSaveEmailClick(this.activity, this.dialog, view);
                return;
            case 3:
                ReportViewerActivity.onSaveWhatsAppClick(this.activity, this.dialog, view);
                return;
            case 4:
                ReportViewerActivity.onSharePdfClick(this.activity, this.dialog, view);
                return;
            default:
                ReportViewerActivity.onShareExcelClick(this.activity, this.dialog, view);
                return;
        }
    }
}
