package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.printers.MyPrinter;

// Forwards a print result to the report handler selected by variant.
public final class TillHistoryPrintListener implements MyPrinter.PrintResultListener {
    /**
     * 0 sends the result to the mid-day report handler. Any other value sends it to the
     * transaction report handler. target must be the matching observer type, or the cast throws.
     */
    public final byte variant;
    public final Observer target;
    public TillHistoryPrintListener(Observer target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onPrintResult(SparseArray r) {
        switch (variant) {
            case 0:
                TillHistoryActivity.MidDayReportObserver.handlePrintResult((TillHistoryActivity.MidDayReportObserver) target, r);
                return;
            default:
                TillHistoryActivity.TransactionReportObserver.handlePrintResult((TillHistoryActivity.TransactionReportObserver) target, r);
                return;
        }
    }
}
