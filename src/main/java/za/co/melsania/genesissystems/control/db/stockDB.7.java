package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCprDet;

/**
 * Query helper for contract and variant price tables; each browser method builds SQL text, fills a
 * list, and leaves paging results in the public fields for the caller to read afterwards.
 */
public class stockDB {

  
    /**
     * Shared paging state, reset at the start of every browser call, so it reflects only the
     * latest call on this instance.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    private SQLiteDatabase database;

    /**
     * Lists contract price lines for one CO and BRANCH; an empty CPRNO or fltr drops that
     * condition, and a null one throws inside the try, so an empty list comes back.
     */
    public List<STKCprDet> browserPROMO_CONTRACT_PRICE(String folder, String biz, String CPRNO, HashMap<String, String> filter, String fltr, int resultsOption, int resultsLimit) {
        List<STKCprDet> xlist = new ArrayList<>();
        try {
            // Opens the database when it is missing or closed, and also when this thread already
            // holds its lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysContactDet T0  ";
            // LEFT JOIN keeps detail rows whose header is absent; the CPRNONAME and date columns
            // are then null for those rows.
            strFrom += " LEFT JOIN SysCPRHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[CPRNO]=TP.[CPRNO]  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (!CPRNO.isEmpty()) {
                strWhere += " AND  T0.CPRNO=" + Utils.QuotedStr(CPRNO) + " ";
            }
            // Each filter key becomes a quoted column name and each value a quoted literal, all
            // joined with AND; an empty map adds nothing.
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                // Partial match on codes uses LIKE with the text escaped inside hand-written
                // quotes, while the barcode and alternate code checks below need an exact match.
                strWhere += " T0.STOCKCODE LIKE '%" + Utils.escapeSql(fltr) + "%' OR T0.LINKCODE LIKE '%" + Utils.escapeSql(fltr) + "%'";
                strWhere += buildSTKDescWhere(fltr);
                strWhere += " ";
                // EXISTS matches a line when any barcode or alternate code for the same CO,
                // BRANCH, STOCKCODE and LINKCODE equals the text, without adding extra rows.
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += ",TP.[DESCRIPTION] AS 'CPRNONAME',TP.[FROMDATE] AS 'CPRFROMDATE',TP.[TODATE] AS 'CPRTODATE'";
            strQry += strFrom + strWhere;
            // Paging relies on this order staying fixed between calls; rows that tie on every key
            // can move between pages.
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO ASC ,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";

            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                // The count reuses the same FROM and WHERE text as the row query, so TOTAL_RECORDS
                // matches what the pages hold; edit both together.
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                // Rounds up so a partial last page counts, e.g. 45 records at 20 per page gives 3
                // pages.
                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                // Zero-based start row, e.g. page 3 at 20 per page starts at row 40.
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                // A page number below 1 gives a negative start and is replaced by the first page;
                // PAGE_NUM may therefore differ from resultsOption after the call.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                // SQLite reads "LIMIT a,b" as skip a rows then return b, so the value appended
                // here is the offset and the count follows after the comma.
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            // A resultsLimit of zero or less skips the count and LIMIT and returns every matching
            // row, leaving TOTAL_PAGES and TOTAL_RECORDS at 0.
            while (!cursor.isAfterLast()) {
                STKCprDet record = cursorToPROMO_CONTRACT_PRICE(cursor, true);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            // Any failure is logged and the rows read so far are returned, so callers cannot tell
            // an error from an empty or shorter result.
            Checks.logWarning("[PROMO_CONTRACT_PRICE]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists contract suppliers; fltr matches a CPRNO exactly or any part of ACCOUNT.
     */
    public List<PROMO_CONTRACT_SUPPLIER> browserPROMO_CONTRACT_SUPPLIERs(String folder, String biz, HashMap<String, String> filter,  String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_CONTRACT_SUPPLIER> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String currDate = GENESIS.dateFormat.format(new Date());
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysContactSuppliers T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.CPRNO=" + Utils.QuotedStr(fltr);
                strWhere += " OR T0.ACCOUNT LIKE '%" + Utils.escapeSql(fltr) + "%' ";
                 
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO DESC,T0.ACCOUNT ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_CONTRACT_SUPPLIER record = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[SysContactSuppliers]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

   

    /**
     * Lists variant promotion headers; with cDate set only those running today are kept.
     */
    public List<PROMO_VARIANT_HDR> browserPROMO_VARIANT_HDRs(String folder, String biz, HashMap<String, String> filter, boolean cDate, String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_VARIANT_HDR> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysVariantHdr T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (cDate) {
                String currDate = GENESIS.dateFormat.format(new Date());
                // Dates are compared as text, so stored dates and GENESIS.dateFormat must share a
                // layout that sorts in date order; an empty FROMDATE or TODATE leaves that side
                // open.
                strWhere += " AND  (FROMDATE <=" + Utils.QuotedStr(currDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(currDate) + " OR TODATE='')";

            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.VARIANTPROMO=" + Utils.QuotedStr(fltr);
                strWhere += buildSTKSimpleWhere("T0.DESCRIPTION", fltr);
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO DESC,T0.FROMDATE DESC ,T0.TODATE DESC,T0.DESCRIPTION ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_VARIANT_HDR record = cursorToPROMO_VARIANT_HDR(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + PROMO_VARIANT_HDR.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists variant price lines with header name and dates; an empty VARIANTPROMO lists lines of
     * every promotion.
     */
    public List<PROMO_VARIANT_PRICE> browserPROMO_VARIANT_PRICE(String folder, String biz,  String VARIANTPROMO, HashMap<String, String> filter,  String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_VARIANT_PRICE> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysVariantDet T0  ";
            strFrom += " LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO]  ";;
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (!VARIANTPROMO.isEmpty()) {
                strWhere += " AND  T0.VARIANTPROMO=" + Utils.QuotedStr(VARIANTPROMO) + " ";
            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.VARIANTCODE=" + Utils.QuotedStr(fltr) + " ";
                
                // A line matches when any stock item carrying its variant code has the text as
                // barcode, stock code or link code, or inside DESCRIPTION1.
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANT=T0.VARIANTCODE AND ( ";
                strWhere += " S0.BARCODE=" + Utils.QuotedStr(fltr);

                strWhere += " OR S0.STOCKCODE=" + Utils.QuotedStr(fltr) + " ";
                strWhere += " OR S0.LINKCODE =" + Utils.QuotedStr(fltr);

                strWhere += " OR S0.DESCRIPTION1 LIKE '%" + Utils.escapeSql(fltr) + "%' ";
               
                // Three closings in turn: the OR group, the EXISTS subquery, then the outer AND
                // group.
                strWhere += " ) ";
                strWhere += " ) ";
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry +=",TP.[DESCRIPTION] AS 'VARIANTPROMONAME',TP.[FROMDATE] AS 'VARIANTFROMDATE',TP.[TODATE] AS 'VARIANTTODATE' ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }
            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_VARIANT_PRICE record = cursorToPROMO_VARIANT_PRICE(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + PROMO_VARIANT_PRICE.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists contract headers; with cDate set only those running today are kept.
     */
    public List<STKCPRHDR> browserSTKCPRHDRs(String folder, String biz, HashMap<String, String> filter, boolean cDate, String fltr, int resultsOption, int resultsLimit) {
        List<STKCPRHDR> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysCPRHdr T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (cDate) {
                String currDate = GENESIS.dateFormat.format(new Date());
                strWhere += " AND  (FROMDATE <=" + Utils.QuotedStr(currDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(currDate) + " OR TODATE='')";

            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.CPRNO=" + Utils.QuotedStr(fltr);
                strWhere += buildSTKSimpleWhere("T0.DESCRIPTION", fltr);
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO DESC,T0.FROMDATE DESC ,T0.TODATE DESC,T0.DESCRIPTION ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCPRHDR record = cursorToSTKCPRHDR(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + STKCPRHDR.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Wraps a filter key in double quotes and doubles any inner double quote, e.g. a"b becomes
     * "a""b", so the key is read as one column name.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
