package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDMasterSum;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMasterSum;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import unnamed.ResultUtils;
import unnamed.Checks;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPMemberSum;
import za.co.melsania.genesissystems.model.VIPTxan;
import android.content.ContentValues;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import za.co.melsania.genesissystems.GENESIS;
import android.database.CursorWrapper;
import android.os.Build;
import java.util.ArrayList;
import java.util.List;
import za.co.melsania.genesissystems.model.AppProfile;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.SparseArray;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Objects;

/**
 * Wraps the accounts.db connection, builds keyword WHERE fragments for creditor and debtor
 * searches, and maps cursor rows onto the CRD model objects.
 */
public class accountDB {

    /**
     * The file name and version together decide which on-disk database the helper opens and
     * whether it upgrades it.
     */
    private static final String DATABASE_NAME = "accounts.db";
    /**
     * Raising this makes SQLiteOpenHelper run the helper's upgrade path on the next open. Lowering
     * it makes it call onDowngrade, which throws by default unless the helper overrides it.
     */
    private static final int DATABASE_VERSION = 37;
    private static final String TAG = "accountDB";

    private SQLiteDatabase database;

    /**
     * The constructor is private, so only this class can create an instance to store here.
     */
    private static accountDB instance = null;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    public String DBERROR = "";
    Context context;

    /**
     * Any failure here is caught and logged, so the object is still created. Then database stays
     * null, and context also stays null if the helper constructor threw; getInstance builds the
     * store anew.
     */
    private accountDB(Context context) {
        try {
            SQLiteOpenHelper orderDbSetup = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/accountsdb.xml");
            this.context = context;
            database = orderDbSetup.getWritableDatabase();
            // journal_mode returns a result row, so it goes through rawQuery rather than execSQL.
            // The statement only runs when the cursor is stepped, so moveToFirst is what actually
            // applies it.
            try (Cursor cursor = database.rawQuery("PRAGMA journal_mode=WAL", null)) {
                cursor.moveToFirst();
            }
            // Makes LIKE ignore ASCII case, which the keyword filters below rely on to match
            // regardless of how the user typed.
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            // With WAL, NORMAL skips an fsync on each commit. A power loss can then drop the
            // latest commits but not corrupt the file.
            database.execSQL("PRAGMA synchronous=NORMAL");

            // Like journal_mode, this returns a row and needs the cursor stepped to take effect.
            // It checkpoints the WAL after about 200 pages instead of the default 1000.
            try (Cursor cursor = database.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                cursor.moveToFirst();
            }

            setBusyTimeout(5000);
            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    // Gives static callers access to an instance's open database.
    public static SQLiteDatabase getDatabase(accountDB db) {
        // Throws NullPointerException when db is null, and returns null when the constructor
        // failed to open the database.
        return db.database;
    }

    /**
     * Every column carries the T0 alias, so the query using any of these fragments must alias its
     * main table as T0.
     */
    private String buildCRDContactKeywordWhere(String qry) {
        return Utils.buildFuzzyKeywordBlock(qry, "T0.ContactName", "T0.Email", "T0.CellPhone");
    }

    /**
     * Null or blank input returns "", leaving the caller's WHERE unchanged. Otherwise each
     * whitespace-separated word adds its own " AND (...)" group, so every word must match some
     * column. Example: "acme 012" gives two groups. The fragment starts with " AND", so it must
     * follow an existing condition.
     */
    private String buildCRDKeywordWhere(String qry) {
        if (qry == null || qry.trim().isEmpty()) return "";
        String[] words = qry.trim().split("\\s+");
        StringBuilder where = new StringBuilder();
        for (String word : words) {
            // Each word is escaped before it is spliced into the quoted LIKE literal below.
            String w = Utils.escapeSql(word);
            where.append(" AND (T0.Account LIKE '").append(w).append("%' OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.Name", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.CellPhone", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.Telephone", w)).append(")");
        }
        // Account matches only as a prefix, while name and phone go through the fuzzy field
        // search.
        return where.toString();
    }

    private String buildDEBAddressKeywordWhere(String qry) {
        return Utils.buildFuzzyKeywordBlock(qry, "T0.Company", "T0.FirstName", "T0.Surname", "T0.Description", "T0.Address1", "T0.Address2", "T0.CellPhone", "T0.Telephone", "T0.PostCode");
    }

    private String buildDEBContactKeywordWhere(String qry) {
        return Utils.buildFuzzyKeywordBlock(qry, "T0.Name", "T0.Surname", "T0.Email", "T0.CellPhone", "T0.TelPhone");
    }

    /**
     * Same rules as the creditor version, but it also searches TradeName and AltCode.
     */
    private String buildDEBKeywordWhere(String qry) {
        if (qry == null || qry.trim().isEmpty()) return "";
        String[] words = qry.trim().split("\\s+");
        StringBuilder where = new StringBuilder();
        for (String word : words) {
            String w = Utils.escapeSql(word);
            where.append(" AND (T0.Account LIKE '").append(w).append("%' OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.Name", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.TradeName", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.AltCode", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.CellPhone", w)).append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.Telephone", w)).append(")");
        }
        return where.toString();
    }

    /**
     * Reads only the current row and never moves the cursor. If any read throws, the error is
     * logged and a partly filled object is returned rather than null.
     */
    private CRDBalance cursorToCRDBalance(Cursor cursor) {
        CRDBalance objCRDBalance = new CRDBalance();
        try {
            objCRDBalance.recID = Utils.getCursorINT(cursor, "RECID");
            objCRDBalance.CO = Utils.getCursorString(cursor, "CO");
            objCRDBalance.Branch = Utils.getCursorString(cursor, "BRANCH");
            objCRDBalance.Account = Utils.getCursorString(cursor, "Account");
            objCRDBalance.DTODate = Utils.getCursorString(cursor, "DTODate");
            objCRDBalance.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            objCRDBalance.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            objCRDBalance.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            objCRDBalance.AP = Utils.getCursorINT(cursor, "AP");
            objCRDBalance.DCurr = Utils.getCursorDouble(cursor, "DCurr");
            objCRDBalance.DOver = Utils.getCursorDouble(cursor, "Dover");
            objCRDBalance.PDC = Utils.getCursorDouble(cursor, "PDC");
            objCRDBalance.D030 = Utils.getCursorDouble(cursor, "D030");
            objCRDBalance.D060 = Utils.getCursorDouble(cursor, "D060");
            objCRDBalance.D090 = Utils.getCursorDouble(cursor, "D090");
            objCRDBalance.D120 = Utils.getCursorDouble(cursor, "D120");
            objCRDBalance.D150 = Utils.getCursorDouble(cursor, "D150");
            objCRDBalance.D180 = Utils.getCursorDouble(cursor, "D180");
            objCRDBalance.BCurr = Utils.getCursorDouble(cursor, "BCurr");
            objCRDBalance.BOver = Utils.getCursorDouble(cursor, "Bover");
            objCRDBalance.B030 = Utils.getCursorDouble(cursor, "B030");
            objCRDBalance.B060 = Utils.getCursorDouble(cursor, "B060");
            objCRDBalance.B090 = Utils.getCursorDouble(cursor, "B090");
            objCRDBalance.B120 = Utils.getCursorDouble(cursor, "B120");
            objCRDBalance.B150 = Utils.getCursorDouble(cursor, "B150");
            objCRDBalance.B180 = Utils.getCursorDouble(cursor, "B180");
            objCRDBalance.DELIVERYBALANCE = Utils.getCursorDouble(cursor, "DELIVERYBALANCE");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "cursorToCRDBalance failed", e);
        }
        return objCRDBalance;
    }

    /**
     * Reads only the current row. On an exception the fields read so far are kept and the rest
     * keep their defaults.
     */
    private CRDContact cursorToCRDContact(Cursor cursor) {
        CRDContact objCRDContact = new CRDContact();
        try {
            objCRDContact.recID = Utils.getCursorINT(cursor, "RECID");
            objCRDContact.CO = Utils.getCursorString(cursor, "CO");
            objCRDContact.Branch = Utils.getCursorString(cursor, "BRANCH");
            objCRDContact.Account = Utils.getCursorString(cursor, "ACCOUNT");
            objCRDContact.CONTACTNAME = Utils.getCursorString(cursor, "CONTACTNAME");
            objCRDContact.DESIGNATION = Utils.getCursorString(cursor, "DESIGNATION");
            objCRDContact.CELLPHONE = Utils.getCursorString(cursor, "CELLPHONE");
            objCRDContact.EMAIL = Utils.getCursorString(cursor, "EMAIL");
            objCRDContact.TELPHONE = Utils.getCursorString(cursor, "TELPHONE");
            objCRDContact.FAX = Utils.getCursorString(cursor, "FAX");
            objCRDContact.DTODATE = Utils.getCursorString(cursor, "DTODate");
            objCRDContact.DTOTIME = Utils.getCursorString(cursor, "DTOTime");
            objCRDContact.DTOUSER = Utils.getCursorString(cursor, "DTOUser");
            objCRDContact.DTOMACID = Utils.getCursorString(cursor, "DTOMacID");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "cursorToCRDContact failed", e);
        }
        return objCRDContact;
    }

    /**
     * Reads only the current row. The Balance fallback at the end depends on DEFAULT_BALANCE
     * having been read first, so that read must stay above it.
     */
    private CRDMaster cursorToCRDMaster(Cursor cursor) {
        CRDMaster objCRDMaster = new CRDMaster();
        try {
            objCRDMaster.recID = Utils.getCursorINT(cursor, "RECID");
            objCRDMaster.CO = Utils.getCursorString(cursor, "CO");
            objCRDMaster.Branch = Utils.getCursorString(cursor, "BRANCH");
            objCRDMaster.Account = Utils.getCursorString(cursor, "Account");
            objCRDMaster.Telephone = Utils.getCursorString(cursor, "Telephone");
            objCRDMaster.Name = Utils.getCursorString(cursor, "Name");
            objCRDMaster.BusAddress1 = Utils.getCursorString(cursor, "BusAddress1");
            objCRDMaster.BusAddress2 = Utils.getCursorString(cursor, "BusAddress2");
            objCRDMaster.BusAddress3 = Utils.getCursorString(cursor, "BusAddress3");
            objCRDMaster.BusAddress4 = Utils.getCursorString(cursor, "BusAddress4");
            objCRDMaster.BusPostCode = Utils.getCursorString(cursor, "BusPostCode");
            objCRDMaster.CellPhone = Utils.getCursorString(cursor, "CellPhone");
            objCRDMaster.Email = Utils.getCursorString(cursor, "Email");
            objCRDMaster.Contact = Utils.getCursorString(cursor, "Contact");
            objCRDMaster.AccountType = Utils.getCursorString(cursor, "AccountType");
            objCRDMaster.VATIndicator = Utils.getCursorString(cursor, "VATIndicator");
            objCRDMaster.Status = Utils.getCursorString(cursor, "Status");
            objCRDMaster.CreateDate = Utils.getCursorString(cursor, "CreateDate");
            objCRDMaster.CreateTime = Utils.getCursorString(cursor, "CreateTime");
            objCRDMaster.CreateUser = Utils.getCursorString(cursor, "CreateUser");
            objCRDMaster.CreateMacID = Utils.getCursorString(cursor, "CreateMacID");
            objCRDMaster.DTODate = Utils.getCursorString(cursor, "DTODate");
            objCRDMaster.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            objCRDMaster.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            objCRDMaster.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            objCRDMaster.VATNumber = Utils.getCursorString(cursor, "VATNumber");
            objCRDMaster.CORegNo = Utils.getCursorString(cursor, "CORegNo");
            objCRDMaster.GRVDocType = Utils.getCursorString(cursor, "GRVDocType");
            objCRDMaster.GRVCredPost = Utils.getCursorString(cursor, "GRVCredPost");
            objCRDMaster.GRVVATInd = Utils.getCursorString(cursor, "GRVVATInd");
            objCRDMaster.GRVVATCalc = Utils.getCursorString(cursor, "GRVVATCalc");
            objCRDMaster.GRVAutoGLog = Utils.getCursorString(cursor, "GRVAutoGLog");
            objCRDMaster.GRVProcess = Utils.getCursorString(cursor, "GRVProcess");
            objCRDMaster.Notepad = Utils.getCursorString(cursor, "Notepad");
            objCRDMaster.Currency = Utils.getCursorString(cursor, "Currency");
            objCRDMaster.Balance = Utils.getCursorDouble(cursor, "Balance");
            objCRDMaster.Fax = Utils.getCursorString(cursor, "Fax");
            objCRDMaster.BANKNAME = Utils.getCursorString(cursor, "BANKNAME");
            objCRDMaster.BANKBRANCHNAME = Utils.getCursorString(cursor, "BANKBRANCHNAME");
            objCRDMaster.BANKBRANCHCODE = Utils.getCursorString(cursor, "BANKBRANCHCODE");
            objCRDMaster.BANKACCNO = Utils.getCursorString(cursor, "BANKACCNO");
            objCRDMaster.BANKACCNAME = Utils.getCursorString(cursor, "BANKACCNAME");
            objCRDMaster.GENESIS_API_SHOPCODE = Utils.getCursorString(cursor, "GENESIS_API_SHOPCODE");
            objCRDMaster.GENESIS_API_CLIENT = Utils.getCursorString(cursor, "GENESIS_API_CLIENT");
            objCRDMaster.GENESIS_API_CO = Utils.getCursorString(cursor, "GENESIS_API_CO");
            objCRDMaster.GENESIS_API_BRANCH = Utils.getCursorString(cursor, "GENESIS_API_BRANCH");
            objCRDMaster.SUPPACC = Utils.getCursorString(cursor, "SUPPACC");
            objCRDMaster.CATEGORY = Utils.getCursorString(cursor, "CATEGORY");
            objCRDMaster.TRADE = Utils.getCursorString(cursor, "TRADE");
            objCRDMaster.PAYMTHD = Utils.getCursorString(cursor, "PAYMTHD");
            objCRDMaster.COMMSMTHD = Utils.getCursorString(cursor, "COMMSMTHD");
            objCRDMaster.TERMCODE = Utils.getCursorString(cursor, "TERMCODE");
            objCRDMaster.TERMFROMVALUE = Utils.getCursorDouble(cursor, "TERMFROMVALUE");
            objCRDMaster.TERMFROMTYPE = Utils.getCursorString(cursor, "TERMFROMTYPE");
            objCRDMaster.TERMFROM = Utils.getCursorString(cursor, "TERMFROM");
            objCRDMaster.CRLIMIT = Utils.getCursorDouble(cursor, "CRLIMIT");
            objCRDMaster.MONTHEND = Utils.getCursorINT(cursor, "MONTHEND");
            objCRDMaster.TERMDISCOUNT = Utils.getCursorDouble(cursor, "TERMDISCOUNT");
            objCRDMaster.BUYER = Utils.getCursorString(cursor, "BUYER");
            objCRDMaster.ALLOWRETURNS = Utils.getCursorString(cursor, "ALLOWRETURNS");
            objCRDMaster.CROSSORDER = Utils.getCursorString(cursor, "CROSSORDER");
            objCRDMaster.ORDERCALENDER = Utils.getCursorString(cursor, "ORDERCALENDER");
            objCRDMaster.DELIVERYCALENDER = Utils.getCursorString(cursor, "DELIVERYCALENDER");
            objCRDMaster.PURCARDRULE = Utils.getCursorString(cursor, "PURCARDRULE");
            objCRDMaster.AvgStkBulk = Utils.getCursorINT(cursor, "AvgStkBulk");
            objCRDMaster.AvgStkReplenish = Utils.getCursorINT(cursor, "AvgStkReplenish");
            objCRDMaster.Buffer = Utils.getCursorINT(cursor, "Buffer");
            objCRDMaster.LeadTime = Utils.getCursorINT(cursor, "LeadTime");
            objCRDMaster.MinimumFactor = Utils.getCursorINT(cursor, "MinimumFactor");
            objCRDMaster.MaximumFactor = Utils.getCursorINT(cursor, "MaximumFactor");
            objCRDMaster.SalesMonths = Utils.getCursorINT(cursor, "SalesMonths");
            objCRDMaster.BulkFormula = Utils.getCursorString(cursor, "BulkFormula");
            objCRDMaster.ReplenishFormula = Utils.getCursorString(cursor, "ReplenishFormula");
            objCRDMaster.PeriodDays = Utils.getCursorINT(cursor, "PeriodDays");
            objCRDMaster.Periods = Utils.getCursorINT(cursor, "Periods");
            objCRDMaster.PeriodOrder = Utils.getCursorINT(cursor, "PeriodOrder");
            objCRDMaster.PeriodAvgCalcInd = Utils.getCursorString(cursor, "PeriodAvgCalcInd");
            objCRDMaster.AllowBackOrders = Utils.getCursorString(cursor, "AllowBackOrders");
            objCRDMaster.OrdersEMail = Utils.getCursorString(cursor, "OrdersEMail");
            objCRDMaster.Transporter = Utils.getCursorString(cursor, "Transporter");
            objCRDMaster.BEEExpDate = Utils.getCursorString(cursor, "BEEExpDate");
            objCRDMaster.BEEScore = Utils.getCursorString(cursor, "BEEScore");
            objCRDMaster.BEE = Utils.getCursorString(cursor, "BEE");
            objCRDMaster.HoldingAccount = Utils.getCursorString(cursor, "HoldingAccount");
            objCRDMaster.XPCVendorCode = Utils.getCursorString(cursor, "XPCVendorCode");
            objCRDMaster.BuyGroupAccNo = Utils.getCursorString(cursor, "BuyGroupAccNo");
            objCRDMaster.OrderMandatory = Utils.getCursorString(cursor, "OrderMandatory");
            objCRDMaster.BCPriceIncr = Utils.getCursorString(cursor, "BCPriceIncr");
            objCRDMaster.BCAdjFactor = Utils.getCursorString(cursor, "BCAdjFactor");
            objCRDMaster.BCAdjFrom = Utils.getCursorString(cursor, "BCAdjFrom");
            objCRDMaster.BCAdjTo = Utils.getCursorString(cursor, "BCAdjTo");
            objCRDMaster.ContraDEBAccount = Utils.getCursorString(cursor, "ContraDEBAccount");
            objCRDMaster.DCSUPPLIER = Utils.getCursorString(cursor, "DCSUPPLIER");
            objCRDMaster.DESTCO = Utils.getCursorString(cursor, "DESTCO");
            objCRDMaster.DESTBRANCH = Utils.getCursorString(cursor, "DESTBRANCH");
            objCRDMaster.DEBACCOUNT = Utils.getCursorString(cursor, "DEBACCOUNT");
            objCRDMaster.CRDSELITEMS = Utils.getCursorString(cursor, "CRDSELITEMS");
            objCRDMaster.BILLTOACCOUNT = Utils.getCursorString(cursor, "BILLTOACCOUNT");
            objCRDMaster.PARTIALORDERS = Utils.getCursorString(cursor, "PARTIALORDERS");
            objCRDMaster.GLNO = Utils.getCursorString(cursor, "GLNO");
            objCRDMaster.DEFAULT_BALANCE = Utils.getCursorDouble(cursor, "DEFAULT_BALANCE");

            // No stored balance: fall back to the default balance.
            if (objCRDMaster.Balance == 0) {
                // A stored balance of exactly 0.0 is treated the same as a missing one, so a real
                // zero balance also shows DEFAULT_BALANCE.
                objCRDMaster.Balance = objCRDMaster.DEFAULT_BALANCE;
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "cursorToCRDMaster failed", e);
        }
        return objCRDMaster;
    }

    /**
     * Meant for an aggregate query: the query must return a column named TOTAL alongside the key
     * and name columns.
     */
    private CRDMasterSum cursorToCRDMasterSum(Cursor cursor) {
        CRDMasterSum objCRDMasterSum = new CRDMasterSum();
        try {
            objCRDMasterSum.recID = Utils.getCursorINT(cursor, "RECID");
            objCRDMasterSum.CO = Utils.getCursorString(cursor, "CO");
            objCRDMasterSum.Branch = Utils.getCursorString(cursor, "BRANCH");
            objCRDMasterSum.Account = Utils.getCursorString(cursor, "Account");
            objCRDMasterSum.Name = Utils.getCursorString(cursor, "Name");
            objCRDMasterSum.TOTAL = Utils.getCursorDouble(cursor, "TOTAL");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "cursorToCRDMasterSum failed", e);
        }
        return objCRDMasterSum;
    }

/**
 * Maps single rows of debtor and creditor query results onto model objects. Each mapper reads only
 * the row the cursor already points at. None of them moves or closes the cursor, so positioning
 * and closing are left to the caller.
 */


    /**
     * Builds a DEBMasterSum from the current row. The result is never null: the object is created
     * before the try, so a failed read still returns it, with the fields set before the failure
     * filled in and the rest left at their defaults.
     */
    private DEBMasterSum cursorToDEBMasterSum(Cursor c){
        DEBMasterSum DebSum = new DEBMasterSum();
        try{
            DebSum.recID            = Utils.getCursorINT(c,"RECID");
            DebSum.CO               = Utils.getCursorString(c,"CO");
            DebSum.Branch           = Utils.getCursorString(c,"BRANCH");
            DebSum.Account          = Utils.getCursorString(c,"Account");
            DebSum.DebtorType       = Utils.getCursorString(c,"DebtorType");
            DebSum.Name             = Utils.getCursorString(c,"Name");
            // TOTAL is a column that cursorToDEBMaster never reads. The query feeding this mapper
            // has to supply it under this name, or the total comes back as whatever
            // Utils.getCursorDouble returns for it.
            DebSum.TOTAL            = Utils.getCursorDouble(c, "TOTAL");
        }catch(Exception ex){
            // Any exception from the reads above stops the remaining assignments, is logged under
            // the tag accountDB and goes no further. The caller cannot tell a partly filled object
            // from a complete one.
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMasterSum failed", ex);
        }
        return DebSum;
    }

    /**
     * Builds a DEBMaster from the current row. The fields are read in a fixed order, and a failure
     * on any read skips every later assignment, including the balance fallback at the end.
     */
    private DEBMaster cursorToDEBMaster(Cursor c) {
        DEBMaster DeB = new DEBMaster();
        try {
            DeB.recID               = Utils.getCursorINT(c,"RECID");
            DeB.CO                  = Utils.getCursorString(c,"CO");
            DeB.DebDeal             = Utils.getCursorString(c,"DEBDEAL");
            DeB.Branch              = Utils.getCursorString(c,"BRANCH");
            DeB.Account             = Utils.getCursorString(c,"Account");
            DeB.DebtorType          = Utils.getCursorString(c,"DebtorType");
            DeB.TradeName           = Utils.getCursorString(c,"TradeName");
            DeB.Telephone           = Utils.getCursorString(c,"Telephone");
            DeB.Name                = Utils.getCursorString(c,"Name");
            DeB.BusAddress1         = Utils.getCursorString(c,"BusAddress1");
            DeB.BusAddress2         = Utils.getCursorString(c,"BusAddress2");
            DeB.BusAddress3         = Utils.getCursorString(c,"BusAddress3");
            DeB.BusAddress4         = Utils.getCursorString(c,"BusAddress4");
            DeB.BusPostCode         = Utils.getCursorString(c,"BusPostCode");
            DeB.IdNo                = Utils.getCursorString(c,"IDNo");
            DeB.CellPhone           = Utils.getCursorString(c,"CellPhone");
            DeB.Email               = Utils.getCursorString(c,"Email");
            DeB.Contact             = Utils.getCursorString(c,"Contact");
            DeB.AccountType         = Utils.getCursorString(c,"AccountType");
            DeB.SaleType            = Utils.getCursorString(c,"SaleType");
            DeB.VATIndicator        = Utils.getCursorString(c,"VATIndicator");
            DeB.Interest            = Utils.getCursorString(c,"Interest");
            DeB.Status              = Utils.getCursorString(c,"Status");
            DeB.LimitChk            = Utils.getCursorString(c,"LimitChk");
            DeB.TermCode            = Utils.getCursorString(c,"TermCode");
            DeB.Salesrep            = Utils.getCursorString(c,"Salesrep");
            DeB.Area                = Utils.getCursorString(c,"Area");
            DeB.Region              = Utils.getCursorString(c,"Region");
            DeB.Route               = Utils.getCursorString(c,"Route");
            DeB.CommsMthd           = Utils.getCursorString(c,"CommsMthd");
            DeB.Inhouse             = Utils.getCursorString(c,"Inhouse");
            DeB.BlockReturns        = Utils.getCursorString(c,"BlockReturns");
            DeB.Category2           = Utils.getCursorString(c,"Category2");
            DeB.PriceCat            = Utils.getCursorString(c,"PriceCat");
            DeB.CostPlusCode        = Utils.getCursorString(c,"CostPlusCode");
            DeB.AllowPromo          = Utils.getCursorString(c,"AllowPromo");
            DeB.SellPlusPromo       = Utils.getCursorString(c,"SellPlusPromo");
            DeB.SellMinusPromo      = Utils.getCursorString(c,"SellMinusPromo");
            DeB.DeptPrice           = Utils.getCursorString(c,"DeptPrice");
            DeB.LastPrice           = Utils.getCursorString(c,"LastPrice");
            DeB.AltCode             = Utils.getCursorString(c,"AltCode");
            DeB.CreateDate          = Utils.getCursorString(c,"CreateDate");
            DeB.CreateTime          = Utils.getCursorString(c,"CreateTime");
            DeB.CreateUser          = Utils.getCursorString(c,"CreateUser");
            DeB.CreateMacID         = Utils.getCursorString(c,"CreateMacID");
            DeB.DTODate             = Utils.getCursorString(c,"DTODate");
            DeB.DTOTime             = Utils.getCursorString(c,"DTOTime");
            DeB.DTOUser             = Utils.getCursorString(c,"DTOUser");
            DeB.DTOMacID            = Utils.getCursorString(c,"DTOMacID");
            DeB.VATNumber           = Utils.getCursorString(c,"VATNumber");
            DeB.BPNumber            = Utils.getCursorString(c,"BPNumber");
            DeB.LegalName           = Utils.getCursorString(c,"LegalName");
            DeB.BEESInd             = Utils.getCursorString(c,"BEESInd");
            DeB.GroupType           = Utils.getCursorString(c,"GroupType");
            DeB.PayMthd             = Utils.getCursorString(c,"PayMthd");
            DeB.Currency            = Utils.getCursorString(c,"Currency");
            DeB.Category            = Utils.getCursorString(c,"Category");
            DeB.GroupCode           = Utils.getCursorString(c,"GroupCode");
            DeB.DefBranch           = Utils.getCursorString(c,"DefBranch");
            DeB.MailInd             = Utils.getCursorString(c,"MailInd");
            DeB.SMSInd              = Utils.getCursorString(c,"SMSInd");
            DeB.StokvelInd          = Utils.getCursorString(c,"StokvelInd");
            DeB.CORegNo             = Utils.getCursorString(c,"CORegNo");
            DeB.ECommInd            = Utils.getCursorString(c,"ECommInd");
            // The limit, pricing and balance fields go through Utils.getCursorDouble. The code,
            // text and flag fields go through Utils.getCursorString, even where the value may look
            // numeric.
            DeB.CgsLimit            = Utils.getCursorDouble(c, "CgsLimit");
            DeB.SellMinus           = Utils.getCursorDouble(c, "SellMinus");
            DeB.SellPlus            = Utils.getCursorDouble(c, "SellPlus");
            DeB.CostPlusF           = Utils.getCursorDouble(c, "CostPlusF");
            DeB.CostPlus            = Utils.getCursorDouble(c, "CostPlus");
            DeB.Balance             = Utils.getCursorDouble(c, "Balance");
            DeB.TempCRLimit         = Utils.getCursorDouble(c, "TempCRLimit");
            DeB.CreditLimit         = Utils.getCursorDouble(c, "CreditLimit");
            // DEFAULT_BALANCE must be read before the fallback below, because the fallback copies
            // it into Balance. The test is exact equality with zero. A stored balance of exactly 0
            // (or -0.0) is therefore replaced as well: Balance 0.0 with DEFAULT_BALANCE 150.0
            // gives Balance 150.0, while Balance 0.01 stays 0.01.
            DeB.DEFAULT_BALANCE     = Utils.getCursorDouble(c, "DEFAULT_BALANCE");
            DeB.GENESIS_API_SHOPCODE = Utils.getCursorString(c,"GENESIS_API_SHOPCODE");
            DeB.GENESIS_API_CLIENT   = Utils.getCursorString(c,"GENESIS_API_CLIENT");
            DeB.GENESIS_API_CO       = Utils.getCursorString(c,"GENESIS_API_CO");
            DeB.GENESIS_API_BRANCH   = Utils.getCursorString(c,"GENESIS_API_BRANCH");
            DeB.PreAuthInd          = Utils.getCursorString(c,"PreAuthInd");
            // The row's ECommPswd and StokvelPswd values are copied onto the model as they are, so
            // anything that logs or serialises a DEBMaster carries them too.
            DeB.ECommPswd           = Utils.getCursorString(c,"ECommPswd");
            DeB.StokvelPswd         = Utils.getCursorString(c,"StokvelPswd");
            DeB.CRMAccNo            = Utils.getCursorString(c,"CRMAccNo");
            DeB.BeesAccountID       = Utils.getCursorString(c,"BeesAccountID");
            DeB.Longitude           = Utils.getCursorString(c,"Longitude");
            DeB.Latitude            = Utils.getCursorString(c,"Latitude");
            DeB.LicenseExpDate      = Utils.getCursorString(c,"LicenseExpDate");
            DeB.LicenseNo           = Utils.getCursorString(c,"LicenseNo");
            DeB.LicenseDescription  = Utils.getCursorString(c,"LicenseDescription");
            DeB.LicenseType         = Utils.getCursorString(c,"LicenseType");
            DeB.LicenseExpAction    = Utils.getCursorString(c,"LicenseExpAction");
            DeB.Channel             = Utils.getCursorString(c,"Channel");
            DeB.HasEmptiesLoan      = Utils.getCursorString(c,"HasEmptiesLoan");
            DeB.PickupAllowed       = Utils.getCursorString(c,"PickupAllowed");

            // Fall back to the default balance when none is stored
            if(DeB.Balance == 0)
                DeB.Balance = DeB.DEFAULT_BALANCE;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMaster failed", ex);
        }
        // Same contract as the other mappers: a non-null object, possibly only partly filled if a
        // read failed.
        return DeB;
    }

    /**
     * Builds a DEBContact from the current row. Most column keys here are upper case (ACCOUNT,
     * DEBTORTYPE, DTODATE), while Name, Status and the WhatsApp and SMS flags keep mixed case.
     * Keep each key as written unless the lookup in Utils is known to ignore case.
     */
    private DEBContact cursorToDEBContact(Cursor c) {
        DEBContact Cont = new DEBContact();
        try{
            Cont.recID              = Utils.getCursorINT(c,"RECID");
            Cont.CO                 = Utils.getCursorString(c,"CO");
            Cont.Branch             = Utils.getCursorString(c,"BRANCH");
            Cont.Account            = Utils.getCursorString(c,"ACCOUNT");
            Cont.DEBTORTYPE         = Utils.getCursorString(c,"DEBTORTYPE");
            Cont.TITLE              = Utils.getCursorString(c,"TITLE") ;
            Cont.Name               = Utils.getCursorString(c,"Name") ;
            Cont.SURNAME            = Utils.getCursorString(c,"SURNAME") ;
            Cont.BIRTHDAY           = Utils.getCursorString(c,"BIRTHDAY");
            Cont.DESIGNATION        = Utils.getCursorString(c,"DESIGNATION") ;
            Cont.RESTELCODE1        = Utils.getCursorString(c,"RESTELCODE1") ;
            Cont.RESTELPHONE1       = Utils.getCursorString(c,"RESTELPHONE1") ;
            Cont.RESTELCODE2        = Utils.getCursorString(c,"RESTELCODE2") ;
            Cont.RESTELPHONE2       = Utils.getCursorString(c,"RESTELPHONE2") ;
            Cont.BIZTELCODE1        = Utils.getCursorString(c,"BIZTELCODE1") ;
            Cont.BIZTELPHONE1       = Utils.getCursorString(c,"BIZTELPHONE1") ;
            Cont.CELLPHONE          = Utils.getCursorString(c,"CELLPHONE") ;
            Cont.BIZFAXCODE1        = Utils.getCursorString(c,"BIZFAXCODE1") ;
            Cont.BIZFAX             = Utils.getCursorString(c,"BIZFAX") ;
            Cont.DEPARTMENT         = Utils.getCursorString(c,"DEPARTMENT") ;
            Cont.EMAIL              = Utils.getCursorString(c,"EMAIL") ;
            Cont.WEBSITE            = Utils.getCursorString(c,"WEBSITE") ;
            Cont.TELPHONE           = Utils.getCursorString(c,"TELPHONE") ;
            Cont.FAX                = Utils.getCursorString(c,"FAX");
            Cont.MailStmt           = Utils.getCursorString(c,"MailStmt") ;
            Cont.MailInv            = Utils.getCursorString(c,"MailInv") ;
            Cont.MailOTP            = Utils.getCursorString(c,"MailOTP") ;
            Cont.SMSOTP             = Utils.getCursorString(c,"SMSOTP") ;
            Cont.Status             = Utils.getCursorString(c,"Status") ;
            // PrtySeq is read as an integer, unlike the other contact fields, which are all
            // strings.
            Cont.PrtySeq            = Utils.getCursorINT(c,"PrtySeq") ;
            Cont.SMSTxans           = Utils.getCursorString(c,"SMSTxans") ;
            Cont.SMSMarketing       = Utils.getCursorString(c,"SMSMarketing") ;
            Cont.WhatsAppStmt       = Utils.getCursorString(c,"WhatsAppStmt") ;
            Cont.WhatsAppTxans      = Utils.getCursorString(c,"WhatsAppTxans") ;
            Cont.WhatsAppOTP        = Utils.getCursorString(c,"WhatsAppOTP") ;
            Cont.WhatsAppMarketing  = Utils.getCursorString(c,"WhatsAppMarketing") ;
            Cont.DTODATE            = Utils.getCursorString(c,"DTODATE") ;
            Cont.DTOTIME            = Utils.getCursorString(c,"DTOTIME") ;
            Cont.DTOUSER            = Utils.getCursorString(c,"DTOUSER") ;
            Cont.DTOMACID           = Utils.getCursorString(c,"DTOMACID") ;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBContact failed", ex);
        }
        return Cont;
    }

    /**
     * Builds a DEBMstAddresses from the current row. TravelDistance is the only numeric field
     * besides recID. Longitude and Latitude are kept as strings, matching DEBMaster.
     */
    private DEBMstAddresses cursorToDEBMstAddresses(Cursor c) {
        DEBMstAddresses Addr = new DEBMstAddresses();
        try{
            Addr.recID            = Utils.getCursorINT(c,"RECID") ;
            Addr.CO               = Utils.getCursorString(c,"CO") ;
            Addr.Branch           = Utils.getCursorString(c,"BRANCH") ;
            Addr.Account          = Utils.getCursorString(c,"ACCOUNT") ;
            Addr.Description      = Utils.getCursorString(c,"Description") ;
            Addr.Surname          = Utils.getCursorString(c,"Surname") ;
            Addr.FirstName        = Utils.getCursorString(c,"FirstName") ;
            Addr.Company          = Utils.getCursorString(c,"Company") ;
            Addr.Telephone        = Utils.getCursorString(c,"Telephone") ;
            Addr.Cellphone        = Utils.getCursorString(c,"Cellphone") ;
            Addr.Address1         = Utils.getCursorString(c,"Address1") ;
            Addr.Address2         = Utils.getCursorString(c,"Address2") ;
            Addr.Address3         = Utils.getCursorString(c,"Address3") ;
            Addr.Address4         = Utils.getCursorString(c,"Address4") ;
            Addr.PostCode         = Utils.getCursorString(c,"PostCode") ;
            Addr.CityCode         = Utils.getCursorString(c,"CityCode") ;
            Addr.VATNumber        = Utils.getCursorString(c,"VATNumber") ;
            Addr.RegNo            = Utils.getCursorString(c,"RegNo") ;
            Addr.Longitude        = Utils.getCursorString(c,"Longitude") ;
            Addr.Latitude         = Utils.getCursorString(c,"Latitude") ;
            Addr.TravelDistance   = Utils.getCursorDouble(c, "TravelDistance") ;
            Addr.BillingAddr      = Utils.getCursorString(c,"BillingAddr") ;
            Addr.ShippingAddr     = Utils.getCursorString(c,"ShippingAddr") ;
            // The upper-case DTO fields are filled from the mixed-case keys DTODate, DTOTime,
            // DTOUser and DTOMacID. The contact mapper uses upper-case keys for the same names, so
            // the two mappers are not interchangeable on key spelling.
            Addr.DTODATE          = Utils.getCursorString(c,"DTODate") ;
            Addr.DTOTIME          = Utils.getCursorString(c,"DTOTime") ;
            Addr.DTOUSER          = Utils.getCursorString(c,"DTOUser") ;
            Addr.DTOMACID         = Utils.getCursorString(c,"DTOMacID") ;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMstAddresses failed", ex);
        }
        return Addr;
    }

    /**
     * Builds a DEBBalance from the current row. It carries a D and a B group of the same buckets,
     * with PDC only in the D group. AP is read as an integer, and every bucket is read as a
     * double.
     */
    private DEBBalance cursorToDEBBalance(Cursor c) {
        DEBBalance Bal = new DEBBalance();
        try{
            Bal.recID       = Utils.getCursorINT(c,"RECID");
            Bal.CO          = Utils.getCursorString(c,"CO");
            Bal.Branch      = Utils.getCursorString(c,"BRANCH");
            Bal.Account     = Utils.getCursorString(c,"Account");
            Bal.DebtorType  = Utils.getCursorString(c,"DebtorType");
            Bal.DTODate     = Utils.getCursorString(c,"DTODate");
            Bal.DTOTime     = Utils.getCursorString(c,"DTOTime");
            Bal.DTOUser     = Utils.getCursorString(c,"DTOUser");
            Bal.DTOMacID    = Utils.getCursorString(c,"DTOMacID");
            Bal.AP          = Utils.getCursorINT(c,"AP");
            Bal.DCurr       = Utils.getCursorDouble(c, "DCurr");
            // The keys Dover here and Bover below differ in case from DOver in cursorToCRDTxan.
            // Change them only together with the query or with whatever Utils does when looking up
            // a column.
            Bal.DOver       = Utils.getCursorDouble(c, "Dover");
            Bal.PDC         = Utils.getCursorDouble(c, "PDC");
            Bal.D030        = Utils.getCursorDouble(c, "D030");
            Bal.D060        = Utils.getCursorDouble(c, "D060");
            Bal.D090        = Utils.getCursorDouble(c, "D090");
            Bal.D120        = Utils.getCursorDouble(c, "D120");
            Bal.D150        = Utils.getCursorDouble(c, "D150");
            Bal.D180        = Utils.getCursorDouble(c, "D180");
            Bal.BCurr       = Utils.getCursorDouble(c, "BCurr");
            Bal.BOver       = Utils.getCursorDouble(c, "Bover");
            Bal.B030        = Utils.getCursorDouble(c, "B030");
            Bal.B060        = Utils.getCursorDouble(c, "B060");
            Bal.B090        = Utils.getCursorDouble(c, "B090");
            Bal.B120        = Utils.getCursorDouble(c, "B120");
            Bal.B150        = Utils.getCursorDouble(c, "B150");
            Bal.B180        = Utils.getCursorDouble(c, "B180");
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBBalance failed", ex);
        }
        return Bal;
    }

    /**
     * Builds a CRDTxan from the current row. It repeats the D bucket fields of DEBBalance without
     * PDC or any B group, and adds the document, payment, VAT and rebate fields. On failure it
     * returns the object partly filled, like the other mappers.
     */
    private CRDTxan cursorToCRDTxan(Cursor c) {
        CRDTxan Tan = new CRDTxan();
        try{
            Tan.recID           = Utils.getCursorINT(c,"RECID");
            Tan.CO              = Utils.getCursorString(c,"CO");
            Tan.Branch          = Utils.getCursorString(c,"BRANCH");
            Tan.Account         = Utils.getCursorString(c,"Account");
            Tan.RebateCode      = Utils.getCursorString(c,"RebateCode");
            Tan.DTODate         = Utils.getCursorString(c,"DTODate");
            Tan.DTOTime         = Utils.getCursorString(c,"DTOTime");
            Tan.DTOUser         = Utils.getCursorString(c,"DTOUser");
            Tan.DTOMacID        = Utils.getCursorString(c,"DTOMacID");
            Tan.AP              = Utils.getCursorINT(c,"AP");
            Tan.DCurr           = Utils.getCursorDouble(c, "DCurr");
            Tan.DOver           = Utils.getCursorDouble(c, "DOver");
            Tan.D030            = Utils.getCursorDouble(c, "D030");
            Tan.D060            = Utils.getCursorDouble(c, "D060");
            Tan.D090            = Utils.getCursorDouble(c, "D090");
            Tan.D120            = Utils.getCursorDouble(c, "D120");
            Tan.D150            = Utils.getCursorDouble(c, "D150");
            Tan.D180            = Utils.getCursorDouble(c, "D180");
            Tan.SubAccount      = Utils.getCursorString(c,"SubAccount");
            Tan.SourceBranch    = Utils.getCursorString(c,"SourceBranch");
            // The date fields (TranDate, BaseDocDate, PaymentDue, PaymentDate, PostingDate,
            // ProductionDate, GRVDATE) are kept as strings. No parsing or format check happens
            // here.
            Tan.TranDate        = Utils.getCursorString(c,"TranDate");
            Tan.DocType         = Utils.getCursorString(c,"DocType");
            Tan.DocNo           = Utils.getCursorString(c,"DocNo");
            Tan.Reference       = Utils.getCursorString(c,"Reference");
            Tan.TxTp            = Utils.getCursorString(c,"TxTp");
            Tan.Details         = Utils.getCursorString(c,"Details");
            Tan.DrCr            = Utils.getCursorString(c,"DrCr");
            Tan.VATCode         = Utils.getCursorString(c,"VATCode");
            Tan.BaseDocType     = Utils.getCursorString(c,"BaseDocType");
            Tan.BaseDocNo       = Utils.getCursorString(c,"BaseDocNo");
            Tan.BaseDocDate     = Utils.getCursorString(c,"BaseDocDate");
            Tan.TermCode        = Utils.getCursorString(c,"TermCode");
            Tan.PaymentDue      = Utils.getCursorString(c,"PaymentDue");
            Tan.PaymentMethod   = Utils.getCursorString(c,"PaymentMethod");
            Tan.PaymentRef      = Utils.getCursorString(c,"PaymentRef");
            Tan.PaymentStatus   = Utils.getCursorString(c,"PaymentStatus");
            Tan.Previouspost    = Utils.getCursorString(c,"Previouspost");
            Tan.TargetdocType   = Utils.getCursorString(c,"TargetdocType");
            Tan.TargetDocNo     = Utils.getCursorString(c,"TargetDocNo");
            Tan.PaymentDate     = Utils.getCursorString(c,"PaymentDate");
            Tan.Notepad         = Utils.getCursorString(c,"Notepad");
            Tan.PaymentBank     = Utils.getCursorString(c,"PaymentBank");
            Tan.PostingDate     = Utils.getCursorString(c,"PostingDate");
            Tan.ProductionDate  = Utils.getCursorString(c,"ProductionDate");
            Tan.ReasonCode      = Utils.getCursorString(c,"ReasonCode");
            // AllocNo, RebateNo, Gltrace, TxNo and GRVNO are read as integers through
            // Utils.getCursorINT. DocNo, BaseDocNo and TargetDocNo stay strings.
            Tan.AllocNo         = Utils.getCursorINT(c,"AllocNo");
            Tan.RebateNo        = Utils.getCursorINT(c,"RebateNo");
            Tan.Gltrace         = Utils.getCursorINT(c,"Gltrace");
            Tan.TxNo            = Utils.getCursorINT(c,"TxNo");
            // The rate and amount fields are doubles taken straight from the row. Nothing here
            // recomputes VATAmount from Amount and VATRate, or checks that PAIDAMOUNT and Balance
            // agree with Amount.
            Tan.RebatePerc      = Utils.getCursorDouble(c, "RebatePerc");
            Tan.Amount          = Utils.getCursorDouble(c, "Amount");
            Tan.VATAmount       = Utils.getCursorDouble(c, "VATAmount");
            Tan.VATRate         = Utils.getCursorDouble(c, "VATRate");
            Tan.Balance         = Utils.getCursorDouble(c, "Balance");
            Tan.Discount        = Utils.getCursorDouble(c, "Discount");
            Tan.DiscVATRate     = Utils.getCursorDouble(c, "DiscVATRate");
            Tan.DiscVATAmount   = Utils.getCursorDouble(c, "DiscVATAmount");
            Tan.PAIDAMOUNT      = Utils.getCursorDouble(c, "PAIDAMOUNT");
            Tan.OldTxan         = Utils.getCursorString(c,"OldTxan");
            Tan.GRVDATE         = Utils.getCursorString(c,"GRVDATE");
            Tan.GRVNO           = Utils.getCursorINT(c,"GRVNO");
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDTxan failed", ex);
        }
        return Tan;
    }
// Database singleton: maps cursor rows to model objects, runs raw SQL
// and calculates debtor and creditor balances.


    /**
     * Created lazily by getInstance under the class lock and shared by all callers.
     */

    /**
     * Opened lazily; getDb and the balance methods reopen it when it is null or closed.
     */

	
	 /**
      	 * Method to map Cursor record to model
          * @param cursor
         * @return DEBMstAltReps
      	 */
    private DEBMstAltReps cursorToDEBMstAltReps(Cursor cursor) {

            // The cursor must already be positioned on a row. This method only reads it and never
            // moves or closes it.
            DEBMstAltReps Store=new DEBMstAltReps();

            // Any exception stops mapping at the failing column. Fields already set keep their
            // values, the rest keep the defaults of a new object, and the object is still
            // returned, never null.
            try {
                Store.recID = Utils.getCursorINT(cursor, "RECID");
                Store.CO = Utils.getCursorString(cursor, "CO");
                Store.Branch = Utils.getCursorString(cursor, "BRANCH");
                Store.Account = Utils.getCursorString(cursor, "Account");
                Store.Salesrep = Utils.getCursorString(cursor, "Salesrep");

            }
            catch(Exception ex)
            {
                ex.fillInStackTrace();
                Log.e("accountDB", "cursorToDEBMstAltReps failed", ex);
            }
            return Store;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return DEBPreAuth
     */
    private DEBPreAuth cursorToDEBPreAuth(Cursor cursor) {

        DEBPreAuth Store=new DEBPreAuth();

        // Same partial-result rule as cursorToDEBMstAltReps. The cursor must sit on a row, and a
        // failure leaves the remaining fields at their defaults.
        try {
            Store.recID = Utils.getCursorINT(cursor, "RECID");
            Store.CO = Utils.getCursorString(cursor, "CO");
            Store.Branch = Utils.getCursorString(cursor, "BRANCH");
            Store.Account = Utils.getCursorString(cursor, "Account");
            Store.TRANDATE = Utils.getCursorString(cursor, "TRANDATE");
            Store.AUTHNO = Utils.getCursorString(cursor, "AUTHNO");
            Store.NAME = Utils.getCursorString(cursor, "NAME");
            Store.HQAUTHNO = Utils.getCursorString(cursor, "HQAUTHNO");
            Store.Status = Utils.getCursorString(cursor, "Status");
            Store.TxTp = Utils.getCursorString(cursor, "TxTp");
            Store.UnAlloc = Utils.getCursorString(cursor, "UnAlloc");
            Store.RetnDocNo = Utils.getCursorString(cursor, "RetnDocNo");
            Store.OTP = Utils.getCursorString(cursor, "OTP");
            Store.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            Store.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            Store.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            Store.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            Store.CRLIMIT = Utils.getCursorDouble(cursor, "CRLIMIT");
            Store.BALANCE = Utils.getCursorDouble(cursor, "BALANCE");
            Store.OPENTOBUY = Utils.getCursorDouble(cursor, "OPENTOBUY");
            Store.CHEQLIMIT = Utils.getCursorDouble(cursor, "CHEQLIMIT");
            Store.CHEQUES = Utils.getCursorDouble(cursor, "CHEQUES");
            Store.PDC = Utils.getCursorDouble(cursor, "PDC");
            Store.TOTALUSED = Utils.getCursorDouble(cursor, "TOTALUSED");


        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBPreAuth failed", ex);
        }
        return Store;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return DEBTxan
     */
    private DEBTxan cursorToDEBTxan(Cursor cursor) {

        DEBTxan Store=new DEBTxan();

        // Same partial-result rule as cursorToDEBMstAltReps. A failure partway through leaves
        // later columns such as the amounts at their defaults.
        try {
            Store.recID = Utils.getCursorINT(cursor, "RECID");
            Store.CO = Utils.getCursorString(cursor, "CO");
            Store.Branch = Utils.getCursorString(cursor, "BRANCH");
            Store.Account = Utils.getCursorString(cursor, "Account");
            Store.DebtorType = Utils.getCursorString(cursor, "DebtorType");
            Store.DTODate = Utils.getCursorString(cursor, "DTODate");
            Store.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            Store.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            Store.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            Store.AP = Utils.getCursorINT(cursor, "AP");
            Store.DCurr = Utils.getCursorDouble(cursor, "DCurr");
            Store.DOver = Utils.getCursorDouble(cursor, "DOver");
            Store.D030 = Utils.getCursorDouble(cursor, "D030");
            Store.D060 = Utils.getCursorDouble(cursor, "D060");
            Store.D090 = Utils.getCursorDouble(cursor, "D090");
            Store.D120 = Utils.getCursorDouble(cursor, "D120");
            Store.D150 = Utils.getCursorDouble(cursor, "D150");
            Store.D180 = Utils.getCursorDouble(cursor, "D180");
            Store.SubAccount = Utils.getCursorString(cursor, "SubAccount");
            Store.SourceBranch = Utils.getCursorString(cursor, "SourceBranch");
            Store.TranDate = Utils.getCursorString(cursor, "TranDate");
            Store.DocType = Utils.getCursorString(cursor, "DocType");
            Store.DocNo = Utils.getCursorString(cursor, "DocNo");
            Store.Reference = Utils.getCursorString(cursor, "Reference");
            Store.TxTp = Utils.getCursorString(cursor, "TxTp");
            Store.Details = Utils.getCursorString(cursor, "Details");
            Store.DrCr = Utils.getCursorString(cursor, "DrCr");
            Store.VATCode = Utils.getCursorString(cursor, "VATCode");
            Store.BaseDocType = Utils.getCursorString(cursor, "BaseDocType");
            Store.BaseDocNo = Utils.getCursorString(cursor, "BaseDocNo");
            Store.BaseDocDate = Utils.getCursorString(cursor, "BaseDocDate");
            Store.TermCode = Utils.getCursorString(cursor, "TermCode");
            Store.PaymentDue = Utils.getCursorString(cursor, "PaymentDue");
            Store.PaymentMethod = Utils.getCursorString(cursor, "PaymentMethod");
            Store.PaymentRef = Utils.getCursorString(cursor, "PaymentRef");
            Store.PaymentStatus = Utils.getCursorString(cursor, "PaymentStatus");
            Store.Previouspost = Utils.getCursorString(cursor, "Previouspost");
            Store.TargetdocType = Utils.getCursorString(cursor, "TargetdocType");
            Store.TargetDocNo = Utils.getCursorString(cursor, "TargetDocNo");
            Store.PaymentDate = Utils.getCursorString(cursor, "PaymentDate");
            Store.Notepad = Utils.getCursorString(cursor, "Notepad");
            Store.PaymentBank = Utils.getCursorString(cursor, "PaymentBank");
            Store.PostingDate = Utils.getCursorString(cursor, "PostingDate");
            Store.ProductionDate = Utils.getCursorString(cursor, "ProductionDate");
            Store.ReasonCode = Utils.getCursorString(cursor, "ReasonCode");
            Store.DealRangeDays = Utils.getCursorINT(cursor, "DealRangeDays");
            Store.GLAccNo = Utils.getCursorINT(cursor, "GLAccNo");
            Store.Gltrace = Utils.getCursorINT(cursor, "Gltrace");
            Store.TxNo = Utils.getCursorINT(cursor, "TxNo");
            Store.GLSubAccNo = Utils.getCursorINT(cursor, "GLSubAccNo");
            Store.Amount = Utils.getCursorDouble(cursor, "Amount");
            Store.VATAmount = Utils.getCursorDouble(cursor, "VATAmount");
            Store.VATRate = Utils.getCursorDouble(cursor, "VATRate");
            Store.Balance = Utils.getCursorDouble(cursor, "Balance");
            Store.Discount = Utils.getCursorDouble(cursor, "Discount");
            Store.DiscVATRate = Utils.getCursorDouble(cursor, "DiscVATRate");
            Store.DiscVATAmount = Utils.getCursorDouble(cursor, "DiscVATAmount");
            Store.PaidAmount = Utils.getCursorDouble(cursor, "PaidAmount");
            Store.OldTxan = Utils.getCursorString(cursor, "OldTxan");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBTxan failed", ex);

        }
        return Store;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return POSVIPProgress
     */
    private POSVIPProgress cursorToPOSVIPProgress(Cursor cursor) {

        POSVIPProgress MyRecord=new POSVIPProgress();


        // Same partial-result rule as cursorToDEBMstAltReps. The object is returned even when
        // mapping fails.
        try {

            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.Code=Utils.getCursorString(cursor, "Code");
            MyRecord.Description=Utils.getCursorString(cursor, "Description");
            MyRecord.SeqNo=Utils.getCursorINT(cursor, "SeqNo");
            MyRecord.Level=Utils.getCursorINT(cursor, "Level");
            MyRecord.MaxLevel=Utils.getCursorINT(cursor, "MaxLevel");
            MyRecord.DTODate=Utils.getCursorString(cursor, "DTODate");
            MyRecord.DTOTime=Utils.getCursorString(cursor, "DTOTime");
            MyRecord.DTOUser=Utils.getCursorString(cursor, "DTOUser");
            MyRecord.DTOMacID=Utils.getCursorString(cursor, "DTOMacID");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToPOSVIPProgress failed", ex);

        }
        return MyRecord;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return POSVIPProgressSub
     */
    private POSVIPProgressSub cursorToPOSVIPProgressSub(Cursor cursor) {

        POSVIPProgressSub MyRecord=new POSVIPProgressSub();


        // Same partial-result rule as cursorToDEBMstAltReps. The object is returned even when
        // mapping fails.
        try {

            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.Code=Utils.getCursorString(cursor, "Code");
            MyRecord.Description=Utils.getCursorString(cursor, "Description");
            MyRecord.SubCode=Utils.getCursorString(cursor, "SubCode");
            MyRecord.Level=Utils.getCursorINT(cursor, "Level");
            MyRecord.DTODate=Utils.getCursorString(cursor, "DTODate");
            MyRecord.DTOTime=Utils.getCursorString(cursor, "DTOTime");
            MyRecord.DTOUser=Utils.getCursorString(cursor, "DTOUser");
            MyRecord.DTOMacID=Utils.getCursorString(cursor, "DTOMacID");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToPOSVIPProgressSub failed", ex);

        }
        return MyRecord;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return VIPCategory
     */
    private VIPCategory cursorToVIPCategory(Cursor cursor) {

        VIPCategory MyRecord=new VIPCategory();


        // Same partial-result rule as cursorToDEBMstAltReps. The object is returned even when
        // mapping fails.
        try {
            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.VIPCatCode=Utils.getCursorString(cursor, "VIPCatCode");
            MyRecord.Description=Utils.getCursorString(cursor, "Description");
            MyRecord.DTODate=Utils.getCursorString(cursor, "DTODate");
            MyRecord.DTOTime=Utils.getCursorString(cursor, "DTOTime");
            MyRecord.DTOUser=Utils.getCursorString(cursor, "DTOUser");
            MyRecord.DTOMacID=Utils.getCursorString(cursor, "DTOMacID");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPCategory failed", ex);
        }
        return MyRecord;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return VIPMember
     */
    private VIPMember cursorToVIPMember(Cursor cursor) {

        VIPMember MyRecord=new VIPMember();


        // Same partial-result rule as cursorToDEBMstAltReps. With this many columns, a failure can
        // leave much of the record at its defaults.
        try {

            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.VIPNo=Utils.getCursorINT(cursor, "VIPNo");
            MyRecord.SourceBranch=Utils.getCursorString(cursor, "SourceBranch");
            MyRecord.VIPCardNo=Utils.getCursorString(cursor, "VIPCardNo");
            MyRecord.Name=Utils.getCursorString(cursor, "Name");
            MyRecord.Title=Utils.getCursorString(cursor, "Title");
            MyRecord.Address1=Utils.getCursorString(cursor, "Address1");
            MyRecord.Address2=Utils.getCursorString(cursor, "Address2");
            MyRecord.Address3=Utils.getCursorString(cursor, "Address3");
            MyRecord.Address4=Utils.getCursorString(cursor, "Address4");
            MyRecord.PostCode=Utils.getCursorString(cursor, "PostCode");
            MyRecord.CellNo=Utils.getCursorString(cursor, "CellNo");
            MyRecord.Telephone=Utils.getCursorString(cursor, "Telephone");
            MyRecord.EMail=Utils.getCursorString(cursor, "EMail");
            MyRecord.DateJoined=Utils.getCursorString(cursor, "DateJoined");
            MyRecord.BirthDate=Utils.getCursorString(cursor, "BirthDate");
            MyRecord.IDNo=Utils.getCursorString(cursor, "IDNo");
            MyRecord.Gender=Utils.getCursorString(cursor, "Gender");
            MyRecord.Status=Utils.getCursorString(cursor, "Status");
            MyRecord.VIPCatCode=Utils.getCursorString(cursor, "VIPCatCode");
            MyRecord.VIPPackCode=Utils.getCursorString(cursor, "VIPPackCode");
            MyRecord.VIPGradeCode=Utils.getCursorString(cursor, "VIPGradeCode");
            MyRecord.DEBAccount=Utils.getCursorString(cursor, "DEBAccount");
            MyRecord.DTODate=Utils.getCursorString(cursor, "DTODate");
            MyRecord.DTOTime=Utils.getCursorString(cursor, "DTOTime");
            MyRecord.DTOUser=Utils.getCursorString(cursor, "DTOUser");
            MyRecord.DTOMacID=Utils.getCursorString(cursor, "DTOMacID");
            MyRecord.VendorCardNo=Utils.getCursorString(cursor, "VendorCardNo");
            MyRecord.Area=Utils.getCursorString(cursor, "Area");
            MyRecord.Suburb=Utils.getCursorString(cursor, "Suburb");
            MyRecord.MemberPswd=Utils.getCursorString(cursor, "MemberPswd");
        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMember failed", ex);

        }
        return MyRecord;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return VIPMemberSum
     */
    private VIPMemberSum cursorToVIPMemberSum(Cursor cursor) {

        VIPMemberSum MyRecord=new VIPMemberSum();


        // Same partial-result rule as cursorToDEBMstAltReps. The cursor must include the TOTAL
        // column alongside the member columns.
        try {

            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.VIPNo=Utils.getCursorINT(cursor, "VIPNo");
            MyRecord.SourceBranch=Utils.getCursorString(cursor, "SourceBranch");
            MyRecord.VIPCardNo=Utils.getCursorString(cursor, "VIPCardNo");
            MyRecord.Name=Utils.getCursorString(cursor, "Name");
            MyRecord.TOTAL=Utils.getCursorDouble(cursor, "TOTAL");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMemberSum failed", ex);
        }
        return MyRecord;
    }

    /**
     * Method to map Cursor record to model
     * @param cursor
     * @return VIPTxan
     */
    private VIPTxan cursorToVIPTxan(Cursor cursor) {

        VIPTxan MyRecord=new VIPTxan();


        // Same partial-result rule as cursorToDEBMstAltReps. The object is returned even when
        // mapping fails.
        try {

            MyRecord.RecID=Utils.getCursorINT(cursor, "RECID");
            MyRecord.CO=Utils.getCursorString(cursor, "CO");
            MyRecord.VIPNo=Utils.getCursorINT(cursor, "VIPNo");
            MyRecord.TranDate=Utils.getCursorString(cursor, "TranDate");
            MyRecord.TxTp=Utils.getCursorString(cursor, "TxTp");
            MyRecord.Details=Utils.getCursorString(cursor, "Details");
            MyRecord.DocNo=Utils.getCursorString(cursor, "DocNo");
            MyRecord.Reference=Utils.getCursorString(cursor, "Reference");
            MyRecord.DrCr=Utils.getCursorString(cursor, "DrCr");
            MyRecord.Points=Utils.getCursorINT(cursor, "Points");
            MyRecord.DTODate=Utils.getCursorString(cursor, "DTODate");
            MyRecord.DTOTime=Utils.getCursorString(cursor, "DTOTime");
            MyRecord.DTOUser=Utils.getCursorString(cursor, "DTOUser");
            MyRecord.DTOMacID=Utils.getCursorString(cursor, "DTOMacID");
            MyRecord.SourceBranch=Utils.getCursorString(cursor, "SourceBranch");
            MyRecord.OldTxan=Utils.getCursorString(cursor, "OldTxan");

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPTxan failed", ex);

        }
        return MyRecord;
    }

    /**
     * Method to run simple delete,insert or update SQL command
     * @param SqlScript
     */
    private void execSQL(String SqlScript)
    {
        // A null script is skipped silently.
        if(SqlScript!=null) {
            try {

                // Only a single statement is run; several statements separated by semicolons are
                // not supported, and statements that return data belong in rawQuery. getDb opens
                // the database first if needed.
                getDb().execSQL(SqlScript);
            } catch (Exception ex) {
                // Errors are logged and swallowed, so the caller gets no signal that the statement
                // failed.
                ResultUtils.logError(ex, new StringBuilder("execSQL Error: "), "GENESIS-SYSTEMS");
            }
        }
    }

    /**
     * Returns the database, opening it first when needed
     * @return the open database
     */
    private SQLiteDatabase getDb() {
        // A null or closed handle triggers open(); an open handle is reused as is.
        if ((database==null) || !database.isOpen()) {
            open();
        }
        return database;
    }

    /**
     * Singleton Instance of the accountDB
     * @param context
     * @return instance of the accountDB
     */
    public synchronized static accountDB getInstance(Context context) {

        // Synchronized on the class, so concurrent first calls create only one instance.
        if (instance == null || instance.database == null) {
            // The application context keeps the singleton from holding a short-lived Activity or
            // Service for as long as the instance lives.
            instance = new accountDB(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets how long SQLite waits on a locked database before failing
     */
    private void setBusyTimeout(int timeout) {
        // The database field is used directly, so it must already be open. A null or closed handle
        // throws here, and the exception is caught and logged.
        try {
            Cursor cursor = database.rawQuery("PRAGMA busy_timeout = " + timeout, null);
            try {
                cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // Failure is only logged, and the busy timeout stays unchanged.
            Log.e("accountDB", "Failed to set PRAGMA busy_timeout", ex);
        }
    }

     /**
      * A method to get CRD Balance
      * @param CO parameter of the Company
      * @param BRANCH parameter of the Branch
      * @param Account parameter of the Account
     * @param AP  parameter of the AP
     * @return DOUBLE TOTAL Of the listed account
     */
	public double CRD_Calc_Balance(String CO,String BRANCH,String Account,int AP)
    {
        String sql = "";
        double CRDBalance=0.00;
        Cursor cursor = null;

        try {

            // The handle is reopened when it is missing, closed or locked by the current thread.
            // The query below uses the field directly instead of getDb, so this check must stay
            // ahead of rawQuery.
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
        	 // Debits ('D') add and every other DrCr value, null included, subtracts. For example,
        	 // rows D 500.00, C 120.00 and C 30.00 give 350.00.
        	 sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
 			 sql = sql + " FROM CRDTxan T0 ";
 			 sql = sql + " WHERE ";
 			 sql = sql + " T0.CO=" + Utils.QuotedStr(CO)  + " AND T0.BRANCH=" + Utils.QuotedStr(BRANCH)  + " ";
 			 sql = sql + "   AND  T0.Account="  + Utils.QuotedStr(Account) + " ";
 			 // The <= makes the balance cumulative, so every period up to and including AP counts,
 			 // not just AP itself.
 			 sql = sql + "   AND  T0.AP<="  + Utils.QuotedStr(AP) + " ";
 			 sql = sql + " ";
 			 cursor = database.rawQuery(sql, null);

             try {
                 // An aggregate SELECT without GROUP BY always returns exactly one row, even when
                 // no transaction matches (SUM is then NULL). The loop therefore reads that first
                 // row and the break stops it there.
                 cursor.moveToFirst();
                 while (!cursor.isAfterLast()) {

                     CRDBalance = Utils.getCursorDouble(cursor, "TOT");
                     break;
                 }
             } finally {
                 cursor.close();
             }
        } catch (Exception sqlEX) {
            // Any failure, a failed open included, is only logged. The method then returns 0.00,
            // so a caller cannot tell an error from a zero balance.
            Checks.warn("[CRD_Calc_Balance]::", "SQL LITE ER", sqlEX);
        }
 		 return CRDBalance;
		
    }

    /**
     * A method to get Debtor Balance
     * @param CO parameter of the Company
     * @param BRANCH parameter of the Branch
     * @param Account parameter of the Account
     * @param AP  parameter of the AP
     * @return DOUBLE TOTAL Of the listed account
     */
    public double DEB_Calc_Balance(String CO,String BRANCH,String Account,int AP)
    {
        String sql = "";
        double DEBBalance=0.00;
        Cursor cursor = null;

        try {

            // Same reopen rule as CRD_Calc_Balance; it must run before the query reads the field
            // directly.
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Same signed sum as CRD_Calc_Balance, over DEBTxan: debits add, anything else
            // subtracts. For example, D 200.00 and C 50.00 give 150.00.
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
            sql = sql + " FROM DEBTxan T0 ";
            sql = sql + " WHERE ";
            sql = sql + " T0.CO=" + Utils.QuotedStr(CO)  + " AND T0.BRANCH=" + Utils.QuotedStr(BRANCH)  + " ";
            sql = sql + "   AND  T0.Account="  + Utils.QuotedStr(Account) + " ";
            // Cumulative, as in CRD_Calc_Balance: periods up to and including AP are summed.
            sql = sql + "   AND  T0.AP<="  + Utils.QuotedStr(AP) + " ";
            sql = sql + " ";
            cursor = database.rawQuery(sql, null);

            try {
                // The aggregate always yields one row, so only the first row is read.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    DEBBalance = Utils.getCursorDouble(cursor, "TOT");
                    break;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception sqlEX) {
            // Errors are logged and 0.00 is returned, the same value as an account with no
            // balance.
            Checks.warn("[DEB_Calc_Balance]::", "SQL LITE ER", sqlEX);
        }
        return DEBBalance;

    }

    /**
     * Rebuilds the aged balance of one creditor account as at period CRDBalAP, saves it with
     * updateCRDBalance and writes the total to CRDMaster.Balance. Any exception returns null, but
     * an unparseable period only skips the month list.
     */
    public CRDBalance GenerateCRDBalance(String ACnt_CO, String ACnt_BRN, String ACnt_AC, int CRDBalAP) {


        CRDBalance _CRD=new CRDBalance();
        double _balCurr=0;
        double _bal030=0;
        double _bal060=0;
        double _bal090=0;
        double _bal120=0;
        double _bal150=0;
        double _bal180=0;
        double _balOver=0;

        double _balCurrent=0;
        double _balOver30=0;
        double _balOver60=0;
        double _balOver90=0;
        double _balOver120=0;
        double _balOver150=0;
        double _balOver180=0;
        double _balOverActual=0;


        //the current period stays the requested one when its date cannot be parsed
        int _cAP_1=CRDBalAP;
        int _cAP_2=0;
        int _cAP_3=0;
        int _cAP_4=0;
        int _cAP_5=0;
        int _cAP_6=0;
        int _cAP_7=0;

        int _AP=CRDBalAP;
        int _prevAP = CRDBalAP;

        try {

                // CRDBalAP is read as year and month with day 01 appended, so 202403 becomes 1
                // March 2024. The parser is lenient by default, so an out-of-range month rolls
                // into the next year instead of failing.
                DateFormat dateFormatAccessPeriod = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = dateFormatAccessPeriod.parse(_prevAP+"01");

                    if (date != null) {
                        // Builds the requested period and the six before it, newest first.
                        // Starting on day 1 keeps month subtraction from clamping the day. For
                        // March 2024 this runs back to September 2023. If parsing fails, the six
                        // older periods stay 0.
                        for (int x = 0; x < 7; x++) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            cal.add(Calendar.MONTH, x * -1);
                            Date newDate = cal.getTime();
                            int _newAP = Utils.String2Int(GENESIS.APFormat.format(newDate));



                            if(x==0){_cAP_1=_newAP;}
                            if(x==1){_cAP_2=_newAP;}
                            if(x==2){_cAP_3=_newAP;}
                            if(x==3){_cAP_4=_newAP;}
                            if(x==4){_cAP_5=_newAP;}
                            if(x==5){_cAP_6=_newAP;}
                            if(x==6){_cAP_7=_newAP;}




                        }//end for
                    }
                }
                catch (ParseException e1) {
                    e1.fillInStackTrace();
                    Log.e("accountDB", "GenerateCRDBalance failed", e1);
                }
                //End Current Period===============================
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                String sqlQ = " WHERE  T0.CO=? AND T0.BRANCH=?" +
                        "   AND  T0.Account=?   AND  T0.AP<=?  " ;
                String sqlQuery = "SELECT T0.Account, T0.AP,  ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
                sqlQuery += " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
                sqlQuery += " FROM CRDTxan T0  " + sqlQ + " GROUP BY T0.Account,T0.AP ";
                // The ascending order matters because the ages below are handed out from the last
                // row backwards.
                sqlQuery += " ORDER BY T0.AP ";

                try(Cursor cursor = database.rawQuery(sqlQuery, new String[]{ACnt_CO, ACnt_BRN, ACnt_AC, String.valueOf(_AP)})){
                    cursor.moveToFirst();
                    Object[][] _accountAgeing = new Object[cursor.getCount()][4];
                    double _a = 0;
                    double _aCredit = 0;
                    int x = 0;
                    while (!cursor.isAfterLast()) {
                        int _AP2 = Utils.getCursorINT(cursor, "AP");
                        double _Debits = Utils.getCursorDouble(cursor, "Debits");
                        // Credits come back already negated, so _aCredit ends as a total at or
                        // below zero.
                        double _Credits = Utils.getCursorDouble(cursor, "Credits");
                        // Every row gets a fresh slot, so the stored AP always equals the row's AP
                        // and every row is kept.
                        if (_accountAgeing[x][0] == null) {_a = _AP2;}
                        else {int AP_ = (int) _accountAgeing[x][0];_a = AP_;}

                        if(_a==_AP2) {
                            _accountAgeing[x][0] = _AP2;
                            _accountAgeing[x][1] = 0;
                            _accountAgeing[x][2] = _Debits;
                            _accountAgeing[x][3] = _Credits;

                            _aCredit = _aCredit + _Credits;
                        }
                        x++;
                        cursor.moveToNext();
                    }
                    cursor.close();



                    //AgePeriod
                    int _ageCnt = 1;
                    // Ages count rows, not calendar months, so a period with no transactions takes
                    // no age slot. With ten periods, the newest seven get ages 1 to 7 and the
                    // three oldest all get 8.
                    for (int i = (_accountAgeing.length - 1); i >= 0; i--) {
                        _accountAgeing[i][1] = _ageCnt;
                        _ageCnt++;
                        if(_ageCnt>8){_ageCnt=8;}
                    }

                    //Get Amounts per Age
                    double _APAmount_1 = 0;
                    double _APAmount_2 = 0;
                    double _APAmount_3 = 0;
                    double _APAmount_4 = 0;
                    double _APAmount_5 = 0;
                    double _APAmount_6 = 0;
                    double _APAmount_7 = 0;
                    double _APAmount_8 = 0;
                    // Only debits are bucketed here, and credits are applied below as one total.
                    // Age 8 sums every older period.
                    for (int i = (_accountAgeing.length - 1); i >= 0; i--) {
                        int _ap = (int) _accountAgeing[i][1];
                        double _amount = (double) _accountAgeing[i][2];

                        if (_ap == 1) {_APAmount_1 = _amount;}
                        if (_ap == 2) {_APAmount_2 = _amount;}
                        if (_ap == 3) {_APAmount_3 = _amount;}
                        if (_ap == 4) {_APAmount_4 = _amount;}
                        if (_ap == 5) {_APAmount_5 = _amount;}
                        if (_ap == 6) {_APAmount_6 = _amount;}
                        if (_ap == 7) {_APAmount_7 = _amount;}
                        if(_ap>=8){_APAmount_8 = _APAmount_8+_amount;}
                    }

                    //the credits are carried from the oldest age to the newest; a period that stays negative passes its minus on and keeps 0
                    double _SAP = _aCredit;

                    // Example: age 8 = 100, age 7 = 50, age 1 = 30, credits = -120. Age 8 becomes
                    // -20, so it is kept at 0 and -20 is carried. Age 7 becomes 30 and nothing
                    // more is carried. Current stays 30.
                    _APAmount_8=_SAP+_APAmount_8;
                    if (_APAmount_8 < 0) {_SAP = _APAmount_8;_APAmount_8 = 0;}else{_SAP=0;}
                    _APAmount_7=_SAP+_APAmount_7;
                    if (_APAmount_7 < 0) {_SAP = _APAmount_7;_APAmount_7 = 0;}else{_SAP=0;}
                    _APAmount_6=_SAP+_APAmount_6;
                    if (_APAmount_6 < 0) {_SAP = _APAmount_6;_APAmount_6 = 0;}else{_SAP=0;}
                    _APAmount_5=_SAP+_APAmount_5;
                    if (_APAmount_5 < 0) {_SAP = _APAmount_5;_APAmount_5 = 0;}else{_SAP=0;}
                    _APAmount_4=_SAP+_APAmount_4;
                    if (_APAmount_4 < 0) {_SAP = _APAmount_4;_APAmount_4 = 0;}else{_SAP=0;}
                    _APAmount_3=_SAP+_APAmount_3;
                    if (_APAmount_3 < 0) {_SAP = _APAmount_3;_APAmount_3 = 0;}else{_SAP=0;}
                    _APAmount_2=_SAP+_APAmount_2;
                    if (_APAmount_2 < 0) {_SAP = _APAmount_2;_APAmount_2 = 0;}else{_SAP=0;}

                    // Whatever credit is left lands in the current bucket, which is the only one
                    // that can end negative.
                    _balCurrent = _SAP+_APAmount_1;

                    _balOver30 = _APAmount_2;
                    _balOver60 = _APAmount_3;
                    _balOver90 = _APAmount_4;
                    _balOver120 = _APAmount_5;
                    _balOver150 = _APAmount_6;
                    _balOver180 = _APAmount_7;


                    _balOverActual=_APAmount_8;

                    //===========================================CRDBalance===============================
                    //-------------------------------- CurrentPeriod - Account
                    //=====================CURRENT
                    _balCurr = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_1,"N");

                    //=====================30
                    _bal030 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_2,"N");

                    //=====================60
                    _bal060 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_3,"N");

                    //=====================90
                    _bal090 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_4,"N");

                    //=====================120
                    _bal120 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_5,"N");

                    //=====================150
                    _bal150 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_6,"N");

                    //=====================180
                    _bal180 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_7,"N");

                    //=====================OVER
                    _balOver = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_7,"Y");


                    _CRD.CO=ACnt_CO;
                    _CRD.Branch=ACnt_BRN;
                    _CRD.Account=ACnt_AC;

                    _CRD.AP=CRDBalAP;
                    _CRD.DCurr=_balCurrent;
                    _CRD.DOver=_balOverActual;
                    _CRD.D030=_balOver30;
                    _CRD.D060=_balOver60;
                    _CRD.D090=_balOver90;
                    _CRD.D120=_balOver120;
                    _CRD.D150=_balOver150;
                    _CRD.D180=_balOver180;

                    _CRD.BCurr=_balCurr;
                    _CRD.BOver=_balOver;
                    _CRD.B030=_bal030;
                    _CRD.B060=_bal060;
                    _CRD.B090=_bal090;
                    _CRD.B120=_bal120;
                    _CRD.B150=_bal150;
                    _CRD.B180=_bal180;

                    Date today=new Date();
                    String DTODate      = GENESIS.dateFormat.format(today);
                    String DTOTime      = GENESIS.timeFormat.format(today);
                    String DTOUser      = GENESIS.CURRENT_USERCODE;
                    String DTOMACID     = GENESIS.DEVICE_ID;

                    _CRD.DTODate=DTODate;
                    _CRD.DTOTime=DTOTime;
                    _CRD.DTOUser=DTOUser;
                    _CRD.DTOMacID=DTOMACID;

                    updateCRDBalance(_CRD);

                    //============MASTER
                    double accountBalance=_CRD.DCurr+_CRD.D030+_CRD.D060+_CRD.D090+_CRD.D120+_CRD.D150+_CRD.D180+_CRD.DOver;

                    ContentValues values2 = new ContentValues();
                    values2.put("Balance", accountBalance);
                    database.update("CRDMaster",values2, "CO=? AND BRANCH=? AND Account=?", new String[]{ACnt_CO,ACnt_BRN,ACnt_AC});
                    //=============================================!CRDBalance===============================
                }

            }catch (Exception ex) {
                Checks.logWarning("[GenerateCRDBalance]::","SQL LITE ER",ex);
                return null;
            }

        return  _CRD;
    }
    /** Pagination counters, reset by {@link #RestPagination()}. */


    /**
     * Ages the account's {@code DEBTxan} amounts per AP into current / 30 / 60 / 90 / 120 / 150 / 180 / over
     * buckets, offsets the credits against them from the oldest bucket forward, stores the result with
     * {@link #updateDEBBalance} and writes the total to {@code DEBMaster.Balance}.
     *
     * @return the populated {@link DEBBalance}, or {@code null} on failure.
     */
    public DEBBalance GenerateDEBBalance(String debMaster, String branch, String Account, int intVal){
        double D030 = 0.00,D060 = 0.00,D090 = 0.00,D120 = 0.00,D150 = 0.00,D180 = 0.00,DOver = 0.00, TotDue = 0.00;
        double TotOver = 0.00,Tot180 = 0.00,Tot150 = 0.00,Tot120 = 0.00,Tot090 = 0.00,Tot060 = 0.00,Tot030 = 0.00;
        double DuePay = 0.00, DueCurr = 0.00, DueOver = 0.00;
        DEBBalance bal = null;

        int appCurr = intVal;
        int app030 = 0;
        int app060 = 0;
        int app090 = 0;
        int app120 = 0;
        int app150 = 0;
        int app180 = 0;

        try {
            bal = new DEBBalance();
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");

            // Compute the current and the six preceding AP codes.
            try {
                // intVal must be a six-digit year and month, e.g. 202403 parses as 1 March 2024.
                // On a parse failure appCurr keeps intVal and the six older APs stay 0, and those
                // values still go to dbal_Calc_Balance_By_Period.
                Date date = dtf.parse(intVal+"01");
                if (date != null) {
                    for (int i = 0; i < 7; i++) {
                        Calendar calendar = Calendar.getInstance();
                        // Each pass restarts from the parsed date, so i months are subtracted
                        // once, and Calendar handles crossing a year end.
                        calendar.setTime(date);
                        calendar.add(Calendar.MONTH, (i * -1));

                        if(i==0){appCurr = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==1){app030  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==2){app060  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==3){app090  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==4){app120  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==5){app150  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==6){app180  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                    }
                }
            } catch (ParseException e) {
                e.fillInStackTrace();
                Log.e("accountDB", "GenerateDEBBalance failed", e);
            }

            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            String sbWhere = "";
            sbWhere += " WHERE  T0.CO=? AND T0.BRANCH=?";
            sbWhere += "   AND  T0.Account=?";
            sbWhere += "   AND  T0.AP<=?  ";

            String sql = "SELECT T0.Account, T0.AP, ";
            sql+= " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
            sql+= " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
            sql+= " FROM DEBTxan T0  ";
            sql+= sbWhere;
            sql+= " GROUP BY T0.Account,T0.AP ";
            sql+= " ORDER BY T0.AP ";

            Cursor cursor = database.rawQuery(sql, new String[]{ debMaster, branch, Account, String.valueOf(intVal) } /* selection args */);

            try {

                cursor.moveToFirst();
                Object[][] cpy = new Object[cursor.getCount()][4];
                double od1 = 0.00, debit = 0.00,credit = 0.00;
                int cnt = 0;
                while (!cursor.isAfterLast()) {

                    int AP       = Utils.getCursorINT(cursor,"AP");
                    debit        = Utils.getCursorDouble(cursor,"Debits");
                    credit       = Utils.getCursorDouble(cursor,"Credits");

                    int apLast = (cpy[cnt][0] != null) ? (int) cpy[cnt][0] : AP;
                    {
                        if(apLast == AP){
                            cpy[cnt][0] = AP;
                            cpy[cnt][1] = 0;
                            cpy[cnt][2] = debit;
                            cpy[cnt][3] = credit;

                            // Credits are negated in the query, so od1 ends as the credit total,
                            // zero or negative.
                            od1 += credit;
                        }
                        cnt += 1; //Increment
                    }

                    cursor.moveToNext();
                }

                int iPer = 1;
                cursor.close();

                // Number the periods from the newest (1) back, capping at 8
                for (int iR = cpy.length -1; iR >= 0; iR--){
                    cpy[iR][1] = iPer;
                    iPer++;
                    if(iPer>8){iPer = 8;}
                }

                // Period 1 lands in D030 and feeds the current amount, and period 2 lands in D060
                // and feeds Tot030. Each stored bucket is therefore one label older than the local
                // that fills it. Period 7 feeds Tot180 and periods 8 and up feed DueOver.
                for (int iR = cpy.length -1; iR >= 0; iR--){
                    int AP         = (int)cpy[iR][1];
                    double debCnt= (double)cpy[iR][2];

                    if(AP==1){D030 = debCnt;}
                    if(AP==2){D060 = debCnt;}
                    if(AP==3){D090 = debCnt;}
                    if(AP==4){D120 = debCnt;}
                    if(AP==5){D150 = debCnt;}
                    if(AP==6){D180 = debCnt;}
                    if(AP==7){DOver= debCnt;}
                    if(AP>=8){TotOver= TotOver + debCnt;}
                }

                // Offset the accumulated credits against the periods, oldest first; a negative rest carries on
                DueOver = od1 + TotOver; if(DueOver < 0){od1 = DueOver;} if(DueOver >= 0){od1 = 0;} else {DueOver = 0;}
                Tot180  = od1 + DOver;   if(Tot180 < 0){od1 = Tot180;}   if(Tot180 >= 0){od1 = 0;}  else {Tot180 = 0;}
                Tot150  = od1 + D180;    if(Tot150 < 0){od1 = Tot150;}   if(Tot150 >= 0){od1 = 0;}  else {Tot150 = 0;}
                Tot120  = od1 + D150;    if(Tot120 < 0){od1 = Tot120;}   if(Tot120 >= 0){od1 = 0;}  else {Tot120 = 0;}
                Tot090  = od1 + D120;    if(Tot090 < 0){od1 = Tot090;}   if(Tot090 >= 0){od1 = 0;}  else {Tot090 = 0;}
                Tot060  = od1 + D090;    if(Tot060 < 0){od1 = Tot060;}   if(Tot060 >= 0){od1 = 0;}  else {Tot060 = 0;}
                Tot030  = od1 + D060;    if(Tot030 < 0){od1 = Tot030;}   if(Tot030 >= 0){od1 = 0;}  else {Tot030 = 0;}
                // Only the current amount can end negative. Unused credit stays in od1 and DuePay
                // stays 0, so TotDue shows an overpayment as a negative current amount.
                DueCurr = od1 + D030;    if(DueCurr < 0){od1 = DueCurr;} if(DueCurr >= 0){od1 = 0; DuePay = DueCurr;}

                TotDue = DuePay + od1;
            } catch (Exception e) { Checks.logWarning("[GenerateDEBBalance]::", "SQL LITE ER", e); return null; } finally { cursor.close(); }

            double currApVal    = dbal_Calc_Balance_By_Period(debMaster,branch, Account, appCurr, "N");

            double infam1VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app030 , "N");
            double infam2VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app060 , "N");
            double infam3VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app090 , "N");
            double infam4VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app120 , "N");
            double infam5VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app150 , "N");
            double infam6VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app180 , "N");

            // This uses the same AP as B180 but with flag "Y", and the result is stored as BOver.
            double outstandingVAmt  = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app180 , "Y");

            bal.CO       = debMaster;
            bal.Branch   = branch;
            bal.Account  = Account;
            bal.AP       = intVal;

            bal.DCurr    = TotDue;
            bal.DOver    = DueOver;
            bal.D030     = Tot030;
            bal.D060     = Tot060;
            bal.D090     = Tot090;
            bal.D120     = Tot120;
            bal.D150     = Tot150;
            bal.D180     = Tot180;

            bal.BCurr    = currApVal;
            bal.BOver    = outstandingVAmt;
            bal.B030     = infam1VAmt;
            bal.B060     = infam2VAmt;
            bal.B090     = infam3VAmt;
            bal.B120     = infam4VAmt;
            bal.B150     = infam5VAmt;
            bal.B180     = infam6VAmt;

            Date dateTo = new Date();
            bal.DTODate  = GENESIS.dateFormat.format(dateTo);
            bal.DTOTime  = GENESIS.timeFormat.format(dateTo);
            bal.DTOUser  = GENESIS.CURRENT_USERCODE;
            bal.DTOMacID = GENESIS.DEVICE_ID;
            // This runs before the DEBMaster update. If that update throws, the method returns
            // null after updateDEBBalance has already run.
            updateDEBBalance(bal);

            // With non-negative debit sums, this always equals all debits plus all credits up to
            // intVal, since the offsetting only moves credit between buckets. E.g. debits 100 and
            // 80 with credits -150 give 0 + 30 = 30.
            double CrTot = bal.DCurr + bal.D030 + bal.D060 + bal.D090 + bal.D120 + bal.D150 + bal.D180 + bal.DOver;

            ContentValues values = new ContentValues();
            values.put("Balance",CrTot);
            database.update("DEBMaster", values, "CO=? AND BRANCH=? AND Account=?",
                    new String[]{ debMaster,branch, Account });
        } catch (Exception e) { Checks.logWarning("[GenerateDEBBalance]::", "SQL LITE ER", e); return null; }

        return bal;
    }

    // --------------------------------------------------------
    // Generate a pre-authorisation OTP PIN code
    // --------------------------------------------------------
    public DEBPreAuth GeneratePreAuthOTP(hubDB myDB, DEBMaster debMaster, String AuthNo, String TxTp){

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            Date TodayD = new Date();
            String AAPDAY = GENESIS.dateFormat.format(TodayD);

            // One outstanding pre-auth is kept per company, branch, account, type and day. A
            // repeat call that day returns the stored record and its OTP instead of issuing a new
            // one.
            if(checkDEBPreAuthOutstanding(debMaster.CO, debMaster.Branch, debMaster.Account, TxTp, AAPDAY)){
                return getDEBPreAuth(debMaster.CO, debMaster.Branch, debMaster.Account, TxTp, AAPDAY);
            }else {

                int length = 5;
                String RND_OTP_KEY = Utils.GenerateRandomNumbersKeys(length);

                DEBPreAuth preAuth = new DEBPreAuth();
                preAuth.CO = debMaster.CO;
                preAuth.Branch = debMaster.Branch;
                preAuth.Account = debMaster.Account;
                preAuth.TRANDATE = AAPDAY;
                preAuth.AUTHNO = AuthNo;
                preAuth.NAME = debMaster.Name;
                preAuth.HQAUTHNO = "";
                preAuth.Status = "O";
                preAuth.TxTp = TxTp;
                preAuth.UnAlloc = "N";
                preAuth.RetnDocNo = "";
                preAuth.OTP = RND_OTP_KEY;

                preAuth.DTODATE = AAPDAY;
                preAuth.DTOTIME = GENESIS.timeFormat.format(TodayD);
                preAuth.DTOUSER = GENESIS.CURRENT_USERCODE;
                preAuth.DTOMACID = GENESIS.DEVICE_ID;
                preAuth.CRLIMIT = debMaster.CreditLimit;
                preAuth.BALANCE = debMaster.DEFAULT_BALANCE;
                // This is negative when the default balance exceeds the credit limit.
                preAuth.OPENTOBUY = preAuth.CRLIMIT - preAuth.BALANCE;
                preAuth.CHEQLIMIT = 0.00;
                preAuth.CHEQUES = 0.00;
                preAuth.PDC = 0.00;
                preAuth.TOTALUSED = 0.00;
                boolean isSaved = updateDEBPreAuth(preAuth);
                // The app trigger is created only after a successful save. Otherwise the method
                // falls through to return null.
                if (isSaved) {
                    myDB.createAppTrigger(preAuth.CO, preAuth.Branch, "DEBPREAUTH", "UPDATE", preAuth.TxTp, "", "", "", preAuth.Account, preAuth.TRANDATE, "");
                    return preAuth;
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "GeneratePreAuthOTP failed", e);
        }

        return  null;
    }

    // --------------------------------------------------------
    // Get Opening Balance for period X
    // --------------------------------------------------------
    public double GetOpeningBalance(String sCo, String sBranch, String Account, int intVal){
        double oBalance = 0.00;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }
            String sql = "";
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
            sql+= " FROM DEBTxan T0  ";
            sql+= " WHERE  T0.CO=? AND T0.BRANCH=?";
            sql+= "   AND  T0.Account=?";
            // Strictly before intVal, so the period itself is excluded. Returns 0 on error.
            sql+= "   AND  T0.AP<?  ";

            Cursor cursor = database.rawQuery(sql, new String[]{ sCo, sBranch, Account, String.valueOf(intVal) }); // selection args
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    oBalance = Utils.getCursorDouble(cursor,"TOT");
                }
            } finally { cursor.close(); }
        } catch (Exception e) { Checks.logWarning("[GetOpeningBalance]::", "SQL LITE ER", e); }
        return oBalance;
    }
    /**
     * Same as GetOpeningBalance, but summed over CRDTxan.
     */
    public double GetOpeningCRDBalance(String sCo, String sBranch, String Account, int intVal){
        double oBalance = 0.00;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }
            String sql = "";
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
            sql+= " FROM CRDTxan T0  ";
            sql+= " WHERE  T0.CO=? AND T0.BRANCH=?";
            sql+= "   AND  T0.Account=?";
            sql+= "   AND  T0.AP<?  ";

            Cursor cursor = database.rawQuery(sql, new String[]{ sCo, sBranch, Account, String.valueOf(intVal) }); // selection args
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    oBalance = Utils.getCursorDouble(cursor,"TOT");
                }
            } finally { cursor.close(); }
        } catch (Exception e) { Checks.logWarning("[GetOpeningCRDBalance]::", "SQL LITE ER", e); }
        return oBalance;
    }

    /**
     * Resets the pagination counters to zero.
     */
    public  void RestPagination(){
        TOTAL_RECORDS  = 0;
        TOTAL_PAGES    = 0;
        PAGE_NUM       = 0;
        PAGE_POS       = 0;
    }

    // --------------------------------------------------------
    // Run SQL statement and return Cursor
    // --------------------------------------------------------
    public Cursor RunReport(String sql) {
        // Runs sql exactly as given, with no bound arguments. The caller owns the cursor and must
        // close it.
        return getDb().rawQuery(sql, null);

    }

    public Cursor RunCrossReport(Context context, String DB, String sql) {
        boolean attached = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String stockControlDbPath = context.getDatabasePath(DB).getAbsolutePath();

            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{stockControlDbPath});
            } catch (Exception ex) {
                // Attaching a name already in use is tolerated by matching the message text, and
                // any other failure goes to the outer catch. attached is set in both cases, so
                // closing the cursor detaches second_db even if it was attached before this call.
                if (ex.getMessage() == null || !ex.getMessage().contains("already in use")) {
                    throw ex; // rethrow other exceptions
                }
                // already attached, fine
            }
            attached = true;

            // Query against both databases
            Cursor raw = database.rawQuery(sql, null);
            // The returned cursor detaches second_db when closed, so the caller must close it. The
            // flag stops a repeated close from detaching again.
            return new CursorWrapper(raw) {
                private boolean detached = false;

                private void detachSecondDb() {
                    if (!detached) {
                        detached = true;
                        try {
                            SQLiteDatabase db = accountDB.this.database;
                            if (db != null && db.isOpen()) {
                                db.execSQL("DETACH DATABASE second_db");
                            }
                        } catch (Exception e) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void close() {
                    try {
                        super.close(); // close the underlying Cursor safely
                    } finally {
                        detachSecondDb(); // ensure detach happens
                    }
                }
            };

        } catch (Exception e) {
            // Detach only when the attach step got through. The method returns null on any
            // failure.
            if (attached) {
                try {
                    if (this.database != null && this.database.isOpen()) {
                        this.database.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception detachEx) {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + detachEx.getMessage(), detachEx);
                }
            }
            Log.e("CrossDB", "Error: " + e.getMessage(), e);
            return null;
        }
    }

    public int Total_CRDMasters(int limit, String Co, String BB,
                                String[] omitAAC,
                                String[] excludeStatusVals){
        int iAgeinDays = 0;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            StringBuilder sbOMitACC = new StringBuilder();
            List<String> omitArgs = new ArrayList<>();
            for (String aArg : omitAAC) {
                // StringBuilder.isEmpty exists only from API 35. Older devices test through
                // toString with the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sbOMitACC.isEmpty()) {sbOMitACC.append(",");}
                } else {
                    if (!sbOMitACC.toString().isEmpty()) {sbOMitACC.append(",");}
                }
                sbOMitACC.append("?");
                omitArgs.add(aArg);
            }

            StringBuilder sbExclStatusList = new StringBuilder();
            List<String> statusArgs = new ArrayList<>();
            for (String aArg : excludeStatusVals) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sbExclStatusList.isEmpty()) {sbExclStatusList.append(",");}
                } else {
                    if (!sbExclStatusList.toString().isEmpty()) {sbExclStatusList.append(",");}
                }
                sbExclStatusList.append("?");
                statusArgs.add(aArg);
            }

            // Arguments must be added in the same order as the placeholders: company, branch,
            // statuses, then omitted accounts.
            List<String> args = new ArrayList<>();
            StringBuilder sbWhere = new StringBuilder();
            sbWhere.append(" WHERE  T0.CO=?  ");
            args.add(Co);
            sbWhere.append(" AND  T0.BRANCH=?  ");
            args.add(BB);
            if(!sbExclStatusList.toString().isEmpty()){
                // Only accounts whose Status is one of the given values are counted. An empty
                // array adds no status filter.
                sbWhere.append(" AND T0.Status IN (").append(sbExclStatusList).append(") ");
                args.addAll(statusArgs);
            }
            if(!sbOMitACC.toString().isEmpty()){
                // Listed accounts are left out. An empty array adds no clause.
                sbWhere.append(" AND T0.Account NOT IN (").append(sbOMitACC).append(") ");
                args.addAll(omitArgs);
            }

            String sql = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            sql += " FROM CRDMaster T0  ";
            sql += sbWhere;

            // LIMIT applies to result rows. The COUNT query yields one row, so the count itself is
            // not capped.
            if(limit>0){
                sql += " LIMIT "+limit+"";
            }

            Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    iAgeinDays = Utils.getCursorINT(cursor,"TOT");
                }
            } finally { cursor.close(); }

        } catch (Exception e) { e.fillInStackTrace();  Log.e("accountDB", "Total_CRDMasters failed", e); }
        // Returns 0 on any error, including a null array.
        return iAgeinDays;
    }
/**
 * These are the lookups and counts on the account tables. Every method opens the handle on demand
 * and catches all exceptions, logging them under the tag "accountDB". On failure it returns 0 or
 * false rather than throwing.
 */


    /**
     * Counts DEBMaster rows for one CO and BRANCH. The count can be narrowed to the listed Status
     * values, leave out the listed accounts, and be limited to one sales rep.
     */
    public int Total_DEBMasters(int limit, String co, String branch, String action, String[] exclude, String[] defaultAll) {
        int result = 0;
        try {
            // The null test comes first so isOpen() is never called on a null handle. open() runs
            // when the handle is missing, closed, or locked by the current thread.
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder defaultAlls = new StringBuilder();
            // A null defaultAll or exclude array throws here. That is caught below, and the method
            // returns 0.
            for (String item : defaultAll) {
                // StringBuilder.isEmpty() only exists from API 35 (VANILLA_ICE_CREAM), so older
                // devices test toString().isEmpty() instead. Both branches give the same answer: a
                // comma goes before every item except the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!defaultAlls.isEmpty()) defaultAlls.append(",");
                }else {
                    if(!defaultAlls.toString().isEmpty()) defaultAlls.append(",");
                }
                defaultAlls.append(Utils.QuotedStr(item));
            }
            StringBuilder excludes = new StringBuilder();
            for (String item : exclude) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!excludes.isEmpty()) excludes.append(",");
                }else {
                    if(!excludes.toString().isEmpty()) excludes.append(",");
                }
                excludes.append(Utils.QuotedStr(item));
            }
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            where.append(" AND ");
            where.append(" T0.BRANCH=");
            where.append(Utils.QuotedStr(branch));
            where.append(" ");
            // An empty defaultAll adds no Status filter at all rather than an empty "IN ()". With
            // {"A","B"} the clause becomes Status IN (QuotedStr("A"),QuotedStr("B")).
            if(!defaultAlls.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Status IN (");
                where.append(defaultAlls);
                where.append(") ");
            }
            // An empty exclude list adds no NOT IN clause, so no account is left out.
            if(!excludes.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Account NOT IN (");
                where.append(excludes);
                where.append(") ");
            }
            // A null or empty action adds no rep filter. Otherwise the account matches if action
            // is its own Salesrep or an alternate rep in DEBMstAltReps for the same CO, BRANCH and
            // Account. The outer parentheses keep the OR from escaping the AND chain.
            if(action!=null && !action.isEmpty()){
                where.append(" AND ( ");
                where.append(" T0.Salesrep=");
                where.append(Utils.QuotedStr(action));
                where.append(" ");
                where.append(" OR ");
                where.append(" EXISTS(SELECT 1 FROM DEBMstAltReps S0 ");
                where.append("WHERE ");
                where.append(" S0.CO=T0.CO ");
                where.append("AND ");
                where.append(" S0.BRANCH=T0.BRANCH ");
                where.append("AND ");
                where.append("S0.Account=T0.Account ");
                where.append(" ");
                where.append(" AND ");
                where.append("S0.[Salesrep] =");
                where.append(Utils.QuotedStr(action));
                where.append(" ");
                where.append(" ) ");
                where.append(" ) ");
            }

            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM DEBMaster T0 " +where;
            // COUNT returns a single row, so a positive limit never lowers the total. A limit of
            // zero or below adds no LIMIT clause.
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                // Only the first row is read, and the break ends the loop after it. COUNT always
                // yields exactly that one row.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_DEBMasters failed", e);
        }
        return result;
    }
    /**
     * Counts POSVIPProgressSub rows whose CO equals co.
     */
    public int Total_POSVIPProgressSub(int limit,String co) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM POSVIPProgressSub T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_POSVIPProgressSub failed", e);
        }
        return result;
    }
    /**
     * Counts VIPCategory rows whose CO equals co.
     */
    public int Total_VIPCategory(int limit,String co) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM VIPCategory T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPCategory failed", e);
        }
        return result;
    }
    /**
     * Counts VIPMember rows for one CO, with the same Status and exclude filters as
     * Total_DEBMasters. Here the exclude list is matched against VIPNo, and there is no branch or
     * rep filter.
     */
    public int Total_VIPMembers(int limit, String co,String[] exclude, String[] defaultAll) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder defaultAlls = new StringBuilder();
            for (String item : defaultAll) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!defaultAlls.isEmpty()) defaultAlls.append(",");
                }else {
                    if(!defaultAlls.toString().isEmpty()) defaultAlls.append(",");
                }
                defaultAlls.append(Utils.QuotedStr(item));
            }
            StringBuilder excludes = new StringBuilder();
            for (String item : exclude) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!excludes.isEmpty()) excludes.append(",");
                }else {
                    if(!excludes.toString().isEmpty()) excludes.append(",");
                }
                excludes.append(Utils.QuotedStr(item));
            }
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            if(!defaultAlls.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Status IN (");
                where.append(defaultAlls);
                where.append(") ");
            }
            if(!excludes.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.VIPNo NOT IN (");
                where.append(excludes);
                where.append(") ");
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM VIPMember T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPMembers failed", e);
        }
        return result;
    }
    /**
     * Counts POSVIPProgress rows whose CO equals co.
     */
    public int Total_VIPProgress(int limit,String co) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM POSVIPProgress T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPProgress failed", e);
        }
        return result;
    }
    public boolean checkCRDBalance(CRDBalance crdBalance) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // A null argument skips the query and returns false.
            if (crdBalance != null) {
                // String.valueOf turns a null field into the text "null", so a null CO, Account or
                // AP is compared against that text, not against SQL NULL.
                Cursor cursor = database.query("CRDBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                        new String[]{String.valueOf(crdBalance.CO), String.valueOf(crdBalance.Account), String.valueOf(crdBalance.AP)}, null, null, null);
                try {
                    // moveToFirst() is true when at least one row exists. Duplicate rows still
                    // give true.
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDBalance failed", e);
        }
        return result;
    }
    public boolean checkCRDContact(CRDContact crdContact) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdContact != null) {
                // Matches on RECID alone, so a contact with the same data under another RECID
                // counts as absent.
                Cursor cursor = database.query("CRDContacts", new String[]{"RECID"}, "RECID=? ",
                        new String[]{String.valueOf(crdContact.recID)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDContact failed", e);
        }
        return result;
    }
    public boolean checkCRDMaster(CRDMaster crdMaster) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdMaster != null) {
                // Existence is keyed on CO and Account only. Other fields of crdMaster play no
                // part.
                Cursor cursor = database.query("CRDMaster", new String[]{"RECID"}, "CO=? AND Account=? ",
                        new String[]{String.valueOf(crdMaster.CO), String.valueOf(crdMaster.Account)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDMaster failed", e);
        }
        return result;
    }
    public boolean checkCRDMasterNo(String co,String account) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // This is the same test as checkCRDMaster but takes the keys directly. A null co or
            // account becomes the text "null".
            Cursor cursor = database.query("CRDMaster", new String[]{"RECID"}, "CO=? AND Account=?  ",
                    new String[]{String.valueOf(co), String.valueOf(account)}, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDMasterNo failed", e);
        }
        return result;
    }
    public boolean checkCRDTxan(CRDTxan crdTxan) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdTxan != null) {
                // All nine fields must match exactly. The values go into the SQL text through
                // Utils.QuotedStr rather than as bound arguments.
                Cursor cursor = database.query("CRDTxan", new String[]{"RECID"}, "CO="+Utils.QuotedStr(crdTxan.CO)+" AND Account="+Utils.QuotedStr(crdTxan.Account)+"  AND TxTp="+Utils.QuotedStr(crdTxan.TxTp)+" AND DocNo="+Utils.QuotedStr(crdTxan.DocNo)+"  AND GRVNO="+Utils.QuotedStr(crdTxan.GRVNO)+" AND DrCr="+Utils.QuotedStr(crdTxan.DrCr)+" AND TxNo="+Utils.QuotedStr(crdTxan.TxNo)+"  AND Reference="+Utils.QuotedStr(crdTxan.Reference)+" AND AP="+Utils.QuotedStr(crdTxan.AP)+" ", null, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDTxan failed", e);
        }
        return result;
    }
    public boolean checkCRDTxan_TXno(String co,String branch,String account,String txNo) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // Unlike checkCRDTxan, this matches on Branch and only four columns, so a row
            // differing in DocNo, Reference or AP still counts.
            Cursor cursor = database.query("CRDTxan", new String[]{"RECID"}, "CO="+Utils.QuotedStr(co)+" AND Branch="+ Utils.QuotedStr(branch)+" AND Account="+Utils.QuotedStr(account)+"  AND TxNo="+Utils.QuotedStr(txNo)+"   ", null, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDTxan_TXno failed", e);
        }
        return result;
    }
    public boolean checkDEBBalance(DEBBalance debBalance) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debBalance != null) {
                Cursor cursor = database.query("DEBBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                        new String[]{String.valueOf(debBalance.CO), String.valueOf(debBalance.Account), String.valueOf(debBalance.AP)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBBalance failed", e);
        }
        return result;
    }
    public boolean checkDEBContact(DEBContact debContact) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debContact != null) {
                // All five columns must match exactly, so a changed Name or CELLPHONE makes an
                // existing contact look absent.
                Cursor cursor = database.query("DEBContacts", new String[]{"RECID"}, "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                        new String[]{String.valueOf(debContact.CO), String.valueOf(debContact.Branch), String.valueOf(debContact.Account), String.valueOf(debContact.Name), String.valueOf(debContact.CELLPHONE)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBContact failed", e);
        }
        return result;
    }
    public boolean checkDEBMaster(DEBMaster debMaster) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMaster != null) {
                // Existence is keyed on CO and Account only. Branch is not part of the match.
                Cursor cursor = database.query("DEBMaster", new String[]{"RECID"}, "CO=? AND Account=? ",
                        new String[]{String.valueOf(debMaster.CO), String.valueOf(debMaster.Account)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMaster failed", e);
        }
        return result;
    }
    public boolean checkDEBMasterNo(String co,String account) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // This is the same test as checkDEBMaster but takes the keys directly. A null co or
            // account becomes the text "null".
            Cursor cursor = database.query("DEBMaster", new String[]{"RECID"}, "CO=? AND Account=?  ",
                    new String[]{String.valueOf(co), String.valueOf(account)}, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMasterNo failed", e);
        }
        return result;
    }
    public boolean checkDEBMstAddresses(DEBMstAddresses debMstAddresses) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMstAddresses != null) {
                // All seven columns must match exactly. Any difference in Description, Surname,
                // FirstName or Company makes an existing address look absent.
                Cursor cursor = database.query("DEBMstAddresses", new String[]{"RECID"}, "CO=? AND BRANCH=?  AND ACCOUNT=?   AND Description=? AND Surname=?  AND FirstName=?  AND Company=?  ",
                        new String[]{String.valueOf(debMstAddresses.CO), String.valueOf(debMstAddresses.Branch), String.valueOf(debMstAddresses.Account), String.valueOf(debMstAddresses.Description), String.valueOf(debMstAddresses.Surname), String.valueOf(debMstAddresses.FirstName), String.valueOf(debMstAddresses.Company)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAddresses failed", e);
        }
        return result;
    }
    public boolean checkDEBMstAddresses_ID(DEBMstAddresses debMstAddresses) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMstAddresses != null) {
                // Matches on RECID alone, unlike checkDEBMstAddresses, which compares the address
                // contents.
                Cursor cursor = database.query("DEBMstAddresses", new String[]{"RECID"}, "RECID=? ",
                        new String[]{String.valueOf(debMstAddresses.recID)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAddresses_ID failed", e);
        }
        return result;
    }
/**
 * Existence checks and inserts against the local SQLite tables. Every method catches any exception
 * and logs it under the tag "accountDB", then returns false, so false means either "no such row"
 * or "the call failed".
 */


    /**
     * Shared by every method and only ever set through open(); the code after each open() call
     * relies on it being usable by then.
     */


    /**
     * True when at least one DEBMstAltReps row matches company, branch, account and sales rep;
     * duplicate rows still give true. A null argument returns false without touching the database.
     */
    public boolean checkDEBMstAltReps(DEBMstAltReps o){
        boolean blnExist = false;

        try {
            // Reopen when there is no connection, it is closed, or this thread currently holds its
            // lock. Every method below starts with the same guard.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // CO and Branch are bound to the two ? placeholders in order, while Account and
                // Salesrep are passed through Utils.escapeSql and written into the SQL text
                // between literal quotes. A new ? needs its value at the matching position in the
                // args array.
                Cursor cursor = database.query("DEBMstAltReps", new String[]{"RECID"}, "CO=? AND BRANCH=?  AND Account='" + Utils.escapeSql(o.Account) + "' AND Salesrep='" + Utils.escapeSql(o.Salesrep) + "' ", new String[]{String.valueOf(o.CO), String.valueOf(o.Branch)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }
                    
                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            // fillInStackTrace replaces the recorded trace with the current one, so the logged
            // trace starts in this catch block rather than where the exception was thrown.
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAltReps failed",ex);
        }
        return blnExist;
    }
    public boolean checkDEBPreAuth(DEBPreAuth o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // All four keys are bound as arguments. A null field is turned into the text
                // "null" by String.valueOf, so it matches only a stored "null" string, never SQL
                // NULL.
                Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"}, "CO=? AND BRANCH=? AND Account=? AND AUTHNO=?  ", new String[]{String.valueOf(o.CO), String.valueOf(o.Branch), String.valueOf(o.Account), String.valueOf(o.AUTHNO)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }
            
        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBPreAuth failed",ex);
        }
        return blnExist;
    }
    /**
     * True when a pre-auth with Status 'O' exists for this company, branch, account, transaction
     * type and date. CO and TranDate are bound; Branch, Account and TxTp are escaped into the SQL
     * text.
     */
    public boolean checkDEBPreAuthOutstanding(String CO, String Branch, String Account, String TxTp, String TranDate){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"}, "CO=? AND BRANCH='" + Utils.escapeSql(Branch) + "' AND Account='" + Utils.escapeSql(Account) + "' AND TRANDATE=? AND TxTp='" + Utils.escapeSql(TxTp) + "' AND Status='O' ", new String[]{String.valueOf(CO), String.valueOf(TranDate)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }

            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBPreAuthOutstanding failed",ex);
        }
        return blnExist;
    }
    public boolean checkDEBTxan(DEBTxan o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Every key is written into the SQL text and no arguments are passed. Branch is
                // not part of the match, so a row with the same keys under another branch counts
                // as existing.
                Cursor cursor = database.query("DEBTxan", new String[]{"RECID"}, "CO='" +Utils.escapeSql(o.CO)+ "' AND Account='" + Utils.escapeSql(o.Account) + "'  AND TxTp='" + Utils.escapeSql(o.TxTp) + "' AND DocNo='" + Utils.escapeSql(o.DocNo) + "' AND DrCr='" + Utils.escapeSql(o.DrCr) + "' AND TxNo='" + Utils.escapeSql(o.TxNo) + "'  AND Reference='" + Utils.escapeSql(o.Reference) + "' AND AP='" + Utils.escapeSql(o.AP) + "' ", null, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBTxan failed",ex);
        }
        return blnExist;
    }

    public boolean checkPOSVIPProgress(POSVIPProgress o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Matched on company and code only.
                Cursor cursor = database.query("POSVIPProgress", new String[]{"RECID"}, "CO=? AND Code=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.Code)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }
                    
                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkPOSVIPProgress failed",ex);
        }
        return blnExist;
    }
    public boolean checkPOSVIPProgressSub(POSVIPProgressSub o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            
            if (o != null) {
                // Matched on company, code and sub-code.
                Cursor cursor = database.query("POSVIPProgressSub", new String[]{"RECID"}, "CO=? AND Code=? AND SubCode=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.Code), String.valueOf(o.SubCode)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkPOSVIPProgressSub failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPCategory(VIPCategory o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                Cursor cursor = database.query("VIPCategory", new String[]{"RECID"}, "CO=? AND VIPCatCode=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.VIPCatCode)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPCategory failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPMember(VIPMember o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND VIPNo=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.VIPNo)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMember failed",ex);
        }
        return blnExist;
    }
    /**
     * True when another member of the company already uses this cell number. VIPNo<>? leaves out
     * the member's own row, so saving member 12 with its own number gives false.
     */
    public boolean checkVIPMemberCellNo(String CO, String CellNo, int VIPNo){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND CellNo=? AND VIPNo<>?  ", new String[]{String.valueOf(CO), String.valueOf(CellNo), String.valueOf(VIPNo)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }
                
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMemberCellNo failed",ex);
        }
        return blnExist;
    }
    /**
     * True when the company already has a member with this number, for example a second member 12
     * in the same CO.
     */
    public boolean checkVIPMemberNo(String CO, int VIPNo){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND VIPNo=?  ", new String[]{String.valueOf(CO), String.valueOf(VIPNo)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }

            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMemberNo failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPTxan(VIPTxan o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Each Utils.QuotedStr result goes into the SQL text with no quotes around it, so
                // its output has to carry its own quoting. Unlike checkDEBTxan, this match
                // includes SourceBranch.
                Cursor cursor = database.query("VIPTxan", new String[]{"RECID"}, "CO=" + Utils.QuotedStr(o.CO) + " AND SourceBranch=" + Utils.QuotedStr(o.SourceBranch) + "  AND VIPNo=" + Utils.QuotedStr(o.VIPNo) + "  AND TxTp=" + Utils.QuotedStr(o.TxTp) + " AND DocNo=" + Utils.QuotedStr(o.DocNo) + "  AND  DrCr=" + Utils.QuotedStr(o.DrCr) + " AND Reference=" + Utils.QuotedStr(o.Reference) + " ", null, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPTxan failed",ex);
        }
        return blnExist;
    }

    /**
     * Deletes every DEBPreAuth row for the company and branch, whatever its status or date.
     * Failures are only logged, so the caller cannot tell a failed delete from an empty table.
     */
    public void clearDEBPreAuth(String co, String branch){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // A null co or branch becomes the text "null" and then deletes only rows that store
            // that string.
            database.delete("DEBPreAuth", "CO=? AND BRANCH=?  ", new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "clearDEBPreAuth failed",ex);
        }
    }

    /**
     * Inserts one CRDBalance row from o. There is no existence check, so a second call adds a
     * second row unless a table constraint rejects it. Returns false for a null argument.
     */
    public boolean createCRDBalance(CRDBalance o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("Account", o.Account);
                db.put("DTODate", o.DTODate);
                db.put("DTOTime", o.DTOTime);
                db.put("DTOUser", o.DTOUser);
                db.put("DTOMacID", o.DTOMacID);
                db.put("AP", o.AP);
                db.put("DCurr", o.DCurr);
                db.put("D030", o.D030);
                db.put("D060", o.D060);
                db.put("D090", o.D090);
                db.put("D120", o.D120);
                db.put("D150", o.D150);
                db.put("D180", o.D180);
                // "Dover" and "Bover" differ in case from the fields DOver and BOver; SQLite
                // matches column names without regard to case.
                db.put("Dover", o.DOver);
                db.put("PDC", o.PDC);
                db.put("BCurr", o.BCurr);
                db.put("B030", o.B030);
                db.put("B060", o.B060);
                db.put("B090", o.B090);
                db.put("B120", o.B120);
                db.put("B150", o.B150);
                db.put("B180", o.B180);
                db.put("Bover", o.BOver);
                db.put("DELIVERYBALANCE", o.DELIVERYBALANCE);


                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDBalance", null, db) > 0) {
                    // Reached only for a row id above 0. insert returns -1 instead of throwing
                    // when SQLite rejects the row, for example on a constraint, and the > 0 test
                    // also counts a row id of 0 as failure.
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDBalance failed",ex);
        }
        return blnSuccess;
    }
    /**
     * Rows go to the table CRDContacts, plural, not CRDContact. Field names such as DTODATE are
     * written to the mixed-case columns DTODate and the like.
     */
    public boolean createCRDContact(CRDContact o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("ACCOUNT", o.Account);
                db.put("CONTACTNAME", o.CONTACTNAME);
                db.put("DESIGNATION", o.DESIGNATION);
                db.put("CELLPHONE", o.CELLPHONE);
                db.put("EMAIL", o.EMAIL);
                db.put("TELPHONE", o.TELPHONE);
                db.put("FAX", o.FAX);
                db.put("DTODate", o.DTODATE);
                db.put("DTOTime", o.DTOTIME);
                db.put("DTOUser", o.DTOUSER);
                db.put("DTOMacID", o.DTOMACID);

                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDContacts", null, db) > 0) {
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDContact failed",ex);
        }
        return blnSuccess;
    }

    /**
     * Copies every field of o into one CRDMaster row with no existence check. If the table
     * enforces a unique key, a repeated insert makes insert return -1 and this method return
     * false.
     */
    public boolean createCRDMaster(CRDMaster o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("Account", o.Account);
                db.put("Telephone", o.Telephone);
                db.put("Name", o.Name);
                db.put("BusAddress1", o.BusAddress1);
                db.put("BusAddress2", o.BusAddress2);
                db.put("BusAddress3", o.BusAddress3);
                db.put("BusAddress4", o.BusAddress4);
                db.put("BusPostCode", o.BusPostCode);
                db.put("CellPhone", o.CellPhone);
                db.put("Email", o.Email);
                db.put("Contact", o.Contact);
                db.put("AccountType", o.AccountType);
                db.put("VATIndicator", o.VATIndicator);
                db.put("Status", o.Status);
                db.put("CreateDate", o.CreateDate);
                db.put("CreateTime", o.CreateTime);
                db.put("CreateUser", o.CreateUser);
                db.put("CreateMacID", o.CreateMacID);
                db.put("DTODate", o.DTODate);
                db.put("DTOTime", o.DTOTime);
                db.put("DTOUser", o.DTOUser);
                db.put("DTOMacID", o.DTOMacID);
                db.put("VATNumber", o.VATNumber);
                db.put("CORegNo", o.CORegNo);
                db.put("Currency", o.Currency);
                db.put("Balance", o.Balance);
                db.put("Fax", o.Fax);
                db.put("BANKNAME", o.BANKNAME);
                db.put("BANKBRANCHNAME", o.BANKBRANCHNAME);
                db.put("BANKBRANCHCODE", o.BANKBRANCHCODE);
                db.put("BANKACCNO", o.BANKACCNO);
                db.put("BANKACCNAME", o.BANKACCNAME);
                db.put("GRVDocType", o.GRVDocType);
                db.put("GRVCredPost", o.GRVCredPost);
                db.put("GRVVATInd", o.GRVVATInd);
                db.put("GRVVATCalc", o.GRVVATCalc);
                db.put("GRVAutoGLog", o.GRVAutoGLog);
                db.put("GRVProcess", o.GRVProcess);
                db.put("Notepad", o.Notepad);
                db.put("GENESIS_API_SHOPCODE", o.GENESIS_API_SHOPCODE);
                db.put("GENESIS_API_CLIENT", o.GENESIS_API_CLIENT);
                db.put("GENESIS_API_CO", o.GENESIS_API_CO);
                db.put("GENESIS_API_BRANCH", o.GENESIS_API_BRANCH);
                db.put("SUPPACC", o.SUPPACC);
                db.put("CATEGORY", o.CATEGORY);
                db.put("TRADE", o.TRADE);
                db.put("PAYMTHD", o.PAYMTHD);
                db.put("COMMSMTHD", o.COMMSMTHD);
                db.put("TERMCODE", o.TERMCODE);
                db.put("TERMFROMVALUE", o.TERMFROMVALUE);
                db.put("TERMFROMTYPE", o.TERMFROMTYPE);
                db.put("TERMFROM", o.TERMFROM);
                db.put("CRLIMIT", o.CRLIMIT);
                db.put("MONTHEND", o.MONTHEND);
                db.put("TERMDISCOUNT", o.TERMDISCOUNT);
                db.put("BUYER", o.BUYER);
                db.put("ALLOWRETURNS", o.ALLOWRETURNS);
                db.put("CROSSORDER", o.CROSSORDER);
                db.put("ORDERCALENDER", o.ORDERCALENDER);
                db.put("DELIVERYCALENDER", o.DELIVERYCALENDER);
                db.put("PURCARDRULE", o.PURCARDRULE);
                db.put("AvgStkBulk", o.AvgStkBulk);
                db.put("AvgStkReplenish", o.AvgStkReplenish);
                db.put("Buffer", o.Buffer);
                db.put("LeadTime", o.LeadTime);
                db.put("MinimumFactor", o.MinimumFactor);
                db.put("MaximumFactor", o.MaximumFactor);
                db.put("SalesMonths", o.SalesMonths);
                db.put("BulkFormula", o.BulkFormula);
                db.put("ReplenishFormula", o.ReplenishFormula);
                db.put("PeriodDays", o.PeriodDays);
                db.put("Periods", o.Periods);
                db.put("PeriodOrder", o.PeriodOrder);
                db.put("PeriodAvgCalcInd", o.PeriodAvgCalcInd);
                db.put("AllowBackOrders", o.AllowBackOrders);
                db.put("OrdersEMail", o.OrdersEMail);
                db.put("Transporter", o.Transporter);
                db.put("BEEExpDate", o.BEEExpDate);
                db.put("BEEScore", o.BEEScore);
                db.put("BEE", o.BEE);
                db.put("HoldingAccount", o.HoldingAccount);
                db.put("XPCVendorCode", o.XPCVendorCode);
                db.put("BuyGroupAccNo", o.BuyGroupAccNo);
                db.put("OrderMandatory", o.OrderMandatory);
                db.put("BCPriceIncr", o.BCPriceIncr);
                db.put("BCAdjFactor", o.BCAdjFactor);
                db.put("BCAdjFrom", o.BCAdjFrom);
                db.put("BCAdjTo", o.BCAdjTo);
                db.put("ContraDEBAccount", o.ContraDEBAccount);
                db.put("DCSUPPLIER", o.DCSUPPLIER);
                db.put("DESTCO", o.DESTCO);
                db.put("DESTBRANCH", o.DESTBRANCH);
                db.put("DEBACCOUNT", o.DEBACCOUNT);
                db.put("CRDSELITEMS", o.CRDSELITEMS);
                db.put("BILLTOACCOUNT", o.BILLTOACCOUNT);
                db.put("PARTIALORDERS", o.PARTIALORDERS);
                db.put("GLNO", o.GLNO);

                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDMaster", null, db) > 0) {
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDMaster failed",ex);
        }
        return blnSuccess;
    }

    public void close() {
    }
/**
 * Writes model objects into local SQLite tables through one shared database handle. Each
 * single-row create method swallows its exceptions and reports the outcome only through its
 * boolean result. createCRDTxan inserts a whole list and can throw.
 */


    /**
     * Inserts every item of the list into CRDTxan as one transaction. Nothing is returned. A
     * failure on a single item is only logged, while a failure outside the loop propagates to the
     * caller.
     */
    public void createCRDTxan(List<CRDTxan> items) {

        // open() is called when there is no handle, when the handle is closed, or when the current
        // thread already holds the database lock. The inserts below use the field directly, so it
        // must be an open database after this point. The same check opens every method.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // All rows of the list go into one transaction, so they are written in a single commit and
        // become visible together.
        database.beginTransaction();

        try {

            // A null list throws here, after beginTransaction. The finally block then ends the
            // transaction without it being marked successful, so nothing is kept, and the
            // exception reaches the caller. An empty list commits an empty transaction.
            for(CRDTxan item : items){

                // The per-item try keeps one bad item from aborting the batch. That item is logged
                // and skipped, and the remaining rows are still committed.
                try {

                    ContentValues values = new ContentValues();

                    values.put("OldTxan", item.OldTxan);
                    values.put("CO", item.CO);
                    values.put("BRANCH", item.Branch);
                    values.put("Account", item.Account);
                    values.put("RebateCode", item.RebateCode);
                    values.put("DTODate", item.DTODate);
                    values.put("DTOTime", item.DTOTime);
                    values.put("DTOUser", item.DTOUser);
                    values.put("DTOMacID", item.DTOMacID);
                    values.put("AP", item.AP);
                    values.put("DCurr", item.DCurr);
                    values.put("D030", item.D030);
                    values.put("D060", item.D060);
                    values.put("D090", item.D090);
                    values.put("D120", item.D120);
                    values.put("D150", item.D150);
                    values.put("D180", item.D180);
                    values.put("DOver", item.DOver);
                    values.put("SubAccount", item.SubAccount);
                    values.put("SourceBranch", item.SourceBranch);
                    values.put("TranDate", item.TranDate);
                    values.put("DocType", item.DocType);
                    values.put("DocNo", item.DocNo);
                    values.put("Reference", item.Reference);
                    values.put("TxTp", item.TxTp);
                    values.put("Details", item.Details);
                    values.put("DrCr", item.DrCr);
                    values.put("VATCode", item.VATCode);
                    values.put("BaseDocType", item.BaseDocType);
                    values.put("BaseDocNo", item.BaseDocNo);
                    values.put("BaseDocDate", item.BaseDocDate);
                    values.put("TermCode", item.TermCode);
                    values.put("PaymentDue", item.PaymentDue);
                    values.put("PaymentMethod", item.PaymentMethod);
                    values.put("PaymentRef", item.PaymentRef);
                    values.put("PaymentStatus", item.PaymentStatus);
                    values.put("Previouspost", item.Previouspost);
                    values.put("TargetdocType", item.TargetdocType);
                    values.put("TargetDocNo", item.TargetDocNo);
                    values.put("PaymentDate", item.PaymentDate);
                    values.put("Notepad", item.Notepad);
                    values.put("PaymentBank", item.PaymentBank);
                    values.put("PostingDate", item.PostingDate);
                    values.put("ProductionDate", item.ProductionDate);
                    values.put("ReasonCode", item.ReasonCode);
                    values.put("AllocNo", item.AllocNo);
                    values.put("RebateNo", item.RebateNo);
                    values.put("Gltrace", item.Gltrace);
                    values.put("TxNo", item.TxNo);
                    values.put("RebatePerc", item.RebatePerc);
                    values.put("Amount", item.Amount);
                    values.put("VATAmount", item.VATAmount);
                    values.put("VATRate", item.VATRate);
                    values.put("Balance", item.Balance);
                    values.put("Discount", item.Discount);
                    values.put("DiscVATRate", item.DiscVATRate);
                    values.put("DiscVATAmount", item.DiscVATAmount);
                    values.put("PAIDAMOUNT", item.PAIDAMOUNT);
                    values.put("GRVDATE", item.GRVDATE);
                    values.put("GRVNO", item.GRVNO);

                    // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                    // throwing. Such a row is skipped without reaching the log below. This catch
                    // only sees errors raised while building the values, such as a null item.
                    database.insert("CRDTxan", null, values);

                }
                catch (Exception ex) {

                    // fillInStackTrace replaces the exception's recorded stack with the stack at
                    // this catch, so the logged trace points here rather than at the throw site.
                    // The same holds for each catch in this class.
                    ex.fillInStackTrace();

                    Log.e("accountDB", "createCRDTxan failed", ex);

                }
            }

            // This must stay after the loop and be the last step in the try. endTransaction in the
            // finally block commits only when this line was reached, and rolls back everything
            // otherwise.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one row into DEBBalance. A null argument inserts nothing and returns false. Any
     * exception is logged and also yields false; nothing is thrown to the caller.
     */
    public boolean createDEBBalance(DEBBalance debBalance){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debBalance != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debBalance.CO);
                values.put("BRANCH", debBalance.Branch);
                values.put("Account", debBalance.Account);
                values.put("DebtorType", debBalance.DebtorType);
                values.put("DTODate", debBalance.DTODate);
                values.put("DTOTime", debBalance.DTOTime);
                values.put("DTOUser", debBalance.DTOUser);
                values.put("DTOMacID", debBalance.DTOMacID);
                values.put("AP", debBalance.AP);
                values.put("DCurr", debBalance.DCurr);
                values.put("D030", debBalance.D030);
                values.put("D060", debBalance.D060);
                values.put("D090", debBalance.D090);
                values.put("D120", debBalance.D120);
                values.put("D150", debBalance.D150);
                values.put("D180", debBalance.D180);
                // SQLite matches column names without regard to case, so "Dover" and "Bover" reach
                // the same columns as "DOver" and "BOver" would. A key that names no existing
                // column makes insert reject the row and return -1.
                values.put("Dover", debBalance.DOver);
                values.put("PDC", debBalance.PDC);
                values.put("BCurr", debBalance.BCurr);
                values.put("B030", debBalance.B030);
                values.put("B060", debBalance.B060);
                values.put("B090", debBalance.B090);
                values.put("B120", debBalance.B120);
                values.put("B150", debBalance.B150);
                values.put("B180", debBalance.B180);
                values.put("Bover", debBalance.BOver);

                long rowid =
                        database.insert("DEBBalance", null, values);

                // insert returns -1 on failure. This test also treats a row id of 0 as failure, so
                // true means a positive row id came back. The same rule applies in each single-row
                // method.
                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBBalance failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBContacts. It returns false for a null argument, for a rejected
     * insert, or when an exception is caught and logged.
     */
    public boolean createDEBContact(DEBContact debContact){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debContact != null){

                ContentValues values = new ContentValues();

                values.put("CO", debContact.CO);
                values.put("BRANCH", debContact.Branch);
                values.put("ACCOUNT", debContact.Account);
                values.put("DEBTORTYPE", debContact.DEBTORTYPE);
                values.put("TITLE", debContact.TITLE);
                values.put("Name", debContact.Name);
                values.put("SURNAME", debContact.SURNAME);
                values.put("BIRTHDAY", debContact.BIRTHDAY);
                values.put("DESIGNATION", debContact.DESIGNATION);
                values.put("RESTELCODE1", debContact.RESTELCODE1);
                values.put("RESTELPHONE1", debContact.RESTELPHONE1);
                values.put("RESTELCODE2", debContact.RESTELCODE2);
                values.put("RESTELPHONE2", debContact.RESTELPHONE2);
                values.put("BIZTELCODE1", debContact.BIZTELCODE1);
                values.put("BIZTELPHONE1", debContact.BIZTELPHONE1);
                values.put("CELLPHONE", debContact.CELLPHONE);
                values.put("BIZFAXCODE1", debContact.BIZFAXCODE1);
                values.put("BIZFAX", debContact.BIZFAX);
                values.put("DEPARTMENT", debContact.DEPARTMENT);
                values.put("EMAIL", debContact.EMAIL);
                values.put("WEBSITE", debContact.WEBSITE);
                values.put("TELPHONE", debContact.TELPHONE);
                values.put("FAX", debContact.FAX);
                values.put("MailStmt", debContact.MailStmt);
                values.put("MailInv", debContact.MailInv);
                values.put("MailOTP", debContact.MailOTP);
                values.put("SMSOTP", debContact.SMSOTP);
                values.put("Status", debContact.Status);
                values.put("PrtySeq", debContact.PrtySeq);
                values.put("SMSTxans", debContact.SMSTxans);
                values.put("SMSMarketing", debContact.SMSMarketing);
                values.put("WhatsAppStmt", debContact.WhatsAppStmt);
                values.put("WhatsAppTxans", debContact.WhatsAppTxans);
                values.put("WhatsAppOTP", debContact.WhatsAppOTP);
                values.put("WhatsAppMarketing", debContact.WhatsAppMarketing);
                values.put("DTODATE", debContact.DTODATE);
                values.put("DTOTIME", debContact.DTOTIME);
                values.put("DTOUSER", debContact.DTOUSER);
                values.put("DTOMACID", debContact.DTOMACID);

                // The table name is the plural "DEBContacts", unlike the model and method names.
                long rowid = database.insert("DEBContacts", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBContact failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBMaster, first applying the BEES indicator rule for the current
     * profile. It returns false for a null argument, a rejected insert or any caught exception.
     */
    public boolean createDEBMaster(DEBMaster debMaster){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMaster != null) {

                // The profile is read once per call, so the BEES rule follows whichever profile is
                // current at this moment.
                AppProfile profile = GENESIS.CurrentProfile;

                // A missing profile or missing group leaves BEESInd as supplied. The group name is
                // compared ignoring case, so "bees" also matches.
                if (profile != null &&
                        profile.PROFILE_GROUP != null &&
                        profile.PROFILE_GROUP.equalsIgnoreCase("BEES")){
                    // When the profile group is BEES, the indicator is forced to "Y" on the
                    // caller's own object, so it stays "Y" even if the insert later fails. If
                    // BEESInd is null, this call throws NullPointerException. The catch below logs
                    // it, and the method returns false without inserting anything.
                    if(!debMaster.BEESInd.equalsIgnoreCase("Y")){
                        debMaster.BEESInd = "Y";
                    }
                }

                ContentValues values = new ContentValues();

                values.put("CO", debMaster.CO);
                values.put("BRANCH", debMaster.Branch);
                values.put("Account", debMaster.Account);
                values.put("DebtorType", debMaster.DebtorType);
                values.put("TradeName", debMaster.TradeName);
                values.put("Telephone", debMaster.Telephone);
                values.put("Name", debMaster.Name);
                values.put("BusAddress1", debMaster.BusAddress1);
                values.put("BusAddress2", debMaster.BusAddress2);
                values.put("BusAddress3", debMaster.BusAddress3);
                values.put("BusAddress4", debMaster.BusAddress4);
                values.put("BusPostCode", debMaster.BusPostCode);
                values.put("CellPhone", debMaster.CellPhone);
                values.put("Email", debMaster.Email);
                values.put("Contact", debMaster.Contact);
                values.put("AccountType", debMaster.AccountType);
                values.put("SaleType", debMaster.SaleType);
                values.put("VATIndicator", debMaster.VATIndicator);
                values.put("Interest", debMaster.Interest);
                values.put("Status", debMaster.Status);
                values.put("LimitChk", debMaster.LimitChk);
                values.put("TermCode", debMaster.TermCode);
                values.put("Salesrep", debMaster.Salesrep);
                values.put("Area", debMaster.Area);
                values.put("Region", debMaster.Region);
                values.put("Route", debMaster.Route);
                values.put("CommsMthd", debMaster.CommsMthd);
                values.put("Inhouse", debMaster.Inhouse);
                values.put("BlockReturns", debMaster.BlockReturns);
                values.put("Category2", debMaster.Category2);
                values.put("PriceCat", debMaster.PriceCat);
                values.put("CostPlusCode", debMaster.CostPlusCode);
                values.put("AllowPromo", debMaster.AllowPromo);
                values.put("SellPlusPromo", debMaster.SellPlusPromo);
                values.put("SellMinusPromo", debMaster.SellMinusPromo);
                values.put("DeptPrice", debMaster.DeptPrice);
                values.put("LastPrice", debMaster.LastPrice);
                values.put("AltCode", debMaster.AltCode);
                values.put("CreateDate", debMaster.CreateDate);
                values.put("CreateTime", debMaster.CreateTime);
                values.put("CreateUser", debMaster.CreateUser);
                values.put("CreateMacID", debMaster.CreateMacID);
                values.put("DTODate", debMaster.DTODate);
                values.put("DTOTime", debMaster.DTOTime);
                values.put("DTOUser", debMaster.DTOUser);
                values.put("DTOMacID", debMaster.DTOMacID);
                values.put("VATNumber", debMaster.VATNumber);
                values.put("BPNumber", debMaster.BPNumber);
                values.put("LegalName", debMaster.LegalName);
                values.put("BEESInd", debMaster.BEESInd);
                values.put("GroupType", debMaster.GroupType);
                values.put("PayMthd", debMaster.PayMthd);
                values.put("Currency", debMaster.Currency);
                values.put("Category", debMaster.Category);
                values.put("GroupCode", debMaster.GroupCode);
                values.put("DefBranch", debMaster.DefBranch);
                values.put("MailInd", debMaster.MailInd);
                values.put("SMSInd", debMaster.SMSInd);
                values.put("StokvelInd", debMaster.StokvelInd);
                values.put("CORegNo", debMaster.CORegNo);
                values.put("ECommInd", debMaster.ECommInd);
                values.put("CgsLimit", debMaster.CgsLimit);
                values.put("SellMinus", debMaster.SellMinus);
                values.put("SellPlus", debMaster.SellPlus);
                values.put("CostPlusF", debMaster.CostPlusF);
                values.put("CostPlus", debMaster.CostPlus);
                values.put("Balance", debMaster.Balance);
                values.put("TempCRLimit", debMaster.TempCRLimit);
                values.put("CreditLimit", debMaster.CreditLimit);
                values.put("IDNo", debMaster.IdNo);
                values.put("DEBDEAL", debMaster.DebDeal);
                values.put("GENESIS_API_SHOPCODE", debMaster.GENESIS_API_SHOPCODE);
                values.put("GENESIS_API_CLIENT", debMaster.GENESIS_API_CLIENT);
                values.put("GENESIS_API_CO", debMaster.GENESIS_API_CO);
                values.put("GENESIS_API_BRANCH", debMaster.GENESIS_API_BRANCH);
                values.put("PreAuthInd", debMaster.PreAuthInd);
                values.put("ECommPswd", debMaster.ECommPswd);
                values.put("StokvelPswd", debMaster.StokvelPswd);
                values.put("BeesAccountID", debMaster.BeesAccountID);
                values.put("CRMAccNo", debMaster.CRMAccNo);
                values.put("Longitude", debMaster.Longitude);
                values.put("Latitude", debMaster.Latitude);
                values.put("LicenseExpDate", debMaster.LicenseExpDate);
                values.put("LicenseNo", debMaster.LicenseNo);
                values.put("LicenseDescription", debMaster.LicenseDescription);
                values.put("LicenseType", debMaster.LicenseType);
                values.put("LicenseExpAction", debMaster.LicenseExpAction);
                values.put("Channel", debMaster.Channel);
                values.put("HasEmptiesLoan", debMaster.HasEmptiesLoan);
                values.put("PickupAllowed", debMaster.PickupAllowed);

                long rowid =
                        database.insert("DEBMaster", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMaster failed", ex);
        }

        return result;
    }

    /**
     * Inserts one address row into DEBMstAddresses. A null argument gives false, with no insert.
     */
    public boolean createDEBMstAddresses(DEBMstAddresses debMstAddress){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMstAddress != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debMstAddress.CO);
                values.put("BRANCH", debMstAddress.Branch);
                values.put("ACCOUNT", debMstAddress.Account);
                values.put("Description", debMstAddress.Description);
                values.put("Surname", debMstAddress.Surname);
                values.put("FirstName", debMstAddress.FirstName);
                values.put("Company", debMstAddress.Company);
                values.put("Telephone", debMstAddress.Telephone);
                values.put("Cellphone", debMstAddress.Cellphone);
                values.put("Address1", debMstAddress.Address1);
                values.put("Address2", debMstAddress.Address2);
                values.put("Address3", debMstAddress.Address3);
                values.put("Address4", debMstAddress.Address4);
                values.put("PostCode", debMstAddress.PostCode);
                values.put("CityCode", debMstAddress.CityCode);
                values.put("VATNumber", debMstAddress.VATNumber);
                values.put("RegNo", debMstAddress.RegNo);
                values.put("Longitude", debMstAddress.Longitude);
                values.put("Latitude", debMstAddress.Latitude);
                values.put("TravelDistance", debMstAddress.TravelDistance);
                values.put("BillingAddr", debMstAddress.BillingAddr);
                values.put("ShippingAddr", debMstAddress.ShippingAddr);
                // The upper-case audit fields of the model map to mixed-case keys here. SQLite
                // ignores the case difference when matching columns.
                values.put("DTODate", debMstAddress.DTODATE);
                values.put("DTOTime", debMstAddress.DTOTIME);
                values.put("DTOUser", debMstAddress.DTOUSER);
                values.put("DTOMacID", debMstAddress.DTOMACID);

                long rowid =
                        database.insert("DEBMstAddresses", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMstAddresses failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBMstAltReps, carrying only the company, branch, account and sales rep
     * keys. A null argument gives false.
     */
    public boolean createDEBMstAltReps(DEBMstAltReps debMstAltReps){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMstAltReps != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debMstAltReps.CO);
                values.put("BRANCH", debMstAltReps.Branch);
                values.put("Account", debMstAltReps.Account);
                values.put("Salesrep", debMstAltReps.Salesrep);

                long rowid =
                        database.insert("DEBMstAltReps", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMstAltReps failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBPreAuth. It returns false for a null argument, a rejected insert or
     * any caught exception.
     */
    public boolean createDEBPreAuth(DEBPreAuth debPreAuth){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debPreAuth != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debPreAuth.CO);
                values.put("BRANCH", debPreAuth.Branch);
                values.put("Account", debPreAuth.Account);
                values.put("TRANDATE", debPreAuth.TRANDATE);
                values.put("AUTHNO", debPreAuth.AUTHNO);
                values.put("NAME", debPreAuth.NAME);
                values.put("HQAUTHNO", debPreAuth.HQAUTHNO);
                values.put("Status", debPreAuth.Status);
                values.put("TxTp", debPreAuth.TxTp);
                values.put("UnAlloc", debPreAuth.UnAlloc);
                values.put("RetnDocNo", debPreAuth.RetnDocNo);
                values.put("OTP", debPreAuth.OTP);
                values.put("DTODATE", debPreAuth.DTODATE);
                values.put("DTOTIME", debPreAuth.DTOTIME);
                values.put("DTOUSER", debPreAuth.DTOUSER);
                values.put("DTOMACID", debPreAuth.DTOMACID);
                values.put("CRLIMIT", debPreAuth.CRLIMIT);
                values.put("BALANCE", debPreAuth.BALANCE);
                values.put("OPENTOBUY", debPreAuth.OPENTOBUY);
                values.put("CHEQLIMIT", debPreAuth.CHEQLIMIT);
                values.put("CHEQUES", debPreAuth.CHEQUES);
                values.put("PDC", debPreAuth.PDC);
                values.put("TOTALUSED", debPreAuth.TOTALUSED);

                long rowid =
                        database.insert("DEBPreAuth", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBPreAuth failed", ex);
        }

        return result;
    }
/**
 * Reads and writes the DEB, CRD and VIP tables through one SQLiteDatabase. Most methods log a
 * failure and return a default (false, 0 or nothing) rather than throwing. Only the boolean
 * writers let a caller tell a failure from an empty result.
 */



	//* IMPORTED CREATES
    public void createDEBTxan(List<DEBTxan> imports) {
        // Check the database is available
        if (this.database == null|| !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
            open();
        }

        // Wrap all imports in a single transaction
        this.database.beginTransaction();
        // Each row's failure is caught inside the loop, so setTransactionSuccessful is still
        // reached and every row that did insert is committed together. One bad row does not roll
        // back the batch. Only an exception that escapes the loop, such as a null list, ends the
        // transaction without success, rolls it back and propagates to the caller.
        try {
            for (DEBTxan item : imports) {
                try {

                    ContentValues values = new ContentValues();
                    values.put("OldTxan", item.OldTxan);
                    values.put("CO", item.CO);
                    values.put("BRANCH", item.Branch);
                    values.put("Account", item.Account);
                    values.put("DebtorType", item.DebtorType);
                    values.put("DTODate", item.DTODate);
                    values.put("DTOTime", item.DTOTime);
                    values.put("DTOUser", item.DTOUser);
                    values.put("DTOMacID", item.DTOMacID);
                    values.put("AP", item.AP);
                    values.put("DCurr", item.DCurr);
                    values.put("D030", item.D030);
                    values.put("D060", item.D060);
                    values.put("D090", item.D090);
                    values.put("D120", item.D120);
                    values.put("D150", item.D150);
                    values.put("D180", item.D180);
                    values.put("DOver", item.DOver);
                    values.put("SubAccount", item.SubAccount);
                    values.put("SourceBranch", item.SourceBranch);
                    values.put("TranDate", item.TranDate);
                    values.put("DocType", item.DocType);
                    values.put("DocNo", item.DocNo);
                    values.put("Reference", item.Reference);
                    values.put("TxTp", item.TxTp);
                    values.put("Details", item.Details);
                    values.put("DrCr", item.DrCr);
                    values.put("VATCode", item.VATCode);
                    values.put("BaseDocType", item.BaseDocType);
                    values.put("BaseDocNo", item.BaseDocNo);
                    values.put("BaseDocDate", item.BaseDocDate);
                    values.put("TermCode", item.TermCode);
                    values.put("PaymentDue", item.PaymentDue);
                    values.put("PaymentMethod", item.PaymentMethod);
                    values.put("PaymentRef", item.PaymentRef);
                    values.put("PaymentStatus", item.PaymentStatus);
                    values.put("Previouspost", item.Previouspost);
                    values.put("TargetdocType", item.TargetdocType);
                    values.put("TargetDocNo", item.TargetDocNo);
                    values.put("PaymentDate", item.PaymentDate);
                    values.put("Notepad", item.Notepad);
                    values.put("PaymentBank", item.PaymentBank);
                    values.put("PostingDate", item.PostingDate);
                    values.put("ProductionDate", item.ProductionDate);
                    values.put("ReasonCode", item.ReasonCode);
                    values.put("DealRangeDays", item.DealRangeDays);
                    values.put("GLAccNo", item.GLAccNo);
                    values.put("Gltrace", item.Gltrace);
                    values.put("TxNo", item.TxNo);
                    values.put("GLSubAccNo", item.GLSubAccNo);
                    values.put("Amount", item.Amount);
                    values.put("VATAmount", item.VATAmount);
                    values.put("VATRate", item.VATRate);
                    values.put("Balance", item.Balance);
                    values.put("Discount", item.Discount);
                    values.put("DiscVATRate", item.DiscVATRate);
                    values.put("DiscVATAmount", item.DiscVATAmount);
                    values.put("PaidAmount", item.PaidAmount);
                    // insert returns -1 instead of throwing when a row is rejected, and the result
                    // is not checked, so such rows are dropped without reaching the catch below. A
                    // null element in the list throws on its first field read, and that is logged
                    // and skipped.
                    this.database.insert("DEBTxan", null, values);

                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    Log.e(accountDB.class.getSimpleName(), "createDEBTxan failed", ex);
                }
            }
            // Mark the transaction as successful
            this.database.setTransactionSuccessful();
        } finally {

            // End the transaction
            this.database.endTransaction();
        }
    }

    public boolean createPOSVIPProgress(POSVIPProgress Item) {
        boolean success = false;

        try {
            // Check the database is available
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            if (Item != null) {

                ContentValues values = new ContentValues();
                values.put("CO", Item.CO);
                values.put("Description", Item.Description);
                values.put("Code", Item.Code);
                values.put("SeqNo", Item.SeqNo);
                values.put("Level", Item.Level);
                values.put("MaxLevel", Item.MaxLevel);
                values.put("DTODate", Item.DTODate);
                values.put("DTOTime", Item.DTOTime);
                values.put("DTOUser", Item.DTOUser);
                values.put("DTOMacID", Item.DTOMacID);

                // insert returns the new row id, or -1 on failure, and any positive id counts as
                // success. A null Item skips the insert and returns false, and so does any
                // exception.
                if (this.database.insert("POSVIPProgress", null, values) > 0)
                    success = true;

            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "createPOSVIPProgress failed", ex);
        }

        // Return if the insert was successful; otherwise return false
        return success;
    }

    public boolean createPOSVIPProgressSub(POSVIPProgressSub Item) {
        boolean success = false;

        try {
            // Check the database is available
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            if (Item != null) {

                ContentValues values = new ContentValues();
                values.put("CO", Item.CO);
                values.put("Description", Item.Description);
                values.put("Code", Item.Code);
                values.put("SubCode", Item.SubCode);
                values.put("Level", Item.Level);
                values.put("DTODate", Item.DTODate);
                values.put("DTOTime", Item.DTOTime);
                values.put("DTOUser", Item.DTOUser);
                values.put("DTOMacID", Item.DTOMacID);

                // Same rule as createPOSVIPProgress: a positive row id is success, and a null Item
                // or any exception gives false.
                if (this.database.insert("POSVIPProgressSub", null, values) > 0)
                    success = true;

            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "createPOSVIPProgressSub failed", ex);
        }

        // Return if the insert was successful; otherwise return false
        return success;
    }

    public boolean createVIPCategory(VIPCategory Item) {
        boolean success = false;

        try {
            // Check the database is available
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            if (Item != null) {

                ContentValues values = new ContentValues();
                values.put("CO", Item.CO);
                values.put("Description", Item.Description);
                values.put("VIPCatCode", Item.VIPCatCode);
                values.put("DTODate", Item.DTODate);
                values.put("DTOTime", Item.DTOTime);
                values.put("DTOUser", Item.DTOUser);
                values.put("DTOMacID", Item.DTOMacID);

                // Same rule as createPOSVIPProgress: a positive row id is success, and a null Item
                // or any exception gives false.
                if (this.database.insert("VIPCategory", null, values) > 0)
                    success = true;

            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "createVIPCategory failed", ex);
        }

        // Return if the insert was successful; otherwise return false
        return success;
    }

    public boolean createVIPMember(VIPMember Item) {
        boolean success = false;

        try {
            // Check the database is available
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            if (Item != null) {

                ContentValues values = new ContentValues();
                values.put("CO", Item.CO);
                values.put("VIPNo", Item.VIPNo);
                values.put("SourceBranch", Item.SourceBranch);
                values.put("VIPCardNo", Item.VIPCardNo);
                values.put("Name", Item.Name);
                values.put("Title", Item.Title);
                values.put("Address1", Item.Address1);
                values.put("Address2", Item.Address2);
                values.put("Address3", Item.Address3);
                values.put("Address4", Item.Address4);
                values.put("PostCode", Item.PostCode);
                values.put("CellNo", Item.CellNo);
                values.put("Telephone", Item.Telephone);
                values.put("EMail", Item.EMail);
                values.put("DateJoined", Item.DateJoined);
                values.put("BirthDate", Item.BirthDate);
                values.put("IDNo", Item.IDNo);
                values.put("Gender", Item.Gender);
                values.put("Status", Item.Status);
                values.put("VIPCatCode", Item.VIPCatCode);
                values.put("VIPPackCode", Item.VIPPackCode);
                values.put("VIPGradeCode", Item.VIPGradeCode);
                values.put("DEBAccount", Item.DEBAccount);
                values.put("DTODate", Item.DTODate);
                values.put("DTOTime", Item.DTOTime);
                values.put("DTOUser", Item.DTOUser);
                values.put("DTOMacID", Item.DTOMacID);
                values.put("VendorCardNo", Item.VendorCardNo);
                values.put("Area", Item.Area);
                values.put("Suburb", Item.Suburb);
                values.put("MemberPswd", Item.MemberPswd);

                // Same rule as createPOSVIPProgress: a positive row id is success, and a null Item
                // or any exception gives false.
                if (this.database.insert("VIPMember", null, values) > 0)
                    success = true;
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "createVIPMember failed", ex);
        }

        // Return if the insert was successful; otherwise return false
        return success;
    }

    public void createVIPTxan(List<VIPTxan> imports) {
        // Check the database is available
        if (this.database == null|| !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
            open();
        }

        // Wrap all imports in a single transaction
        this.database.beginTransaction();
        // Same batch rule as createDEBTxan: failed rows are logged and skipped, and the rest
        // commit together.
        try {
            for (VIPTxan item : imports) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", item.CO);
                    values.put("VIPNo", item.VIPNo);
                    values.put("TranDate", item.TranDate);
                    values.put("TxTp", item.TxTp);
                    values.put("Details", item.Details);
                    values.put("DocNo", item.DocNo);
                    values.put("Reference", item.Reference);
                    values.put("DrCr", item.DrCr);
                    values.put("Points", item.Points);
                    values.put("DTODate", item.DTODate);
                    values.put("DTOTime", item.DTOTime);
                    values.put("DTOUser", item.DTOUser);
                    values.put("DTOMacID", item.DTOMacID);
                    values.put("SourceBranch", item.SourceBranch);
                    values.put("OldTxan", item.OldTxan);
                    // The returned row id is not checked, so a rejected row is dropped without
                    // reaching the catch.
                    this.database.insert("VIPTxan", null, values);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    Log.e(accountDB.class.getSimpleName(), "createVIPTxan failed", ex);
                }
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
	
//* ---------   DEB BALACES CALCS

    public double dbal_Calc_Balance_By_Period(String CO, String Branch, String Account, int AgeingPeriod, String N_LT) {
        // Returns the signed balance of one account: 'D' rows add and every other DrCr value
        // subtracts. Example: a D row of 150.00 and a C row of 40.00 give 110.00. N_LT "N" limits
        // the sum to ageing period AgeingPeriod; any other value takes every row with AP below it,
        // e.g. AgeingPeriod 3 sums rows with AP under 3. Any exception, including a null N_LT or a
        // null database, goes to Checks.logWarning and 0 is returned, the same as for an account with no
        // rows.
        double TotBalance = 0;

        String cSQL;

        Cursor dsSQL;

        try {
            String cSQLWhere = " WHERE  T0.CO=" + Utils.QuotedStr(CO) + " AND T0.BRANCH=" + Utils.QuotedStr(Branch) + "   AND  T0.Account=" + Utils.QuotedStr(Account) + "  ";

            cSQL = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT'   FROM DEBTxan T0  ";
            // "N" sums the given period only; anything else sums all earlier periods
            if (N_LT.equalsIgnoreCase("N")) {
                cSQLWhere = cSQLWhere + " AND AP = " + Utils.QuotedStr(AgeingPeriod);
            } else {
                cSQLWhere = cSQLWhere + " AND AP < " + Utils.QuotedStr(AgeingPeriod);
            }

            cSQL = cSQL + cSQLWhere;

            // An aggregate SUM always yields one row, even when nothing matches, so the
            // isAfterLast test below never rejects the empty case.
            dsSQL = database.rawQuery(cSQL, null);
            try {
                dsSQL.moveToFirst();
                if (!dsSQL.isAfterLast()) {
                    TotBalance = Utils.getCursorDouble(dsSQL, "TOT");
                }

            } finally {
                // Closed in finally so that a failure while reading TOT does not leave the cursor
                // open.
                dsSQL.close();
            }


        } catch (Exception ex) {
            Checks.logWarning("[dbal_Calc_Balance_By_Period]::", "SQL LITE ER", ex);
        }

        return TotBalance;
    }

    public double dbal_Calc_CRDBalance_By_Period(String CO, String Branch, String Account, int AgeingPeriod, String N_LT) {
        // Same rules as dbal_Calc_Balance_By_Period, but over CRDTxan. The D-positive sign is
        // kept, so a mostly credit account comes back negative. Example: a C row of 200.00 and a D
        // row of 50.00 give -150.00.
        double TotBalance = 0;

        String cSQL;

        Cursor dsSQL;

        try {
            String cSQLWhere = " WHERE  T0.CO=" + Utils.QuotedStr(CO) + " AND T0.BRANCH=" + Utils.QuotedStr(Branch) + "   AND  T0.Account=" + Utils.QuotedStr(Account) + "  ";

            cSQL = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT'   FROM CRDTxan T0  ";
            // "N" sums the given period only; anything else sums all earlier periods
            if (N_LT.equalsIgnoreCase("N")) {
                cSQLWhere = cSQLWhere + " AND AP = " + Utils.QuotedStr(AgeingPeriod);
            } else {
                cSQLWhere = cSQLWhere + " AND AP < " + Utils.QuotedStr(AgeingPeriod);
            }

            cSQL = cSQL + cSQLWhere;

            dsSQL = database.rawQuery(cSQL, null);
            try {
                dsSQL.moveToFirst();
                if (!dsSQL.isAfterLast()) {
                    TotBalance = Utils.getCursorDouble(dsSQL, "TOT");
                }

            } finally {
                dsSQL.close();
            }


        } catch (Exception ex) {
            Checks.logWarning("[dbal_Calc_CRDBalance_By_Period]::", "SQL LITE ER", ex);
        }

        return TotBalance;
    }

    // ---------------------------------  DELETES

    public void deleteCRDBalance(int intFileRecID) {
        // Check the database is available
        try {
            // Removes the single CRDBalance row with this RECID. No match deletes nothing and is
            // not reported.
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            this.database.delete("CRDBalance", "RECID="+"'" + intFileRecID + "'", null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDBalance failed", ex);
        }

    }

    /**
     * Keeps one CRDBalance row per CO, AP and Account within the given CO, the one with the
     * highest RECID, and deletes the rest. Example: three rows sharing a key with RECIDs 4, 9 and
     * 12 leave only 12.
     */
    public void deleteCRDBalance_Duplicates(String CO) {

        String cSQL;

        Cursor dsSQL;

        String cAccount;

        String cSQLWhere;
        String cSQLGroup;

        List <String[]> cSQLUpdates=new ArrayList<>();

        String cSQLDelete = "DELETE FROM CRDBalance WHERE CO=? AND AP=? AND Account=? AND  RECID<>?";

        int intRecID = 0;

        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            cSQLWhere = " WHERE  T0.CO=" + Utils.QuotedStr(CO) + "  ";

            cSQLGroup = " GROUP BY T0.CO ,T0.AP, T0.Account ";

            // -- ACCOUNT ------------------------------------------------------------------------------------------------------------

            cSQL = " SELECT T0.CO,T0.Account,T0.AP,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM CRDBalance T0  ";
            cSQL = cSQL + cSQLWhere + cSQLGroup;

            // CHECK FOR DUPLICATES
            cSQL = cSQL + " HAVING COUNT(1)>1 ";

            // Only keys that occur more than once are read, so rows with a unique key are never
            // touched.
            dsSQL = database.rawQuery(cSQL, null);
            try {
                dsSQL.moveToFirst();
                while (!dsSQL.isAfterLast()) {
                    cAccount = Utils.getCursorString(dsSQL, "Account");

                    int ap=Utils.getCursorINT(dsSQL, "AP");
                    intRecID = Utils.getCursorINT(dsSQL, "LAST_ID");

                    // Keep the newest row of each duplicate group and delete the rest
                    cSQLUpdates.add(new String[]{CO, String.valueOf(ap), cAccount, String.valueOf(intRecID)});
                    dsSQL.moveToNext();
                }

            } finally {
                dsSQL.close();
            }

            // The keys are all collected first, and the deletes run only after the cursor is
            // closed, inside one transaction. A delete that throws SQLException is logged and
            // skipped, and the others still commit.
            database.beginTransaction();

            try
            {
                for (String[] item : cSQLUpdates) {
                    try {
                        database.execSQL(cSQLDelete, item);

                    } catch (SQLException ex) {

                        ex.fillInStackTrace();
                        Log.e(accountDB.class.getSimpleName(), "deleteCRDBalance_Duplicates failed", ex);
                    }
                }

                // Mark the transaction as successful
                database.setTransactionSuccessful();
            } finally {

                // End the transaction
                database.endTransaction();
            }


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
        }

    }

    public void deleteCRDContact(int intFileRecID) {
// Check the database is available
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            // Removes the single CRDContacts row with this RECID. No match deletes nothing and is
            // not reported.
            this.database.delete("CRDContacts", "RECID="+"'" + intFileRecID + "'", null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDContact failed", ex);
        }        
    }

    public void deleteCRDContacts(String CO, String Branch, String Account) {

        // Check the database is available
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }
            // The keys are bound parameters. A null CO, Branch or Account makes the bind throw
            // IllegalArgumentException, which is logged here, and nothing is deleted.
            this.database.delete("CRDContacts", "CO=?" + " AND BRANCH=?" + "  AND ACCOUNT=?" + "  ", new String[]{CO, Branch, Account});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDContacts failed", ex);
        }
    }

    /**
     * Returns true whenever the delete call does not throw, including when no row matched. It
     * returns false only after an exception.
     */
    public boolean deleteCRDMaster(String CO, String Account) {

        boolean Result = false;
        // Check the database is available
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }
            this.database.delete("CRDMaster", "CO=?" + " AND Account="+"'" + Utils.escapeSql(Account) + "'"+ "  ", new String[]{CO});
            Result = true;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDMaster failed", ex);
            Result = false;
        }

        return Result;
    }

    /**
     * Keeps one CRDMaster row per CO and Account, the one with the highest RECID, and deletes the
     * rest. AP plays no part in the key here. Example: RECIDs 7 and 15 for one account leave only
     * 15.
     */
    public void deleteCRDMaster_Duplicates(String CO) {

        String cSQL;
        Cursor dsSQL;
        String cAccount;

        String cSQLWhere;
        String cSQLGroup;

        List<String[]> cSQLUpdates=new ArrayList<>();

        String cSQLDelete = "DELETE FROM CRDMaster WHERE CO=? AND Account=? AND  RECID<>?";

        int intRecID = 0;

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }


            cSQLWhere = " WHERE  T0.CO=" + Utils.QuotedStr(CO) + "  ";

            cSQLGroup = " GROUP BY T0.CO ,T0.Account ";

            // -- ACCOUNT ------------------------------------------------------------------------------------------------------------

            cSQL = " SELECT T0.CO,T0.Account,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM CRDMaster T0  ";
            cSQL = cSQL + cSQLWhere + cSQLGroup;

            // CHECK FOR DUPLICATES
            cSQL = cSQL + " HAVING COUNT(1)>1 ";

            dsSQL = database.rawQuery(cSQL, null);
            try {
                dsSQL.moveToFirst();
                while (!dsSQL.isAfterLast()) {
                    cAccount = Utils.getCursorString(dsSQL, "Account");
                    intRecID = Utils.getCursorINT(dsSQL, "LAST_ID");

                    // Keep the newest row of each duplicate group and delete the rest
                    cSQLUpdates.add(new String[]{CO, cAccount, String.valueOf(intRecID)});
                    dsSQL.moveToNext();
                }


            } finally {
                dsSQL.close();
            }

            database.beginTransaction();

            try
            {
                for (String[] item : cSQLUpdates) {
                    try {
                        database.execSQL(cSQLDelete, item);

                    } catch (SQLException ex) {

                        ex.fillInStackTrace();
                        Log.e(accountDB.class.getSimpleName(), "deleteCRDMaster_Duplicates failed", ex);
                    }
                }

                // Mark the transaction as successful
                database.setTransactionSuccessful();
            } finally {

                // End the transaction
                database.endTransaction();
            }


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
        }


    }

    public void deleteCRDTxan(String CO, String Branch, String Account) {

        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            // Removes every CRDTxan row for this account in this branch. The null rule for bound
            // keys is the same as in deleteCRDContacts.
            this.database.delete("CRDTxan", "CO=?" + " AND BRANCH=?" + " AND Account=?" + "  ", new String[]{CO, Branch, Account});

        } catch (Exception ex) {

            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDTxan failed", ex);
        }
    }

    public void deleteCRDTxan_OldTXAN(String CO, String Branch, String Account, Date OldDate) {

        // Check the database is available
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            // Deletes rows flagged OldTxan='Y' plus any row whose TranDate falls before the text
            // OldDate gives under GENESIS.dateFormat. Stored TranDate values must use that same
            // format for the cut-off to hold. A null OldDate throws before the delete, is logged,
            // and nothing is removed.
            this.database.delete("CRDTxan", "CO=?" + " AND BRANCH="+"'" + Utils.escapeSql(Branch) + "'"+ "  AND Account="+"'" + Utils.escapeSql(Account) + "'" +" AND (OldTxan='Y' OR TranDate<" + Utils.QuotedStr(GENESIS.dateFormat.format(OldDate)) + ")", new String[]{CO});

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteCRDTxan_OldTXAN failed", ex);
        }

    }


    public void deleteDEBBalance(int intFileRecID) {

        // Check the database is available
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }
            // Removes the single DEBBalance row with this RECID. No match deletes nothing and is
            // not reported.
            this.database.delete("DEBBalance", "RECID="+"'" + intFileRecID + "'", null);

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(accountDB.class.getSimpleName(), "deleteDEBBalance failed", ex);
        }

    }

    public void deleteDEBBalance_Duplicates(String _CO) {
        //delete duplicates, keeping the row with the highest RECID
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            StringBuilder SQL = new StringBuilder();
            List<String> SQL_List = new ArrayList<>();

            StringBuilder Filter = new StringBuilder();

            Filter.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(_CO)).append("  ");

            String scheme = " SELECT T0.CO,T0.Account,T0.AP, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM DEBBalance T0  " + Filter+
                    " GROUP BY T0.CO ,T0.AP, T0.Account "+
                    "  HAVING COUNT(1)>1 ";


            String Account;
            int AP;
            int RECID;

            try (Cursor cur = database.rawQuery(scheme, null)) {

                cur.moveToFirst();
                while(!(cur.isAfterLast())){

                    Account = Utils.getCursorString(cur, "Account");
                    AP = Utils.getCursorINT(cur, "AP");
                    RECID = Utils.getCursorINT(cur, "LAST_ID");

                    SQL.append("DELETE FROM DEBBalance WHERE CO='");
                    SQL.append(_CO);
                    SQL.append("' AND AP='").append(AP);
                    SQL.append("' AND Account='").append(Account);
                    SQL.append("' AND  RECID<>'").append(RECID);

                    SQL.append("'; ");

                    SQL_List.add(SQL.toString());

                    SQL.setLength(0);

                    cur.moveToNext();
                }
            }

            if (!SQL.toString().isEmpty()){
                SQL_List.add(SQL.toString());
                SQL.setLength(0);
            }

            database.beginTransaction();

            try{

                for (String sql : SQL_List) {

                    try {
                        database.execSQL(sql);
                    }catch (SQLException sql_ex){
                        sql_ex.fillInStackTrace();
                        Log.e("accountDB", "deleteDEBBalance_Duplicates failed", sql_ex);
                    }
                }

                database.setTransactionSuccessful();
            }finally{
                database.endTransaction();
            }

        }catch(Exception ex){

            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void deleteDEBContact(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBContacts", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND ACCOUNT='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBContact failed", ex);
        }
    }
    public void deleteDEBContacts() {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBContacts", null, null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBContacts failed", ex);
        }
    }
    public boolean deleteDEBMaster(String CO, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBMaster", "CO='" + CO + "' AND Account='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
            return true;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMaster failed", ex);
            return false;
        }
    }

    public void deleteDEBMaster_Duplicates(String _CO) {
        //delete duplicates, keeping the row with the highest RECID
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            StringBuilder SQL = new StringBuilder();
            List<String> SQL_List = new ArrayList<>();

            StringBuilder Filter = new StringBuilder();

            Filter.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(_CO)).append("  ");

            String scheme = " SELECT T0.CO,T0.Account, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM DEBMaster T0  " + Filter+
                    " GROUP BY T0.CO ,T0.Account "+
                    "  HAVING COUNT(1)>1 ";


            String Account = "";
            int RECID;

            try (Cursor cur = database.rawQuery(scheme, null)) {

                cur.moveToFirst();
                while(!(cur.isAfterLast())){

                    Account = Utils.getCursorString(cur, "Account");
                    RECID = Utils.getCursorINT(cur, "LAST_ID");

                    SQL.append("DELETE FROM DEBMaster WHERE CO='");
                    SQL.append(_CO);
                    SQL.append("' AND Account='").append(Account);
                    SQL.append("' AND  RECID<>'").append(RECID);

                    SQL.append("'; ");

                    SQL_List.add(SQL.toString());

                    SQL.setLength(0);

                    cur.moveToNext();
                }
            }

            if (!SQL.toString().isEmpty()){
                SQL_List.add(SQL.toString());
                SQL.setLength(0);
            }

            database.beginTransaction();

            try{

                for (String sql : SQL_List) {

                    try {
                        database.execSQL(sql);
                    }catch (SQLException sql_ex){
                        sql_ex.fillInStackTrace();
                        Log.e("accountDB", "deleteDEBMaster_Duplicates failed", sql_ex);
                    }
                }

                database.setTransactionSuccessful();
            }finally{
                database.endTransaction();
            }

        }catch(Exception ex){

            Log.e("SQLDB", ex.getMessage());
        }
    }





    public void deleteDEBMstAddresses(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBMstAddresses", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND ACCOUNT='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMstAddresses failed", ex);
        }
    }
    public void deleteDEBMstAltReps(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBMstAltReps", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND Account='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMstAltReps failed", ex);
        }
    }

    public void deleteDEBPreAuth(int RECID) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBPreAuth", "RECID='" + RECID + "'", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBPreAuth failed", ex);
        }
    }



    public void deleteDEBTxan(String CO, String BRANCH, String Account) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBTxan", "CO='" + CO + "' AND BRANCH='" + BRANCH + "' AND Account='" + Account + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", ex);
        }
    }
    public void deleteDEBTxan_OldTXAN(String CO, String BRANCH, String Account, Date d) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBTxan", "CO='" + Utils.escapeSql(CO) + "' AND BRANCH='" + Utils.escapeSql(BRANCH) + "'  AND Account='" + Utils.escapeSql(Account) + "' AND (OldTxan='Y' OR TranDate<" + Utils.QuotedStr(GENESIS.dateFormat.format(d)) + ")", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan_OldTXAN failed", ex);
        }
    }
    public void deletePOSVIPProgress(String CO, String Code) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSVIPProgress", "CO='" + CO + "' AND Code='" + Code + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deletePOSVIPProgress failed", ex);
        }
    }
    public void deletePOSVIPProgressSub(String CO, String Code, String SubCode) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSVIPProgressSub", "CO='" + CO + "' AND Code='" + Code + "' AND SubCode='" + SubCode + "' ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);
        }
    }
    public void deleteVIPCategory(String CO, String VIPCatCode) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPCategory", "CO='" + CO + "' AND VIPCatCode='" + VIPCatCode + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPCategory failed", ex);
        }
    }


    public boolean deleteVIPMember(String CO, int VIPNo) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPMember", "CO='" + CO + "' AND VIPNo='" + VIPNo + "'  ", null);
            return true;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
            return false;
        }
    }

    public void deleteVIPTxan(String CO, String SourceBranch, String AC_VIPNo) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPTxan", "CO='" + CO + "' AND SourceBranch='" + SourceBranch + "'  AND VIPNo='" + AC_VIPNo + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }
    public void deleteVIPTxan_OldTXAN(String CO, String SourceBranch, String AC_VIPNo, Date d) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("VIPTxan", "CO='" + CO + "' AND SourceBranch='" + SourceBranch + "'  AND VIPNo='" + AC_VIPNo + "' AND (OldTxan='Y' OR TranDate<" + Utils.QuotedStr(GENESIS.dateFormat.format(d)) + ")", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);
        }
    }
/**
 * Holds paging state in public fields that each export resets and then leaves set, so callers can
 * read the count and page figures after the call.
 */


    /**
     * Writes matching CRDMaster rows to CSV files in GENESIS.EXPORTS_DIR. In the result, key 0 is
     * "0" on success or "" if any file failed, and key 1 holds the message. A failure outside the
     * per-file blocks is routed through ResultUtils.putError instead.
     */
    public SparseArray<String> exportCRDMastersToCSV(String CO, String BRANCH, String[] EXCLUDE_ACCOUNTS, String[] EXCLUDE_STATUSES, int AP, String KEYWORD, int PAGE_SIZE){
        SparseArray<String> RESULT = new SparseArray<>();
        String ERROR="", MSG="0";
        try {
            int EXPORTED = 0;
            // Reset first, so figures from an earlier call never decide the paging of this one.
            TOTAL_PAGES=0;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder acc_ex = new StringBuilder();
            // A null exclusion array throws here and ends up in the outer catch; an empty one adds
            // no condition.
            for(String val : EXCLUDE_ACCOUNTS){
                // StringBuilder.isEmpty() is only available from API level 35, so older devices
                // test through toString(); both give the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!acc_ex.isEmpty()){acc_ex.append(",");}
                }else{
                    if(!acc_ex.toString().isEmpty()){acc_ex.append(",");}
                }
                acc_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder stat_ex = new StringBuilder();
            for(String val : EXCLUDE_STATUSES){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!stat_ex.isEmpty()){stat_ex.append(",");}
                }else{
                    if(!stat_ex.toString().isEmpty()){stat_ex.append(",");}
                }
                stat_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder SB_TABLE = new StringBuilder();
            SB_TABLE.append(" FROM CRDMaster T0  ");
            // The AP test sits in the ON clause rather than WHERE, so masters with no balance row
            // for that period are still exported.
            SB_TABLE.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] ");
            SB_TABLE.append(" AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");
            StringBuilder SB_WHERE = new StringBuilder();
            SB_WHERE.append(" WHERE ");
            SB_WHERE.append(" T0.CO=").append(Utils.QuotedStr(CO)).append("  ");
            SB_WHERE.append(" AND ").append(" T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(!stat_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Status IN (").append(stat_ex).append(") ");
            if(!acc_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Account NOT IN (").append(acc_ex).append(") ");
            // This is appended after conditions that are always present, so whatever it returns
            // has to start with a connector such as AND, or be empty.
            SB_WHERE.append(buildCRDKeywordWhere(KEYWORD));
            StringBuilder SQL_QUERY = new StringBuilder();
            SQL_QUERY.append(" SELECT T0.* ");
            // In SQL, adding a NULL gives NULL, so a missing balance row or any NULL bucket makes
            // DEFAULT_BALANCE NULL, which is written as an empty field.
            SQL_QUERY.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            SQL_QUERY.append(SB_TABLE).append(SB_WHERE);
            // Each page is a separate LIMIT query, and this fixed order keeps page boundaries
            // consistent between them.
            SQL_QUERY.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");
            if(PAGE_SIZE>0) {
                // Reuses the same FROM and WHERE text so the count matches the rows the export
                // will read.
                String QUERY_COUNT = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + SB_TABLE + SB_WHERE;
                Cursor C_TOT = database.rawQuery(QUERY_COUNT, null);
                try {
                    C_TOT.moveToFirst();
                    if (!C_TOT.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(C_TOT, "TOT");
                } finally {
                    if (C_TOT != null) C_TOT.close();
                }
                // With 250 records and PAGE_SIZE 100, this gives 3 pages. With 0 records it gives
                // 0, which falls through to the single-file branch.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);
                PAGE_POS = ((PAGE_NUM - 1) * PAGE_SIZE);
                // A PAGE_NUM of 0 would give an offset of -PAGE_SIZE, so it is clamped to page 1
                // at offset 0.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder errors = new StringBuilder();
            // Runs only when PAGE_SIZE > 0 and at least one record matched. Otherwise one unpaged
            // file is written.
            if(TOTAL_PAGES>0){
                int EXPORTED_PAGES = 0;
                // Pages are numbered from 1 and each goes to its own file with the page number as
                // a suffix.
                for(int pageNum=1;pageNum<=TOTAL_PAGES;pageNum++) {
                    String fileName = "CRDMaster_"+ GENESIS.CurrentProfile.S2SCODE+"_"+pageNum+".csv";
                    File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    // Each page has its own try, so one failing page is recorded and the remaining
                    // pages are still written.
                    try {
                        individualExportFile.createNewFile();
                        // FileWriter truncates a file left by an earlier export with the same
                        // name.
                        FileWriter fw = new FileWriter(individualExportFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        StringBuilder PAGE_Q = new StringBuilder();
                        PAGE_Q.append(SQL_QUERY);
                        // SQLite reads "LIMIT a, b" as offset a and count b, so what is appended
                        // before the comma is the offset.
                        PAGE_Q.append("  LIMIT ");
                        Checks.appendPageOffset(pageNum, 1, PAGE_SIZE, PAGE_Q);
                        PAGE_Q.append(", ").append(PAGE_SIZE);
                        String query = PAGE_Q.toString();
                        Cursor cursor = database.rawQuery(query, null);
                        try {
                            String[] columnNames = cursor.getColumnNames();
                            bw.write(TextUtils.join(",", columnNames));
                            bw.newLine();
                            while (cursor.moveToNext()) {
                                ArrayList<String> rowData = new ArrayList<>();
                                for (int i = 0; i < columnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    // Fields are not quoted, so commas are replaced with spaces to
                                    // keep the column count fixed. NULL becomes an empty field.
                                    rowData.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", rowData));
                                bw.newLine();
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                        bw.flush();
                        bw.close();
                        ++EXPORTED_PAGES;
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Log.e("accountDB", "exportCRDMastersToCSV failed", ex);
                        String val = ("[PAGE_"+pageNum+"] "); errors.append(val).append(ex.getMessage());
                    }
                }
                EXPORTED = EXPORTED_PAGES;
            }else{
                // No page suffix here. With no matching rows, the file holds only the header line.
                String fileName = "CRDMaster_"+ GENESIS.CurrentProfile.S2SCODE+".csv";
                File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    individualExportFile.createNewFile();
                    FileWriter fw = new FileWriter(individualExportFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String query = SQL_QUERY.toString();
                    Cursor cursor = database.rawQuery(query, null);
                    try {
                        String[] columnNames = cursor.getColumnNames();
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        while (cursor.moveToNext()) {
                            ArrayList<String> rowData = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowData.add(value != null ? value.replace(",", " ") : "");
                            }
                            bw.write(TextUtils.join(",", rowData));
                            bw.newLine();
                        }
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    bw.flush();
                    bw.close();
                    EXPORTED = 1;
                }catch (Exception ex){
                    ex.fillInStackTrace();
                    Log.e("accountDB", "exportCRDMastersToCSV failed", ex);
                    String val = ("[PAGE] "); errors.append(val).append(ex.getMessage());
                }
            }
            // Any page error makes key 0 "", even though files from successful pages are left on
            // disk.
            if(errors.toString().isEmpty()) {
                MSG = "0";
                RESULT.put(0, MSG);
                String FILE_STR = "File";
                if(EXPORTED>1){
                    FILE_STR+="s";
                }
                RESULT.put(1, "Exported " + EXPORTED + " " + FILE_STR);

            }else{
                ERROR = errors.toString();
                RESULT.put(0, ""); RESULT.put(1, ERROR);
            }
        } catch (Exception ex) {ResultUtils.putError(RESULT, 0, "EX", ex, 1);}
        return RESULT;
    }

    /**
     * Same export as exportCRDMastersToCSV but over DEBMaster and DEBBalance, with an optional
     * sales-rep filter, and the same result keys.
     */
    public SparseArray<String> exportDEBMastersToCSV(String CO, String BRANCH, String SALESREP, String[] EXCLUDE_ACCOUNTS, String[] EXCLUDE_STATUSES, int AP, String KEYWORD, int PAGE_SIZE){
        SparseArray<String> RESULT = new SparseArray<>();
        String ERROR="", MSG="0";
        try {
            int EXPORTED = 0;
            TOTAL_PAGES=0;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder acc_ex = new StringBuilder();
            for(String val : EXCLUDE_ACCOUNTS){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!acc_ex.isEmpty()){acc_ex.append(",");}
                }else{
                    if(!acc_ex.toString().isEmpty()){acc_ex.append(",");}
                }
                acc_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder stat_ex = new StringBuilder();
            for(String val : EXCLUDE_STATUSES){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!stat_ex.isEmpty()){stat_ex.append(",");}
                }else{
                    if(!stat_ex.toString().isEmpty()){stat_ex.append(",");}
                }
                stat_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder SB_TABLE = new StringBuilder();
            SB_TABLE.append(" FROM DEBMaster T0  ");
            SB_TABLE.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] ");
            SB_TABLE.append(" AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");
            StringBuilder SB_WHERE = new StringBuilder();
            SB_WHERE.append(" WHERE ");
            SB_WHERE.append(" T0.CO=").append(Utils.QuotedStr(CO)).append("  ");
            SB_WHERE.append(" AND ").append(" T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(!stat_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Status IN (").append(stat_ex).append(") ");
            if(!acc_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Account NOT IN (").append(acc_ex).append(") ");
            // A null or empty SALESREP skips the filter. Otherwise an account matches if the rep
            // is its main rep or is listed for it in DEBMstAltReps.
            if(SALESREP != null && !SALESREP.isEmpty()) {
                SB_WHERE.append(" AND ").append("( ").append("T0.Salesrep=").append(Utils.QuotedStr(SALESREP)).append("  ");
                SB_WHERE.append(" OR ").append("EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ");
                SB_WHERE.append(" AND S0.[Salesrep] =").append(Utils.QuotedStr(SALESREP));
                // The outer parentheses keep the OR inside this one condition, so it cannot bypass
                // the CO, BRANCH and other AND tests.
                SB_WHERE.append(" ) ").append(" ) ");
            }
            SB_WHERE.append(buildDEBKeywordWhere(KEYWORD));
            StringBuilder SQL_QUERY = new StringBuilder();
            SQL_QUERY.append(" SELECT T0.* ");
            SQL_QUERY.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            SQL_QUERY.append(SB_TABLE).append(SB_WHERE);
            // TradeName is added as a further tie-breaker, so pages split the same way on every
            // query.
            SQL_QUERY.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");
            if(PAGE_SIZE>0) {
                String QUERY_COUNT = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + SB_TABLE + SB_WHERE;
                Cursor C_TOT = database.rawQuery(QUERY_COUNT, null);
                try {
                    C_TOT.moveToFirst();
                    if (!C_TOT.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(C_TOT, "TOT");
                } finally {
                    if (C_TOT != null) C_TOT.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);
                PAGE_POS = ((PAGE_NUM - 1) * PAGE_SIZE);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder errors = new StringBuilder();
            if(TOTAL_PAGES>0){
                int EXPORTED_PAGES = 0;
                for(int pageNum=1;pageNum<=TOTAL_PAGES;pageNum++) {
                    String fileName = "DEBMaster_"+ GENESIS.CurrentProfile.S2SCODE+"_"+pageNum+".csv";
                    File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    try {
                        individualExportFile.createNewFile();
                        FileWriter fw = new FileWriter(individualExportFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        StringBuilder PAGE_Q = new StringBuilder();
                        PAGE_Q.append(SQL_QUERY);
                        PAGE_Q.append("  LIMIT ");
                        Checks.appendPageOffset(pageNum, 1, PAGE_SIZE, PAGE_Q);
                        PAGE_Q.append(", ").append(PAGE_SIZE);
                        String query = PAGE_Q.toString();
                        Cursor cursor = database.rawQuery(query, null);
                        try {
                            String[] columnNames = cursor.getColumnNames();
                            bw.write(TextUtils.join(",", columnNames));
                            bw.newLine();
                            while (cursor.moveToNext()) {
                                ArrayList<String> rowData = new ArrayList<>();
                                for (int i = 0; i < columnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    rowData.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", rowData));
                                bw.newLine();
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                        bw.flush();
                        bw.close();
                        ++EXPORTED_PAGES;
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Log.e("accountDB", "exportDEBMastersToCSV failed", ex);
                        String val = ("[PAGE_"+pageNum+"] "); errors.append(val).append(ex.getMessage());
                    }
                }
                EXPORTED = EXPORTED_PAGES;
            }else{
                String fileName = "DEBMaster_"+ GENESIS.CurrentProfile.S2SCODE+".csv";
                File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    individualExportFile.createNewFile();
                    FileWriter fw = new FileWriter(individualExportFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String query = SQL_QUERY.toString();
                    Cursor cursor = database.rawQuery(query, null);
                    try {
                        String[] columnNames = cursor.getColumnNames();
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        while (cursor.moveToNext()) {
                            ArrayList<String> rowData = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowData.add(value != null ? value.replace(",", " ") : "");
                            }
                            bw.write(TextUtils.join(",", rowData));
                            bw.newLine();
                        }
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    bw.flush();
                    bw.close();
                    EXPORTED = 1;
                }catch (Exception ex){
                    ex.fillInStackTrace();
                    Log.e("accountDB", "exportDEBMastersToCSV failed", ex);
                    String val = ("[PAGE] "); errors.append(val).append(ex.getMessage());
                }
            }
            if(errors.toString().isEmpty()) {
                MSG = "0";
                RESULT.put(0, MSG);
                String FILE_STR = "File";
                if(EXPORTED>1){
                    FILE_STR+="s";
                }
                RESULT.put(1, "Exported " + EXPORTED + " " + FILE_STR);

            }else{
                ERROR = errors.toString();
                RESULT.put(0, ""); RESULT.put(1, ERROR);
            }
        } catch (Exception ex) {ResultUtils.putError(RESULT, 0, "EX", ex, 1);}
        return RESULT;
    }
/**
 * Database Access Class for the 'Account Database'
 * <p>
 * Account Transactions, etc
 * <p>
 */


    public SparseArray<String> exportToCSV(String tableName , int PAGE_RECORDS) {
        SparseArray<String> resultArray = new SparseArray<String>();
        try {
            RestPagination();
            String COUNT_QUERY = "";
            String ORDER_BY = "T0.RECID ASC";
            String SELECT_T0 = " SELECT T0.* ";
            String FROM_T0 = " FROM "+tableIdentifier(tableName)+" T0 ";
            String OrderBy = " ORDER BY " + ORDER_BY;

            String QUERY = SELECT_T0 + FROM_T0 + OrderBy;

            if (PAGE_RECORDS>0){
                COUNT_QUERY = " SELECT COUNT(T0.RECID) AS 'TOT' "+FROM_T0;
                Cursor cursorCount = getDb().rawQuery(COUNT_QUERY, null);
                try {
                    String TOT = "TOT";
                    if (cursorCount.moveToFirst()) {
                        TOTAL_RECORDS = cursorCount.getInt(cursorCount.getColumnIndexOrThrow(TOT));
                    }
                } finally {
                    if (cursorCount != null) {
                        cursorCount.close();
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) PAGE_RECORDS);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_RECORDS;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            int PAGE=0;
            StringBuilder ExportRes = new StringBuilder();


            if (TOTAL_PAGES > 0){
                for (int i = 1; i <= TOTAL_PAGES; i++) {
                    File file = new File(GENESIS.EXPORTS_DIR, tableName+"_"+GENESIS.CurrentProfile.S2SCODE + "_" + i + ".csv");
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        try (FileWriter fw = new FileWriter(file);
                             BufferedWriter bw = new BufferedWriter(fw)) {
                            StringBuilder pageQuery = new StringBuilder();
                            pageQuery.append(QUERY);
                            pageQuery.append(" LIMIT ");
                            Checks.appendPageOffset(i, 1, PAGE_RECORDS, pageQuery);
                            try (Cursor cursor = getDb().rawQuery(pageQuery.append(", ").append(PAGE_RECORDS).toString(), null)) {

                                String[] headers = cursor.getColumnNames();

                                bw.write(TextUtils.join(",", headers));
                                bw.newLine();

                                while (cursor.moveToNext()) {
                                    List<String> row = new ArrayList<>();
                                    for (int j = 0; j < headers.length; j++) {
                                        String value = cursor.getString(j);
                                        // Commas inside values would break the CSV columns
                                        row.add(value != null ? value.replace(",", " ") : "");
                                    }
                                    bw.write(TextUtils.join(",", row));
                                    bw.newLine();
                                }
                            }

                            bw.flush();
                        }
                        PAGE++;
                    } catch (Exception e) {
                        ExportRes.append("[PAGE_" + i + "] ").append(e.getMessage());
                    }
                }
            }else {
                File file = new File(GENESIS.EXPORTS_DIR, tableName+"_"+GENESIS.CurrentProfile.S2SCODE + ".csv");
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    try (FileWriter fw = new FileWriter(file);
                         BufferedWriter bw = new BufferedWriter(fw)) {
                        try (Cursor cursor = getDb().rawQuery(QUERY, null)) {

                            String[] headers = cursor.getColumnNames();

                            bw.write(TextUtils.join(",", headers));
                            bw.newLine();

                            while (cursor.moveToNext()) {
                                List<String> row = new ArrayList<>();
                                for (int j = 0; j < headers.length; j++) {
                                    String value = cursor.getString(j);
                                    // Commas inside values would break the CSV columns
                                    row.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", row));
                                bw.newLine();
                            }
                        }

                        bw.flush();
                    }
                    PAGE = 1;
                } catch (Exception e) {
                    ExportRes.append("[PAGE] ").append(e.getMessage());
                }
            }

            if (ExportRes.length()==0) {
                resultArray.put(0, "0");
                resultArray.put(1, "Exported " + PAGE + " File"+(PAGE>1 ? "s" : ""));
            }else {
                resultArray.put(0, "");
                resultArray.put(1, ExportRes.toString());
            }

        } catch (Exception e) {
            ResultUtils.putError(resultArray , 0 ,"EX" , e, 1);
        }
        return resultArray;
    }

    public CRDBalance getCRDBalance(String CO, String BRANCH, String Account, int AP) {

        CRDBalance result = null;
        String QUERY_APPEND="";

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            QUERY_APPEND = " WHERE  T0." + "CO" + "=?"  +
                    " AND T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  +

                    " AND  T0." + "AP" + "=?" + "  ";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDBalance" + " " + "T0" + " " + QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "AP" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, Account, String.valueOf(AP)})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDBalance(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Checks.logException("[getCRDBalance]::", "SQL LITE ER" , e);
        }
        return result;
    }

    public List<CRDContact> getCRDContacts(String CO, String BRANCH, String ACCOUNT) {
        List<CRDContact> CRDContactList = new ArrayList<CRDContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDContacts" + " " + "T0" + "  " + QUERY_APPEND + " ORDER BY T0." + "CONTACTNAME" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CRDContactList.add(cursorToCRDContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDContacts failed", e);
        }
        return CRDContactList;
    }

    public CRDMaster getCRDMaster(String CO, String BRANCH, String Account, int AP) {

        CRDMaster result = null;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            String QUERY_APPEND = " FROM CRDMaster T0 " +
                    "  LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=?"+"   "+
                    " WHERE  T0." + "CO" + "=?"  +
                    "   AND  T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  + "  ";


            String QUERY = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover])"+ " AS [DEFAULT_BALANCE]" +
                    QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "Name" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{String.valueOf(AP), CO, BRANCH, Account})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDMaster(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDMaster failed", e);
        }
        return result;
    }

    public CRDTxan getCRDTxans(String CO, String BRANCH, String TxType, int TxNo) {


        CRDTxan result = null;

        try {
            StringBuilder QUERY_APPEND = new StringBuilder();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            List<String> queryArgs = new ArrayList<>();
            QUERY_APPEND.append(" WHERE  T0." + "CO" + "=?")
                    .append("   AND  T0." + "BRANCH" + "=?")
                    .append("  ");
            queryArgs.add(CO);
            queryArgs.add(BRANCH);

            if (TxType != null && !TxType.isEmpty()) {
                QUERY_APPEND.append(" AND  T0." + "TxTp" + "=?")
                        .append("  ");
                queryArgs.add(TxType);
            }
            queryArgs.add(String.valueOf(TxNo));


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDTxan" + " " + "T0" + "  " + QUERY_APPEND
                    .append(" AND  T0." + "TXNO" + "=?"  + "  ")
                    + " ORDER BY T0." + "TranDate" + " DESC " +
                    ",T0." + "RECID" + " DESC ";

            try (Cursor cursor = database.rawQuery(QUERY, queryArgs.toArray(new String[0]))) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDTxan(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.logException("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }
        return result;
    }

    public DEBBalance getDEBBalance(String CO, String BRANCH, String Account, int AP) {

        DEBBalance result = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            String QUERY_APPEND = " WHERE  T0." + "CO" + "=?"  +

                    " AND T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  +

                    "   AND  T0." + "AP" + "=?" + "  ";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "DEBBalance" + " " + "T0" + " " + QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "AP" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, Account, String.valueOf(AP)})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToDEBBalance(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Checks.logException("[getDEBBalance]::", "SQL LITE ER", e);
        }
        return result;
    }

    public List<DEBContact> getDEBContacts(String CO, String BRANCH, String ACCOUNT) {
        List<DEBContact> DEBContactList = new ArrayList<DEBContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "DEBContacts" + " " + "T0" + "  " + QUERY_APPEND +
                    " ORDER BY T0." + "DESIGNATION" + " ASC " +
                    ",T0.PrtySeq ASC ,T0.Name ASC " +
                    "";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    DEBContactList.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts failed", e);
        }
        return DEBContactList;
    }

    public List<DEBContact> getDEBContacts_INV(String CO, String BRANCH, String ACCOUNT, String MAILINV, String WHATSAPPSTMT) {

        List<DEBContact> DEBContactList = new ArrayList<DEBContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=" + Utils.QuotedStr(ACCOUNT) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "Status" + "=" + "'A'" + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "MailInv" + "=?" + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "WhatsAppStmt" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " FROM DEBContacts T0  " + QUERY_APPEND +
                    " ORDER BY T0.PrtySeq ASC," +
                    "T0." + "DESIGNATION" + " ASC " +
                    " ,T0.Name ASC " +
                    "";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT, MAILINV, WHATSAPPSTMT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    DEBContactList.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_INV failed", e);
        }
        return DEBContactList;
    }

    private String tableIdentifier(String tableName) {
        try (Cursor cursor = getDb().rawQuery(
                "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name = ? COLLATE NOCASE",
                new String[]{tableName})) {
            if (!cursor.moveToFirst()) {
                throw new IllegalArgumentException("Unknown table: " + tableName);
            }
            return "\"" + cursor.getString(0).replace("\"", "\"\"") + "\"";
        }
    }
// This file is one section of the accountDB class, covering its database query methods for
// debtor contacts, master records, alternate reps, pre-authorisations, VIP progress and VIP
// members. The members it relies on from the other sections are listed below:
//   private DEBContact cursorToDEBContact(Cursor cursor)
//   private DEBMaster cursorToDEBMaster(Cursor cursor)
//   private DEBMstAltReps cursorToDEBMstAltReps(Cursor cursor)
//   private DEBPreAuth cursorToDEBPreAuth(Cursor cursor)
//   private POSVIPProgress cursorToPOSVIPProgress(Cursor cursor)
//   private POSVIPProgressSub cursorToPOSVIPProgressSub(Cursor cursor)
//   private VIPCategory cursorToVIPCategory(Cursor cursor)
//   private VIPMember cursorToVIPMember(Cursor cursor)

  /**
   * Checked before every query and reopened through open() when unusable.
   */


    public List<DEBContact> getDEBContacts_OTPs(String CO, String BRANCH, String ACCOUNT, String SMSOTP, String WhatsAppOTP, String MailOTP) {
        List<DEBContact> list_contacts = new ArrayList<>();
        try {
            // Returns null for a missing ACCOUNT but an empty list when nothing matches or the
            // query throws, so callers have to handle both.
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            // Opens again when there is no handle, when it is closed, or when the current thread
            // holds the database lock.
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.BRANCH=? )";
                    Where +=" AND  (T0.ACCOUNT=? )";
                    // Contacts with an empty CELLPHONE are excluded. Only active contacts whose
                    // three OTP flags all equal the arguments are returned.
                    Where +=" AND  (T0.CELLPHONE!='' )";             //  have requested details
                    Where +=" AND  (T0.Status='A' )";                //  ACTIVE
                    Where +=" AND  (T0.MailOTP=? )";
                    Where +=" AND  (T0.WhatsAppOTP=? )";
                    Where +=" AND  (T0.SMSOTP=? )";
            String SqLStrDT = " SELECT T0.*  FROM DEBContacts T0  " + Where + " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";
            // The arguments follow the placeholder order in the WHERE clause (Mail, WhatsApp,
            // SMS), not the order of the method parameters.
            String[] args = new String[] { CO, BRANCH, ACCOUNT, MailOTP, WhatsAppOTP, SMSOTP };
            // try-with-resources closes the cursor even if a row mapping throws. On an empty
            // result moveToFirst leaves isAfterLast true, so the loop adds nothing.
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_contacts.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_OTPs failed", e);
        }
        return list_contacts;
    }

    public List<DEBContact> getDEBContacts_STMT(String CO, String BRANCH, String ACCOUNT, String MailStmt, String WhatsAppStmt) {
        List<DEBContact> list_contacts = new ArrayList<>();
        try {
            // Returns null for a missing ACCOUNT and an empty list on no match or on failure.
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where =  " WHERE  T0.CO=?  ";
					Where +=" AND  (T0.BRANCH=? )";
					Where +=" AND  (T0.ACCOUNT=? )";
					Where +=" AND  (T0.Status='A' )";           //  ACTIVE
                    Where +=" AND  (T0.MailStmt=? )";
                    Where +=" AND  (T0.WhatsAppStmt=? )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBContacts T0  " + Where + " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, MailStmt, WhatsAppStmt };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_contacts.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_STMT failed", e);
        }
        return list_contacts;
    }

    /**
     * Returns the first matching row in Account, Name, TradeName order, or null when nothing
     * matches or the query fails. ACCOUNT is not checked for null or empty here, unlike the list
     * lookups.
     */
    public DEBMaster getDEBMaster(String CO, String BRANCH, String ACCOUNT, int AP, String SALESREP) {
        DEBMaster mstr = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            String CASH_ACC = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            List<String> args = new ArrayList<>();
            // With a LEFT JOIN the master row still comes back when there is no DEBBalance row for
            // that AP, but then DEFAULT_BALANCE is NULL, as SQL arithmetic with NULL gives NULL.
            String FromStr  = " FROM DEBMaster T0   LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=?  ";
            // AP must be the first argument because its placeholder sits in the FROM join, before
            // every WHERE placeholder. Adding it later would shift all the bindings.
            args.add(String.valueOf(AP));

            String Where = " WHERE  T0.CO=?  ";
                                Where +=" AND  T0.BRANCH=?  ";
                                Where +=" AND  T0.Account=?  ";
            args.add(CO);
            args.add(BRANCH);
            args.add(ACCOUNT);

                // With a null or empty SALESREP no rep filter is applied, so any rep can see the
                // account.
                if (SALESREP !=null && !SALESREP.isEmpty()) {
                                        // The parentheses keep the three ORs together, so CO,
                                        // BRANCH and Account still always have to match. A row
                                        // passes if it is the rep's own account, is the CASH_ACC
                                        // account, or lists the rep in DEBMstAltReps.
                                        Where +=" AND (";
                        Where +=" T0.Salesrep=?  ";
                        args.add(SALESREP);

                        Where += " OR  T0.Account=?  "; // cash account
                        args.add(CASH_ACC);

                                            Where +=" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account  ";
                                            Where +="AND S0.[Salesrep] =?  ) ";
                                            Where +=" ) ";
                        // SALESREP is bound a second time for the EXISTS placeholder. It goes
                        // after CASH_ACC to follow the order of the placeholders.
                        args.add(SALESREP);
                    }


            String SqLStrDT = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]" + FromStr + Where + " ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ";
            try (Cursor cursor = database.rawQuery(SqLStrDT, args.toArray(new String[0]))) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    mstr = cursorToDEBMaster(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace(); Log.e("accountDB", "getDEBMaster failed", e); }
        return mstr;
    }

    public List<DEBMstAltReps> getDEBMstAltReps(String CO, String BRANCH, String ACCOUNT) {
        List<DEBMstAltReps> list_debmstaltreps = new ArrayList<>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.BRANCH=? )";
                    Where +=" AND  (T0.Account=? )";
            String SqLStrDT = " SELECT T0.*  FROM DEBMstAltReps T0  " + Where + " ORDER BY T0.Account ASC ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_debmstaltreps.add(cursorToDEBMstAltReps(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBMstAltReps failed", e);
        }
        return list_debmstaltreps;
    }

    /**
     * Returns the lowest AUTHNO for the account, type and date whatever its Status, or null.
     */
    public DEBPreAuth getDEBPreAuth(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        DEBPreAuth preauth = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where = " WHERE  T0.CO=? AND T0.BRANCH=? AND T0.Account=?";
					Where +="   AND  (T0.TxTp=? AND T0.TRANDATE=? )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + Where + " ORDER BY T0.AUTHNO ASC  ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, TxTp, TranDate };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preauth = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBPreAuth failed", e);
        }
        return preauth;
    }

    /**
     * Same lookup as getDEBPreAuth, but only open ('O') pre-auths count.
     */
    public DEBPreAuth getDEBPreAuth_Active(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        DEBPreAuth preauth = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where = " WHERE  T0.CO=? AND T0.BRANCH=? AND T0.Account=?";
					Where +="   AND  (T0.TxTp=? AND T0.TRANDATE=? AND T0.Status='O' )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + Where + " ORDER BY T0.AUTHNO ASC  ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, TxTp, TranDate };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preauth = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace(); Log.e("accountDB", "getDEBPreAuth_Active failed", e); }
        return preauth;
    }

    /**
     * TxTp and TranDate must not be null. An empty string leaves out that filter, so two empty
     * strings return every open pre-auth on the account. Any failure gives back an empty or partly
     * filled list.
     */
    public List<DEBPreAuth> getDEBPreAuths(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        List<DEBPreAuth> list_preauths = new ArrayList<>();
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            StringBuilder sb = new StringBuilder();
            List<String> args = new ArrayList<>();
                    sb.append(" WHERE  T0.CO=?");
                    sb.append("   AND  T0.BRANCH=?");
                    sb.append("   AND  T0.Account=?").append("  ");
                    args.add(CO);
                    args.add(BRANCH);
                    args.add(ACCOUNT);
                    // Each filter adds its argument only when it adds its placeholder, which keeps
                    // the count and order in step.
                    if (!TxTp.isEmpty()) {     sb.append(" AND  T0.TxTp=?").append("  "); args.add(TxTp); }
                    if (!TranDate.isEmpty()) { sb.append(" AND  T0.TRANDATE=?").append("  "); args.add(TranDate); }
                    sb.append(" AND ( T0.Status ='O' ) ");   // ONLY OPEN
            String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + sb + " ORDER BY T0.AUTHNO ASC ";
            try (Cursor cursor = database.rawQuery(SqLStrDT, args.toArray(new String[0]))) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_preauths.add(cursorToDEBPreAuth(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBPreAuths failed", e);
        }
        return list_preauths;
    }

    public POSVIPProgress getPOSVIPProgress(String CO, String CODE) {
        POSVIPProgress posvipprgss = null;
        try {
            // Only CODE is checked; an empty CO is still bound and just matches nothing unless
            // stored that way.
            if (CODE==null || CODE.isEmpty()) { return posvipprgss; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.Code=? )";
            String SqLStrDT = " SELECT T0.*  FROM POSVIPProgress T0  " + Where + " ORDER BY T0.SeqNo ASC ,T0.Code ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, CODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    posvipprgss = cursorToPOSVIPProgress(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getPOSVIPProgress failed", e); }
        return posvipprgss;
    }


    public POSVIPProgressSub getPOSVIPProgressSub(String CO, String CODE, String SUBCODE) {
        POSVIPProgressSub posvipprgssSUB = null;
        try {
            // Only CODE is checked. A null or empty SUBCODE still runs the query.
            if (CODE==null || CODE.isEmpty()) { return posvipprgssSUB; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.Code=? )";
                    Where +=" AND  (T0.SubCode=? )";
            String SqLStrDT = " SELECT T0.*  FROM POSVIPProgressSub T0  " + Where + " ORDER BY T0.Code ASC ,T0.SubCode ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, CODE, SUBCODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    posvipprgssSUB = cursorToPOSVIPProgressSub(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getPOSVIPProgressSub failed", e); }
        return posvipprgssSUB;
    }

    public VIPCategory getVIPCategory(String CO, String VIPCATCODE) {
        VIPCategory vipcat = null;
        try {
            if (VIPCATCODE==null || VIPCATCODE.isEmpty()) { return vipcat; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
    		String Where = " WHERE  T0.CO=?  ";
					Where +=" AND  (T0.VIPCatCode=? )";
    		String SqLStrDT = " SELECT T0.*  FROM VIPCategory T0  " + Where + " ORDER BY T0.VIPCatCode ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, VIPCATCODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipcat = cursorToVIPCategory(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPCategory failed", e); }
        return vipcat;
    }

    /**
     * One value is tried against VIPNo, CellNo, VIPCardNo and VendorCardNo. When several members
     * match, the one with the lowest VIPNo wins.
     */
    public VIPMember getVIPMember(String CO, String VIPNO) {
        VIPMember vipnmbr = null;
        try {
            if (VIPNO==null || VIPNO.isEmpty()) { return vipnmbr; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.VIPNo=? OR T0.CellNo=? OR  T0.VIPCardNo=? OR T0.VendorCardNo=?  )";
            String SqLStrDT = " SELECT T0.*  FROM VIPMember T0  " + Where + " ORDER BY T0.VIPNo ASC ,T0.Name ASC ";
            // VIPNO is bound four times, once for each OR placeholder.
            String[] args = new String[] { CO, VIPNO, VIPNO, VIPNO, VIPNO };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipnmbr = cursorToVIPMember(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMember failed", e); }
        return vipnmbr;
    }

	/**
	 * Balance is debits minus all other entries, e.g. D 100 and C 30 give 70. If the total goes
	 * below zero (D 50, C 80 gives -30), 0 is returned instead, and 0 is also returned on failure.
	 */
	public long getVIPMemberPoints(String CO, int VIPNO) {
		long balance = 0; // Default value
		try {
			if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			// Every row whose DrCr is not 'D' is subtracted, including any other codes.
			String SqLStrDT = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Points] ELSE T0.[Points]*-1 END) AS 'TOT'   FROM VIPTxan T0  ";
			SqLStrDT = SqLStrDT.concat(" WHERE  T0.CO=?   AND  T0.VIPNo=?  ");
			String[] args = new String[] { CO, String.valueOf(VIPNO) };
			try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
				balance = Utils.getCursorLONG(cursor, "TOT");
				}
			}

		} catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMemberPoints failed", e); }
		return (balance>=0 ? balance : 0);
	}

    /**
     * Matches CellNo only, unlike getVIPMember. With a shared cell number the lowest VIPNo is
     * returned.
     */
    public VIPMember getVIPMember_ByCell(String CO, String CELL) {
        VIPMember vipnmbr = null;
        try {
            if (CELL==null || CELL.isEmpty()) { return vipnmbr; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.CellNo=? )";
            String SqLStrDT = " SELECT T0.*  FROM VIPMember T0  " + Where + " ORDER BY T0.VIPNo ASC ,T0.Name ASC ";
            String[] args = new String[] { CO, CELL };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipnmbr = cursorToVIPMember(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMember failed", e); }
        return vipnmbr;
    }

    public void open() {}
// CRD search queries that build SQL with paging and return lists of contacts, masters and transactions.


    /**
     * Paging state written by every search call and shared by all of them, so read it right after
     * the call whose results it describes. Each search resets these four fields first.
     */



    /* ---------------CRD Master------------------------------------------------- */
    public List<CRDContact> searchCRDContacts(String co, String branch, String account, String keyword, int pageNum,int pageSize )
    {
        List<CRDContact> result = new ArrayList<CRDContact>();
        try {

            // Calls open() when there is no connection, it is closed, or this thread already holds
            // the database lock.
            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";

            // A null keyword becomes empty. The other searches call keyword.isEmpty() directly, so
            // they end in their catch and return an empty list on null.
            if (keyword == null) { keyword = ""; }

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            // This clause is shared by the count query and the row query, so TOTAL_RECORDS counts
            // exactly the rows the pages are cut from.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) + "   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +
                    "   AND  T0.ACCOUNT=" + Utils.QuotedStr(account) + "  ";

            _where+= buildCRDContactKeywordWhere(keyword);

            StringBuilder sb = new StringBuilder(" SELECT T0.*  FROM CRDContacts T0  " + _where + " ORDER BY T0.CONTACTNAME ASC");

            if (pageSize>0)
            {
                // The count has no ORDER BY or LIMIT. It runs only when paging is on, so with
                // pageSize 0 or less, TOTAL_RECORDS and TOTAL_PAGES stay 0.
                String sSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + " FROM CRDContacts T0  " + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    // COUNT returns one row. The loop keeps the value of the last row read.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }


                // The division is done in double, so ceil rounds up a partial page. For example,
                // 45 records at pageSize 20 gives 2.25, which becomes 3 pages.
                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize));
                // Zero-based row offset of the requested page. Page 3 at size 20 gives 40.
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                // A pageNum of 0 or less gives a negative offset, so the request falls back to
                // page 1 at offset 0. Page numbers past TOTAL_PAGES are not clamped.
                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                // Must follow the correction above, since it is handed the corrected PAGE_NUM. The
                // clause takes SQLite's "LIMIT offset, count" form.
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }


            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDContact zItem = cursorToCRDContact(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }



        }
        catch (Exception er){ er.fillInStackTrace(); Log.e("accountDB","searchCRDContacts failed",er); }

        // Never null. If a step fails, the list holds whatever rows were read before the error,
        // often none.
        return result;
    }


    /**
     * Lists masters for one CO and branch, with balances taken from CRDBalance for period AP.
     * Statuses listed are included. Account values passed in accounttypes are compared with
     * T0.Account and excluded. An empty array adds no filter. A null array throws in the loop,
     * which leads to an empty result.
     */
    public List<CRDMaster> searchCRDMasters( boolean loadBalance,String co, String branch, String[] accounttypes, String[] statuses, int AP, String keyword, int pageNum,int pageSize )
    {
        List<CRDMaster> result = new ArrayList<CRDMaster>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder _accounts = new StringBuilder();
            for (String item : accounttypes) {
                // StringBuilder.isEmpty() exists only from this SDK level onward. Older devices
                // test toString().isEmpty() instead, and both branches give the same comma
                // placement.
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_accounts.isEmpty()) { _accounts.append(","); }
                }
                else {
                    if (!_accounts.toString().isEmpty()) { _accounts.append(","); }
                }
                _accounts.append(Utils.QuotedStr(item));
            }


            StringBuilder _statuses = new StringBuilder();
            for (String item : statuses) {
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_statuses.isEmpty()) { _statuses.append(","); }
                }
                else {
                    if (!_statuses.toString().isEmpty()) { _statuses.append(","); }
                }
                _statuses.append(Utils.QuotedStr(item));
            }

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDMaster T0  ");
            // A LEFT JOIN keeps masters that have no balance row for AP. For those rows every TB
            // column is NULL.
            sTables.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"  "+
                     " AND  T0.BRANCH=" + Utils.QuotedStr(branch) + "  ";

            if (!_statuses.toString().isEmpty()) {
                _where+= " AND T0.Status IN ("+_statuses+") ";
            }

            if (!_accounts.toString().isEmpty()) {
                _where += " AND T0.Account NOT IN (" + _accounts + ") ";
            }


            _where+= buildCRDKeywordWhere(keyword);

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            // Sum of the ageing buckets. If any bucket is NULL, including when no balance row
            // matched, the whole DEFAULT_BALANCE is NULL.
            sb.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");

            if (pageSize>0)
            {
                // The count uses the same FROM, join and WHERE as the row query.
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDMaster zItem = cursorToCRDMaster(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


            // Recomputes the balance with one GenerateCRDBalance call per listed master. The
            // result overwrites the DEFAULT_BALANCE read by the query, using the same eight
            // buckets. A null result leaves the query value, and a failure is logged for that
            // master only while the loop continues.
            if (loadBalance) {
                for (CRDMaster itm : result) {
                    try {
                       CRDBalance bBase = GenerateCRDBalance(itm.CO, itm.Branch, itm.Account, AP);
                       if (bBase != null) {
                            itm.Balance = bBase.DCurr + bBase.D030 + bBase.D060 + bBase.D090 + bBase.D120 + bBase.D150 + bBase.D180 + bBase.DOver;
                            itm.DEFAULT_BALANCE =  itm.Balance ;
                       }
                    } catch (Exception erd) { erd.fillInStackTrace(); Log.e("accountDB","searchCRDMasters failed",erd); }
                }
            }

        }
        catch (Exception er){ er.fillInStackTrace(); Log.e("accountDB","searchCRDMasters failed",er); }

        return result;
    }

    /**
     * Lists transactions for one CO and account. The AP bounds are inclusive, and a bound of 0 or
     * less leaves that side open.
     */
    public List<CRDTxan> searchCRDTxans( boolean includeOldTxans,String co, String account, String[] txntypes, String keyword,int apFrom,int apTo, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder _txntypes = new StringBuilder();
            for (String item : txntypes) {
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_txntypes.isEmpty()) { _txntypes.append(","); }
                }
                else {
                    if (!_txntypes.toString().isEmpty()) { _txntypes.append(","); }
                }
                _txntypes.append(Utils.QuotedStr(item));
            }

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"  "+
                     " AND  T0.Account=" + Utils.QuotedStr(account) + "  ";

            // Old transactions are excluded by default. Rows whose OldTxan is NULL also fail
            // "<>'Y'" in SQL and are dropped.
            if (!includeOldTxans) {
                _where+=" AND  T0.OldTxan<>'Y' ";
            }

            // An empty txntypes array means any type. A null array throws and yields an empty
            // list.
            if (!_txntypes.toString().isEmpty()) {
                _where+= " AND T0.TxTp IN ("+_txntypes+") ";
            }

            if (apFrom>0) {
                _where+= " AND  T0.AP>=" + Utils.QuotedStr(apFrom) + "  ";
            }

            if (apTo>0) {
                _where+= " AND  T0.AP<=" + Utils.QuotedStr(apTo) + "  ";
            }

            // Precondition: keyword is non-null. An empty keyword adds no text filter.
            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            // Newest first. RECID DESC breaks ties within a date so page boundaries stay stable
            // between calls.
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            // Errors are logged rather than thrown. Callers get an empty or partial list and
            // cannot tell it apart from a short result.
            Checks.logException("[searchCRDTxans]::","SQL LITE ER",er);
        }

        return result;
    }


    /**
     * Lines of one document, identified by CO, branch, TxTp and DocNo. The keyword narrows them
     * further.
     */
    public List<CRDTxan> searchCRDTxans_Doc(String co, String branch, String txType, String docNo, String keyword, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;


            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            // All four keys are required. Each is compared with "=", so a null passed in matches
            // according to what Utils.QuotedStr produces for it.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp=" + Utils.QuotedStr(txType) +"   AND  T0.DocNo=" + Utils.QuotedStr(docNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er);
        }

        return result;
    }


    /**
     * Same as the document search, but matches on GRVNO instead of DocNo.
     */
    public List<CRDTxan> searchCRDTxans_GRV(String co, String branch, String txType, String grvNo, String keyword, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp=" + Utils.QuotedStr(txType) +"   AND  T0.GRVNO=" + Utils.QuotedStr(grvNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er) { Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er); }

        return result;
    }



    /**
     * Transactions sharing one TXNO, restricted to the three TxTp codes fixed in the clause below.
     */
    public List<CRDTxan> searchCRDTxans_Payments(String co, String branch, int txNo, String keyword, int pageNum, int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;


            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            // The type list is a literal, so adding a type means editing this string. It also
            // changes both the count and the row query.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp IN ('CRDPMT','CRDPMC','CRDDIS') " +
                    " AND  T0.TXNO=" + Utils.QuotedStr(txNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er);
        }

        return result;
    }
// Paged search methods for debtor contacts, masters, addresses, pre-authorisations and transactions.


    /**
     * Paging results of the most recent search on this instance. Every search method resets all
     * four before building its query, so they describe only the last call, and callers read them
     * after it returns.
     */


    //######################################################################################################################

    public List<DEBContact> searchDEBContacts(String PCO,String PBranch,String PAccount,boolean pIncludeMainAccount
            ,String pSearchTag,int pPageNum,int pPageSize
    ){
        List<DEBContact> tmp_container = new ArrayList<>();
        try {
            // The database is opened here when it is null or closed, and also when the current
            // thread holds its lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String tSearchTag=pSearchTag==null?"":pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBContacts T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(PCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(PBranch)).append("   AND  T0.ACCOUNT=").append(Utils.QuotedStr(PAccount)).append("  ")
                    ;

            // When this flag is true, contacts whose designation is MAIN ACCOUNT in any letter
            // case are left out. When it is false they are kept.
            if(pIncludeMainAccount){
                tSQL_Where.append(" AND  UPPER(T0.DESIGNATION)<>'MAIN ACCOUNT'  ");
            }

            tSQL_Where.append(buildDEBContactKeywordWhere(tSearchTag));

            tQuery+=tSQL_From.toString()+tSQL_Where;
            tQuery+=" ORDER BY T0.DESIGNATION ASC,T0.PrtySeq ASC ,T0.Name ASC ";


            // A page size of zero or less skips the count, adds no LIMIT and returns every
            // matching row. The paging fields then stay at 0, with PAGE_NUM set to the value
            // passed in.
            if(pPageSize>0){

                // The count reuses the same FROM and WHERE as the row query, so the total matches
                // what paging can reach. ORDER BY is left off because it does not change the
                // count.
                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try{
                    tCR.moveToFirst();
                    // Only the first row is read. COUNT yields exactly one row.
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                // Rounds up so a partial last page counts, e.g. 45 records at 20 per page gives
                // ceil(2.25) = 3 pages.
                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                // A page number below 1 is forced to 1. The LIMIT below is computed from PAGE_NUM,
                // so this reset is what keeps its offset at 0.
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                // SQLite's LIMIT offset,count form, e.g. page 3 at 20 per page gives LIMIT 40,20.
                tQuery+=" LIMIT "
                        ;
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }


            Cursor tCR = this.database.rawQuery(tQuery,null);
            try{
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBContact tItem = cursorToDEBContact(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            } finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged. The list is returned holding whatever rows were added
            // before the error, which may be none.
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBContacts failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of debtor masters for a company and branch. Null or empty optional filters
     * are ignored, and the balance comes from the DEBBalance row for period pAP.
     */
    public List<DEBMaster> searchDEBMasters(boolean pIncludeBalance
            ,String pCO,String pBranch,String pSalesRep,String pArea,String pRegion,String pRoute
            ,String[] pExcludedAccounts,String[] pStatusList
            ,int pAP,String pSearchTag
            ,int pPageNum,int pPageSize
    ){
        List<DEBMaster> tmp_container = new ArrayList<>();

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String tSearchTag=pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder tExclusionList= new StringBuilder();
            // A null array throws here, and the outer catch then returns an empty list. An empty
            // array adds no exclusion.
            for (String item : pExcludedAccounts) {
                // StringBuilder.isEmpty() is only available from this API level. Older devices get
                // the same check via toString().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tExclusionList.isEmpty()){tExclusionList.append(",");}
                }
                else {
                    if(!tExclusionList.toString().isEmpty()){tExclusionList.append(",");}
                }

                tExclusionList.append(Utils.QuotedStr(item));
            }
            StringBuilder tStatusList= new StringBuilder();
            for (String item : pStatusList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tStatusList.isEmpty()){tStatusList.append(",");}
                }
                else {
                    if(!tStatusList.toString().isEmpty()){tStatusList.append(",");}
                }

                tStatusList.append(Utils.QuotedStr(item));
            }

            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBMaster T0  ");
            // The period test sits in the ON clause so the join stays a left join. Masters with no
            // balance row for pAP are still returned.
            tSQL_From.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=")
                    .append(Utils.QuotedStr(pAP))
                    .append("  ");
            StringBuilder tSQL_Where=new StringBuilder();
            tSQL_Where.append(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("  ");

            tSQL_Where.append(" AND  T0.BRANCH=")
                    .append(Utils.QuotedStr(pBranch)).append("  ");

            if(pSalesRep!=null){
                if(!pSalesRep.isEmpty()) {
                    // The parentheses keep the OR inside this filter. A master matches when the
                    // rep is its own or is listed among its alternate reps.
                    tSQL_Where.append(" AND ( T0.Salesrep=").append(Utils.QuotedStr(pSalesRep)).append("  ");
                    tSQL_Where.append(" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ")
                            .append(" AND S0.[Salesrep] =") .append(Utils.QuotedStr(pSalesRep)).append(" ) ");
                    tSQL_Where.append(" ) ");
                }
            }
            if(pArea!=null) {
                if (!pArea.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Area=")
                            .append(Utils.QuotedStr(pArea)).append("  ");
                }
            }
            if(pRegion!=null){
                if(!pRegion.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Region=")
                            .append(Utils.QuotedStr(pRegion)).append("  ");
                }
            }
            if(pRoute!=null){
                if(!pRoute.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Route=")
                            .append(Utils.QuotedStr(pRoute)).append("  ");
                }
            }

            // An empty status array adds no status filter, so every status is returned.
            if(!tStatusList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.Status IN (").append(tStatusList).append(") ");
            }

            if(!tExclusionList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.Account NOT IN (").append(tExclusionList).append(") ");
            }



            tSQL_Where.append(buildDEBKeywordWhere(tSearchTag));

            StringBuilder tRawSQL= new StringBuilder(tQuery);
            // For a master without a balance row every term is NULL, so DEFAULT_BALANCE is NULL
            // for that row.
            tRawSQL.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]").append(tSQL_From).append(tSQL_Where);
            tRawSQL.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");

            if(pPageSize>0){
                String qry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tSQL_From + tSQL_Where;
                Cursor tCR = this.database.rawQuery(qry,null);
                try{
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tRawSQL.append(" LIMIT ")
                ;
                tRawSQL.append((PAGE_NUM-1)*pPageSize).append(",").append(pPageSize);
            }



            Cursor tCR = this.database.rawQuery(tRawSQL.toString(),null);
            try{
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBMaster tItem = cursorToDEBMaster(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }

            // Recomputes each row's balance with GenerateDEBBalance and overwrites both Balance
            // and DEFAULT_BALANCE. This costs one extra lookup per row on the page.
            if(pIncludeBalance){
                final int sz= tmp_container.size();
                for(int i=0;i<sz;i++){
                    final DEBMaster obj= tmp_container.get(i);
                    // Each row has its own try, so a failure on one master is logged and the loop
                    // continues with the next.
                    try{
                        // The account equal to Utils.Number_Map_String(GENESIS.CO_Param,76) is
                        // skipped and keeps the value from the query.
                        if(obj.Account.equalsIgnoreCase(Utils.Number_Map_String(GENESIS.CO_Param,76))){
                            continue;
                        }
                        DEBBalance tBalance = GenerateDEBBalance(obj.CO,obj.Branch, obj.Account,pAP);
                        // When no balance is generated, the joined value from the query is left
                        // unchanged.
                        if(tBalance!=null){

                            obj.Balance=obj.DEFAULT_BALANCE=tBalance.DCurr+tBalance.D030+tBalance.D060+tBalance.D090+tBalance.D120+tBalance.D150+tBalance.D180+tBalance.DOver;
                        }

                    }catch (Exception ex1){
                        ex1.fillInStackTrace();
                        Log.e("accountDB", "searchDEBMasters failed", ex1);
                    }
                }
            }

        }catch (Exception ex){
            Log.e("SQL_DEBMASTER", ex.getMessage());
            ex.fillInStackTrace();
        }
        return tmp_container;
    }

    /**
     * Returns one page of addresses for an account, sorted by description, surname, first name and
     * company. A null search tag is treated as empty.
     */
    public List<DEBMstAddresses> searchDEBMstAddresses(String PCO,String PBranch,String PAccount,String pSearchTag,int pPageNum,int pPageSize
    ){
        List<DEBMstAddresses> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String tSearchTag=pSearchTag==null?"":pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBMstAddresses T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(PCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(PBranch)).append("   AND  T0.ACCOUNT=").append(Utils.QuotedStr(PAccount)).append("  ")
                    ;

            tSQL_Where.append(buildDEBAddressKeywordWhere(tSearchTag));

            tQuery+=tSQL_From.toString()+tSQL_Where;
            tQuery+=" ORDER BY T0.Description ASC ,T0.Surname ASC ,T0.FirstName ASC,T0.Company ASC ";


            if(pPageSize>0){


                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try {
                    tCR.moveToFirst();

                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery+=" LIMIT ";
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }

            Cursor tCR = this.database.rawQuery(tQuery,null);
            try {
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBMstAddresses tItem = cursorToDEBMstAddresses(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBMstAddresses failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of pre-authorisations for an account, ordered by AUTHNO. The three filter
     * strings must not be null: isEmpty() would throw, and the outer catch then returns an empty
     * list. An empty string skips that filter.
     */
    public List<DEBPreAuth> searchDEBPreAuth(String pCO,String pBranch,String pAccount,String pTXType,String pTRANDATE,String pAUTHNO,int pPageNum,int pPageSize
    ){
        List<DEBPreAuth> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBPreAuth T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(pBranch)).append("   AND  T0.Account=").append(Utils.QuotedStr(pAccount)).append("  ")
                    ;

            if(!pTXType.isEmpty()){
                tSQL_Where.append(" AND  T0.TxTp=")
                        .append(Utils.QuotedStr(pTXType)).append("  ")
                ;
            }
            if(!pTRANDATE.isEmpty()){
                tSQL_Where.append(" AND  T0.TRANDATE=")
                        .append(Utils.QuotedStr(pTRANDATE)).append("  ")
                ;
            }
            if(!pAUTHNO.isEmpty()){
                // single quotes are doubled so the value cannot break out of the literal
                tSQL_Where.append(" AND ( T0.AUTHNO ='").append(pAUTHNO.replace("'","''")).append("' ) ");
            }

            tQuery+= tSQL_From.toString() +tSQL_Where;
            tQuery+=" ORDER BY T0.AUTHNO ASC ";


            if(pPageSize>0){

                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try {
                    tCR.moveToFirst();

                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery+=" LIMIT ";
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }

            Cursor tCR = this.database.rawQuery(tQuery,null);
            try {
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBPreAuth tItem = cursorToDEBPreAuth(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBPreAuth failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of transactions for an account, newest first. pSearchTag and
     * pDiscludeTxTypes must not be null, or the outer catch returns an empty list.
     */
    public List<DEBTxan> searchDEBTxans(boolean pAllowOldTxans,String pCO,String pAccount,String[] pDiscludeTxTypes
            ,String pSearchTag,int pAPFrom,int pAPTo
            ,int pPageNum,int pPageSize
    ){
        List<DEBTxan> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            final StringBuilder tDiscludeList= new StringBuilder();
            for(final String item:pDiscludeTxTypes){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tDiscludeList.isEmpty()){tDiscludeList.append(",");}
                }
                else {
                    if(!tDiscludeList.toString().isEmpty()){tDiscludeList.append(",");}
                }
                tDiscludeList.append(Utils.QuotedStr(item));
            }

            StringBuilder tSQL_From=new StringBuilder();
            tSQL_From.append(" FROM DEBTxan T0  ");
            StringBuilder tSQL_Where=new StringBuilder();
            tSQL_Where.append(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("  ");

            // Rows whose OldTxan is NULL are also dropped, because NULL<>'Y' is not true in SQL.
            if(!pAllowOldTxans){
                tSQL_Where.append(" AND  T0.OldTxan<>'Y' ")   ;
            }

            tSQL_Where.append(" AND  T0.Account=")
                    .append(Utils.QuotedStr(pAccount)).append("  ")
            ;

            // Only transaction types in this list are returned. An empty array returns all types.
            if(!tDiscludeList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.TxTp IN (").append(tDiscludeList).append(") ");
            }

            // A bound of zero or less leaves that side of the period range open.
            if(pAPFrom>0){
                tSQL_Where.append(" AND  T0.AP>=")
                        .append(Utils.QuotedStr(pAPFrom)).append("  ");
            }
            if(pAPTo>0){
                tSQL_Where.append(" AND  T0.AP<=")
                        .append(Utils.QuotedStr(pAPTo)).append("  ");
            }

            // An empty tag adds no keyword filter.
            if(!pSearchTag.isEmpty()){
                tSQL_Where.append(Utils.buildFuzzyKeywordBlock(pSearchTag,
                        "T0.DocNo",
                        "T0.Reference",
                        "T0.Details"));
            }


            final StringBuilder tQuery= new StringBuilder(" SELECT T0.* ");
            tQuery.append(tSQL_From).append(tSQL_Where);
            // RECID breaks ties between rows with the same date, so the order is fixed and LIMIT
            // pages neither skip nor repeat rows.
            tQuery.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");


            if(pPageSize>0){

                final String qry= " SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where;
                final Cursor tCR = this.database.rawQuery(qry,null);
                try {
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery.append(" LIMIT ");
                (tQuery).append((PAGE_NUM-1)*pPageSize).append(",").append(pPageSize);
            }

            // If the database is still null here, no query runs and the list stays empty.
            if(database!=null) {
                final Cursor tCR = this.database.rawQuery(tQuery.toString(), null);
                try {
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        DEBTxan tItem = cursorToDEBTxan(tCR);
                        tmp_container.add(tItem);
                        tCR.moveToNext();
                    }
                }
                finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }
            }
        } catch (Exception ex) {
            Checks.logWarning("[searchDEBTxans]::","SQL LITE ER",ex);
        }
        return tmp_container;
    }
/**
 * Paged searches over company-scoped tables. Each search call resets and then fills the public
 * TOTAL_RECORDS, TOTAL_PAGES, PAGE_NUM and PAGE_POS, so they describe only the last search run on
 * this instance.
 */


    // Database fields



    /**
     * Returns DEBTxan rows for one company, account and document number, newest TranDate first.
     * Rows come one page at a time when pSize > 0, and pNum counts from 1.
     */
    public List<DEBTxan> searchDEBTxans_DOC(String thisCOMPANY, String thisAccountNo, String[] thisTranLike, String thisDocNo, String thisRefLIKE, int thisAPLow, int thisAPHigh, int pNum, int pSize) {
        List<DEBTxan> thisRet = new ArrayList<>();

        try {
            // Calls open() when there is no handle, when the handle is closed, or when this thread
            // holds its lock.
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            // quoted, comma-separated list of transaction types
            StringBuilder Tlikes = new StringBuilder();
            for (String e : thisTranLike) {
                // StringBuilder.isEmpty() is only available from API 35, so older devices check
                // emptiness through toString(). Both branches put a comma before every element but
                // the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!Tlikes.isEmpty()) {
                        Tlikes.append(",");
                    }
                } else {
                    if (!Tlikes.toString().isEmpty()) {
                        Tlikes.append(",");
                    }
                }
                Tlikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM DEBTxan T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");
            qWhere.append(" AND  T0.Account=").append(Utils.QuotedStr(thisAccountNo)).append("  ");
            // An empty thisTranLike array adds no type filter, so every transaction type matches.
            if (!Tlikes.toString().isEmpty()) {
                qWhere.append(" AND T0.TxTp IN (").append(Tlikes).append(") ");
            }

            // DocNo is always matched exactly, even when thisDocNo is empty. The keyword block
            // below may test DocNo as well.
            qWhere.append(" AND  T0.DocNo=").append(Utils.QuotedStr(thisDocNo)).append("  ");
            // An AP bound of 0 or less leaves that side of the range open.
            if (thisAPLow > 0) {
                qWhere.append(" AND  T0.AP>=").append(Utils.QuotedStr(thisAPLow)).append("  ");
            }
            if (thisAPHigh > 0) {
                qWhere.append(" AND  T0.AP<=").append(Utils.QuotedStr(thisAPHigh)).append("  ");
            }

            if (!thisRefLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisRefLIKE, "T0.DocNo", "T0.Reference", "T0.Details"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            // RECID breaks ties between rows with the same TranDate, so the order, and therefore
            // which rows land on each page, stays the same between calls.
            query.append(" ORDER BY T0.TranDate DESC ").append(",");
            query.append("T0").append(".").append("RECID DESC ");

            // With a pSize of 0 or below, no count is run and no LIMIT is added. Every match is
            // returned, and TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                // The count reuses the same FROM and WHERE as the data query, so TOTAL_RECORDS
                // matches the rows being paged.
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    // Only the first row is read. If the count returns no row, TOTAL_RECORDS stays
                    // 0.
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                // Page count rounds up. For example, 45 records at a pSize of 20 give ceil(2.25) =
                // 3 pages, and page 3 starts at PAGE_POS 40.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                // A pNum of 0 or below would give a negative offset, for example (0 - 1) * 20 =
                // -20, so paging falls back to page 1 at offset 0. PAGE_NUM is not capped at
                // TOTAL_PAGES here.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                // SQLite reads "LIMIT a,b" as offset a then row count b, so what is appended here
                // is the offset and pSize is the page length.
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DEBTxan thisTxan = cursorToDEBTxan(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            // Any failure ends here, including a null array or string argument. The caller gets
            // whatever rows were added so far, usually an empty list, with no other sign of the
            // error.
            Checks.logError("[searchDEBTxans_DOC]::", "SQL LITE ER", e);
        }

        return thisRet;
    }


    /**
     * Returns POSVIPProgress rows for one company, ordered by SeqNo, then Code, then Description.
     * Paging follows the same rules as searchDEBTxans_DOC.
     */
    public List<POSVIPProgress> searchPOSVIPProgress(String thisCOMPANY, String thisLIKE, int pNum, int pSize) {
        List<POSVIPProgress> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM POSVIPProgress T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.Code", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("SeqNo ASC ").append(",");
            query.append("T0").append(".").append("Code ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSVIPProgress thisTxan = cursorToPOSVIPProgress(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchPOSVIPProgress failed", e);
        }

        return thisRet;
    }


    /**
     * Returns POSVIPProgressSub rows for one company, optionally narrowed to a single Code,
     * ordered by Code then SubCode.
     */
    public List<POSVIPProgressSub> searchPOSVIPProgressSub(String thisCOMPANY, String thisCode, String thisLIKE, int pNum, int pSize) {
        List<POSVIPProgressSub> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM POSVIPProgressSub T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            // An empty thisCode lists sub-rows for every Code.
            if (!thisCode.isEmpty()) {
                qWhere.append(" AND T0.Code=").append(Utils.QuotedStr(thisCode));
            }
            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.SubCode", "T0.Code", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("Code ASC ").append(",");
            query.append("T0").append(".").append("SubCode ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSVIPProgressSub thisTxan = cursorToPOSVIPProgressSub(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchPOSVIPProgressSub failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPCategory rows for one company, ordered by VIPCatCode. An empty thisLIKE adds no
     * keyword filter.
     */
    public List<VIPCategory> searchVIPCategory(String thisCOMPANY, String thisLIKE, int pNum, int pSize) {
        List<VIPCategory> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPCategory T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.VIPCatCode", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("VIPCatCode ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPCategory thisTxan = cursorToVIPCategory(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchVIPCategory failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPMember rows for one company, ordered by VIPNo then Name. Members can be filtered
     * by status, by an exclusion list of VIPNo values and by keywords across card, cell, number
     * and name.
     */
    public List<VIPMember> searchVIPMembers(String thisCO, String thisVipPrefix, String[] thisExcludeVIPs, String[] thisStatus, String thisLIKE, int pNum, int pSize) {
        List<VIPMember> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder vLikes = new StringBuilder();
            for (String e : thisExcludeVIPs) {
                // Same API 35 split as in the transaction-type list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!vLikes.isEmpty()) {
                        vLikes.append(",");
                    }
                } else {
                    if (!vLikes.toString().isEmpty()) {
                        vLikes.append(",");
                    }
                }
                vLikes.append(Utils.QuotedStr(e));
            }

            StringBuilder sLikes = new StringBuilder();
            for (String e : thisStatus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sLikes.isEmpty()) {
                        sLikes.append(",");
                    }
                } else {
                    if (!sLikes.toString().isEmpty()) {
                        sLikes.append(",");
                    }
                }
                sLikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPMember T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCO)).append("  ");
            // An empty thisStatus array allows any status.
            if (!sLikes.toString().isEmpty()) {
                qWhere.append(" AND T0.Status IN (").append(sLikes).append(") ");
            }
            // An empty thisExcludeVIPs array excludes nobody.
            if (!vLikes.toString().isEmpty()) {
                qWhere.append(" AND T0.VIPNo NOT IN (").append(vLikes).append(") ");
            }

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.VendorCardNo", "T0.VIPCardNo", "T0.CellNo", "T0.VIPNo", "T0.Name"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("VIPNo ASC ").append(",");
            query.append("T0").append(".").append("Name ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPMember thisTxan = cursorToVIPMember(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchVIPMembers failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPTxan rows for one VIP number, newest TranDate first, with RECID breaking ties so
     * pages stay stable.
     */
    public List<VIPTxan> searchVIPTxans(boolean thisOldRecs, String thisCOMPANY, String thisAccountNo, String[] thisTranLike, String thisRefLIKE, int pNum, int pSize) {
        List<VIPTxan> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            // quoted, comma-separated list of transaction types
            StringBuilder Tlikes = new StringBuilder();
            for (String e : thisTranLike) {
                // Same API 35 split as in searchDEBTxans_DOC.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!Tlikes.isEmpty()) {
                        Tlikes.append(",");
                    }
                } else {
                    if (!Tlikes.toString().isEmpty()) {
                        Tlikes.append(",");
                    }
                }
                Tlikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPTxan T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");
            qWhere.append(" AND  T0.VIPNo=").append(Utils.QuotedStr(thisAccountNo)).append("  ");
            if (!thisOldRecs) {
                // With thisOldRecs false, rows flagged OldTxan 'Y' are left out. Rows whose
                // OldTxan is NULL are left out too, since NULL <> 'Y' is not true in SQL.
                qWhere.append(" AND  T0.OldTxan").append("<>").append("'Y' ");
            }
            // An empty thisTranLike array adds no type filter.
            if (!Tlikes.toString().isEmpty()) {
                qWhere.append(" AND T0.TxTp IN (").append(Tlikes).append(") ");
            }
            if (!thisRefLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisRefLIKE, "T0.DocNo", "T0.Reference", "T0.Details"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            // RECID keeps the order fixed among rows sharing a TranDate, so consecutive pages do
            // not overlap or skip rows.
            query.append(" ORDER BY T0.TranDate DESC ").append(",");
            query.append("T0").append(".").append("RECID DESC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                // For example, 7 records at a pSize of 5 give 2 pages, and page 2 starts at
                // PAGE_POS 5.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPTxan thisTxan = cursorToVIPTxan(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            Checks.logError("[searchVIPTxans]::", "SQL LITE ER", e);
        }

        return thisRet;
    }
/**
 * The public paging fields describe the last search call and are only valid after it.
 */


    public List<VIPTxan> searchVIPTxans_Doc(String pCO, String pBranch, String pTxTP, String pDocNo, int pVIPNo, String pRef, String pKeyword, int pPageNum, int pPageSize) {
        List<VIPTxan> list = new ArrayList();
        try {
            // Get an instance of the Android database connection
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_RECORDS = 0;
            TOTAL_PAGES = 0;
            PAGE_NUM = pPageNum;
            PAGE_POS = 0;
            // Standard Tables
            StringBuilder sqlTable = new StringBuilder(" FROM VIPTxan T0  ");
            // Standard Filters
            StringBuilder sqlFilter = new StringBuilder(" WHERE  T0.CO=?");
            sqlFilter.append("   AND  T0.SourceBranch=?");
            sqlFilter.append("   AND  T0.TxTp=?");
            sqlFilter.append("   AND  T0.DocNo=?");
            sqlFilter.append("   AND  T0.VIPNo=?");
            sqlFilter.append("   AND  T0.Reference=?");
            sqlFilter.append("  ");
            // The order must match the ? placeholders above. This array is not extended, so the
            // keyword block must add no placeholders.
            String[] filterArgs = new String[]{pCO, pBranch, pTxTP, pDocNo, String.valueOf(pVIPNo), pRef};
            // A null pKeyword throws here, and the method returns an empty list.
            if (!pKeyword.isEmpty()) {
                sqlFilter.append(Utils.buildFuzzyKeywordBlock(pKeyword,
                        "T0.DocNo",
                        "T0.Reference",
                        "T0.Details"));
            }

            // RECID breaks ties on TranDate, so page boundaries stay stable between calls.
            StringBuilder sql = (new StringBuilder(" SELECT T0.* ")).append(sqlTable).append(sqlFilter)
                    .append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            // Count the records and work out the paging position
            if (pPageSize > 0) {
                // The count reuses the same table and filter, so TOTAL_RECORDS matches the rows
                // that get paged.
                String sqlCount = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sqlTable + sqlFilter;
                try (Cursor cursor = database.rawQuery(sqlCount, filterArgs)) {
                    cursor.moveToFirst();
                    // only the first row holds the total
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                // For 45 records with a page size of 20, this gives 3 pages, and page 3 starts at
                // position 40.
                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS = (PAGE_NUM - 1) * pPageSize;
                // A page number of 0 or below falls back to page 1. A page past TOTAL_PAGES is not
                // clamped and returns an empty list.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            // Page Record Set
            if (pPageSize > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pPageSize, sql);
                sql.append(",").append(pPageSize);
            }
            try (Cursor cursor = database.rawQuery(sql.toString(), filterArgs)) {
                cursor.moveToFirst();
                // iterate over the result set, adding every item
                while (!cursor.isAfterLast()) {
                    // add the item
                    list.add(cursorToVIPTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            // On failure the rows read so far, possibly none, are returned.
            Checks.logError("[searchVIPTxans_Doc]::", "SQL LITE ER", ex);
        }
        return list;
    } // searchVIPTxans_Doc

    /**
     * Rewrites CRDTxan for one account, keeping rows newer than pCAP days and collapsing older
     * ones into one credit and one debit line.
     */
    public void sumCRDTxans(String pCO, String pBranch, String pAccount, int pCAP) {
        List<CRDTxan> list = new ArrayList();
        try {
            // Get an instance of the Android database connection
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String sql ="";
            // Rows on or after the cutoff (>=) are kept as they are; rows before it (<) go into
            // the summaries, so each row lands in exactly one part. With pCAP 90, the cutoff is
            // today minus 90 days.
            Date newDate = Utils.IncrementDay(new Date(), (pCAP * -1));
            // Recent transactions are kept as they are; older ones are summed into one credit and one debit line

            sql += "   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ";
            sql += " FROM [CRDTxan] T0  ";
           // TranDate is compared with this formatted string, so stored dates and
           // GENESIS.dateFormat must share one format for the comparison to hold.
           String cutOffDate = GENESIS.dateFormat.format(newDate);
           sql += " WHERE  T0.[TranDate]>=? ";
            sql += " AND T0.[CO]=? AND T0.[BRANCH]=? AND T0.[Account]=? ";

            // UNION ALL matches columns by position, so all three SELECTs must keep the same
            // column count and order; a column added to one must be added to all.
            sql += " ".concat(" UNION ALL ");
            // --------------------------
            sql += " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"+Utils.QuotedStr(GENESIS.dateFormat.format(newDate))+" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ";
            sql += " FROM [CRDTxan] T0 ";
            sql += " WHERE T0.[DRCR]='C'  AND T0.[TranDate]<? ";
            sql += " AND T0.[CO]=?"
                    + " AND T0.[BRANCH]=?"
                    + " AND T0.[Account]=?"
                    + " ";

            // With GROUP BY, an account with no old credits yields no row at all rather than a
            // zero summary line.
            sql += " GROUP BY T0.[CO],".concat(" T0.[BRANCH],").concat(" T0.[ACCOUNT]");

            sql += " UNION ALL ";

            //---------------------------
            sql += "SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"+Utils.QuotedStr(GENESIS.dateFormat.format(newDate))+" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ";
            sql += " FROM [CRDTxan] T0  ";
            sql += " WHERE T0.[DRCR]='D'"
                    + " AND  T0.[TranDate]<? ";
            sql += " AND T0.[CO]=?"
                    + " AND T0.[BRANCH]=?"
                    + " AND T0.[Account]=?"
                    + " ";

            sql += " GROUP BY T0.[CO],".concat(" T0.[BRANCH],").concat(" T0.[ACCOUNT]").concat(" ");

            //---------------------------

            String[] sqlArgs = new String[]{
                    cutOffDate, pCO, pBranch, pAccount,
                    cutOffDate, pCO, pBranch, pAccount,
                    cutOffDate, pCO, pBranch, pAccount};
            // The four arguments repeat once per SELECT, in placeholder order: cutoff, company,
            // branch, account.
            try (Cursor cursor = database.rawQuery(sql, sqlArgs)) {
                cursor.moveToFirst();
                // iterate over the result set, adding every item
                while (!cursor.isAfterLast()) {
                    // Kept rows carry LINE '' and become OldTxan "N". Summary rows carry 'CREDIT'
                    // or 'DEBIT' and become "Y".
                    String oldTxan = Utils.getCursorString(cursor, "LINE");
                    CRDTxan model = cursorToCRDTxan(cursor);
                    model.OldTxan = oldTxan.isEmpty() ? "N" : "Y";
                    // add the item
                    list.add(model);
                    cursor.moveToNext();
                }
            }
            // An empty result leaves the table untouched. Otherwise the old rows are deleted
            // before the rebuilt list is written.
            if (!list.isEmpty()) {
                deleteCRDTxan(pCO, pBranch);
                createCRDTxan(list);
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + msg);
            e.fillInStackTrace();
        }
        return;
    } // sumCRDTxans

    // Database fields

    /** Old Summary Debtor Txan
     * Keeps the transactions from the cut-off date on and folds the older ones
     * into one old credit and one old debit total line per account. */
    public void sumDEBTxans(String Co, String iBranch, final String Account, int iDays) {
        // Transactions
        List<DEBTxan> dtxans = new ArrayList<>();
        try {
            // Active DB validation
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            Date cutoff = Utils.IncrementDay(new Date(), iDays * -1);

            // Build the query
            String QRY = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE],"
                    + "T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],"
                    + "T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],"
                    + "T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
                   + "  AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff))
                    + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"
                    + "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],"
                    + "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],"
                    + "MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],"
                    + "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],"
                    + "'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH'  AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
                   + "   AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ");
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff))
                    + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"
                    + "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],"
                    + "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],"
                    + "MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],"
                    + "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],"
                    + "'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
            + "   AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ");
            QRY += "".concat("  ");

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    DEBTxan txan = cursorToDEBTxan(cursor);
                    String oldTxn = Utils.getCursorString(cursor, "LINE");
                    txan.OldTxan = (!oldTxn.isEmpty()) ? "Y" :"N";

                    dtxans.add(txan);
                    cursor.moveToNext();
                }
            }

            // **
            // now update local database with all the records
            //
            if (!dtxans.isEmpty()) {
                deleteDEBTxan(Co, iBranch);
                createDEBTxan(dtxans);
            }
        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }

    /** Old Summary Debtor Vip Txan
     * Keeps the transactions from the cut-off date on and folds the older ones
     * into one old credit and one old debit total line per VIP member. */
    public void sumVIPTxans(String Co, String SourceBranch, int iDays) {
        // Transactions
        List<VIPTxan> vipMembers = new ArrayList<>();
        try {

            // Active DB validation
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            Date cutoff = Utils.IncrementDay(new Date(), iDays * -1);

            // Build the query
            String QRY = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[SOURCEBRANCH]";
            QRY += " FROM [VIPTxan] T0  ";
            QRY += " WHERE T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch)
                    + " ";
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], "
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " AS [TRANDATE],"
                    + " '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'C' AS [DRCR],"
                    + " SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] ,"
                    + " '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH] ";
            QRY += " FROM [VIPTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='C' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ");
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], "
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " AS [TRANDATE],"
                    + " '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'D' AS [DRCR],"
                    + " SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] ,"
                    + " '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH]  ";
            QRY += " FROM [VIPTxan] T0 ";
            QRY += " WHERE  T0.[DRCR]='D' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ");
            QRY += "".concat(" ");

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    VIPTxan txan = cursorToVIPTxan(cursor);
                    String oldTxn = Utils.getCursorString(cursor, "LINE");
                    txan.OldTxan = (!oldTxn.isEmpty()) ? "Y" :"N";

                    vipMembers.add(txan);
                    cursor.moveToNext();
                }
            }

            // **
            // now update local database with all the records
            //
            if (!vipMembers.isEmpty()) {
                deleteVIPTxan(Co, SourceBranch);
                createVIPTxan(vipMembers);
            }
        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumVIPTxans]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }

    /** Top DEB Buyers Master */
    public List<DEBMasterSum> topBuyerDEBMasters(String Co, String SourceBranch, String SalesRep, String iKeyWord, String iTranDate)  {
        List<DEBMasterSum> topbuyer = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return topbuyer;
            String QRY = "", QRY2 = "";
            int iRecTop = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (iRecTop<=0)  iRecTop = 10;
            String trandate = GENESIS.dateFormat.format(new Date());
            boolean IgnoreCashSales = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y"));
            String CashAccNo = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            QRY2 =" WHERE  T0.CO=" + Utils.QuotedStr(Co) + " AND T0.BRANCH=" + Utils.QuotedStr(SourceBranch)
                    + "   AND T0.Status='O'"
                    + " AND  T0.Account<>" + Utils.QuotedStr(CashAccNo) + " " ; // EXCLUDE CASH ACCOUNT
            // EXISTS TRANS
            QRY2 +=  " AND EXISTS (SELECT 1 FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')";
            if (!iTranDate.isEmpty()) {
                QRY2 += " AND S0.TranDate=" + Utils.QuotedStr(iTranDate) + " ";
            }

            if (SalesRep!=null&&!SalesRep.isEmpty()) {
                QRY2+=" AND ( T0.Salesrep="+Utils.QuotedStr(SalesRep)
                +"   OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO"
                +" AND  S0.BRANCH=T0.BRANCH"
                +" AND S0.Account=T0.Account "
                        +" AND S0.[Salesrep] ="+Utils.QuotedStr(SalesRep)
               +" ) " // ALT REPS
               +" ) ";
            }

            QRY2 +=" ) ";

            QRY = " SELECT T0.RECID,T0.CO,T0.BRANCH"
                    + ",T0.Account,T0.Name,T0.[DebtorType] ";
            QRY += ",(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL] ";
            QRY += " FROM DEBMaster T0  "+QRY2+buildDEBKeywordWhere(iKeyWord);
            QRY += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account"
                    + " AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC "
                    + " LIMIT "+iRecTop;

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    topbuyer.add(cursorToDEBMasterSum(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[topBuyerDEBMasters]::", "SQL LITE ER", e);

        }
        return topbuyer;
    }

    /** Top VIP Members */
    public List<VIPMemberSum> topBuyerVIPMembers(String Co, String SourceBranch, String iKeyWord, String iTranDate)  {
        List<VIPMemberSum> topbuyer = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return topbuyer;
            String QRY = "", QRY2 = "";
            int iRecTop = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (iRecTop<=0)  iRecTop = 10;
            String trandate = GENESIS.dateFormat.format(new Date());

            QRY2 =" WHERE  T0.CO=" + Utils.QuotedStr(Co) + " AND T0.SourceBranch=" + Utils.QuotedStr(SourceBranch)
                    + "   AND T0.Status='O' ";
            // EXISTS TRANS
            QRY2 +=  "  AND EXISTS(SELECT 1 FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')  ";
            if (!iTranDate.isEmpty()) {
                QRY2 += " AND S0.TranDate=" + Utils.QuotedStr(iTranDate) + " ";
            }
            QRY2 +=" ) ";
            if (!iKeyWord.isEmpty()) {
                QRY2 += Utils.buildFuzzyKeywordBlock(iKeyWord,
                        "T0.VIPCardNo",
                        "T0.VIPNo",
                        "T0.Name");
            }

            QRY = " SELECT T0.RECID,T0.CO,T0.SourceBranch"
                    + ",T0.VIPNo,T0.Name ";
            QRY += ",(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL] ";
            QRY += " FROM VIPMember T0  "+QRY2;
            QRY += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo"
                    + " AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC "
                    + " LIMIT "+iRecTop;

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    topbuyer.add(cursorToVIPMemberSum(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[topBuyerVIPMembers]::", "SQL LITE ER", e);

        }
        return topbuyer;
    }
/**
 * Reads and upserts the CRDMaster, CRDBalance, CRDContacts, CRDTxan and DEBBalance tables. Each
 * public method opens the database itself before use, so callers need not open it first.
 */


    /**
     * Set by open(). It may be null or closed between calls, which is why every method checks it
     * first.
     */


    /**
     * Returns up to `limit` open CRDMaster rows for one CO and BRANCH, with each row's net CRDTxan
     * total, highest total first. Any failure, including a null dateFrom, is logged and gives an
     * empty or partly filled list rather than an exception.
     */
    public List<CRDMasterSum> topSellerCRDMasters(String realcompany, String branch,
                                                  String keyword,String dateFrom){

        List<CRDMasterSum> srecords =new ArrayList<CRDMasterSum>();
        String selectQuery ="";
        try {
            if(this.database!=null){
                // Reopens when the handle is missing, closed or held by this thread's own lock, so
                // the query below does not run against it in that state.
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            // If open() could not produce a usable handle, the method returns an empty list
            // instead of querying.
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread()){
                    return srecords;
                }
            }else
                return srecords;

            String where="";

            // Number of rows to return comes from system setting 933, defaulting to 10
            int limit=Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
            if(limit<=0) limit=10;

            GENESIS.dateFormat.format(new Date());

            // Bind values are positional. They must be added in the order their placeholders
            // appear: CO, BRANCH, then the optional TranDate.
            List<String> args = new ArrayList<String>();
            where+=" WHERE  T0.CO=? AND T0.BRANCH=?";
            args.add(realcompany);
            args.add(branch);

            where+="   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM CRDTxan S0 "+
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account   ";

            // An empty dateFrom adds no date filter, so any transaction qualifies. A non-empty one
            // must match TranDate exactly and only decides which accounts qualify, because the
            // EXISTS subquery is still open at this point.
            if(!dateFrom.isEmpty()) {
                where+=" AND S0.TranDate=? ";
                args.add(dateFrom);
            }

            // TOTAL nets every transaction for the account, ignoring dateFrom: 'C' amounts add and
            // all other DrCr values subtract. For example, C 500 plus D 120 gives 380.
            String bfilter=" SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name" +
                    " ,(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0 " +
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) AS [TOTAL] ";
            bfilter+=" FROM CRDMaster T0  ";

            where+=" ) "+buildCRDKeywordWhere(keyword);

            // The sort repeats the TOTAL subquery rather than naming the alias. The limit is an
            // int, so appending it does not add text from outside the method to the SQL.
            selectQuery = bfilter+where+" ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0 " +
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC  LIMIT "+limit;

            Cursor cursor = database.rawQuery(selectQuery, args.toArray(new String[0]));

            // looping through all rows and adding to list
            try{
                // moveToFirst is false on an empty result, so no rows are added and the list stays
                // empty.
                if (cursor.moveToFirst()) {
                    do {
                        CRDMasterSum master=cursorToCRDMasterSum(cursor);
                        srecords.add(master);
                    } while (cursor.moveToNext());
                }

            } finally {
                // The cursor is closed even if mapping a row throws, before the outer catch
                // handles the error.
                if(cursor != null)
                    cursor.close();
            }


        } catch (Exception e) {
            // Rows added before a failure stay in srecords, so a caller can receive a partial list
            // with no error.
            Checks.logWarning("[topSellerCRDMasters]::", "SQL LITE ER", e);
        }

        return srecords;
    }


    /**
     * Upsert: inserts through createCRDBalance when checkCRDBalance finds no row, otherwise
     * overwrites every listed column. Returns false for null input, when no row was updated, or on
     * any exception.
     */
    public boolean updateCRDBalance(CRDBalance CRDBalance){

        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDBalance!=null){
                // Unlike the read path, there is no re-check after open(). A handle that is still
                // unusable surfaces as an exception, which is logged and turned into false.
                boolean chckExistence=this.checkCRDBalance(CRDBalance);
                if(!chckExistence)
                    return this.createCRDBalance(CRDBalance);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDBalance.CO);
                    values.put("BRANCH", CRDBalance.Branch);
                    values.put("Account", CRDBalance.Account);
                    values.put("DELIVERYBALANCE", CRDBalance.DELIVERYBALANCE);
                    values.put("DTODate", CRDBalance.DTODate);
                    values.put("DTOTime", CRDBalance.DTOTime);
                    values.put("DTOUser", CRDBalance.DTOUser);
                    values.put("DTOMacID", CRDBalance.DTOMacID);
                    values.put("AP", CRDBalance.AP);
                    values.put("DCurr", CRDBalance.DCurr);
                    values.put("D030", CRDBalance.D030);
                    values.put("D060", CRDBalance.D060);
                    values.put("D090", CRDBalance.D090);
                    values.put("D120", CRDBalance.D120);
                    values.put("D150", CRDBalance.D150);
                    values.put("D180", CRDBalance.D180);
                    // SQLite column names are case-insensitive, so "Dover" and "Bover" address the
                    // same columns however the schema spells them.
                    values.put("Dover", CRDBalance.DOver);
                    values.put("PDC", CRDBalance.PDC);
                    values.put("BCurr", CRDBalance.BCurr);
                    values.put("B030", CRDBalance.B030);
                    values.put("B060", CRDBalance.B060);
                    values.put("B090", CRDBalance.B090);
                    values.put("B120", CRDBalance.B120);
                    values.put("B150", CRDBalance.B150);
                    values.put("B180", CRDBalance.B180);
                    values.put("Bover", CRDBalance.BOver);

                    // Rows are matched on CO, Account and AP only. BRANCH is among the values
                    // written, not among the match keys. Every row sharing those three keys
                    // receives the same values.
                    long result= this.database.update("CRDBalance", values, "CO=?" +
                            " AND Account=?  AND AP=? ",
                            new String[]{CRDBalance.CO, CRDBalance.Account, String.valueOf(CRDBalance.AP)});

                    // update returns the number of rows changed. Any count above zero, including
                    // more than one, counts as success.
                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            // fillInStackTrace replaces the recorded trace with the current stack, so the logged
            // trace starts in this catch block rather than at the original throw site.
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDBalance failed",e);
        }
        return false;

    }

    /**
     * Upsert for a CRDContacts row. It returns false for null input, when no row was updated, or
     * on any exception.
     */
    public boolean updateCRDContact(CRDContact CRDContact){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDContact!=null){
                boolean chckExistence=this.checkCRDContact(CRDContact);
                if(!chckExistence)
                    return this.createCRDContact(CRDContact);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDContact.CO);
                    values.put("BRANCH", CRDContact.Branch);
                    values.put("ACCOUNT", CRDContact.Account);
                    values.put("CONTACTNAME", CRDContact.CONTACTNAME);
                    values.put("DESIGNATION", CRDContact.DESIGNATION);
                    values.put("CELLPHONE", CRDContact.CELLPHONE);
                    values.put("EMAIL", CRDContact.EMAIL);
                    values.put("TELPHONE", CRDContact.TELPHONE);
                    values.put("FAX", CRDContact.FAX);
                    values.put("DTODate", CRDContact.DTODATE);
                    values.put("DTOTime", CRDContact.DTOTIME);
                    values.put("DTOUser", CRDContact.DTOUSER);
                    values.put("DTOMacID", CRDContact.DTOMACID);

                    // Matching on RECID alone lets CO, BRANCH and ACCOUNT be rewritten by this
                    // update. recID must identify the row that checkCRDContact found.
                    long result= this.database.update("CRDContacts", values, "RECID=? ",
                            new String[]{String.valueOf(CRDContact.recID)});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDContact failed",e);
        }
        return false;

    }

    /**
     * Upsert for a CRDMaster row. Every column below is overwritten on update, so fields left
     * unset in the object replace stored values.
     */
    public boolean updateCRDMaster(CRDMaster CRDMaster){

        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDMaster!=null){
                boolean chckExistence=this.checkCRDMaster(CRDMaster);
                if(!chckExistence)
                    return this.createCRDMaster(CRDMaster);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDMaster.CO);
                    values.put("BRANCH", CRDMaster.Branch);
                    values.put("Account", CRDMaster.Account);
                    values.put("Telephone", CRDMaster.Telephone);
                    values.put("Name", CRDMaster.Name);
                    values.put("BusAddress1", CRDMaster.BusAddress1);
                    values.put("BusAddress2", CRDMaster.BusAddress2);
                    values.put("BusAddress3", CRDMaster.BusAddress3);
                    values.put("BusAddress4", CRDMaster.BusAddress4);
                    values.put("BusPostCode", CRDMaster.BusPostCode);
                    values.put("CellPhone", CRDMaster.CellPhone);
                    values.put("Email", CRDMaster.Email);
                    values.put("Contact", CRDMaster.Contact);
                    values.put("AccountType", CRDMaster.AccountType);
                    values.put("VATIndicator", CRDMaster.VATIndicator);
                    values.put("Status", CRDMaster.Status);
                    values.put("CreateDate", CRDMaster.CreateDate);
                    values.put("CreateTime", CRDMaster.CreateTime);
                    values.put("CreateUser", CRDMaster.CreateUser);
                    values.put("CreateMacID", CRDMaster.CreateMacID);
                    values.put("DTODate", CRDMaster.DTODate);
                    values.put("DTOTime", CRDMaster.DTOTime);
                    values.put("DTOUser", CRDMaster.DTOUser);
                    values.put("DTOMacID", CRDMaster.DTOMacID);
                    values.put("VATNumber", CRDMaster.VATNumber);
                    values.put("CORegNo", CRDMaster.CORegNo);
                    values.put("Currency", CRDMaster.Currency);
                    values.put("Balance", CRDMaster.Balance);
                    values.put("Fax", CRDMaster.Fax);
                    values.put("BANKNAME", CRDMaster.BANKNAME);
                    values.put("BANKBRANCHNAME", CRDMaster.BANKBRANCHNAME);
                    values.put("BANKBRANCHCODE", CRDMaster.BANKBRANCHCODE);
                    values.put("BANKACCNO", CRDMaster.BANKACCNO);
                    values.put("BANKACCNAME", CRDMaster.BANKACCNAME);
                    values.put("GRVDocType", CRDMaster.GRVDocType);
                    values.put("GRVCredPost", CRDMaster.GRVCredPost);
                    values.put("GRVVATInd", CRDMaster.GRVVATInd);
                    values.put("GRVVATCalc", CRDMaster.GRVVATCalc);
                    values.put("GRVAutoGLog", CRDMaster.GRVAutoGLog);
                    values.put("GRVProcess", CRDMaster.GRVProcess);
                    values.put("Notepad", CRDMaster.Notepad);
                    values.put("GENESIS_API_SHOPCODE", CRDMaster.GENESIS_API_SHOPCODE);
                    values.put("GENESIS_API_CLIENT", CRDMaster.GENESIS_API_CLIENT);
                    values.put("GENESIS_API_CO", CRDMaster.GENESIS_API_CO);
                    values.put("GENESIS_API_BRANCH", CRDMaster.GENESIS_API_BRANCH);
                    values.put("SUPPACC", CRDMaster.SUPPACC);
                    values.put("CATEGORY", CRDMaster.CATEGORY);
                    values.put("TRADE", CRDMaster.TRADE);
                    values.put("PAYMTHD", CRDMaster.PAYMTHD);
                    values.put("COMMSMTHD", CRDMaster.COMMSMTHD);
                    values.put("TERMCODE", CRDMaster.TERMCODE);
                    values.put("TERMFROMVALUE", CRDMaster.TERMFROMVALUE);
                    values.put("TERMFROMTYPE", CRDMaster.TERMFROMTYPE);
                    values.put("TERMFROM", CRDMaster.TERMFROM);
                    values.put("CRLIMIT", CRDMaster.CRLIMIT);
                    values.put("MONTHEND", CRDMaster.MONTHEND);
                    values.put("TERMDISCOUNT", CRDMaster.TERMDISCOUNT);
                    values.put("BUYER", CRDMaster.BUYER);
                    values.put("ALLOWRETURNS", CRDMaster.ALLOWRETURNS);
                    values.put("CROSSORDER", CRDMaster.CROSSORDER);
                    values.put("ORDERCALENDER", CRDMaster.ORDERCALENDER);
                    values.put("DELIVERYCALENDER", CRDMaster.DELIVERYCALENDER);
                    values.put("PURCARDRULE", CRDMaster.PURCARDRULE);
                    values.put("AvgStkBulk", CRDMaster.AvgStkBulk);
                    values.put("AvgStkReplenish", CRDMaster.AvgStkReplenish);
                    values.put("Buffer", CRDMaster.Buffer);
                    values.put("LeadTime", CRDMaster.LeadTime);
                    values.put("MinimumFactor", CRDMaster.MinimumFactor);
                    values.put("MaximumFactor", CRDMaster.MaximumFactor);
                    values.put("SalesMonths", CRDMaster.SalesMonths);
                    values.put("BulkFormula", CRDMaster.BulkFormula);
                    values.put("ReplenishFormula", CRDMaster.ReplenishFormula);
                    values.put("PeriodDays", CRDMaster.PeriodDays);
                    values.put("Periods", CRDMaster.Periods);
                    values.put("PeriodOrder", CRDMaster.PeriodOrder);
                    values.put("PeriodAvgCalcInd", CRDMaster.PeriodAvgCalcInd);
                    values.put("AllowBackOrders", CRDMaster.AllowBackOrders);
                    values.put("OrdersEMail", CRDMaster.OrdersEMail);
                    values.put("Transporter", CRDMaster.Transporter);
                    values.put("BEEExpDate", CRDMaster.BEEExpDate);
                    values.put("BEEScore", CRDMaster.BEEScore);
                    values.put("BEE", CRDMaster.BEE);
                    values.put("HoldingAccount", CRDMaster.HoldingAccount);
                    values.put("XPCVendorCode", CRDMaster.XPCVendorCode);
                    values.put("BuyGroupAccNo", CRDMaster.BuyGroupAccNo);
                    values.put("OrderMandatory", CRDMaster.OrderMandatory);
                    values.put("BCPriceIncr", CRDMaster.BCPriceIncr);
                    values.put("BCAdjFactor", CRDMaster.BCAdjFactor);
                    values.put("BCAdjFrom", CRDMaster.BCAdjFrom);
                    values.put("BCAdjTo", CRDMaster.BCAdjTo);
                    values.put("ContraDEBAccount", CRDMaster.ContraDEBAccount);
                    values.put("DCSUPPLIER", CRDMaster.DCSUPPLIER);
                    values.put("DESTCO", CRDMaster.DESTCO);
                    values.put("DESTBRANCH", CRDMaster.DESTBRANCH);
                    values.put("DEBACCOUNT", CRDMaster.DEBACCOUNT);
                    values.put("CRDSELITEMS", CRDMaster.CRDSELITEMS);
                    values.put("BILLTOACCOUNT", CRDMaster.BILLTOACCOUNT);
                    values.put("PARTIALORDERS", CRDMaster.PARTIALORDERS);
                    values.put("GLNO", CRDMaster.GLNO);




                    // Matched on CO and Account only. BRANCH is written but not used to select the
                    // row.
                    long result= this.database.update("CRDMaster", values, "CO=?" +
                            " AND Account=? ", new String[]{CRDMaster.CO, CRDMaster.Account});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDMaster failed",e);
        }
        return false;


    }

    /**
     * Upsert for a CRDTxan row. It returns false for null input, when no row was updated, or on
     * any exception.
     */
    public boolean updateCRDTxan(CRDTxan CRDTxan){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDTxan!=null){
                boolean chckExistence=this.checkCRDTxan(CRDTxan);
                if(!chckExistence)
                    return this.createCRDTxan(CRDTxan);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("OldTxan", CRDTxan.OldTxan );
                    values.put("CO", CRDTxan.CO );
                    values.put("BRANCH", CRDTxan.Branch );
                    values.put("Account",CRDTxan.Account);
                    values.put("RebateCode", CRDTxan.RebateCode);
                    values.put("DTODate", CRDTxan.DTODate );
                    values.put("DTOTime", CRDTxan.DTOTime );
                    values.put("DTOUser", CRDTxan.DTOUser );
                    values.put("DTOMacID", CRDTxan.DTOMacID );
                    values.put("AP", CRDTxan.AP );
                    values.put("DCurr", CRDTxan.DCurr );
                    values.put("D030", CRDTxan.D030 );
                    values.put("D060", CRDTxan.D060 );
                    values.put("D090", CRDTxan.D090 );
                    values.put("D120", CRDTxan.D120 );
                    values.put("D150", CRDTxan.D150 );
                    values.put("D180", CRDTxan.D180);
                    values.put("DOver",CRDTxan.DOver);
                    values.put("SubAccount", CRDTxan.SubAccount);
                    values.put("SourceBranch", CRDTxan.SourceBranch);
                    values.put("TranDate", CRDTxan.TranDate);
                    values.put("DocType", CRDTxan.DocType);
                    values.put("DocNo", CRDTxan.DocNo);
                    values.put("Reference", CRDTxan.Reference);
                    values.put("TxTp", CRDTxan.TxTp);
                    values.put("Details",CRDTxan.Details);
                    values.put("DrCr", CRDTxan.DrCr);
                    values.put("VATCode",CRDTxan.VATCode);
                    values.put("BaseDocType",CRDTxan.BaseDocType);
                    values.put("BaseDocNo", CRDTxan.BaseDocNo);
                    values.put("BaseDocDate", CRDTxan.BaseDocDate);
                    values.put("TermCode", CRDTxan.TermCode);
                    values.put("PaymentDue",CRDTxan.PaymentDue);
                    values.put("PaymentMethod", CRDTxan.PaymentMethod);
                    values.put("PaymentRef", CRDTxan.PaymentRef);
                    values.put("PaymentStatus", CRDTxan.PaymentStatus);
                    values.put("Previouspost",CRDTxan.Previouspost);
                    values.put("TargetdocType", CRDTxan.TargetdocType);
                    values.put("TargetDocNo", CRDTxan.TargetDocNo);
                    values.put("PaymentDate", CRDTxan.PaymentDate);
                    values.put("Notepad", CRDTxan.Notepad);
                    values.put("PaymentBank",CRDTxan.PaymentBank);
                    values.put("PostingDate",CRDTxan.PostingDate);
                    values.put("ProductionDate",CRDTxan.ProductionDate);
                    values.put("ReasonCode", CRDTxan.ReasonCode);
                    values.put("AllocNo", CRDTxan.AllocNo);
                    values.put("RebateNo", CRDTxan.RebateNo);
                    values.put("Gltrace", CRDTxan.Gltrace);
                    values.put("TxNo", CRDTxan.TxNo);
                    values.put("RebatePerc", CRDTxan.RebatePerc);
                    values.put("Amount", CRDTxan.Amount);
                    values.put("VATAmount", CRDTxan.VATAmount);
                    values.put("VATRate", CRDTxan.VATRate);
                    values.put("Balance", CRDTxan.Balance);
                    values.put("Discount", CRDTxan.Discount);
                    values.put("DiscVATRate", CRDTxan.DiscVATRate);
                    values.put("DiscVATAmount", CRDTxan.DiscVATAmount);
                    values.put("PAIDAMOUNT", CRDTxan.PAIDAMOUNT);
                    values.put("GRVDATE", CRDTxan.GRVDATE);
                    values.put("GRVNO", CRDTxan.GRVNO);


                    // The nine bind values must stay in the same order as the nine placeholders:
                    // CO, Account, TxTp, DocNo, GRVNO, DrCr, TxNo, Reference, AP. Each is
                    // converted to a string because SQLite compares the bound text against the
                    // column values.
                    long result= this.database.update("CRDTxan", values, "CO=? AND " +
                            "Account=?  AND TxTp=?" +
                            " AND DocNo=?  AND GRVNO=?"+
                            " AND DrCr=?"+
                            " AND TxNo=?  AND Reference=?"+
                            " AND AP=? ",
                            new String[]{CRDTxan.CO, CRDTxan.Account, String.valueOf(CRDTxan.TxTp),
                                    String.valueOf(CRDTxan.DocNo), String.valueOf(Integer.valueOf(CRDTxan.GRVNO)),
                                    String.valueOf(CRDTxan.DrCr), String.valueOf(Integer.valueOf(CRDTxan.TxNo)),
                                    String.valueOf(CRDTxan.Reference), String.valueOf(Integer.valueOf(CRDTxan.AP))});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDTxan failed",e);
        }
        return false;

    }



    /**
     * Upsert for a DEBBalance row, following the same rules as updateCRDBalance.
     */
    public boolean updateDEBBalance(DEBBalance DEBBalance){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(DEBBalance!=null){
                boolean chckExistence=this.checkDEBBalance(DEBBalance);
                if(!chckExistence)
                    return this.createDEBBalance(DEBBalance);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", DEBBalance.CO);
                    values.put("BRANCH", DEBBalance.Branch );
                    values.put("Account",DEBBalance.Account);
                    values.put("DebtorType", DEBBalance.DebtorType);
                    values.put("DTODate", DEBBalance.DTODate );
                    values.put("DTOTime", DEBBalance.DTOTime );
                    values.put("DTOUser", DEBBalance.DTOUser );
                    values.put("DTOMacID", DEBBalance.DTOMacID );
                    values.put("AP", DEBBalance.AP );
                    values.put("DCurr", DEBBalance.DCurr );
                    values.put("D030", DEBBalance.D030 );
                    values.put("D060", DEBBalance.D060 );
                    values.put("D090", DEBBalance.D090 );
                    values.put("D120", DEBBalance.D120 );
                    values.put("D150", DEBBalance.D150 );
                    values.put("D180", DEBBalance.D180);
                    values.put("Dover",DEBBalance.DOver);
                    values.put("PDC",DEBBalance.PDC);
                    values.put("BCurr", DEBBalance.BCurr);
                    values.put("B030", DEBBalance.B030);
                    values.put("B060", DEBBalance.B060);
                    values.put("B090", DEBBalance.B090);
                    values.put("B120", DEBBalance.B120);
                    values.put("B150", DEBBalance.B150);
                    values.put("B180", DEBBalance.B180);
                    values.put("Bover", DEBBalance.BOver);

                    // Matched on CO, Account and AP. BRANCH and DebtorType are written but not
                    // used to select the row.
                    long result= this.database.update("DEBBalance", values, "CO=?" +
                            " AND Account=?  AND AP=? ",
                            new String[]{DEBBalance.CO, DEBBalance.Account, String.valueOf(DEBBalance.AP)});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateDEBBalance failed",e);
        }
        return false;

    }
/*
 * Update methods that write contact, master, address, alternate rep, pre-authorisation
 * and transaction rows to the database, falling back to create when no matching row exists.
 */


    /**
     * Each update method checks this connection first and reopens it through open() when needed.
     */


    // #### DEBContact #### -------------------------------------------------------- start
	public boolean updateDEBContact(DEBContact obj){
		try {
            // The connection is reopened through open() when it is missing or closed, and also
            // when the current thread holds its lock. Every update method repeats this check
            // before touching the database.
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // A null object skips the write and returns false, but the connection may already have
            // been reopened above.
            if(obj!=null){
                // When no matching row is found, the object is created instead, and the create
                // result becomes this method's result; the update below is skipped.
                if (!checkDEBContact(obj)){
                    return createDEBContact(obj);
                }
                else {
                    // The key columns CO, BRANCH and ACCOUNT are included in the SET list as well,
                    // so each update rewrites them with the object's values.
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("DEBTORTYPE", obj.DEBTORTYPE);
                    values.put("TITLE", obj.TITLE);
                    values.put("Name", obj.Name);
                    values.put("SURNAME", obj.SURNAME);
                    values.put("BIRTHDAY", obj.BIRTHDAY);
                    values.put("DESIGNATION", obj.DESIGNATION);
                    values.put("RESTELCODE1", obj.RESTELCODE1);
                    values.put("RESTELPHONE1", obj.RESTELPHONE1);
                    values.put("RESTELCODE2", obj.RESTELCODE2);
                    values.put("RESTELPHONE2", obj.RESTELPHONE2);
                    values.put("BIZTELCODE1", obj.BIZTELCODE1);
                    values.put("BIZTELPHONE1", obj.BIZTELPHONE1);
                    values.put("CELLPHONE", obj.CELLPHONE);
                    values.put("BIZFAXCODE1", obj.BIZFAXCODE1);
                    values.put("BIZFAX", obj.BIZFAX);
                    values.put("DEPARTMENT", obj.DEPARTMENT);
                    values.put("EMAIL", obj.EMAIL);
                    values.put("WEBSITE", obj.WEBSITE);
                    values.put("TELPHONE", obj.TELPHONE);
                    values.put("FAX", obj.FAX);
                    values.put("MailStmt", obj.MailStmt);
                    values.put("MailInv", obj.MailInv);
                    values.put("MailOTP", obj.MailOTP);
                    values.put("SMSOTP", obj.SMSOTP);
                    values.put("Status", obj.Status);
                    values.put("PrtySeq", obj.PrtySeq);
                    values.put("SMSTxans", obj.SMSTxans);
                    values.put("SMSMarketing", obj.SMSMarketing);
                    values.put("WhatsAppStmt", obj.WhatsAppStmt);
                    values.put("WhatsAppTxans", obj.WhatsAppTxans);
                    values.put("WhatsAppOTP", obj.WhatsAppOTP);
                    values.put("WhatsAppMarketing", obj.WhatsAppMarketing);
                    values.put("DTODATE", obj.DTODATE);
                    values.put("DTOTIME", obj.DTOTIME);
                    values.put("DTOUSER", obj.DTOUSER);
                    values.put("DTOMACID", obj.DTOMACID);

                    // Name and CELLPHONE are part of the match key as well as the SET list. The
                    // row is found using the values the object carries now, so a contact whose
                    // name or cellphone has changed matches nothing and the method returns false.
                    // String.valueOf turns a null object field into the text "null", which only
                    // matches a stored "null".
                    long db_record = database.update("DEBContacts", values, "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Account), String.valueOf(obj.Name), String.valueOf(obj.CELLPHONE)});
                    // update returns the number of rows it changed. Any positive count, whether 1
                    // or 5, gives true, and zero matched rows gives false even though the check
                    // step found a row.
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            // Any exception from this method, including one thrown while building the values, is
            // logged under the tag "accountDB" and returned as false. Callers see the same false
            // for a failure, for no match and for a null object.
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBContact failed", e);
            return false;
        }
	}
    // #### DEBContact #### --------------------------------------------------------- end


    // #### DEBMaster #### --------------------------------------------------------- start
    public boolean updateDEBMaster(DEBMaster obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null) {
                
                // The profile is read from the shared GENESIS.CurrentProfile at call time. With no
                // profile or no profile group, BEESInd is stored as the object carries it.
                AppProfile currentProfile = GENESIS.CurrentProfile;
                if (currentProfile!=null){
                    String pGroup = currentProfile.PROFILE_GROUP;
                    if (pGroup!=null){
                        if (pGroup.equalsIgnoreCase("BEES")){
                            // Under a BEES profile, BEESInd is forced to "Y" on the caller's
                            // object before the check, so both the create path and the update path
                            // store "Y". A null BEESInd throws here and is caught below, and the
                            // method then returns false without writing anything.
                            if (!obj.BEESInd.equalsIgnoreCase("Y"))
                                obj.BEESInd = "Y";
                        }
                    }
                }

                // The existence check runs after the BEES override, so a newly created master also
                // carries the forced indicator.
                if (!checkDEBMaster(obj))
                    return createDEBMaster(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    values.put("DebtorType", obj.DebtorType);
                    values.put("TradeName", obj.TradeName);
                    values.put("Telephone", obj.Telephone);
                    values.put("Name", obj.Name);
                    values.put("BusAddress1", obj.BusAddress1);
                    values.put("BusAddress2", obj.BusAddress2);
                    values.put("BusAddress3", obj.BusAddress3);
                    values.put("BusAddress4", obj.BusAddress4);
                    values.put("BusPostCode", obj.BusPostCode);
                    values.put("CellPhone", obj.CellPhone);
                    values.put("Email", obj.Email);
                    values.put("Contact", obj.Contact);
                    values.put("AccountType", obj.AccountType);
                    values.put("SaleType", obj.SaleType);
                    values.put("VATIndicator", obj.VATIndicator);
                    values.put("Interest", obj.Interest);
                    values.put("Status", obj.Status);
                    values.put("LimitChk", obj.LimitChk);
                    values.put("TermCode", obj.TermCode);
                    values.put("Salesrep", obj.Salesrep);
                    values.put("Area", obj.Area);
                    values.put("Region", obj.Region);
                    values.put("Route", obj.Route);
                    values.put("CommsMthd", obj.CommsMthd);
                    values.put("Inhouse", obj.Inhouse);
                    values.put("BlockReturns", obj.BlockReturns);
                    values.put("Category2", obj.Category2);
                    values.put("PriceCat", obj.PriceCat);
                    values.put("CostPlusCode", obj.CostPlusCode);
                    values.put("AllowPromo", obj.AllowPromo);
                    values.put("SellPlusPromo", obj.SellPlusPromo);
                    values.put("SellMinusPromo", obj.SellMinusPromo);
                    values.put("DeptPrice", obj.DeptPrice);
                    values.put("LastPrice", obj.LastPrice);
                    values.put("AltCode", obj.AltCode);
                    values.put("CreateDate", obj.CreateDate);
                    values.put("CreateTime", obj.CreateTime);
                    values.put("CreateUser", obj.CreateUser);
                    values.put("CreateMacID", obj.CreateMacID);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("BPNumber", obj.BPNumber);
                    values.put("LegalName", obj.LegalName);
                    values.put("BEESInd", obj.BEESInd);
                    values.put("GroupType", obj.GroupType);
                    values.put("PayMthd", obj.PayMthd);
                    values.put("Currency", obj.Currency);
                    values.put("Category", obj.Category);
                    values.put("GroupCode", obj.GroupCode);
                    values.put("DefBranch", obj.DefBranch);
                    values.put("MailInd", obj.MailInd);
                    values.put("SMSInd", obj.SMSInd);
                    values.put("StokvelInd", obj.StokvelInd);
                    values.put("CORegNo", obj.CORegNo);
                    values.put("ECommInd", obj.ECommInd);
                    values.put("CgsLimit", obj.CgsLimit);
                    values.put("SellMinus", obj.SellMinus);
                    values.put("SellPlus", obj.SellPlus);
                    values.put("CostPlusF", obj.CostPlusF);
                    values.put("CostPlus", obj.CostPlus);
                    values.put("Balance", obj.Balance);
                    values.put("TempCRLimit", obj.TempCRLimit);
                    values.put("CreditLimit", obj.CreditLimit);
                    // The object field IdNo is written to the column IDNo, and DebDeal to DEBDEAL.
                    // Column names here do not always follow the field names.
                    values.put("IDNo", obj.IdNo);
                    values.put("DEBDEAL", obj.DebDeal);
                    values.put("GENESIS_API_SHOPCODE", obj.GENESIS_API_SHOPCODE);
                    values.put("GENESIS_API_CLIENT", obj.GENESIS_API_CLIENT);
                    values.put("GENESIS_API_CO", obj.GENESIS_API_CO);
                    values.put("GENESIS_API_BRANCH", obj.GENESIS_API_BRANCH);
                    values.put("PreAuthInd", obj.PreAuthInd);
                    values.put("ECommPswd", obj.ECommPswd);
                    values.put("StokvelPswd", obj.StokvelPswd);
                    values.put("BeesAccountID", obj.BeesAccountID);
                    values.put("CRMAccNo", obj.CRMAccNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("LicenseExpDate", obj.LicenseExpDate);
                    values.put("LicenseNo", obj.LicenseNo);
                    values.put("LicenseDescription", obj.LicenseDescription);
                    values.put("LicenseType", obj.LicenseType);
                    values.put("LicenseExpAction", obj.LicenseExpAction);
                    values.put("Channel", obj.Channel);
                    values.put("HasEmptiesLoan", obj.HasEmptiesLoan);
                    values.put("PickupAllowed", obj.PickupAllowed);

                    // The match uses only CO and Account, not BRANCH, so every DEBMaster row for
                    // that company and account is rewritten, and its BRANCH is set to obj.Branch.
                    // Both values are passed through Utils.escapeSql and placed inside quotes in
                    // the clause; no bind arguments are used.
                    long db_record = database.update("DEBMaster", values, "CO='" + Utils.escapeSql(obj.CO) + "' AND Account='" +Utils.escapeSql(obj.Account)+"' ", null);
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMaster failed", e);
            return false;
        }
    }
    // #### DEBMaster #### --------------------------------------------------------- end


    // #### DEBMstAddresses #### --------------------------------------------------------- start
    public boolean updateDEBMstAddresses(DEBMstAddresses obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBMstAddresses returns false, the object is created and that result
                // is returned.
                if (!checkDEBMstAddresses(obj))
                    return createDEBMstAddresses(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("Description", obj.Description);
                    values.put("Surname", obj.Surname);
                    values.put("FirstName", obj.FirstName);
                    values.put("Company", obj.Company);
                    values.put("Telephone", obj.Telephone);
                    values.put("Cellphone", obj.Cellphone);
                    values.put("Address1", obj.Address1);
                    values.put("Address2", obj.Address2);
                    values.put("Address3", obj.Address3);
                    values.put("Address4", obj.Address4);
                    values.put("PostCode", obj.PostCode);
                    values.put("CityCode", obj.CityCode);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("RegNo", obj.RegNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("TravelDistance", obj.TravelDistance);
                    values.put("BillingAddr", obj.BillingAddr);
                    values.put("ShippingAddr", obj.ShippingAddr);
                    // The upper-case DTO fields on the object are written to the mixed-case
                    // DTODate, DTOTime, DTOUser and DTOMacID columns.
                    values.put("DTODate", obj.DTODATE);
                    values.put("DTOTime", obj.DTOTIME);
                    values.put("DTOUser", obj.DTOUSER);
                    values.put("DTOMacID", obj.DTOMACID);
                    // This clause mixes placeholders and quoted literals. The four "?" stand for
                    // CO, BRANCH, Description and Surname, in that order, and the array below must
                    // keep that order. Account, FirstName and Company go in as quoted text through
                    // Utils.escapeSql instead, so adding a "?" means inserting its argument at the
                    // matching position.
                    long db_record = database.update("DEBMstAddresses", values, "CO=? AND BRANCH=?  AND ACCOUNT='" + Utils.escapeSql(obj.Account) + "'   AND Description=? AND Surname=?  AND FirstName='" + Utils.escapeSql(obj.FirstName) + "'  AND Company='" + Utils.escapeSql(obj.Company) + "'  ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Description), String.valueOf(obj.Surname)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAddresses failed", e);
            return false;
        }
    }

    public boolean updateDEBMstAddresses_ID(DEBMstAddresses obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // Existence is decided by checkDEBMstAddresses_ID, but a miss still goes through
                // the same createDEBMstAddresses used by the field-keyed variant.
                if (!checkDEBMstAddresses_ID(obj))
                    return createDEBMstAddresses(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("Description", obj.Description);
                    values.put("Surname", obj.Surname);
                    values.put("FirstName", obj.FirstName);
                    values.put("Company", obj.Company);
                    values.put("Telephone", obj.Telephone);
                    values.put("Cellphone", obj.Cellphone);
                    values.put("Address1", obj.Address1);
                    values.put("Address2", obj.Address2);
                    values.put("Address3", obj.Address3);
                    values.put("Address4", obj.Address4);
                    values.put("PostCode", obj.PostCode);
                    values.put("CityCode", obj.CityCode);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("RegNo", obj.RegNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("TravelDistance", obj.TravelDistance);
                    values.put("BillingAddr", obj.BillingAddr);
                    values.put("ShippingAddr", obj.ShippingAddr);
                    values.put("DTODate", obj.DTODATE);
                    values.put("DTOTime", obj.DTOTIME);
                    values.put("DTOUser", obj.DTOUSER);
                    values.put("DTOMacID", obj.DTOMACID);
                    // This variant matches on RECID alone, so the other key columns may change
                    // freely. RECID is not in the SET list, so the row keeps its id.
                    long db_record = database.update("DEBMstAddresses", values, "RECID=? ", new String[]{String.valueOf(obj.recID)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAddresses_ID failed", e);
            return false;
        }
    }
    // #### DEBMstAddresses #### --------------------------------------------------------- end
    
    
    // #### DEBMstAltReps #### --------------------------------------------------------- start
    public boolean updateDEBMstAltReps(DEBMstAltReps obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBMstAltReps returns false, the rep is created and that result is
                // returned.
                if (!checkDEBMstAltReps(obj))
                    return createDEBMstAltReps(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    values.put("Salesrep", obj.Salesrep);
                    // Every column in this SET list also appears in the WHERE clause with the same
                    // value, so a matching row is written back unchanged. For example, CO "01",
                    // Branch "02", Account "A1" and Salesrep "S9" are matched and then set to
                    // those same four values. The call therefore only reports whether the row
                    // exists, and alternate reps are never reassigned here.
                    long db_record = database.update("DEBMstAltReps", values, "CO=? AND BRANCH=?  AND Account='" + Utils.escapeSql(obj.Account) + "' AND Salesrep='" + Utils.escapeSql(obj.Salesrep) + "' ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAltReps failed", e);
            return false;
        }
    }
    // #### DEBMstAltReps #### --------------------------------------------------------- end
    
    
    // #### DEBPreAuth #### --------------------------------------------------------- start
    public boolean updateDEBPreAuth(DEBPreAuth obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBPreAuth returns false, the pre-authorisation is created and that
                // result is returned.
                if (!checkDEBPreAuth(obj))
                    return createDEBPreAuth(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    
                    values.put("TRANDATE", obj.TRANDATE);
                    values.put("AUTHNO", obj.AUTHNO);
                    values.put("NAME", obj.NAME);
                    values.put("HQAUTHNO", obj.HQAUTHNO);
                    values.put("Status", obj.Status);
                    values.put("TxTp", obj.TxTp);
                    values.put("UnAlloc", obj.UnAlloc);
                    values.put("RetnDocNo", obj.RetnDocNo);
                    values.put("OTP", obj.OTP);
                    values.put("DTODATE", obj.DTODATE);
                    values.put("DTOTIME", obj.DTOTIME);
                    values.put("DTOUSER", obj.DTOUSER);
                    values.put("DTOMACID", obj.DTOMACID);
                    
                    values.put("CRLIMIT", obj.CRLIMIT);
                    values.put("BALANCE", obj.BALANCE);
                    values.put("OPENTOBUY", obj.OPENTOBUY);
                    values.put("CHEQLIMIT", obj.CHEQLIMIT);
                    values.put("CHEQUES", obj.CHEQUES);
                    values.put("PDC", obj.PDC);
                    values.put("TOTALUSED", obj.TOTALUSED);
                    
                    // Pre-authorisations are keyed by CO, BRANCH, Account and AUTHNO. AUTHNO is
                    // also in the SET list, so a changed authorisation number will not find the
                    // old row.
                    long db_record = database.update("DEBPreAuth", values, "CO=? AND BRANCH=? AND Account=? AND AUTHNO=?  ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Account), String.valueOf(obj.AUTHNO)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBPreAuth failed", e);
            return false;
        }
    }
    // #### DEBPreAuth #### --------------------------------------------------------- end


    // #### DEBTxan #### --------------------------------------------------------- start
    public boolean updateDEBTxan(DEBTxan obj){
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                // When checkDEBTxan returns false, the transaction is created and that result is
                // returned.
                if (!checkDEBTxan(obj)){
                    return createDEBTxan(obj);
                }
                else {
                    ContentValues values = new ContentValues();
                    // OldTxan is written like any other column and takes no part in locating the
                    // row.
                    values.put("OldTxan", obj.OldTxan);                    
                    values.put("CO", obj.CO);                    
                    values.put("BRANCH", obj.Branch);                    
                    values.put("Account", obj.Account);                    
                    values.put("DebtorType", obj.DebtorType);                    
                    values.put("DTODate", obj.DTODate);                    
                    values.put("DTOTime", obj.DTOTime);                    
                    values.put("DTOUser", obj.DTOUser);                    
                    values.put("DTOMacID", obj.DTOMacID);                    
                    values.put("AP", obj.AP);                    
                    values.put("DCurr", obj.DCurr);                    
                    values.put("D030", obj.D030);                    
                    values.put("D060", obj.D060);                    
                    values.put("D090", obj.D090);                    
                    values.put("D120", obj.D120);                    
                    values.put("D150", obj.D150);                    
                    values.put("D180", obj.D180);                    
                    values.put("DOver", obj.DOver);                    
                    values.put("SubAccount", obj.SubAccount);                    
                    values.put("SourceBranch", obj.SourceBranch);                    
                    values.put("TranDate", obj.TranDate);                    
                    values.put("DocType", obj.DocType);                    
                    values.put("DocNo", obj.DocNo);                    
                    values.put("Reference", obj.Reference);                    
                    values.put("TxTp", obj.TxTp);                    
                    values.put("Details", obj.Details);                    
                    values.put("DrCr", obj.DrCr);                    
                    values.put("VATCode", obj.VATCode);                    
                    values.put("BaseDocType", obj.BaseDocType);                    
                    values.put("BaseDocNo", obj.BaseDocNo);                    
                    values.put("BaseDocDate", obj.BaseDocDate);                    
                    values.put("TermCode", obj.TermCode);                    
                    values.put("PaymentDue", obj.PaymentDue);                    
                    values.put("PaymentMethod", obj.PaymentMethod);                    
                    values.put("PaymentRef", obj.PaymentRef);                    
                    values.put("PaymentStatus", obj.PaymentStatus);                    
                    values.put("Previouspost", obj.Previouspost);                    
                    values.put("TargetdocType", obj.TargetdocType);                    
                    values.put("TargetDocNo", obj.TargetDocNo);                    
                    values.put("PaymentDate", obj.PaymentDate);                    
                    values.put("Notepad", obj.Notepad);                    
                    values.put("PaymentBank", obj.PaymentBank);                    
                    values.put("PostingDate", obj.PostingDate);                    
                    values.put("ProductionDate", obj.ProductionDate);                    
                    values.put("ReasonCode", obj.ReasonCode);                    
                    values.put("DealRangeDays", obj.DealRangeDays);                    
                    values.put("GLAccNo", obj.GLAccNo);                    
                    values.put("Gltrace", obj.Gltrace);                    
                    values.put("TxNo", obj.TxNo);                    
                    values.put("GLSubAccNo", obj.GLSubAccNo);                    
                    values.put("Amount", obj.Amount);
                    values.put("VATAmount", obj.VATAmount);                    
                    values.put("VATRate", obj.VATRate);  
                    values.put("Balance", obj.Balance);                    
                    values.put("Discount", obj.Discount);                    
                    values.put("DiscVATRate", obj.DiscVATRate);                    
                    values.put("DiscVATAmount", obj.DiscVATAmount);
                    values.put("PaidAmount", obj.PaidAmount);
                    // A transaction row is identified by eight columns: CO, Account, TxTp, DocNo,
                    // DrCr, TxNo, Reference and AP. BRANCH is not among them. A change to any of
                    // these eight on the object makes the update miss the stored row and return
                    // false.
                    long db_record = database.update("DEBTxan", values, "CO='" + Utils.escapeSql(obj.CO) + "' AND Account='" + Utils.escapeSql(obj.Account) + "'  AND TxTp='" + Utils.escapeSql(obj.TxTp) + "' AND DocNo='" + Utils.escapeSql(obj.DocNo) + "' AND DrCr='" + Utils.escapeSql(obj.DrCr) + "' AND TxNo='" + Utils.escapeSql(obj.TxNo) + "'  AND Reference='" + Utils.escapeSql(obj.Reference) + "' AND AP='" + Utils.escapeSql(obj.AP) + "' ", null);
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBTxan failed", e);
            return false;
        }
    }
    // #### DEBTxan #### --------------------------------------------------------- end

/**
 * Data access for the account, debtor, creditor and VIP tables on one SQLiteDatabase. Every public
 * method reopens the handle first when needed. Every method catches and logs its own exceptions,
 * so callers never see one thrown.
 */


	/**
	 * Returns false for a null object, for an update that changed no rows, or after any exception.
	 */
	public boolean updatePOSVIPProgress(POSVIPProgress accObj) {
		try {

			// open() also runs when this thread already holds the database lock, not only when the
			// handle is missing or closed.
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				// Upsert: when checkPOSVIPProgress reports no existing row, the object is inserted
				// instead and the create result is returned.
				if (!checkPOSVIPProgress(accObj)) {
					return createPOSVIPProgress(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("Code", accObj.Code);
					values.put("SeqNo", accObj.SeqNo);
					values.put("Level", accObj.Level);
					values.put("MaxLevel", accObj.MaxLevel);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// CO and Code are written back with the same values they are matched on, so
					// the key of the row never changes. A result of 0 rows reports false even
					// though the check found a row.
					if (database.update("POSVIPProgress",
							values, "CO=? AND Code=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.Code) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			// fillInStackTrace replaces the recorded trace with the current one, so the logged
			// trace starts in this catch block.
			ex.fillInStackTrace();
			Log.e("accountDB", "updatePOSVIPProgress failed", ex);
			return false;
		}

	}

	public boolean updatePOSVIPProgressSub(POSVIPProgressSub accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkPOSVIPProgressSub(accObj)) {
					return createPOSVIPProgressSub(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("Code", accObj.Code);
					values.put("SubCode", accObj.SubCode);
					values.put("Level", accObj.Level);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// The key here is CO, Code and SubCode, one level finer than POSVIPProgress.
					if (database.update(
							"POSVIPProgressSub", values,
							"CO=? AND Code=? AND SubCode=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.Code),
									String.valueOf(accObj.SubCode) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updatePOSVIPProgressSub failed", ex);
			return false;
		}

	}

	public boolean updateVIPCategory(VIPCategory accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPCategory(accObj)) {
					return createVIPCategory(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("VIPCatCode", accObj.VIPCatCode);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// Matched on CO and VIPCatCode.
					if (database.update("VIPCategory", values,
							"CO=? AND VIPCatCode=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.VIPCatCode) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPCategory failed", ex);
			return false;
		}

	}

	public boolean updateVIPMember(VIPMember accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPMember(accObj)) {
					return createVIPMember(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("VIPNo", accObj.VIPNo);
					values.put("SourceBranch", accObj.SourceBranch);
					values.put("VIPCardNo", accObj.VIPCardNo);
					values.put("Name", accObj.Name);
					values.put("Title", accObj.Title);
					values.put("Address1", accObj.Address1);
					values.put("Address2", accObj.Address2);
					values.put("Address3", accObj.Address3);
					values.put("Address4", accObj.Address4);
					values.put("PostCode", accObj.PostCode);
					values.put("CellNo", accObj.CellNo);
					values.put("Telephone", accObj.Telephone);
					values.put("EMail", accObj.EMail);
					values.put("DateJoined", accObj.DateJoined);
					values.put("BirthDate", accObj.BirthDate);
					values.put("IDNo", accObj.IDNo);
					values.put("Gender", accObj.Gender);
					values.put("Status", accObj.Status);
					values.put("VIPCatCode", accObj.VIPCatCode);
					values.put("VIPPackCode", accObj.VIPPackCode);
					values.put("VIPGradeCode", accObj.VIPGradeCode);
					values.put("DEBAccount", accObj.DEBAccount);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);
					values.put("VendorCardNo", accObj.VendorCardNo);
					values.put("Area", accObj.Area);
					values.put("Suburb", accObj.Suburb);
					values.put("MemberPswd", accObj.MemberPswd);

					// Matched on CO and VIPNo only. Every other column, including MemberPswd, is
					// overwritten from the object as given.
					if (database.update("VIPMember", values,
							"CO=? AND VIPNo=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.VIPNo) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPMember failed", ex);
			return false;
		}

	}

	/**
	 * Insert-or-update for one VIP transaction. Returns false on null input, when no row matched,
	 * or on error.
	 */
	public boolean updateVIPTxan(VIPTxan accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPTxan(accObj)) {
					return createVIPTxan(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("VIPNo", accObj.VIPNo);
					values.put("TranDate", accObj.TranDate);
					values.put("TxTp", accObj.TxTp);
					values.put("Details", accObj.Details);
					values.put("DocNo", accObj.DocNo);
					values.put("Reference", accObj.Reference);
					values.put("DrCr", accObj.DrCr);
					values.put("Points", accObj.Points);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);
					values.put("SourceBranch", accObj.SourceBranch);
					values.put("OldTxan", accObj.OldTxan);

					// The row is matched on seven columns (CO, SourceBranch, VIPNo, TxTp, DocNo,
					// DrCr and Reference), not on VIPNo alone, so one member can own many
					// transactions. VIPNo goes through Integer.valueOf before it is bound, so the
					// argument is always the plain decimal form of an integer. If checkVIPTxan
					// found a row but none matches all seven values, nothing is updated and false
					// is returned.
					if (database.update(
							"VIPTxan",
							values,
							"CO=? AND SourceBranch=?  AND VIPNo=?  AND TxTp=?"
									+ " AND DocNo=?  AND  DrCr=? AND Reference=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.SourceBranch),
									String.valueOf(Integer.valueOf(accObj.VIPNo)),
									String.valueOf(accObj.TxTp),
									String.valueOf(accObj.DocNo),
									String.valueOf(accObj.DrCr),
									String.valueOf(accObj.Reference) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPTxan failed", ex);
			return false;
		}

	}

	/**
	 * Empties the whole table. Failures are only logged, because this method returns nothing.
	 */
	public void deleteCRDBalance() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDBalance", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDBalance failed", ex);

		}

	}

	public void deleteDEBBalance() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBBalance", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBBalance failed", ex);

		}

	}

	public void deleteDEBPreAuth() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBPreAuth", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBPreAuth failed", ex);

		}

	}

	public void deletePOSVIPProgress(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// RecId is an int, so only digits and a minus sign reach the clause. It is compared as
			// a quoted literal. No matching row is not an error.
			database.delete("POSVIPProgress", "RECID='"
					+ RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgress failed", ex);

		}

	}

	public void deleteVIPCategory(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPCategory", "RECID='" + RecId
					+ "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPCategory failed", ex);

		}

	}

	public void deleteVIPMember(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPMember", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPMember failed", ex);

		}

	}

	/**
	 * With no arguments this removes every POSVIPProgress row. The int overload removes a single
	 * RECID.
	 */
	public void deletePOSVIPProgress() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgress", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgress failed", ex);

		}

	}

	public void deleteVIPCategory() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPCategory", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPCategory failed", ex);

		}

	}

	public void deleteCRDMaster(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDMaster", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDMaster failed", ex);

		}

	}

	public void deleteDEBMaster(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMaster", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);

		}

	}

	public void deleteVIPMember() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPMember", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPMember failed", ex);

		}

	}

	public void deleteCRDContacts() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDContacts", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDContacts failed", ex);

		}

	}

	public void deleteCRDTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	public void deletePOSVIPProgressSub(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgressSub",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);

		}

	}

	public void deleteVIPTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	public void deleteCRDMaster() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDMaster", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDMaster failed", ex);

		}

	}

	public void deleteDEBMaster() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMaster", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);

		}

	}

	public void deleteDEBContact(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBContacts",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBContact failed", ex);

		}

	}

	public void deleteDEBMstAddresses(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAddresses",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAddresses failed", ex);

		}

	}

	public void deleteDEBMstAltReps(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAltReps",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAltReps failed", ex);

		}

	}

	public void deleteCRDTxan(String co, String branch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// String.valueOf turns a null co or branch into the text "null". Only rows holding
			// that text would match, so a null argument deletes nothing that is actually NULL.
			database.delete("CRDTxan",
					"CO=? AND BRANCH=? ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan(String co, String branch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Same company and branch scope as deleteCRDTxan(String, String), applied to DEBTxan.
			database.delete("DEBTxan",
					"CO=? AND BRANCH=?  ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	public void deletePOSVIPProgressSub() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgressSub", null,
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);

		}

	}

	/**
	 * Removes all VIP transactions across every company and branch.
	 */
	public void deleteVIPTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	public void deleteDEBMstAddresses() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAddresses", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAddresses failed", ex);

		}

	}

	public void deleteDEBMstAltReps() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAltReps", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAltReps failed", ex);

		}

	}

	public void deleteCRDTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	/**
	 * Clears every VIP transaction for one company and source branch, whatever its date or OldTxan
	 * flag.
	 */
	public void deleteVIPTxan(String co, String SourceBranch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", "CO=? AND SourceBranch=?  ",
					new String[] { String.valueOf(co), String.valueOf(SourceBranch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	/**
	 * Prunes stale VIP transactions for one company and branch. Rows for other branches are kept.
	 */
	public void deleteVIPTxan_OldTXAN(String co, String SourceBranch,
			Date OldDate) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Removes this company and branch's rows that are either flagged OldTxan='Y' or dated
			// before OldDate. The cutoff is formatted with GENESIS.dateFormat, quoted by
			// Utils.QuotedStr and put straight into the clause. SQL compares it with TranDate as
			// given, so the result follows calendar order only if that format matches how TranDate
			// is stored. Any exception while building the clause is caught, and then nothing is
			// deleted.
			database.delete("VIPTxan", "CO=? AND SourceBranch=? "
					+ "AND (OldTxan='Y' OR TranDate<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(OldDate))
					+ ") ",
					new String[] { String.valueOf(co), String.valueOf(SourceBranch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);

		}

	}

	/**
	 * Prunes stale CRD transactions for one company and branch.
	 */
	public void deleteCRDTxan_OldTXAN(String co, String branch, Date OldDate) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Same cutoff rule as for VIPTxan, except CRDTxan is scoped by BRANCH rather than
			// SourceBranch.
			database.delete("CRDTxan", "CO=? AND BRANCH=? "
					+ "AND (OldTxan='Y' OR TranDate<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(OldDate))
					+ ") ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan_OldTXAN failed", ex);

		}

	}
/**
 * Each method opens the database on demand, catches its own exceptions and returns a default value
 * instead of throwing.
 */


    //******************************************************** VIP TxAN ENGINE ********************************
    public void deleteDEBTxan_OldTXAN(String vCO ,String vBRANCH,Date vDateFrom) {
        try
        {
            // The database is reopened when it is missing, closed or locked by the calling thread.
            // Every method below repeats this check before its query.
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // This removes both rows flagged OldTxan='Y' and any row dated before vDateFrom. The
            // date is bound as text formatted by GENESIS.dateFormat.
            database.delete("DEBTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<?) ", new String[]{vCO, vBRANCH, GENESIS.dateFormat.format(vDateFrom)});
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "deleteDEBTxan_OldTXAN failed",e);}
    }
    public boolean checkPOSVIPProgress(String vCO ,String vCode) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND Code=?  ";
            // Only RECID is fetched, because this check needs nothing beyond whether a row exists.
            // False means either no match or a failed query, and the caller cannot tell which.
            try (Cursor cursor = database.query("POSVIPProgress", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkPOSVIPProgress failed",e);}
        return _ret;
    }
    public boolean checkVIPCategory(String vCO ,String vCode) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND VIPCatCode=?  ";
            try (Cursor cursor = database.query("VIPCategory", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkVIPCategory failed",e);}
        return _ret;
    }
    public boolean checkPOSVIPProgressSub(String vCO ,String vCode,  String vSub) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND Code=? AND SubCode=? ";
            try (Cursor cursor = database.query("POSVIPProgressSub", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode, vSub}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkPOSVIPProgressSub failed",e);}
        return _ret;
    }
    public boolean checkDEBPreAuth(String vCO ,String vBRANCH,String vAccount, String vAuthNo) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? "+
                    "AND BRANCH=? "+
                    "AND Account=? "+
                    "AND AUTHNO=?  ";
            // Returns true when at least one pre-auth row matches all four keys. It returns false
            // on no match or on any exception.
            try (Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vBRANCH, vAccount, vAuthNo}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkDEBPreAuth failed",e);}
        return _ret;
    }
    public DEBPreAuth getDEBPreAuth(String vCO ,String vBRANCH,String vAccount, String vAuthNo) {
        DEBPreAuth ret = null;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            StringBuilder cmdSQL = new StringBuilder();
            cmdSQL.append(" WHERE  T0.CO=?");
            cmdSQL.append(" AND T0.BRANCH=?");
            cmdSQL.append(" AND T0.Account=?");
            cmdSQL.append("   AND  (T0.AUTHNO=?").append(" )");
            String selectQuery = " SELECT T0.*  " +
                    " FROM DEBPreAuth T0  "+cmdSQL+" ORDER BY T0.AUTHNO ASC  ";
            // Only the first matching row is used. The result is null when nothing matches or the
            // query fails.
            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{vCO, vBRANCH, vAccount, vAuthNo})) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    ret = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }
            return ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "getDEBPreAuth failed",e);}
        return ret;
    }
    //******************************************************** VIP TxAN ENGINE ********************************
    public List<CRDMaster> getCRDMaster(String vCO)
    {
        List<CRDMaster> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            final String vSort="RECID";
            String selectQuery = "CO=? ";
            // A null column list returns all columns, in ascending RECID order. The list is empty
            // on no match or failure, never null.
            try (Cursor cursor = database.query("CRDMaster", null,
                    selectQuery, new String[]{vCO}, null, null, vSort+" ASC")) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDMaster hdrModel = cursorToCRDMaster(cursor);
                    _rows.add(hdrModel);
                    cursor.moveToNext();
                }
            }
            return _rows;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "getCRDMaster failed",e);}
        return _rows;
    }
    public boolean createVIPTxan(VIPTxan hdrModel)
    {
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // A null model skips the insert and returns false.
            if(hdrModel!=null)
            {
                ContentValues values = new ContentValues();
                values.put("CO", hdrModel.CO);
                values.put("VIPNo", hdrModel.VIPNo);
                values.put("TranDate", hdrModel.TranDate);
                values.put("TxTp", hdrModel.TxTp);
                values.put("Details", hdrModel.Details);
                values.put("DocNo", hdrModel.DocNo);
                values.put("Reference", hdrModel.Reference);
                values.put("DrCr", hdrModel.DrCr);
                values.put("Points", hdrModel.Points);
                values.put("DTODate", hdrModel.DTODate);
                values.put("DTOTime", hdrModel.DTOTime);
                values.put("DTOUser", hdrModel.DTOUser);
                values.put("DTOMacID", hdrModel.DTOMacID);
                values.put("SourceBranch", hdrModel.SourceBranch);
                values.put("OldTxan", hdrModel.OldTxan);
                long hdr= database.insert("VIPTxan", null, values);
                // insert() returns the new row id, or -1 on error, so only a positive id counts as
                // success.
                if(hdr>0) {
                    return true;
                }
            }
            
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "createVIPTxan failed",e);}
        return false;
    }
    public List<VIPTxan> searchVIPTxans_Doc(String vCO,String vBR,String vTxTp,String vDocNo,String vSearch,int vPageNum,int vPageSize)
    {
        List<VIPTxan> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // The public paging counters are overwritten on every call, so read them right after
            // it returns.
            TOTAL_PAGES=0;
            PAGE_NUM=vPageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder cmdSQL = new StringBuilder();
            cmdSQL.append(" FROM VIPTxan T0  ");

            StringBuilder cmdWhere = new StringBuilder();
            cmdWhere.append(" WHERE  T0.CO=?");
            cmdWhere.append("   AND  T0.SourceBranch=?");
            cmdWhere.append("   AND  T0.TxTp=?");
            cmdWhere.append("   AND  T0.DocNo=?").append("  ");
            String[] vArgs = new String[]{vCO, vBR, vTxTp, vDocNo};

            // vSearch must not be null. A null value throws, and the catch below turns that into
            // an empty list.
            if(!vSearch.isEmpty())
                cmdWhere.append(Utils.buildFuzzyKeywordBlock(vSearch, "T0.DocNo","T0.Reference","T0.Details"));

            StringBuilder _sql = new StringBuilder();
            _sql.append(" SELECT T0.* ").append(cmdSQL).append(cmdWhere).append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            // With vPageSize 0 or less there is no LIMIT and all matching rows are returned. In
            // that case TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if(vPageSize>0)
            {
                // The count uses the same FROM, WHERE and arguments as the page query, so the
                // totals describe exactly the rows being paged.
                String q = " SELECT COUNT(T0.RECID) AS 'TOT' ".concat(" ") + cmdSQL + cmdWhere;
                try (Cursor qry = database.rawQuery(q, vArgs)) {
                    qry.moveToFirst();
                    // Only the first row of the count is read. The loop exits right after it.
                    while (!qry.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(qry, "TOT");
                        break;
                    }
                }
                // For example, 45 records with page size 20 give ceil(2.25) = 3 pages. A page
                // number of 0 or less is reset to page 1 at offset 0.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / vPageSize);
                PAGE_POS=(PAGE_NUM-1)*vPageSize;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(vPageSize>0)
            {
                // LIMIT offset,count with offset (PAGE_NUM-1)*vPageSize
                _sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, vPageSize, _sql);
                _sql.append(",");
                _sql.append(vPageSize);
            }

            try (Cursor fetch = database.rawQuery(_sql.toString(), vArgs)) {
                fetch.moveToFirst();
                while (!fetch.isAfterLast()) {
                    _rows.add(cursorToVIPTxan(fetch));
                    fetch.moveToNext();
                }
            }

        }
        catch (Exception e) {Checks.logError("[searchCRDTxans_Doc]::","SQL LITE ER", e);}
        return _rows;
    }
    // Keeps the transactions of the last vDays days and folds all older ones into
    // one old credit and one old debit line per account, then rewrites CRDTxan for the branch.
    public void sumCRDTxans(String vCO, String vBRANCH, int vDays)
    {
        List<CRDTxan> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // The cutoff is today minus vDays. For example, vDays 30 keeps rows dated within the
            // last 30 days. TranDate is compared as text against this formatted value, so stored
            // dates must use the same GENESIS.dateFormat.
            Date vDateFrom = Utils.IncrementDay(new Date(), vDays * -1);
            DateFormat dateFormat = GENESIS.dateFormat;
            String vDate = dateFormat.format(vDateFrom);

            StringBuilder cmdSQL = new StringBuilder();
            // The three SELECTs are joined by UNION ALL, so they must list the same columns in the
            // same order. Result names come from the first SELECT, which is why the unnamed 'C'
            // and 'D' in the later branches still land in DRCR. A column added to one branch must
            // be added to all three.
            cmdSQL.append("   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0  ");
            cmdSQL.append(" WHERE  T0.[TranDate]>=?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" ");
            cmdSQL.append(" UNION ALL ");

            // Each account gets one summary row per side. It is dated at the cutoff itself, so it
            // falls on the kept side of the date test, and its amounts and ageing buckets are the
            // sums of the older rows.
            cmdSQL.append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],");
            cmdSQL.append("?");
            // DISCVATRATE is recomputed from the totals. For example, DISCOUNT 200 and
            // DISCVATAMOUNT 30 give 30/200*100 = 15. When the discount sum is 0, the largest
            // stored rate is used instead.
            cmdSQL.append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0 ");
            cmdSQL.append(" WHERE T0.[DRCR]='C'  AND T0.[TranDate]<?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT]");
            cmdSQL.append(" UNION ALL ");

            cmdSQL.append("SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],");
            cmdSQL.append("?");
            cmdSQL.append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0  ");
            cmdSQL.append(" WHERE T0.[DRCR]='D' AND  T0.[TranDate]<?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT] ");

            // The order follows the placeholders as they appear in the SQL. In each summary branch
            // the TRANDATE select placeholder comes before the WHERE TranDate<? one, so vDate
            // appears twice. That gives 3 + 4 + 4 = 11 arguments, and reordering them binds the
            // wrong values.
            String[] vArgs = new String[]{
                    vDate, vCO, vBRANCH,
                    vDate, vDate, vCO, vBRANCH,
                    vDate, vDate, vCO, vBRANCH};
            try (Cursor cursor = database.rawQuery(cmdSQL.toString(), vArgs)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String vLine = Utils.getCursorString(cursor, "LINE");
                    CRDTxan hdrModel = cursorToCRDTxan(cursor);
                    // OldTxan is set from LINE, not from the stored column. Rows kept by the first
                    // branch always become "N", and the summary rows become "Y".
                    hdrModel.OldTxan = vLine.isEmpty() ? "N" : "Y";
                    _rows.add(hdrModel);
                    cursor.moveToNext();
                }
            }
            // Every row is read into memory before the branch's CRDTxan rows are deleted and
            // rewritten. An empty result leaves the table untouched.
            if (!_rows.isEmpty()) {
                deleteCRDTxan(vCO, vBRANCH);
                createCRDTxan(_rows);
            }
        }
        catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }
    
    /**
     * Collapses the DEBTxan rows of one company and branch. Rows dated on or after the cutoff stay
     * as they are. Older rows become one credit total and one debit total per account and debtor
     * type.
     */
    public void sumDEBTxans(String co, String br, int dt) {
        
        List<DEBTxan> txans = new ArrayList<>();
        try {
            // Opens a handle when there is none, it is closed, or this thread already holds the
            // database lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            
            // The cutoff is dt days before now. For example, dt = 30 keeps the last 30 days line
            // by line. dt = 0 gives today, and a negative dt moves the cutoff into the future.
            Date dtFlt = Utils.IncrementDay(new Date(), -1 * dt);
            
            // Recent transactions are kept as they are
            String SQL = "  SELECT '' AS [LINE]," +
                    "'N' AS [OldTxan]," + 
                    "T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE]," + 
                    "T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT]," + 
                    "T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            // ">=" here and "<" in the older parts split on the same cutoff, so each row lands in
            // exactly one part. The cutoff is passed as a quoted formatted string, so the split
            // only follows date order if GENESIS.dateFormat sorts the same way as the dates it
            // writes. CASH rows are excluded from every part, so none of them are in the rebuilt
            // list.
            SQL += " WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";

            // Older credits are summed into one line per account
            SQL += " ";
            // UNION ALL takes its column names from the first SELECT. Every part must therefore
            // list the same columns in the same order, and the aliases in the later parts rename
            // nothing.
            SQL += " UNION ALL ";
            // Each old credit group becomes one row dated at the cutoff itself. A rerun with the
            // same cutoff then reads that row through the ">=" part and keeps it, rather than
            // summing it again. VATRATE is the group's VAT over its amount, so 150.00 VAT on
            // 1000.00 gives 15. A zero amount total would divide by zero, so such groups take the
            // highest rate in the group instead.
            SQL += " SELECT 'CREDIT' AS [LINE]," +
                    "'Y' AS [OldTxan]," +
                    "0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO]," + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT]," +
                    "'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"+
                    "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN " +
                    "SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100" +
                    " ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE]," +
                    "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT]," +
                    "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT]," +
                    "'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            SQL += " WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH' " +
                    " AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";
            // Grouping gives one summary row per account and debtor type. SUBACCOUNT and
            // SOURCEBRANCH are blanked so they cannot split a group. AP, DTODATE and DTOTIME are
            // separate MAX values, so the date and the time may come from different rows.
            SQL += " GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ";

            // Older debits are summed into one line per account
            SQL += " ";
            SQL += " UNION ALL ";
            // Mirrors the credit part with DRCR 'D'. When a column is added, add it to all three
            // column lists in the same place.
            SQL += " SELECT 'DEBIT' AS [LINE]," +
                    "'Y' AS [OldTxan]," +
                    "0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO]," + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT]," +
                    "'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"+
                    "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN " +
                    "SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100" +
                    " ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE]," +
                    "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT]," +
                    "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT]," +
                    "'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            SQL += " WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH'" +
                    " AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";
            SQL += " GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ";

            SQL += "  ";
            Cursor c = database.rawQuery(SQL, null);
            try {
                // On an empty result the cursor is already after the last row, so the loop does
                // not run.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    String line = Utils.getCursorString(c, "LINE");
                    DEBTxan tran = cursorToDEBTxan(c);
                    // The LINE marker decides the flag, not the stored OldTxan. An empty marker
                    // from the recent part gives "N", and 'CREDIT' or 'DEBIT' gives "Y".
                    tran.OldTxan = line.isEmpty() ? "N" : "Y";
                    txans.add(tran);
                    c.moveToNext();
                }
                // Make sure to close the cursor
            } finally {
                c.close();
            }

            // Replace the branch's transactions with the summarised ones
            if (!txans.isEmpty()) {
                deleteDEBTxan(co, br);
                createDEBTxan(txans);
            }

        } catch (Throwable e) {
            // Any failure, including one in the delete or the inserts, is only logged, and the
            // caller gets no signal.
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + Objects.requireNonNull(e.getMessage()));
            e.fillInStackTrace();
        }

    }

    /**
     * Inserts one DEBTxan row. A null argument returns false without writing anything. RECID is
     * never put, so rows rewritten by sumDEBTxans do not keep the RECID they were read with.
     */
    public boolean createDEBTxan(DEBTxan deb_Txan) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            boolean result = false;
            if (deb_Txan != null) {

                ContentValues values = new ContentValues();

                values.put("OldTxan",deb_Txan.OldTxan);
                values.put("CO",deb_Txan.CO);
                values.put("BRANCH",deb_Txan.Branch);
                values.put("Account",deb_Txan.Account);
                values.put("DebtorType",deb_Txan.DebtorType);
                values.put("DTODate",deb_Txan.DTODate);
                values.put("DTOTime",deb_Txan.DTOTime);
                values.put("DTOUser",deb_Txan.DTOUser);
                values.put("DTOMacID",deb_Txan.DTOMacID);
                values.put("AP",deb_Txan.AP);
                values.put("DCurr",deb_Txan.DCurr);
                values.put("D030",deb_Txan.D030);
                values.put("D060",deb_Txan.D060);
                values.put("D090",deb_Txan.D090);
                values.put("D120",deb_Txan.D120);
                values.put("D150",deb_Txan.D150);
                values.put("D180",deb_Txan.D180);
                values.put("DOver",deb_Txan.DOver);
                values.put("SubAccount",deb_Txan.SubAccount);
                values.put("SourceBranch",deb_Txan.SourceBranch);
                values.put("TranDate",deb_Txan.TranDate);
                values.put("DocType",deb_Txan.DocType);
                values.put("DocNo",deb_Txan.DocNo);
                values.put("Reference",deb_Txan.Reference);
                values.put("TxTp",deb_Txan.TxTp);
                values.put("Details",deb_Txan.Details);
                values.put("DrCr",deb_Txan.DrCr);
                values.put("VATCode",deb_Txan.VATCode);
                values.put("BaseDocType",deb_Txan.BaseDocType);
                values.put("BaseDocNo",deb_Txan.BaseDocNo);
                values.put("BaseDocDate",deb_Txan.BaseDocDate);
                values.put("TermCode",deb_Txan.TermCode);
                values.put("PaymentDue",deb_Txan.PaymentDue);
                values.put("PaymentMethod",deb_Txan.PaymentMethod);
                values.put("PaymentRef",deb_Txan.PaymentRef);
                values.put("PaymentStatus",deb_Txan.PaymentStatus);
                values.put("Previouspost",deb_Txan.Previouspost);
                values.put("TargetdocType",deb_Txan.TargetdocType);
                values.put("TargetDocNo",deb_Txan.TargetDocNo);
                values.put("PaymentDate",deb_Txan.PaymentDate);
                values.put("Notepad",deb_Txan.Notepad);
                values.put("PaymentBank",deb_Txan.PaymentBank);
                values.put("PostingDate",deb_Txan.PostingDate);
                values.put("ProductionDate",deb_Txan.ProductionDate);
                values.put("ReasonCode",deb_Txan.ReasonCode);
                values.put("DealRangeDays",deb_Txan.DealRangeDays);
                values.put("GLAccNo",deb_Txan.GLAccNo);
                values.put("Gltrace",deb_Txan.Gltrace);
                values.put("TxNo",deb_Txan.TxNo);
                values.put("GLSubAccNo",deb_Txan.GLSubAccNo);
                values.put("Amount",deb_Txan.Amount);
                values.put("VATAmount",deb_Txan.VATAmount);
                values.put("VATRate",deb_Txan.VATRate);
                values.put("Balance",deb_Txan.Balance);
                values.put("Discount",deb_Txan.Discount);
                values.put("DiscVATRate",deb_Txan.DiscVATRate);
                values.put("DiscVATAmount",deb_Txan.DiscVATAmount);
                values.put("PaidAmount",deb_Txan.PaidAmount);

                // insert reports failure as -1 rather than throwing, and the "> 0" check turns
                // that into false.
                result = database.insert("DEBTxan", null, values) > 0;

            }
            return result;
        } catch ( Exception e) {

            // Exceptions are logged and reported as false, so callers must check the result.
            e.fillInStackTrace();
            Log.e("accountDB", "createDEBTxan failed", e);
            return false;
        }
    }

    /**
     * Inserts one CRDTxan row on the same terms as createDEBTxan. A null argument gives false, and
     * RECID is not written.
     */
    public boolean createCRDTxan(CRDTxan crd_txan) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            boolean result = false;
            if (crd_txan != null) {

                ContentValues values = new ContentValues();

                values.put("OldTxan", crd_txan.OldTxan);
                values.put("CO", crd_txan.CO);
                values.put("BRANCH", crd_txan.Branch);
                values.put("Account", crd_txan.Account);
                values.put("RebateCode", crd_txan.RebateCode);
                values.put("DTODate", crd_txan.DTODate);
                values.put("DTOTime", crd_txan.DTOTime);
                values.put("DTOUser", crd_txan.DTOUser);
                values.put("DTOMacID", crd_txan.DTOMacID);
                values.put("AP", crd_txan.AP);
                values.put("DCurr", crd_txan.DCurr);
                values.put("D030", crd_txan.D030);
                values.put("D060", crd_txan.D060);
                values.put("D090", crd_txan.D090);
                values.put("D120", crd_txan.D120);
                values.put("D150", crd_txan.D150);
                values.put("D180", crd_txan.D180);
                values.put("DOver", crd_txan.DOver);
                values.put("SubAccount", crd_txan.SubAccount);
                values.put("SourceBranch", crd_txan.SourceBranch);
                values.put("TranDate", crd_txan.TranDate);
                values.put("DocType", crd_txan.DocType);
                values.put("DocNo", crd_txan.DocNo);
                values.put("Reference", crd_txan.Reference);
                values.put("TxTp", crd_txan.TxTp);
                values.put("Details", crd_txan.Details);
                values.put("DrCr", crd_txan.DrCr);
                values.put("VATCode", crd_txan.VATCode);
                values.put("BaseDocType", crd_txan.BaseDocType);
                values.put("BaseDocNo", crd_txan.BaseDocNo);
                values.put("BaseDocDate", crd_txan.BaseDocDate);
                values.put("TermCode", crd_txan.TermCode);
                values.put("PaymentDue", crd_txan.PaymentDue);
                values.put("PaymentMethod", crd_txan.PaymentMethod);
                values.put("PaymentRef", crd_txan.PaymentRef);
                values.put("PaymentStatus", crd_txan.PaymentStatus);
                values.put("Previouspost", crd_txan.Previouspost);
                values.put("TargetdocType", crd_txan.TargetdocType);
                values.put("TargetDocNo", crd_txan.TargetDocNo);
                values.put("PaymentDate", crd_txan.PaymentDate);
                values.put("Notepad", crd_txan.Notepad);
                values.put("PaymentBank", crd_txan.PaymentBank);
                values.put("PostingDate", crd_txan.PostingDate);
                values.put("ProductionDate", crd_txan.ProductionDate);
                values.put("ReasonCode", crd_txan.ReasonCode);
                values.put("AllocNo", crd_txan.AllocNo);
                values.put("RebateNo", crd_txan.RebateNo);
                values.put("Gltrace", crd_txan.Gltrace);
                values.put("TxNo", crd_txan.TxNo);
                values.put("RebatePerc", crd_txan.RebatePerc);
                values.put("Amount", crd_txan.Amount);
                values.put("VATAmount", crd_txan.VATAmount);
                values.put("VATRate", crd_txan.VATRate);
                values.put("Balance", crd_txan.Balance);
                values.put("Discount", crd_txan.Discount);
                values.put("DiscVATRate", crd_txan.DiscVATRate);
                values.put("DiscVATAmount", crd_txan.DiscVATAmount);
                values.put("PAIDAMOUNT", crd_txan.PAIDAMOUNT);
                values.put("GRVDATE", crd_txan.GRVDATE);
                values.put("GRVNO", crd_txan.GRVNO);

                // A failed insert returns -1, which becomes false here.
                result = database.insert("CRDTxan", null, values) > 0;

            }
            return result;
        } catch (Exception e) {

            e.fillInStackTrace();
            Log.e("accountDB", "createCRDTxan failed", e);
            return false;
        }
    }


}
