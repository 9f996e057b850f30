package za.co.melsania.genesissystems.views;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Closing the dialog and an error both clear the NFC auth state, so neither path leaves it set.
 */
class ReturnToSetupCallback4 implements DialogUtils.DialogListenerCallback {
    final SetupActivity$11 parent;

    public ReturnToSetupCallback4(SetupActivity$11 parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
        SetupActivity.clearNfcAuthInProgress(parent.activity);
    }

    @Override
    public void onError(Throwable throwable) {
        SetupActivity.clearNfcAuthInProgress(parent.activity);
    }
}
