/*
 * Sends customer-facing text and images to up to three displays: a pole display over USB, the LCD
 * of a PrinterSdk default printer, and a built-in small screen reached through
 * DeviceServiceManager. The constructor reads pole IDs, baud rate and LCD image size from
 * GENESIS.SYSTEM_SETTINGS, starts the printer lookup, requests USB permission or connects at once,
 * and starts small-screen binding on a background thread. SetLCDText, SetLCDTextLines and
 * SetLCDImage send each update to every target, each inside its own try, so a missing display does
 * not stop the rest. The pole has two paths: raw bulk transfers over POLE_connection, or a USB
 * serial port opened fresh for each write. Small-screen calls run on new threads and share the
 * smallScreen field and size; the main-looper clock is cancelled by every show call and by
 * closeSmallScreen.
 */
package za.co.melsania.genesissystems.control;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.enums.Command;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.BitmapUtils;
import unnamed.DeviceServiceManager;
import unnamed.ExceptionLogger;
import androidx.core.content.ContextCompat;
import unnamed.SmallScreenProxy;
import unnamed.SmallScreenService;
import unnamed.SmallScreenTextSize;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.devices.driver.UsbSerialDriver;
import za.co.melsania.genesissystems.control.devices.driver.UsbSerialPort;
import za.co.melsania.genesissystems.control.devices.driver.UsbSerialProber;
import za.co.melsania.genesissystems.control.printers.PrinterCommands;

@SuppressLint("NewApi")
public class LCDUtil {
    /**
     * USB identity and serial speed of the pole display, read once in the constructor. A device
     * counts as the pole only when both its vendor ID and product ID equal these values. A baud
     * rate of zero or below falls back to 9600 in both serial write methods.
     */
    private final int POLE_PRODUCT_ID,POLE_VENDOR_ID,POLE_SERIAL_BAUDRATE;
    private final UsbManager POLE_USBManager;
    /**
     * Raw bulk-transfer state, filled by setupConnection. Both the connection and the endpoint
     * must be non-null before sendToUSBPoleDisplay or clearPoleDisplay will write anything.
     */
    private UsbDeviceConnection POLE_connection;
    private UsbInterface POLE_usbInterface;
    private UsbEndpoint POLE_endpoint;
    private final String POLE_TYPE;
    /**
     * True when setting 90 equals "USB", ignoring case. It controls the permission request in the
     * constructor and the serial writes in SetLCDText and SetLCDTextLines. The bulk-transfer
     * methods do not check it.
     */
    private final boolean IS_USB_POLE;
    private static  final String TAG = "LCDUtil";
    private final Context context;
    /**
     * Sent ahead of every bulk-transfer message, and by clearPoleDisplay when the pole is closed,
     * so each new message starts on an empty display.
     */
    private static final byte[] CLEAR_COMMAND = {0x1B, 0x5B, 0x32, 0x4A};


