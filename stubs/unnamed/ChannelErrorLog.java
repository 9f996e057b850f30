package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ChannelErrorLog {

    public void logError(Object p0, Throwable p1, Object p2, String p3, String p4) {
    }
}
