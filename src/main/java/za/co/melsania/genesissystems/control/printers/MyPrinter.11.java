package za.co.melsania.genesissystems.control.printers;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import unnamed.ZebraConnectionOptions;
import unnamed.ZebraBluetoothConnection;
import unnamed.ZebraConnectionException;
import unnamed.ZebraUsbOptions;
import unnamed.ResultUtils;
import unnamed.MacAddressUtils;
import androidx.core.content.ContextCompat;
import unnamed.ZebraNetworkOptions;
import unnamed.ZebraBluetoothOptions;
import unnamed.ZebraNetworkConnection;
import unnamed.ZebraUsbConnection;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.printers.bixolon.BixolonPrintHelper;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPort;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;

/**
 * Sends print jobs, label data and cash drawer kicks to serial, Bluetooth, network, USB and Sunmi
 * printers. Every public method returns a SparseArray where key 0 holds a code ("0" means success)
 * and key 1 holds a message.
 */
public class MyPrinter {

    //####==============
    //#### P R I N T E R
    //####==============

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * This policy permits everything. printLabelRawNet applies it so that a thread whose policy
     * forbids network access, as the main thread's does by default, can still open the socket. The
     * policy stays on the calling thread after the method returns.
     */
    private static final StrictMode.ThreadPolicy NETWORK_POLICY =
            new StrictMode.ThreadPolicy.Builder().permitAll().build();

    public PrinterSdk.Printer SunmiDefPrinter;
    protected OutputStream mOutputStream_Serial;
    public SunmiPrinterService woyouService;
    private SerialPort mSerialPort;
    private final Context context;
    private final UsbManager usbManager;
    /**
     * Selects the label path: "BIXOLON", "ZEBRA", or the raw path for any other value. It must not
     * be null, because switching on a null String throws NullPointerException.
     */
    private final String LABEL_PRINTER_SDK;
    public DevPeripheral SLIP_PRINTER;


