package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;

/**
 * Maps rows from a database Cursor onto the till, pickup, supervisor, peripheral, print job and
 * report template models. Each mapper reads only the row the cursor is on now and never moves or
 * closes the cursor, so the caller must position it first and still owns it afterwards.
 */
public class hubDB {

    /**
     * Builds one POSTillMaster from the current row. A new object is made on every call, so the
     * caller can keep or change it without touching other results. A non-null object is always
     * returned, even when a read fails partway through.
     */
    private POSTillMaster cursorToPOSTillMaster(Cursor cursor) {
        POSTillMaster myLookupObject = new POSTillMaster();

        try {
            myLookupObject.RecID = Utils.getCursorINT(cursor, "RECID");
            myLookupObject.DATEOPEN = Utils.getCursorString(cursor, "DATEOPEN");
            myLookupObject.TIMEOPEN = Utils.getCursorString(cursor, "TIMEOPEN");
            myLookupObject.DATECLOSE = Utils.getCursorString(cursor, "DATECLOSE");
            myLookupObject.TIMECLOSE = Utils.getCursorString(cursor, "TIMECLOSE");
            myLookupObject.CO = Utils.getCursorString(cursor, "CO");
            myLookupObject.Branch = Utils.getCursorString(cursor, "BRANCH");
            myLookupObject.TILLNO = Utils.getCursorString(cursor, "TILLNO");
            myLookupObject.UNLOCKKEY = Utils.getCursorString(cursor, "UNLOCKKEY");
            myLookupObject.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            myLookupObject.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            myLookupObject.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            myLookupObject.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            myLookupObject.NAME = Utils.getCursorString(cursor, "NAME");
            myLookupObject.STATUS = Utils.getCursorString(cursor, "STATUS");
            myLookupObject.DOCPREFIX = Utils.getCursorString(cursor, "DOCPREFIX");
            // CASHUPNO is read as a long here, while cursorToPOSTillPickup reads its CASHUPNO
            // column as an int. Keep the getter in line with the field type if either side
            // changes.
            myLookupObject.CASHUPNO = Utils.getCursorLONG(cursor, "CASHUPNO");
            myLookupObject.VOIDCOUNT = Utils.getCursorINT(cursor, "VOIDCOUNT");
            myLookupObject.ExpressCallTime = Utils.getCursorINT(cursor, "EXPRESSCALLTIME");
            myLookupObject.TENDERCODE1 = Utils.getCursorString(cursor, "TENDERCODE1");
            myLookupObject.TENDERCODE2 = Utils.getCursorString(cursor, "TENDERCODE2");
            myLookupObject.TENDERCODE3 = Utils.getCursorString(cursor, "TENDERCODE3");
            myLookupObject.TENDERCODE4 = Utils.getCursorString(cursor, "TENDERCODE4");
            myLookupObject.TENDERFORM1 = Utils.getCursorString(cursor, "TENDERFORM1");
            myLookupObject.TENDERFORM2 = Utils.getCursorString(cursor, "TENDERFORM2");
            myLookupObject.TENDERFORM3 = Utils.getCursorString(cursor, "TENDERFORM3");
            myLookupObject.TENDERFORM4 = Utils.getCursorString(cursor, "TENDERFORM4");
            myLookupObject.LASTCASHUPDATE = Utils.getCursorString(cursor, "LASTCASHUPDATE");
            myLookupObject.LASTCASHUPTIME = Utils.getCursorString(cursor, "LASTCASHUPTIME");
            myLookupObject.LASTTXTP = Utils.getCursorString(cursor, "LASTTXTP");
            myLookupObject.LASTDOCNO = Utils.getCursorString(cursor, "LASTDOCNO");
            myLookupObject.TILLMESSAGE = Utils.getCursorString(cursor, "TILLMESSAGE");
            myLookupObject.SEALNO = Utils.getCursorString(cursor, "SEALNO");
            myLookupObject.SEALSECURITY = Utils.getCursorString(cursor, "SEALSECURITY");
            myLookupObject.RELIEFTILL = Utils.getCursorString(cursor, "RELIEFTILL");
            myLookupObject.RETURNVOUCHERS = Utils.getCursorString(cursor, "RETURNVOUCHERS");
            myLookupObject.AdminTill = Utils.getCursorString(cursor, "ADMINTILL");
            myLookupObject.DefaultName = Utils.getCursorString(cursor, "DEFAULTNAME");
            myLookupObject.SysLock = Utils.getCursorString(cursor, "SYSLOCK");
            myLookupObject.ParkSalesOnly = Utils.getCursorString(cursor, "PARKSALESONLY");
            myLookupObject.ExpressTill = Utils.getCursorString(cursor, "EXPRESSTILL");
            myLookupObject.ExpressStatus = Utils.getCursorString(cursor, "EXPRESSSTATUS");
            myLookupObject.ExpressCallTill = Utils.getCursorString(cursor, "EXPRESSCALLTILL");
            myLookupObject.TellerTill = Utils.getCursorString(cursor, "TELLERTILL");
            myLookupObject.WalletKey = Utils.getCursorString(cursor, "WALLETKEY");

            // Money amounts and the tender counts below are all read as doubles, including the
            // *COUNT columns.
            myLookupObject.OPENFLOAT = Utils.getCursorDouble(cursor, "OPENFLOAT");
            myLookupObject.CLOSEFLOAT = Utils.getCursorDouble(cursor, "CLOSEFLOAT");
            myLookupObject.CASH = Utils.getCursorDouble(cursor, "CASH");
            myLookupObject.CHEQUES = Utils.getCursorDouble(cursor, "CHEQUES");
            myLookupObject.CREDITCARDS = Utils.getCursorDouble(cursor, "CREDITCARDS");
            myLookupObject.VOUCHERS = Utils.getCursorDouble(cursor, "VOUCHERS");
            myLookupObject.TRANSFERS = Utils.getCursorDouble(cursor, "TRANSFERS");
            myLookupObject.TENDERAMOUNT1 = Utils.getCursorDouble(cursor, "TENDERAMOUNT1");
            myLookupObject.TENDERAMOUNT2 = Utils.getCursorDouble(cursor, "TENDERAMOUNT2");
            myLookupObject.TENDERAMOUNT3 = Utils.getCursorDouble(cursor, "TENDERAMOUNT3");
            myLookupObject.TENDERAMOUNT4 = Utils.getCursorDouble(cursor, "TENDERAMOUNT4");
            myLookupObject.CASHCOUNT = Utils.getCursorDouble(cursor, "CASHCOUNT");
            myLookupObject.CHEQUESCOUNT = Utils.getCursorDouble(cursor, "CHEQUESCOUNT");
            myLookupObject.CREDITCARDSCOUNT = Utils.getCursorDouble(cursor, "CREDITCARDSCOUNT");
            myLookupObject.VOUCHERSCOUNT = Utils.getCursorDouble(cursor, "VOUCHERSCOUNT");
            myLookupObject.TRANSFERSCOUNT = Utils.getCursorDouble(cursor, "TRANSFERSCOUNT");
            myLookupObject.TENDER1COUNT = Utils.getCursorDouble(cursor, "TENDER1COUNT");
            myLookupObject.TENDER2COUNT = Utils.getCursorDouble(cursor, "TENDER2COUNT");
            myLookupObject.TENDER3COUNT = Utils.getCursorDouble(cursor, "TENDER3COUNT");
            myLookupObject.TENDER4COUNT = Utils.getCursorDouble(cursor, "TENDER4COUNT");
            myLookupObject.PICKUPS = Utils.getCursorDouble(cursor, "PICKUPS");
            myLookupObject.PAYOUTS = Utils.getCursorDouble(cursor, "PAYOUTS");
            myLookupObject.DEFAULTFLOAT = Utils.getCursorDouble(cursor, "DEFAULTFLOAT");
            myLookupObject.ROUNDINGUP = Utils.getCursorDouble(cursor, "ROUNDINGUP");
            myLookupObject.ROUNDINGDOWN = Utils.getCursorDouble(cursor, "ROUNDINGDOWN");
            myLookupObject.CASHCOUNTGROSS = Utils.getCursorDouble(cursor, "CASHCOUNTGROSS");
            myLookupObject.MANDISCOUNT = Utils.getCursorDouble(cursor, "MANDISCOUNT");
            myLookupObject.MANTOTAL = Utils.getCursorDouble(cursor, "MANTOTAL");
            myLookupObject.UnderOver = Utils.getCursorDouble(cursor, "UNDEROVER");
            myLookupObject.Wallets = Utils.getCursorDouble(cursor, "WALLETS");
            myLookupObject.WalletsCount = Utils.getCursorDouble(cursor, "WALLETSCOUNT");
            // Column keys are passed exactly as written, so mixed-case names such as BioID and
            // EndPointURL stay as they are here. Renaming a column means changing the key string
            // too.
            myLookupObject.BioID = Utils.getCursorINT(cursor, "BioID");
            myLookupObject.CASHDEVICE = Utils.getCursorString(cursor, "CASHDEVICE");
            myLookupObject.CASHIERID = Utils.getCursorString(cursor, "CASHIERID");
            myLookupObject.EndPointURL = Utils.getCursorString(cursor, "EndPointURL");
            myLookupObject.OFFLINETILL = Utils.getCursorString(cursor, "OFFLINETILL");
            myLookupObject.COFTILLNO = Utils.getCursorString(cursor, "COFTILLNO");
            myLookupObject.OTLLICKEY = Utils.getCursorString(cursor, "OTLLICKEY");

        } catch (Exception e) {
            // Any failure stops the remaining reads, and every field after the failing one keeps
            // the value the new object started with. Because of this, the order of the reads
            // decides which fields can still be filled when a row is only partly readable.
            Log.e("SQLDB", e.getMessage());
        }

        // Returned whether or not the try block finished, so callers get an object rather than
        // null on a failed read.
        return myLookupObject;
    }

