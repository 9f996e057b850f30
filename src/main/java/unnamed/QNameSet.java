package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class QNameSet {
    public static QNameSet EMPTY;
    public boolean inverted;
    public HashSet namespaces;
    public Set includedNames;
    public Set excludedNames;

    public static Object create(Set p0, Set p1, Set p2, Set p3) {
        return null;
    }
}
