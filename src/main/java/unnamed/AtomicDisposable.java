package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposable held in an AtomicReference; kind 0 wraps a Runnable that runs once on disposal.
 */
public final class AtomicDisposable extends AtomicReference implements Disposable {
    /**
     * 0 for the Runnable-holding form and 1 for the no-argument form.
     */
    public final byte kind;

    public AtomicDisposable(Object action) {
        super(action);
        this.kind = 0;
    }

    public AtomicDisposable() {
        super();
        this.kind = 1;
     }

    @Override
    public boolean isDisposed() {

        switch (this.kind) {
            case 0: {
                // Kind 0 counts as disposed once the action reference is null.
                return get() == null;
            }
            case 1:
            default: {
                return get() == DisposableHelper.DISPOSED;
            }
        }
    }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0: {
                if (get() != null) {
                    // getAndSet makes the Runnable run at most once, even if dispose is called
                    // concurrently. The get check skips the swap after disposal.
                    Object o = getAndSet(null);
                    if (o != null) {
                        ((Runnable) o).run();
                    }
                }
                return;
            }
            case 1:
            default: {
                DisposableHelper.dispose(this);
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
            }
            case 1:
            default: {
                return super.toString();
            }
        }
    }
}
