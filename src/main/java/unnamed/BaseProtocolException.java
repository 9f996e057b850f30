package unnamed;

/**
 * A protocol error.
 */
public abstract class BaseProtocolException extends Exception {
    public BaseProtocolException(String message) {
        super(message);
    }

    public BaseProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseProtocolException(Throwable cause) {
        super(cause);
    }
}
