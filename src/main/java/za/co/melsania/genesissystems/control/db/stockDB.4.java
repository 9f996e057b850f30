package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Checks;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;

/**
 * Single shared access point to the stock database. Query methods log errors and return defaults
 * rather than throwing.
 */
public class stockDB {

    private static stockDB instance;
    private SQLiteDatabase database;

    /**
     * Reopens whenever the connection is missing or was closed, so callers never get a closed
     * handle from here.
     */
    private SQLiteDatabase getDb() {
        if(database == null || !database.isOpen()){
            open();
        }
        return database;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is kept so that no Activity is held by the singleton.
     */
    public static synchronized stockDB getInstance(Context context) {
        if (instance == null) {
            instance = new stockDB(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * On a read error, the failure is logged and a partly filled object is returned, never null.
     */
    private STKSUBDEPT cursorToSTKSUBDEPT(Cursor cursor) {
        STKSUBDEPT applicationHub = new STKSUBDEPT();
        try{
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            applicationHub.Description = Utils.getCursorString(cursor, "Description");
            applicationHub.SUBDEPT = Utils.getCursorString(cursor, "SUBDEPT");
        }catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKSUBDEPT failed", ex);
        }
        return applicationHub;
    }

    /**
     * Unlike the other mappers, this has no try, so a cursor error reaches the caller. Reads
     * columns SIZE1 to SIZE50.
     */
    private STKSizeMaster cursorToSTKSizeMaster(Cursor cursor) {
        STKSizeMaster applicationHub = new STKSizeMaster();
        applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
        applicationHub.CO = Utils.getCursorString(cursor, "CO");
        applicationHub.SIZECODE = Utils.getCursorString(cursor, "SIZECODE");
        applicationHub.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        applicationHub.UOM = Utils.getCursorString(cursor, "UOM");
        for (int i = 1; i <= 50; i++) {
            applicationHub.setSize(i,Utils.getCursorString(cursor, "SIZE" + i));
        }
        return applicationHub;
    }

    /**
     * Any column that fails stops the mapping there. The fields read so far are kept and the
     * failure is logged.
     */
    private STKTxan cursorToSTKTxan(Cursor cursor) {
        STKTxan applicationHub = new STKTxan();
        try {
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            applicationHub.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            applicationHub.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            applicationHub.WH = Utils.getCursorString(cursor, "WH");
            applicationHub.DRCR = Utils.getCursorString(cursor, "DRCR");
            applicationHub.AP = Utils.getCursorINT(cursor, "AP");
            applicationHub.Onhand = Utils.getCursorDouble(cursor, "Onhand");
            applicationHub.QTY = Utils.getCursorDouble(cursor, "QTY");
            applicationHub.LINKQTY = Utils.getCursorDouble(cursor, "LINKQTY");
            applicationHub.KITQTY = Utils.getCursorDouble(cursor, "KITQTY");
            applicationHub.PRICE = Utils.getCursorDouble(cursor, "PRICE");
            applicationHub.AMOUNT = Utils.getCursorDouble(cursor, "AMOUNT");
            applicationHub.TAXAMOUNT = Utils.getCursorDouble(cursor, "TAXAMOUNT");
            applicationHub.TAXRATE = Utils.getCursorDouble(cursor, "TAXRATE");
            applicationHub.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
            applicationHub.LastCostIncl = Utils.getCursorDouble(cursor, "LastCostIncl");
            applicationHub.AVGCostExcl = Utils.getCursorDouble(cursor, "AVGCostExcl");
            applicationHub.AVGCostIncl = Utils.getCursorDouble(cursor, "AVGCostIncl");
            applicationHub.DETAILS = Utils.getCursorString(cursor, "DETAILS");
            applicationHub.ADJUSTMENT = Utils.getCursorString(cursor, "ADJUSTMENT");
            applicationHub.SUPERVISOR = Utils.getCursorString(cursor, "SUPERVISOR");
            applicationHub.TAXINDICATOR = Utils.getCursorString(cursor, "TAXINDICATOR");
            applicationHub.BATCHNO = Utils.getCursorString(cursor, "BATCHNO");
            applicationHub.TXTP = Utils.getCursorString(cursor, "TXTP");
            applicationHub.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            applicationHub.TRANDATE = Utils.getCursorString(cursor, "TRANDATE");
            applicationHub.TRANTIME = Utils.getCursorString(cursor, "TRANTIME");
            applicationHub.REFNO = Utils.getCursorString(cursor, "REFNO");
            applicationHub.UNITS = Utils.getCursorINT(cursor, "UNITS");
            applicationHub.CASES = Utils.getCursorINT(cursor, "CASES");
            applicationHub.LINENO = Utils.getCursorINT(cursor, "LINENO");
            applicationHub.REBATEAVGEXL = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
            applicationHub.REBATEAMNT = Utils.getCursorDouble(cursor, "REBATEAMNT");
            applicationHub.VersionNo = Utils.getCursorString(cursor, "VersionNo");
            applicationHub.DTODate = Utils.getCursorString(cursor, "DTODate");
            applicationHub.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            applicationHub.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            applicationHub.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            applicationHub.OldTxan = Utils.getCursorString(cursor, "OldTxan");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKTxan failed", e);
        }
        return applicationHub;
    }

    private STKVARIANT cursorToSTKVARIANT(Cursor cursor) {
        STKVARIANT applicationHub = new STKVARIANT();
        try {
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.VARIANTCODE = Utils.getCursorString(cursor, "VARIANTCODE");
            applicationHub.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKVARIANT failed", e);
        }
        return applicationHub;
    }

    /**
     * A null statement is skipped. Errors are logged, not thrown, so callers cannot tell whether
     * the statement ran.
     */
    private void execSQL(String sql) {
        try {
            if(sql != null){
                getDb().execSQL(sql);
            }
        } catch (Exception e) {
            Checks.logException(e, new StringBuilder("execSQL Error: "), "GENESIS-SYSTEMS");
        }
    }

    private void setBusyTimeout(int milliseconds) {
        try  {
            Cursor cursor = database.rawQuery("PRAGMA busy_timeout = " + milliseconds, null);
            try (cursor) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            Log.e("stockDB", "Failed to set PRAGMA busy_timeout", e);
        }
    }

    /**
     * DTO comes from the argument, not from the model object.
     */
    private ContentValues toSTKColorMasterValues(STKColorMaster applicationHub, String dto) {
        ContentValues values = new ContentValues();
        values.put("CO",applicationHub.CO);
        values.put("COLORCODE",applicationHub.COLORCODE);
        values.put("DESCRIPTION",applicationHub.DESCRIPTION);
        values.put("DTO",dto);
        return values;
    }

    private ContentValues toSTKSizeMasterValues(STKSizeMaster applicationHub, String dto) {
        ContentValues values = new ContentValues();
        values.put("CO",applicationHub.CO);
        values.put("SIZECODE",applicationHub.SIZECODE);
        values.put("DESCRIPTION",applicationHub.DESCRIPTION);
        values.put("UOM",applicationHub.UOM);
        // Writes the same 50 sizes, 1 to 50, that cursorToSTKSizeMaster reads.
        for (int i = 1; i <= 50; i++) {
            values.put(ResultUtils.appendIndex(i, "SIZE"),applicationHub.getSize(i));
        }
        values.put("DTO",dto);
        return values;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it. For example, my"col becomes
     * "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Values are placed into the SQL text through Utils.QuotedStr rather than bound as parameters.
     */
    private String whereSTKColorMaster(String CO_V, String COLORCODE_V) {
        return "CO="+Utils.QuotedStr(CO_V)+" AND COLORCODE="+Utils.QuotedStr(COLORCODE_V)+"";
    }

    private String whereSTKSizeMaster(String CO_V, String SIZECODE_V) {
        return "CO="+Utils.QuotedStr(CO_V)+" AND SIZECODE="+Utils.QuotedStr(SIZECODE_V)+"";
    }

    /**
     * Starts from the stored balance, or from a new one keyed by the arguments, then recomputes
     * Onhand from transactions. D rows add LINKQTY and all others subtract it. For example, D 10
     * and C 3 give 7. An empty WH sums across all warehouses and is never saved. A null WH throws
     * inside the try, so the stored balance is returned unchanged.
     */
    public STKBalance CalcSTKBalances(String CO, String BRANCH, String STOCKCODE, String WH) {
        STKBalance result = getSTKBalance(CO,BRANCH,STOCKCODE,WH);
        if(result==null){
            result = new STKBalance();
            result.STOCKCODE = STOCKCODE;
            result.CO = CO;
            result.BRANCH = BRANCH;
            result.WH = WH;
        }
        try {
            // open() also runs when this thread holds the database lock, not only when the
            // database is closed.
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            StringBuilder query ;
            query = new StringBuilder("SELECT SUM(CASE WHEN DRCR='D' THEN LINKQTY ELSE LINKQTY*-1 END) AS 'TOT'");
            query.append(" FROM STKTxan WHERE CO=? AND BRANCH=? AND STOCKCODE=?");
            Cursor Cursor;
            if (!WH.isEmpty()){
                query.append(" AND WH=?");
                Cursor = database.rawQuery(query.toString(), new String[]{CO,BRANCH, STOCKCODE,WH});
            }
            else{
                Cursor = database.rawQuery(query.toString(), new String[]{CO,BRANCH, STOCKCODE});
            }
            try (Cursor) {
                Cursor.moveToFirst();
                if (!Cursor.isAfterLast()) {
                    result.Onhand = Utils.getCursorDouble(Cursor, "TOT");
                }
            }
            // Only a warehouse-level balance is written back.
            if (!WH.isEmpty()){
                updateSTKBalance(result);
            }
        } catch (Exception ex) {
            ResultUtils.logWarning("[CalcSTKBalance]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Asks dbHelper for one "STKMST" UPDATE trigger per stock item whose STOCKTYPE is not 'P'. It
     * does nothing when the database is not already open, because it never calls open().
     */
    public void GenerateUpdateTrigger(hubDB dbHelper, String CO, String BRANCH) {
        try {
            StringBuilder sb;
            String fromStr = "",whereStr = "";
            Cursor Cursor;

            fromStr = fromStr +  "FROM STKMaster T0  ";
            whereStr = whereStr + " WHERE  T0.CO=? AND T0.BRANCH=?   AND T0.STOCKTYPE<>'P' ";

            sb = new StringBuilder(" SELECT T0.STOCKCODE ,T0.LINKCODE  " + fromStr + whereStr + " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            if(database != null && database.isOpen()){
                Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
                Cursor.moveToFirst();
                while (!Cursor.isAfterLast()) {
                    dbHelper.createAppTrigger(CO, BRANCH, "STKMST","UPDATE","","",Utils.getCursorString(Cursor, "STOCKCODE"),Utils.getCursorString(Cursor, "LINKCODE"),"","","");
                    Cursor.moveToNext();
                }
                Cursor.close();
            }
        } catch (Exception ex) {
            ResultUtils.logWarning("[GenerateUpdateTrigger]::", "SQL LITE ER", ex);
        }
    }

    /**
     * Returns the highest BUTTONSEQ for the menu, or 0 when the menu has no rows or the query
     * fails.
     */
    public int LAST_STKQuickScanSubMenu_SEQ(String CO, String BRANCH, String MENUCODE) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM STKQuickScanSubMenu T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + " AND T0.MENUCODE=?";
            StringBuilder sb = new StringBuilder(" SELECT T0.BUTTONSEQ AS 'TOT' " + " " + fromStr + whereStr + " ORDER BY T0.BUTTONSEQ DESC LIMIT 1 ");
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH, MENUCODE});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Same as LAST_STKQuickScanSubMenu_SEQ, but reads STKQuickScan.
     */
    public int LAST_STKQuickScan_SEQ(String CO, String BRANCH, String MENUCODE) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM STKQuickScan T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + " AND T0.MENUCODE=?";
            StringBuilder sb = new StringBuilder(" SELECT T0.BUTTONSEQ AS 'TOT' " + " " + fromStr + whereStr + " ORDER BY T0.BUTTONSEQ DESC LIMIT 1 ");
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH, MENUCODE});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKQuickScan]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Attaches the database named HubDB as second_db so that Query can join across both files.
     * Returns null on any failure. The caller must close the returned cursor, because closing it
     * is what detaches second_db.
     */
    public Cursor RunCrossReport(Context context,String HubDB,String Query) {
        Cursor Cursor=null;
        boolean attached=false;
        try {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }

            String dbPath = context.getDatabasePath(HubDB).getAbsolutePath();
            try{
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{dbPath});
            }
            catch (Exception e){
                // An already attached second_db is reused
                if (e.getMessage() != null && e.getMessage().contains("already in use")) {
                    attached=true;
                }
                else{
                    throw e;
                }
            }
            attached=true;
            Cursor stockCursor = database.rawQuery(Query, null);

            // Detaches second_db once the returned cursor is closed
            CursorWrapper hubCursor = new CursorWrapper(stockCursor) {
                private boolean detached = false;
                private void detachSecondDb() {
                    if (detached) return;
                    detached = true;
                    try {
                        if (database != null && database.isOpen()) {
                            database.execSQL("DETACH DATABASE second_db");
                        }
                    } catch (Exception e) {
                        Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                    }
                }
                @Override
                public void close() {
                    try {
                        super.close();
                    } finally {
                        detachSecondDb();
                    }
                }
            };
            Cursor = hubCursor;
        }
        catch (Exception e) {
            // Detaching on failure lets the next call attach second_db again. This also detaches
            // an attachment that was reused rather than made here.
            if(attached){
                try {
                    if (database != null && database.isOpen()) {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception detachEx) {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + detachEx.getMessage(), detachEx);
                }
            }
            Log.e("CrossDB", "Error: " + e.getMessage(), e);
        }
        return Cursor;
    }

