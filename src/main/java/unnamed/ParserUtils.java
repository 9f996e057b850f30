package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParserUtils {
    public ReferenceQueue referenceQueue;
    public boolean lockFree;

    public void acquire() {
    }

    public void release() {
    }

    public static Object snapshot(ParserState p0, boolean p1) {
        return null;
    }
}
