package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

/**
 * A scheduled task with its schedule.
 */
public final class FutureHolder {
    public final ScheduledTask task;
    public final ScheduledFuture schedule;

    public FutureHolder(ScheduledTask task, ScheduledFuture schedule) {
        this.task = task;
        this.schedule = schedule;
    }

    public final void addListener(Runnable listener, Executor executor) {
        task.addListener(listener, executor);
    }
}
