package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * TillMastersFragment's background work on one till: kind 0 the Excel file, 1 the till report
 * PDF, 2 saving the till, 3 the till report slip, 4 the daily Z slip, 5 the daily Z PDF.
 */
public final class DocumentCallable implements Callable {
    public final byte kind;
    public final TillMastersFragment fragment;
    public final POSTillMaster record;

    public DocumentCallable(TillMastersFragment fragment, POSTillMaster record, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return TillMastersFragment.generateExcelFile(this.fragment, this.record);
            case 1:
                return TillMastersFragment.generateTillReportFile(this.fragment, this.record);
            case 2:
                return TillMastersFragment.updateTillMasterRecord(this.fragment, this.record);
            case 3:
                return TillMastersFragment.buildTillReport(this.fragment, this.record);
            case 4:
                return TillMastersFragment.buildDailyZSlip(this.fragment, this.record);
            default:
                return TillMastersFragment.generateDailyZFile(this.fragment, this.record);
        }
    }
}
