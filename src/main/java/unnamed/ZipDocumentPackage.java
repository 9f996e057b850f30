package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ZipDocumentPackage {
    public Object relationships;
    public Object dirty;

    public void ensureRelationships() {
    }

    public void getProperties() {
    }

    public void createPart(PartName p0, Object p1, boolean p2) {
    }
}
