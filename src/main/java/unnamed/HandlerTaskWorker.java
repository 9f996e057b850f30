package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs its tasks on the handler's thread.
 */
public final class HandlerTaskWorker extends TaskWorker {
    public final Handler handler;

    public HandlerTaskWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void schedule(Runnable task) {
        Message message = Message.obtain(handler, new ScheduledRunnable(handler, task));
        message.setAsynchronous(true);
        handler.sendMessage(message);
    }
}
