package unnamed;

import java.io.IOException;

/**
 * A failure of a data source.
 */
public class OpenFault extends IOException {
    public OpenFault(String message) {
        super(message);
    }
}
