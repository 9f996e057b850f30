package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Kind 14: reports a repeating task that failed, once it has run.
 */
public final class ListenerCallback implements Runnable {
    public final FutureHolder future;
    public final byte kind;

    public ListenerCallback(FutureHolder future, byte kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            future.task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.e("ScheduledTask", "Repeating task failed", e.getCause());
        }
    }
}
