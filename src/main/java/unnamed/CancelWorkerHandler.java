package unnamed;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when the coroutine awaiting a worker's future is cancelled: the future is cancelled too.
 */
public final class CancelWorkerHandler implements Function1<Throwable, Unit> {
    public final ListenableWorker worker;
    public final ListenableFuture future;

    public CancelWorkerHandler(ListenableWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        future.cancel(false);
        return Unit.INSTANCE;
    }
}
