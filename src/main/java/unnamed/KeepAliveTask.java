package unnamed;

/**
 * Pings the scheduler's transport when nothing has been sent for the interval.
 */
public final class KeepAliveTask implements Runnable {
    public final KeepAliveScheduler scheduler;
    public final long intervalNanos;

    public KeepAliveTask(KeepAliveScheduler scheduler, long intervalNanos) {
        this.scheduler = scheduler;
        this.intervalNanos = intervalNanos;
    }

    @Override
    public void run() {
        if (System.nanoTime() - scheduler.lastActivityNanos >= intervalNanos) {
            scheduler.transport.ping();
        }
    }
}
