package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class FacetMessages {
    public static Object ENUMERATION;

    public static Object formatFacet(DateTimeType p0, Object p1) {
        return null;
    }
}
