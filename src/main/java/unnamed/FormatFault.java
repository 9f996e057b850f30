package unnamed;

import java.io.IOException;

/**
 * Malformed media data.
 */
public class FormatFault extends IOException {
    public FormatFault(String message) {
        super(message);
    }
}
