package za.co.melsania.genesissystems.views.ui;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Callback for the print error dialog. Nothing follows when it closes or fails, so both methods
 * are empty.
 */
class TillMastersFragment$19$1 implements DialogUtils.DialogListenerCallback {
    final TillMastersFragment$19 owner;

    public TillMastersFragment$19$1(TillMastersFragment$19 owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
