package unnamed;

import android.util.Log;
import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.Envelope;

/**
 * Hands one delivery to its consumer's callback, as the envelope and the body.
 */
public final class DeliveryTask implements Runnable {
    public final ConsumerDispatcher dispatcher;
    public final TypedByteHolder consumer;
    public final String consumerTag;
    public final Envelope envelope;
    public final BasicProperties properties;
    public final byte[] body;

    public DeliveryTask(ConsumerDispatcher dispatcher, TypedByteHolder consumer, String consumerTag, Envelope envelope,
                        BasicProperties properties, byte[] body) {
        this.dispatcher = dispatcher;
        this.consumer = consumer;
        this.consumerTag = consumerTag;
        this.envelope = envelope;
        this.properties = properties;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            consumer.dataType.accept(new KeyedPayload(envelope, body));
        } catch (Throwable t) {
            Log.w("AmqpChannel", "Consumer " + consumerTag + " failed to handle a delivery", t);
        }
    }
}
