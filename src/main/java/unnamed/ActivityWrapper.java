package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.control.Utils;

/**
 * Holds an authenticator screen. Kind 15 only carries the devices screen for the device list's
 * click listeners; kind 22 also follows the answer to an approval request (SubmitTask): status
 * "0" closes the request dialog, any other status shows the server's message.
 */
public final class ActivityWrapper implements Observer<Object> {
    public final BaseActivity host;
    public final byte kind;

    public ActivityWrapper(BaseActivity host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        host.disposables.add(d);
    }

    @Override
    public void onNext(Object result) {
        SparseArray reply = (SparseArray) result;
        host.dlg.StatusFullView(false, "");
        host.authPending = false;
        if (Utils.Number_Map_String(reply, 0).equalsIgnoreCase("0")) {
            if (host.requestDialog != null && host.requestDialog.isShowing()) {
                host.requestDialog.dismiss();
            }
        } else {
            host.dlg.ErrorDialog(Utils.Number_Map_String(reply, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        host.dlg.StatusFullView(false, "");
        host.authPending = false;
        host.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
