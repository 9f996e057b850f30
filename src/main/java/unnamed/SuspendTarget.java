package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspend function a SuspendContinuation resumes.
 */
public interface SuspendTarget {
    Object execute(Object argument, Continuation continuation);
}
