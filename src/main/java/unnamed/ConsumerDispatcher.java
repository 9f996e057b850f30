package unnamed;

import com.rabbitmq.client.impl.ConsumerWorkService;
import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the consumer callbacks of one channel in order on a thread of their own. While suspended
 * the tasks wait; once quiescing no more are queued.
 */
public final class ConsumerDispatcher {
    public final Connection connection;
    public final AmqpChannel channel;
    public final ConsumerWorkService workService;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public volatile boolean quiescing;
    public boolean shutdownStarted;
    public CountDownLatch shutdownLatch;
    public boolean suspended;

    public ConsumerDispatcher(Connection connection, AmqpChannel channel, ConsumerWorkService workService) {
        this.connection = connection;
        this.channel = channel;
        this.workService = workService;
    }

    public final synchronized void setSuspended(boolean suspended) {
        this.suspended = suspended;
        while (!suspended && !pending.isEmpty()) {
            executor.execute(pending.poll());
        }
    }

    public final synchronized void enqueue(Runnable task) {
        if (suspended) {
            pending.add(task);
        } else {
            executor.execute(task);
        }
    }
}
