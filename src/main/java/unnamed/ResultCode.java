package unnamed;

/**
 * A result code to use to indicate the result of the operation
 */
public enum ResultCode {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    /**
     * Stored as a byte; all four codes, 0 through 3, fit.
     */
    public final byte code;

    ResultCode(int code) {
        this.code = (byte) code;
    }
}
