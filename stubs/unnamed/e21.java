package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class e21 extends RuntimeException {

    public e21(byte p0) {
    }
}
