package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Kind 1: tells each consumer of a channel it shut down, then releases the latch.
 */
public final class ShutdownTask implements Runnable {
    public final ConsumerDispatcher dispatcher;
    public final LinkedHashMap consumers;
    public final ShutdownSignal signal;
    public final CountDownLatch latch;
    public final byte kind;

    public ShutdownTask(ConsumerDispatcher dispatcher, LinkedHashMap consumers, ShutdownSignal signal, CountDownLatch latch,
                        byte kind) {
        this.dispatcher = dispatcher;
        this.consumers = consumers;
        this.signal = signal;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            for (Object tag : consumers.keySet()) {
                Log.i("AmqpChannel", "Consumer " + tag + " shut down: " + signal.getMessage());
            }
        } finally {
            latch.countDown();
        }
    }
}
