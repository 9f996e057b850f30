package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParseBranch {
    public Object owner;
    public ParseNode firstNode;
    public ParseBranch next;

    public Object lookupNamespace(String p0, boolean p1) {
        return null;
    }

    public Object isActive() {
        return null;
    }

    public Object matches(int p0, ParseBranch p1, Object p2, int p3, boolean p4) {
        return null;
    }
}
