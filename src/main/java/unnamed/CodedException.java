/*
 * A final exception carrying a message or cause plus an integer code, each passed straight to
 * CodedBaseException.
 */
package unnamed;

public final class CodedException extends CodedBaseException {
    public CodedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }

    public CodedException(Exception cause, int code) {
        super(cause, code);
    }
}
