/*
 * Reacts to changes in accessibility touch exploration for a view that hides on scroll. Kind 0
 * drives a HideBottomViewOnScrollBehavior and any other kind drives a HideViewOnScrollBehavior.
 * When exploration turns on while the view is hidden, the view is slid back into sight.
 */
package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final byte kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    /**
     * The behavior must match the kind: kind 0 needs a HideBottomViewOnScrollBehavior and any
     * other kind needs a HideViewOnScrollBehavior. A mismatch throws ClassCastException only when
     * the state changes.
     */
    public TouchExplorationListener(CoordinatorLayout.Behavior viewBehavior, View view, byte b) {
        this.kind = b;
        this.behavior = viewBehavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // Acts only when exploration turns on while the view is scrolled out of sight. Turning exploration off
                // never does anything.
                if (z && hideBottomViewOnScrollBehavior.isScrolledDown()) {
                    hideBottomViewOnScrollBehavior.slideUp(this.view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                // Same rule as kind 0: the view slides in only when exploration turns on while it
                // is scrolled out.
                if (z && hideViewOnScrollBehavior.isScrolledOut()) {
                    hideViewOnScrollBehavior.slideIn(this.view);
                    return;
                }
                return;
        }
    }
}
