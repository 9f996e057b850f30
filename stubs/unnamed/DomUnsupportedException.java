package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DomUnsupportedException extends RuntimeException {

    public DomUnsupportedException(byte p0) {
    }
}
