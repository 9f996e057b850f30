package unnamed;

/**
 * The base of an AMQP channel: its connection and number, and the lock its state is kept under.
 */
public abstract class BaseChannel {
    public java.util.concurrent.locks.ReentrantLock stateLock;
    public int channelNumber;
    public java.util.concurrent.locks.Condition stateCondition;
    public boolean flowPaused;
    public int rpcTimeout;
    public Connection connection;

    public BaseChannel(Connection p0, int p1) {
        this.connection = p0;
        this.channelNumber = p1;
        this.stateCondition = stateLock.newCondition();
    }

    public void pauseConsumers() {
    }

    public boolean processFrame(Frame p0) {
        return false;
    }

    public void completeShutdown() {
    }

    public boolean isOpen() {
        return false;
    }

    public GetResponse getMessage(String p0) {
        return null;
    }

    public void close() {
    }

    public void closeAndNotify(ShutdownSignal p0, boolean p1, boolean p2) {
    }

    public DeclareOk queueDeclare(String p0, String p1) {
        return null;
    }

    public DeclareWithOptionsOk declareServerNamedQueue() {
        return null;
    }

    public String consume(String p0, ActionDispatcher p1, ErrorLogger p2) {
        return null;
    }

    public void requestRecover(long p0) {
    }

    public void publish(String p0, byte[] p1) throws java.io.IOException {
    }

    public ShutdownSignal getShutdownSignal() {
        return null;
    }

    public void abortPending() {
    }

    public void enqueueContinuation(Continuation p0) {
    }

    public void finalizeShutdown(ShutdownSignal p0) {
    }

    public void transmitFrame(Frame p0) {
    }

    public Frame sendRequest(MethodPayload p0) {
        return null;
    }

    public void sendMethod(MethodPayload p0) {
    }

    public void sendWithoutWait(MethodPayload p0) {
    }

    public void transmit(MethodPayload p0, Continuation p1) {
    }

    public void enqueueRpc(MethodPayload p0, Continuation p1) {
    }
}
