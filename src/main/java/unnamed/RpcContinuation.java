package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 1 waits for a channel's close-ok, then shuts its consumers down unless another path did.
 * The consume form registers the consumer under the tag of the broker's confirmation (the one
 * asked for, or one the broker makes up when none was), and gives that tag back.
 */
public final class RpcContinuation extends Continuation {
    public final AmqpChannel channel;
    public final AtomicBoolean processed;
    public final MethodRequest request;
    public final String queue;
    public final String consumerTag;
    public final TypedByteHolder consumer;
    public final byte kind;

    public RpcContinuation(AmqpChannel channel, AtomicBoolean processed, byte kind) {
        this.channel = channel;
        this.processed = processed;
        this.request = null;
        this.queue = null;
        this.consumerTag = null;
        this.consumer = null;
        this.kind = kind;
    }

    public RpcContinuation(AmqpChannel channel, MethodRequest request, String queue, String consumerTag,
                           TypedByteHolder consumer) {
        this.channel = channel;
        this.processed = null;
        this.request = request;
        this.queue = queue;
        this.consumerTag = consumerTag;
        this.consumer = consumer;
        this.kind = 0;
    }

    @Override
    public final Object transform(Frame reply) {
        if (kind == 1) {
            if (processed.compareAndSet(false, true)) {
                channel.shutdownConsumers();
            }
            return reply;
        }
        String tag = ((ConsumeOk) reply.content.method).consumerTag;
        channel.consumers.put(tag, consumer);
        return tag;
    }
}
