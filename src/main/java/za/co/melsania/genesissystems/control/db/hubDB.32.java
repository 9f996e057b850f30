package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;
import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobGeo;

/**
 * Reads app tables from a SQLite database. Every query method catches any exception, logs it and
 * returns an empty list or null, so callers can't tell "no rows" from a failed query. The public
 * paging fields are shared state that the SVM job detail lookups reset.
 */
public class hubDB {
    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    public List<DevPeripheral> getPeripherals(String DEVICE_TYPE) {
        List<DevPeripheral> list = new ArrayList<>();
        try {
            // Reopens when there is no handle, the handle is closed, or the current thread holds
            // the database lock; every query method starts with this check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // String.valueOf turns a null argument into the text "null", so a null key matches
            // only rows holding that text, never NULL columns.
            Cursor cursor = database.query("Peripherals", null, "DEVICE_TYPE=? ", new String[]{String.valueOf(DEVICE_TYPE)}, null, null, "RECID ASC");

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DevPeripheral oRec = cursorToPeripheral(cursor);
                    list.add(oRec);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }

    public MyPrintJob getPrintJob(String CO, String BRANCH, String JOB_ID){
        MyPrintJob result = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            Cursor cursor = database.query("PrintJobs", null, "CO=?  AND BRANCH=?  AND JOB_ID=?  ", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(JOB_ID)}, null, null, "RECID ASC");
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Only the first row is used; with RECID ASC ordering, the oldest matching job
                    // wins when several share the key.
                    result = cursorToPrintJob(cursor);
                    break;
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        }catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return result;
    }

    public List<MyPrintJob> getPrintJobs(String PRINTER_TYPE) {
        List<MyPrintJob> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            Date MAX_DTO = Utils.IncrementMinutes(new Date(), -5);

            Cursor cursor;
            // If the cutoff can't be computed, the time filter is dropped and every job for the
            // printer type is returned.
            if (MAX_DTO != null) {
                // DTO is compared as text, so this cutoff selects the right rows only while
                // GENESIS.DTO formats dates so that text order matches time order. With that
                // format, jobs stamped in the last 5 minutes are kept.
                String mDTO = GENESIS.DTO.format(MAX_DTO);
                cursor = database.query("PrintJobs", null, "PRINTER_TYPE=? AND DTO>=?", new String[]{String.valueOf(PRINTER_TYPE), String.valueOf(mDTO)}, null, null, "RECID ASC");
            }else{
                cursor = database.query("PrintJobs", null, "PRINTER_TYPE=?", new String[]{String.valueOf(PRINTER_TYPE)}, null, null, "RECID ASC");
            }

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    MyPrintJob oRec = cursorToPrintJob(cursor);
                    list.add(oRec);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }

    public List<String> getPrintJobs_Devices(String JOB_STATUS) {
        List<String> list = new ArrayList<String>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // 1=1 lets each filter start with AND whether or not a filter is added. A null
            // JOB_STATUS throws at the isEmpty check and the method returns an empty list.
            String WhereCls = " WHERE  1=1 ";
            String[] selectionArgs = null;

            //*********************************
            //FILTER
            //*********************************

            if (!JOB_STATUS.isEmpty()){
                // An empty status adds no filter, giving printer types across all jobs.
                WhereCls += " AND  T0.JOB_STATUS=? ";
                selectionArgs = new String[]{JOB_STATUS};
            }

            // GROUP BY yields each printer type once.
            String sqlCommand = " SELECT T0.[PRINTER_TYPE]  FROM PrintJobs T0  " + WhereCls+
                    " GROUP BY T0.PRINTER_TYPE   ";

            Cursor cursor = database.rawQuery(sqlCommand, selectionArgs);

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String PRINTER_TYPE = Utils.getCursorString(cursor, "PRINTER_TYPE");
                    list.add(PRINTER_TYPE);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }

    public List<MyPrintJob> getPrintJobs_Last5Minutes() {
        List<MyPrintJob> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Date MAX_DTO = Utils.IncrementMinutes(new Date(), -5);
            // Unlike getPrintJobs, a missing cutoff here returns an empty list rather than all
            // jobs.
            if (MAX_DTO == null){return list;}

            String mDTO = GENESIS.DTO.format(MAX_DTO);

            Cursor cursor = database.query("PrintJobs", null, "DTO>=?", new String[]{String.valueOf(mDTO)}, null, null, "RECID ASC");

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    MyPrintJob oRec = cursorToPrintJob(cursor);
                    list.add(oRec);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }

    public ReportTemplate getReportTemplate(String CO, String BRANCH, String CODE) {

        boolean repeat            = true;
        int     repeat_count      =  0;
        ReportTemplate result = null;

        do {
            repeat_count += 1; // increment the counter
            repeat = false; // reset the flag

            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){open();}

                // CODE is matched case-insensitively while CO and BRANCH must match exactly. There
                // is no ORDER BY, so if several templates match, which one is returned is up to
                // SQLite.
                Cursor cursor = database.query("ReportTemplate", null, "CO=? AND BRANCH=? AND UPPER(CODE)=UPPER(?) ", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(CODE)}, null, null, null);
                try {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        result = cursorToReportTemplate(cursor,false);
                        break;
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }

            } catch (Exception ex) {
                // Attempts are counted from 1, so failures on attempts 1 to 3 cause a retry and
                // the fourth failure is logged and ends the loop. That gives at most four queries
                // with no pause between them, after which result stays null.
                if (repeat_count>3) {// retry up to 3 times on exception
                    Checks.logError("[getSysUser]::", "SQL LITE ER", ex);
                } else {
                    AnchorNames.logAttempt(repeat_count, "[getSysUser]::TRY:" , "SQL LITE");
                    repeat = true; // set the flag to try again
                }

                Log.e("SQLDB",ex.getMessage());
            }

        } while (repeat);

        return result;
    }

    public List<STKEnquiryHistory> getSTKEnquiryHistories(String CO, String BRANCH, String STOCKCODE, String LINKCODE, String SearchCriteria) {
        List<STKEnquiryHistory> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // The search text becomes a contains-match on TXTP or TEXT1. An empty string matches
            // any row where either column is non-NULL, and % or _ in the search text act as
            // wildcards.
            String likeCriteria = "%" + SearchCriteria + "%";

            // Results come newest first by RECID.
            Cursor cursor = database.query("STKEnquiryHistory", null, "CO=? AND " +
                    "BRANCH=? AND " +
                    "STOCKCODE=? AND " +
                    "LINKCODE=? AND (" +
                    "TXTP LIKE ? OR " +
                    "TEXT1 LIKE ?)",
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE), String.valueOf(LINKCODE), likeCriteria, likeCriteria}, null, null, " RECID DESC");

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    STKEnquiryHistory rec = cursorToSTKEnquiryHistory(cursor);
                    list.add(rec);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }
    public STKEnquiryHistory getSTKEnquiryHistory(int RECID) {
        STKEnquiryHistory result = null;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // RECID is an int, so it is written straight into the clause rather than bound as an
            // argument.
            Cursor cursor = database.query("STKEnquiryHistory", null, "RECID='"+ RECID +"' ", null, null, null, " RECID ASC");
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    result = cursorToSTKEnquiryHistory(cursor);
                    break;
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return result;
    }
    public List<STKEnquiryHistory> getSTKEnquiryHistory_byStatus(String CO, String BRANCH, String STATUS) {
        List<STKEnquiryHistory> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("STKEnquiryHistory", null, "CO=? AND BRANCH=? AND STATUS=? ", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STATUS)}, null, null, " RECID DESC");

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    STKEnquiryHistory rec = cursorToSTKEnquiryHistory(cursor);
                    list.add(rec);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }
        return list;
    }



    public SVMJobDetails getSVMJobDetail(String CO, String BRANCH, long JOBNO,long TASKID){
        SVMJobDetails     result         = null;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // These reset the public paging fields to page 1 with no records even though only one
            // row is read; callers reading them afterwards see that state.
            TOTAL_PAGES = 0;
            PAGE_NUM = 1;  // start with page 1
            PAGE_POS = 0;  // 0 starting position
            TOTAL_RECORDS = 0;

            String sqlCommand = "";

            sqlCommand += " SELECT T0.* ";
            sqlCommand += " ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]";
            sqlCommand += ",TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ";
            sqlCommand += " ,T3.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TV.[DESCRIPTION] AS [VEHICLENAME] ";
            sqlCommand += " FROM SVMJobDetails T0  ";
            // LEFT JOINs keep the job row when a lookup is missing; the aliased columns such as
            // TECHNAME or BILL_RATE then come back NULL.
            sqlCommand += " LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ";
            sqlCommand += " LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ";
            // SysCodeMaster is joined twice and told apart by CODETYPE: T3 for the bill code, T5
            // for the job type.
            sqlCommand += " LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ";
            sqlCommand += " LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ";
            sqlCommand += " LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ";
            sqlCommand += " LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ";
            sqlCommand += " LEFT JOIN FLTVehicles TV On TV.[CO]=T0.[CO] AND TV.[RegisterNo]=T0.[VehicleNo] ";

            //*** FILTER
            String WhereCls = " WHERE  ";
            WhereCls += " T0.CO =?";
            WhereCls += " AND T0.BRANCH =?";
            WhereCls += " AND T0.JOBNO =?";
            WhereCls += " AND T0.TASKID =?";

            sqlCommand += WhereCls;

            Cursor cursor = database.rawQuery(sqlCommand, new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(JOBNO), String.valueOf(TASKID)});
            try {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Only the first row is read. If a join matches more than one lookup row, the
                    // job appears several times and the extra rows are ignored.
                    result = cursorToSVMJobDetails(cursor);
                    break;
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }

        return result;
    }
    public SVMJobDetails getSVMJobDetail_EOF(String CO, String BRANCH, long JOBNO){
        SVMJobDetails     result         = null;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES = 0;
            PAGE_NUM = 1;  // start with page 1
            PAGE_POS = 0;  // 0 starting position
            TOTAL_RECORDS = 0;

            String sqlCommand = "";

            sqlCommand += " SELECT T0.* ";
            sqlCommand += " ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]";
            sqlCommand += ",TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ";
            sqlCommand += " ,T3.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TV.[DESCRIPTION] AS [VEHICLENAME] ";
            sqlCommand += " FROM SVMJobDetails T0  ";
            sqlCommand += " LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ";
            sqlCommand += " LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ";
            sqlCommand += " LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ";
            sqlCommand += " LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ";
            sqlCommand += " LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ";
            sqlCommand += " LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ";
            sqlCommand += " LEFT JOIN FLTVehicles TV On TV.[CO]=T0.[CO] AND TV.[RegisterNo]=T0.[VehicleNo] ";

            //*** FILTER
            String WhereCls = " WHERE  ";
            WhereCls += " T0.CO =?";
            WhereCls += " AND T0.BRANCH =?";
            WhereCls += " AND T0.JOBNO =?";
            // This picks the job's row whose DESCRIPTION2 is exactly the text "EOF", bound as the
            // fourth argument below. The match is case-sensitive.
            WhereCls += " AND T0.DESCRIPTION2 =?";

            sqlCommand += WhereCls;

            Cursor cursor = database.rawQuery(sqlCommand, new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(JOBNO), "EOF"});
            try {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    result = cursorToSVMJobDetails(cursor);
                    break;
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB",ex.getMessage());
        }

        return result;
    }

    public List<SVMJobGeo> getSVMJobGeos(String CO, String BRANCH, long JOBNO,String TECHCODE,String LATITUDE,String LONGITUDE,String DTO) {
        List<SVMJobGeo> result = new ArrayList<>();

        boolean repeat            = true;
        int     repeat_count      =  0;
        do {
            repeat_count += 1; // increment the counter
            repeat = false; // reset the flag


            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }


                // Every text key, including latitude, longitude and DTO, is compared as
                // upper-cased text, so "-26.1" and "-26.10" don't match. Only JOBNO is compared as
                // a number, written in from the long.
                Cursor cursor = database.query("SVMJobGeo", null, "UPPER(CO)=UPPER(?) "+
                        "AND UPPER(BRANCH)=UPPER(?) "+
                        "AND JOBNO=" + JOBNO + " "+
                        "AND UPPER(TECHCODE)=UPPER(?) "+
                        "AND UPPER(Latitude)=UPPER(?) "+
                        "AND UPPER(Longitude)=UPPER(?) "+
                        " AND UPPER(DTO)=UPPER(?)",
                        new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TECHCODE), String.valueOf(LATITUDE), String.valueOf(LONGITUDE), String.valueOf(DTO)},null,null,null);

                try {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        SVMJobGeo record = cursorToSVMJobGeo(cursor);
                        result.add(record);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception ex) {
                // This uses the same count as the other retry loop: at most four attempts, and the
                // fourth failure is logged and the loop stops, returning the list as it stands.
                if (repeat_count>3) {// retry up to 3 times on exception
                    Checks.logException(ex, "SQL LITE ER");
                } else {
                    AnchorNames.logAttempt(repeat_count , "TRY:" , "SQL LITE");
                    repeat = true; // set the flag to try again
                }
            }

        } while (repeat);
        return result;
    }



}
