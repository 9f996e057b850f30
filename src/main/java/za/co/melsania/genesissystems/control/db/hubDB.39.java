package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.APILogs;
import za.co.melsania.genesissystems.model.AdsDisplay;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;

/**
 * Every search method overwrites the four paging fields below, so read them straight after the
 * call, before the next search on the same instance.
 */
public class hubDB {

    /**
     * Paging state from the last search. With pageSize of 0 or less these stay 0, and PAGE_NUM
     * keeps the value passed in.
     */
    public int TOTAL_RECORDS=   0;
    public int TOTAL_PAGES =    0;
    public int PAGE_NUM =       0;
    public int PAGE_POS =       0;

    private SQLiteDatabase database;

    // ===========================MAILTRIGGERS===============================

    public boolean resetMailTrigger(String[] statuses)  {

        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Builds a comma-separated list of quoted statuses for the IN clause.
            StringBuilder stringBuilder = new StringBuilder();
            for (String curStatus : statuses) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(Utils.QuotedStr(curStatus));
            }
            // An empty statuses array gives no IN list, so the table is left alone and false is
            // returned.
            if (stringBuilder.length() > 0) {
                //Build SQL for setting MAILTRIGGER data
                String sqlSet = "UPDATE MailTrigger SET STATUS ='0' ,DTO='"+ GENESIS.DTO.format(new Date())+"'";
                String sqlWhere = " WHERE STATUS IN ("+stringBuilder+")";
                //Update Mail Trigger Record
                database.execSQL(sqlSet+sqlWhere);
                // true means the UPDATE ran, not that any row matched.
                return true;
            }
            return false;

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Rows with status 0 or 9 are never touched. Errors are logged and swallowed, so the caller
     * cannot tell whether any rows changed.
     */
    public void resetMailTriggerOldErrors(int noDays)  {
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Negating noDays moves the cutoff into the past. For example, noDays = 3 gives three
            // days before today. Failed rows answered before that day are set back to status 0,
            // with TRIES raised by one and the response fields cleared.
            Date newErrorDate = Utils.IncrementDay(new Date(),  (noDays*-1));
            // If the date cannot be worked out, nothing is updated.
            if (newErrorDate!=null) {
                //Build SQL for setting MAILTRIGGER data
                String sqlSet = "UPDATE MailTrigger SET STATUS ='0',TRIES=TRIES+1, "+
                        "RES_MSG='TRY_AGAIN',RES_DATE='',RES_TIME='',RES_USER='' " +
                        ",DTO='"+ GENESIS.DTO.format(new Date())+"' ";
                // RES_DATE is compared as text against GENESIS.dateFormat output, so stored dates
                // must use that format. A blank RES_DATE sorts before any date text, so such rows
                // match as well.
                String sqlWhere = " WHERE STATUS NOT IN ('0','9') "+
                                    "AND RES_DATE<"+Utils.QuotedStr(GENESIS.dateFormat.format(newErrorDate));
                //Update Mail Trigger Record
                database.execSQL(sqlSet+sqlWhere);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    // ===========================PRINTJOB===============================

    public boolean resetPrintJob(String co, String branch)  {
        long res = -1;
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            ContentValues ctv = new ContentValues();
            ctv.put("JOB_STATUS","0");
            ctv.put("JOB_STATUS_MESSAGE","");
            // update() returns the number of rows changed. Only CO and BRANCH select the rows, so
            // every job for that branch is reset.
            res = database.update("PrintJobs", ctv, "CO="+Utils.QuotedStr(co)+" AND BRANCH="+Utils.QuotedStr(branch), null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

        // false when no job matched as well as when the update failed.
        return ( res > 0);

    }

    // ===========================APILOGS===============================

    public List<APILogs> searchAPILogs(String searchText, int PageNum, int pageSize)  {

        List<APILogs> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Cleared before any query, so a failed search leaves zero totals rather than those of
            // the previous search.
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;
            //Build where
            StringBuilder strWhere = new StringBuilder(" WHERE 1=1 ");
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchText, "T0.CODE", "T0.TITLE","T0.SUMMARY","T0.DESCRIPTION") );
            //Build SQL
            StringBuilder strSQL = new StringBuilder(" SELECT T0.* ");
            strSQL.append(" FROM ").append("APILogs").append(" T0  ");
            strSQL.append(strWhere);
            // RECID breaks ties between equal DTO values, so rows keep the same order from page to
            // page.
            strSQL.append(" ORDER BY T0.DTO DESC, T0.RECID DESC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                //Section 1
                strTSQL.append(" FROM ").append("APILogs").append(" T0  ");
                //Where
                strTSQL.append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    // COUNT returns exactly one row, so this only guards against an empty cursor.
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    // A PageNum of 0 or less makes PAGE_POS negative, e.g. (0-1)*20 = -20, so
                    // paging falls back to the first page.
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            // SQLite reads LIMIT a,b as offset a and row count b. With 45 matches and pageSize 20,
            // TOTAL_PAGES is ceil(45/20) = 3, and page 3 starts at PAGE_POS 40.
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                while (!cursor.isAfterLast()) {
                    APILogs vwObj = cursorToAPILogs(cursor);
                    retValues.add(vwObj);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

    /**
     * CO and BRANCH always filter. searchText narrows by device id, name or last user code.
     */
    public List<vcAPPDevice> searchAPPDevice(String CO, String BRANCH, String searchText, int PageNum, int pageSize)  {

        List<vcAPPDevice> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;
            //Build where (single quotes escaped)
            StringBuilder strWhere = new StringBuilder(" WHERE T0.CO='").append(String.valueOf(CO).replace("'", "''")).append("' AND T0.BRANCH='").append(String.valueOf(BRANCH).replace("'", "''")).append("' ");
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchText, "T0.DEVICEID", "T0.DEVICENAME", "T0.LAST_USERCODE") );
            //Build SQL
            StringBuilder strSQL = new StringBuilder(" SELECT T0.* ");
            strSQL.append(" FROM ").append("vcAPPDevice").append(" T0  ");
            strSQL.append(strWhere);
            // The count query below reuses strWhere, so TOTAL_RECORDS counts exactly the rows this
            // query can page through.
            strSQL.append(" ORDER BY T0.DEVICENAME ASC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                //Section 1
                strTSQL.append(" FROM ").append("vcAPPDevice").append(" T0  ");
                //Where
                strTSQL.append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vcAPPDevice vwObj = cursorToAPPDevice(cursor);
                    retValues.add(vwObj);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

    // ===========================ADSDISPLAY===============================

    public List<AdsDisplay> searchAdsDisplay(String CO, String BRANCH, String ACCOUNT, String FROMDATE, String TODATE, String searchText, int PageNum, int pageSize)  {

        List<AdsDisplay> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;
            //From clause
            StringBuilder strFrom = new StringBuilder(" FROM ").append("AdsDisplay").append(" T0  ");
            //Build where (single quotes escaped)
            StringBuilder strWhere = new StringBuilder(" WHERE T0.CO='").append(String.valueOf(CO).replace("'", "''")).append("' AND T0.BRANCH='").append(String.valueOf(BRANCH).replace("'", "''")).append("' ");
            // ACCOUNT, FROMDATE and TODATE must not be null. isEmpty() would throw, and the method
            // would return an empty list. An empty value skips that filter.
            if (!ACCOUNT.isEmpty()) {
                strWhere.append(" AND T0.ACCOUNT='").append(ACCOUNT.replace("'", "''")).append("' ");
            }
            //From and To Date
            if (!FROMDATE.isEmpty()) {
                // Dates are compared as text, so the stored format must sort the same way as the
                // value passed in. A row with a blank FROMDATE or TODATE always passes its date
                // filter.
                strWhere.append(" AND (T0.FROMDATE>='").append(FROMDATE.replace("'", "''")).append("' OR T0.FROMDATE='') ");
            }
            if (!TODATE.isEmpty()) {
                strWhere.append(" AND (T0.TODATE>='").append(TODATE.replace("'", "''")).append("'  OR T0.TODATE='')");
            }
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchText, "T0.URL", "T0.DESCRIPTION") );
            //Build SQL
            StringBuilder strSQL = new StringBuilder(" SELECT T0.* ");
            strSQL.append(strFrom).append(strWhere);
            // RECID order is unique, so pages never overlap or skip rows.
            strSQL.append(" ORDER BY T0.RECID ASC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                //Section 1
                strTSQL.append(strFrom);
                //Where
                strTSQL.append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AdsDisplay vwObj = cursorToAdsDisplay(cursor);
                    retValues.add(vwObj);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

    // ===========================APPLOGS===============================

    public List<AppLogs> searchAppLogs(String searchText, int PageNum, int pageSize)  {

        List<AppLogs> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;

            //Build where
            StringBuilder strWhere = new StringBuilder(" WHERE 1=1 ");
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchText, "T0.CODE", "T0.TITLE","T0.SUMMARY","T0.DESCRIPTION") );

            //Build SQL
            StringBuilder strSQL = new StringBuilder(" SELECT T0.* ");
            strSQL.append(" FROM ").append("AppLogs").append(" T0  ");
            strSQL.append(strWhere);
            // Newest entries come first. RECID breaks ties between equal CREATED_DTO values.
            strSQL.append(" ORDER BY T0.CREATED_DTO DESC, T0.RECID DESC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                //Section 1
                strTSQL.append(" FROM ").append("AppLogs").append(" T0  ");
                //Where
                strTSQL.append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AppLogs vwAppLog = cursorToAppLogs(cursor);
                    retValues.add(vwAppLog);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

    // ===========================APPMASTERS===============================

    public List<vcAppMaster> searchAppMaster(String searchTxt, String IsWhiteLabel, String PARENTAPPID, int PageNum, int pageSize)  {

        List<vcAppMaster> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;
            //From clause
            StringBuilder strFrom = new StringBuilder(" FROM ").append("vcAppMaster").append(" T0  ");
            //Build where
            StringBuilder strWhere = new StringBuilder(" WHERE 1=1 ");
            //Set IsWhiteLabel
            if (!IsWhiteLabel.isEmpty()) {
                // The bracketed column name is accepted by SQLite as a quoted identifier.
                strWhere.append(" AND T0.[").append("IsWhiteLabel").append("]= ").append(Utils.QuotedStr(IsWhiteLabel));
            }
            if (!PARENTAPPID.isEmpty()) {
                strWhere.append(" AND T0.[").append("ParentAppID").append("]= ").append(Utils.QuotedStr(PARENTAPPID));
            }
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchTxt, "T0.AppDescription", "T0.AppID") );
            //Build SQL
            StringBuilder strSQL = new StringBuilder(" SELECT T0.* ");
            strSQL.append(strFrom).append(strWhere);
            // AppID breaks ties between equal descriptions, so the order across pages stays fixed.
            strSQL.append(" ORDER BY T0.AppDescription ASC,T0.AppID ASC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                //Section 1
                strTSQL.append(strFrom);
                //Where
                strTSQL.append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vcAppMaster vwObj = cursorToAppMaster(cursor);
                    retValues.add(vwObj);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

    // ===========================APPNOTES===============================

    public List<AppNote> searchAppNotes(String appId,String appVersion,String[] types,String searchTxt, int PageNum, int pageSize)  {

        List<AppNote> retValues=new ArrayList<>();
        try {
            //Open DB
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES =   0;
            PAGE_NUM =      PageNum;
            PAGE_POS =      0;
            TOTAL_RECORDS = 0;
            //Build types
            StringBuilder inList = new StringBuilder();
            for (String type : types) {
                // StringBuilder.isEmpty() is only available on the platform from API level 35.
                // Older devices go through toString() instead. Both branches make the same check:
                // a comma goes before every type except the first.
                if (Build.VERSION.SDK_INT>=35) {
                    if (!inList.isEmpty()) {
                        inList.append(",");
                    }
                } else {
                    if (!inList.toString().isEmpty()) {
                        inList.append(",");
                    }
                }
                inList.append(Utils.QuotedStr(type));
            }
            //From clause
            StringBuilder strFrom = new StringBuilder();
            strFrom.append(" FROM ").append("AppVersionNotes").append(" T0  ");
            //Build where
            StringBuilder strWhere = new StringBuilder();
            // appId is always required. Notes from other apps never appear.
            strWhere.append(" WHERE  T0.").append("APPID").append("=").append(Utils.QuotedStr(appId));
            //Note Type
            if (!inList.toString().isEmpty()) {
                strWhere.append(" AND T0.").append("TYPE").append(" IN (").append(inList).append(") ");
            }
            //Version
            if (!appVersion.isEmpty()) {
                strWhere.append(" AND T0.").append("VERSION").append("=").append(Utils.QuotedStr(appVersion)).append(" ");
            }
            //Fuzzy search
            strWhere.append( Utils.buildFuzzyKeywordBlock(searchTxt, "T0.NOTES") );
            //Build SQL
            StringBuilder strSQL = new StringBuilder();
            strSQL.append(" SELECT T0.* ").append(strFrom).append(strWhere);
            // Highest LINENO first. RECID orders notes with the same LINENO.
            strSQL.append(" ORDER BY T0.LINENO DESC ,T0.RECID DESC ");
            //Only if we are restricting records
            if (pageSize > 0) {
                //Sel 0
                StringBuilder strTSQL=new StringBuilder();
                strTSQL.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(strFrom).append(strWhere);
                //Run Query
                Cursor cursorC = database.rawQuery(strTSQL.toString(), null);
                //Initialize first
                try {
                    cursorC.moveToFirst();
                    if (!cursorC.isAfterLast()) {
                        //No of records
                        TOTAL_RECORDS =Utils.getCursorINT(cursorC, "TOT");
                    }
                } finally {
                    // Make sure to close the cursor
                    cursorC.close();
                }
                //Always recalculate the number of pages
                TOTAL_PAGES =	(int) Math.ceil((double) TOTAL_RECORDS	 / (double) pageSize);
                //Calc pos
                PAGE_POS =		(PAGE_NUM-1)*pageSize;
                //Reset to first page if page 0
                if (PAGE_POS<0) {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (pageSize > 0) {strSQL.append(" LIMIT ");Checks.appendOffset(PAGE_NUM, 1, pageSize, strSQL);strSQL.append(",").append(pageSize);}

            //Run Query
            Cursor cursor = database.rawQuery(strSQL.toString(), null);
            //Initialize first
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AppNote vwObj = cursorToAppNote(cursor);
                    retValues.add(vwObj);
                    cursor.moveToNext();
                }
            } finally {
                // Make sure to close the cursor
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return retValues;
    }

}
