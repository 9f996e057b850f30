package unnamed;

import java.io.IOException;

/**
 * A failure of a data source.
 */
public class CloseFault extends IOException {
    public CloseFault(String message) {
        super(message);
    }
}
