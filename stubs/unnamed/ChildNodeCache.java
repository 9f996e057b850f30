package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ChildNodeCache {
    public Object b;
    public Object a;
}
