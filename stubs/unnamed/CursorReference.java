package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class CursorReference {
    public CursorState state;

    public CursorReference(CursorWrapper2 p0, java.lang.ref.ReferenceQueue p1) {
    }
}
