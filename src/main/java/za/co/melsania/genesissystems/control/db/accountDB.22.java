package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Each method opens the database on demand, catches its own exceptions and returns a default value
 * instead of throwing.
 */
public class accountDB {

    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    //******************************************************** VIP TxAN ENGINE ********************************
    public void deleteDEBTxan_OldTXAN(String vCO ,String vBRANCH,Date vDateFrom) {
        try
        {
            // The database is reopened when it is missing, closed or locked by the calling thread.
            // Every method below repeats this check before its query.
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // This removes both rows flagged OldTxan='Y' and any row dated before vDateFrom. The
            // date is bound as text formatted by GENESIS.dateFormat.
            database.delete("DEBTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<?) ", new String[]{vCO, vBRANCH, GENESIS.dateFormat.format(vDateFrom)});
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "deleteDEBTxan_OldTXAN failed",e);}
    }
    public boolean checkPOSVIPProgress(String vCO ,String vCode) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND Code=?  ";
            // Only RECID is fetched, because this check needs nothing beyond whether a row exists.
            // False means either no match or a failed query, and the caller cannot tell which.
            try (Cursor cursor = database.query("POSVIPProgress", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkPOSVIPProgress failed",e);}
        return _ret;
    }
    public boolean checkVIPCategory(String vCO ,String vCode) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND VIPCatCode=?  ";
            try (Cursor cursor = database.query("VIPCategory", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkVIPCategory failed",e);}
        return _ret;
    }
    public boolean checkPOSVIPProgressSub(String vCO ,String vCode,  String vSub) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? AND Code=? AND SubCode=? ";
            try (Cursor cursor = database.query("POSVIPProgressSub", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vCode, vSub}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkPOSVIPProgressSub failed",e);}
        return _ret;
    }
    public boolean checkDEBPreAuth(String vCO ,String vBRANCH,String vAccount, String vAuthNo) {
        boolean _ret=false;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            String selectQuery = "CO=? "+
                    "AND BRANCH=? "+
                    "AND Account=? "+
                    "AND AUTHNO=?  ";
            // Returns true when at least one pre-auth row matches all four keys. It returns false
            // on no match or on any exception.
            try (Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"},
                    selectQuery, new String[]{vCO, vBRANCH, vAccount, vAuthNo}, null, null, null)) {
                _ret = cursor.moveToFirst();
            }
            return _ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "checkDEBPreAuth failed",e);}
        return _ret;
    }
    public DEBPreAuth getDEBPreAuth(String vCO ,String vBRANCH,String vAccount, String vAuthNo) {
        DEBPreAuth ret = null;
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            StringBuilder cmdSQL = new StringBuilder();
            cmdSQL.append(" WHERE  T0.CO=?");
            cmdSQL.append(" AND T0.BRANCH=?");
            cmdSQL.append(" AND T0.Account=?");
            cmdSQL.append("   AND  (T0.AUTHNO=?").append(" )");
            String selectQuery = " SELECT T0.*  " +
                    " FROM DEBPreAuth T0  "+cmdSQL+" ORDER BY T0.AUTHNO ASC  ";
            // Only the first matching row is used. The result is null when nothing matches or the
            // query fails.
            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{vCO, vBRANCH, vAccount, vAuthNo})) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    ret = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }
            return ret;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "getDEBPreAuth failed",e);}
        return ret;
    }
    //******************************************************** VIP TxAN ENGINE ********************************
    public List<CRDMaster> getCRDMaster(String vCO)
    {
        List<CRDMaster> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            final String vSort="RECID";
            String selectQuery = "CO=? ";
            // A null column list returns all columns, in ascending RECID order. The list is empty
            // on no match or failure, never null.
            try (Cursor cursor = database.query("CRDMaster", null,
                    selectQuery, new String[]{vCO}, null, null, vSort+" ASC")) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDMaster hdrModel = cursorToCRDMaster(cursor);
                    _rows.add(hdrModel);
                    cursor.moveToNext();
                }
            }
            return _rows;
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "getCRDMaster failed",e);}
        return _rows;
    }
    public boolean createVIPTxan(VIPTxan hdrModel)
    {
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // A null model skips the insert and returns false.
            if(hdrModel!=null)
            {
                ContentValues values = new ContentValues();
                values.put("CO", hdrModel.CO);
                values.put("VIPNo", hdrModel.VIPNo);
                values.put("TranDate", hdrModel.TranDate);
                values.put("TxTp", hdrModel.TxTp);
                values.put("Details", hdrModel.Details);
                values.put("DocNo", hdrModel.DocNo);
                values.put("Reference", hdrModel.Reference);
                values.put("DrCr", hdrModel.DrCr);
                values.put("Points", hdrModel.Points);
                values.put("DTODate", hdrModel.DTODate);
                values.put("DTOTime", hdrModel.DTOTime);
                values.put("DTOUser", hdrModel.DTOUser);
                values.put("DTOMacID", hdrModel.DTOMacID);
                values.put("SourceBranch", hdrModel.SourceBranch);
                values.put("OldTxan", hdrModel.OldTxan);
                long hdr= database.insert("VIPTxan", null, values);
                // insert() returns the new row id, or -1 on error, so only a positive id counts as
                // success.
                if(hdr>0) {
                    return true;
                }
            }
            
        }
        catch (Exception e) {e.fillInStackTrace();Log.e("accountDB", "createVIPTxan failed",e);}
        return false;
    }
    public List<VIPTxan> searchVIPTxans_Doc(String vCO,String vBR,String vTxTp,String vDocNo,String vSearch,int vPageNum,int vPageSize)
    {
        List<VIPTxan> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // The public paging counters are overwritten on every call, so read them right after
            // it returns.
            TOTAL_PAGES=0;
            PAGE_NUM=vPageNum;
            PAGE_POS=0;
            TOTAL_RECORDS=0;

            StringBuilder cmdSQL = new StringBuilder();
            cmdSQL.append(" FROM VIPTxan T0  ");

            StringBuilder cmdWhere = new StringBuilder();
            cmdWhere.append(" WHERE  T0.CO=?");
            cmdWhere.append("   AND  T0.SourceBranch=?");
            cmdWhere.append("   AND  T0.TxTp=?");
            cmdWhere.append("   AND  T0.DocNo=?").append("  ");
            String[] vArgs = new String[]{vCO, vBR, vTxTp, vDocNo};

            // vSearch must not be null. A null value throws, and the catch below turns that into
            // an empty list.
            if(!vSearch.isEmpty())
                cmdWhere.append(Utils.buildFuzzyKeywordBlock(vSearch, "T0.DocNo","T0.Reference","T0.Details"));

            StringBuilder _sql = new StringBuilder();
            _sql.append(" SELECT T0.* ").append(cmdSQL).append(cmdWhere).append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            // With vPageSize 0 or less there is no LIMIT and all matching rows are returned. In
            // that case TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if(vPageSize>0)
            {
                // The count uses the same FROM, WHERE and arguments as the page query, so the
                // totals describe exactly the rows being paged.
                String q = " SELECT COUNT(T0.RECID) AS 'TOT' ".concat(" ") + cmdSQL + cmdWhere;
                try (Cursor qry = database.rawQuery(q, vArgs)) {
                    qry.moveToFirst();
                    // Only the first row of the count is read. The loop exits right after it.
                    while (!qry.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(qry, "TOT");
                        break;
                    }
                }
                // For example, 45 records with page size 20 give ceil(2.25) = 3 pages. A page
                // number of 0 or less is reset to page 1 at offset 0.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / vPageSize);
                PAGE_POS=(PAGE_NUM-1)*vPageSize;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(vPageSize>0)
            {
                // LIMIT offset,count with offset (PAGE_NUM-1)*vPageSize
                _sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, vPageSize, _sql);
                _sql.append(",");
                _sql.append(vPageSize);
            }

            try (Cursor fetch = database.rawQuery(_sql.toString(), vArgs)) {
                fetch.moveToFirst();
                while (!fetch.isAfterLast()) {
                    _rows.add(cursorToVIPTxan(fetch));
                    fetch.moveToNext();
                }
            }

        }
        catch (Exception e) {Checks.logError("[searchCRDTxans_Doc]::","SQL LITE ER", e);}
        return _rows;
    }
    // Keeps the transactions of the last vDays days and folds all older ones into
    // one old credit and one old debit line per account, then rewrites CRDTxan for the branch.
    public void sumCRDTxans(String vCO, String vBRANCH, int vDays)
    {
        List<CRDTxan> _rows = new ArrayList<>();
        try
        {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // The cutoff is today minus vDays. For example, vDays 30 keeps rows dated within the
            // last 30 days. TranDate is compared as text against this formatted value, so stored
            // dates must use the same GENESIS.dateFormat.
            Date vDateFrom = Utils.IncrementDay(new Date(), vDays * -1);
            DateFormat dateFormat = GENESIS.dateFormat;
            String vDate = dateFormat.format(vDateFrom);

            StringBuilder cmdSQL = new StringBuilder();
            // The three SELECTs are joined by UNION ALL, so they must list the same columns in the
            // same order. Result names come from the first SELECT, which is why the unnamed 'C'
            // and 'D' in the later branches still land in DRCR. A column added to one branch must
            // be added to all three.
            cmdSQL.append("   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0  ");
            cmdSQL.append(" WHERE  T0.[TranDate]>=?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" ");
            cmdSQL.append(" UNION ALL ");

            // Each account gets one summary row per side. It is dated at the cutoff itself, so it
            // falls on the kept side of the date test, and its amounts and ageing buckets are the
            // sums of the older rows.
            cmdSQL.append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],");
            cmdSQL.append("?");
            // DISCVATRATE is recomputed from the totals. For example, DISCOUNT 200 and
            // DISCVATAMOUNT 30 give 30/200*100 = 15. When the discount sum is 0, the largest
            // stored rate is used instead.
            cmdSQL.append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0 ");
            cmdSQL.append(" WHERE T0.[DRCR]='C'  AND T0.[TranDate]<?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT]");
            cmdSQL.append(" UNION ALL ");

            cmdSQL.append("SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],");
            cmdSQL.append("?");
            cmdSQL.append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ");
            cmdSQL.append(" FROM [CRDTxan] T0  ");
            cmdSQL.append(" WHERE T0.[DRCR]='D' AND  T0.[TranDate]<?").append(" ");
            cmdSQL.append(" AND T0.[CO]=?").append(" AND T0.[BRANCH]=?").append(" ");
            cmdSQL.append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT] ");

            // The order follows the placeholders as they appear in the SQL. In each summary branch
            // the TRANDATE select placeholder comes before the WHERE TranDate<? one, so vDate
            // appears twice. That gives 3 + 4 + 4 = 11 arguments, and reordering them binds the
            // wrong values.
            String[] vArgs = new String[]{
                    vDate, vCO, vBRANCH,
                    vDate, vDate, vCO, vBRANCH,
                    vDate, vDate, vCO, vBRANCH};
            try (Cursor cursor = database.rawQuery(cmdSQL.toString(), vArgs)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String vLine = Utils.getCursorString(cursor, "LINE");
                    CRDTxan hdrModel = cursorToCRDTxan(cursor);
                    // OldTxan is set from LINE, not from the stored column. Rows kept by the first
                    // branch always become "N", and the summary rows become "Y".
                    hdrModel.OldTxan = vLine.isEmpty() ? "N" : "Y";
                    _rows.add(hdrModel);
                    cursor.moveToNext();
                }
            }
            // Every row is read into memory before the branch's CRDTxan rows are deleted and
            // rewritten. An empty result leaves the table untouched.
            if (!_rows.isEmpty()) {
                deleteCRDTxan(vCO, vBRANCH);
                createCRDTxan(_rows);
            }
        }
        catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }

}
