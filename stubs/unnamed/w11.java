package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class w11 {

    public w11(byte p0) {
    }
}
