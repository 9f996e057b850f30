package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Reads and writes the DEB, CRD and VIP tables through one SQLiteDatabase. Most methods log a
 * failure and return a default (false, 0 or nothing) rather than throwing. Only the boolean
 * writers let a caller tell a failure from an empty result.
 */
public class accountDB {
    private SQLiteDatabase database;


	//* IMPORTED CREATES
    public void createDEBTxan(List<DEBTxan> imports) {
        // Check the database is available
        SQLiteDatabase db = this.database;
        if (db == null|| !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
        SQLiteDatabase db = this.database;
        if (db == null|| !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
        // null database, goes to Checks.w and 0 is returned, the same as for an account with no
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
            Checks.w("[dbal_Calc_Balance_By_Period]::", "SQL LITE ER", ex);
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
            Checks.w("[dbal_Calc_CRDBalance_By_Period]::", "SQL LITE ER", ex);
        }

        return TotBalance;
    }

    // ---------------------------------  DELETES

    public void deleteCRDBalance(int intFileRecID) {
        // Check the database is available
        try {
            // Removes the single CRDBalance row with this RECID. No match deletes nothing and is
            // not reported.
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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

            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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

            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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

            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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

            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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
            SQLiteDatabase db = this.database;
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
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



}
