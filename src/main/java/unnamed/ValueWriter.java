package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Writes the values of an AMQP frame to a stream.
 */
public final class ValueWriter {
    public final DataOutputStream stream;

    public ValueWriter(OutputStream out) {
        this.stream = new DataOutputStream(out);
    }
}
