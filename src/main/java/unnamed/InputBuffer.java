package unnamed;

import java.nio.ByteBuffer;

/**
 * A buffer of encoded data to decode, with its time and subsample offset.
 */
public class InputBuffer {
    public ByteBuffer data;
    public long timeUs;
    public long subsampleOffsetUs = Long.MAX_VALUE;

    public final void ensureCapacity(int capacity) {
        if (data == null || data.capacity() < capacity) {
            data = ByteBuffer.allocate(capacity);
        }
    }
}
