package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Reacts when touch exploration changes. Kind 0 drives a HideBottomViewOnScrollBehavior and any
 * other value a HideViewOnScrollBehavior.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final byte kind;
    public final ViewBehavior behavior;
    public final View view;

    public TouchExplorationListener(ViewBehavior viewBehavior, View view, byte b) {
        this.kind = b;
        this.behavior = viewBehavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        byte b = this.kind;
        View view = this.view;
        ViewBehavior viewBehavior = this.behavior;
        switch (b) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) viewBehavior;
                // Acts only when exploration turns on while q0 equals 1. Turning exploration off
                // never does anything.
                if (z && hideBottomViewOnScrollBehavior.q0 == 1) {
                    hideBottomViewOnScrollBehavior.v(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) viewBehavior;
                if (z && hideViewOnScrollBehavior.q0 == 1) {
                    hideViewOnScrollBehavior.w(view);
                    return;
                }
                return;
        }
    }
}
