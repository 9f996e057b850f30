package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;
import unnamed.AnchorNames;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUsers;

/**
 * Read helpers over the local SQLite tables. Single-row lookups retry on failure, while list
 * queries log the error and return what they have.
 */
public class hubDB {
    private SQLiteDatabase database;

    /**
     * Both arguments go through String.valueOf, so a null CO or MODCODE is bound as the text
     * "null" and only matches rows that hold that literal. The same applies to every
     * String.valueOf argument in this class.
     */
    public SparseArray<String> getAppParamUserArray(String CO,String MODCODE) {
        SparseArray<String> appParamArray = new SparseArray<>();
        try {
            // 1.get reference to readable DB
            Cursor cursor = getDb().query("APPParam",  new String[] { "ParamValue", "ParamNo"}, " IsSystem='N' AND CO= ?  AND MODCODE= ?"  , new String[] { String.valueOf(CO), String.valueOf(MODCODE) }, null, null,  " ParamNo ASC");
            try
            {
                // 1.1 build List
                cursor.moveToFirst();
                // On an empty cursor moveToFirst leaves the position after the last row, so the
                // loop body never runs.
                while (!cursor.isAfterLast())
                {
                    String sqlParam_Value = Utils.getCursorString(cursor, "ParamValue");
                    int sqlParam_NO = Utils.getCursorINT(cursor, "ParamNo");
                    // Rows whose ParamNo is zero, negative or not numeric are dropped, so the
                    // array only ever holds positive keys.
                    if (sqlParam_NO > 0)
                    {
                        // Keys are ParamNo. If two rows share a ParamNo, the later row overwrites
                        // the earlier one. Rows with equal ParamNo have no defined order, so which
                        // value survives is not fixed.
                        appParamArray.put(sqlParam_NO,sqlParam_Value);
                    }
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed. The caller gets whatever was collected before
            // the error, which may be an empty or partial result rather than an exception.
            Log.e("SQLDB", ex.getMessage());
        }
        return appParamArray;
    }
    /**
     * Includes system parameters too. getAppParamsUsers is the variant limited to IsSystem='N'.
     */
    public List<AppParam> getAppParams(String CO,String MODCODE)
    {
        List<AppParam> appParamList = new ArrayList<AppParam>();
        try
        {
            // 1.get reference to readable DB
            Cursor cursor = getDb().query("APPParam",  null, "CO= ?  AND MODCODE= ?"  , new String[] { String.valueOf(CO), String.valueOf(MODCODE) }, null, null,  " ParamNo ASC");
            try
            {
                // 1.1 build List
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    AppParam  appParam = cursorToAppParam(cursor);
                    appParamList.add(appParam);
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appParamList;
    }
    /**
     * Same as getAppParams but restricted to rows with IsSystem='N'.
     */
    public List<AppParam> getAppParamsUsers(String CO,String MODCODE)
    {
        List<AppParam> appParamList = new ArrayList<AppParam>();
        try
        {
            Cursor cursor = getDb().query("APPParam",  null, "IsSystem='N' AND CO= ?  AND MODCODE= ?"  , new String[] { String.valueOf(CO), String.valueOf(MODCODE) }, null, null,  " ParamNo ASC");
            try
            {
                // 1.1 build List
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    AppParam  appParam = cursorToAppParam(cursor);
                    appParamList.add(appParam);
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appParamList;
    }
    /**
     * All six key columns must match exactly. Returns null when nothing matches or every attempt
     * fails.
     */
    public AppProfile getAppProfile(String APPID,String CUSTOMERNO,String DEBTOR, String CO, String BRANCH ,String s2s) {
        AppProfile appProfile = null;
        boolean retry = false;
        // count is raised before each attempt and the catch retries while it is 3 or less, so a
        // failing query runs at most four times back to back with no pause. After the fourth
        // failure the error is logged and null is returned, the same result as when no row
        // matches.
        int count = 0;
        do {
            count++;
            try
            {
                // 1.get reference to readable DB
                Cursor cursor = getDb().query("APPProfiles",  null, " APPID= ?  AND CUSTOMERNO= ? AND DEBTOR= ?"
                        + " AND CO=? AND BRANCH=? AND S2SCODE= ? ",
                        new String[] { String.valueOf(APPID), String.valueOf(CUSTOMERNO), String.valueOf(DEBTOR), String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(s2s) }, null, null, null);
                try
                {
                    // Return single object
                    cursor.moveToFirst();
                    // Only the first matching row is returned. The query has no ORDER BY, so when
                    // several rows match, SQLite decides which one comes first.
                    if (!cursor.isAfterLast())
                    {
                        appProfile = cursorToAppProfile(cursor);
                        cursor.moveToNext();
                    }
                }
                finally
                {
                    if (cursor != null) cursor.close();
                }
                retry = false;
            } catch (Exception ex) {
                // retry up to three times, then report the error
                if (count>3) {
                    Checks.logError("[getAppProfile]::","SQL LITE ER",ex);
                    retry = false;
                } else {
                    AnchorNames.logRetry(count, "[getAppProfile]::TRY:", "SQL LITE");
                    retry = true;
                }

                Log.e("SQLDB", ex.getMessage());
            }
        } while (retry);
        return appProfile;
    }
    /**
     * Same lookup and retry rule as getAppProfile, but DEBTOR and S2SCODE are not constrained. Any
     * profile for the APPID, CUSTOMERNO, CO and BRANCH can be returned.
     */
    public AppProfile getAppProfile_CO(String APPID,String CUSTOMERNO, String CO, String BRANCH) {
        AppProfile appProfile = null;
        boolean retry = false;
        int count = 0;
        do {
            count++;
            try
            {
                Cursor cursor = getDb().query("APPProfiles",  null, " APPID= ?  AND CUSTOMERNO= ?" +
                        "  AND CO=? AND BRANCH=?  " ,
                        new String[] { String.valueOf(APPID), String.valueOf(CUSTOMERNO), String.valueOf(CO), String.valueOf(BRANCH) }, null, null, null);
                try
                {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast())
                    {
                        appProfile = cursorToAppProfile(cursor);
                        cursor.moveToNext();
                    }
                }
                finally
                {
                    if (cursor != null) cursor.close();
                }
                retry = false;
            } catch (Exception ex) {
                // retry up to three times, then report the error
                if (count>3) {
                    Checks.logError("[getAppProfile]::","SQL LITE ER",ex);
                    retry = false;
                } else {
                    AnchorNames.logRetry(count, "[getAppProfile]::TRY:", "SQL LITE");
                    retry = true;
                }

                Log.e("SQLDB", ex.getMessage());
            }
        } while (retry);
        return appProfile;
    }
    /**
     * All profiles for the APPID and CUSTOMERNO, in RECID order. Returns an empty list on no match
     * or on error.
     */
    public List<AppProfile> getAppProfiles(String APPID,String CUSTOMERNO)
    {
        List<AppProfile> appProfileList = new ArrayList<AppProfile>();
        try
        {
            Cursor cursor = getDb().query("APPProfiles",  null, " APPID= ?  AND CUSTOMERNO= ?", new String[] { String.valueOf(APPID), String.valueOf(CUSTOMERNO) }, null, null,  " RECID ASC");
            try
            {
                // 1.1 build List
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    AppProfile  appProfile = cursorToAppProfile(cursor);
                    appProfileList.add(appProfile);
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appProfileList;
    }
    /**
     * Selects by S2SCODE instead of CUSTOMERNO. Ordering and error handling match getAppProfiles.
     */
    public List<AppProfile> getAppProfiles_S2S(String APPID,String S2S)
    {
        List<AppProfile> appProfileList = new ArrayList<AppProfile>();
        try
        {
            Cursor cursor = getDb().query("APPProfiles",  null, " APPID= ?  AND S2SCODE= ?", new String[] { String.valueOf(APPID), String.valueOf(S2S) }, null, null,  " RECID ASC");
            try
            {
                // 1.1 build List
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    AppProfile  appProfile = cursorToAppProfile(cursor);
                    appProfileList.add(appProfile);
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appProfileList;
    }
    /**
     * Returns at most 50 triggers with the given status, lowest RECID first. Callers that need
     * every row use getAppTriggers_All.
     */
    public List<AppTrigger> getAppTriggers(String status) 
    {
        List<AppTrigger> appTriggerList = new ArrayList<AppTrigger>();
        try {
            // 1.get reference to readable DB
            Cursor cursor = getDb().rawQuery(
                    "SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT," +
                            "T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2," +
                            "T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10," +
                            "T0.SYNC_METHOD " +
                            "FROM AppTrigger T0 WHERE T0.STATUS=? ORDER BY T0.RECID ASC LIMIT 50",

                    new String[]{status});
            try {
                // 1.1 build List
                if (cursor.moveToFirst()) {
                    // moveToFirst returns false on an empty cursor, so no row is read and an empty
                    // list is returned.
                    do {
                        // 1.1.2 Get and add to list
                        AppTrigger appTrigger = cursorToAppTrigger(cursor);
                        appTriggerList.add(appTrigger);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appTriggerList;
    }
    /**
     * Unlike getAppTriggers there is no LIMIT, so every trigger with this status is loaded into
     * memory.
     */
    public List<AppTrigger> getAppTriggers_All(String status)
    {
        List<AppTrigger> appTriggerList = new ArrayList<AppTrigger>();
        try
        {
            // 1.get reference to readable DB
            Cursor cursor = getDb().rawQuery("SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT," +
                    "T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2," +
                    "T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10," +
                    "T0.SYNC_METHOD " + "FROM AppTrigger T0 WHERE T0.STATUS=? ORDER BY T0.RECID ASC",

                    new String[] {status});
            try
            {
                // 1.1 build List
                if (cursor.moveToFirst())
                {
                    do
                    {
                        // 1.1.2 Get and add to list
                        AppTrigger appTrigger = cursorToAppTrigger(cursor);
                        appTriggerList.add(appTrigger);
                    } while (cursor.moveToNext());
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appTriggerList;
    }
    /**
     * Filters on both STATUS and TASK and returns all matches without a limit, lowest RECID first.
     */
    public List<AppTrigger> getAppTriggers_ByTask(String status, String task)
    {
        List<AppTrigger> appTriggerList = new ArrayList<AppTrigger>();
        try
        {
            // 1.get reference to readable DB
            Cursor cursor = getDb().rawQuery("SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT," +
                    "T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2," +
                    "T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10," +
                    "T0.SYNC_METHOD " + "FROM AppTrigger T0 WHERE T0.STATUS=? AND T0.TASK=? ORDER BY T0.RECID ASC",

                    new String[] {status, task});
            try
            {
                // 1.1 build List
                if (cursor.moveToFirst())
                {
                    do
                    {
                        // 1.1.2 Get and add to list
                        AppTrigger appTrigger = cursorToAppTrigger(cursor);
                        appTriggerList.add(appTrigger);
                    } while (cursor.moveToNext());
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appTriggerList;
    }
    /**
     * The query caps the result at 1000 rows, oldest RECID first, whatever the method name
     * suggests.
     */
    public List<AppTrigger> getAppTriggers_First100(String status)
    {
        List<AppTrigger> appTriggerList = new ArrayList<AppTrigger>();
        try
        {
            // 1.get reference to readable DB
            Cursor cursor = getDb().rawQuery("SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT," +
                    "T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2," +
                    "T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10," +
                    "T0.SYNC_METHOD " + "FROM AppTrigger T0 WHERE T0.STATUS=? ORDER BY T0.RECID ASC LIMIT 1000",

                    new String[] {status});
            try
            {
                // 1.1 build List
                if (cursor.moveToFirst())
                {
                    do
                    {
                        // 1.1.2 Get and add to list
                        AppTrigger appTrigger = cursorToAppTrigger(cursor);
                        appTriggerList.add(appTrigger);
                    } while (cursor.moveToNext());
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appTriggerList;
    }
    /**
     * Newest first by REQ_DATE, then REQ_TIME, with RECID breaking ties, capped at 50 rows.
     */
    public List<AppTrigger> getAppTriggers_SortByNew(String status)
    {
        List<AppTrigger> appTriggerList = new ArrayList<AppTrigger>();
        try
        {
            // 1.get reference to readable DB
            Cursor cursor = getDb().rawQuery("SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT," +
                    "T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2," +
                    "T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10," +
                    "T0.SYNC_METHOD " + "FROM AppTrigger T0 WHERE T0.STATUS=? ORDER BY T0.REQ_DATE DESC,T0.REQ_TIME DESC,T0.RECID DESC LIMIT 50",

                    new String[] {status});
            try
            {
                // 1.1 build List
                if (cursor.moveToFirst())
                {
                    do
                    {
                        // 1.1.2 Get and add to list
                        AppTrigger appTrigger = cursorToAppTrigger(cursor);
                        appTriggerList.add(appTrigger);
                    } while (cursor.moveToNext());
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return appTriggerList;
    }
    /**
     * Sorted by RECID descending, so when a USERNAME has several rows, the one with the highest
     * RECID is returned.
     */
    public vcAppUsers getAppUser(String USERNAME)
    {
        vcAppUsers user = null;
        boolean retry = false;
        int count = 0;
        do {
            count++;
            try
            {
                // 1.get reference to readable DB
                // Check if DB is open
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
                // The database field is queried directly here, not through getDb(), so the open()
                // check just above must run first. Otherwise a null or closed handle throws and
                // uses up one of the retries.
                Cursor cursor = database.query("vcAppUsers",  null, " USERNAME= ? ", new String[] { String.valueOf(USERNAME) }, null, null,  "RECID DESC");
                try
                {
                    // Return single object
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast())
                    {
                        user = cursorToAppUser(cursor);
                        cursor.moveToNext();
                    }
                }
                finally
                {
                    if (cursor != null) cursor.close();
                }
                retry = false;
            } catch (Exception ex) {
                // retry up to three times, then report the error
                if (count>3) {
                    Checks.logError("[getAppProfile]::","SQL LITE ER",ex);
                    retry = false;
                } else {
                    AnchorNames.logRetry(count, "[getAppProfile]::TRY:", "SQL LITE");
                    retry = true;
                }

                Log.e("SQLDB", ex.getMessage());
            }
        } while (retry);
        return user;
    }
    /**
     * APPID is matched against the given value or the fixed 'GENESIS', so shared 'GENESIS' rows
     * also qualify. With no ORDER BY, which qualifying row is returned is not fixed.
     */
    public vcAppUserAuth getAppUserAuth(String APPID, String CUSTOMERNO, String CO, String BRANCH, String USERCODE ,String ACCOUNTNO , String LINKTYPE , String USERNAME) {

        vcAppUserAuth auth = null;
        boolean retry = false;
        int count = 0;
        do {
            count++;
            try
            {   if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
                // 1.get reference to readable DB
                Cursor cursor = database.query("vcAppUserAuth",  null,
                        " APPID IN (?,'GENESIS')  AND CUSTOMER_NO= ? AND CO= ? AND BRANCH= ?" +
                                "  AND USERCODE= ? AND USERNAME= ?" +
                                "  AND ACCOUNT= ? AND LINK_TYPE= ? " ,
                        new String[] { String.valueOf(APPID), String.valueOf(CUSTOMERNO), String.valueOf(CO), String.valueOf(BRANCH),
                                String.valueOf(USERCODE), String.valueOf(USERNAME), String.valueOf(ACCOUNTNO), String.valueOf(LINKTYPE) }, null, null, null);
                try
                {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast())
                    {
                        auth = cursorToAppUserAuth(cursor);
                        cursor.moveToNext();
                    }
                }
                finally
                {
                    if (cursor != null) cursor.close();
                }
                retry = false;
            } catch (Exception ex) {
                // retry up to three times, then report the error
                if (count>3) {
                    Checks.logError("[getAppProfile]::","SQL LITE ER",ex);
                    retry = false;
                } else {
                    AnchorNames.logRetry(count, "[getAppProfile]::TRY:", "SQL LITE");
                    retry = true;
                }

                Log.e("SQLDB", ex.getMessage());
            }
        } while (retry);
        return auth;
    }
    /**
     * Opens the database first if needed, then lists the distinct audit form codes for one CO and
     * BRANCH. Returns an empty or partial list on error.
     */
    public List<String> getAuditForms(String CO ,String BRANCH )
    {
        List<String> forms = new ArrayList<>();
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // CO and BRANCH are written into the SQL text through Utils.QuotedStr instead of being
            // bound as ? arguments, so this query depends on how that helper quotes its input.
            String where =" WHERE " + " T0.CO" + "=" + Utils.QuotedStr(CO) + " AND " + " T0.BRANCH" + "=" + Utils.QuotedStr(BRANCH)  ;
            // GROUP BY yields one row per FormCode, so each code appears once in the list, in
            // ascending order.
            String selectQuery  =  " SELECT T0.FormCode " + " FROM SysAudit T0  " + where + " GROUP BY T0.FormCode " +  " ORDER BY T0.FormCode ASC " ;
            Cursor cursor = database.rawQuery(selectQuery, null);
            try
            {
                // Looping through all rows and adding non-empty form codes to list
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    String form = Utils.getCursorString(cursor, "FormCode");
                    // Blank form codes are skipped, so the list never contains an empty string.
                    if (!form.isEmpty()) forms.add(form);
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return forms;
    }
}
