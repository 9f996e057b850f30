package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.MainActivity;

/**
 * Follows the home screen's service registration (ServiceTaskSource kind 0); a failure is only
 * logged.
 */
public final class ServiceRegisterCallback implements Observer {
    public final MainActivity activity;
    public final byte kind;

    public ServiceRegisterCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.mainDisposables.add(d);
    }

    @Override
    public void onNext(Object registered) {
        Log.d("GENESIS-SYSTEMS", "RegisterService: " + registered);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("GENESIS-SYSTEMS", "RegisterService error", e);
    }

    @Override
    public void onComplete() {
    }
}
