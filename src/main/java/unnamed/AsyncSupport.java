package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncSupport {
    /** The one background thread that vision tasks and their logging run on. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * Runs the task on the worker thread; priority 1 is the only one used.
     */
    public static void execute(int priority, Runnable task) {
        WORKER.execute(task);
    }
}
