package unnamed;

/**
 * Runs the tasks of one user of a scheduler, in order.
 */
public abstract class TaskWorker {
    public abstract void schedule(Runnable task);
}
