/*
 * Flow collector whose emit ignores the value and continuation and rethrows the one stored
 * throwable every time, so collection into it never completes normally. Checked throwables escape
 * unwrapped even though emit declares none.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that throws the stored throwable on every emission.
 */
public final class ExceptionThrower implements FlowCollector {
    public final Throwable throwable;

    public ExceptionThrower(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        try {
            throw this.throwable;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The cast to the type parameter T is erased at run time, so the original throwable is thrown
     * unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
