package unnamed;

/**
 * Reads bits, most significant first, from a byte array.
 */
public final class BitReader {
    public byte[] data;
    public int byteLimit;
    public int byteOffset;
    public int bitOffset;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public final int bitsLeft() {
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    public final void setPosition(int position) {
        byteOffset = position / 8;
        bitOffset = position % 8;
    }

    public final int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | ((data[byteOffset] >> (7 - bitOffset)) & 1);
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return value;
    }

    public final void byteAlign() {
        if (bitOffset != 0) {
            bitOffset = 0;
            byteOffset++;
        }
    }
}
