package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Data access for stock tables. The public pagination fields are shared by every search* call, and
 * each call overwrites them. Read them right after the search they belong to, before another
 * search runs on the same instance.
 */
public class stockDB {

    //region variables

    private SQLiteDatabase database;

    //pagination
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    //endregion

    //region STKMaster

    public List<STKMaster> promoSTKMasters(String CO, String BRANCH, String PRICECODE, String priceList, String priceListSTOCK, String srcBarcode) {
        // Returns stock items that take part in at least one currently active promotion and have a
        // current price for PRICECODE. Balance columns come from warehouse priceListSTOCK. Returns
        // an empty list when the database cannot be opened or any step throws.
        List<STKMaster> out = new ArrayList<>();
        try {
            // Reopens when there is no usable handle, or when this thread already holds the lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // Checked again after open(). If the handle is still unusable the query is skipped and
            // the empty list is returned.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
                // One timestamp is used for every date window below, so the price and all three
                // promotion checks test the same moment.
                String nowDate = GENESIS.dateFormat.format(new Date());
                boolean allowService = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");
                // A price row counts only when today falls inside its FROMDATE/TODATE window. An
                // empty FROMDATE or TODATE leaves that side of the window open.
                String PriceJOIN = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + Utils.QuotedStr(PRICECODE) + " " +
                        " AND (TP.[FROMDATE] <=" + Utils.QuotedStr(nowDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + Utils.QuotedStr(nowDate) + " OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE]" +
                        " AND TB.[WH]=" + Utils.QuotedStr(priceListSTOCK) + " " +
                        "  ";
                StringBuilder cpClause = new StringBuilder();
                cpClause.append(" WHERE  T0.CO=");
                cpClause.append(Utils.QuotedStr(CO));
                cpClause.append(" AND T0.BRANCH=");
                cpClause.append(Utils.QuotedStr(BRANCH));
                cpClause.append(" ");
                // TP.[INCL]>0 drops every item with no matching current price row, even though
                // STKPrice is LEFT JOINed. The three EXISTS tests form one OR group: contact price
                // (SysCPR), variant promotion, or combo. Each has the same open-ended date window
                // as the price.
                cpClause.append("  AND TP.[INCL]>0 AND ( EXISTS(SELECT 1 FROM SysContactDet S0 JOIN SysCPRHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[CPRNO]=S1.[CPRNO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE");
                cpClause.append(" AND S0.STOCKCODE<>'' AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) ");
                // Variant promotions match on T0.VARIANT, and only when the item has a non-empty
                // variant.
                cpClause.append(" OR EXISTS(SELECT 1 FROM SysVariantDet S0 JOIN SysVariantHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[VARIANTPROMO]=S1.[VARIANTPROMO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANTCODE=T0.VARIANT  AND T0.VARIANT<>''");
                cpClause.append(" AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) ");
                // A combo line matches either by stock code and link code, or by variant. Each
                // branch ignores empty codes.
                cpClause.append(" OR EXISTS(SELECT 1 FROM SysComboPrices S0 JOIN SysComboHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[COMBONO]=S1.[COMBONO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND ( (S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.STOCKCODE<>'' ) OR (S0.VARIANTCODE=T0.VARIANT AND T0.VARIANT<>'' )) ");
                cpClause.append(" AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) )");
                // With setting 948 set to "Y", the item must also have a balance row in warehouse
                // priceList. This can differ from the priceListSTOCK warehouse used for the joined
                // balance columns. An empty priceList skips this filter.
                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !priceList.isEmpty()) {
                    cpClause.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE " +
                            " AND S0.[WH] =");
                    cpClause.append(Utils.QuotedStr(priceList));
                    cpClause.append(" ) ");
                }
                // Unless setting 902 is "Y", items with STOCKTYPE 'P' are left out.
                if (!allowService) cpClause.append(" AND T0.STOCKTYPE<>'P' ");
                // A non-empty srcBarcode narrows the result to items where it equals the variant,
                // barcode, stock code, link code, an alternate barcode or an alternate stock code.
                // Description matching from buildSTKDescWhere is also included. All of these sit
                // inside one parenthesised OR group.
                if (!srcBarcode.isEmpty()) {
                    cpClause.append(" AND ( T0.VARIANT=");
                    cpClause.append(Utils.QuotedStr(srcBarcode));
                    cpClause.append(" OR T0.BARCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' OR T0.STOCKCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ");
                    cpClause.append(" OR T0.LINKCODE ='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("'");
                    cpClause.append(buildSTKDescWhere(srcBarcode));
                    cpClause.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ) ");
                    cpClause.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ) ");
                    cpClause.append(" ) ");
                }
                // Price and balance columns are appended after T0.*. cursorToSTKMaster receives
                // this column layout.
                String query = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]" + PriceJOIN + cpClause +
                        " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC   ";
                Cursor cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    out.add(cursorToSTKMaster(cursor, false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Rows added before an exception are still returned.
            Checks.w("[promoSTKMasters]::", "SQL LITE ER", e);
        }
        return out;
    }

    //endregion

    //region  STKAdjReasons

    public void resetPagination() {
        // Sets all pagination fields back to their initial zeros.
        TOTAL_RECORDS = 0;
        TOTAL_PAGES = 0;
        PAGE_NUM = 0;
        PAGE_POS = 0;
    }

    /**
     * Paged lookup of adjustment reasons for one company. pNumber is 1-based. With pageSize <= 0
     * every matching row is returned, and TOTAL_RECORDS and TOTAL_PAGES stay 0. A null argument or
     * a failed open ends in the catch, which logs the error and returns what was collected so far.
     */
    public List<STKAdjReason> searchSTKAdjReasons(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKAdjReason> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // The fields are cleared first, so a failure below never leaves totals from an earlier
            // search.
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKAdjReasons T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // An empty lookupString lists everything for the company. Otherwise the code must
            // match exactly, or the description must match through buildSTKSimpleWhere.
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Code=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Description ASC,T0.Code ASC  ");
            if (pageSize > 0) {
                // The count uses the same FROM and WHERE as the data query, so TOTAL_RECORDS
                // matches the rows being paged. Only rows with a non-null RECID are counted.
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                // Rounds up. For example, 23 records with pageSize 10 gives 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                // This is the zero-based offset of the first row on the page. For example, page 3
                // with pageSize 10 gives 20.
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                // A pNumber of 0 or less is treated as page 1. A page past TOTAL_PAGES is not
                // clamped and yields an empty list.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            // The offset is recomputed from the corrected PAGE_NUM. For example, page 3 with
            // pageSize 10 gives LIMIT 20,10.
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKAdjReason item = cursorToSTKAdjReasons(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKAdjReasons failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to brands. BrandID is the
     * exact-match code and BrandName is searched through buildSTKSimpleWhere.
     */
    public List<STKBrand> searchSTKBrands(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKBrand> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKBrands T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.BrandID=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.BrandName", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.BrandName ASC,T0.BrandID ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKBrand item = cursorToSTKBrands(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKBrands failed",e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to top-level categories keyed
     * by Category0.
     */
    public List<STKCategory0> searchSTKCategory0(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKCategory0> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory0 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category0=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category0 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory0 item = cursorToSTKCategory0(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory0 failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to Category1 entries.
     */
    public List<STKCategory1> searchSTKCategory1(String CO, String Category0, String lookupString, int pNumber, int pageSize) {
        List<STKCategory1> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory1 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // A non-empty Category0 restricts results to children of that parent. An empty one
            // lists Category1 entries across all parents.
            if (!Category0.isEmpty()) {
                srcWhere.append(" AND  T0.Category0=");
                srcWhere.append(Utils.QuotedStr(Category0));
                srcWhere.append(" ");
            }
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category1=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category1 ASC,T0.Category0 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory1 item = cursorToSTKCategory1(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory1 failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to Category2 entries.
     */
    public List<STKCategory2> searchSTKCategory2(String CO, String Category1, String lookupString, int pNumber, int pageSize) {
        List<STKCategory2> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory2 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // A non-empty Category1 restricts results to children of that parent. An empty one
            // lists Category2 entries across all parents.
            if (!Category1.isEmpty()) {
                srcWhere.append(" AND  T0.Category1=");
                srcWhere.append(Utils.QuotedStr(Category1));
                srcWhere.append(" ");
            }
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category2=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category2 ASC,T0.Category1 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory2 item = cursorToSTKCategory2(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory2 failed",  e);
        }
        return out;
    }

    //endregion
}
