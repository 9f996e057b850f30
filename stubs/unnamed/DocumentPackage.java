package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DocumentPackage {
    public int mode;

    public void close() {
    }

    public static ZipDocumentPackage create(ByteOutputBuffer p0) {
        return null;
    }
}
