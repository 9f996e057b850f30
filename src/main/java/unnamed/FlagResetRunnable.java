/*
 * When run, clears the shared AtomicBoolean and then passes the stored enabled and animated flags
 * to the held controller's update.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagResetRunnable implements Runnable {
    public final ControllerHolder controller;
    public final AtomicBoolean flag;
    public final boolean enabled;
    public final boolean animated;

    public FlagResetRunnable(ControllerHolder controller, AtomicBoolean flag, boolean enabled, boolean animated) {
        this.controller = controller;
        this.flag = flag;
        this.enabled = enabled;
        this.animated = animated;
    }

    @Override
    public void run() {
        // Cleared before update runs, so code that reads the flag during the update already sees
        // false.
        flag.set(false);
        // The holder's controller must be a SyncController, or this cast throws
        // ClassCastException.
        SyncController heldController = (SyncController) controller.controller;
        heldController.update(enabled, animated);
    }
}
