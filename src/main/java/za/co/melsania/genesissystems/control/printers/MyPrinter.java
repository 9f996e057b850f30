package za.co.melsania.genesissystems.control.printers;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.StrictMode;
import android.print.PrintJob;
import android.util.Log;
import android.webkit.WebView;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.core.content.ContextCompat;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.BluetoothUtil;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.ap80.AP80PrintHelper;
import za.co.melsania.genesissystems.control.printers.bluetooth.BTEscPosPrintHandler;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.serialports.SerialPort;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.util.SparseArray;
import unnamed.ResultUtils;
import unnamed.ListAndUploadUtils;
import za.co.melsania.genesissystems.control.printers.usb.USBEscPosPrintHandler;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.sunmi.printerx.SdkException;
import java.nio.charset.StandardCharsets;
import androidx.core.app.ActivityCompat;
import unnamed.AnchorNames;
import unnamed.BasePrinterConnection;
import unnamed.LabelPrinter;
import unnamed.LabelPrinterFactory;
import unnamed.LabelPrinterStatus;
import unnamed.LinkOsLabelPrinter;
import unnamed.PrinterConnection;
import unnamed.PrinterConnectionException;
import unnamed.PrinterLanguageException;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.printers.bixolon.BixolonPrintHelper;
import za.co.melsania.genesissystems.control.printers.usb.UsbOutputStream;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import unnamed.ImportStatusUtils;
import unnamed.StringBuilderUtils;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothConnection;
import za.co.melsania.genesissystems.model.POSTillMaster;
import java.util.HashMap;
import java.util.Iterator;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.ComboItem;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.SysTender;
import com.sunmi.printerx.api.PrintResult;
import java.net.Socket;
import java.util.Objects;
import unnamed.Checks;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import java.io.File;
import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothPrintersConnections;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import java.security.InvalidParameterException;
import unnamed.ZebraConnectionOptions;
import unnamed.ZebraBluetoothConnection;
import unnamed.ZebraConnectionException;
import unnamed.ZebraUsbOptions;
import unnamed.MacAddressUtils;
import unnamed.ZebraNetworkOptions;
import unnamed.ZebraBluetoothOptions;
import unnamed.ZebraNetworkConnection;
import unnamed.ZebraUsbConnection;
import java.util.LinkedHashMap;

public class MyPrinter
{
    final String TAG = "MY-PRINTER";

    /**
     * This is the float value 25.4f widened to double, not the exact 25.4, so conversions using it
     * come out slightly below exact millimetre values.
     */
    public static final double INCH_TO_MM = 25.399999618530273;
    public static final int PERMISSION_BLUETOOTH = 1;
    public static final int PERMISSION_BLUETOOTH_ADMIN = 2;
    public static final int PERMISSION_BLUETOOTH_CONNECT = 3;
    public static final int PERMISSION_BLUETOOTH_SCAN = 4;
    // Typical Serial Port Profile UUID used by Bluetooth printers.
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Built once with every StrictMode thread check disabled; a thread that applies it is no
     * longer flagged for network or disk access.
     */
    private static final StrictMode.ThreadPolicy NETWORK_POLICY = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    /**
     * Static and single-threaded, so slip jobs from every MyPrinter instance run one at a time, in
     * the order they were submitted.
     */
    private static final ExecutorService SLIP_PRINT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String ACTION_USB_PERMISSION = "za.co.melsania.genesissystems.USB_PERMISSION";
    private final List<MyPrintJob> PRINT_JOBS = new ArrayList<>();
    private DevPeripheral CAGE_PRINTER;
    private DevPeripheral LABEL_PRINTER;
    private final String LABEL_PRINTER_SDK;
    private DataOutputStream outToServer;
    private int PRINTER_SERIAL_BAUDRATE;
    private BTEscPosPrintHandler BT_HANDLER;
    private final UsbManager usbManager;
    private UsbConnection USB_CON;
    private AP80PrintHelper ap80PrintHelper;
    public SunmiPrinterService woyouService;
    public PrinterSdk.Printer SunmiDefPrinter;
    public PrinterSdk sunmiPrinter;
    /**
     * Every Sunmi result, return string and exception reported through this callback is discarded,
     * so failures on that path are silent.
     */
    public final InnerResultCallback callback = new InnerResultCallback() {
        @Override
        public void onPrintResult(int code, String msg) {

        }

        @Override public void onReturnString(String result) {

        }

        @Override
        public void onRaiseException(int code, String msg) {

        }

        @Override
        public void onRunResult(boolean isSuccess) {

        }
    };
    public final List<PrintJob> printJobs = new ArrayList<>();
    public DevPeripheral SLIP_PRINTER;
    private SerialPort mSerialPort = null;
    protected OutputStream mOutputStream_Serial;
    private WebView mWebView;


    private final boolean PRINTER_PLAIN_PRINT;
    private final boolean PRINTER_CASH_DRAWER;
    private final boolean PRINTER_CUT_PAPER;

    public String PRINT_CHARSET;
    private final Charset printerCharset;

    private final boolean SLIP_ADD_LOGO;
    private final String SLIP_LINE_CHAR;
    private final int SLIP_LINE_CHAR_TOTALS;
    private float SLIP_PRINTER_WIDTH;
    private int SLIP_PRINTER_DPI;
    private final int PRINTER_WAIT_PERIOD;


    public BluetoothDevice mmDevice;
    private String cachedMacAddress;

    private final Context context;
    private final hubDB myDB;

    private Bitmap cachedTestLogo;

    /**
     * Reads printer settings from GENESIS.SYSTEM_SETTINGS, so those settings must be loaded before
     * construction. Peripheral lookups must run before the fallback below, which tests
     * SLIP_PRINTER for null.
     */
    public MyPrinter(Context _context)
    {
        super();

        context = _context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // A failure here is swallowed, leaving ap80PrintHelper null.
        try { ap80PrintHelper = new AP80PrintHelper(); } catch (Exception e) { e.fillInStackTrace(); } // AP-80
        myDB = hubDB.getInstance(context);
        LABEL_PRINTER_SDK = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 315);

