package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The state machine of a suspend function: each resumption re-enters the function through
 * invokeSuspend, which some subclasses override under the name resume.
 */
public abstract class ContinuationBase extends ContinuationImpl implements ContinuationContext {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return resume(result);
    }

    @Override
    public Object resume(Object value) {
        resumeWith(value);
        return null;
    }
}
