package unnamed;

import android.util.Log;

/**
 * Tells a consumer the broker cancelled it.
 */
public final class ConsumerCancelTask implements Runnable {
    public final TypedByteHolder consumer;
    public final String consumerTag;

    public ConsumerCancelTask(TypedByteHolder consumer, String consumerTag) {
        this.consumer = consumer;
        this.consumerTag = consumerTag;
    }

    @Override
    public final void run() {
        Log.i("AmqpChannel", "Consumer " + consumerTag + " was cancelled by the broker");
    }
}
