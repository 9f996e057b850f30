package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class TextNodeOwner {
    public Object q;
    public DomTextNode r;
}
