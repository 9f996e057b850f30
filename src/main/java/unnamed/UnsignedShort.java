package unnamed;

/**
 * A 16-bit unsigned value, such as a key or a length.
 */
public final class UnsignedShort {
    public final int value;

    public UnsignedShort(int value) {
        this.value = value & 0xFFFF;
    }

    /** The length of data, 0 for none. */
    public static UnsignedShort lengthOf(byte[] data) {
        return new UnsignedShort(data == null ? 0 : data.length);
    }
}
