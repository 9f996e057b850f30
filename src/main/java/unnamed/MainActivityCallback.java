/*
 * Handles an account activation result and a finished follow-up action for the main activity. As
 * an RxJava observer, it reads a code and a message from the emitted SparseArray and shows a
 * success or error dialog. As an action listener, it relaunches the loader activity with the
 * current module and app id after either outcome, then finishes the active activity.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.LoaderActivity;
import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.R;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class MainActivityCallback implements Observer, ActionListenerCallback {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNext(Object t) {
        // The cast sits outside the try, so the catch below does not handle an item that is not a
        // SparseArray.
        final SparseArray s = (SparseArray) t;
        try {
            final String errCode = Utils.Number_Map_String(s, 0);
            final String errMessage = Utils.Number_Map_String(s, 1);
            // Key 0 holds the code and key 1 the message; "0" (compared ignoring case) means
            // success, and any other code shows an error with that message.
            if(errCode.equalsIgnoreCase("0")) {
                activity.dlg.SuccessDialog(activity.getString(R.string.acc_reg_complete));
            }
            else {
                activity.dlg.ErrorDialog(ErrorMessages.withDetail(R.string.account_activation_error, activity.activeActivity, errMessage));
            }
        } catch (Exception e) {
            activity.dlg.ErrorDialog(ErrorMessages.fromThrowable(activity.activeActivity, e, R.string.account_activation_error));
        }
        // The status view is hidden after either dialog, including when reading the array throws.
        activity.dlg.StatusFullView(false, "");
    }

    @Override
    public void onError(Throwable throwable) {
        activity.dlg.StatusFullView(false, "");
        activity.dlg.ErrorDialog(ErrorMessages.fromThrowable(activity.activeActivity, throwable, R.string.account_activation_error));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the subscription in the activity's shared collection of disposables.
        activity.mainDisposables.add(d);
    }

    @Override
    public void onActionComplete(SparseArray param) {
        activity.activeActivity.dlg.StatusFullView(false, "");
        Intent i = new Intent(activity.activeActivity, LoaderActivity.class);
        i.putExtra("MODULE", GENESIS.CURRENT_MODULE);
        i.putExtra("APPID", GENESIS.CURRENT_APPID);
        activity.startActivity(i);
        activity.activeActivity.finish();
    }

    /**
     * Failure follows the success path: it hides the status view, relaunches the loader and
     * finishes.
     */
    @Override
    public void onActionError(Throwable e) {
        activity.activeActivity.dlg.StatusFullView(false, "");
        Intent i = new Intent(activity.activeActivity, LoaderActivity.class);
        i.putExtra("MODULE", GENESIS.CURRENT_MODULE);
        i.putExtra("APPID", GENESIS.CURRENT_APPID);
        activity.startActivity(i);
        activity.activeActivity.finish();
    }
}
