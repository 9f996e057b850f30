package unnamed;

import java.util.concurrent.Executor;

/**
 * A detector session: its callbacks and the executor its work runs on.
 */
public class BaseSession {
    public final SessionCallbacks callbacks;
    public final Executor executor;

    public BaseSession(SessionCallbacks callbacks, Executor executor) {
        this.callbacks = callbacks;
        this.executor = executor;
    }

    public synchronized void close() {
    }
}
