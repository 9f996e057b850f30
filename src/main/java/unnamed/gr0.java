package unnamed;

/**
 * Holds the format read from a sample queue.
 */
public final class gr0 {
    public Object format;
}
