package unnamed;

// Continuation that resumes execution by re-invoking body.invoke().
public final class SuspendLambdaImpl extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendBody body;

    public SuspendLambdaImpl(SuspendBody body, ContinuationBase continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        body.invoke(null, this);
        return CoroutineSuspend.COROUTINE_SUSPENDED;
    }
}
