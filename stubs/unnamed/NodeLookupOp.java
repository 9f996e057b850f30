package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class NodeLookupOp {

    public NodeLookupOp(byte p0) {
    }
}
