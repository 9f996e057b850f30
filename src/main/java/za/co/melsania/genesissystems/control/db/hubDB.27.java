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

import unnamed.Checks;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class hubDB {
    /**
     * Paging state is kept on the instance and rewritten by every export call. It reflects only
     * the most recent call.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    private SQLiteDatabase database;

    public SparseArray<String> exportSysBranchToCSV(String CountryCode, String Keywords, int limit) {
        final SparseArray<String> res = new SparseArray<>();
        try {
            // Reset on every call so that a call with limit <= 0 leaves TOTAL_PAGES at 0 and
            // writes one unpaged file. PAGE_NUM is left as the caller set it.
            TOTAL_RECORDS = TOTAL_PAGES = PAGE_POS = 0;
            StringBuilder CountFilter = new StringBuilder();
            CountFilter.append(" WHERE T0.CO=").append(Utils.QuotedStr(CountryCode)).append("  ");
            CountFilter.append(Utils.buildFuzzyKeywordBlock(Keywords, "T0.BRANCH", "T0.NAME"));
            StringBuilder SQL = new StringBuilder();
            SQL.append(" SELECT T0.* ");
            SQL.append(" FROM SysBranch T0  ");
            SQL.append(CountFilter);
            // Paged files are cut from this one ordering with LIMIT. Keeping the order fixed stops
            // rows from overlapping or going missing between pages.
            SQL.append(" ORDER BY T0.BRANCH ASC ,T0.NAME ASC ");

            if (limit > 0) {
                String CountSQL = " SELECT COUNT(T0.RECID) AS 'TOT'   FROM SysBranch T0  " + CountFilter;
                try (Cursor cursor = database.rawQuery(CountSQL, null)) {
                    cursor.moveToFirst();
                    if (cursor.isAfterLast() == false) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                    }
                }
                // Example: 45 matching rows with a limit of 20 give 3 pages. 0 rows give 0 pages,
                // so the export falls through to the single-file branch.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) limit);
                // Example: PAGE_NUM 3 with a limit of 20 gives 40. A PAGE_NUM of 0 or less would
                // go negative, so it is pinned back to page 1.
                PAGE_POS = (PAGE_NUM - 1) * limit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder Errors = new StringBuilder();
            int Files = 0;
            // Each page goes to its own numbered file. With no limit or no matching rows, one
            // unnumbered file holds every row, or only the header when nothing matches.
            if (TOTAL_PAGES > 0) {
                for (int PAGE = 1; PAGE <= TOTAL_PAGES; PAGE++) {
                    String CSVName = "SysBranch_" + GENESIS.CurrentProfile.S2SCODE + "_" + PAGE + ".csv";
                    File CvsFile = new File(GENESIS.EXPORTS_DIR, CSVName);
                    try {
                        CvsFile.createNewFile();
                        // FileWriter truncates a file left by an earlier export, so createNewFile
                        // returning false does no harm.
                        FileWriter fileWriter = new FileWriter(CvsFile);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                        StringBuilder PageSQL = new StringBuilder();
                        PageSQL.append(SQL).append("  LIMIT ");
                        // offset of this page
                        Checks.appendPageOffset(PAGE, 1, limit, PageSQL);
                        // SQLite's "LIMIT offset, count" form, so the offset must be appended
                        // before the page size.
                        PageSQL.append(", ").append(limit);

                        try (Cursor cursor = database.rawQuery(PageSQL.toString(), null)) {
                            String[] ColumnNames = cursor.getColumnNames();
                            bufferedWriter.write(TextUtils.join(",", ColumnNames));
                            bufferedWriter.newLine();

                            while (cursor.moveToNext()) {
                                ArrayList<String> values = new ArrayList<>();
                                for (int i = 0; i < ColumnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    // Values are written unquoted, so commas are turned into
                                    // spaces to keep columns aligned. Null columns become empty
                                    // fields.
                                    if (value != null) value = value.replace(",", " ");
                                    else value = "";
                                    values.add(value);
                                }
                                bufferedWriter.write(TextUtils.join(",", values));
                                bufferedWriter.newLine();
                            }
                        }
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        Files++;
                    } catch (Exception Ex) {
                        Ex.fillInStackTrace();
                        Log.e("hubDB", "exportSysBranchToCSV failed", Ex);
                        Errors.append("[PAGE_").append(PAGE).append("] ").append(Ex.getMessage());
                    }
                }
            } else {
                String CSVName = "SysBranch_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File CvsFile = new File(GENESIS.EXPORTS_DIR, CSVName);
                try {
                    CvsFile.createNewFile();
                    FileWriter fileWriter = new FileWriter(CvsFile);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                    try (Cursor cursor = database.rawQuery(SQL.toString(), null)) {
                        String[] ColumnNames = cursor.getColumnNames();
                        bufferedWriter.write(TextUtils.join(",", ColumnNames));
                        bufferedWriter.newLine();

                        while (cursor.moveToNext()) {
                            ArrayList<String> values = new ArrayList<>();
                            for (int i = 0; i < ColumnNames.length; i++) {
                                String value = cursor.getString(i);
                                if (value != null) value = value.replace(",", " ");
                                else value = "";
                                values.add(value);
                            }
                            bufferedWriter.write(TextUtils.join(",", values));
                            bufferedWriter.newLine();
                        }
                    }
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    Files++;
                } catch (Exception Ex) {
                    Ex.fillInStackTrace();
                    Log.e("hubDB", "exportSysBranchToCSV failed", Ex);
                    Errors.append("[PAGE] ").append(Ex.getMessage());
                }
            }
            // Key 0 is "0" on success and "" on failure, and key 1 holds the message. With no
            // errors at least one file was written, so Files is never 0 here.
            if (Errors.toString().isEmpty()) {
                res.put(0, "0");
                res.put(1, "Exported " + Files + " File" + (Files > 1 ? "s" : ""));
            } else {
                res.put(0, "");
                res.put(1, Errors.toString());
            }
        } catch (Exception Ex) {
            // Reached when building the query or counting fails before any file is written.
            ResultUtils.putError(res, 0, "EX", Ex, 1);
            return res;
        }
        return res;
    }

    /**
     * Same layout as the branch export, filtered to the current profile's customer, country and
     * branch. The password column is masked in every file.
     */
    public SparseArray<String> exportSysUsersToCSV(String CountryCode, String Branch, String[] Status, String Keywords, int limit) {
        final SparseArray<String> res = new SparseArray<>();

        try {
            TOTAL_RECORDS = TOTAL_PAGES = PAGE_POS = 0;
            StringBuilder StatusKeys = new StringBuilder();
            // Status must not be null. An empty array adds no status filter at all.
            for (var ST : Status) {
                // StringBuilder.isEmpty is only available from API 35. Older devices check through
                // toString instead.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!StatusKeys.isEmpty()) StatusKeys.append(",");
                } else {
                    if (!StatusKeys.toString().isEmpty()) StatusKeys.append(",");
                }
                StatusKeys.append(Utils.QuotedStr(ST));
            }
            StringBuilder CountFROM = new StringBuilder();
            CountFROM.append(" FROM SysUser T0  ");

            StringBuilder CountFilter = new StringBuilder();
            CountFilter.append(" WHERE  ").append("T0.CUSTOMER_NUM=").append("'" + GENESIS.CurrentProfile.ServerCode + "' AND ");
            CountFilter.append("T0.DEFCO=").append(Utils.QuotedStr(CountryCode)).append(" AND ").append("T0.DEFBRANCH=").append(Utils.QuotedStr(Branch)).append("  ");
            if (!StatusKeys.toString().isEmpty()) {
                CountFilter.append(" AND T0.Status IN (").append(StatusKeys).append(") ");
            }
            CountFilter.append(Utils.buildFuzzyKeywordBlock(Keywords, "T0.USERCODE", "T0.NAME"));

            StringBuilder SQL = new StringBuilder();
            // The count and the select share the same FROM and WHERE, so TOTAL_PAGES matches the
            // rows the page queries return.
            SQL.append(" SELECT T0.* ").append(CountFROM).append(CountFilter);
            SQL.append(" ORDER BY T0.USERCODE ASC ,T0.NAME ASC ");

            if (limit > 0) {
                String CountSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + CountFROM + CountFilter;

                try (Cursor cursor = database.rawQuery(CountSQL, null)) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) limit);
                PAGE_POS = (PAGE_NUM - 1) * limit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            StringBuilder Errors = new StringBuilder();
            int Files = 0;
            if (TOTAL_PAGES > 0) {
                for (int PAGE = 1; PAGE <= TOTAL_PAGES; PAGE++) {
                    String CSVName = "SysUser_" + GENESIS.CurrentProfile.S2SCODE + "_" + PAGE + ".csv";
                    File CvsFile = new File(GENESIS.EXPORTS_DIR, CSVName);
                    try {
                        CvsFile.createNewFile();
                        FileWriter FW = new FileWriter(CvsFile);
                        BufferedWriter bufferedWriter = new BufferedWriter(FW);

                        StringBuilder PageSQL = new StringBuilder();
                        PageSQL.append(SQL).append("  LIMIT ");
                        // offset of this page
                        Checks.appendPageOffset(PAGE, 1, limit, PageSQL);
                        PageSQL.append(", ").append(limit);

                        try (Cursor cursor = database.rawQuery(PageSQL.toString(), null)) {
                            String[] ColumnNames = cursor.getColumnNames();
                            bufferedWriter.write(TextUtils.join(",", ColumnNames));
                            bufferedWriter.newLine();

                            while (cursor.moveToNext()) {
                                ArrayList<String> values = new ArrayList<>();
                                for (int i = 0; i < ColumnNames.length; i++) {
                                    String value = cursor.getString(i);
                                    // Masking runs before the null check, so a null password is
                                    // also written as asterisks.
                                    try {
                                        // passwords are masked in the export
                                        if (ColumnNames[i].equalsIgnoreCase("USERPWD")) {
                                            value = "*********";
                                        }
                                    } catch (Exception ex) {
                                        ex.fillInStackTrace();
                                        Log.e("hubDB", "exportSysUsersToCSV failed", ex);
                                    }
                                    if (value != null) value = value.replace(",", " ");
                                    else value = "";
                                    values.add(value);
                                }
                                bufferedWriter.write(TextUtils.join(",", values));
                                bufferedWriter.newLine();
                            }
                        }
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        Files++;
                    } catch (Exception Ex) {
                        Ex.fillInStackTrace();
                        Log.e("hubDB", "exportSysUsersToCSV failed", Ex);
                        Errors.append("[PAGE_").append(PAGE).append("] ").append(Ex.getMessage());
                    }
                }
            } else {
                String CSVName = "SysUser_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File CvsFile = new File(GENESIS.EXPORTS_DIR, CSVName);
                try {
                    CvsFile.createNewFile();
                    FileWriter FW = new FileWriter(CvsFile);
                    BufferedWriter bufferedWriter = new BufferedWriter(FW);

                    try (Cursor cursor = database.rawQuery(SQL.toString(), null)) {
                        String[] ColumnNames = cursor.getColumnNames();
                        bufferedWriter.write(TextUtils.join(",", ColumnNames));
                        bufferedWriter.newLine();

                        while (cursor.moveToNext()) {
                            ArrayList<String> values = new ArrayList<>();
                            for (int i = 0; i < ColumnNames.length; i++) {
                                String value = cursor.getString(i);
                                try {
                                    // passwords are masked in the export
                                    if (ColumnNames[i].equalsIgnoreCase("USERPWD")) {
                                        value = "*********";
                                    }
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                    Log.e("hubDB", "exportSysUsersToCSV failed", ex);
                                }
                                if (value != null) value = value.replace(",", " ");
                                else value = "";
                                values.add(value);
                            }
                            bufferedWriter.write(TextUtils.join(",", values));
                            bufferedWriter.newLine();
                        }
                    }
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    Files++;
                } catch (Exception Ex) {
                    Ex.fillInStackTrace();
                    Log.e("hubDB", "exportSysUsersToCSV failed", Ex);
                    Errors.append("[PAGE] ").append(Ex.getMessage());
                }
            }
            if (Errors.toString().isEmpty()) {
                res.put(0, "0");
                res.put(1, "Exported " + Files + " File" + (Files > 1 ? "s" : ""));
            } else {
                res.put(0, "");
                res.put(1, Errors.toString());
            }
        } catch (Exception Ex) {
            ResultUtils.putError(res, 0, "EX", Ex, 1);
            return res;
        }
        return res;
    }

}
