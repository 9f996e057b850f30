package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
  public static Executor wrap(Executor executor, AsyncResultFuture asyncResultFuture) {
    executor.getClass();
    if (executor == InlineExecutor.INSTANCE) {
      return executor;
    }
    return new WrappedExecutor(executor, asyncResultFuture);
  }
}
