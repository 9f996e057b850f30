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

}
