/*
 * Coroutine that passes any exception reported through handleJobException to the coroutine
 * exception handling of its own context, and reports it as handled by returning true.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ErrorHandlingJob extends AbstractCoroutine {


        public ErrorHandlingJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
            return true;
    }

}
