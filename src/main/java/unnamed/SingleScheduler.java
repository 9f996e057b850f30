/*
 * RxJava scheduler backed by one single-thread ScheduledThreadPoolExecutor held in an
 * AtomicReference. shutdown swaps in a shared pool that is already shut down, so later submissions
 * are rejected and reported through RxJavaPlugins.onError instead of throwing. start replaces that
 * pool with a fresh executor in a compare-and-set loop. Every instance shares one RxThreadFactory
 * whose priority comes from the rx3.single-priority system property.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectTask;
import io.reactivex.rxjava3.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends BaseScheduler {
  public static final ScheduledExecutorService SHUTDOWN_POOL;

  public static final RxThreadFactory sharedFactory;

  public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<>();

  public final ThreadFactory threadFactory;

  static {
    // A pool with zero core threads is shut down at once and used as a sentinel: any submission to
    // it is rejected.
    SHUTDOWN_POOL = Executors.newScheduledThreadPool(0);
    SHUTDOWN_POOL.shutdown();

    // The property is clamped to 1..10 and defaults to 5 (NORM_PRIORITY); for example, 15 becomes
    // 10 and 0 becomes 1.
    int priority = Math.max(
        1,
        Math.min(
            10,
            Integer.getInteger("rx3.single-priority", Thread.NORM_PRIORITY)
        )
    );

    sharedFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
  }

  public SingleScheduler() {
    this.threadFactory = sharedFactory;

    ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, threadFactory);
    // PURGE_ENABLED decides whether cancelled tasks are removed from the executor's queue
    // immediately.
    exec.setRemoveOnCancelPolicy(SchedulerPoolFactory.PURGE_ENABLED);
    this.executor.lazySet(exec);
  }

  @Override
  public SchedulerWorker createWorker() {
    // The worker captures whichever executor is current, so a worker created after shutdown gets
    // the sentinel pool.
    return new ExecutorWorker(executor.get());
  }

  @Override
  public Disposable schedule(Runnable command) {
    ScheduledDirectTask task = new ScheduledDirectTask(command, true);
    try {
      task.setFuture(executor.get().submit(task));
      return task;
    } catch (
        RejectedExecutionException rejectedExecutionException) {
      // A rejection, for example after shutdown, goes to the error hook, and an empty disposable
      // is returned.
      RxJavaPlugins.onError(rejectedExecutionException);
      return EmptyDisposable.INSTANCE;
    }
  }

  @Override
  public void shutdown() {
    ScheduledExecutorService shutdownTo = SHUTDOWN_POOL;
    // Because of getAndSet, only the caller that took the live executor shuts it down; repeated or
    // concurrent calls find the sentinel and do nothing.
    ScheduledExecutorService current = executor.getAndSet(shutdownTo);
    if (current != shutdownTo) {
      current.shutdownNow();
    }
  }

  @Override
  public void start() {
    ScheduledThreadPoolExecutor next = null;
    ScheduledExecutorService current;
    do {
      current = executor.get();
      // If another thread has already started an executor, the one created here is shut down so
      // its thread isn't left running. At most one executor is created across all retries.
      if (current != SHUTDOWN_POOL) {
        if (next != null) {
          next.shutdown();
        }
        return;
      }
      if (next == null) {
        next = new ScheduledThreadPoolExecutor(1, threadFactory);
        next.setRemoveOnCancelPolicy(SchedulerPoolFactory.PURGE_ENABLED);
      }
    } while (!executor.compareAndSet(current, next));
  }
}
