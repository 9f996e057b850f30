package unnamed;

import java.io.IOException;

/**
 * A failure of a data source.
 */
public class ResponseFault extends IOException {
    public ResponseFault(String message) {
        super(message);
    }
}
