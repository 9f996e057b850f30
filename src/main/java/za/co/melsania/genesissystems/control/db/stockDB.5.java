package za.co.melsania.genesissystems.control.db;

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
import za.co.melsania.genesissystems.model.STKMasterSum;

/**
 * Class to manage the database
 */
public class stockDB {

    // the database
    private SQLiteDatabase database;

    /**
     * Counts SysCPRHdr rows for a company and branch, limited to the given statuses when any are
     * given. Any error is logged and 0 is returned.
     */
    public int Total_STKCPRHDRs(int Hide_Posted, String Co, String Branch, String []CPR_StatusList) {
        int output = 0;
        try{
            // Reopens when there is no handle, the handle is closed, or the current thread holds
            // the lock. The query then runs on whatever handle open() leaves behind.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            List<String> args = new ArrayList<>();
            args.add(Co);
            args.add(Branch);
            StringBuilder Statuses= new StringBuilder();
            for (String S:CPR_StatusList) {
                // StringBuilder.isEmpty() is only available from API 35. Older devices check the
                // emptiness of the built string instead, and both branches give the same result.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!Statuses.isEmpty()){
                        Statuses.append(",");
                    }
                }else{
                    if(!Statuses.toString().isEmpty()){
                        Statuses.append(",");
                    }
                }
                Statuses.append("?");
                args.add(S);
            }

            StringBuilder where = new StringBuilder();
            where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            // An empty status list adds no IN clause, so all statuses are counted rather than
            // none.
            if(!Statuses.toString().isEmpty()){
                where.append(" AND T0.STATUS IN (").append(Statuses).append(") ");
            }
            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM SysCPRHdr T0  "
                            + where;
            if(Hide_Posted>0){
                qry+=" LIMIT "+Hide_Posted;
            }
            Cursor cursor =
                    database.rawQuery(qry, args.toArray(new String[0]));
            cursor.moveToFirst();
            // An empty cursor is already after last, so the result stays 0.
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.w("[STKCPRHDR]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts STKMaster rows for a company and branch. Setting 948 with a non-empty warehouse keeps
     * only items that have a balance row in that warehouse. Type 'P' is left out unless setting
     * 902 is "Y". Errors are logged and 0 is returned.
     */
    public int Total_STKMasters(int Hide_Posted, String Co, String Branch,String WH_Filter, String []CPR_StatusList) {
        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // If the handle is still unusable after open(), no query runs and the count stays 0.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Status values are held apart because the STATUS IN clause is written after the
                // optional warehouse EXISTS clause. Adding them in the loop would bind them to the
                // wrong placeholders.
                List<String> statusArgs = new ArrayList<>();
                StringBuilder Statuses= new StringBuilder();
                for (String S:CPR_StatusList) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                        if(!Statuses.isEmpty()){
                            Statuses.append(",");
                        }
                    }else{
                        if(!Statuses.toString().isEmpty()){
                            Statuses.append(",");
                        }
                    }
                    Statuses.append("?");
                    statusArgs.add(S);
                }

