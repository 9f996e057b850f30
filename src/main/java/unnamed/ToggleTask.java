/*
 * Captures two flags at construction but reads the holder's controller only when run executes, so
 * it acts on whichever controller is set at that moment.
 */
package unnamed;

/**
 * Runs the held SyncController's syncSettings with the two stored flags.
 */
public final class ToggleTask implements Runnable {
    public final ControllerHolder holder;
    public final boolean enabled;
    public final boolean forced;

    public ToggleTask(ControllerHolder controllerHolder, boolean booled, boolean booled2) {
        this.holder = controllerHolder;
        this.enabled = booled;
        this.forced = booled2;
    }

    @Override
    public final void run() {
        // A controller that is not a SyncController throws ClassCastException here.
        SyncController syncController = (SyncController) this.holder.controller;
        syncController.syncSettings(this.enabled, this.forced);
    }
}
