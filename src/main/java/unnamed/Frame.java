package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class Frame {
    public FrameContent content;

    public Frame(PublishMethod p0, BasicProperties p1, java.nio.ByteBuffer p2) {
    }
}
