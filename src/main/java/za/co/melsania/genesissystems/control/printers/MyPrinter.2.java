package za.co.melsania.genesissystems.control.printers;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.util.SparseArray;
import java.util.Date;
import java.util.List;
import unnamed.ResultUtils;
import unnamed.AnchorTypes;
import androidx.core.content.ContextCompat;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.printers.usb.USBEscPosPrintHandler;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class MyPrinter {
    private final Context context;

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
                                        String sx = "Nothing found to print";
                                        Log.e("MY-PRINTER", sx);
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
            ContextCompat.registerReceiver(context, usbReceiver, filter, 2);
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
                                            String sx = "Nothing found to print";
                                            Log.e("MY-PRINTER", sx);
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
            ContextCompat.registerReceiver(context, usbReceiver, filter, 2);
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
        printer._lambda$Print_Web$0(jobName, data);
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
        String FW_Cf = AnchorTypes.orientationCommand("^FW", Rotation);
        if (Data.contains("^FWN") || Data.contains("^FWR") || Data.contains("^FWI") || Data.contains("^FWB")) {
            return Data.replaceAll("\\^FW[NRIB]", FW_Cf);
        } else {
            // When there is no orientation yet, the command is placed right after the first ^XA,
            // spaced by appendParts, and the rest of the data is trimmed. Data without ^XA comes
            // back unchanged.
            int Index = Data.indexOf("^XA");
            if (Index >= 0) {
                StringBuilder Body = new StringBuilder(Data.substring(0, Index + 3));
                AnchorTypes.appendParts(" ", FW_Cf, " ", Body);
                return Body.append(Data.substring(Index + 3).trim()).toString();
            }
            return Data;
        }
    }

    public static void runPrintSlip(MyPrinter printer, StringBuilder slip, PrintResultListener listener, MyAppActivity activity) {
        printer._lambda$PrintSlip$0(slip, listener, activity);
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
        _lambda$notifyListener$0(listener, Response);
    }
}
