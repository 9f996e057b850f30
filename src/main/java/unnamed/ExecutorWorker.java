package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A worker over a single-threaded executor.
 */
public final class ExecutorWorker extends SchedulerWorker {
    public final ScheduledExecutorService executor;

    public ExecutorWorker(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void schedule(Runnable task) {
        executor.execute(task);
    }
}
