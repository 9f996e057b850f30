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
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ImportStatusUtils;
import androidx.core.content.ContextCompat;
import unnamed.StringBuilderUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.BluetoothUtil;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.bluetooth.BTEscPosPrintHandler;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbOutputStream;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Sends print jobs over Bluetooth, serial, USB and the Sunmi/Woyou services, and builds
 * fixed-width slip text.
 */
public class MyPrinter {

    private final Context context;
    private final hubDB myDB;
    protected OutputStream mOutputStream_Serial;

    private BTEscPosPrintHandler BT_HANDLER;
    private DevPeripheral CAGE_PRINTER;

    public PrinterSdk.Printer SunmiDefPrinter;
    public SunmiPrinterService woyouService;

    /**
     * Returns a status in key 0 ("0" for success, otherwise an error code) and a message in key 1.
     */
    public SparseArray<String> BTPrintCage(String content) {
        SparseArray<String> response = new SparseArray<>();
        StringBuilder failure = new StringBuilder();

        // The cage printer is loaded from setting 1201 the first time and kept. A missing
        // peripheral is looked up again on every call.
        if (CAGE_PRINTER == null) {
            CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1201));
        }
        if (CAGE_PRINTER == null) {
            response.put(0, "EX");
            response.put(1, "Cage Printer Not Configured!");
            return response;
        }

        BluetoothConnection btConnection = null;
        try {
            if (BT_HANDLER == null) IniBT();
            // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S). Older versions skip
            // this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                response.put(0, "E-0001");
                response.put(1, "[Permissions] Missing Bluetooth Permissions");
                return response;
            }

            BluetoothUtil.ensureBluetoothEnabled(context);
            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (m_BluetoothAdapter != null) {
                Set<BluetoothDevice> bt_devices = m_BluetoothAdapter.getBondedDevices();
                for (BluetoothDevice btd : bt_devices) {
                    // String.equals is case-sensitive, so the stored MAC must match the adapter's
                    // address format exactly.
                    if (btd.getAddress().equals(CAGE_PRINTER.DEVICE_MACID)) {
                        btConnection = new BluetoothConnection(btd, context);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            t.fillInStackTrace();
        }

        if (btConnection != null) {
            try {
                Log.w("MY-PRINTER", "Printing at " + btConnection.getDevice().getName());
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            int cur = 0;
            String[] lines = new String[2];
            // With setting 301 set to "Y", a reset command goes into the first slot so it is sent
            // before the content.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 301).equalsIgnoreCase("Y")) {
                lines[cur] = PrinterCommands.RESET();
                cur++;
            }
            lines[cur] = content;

            try {
                BT_HANDLER.execute(this.getAsyncEscPosPrinter(btConnection, lines));
            } catch (Exception i) {
                ImportStatusUtils.appendError(failure, "ERROR:", i, "\n");
            }

            if (failure.length() == 0) {
                response.put(0, "0");
            } else {
                response.put(0, "E-0001");
                response.put(1, failure.toString());
            }
        } else {
            response.put(0, "E-0001");
            response.put(1, "Bluetooth Printer(" + CAGE_PRINTER.DEVICE_NAME + ") Not Connected");
        }

        return response;
    }

    public SparseArray<String> BTPrintData(List<MyPrintJob> MyPrintJobList) {
        SparseArray<String> response = new SparseArray<>();
        StringBuilder failure = new StringBuilder();
        Dictionary<BluetoothConnection, List<MyPrintJob>> btPrintJobs = new Hashtable<>();

        // The permission check comes before the empty-list check, so a missing permission is
        // reported even when there is nothing to print.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            response.put(0, "E-0001");
            response.put(1, "[Permissions] Missing Bluetooth Permissions");
            return response;
        }

        if (MyPrintJobList.isEmpty()) {
            response.put(0, "E-0001");
            response.put(1, "Nothing to Print");
            return response;
        }

        // try to ensure Bluetooth is ON before querying bonded devices / opening sockets
        BluetoothUtil.ensureBluetoothEnabled(context);

        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 301).equalsIgnoreCase("Y")) {
            // printers that already got a wake-up (reset) job
            List<String> dillyFlies = new ArrayList<>();
            for (MyPrintJob my : MyPrintJobList) {
                if (my.PRINTER_TYPE.isEmpty()) my.PRINTER_TYPE = "BT";
                ValidateJobPrinter(my);

                BluetoothConnection btConnection = null;
                BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (m_BluetoothAdapter != null) {
                    Set<BluetoothDevice> bt_devices = m_BluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice btd : bt_devices) {
                        if (btd.getAddress().equals(my.PRINTER_MACID)) {
                            btConnection = new BluetoothConnection(btd, context);
                            break;
                        }
                    }
                }

                // A job with no bonded device matching its MAC is only logged. It never adds to
                // the failure text, so the call can still report "0" for the other jobs.
                if (btConnection == null) {
                    Log.e("PRINT-JOB", my.JOB_ID + " Does Not Have Valid Bluetooth Printer Setup[" + my.PRINTER_MACID + "]");
                    continue;
                }

                // Jobs are grouped by BluetoothConnection used as a Hashtable key. Each job builds
                // a new instance, so grouping depends on BluetoothConnection's equals and
                // hashCode.
                List<MyPrintJob> print_jobs = btPrintJobs.get(btConnection);
                if (print_jobs == null) print_jobs = new ArrayList<>();
                // This key identifies a physical printer by all of its connection fields,
                // uppercased and trimmed, so a reset job is queued only once per printer. For
                // example, two jobs whose fields differ only in letter case share one wake-up.
                String idx = my.PRINTER_TYPE + "_" + my.PRINTER_HOST + "_" +
                        my.PRINTER_PORT + "_" + my.PRINTER_MACID + "_" + my.PRINTER_PRODUCT_ID + "_"
                        + my.PRINTER_VENDOR_ID + "_" + my.PRINTER_SERIAL_PATH;
                print_jobs.add(my);

                if (dillyFlies.contains(idx.toUpperCase().trim())) {
                    btPrintJobs.put(btConnection, print_jobs);
                } else {
                    MyPrintJob WakeUpX = new MyPrintJob();
                    WakeUpX.JOB_ID = "WAKE_UP_X";
                    WakeUpX.PRINT_BODY = PrinterCommands.RESET();
                    WakeUpX.PRINTER_TYPE = my.PRINTER_TYPE;
                    WakeUpX.PRINTER_HOST = my.PRINTER_HOST;
                    WakeUpX.PRINTER_PORT = my.PRINTER_PORT;
                    WakeUpX.PRINTER_MACID = my.PRINTER_MACID;
                    WakeUpX.PRINTER_PRODUCT_ID = my.PRINTER_PRODUCT_ID;
                    WakeUpX.PRINTER_VENDOR_ID = my.PRINTER_VENDOR_ID;
                    WakeUpX.PRINTER_SERIAL_PATH = my.PRINTER_SERIAL_PATH;
                    WakeUpX.PRINTER_BAUD_RATE = my.PRINTER_BAUD_RATE;
                    // The reset goes to index 0 so it prints before every real job on that
                    // connection, even jobs queued earlier in this loop.
                    print_jobs.add(0, WakeUpX);
                    btPrintJobs.put(btConnection, print_jobs);
                    dillyFlies.add(idx.toUpperCase().trim());
                }
            }
        } else {
            for (MyPrintJob my : MyPrintJobList) {
                if (my.PRINTER_TYPE.isEmpty()) my.PRINTER_TYPE = "BT";
                ValidateJobPrinter(my);

                BluetoothConnection btConnection = null;
                BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (m_BluetoothAdapter != null) {
                    Set<BluetoothDevice> bt_devices = m_BluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice btd : bt_devices) {
                        if (btd.getAddress().equals(my.PRINTER_MACID)) {
                            btConnection = new BluetoothConnection(btd, context);
                            break;
                        }
                    }
                }

                if (btConnection == null) {
                    Log.e("PRINT-JOB", my.JOB_ID + " Does Not Have Valid Bluetooth Printer Setup[" + my.PRINTER_MACID + "]");
                    continue;
                }

                List<MyPrintJob> print_jobs = btPrintJobs.get(btConnection);
                if (print_jobs == null) print_jobs = new ArrayList<>();
                print_jobs.add(my);
                btPrintJobs.put(btConnection, print_jobs);
            }
        }

        Enumeration<BluetoothConnection> jobs = btPrintJobs.keys();
        if (jobs != null && jobs.hasMoreElements()) {
            while (jobs.hasMoreElements()) {
                BluetoothConnection btConnection = jobs.nextElement();
                List<MyPrintJob> print_jobs = btPrintJobs.get(btConnection);

                // Every list put into btPrintJobs already holds at least one job, so this branch
                // does not run for lists built above.
                if (!print_jobs.isEmpty()) {
                    try {
                        new BTEscPosPrintHandler(
                                context, null,
                                new EscPosPrintHandler.OnPrintFinished() {
                                    @Override
                                    public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                                        Log.e("BT.OnPrintFinished", "BT : An error occurred !");
                                    }

                                    @Override
                                    public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                                    }
                                })
                                .execute(this.getAsyncEscPosPrinter(btConnection, print_jobs.toArray(new MyPrintJob[0])));
                    } catch (Throwable i) {
                        failure.append("ERROR:").append(i.getMessage()).append("\n");
                    }
                } else {
                    Log.e("BT_PRINTER", "No JOBS");
                }
            }

            if (failure.length() == 0) {
                response.put(0, "0");
            } else {
                response.put(0, "E-0001");
                response.put(1, failure.toString());
            }
        } else {
            response.put(0, "E-0001");
            response.put(1, "No Default Bluetooth Printer Connected");
        }
        return response;
    }

    // -------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------

    private SparseArray<String> sendDataBT(byte[] data, BluetoothSocket bluetoothSocket) {
        SparseArray<String> response = new SparseArray<>();
        try {
            if (bluetoothSocket != null) {
                OutputStream mBluetoothOutputStream = bluetoothSocket.getOutputStream();
                if (mBluetoothOutputStream != null) {
                    // The stream is closed after this single write, so each socket carries one
                    // payload.
                    mBluetoothOutputStream.write(data, 0, data.length);
                    mBluetoothOutputStream.flush();
                    mBluetoothOutputStream.close();
                    response.put(0, "0");
                    response.put(1, "Posted");
                } else {
                    response.put(0, "E-0001");
                    response.put(1, "[BT PRINTER ERROR] OutputStream Can Not Be NUll");
                }
            } else {
                response.put(0, "E-0001");
                response.put(1, "[BT PRINTER ERROR] Socket Can Not Be NUll");
            }
        } catch (Exception e) {
            response.put(0, "E-0001");
            response.put(1, "[BT PRINTER ERROR] " + e.getMessage());
        }
        return response;
    }

    // Tries to switch Bluetooth on; returns a response only when the user is asked to enable it
    private SparseArray<String> tryInteractiveBtEnable(MyAppActivity activity, Runnable onEnabled) {
        try {
            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (m_BluetoothAdapter != null && !m_BluetoothAdapter.isEnabled()) {
                if (BluetoothUtil.tryEnableBluetoothSilently(context)) return null;
                if (activity == null) return null;
                activity.enableBluetoothThenRun(onEnabled);
                SparseArray<String> response = new SparseArray<>();
                response.put(0, "0");
                response.put(1, "Turning Bluetooth on\u2026");
                return response;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // ---------------- Sunmi ----------------
    private void sendToSunmiPrinter(List<byte[]> data) throws SdkException {
        for (byte[] segment : data) {
            SunmiDefPrinter.commandApi().sendEscCommand(segment);
        }
    }

    // ---------------- Woyou ----------------
    private void sendToWoyou(List<byte[]> data) throws RemoteException {
        // The buffer is opened before the segments and committed after them, so all segments go to
        // the printer as one batch.
        woyouService.printerInit(callback);
        woyouService.enterPrinterBuffer(true);
        for (byte[] segment : data) {
            woyouService.sendRAWData(segment, callback);
        }
        woyouService.commitPrinterBuffer();
    }

    public final InnerResultCallback callback;

    // ---------------- Serial ----------------
    private boolean serialWrite(byte[] data) {
        try {
            mOutputStream_Serial.write(data);
            return true;
        } catch (Throwable t) {
            t.fillInStackTrace();
            initSerial();
            try {
                mOutputStream_Serial.write(data);
            } catch (Throwable t2) {
                t.fillInStackTrace();
            }
        }
        return false;
    }

    // ---------------- USB ----------------
    private void writeUsbLabelJobs(UsbManager mUsbManager, UsbDevice usbDevice, List<MyPrintJob> printJobList) {

        UsbOutputStream device = null;
        try {
            device = new UsbOutputStream(mUsbManager, usbDevice);
            device.writeLabelInit();
            for (MyPrintJob pja : printJobList) {
                if (usbDevice.getVendorId() == Utils.String2Int(pja.PRINTER_VENDOR_ID)) {
                    if (usbDevice.getProductId() == Utils.String2Int(pja.PRINTER_PRODUCT_ID)) {
                        try {
                            device.write(pja.PRINT_BODY.getBytes(StandardCharsets.UTF_8));
                            showToast("Sent to the printer.");
                            Log.d("PRINTER-USB", "DONE:" + pja.PRINTER_TYPE + " " + pja.JOB_ID);
                            // A RECID of 0 or less means the job has no stored row to delete.
                            if (pja.RECID > 0) {
                                myDB.deletePrintJob(pja.RECID);
                            }
                        } catch (Exception e) {
                            showToast("Couldn't send the job to the printer. Please try again.");
                            Log.e("MY-PRINTER", "[RAW_USB] " + e.getMessage());
                            try {
                                pja.JOB_STATUS = "ERROR";
                                pja.JOB_STATUS_MESSAGE = "[RAW_USB] " + e.getMessage();
                                myDB.updatePrintJob(pja);
                            } catch (Exception e2) {
                                Log.e("MY-PRINTER", "[RAW_USB] " + e2.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MY-PRINTER", "[RAW_USB] " + e.getMessage());
        } finally {
            if (device != null) {
                try {
                    device.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void showToast(String message) {
        // Posting to the main looper lets this be called from background print threads.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    // ---------------- Sized-byte helpers ----------------

    public static int slipLineChars() {
        int configured = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 41));
        return configured > 0 ? configured : 32; // fallback if setting not set
    }

    private static String slipCut(String value, int width) {
        // Null or a non-positive width gives an empty string. For example, ("ABCDEF", 4) gives
        // "ABCD".
        if (value == null || width <= 0) return "";
        return value.length() <= width ? value : value.substring(0, width);
    }

    private static String slipWrap(String value, int width) {
        if (value == null) return "";
        if (width <= 0) width = 1;

        StringBuilder out = new StringBuilder();
        // The -1 limit keeps trailing empty lines, so "A\n\n" still produces three lines.
        String[] paragraphs = value.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) out.append("\n");

            String current = paragraphs[p];
            while (current.length() > width) {
                // Breaks at the last space within width, and hard-cuts at width when there is none
                // or it sits at index 0. For example, "HELLO WORLD" at width 8 becomes
                // "HELLO\nWORLD".
                int splitAt = current.lastIndexOf(' ', width);
                if (splitAt <= 0) splitAt = width;

                out.append(current, 0, splitAt).append("\n");
                // The trim drops the space at the break so the next line does not start with it.
                current = current.substring(splitAt).trim();
            }
            out.append(current);
        }
        return out.toString();
    }

    private static String slipRight(String value, int width) {
        return Utils.FullSizeString(slipCut(value, width), " ", width);
    }

    private static String slipCenter(boolean centerAlign, String value, int width) {
        if (!centerAlign) return slipCut(value, width);
        return Utils.FullSizeString_CENTER(slipCut(value, width), " ", width);
    }

    private static String slipSeparator(String ch, int width) {
        String c = (ch == null || ch.isEmpty()) ? "-" : ch.substring(0, 1);
        return Utils.CharReplicate(c, width);
    }

    private static String slipRow(String left, String right, int width, String dash) {
        String l = left == null ? "" : left;
        String r = right == null ? "" : right;

        if (width <= 0) return l + r;

        // The right text has priority. The left text is cut to leave at least one fill character.
        // For example, "Total" and "R10.00" at width 16 give "Total.....R10.00".
        r = slipCut(r, width);
        l = slipCut(l, Math.max(0, width - r.length() - 1));

        int fillCount = Math.max(0, width - l.length() - r.length());
        return l + Utils.CharReplicate(dash, fillCount) + r;
    }

    private static String slipColumns(int width, String... cols) {
        if (cols == null || cols.length == 0) return "";

        // Integer division drops the remainder. For example, 3 columns at width 32 give 10 each,
        // with the last 2 characters unused.
        int colW = width / cols.length;
        if (colW <= 0) colW = 1;

        StringBuilder row = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            // Every cell except the last is cut one short so at least one space separates the
            // columns.
            int cellW = (i == cols.length - 1) ? colW : Math.max(1, colW - 1);
            row.append(Utils.FullSizeString_END(slipCut(cols[i], cellW), " ", colW));
        }
        return slipCut(row.toString(), width);
    }

    private static int slipBigLineChars(boolean doubleHeight, int normalWidth) {
        // When doubleHeight is false the count is halved, with a minimum of 1. For example, 32
        // becomes 16.
        return doubleHeight ? normalWidth : Math.max(1, normalWidth / 2);
    }

    public static byte[] slipToBytes(String value, String charsetName) {
        try {
            return value.getBytes(charsetName);
        } catch (Exception e) {
            return value.getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private byte[] toPrinterBytes(String value) {
        return slipToBytes(value, "ISO-8859-1");
    }

    private List<byte[]> toPrinterJobBytes(List<MyPrintJob> jobs) {
        List<byte[]> out = new ArrayList<>(jobs.size());
        for (MyPrintJob j : jobs) out.add(toPrinterBytes(j.PRINT_BODY));
        return out;
    }

    // ------------------------------------------------------------
    // Small shared helpers
    // ------------------------------------------------------------

    private static void zAppendAddress(StringBuilder addr, String part) {
        if (part == null || part.trim().isEmpty()) return;
        if (addr.length() > 0) addr.append(", ");
        addr.append(part.trim());
    }

    private static String zMoney(double v) {
        // US symbols keep a comma for grouping and a dot for decimals whatever the device locale
        // is. For example, -1234.5 gives "-R1,234.50".
        NumberFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return v < 0 ? "-R" + df.format(Math.abs(v)) : "R" + df.format(v);
    }

    private static String zMoneyMinus(double v) {
        // Always shows a minus whatever the sign of v, except that amounts under half a cent print
        // as "R0.00" rather than "-R0.00".
        if (Math.abs(v) < 0.005) return zMoney(0.0);
        return "-" + zMoney(Math.abs(v));
    }

    private static String zRow(String left, String right, int width) {
        return StringBuilderUtils.appendSeparated(slipRow(left, right, width, "."), "\n", new StringBuilder());
    }

    private static void zSection(StringBuilder t, boolean thermal, String PRN_CHARSET,
                                 String sub, String title, int width) {
        t.append(sub).append("\n");
        // Bold commands are added only for non-thermal output. The title is cut to width and then
        // centred.
        if (!thermal) t.append(Utils.ByteString(PRN_CHARSET, PrinterCommands.boldOn()));
        t.append(Utils.FullSizeString_CENTER(slipCut(title, width), " ", width)).append("\n");
        if (!thermal) t.append(Utils.ByteString(PRN_CHARSET, PrinterCommands.boldOff()));
        t.append(sub).append("\n");
    }

    private String resolveZplRotation(String rot) {
        String r = (rot == null) ? "" : rot.toUpperCase().trim();
        switch (r) {
            case "R":
                return "R";
            case "B":
                return "B";
            case "I":
                return "I";
            case "N":
                return "N";
            default:
                return "N";
        }
    }
}
