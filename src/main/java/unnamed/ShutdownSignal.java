package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ShutdownSignal extends RuntimeException {

    public ShutdownSignal(boolean p0, boolean p1, ChannelClose p2, AmqpChannel p3) {
    }
}
