/*
 * Serves a TriggersFragment both as a swipe-to-refresh listener and as a server progress listener.
 * A refresh calls onRefreshRequested whatever the kind. Progress messages go to
 * publishStatusMessage for kind 1 and to publishStatusText for any other kind.
 */
package unnamed;

import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
public final class TriggersProgressListener implements OnRefreshListener, ServerConnection.ProgressListener {


    public final byte kind;
    public final TriggersFragment fragment;

    public TriggersProgressListener(TriggersFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override 
    public void onRefresh() {
        (this.fragment).onRefreshRequested();
    }

    @Override 
    public void onProgressMessage(String str) {
        switch (this.kind) {
            case 1:
                (this.fragment).publishStatusMessage(str);
                return;
            default:
                (this.fragment).publishStatusText(str);
                return;
        }
    }

}
