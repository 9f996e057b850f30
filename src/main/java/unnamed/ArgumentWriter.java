package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes the arguments of an AMQP method: strings with a length prefix, integers big-endian, and
 * consecutive bits packed into one octet.
 */
public final class ArgumentWriter {
    public final ValueWriter output;
    public int bitAccumulator;
    public int bitMask = 1;
    public boolean needBitFlush;

    public ArgumentWriter(ValueWriter output) {
        this.output = output;
    }

    private DataOutputStream out() {
        return output.stream;
    }

    public final void flushBits() throws IOException {
        if (needBitFlush) {
            out().writeByte(bitAccumulator);
            bitAccumulator = 0;
            bitMask = 1;
            needBitFlush = false;
        }
    }

    public final void writeBit(boolean bit) throws IOException {
        if (bitMask > 0x80) {
            flushBits();
        }
        if (bit) {
            bitAccumulator |= bitMask;
        }
        bitMask <<= 1;
        needBitFlush = true;
    }

    public final void writeBoolean(boolean value) throws IOException {
        writeBit(value);
    }

    public final void writeShortString(String value) throws IOException {
        flushBits();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out().writeByte(bytes.length);
        out().write(bytes);
    }

    public final void writeString(String value) throws IOException {
        writeShortString(value);
    }

    public final void writeInt(int value) throws IOException {
        flushBits();
        out().writeShort(value);
    }

    public final void writeLongString(ByteArrayWrapper value) throws IOException {
        flushBits();
        out().writeInt(value.bytes.length);
        out().write(value.bytes);
    }
}
