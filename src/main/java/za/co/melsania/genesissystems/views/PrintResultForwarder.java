package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;

// Forwards a print result to the handler selected by variant.
public final class PrintResultForwarder implements MyPrinter.PrintResultListener {
    /**
     * 0 routes the result to the open slip handler and any other value to the cash-up slip
     * handler. target is passed without a cast.
     */
    public final byte variant;
    public final ActionListenerCallback target;

    public PrintResultForwarder(ActionListenerCallback target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onPrintResult(SparseArray result) {
        switch (variant) {
            case 0:
                AuthActivity.OpenSlipPrintResult.handlePrintResult(target, result);
                return;
            default:
                AuthActivity.CashUpSlipPrintResult.handlePrintResult(target, result);
                return;
        }
    }
}
