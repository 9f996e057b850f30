package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.AnchorNames;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;

/**
 * Lookups for the SVM job, team, project, SLA rate, bill code and technician tables. Every method
 * opens the database on demand and never throws: a failure gives null, an empty list or 0, the
 * same as "not found".
 */
public class hubDB {
    // ATTRIBUTES
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    private SQLiteDatabase database;

    // ------------------------------------------------------------------------------
    public SVMJobHeader getSVMJobHeader(String CO, String BRANCH_, long JOBNO) {
        SVMJobHeader rslt = null;
        try {
            // The database is reopened when there is no handle, when the handle is closed, or when
            // the current thread holds the database lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // The paging fields are public and shared by every query on this object. Single-record
            // lookups put them back to page 1 with no totals.
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = 1;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;
            // The LEFT JOINs keep the header row when a technician, project, status, log method,
            // job type or line of business is missing; those name columns are then null.
            // SysCodeMaster is joined three times, once per CODETYPE. LINES counts the job's
            // detail rows.
            String SQL = " SELECT T0.*  ,TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL]"
                    + "  ,T3.[DESCRIPTION] AS [STATUSNAME],T4.[DESCRIPTION] AS [LOGMETHODNAME],T5.[DESCRIPTION] AS [JOBTYPENAME]"
                    + "  ,(SELECT COUNT(1) FROM SVMJobDetails S0 WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[JOBNO]=T0.[JOBNO]) AS [LINES]"
                    + " FROM SVMJobHeader T0 "
                    + "  LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE] "
                    + "  LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE] "
                    + "  LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[STATUS] AND T3.[CODETYPE]='SVMSTS' "
                    + " LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[LOGMETHOD] AND T4.[CODETYPE]='SVMLOG' "
                    + " LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP' "
                    + " LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB] "
                    + " WHERE    T0.CO =" + Utils.QuotedStr(CO) + " AND T0.BRANCH =" + Utils.QuotedStr(BRANCH_) + " AND T0.JOBNO =" + Utils.QuotedStr(JOBNO);
            try (Cursor cursor = database.rawQuery(SQL, null)) {
                // Only the first row is read, and null is returned when nothing matches.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    rslt = cursorToSVMJobHeader(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return rslt;
    }

    /**
     * An empty CO, BRANCH_ or TECHCODE_ drops that filter. An empty APP_STATUS array drops the
     * status filter, so every status is returned. A null argument throws inside the try block and
     * yields an empty list.
     */
    public List<Long> getSVMJobHeaders_JOBNO(String CO, String BRANCH_, String TECHCODE_, String APP_STATUS[]) {
        List<Long> lst = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = 1;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;
            StringBuilder sts = new StringBuilder();

            for (String elem : APP_STATUS) {
                // StringBuilder.isEmpty is only available from API 35, so older devices test the
                // built string instead. Both branches put a comma before every element but the
                // first. For example, three statuses give "x,y,z", each quoted by Utils.QuotedStr.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sts.isEmpty()) {
                        sts.append(",");
                    }
                } else {
                    if (!sts.toString().isEmpty()) {
                        sts.append(",");
                    }
                }
                sts.append(Utils.QuotedStr(elem));
            }

            StringBuilder where_ = new StringBuilder();
            // "1=1" lets every optional filter below start with AND.
            where_.append(" WHERE 1=1 ");

            if (!CO.isEmpty()) {
                where_.append(" AND T0.CO =").append(Utils.QuotedStr(CO));
            }
            if (!BRANCH_.isEmpty()) {
                where_.append(" AND T0.BRANCH =").append(Utils.QuotedStr(BRANCH_));
            }
            if (!TECHCODE_.isEmpty()) {
                // The technician is either the job's own or a member of its team
                where_.append(
                        " AND ( UPPER(T0.TECHCODE) =UPPER(").append(Utils.QuotedStr(TECHCODE_)).append(")")
                        .append(" OR EXISTS(SELECT 1 FROM SVMJobTeam S0 WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[JOBNO]=T0.[JOBNO] AND UPPER(S0.[TECHCODE])=UPPER(").append(Utils.QuotedStr(TECHCODE_)).append(") )")
                        .append(" )");
            }
            if (!sts.toString().isEmpty()) {
                where_.append(" AND T0.STATUS IN (").append(sts).append(") ");
            }
            String SQL = " SELECT T0.JOBNO  FROM SVMJobHeader T0  "
                    + where_;
            try (Cursor cursor = database.rawQuery(SQL, null)) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    lst.add(Utils.getCursorLONG(cursor, "JOBNO"));
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return lst;
    }

