package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the arguments of an AMQP method, the inverse of ArgumentWriter.
 */
public final class MethodReader {
    public final DataInputStream in;
    public int bits;
    public int bitMask = 0x100;

    public MethodReader(DataInputStream in) {
        this.in = in;
    }

    public final int readInt() throws IOException {
        bitMask = 0x100;
        return in.readUnsignedShort();
    }

    public final String readString() throws IOException {
        bitMask = 0x100;
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public final boolean readBoolean() throws IOException {
        if (bitMask > 0x80) {
            bits = in.readUnsignedByte();
            bitMask = 1;
        }
        boolean bit = (bits & bitMask) != 0;
        bitMask <<= 1;
        return bit;
    }

    public final ByteArrayWrapper readLongString() throws IOException {
        bitMask = 0x100;
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new ByteArrayWrapper(bytes);
    }
}
