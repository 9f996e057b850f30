package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/** CodeMastersFragment's swipe refresh. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final byte kind;
    public final CodeMastersFragment fragment;

    public RefreshListener(CodeMastersFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.onSwipeRefresh();
    }
}
