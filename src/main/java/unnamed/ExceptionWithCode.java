/*
 * Exception type that passes a cause and an integer code unchanged to its base class.
 */
package unnamed;

public final class ExceptionWithCode extends CodedBaseException {
  public ExceptionWithCode(Exception exception, int n) {
    super(exception, n);
  }
}
