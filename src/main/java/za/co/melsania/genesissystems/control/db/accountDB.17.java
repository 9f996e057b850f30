package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * The public paging fields describe the last search call and are only valid after it.
 */
public class accountDB {
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    private SQLiteDatabase database;

    public List<VIPTxan> searchVIPTxans_Doc(String pCO, String pBranch, String pTxTP, String pDocNo, int pVIPNo, String pRef, String pKeyword, int pPageNum, int pPageSize) {
        List<VIPTxan> list = new ArrayList();
        try {
            // Get an instance of the Android database connection
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_RECORDS = 0;
            TOTAL_PAGES = 0;
            PAGE_NUM = pPageNum;
            PAGE_POS = 0;
            // Standard Tables
            StringBuilder sqlTable = new StringBuilder(" FROM VIPTxan T0  ");
            // Standard Filters
            StringBuilder sqlFilter = new StringBuilder(" WHERE  T0.CO=?");
            sqlFilter.append("   AND  T0.SourceBranch=?");
            sqlFilter.append("   AND  T0.TxTp=?");
            sqlFilter.append("   AND  T0.DocNo=?");
            sqlFilter.append("   AND  T0.VIPNo=?");
            sqlFilter.append("   AND  T0.Reference=?");
            sqlFilter.append("  ");
            // The order must match the ? placeholders above. This array is not extended, so the
            // keyword block must add no placeholders.
            String[] filterArgs = new String[]{pCO, pBranch, pTxTP, pDocNo, String.valueOf(pVIPNo), pRef};
            // A null pKeyword throws here, and the method returns an empty list.
            if (!pKeyword.isEmpty()) {
                sqlFilter.append(Utils.buildFuzzyKeywordBlock(pKeyword,
                        "T0.DocNo",
                        "T0.Reference",
                        "T0.Details"));
            }

            // RECID breaks ties on TranDate, so page boundaries stay stable between calls.
            StringBuilder sql = (new StringBuilder(" SELECT T0.* ")).append(sqlTable).append(sqlFilter)
                    .append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            // Count the records and work out the paging position
            if (pPageSize > 0) {
                // The count reuses the same table and filter, so TOTAL_RECORDS matches the rows
                // that get paged.
                String sqlCount = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sqlTable + sqlFilter;
                try (Cursor cursor = database.rawQuery(sqlCount, filterArgs)) {
                    cursor.moveToFirst();
                    // only the first row holds the total
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                // For 45 records with a page size of 20, this gives 3 pages, and page 3 starts at
                // position 40.
                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS = (PAGE_NUM - 1) * pPageSize;
                // A page number of 0 or below falls back to page 1. A page past TOTAL_PAGES is not
                // clamped and returns an empty list.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            // Page Record Set
            if (pPageSize > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, pPageSize, sql);
                sql.append(",").append(pPageSize);
            }
            try (Cursor cursor = database.rawQuery(sql.toString(), filterArgs)) {
                cursor.moveToFirst();
                // iterate over the result set, adding every item
                while (!cursor.isAfterLast()) {
                    // add the item
                    list.add(cursorToVIPTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            // On failure the rows read so far, possibly none, are returned.
            Checks.logError("[searchVIPTxans_Doc]::", "SQL LITE ER", ex);
        }
        return list;
    } // searchVIPTxans_Doc

    /**
     * Rewrites CRDTxan for one account, keeping rows newer than pCAP days and collapsing older
     * ones into one credit and one debit line.
     */
    public void sumCRDTxans(String pCO, String pBranch, String pAccount, int pCAP) {
        List<CRDTxan> list = new ArrayList();
        try {
            // Get an instance of the Android database connection
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String sql ="";
            // Rows on or after the cutoff (>=) are kept as they are; rows before it (<) go into
            // the summaries, so each row lands in exactly one part. With pCAP 90, the cutoff is
            // today minus 90 days.
            Date newDate = Utils.IncrementDay(new Date(), (pCAP * -1));
            // Recent transactions are kept as they are; older ones are summed into one credit and one debit line

            sql += "   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ";
            sql += " FROM [CRDTxan] T0  ";
           // TranDate is compared with this formatted string, so stored dates and
           // GENESIS.dateFormat must share one format for the comparison to hold.
           String cutOffDate = GENESIS.dateFormat.format(newDate);
           sql += " WHERE  T0.[TranDate]>=? ";
            sql += " AND T0.[CO]=? AND T0.[BRANCH]=? AND T0.[Account]=? ";

            // UNION ALL matches columns by position, so all three SELECTs must keep the same
            // column count and order; a column added to one must be added to all.
            sql += " ".concat(" UNION ALL ");
            // --------------------------
            sql += " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"+Utils.QuotedStr(GENESIS.dateFormat.format(newDate))+" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ";
            sql += " FROM [CRDTxan] T0 ";
            sql += " WHERE T0.[DRCR]='C'  AND T0.[TranDate]<? ";
            sql += " AND T0.[CO]=?"
                    + " AND T0.[BRANCH]=?"
                    + " AND T0.[Account]=?"
                    + " ";

            // With GROUP BY, an account with no old credits yields no row at all rather than a
            // zero summary line.
            sql += " GROUP BY T0.[CO],".concat(" T0.[BRANCH],").concat(" T0.[ACCOUNT]");

            sql += " UNION ALL ";

            //---------------------------
            sql += "SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"+Utils.QuotedStr(GENESIS.dateFormat.format(newDate))+" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ";
            sql += " FROM [CRDTxan] T0  ";
            sql += " WHERE T0.[DRCR]='D'"
                    + " AND  T0.[TranDate]<? ";
            sql += " AND T0.[CO]=?"
                    + " AND T0.[BRANCH]=?"
                    + " AND T0.[Account]=?"
                    + " ";

            sql += " GROUP BY T0.[CO],".concat(" T0.[BRANCH],").concat(" T0.[ACCOUNT]").concat(" ");

            //---------------------------

            String[] sqlArgs = new String[]{
                    cutOffDate, pCO, pBranch, pAccount,
                    cutOffDate, pCO, pBranch, pAccount,
                    cutOffDate, pCO, pBranch, pAccount};
            // The four arguments repeat once per SELECT, in placeholder order: cutoff, company,
            // branch, account.
            try (Cursor cursor = database.rawQuery(sql, sqlArgs)) {
                cursor.moveToFirst();
                // iterate over the result set, adding every item
                while (!cursor.isAfterLast()) {
                    // Kept rows carry LINE '' and become OldTxan "N". Summary rows carry 'CREDIT'
                    // or 'DEBIT' and become "Y".
                    String oldTxan = Utils.getCursorString(cursor, "LINE");
                    CRDTxan model = cursorToCRDTxan(cursor);
                    model.OldTxan = oldTxan.isEmpty() ? "N" : "Y";
                    // add the item
                    list.add(model);
                    cursor.moveToNext();
                }
            }
            // An empty result leaves the table untouched. Otherwise the old rows are deleted
            // before the rebuilt list is written.
            if (!list.isEmpty()) {
                deleteCRDTxan(pCO, pBranch);
                createCRDTxan(list);
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + msg);
            e.fillInStackTrace();
        }
        return;
    } // sumCRDTxans

}
