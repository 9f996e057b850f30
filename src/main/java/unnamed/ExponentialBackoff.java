/*
 * Computes a retry deadline in wall-clock milliseconds from a base delay and a cap, both read from
 * FlagRegistry. The constructor computes the first deadline with retryCount 1, which means the
 * base delay itself.
 */
package unnamed;

// Exponential backoff with cap: deadline = min(maxMs, baseMs * 2^(retryCount - 1)) + now
public final class ExponentialBackoff {
    public final EventSink clock;
    public int retryCount = 1;
    public long deadline;

    public ExponentialBackoff(EventSink eventSink) {
        this.clock = eventSink;
        this.deadline = computeDeadline();
    }

    public final long computeDeadline() {
        EventSink sink = clock;
        Preconditions2.checkNotNull(sink);
        long delay = (Long) FlagRegistry.backoffBaseDelay.get(null);
        long cap = (Long) FlagRegistry.backoffMaxDelay.get(null);

        // With retryCount 3 and base 100, the delay doubles to 200 and then 400. A doubling that
        // reaches the cap, or overflows to a negative number, is set to the cap and the loop
        // stops.
        for (int doublings = 1; doublings < retryCount; doublings++) {
            delay += delay;
            if (delay < cap && delay >= 0) continue;
            delay = cap;
            break;
        }

        sink.getClock().getClass();
        long nowMs = System.currentTimeMillis();
        return Math.min(delay, cap) + nowMs;
    }
}
