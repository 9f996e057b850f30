/*
 * Base future on Guava's AbstractFuture that makes failure completion public through fail and
 * marks get, timed get and isCancelled final, so subclasses cannot change them.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncResultFuture extends AbstractFuture {
    /** Completes this future with a failure. */
    public final boolean fail(Throwable failure) {
        // Returns false when the future was already completed or cancelled, following
        // setException.
        return setException(failure);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return super.get();
    }

    @Override
    public final boolean isCancelled() {
        return super.isCancelled();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return super.get(timeout, timeUnit);
    }
}
