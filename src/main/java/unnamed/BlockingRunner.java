package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class BlockingRunner {
    /**
     * Runs the work as a new task and parks the calling thread until it completes. Returns its
     * result or rethrows its failure unchecked.
     */
    public static final Object runBlocking(CoroutineContext coroutineContext, ContextFold contextFold) {
        ThreadContext current;
        CoroutineContext coroutineContext2;
        Thread currentThread = Thread.currentThread();
        ContextElement contextElement = (ContextElement) coroutineContext.get(ContextKey.KEY);
        Failure failure = null;
        // With no element under ContextKey.KEY, the caller's current thread context is added to
        // the context. Otherwise the thread-local value is used and nothing is added.
        if (contextElement == null) {
            current = CurrentThreadContext.current();
            coroutineContext2 = SneakyThrow.newContext(EmptyContext.INSTANCE, coroutineContext.plus(current), true);
            Interceptor defaultInterceptor = Interceptors.EMPTY;
            // The empty interceptor is added only when the new context still has no element under
            // ContextKey.KEY.
            if (coroutineContext2 != defaultInterceptor && coroutineContext2.get(ContextKey.KEY) == null) {
                coroutineContext2 = coroutineContext2.plus(defaultInterceptor);
            }
        } else {
            current = (ThreadContext) CurrentThreadContext.threadLocal.get();
            coroutineContext2 = SneakyThrow.newContext(EmptyContext.INSTANCE, coroutineContext, true);
            Interceptor defaultInterceptor = Interceptors.EMPTY;
            if (coroutineContext2 != defaultInterceptor && coroutineContext2.get(ContextKey.KEY) == null) {
                coroutineContext2 = coroutineContext2.plus(defaultInterceptor);
            }
        }
        ParkingTask parkingTask = new ParkingTask(coroutineContext2, currentThread, current);
        parkingTask.start(CoroutineStart.DEFAULT, parkingTask, contextFold);
        ThreadContext threadContext = parkingTask.eventLoop;
        if (threadContext != null) {
            int i = ThreadContext.FLAG;
            // The use count is raised before the loop and lowered in finally, so it stays balanced
            // even if parking or the task throws.
            threadContext.incrementUseCount(false);
        }
        try {
            while (true) {
                // With no thread context the park time is Long.MAX_VALUE, so only an unpark, an
                // interrupt or a spurious wakeup ends each wait.
                long nextEventTime = threadContext != null ? threadContext.nextEventTime() : Long.MAX_VALUE;
                if (parkingTask.isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(parkingTask, nextEventTime);
                // An interrupt is cleared and turned into an exceptional completion. The loop
                // exits only once the task reports completion.
                if (Thread.interrupted()) {
                    parkingTask.completeExceptionally(new InterruptedException());
                }
            }
        } finally {
            if (threadContext != null) {
                int i2 = ThreadContext.FLAG;
                threadContext.decrementUseCount(false);
            }
        }
        Object unwrap = Results.unwrap(parkingTask.takeState());
        if (unwrap instanceof Failure) {
            failure = (Failure) unwrap;
        }
        if (failure == null) {
            return unwrap;
        }
        // The failure's cause is thrown unchanged, even when it is a checked exception.
        throw BlockingRunner.<RuntimeException>rethrowUnchecked(failure.cause);
    }

    public static Object runBlockingDefault(ContextFold contextFold) {
        return runBlocking(EmptyContext.INSTANCE, contextFold);
    }

    /**
     * Reports only the first null among the first count elements, then stops scanning. A count
     * above the array length throws.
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
