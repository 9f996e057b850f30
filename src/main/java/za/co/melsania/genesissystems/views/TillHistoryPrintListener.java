package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.printers.MyPrinter;

// Forwards a print result to the report handler selected by variant.
public final class TillHistoryPrintListener implements MyPrinter.PrintResultListener {
    /**
     * 0 sends the result to the PrintSlipObserver's handler. Any other value sends it to the
     * ReprintSlipObserver's. target must be the matching observer type, or the cast throws.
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
                PrintSlipObserver.showOopsError((PrintSlipObserver) target, r);
                return;
            default:
                ReprintSlipObserver.showOopsError((ReprintSlipObserver) target, r);
                return;
        }
    }
}
