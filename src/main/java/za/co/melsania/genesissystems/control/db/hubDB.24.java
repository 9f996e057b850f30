package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.TemplateStore;

/**
 * Table-level helper over one SQLiteDatabase field. Every method catches its own exceptions and
 * logs them under "SQLDB" instead of throwing, so callers see a failure only through a false
 * return or not at all.
 */
public class hubDB {

    private SQLiteDatabase database;


    public boolean createTemplateStore(TemplateStore mStore) {
        boolean makeSuccessful = false;
        try {
            // The database is reopened when there is no handle, when it is closed, or when the
            // current thread holds its lock. Every other method repeats this same check before
            // touching the database.
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String nullColumnHack = null;

            // A null store inserts nothing and the method returns false.
            if (mStore != null) {
                ContentValues values = new ContentValues();
                values.put("CO", mStore.CO);
                values.put("CODE", mStore.Code);
                values.put("NAME", mStore.Name);
                values.put("LINENO", mStore.LINENO);
                values.put("ImportStock", mStore.ImportStock);
                values.put("MaxStock", mStore.MaxStock);
                values.put("MaxUsers", mStore.MaxUsers);
                values.put("MaxDebtors", mStore.MaxDebtors);
                values.put("MaxCreditors", mStore.MaxCreditors);
                values.put("OwnerUsergroup", mStore.OwnerUsergroup);
                values.put("EditTenderTypes", mStore.EditTenderTypes);
                values.put("AllowCash", mStore.AllowCash);
                values.put("AllowCreditCard", mStore.AllowCreditCard);
                values.put("AllowVoucher", mStore.AllowVoucher);
                values.put("AllowTender1", mStore.AllowTender1);
                values.put("AllowTender2", mStore.AllowTender2);
                values.put("AllowTender3", mStore.AllowTender3);
                values.put("AllowTender4", mStore.AllowTender4);
                values.put("Tender1Type", mStore.Tender1Type);
                values.put("Tender2Type", mStore.Tender2Type);
                values.put("Tender3Type", mStore.Tender3Type);
                values.put("Tender4Type", mStore.Tender4Type);
                // Each row is stamped with the time of insertion, formatted by GENESIS.DTO.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long id = database.insert("TemplateStores", nullColumnHack,
                        values);
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
                // success.
                if (id > 0) {
                    makeSuccessful = true;
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return makeSuccessful;
    }


    public void deleteAPILogs(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("APILogs", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAPILogs_InDays(int pInterval) {

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            // The interval is negated before the call, so a value of 30 is passed as -30 to get a
            // cutoff 30 days before now.
            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                String mLogDTO = GENESIS.DTO.format(mDate);
                // DTO is compared as text. The cutoff only matches time order if GENESIS.DTO
                // writes fixed-width fields with the largest unit first.
                database.delete("APILogs", "DTO<" + Utils.QuotedStr(mLogDTO), null);
            }

        } catch (Exception e) {
            // If the exception has no message, requireNonNull throws NullPointerException from
            // inside this handler. That exception reaches the caller and neither log line runs.
            String message = e.getMessage();
            Objects.requireNonNull(message);
            Log.e("SQL LITE ER", "[deleteAPILogs_InDays]::" + message);
            Log.e("SQLDB", e.getMessage());
        }

    }

    public boolean deleteAPPDevice(String CO, String BRANCH, String TOKEN) {
        boolean true_or_false = false;

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // String.valueOf turns a null argument into the text "null". Such a call matches only
            // rows holding that literal text.
            database.delete("vcAPPDevice", "CO=?"
                    + " AND " + "BRANCH=?" + " AND "
                    + "TOKEN=? ", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TOKEN)});
            // True means no exception was thrown, even when no row matched. The count returned by
            // delete is ignored.
            true_or_false = true;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return true_or_false;

    }

