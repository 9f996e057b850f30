package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class QNameSetBuilder {
    public boolean inverted;
    public HashSet namespaces;
    public Set includedNames;
    public Set excludedNames;

    public static Object namespaceOf(QName p0) {
        return null;
    }

    public static void pruneNames(HashSet p0, Set p1, Object p2) {
    }

    public static void pruneNames(Set p0, HashSet p1, Object p2) {
    }
}
