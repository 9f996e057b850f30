package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnchorNames;
import unnamed.Checks;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.model.TemplateStore;

public class hubDB
{
    /**
     * Paging state shared by the whole instance. getTrigger overwrites it on every call;
     * getTasksTotals only resets it.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

   private SQLiteDatabase database;

    /**
     * Returns the first SysUserParam row matching all five keys, or null on no match or error.
     * PARAMNO is bound as text.
     */
    public SysParameter getSysUserParam(String CO, String BRANCH, String USERCODE, String MODCODE, int PARAMNO)
    {
        SysParameter ret = null;

        try
        {
            // open() runs when there is no handle, when it is closed, or when this thread holds
            // the database lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            Cursor cursor = database.query( "SysUserParam",
                    null,
                    " CO= ?"+
                            " AND  BRANCH= ? " +
                            " AND USERCODE= ?" +
                            " AND MODCODE= ? "+
                            " AND PARAMNO= ?",
                    new String[]{CO, BRANCH, USERCODE, MODCODE, String.valueOf(PARAMNO)}, null, null, " PARAMNO ASC");
            try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                ret = cursorToSysParameterUser(cursor);
                cursor.moveToNext();
            }} finally {if (cursor != null) cursor.close(); }
         }catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return ret;
    }
    /**
     * Returns PARAMNO to value for the user's company and branch. The map is empty on no rows or
     * on error.
     */
    public SparseArray<String> getSysUserParams(String CO,String BRANCH,String USERCODE,String MODCODE)
    {
        SparseArray<String> ret = new SparseArray<>();
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}

            String SQLs = " WHERE  T1.DEFCO=?"
                    + " AND T1.DEFBRANCH=?  "
                    + " AND T1.USERCODE=? "
                    + " AND (T2.MODCODE=?  OR T0.MODCODE=?) ";

            // Each group parameter (T2) is paired with the user's own value for the same PARAMNO
            // (T0), if the user has one. The BRANCH argument filters the user's DEFBRANCH, not the
            // parameter rows.
            String sql = " SELECT T2.[CO] ,T0.[BRANCH] , T2.[USERGROUP] , T2.[MODCODE] ,T2.[PARAMNO],T2.[PARAMVALUE] AS 'G_OPTION',T0.[PARAMVALUE] AS 'U_OPTION' "
                    + "  FROM SysUser T1 "
                    + "  LEFT JOIN SysGroupParam T2 "
                    + " ON T1.[DEFCO] = T2.[CO] "
                    + " AND T1.[USERGROUP] = T2.[USERGROUP]"
                    + " LEFT JOIN SysUserParam T0 ON" +
                    " T1.[DEFCO] = T0.[CO]"+
                    " AND T2.[MODCODE] = T0.[MODCODE]"+
                    " AND  T1.[USERCODE] = T0.[USERCODE] "+
                    " AND T0.[PARAMNO] = T2.[PARAMNO] " + SQLs + " ORDER BY T2.DTO DESC, T2.RECID DESC ";

            // MODCODE is passed twice because the WHERE tests it against both the group row and
            // the user row.
            Cursor cursor = database.rawQuery(sql, new String[]{CO, BRANCH, USERCODE, MODCODE, MODCODE});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String UOPTION = Utils.getCursorString(cursor, "U_OPTION");
                    String GOPTION = Utils.getCursorString(cursor, "G_OPTION");
                    int PARAM_NO = Utils.getCursorINT(cursor, "PARAMNO");
                    if (PARAM_NO > 0)
                    {
                        // the user's own value wins over the group's value
                        if (!UOPTION.isEmpty()) {
                            // Later rows overwrite earlier ones in the SparseArray. With DTO and
                            // RECID sorted descending, the oldest row for a PARAMNO is the one
                            // kept.
                            ret.put(PARAM_NO, UOPTION);
                        }else{
                            ret.put(PARAM_NO, GOPTION);
                        }
                    }
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return ret;
    }
    /**
     * Needs an exact match on both shift dates and both shift times. The user code match ignores
     * case.
     */
    public SysUserShift getSysUserShift( String CO, String BRANCH, String USERCODE,String SHIFTDATE_START,String SHIFTDATE_END,String SHIFTTIME_START,String SHIFTTIME_END)
    {
        boolean stop = false;
        SysUserShift ret  = null;
        int tries = 0;
        // Makes at most four attempts. The fourth failure stops the loop and returns null. Retries
        // follow at once, with no wait in this method.
        do
        {
            tries++;
            Cursor cursor = null;
            try
            {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
                cursor = database.query( "SysUserShift", null, "CO=? AND BRANCH=?"+
                        " AND UPPER(USERCODE)=UPPER(?) "+
                        " AND SHIFTDATE_START=?"+
                        " AND SHIFTDATE_END=?"+
                        " AND SHIFTTIME_START=?"+
                        " AND SHIFTTIME_END=?",
                        new String[]{CO, BRANCH, USERCODE, SHIFTDATE_START, SHIFTDATE_END, SHIFTTIME_START, SHIFTTIME_END}, null, null, null);
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast())
                    {
                        ret = cursorToSysUserShift(cursor);
                        cursor.moveToNext();
                    }
                }
                finally {if (cursor != null) {cursor.close(); }}
                // Reaching here ends the loop even when no row matched, so "not found" returns
                // null without a retry.
                stop = true;
            }catch (Exception e) {
                if (tries > 3){ stop = true;Checks.logError("[getSysUser]::","SQL LITE ER",e);}
                else{AnchorNames.logRetry(tries,"[getSysUser]::TRY:","SQL LITE");}
                Log.e("SQLDB", e.getMessage());
            }
        }while (!stop);
        return ret;
    }
    /**
     * Case-insensitive user code match across all companies and branches; the first row wins.
     */
    public SysUser getSysUser_All(String USERCODE)
    {
        SysUser ret  = null;

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String str = " UPPER(USERCODE)=UPPER(?)  " ;
            Cursor cursor = database.query( "SysUser", null, str, new String[]{USERCODE}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    ret = cursorToSysUser(cursor);
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}

        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }
    /**
     * Card number match is case-insensitive within the given company and branch. Returns null on
     * no match or on error.
     */
    public SysUser getSysUser_ByCard(String DEFCO, String DEFBRANCH, String SUPERCARDNO)
    {
        SysUser ret  = null;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String where = "DEFCO=? AND DEFBRANCH=? AND UPPER(SUPERCARDNO)=UPPER(?)";
            String[] whereArgs = {DEFCO, DEFBRANCH,SUPERCARDNO};
            Cursor  cursor = database.query("SysUser", null, where, whereArgs, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    ret = cursorToSysUser(cursor);
                }
            }
            finally {if (cursor != null) {cursor.close(); }}
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("getSysUser_ByCard: "), "SQLDB");
        }
        return ret;
    }
    public SysUser getSysUser_ByTill(String BRANCH, String TILL_NO)
    {
        SysUser ret  = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String str    = "DEFBRANCH=?"+
                    " AND CUSTOMER_NUM=? AND UPPER(DEFTILLNO)=UPPER(?)  ";
            // CUSTOMER_NUM comes from the current profile's ServerCode. Without a current profile
            // the call fails and null is returned.
            Cursor cursor = database.query( "SysUser", null, str,
                    new String[]{BRANCH, String.valueOf(GENESIS.CurrentProfile.ServerCode), TILL_NO}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    ret = cursorToSysUser( cursor);
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}
        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }
    public List<SysUser> getSysUsers()
    {
        List<SysUser> ret  = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String str    = "CUSTOMER_NUM=? ";
            // Lists only the users for the current profile's ServerCode; the list is empty on
            // error.
            Cursor cursor = database.query( "SysUser", null, str,
                    new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode)}, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    SysUser obj = cursorToSysUser( cursor);
                    ret.add(obj);
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}
        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return ret;
    }
    public SYSWH getSysWH(String CO, String BRANCH, String CODE)
    {
        SYSWH ret  = null;

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String str = "CO=? AND BRANCH=? AND CODE=? " ;
            Cursor cursor = database.query( "SysWH", null, str, new String[]{CO, BRANCH, CODE}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    ret = cursorToSysWH(cursor);
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}

        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }
    public List<SYSWH> getSysWHs(String CO, String BRANCH)
    {
        List<SYSWH> ret = new ArrayList<>();
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            String str = "CO=? AND BRANCH=? " ;

            // Sorted by CODE, then NAME, so lists keep a stable order.
            Cursor cursor = database.query( "SysWH", null, str, new String[]{CO, BRANCH}, null, null, "CODE ASC, NAME ASC");
            try
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    ret.add(cursorToSysWH(cursor));
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}

        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }
    public SystemDisplay getSystemDisplay(String HARDWAREID)
    {
        SystemDisplay ret  = null;
        boolean stop = false;
        int tries = 0;
        do
        {
            tries++;
            // Cleared on each attempt so a failed attempt cannot leave a half-read result behind.
            ret = null;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
                Cursor cursor = database.query( "SystemDisplay", null, " HARDWAREID=? ", new String[]{HARDWAREID}, null, null, null);
                try {
                    cursor.moveToFirst();
                    // Keeps the last matching row, not the first, when several share the
                    // HARDWAREID.
                    while (!cursor.isAfterLast())
                    {
                        ret = cursorToSystemDisplay(cursor);
                        cursor.moveToNext();
                    }
                }
                finally {if (cursor != null) {cursor.close(); }}

                stop = true;
            } catch (Exception e)
            {
                // Fourth failure: give up and return null.
                if (tries > 3){ stop = true;ret = null;Checks.logException(e,"SQL LITE ER");}
                else {AnchorNames.logRetry(tries,"TRY:","SQL LITE");}
            }
        }while (!stop);
        return ret;
    }
    public List<SystemDisplay> getSystemDisplays(String TYPE)
    {
        List<SystemDisplay> ret = new ArrayList<>();
        boolean stop = false;
        int tries = 0;
        do
        {
            tries++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
                Cursor cursor = database.query( "SystemDisplay", null, " TYPE=? ", new String[]{TYPE}, null, null, null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        ret.add(cursorToSystemDisplay(cursor));
                        cursor.moveToNext();
                    }
                }
                finally {if (cursor != null) {cursor.close(); }}
                stop = true;
            } catch (Exception e)
            {
                if (tries > 3){ stop = true;Checks.logException(e,"SQL LITE ER");}
                else {AnchorNames.logRetry(tries,"TRY:","SQL LITE");}
            }
        }while (!stop);
        return ret;
    }
    public int getTasksTotals( String CO,String BRANCH,long JOBNO,String TASKTYPE,String TECHCODE)
    {
        int ret = 0;
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}

            // This method only counts; it resets the shared paging fields but never sets totals or
            // pages.
            TOTAL_RECORDS = 0;
            PAGE_NUM = 1;
            PAGE_POS = 0;
            TOTAL_PAGES = 0;

            List<String> args = new ArrayList<>();
            String WHERE = " WHERE   T0.CO =?"
                    + " AND T0.BRANCH =?"
                    + " AND T0.JOBNO =?";
            args.add(CO);
            args.add(BRANCH);
            args.add(String.valueOf(JOBNO));

            // An empty TASKTYPE or TECHCODE means no filter on that column. A null one throws and
            // the method returns 0.
            if (!TASKTYPE.isEmpty()){WHERE += " AND T0.[TASKTYPE]=?"; args.add(TASKTYPE);}

            String sql = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                    + " FROM SVMJobDetails T0  ";

            if (!TECHCODE.isEmpty()) {
                // The TECHCODE argument is appended last, matching this placeholder's place after
                // any TASKTYPE one.
                sql += WHERE + " AND  UPPER(T0.[TECHCODE])= UPPER(?) ";
                args.add(TECHCODE);
            } else {
                sql += WHERE;
            }

            Cursor cursor = database.rawQuery( sql, args.toArray(new String[0]));
            try {cursor.moveToFirst();
                if (!cursor.isAfterLast()){
                    ret = Utils.getCursorINT(cursor,"TOT");
                }}
            finally { if (cursor != null) {cursor.close(); } }
        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return ret;
    }
    public TemplateStore getTemplateStore(String CO,String CODE)
    {
        TemplateStore ret = null;
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            // Sorted by LINENO, so the entry with the lowest LINENO for the code is returned.
            Cursor cursor = database.query( "TemplateStores", null, "CO=?"
                    + "  AND CODE=?  ", new String[]{CO, CODE}, null, null, "LINENO ASC");
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()){
                    ret = cursorToTemplateStore( cursor);
                    cursor.moveToNext();
                }
            }
            finally { if (cursor != null) {cursor.close(); } }
        } catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return ret;
    }
    public List<TemplateStore> getTemplateStores()
    {
        List<TemplateStore> ret = new ArrayList<>();
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}
            Cursor cursor = database.query( "TemplateStores", null, null, null, null, null, "LINENO ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    ret.add(cursorToTemplateStore( cursor));
                    cursor.moveToNext();
                }
            }
            finally {if (cursor != null) {cursor.close(); }}
        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }
    /**
     * Rate for one SLA period, chosen from the current time. An SLA rate applies only when its
     * TRIPS is at least 1. Otherwise, or when it gives nothing above zero, the distance-based trip
     * rate is used. The result is 0 if neither exists.
     */
    public double getTravelRate(String co, String branch, String brand, double distance, boolean reCalc)
    {
        double ret = 0;

        LocalDateTime dto1 = LocalDateTime.now();
        int slaGroup = Utils.getSLAGroup(dto1,null);

        SVMSLARates slaRate = getSVMSLARates(co, branch,brand,String.valueOf(slaGroup));
        if (slaRate != null && slaRate.TRIPS >= 1) {
            ret = slaRate.TRIPRATE;
            // a one-way trip is charged at half the rate
            if (!reCalc){ret /= 2;}
        }
        // Written as !(ret > 0) so a NaN from the SLA rate also falls through to the distance
        // rate.
        if (!(ret > 0)) {
            SVMTripRate rates = getSVMTripRate(co, branch, distance);
            if (rates != null) {
                ret = rates.RATE;
            }
        }
        return ret;
    }
    /**
     * Finds the first AppTrigger for CO, BRANCH, TASK and TASK_ACTION whose columns equal every
     * entry in conds. As a side effect it sets the paging fields from the match count. Returns
     * null on no match or on any error.
     */
    public AppTrigger getTrigger( String CO,String BRANCH,String TASK,String TASKACTION,HashMap<String,String> conds)
    {
        AppTrigger ret = null;
        try
        {

            TOTAL_RECORDS = 0;
            PAGE_NUM = 1;
            PAGE_POS = 0;
            TOTAL_PAGES = 0;

            List<String> argList = new ArrayList<>();
            argList.add(CO);
            argList.add(BRANCH);
            argList.add(TASK);
            argList.add(TASKACTION);
            StringBuilder sbF = new StringBuilder(); sbF.append(" FROM AppTrigger T0  ");
            StringBuilder sbW = new StringBuilder(); sbW.append(" WHERE  T0.CO= ? AND T0.BRANCH=?");sbW.append(" AND T0.TASK=?");sbW.append(" AND T0.TASK_ACTION=? ");
            // Arguments must line up with placeholders: CO, BRANCH, TASK and TASK_ACTION first,
            // then one value per condition in the map's iteration order. The same loop builds
            // both, so they stay in step.
            for (Map.Entry<String, String> entry : conds.entrySet()) {
                sbW.append(" AND T0.").append(quoteIdentifier(entry.getKey())).append("=?");
                argList.add(entry.getValue());
            }
            String[] args = argList.toArray(new String[0]);

            StringBuilder SQL = new StringBuilder();
            SQL.append(" SELECT T0.* ").append(sbF).append(sbW);
            SQL.append(" ORDER BY T0.RECID ASC ");

            // The count query reuses the same FROM and WHERE builders and the same args array. Any
            // new condition must be added to sbW, not to SQL alone, or the total and the page stop
            // matching.
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT'  "+sbF+sbW;

            Cursor cursor = getDb().rawQuery( sql, args);
            try {cursor.moveToFirst();
                if (!cursor.isAfterLast()){
                    TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                }}
            finally { if (cursor != null) {cursor.close(); } }

            // Page size is 50. For example, 120 matching rows give ceil(120 / 50.0) = 3 pages. No
            // rows gives 0 pages.
            TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) 50);
            // PAGE_NUM was just reset to 1, so this always gives offset 0 here.
            PAGE_POS = ((PAGE_NUM - 1) * 50);
            if (PAGE_POS < 0){PAGE_NUM = 1;PAGE_POS = 0;}
            // In SQLite's "LIMIT a,b" form the first number is the offset and the second, 50, is
            // the row count.
            SQL.append(" LIMIT ");
            Checks.appendOffset(PAGE_NUM, 1, 50, SQL);
            SQL.append(",");
            SQL.append(50);
            Cursor cursor2 = getDb().rawQuery(SQL.toString(), args);
            try {
                cursor2.moveToFirst();
                // Only the first row of the page, the lowest RECID, is returned, even when several
                // triggers match.
                if (!cursor2.isAfterLast())
                {
                    ret = cursorToAppTrigger(cursor2);
                    cursor2.moveToNext();
                }
            }
            finally {if (cursor2 != null) {cursor2.close(); }}

        }catch (Exception e) {Log.e("SQLDB", e.getMessage());}

        return ret;
    }

    /**
     * Wraps the condition key in double quotes and doubles any quote inside it, so SQLite reads it
     * as one column name. For example, a"b becomes "a""b". Keys are written into the SQL text,
     * while their values are always bound as arguments.
     */
    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
