package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncResultFuture extends ResultFutureBase implements FutureBase.Resolvable {
    @Override
    public final Object get() throws InterruptedException {
        return blockingGet();
    }

    @Override
    public final boolean isCancelled() {
        // True only when valueField holds the CancelledValue marker, not a result or a failure.
        return this.valueField instanceof FutureBase.CancelledValue;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // Blocks for at most the timeout and throws TimeoutException if no value arrives.
        return blockingGet(timeout, timeUnit);
    }
}
