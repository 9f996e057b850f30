package za.co.melsania.genesissystems.control.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;

/**
 * Search queries for service-management lookup tables. Each search returns one page of rows and
 * leaves the paging totals from its count query in the public fields below.
 */
public class hubDB {

    private SQLiteDatabase database;



    /**
     * Paging state shared by every search method. Each call resets it, so it always describes the
     * most recent search only. When pageSize is 0 or less it stays at 0, except that PAGE_NUM
     * keeps the requested page.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    
    /**
     * Matches rows for the company and branch whose status is in SVMPROJSTATUSES. An empty array
     * adds no status filter. Any exception is logged and the rows read so far are returned, which
     * may be an empty list.
     */
    public List<SVMProjectMst> searchSVMProjectMsts(String CO, String BRANCH, String[] SVMPROJSTATUSES, String searchFilter, int pageNum, int pageSize) {
        List<SVMProjectMst> plst = new ArrayList<SVMProjectMst>();
        try {
            // Calls open() when there is no usable connection, or when the current thread already
            // holds the database lock.
            if ((this.database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder sjoinsvmprojectmsts = new StringBuilder();
            for (String status : SVMPROJSTATUSES) {
                // StringBuilder.isEmpty() only exists on API 35 and later, so older devices check
                // the length through toString().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!sjoinsvmprojectmsts.isEmpty()) {
                        sjoinsvmprojectmsts.append(",");
                    }
                }else {
                    if(!sjoinsvmprojectmsts.toString().isEmpty()) {
                        sjoinsvmprojectmsts.append(",");
                    }
                }
                // Builds a comma-separated list of quoted values for the IN clause, such as
                // 'A','B'.
                sjoinsvmprojectmsts.append(Utils.QuotedStr(status));
            }
            StringBuilder sfrom = new StringBuilder();
            sfrom.append(" FROM SVMProjectMst T0  ");
            StringBuilder swhere = new StringBuilder();
            swhere.append(" WHERE T0.CO =" + Utils.QuotedStr(CO));
            swhere.append(" AND  T0.BRANCH =" + Utils.QuotedStr(BRANCH));
            // With no statuses the IN clause is left out entirely, because an empty IN () list
            // would not be valid SQL here.
            if(!sjoinsvmprojectmsts.toString().isEmpty()) {
                swhere.append(" AND T0.STATUS IN (").append(sjoinsvmprojectmsts).append(") ");
            }
            swhere.append(Utils.buildFuzzyKeywordBlock(searchFilter, "T0.PROJCODE", "T0.PROJNAME"));
            StringBuilder query =  new StringBuilder();
            query.append(" SELECT T0.* ").append(sfrom).append(swhere);
            query.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.PROJNAME ASC,T0.PROJCODE ASC ");
            if (pageSize > 0) {
                // The count query reuses the same FROM and WHERE as the row query, so the total
                // matches the filtered rows. ORDER BY is left out because it does not change a
                // count.
                String tquery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sfrom + swhere;
                try (@SuppressLint("Recycle") Cursor rs = database.rawQuery(tquery, null)) {
                    rs.moveToFirst();
                    if (!rs.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs, "TOT");
                    }
                }
                // Rounds up so a partial last page still counts. For example, 45 records at 20 per
                // page gives 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                // The zero-based offset of the first row. Page 3 at 20 per page gives 40. Page 0
                // or a negative page gives a negative offset, which resets to page 1.
                PAGE_POS = ((PAGE_NUM - 1) * pageSize);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                // SQLite's LIMIT offset,count form. Whatever appendPageOffset writes becomes the
                // offset, and pageSize becomes the row count.
                query.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pageSize, query);
                query.append(",");
                query.append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(query.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMProjectMst u = cursorToSVMProjectMst(cursor);
                    plst.add(u);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return plst;
    }


    
    

    /**
     * CO, BRANCH and ACCOUNT are optional filters. An empty string skips that filter, but null
     * throws inside the try, so the method logs it and returns an empty list.
     */
    public List<SVMSLARates> searchSVMSLARates(String CO, String BRANCH, String ACCOUNT, String searchFilter, int pageNum, int pageSize) {
        List<SVMSLARates> plst = new ArrayList<SVMSLARates>();
        try {
            if ((this.database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder sfrom = new StringBuilder();
            sfrom.append(" FROM SVMSLARates T0  ");
            StringBuilder swhere = new StringBuilder();
            // 1=1 lets every optional clause below start with AND, whichever ones are present.
            swhere.append(" WHERE 1=1 ");
            if(!CO.isEmpty()) {
              swhere.append(" AND T0.CO =" + Utils.QuotedStr(CO));
            }
            if(!BRANCH.isEmpty()) {
              swhere.append(" AND T0.BRANCH =" + Utils.QuotedStr(BRANCH));
            }
            if(!ACCOUNT.isEmpty()) {
              swhere.append(" AND T0.ACCOUNT =" + Utils.QuotedStr(ACCOUNT));
            }
            swhere.append(Utils.buildFuzzyKeywordBlock(searchFilter, "T0.NAME", "T0.ACCOUNT"));
            StringBuilder query =  new StringBuilder();
            query.append(" SELECT T0.* ").append(sfrom).append(swhere);
            // RECID as the last sort key keeps the order stable between pages when CO and BRANCH
            // tie.
            query.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.RECID ASC ");
            if (pageSize > 0) {
                String tquery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sfrom + swhere;
                try (@SuppressLint("Recycle") Cursor rs = database.rawQuery(tquery, null)) {
                    rs.moveToFirst();
                    if (!rs.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = ((PAGE_NUM - 1) * pageSize);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                query.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pageSize, query);
                query.append(",");
                query.append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(query.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMSLARates u = cursorToSVMSLARates(cursor);
                    plst.add(u);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return plst;
    }


    
    

    /**
     * TECHCODE is always applied and is compared case-insensitively. TRAVELBILLABLE is optional,
     * and an empty string means any value.
     */
    public List<SVMTechBillCodes> searchSVMTechBillCodes(String CO, String BRANCH, String TECHCODE, String TRAVELBILLABLE, String searchFilter, int pageNum, int pageSize) {
        List<SVMTechBillCodes> plst = new ArrayList<SVMTechBillCodes>();
        try {
            if ((this.database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder sfrom = new StringBuilder();
            sfrom.append(" FROM SVMTechBillCodes T0  ");
            // A LEFT JOIN keeps bill codes that have no SVMBIL description. For those rows
            // BILLCODENAME comes back null.
            sfrom.append(" LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ");
            StringBuilder swhere = new StringBuilder();
            swhere.append(" WHERE T0.CO =" + Utils.QuotedStr(CO));
            swhere.append(" AND  T0.BRANCH =" + Utils.QuotedStr(BRANCH));
            swhere.append(" AND UPPER(T0.TECHCODE) =UPPER(" + Utils.QuotedStr(TECHCODE)).append(") ");
            if(!TRAVELBILLABLE.isEmpty()) {
              swhere.append(" AND T0.TRAVELBILLABLE =" + Utils.QuotedStr(TRAVELBILLABLE));
            }
            // The keyword search also covers the joined description, so it can match on the bill
            // code's name.
            swhere.append(Utils.buildFuzzyKeywordBlock(searchFilter, "T3.DESCRIPTION", "T0.STOCKCODE", "T0.BILLCODE", "T0.TRAVELCODE"));
            StringBuilder query =  new StringBuilder();
            query.append(" SELECT T0.*,T3.[DESCRIPTION] AS [BILLCODENAME] ").append(sfrom).append(swhere);
            query.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.BILLCODE ASC,T0.STOCKCODE ASC ");
            if (pageSize > 0) {
                // The count also goes through the LEFT JOIN, because the WHERE may filter on
                // T3.DESCRIPTION.
                String tquery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sfrom + swhere;
                try (@SuppressLint("Recycle") Cursor rs = database.rawQuery(tquery, null)) {
                    rs.moveToFirst();
                    if (!rs.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = ((PAGE_NUM - 1) * pageSize);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                query.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pageSize, query);
                query.append(",");
                query.append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(query.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMTechBillCodes u = cursorToSVMTechBillCodes(cursor);
                    plst.add(u);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return plst;
    }


    
    

    /**
     * CO and BRANCH are optional, and an empty string means all.
     */
    public List<SVMTechMaster> searchSVMTechMaster(String CO, String BRANCH, String searchFilter, int pageNum, int pageSize) {
        List<SVMTechMaster> plst = new ArrayList<SVMTechMaster>();
        try {
            if ((this.database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder sfrom = new StringBuilder();
            sfrom.append(" FROM SVMTechMaster T0  ");
            StringBuilder swhere = new StringBuilder();
            swhere.append(" WHERE 1=1 ");
            if(!CO.isEmpty()) {
              swhere.append(" AND T0.CO =" + Utils.QuotedStr(CO));
            }
            if(!BRANCH.isEmpty()) {
              swhere.append(" AND T0.BRANCH =" + Utils.QuotedStr(BRANCH));
            }
            // Unlike the other searches, the keyword block is added only when searchFilter is
            // non-empty.
            if(!searchFilter.isEmpty()) {
               swhere.append(Utils.buildFuzzyKeywordBlock(searchFilter, "T0.TECHCODE", "T0.GENESISUSERCODE", "T0.TECHNAME", "T0.CELLPHONE", "T0.SHORTNAME"));
            }
            StringBuilder query =  new StringBuilder();
            query.append(" SELECT T0.* ").append(sfrom).append(swhere);
            query.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.TECHNAME ASC ");
            if (pageSize > 0) {
                String tquery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sfrom + swhere;
                try (@SuppressLint("Recycle") Cursor rs = database.rawQuery(tquery, null)) {
                    rs.moveToFirst();
                    if (!rs.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = ((PAGE_NUM - 1) * pageSize);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                query.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pageSize, query);
                query.append(",");
                query.append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(query.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMTechMaster u = cursorToSVMTechMaster(cursor);
                    plst.add(u);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return plst;
    }


    
    

    /**
     * CO is always required. BUSLINECODE is optional, and an empty string means all business
     * lines.
     */
    public List<SVMTimeSheetCats> searchSVMTimeSheetCats(String CO, String BUSLINECODE, String searchFilter, int pageNum, int pageSize) {
        List<SVMTimeSheetCats> plst = new ArrayList<SVMTimeSheetCats>();
        try {
            if ((this.database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder sfrom = new StringBuilder();
            sfrom.append(" FROM SVMTimeSheetCats T0  ");
            StringBuilder swhere = new StringBuilder();
            swhere.append(" WHERE T0.CO =" + Utils.QuotedStr(CO));
            if(!BUSLINECODE.isEmpty()) {
              swhere.append(" AND T0.BUSLINECODE =" + Utils.QuotedStr(BUSLINECODE));
            }
            swhere.append(Utils.buildFuzzyKeywordBlock(searchFilter, "T0.BUSLINECODE", "T0.CATCODE", "T0.DESCRIPTION"));
            StringBuilder query =  new StringBuilder();
            query.append(" SELECT T0.* ").append(sfrom).append(swhere);
            query.append(" ORDER BY T0.CO ASC,T0.BUSLINECODE ASC,T0.CATCODE ASC,T0.DESCRIPTION ASC ");
            if (pageSize > 0) {
                String tquery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sfrom + swhere;
                try (@SuppressLint("Recycle") Cursor rs = database.rawQuery(tquery, null)) {
                    rs.moveToFirst();
                    if (!rs.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = ((PAGE_NUM - 1) * pageSize);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                query.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pageSize, query);
                query.append(",");
                query.append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(query.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMTimeSheetCats u = cursorToSVMTimeSheetCats(cursor);
                    plst.add(u);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return plst;
    }


}
