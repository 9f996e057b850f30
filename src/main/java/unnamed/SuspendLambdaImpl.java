/*
 * Continuation step that saves the resumed result, sets the sign bit of label and calls body with
 * null and this continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

// Continuation that resumes execution by re-invoking body.invoke().
public final class SuspendLambdaImpl extends ContinuationBase {
    public Object result;
    public int label;
    public final Function2 body;

    public SuspendLambdaImpl(Function2 body, ContinuationBase continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before body runs so that body can read it through this continuation.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return body.invoke(null, this);
    }
}
