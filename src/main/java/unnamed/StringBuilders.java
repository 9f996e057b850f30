package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class StringBuilders {

    public static Object fromEnd(int p0, java.util.ArrayList p1) {
        return null;
    }
}
