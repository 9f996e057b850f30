/*
 * Callback attached to the print-failure dialog of SecondTillSlipPrintObserver; both handlers are
 * empty, so closing the dialog triggers nothing further.
 */
package za.co.melsania.genesissystems.views.ui;

import za.co.melsania.genesissystems.widgets.DialogUtils;

class SecondTillSlipPrintErrorCallback implements DialogUtils.DialogListenerCallback {
    final SecondTillSlipPrintObserver owner;

    public SecondTillSlipPrintErrorCallback(SecondTillSlipPrintObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
