/*
 * Keeps one LogFileActivity so the static handlers receive it; a swipe refresh goes to
 * LogFileActivity.handleCancel.
 */
package unnamed;

import za.co.melsania.genesissystems.views.LogFileActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
/**
 * Forwards swipe-refresh and result events to static LogFileActivity handlers, together with the
 * stored activity.
 */
public final class LogFileCallback implements ActivityResultCallback, OnRefreshListener {


    public final LogFileActivity activity;


    public LogFileCallback(LogFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogFileActivity.handleCancel(activity);
    }

    @Override
    public void onActivityResult(Object o) {
        // The cast throws ClassCastException if the delivered result is not an ActivityResult.
        LogFileActivity.onActivityResult(activity, (ActivityResult)o);
    }

}
