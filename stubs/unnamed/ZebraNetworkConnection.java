/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** A Zebra printer over TCP (raw port, usually 9100). */
public class ZebraNetworkConnection extends BasePrinterConnection {
    public String host;
    public int port;
    private Socket socket;

    @Override
    public void open() throws PrinterConnectionException {
        if (isOpen()) return;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 5000);
            out = socket.getOutputStream();
            in = socket.getInputStream();
        } catch (IOException e) {
            throw new PrinterConnectionException("Unable to connect to " + host + ":" + port + " " + e.getMessage());
        }
    }

    @Override
    public void close() throws PrinterConnectionException {
        super.close();
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
