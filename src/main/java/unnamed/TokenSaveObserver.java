package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.MainActivity;

/**
 * Follows the push-token step of the home screen (ServiceTaskSource kind 1); a failure is only
 * logged.
 */
public final class TokenSaveObserver implements Observer {
    public final MainActivity activity;
    public final byte kind;

    public TokenSaveObserver(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.mainDisposables.add(d);
    }

    @Override
    public void onNext(Object saved) {
        Log.i("FCM", "Token saved: " + saved);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("FCM", "Token save error", e);
    }

    @Override
    public void onComplete() {
    }
}
