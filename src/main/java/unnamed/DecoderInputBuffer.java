package unnamed;

import java.nio.ByteBuffer;

/**
 * A buffer of one sample to decode: its data, time, offset and flags (4 marks the end of the
 * stream).
 */
public final class DecoderInputBuffer {
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public long timeUs;
    public long subsampleOffsetUs;
    public int flags;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final void clear() {
        flags = 0;
        if (data != null) {
            data.clear();
        }
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public final void flip() {
        if (data != null) {
            data.flip();
        }
    }

    /** Makes room for the bytes, keeping those already written. */
    public final void ensureCapacity(int length) {
        int position = data == null ? 0 : data.position();
        if (data == null || data.capacity() < position + length) {
            ByteBuffer bigger = ByteBuffer.allocate(position + length);
            if (data != null) {
                data.flip();
                bigger.put(data);
            }
            data = bigger;
        }
    }
}
