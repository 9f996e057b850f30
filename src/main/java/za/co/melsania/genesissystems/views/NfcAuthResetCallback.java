/*
 * Resets the NFC-auth-in-progress flag through SetupActivity on both close and error. This way no
 * dialog outcome leaves the authentication marked as still running.
 */
package za.co.melsania.genesissystems.views;

import za.co.melsania.genesissystems.widgets.DialogUtils;

class NfcAuthResetCallback implements DialogUtils.DialogListenerCallback {
    final SetupProfileObserver parent;

    public NfcAuthResetCallback(SetupProfileObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
        SetupActivity.clearNfcAuthInProgress(parent.setupActivity);
    }

    @Override
    public void onError(Throwable e) {
        SetupActivity.clearNfcAuthInProgress(parent.setupActivity);
    }
}
