/*
 * Stand-in for the Bixolon label printer SDK's connector (no registry serves the SDK), under the
 * name the app imports. It opens the link a BixolonPrinter writes to: connectNet(port, host) a TCP
 * socket, or with port 0 an RFCOMM (Serial Port Profile) socket to the bonded printer whose MAC is
 * given; connectUsb the printer's USB bulk OUT endpoint. printText / printBytes send as they are.
 * `printer` is the connected printer itself.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import za.co.melsania.genesissystems.control.printers.usb.UsbOutputStream;

public class BixolonConnector extends BixolonPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final BixolonPrinter printer = this;
    private final Context context;

    public BixolonConnector(Context context) {
        this.context = context;
    }

    public void connectNet(int port, String address) {
        disconnect();
        try {
            if (port == 0) {
                BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                channel = socket;
                socket.connect();
                link = socket.getOutputStream();
            } else {
                Socket socket = new Socket();
                channel = socket;
                socket.connect(new InetSocketAddress(address, port), 5000);
                link = socket.getOutputStream();
            }
        } catch (Exception e) {
            disconnect();
        }
    }

    public void connectUsb(UsbDevice device) {
        disconnect();
        try {
            UsbOutputStream stream = new UsbOutputStream((UsbManager) context.getSystemService(Context.USB_SERVICE), device);
            stream.writeLabelInit();
            link = stream;
        } catch (Exception e) {
            disconnect();
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    public void printText(String text) {
        write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void printBytes(byte[] data) {
        write(data);
    }
}
