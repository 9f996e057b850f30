package unnamed;

/**
 * Ignores the zoom events it is told of.
 */
public final class NoopListener {
    public static final NoopListener INSTANCE = new NoopListener();
}
