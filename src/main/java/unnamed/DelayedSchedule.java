/*
 * Defers the scheduling of a stored command. schedule() wraps that command together with the
 * callback it is given, then hands the wrapper to the owner's delegate executor with the stored
 * delay and time unit. The kind byte decides whether the command is treated as a Runnable or as a
 * Callable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedSchedule implements FutureScheduler {
    public final byte kind;
    public final ScheduledExecutorWrapper owner;
    public final Object task;
    public final long delay;
    public final TimeUnit unit;

    public DelayedSchedule(ScheduledExecutorWrapper wrapper, Object command, long delay, TimeUnit timeUnit, byte b) {
        this.kind = b;
        this.owner = wrapper;
        this.task = command;
        this.delay = delay;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture schedule(SwipeCallback swipeCallback) {
        byte b = this.kind;
        TimeUnit timeUnit = this.unit;
        long j = this.delay;
        Object obj = this.task;
        ScheduledExecutorWrapper wrapper = this.owner;
        // Kind 0 casts the command to Runnable and any other kind casts it to Callable. A kind
        // that does not match the command therefore throws ClassCastException here, not at
        // construction.
        switch (b) {
            case 0:
                return wrapper.delegate.schedule(new ScheduledRunnableTask(wrapper, (Runnable) obj, swipeCallback, (byte) 1), j, timeUnit);
            default:
                return wrapper.delegate.schedule(new ScheduledCallableTask(wrapper, (Callable) obj, swipeCallback, (byte) 0), j, timeUnit);
        }
    }
}