    /**
     * Builds one POSTillPickup from the current row. On failure it follows the same partial-fill
     * rule as the till master mapper.
     */
    private POSTillPickup cursorToPOSTillPickup(Cursor cursor) {
        POSTillPickup mySalesHeader = new POSTillPickup();

        try {

            mySalesHeader.RECID = Utils.getCursorINT(cursor, "RECID");
            mySalesHeader.CO = Utils.getCursorString(cursor, "CO");
            mySalesHeader.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            mySalesHeader.PICKUPDATE = Utils.getCursorString(cursor, "PICKUPDATE");
            mySalesHeader.PICKUPTIME = Utils.getCursorString(cursor, "PICKUPTIME");
            mySalesHeader.TILLNO = Utils.getCursorString(cursor, "TILLNO");
            // Read as an int here, unlike the long read of CASHUPNO in the till master mapper.
            mySalesHeader.CASHUPNO = Utils.getCursorINT(cursor, "CASHUPNO");
            mySalesHeader.CASH = Utils.getCursorDouble(cursor, "CASH");
            mySalesHeader.CHEQUES = Utils.getCursorDouble(cursor, "CHEQUES");
            mySalesHeader.CREDITCARDS = Utils.getCursorDouble(cursor, "CREDITCARDS");
            mySalesHeader.VOUCHERS = Utils.getCursorDouble(cursor, "VOUCHERS");
            mySalesHeader.TRANSFERS = Utils.getCursorDouble(cursor, "TRANSFERS");
            mySalesHeader.TENDERAMOUNT1 = Utils.getCursorDouble(cursor, "TENDERAMOUNT1");
            mySalesHeader.TENDERAMOUNT2 = Utils.getCursorDouble(cursor, "TENDERAMOUNT2");
            mySalesHeader.TENDERAMOUNT3 = Utils.getCursorDouble(cursor, "TENDERAMOUNT3");
            mySalesHeader.TENDERAMOUNT4 = Utils.getCursorDouble(cursor, "TENDERAMOUNT4");
            mySalesHeader.CASHOFFICETILL = Utils.getCursorString(cursor, "CASHOFFICETILL");

            // These column keys are mixed case, unlike the upper-case keys above.
            mySalesHeader.PickUpNotes = Utils.getCursorDouble(cursor, "PickUpNotes");
            mySalesHeader.PickUpCoins = Utils.getCursorDouble(cursor, "PickUpCoins");
            mySalesHeader.Wallets = Utils.getCursorDouble(cursor, "Wallets");
            mySalesHeader.COFTILLNO = Utils.getCursorString(cursor, "COFTILLNO");
            mySalesHeader.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            mySalesHeader.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            mySalesHeader.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            mySalesHeader.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return mySalesHeader;
    }

    /**
     * Builds one audit line for a supervisor request. ReqNo, LineNo, RollNo and NewRollNo are read
     * as ints, and quantities and prices are read as doubles. The original values sit beside the
     * New* values, so both stay on the same record.
     */
    private POSTillSuperReqAudit cursorToPOSTillSuperReqAudit(Cursor cursor) {
        POSTillSuperReqAudit mySalesHeader = new POSTillSuperReqAudit();

        try {

            mySalesHeader.RECID = Utils.getCursorINT(cursor, "RECID");
            mySalesHeader.CO = Utils.getCursorString(cursor, "CO");
            mySalesHeader.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            mySalesHeader.ReqNo = Utils.getCursorINT(cursor, "ReqNo");
            mySalesHeader.TxTp = Utils.getCursorString(cursor, "TxTp");
            mySalesHeader.DocNo = Utils.getCursorString(cursor, "DocNo");
            mySalesHeader.Account = Utils.getCursorString(cursor, "Account");
            mySalesHeader.TillNo = Utils.getCursorString(cursor, "TillNo");
            mySalesHeader.Action = Utils.getCursorString(cursor, "Action");
            mySalesHeader.LineNo = Utils.getCursorINT(cursor, "LineNo");
            mySalesHeader.StockCode = Utils.getCursorString(cursor, "StockCode");
            mySalesHeader.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            mySalesHeader.Description1 = Utils.getCursorString(cursor, "Description1");
            mySalesHeader.Description2 = Utils.getCursorString(cursor, "Description2");
            mySalesHeader.Quantity = Utils.getCursorDouble(cursor, "Quantity");
            mySalesHeader.Price = Utils.getCursorDouble(cursor, "Price");
            mySalesHeader.RollNo = Utils.getCursorINT(cursor, "RollNo");
            mySalesHeader.NewQty = Utils.getCursorDouble(cursor, "NewQty");
            mySalesHeader.NewPrice = Utils.getCursorDouble(cursor, "NewPrice");
            mySalesHeader.NewRollNo = Utils.getCursorINT(cursor, "NewRollNo");

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return mySalesHeader;
    }

    /**
     * Builds one supervisor request header from the current row. Each field is a string except
     * RECID and ReqNo.
     */
    private POSTillSupervisorReq cursorToPOSTillSupervisorReq(Cursor cursor) {
        POSTillSupervisorReq mySalesHeader = new POSTillSupervisorReq();

        try {

            mySalesHeader.RECID = Utils.getCursorINT(cursor, "RECID");
            mySalesHeader.CO = Utils.getCursorString(cursor, "CO");
            mySalesHeader.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            mySalesHeader.ReqNo = Utils.getCursorINT(cursor, "ReqNo");
            mySalesHeader.TxTp = Utils.getCursorString(cursor, "TxTp");
            mySalesHeader.DocNo = Utils.getCursorString(cursor, "DocNo");
            mySalesHeader.Account = Utils.getCursorString(cursor, "Account");
            mySalesHeader.TillNo = Utils.getCursorString(cursor, "TillNo");

            // The request fields come first and the Auth* fields after them. If a read fails, the
            // later authorisation fields are the ones left at their starting values.
            mySalesHeader.TempTableName = Utils.getCursorString(cursor, "TempTableName");
            mySalesHeader.ReqDate = Utils.getCursorString(cursor, "ReqDate");
            mySalesHeader.ReqTime = Utils.getCursorString(cursor, "ReqTime");
            mySalesHeader.ReqUser = Utils.getCursorString(cursor, "ReqUser");
            mySalesHeader.ReqMacID = Utils.getCursorString(cursor, "ReqMacID");
            mySalesHeader.ReqType = Utils.getCursorString(cursor, "ReqType");
            mySalesHeader.ReqNotes = Utils.getCursorString(cursor, "ReqNotes");
            mySalesHeader.Status = Utils.getCursorString(cursor, "Status");

            mySalesHeader.AuthNotes = Utils.getCursorString(cursor, "AuthNotes");
            mySalesHeader.AuthDate = Utils.getCursorString(cursor, "AuthDate");
            mySalesHeader.AuthTime = Utils.getCursorString(cursor, "AuthTime");
            mySalesHeader.AuthUser = Utils.getCursorString(cursor, "AuthUser");
            mySalesHeader.AuthMacID = Utils.getCursorString(cursor, "AuthMacID");

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return mySalesHeader;
    }

    /**
     * Builds one DevPeripheral from the current row. The recID field is filled from the RECID
     * column.
     */
    private DevPeripheral cursorToPeripheral(Cursor cursor) {
        DevPeripheral myPeripheral = new DevPeripheral();

        try {

            myPeripheral.recID = Utils.getCursorINT(cursor, "RECID");
            myPeripheral.SEQ = Utils.getCursorINT(cursor, "SEQ");
            myPeripheral.DEVICE_CODE = Utils.getCursorString(cursor, "DEVICE_CODE");
            myPeripheral.DEVICE_NAME = Utils.getCursorString(cursor, "DEVICE_NAME");
            myPeripheral.DEVICE_TYPE = Utils.getCursorString(cursor, "DEVICE_TYPE");
            myPeripheral.COM_TYPE = Utils.getCursorString(cursor, "COM_TYPE");
            myPeripheral.DEVICE_HOST = Utils.getCursorString(cursor, "DEVICE_HOST");
            myPeripheral.DEVICE_PORT = Utils.getCursorString(cursor, "DEVICE_PORT");

            myPeripheral.DEVICE_MACID = Utils.getCursorString(cursor, "DEVICE_MACID");
            // Product ID, vendor ID and baud rate are read as ints here. The print job mapper
            // reads its matching PRINTER_* columns as strings.
            myPeripheral.DEVICE_PRODUCT_ID = Utils.getCursorINT(cursor, "DEVICE_PRODUCT_ID");
            myPeripheral.DEVICE_VENDOR_ID = Utils.getCursorINT(cursor, "DEVICE_VENDOR_ID");
            myPeripheral.DEVICE_SERIAL_PATH = Utils.getCursorString(cursor, "DEVICE_SERIAL_PATH");
            myPeripheral.DEVICE_BAUD_RATE = Utils.getCursorINT(cursor, "DEVICE_BAUD_RATE");


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return myPeripheral;
    }

    /**
     * Builds one MyPrintJob from the current row. It follows the same partial-fill rule on failure
     * as the other mappers.
     */
    private MyPrintJob cursorToPrintJob(Cursor cursor) {
        MyPrintJob myPrintJob = new MyPrintJob();

        try {

            myPrintJob.RECID = Utils.getCursorINT(cursor, "RECID");
            myPrintJob.CO = Utils.getCursorString(cursor, "CO");
            myPrintJob.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            myPrintJob.JOB_ID = Utils.getCursorString(cursor, "JOB_ID");
            myPrintJob.JOB_STATUS = Utils.getCursorString(cursor, "JOB_STATUS");
            myPrintJob.JOB_TYPE = Utils.getCursorString(cursor, "JOB_TYPE");
            myPrintJob.JOB_STATUS_MESSAGE = Utils.getCursorString(cursor, "JOB_STATUS_MESSAGE");
            myPrintJob.PRINT_BODY = Utils.getCursorString(cursor, "PRINT_BODY");
            myPrintJob.PRINTER_CODE = Utils.getCursorString(cursor, "PRINTER_CODE");
            myPrintJob.PRINTER_TYPE = Utils.getCursorString(cursor, "PRINTER_TYPE");
            myPrintJob.PRINTER_HOST = Utils.getCursorString(cursor, "PRINTER_HOST");
            myPrintJob.PRINTER_PORT = Utils.getCursorString(cursor, "PRINTER_PORT");

            myPrintJob.PRINTER_MACID = Utils.getCursorString(cursor, "PRINTER_MACID");
            // Read as strings, unlike the int reads of the matching DEVICE_* columns in
            // cursorToPeripheral.
            myPrintJob.PRINTER_PRODUCT_ID = Utils.getCursorString(cursor, "PRINTER_PRODUCT_ID");
            myPrintJob.PRINTER_VENDOR_ID = Utils.getCursorString(cursor, "PRINTER_VENDOR_ID");
            myPrintJob.PRINTER_SERIAL_PATH = Utils.getCursorString(cursor, "PRINTER_SERIAL_PATH");
            myPrintJob.PRINTER_BAUD_RATE = Utils.getCursorString(cursor, "PRINTER_BAUD_RATE");

            // WAIT_TIMEOUT and TRIES are the only int reads in this mapper apart from RECID.
            myPrintJob.WAIT_TIMEOUT = Utils.getCursorINT(cursor, "WAIT_TIMEOUT");
            myPrintJob.TRIES = Utils.getCursorINT(cursor, "TRIES");
            myPrintJob.PARAM1 = Utils.getCursorString(cursor, "PARAM1");
            myPrintJob.PARAM2 = Utils.getCursorString(cursor, "PARAM2");
            myPrintJob.PARAM3 = Utils.getCursorString(cursor, "PARAM3");
            myPrintJob.DTO = Utils.getCursorString(cursor, "DTO");


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return myPrintJob;
    }

    /**
     * Builds one ReportTemplate from the current row. The get_report_type flag decides whether the
     * REPORT_TYPE column is read at all.
     */
    private ReportTemplate cursorToReportTemplate(Cursor cursor, boolean get_report_type) {
        ReportTemplate reportTemplate = new ReportTemplate();

        try {

            reportTemplate.RECID = Utils.getCursorINT(cursor, "RECID");
            reportTemplate.CO = Utils.getCursorString(cursor, "CO");
            reportTemplate.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            reportTemplate.DATABASE = Utils.getCursorString(cursor, "DATABASE");
            reportTemplate.DATABASE_SECOND_FILE = Utils.getCursorString(cursor, "DATABASE_SECOND_FILE");
            reportTemplate.PLATFORM = Utils.getCursorString(cursor, "PLATFORM");
            reportTemplate.STYLE = Utils.getCursorString(cursor, "STYLE");
            // When get_report_type is false, REPORT_TYPE is never read and keeps the value the new
            // ReportTemplate starts with. Every other field is read either way.
            if (get_report_type)
                reportTemplate.REPORT_TYPE = Utils.getCursorString(cursor, "REPORT_TYPE");
            reportTemplate.CODE = Utils.getCursorString(cursor, "CODE");
            reportTemplate.NAME = Utils.getCursorString(cursor, "NAME");
            reportTemplate.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            reportTemplate.BASE_TABLE = Utils.getCursorString(cursor, "BASE_TABLE");
            reportTemplate.COLUMNS = Utils.getCursorString(cursor, "COLUMNS");
            reportTemplate.JOINS = Utils.getCursorString(cursor, "JOINS");
            reportTemplate.FILTERS = Utils.getCursorString(cursor, "FILTERS");
            reportTemplate.GROUP_BY = Utils.getCursorString(cursor, "GROUP_BY");
            reportTemplate.ORDER_BY = Utils.getCursorString(cursor, "ORDER_BY");
            reportTemplate.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            reportTemplate.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            reportTemplate.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");

            reportTemplate.IsSystem = Utils.getCursorString(cursor, "IsSystem");
            reportTemplate.PARAM1 = Utils.getCursorString(cursor, "PARAM1");
            reportTemplate.PARAM2 = Utils.getCursorString(cursor, "PARAM2");
            reportTemplate.PARAM3 = Utils.getCursorString(cursor, "PARAM3");
            reportTemplate.PARAM4 = Utils.getCursorString(cursor, "PARAM4");
            reportTemplate.PARAM5 = Utils.getCursorString(cursor, "PARAM5");
            reportTemplate.LABEL_PARAM1 = Utils.getCursorString(cursor, "LABEL_PARAM1");
            reportTemplate.LABEL_PARAM2 = Utils.getCursorString(cursor, "LABEL_PARAM2");
            reportTemplate.LABEL_PARAM3 = Utils.getCursorString(cursor, "LABEL_PARAM3");
            reportTemplate.LABEL_PARAM4 = Utils.getCursorString(cursor, "LABEL_PARAM4");
            reportTemplate.LABEL_PARAM5 = Utils.getCursorString(cursor, "LABEL_PARAM5");
            reportTemplate.GROUP_BY_FILTERS = Utils.getCursorString(cursor, "GROUP_BY_FILTERS");
            reportTemplate.BuildType = Utils.getCursorString(cursor, "BuildType");
            reportTemplate.RawQuery = Utils.getCursorString(cursor, "RawQuery");
            // LIMITS is the only int read in this mapper apart from RECID. Because it is the last
            // read, it is also the first field left at its starting value when any earlier read
            // fails.
            reportTemplate.LIMITS = Utils.getCursorINT(cursor, "LIMITS");

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return reportTemplate;
    }

}
