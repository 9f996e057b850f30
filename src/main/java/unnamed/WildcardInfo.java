package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class WildcardInfo {
    public HashSet namespaces;
    public Object hasWildcard;

    public WildcardInfo(QNameSet p0, boolean p1) {
    }
}
