package unnamed;

/**
 * The action runs only when a transition ends. Start, pause, resume and cancel callbacks do
 * nothing, so a cancel alone does not run it.
 */
public final class RunOnCompleteListener implements TransitionListener {
	
    public final Runnable action;
    public RunOnCompleteListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onTransitionStart(Transition2 transition2) {
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        this.action.run();
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionCancel(Transition2 transition2) {
    }
}
