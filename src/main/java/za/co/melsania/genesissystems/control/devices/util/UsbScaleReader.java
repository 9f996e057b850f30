/*
 * Finds a USB scale by vendor and product ID, gets permission, opens the device and claims its
 * first interface, then reads raw packets from that interface's first interrupt endpoint and
 * returns them as trimmed text. connectToScale stores the device and, if permission is already
 * held, opens the connection at once. Otherwise it asks the system and returns false, and the
 * broadcast receiver opens the connection when a grant arrives. The connection, interface and
 * endpoint fields are shared by openConnection, readWeight and disconnect, so readWeight returns
 * null until a connection has been opened.
 */
package za.co.melsania.genesissystems.control.devices.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;

public class UsbScaleReader {
    /**
     * Action of the broadcast PendingIntent sent with permission requests; the receiver matches
     * incoming intents against this same string.
     */
    public static final String ACTION_USB_PERMISSION = "za.co.melsania.genesissystems.USB_PERMISSION";
    private final UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbDeviceConnection usbConnection;
    private UsbInterface usbInterface;
    private UsbEndpoint usbEndpoint;
    private final Context context;

    public UsbScaleReader(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    // This method finds and connects to the USB device of the scale.
    public boolean connectToScale(int vendorId, int productId) {
        // Takes the first attached device whose IDs match both values; if none matches, usbDevice
        // is left as it was.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                usbDevice = device;
                break;
            }
        }

        // When permission is missing the request is only sent and the method falls through to
        // return false; the connection is then opened later by usbReceiver on a grant.
        if (usbDevice != null) {
            // Request permission to connect to the device if needed.
            if (!usbManager.hasPermission(usbDevice))
                usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
            else
                return openConnection();
        }
        else
            Log.e("USB","NO DEVICE FOUND");
        return false;
    }

    // This BroadcastReceiver handles permission responses and device attachment/detachment.
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A permission result opens the connection only when EXTRA_PERMISSION_GRANTED is true
            // and a device extra is present, so a denial does nothing. A detach closes the
            // connection.
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // This locks the anonymous receiver instance, not the enclosing UsbScaleReader.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            // Opens the stored usbDevice, not the device carried in the intent.
                            openConnectionOnGrant(UsbScaleReader.this);
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Handle device detachment here.
                disconnect();
            }
        }
    };

    public static void openConnectionOnGrant(UsbScaleReader usbScaleReader) {
        usbScaleReader.openConnection();
    }

    // This method opens the USB connection once the permission is granted.
    private boolean openConnection() {
        // openDevice returns null when the device cannot be opened, in which case nothing is
        // claimed.
        usbConnection = usbManager.openDevice(usbDevice);
        if (usbConnection != null && usbDevice.getInterfaceCount() > 0) {
            usbInterface = usbDevice.getInterface(0);
            // Passing true forces any kernel driver bound to the interface to detach so the app
            // can claim it.
            if (usbConnection.claimInterface(usbInterface, true)) {
                // Look for an interrupt endpoint for reading data from the scale.
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    // Only interrupt endpoints qualify, whatever their direction.
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        // Assuming the first interrupt endpoint is for reading data
                        usbEndpoint = endpoint;
                        break;
                    }
                }
                if(usbEndpoint != null)
                    Log.i("USB","INTERFACE CLAIMED");
                else
                    Log.e("USB","NO VALID INTERFACE ENDPOINT");
                return (usbEndpoint != null);
            }
            else
                Log.e("USB","FAILED TO CLAIM INTERFACE");
        }
        else
            Log.e("USB","NO CONNECTION/INTERFACE");
        return false;
    }

    // This method disconnects the USB device when the app is closing or the device is detached.
    public void disconnect() {
        // The interface is released before the connection is closed, because releasing needs an
        // open connection. The fields keep their references afterwards.
        if (usbInterface != null && usbConnection != null)
            usbConnection.releaseInterface(usbInterface);
        if (usbConnection != null)
            usbConnection.close();
    }

    // This method reads data from the connected USB scale.
    public String readWeight() {
        if (usbConnection != null && usbEndpoint != null) {
            // The buffer holds exactly one maximum-size packet, so with a 64-byte packet size at
            // most 64 bytes are read, waiting up to 1000 ms.
            int packetSize = usbEndpoint.getMaxPacketSize();
            byte[] buffer = new byte[packetSize];
            int bytesRead = usbConnection.bulkTransfer(usbEndpoint, buffer, buffer.length, 1000);
            // bulkTransfer returns a negative value on failure or timeout, so only a positive
            // count is parsed; a count of zero also yields null.
            if (bytesRead > 0) {
                return parseScaleData(buffer, bytesRead);
            }
            else
                Log.e("USB", "NO RESPONSE");
        }
        else
            Log.e("USB", "NO CONNECTION/ENDPOINT");
        return null;
    }

    // This method parses the data received from the scale into a trimmed string.
    private String parseScaleData(byte[] data, int length) {
        // Decodes with the platform default charset and trim drops leading and trailing characters
        // up to U+0020, so " 12.5 kg\r\n" becomes "12.5 kg".
        return new String(data, 0, length).trim();
    }
}
