package unnamed;

/**
 * Hosts a session; its state may only be read from the session's thread.
 */
public class SessionHost {
    public final Thread thread = Thread.currentThread();
    public final StateSnapshot currentState = new StateSnapshot();

    public final StateSnapshot getCurrentState() {
        verifyState();
        return currentState;
    }

    public final void verifyState() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Session accessed on the wrong thread");
        }
    }
}
