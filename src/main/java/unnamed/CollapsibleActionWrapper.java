/*
 * Wraps a platform CollapsibleActionView in a FrameLayout so it can serve as an appcompat
 * CollapsibleActionView, and forwards expand and collapse calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        // A view that does not implement the platform interface makes this cast throw
        // ClassCastException.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }

    @Override
    public void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }
}
