/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/** A Zebra printer over Bluetooth RFCOMM: the bonded device at address, service uuid. */
public class ZebraBluetoothConnection extends BasePrinterConnection {
    public String address;
    public String uuid;
    private BluetoothSocket socket;

    @Override
    public void open() throws PrinterConnectionException {
        if (isOpen()) return;
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(UUID.fromString(uuid));
            socket.connect();
            out = socket.getOutputStream();
            in = socket.getInputStream();
        } catch (IOException | RuntimeException e) {
            throw new PrinterConnectionException("Unable to connect to " + address + " " + e.getMessage());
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
