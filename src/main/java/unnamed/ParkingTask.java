package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingTask extends f2 {
    public final Thread thread;
    public final aa1 eventLoop;

    public ParkingTask(oj0 parentContext, Thread thread, aa1 eventLoop) {
        super(parentContext, true);
        this.thread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void f(Object state) {
        Thread current = Thread.currentThread();
        Thread thread = this.thread;
        if (!d42.a(current, thread)) {
            LockSupport.unpark(thread);
        }

    }
}
