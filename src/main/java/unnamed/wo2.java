package unnamed;

/**
 * An indexed entry: the entry before it, its index and its key.
 */
public interface wo2 {
    wo2 a();

    int b();

    Object getKey();
}
