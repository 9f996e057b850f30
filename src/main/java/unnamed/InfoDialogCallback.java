package unnamed;

import android.util.Log;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * For the information, one-time-password and approval dialogs, which need nothing done when they
 * close; an error is only logged.
 */
public final class InfoDialogCallback implements DialogUtils.DialogListenerCallback {

    @Override
    public final void onClose() {
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("APP-MAIN", "Dialog error", throwable);
    }
}
