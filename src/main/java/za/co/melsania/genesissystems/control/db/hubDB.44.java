package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;

/**
 * Search helpers over the local SQLite job tables. Each search returns a list and leaves its
 * paging results in the public fields, so those fields describe only the last search run on this
 * instance.
 */
public class hubDB {


    /**
     * Set only when a search is called with pagesize > 0; otherwise they stay 0 after the reset at
     * the start of the search.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;


    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;



    private SQLiteDatabase database;


    public List<SVMJobDetails> searchSVMJobDetails(String co, String branch, long jobno,String techcode, String[] statuses, String orderby, String keyword, int pagenum, int pagesize)
    {

        List<SVMJobDetails> entries = new ArrayList<SVMJobDetails>();

        try {
            // open() is called when there is no database, when it is closed, or when this thread
            // already holds its lock.
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            // Reset first so a failed or unpaged search never leaves the previous search's totals
            // behind.
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = pagenum;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;


            StringBuilder quotedStatuses = new StringBuilder();
            for (String status:statuses) {
                // StringBuilder.isEmpty() exists only from API 35; older devices check through
                // toString(). Both branches put a comma before every status but the first.
                if (Build.VERSION.SDK_INT>=35) {
                    if (!quotedStatuses.isEmpty()) {
                        quotedStatuses.append(",");
                    }
                } else {
                    if (!quotedStatuses.toString().isEmpty()) {
                        quotedStatuses.append(",");
                    }
                }
                quotedStatuses.append(Utils.QuotedStr(status));
            }



            StringBuilder StrB = new StringBuilder();
            StringBuilder WhereStrB = new StringBuilder();

            StrB.append(" FROM SVMJobDetails T0  ");

            StrB.append(" LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ");

            StrB.append(" LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ");


            StrB.append(" LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ");

            StrB.append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ");

            StrB.append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ");

            StrB.append(" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ");

            StrB.append(" LEFT JOIN FLTVehicles TV On TV.[CO]=T0.[CO] AND TV.[RegisterNo]=T0.[VehicleNo] ");



            WhereStrB.append(" WHERE ");
            WhereStrB.append("  T0.CO =").append(Utils.QuotedStr(co));
            WhereStrB.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));
            // Company, branch and job number always filter the rows; there is no unfiltered detail
            // search.
            WhereStrB.append(" AND T0.JOBNO =").append(Utils.QuotedStr(jobno));



            if (!techcode.isEmpty()) {
                WhereStrB.append(" AND UPPER(T0.TECHCODE) =UPPER(").append(Utils.QuotedStr(techcode)).append(")");
            }



            // An empty statuses array adds no status filter, so all statuses match. A null array
            // throws, is logged, and an empty list is returned.
            if (!quotedStatuses.toString().isEmpty()) {
                WhereStrB.append(" AND T0.STATUS IN (").append(quotedStatuses).append(") ");
            }



            if (!keyword.isEmpty()) {
                String keywordquery = Utils.buildFuzzyKeywordBlock(keyword,"T0.JOBNO","T0.DESCRIPTION","T0.NOTES");
                WhereStrB.append(keywordquery);
            }


            StringBuilder strbmain = new StringBuilder();
            strbmain.append(" SELECT T0.* ");
            strbmain.append(" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE],TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");

            strbmain.append(" ,T3.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TV.[DESCRIPTION] AS [VEHICLENAME]");

            strbmain.append(StrB);
            strbmain.append(WhereStrB);


            // Any value other than "ASC", in any case, gives the descending job/task/line order.
            if (orderby.equalsIgnoreCase("ASC")) {
                strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.JOBNO ASC,T0.TASKID ASC,T0.LINENUMBER ASC ");
            } else {
                strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.JOBNO DESC,T0.TASKID DESC,T0.LINENUMBER DESC ");
            }


            if (pagesize>0) {
                // count all matching rows for paging
                StringBuilder strb_cnt1 = new StringBuilder();
                // Reuses the same FROM and WHERE text as the row query, so the count matches the
                // rows being paged.
                strb_cnt1.append(" SELECT COUNT(T0.RECID)").append(" AS 'TOT'  ").append(StrB).append(WhereStrB);

                try (Cursor cr_cnt1 = database.rawQuery(strb_cnt1.toString(), null)) {
                    cr_cnt1.moveToFirst();

                    // On an empty result there is no row, and TOTAL_RECORDS stays 0.
                    if (!cr_cnt1.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr_cnt1,"TOT");
                    }

                }

                // Rounds up so a partial last page counts: 23 records at 10 per page give 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double)(TOTAL_RECORDS) / pagesize);

                // Zero-based row offset: page 3 at 10 per page starts at row 20.
                PAGE_POS = (PAGE_NUM - 1) * pagesize;

                // A page number of 0 or less falls back to page 1. This runs before the LIMIT
                // clause is built, so the clamped PAGE_NUM is what goes into it.
                if (PAGE_POS < 0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            // SQLite reads "LIMIT a,b" as offset a and count b, so appendOffset supplies the
            // offset and pagesize the count. With pagesize <= 0, all matching rows are returned.
            if (pagesize>0) {
                strbmain.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM,1,pagesize,strbmain);
                strbmain.append(",").append(pagesize);
            }

            try (Cursor cursor = database.rawQuery(strbmain.toString(), null)) {
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop does
                // not run.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    SVMJobDetails entry = cursorToSVMJobDetails(cursor);
                    entries.add(entry);
                    cursor.moveToNext();
                }

            }

        } catch (Exception e) {
            // Any failure, including a null argument, is only logged. Rows already read are still
            // returned, so the list may be partial.
            Log.e("SQLDB",e.getMessage());
        }

        return entries;
    }




    /**
     * Empty co, branch, techcode, accountid or keyword skip that filter. A null for any of them
     * throws, is logged, and gives an empty list.
     */
    public List<SVMJobHeader> searchSVMJobHeaders(String co, String branch, String techcode,String accountid,boolean unassignedjobs,String[] statuses, String orderby, String keyword, int pagenum, int pagesize)
    {

        List<SVMJobHeader> entries = new ArrayList<SVMJobHeader>();

        try {
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = pagenum;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;


            StringBuilder quotedStatuses = new StringBuilder();
            for (String status:statuses) {
                if (Build.VERSION.SDK_INT>=35) {
                    if (!quotedStatuses.isEmpty()) {
                        quotedStatuses.append(",");
                    }
                } else {
                    if (!quotedStatuses.toString().isEmpty()) {
                        quotedStatuses.append(",");
                    }
                }
                quotedStatuses.append(Utils.QuotedStr(status));
            }



            StringBuilder StrB = new StringBuilder();
            StringBuilder WhereStrB = new StringBuilder();

            StrB.append(" FROM SVMJobHeader T0  ");

            StrB.append(" LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ");

            StrB.append(" LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ");

            StrB.append(" LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[STATUS] AND T3.[CODETYPE]='SVMSTS' ");

            StrB.append(" LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[LOGMETHOD] AND T4.[CODETYPE]='SVMLOG' ");

            StrB.append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ");

            StrB.append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ");



            // "1=1" lets every optional filter below begin with AND, whichever ones are present.
            WhereStrB.append(" WHERE 1=1 ");

            if (!co.isEmpty()) {
                WhereStrB.append(" AND T0.CO =").append(Utils.QuotedStr(co));
            }


            if (!branch.isEmpty()) {
                WhereStrB.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));
            }


