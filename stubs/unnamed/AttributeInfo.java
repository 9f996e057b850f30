package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class AttributeInfo {
    public String value;
    public int bitTwoState;
    public int bitFourState;
    public int bitOneState;
}
