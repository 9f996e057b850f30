package unnamed;

/**
 * The context of the current thread.
 */
public interface ThreadContext {
}
