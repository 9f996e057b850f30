package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class StoreCursor {

    public void G(DomTextNode p0) {
    }
}
