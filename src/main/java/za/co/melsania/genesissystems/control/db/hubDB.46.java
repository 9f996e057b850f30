package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSDIARY;

public class hubDB
{
    private SQLiteDatabase database;


    ///===========================SEARCH ROUTINES
    //START:::SEARCH ROUTINES ===========================================

    public int TOTAL_RECORDS=0;
    /**
     * These paging fields are overwritten by every search on this instance, so they describe only
     * the most recent call. TOTAL_RECORDS and TOTAL_PAGES stay 0 when that call ran with PAGE_SIZE
     * 0 or less.
     */
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;
    //END:::SEARCH ROUTINES ===========================================




    public List<SVMTimeSheet> searchSVMTimeSheets(String CO,String BRANCH,String TECHCODE,String ACCOUNT,long JOBNO,String TXPTYPECODE,String DATELOGGED,String KEYWORD,String JOBSTATUS,int PAGE_NUM,int PAGE_SIZE)
    {
        // Returns one page of timesheets with their joined lookup names, newest logged date first.
        // String filters must not be null. An empty string, a JOBNO of 0 or less, or an
        // unrecognised JOBSTATUS leaves that filter out. Any exception is logged and the rows read
        // so far are returned.
        List<SVMTimeSheet> returnList=new ArrayList<SVMTimeSheet>();
        try
        {
            // open() is called when there is no handle, the handle is closed, or the current
            // thread holds its lock.
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }
            // Reset before the SQL is built, so a search with PAGE_SIZE 0 or less reports zero
            // totals instead of the previous search's.
            TOTAL_PAGES=0;
            this.PAGE_NUM=PAGE_NUM;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            Log.i("TRANSDATE_DATE",DATELOGGED);
            StringBuilder strSQL_FROM=new StringBuilder();
            StringBuilder strSQL_WHERE=new StringBuilder();
            StringBuilder strSQL_ORDER=new StringBuilder();
            // All joins are LEFT, so a timesheet still comes back when lookup rows are missing;
            // the lookup columns are then NULL. T6 must stay after T4 because its ON clause reads
            // T4.USERFLD2.
            strSQL_FROM.append(" FROM SVMTimeSheet T0 ")
                    .append("  LEFT JOIN SVMJobHeader TH On TH.[CO]=T0.[CO] AND TH.[BRANCH]=T0.[BRANCH] AND TH.[JOBNO]=T0.[JOBNO] ")
                    .append("  LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE] ")
                    .append("  LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE] ")
                    .append("  LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[BILLCODE] AND T4.[CODETYPE]='SVMBIL' ")
                    .append(" LEFT JOIN SysCodeMaster T6 ON T6.[CO]=T0.[CO] AND T6.[CODETYPE]='SVMBLG' AND T6.[CODE]=T4.[USERFLD2] ")
                    .append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ")
                    .append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ")
                    .append(" LEFT JOIN SVMTimeSheetCats TC On TC.[CO]=T0.[CO] AND TC.[CATCODE]=T0.[CATEGORY] AND TC.[BUSLINECODE]=T0.[LOB] ")
                    .append(" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ");

            // WHERE 1=1 lets every optional filter below start with AND.
            strSQL_WHERE
                    .append(" WHERE 1=1 ");
            if (!CO.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.CO =");
                strSQL_WHERE.append(Utils.QuotedStr(CO));
            }

            if (!BRANCH.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.BRANCH =");
                strSQL_WHERE.append(Utils.QuotedStr(BRANCH));
            }
            if (!TECHCODE.isEmpty())
            {
                // Both sides are upper-cased so the technician code matches regardless of case.
                strSQL_WHERE.append(" AND  UPPER(T0.TECHCODE) =UPPER(");
                strSQL_WHERE.append(Utils.QuotedStr(TECHCODE));
                strSQL_WHERE.append(")");
            }
            if (!DATELOGGED.isEmpty())
            {
                strSQL_WHERE.append(" AND  T0.DATELOGGED=");
                strSQL_WHERE.append(Utils.QuotedStr(DATELOGGED));
            }

            if (!TXPTYPECODE.isEmpty())
            {
                // "Y" keeps job-linked rows (JOBNO above 0); any other non-empty value keeps rows
                // with JOBNO 0.
                if (TXPTYPECODE.equalsIgnoreCase("Y"))
                {
                    strSQL_WHERE.append(" AND  T0.[JOBNO]>0 ");
                }
                else
                {
                    strSQL_WHERE.append(" AND  T0.[JOBNO]=0 ");
                }
            }


            //perfect formula for JOBSTATUS search===========================
            if (JOBSTATUS.equalsIgnoreCase("PENDING"))
            {
                // PENDING needs all four start and complete fields to be empty or NULL.
                strSQL_WHERE.append(" AND  (T0.DATESTARTED='' OR T0.DATESTARTED IS NULL ) AND  (T0.TIMESTARTED='' OR T0.TIMESTARTED IS NULL ) AND  (T0.DATECOMPLETE='' OR T0.DATECOMPLETE IS NULL ) AND  (T0.TIMECOMPLETE='' OR T0.TIMECOMPLETE IS NULL )");
            }
            else if (JOBSTATUS.equalsIgnoreCase("IN-PROGRESS"))
            {
                // In SQL, NULL<>'' is not true, so a NULL start field excludes the row from
                // IN-PROGRESS and from DONE.
                strSQL_WHERE.append(" AND  (T0.DATESTARTED<>'') AND  (T0.TIMESTARTED<>'') AND  (T0.DATECOMPLETE='' OR T0.DATECOMPLETE IS NULL ) AND  (T0.TIMECOMPLETE='' OR T0.TIMECOMPLETE IS NULL )");
            }
            else if (JOBSTATUS.equalsIgnoreCase("DONE"))
            {
                strSQL_WHERE.append(" AND  (T0.DATESTARTED<>'' ) AND  (T0.TIMESTARTED<>'' ) AND  (T0.DATECOMPLETE<>'' ) AND  (T0.TIMECOMPLETE<>'' )");
            }
            //perfect formula for JOBSTATUS search===========================



            if (!ACCOUNT.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.ACCOUNT =");
                strSQL_WHERE.append(Utils.QuotedStr(ACCOUNT));
            }

            // Only a positive job number filters; 0 means any job.
            if (JOBNO>0)
            {
                strSQL_WHERE.append(" AND T0.JOBNO =");
                strSQL_WHERE.append(Utils.QuotedStr(JOBNO));
            }

            //KEYWORD FILTERING ==================================
            if (!KEYWORD.isEmpty())
            {
                strSQL_WHERE.append(Utils.buildFuzzyKeywordBlock(KEYWORD,"T0.JOBNO","T0.DESCRIPTION","T0.NOTES"));
            }


            // Dates run newest first, but within one logged date the times run earliest first.
            strSQL_ORDER.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.DATELOGGED DESC,T0.TIMELOGGED ASC,T0.JOBNO DESC ");


            StringBuilder strSQL = new StringBuilder();
            strSQL.append(" SELECT T0.* ");
            strSQL.append(" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE],TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME] ");
            strSQL.append(" ,T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");
            strSQL.append(" ,T4.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TC.[DESCRIPTION] AS [CATNAME] ");
            strSQL.append(" ,T6.[CODE] AS [BILLCODEGROUP],T6.[DESCRIPTION] AS [BILLCODEGROUPNAME] ");
            strSQL.append(" ,TH.[TXTP],TH.[DOCNO] ");
            strSQL.append(strSQL_FROM);
            strSQL.append(strSQL_WHERE);
            strSQL.append(strSQL_ORDER);





            // The count reuses FROM and WHERE without ORDER, so TOTAL_RECORDS matches the rows the
            // paged query walks through, including any duplicates produced by the joins.
            String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            Cursor cursor_COUNT_TOTAL;
            if (PAGE_SIZE>0)
            {
                //===GET TOTAL RECORDS IN SEARCH
                cursor_COUNT_TOTAL = database.rawQuery(COUNT_SQL + strSQL_FROM + strSQL_WHERE, null);
                try
                {
                    cursor_COUNT_TOTAL.moveToFirst();
                    if (!cursor_COUNT_TOTAL.isAfterLast())
                    {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOTAL, "TOT");
                    }
                }
                finally
                {
                    cursor_COUNT_TOTAL.close();
                }
                //ceil==> ensues the result is rounded up to the next whole number
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS) / PAGE_SIZE);
                // Example: 45 records at PAGE_SIZE 20 give TOTAL_PAGES 3, and page 3 gives
                // PAGE_POS 40. 0 records give 0 pages.
                PAGE_POS = (this.PAGE_NUM-1)*PAGE_SIZE;
                //RE-SET
                if (PAGE_POS<0)
                {
                    // A PAGE_NUM of 0 or less is moved to page 1 before the LIMIT is built, so it
                    // reads the first page.
                    this.PAGE_NUM= 1;
                    PAGE_POS = 0;
                }
            }

            if (PAGE_SIZE>0)
            {
                // SQLite reads LIMIT a,b as offset a and count b, so whatever appendOffset writes
                // is the number of rows skipped. With PAGE_SIZE 0 or less no LIMIT is added and
                // every matching row is returned.
                strSQL.append(" LIMIT ");
                Checks.appendOffset(this.PAGE_NUM,1,PAGE_SIZE,strSQL);
                strSQL.append(",");
                strSQL.append(PAGE_SIZE);
            }


            cursor_COUNT_TOTAL= database.rawQuery(strSQL.toString(),null);
            try
            {
                // On an empty result moveToFirst fails and isAfterLast is true, so the loop is
                // skipped and the list stays empty.
                cursor_COUNT_TOTAL.moveToFirst();

                while(!cursor_COUNT_TOTAL.isAfterLast())
                {
                    SVMTimeSheet returnModel = cursorToSVMTimeSheet(cursor_COUNT_TOTAL);
                    returnList.add(returnModel);
                    cursor_COUNT_TOTAL.moveToNext();
                }
            }
            finally
            {
                cursor_COUNT_TOTAL.close();
            }
        }
        catch (Exception ex)
        {
            // Failures are swallowed. The caller gets whatever rows were added before the error,
            // and the paging fields may hold values from this partial run.
            Log.e("SQLDB",ex.getMessage());
            return returnList;
        }
        return returnList;
    }




    /**
     * Same as searchSVMTimeSheets, but keeps only completed timesheets that have no job or whose
     * job header has no DOCNO. It takes no TXPTYPECODE or JOBSTATUS filter.
     */
    public List<SVMTimeSheet> searchSVMTimeSheets_NoOrder(String CO,String BRANCH,String TECHCODE,String ACCOUNT,long JOBNO,String DATELOGGED,String KEYWORD,int PAGE_NUM,int PAGE_SIZE)
    {
        List<SVMTimeSheet> returnList=new ArrayList<SVMTimeSheet>();
        try
        {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }
            TOTAL_PAGES=0;
            this.PAGE_NUM=PAGE_NUM;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            Log.i("TRANSDATE_DATE",DATELOGGED);
            StringBuilder strSQL_FROM=new StringBuilder();
            StringBuilder strSQL_WHERE=new StringBuilder();
            StringBuilder strSQL_ORDER=new StringBuilder();
            strSQL_FROM.append(" FROM SVMTimeSheet T0 ")
                    .append("  LEFT JOIN SVMJobHeader TH On TH.[CO]=T0.[CO] AND TH.[BRANCH]=T0.[BRANCH] AND TH.[JOBNO]=T0.[JOBNO] ")
                    .append("  LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE] ")
                    .append("  LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE] ")
                    .append("  LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[BILLCODE] AND T4.[CODETYPE]='SVMBIL' ")
                    .append(" LEFT JOIN SysCodeMaster T6 ON T6.[CO]=T0.[CO] AND T6.[CODETYPE]='SVMBLG' AND T6.[CODE]=T4.[USERFLD2] ")
                    .append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ")
                    .append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ")
                    .append(" LEFT JOIN SVMTimeSheetCats TC On TC.[CO]=T0.[CO] AND TC.[CATCODE]=T0.[CATEGORY] AND TC.[BUSLINECODE]=T0.[LOB] ")
                    .append(" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ");

            // TH is a LEFT JOIN, so a missing header gives a NULL TH.DOCNO and the row passes this
            // test.
            strSQL_WHERE
                    .append(" WHERE 1=1 ")
                    .append(" AND (T0.[JOBNO]=0 OR TH.[DOCNO]='' OR TH.[DOCNO] IS NULL)");
            if (!CO.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.CO =");
                strSQL_WHERE.append(Utils.QuotedStr(CO));
            }

            if (!BRANCH.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.BRANCH =");
                strSQL_WHERE.append(Utils.QuotedStr(BRANCH));
            }
            if (!TECHCODE.isEmpty())
            {
                strSQL_WHERE.append(" AND  UPPER(T0.TECHCODE) =UPPER(");
                strSQL_WHERE.append(Utils.QuotedStr(TECHCODE));
                strSQL_WHERE.append(")");
            }
            if (!DATELOGGED.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.DATELOGGED=");
                strSQL_WHERE.append(Utils.QuotedStr(DATELOGGED));
            }

            // Always applied; it matches JOBSTATUS DONE in searchSVMTimeSheets, so rows with any
            // start or complete field empty or NULL are left out.
            strSQL_WHERE.append(" AND  (T0.DATESTARTED<>'' ) AND  (T0.TIMESTARTED<>'' ) AND  (T0.DATECOMPLETE<>'' ) AND  (T0.TIMECOMPLETE<>'' )");


            if (!ACCOUNT.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.ACCOUNT =");
                strSQL_WHERE.append(Utils.QuotedStr(ACCOUNT));
            }

            if (JOBNO>0)
            {
                strSQL_WHERE.append(" AND T0.JOBNO =");
                strSQL_WHERE.append(Utils.QuotedStr(JOBNO));
            }

            //KEYWORD FILTERING ==================================
            if (!KEYWORD.isEmpty())
            {
                strSQL_WHERE.append(Utils.buildFuzzyKeywordBlock(KEYWORD,"T0.JOBNO","T0.DESCRIPTION","T0.NOTES"));
            }


            strSQL_ORDER.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.DATELOGGED DESC,T0.TIMELOGGED ASC,T0.JOBNO DESC ");


            StringBuilder strSQL = new StringBuilder();
            strSQL.append(" SELECT T0.* ");
            strSQL.append(" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE],TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME] ");
            strSQL.append(" ,T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ");
            strSQL.append(" ,T4.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TC.[DESCRIPTION] AS [CATNAME] ");
            strSQL.append(" ,T6.[CODE] AS [BILLCODEGROUP],T6.[DESCRIPTION] AS [BILLCODEGROUPNAME] ");
            strSQL.append(" ,TH.[TXTP],TH.[DOCNO] ");
            strSQL.append(strSQL_FROM);
            strSQL.append(strSQL_WHERE);
            strSQL.append(strSQL_ORDER);





            String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            Cursor cursor_COUNT_TOTAL;
            if (PAGE_SIZE>0)
            {
                //===GET TOTAL RECORDS IN SEARCH
                cursor_COUNT_TOTAL = database.rawQuery(COUNT_SQL + strSQL_FROM + strSQL_WHERE, null);
                try
                {
                    cursor_COUNT_TOTAL.moveToFirst();
                    if (!cursor_COUNT_TOTAL.isAfterLast())
                    {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOTAL, "TOT");
                    }
                }
                finally
                {
                    cursor_COUNT_TOTAL.close();
                }
                //ceil==> ensues the result is rounded up to the next whole number
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS) / PAGE_SIZE);
                PAGE_POS = (this.PAGE_NUM-1)*PAGE_SIZE;
                //RE-SET
                if (PAGE_POS<0)
                {
                    this.PAGE_NUM= 1;
                    PAGE_POS = 0;
                }
            }

            if (PAGE_SIZE>0)
            {
                strSQL.append(" LIMIT ");
                Checks.appendOffset(this.PAGE_NUM,1,PAGE_SIZE,strSQL);
                strSQL.append(",");
                strSQL.append(PAGE_SIZE);
            }


            cursor_COUNT_TOTAL= database.rawQuery(strSQL.toString(),null);
            try
            {
                cursor_COUNT_TOTAL.moveToFirst();

                while(!cursor_COUNT_TOTAL.isAfterLast())
                {
                    SVMTimeSheet returnModel = cursorToSVMTimeSheet(cursor_COUNT_TOTAL);
                    returnList.add(returnModel);
                    cursor_COUNT_TOTAL.moveToNext();
                }
            }
            finally
            {
                cursor_COUNT_TOTAL.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
            return returnList;
        }
        return returnList;
    }




    /**
     * Lists trip rates for a company and branch; an empty CO or BRANCH drops that filter. Paging
     * works as in searchSVMTimeSheets.
     */
    public List<SVMTripRate> searchSVMTripRate(String CO,String BRANCH,int PAGE_NUM,int PAGE_SIZE)
    {
        List<SVMTripRate> returnList=new ArrayList<SVMTripRate>();
        try
        {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }
            TOTAL_PAGES=0;
            this.PAGE_NUM=PAGE_NUM;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder strSQL_FROM=new StringBuilder();
            StringBuilder strSQL_WHERE=new StringBuilder();
            StringBuilder strSQL_ORDER=new StringBuilder();
            strSQL_FROM.append(" FROM SVMTripRate T0  ");

            strSQL_WHERE
                    .append(" WHERE 1=1 ");
            if (!CO.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.CO =");
                strSQL_WHERE.append(Utils.QuotedStr(CO));
            }

            if (!BRANCH.isEmpty())
            {
                strSQL_WHERE.append(" AND T0.BRANCH =");
                strSQL_WHERE.append(Utils.QuotedStr(BRANCH));
            }



            // RECID as the last sort key makes the row order repeatable across page requests, as
            // long as RECID is distinct per row.
            strSQL_ORDER.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.RECID ASC ");


            StringBuilder strSQL = new StringBuilder();
            strSQL.append(" SELECT T0.* ");
            strSQL.append(strSQL_FROM);
            strSQL.append(strSQL_WHERE);
            strSQL.append(strSQL_ORDER);





            String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            Cursor cursor_COUNT_TOTAL;
            if (PAGE_SIZE>0)
            {
                //===GET TOTAL RECORDS IN SEARCH
                cursor_COUNT_TOTAL = database.rawQuery(COUNT_SQL + strSQL_FROM + strSQL_WHERE, null);
                try
                {
                    cursor_COUNT_TOTAL.moveToFirst();
                    if (!cursor_COUNT_TOTAL.isAfterLast())
                    {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOTAL, "TOT");
                    }
                }
                finally
                {
                    cursor_COUNT_TOTAL.close();
                }
                //ceil==> ensues the result is rounded up to the next whole number
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS) / PAGE_SIZE);
                PAGE_POS = (this.PAGE_NUM-1)*PAGE_SIZE;
                //RE-SET
                if (PAGE_POS<0)
                {
                    this.PAGE_NUM= 1;
                    PAGE_POS = 0;
                }
            }

            if (PAGE_SIZE>0)
            {
                strSQL.append(" LIMIT ");
                Checks.appendOffset(this.PAGE_NUM,1,PAGE_SIZE,strSQL);
                strSQL.append(",");
                strSQL.append(PAGE_SIZE);
            }


            cursor_COUNT_TOTAL= database.rawQuery(strSQL.toString(),null);
            try
            {
                cursor_COUNT_TOTAL.moveToFirst();

                while(!cursor_COUNT_TOTAL.isAfterLast())
                {
                    SVMTripRate returnModel = cursorToSVMTripRate(cursor_COUNT_TOTAL);
                    returnList.add(returnModel);
                    cursor_COUNT_TOTAL.moveToNext();
                }
            }
            finally
            {
                cursor_COUNT_TOTAL.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
            return returnList;
        }
        return returnList;
    }



    /**
     * Lists diary entries visible to GENESIS.CURRENT_USERCODE within an inclusive due-date range.
     * Unlike the other searches, CO, BRANCH, DUESTART and DUEEND are always applied, so empty
     * strings match only empty stored values.
     */
    public List<SYSDIARY> searchSYSDIARY(String CO,String BRANCH,String DUESTART,String DUEEND,String TITLE,int PAGE_NUM,int PAGE_SIZE)
    {
        List<SYSDIARY> returnList=new ArrayList<SYSDIARY>();
        try
        {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }
            TOTAL_PAGES=0;
            this.PAGE_NUM=PAGE_NUM;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder strSQL_FROM=new StringBuilder();
            StringBuilder strSQL_WHERE=new StringBuilder();
            StringBuilder strSQL_ORDER=new StringBuilder();
            strSQL_FROM.append(" FROM SYSDIARY T0  ");

            // A row is visible when it is not private, is private and assigned to the current
            // user, or was created by that user. With a NULL PRIVATE neither PRIVATE test is true,
            // so such rows show only to their CREATEUSER.
            strSQL_WHERE
                    .append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO))
                    .append(" AND  T0.BRANCH=").append(Utils.QuotedStr(BRANCH))
                    .append(" AND  (T0.PRIVATE<>'Y' OR (T0.PRIVATE='Y' AND T0.[USERCODE]=").append(Utils.QuotedStr(GENESIS.CURRENT_USERCODE)).append(") OR T0.[CREATEUSER]=").append(Utils.QuotedStr(GENESIS.CURRENT_USERCODE)).append(")");


            // Both bounds are inclusive and compared as stored values, so they must be in the same
            // form as DUEDATE.
            strSQL_WHERE.append(" AND  T0.DUEDATE>=").append(Utils.QuotedStr(DUESTART));
            strSQL_WHERE.append(" AND  T0.DUEDATE<=").append(Utils.QuotedStr(DUEEND));


            // Called even when TITLE is empty, unlike the keyword filters in the timesheet
            // searches.
            strSQL_WHERE.append(Utils.buildFuzzyKeywordBlock(TITLE,"T0.TITLE"));


            // Entries due on the same date are ordered by newest ENTRYDATE, then newest
            // COMPLETEDATE.
            strSQL_ORDER.append(" ORDER BY T0.DUEDATE DESC ,T0.ENTRYDATE DESC ,T0.COMPLETEDATE DESC ");


            StringBuilder strSQL = new StringBuilder();
            strSQL.append(" SELECT T0.* ");
            strSQL.append(strSQL_FROM);
            strSQL.append(strSQL_WHERE);
            strSQL.append(strSQL_ORDER);





            String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            Cursor cursor_COUNT_TOTAL;
            if (PAGE_SIZE>0)
            {
                //===GET TOTAL RECORDS IN SEARCH
                cursor_COUNT_TOTAL = database.rawQuery(COUNT_SQL + strSQL_FROM + strSQL_WHERE, null);
                try
                {
                    cursor_COUNT_TOTAL.moveToFirst();
                    if (!cursor_COUNT_TOTAL.isAfterLast())
                    {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOTAL, "TOT");
                    }
                }
                finally
                {
                    cursor_COUNT_TOTAL.close();
                }
                //ceil==> ensues the result is rounded up to the next whole number
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS) / PAGE_SIZE);
                PAGE_POS = (this.PAGE_NUM-1)*PAGE_SIZE;
                //RE-SET
                if (PAGE_POS<0)
                {
                    this.PAGE_NUM= 1;
                    PAGE_POS = 0;
                }
            }

            if (PAGE_SIZE>0)
            {
                strSQL.append(" LIMIT ");
                Checks.appendOffset(this.PAGE_NUM,1,PAGE_SIZE,strSQL);
                strSQL.append(",");
                strSQL.append(PAGE_SIZE);
            }


            cursor_COUNT_TOTAL= database.rawQuery(strSQL.toString(),null);
            try
            {
                cursor_COUNT_TOTAL.moveToFirst();

                while(!cursor_COUNT_TOTAL.isAfterLast())
                {
                    SYSDIARY returnModel = cursorToSYSDIARY(cursor_COUNT_TOTAL);
                    returnList.add(returnModel);
                    cursor_COUNT_TOTAL.moveToNext();
                }
            }
            finally
            {
                cursor_COUNT_TOTAL.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
            return returnList;
        }
        return returnList;
    }




}
