package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class IoUtil {
    public static LogSink LOG;

    public static void closeQuietly(ZipDocumentPackage p0) {
    }
}
