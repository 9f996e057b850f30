package unnamed;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
/**
 * One object forwards both callbacks to the fragment's static handlers.
 */
public final class TillMastersCallbacks implements ActivityResultCallback, OnRefreshListener {
    public final TillMastersFragment fragment;

    public TillMastersCallbacks(TillMastersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TillMastersFragment.refreshAfterSwipe(fragment);
    }

    @Override
    public void onActivityResult(Object obj) {
        // obj must be an ActivityResult, or this cast throws.
        TillMastersFragment.onLaunchResult(fragment, (ActivityResult) obj);
    }
}
