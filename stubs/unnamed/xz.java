package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class xz extends RuntimeException {

    public xz(byte p0) {
    }
}
