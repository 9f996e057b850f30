package unnamed;

/**
 * Base of the read-only iterators: remove is not supported.
 */
public abstract class BaseIterator {
    public final byte kind;

    public BaseIterator(byte kind) {
        this.kind = kind;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
