package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;

// CRD search queries that build SQL with paging and return lists of contacts, masters and transactions.
public class accountDB
{

    /**
     * Paging state written by every search call and shared by all of them, so read it right after
     * the call whose results it describes. Each search resets these four fields first.
     */
    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;

    private SQLiteDatabase database;


    /* ---------------CRD Master------------------------------------------------- */
    public List<CRDContact> searchCRDContacts(String co, String branch, String account, String keyword, int pageNum,int pageSize )
    {
        List<CRDContact> result = new ArrayList<CRDContact>();
        try {

            // Calls open() when there is no connection, it is closed, or this thread already holds
            // the database lock.
            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";

            // A null keyword becomes empty. The other searches call keyword.isEmpty() directly, so
            // they end in their catch and return an empty list on null.
            if (keyword == null) { keyword = ""; }

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            // This clause is shared by the count query and the row query, so TOTAL_RECORDS counts
            // exactly the rows the pages are cut from.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) + "   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +
                    "   AND  T0.ACCOUNT=" + Utils.QuotedStr(account) + "  ";

            _where+= buildCRDContactKeywordWhere(keyword);

            StringBuilder sb = new StringBuilder(" SELECT T0.*  FROM CRDContacts T0  " + _where + " ORDER BY T0.CONTACTNAME ASC");

            if (pageSize>0)
            {
                // The count has no ORDER BY or LIMIT. It runs only when paging is on, so with
                // pageSize 0 or less, TOTAL_RECORDS and TOTAL_PAGES stay 0.
                String sSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + " FROM CRDContacts T0  " + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    // COUNT returns one row. The loop keeps the value of the last row read.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }


                // The division is done in double, so ceil rounds up a partial page. For example,
                // 45 records at pageSize 20 gives 2.25, which becomes 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize));
                // Zero-based row offset of the requested page. Page 3 at size 20 gives 40.
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                // A pageNum of 0 or less gives a negative offset, so the request falls back to
                // page 1 at offset 0. Page numbers past TOTAL_PAGES are not clamped.
                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                // Must follow the correction above, since it is handed the corrected PAGE_NUM. The
                // clause takes SQLite's "LIMIT offset, count" form.
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }


            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDContact zItem = cursorToCRDContact(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }



        }
        catch (Exception er){ er.fillInStackTrace(); Log.e("accountDB","searchCRDContacts failed",er); }

        // Never null. If a step fails, the list holds whatever rows were read before the error,
        // often none.
        return result;
    }


