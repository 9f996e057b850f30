package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.R;

/**
 * Shows StatusTask's code on the screen's status image: cloud_ok when the server is online, cloud
 * with network only, cloud_error otherwise.
 */
public final class StatusConsumer implements Observer<Integer> {
    public final BaseActivity activity;

    public StatusConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    public static void showStatus(BaseActivity activity, int code) {
        if (activity.statusImage != null) {
            activity.statusImage.setImageDrawable(activity.getDrawable(
                    code == 2 ? R.drawable.cloud_ok_32 : code == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onNext(Integer code) {
        showStatus(activity, code);
    }

    @Override
    public void onError(Throwable e) {
        showStatus(activity, 0);
    }

    @Override
    public void onComplete() {
    }
}
