/*
 * Adapts a Callable into a one-shot RunnableScheduledFuture whose result lives in a
 * ListenableFuture built with CallbackToFutureAdapter. The Future methods forward to that
 * delegate. run() executes the callable and completes the delegate through whichever Completer the
 * completer reference holds.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedCallableFuture implements RunnableScheduledFuture {
    public final Callable<?> callable;
    public final ListenableFuture delegate;
    public final long delayMs;
    /**
     * Holds at most one Completer. It starts null and run() clears it, so the callable runs only
     * after a Completer is stored, and then at most once for it.
     */
    public final AtomicReference<CallbackToFutureAdapter.Completer> completer = new AtomicReference<>(null);

    public DelayedCallableFuture(Handler handler, long delayMs, Callable<?> callable) {
        this.delayMs = delayMs;
        this.callable = callable;
        this.delegate = CallbackToFutureAdapter.getFuture(new MergedLambda(this, handler, callable, (byte) 28, false));
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        Delayed delayed = (Delayed) o;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Orders by remaining time, so the earliest deadline sorts first; the argument must be a
        // Delayed or the cast throws.
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit unit) {
        // Subtracting the current wall-clock time makes delayMs an absolute deadline in epoch
        // milliseconds, not a duration. E.g. delayMs = now + 500 yields 500 ms, and the result
        // turns negative once the deadline has passed.
        return unit.convert(this.delayMs - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.RunnableScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getAndSet(null) takes the Completer atomically, so repeated or concurrent run() calls
        // cannot complete the delegate twice; with nothing stored, run() does nothing.
        CallbackToFutureAdapter.Completer andSet = this.completer.getAndSet(null);
        if (andSet != null) {
            try {
                andSet.set(this.callable.call());
            } catch (Exception e) {
                // An exception thrown by the callable completes the delegate exceptionally instead
                // of escaping run().
                andSet.setException(e);
            }
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
