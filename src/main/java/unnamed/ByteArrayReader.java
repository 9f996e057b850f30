package unnamed;

/**
 * Reads big-endian values from a byte array between a position and a limit.
 */
public class ByteArrayReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteArrayReader() {
        this.data = new byte[0];
    }

    public ByteArrayReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void skipBytes(int count) {
        position += count;
    }

    public final int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | data[position++] & 0xFF;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readUnsignedInt24() {
        return (readUnsignedShort() << 8) | readUnsignedByte();
    }

    /** A 28-bit integer stored 7 bits per byte, as in ID3 sizes. */
    public final int readSynchSafeInt() {
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
    }

    public final void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Grows the array to the capacity, keeping the bytes read so far. */
    public final void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = java.util.Arrays.copyOf(data, capacity);
        }
    }
}
