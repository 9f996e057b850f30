/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

public final class AppRuntimeException extends java.lang.RuntimeException {
   public AppRuntimeException(String msg) {
      super(msg);
   }
}
