package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SchemaConstants {
    public static Object PREFIXES;

    public static Object describe(DateTimeType p0, Object p1) {
        return null;
    }
}
