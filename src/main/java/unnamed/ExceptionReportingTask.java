package unnamed;

public final class ExceptionReportingTask extends FutureBase.TrustedFuture implements Runnable {
  public final Runnable task;

  public ExceptionReportingTask(Runnable runnable) {
    // null check
    runnable.getClass();
    this.task = runnable;
  }

  @Override
  public final String describePending() {
    return "task=[" + this.task + "]";
  }

  @Override
  public final void run() {
    try {
      this.task.run();
    } catch (Throwable e) {
        // The failure is recorded on this future first, then rethrown so the running thread still
        // sees it.
        setFailure(e);
        throw e;
    }
  }
}
