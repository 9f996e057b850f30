package unnamed;

/**
 * An AMQP connection, as its channels see it.
 */
public class Connection {
    public ChannelErrorLog errorLogger;
    public ShutdownListener shutdownListener;
}
