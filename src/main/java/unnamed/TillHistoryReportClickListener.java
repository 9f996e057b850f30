/*
 * Serves every report option of the till history dialog with one listener class. The kind byte
 * picks which TillHistoryActivity static handler runs. Each handler receives the clicked view, the
 * till master, the activity and the dialog that were captured at construction.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class TillHistoryReportClickListener implements View.OnClickListener {
    public final byte kind;
    public final TillHistoryActivity activity;
    public final POSTillMaster master;
    public final GenesisDialog dialog;

    public TillHistoryReportClickListener(TillHistoryActivity tillHistoryActivity, POSTillMaster pOSTillMaster, GenesisDialog genesisDialog, byte b) {
        this.kind = b;
        this.activity = tillHistoryActivity;
        this.master = pOSTillMaster;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        POSTillMaster pOSTillMaster = this.master;
        GenesisDialog genesisDialog = this.dialog;
        TillHistoryActivity tillHistoryActivity = this.activity;
        // Kinds 0 through 10 each map to their own handler. Any other value falls to
        // openReportStats rather than failing.
        switch (b) {
            case 0:
                TillHistoryActivity.printTillReport(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 1:
                TillHistoryActivity.openTillPdf(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 2:
                TillHistoryActivity.emailReportOption(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 3:
                TillHistoryActivity.printWhatsAppOption(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 4:
                TillHistoryActivity.openExcelFile(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 5:
                TillHistoryActivity.printDailyZReport(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 6:
                TillHistoryActivity.openDailyZPdf(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 7:
                TillHistoryActivity.openSalesStats(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 8:
                TillHistoryActivity.openPayoutStats(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 9:
                TillHistoryActivity.openPayinStats(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            case 10:
                TillHistoryActivity.openPickUpsOption(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
            default:
                TillHistoryActivity.openReportStats(view, pOSTillMaster, tillHistoryActivity, genesisDialog);
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor, with the dialog and master swapped in the
     * parameter list. Their different types keep the two overloads apart.
     */
    public TillHistoryReportClickListener(TillHistoryActivity tillHistoryActivity, GenesisDialog genesisDialog, POSTillMaster pOSTillMaster, byte b) {
        this.kind = b;
        this.activity = tillHistoryActivity;
        this.dialog = genesisDialog;
        this.master = pOSTillMaster;
    }
}
