package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class r53 {
    public Object q;
    public DomTextNode r;
}
