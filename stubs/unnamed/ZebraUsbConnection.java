/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Zebra printer over USB: the bulk OUT and IN endpoints of its printer-class interface. The
 * constructor's arguments (a kind code and a flag) select nothing here.
 */
public class ZebraUsbConnection extends BasePrinterConnection {
    public UsbManager usbManager;
    public UsbDevice usbDevice;
    private UsbDeviceConnection link;
    private UsbInterface usbInterface;

    public ZebraUsbConnection(byte kind, boolean flag) {
    }

    @Override
    public void open() throws PrinterConnectionException {
        if (isOpen()) return;
        UsbEndpoint bulkOut = null, bulkIn = null;
        for (int i = 0; i < usbDevice.getInterfaceCount() && bulkOut == null; i++) {
            UsbInterface candidate = usbDevice.getInterface(i);
            if (candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
            usbInterface = candidate;
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint ep = candidate.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) bulkOut = ep;
                else bulkIn = ep;
            }
        }
        if (bulkOut == null) throw new PrinterConnectionException("No USB printer interface");
        link = usbManager.openDevice(usbDevice);
        if (link == null || !link.claimInterface(usbInterface, true)) throw new PrinterConnectionException("Unable to open the USB printer");
        final UsbEndpoint writeEp = bulkOut, readEp = bulkIn;
        out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (link.bulkTransfer(writeEp, b, off, len, 5000) < 0) throw new IOException("USB write failed");
            }
        };
        in = new InputStream() {
            private final byte[] packet = new byte[512];
            private int pos, count;

            @Override
            public int available() {
                if (pos >= count && readEp != null) {
                    pos = 0;
                    count = Math.max(0, link.bulkTransfer(readEp, packet, packet.length, 100));
                }
                return count - pos;
            }

            @Override
            public int read() {
                return available() > 0 ? packet[pos++] & 0xFF : -1;
            }
        };
    }

    @Override
    public void close() throws PrinterConnectionException {
        super.close();
        if (link != null) {
            link.releaseInterface(usbInterface);
            link.close();
            link = null;
        }
    }
}
