package unnamed;

/**
 * Set once its task is to stop.
 */
public final class CancellationToken {
    public volatile boolean cancelled;
}
