/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

/** Open policy for a USB connection; serialNumber and usbDevice describe the printer. */
public class ZebraUsbOptions extends ZebraConnectionOptions {
    public String serialNumber;
    public UsbDevice usbDevice;
}
