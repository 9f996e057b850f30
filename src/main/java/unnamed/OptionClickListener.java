package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The buttons of TillMastersFragment's print and stats dialogs for one till. Print dialog: kind 0
 * Slip, 1 PDF, 2 eMail, 3 WhatsApp, 9 Excel, 10 Daily Z, 11 Daily Z PDF. Stats dialog: 4 Sales,
 * 5 Pay-out, 6 Pay-in, 7 Pick Ups, 8 Report.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final byte kind;
    public final TillMastersFragment fragment;
    public final GenesisDialog dialog;
    public final POSTillMaster record;

    public OptionClickListener(TillMastersFragment fragment, GenesisDialog dialog, POSTillMaster record, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.record = record;
    }

    public OptionClickListener(TillMastersFragment fragment, POSTillMaster record, GenesisDialog dialog, byte kind) {
        this(fragment, dialog, record, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TillMastersFragment.printTillReportClick(view, this.record, this.fragment, this.dialog);
                return;
            case 1:
                TillMastersFragment.openPdfFile(view, this.record, this.fragment, this.dialog);
                return;
            case 2:
                TillMastersFragment.emailDocumentClick(view, this.record, this.fragment, this.dialog);
                return;
            case 3:
                TillMastersFragment.sendWhatsAppClick(view, this.record, this.fragment, this.dialog);
                return;
            case 4:
                TillMastersFragment.openSalesStats(view, this.record, this.fragment, this.dialog);
                return;
            case 5:
                TillMastersFragment.openPayoutStats(view, this.record, this.fragment, this.dialog);
                return;
            case 6:
                TillMastersFragment.openPayinStats(view, this.record, this.fragment, this.dialog);
                return;
            case 7:
                TillMastersFragment.openPickUps(view, this.record, this.fragment, this.dialog);
                return;
            case 8:
                TillMastersFragment.openReportStats(view, this.record, this.fragment, this.dialog);
                return;
            case 9:
                TillMastersFragment.generateAndOpenFile(view, this.record, this.fragment, this.dialog);
                return;
            case 10:
                TillMastersFragment.printDailyZClick(view, this.record, this.fragment, this.dialog);
                return;
            default:
                TillMastersFragment.openPdfReport(view, this.record, this.fragment, this.dialog);
                return;
        }
    }
}
