/*
 * Receives channel methods from the connection through processFrame and routes them. Deliveries,
 * server cancels and cancel replies become tasks on a ConsumerDispatcher; acks and nacks shrink
 * the set of unconfirmed publish sequence numbers; flow changes update flowPaused; a server close
 * shuts the channel down. Client calls such as publish, consume, queue declares, get and close go
 * out through the inherited sendRequest, enqueueRpc, transmit and sendWithoutWait helpers, most
 * state changes under stateLock. Consumers live in a synchronized map keyed by tag, and
 * shutdownConsumers hands a snapshot of it to one shutdown task. Checked exceptions are rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.MetricsCollector;
import com.rabbitmq.client.impl.ConsumerWorkService;
import com.rabbitmq.client.impl.WorkPoolFullException;
import com.rabbitmq.client.observation.ObservationCollector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Channel that dispatches deliveries, cancellations and confirms to its consumers.
 * Channel state is guarded by <code>stateLock</code>.
 */
public class AmqpChannel extends BaseChannel {
    public static final Logger LOG = LoggerFactory.getLogger(AmqpChannel.class);

    /**
     * The consumer dispatcher for this channel.
     */
    public final ConsumerDispatcher consumerDispatcher;

    /**
     * Registered consumers by consumer tag.
     */
    public final Map consumers = Collections.synchronizedMap(new HashMap());

    /**
     * Read only in processFrame when a returned message arrives; nothing in this class adds to it.
     */
    public final CopyOnWriteArrayList returnListeners = new CopyOnWriteArrayList();
    /**
     * Checked for BasicAck and BasicNack frames before handleAck updates the unconfirmed set.
     */
    public final CopyOnWriteArrayList confirmListeners = new CopyOnWriteArrayList();
    public final MetricsCollector metricsCollector;
    /**
     * Latch of the consumer dispatcher's shutdown, set when the channel shuts down.
     */
    public volatile CountDownLatch shutdownLatch = null;
    public final ObservationCollector observationCollector;

    /**
     * Class constructor.
     *
     * @param connection the connection associated with this channel
     * @param channelNumber the channel number to be associated with this channel
     * @param consumerScheduler passed to the consumer dispatcher
     * @param metricsCollector kept by this channel
     * @param observationCollector kept by this channel
     */
    public AmqpChannel(Connection connection,
                       int channelNumber,
                       ConsumerWorkService consumerScheduler,
                       MetricsCollector metricsCollector,
                       ObservationCollector observationCollector) {
        super(connection, channelNumber);
        // The dispatcher receives this channel before metricsCollector and observationCollector are assigned.
        this.consumerDispatcher = new ConsumerDispatcher(connection, this, consumerScheduler);
        this.metricsCollector = metricsCollector;
        this.observationCollector = observationCollector;
    }

