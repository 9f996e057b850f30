package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Ends MainActivity.runTaskWithDialog: the busy view and the dialog close and the list is loaded
 * again; a failure is shown instead.
 */
public final class DialogResultCallback implements Observer {
    public final MainActivity activity;
    public final GenesisDialog dialog;
    public final byte kind;

    public DialogResultCallback(MainActivity activity, GenesisDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.mainDisposables.add(d);
    }

    @Override
    public void onNext(Object result) {
        activity.dlg.StatusFullView(false, "");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.RefreshRecords(false);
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
