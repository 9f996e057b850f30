package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParserUtils {
    public java.lang.ref.ReferenceQueue referenceQueue;
    public boolean lockFree;

    public void acquire() {
    }

    public void release() {
    }

    public static ParserUtils snapshot(ParserState p0, boolean p1) {
        return null;
    }
}
