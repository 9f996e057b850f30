package za.co.melsania.genesissystems.control.devices.driver;

import java.io.InterruptedIOException;

/** A serial write that did not complete within its timeout. */
public class SerialTimeoutException extends InterruptedIOException {
    public SerialTimeoutException(String message) {
        super(message);
    }
}
