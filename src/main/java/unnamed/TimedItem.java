package unnamed;

/**
 * Immutable pairing of a long time value with a payload.
 */
public final class TimedItem {
    public final long time;
    public final Payload2 payload;

    public TimedItem(long time, Payload2 payload) {
        this.time = time;
        this.payload = payload;
    }
}
