package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Closes the loader once the error dialog for a failed sign-in result is dismissed.
 */
public final class LoaderErrorCallback implements DialogUtils.DialogListenerCallback {

    public final LoaderResultHandler handler;

    public LoaderErrorCallback(LoaderResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClose() {
        handler.activity.loader.finish();
    }

    @Override
    public final void onError(Throwable err) {
        handler.activity.loader.finish();
    }
}
