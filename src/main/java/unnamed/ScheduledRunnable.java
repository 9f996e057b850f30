package unnamed;

import android.os.Handler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * A task posted to a handler; disposing it removes it from the handler if it has not run.
 */
public final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable delegate;
    public volatile boolean disposed;

    public ScheduledRunnable(Handler handler, Runnable delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        try {
            delegate.run();
        } catch (Throwable t) {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void dispose() {
        handler.removeCallbacks(this);
        disposed = true;
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
