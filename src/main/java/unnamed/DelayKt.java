package unnamed;

public abstract class DelayKt {

    // The context's delay support, or the default one when the context has none.
    public static final DelaySupport interceptorOf(CoroutineContextMap context) {
        DelaySupport delaySupport;
        ContextElement contextElement = context.getElement(InterceptorKey.KEY);
        if (!(contextElement instanceof DelaySupport)) {
            contextElement = null;
        }
        delaySupport = (DelaySupport) contextElement;
        return delaySupport != null ? delaySupport : DefaultDelaySupport.INSTANCE;
    }

    // Suspends for the given time; a time that is not positive returns at once,
    // and Long.MAX_VALUE suspends without scheduling a resume.
    public static final Object delay(long timeMillis, ContinuationBase continuation) {
        if (timeMillis > 0) {
            CancellableTask task = new CancellableTask(1, ContinuationUtils.intercepted(continuation));
            task.initCancellability();
            if (timeMillis < Long.MAX_VALUE) {
                interceptorOf(task.context).scheduleResume(timeMillis, task);
            }
            Object result = task.getResult();
            if (result == CoroutineSuspend.COROUTINE_SUSPENDED) {
                return result;
            }
            return UnitResult.INSTANCE;
        }
        return UnitResult.INSTANCE;
    }
}