            // Match ignores case. A job counts for the technician if it is assigned on the header
            // or if the technician is on its job team.
            if (!techcode.isEmpty()) {
                // job is assigned to the technician directly or through the job team
                WhereStrB.append(" AND ( UPPER(T0.TECHCODE) =UPPER(").append(Utils.QuotedStr(techcode)).append(")");

                WhereStrB.append(" OR EXISTS(SELECT 1 FROM SVMJobTeam S0 WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[JOBNO]=T0.[JOBNO] AND UPPER(S0.[TECHCODE])=UPPER(").append(Utils.QuotedStr(techcode)).append(") )");

                WhereStrB.append(" )");
            }


            if (!accountid.isEmpty()) {
                WhereStrB.append(" AND UPPER(T0.ACCOUNT) =UPPER(").append(Utils.QuotedStr(accountid)).append(")");
            }


            // Combined with a techcode, this still matches jobs with a blank TECHCODE where that
            // technician is on the job team.
            if (unassignedjobs) {
                WhereStrB.append(" AND ((T0.[TECHCODE]='' OR T0.[TECHCODE] IS NULL)) ");
            }




            if (!quotedStatuses.toString().isEmpty()) {
                WhereStrB.append(" AND T0.STATUS IN (").append(quotedStatuses).append(") ");
            }



