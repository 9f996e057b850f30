package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class QNameSetBuilder {
    public boolean inverted;
    public java.util.HashSet namespaces;
    public java.util.Set includedNames;
    public java.util.Set excludedNames;

    public static String namespaceOf(javax.xml.namespace.QName p0) {
        return null;
    }

    public static void pruneNames(java.util.HashSet p0, java.util.Set p1, Object p2) {
    }

    public static void pruneNames(java.util.Set p0, java.util.HashSet p1, Object p2) {
    }
}
