package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKLEVEL_SUM;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Lookups over the stock tables. Each method calls open() when the handle is null, closed or
 * locked by the current thread. Failures are logged rather than thrown, and the method returns its
 * empty or partial result.
 */
public class stockDB {
    private SQLiteDatabase database;

    public List<STKBalance> getSTKBalances(String co, String branch, String stockCode) {
        final List<STKBalance> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKBalance",
                    null,
                    "CO=? AND BRANCH=? AND STOCKCODE=?  "
                    , new String[]{co, branch, stockCode}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKBalance item = cursorToSTKBalance(cursor);
                // Balance rows with an empty WH are left out; the rest keep RECID order.
                if (!item.WH.isEmpty()) {
                    list.add(item);
                }
                cursor.moveToNext();

            }
            cursor.close();
            return list;
        } catch (Exception e) {
            Checks.w("[getSTKBalances]::", "SQL LITE ER", e);
        }
        // After a failure partway through, this returns the rows collected before it.
        return list;
    }

    public STKCPRHDR getSTKCPRHDR(String co, String branch, String cprNo) {
        STKCPRHDR stkCPRHDR = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("SysCPRHdr",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CPRNO=" + Utils.QuotedStr(cprNo),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            // Only the first matching row is used; moving the cursor afterwards does not change
            // the result.
            if (!cursor.isAfterLast()) {
                stkCPRHDR = cursorToSTKCPRHDR(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCPRHDR;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCPRHDR failed", e);
        }
        return stkCPRHDR;
    }

    public STKCageItems getSTKCageItem(String co, String branch, String cageCode, String stockCode, String linkCode) {
        STKCageItems stkCageItems = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKCageItems",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CAGECODE=" + Utils.QuotedStr(cageCode) + " AND " +
                            "STOCKCODE=" + Utils.QuotedStr(stockCode) + " AND " +
                            "LINKCODE=" + Utils.QuotedStr(linkCode),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkCageItems = cursorToSTKCageItems(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCageItems;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCageItem failed", e);
        }
        return stkCageItems;
    }

    public List<STKCageItems> getSTKCageItemsByDOCDetails(Context c, String CO, String BRANCH, String TXTP, String DOCNO) {
        List<STKCageItems> list = new ArrayList<STKCageItems>();
        boolean isAttached = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // The documents database is attached so its DOCDetails table can be joined
            String docPath = c.getDatabasePath("documents.db").getAbsolutePath();
            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{docPath});
            } catch (Exception e) {
                // A failed ATTACH whose message says "already in use" is taken as an existing
                // attachment; any other failure is rethrown to the outer catch, which logs it and
                // returns the empty list.
                if (e.getMessage() != null && e.getMessage().contains("already in use")) {
                    // Already attached - fine
                } else {
                    throw e;
                }
            }
            // Set even when the schema was already attached before this call, so the finally block
            // detaches it in that case too.
            isAttached = true;
            // DISTINCT collapses identical joined rows. The DOCDetails Quantity and price columns
            // follow all STKCageItems columns in each row. CO and BRANCH filter the cage items
            // only; TXTP and DocNo filter the document lines only.
            String queryString = "SELECT DISTINCT T0.*,T1.[Quantity],T1.[Price],T1.[PriceExcl],T1.[PriceIncl] FROM STKCageItems T0 " +
                    "INNER JOIN second_db.DOCDetails T1 " +
                    "ON T0.STOCKCODE = T1.StockCode" +
                    " AND T0.LINKCODE = T1.LinkCode" +
                    " WHERE T0.CO = " + Utils.QuotedStr(CO) +
                    " AND T0.BRANCH = " + Utils.QuotedStr(BRANCH) +
                    " AND T1.TXTP = " + Utils.QuotedStr(TXTP) +
                    " AND T1.DocNo = " + Utils.QuotedStr(DOCNO);

            Cursor cursor = database.rawQuery(queryString, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToSTKCageItemsDoc(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("stockDB", "[getSTKCageItemsByDOCDetails]::" + e.getMessage());
            e.fillInStackTrace();
        } finally {
            // DETACH runs only once the attach step was passed, and a DETACH failure is only
            // logged, so the list already built is still returned.
            if (isAttached) {
                try {
                    if (database != null && database.isOpen()) {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception e) {
                    Log.w("stockDB", "Failed to detach second_db: " + e.getMessage(), e);
                }
            }
        }
        return list;
    }

    public STKCageMst getSTKCageMst(String co, String branch, String cageCode) {
        STKCageMst stkCageMst = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKCageMst",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CAGECODE=" + Utils.QuotedStr(cageCode),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkCageMst = cursorToSTKCageMst(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCageMst;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCageMst failed", e);
        }
        return stkCageMst;
    }

    public STKColorMaster getSTKColorMaster(String co, String branch) {
        STKColorMaster stkColorMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // try-with-resources closes the cursor even when reading the row throws.
            try (Cursor cursor = database.query("STKColorMaster",
                    null,
                    whereSTKColorMaster(co, branch),
                    null,
                    null,
                    null,
                    null)) {

                // Returns null when no colour row matches.
                if (cursor.moveToFirst()) {
                    stkColorMaster = cursorToSTKColorMaster(cursor);
                }
            }
            return stkColorMaster;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKColorMaster failed", e);
        }
        return stkColorMaster;
    }

    public STKDailyStats getSTKDailyStats(String co, String branch, String stockCode, String linkCode, final int Period, final int Day_no) {
        STKDailyStats stkDailyStats = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKDailyStats",
                    null,
                    "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND Period=? AND DayNo=?"
                    , new String[]{co, branch, stockCode, linkCode, String.valueOf(Period), String.valueOf(Day_no)}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkDailyStats = cursorToSTKDailyStats(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkDailyStats;
        } catch (Exception e) {
            Checks.w("[getSTKDailyStats]::", "SQL LITE ER", e);
        }
        return stkDailyStats;
    }

    public STKKitMaster getSTKKitMaster(String co, String branch, String kitStockCode, String kitLinkCode, String stockCode) {
        STKKitMaster stkKitMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKKitMaster",
                    null,
                    "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=?  AND KITLINKCODE=? "
                    , new String[]{co, branch, stockCode, kitStockCode, kitLinkCode}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkKitMaster = cursorToSTKKitMaster(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkKitMaster;
        } catch (Exception e) {
            Checks.w("[getSTKKitMaster]::", "SQL LITE ER", e);
        }
        return stkKitMaster;
    }

    public STKKitSales getSTKKitSales(String co, String branch, String stockCode, final int Period, final int Day_no) {
        STKKitSales stkKitSales = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKKitSales",
                    null,
                    "CO=? AND BRANCH=? AND StockCode=? AND  Period=? AND DayNo=?"
                    , new String[]{co, branch, stockCode, String.valueOf(Period), String.valueOf(Day_no)}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkKitSales = cursorToSTKKitSales(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkKitSales;
        } catch (Exception e) {
            Checks.w("[getSTKDailyStats]::", "SQL LITE ER", e);
        }
        return stkKitSales;
    }

    /**
     * Rows are grouped per warehouse and link code, so one stock code can yield several rows; only
     * the first row that reads without error is returned, in CO, BRANCH, STOCKCODE, LINKCODE, WH
     * order. Only stock types C, N, E and K are counted. Returns null when nothing matches or the
     * query fails.
     */
    public STKLEVEL_SUM getSTKLevel(final String _co, final String _br, final String _stk, final String _wh) {
        STKLEVEL_SUM stkLevel = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            StringBuilder QUERY = new StringBuilder();
            QUERY.append(" WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND  T0.BRANCH=" + Utils.QuotedStr(_br) + " " +
                    "AND  T1.STOCKTYPE IN ('C','N','E','K') AND  T0.STOCKCODE=" + Utils.QuotedStr(_stk));
            // An empty _wh leaves out the warehouse filter so every warehouse is included; a null
            // _wh throws here and the outer catch returns null.
            if (!_wh.isEmpty()) {
                QUERY.append(" AND  T0.WH=" + Utils.QuotedStr(_wh));
            }

            // Balance quantities are summed per group while MinQty and MaxQty take the lowest and
            // highest master values. For example, two balance rows in one group with Onhand 4 and
            // 6 give Onhand 10.
            String _QUERY =
                    " SELECT T0.CO"
                            + " ,T0.BRANCH"
                            + ",T0.STOCKCODE"
                            + ", T0.WH"
                            + " ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1]"
                            + ",MIN(T1.[MinQty]) AS [MinQty]"
                            + ",MAX(T1.[MaxQty]) AS [MaxQty]"
                            + ",SUM(T0.[Onhand]) AS [Onhand]"
                            + ",SUM(T0.[SalesOrder]) AS [SalesOrder]"
                            + ",SUM(T0.[PurOrder]) AS [PurOrder]"
                            + " FROM STKBalance T0"
                            + "   JOIN STKMaster T1"
                            + " ON T0.[CO]=T1.[CO]"
                            + " AND T0.[BRANCH]=T1.[BRANCH]"
                            + " AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
                            + QUERY
                            + " GROUP BY T0.CO"
                            + " ,T0.BRANCH"
                            + ",T0.STOCKCODE"
                            + ",T0.LINKCODE"
                            + ",T0.WH"
                            + "  ORDER BY T0.CO ASC"
                            + " ,T0.BRANCH ASC"
                            + ",T0.STOCKCODE ASC"
                            + ",T0.LINKCODE ASC"
                            + ",T0.WH ASC ";

            if (database == null) return null;
            Cursor cursor = database.rawQuery(_QUERY, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    STKLEVEL_SUM level = new STKLEVEL_SUM();
                    level.CO = Utils.getCursorString(cursor, "CO");
                    level.BRANCH = Utils.getCursorString(cursor, "BRANCH");
                    level.WH = Utils.getCursorString(cursor, "WH");
                    level.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
                    level.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
                    level.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
                    level.MINQTY = Utils.getCursorDouble(cursor, "MinQty");
                    level.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                    level.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
                    level.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
                    stkLevel = level;
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "getSTKLevel failed", e);
                    // A row that cannot be read is skipped and the next one is tried
                    cursor.moveToNext();
                    continue;
                }
                // Reached only after a row was read, so the loop stops at the first readable row.
                break;
            }
            cursor.close();
        } catch (Exception e) {
            Checks.w("[getSTKBalances]::", "SQL LITE ER", e);
        }
        return stkLevel;
    }

    /**
     * Returns the first row for one stock and link code, with the price valid today and the
     * balance in wh. The LEFT JOINs keep the item when it has no matching price or balance row,
     * leaving those columns null.
     */
    public STKMaster getSTKMaster(final String _co
            , final String _br
            , final String priceCode
            , final String wh_filter
            , final String wh
            , final String _stockcode
            , final String _linkcode) {
        STKMaster stkMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // Today's date is compared as text with FROMDATE and TODATE, so this holds only when
            // stored dates use the same format as GENESIS.dateFormat and sort in date order. An
            // empty FROMDATE or TODATE leaves that side of the price range open.
            final String fromDate = GENESIS.dateFormat.format(new Date());
            String JOIN_QUERY = " FROM STKMaster T0  "
                    + " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(priceCode) +
                    "  AND (TP.[FROMDATE] <=" + Utils.QuotedStr(fromDate) + " OR TP.[FROMDATE]='')" +
                    " AND (TP.[TODATE] >= " + Utils.QuotedStr(fromDate) + " OR TP.[TODATE]='') " +

                    " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(wh)
                    + "   ";

            String QUERY =
                    " WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND T0.BRANCH=" + Utils.QuotedStr(_br)
                            + "   AND  T0.STOCKCODE=" + Utils.QuotedStr(_stockcode)
                            + " AND T0.LINKCODE=" + Utils.QuotedStr(_linkcode)
                            + "  ";

            // When system setting 948 is "Y" and wh_filter is not empty, the item must also have a
            // balance row in wh_filter. The && checks wh_filter only when the setting is "Y"; a
            // null wh_filter then throws and null is returned.
            String _QUERY =
                    " SELECT T0.* " + ","
                            + "TP.[PRICECODE],"
                            + "TP.[EXCL],"
                            + "TP.[INCL],"
                            + "TB.[WH],"
                            + "TB.[Onhand],"
                            + "TB.[SalesOrder]"
                            + JOIN_QUERY
                            + (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")
                            && !wh_filter.isEmpty()
                            ? QUERY +
                            " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 " +
                                    "WHERE S0.CO=T0.CO" +
                                    " AND  S0.BRANCH=T0.BRANCH" +
                                    " AND S0.STOCKCODE=T0.STOCKCODE" +
                                    "  AND S0.[WH] =" + Utils.QuotedStr(wh_filter) + " ) "
                            : QUERY);

            try (Cursor cursor = database.rawQuery(_QUERY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Only the first row is used. Several matching price or balance rows give
                    // several rows, and with no ORDER BY, which one comes first is not fixed.
                    stkMaster = cursorToSTKMaster(cursor, false);
                    break;
                }
            }
        } catch (Exception e) {
            Checks.w("[getSTKMaster]::", "SQL LITE ER", e);
        }
        return stkMaster;
    }

    public STKMaster getSTKMaster_Barcode(final String _co
            , final String _br
            , final String priceCode
            , final String wh_filter
            , final String wh
            , final String barcode) {
        STKMaster stkMaster = null;
        try {

            // A null or empty barcode returns null before the database is touched.
            if (barcode == null || barcode.isEmpty())
                return null;

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            final String fromDate = GENESIS.dateFormat.format(new Date());
            String JOIN_QUERY = " FROM STKMaster T0  "
                    + " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(priceCode) +
                    "  AND (TP.[FROMDATE] <=" + Utils.QuotedStr(fromDate) + " OR TP.[FROMDATE]='')" +
                    " AND (TP.[TODATE] >= " + Utils.QuotedStr(fromDate) + " OR TP.[TODATE]='') " +

                    " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(wh)
                    + "   ";

            // The alternate barcode is passed as a bound argument
            String QUERY =
                    " WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND T0.BRANCH=" + Utils.QuotedStr(_br)
                            + "   AND ( T0.BARCODE=" + Utils.QuotedStr(barcode)
                            + " OR  EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 " +
                            "WHERE S0.CO=T0.CO" +
                            " AND  S0.BRANCH=T0.BRANCH" +
                            " AND S0.STOCKCODE=T0.STOCKCODE" +

                            " AND S0.LINKCODE=T0.LINKCODE" +

                            " AND S0.BARCODE=? )) ";

            String _QUERY =
                    " SELECT T0.* " + ","
                            + "TP.[PRICECODE],"
                            + "TP.[EXCL],"
                            + "TP.[INCL],"
                            + "TB.[WH],"
                            + "TB.[Onhand],"
                            + "TB.[SalesOrder]"
                            + JOIN_QUERY
                            + (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")
                            && !wh_filter.isEmpty()
                            ? QUERY +
                            " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 " +
                                    "WHERE S0.CO=T0.CO" +
                                    " AND  S0.BRANCH=T0.BRANCH" +
                                    " AND S0.STOCKCODE=T0.STOCKCODE" +

                                    "  AND S0.[WH] =" + Utils.QuotedStr(wh_filter) + " ) "
                            : QUERY);

            // The bind array must keep exactly one entry, matching the single placeholder in the
            // alternate barcode subquery.
            try (Cursor cursor = database.rawQuery(_QUERY, new String[]{barcode})) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    stkMaster = cursorToSTKMaster(cursor, false);
                    break;
                }
            }
        } catch (Exception e) {
            Checks.w("[getSTKMaster_Barcode]::", "SQL LITE ER", e);
        }
        return stkMaster;
    }

}
