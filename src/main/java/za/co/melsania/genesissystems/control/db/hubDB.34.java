package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.AnchorNames;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysSalesRep;

/**
 * Read side of the local SQLite store. Every lookup reopens the handle first if needed, and on
 * failure returns what it has so far (null or the rows already read) instead of throwing.
 */
public class hubDB {

    private SQLiteDatabase database;

    /**
     * Paging state is public and shared by every caller of this instance. The single-record and
     * count lookups reset it to zero records, page 1, position 0.
     */
    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;

    public SVMTimeSheet getSVMTimeSheet(String co, String branch, String techCode, String account, String dateLogged, String timeLogged) {
        SVMTimeSheet o = null;

        try {

            // Calls open() when the handle is null, closed, or locked by the current thread;
            // otherwise the existing handle is reused.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0;
            PAGE_NUM=1;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            String strSQLWHERE = "";
            String strSQL = "";


            // TECHCODE and ACCOUNT compare case-insensitively; CO, BRANCH, DATELOGGED and
            // TIMELOGGED compare as given. Values are inlined through Utils.QuotedStr, not bound
            // as arguments.
            strSQLWHERE = " WHERE  " +
                    " T0.CO =" + Utils.QuotedStr(co) +
                    " AND T0.BRANCH =" + Utils.QuotedStr(branch) +
                    " AND UPPER(T0.TECHCODE) =UPPER(" + Utils.QuotedStr(techCode) + ") " +
                    " AND UPPER(T0.ACCOUNT) =UPPER(" + Utils.QuotedStr(account) + ") " +
                    " AND T0.DATELOGGED =" + Utils.QuotedStr(dateLogged) +
                    " AND T0.TIMELOGGED =" + Utils.QuotedStr(timeLogged)
                    ;

            // All joins are LEFT, so the time sheet row is still returned when a lookup row is
            // absent, with those columns null. T6 hangs off T4.USERFLD2, so the bill code group is
            // only filled when the bill code itself matched.
            strSQL = " SELECT T0.* " +
                    " ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]," +
                    "TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] " +
                    " ,T6.[CODE] AS [BILLCODEGROUP],T6.[DESCRIPTION] AS [BILLCODEGROUPNAME],T4.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TC.[DESCRIPTION] AS [CATNAME]" +
                    " ,TH.[TXTP],TH.[DOCNO] " +
                    " FROM SVMTimeSheet T0  " +
                    " LEFT JOIN SVMJobHeader TH On TH.[CO]=T0.[CO] AND TH.[BRANCH]=T0.[BRANCH] AND TH.[JOBNO]=T0.[JOBNO]  " +
                    " LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  " +
                    " LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  " +
                    " LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[BILLCODE] AND T4.[CODETYPE]='SVMBIL' " +
                    " LEFT JOIN [SysCodeMaster] T6 ON T6.[CO]=T0.[CO] AND T6.[CODETYPE]='SVMBLG' AND T6.[CODE]=T4.[USERFLD2] " +//BILLCODEGROUP
                    " LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' " +
                    " LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB]" +
                    " LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] " +
                    " LEFT JOIN SVMTimeSheetCats TC On TC.[CO]=T0.[CO] AND TC.[CATCODE]=T0.[CATEGORY] AND TC.[BUSLINECODE]=T0.[LOB] "

                    + strSQLWHERE + " ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.JOBNO DESC,T0.DATELOGGED DESC,T0.TIMELOGGED ASC "
                    ;

            Cursor cursor = database.rawQuery(strSQL, null);

            try {
                cursor.moveToFirst();
                // Each row overwrites o, so the last row in ORDER BY order wins. CO, BRANCH,
                // DATELOGGED and TIMELOGGED are fixed by the WHERE, and JOBNO sorts descending. So
                // with matches on jobs 7 and 12, the job 7 row is returned.
                while (!cursor.isAfterLast()) {
                    o = cursorToSVMTimeSheet(cursor);
                    cursor.moveToNext();
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            // Any failure leaves o as null, or as the last row read before the failure.
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }


    /**
     * Counts time sheet rows for one job. Returns 0 both when none exist and when the query fails.
     */
    public int getSVMTimeSheetTotals(String co, String branch, long jobNo) {
        int iRet = 0;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0;
            PAGE_NUM=1;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            String strSQLWHERE = "";
            String strSQL = "";


            strSQL = " SELECT COUNT(T0.RECID) AS 'TOT' " +
                    "  FROM SVMTimeSheet T0  "

                    ;

            strSQLWHERE = " WHERE  " +
                    " T0.CO =" + Utils.QuotedStr(co) +
                    " AND T0.BRANCH =" + Utils.QuotedStr(branch) +
                    " AND T0.JOBNO =" + Utils.QuotedStr(jobNo)
                    ;

            strSQL = strSQL.concat(strSQLWHERE);

            Cursor cursor = database.rawQuery(strSQL, null);

            try {
                cursor.moveToFirst();

                if (!cursor.isAfterLast()) {
                    iRet = Utils.getCursorINT(cursor, "TOT");
                }


            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return iRet;

    }


    public SVMTripRate getSVMTripRate(String co, String branch, double dKM) {
        SVMTripRate o = null;

        // The counter is incremented before each attempt and a retry happens while it is at most
        // the limit. With a limit of 3, attempts 1 to 3 may fail and retry, and the 4th failure
        // ends the loop. That is at most 4 attempts, with no pause between them.
        int iTryLimit = 3;
        int iCounter = 0;
        boolean bRetry = false;

        // Retries the lookup while SQLite keeps failing, up to the try limit.
        do {
            iCounter++;

            try {


                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                // CO and BRANCH match case-insensitively. BETWEEN includes both ends, so a
                // distance equal to a shared band boundary matches two rows.
                Cursor cursor = database.query("SVMTripRate", null, "UPPER(CO)=UPPER(?) AND UPPER(BRANCH)=UPPER(?) AND (? BETWEEN FROMKM AND TOKM)",
                        new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(dKM)}, null, null, null);
                try {
                    cursor.moveToFirst();
                    // Only the first row is used. There is no ORDER BY, so which of several
                    // matching bands wins is not fixed.
                    if (!cursor.isAfterLast()) {
                        o = cursorToSVMTripRate(cursor);
                        cursor.moveToNext();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Cleared on success so a retry flag from an earlier failed attempt does not loop
                // again.
                bRetry = false;

            } catch (Exception ex) {

                if (iCounter <= iTryLimit) {
                    AnchorNames.logRetry(iCounter, "TRY:", "SQL LITE");
                    bRetry = true;
                } else {
                    // After the last allowed attempt the error is logged and o is returned as it
                    // stands, normally null.
                    bRetry = false;
                    Checks.logError(ex, "SQL LITE ER");
                }
            }

        } while (bRetry);

        return o;

    }

    /**
     * Unfiltered: every card payment method row is returned. On failure the list holds whatever
     * rows were read before it.
     */
    public List<SYSCRDPAYMTHD> getSYSCRDPAYMTHDs() {
        List<SYSCRDPAYMTHD> lst = new ArrayList<SYSCRDPAYMTHD>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("SYSCRDPAYMTHD", null, null, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SYSCRDPAYMTHD o = cursorToSYSCRDPAYMTHD(cursor);
                    lst.add(o);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return lst;

    }

    public SYSDIARY getSYSDIARY(String CO, String BRANCH, String USERCODE, String ACCOUNT, String TITLE, String ENTRYDATE, String DUEDATE) {
        SYSDIARY o = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String strFields = "";


            // All seven keys must match exactly. A null argument becomes the text "null" through
            // String.valueOf.
            strFields = "CO=? AND BRANCH=? AND USERCODE=? AND  ACCOUNT=? AND  TITLE=? AND  ENTRYDATE=? AND  DUEDATE=?";
            String[] strArgs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(USERCODE), String.valueOf(ACCOUNT),
                    String.valueOf(TITLE), String.valueOf(ENTRYDATE), String.valueOf(DUEDATE)};

            Cursor cursor = database.query("SYSDIARY", null, strFields, strArgs, null, null, null);
            try {
                cursor.moveToFirst();
                // Only the first matching diary entry is returned.
                if (!cursor.isAfterLast()) {
                    o = cursorToSYSDIARY(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }

    public SysSalesRep getSalesRep(String CO, String BRANCH, String CODE) {
        SysSalesRep o = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            // Unlike the bound-argument lookups, the keys here are inlined through
            // Utils.QuotedStr.
            String strWhere = "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND CODE=" + Utils.QuotedStr(CODE) + " " ;

            Cursor cursor = database.query("SysSalesRep", null, strWhere, null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    o = cursorToSalesRep(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }

    public List<SysSalesRep> getSalesReps(String CO, String BRANCH) {
        List<SysSalesRep> lst = new ArrayList<SysSalesRep>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String strWhere = "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " ";

            Cursor cursor = database.query("SysSalesRep", null, strWhere, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysSalesRep o = cursorToSalesRep(cursor);
                    lst.add(o);
                    cursor.moveToNext();
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return lst;

    }


    /**
     * Same retry rule as getSVMTripRate: up to 4 attempts, USERCODE matched case-insensitively.
     */
    public SupportUser getSupportUser(String USERCODE) {
        SupportUser o = null;

        int iTryLimit = 3;
        int iCounter = 0;
        boolean bRetry = false;

        // Retries the lookup while SQLite keeps failing, up to the try limit.
        do {
            iCounter++;

            try {

                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                String strWhere = "UPPER(USERCODE)=UPPER(?)  ";

                Cursor cursor = database.query("SupportUser", null, strWhere, new String[]{String.valueOf(USERCODE)}, null, null, null);
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        o = cursorToSupportUser(cursor);
                        cursor.moveToNext();
                    }

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                bRetry = false;

            } catch (Exception ex) {
                if (iCounter <= iTryLimit) {
                    bRetry = true;
                    AnchorNames.logRetry(iCounter, "[getSupportUser]::TRY:", "SQL LITE");
                } else {
                    bRetry = false;
                    Checks.logErrorWithDetail("[getSupportUser]::","SQL LITE ER", ex);
                }
                // Runs on every failed attempt, including those that will be retried, so one
                // lookup can log up to 4 errors here.
                Log.e("SQLDB", ex.getMessage());
            }

        } while (bRetry);

        return o;

    }


    /**
     * Returns every trigger row for the company, ordered by RECID ascending, so callers receive
     * them in that order.
     */
    public List<SvrTrig> getSvrTrigToBeUploaded(String co) {
        List<SvrTrig> lst = new ArrayList<SvrTrig>();

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String strSQL ="";

            strSQL = " SELECT T0.* " +
                    " FROM SvrTrig T0  " +
                    " WHERE T0.CO= " + Utils.QuotedStr(co)
                    + " ORDER BY T0.RECID ASC ";

            Cursor cursor = database.rawQuery(strSQL, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SvrTrig o = cursorToSvrTrig(cursor);
                    lst.add(o);
                    cursor.moveToNext();
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return lst;

    }


    public List<SysAudit> getSysAuditsToBeUploaded(String CO, String BRANCH, String Mod, String Form,String AccCode,String StockCode,String LinkCode) {
        List<SysAudit> lst = new ArrayList<SysAudit>();

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String strSQL = "";

            String strSQLWHERE = "";


            // Pending means UPLOADED is anything but 'Y', or NULL. The IS NULL test is needed
            // because NULL<>'Y' is not true in SQL, so rows never flagged would otherwise be
            // skipped.
            strSQLWHERE = " WHERE  " +
                    "T0.CO=" + Utils.QuotedStr(CO) +
                    " AND  T0.BRANCH=" + Utils.QuotedStr(BRANCH) +
                    " AND  (T0.UPLOADED<>" + Utils.QuotedStr("Y") + " OR T0.[UPLOADED] IS NULL )";
            // An empty filter string drops that condition. A null one throws inside the try, which
            // logs and returns an empty list.
            if (!Mod.isEmpty()) {
                strSQLWHERE = strSQLWHERE + " AND T0.ModCode=" + Utils.QuotedStr(Mod);
            }
            if (!Form.isEmpty()) {
                strSQLWHERE = strSQLWHERE + " AND T0.FormCode=" + Utils.QuotedStr(Form);
            }
            if (!AccCode.isEmpty()) {
                strSQLWHERE = strSQLWHERE + " AND T0.Account=" + Utils.QuotedStr(AccCode);
            }
            if (!StockCode.isEmpty()) {
                strSQLWHERE = strSQLWHERE + " AND T0.StockCode=" + Utils.QuotedStr(StockCode);
            }

            strSQL = " SELECT T0.* " +
                    " FROM SysAudit T0  ";
            // Appended after the SELECT text is built but before the two are joined, so it still
            // lands in the WHERE clause.
            if (!LinkCode.isEmpty()) {
                strSQLWHERE=strSQLWHERE+" AND T0.LinkCode="+Utils.QuotedStr(LinkCode);
            }

            strSQL = strSQL + strSQLWHERE

                    + " ORDER BY T0.RECID DESC  LIMIT 500"

                    ;

            Cursor cursor = database.rawQuery(strSQL, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysAudit o = cursorToSysAudit(cursor);
                    lst.add(o);
                    cursor.moveToNext();
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return lst;

    }


    public SYSBRSHARE getSysBrShare(String CO, String BRANCH) {
        SYSBRSHARE o = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Both keys are bound as arguments and compared as given. Only the first match is
            // used.
            String strWhere = " CO= ?  AND BRANCH= ? ";

            Cursor cursor = database.query("SysBrShare", null, strWhere, new String[]{String.valueOf(CO), String.valueOf(BRANCH)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    o = cursorToSysBrShare(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }

    public SysBranch getSysBranch(String CO, String BRANCH) {
        SysBranch o = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String strWhere = " CO= ?  AND BRANCH= ? ";

            Cursor cursor = database.query("SysBranch", null, strWhere, new String[]{String.valueOf(CO), String.valueOf(BRANCH)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    o = cursorToSysBranch(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }

    public List<SysBranch> getSysBranches(String CO) {
        List<SysBranch> lst = new ArrayList<SysBranch>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String strWhere = "CO=" + Utils.QuotedStr(CO) + " ";

            // Returns every branch row for the company, in whatever order SQLite yields without an
            // ORDER BY.
            Cursor cursor = database.query("SysBranch", null, strWhere, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysBranch o = cursorToSysBranch(cursor);
                    lst.add(o);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return lst;

    }

    public SysCardDevice getSysCardDevice(String CO, String BRANCH, String DEVICEID,String DEFAULTMACID) {
        SysCardDevice o = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            // A device is matched on all four keys together. The table queried is SysCardDevices,
            // not SysCardDevice.
            String strWhere = "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND DEVICEID=" + Utils.QuotedStr(DEVICEID) +  " AND DEFAULTMACID=" + Utils.QuotedStr(DEFAULTMACID) +  "  ";

            Cursor cursor = database.query("SysCardDevices", null, strWhere, null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    o = cursorToSysCardDevice(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return o;

    }




}
