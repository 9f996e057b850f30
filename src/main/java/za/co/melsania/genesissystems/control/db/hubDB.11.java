package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import java.util.Date;
import java.util.List;

import unnamed.Checks;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.APILogs;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;

public class hubDB {


    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    private SQLiteDatabase database;
    /**
     * Returns the highest LINENO for the company, branch and account. It returns 0 when there are
     * no rows or the query fails.
     */
    public int LAST_AdsDisplay_Line(String ParamCO, String ParamBRANCH, String ParamACCOUNT)
    {
        int returnVal = 0;
        try {
            // Every query method reopens the shared handle first when it is null, closed, or
            // locked by the calling thread.
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {
                open();
            }


            String theQuery = " SELECT T0.LINENO AS 'TOT' " +
                    "  FROM AdsDisplay T0 " +
                    "  WHERE  T0.CO="+Utils.QuotedStr(ParamCO)+" AND T0.BRANCH="+Utils.QuotedStr(ParamBRANCH)+" AND T0.ACCOUNT="+Utils.QuotedStr(ParamACCOUNT)+" ORDER BY T0.LINENO DESC LIMIT 1 ";
            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records , "TOT");
                }
            } finally {
                work_records.close();
            }
        } catch (Exception ex) {
            Checks.w("[STKQuickScan]::", "SQL LITE ER", ex);
        }

        return returnVal;
    }

    /**
     * Returns the highest TILLNO for the company and branch. It returns 0 when there are no rows
     * or the query fails. TOT is read as a string and converted, and ORDER BY compares the values
     * as they are stored.
     */
    public int LAST_POSTillMaster_TILLNO(String ParamCO, String ParamBRANCH)
    {
        int returnVal = 0;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {
                open();
            }


            String theQuery = " SELECT T0.TILLNO AS 'TOT' " +
                    "  FROM POSTillMaster T0 " +
                    "  WHERE  T0.CO="+Utils.QuotedStr(ParamCO)+" AND T0.BRANCH="+Utils.QuotedStr(ParamBRANCH)+" ORDER BY T0.TILLNO DESC LIMIT 1 ";
            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.String2Int(Utils.getCursorString(work_records , "TOT"));
                }
            } finally {
                work_records.close();
            }
        } catch (Exception ex) {
            Checks.w("[LAST_POSTillMaster_TILLNO]::", "SQL LITE ER", ex);
        }

        return returnVal;
    }



    /**
     * Resets all four paging counters to 0.
     */
    public void RestPagination() {

        TOTAL_RECORDS = 0;
        TOTAL_PAGES = 0;
        PAGE_NUM = 0;
        PAGE_POS = 0;

    }
    /**
     * Attaches the database file named DBADD, resolved through the context's database directory,
     * as second_db so RepQry can join across both files. Returns null on any failure; otherwise
     * the caller owns the cursor.
     */
    public Cursor RunCrossReport(Context CONTEXT, String DBADD, String RepQry)
    {

        Cursor returnVal = null;
        boolean attached = false;

        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) {open();}


            Object[] params = { CONTEXT.getDatabasePath(DBADD).getAbsolutePath() };

            try
            {
                database.execSQL("ATTACH DATABASE ? AS second_db", params);
            }
            catch (Exception attach_err)
            {
                // a database that is already attached is reused
                String exMsg = attach_err.getMessage();
                if(exMsg == null || !exMsg.contains("already in use"))
                {
                    throw attach_err;
                }
            }
            attached = true;


            final Cursor TheresultCursor = database.rawQuery(RepQry, null);
            // detaches second_db once the caller closes the cursor
            returnVal = new CursorWrapper(TheresultCursor) {
                private boolean detached = false;

                private void detachSecondDb()
                {
                    if (!detached)
                    {
                        detached = true;
                        try
                        {
                            if (database != null && database.isOpen())
                            {
                                database.execSQL("DETACH DATABASE second_db");
                            }
                        }
                        catch (Exception e)
                        {
                            Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void close()
                {
                    try
                    {
                        super.close();
                    }
                    finally
                    {
                        detachSecondDb();
                    }
                }
            };


        } catch (Exception ex) {
            if (attached)
            {
                try
                {
                    if (database != null && database.isOpen())
                    {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                }
                catch (Exception detachEx)
                {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + detachEx.getMessage(), detachEx);
                }
            }
            Log.e("CrossDB", "Error: " + ex.getMessage(), ex);
            return null;
        }

        return returnVal;
    }
    /**
     * Unlike the other queries, this one has no try block, so SQL errors reach the caller. The
     * caller must close the cursor.
     */
    public Cursor RunReport(String RepQry)
    {

        final Cursor TheresultCursor = getDb().rawQuery(RepQry, null);

        return TheresultCursor;
    }

    /**
     * Sums pickups for one company and branch. An empty ParamTillNo includes every till, and
     * ParamCASHUPNO of 0 or less includes every cash-up. A null ParamTillNo or ParamField throws
     * inside the try, so the method returns 0.
     */
    public double Sum_POSTillPickup(String ParamCO, String ParamBRANCH, String ParamTillNo, long ParamCASHUPNO, String ParamField)
    {
        // The total is held in an int, so the returned double is always a whole number.
        int returnVal = 0;

        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}

            String WHERE=" WHERE  T0.CO="+ Utils.QuotedStr(ParamCO)+" AND T0.BRANCH="+Utils.QuotedStr(ParamBRANCH)+"  ";

            if (!ParamTillNo.isEmpty()) {WHERE+= " AND T0.TILLNO="+ Utils.QuotedStr(ParamTillNo)+"  ";
            }

            if (ParamCASHUPNO>0) {WHERE+=" AND T0.CASHUPNO="+Utils.QuotedStr(ParamCASHUPNO)+"  ";}



            //CASH,CHEQUES,CREDITCARDS,VOUCHERS,TRANSFERS,TENDERAMOUNT1,TENDERAMOUNT2,TENDERAMOUNT3,TENDERAMOUNT4,Wallets
            String SELECT = " SELECT    SUM(T0.[CASH]+T0.[CHEQUES]+T0.[CREDITCARDS]+T0.[VOUCHERS]+T0.[TRANSFERS]+T0.[Wallets]+T0.[TENDERAMOUNT1]+T0.[TENDERAMOUNT2]+T0.[TENDERAMOUNT3]+T0.[TENDERAMOUNT4]) AS 'TOT'";
            switch (ParamField) {
                case "CASH":
                    SELECT = " SELECT    SUM(T0.[CASH]) AS 'TOT'";
                    break;
                case "CHEQUES":
                    SELECT = " SELECT    SUM(T0.[CHEQUES]) AS 'TOT'";
                    break;
                case "CREDITCARDS":
                    SELECT = " SELECT    SUM(T0.[CREDITCARDS]) AS 'TOT'";
                    break;
                // The key is upper case but the column is Wallets.
                case "WALLETS":
                    SELECT = " SELECT    SUM(T0.[Wallets]) AS 'TOT'";
                    break;
                case "TRANSFERS":
                    SELECT = " SELECT    SUM(T0.[TRANSFERS]) AS 'TOT'";
                    break;
                case "VOUCHERS":
                    SELECT = " SELECT    SUM(T0.[VOUCHERS]) AS 'TOT'";
                    break;
                case "TENDERAMOUNT1":
                    SELECT = " SELECT    SUM(T0.[TENDERAMOUNT1]) AS 'TOT'";
                    break;
                case "TENDERAMOUNT2":
                    SELECT = " SELECT    SUM(T0.[TENDERAMOUNT2]) AS 'TOT'";
                    break;
                case "TENDERAMOUNT3":
                    SELECT = " SELECT    SUM(T0.[TENDERAMOUNT3]) AS 'TOT'";
                    break;
                case "TENDERAMOUNT4":
                    SELECT = " SELECT    SUM(T0.[TENDERAMOUNT4]) AS 'TOT'";
                    break;
            }
            String theQuery = SELECT +
                    " FROM POSTillPickups T0 " +
                    " "+ WHERE;


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records, "TOT");
                }
            } finally {
                work_records.close();
            }

        } catch (Exception ex) {
            Checks.w("[Total_POSPayouts_Today_Value]::", "SQL LITE ER", ex);
        }

        return returnVal;
    }
    /**
     * ParamCO and ParamBRANCH do not appear in the query, so the count covers every company and
     * branch.
     */
    public int Total_NewsArticles(String ParamCO, String ParamBRANCH, String[] ParamTYPE, String[] ParamCODE, String[] ParamCATEGORY)
    {
        int returnVal = 0;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {
                open();
            }


            StringBuilder CATEGORYList = new StringBuilder();
            // Each value goes through Utils.QuotedStr and is joined with commas for an IN list. An
            // empty array adds no filter for that column, and an empty array for all three counts
            // every article.
            for (String STAT : ParamCATEGORY) {
                // StringBuilder.isEmpty() is only available from API 35. Older devices test
                // toString() instead, which gives the same result.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!CATEGORYList.isEmpty()) {CATEGORYList.append(",");}
                } else {if (!CATEGORYList.toString().isEmpty()) {CATEGORYList.append(",");}}

                CATEGORYList.append(Utils.QuotedStr(STAT));
            }

            StringBuilder TYPEList = new StringBuilder();
            for (String STAT : ParamTYPE) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!TYPEList.isEmpty()) {TYPEList.append(",");}
                } else {if (!TYPEList.toString().isEmpty()) {TYPEList.append(",");}}

                TYPEList.append(Utils.QuotedStr(STAT));
            }
            StringBuilder CODEList = new StringBuilder();
            for (String STAT : ParamCODE) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!CODEList.isEmpty()) {CODEList.append(",");}
                } else {if (!CODEList.toString().isEmpty()) {CODEList.append(",");}}

                CODEList.append(Utils.QuotedStr(STAT));
            }
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE 1=1 ");

            if (!CODEList.toString().isEmpty())
            {
                WHERE.append(" AND T0.CODE IN (").append(CODEList).append(") ");
            }

            if (!TYPEList.toString().isEmpty())
            {
                WHERE.append(" AND T0.TYPE IN (").append(TYPEList).append(") ");
            }
            if (!CATEGORYList.toString().isEmpty()) {

                WHERE.append(" AND T0.CATEGORY IN (").append(CATEGORYList).append(") ");


            }

            String theQuery = " SELECT COUNT(1) AS 'TOT' " +
                    "  FROM NewsArticles T0  " + WHERE;


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records , "TOT");
                }
            } finally {
                work_records.close();
            }
        } catch (Exception ex) {
            Checks.w("[Total_NewsArticles]::", "SQL LITE ER", ex);
        }

        return returnVal;
    }
    public int Total_POSTillMasters(int ParamROWS,  String ParamCO, String ParamBRANCH
            ,String[] ParamSTATUS
    )
    {
        int returnVal = 0;

        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}

            StringBuilder STATUSList = new StringBuilder();
            for (String STAT : ParamSTATUS) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!STATUSList.isEmpty()) {STATUSList.append(",");}
                } else {if (!STATUSList.toString().isEmpty()) {STATUSList.append(",");}}

                STATUSList.append(Utils.QuotedStr(STAT));
            }
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE  T0.CO=").append(Utils.QuotedStr(ParamCO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(ParamBRANCH)).append("  ");

            if (!STATUSList.toString().isEmpty()) {
                WHERE.append(" AND T0.STATUS IN (").append(STATUSList).append(") ");
            }

            String theQuery = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM POSTillMaster T0  " + WHERE ;

            // COUNT always returns exactly one row, so a LIMIT of 1 or more does not change the
            // count.
            if  (ParamROWS>0) {  theQuery+= " LIMIT "+ParamROWS; }


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records , "TOT");
                }
            } finally {
                work_records.close();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("hubDB", "Total_POSTillMasters failed",ex);
        }

        return returnVal;
    }

    public int Total_SupportUser()
    {
        int returnVal = 0;


        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}


            String theQuery = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM SupportUser T0   ";


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) { returnVal = Utils.getCursorINT(work_records , "TOT"); }
            } finally { work_records.close(); }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("hubDB", "Total_SysUsersAll failed",ex);
        }

        return returnVal;
    }
    public int Total_SysBranches( String ParamCO)
    {
        int returnVal = 0;


        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}


            String theQuery = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM SysBranch T0 " +
                    "  WHERE  T0.CO="+ Utils.QuotedStr(ParamCO)+"   ";


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) { returnVal = Utils.getCursorINT(work_records , "TOT"); }
            } finally { work_records.close(); }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("hubDB", "Total_SysBranches failed",ex);
        }

        return returnVal;
    }
    /**
     * Counts users whose default company and branch match. An empty ParamSTATUS accepts every
     * status.
     */
    public int Total_SysUsers(String ParamCO, String ParamBRANCH,String[] ParamSTATUS)
    {
        int returnVal = 0;

        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}

            StringBuilder STATUSList = new StringBuilder();
            for (String STAT : ParamSTATUS) {

                if (Build.VERSION.SDK_INT >= 35) {
                    if (!STATUSList.isEmpty()) {STATUSList.append(",");}
                } else {if (!STATUSList.toString().isEmpty()) {STATUSList.append(",");}}

                STATUSList.append(Utils.QuotedStr(STAT));
            }
            StringBuilder WHERE = new StringBuilder();
            // Rows are limited to the current profile's ServerCode. A null GENESIS.CurrentProfile
            // throws inside the try, so the method returns 0.
            WHERE.append(" WHERE  T0.CUSTOMER_NUM='");
            WHERE.append(GENESIS.CurrentProfile.ServerCode);
            WHERE.append("' AND T0.DEFCO=").append(Utils.QuotedStr(ParamCO)).append(" AND T0.DEFBRANCH=").append(Utils.QuotedStr(ParamBRANCH)).append("  ");

            if (!STATUSList.toString().isEmpty()) {
                WHERE.append(" AND T0.STATUS IN (").append(STATUSList).append(") ");
            }

            String theQuery = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM SysUser T0  " + WHERE ;


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records , "TOT");
                }
            } finally {
                work_records.close();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("hubDB", "Total_SysUsers failed",ex);
        }

        return returnVal;
    }
    /**
     * Counts users for the current profile's ServerCode across all companies and branches. An
     * empty ParamSTATUS accepts every status.
     */
    public int Total_SysUsersAll(String[] ParamSTATUS)
    {
        int returnVal = 0;

        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}

            StringBuilder STATUSList = new StringBuilder();
            for (String STAT : ParamSTATUS) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!STATUSList.isEmpty()) {STATUSList.append(",");}
                } else {if (!STATUSList.toString().isEmpty()) {STATUSList.append(",");}}

                STATUSList.append(Utils.QuotedStr(STAT));
            }
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE  T0.CUSTOMER_NUM='");
            WHERE.append(GENESIS.CurrentProfile.ServerCode);
            WHERE.append("' ");

            if (!STATUSList.toString().isEmpty()) {
                WHERE.append(" AND T0.STATUS IN (").append(STATUSList).append(") ");
            }

            String theQuery = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM SysUser T0  " + WHERE ;


            Cursor work_records = database.rawQuery(theQuery, null);
            try {
                work_records.moveToFirst();
                if (!work_records.isAfterLast()) {
                    returnVal = Utils.getCursorINT(work_records , "TOT");
                }
            } finally {
                work_records.close();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("hubDB", "Total_SysUsersAll failed",ex);
        }

        return returnVal;
    }

    /**
     * Starts a transaction on the shared handle. The caller must end it on the same thread. A
     * failure here is only logged, so the caller cannot tell that no transaction was started.
     */
    public void beginBatch() {
        try {
            SQLiteDatabase db = getDb();
            db.beginTransaction();
        } catch (Exception e) {
            Log.e("hubDB", "beginBatch", e);
        }
    }
    /**
     * Returns true only when an APILogs row with the item's RecID exists. A null item, or a query
     * failure, gives false.
     */
    public boolean checkAPILogs(APILogs ParamItem)
    {
        boolean returnVal = false;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()  ) {open();}

            if (ParamItem != null) {
                String[] columns = { "RECID" };
                Cursor cursorWorkRecords = database.query("APILogs", columns, "RECID=? ", new String[]{"" + ParamItem.RecID}, null, null, null);

                try {
                    if (cursorWorkRecords.moveToFirst()) {
                        returnVal=true;

                    }
                }  finally {
                    // this gets called even if there is an exception somewhere above
                    cursorWorkRecords.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return returnVal;
    }
    /**
     * Creates an open supervisor request with status "O" and empty authorisation fields, then
     * writes its audit lines and, if asked, a SUPERREQ trigger. It returns null if the header is
     * not written. On an exception it returns the partly filled object without the audit lines.
     */
    public POSTillSupervisorReq Write_POSTillSupervisorReq(boolean SendAuthTrigger,String CO, String BRANCH, String SLOT, String REQTXTP,
                                                           String TXTP, String DOCNO, String ACC,String TILLNO, String TempTable,
                                                           String ReqType, String ReqNotes,List<POSTillSuperReqAudit> lines)
    {
        POSTillSupervisorReq returnVal = new POSTillSupervisorReq();
        try {

            Date now = new Date();

            int REQNO=0;
            // Empty SLOT and REQTXTP fall back to "HUB" and "SUPREQ". A null for either throws
            // before anything is written.
            if(SLOT.isEmpty()) {SLOT="HUB";}
            if(REQTXTP.isEmpty()) {REQTXTP="SUPREQ";}

            returnVal.CO=CO;
            returnVal.BRANCH=BRANCH;


            // The request number comes from GenerateDocNo for this company, branch, type and slot.
            // A non-numeric result gives whatever String2Int returns for it.
            REQNO=Utils.String2Int(GenerateDocNo(CO,BRANCH,REQTXTP,SLOT,1000,""));
            returnVal.ReqNo=REQNO;
            returnVal.TxTp=TXTP;
            returnVal.DocNo=DOCNO;
            returnVal.Account=ACC;


            returnVal.TillNo=TILLNO;
            returnVal.TempTableName=TempTable;

            returnVal.ReqDate= GENESIS.dateFormat.format(now);
            returnVal.ReqTime=GENESIS.timeFormat.format(now);


            returnVal.ReqUser=GENESIS.CURRENT_USERCODE;
            returnVal.ReqMacID=GENESIS.DEVICE_ID;

            returnVal.ReqType=ReqType;
            returnVal.ReqNotes=ReqNotes;
            returnVal.Status="O";
            returnVal.AuthNotes="";
            returnVal.AuthDate="";
            returnVal.AuthTime="";
            returnVal.AuthUser="";
            returnVal.AuthMacID="";

            if (updatePOSTillSupervisorReq(returnVal)) {

                // Audit lines take the header's keys only after the header is written, so they
                // always carry the request number that was saved. A null list throws here after
                // the header already exists.
                for (POSTillSuperReqAudit l:lines
                ) {

                    l.ReqNo=returnVal.ReqNo;
                    l.CO=returnVal.CO;
                    l.BRANCH=returnVal.BRANCH;
                    l.TxTp=returnVal.TxTp;
                    l.DocNo=returnVal.DocNo;
                    l.Account=returnVal.Account;
                    l.TillNo=returnVal.TillNo;

                }
                createPOSTillSuperReqAudit(lines);

                if(SendAuthTrigger) {
                    createAppTrigger(returnVal.CO, returnVal.BRANCH, "SUPERREQ", "UPDATE", returnVal.TxTp, returnVal.DocNo, "" , "", "" ,"" + returnVal.ReqNo,"");
                }
                return returnVal;
            }
            return null;
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return returnVal;

    }

}
