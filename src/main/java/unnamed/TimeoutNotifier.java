/*
 * A thread that starts itself when constructed. It calls a weakly held callback's onTimeout if
 * startedLatch is not counted down within timeoutMillis, or if the thread is interrupted while
 * waiting. Once the callback has been garbage collected, nothing is called and fired stays false.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutNotifier extends Thread {
    public final WeakReference callbackRef;
    public boolean fired;
    public final long timeoutMillis;

    public TimeoutNotifier(TimeoutCallback callback, long timeoutMillis) {
        this.callbackRef = new WeakReference(callback);
        this.timeoutMillis = timeoutMillis;
        // The latch is created before start(), because run reads it on the new thread.
        startedLatch = new CountDownLatch(1);
        this.fired = false;
        start();
    }

    public final CountDownLatch startedLatch;

    @Override // java.lang.Thread
    public final void run() {
        try {
            // await returns false only when the time runs out, so counting the latch down first
            // means the callback is never called.
            if (!startedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutCallback callback = (TimeoutCallback) callbackRef.get();
                if (callback != null) {
                    callback.onTimeout();
                    fired = true;
                }
            }
        } catch (InterruptedException e) {
            TimeoutCallback callback = (TimeoutCallback) callbackRef.get();
            if (callback != null) {
                callback.onTimeout();
                fired = true;
            }
        }
    }
}
