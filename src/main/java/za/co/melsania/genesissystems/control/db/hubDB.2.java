package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.vcAppUserAuth;

/**
 * Maps rows of a Cursor into model objects. Each mapper reads columns by name from the row the
 * cursor is already on. None of them moves or closes the cursor, so the caller positions it and
 * owns its lifetime.
 */
public class hubDB {
    /**
     * Builds an app-user-auth record from the current row. It always returns a new object, never
     * null, even if reading stops part way.
     */
    private vcAppUserAuth cursorToAppUserAuth(Cursor cursor) {
        vcAppUserAuth item = new vcAppUserAuth();

        // All reads share one try block, so a throw at any column skips every read after it.
        // Fields read before it keep their values; later ones stay at whatever the model's
        // constructor leaves. Moving a read earlier or later changes which fields survive such a
        // failure.
        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.ServerRecID = Utils.getCursorINT(cursor, "ServerRecID");

            item.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            item.LINK_TYPE = Utils.getCursorString(cursor, "LINK_TYPE");
            item.LINK_TITLE = Utils.getCursorString(cursor, "LINK_TITLE");

            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");

            item.DTODate = Utils.getCursorString(cursor, "DTODATE");
            item.DTOTime = Utils.getCursorString(cursor, "DTOTIME");
            item.DTOUser = Utils.getCursorString(cursor, "DTOUSER");
            item.DTOMacID = Utils.getCursorString(cursor, "DTOMACID");
            item.JOINDATE = Utils.getCursorString(cursor, "JOINDATE");
            item.JOINTIME = Utils.getCursorString(cursor, "JOINTIME");

            item.USERNAME = Utils.getCursorString(cursor, "USERNAME");
            item.APPID = Utils.getCursorString(cursor, "APPID");
            item.APPDESCRIPTION = Utils.getCursorString(cursor, "APPDESCRIPTION");

            item.CUSTOMER_NO = Utils.getCursorString(cursor, "CUSTOMER_NO");
            item.USERCODE = Utils.getCursorString(cursor, "USERCODE");
            item.LAST_OTP = Utils.getCursorString(cursor, "LAST_OTP");
            item.LAST_OTP_TIME = Utils.getCursorString(cursor, "LAST_OTP_TIME");
            item.REQUEST_TYPE = Utils.getCursorString(cursor, "REQUEST_TYPE");
            item.REQUEST_BODY = Utils.getCursorString(cursor, "REQUEST_BODY");
            item.REQUEST_OPTIONS = Utils.getCursorString(cursor, "REQUEST_OPTIONS");
            item.REQUEST_TIME = Utils.getCursorString(cursor, "REQUEST_TIME");
            item.REQUEST_USER = Utils.getCursorString(cursor, "REQUEST_USER");
            item.REQUEST_DEVICE = Utils.getCursorString(cursor, "REQUEST_DEVICE");
            item.REQUEST_RESULT = Utils.getCursorString(cursor, "REQUEST_RESULT");
            item.REQUEST_RESULT_TIME = Utils.getCursorString(cursor, "REQUEST_RESULT_TIME");
            item.REQUEST_RESULT_DEVICE_TOKEN = Utils.getCursorString(cursor, "REQUEST_RESULT_DEVICE_TOKEN");

            item.LAST_OTP_DEVICE = Utils.getCursorString(cursor, "LAST_OTP_DEVICE");
            item.LAST_LATITUDE = Utils.getCursorString(cursor, "LAST_LATITUDE");
            item.LAST_LONGITUDE = Utils.getCursorString(cursor, "LAST_LONGITUDE");
            item.REQUEST_VALUE = Utils.getCursorString(cursor, "REQUEST_VALUE");
            item.REQUEST_GENESIS_NO = Utils.getCursorINT(cursor, "REQUEST_GENESIS_NO");
        } catch (Exception ex) {
            // The tag is the same in every mapper, so the log line carries only the exception
            // message, not which mapper or column failed. The exception is not rethrown, and the
            // caller gets the partly filled item.
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    /**
     * Manufacturer and transaction-type rows are read from the same three columns, RECID, CODE and
     * NAME, into different model types.
     */
    private BlueLabelManufacturer cursorToBlueLabelManufacturer(Cursor cursor) {
        BlueLabelManufacturer item = new BlueLabelManufacturer();

        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.CODE = Utils.getCursorString(cursor, "CODE");
            item.NAME = Utils.getCursorString(cursor, "NAME");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    private BlueLabelTransType cursorToBlueLabelType(Cursor cursor) {
        BlueLabelTransType item = new BlueLabelTransType();

        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.CODE = Utils.getCursorString(cursor, "CODE");
            item.NAME = Utils.getCursorString(cursor, "NAME");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    private BlueLabelVoucher cursorToBlueLabelVoucher(Cursor cursor) {
        BlueLabelVoucher item = new BlueLabelVoucher();

        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.CODE = Utils.getCursorString(cursor, "CODE");
            item.NAME = Utils.getCursorString(cursor, "NAME");
            // VALUE is the only numeric voucher column besides RECID and is read as a double. The
            // rest are strings.
            item.VALUE = Utils.getCursorDouble(cursor, "VALUE");
            item.MANUFACTURER = Utils.getCursorString(cursor, "MANUFACTURER");
            item.CATEGORY_CODE = Utils.getCursorString(cursor, "CATEGORY_CODE");
            item.CATEGORY_DESC = Utils.getCursorString(cursor, "CATEGORY_DESC");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    /**
     * This mapper reads the widest row. Each column is looked up by the exact name written here,
     * so renaming a column in the query means renaming it here as well.
     */
    private BlueMeterStock cursorToBlueMeterStock(Cursor cursor) {
        BlueMeterStock item = new BlueMeterStock();

        try {
            // PAID is read before RECID, so it stays set even if any later read fails.
            item.PAID = Utils.getCursorString(cursor, "PAID");

            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.Branch = Utils.getCursorString(cursor, "BRANCH");
            item.TXTP = Utils.getCursorString(cursor, "TXTP");

            item.DocNo = Utils.getCursorString(cursor, "DOCNO");

            // TransRef is read as an int. Token units, tariff-block amounts and costs below are
            // kept as strings in their stored form. Only the totals at the end are read as
            // doubles.
            item.TransRef = Utils.getCursorINT(cursor, "TransRef");
            item.Reference = Utils.getCursorString(cursor, "Reference");
            item.SessionID = Utils.getCursorString(cursor, "SessionID");
            item.Amount = Utils.getCursorDouble(cursor, "Amount");
            item.Preformatted_lines = Utils.getCursorString(cursor, "Preformatted_lines");
            item.Notes = Utils.getCursorString(cursor, "Notes");
            item.MeterNum = Utils.getCursorString(cursor, "MeterNum");
            item.CustomerName = Utils.getCursorString(cursor, "CustomerName");
            item.CustomerAddress = Utils.getCursorString(cursor, "CustomerAddress");
            item.CustomerDetails_Name = Utils.getCursorString(cursor, "CustomerDetails_Name");
            item.CustomerDetails_Address = Utils.getCursorString(cursor, "CustomerDetails_Address");
            item.CustomerDetails_StandNumber = Utils.getCursorString(cursor, "CustomerDetails_StandNumber");
            item.CustomerDetails_Area = Utils.getCursorString(cursor, "CustomerDetails_Area");
            item.Track2Data = Utils.getCursorString(cursor, "Track2Data");
            item.SGC = Utils.getCursorString(cursor, "SGC");
            item.TT = Utils.getCursorString(cursor, "TT");
            item.TI = Utils.getCursorString(cursor, "TI");
            item.KRN = Utils.getCursorString(cursor, "KRN");
            item.ALG = Utils.getCursorString(cursor, "ALG");
            item.Utility = Utils.getCursorString(cursor, "Utility");

            item.TaxInvoiceNumber = Utils.getCursorString(cursor, "TaxInvoiceNumber");

            item.ReceiptNumber = Utils.getCursorString(cursor, "ReceiptNumber");
            item.TariffName = Utils.getCursorString(cursor, "TariffName");
            item.AccountNumber = Utils.getCursorString(cursor, "AccountNumber");
            item.ReceiptHeading = Utils.getCursorString(cursor, "ReceiptHeading");
            item.DateTime = Utils.getCursorString(cursor, "DateTime");
            item.Reprint = Utils.getCursorString(cursor, "Reprint");

            item.Token_Number = Utils.getCursorString(cursor, "Token_Number");
            item.Token_Units = Utils.getCursorString(cursor, "Token_Units");
            item.Token_UnitType = Utils.getCursorString(cursor, "Token_UnitType");
            item.Token_IncludedFreeUnits = Utils.getCursorString(cursor, "Token_IncludedFreeUnits");
            item.Token_ResourceType = Utils.getCursorString(cursor, "Token_ResourceType");
            item.Token_Receipt = Utils.getCursorString(cursor, "Token_Receipt");

            item.Token_Date = Utils.getCursorString(cursor, "Token_Date");
            item.Token_Desc = Utils.getCursorString(cursor, "Token_Desc");
            item.Token_Tariff = Utils.getCursorString(cursor, "Token_Tariff");
            item.Token_TariffName = Utils.getCursorString(cursor, "Token_TariffName");
            item.Token_ReceiptRef = Utils.getCursorString(cursor, "Token_ReceiptRef");
            item.Token_ReceiptNumber = Utils.getCursorString(cursor, "Token_ReceiptNumber");
            item.Token_SortOrder = Utils.getCursorString(cursor, "Token_SortOrder");

            item.Token_TariffBlock1_Amount = Utils.getCursorString(cursor, "Token_TariffBlock1_Amount");
            item.Token_TariffBlock1_Units = Utils.getCursorString(cursor, "Token_TariffBlock1_Units");
            item.Token_TariffBlock1_CostPerUnit = Utils.getCursorString(cursor, "Token_TariffBlock1_CostPerUnit");
            item.Token_TariffBlock1_Desc = Utils.getCursorString(cursor, "Token_TariffBlock1_Desc");

            item.Token_TariffBlock2_Amount = Utils.getCursorString(cursor, "Token_TariffBlock2_Amount");
            item.Token_TariffBlock2_Units = Utils.getCursorString(cursor, "Token_TariffBlock2_Units");
            item.Token_TariffBlock2_CostPerUnit = Utils.getCursorString(cursor, "Token_TariffBlock2_CostPerUnit");
            item.Token_TariffBlock2_Desc = Utils.getCursorString(cursor, "Token_TariffBlock2_Desc");

            item.Token_TariffBlock3_Amount = Utils.getCursorString(cursor, "Token_TariffBlock3_Amount");
            item.Token_TariffBlock3_Units = Utils.getCursorString(cursor, "Token_TariffBlock3_Units");
            item.Token_TariffBlock3_CostPerUnit = Utils.getCursorString(cursor, "Token_TariffBlock3_CostPerUnit");
            item.Token_TariffBlock3_Desc = Utils.getCursorString(cursor, "Token_TariffBlock3_Desc");

            // The BSSTToken tariff blocks have no Desc column, unlike the Token tariff blocks
            // above.
            item.BSSTToken_Number = Utils.getCursorString(cursor, "BSSTToken_Number");
            item.BSSTToken_Receipt = Utils.getCursorString(cursor, "BSSTToken_Receipt");
            item.BSSTToken_Desc = Utils.getCursorString(cursor, "BSSTToken_Desc");
            item.BSSTToken_Units = Utils.getCursorString(cursor, "BSSTToken_Units");
            item.BSSTToken_UnitType = Utils.getCursorString(cursor, "BSSTToken_UnitType");
            item.BSSTToken_ResourceType = Utils.getCursorString(cursor, "BSSTToken_ResourceType");
            item.BSSTToken_TariffName = Utils.getCursorString(cursor, "BSSTToken_TariffName");
            item.BSSTToken_ReceiptRef = Utils.getCursorString(cursor, "BSSTToken_ReceiptRef");
            item.BSSTToken_ReceiptNumber = Utils.getCursorString(cursor, "BSSTToken_ReceiptNumber");
            item.BSSTToken_SortOrder = Utils.getCursorString(cursor, "BSSTToken_SortOrder");

            item.BSSTToken_TariffBlock1_Amount = Utils.getCursorString(cursor, "BSSTToken_TariffBlock1_Amount");
            item.BSSTToken_TariffBlock1_Units = Utils.getCursorString(cursor, "BSSTToken_TariffBlock1_Units");
            item.BSSTToken_TariffBlock1_CostPerUnit = Utils.getCursorString(cursor, "BSSTToken_TariffBlock1_CostPerUnit");
            item.BSSTToken_TariffBlock2_Amount = Utils.getCursorString(cursor, "BSSTToken_TariffBlock2_Amount");
            item.BSSTToken_TariffBlock2_Units = Utils.getCursorString(cursor, "BSSTToken_TariffBlock2_Units");
            item.BSSTToken_TariffBlock2_CostPerUnit = Utils.getCursorString(cursor, "BSSTToken_TariffBlock2_CostPerUnit");
            item.BSSTToken_TariffBlock3_Amount = Utils.getCursorString(cursor, "BSSTToken_TariffBlock3_Amount");
            item.BSSTToken_TariffBlock3_Units = Utils.getCursorString(cursor, "BSSTToken_TariffBlock3_Units");
            item.BSSTToken_TariffBlock3_CostPerUnit = Utils.getCursorString(cursor, "BSSTToken_TariffBlock3_CostPerUnit");

            item.Debt_Reason = Utils.getCursorString(cursor, "Debt_Reason");
            item.Debt_Remain = Utils.getCursorString(cursor, "Debt_Remain");
            item.Debt_Receipt = Utils.getCursorString(cursor, "Debt_Receipt");
            item.Debt_AccountNumber = Utils.getCursorString(cursor, "Debt_AccountNumber");
            item.Debt_Tariff_Name = Utils.getCursorString(cursor, "Debt_Tariff_Name");
            item.Debt_Tariff_Desc = Utils.getCursorString(cursor, "Debt_Tariff_Desc");

            item.Fixed_Reason = Utils.getCursorString(cursor, "Fixed_Reason");
            item.Fixed_Receipt = Utils.getCursorString(cursor, "Fixed_Receipt");
            item.Fixed_ReceiptNumber = Utils.getCursorString(cursor, "Fixed_ReceiptNumber");
            item.Fixed_AccountNumber = Utils.getCursorString(cursor, "Fixed_AccountNumber");
            item.Fixed_Tariff_Name = Utils.getCursorString(cursor, "Fixed_Tariff_Name");
            item.Fixed_Tariff_Desc = Utils.getCursorString(cursor, "Fixed_Tariff_Desc");

            item.CustMsg = Utils.getCursorString(cursor, "CustMsg");

            item.VatNo = Utils.getCursorString(cursor, "VatNo");
            item.Operator = Utils.getCursorString(cursor, "Operator");
            item.Processor = Utils.getCursorString(cursor, "Processor");

            // The numeric columns are read last, after all the string columns. A failure in any
            // string read leaves every one of these at its default.
            item.TransactionTypeId = Utils.getCursorINT(cursor, "TransactionTypeId");
            item.Min = Utils.getCursorDouble(cursor, "Min");
            item.Max = Utils.getCursorDouble(cursor, "Max");

            item.Token_Amount = Utils.getCursorDouble(cursor, "Token_Amount");
            item.Token_Tax = Utils.getCursorDouble(cursor, "Token_Tax");
            item.BSSTToken_Amount = Utils.getCursorDouble(cursor, "BSSTToken_Amount");
            item.Debt_Amount = Utils.getCursorDouble(cursor, "Debt_Amount");
            item.Debt_Tax = Utils.getCursorDouble(cursor, "Debt_Tax");
            item.Fixed_Amount = Utils.getCursorDouble(cursor, "Fixed_Amount");
            item.Fixed_Tax = Utils.getCursorDouble(cursor, "Fixed_Tax");

        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    /**
     * Builds a stock item from the current row. The same rules on partial reads apply as in the
     * other mappers.
     */
    private BlueStock cursorToBlueStock(Cursor cursor) {
        BlueStock item = new BlueStock();

        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.Branch = Utils.getCursorString(cursor, "BRANCH");
            item.TXTP = Utils.getCursorString(cursor, "TXTP");
            item.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            item.PAID = Utils.getCursorString(cursor, "PAID");
            item.Manufacturer = Utils.getCursorString(cursor, "MANUFACTURER");
            item.CategoryCode = Utils.getCursorString(cursor, "CATEGORY_CODE");
            item.CategoryDescription = Utils.getCursorString(cursor, "CATEGORY_DESC");
            item.ExternalMerchant = Utils.getCursorString(cursor, "ExternalMerchant");

            item.TransRef = Utils.getCursorINT(cursor, "TransRef");
            item.StockID = Utils.getCursorString(cursor, "StockID");
            item.Reference = Utils.getCursorString(cursor, "Reference");
            item.ProductName = Utils.getCursorString(cursor, "ProductName");
            item.PIN = Utils.getCursorString(cursor, "PIN");
            // Amount here is read as a float, while the meter-stock mapper reads its Amount as a
            // double.
            item.Amount = Utils.getCursorFloat(cursor, "Amount");
            // Column and field names differ here: SerialNo fills Serial and Barcode fills BarCode.
            item.Serial = Utils.getCursorString(cursor, "SerialNo");
            item.Ref = Utils.getCursorINT(cursor, "Ref");
            item.Date = Utils.getCursorString(cursor, "Date");
            item.BarCode = Utils.getCursorString(cursor, "Barcode");
            item.Reprint = Utils.getCursorString(cursor, "Reprint");
            item.SessionID = Utils.getCursorString(cursor, "SessionID");

            item.TextHeader = Utils.getCursorString(cursor, "TextHeader");
            item.TextBody = Utils.getCursorString(cursor, "TextBody");
            item.TextHelp = Utils.getCursorString(cursor, "TextHelp");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }

    /**
     * Builds an area record from the current row. Missing or failing columns leave the remaining
     * fields at their defaults.
     */
    private DEBArea cursorToDEBArea(Cursor cursor) {
        DEBArea item = new DEBArea();

        try {
            // This model's key field is recID, while the other models use RecID. Both are filled
            // from the RECID column.
            item.recID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.AREA = Utils.getCursorString(cursor, "AREA");
            item.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            item.Suburb = Utils.getCursorString(cursor, "SUBURB");
            item.Telephone = Utils.getCursorString(cursor, "TELEPHONE");
            item.PostCodeBox = Utils.getCursorString(cursor, "POSTCODEBOX");
            item.PostCodeStr = Utils.getCursorString(cursor, "POSTCODESTR");
            // Exclusive and inclusive delivery charges are read as two separate floats. Nothing
            // here derives one from the other.
            item.DelChargeExcl = Utils.getCursorFloat(cursor, "DELCHARGEEXCL");
            item.DelChargeIncl = Utils.getCursorFloat(cursor, "DELCHARGEINCL");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }
        return item;
    }

    /**
     * Builds a display record from the current row.
     */
    private DisplayDeckDisplay cursorToDisplayDeckDisplay(Cursor cursor) {
        DisplayDeckDisplay item = new DisplayDeckDisplay();

        try {
            item.recID = Utils.getCursorINT(cursor, "RECID");
            item.HARDWAREID = Utils.getCursorString(cursor, "HARDWAREID");
            item.NAME = Utils.getCursorString(cursor, "NAME");
            // DEVICEID is read as an int, while HARDWAREID is kept as a string.
            item.DEVICEID = Utils.getCursorINT(cursor, "DEVICEID");
            item.ORIENTATION = Utils.getCursorString(cursor, "ORIENTATION");
            item.TOKEN = Utils.getCursorString(cursor, "TOKEN");
            item.TOKEN_DTO = Utils.getCursorString(cursor, "TOKEN_DTO");
        } catch (Exception ex) {
            android.util.Log.e("SQLDB", ex.getMessage());
        }

        return item;
    }
    
}
