package za.co.melsania.genesissystems.control.devices.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/** Finds the attached USB devices that can be driven as serial ports. */
public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** The driver for the device, or null when it has no bulk IN/OUT pair to talk through. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        UsbSerialDriver driver = new UsbSerialDriver(device);
        return driver.getPorts().isEmpty() ? null : driver;
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) drivers.add(driver);
        }
        return drivers;
    }
}
