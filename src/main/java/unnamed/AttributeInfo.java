package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class AttributeInfo {
    public String value;
    public Object bitTwoState;
    public Object bitFourState;
    public Object bitOneState;
}
