/*
 * A coroutine that keeps the thread and EventLoop it was given. When it completes on some other
 * thread, afterCompletion unparks the stored thread, so that thread resumes if it is parked
 * through LockSupport.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;
import java.util.concurrent.locks.LockSupport;

public final class ParkingTask extends AbstractCoroutine {
    public final Thread thread;
    public final EventLoop eventLoop;

    public ParkingTask(CoroutineContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.thread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void afterCompletion(Object state) {
        Thread current = Thread.currentThread();
        // No unpark is needed when completion runs on the stored thread itself, since a running
        // thread is not parked.
        if (!Intrinsics.areEqual(current, this.thread)) {
            LockSupport.unpark(this.thread);
        }

    }
}