            if (!keyword.isEmpty()) {
                String keywordquery = Utils.buildFuzzyKeywordBlock(keyword,"T0.JOBNO","T0.DESCRIPTION","T0.NOTES");
                WhereStrB.append(keywordquery);
            }


            StringBuilder strbmain = new StringBuilder();
            strbmain.append(" SELECT T0.* ");
            strbmain.append(" ,TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");
            strbmain.append(" ,T3.[DESCRIPTION] AS [STATUSNAME],T4.[DESCRIPTION] AS [LOGMETHODNAME],T5.[DESCRIPTION] AS [JOBTYPENAME] ");

            // Correlated count of detail lines per job; a job with no lines shows 0.
            strbmain.append(" ,(SELECT COUNT(1) FROM SVMJobDetails S0 WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[JOBNO]=T0.[JOBNO]) AS [LINES]");

            strbmain.append(StrB);
            strbmain.append(WhereStrB);


            // Unknown values fall to the default newest-first order. A null orderby throws in the
            // switch and is caught below.
            switch(orderby)
            {
                case "HIGH_PRIORITY":
                    strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.PRIORITY DESC,T0.STATUS ASC ");
                    break;
                case "LOW_PRIORITY":
                    strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.PRIORITY ASC,T0.STATUS ASC ");
                    break;
                case "LATEST_JOB":
                    strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.DATELOGGED DESC,T0.TIMELOGGED DESC,T0.JOBNO DESC");
                    break;
                case "OLD_JOB":
                    strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.DATELOGGED ASC,T0.TIMELOGGED ASC,T0.JOBNO ASC");
                    break;
                default:
                    strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.DATELOGGED DESC,T0.TIMELOGGED DESC,T0.JOBNO DESC,T0.PRIORITY DESC,T0.STATUS ASC ");
            }


            if (pagesize>0) {
                // count all matching rows for paging
                StringBuilder strb_cnt1 = new StringBuilder();
                strb_cnt1.append(" SELECT COUNT(T0.RECID)").append(" AS 'TOT'  ").append(StrB).append(WhereStrB);

                try (Cursor cr_cnt1 = database.rawQuery(strb_cnt1.toString(), null)) {
                    cr_cnt1.moveToFirst();

                    if (!cr_cnt1.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr_cnt1,"TOT");
                    }

                }

                TOTAL_PAGES = (int) Math.ceil((double)(TOTAL_RECORDS) / pagesize);

                PAGE_POS = (PAGE_NUM - 1) * pagesize;

                if (PAGE_POS < 0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            if (pagesize>0) {
                strbmain.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM,1,pagesize,strbmain);
                strbmain.append(",").append(pagesize);
            }

            try (Cursor cursor = database.rawQuery(strbmain.toString(), null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    SVMJobHeader entry = cursorToSVMJobHeader(cursor);
                    entries.add(entry);
                    cursor.moveToNext();
                }

            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return entries;
    }

    public List<SVMJobTeam> searchSVMJobTeams(String co, String branch, long jobno, String keyword, int pagenum, int pagesize)
    {

        List<SVMJobTeam> entries = new ArrayList<SVMJobTeam>();

        try {
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = pagenum;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;




            StringBuilder StrB = new StringBuilder();
            StringBuilder WhereStrB = new StringBuilder();


            StrB.append(" FROM SVMJobTeam T0  ");

            // The technician join ignores case, matching the case-insensitive TECHCODE filters in
            // the header search.
            StrB.append(" LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND  UPPER(T1.TECHCODE)= UPPER(T0.TECHCODE)  ");




            WhereStrB.append(" WHERE T0.JOBNO =").append(Utils.QuotedStr(jobno));

            WhereStrB.append(" AND T0.CO =").append(Utils.QuotedStr(co));
            WhereStrB.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));


