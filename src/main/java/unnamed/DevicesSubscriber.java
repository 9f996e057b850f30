/*
 * Observes the result of a device request for a DevicesActivity and reports it through the
 * activity's current dialog helper. Both result paths first hide the full-screen status view and
 * then show a dialog. A result arrives as a SparseArray whose key 0 holds a result code and key 1
 * a message. Code "0" leads to a success dialog with a DeviceSuccessListener, and anything else or
 * any exception leads to an error dialog. Each subscription's Disposable is handed to the
 * activity's devicesDisposables container.
 */
package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class DevicesSubscriber implements Observer {
    public final DevicesActivity activity;

    public DevicesSubscriber(DevicesActivity devicesActivity) {
        this.activity = devicesActivity;
    }

    /**
     * Completion needs no work here, because all UI handling happens in onNext or onError.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        DevicesActivity currentActivity = this.activity;
        currentActivity.activeActivity.dlg.StatusFullView(false, "");
        MyAppActivity activeActivity = currentActivity.activeActivity;
        // The error text is built from the throwable by describeError with the same resource id
        // that onNext uses for its error dialogs.
        activeActivity.dlg.ErrorDialog(ErrorMessages.describeError(activeActivity, e, 2132017321));
    }

    @Override
    public final void onNext(Object obj) {
        // The cast sits outside the try below, so a non-SparseArray item throws ClassCastException
        // to the stream rather than producing an error dialog.
        SparseArray sparseArray = (SparseArray) obj;
        DevicesActivity currentActivity = this.activity;
        // The try covers hiding the status view, reading both entries and showing a dialog, so any
        // Exception on that path becomes an error dialog built by describeError.
        try {
            currentActivity.activeActivity.dlg.StatusFullView(false, "");
            String number_Map_String = Utils.Number_Map_String(sparseArray, 0);
            String number_Map_String2 = Utils.Number_Map_String(sparseArray, 1);
            // The match ignores case but is exact otherwise: "0" succeeds, while "00", " 0" or "1"
            // all take the error branch with the key 1 message.
            boolean equalsIgnoreCase = number_Map_String.equalsIgnoreCase("0");
            MyAppActivity activeActivity = currentActivity.activeActivity;
            // A result code of "0" means success; anything else is shown as an error
            if (equalsIgnoreCase) {
                activeActivity.dlg.SuccessDialog(ErrorMessages.formatMessage(2132017753, activeActivity, number_Map_String2), new DeviceSuccessListener(this));
                return;
            }
            activeActivity.dlg.ErrorDialog(ErrorMessages.formatMessage(2132017321, activeActivity, number_Map_String2));
        } catch (Exception e) {
            MyAppActivity activeActivity = currentActivity.activeActivity;
            activeActivity.dlg.ErrorDialog(ErrorMessages.describeError(activeActivity, e, 2132017321));
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Each subscription is added to the activity's devicesDisposables container.
        this.activity.devicesDisposables.add(disposable);
    }
}
