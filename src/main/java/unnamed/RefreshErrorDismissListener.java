package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * After a failed refresh of the home screen's list, its pull-to-refresh indicator is stopped.
 */
public final class RefreshErrorDismissListener implements DialogUtils.DialogListenerCallback {
    public final RefreshSubscriber subscriber;

    public RefreshErrorDismissListener(RefreshSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClose() {
        subscriber.activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onError(Throwable err) {
        subscriber.activity.swipeRefresh.setRefreshing(false);
    }
}
