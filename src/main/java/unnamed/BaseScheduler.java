package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Schedules tasks on its threads; it can be stopped and started again.
 */
public abstract class BaseScheduler {
    public abstract SchedulerWorker createWorker();

    public abstract Disposable schedule(Runnable command);

    public abstract void shutdown();

    public abstract void start();
}
