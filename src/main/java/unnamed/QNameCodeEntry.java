package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class QNameCodeEntry {

    public QNameCodeEntry(javax.xml.namespace.QName p0, int p1) {
    }
}
