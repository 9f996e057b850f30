package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ByteOutputBuffer {
    public static int defaultSize;

    public ByteOutputBuffer(ByteOutputBufferBuilder p0) {
    }
}
