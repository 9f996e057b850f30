package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.ap80.AP80PrintHelper;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class MyPrinter {
    /**
     * Result convention used by every print method here: key 0 holds "0" on success or "EX" on
     * error, and key 1 holds the message shown to the user.
     */
    private static final ExecutorService SLIP_PRINT_EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final hubDB myDB;

    private final boolean PRINTER_CASH_DRAWER;

    public DevPeripheral SLIP_PRINTER = null;
    private DevPeripheral CAGE_PRINTER = null;
    private DevPeripheral LABEL_PRINTER = null;
    private AP80PrintHelper ap80PrintHelper;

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
                    return Print_Raw_Slip(StrPrint.toString());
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

    public interface PrintResultListener {
        /**
         * Called with the result of a print operation.
         *
         * @param result the printing status for the result
         */
        void onPrintResult(SparseArray<String> result);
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

}
