package unnamed;

/**
 * Holds the format read from a sample queue.
 */
public final class FormatHolder {
    public Object format;
}
