package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;

/**
 * Hub SQLite database helper.
 */
public class hubDB {

    // Fields
    private SQLiteDatabase database;

    /**
     * Each search call resets and then sets these paging fields, so they always describe the most
     * recent call on this instance. They stay 0 when the call is unpaged (pageSize <= 0).
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    /**
     * Page numbers are 1-based, and PAGE_POS holds the row offset of that page.
     */
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    /**
     * Wraps a name as an SQLite identifier and doubles any embedded double quote, so a key such as
     * ab"c becomes "ab""c" and stays one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Lists news articles newest first, filtered by type, category and keyword, where an empty
     * filter is skipped. A null argument throws inside the try, so the call returns an empty list.
     * Any failure is logged and returns the rows mapped so far.
     */
    public List<NewsArticles> searchNewsArticles(String type,
                                                 String category,
                                                 String keyword,
                                                 int pageNum, int pageSize) {

        List<NewsArticles> newsArticlesList = new ArrayList<>();
        try {

            // Reopens the database if it is null, closed or locked by the current thread before
            // any query runs.
            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            // The reset happens before any query, so a failed or unpaged call leaves the totals at
            // 0 rather than at values from an earlier call.
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM NewsArticles T0  ");
            StringBuilder condition  = new StringBuilder();
            // The always-true clause lets every optional filter below start with AND.
            condition.append(" WHERE 1=1 ");
            if (!type.isEmpty()){
                condition.append(" AND T0.TYPE ="); condition.append(Utils.QuotedStr(type));
            }
            if (!category.isEmpty()){
                condition.append(" AND T0.CATEGORY ="); condition.append(Utils.QuotedStr(category));
            }
            if (!keyword.isEmpty()){
                condition.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.CODE","T0.SUMMARY","T0.TITLE","T0.BODY"));
            }

            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            // CODE breaks ties on equal CREATED_DTO values, keeping row order the same from one
            // LIMIT page to the next.
            query.append(" ORDER BY T0.CREATED_DTO DESC,T0.CODE DESC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    // COUNT returns exactly one row, so the break means only that row is read.
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                // Worked example: 45 records at pageSize 20 gives ceil(2.25) = 3 pages, and 0
                // records gives 0 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                // Worked example: page 3 at size 20 gives offset 40. A pageNum of 0 or less gives
                // a negative offset, which is clamped to page 1 at offset 0.
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                // SQLite reads "LIMIT a,b" with a as the offset and b as the row count, so the
                // value appended before the comma is the one SQLite skips by.
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }
            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                // On an empty result isAfterLast() is already true, so the loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NewsArticles newsArticle = cursorToNewsArticle(cursor);
                    newsArticlesList.add(newsArticle);
                    cursor.moveToNext();
                }
            } finally {
                // Closing in finally frees the cursor even when mapping a row throws.
                cursor.close();}

        } catch (Exception e) {
            // Errors are swallowed here, so a caller cannot tell a failed query from one with no
            // matches.
            Log.e("SQLDB", e.getMessage());
        }
        return newsArticlesList;
    }

    /**
     * Lists cashiers for one company and branch, ordered by employee number then name.
     */
    public List<POSCashier> searchPOSCashiers(String company,String branch,
                                              String keyword,
                                              int pageNum, int pageSize) {

        List<POSCashier> posCashiersList = new ArrayList<>();
        try {

            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM POSCashiers T0  ");
            StringBuilder condition  = new StringBuilder();
            // Company and branch are always applied with no empty check, so an empty string
            // matches only rows whose CO or BRANCH is empty.
            condition.append(" WHERE  T0.CO="); condition.append(Utils.QuotedStr(company));
            condition.append(" AND T0.BRANCH="); condition.append(Utils.QuotedStr(branch)); condition.append("  ");

            // Unlike searchNewsArticles, the keyword is passed on even when it is empty.
            condition.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.EMPLNO","T0.EMPLNAME"));

            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            query.append(" ORDER BY T0.EMPLNO ASC ,T0.EMPLNAME ASC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }
            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSCashier posCashier = cursorToPOSCashier(cursor);
                    posCashiersList.add(posCashier);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();}

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return posCashiersList;
    }

    /**
     * Lists till history rows for one company and branch. The till number is optional, and rows
     * are ordered by cash-up number descending, then by close date and time descending.
     */
    public List<POSTillMaster> searchPOSTillHistories(String company,String branch,String tillNo,
                                                   String keyword,
                                                   int pageNum, int pageSize) {

        List<POSTillMaster> posTillMasterList = new ArrayList<>();
        try {

            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM POSTillHistory T0  ");
            StringBuilder condition  = new StringBuilder();
            condition.append(" WHERE  T0.CO="); condition.append(Utils.QuotedStr(company));
            condition.append(" AND T0.BRANCH="); condition.append(Utils.QuotedStr(branch)); condition.append("  ");

            // An empty tillNo means all tills; a null tillNo throws and yields an empty list.
            if (!tillNo.isEmpty()){
                condition.append(" AND  T0.TILLNO="); condition.append(Utils.QuotedStr(tillNo));
                condition.append(" ");
            }

            condition.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.OTLLicKey","T0.TILLNO","T0.CASHUPNO","T0.NAME"));

            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            query.append(" ORDER BY T0.CASHUPNO DESC ,T0.DATECLOSE DESC ,T0.TIMECLOSE DESC ,T0.TILLNO ASC ,T0.NAME ASC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }
            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster posTillMaster = cursorToPOSTillMaster(cursor);
                    posTillMasterList.add(posTillMaster);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();}

        } catch (Exception e) {
            Log.e("SQL LITE ER", "[searchPOSTillHistories]::" + e.getMessage());
            Log.e("SQLDB", e.getMessage());
        }
        return posTillMasterList;
    }

    /**
     * Lists till masters for one company and branch, optionally restricted to the given Status
     * values and filtered by keyword.
     */
    public List<POSTillMaster> searchPOSTillMasters(String company,String branch,
                                                 String[] states,
                                                 String keyword,
                                                 int pageNum, int pageSize) {

        List<POSTillMaster> posTillMasterList = new ArrayList<>();
        try {

            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;

            // Builds a comma-separated list of quoted states, for example {"A","B"} becomes
            // 'A','B'. A null array throws and yields an empty list.
            StringBuilder statesListIn = new StringBuilder();
            for (String s : states) {
                // StringBuilder.isEmpty() exists only from API level 35 (the Java 15 CharSequence
                // default method), so older devices test through toString().
                if(Build.VERSION.SDK_INT<35){
                    if(!statesListIn.toString().isEmpty())
                    { statesListIn.append(",");}
                }else{
                    if (!statesListIn.isEmpty()) {statesListIn.append(",");}
                }
                statesListIn.append(Utils.QuotedStr(s));
            }

            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM POSTillMaster T0  ");
            StringBuilder condition  = new StringBuilder();
            condition.append(" WHERE  T0.CO="); condition.append(Utils.QuotedStr(company));
            condition.append(" AND T0.BRANCH="); condition.append(Utils.QuotedStr(branch)); condition.append("  ");

            // An empty states array adds no Status clause, which means every status matches rather
            // than none.
            if (!statesListIn.toString().isEmpty()){
                condition.append(" AND T0.Status IN ("); condition.append(statesListIn); condition.append(") ");
            }

            condition.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.OTLLicKey","T0.TILLNO","T0.CASHUPNO","T0.UNLOCKKEY","T0.NAME"));

            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            query.append(" ORDER BY T0.TILLNO ASC ,T0.NAME ASC ,T0.CASHUPNO DESC ,T0.DATECLOSE DESC ,T0.TIMECLOSE DESC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }

            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster posTillMaster = cursorToPOSTillMaster(cursor);
                    posTillMasterList.add(posTillMaster);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();}

        } catch (Exception e) {
            Log.e("SQL LITE ER", "[searchPOSTillMasters]::" + e.getMessage());
            Log.e("SQLDB", e.getMessage());
        }
        return posTillMasterList;
    }

    /**
     * Lists pickups for one company, branch, till and cash-up. Optional filters are a tender type,
     * a till match across three columns, and exact column equality from otherFilters. Rows are
     * ordered newest pickup first.
     */
    public List<POSTillPickup> searchPOSTillPickups(String company,String branch,
                                                    String tillNo,long cashUpNo, String type,String tillFilter,
                                                    HashMap<String,String> otherFilters,
                                                  int pageNum, int pageSize) {

        List<POSTillPickup> posTillPickupList = new ArrayList<>();
        try {

            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;


            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM POSTillPickups T0  ");
            StringBuilder condition  = new StringBuilder();
            condition.append(" WHERE  T0.CO="); condition.append(Utils.QuotedStr(company));
            condition.append(" AND T0.BRANCH="); condition.append(Utils.QuotedStr(branch));
            condition.append(" AND  T0.TILLNO="); condition.append(Utils.QuotedStr(tillNo));
            condition.append(" AND T0.CASHUPNO="); condition.append(Utils.QuotedStr(cashUpNo));


                // Each known type keeps only rows with a positive amount in that tender column.
                // Any other value adds no filter, and a null type throws, which returns an empty
                // list.
                switch (type) {
                    case "TENDER1":
                        condition.append(" AND T0.TENDERAMOUNT1>0 ");
                        break;
                    case "TENDER2":
                        condition.append(" AND T0.TENDERAMOUNT2>0 ");
                        break;
                    case "TENDER3":
                        condition.append(" AND T0.TENDERAMOUNT3>0 ");
                        break;
                    case "TENDER4":
                        condition.append(" AND T0.TENDERAMOUNT4>0 ");
                        break;
                    case "TRANSFERS":
                        condition.append(" AND T0.TRANSFERS>0 ");
                        break;
                    case "CARD":
                        condition.append(" AND T0.CREDITCARDS>0 ");
                        break;
                    case "CASH":
                        condition.append(" AND T0.CASH>0 ");
                        break;
                    case "VOUCHER":
                        condition.append(" AND T0.VOUCHERS>0 ");
                        break;
                    case "CHEQUES":
                        condition.append(" AND T0.CHEQUES>0 ");
                        break;
                    case "WALLETS":
                        condition.append(" AND T0.Wallets>0 ");
                        break;

                    default:
                        break;
                }


            // A null or empty tillFilter skips this block. Otherwise a row matches if the value
            // equals its TILLNO, COFTILLNO or CASHOFFICETILL.
            if (tillFilter != null && !tillFilter.isEmpty()) {
                // escape quotes so the till value cannot break out of the SQL literal
                String safeTill = tillFilter.replace("'", "''");
                condition.append(" AND (T0.TILLNO='"); condition.append(safeTill);
                condition.append("' OR T0.COFTILLNO='"); condition.append(safeTill);
                condition.append("'  OR T0.CASHOFFICETILL ='");condition.append(safeTill);condition.append("'  ");
                condition.append(" ) ");
            }

            // Each map entry adds an AND equality, with the key quoted as a column name and the
            // value as a literal. An empty map adds nothing, and a null map throws, which returns
            // an empty list.
            for (Map.Entry<String, String> entry : otherFilters.entrySet()) {
                condition.append(" AND T0.");condition.append(quoteIdentifier(entry.getKey())); condition.append("=");condition.append(Utils.QuotedStr(entry.getValue()));
            }


            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            query.append(" ORDER BY T0.PICKUPDATE DESC ,T0.PICKUPTIME DESC,T0.CASHUPNO DESC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }

            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillPickup posTillPickup = cursorToPOSTillPickup(cursor);
                    posTillPickupList.add(posTillPickup);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();}

        } catch (Exception e) {
            Log.e("SQL LITE ER", "[searchDOCHeaders]::" + e.getMessage());
            Log.e("SQLDB", e.getMessage());
        }
        return posTillPickupList;
    }

    /**
     * Lists supervisor request audit rows ordered by company, branch and request number. Each of
     * company, branch, transaction type and document number is applied only when non-empty, so all
     * four empty returns every row matching the keyword.
     */
    public List<POSTillSuperReqAudit> searchPOSTillSuperReqAudit(String company,
                                                                 String branch,
                                                              String txType,
                                                              String documentNumber,
                                                              String keyword,
                                                              int pageNum, int pageSize) {
        List<POSTillSuperReqAudit> posTillSuperReqAudits = new ArrayList<>();
        try {

            if (this.database==null  || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder query  = new StringBuilder();
            StringBuilder tables = new StringBuilder();
            tables.append(" FROM POSTillSuperReqAudit T0  ");
            StringBuilder condition  = new StringBuilder();
            condition.append(" WHERE 1=1 ");
            if (!company.isEmpty()){
                // Square brackets are SQLite's alternate identifier quoting and work the same as
                // double quotes here.
                condition.append(" AND T0.[CO]= ");condition.append(Utils.QuotedStr(company));
            }
            if (!branch.isEmpty()){
                condition.append(" AND T0.[BRANCH]= ");condition.append(Utils.QuotedStr(branch));
            }
            if (!txType.isEmpty()){
                condition.append(" AND T0.[TxTp]= ");condition.append(Utils.QuotedStr(txType));
            }
            if (!documentNumber.isEmpty()){
                condition.append(" AND T0.[DocNo]= ");condition.append(Utils.QuotedStr(documentNumber));
            }

            condition.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.Description1","T0.StockCode","T0.LinkCode"));

            query.append(" SELECT T0.* "); query.append(tables) ; query.append(condition);
            query.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.ReqNo ASC ");
            if (pageSize>0) {
                //***** get total count *****//
                String countQry =  " SELECT COUNT(T0.RECID) AS 'TOT'  " + tables + condition;
                Cursor cr = this.database.rawQuery(countQry, null);
                try {
                    cr.moveToFirst();
                    while (!cr.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                        break;
                    }
                } finally {
                    cr.close();
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS<0){
                    PAGE_NUM=1;PAGE_POS=0;
                }
            }
            if (pageSize>0){
                query.append(" LIMIT "); Checks.appendOffset(PAGE_NUM,1,pageSize, query);query.append(",");query.append(pageSize);
            }
            Cursor cursor = this.database.rawQuery(query.toString(), null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillSuperReqAudit posTillSuperReqAudit = cursorToPOSTillSuperReqAudit(cursor);
                    posTillSuperReqAudits.add(posTillSuperReqAudit);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();}

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return posTillSuperReqAudits;
    }

}
