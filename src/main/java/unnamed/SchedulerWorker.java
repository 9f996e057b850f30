package unnamed;

/**
 * Runs the tasks of one user of a scheduler, in order.
 */
public abstract class SchedulerWorker {
    public abstract void schedule(Runnable task);
}
