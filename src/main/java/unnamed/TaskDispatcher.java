/*
 * Routes three kinds of callbacks through one object that holds a target and a kind code. Refresh
 * and activity-result callbacks switch on the kind to pick a receiver type, cast the target to it
 * and forward the call. App-update success ignores the kind and always forwards to UpdateUtil. The
 * target's runtime type must match what its kind selects, or the cast throws ClassCastException
 * when the callback fires.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
// Shared callback holder; kind selects which callback body runs against target.
public final class TaskDispatcher implements ActivityResultCallback, OnRefreshListener, OnSuccessListener {
    /**
     * Set once at construction and read on each callback, so one instance serves a single routing
     * choice for its whole life.
     */
    public final byte kind;
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object o) {
        // Both the target and the result object are cast here, whatever the kind.
        UpdateUtil.onAppUpdateInfo((UpdateUtil) this.target, (AppUpdateInfo) o);
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 5:
                ((TemplatesFragment) this.target).onRefresh();
                return;
            case 6:
                ((TenderTypesFragment) this.target).swipeRefreshed();
                return;
            case 8:
                ((TxtpFragment) this.target).onSwipeRefresh();
                return;
            case 12:
                ((UsersFragment) this.target).onSwipeRefreshed();
                return;
            // Any kind not listed above lands here, including 0 and 15.
            default:
                ((WarehouseFragment) this.target).onSwipeRefresh();
                return;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Kind 0: the launch results of SettingsDashFragment, 15: WebActivity's. (The first commit's
        // default, WeighProductActivity.handleLaunchResult, has no member: the screen launches nothing.)
        switch (this.kind) {
            case 15:
                ((WebActivity) this.target).onLaunchResult((ActivityResult) o);
                return;
            // Every kind except 15 lands here, so kind 8 would also be cast to
            // SettingsDashFragment.
            default:
                ((SettingsDashFragment) this.target).handleActivityResult((ActivityResult) o);
                return;
        }
    }
}
