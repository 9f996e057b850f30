package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;

/**
 * Data access for VIP reward and combo promotion tables. Every browse method resets and then fills
 * the public paging fields below, so they describe only the most recent call. Callers must read
 * them right after that call returns.
 */
public class stockDB {

    /**
     * Rows matching the filters, counted only when pageSize is above 0; otherwise it stays 0.
     */
    public int TOTAL_RECORDS = 0;
    /**
     * Ceiling of TOTAL_RECORDS / pageSize, e.g. 25 rows at 10 per page gives 3; 0 rows gives 0.
     */
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    /**
     * Zero-based row offset of the requested page, e.g. page 3 at 10 per page gives 20.
     */
    public int PAGE_POS = 0;
    private SQLiteDatabase database;

    /**
     * Lists reward detail rows whose header is active today. queryFilter entries become
     * exact-match conditions. A pageSize of 0 or less returns every match and leaves the paging
     * fields at 0. Any failure, including a null searchStr or queryFilter, is logged, and the rows
     * gathered so far (usually none) are returned.
     */
    public List<POSVIPRewardDet> browserAllPOSVIPRewardDets(String co, String branch, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardDet> result = new ArrayList<>();
        try {
            // The connection is reopened when missing, closed, or locked by this thread.
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String sysDate = GENESIS.dateFormat.format(new Date());

            from.append(" FROM POSVIPRewardDet T0  ");
            // An inner join, so details whose header is missing or out of its date window are left
            // out entirely.
            from.append(" JOIN POSVIPRewardHdr TH ON T0.").append("[CO]=").append("TH.").append("[CO] AND ");
            from.append("T0.").append("[BRANCH]=").append("TH.").append("[BRANCH] AND ");
            from.append("T0.").append("[VIPRewardCode]=").append("TH.").append("[VIPRewardCode] AND ");
            // Today's formatted date is compared with the stored strings, so stored dates must use
            // GENESIS.dateFormat. An empty FROMDATE or TODATE leaves that side of the window open.
            from.append("(").append("TH.").append("[FROMDATE] ").append("<=").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TH.").append("[FROMDATE]='') AND ");
            from.append("(").append("TH.").append("[TODATE] ").append(">= ").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TH.").append("[TODATE]='') ");
            from.append(" ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // Each key is quoted as an identifier and each value as a string literal; an empty map
            // adds no conditions.
            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // Substring match on either stock code or description; an empty search adds no
            // condition.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.StockCode LIKE '%").append(Utils.escapeSql(searchStr)).append("%'");
                where.append(" OR T0.Description1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.Description1 ASC");
            SBUFTXT.append(",TH.FROMDATE DESC ");
            SBUFTXT.append(",TH.TODATE DESC ");

            if (pageSize > 0) {
                // Reuses the same FROM and WHERE as the row query, join and date window included,
                // so the count matches the rows that can be paged through.
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                // The double division keeps the fractional part so a partial last page is counted.
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                // A pageNum of 0 or less would give a negative offset; it is clamped to page 1.
                // The clamped PAGE_NUM is what the LIMIT below is built from.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            // LIMIT is only added when pageSize is above 0, the same condition that computed the
            // counts.
            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet model = cursorToPOSVIPRewardDet(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }
    /**
     * Lists details of one reward code. There is no header join here, so no date window applies,
     * and no extra filters are accepted.
     */
    public List<POSVIPRewardDet> browserPOSVIPRewardDets(String co, String branch,String VIPRewardCode, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardDet> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM POSVIPRewardDet T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch));
            where.append("   AND ").append(" T0.VIPRewardCode=").append(Utils.QuotedStr(VIPRewardCode)).append("   ");

            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.StockCode LIKE '%").append(Utils.escapeSql(searchStr)).append("%'");
                where.append(" OR T0.Description1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.Description1 ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet model = cursorToPOSVIPRewardDet(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists reward headers with no date restriction, filtered like the detail browse.
     */
    public List<POSVIPRewardHdr> browserPOSVIPRewardHdrs(String co, String branch, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardHdr> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM POSVIPRewardHdr T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // The search is an exact reward code match. The description condition from
            // buildSTKSimpleWhere is placed inside the same parentheses, so its text has to supply
            // its own connector.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.VIPRewardCode=").append(Utils.QuotedStr(searchStr));
                where.append(buildSTKSimpleWhere("T0.Description", searchStr));
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.FROMDATE DESC ");
            SBUFTXT.append(",T0.TODATE DESC");
            SBUFTXT.append(",T0.Description ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardHdr model = cursorToPOSVIPRewardHdr(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists combo headers. When currentOnly is set, only those active today are kept, with empty
     * dates treated as open-ended.
     */
    public List<PROMO_COMBO_HDR> browserPROMO_COMBO_HDRs(String co, String branch, HashMap<String, String> queryFilter, boolean currentOnly, String searchStr, int pageNum, int pageSize) {
        List<PROMO_COMBO_HDR> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM SysComboHdr T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // FROMDATE and TODATE are unqualified here, which only works while SysComboHdr is the
            // sole table in FROM. A join that adds columns of the same name would make them
            // ambiguous.
            if (currentOnly) {
                String sysDate = GENESIS.dateFormat.format(new Date());
                where.append(" AND  (").append("FROMDATE ").append("<=").append(Utils.QuotedStr(sysDate)).append(" OR ").append("FROMDATE").append("='') AND (");
                where.append("TODATE ").append(">= ").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TODATE").append("='')");
            }
            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // An exact combo number match, or the description condition built by
            // buildSTKSimpleWhere.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.COMBONO=").append(Utils.QuotedStr(searchStr));
                where.append(buildSTKSimpleWhere("T0.DESCRIPTION", searchStr));
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.COMBONO DESC");
            SBUFTXT.append(",T0.FROMDATE DESC ");
            SBUFTXT.append(",T0.TODATE DESC");
            SBUFTXT.append(",T0.DESCRIPTION ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                PROMO_COMBO_HDR model = cursorToPROMO_COMBO_HDR(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[SysComboHdr]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists combo price rows, optionally limited to one combo number.
     */
    public List<PROMO_COMBO_PRICE> browserPROMO_COMBO_PRICE(String co, String branch, String COMBONO, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<PROMO_COMBO_PRICE> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM SysComboPrices T0  ");
            // A left join, so price rows without a matching header are still returned, with
            // PROMONAME NULL.
            from.append(" LEFT JOIN SysComboHdr TP ON ");
            from.append("T0.").append("[CO]=").append("TP.").append("[CO] AND ");
            from.append("T0.").append("[BRANCH]=").append("TP.").append("[BRANCH] AND ");
            from.append("T0.").append("[COMBONO]=").append("TP.").append("[COMBONO] ");
            from.append(" ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // An empty COMBONO lists prices of every combo in the branch.
            if (!COMBONO.isEmpty()){
                where.append(" AND ").append(" T0.COMBONO=").append(Utils.QuotedStr(COMBONO)).append(" ");}

            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // Matches the price row's own codes or description exactly. It also matches when a
            // stock row of the same company, branch and variant has that barcode, stock code or
            // link code, or contains the text in Description1.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.VARIANTCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.STOCKCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.LINKCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.DESCRIPTION=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANT=T0.VARIANTCODE AND ( ");
                where.append(" S0.BARCODE=").append(Utils.QuotedStr(searchStr));
                where.append(" OR S0.STOCKCODE=").append(Utils.QuotedStr(searchStr));
                where.append("  OR S0.LINKCODE =").append(Utils.QuotedStr(searchStr));
                where.append(" OR S0.DESCRIPTION1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            // The header description is returned under the alias PROMONAME alongside all price
            // columns.
            SBUFTXT.append(",TP.[DESCRIPTION] AS 'PROMONAME'");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.COMBONO ASC ");
            SBUFTXT.append(",T0.VARIANTCODE ASC ");
            SBUFTXT.append(",T0.STOCKCODE ASC ");
            SBUFTXT.append(",T0.LINKCODE ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                PROMO_COMBO_PRICE model = cursorToPROMO_COMBO_PRICE(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[PROMO_VARIANT_PRICE]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded quote, so a filter key is read as a
     * column name and never as SQL. For example, a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