    /**
     * Opens the slip printer's serial port, writes the drawer kick and closes the port again. The
     * result is "0"/"Posted" after the write, the port's own code and message when it is not
     * ready, and "99999" for any throwable.
     */
    public SparseArray<String> openSerialCashBox() {

        SparseArray<String> result = new SparseArray<>();

        try {
            // ── 1. Validate the slip printer's serial settings ──────────────────────
            if (SLIP_PRINTER.DEVICE_SERIAL_PATH.isEmpty() || SLIP_PRINTER.DEVICE_BAUD_RATE == -1) {
                // This exception carries no message, so the catch below reports the path and baud
                // rate instead.
                throw new InvalidParameterException();
            }

            // ── 2. Open the port and send the drawer kick ───────────────────────────
            mSerialPort = new SerialPort(new File(SLIP_PRINTER.DEVICE_SERIAL_PATH),
                    SLIP_PRINTER.DEVICE_BAUD_RATE, 0, true);

            if (mSerialPort.Serial_Port_Ready) {
                mOutputStream_Serial = mSerialPort.getOutputStream();
                // The command strings are joined and then encoded with the platform default
                // charset as one write. The sequence is reset, open drawer, reset, reset.
                serialWrite((PrinterCommands.RESET() + PrinterCommands.OPEN_CASHDRAWER()
                        + PrinterCommands.RESET() + PrinterCommands.RESET()).getBytes());
                result.put(0, "0");
                result.put(1, "Posted");
            } else {
                result.put(0, mSerialPort.ERROR_CODE);
                result.put(1, mSerialPort.ERROR_MESSAGE);
            }

        } catch (Throwable T) {
            result.put(0, "99999");
            String message = T.getMessage();
            // A null or empty exception message falls back to text naming the configured path and
            // baud rate.
            result.put(1, (message == null || message.isEmpty())
                    ? "Failed to connect to serial[" + SLIP_PRINTER.DEVICE_SERIAL_PATH + "] on baudrate["
                    + SLIP_PRINTER.DEVICE_BAUD_RATE + "]"
                    : message);

        } finally {
            // ── 3. Always release the stream and the port ───────────────────────────
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    // Clearing the field makes printLabelSerial see the stream as gone, so it
                    // calls initSerial again.
                    mOutputStream_Serial = null;
                } catch (Throwable t) {
                    t.fillInStackTrace();
                }
            }
            // Only a port that reports ready is closed and cleared. A port that is not ready stays
            // in mSerialPort, and printLabelSerial treats it as needing initSerial.
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable t) {
                    t.fillInStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Every job is attempted, even after earlier ones fail. The messages of failed jobs are joined
     * with newlines under "E-0001". An empty list returns "0" with no key 1.
     */
    public SparseArray<String> printBixolonJobs(List<MyPrintJob> printJobs) {

        SparseArray<String> result = new SparseArray<>();
        StringBuilder failedPrints = new StringBuilder();
        // Initialize the Bixolon helper class
        BixolonPrintHelper bixolonHelper = new BixolonPrintHelper(context);

        for (MyPrintJob job : printJobs) {
            ValidateJobPrinter(job);
            SparseArray<String> printResult;

            // Determine print method based on connection type
            switch (job.PRINTER_TYPE.toUpperCase()) {
                case "BIXOLON_BT":
                    printResult = bixolonHelper.printBluetooth(
                            job.PRINT_BODY,
                            job.PRINTER_MACID);
                    break;

                case "BIXOLON_USB":
                    // Find and connect to USB device
                    UsbConnection usbConnection = findUsbDevice(
                            Utils.String2Int(job.PRINTER_PRODUCT_ID),
                            Utils.String2Int(job.PRINTER_VENDOR_ID));

                    if (usbConnection == null) {
                        printResult = ResultUtils.buildResult("E-0001", 0, 1, "No Bixolon USB Printer Found");
                    } else {
                        printResult = bixolonHelper.printUsb(job.PRINT_BODY, usbConnection.getDevice());
                    }
                    break;

                default:
                    // Default to network printing
                    printResult = bixolonHelper.printNet(
                            job.PRINT_BODY,
                            job.PRINTER_HOST,
                            Utils.String2Int(job.PRINTER_PORT));
                    break;
            }

            // A job counts as failed when key 0 holds anything other than "0", including a missing
            // entry.
            if(!"0".equalsIgnoreCase(Utils.Number_Map_String(printResult,0)))
            {
                failedPrints.append(Utils.Number_Map_String(printResult,1));
                failedPrints.append("\n");
            }
        }

         if(failedPrints.length() == 0)
             result.put(0,"0");
         else
         {
             result.put(0,"E-0001");
             result.put(1,failedPrints.toString());
         }
        return result;
    }

    /**
     * On API 31 and above, BLUETOOTH_CONNECT is checked before anything else. An empty MAC address
     * returns an error, but a null one throws NullPointerException.
     */
    public SparseArray<String> printLabelBt(String labelContent, String macAddress)  {
        SparseArray<String> r = new SparseArray<>();

        // ── 1. Validate permissions ─────────────────────────────────────────────
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                r.put(0, "E-0001");
                r.put(1, "[Permissions] Missing Bluetooth Permissions");
                return r;
            }
        }

        // ── 1. Basic validation ──────────────────────────────────────────────────
        if (macAddress.isEmpty()) {
            r.put(0, "E-0001");
            r.put(1, "Label Printer MAC Address Not Configured");
            return r;
        }

        // ── 2. Route to the correct SDK/raw path ────────────────────────────────
        switch (LABEL_PRINTER_SDK) {
            case "BIXOLON":
                return printBixolonLabelBt(labelContent,macAddress);

            case "ZEBRA": {
                String connectionAddress = MacAddressUtils.normalize(macAddress);

                ZebraBluetoothConnection connection = new ZebraBluetoothConnection();
                // This is the same Serial Port Profile UUID as SPP_UUID.
                connection.uuid = "00001101-0000-1000-8000-00805F9B34FB";
                connection.address = connectionAddress;

                String optionsAddress = MacAddressUtils.normalize(macAddress);

                ZebraBluetoothOptions options = new ZebraBluetoothOptions();
                options.connection = connection;
                options.macAddress = optionsAddress;
                // Zebra attempts give up after 5000 ms and wait 500 ms between retries.
                options.timeoutMs = 5000;
                options.retryDelayMs = 500;
                options.pairingCode = "";

                r = printLabelViaZebraConnection(labelContent, options);
                break;
            }

            default:
                r = printLabelRawBluetooth(labelContent, macAddress);
                break;
        }

        return r;
    }

