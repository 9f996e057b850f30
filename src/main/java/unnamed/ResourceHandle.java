package unnamed;

/**
 * An open resource that is closed when its producer finishes.
 */
public interface ResourceHandle {
    void close();
}
