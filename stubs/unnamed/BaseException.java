package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String p0, java.util.concurrent.TimeoutException p1) {
    }
}
