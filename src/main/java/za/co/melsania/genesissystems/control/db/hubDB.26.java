package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResultUtils;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class hubDB {


    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    /**
     * All seven columns must match. String.valueOf turns a null argument into the text "null", so
     * it never matches an SQL NULL.
     */
    public boolean deleteSYSDIARY(String co, String branch, String username, String account, String title, String entry_date, String due_date) {
        try {

            // open() is called again when the handle is null, closed, or already locked by the
            // current thread, before the statement runs.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("CO=?");
            where.append(" AND BRANCH=?");
            where.append(" AND USERCODE=?");
            where.append(" AND " + " ACCOUNT=?");
            where.append(" AND " + " TITLE=?");
            where.append(" AND " + " ENTRYDATE=?");
            where.append(" AND " + " DUEDATE=?");

            String[] whereArgs = new String[]{
                    String.valueOf(co),
                    String.valueOf(branch),
                    String.valueOf(username),
                    String.valueOf(account),
                    String.valueOf(title),
                    String.valueOf(entry_date),
                    String.valueOf(due_date)
            };

            // The deleted-row count is ignored. True means no exception occurred, not that a row
            // was removed.
            database.delete("SYSDIARY", where.toString(), whereArgs);
            return true;


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
            return false;

        }
    }

    /**
     * Returns nothing. A failure is only logged, so callers cannot tell whether the row went.
     */
    public void deleteSvrTrig(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SvrTrig", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSysAudit(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysAudit", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    /**
     * Returns false only when an exception is thrown. Deleting no rows still returns true.
     */
    public boolean deleteSysCardDevice(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysCardDevices", where.toString(), null);
            return true;
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    public void deleteSysModule(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysModule", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSysParams_Duplicates(String co) {
        try {


            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder sql = new StringBuilder();
            // Deletes every row of a (CO, BRANCH, MODCODE, PARAMNO) group except the one whose
            // RECID matches the bound LAST_ID, so RECID "<>?" is what spares the kept row.
            String del = "DELETE FROM SysParam WHERE " + "CO" + "=?" + " AND " + "BRANCH" + "=?"
                    + " AND " + " MODCODE" + "=?" + " AND " + " PARAMNO" + "=?" + " AND " + " RECID" + "<>?";

            // Groups are collected first and the cursor is closed before any delete runs, so the
            // result set is never read while its table is being changed.
            List<String[]> sql_arr = new ArrayList<>();

            String wh = " WHERE  T0." + "CO" + "=?" + "  ";

            sql.append(" SELECT " + "T0." + "CO" + " ," + "T0." + "BRANCH" + "," + "T0." + "MODCODE" + "," + "T0." + "PARAMNO" + ", ");
            // LAST_ID is the highest RECID per group. For example, rows with RECID 4, 9 and 12
            // give TOT=3 and LAST_ID=12, so rows 4 and 9 are deleted.
            sql.append(" COUNT(1) AS [TOT]," + "MAX(" + "T0.[" + "RECID" + "]" + ")" + " AS [LAST_ID]   ");
            sql.append(" FROM " + "SysParam" + " T0  ");
            sql.append(wh);
            sql.append(" GROUP BY " + "T0." + "CO" + " ," + "T0." + "BRANCH" + "," + "T0." + "MODCODE" + "," + "T0." + "PARAMNO");
            sql.append("   HAVING " + "COUNT(1)" + ">1 ");

            Cursor cursor = this.database.rawQuery(sql.toString(), new String[]{String.valueOf(co)});

            try {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    String branch = Utils.getCursorString(cursor, "BRANCH");
                    String modcode = Utils.getCursorString(cursor, "MODCODE");
                    int param_no = Utils.getCursorINT(cursor, "PARAMNO");
                    int recid = Utils.getCursorINT(cursor, "LAST_ID");


                    // Keep only the latest record of each duplicate group.
                    sql_arr.add(new String[]{
                            String.valueOf(co),
                            String.valueOf(branch),
                            String.valueOf(modcode),
                            String.valueOf(param_no),
                            String.valueOf(recid)
                    });

                    cursor.moveToNext();
                }

            } finally {

                cursor.close();

            }


            // All group deletes run in one transaction, so they are written together rather than
            // one commit per statement.
            this.database.beginTransaction();
            try {


                for (String[] item : sql_arr) {


                    // A failing group is logged and skipped inside the transaction. The
                    // transaction is still marked successful below, so the other groups' deletes
                    // commit.
                    try {

                        this.database.execSQL(del, item);


                    } catch (SQLException e) {

                        e.fillInStackTrace();
                        Log.e("hubDB", "deleteSysParams_Duplicates failed", e);

                    }

                }


                this.database.setTransactionSuccessful();


            } finally {
                // End our Transaction.
                if (this.database != null) {
                    this.database.endTransaction();
                }
            }

        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSysPrintTemplate(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysPrintTemplate", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSysRabbitMQMaster(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysRabbitMQMaster", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public boolean deleteSysTender(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysTender", where.toString(), null);

            return true;
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    public void deleteSysTillReg(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysTillReg", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSysUserShift(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "'");

            database.delete("SysUserShift", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }

    public void deleteSystemDisplay(int recid) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {

                open();

            }

            StringBuilder where = new StringBuilder();
            where.append("RECID=" + "'" + recid + "' ");

            database.delete("SystemDisplay", where.toString(), null);


        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }
    }




    /**
     * Ends a transaction on the handle returned by getDb(). Without a matching begin on this
     * thread SQLiteDatabase throws, and that is only logged here.
     */
    public void endBatch() {

        try {

            getDb().endTransaction();


        } catch (Exception e) {
            Log.e("hubDB", "endBatch", e);
        }

    }



    /**
     * Returns key 0 as status and key 1 as message. Key 0 is "0" on full success and empty when a
     * page failed. Resets the paging fields on every call. An itemsPerPage of 0 or less exports
     * all rows to one file.
     */
    public SparseArray<String> exportPOSTillMastersToCSV(String co, String branch, String[] arrStatus, String e_s,int itemsPerPage) {

        SparseArray<String> result = new SparseArray<>();

        try {


            int page_size = itemsPerPage;
            int files = 0;
            StringBuilder err = new StringBuilder();

            // These instance fields are overwritten on each export, so one hubDB shared between
            // exports reports only the latest call.
            TOTAL_PAGES = 0;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;



            StringBuilder status_s = new StringBuilder();

            for (String item : arrStatus) {

                // StringBuilder.isEmpty() is only called on API 35 and above. Older devices test
                // through toString(), with the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {


                    if (!status_s.isEmpty()) {
                        status_s.append(",");
                    }

                } else {

                    if (!status_s.toString().isEmpty()) {
                        status_s.append(",");
                    }

                }

                status_s.append(Utils.QuotedStr(item));

            }


            StringBuilder sql = new StringBuilder();
            StringBuilder where = new StringBuilder();


            sql.append(" FROM " + "POSTillMaster" + " T0  ");

            where.append(" WHERE  " + "T0." + "CO" + "=" + Utils.QuotedStr(co) + " AND " + "T0." + "BRANCH" + "=" + Utils.QuotedStr(branch) + "  ");


            // An empty arrStatus adds no status filter, so every status is exported.
            if (!status_s.toString().isEmpty()) {
                where.append(" AND " + "T0." + "Status" + " IN (" + status_s + ") ");

            }


            where.append(Utils.buildFuzzyKeywordBlock(e_s, "T0.TILLNO", "T0.NAME"));


            StringBuilder stringBuilder = new StringBuilder();

            // The row query and the count share the same FROM and WHERE text, so the page count
            // matches the rows exported.
            stringBuilder.append(" SELECT T0.* " + sql + where);

            stringBuilder.append(" ORDER BY " + "T0." + "TILLNO" + " ASC ," + "T0." + "NAME" + " ASC ," + "T0." + "CASHUPNO" + " DESC ," + "T0." + "DATECLOSE" + " DESC ,"
                    + "T0." + "TIMECLOSE" + " DESC ");

            if (page_size > 0) {

                String sqlCount = " SELECT COUNT(T0." + "RECID" + ") AS 'TOT'  " + sql + where;

                Cursor cursorCount = database.rawQuery(sqlCount, null);


                try {

                    cursorCount.moveToFirst();

                    if (!cursorCount.isAfterLast()) {

                        TOTAL_RECORDS = Utils.getCursorINT(cursorCount, "TOT");

                    }
                } finally {

                    cursorCount.close();

                }


                // Worked example: 250 records at 100 per page gives 3 pages. With 0 records
                // TOTAL_PAGES stays 0, and the unpaged branch below writes one file holding only
                // the header.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);

                // The export loop does not read PAGE_POS. A PAGE_NUM of 0 gives a negative
                // position, which resets to page 1 at position 0.
                PAGE_POS = (PAGE_NUM - 1) * page_size;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            if (TOTAL_PAGES > 0) {

                // One file per page.
                for (int page_num = 1; page_num <= TOTAL_PAGES; page_num++) {


                    // One file per page, such as POSTillMaster_<S2SCODE>_2.csv. FileWriter
                    // truncates an existing file, so a rerun overwrites earlier pages. The
                    // createNewFile result is ignored.
                    String fileName = "POSTillMaster_" + GENESIS.CurrentProfile.S2SCODE + "_" + page_num + ".csv";
                    String mainDir = GENESIS.EXPORTS_DIR;
                    File file = new File(mainDir, fileName);


                    try {
                        file.createNewFile();

                        FileWriter fileWriter = new FileWriter(file);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                        StringBuilder str = new StringBuilder();

                        str.append(stringBuilder);

                        str.append("  LIMIT ");
                        // SQLite reads "LIMIT x, y" as offset x, count y. Checks.appendPageOffset
                        // supplies the offset for this page.
                        Checks.appendPageOffset(page_num, 1, page_size, str);
                        str.append(", ");
                        str.append(page_size);

                        try (Cursor c = database.rawQuery(str.toString(), null)) {


                            String[] columnNames = c.getColumnNames();


                            bufferedWriter.write(TextUtils.join(",", columnNames));
                            bufferedWriter.newLine();


                            while (c.moveToNext()) {

                                List<String> row = new ArrayList<>();

                                for (int i = 0; i < columnNames.length; i++) {

                                    String value = c.getString(i);
                                    if (value != null) {

                                        // Values are written unquoted, so commas are turned into
                                        // spaces to keep the column count. "Smith, J" becomes
                                        // "Smith  J". NULL becomes an empty field.
                                        value = value.replace(",", " ");

                                    } else {
                                        value = "";
                                    }


                                    row.add(value);
                                }


                                bufferedWriter.write(TextUtils.join(",", row));
                                bufferedWriter.newLine();

                            }

                        }

                        bufferedWriter.flush();
                        bufferedWriter.close();
                        files = ++files;


                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Log.e("hubDB", "exportPOSTillMastersToCSV failed", ex);
                        err.append("[PAGE_" + page_num + "] ").append(ex.getMessage());

                    }


                }


            } else {

                String fileName = "POSTillMaster_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                String mainDir = GENESIS.EXPORTS_DIR;
                File file = new File(mainDir, fileName);


                try {
                    file.createNewFile();

                    FileWriter fileWriter = new FileWriter(file);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                    try (Cursor c = database.rawQuery(stringBuilder.toString(), null)) {


                        String[] columnNames = c.getColumnNames();


                        bufferedWriter.write(TextUtils.join(",", columnNames));
                        bufferedWriter.newLine();


                        while (c.moveToNext()) {

                            List<String> row = new ArrayList<>();

                            for (int i = 0; i < columnNames.length; i++) {

                                String value = c.getString(i);
                                if (value != null) {

                                    value = value.replace(",", " ");

                                } else {
                                    value = "";
                                }


                                row.add(value);
                            }


                            bufferedWriter.write(TextUtils.join(",", row));
                            bufferedWriter.newLine();

                        }

                    }

                    bufferedWriter.flush();
                    bufferedWriter.close();
                    files = ++files;


                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    Log.e("hubDB", "exportPOSTillMastersToCSV failed", ex);
                    err.append("[PAGE] ").append(ex.getMessage());

                }


            }

            // Any page error leaves key 0 empty, even when other pages were written.
            if (!err.toString().isEmpty()) {

                result.put(0, "");
                result.put(1, err.toString());

            } else {

                result.put(0, "" + 0);
                // Gives "Exported 1 File" for one file and "Exported 3 Files" for three.
                result.put(1, "Exported " + files + " File" + (files > 1 ? "s" : ""));
            }


        } catch (Exception ex) {

            // Failures outside the per-page handling, such as the count query, are stored in the
            // result through ResultUtils rather than thrown.
            ResultUtils.putException(result, 0, "EX", ex, 1);

        }

        return result;

    }




}
