package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class CloneNodeOp {

    public CloneNodeOp(boolean p0) {
    }
}
