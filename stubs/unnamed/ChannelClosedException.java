package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ChannelClosedException extends RuntimeException {

    public ChannelClosedException(Object p0, Object p1) {
    }
}
