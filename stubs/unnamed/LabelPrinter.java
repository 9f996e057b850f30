/*
 * Stand-in for the Zebra Link-OS SDK's ZPL printer object (no registry serves the SDK), under the
 * name the app imports. getStatus asks the printer with the ZPL host status command ~HS and reads
 * its three STX…ETX strings: string 1 field 2 is the paper-out flag and field 3 the pause flag,
 * string 2 field 3 the head-up flag.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class LabelPrinter {
    private static final byte ETX = 0x03;
    protected final BasePrinterConnection connection;

    public LabelPrinter(BasePrinterConnection connection) {
        this.connection = connection;
    }

    public LabelPrinterStatus getStatus() throws PrinterConnectionException {
        byte[] query = "~HS".getBytes(StandardCharsets.US_ASCII);
        connection.write(query, query.length);
        String reply = new String(connection.read(5000, ETX, 3), StandardCharsets.ISO_8859_1);
        String[] strings = reply.split("\u0003");
        if (strings.length < 2) throw new PrinterConnectionException("No status reply from the printer");
        String[] first = strings[0].replace("\u0002", "").trim().split(",");
        String[] second = strings[1].replace("\u0002", "").trim().split(",");
        if (first.length < 3 || second.length < 3) throw new PrinterConnectionException("Malformed status reply");
        LabelPrinterStatus status = new LabelPrinterStatus();
        status.paperOut = "1".equals(first[1].trim());
        status.paused = "1".equals(first[2].trim());
        status.headOpen = "1".equals(second[2].trim());
        status.readyToPrint = !status.paperOut && !status.paused && !status.headOpen;
        return status;
    }
}
