package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DocumentPackage {
    public Object mode;

    public void close() {
    }

    public static Object create(ByteOutputBuffer p0) {
        return null;
    }
}
