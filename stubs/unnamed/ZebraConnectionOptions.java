/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/**
 * A connection with its open policy: open() retries the underlying connection every retryDelayMs
 * until timeoutMs has passed. Reads and writes go to the underlying connection.
 */
public class ZebraConnectionOptions extends BasePrinterConnection {
    public BasePrinterConnection connection;
    public int timeoutMs;
    public int retryDelayMs;

    @Override
    public boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    @Override
    public void open() throws ZebraConnectionException {
        long end = System.currentTimeMillis() + Math.max(0, timeoutMs);
        while (true) {
            try {
                connection.open();
                return;
            } catch (PrinterConnectionException e) {
                if (System.currentTimeMillis() + retryDelayMs >= end) throw new ZebraConnectionException(e.getMessage());
            }
            try {
                Thread.sleep(Math.max(0, retryDelayMs));
            } catch (InterruptedException e) {
                throw new ZebraConnectionException("Interrupted");
            }
        }
    }

    @Override
    public void write(byte[] data, int length) throws PrinterConnectionException {
        connection.write(data, length);
    }

    @Override
    public byte[] read(int timeoutMs, byte terminator, int count) throws PrinterConnectionException {
        return connection.read(timeoutMs, terminator, count);
    }

    @Override
    public void close() throws PrinterConnectionException {
        connection.close();
    }
}
