package unnamed;

/**
 * An eight-byte little-endian value of a zip header.
 */
public final class ZipEightByteInteger {
    public final long value;

    public ZipEightByteInteger(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        this.value = value;
    }

    public static byte[] a(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
