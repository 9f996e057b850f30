package unnamed;

/**
 * Util class that holds a boolean value, its timestamp and a priority.
 */
public final class TimestampedFlag {
    public final long timestamp;
    public final boolean enabled;
    public final int priority;

    /**
     * @param enabled flag state
     * @param timestamp flag timestamp
     * @param priority flag priority
     */
    public TimestampedFlag(final int priority, final long timestamp, final boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.priority = priority;
    }
}
