package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;

/**
 * The devices screen loads its list again after a screen it started returns, and from the server
 * when pulled to refresh.
 */
public final class DevicesCallbacks implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final DevicesActivity activity;

    public DevicesCallbacks(DevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        activity.loadDevices(false);
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.loadDevices(true);
    }
}