    public boolean deleteAdsDisplay(String pCO, String pBranch, String pAccount,
                                    String pURL) {
        boolean makeSuccessful = false;

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            database.delete("AdsDisplay", "CO=?"
                    + " AND " + "BRANCH" + "=?" + " AND "
                    + "ACCOUNT" + "=?" + " AND " + "URL" + "=?",
                    new String[]{String.valueOf(pCO), String.valueOf(pBranch), String.valueOf(pAccount),
                            String.valueOf(pURL)});
            // Success here only means the delete ran; zero matched rows still returns true.
            makeSuccessful = true;

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return makeSuccessful;
    }

    public void deleteAppLogs(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("AppLogs", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppLogs_InDays(int pInterval) {

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                String mLogDTO = GENESIS.DTO.format(mDate);
                // AppLogs is filtered on CREATED_DTO, not DTO as APILogs is. It uses the same
                // GENESIS.DTO cutoff format.
                database.delete("AppLogs", "CREATED_DTO<" + Utils.QuotedStr(mLogDTO), null);
            }

        } catch (Exception e) {
            String message = e.getMessage();
            Objects.requireNonNull(message);
            Log.e("SQL LITE ER", "[deleteAppLogs_InDays]::" + message);
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppMaster(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("vcAppMaster", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppNote(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("AppVersionNotes", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppNotifications(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("AppNotifications", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppNotifications_InDays(int pInterval) {

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                // This cutoff uses GENESIS.dateFormat rather than GENESIS.DTO, so SEEN_DTODATE
                // must be stored in that format for the text comparison to hold.
                String mLogDTO = GENESIS.dateFormat.format(mDate);
                // Only notifications marked seen are purged. Unseen ones stay regardless of age.
                database.delete("AppNotifications", "SEEN='Y' AND SEEN_DTODATE<" + Utils.QuotedStr(mLogDTO), null);
            }

        } catch (Exception e) {
            String message = e.getMessage();
            Objects.requireNonNull(message);
            Log.e("SQL LITE ER", "[deleteAppNotifications_InDays]::" + message);
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppProfile(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("APPProfiles", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    /**
     * Deletes every AppTrigger row whose STATUS is one of the given values. An empty array builds
     * no list and deletes nothing.
     */
    public void deleteAppTrigger(final String[] Statuses) {
        try {
            StringBuilder status = new StringBuilder();

            for (String i : Statuses) {
                if (status.length() > 0) {
                    status.append(",");
                }
                // Each status is wrapped by Utils.QuotedStr before being joined into the IN list,
                // e.g. {"1","2"} becomes IN ('1','2') if it adds single quotes.
                status.append(Utils.QuotedStr(i));
            }

            if (status.length() > 0) {
                // This goes through getDb() rather than the open check the other methods use.
                SQLiteDatabase mDB = getDb();
                mDB.delete("AppTrigger", "STATUS IN (" + status + ")", null);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppTriggerOldSuccess(int pInterval) {
        try {

            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                String mLogDate = GENESIS.dateFormat.format(mDate);

                SQLiteDatabase mDB = getDb();
                // Only STATUS '9' rows older than the cutoff are removed; rows with any other
                // status are kept whatever their age.
                mDB.delete("AppTrigger", "STATUS='9' AND RES_DATE<" + Utils.QuotedStr(mLogDate), null);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppUser(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("vcAppUsers", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppUserAuth(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("vcAppUserAuth", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteAppUserAuthServer(int pRecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // This matches on ServerRecID, the server-side id, while deleteAppUserAuth matches on
            // the local RECID.
            database.delete("vcAppUserAuth", "ServerRecID=" + "'" + pRecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    /**
     * For each USERNAME that appears more than once in vcAppUsers, every row except the one with
     * the highest RECID is deleted.
     */
    public void deleteAppUser_Duplicates() {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            StringBuilder mSQL = new StringBuilder();
            Cursor cursor;
            List<String> mSQLUpdates = new ArrayList<>();

            // The query returns one row per duplicated user name, with LAST_ID as its largest
            // RECID.
            cursor = database
                    .rawQuery(
                            " SELECT T0.USERNAME ,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM vcAppUsers T0   GROUP BY T0.USERNAME   HAVING COUNT(1)>1 ",
                            null);

            try {

                // Keep only the newest row of each duplicated user name
                cursor.moveToFirst();
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                while (!cursor.isAfterLast()) {
                    String mUserName = Utils.getCursorString(cursor, "USERNAME");
                    int mLastReID = Utils.getCursorINT(cursor, "LAST_ID");

                    // Single quotes in the user name are doubled so the name stays one SQL string
                    // literal. A null name becomes the text "null".
                    mSQL.append("DELETE FROM vcAppUsers WHERE USERNAME='").append(String.valueOf(mUserName).replace("'", "''")).append("' AND  RECID<>'").append(mLastReID).append("'; ");
                    mSQLUpdates.add(mSQL.toString());
                    // The builder is emptied after each statement, so every list entry holds
                    // exactly one DELETE.
                    mSQL.setLength(0);
                    cursor.moveToNext();

                }

            } finally {
                cursor.close();
            }

            if (!mSQL.toString().isEmpty()) {

                mSQLUpdates.add(mSQL.toString());
                mSQL.setLength(0);

            }



            // All deletes run in one transaction. A statement that fails is logged and skipped,
            // and the transaction is still marked successful, so the remaining deletes are
            // committed.
            database.beginTransaction();
            try {
                for (String mInsertSql : mSQLUpdates) {
                    try {
                        database.execSQL(mInsertSql);
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        Log.e("hubDB", "deleteAppUser_Duplicates failed", e);
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                // endTransaction must run even if a statement throws something other than
                // SQLException; otherwise the transaction stays open on this connection.
                if (database != null) {
                    database.endTransaction();
                }
            }


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    /**
     * Same clean-up as deleteAppUser_Duplicates, grouped by ServerRecID instead of USERNAME. The
     * highest RECID in each group is kept.
     */
    public void deleteAppUser_DuplicatesIDs() {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            StringBuilder mSQL = new StringBuilder();
            Cursor cursor;
            List<String> mSQLUpdates = new ArrayList<>();

            cursor = database
                    .rawQuery(
                            " SELECT T0.ServerRecID ,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM vcAppUsers T0   GROUP BY T0.ServerRecID   HAVING COUNT(1)>1 ",
                            null);

            try {

                // Keep only the newest row of each duplicated server id
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    long pServerRecID = Utils.getCursorLONG(cursor, "ServerRecID");
                    int mLastReID = Utils.getCursorINT(cursor, "LAST_ID");
                    // Groups whose server id reads as 0 or below are left alone, so local rows
                    // that share that value are not collapsed into one.
                    if (pServerRecID > 0) {
                        mSQL.append("DELETE FROM vcAppUsers WHERE ServerRecID='").append(pServerRecID).append("' AND  RECID<>'").append(mLastReID).append("'; ");
                        mSQLUpdates.add(mSQL.toString());
                        mSQL.setLength(0);
                    }
                    cursor.moveToNext();

                }

            } finally {
                cursor.close();
            }

            if (!mSQL.toString().isEmpty()) {

                mSQLUpdates.add(mSQL.toString());
                mSQL.setLength(0);

            }


            database.beginTransaction();
            try {
                for (String mInsertSql : mSQLUpdates) {
                    try {
                        database.execSQL(mInsertSql);
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        Log.e("hubDB", "deleteAppUser_DuplicatesIDs failed", e);
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public boolean deleteAutoReport(String pCO, String pBranch,
                                    String pReportType, String pOccur) {
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            // Binding order matters: the third argument fills REPORT_CODE and the fourth fills
            // REPORT_TYPE.
            database.delete("AutoReport", "CO=?"
                    + " AND " + "BRANCH" + "=?" + " AND "
                    + "REPORT_CODE" + "=?" + " AND "
                    + " REPORT_TYPE" + "=?",
                    new String[]{String.valueOf(pCO), String.valueOf(pBranch), String.valueOf(pReportType),
                            String.valueOf(pOccur)});
            blnSuccess = true;

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return blnSuccess;

    }

    public void deleteBiometricUser(int pID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("vcBiometricUsers", "RECID=" + "'" + pID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueLabelManufacturer(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("BlueLabelManufacturer", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueLabelType(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("BlueLabelTransType", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueLabelVoucher(int RecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("BlueLabelVoucher", "RECID=" + "'" + RecID + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueMeterStock(String pCO, String pBRANCH, String pTRANSTP,
                                     String pDOCNO) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // All four keys must match for a row to be deleted. A null key binds as the text
            // "null".
            database.delete("BlueLabelMeter", " CO= ? "
                    + " AND BRANCH= ? AND TXTP= "
                    + "? " + " AND DOCNO= ? ",
                    new String[]{String.valueOf(pCO), String.valueOf(pBRANCH), String.valueOf(pTRANSTP),
                            String.valueOf(pDOCNO)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueMeterStock_Ref(int pRef) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // TransRef is compared against the reference as a quoted string.
            database.delete("BlueLabelMeter", "TransRef='" + pRef + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueStock(String pCO, String pBRANCH, String pTRANSTP,
                                String pDOCNO) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("BlueLabelStock", " CO= ? "
                    + " AND BRANCH= ? AND TXTP= "
                    + "? " + " AND DOCNO= ? ",
                    new String[]{String.valueOf(pCO), String.valueOf(pBRANCH), String.valueOf(pTRANSTP),
                            String.valueOf(pDOCNO)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteBlueStock_Ref(int pRef) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // This deletes from BlueLabelMeter by TransRef, the same statement as
            // deleteBlueMeterStock_Ref.
            database.delete("BlueLabelMeter", "TransRef='" + pRef + "'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteDisplayDeckDisplay(int pRecID) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("DisplayDeckDisplay", "RECID=" + "'"
                    + pRecID + "' ", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteFLTVehicles(String pCO, String pRegNo) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            database.delete("FLTVehicles", "CO=? AND "
                    + "RegisterNo" + "=?",
                    new String[]{String.valueOf(pCO), String.valueOf(pRegNo)});

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    /**
     * Same status-list delete as deleteAppTrigger, applied to MailTrigger and using the open check
     * instead of getDb().
     */
    public void deleteMailTrigger(final String[] Statuses) {
        try {

            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            StringBuilder status = new StringBuilder();

            for (String i : Statuses) {
                if (status.length() > 0) {
                    status.append(",");
                }
                status.append(Utils.QuotedStr(i));
            }

            if (status.length() > 0) {
                database.delete("MailTrigger", "STATUS IN (" + status + ")", null);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteMailTriggerOldSuccess(int pInterval) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                String mLogDate = GENESIS.dateFormat.format(mDate);
                // Only STATUS '9' mail triggers whose RES_DATE falls before the cutoff are
                // removed.
                database.delete("MailTrigger", "STATUS='9' AND RES_DATE<" + Utils.QuotedStr(mLogDate), null);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    public void deleteMailTrigger_inDays(int pInterval) {
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            Date mDate = Utils.IncrementDay(new Date(), (pInterval * -1));
            if (mDate != null) {
                String mLogDate = GENESIS.dateFormat.format(mDate);
                // Unlike deleteMailTriggerOldSuccess, this removes every mail trigger requested
                // before the cutoff, whatever its status.
                database.delete("MailTrigger", "REQ_DATE<" + Utils.QuotedStr(mLogDate), null);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }


    public boolean deleteNewsArticle(String Code) {
        boolean makeSuccessful = false;
        try {
            if (database == null || !database.isOpen()
                    || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // The code is bound as a parameter. True is returned whenever no exception occurs,
            // even if no article matched.
            database.delete("NewsArticles", "CODE=? ", new String[]{String.valueOf(Code)});
            makeSuccessful = true;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return makeSuccessful;
    }


}
