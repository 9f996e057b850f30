package unnamed;

/**
 * A two-byte value of a zip header (a header id or a length).
 */
public final class ZipShort {
    public final int value;

    public ZipShort(int value) {
        this.value = value;
    }
}
