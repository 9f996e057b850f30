/*
 * Asks the printer for its host status by sending a fixed query, then extracts the status string
 * from the reply. Requests use command code 10 and no header bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Requests the printer's host status (command 10).
 */
public class PrinterStatusRequest extends PrinterRequest {

    public PrinterStatusRequest(PrinterConnection transport, byte command) throws PrinterException {
        super(transport, command);
    }

    @Override
    public final int headerSize(byte[] value) {
        return 0;
    }

    @Override
    public final byte getCommandCode() {
        return (byte) 10;
    }

    @Override
    public byte[] getStatusBytes() throws PrinterException {
        byte[] cmd = "{}{\"device.host_status\":null}".getBytes();
        PrinterTransport connection = (PrinterTransport) this.transport;
        // The transport must be a PrinterTransport, and its own response and data timeouts apply.
        cmd = connection.exchange(cmd, connection.responseTimeout, connection.dataTimeout,
                new ResponseValidator((byte) 14));

        if(cmd.length > 0) {
            String body = new String(cmd);
            try {
                Map values = AnnotationHelper.parseStringMap(body);
                String status = (String) values.get("device.host_status");
                if (status != null) {
                    // Turns each literal backslash-r-backslash-n text into a real newline; for
                    // example, Ready\r\nIdle becomes two lines.
                    status = status.replaceAll("\\\\r\\\\n", "\n");
                    return status.getBytes();
                }
            } catch (IOException e) {
                // Don't do anything. Throw the exception below.
            }
        }

        // An empty reply, a parse failure or a missing status key all end here.
        throw new PrinterException("Malformed status response - unable to determine printer status");
    }
}
