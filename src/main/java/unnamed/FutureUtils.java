/*
 * Turns a Guava ListenableFuture into the result of a Kotlin suspending call. If the future is
 * already done, its value is read at once. Otherwise a cancellable continuation is created, a
 * listener built from the future and that continuation is attached, and cancelling the coroutine
 * triggers a CancelWorkerHandler built from the worker and the future.
 */
package unnamed;

import androidx.work.DirectExecutor;
import androidx.work.ListenableWorker;
import androidx.work.Logger;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class FutureUtils {

	public static final String TAG;
    static {
    	TAG = Logger.tagWithPrefix("WorkerWrapper");
	}

    public static final Object awaitFuture(ListenableFuture future, ListenableWorker onCancel, Continuation continuation) {
		try {
	        if (future.isDone()) {
	    		boolean interrupted = false;
	    		// The future is already done, so get() is retried until it returns. An interrupt
	    		// is remembered and the thread's interrupt flag is restored in finally rather than
	    		// lost.
	    		try {
	    			while (true) {
	    				try {
	    					return future.get();
	    				}
	    				catch (InterruptedException interruptedException) {
	    					interrupted = true;
	    				}
	    			}
	    		}
	    		finally {
	    			if (interrupted) {
	    				Thread.currentThread().interrupt();
	    			}
	    		}
	        }
    	}
    	catch (ExecutionException e) {
    		// The caller receives the task's own failure, unchecked, not its ExecutionException
    		// wrapper.
    		throw sneakyThrow(e.getCause());
		}

		// If the future completes between isDone and addListener, the direct executor runs the
		// listener at once on this thread. getResult returns the suspension marker until the
		// continuation is resumed.
		CancellableContinuationImpl continuation2 = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
		continuation2.initCancellability();
		future.addListener(new TaskRunnable2(future, continuation2, (byte) 9), DirectExecutor.INSTANCE);
		continuation2.invokeOnCancellation(new CancelWorkerHandler(onCancel, future));
		return continuation2.getResult();
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
