package unnamed;

import android.widget.TextView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Shows the connection status code of SignInTask on the sign-in screen's status label.
 */
public final class SignInStatusObserver implements Observer<Integer> {
    public final SignInActivity activity;

    public SignInStatusObserver(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Code 2 (server online) is green with cloud_ok, 1 (network only) accent with cloud, anything
     * else red with cloud_error. The label keeps the app version as its text.
     */
    public static void showStatus(MyAppActivity activity, TextView view, int code) {
        if (view == null) {
            return;
        }
        view.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));
        int drawable = code == 2 ? R.drawable.cloud_ok_32 : code == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32;
        int color = code == 2 ? R.color.colorGreen : code == 1 ? R.color.colorAccent : R.color.colorRed;
        view.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(activity, drawable), null, null);
        view.setTextColor(activity.getColor(color));
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onNext(Integer code) {
        try {
            showStatus(activity, activity.networkStatusView, code);
        } catch (Exception e) {
            activity.dlg.ErrorDialog(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        showStatus(activity, activity.networkStatusView, 0);
    }

    @Override
    public void onComplete() {
    }
}
