package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.AnchorNames;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.genChatShop;

// Query methods that read stock, area, display, vehicle, shop, mail, article, number and
// travel job records from the local SQLite database.
public class hubDB {

    private SQLiteDatabase database;
    /**
     * Paging state is shared by the whole instance; each paged query overwrites all four values,
     * so read them right after the call that set them.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    public List<BlueMeterStock> getBlueMeterStocks(String CO, String BRANCH, String TXTP, String DOCNO) {
        List<BlueMeterStock> DATARECS = new ArrayList<>();
        try {
            // Calls open() when there is no database, it is closed, or the current thread holds
            // its lock. Otherwise the existing handle is reused.
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            // Each argument goes through String.valueOf, so a null argument is bound as the text
            // "null" rather than SQL NULL and matches only rows holding that text.
            final Cursor CURSOR = database.query("BlueLabelMeter", null//
                    , " CO= ?  AND BRANCH= ? AND TXTP= ?  AND DOCNO= ? "//
                    , new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TXTP), String.valueOf(DOCNO)}
                    , null, null, " RECID ASC");

            try {
                CURSOR.moveToFirst();
                while (!CURSOR.isAfterLast()) {
                    DATARECS.add(cursorToBlueMeterStock(CURSOR));
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    public List<BlueStock> getBlueStocks(String CO, String BRANCH, String TXTP, String DOCNO) {
        List<BlueStock> DATARECS = new ArrayList<>();
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            final Cursor CURSOR = database.query("BlueLabelStock", null//
                    , " CO= ?  AND BRANCH= ? AND TXTP= ?  AND DOCNO= ? "//
                    , new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TXTP), String.valueOf(DOCNO)}
                    , null, null, " RECID ASC");

            try {
                CURSOR.moveToFirst();
                while (!CURSOR.isAfterLast()) {
                    DATARECS.add(cursorToBlueStock(CURSOR));
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    /**
     * Returns the first matching row, or null when there is none or the query fails.
     */
    public DEBArea getDEBArea(String CO, String AREA) {
        DEBArea DATAREC = null;
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            final Cursor CURSOR = database.query("DEBAREA", null//
                    , "CO=" + Utils.QuotedStr(CO) + " AND AREA=" + Utils.QuotedStr(AREA) + " "//
                    , null, null, null, null);

            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    DATAREC = cursorToDEBArea(CURSOR);
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATAREC;
    }