    /**
     * Lists masters for one CO and branch, with balances taken from CRDBalance for period AP.
     * Statuses listed are included. Account values passed in accounttypes are compared with
     * T0.Account and excluded. An empty array adds no filter. A null array throws in the loop,
     * which leads to an empty result.
     */
    public List<CRDMaster> searchCRDMasters( boolean loadBalance,String co, String branch, String[] accounttypes, String[] statuses, int AP, String keyword, int pageNum,int pageSize )
    {
        List<CRDMaster> result = new ArrayList<CRDMaster>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder _accounts = new StringBuilder();
            for (String item : accounttypes) {
                // StringBuilder.isEmpty() exists only from this SDK level onward. Older devices
                // test toString().isEmpty() instead, and both branches give the same comma
                // placement.
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_accounts.isEmpty()) { _accounts.append(","); }
                }
                else {
                    if (!_accounts.toString().isEmpty()) { _accounts.append(","); }
                }
                _accounts.append(Utils.QuotedStr(item));
            }


            StringBuilder _statuses = new StringBuilder();
            for (String item : statuses) {
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_statuses.isEmpty()) { _statuses.append(","); }
                }
                else {
                    if (!_statuses.toString().isEmpty()) { _statuses.append(","); }
                }
                _statuses.append(Utils.QuotedStr(item));
            }

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDMaster T0  ");
            // A LEFT JOIN keeps masters that have no balance row for AP. For those rows every TB
            // column is NULL.
            sTables.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(Utils.QuotedStr(AP)).append("  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"  "+
                     " AND  T0.BRANCH=" + Utils.QuotedStr(branch) + "  ";

            if (!_statuses.toString().isEmpty()) {
                _where+= " AND T0.Status IN ("+_statuses+") ";
            }

            if (!_accounts.toString().isEmpty()) {
                _where += " AND T0.Account NOT IN (" + _accounts + ") ";
            }


            _where+= buildCRDKeywordWhere(keyword);

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            // Sum of the ageing buckets. If any bucket is NULL, including when no balance row
            // matched, the whole DEFAULT_BALANCE is NULL.
            sb.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");

            if (pageSize>0)
            {
                // The count uses the same FROM, join and WHERE as the row query.
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDMaster zItem = cursorToCRDMaster(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


            // Recomputes the balance with one GenerateCRDBalance call per listed master. The
            // result overwrites the DEFAULT_BALANCE read by the query, using the same eight
            // buckets. A null result leaves the query value, and a failure is logged for that
            // master only while the loop continues.
            if (loadBalance) {
                for (CRDMaster itm : result) {
                    try {
                       CRDBalance bBase = GenerateCRDBalance(itm.CO, itm.Branch, itm.Account, AP);
                       if (bBase != null) {
                            itm.Balance = bBase.DCurr + bBase.D030 + bBase.D060 + bBase.D090 + bBase.D120 + bBase.D150 + bBase.D180 + bBase.DOver;
                            itm.DEFAULT_BALANCE =  itm.Balance ;
                       }
                    } catch (Exception erd) { erd.fillInStackTrace(); Log.e("accountDB","searchCRDMasters failed",erd); }
                }
            }

        }
        catch (Exception er){ er.fillInStackTrace(); Log.e("accountDB","searchCRDMasters failed",er); }

        return result;
    }

    /**
     * Lists transactions for one CO and account. The AP bounds are inclusive, and a bound of 0 or
     * less leaves that side open.
     */
    public List<CRDTxan> searchCRDTxans( boolean includeOldTxans,String co, String account, String[] txntypes, String keyword,int apFrom,int apTo, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder _txntypes = new StringBuilder();
            for (String item : txntypes) {
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_txntypes.isEmpty()) { _txntypes.append(","); }
                }
                else {
                    if (!_txntypes.toString().isEmpty()) { _txntypes.append(","); }
                }
                _txntypes.append(Utils.QuotedStr(item));
            }

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"  "+
                     " AND  T0.Account=" + Utils.QuotedStr(account) + "  ";

            // Old transactions are excluded by default. Rows whose OldTxan is NULL also fail
            // "<>'Y'" in SQL and are dropped.
            if (!includeOldTxans) {
                _where+=" AND  T0.OldTxan<>'Y' ";
            }

            // An empty txntypes array means any type. A null array throws and yields an empty
            // list.
            if (!_txntypes.toString().isEmpty()) {
                _where+= " AND T0.TxTp IN ("+_txntypes+") ";
            }

            if (apFrom>0) {
                _where+= " AND  T0.AP>=" + Utils.QuotedStr(apFrom) + "  ";
            }

            if (apTo>0) {
                _where+= " AND  T0.AP<=" + Utils.QuotedStr(apTo) + "  ";
            }

            // Precondition: keyword is non-null. An empty keyword adds no text filter.
            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            // Newest first. RECID DESC breaks ties within a date so page boundaries stay stable
            // between calls.
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            // Errors are logged rather than thrown. Callers get an empty or partial list and
            // cannot tell it apart from a short result.
            Checks.logException("[searchCRDTxans]::","SQL LITE ER",er);
        }

        return result;
    }


    /**
     * Lines of one document, identified by CO, branch, TxTp and DocNo. The keyword narrows them
     * further.
     */
    public List<CRDTxan> searchCRDTxans_Doc(String co, String branch, String txType, String docNo, String keyword, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;


            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            // All four keys are required. Each is compared with "=", so a null passed in matches
            // according to what Utils.QuotedStr produces for it.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp=" + Utils.QuotedStr(txType) +"   AND  T0.DocNo=" + Utils.QuotedStr(docNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er);
        }

        return result;
    }


    /**
     * Same as the document search, but matches on GRVNO instead of DocNo.
     */
    public List<CRDTxan> searchCRDTxans_GRV(String co, String branch, String txType, String grvNo, String keyword, int pageNum,int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp=" + Utils.QuotedStr(txType) +"   AND  T0.GRVNO=" + Utils.QuotedStr(grvNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er) { Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er); }

        return result;
    }



    /**
     * Transactions sharing one TXNO, restricted to the three TxTp codes fixed in the clause below.
     */
    public List<CRDTxan> searchCRDTxans_Payments(String co, String branch, int txNo, String keyword, int pageNum, int pageSize )
    {
        List<CRDTxan> result = new ArrayList<CRDTxan>();
        try {

            if (database == null || !database.isOpen() || (database != null && database.isDbLockedByCurrentThread())) { open(); }

            String _where = "";
            String sSql = "";

            TOTAL_PAGES =0;
            PAGE_NUM=pageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;


            StringBuilder sTables = new StringBuilder();

            sTables.append(" FROM CRDTxan T0  ");

            // The type list is a literal, so adding a type means editing this string. It also
            // changes both the count and the row query.
            _where = " WHERE  T0.CO=" + Utils.QuotedStr(co) +"   AND  T0.BRANCH=" + Utils.QuotedStr(branch) +"   AND  T0.TxTp IN ('CRDPMT','CRDPMC','CRDDIS') " +
                    " AND  T0.TXNO=" + Utils.QuotedStr(txNo) + "  ";

            if (!keyword.isEmpty())
            {
                _where+= Utils.buildFuzzyKeywordBlock(keyword,"T0.DocNo","T0.Reference","T0.Details","T0.GRVNO");
            }

            StringBuilder sb = new StringBuilder(" SELECT T0.* ");
            sb.append(sTables).append(_where);
            sb.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            if (pageSize>0)
            {
                sSql  = " SELECT COUNT(T0.RECID) AS 'TOT'  "  + sTables + _where;

                try ( Cursor cursor = database.rawQuery(sSql, null))
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        cursor.moveToNext();
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) (TOTAL_RECORDS / (double) pageSize) );
                PAGE_POS = ((PAGE_NUM * pageSize) - pageSize);

                if (PAGE_POS<0)
                {
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }

            }

            if (pageSize>0)
            {
                sb.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,sb);
                sb.append(",").append(pageSize);
            }

            try ( Cursor cursor = database.rawQuery(sb.toString(), null))
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    CRDTxan zItem = cursorToCRDTxan(cursor);
                    result.add(zItem);
                    cursor.moveToNext();
                }
            }


        }
        catch (Exception er)
        {
            Checks.logException("[searchCRDTxans_Doc]::","SQL LITE ER",er);
        }

        return result;
    }

}
