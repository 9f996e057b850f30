package unnamed;

import java.io.InputStream;

import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.R;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.control.Utils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * The type byte picks which constructor ran and what value holds. Each method casts value to the
 * class it expects, so a method called on a holder of another type throws ClassCastException.
 * The Rx observer of DevicesActivity's device actions (type 15): value holds the activity.
 */
public final class MultiTypeHolder implements Observer {

    public final byte type;
    public Object value;

    /**
     * Stores obj unchanged; the caller must pass whatever object the methods used for type b cast
     * value to.
     */
    public MultiTypeHolder(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        DevicesActivity devicesActivity = (DevicesActivity) this.value;
        devicesActivity.dlg.StatusFullView(false, "");
        devicesActivity.dlg.ErrorDialog(ErrorMessages.fromError(devicesActivity, th, R.string.alert_login));
    }

    /**
     * Status "0" shows success; any other status shows the returned message. If a lookup yields
     * null, the NullPointerException is caught and shown as an error. The status view is hidden
     * last on every path.
     */
    @Override
    public void onNext(Object obj) {
        SparseArray<String> sparseArray = (SparseArray<String>) obj;
        DevicesActivity devicesActivity = (DevicesActivity) this.value;
        try {
            String status = Utils.Number_Map_String(sparseArray, 0);
            String message = Utils.Number_Map_String(sparseArray, 1);
            if (status.equalsIgnoreCase("0")) {
                devicesActivity.dlg.SuccessDialog(devicesActivity.getString(R.string.alert_otp_dev_sucess));
            } else {
                devicesActivity.dlg.ErrorDialog(ErrorMessages.fromCode(R.string.alert_login, devicesActivity, message));
            }
        } catch (Exception exc) {
            devicesActivity.dlg.ErrorDialog(ErrorMessages.fromError(devicesActivity, exc, R.string.alert_login));
        }
        devicesActivity.dlg.StatusFullView(false, "");
    }

    /**
     * Kept in the activity's devicesDisposables so the subscription can be disposed with the others
     * there.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        ((DevicesActivity) this.value).devicesDisposables.add(disposable);
    }

    /**
     * value stays null until assigned; any method that dereferences it throws NullPointerException
     * before then.
     */
    public MultiTypeHolder(byte b, boolean z) {
        this.type = b;
    }

    public InputStream getResourceStream(String str) {
        return ((ClassLoader) this.value).getResourceAsStream(str);
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
