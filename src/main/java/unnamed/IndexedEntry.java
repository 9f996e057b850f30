package unnamed;

/**
 * An indexed entry: the entry before it, its index and its key.
 */
public interface IndexedEntry {
    IndexedEntry a();

    int b();

    Object getKey();
}
