package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A Kotlin continuation, resumed from Java with a plain value.
 */
public interface ContinuationContext extends Continuation<Object> {
    /**
     * Resumes with a successful result (a plain value is a successful kotlin.Result).
     */
    Object resume(Object value);
}
