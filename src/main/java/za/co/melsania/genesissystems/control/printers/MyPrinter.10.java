package za.co.melsania.genesissystems.control.printers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothConnection;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothPrintersConnections;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPort;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysPrintTemplate;

/**
 * Holds the printer connections (Sunmi service and SDK, USB, serial) for one context, and builds
 * label and report content from the slip printer's DPI, width and characters per line.
 */
public class MyPrinter {

    public SunmiPrinterService woyouService;
    private UsbConnection USB_CON;
    private SerialPort mSerialPort;
    private final Context context;
    private final int SLIP_LINE_CHAR_TOTALS;
    private float SLIP_PRINTER_WIDTH;
    private int SLIP_PRINTER_DPI;
    private final int PRINTER_WAIT_PERIOD;
    public PrinterSdk sunmiPrinter;
    public PrinterSdk.Printer SunmiDefPrinter;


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
            double calculatedVatableSales = report.vatRate > 0 ? vatAmount / (report.vatRate / 100d) : 0.0;
            report.vatableSales = calculatedVatableSales;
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
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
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
            mSerialPort = new SerialPort(new File("/dev/ttyS1"), 115200, 0, true);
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
        return (int) Math.round((((double) mm) * SLIP_PRINTER_DPI) / 25.4f);
    }
}
