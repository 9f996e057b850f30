package unnamed;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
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

import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * One class serves many callback interfaces. Only d() and onActivityResult read kind. Every other
 * method casts target to a fixed type, so the target must match the interface the instance is
 * handed out as.
 */
public final class ActionDispatcher implements sa3, is1, ServerConnection.ProgressListener, vi0, kn0, lg, ep1, ha3, MyAppActivity.ScanListener, hh1, nh0, ActivityResultCallback, wr4, pz3 {
    // Selects which callback this instance dispatches to.
    public final byte kind;
    public final Object target;

    public ActionDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        MqttForegroundService.invokeCommandDispatcherInit((MqttForegroundService) this.target, bool);
    }

    @Override
    public dh2 apply(Object obj) {
        return (dh2) ((d2) this.target).a(obj);
    }

    @Override
    public void b(Object obj) {
        GENESIS.onLocationReceived((Activity) this.target, (Location) obj);
    }

    @Override
    public void c(float f) {
        qs2 qs = (qs2) this.target;
        // State is updated, with c(false), only when the value actually changes; D0 runs either
        // way.
        if (f != qs.T1.b.f) {
            pc5 state = qs.T1.b;
            state.f = f;
            state.c(false);
        }
        qs.D0(qs.T0);
    }

    @Override
    public void d() {
        switch (this.kind) {
            case 16:
                ParametersFragment.onSwipeRefresh((ParametersFragment) this.target);
                return;
            case 19:
                PrinterListFragment.onSwipeRefresh((PrinterListFragment) this.target);
                return;
            case 20:
                ProfilesFragment.onRefresh((ProfilesFragment) this.target);
                return;
            case 23:
                SalesRepFragment.onSwipeRefresh((SalesRepFragment) this.target);
                return;
            case 25:
                SelectAppActivity selectAppActivity = (SelectAppActivity) this.target;
                // Stops the refresh indicator before reloading the current page.
                selectAppActivity.swipeRefresh.setRefreshing(false);
                selectAppActivity.RefreshMethod(selectAppActivity.currentPage, true);
                return;
            case 26:
                SelectBlueLabelManuActivity.refreshSwipeAndReload((SelectBlueLabelManuActivity) this.target);
                return;
            case 27:
                SelectBlueLabelVoucherActivity.reloadAfterSwipe((SelectBlueLabelVoucherActivity) this.target);
                return;
            case 28:
                SelectBlueTransTypeActivity.onSwipeRefresh((SelectBlueTransTypeActivity) this.target);
                return;
            // Any kind not listed above, including unexpected values, goes to SelectUserActivity.
            default:
                SelectUserActivity.onSwipeRefresh((SelectUserActivity) this.target);
                return;
        }
    }

    @Override
    public mn0 e() {
        return ((kn0) ((at1) this.target).H).e();
    }

    @Override
    public Object f(lt4 task) {
        lj2 host = (lj2) this.target;
        // getClass() throws NullPointerException on a null host.
        host.getClass();
        if (!task.f()) {
            Throwable th = task.c();
            // Only failures whose message contains "FID_ALREADY_USED:" are retried. Those delete
            // what l() returns and return host.S(). Every other outcome returns the task
            // unchanged.
            if (th != null && !TextUtils.isEmpty(th.getMessage()) && th.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((vg1) (wg1) host.L).c.l().delete();
                return host.S();
            }
            return task;
        }
        return task;
    }

    @Override
    public Object get() {
        return new sr1();
    }

    @Override
    public void h(long j, de3 buffer) {
        rp6.a(j, buffer, ((v94) this.target).c);
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 13:
                MyStoreActivity.handleActivityResult((MyStoreActivity) this.target, (ActivityResult2) obj);
                return;
            // The default sits mid-switch but still applies only to kinds other than 13, 15 and
            // 17.
            default:
                PostPickupActivity.onActivityResult((PostPickupActivity) this.target, (ActivityResult2) obj);
                return;
            case 15:
                PDFViewerActivity.onSaveFileResult((PDFViewerActivity) this.target, (ActivityResult2) obj);
                return;
            case 17:
                PasswordActivity.handleActivityResult((PasswordActivity) this.target, (ActivityResult2) obj);
                return;
        }
    }

    @Override
    public void onProgressMessage(String str) {
        ((BaseActivity) this.target).dlg.StatusFullView(true, str);
    }

    @Override
    public void onScanCompleted(String newText, String str) {
        ManualProfileActivity.onProfileScanned((ManualProfileActivity) this.target, newText, str);
    }

    @Override
    public void q(lt4 task) {
        mm2 handler = (mm2) this.target;
        try {
            if (!task.f()) {
                Log.w("FCM", "TOKEN_ERROR:" + task.c());
                return;
            }
            String str = (String) task.d();
            // Uploads only a non-null token differing from ErrorMessages.a. The work runs on the
            // io scheduler and its result is observed on AndroidSchedulers.mainThread().
            if (str != null && !str.equals(ErrorMessages.a)) {
                Log.d("FCM", "Fetching FCM TOKEN", task.c());
                new ObservableFromCallable(new TokenSaveTask(str, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new u22(handler, (byte) 4));
                return;
            }
            Log.d("FCM", "Token unchanged, skipping upload");
        } catch (Exception e) {
            Log.e("FCM", "Token listener error", e);
        }
    }

    @Override
    public Object apply_2(Object obj) {
        return (Void) ((jm1) this.target).a(obj);
    }
}
