/*
 * Pairs an executor with a future in a WrappedExecutor, but returns the direct executor unwrapped.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
  public static Executor wrap(Executor executor, AsyncResultFuture asyncResultFuture) {
    // Throws NullPointerException up front when executor is null.
    executor.getClass();
    if (executor == MoreExecutors.directExecutor()) {
      return executor;
    }
    return new WrappedExecutor(executor, asyncResultFuture);
  }
}
