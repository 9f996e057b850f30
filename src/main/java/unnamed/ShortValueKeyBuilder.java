package unnamed;

/**
 * Builds a ShortValueKey.
 */
public final class ShortValueKeyBuilder {
    public long value;
}
