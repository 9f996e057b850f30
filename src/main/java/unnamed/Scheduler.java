package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs repeating tasks on its executor.
 */
public final class Scheduler {
    public final ScheduledExecutorService executor;

    public Scheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
