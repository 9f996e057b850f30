package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ErrorFormatter {
    public static Object TYPE_LABEL;

    public static Object format(DateTimeType p0, Object p1) {
        return null;
    }
}
