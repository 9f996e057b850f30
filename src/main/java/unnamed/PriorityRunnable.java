package unnamed;

import android.os.Process;

/**
 * Kind 6: runs its task at background thread priority.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final byte kind;

    public PriorityRunnable(Runnable task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
