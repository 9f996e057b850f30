package za.co.melsania.genesissystems.control.printers.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/** The USB devices attached now, as connections: all of them, or only the printer-class ones. */
public class UsbPrintersConnections {
    private final UsbManager usbManager;

    public UsbPrintersConnections(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** The first attached printer-class device, or null. Opening it needs USB permission. */
    public static UsbConnection selectFirstConnected(Context context) {
        UsbConnection[] printers = new UsbPrintersConnections(context).getPrinterList();
        return printers.length == 0 ? null : printers[0];
    }

    public UsbConnection[] getAllDevices() {
        List<UsbConnection> list = new ArrayList<>();
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                list.add(new UsbConnection(usbManager, device));
            }
        }
        return list.toArray(new UsbConnection[0]);
    }

    public UsbConnection[] getAllList() {
        return getAllDevices();
    }

    public UsbConnection[] getPrinterList() {
        List<UsbConnection> list = new ArrayList<>();
        for (UsbConnection connection : getAllDevices()) {
            UsbDevice device = connection.getDevice();
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    list.add(connection);
                    break;
                }
            }
        }
        return list.toArray(new UsbConnection[0]);
    }
}
