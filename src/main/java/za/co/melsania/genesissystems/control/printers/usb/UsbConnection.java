package za.co.melsania.genesissystems.control.printers.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import za.co.melsania.genesissystems.control.devices.DeviceConnection;

/** A USB printer as a DeviceConnection; the stream opens on the first write. */
public class UsbConnection extends DeviceConnection {
    private final UsbManager usbManager;
    private final UsbDevice usbDevice;

    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    public UsbDevice getDevice() {
        return usbDevice;
    }

    @Override
    public UsbConnection connect() {
        if (!isConnected()) outputStream = new UsbOutputStream(usbManager, usbDevice);
        return this;
    }
}
