/*
 * Opens a USB scale through Android's UsbManager, claims its first HID-class interface and reads
 * input reports from it, turning each report into an immutable ScaleData holding weight, unit text
 * and a stability flag. setupHIDScale must succeed before readHIDWeight is called, because reading
 * depends on the connection and input endpoint that setup stores in fields; until then
 * readHIDWeight returns null. Each read is one blocking transfer of at most one packet, decoded by
 * fixed byte positions.
 */
package za.co.melsania.genesissystems.control.devices.util;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Objects;

/**
 * Reads weight data from USB HID scales
 */
public class HIDScaleReader {

    private UsbDeviceConnection connection;
    private UsbInterface hidInterface;
    private UsbEndpoint inputEndpoint;

    /**
     * Opens the device, claims its HID interface and finds the input endpoint
     */
    public boolean setupHIDScale(UsbManager usbManager, UsbDevice device) {
        // A null connection ends setup with false before any interface is searched.
        connection = usbManager.openDevice(device);
        if (connection == null) return false;

        // Find HID interface
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            // Only the first HID-class interface is used, because the loop breaks as soon as it
            // finds one.
            if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                hidInterface = iface;
                break;
            }
        }

        // The opened connection is closed on this failure path so it is not left open.
        if (hidInterface == null) {
            connection.close();
            return false;
        }

        // Claim interface
        if (!connection.claimInterface(hidInterface, true)) {
            // The true argument asks Android to detach any kernel driver from the interface; if
            // the claim still fails, the connection is closed.
            connection.close();
            return false;
        }

        // Find input endpoint
        for (int i = 0; i < hidInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = hidInterface.getEndpoint(i);
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                // If the interface has several IN endpoints, the last one found is kept.
                inputEndpoint = endpoint;
            } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            }
        }

        // Setup succeeds only when an input endpoint exists; the interface stays claimed either
        // way.
        return inputEndpoint != null;
    }

    /**
     * Read weight data from HID scale
     */
    public ScaleData readHIDWeight() {
        if (inputEndpoint == null) return null;

        // The buffer matches the endpoint's maximum packet size, so one transfer reads at most one
        // packet.
        byte[] buffer = new byte[inputEndpoint.getMaxPacketSize()];
        // bulkTransfer blocks for up to 1000 ms and returns a negative count on error or timeout,
        // so only positive counts are parsed.
        int bytesRead = connection.bulkTransfer(inputEndpoint, buffer, buffer.length, 1000);

        if (bytesRead > 0) {
            return parseHIDReport(buffer, bytesRead);
        }

        return null;
    }

    /**
     * Parse HID report
     * Format: [status][weight_low][weight_high][decimal_point][unit]
     */
    private ScaleData parseHIDReport(byte[] data, int length) {
        if (length < 6) return null; // Need minimum bytes

        int statusByte = data[0] & 0xFF;
        int weightLow = data[1] & 0xFF;
        int weightHigh = data[2] & 0xFF;
        int decimalPoint = data[3] & 0xFF;
        int unitCode = data[4] & 0xFF;

        // Calculate weight
        int rawWeight = (weightHigh << 8) | weightLow;
        // The weight is the little-endian 16-bit value divided by 10 to the decimal byte; for
        // example, bytes 0x34 and 0x12 with decimal byte 2 give 0x1234 = 4660, which becomes
        // 46.60.
        double weight = rawWeight / Math.pow(10, decimalPoint);

        // Determine if stable
        boolean stable = (statusByte & 0x04) != 0; // Bit 2 = stable

        // Determine unit
        String unit = getUnitString(unitCode);

        return new ScaleData(weight, unit, stable);
    }

    /**
     * Any code other than 1, 2, 3, 11 or 12 maps to "unknown".
     */
    private String getUnitString(int unitCode) {
        switch (unitCode) {
            case 1: return "mg";
            case 2: return "g";
            case 3: return "kg";
            case 11: return "oz";
            case 12: return "lb";
            default: return "unknown";
        }
    }

    public static final class ScaleData {
        private final double weight;
        private final String unit;
        private final boolean isStable;

        public ScaleData(double weight, String unit, boolean isStable) {
            this.weight = weight;
            this.unit = unit;
            this.isStable = isStable;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ScaleData)) return false;
            ScaleData that = (ScaleData) obj;
            // The weights are compared with ==, so two readings are equal only when their weights
            // match exactly.
            return this.isStable == that.isStable &&
                    this.weight == that.weight &&
                    Objects.equals(this.unit, that.unit);
        }

        @Override
        public int hashCode() {
            // The hash mixes the same three fields that equals compares, so equal readings hash
            // alike.
            int result = Boolean.hashCode(isStable) * 31;
            result = (Double.hashCode(weight) + result) * 31;
            return Objects.hashCode(unit) + result;
        }

        public boolean isStable() {
            return isStable;
        }

        @Override
        public String toString() {
            // For example, this prints "46.60 kg (stable)".
            return String.format("%.2f %s %s",
                    weight,
                    unit,
                    isStable ? "(stable)" : "(unstable)"
            );
        }

        public String unit() {
            return unit;
        }

        public double weight() {
            return weight;
        }
    }
}