        SLIP_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1200));
        CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1201));
        LABEL_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1202));

        // With no stored peripheral under the code in setting 1200, a slip printer is rebuilt from
        // the individual connection settings and saved. Later constructions then find it by that
        // code.
        if (SLIP_PRINTER == null)
        {
            SLIP_PRINTER = new DevPeripheral();
            SLIP_PRINTER.DEVICE_TYPE = "PRINTER";
            // Takes the next free sequence after the highest existing PRINTER entry.
            SLIP_PRINTER.SEQ = myDB.lastPeripheral_SEQ("PRINTER") + 1;
            SLIP_PRINTER.DEVICE_CODE =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1200);
            SLIP_PRINTER.DEVICE_NAME = "Default";
            SLIP_PRINTER.COM_TYPE =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 30);
            SLIP_PRINTER.DEVICE_HOST =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 31);
            SLIP_PRINTER.DEVICE_PORT =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 32);
            SLIP_PRINTER.DEVICE_MACID =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 33);
            SLIP_PRINTER.DEVICE_PRODUCT_ID = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 34));
            SLIP_PRINTER.DEVICE_VENDOR_ID = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 35));
            SLIP_PRINTER.DEVICE_SERIAL_PATH =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 45);
            SLIP_PRINTER.DEVICE_BAUD_RATE = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 46));

            myDB.updatePeripheral(SLIP_PRINTER);
        }

        PRINTER_PLAIN_PRINT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 304).equalsIgnoreCase("Y");
        PRINTER_CASH_DRAWER = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 305).equalsIgnoreCase("Y");
        PRINTER_CUT_PAPER = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 307).equalsIgnoreCase("Y");

        PRINT_CHARSET = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
        printerCharset = resolvePrinterCharset(PRINT_CHARSET);

        SLIP_ADD_LOGO = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 956).equalsIgnoreCase("Y");
        SLIP_LINE_CHAR = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
        SLIP_LINE_CHAR_TOTALS = MyPrinter.slipLineChars();
        SLIP_PRINTER_WIDTH =  Utils.String2Float(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 47));
        SLIP_PRINTER_DPI =  Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 48));
        PRINTER_WAIT_PERIOD =  Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 49));

        // Zero settings fall back to 203 DPI and a width of 48, so later size calculations never
        // divide by or scale with zero.
        if(SLIP_PRINTER_DPI == 0){SLIP_PRINTER_DPI = 203;}
        if(SLIP_PRINTER_WIDTH == 0){SLIP_PRINTER_WIDTH = 48;}

        try {

            // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); below that the
            // device is looked up without a check. Any failure leaves mmDevice null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this.context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                BluetoothAdapter bluetoothAdapter = BluetoothUtil.getBTAdapter();
                if (bluetoothAdapter != null) mmDevice = BluetoothUtil.getDevice(context, bluetoothAdapter);
            }

        } catch (Exception e) { e.fillInStackTrace();}


        // The flag is only ever set to "Y" here, never cleared, and only when iniSunmi returns
        // true.
        try { if(iniSunmi()) GENESIS.IS_SUNMI_DEVICE = "Y";} catch (Exception e) { e.fillInStackTrace();} // SUNMI

    }

    /**
     * Builds the Z report as one string mixing text with control sequences. A null report prints a
     * blank DailyZReport. Any exception is swallowed and whatever was appended so far is returned,
     * so a partial slip is possible.
     */
    public static StringBuilder Daily_Z_Reading_Slip(boolean plain, DailyZReport report)
    {
        StringBuilder data = new StringBuilder();

        try
        {
            DailyZReport z = report == null ? new DailyZReport() : report;

            int nLine = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
            // Zero, negative or unparsable line counts fall back to 5 trailing blank lines.
            if (nLine <= 0) nLine = 5;
            boolean cut = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 307).equalsIgnoreCase("Y");
            String charset = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
            String separatorChar = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
            int CHAR_BIG = MyPrinter.slipLineChars();
            int BIG_LINE = slipBigLineChars(plain, CHAR_BIG);
            // An empty separator setting falls back to "=", repeated to the CHAR_BIG line width.
            String sep = slipSeparator(separatorChar.isEmpty() ? "=" : separatorChar, CHAR_BIG);

            // Reset comes first so formatting left over from a previous job does not carry into
            // this slip.
            data.append(PrinterCommands.RESET());
            data.append(MySlipTitle(plain, "DAILY Z READING REPORT", "", null));

            // In plain mode no control sequences are emitted; only text and newlines reach the
            // output.
            if (!plain)
            {
                data.append(PrinterCommands.V_ALIGN(1));
                data.append(Utils.ByteString(charset, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            }
            data.append(sep).append("\n");

            if (!z.storeName.isEmpty())
            {
                // The store name wraps at BIG_LINE, which depends on plain mode; the other header
                // lines wrap at CHAR_BIG.
                data.append(slipWrap(z.storeName, BIG_LINE)).append("\n");
            }

            if (!z.storeAddress.isEmpty())
            {
                data.append(slipWrap(z.storeAddress, CHAR_BIG)).append("\n");
            }

            if (!z.storeTel.isEmpty())
            {
                data.append(slipWrap("TEL: " + z.storeTel, CHAR_BIG)).append("\n");
            }

            data.append(sep).append("\n");

            if (!plain)
            {
                data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            }

            if (!plain)
            {
                data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));                                        //Bold Cancel
                data.append(Utils.ByteString(charset, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            }

            data.append(sep).append("\n");
            data.append(zRow("Till No", z.tillNo, CHAR_BIG));
            data.append(zRow("Cashier", z.cashier, CHAR_BIG));
            data.append(zRow("Date", z.date, CHAR_BIG));
            data.append(zRow("Time", z.time, CHAR_BIG));
            data.append(zRow("Z Number", z.zNumber, CHAR_BIG));

            zSection(data, plain, charset, sep, "SALES SUMMARY", CHAR_BIG);
            data.append(zRow("Transactions", String.valueOf(z.transactions), CHAR_BIG));
            data.append(zRow("Items Sold", String.valueOf(z.itemsSold), CHAR_BIG));
            data.append(zRow("Gross Sales", zMoney(z.grossSales), CHAR_BIG));
            data.append(zRow("Discounts", zMoneyMinus(z.discounts), CHAR_BIG));
            data.append(zRow("Refunds", zMoneyMinus(z.refunds), CHAR_BIG));
            // Bold on and off must stay paired around the single totals row. Otherwise every
            // following row would print bold.
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(zRow("TOTAL SALES", zMoney(z.totalSales), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));

            data.append("\n");
            zSection(data, plain, charset, sep, "VAT SUMMARY", CHAR_BIG);
            data.append(zRow("VATABLE SALES", zMoney(z.vatableSales), CHAR_BIG));
            // The rate is printed as given, e.g. a vatRate of 15 gives the label "VAT @15%".
            data.append(zRow("VAT @" + z.vatRate + "%", zMoney(z.vatAmount), CHAR_BIG));
            data.append(zRow("ZERO RATED SALES", zMoney(z.zeroRatedSales), CHAR_BIG));

            data.append("\n");
            zSection(data, plain, charset, sep, "PAYMENT TYPES", CHAR_BIG);
            data.append(zRow("Cash Sales", zMoney(z.cashSales), CHAR_BIG));
            data.append(zRow("Card Sales", zMoney(z.cardSales), CHAR_BIG));
            // The label comes from the report itself, so it is whatever otherLabel holds.
            data.append(zRow(z.otherLabel, zMoney(z.otherSales), CHAR_BIG));
            data.append(zRow("Customer Account Sales", zMoney(z.accountSales), CHAR_BIG));
            data.append(zRow("Vouchers Redeemed", zMoney(z.vouchersRedeemed), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(zRow("TOTAL SALES TENDERS", zMoney(z.totalTenders), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));

            data.append("\n");
            zSection(data, plain, charset, sep, "ACCOUNT PAYMENTS RECEIVED", CHAR_BIG);
            data.append(zRow("Cash Account Payments", zMoney(z.cashAccountPayments), CHAR_BIG));
            data.append(zRow("Card Account Payments", zMoney(z.cardAccountPayments), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(zRow("TOTAL ACCOUNT PAYMENTS", zMoney(z.totalAccountPayments), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));

            data.append("\n");
            zSection(data, plain, charset, sep, "VOUCHER ACTIVITY", CHAR_BIG);
            data.append(zRow("Vouchers Issued", zMoney(z.vouchersIssued), CHAR_BIG));
            data.append(zRow("Vouchers Redeemed", zMoneyMinus(z.vouchersRedeemedActivity), CHAR_BIG));

            data.append("\n");
            zSection(data, plain, charset, sep, "CASH DRAWER", CHAR_BIG);
            data.append(zRow("Opening Float", zMoney(z.openingFloat), CHAR_BIG));
            data.append(zRow("Cash Sales", zMoney(z.drawerCashSales), CHAR_BIG));
            data.append(zRow("Account Payments", zMoney(z.drawerAccountPayments), CHAR_BIG));
            data.append(zRow("Pay-In", zMoney(z.payIn), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(zRow("TOTAL CASH IN", zMoney(z.totalCashIn), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));

            data.append("\n");
            data.append(zRow("Paid Outs", zMoneyMinus(z.paidOuts), CHAR_BIG));
            data.append(zRow("Pickups", zMoneyMinus(z.pickups), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(zRow("EXPECTED CASH", zMoney(z.expectedCash), CHAR_BIG));
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));
            data.append(zRow("ACTUAL CASH COUNTED", zMoney(z.actualCashCounted), CHAR_BIG));
            data.append(zRow("SHORT / OVER", zMoney(z.shortOver), CHAR_BIG));

            zSection(data, plain, charset, sep, "DEPARTMENT TOTALS", CHAR_BIG);

            // A null department map prints only the section heading. Null amounts print as zero.
            // Rows follow the map's own iteration order.
            if (z.departments != null)
            {
                for (Map.Entry<String, Double> d : z.departments.entrySet())
                {
                    double amount = d.getValue() == null ? 0 : d.getValue();
                    data.append(zRow(d.getKey(), zMoney(amount), CHAR_BIG));
                }
            }

            zSection(data, plain, charset, sep, "CASHIER ACTIVITY", CHAR_BIG);
            data.append(zRow("Voids", String.valueOf(z.voids), CHAR_BIG));
            data.append(zRow("Cancelled Sales", String.valueOf(z.cancelledSales), CHAR_BIG));
            data.append(zRow("Saved Sales", String.valueOf(z.savedSales), CHAR_BIG));

            data.append(sep).append("\n");
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOn()));
            data.append(Utils.FullSizeString_CENTER("END OF REPORT", " ", CHAR_BIG)).append("\n");
            if (!plain) data.append(Utils.ByteString(charset, PrinterCommands.boldOff()));
            data.append(sep).append("\n");
            data.append(Utils.ByteString(charset, PrinterCommands.nextLine(1)));
            // Stamps the moment of printing and the current user code, not the report date shown
            // in the header.
            data.append(slipWrap("PRINT TIME: " + GENESIS.DTO.format(new Date()) + " [" + GENESIS.CURRENT_USERCODE + "]", CHAR_BIG)).append("\n");

            // Blank lines are fed before the optional cut, so this count sets the paper left below
            // the footer.
            data.append(Utils.CharReplicate("\n", nLine));
            // Reverses the V_ALIGN(1) and centre alignment set near the top, leaving the printer
            // in that state for the next job.
            if (!plain)
            {
                data.append(Utils.ByteString(charset, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                data.append(PrinterCommands.V_ALIGN(0));
            }

            // The cut is controlled by setting 307 read here, independently of the
            // PRINTER_CUT_PAPER field.
            if (cut) data.append(PrinterCommands.CUT_PAPER());
        } catch (Exception e) {e.fillInStackTrace();}

        return data;
    }


    /**
     * Creates the Bluetooth ESC/POS handler with a listener that only logs. Any Throwable,
     * including Errors, is caught, and BT_HANDLER keeps its previous value.
     */
    private void IniBT()
    {
        try
        {
            EscPosPrintHandler.OnPrintFinished listener = new EscPosPrintHandler.OnPrintFinished() {
                @Override
                public void onError(AsyncEscPosPrinter printerAsync, int codeException) {
                    Log.e("BT.OnPrintFinished", "BT : An error occurred !");
                }

                @Override
                public void onSuccess(AsyncEscPosPrinter printerAsync) {
                    Log.i("BT.OnPrintFinished", "BT : Print is finished !");
                }
            };
            // The handler is given no printer at construction.
            AsyncEscPosPrinter printerAsync = null;

            BT_HANDLER = new BTEscPosPrintHandler(context, printerAsync, listener);
        }
        catch (Throwable t) {Log.e("PRINTER", t.getMessage());}
    }

    public interface PrintResultListener {
        void onPrintResult(SparseArray<String> result);
    }

    public static StringBuilder MyBranchInfo(boolean Minimized, SysBranch My_Data) {
        StringBuilder Slip = new StringBuilder();
        try {
            String Encoding = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
            String SlipChar = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
            int lineChar = slipLineChars();
            boolean AlignBranchAddress = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 961).equalsIgnoreCase("Y");
            // A null branch produces only the separator line.
            if (My_Data != null) {
                StringBuilder Address = new StringBuilder();
                // BRName is kept untrimmed here. The trim at flush time removes its outer spaces.
                if (!My_Data.BRName.trim().isEmpty()) {
                    Address.append(My_Data.BRName);
                }
                if (!My_Data.BRBusAddress1.trim().isEmpty()) {
                    // This compares the untrimmed length of the part and does not count the
                    // separator. Example: with lineChar 32, Address "Main Branch" (11) plus "12
                    // Long Street" (14) gives 25, which fits, so they share a line. A 25-character
                    // part would give 36, so the buffer is flushed first.
                    if (Address.length() + My_Data.BRBusAddress1.length() > lineChar) {
                        Slip.append(slipWrap(Address.toString().trim(), lineChar));
                        Slip.append("\n");
                        Address.setLength(0);
                    }
                    if (Address.length() == 0) {
                        Address.append(My_Data.BRBusAddress1.trim());
                    } else {
                        // With setting 961 at "Y" the parts are joined with a comma. Otherwise
                        // each part goes on its own line.
                        Address.append((AlignBranchAddress ? ", " : "\n"));
                        Address.append(My_Data.BRBusAddress1.trim());
                    }
                }
                if (!My_Data.BRBusAddress2.trim().isEmpty()) {
                    // Same flush-then-append rule as the first address line.
                    if (Address.length() + My_Data.BRBusAddress2.length() > lineChar) {
                        Slip.append(slipWrap(Address.toString().trim(), lineChar));
                        Slip.append("\n");
                        Address.setLength(0);
                    }
                    if (Address.length() == 0) {
                        Address.append(My_Data.BRBusAddress2.trim());
                    } else {
                        Address.append((AlignBranchAddress ? ", " : "\n"));
                        Address.append(My_Data.BRBusAddress2.trim());
                    }
                }
                if (!My_Data.BRBusAddress3.trim().isEmpty()) {
                    // Same flush-then-append rule as the first address line.
                    if (Address.length() + My_Data.BRBusAddress3.length() > lineChar) {
                        Slip.append(slipWrap(Address.toString().trim(), lineChar));
                        Slip.append("\n");
                        Address.setLength(0);
                    }
                    if (Address.length() == 0) {
                        Address.append(My_Data.BRBusAddress3.trim());
                    } else {
                        Address.append((AlignBranchAddress ? ", " : "\n"));
                        Address.append(My_Data.BRBusAddress3.trim());
                    }
                }
                if (!My_Data.BRBusAddress4.trim().isEmpty()) {
                    // Same flush-then-append rule as the first address line.
                    if (Address.length() + My_Data.BRBusAddress4.length() > lineChar) {
                        Slip.append(slipWrap(Address.toString().trim(), lineChar));
                        Slip.append("\n");
                        Address.setLength(0);
                    }
                    if (Address.length() == 0) {
                        Address.append(My_Data.BRBusAddress4.trim());
                    } else {
                        Address.append((AlignBranchAddress ? ", " : "\n"));
                        Address.append(My_Data.BRBusAddress4.trim());
                    }
                }
                if (Address.length() > 0) {
                    Slip.append(slipWrap(Address.toString().trim(), lineChar));
                    Slip.append("\n");
                }
                if (!My_Data.BRTel.trim().isEmpty()) {
                    Slip.append(slipWrap("Phone : " + My_Data.BRTel.trim(), lineChar)).append("\n");
                }
                if (!My_Data.BRFax.trim().isEmpty()) {
                    Slip.append(slipWrap("Fax : " + My_Data.BRFax.trim(), lineChar)).append("\n");
                }
                if (!My_Data.BREmail.trim().isEmpty()) {
                    Slip.append(slipWrap("Email : " + My_Data.BREmail.trim(), lineChar)).append("\n");
                }
                boolean Show_Links = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 943).equalsIgnoreCase("Y");
                if (Show_Links) {
                    if (!My_Data.BRRegNo.trim().isEmpty()) {
                        Slip.append(slipWrap("Reg No : " + My_Data.BRRegNo.trim(), lineChar)).append("\n");
                    }
                    if (!My_Data.BRVATNo.trim().isEmpty()) {
                        Slip.append(slipWrap("VAT No : " + My_Data.BRVATNo.trim(), lineChar)).append("\n");
                    }
                }
            }

            // Printer commands are added only when not minimized. A minimized slip carries plain
            // text only.
            if (!Minimized) {
                Slip.append(PrinterCommands.V_ALIGN(1));
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            }
            Slip.append(slipSeparator(SlipChar, lineChar)).append("\n");

            if (!Minimized) {
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                Slip.append(PrinterCommands.V_ALIGN(0)).append("");
            }

        } catch (Exception e) {
            // Any exception stops the building. The text appended up to that point is still
            // returned.
            e.fillInStackTrace();
        }
        return Slip;
    }

    /**
     * Unlike branch info, the address parts are not flushed line by line. They are joined whole
     * and wrapped once behind "Address : ". The closing separator appears only when a company is
     * given.
     */
    public static StringBuilder MyCompanyInfo(boolean Minimized, SysCompany My_Data) {
        StringBuilder Slip = new StringBuilder();
        try {
            Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
            String SlipChar = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
            boolean AlignCompanyAddress = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 961).equalsIgnoreCase("Y");
            int lineChar = slipLineChars();
            if (My_Data != null) {
                StringBuilder Address = new StringBuilder();
                if (!My_Data.CONAME.trim().isEmpty()) {
                    Address.append(My_Data.CONAME);
                }
                if (!My_Data.COBUSADDRESS1.trim().isEmpty()) {
                    if (Address.length() == 0) {
                        Address.append(My_Data.COBUSADDRESS1.trim());
                    } else {
                        Address.append((AlignCompanyAddress ? ", " : "\n"));
                        Address.append(My_Data.COBUSADDRESS1.trim());
                    }
                }
                if (!My_Data.COBUSADDRESS2.trim().isEmpty()) {
                    if (Address.length() == 0) {
                        Address.append(My_Data.COBUSADDRESS2.trim());
                    } else {
                        Address.append((AlignCompanyAddress ? ", " : "\n"));
                        Address.append(My_Data.COBUSADDRESS2.trim());
                    }
                }
                if (!My_Data.COBUSADDRESS3.trim().isEmpty()) {
                    if (Address.length() == 0) {
                        Address.append(My_Data.COBUSADDRESS3.trim());
                    } else {
                        Address.append((AlignCompanyAddress ? ", " : "\n"));
                        Address.append(My_Data.COBUSADDRESS3.trim());
                    }
                }
                if (!My_Data.COBUSADDRESS4.trim().isEmpty()) {
                    if (Address.length() == 0) {
                        Address.append(My_Data.COBUSADDRESS4.trim());
                    } else {
                        Address.append((AlignCompanyAddress ? ", " : "\n"));
                        Address.append(My_Data.COBUSADDRESS4.trim());
                    }
                }
                String FullAddress = Address.toString();
                if (!FullAddress.isEmpty()) {
                    Slip.append(slipWrap("Address : ".concat(FullAddress), lineChar)).append("\n");
                }
                if (!My_Data.COPHONE.trim().isEmpty()) {
                    Slip.append(slipWrap("Phone : " + My_Data.COPHONE.trim(), lineChar)).append("\n");
                }
                if (!My_Data.COFAX.trim().isEmpty()) {
                    Slip.append(slipWrap("Fax : " + My_Data.COFAX.trim(), lineChar)).append("\n");
                }
                if (!My_Data.COEMAIL.trim().isEmpty()) {
                    Slip.append(slipWrap("Email : " + My_Data.COEMAIL.trim(), lineChar)).append("\n");
                }
                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 943).equalsIgnoreCase("Y")) {
                    if (!My_Data.COREGNO.trim().isEmpty()) {
                        Slip.append(slipWrap("Reg No : " + My_Data.COREGNO.trim(), lineChar)).append("\n");
                    }
                    if (!My_Data.COVATNO.trim().isEmpty()) {
                        Slip.append(slipWrap("VAT No : " + My_Data.COVATNO.trim(), lineChar)).append("\n");
                    }
                }
                Slip.append(slipSeparator(SlipChar, lineChar)).append("\n");
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return Slip;
    }

    public static StringBuilder MySlipTitle(boolean Minimized, String Slip_Title, String Sub_Title, Bitmap SlipLogo) {
        StringBuilder Slip = new StringBuilder();
        try {
            String Encoding = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
            String SlipChar = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
            int lineChar = slipLineChars();
            // The title is printed in big text, so it wraps at bigLineChar instead of lineChar.
            int bigLineChar = slipBigLineChars(Minimized, lineChar);
            if (!Minimized) {
                // The logo is printed only when setting 956 is "Y", the slip is not minimized, and
                // a bitmap is supplied.
                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 956).equalsIgnoreCase("Y") && SlipLogo != null) {
                    Slip.append(addLogoToSlip(SlipLogo));
                }
                Slip.append(PrinterCommands.V_ALIGN(1));
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_SIZE_BIG));
            }
            Slip.append("\n");
            Slip.append(slipWrap(Slip_Title, bigLineChar)).append("\n");
            if (!Minimized) {
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
            }
            // Sub_Title must not be null. A null throws, the exception is caught, and the slip
            // holds the title alone.
            if (!Sub_Title.isEmpty()) {
                if (!Minimized) {
                    Slip.append(Utils.ByteString(Encoding, PrinterCommands.boldOn()));
                }
                Slip.append(slipCenter(Minimized, Sub_Title, lineChar)).append("\n");
                if (!Minimized) {
                    Slip.append(Utils.ByteString(Encoding, PrinterCommands.boldOff()));
                }
            }
            Slip.append(slipSeparator(SlipChar, lineChar)).append("\n");
            // This leaves the printer left-aligned for whatever is appended after the title.
            if (!Minimized) {
                Slip.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return Slip;
    }

    public static StringBuilder QR_CODE_Slip(Bitmap SlipLogo, SysBranch My_Data,String Transno, String Slip_Title, String Slip_Footer) {
        StringBuilder EscPosPrinter = new StringBuilder();
        try {
            int printFeedLines = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
            // A feed-line setting that gives zero or less falls back to 5 lines.
            if (printFeedLines <= 0) printFeedLines = 5;
            String printEncoding = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
            boolean printCut = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 307).equalsIgnoreCase("Y");
            boolean printMinimized = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 304).equalsIgnoreCase("Y");
            // An empty transaction number yields an empty slip, without even the reset.
            if (!Transno.isEmpty()) {
                // Reset comes first, so the title's alignment and size commands start from the
                // printer's defaults.
                EscPosPrinter.append(PrinterCommands.RESET());
                EscPosPrinter.append(MySlipTitle(printMinimized, Slip_Title, "", SlipLogo));
                if (My_Data != null) {
                    EscPosPrinter.append(MyBranchInfo(printMinimized, My_Data));
                }
                EscPosPrinter.append(Utils.ByteString(printEncoding, PrinterCommands.nextLine(1))).append("");

                if (!Slip_Footer.isEmpty()) {
                    EscPosPrinter.append(slipWrap(Slip_Footer, slipLineChars())).append("\n");
                }
                if (!printMinimized) {
                    EscPosPrinter.append(PrinterCommands.V_ALIGN(1));
                    EscPosPrinter.append(Utils.ByteString(printEncoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                }
                EscPosPrinter.append(Utils.ByteString(printEncoding, PrinterCommands.nextLine(1))).append("");
                // The QR code holds the transaction number itself.
                EscPosPrinter.append(Utils.ByteString(printEncoding, PrinterCommands.getPrintQRCode(Transno, 16, 0)));
                EscPosPrinter.append(Utils.ByteString(printEncoding, PrinterCommands.nextLine(1))).append("");
                EscPosPrinter.append(slipWrap("PRINT TIME: " + GENESIS.DTO.format(new Date()) + " [" + GENESIS.CURRENT_USERCODE + "]", slipLineChars())).append("\n");
                // Feed lines are written before the optional cut, so the paper advances past the
                // last text before it is cut.
                EscPosPrinter.append(Utils.CharReplicate("\n", printFeedLines));
                if (!printMinimized) {
                    EscPosPrinter.append(Utils.ByteString(printEncoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                    EscPosPrinter.append(PrinterCommands.V_ALIGN(0));
                }
                if (printCut) {
                    EscPosPrinter.append(PrinterCommands.CUT_PAPER());
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return EscPosPrinter;
    }

    private boolean RegisterUSBLabelPrinter(UsbManager USB_MANAGER, UsbConnection USB_PRINTER, final List<MyPrintJob> xJOBS) {
        try {
            // When permission is already held, labels are written at once, and no receiver or
            // PendingIntent is created.
            if (USB_MANAGER.hasPermission(USB_PRINTER.getDevice())) {
                Log.d("MY-PRINTER", "[RAW_USB] already has permission, writing directly");
                writeUsbLabelJobs(USB_MANAGER, USB_PRINTER.getDevice(), xJOBS);
                return true;
            }
            // On Android 12 and later a PendingIntent must declare its mutability. It is mutable
            // so the system can fill in the device and grant extras that the receiver reads.
            final PendingIntent permissionIntent = PendingIntent.getBroadcast(
                    context, 0, new Intent(ActionUsbPermission),
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter filter = new IntentFilter(ActionUsbPermission);
            BroadcastReceiver usbReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ActionUsbPermission.equals(intent.getAction())) {
                        try { MyPrinter.this.context.unregisterReceiver(this); } catch (Exception e) { e.fillInStackTrace(); }
                        // This locks the anonymous receiver instance, not the MyPrinter.
                        synchronized (this) {
                            try {
                                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                if (usbDevice != null) {
                                    if (!xJOBS.isEmpty()) {
                                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                            Log.d("MY-PRINTER", "[RAW_USB] permission granted via broadcast");
                                            runWriteUsbLabelJobs(MyPrinter.this, USB_MANAGER, usbDevice, xJOBS);
                                        }
                                    } else {
                                        Log.e("MY-PRINTER", "Nothing found to print");
                                    }
                                }
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    }
                }
            };
            // The receiver is registered before permission is requested, so the result broadcast
            // is never sent before anything listens for it.
            ContextCompat.registerReceiver(context, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            USB_MANAGER.requestPermission(USB_PRINTER.getDevice(), permissionIntent);
            // true only means the request was sent, not that anything printed. A denied request
            // ends quietly with nothing printed.
            return true;
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
        return false;
    }

    /**
     * Unlike the label path, permission is always requested here, even when it is already held.
     * Printing only ever happens inside the broadcast receiver.
     */
    private boolean RegisterUSBPrinter(UsbManager USB_MANAGER, UsbConnection USB_PRINTER, final List<MyPrintJob> JOBS) {
        try {
            final PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ActionUsbPermission), android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter filter = new IntentFilter(ActionUsbPermission);
            BroadcastReceiver usbReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Log.w("MY-PRINTER", "Printing action: " + action);
                    if (ActionUsbPermission.equals(action)) {
                        try { MyPrinter.this.context.unregisterReceiver(this); } catch (Exception e) { e.fillInStackTrace(); }
                        synchronized (this) {
                            try {
                                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                if ((usbDevice != null)) {
                                    if (USB_MANAGER != null) {
                                        if (!JOBS.isEmpty()) {
                                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                                try { //Disconnect prior
                                                    if (getUsbConnection(MyPrinter.this) != null) {
                                                        getUsbConnection(MyPrinter.this).disconnect();
                                                        setUsbConnection(MyPrinter.this, null);
                                                        Log.e("MY-PRINTER", "USB Disconnect");
                                                    }
                                                } catch (Exception e) {
                                                    e.fillInStackTrace();
                                                }
                                                if (getUsbConnection(MyPrinter.this) == null) {
                                                    setUsbConnection(MyPrinter.this, new UsbConnection(USB_MANAGER, usbDevice));
                                                    Log.e("MY-PRINTER", "USB Printing Start...");
                                                }
                                                // Sized to every queued job, but only jobs whose
                                                // vendor and product IDs match the granted device
                                                // are copied in, front to back. With 3 jobs of which
                                                // 2 match, OUT_JOB[0] and OUT_JOB[1] hold bodies and
                                                // OUT_JOB[2] stays null.
                                                String[] OUT_JOB = new String[JOBS.size()];
                                                int i = 0;
                                                for (MyPrintJob yJOB : JOBS) { //Match BODY for this USB Port as well
                                                    // Job IDs are stored as strings and parsed with
                                                    // String2Int before they are compared with the
                                                    // device's integer IDs.
                                                    if (usbDevice.getVendorId() == Utils.String2Int(yJOB.PRINTER_VENDOR_ID) && usbDevice.getProductId() == Utils.String2Int(yJOB.PRINTER_PRODUCT_ID)) {
                                                        OUT_JOB[i] = yJOB.PRINT_BODY;
                                                        i++;
                                                    }
                                                }
                                                EscPosPrintHandler escPosPrint = new USBEscPosPrintHandler(context, null,
                                                        new EscPosPrintHandler.OnPrintFinished() {
                                                            @Override
                                                            public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                                                                Log.e("USB.OnPrintFinished", "USB : An error occurred !");
                                                            }

                                                            @Override
                                                            public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                                                                Log.i("USB.OnPrintFinished", "USB : Print is finished !");
                                                            }
                                                        }
                                                );
                                                escPosPrint.execute(getAsyncEscPosPrinter(getUsbConnection(MyPrinter.this), OUT_JOB));
                                            }
                                        } else {
                                            Log.e("MY-PRINTER", "Nothing found to print");
                                        }
                                        // This runs for any broadcast that carries a device,
                                        // whether permission was granted or denied. A denial
                                        // therefore drops every queued job, including jobs meant
                                        // for other devices.
                                        JOBS.clear(); //Clear all print jobs
                                    }
                                }
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    }
                }
            };
            ContextCompat.registerReceiver(context, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            USB_MANAGER.requestPermission(USB_PRINTER.getDevice(), permissionIntent);
            return true;
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
        return false;
    }

    /**
     * Both USB receivers and their PendingIntents use this one action with request code 0, so any
     * receiver still registered hears every permission result.
     */
    private static final String ActionUsbPermission = "za.co.melsania.genesissystems.USB_PERMISSION";

    public static void runPrintWeb(MyPrinter printer, String jobName, String data) {
        printer.loadWebPage(jobName, data);
    }

    public static String addLogoToSlip(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) return "";
        String Encoding = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 309);
        // An empty encoding setting falls back to ISO-8859-1 for the alignment commands.
        if (Encoding.isEmpty()) Encoding = "ISO-8859-1";
        byte[] RawBmp = EscPosPrinterCommands.bitmapToBytes(bmp,false);
        StringBuilder imgCenter = new StringBuilder();
        imgCenter.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
        // Bitmap bytes always go through ISO-8859-1, which maps each byte 0-255 to one char. This
        // lets the raster survive the String round trip whatever the text encoding is.
        imgCenter.append(Utils.ByteString("ISO-8859-1", RawBmp));                             //Send Logo
        imgCenter.append("\n");
        imgCenter.append(Utils.ByteString(Encoding, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
        return imgCenter.toString();
    }

    //ZPL/ZPL2 text orienting
    private String applyZplRotation(String Data, String Rotation) {
        String FW_Cf = ListAndUploadUtils.orientationCommand("^FW", Rotation);
        if (Data.contains("^FWN") || Data.contains("^FWR") || Data.contains("^FWI") || Data.contains("^FWB")) {
            return Data.replaceAll("\\^FW[NRIB]", FW_Cf);
        } else {
            // When there is no orientation yet, the command is placed right after the first ^XA,
            // spaced by appendParts, and the rest of the data is trimmed. Data without ^XA comes
            // back unchanged.
            int Index = Data.indexOf("^XA");
            if (Index >= 0) {
                StringBuilder Body = new StringBuilder(Data.substring(0, Index + 3));
                ListAndUploadUtils.appendParts(" ", FW_Cf, " ", Body);
                return Body.append(Data.substring(Index + 3).trim()).toString();
            }
            return Data;
        }
    }

    public static void runPrintSlip(MyPrinter printer, StringBuilder slip, PrintResultListener listener, MyAppActivity activity) {
        printer.printSlipToListener(slip, listener, activity);
    }

    public static byte[] bitmapToSlipBytes(Bitmap bmp) {
        // A null or recycled bitmap gives an empty array, so callers can append the result without
        // checking.
        if (bmp == null || bmp.isRecycled()) return new byte[0];
        byte[] RawBmp = PrinterCommands.printBitmapCentered(bmp, getPaperWidthDots());
        byte[] alignCenter = EscPosPrinterCommands.TEXT_ALIGN_CENTER;
        byte[] alignLeft = EscPosPrinterCommands.TEXT_ALIGN_LEFT;
        // Centre alignment, bitmap, line feed, then back to left alignment
        byte[] Out = new byte[alignCenter.length + RawBmp.length + 1 + alignLeft.length];
        System.arraycopy(alignCenter, 0, Out, 0, alignCenter.length);
        int pos = alignCenter.length;
        System.arraycopy(RawBmp, 0, Out, pos, RawBmp.length);
        pos += RawBmp.length;
        Out[pos] = 10;
        System.arraycopy(alignLeft, 0, Out, pos + 1, alignLeft.length);
        return Out;
    }

    private SparseArray<String> buildPrintError(String message) {
        return ResultUtils.errorResult("EX", 0, 1, message);
    }

    public static void notifyResult(PrintResultListener listener, SparseArray Response) {
        deliverPrintResult(listener, Response);
    }
    // ---- MyPrinter.3.java ----
    /**
    * Routes slips and labels to the configured printer by connection type. Every result is a
    * SparseArray with the code at key 0, where "0" means success, and the message at key 1.
    */

    /**
     * Requests at most one missing permission per call, in the order shown, then returns; request
     * codes 1 to 4 tell which one was asked. Call again after each result to reach the next. API
     * 31 and later need CONNECT and SCAN; older versions need BLUETOOTH and BLUETOOTH_ADMIN.
     */
    public static void checkBluetoothPermissions(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH}, 1);
            return;
        }
        if (sdk < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, 2);
            return;
        }
        if (sdk >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 3);
            return;
        }
        if (sdk >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 4);
        }
    }

    /**
     * Runs the same checks as checkBluetoothPermissions without prompting. Returns true only when
     * every permission for this API level is granted.
     */
    public static boolean hasBluetoothPermissions(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (sdk < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (sdk >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return sdk < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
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
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter filter = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!"za.co.melsania.genesissystems.USB_PERMISSION".equals(intent.getAction())) {
                        return;
                    }
                    try { MyPrinter.this.context.unregisterReceiver(this); } catch (Exception e) { e.fillInStackTrace(); }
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
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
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
    // ---- MyPrinter.4.java ----
    /**
    * Sends print jobs over Bluetooth, serial, USB and the Sunmi/Woyou services, and builds
    * fixed-width slip text.
    */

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
                return true;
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

  /**
   * Returns a status map: key 0 holds "0" on success, "EX" when no slip printer is configured, or
   * "E-0001" on failure, and key 1 holds the message for any non-success code.
   */
  public SparseArray<String> BTPrintSlip(String PrintData) {
    SparseArray<String> data = new SparseArray<>();
    StringBuilder sbErrorMsg = new StringBuilder();

    if (this.SLIP_PRINTER == null){
      data.put(0,"EX");
      data.put(1,"Slip Printer Not Configured!");
      return data;
    }

    BluetoothConnection mbluetoothConnection = null;

    try {
      // The shared handler is created lazily on first use and reused by later slips.
      if (BT_HANDLER == null) {
        IniBT();
      }
      // From API 31 the BLUETOOTH_CONNECT runtime permission is needed before reading bonded
      // devices or their names.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
          data.put(0,"E-0001");
          data.put(1,"[Permissions] Missing Bluetooth Permissions");
          return data;
        }
      }
      BluetoothUtil.ensureBluetoothEnabled(context);
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      BluetoothDevice mbtDevice = null;
      if(adapter != null) {
        for(BluetoothDevice device:adapter.getBondedDevices()){
          if(device.getAddress().equals(SLIP_PRINTER.DEVICE_MACID)){
            mbtDevice = device;
            mbluetoothConnection = new BluetoothConnection(mbtDevice, this.context);
            break;
          }
        }
      }
    }catch (Throwable e){
      e.fillInStackTrace();
    }

    if (mbluetoothConnection != null) {
      try {
          Log.w("MY-PRINTER","Printing at " + mbluetoothConnection.getDevice().getName());
      } catch (Exception ex){
          ex.fillInStackTrace();
      }
      // Index x is where the slip data goes. With setting 301 = "Y", the array is {RESET,
      // PrintData}; otherwise it is {PrintData, null}.
      int x = 0;
      String[] printArr = new String[2];
      if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,301).equalsIgnoreCase("Y")){
          printArr[0] = PrinterCommands.RESET();
          x = 1;
      }
      printArr[x] = PrintData;
      try{
          BT_HANDLER.execute(this.getAsyncEscPosPrinter(mbluetoothConnection,printArr));
      } catch (Exception ex){
          ImportStatusUtils.appendError(sbErrorMsg,"ERROR:",ex,"\n");
      }
      // A "0" result only means execute returned without throwing. Failures reported later through
      // the handler do not reach this map.
      if (sbErrorMsg.length() == 0){
          data.put(0,"0");
      } else {
          data.put(0,"E-0001");
          data.put(1,sbErrorMsg.toString());
      }
    } else {
        data.put(0,"E-0001");
        data.put(1,"Bluetooth Printer(" + this.SLIP_PRINTER.DEVICE_NAME + ") Not Connected");
    }
    return data;
  }

  public SparseArray<String> BTPrintTest(String devMAC){
    SparseArray<String> data = new SparseArray<>();
    try {
      BluetoothUtil.ensureBluetoothEnabled(context);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
          showToast("Bluetooth permission is required to print.");
          data.put(0, "E-0001");
          data.put(1, "Bluetooth permission is required to print.");
          return data;
        }
      }

      BluetoothDevice bluetoothDevice = null;
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter != null) {
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
          if (device.getAddress().equals(devMAC)) {
            bluetoothDevice = device;
            break;
          }
        }
      }
      if (bluetoothDevice != null) {
        mmDevice = bluetoothDevice;
      }
    } catch (Throwable e){e.fillInStackTrace();}

    // mmDevice is a field, so if no bonded device matches devMAC, the device kept from an earlier
    // call is used.
    if (mmDevice != null) {
      BluetoothSocket mmSocket = null;
      try {
        StringBuilder dataToPrint = testData(null);
        mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        // connect() blocks until the RFCOMM link is up or it throws; a throw is reported through
        // the catch below.
        mmSocket.connect();
        if (mmSocket.isConnected()) {
          // This path always encodes as Cp1252, not PRINT_CHARSET.
          byte[] bytesToSend = dataToPrint.toString().getBytes("Cp1252");
          data = sendDataBT(bytesToSend, mmSocket);
        } else {
          data.put(0,"E-0001");
          data.put(1,"Couldn't connect to the printer. Please try again.");
        }
      } catch (Exception ex){
        ResultUtils.setError(data, 0, "E-0001", ex, 1);
      } finally {
        if (mmSocket != null) try { mmSocket.close(); } catch (Exception ignored) {}
      }
    } else {
      data.put(0,"E-0001");
      data.put(1,"Please make sure Bluetooth is switched on for both this device and the printer.");
    }
    return data;
  }

  public SparseArray<String> BT_ESC_PrintTest(String devbtMac) {
    SparseArray<String> data = new SparseArray<>();
    BluetoothConnection mbluetoothConnection = null;

    try {
      BluetoothUtil.ensureBluetoothEnabled(context);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
          data.put(0, "E-0001");
          data.put(1, "[Permissions] Missing Bluetooth Permissions");
          return data;
        }
      }

      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      BluetoothDevice mbtDevice = null;
      if (adapter != null) {
        for (BluetoothDevice device : adapter.getBondedDevices()) {
          if (device.getAddress().equals(devbtMac)) {
            mbtDevice = device;
            mbluetoothConnection = new BluetoothConnection(mbtDevice, context);
            break;
          }
        }
      }
    } catch (Throwable e) {
      e.fillInStackTrace();
    }

    if (mbluetoothConnection != null) {
      try {
          // With setting 301 = "Y", the reset is sent as its own job ahead of the test data. Its
          // outcome is only logged and does not change the result.
          if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,301).equalsIgnoreCase("Y")){
              new BTEscPosPrintHandler(context, null, new EscPosPrintHandler.OnPrintFinished() {
                  @Override
                  public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                      Log.e("BT.OnPrintFinished", "BT : An error occurred !");
                  }

                  @Override
                  public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                      Log.i("BT.OnPrintFinished", "BT : Print is finished !");
                  }
              }).execute(this.getAsyncEscPosPrinter(mbluetoothConnection, PrinterCommands.RESET()));
          }
      } catch (Exception ex){
          ResultUtils.setError(data, 0, "E-0001", ex, 1);
      }
      try {
        StringBuilder dataToPrint = testData(null);
        EscPosPrintHandler bp = new BTEscPosPrintHandler(context, null, new EscPosPrintHandler.OnPrintFinished() {
          @Override
          public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
            Log.e("BT.OnPrintFinished", "BT : An error occurred !");
          }

          @Override
          public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
            Log.i("BT.OnPrintFinished", "BT : Print is finished !");
          }
        });
        bp.execute(this.getAsyncEscPosPrinter(mbluetoothConnection, dataToPrint.toString()));
        // Set as soon as the job is handed to execute, whatever the callbacks later report.
        data.put(0,"0");
      } catch (Throwable e){
          ResultUtils.putError(data, 0, "E-0001", e, 1);
      }
    } else {
      data.put(0,"E-0001");
      data.put(1,"Please make sure Bluetooth is switched on for both this device and the printer.");
    }
    return data;
  }

  /**
   * Errors from destroy are swallowed so shutdown always completes.
   */
  public void CloseSunmi(){
    try {
      if (this.sunmiPrinter != null){
        this.sunmiPrinter.destroy();
      }
    }catch (Exception ex){ex.fillInStackTrace();}
  }

  public StringBuilder MyTillCheck(hubDB SD, Bitmap mBitmap, POSTillMaster currentTill, SysBranch mstrBRANCH) {
    StringBuilder printBuffer = new StringBuilder();
    // Setting 308 is the number of blank lines fed before the cut. Zero, negative or unparsable
    // values fall back to 5.
    int Advx = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
    int txtLength;
    try {
      Advx = (Advx <=  0?5: Advx);
      String currentTime = GENESIS.DTO.format(new Date());

      // RESET is always written, even in plain-print mode.
      printBuffer.append(PrinterCommands.RESET());

      printBuffer.append(MySlipTitle(PRINTER_PLAIN_PRINT, "TILL CASH-UP","", mBitmap));   // Title

      printBuffer.append(MyBranchInfo(PRINTER_PLAIN_PRINT, mstrBRANCH));

      // A null field here throws, and the catch at the end returns only the part of the slip built
      // so far.
      if (! currentTill.TILLNO.isEmpty()) {
        printBuffer.append("Till : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        // The value width is the line width minus the label length. "Till : " is 7 chars, so a
        // 32-char line leaves 25. The later labels subtract 10, 14, 12, 13 and 8 in the same way.
        txtLength = SLIP_LINE_CHAR_TOTALS - 7;
        printBuffer.append(slipWrap(currentTill.TILLNO + "/" + currentTill.NAME, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.CASHIERID.isEmpty()) {
        printBuffer.append("Cashier : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 10;
        printBuffer.append(slipWrap(currentTill.CASHIERID, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (currentTill.CASHUPNO > 0) {
        printBuffer.append("Cash up No. : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 14;
        printBuffer.append(slipCut(String.valueOf(currentTill.CASHUPNO), txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.DATEOPEN.isEmpty()) {
        printBuffer.append("Open Time : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 12;
        printBuffer.append(slipWrap(currentTill.DATEOPEN + " " + currentTill.TIMEOPEN, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.DATECLOSE.isEmpty()) {
        printBuffer.append("Close Time : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 13;
        printBuffer.append(slipWrap(currentTill.DATECLOSE + " " + currentTill.TIMECLOSE, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      printBuffer.append("Today : ");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
      txtLength = SLIP_LINE_CHAR_TOTALS - 8;
      printBuffer.append(slipWrap(currentTime, txtLength));
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
      printBuffer.append("\n");

      // Alignment is switched to 1 around the separator and then back to 0, so the rows that
      // follow print with alignment 0.
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(0));

      printBuffer.append(slipRow("Opening float :", Utils.format2Decimal(currentTill.OPENFLOAT), SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      printBuffer.append("\n");
      // An empty label with 12 underscores in the value column leaves a blank line to write on.
      printBuffer.append(slipRow("", Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");

      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(0));

      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
        printBuffer.append(PrinterCommands.V_ALIGN(1));
      }
      // Big text takes wider glyphs, so fewer characters fit per line than SLIP_LINE_CHAR_TOTALS.
      txtLength = slipBigLineChars(PRINTER_PLAIN_PRINT, SLIP_LINE_CHAR_TOTALS);
      // "O", "C" and "X" are the known statuses. Any other code is printed as is in brackets.
      switch (currentTill.STATUS) {
        case "O":
          printBuffer.append(slipWrap("TILL IS OPEN", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        case "C":
          printBuffer.append(slipWrap("TILL IS CLOSED", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        case "X":
          printBuffer.append(slipWrap("TILL IS LOCKED", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        default:
          printBuffer.append(slipWrap("TILL IS [" + currentTill.STATUS + "]", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
      }
      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(PrinterCommands.V_ALIGN(0));
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
      }

      printBuffer.append("\n");
      // Alignment 1 stays on from here through the barcode and footer. It is only reset to 0 after
      // the feed lines.
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");

      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(PrinterCommands.V_ALIGN(1));
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
      }
      printBuffer.append("\n");

      // Setting 14 = "Y" prints the cash-up number as the barcode. Otherwise the unlock key is
      // used, and no barcode is printed when it is empty. Both are written even in plain-print
      // mode.
      if ((Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 14).equalsIgnoreCase("Y"))) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintBarCode(currentTill.CASHUPNO+"",
                4, 80, 3, 2)));
        printBuffer.append("\n");
      } else {
        if (!currentTill.UNLOCKKEY.isEmpty()) {
          printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintBarCode(currentTill.UNLOCKKEY,
                  4, 80, 3, 2)));
          printBuffer.append("\n");
        }
      }

      printBuffer.append("\n");
      printBuffer.append(slipWrap("PRINT TIME: " + currentTime + " [" + GENESIS.CURRENT_USERCODE + "][V:" + GENESIS.APP_VERSION + "]", SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      printBuffer.append(slipWrap("** END OF REPORT **", SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      // Feed lines come before the cut so the printed text clears the cutter.
      printBuffer.append(Utils.CharReplicate("\n", Advx));

      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
        printBuffer.append(PrinterCommands.V_ALIGN(0));
      }
      if (PRINTER_CUT_PAPER) printBuffer.append(PrinterCommands.CUT_PAPER());  // Cut Paper

    } catch (Exception ex){
      ex.fillInStackTrace();
    }
    return printBuffer;
  }
    // ---- MyPrinter.6.java ----
    /**
    * Assembles receipt-printer text for till reports. Plain text is mixed with printer command bytes,
    * which are turned into characters with PRINT_CHARSET. Every row is laid out against the fixed
    * line width SLIP_LINE_CHAR_TOTALS.
    */

    // Builds the till cash-up report slip.
    public StringBuilder MyTillReport(hubDB dbHUB,documentDB dbDOC,stockDB dbSTOCK, Bitmap ZATILL_LOGO, POSTillMaster mTill,
                                      SysBranch branch,List<POSPayout> aliPayouts,List<POSPayout> aliPayins,
                                      List<POSTillPickup> aliPickups,double cAliCASHBACK,double cAliCASHBACK_FEE){
        // The returned builder is the only output. mTill is changed in place (the count fields,
        // PAYOUTS and PICKUPS), so the caller sees those values afterwards. Any exception stops
        // the build, and the text gathered so far is still returned.
        StringBuilder printstring = new StringBuilder();
        // Setting 308 gives the number of blank lines fed at the end. A missing, zero or negative
        // value falls back to 5.
        int POS_PRINTING_LINE_FEEDS = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
        if(POS_PRINTING_LINE_FEEDS <= 0) POS_PRINTING_LINE_FEEDS = 5;

        try {
            //GET TILL and NON-EOD tills information
            double TOTALPICKUP_TRANSFERS = 0;
            double TOTALPICKUP_CCARDS = 0;
            double TOTALPICKUP_WALLETS = 0;
            double TOTALPICKUP_TENDER1 = 0;
            double TOTALPICKUP_TENDER2 = 0;
            double TOTALPICKUP_TENDER3 = 0;
            double TOTALPICKUP_TENDER4 = 0;
            double TOTALPICKUP_CHEQUES = 0;
            double TOTALPICKUP_VOUCHERS = 0;
            double TOTALPICKUP_CASH = 0;


            double TOTALSALES_CASH = 0;
            double TOTALSALES_CHEQUES = 0;
            double TOTALSALES_VOUCHERS = 0;
            double TOTALSALES_CARDS = 0;
            double TOTALSALES_TRANSFERS = 0;
            double TOTALSALES_WALLETS = 0;
            double TOTALSALES_TENDER1 = 0;
            double TOTALSALES_TENDER2 = 0;
            double TOTALSALES_TENDER3 = 0;
            double TOTALSALES_TENDER4 = 0;
            double TOTALRETURNS_CASH = 0;
            double TOTALRETURNS_CHEQUES = 0;
            double TOTALRETURNS_VOUCHERS = 0;
            double TOTALRETURNS_CARDS = 0;
            double TOTALRETURNS_TRANSFERS = 0;
            double TOTALRETURNS_WALLETS = 0;
            double TOTALRETURNS_TENDER1 = 0;
            double TOTALRETURNS_TENDER2 = 0;
            double TOTALRETURNS_TENDER3 = 0;
            double TOTALRETURNS_TENDER4 = 0;

            //get pickups totals
            TOTALPICKUP_TRANSFERS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TRANSFERS");
            TOTALPICKUP_CCARDS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CREDITCARDS");
            TOTALPICKUP_WALLETS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "WALLETS");
            TOTALPICKUP_TENDER1 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT1");
            TOTALPICKUP_TENDER2 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT2");
            TOTALPICKUP_TENDER3 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT3");
            TOTALPICKUP_TENDER4 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT4");
            TOTALPICKUP_CHEQUES = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CHEQUES");
            TOTALPICKUP_VOUCHERS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "VOUCHERS");
            TOTALPICKUP_CASH = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CASH");

            // Sales per tender come from four document types and returns from two. Each call
            // totals a single tender column for this till and cash-up.
            TOTALSALES_CASH = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CASH");
            TOTALSALES_CHEQUES = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CHEQUES");
            TOTALSALES_VOUCHERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "VOUCHERS");
            TOTALSALES_CARDS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CREDITCARDS");
            TOTALSALES_TRANSFERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TRANSFERS");
            TOTALSALES_WALLETS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "WALLETS");
            TOTALSALES_TENDER1 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT1");
            TOTALSALES_TENDER2 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT2");
            TOTALSALES_TENDER3 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT3");
            TOTALSALES_TENDER4 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT4");

            TOTALRETURNS_CASH = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CASH");
            TOTALRETURNS_CHEQUES = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CHEQUES");
            TOTALRETURNS_VOUCHERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "VOUCHERS");
            TOTALRETURNS_CARDS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CREDITCARDS");
            TOTALRETURNS_TRANSFERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TRANSFERS");
            TOTALRETURNS_WALLETS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "WALLETS");
            TOTALRETURNS_TENDER1 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT1");
            TOTALRETURNS_TENDER2 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT2");
            TOTALRETURNS_TENDER3 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT3");
            TOTALRETURNS_TENDER4 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT4");

            // The counted value of these tenders is set to their recorded amount. Their
            // differences below therefore come out zero, and each printed variance is its pickup
            // total alone. CASHCOUNT and VOUCHERSCOUNT are not overwritten, so they keep the value
            // the caller set.
            mTill.TRANSFERSCOUNT = mTill.TRANSFERS;
            mTill.CREDITCARDSCOUNT = mTill.CREDITCARDS;
            mTill.WalletsCount = mTill.Wallets;
            mTill.TENDER1COUNT = mTill.TENDERAMOUNT1;
            mTill.TENDER2COUNT = mTill.TENDERAMOUNT2;
            mTill.TENDER3COUNT = mTill.TENDERAMOUNT3;
            mTill.TENDER4COUNT = mTill.TENDERAMOUNT4;
            mTill.CHEQUESCOUNT = mTill.CHEQUES;

            double TOTALPAYOUTS=0;
            // Both lists must be non-null. An empty list simply gives a total of 0.
            for (POSPayout mPAYOUT:aliPayouts) {
                TOTALPAYOUTS += mPAYOUT.AMOUNT;
            }

            double TOTALPAYINS=0;
            for (POSPayout mPAYIN:aliPayins) {
                TOTALPAYINS += mPAYIN.AMOUNT;
            }

            // PAYOUTS holds the net figure, payouts minus payins. For example, payouts of 150.00
            // and payins of 50.00 leave 100.00, and 100.00 is subtracted from the expected cash.
            mTill.PAYOUTS=TOTALPAYOUTS-TOTALPAYINS;

            // PICKUPS is rebuilt from the list rather than accumulated onto an earlier value, so
            // calling this twice does not double it.
            mTill.PICKUPS=0;
            for (POSTillPickup mPICKUP:aliPickups) {
                double cTOTAL_PICKUP_TENDERS = mPICKUP.TENDERAMOUNT1 + mPICKUP.TENDERAMOUNT2+mPICKUP.TENDERAMOUNT3 + mPICKUP.TENDERAMOUNT4;
                // This per-pickup sum covers cash, wallets, vouchers, cards, cheques and the four
                // other tenders. Transfers are not part of it.
                double cTOTAL_PICKUPS = mPICKUP.CASH + mPICKUP.Wallets + mPICKUP.VOUCHERS + mPICKUP.CREDITCARDS + mPICKUP.CHEQUES +cTOTAL_PICKUP_TENDERS;
                mTill.PICKUPS += cTOTAL_PICKUPS;
            }

            double TOTALROUNDINGS = mTill.ROUNDINGUP + mTill.ROUNDINGDOWN;
            double TOTALPICKUPS = mTill.PICKUPS;

            // Expected total across tenders is cash sales plus the opening float less net payouts,
            // plus each non-cash tender. Example: cash 1000, float 200, net payouts 100, cards 400
            // gives 1500. Transfers are not included.
            double cTOTAL_EXPECTED_ALL = Utils.FixNegZERO(mTill.CASH + mTill.OPENFLOAT - mTill.PAYOUTS+mTill.CHEQUES+mTill.CREDITCARDS+mTill.Wallets+mTill.VOUCHERS+mTill.TENDERAMOUNT1+mTill.TENDERAMOUNT2+mTill.TENDERAMOUNT3+mTill.TENDERAMOUNT4);

            double cTOTAL_COUNTED_ALL = Utils.FixNegZERO(mTill.CASHCOUNT+mTill.CHEQUESCOUNT+mTill.CREDITCARDSCOUNT+mTill.WalletsCount+mTill.VOUCHERSCOUNT+mTill.TENDER1COUNT+mTill.TENDER2COUNT+mTill.TENDER3COUNT+mTill.TENDER4COUNT);

            double cTOTAL_DIFF_CASH = Utils.FixNegZERO(mTill.CASH + mTill.OPENFLOAT-mTill.PAYOUTS - (mTill.CASHCOUNT + TOTALPICKUPS+mTill.CLOSEFLOAT));

            // Cash variance before pickups. Count plus closing float plus roundings plus cashback,
            // less expected cash. Example: count 700, close float 200, roundings 0, cashback 0,
            // expected cash 1100 gives -200. The printed cash variance then adds cash pickups and
            // removes the roundings again.
            double cTOTAL_COUNT_CASH = Utils.FixNegZERO(mTill.CASHCOUNT + mTill.CLOSEFLOAT + TOTALROUNDINGS + cAliCASHBACK - (mTill.CASH + mTill.OPENFLOAT - mTill.PAYOUTS));

            double cTOTAL_DIFF_CARDS = Utils.FixNegZERO(mTill.CREDITCARDSCOUNT-mTill.CREDITCARDS);
            double cTOTAL_DIFF_TRANSFERS = Utils.FixNegZERO(mTill.TRANSFERSCOUNT-mTill.TRANSFERS);
            double cTOTAL_DIFF_WALLETS = Utils.FixNegZERO(mTill.WalletsCount-mTill.Wallets);
            double cTOTAL_DIFF_TENDER1 = Utils.FixNegZERO(mTill.TENDER1COUNT-mTill.TENDERAMOUNT1);
            double cTOTAL_DIFF_TENDER2 = Utils.FixNegZERO(mTill.TENDER2COUNT-mTill.TENDERAMOUNT2);
            double cTOTAL_DIFF_TENDER3 = Utils.FixNegZERO(mTill.TENDER3COUNT-mTill.TENDERAMOUNT3);
            double cTOTAL_DIFF_TENDER4 = Utils.FixNegZERO(mTill.TENDER4COUNT-mTill.TENDERAMOUNT4);
            double cTOTAL_DIFF_VOUCHERS = Utils.FixNegZERO(mTill.VOUCHERSCOUNT-mTill.VOUCHERS);
            double cTOTAL_DIFF_CHEQUES = Utils.FixNegZERO(mTill.CHEQUESCOUNT-mTill.CHEQUES);
            double cTOTAL_DIFF_ALL = Utils.FixNegZERO(cTOTAL_DIFF_CARDS+cTOTAL_DIFF_TRANSFERS+cTOTAL_DIFF_WALLETS);
            double cTOTAL_DIFF_ALL_OPEN_CLOSE = Utils.FixNegZERO(mTill.OPENFLOAT+cTOTAL_EXPECTED_ALL-cAliCASHBACK-mTill.CLOSEFLOAT);//no payouts

            // This is the variance that drives the status line. It equals counted + closing float
            // + pickups + cashback - expected. Example: expected 1500, counted 1000, close float
            // 200, pickups 300, cashback 0 gives 0.00. Rounding to 2 places first means the
            // equality test below works in whole cents and is not disturbed by floating-point
            // residue.
            double cTOTAL_COUNT_ALL_PULL_ROUNDING = Utils.sg_RoundTo(cTOTAL_COUNTED_ALL + mTill.CLOSEFLOAT -(cTOTAL_EXPECTED_ALL-(TOTALPICKUPS+cAliCASHBACK)),2);
            cTOTAL_COUNT_ALL_PULL_ROUNDING = Utils.FixNegZERO(cTOTAL_COUNT_ALL_PULL_ROUNDING);

            //status
            String cTILL_CASHUP_STATUS="";
            // Exact comparison with 0 is only reliable because the value was rounded to 2 decimals
            // above.
            if(cTOTAL_COUNT_ALL_PULL_ROUNDING==0){
                cTILL_CASHUP_STATUS="BALANCES";
            }
            else if(cTOTAL_COUNT_ALL_PULL_ROUNDING>0){
                cTILL_CASHUP_STATUS="OVER By "+Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING);
            }
            else if(cTOTAL_COUNT_ALL_PULL_ROUNDING<0){
                // The shortfall is negated so the message shows a positive amount. Example: -10.00
                // prints as "SHORT By 10.00".
                cTILL_CASHUP_STATUS="SHORT By "+Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING*-1);
            }
            else cTILL_CASHUP_STATUS="SHORT";

            // An empty department code asks for the whole till's sales on these two document
            // types. The sign is dropped so percentages are worked out on a positive base.
            double cTOTAL_TILL_SALES = dbDOC.getDocTotalAmount_Dept(mTill.CO, mTill.Branch, "", new String[]{"POSCSH", "POSASL"}, mTill.TILLNO, mTill.CASHUPNO, "", "");
            if (cTOTAL_TILL_SALES<0) cTOTAL_TILL_SALES=cTOTAL_TILL_SALES*-1;

            List<STKDEPT> mDEPTALL = dbSTOCK.getActiveSTKDept(mTill.CO, mTill.Branch, "", 0, 0);
            HashMap<String, ComboItem> aliStrinXDEPTS = new HashMap<String, ComboItem>();
            double x2DTotal=0;
            // Departments with no sales on this till are left off the report. When the till total
            // is 0 every percentage stays 0, so there is no division by zero.
            for (STKDEPT mDEPT:mDEPTALL) {
                double x2DMoney = dbDOC.getDocTotalAmount_Dept(mTill.CO, mTill.Branch, mDEPT.DEPTCODE, new String[]{"POSCSH", "POSASL"}, mTill.TILLNO, mTill.CASHUPNO, "", "");
                if(x2DMoney<0) x2DMoney=x2DMoney*-1;
                double x2DPercent=0;
                if(x2DMoney>0){
                    // Share of till sales. Example: 250 out of 1000 gives 25.0.
                    if(cTOTAL_TILL_SALES>0) x2DPercent = (x2DMoney/cTOTAL_TILL_SALES)*100;
                    ComboItem mDEPARTMENT = new ComboItem(mDEPT.Description, mDEPT.DEPTCODE);
                    mDEPARTMENT.qty1=x2DMoney;
                    mDEPARTMENT.qty2=x2DPercent;
                    aliStrinXDEPTS.put(mDEPT.DEPTCODE, mDEPARTMENT);
                    x2DTotal+=x2DMoney;
                }
            }
            // Sales not covered by any active department go under an "Unknown" line keyed "N/A".
            // Example: total 1000 with departments 600 and 300 leaves 100, which is 10%. Nothing
            // is added when the departments cover the total or exceed it.
            double x2DRemaining = cTOTAL_TILL_SALES-x2DTotal;
            if(x2DRemaining>0){
                double x2DPercent2=0;
                if(cTOTAL_TILL_SALES>0) x2DPercent2 = (x2DRemaining/cTOTAL_TILL_SALES)*100;
                ComboItem mpseudoDeps = new ComboItem("Unknown", "N/A");
                mpseudoDeps.qty1=x2DRemaining;
                mpseudoDeps.qty2=x2DPercent2;
                aliStrinXDEPTS.put("N/A", mpseudoDeps);
            }


            //print title
            printstring.append(PrinterCommands.RESET());
            printstring.append(MySlipTitle(PRINTER_PLAIN_PRINT, "TILL CASH-UP REPORT", "", ZATILL_LOGO));

            //print info
            printstring.append(MyBranchInfo(PRINTER_PLAIN_PRINT, branch));

            // TILLNO, DATEOPEN, DATECLOSE and the payout REFERENCE fields must not be null.
            // isEmpty on null throws, and that ends the report early.
            if (!mTill.TILLNO.isEmpty()) {
                printstring.append("Till : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.TILLNO + "/" + mTill.NAME;
                // The width is reduced by the length of the "Till : " label (7 characters), so the
                // value fits on the rest of the same line.
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 7);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (mTill.CASHUPNO>0) {
                printstring.append("Cash up No. : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = String.valueOf(mTill.CASHUPNO);
                // 14 is the length of "Cash up No. : ".
                String cReqPrn = slipCut(cReqLine, SLIP_LINE_CHAR_TOTALS - 14);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (!mTill.DATEOPEN.isEmpty()) {
                printstring.append("Open Time : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.DATEOPEN + " " + mTill.TIMEOPEN;
                // 12 is the length of "Open Time : ".
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 12);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (!mTill.DATECLOSE.isEmpty()) {
                printstring.append("Close Time : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.DATECLOSE + " " + mTill.TIMECLOSE;
                // 13 is the length of "Close Time : ".
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 13);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            printstring.append("\n");
            // Alignment commands are sent only when the printer takes text settings. In plain
            // mode, lines are laid out purely by padding.
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //SALES
            String cProcessLabel="Opening float :";
            double cProcessAmount=mTill.OPENFLOAT;
            // The summary rows below print a label on the left and an amount on the right, padded
            // out to the full line width.
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASH SALES :";
            cProcessAmount=TOTALSALES_CASH;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD SALES :";
            cProcessAmount=TOTALSALES_CARDS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER SALES :";
            cProcessAmount=TOTALSALES_VOUCHERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="WALLET SALES :";
            cProcessAmount=TOTALSALES_WALLETS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TRANSFERS SALES :";
            cProcessAmount=TOTALSALES_TRANSFERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CHEQUES SALES :";
            cProcessAmount=TOTALSALES_CHEQUES;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #1 SALES :";
            cProcessAmount=TOTALSALES_TENDER1;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #2 SALES :";
            cProcessAmount=TOTALSALES_TENDER2;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #3 SALES :";
            cProcessAmount=TOTALSALES_TENDER3;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #4 SALES :";
            cProcessAmount=TOTALSALES_TENDER4;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //RETURNS
            cProcessLabel="CASH RETURNS :";
            cProcessAmount=TOTALRETURNS_CASH;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD RETURNS :";
            cProcessAmount=TOTALRETURNS_CARDS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER RETURNS :";
            cProcessAmount=TOTALRETURNS_VOUCHERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="WALLET RETURNS :";
            cProcessAmount=TOTALRETURNS_WALLETS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TRANSFERS RETURNS :";
            cProcessAmount=TOTALRETURNS_TRANSFERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CHEQUES RETURNS :";
            cProcessAmount=TOTALRETURNS_CHEQUES;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #1 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER1;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #2 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER2;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #3 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER3;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #4 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER4;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //ROUNDINGS and Counting
            cProcessLabel="ROUNDING DOWN :";
            cProcessAmount=mTill.ROUNDINGDOWN;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="ROUNDING UP :";
            cProcessAmount=mTill.ROUNDINGUP;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASH COUNT :";
            cProcessAmount=mTill.CASHCOUNT;
            // The "+" and "-" prefixes are text only, and the amounts themselves are not negated.
            // A negative amount would print with both signs.
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD COUNT :";
            cProcessAmount=mTill.CREDITCARDSCOUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER COUNT :";
            cProcessAmount=mTill.VOUCHERSCOUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="OTHER COUNT :";
            // The four other tenders are shown combined on a single row.
            cProcessAmount=mTill.TENDER1COUNT+mTill.TENDER2COUNT+mTill.TENDER3COUNT+mTill.TENDER4COUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PAYOUTS :";
            cProcessAmount=TOTALPAYOUTS;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PAYIN :";
            cProcessAmount=TOTALPAYINS;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PICKUPS :";
            cProcessAmount=mTill.PICKUPS;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASHBACK :";
            cProcessAmount=cAliCASHBACK;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASHBACK Fee :";
            cProcessAmount=cAliCASHBACK_FEE;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="Closing float :";
            cProcessAmount=mTill.CLOSEFLOAT;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="";
            printstring.append("\n");
            // A 12-character underline under the amount column closes off the summary block.
            printstring.append(slipRow(cProcessLabel, Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //TILL STATUS
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(Utils.CharReplicate("-", SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //merge columns
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            // Column headings for the rows below. Each tender row gives expected amount, counted
            // amount with its pickups in brackets, and variance.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,"Expected","Counts(Pick)","Variance"));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));

            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            printstring.append("CASH :-");
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            // The expected cash column takes cashback away here, whereas it is not part of the
            // expected cash inside cTOTAL_COUNT_CASH. The variance adds cash pickups and removes
            // the roundings that cTOTAL_COUNT_CASH had added. Cash is printed even when all its
            // amounts are zero.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CASH-cAliCASHBACK+mTill.OPENFLOAT-mTill.PAYOUTS),Utils.format2Decimal(mTill.CASHCOUNT+mTill.CLOSEFLOAT)+"("+Utils.format2Decimal(TOTALPICKUP_CASH)+")",Utils.format2Decimal(cTOTAL_COUNT_CASH+TOTALPICKUP_CASH-TOTALROUNDINGS)));
            printstring.append("\n");

            //CARDS
            if(mTill.CREDITCARDS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("CREDIT CARDS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                // Variance is the counted-minus-recorded difference plus the pickups of that
                // tender.
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CREDITCARDS),Utils.format2Decimal(mTill.CREDITCARDSCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_CCARDS)+")",Utils.format2Decimal(cTOTAL_DIFF_CARDS+TOTALPICKUP_CCARDS)));
                printstring.append("\n");
            }

            if(mTill.CHEQUES>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("CHEQUES :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CHEQUES),Utils.format2Decimal(mTill.CHEQUESCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_CHEQUES)+")",Utils.format2Decimal(cTOTAL_DIFF_CHEQUES+TOTALPICKUP_CHEQUES)));
                printstring.append("\n");
            }

            if(mTill.VOUCHERS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("VOUCHERS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.VOUCHERS),Utils.format2Decimal(mTill.VOUCHERSCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_VOUCHERS)+")",Utils.format2Decimal(cTOTAL_DIFF_VOUCHERS+TOTALPICKUP_VOUCHERS)));
                printstring.append("\n");
            }

            if(mTill.Wallets>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("WALLETS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.Wallets),Utils.format2Decimal(mTill.WalletsCount)+"("+Utils.format2Decimal(TOTALPICKUP_WALLETS)+")",Utils.format2Decimal(cTOTAL_DIFF_WALLETS+TOTALPICKUP_WALLETS)));
                printstring.append("\n");
            }

            if(mTill.TRANSFERS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("TRANSFERS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TRANSFERS),Utils.format2Decimal(mTill.TRANSFERSCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TRANSFERS)+")",Utils.format2Decimal(cTOTAL_DIFF_TRANSFERS+TOTALPICKUP_TRANSFERS)));
                printstring.append("\n");
            }

            if(mTill.TENDERAMOUNT1>0) {
                // Entries 10 to 13 of GENESIS.BR_Param pick the tender record for tenders 1 to 4.
                // The lookup runs only when that tender has an amount.
                SysTender mPOSTENDER01 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                // When no tender record is found, a numbered default label is used instead. A
                // record whose TENDERDESC is null would throw at toUpperCase.
                String cTENDER1LABEL =   (mPOSTENDER01!=null? mPOSTENDER01.TENDERDESC : "TENDER #1 :-");
                String cTENDERHeader1 = slipWrap(cTENDER1LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader1);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT1),Utils.format2Decimal(mTill.TENDER1COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER1)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER1+TOTALPICKUP_TENDER1)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT2>0) {
                SysTender mPOSTENDER02 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER2LABEL =   (mPOSTENDER02!=null? mPOSTENDER02.TENDERDESC : "TENDER #2 :-");
                String cTENDERHeader2 = slipWrap(cTENDER2LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader2);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT2),Utils.format2Decimal(mTill.TENDER2COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER2)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER2+TOTALPICKUP_TENDER2)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT3>0) {
                SysTender mPOSTENDER03 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER3LABEL =   (mPOSTENDER03!=null? mPOSTENDER03.TENDERDESC : "TENDER #3 :-");
                String cTENDERHeader3 = slipWrap(cTENDER3LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader3);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT3),Utils.format2Decimal(mTill.TENDER3COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER3)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER3+TOTALPICKUP_TENDER3)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT4>0) {
                SysTender mPOSTENDER04 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER4LABEL =   (mPOSTENDER04!=null? mPOSTENDER04.TENDERDESC : "TENDER #4 :-");
                String cTENDERHeader4 = slipWrap(cTENDER4LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader4);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT4),Utils.format2Decimal(mTill.TENDER4COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER4)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER4+TOTALPICKUP_TENDER4)));
                printstring.append("\n");
            }

            //total cash up
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(Utils.CharReplicate("_", SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            printstring.append("TOTAL");
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));

            // Grand totals use the same cashback treatment as the cash row. The variance column is
            // the same value that sets the status message.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(cTOTAL_EXPECTED_ALL-cAliCASHBACK),Utils.format2Decimal(cTOTAL_COUNTED_ALL+mTill.CLOSEFLOAT)+"("+Utils.format2Decimal(TOTALPICKUPS)+")",Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING)));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //print payout details
            if(!aliPayouts.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PAY-OUT DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSPayout mPayout:aliPayouts) {
                    String cPayoutMemo1 = mPayout.DETAILS;
                    // Example memo: "[code/ref] details". The "/ref" part is left out when
                    // REFERENCE is empty.
                    String cPayoutMemo2 = "["+mPayout.PAYOUTCODE;
                    if(!mPayout.REFERENCE.isEmpty()) cPayoutMemo2+="/"+mPayout.REFERENCE;
                    cPayoutMemo2+="] ";
                    String cPayoutMemo = cPayoutMemo2+cPayoutMemo1;
                    String cPAYOUTTotal = Utils.format2Decimal(mPayout.AMOUNT);
                    int lPAYOUTOffset = cPayoutMemo.length()+cPAYOUTTotal.length();
                    // Strict less-than keeps at least one space between memo and amount. Example:
                    // width 32, memo 25 and amount 6 gives 31, so both go on one row. When they do
                    // not fit, the memo is wrapped and the amount printed right-aligned on its own
                    // line.
                    if(lPAYOUTOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPayoutMemo, cPAYOUTTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        //wrap lines hardly
                        printstring.append(slipWrap(cPayoutMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        // Right alignment lasts only for the amount line. Left alignment is
                        // restored after the star divider, before the next entry.
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPAYOUTTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print pay-in details
            if(!aliPayins.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PAY-IN DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSPayout mPayIn:aliPayins) {
                    String cPayinMemo1 = mPayIn.DETAILS;
                    String cPayinMemo2 = "["+mPayIn.PAYOUTCODE;
                    if(!mPayIn.REFERENCE.isEmpty()) cPayinMemo2+="/"+mPayIn.REFERENCE;
                    cPayinMemo2+="] ";
                    String cPayinMemo = cPayinMemo2+cPayinMemo1;
                    String cPAYINTotal = Utils.format2Decimal(mPayIn.AMOUNT);
                    int lPAYINOffset = cPayinMemo.length()+cPAYINTotal.length();
                    // Same fit rule as for payouts. Memo and amount share a row only when their
                    // combined length is under the line width.
                    if(lPAYINOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPayinMemo, cPAYINTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        printstring.append(slipWrap(cPayinMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPAYINTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print pickup details
            if(!aliPickups.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PICKUP DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSTillPickup mPICKUP:aliPickups) {
                    String cPickupMemo1 = mPICKUP.REF;
                    String cPickupMemo2 = mPICKUP.PICKUPDATE+" "+mPICKUP.PICKUPTIME;
                    String cPickupMemo = "["+cPickupMemo2+"]"+" "+cPickupMemo1;
                    String cPICKUPTotal = "";
                    // Only tenders with a positive amount appear in a pickup's breakdown.
                    // Transfers are never listed. The four other tenders are combined into one
                    // OTHER figure.
                    if(mPICKUP.CASH>0) cPICKUPTotal += " [CASH: "+Utils.format2Decimal(mPICKUP.CASH)+"]";
                    if(mPICKUP.CREDITCARDS>0) cPICKUPTotal += " [CARDS: "+Utils.format2Decimal(mPICKUP.CREDITCARDS)+"]";
                    if(mPICKUP.CHEQUES>0) cPICKUPTotal += " [CHEQUES: "+Utils.format2Decimal(mPICKUP.CHEQUES)+"]";
                    if(mPICKUP.VOUCHERS>0) cPICKUPTotal += " [VOUCHERS: "+Utils.format2Decimal(mPICKUP.VOUCHERS)+"]";
                    if(mPICKUP.Wallets>0) cPICKUPTotal += " [WALLETS: "+Utils.format2Decimal(mPICKUP.Wallets)+"]";

                    double cTOTAL_PICKUP_TENDERS = mPICKUP.TENDERAMOUNT1 + mPICKUP.TENDERAMOUNT2+mPICKUP.TENDERAMOUNT3 + mPICKUP.TENDERAMOUNT4;
                    if(cTOTAL_PICKUP_TENDERS>0) cPICKUPTotal+="[OTHER: "+Utils.format2Decimal(cTOTAL_PICKUP_TENDERS)+"]";

                    //PICKUP AS A NOTE and ROW
                    int lPAYOUTOffset = cPickupMemo.length()+cPICKUPTotal.length();
                    // Same fit rule as the payout details. The breakdown of tenders is treated as
                    // the amount column.
                    if(lPAYOUTOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPickupMemo, cPICKUPTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        //wrap lines hardly
                        printstring.append(slipWrap(cPickupMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPICKUPTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print department details
            if(!aliStrinXDEPTS.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("DEPARTMENT SALES :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                // HashMap iteration order is unspecified, so department lines do not print in any
                // fixed order.
                Iterator ItDeptSales02 = aliStrinXDEPTS.entrySet().iterator();
                while (ItDeptSales02.hasNext()) {
                    Map.Entry<String, ComboItem> mapElement02 = (Map.Entry) ItDeptSales02.next();
                    ComboItem mDept2 = mapElement02.getValue();
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                    printstring.append(slipWrap(mDept2.title+" ["+Utils.format2Decimal(mDept2.qty1)+" - "+Utils.format2Decimal(mDept2.qty2)+"%]",SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                // The total is always labelled 100%, whatever the department lines above it add up
                // to.
                String cDeptLabel0 = "TOTAL ["+Utils.format2Decimal(cTOTAL_TILL_SALES)+" - 100%]";
                printstring.append(slipWrap(cDeptLabel0, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print status message
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            // Big text takes more room per character, so the status is wrapped to slipBigLineChars
            // rather than the normal width.
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
            String cTILLSTATUSInfo = "Till "+cTILL_CASHUP_STATUS;
            cTILLSTATUSInfo = slipWrap(cTILLSTATUSInfo, slipBigLineChars(PRINTER_PLAIN_PRINT,SLIP_LINE_CHAR_TOTALS));
            printstring.append(cTILLSTATUSInfo);
            printstring.append("\n");
            // Size and alignment are set back to normal right after the status line, so the footer
            // does not print enlarged.
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            // Print time comes from the device clock through the shared GENESIS.DTO formatter, and
            // it is stamped with the current user and app version.
            String cPRINTDATE = GENESIS.DTO.format(new Date());
            String cPRINTInfo = "PRINT TIME: "+cPRINTDATE+" ["+GENESIS.CURRENT_USERCODE+"]"+"[V:"+GENESIS.APP_VERSION+"]";
            cPRINTInfo = slipWrap(cPRINTInfo, SLIP_LINE_CHAR_TOTALS);
            printstring.append(cPRINTInfo);
            printstring.append("\n");

            String cPRINTENDER = "** END OF REPORT **";
            cPRINTENDER = slipWrap(cPRINTENDER, SLIP_LINE_CHAR_TOTALS);
            printstring.append(cPRINTENDER);
            printstring.append("\n");

            // The blank line feeds are appended before the cut command, so the whole report has
            // moved out of the printer before the paper is cut.
            printstring.append(Utils.CharReplicate("\n", POS_PRINTING_LINE_FEEDS));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            // The cut command is the last thing added to the buffer. Anything appended after it
            // would print on the next piece of paper.
            if (PRINTER_CUT_PAPER) printstring.append(PrinterCommands.CUT_PAPER());

        } catch (Exception e) {
            // Exceptions are not passed on. Whatever text was built up to the failing step is
            // still returned below.
            e.fillInStackTrace();
        }
        return printstring;
    }
    // ---- MyPrinter.7.java ----
    /**
    * Deals with printing/formatting etc. to POS Receipt Printers.
    */

    /**
     * Builds the till cash-up report as one text buffer for a receipt printer. It changes inK as
     * it goes: the tender counts, PAYOUTS and PICKUPS are overwritten before anything is printed.
     * A null list or any other exception ends the report early, and the partly built buffer is
     * returned.
     */
    public StringBuilder MyTillReportSum(
            hubDB inH,
            documentDB inD,
            stockDB inS,
            Bitmap tPrinterLogo,
            POSTillMaster inK,
            SysBranch inB,
            List<POSPayout> inPayouts,
            List<POSPayout> inPayIns,
            List<POSTillPickup> inPickUps,
            double CashBack_Amount,
            double CashBack_HandlingFee) {

        StringBuilder nB = new StringBuilder();
        // Number of blank lines fed after the last text. A setting of 0 or less falls back to 5.
        int nB_LINES_b4cut = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
        if (nB_LINES_b4cut <= 0) {
            nB_LINES_b4cut = 5;
        } // Set to the default

        // Any exception jumps to the catch below, which returns what was built so far without the
        // trailing feed or cut command.
        try {
            // Per-tender pickup sums are read by column name. They appear in brackets in the
            // counts column and are added into each tender's printed variance.
            double pick_transfers = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TRANSFERS");
            double pick_creditcards = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CREDITCARDS");
            double pick_wallets = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "WALLETS");
            double pick_tendera1 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT1");
            double pick_tendera2 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT2");
            double pick_tendera3 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT3");
            double pick_tendera4 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT4");
            double pick_cheques = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CHEQUES");
            double pick_vouchers = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "VOUCHERS");
            // ---
            double pick_cash_pickups = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CASH");
            // --- Counts are taken as the recorded amounts ---
            inK.TRANSFERSCOUNT = inK.TRANSFERS;
            inK.CREDITCARDSCOUNT = inK.CREDITCARDS;
            inK.WalletsCount = inK.Wallets;
            inK.TENDER1COUNT = inK.TENDERAMOUNT1;
            inK.TENDER2COUNT = inK.TENDERAMOUNT2;
            inK.TENDER3COUNT = inK.TENDERAMOUNT3;
            inK.TENDER4COUNT = inK.TENDERAMOUNT4;
            inK.CHEQUESCOUNT = inK.CHEQUES;

            // --- COUNT PAYOUTS TOTAL ---
            double nTOT_PAYOUTS = 0;
            for (POSPayout iPay : inPayouts) {
                nTOT_PAYOUTS += iPay.AMOUNT;
            }

            // --- COUNT PAYINS TOTAL ---
            double nTOT_PAYINS = 0;
            for (POSPayout iPayin : inPayIns) {
                nTOT_PAYINS += iPayin.AMOUNT;
            }

            // PAYOUTS holds the net of payouts minus pay-ins, and every expected figure below uses
            // this net value. Example: payouts of 300 and pay-ins of 100 give 200. The slip still
            // prints the gross payouts and pay-ins as separate rows.
            inK.PAYOUTS = nTOT_PAYOUTS - nTOT_PAYINS;

            // --- COUNT PICKUPS TOTAL ---
            inK.PICKUPS = 0;
            // PICKUPS is rebuilt from the inPickUps list, not from the per-tender sums read from
            // the database above. Transfers are not part of a pickup's total.
            for (POSTillPickup iPickUp : inPickUps) {
                double nOTHER_ALl = iPickUp.TENDERAMOUNT1 + iPickUp.TENDERAMOUNT2 +
                        iPickUp.TENDERAMOUNT3 + iPickUp.TENDERAMOUNT4;
                double nPick_GTOT = iPickUp.CASH + iPickUp.Wallets +
                        iPickUp.VOUCHERS + iPickUp.CREDITCARDS +
                        iPickUp.CHEQUES + nOTHER_ALl;
                inK.PICKUPS += nPick_GTOT;
            }

            // --- SUM OF TILL SALES AND COUNT FOR VARIANCE ---
            double nROUNDING_TOTAL = inK.ROUNDINGUP + inK.ROUNDINGDOWN;
            double tot_pickups = inK.PICKUPS;
            // Transfers are not included in the expected total or the count total.
            double nEXP_TOTAL = Utils.FixNegZERO(inK.CASH + inK.OPENFLOAT - inK.PAYOUTS +
                    +inK.CHEQUES + inK.CREDITCARDS + inK.Wallets + inK.VOUCHERS
                    + inK.TENDERAMOUNT1 + inK.TENDERAMOUNT2 + inK.TENDERAMOUNT3 + inK.TENDERAMOUNT4);
            double nCNT_TOTAL = Utils.FixNegZERO(inK.CASHCOUNT + inK.CHEQUESCOUNT + inK.CREDITCARDSCOUNT + inK.WalletsCount + inK.VOUCHERSCOUNT +
                    +inK.TENDER1COUNT + inK.TENDER2COUNT + inK.TENDER3COUNT + inK.TENDER4COUNT);
            double nTOT_TOTAL = Utils.FixNegZERO((inK.CASH + inK.OPENFLOAT - inK.PAYOUTS) - (inK.CASHCOUNT + tot_pickups + inK.CLOSEFLOAT));

            double cashVariance = Utils.FixNegZERO((inK.CASHCOUNT + inK.CLOSEFLOAT + nROUNDING_TOTAL + CashBack_Amount) - ((inK.CASH + inK.OPENFLOAT) - inK.PAYOUTS)); // Rounding is an Addition
            double CardsVariance = Utils.FixNegZERO(inK.CREDITCARDSCOUNT - inK.CREDITCARDS);
            double TransfersVariance = Utils.FixNegZERO(inK.TRANSFERSCOUNT - inK.TRANSFERS);
            double WalletsVariance = Utils.FixNegZERO(inK.WalletsCount - inK.Wallets);
            double Tender1cVariance = Utils.FixNegZERO(inK.TENDER1COUNT - inK.TENDERAMOUNT1);
            double Tender2cVariance = Utils.FixNegZERO(inK.TENDER2COUNT - inK.TENDERAMOUNT2);
            double Tender3cVariance = Utils.FixNegZERO(inK.TENDER3COUNT - inK.TENDERAMOUNT3);
            double Tender4cVariance = Utils.FixNegZERO(inK.TENDER4COUNT - inK.TENDERAMOUNT4);
            double VouchersVariance = Utils.FixNegZERO(inK.VOUCHERSCOUNT - inK.VOUCHERS);
            double CHEQUESCOUNTVariance = Utils.FixNegZERO(inK.CHEQUESCOUNT - inK.CHEQUES);
            double AllOtherCardsVariance = Utils.FixNegZERO(CardsVariance + TransfersVariance + WalletsVariance);

            double nVar1_Total = Utils.FixNegZERO((inK.OPENFLOAT + nEXP_TOTAL - CashBack_Amount) - inK.CLOSEFLOAT);
            // This figure decides the till status and the TOTAL variance. Example: cash 1000,
            // opening float 200, net payouts 50 and no other tenders give an expected total of
            // 1150. A cash count of 800, closing float 200, pickups 100 and no cashback then give
            // 800 + 200 - (1150 - 100) = -50, printed as "SHORT By 50.00".
            double nVar2_Total = ((nCNT_TOTAL) + inK.CLOSEFLOAT) - (nEXP_TOTAL - (inK.PICKUPS + CashBack_Amount));

            // This is rounded to 2 places before the comparisons, so a tiny floating-point
            // leftover cannot print as "OVER By 0.00".
            nTOT_TOTAL = Utils.FixNegZERO(Utils.sg_RoundTo(nVar2_Total, 2));
            String atillStatus = "BALANCES";
            if (nTOT_TOTAL == 0) {
                atillStatus = "BALANCES";
            } else if (nTOT_TOTAL > 0) {
                atillStatus = "OVER By " + Utils.format2Decimal(nTOT_TOTAL);
            } else if (nTOT_TOTAL < 0) {
                atillStatus = "SHORT By " + Utils.format2Decimal(nTOT_TOTAL * -1);
            } else {
                atillStatus = "SHORT";
            }

            // An empty department code is passed here to get the till's total sales. The
            // department rows and the "Unknown" remainder are measured against this total.
            double nALLSALES = inD.getDocTotalAmount_Dept(inK.CO, inK.Branch, "",
                    new String[]{"POSCSH", "POSASL"}, inK.TILLNO, inK.CASHUPNO, "", "");
            // Sales may come back negative, so the sign is dropped and the report shows positive
            // amounts.
            if (nALLSALES < 0) {
                nALLSALES *= -1;
            }

            // --------------------------------------------------------------
            List<STKDEPT> aDepartments = null;
            aDepartments = inS.getActiveSTKDept(inK.CO, inK.Branch, "", 0, 0);
            Map<String, ComboItem> aDataRows = new HashMap<String, ComboItem>();
            double nDATA_TOTAL = 0.00;
            for (STKDEPT iDept : aDepartments) {

                double nDocSales = inD.getDocTotalAmount_Dept(inK.CO, inK.Branch, iDept.DEPTCODE,
                        new String[]{"POSCSH", "POSASL"}, inK.TILLNO, inK.CASHUPNO, "", "");

                if (nDocSales < 0) {
                    nDocSales *= -1;
                } // Sales are taken as positive amounts

                // Departments with no sales are left off the slip and do not add to nDATA_TOTAL.
                if (nDocSales > 0) {

                    double nDocsales_Percent = 0;
                    // The check for a zero total avoids dividing by zero. Example: 250 of 1000
                    // gives 25%.
                    if (nALLSALES > 0) {
                        nDocsales_Percent = (nDocSales / nALLSALES) * 100;
                    }

                    ComboItem nI = new ComboItem(iDept.Description, iDept.DEPTCODE);
                    nI.qty1 = nDocSales;                            // SALES TOTAL
                    nI.qty2 = nDocsales_Percent;
                    // Rows are keyed by DEPTCODE, so a repeated code replaces the earlier row in
                    // the printed list.
                    aDataRows.put(iDept.DEPTCODE, nI);
                    nDATA_TOTAL += nDocSales;
                }
            }

            // Example: total sales of 1000 with 850 found across departments leaves 150, which
            // prints as an "Unknown" row at 15%. No row is added when nothing is left over or the
            // remainder is negative.
            double nNOT_ALLOCATED_DEPT = nALLSALES - nDATA_TOTAL;

            if (nNOT_ALLOCATED_DEPT > 0) {
                double nNotallocated_Percent = 0;
                if (nALLSALES > 0) {
                    nNotallocated_Percent = (nNOT_ALLOCATED_DEPT / nALLSALES) * 100;
                }
                // Sales not allocated to any department
                ComboItem nNA_I = new ComboItem("Unknown", "N/A");
                nNA_I.qty1 = nNOT_ALLOCATED_DEPT;
                nNA_I.qty2 = nNotallocated_Percent;
                aDataRows.put("N/A", nNA_I);
            }
            // --------------------------------------------------------------

            // Start printing
            nB.append(PrinterCommands.RESET());
            String HeadingTitle = "TILL CASH-UP REPORT";
            String HeadingSubtitle = "";
            nB.append(MySlipTitle(PRINTER_PLAIN_PRINT, HeadingTitle, HeadingSubtitle, tPrinterLogo));
            nB.append(MyBranchInfo(PRINTER_PLAIN_PRINT, inB));

            if (!inK.TILLNO.isEmpty()) {
                nB.append("Till : ");
                // Each bold-on has a matching bold-off after the value. Without it, bold would
                // carry into the rest of the slip. In plain-print mode no printer commands are
                // sent at all.
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // The label "Till : " uses 7 characters, so the value is wrapped to the rest of
                // the line. Example: a 48-character line leaves 41.
                nB.append(slipWrap(inK.TILLNO + "/" + inK.NAME, SLIP_LINE_CHAR_TOTALS - 7));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (inK.CASHUPNO > 0) {
                nB.append("Cash up No. : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Cash up No. : " uses 14 characters, and a longer number is cut to fit the rest
                // of the line.
                nB.append(slipCut(String.valueOf(inK.CASHUPNO), SLIP_LINE_CHAR_TOTALS - 14));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (!inK.DATEOPEN.isEmpty()) {
                nB.append("Open Time : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Open Time : " uses 12 characters.
                nB.append(slipWrap(inK.DATEOPEN + " " + inK.TIMEOPEN, SLIP_LINE_CHAR_TOTALS - 12));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (!inK.DATECLOSE.isEmpty()) {
                nB.append("Close Time : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Close Time : " uses 13 characters.
                nB.append(slipWrap(inK.DATECLOSE + " " + inK.TIMECLOSE, SLIP_LINE_CHAR_TOTALS - 13));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }
            nB.append("\n");

            // --------- Centred separator line
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }

            // --------- Sections TOTALS
            nB.append(slipRow("Opening float :", Utils.format2Decimal(inK.OPENFLOAT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CASH SALES/RETURNS :", Utils.format2Decimal(inK.CASH), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CARD SALES/RETURNS :", Utils.format2Decimal(inK.CREDITCARDS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("VOUCHER SALES/RETURNS :", Utils.format2Decimal(inK.VOUCHERS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("OTHER SALES/RETURNS :", Utils.format2Decimal(inK.TENDERAMOUNT1 + inK.TENDERAMOUNT2 + inK.TENDERAMOUNT3 + inK.TENDERAMOUNT4), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("ROUNDING DOWN :", Utils.format2Decimal(inK.ROUNDINGDOWN), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("ROUNDING UP :", Utils.format2Decimal(inK.ROUNDINGUP), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("CASH COUNT :", "+" + Utils.format2Decimal(inK.CASHCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CARD COUNT :", "+" + Utils.format2Decimal(inK.CREDITCARDSCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("VOUCHER COUNT :", "+" + Utils.format2Decimal(inK.VOUCHERSCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("OTHER COUNT :", "+" + Utils.format2Decimal(inK.TENDER1COUNT + inK.TENDER2COUNT + inK.TENDER3COUNT + inK.TENDER4COUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("PAYOUTS :", "-" + Utils.format2Decimal(nTOT_PAYOUTS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("PAYIN :", "+" + Utils.format2Decimal(nTOT_PAYINS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("PICKUPS :", "-" + Utils.format2Decimal(inK.PICKUPS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("CASHBACK :", "-" + Utils.format2Decimal(CashBack_Amount), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CASHBACK Fee :", "+" + Utils.format2Decimal(CashBack_HandlingFee), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("Closing float :", Utils.format2Decimal(inK.CLOSEFLOAT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append("\n");
            // A short 12-character rule under the amount column closes the list of figures.
            nB.append(slipRow("", Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(Utils.CharReplicate("-", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }

            // ------- Sub-Total standard
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, "Expected", "Counts(Pick)", "Variance"));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }
            nB.append("CASH :-");
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }
            // The rounding added into cashVariance is taken off again here, so the printed cash
            // variance is count + closing float + cashback + cash pickups - (cash + opening float
            // - net payouts).
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal((inK.CASH - CashBack_Amount) + inK.OPENFLOAT - inK.PAYOUTS), Utils.format2Decimal(inK.CASHCOUNT + inK.CLOSEFLOAT) + "(" + Utils.format2Decimal(pick_cash_pickups) + ")", Utils.format2Decimal(cashVariance + pick_cash_pickups - nROUNDING_TOTAL)));
            nB.append("\n");

            // --- >>> Other Rows if used...
            if (inK.CREDITCARDS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("CREDIT CARDS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.CREDITCARDS), Utils.format2Decimal(inK.CREDITCARDSCOUNT) + "(" + Utils.format2Decimal(pick_creditcards) + ")", Utils.format2Decimal(CardsVariance + pick_creditcards)));
                nB.append("\n");
            }

            if (inK.CHEQUES > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("CHEQUES :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.CHEQUES), Utils.format2Decimal(inK.CHEQUESCOUNT) + "(" + Utils.format2Decimal(pick_cheques) + ")", Utils.format2Decimal(CHEQUESCOUNTVariance + pick_cheques)));
                nB.append("\n");
            }

            if (inK.VOUCHERS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("VOUCHERS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.VOUCHERS), Utils.format2Decimal(inK.VOUCHERSCOUNT) + "(" + Utils.format2Decimal(pick_vouchers) + ")", Utils.format2Decimal(VouchersVariance + pick_vouchers)));
                nB.append("\n");
            }

            if (inK.Wallets > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("WALLETS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.Wallets), Utils.format2Decimal(inK.WalletsCount) + "(" + Utils.format2Decimal(pick_wallets) + ")", Utils.format2Decimal(WalletsVariance + pick_wallets)));
                nB.append("\n");
            }

            if (inK.TRANSFERS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("TRANSFERS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TRANSFERS), Utils.format2Decimal(inK.TRANSFERSCOUNT) + "(" + Utils.format2Decimal(pick_transfers) + ")", Utils.format2Decimal(TransfersVariance + pick_transfers)));
                nB.append("\n");
            }

            // ------- Other tenders
            if (inK.TENDERAMOUNT1 > 0) {
                // Branch parameter 10 gives the tender code looked up for TENDERAMOUNT1. If no
                // tender is found, the fixed "TENDER #1 :-" label is used. Parameters 11 to 13 do
                // the same for tenders 2 to 4.
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 10);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #1 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // The description is wrapped to the full line width because tender descriptions
                // can be longer than one line.
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT1), Utils.format2Decimal(inK.TENDER1COUNT) + "(" + Utils.format2Decimal(pick_tendera1) + ")", Utils.format2Decimal(Tender1cVariance + pick_tendera1)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT2 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 11);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #2 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT2), Utils.format2Decimal(inK.TENDER2COUNT) + "(" + Utils.format2Decimal(pick_tendera2) + ")", Utils.format2Decimal(Tender2cVariance + pick_tendera2)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT3 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 12);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #3 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT3), Utils.format2Decimal(inK.TENDER3COUNT) + "(" + Utils.format2Decimal(pick_tendera3) + ")", Utils.format2Decimal(Tender3cVariance + pick_tendera3)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT4 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 13);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #4 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT4), Utils.format2Decimal(inK.TENDER4COUNT) + "(" + Utils.format2Decimal(pick_tendera4) + ")", Utils.format2Decimal(Tender4cVariance + pick_tendera4)));
                nB.append("\n");
            }

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(Utils.CharReplicate("_", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }

            // ------- Grand totals
            nB.append("TOTAL");
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }
            // The expected total has cashback taken off. The variance column shows the same
            // rounded figure used for the till status.
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(nEXP_TOTAL - CashBack_Amount), Utils.format2Decimal(nCNT_TOTAL + inK.CLOSEFLOAT) + "(" + Utils.format2Decimal(inK.PICKUPS) + ")", Utils.format2Decimal(nTOT_TOTAL)));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            // -----------------------------------------------------------------
            if (!inPayouts.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PAY-OUT DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSPayout iPay : inPayouts) {
                    String prefix_Det = iPay.DETAILS;
                    String prefix = "[" + iPay.PAYOUTCODE;
                    if (!iPay.REFERENCE.isEmpty()) {
                        prefix += "/" + iPay.REFERENCE;
                    }
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    String suffix_f = Utils.format2Decimal(iPay.AMOUNT);

                    // A row fits on one line only when the description plus the amount is strictly
                    // shorter than the line width. Otherwise the description is wrapped and the
                    // amount goes on its own line under alignment 2.
                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    // Alignment 2 from the overflow branch stays in force until this switch to 1,
                    // and it is reset to 0 after the star line.
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // -----------------------------------------------------------------
            if (!inPayIns.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PAY-IN DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSPayout iPayin : inPayIns) {
                    String prefix_Det = iPayin.DETAILS;
                    String prefix = "[" + iPayin.PAYOUTCODE;
                    if (!iPayin.REFERENCE.isEmpty()) {
                        prefix += "/" + iPayin.REFERENCE;
                    }
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    String suffix_f = Utils.format2Decimal(iPayin.AMOUNT);

                    // Same single-line rule as for payouts: the row must be strictly shorter than
                    // the line width, or it is split.
                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // -----------------------------------------------------------------
            //Print Pickups
            if (!inPickUps.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PICKUP DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSTillPickup iPickUp : inPickUps) {
                    String prefix_Det = iPickUp.REF;
                    String prefix_info = iPickUp.PICKUPDATE + " " + iPickUp.PICKUPTIME;
                    String prefix = "[" + prefix_info;
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    // The suffix lists only pickup parts above zero. A pickup with no positive
                    // part keeps an empty suffix and prints only its date, time and reference.
                    String suffix_f = "";
                    if (iPickUp.CASH > 0) {
                        suffix_f += " [CASH: " + Utils.format2Decimal(iPickUp.CASH) + "]";
                    }
                    if (iPickUp.CREDITCARDS > 0) {
                        suffix_f += " [CARDS: " + Utils.format2Decimal(iPickUp.CREDITCARDS) + "]";
                    }
                    if (iPickUp.CHEQUES > 0) {
                        suffix_f += " [CHEQUES: " + Utils.format2Decimal(iPickUp.CHEQUES) + "]";
                    }
                    if (iPickUp.VOUCHERS > 0) {
                        suffix_f += " [VOUCHERS: " + Utils.format2Decimal(iPickUp.VOUCHERS) + "]";
                    }
                    if (iPickUp.Wallets > 0) {
                        suffix_f += " [WALLETS: " + Utils.format2Decimal(iPickUp.Wallets) + "]";
                    }

                    double nOTHER_ALl = iPickUp.TENDERAMOUNT1 + iPickUp.TENDERAMOUNT2 +
                            iPickUp.TENDERAMOUNT3 + iPickUp.TENDERAMOUNT4;
                    if (nOTHER_ALl > 0) {
                        suffix_f += "[OTHER: " + Utils.format2Decimal(nOTHER_ALl) + "]";
                    }

                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // ----------------------------------------------------------------------------
            if (!aDataRows.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("DEPARTMENT SALES :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                // HashMap iteration order is not defined, so department rows can print in any
                // order.
                for (Map.Entry<String, ComboItem> eachRawItem : aDataRows.entrySet()) {
                    ComboItem eachTrimmedItem = eachRawItem.getValue();
                    if (!PRINTER_PLAIN_PRINT) {
                        // Alignment 2 is set for each department line, and it is reset through 1
                        // to 0 around the star line.
                        nB.append(PrinterCommands.V_ALIGN(2));
                    }
                    nB.append(slipWrap(eachTrimmedItem.title + " [" + Utils.format2Decimal(eachTrimmedItem.qty1) + " - " + Utils.format2Decimal(eachTrimmedItem.qty2) + "%]", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                // This TOTAL line always shows 100% of all sales, including any "Unknown"
                // remainder.
                nB.append(slipWrap("TOTAL [" + Utils.format2Decimal(nALLSALES) + " - 100%]", SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // --- Close section ---
            // Print Till Loss or Over...
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
            }
            // The status is printed at big text size, so the wrap width comes from
            // slipBigLineChars and not from the normal line width.
            nB.append(slipWrap("Till " + atillStatus, slipBigLineChars(PRINTER_PLAIN_PRINT, SLIP_LINE_CHAR_TOTALS)));
            nB.append("\n");

            // Text size and alignment are put back to normal here. Otherwise the separator and
            // footer would also print big and centred.
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            }
            nB.append(slipWrap("PRINT TIME: " + GENESIS.DTO.format(new Date()) + " [" + GENESIS.CURRENT_USERCODE + "][V:" + GENESIS.APP_VERSION + "]", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipWrap("** END OF REPORT **", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            // The configured blank lines are fed after the footer and before the optional cut.
            nB.append(Utils.CharReplicate("\n", nB_LINES_b4cut));

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            // The cut command is sent only when paper cutting is enabled, and only if no exception
            // happened earlier.
            if (PRINTER_CUT_PAPER) {
                nB.append(PrinterCommands.CUT_PAPER());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return nB;
    }

    /**
     * Returns true once the drawer command has been accepted or queued, not once the drawer has
     * actually opened.
     */
    public boolean OpenCashBox(String msg) {
        try {
            // The AP80 helper is tried first. Any exception there is swallowed and the generic ESC
            // path below is used instead.
            if (ap80PrintHelper != null) {
                ap80PrintHelper.openCashBox();
                String status = ap80PrintHelper.getCashBoxStatus();

                // Only a known drawer status counts as success. An empty or "unknown" status falls
                // through to the queued command path.
                if (!status.isEmpty() && !status.equalsIgnoreCase("unknown")) {
                    SparseArray<String> ret = new SparseArray<>();
                    ret.put(0, "0");
                    ret.put(1, "Posted");
                    return true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // When the drawer setting is off and AP80 did not succeed, nothing is sent and false
            // is returned.
            if (PRINTER_CASH_DRAWER) {
                // RESET goes before the drawer pulse so earlier printer state cannot affect it.
                // The command is queued, not written directly.
                String strV = (PrinterCommands.RESET() + PrinterCommands.OPEN_CASHDRAWER());
                PrintJobManager.enqueuePrintJob(context, strV, "OPEN_DRAWER", msg);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return false;
        }
    }

    /**
     * Builds the pickup slip text. A null posTillPickup gives an empty builder. Any exception ends
     * the build early and returns the partial slip.
     */
    public StringBuilder PickUpSlip(hubDB myDB, Bitmap BackgroundImage, String RePrint, SysBranch mySysBranch, POSTillMaster posTillMaster, POSTillPickup posTillPickup) {
        StringBuilder msg = new StringBuilder();
        final int FEED_SIZE = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,308));
        // A feed setting that parses to zero or less falls back to 5 blank lines.
        final int SLIP_FEED_SIZE = ((FEED_SIZE > 0) ? FEED_SIZE : 5);
        final String SLIP_FONT_CODE = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,309);
        final boolean USE_A4_PAPER = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 304).equalsIgnoreCase("Y");
        final boolean AUTO_CUT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 307).equalsIgnoreCase("Y");

        if (posTillPickup != null) {
            try {

                final String HR = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 42);
                final String HORIZONTAL_SEPARATOR = ((!HR.isEmpty()) ? HR : "*");

                final int MAX_COL = slipLineChars();

                // RePrint must not be null. Only "Y", in any case, adds the RE-PRINT marker.
                String CopySTR = ((RePrint.equalsIgnoreCase("Y")) ? " RE-PRINT" : "");
                msg.append(PrinterCommands.RESET());
                msg.append(MySlipTitle(USE_A4_PAPER, "*** TILL PICK-UP ***", CopySTR, BackgroundImage));

                if (mySysBranch != null)
                    msg.append(MyBranchInfo(USE_A4_PAPER, mySysBranch));

                if (!posTillPickup.PICKUPDATE.isEmpty()) {
                    msg.append("Date/Time  :");
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    // The value width is MAX_COL minus 12, the length of "Date/Time  :". For
                    // example, 32 columns leave 20.
                    msg.append(slipWrap(posTillPickup.PICKUPDATE + " " + posTillPickup.PICKUPTIME, (MAX_COL - 12)));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (!posTillPickup.TILLNO.isEmpty()) {
                    msg.append("Till: ");
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    // 6 is the length of "Till: ". A null posTillMaster prints an empty till name
                    // after the slash.
                    msg.append(slipWrap(posTillPickup.TILLNO + "/" + ((posTillMaster != null) ? posTillMaster.NAME : ""), (MAX_COL-6)));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.CASHUPNO != 0) {
                    msg.append("Cashup No.: ");
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    // 12 is the length of "Cashup No.: ". A CASHUPNO of 0 skips the whole row.
                    msg.append(slipCut(String.valueOf(posTillPickup.CASHUPNO),(MAX_COL - 12)));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                // The separator is printed with alignment 1 and then reset to 0, so the rows after
                // it are not affected. Alignment and bold codes are sent only for roll paper,
                // never for A4.
                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(1));
                msg.append(slipSeparator(HORIZONTAL_SEPARATOR, MAX_COL)).append("\n");
                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(0));

                msg.append("Cash Office Till: ");
                if (!USE_A4_PAPER)
                    msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                // 18 is the length of "Cash Office Till: ".
                msg.append(slipWrap(posTillPickup.CASHOFFICETILL, (MAX_COL - 18)));
                if (!USE_A4_PAPER)
                    msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                msg.append("\n");

                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(1));
                msg.append(slipSeparator(HORIZONTAL_SEPARATOR, MAX_COL)).append("\n");
                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(0));


                // The label gets the columns left after the amount. For example, with 32 columns
                // and "1250.00" (7 chars) the label gets 25, so the label and amount share one
                // line.
                if (posTillPickup.CASH > 0) {
                    msg.append(slipCut("Cash: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.CASH)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.CASH));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");

                    // The notes and coins breakdown is printed only inside the cash block, so it
                    // never appears when CASH is zero or less.
                    if (posTillPickup.PickUpNotes > 0) {
                        msg.append(slipCut("---NOTES: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.PickUpNotes)).length())));
                        if (!USE_A4_PAPER)
                            msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                        msg.append(Utils.format2Decimal(posTillPickup.PickUpNotes));
                        if (!USE_A4_PAPER)
                            msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                        msg.append("\n");
                    }

                    if (posTillPickup.PickUpCoins > 0) {
                        msg.append(slipCut("---COINS: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.PickUpCoins)).length())));
                        if (!USE_A4_PAPER)
                            msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                        msg.append(Utils.format2Decimal(posTillPickup.PickUpCoins));
                        if (!USE_A4_PAPER)
                            msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                        msg.append("\n");
                    }
                }

                if (posTillPickup.CHEQUES > 0) {
                    msg.append(slipCut("Cheques: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.CHEQUES)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.CHEQUES));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.CREDITCARDS > 0) {
                    msg.append(slipCut("Credit Cards: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.CREDITCARDS)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.CREDITCARDS));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.VOUCHERS > 0) {
                    msg.append(slipCut("Vouchers: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.VOUCHERS)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.VOUCHERS));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.TRANSFERS > 0) {
                    msg.append(slipCut("Transfers: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.TRANSFERS)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.TRANSFERS));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.Wallets > 0) {
                    msg.append(slipCut("Wallets: ",(MAX_COL - (Utils.format2Decimal(posTillPickup.Wallets)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.Wallets));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.TENDERAMOUNT1 > 0) {
                    // This block needs posTillMaster to be non-null, because a null one throws and
                    // truncates the slip here. Tenders 1 to 4 are looked up with BR_Param keys 10
                    // to 13. The fixed label is used when no tender is found.
                    SysTender sysTender = myDB.getSysTender(posTillMaster.CO, Utils.Number_Map_String(GENESIS.BR_Param, 10));
                    msg.append(slipCut((((sysTender != null) ? sysTender.TENDERDESC : "Tender #1 :-") + ": "),(MAX_COL - (Utils.format2Decimal(posTillPickup.TENDERAMOUNT1)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.TENDERAMOUNT1));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }

                if (posTillPickup.TENDERAMOUNT2 > 0) {
                    SysTender sysTender = myDB.getSysTender(posTillMaster.CO, Utils.Number_Map_String(GENESIS.BR_Param, 11));
                    msg.append(slipCut((((sysTender != null) ? sysTender.TENDERDESC : "Tender #2 :-") + ": "),(MAX_COL - (Utils.format2Decimal(posTillPickup.TENDERAMOUNT2)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.TENDERAMOUNT2));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }
                if (posTillPickup.TENDERAMOUNT3 > 0) {
                    SysTender sysTender = myDB.getSysTender(posTillMaster.CO, Utils.Number_Map_String(GENESIS.BR_Param, 12));
                    msg.append(slipCut((((sysTender != null) ? sysTender.TENDERDESC : "Tender #3 :-") + ": "),(MAX_COL - (Utils.format2Decimal(posTillPickup.TENDERAMOUNT3)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.TENDERAMOUNT3));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }
                if (posTillPickup.TENDERAMOUNT4 > 0) {
                    SysTender sysTender = myDB.getSysTender(posTillMaster.CO, Utils.Number_Map_String(GENESIS.BR_Param, 13));
                    msg.append(slipCut((((sysTender != null) ? sysTender.TENDERDESC : "Tender #4 :-") + ": "),(MAX_COL - (Utils.format2Decimal(posTillPickup.TENDERAMOUNT4)).length())));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOn()));
                    msg.append(Utils.format2Decimal(posTillPickup.TENDERAMOUNT4));
                    if (!USE_A4_PAPER)
                        msg.append(Utils.ByteString(SLIP_FONT_CODE,PrinterCommands.boldOff()));
                    msg.append("\n");
                }


                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(1));
                msg.append(slipSeparator(HORIZONTAL_SEPARATOR, MAX_COL)).append("\n");
                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(0));

                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(2)); //ALIGN RIGHT...
                // The total adds all ten amounts even where a row was skipped for being zero or
                // less. Notes and coins are not added on top of CASH.
                msg.append(slipRow("Pickup Total:",
                        Utils.format2Decimal((posTillPickup.CASH + posTillPickup.CREDITCARDS + posTillPickup.CHEQUES + posTillPickup.VOUCHERS + posTillPickup.Wallets + posTillPickup.TRANSFERS +
                                posTillPickup.TENDERAMOUNT1 + posTillPickup.TENDERAMOUNT2 + posTillPickup.TENDERAMOUNT3 + posTillPickup.TENDERAMOUNT4)), MAX_COL));
                msg.append("\n");

                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(1));
                msg.append(slipSeparator(HORIZONTAL_SEPARATOR, MAX_COL)).append("\n");
                if (!USE_A4_PAPER)
                    msg.append(PrinterCommands.V_ALIGN(0));

                msg.append("\n\n");
                // 12 is the length of "Signature : ". Math.max keeps at least one underscore when
                // MAX_COL is 12 or less.
                msg.append(slipRow("Signature : ", Utils.CharReplicate("_", Math.max(1, (MAX_COL - 12))), MAX_COL));
                msg.append("\n");

                msg.append("\n\n");
                msg.append(slipWrap("PRINT TIME: " + GENESIS.DTO.format(new Date()) + " [" + GENESIS.CURRENT_USERCODE + "][V:" + GENESIS.APP_VERSION + "]", MAX_COL));
                msg.append("\n");
                // SLIP_FEED_SIZE blank lines are added before the optional cut. The cut is sent
                // only when setting 307 is "Y".
                msg.append(Utils.CharReplicate("\n", SLIP_FEED_SIZE));

                if (AUTO_CUT) {
                    msg.append(PrinterCommands.CUT_PAPER());
                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return msg;
    }

    public SparseArray<String> PrintCage(MyAppActivity a, String MacID, StringBuilder StrPrint) {
        try {
            SparseArray<String> ret = new SparseArray<>();

            // The cage printer is looked up once and then cached. A failed lookup is not cached,
            // so the next call looks it up again.
            if (CAGE_PRINTER==null) {
                CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1201));
                if (CAGE_PRINTER == null) {
                    ret.put(0, "EX");
                    ret.put(1, "Cage Printer Not Configured!");
                    return ret;
                }
            }
            // COM_TYPE is matched case-sensitively here, unlike PrintLabel, which upper-cases it
            // first.
            switch (CAGE_PRINTER.COM_TYPE) {
                case "NET": {
                    return Print_Raw_Cage(StrPrint.toString());
                }
                case "USB": {
                    return printUsbCage(MacID, StrPrint.toString());
                }
                case "BT": {
                    // A non-null status means the BT enable flow has taken over: that status is
                    // returned and the print runs later from the callback, whose result is
                    // dropped. Null means the radio is ready, so the print runs now.
                    SparseArray<String> ptBtCage = tryInteractiveBtEnable(a, () -> {
                        BTPrintCage(StrPrint.toString());
                    });
                    if (ptBtCage != null) return ptBtCage;
                    return BTPrintCage(StrPrint.toString());
                }
                case "SERIAL":
                    return printSerialCage(StrPrint.toString());
                case "SUNMI":
                    return Print_woyou_raw(StrPrint.toString());
                // SERVICE reports "Posted" without sending any data from here.
                case "SERVICE":
                    ret.put(0, "0");
                    ret.put(1, "Posted");
                    return ret;
            }
            // An unknown type and an empty type get different messages.
            if (!CAGE_PRINTER.COM_TYPE.isEmpty()) {
                ret.put(0, "EX");
                ret.put(1, "Printer[" + CAGE_PRINTER.COM_TYPE + "] is not supported.");
            } else {
                ret.put(0, "EX");
                ret.put(1, "Please set up a printer first.");
            }
            return ret;

        } catch (Exception e) {
            SparseArray<String> ret = new SparseArray<>();
            ret.put(0, "EX");
            // getMessage() may be null, so key 1 can hold null.
            ret.put(1, e.getMessage());
            return ret;
        }
    }

    /**
     * This only queues the jobs. "Send" means they were queued, not that they were printed.
     */
    public SparseArray<String> PrintJobs(MyAppActivity a, hubDB x, String MacID, final List<MyPrintJob> StrPrint) {
        try {
            Log.e("PRINT_JOB","TOTAL PRINT:" + StrPrint.size());
            PrintJobManager.enqueuePrintJobs(a, x, StrPrint, MacID);
            SparseArray<String> ret = new SparseArray<>();
            ret.put(0, "0");
            ret.put(1, "Send");
            return ret;

        } catch (Exception e) {
            SparseArray<String> ret = new SparseArray<>();
            ret.put(0, "EX");
            ret.put(1, e.getMessage());
            return ret;
        }
    }

    public SparseArray<String> PrintLabel(String str) {
        SparseArray<String> ret = new SparseArray<>();
        try {
            if (LABEL_PRINTER==null) {
                // The label printer is cached the same way as the cage printer, using setting
                // 1202.
                LABEL_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1202));
                if (LABEL_PRINTER == null) {
                    ret.put(0, "EX");
                    ret.put(1, "Label Printer Not Configured!");
                    return ret;
                }
            }
            switch (LABEL_PRINTER.COM_TYPE.toUpperCase()) {
                case "NET":
                    return printLabelNet(str, LABEL_PRINTER.DEVICE_HOST, Utils.String2Int(LABEL_PRINTER.DEVICE_PORT));
                case "BT":
                    return printLabelBt(str, LABEL_PRINTER.DEVICE_MACID);
                case "USB":
                    return printLabelUsb(str, LABEL_PRINTER.DEVICE_PRODUCT_ID, LABEL_PRINTER.DEVICE_VENDOR_ID);
                case "SERIAL":
                    // SERIAL and SUNMI receive UTF-8 bytes. The other transports receive the
                    // string.
                    return printLabelSerial(str.getBytes(StandardCharsets.UTF_8));
                case "SUNMI":
                    return printLabelSunmi(str.getBytes(StandardCharsets.UTF_8));
            }

            ret.put(0, "EX");
            ret.put(1,(LABEL_PRINTER.COM_TYPE.isEmpty())? "Please set up a label printer first.":"Label Printer["+ LABEL_PRINTER.COM_TYPE + "] Not Supported!");
        } catch (Exception e) {
            ret.put(0, "EX");
            ret.put(1, e.getMessage());
        }
        return ret;
    }

    /**
     * The listener is notified exactly once on every path. For non-BT printers the returned value
     * is only "Printing…", and the real result arrives through the listener. msg is read later on
     * the executor thread, so the caller must not change it after this call.
     */
    public SparseArray<String> PrintSlip(MyAppActivity parent, String MacID, StringBuilder msg, PrintResultListener l) {
        try {
            // SLIP_PRINTER is read once into a local, so a change to the public field during this
            // call has no effect.
            DevPeripheral slipPrinter = this.SLIP_PRINTER;
            if (slipPrinter == null) {
                SparseArray<String> ret = buildPrintError("Please set up a printer first.");
                notifyListener(parent,l,ret);
                return ret;
            }
            // Bluetooth printers may first need the radio enabled interactively.
            if ("BT".equalsIgnoreCase(slipPrinter.COM_TYPE)) {
                SparseArray<String> status = tryInteractiveBtEnable(parent, () -> {
                    SparseArray<String> r = dispatchSlip(MacID, msg);
                    notifyListener(parent, l, r);
                });
                if (status != null) return status;
                // BT prints on the calling thread, so this call blocks until dispatchSlip returns.
                SparseArray<String> withListener = dispatchSlip(MacID, msg); // synchronous for BT
                notifyListener(parent, l, withListener);
                return withListener;
            }
            // non-BT: submit to the single-thread executor and return immediately.
            SparseArray<String> pending = new SparseArray<>();
            pending.put(0, "0");
            pending.put(1, "Printing…");
            SLIP_PRINT_EXECUTOR.execute(() -> {
                SparseArray<String> r = dispatchSlip(MacID, msg);
                notifyListener(parent,l,r);
            });
            return pending;

        } catch (Exception e) {
            SparseArray<String> ret = buildPrintError(e.getMessage());
            notifyListener(parent,l,ret);
            return ret;
        }
    }

    public SparseArray<String> Print_Raw(List<MyPrintJob> jobList) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // Socket I/O here may run on the main thread, where the default Android policy throws
            // NetworkOnMainThreadException; permitAll lifts that for this thread, and the policy
            // stays in place after the method returns.
            StrictMode.setThreadPolicy(NETWORK_POLICY);
            StringBuilder Errors = new StringBuilder();
            for (MyPrintJob job : jobList) {
                Log.w("MY-PRINTER", "Printing: " + job.JOB_ID);
                // An empty type is treated as network, so ValidateJobPrinter can fall back to the
                // slip printer's host and port.
                if(job.PRINTER_TYPE.isEmpty()) {
                    job.PRINTER_TYPE = "NET";
                }
                // Fills missing host, port and type on the job in place, so the socket below must
                // be opened only after this call.
                ValidateJobPrinter(job);
                Socket socket = null;
                OutputStream outputStream = null;
                try {
                    socket = new Socket(job.PRINTER_HOST, Utils.String2Int(job.PRINTER_PORT));
                    outputStream = socket.getOutputStream();
                    byte[] slipBytes = MyPrinter.slipToBytes(job.PRINT_BODY, "ISO-8859-1");
                    outputStream.write(slipBytes);
                    outputStream.flush();
                } catch (Throwable throwable) {
                    Errors.append("ERROR:").append(throwable.getMessage()).append("\n");
                } finally {
                    if (outputStream != null) try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                    if (socket != null) try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Key 0 is "0" only if every job succeeded; otherwise it is "E-0001" and key 1 holds
            // one "ERROR:" line per failed job. An empty list yields "0".
            if (Errors.length() != 0) {
                result.put(0, "E-0001");
                result.put(1, Errors.toString());
            }else{
                result.put(0, "0");
            }
        } catch (Throwable throwable)  {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[PRINTER]" + throwable.getMessage());
        }
        return result;
    }// END PRINT RAW

    public SparseArray<String> Print_Raw_Cage(String Data) {
        SparseArray<String> result = new SparseArray<>();
        // The cage printer is looked up once from system setting 1201 and cached. If none is
        // found, nothing is cached and the lookup runs again on the next call.
        if(CAGE_PRINTER == null){
            CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1201));
            if(CAGE_PRINTER == null) {
                result.put(0, "EX");
                result.put(1, "Cage Printer Not Configured!");
                return result;
            }
        }
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            if (CAGE_PRINTER.DEVICE_HOST == null) {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
                return result;
            }
            // An empty host gives the same error as a null host, and no connection is attempted.
            if (!CAGE_PRINTER.DEVICE_HOST.isEmpty()) {
                StrictMode.setThreadPolicy(NETWORK_POLICY);
                socket = new Socket(CAGE_PRINTER.DEVICE_HOST, Utils.String2Int(CAGE_PRINTER.DEVICE_PORT));
                outputStream = socket.getOutputStream();
                byte[] images = MyPrinter.slipToBytes(Data, "ISO-8859-1");
                outputStream.write(images);
                outputStream.flush();
                outputStream.close();
                socket.close();
                result.put(0, "0");
                result.put(1, "Done.");
            } else {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            // The device name is added so the caller can tell which configured printer failed.
            result.put(1, "[PRINTER/" + CAGE_PRINTER.DEVICE_NAME + "]" + throwable.getMessage());
        } finally {
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (socket != null) try {
                socket.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return result;
    }// END PRINT RAW CAGE

    public SparseArray<String> Print_Raw_Slip(String Data) {
        SparseArray<String> result = new SparseArray<>();
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            // Unlike the cage printer, SLIP_PRINTER is never loaded here; it has to be assigned by
            // the caller.
            if (SLIP_PRINTER == null) {
                result.put(0, "EX");
                result.put(1, "Slip Printer Not Configured!");
                return result;
            }
            if (SLIP_PRINTER.DEVICE_HOST == null) {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
                return result;
            }
            if (!SLIP_PRINTER.DEVICE_HOST.isEmpty()) {
                StrictMode.setThreadPolicy(NETWORK_POLICY);
                socket = new Socket(SLIP_PRINTER.DEVICE_HOST,Utils.String2Int(SLIP_PRINTER.DEVICE_PORT));
                outputStream = socket.getOutputStream();
                byte[] slipBytes = MyPrinter.slipToBytes(Data, "ISO-8859-1");
                outputStream.write(slipBytes);
                outputStream.flush();
                outputStream.close();
                socket.close();
                result.put(0, "0");
                result.put(1, "Done.");
            } else {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[PRINTER/" + SLIP_PRINTER.DEVICE_NAME + "]" + throwable.getMessage());
        } finally {
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (socket != null) try {
                socket.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return result;
    }// END PRINT SLIP

    public SparseArray<String> Print_Web(String printJobId, String Data) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // The print runs later on the main looper, so "Posted" only means the task was queued,
            // not that anything printed.
            new Handler(Looper.getMainLooper()).post(() -> runPrintWeb(this, printJobId, Data));
            result.put(0, "0");
            result.put(1, "Posted");
        }catch (Exception e){
            ResultUtils.putError(e, result,0, "E-0001", 1);
        }
        return result;
    }

    /**
     * The order of preference is the woyou service, then the cached default printer, then an
     * asynchronous lookup through PrinterSdk.
     */
    public SparseArray<String> Print_woyou_raw(String Data) {
        SparseArray<String> result = new SparseArray<>();
        byte[] data = toPrinterBytes(Data);
        try {
            if (woyouService != null) {
                sendToWoyou(data); //WOYOU SERVICE.
                Log.e("MY-PRINTER", "SERVICE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.commandApi().sendEscCommand(data);
                Log.e("MY-PRINTER", "LIVE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (sunmiPrinter != null) {
                GENESIS.IS_SUNMI_DEVICE = "Y";
                // getPrinter answers through a callback, so this method returns "0" before
                // anything is sent; a send failure inside the callback is only logged and never
                // reaches the caller. The first callback caches SunmiDefPrinter, so later calls
                // take the direct branch above.
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDefPrinter = printer;
                        try {
                            printer.commandApi().sendEscCommand(data);
                            Log.e("MY-PRINTER", "SUB LIVE SUNMI PRINTER SEND");
                        } catch (Exception e) {
                            Checks.logError(e, "MY-PRINTER");
                        }
                    }

                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
                result.put(0, "0");
                return result;
            }
            result.put(0, "E-0001");
            result.put(1, "This printer is not supported.");
            return result;

        } catch (SdkException e_live) {
            try {
                // requireNonNull throws when the SDK error has no message; the catch below then
                // reports E-0003 and no retry is made.
                Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e_live.getMessage()));
                if (woyouService != null) {
                    sendToWoyou(data); //WOYOU SERVICE.
                    result.put(0, "0");
                } else {
                    sunmiPrinter = PrinterSdk.getInstance();
                    if (sunmiPrinter != null) {
                        //PrinterSdk / Live Printing.
                        GENESIS.IS_SUNMI_DEVICE = "Y";
                        sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                            @Override
                            public void onDefPrinter(PrinterSdk.Printer printer) {
                                SunmiDefPrinter = printer;
                                try {
                                    printer.commandApi().sendEscCommand(data);
                                } catch (Exception e) {
                                    // This callback runs after the method has returned, so these
                                    // entries are written to the map the caller already holds.
                                    result.put(0, "E-0003");
                                    result.put(1, e.getMessage());
                                }
                            }

                            @Override
                            public void onPrinters(List<PrinterSdk.Printer> list) {
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ResultUtils.putError(ex, result,0, "E-0003", 1);
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0003");
            result.put(1, throwable.getMessage());
        }
        return result;
    }// END PRINT SLIP SUNMI

    /**
     * Does nothing until a default Sunmi printer has been cached by one of the print methods; the
     * open result is ignored.
     */
    public void SunmiOpenCashDrawer() {
        try {
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.cashDrawerApi().open(new PrintResult() {
                    @Override
                    public void onResult(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Uses the same send order and fallback as Print_woyou_raw, but with the generated test data.
     */
    public SparseArray<String> TestPrint() {
        //If Sunmi.
        SparseArray<String> result = new SparseArray<>();
        StringBuilder testData =  testData(null);
        byte[] data = toPrinterBytes(testData.toString());
        try {
            if (woyouService != null) {
                sendToWoyou(data); //WOYOU SERVICE..
                Log.e("MY-PRINTER", "SERVICE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.commandApi().sendEscCommand(data);
                Log.e("MY-PRINTER", "LIVE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (sunmiPrinter != null) {
                GENESIS.IS_SUNMI_DEVICE = "Y";
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDefPrinter = printer;
                        try {
                            printer.commandApi().sendEscCommand(data);
                            Log.e("MY-PRINTER", "SUB LIVE SUNMI PRINTER SEND");
                        } catch (Exception e) {
                            Checks.logError(e, "MY-PRINTER");
                        }
                    }

                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
                result.put(0, "0");
                return result;
            }
            result.put(0, "E-0001");
            result.put(1, "This printer is not supported.");
            return result;

        } catch (SdkException e_live) {
            try {
                Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e_live.getMessage()));
                if (woyouService != null) {
                    sendToWoyou(data); //WOYOU SERVICE.
                    result.put(0, "0");
                } else {
                    sunmiPrinter = PrinterSdk.getInstance();
                    if (sunmiPrinter != null) {
                        //PrinterSdk / Live Printing.
                        GENESIS.IS_SUNMI_DEVICE = "Y";
                        sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                            @Override
                            public void onDefPrinter(PrinterSdk.Printer printer) {
                                SunmiDefPrinter = printer;
                                try {
                                    printer.commandApi().sendEscCommand(data);
                                } catch (Exception e) {
                                    result.put(0, "E-0003");
                                    result.put(1, e.getMessage());
                                }
                            }

                            @Override
                            public void onPrinters(List<PrinterSdk.Printer> list) {
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ResultUtils.putError(ex, result,0, "E-0003", 1);
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0003");
            result.put(1, throwable.getMessage());
        }
        return result;
    }// END TEST PRINT

    public void ValidateJobPrinter(MyPrintJob job) {
        try {
            //FULL PRINTER CONFIRM.
            if (!job.PRINTER_CODE.isEmpty() && job.PRINTER_HOST.isEmpty() && job.PRINTER_PORT.isEmpty() && job.PRINTER_MACID.isEmpty() && job.PRINTER_SERIAL_PATH.isEmpty() && job.PRINTER_PRODUCT_ID.isEmpty() && !job.PRINTER_TYPE.equals("SUNMI") && !job.PRINTER_TYPE.equals("SERVICE")) {
                DevPeripheral PERIPHERAL = myDB.getPeripheral(job.PRINTER_CODE);
                if (PERIPHERAL != null) {
                    job.PRINTER_CODE = PERIPHERAL.DEVICE_CODE;
                    job.PRINTER_TYPE = PERIPHERAL.COM_TYPE;
                    job.PRINTER_MACID = PERIPHERAL.DEVICE_MACID;
                    job.PRINTER_PORT = PERIPHERAL.DEVICE_PORT;
                    job.PRINTER_HOST = PERIPHERAL.DEVICE_HOST;
                    job.PRINTER_SERIAL_PATH = PERIPHERAL.DEVICE_SERIAL_PATH;
                    job.PRINTER_BAUD_RATE = String.valueOf(PERIPHERAL.DEVICE_BAUD_RATE);
                    job.PRINTER_PRODUCT_ID = String.valueOf(PERIPHERAL.DEVICE_PRODUCT_ID);
                    job.PRINTER_VENDOR_ID = String.valueOf(PERIPHERAL.DEVICE_VENDOR_ID);
                }
            }
            // Types other than NET, USB and BT fall through unchanged. A null type throws here and
            // is caught below, leaving the job as it was.
            switch (job.PRINTER_TYPE) {
                case "NET":
                    if (job.PRINTER_HOST.isEmpty() || job.PRINTER_PORT.isEmpty()) {
                        // All nine fields come from SLIP_PRINTER together so the job points at one
                        // device; the type may change as well, for example from NET to USB.
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
                case "USB":
                    // Falls back only when both USB ids are empty; one id on its own keeps the
                    // job's values.
                    if (job.PRINTER_PRODUCT_ID.isEmpty() && job.PRINTER_VENDOR_ID.isEmpty()) {
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
                case "BT":
                    // Bluetooth jobs need only a MAC address; host and port are not checked.
                    if (job.PRINTER_MACID.isEmpty()) {
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("PRINTER", e.getMessage());
        }
    }
    // ---- MyPrinter.10.java ----
    /**
    * Holds the printer connections (Sunmi service and SDK, USB, serial) for one context, and builds
    * label and report content from the slip printer's DPI, width and characters per line.
    */


    /**
     * Builds a daily Z Report from the till master, the document totals of the
     * till's cash-up and the given pay-in, payout and pickup records.
     */
    public DailyZReport buildDailyZReport(
            documentDB docDb,
            stockDB stkDb,
            POSTillMaster tm,
            SysBranch branch,
            List<POSPayout> posPayouts,
            List<POSPayout> posPayIns,
            List<POSTillPickup> posPickups,
            double cashLossWrite) {

        // Created before the try so that a failure part way still returns the report with whatever
        // fields were set by then. A null tm, or a null NAME, DATECLOSE or TIMECLOSE on it, ends
        // the build at that point.
        DailyZReport report = new DailyZReport();
        try {
            String[] includedDocTypes = {"POSCSH", "POSASL"};
            String co = tm.CO;
            String branchCode = tm.Branch;
            String tillNo = tm.TILLNO;
            long cashUpNo = tm.CASHUPNO;

            // ---- Header ----
            if (branch != null) {
                report.storeName = branch.BRName;
                StringBuilder addr = new StringBuilder();
                zAppendAddress(addr, branch.BRBusAddress1);
                zAppendAddress(addr, branch.BRBusAddress2);
                zAppendAddress(addr, branch.BRBusAddress3);
                report.storeAddress = addr.toString();
                report.storeTel = branch.BRTel;
            }
            report.tillNo = tillNo;
            // An empty name falls back to the cashier id, and an empty close date or time falls
            // back to the open date or time, so an unclosed till reports when it opened.
            report.cashier = tm.NAME.isEmpty() ? tm.CASHIERID : tm.NAME;
            report.date = tm.DATECLOSE.isEmpty() ? tm.DATEOPEN : tm.DATECLOSE;
            report.time = tm.TIMECLOSE.isEmpty() ? tm.TIMEOPEN : tm.TIMECLOSE;
            report.zNumber = String.valueOf(cashUpNo);

            double payIn = 0.0;
            if (posPayIns != null) {
                for (POSPayout pp : posPayIns) payIn += pp.AMOUNT;
            }

            double paidOut = 0.0;
            if (posPayouts != null) {
                for (POSPayout pp : posPayouts) paidOut += pp.AMOUNT;
            }

            double pickups = 0.0;
            if (posPickups != null) {
                for (POSTillPickup pp : posPickups) {
                    // Every tender column of a pickup is counted, so cards and vouchers collected
                    // lower expected cash just as cash does.
                    pickups += pp.TENDERAMOUNT1 + pp.TENDERAMOUNT2 + pp.TENDERAMOUNT3
                            + pp.TENDERAMOUNT4 + pp.CASH + pp.Wallets + pp.VOUCHERS
                            + pp.CREDITCARDS + pp.CHEQUES;
                }
            }

            // ---- Sales ----
            double totalSales = Math.abs(docDb.getDocTotalAmount_Dept(co, branchCode, "", includedDocTypes, tillNo, cashUpNo, "", ""));
            double discounts = Math.abs(docDb.Total_Invoice_Discounts(co, branchCode, tillNo, cashUpNo));
            double refunds = Math.abs(docDb.Total_CashReturn(co, branchCode, tillNo, cashUpNo)) + Math.abs(docDb.Total_AccountReturn(co, branchCode, tillNo, cashUpNo));

            // Each figure is taken as an absolute value, so its stored sign does not matter. Gross
            // adds back what was discounted and refunded: net 1000, discounts 50 and refunds 30
            // give a gross of 1080.
            report.grossSales = totalSales + discounts + refunds;
            report.discounts = discounts;
            report.refunds = refunds;
            report.totalSales = totalSales;

            // ---- Tender breakdown (actual tender, not signed) ----
            report.cashSales = tm.CASH;
            report.cardSales = tm.CREDITCARDS;
            report.otherSales = tm.TRANSFERS + tm.Wallets + tm.CHEQUES
                    + tm.TENDERAMOUNT1 + tm.TENDERAMOUNT2 + tm.TENDERAMOUNT3 + tm.TENDERAMOUNT4;
            report.otherLabel = "Other";
            // Account sales come from the documents, while the other tender columns come from the
            // till master.
            report.accountSales = Math.abs(docDb.Total_AccountSales(co, branchCode, tillNo, cashUpNo));
            report.vouchersRedeemed = tm.VOUCHERS;
            report.totalTenders = report.cashSales + report.cardSales + report.otherSales
                    + report.accountSales + report.vouchersRedeemed;

            // ---- Transaction stats ----
            report.transactions = docDb.Total_DOCHeaders_Till_Count(co, branchCode, tillNo, cashUpNo, includedDocTypes);
            report.itemsSold = (int) Math.round(docDb.Total_DOCDetails_Till_Qty(co, branchCode, tillNo, cashUpNo, includedDocTypes));

            // ---- Tax summary ----
            // Uses a fixed 15% VAT rate for the calculations
            report.vatRate = 15;
            double vatAmount = Math.abs(docDb.Total_DOCHeaders_Till_VAT(co, branchCode, tillNo, cashUpNo, includedDocTypes));
            report.vatAmount = vatAmount;
            // Vatable sales are worked back from the VAT total at the fixed rate, e.g. VAT of 150
            // at 15% gives 1000.
            report.vatableSales = report.vatRate > 0 ? vatAmount / (report.vatRate / 100d) : 0.0;
            // Whatever part of total sales is neither vatable nor VAT counts as zero rated,
            // floored at zero. With total 1200, vatable 1000 and VAT 150, this is 50.
            report.zeroRatedSales = Math.max(0.0, report.totalSales - report.vatableSales - report.vatAmount);

            double accountPayments = Math.abs(docDb.Total_AccountPayment(co, branchCode, tillNo, cashUpNo));
            report.totalAccountPayments = accountPayments;
            // All account payments are booked as cash here, so they also add to the drawer's
            // expected cash.
            report.cashAccountPayments = accountPayments;
            report.cardAccountPayments = 0.0;
            report.vouchersRedeemedActivity = tm.VOUCHERS;

            // ---- Drawer reconciliation ----
            report.openingFloat = tm.OPENFLOAT;
            report.drawerCashSales = tm.CASH;
            report.drawerAccountPayments = accountPayments;
            report.totalCashIn = report.openingFloat + report.drawerCashSales + report.drawerAccountPayments + payIn;
            report.payIn = payIn;
            report.paidOuts = paidOut;
            report.pickups = pickups;
            // Expected cash is the float plus cash sales, account payments and pay-ins, less
            // payouts, pickups and the written-off loss. For example, 500 + 2000 + 100 + 50 - 80 -
            // 1000 - 0 = 1570.
            report.expectedCash = report.totalCashIn - report.paidOuts - report.pickups - cashLossWrite;
            // The closing float is counted with the cash so that it balances the opening float on
            // the expected side.
            report.actualCashCounted = tm.CASHCOUNT + tm.CLOSEFLOAT;
            report.shortOver = report.actualCashCounted - report.expectedCash;

            // ---- Departments ----
            if (stkDb != null) {
                // Departments with a zero or negative total are left out. Entries are keyed by
                // description, so if two departments share one, only the later total is kept.
                List<STKDEPT> depts = stkDb.getActiveSTKDept(co, branchCode, "", 0, 0);
                if (depts != null) {
                    for (STKDEPT dept : depts) {
                        double deptTotal = Math.abs(docDb.getDocTotalAmount_Dept(co, branchCode, dept.DEPTCODE, includedDocTypes, tillNo, cashUpNo, "", ""));
                        if (deptTotal > 0) {
                            report.departments.put(dept.Description, deptTotal);
                        }
                    }
                }
            }

            // ---- Voids ----
            report.voids = tm.VOIDCOUNT;

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return report;
    }

    /**
     * Closes the Sunmi link, then the serial port, then USB. A throw from either of the first two
     * skips the steps after it.
     */
    public void closeAll() {
        try {
            CloseSunmi();
            closeSerialPort();
            try {if (USB_CON != null) {USB_CON.disconnect();}} catch (Exception ex){ex.fillInStackTrace();}
        } catch (Throwable er) {er.fillInStackTrace();}
    }
    public void closeSerialPort() {
        // A port that never became ready is neither closed nor cleared, so getPrintSerialPort
        // keeps returning that same instance.
        if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
            mSerialPort.close();
            mSerialPort = null;
        }
    }
    @Override
    public void finalize() {
        try{closeAll();super.finalize();}catch (Throwable ex){ex.fillInStackTrace();}
    }
    /**
     * Builds a printer from the stored slip settings and sends the whole string as one text block.
     */
    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection devices, String DATASTR){
        AsyncEscPosPrinter tmp = new AsyncEscPosPrinter(devices, SLIP_PRINTER_DPI, SLIP_PRINTER_WIDTH, SLIP_LINE_CHAR_TOTALS, PRINTER_WAIT_PERIOD);
        Log.w("PRINTER SET", tmp.printerNbrCharactersPerLine + " CHARS");
        Log.w("PRINTER SET", tmp.printerWidthMM + " WIDTH");
        return tmp.setTextsToPrint(new String[]{DATASTR});
    }

    /**
     * Populates default printer configs from available connected printers. Can
     * be Sunmi Built in Printer also.
     */
    public void getAutoPrinter(hubDB hubDb, boolean force) {
        try {
            //First check Sunmi printer
            if (GENESIS.IS_SUNMI_DEVICE.equalsIgnoreCase("Y") && SunmiDefPrinter != null) {
                DevPeripheral dev = new DevPeripheral();
                dev.SEQ = 0;
                dev.DEVICE_TYPE = "PRINTER";
                dev.DEVICE_CODE = "SUNMI";
                dev.DEVICE_NAME = "Sunmi Printer";
                dev.COM_TYPE = "SUNMI";
                hubDb.updatePeripheral(dev);
            }
            Utils.setBluetooth(context, true);
            //Check default Bluetooth printer
            BluetoothConnection[] bluetoothPrintersConnections = new BluetoothPrintersConnections().getList(context);
            if (bluetoothPrintersConnections != null && bluetoothPrintersConnections.length > 0) {
                BluetoothConnection defPrinter = null;
                for (BluetoothConnection btDev : bluetoothPrintersConnections) {
                    if (btDev.getDevice() != null && btDev.getDevice().getAddress() != null) {
                        // A device at this fixed address is preferred; otherwise the first listed
                        // printer is used.
                        if (btDev.getDevice().getAddress().equalsIgnoreCase("00:11:22:33:44:55:66")) {
                            defPrinter = btDev;
                            break;
                        }
                    }
                }
                if (defPrinter == null) {
                    defPrinter = bluetoothPrintersConnections[0];
                }
                if (defPrinter != null && defPrinter.getDevice() != null) {
                    DevPeripheral dev = new DevPeripheral();
                    dev.SEQ = 0;
                    dev.DEVICE_TYPE = "PRINTER";
                    dev.DEVICE_CODE = "DEFAULT_BT";
                    // Without BLUETOOTH_CONNECT the method returns here, so the USB scan below is
                    // skipped as well.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("BLUETOOTH_PRINT", "Missing Bluetooth Access");
                        return;
                    } else {
                        dev.DEVICE_NAME = Utils.getDeviceAlias(defPrinter.getDevice());
                    }
                    dev.COM_TYPE = "BT";
                    dev.DEVICE_MACID = defPrinter.getDevice().getAddress();
                    hubDb.updatePeripheral(dev);
                }
            }

            //Check default USB printers. Can be many, we get them all
            UsbConnection[] usbConnections = new UsbPrintersConnections(context).getPrinterList();
            if (usbConnections != null && usbConnections.length > 0) {
                for (UsbConnection usbPR : usbConnections) {
                    DevPeripheral dev = new DevPeripheral();
                    dev.SEQ = 0;
                    dev.DEVICE_TYPE = "PRINTER";
                    dev.DEVICE_CODE = usbPR.getDevice().getSerialNumber();
                    // USB printers with an empty serial number are not stored, since the serial
                    // number is used as the device code.
                    if (!dev.DEVICE_CODE.isEmpty()) {
                        dev.DEVICE_NAME = usbPR.getDevice().getProductName();
                        dev.COM_TYPE = "USB";
                        dev.DEVICE_PRODUCT_ID = usbPR.getDevice().getProductId();
                        dev.DEVICE_VENDOR_ID = usbPR.getDevice().getVendorId();
                        hubDb.updatePeripheral(dev);
                    }
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Fills the template's @ placeholders from the document and applies the rotation. A null
     * template gives an empty string.
     */
    public String getDocumentLabel(SysPrintTemplate tmpt, DOCHeader doc,String rotate) {
        if (tmpt == null) {
            return "";
        } else {
            String docStr = tmpt.BODY;
            String resolvedRotate = resolveZplRotation(rotate);
            HashMap<String, String> replace = new HashMap<>();
            replace.put("@DOCNO", doc.DocNo);
            replace.put("@DETAILS", doc.Details);
            replace.put("@NAME", doc.Name);
            replace.put("@TXTP", doc.TXTP);
            replace.put("@ACCOUNT", doc.Account);
            replace.put("@ADDRESS1", doc.Address1);
            replace.put("@ADDRESS2", doc.Address2);
            replace.put("@ADDRESS3", doc.Address3);
            replace.put("@ADDRESS4", doc.Address4);
            replace.put("@DELIVERYADDRESS1", doc.DeliveryAddress1);
            replace.put("@DELIVERYADDRESS2", doc.DeliveryAddress2);
            replace.put("@DELIVERYADDRESS3", doc.DeliveryAddress3);
            replace.put("@DELIVERYADDRESS4", doc.DeliveryAddress4);
            replace.put("@TOTALVAT",Utils.formatDecimal(doc.TotalVAT));
            replace.put("@TOTALINCL", Utils.formatDecimal(doc.TotalIncl));
            replace.put("@TOTALEXCL", Utils.formatDecimal(doc.TotalExcl));
            replace.put("@WEIGHT", String.valueOf(doc.Weight));
            replace.put("@PALLETS", String.valueOf(doc.Pallets));
            replace.put("@DETAILLINES", String.valueOf(doc.DetailLines));
            replace.put("@CASHUPNO", String.valueOf(doc.CashUpnumber));
            // Replacements run in HashMap order, not in the order listed. Every value must be
            // non-null, since String.replace throws on null and nothing here catches it.
            for (Map.Entry<String, String> entry : replace.entrySet()) {
                docStr = docStr.replace(entry.getKey(), entry.getValue());
            }
            return applyZplRotation(docStr,resolvedRotate);
        }
    }

    public String getPriceLabel(SysPrintTemplate tmpt, STKMaster doc, STKPrice price,String rotate) {
        if (tmpt == null) {
            return "";
        }else{
            String priceStr = tmpt.BODY;
            // The link code, when present, is printed instead of the stock code and is also the
            // fallback when there is no barcode.
            String printCode=(doc.LINKCODE.isEmpty())?doc.STOCKCODE:doc.LINKCODE;
            String resolvedRotate = resolveZplRotation(rotate);
            HashMap<String, String> replace = new HashMap<>();
            replace.put("@TITLE", doc.DESCRIPTION1);
            replace.put("@DESCRIPTION2", doc.DESCRIPTION2);
            replace.put("@DESCRIPTION1", doc.DESCRIPTION1);
            replace.put("@DESCRIPTION3", doc.Description3);
            replace.put("@STOCKCODE", doc.STOCKCODE);
            replace.put("@LINKCODE", doc.LINKCODE);
            replace.put("@PACKSIZE", doc.PACKSIZE);
            replace.put("@VARIANT", doc.VARIANT);
            replace.put("@BARCODE", (!doc.BARCODE.isEmpty())?doc.BARCODE:printCode);
            replace.put("@PRICECODE", doc.PRICECODE);
            replace.put("@CODE", printCode);
            replace.put("@BINLOCATION", doc.BINLOCATION);
            replace.put("@SUPPLIERCODE", doc.SUPPCODE);
            replace.put("@SELLINGPRICE",Utils.formatDecimal(price.INCL));
            replace.put("@INCL",Utils.formatDecimal(price.INCL));
            replace.put("@EXCL",Utils.formatDecimal(price.EXCL));
            replace.put("@UNITSIZE",String.valueOf(doc.UNITS));
            // Per-unit prices fall back to the full price when UNITS is zero; e.g. INCL 30 over 6
            // units gives 5.00.
            replace.put("@UNITPRICE",Utils.formatDecimal((doc.UNITS!=0)?price.INCL / doc.UNITS:price.INCL));
            replace.put("@UNITINCL",Utils.formatDecimal((doc.UNITS!=0)?price.INCL / doc.UNITS:price.INCL));
            replace.put("@UNITEXCL",Utils.formatDecimal((doc.UNITS!=0)?price.EXCL / doc.UNITS:price.EXCL));
            replace.put("@WEIGHT", String.valueOf(doc.WEIGHT));
            replace.put("@BREADTH", String.valueOf(doc.ITEMBREADTH));
            replace.put("@HEIGHT", String.valueOf(doc.ITEMHEIGHT));
            replace.put("@LENGTH", String.valueOf(doc.ITEMLENGTH));
            replace.put("@SQMBOX", String.valueOf(doc.SQMBOX));
            replace.put("@TAREWEIGHT", String.valueOf(doc.TareWeight));
            replace.put("@TILESIZE", doc.TILESIZE);
            replace.put("@TILEGRADE", doc.TILEGRADE);
            for (Map.Entry<String, String> entry : replace.entrySet()) {
                priceStr = priceStr.replace(entry.getKey(), entry.getValue());
            }
            return applyZplRotation(priceStr,resolvedRotate);
        }
    }
    /**
     * Opened on first use and reused until closeSerialPort clears it.
     */
    public SerialPort getPrintSerialPort() {
        if (mSerialPort == null) {
            mSerialPort = new SerialPort(new File(LABEL_PRINTER.DEVICE_SERIAL_PATH), LABEL_PRINTER.DEVICE_BAUD_RATE, 0, true);
        }
        return mSerialPort;
    }
    /**
     * Codes of 12 or more characters get 2 and shorter ones get 7. A null barcode lands in the
     * catch and gets 4.
     */
    public int getSumniBarcodeSymbology(String barcode) {
        try {
            if (barcode.length() >= 12) {
                return 2;
            } else {
                return 7;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return 4;
        }
    }
    /**
     * Binds the Sunmi printer service and asks the SDK for the default printer. Both results
     * arrive later through callbacks, so woyouService and SunmiDefPrinter may still be null when
     * this returns true.
     */
    public boolean iniSunmi() {
        boolean init = false;
        try {
            InnerPrinterManager.getInstance().bindService(context,new InnerPrinterCallback(){


                @Override
                public void onConnected(SunmiPrinterService service) {
                    if (service != null) {
                        woyouService = service;
                    }
                }

                @Override
                public void onDisconnected() {    }
            });
        }catch (Throwable th){th.fillInStackTrace();}
        try {
            sunmiPrinter = PrinterSdk.getInstance();
            if (sunmiPrinter != null) {
                // The device is flagged as Sunmi as soon as the SDK instance exists, before any
                // printer has been reported.
                GENESIS.IS_SUNMI_DEVICE = "Y";
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDefPrinter=printer;
                    }
                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
            }
            if(sunmiPrinter!=null){
                init = true;
            }
        }catch (Throwable ex){
            init = false;
        }

        return init;
    }


    public int mmToPx(double mm) {
        // Converts millimetres to dots at the slip DPI; e.g. 58 mm at 203 dpi is 58 * 203 / 25.4 ≈
        // 463.5, rounded to 464.
        return (int) Math.round((mm * SLIP_PRINTER_DPI) / 25.4f);
    }
    // ---- MyPrinter.11.java ----
    /**
    * Sends print jobs, label data and cash drawer kicks to serial, Bluetooth, network, USB and Sunmi
    * printers. Every public method returns a SparseArray where key 0 holds a code ("0" means success)
    * and key 1 holds a message.
    */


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
    // ---- MyPrinter.12.java ----
    /**
    * Sends print bodies to serial or USB printers. Every public print method returns a SparseArray
    * with a status code at key 0 and a message at key 1. Code "0" means success; any other value is a
    * failure.
    */

    public SparseArray<String> printSerialCage(final String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            if(CAGE_PRINTER==null){
                // Looks up the peripheral named by system setting 1201. If none is found, the
                // method returns "EX" before touching any port.
                CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1201));
                if(CAGE_PRINTER==null){
                    STATUS.put(0,"EX");
                    STATUS.put(1,"Cage Printer Not Configured!");
                    return STATUS;
                }
            }

            // Validation order is path, then baud rate. An empty path gives "999" and a baud rate
            // of 0 or less gives "998", in both cases without opening the port.
            if (!CAGE_PRINTER.DEVICE_SERIAL_PATH.isEmpty()) {
                if (CAGE_PRINTER.DEVICE_BAUD_RATE > 0) {
                    mSerialPort = new SerialPort(new File(CAGE_PRINTER.DEVICE_SERIAL_PATH), CAGE_PRINTER.DEVICE_BAUD_RATE, 0, true);
                    if (mSerialPort.Serial_Port_Ready) {
                        mOutputStream_Serial = mSerialPort.getOutputStream();
                        // Cp1252 is a single-byte encoding, so the bytes sent depend on this
                        // charset choice.
                        if (serialWrite(slipToBytes(PRINT_BODY, "Cp1252"))) {
                            STATUS.put(0, "0");
                            STATUS.put(1, "Posted");
                        } else {
                            STATUS.put(0, "99999");
                            STATUS.put(1, "Failed to write to serial[" + CAGE_PRINTER.DEVICE_SERIAL_PATH + "]");
                        }
                    } else {
                        // When the port never became ready, the status carries the SerialPort's
                        // own error code and message.
                        STATUS.put(0, mSerialPort.ERROR_CODE);
                        STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                    }
                } else {
                    STATUS.put(0, "998");
                    STATUS.put(1, "Please set the serial printer baud rate.");
                }
            } else {
                STATUS.put(0, "999");
                STATUS.put(1, "The serial printer was not found.");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+CAGE_PRINTER.DEVICE_SERIAL_PATH+"] on baudrate["+CAGE_PRINTER.DEVICE_BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            // The stream is closed before the port and each close has its own try. A failing
            // stream close therefore does not prevent the port close.
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            // The port is closed and the field cleared only when it reported ready. A port that
            // never became ready stays referenced in the field.
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * Unlike the other serial methods, this skips the path and baud checks. A bad path or rate
     * shows up as SerialPort's error or as "99999".
     */
    public SparseArray<String> printSerialDemo(String SERIAL_PORT_PATH, int BAUD_RATE, Bitmap CAGE_LOGO) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            mSerialPort = new SerialPort(new File(SERIAL_PORT_PATH), BAUD_RATE, 0, true);

            if (mSerialPort.Serial_Port_Ready) {
                mOutputStream_Serial = mSerialPort.getOutputStream();
                // Encodes the test document with String.getBytes("Cp1252"), so characters outside
                // that charset become the replacement byte.
                serialWrite(testData(CAGE_LOGO).toString().getBytes("Cp1252"));
                STATUS.put(0, "0");
                STATUS.put(1, "Posted");
            } else {
                STATUS.put(0, mSerialPort.ERROR_CODE);
                STATUS.put(1, mSerialPort.ERROR_MESSAGE);
            }
        } catch (Throwable th) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = th.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SERIAL_PORT_PATH+"] on baudrate["+BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e22) {
                    e22.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * Prints the body exactly as given to an explicit port. This is the method printSerials uses
     * for each job.
     */
    public SparseArray<String> printSerialRaw(final String PRINT_BODY,final String SERIAL_PORT_PATH, final int BAUD_RATE) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            if (!SERIAL_PORT_PATH.isEmpty()) {
                if (BAUD_RATE > 0) {
                    mSerialPort = new SerialPort(new File(SERIAL_PORT_PATH), BAUD_RATE, 0, true);
                    if (mSerialPort.Serial_Port_Ready) {
                        mOutputStream_Serial = mSerialPort.getOutputStream();
                        if (serialWrite(PRINT_BODY.getBytes("Cp1252"))) {
                            STATUS.put(0, "0");
                            STATUS.put(1, "Posted");
                        } else {
                            STATUS.put(0, "99999");
                            STATUS.put(1, "Failed to write to serial[" + SERIAL_PORT_PATH + "]");
                        }
                    } else {
                        STATUS.put(0, mSerialPort.ERROR_CODE);
                        STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                    }
                } else {
                    STATUS.put(0, "998");
                    STATUS.put(1, "Please set the serial printer baud rate.");
                }
            } else {
                STATUS.put(0, "999");
                STATUS.put(1, "The serial printer was not found.");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SERIAL_PORT_PATH+"] on baudrate["+BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    public SparseArray<String> printSerialSlip(final String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            // SLIP_PRINTER is never loaded in this class. The caller must assign it first,
            // otherwise the result is "EX".
            if (SLIP_PRINTER!=null) {
                if (!SLIP_PRINTER.DEVICE_SERIAL_PATH.isEmpty()) {
                    if (SLIP_PRINTER.DEVICE_BAUD_RATE > 0) {
                        mSerialPort = new SerialPort(new File(SLIP_PRINTER.DEVICE_SERIAL_PATH), SLIP_PRINTER.DEVICE_BAUD_RATE, 0, true);
                        if (mSerialPort.Serial_Port_Ready) {
                            mOutputStream_Serial = mSerialPort.getOutputStream();
                            if (serialWrite(slipToBytes(PRINT_BODY, "Cp1252"))) {
                                STATUS.put(0, "0");
                                STATUS.put(1, "Posted");
                            } else {
                                STATUS.put(0, "99999");
                                STATUS.put(1, "Failed to write to serial[" + SLIP_PRINTER.DEVICE_SERIAL_PATH + "]");
                            }
                        } else {
                            STATUS.put(0, mSerialPort.ERROR_CODE);
                            STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                        }
                    } else {
                        STATUS.put(0, "998");
                        STATUS.put(1, "Please set the serial printer baud rate.");
                    }
                } else {
                    STATUS.put(0, "999");
                    STATUS.put(1, "The serial printer was not found.");
                }
            }else{
                STATUS.put(0,"EX");
                STATUS.put(1,"Slip Printer Not Configured!");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SLIP_PRINTER.DEVICE_SERIAL_PATH+"] on baudrate["+SLIP_PRINTER.DEVICE_BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * This method will take {SERIAL} print jobs
     * @param myJobs the jobs to print
     * @return status code at key 0, message at key 1
     */

    public SparseArray<String> printSerials(  List<MyPrintJob> myJobs) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            // Jobs run in list order. A throw from ValidateJobPrinter or the baud conversion stops
            // the remaining jobs and returns "99999".
            for(MyPrintJob j: myJobs) {
                // An empty PRINTER_TYPE is replaced with "SERIAL" on the caller's job object
                // before validation.
                if (j.PRINTER_TYPE.isEmpty()) {
                    j.PRINTER_TYPE = "SERIAL";
                }
                ValidateJobPrinter(j);
                Log.w("MY-PRINTER","Printing: "+j.JOB_ID);
                // The per-job status returned here is not inspected. The overall "Posted" only
                // means every job was attempted without throwing.
                printSerialRaw(j.PRINT_BODY, j.PRINTER_SERIAL_PATH,Utils.String2Int(j.PRINTER_BAUD_RATE));
            }
            STATUS.put(0, "0");
            STATUS.put(1, "Posted");
        }catch (Throwable e){
            STATUS.put(0, "99999");
            STATUS.put(1, e.getMessage());
        }
        return STATUS;
    }
    /**
     * This method will take {USB} print jobs
     * @param myJobs the jobs to print
     * @return status code at key 0, message at key 1
     */

    public SparseArray<String>  printUsb( List<MyPrintJob> myJobs) {
        SparseArray<String> STATUS = new SparseArray<>();
        // Uses the first connected USB printer. If there is none, or no UsbManager, the result is
        // "1" and a toast is shown.
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        if (selectedConnection != null && usbManager != null) {
            // All jobs are validated before any registration happens. An empty PRINTER_TYPE
            // defaults to "USB".
            for(MyPrintJob j: myJobs) {
                if (j.PRINTER_TYPE.isEmpty()) {
                    j.PRINTER_TYPE = "USB";
                }
                ValidateJobPrinter(j);
            }
            // Success here is reported as "Connected", based only on RegisterUSBPrinter's return
            // value. "X" means it returned false.
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }
    public SparseArray<String>  printUsbCage( String JOB_ID, String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        // Loads the cage printer in the same way as printSerialCage and shares the same cached
        // field.
        if(CAGE_PRINTER==null){
            CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1201));
            if(CAGE_PRINTER==null){
                STATUS.put(0,"EX");
                STATUS.put(1,"Cage Printer Not Configured!");
                return STATUS;
            }
        }
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        List<MyPrintJob> myJobs = new ArrayList<>();
        if (selectedConnection != null && usbManager != null) {
            MyPrintJob j = new MyPrintJob();
            // An empty JOB_ID is replaced with a generated transaction ID. A null JOB_ID is not
            // accepted.
            j.JOB_ID = JOB_ID.isEmpty() ? Utils.createTransactionID():JOB_ID;
            // The job targets the configured device by its vendor and product IDs, which are
            // stored on the job as strings.
            j.PRINTER_PRODUCT_ID = String.valueOf(CAGE_PRINTER.DEVICE_PRODUCT_ID);
            j.PRINTER_VENDOR_ID = String.valueOf(CAGE_PRINTER.DEVICE_VENDOR_ID);
            j.PRINT_BODY = PRINT_BODY;
            myJobs.add(j);
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }

    public SparseArray<String> printUsbSlip(String JOB_ID,String  PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        // Fails with "EX" before any USB lookup if SLIP_PRINTER has not been assigned.
        if(SLIP_PRINTER==null){
            STATUS.put(0,"EX");
            STATUS.put(1,"Slip Printer Not Configured!");
            return STATUS;
        }
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        List<MyPrintJob> myJobs = new ArrayList<>();
        if (selectedConnection != null && usbManager != null) {
            MyPrintJob j = new MyPrintJob();
            j.JOB_ID = JOB_ID.isEmpty() ? Utils.createTransactionID():JOB_ID;
            j.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
            j.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
            j.PRINT_BODY = PRINT_BODY;
            myJobs.add(j);
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }

    /**
     * Text fields start as empty strings rather than null, and numeric fields start at zero.
     */
    public static class DailyZReport {
        public String storeName = "";
        public String storeAddress = "";
        public String storeTel = "";
        public String tillNo = "";
        public String cashier = "";
        public String date = "";
        public String time = "";
        public String zNumber = "";
        public int transactions;
        public int itemsSold;
        public double grossSales;
        public double discounts;
        public double refunds;
        public double totalSales;
        public double vatableSales;
        /**
         * The rate is a whole number. A value such as 15.5 cannot be stored here.
         */
        public int vatRate = 15;
        public double vatAmount;
        public double zeroRatedSales;
        public double cashSales;
        public double cardSales;
        public double otherSales;
        public String otherLabel = "Other";
        public double accountSales;
        public double vouchersRedeemed;
        public double totalTenders;
        public double cashAccountPayments;
        public double cardAccountPayments;
        public double totalAccountPayments;
        public double vouchersIssued;
        public double vouchersRedeemedActivity;
        public double openingFloat;
        public double drawerCashSales;
        public double drawerAccountPayments;
        public double payIn;
        public double totalCashIn;
        public double paidOuts;
        public double pickups;
        public double expectedCash;
        public double actualCashCounted;
        public double shortOver;
        /**
         * A LinkedHashMap iterates in insertion order, so departments come back in the order they
         * were added.
         */
        public LinkedHashMap<String, Double> departments = new LinkedHashMap<>();
        public int voids;
        public int cancelledSales;
        public int savedSales;
    }

    /**
     * Results use key 0 for a status code ("0" on success) and key 1 for a message. Here "1" means
     * there is no USB connection and "X" means registration failed.
     */
    public SparseArray<String> printUsbTest(final int PRODUCT_ID, final int VENDOR_ID, Bitmap bitmap_image) {

        SparseArray<String> result = new SparseArray<>();
        // The first connected USB printer is used. PRODUCT_ID and VENDOR_ID are only stored on the
        // job and logged; they do not pick the device.
        final UsbConnection usbConnectionJob = UsbPrintersConnections.selectFirstConnected(this.context);

        // Both a connection and a UsbManager are needed. If either is missing, nothing is
        // registered.
        if ((usbConnectionJob != null) && (usbManager != null)) {

            final List<MyPrintJob> JOBS = new ArrayList<>();
            final MyPrintJob MyPrintJob = new MyPrintJob();

            MyPrintJob.JOB_ID = Utils.createTransactionID();
            MyPrintJob.PRINTER_PRODUCT_ID = String.valueOf(PRODUCT_ID);
            MyPrintJob.PRINTER_VENDOR_ID = String.valueOf(VENDOR_ID);

            StringBuilder final_commands = testData(bitmap_image);
            MyPrintJob.PRINT_BODY = final_commands.toString();

            Log.i("MY-PRINTER", "USB Connecting: P->" + MyPrintJob.PRINTER_PRODUCT_ID + " | V->" + MyPrintJob.PRINTER_VENDOR_ID);

            JOBS.add(MyPrintJob);
            if (RegisterUSBPrinter(usbManager, usbConnectionJob, JOBS)) {
                result.put(0, "0");
                result.put(1, "Connected");
            } else {
                result.put(0, "X");
                result.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            result.put(0, "1");
            result.put(1, "No USB connection was found.");
            // A toast is shown only when no connection exists, not when registration fails.
            showToast(result.get(1));
        }

        return result;
    }

    /**
     * Each formatted block ends with RESET, so the next block starts from default styling.
     * PRINTER_PLAIN_PRINT drops those blocks, but the alignment commands further down and the
     * paper cut are still added in plain mode.
     */
    public StringBuilder testData(Bitmap bitmap_image) {
        StringBuilder final_commands = new StringBuilder();
        final_commands.append(PrinterCommands.RESET());
        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(PrinterCommands.MASTER_SELECT(16));
            final_commands.append(PrinterCommands.V_ALIGN(1));
            final_commands.append("\n");
        }

        String printHead = this.context.getResources().getString(R.string.app_name);
        final_commands.append(slipRight(printHead, SLIP_LINE_CHAR_TOTALS));
        final_commands.append(PrinterCommands.RESET());
        final_commands.append("\n");

        // The logo is added only in formatted mode and only when SLIP_ADD_LOGO is set.
        if ((!this.PRINTER_PLAIN_PRINT) && (this.SLIP_ADD_LOGO)) {
            Bitmap bitmap = getTestLogo(bitmap_image);
            String command = addLogoToSlip(bitmap);
            final_commands.append(command);
        }

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(PrinterCommands.V_ALIGN(0));
            final_commands.append("\n");
            final_commands.append(PrinterCommands.V_ALIGN(1));
            final_commands.append("\n");
        }

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(PrinterCommands.V_ALIGN(0));
        }
        final_commands.append("\n\n");

        final_commands.append("|");
        // Two characters of the width are kept for the side bars. For example, with 48 characters
        // per line, the centred field is 46 and the whole row is 48.
        final_commands.append(Utils.FullSizeString_CENTER("THOBELA", " ", (SLIP_LINE_CHAR_TOTALS - 2)));
        final_commands.append("|");
        final_commands.append("\n");

        if (!this.PRINTER_PLAIN_PRINT) {
            // Underline is switched on only for the greeting line and switched off again straight
            // after it.
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_UNDERLINE_ON));
        }

        final_commands.append("Hello Human: \n");

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_UNDERLINE_OFF));
        }

        final_commands.append("Android Device: " + "\n");
        if (!this.PRINTER_PLAIN_PRINT) {
            // Bold applies only to the MAC address and is cleared before the newline.
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_WEIGHT_BOLD));
        }
        String mac_address = getCachedMacAddress();
        final_commands.append(mac_address);
        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_WEIGHT_NORMAL));
        }

        final_commands.append("\n");

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintBarCode("61000000000012", 4, 80, 3, 2)));
            final_commands.append("\n\n");

            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            final_commands.append("\n\n");
            final_commands.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintQRCode("Even me i don't know", 16, 0)));
            final_commands.append("\n");
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_RIGHT));
            final_commands.append("\n");
        }

        // These alignment commands are appended whether or not plain printing is on.
        final_commands.append(PrinterCommands.V_ALIGN(1));
        final_commands.append("\nCENTER\n");

        final_commands.append(PrinterCommands.V_ALIGN(2));
        final_commands.append("\nRIGHT\n");

        final_commands.append(PrinterCommands.V_ALIGN(0));
        final_commands.append("\n");

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(PrinterCommands.MASTER_SELECT(0));
            final_commands.append("Master - 0\n");

            final_commands.append(PrinterCommands.MASTER_SELECT(1));
            final_commands.append("Master - 1\n");

            final_commands.append(PrinterCommands.MASTER_SELECT(4));
            final_commands.append("Master - 4\n");

            final_commands.append(PrinterCommands.MASTER_SELECT(8));
            final_commands.append("Master - 8\n");

            final_commands.append(PrinterCommands.MASTER_SELECT(16));
            final_commands.append("Master - 16\n");

            final_commands.append(PrinterCommands.RESET());
        }
        final_commands.append("\n");

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_FONT_A));
            final_commands.append("FONT - A\n");
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_FONT_B));
            final_commands.append("FONT - B\n");
            final_commands.append(PrinterCommands.RESET());
        }
        final_commands.append("\n");

        if (!this.PRINTER_PLAIN_PRINT) {
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
            final_commands.append("TEXT SIZE");
            final_commands.append("\n");
            final_commands.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
            final_commands.append("TEXT SIZE");
            final_commands.append("\n");
            final_commands.append(PrinterCommands.RESET());
        }

        // The paper cut depends only on PRINTER_CUT_PAPER, not on plain mode.
        if (this.PRINTER_CUT_PAPER) {
            final_commands.append(PrinterCommands.CUT_PAPER());
        }
        return final_commands;
    }

    public SparseArray<String> testPrint_RAW(final String printerHost, final String portNumber, Bitmap bitmap_image) {
        SparseArray<String> res = new SparseArray<>();
        StringBuilder finalCommands = testData(bitmap_image);
        OutputStream printerOutStream = null;
        Socket socket = null;
        try {
            if (!printerHost.isEmpty()) {
                // The port string is parsed with Utils.String2Int both here and when the socket is
                // opened. The printer must answer this reachability check within the 2000 limit
                // before any bytes are written.
                if (Utils.serverAvailable_Network(context, printerHost, Utils.String2Int(portNumber), 2000)) {
                    // The thread policy is replaced on whichever thread calls this method so that
                    // the socket can be opened there. It is not set back afterwards, so that
                    // thread keeps the permissive policy.
                    StrictMode.setThreadPolicy(NETWORK_POLICY);
                    socket = new Socket(printerHost, Utils.String2Int(portNumber));
                    printerOutStream = socket.getOutputStream();
                    // The body is always encoded as ISO-8859-1, not PRINT_CHARSET. That charset
                    // turns each char from U+0000 to U+00FF into one byte of the same value, so
                    // control codes held as chars in the string reach the printer byte for byte.
                    byte[] byteArray = slipToBytes(finalCommands.toString(), "ISO-8859-1");
                    printerOutStream.write(byteArray);
                    printerOutStream.flush();
                    // Closing the stream from Socket.getOutputStream also closes the socket.
                    // Calling close again here and in the finally block has no effect on an
                    // already closed socket.
                    printerOutStream.close();

                    socket.close();
                    res.put(0, "0");
                    res.put(1, "Done.");

                } else {
                    res.put(0, "E-0001");
                    res.put(1, "Can Not Connect To Printer[" + printerHost + ":" + portNumber + "]!!");
                }
            } else {
                res.put(0, "E-0001");
                res.put(1, "No printer host address has been set.");
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            res.put(0, "E-0001");
            res.put(1, "[PRINTER/" + printerHost + "]" + e.getMessage());
        } finally {
            if (printerOutStream != null) {
                try {
                    printerOutStream.close();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }
        return res;
    }

    public SparseArray<String> testPrint_Web() {
        SparseArray<String> res = new SparseArray<>();
        StringBuilder finalCommands = new StringBuilder();

        try {
            // Only the posting to the main looper is reported. The runnable runs later, so any
            // failure inside it never reaches res. finalCommands is still empty when it is handed
            // over.
            new Handler(Looper.getMainLooper()).post(() -> runTestPrintWeb(this, finalCommands));
            res.put(0,"0");
            res.put(1,"Posted");
        } catch (Exception e) {
            ResultUtils.putError(e, res, 0, "E-0001", 1);

        }
        return res;
    }

    /**
     * The order matters. The printer is initialised first, then buffering is started, then the raw
     * data is queued. commitPrinterBuffer is what releases the queued data to print.
     */
    private void sendToWoyou(byte[] jobBodyBytes) throws RemoteException {
        woyouService.printerInit(callback);
        woyouService.enterPrinterBuffer(true);
        woyouService.sendRAWData(jobBodyBytes, callback);
        woyouService.commitPrinterBuffer();
    }

    /**
     * Pads with spaces.
     */
    private static String slipRow(String sLeft, String sRight, int NumberLenght) {
        return slipRow(sLeft, sRight, NumberLenght, " ");
    }

    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection printerConnection, String[] texts) {
        AsyncEscPosPrinter printer = new AsyncEscPosPrinter(printerConnection, SLIP_PRINTER_DPI, SLIP_PRINTER_WIDTH,
                SLIP_LINE_CHAR_TOTALS, PRINTER_WAIT_PERIOD);
        Log.w("PRINTER SET", printer.printerNbrCharactersPerLine + " CHARS");
        Log.w("PRINTER SET", printer.printerWidthMM + " WIDTH");
        return printer.setTextsToPrint(texts);
    }

    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection printerConnection, MyPrintJob[] jobs) {
        return new AsyncEscPosPrinter(printerConnection, SLIP_PRINTER_DPI, SLIP_PRINTER_WIDTH, SLIP_LINE_CHAR_TOTALS,
                PRINTER_WAIT_PERIOD).setJobsToPrint(jobs);
    }

    public SparseArray<String> PrintSlip(MyAppActivity activity, String printerType, StringBuilder finalCommands) {
        return PrintSlip(activity, printerType, finalCommands, null);
    }

    public SparseArray<String> printLabelRawUsb(byte[] labelBytes, UsbConnection usbConnection) {
        SparseArray<String> result = new SparseArray<>();

        if ((usbConnection != null) && (usbManager != null)) {
            if (registerUsbLabelPrinter(usbManager, usbConnection, labelBytes)) {
                result.put(0, "0");
                result.put(1, "Connected");
            } else {
                result.put(0, "X");
                result.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            result.put(0, "1");
            result.put(1, "No USB connection was found.");
            showToast(result.get(1));
        }

        return result;
    }

    public SparseArray<String> printLabelRawNet(String labelBody, String printerHost, int portNumber) {
        // Label text is sent as UTF-8, so a non-ASCII character becomes more than one byte. This
        // differs from the ISO-8859-1 encoding used by the raw test print.
        return printLabelRawNet(labelBody.getBytes(StandardCharsets.UTF_8), printerHost, portNumber);
    }

    /**
     * Tries the printers in a fixed order: the bound woyouService, then a cached SunmiDefPrinter,
     * then an asynchronous lookup through sunmiPrinter. Each path returns "0" as soon as the data
     * is handed over or the lookup is started, not when printing finishes.
     */
    public SparseArray<String> Print_woyou_raw(List<MyPrintJob> jobs) {
        final SparseArray<String> res = new SparseArray<>();
        // The jobs are converted to byte arrays once, and every path and fallback below reuses the
        // same list.
        final List<byte[]> dataList = toPrinterJobBytes(jobs);
        try {
            if (woyouService != null) {
                sendToWoyou(dataList);
                Log.e("MY-PRINTER", "SERVICE SUNMI PRINTER SEND");
                res.put(0, "0");
                return res;
            }
            if (SunmiDefPrinter != null) {
                sendToSunmiPrinter(dataList);
                Log.e("MY-PRINTER", "LIVE SUNMI PRINTER SEND");
                res.put(0, "0");
                return res;
            }
            if (sunmiPrinter != null) {
                // The device is marked as a Sunmi device before any printer has been found.
                GENESIS.IS_SUNMI_DEVICE = "Y";
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        // The printer found here is cached, so the next call takes the direct
                        // SunmiDefPrinter path without another lookup.
                        MyPrinter.this.SunmiDefPrinter = printer;
                        try {
                            MyPrinter.runSendToSunmiPrinter(MyPrinter.this, dataList);
                            Log.e("MY-PRINTER", "SUB LIVE SUNMI PRINTER SEND");
                        } catch (Exception e) {
                            Checks.logError(e, "MY-PRINTER");
                        }
                    }

                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> printers) {}
                });
                // "0" is returned before onDefPrinter runs. A failure inside that callback is only
                // logged, and the caller never sees it.
                res.put(0, "0");
                return res;
            }
            res.put(0, "E-0001");
            res.put(1, "This printer is not supported.");
            return res;
        } catch (SdkException e) {
            try {
                // If the exception has no message, requireNonNull throws a NullPointerException.
                // The catch below turns that into E-0003.
                Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e.getMessage()));
                if (woyouService != null) {
                    sendToWoyou(dataList);
                    res.put(0, "0");
                } else {
                    PrinterSdk instance = PrinterSdk.getInstance();
                    // The field is replaced with the fresh instance even when getInstance returns
                    // null. In that case the result is returned with no entries.
                    this.sunmiPrinter = instance;
                    if (instance != null) {
                        GENESIS.IS_SUNMI_DEVICE = "Y";
                        instance.getPrinter(context, new PrinterSdk.PrinterListen() {
                            @Override
                            public void onDefPrinter(PrinterSdk.Printer printer) {
                                MyPrinter.this.SunmiDefPrinter = printer;
                                try {
                                    MyPrinter.runSendToSunmiPrinter(MyPrinter.this, dataList);
                                } catch (Exception e2) {
                                    // This callback can run after the method has already returned
                                    // res. These entries only appear in an array the caller
                                    // already holds.
                                    res.put(0, "E-0003");
                                    res.put(1, e2.getMessage());
                                }
                            }

                            @Override
                            public void onPrinters(List<PrinterSdk.Printer> printers) {}
                        });
                    }
                }
            } catch (Exception e1) {
                ResultUtils.putError(e1, res, 0, "E-0003", 1);
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            res.put(0, "E-0003");
            res.put(1, e.getMessage());
        }
        return res;
    }

    public String getDocumentLabel(SysPrintTemplate template, DOCHeader header) {
        return getDocumentLabel(template, header, "N");
    }

    public SparseArray<String> printLabelRawBluetooth(String labelBody, String printerAddress) {
        // Encoded as UTF-8, the same as the network label overload.
        return printLabelRawBluetooth(labelBody.getBytes(StandardCharsets.UTF_8), printerAddress);
    }

    public String getPriceLabel(SysPrintTemplate template, STKMaster master, STKPrice price) {
        return getPriceLabel(template, master, price, "N");
    }

    public StringBuilder Daily_Z_Reading_Slip(boolean reprint, documentDB docDB, stockDB stkDB, POSTillMaster tillMaster,
            SysBranch branch, List<POSPayout> payouts, List<POSPayout> payIns, List<POSTillPickup> pickups, double cashCounted) {
        // The report is built from the till, branch and cash data first, and then laid out as a
        // slip.
        return Daily_Z_Reading_Slip(PRINTER_PLAIN_PRINT, buildDailyZReport(docDB, stkDB, tillMaster, branch, payouts, payIns, pickups, cashCounted));
    }

    /**
     * Prints a report slip built off the main thread (daily Z reading or till report) on the slip
     * printer, or on the cage printer when toCage is set; the job is named after the report.
     */
    public SparseArray<String> TRY_PRINT(boolean dailyZ, boolean toCage, StringBuilder data) {
        String jobName = dailyZ ? "DAILY-Z" : "TILL-REPORT";
        return toCage ? PrintCage(null, jobName, data) : PrintSlip(null, jobName, data);
    }

    /** Prints a report slip on the slip printer. */
    public SparseArray<String> PrintReport(StringBuilder slip) {
        return PrintSlip(null, "REPORT", slip);
    }
}
