package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * An AMQP connection, as its channels see it: where their errors and shutdowns are reported, and
 * the frames they send, queued for the connection's writer.
 */
public class Connection {
    public ChannelErrorLog errorLogger = new ChannelErrorLog();
    public ShutdownListener shutdownListener;
    public final LinkedBlockingQueue<Frame> outbound = new LinkedBlockingQueue<>();

    public void write(Frame frame) {
        outbound.add(frame);
    }
}
