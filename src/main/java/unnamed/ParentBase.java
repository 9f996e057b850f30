package unnamed;

/**
 * Base of a node: its parent.
 */
public abstract class ParentBase {
    public final Object parent;

    public ParentBase(Object parent) {
        this.parent = parent;
    }
}
