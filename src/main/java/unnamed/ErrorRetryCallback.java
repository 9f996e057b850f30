package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * The select-app screen loads the failed page again once its error dialog is dismissed.
 */
public final class ErrorRetryCallback implements DialogUtils.DialogListenerCallback {
    public final SelectAppObserver observer;

    public ErrorRetryCallback(SelectAppObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClose() {
        observer.activity.RefreshMethod(observer.page, false);
    }

    @Override
    public final void onError(Throwable err) {
        observer.activity.RefreshMethod(observer.page, false);
    }
}
