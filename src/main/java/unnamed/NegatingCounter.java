package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Atomic counter with resetting capabilities.
 */
public final class NegatingCounter
    extends SharedEmpties
{
    public static final int ZERO = 0;

    static {
        new ResetToken((byte) 3);
    }

    /**
     * Starts at -1, so a reset before any other change leaves it at 1.
     */
    public final AtomicLong counter = new AtomicLong(-1);

    // Turns a negative value into its positive counterpart, never going below zero
    @Override
    public final void reset() {
        counter.set(Math.max(-counter.get(), ZERO));
    }
}
