package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class QNameSet extends ZipDocumentPackage {
    public static final QNameSet EMPTY = new QNameSet();
    public boolean inverted;
    public java.util.HashSet namespaces;
    public java.util.Set includedNames;
    public java.util.Set excludedNames;

    public static QNameSet create(java.util.Set p0, java.util.Set p1, java.util.Set p2, java.util.Set p3) {
        return null;
    }
}
