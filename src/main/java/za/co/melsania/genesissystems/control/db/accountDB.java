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
     * null, and context also stays null if the helper constructor threw.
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

}
