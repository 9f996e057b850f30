/*
 * Final protocol error type that passes message, cause or both straight to BaseProtocolException.
 */
package unnamed;

public final class ProtocolException extends BaseProtocolException {

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
