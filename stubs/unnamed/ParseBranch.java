package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParseBranch extends ParseNode {
    public ParseOwner owner;
    public ParseNode firstNode;
    public ParseBranch next;

    public String lookupNamespace(String p0, boolean p1) {
        return null;
    }

    public boolean isActive() {
        return false;
    }

    public boolean matches(int p0, ParseBranch p1, Object p2, int p3, boolean p4) {
        return false;
    }
}
