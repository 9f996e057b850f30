package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class FixedList {

    public static Object copyOf(ArrayList p0) {
        return null;
    }
}
