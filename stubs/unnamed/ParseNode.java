package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParseNode {
    public ParseBranch next;
    public int index;
    public Object type;
    public String value;
    public ParseBranch branch;
}
