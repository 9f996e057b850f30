package unnamed;

import java.io.IOException;

/**
 * Thrown when a byte source has no more bytes.
 */
public final class EndOfDataException extends IOException {
    public EndOfDataException() {
        super("Unexpected end of data");
    }
}
