package unnamed;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
/**
 * Forwards callbacks to {@link SelectDEBAddressActivity}.
 */
public final class SelectDebAddressCallback implements ActivityResultCallback,
        OnRefreshListener {

    public final SelectDEBAddressActivity activity;

    public SelectDebAddressCallback(SelectDEBAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A swipe refreshes the activity.
        (activity).onRefreshSwipe();
    }

    @Override
    public void onActivityResult(Object result) {
        // Any result that is not an ActivityResult throws ClassCastException here.
        SelectDEBAddressActivity.onActivityResult(activity,
                (ActivityResult) result);
    }
}
