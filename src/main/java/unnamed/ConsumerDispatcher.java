package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ConsumerDispatcher {
    public boolean quiescing;
    public boolean shutdownStarted;
    public java.util.concurrent.CountDownLatch shutdownLatch;

    public ConsumerDispatcher(Connection p0, AmqpChannel p1, ConsumerFactory p2) {
    }

    public void setSuspended(boolean p0) {
    }

    public void enqueue(ConsumerCancelTask p0) {
    }

    public void enqueue(CancelOkTask p0) {
    }

    public void enqueue(DeliveryTask p0) {
    }
}