    /**
     * Takes stateLock like enqueueContinuation, which also suspends the dispatcher, so the two
     * suspensions do not interleave with other state changes.
     */
    @Override
    public final void pauseConsumers() {
        stateLock.lock();
        try {
            consumerDispatcher.setSuspended(true);
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Handles methods that arrive on this channel.
     *
     * @param frame the frame to process
     * @return <code>false</code> if the method is not consumed here
     */
    @Override
    public final boolean processFrame(Frame frame) {
        // Method types are tested in a fixed order: a ChannelClose is handled whether or not the
        // channel is open, the other types only while it is open.
        try {
            MethodPayload method = frame.content.getMethod();
            if (method instanceof ChannelClose) {
                // Its two flags are both false, unlike the signal built in closeChannel, which
                // sets the second.
                ShutdownSignal signal = new ShutdownSignal(false,
                        false, frame.content.getMethod(), this);
                stateLock.lock();
                try {
                    // Consumers are shut down and ChannelCloseOk sent while stateLock is held; the
                    // nested finally ensures the listener and finalizeShutdown run and the lock is
                    // released even if sending fails.
                    closeAndNotify(signal, true, false);
                    sendMethod(new ChannelCloseOk());
                } finally {
                    try {
                        notifyShutdownListener();
                        finalizeShutdown(signal);
                    } finally {
                        stateLock.unlock();
                    }
                }
                // Runs after stateLock is released and only if the block above completed without
                // throwing.
                completeShutdown();
                return true;
            }
            // While the channel is closed, every method except ChannelCloseOk is reported as
            // consumed and dropped; ChannelCloseOk falls through to return false.
            if (isOpen()) {
                if (method instanceof BasicDeliver) {
                    BasicDeliver delivery = (BasicDeliver) method;
                    handleDelivery(frame, delivery);
                    return true;
                } else if (method instanceof ReturnMethod) {
                    try {
                        // Listener entries are never invoked: a null entry fails with a
                        // NullPointerException and any other with a ClassCastException.
                        Iterator iterator = this.returnListeners.iterator();
                        if (iterator.hasNext()) {
                            if (iterator.next() == null) {
                                frame.content.getProperties();
                                frame.content.getBody();
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        }
                    } catch (Throwable ex) {
                        // The exception from the listener check is logged, and the returned
                        // message still counts as handled.
                        ChannelExceptionLogger.log(this, ex,
                                "ReturnListener.handleReturn",
                                "ReturnListener.handleReturn");
                    }
                    return true;
                } else if (method instanceof AckMethod) {
                    // Here AckMethod carries the flow state: active=false sets flowPaused to true,
                    // and the reply sent back echoes the resulting state, so it is
                    // ChannelFlow(false).
                    AckMethod flow = (AckMethod) method;
                    stateLock.lock();
                    try {
                        this.flowPaused = !flow.active;
                        sendWithoutWait(new ChannelFlow(!this.flowPaused));
                        // Signals every waiter on stateCondition once flowPaused has its new
                        // value, still under stateLock.
                        this.stateCondition.signalAll();
                    } finally {
                        stateLock.unlock();
                    }
                    return true;
                } else if (method instanceof BasicAck) {
                    BasicAck ack = (BasicAck) method;
                    try {
                        // Same as for return listeners: entries are never invoked.
                        Iterator iterator = this.confirmListeners.iterator();
                        if (iterator.hasNext()) {
                            if (iterator.next() == null) {
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        }
                    } catch (Throwable ex) {
                        ChannelExceptionLogger.log(this, ex,
                                "ConfirmListener.handle{N,A}ck",
                                "ConfirmListener.handle{N,A}ck");
                    }
                    // Runs whether or not the listener check threw, because that exception is
                    // caught above; the final false marks this as an ack.
                    handleAck(ack.deliveryTag, ack.multiple, false);
                    return true;
                } else if (method instanceof BasicNack) {
                    BasicNack nack = (BasicNack) method;
                    try {
                        Iterator iterator = this.confirmListeners.iterator();
                        if (iterator.hasNext()) {
                            if (iterator.next() == null) {
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        }
                    } catch (Throwable ex) {
                        ChannelExceptionLogger.log(this, ex,
                                "ConfirmListener.handle{N,A}ck",
                                "ConfirmListener.handle{N,A}ck");
                    }
                    // Same path as an ack except that true marks a nack, which clears allAcked in
                    // handleAck.
                    handleAck(nack.deliveryTag, nack.multiple, true);
                    return true;
                } else if (method instanceof ConsumerCancel) {
                    // The loop runs over a snapshot of the map, so removing the cancelled tag
                    // inside it does not disturb the iteration.
                    String cancelledTag = ((ConsumerCancel) method).consumerTag;
                    for (Map.Entry entry
                            : (Set<Map.Entry>) MapSnapshots.snapshot(this.consumers).entrySet()) {
                        ConsumerDispatcher dispatcher = this.consumerDispatcher;
                        TypedByteHolder consumer = (TypedByteHolder) entry.getValue();
                        String consumerTag = (String) entry.getKey();
                        // Only the consumer the server cancelled is told, and it is removed.
                        if (!consumerTag.equals(cancelledTag)) {
                            continue;
                        }
                        this.consumers.remove(consumerTag);
                        ConsumerCancelTask task = new ConsumerCancelTask(consumer, consumerTag);
                        // A quiescing dispatcher drops the task, but the consumer has already been
                        // removed from the map.
                        if (!dispatcher.quiescing) {
                            dispatcher.enqueue(task);
                        }
                    }
                    return true;
                } else if (method instanceof CancelOk) {
                    CancelOk consumeOk = (CancelOk) method;
                    String consumerTag = consumeOk.consumerTag;
                    // Removing an unregistered tag returns null, which leads to the warning below
                    // instead of a task.
                    TypedByteHolder consumer = (TypedByteHolder) this.consumers.remove(consumerTag);
                    if (consumer != null) {
                        try {
                            ConsumerDispatcher dispatcher = this.consumerDispatcher;
                            CancelOkTask task = new CancelOkTask(dispatcher, consumer, consumerTag, (byte) 1);
                            if (!dispatcher.quiescing) {
                                dispatcher.enqueue(task);
                            }
                        } catch (WorkPoolFullException ex) {
                            throw ex;
                        } catch (Throwable ex) {
                            connection.errorLogger.logError(this, ex, consumer, consumerTag,
                                    "handleCancel");
                        }
                    } else {
                        LOG.warn("Could not cancel consumer with unknown tag {}", consumerTag);
                    }
                    return true;
                }
            } else if (!(method instanceof ChannelCloseOk)) {
                return true;
            }
            // Reached for ChannelCloseOk on a closed channel and for unmatched methods.
            return false;
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked ones included, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends a get request and casts the method of the reply frame to GetResponse; any other reply
     * type fails with ClassCastException.
     */
    public final GetResponse getMessageInternal(String queue, String autoAck) {
        return (GetResponse) sendRequest(new GetRequest(0,
                        queue,
                        autoAck,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null)).content.getMethod();
    }

    /**
     * Removes confirmed sequence numbers and wakes waiters once none are left.
     */
    public final void handleAck(long deliveryTag, boolean multiple, boolean nack) {
        // With multiple set, headSet(deliveryTag + 1) selects every tag up to and including
        // deliveryTag. Example: set {3,4,5,7} with tag 5 leaves {7}. Without multiple, only the
        // exact tag is removed, and an unknown tag leaves the set unchanged.
        SortedSet<Long> unconfirmedSet = this.unconfirmedSet;
        if (multiple) {
            unconfirmedSet.headSet(deliveryTag + 1L).clear();
        } else {
            unconfirmedSet.remove(deliveryTag);
        }

        // Once false, allAcked stays false; waiters are woken only when the set becomes empty,
        // under the set's own monitor as notifyAll requires.
        synchronized (this.unconfirmedSet) {
            allAcked = allAcked && !nack;
            if (unconfirmedSet.isEmpty()) {
                unconfirmedSet.notifyAll();
            }
        }

    }

    public void handleDelivery(
            Frame frame,
            BasicDeliver basicDeliver) {
        // Looks up the consumer by the delivery's tag; an unknown tag is reported through
        // throwIllegalState instead of being dispatched.
        TypedByteHolder consumer = (TypedByteHolder) this.consumers.get(basicDeliver.consumerTag);
        if (consumer != null) {
            Envelope envelope = new Envelope(basicDeliver.deliveryTag, basicDeliver.redelivered,
                        basicDeliver.exchange, basicDeliver.routingKey);
            try {
                ConsumerDispatcher dispatcher = this.consumerDispatcher;
                String consumerTag = basicDeliver.consumerTag;
                BasicProperties properties = frame.content.getProperties();
                byte[] body = frame.content.getBody();
                DeliveryTask task = new DeliveryTask(dispatcher, consumer, consumerTag,
                        envelope, properties, body);
                // While the dispatcher is quiescing, the delivery is dropped without error.
                if (!dispatcher.quiescing) {
                    dispatcher.enqueue(task);
                }
            } catch (WorkPoolFullException ex) {
                // A full work pool propagates to the caller; other failures while building or
                // enqueuing the task are logged against the consumer.
                throw ex;
            } catch (Throwable ex) {
                connection.errorLogger.logError(this, ex, consumer, basicDeliver.consumerTag,
                        "handleDelivery");
            }
        } else {
            // No such consumer tag is known...
            MultiHandler.throwIllegalState(
                    "Unsolicited delivery - see Channel.setDefaultConsumer to handle this" +
                            " case.");
        }
    }

    @Override
    public final GetResponse getMessage(String queue) {
        return getMessageInternal(queue, String.valueOf(2));
    }

    /**
     * Close this channel.
     */
    @Override
    public final void close() {
        closeChannel("OK");
    }

    /**
     * Closes with the second flag always set, then shuts the consumers down.
     */
    @Override
    public final void closeAndNotify(ShutdownSignal signal, boolean notifyRpc, boolean lockHeld) {
        // shutdownConsumers runs after the base close, on every path through this method.
        super.closeAndNotify(signal, true, lockHeld);
        shutdownConsumers();
    }

    @Override
    public final DeclareOk queueDeclare(String queue, String exclusive) {
        return queueDeclareInternal(queue, exclusive, "");
    }

    public final DeclareOk queueDeclareInternal(String queue, String exclusive,
                                                String autoDelete) {
        // Names of up to 255 characters are sent; a 300-character name fails before any request is
        // built.
        if (queue.length() <= 255) {
            return (DeclareOk) sendRequest(
                    new DeclareMethod(0,
                            queue,
                            exclusive,
                            autoDelete,
                            false,
                            null)).content.getMethod();
        } else {
            MultiHandler.throwIllegalArgument(
                "queue name must be no more than 255 characters long");
            return null;
        }
    }

    public final DeclareWithOptionsOk queueDeclareWithOptions(
            String queue,
            boolean passive,
            boolean exclusive) {
        // Same 255-character limit as queueDeclareInternal, checked before the request is built.
        if (queue.length() <= 255) {
            return (DeclareWithOptionsOk) sendRequest(
                    new DeclareWithOptionsMethod(0, queue,
                            false,
                            false,
                            passive,
                            exclusive,
                            false,
                            null)).content.getMethod();
        } else {
            MultiHandler.throwIllegalArgument(
                "queue name must be no more than 255 characters long");
            return null;
        }
    }

    @Override
    public final DeclareWithOptionsOk declareServerNamedQueue() {
        // Sends an empty name with passive and exclusive both true; the length check always passes
        // for it.
        return queueDeclareWithOptions("", true, true);
    }

    /**
     * Registers a consumer on the given queue.
     *
     * @param queue the name of the queue
     * @param onDelivery handler passed to the consumer
     * @param warn handler passed to the consumer
     * @return the consumer tag returned by the continuation
     */
    @Override
    public final String consume(
            String queue,
            ActionDispatcher onDelivery,
            ErrorLogger warn) {
        // Passes an empty consumer tag and a new consumer built from the two handlers; the tag
        // returned comes from the continuation's result.
        return rpcCall(queue, "",
                new TypedByteHolder(warn, onDelivery, (byte) 1));
    }

    @Override
    public void requestRecover(long deliveryTag) {
        // Sends a BasicAck for deliveryTag with multiple set to false and does not wait for a
        // reply.
        sendWithoutWait(new BasicAck(
                false,
                deliveryTag));
    }

    /**
     * Publishes a body with the default properties, tracking its sequence number when
     * tracking is enabled.
     */
    @Override
    public final void publish(String exchange, byte[] body) throws IOException {
        // A null body is passed on as a null buffer rather than an empty one.
        ByteBuffer buffer = body == null ? null : ByteBuffer.wrap(body);
        long seqNo = this.nextPublishSeqNo;
        // Publishes are tracked only while nextPublishSeqNo is positive. Example: with it at 5,
        // the number 5 is added to unconfirmedSet and the field becomes 6; with it at 0, nothing
        // is recorded.
        if (seqNo > 0L) {
            unconfirmedSet.add(seqNo);
            this.nextPublishSeqNo += 1L;
        }
        BasicProperties properties = DefaultProperties.BASIC;
        PublishMethod publish = new PublishMethod(0, exchange, "", false, false);
        Frame frame = new Frame(publish, properties, buffer);
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            // The open check and the send share one hold of stateLock, so a close that takes the
            // same lock cannot slip between them.
            if (!isOpen()) {
                throw new ChannelClosedException(getShutdownSignal(), null);
            }
            transmitFrame(frame);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends a channel close and waits for the reply; a zero RPC timeout waits 10 seconds.
     */
    public final void closeChannel(String message) {
        try {
            ReentrantLock lock = stateLock;
            ChannelClose reason = new ChannelClose(200, 0, 0, message);
            // Differs from the signal built in processFrame only in its second flag.
            ShutdownSignal sig = new ShutdownSignal(false,
                    true, reason, this);
            // The flag is shared with the continuation; the finally block below calls
            // shutdownConsumers only if the flag is still false when it gets there.
            AtomicBoolean processed = new AtomicBoolean(false);
            Continuation c = new RpcContinuation(this, processed, (byte) 1);
            boolean notify = false;
            try {
                lock.lock();
                try {
                    // lockHeld is true because stateLock is already held at this point.
                    super.closeAndNotify(sig, false, true);
                    transmit(reason, c);
                } finally {
                    lock.unlock();
                }
                // Set only after the close was transmitted, so the listener and completeShutdown
                // run only when sending succeeded.
                notify = true;
                int channelClosureTimeout = this.rpcTimeout;
                // Example: an rpcTimeout of 0 waits 10000, and an rpcTimeout of 3000 waits 3000.
                c.awaitResultTimeout(channelClosureTimeout == 0 ? 10000 : channelClosureTimeout);
            } finally {
                if (processed.compareAndSet(false, true)) {
                    try {
                        shutdownConsumers();
                    } catch (Exception ex) {
                        // The failure is logged at info and not rethrown, so listener notification
                        // below still runs.
                        LOG.info("Error while processing shutdown signal: {}", ex.getMessage());
                    }
                }
                if (notify) {
                    notifyShutdownListener();
                    completeShutdown();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Enqueues a request and waits for its continuation, honouring the RPC timeout.
     * A shutdown signal while waiting is rethrown as an IOException.
     */
    public final String rpcCall(String queue, String consumerTag,
                                TypedByteHolder consumer) {
        try {
            MethodRequest m = new MethodRequest(0, queue, consumerTag, false, false, false, false, null);
            Continuation k = new RpcContinuation(this, m, queue, consumerTag, consumer);
            enqueueRpc(m, k);
            try {
                int timeout = this.rpcTimeout;
                // An rpcTimeout of zero waits for the result without a limit.
                if (timeout == 0) {
                    return (String) k.awaitResult();
                }
                try {
                    return (String) k.awaitResultTimeout(timeout);
                } catch (TimeoutException ex) {
                    // The pending continuation is abandoned through abortPending before the
                    // timeout is reported with the method and channel number.
                    abortPending();
                    throw new BaseException("Continuation call for method " + m +
                            " on channel " + this +
                            " (#" + channelNumber + ") timed out", ex);
                }
            } catch (ShutdownSignal ex) {
                // The ShutdownSignal becomes the cause of an IOException that has no message of
                // its own.
                IOException ioe = new IOException((String) null);
                ioe.initCause(ex);
                throw ioe;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stops dispatching and hands the current consumers to a one-time shutdown task.
     */
    public final void shutdownConsumers() {
        // Set first, so delivery, cancel and cancel-reply tasks are dropped from now on, including
        // while the shutdown task is being queued.
        consumerDispatcher.quiescing = true;
        ShutdownSignal signal = getShutdownSignal();
        ConsumerDispatcher cd =
                consumerDispatcher;
        LinkedHashMap toNotify = MapSnapshots.snapshot(this.consumers);
        // shutdownStarted makes repeated calls enqueue only one ShutdownTask; later calls reuse
        // the dispatcher's existing latch.
        if (!cd.shutdownStarted) {
            cd.shutdownLatch = new CountDownLatch(1);
            cd.shutdownStarted = true;
            cd.enqueue(new ShutdownTask(cd, toNotify, signal, cd.shutdownLatch, (byte) 1));
        }
        // Copied on every call, so this channel's latch always matches the dispatcher's, even when
        // the task was queued by an earlier call.
        this.shutdownLatch = cd.shutdownLatch;

        // Wakes every waiter on unconfirmedSet even if the set is not empty, unlike handleAck,
        // which wakes them only when it empties.
        synchronized (this.unconfirmedSet) {
            this.unconfirmedSet.notifyAll();
        }
    }

    /**
     * Reads the connection's listener on each call; when none is set, nothing happens.
     */
    public final void notifyShutdownListener() {
        ShutdownListener shutdownListener =
                this.connection.shutdownListener;
        if (shutdownListener != null) {
            shutdownListener.onShutdown(this);
        }
    }

    /**
     * Registering a continuation also suspends consumer dispatch, within the same hold of
     * stateLock.
     */
    @Override
    public final void enqueueContinuation(Continuation c) {
        stateLock.lock();
        try {
            super.enqueueContinuation(c);
            consumerDispatcher.setSuspended(true);
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * False once any nack has been received.
     */
    public volatile boolean allAcked = true;

    /**
     * The sequence numbers of the unconfirmed messages.
     */
    public final SortedSet unconfirmedSet = Collections.synchronizedSortedSet(new TreeSet());

    /**
     * The sequence number for the next published message; 0 leaves publishes untracked.
     */
    public long nextPublishSeqNo = 0L;

    public boolean closing = false;

    /**
     * The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
     * return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
