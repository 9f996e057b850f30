package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPRICE_SUM;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;

import static za.co.melsania.genesissystems.control.Utils.Number_Map_String;

import static za.co.melsania.genesissystems.control.Utils.getCursorDouble;
import static za.co.melsania.genesissystems.control.Utils.getCursorString;

/**
 * Stock lookups over the local SQLite tables. Every method calls open() on demand and catches its
 * own exceptions, so a failure shows up as null or an empty list, never as a thrown error.
 */
public class stockDB {

    /**
     * Opened by open() whenever it is null, closed, or locked by the current thread.
     */
    private android.database.sqlite.SQLiteDatabase database;

    public STKMaster getSTKMaster_Code(String co, String branch, String pricecode, String altwarehouse, String warehouse, String code){
        STKMaster class_item =null;

        try{
            // A null or empty code returns null without running a query.
            if(code!=null && !code.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                // Both joins are LEFT, so an item with no current price or no balance in the
                // warehouse is still returned, with those columns null.
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.STOCKCODE=? OR T0.LINKCODE=? OR T0.BARCODE=?"
                        + " OR  EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=? )" + ") ";

                // Order must match the placeholders: price code, today twice and warehouse for the
                // two joins, then co, branch, and code four times for STOCKCODE, LINKCODE, BARCODE
                // and the alternate barcode.
                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(code);
                args.add(code);
                args.add(code);
                args.add(code);

                String copy_query = selection + from_clause;

                // The alternate-warehouse filter applies only when setting 948 is "Y" (any case)
                // and altwarehouse is non-empty. altwarehouse must not be null: a null goes to the
                // catch and the method returns null.
                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // The extra EXISTS clause is appended after the WHERE clause, so its parameter
                // must be added last to keep args in step with the placeholders.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    // Only the first row is used. There is no ORDER BY, so if the code matches
                    // several items or prices, SQLite decides which one wins.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()){
                        class_item = cursorToSTKMaster(cursor,false);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.w("[getSTKMaster_code]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKMaster getSTKMaster_Suppcode(String co, String branch, String pricecode, String altwarehouse, String warehouse, String account, String suppcode){
        STKMaster class_item =null;
        try{
            if(suppcode!=null && !suppcode.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.SUPPCODE=?"
                        + " OR  EXISTS(SELECT S0.SUPPCODE FROM STKAltSuppliers S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ACCOUNT=? AND S0.SUPPCODE=? )" + ") ";

                // Order must match the placeholders: suppcode for T0.SUPPCODE, then account and
                // suppcode for the alternate-supplier check. The account only narrows the
                // alternate-supplier table.
                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(suppcode);
                args.add(account);
                args.add(suppcode);

                String copy_query = selection + from_clause;

                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // Appended last, in step with the EXISTS clause added after the WHERE clause.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    // First row only, with no ORDER BY.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) class_item = cursorToSTKMaster(cursor,false);
                } finally {
                    if (cursor != null)cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.w("[getSTKMaster_Barcode]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKMaster getSTKMaster_variantcode(String co, String branch, String pricecode, String altwarehouse, String warehouse, String variant){
        STKMaster class_item =null;

        try{
            // A null or empty variant returns null without a query.
            if(variant!=null && !variant.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.VARIANT=? ) ";

                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(variant);

                String copy_query = selection + from_clause;

                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // Appended last, in step with the EXISTS clause added after the WHERE clause.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()){
                        class_item = cursorToSTKMaster(cursor,false);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.w("[getSTKMaster_code]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public List<STKMaster> getSTKMasters(String co, String branch){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Every item row, one entry per row, in RECID order.
            String query = "SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? ORDER BY RECID ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.w("[getSTKMasters]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMaster> getSTKMastersLowest_Unit(String co, String branch){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Only the row with the smallest unit size per stock code
            String query = "SELECT s1.* FROM STKMaster s1 " +
                    "WHERE s1.CO=? AND s1.BRANCH=? AND s1.STOCKTYPE IN ('C','N') " +
                    "AND s1.UNITS = (SELECT MIN(s2.UNITS) FROM STKMaster s2 " +
                    "WHERE s2.CO=s1.CO AND s2.BRANCH=s1.BRANCH AND s2.STOCKCODE=s1.STOCKCODE AND s2.STOCKTYPE IN ('C','N')) ORDER BY s1.RECID ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.w("[getSTKMastersLowest_Unit]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMaster> getSTKMasters_Family(String co, String branch,String stockcode){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Smallest unit first.
            String query = "SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND STOCKCODE=? ORDER BY UNITS ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch,stockcode});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.w("[getSTKMasters_Family]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMstSize> getSTKMstSizes(String co,String branch,String stockcode,String linkcode){
        List<STKMstSize> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // String.valueOf turns a null argument into the text "null", which is then compared as
            // an ordinary value.
            Cursor cursor = database.query("STKMstSizes",null,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode)},null,null," RECID ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKMstSize class_item = cursorToSTKMstSizes(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Checks.w("[getSTKMstSizes]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public STKMstSplitCode getSTKMstSplitCodes(String co, String branch, String stockcode, String linkcode, int splitcode){
        STKMstSplitCode class_item =null;
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Only the lowest-RECID match is returned. splitcode is passed as its decimal text.
            Cursor cursor = database.query("STKMstSplitCodes",null,"CO=? AND BRANCH=? AND StockCode=? AND LinkCode=?  AND SplitCode=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(splitcode)},null,null," RECID ASC");
            cursor.moveToFirst();
            if (!cursor.isAfterLast()){
                class_item = cursorToSTKMstSplitCodes(cursor,true);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Checks.w("[getSTKMaster]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKPrice getSTKPrice(String co, String branch, String stockcode, String linkcode, String pricecode){
        STKPrice class_item =null;
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Only the stored columns are trimmed. Callers must pass trimmed values, or a padded
            // code will not match. The lowest RECID wins.
            Cursor cursor = database.query("STKPrice",null,"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(pricecode)},null,null," RECID ASC");
            cursor.moveToFirst();
            if (!cursor.isAfterLast()){
                class_item = cursorToSTKPrice(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKPrice failed", e);
        }
        return  class_item;
    }

    public List<STKPrice> getSTKPrices(String co, String branch, String stockcode, String linkcode, String pricecode){
        List<STKPrice> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // The same trimmed matching as getSTKPrice, but every matching row is returned, in
            // RECID order.
            Cursor cursor = database.query("STKPrice",null,"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(pricecode)},null,null," RECID ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKPrice class_item = cursorToSTKPrice(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKPrices failed", e);
        }
        return  items;
    }

    public STKPRICE_SUM getSTKPricingSum(String co, String branch, String stockcode, String pricecode){
        STKPRICE_SUM item =null;

        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            String selection = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.DESCRIPTION,T0.PRICECODE,T0.EXCL ,T0.INCL ,T1.UNITS ," +
                    "T1.LastCostExcl ,T1.LastCostIncl ,T1.AvgCostExcl ,T1.AvgCostIncl,T1.BuyCostExcl ,T1.BuyCostIncl";
            // Inner join with TRIM on both sides: a price whose item row is missing is dropped.
            // Codes that differ only by padding still pair up.
            String from_clause = " FROM STKPrice T0 " +
                    "  JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND TRIM(T0.[STOCKCODE])=TRIM(T1.[STOCKCODE]) AND TRIM(T0.[LINKCODE])=TRIM(T1.[LINKCODE])  ";

            // INCL>0 skips zero or negative inclusive prices. With price rows of 0 and 12.50, only
            // the 12.50 row can be returned.
            String where_clause = " WHERE  T0.CO=? AND  T0.BRANCH=? AND  TRIM(T0.STOCKCODE)=? AND  TRIM(T0.PRICECODE)=? AND  T0.INCL>0 ";

            String copy_query = selection + from_clause + where_clause + " ORDER BY T0.RECID ASC ";

            // Returns null if open() left no database.
            if (database == null) return null;

            Cursor cursor = database.rawQuery(copy_query,new String[]{co,branch,stockcode,pricecode});
            try {
                cursor.moveToFirst();
                // Takes the first row by RECID. The remaining rows are ignored.
                if (!cursor.isAfterLast()){
                    try {
                        STKPRICE_SUM class_item = new STKPRICE_SUM();
                        class_item.CO = getCursorString(cursor, "CO");
                        class_item.BRANCH = getCursorString(cursor, "BRANCH");
                        class_item.PRICECODE = getCursorString(cursor, "PRICECODE");
                        class_item.STOCKCODE = getCursorString(cursor, "STOCKCODE");
                        class_item.DESCRIPTION = getCursorString(cursor, "DESCRIPTION");
                        class_item.UNITS = getCursorDouble(cursor, "UNITS");
                        class_item.PRICEEXCL = getCursorDouble(cursor, "EXCL");
                        class_item.PRICEINCL = getCursorDouble(cursor, "INCL");
                        class_item.LastCostExcl = getCursorDouble(cursor,"LastCostExcl");
                        class_item.LastCostIncl = getCursorDouble(cursor,"LastCostIncl");
                        class_item.AvgCostExcl = getCursorDouble(cursor,"AvgCostExcl");
                        class_item.AvgCostIncl = getCursorDouble(cursor,"AvgCostIncl");
                        class_item.BuyCostExcl = getCursorDouble(cursor,"BuyCostExcl");
                        class_item.BuyCostIncl = getCursorDouble(cursor,"BuyCostIncl");
                        item = class_item;
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        android.util.Log.e("stockDB", "getSTKPricingSum failed", e);
                    }
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            Checks.w("[getSTKPricingSum]::","SQL LITE ER" ,e);
        }
        return  item;
    }

    public List<STKQuickScan> getSTKQuickMenus(String co, String branch, String menucode){
        List<STKQuickScan> items = new ArrayList<>();
        try {

            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Substring match on either MENUCODE or ShortName, so "%" or "_" inside menucode act
            // as wildcards. An empty menucode matches every menu item with a non-null MENUCODE or
            // ShortName. Only ITEMTYPE 'M' rows are returned, in BUTTONSEQ order.
            Cursor cursor = database.query("STKQuickScan",null,"CO=? AND BRANCH=? AND (MENUCODE LIKE ? OR ShortName LIKE ?)  AND ITEMTYPE='M' ",new String[]{String.valueOf(co),String.valueOf(branch),"%"+menucode+"%","%"+menucode+"%"},null,null," BUTTONSEQ ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan class_item = cursorToSTKQuickScanSubMenu(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKQuickMenus failed", e);
        }
        return  items;
    }
}
