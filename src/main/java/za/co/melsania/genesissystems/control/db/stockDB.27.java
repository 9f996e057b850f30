package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * SQLite access for stock transactions. The methods below compact STKTxan by folding rows older
 * than a cutoff into per-warehouse credit and debit lines.
 */
public class stockDB {

    //Access to database
    private SQLiteDatabase database;

    /**
     * Compacts every STKTxan row of one company and branch. Older rows collapse into one credit
     * and one debit line per stock code and warehouse, and the whole set is then rewritten.
     */
    public void sumSTKTxan(String company, String branch, int days) {
        //Initialize objects
        ArrayList<STKTxan> dataList = new ArrayList<>();
        try
        {
            if( database == null || !database.isOpen()  || database.isDbLockedByCurrentThread()) open();
            // days is negated before it goes to IncrementDay. Rows dated on or after the resulting
            // cutoff are kept one by one, and earlier rows are folded into lines whose TRANDATE is
            // the cutoff itself.
            Date startDt = Utils.IncrementDay(new Date(), days * -1);
            Log.d("stockDB", "Running sumSTKTxan(ALL)("+GENESIS.DTO.format(startDt)+")");
            // ?1 is numbered so that one cutoff value binds in all three SELECTs. The args array
            // must keep the order ?1 date, ?2 company, ?3 branch.
            String aduKashana = "?1";
            String lekhanaya = " AND T0.[CO]=?2 AND T0.[BRANCH]=?3";
            // The cutoff is bound as text, so the TranDate tests are string comparisons. They hold
            // only while GENESIS.dateFormat sorts the same way as the stored TranDate values.
            String[] args = new String[]{GENESIS.dateFormat.format(startDt), company, branch};
            // Recent transactions as they are, older ones folded into one credit and one debit line per item and warehouse
            String merge = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],"+
                    "T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],"+
                    "T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],"+
                    "T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],"+
                    "T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="+aduKashana+lekhanaya+" UNION ALL"+
                    " SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],"+
                    "MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],"+
                    "AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY "+
                    "T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],"+
                    "'OLD DEBIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],"+
                    "' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],"+
                    "'D' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],"+
                    "0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],"+
                    "' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],"+
                    "'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 "+
                    "WHERE T0.[DRCR]='D' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
            // Folded lines here take AVG of PRICE, AMOUNT, TAXAMOUNT and TAXRATE, but SUM of QTY
            // and LINKQTY. Two old credits with amounts 20 and 45 give one credit line with AMOUNT
            // 32.5 and the two quantities added together.
            try (Cursor cursor = database.rawQuery(merge, args)) {
                // On an empty result the cursor already sits after the last row, so the loop body
                // never runs and dataList stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = Utils.getCursorString(cursor, "LINE");
                    STKTxan record = new STKTxan();
                    record.CO                   = Utils.getCursorString(cursor, "CO");
                    record.BRANCH               = Utils.getCursorString(cursor, "BRANCH");
                    record.STOCKCODE            = Utils.getCursorString(cursor, "STOCKCODE");
                    record.LINKCODE             = Utils.getCursorString(cursor, "LINKCODE");
                    record.WH                   = Utils.getCursorString(cursor, "WH");
                    record.DRCR                 = Utils.getCursorString(cursor, "DRCR");
                    record.AP                   = Utils.getCursorINT(cursor, "AP");
                    record.Onhand               = Utils.getCursorDouble(cursor, "Onhand");
                    record.QTY                  = Utils.getCursorDouble(cursor, "QTY");
                    record.LINKQTY              = Utils.getCursorDouble(cursor, "LINKQTY");
                    record.KITQTY               = Utils.getCursorDouble(cursor, "KITQTY");
                    record.PRICE                = Utils.getCursorDouble(cursor, "PRICE");
                    record.AMOUNT               = Utils.getCursorDouble(cursor, "AMOUNT");
                    record.TAXAMOUNT            = Utils.getCursorDouble(cursor, "TAXAMOUNT");
                    record.TAXRATE              = Utils.getCursorDouble(cursor, "TAXRATE");
                    record.LastCostExcl         = Utils.getCursorDouble(cursor, "LastCostExcl");
                    record.LastCostIncl         = Utils.getCursorDouble(cursor, "LastCostIncl");
                    record.AVGCostExcl          = Utils.getCursorDouble(cursor, "AVGCostExcl");
                    record.AVGCostIncl          = Utils.getCursorDouble(cursor, "AVGCostIncl");
                    record.DETAILS              = Utils.getCursorString(cursor, "DETAILS");
                    record.ADJUSTMENT           = Utils.getCursorString(cursor, "ADJUSTMENT");
                    record.SUPERVISOR           = Utils.getCursorString(cursor, "SUPERVISOR");
                    record.TAXINDICATOR         = Utils.getCursorString(cursor, "TAXINDICATOR");
                    record.BATCHNO              = Utils.getCursorString(cursor, "BATCHNO");
                    record.TXTP                 = Utils.getCursorString(cursor, "TXTP");
                    record.DOCNO                = Utils.getCursorString(cursor, "DOCNO");
                    record.TRANDATE             = Utils.getCursorString(cursor, "TRANDATE");
                    record.TRANTIME             = Utils.getCursorString(cursor, "TRANTIME");
                    record.REFNO                = Utils.getCursorString(cursor, "REFNO");
                    record.UNITS                = Utils.getCursorINT(cursor, "UNITS");
                    record.CASES                = Utils.getCursorINT(cursor, "CASES");
                    record.LINENO               = Utils.getCursorINT(cursor, "LINENO");
                    record.REBATEAVGEXL         = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
                    record.REBATEAMNT           = Utils.getCursorDouble(cursor, "REBATEAMNT");
                    record.VersionNo            = Utils.getCursorString(cursor, "VersionNo");
                    record.DTODate              = Utils.getCursorString(cursor, "DTODATE");
                    record.DTOTime              = Utils.getCursorString(cursor, "DTOTIME");
                    record.DTOUser              = Utils.getCursorString(cursor, "DTOUSER");
                    // The query stamps every rewritten row 'SUM-SYS', recent rows included.
                    record.DTOMacID             = Utils.getCursorString(cursor, "DTOMACID");
                    // Only the CREDIT and DEBIT summary lines have a non-empty LINE, so only they
                    // are marked as old transactions.
                    record.OldTxan              = line.isEmpty() ? "N":"Y";
                    //Add new record
                    dataList.add(record);
                    cursor.moveToNext();
                }// Make sure to close the cursor
            }
            //Insert records
            if(!dataList.isEmpty()) {
                // Rows for this company and branch are replaced by the list just read, so any row
                // the query did not return is gone after the insert. That includes older rows
                // whose DRCR is neither 'C' nor 'D', or whose TranDate is null, since they match
                // none of the three SELECTs. When the query returns nothing, the table is left
                // untouched.
                deleteSTKTxan(company, branch);
                createSTKTxan(dataList);
            }
        } catch (Throwable th) {
            // Any Throwable, including a failure in the delete or the insert, is only logged. The
            // caller gets no result or exception telling it whether the table was rebuilt.
            Log.e("SQL LITE ER","[sumSTKTxan]::" + th.getMessage());
        }
    }

    /**
     * Does the same compaction for a single stock code, but folded lines hold totals with a price
     * and tax rate derived from them instead of averages.
     */
    public void sumSTKTxanSTK(String company, String branch, String itemcode, int days) {
        //Initialize objects
        ArrayList<STKTxan> dataList = new ArrayList<>();
        try
        {
            if( database == null || !database.isOpen()  || database.isDbLockedByCurrentThread()) open();
            Date startDt = Utils.IncrementDay(new Date(), days * -1);
            Log.d("stockDB", "Running sumSTKTxan("+itemcode+")("+GENESIS.DTO.format(startDt)+")");
            // The args array must keep the order ?1 date, ?2 company, ?3 branch, ?4 item code,
            // because ?1 is reused in every SELECT.
            String aduKashana = "?1";
            String lekhanaya = " AND T0.[CO]=?2 AND T0.[BRANCH]=?3 AND T0.[STOCKCODE]=?4";
            String[] args = new String[]{GENESIS.dateFormat.format(startDt), company, branch, itemcode};
            // Recent transactions as they are, older ones folded into one credit and one debit line per warehouse
            String merge = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],"+
                    "T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],"+
                    "T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],"+
                    "T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],"+
                    "T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="+aduKashana+lekhanaya+" UNION ALL"+
                    " SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],"+
                    "MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],"+
                    "CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],"+
                    "'C' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY "+
                    "T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],"+
                    "'OLD DEBIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],"+
                    "' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],"+
                    "SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='D' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
            // Folded lines carry totals and derive price and tax rate from them. Old credits of 2
            // for 20 and 3 for 45, with tax 3 and 6.75, give QTY 5, AMOUNT 65, PRICE 13, TAXAMOUNT
            // 9.75 and TAXRATE 15. PRICE falls back to 0 when quantities net to zero, and TAXRATE
            // falls back to the largest stored rate when amounts net to zero.
            try (Cursor cursor = database.rawQuery(merge, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = Utils.getCursorString(cursor, "LINE");
                    STKTxan record = new STKTxan();
                    record.CO                   = Utils.getCursorString(cursor, "CO");
                    record.BRANCH               = Utils.getCursorString(cursor, "BRANCH");
                    record.STOCKCODE            = Utils.getCursorString(cursor, "STOCKCODE");
                    record.LINKCODE             = Utils.getCursorString(cursor, "LINKCODE");
                    record.WH                   = Utils.getCursorString(cursor, "WH");
                    record.DRCR                 = Utils.getCursorString(cursor, "DRCR");
                    record.AP                   = Utils.getCursorINT(cursor, "AP");
                    record.Onhand               = Utils.getCursorDouble(cursor, "Onhand");
                    record.QTY                  = Utils.getCursorDouble(cursor, "QTY");
                    record.LINKQTY              = Utils.getCursorDouble(cursor, "LINKQTY");
                    record.KITQTY               = Utils.getCursorDouble(cursor, "KITQTY");
                    record.PRICE                = Utils.getCursorDouble(cursor, "PRICE");
                    record.AMOUNT               = Utils.getCursorDouble(cursor, "AMOUNT");
                    record.TAXAMOUNT            = Utils.getCursorDouble(cursor, "TAXAMOUNT");
                    record.TAXRATE              = Utils.getCursorDouble(cursor, "TAXRATE");
                    record.LastCostExcl         = Utils.getCursorDouble(cursor, "LastCostExcl");
                    record.LastCostIncl         = Utils.getCursorDouble(cursor, "LastCostIncl");
                    record.AVGCostExcl          = Utils.getCursorDouble(cursor, "AVGCostExcl");
                    record.AVGCostIncl          = Utils.getCursorDouble(cursor, "AVGCostIncl");
                    record.DETAILS              = Utils.getCursorString(cursor, "DETAILS");
                    record.ADJUSTMENT           = Utils.getCursorString(cursor, "ADJUSTMENT");
                    record.SUPERVISOR           = Utils.getCursorString(cursor, "SUPERVISOR");
                    record.TAXINDICATOR         = Utils.getCursorString(cursor, "TAXINDICATOR");
                    record.BATCHNO              = Utils.getCursorString(cursor, "BATCHNO");
                    record.TXTP                 = Utils.getCursorString(cursor, "TXTP");
                    record.DOCNO                = Utils.getCursorString(cursor, "DOCNO");
                    record.TRANDATE             = Utils.getCursorString(cursor, "TRANDATE");
                    record.TRANTIME             = Utils.getCursorString(cursor, "TRANTIME");
                    record.REFNO                = Utils.getCursorString(cursor, "REFNO");
                    record.UNITS                = Utils.getCursorINT(cursor, "UNITS");
                    record.CASES                = Utils.getCursorINT(cursor, "CASES");
                    record.LINENO               = Utils.getCursorINT(cursor, "LINENO");
                    record.REBATEAVGEXL         = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
                    record.REBATEAMNT           = Utils.getCursorDouble(cursor, "REBATEAMNT");
                    record.VersionNo            = Utils.getCursorString(cursor, "VersionNo");
                    record.DTODate              = Utils.getCursorString(cursor, "DTODATE");
                    record.DTOTime              = Utils.getCursorString(cursor, "DTOTIME");
                    record.DTOUser              = Utils.getCursorString(cursor, "DTOUSER");
                    record.DTOMacID             = Utils.getCursorString(cursor, "DTOMACID");
                    record.OldTxan              = line.isEmpty() ? "N":"Y";
                    //Add new record
                    dataList.add(record);
                    cursor.moveToNext();
                }// Make sure to close the cursor
            }
            //Insert records
            if(!dataList.isEmpty()) {
                // Rows are deleted only for this stock code, so the branch's other items keep
                // their rows as they were.
                deleteSTKTxan(company, branch, itemcode);
                createSTKTxan(dataList);
            }
        } catch (Throwable th) {
            // Failures are only logged here as well, so the caller cannot tell whether this item's
            // rows were rewritten.
            Log.e("SQL LITE ER","[sumSTKTxanSTK]::" + th.getMessage());
        }
    }

}
