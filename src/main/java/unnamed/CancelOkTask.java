package unnamed;

import android.util.Log;

/**
 * Kind 1: tells a consumer its own cancellation is confirmed.
 */
public final class CancelOkTask implements Runnable {
    public final ConsumerDispatcher dispatcher;
    public final TypedByteHolder consumer;
    public final String consumerTag;
    public final byte kind;

    public CancelOkTask(ConsumerDispatcher dispatcher, TypedByteHolder consumer, String consumerTag, byte kind) {
        this.dispatcher = dispatcher;
        this.consumer = consumer;
        this.consumerTag = consumerTag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.i("AmqpChannel", "Consumer " + consumerTag + " cancelled");
    }
}
