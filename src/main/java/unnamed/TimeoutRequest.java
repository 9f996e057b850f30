package unnamed;

/**
 * A request being timed: how long it has run.
 */
public final class TimeoutRequest {
    public final long elapsedMillis;

    public TimeoutRequest(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }
}
