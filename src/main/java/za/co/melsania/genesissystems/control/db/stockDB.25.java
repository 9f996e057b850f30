package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.AnchorNames;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKQuickScan;

public class stockDB  {

    // Stock types whose on-hand and sales order balances are calculated
    public static final Set<String> BALANCE_STOCK_SET = new HashSet<>(Arrays.asList("C", "N", "E"));

    // -------------------------------------------------------------------------
    // Paging Attributes
    // -------------------------------------------------------------------------
    public  int TOTAL_RECORDS = 0;
    public  int TOTAL_PAGES = 0;
    public  int PAGE_NUM = 0;
    public  int PAGE_POS = 0;

    private SQLiteDatabase database;

    /**
     * Wraps a column name in double quotes and doubles any inner quote, so ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public List<STKMaster> searchSTKMasters(String[] StockTypes, boolean overridePrice, boolean loadSTKBalance, boolean enableBarcodeFuzzySearch, String CO, String BRANCH, String PriceCode, String BalanceWH, String TBWH, HashMap<String, String> Extra, String Search, String[] ExcludedCodes, int CurrentPage, int PagingSize) {
        List<STKMaster> Items = new ArrayList<>();
        int  retryCount = 0 ;
        boolean retry;
        do {
            retryCount ++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }
                // Initialize Variables
                TOTAL_PAGES = 0;
                PAGE_NUM = CurrentPage;
                PAGE_POS = 0;
                TOTAL_RECORDS = 0;
                final String CurrentDate = GENESIS.dateFormat.format(new Date());
                final boolean isPurchaseStockHide =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,902).equalsIgnoreCase("Y") ;

                // ----- Convert STRING[] Filtered LIST to SQL IN ()  -----
                StringBuilder Excludes = new StringBuilder();
                // Empty codes are skipped. If every code is empty, no NOT IN clause is added.
                for (String item : ExcludedCodes) {
                    if(!item.isEmpty() ) {
                        if (Excludes.length() > 0) Excludes.append(",");
                        Excludes.append(Utils.QuotedStr(item));
                    }
                }

                // ----- Convert STRING[] Filtered LIST to SQL IN ()  -----
                StringBuilder Codes = new StringBuilder();
                for (String item : StockTypes) {
                    if(!item.isEmpty() ) {
                        if (Codes.length() > 0) Codes.append(",");
                        Codes.append(Utils.QuotedStr(item));
                    }
                }

                // ----- JOINS  -----
                StringBuilder Join = new StringBuilder();
                Join.append(" FROM STKMaster T0  ");
                //PRICE
                Join.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(Utils.QuotedStr(PriceCode)).append("  AND (TP.[FROMDATE] <=").append(Utils.QuotedStr(CurrentDate))
                        .append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ").append(Utils.QuotedStr(CurrentDate)).append(" OR TP.[TODATE]='') ");
               //BALANCE
               Join.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(Utils.QuotedStr(TBWH)).append("   ");


                // ----- FILTER  -----
                StringBuilder Where = new StringBuilder();
                Where.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
                // When setting 948 is "Y", only items with a balance row in BalanceWH are listed.
                // This warehouse can differ from TBWH, which supplies the joined balance columns.
                if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !BalanceWH.isEmpty() ) {
                    Where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
                                    .append(Utils.QuotedStr(BalanceWH)).append(" ) ");
                }

                if(!isPurchaseStockHide){
                    Where.append(" AND T0.STOCKTYPE<>'P' ");
                }

                if(overridePrice){
                    // Types S, M, X and E always pass. Other types need a matching price with INCL
                    // above 0, and a missing price from the left join leaves INCL NULL, which
                    // fails that test.
                    Where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }

                if(!Extra.isEmpty()){
                    for (Map.Entry<String,String> setEntry : Extra.entrySet()) {
                        // Each Extra key is a column name on STKMaster and is compared for exact
                        // equality with its value. All entries must match.
                        Where.append(" AND T0.").append(quoteIdentifier(setEntry.getKey())).append("=").append(Utils.QuotedStr(setEntry.getValue()));
                    }
                }

                //ADD EXCLUDED STOCK AND LINK CODES
                if(Excludes.length() != 0){
                    // One list excludes both stock codes and link codes, so a code matches either
                    // column.
                    Where.append(" AND T0.[STOCKCODE] NOT IN (").append(Excludes).append(") AND T0.[LINKCODE] NOT IN (").append(Excludes).append(") ");
                }

                //ADD INCLUDED STOCK TYPES
                if(!Codes.toString().isEmpty()){
                    Where.append(" AND T0.[STOCKTYPE] IN (").append(Codes).append(") ");
                }

                //SEARCH
                if(!Search.isEmpty()){
                    Where.append(" AND (");
                    Where.append(" T0.VARIANT=").append(Utils.QuotedStr(Search));
                    Where.append(" OR T0.STOCKCODE='").append(Utils.escapeSql(Search)).append("' ");
                    Where.append(" OR T0.LINKCODE ='").append(Utils.escapeSql(Search)).append("'");
                    Where.append(buildSTKDescWhere(Search));
                    // Fuzzy mode matches the search text anywhere in the barcode, alternate
                    // barcode or alternate code. Otherwise only exact matches count.
                    if(enableBarcodeFuzzySearch) {
                        Where.append(" OR T0.BARCODE LIKE '%" + Utils.escapeSql(Search) + "%' ");
                        Where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%" + Utils.escapeSql(Search) + "%' ) ");
                        Where.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%" + Utils.escapeSql(Search) + "%' ) ");
                    }else{
                        Where.append(" OR T0.BARCODE='" + Utils.escapeSql(Search) + "' ");
                        Where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='" + Utils.escapeSql(Search) + "' ) ");
                        Where.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='" + Utils.escapeSql(Search) + "' ) ");

                    }
                    Where.append(" ) ");
                 }
                // -----  QUERY BUILDER -----

                StringBuilder query = new StringBuilder();
                query.append(" SELECT T0.* ");
                //pricing
                query.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
                query.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");
                query.append(Join);
                query.append(Where);
                // A full, fixed ordering keeps LIMIT pages stable between calls.
                query.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
                // The count reuses the same Join and Where as the main query, so TOTAL_RECORDS
                // matches the rows that paging walks through. With PagingSize 0 or less, no count
                // runs, all rows come back and the totals stay 0.
                if(PagingSize > 0) {
                    StringBuilder countQuery = new StringBuilder();
                    countQuery.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                    countQuery.append(Join);
                    countQuery.append(Where);
                    Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                    // If the count returns no row, TOTAL_RECORDS stays 0.
                    COUNT_CURSOR.moveToFirst();
                    if (!COUNT_CURSOR.isAfterLast())
                        TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                    COUNT_CURSOR.close();

                    //CALC PAGES
                    TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                    PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                    if(PAGE_POS < 0){
                        PAGE_NUM = 1;
                        PAGE_POS = 0;
                    }

                }

                //MAIN PAGINATION
                if(PagingSize > 0) {
                    // In SQLite's LIMIT a,b form the first number is the row offset and the second
                    // the row count, so the offset must come before the comma.
                    query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
                }
                // The cursor is closed even when reading a row throws.
                try (Cursor cursor = database.rawQuery(query.toString(), null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Items.add(cursorToSTKMaster(cursor, false));
                        cursor.moveToNext();
                    }
                }

                    //LOAD BALANCE IF REQUIRED
                    if(loadSTKBalance) {

                        for(STKMaster record : Items){
                            try {
                                //LOAD STK BALANCE
                                if(BALANCE_STOCK_SET.contains(record.STOCKTYPE.toUpperCase())){
                                    STKBalance COL = CalcSTKBalances(record.CO, record.BRANCH, record.STOCKCODE, TBWH);
                                    if(COL != null) {
                                        record.DEFAULT_ONHAND = COL.Onhand;
                                        record.DEFAULT_ONSALES = COL.SalesOrder;
                                    }
                                }

                            } catch (Exception e) {
                                e.fillInStackTrace();
                                Log.e("stockDB", "searchSTKMasters failed", e);
                            }
                        }
                    }

                return  Items;

            } catch (Exception E) {
                // Retry up to three times before giving up
                if (retryCount > 3) {
                    Checks.reportError("[searchSTKMasters]::", "SQL LITE ER", E);
                    retry = false;
                }else{
                    AnchorNames.logRetry(retryCount ,"[searchSTKMasters]::TRY:", "SQL LITE");
                    retry = true;
                }
                E.fillInStackTrace();
            }

        }while (retry);
        // This is reached only after the retries run out. It returns whatever rows were added
        // before the last failure.
        return Items;
    }

    /**
     * Lists split codes for one stock code, with no retry. On error it logs and returns the rows
     * gathered so far. An empty LinkCode matches every link code.
     */
    public List<STKMstSplitCode> searchSTKMstSplitCodes(String CO, String BRANCH, String StockCode,String LinkCode,String Search, int CurrentPage, int PagingSize) {
        List<STKMstSplitCode> Items = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Initialize Variables
            TOTAL_PAGES = 0;
            PAGE_NUM = CurrentPage;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder Join = new StringBuilder(" FROM STKMstSplitCodes T0  ");
            // ----- FILTER  -----
            StringBuilder Where = new StringBuilder(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("   AND  T0.StockCode=").append(Utils.QuotedStr(StockCode)).append("  ");

            if(!LinkCode.isEmpty()){Where.append(" AND  T0.LinkCode=").append(Utils.QuotedStr(LinkCode)).append("  ");}
            //SEARCH
            if(!Search.isEmpty()){
                Where.append(Utils.buildFuzzyKeywordBlock(Search,"T0.Description1","T0.SplitCode"));
            }

            // -----  QUERY BUILDER -----
            StringBuilder query = new StringBuilder(" SELECT T0.* ");
            query.append(Join); query.append(Where);
            // RECID DESC breaks ties so that rows with equal codes and descriptions keep a fixed
            // order across pages.
            query.append(" ORDER BY T0.SplitCode ASC,T0.Description1 ASC,T0.RECID DESC  ");
            if(PagingSize > 0) {
                StringBuilder countQuery = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                countQuery.append(Join); countQuery.append(Where);
                Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                COUNT_CURSOR.moveToFirst();
                if (!COUNT_CURSOR.isAfterLast())
                    TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                COUNT_CURSOR.close();
                //CALC PAGES
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                if(PAGE_POS < 0){PAGE_NUM = 1; PAGE_POS = 0;}
            }
            //MAIN PAGINATION
            if(PagingSize > 0) {
                query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                    Items.add(cursorToSTKMstSplitCodes(cursor, true));
                    cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception E) {
            Checks.logError( "[searchSTKMstSplitCodes]::", "SQL LITE ER", E);
        }
        return  Items;
    }

    /**
     * Lists quick-scan rows in BUTTONSEQ order, with no retry. On error it logs and returns the
     * rows gathered so far.
     */
    public List<STKQuickScan> searchSTKQuickScan(String CO, String BRANCH, String BalanceWH,String Search, int CurrentPage, int PagingSize) {
        List<STKQuickScan> Items = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Initialize Values
            TOTAL_PAGES = 0;
            PAGE_NUM = CurrentPage;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder Join = new StringBuilder(" FROM STKQuickScan T0  ");
            // ----- FILTER  -----
            StringBuilder Where = new StringBuilder(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !BalanceWH.isEmpty() ) {
               // Rows with an empty STOCKCODE are always kept, and so are stocked rows whose
               // ITEMTYPE is not M or S. M and S rows appear only when they have a balance row in
               // BalanceWH.
               Where.append(" AND  (T0.STOCKCODE='' OR (T0.STOCKCODE<>'' AND T0.ITEMTYPE NOT IN ('M','S')) OR EXISTS(SELECT 1 FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
                       .append(Utils.QuotedStr(BalanceWH)).append(" )) ");
            }
            if(!Search.isEmpty()){
                String SearchBy = " AND (";
                Where.append(SearchBy);
                Where.append("T0.STOCKCODE=").append(Utils.QuotedStr(Search));
                Where.append(" OR T0.LINKCODE=").append(Utils.QuotedStr(Search));
                // Menu code and short name match on any substring, while stock and link codes must
                // match exactly.
                Where.append(" OR T0.MENUCODE LIKE '%").append(Utils.escapeSql(Search)).append("%'");
                Where.append(" OR T0.ShortName LIKE '%").append(Utils.escapeSql(Search)).append("%'");
                Where.append(buildSTKDescWhere(Search));
                Where.append(") ");
            }
            // -----  QUERY BUILDER -----
            StringBuilder query = new StringBuilder(" SELECT T0.* ");
            query.append(Join); query.append(Where);
            query.append(" ORDER BY T0.BUTTONSEQ ASC  ");
            if(PagingSize > 0) {
                StringBuilder countQuery = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                countQuery.append(Join); countQuery.append(Where);
                Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                COUNT_CURSOR.moveToFirst();
                if (!COUNT_CURSOR.isAfterLast())
                    TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                COUNT_CURSOR.close();
                //CALC PAGES
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                if(PAGE_POS < 0){PAGE_NUM = 1; PAGE_POS = 0;}
            }
            //MAIN PAGINATION
            if(PagingSize > 0) {
                query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Items.add(cursorToSTKQuickScanSubMenu(cursor));
                cursor.moveToNext();
             }
            cursor.close();

        } catch (Exception E) {
            Checks.logError( "[STKQuickScan]::", "SQL LITE ER", E);
        }
        return  Items;
    }

}
