package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class LogProvider {

    public static void getLogger(Class p0) {
    }
}
