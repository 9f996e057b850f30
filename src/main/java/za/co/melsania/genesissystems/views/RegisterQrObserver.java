/*
 * Handles the response to a QR registration request. If the status is "0", it calls
 * payUtils.S2S_REGISTER_QR with the returned queue, reference and redirect, plus a
 * RegisterQrSseCallback carrying queueId. Any other status shows the message.
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.control.Utils;

class RegisterQrObserver implements Observer<SparseArray<String>> {
    final String queueId;
    final SetupActivity activity;

    public RegisterQrObserver(SetupActivity obs, String queueId) {
        this.queueId = queueId;
        this.activity = obs;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        activity.curActivity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(SparseArray<String> obj) {
        try {
            // The busy indicator is hidden before the response is examined, so it never stays up
            // on any path.
            activity.curActivity.dlg.StatusView(false, "");
            // Map positions 0 to 4 hold status, message, queue, reference and redirect, in that
            // order.
            String status = Utils.Number_Map_String(obj, 0);
            String message = Utils.Number_Map_String(obj, 1);
            String queue = Utils.Number_Map_String(obj, 2);
            String reference = Utils.Number_Map_String(obj, 3);
            String redirect = Utils.Number_Map_String(obj, 4);
            // An empty status and any status other than "0" both end in an error dialog showing
            // the server's message.
            if (status.isEmpty()) {
                activity.curActivity.dlg.ErrorDialog(message);
            } else if (status.equalsIgnoreCase("0")) {
                activity.payUtils.S2S_REGISTER_QR(
                        activity.curActivity, false, queue, reference, redirect,
                        new RegisterQrSseCallback(this, queueId));
            } else {
                activity.curActivity.dlg.ErrorDialog(message);
            }
        } catch (Exception ex) {
            // Also catches exceptions thrown while starting S2S_REGISTER_QR.
            activity.curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
}
