package unnamed;

/**
 * A field of raw bytes with a key, read from a byte range and written back as bytes.
 */
public interface BufferSource {
    UnsignedShort getKey();

    void setRange(int from, int length, byte[] bytes);

    byte[] toByteArray();

    byte[] toBytes();

    UnsignedShort toBuffer();

    UnsignedShort toBuffer2();
}
