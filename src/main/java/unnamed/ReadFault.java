package unnamed;

import java.io.IOException;

/**
 * A failure of a data source.
 */
public class ReadFault extends IOException {
    public ReadFault(String message) {
        super(message);
    }
}
