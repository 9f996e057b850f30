package unnamed;

/**
 * A two-byte value of a zip header (a header id or a length).
 */
public final class bs5 {
    public final int c;

    public bs5(int value) {
        c = value;
    }
}
