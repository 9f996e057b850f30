package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class n11 {

    public n11(boolean p0) {
    }
}
