package unnamed;

import java.io.IOException;

/**
 * A failure of a data source.
 */
public class TransferFault extends IOException {
    public TransferFault(String message) {
        super(message);
    }
}
