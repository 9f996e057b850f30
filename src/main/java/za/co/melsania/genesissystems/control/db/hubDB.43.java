package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SVMJobDetails;

/**
 * Paged search queries over local SQLite tables. Each search overwrites the public paging fields,
 * so read them right after the call whose totals you need.
 */
public class hubDB {
    /**
     * Reset at the start of every search. They stay 0 when pageSize is 0 or less, or when the
     * count query is skipped because of an error.
     */
    public int TOTAL_RECORDS = 0,TOTAL_PAGES=0,PAGE_NUM = 0,PAGE_POS = 0;
    private SQLiteDatabase database;

    public List<POSTillSupervisorReq> searchPOSTillSupervisorReq(String co,String branch,String txType,String docNo,String keyword,int pageNum, int pageSize) {
        List<POSTillSupervisorReq> mNos = new ArrayList<>();
        try
        {
            // Reopens the connection when it is missing, closed, or locked by the current thread,
            // before any query is built.
            if(this.database==null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())open();

            // Paging results from a previous search must not leak into this one, so they are
            // cleared first.
            TOTAL_PAGES=0; PAGE_NUM=pageNum;  PAGE_POS=0; TOTAL_RECORDS=0;
            StringBuilder tbl = new StringBuilder(" FROM POSTillSupervisorReq T0  ");
            // WHERE 1=1 lets every optional filter below start with AND, whichever of them are
            // present.
            StringBuilder crit = new StringBuilder(" WHERE 1=1 ");

            // An empty filter argument is skipped and matches all rows. A null one throws before
            // any query runs, and the catch block then returns an empty list.
            if(!co.isEmpty()){ crit.append(" AND T0.[CO]= ").append(Utils.QuotedStr(co)); }
            if(!branch.isEmpty()){ crit.append(" AND T0.[BRANCH]= ").append(Utils.QuotedStr(branch)); }
            if(!txType.isEmpty()){ crit.append(" AND T0.[TxTp]= ").append(Utils.QuotedStr(txType));  }
            if(!docNo.isEmpty()){ crit.append(" AND T0.[DocNo]= ").append(Utils.QuotedStr(docNo));  }
            crit.append(Utils.buildFuzzyKeywordBlock(keyword, "T0.ReqNotes","T0.DocNo"));

            StringBuilder querySelect = new StringBuilder(" SELECT T0.* ");
            querySelect.append(tbl);
            querySelect.append(crit);
            // A fixed ORDER BY keeps rows from shifting between pages when the same filters are
            // paged through.
            querySelect.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.ReqNo ASC ");
            if (pageSize > 0) {
                // The count reuses the same FROM and WHERE text, so TOTAL_RECORDS always describes
                // exactly the filtered set being paged.
                String countQry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tbl + crit;
                try (Cursor cursorTOT = this.database.rawQuery(countQry, null)) {
                    cursorTOT.moveToFirst();
                    // Only the first row is read. If the cursor is empty, TOTAL_RECORDS stays 0.
                    while (!cursorTOT.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursorTOT, "TOT");
                        break;
                    }
                }
                // For example, 45 records with pageSize 20 gives ceil(2.25) = 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
                // A one-based page: page 3 with pageSize 20 starts at row 40. pageNum 0 or less
                // gives a negative position, and the lines below reset that to page 1, row 0.
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if(PAGE_POS<0)
                {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            // With pageSize 0 or less, no LIMIT is added and every matching row is returned.
            if (pageSize > 0) {
                // SQLite reads "LIMIT a,b" as offset a and count b, so the offset has to come
                // before the comma and pageSize after it.
                querySelect.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, querySelect);
                querySelect.append(",").append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(querySelect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillSupervisorReq rec = cursorToPOSTillSupervisorReq(cursor);
                    mNos.add(rec);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }
        return mNos;
    }

    public List<DevPeripheral> searchPeripherals(String uuid,String devtype,String keyword,int pageNum, int pageSize) {
        List<DevPeripheral> mnos = new ArrayList<>();
        try
        {
            if(this.database==null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())open();

            TOTAL_PAGES=0; PAGE_NUM=pageNum;  PAGE_POS=0; TOTAL_RECORDS=0;
            StringBuilder tbl = new StringBuilder(" FROM Peripherals T0  ");
            StringBuilder crit = new StringBuilder(" WHERE  1=1 ");

            // Single quotes are doubled so the value stays inside its SQL string literal.
            if(!devtype.isEmpty()){ crit.append(" AND T0.DEVICE_TYPE='").append(devtype.replace("'", "''")).append("' "); }
            crit.append(Utils.buildFuzzyKeywordBlock(keyword, "T0.DEVICE_CODE","T0.DEVICE_NAME","T0.COM_TYPE"));

            StringBuilder querySelect = new StringBuilder(" SELECT T0.* ");
            querySelect.append(tbl);
            querySelect.append(crit);
            // Newest records come first, so page 1 holds the most recent RECIDs.
            querySelect.append(" ORDER BY T0.RECID DESC  ");
            if (pageSize > 0) {
                String countQry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tbl + crit;
                try (Cursor cursorTOT = this.database.rawQuery(countQry, null)) {
                    cursorTOT.moveToFirst();
                    while (!cursorTOT.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursorTOT, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if(PAGE_POS<0)
                {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                querySelect.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, querySelect);
                querySelect.append(",").append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(querySelect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DevPeripheral rec = cursorToPeripheral(cursor);
                    mnos.add(rec);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQL LITE ER", "[searchPeripherals]::" + Objects.requireNonNull(ex.getMessage()));
            Log.e("SQLDB", ex.getMessage());
        }
        return mnos;
    }

    public List<MyPrintJob> searchPrintJobs(String mStatus, String keyword,int pageNum, int pageSize) {
        List<MyPrintJob> mnos = new ArrayList<>();
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder tbl = new StringBuilder(" FROM PrintJobs T0  ");
            StringBuilder crit = new StringBuilder(" WHERE  1=1 ");

            if (!mStatus.isEmpty()) {
                crit.append(" AND  T0.JOB_STATUS=").append(Utils.QuotedStr(mStatus)).append(" ");
            }

            crit.append(Utils.buildFuzzyKeywordBlock(keyword, "T0.JOB_ID", "T0.JOB_STATUS_MESSAGE"));

            StringBuilder querySelect = new StringBuilder(" SELECT T0.* ");
            querySelect.append(tbl);
            querySelect.append(crit);
            querySelect.append(" ORDER BY T0.RECID DESC  ");
            if (pageSize > 0) {
                String countQry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tbl + crit;
                try (Cursor cursorTOT = this.database.rawQuery(countQry, null)) {
                    cursorTOT.moveToFirst();
                    while (!cursorTOT.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursorTOT, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if(PAGE_POS<0)
                {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                querySelect.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, querySelect);
                querySelect.append(",").append(pageSize);
            }

            try (Cursor cursor = this.database.rawQuery(querySelect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MyPrintJob rec = cursorToPrintJob(cursor);
                    mnos.add(rec);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQL LITE ER", "[searchPrintJobs]::" + Objects.requireNonNull(ex.getMessage()));
            Log.e("SQLDB", ex.getMessage());
        }
        return mnos;
    }

    public List<ReportTemplate> searchReportTemplate(String company, String branch, String reportDB, String style, String platform, String keyword,int pageNum, int pageSize) {
        List<ReportTemplate> mreps = new ArrayList<>();
        try
        {
            if(this.database==null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) open();

            TOTAL_PAGES=0; PAGE_NUM=pageNum;  PAGE_POS=0; TOTAL_RECORDS=0;
            StringBuilder tbl = new StringBuilder(" FROM ReportTemplate T0  ");
            StringBuilder crit = new StringBuilder(" WHERE 1=1 ");

            if(!company.isEmpty()){ crit.append(" AND T0.CO =").append(Utils.QuotedStr(company)); }
            if(!branch.isEmpty()){ crit.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch)); }

            if(!reportDB.isEmpty())
            {
                // Each base database also includes its cross-database templates
                switch (reportDB) {
                    case "ACCOUNT" ->{
                        crit.append(" AND T0.DATABASE IN (").append(Utils.QuotedStr(reportDB)).append(",'ACC_CROSS') ");
                    }
                    case "STOCK" ->{
                        crit.append(" AND T0.DATABASE IN (").append(Utils.QuotedStr(reportDB)).append(",'STK_CROSS') ");
                    }
                    case "DOCUMENT" ->{
                        crit.append(" AND T0.DATABASE IN (").append(Utils.QuotedStr(reportDB)).append(",'DOC_CROSS') ");
                    }
                    case "CORE" ->{
                        crit.append(" AND T0.DATABASE IN (").append(Utils.QuotedStr(reportDB)).append(",'CORE_CROSS') ");
                    }
                    default -> {
                        // A database without a cross-database partner matches its own name only.
                        crit.append(" AND T0.DATABASE =").append(Utils.QuotedStr(reportDB));
                    }
                }
            }

            if(!style.isEmpty()){ crit.append(" AND T0.STYLE =").append(Utils.QuotedStr(style));  }
            if(!platform.isEmpty()){ crit.append(" AND T0.PLATFORM =").append(Utils.QuotedStr(platform));  }
            // Unlike the other searches, this one adds the keyword block only when the keyword is
            // non-empty.
            if(!keyword.isEmpty()){ crit.append(Utils.buildFuzzyKeywordBlock(keyword, "T0.CODE","T0.NAME","T0.DESCRIPTION")); }

            StringBuilder querySelect = new StringBuilder(" SELECT T0.* ");
            querySelect.append(tbl);
            querySelect.append(crit);
            querySelect.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.NAME ASC ");
            if (pageSize > 0) {
                String countQry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tbl + crit;
                try (Cursor cursorTOT = this.database.rawQuery(countQry, null)) {
                    cursorTOT.moveToFirst();
                    while (!cursorTOT.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursorTOT, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if(PAGE_POS<0)
                {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                querySelect.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, querySelect);
                querySelect.append(",").append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(querySelect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ReportTemplate rec = cursorToReportTemplate(cursor,false);
                    mreps.add(rec);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }
        return mreps;
    }

    public List<SVMJobDetails> searchRunningTask(String company, String branch,String techcode, String[] mJobStatuses, String keyword, int pageNum, int pageSize) {
        List<SVMJobDetails> mLines = new ArrayList<>();
        try
        {
            if(this.database==null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();

            TOTAL_PAGES=0; PAGE_NUM=pageNum;  PAGE_POS=0; TOTAL_RECORDS=0;
            StringBuilder stList = new StringBuilder();
            // Builds a comma-separated list of quoted statuses for the IN clause. An empty array
            // leaves stList empty, and then no status filter is applied.
            for(String stx:mJobStatuses)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!stList.toString().isEmpty()) stList.append(",");
                } else {
                    if(!stList.toString().isEmpty()){stList.append(",");
                    }
                }
                stList.append(Utils.QuotedStr(stx));
            }
            StringBuilder tbl = new StringBuilder();
            tbl.append(" FROM  SVMJobHeader TH ");
            // TH is the driving table. The WHERE conditions on T0 columns below drop any header
            // that has no detail row, because comparisons against NULL are never true.
            tbl.append(" LEFT JOIN SVMJobDetails T0 On TH.[CO]=T0.[CO] AND TH.[BRANCH]=T0.[BRANCH] AND TH.[JOBNO]=T0.[JOBNO]  ");
            tbl.append(" LEFT JOIN SVMTechMaster T1 On T1.[CO]=TH.[CO] AND T1.[BRANCH]=TH.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ");
            // Projects are matched by company only, without branch.
            tbl.append(" LEFT JOIN SVMProjectMst TP On TP.[CO]=TH.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ");


            // SysCodeMaster is joined twice under different CODETYPEs, once to name the bill code
            // (T3) and once to name the job type (T5).
            tbl.append(" LEFT JOIN SysCodeMaster T3 On T3.[CO]=TH.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ");

            tbl.append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=TH.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ");
            tbl.append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=TH.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ");
            // A tech bill code needs company, branch, bill code and technician to all match.
            // Otherwise the BILL_* columns come back NULL.
            tbl.append(" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=TH.[CO] AND TBIL.[BRANCH]=TH.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ");
            tbl.append(" LEFT JOIN FLTVehicles TV On TV.[CO]=TH.[CO] AND TV.[RegisterNo]=T0.[VehicleNo] ");

            StringBuilder crit = new StringBuilder();
            crit.append(" WHERE ");
            // Company and branch are always applied here, even when empty.
            crit.append("  TH.CO =").append(Utils.QuotedStr(company));
            crit.append(" AND TH.BRANCH =").append(Utils.QuotedStr(branch));
            // A task belongs to the technician, ignoring case, if the technician is on the detail
            // line, on the header, or listed on the job team.
            crit.append(" AND ( UPPER(T0.TECHCODE) =UPPER(").append(Utils.QuotedStr(techcode)).append(")");
            crit.append(" OR UPPER(TH.TECHCODE) =UPPER(").append(Utils.QuotedStr(techcode)).append(")");
            crit.append(" OR EXISTS(SELECT 1 FROM SVMJobTeam S0 WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[JOBNO]=T0.[JOBNO] AND UPPER(S0.[TECHCODE])=UPPER(").append(Utils.QuotedStr(techcode)).append(") )");
            crit.append(")");

            // Tasks whose travel has started but not yet ended
            crit.append(" AND (T0.TravelStartTime <> '' AND T0.TravelEndTime ='') ");
            if (!stList.toString().isEmpty()) {
                crit.append(" AND TH.STATUS IN (").append(stList).append(") ");
            }
            if(!keyword.isEmpty()){ crit.append(Utils.buildFuzzyKeywordBlock(keyword, "TH.JOBNO","T0.DESCRIPTION","T0.NOTES")); }

            StringBuilder querySelect = new StringBuilder();
            querySelect.append(" SELECT T0.* ");
            // The aliases become the extra column names the cursor exposes alongside T0.*.
            // Renaming one changes what cursorToSVMJobDetails sees.
            querySelect.append(" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]");
            querySelect.append(",TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");
            querySelect.append(" ,T3.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TV.[DESCRIPTION] AS [VEHICLENAME]");
            querySelect.append(tbl);
            querySelect.append(crit);
            // Within a company and branch, the newest job, task and line come first.
            querySelect.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.JOBNO DESC,T0.TASKID DESC,T0.LINENUMBER DESC ");
            if (pageSize > 0) {
                // COUNT(T0.RECID) counts rows produced by the joins, and the page query pages
                // through those same rows.
                String countQry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tbl + crit;
                try (Cursor cursorTOT = this.database.rawQuery(countQry, null)) {
                    cursorTOT.moveToFirst();
                    while (!cursorTOT.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursorTOT, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if(PAGE_POS<0)
                {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) {
                querySelect.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, querySelect);
                querySelect.append(",").append(pageSize);
            }
            try (Cursor cursor = this.database.rawQuery(querySelect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SVMJobDetails rec = cursorToSVMJobDetails(cursor);
                    mLines.add(rec);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }
        return mLines;
    }

}
