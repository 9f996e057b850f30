package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class tj2 {
    public Object b;
    public Object a;
}
