package unnamed;

import android.util.SparseArray;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;

/**
 * The delete button of the home screen's confirm dialog: the authorization is deleted on the
 * server (CallableDispatcher kind 12) and the list is loaded again; a failure shows its message.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final vcAppUserAuth auth;
    public final byte kind;

    public ConfirmDialogClickListener(MainActivity activity, vcAppUserAuth auth, byte kind) {
        this.activity = activity;
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        activity.dlg.StatusFullView(true, activity.getString(R.string.msg_refreshing));
        activity.mainDisposables.add(new ObservableFromCallable<>(new CallableDispatcher(activity, auth, (byte) 12))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    activity.dlg.StatusFullView(false, "");
                    SparseArray reply = (SparseArray) result;
                    if (Utils.Number_Map_String(reply, 0).equalsIgnoreCase("0")) {
                        activity.RefreshRecords(false);
                    } else {
                        activity.dlg.ErrorDialog(Utils.Number_Map_String(reply, 1));
                    }
                }, error -> {
                    activity.dlg.StatusFullView(false, "");
                    activity.dlg.ErrorDialog(ErrorMessages.getMessage(activity, (Throwable) error, R.string.error_delete_auth));
                }));
    }
}
