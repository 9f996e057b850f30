package za.co.melsania.genesissystems.control.printers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.sunmi.printerx.SdkException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import androidx.core.app.ActivityCompat;
import unnamed.AnchorNames;
import unnamed.BasePrinterConnection;
import androidx.core.content.ContextCompat;
import unnamed.LabelPrinter;
import unnamed.LabelPrinterFactory;
import unnamed.LabelPrinterStatus;
import unnamed.LinkOsLabelPrinter;
import unnamed.PrinterConnection;
import unnamed.PrinterConnectionException;
import unnamed.PrinterLanguageException;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.printers.bixolon.BixolonPrintHelper;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbOutputStream;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPort;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Routes slips and labels to the configured printer by connection type. Every result is a
 * SparseArray with the code at key 0, where "0" means success, and the message at key 1.
 */
public class MyPrinter {
    // Lets printer I/O run on the calling thread without StrictMode violations.
    private static final StrictMode.ThreadPolicy NETWORK_POLICY = new StrictMode.ThreadPolicy.Builder().permitAll()
            .build();
    private UsbConnection USB_CON;
    private String cachedMacAddress;
    private Bitmap cachedTestLogo;
    protected OutputStream mOutputStream_Serial;
    private WebView mWebView;
    public final List<PrintJob> printJobs;
    private SerialPort mSerialPort;
    private final Context context;
    public DevPeripheral SLIP_PRINTER;

    public interface PrintResultListener {
        void onPrintResult(SparseArray<String> result);
    }

