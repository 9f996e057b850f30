package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Once the profile was removed and the success dialog is dismissed, the profile screen closes
 * with Status "ZZ", so the user is signed in again.
 */
public final class DeleteSuccessListener implements DialogUtils.DialogListenerCallback {
    public final ProfileDeleteObserver observer;

    public DeleteSuccessListener(ProfileDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClose() {
        observer.activity.returnResult("ZZ");
    }

    @Override
    public final void onError(Throwable err) {
        observer.activity.returnResult("ZZ");
    }
}
