/*
 * Observes one profile request through RxJava and reports its outcome on the ProfileActivity.
 * onNext clears the cache and reads a code from sparse-array index 0 and a message from index 1. A
 * "0" code shows a success dialog with a ReloadListener, and any other code shows the message in
 * an error dialog. Errors, whether in the stream or while handling the result, show a generic
 * error. Both onNext and onError end by hiding the status view.
 */
package unnamed;

import za.co.melsania.genesissystems.R;

import android.util.Log;
import android.util.SparseArray;

import za.co.melsania.genesissystems.control.Utils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class ProfileObserver implements Observer {
    public final za.co.melsania.genesisauthenticatornative.views.ProfileActivity ProfileActivity;

    public ProfileObserver(za.co.melsania.genesisauthenticatornative.views.ProfileActivity ProfileActivity) {
        this.ProfileActivity = ProfileActivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Each subscription is added to the activity's profileDisposables collection.
        this.ProfileActivity.profileDisposables.add(disposable);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        this.ProfileActivity.dlg.StatusFullView(false, "");
        this.ProfileActivity.dlg.ErrorDialog(ErrorMessages.fromError(this.ProfileActivity.activeActivity, th, R.string.error_generic_json));
    }

    @Override
    public final void onNext(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        try {
            // A failure to delete the cache is only logged, so the result is still shown.
            Utils.deleteCache(this.ProfileActivity.activeActivity);
        } catch (Exception e) {
            Log.e("ProfileActivity", "deleteCache error", e);
        }
        try {
            String Number_Map_String = Utils.Number_Map_String(sparseArray, 0);
            String Number_Map_String2 = Utils.Number_Map_String(sparseArray, 1);
            if (Number_Map_String.equalsIgnoreCase("0")) {
                // ReloadListener gets this observer, which gives it access to the activity.
                this.ProfileActivity.dlg.SuccessDialog(this.ProfileActivity.getString(R.string.dlg_your_profile_request_completed), new ReloadListener(this));
            } else {
                this.ProfileActivity.dlg.ErrorDialog(ErrorMessages.withArgs(R.string.error_generic_json, this.ProfileActivity.activeActivity, Number_Map_String2));
            }
        } catch (Exception e2) {
            this.ProfileActivity.dlg.ErrorDialog(ErrorMessages.fromError(this.ProfileActivity.activeActivity, e2, R.string.error_generic_json));
        }
        // The status view is hidden after every branch, including the exception path.
        this.ProfileActivity.dlg.StatusFullView(false, "");
    }
}
