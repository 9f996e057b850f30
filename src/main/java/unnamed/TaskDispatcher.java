package unnamed;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
// Shared callback holder; kind selects which callback body runs against target.
public final class TaskDispatcher implements ActivityResultCallback, OnRefreshListener {
    public final byte kind;
    public final Object target;

    /**
     * The target's runtime type must match the cast made by whichever callback this instance is
     * used through, or that call throws ClassCastException.
     */
    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Kind 8 refreshes a TxtpFragment; every other kind a TemplatesFragment.
        switch (this.kind) {
            case 8:
                ((TxtpFragment) this.target).onSwipeRefresh();
                return;
            default:
                ((TemplatesFragment) this.target).onRefresh();
                return;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Kind 0: the launch results of SettingsDashFragment.
        ((SettingsDashFragment) this.target).handleActivityResult((ActivityResult2) o);
    }
}
