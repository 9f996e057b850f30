package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class xk0 {

    public void G(DomTextNode p0) {
    }
}
