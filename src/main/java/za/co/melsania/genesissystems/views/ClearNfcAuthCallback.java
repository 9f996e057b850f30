/*
 * Clears the setup activity's NFC-auth-in-progress state both when the dialog closes and when it
 * reports an error, so either outcome unblocks a later attempt.
 */
package za.co.melsania.genesissystems.views;

import za.co.melsania.genesissystems.widgets.DialogUtils;

class ClearNfcAuthCallback implements DialogUtils.DialogListenerCallback {
    final SetupProfileObserver parent;

    public ClearNfcAuthCallback(SetupProfileObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
        SetupActivity.clearNfcAuthInProgress(parent.setupActivity);
    }

    @Override
    public void onError(Throwable throwable) {
        SetupActivity.clearNfcAuthInProgress(parent.setupActivity);
    }
}
