package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class o11 {

    public o11(String p0, byte p1) {
    }
}
