package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * After the forgot-password reply "101" is shown, the change-password dialog opens for the user.
 */
public final class SignInErrorAction implements DialogUtils.DialogListenerCallback {
    public final SignInObserver observer;
    public final String userName;

    public SignInErrorAction(SignInObserver observer, String userName) {
        this.observer = observer;
        this.userName = userName;
    }

    @Override
    public final void onClose() {
        observer.activity.showChangePasswordDialog(userName);
    }

    @Override
    public final void onError(Throwable err) {
        observer.activity.showChangePasswordDialog(userName);
    }
}
