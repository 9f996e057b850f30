package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class OptionalValue {

    public static Object of(String p0) {
        return null;
    }
}
