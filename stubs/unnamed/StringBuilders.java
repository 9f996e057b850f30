package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class StringBuilders {

    public static Object fromEnd(int p0, java.util.ArrayList p1) {
        return null;
    }

    /** The error for an element left over where none was expected. */
    public static IllegalStateException unexpected(java.util.Iterator rest) {
        return new IllegalStateException("Unexpected element: " + rest.next());
    }
}
