package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUsers;

/**
 * Insert helpers for the local SQLite tables. Each single-row create* method returns true only
 * when insert() yields a positive row id. A null argument returns false, and any exception is
 * logged under the "SQLDB" tag and also yields false. The list methods return nothing and report
 * failures only to the log.
 */
public class hubDB {

    private SQLiteDatabase database;

    public boolean createAppParam(AppParam newAppParam) {
        try {
            if (newAppParam != null) {
                ContentValues values = new ContentValues();
                values.put("CO", newAppParam.CO);
                // The model's MOD field is stored under the MODCODE column.
                values.put("MODCODE", newAppParam.MOD);
                values.put("ParamNo", newAppParam.ParamNo);
                values.put("ParamName", newAppParam.ParamName);
                values.put("ParamValue", newAppParam.ParamValue);
                values.put("FieldType", newAppParam.FieldType);
                values.put("FieldDetails", newAppParam.FieldDetails);
                values.put("IsSystem", newAppParam.IsSystem);
                values.put("DTODate", GENESIS.dateFormat.format(new Date()));
                values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
                values.put("DTOUser", GENESIS.CURRENT_USERCODE);
                // This goes through getDb() rather than the open() check used by the later
                // methods. insert() returns -1 on failure, so only a positive row id counts as
                // success.
                long insertId = getDb().insert("APPParam", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    public boolean createAppProfile(AppProfile newAppProfile) {
        try {
            if (newAppProfile != null) {
                ContentValues values = new ContentValues();
                values.put("S2SCODE", newAppProfile.S2SCODE);
                values.put("PROFILE_GROUP", newAppProfile.PROFILE_GROUP);
                // Several model fields are stored under different column names: Account goes to
                // DEBTOR, ServerCode to CUSTOMERNO, Name to TITLE, and the Primary_DB_* fields to
                // the DB_* columns.
                values.put("DEBTOR", newAppProfile.Account);
                values.put("APPID", newAppProfile.AppID);
                values.put("CO", newAppProfile.CO);
                values.put("BRANCH", newAppProfile.BRANCH);
                values.put("CUSTOMERNO", newAppProfile.ServerCode);
                values.put("SERVER_PROTOCOL", newAppProfile.ServerProtocol);
                values.put("SERVER_HOST", newAppProfile.ServerHost);
                values.put("TITLE", newAppProfile.Name);
                values.put("DB_HOST", newAppProfile.Primary_DB_HOST);
                values.put("DB_PORT", newAppProfile.Primary_DB_PORT);
                values.put("DB_USER", newAppProfile.Primary_DB_USER);
                values.put("DB_PWD", newAppProfile.Primary_DB_PWD);
                values.put("DB_NAME", newAppProfile.Primary_DB_NAME);
                values.put("DTODate", GENESIS.dateFormat.format(new Date()));
                values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
                // The audit user comes from the profile object itself, not from
                // GENESIS.CURRENT_USERCODE as in createAppParam.
                values.put("DTOUser", newAppProfile.DTOUSER);
                values.put("TEMPLATE_CO", newAppProfile.TEMPLATE_CO);
                values.put("TEMPLATE_BRANCH", newAppProfile.TEMPLATE_BRANCH);
                values.put("LINK_SESSION", newAppProfile.LINK_SESSION);
                long insertId = getDb().insert("APPProfiles", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    public boolean createAppTrigger(AppTrigger newAppTrigger) {
        try {
            if (newAppTrigger != null) {
                ContentValues values = new ContentValues();
                values.put("TASK", newAppTrigger.TASK);
                // A new trigger always starts at zero tries, whatever the passed object holds.
                values.put("TRIES", 0);
                values.put("TASK_ACTION", newAppTrigger.TASK_ACTION);
                values.put("CO", newAppTrigger.CO);
                values.put("BRANCH", newAppTrigger.BRANCH);
                values.put("TXTP", newAppTrigger.TXTP);
                values.put("DOCNO", newAppTrigger.DOCNO);
                values.put("STOCKCODE", newAppTrigger.STOCKCODE);
                values.put("LINKCODE", newAppTrigger.LINKCODE);
                values.put("ACCOUNT", newAppTrigger.ACCOUNT);
                values.put("STATUS", newAppTrigger.STATUS);
                values.put("REQ_DATE", newAppTrigger.REQ_DATE);
                values.put("REQ_TIME", newAppTrigger.REQ_TIME);
                values.put("REQ_USER", newAppTrigger.REQ_USER);
                values.put("RES_DATE", newAppTrigger.RES_DATE);
                values.put("RES_TIME", newAppTrigger.RES_TIME);
                values.put("RES_USER", newAppTrigger.RES_USER);
                values.put("RES_MSG", newAppTrigger.RES_MSG);
                values.put("PARAM_1", newAppTrigger.PARAM_1);
                values.put("PARAM_2", newAppTrigger.PARAM_2);
                values.put("PARAM_3", newAppTrigger.PARAM_3);
                values.put("PARAM_4", newAppTrigger.PARAM_4);
                values.put("PARAM_5", newAppTrigger.PARAM_5);
                values.put("PARAM_6", newAppTrigger.PARAM_6);
                values.put("PARAM_7", newAppTrigger.PARAM_7);
                values.put("PARAM_8", newAppTrigger.PARAM_8);
                values.put("PARAM_9", newAppTrigger.PARAM_9);
                values.put("PARAM_10", newAppTrigger.PARAM_10);
                values.put("SYNC_METHOD", newAppTrigger.SYNC_METHOD);
                // A single DTO column uses the combined GENESIS.DTO format, unlike the split
                // DTODate/DTOTime columns of AppParam and AppProfile.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                long insertId = getDb().insert("AppTrigger", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    /**
     * The audit columns DTODATE, DTOTIME and DTOMACID are copied from the record as given, not
     * stamped with the current time or device here.
     */
    public boolean createAppUser(vcAppUsers newAppUser){
        try {
            // open() is called when the field is null, closed, or already locked by the current
            // thread; otherwise the existing handle is reused. This check runs before the null
            // test below, so a null record still triggers open() before returning false.
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (newAppUser != null) {
                ContentValues values = new ContentValues();
                values.put("ServerRecID", newAppUser.ServerRecID);
                values.put("USERNAME", newAppUser.USERNAME);
                values.put("FULLNAME", newAppUser.FULLNAME);
                values.put("USERPHONE", newAppUser.USERPHONE);
                values.put("USEREMAIL", newAppUser.USEREMAIL);
                values.put("JOINDATE", newAppUser.JOINDATE);
                values.put("JOINTIME", newAppUser.JOINTIME);
                values.put("TEMP_OTP", newAppUser.TEMP_OTP);
                values.put("TEMP_OTP_DTO", newAppUser.TEMP_OTP_DTO);
                values.put("STATUS", newAppUser.STATUS);
                values.put("DTODATE", newAppUser.DTODate);
                values.put("DTOTIME", newAppUser.DTOTime);
                values.put("DTOMACID", newAppUser.DTOMacID);
                values.put("MAIN_DEVICEID", newAppUser.MAIN_DEVICEID);
                long insertId = database.insert("vcAppUsers", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    /**
     * This is a straight field-to-column copy with the same open check and return rule as
     * createAppUser. DTOUSER also comes from the record, not from GENESIS.CURRENT_USERCODE.
     */
    public boolean createAppUserAuth(vcAppUserAuth newAppUserAuth){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (newAppUserAuth != null) {
                ContentValues values = new ContentValues();
                values.put("CO", newAppUserAuth.CO);
                values.put("BRANCH", newAppUserAuth.BRANCH);
                values.put("USERNAME", newAppUserAuth.USERNAME);
                values.put("ACCOUNT", newAppUserAuth.ACCOUNT);
                values.put("LINK_TYPE", newAppUserAuth.LINK_TYPE);
                values.put("LINK_TITLE", newAppUserAuth.LINK_TITLE);
                values.put("APPID", newAppUserAuth.APPID);
                values.put("APPDESCRIPTION", newAppUserAuth.APPDESCRIPTION);
                values.put("CUSTOMER_NO", newAppUserAuth.CUSTOMER_NO);
                values.put("USERCODE", newAppUserAuth.USERCODE);
                values.put("JOINDATE", newAppUserAuth.JOINDATE);
                values.put("JOINTIME", newAppUserAuth.JOINTIME);
                values.put("DTODATE", newAppUserAuth.DTODate);
                values.put("DTOTIME", newAppUserAuth.DTOTime);
                values.put("DTOUSER", newAppUserAuth.DTOUser);
                values.put("DTOMACID", newAppUserAuth.DTOMacID);
                values.put("LAST_OTP", newAppUserAuth.LAST_OTP);
                values.put("LAST_OTP_TIME", newAppUserAuth.LAST_OTP_TIME);
                values.put("REQUEST_TYPE", newAppUserAuth.REQUEST_TYPE);
                values.put("REQUEST_BODY", newAppUserAuth.REQUEST_BODY);
                values.put("REQUEST_OPTIONS", newAppUserAuth.REQUEST_OPTIONS);
                values.put("REQUEST_TIME", newAppUserAuth.REQUEST_TIME);
                values.put("REQUEST_USER", newAppUserAuth.REQUEST_USER);
                values.put("REQUEST_DEVICE", newAppUserAuth.REQUEST_DEVICE);
                values.put("REQUEST_RESULT", newAppUserAuth.REQUEST_RESULT);
                values.put("REQUEST_RESULT_TIME", newAppUserAuth.REQUEST_RESULT_TIME);
                values.put("REQUEST_RESULT_DEVICE_TOKEN", newAppUserAuth.REQUEST_RESULT_DEVICE_TOKEN);
                values.put("ServerRecID", newAppUserAuth.ServerRecID);
                values.put("LAST_OTP_DEVICE", newAppUserAuth.LAST_OTP_DEVICE);
                values.put("LAST_LATITUDE", newAppUserAuth.LAST_LATITUDE);
                values.put("LAST_LONGITUDE", newAppUserAuth.LAST_LONGITUDE);
                values.put("REQUEST_VALUE", newAppUserAuth.REQUEST_VALUE);
                values.put("REQUEST_GENESIS_NO", newAppUserAuth.REQUEST_GENESIS_NO);
                long insertId = database.insert("vcAppUserAuth", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    /**
     * None of the arguments is checked. ContentValues stores a null String as SQL NULL, so
     * rejecting one is left to the table's constraints. The audit user is taken from
     * GENESIS.CURRENT_USERCODE.
     */
    public boolean createAutoReport(String CO, String BRANCH, String REPORT_CODE,String REPORT_TYPE){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            ContentValues values = new ContentValues();
            Date DTODATE = new Date();
            values.put("CO", CO);
            values.put("BRANCH", BRANCH);
            values.put("REPORT_CODE", REPORT_CODE);
            values.put("REPORT_TYPE", REPORT_TYPE);
            // A single Date instance feeds both stamps, so DTODATE and DTOTIME always describe the
            // same instant.
            values.put("DTODATE", GENESIS.dateFormat.format(DTODATE));
            values.put("DTOTIME", GENESIS.timeFormat.format(DTODATE));
            values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
            long insertId = database.insert("AutoReport", null, values);
            if (insertId > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    /**
     * Arguments are unchecked here as well; note the parameter order is usertype first, then
     * usercode.
     */
    public boolean createBiometricUser(String usertype, String usercode){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            ContentValues values = new ContentValues();
            Date DTODATE = new Date();
            values.put("USERCODE", usercode);
            values.put("USERTYPE", usertype);
            values.put("DTODATE", GENESIS.dateFormat.format(DTODATE));
            values.put("DTOTIME", GENESIS.timeFormat.format(DTODATE));
            // DTOMACID records GENESIS.DEVICE_ID, which ties the row to this device.
            values.put("DTOMACID", GENESIS.DEVICE_ID);
            long insertId = database.insert("vcBiometricUsers", null, values);
            if (insertId > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }

    //BlueLabel
    public void createBlueLabelManufacturer(List<BlueLabelManufacturer> records){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // All rows of the list share one transaction, so they commit together at the end
            // rather than as one write per insert.
            database.beginTransaction();
            try {
                // Each record gets its own try, so a bad element (a null entry, for instance) is
                // logged and skipped while the rest still go into the same transaction.
                for (BlueLabelManufacturer record : records) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CODE", record.CODE);
                        values.put("NAME", record.NAME);
                        // DTO is formatted per record, so rows in a long list can carry slightly
                        // different stamps.
                        values.put("DTO", GENESIS.DTO.format(new Date()));
                        database.insert("BlueLabelManufacturer", null, values);
                    } catch (Exception e1) {
                        Log.e("SQLDB", e1.getMessage());
                    }
                }
                // This is reached even when some rows failed, so the commit keeps every row that
                // did insert. insert() reports a constraint failure by returning -1 rather than
                // throwing, and that result is not checked here, so such rows are dropped without
                // a log line.
                database.setTransactionSuccessful();
            } finally {
                // This runs on every path. If records is null, the loop throws before
                // setTransactionSuccessful, so this ends the transaction with nothing kept and the
                // outer catch logs the error. An empty list commits an empty transaction.
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * This follows the same pattern as createBlueLabelManufacturer, writing CODE and NAME into
     * BlueLabelTransType.
     */
    public void createBlueLabelType(List<BlueLabelTransType> records){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.beginTransaction();
            try {
                for (BlueLabelTransType record : records) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CODE", record.CODE);
                        values.put("NAME", record.NAME);
                        values.put("DTO", GENESIS.DTO.format(new Date()));
                        database.insert("BlueLabelTransType", null, values);
                    } catch (Exception e1) {
                        Log.e("SQLDB", e1.getMessage());
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    /**
     * This follows the same transactional pattern, adding value, manufacturer and category columns
     * for each voucher in BlueLabelVoucher.
     */
    public void createBlueLabelVoucher(List<BlueLabelVoucher> records){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.beginTransaction();
            try {
                for (BlueLabelVoucher record : records) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CODE", record.CODE);
                        values.put("NAME", record.NAME);
                        values.put("VALUE", record.VALUE);
                        values.put("MANUFACTURER", record.MANUFACTURER);
                        values.put("CATEGORY_CODE", record.CATEGORY_CODE);
                        values.put("CATEGORY_DESC", record.CATEGORY_DESC);
                        values.put("DTO", GENESIS.DTO.format(new Date()));
                        database.insert("BlueLabelVoucher", null, values);
                    } catch (Exception e1) {
                        Log.e("SQLDB", e1.getMessage());
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    /**
     * This flattens one meter purchase, including its token, BSST token, debt and fixed-charge
     * parts, into a single row. The return rule is the same as for the other single-row methods.
     */
    public boolean createBlueMeterStock(BlueMeterStock newRecord){
        try {
            if (null == database || !database.isOpen() || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (newRecord != null) {
                ContentValues values = new ContentValues();
                values.put("TransRef", newRecord.TransRef);
                values.put("CO", newRecord.CO);
                values.put("BRANCH", newRecord.Branch);
                values.put("TXTP", newRecord.TXTP);
                values.put("DOCNO", newRecord.DocNo);
                values.put("PAID", newRecord.PAID);
                values.put("Reference", newRecord.Reference);
                values.put("SessionID", newRecord.SessionID);
                values.put("Amount", newRecord.Amount);
                values.put("Preformatted_lines", newRecord.Preformatted_lines);
                values.put("Notes", newRecord.Notes);
                values.put("MeterNum", newRecord.MeterNum);
                values.put("CustomerName", newRecord.CustomerName);
                values.put("CustomerAddress", newRecord.CustomerAddress);
                values.put("CustomerDetails_Name", newRecord.CustomerDetails_Name);
                values.put("CustomerDetails_Address", newRecord.CustomerDetails_Address);
                values.put("CustomerDetails_StandNumber", newRecord.CustomerDetails_StandNumber);
                values.put("CustomerDetails_Area", newRecord.CustomerDetails_Area);
                values.put("Track2Data", newRecord.Track2Data);
                values.put("SGC", newRecord.SGC);
                values.put("TT", newRecord.TT);
                values.put("TI", newRecord.TI);
                values.put("KRN", newRecord.KRN);
                values.put("ALG", newRecord.ALG);
                values.put("Utility", newRecord.Utility);
                values.put("TaxInvoiceNumber", newRecord.TaxInvoiceNumber);
                values.put("ReceiptNumber", newRecord.ReceiptNumber);
                values.put("TariffName", newRecord.TariffName);
                values.put("AccountNumber", newRecord.AccountNumber);
                values.put("ReceiptHeading", newRecord.ReceiptHeading);
                values.put("DateTime", newRecord.DateTime);
                values.put("Reprint", newRecord.Reprint);
                values.put("Token_Number", newRecord.Token_Number);
                values.put("Token_Units", newRecord.Token_Units);
                values.put("Token_UnitType", newRecord.Token_UnitType);
                values.put("Token_IncludedFreeUnits", newRecord.Token_IncludedFreeUnits);
                values.put("Token_ResourceType", newRecord.Token_ResourceType);
                values.put("Token_Receipt", newRecord.Token_Receipt);
                values.put("Token_Date", newRecord.Token_Date);
                values.put("Token_Desc", newRecord.Token_Desc);
                values.put("Token_Tariff", newRecord.Token_Tariff);
                values.put("Token_TariffName", newRecord.Token_TariffName);
                values.put("Token_ReceiptRef", newRecord.Token_ReceiptRef);
                values.put("Token_ReceiptNumber", newRecord.Token_ReceiptNumber);
                values.put("Token_SortOrder", newRecord.Token_SortOrder);
                values.put("Token_TariffBlock1_Amount", newRecord.Token_TariffBlock1_Amount);
                values.put("Token_TariffBlock1_Units", newRecord.Token_TariffBlock1_Units);
                values.put("Token_TariffBlock1_CostPerUnit", newRecord.Token_TariffBlock1_CostPerUnit);
                values.put("Token_TariffBlock1_Desc", newRecord.Token_TariffBlock1_Desc);
                values.put("Token_TariffBlock2_Amount", newRecord.Token_TariffBlock2_Amount);
                values.put("Token_TariffBlock2_Units", newRecord.Token_TariffBlock2_Units);
                values.put("Token_TariffBlock2_CostPerUnit", newRecord.Token_TariffBlock2_CostPerUnit);
                values.put("Token_TariffBlock2_Desc", newRecord.Token_TariffBlock2_Desc);
                values.put("Token_TariffBlock3_Amount", newRecord.Token_TariffBlock3_Amount);
                values.put("Token_TariffBlock3_Units", newRecord.Token_TariffBlock3_Units);
                values.put("Token_TariffBlock3_CostPerUnit", newRecord.Token_TariffBlock3_CostPerUnit);
                values.put("Token_TariffBlock3_Desc", newRecord.Token_TariffBlock3_Desc);
                // The BSSTToken_* group mirrors the Token_* group but has no TariffBlock Desc
                // columns.
                values.put("BSSTToken_Number", newRecord.BSSTToken_Number);
                values.put("BSSTToken_Receipt", newRecord.BSSTToken_Receipt);
                values.put("BSSTToken_Desc", newRecord.BSSTToken_Desc);
                values.put("BSSTToken_Units", newRecord.BSSTToken_Units);
                values.put("BSSTToken_UnitType", newRecord.BSSTToken_UnitType);
                values.put("BSSTToken_ResourceType", newRecord.BSSTToken_ResourceType);
                values.put("BSSTToken_TariffName", newRecord.BSSTToken_TariffName);
                values.put("BSSTToken_ReceiptRef", newRecord.BSSTToken_ReceiptRef);
                values.put("BSSTToken_ReceiptNumber", newRecord.BSSTToken_ReceiptNumber);
                values.put("BSSTToken_SortOrder", newRecord.BSSTToken_SortOrder);
                values.put("BSSTToken_TariffBlock1_Amount", newRecord.BSSTToken_TariffBlock1_Amount);
                values.put("BSSTToken_TariffBlock1_Units", newRecord.BSSTToken_TariffBlock1_Units);
                values.put("BSSTToken_TariffBlock1_CostPerUnit", newRecord.BSSTToken_TariffBlock1_CostPerUnit);
                values.put("BSSTToken_TariffBlock2_Amount", newRecord.BSSTToken_TariffBlock2_Amount);
                values.put("BSSTToken_TariffBlock2_Units", newRecord.BSSTToken_TariffBlock2_Units);
                values.put("BSSTToken_TariffBlock2_CostPerUnit", newRecord.BSSTToken_TariffBlock2_CostPerUnit);
                values.put("BSSTToken_TariffBlock3_Amount", newRecord.BSSTToken_TariffBlock3_Amount);
                values.put("BSSTToken_TariffBlock3_Units", newRecord.BSSTToken_TariffBlock3_Units);
                values.put("BSSTToken_TariffBlock3_CostPerUnit", newRecord.BSSTToken_TariffBlock3_CostPerUnit);
                values.put("Debt_Reason", newRecord.Debt_Reason);
                values.put("Debt_Remain", newRecord.Debt_Remain);
                values.put("Debt_Receipt", newRecord.Debt_Receipt);
                values.put("Debt_AccountNumber", newRecord.Debt_AccountNumber);
                values.put("Debt_Tariff_Name", newRecord.Debt_Tariff_Name);
                values.put("Debt_Tariff_Desc", newRecord.Debt_Tariff_Desc);
                values.put("Fixed_Reason", newRecord.Fixed_Reason);
                values.put("Fixed_Receipt", newRecord.Fixed_Receipt);
                values.put("Fixed_ReceiptNumber", newRecord.Fixed_ReceiptNumber);
                values.put("Fixed_AccountNumber", newRecord.Fixed_AccountNumber);
                values.put("Fixed_Tariff_Name", newRecord.Fixed_Tariff_Name);
                values.put("Fixed_Tariff_Desc", newRecord.Fixed_Tariff_Desc);
                values.put("CustMsg", newRecord.CustMsg);
                values.put("VatNo", newRecord.VatNo);
                values.put("Operator", newRecord.Operator);
                values.put("Processor", newRecord.Processor);
                values.put("TransactionTypeId", newRecord.TransactionTypeId);
                values.put("Min", newRecord.Min);
                values.put("Max", newRecord.Max);
                values.put("Token_Amount", newRecord.Token_Amount);
                values.put("Token_Tax", newRecord.Token_Tax);
                values.put("BSSTToken_Amount", newRecord.BSSTToken_Amount);
                values.put("Debt_Amount", newRecord.Debt_Amount);
                values.put("Debt_Tax", newRecord.Debt_Tax);
                values.put("Fixed_Amount", newRecord.Fixed_Amount);
                values.put("Fixed_Tax", newRecord.Fixed_Tax);
                // DTO is the local insert time, kept separate from the record's own DateTime and
                // Token_Date fields.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The target table is BlueLabelMeter, not a table named after the BlueMeterStock
                // class.
                long insertId = database.insert("BlueLabelMeter", null, values);
                if (insertId > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }
}
