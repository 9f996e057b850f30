package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;

/**
 * Paged list queries over the stock tables. Each search call overwrites the shared paging fields,
 * so read them right after the call they belong to.
 */
public class stockDB {
    //SQLite database instance for all list queries.
    private SQLiteDatabase database;

    //Paging state shared across search methods.
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    //Executes the STKColorMaster query with optional paging and keyword filter.
    public List<STKColorMaster> searchSTKColorMaster(String p_CO, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="searchSTKColorMaster";
        List<STKColorMaster> HList = new ArrayList<STKColorMaster>();
        try {
            // open() is called before any query when the handle is missing, closed, or held by a
            // lock on this thread.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            // Reset first so an unpaged call, or one that fails before counting, leaves zeros
            // rather than the previous search's totals.
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKColorMaster T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)+" ");
            if (p_KEYS!=null && !p_KEYS.isEmpty()){
                // The helper's text lands right after the code comparison inside the parentheses,
                // so it must open with its own connector or be empty. The keyword then widens the
                // match without escaping the CO condition.
                WHERESQL.append(" AND (T0.COLORCODE="+ Utils.QuotedStr(p_KEYS)+ buildSTKSimpleWhere("T0.DESCRIPTION",p_KEYS)+ ") ");
            }
            // The code column follows description so rows with equal descriptions keep a fixed
            // order across pages.
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DESCRIPTION ASC,T0.COLORCODE ASC  ";
            // A page size of 0 or less returns every matching row, skips the count query and
            // leaves the totals at 0.
            if(p_PAGE_SIZE>0){
                // Uses the same FROM and WHERE as the data query, without ORDER BY, so the total
                // matches the rows that paging walks through.
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                try (Cursor cr = database.rawQuery(COUNT_SQL, null)) {
                    if (cr.moveToFirst()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                    }
                }
                // Rounds up so a partial last page counts. For example, 45 records at size 20
                // gives 3 pages, and 0 records gives 0 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / p_PAGE_SIZE);
                // Page numbers start at 1. For example, page 3 with size 20 gives offset 40. Page
                // 0 or below gives a negative offset, which the next line resets to page 1, offset
                // 0.
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if (PAGE_POS < 0) {PAGE_NUM = 1; PAGE_POS = 0;}
                // SQLite's LIMIT offset,count form: skip PAGE_POS rows, then take one page.
                DATASQL= DATASQL+ " LIMIT "+PAGE_POS+","+p_PAGE_SIZE;
            }
            try (Cursor cursor = database.rawQuery(DATASQL, null)) {
                while (cursor.moveToNext()) {
                    STKColorMaster result = cursorToSTKColorMaster(cursor);
                    HList.add(result);
                }
            }
        } catch (Exception ex) {
            // Failures are logged and swallowed. The caller gets the rows read before the error,
            // possibly none, and cannot tell that apart from no matches.
            ex.fillInStackTrace();
            Log.e("stockDB", aTag+" failed", ex);
        }
        return HList;
    }

    //Executes the STKDEPT query with optional paging and keyword filter.
    public List<STKDEPT> searchSTKDEPT(String p_CO, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[STKDEPT]::";
        List<STKDEPT> HList = new ArrayList<STKDEPT>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKDEPT T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)+" ");
            // Here p_KEYS is dereferenced without a null check. A null ends in the catch block and
            // returns an empty list.
            if (!p_KEYS.isEmpty()){
                WHERESQL.append(" AND (T0.DEPTCODE="+ Utils.QuotedStr(p_KEYS)+ buildSTKSimpleWhere("T0.Description", p_KEYS) + ") ");
            }
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString(); 
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // total stays 0.
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                // The offset is written by Checks.appendPageLimit from PAGE_NUM, not from the
                // PAGE_POS computed above. PAGE_POS is only kept as readable state, and PAGE_NUM
                // has already been clamped to 1 when the offset went negative.
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKDEPT infoModel = cursorToSTKDEPT(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

    //Executes the STKDailyStats query with optional paging and keyword filter.
    public List<STKDailyStats> searchSTKDailyStats(String p_CO, String p_BRANCH, String p_STOCKCODE , int p_PERIOD , int p_DAYNO , String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[searchSTKDailyStats]::";
        List<STKDailyStats> HList = new ArrayList<STKDailyStats>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKDailyStats T0  ");
            // Company and branch are always matched exactly. The stock code filter is added only
            // when it is non-empty.
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)  +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+"  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.StockCode=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            // Period and day number are filtered on every call; there is no "all" value for them.
            WHERESQL.append(" AND  T0.Period="+ Utils.QuotedStr(p_PERIOD) + "   AND  T0.DayNo=" + Utils.QuotedStr(p_DAYNO)+ "  ");
            if (!p_KEYS.isEmpty()){
                // Appended straight after the day filter, so this block must bring its own leading
                // connector.
                WHERESQL.append(Utils.buildFuzzyKeywordBlock(p_KEYS,"T0.StockCode","T0.LinkCode"));
            }
            // Newest DTO first, with RECID breaking ties so rows keep one order from page to page.
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DTO DESC, T0.RECID DESC ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKDailyStats infoModel = cursorToSTKDailyStats(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

    //Executes the STKKitMaster query with optional paging and keyword filter.
    public List<STKKitMaster> searchSTKKitMaster(String p_CO, String p_BRANCH, String p_STOCKCODE, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        List<STKKitMaster> HList = new ArrayList<STKKitMaster>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            // The LEFT JOIN keeps kits that have no matching STKMaster row, and DESCRIPTION1 is
            // null for them. Counting and paging run over joined rows, so several master rows
            // matching on all four keys would list and count a kit once per match.
            FROMSQL.append(" FROM STKKitMaster T0   LEFT JOIN STKMaster TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[KITSTOCKCODE]=TP.[STOCKCODE] AND T0.[KITLINKCODE]=TP.[LINKCODE]  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO) +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+"  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.STOCKCODE=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            if (!p_KEYS.isEmpty()){
                // The keyword goes through escapeSql and is wrapped in % for a substring match on
                // either kit code.
                WHERESQL.append(" AND (T0.KITSTOCKCODE LIKE '%" + Utils.escapeSql(p_KEYS)+"%'"+
                                " OR T0.KITLINKCODE LIKE '%"+Utils.escapeSql(p_KEYS)+"%'" +
                                buildSTKDescWhere(p_KEYS)+ ") ");
            }
            String DATASQL=" SELECT T0.*,   TP.DESCRIPTION1 "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.KITSTOCKCODE ASC,T0.KITLINKCODE ASC,TP.DESCRIPTION1 DESC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKKitMaster infoModel = cursorToSTKKitMaster(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("stockDB", "searchSTKKitMaster failed", ex);
        }
        return HList;
    }

    //Executes the STKKitSales query with optional paging and stock code filter.
    public List<STKKitSales> searchSTKKitSales(String p_CO, String p_BRANCH, String p_STOCKCODE , int p_PERIOD , int p_DAYNO , String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[searchSTKKitSales]::";
        List<STKKitSales> HList = new ArrayList<STKKitSales>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKKitSales T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)  +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+
                    "   AND  T0.Period="+ Utils.QuotedStr(p_PERIOD) + "   AND  T0.DayNo=" + Utils.QuotedStr(p_DAYNO)+ "  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.StockCode=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.CO ASC,T0.BRANCH ASC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKKitSales infoModel = cursorToSTKKitSales(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

}
