package za.co.melsania.genesissystems.control.devices.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A USB serial device (pole display, scale): one port for each interface that has a bulk IN and a
 * bulk OUT endpoint. Line settings go out as standard CDC ACM class requests.
 */
public class UsbSerialDriver {
    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    UsbSerialDriver(UsbDevice device) {
        this.device = device;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface dataInterface = device.getInterface(i);
            UsbEndpoint in = null, out = null;
            for (int e = 0; e < dataInterface.getEndpointCount(); e++) {
                UsbEndpoint ep = dataInterface.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = in == null ? ep : in;
                else out = out == null ? ep : out;
            }
            if (in != null && out != null) {
                // A CDC ACM function puts its communication interface in front of its data interface.
                UsbInterface control = i > 0 && device.getInterface(i - 1).getInterfaceClass() == UsbConstants.USB_CLASS_COMM
                        ? device.getInterface(i - 1) : null;
                ports.add(new CdcAcmSerialPort(this, ports.size(), control, dataInterface, in, out));
            }
        }
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
