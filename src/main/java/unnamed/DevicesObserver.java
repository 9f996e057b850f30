package unnamed;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;

/**
 * Shows the devices DevicesLoader fetched: the list is replaced and the list or the empty view is
 * shown; a failure is shown in an error dialog.
 */
public final class DevicesObserver implements Observer<Object> {
    public final DevicesActivity activity;
    public final byte kind;

    public DevicesObserver(DevicesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.devicesDisposables.add(d);
    }

    @Override
    public void onNext(Object result) {
        List devices = (List) result;
        activity.dlg.StatusFullView(false, "");
        activity.devicesAdapter.items = devices;
        activity.devicesAdapter.notifyDataSetChanged();
        activity.setListVisible(!devices.isEmpty());
    }

    @Override
    public void onError(Throwable e) {
        activity.dlg.StatusFullView(false, "");
        activity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
