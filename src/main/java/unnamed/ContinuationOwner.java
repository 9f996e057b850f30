package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspend function a ContinuationImpl resumes.
 */
public interface ContinuationOwner {
    Object run(Object argument, Continuation continuation);
}
