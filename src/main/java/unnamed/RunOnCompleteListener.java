/*
 * Transition listener that runs its action each time onTransitionEnd is called. The start, pause,
 * resume and cancel callbacks do nothing.
 */
package unnamed;

import android.transition.Transition;

public final class RunOnCompleteListener implements Transition.TransitionListener {
	
    public final Runnable action;
    public RunOnCompleteListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onTransitionStart(Transition transition2) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.action.run();
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionCancel(Transition transition2) {
    }
}
