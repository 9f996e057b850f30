package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/** UserParametersActivity's launch result and swipe refresh, handed to the screen. */
public final class ParamsDispatcher implements ActivityResultCallback, OnRefreshListener {
    public final UserParametersActivity activity;

    public ParamsDispatcher(UserParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onRefreshSwipe();
    }

    @Override
    public void onActivityResult(Object obj) {
        activity.onActivityResultReceived((ActivityResult) obj);
    }
}
