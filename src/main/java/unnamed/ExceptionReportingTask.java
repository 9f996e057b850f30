/*
 * Wraps a Runnable so it can run on an executor while any failure is also exposed through the
 * Guava future it extends.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class ExceptionReportingTask extends AbstractFuture implements Runnable {
  public final Runnable task;

  public ExceptionReportingTask(Runnable runnable) {
    // null check
    runnable.getClass();
    this.task = runnable;
  }

  @Override
  public final String pendingToString() {
    return "task=[" + this.task + "]";
  }

  @Override
  public final void run() {
    try {
      this.task.run();
    } catch (Throwable e) {
        // The failure is recorded before the rethrow, so code waiting on this future sees the same
        // Throwable.
        setException(e);
        throw e;
    }
  }
}