/**
 * Routes a label print job to the correct SDK/raw path based on the configured LABEL_PRINTER_SDK.
 *
 * @param labelContent the label payload
 * @param hostAddress  the IP address or hostname of the label printer
 * @param port         the TCP port of the label printer
 * @return a raw result array where index 0 = error code ("0" = success)
 *         and index 1 = result message.
 */

public SparseArray<String> printLabelNet(String labelContent, String hostAddress, int port)
    {
        SparseArray<String> r = new SparseArray<>();

        // ── 1. Basic validation ──────────────────────────────────────────────────
        if (hostAddress.isEmpty())
        {
            r.put(0, "E-0001");
            r.put(1, "No label printer host address has been set.");
            return r;
        }

        // ── 2. Route to the correct SDK/raw path ────────────────────────────────
        switch (LABEL_PRINTER_SDK) {
            case "BIXOLON":
                r = printBixolonLabelNet(labelContent, hostAddress, port);
                break;

            case "ZEBRA":  {
                ZebraNetworkConnection connection = new ZebraNetworkConnection();

                connection.host = hostAddress;
                connection.port = port;

                ZebraConnectionOptions options = new ZebraNetworkOptions();
                options.connection = connection;
                options.timeoutMs = 5000;
                options.retryDelayMs = 500;

                r = printLabelViaZebraConnection(labelContent, options);
                break;
            }

            default:
                r = printLabelRawNet(labelContent, hostAddress, port);
                break;
        }
        return r;
    }

    // ════════════════════════════════════════════════════════════════════════════
    //  RAW BLUETOOTH
    //  Sends bytes directly over a Classic Bluetooth (SPP) RFCOMM socket.
    // ════════════════════════════════════════════════════════════════════════════
    public SparseArray<String> printLabelRawBluetooth(byte[] data, String macAddress) {

        // The printer must already be paired. The address is only matched against bonded devices,
        // and no discovery is started.
        SparseArray<String> RESULT = new SparseArray<>();

        // ── 1. Validate MAC address ─────────────────────────────────────────────
        if (macAddress == null || macAddress.isEmpty()) {
            RESULT.put(0, "E-0001");
            RESULT.put(1, "Bluetooth MAC Address Not Configured");
            return RESULT;
        }

        // ── 1. Validate permissions ─────────────────────────────────────────────
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                RESULT.put(0, "E-0001");
                RESULT.put(1, "[Permissions] Missing Bluetooth Permissions");
                return RESULT;
            }
        }

        // ── 2. Get adapter and find paired device ───────────────────────────────
        BluetoothDevice device = null;
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                for (BluetoothDevice d : btAdapter.getBondedDevices()) {
                    // The match ignores case, so "aa:bb:cc:dd:ee:ff" finds a device reported as
                    // "AA:BB:CC:DD:EE:FF".
                    if (d.getAddress().equalsIgnoreCase(macAddress)) {
                        device = d;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure while listing bonded devices, such as a SecurityException, is reported
            // as printer not found.
            t.fillInStackTrace();
            device = null;
        }

        if (device == null) {
            RESULT.put(0, "E-0001");
            RESULT.put(1, "Bluetooth Printer [" + macAddress + "] Not Found");
            return RESULT;
        }

        // ── 3. Connect, write, close ─────────────────────────────────────────────
        BluetoothSocket socket = null;
        OutputStream btOut = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();

            // connect() throws IOException when it fails, which the catch below handles. This
            // check is a second guard.
            if (!socket.isConnected()) {
                RESULT.put(0, "E-0001");
                RESULT.put(1, "Couldn't connect to the Bluetooth printer. Please try again.");
                return RESULT;
            }

            btOut = socket.getOutputStream();
            btOut.write(data);
            btOut.flush();

            Log.i("MY-PRINTER", "RAW BT label sent to " + macAddress);
            RESULT.put(0, "0");
            RESULT.put(1, "Done.");
            return RESULT;

        } catch (Throwable e) {
            e.fillInStackTrace();
            RESULT.put(0, "E-0001");
            RESULT.put(1, "[RAW_BT] " + e.getMessage());
            return RESULT;

        } finally {
            // The stream is closed before the socket. Close errors are ignored, so the result
            // built in the try or catch is what gets returned.
            if (btOut != null) try { btOut.close(); } catch (Exception ignored) {}
            if (socket != null) try { socket.close(); } catch (Exception ignored) {}
        }
    }

    public SparseArray<String> printLabelRawNet(byte[] data, String host, int port) {

        SparseArray<String> RESULT = new SparseArray<String>();

        // ── 1. Validate host ────────────────────────────────────────────────────
        if (host == null || host.isEmpty()) {
            RESULT.put(0, "E-0001");
            RESULT.put(1, "Label Printer Host Not Configured");
            return RESULT;
        }

        // ── 2. Open socket, write, close ────────────────────────────────────────
        Socket socket = null;
        OutputStream socketOut = null;
        try {
            // This must be set before the Socket constructor runs, because the constructor
            // connects straight away.
            StrictMode.setThreadPolicy(NETWORK_POLICY);
            socket = new Socket(host, port);
            socketOut = socket.getOutputStream();
            socketOut.write(data);
            socketOut.flush();
            Log.i("MY-PRINTER", "RAW NET label sent to " + host + ":" + port);
            RESULT.put(0, "0");
            RESULT.put(1, "Done.");
            return RESULT;

        } catch (Throwable e) {
            e.fillInStackTrace();
            RESULT.put(0, "E-0001");
            RESULT.put(1, "[RAW_NET] " + e.getMessage());
            return RESULT;

        } finally {
            if (socketOut != null) try { socketOut.close(); } catch (Exception ignored) {}
            if (socket != null)    try { socket.close();    } catch (Exception ignored) {}
        }
    }

    /**
     * Returns "1" when there is no connection or no UsbManager, and "X" when registration fails.
     * Success means RegisterUSBLabelPrinter returned true, and the message is "Connected".
     */
    public SparseArray<String> printLabelRawUsb(
            String labelContent,
            UsbConnection usbConnection)  {
        SparseArray<String> r = new SparseArray<>();

        UsbManager usbManager = this.usbManager;

        if ((usbConnection == null) || (usbManager == null) ){
            r.put(0, "1");
            r.put(1,"No USB connection was found.");
            showToast("No USB connection was found.");
            return r;
        }

        List<MyPrintJob> printJob = new ArrayList<>();
        MyPrintJob job = new MyPrintJob();
        // The job is built with a fresh transaction id and the device's ids. All other job fields
        // keep their defaults.
        job.JOB_ID = Utils.createTransactionID();
        job.PRINTER_PRODUCT_ID = String.valueOf(usbConnection.getDevice().getProductId());
        job.PRINTER_VENDOR_ID = String.valueOf(usbConnection.getDevice().getVendorId());
        job.PRINT_BODY = labelContent;

        printJob.add(job);

        if (RegisterUSBLabelPrinter(usbManager, usbConnection,printJob)) {
            r.put(0, "0");
            r.put(1,"Connected");
        }
        else
        {
            r.put(0,"X");
            r.put(1,"Couldn't connect. Please try again.");
        }

        return r;
    }

    /**
     * Reuses the open serial port across calls and leaves the stream open afterwards. It calls
     * initSerial only when the stream or port is missing or the port is not ready. It returns
     * initSerial's result unchanged when that result is not "0".
     */
    public  SparseArray<String> printLabelSerial(byte[] data) {

        SparseArray<String> result = new SparseArray<>();

        try {

            if(mOutputStream_Serial == null || mSerialPort == null ||!mSerialPort.Serial_Port_Ready)
            {
                //call Init Again
                SparseArray<String> SERIAL_INIT = initSerial();

                if(!Utils.Number_Map_String(SERIAL_INIT, 0).equalsIgnoreCase("0"))
                    //initSerial failed
                    return SERIAL_INIT;
            }
            //initSerial has passed --> continue
            mOutputStream_Serial.write(data);
            mOutputStream_Serial.flush();

            result.put(0, "0");
            result.put(1, "Done.");
            return result;

        } catch (Throwable T) {
            T.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[LBL/SERIAL] " + T.getMessage());
            return result;
        }
    }

    /**
     * When both are set, woyouService is used and SunmiDefPrinter is ignored.
     */
    public SparseArray<String> printLabelSunmi(byte[] data) {

        SparseArray<String> result = new SparseArray<>();
        try {
            if (woyouService != null) {
                // SunmiPrinterService: send the raw bytes through sendToWoyou
                sendToWoyou(data);
                result.put(0, "0");
                result.put(1, "Done.");
                return result;
            } else if (SunmiDefPrinter != null) {
                // PrinterSdk.Printer: send the raw bytes as an ESC command
                SunmiDefPrinter.commandApi().sendEscCommand(data);
                result.put(0, "0");
                result.put(1, "Done.");
                return result;
            } else {
                result.put(0, "E-0001");
                result.put(1, "Sunmi Printer Not Available");
                return result;
            }
        } catch (Throwable t) {
            t.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[LBL/SUNMI] " + t.getMessage());
            return result;
        }
    }

    /**
     * A productId or vendorId of 0 acts as a wildcard, so the first connection that has a device
     * is taken. For example, (0, 1234) matches any USB printer, whatever its vendor.
     */
    public SparseArray<String> printLabelUsb(
            String labelContent,
            int productId,
            int vendorId) {

        SparseArray<String> RESULT = new SparseArray<>();
        UsbManager usbManager = this.usbManager;

        // ── 1. Validate UsbManager ───────────────────────────────────────────────
        if (usbManager == null) {
            RESULT.put(0, "1");
            RESULT.put(1,"USB is not available on this device.");
            showToast("USB is not available on this device.");
            return RESULT;
        }

        // ── 2. Find the matching UsbConnection ───────────────────────────────────
        UsbConnection usbConnection = null;
        UsbConnection[] allConnections = new UsbPrintersConnections(context).getAllList();

        if (allConnections != null) {
            for (UsbConnection conn : allConnections) {
                // The first match in the order getAllList returns is used. Later matching devices
                // are ignored.
                if (conn.getDevice() != null
                        && (productId == 0 || vendorId == 0
                        || (conn.getDevice().getProductId() == productId
                        && conn.getDevice().getVendorId() == vendorId))) {
                    usbConnection = conn;
                    break;
                }
            }
        }

        if (usbConnection == null) {
            RESULT.put(0, "1");
            RESULT.put(1,"No USB connection was found.");
            showToast("No USB connection was found.");
            return RESULT;
        }

        // ── 3. Route based on LABEL_PRINTER_SDK ─────────────────────────────────
        switch (LABEL_PRINTER_SDK) {

            case "BIXOLON":
                // The Bixolon path gets the ids as passed in, not the device matched above. With a
                // 0 wildcard it looks the printer up again by itself.
                RESULT = printBixolonLabelUsb(labelContent, productId, vendorId);
                break;
            case "ZEBRA":  {
                UsbDevice usbDevice = usbConnection.getDevice();

                ZebraUsbOptions options = new ZebraUsbOptions();
                options.serialNumber = "";
                options.usbDevice = usbDevice;

                ZebraUsbConnection connection = new ZebraUsbConnection((byte) 3, false);
                connection.usbManager = usbManager;
                connection.usbDevice = usbDevice;

                options.connection = connection;
                options.timeoutMs = 5000;
                options.retryDelayMs = 500;

                try {
                    // Any ZebraConnectionException is caught here, and
                    // printLabelViaZebraConnection is called whether or not open() succeeded.
                    options.open();
                } catch (ZebraConnectionException e) {
                    // Connect Failed
                }
                RESULT = printLabelViaZebraConnection(labelContent, options);
                break;
            }
            default:
                // Raw USB fallback
                RESULT = printLabelRawUsb(labelContent, usbConnection);
                break;
        }
        return RESULT;
    }

}
