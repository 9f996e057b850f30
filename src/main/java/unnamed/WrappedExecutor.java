package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs tasks on an executor; when the executor rejects a task, the future the task was for fails instead.
 */
public final class WrappedExecutor implements Executor {
    public final Executor delegate;
    public final AsyncResultFuture future;

    public WrappedExecutor(Executor delegate, AsyncResultFuture future) {
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public void execute(Runnable task) {
        try {
            delegate.execute(task);
        } catch (RejectedExecutionException e) {
            future.fail(e);
        }
    }
}
