package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncSupport {
    /** The one background thread that vision tasks and their logging run on. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** The worker thread is created with this class; nothing is left to start. */
    public static void ensureStarted() {
    }

    /** Runs the task on the worker thread; the task completes with its result or its failure. */
    public static com.google.android.gms.tasks.Task submit(java.util.concurrent.Callable callable) {
        return com.google.android.gms.tasks.Tasks.call(WORKER, callable);
    }

    /**
     * Runs the task on the worker thread; priority 1 is the only one used.
     */
    public static void execute(int priority, Runnable task) {
        WORKER.execute(task);
    }
}
