/*
 * Sends print jobs to a Bixolon printer over Bluetooth, network or USB, in three forms: plain
 * text, ZPL converted to SLCS bytes, and ZPL rendered straight onto the connector. Every public
 * method opens its own BixolonConnector, checks isConnected, sends once and disconnects in
 * finally, so no connection outlives a call and the helper keeps no state besides the Context.
 * Results come back as a SparseArray where key 0 holds the status code and key 1 a readable
 * message.
 */
package za.co.melsania.genesissystems.control.printers.bixolon;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.util.SparseArray;

import com.bixolon.commonlib.log.LogService;

import unnamed.BixolonConnector;

public class BixolonPrintHelper {

    private static final String TAG = "BIXOLON";
    /**
     * Context passed to every BixolonConnector this helper creates; the helper only stores it.
     */
    private final Context context;

    public BixolonPrintHelper(Context context) {
        this.context = context;
    }


    /**
     * Bluetooth text print. The device id goes to connectNet as the address with port 0, the same
     * call the network methods make with their port. Returns "0" and "Done." on success, or
     * "E-0001" and a tagged message when the connection is not up or a Throwable is thrown.
     */
    public SparseArray<String> printBluetooth(String data, String deviceId) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(0, deviceId);

            // An early return here still runs the finally block, so a connector that failed to
            // connect is disconnected too.
            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/BT] Connect failed: " + deviceId);
                return out;
            }

            connector.printText(data);
            Log.i(TAG, "BT print sent to " + deviceId);
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/BT] " + t.getMessage());
        } finally {
            // Runs on success, failure and the early return; connector is still null if the
            // constructor threw, which disconnectQuietly checks.
            disconnectQuietly(connector);
        }
        return out;
    }


    /**
     * Network text print to deviceIp on devicePort; status keys and failure handling match
     * printBluetooth, with the tag [BIXOLON/NET] and host:port in the message.
     */
    public SparseArray<String> printNet(String data, String deviceIp, int devicePort) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(devicePort, deviceIp);

            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/NET] Connect failed: " + deviceIp + ":" + devicePort);
                return out;
            }

            connector.printText(data);
            Log.i(TAG, "NET print sent to " + deviceIp + ":" + devicePort);
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/NET] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }


    /**
     * USB text print through connectUsb. The failure message uses getProductName(), which Android
     * may return as null, giving a message ending in null.
     */
    public SparseArray<String> printUsb(String data, UsbDevice usbDevice) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectUsb(usbDevice);

            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/USB] Connect failed: " + usbDevice.getProductName());
                return out;
            }

            connector.printText(data);
            Log.i(TAG, "USB print sent");
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/USB] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }


    /**
     * SLCS over Bluetooth: the ZPL is converted with slcsHeight before the try, so an exception
     * from ZplToSlcsConverter.convert reaches the caller rather than becoming E-0001, and it
     * happens before any connection is opened. The resulting bytes go out with printBytes instead
     * of printText.
     */
    public SparseArray<String> printSlcsBluetooth(String zpl, String deviceId, int slcsHeight) {
        byte[] slcsBytes = ZplToSlcsConverter.convert(zpl, slcsHeight);
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(0, deviceId);

            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/BT] Connect failed: " + deviceId);
                return out;
            }

            connector.printBytes(slcsBytes);
            Log.i(TAG, "BT SLCS sent to " + deviceId);
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/BT] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }

    /**
     * Network form of printSlcsBluetooth; conversion again happens first and outside the try.
     */
    public SparseArray<String> printSlcsNet(String zpl, String deviceIp, int devicePort, int slcsHeight) {
        byte[] slcsBytes = ZplToSlcsConverter.convert(zpl, slcsHeight);
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(devicePort, deviceIp);

            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/NET] Connect failed: " + deviceIp + ":" + devicePort);
                return out;
            }

            connector.printBytes(slcsBytes);
            Log.i(TAG, "NET SLCS sent to " + deviceIp + ":" + devicePort);
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/NET] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }

    /**
     * USB form of the SLCS print, in the same order: convert, connect, check, send bytes,
     * disconnect.
     */
    public SparseArray<String> printSlcsUsb(String zpl, UsbDevice usbDevice, int slcsHeight) {
        byte[] slcsBytes = ZplToSlcsConverter.convert(zpl, slcsHeight);
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectUsb(usbDevice);

            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/USB] Connect failed: " + usbDevice.getProductName());
                return out;
            }

            connector.printBytes(slcsBytes);
            Log.i(TAG, "USB SLCS sent");
            out.put(0, "0");
            out.put(1, "Done.");

        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/USB] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }


    /**
     * ZPL over Bluetooth without a separate conversion step: ZplToBixolonConverter.render receives
     * the open connector and labelHeight and drives the printing itself, so any exception from
     * rendering lands in the catch and is reported as E-0001.
     */
    public SparseArray<String> printZplBluetooth(String zpl, String deviceId, int labelHeight) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(0, deviceId);
            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/BT] Connect failed: " + deviceId);
                return out;
            }
            ZplToBixolonConverter.render(connector, zpl, labelHeight);
            Log.i(TAG, "BT ZPL converted and printed to " + deviceId);
            out.put(0, "0");
            out.put(1, "Done.");
        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/BT] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }

    /**
     * Network counterpart of printZplBluetooth; rendering starts only after isConnected succeeds.
     */
    public SparseArray<String> printZplNet(String zpl, String deviceIp, int devicePort, int labelHeight) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectNet(devicePort, deviceIp);
            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/NET] Connect failed: " + deviceIp + ":" + devicePort);
                return out;
            }
            ZplToBixolonConverter.render(connector, zpl, labelHeight);
            Log.i(TAG, "NET ZPL converted and printed to " + deviceIp + ":" + devicePort);
            out.put(0, "0");
            out.put(1, "Done.");
        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/NET] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }

    /**
     * USB counterpart of printZplBluetooth; status values and cleanup match the other eight
     * methods.
     */
    public SparseArray<String> printZplUsb(String zpl, UsbDevice usbDevice, int labelHeight) {
        SparseArray<String> out = new SparseArray<>();
        BixolonConnector connector = null;
        try {
            connector = new BixolonConnector(context);
            connector.connectUsb(usbDevice);
            if (!connector.isConnected()) {
                out.put(0, "E-0001");
                out.put(1, "[BIXOLON/USB] Connect failed: " + usbDevice.getProductName());
                return out;
            }
            ZplToBixolonConverter.render(connector, zpl, labelHeight);
            Log.i(TAG, "USB ZPL converted and printed");
            out.put(0, "0");
            out.put(1, "Done.");
        } catch (Throwable t) {
            t.fillInStackTrace();
            out.put(0, "E-0001");
            out.put(1, "[BIXOLON/USB] " + t.getMessage());
        } finally {
            disconnectQuietly(connector);
        }
        return out;
    }


    /**
     * Disconnects through the connector's printer field after logging. Exceptions are swallowed so
     * that a disconnect failure never replaces the status already written to the result; a null
     * connector is skipped.
     */
    private void disconnectQuietly(BixolonConnector connector) {
        try {
            if (connector != null) {
                LogService.LogI(2, "BixolonLabelPrinter", "++ disconnect() ++");
                connector.printer.disconnect();
            }
        } catch (Exception ignored) {
        }
    }
}
