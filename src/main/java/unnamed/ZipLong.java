package unnamed;

/**
 * A four-byte little-endian value of a zip header.
 */
public final class ZipLong {
    public final long value;

    public ZipLong(byte[] bytes, int offset) {
        value = (bytes[offset] & 0xFFL) | (bytes[offset + 1] & 0xFFL) << 8
                | (bytes[offset + 2] & 0xFFL) << 16 | (bytes[offset + 3] & 0xFFL) << 24;
    }

    public static byte[] a(long value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
