package unnamed;

/**
 * A manifest whose streams can be filtered.
 */
public interface FilterableManifest {
    /** A copy holding only the given streams. */
    Object copy(java.util.List streamKeys);
}
