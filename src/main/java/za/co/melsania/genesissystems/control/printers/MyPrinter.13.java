package za.co.melsania.genesissystems.control.printers;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import unnamed.BitmapPost;
import unnamed.Checks;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class MyPrinter {

    // Allows network access on the calling thread for raw socket printing
    private static final StrictMode.ThreadPolicy NETWORK_POLICY = new StrictMode.ThreadPolicy.Builder().permitAll()
            .build();

    public PrinterSdk.Printer SunmiDefPrinter;
    public PrinterSdk sunmiPrinter;
    public SunmiPrinterService woyouService;
    public final InnerResultCallback callback;
    private final Context context;
    private final UsbManager usbManager;
    private final boolean PRINTER_PLAIN_PRINT;
    private final boolean PRINTER_CUT_PAPER;
    public String PRINT_CHARSET;
    private final boolean SLIP_ADD_LOGO;

    private final int SLIP_LINE_CHAR_TOTALS;
    private float SLIP_PRINTER_WIDTH;
    private int SLIP_PRINTER_DPI;
    private final int PRINTER_WAIT_PERIOD;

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

    public interface PrintResultListener {
        void onPrintResult(SparseArray<String> result);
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
            new Handler(Looper.getMainLooper()).post(new BitmapPost(this, finalCommands, (byte) 1));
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
            PrinterSdk sunmiPrinter = this.sunmiPrinter;
            if (sunmiPrinter != null) {
                // The device is marked as a Sunmi device before any printer has been found.
                GENESIS.IS_SUNMI_DEVICE = "Y";
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        MyPrinter myPrinter = MyPrinter.this;
                        // The printer found here is cached, so the next call takes the direct
                        // SunmiDefPrinter path without another lookup.
                        myPrinter.SunmiDefPrinter = printer;
                        try {
                            MyPrinter.runSendToSunmiPrinter(myPrinter, dataList);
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
                                MyPrinter myPrinter = MyPrinter.this;
                                myPrinter.SunmiDefPrinter = printer;
                                try {
                                    MyPrinter.runSendToSunmiPrinter(myPrinter, dataList);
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
        return Daily_Z_Reading_Slip(reprint, buildDailyZReport(docDB, stkDB, tillMaster, branch, payouts, payIns, pickups, cashCounted));
    }
}
