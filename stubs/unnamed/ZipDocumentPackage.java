package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ZipDocumentPackage extends DocumentPackage {
    public PackageRelationships relationships;
    public boolean dirty;

    public void ensureRelationships() {
    }

    public PackageProperties getProperties() {
        return null;
    }

    public void createPart(PartName p0, Object p1, boolean p2) {
    }
}
