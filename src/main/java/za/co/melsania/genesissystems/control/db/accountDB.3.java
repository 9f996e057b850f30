package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import unnamed.ResultUtils;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPMemberSum;
import za.co.melsania.genesissystems.model.VIPTxan;

// Database singleton: maps cursor rows to model objects, runs raw SQL
// and calculates debtor and creditor balances.
public class accountDB {

    /**
     * Created lazily by getInstance under the class lock and shared by all callers.
     */
    private static accountDB instance = null;
    /**
     * Opened lazily; getDb and the balance methods reopen it when it is null or closed.
     */
    private SQLiteDatabase database;
	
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
        if (instance == null) {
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

}
