package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ImportStatusUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class stockDB {

    private SQLiteDatabase database;

    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;

    public void deleteSTKQuickScan_Duplicates(String sCO, String sBranch){
        String[] DELETE_TABLES={"STKQuickScan"};
        String[] DELETE_GROUP_BYS={  "CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE" };
        SQLiteDatabase db = this.getDb();

        //table name.......
        String table_name=DELETE_TABLES[0];

        //Find duplicate groups, keeping the record with the highest RECID
        String sql=  " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM "+table_name+" WHERE CO = ? AND BRANCH = ?  GROUP BY "+DELETE_GROUP_BYS[0]+" HAVING COUNT(1) > 1 ";

        db.beginTransaction();

        try {
            try (Cursor cursor = db.rawQuery(sql, new String[] { sCO, sBranch })) {
                while (cursor.moveToNext()) {
                    String STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
                    String LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
                    String MENUCODE = Utils.getCursorString(cursor, "MENUCODE");
                    String ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
                    int LAST_ID = Utils.getCursorINT(cursor, "LAST_ID");

                    ArrayList<String> filer_where_params = new ArrayList<>();
                    filer_where_params.add(sCO);
                    filer_where_params.add(sBranch);
                    filer_where_params.add(STOCKCODE);
                    filer_where_params.add(MENUCODE);
                    filer_where_params.add(LINKCODE);
                    filer_where_params.add(ITEMTYPE);
                    filer_where_params.add(String.valueOf(LAST_ID));

                    String whereClause = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?";
                    db.delete(table_name, whereClause, filer_where_params.toArray(new String[0]));
                }
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + table_name + ": " + e.getMessage());
        }finally {
            db.endTransaction();
        }
    }

    public boolean deleteSTKSUBDEPT(String CO,String DEPTCODE,String SUBDEPT ){
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            database.delete("STKSUBDEPT", "CO=? AND DEPTCODE=? AND SUBDEPT=?", new String[]{String.valueOf(CO), String.valueOf(DEPTCODE), String.valueOf(SUBDEPT)});
            bReturn=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSUBDEPT failed",e);
        }
        return bReturn;
    }

    public void deleteSTKSUBDEPTs(String CO){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            database.delete("STKSUBDEPT", "CO=?", new String[]{String.valueOf(CO)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSUBDEPTs failed",e);
        }
    }

    public boolean deleteSTKSizeMaster(String CO,String BRANCH ){
        String whereClause="";
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            whereClause=whereSTKSizeMaster(CO,BRANCH);
            int rows=database.delete("STKSizeMaster", whereClause, null);
            bReturn=rows>0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSizeMaster failed",e);
        }
        return bReturn;
    }


    public void deleteSTKTxan(String CO,String BRANCH,String STOCKCODE){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete deleteSTKTxan("+STOCKCODE+")");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan failed",e);
        }
    }
    public void deleteSTKTxan_OldTXAN(String CO,String BRANCH,String STOCKCODE,Date yearBefore ){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete Old deleteSTKTxan_OldTXAN("+STOCKCODE+")("+GENESIS.DTO.format(yearBefore)+")");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=? AND (OldTxan='Y' OR TRANDATE<"+Utils.QuotedStr(GENESIS.dateFormat.format(yearBefore))+")", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan_OldTXAN failed",e);
        }
    }

    public void deleteSTKTxan_SubTXTP(String CO,String BRANCH,String mySubTXTP,String SubDOCNO){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete deleteSTKTxan_SubTXTP(ALL)");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND TXTP LIKE ? AND DOCNO=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), Utils.WrapText(mySubTXTP,5) +"%", String.valueOf(SubDOCNO)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan_SubTXTP failed",e);
        }
    }
    public void deleteSTKTxans(String CO,String BRANCH,String STOCKCODE){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxans failed",e);
        }
    }
    public boolean deleteSTKVARIANT(String CO,String VARIANTCODE ){
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            database.delete("STKVARIANT", "CO=? AND VARIANTCODE=?", new String[]{String.valueOf(CO), String.valueOf(VARIANTCODE)});
            bReturn=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKVARIANT failed",e);
        }
        return bReturn;
    }


    public void deleteSTKVARIANT_Duplicates(String CO ){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            String deleteSQL = "DELETE FROM STKVARIANT WHERE CO=? AND  VARIANTCODE=? AND RECID<>?";

            ArrayList<String[]>  deleteArgs= new ArrayList<>();
            String MySQL=" WHERE  T0."+"CO"+"=?";
            MySQL=   " SELECT T0."+"VARIANTCODE"+", COUNT(1) AS ["+"TOT"+"],"+"MAX(T0."+"[RECID]"+") AS ["+"LAST_ID"+"]    FROM "+"STKVARIANT"+" T0  " + MySQL + " GROUP BY T0."+"CO"+"  ,T0."+"VARIANTCODE"+"   HAVING COUNT(1)>1 ";
            Cursor myCursor = database.rawQuery(MySQL, new String[]{String.valueOf(CO)});
            myCursor.moveToFirst();
            while (!myCursor.isAfterLast()) {
                String sKEYCOD=Utils.getCursorString(myCursor, "VARIANTCODE");
                int iGREATEST_ID=Utils.getCursorINT(myCursor,"LAST_ID");
                deleteArgs.add(new String[]{String.valueOf(CO), String.valueOf(sKEYCOD), String.valueOf(iGREATEST_ID)});
                myCursor.moveToNext();
            }
            myCursor.close();

            database.beginTransaction();
            for (String[] args : deleteArgs) {
                try {
                    database.execSQL(deleteSQL, args);
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    Log.e("stockDB","deleteSTKVARIANT_Duplicates failed",e);
                }
            }
            database.setTransactionSuccessful();
            if(database!=null){database.endTransaction();}

        } catch (Exception E) {
            Log.e("SQL LITE ERROR","[deleteSTKVARIANT_Duplicates]"+E.getMessage());
            E.fillInStackTrace();
        }
    }


    public void endBatch(){
        try {
            getDb().endTransaction();
        } catch (Exception e) {
            Log.e("stockDB","endBatch",e);
        }

    }

    public SparseArray<String> exportSTKMastersToCSV(String CO, String BRANCH, String PRICECODE, String WHstckFilter, String WHstckFilterBal, HashMap<String, String> extraParameters, String SearchKey, int PageSize) {
        SparseArray<String> result = new SparseArray<>();
        try {
            TOTAL_PAGES=0;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            String sql;
            String env_TODAY = GENESIS.dateFormat.format(new Date());

            StringBuilder sb = new StringBuilder();

            StringBuilder sbJoin = new StringBuilder();
            sbJoin.append(" FROM ");sbJoin.append("STKMaster"); sbJoin.append(" T0  ");
            sbJoin.append(" LEFT JOIN "); sbJoin.append("STKPrice");sbJoin.append(" TP ON T0."+"[CO]"+"=TP."+"[CO]"+" AND T0."+"[BRANCH]"+"=TP."+"[BRANCH]"+" AND T0."+"[STOCKCODE]"+"=TP."+"[STOCKCODE]"+" AND T0."+"[LINKCODE]"+"=TP."+"[LINKCODE]"+" AND TP."+"[PRICECODE]"+"="+Utils.QuotedStr(PRICECODE)+"  AND (TP."+"[FROMDATE]"+" <="+Utils.QuotedStr(env_TODAY)+" OR TP."+"[FROMDATE]"+"='') AND (TP."+"[TODATE]"+" >= "+Utils.QuotedStr(env_TODAY)+" OR TP."+"[TODATE]"+"='') ");
            sbJoin.append(" LEFT JOIN "); sbJoin.append("STKBalance");sbJoin.append(" TB ON T0."+"[CO]"+"=TB."+"[CO]"+" AND T0."+"[BRANCH]"+"=TB."+"[BRANCH]"+" AND T0."+"[STOCKCODE]"+"=TB."+"[STOCKCODE]"+" AND TB."+"[WH]"+"="+Utils.QuotedStr(WHstckFilterBal)+"   ");



            StringBuilder sbConditions = new StringBuilder();

            boolean SHOW_Purchase_item_in_Slection = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

            sbConditions.append(" WHERE  T0."+"CO"+"="+ Utils.QuotedStr(CO)+" AND T0."+"BRANCH"+"="+Utils.QuotedStr(BRANCH)+"  ");

////B Filter Stock Items per Selected Warehouse
            boolean FILTER_STOCK_PER_WH =Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y");

            if(FILTER_STOCK_PER_WH&& !WHstckFilter.isEmpty()){
                sql="";
                sql+=" AND EXISTS(SELECT S0."+"STOCKCODE"+" FROM "+"STKBalance"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE";
                sql+="  AND S0."+ "[WH]" +" ="+Utils.QuotedStr(WHstckFilter)+" ) ";
                sbConditions.append(sql);
            }

            boolean APPLY_PRICE_EXCLUSIVE= Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y");
//Apply exclusive price filter ONLY to normal items
            if(APPLY_PRICE_EXCLUSIVE){
                sql="";
                sql+=" AND ((T0."+"STOCKTYPE"+" NOT IN('S','M','X','E') AND TP."+"[INCL]"+">0) OR (T0."+"STOCKTYPE"+" IN ('S','M','X','E') ))  ";
                sbConditions.append(sql);
            }

            if (!SHOW_Purchase_item_in_Slection){sbConditions.append(" AND T0."+"STOCKTYPE"+"<>'P' ");}

            Iterator myIterator = extraParameters.entrySet().iterator();

            while (myIterator.hasNext()) {
                Map.Entry pair = (Map.Entry) myIterator.next();
                String key = (String) pair.getKey();
                String value = (String) pair.getValue();
                sbConditions.append(" AND T0."+key+"="+Utils.QuotedStr(value));
            }

            if (!SearchKey.isEmpty()) {
                sql="";
                sql += " AND (";
                sql +=" T0."+"VARIANT"+"="+ Utils.QuotedStr(SearchKey);
                sql +=" OR T0."+"BARCODE"+"="+ Utils.QuotedStr(SearchKey);
                sql +=" OR T0."+"STOCKCODE"+"="+ Utils.QuotedStr(SearchKey);
                sql +="  OR T0."+"LINKCODE"+" ="+ Utils.QuotedStr(SearchKey);
                sql += buildSTKDescWhere(SearchKey);
//Alt Barcodes
                sql += " OR EXISTS(SELECT S0."+"BARCODE"+" FROM "+"STKAltBarcodes"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE"+" AND S0."+"LINKCODE"+"=T0."+"LINKCODE"+" AND S0."+"BARCODE"+"="+  Utils.QuotedStr(SearchKey)+" ) ";
//Alt Stock-Codes
                sql += " OR EXISTS(SELECT S0."+"ALTCODE"+" FROM "+"STKAltStockCodes"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE"+" AND S0."+"LINKCODE"+"=T0."+"LINKCODE"+" AND S0."+"ALTCODE"+"="+  Utils.QuotedStr(SearchKey)+" ) ";
                sql += " ) ";
                sbConditions.append(sql);
            }

            sb.append(" SELECT ");
            sb.append("T0.* ");
            //Price colums
            sb.append(",TP."+"[PRICECODE]"+",TP."+"[EXCL]"+",TP."+"[INCL]");
            //balance columns
            sb.append(",TB."+"[WH]"+",TB."+"[Onhand]"+",TB."+"[SalesOrder]");
            sb.append(sbJoin);
            sb.append(sbConditions);
            sb.append(" ORDER BY T0."+"CO"+" ASC ,T0."+"BRANCH"+" ASC ,T0."+"STOCKCODE"+" ASC ,T0."+"LINKCODE"+" ASC,T0."+"DESCRIPTION1"+" ASC ");

            if(PageSize>0){
                sql=" SELECT COUNT(T0."+"RECID"+") AS 'TOT'  ";
                sql+=sbJoin.toString()+sbConditions;
                Cursor cursorTOT= database.rawQuery(sql, null);
                cursorTOT.moveToFirst();
                while (!cursorTOT.isAfterLast()) {
                    TOTAL_RECORDS=Utils.getCursorINT(cursorTOT,"TOT");
                    break;
                }
                cursorTOT.close();
                TOTAL_PAGES=(int)Math.ceil((double)TOTAL_RECORDS/PageSize);
                PAGE_POS=(PAGE_NUM-1)*PageSize;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            StringBuilder sbErr = new StringBuilder();
            int exportCount = 0;
            if(TOTAL_PAGES<=0){
                String fileName = "STKMasters_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File csvFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    csvFile.createNewFile();
                    FileWriter fw = new FileWriter(csvFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String sqlTxt = sb.toString();
                    Cursor cursor = database.rawQuery(sqlTxt, null);
                    String[] columnNames = cursor.getColumnNames();
                    bw.write(TextUtils.join(",", columnNames));
                    bw.newLine();
                    while (cursor.moveToNext()) {
                        List<String> rowValues = new ArrayList<>();
                        for (int i = 0; i < columnNames.length; i++) {
                            String value = cursor.getString(i);
                            rowValues.add(value != null ? value.replace(",", " ") : "");
                        }
                        bw.write(TextUtils.join(",", rowValues));
                        bw.newLine();
                    }
                    cursor.close();
                    bw.flush();
                    bw.close();
                    exportCount = 1; // Set to 1 for single file
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "exportSTKMastersToCSV failed", e);
                    sbErr.append("[PAGE] ");
                    sbErr.append(e.getMessage());
                }
            }else{
                for(int x=1;x<=TOTAL_PAGES;x++) {
                    String fileName = "STKMasters_" + GENESIS.CurrentProfile.S2SCODE + "_" + x + ".csv";
                    File csvFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    try {
                        csvFile.createNewFile();
                        FileWriter fw = new FileWriter(csvFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        sql=sb.toString();
                        sql+= "  LIMIT "+( (x-1) *PageSize ) +", "+PageSize ;
                        Cursor cursor = database.rawQuery(sql, null);
                        String[] columnNames = cursor.getColumnNames();
                        // Write header
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        // Write data rows
                        while (cursor.moveToNext()) {
                            // Build list of values for the row
                            List<String> rowValues = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowValues.add(value != null ? value.replace(",", " ") : "");
                            }
                            // Join with commas and write as a row
                            bw.write(TextUtils.join(",", rowValues));
                            bw.newLine();
                        }
                        cursor.close();
                        bw.flush();
                        bw.close();
                        exportCount++;
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        Log.e("stockDB", "exportSTKMastersToCSV failed", e);
                        sbErr.append("[PAGE_");sbErr.append(x);sbErr.append("] ");
                        sbErr.append(e.getMessage());
                    }
                }
            }

            if (sbErr.toString().isEmpty()) {
                result.put(0, "0");
                result.put(1, "Exported " + exportCount + " File" + (exportCount > 1 ? "s" : ""));
            } else {
                result.put(0, "");
                result.put(1, sbErr.toString());
            }
        } catch(Exception e) {
            ImportStatusUtils.putException(result, 0, "EX", e, 1);
        }

        return result;
    }

}
