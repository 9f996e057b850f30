package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ValidationErrors {

    public static void report(String p0, Object[] p1) {
    }
}
