package unnamed;

/**
 * Base of a state handle: whether it holds nothing.
 */
public abstract class Handle {
    public abstract boolean isEmpty();
}
