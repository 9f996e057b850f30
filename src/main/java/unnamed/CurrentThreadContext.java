/*
 * Gives each thread one blocking event loop bound to that thread, created on the first call to
 * current() and kept in a thread-local so later calls on the same thread reuse it.
 */
package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class CurrentThreadContext {
    public static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal<>();

    public static EventLoop current() {
        EventLoop threadContext = threadLocal.get();
        if (threadContext == null) {
            EventLoop created = new BlockingEventLoop(Thread.currentThread());
            threadLocal.set(created);
            return created;
        }
        return threadContext;
    }
}
