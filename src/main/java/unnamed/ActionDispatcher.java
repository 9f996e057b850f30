/*
 * Forwards callbacks from Rx streams, server progress, swipe-to-refresh, scanning, location tasks,
 * activity results and token tasks to one target object fixed at construction. Each callback casts
 * the target, and its argument where needed, then calls one method on it, so a wrong pairing fails
 * only when that callback fires. onComplete does more than forward: it checks the task, compares
 * the token with ErrorMessages.currentToken and starts a background save.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.PDFViewerActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * One class serves many callback interfaces. Only onRefresh and onActivityResult read kind. Every other
 * method casts target to a fixed type, so the target must match the interface the instance is
 * handed out as.
 */
public final class ActionDispatcher implements Consumer, ServerConnection.ProgressListener, SwipeRefreshLayout.OnRefreshListener, MyAppActivity.ScanListener, OnSuccessListener, ActivityResultCallback, OnCompleteListener {
    // Selects which callback this instance dispatches to.
    public final byte kind;
    /**
     * The object every callback casts and calls into; final, so one instance always forwards to
     * the same target.
     */
    public final Object target;

    /**
     * Argument order is target then kind; kind values are the case labels used in onRefresh and
     * onActivityResult.
     */
    public ActionDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        // The emitted value must be a Boolean; it goes unchanged to createCommandDispatcher on the
        // target service.
        Boolean bool = (Boolean) obj;
        ((MqttForegroundService) this.target).createCommandDispatcher(bool);
    }

    @Override
    public void onSuccess(Object obj) {
        // The task result is cast to Location and passed, with the target as Activity, to the
        // static GENESIS.onLocationReceived.
        GENESIS.onLocationReceived((Activity) this.target, (Location) obj);
    }

    @Override
    public void onRefresh() {
        // Example: kind 20 refreshes a ProfilesFragment, while an unlisted kind such as 0 falls to
        // the default and treats the target as SelectUserActivity.
        switch (this.kind) {
            case 19:
                ((PrinterListFragment) this.target).swipeRefreshClick();
                return;
            case 20:
                ((ProfilesFragment) this.target).refreshProfiles();
                return;
            case 25:
                SelectAppActivity selectAppActivity = (SelectAppActivity) this.target;
                // Stops the refresh indicator first, then reloads the current page with true as
                // the second argument.
                selectAppActivity.swipeRefresh.setRefreshing(false);
                selectAppActivity.RefreshMethod(selectAppActivity.currentPage, true);
                return;
            case 27:
                ((SelectBlueLabelVoucherActivity) this.target).reloadAfterSwipe();
                return;
            case 28:
                SelectBlueTransTypeActivity.onSwipeRefresh((SelectBlueTransTypeActivity) this.target);
                return;
            default:
                ((SelectUserActivity) this.target).onSwipeRefresh();
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Java matches labels wherever default sits, so kinds 13, 15 and 17 still reach their
        // cases; every other kind treats the target as PostPickupActivity.
        switch (this.kind) {
            case 13:
                ((MyStoreActivity) this.target).handleActivityResult((ActivityResult) obj);
                return;
            default:
                ((PostPickupActivity) this.target).handleActivityResult((ActivityResult) obj);
                return;
            case 15:
                ((PDFViewerActivity) this.target).onSaveFileResult((ActivityResult) obj);
                return;
            case 17:
                ((PasswordActivity) this.target).onLauncherResult((ActivityResult) obj);
                return;
        }
    }

    /**
     * Passes true and the message to StatusFullView on the target's dlg; the target must be a
     * BaseActivity.
     */
    @Override
    public void onProgressMessage(String str) {
        ((BaseActivity) this.target).dlg.StatusFullView(true, str);
    }

    @Override
    public void onScanCompleted(String newText, String str) {
        // Forwards both scanned strings, in order, to the static
        // ManualProfileActivity.onProfileScanned with the target first.
        ManualProfileActivity.onProfileScanned((ManualProfileActivity) this.target, newText, str);
    }

    @Override
    public void onComplete(Task task) {
                // Any exception in the body, including a failed cast of the result, is logged
                // under FCM instead of escaping the listener.
                try {
            if (!task.isSuccessful()) {
                Log.w("FCM", "TOKEN_ERROR:" + task.getException());
                return;
            }
            // Reached only for a successful task; a non-String result throws into the catch below.
            String str = (String) task.getResult();
            // Uploads only a non-null token differing from ErrorMessages.currentToken. The work runs on the
            // io scheduler and its result is observed on AndroidSchedulers.mainThread().
            if (str != null && !str.equals(ErrorMessages.currentToken)) {
                Log.d("FCM", "Fetching FCM TOKEN");
                // Success logs the value returned by TokenSaveTask and failure logs the throwable;
                // neither path updates ErrorMessages.currentToken here.
                new ObservableFromCallable(new TokenSaveTask(str, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> Log.d("FCM", "Token saved: " + saved), error -> Log.e("FCM", "Token save error", (Throwable) error));
                return;
            }
            Log.d("FCM", "Token unchanged, skipping upload");
        } catch (Exception e) {
            Log.e("FCM", "Token listener error", e);
        }
    }

}
