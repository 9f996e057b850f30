/*
 * Schedules a RecyclerView update. If two flags on the view are set, it posts the view's stored
 * update runnable for the next animation frame. Otherwise it sets a third flag on the view and
 * requests a layout pass.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerViewLayoutScheduler extends ItemAnimatorBase {
    public final RecyclerView recyclerView;

    public RecyclerViewLayoutScheduler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Posts the pending update on the next animation frame when possible, otherwise requests a layout pass. */
    public final void scheduleLayout() {
        RecyclerView recyclerView = this.recyclerView;
        // Both flags must be true for the post path; if either is false, the fallback flag is set
        // before requestLayout is called.
        if (recyclerView.D0 && recyclerView.C0) {
            RecyclerView recyclerView2 = this.recyclerView;
            RecyclerUpdateRunnable updateRunnable = recyclerView2.s0;
            WeakHashMap weakHashMap = WeakViewRegistry.viewMap;
            recyclerView2.postOnAnimation(updateRunnable);
        } else {
            recyclerView.K0 = true;
            recyclerView.requestLayout();
        }
    }
}
