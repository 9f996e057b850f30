package unnamed;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

public abstract class DelayKt {

    // The context's delay support, or the default one when the context has none.
    public static final Delay interceptorOf(CoroutineContext context) {
        Delay delaySupport;
        CoroutineContext.Element contextElement = context.get(ContinuationInterceptor.Key);
        if (!(contextElement instanceof Delay)) {
            contextElement = null;
        }
        delaySupport = (Delay) contextElement;
        return delaySupport != null ? delaySupport : DefaultExecutorKt.getDefaultDelay();
    }

    // Suspends for the given time; a time that is not positive returns at once,
    // and Long.MAX_VALUE suspends without scheduling a resume.
    public static final Object delay(long timeMillis, ContinuationBase continuation) {
        if (timeMillis > 0) {
            CancellableContinuationImpl task = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            task.initCancellability();
            if (timeMillis < Long.MAX_VALUE) {
                interceptorOf(task.getContext()).scheduleResumeAfterDelay(timeMillis, task);
            }
            Object result = task.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
