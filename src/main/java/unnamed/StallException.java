package unnamed;

/**
 * Playback stayed stuck in one state for too long.
 */
public final class StallException extends IllegalStateException {
    public final int state;
    public final int timeoutMs;

    public StallException(int state, int timeoutMs) {
        super("Player stuck in state " + state + " for " + timeoutMs + " ms");
        this.state = state;
        this.timeoutMs = timeoutMs;
    }
}
