package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

/** SelectTillActivity's launch result and swipe refresh, handed to the screen. */
public final class TillActivityListener implements ActivityResultCallback, OnRefreshListener {
    public final SelectTillActivity activity;

    public TillActivityListener(SelectTillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SelectTillActivity.onSwipeRefresh(activity);
    }

    @Override
    public void onActivityResult(Object obj) {
        SelectTillActivity.onActivityResult(activity, (ActivityResult) obj);
    }
}
