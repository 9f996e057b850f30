package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Paged searches over company-scoped tables. Each search call resets and then fills the public
 * TOTAL_RECORDS, TOTAL_PAGES, PAGE_NUM and PAGE_POS, so they describe only the last search run on
 * this instance.
 */
public class accountDB {

    // Database fields
    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;


    /**
     * Returns DEBTxan rows for one company, account and document number, newest TranDate first.
     * Rows come one page at a time when pSize > 0, and pNum counts from 1.
     */
    public List<DEBTxan> searchDEBTxans_DOC(String thisCOMPANY, String thisAccountNo, String[] thisTranLike, String thisDocNo, String thisRefLIKE, int thisAPLow, int thisAPHigh, int pNum, int pSize) {
        List<DEBTxan> thisRet = new ArrayList<>();

        try {
            // Calls open() when there is no handle, when the handle is closed, or when this thread
            // holds its lock.
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            // quoted, comma-separated list of transaction types
            StringBuilder Tlikes = new StringBuilder();
            for (String e : thisTranLike) {
                // StringBuilder.isEmpty() is only available from API 35, so older devices check
                // emptiness through toString(). Both branches put a comma before every element but
                // the first.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!Tlikes.isEmpty()) {
                        Tlikes.append(",");
                    }
                } else {
                    if (!Tlikes.toString().isEmpty()) {
                        Tlikes.append(",");
                    }
                }
                Tlikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM DEBTxan T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");
            qWhere.append(" AND  T0.Account=").append(Utils.QuotedStr(thisAccountNo)).append("  ");
            // An empty thisTranLike array adds no type filter, so every transaction type matches.
            if (!Tlikes.toString().isEmpty()) {
                qWhere.append(" AND T0.TxTp IN (").append(Tlikes).append(") ");
            }

            // DocNo is always matched exactly, even when thisDocNo is empty. The keyword block
            // below may test DocNo as well.
            qWhere.append(" AND  T0.DocNo=").append(Utils.QuotedStr(thisDocNo)).append("  ");
            // An AP bound of 0 or less leaves that side of the range open.
            if (thisAPLow > 0) {
                qWhere.append(" AND  T0.AP>=").append(Utils.QuotedStr(thisAPLow)).append("  ");
            }
            if (thisAPHigh > 0) {
                qWhere.append(" AND  T0.AP<=").append(Utils.QuotedStr(thisAPHigh)).append("  ");
            }

            if (!thisRefLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisRefLIKE, "T0.DocNo", "T0.Reference", "T0.Details"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            // RECID breaks ties between rows with the same TranDate, so the order, and therefore
            // which rows land on each page, stays the same between calls.
            query.append(" ORDER BY T0.TranDate DESC ").append(",");
            query.append("T0").append(".").append("RECID DESC ");

            // With a pSize of 0 or below, no count is run and no LIMIT is added. Every match is
            // returned, and TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                // The count reuses the same FROM and WHERE as the data query, so TOTAL_RECORDS
                // matches the rows being paged.
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    // Only the first row is read. If the count returns no row, TOTAL_RECORDS stays
                    // 0.
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                // Page count rounds up. For example, 45 records at a pSize of 20 give ceil(2.25) =
                // 3 pages, and page 3 starts at PAGE_POS 40.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                // A pNum of 0 or below would give a negative offset, for example (0 - 1) * 20 =
                // -20, so paging falls back to page 1 at offset 0. PAGE_NUM is not capped at
                // TOTAL_PAGES here.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                // SQLite reads "LIMIT a,b" as offset a then row count b, so what is appended here
                // is the offset and pSize is the page length.
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DEBTxan thisTxan = cursorToDEBTxan(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            // Any failure ends here, including a null array or string argument. The caller gets
            // whatever rows were added so far, usually an empty list, with no other sign of the
            // error.
            Checks.logError("[searchDEBTxans_DOC]::", "SQL LITE ER", e);
        }

        return thisRet;
    }


    /**
     * Returns POSVIPProgress rows for one company, ordered by SeqNo, then Code, then Description.
     * Paging follows the same rules as searchDEBTxans_DOC.
     */
    public List<POSVIPProgress> searchPOSVIPProgress(String thisCOMPANY, String thisLIKE, int pNum, int pSize) {
        List<POSVIPProgress> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM POSVIPProgress T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.Code", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("SeqNo ASC ").append(",");
            query.append("T0").append(".").append("Code ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSVIPProgress thisTxan = cursorToPOSVIPProgress(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchPOSVIPProgress failed", e);
        }

        return thisRet;
    }


