package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Once the saved profile's success dialog is dismissed, the profile screen closes with Status "0".
 */
public final class ReloadListener implements DialogUtils.DialogListenerCallback {
    public final ProfileObserver observer;

    public ReloadListener(ProfileObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClose() {
        observer.ProfileActivity.returnResult("0");
    }

    @Override
    public final void onError(Throwable err) {
        observer.ProfileActivity.returnResult("0");
    }
}