    public SVMJobTeam getSVMJobTeam(String CO, String BRANCH_, long JOBNO, String TECHCODE_) {
        SVMJobTeam rslt = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = 1;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;
            StringBuilder where_ = new StringBuilder();
            // CO and BRANCH must match exactly, while the technician code is compared
            // case-insensitively.
            where_.append(" WHERE T0.JOBNO =").append(Utils.QuotedStr(JOBNO))
                    .append(" AND T0.CO =").append(Utils.QuotedStr(CO))
                    .append(" AND T0.BRANCH =").append(Utils.QuotedStr(BRANCH_))
                    .append(" AND  UPPER(T0.TECHCODE) =  UPPER(").append(Utils.QuotedStr(TECHCODE_)).append(")");
            String SQL = " SELECT T0.*  ,T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE],T1.[EMAILADDY] AS [TECHEMAIL]"
                    + "  FROM SVMJobTeam T0 "
                    + "  LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]  "
                    + where_
                    + " ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.TECHCODE ASC ";
            try (Cursor cursor = database.rawQuery(SQL, null)) {
                // Only the first row in the ORDER BY sequence is returned.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    rslt = cursorToSVMJobTeam(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return rslt;
    }

    public int getSVMJobTeamTotals(String CO, String BRANCH_, long JOBNO, String TECHCODE_) {
        int tot = 0;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = 1;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;
            StringBuilder where_ = new StringBuilder();
            // Counts the other team members on the job
            where_.append(" WHERE   T0.CO =").append(Utils.QuotedStr(CO))
                    .append(" AND T0.BRANCH =").append(Utils.QuotedStr(BRANCH_))
                    .append(" AND  UPPER(T0.TECHCODE) <>  UPPER(").append(Utils.QuotedStr(TECHCODE_)).append(")")
                    .append(" AND T0.JOBNO =").append(Utils.QuotedStr(JOBNO));
            // COUNT(T0.RECID) skips rows whose RECID is null. COUNT always yields one row, so tot
            // is 0 both when there are no other members and when the query fails.
            String SQL = " SELECT COUNT(T0.RECID) AS 'TOT'   FROM SVMJobTeam T0  "
                    + where_;
            try (Cursor cursor = database.rawQuery(SQL, null)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    tot = Utils.getCursorINT(cursor, "TOT");
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return tot;
    }

    public SVMProjectMst getSVMProjectMsts(String CO, String BRANCH_, String PROJCODE) {
        SVMProjectMst rslt = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = 1;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;
            // This lookup filters on BRANCH as well as CO and PROJCODE, while the project join in
            // getSVMJobHeader uses only CO and PROJCODE.
            String SQL = " SELECT T0.*  FROM SVMProjectMst T0  "
                    + " WHERE T0.CO =" + Utils.QuotedStr(CO) + " AND  T0.BRANCH =" + Utils.QuotedStr(BRANCH_) + " AND T0.PROJCODE =" + Utils.QuotedStr(PROJCODE);

            try (Cursor cursor = database.rawQuery(SQL, null)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    rslt = cursorToSVMProjectMst(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return rslt;
    }

    /**
     * On the first three failures the query runs again, so there are at most four attempts. After
     * the fourth failure the error is logged and null is returned.
     */
    public SVMSLARates getSVMSLARates(String CO, String BRANCH_, String ACCOUNT, String BILLGROUPCODE) {
        SVMSLARates rslt = null;
        int tries = 0;
        // Retries up to three times before logging the failure
        do {
            boolean completed = true;
            tries++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    this.open();
                }
                // Every value is bound as a parameter and compared case-insensitively.
                // String.valueOf turns a null argument into the text "null" instead of throwing.
                try (Cursor cursor = database.query("SVMSLARates", null, "UPPER(CO)=UPPER(?) " + "AND UPPER(BRANCH)=UPPER(?) " + "AND UPPER(ACCOUNT)=UPPER(?) " + "AND UPPER(BILLGROUP)=UPPER(?) "
                        , new String[]{String.valueOf(CO), String.valueOf(BRANCH_), String.valueOf(ACCOUNT), String.valueOf(BILLGROUPCODE)}, null, null, null)) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        rslt = cursorToSVMSLARates(cursor);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (tries <= 3) {
                    Checks.logRetry(tries, "TRY:", "SQL LITE");
                    completed = false;
                } else {
                    AnchorNames.logError(e, "SQL LITE ER");
                }

            }
            if (completed) {
                break;
            }
        } while (true);
        return rslt;
    }

    /**
     * Unlike the other single-record lookups, this method leaves the paging fields unchanged and
     * does not retry.
     */
    public SVMTechBillCodes getSVMTechBillCode(String CO, String BRANCH_, String TECHCODE_, String BILLCODE_) {
        SVMTechBillCodes rslt = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            StringBuilder where_ = new StringBuilder();
            where_.append(" WHERE T0.CO =").append(Utils.QuotedStr(CO))
                    .append(" AND  T0.BRANCH =").append(Utils.QuotedStr(BRANCH_))
                    .append(" AND UPPER(T0.TECHCODE) =UPPER(").append(Utils.QuotedStr(TECHCODE_)).append(") ")
                    .append(" AND UPPER(T0.BILLCODE) =UPPER(").append(Utils.QuotedStr(BILLCODE_)).append(") ");
            // When one bill code has several stock codes, the ORDER BY makes the row with the
            // lowest STOCKCODE the one returned.
            String SQL = " SELECT T0.*,T3.[DESCRIPTION] AS [BILLCODENAME]"
                    + "  FROM SVMTechBillCodes T0 "
                    + "  LEFT JOIN SysCodeMaster T3 On T3.[CO]=T0.[CO] AND T3.[CODE]=T0.[BILLCODE] AND T3.[CODETYPE]='SVMBIL' "
                    + where_
                    + " ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.BILLCODE ASC,T0.STOCKCODE ASC ";
            try (Cursor cursor = database.rawQuery(SQL, null)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    rslt = cursorToSVMTechBillCodes(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return rslt;
    }

    /**
     * This method follows the same retry rule as getSVMSLARates: up to four attempts, then the
     * error is logged and null is returned.
     */
    public SVMTechMaster getSVMTechMaster(String CO, String BRANCH_, String TECHCODE) {
        SVMTechMaster rslt = null;
        int tries = 0;
        // Retries up to three times before logging the failure
        do {
            boolean completed = true;
            tries++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    this.open();
                }
                try (Cursor cursor = database.query("SVMTechMaster", null, "UPPER(CO)=UPPER(?) " + "AND UPPER(BRANCH)=UPPER(?) " + "AND UPPER(TECHCODE)=UPPER(?) "
                        , new String[]{String.valueOf(CO), String.valueOf(BRANCH_), String.valueOf(TECHCODE)}, null, null, null)) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        rslt = cursorToSVMTechMaster(cursor);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (tries <= 3) {
                    Checks.logRetry(tries, "[getSVMTechMaster]::TRY:", "SQL LITE");
                    completed = false;
                } else {
                    AnchorNames.logPrefixedError("[getSVMTechMaster]::", "SQL LITE ER", e);
                }

            }
            if (completed) {
                break;
            }
        } while (true);
        return rslt;
    }

    /**
     * The technician is matched on GENESISUSERCODE rather than TECHCODE. The retry rule is the
     * same as in getSVMTechMaster.
     */
    public SVMTechMaster getSVMTechMaster_ByUser(String CO, String BRANCH_, String USER) {
        SVMTechMaster rslt = null;
        int tries = 0;
        // Retries up to three times before logging the failure
        do {
            boolean completed = true;
            tries++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    this.open();
                }
                try (Cursor cursor = database.query("SVMTechMaster", null, "UPPER(CO)=UPPER(?) " + "AND UPPER(BRANCH)=UPPER(?) " + "AND UPPER(GENESISUSERCODE)=UPPER(?) "
                        , new String[]{String.valueOf(CO), String.valueOf(BRANCH_), String.valueOf(USER)}, null, null, null)) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        rslt = cursorToSVMTechMaster(cursor);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (tries <= 3) {
                    Checks.logRetry(tries, "[getSVMTechMaster]::TRY:", "SQL LITE");
                    completed = false;
                } else {
                    AnchorNames.logPrefixedError("[getSVMTechMaster]::", "SQL LITE ER", e);
                }

            }
            if (completed) {
                break;
            }
        } while (true);
        return rslt;
    }

}
