/*
 * Transition listener that hides one view and makes each view in a list visible when the
 * transition ends. It detaches itself first so it acts once.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public final class ViewVisibilityTransition implements Transition.TransitionListener {
    public final View view;
    public final ArrayList viewsToShow;

    public ViewVisibilityTransition(View view, ArrayList viewsToShow) {
        this.view = view;
        this.viewsToShow = viewsToShow;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        // Removing before re-adding leaves this listener registered once, even if it was already
        // attached.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        // 8 is View.GONE, so the view gives up its layout space; the 0 used below is View.VISIBLE.
        this.view.setVisibility(8);
        int size = this.viewsToShow.size();
        for (int i = 0; i < size; i++) {
            ((View) this.viewsToShow.get(i)).setVisibility(0);
        }
    }
}
