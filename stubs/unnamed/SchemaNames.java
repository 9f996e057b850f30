package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SchemaNames {
    public static Object DEFAULT_NAMESPACES;

    public static Object readable(DateTimeType p0, Object p1) {
        return null;
    }
}
