package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;
import unnamed.Checks;
import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.vcAppMaster;

// SQLite access and CSV export: paged CSV export and query helpers for shifts, app notes, notifications and parameters.
public class hubDB {

    //<editor-fold defaultstate="collapsed" func-name="DB" desc="DB VARS">
    private SQLiteDatabase database;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" func-name="Pagination" desc="Pagination VARS">
    public int TOTAL_RECORDS = 0;
    /**
     * Written by exportToCSV; stays 0 when PAGESIZE is 0 or less.
     */
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" func-name="exportToCSV" desc="exportToCSV">
    public SparseArray<String> exportToCSV(String TABLENAME, int PAGESIZE) {
        SparseArray<String> result = new SparseArray<>();
        String sqlSelect;
        Cursor cursor;

        try {

            RestPagination();
            int fn = 0;
            // A table name cannot be bound as a ? argument, so it is joined into the SQL and must
            // be a valid identifier.
            String FROM = " FROM " + TABLENAME + " T0 ";
            // RECID gives a fixed row order, so the LIMIT pages neither overlap nor skip rows. The
            // table must have a RECID column.
            sqlSelect = " SELECT T0.* " + FROM + " ORDER BY T0.RECID ASC";

            if (PAGESIZE > 0) {
                String say = " SELECT COUNT(T0.RECID) AS 'TOT' " + FROM;
                cursor = getDb().rawQuery(say, null);
                try {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = cursor.getInt(cursor.getColumnIndexOrThrow("TOT"));
                    }
                } finally {
                    cursor.close();
                }
                // Rounds up so a partial last page still gets a file, e.g. 250 records at PAGESIZE
                // 100 give 3 pages. An empty table gives 0 pages and falls back to the single
                // file.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGESIZE);
                //– Calculate the offset (starting point) for SQL LIMIT clause
                PAGE_POS = (PAGE_NUM - 1) * PAGESIZE;
                // A PAGE_NUM below 1 would give a negative offset, so it is clamped to page 1 at
                // offset 0.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            //<editor-fold defaultstate="collapsed" desc="EXPORT CSV">
            StringBuilder errors = new StringBuilder();
            // Reached when PAGESIZE is 0 or less, since the count is then never run, or when the
            // table is empty. One file without a page suffix is written, holding at least the
            // header.
            if (TOTAL_PAGES <= 0) {
                //SINGLE
                fn++;
                String filename = TABLENAME + "_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File newdir = GENESIS.EXPORTS_DIR;
                File file = new File(newdir, filename);
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // FileWriter without append truncates, so an older export of the same name is
                    // overwritten.
                    try (FileWriter fw = new FileWriter(file);
                         BufferedWriter bw = new BufferedWriter(fw)) {

                        try (Cursor c = getDb().rawQuery(sqlSelect, null);) {
                            String[] fields = c.getColumnNames();

                            bw.write(TextUtils.join(",", fields));
                            bw.newLine();

                            while (c.moveToNext()) {
                                ArrayList<String> record = new ArrayList<>();
                                for (int i = 0; i < fields.length; i++) {
                                    // Values are not quoted, so commas become spaces to keep each
                                    // row's column count equal to the header's; NULL becomes an
                                    // empty field.
                                    record.add(c.getString(i) != null ? c.getString(i).replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", record));
                                bw.newLine();
                            }
                        }
                        bw.flush();
                    }
                } catch (Exception e) {
                    errors.append("[PAGE] ").append(e.getMessage());
                }
            } else {
                for (int i = 1; i <= TOTAL_PAGES; i++) {

                    //PAGED
                    String filename = TABLENAME + "_" + GENESIS.CurrentProfile.S2SCODE + "_" + i + ".csv";
                    File newdir = GENESIS.EXPORTS_DIR;
                    File file = new File(newdir, filename);
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        try (FileWriter fw = new FileWriter(file);
                             BufferedWriter bw = new BufferedWriter(fw)) {

                            StringBuilder sayPag = new StringBuilder();
                            sayPag.append(sqlSelect);
                            sayPag.append(" LIMIT ");
                            // appends the row offset of page i
                            Checks.appendPageOffset(i, 1, PAGESIZE, sayPag);
                            // In SQLite, LIMIT a, b skips a rows and returns at most b.
                            sayPag.append(", ").append(PAGESIZE);
                            try (Cursor c = getDb().rawQuery(sayPag.toString(), null)) {
                                String[] fields = c.getColumnNames();

                                bw.write(TextUtils.join(",", fields));
                                bw.newLine();

                                while (c.moveToNext()) {
                                    ArrayList<String> record = new ArrayList<>();
                                    for (int x = 0; x < fields.length; x++) {
                                        record.add(c.getString(x) != null ? c.getString(x).replace(",", " ") : "");
                                    }
                                    bw.write(TextUtils.join(",", record));
                                    bw.newLine();
                                }
                            }
                            bw.flush();
                        }
                        // Counted only once the page is written; a failed page is recorded below
                        // and the loop goes on to the next page.
                        fn++;
                    } catch (Exception e) {
                        errors.append("[PAGE_").append(i).append("] ").append(e.getMessage());
                    }
                }
            }
            //</editor-fold>

            if (errors.length() == 0) {
                // Key 0 holds "0" on success and "" on any failure, with the message or joined
                // page errors at key 1.
                result.put(0, "0");
                // Gives "Exported 1 File" or "Exported 3 Files".
                result.put(1, "Exported " + fn + " File" + ((fn > 1) ? "s" : ""));
            } else {
                result.put(0, "");
                result.put(1, errors.toString());
            }

        } catch (Exception e) {
            ResultUtils.putError(result, 0, "EX", e, 1);
        }
        return result;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="USER - SHIFT">
    public List<SysUserShift> getActiveUserShift(String CO, String BRANCH) {
        List<SysUserShift> Obj = new ArrayList<>();
        try {
            // Reopens when there is no handle, it is closed, or the current thread holds the
            // database lock.
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            StringBuilder sb = new StringBuilder();
            sb.append(" WHERE 1=1 ");
            // An empty CO or BRANCH skips that filter. A null one throws here, which is logged and
            // yields an empty list.
            if (!CO.isEmpty()) {
                sb.append(" AND T0.CO").append(" =").append(Utils.QuotedStr(CO));
            }
            if (!BRANCH.isEmpty()) {
                sb.append(" AND T0.BRANCH").append(" =").append(Utils.QuotedStr(BRANCH));
            }
            // The current time is compared as text with start and end date plus ' ' plus time, so
            // GENESIS.DTO must give the same layout as those columns for the BETWEEN to hold. Both
            // ends are inclusive.
            sb.append(" AND ").append(Utils.QuotedStr(GENESIS.DTO.format(new Date()))).append(" BETWEEN T0.SHIFTDATE_START || ' ' || T0.SHIFTTIME_START AND T0.SHIFTDATE_END  || ' ' || T0.SHIFTTIME_END ");

            String sql = " SELECT T0.* "
                    + " FROM SysUserShift T0 "
                    + "  " + sb.toString() //FILTERS
                    + " ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.USERCODE ASC,T0.SHIFTDATE_START ASC,T0.SHIFTTIME_START ASC ";
            Cursor cursor = database.rawQuery(sql, null);
            try {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // does not run.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Obj.add(cursorToSysUserShift(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }

    public List<SysUserShift> getActiveUserShift_Super(String CO, String BRANCH) {
        List<SysUserShift> Obj = new ArrayList<>();
        try {
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            StringBuilder sb = new StringBuilder();
            // This condition needs a matching SysUser row, so shifts with no joined user are
            // dropped despite the LEFT JOIN.
            sb.append(" WHERE T1.SUPERVISOR='Y' ");
            if (!CO.isEmpty()) {
                sb.append(" AND T0.CO").append(" =").append(Utils.QuotedStr(CO));
            }
            if (!BRANCH.isEmpty()) {
                sb.append(" AND T0.BRANCH").append(" =").append(Utils.QuotedStr(BRANCH));
            }
            sb.append(" AND ").append(Utils.QuotedStr(GENESIS.DTO.format(new Date()))).append(" BETWEEN T0.SHIFTDATE_START || ' ' || T0.SHIFTTIME_START AND T0.SHIFTDATE_END  || ' ' || T0.SHIFTTIME_END ");

            String sql = " SELECT T0.* "
                    + " FROM SysUserShift T0 "
                    + "  LEFT JOIN SysUser T1 On T1.[DEFCO]=T0.[CO] AND T1.[DEFBRANCH]=T0.[BRANCH] AND T1.[USERCODE]=T0.[USERCODE] "
                    + " " + sb.toString() //FILTERS
                    + " ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.USERCODE ASC,T0.SHIFTDATE_START ASC,T0.SHIFTTIME_START ASC ";
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Obj.add(cursorToSysUserShift(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PROFILE">
    public vcAppMaster getAppMaster(String APPID) {
        vcAppMaster master = null;
        int i = 0;
        boolean retry;
        // Up to four attempts with no wait between them. Returns null when no row matches or every
        // attempt fails.
        do {
            retry = true;
            i++;
            try {
                if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                    this.open();
                }

                // String.valueOf turns a null APPID into the text "null", which is then searched
                // for.
                Cursor cursor = database.query("vcAppMaster", null, " AppID= ? ", new String[]{String.valueOf(APPID)}, null, null, null);
                try {
                    cursor.moveToFirst();
                    // Only the first matching row is used.
                    if (!cursor.isAfterLast()) {
                        master = cursorToAppMaster(cursor);
                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }
                retry = false;
            } catch (Exception e) {
                if (i > 3) {
                    Checks.logError("[getAppProfile]::", "SQL LITE ER", e);
                    retry = false;
                } else {
                    AnchorNames.logAttempt(i, "[getAppProfile]::TRY:", "SQL LITE");
                }
                Log.e("SQLDB", e.getMessage());
            }
        } while (retry);
        return master;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="APP - Notes">
    public List<AppNote> getAppNotes(String APPID, String VERSION, String STATUS) {
        List<AppNote> Obj = new ArrayList<>();
        try {
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            // IN (?,'') also returns notes whose VERSION is blank. An empty VERSION drops the
            // version filter entirely.
            String SelectionCondition = " STATUS= ? AND APPID= ? " + ((VERSION.isEmpty()) ? "" : " AND VERSION IN (?,'')");
            String[] SelectionArgs = (VERSION.isEmpty())
                    ? new String[]{String.valueOf(STATUS), String.valueOf(APPID)}
                    : new String[]{String.valueOf(STATUS), String.valueOf(APPID), VERSION};

            Cursor cursor = database.query("AppVersionNotes", null, SelectionCondition, SelectionArgs, null, null, " RECID ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Obj.add(cursorToAppNote(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }

    public List<AppNote> getAppNotes_Force(String APPID, String VERSION, String STATUS) {
        List<AppNote> Obj = new ArrayList<>();
        try {
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            // Unlike getAppNotes, only notes whose VERSION is exactly the given one match;
            // blank-version notes are not added.
            String SelectionCondition = " STATUS= ? AND APPID= ? " + ((VERSION.isEmpty()) ? "" : " AND VERSION=?");
            String[] SelectionArgs = (VERSION.isEmpty())
                    ? new String[]{String.valueOf(STATUS), String.valueOf(APPID)}
                    : new String[]{String.valueOf(STATUS), String.valueOf(APPID), VERSION};
            Cursor cursor = database.query("AppVersionNotes", null, SelectionCondition, SelectionArgs, null, null, " RECID ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Obj.add(cursorToAppNote(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }

    public List<String> getAppNotes_Version(String APPID) {
        List<String> Obj = new ArrayList<>();
        try {
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            String sql = " SELECT T0.[VERSION] "
                    + " FROM AppVersionNotes T0 "
                    + "  WHERE  T0.APPID=" + Utils.QuotedStr(APPID)
                    + " GROUP BY T0.VERSION ";

            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String string = Utils.getCursorString(cursor, "VERSION");
                    if (!string.isEmpty()) {
                        Obj.add(string);
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Notifications">
    public List<AppNotifications> getAppNotifications_Unseen() {
        List<AppNotifications> Obj = new ArrayList<>();
        try {
            if ((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
                this.open();
            }

            // Rows whose SEEN is NULL are left out too, because NULL <> 'Y' is not true in SQL;
            // the list is newest first, with RECID breaking ties.
            Cursor cursor = database.query("AppNotifications", null, " SEEN <> 'Y'", null, null, null, "CREATED_DTO DESC, RECID DESC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Obj.add(cursorToAppNotifications(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return Obj;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PARAMS">
    public AppParam getAppParam(String CO, String MODCODE, int PARAMNO) {
        AppParam Obj = null;
        try {
            // Only the first row is returned; null when there is none or the query fails.
            Cursor cursor = this.getDb().query("APPParam", null, " CO= ?  AND MODCODE= ? AND ParamNo='" + PARAMNO + "'", new String[]{String.valueOf(CO), String.valueOf(MODCODE)}, null, null, " ParamNo ASC");
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    Obj = cursorToAppParam(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return Obj;
    }

    public SparseArray<String> getAppParamArray(String CO, String MODCODE) {
        SparseArray<String> Obj = new SparseArray<>();
        try {
            Cursor cursor = this.getDb().query("APPParam", new String[]{"ParamValue", "ParamNo"}, " CO= ?  AND MODCODE= ?", new String[]{String.valueOf(CO), String.valueOf(MODCODE)}, null, null, " ParamNo ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String str = Utils.getCursorString(cursor, "ParamValue");
                    int num = Utils.getCursorINT(cursor, "ParamNo");
                    // Rows with ParamNo 0 or below are skipped. For a repeated ParamNo the later
                    // row replaces the earlier in the SparseArray.
                    if (num > 0) {
                        Obj.put(num, str);
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return Obj;
    }
    //</editor-fold>

}
