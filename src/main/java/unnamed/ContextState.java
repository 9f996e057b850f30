package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspend functions of a context state, resumed by DeferredContinuation (execute) and
 * ResumableContinuation (process).
 */
public interface ContextState {
    Object execute(boolean first, Continuation continuation);

    Object process(Object first, Object second, Continuation continuation);
}
