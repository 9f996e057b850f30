package unnamed;

/**
 * The outcome of a timeout check: how much of the timeout is already used.
 */
public final class TimeoutResult {
    public static final TimeoutResult TIMED_OUT = new TimeoutResult(0);
    public final long offsetMillis;

    public TimeoutResult(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }
}