    public List<DEBArea> getDEBAreas(String CO) {
        List<DEBArea> DATARECS = new ArrayList<>();
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            final Cursor CURSOR = database.query("DEBAREA", null//
                    , "CO=" + Utils.QuotedStr(CO) + " "//
                    , null, null, null , " AREA ASC");

            try {
                CURSOR.moveToFirst();
                while (!CURSOR.isAfterLast()) {
                    DATARECS.add(cursorToDEBArea(CURSOR));
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    public DisplayDeckDisplay getDisplayDeckDisplays(String HARDWAREID) {
        DisplayDeckDisplay DATAREC = null;
        int RETRY = 0;
        // Up to four attempts with no pause between them. Failures 1 to 3 are logged as retries;
        // the fourth is logged as an error and ends the loop, returning null.
        while (true) {
            RETRY += 1;
            try {
                if (database != null) {
                    if (!database.isOpen()) {
                        open();
                    } else {
                        if (database.isDbLockedByCurrentThread()) {
                            open();
                        }
                    }
                } else {
                    open();
                }

                Cursor CURSOR = database.query("DisplayDeckDisplay", null//
                        , " HARDWAREID=? "//
                        , new String[]{String.valueOf(HARDWAREID)}, null, null, null);
                try {
                    if (CURSOR.moveToFirst()) {
                        // Reads every matching row but keeps only the last one, so with duplicate
                        // hardware ids the last row in cursor order wins.
                        while (!CURSOR.isAfterLast()) {
                            DATAREC = cursorToDisplayDeckDisplay(CURSOR);
                            CURSOR.moveToNext();
                        }
                    }
                } finally {
                    CURSOR.close();
                }

                break;

            } catch (Exception ER) {
                // a failed attempt never returns a partly read record
                DATAREC = null;
                if (RETRY <= 3) {
                    AnchorNames.logRetry(RETRY, "TRY:", "SQL LITE");
                } else {
                    Checks.logError(ER, "SQL LITE ER");
                    break;
                }
            }
        }
        return DATAREC;
    }

    public FLTVehicles getFLTVehicles(String CO, String REGISTERNO) {
        FLTVehicles DATAREC = null;
        boolean RETRY = false;
        int CNT = 0;
        // The loop ends on success (RETRY set true) or after the fourth failure, so at most four
        // queries run.
        while (true) {
            CNT += 1;
            try {
                if (database != null) {
                    if (!database.isOpen()) {
                        open();
                    } else {
                        if (database.isDbLockedByCurrentThread()) {
                            open();
                        }
                    }
                } else {
                    open();
                }

                Cursor CURSOR = database.query("FLTVehicles", null//
                        , "UPPER(CO)=UPPER(?) AND UPPER(RegisterNo)=UPPER(?) "//
                        , new String[]{String.valueOf(CO), String.valueOf(REGISTERNO)}, null, null, null);

                try {
                    CURSOR.moveToFirst();
                    if (!CURSOR.isAfterLast()) {
                        DATAREC = cursorToFLTVehicles(CURSOR);
                        CURSOR.moveToNext();
                    }
                } finally {
                    CURSOR.close();
                }

                RETRY = true;
            } catch (Exception ER) {
                RETRY = false;
                if (CNT <= 3) {
                    AnchorNames.logRetry(CNT, "TRY:", "SQL LITE");
                } else {
                    Checks.logError(ER, "SQL LITE ER");
                    break;
                }
            }
            if (RETRY) {
                break;
            }
        }
        return DATAREC;
    }

    public genChatShop getGenChatShop(String CODE) {
        genChatShop DATAREC = null;
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            final Cursor CURSOR = database.query("genChatShops", null//
                    , "CODE=" + Utils.QuotedStr(CODE) + "  "//
                    , null, null, null, null);

            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    DATAREC = cursorToGenChatShop(CURSOR);
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATAREC;
    }

    public List<genChatShop> getGenChatShops() {
        List<genChatShop> DATARECS = new ArrayList<>();
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            // There is no ORDER BY, so row order is whatever SQLite returns.
            final Cursor CURSOR = database.query("genChatShops", null//
                    , null, null, null, null, null);

            try {
                CURSOR.moveToFirst();
                while (!CURSOR.isAfterLast()) {
                    DATARECS.add(cursorToGenChatShop(CURSOR));
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    public List<MailTrigger> getMailTriggers(String STATUS, String REQDATE) {
        List<MailTrigger> DATARECS = new ArrayList<>();
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            TOTAL_PAGES = 0;
            // PAGE_NUM is forced to 1 on every call, so this method only ever returns the first
            // page of at most 50 rows; TOTAL_RECORDS and TOTAL_PAGES still report the full match
            // count.
            PAGE_NUM = 1;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder SQLTABLETEXT = new StringBuilder();
            StringBuilder SQLWHERETEXT = new StringBuilder();
            StringBuilder SQLORDERINGBYTEXT = new StringBuilder();

            SQLTABLETEXT.append(" FROM MailTrigger T0  ");

            SQLWHERETEXT.append(" WHERE  T0.STATUS= ? ");
            String[] ARGS = new String[]{String.valueOf(STATUS)};

            // An empty REQDATE leaves the date filter out, so every row with the status is counted
            // and listed.
            if (!REQDATE.isEmpty()){
                SQLWHERETEXT.append(" AND T0.REQ_DATE=? ");
                // ARGS is rebuilt with two values because the WHERE now holds two placeholders,
                // bound in order: status first, then date.
                ARGS = new String[]{String.valueOf(STATUS), REQDATE};
            }

            SQLORDERINGBYTEXT.append(" ORDER BY T0.RECID ASC ");

            StringBuilder SELECT = new StringBuilder()
                    .append(" SELECT T0.* ").append(SQLTABLETEXT)
                    .append(SQLWHERETEXT).append(SQLORDERINGBYTEXT);

            // This String Row Count Query is necessary for paging, and doesn't contain any PAGING Variables (LIMIT)
            String ROWCNT = (" SELECT COUNT(T0.RECID) AS 'TOT'  " + SQLTABLETEXT //
                    + SQLWHERETEXT);
            Cursor CURSOR = database.rawQuery(ROWCNT, ARGS);
            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(CURSOR, "TOT");
                }
            } finally {
                CURSOR.close();
            }

            // Rounds up, so a partial last page still counts as a page. For example, 120 matches
            // give 120 / 50 = 2.4, which becomes 3 pages; 0 matches give 0 pages.
            TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / 50.0);
            PAGE_POS = (PAGE_NUM - 1) * 50;

            // A page number below 1 would give a negative offset; this falls back to the first
            // page.
            if (PAGE_POS < 0) {
                PAGE_NUM = 1;
                PAGE_POS = 0;
            }

            SELECT.append(" LIMIT ");
            // Whatever this appends sits between LIMIT and ",50". SQLite reads "LIMIT a,b" as skip
            // a rows and then take b, so this value is the row offset.
            Checks.appendPageOffset(PAGE_NUM, 1, 50, SELECT);
            SELECT.append(",50");
            Cursor CURSOR1 = database.rawQuery(SELECT.toString(), ARGS);

            try {
                CURSOR1.moveToFirst();
                while (!CURSOR1.isAfterLast()) {
                    DATARECS.add(cursorToMailTrigger(CURSOR1));
                    CURSOR1.moveToNext();
                }
            } finally {
                CURSOR1.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    public List<MailTrigger> getMailTriggers_SortByNew(String STATUS) {
        List<MailTrigger> DATARECS = new ArrayList<>();
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            TOTAL_PAGES = 0;
            PAGE_NUM = 1;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder SQLTABLETEXT = new StringBuilder();
            StringBuilder SQLWHERETEXT = new StringBuilder();
            StringBuilder SQLORDERINGBYTEXT = new StringBuilder();

            SQLTABLETEXT.append(" FROM MailTrigger T0  ");

            SQLWHERETEXT.append(" WHERE  T0.STATUS= ? ");
            String[] ARGS = new String[]{String.valueOf(STATUS)};

            // Newest first by date and then time. RECID breaks ties, so rows with equal date and
            // time keep a fixed order across pages.
            SQLORDERINGBYTEXT.append(" ORDER BY T0.REQ_DATE DESC,T0.REQ_TIME DESC,T0.RECID DESC ");

            StringBuilder SELECT = new StringBuilder()
                    .append(" SELECT T0.* ").append(SQLTABLETEXT)
                    .append(SQLWHERETEXT).append(SQLORDERINGBYTEXT);

            // This String Row Count Query is necessary for paging, and doesn't contain any PAGING Variables (LIMIT)
            String ROWCNT = (" SELECT COUNT(T0.RECID) AS 'TOT'  " + SQLTABLETEXT //
                    + SQLWHERETEXT);
            Cursor CURSOR = database.rawQuery(ROWCNT, ARGS);
            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(CURSOR, "TOT");
                }
            } finally {
                CURSOR.close();
            }

            TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / 50.0);
            PAGE_POS = (PAGE_NUM - 1) * 50;

            if (PAGE_POS < 0) {
                PAGE_NUM = 1;
                PAGE_POS = 0;
            }

            SELECT.append(" LIMIT ");
            Checks.appendPageOffset(PAGE_NUM, 1, 50, SELECT);
            SELECT.append(",50");
            Cursor CURSOR1 = database.rawQuery(SELECT.toString(), ARGS);

            try {
                CURSOR1.moveToFirst();
                while (!CURSOR1.isAfterLast()) {
                    DATARECS.add(cursorToMailTrigger(CURSOR1));
                    CURSOR1.moveToNext();
                }
            } finally {
                CURSOR1.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATARECS;
    }

    public NewsArticles getNewsArticle(String CODE) {
        NewsArticles DATAREC = null;
        boolean RETRY = false;
        int CNT = 0;
        while (true) {
            CNT += 1;
            try {
                if (database != null) {
                    if (!database.isOpen()) {
                        open();
                    } else {
                        if (database.isDbLockedByCurrentThread()) {
                            open();
                        }
                    }
                } else {
                    open();
                }

                Cursor CURSOR = database.query("NewsArticles", null//
                        , "UPPER(CODE)=UPPER(?) "//
                        , new String[]{String.valueOf(CODE)}, null, null, null);

                try {
                    CURSOR.moveToFirst();
                    if (!CURSOR.isAfterLast()) {
                        DATAREC = cursorToNewsArticle(CURSOR);
                        CURSOR.moveToNext();
                    }
                } finally {
                    CURSOR.close();
                }

                RETRY = true;
            } catch (Exception ER) {
                RETRY = false;
                if (CNT <= 3) {
                    AnchorNames.logRetry(CNT, "[getSysUser]::TRY:", "SQL LITE");
                } else {
                    Checks.logTaggedError("[getSysUser]::", "SQL LITE ER", ER);
                    // After the fourth failure, RETRY is set true only to leave the loop; DATAREC
                    // stays as it was, normally null.
                    RETRY = true;
                }
                // Every failed attempt is logged here, in addition to the retry or error log
                // above.
                Log.e("SQLDB", ER.getMessage());
            }
            if (RETRY) {
                break;
            }
        }
        return DATAREC;
    }

    public SysNumbers getNumber(String TXTP, String MODCODE, String CO, String BRANCH) {
        SysNumbers DATAREC = null;
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            final Cursor CURSOR = database.query("SysNumbers", null//
                    , "MODCODE=? AND TXTP=? AND CO=? AND BRANCH=? "//
                    , new String[]{String.valueOf(MODCODE), String.valueOf(TXTP), String.valueOf(CO), String.valueOf(BRANCH)}
                    , null, null, null);

            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    DATAREC = cursorToNumber(CURSOR);
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }
        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        // Never returns null. A missing row or a failed query yields a fresh record for the
        // requested keys with Number 0 and an empty FieldCode.
        if (DATAREC == null) {
            DATAREC = new SysNumbers();
            DATAREC.ModCode = MODCODE;
            DATAREC.TxTp = TXTP;
            DATAREC.CO = CO;
            DATAREC.Branch = BRANCH;
            DATAREC.Number = 0;
            DATAREC.FieldCode = "";
        }
        return DATAREC;
    }

    public SVMJobDetails getOpenTravelTask(String CO, String BRANCH, long JOBNO) {
        SVMJobDetails DATAREC = null;
        try {
            if (database != null){
                if (!database.isOpen()){
                    open();
                } else {
                    if (database.isDbLockedByCurrentThread()){
                        open();
                    }
                }
            } else {
                open();
            }

            TOTAL_PAGES = 0;
            PAGE_NUM = 1;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder SQLExtColumns = new StringBuilder();
            // The bracketed names are SQLite quoted identifiers; the aliases are the column names
            // the row mapper sees alongside T0.*.
            SQLExtColumns.append(" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]")
                    .append(",TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL] ")
                    .append(" ,T3.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TV.[DESCRIPTION] AS [VEHICLENAME] ");

            StringBuilder SQLTABLETEXT = new StringBuilder();
            // LEFT JOINs keep the job row even when a lookup row is missing; the joined columns
            // are then null. If more than one TBIL row matches, the job appears more than once and
            // only the first row is read.
            SQLTABLETEXT.append(" FROM SVMJobDetails T0  ")
                    .append(" LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  ")
                    .append(" LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE]  ")
                    .append(" LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] " +
                            "AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' ")
                    .append(" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] " +
                            "AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' ")
                    .append(" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] ")
                    .append(" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND " +
                            "TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] ")
                    .append(" LEFT JOIN FLTVehicles TV On TV.[CO]=T0.[CO] AND TV.[RegisterNo]=T0.[VehicleNo] ");

            SQLTABLETEXT.append(" WHERE ");
            SQLTABLETEXT.append("  T0.CO =").append(Utils.QuotedStr(CO));
            SQLTABLETEXT.append(" AND T0.BRANCH =").append(Utils.QuotedStr(BRANCH));
            SQLTABLETEXT.append(" AND T0.JOBNO =").append(Utils.QuotedStr(Long.valueOf(JOBNO)));

            // An open travel task is a billable TRAVEL row whose start time is set and whose end
            // time is still empty.
            SQLTABLETEXT
                    .append(" AND T0.TRAVELBILLABLE = 'Y' ")
                    .append(" AND T0.TASKTYPE = 'TRAVEL' ")
                    .append(" AND T0.TravelStartTime <> '' ")
                    .append(" AND T0.TravelEndTime ='' ");

            StringBuilder SELECT = new StringBuilder();
            SELECT.append(" SELECT T0.* ").append(SQLExtColumns);
            SELECT.append(SQLTABLETEXT);

            Cursor CURSOR = database.rawQuery(SELECT.toString(), null);
            try {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    DATAREC = cursorToSVMJobDetails(CURSOR);
                    CURSOR.moveToNext();
                }
            } finally {
                CURSOR.close();
            }

        } catch (Exception ER) {
            Log.e("SQLDB", ER.getMessage());
        }
        return DATAREC;
    }

}
