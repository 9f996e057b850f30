package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;

/**
 * Shows the connection status code of SignUpTask on the sign-up screen's status label.
 */
public final class SignUpStatusObserver implements Observer<Integer> {
    public final SignUpActivity activity;

    public SignUpStatusObserver(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onNext(Integer code) {
        try {
            SignInStatusObserver.showStatus(activity, activity.networkStatusView, code);
        } catch (Exception e) {
            activity.dlg.ErrorDialog(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        SignInStatusObserver.showStatus(activity, activity.networkStatusView, 0);
    }

    @Override
    public void onComplete() {
    }
}
