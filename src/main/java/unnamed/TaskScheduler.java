package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Schedules tasks: directly, or through workers.
 */
public abstract class TaskScheduler {
    public abstract TaskWorker createWorker();

    public abstract Disposable post(Runnable runnable);
}
