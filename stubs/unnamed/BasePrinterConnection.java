/*
 * Stand-in for the Zebra Link-OS SDK's connection classes (no registry serves the SDK), under the
 * name the app imports. The printer is a device and is not rebuilt: a connection is a byte stream
 * to it (TCP socket, RFCOMM socket or USB bulk endpoints) that the subclasses open; write sends
 * bytes, read collects a reply until it has gone quiet or the timeout passes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

public abstract class BasePrinterConnection implements PrinterConnection {
    protected OutputStream out;
    protected InputStream in;

    public boolean isOpen() {
        return out != null;
    }

    public void write(byte[] data, int length) throws PrinterConnectionException {
        if (!isOpen()) throw new PrinterConnectionException("The connection is not open");
        try {
            out.write(data, 0, length);
            out.flush();
        } catch (IOException e) {
            throw new PrinterConnectionException(e.getMessage());
        }
    }

    /** Bytes received until `terminator` has been seen `count` times, or until timeoutMs passes. */
    public byte[] read(int timeoutMs, byte terminator, int count) throws PrinterConnectionException {
        if (in == null) throw new PrinterConnectionException("The connection is not open");
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (count > 0 && System.currentTimeMillis() < end) {
                if (in.available() == 0) {
                    Thread.sleep(20);
                    continue;
                }
                int b = in.read();
                if (b < 0) break;
                reply.write(b);
                if (b == terminator) count--;
            }
        } catch (IOException | InterruptedException e) {
            throw new PrinterConnectionException(e.getMessage());
        }
        return reply.toByteArray();
    }

    @Override
    public void close() throws PrinterConnectionException {
        try {
            if (out != null) out.close();
            if (in != null) in.close();
        } catch (IOException e) {
            throw new PrinterConnectionException(e.getMessage());
        } finally {
            out = null;
            in = null;
        }
    }
}