            if (!keyword.isEmpty()) {
                // The keyword is matched against the team row's own columns, not the joined
                // technician columns.
                String keywordquery = Utils.buildFuzzyKeywordBlock(keyword,"T0.TECHNAME","T0.CELLPHONE","T0.TECHCODE");
                WhereStrB.append(keywordquery);
            }


            StringBuilder strbmain = new StringBuilder();
            strbmain.append(" SELECT T0.* ");
            strbmain.append(" ,T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");

            strbmain.append(StrB);
            strbmain.append(WhereStrB);

            strbmain.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.TECHCODE ASC ");


            if (pagesize>0) {
                // count all matching rows for paging
                StringBuilder strb_cnt1 = new StringBuilder();
                strb_cnt1.append(" SELECT COUNT(T0.RECID)").append(" AS 'TOT'  ").append(StrB).append(WhereStrB);
                try (Cursor cr_cnt1 = database.rawQuery(strb_cnt1.toString(), null)) {
                    cr_cnt1.moveToFirst();

                    if (!cr_cnt1.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr_cnt1,"TOT");
                    }

                }

                TOTAL_PAGES = (int) Math.ceil((double)(TOTAL_RECORDS) / pagesize);

                PAGE_POS = (PAGE_NUM - 1) * pagesize;

                if (PAGE_POS < 0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            if (pagesize>0) {
                strbmain.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM,1,pagesize,strbmain);
                strbmain.append(",").append(pagesize);
            }

            try (Cursor cursor = database.rawQuery(strbmain.toString(), null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    SVMJobTeam entry = cursorToSVMJobTeam(cursor);
                    entries.add(entry);
                    cursor.moveToNext();
                }

            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return entries;
    }

    public List<SVMLineOfBusMst> searchSVMLineOfBusMsts(String co, String keyword, int pagenum, int pagesize)
    {

        List<SVMLineOfBusMst> entries = new ArrayList<SVMLineOfBusMst>();

        try {
            if ((database == null) || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = pagenum;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;




            StringBuilder WhereStrB = new StringBuilder();


            WhereStrB.append(" WHERE T0.CO =").append(Utils.QuotedStr(co));

            // Unlike the other searches, the keyword block is appended even for an empty keyword.
            // What that adds depends on buildFuzzyKeywordBlock.
            String keywordquery = Utils.buildFuzzyKeywordBlock(keyword,"T0.BUSLINECODE","T0.DESCRIPTION");
            WhereStrB.append(keywordquery);


            StringBuilder strbmain = new StringBuilder();
            strbmain.append(" SELECT T0.* ");


            strbmain.append(" FROM SVMLineOfBusMst T0  ");
            strbmain.append(WhereStrB);

            strbmain.append(" ORDER BY T0.CO ASC,T0.DESCRIPTION ASC,T0.BUSLINECODE ASC ");


            if (pagesize>0) {
                // count all matching rows for paging
                StringBuilder strb_cnt1 = new StringBuilder();
                // Same table and WHERE as the row query, without the ORDER BY.
                strb_cnt1.append(" SELECT COUNT(T0.RECID)").append(" AS 'TOT'  ").append(" FROM SVMLineOfBusMst T0  ").append(WhereStrB);

                try (Cursor cr_cnt1 = database.rawQuery(strb_cnt1.toString(), null)) {
                    cr_cnt1.moveToFirst();

                    if (!cr_cnt1.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr_cnt1,"TOT");
                    }

                }

                TOTAL_PAGES = (int) Math.ceil((double)(TOTAL_RECORDS) / pagesize);

                PAGE_POS = (PAGE_NUM - 1) * pagesize;

                if (PAGE_POS < 0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            if (pagesize>0) {
                strbmain.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM,1,pagesize,strbmain);
                strbmain.append(",").append(pagesize);
            }

            try (Cursor cursor = database.rawQuery(strbmain.toString(), null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    SVMLineOfBusMst entry = cursorToSVMLineOfBusMst(cursor);
                    entries.add(entry);
                    cursor.moveToNext();
                }

            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return entries;
    }


}
