package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AnchorNames;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AITask;

public class agentDB {
    /**
     * Lazily created singleton; it is replaced when its database handle is null, which happens
     * when the constructor failed.
     */
    private static agentDB instance = null;
    private static final String TAG = "agentDB";

    private static final String DATABASE_NAME = "ai_agent.db";
    /**
     * Passed to DBSETUP together with the schema path, which decides what happens when the stored
     * version differs.
     */
    private static final int DATABASE_VERSION = 7;
    private SQLiteDatabase database;

    /**
     * Pagination results of the last searchNewsTexts call. They are overwritten on every call and
     * cleared by RestPagination.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    public String DBERROR = "";
    Context context;

    /**
     * Runs a statement that returns no rows. It skips null input and logs failures, so callers
     * never see an exception.
     */
    private void execSQL(String sql) {
        try {
            if (sql != null) {
                if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                    open();
                }
                database.execSQL(sql);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "execSQL failed", ex);
        }
    }

    /**
     * Returns the handle after the same open check the CRUD methods use.
     */
    private SQLiteDatabase getDb() {
        if ((database == null) || (!database.isOpen())) {
            open();
        }
        return database;
    }

    /**
     * Any failure while opening is only logged and leaves database null, so getInstance will try
     * to build a new instance on its next call.
     */
    private agentDB(Context context) {
        try {
            SQLiteOpenHelper SQLhelper = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/agentdb.xml");
            this.context = context;
            database = SQLhelper.getWritableDatabase();
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            database.execSQL("PRAGMA synchronous=NORMAL");
            try (Cursor c = database.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                c.moveToFirst();
            }
            // Lets a query wait up to 5000 ms for a lock held by another connection before SQLite
            // reports the database as busy.
            setBusyTimeout(5000);
            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /** Returns the shared instance, created from the application context. */
    public static synchronized agentDB getInstance(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an Activity. The synchronized method stops two threads from both creating an
        // instance.
        if (instance == null || instance.database == null) {
            instance = new agentDB(context.getApplicationContext());
        }
        return instance;
    }

    private void setBusyTimeout(int ms) {
        // The timeout is concatenated into the SQL directly. It is an int, so only digits can be
        // added.
        try (Cursor c = database.rawQuery("PRAGMA busy_timeout = " + ms, null)) {
            c.moveToFirst();
        } catch (Exception e) {
            Log.e(TAG, "Failed to set PRAGMA busy_timeout", e);
        }
    }

    /**
     * Has an empty body, so the reopen checks in the CRUD methods leave the current handle
     * unchanged.
     */
    public void open() {
    }

    public void close() {
        // No-op: the database stays open
    }

    /**
     * Resets the four pagination fields that searchNewsTexts sets.
     */
    public void RestPagination() {
        this.TOTAL_RECORDS = 0;
        this.TOTAL_PAGES = 0;
        this.PAGE_NUM = 0;
        this.PAGE_POS = 0;
    }

    //==============================================================================================
    // CRUD: AITask
    //==============================================================================================

    public boolean checkAITask(AITask AITask_T) {
        // Returns true when at least one AITask row matches all three fields exactly. It returns
        // false when no row matches and when the query throws.
        boolean retVal = false;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String ST = "REQUEST=?  AND " +
                    "INTENT=? AND " +
                    "TASK=? ";
            // String.valueOf turns a null field into the text "null", so a null value only matches
            // rows that store that literal text.
            String[] args = {String.valueOf(AITask_T.REQUEST), String.valueOf(AITask_T.INTENT), String.valueOf(AITask_T.TASK)};
            Cursor c1 = database.query("AITask", new String[]{"RECID"}, ST, args, null, null, null);
            retVal = c1.moveToFirst();
            c1.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "checkAITask failed", ex);
        }

        return retVal;
    }

    //==============================================================================================
    // CRUD: NewsTexts
    //==============================================================================================

    public boolean checkNewsText(String CATEGORY, String TYPE, String LANGUAGE, String BODY) {
        boolean retVal = false;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String ST = "CATEGORY=?  AND " +
                    "TYPE=? AND " +
                    "LANGUAGE=?  AND " +
                    "BODY=?  ";
            String[] args = {String.valueOf(CATEGORY), String.valueOf(TYPE), String.valueOf(LANGUAGE), String.valueOf(BODY)};
            // Only RECID is selected because the method just needs to know whether a row exists.
            Cursor c1 = database.query("NewsTexts", new String[]{"RECID"}, ST, args, null, null, null);
            retVal = c1.moveToFirst();
            c1.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "checkNewsText failed", ex);
        }

        return retVal;
    }

    public boolean clearAITasks(String REQUEST, String INTENT) {
        boolean retVal;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String ST = "REQUEST=?  AND " +
                    "INTENT=?  ";
            // Succeeds even when no row matched, so true means the delete ran without error, not
            // that rows were removed.
            database.delete("AITask", ST, new String[]{String.valueOf(REQUEST), String.valueOf(INTENT)});
            retVal = true;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            retVal = false;
            Log.e(TAG, "clearAITasks failed", ex);
        }

        return retVal;
    }

    public boolean clearNewsTexts(String CATEGORY, String TYPE) {
        boolean retVal;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String ST = "CATEGORY=?  AND " +
                    "TYPE=?  ";
            // Same rule as the AITask version: true means no exception, even if zero rows were
            // deleted.
            database.delete("NewsTexts", ST, new String[]{String.valueOf(CATEGORY), String.valueOf(TYPE)});
            retVal = true;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            retVal = false;
            Log.e(TAG, "clearNewsTexts failed", ex);
        }

        return retVal;
    }

    public boolean createAITask(AITask AITask_T) {
        boolean ok;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            ContentValues args = new ContentValues();
            args.put("REQUEST", AITask_T.REQUEST);
            args.put("INTENT", AITask_T.INTENT);
            args.put("TASK", AITask_T.TASK);
            // DTO stores the creation time formatted by GENESIS.DTO, and searchNewsTexts sorts by
            // this column.
            args.put("DTO", GENESIS.DTO.format(new Date()));

            long rowId = database.insert("AITask", null, args);
            // SQLiteDatabase.insert returns -1 when the insert fails, so any positive row id
            // counts as success.
            ok = rowId > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "createAITask failed", ex);
            return false;
        }

        return ok;
    }

    public boolean createNewsTexts(String CATEGORY, String TYPE, String LANGUAGE, String BODY) {
        boolean ok;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            ContentValues args = new ContentValues();
            args.put("CATEGORY", CATEGORY);
            args.put("TYPE", TYPE);
            args.put("LANGUAGE", LANGUAGE);
            args.put("BODY", BODY);
            // The DTO timestamp put here sets the newest-first order used by searchNewsTexts.
            args.put("DTO", GENESIS.DTO.format(new Date()));

            long rowId = database.insert("NewsTexts", null, args);
            ok = rowId > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "createNewsTexts failed", ex);
            return false;
        }

        return ok;
    }

    public void deleteAITask(int RECID) {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // The id is an int, so building the WHERE text by concatenation can only add digits.
            String whereClause = "RECID='" + RECID + "' ";
            database.delete("AITask", whereClause, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "deleteAITask failed", ex);
        }
    }

    public void deleteNewsText(int RECID) {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String whereClause = "RECID='" + RECID + "' ";
            database.delete("NewsTexts", whereClause, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "deleteNewsText failed", ex);
        }
    }

    public void clearAITasks() {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // A null WHERE clause deletes every row in the table.
            database.delete("AITask", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "clearAITasks failed", ex);
        }
    }

    public void clearNewsTexts() {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // A null WHERE clause deletes every row in the table.
            database.delete("NewsTexts", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "clearNewsTexts failed", ex);
        }
    }

    public String getAITask(String REQUEST) {
        String retVal = "";

        // Retries the query on failure, giving up after the fourth attempt
        int RETRY = 0;
        boolean RUN = true;
        do {
            RETRY++;
            try {
                if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                    open();
                }
                // ORDER BY RANDOM() LIMIT 1 returns one matching task chosen at random on each
                // call. If nothing matches, the cursor is empty and the method returns "" without
                // retrying.
                String sql = "SELECT TASK FROM AITask WHERE REQUEST=? ORDER BY RANDOM() LIMIT 1";
                Cursor c1 = database.rawQuery(sql, new String[]{String.valueOf(REQUEST)});
                c1.moveToFirst();
                if (!c1.isAfterLast()) {
                    retVal = Utils.getCursorString(c1, "TASK");
                    c1.moveToNext();
                }
                c1.close();
                RUN = false;
            } catch (Exception ex) {
                // Attempts 1 to 3 log a retry and loop again with no delay. An exception on the
                // 4th attempt is logged as an error and ends the loop, leaving retVal as "".
                if (RETRY > 3) {
                    Checks.logError("[getSysUser]::", "SQL LITE ER", ex);
                    RUN = false;
                } else AnchorNames.logRetry(RETRY, "[getSysUser]::TRY:", "SQL LITE");
                ex.fillInStackTrace();
            }
        } while (RUN);

        return retVal;
    }

    public String getAITask(String REQUEST, String INTENT) {
        String retVal = "";

        // Retries the query on failure, giving up after the fourth attempt
        int RETRY = 0;
        boolean RUN = true;
        do {
            RETRY++;
            try {
                if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                    open();
                }
                // Same random pick as the one-argument overload, but limited to the given INTENT
                // as well.
                String sql = "SELECT TASK FROM AITask WHERE REQUEST=?  AND INTENT=?  ORDER BY RANDOM() LIMIT 1";
                Cursor c1 = database.rawQuery(sql, new String[]{String.valueOf(REQUEST), String.valueOf(INTENT)});
                c1.moveToFirst();
                if (!c1.isAfterLast()) {
                    retVal = Utils.getCursorString(c1, "TASK");
                    c1.moveToNext();
                }
                c1.close();
                RUN = false;
            } catch (Exception ex) {
                // Same retry rule as the overload above: up to four attempts, then "" is returned.
                if (RETRY > 3) {
                    Checks.logError("[getSysUser]::", "SQL LITE ER", ex);
                    RUN = false;
                } else AnchorNames.logRetry(RETRY, "[getSysUser]::TRY:", "SQL LITE");
                ex.fillInStackTrace();
            }
        } while (RUN);

        return retVal;
    }

    public String getRandomNewsText(String CATEGORY, String TYPE, String LANGUAGE) {
        String retVal = "";

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            String sql = "SELECT BODY FROM NewsTexts WHERE CATEGORY=?  AND " +
                    "TYPE=? AND " +
                    "LANGUAGE=?  ORDER BY RANDOM() LIMIT 1";
            // Unlike getAITask, this method does not retry: one failure is logged as a warning and
            // "" is returned.
            Cursor c1 = database.rawQuery(sql, new String[]{String.valueOf(CATEGORY), String.valueOf(TYPE), String.valueOf(LANGUAGE)});
            c1.moveToFirst();
            if (!c1.isAfterLast()) {
                retVal = Utils.getCursorString(c1, "BODY");
                c1.moveToNext();
            }
            c1.close();
        } catch (Exception ex) {
            Checks.logWarning("[getRandomNewsText]::", "SQL LITE ER", ex);
        }

        return retVal;
    }

    /**
     * Builds the SQL by hand so that filters can be left out. An empty CATEGORY, TYPE or LANGUAGE
     * adds no condition, while a null one throws on isEmpty, which is logged and gives an empty
     * list. PAGE_SIZE of 0 or less returns every match and leaves the pagination fields at zero.
     */
    public List<String> searchNewsTexts(String CATEGORY, String TYPE, String LANGUAGE, String SEARCH, int PAGE_NUM, int PAGE_SIZE) {
        List<String> retVal = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            TOTAL_RECORDS = 0;
            TOTAL_PAGES = 0;
            this.PAGE_NUM = PAGE_NUM;
            PAGE_POS = 0;
            StringBuilder sqlSB = new StringBuilder();
            StringBuilder fromSBT0 = new StringBuilder(" FROM NewsTexts T0  ");
            // "1=1" lets each optional filter be added with a leading AND, whether or not an
            // earlier one was added.
            StringBuilder whereSB = new StringBuilder(" WHERE 1=1 ");
            if (!(TYPE.isEmpty())) {
                whereSB.append(" AND T0.TYPE =");
                whereSB.append(Utils.QuotedStr(TYPE));
            }
            if (!(CATEGORY.isEmpty())) {
                whereSB.append(" AND T0.CATEGORY =");
                whereSB.append(Utils.QuotedStr(CATEGORY));
            }
            if (!(LANGUAGE.isEmpty())) {
                whereSB.append(" AND T0.LANGUAGE =");
                whereSB.append(Utils.QuotedStr(LANGUAGE));
            }
            // The keyword conditions built by Utils.buildFuzzyKeywordBlock are appended to the
            // same WHERE text, so the count query and the page query filter identically.
            whereSB.append(Utils.buildFuzzyKeywordBlock(SEARCH, "T0.BODY"));
            sqlSB.append(" SELECT T0.BODY ");
            sqlSB.append(fromSBT0);
            sqlSB.append(whereSB);
            sqlSB.append(" ORDER BY T0.DTO DESC ");
            StringBuilder countSQL = new StringBuilder();
            if (PAGE_SIZE > 0) {
                // The count reuses the FROM and WHERE builders so that TOTAL_RECORDS counts the
                // same rows the page query selects.
                countSQL.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                countSQL.append(fromSBT0);
                countSQL.append(whereSB);
                Cursor cCNT = database.rawQuery(countSQL.toString(), null);
                cCNT.moveToFirst();
                if (!cCNT.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cCNT, "TOT");
                }
                cCNT.close();
                // Example: 23 records with PAGE_SIZE 10 gives ceil(2.3) = 3 pages, and PAGE_NUM 3
                // gives PAGE_POS (3-1)*10 = 20.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);
                PAGE_POS = (this.PAGE_NUM - 1) * PAGE_SIZE;
                // A PAGE_NUM of 0 or below gives a negative position (for example, 0 gives -10),
                // so it is reset to the first page at offset 0.
                if (PAGE_POS < 0) {
                    this.PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (PAGE_SIZE > 0) {
                // SQLite reads "LIMIT a,b" as offset a, count b. The offset comes from
                // Checks.appendPageOffset using the page number as corrected above.
                sqlSB.append(" LIMIT ");
                Checks.appendPageOffset(this.PAGE_NUM, 1, PAGE_SIZE, sqlSB);
                sqlSB.append(",");
                sqlSB.append(PAGE_SIZE);
            }

            Cursor c1 = database.rawQuery(sqlSB.toString(), null);
            c1.moveToFirst();
            while (!c1.isAfterLast()) {
                retVal.add(Utils.getCursorString(c1, "BODY"));
                c1.moveToNext();
            }
            c1.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "searchNewsTexts failed", ex);
        }

        return retVal;
    }

    /**
     * Update-or-insert. The WHERE clause matches on the same three values being written, so an
     * existing row only gets a new DTO timestamp. When no row matches, createAITask inserts one
     * instead.
     */
    public boolean updateAITask(AITask AITask_T) {
        boolean retVal;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (checkAITask(AITask_T)) {
                ContentValues args = new ContentValues();
                args.put("REQUEST", AITask_T.REQUEST);
                args.put("INTENT", AITask_T.INTENT);
                args.put("TASK", AITask_T.TASK);
                args.put("DTO", GENESIS.DTO.format(new Date()));

                String ST = "REQUEST=?  AND " +
                        "INTENT=? AND " +
                        "TASK=? ";
                String[] whereArgs = {String.valueOf(AITask_T.REQUEST), String.valueOf(AITask_T.INTENT), String.valueOf(AITask_T.TASK)};
                // true only when at least one row was changed.
                retVal = database.update("AITask", args, ST, whereArgs) > 0;
            } else retVal = createAITask(AITask_T);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            retVal = false;
            Log.e(TAG, "updateAITask failed", ex);
        }

        return retVal;
    }

    public boolean updateNewsText(String CATEGORY, String TYPE, String LANGUAGE, String BODY) {
        boolean retVal;

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // Matches on all four columns, including BODY, so a changed body is inserted as a new
            // row rather than replacing the old one.
            if (checkNewsText(CATEGORY, TYPE, LANGUAGE, BODY)) {
                ContentValues args = new ContentValues();
                args.put("CATEGORY", CATEGORY);
                args.put("TYPE", TYPE);
                args.put("LANGUAGE", LANGUAGE);
                args.put("BODY", BODY);
                args.put("DTO", GENESIS.DTO.format(new Date()));

                String ST = "CATEGORY=?  AND " +
                        "TYPE=? AND " +
                        "LANGUAGE=?  AND " +
                        "BODY=?  ";
                String[] whereArgs = {String.valueOf(CATEGORY), String.valueOf(TYPE), String.valueOf(LANGUAGE), String.valueOf(BODY)};
                // Because every matched column is written back with the same value, the only field
                // that changes is DTO, which moves the row to the top of the newest-first search
                // order.
                retVal = database.update("NewsTexts", args, ST, whereArgs) > 0;
            } else retVal = createNewsTexts(CATEGORY, TYPE, LANGUAGE, BODY);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            retVal = false;
            Log.e(TAG, "updateNewsText failed", ex);
        }

        return retVal;
    }

}
