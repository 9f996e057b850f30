package unnamed;

import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Callable;

/**
 * Attaches the completer of a DelayedCallableFuture: the future keeps it until its callable runs, and
 * cancelling the future takes it back and removes the pending run from the handler.
 */
public final class MergedLambda implements CallbackToFutureAdapter.Resolver {
    public final DelayedCallableFuture future;
    public final Handler handler;
    public final Callable callable;
    public final byte kind;

    public MergedLambda(DelayedCallableFuture future, Handler handler, Callable callable, byte kind, boolean unused) {
        this.future = future;
        this.handler = handler;
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        completer.addCancellationListener(() -> {
            if (future.completer.getAndSet(null) != null) {
                handler.removeCallbacks(future);
            }
        }, Runnable::run);
        future.completer.set(completer);
        return "DelayedCallableFuture-" + callable;
    }
}
