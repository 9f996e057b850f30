package unnamed;

/**
 * Something that is shut down when its owner's lifecycle ends.
 */
public interface ClosableTarget {
    void shutdown();
}
