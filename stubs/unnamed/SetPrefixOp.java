package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SetPrefixOp {

    public SetPrefixOp(String p0, byte p1) {
    }
}
