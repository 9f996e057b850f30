package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for the reply to an RPC sent on a channel; the channel completes it with the reply.
 */
public class Continuation {
    private Object result;
    private boolean done;

    public synchronized void complete(Object value) {
        result = value;
        done = true;
        notifyAll();
    }

    /** Turns the reply into what the caller of the RPC gets back. */
    public Object transform(Frame reply) {
        return reply;
    }

    public synchronized Object awaitResult() throws InterruptedException {
        while (!done) {
            wait();
        }
        return result;
    }

    public synchronized Object awaitResultTimeout(int timeoutMs) throws TimeoutException, InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result;
    }
}
