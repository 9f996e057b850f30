package unnamed;

/**
 * A schema QName and its code (OpcodeFunction 25-28 read them as the map's key and value).
 */
public class QNameCodeEntry {
    public final javax.xml.namespace.QName value;
    public final int count;

    public QNameCodeEntry(javax.xml.namespace.QName p0, int p1) {
        this.value = p0;
        this.count = p1;
    }
}
