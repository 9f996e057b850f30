/*
 * Pairs a long time value with a payload, both fixed at construction.
 */
package unnamed;

public final class TimedItem {
    public final long time;
    public final TimedItemPayload payload;

    public TimedItem(long time, TimedItemPayload payload) {
        this.time = time;
        this.payload = payload;
    }
}
