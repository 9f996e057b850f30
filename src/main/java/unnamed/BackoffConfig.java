package unnamed;

/**
 * The backoff of one transport priority: the base delay and the maximum delay, in ms.
 */
public final class BackoffConfig {
    public final long baseDelay;
    public final long maxDelay;

    public BackoffConfig(long baseDelay, long maxDelay) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
    }
}
