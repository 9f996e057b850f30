/*
 * RxJava observer for a profile delete request made from ProfileActivity. Its subscription is
 * added to the activity's disposables. On a result it clears the cache, then reads the status and
 * description from the reply. Status "0" gives a success dialog, and any other status gives an
 * error dialog carrying the description. Both the result and the error paths hide the full-screen
 * status view, and onComplete does nothing.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.Utils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class ProfileDeleteObserver implements Observer {
    public final ProfileActivity activity;

    public ProfileDeleteObserver(ProfileActivity profileEditActivity) {
        this.activity = profileEditActivity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        activity.profileDisposables.add(d);
    }

    @Override
    public final void onNext(Object object) {
        SparseArray dtls = (SparseArray) object;

        final ProfileActivity profileEditActivity = activity;

        String status;
        try {
            // A failed cache clear is only logged, so the reply is still handled.
            Utils.deleteCache(profileEditActivity.activeActivity);
        } catch (Exception e) {
            Log.e("ProfileActivity", "deleteCache error", e);
        }

        // Any exception while reading the reply, such as a missing entry, falls to the generic
        // error dialog built from the throwable.
        try {
            status = Utils.Number_Map_String(dtls, 0);
            String desc = Utils.Number_Map_String(dtls, 1);

            // Only the text "0" counts as success; any other status, including an empty one, is an
            // error.
            if (status.equalsIgnoreCase("0")) {
                profileEditActivity.dlg.SuccessDialog(profileEditActivity.getString(2132017757), new DeleteSuccessListener(this));
            } else {
                profileEditActivity.dlg.ErrorDialog(ErrorMessages.fromMessage(2132017323, profileEditActivity.activeActivity, desc));
            }

        } catch (Exception e) {
            profileEditActivity.dlg.ErrorDialog(ErrorMessages.fromThrowable(profileEditActivity.activeActivity, e, 2132017323));
        }

        // Runs after either dialog, so the busy view is hidden whatever the outcome.
        profileEditActivity.dlg.StatusFullView(false, "");
    }

    @Override
    public final void onError(Throwable t) {
        final ProfileActivity profileEditActivity = activity;

        profileEditActivity.dlg.StatusFullView(false, "");
        profileEditActivity.dlg.ErrorDialog(ErrorMessages.fromThrowable(profileEditActivity.activeActivity, t, 2132017323));
    }

    @Override
    public final void onComplete() {
        // NOP
    }
}