    /**
     * The order of steps matters here. The image size and printer lookup come first, the USB
     * manager must be set before checkAndRequestUsbPermission uses it, and the small screen is
     * started last on its own thread, so the constructor returns before that binding has finished.
     */
    public LCDUtil(Context context) {
        this.context = context;
        this.POLE_TYPE=  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,90);
        // equalsIgnoreCase is called directly on the setting value, so a null value would throw
        // here and the constructor would fail.
        this.IS_USB_POLE= POLE_TYPE.equalsIgnoreCase("USB");
        this.POLE_PRODUCT_ID= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,91));
        this.POLE_VENDOR_ID= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,92));
        this.POLE_SERIAL_BAUDRATE= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,94));
        lcdImageWidth = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,912));
        lcdImageHeight = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,913));
        // If either dimension is zero, both are reset. For example, a width of 200 with a missing
        // height gives 120x40, not 200x40.
        if (lcdImageWidth == 0 || lcdImageHeight == 0) {
            lcdImageWidth = 120;
            lcdImageHeight = 40;
        }
        // iniSunmi returns true as soon as PrinterSdk.getInstance() gives an instance. The default
        // printer arrives later through a callback, so SunmiDef can still be null right after
        // this.
        if(iniSunmi()){
            GENESIS.IS_SUNMI_DEVICE="Y";
        }
        this.POLE_USBManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if(this.IS_USB_POLE){
            checkAndRequestUsbPermission();
        }
        // Initialize the small screen — non-blocking, errors are only logged
        initSmallScreen();
    }

    /**
     * Looks at attached devices for the first one that matches the pole IDs. If permission is
     * missing, it asks the system for it; the answer comes back as a broadcast to
     * POLE_usbPermissionReceiver. If permission is already held, it connects right away. Does
     * nothing when no device matches.
     */
    private void checkAndRequestUsbPermission() {
        if (POLE_USBManager == null) return;

        for (UsbDevice device : POLE_USBManager.getDeviceList().values()) {
            // Find the target pole display by vendor and product ID
            if (device.getVendorId() == POLE_VENDOR_ID && device.getProductId() == POLE_PRODUCT_ID) {
                if (!POLE_USBManager.hasPermission(device)) {
                    // Create a broadcast PendingIntent for the result
                    PendingIntent permissionIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            new Intent("za.co.melsania.genesissystems.USB_PERMISSION").setPackage(context.getPackageName()),
                            PendingIntent.FLAG_MUTABLE
                    );
                    // Request USB permission via system dialog
                    POLE_USBManager.requestPermission(device, permissionIntent);
                } else {
                    // Already have permission: proceed
                    setupConnection(device);
                }
                // Only the first match is handled, so a second device with the same IDs is
                // ignored.
                break; // Stop after first match
            }
        }
    }

    /**
     * Acts only while it is registered through iniPOLE_USB. When permission is granted, it records
     * the device and opens the bulk-transfer connection. When it is denied, it only logs, and
     * POLE_connection stays null, so sendToUSBPoleDisplay keeps showing its "not connected" toast.
     */
    public final BroadcastReceiver POLE_usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            POLE_DEVICE = device;
                            setupConnection(device);
                        }
                    } else {
                        Log.e("POLE_DISPLAY", "Status: Permission denied for device");
                    }
                }
            }
        }
    };

    /**
     * Set only by the permission receiver. It stays null when the constructor found permission
     * already granted and connected directly.
     */
    public UsbDevice POLE_DEVICE;


    /**
     * The clear is sent before the interface is released, because it needs the open connection.
     * Each step has its own try, so a failed clear still lets the connection close.
     */
    public void closePOLE_USB(){
        try {
            clearPoleDisplay();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if(POLE_connection != null){
                POLE_connection.releaseInterface(POLE_usbInterface);
                POLE_connection.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Must be paired with pausePOLE_USB. Registering the same receiver twice, or unregistering one
     * that was never registered, throws; both methods catch and drop that exception.
     */
    public void iniPOLE_USB(){
        try {
            // Register the USB permission receiver so that the POLE_DEVICE is available
            IntentFilter filter3 = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
            // 4 = receiver not exported
            ContextCompat.registerReceiver(context, POLE_usbPermissionReceiver,
                    filter3, 4);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
    public void pausePOLE_USB(){
        try {
            context.unregisterReceiver(POLE_usbPermissionReceiver);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Does nothing unless setupConnection has found both a connection and an OUT endpoint.
     * bulkTransfer returns the number of bytes sent or a negative value on failure, within a 1000
     * ms timeout, so zero or less is logged as a failure.
     */
    private void clearPoleDisplay() {
        if (POLE_connection != null && POLE_endpoint != null) {
            try {
                int bytesWritten = POLE_connection.bulkTransfer(
                        POLE_endpoint,
                        CLEAR_COMMAND,
                        CLEAR_COMMAND.length,
                        1000
                );
                if (bytesWritten <= 0) {
                    Log.e("POLE_DISPLAY", "Error: Failed to clear display");
                }
            } catch (Exception e) {
                // Log exception details
                Log.e("POLE_DISPLAY", "Error: " + e.getMessage());
            }
        }
    }
    /**
     * Opens the device, claims interface 0, and keeps that interface's first OUT endpoint in
     * POLE_endpoint. Failures are only logged, so callers must check the fields for null rather
     * than expect an exception.
     */
    private void setupConnection(UsbDevice device) {
        try {
            // Typically interface 0, but enumerate if needed
            POLE_usbInterface = device.getInterface(0);

            // Open the USB device
            POLE_connection = POLE_USBManager.openDevice(device);
            if (POLE_connection != null) {
                // Passing true forces the claim, detaching any kernel driver bound to the
                // interface, so writes can go to the endpoint directly.
                POLE_connection.claimInterface(POLE_usbInterface, true);

                // Find the OUT endpoint (direction out)
                for (int i = 0; i < POLE_usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = POLE_usbInterface.getEndpoint(i);
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        POLE_endpoint = endpoint;
                        break;
                    }
                }
                if (POLE_endpoint != null) {
                    Log.i("POLE_DISPLAY", "Status: Connected to pole display");
                } else {
                    Log.e("POLE_DISPLAY", "Status: Failed to find output endpoint");
                }
            } else {
                Log.e("POLE_DISPLAY", "Status: Failed to open connection");
            }
        } catch (Exception e) {
            Log.e("POLE_DISPLAY", "Status: Connection error: " + e.getMessage());
        }
    }


    /**
     * Writes over the bulk connection made by setupConnection. An empty message or a missing
     * connection shows a toast and returns, and a null message throws before any check. Text is
     * encoded as US-ASCII, so characters outside it become '?'; for example, "café 5.00" is sent
     * as "caf? 5.00".
     */
    @SuppressLint("WrongConstant")
    public void sendToUSBPoleDisplay(String the_message) {
        if (the_message.isEmpty()) {
            Toast.makeText(context, "Please enter a message.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (POLE_connection == null || POLE_endpoint == null) {
            Toast.makeText(context, "The pole display is not connected.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Clear the display
            Log.e("POLE_DISPLAY", "MESSAGE: " + the_message);
            // The result of the clear is only logged. Only the message write below decides whether
            // the user sees a failure toast.
            int cleared=POLE_connection.bulkTransfer(POLE_endpoint, CLEAR_COMMAND, CLEAR_COMMAND.length, 1000);
            Log.e("POLE_DISPLAY", "TRANSFERRED: " + cleared);

            // Send the message to the pole display
            byte[] message = the_message.getBytes(StandardCharsets.US_ASCII);
            int transferred = POLE_connection.bulkTransfer(POLE_endpoint, message, message.length, 1000);
            Log.e("POLE_DISPLAY", "TRANSFERRED: " + transferred);

            if (transferred <= 0) {
                Toast.makeText(context, "Couldn't send the message. Please try again.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("POLE_DISPLAY", "Error: " + e.getMessage());
        }
    }

    /**
     * Sends to a device passed in by the caller rather than the configured one, using a connection
     * opened and closed within the call. Without permission, it registers a one-time receiver that
     * repeats the same send when a USB_PERMISSION broadcast reports a grant. It does not request
     * permission itself, so that broadcast has to come from elsewhere, such as
     * checkAndRequestUsbPermission. The direct attempt below runs either way.
     */
    @SuppressLint("WrongConstant")
    public void sendToUSBPoleDisplay_test(Context the_context,String the_message, UsbDevice usbDevice) {
        if (the_message.isEmpty()) {
            Toast.makeText(the_context, "Please enter a message.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            final UsbInterface test_usbInterface = usbDevice.getInterface(0);
            final UsbManager test_USBManager = (UsbManager) the_context.getSystemService(Context.USB_SERVICE);


            if (!test_USBManager.hasPermission(usbDevice)) try {
                IntentFilter filter3 = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
                ContextCompat.registerReceiver(the_context, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The receiver unregisters itself before doing anything else, so it
                        // handles at most one broadcast even if more arrive.
                        try {  the_context.unregisterReceiver(this); } catch (Exception e) {e.fillInStackTrace();}
                        String action = intent.getAction();
                        if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(action)) {
                            synchronized (this) {
                                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                    if (device != null) {
                                        // Open the USB device
                                        UsbDeviceConnection connection = test_USBManager.openDevice(device);
                                        if (connection != null) {
                                            // The interface object comes from the usbDevice passed
                                            // to the outer method, not from the device in the
                                            // intent. These match only when the broadcast is for
                                            // that same device.
                                            connection.claimInterface(test_usbInterface, true);

                                            // Find the OUT endpoint (direction out)
                                            UsbEndpoint endpoint = null;
                                            for (int i = 0; i < test_usbInterface.getEndpointCount(); i++) {
                                                UsbEndpoint candidate = test_usbInterface.getEndpoint(i);
                                                if (candidate.getDirection() == UsbConstants.USB_DIR_OUT) {
                                                    endpoint = candidate;
                                                    break;
                                                }
                                            }
                                            if (endpoint != null) {
                                                try {
                                                    connection.bulkTransfer(endpoint, CLEAR_COMMAND, CLEAR_COMMAND.length, 1000);

                                                    // Write the message
                                                    byte[] message = the_message.getBytes(StandardCharsets.US_ASCII);
                                                    int transferred = connection.bulkTransfer(endpoint, message, message.length, 1000);
                                                    if (transferred <= 0) {
                                                        Toast.makeText(context, "Couldn't send the message. Please try again.", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("POLE_DISPLAY", "Error: " + e.getMessage());
                                                }
                                            } else {
                                                Log.e("POLE_DISPLAY", "Status: Failed to find output endpoint");
                                            }
                                            // Release the interface and close the connection
                                            try { connection.releaseInterface(test_usbInterface);connection.close(); } catch (Exception e) {e.fillInStackTrace();}
                                        } else {
                                            Log.e("POLE_DISPLAY", "Status: Failed to open connection");
                                        }
                                    }
                                } else {
                                    Log.e("POLE_DISPLAY", "Status: Permission denied for device");
                                }
                            }
                        }
                    }
                }, filter3, 4);
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            // The direct attempt follows the same open, claim, clear, write and close steps as the
            // receiver path.
            UsbDeviceConnection connection = test_USBManager.openDevice(usbDevice);
            if (connection != null) {
                connection.claimInterface(test_usbInterface, true);

                // Find the OUT endpoint (direction out)
                UsbEndpoint endpoint = null;
                for (int i = 0; i < test_usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint candidate = test_usbInterface.getEndpoint(i);
                    if (candidate.getDirection() == UsbConstants.USB_DIR_OUT) {
                        endpoint = candidate;
                        break;
                    }
                }
                if (endpoint != null) {
                    try {
                        // Clear the display
                        connection.bulkTransfer(endpoint, CLEAR_COMMAND, CLEAR_COMMAND.length, 1000);

                        // Write the message
                        byte[] message = the_message.getBytes(StandardCharsets.US_ASCII);
                        int transferred = connection.bulkTransfer(endpoint, message, message.length, 1000);
                        if (transferred <= 0) {
                            Toast.makeText(context, "Couldn't send the message. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("POLE_DISPLAY", "Error: " + e.getMessage());
                    }
                } else {
                    Log.e("POLE_DISPLAY", "Status: Failed to find output endpoint");
                }
                // Release the interface and close the connection
                try { connection.releaseInterface(test_usbInterface);connection.close(); } catch (Exception e) {e.fillInStackTrace();}
            } else {
                Log.e("POLE_DISPLAY", "Status: Failed to open connection");
            }
        } catch (Exception e) {
            // Reached for failures outside the inner handlers, for example a null usbDevice
            // throwing at getInterface(0). These are logged through ExceptionLogger instead of
            // Log.
            ExceptionLogger.log(e);
        }
    }

    /**
     * Releases the printer SDK. SunmiDef keeps its last value, so later calls on it after this can
     * fail; the SunmiSet methods catch that with Throwable.
     */
    public void CloseSunmi() {
        try {
            if(sunmiSDK!=null){
                sunmiSDK.destroy();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * A null image does nothing on any display. Images go only to the printer LCD and the small
     * screen, never to the pole.
     */
    public void SetLCDImage(Bitmap the_image) {
        if(the_image!=null) {
            try {
                SunmiSetLCDImage(the_image);
            } catch (Throwable e) {
                e.fillInStackTrace();
            }

            // Small screen
            try {
                if (smallScreen != null) {
                    smallScreenShowImage(the_image);
                }
            } catch (Throwable e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * The pole gets two separate serial writes: the string returned by PrinterCommands.RESET(),
     * then the text. The printer LCD and the small screen get the text as it is.
     */
    public void SetLCDText(String the_text) {
        try {
            SunmiSetLCDText(the_text);
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
        try {
            if(IS_USB_POLE){
                String[] message = {PrinterCommands.RESET(),the_text};
                PostToPole(message);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }

        // Small screen — mirror full text to the built-in display
        try {
            if (smallScreen != null) {
                smallScreenShowMessage(the_text);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The pole and the small screen both get the lines joined with CRLF after each line, including
     * the last. For example, {"Item", "9.99"} becomes "Item\r\n9.99\r\n". The printer LCD gets the
     * array itself.
     */
    public void SetLCDTextLines(String[] the_text) {
        try {
            SunmiSetLCDTextLines(the_text);
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
        try {
            if(IS_USB_POLE){
                StringBuilder sb1 = new StringBuilder();
                for (String s : the_text) {
                    sb1.append(s).append("\r\n");
                }
                String[] message = {PrinterCommands.RESET(),sb1.toString()};
                PostToPole(message);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }

        // Small screen — join all lines into one message on the built-in display
        try {
            if (smallScreen != null) {
                StringBuilder sb = new StringBuilder();
                for (String line : the_text) {
                    sb.append(line).append("\r\n");
                }
                smallScreenShowMessage(sb.toString(), SmallScreenTextSize.TEXT_SIZE_NORMAL);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens a serial port for each call and does not keep it. It uses the first attached device
     * that matches the pole IDs and that the default prober recognises, then that driver's first
     * port. The port is set to 8 data bits, 1 stop bit and no parity. Each string in the array is
     * written separately with a 100 ms timeout, using the platform default charset. Every missing
     * step returns silently, while PostToPole_Test logs each one.
     */
    public void PostToPole(String[] the_text) {
        try {
            UsbSerialProber prober = UsbSerialProber.getDefaultProber();
            List<UsbSerialDriver> availableDrivers = new ArrayList<>();
            // Discover all connected USB devices
            HashMap<String, UsbDevice> devices = POLE_USBManager.getDeviceList();

            for (UsbDevice device : devices.values()) {
                if (device.getVendorId() == POLE_VENDOR_ID && device.getProductId() == POLE_PRODUCT_ID) {
                    UsbSerialDriver device1 = prober.probeDevice(device);
                    if (device1 != null) {
                        availableDrivers.add(device1);
                        break;
                    }
                }
            }

            // No matching or recognised device is found, so nothing is written.
            if (availableDrivers.isEmpty()) {
                return;
            }
            UsbDeviceConnection connectionNow = POLE_USBManager.openDevice(availableDrivers.get(0).getDevice());
            if (connectionNow == null) {
                return;
            }
            if (availableDrivers.get(0).getPorts().isEmpty()) {
                return;
            }

            // try-with-resources closes the port after the writes, even when open or write throws.
            try (UsbSerialPort port = availableDrivers.get(0).getPorts().get(0)) {
                try {
                    port.open(connectionNow);
                    int baudRate = POLE_SERIAL_BAUDRATE;
                    // A setting of 0 gives 9600 baud, and 19200 stays 19200. The local baudRate is
                    // only used for this test; the field is passed on its own.
                    port.setParameters(baudRate>0?POLE_SERIAL_BAUDRATE:9600, 8, 1, UsbSerialPort.PARITY_NONE);
                    for(String mess:the_text){
                        byte[] data = mess.getBytes();
                        port.write(data, 100);
                    }
                } catch (Exception e) {
                    Log.e("LCD_USB", "Error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Tests a device chosen by the caller without checking it against the pole IDs. It sends a
     * fixed reset sequence and then the text to the first serial port, with a timeout of 0, where
     * PostToPole uses 100. Each early return logs its reason under "LCD_USB".
     */
    public void PostToPole_Test(String the_text , UsbDevice poleUsbPort) {
        try {
            UsbSerialDriver device;
            UsbSerialProber prober = UsbSerialProber.getDefaultProber();
            if (poleUsbPort == null) {
                Log.e("LCD_USB", "No USB device found.");
                return;
            }
            device = prober.probeDevice(poleUsbPort);
            if (device == null) {
                Log.e("LCD_USB", "No USB serial device found.");
                return;
            }
            UsbDeviceConnection connection = POLE_USBManager.openDevice(device.getDevice());
            if (connection == null) {
                Log.e("LCD_USB", "Permission denied or no connection.");
                return;
            }
            if (device.getPorts().isEmpty()) {
                Log.e("LCD_USB", "no ports found");
                return;
            }
            try (UsbSerialPort port = device.getPorts().get(0)) {
                try {
                    port.open(connection);
                    int baudRate = POLE_SERIAL_BAUDRATE;
                    port.setParameters(baudRate>0?POLE_SERIAL_BAUDRATE:9600, 8, 1, UsbSerialPort.PARITY_NONE);
                    // ESC @ resets the display before the text
                    byte[] resetCommand = {0x1B, 0x40};
                    byte[] textBytes = the_text.getBytes();
                    port.write(resetCommand, 0);
                    port.write(textBytes, 0);
                    Log.e("LCD_USB", "MESSAGE: " + the_text);
                } catch (Exception e) {
                    Log.e("LCD_USB", "Error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Does nothing until the printer SDK callback has set SunmiDef. It clears the LCD and then
     * shows the strings, passing the fixed int array {1, 1} however many strings the_text holds.
     */
    public void SunmiSetLCDTextLines(String[] the_text){
        try {
            if(SunmiDef!=null) {
                SunmiDef.lcdApi().config(Command.CLEAR);
                SunmiDef.lcdApi().showTexts(the_text, new int[] {1, 1});
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }
    /**
     * Like SunmiSetLCDTextLines, this clears the LCD before showing. The result is that each call
     * replaces what was there before rather than adding to it.
     */
    public void SunmiSetLCDText(String the_text){
        try {
            if(SunmiDef!=null) {
                SunmiDef.lcdApi().config(Command.CLEAR);
                SunmiDef.lcdApi().showText(the_text, 1, true);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }
    /**
     * The target size for printer LCD images, taken from settings 912 and 913, or 120x40 when
     * either is zero.
     */
    private int lcdImageWidth;
    private int lcdImageHeight;
    public void SunmiSetLCDImage(Bitmap the_image){
        if(the_image!=null) {
            try {
                if(SunmiDef!=null) {
                    SunmiDef.lcdApi().config(Command.CLEAR);
                    // Utils.processBitmap gets the configured size, so images of any size are
                    // resized to it before being sent to the LCD.
                    Bitmap processedImage = Utils.processBitmap(the_image, lcdImageWidth, lcdImageHeight);
                    SunmiDef.lcdApi().showBitmap(processedImage);
                }
            } catch (Throwable e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * sunmiSDK is set by iniSunmi. SunmiDef is set later on the SDK's onDefPrinter callback. Every
     * LCD method checks SunmiDef for null before using it.
     */
    public PrinterSdk sunmiSDK;
    public PrinterSdk.Printer SunmiDef;
    /**
     * Returns true when getInstance gives a non-null SDK, even though no printer has been reported
     * yet. Returns false when it gives null or throws. The printer list callback is ignored; only
     * the default printer is kept.
     */
    public boolean iniSunmi() {
        try {
            sunmiSDK = PrinterSdk.getInstance();
            if(sunmiSDK!=null){
                GENESIS.IS_SUNMI_DEVICE="Y";
                sunmiSDK.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDef=printer;
                    }
                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
            }
            if(sunmiSDK!=null){
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // ── Small screen ──────────────────────────────────────────────────────────

    private SmallScreenService smallScreen;
    /**
     * Non-null only while the clock started by smallScreenShowTime is scheduled.
     * stopSmallScreenClock resets it to null.
     */
    private Runnable clockRunnable;
    /**
     * Bound to the main looper, so clock ticks are scheduled there. Each tick starts its own
     * thread for the remote call, so the main thread is not held up.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fallback size for scaling images. initSmallScreen replaces it from a background thread when
     * the device reports two positive values, so images shown before that point are scaled to
     * 320x240.
     */
    private int smallScreenWidth  = 320;
    private int smallScreenHeight = 240;

    /**
     * Lazily initialise the Topwise small-screen service.
     * Safe to call on any device — if the service is not available it does nothing.
     * All AIDL calls are dispatched on a background thread.
     */
    public void initSmallScreen() {
        // Binding and the remote calls run off the calling thread. smallScreen stays null until
        // this thread sets it, so show calls made just after construction do nothing.
        new Thread(() -> {
            try {
                DeviceServiceManager manager = DeviceServiceManager.getInstance();
                manager.context = context;
                manager.bindDeviceService();
                smallScreen = manager.getSmallScreen();
                if (smallScreen != null) {
                    smallScreen.wake();
                    // Get screen dimensions (transaction 5 of the small-screen AIDL interface)
                    SmallScreenProxy smallScreenImpl = (SmallScreenProxy) smallScreen;
                    // Parcels come from a shared pool and are returned in the finally block, even
                    // if transact or readException throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    int[] size = null;
                    try {
                        // The remote side checks this interface token, so it must match the
                        // service's descriptor exactly or the call fails.
                        _data.writeInterfaceToken("com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen");
                        smallScreenImpl.remote.transact(5, _data, _reply, 0);
                        // Rethrows any exception written by the remote side before the array is
                        // read.
                        _reply.readException();
                        size = _reply.createIntArray();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    // The size is accepted only with at least two positive entries. For example,
                    // {480, 272} sets 480x272, while {0, 240} or a single-entry array keeps the
                    // current size.
                    if (size != null && size.length >= 2 && size[0] > 0 && size[1] > 0) {
                        smallScreenWidth  = size[0];
                        smallScreenHeight = size[1];
                    }
                }
            } catch (Exception throwable) {
                Log.e(TAG, "initSmallScreen: " + throwable.getMessage());
            }
        }).start();
    }

    /** Show a static image on the small screen, scaled to fit the display. */
    public void smallScreenShowImage(Bitmap bitmap) {
        // Stopping the clock first prevents the next tick from overwriting the image a second
        // later.
        stopSmallScreenClock();
        new Thread(() -> {
            try {
                // Reading the field into a local means the null check and the call use the same
                // reference, even if closeSmallScreen sets the field to null in between.
                SmallScreenService screen = smallScreen;
                if (screen != null && bitmap != null) {
                    // Falls back to the unscaled bitmap when BitmapUtils.resize returns null.
                    Bitmap scaled = BitmapUtils.resize(bitmap, smallScreenWidth, smallScreenHeight);
                    screen.showImage(scaled != null ? scaled : bitmap);
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenShowImage: " + throwable.getMessage());
            }
        }).start();
    }

    /** Show a drawable resource on the small screen, scaled to fit. */
    public void smallScreenShowImage(int drawableRes) {
        stopSmallScreenClock();
        new Thread(() -> {
            try {
                SmallScreenService screen = smallScreen;
                if (screen != null) {
                    // decodeResource returns null for resources it cannot decode as a bitmap, and
                    // then nothing is shown. The decoded bitmap is created here, so it is recycled
                    // after showing.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
                    if (bitmap != null) {
                        Bitmap scaled = BitmapUtils.resize(bitmap, smallScreenWidth, smallScreenHeight);
                        screen.showImage(scaled != null ? scaled : bitmap);
                        bitmap.recycle();
                    }
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenShowImage: " + throwable.getMessage());
            }
        }).start();
    }

    /** Show text on the small screen. */
    public void smallScreenShowMessage(String text) {
        // Always uses normal text size. The overload below takes the size from the caller.
        stopSmallScreenClock();
        new Thread(() -> {
            try {
                SmallScreenService screen = smallScreen;
                if (screen != null) {
                    screen.showText(text, SmallScreenTextSize.TEXT_SIZE_NORMAL);
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenShowMessage: " + throwable.getMessage());
            }
        }).start();
    }

    /** Show text with a specific size on the small screen. */
    public void smallScreenShowMessage(String text, SmallScreenTextSize size) {
        stopSmallScreenClock();
        new Thread(() -> {
            try {
                SmallScreenService screen = smallScreen;
                if (screen != null) {
                    screen.showText(text, size);
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenShowMessage: " + throwable.getMessage());
            }
        }).start();
    }

    /** Display the current time on the small screen, updating every second until cleared. */
    public void smallScreenShowTime() {
        // Cancelling any earlier clock first ensures only one runnable reposts itself at a time.
        stopSmallScreenClock();
        // A 24-hour time with seconds, for example 14:05:09, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        clockRunnable = new Runnable() {
            @Override
            public void run() {
                new Thread(() -> {
                    try {
                        SmallScreenService screen = smallScreen;
                        if (screen != null) {
                            screen.showText(sdf.format(new Date()), SmallScreenTextSize.TEXT_SIZE_XLARGE);
                        }
                    } catch (RemoteException throwable) {
                        Log.e(TAG, "smallScreenShowTime: " + throwable.getMessage());
                    }
                }).start();
                // The runnable reposts itself every 1000 ms until stopSmallScreenClock removes it,
                // so the clock runs until another show call or close. A tick whose thread has
                // already started still sends its text.
                mainHandler.postDelayed(this, 1000);
            }
        };
        // The first tick runs as soon as the main looper reaches it; after that ticks come every
        // second.
        mainHandler.post(clockRunnable);
    }

    /** One clock tick: the current time, in the given format, on the small screen. */
    public static void runWithFormatter(LCDUtil lcd, SimpleDateFormat sdf) {
        try {
            SmallScreenService screen = lcd.smallScreen;
            if (screen != null) {
                screen.showText(sdf.format(new Date()), SmallScreenTextSize.TEXT_SIZE_XLARGE);
            }
        } catch (RemoteException throwable) {
            Log.e(TAG, "smallScreenShowTime: " + throwable.getMessage());
        }
    }

    /** Clear the small screen by showing the default logo. */
    public void smallScreenClear() {
        // Clearing shows the app's logo rather than a blank screen. Because it goes through
        // smallScreenShowImage, it also stops the clock.
        smallScreenShowImage(R.drawable.logo_stacked_accent);
    }

    /**
     * Stop the small-screen clock updater without suspending the screen.
     * Use this when you want to show new content immediately rather than
     * sleeping the display.
     */
    public void stopSmallScreenClock() {
        // removeCallbacks removes only ticks still queued on mainHandler. Setting the field to
        // null lets smallScreenShowTime start a new clock later.
        if (clockRunnable != null) {
            mainHandler.removeCallbacks(clockRunnable);
            clockRunnable = null;
        }
    }

    /** Put the small screen to sleep. */
    public void smallScreenSleep() {
        // Sleep and wake leave the clock alone, so a running clock keeps sending text while the
        // screen sleeps.
        new Thread(() -> {
            try {
                if (smallScreen != null) {
                    smallScreen.sleep();
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenSleep: " + throwable.getMessage());
            }
        }).start();
    }

    /** Wake the small screen from sleep. */
    public void smallScreenWake() {
        new Thread(() -> {
            try {
                if (smallScreen != null) {
                    smallScreen.wake();
                }
            } catch (RemoteException throwable) {
                Log.e(TAG, "smallScreenWake: " + throwable.getMessage());
            }
        }).start();
    }

    /**
     * Fully close the small screen and release the device service connection.
     * Puts the LCD panel to sleep, then unbinds from the device service
     * (the unbind is only done below API level 27).
     */
    public void closeSmallScreen() {
        // After this, smallScreen is null, so every show, sleep and wake call does nothing until
        // initSmallScreen runs again.
        stopSmallScreenClock();
        new Thread(() -> {
            try {
                // Step 1: Sleep the LCD panel before disconnecting
                if (smallScreen != null) {
                    smallScreen.sleep();
                    smallScreen = null;
                }
                // Step 2: Disconnect from the device service
                DeviceServiceManager manager = DeviceServiceManager.getInstance();
                Log.i("DeviceServiceManager", "unBindDeviceService");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    try {
                        context.unbindService(manager.serviceConnection);
                    } catch (Exception e) {
                        Log.i("DeviceServiceManager", "unbind DeviceService service failed : " + e);
                    }
                }
                // The shared DeviceServiceManager instance loses its context here. initSmallScreen() sets
                // it again before binding.
                manager.context = null;
            } catch (Exception throwable) {
                // Failures in the sleep call or in getting the manager are only logged, so the
                // caller is not told whether closing succeeded.
                Log.e(TAG, "closeSmallScreen: " + throwable.getMessage());
            }
        }).start();
    }

}
