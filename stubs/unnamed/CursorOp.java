package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class CursorOp {

    public CursorOp(NodeCursor p0, byte p1) {
    }
}