    /**
     * Returns POSVIPProgressSub rows for one company, optionally narrowed to a single Code,
     * ordered by Code then SubCode.
     */
    public List<POSVIPProgressSub> searchPOSVIPProgressSub(String thisCOMPANY, String thisCode, String thisLIKE, int pNum, int pSize) {
        List<POSVIPProgressSub> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM POSVIPProgressSub T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            // An empty thisCode lists sub-rows for every Code.
            if (!thisCode.isEmpty()) {
                qWhere.append(" AND T0.Code=").append(Utils.QuotedStr(thisCode));
            }
            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.SubCode", "T0.Code", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("Code ASC ").append(",");
            query.append("T0").append(".").append("SubCode ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSVIPProgressSub thisTxan = cursorToPOSVIPProgressSub(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchPOSVIPProgressSub failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPCategory rows for one company, ordered by VIPCatCode. An empty thisLIKE adds no
     * keyword filter.
     */
    public List<VIPCategory> searchVIPCategory(String thisCOMPANY, String thisLIKE, int pNum, int pSize) {
        List<VIPCategory> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPCategory T0  ");
            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.VIPCatCode", "T0.Description"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("VIPCatCode ASC ").append(",");
            query.append("T0").append(".").append("Description ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPCategory thisTxan = cursorToVIPCategory(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchVIPCategory failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPMember rows for one company, ordered by VIPNo then Name. Members can be filtered
     * by status, by an exclusion list of VIPNo values and by keywords across card, cell, number
     * and name.
     */
    public List<VIPMember> searchVIPMembers(String thisCO, String thisVipPrefix, String[] thisExcludeVIPs, String[] thisStatus, String thisLIKE, int pNum, int pSize) {
        List<VIPMember> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder vLikes = new StringBuilder();
            for (String e : thisExcludeVIPs) {
                // Same API 35 split as in the transaction-type list.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!vLikes.isEmpty()) {
                        vLikes.append(",");
                    }
                } else {
                    if (!vLikes.toString().isEmpty()) {
                        vLikes.append(",");
                    }
                }
                vLikes.append(Utils.QuotedStr(e));
            }

            StringBuilder sLikes = new StringBuilder();
            for (String e : thisStatus) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!sLikes.isEmpty()) {
                        sLikes.append(",");
                    }
                } else {
                    if (!sLikes.toString().isEmpty()) {
                        sLikes.append(",");
                    }
                }
                sLikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPMember T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCO)).append("  ");
            // An empty thisStatus array allows any status.
            if (!sLikes.toString().isEmpty()) {
                qWhere.append(" AND T0.Status IN (").append(sLikes).append(") ");
            }
            // An empty thisExcludeVIPs array excludes nobody.
            if (!vLikes.toString().isEmpty()) {
                qWhere.append(" AND T0.VIPNo NOT IN (").append(vLikes).append(") ");
            }

            if (!thisLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisLIKE, "T0.VendorCardNo", "T0.VIPCardNo", "T0.CellNo", "T0.VIPNo", "T0.Name"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            query.append(" ORDER BY ").append("T0");
            query.append(".").append("VIPNo ASC ").append(",");
            query.append("T0").append(".").append("Name ASC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPMember thisTxan = cursorToVIPMember(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchVIPMembers failed", e);
        }

        return thisRet;
    }


    /**
     * Returns VIPTxan rows for one VIP number, newest TranDate first, with RECID breaking ties so
     * pages stay stable.
     */
    public List<VIPTxan> searchVIPTxans(boolean thisOldRecs, String thisCOMPANY, String thisAccountNo, String[] thisTranLike, String thisRefLIKE, int pNum, int pSize) {
        List<VIPTxan> thisRet = new ArrayList<>();

        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            // quoted, comma-separated list of transaction types
            StringBuilder Tlikes = new StringBuilder();
            for (String e : thisTranLike) {
                // Same API 35 split as in searchDEBTxans_DOC.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!Tlikes.isEmpty()) {
                        Tlikes.append(",");
                    }
                } else {
                    if (!Tlikes.toString().isEmpty()) {
                        Tlikes.append(",");
                    }
                }
                Tlikes.append(Utils.QuotedStr(e));
            }

            StringBuilder qGen = new StringBuilder();
            StringBuilder qWhere = new StringBuilder();

            qGen.append(" FROM VIPTxan T0  ");

            qWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(thisCOMPANY)).append("  ");
            qWhere.append(" AND  T0.VIPNo=").append(Utils.QuotedStr(thisAccountNo)).append("  ");
            if (!thisOldRecs) {
                // With thisOldRecs false, rows flagged OldTxan 'Y' are left out. Rows whose
                // OldTxan is NULL are left out too, since NULL <> 'Y' is not true in SQL.
                qWhere.append(" AND  T0.OldTxan").append("<>").append("'Y' ");
            }
            // An empty thisTranLike array adds no type filter.
            if (!Tlikes.toString().isEmpty()) {
                qWhere.append(" AND T0.TxTp IN (").append(Tlikes).append(") ");
            }
            if (!thisRefLIKE.isEmpty()) {
                qWhere.append(Utils.buildFuzzyKeywordBlock(thisRefLIKE, "T0.DocNo", "T0.Reference", "T0.Details"));
            }

            StringBuilder query = new StringBuilder();
            query.append(" SELECT T0.* ");
            query.append(qGen).append(qWhere);
            // RECID keeps the order fixed among rows sharing a TranDate, so consecutive pages do
            // not overlap or skip rows.
            query.append(" ORDER BY T0.TranDate DESC ").append(",");
            query.append("T0").append(".").append("RECID DESC ");

            if (pSize > 0) {
                StringBuilder qTot = new StringBuilder();
                qTot.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ").append(qGen).append(qWhere);
                Cursor aRec = database.rawQuery(qTot.toString(), null);
                try {
                    aRec.moveToFirst();
                    while (!aRec.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(aRec, "TOT");
                        break;
                    }
                } finally {
                    aRec.close();
                }

                // For example, 7 records at a pSize of 5 give 2 pages, and page 2 starts at
                // PAGE_POS 5.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pSize);
                PAGE_POS = (PAGE_NUM - 1) * pSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (pSize > 0) {
                query.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pSize, query);
                query.append(",");
                query.append(pSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VIPTxan thisTxan = cursorToVIPTxan(cursor);
                    thisRet.add(thisTxan);
                    cursor.moveToNext();
                }
            } finally {
                // make sure to close the cursor
                cursor.close();
            }

        } catch (Exception e) {
            Checks.logError("[searchVIPTxans]::", "SQL LITE ER", e);
        }

        return thisRet;
    }


}
