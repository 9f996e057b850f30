package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class NodeCursor {
    public CursorState state;

    public Object invoke(CursorOp p0, boolean p1) {
        return null;
    }

    public void close() {
    }

    public void call(CursorOp p0) {
    }

    public Object call(NamespaceLookupOp p0) {
        return null;
    }
}
