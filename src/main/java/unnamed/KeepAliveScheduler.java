/*
 * Runs a periodic keep-alive task at half the keep-alive interval, on a single-thread scheduled
 * executor created on first use. schedulePeriodic replaces any earlier task, touch stores the
 * latest activity time in a volatile field so other threads see it, and shutdown cancels the task,
 * stops the executor and blocks any later scheduling. Task, executor and stopped flag are guarded
 * by lock.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class KeepAliveScheduler {
	public final Transport transport;

	public final boolean ownsExecutor;

	public final ThreadFactory threadFactory;

	public final Object lock = new Object();

	public ScheduledExecutorService executor;

	public ScheduledFuture scheduledTask = null;

	public volatile long lastActivityNanos;

	public boolean stopped = false;

	public KeepAliveScheduler(ClientTransport transport, ThreadFactory threadFactory) {
		this.transport = transport;
		// This constructor always marks the executor as owned, so shutdown stops the executor this
		// class created.
		this.ownsExecutor = true;
		this.executor = null;
		this.threadFactory = threadFactory;
	}

	public final void schedulePeriodic(int keepAliveSeconds) {
		synchronized (lock) {
			if (stopped) {
				return;
			}

			if (scheduledTask != null) {
				// Cancelling first means at most one keep-alive task is scheduled; true interrupts
				// a run in progress.
				scheduledTask.cancel(true);
				scheduledTask = null;
			}

			// Zero or a negative value only cancels the old task; for 30 seconds the period is
			// 15,000,000,000 ns.
			if (keepAliveSeconds > 0) {
				// The task runs at half the keep-alive interval.
				long intervalNanos = TimeUnit.SECONDS.toNanos(keepAliveSeconds) / 2;
				ScheduledExecutorService executor;
				synchronized (lock) {
					executor = this.executor;
					if (executor == null) {
						executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
						this.executor = executor;
					}
				}

				scheduledTask = executor.scheduleAtFixedRate(
					new KeepAliveTask(this, intervalNanos),
					intervalNanos,
					intervalNanos,
					TimeUnit.NANOSECONDS
				);
			}
		}
	}

	public final void touch() {
		this.lastActivityNanos = System.nanoTime();
	}

	public final void shutdown() {
		ScheduledExecutorService toShutdown;
		synchronized (lock) {
			if (scheduledTask != null) {
				scheduledTask.cancel(true);
				scheduledTask = null;
			}
			toShutdown = ownsExecutor ? executor : null;
			executor = null;
			// Once set, every later schedulePeriodic call returns without scheduling.
			stopped = true;
		}

		if (toShutdown != null) {
			// The executor is shut down after the lock is released.
			toShutdown.shutdown();
		}
	}
}
