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
import za.co.melsania.genesissystems.model.STKLEVEL_SUM;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKVARIANT;

public class stockDB {

    private SQLiteDatabase database;


    /*	STKQuickScan Start */

    public STKQuickScan getSTKQuickScan(String co, String branch, String MenuCode, String StockCode, String LinkCode)
    {
        STKQuickScan stkquickscan = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the first row by BUTTONSEQ is returned, or null when nothing matches or the
            // query fails.
            Cursor cursor = database.query("STKQuickScan", null, "CO=? AND BRANCH=? AND MENUCODE=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, MenuCode, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // Rows from STKQuickScan are read with the sub-menu mapper, so both tables must
                // keep the same columns.
                stkquickscan = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", e);
        }
        return stkquickscan;
    }


    public STKQuickScan getSTKQuickScanSubMenu(String co, String branch, String MenuCode, String StockCode, String LinkCode)
    {
        STKQuickScan stkquickscansubmenu = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the row with the lowest BUTTONSEQ is returned, or null when nothing matches or
            // the query fails.
            Cursor cursor = database.query("STKQuickScanSubMenu", null, "CO=? AND BRANCH=? AND MENUCODE=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, MenuCode, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkquickscansubmenu = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu failed", e);
        }
        return stkquickscansubmenu;
    }

    public List<STKQuickScan> getSTKQuickScanSubMenu_Stocks(String co, String branch, String StockCode, String LinkCode)
    {
        List<STKQuickScan> liststkQuickScan = new ArrayList<STKQuickScan>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // MENUCODE is not filtered here, so buttons from every menu for this stock item are
            // returned, ordered by BUTTONSEQ.
            Cursor cursor = database.query("STKQuickScanSubMenu", null, "CO=? AND BRANCH=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan stkplu = cursorToSTKQuickScanSubMenu(cursor);
                liststkQuickScan.add(stkplu);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu_Stocks failed", e);
        }
        return liststkQuickScan;
    }

    public List<STKQuickScan> getSTKQuickScan_Stocks(String co, String branch, String StockCode, String LinkCode)
    {
        List<STKQuickScan> liststkQuickScan = new ArrayList<STKQuickScan>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // MENUCODE is not filtered here, so buttons from every menu for this stock item are
            // returned, ordered by BUTTONSEQ.
            Cursor cursor = database.query("STKQuickScan", null, "CO=? AND BRANCH=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan stkplu = cursorToSTKQuickScanSubMenu(cursor);
                liststkQuickScan.add(stkplu);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan_Stocks failed", e);
        }
        return liststkQuickScan;
    }


    /*	STKQuickScan End */


    public STKSizeMaster getSTKSizeMaster(String co, String STOCKTYPE)
    {
        STKSizeMaster stksizemaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // The where clause comes complete from whereSTKSizeMaster, so no selection arguments
            // are passed. The try-with-resources block closes the cursor even when mapping throws.
            try (Cursor cursor = database.query("STKSizeMaster", null, whereSTKSizeMaster(co, STOCKTYPE), null, null, null, null)) {
                if (cursor.moveToFirst()) {
                    stksizemaster = cursorToSTKSizeMaster(cursor);
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKSizeMaster failed", e);
        }
        return stksizemaster;
    }

    public STKVARIANT getSTKVARIANT(String co, String VARIANTCODE)
    {
        STKVARIANT stkVARIANT = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the first match is returned, or null when none is found or the query fails.
            Cursor cursor = database.query("STKVARIANT", null, "CO=? AND VARIANTCODE=? ", new String[]{co, VARIANTCODE}, null, null, " VARIANTCODE ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkVARIANT = cursorToSTKVARIANT(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKVARIANT failed", e);
        }

        return stkVARIANT;
    }


    public List<STKVARIANT> getSTKVARIANTs(String co)
    {
    List<STKVARIANT> listSTKVARIANT = new ArrayList<STKVARIANT>();
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    // On failure the rows read so far stay in the list; the caller gets no other sign of the
    // error.
    Cursor cursor = database.query("STKVARIANT", null, "CO=? ", new String[]{co}, null, null, " VARIANTCODE ASC");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    STKVARIANT stkvariant = cursorToSTKVARIANT(cursor);
    listSTKVARIANT.add(stkvariant);
    cursor.moveToNext();
    }
    cursor.close();
    }
    catch (Exception e)
    {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTKVARIANTs failed", e);
    }
    return listSTKVARIANT;
    }

    public List<STKLEVEL_SUM> getSTK_Negative(String CO, String BRANCH, String WH)
    {
    List<STKLEVEL_SUM> list = new ArrayList<STKLEVEL_SUM>();
    StringBuilder sbWhere;
    String strSQLLite = "";
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    sbWhere = new StringBuilder(" WHERE  T0.CO=");
    sbWhere.append(Utils.QuotedStr(CO));
    sbWhere.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(BRANCH));
    // An empty WH covers all warehouses. A null WH throws here and the outer catch returns an
    // empty list.
    if (!WH.isEmpty())
    sbWhere.append(" AND  T0.WH=").append(Utils.QuotedStr(WH));


    // Onhand < 0 filters single balance rows before grouping, so the sums cover only the negative
    // rows. LINKCODE is grouped on but not selected, so one STOCKCODE can appear once per link
    // code in a warehouse.
    strSQLLite = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,"
    + "MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],"
    + "MIN(T1.[MinQty]) AS [MinQty],"
    + "MAX(T1.[MaxQty]) AS [MaxQty],"
    + "SUM(T0.[Onhand]) AS [Onhand],"
    + "SUM(T0.[SalesOrder]) AS [SalesOrder],"
    + "SUM(T0.[PurOrder]) AS [PurOrder]"
    + " FROM STKBalance T0 "
    + "  JOIN STKMaster T1 "
    + "ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
    + sbWhere
    + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T0.[Onhand] < 0 "
    + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH "
    + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";


    if (database != null) {

    Cursor cursor = database.rawQuery(strSQLLite, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    // A row that fails to map is logged and skipped, and the loop goes on to the next row instead
    // of giving up on the whole result.
    try {
    STKLEVEL_SUM stkbal = new STKLEVEL_SUM();
    stkbal.CO = Utils.getCursorString(cursor, "CO");
    stkbal.BRANCH = Utils.getCursorString(cursor, "BRANCH");
    stkbal.WH = Utils.getCursorString(cursor, "WH");
    stkbal.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");

    stkbal.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
    stkbal.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
    stkbal.MINQTY = Utils.getCursorDouble(cursor, "MinQty");

    stkbal.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
    stkbal.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
    stkbal.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
    list.add(stkbal);

    } catch (Exception e) {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTK_Negative failed", e);
    }

    cursor.moveToNext();

    }
    cursor.close();

    }

    } catch (Exception e) {
    Checks.w("[getSTK_Negative]::", "SQL LITE ER", e);
    }

    return list;
    }

    public List<STKLEVEL_SUM> getSTK_Refills(String CO, String BRANCH, String WH)
    {
    List<STKLEVEL_SUM> list = new ArrayList<STKLEVEL_SUM>();
    StringBuilder sbWhere;
    String strSQLLite = "";
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    sbWhere = new StringBuilder(" WHERE  T0.CO=");
    sbWhere.append(Utils.QuotedStr(CO));
    sbWhere.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(BRANCH));
    // An empty WH covers all warehouses. A null WH throws and yields an empty list.
    if (!WH.isEmpty())
    sbWhere.append(" AND  T0.WH=").append(Utils.QuotedStr(WH));

    // Stock items with a minimum level whose on-hand quantity is at or below that minimum
    strSQLLite = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,"
    + "MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],"
    + "MIN(T1.[MinQty]) AS [MinQty],"
    + "MAX(T1.[MaxQty]) AS [MaxQty],"
    + "SUM(T0.[Onhand]) AS [Onhand],"
    + "SUM(T0.[SalesOrder]) AS [SalesOrder],"
    + "SUM(T0.[PurOrder]) AS [PurOrder]"
    + " FROM STKBalance T0 "
    + "  JOIN STKMaster T1 "
    + "ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
    + sbWhere
    + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T1.MinQty>0 "
    + " AND T0.[Onhand] >= 0 "
    + "AND (T0.[Onhand]-T1.MinQty) < 1 "
    + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH "
    + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";


    if (database != null) {

    Cursor cursor = database.rawQuery(strSQLLite, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    // A row that fails to map is logged and skipped; the remaining rows are still read.
    try {
    STKLEVEL_SUM stkbal = new STKLEVEL_SUM();
    stkbal.CO = Utils.getCursorString(cursor, "CO");
    stkbal.BRANCH = Utils.getCursorString(cursor, "BRANCH");
    stkbal.WH = Utils.getCursorString(cursor, "WH");
    stkbal.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");

    stkbal.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
    stkbal.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
    stkbal.MINQTY = Utils.getCursorDouble(cursor, "MinQty");

    stkbal.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
    stkbal.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
    stkbal.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
    list.add(stkbal);

    } catch (Exception e) {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTK_Refills failed", e);
    }

    cursor.moveToNext();

    }
    cursor.close();

    }

    } catch (Exception e) {
    Checks.w("[getSTK_Refills]::", "SQL LITE ER", e);
    }

    return list;
    }


    public List<STKMaster> newSTKMasters(String co,String branch,String pricecode,String REP_WH,String BAL_WH,String search)
    {
        List<STKMaster> listItems = new ArrayList<STKMaster>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // The connection is checked again after open(); if it is still missing, closed or
            // locked by this thread, an empty list is returned instead of querying.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return listItems;

            // Setting 933 caps the number of rows returned; zero or a negative value falls back to
            // 10 rows.
            int count = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (count <= 0)
                count = 10;

            Date date_now = new Date();

            String TODAY = GENESIS.dateFormat.format(date_now);
            boolean doesShowPriceList = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

            // Both joins are LEFT joins, so items with no matching price or balance row are still
            // listed, with null price and balance columns. An empty FROMDATE or TODATE leaves that
            // side of the range open. Dates are compared as text, so stored dates and TODAY must
            // share one format for the range to hold.
            String query = " FROM STKMaster T0 "
                    + "  LEFT JOIN STKPrice TP ON"
                    + " T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(pricecode) + " "
                    + " AND (TP.[FROMDATE] <=" + Utils.QuotedStr(TODAY) + " OR TP.[FROMDATE]='')"
                    + " AND (TP.[TODATE] >= " + Utils.QuotedStr(TODAY) + " OR TP.[TODATE]='') "
                    + " LEFT JOIN STKBalance TB ON"
                    + " T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(BAL_WH) + "   "
                    ;

            StringBuilder sqlWhereSql = new StringBuilder(" WHERE  T0.CO=");
            sqlWhereSql.append(Utils.QuotedStr(co))
            .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            //InStock Only
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")) {

            // The in-stock filter applies only when a REP_WH is given. It checks that a balance
            // row exists for that warehouse, not that its quantity is positive.
            if (!REP_WH.isEmpty()) {
                sqlWhereSql.append( " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE"
                        + " S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE " );
                sqlWhereSql.append( " AND S0.[WH] =" ).append(Utils.QuotedStr(REP_WH ));
                sqlWhereSql.append( " ) ");
            }

            }

            // With setting 906 on, types S, M, X and E pass as they are; every other type needs a
            // price row with INCL above zero. An item with no price row has a null INCL and is
            // dropped.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y")) {

                sqlWhereSql.append( " AND"
                        + " ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0)"
                        + " OR (T0.STOCKTYPE IN ('S','M','X','E') ");
                sqlWhereSql.append( "))  ");
            }

            // Price list items are only shown when setting 902 is on
            if (!doesShowPriceList) {
                sqlWhereSql.append( " AND"
                        + " T0.STOCKTYPE<>'P' ");
            }

            // Every term is an exact match except the description clause, which buildSTKDescWhere
            // adds inside the same parentheses. Alternate barcodes and stock codes must also match
            // on LINKCODE.
            if (!search.isEmpty()) {
                sqlWhereSql.append( " AND"
                        + " ( T0.VARIANT=" ).append(Utils.QuotedStr(search) ).append( " OR T0.BARCODE='" ).append(Utils.escapeSql(search) ).append( "' OR T0.STOCKCODE='" ).append(Utils.escapeSql(search) ).append( "'  OR T0.LINKCODE ='" ).append(Utils.escapeSql(search)).append("'").append(buildSTKDescWhere(search) ).append( ""
                        + " OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE AND"
                        + " S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='" ).append(Utils.escapeSql(search)).append( "' ) "
                        + " OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE AND"
                        + " S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='" ).append(Utils.escapeSql(search)).append( "' ) "
                        + " ) ");
            }


            // The newest items come first, by create date, then time, then RECID, cut to count
            // rows.
            String strSQLLite = " SELECT T0.* ,TP.[PRICECODE]"
                    + ",TP.[EXCL]"
                    + ",TP.[INCL]"
                    + ",TB.[WH]"
                    + ",TB.[Onhand]"
                    + ",TB.[SalesOrder]"
                    + query
                    + sqlWhereSql
                    + " ORDER BY T0.CreateDate DESC ,T0.CreateTime DESC ,T0.RECID DESC "
                    + "  LIMIT " + count
                    ;

            Cursor cursor = database.rawQuery(strSQLLite, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKMaster stk = cursorToSTKMaster(cursor, false);
                listItems.add(stk);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            Checks.w("[newSTKMasters]::",
                    "SQL LITE ER", e);
        }
        return listItems;

    }

    public void open() {}

}
