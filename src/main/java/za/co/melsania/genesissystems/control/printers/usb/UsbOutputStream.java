package za.co.melsania.genesissystems.control.printers.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Raw bytes to a USB printer's bulk OUT endpoint. The device is opened on the first write (or by
 * writeLabelInit), on its printer-class interface, else the first interface with a bulk OUT
 * endpoint. Needs the USB permission for the device.
 */
public class UsbOutputStream extends OutputStream {
    private static final int TIMEOUT_MS = 5000;

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    public UsbOutputStream(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    /** Opens the device and claims its printer interface, ready for a label job. */
    public void writeLabelInit() throws IOException {
        if (connection != null) return;
        for (int pass = 0; pass < 2 && endpoint == null; pass++) {
            for (int i = 0; i < usbDevice.getInterfaceCount() && endpoint == null; i++) {
                UsbInterface candidate = usbDevice.getInterface(i);
                if (pass == 0 && candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
                for (int e = 0; e < candidate.getEndpointCount(); e++) {
                    UsbEndpoint ep = candidate.getEndpoint(e);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                        usbInterface = candidate;
                        endpoint = ep;
                        break;
                    }
                }
            }
        }
        if (endpoint == null) throw new IOException("No USB printer endpoint found.");
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) throw new IOException("Unable to open the USB printer.");
        if (!connection.claimInterface(usbInterface, true)) {
            close();
            throw new IOException("Unable to claim the USB printer interface.");
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        writeLabelInit();
        int packet = Math.max(1, endpoint.getMaxPacketSize());
        for (int sent = 0; sent < length; ) {
            int n = connection.bulkTransfer(endpoint, bytes, offset + sent, Math.min(packet, length - sent), TIMEOUT_MS);
            if (n < 0) throw new IOException("USB write failed.");
            sent += n;
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
