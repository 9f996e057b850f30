package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class WildcardInfo {
    public QNameSet namespaces;
    public boolean hasWildcard;

    public WildcardInfo(QNameSet p0, boolean p1) {
    }
}
