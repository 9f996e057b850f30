package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import unnamed.ResultUtils;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Holds paging state in public fields that each export resets and then leaves set, so callers can
 * read the count and page figures after the call.
 */
public class accountDB {

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0, PAGE_NUM = 0, PAGE_POS = 0;
    private SQLiteDatabase database;

    /**
     * Writes matching CRDMaster rows to CSV files in GENESIS.EXPORTS_DIR. In the result, key 0 is
     * "0" on success or "" if any file failed, and key 1 holds the message. A failure outside the
     * per-file blocks is routed through ResultUtils.putError instead.
     */
    public SparseArray<String> exportCRDMastersToCSV(String CO, String BRANCH, String[] EXCLUDE_ACCOUNTS, String[] EXCLUDE_STATUSES, int AP, String KEYWORD, int PAGE_SIZE){
        SparseArray<String> RESULT = new SparseArray<>();
        String ERROR="", MSG="0";
        try {
            int EXPORTED = 0;
            // Reset first, so figures from an earlier call never decide the paging of this one.
            TOTAL_PAGES=0;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder acc_ex = new StringBuilder();
            // A null exclusion array throws here and ends up in the outer catch; an empty one adds
            // no condition.
            for(String val : EXCLUDE_ACCOUNTS){
                // StringBuilder.isEmpty() is only available from API level 35, so older devices
                // test through toString(); both give the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!acc_ex.isEmpty()){acc_ex.append(",");}
                }else{
                    if(!acc_ex.toString().isEmpty()){acc_ex.append(",");}
                }
                acc_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder stat_ex = new StringBuilder();
            for(String val : EXCLUDE_STATUSES){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!stat_ex.isEmpty()){stat_ex.append(",");}
                }else{
                    if(!stat_ex.toString().isEmpty()){stat_ex.append(",");}
                }
                stat_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder SB_TABLE = new StringBuilder();
            SB_TABLE.append(" FROM CRDMaster T0  ");
            // The AP test sits in the ON clause rather than WHERE, so masters with no balance row
            // for that period are still exported.
            SB_TABLE.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] ");
            SB_TABLE.append(" AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");
            StringBuilder SB_WHERE = new StringBuilder();
            SB_WHERE.append(" WHERE ");
            SB_WHERE.append(" T0.CO=").append(Utils.QuotedStr(CO)).append("  ");
            SB_WHERE.append(" AND ").append(" T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(!stat_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Status IN (").append(stat_ex).append(") ");
            if(!acc_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Account NOT IN (").append(acc_ex).append(") ");
            // This is appended after conditions that are always present, so whatever it returns
            // has to start with a connector such as AND, or be empty.
            SB_WHERE.append(buildCRDKeywordWhere(KEYWORD));
            StringBuilder SQL_QUERY = new StringBuilder();
            SQL_QUERY.append(" SELECT T0.* ");
            // In SQL, adding a NULL gives NULL, so a missing balance row or any NULL bucket makes
            // DEFAULT_BALANCE NULL, which is written as an empty field.
            SQL_QUERY.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            SQL_QUERY.append(SB_TABLE).append(SB_WHERE);
            // Each page is a separate LIMIT query, and this fixed order keeps page boundaries
            // consistent between them.
            SQL_QUERY.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");
            if(PAGE_SIZE>0) {
                // Reuses the same FROM and WHERE text so the count matches the rows the export
                // will read.
                String QUERY_COUNT = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + SB_TABLE + SB_WHERE;
                Cursor C_TOT = database.rawQuery(QUERY_COUNT, null);
                try {
                    C_TOT.moveToFirst();
                    if (!C_TOT.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(C_TOT, "TOT");
                } finally {
                    if (C_TOT != null) C_TOT.close();
                }
                // With 250 records and PAGE_SIZE 100, this gives 3 pages. With 0 records it gives
                // 0, which falls through to the single-file branch.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);
                PAGE_POS = ((PAGE_NUM - 1) * PAGE_SIZE);
                // A PAGE_NUM of 0 would give an offset of -PAGE_SIZE, so it is clamped to page 1
                // at offset 0.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder errors = new StringBuilder();
            // Runs only when PAGE_SIZE > 0 and at least one record matched. Otherwise one unpaged
            // file is written.
            if(TOTAL_PAGES>0){
                int EXPORTED_PAGES = 0;
                // Pages are numbered from 1 and each goes to its own file with the page number as
                // a suffix.
                for(int pageNum=1;pageNum<=TOTAL_PAGES;pageNum++) {
                    String fileName = "CRDMaster_"+ GENESIS.CurrentProfile.S2SCODE+"_"+pageNum+".csv";
                    File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    // Each page has its own try, so one failing page is recorded and the remaining
                    // pages are still written.
                    try {
                        individualExportFile.createNewFile();
                        // FileWriter truncates a file left by an earlier export with the same
                        // name.
                        FileWriter fw = new FileWriter(individualExportFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        StringBuilder PAGE_Q = new StringBuilder();
                        PAGE_Q.append(SQL_QUERY);
                        // SQLite reads "LIMIT a, b" as offset a and count b, so what is appended
                        // before the comma is the offset.
                        PAGE_Q.append("  LIMIT ");
                        Checks.appendPageOffset(pageNum, 1, PAGE_SIZE, PAGE_Q);
                        PAGE_Q.append(", ").append(PAGE_SIZE);
                        String query = PAGE_Q.toString();
                        Cursor cursor = database.rawQuery(query, null);
                        try {
                            String[] columnNames = cursor.getColumnNames();
                            bw.write(TextUtils.join(",", columnNames));
                            bw.newLine();
                            while (cursor.moveToNext()) {
                                ArrayList<String> rowData = new ArrayList<>();
                                for (int i = 0; i < columnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    // Fields are not quoted, so commas are replaced with spaces to
                                    // keep the column count fixed. NULL becomes an empty field.
                                    rowData.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", rowData));
                                bw.newLine();
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                        bw.flush();
                        bw.close();
                        ++EXPORTED_PAGES;
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Log.e("accountDB", "exportCRDMastersToCSV failed", ex);
                        String val = ("[PAGE_"+pageNum+"] "); errors.append(val).append(ex.getMessage());
                    }
                }
                EXPORTED = EXPORTED_PAGES;
            }else{
                // No page suffix here. With no matching rows, the file holds only the header line.
                String fileName = "CRDMaster_"+ GENESIS.CurrentProfile.S2SCODE+".csv";
                File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    individualExportFile.createNewFile();
                    FileWriter fw = new FileWriter(individualExportFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String query = SQL_QUERY.toString();
                    Cursor cursor = database.rawQuery(query, null);
                    try {
                        String[] columnNames = cursor.getColumnNames();
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        while (cursor.moveToNext()) {
                            ArrayList<String> rowData = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowData.add(value != null ? value.replace(",", " ") : "");
                            }
                            bw.write(TextUtils.join(",", rowData));
                            bw.newLine();
                        }
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    bw.flush();
                    bw.close();
                    EXPORTED = 1;
                }catch (Exception ex){
                    ex.fillInStackTrace();
                    Log.e("accountDB", "exportCRDMastersToCSV failed", ex);
                    String val = ("[PAGE] "); errors.append(val).append(ex.getMessage());
                }
            }
            // Any page error makes key 0 "", even though files from successful pages are left on
            // disk.
            if(errors.toString().isEmpty()) {
                MSG = "0";
                RESULT.put(0, MSG);
                String FILE_STR = "File";
                if(EXPORTED>1){
                    FILE_STR+="s";
                }
                RESULT.put(1, "Exported " + EXPORTED + " " + FILE_STR);

            }else{
                ERROR = errors.toString();
                RESULT.put(0, ""); RESULT.put(1, ERROR);
            }
        } catch (Exception ex) {ResultUtils.putError(RESULT, 0, "EX", ex, 1);}
        return RESULT;
    }

    /**
     * Same export as exportCRDMastersToCSV but over DEBMaster and DEBBalance, with an optional
     * sales-rep filter, and the same result keys.
     */
    public SparseArray<String> exportDEBMastersToCSV(String CO, String BRANCH, String SALESREP, String[] EXCLUDE_ACCOUNTS, String[] EXCLUDE_STATUSES, int AP, String KEYWORD, int PAGE_SIZE){
        SparseArray<String> RESULT = new SparseArray<>();
        String ERROR="", MSG="0";
        try {
            int EXPORTED = 0;
            TOTAL_PAGES=0;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder acc_ex = new StringBuilder();
            for(String val : EXCLUDE_ACCOUNTS){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!acc_ex.isEmpty()){acc_ex.append(",");}
                }else{
                    if(!acc_ex.toString().isEmpty()){acc_ex.append(",");}
                }
                acc_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder stat_ex = new StringBuilder();
            for(String val : EXCLUDE_STATUSES){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!stat_ex.isEmpty()){stat_ex.append(",");}
                }else{
                    if(!stat_ex.toString().isEmpty()){stat_ex.append(",");}
                }
                stat_ex.append(Utils.QuotedStr(val));
            }
            StringBuilder SB_TABLE = new StringBuilder();
            SB_TABLE.append(" FROM DEBMaster T0  ");
            SB_TABLE.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] ");
            SB_TABLE.append(" AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");
            StringBuilder SB_WHERE = new StringBuilder();
            SB_WHERE.append(" WHERE ");
            SB_WHERE.append(" T0.CO=").append(Utils.QuotedStr(CO)).append("  ");
            SB_WHERE.append(" AND ").append(" T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(!stat_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Status IN (").append(stat_ex).append(") ");
            if(!acc_ex.toString().isEmpty()) SB_WHERE.append(" AND T0.Account NOT IN (").append(acc_ex).append(") ");
            // A null or empty SALESREP skips the filter. Otherwise an account matches if the rep
            // is its main rep or is listed for it in DEBMstAltReps.
            if(SALESREP != null && !SALESREP.isEmpty()) {
                SB_WHERE.append(" AND ").append("( ").append("T0.Salesrep=").append(Utils.QuotedStr(SALESREP)).append("  ");
                SB_WHERE.append(" OR ").append("EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ");
                SB_WHERE.append(" AND S0.[Salesrep] =").append(Utils.QuotedStr(SALESREP));
                // The outer parentheses keep the OR inside this one condition, so it cannot bypass
                // the CO, BRANCH and other AND tests.
                SB_WHERE.append(" ) ").append(" ) ");
            }
            SB_WHERE.append(buildDEBKeywordWhere(KEYWORD));
            StringBuilder SQL_QUERY = new StringBuilder();
            SQL_QUERY.append(" SELECT T0.* ");
            SQL_QUERY.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            SQL_QUERY.append(SB_TABLE).append(SB_WHERE);
            // TradeName is added as a further tie-breaker, so pages split the same way on every
            // query.
            SQL_QUERY.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");
            if(PAGE_SIZE>0) {
                String QUERY_COUNT = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + SB_TABLE + SB_WHERE;
                Cursor C_TOT = database.rawQuery(QUERY_COUNT, null);
                try {
                    C_TOT.moveToFirst();
                    if (!C_TOT.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(C_TOT, "TOT");
                } finally {
                    if (C_TOT != null) C_TOT.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);
                PAGE_POS = ((PAGE_NUM - 1) * PAGE_SIZE);
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder errors = new StringBuilder();
            if(TOTAL_PAGES>0){
                int EXPORTED_PAGES = 0;
                for(int pageNum=1;pageNum<=TOTAL_PAGES;pageNum++) {
                    String fileName = "DEBMaster_"+ GENESIS.CurrentProfile.S2SCODE+"_"+pageNum+".csv";
                    File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    try {
                        individualExportFile.createNewFile();
                        FileWriter fw = new FileWriter(individualExportFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        StringBuilder PAGE_Q = new StringBuilder();
                        PAGE_Q.append(SQL_QUERY);
                        PAGE_Q.append("  LIMIT ");
                        Checks.appendPageOffset(pageNum, 1, PAGE_SIZE, PAGE_Q);
                        PAGE_Q.append(", ").append(PAGE_SIZE);
                        String query = PAGE_Q.toString();
                        Cursor cursor = database.rawQuery(query, null);
                        try {
                            String[] columnNames = cursor.getColumnNames();
                            bw.write(TextUtils.join(",", columnNames));
                            bw.newLine();
                            while (cursor.moveToNext()) {
                                ArrayList<String> rowData = new ArrayList<>();
                                for (int i = 0; i < columnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    rowData.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", rowData));
                                bw.newLine();
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                        bw.flush();
                        bw.close();
                        ++EXPORTED_PAGES;
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                        Log.e("accountDB", "exportDEBMastersToCSV failed", ex);
                        String val = ("[PAGE_"+pageNum+"] "); errors.append(val).append(ex.getMessage());
                    }
                }
                EXPORTED = EXPORTED_PAGES;
            }else{
                String fileName = "DEBMaster_"+ GENESIS.CurrentProfile.S2SCODE+".csv";
                File individualExportFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    individualExportFile.createNewFile();
                    FileWriter fw = new FileWriter(individualExportFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String query = SQL_QUERY.toString();
                    Cursor cursor = database.rawQuery(query, null);
                    try {
                        String[] columnNames = cursor.getColumnNames();
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        while (cursor.moveToNext()) {
                            ArrayList<String> rowData = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowData.add(value != null ? value.replace(",", " ") : "");
                            }
                            bw.write(TextUtils.join(",", rowData));
                            bw.newLine();
                        }
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    bw.flush();
                    bw.close();
                    EXPORTED = 1;
                }catch (Exception ex){
                    ex.fillInStackTrace();
                    Log.e("accountDB", "exportDEBMastersToCSV failed", ex);
                    String val = ("[PAGE] "); errors.append(val).append(ex.getMessage());
                }
            }
            if(errors.toString().isEmpty()) {
                MSG = "0";
                RESULT.put(0, MSG);
                String FILE_STR = "File";
                if(EXPORTED>1){
                    FILE_STR+="s";
                }
                RESULT.put(1, "Exported " + EXPORTED + " " + FILE_STR);

            }else{
                ERROR = errors.toString();
                RESULT.put(0, ""); RESULT.put(1, ERROR);
            }
        } catch (Exception ex) {ResultUtils.putError(RESULT, 0, "EX", ex, 1);}
        return RESULT;
    }

}
