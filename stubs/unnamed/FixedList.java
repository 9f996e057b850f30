package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class FixedList {

    public static FixedList copyOf(java.util.ArrayList p0) {
        return null;
    }
}
