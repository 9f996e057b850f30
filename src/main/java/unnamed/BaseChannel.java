package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The base of an AMQP channel: its connection and number, its open state, and its RPCs. One RPC
 * is outstanding at a time; the frame that a subclass's processFrame does not consume is its
 * reply.
 */
public abstract class BaseChannel {
    public final ReentrantLock stateLock = new ReentrantLock();
    public final Condition stateCondition = stateLock.newCondition();
    public final Connection connection;
    public final int channelNumber;
    public boolean flowPaused;
    public int rpcTimeout;
    public ShutdownSignal shutdownSignal;
    public Continuation activeRpc;

    public BaseChannel(Connection connection, int channelNumber) {
        this.connection = connection;
        this.channelNumber = channelNumber;
    }

    public abstract boolean processFrame(Frame frame);

    public abstract void pauseConsumers();

    public abstract GetResponse getMessage(String queue);

    public abstract void close();

    public abstract DeclareOk queueDeclare(String queue, String exclusive);

    public abstract DeclareWithOptionsOk declareServerNamedQueue();

    public abstract String consume(String queue, ActionDispatcher onDelivery, ErrorLogger warn);

    public abstract void requestRecover(long deliveryTag);

    public abstract void publish(String exchange, byte[] body) throws java.io.IOException;

    /** Handles a frame from the broker: the subclass's, else the reply to the outstanding RPC. */
    public final void handleFrame(Frame frame) {
        if (!processFrame(frame)) {
            Continuation k = takeActiveRpc();
            if (k != null) {
                k.complete(k.transform(frame));
            }
        }
    }

    public final boolean isOpen() {
        return shutdownSignal == null;
    }

    public final ShutdownSignal getShutdownSignal() {
        return shutdownSignal;
    }

    /** Marks the channel closed; the outstanding RPC is told when notifyRpc is set. */
    public void closeAndNotify(ShutdownSignal signal, boolean notifyRpc, boolean lockHeld) {
        if (!lockHeld) {
            stateLock.lock();
        }
        try {
            if (shutdownSignal == null) {
                shutdownSignal = signal;
            }
            stateCondition.signalAll();
        } finally {
            if (!lockHeld) {
                stateLock.unlock();
            }
        }
        if (notifyRpc) {
            abortPending();
        }
    }

    public final void finalizeShutdown(ShutdownSignal signal) {
        if (shutdownSignal == null) {
            shutdownSignal = signal;
        }
    }

    public final void completeShutdown() {
        connection.outbound.clear();
    }

    /** Ends the outstanding RPC with the shutdown signal as its result. */
    public final void abortPending() {
        Continuation k = takeActiveRpc();
        if (k != null) {
            k.complete(shutdownSignal);
        }
    }

    /** Takes the outstanding RPC under the lock and wakes the callers waiting to send theirs. */
    private Continuation takeActiveRpc() {
        stateLock.lock();
        try {
            Continuation k = activeRpc;
            activeRpc = null;
            stateCondition.signalAll();
            return k;
        } finally {
            stateLock.unlock();
        }
    }

    /** Waits until no RPC is outstanding, then makes this one the outstanding one. */
    public void enqueueContinuation(Continuation k) {
        stateLock.lock();
        try {
            while (activeRpc != null && isOpen()) {
                stateCondition.awaitUninterruptibly();
            }
            if (!isOpen()) {
                throw shutdownSignal;
            }
            activeRpc = k;
        } finally {
            stateLock.unlock();
        }
    }

    public final void enqueueRpc(MethodPayload method, Continuation k) {
        enqueueContinuation(k);
        transmit(method, null);
    }

    /** Sends the method and waits for its reply. */
    public final Frame sendRequest(MethodPayload method) {
        Continuation k = new Continuation();
        enqueueRpc(method, k);
        try {
            Object reply = k.awaitResult();
            if (reply instanceof ShutdownSignal) {
                throw (ShutdownSignal) reply;
            }
            return (Frame) reply;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public final void sendMethod(MethodPayload method) {
        transmit(method, null);
    }

    public final void sendWithoutWait(MethodPayload method) {
        transmit(method, null);
    }

    /** Sends the method; a continuation given here waits for its reply. */
    public final void transmit(MethodPayload method, Continuation k) {
        if (k != null) {
            activeRpc = k;
        }
        transmitFrame(new Frame(method, null, null));
    }

    public final void transmitFrame(Frame frame) {
        connection.write(frame);
    }
}
