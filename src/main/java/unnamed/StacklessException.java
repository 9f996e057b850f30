/*
 * Checked exception that records an empty stack trace instead of capturing the caller's frames.
 */
package unnamed;

public final class StacklessException extends java.lang.Exception {
   @Override
   public final synchronized Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
