package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class NamespaceLookupOp {

    public NamespaceLookupOp(NodeCursor p0, String p1, byte p2) {
    }
}
