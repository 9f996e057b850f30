/*
 * Runs work on an Android Handler. createWorker gives a worker over the same handler. post wraps
 * the runnable in a ScheduledRunnable, sends it as a message with zero delay, and returns the
 * wrapper as the Disposable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends TaskScheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final TaskWorker createWorker() {
        return new HandlerTaskWorker(this.handler);
    }

    @Override
    public final Disposable post(Runnable runnable) {
        if (TimeUnit.NANOSECONDS == null) {
            ErrorLogger.reportNull("unit == null");
            return null;
        }
        Handler handler = this.handler;
        ScheduledRunnable task = new ScheduledRunnable(handler, runnable);
        Message obtain = Message.obtain(handler, task);
        // Asynchronous messages are not held back by the looper's synchronization barriers, so the
        // task is not delayed behind pending layout traversals.
        obtain.setAsynchronous(true);
        handler.sendMessageDelayed(obtain, 0L);
        return task;
    }
}
