package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class AbstractNodeAdapter {

    public DateTimeType getNode() {
        return null;
    }

    public void configure(boolean p0, boolean p1) {
    }

    public boolean matchesNode(NodeAdapter p0) {
        return false;
    }

    public TypeInfo getTypeInfo() {
        return null;
    }

    public String getAttributeValue(javax.xml.namespace.QName p0) {
        return null;
    }

    public int getAttributeFlags(javax.xml.namespace.QName p0) {
        return 0;
    }

    public void clearState() {
    }

    public void addText(String p0) {
    }
}