    /**
     * Requests at most one missing permission per call, in the order shown, then returns; request
     * codes 1 to 4 tell which one was asked. Call again after each result to reach the next. API
     * 31 and later need CONNECT and SCAN; older versions need BLUETOOTH and BLUETOOTH_ADMIN.
     */
    public static void checkBluetoothPermissions(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH"}, 1);
            return;
        }
        if (sdk < 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_ADMIN") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_ADMIN"}, 2);
            return;
        }
        if (sdk >= 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 3);
            return;
        }
        if (sdk >= 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_SCAN"}, 4);
        }
    }

    /**
     * Runs the same checks as checkBluetoothPermissions without prompting. Returns true only when
     * every permission for this API level is granted.
     */
    public static boolean hasBluetoothPermissions(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH") != 0) {
            return false;
        }
        if (sdk < 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_ADMIN") != 0) {
            return false;
        }
        if (sdk >= 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return false;
        }
        return sdk < 31 || ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") == 0;
    }

    private void createWebPrintJob(final String jobName, WebView webView) {
        PrintManager printManager = (PrintManager) this.context.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        PrintJob printJob = printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        // Every queued job is added to the public printJobs list.
        printJobs.add(printJob);
    }

    private SparseArray<String> initSerial() {
        SparseArray<String> err = new SparseArray<>();
        try {
            SerialPort serialPort = getPrintSerialPort();
            this.mSerialPort = serialPort;
            if (serialPort.Serial_Port_Ready) {
                this.mOutputStream_Serial = this.mSerialPort.getOutputStream();
                err.put(0, "0");
                err.put(1, "Posted");
            } else {
                // When the port is not ready, its own code and message are passed through and the
                // serial stream is left unset.
                err.put(0, this.mSerialPort.ERROR_CODE);
                err.put(1, this.mSerialPort.ERROR_MESSAGE);
            }
        } catch (Throwable e) {
            // Any failure, including errors, is reported as code 99999.
            AnchorNames.putError(err, 0, "99999", e, 1);
        }
        return err;
    }

    public static void runPrintCage(MyPrinter printer, MyAppActivity activity, StringBuilder cageBuilder) {
        printer.printCageAndNotify(activity, cageBuilder);
    }

    public static void runTestPrintWeb(MyPrinter printer, StringBuilder testString) {
        printer.printTestPage(testString);
    }

    public static void runPrintSlip(MyPrinter printer, String prnName, StringBuilder slipBuilder,
            MyAppActivity activity, PrintResultListener listener) {
        printer.dispatchSlipAndNotify(prnName, slipBuilder, activity, listener);
    }

    public static void runNotifyPrintResult(String code, String message, MyAppActivity activity) {
        showPrintResultToast(code, activity, message);
    }

    public static void runShowToast(MyPrinter printer, String message) {
        printer.showToastNow(message);
    }

    public static UsbConnection getUsbConnection(MyPrinter printer) {
        return printer.USB_CON;
    }

    public static void setUsbConnection(MyPrinter printer, UsbConnection usbConn) {
        printer.USB_CON = usbConn;
    }

    public static void clearWebView(MyPrinter printer) {
        printer.mWebView = null;
    }

    public static void runCreateWebPrintJob(MyPrinter printer, final String jobName, WebView webView) {
        printer.createWebPrintJob(jobName, webView);
    }

    public static void runSendToSunmiPrinter(MyPrinter printer, List<byte[]> jobs) throws SdkException {
        printer.sendToSunmiPrinter(jobs);
    }

    public static void runWriteUsbLabelJobs(MyPrinter printer, UsbManager manager, UsbDevice device,
            List<MyPrintJob> jobs) {
        printer.writeUsbLabelJobs(manager, device, jobs);
    }

    private SparseArray<String> dispatchSlip(String prnName, StringBuilder slipBuilder) {
        SparseArray<String> result;
        // COM_TYPE must match exactly, including case. A null SLIP_PRINTER or COM_TYPE throws
        // here, and dispatchSlipAndNotify turns that into an error result.
        switch (this.SLIP_PRINTER.COM_TYPE) {
            case "USB":
                result = printUsbSlip(prnName, slipBuilder.toString());
                break;
            case "NET":
                result = Print_Raw_Slip(slipBuilder.toString());
                break;
            case "BT":
                result = BTPrintSlip(slipBuilder.toString());
                break;
            case "SUNMI":
                result = Print_woyou_raw(slipBuilder.toString());
                break;
            case "SERIAL":
                result = printSerialSlip(slipBuilder.toString());
                break;
            // SERVICE reports success without sending anything from this class.
            case "SERVICE":
                result = ResultUtils.create("0", 0, 1, "Posted");
                break;
            default:
                // An empty type means no printer is set up; any other unknown value is named in
                // the message.
                if (!this.SLIP_PRINTER.COM_TYPE.isEmpty()) {
                    result = buildPrintError("Printer["
                        + this.SLIP_PRINTER.COM_TYPE + "] is not supported.");
                } else {
                    result = buildPrintError("Please set up a printer first.");
                }
                break;
        }
        return result;
    }

    private String getCachedMacAddress() {
        // The lookup is repeated only while it keeps returning null.
        if (this.cachedMacAddress == null) {
            this.cachedMacAddress = Utils.getMAC_Address(context);
        }
        return this.cachedMacAddress;
    }

    // Paper width in dots from the configured width (mm) and resolution (dpi); defaults to 48 mm at 203 dpi.
    public static int getPaperWidthDots() {
        float widthMm = Utils.String2Float(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 47));
        int dpi = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 48));
        // 48 mm at 203 dpi gives 48 * 203 / 25.4 = 383.6, rounded to 384 dots; 80 mm at 203 dpi
        // gives 639. Width and dpi fall back separately, so 80 mm with a zero dpi still uses 203.
        return Math.round((widthMm <= 0.0F ? 48.0F : widthMm) * (dpi <= 0 ? 203 : dpi) / 25.4F);
    }

    private Bitmap getTestLogo(Bitmap font_bitmap) {
        // A supplied bitmap is returned as is. The fallback logo is decoded once and reused until
        // it is recycled.
        if (font_bitmap != null) {
            return font_bitmap;
        }
        if (this.cachedTestLogo == null || this.cachedTestLogo.isRecycled()) {
            this.cachedTestLogo = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.power_logo_64);
        }
        return this.cachedTestLogo;
    }

    private Charset resolvePrinterCharset(String encodeType) {
        // Null, empty, unknown or malformed names fall back to ISO-8859-1 instead of throwing.
        if (encodeType == null || encodeType.isEmpty()) {
            return StandardCharsets.ISO_8859_1;
        }
        try {
            return Charset.forName(encodeType);
        } catch (Exception e) {
            return StandardCharsets.ISO_8859_1;
        }
    }

    private void printTestPage(StringBuilder testString) {
        final String jobName = this.context.getString(R.string.app_name) + " Document";
        // This appends to the caller's builder, so reusing one builder repeats the content.
        testString.append("<html><body><h1>Test Content</h1><p>Testing, testing, testing...</p></body></html>");
        // The field holds the WebView while the page loads. The print job is created only in
        // onPageFinished, and the field is cleared after that.
        mWebView = new WebView(this.context);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                MyPrinter.runCreateWebPrintJob(MyPrinter.this, jobName, view);
                MyPrinter.clearWebView(MyPrinter.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets links load inside this WebView.
                return false;
            }
        });
        mWebView.loadDataWithBaseURL(null, testString.toString(), "text/HTML", "UTF-8", null);
    }

    private UsbConnection findUsbDevice(int productId, int vendorId) {
        UsbPrintersConnections usbPrinters = new UsbPrintersConnections(this.context);
        UsbConnection[] printers = usbPrinters.getAllList();
        if (printers != null) {
            for (UsbConnection p : printers) {
                // A product or vendor id of 0 matches any device, so the first listed printer with
                // a device wins. Entries without a device are skipped. Returns null when nothing
                // matches or the list is null.
                if (p.getDevice() != null &&
                    (productId == 0 || vendorId == 0 ||
                     (p.getDevice().getProductId() == productId &&
                      p.getDevice().getVendorId() == vendorId))) {
                    return p;
                }
            }
        }
        return null;
    }

    private void loadWebPage(final String jobName, String html) {
        // Same flow as printTestPage, for HTML supplied by the caller.
        this.mWebView = new WebView(this.context);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                MyPrinter.runCreateWebPrintJob(MyPrinter.this, jobName, view);
                MyPrinter.clearWebView(MyPrinter.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        this.mWebView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }

    private void printCageAndNotify(MyAppActivity activity, StringBuilder cageBuilder) {
        notifyPrintResult(activity, BTPrintCage(cageBuilder.toString()));
    }

    private void printSlipToListener(StringBuilder slipBuilder,
                                     PrintResultListener listener, MyAppActivity activity) {
        SparseArray<String> result = BTPrintSlip(slipBuilder.toString());
        // Without a listener the result is shown as a toast instead.
        if (listener != null) {
            notifyListener(activity, listener, result);
        } else {
            notifyPrintResult(activity, result);
        }
    }

    private void dispatchSlipAndNotify(String prnName, StringBuilder slipBuilder, MyAppActivity activity,
                                       PrintResultListener listener) {
        SparseArray<String> result;
        try {
            result = dispatchSlip(prnName, slipBuilder);
        } catch (Exception e) {
            result = buildPrintError(e.getMessage());
        }
        notifyListener(activity, listener, result);
    }

    private static void deliverPrintResult(PrintResultListener listener, SparseArray<String> result) {
        listener.onPrintResult(result);
    }

    private static void showPrintResultToast(String code, MyAppActivity activity, String message) {
        try {
            // "0" in any case counts as success. An empty message gets a generic text; a null
            // message throws inside the try, so no toast appears.
            if ("0".equalsIgnoreCase(code)) {
                Toast.makeText(activity, "Printed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, message.isEmpty() ? "Printing failed. Please try again." : message,
                    Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
            // A toast that cannot be shown is ignored.
        }
    }

    private void notifyListener(MyAppActivity activity,
                                PrintResultListener listener,
                                SparseArray<String> result) {
        // Without a listener the result is dropped here; no toast is shown in its place.
        if (listener == null) {
            return;
        }
        // With an activity the callback runs on the UI thread; without one it runs on the calling
        // thread.
        if (activity != null) {
            activity.runOnUiThread(() -> deliverPrintResult(listener, result));
        } else {
            listener.onPrintResult(result);
        }
    }

    private void notifyPrintResult(MyAppActivity activity, SparseArray<String> result) {
        // Nothing is shown if either the activity or the result is null.
        if (activity != null && result != null) {
            String err = Utils.Number_Map_String(result, 0);
            String msg = Utils.Number_Map_String(result, 1);
            activity.runOnUiThread(() -> showPrintResultToast(err, activity, msg));
        }
    }

    private SparseArray<String> printBixolonLabelBt(String label, String macAddress) {
        SparseArray<String> result = new SparseArray<>();
        // A null or empty MAC address returns E-0001 without contacting the printer.
        if (macAddress != null && !macAddress.isEmpty()) {
            return new BixolonPrintHelper(context).printBluetooth(label, macAddress);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer MAC Address Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonLabelNet(String label, String host, int port) {
        SparseArray<String> result = new SparseArray<>();
        // A null or empty host returns E-0001 without opening a connection.
        if (host != null && !host.isEmpty()) {
            return new BixolonPrintHelper(context).printNet(label, host, port);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer Host Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonLabelUsb(String label, int productId, int vendorId) {
        SparseArray<String> result = new SparseArray<>();
        UsbConnection connection = findUsbDevice(productId, vendorId);
        // E-0001 when no USB printer matches; ids of 0 take the first printer found.
        if (connection == null) {
            result.put(0, "E-0001");
            result.put(1, "No USB Label Printer Found");
            return result;
        }
        return new BixolonPrintHelper(context).printUsb(label, connection.getDevice());
    }

    private SparseArray<String> printBixolonSlcsBt(String label, String macAddress) {
        SparseArray<String> result = new SparseArray<>();
        if (macAddress != null && !macAddress.isEmpty()) {
            return new BixolonPrintHelper(context).printSlcsBluetooth(label, macAddress, 1);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer MAC Address Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonSlcsNet(String label, String host, int port) {
        SparseArray<String> result = new SparseArray<>();
        if (host != null && !host.isEmpty()) {
            return new BixolonPrintHelper(context).printSlcsNet(label, host, port, 1);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer Host Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonSlcsUsb(String label, int productId, int vendorId) {
        UsbConnection connection = findUsbDevice(productId, vendorId);
        if (connection == null) {
            return ResultUtils.create("E-0001", 0, 1, "No Bixolon USB Printer Found");
        }
        return new BixolonPrintHelper(context).printSlcsUsb(label, connection.getDevice(), 1);
    }

    private SparseArray<String> printBixolonZplBt(String label, String macAddress) {
        SparseArray<String> result = new SparseArray<>();
        if (macAddress != null && !macAddress.isEmpty()) {
            return new BixolonPrintHelper(context).printZplBluetooth(label, macAddress, 1);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer MAC Address Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonZplNet(String label, String host, int port) {
        SparseArray<String> result = new SparseArray<>();
        if (host != null && !host.isEmpty()) {
            return new BixolonPrintHelper(context).printZplNet(label, host, port, 1);
        }
        result.put(0, "E-0001");
        result.put(1, "Bixolon Label Printer Host Not Configured");
        return result;
    }

    private SparseArray<String> printBixolonZplUsb(String label, int productId, int vendorId) {
        UsbConnection connection = findUsbDevice(productId, vendorId);
        if (connection == null) {
            return ResultUtils.create("E-0001", 0, 1, "No Bixolon USB Printer Found");
        }
        return new BixolonPrintHelper(context).printZplUsb(label, connection.getDevice(), 1);
    }

    private SparseArray<String> printLabelViaZebraConnection(String label, PrinterConnection connection) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // This is set before open() so the connection and the status queries can do socket I/O
            // on the current thread, including the main thread. The policy stays on this thread
            // after the method returns.
            StrictMode.setThreadPolicy(NETWORK_POLICY);
            connection.open();
            LabelPrinter printer = LabelPrinterFactory.getPrinter(connection);
            LinkOsLabelPrinter linkOsPrinter = LabelPrinterFactory.getLinkOsPrinter(printer);
            LabelPrinterStatus status;
            // Link-OS status is used when the printer supports it; otherwise the basic status is
            // used.
            if (linkOsPrinter != null) {
                status = linkOsPrinter.getStatus();
            } else {
                status = printer.getStatus();
            }
            // The checks run in this order, so a printer that is both paused and out of paper
            // reports E-0003. Only a ready printer gets the label; every other state returns
            // without writing.
            if (status.readyToPrint) {
                byte[] bytes = label.getBytes(StandardCharsets.UTF_8);
                ((BasePrinterConnection) connection).write(bytes, bytes.length);
                result.put(0, "0");
                result.put(1, "Done.");
            } else if (status.headOpen) {
                result.put(0, "E-0002");
                result.put(1, "Printer Head Is Open");
            } else if (status.paused) {
                result.put(0, "E-0003");
                result.put(1, "Printer Is Paused");
            } else if (status.paperOut) {
                result.put(0, "E-0004");
                result.put(1, "Printer Is Out Of Paper");
            } else {
                result.put(0, "E-0005");
                result.put(1, "Printer Is Not Ready");
            }
        } catch (PrinterConnectionException e) {
            e.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[LBL] Connection Error: " + e.getMessage());
        } catch (PrinterLanguageException e) {
            e.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[LBL] Unknown Printer Language: " + e.getMessage());
        } catch (Throwable e) {
            e.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[LBL] " + e.getMessage());
        } finally {
            // close() runs on every path, including after a failed open().
            try {
                connection.close();
            } catch (Exception ignored) {
                // Closing errors do not change the print result.
            }
        }
        return result;
    }

    // Asks for USB permission and writes the label data once it is granted.
    private boolean registerUsbLabelPrinter(UsbManager usbManager, UsbConnection usbConnection, byte[] data) {
        try {
            // The same action string has to match in the intent, the filter and the check in
            // onReceive, or the write never runs. The extra flag is passed only from API 31 on.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
                    new Intent("za.co.melsania.genesissystems.USB_PERMISSION"),
                    Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
            IntentFilter filter = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!"za.co.melsania.genesissystems.USB_PERMISSION".equals(intent.getAction())) {
                        return;
                    }
                    synchronized (this) {
                        if (!intent.getBooleanExtra("permission", false)) {
                            Log.e("MY-PRINTER", "[RAW_USB] Permission denied");
                            return;
                        }
                        // When the broadcast carries no device, the connection's device is used.
                        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                        if (device == null) {
                            device = usbConnection.getDevice();
                        }
                        UsbOutputStream stream = null;
                        try {
                            Log.i("MY-PRINTER",
                                    "RAW USB:P[" + device.getProductId() + "]v[" + device.getVendorId() + "]");
                            stream = new UsbOutputStream(usbManager, device);
                            stream.write(data);
                            Log.i("MY-PRINTER", "RAW USB label sent");
                        } catch (Exception e) {
                            Log.e("MY-PRINTER", "[RAW_USB] " + e.getMessage());
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception ignored) {
                                    // Closing errors are ignored.
                                }
                            }
                        }
                    }
                }
            };
            ContextCompat.registerReceiver(context, receiver, filter, 2);
            usbManager.requestPermission(usbConnection.getDevice(), broadcast);
            // True only means the permission request was sent. The label is written later in the
            // receiver, or not at all if permission is denied, and that outcome shows only in the
            // log.
            return true;
        } catch (Throwable e) {
            e.fillInStackTrace();
            return false;
        }
    }

    private void showToastNow(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }

}
