package unnamed;

import java.io.IOException;

/**
 * An I/O error with a reason code.
 */
public abstract class CodedBaseException extends IOException {
    public final int reason;

    public CodedBaseException(String message, Exception cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }

    public CodedBaseException(Exception cause, int reason) {
        super(cause);
        this.reason = reason;
    }
}
