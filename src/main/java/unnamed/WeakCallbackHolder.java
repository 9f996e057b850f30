/*
 * Keeps a dispatcher and an executor together with a ResultCallback held only weakly. The callback
 * can be garbage-collected while this holder lives, and callbackRef.get() then returns null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakCallbackHolder {
    public final CallbackDispatcher dispatcher;
    public final WeakReference callbackRef;
    public final Executor executor;

    public WeakCallbackHolder(final CallbackDispatcher dispatcher, final ResultCallback callback,
                              final Executor executor) {
        this.dispatcher = dispatcher;
        this.callbackRef = new WeakReference<>(callback);
        this.executor = executor;
    }
}
