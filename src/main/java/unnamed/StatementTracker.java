package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks a pooled statement as recycled once it is handed back.
 */
public final class StatementTracker {
    public final AtomicBoolean recycled = new AtomicBoolean(false);
}
