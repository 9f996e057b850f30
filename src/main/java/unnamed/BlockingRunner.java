/*
 * Runs a coroutine body on the calling thread and blocks that thread until the coroutine
 * completes. The caller's context gets an event loop and the default dispatcher where it lacks
 * them. A ParkingTask runs the body while the thread alternates between processing event-loop work
 * and parking. An interrupt cancels the coroutine, and the loop keeps waiting until completion.
 * The final state is then unboxed, and a failure's cause is thrown as is.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.JobSupportKt;
import java.util.concurrent.locks.LockSupport;

public abstract class BlockingRunner {
    public static final Object runBlocking(CoroutineContext coroutineContext, Function2 contextFold) {
        EventLoop current;
        CoroutineContext coroutineContext2;
        Thread currentThread = Thread.currentThread();
        // Whether the caller supplied an interceptor decides where the event loop comes from.
        CoroutineContext.Element contextElement = coroutineContext.get(ContinuationInterceptor.Key);
        CompletedExceptionally failure = null;
        // With no interceptor, the caller's current thread context is added to
        // the context. Otherwise the thread-local value is used and nothing is added.
        if (contextElement == null) {
            // CurrentThreadContext.current() supplies the event loop that this thread then drives,
            // and it also becomes the context's interceptor.
            current = CurrentThreadContext.current();
            coroutineContext2 = CoroutineContextKt.newCoroutineContext(EmptyCoroutineContext.INSTANCE, coroutineContext.plus(current));
            CoroutineDispatcher defaultInterceptor = Dispatchers.getDefault();
            // The empty interceptor is added only when the new context still has no interceptor.
            if (coroutineContext2 != defaultInterceptor && coroutineContext2.get(ContinuationInterceptor.Key) == null) {
                coroutineContext2 = coroutineContext2.plus(defaultInterceptor);
            }
        } else {
            // The thread-local loop may be null, in which case the wait loop parks without
            // processing any events.
            current = CurrentThreadContext.threadLocal.get();
            coroutineContext2 = CoroutineContextKt.newCoroutineContext(EmptyCoroutineContext.INSTANCE, coroutineContext);
            CoroutineDispatcher defaultInterceptor = Dispatchers.getDefault();
            if (coroutineContext2 != defaultInterceptor && coroutineContext2.get(ContinuationInterceptor.Key) == null) {
                coroutineContext2 = coroutineContext2.plus(defaultInterceptor);
            }
        }
        // The task keeps the blocked thread and the event loop so that the coroutine can be driven
        // from this thread.
        ParkingTask parkingTask = new ParkingTask(coroutineContext2, currentThread, current);
        parkingTask.start(CoroutineStart.DEFAULT, parkingTask, contextFold);
        EventLoop threadContext = parkingTask.eventLoop;
        if (threadContext != null) {
            // The use count is raised before the wait loop and lowered in the finally block, so it
            // stays balanced even when waiting ends with an exception.
            threadContext.incrementUseCount(false);
        }
        try {
            while (true) {
                // With no event loop the wait is Long.MAX_VALUE nanoseconds, which in effect parks
                // until the thread is unparked or interrupted.
                long nextEventTime = threadContext != null ? threadContext.processNextEvent() : Long.MAX_VALUE;
                if (parkingTask.isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(parkingTask, nextEventTime);
                if (Thread.interrupted()) {
                    // Thread.interrupted() clears the flag, so one interrupt cancels the coroutine
                    // once, and the loop still waits for the cancelled coroutine to finish.
                    parkingTask.cancelCoroutine(new InterruptedException());
                }
            }
        } finally {
            if (threadContext != null) {
                threadContext.decrementUseCount(false);
            }
        }
        // unboxState strips the job's internal wrapping, so a normal result comes back as the
        // body's own value.
        Object unwrap = JobSupportKt.unboxState(parkingTask.getState$kotlinx_coroutines_core());
        if (unwrap instanceof CompletedExceptionally) {
            failure = (CompletedExceptionally) unwrap;
        }
        if (failure == null) {
            return unwrap;
        }
        // The cause is thrown unchanged and not wrapped, even if it is a checked exception.
        throw BlockingRunner.<RuntimeException>rethrowUnchecked(failure.cause);
    }

    /**
     * An empty context has no interceptor, so this always takes the branch that uses the current
     * thread's event loop.
     */
    public static Object runBlockingDefault(Function2 contextFold) {
        return runBlocking(EmptyCoroutineContext.INSTANCE, contextFold);
    }

    /**
     * Checks only the first count entries of the array. It logs the index of the first null found
     * and then stops, and it throws nothing.
     */
    public static void checkNonNullElements(int count, Object[] objects) {
        for (int i = 0; i < count; i++) {
            if (objects[i] == null) {
                ErrorLogger.log(Checks.indexed(i, "at index "));
                break;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
