package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ChannelExceptionLogger {

    public static Object log(AmqpChannel p0, Throwable p1, String p2, String p3) {
        return null;
    }
}
