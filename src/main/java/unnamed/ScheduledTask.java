package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * A task whose listeners run once it is done (at once for a listener added after that).
 */
public final class ScheduledTask extends FutureTask<Object> {
    public final List<Runnable> listeners = new ArrayList<>();

    public ScheduledTask(Callable<Object> callable) {
        super(callable);
    }

    public final void addListener(Runnable listener, Executor executor) {
        synchronized (listeners) {
            if (!isDone()) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    protected final void done() {
        synchronized (listeners) {
            for (Runnable listener : listeners) {
                listener.run();
            }
            listeners.clear();
        }
    }
}
