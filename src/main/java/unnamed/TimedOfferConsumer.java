/*
 * BiConsumer that offers its second argument to the BlockingQueue given as its first, waiting at
 * most timeoutMillis.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public final class TimedOfferConsumer implements BiConsumer {
    public final int timeoutMillis;

    public TimedOfferConsumer(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.timeoutMillis;
        BlockingQueue workPool = (BlockingQueue) obj;
        long timeout = i;
        try {
            if (!workPool.offer(obj2, timeout, TimeUnit.MILLISECONDS)) {
                // Example: with 500, a queue still full after 500 ms raises "Could not enqueue in
                // work pool after 500 ms."
                throw new AppRuntimeException("Could not enqueue in work pool after " + i + " ms.");
            }
        } catch (InterruptedException unused) {
            // Restores the interrupt flag and returns without throwing, so the item may not have
            // been queued.
            Thread.currentThread().interrupt();
        }
    }
}
