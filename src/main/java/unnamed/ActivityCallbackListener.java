package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import za.co.melsania.genesissystems.views.AutoReportsActivity;

/** AutoReportsActivity's launch result and swipe refresh, handed to the screen. */
public final class ActivityCallbackListener implements ActivityResultCallback, OnRefreshListener {
    public final AutoReportsActivity activity;

    public ActivityCallbackListener(AutoReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AutoReportsActivity.invokeRefresh(activity);
    }

    @Override
    public void onActivityResult(Object obj) {
        AutoReportsActivity.invokeLaunchResult(activity, (ActivityResult) obj);
    }
}