    /**
     * No error handling here. Exceptions reach the caller, who must also close the cursor.
     */
    public Cursor RunReport(String Query) {
        return getDb().rawQuery(Query, null);
    }

    /**
     * Counts detail rows whose header is active today. An empty FROMDATE or TODATE counts as
     * open-ended. Dates are compared as text, so the range test is only right if
     * GENESIS.dateFormat sorts like the date.
     */
    public int Total_POSVIPRewardDets(String CO, String BRANCH) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String Todaystr = GENESIS.dateFormat.format(new Date());
            String fromStr = " FROM POSVIPRewardDet T0 " +
                      "  JOIN POSVIPRewardHdr TH ON T0.[CO]=TH.[CO] AND T0.[BRANCH]=TH.[BRANCH] AND T0.[VIPRewardCode]=TH.[VIPRewardCode] AND (TH.[FROMDATE] <="+Utils.QuotedStr(Todaystr)+" OR TH.[FROMDATE]='') AND (TH.[TODATE] >= "+Utils.QuotedStr(Todaystr)+" OR TH.[TODATE]='')  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?";
            StringBuilder sb = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr );
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[Total_POSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Counts headers active today, using the same empty-means-open rule and the same text
     * comparison as Total_POSVIPRewardDets.
     */
    public int Total_POSVIPRewardHdrs(String CO, String BRANCH) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String Todaystr = GENESIS.dateFormat.format(new Date());
            String fromStr = " FROM POSVIPRewardHdr T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + "    " +
                    " AND  (T0.[FROMDATE] <="+Utils.QuotedStr(Todaystr)+" OR T0.[FROMDATE]='') AND (T0.[TODATE] >= "+Utils.QuotedStr(Todaystr)+" OR T0.[TODATE]='') ";
            StringBuilder sb = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr );
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[Total_POSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Counts SysComboHdr rows for CO and BRANCH that also match every key/value pair in are. An
     * empty map leaves only the CO/BRANCH filter. A null map throws inside the try, and 0 is
     * returned.
     */
    public int Total_PROMO_COMBO_HDRs(int top, String CO, String BRANCH, HashMap<String,String>are) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM SysComboHdr T0  ";
            StringBuilder whereStr = new StringBuilder(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);

            for (Map.Entry<String, String> entry : are.entrySet()) {
                // Column names cannot be bound, so keys are quoted as identifiers while values are
                // bound as parameters.
                whereStr.append(" AND T0.").append(quoteIdentifier(entry.getKey())).append("=?");
                args.add(entry.getValue());
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr;
            // COUNT yields a single row, so any LIMIT of 1 or more leaves the count unchanged. A
            // top of 0 or less adds no LIMIT.
            if(top>0){
                sql += " LIMIT " + top;
            }
            Cursor Cursor = database.rawQuery(sql, args.toArray(new String[0]));
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKCPRHDR]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Same rules as Total_PROMO_COMBO_HDRs, applied to SysVariantHdr.
     */
    public int Total_PROMO_VARIANT_HDRs(int top, String CO, String BRANCH, HashMap<String,String>are) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM SysVariantHdr T0  ";
            StringBuilder whereStr = new StringBuilder(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);

            for (Map.Entry<String, String> entry : are.entrySet()) {
                whereStr.append(" AND T0.").append(quoteIdentifier(entry.getKey())).append("=?");
                args.add(entry.getValue());
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr;
            if(top>0){
                sql += " LIMIT " + top;
            }
            Cursor Cursor = database.rawQuery(sql, args.toArray(new String[0]));
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKCPRHDR]::", "SQL LITE ER", e);
        }
        return result;
    }
}