                List<String> args = new ArrayList<>();
                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                args.add(Co);
                args.add(Branch);


                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    args.add(WH_Filter);
                }

                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if (!Statuses.toString().isEmpty()){
                    where.append(" AND T0.STATUS IN (").append(Statuses).append(") ");
                    // Appended only once the IN clause is in the text, which keeps it after Co,
                    // Branch and WH_Filter.
                    args.addAll(statusArgs);
                }

                String qry =
                        " SELECT COUNT(T0.RECID) AS 'TOT' " +
                                "  FROM STKMaster T0  "
                                + where;
                if(Hide_Posted>0){
                    qry+=" LIMIT "+Hide_Posted;
                }
                Cursor cursor =
                        database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    output = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.w("[Total_STKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts split-code rows for a company and branch. Errors are logged and 0 is returned.
     */
    public int Total_STKMstSplitCodes(String Co, String Branch) {
        int output=0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM STKMstSplitCodes T0 " +
                            "  WHERE  T0.CO=? AND T0.BRANCH=?  ";
            Cursor cursor =
                    database.rawQuery(qry, new String[]{Co, Branch});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.w("[Total_STKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts quick-scan rows for a company and branch. Errors are logged and 0 is returned.
     */
    public int Total_STKQuickScan(int Hide_Posted, String Co, String Branch) {
        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
                String qry =
                        " SELECT COUNT(T0.RECID) AS 'TOT' " +
                                "  FROM STKQuickScan T0 "+
                                "  WHERE  T0.CO=? AND T0.BRANCH=?"
                                + "  ";
                if(Hide_Posted>0){
                    qry+=" LIMIT "+Hide_Posted;
                }
                Cursor cursor =
                        database.rawQuery(qry, new String[]{Co, Branch});
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    output = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();

        }catch (Exception ER){
            Checks.w("[STKQuickScan]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts the transactions of one stock and link code in a company and branch. Errors are
     * logged and 0 is returned.
     */
    public int Total_STKTxan(String Co, String Branch,String StockCode,String LinkCode) {

        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM STKTxan T0  "
                        .concat(" WHERE  T0.CO=? AND T0.BRANCH=?"
                                + "   AND  T0.STOCKCODE=? AND T0.LINKCODE=?  ");

            Cursor cursor =
                    database.rawQuery(qry, new String[]{Co, Branch, StockCode, LinkCode});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.w("[Total_STKTxan]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Starts a transaction on the handle from getDb(). A failure is only logged, so the caller
     * gets no sign that no transaction is open.
     */
    public void beginBatch() {
        try {
            getDb().beginTransaction();
        } catch (Exception e) {
            Log.e("stockDB", "beginBatch", e);
        }
    }

    /**
     * Returns the items with the highest POS sales total, optionally for one transaction date and
     * one period. An empty TranDate or an ap of 0 removes that filter. Errors give an empty list.
     */
    public List<STKMasterSum> bestSellingSTKMasters(String Co, String Branch,String PriceCode,String WH_Filter,String WH_Stock, String SearchText,String TranDate, int ap) {
        List<STKMasterSum> output=new ArrayList<>();
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                // Setting 933 caps the row count. A missing, zero or negative value falls back to
                // 10.
                int Limit= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
                if(Limit<=0){
                    Limit=10;
                }
                String To_Day=GENESIS.dateFormat.format(new Date());

                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Price and balance joins
                String queryJoin=" FROM STKMaster T0   LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?" +
                        "  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";
                // Binds the price join, the date window twice with today, and then the balance
                // warehouse, in that textual order.
                List<String> joinArgs = new ArrayList<>();
                joinArgs.add(PriceCode);
                joinArgs.add(To_Day);
                joinArgs.add(To_Day);
                joinArgs.add(WH_Stock);

                List<String> whereArgs = new ArrayList<>();
                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                whereArgs.add(Co);
                whereArgs.add(Branch);

                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    whereArgs.add(WH_Filter);
                }
                // With setting 906 on, items of types other than S, M, X and E need a positive
                // INCL price. Those four types pass even with no price row.
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y")){// show only priced items
                    where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }
                // When setting 902 is not "Y", items of type 'P' are left out.
                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if(!SearchText.isEmpty()) {
                    where.append(" AND ( T0.VARIANT=?")
                            .append(" OR T0.BARCODE=?")
                            .append(" OR T0.STOCKCODE=?")
                            .append("  OR T0.LINKCODE =?")
                            .append(buildSTKDescWhere(SearchText))
                            .append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=?")
                            .append(" )  OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=?")
                            .append(" )  ) ");
                    // Six copies, one for each ? written in this clause: VARIANT, BARCODE,
                    // STOCKCODE, LINKCODE, the alternate barcode and the alternate code. The
                    // fragment from buildSTKDescWhere gets no bound argument here.
                    for (int i = 0; i < 6; i++) {
                        whereArgs.add(SearchText);
                    }
                }

                //LETS GET SOME TRANSACTIONS
                String Subquery= "SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE  AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')";
                // Sums the quantity of POS transactions for each item. Rows with DRCR 'C' count
                // positive and all others count negative. For example, a 'C' row of 5 and a 'D'
                // row of 2 give a TOTAL of 3. An item with no matching rows gets NULL, which
                // SQLite sorts last in a descending order.
                List<String> subArgs = new ArrayList<>();

                if(!TranDate.isEmpty()){
                    Subquery=Subquery+" AND S0.TRANDATE=? ";
                    subArgs.add(TranDate);
                }

                if(ap!=0){
                    // ap is written into the SQL as a literal, not bound, so it adds no entry to
                    // subArgs. A value of 0 leaves all periods in.
                    Subquery=Subquery+" AND S0.AP='"+ap+"' ";
                }

                // The price and balance joins are LEFT joins, so an item with no price or balance
                // row still appears with those columns NULL. Empty FROMDATE or TODATE leaves that
                // side of the price window open.
                String qry =
                        " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL] ,TB.[WH],TB.[Onhand],TB.[SalesOrder] " +
                                ",("+Subquery+") AS [TOTAL] " +
                                queryJoin+ where  +" ORDER BY ("+Subquery+") DESC"
                                + "  LIMIT " + Limit;

                // Positional binding must follow the order the placeholders appear in the SQL
                // text. The subquery first appears in the SELECT list, so its TRANDATE goes first.
                // Then come the join, the WHERE, and the subquery again for the ORDER BY copy.
                // With TranDate empty, subArgs adds nothing in either spot.
                List<String> args = new ArrayList<>(subArgs);
                args.addAll(joinArgs);
                args.addAll(whereArgs);
                args.addAll(subArgs);

                Cursor cursor = database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    output.add(cursorToSTKMasterSum(cursor,false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.w("[topBuyerDEBMasters]::","SQL LITE ER",ER);
        }
        return output;
    }
    /**
     * Ranks items by the summed SaleQty in STKDailyStats. The inner join leaves out items that
     * have no daily stats rows.
     */
    public List<STKMasterSum> bestSellingSTKMasters_old(String Co, String Branch,String PriceCode,String WH_Filter,String WH_Stock, String SearchText) {
        List<STKMasterSum> output=new ArrayList<>();
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                int Limit= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
                if(Limit<=0){
                    Limit=10;
                }
                String To_Day=GENESIS.dateFormat.format(new Date());

                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Daily stats, price and balance joins
                String queryJoin=" FROM STKMaster T0  " +

                        " JOIN STKDailyStats TS ON T0.[CO]=TS.[CO] AND T0.[BRANCH]=TS.[BRANCH] AND T0.[STOCKCODE]=TS.[STOCKCODE] AND T0.[LINKCODE]=TS.[LINKCODE] " +
                        " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?" +
                        "  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";
                // Here the binding order follows the text directly: join arguments, then Co and
                // Branch, then the optional warehouse, then the search values.
                List<String> args = new ArrayList<>();
                args.add(PriceCode);
                args.add(To_Day);
                args.add(To_Day);
                args.add(WH_Stock);

                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                args.add(Co);
                args.add(Branch);

                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    args.add(WH_Filter);
                }
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y")){// show only priced items
                    where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }
                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if(!SearchText.isEmpty()) {
                    where.append(" AND ( T0.VARIANT=? OR T0.BARCODE=? OR T0.STOCKCODE=?  OR T0.LINKCODE =?").append(buildSTKDescWhere(SearchText)).append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=? )  OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=? )  ) ");
                    for (int i = 0; i < 6; i++) {
                        args.add(SearchText);
                    }
                }

                // Grouping on every selected non-aggregate column lets SUM total the daily rows
                // per item. Items with equal totals are ordered by company, branch, description,
                // stock code and link code, so the top rows stay the same between runs.
                String qry =
                        " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder],SUM(TS.[SaleQty]) AS [TOTAL] " +

                                queryJoin+ where +
                                " GROUP BY T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]" +
                                " ORDER BY SUM(TS.[SaleQty]) DESC, T0.CO ASC ,T0.BRANCH ASC ,T0.DESCRIPTION1 ASC,T0.STOCKCODE ASC ,T0.LINKCODE ASC"
                                + "  LIMIT " + Limit;

                Cursor cursor = database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    output.add(cursorToSTKMasterSum(cursor,false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.w("[bestSellingSTKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }

}
