/*
 * Routes a printer's result back to the object that started the print, chosen by a selector byte
 * fixed at construction.
 */
package za.co.melsania.genesissystems.views.ui;

import android.util.SparseArray;

import za.co.melsania.genesissystems.control.printers.MyPrinter;

public final class PrintResultDispatcher implements MyPrinter.PrintResultListener {
    public final byte selector;
    public final Object target;

    public PrintResultDispatcher(Object target, byte selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // za.co.melsania.genesissystems.control.printers.MyPrinter.PrintResultListener
    public final void onPrintResult(SparseArray statusObj) {
        // 0 goes to TillSlipPrintObserver, 1 to SecondTillSlipPrintObserver and any other value to
        // AuthLinkCodeDialogListener, which passes 2; the target must be of the type its branch
        // casts to.
        switch (this.selector) {
            case 0:
                TillSlipPrintObserver.handlePrintResult((TillSlipPrintObserver) this.target, statusObj);
                return;
            case 1:
                SecondTillSlipPrintObserver.handlePrintResult((SecondTillSlipPrintObserver) this.target, statusObj);
                return;
            default:
                AuthLinkCodeDialogListener.handlePrintResult((AuthLinkCodeDialogListener) this.target, statusObj);
                return;
        }
    }
}
