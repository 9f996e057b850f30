package za.co.melsania.genesissystems.control.db;

import android.util.Log;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.ReportTemplate;

/**
 * Builds the fixed set of system report templates and stores each one as JSON text. COLUMNS is an
 * array of SQL select expressions, JOINS an array of {type, table, table_prefix, on} objects, and
 * FILTERS an array of rows with at least type, field and value. Every expression here refers to
 * the base table as T0 and to the joined tables by their declared table_prefix, so any change to a
 * prefix must reach every string that uses it.
 */
public class hubDB {

    // Builds the built-in report templates for the current profile, saves each one and,
    // when addTriggers is set, records an update trigger for it.
    public void GenerateSystemTemplates(boolean addTriggers) {
        // JSONObject.put declares the checked JSONException, so all templates are built inside
        // this one try.
        try {
            // Without a current profile there is no CO or BRANCH to key the templates and filters
            // on, so nothing is written and no trigger is created.
            if (GENESIS.CurrentProfile == null) return;
            // One Date serves the whole run, so every template gets the same DTODATE and DTOTIME
            // stamp even though saving them all takes time.
            Date rightNow = new Date();

            // ══════════════════════════════════════════════════════════
            // 1. BESTSELL - Best Selling Products (All Time)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTSELL", "Best Selling Products");
            // BESTSELL is the all-time ranking. Unlike BESTSELL_T and BESTSELL_AP below, its
            // subqueries have no date or period condition.
            rtv.DESCRIPTION = "Report about best selling products for my branch.";
            JSONArray columns12 = new JSONArray();
            columns12.put("T0.STOCKCODE");
            columns12.put("T0.LINKCODE");
            columns12.put("T0.BARCODE");
            columns12.put("T0.DESCRIPTION1");
            columns12.put("T0.UNITS");
            // TRANSACTIONS counts every STKTxan row of the four listed types, credits and debits
            // alike. A credit row and a debit row for the same item count as 2, even when the net
            // QTY comes to 0.
            columns12.put("(SELECT COUNT(1) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TRANSACTIONS]");
            // QTY nets the same rows: credit rows add QTY and all other rows subtract it. For
            // example, credits of 5 and 3 and a debit of 2 give 6. When no row matches, SUM
            // returns NULL, not 0.
            columns12.put("(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')) AS [QTY]");
            rtv.COLUMNS = columns12.toString();
            rtv.DATABASE = "STOCK";
            rtv.PLATFORM = "MOBILE";
            rtv.STYLE = "GRID";
            rtv.BASE_TABLE = "STKMaster";
            // There are no joins; the report reads STKMaster plus correlated subqueries into
            // STKTxan. JOINS is still stored, as the empty array text "[]".
            rtv.JOINS = new JSONArray().toString();

            // The CO and BRANCH rows keep the report to the profile's own company and branch. The
            // subqueries also match S0 on T0.CO and T0.BRANCH, so transactions from other branches
            // never count.
            JSONArray filters = new JSONArray();
            JSONObject  filterRow = new JSONObject();
            filterRow.put("type", "=");
            filterRow.put("field", "T0.CO");
            filterRow.put("value", GENESIS.CurrentProfile.CO);
            filters.put(filterRow);
            filterRow = new JSONObject();
            filterRow.put("type", "=");
            filterRow.put("field", "T0.BRANCH");
            filterRow.put("value", GENESIS.CurrentProfile.BRANCH);
            filters.put(filterRow);
            filterRow = new JSONObject();
            filterRow.put("type", ">");
            // The field is the QTY subquery verbatim. A NULL sum, for an item never sold, fails ">
            // 0", so unsold items drop out along with items whose net quantity is zero or below.
            // The value "0" is text, as are all filter values in this method.
            filterRow.put("field", "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART'))");
            filterRow.put("value", "0");
            filters.put(filterRow);
            rtv.FILTERS = filters.toString();
            // The sort repeats the subquery instead of naming [QTY]. The column, the filter and
            // this ORDER_BY hold three copies of one expression and must be edited together.
            rtv.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')) DESC";
            rtv.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv.DTOUSER = "SYS";
            rtv.IsSystem = "Y";
            updateReportTemplate(rtv);
            // The trigger is recorded after the template is saved, and only when addTriggers is
            // set. The template CODE fills two of the argument slots and every other text argument
            // is empty. The same save-then-trigger pair ends every template below.
            if (addTriggers) createAppTrigger(rtv.CO, rtv.BRANCH, "REPORT", "UPDATE", "", rtv.CODE, "", "", "", rtv.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 2. BESTSELL_T - Best Selling Products Today
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv2 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTSELL_T", "Best Selling Products Today");
            // BESTSELL_T is BESTSELL with one extra condition in each subquery: S0.[TRANDATE] must
            // equal today's local date.
            rtv2.DESCRIPTION = "Report about best selling products for today.";
            JSONArray columns = new JSONArray();
            columns.put("T0.STOCKCODE");
            columns.put("T0.LINKCODE");
            columns.put("T0.BARCODE");
            columns.put("T0.DESCRIPTION1");
            columns.put("T0.UNITS");
            // strftime('%Y/%m/%d', 'now', 'localtime') gives today as zero-padded year/month/day
            // text with slashes. It uses the device's local clock, not UTC. The match is an exact
            // text comparison, so it finds rows only while TRANDATE is stored in that same slash
            // form with no time part.
            columns.put("(SELECT COUNT(1) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[TRANDATE]=strftime('%Y/%m/%d', 'now', 'localtime') ) AS [TRANSACTIONS]");
            columns.put("(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[TRANDATE]=strftime('%Y/%m/%d', 'now', 'localtime')) AS [QTY]");
            rtv2.COLUMNS = columns.toString();
            rtv2.DATABASE = "STOCK";
            rtv2.PLATFORM = "MOBILE";
            rtv2.STYLE = "GRID";
            rtv2.BASE_TABLE = "STKMaster";
            rtv2.JOINS = new JSONArray().toString();

            JSONArray filters2 = new JSONArray();
            JSONObject  filterRow2 = new JSONObject();
            filterRow2.put("type", "=");
            filterRow2.put("field", "T0.CO");
            filterRow2.put("value", GENESIS.CurrentProfile.CO);
            filters2.put(filterRow2);
            filterRow2 = new JSONObject();
            filterRow2.put("type", "=");
            filterRow2.put("field", "T0.BRANCH");
            filterRow2.put("value", GENESIS.CurrentProfile.BRANCH);
            filters2.put(filterRow2);
            filterRow2 = new JSONObject();
            filterRow2.put("type", ">");
            // The today condition appears in both columns, in this filter and in ORDER_BY. Any
            // change to the window has to reach all four subqueries.
            filterRow2.put("field", "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[TRANDATE]=strftime('%Y/%m/%d', 'now', 'localtime'))");
            filterRow2.put("value", "0");
            filters2.put(filterRow2);
            rtv2.FILTERS = filters2.toString();
            rtv2.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[TRANDATE]=strftime('%Y/%m/%d', 'now', 'localtime')) DESC";
            rtv2.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv2.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv2.DTOUSER = "SYS";
            rtv2.IsSystem = "Y";
            updateReportTemplate(rtv2);
            if (addTriggers) createAppTrigger(rtv2.CO, rtv2.BRANCH, "REPORT", "UPDATE", "", rtv2.CODE, "", "", "", rtv2.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 3. BESTSELL_AP - Best Selling Current Period
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv3 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTSELL_AP", "Best Selling Products Current Period");
            // BESTSELL_AP is BESTSELL with the subqueries limited to rows whose S0.[AP] equals the
            // current local year and month.
            rtv3.DESCRIPTION = "Report about best selling products for current period.";
            JSONArray columns13 = new JSONArray();
            columns13.put("T0.STOCKCODE");
            columns13.put("T0.LINKCODE");
            columns13.put("T0.BARCODE");
            columns13.put("T0.DESCRIPTION1");
            columns13.put("T0.UNITS");
            // strftime('%Y%m') gives six digits, four for the year and two for the month, with no
            // separator. It matches only AP values stored in that same form.
            columns13.put("(SELECT COUNT(1) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')  AND S0.[AP]=strftime('%Y%m', 'now', 'localtime') ) AS [TRANSACTIONS]");
            columns13.put("(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[AP]=strftime('%Y%m', 'now', 'localtime')) AS [QTY]");
            rtv3.COLUMNS = columns13.toString();
            rtv3.DATABASE = "STOCK";
            rtv3.PLATFORM = "MOBILE";
            rtv3.STYLE = "GRID";
            rtv3.BASE_TABLE = "STKMaster";
            rtv3.JOINS = new JSONArray().toString();

            JSONArray filters3 = new JSONArray();
            JSONObject  filterRow3 = new JSONObject();
            filterRow3.put("type", "=");
            filterRow3.put("field", "T0.CO");
            filterRow3.put("value", GENESIS.CurrentProfile.CO);
            filters3.put(filterRow3);
            filterRow3 = new JSONObject();
            filterRow3.put("type", "=");
            filterRow3.put("field", "T0.BRANCH");
            filterRow3.put("value", GENESIS.CurrentProfile.BRANCH);
            filters3.put(filterRow3);
            filterRow3 = new JSONObject();
            filterRow3.put("type", ">");
            filterRow3.put("field", "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[AP]=strftime('%Y%m', 'now', 'localtime'))");
            filterRow3.put("value", "0");
            filters3.put(filterRow3);
            rtv3.FILTERS = filters3.toString();
            rtv3.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.[AP]=strftime('%Y%m', 'now', 'localtime')) DESC";
            rtv3.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv3.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv3.DTOUSER = "SYS";
            rtv3.IsSystem = "Y";
            updateReportTemplate(rtv3);
            if (addTriggers) createAppTrigger(rtv3.CO, rtv3.BRANCH, "REPORT", "UPDATE", "", rtv3.CODE, "", "", "", rtv3.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 4. STKNEGATIVE - Negative OnHands
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv4 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKNEGATIVE", "Negative OnHands");
            // STKNEGATIVE reads balances per warehouse from STKBalance and takes the description
            // and min/max levels from STKMaster.
            rtv4.DESCRIPTION = "Report about products with negative onhands.";
            JSONArray columns2 = new JSONArray();
            columns2.put("T0.STOCKCODE");
            columns2.put("T0.WH");
            // The master columns are wrapped in MAX and MIN because the rows are grouped. The join
            // matches on stock code without link code, so when several master rows share a stock
            // code the aggregate picks one value.
            columns2.put("MAX(T1.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns2.put("MIN(T1.MinQty) AS 'MIN-QTY'");
            columns2.put("MAX(T1.MaxQty) AS 'MAX-QTY'");
            columns2.put("SUM(T0.SalesOrder) AS 'ON-SALES-ORDER'");
            // This SUM adds only the balance rows that passed the "< 0" filter, because that
            // filter runs on each row before grouping.
            columns2.put("SUM(T0.Onhand) AS 'ON-HAND'");

            rtv4.COLUMNS = columns2.toString();
            rtv4.BASE_TABLE = "STKBalance";
            rtv4.DATABASE = "STOCK";
            rtv4.PLATFORM = "MOBILE";
            rtv4.STYLE = "GRID";

            JSONArray joinArray4 = new JSONArray();
            JSONObject  join4 = new JSONObject();
            join4.put("type", "LEFT");
            join4.put("table", "STKMaster");
            join4.put("table_prefix", "T1");
            // The join key has no LINKCODE, so a balance row meets every STKMaster row with the
            // same CO, BRANCH and STOCKCODE.
            join4.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE");
            joinArray4.put(join4);
            rtv4.JOINS = joinArray4.toString();

            JSONArray criteriaArray4 = new JSONArray();
            JSONObject  criteria4 = new JSONObject();
            criteria4.put("type", "=");
            criteria4.put("field", "T0.CO");
            criteria4.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray4.put(criteria4);
            criteria4 = new JSONObject();
            criteria4.put("type", "=");
            criteria4.put("field", "T0.BRANCH");
            criteria4.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray4.put(criteria4);
            criteria4 = new JSONObject();
            // The join is declared LEFT, but this filter on T1.STOCKTYPE removes balance rows that
            // found no master row, because a NULL STOCKTYPE is never in the list. The list is sent
            // as one comma-separated string.
            criteria4.put("type", "IN");
            criteria4.put("field", "T1.STOCKTYPE");
            criteria4.put("value", "C,E,N");
            criteriaArray4.put(criteria4);
            criteria4 = new JSONObject();
            // This is a row-level test applied before grouping. A negative warehouse is listed
            // even when other warehouses hold stock of the same item.
            criteria4.put("type", "<");
            criteria4.put("field", "T0.Onhand");
            criteria4.put("value", "0");
            criteriaArray4.put(criteria4);
            rtv4.FILTERS = criteriaArray4.toString();
            // LINKCODE is grouped on but not selected. Two link codes of one stock code in one
            // warehouse therefore show as two rows that look identical in STOCKCODE and WH. The
            // trailing spaces are part of the stored text.
            rtv4.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH  ";
            rtv4.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            rtv4.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv4.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv4.DTOUSER = "SYS";
            rtv4.IsSystem = "Y";
            updateReportTemplate(rtv4);
            if (addTriggers) createAppTrigger(rtv4.CO, rtv4.BRANCH, "REPORT", "UPDATE", "", rtv4.CODE, "", "", "", rtv4.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 5. STKREFILL - Stock Refill
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv5 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKREFILL", "Stock Refill");
            // STKREFILL uses the same columns and join as STKNEGATIVE; only the filters differ.
            rtv5.DESCRIPTION = "Report about products needing a refill.";
            JSONArray columns1 = new JSONArray();
            columns1.put("T0.STOCKCODE");
            columns1.put("T0.WH");
            columns1.put("MAX(T1.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns1.put("MIN(T1.MinQty) AS 'MIN-QTY'");
            columns1.put("MAX(T1.MaxQty) AS 'MAX-QTY'");
            columns1.put("SUM(T0.SalesOrder) AS 'ON-SALES-ORDER'");
            columns1.put("SUM(T0.Onhand) AS 'ON-HAND'");

            rtv5.COLUMNS = columns1.toString();
            rtv5.BASE_TABLE = "STKBalance";
            rtv5.DATABASE = "STOCK";
            rtv5.PLATFORM = "MOBILE";
            rtv5.STYLE = "GRID";

            JSONArray joinArray5 = new JSONArray();
            JSONObject  join5 = new JSONObject();
            join5.put("type", "LEFT");
            join5.put("table", "STKMaster");
            join5.put("table_prefix", "T1");
            join5.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE");
            joinArray5.put(join5);
            rtv5.JOINS = joinArray5.toString();

            JSONArray criteriaArray5 = new JSONArray();
            JSONObject  criteria5 = new JSONObject();
            criteria5.put("type", "=");
            criteria5.put("field", "T0.CO");
            criteria5.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray5.put(criteria5);
            criteria5 = new JSONObject();
            criteria5.put("type", "=");
            criteria5.put("field", "T0.BRANCH");
            criteria5.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray5.put(criteria5);
            criteria5 = new JSONObject();
            criteria5.put("type", "IN");
            criteria5.put("field", "T1.STOCKTYPE");
            criteria5.put("value", "C,E,N");
            criteriaArray5.put(criteria5);
            criteria5 = new JSONObject();
            // MinQty > 0 leaves out items that have no minimum set.
            criteria5.put("type", ">");
            criteria5.put("field", "T1.MinQty");
            criteria5.put("value", "0");
            criteriaArray5.put(criteria5);
            criteria5 = new JSONObject();
            // Negative balances are kept out here; STKNEGATIVE lists them.
            criteria5.put("type", ">=");
            criteria5.put("field", "T0.Onhand");
            criteria5.put("value", "0");
            criteriaArray5.put(criteria5);
            criteria5 = new JSONObject();
            // Onhand - MinQty < 1 selects rows at or below the minimum for whole quantities. With
            // MinQty 5, an Onhand of 5 gives 0 and is listed, while 6 gives 1 and is not. A
            // fractional Onhand of 5.5 gives 0.5 and is still listed. The test applies to each
            // balance row, not to the item's total.
            criteria5.put("type", "<");
            criteria5.put("field", "(T0.[Onhand]-T1.MinQty)");
            criteria5.put("value", "1");
            criteriaArray5.put(criteria5);
            rtv5.FILTERS = criteriaArray5.toString();
            rtv5.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH  ";
            rtv5.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            rtv5.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv5.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv5.DTOUSER = "SYS";
            rtv5.IsSystem = "Y";
            updateReportTemplate(rtv5);
            if (addTriggers) createAppTrigger(rtv5.CO, rtv5.BRANCH, "REPORT", "UPDATE", "", rtv5.CODE, "", "", "", rtv5.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 6. STKBELOWCOSTAV - Stock Below Average Cost
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv6 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKBELOWCOSTAV", "Stock Below Average Cost");
            // STKBELOWCOSTAV has one row per STKPrice entry, so an item appears once for each of
            // its price codes that sells below average cost.
            rtv6.DESCRIPTION = "Report about products selling bellow average cost.";
            JSONArray columns3 = new JSONArray();
            columns3.put("T0.STOCKCODE");
            columns3.put("T0.LINKCODE");
            columns3.put("T0.PRICECODE");
            columns3.put("T0.DESCRIPTION AS 'Price Label'");
            columns3.put("(T1.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns3.put("(T0.EXCL) AS 'Selling Price Excl.'");
            columns3.put("(T1.AvgCostExcl) AS 'Avg Cost Excl.'");

            rtv6.COLUMNS = columns3.toString();
            rtv6.BASE_TABLE = "STKPrice";
            rtv6.DATABASE = "STOCK";
            rtv6.PLATFORM = "MOBILE";
            rtv6.STYLE = "GRID";

            JSONArray joinArray3 = new JSONArray();
            JSONObject  join3 = new JSONObject();
            join3.put("type", "LEFT");
            join3.put("table", "STKMaster");
            join3.put("table_prefix", "T1");
            // This join includes LINKCODE, unlike the balance-based reports, so each price row
            // meets only its own stock/link master row.
            join3.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE AND T0.LINKCODE=T1.LINKCODE");
            joinArray3.put(join3);
            rtv6.JOINS = joinArray3.toString();

            JSONArray criteriaArray3 = new JSONArray();
            JSONObject  criteria3 = new JSONObject();
            criteria3.put("type", "=");
            criteria3.put("field", "T0.CO");
            criteria3.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray3.put(criteria3);
            criteria3 = new JSONObject();
            criteria3.put("type", "=");
            criteria3.put("field", "T0.BRANCH");
            criteria3.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray3.put(criteria3);
            criteria3 = new JSONObject();
            // K is included here alongside C, E and N. The balance-based reports above list only
            // C, E and N.
            criteria3.put("type", "IN");
            criteria3.put("field", "T1.STOCKTYPE");
            criteria3.put("value", "C,E,N,K");
            criteriaArray3.put(criteria3);
            criteria3 = new JSONObject();
            criteria3.put("relation", "AND");
            criteria3.put("type", "<");
            criteria3.put("field", "T0.EXCL");
            // The value names a column of the joined master row and is tagged JOIN; the other
            // filter rows carry literal values. For example, an EXCL of 8.00 against an
            // AvgCostExcl of 10.00 is listed.
            criteria3.put("value", "T1.AvgCostExcl");
            criteria3.put("value_data_type", "JOIN");
            criteriaArray3.put(criteria3);
            criteria3 = new JSONObject();
            criteria3.put("relation", "AND");
            // EXCL > 0 keeps zero and negative prices out; STKNOPRICE reports those.
            criteria3.put("type", ">");
            criteria3.put("field", "T0.EXCL");
            criteria3.put("value", "0");
            criteriaArray3.put(criteria3);
            rtv6.FILTERS = criteriaArray3.toString();
            rtv6.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.PRICECODE ASC ";
            rtv6.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv6.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv6.DTOUSER = "SYS";
            rtv6.IsSystem = "Y";
            updateReportTemplate(rtv6);
            if (addTriggers) createAppTrigger(rtv6.CO, rtv6.BRANCH, "REPORT", "UPDATE", "", rtv6.CODE, "", "", "", rtv6.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 7. STKNOPRICE - No Selling Price Stock
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv7 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKNOPRICE", "No Selling Price Stock");
            // In STKNOPRICE, STKMaster is the base and STKPrice is the LEFT-joined side, the
            // reverse of STKBELOWCOSTAV. Items with no price row at all can therefore still
            // appear.
            rtv7.DESCRIPTION = "Report about products with no Selling Price.";
            JSONArray columns4 = new JSONArray();
            columns4.put("T0.STOCKCODE");
            columns4.put("T0.LINKCODE");
            columns4.put("(T0.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns4.put("(T1.EXCL) AS 'Selling Price Excl.'");
            columns4.put("(T0.AvgCostExcl) AS 'Avg Cost Excl.'");
            rtv7.COLUMNS = columns4.toString();

            rtv7.BASE_TABLE = "STKMaster";
            rtv7.DATABASE = "STOCK";
            rtv7.PLATFORM = "MOBILE";
            rtv7.STYLE = "GRID";

            JSONArray joinArray6 = new JSONArray();
            JSONObject  join6 = new JSONObject();
            join6.put("type", "LEFT");
            join6.put("table", "STKPrice");
            join6.put("table_prefix", "T1");
            join6.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE AND T0.LINKCODE=T1.LINKCODE");
            joinArray6.put(join6);
            rtv7.JOINS = joinArray6.toString();

            JSONArray criteriaArray6 = new JSONArray();

            JSONObject  criteria6 = new JSONObject();
            criteria6.put("relation", "AND");
            // A row with an empty group stands on its own. The two PRICE rows below share a group
            // and carry group_relation OR. Read with AND they could never both hold, since a NULL
            // EXCL is not <= 0.
            criteria6.put("group", "");
            criteria6.put("type", "=");
            criteria6.put("field", "T0.CO");
            criteria6.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray6.put(criteria6);
            criteria6 = new JSONObject();
            criteria6.put("relation", "AND");
            criteria6.put("group", "");
            criteria6.put("type", "=");
            criteria6.put("field", "T0.BRANCH");
            criteria6.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray6.put(criteria6);
            criteria6 = new JSONObject();
            criteria6.put("relation", "AND");
            criteria6.put("group", "");
            criteria6.put("group_relation", "");
            criteria6.put("type", "IN");
            criteria6.put("field", "T0.STOCKTYPE");
            criteria6.put("value", "C,E,N,K");
            criteriaArray6.put(criteria6);
            criteria6 = new JSONObject();
            criteria6.put("relation", "AND");
            criteria6.put("group", "PRICE");
            criteria6.put("group_relation", "OR");
            // A price of zero or below counts as no price. Each joined price row is tested
            // separately, so an item with one zero price and one valid price is listed for the
            // zero row.
            criteria6.put("type", "<=");
            criteria6.put("field", "T1.EXCL");
            criteria6.put("value", "0");
            criteriaArray6.put(criteria6);
            criteria6 = new JSONObject();
            criteria6.put("relation", "AND");
            criteria6.put("group", "PRICE");
            criteria6.put("group_relation", "OR");
            // IS_NULL catches items with no STKPrice row, where the LEFT join leaves EXCL NULL.
            // The "<= 0" row alone misses them, because comparisons with NULL are never true. The
            // value is left empty because there is nothing to compare against.
            criteria6.put("type", "IS_NULL");
            criteria6.put("field", "T1.EXCL");
            criteria6.put("value", "");
            criteriaArray6.put(criteria6);
            rtv7.FILTERS = criteriaArray6.toString();
            rtv7.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC ";

            rtv7.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv7.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv7.DTOUSER = "SYS";
            rtv7.IsSystem = "Y";
            updateReportTemplate(rtv7);
            if (addTriggers) createAppTrigger(rtv7.CO, rtv7.BRANCH, "REPORT", "UPDATE", "", rtv7.CODE, "", "", "", rtv7.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 8. STKNOCOST - No Cost Stock
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv8 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKNOCOST", "No Cost Stock");
            // STKNOCOST has the same shape as STKNOPRICE, but it tests LastCostExcl on STKMaster
            // itself, so no join is needed.
            rtv8.DESCRIPTION = "Report about products with no Cost.";
            JSONArray columns5 = new JSONArray();
            columns5.put("T0.STOCKCODE");
            columns5.put("T0.LINKCODE");
            columns5.put("(T0.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns5.put("(T0.LastCostExcl) AS 'Last Cost Excl.'");
            columns5.put("(T0.AvgCostExcl) AS 'Avg Cost Excl.'");

            rtv8.COLUMNS = columns5.toString();
            rtv8.BASE_TABLE = "STKMaster";
            rtv8.DATABASE = "STOCK";
            rtv8.PLATFORM = "MOBILE";
            rtv8.STYLE = "GRID";
            rtv8.JOINS = new JSONArray().toString();

            JSONArray criteriaArray8 = new JSONArray();

            JSONObject  criteria8 = new JSONObject();
            criteria8.put("relation", "AND");
            criteria8.put("group", "");
            criteria8.put("type", "=");
            criteria8.put("field", "T0.CO");
            criteria8.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray8.put(criteria8);
            criteria8 = new JSONObject();
            criteria8.put("relation", "AND");
            criteria8.put("group", "");
            criteria8.put("type", "=");
            criteria8.put("field", "T0.BRANCH");
            criteria8.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray8.put(criteria8);
            criteria8 = new JSONObject();
            criteria8.put("relation", "AND");
            criteria8.put("group", "");
            criteria8.put("group_relation", "");
            criteria8.put("type", "IN");
            criteria8.put("field", "T0.STOCKTYPE");
            criteria8.put("value", "C,E,N,K");
            criteriaArray8.put(criteria8);
            criteria8 = new JSONObject();
            criteria8.put("relation", "AND");
            // The group label PRICE is reused here. The shared label and OR tie the two rows
            // together, as in STKNOPRICE.
            criteria8.put("group", "PRICE");
            criteria8.put("group_relation", "OR");
            // Only LastCostExcl is tested. An item with a last cost but a zero AvgCostExcl is not
            // listed.
            criteria8.put("type", "<=");
            criteria8.put("field", "T0.LastCostExcl");
            criteria8.put("value", "0");
            criteriaArray8.put(criteria8);
            criteria8 = new JSONObject();
            criteria8.put("relation", "AND");
            criteria8.put("group", "PRICE");
            criteria8.put("group_relation", "OR");
            // This row catches a NULL LastCostExcl, which "<= 0" cannot match.
            criteria8.put("type", "IS_NULL");
            criteria8.put("field", "T0.LastCostExcl");
            criteria8.put("value", "");
            criteriaArray8.put(criteria8);
            rtv8.FILTERS = criteriaArray8.toString();
            rtv8.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC ";
            rtv8.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv8.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv8.DTOUSER = "SYS";
            rtv8.IsSystem = "Y";
            updateReportTemplate(rtv8);
            if (addTriggers) createAppTrigger(rtv8.CO, rtv8.BRANCH, "REPORT", "UPDATE", "", rtv8.CODE, "", "", "", rtv8.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 9. STKBADKIT - Kit Item Missing from Stock Master
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv9 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKBADKIT", "Kit item missing");
            // STKBADKIT lists kit components whose KITSTOCKCODE/KITLINKCODE pair has no STKMaster
            // row in the same company and branch.
            rtv9.DESCRIPTION = "Report about kit items not found on stock master.";

            JSONArray columns6 = new JSONArray();
            columns6.put("T0.STOCKCODE");
            columns6.put("T0.KITSTOCKCODE");
            columns6.put("T0.KITLINKCODE");

            rtv9.COLUMNS = columns6.toString();
            rtv9.BASE_TABLE = "STKKitMaster";
            rtv9.DATABASE = "STOCK";
            rtv9.PLATFORM = "MOBILE";
            rtv9.STYLE = "GRID";
            rtv9.JOINS = new JSONArray().toString();

            JSONArray criteriaArray9 = new JSONArray();

            JSONObject  criteria9 = new JSONObject();
            criteria9.put("type", "=");
            criteria9.put("field", "T0.CO");
            criteria9.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray9.put(criteria9);
            criteria9 = new JSONObject();
            criteria9.put("type", "=");
            criteria9.put("field", "T0.BRANCH");
            criteria9.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray9.put(criteria9);

            criteria9 = new JSONObject();
            // The whole condition sits in value and field is empty. The clause correlates on T0's
            // kit columns, so any rename of that alias or those columns must also be made inside
            // this string.
            criteria9.put("type", "NOT_EXISTS");
            criteria9.put("field", "");
            criteria9.put("value", "NOT EXISTS(SELECT 1 FROM [STKMaster] S0 WHERE T0.[CO] = S0.[CO] AND T0.[BRANCH] = S0.[BRANCH] AND T0.[KITSTOCKCODE] = S0.[STOCKCODE] AND T0.[KITLINKCODE] = S0.[LINKCODE])");
            criteriaArray9.put(criteria9);
            rtv9.FILTERS = criteriaArray9.toString();
            // GROUP_BY and ORDER_BY are set to empty strings rather than left unset. There is no
            // grouping and no defined row order.
            rtv9.GROUP_BY = "";
            rtv9.ORDER_BY = "";
            rtv9.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv9.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv9.DTOUSER = "SYS";
            rtv9.IsSystem = "Y";
            updateReportTemplate(rtv9);
            if (addTriggers) createAppTrigger(rtv9.CO, rtv9.BRANCH, "REPORT", "UPDATE", "", rtv9.CODE, "", "", "", rtv9.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 10. STKOVERSTOCKED - Overstocked Items
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv10 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKOVERSTOCKED", "Overstocked Items");
            // STKOVERSTOCKED uses the same columns and join as STKREFILL, with the test turned to
            // the maximum.
            rtv10.DESCRIPTION = "Report about products with stock on hand exceeding maximum quantity.";
            JSONArray columns7 = new JSONArray();
            columns7.put("T0.STOCKCODE");
            columns7.put("T0.WH");
            columns7.put("MAX(T1.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns7.put("MIN(T1.MinQty) AS 'MIN-QTY'");
            columns7.put("MAX(T1.MaxQty) AS 'MAX-QTY'");
            columns7.put("SUM(T0.SalesOrder) AS 'ON-SALES-ORDER'");
            columns7.put("SUM(T0.Onhand) AS 'ON-HAND'");

            rtv10.COLUMNS = columns7.toString();
            rtv10.BASE_TABLE = "STKBalance";
            rtv10.DATABASE = "STOCK";
            rtv10.PLATFORM = "MOBILE";
            rtv10.STYLE = "GRID";

            JSONArray joinArray7 = new JSONArray();
            JSONObject  join7 = new JSONObject();
            join7.put("type", "LEFT");
            join7.put("table", "STKMaster");
            join7.put("table_prefix", "T1");
            join7.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE");
            joinArray7.put(join7);
            rtv10.JOINS = joinArray7.toString();

            JSONArray criteriaArray7 = new JSONArray();

            JSONObject  criteria7 = new JSONObject();
            criteria7.put("type", "=");
            criteria7.put("field", "T0.CO");
            criteria7.put("value", GENESIS.CurrentProfile.CO);
            criteriaArray7.put(criteria7);
            criteria7 = new JSONObject();
            criteria7.put("type", "=");
            criteria7.put("field", "T0.BRANCH");
            criteria7.put("value", GENESIS.CurrentProfile.BRANCH);
            criteriaArray7.put(criteria7);
            criteria7 = new JSONObject();
            criteria7.put("type", "IN");
            criteria7.put("field", "T1.STOCKTYPE");
            criteria7.put("value", "C,E,N");
            criteriaArray7.put(criteria7);
            criteria7 = new JSONObject();
            criteria7.put("type", ">");
            // MaxQty > 0 leaves out items that have no maximum set.
            criteria7.put("field", "T1.MaxQty");
            criteria7.put("value", "0");
            criteriaArray7.put(criteria7);
            criteria7 = new JSONObject();
            criteria7.put("type", ">");
            // This is tested per balance row. With MaxQty 10, an Onhand of 12 gives 2 and is
            // listed; an Onhand of exactly 10 gives 0 and is not.
            criteria7.put("field", "(T0.[Onhand]-T1.MaxQty)");
            criteria7.put("value", "0");
            criteriaArray7.put(criteria7);
            rtv10.FILTERS = criteriaArray7.toString();
            rtv10.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH";
            rtv10.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC";
            rtv10.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv10.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv10.DTOUSER = "SYS";
            rtv10.IsSystem = "Y";
            updateReportTemplate(rtv10);
            if (addTriggers) createAppTrigger(rtv10.CO, rtv10.BRANCH, "REPORT", "UPDATE", "", rtv10.CODE, "", "", "", rtv10.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 11. STKDEADSTOCK - Dead Stock (no sales in last 90 days but has stock on hand)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv11 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKDEADSTOCK", "Dead Stock");
            // STKDEADSTOCK lists items that have stock on hand and no POS sale inside the window.
            rtv11.DESCRIPTION = "Report about products with stock on hand but no sales in the last 90 days.";

            JSONArray columns14 = new JSONArray();
            columns14.put("T0.STOCKCODE");
            columns14.put("T0.LINKCODE");
            columns14.put("T0.DESCRIPTION1");
            columns14.put("T0.AvgCostExcl AS 'Avg Cost Excl.'");
            // COALESCE turns "no balance rows" into 0, so the "> 0" filter below gets a number
            // instead of NULL. The sum covers every warehouse, whatever its sign.
            columns14.put("(SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE) AS 'On Hand'");
            // Last Sale Date is all-time and is NULL for an item never sold. It is for display
            // only and does not decide inclusion.
            columns14.put("(SELECT MAX(S0.TRANDATE) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')) AS 'Last Sale Date'");
            rtv11.COLUMNS = columns14.toString();
            rtv11.BASE_TABLE = "STKMaster";
            rtv11.DATABASE = "STOCK";
            rtv11.PLATFORM = "MOBILE";
            rtv11.STYLE = "GRID";
            rtv11.JOINS = new JSONArray().toString();

            JSONArray filters11 = new JSONArray();
            JSONObject  f11 = new JSONObject();
            f11.put("type", "=");
            f11.put("field", "T0.CO");
            f11.put("value", GENESIS.CurrentProfile.CO);
            filters11.put(f11);
            f11 = new JSONObject();
            f11.put("type", "=");
            f11.put("field", "T0.BRANCH");
            f11.put("value", GENESIS.CurrentProfile.BRANCH);
            filters11.put(f11);
            f11 = new JSONObject();
            f11.put("type", "IN");
            f11.put("field", "T0.STOCKTYPE");
            // Only C, E and N qualify, so K items are never reported as dead stock.
            f11.put("value", "C,E,N");
            filters11.put(f11);
            f11 = new JSONObject();
            f11.put("type", ">");
            // Stock on hand summed over all warehouses must be positive. A negative balance in one
            // warehouse can cancel stock held in another.
            f11.put("field", "(SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE)");
            f11.put("value", "0");
            filters11.put(f11);
            f11 = new JSONObject();
            f11.put("type", "NOT_EXISTS");
            f11.put("field", "");
            // NOT EXISTS passes items with no sale at all in the window. The window starts 90 days
            // before today, inclusive, so a sale exactly 90 days ago keeps the item off the list.
            // The text comparison orders correctly because every part of the date string is
            // zero-padded and the year comes first.
            f11.put("value", "NOT EXISTS(SELECT 1 FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days'))");
            filters11.put(f11);
            rtv11.FILTERS = filters11.toString();
            // Items with the largest total on hand come first. This repeats the 'On Hand'
            // subquery.
            rtv11.ORDER_BY = "(SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE) DESC";
            rtv11.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv11.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv11.DTOUSER = "SYS";
            rtv11.IsSystem = "Y";
            updateReportTemplate(rtv11);
            if (addTriggers) createAppTrigger(rtv11.CO, rtv11.BRANCH, "REPORT", "UPDATE", "", rtv11.CODE, "", "", "", rtv11.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 12. STKMARGIN - Stock Selling Margin (lowest margin first)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv12 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STKMARGIN", "Stock Selling Margin");
            // STKMARGIN compares each price row with the item's average cost.
            rtv12.DESCRIPTION = "Report about product selling margins compared to average cost, lowest margins first.";
            JSONArray columns15 = new JSONArray();
            columns15.put("T0.STOCKCODE");
            columns15.put("T0.LINKCODE");
            columns15.put("T0.PRICECODE");
            columns15.put("T0.DESCRIPTION AS 'Price Label'");
            columns15.put("(T1.DESCRIPTION1) AS 'DESCRIPTION1'");
            columns15.put("(T0.EXCL) AS 'Selling Price Excl.'");
            columns15.put("(T1.AvgCostExcl) AS 'Avg Cost Excl.'");
            // This is the margin on the selling price, not the markup on cost. An EXCL of 100 with
            // an AvgCostExcl of 80 gives ((100 - 80) / 100) * 100 = 20.00. A price below cost
            // gives a negative margin.
            columns15.put("ROUND(((T0.EXCL - T1.AvgCostExcl) / T0.EXCL) * 100, 2) AS 'Margin %'");
            rtv12.COLUMNS = columns15.toString();
            rtv12.BASE_TABLE = "STKPrice";
            rtv12.DATABASE = "STOCK";
            rtv12.PLATFORM = "MOBILE";
            rtv12.STYLE = "GRID";

            JSONArray joins15 = new JSONArray();
            JSONObject  j15 = new JSONObject();
            j15.put("type", "LEFT");
            j15.put("table", "STKMaster");
            j15.put("table_prefix", "T1");
            j15.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.STOCKCODE=T1.STOCKCODE AND T0.LINKCODE=T1.LINKCODE");
            joins15.put(j15);
            rtv12.JOINS = joins15.toString();

            JSONArray filters15 = new JSONArray();
            JSONObject  f15 = new JSONObject();
            f15.put("type", "=");
            f15.put("field", "T0.CO");
            f15.put("value", GENESIS.CurrentProfile.CO);
            filters15.put(f15);
            f15 = new JSONObject();
            f15.put("type", "=");
            f15.put("field", "T0.BRANCH");
            f15.put("value", GENESIS.CurrentProfile.BRANCH);
            filters15.put(f15);
            f15 = new JSONObject();
            f15.put("type", "IN");
            f15.put("field", "T1.STOCKTYPE");
            f15.put("value", "C,E,N,K");
            filters15.put(f15);
            f15 = new JSONObject();
            // EXCL > 0 keeps the margin's division from dividing by zero.
            f15.put("type", ">");
            f15.put("field", "T0.EXCL");
            f15.put("value", "0");
            filters15.put(f15);
            f15 = new JSONObject();
            // AvgCostExcl > 0 drops items with no average cost. Their margin would show as 100:
            // ((100 - 0) / 100) * 100.
            f15.put("type", ">");
            f15.put("field", "T1.AvgCostExcl");
            f15.put("value", "0");
            filters15.put(f15);
            rtv12.FILTERS = filters15.toString();
            // The sort is ascending, so the weakest and negative margins come first. It repeats
            // the column expression and must stay in step with it.
            rtv12.ORDER_BY = "ROUND(((T0.EXCL - T1.AvgCostExcl) / T0.EXCL) * 100, 2) ASC";
            rtv12.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv12.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv12.DTOUSER = "SYS";
            rtv12.IsSystem = "Y";
            updateReportTemplate(rtv12);
            if (addTriggers) createAppTrigger(rtv12.CO, rtv12.BRANCH, "REPORT", "UPDATE", "", rtv12.CODE, "", "", "", rtv12.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 13. STK_ON_ORDER - Stock On Sales Order
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv13 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STK_ON_ORDER", "Stock On Sales Order");
            // STK_ON_ORDER sums order lines per item for orders of type DEBSOR in the listed
            // statuses.
            rtv13.DESCRIPTION = "Report about products on open sales order.";
            JSONArray columns16 = new JSONArray();
            // These columns use mixed case while GROUP_BY uses upper case. SQLite matches
            // identifiers without regard to case, so both name the same columns.
            columns16.put("T0.StockCode AS 'Stock Code'");
            columns16.put("T0.LinkCode  AS 'Link Code'");
            columns16.put("MAX(T0.Description1) AS 'Description'");
            columns16.put("SUM(T0.PickQty) AS 'Picked Quantity'");
            columns16.put("SUM(T0.QtyInvoice) AS 'Invoiced Quantity'");
            columns16.put("SUM(T0.Quantity) AS 'Quantity'");
            rtv13.COLUMNS = columns16.toString();
            rtv13.BASE_TABLE = "ORDDetails";
            rtv13.DATABASE = "DOCUMENT";
            rtv13.PLATFORM = "MOBILE";
            rtv13.STYLE = "GRID";

            JSONArray joins16 = new JSONArray();
            JSONObject  j16 = new JSONObject();
            j16.put("type", "LEFT");
            j16.put("table", "ORDHeader");
            j16.put("table_prefix", "T1");
            // Matching on TXTP as well as DocNo keeps a line from pairing with a header of another
            // document type that has the same number.
            j16.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins16.put(j16);
            rtv13.JOINS = joins16.toString();

            JSONArray filters16 = new JSONArray();
            JSONObject  f16 = new JSONObject();
            f16.put("type", "=");
            f16.put("field", "T0.CO");
            f16.put("value", GENESIS.CurrentProfile.CO);
            f16.put("value_data_type", "STRING");
            filters16.put(f16);
            f16 = new JSONObject();
            f16.put("type", "=");
            f16.put("field", "T0.BRANCH");
            f16.put("value", GENESIS.CurrentProfile.BRANCH);
            f16.put("value_data_type", "STRING");
            filters16.put(f16);
            f16 = new JSONObject();
            f16.put("type", "=");
            // Filters on the joined header columns drop lines that found no header, because a NULL
            // TXTP fails "=". The LEFT join therefore acts as an inner one in this report.
            f16.put("field", "T1.TXTP");
            f16.put("value", "DEBSOR");
            filters16.put(f16);
            f16 = new JSONObject();
            f16.put("type", "IN");
            f16.put("field", "T1.Status");
            f16.put("value", "0,1,2,3,5");
            f16.put("value_data_type", "STRING");
            filters16.put(f16);
            rtv13.FILTERS = filters16.toString();
            // There is one row per stock/link code, with quantities summed over every matching
            // order line.
            rtv13.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE  ";
            rtv13.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC";
            rtv13.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv13.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv13.DTOUSER = "SYS";
            rtv13.IsSystem = "Y";
            updateReportTemplate(rtv13);
            if (addTriggers) createAppTrigger(rtv13.CO, rtv13.BRANCH, "REPORT", "UPDATE", "", rtv13.CODE, "", "", "", rtv13.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 14. STK_ON_QUOT - Stock On Customer Quotation
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv14 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STK_ON_QUOT", "Stock On Customer Quotation");
            // STK_ON_QUOT is STK_ON_ORDER for DEBQOT documents, with cutting quotations split off.
            rtv14.DESCRIPTION = "Report about products on open customer quotation.";
            JSONArray columns17 = new JSONArray();
            columns17.put("T0.StockCode AS 'Stock Code'");
            columns17.put("T0.LinkCode  AS 'Link Code'");
            columns17.put("MAX(T0.Description1) AS 'Description'");
            columns17.put("SUM(T0.PickQty) AS 'Picked Quantity'");
            columns17.put("SUM(T0.QtyInvoice) AS 'Invoiced Quantity'");
            columns17.put("SUM(T0.Quantity) AS 'Quantity'");
            rtv14.COLUMNS = columns17.toString();
            rtv14.BASE_TABLE = "ORDDetails";
            rtv14.DATABASE = "DOCUMENT";
            rtv14.PLATFORM = "MOBILE";
            rtv14.STYLE = "GRID";

            JSONArray joins17 = new JSONArray();
            JSONObject  j17 = new JSONObject();
            j17.put("type", "LEFT");
            j17.put("table", "ORDHeader");
            j17.put("table_prefix", "T1");
            j17.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins17.put(j17);
            rtv14.JOINS = joins17.toString();

            JSONArray filters17 = new JSONArray();
            JSONObject  f17 = new JSONObject();
            f17.put("type", "=");
            f17.put("field", "T0.CO");
            f17.put("value", GENESIS.CurrentProfile.CO);
            f17.put("value_data_type", "STRING");
            filters17.put(f17);
            f17 = new JSONObject();
            f17.put("type", "=");
            f17.put("field", "T0.BRANCH");
            f17.put("value", GENESIS.CurrentProfile.BRANCH);
            f17.put("value_data_type", "STRING");
            filters17.put(f17);
            f17 = new JSONObject();
            f17.put("type", "=");
            f17.put("field", "T1.TXTP");
            f17.put("value", "DEBQOT");
            filters17.put(f17);
            f17 = new JSONObject();
            f17.put("type", "IN");
            f17.put("field", "T1.Status");
            f17.put("value", "0,1,2,3,5");
            f17.put("value_data_type", "STRING");
            filters17.put(f17);
            f17 = new JSONObject();
            // Quotations are split on UField3. This report takes everything not equal to CUTTING,
            // and STK_ON_CUT takes the equal ones. A NULL UField3 fails both "<>" and "=", so such
            // quotations appear in neither report.
            f17.put("type", "<>");
            f17.put("field", "T1.UField3");
            f17.put("value", "CUTTING");
            filters17.put(f17);
            rtv14.FILTERS = filters17.toString();
            rtv14.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE  ";
            rtv14.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC";
            rtv14.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv14.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv14.DTOUSER = "SYS";
            rtv14.IsSystem = "Y";
            updateReportTemplate(rtv14);
            if (addTriggers) createAppTrigger(rtv14.CO, rtv14.BRANCH, "REPORT", "UPDATE", "", rtv14.CODE, "", "", "", rtv14.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 15. STK_ON_CUT - Stock On Cutting Table
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv15 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "STK_ON_CUT", "Stock On Cutting Table");
            // STK_ON_CUT is STK_ON_QUOT with the UField3 test reversed.
            rtv15.DESCRIPTION = "Report about products on open cutting table.";
            JSONArray columns18 = new JSONArray();
            columns18.put("T0.StockCode AS 'Stock Code'");
            columns18.put("T0.LinkCode  AS 'Link Code'");
            columns18.put("MAX(T0.Description1) AS 'Description'");
            columns18.put("SUM(T0.PickQty) AS 'Picked Quantity'");
            columns18.put("SUM(T0.QtyInvoice) AS 'Invoiced Quantity'");
            columns18.put("SUM(T0.Quantity) AS 'Quantity'");
            rtv15.COLUMNS = columns18.toString();
            rtv15.BASE_TABLE = "ORDDetails";
            rtv15.DATABASE = "DOCUMENT";
            rtv15.PLATFORM = "MOBILE";
            rtv15.STYLE = "GRID";

            JSONArray joins18 = new JSONArray();
            JSONObject  j18 = new JSONObject();
            j18.put("type", "LEFT");
            j18.put("table", "ORDHeader");
            j18.put("table_prefix", "T1");
            j18.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins18.put(j18);
            rtv15.JOINS = joins18.toString();

            JSONArray filters18 = new JSONArray();
            JSONObject  f18 = new JSONObject();
            f18.put("type", "=");
            f18.put("field", "T0.CO");
            f18.put("value", GENESIS.CurrentProfile.CO);
            f18.put("value_data_type", "STRING");
            filters18.put(f18);
            f18 = new JSONObject();
            f18.put("type", "=");
            f18.put("field", "T0.BRANCH");
            f18.put("value", GENESIS.CurrentProfile.BRANCH);
            f18.put("value_data_type", "STRING");
            filters18.put(f18);
            f18 = new JSONObject();
            f18.put("type", "=");
            f18.put("field", "T1.TXTP");
            f18.put("value", "DEBQOT");
            filters18.put(f18);
            f18 = new JSONObject();
            f18.put("type", "IN");
            f18.put("field", "T1.Status");
            f18.put("value", "0,1,2,3,5");
            f18.put("value_data_type", "STRING");
            filters18.put(f18);
            f18 = new JSONObject();
            f18.put("type", "=");
            f18.put("field", "T1.UField3");
            f18.put("value", "CUTTING");
            filters18.put(f18);
            rtv15.FILTERS = filters18.toString();
            rtv15.GROUP_BY = "T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE  ";
            rtv15.ORDER_BY = "T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC";
            rtv15.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv15.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv15.DTOUSER = "SYS";
            rtv15.IsSystem = "Y";
            updateReportTemplate(rtv15);
            if (addTriggers) createAppTrigger(rtv15.CO, rtv15.BRANCH, "REPORT", "UPDATE", "", rtv15.CODE, "", "", "", rtv15.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 16. QCKSELL90 - Quick Sellers In 90 Days based on GRV
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv16 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "QCKSELL90", "GRV Quick Sellers In 90 Days");
            // QCKSELL90 ranks items sold in the last 90 days by units sold per day since their
            // first receipt.
            rtv16.DESCRIPTION = "Report about Quick Sellers In 90 Days, based on GRV date and Sell Date";

            JSONArray cols25 = new JSONArray();
            cols25.put("T0.StockCode");
            cols25.put("T0.LinkCode");
            cols25.put("MAX(T0.Description1) AS Description");
            // MIN(T2.GRVDATE) is the earliest receipt date of the item in this branch. It is where
            // the velocity starts counting.
            cols25.put("MIN(T2.GRVDATE) AS GRVDATE");
            cols25.put("SUM(T0.Quantity) AS TotalQtySold");
            cols25.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols25.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols25.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols25.put("SUM(T0.TotalCostIncl) AS TotalCostInc");
            // This is the number of days from the first receipt to today. An item first received
            // 30 days ago gives 30.
            cols25.put("(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) AS DaysSinceReceived");
            // This is units sold per day since the first receipt. For example, 45 sold with a
            // first receipt 15 days ago gives 45 / 15 = 3.0. When the day count is 0 or less
            // (received today, or a receipt dated ahead), the CASE returns the plain total so the
            // division never hits zero. CAST to REAL prevents SQLite's integer division, under
            // which 7 / 2 would give 3 rather than 3.5.
            cols25.put("CASE WHEN (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) > 0 THEN CAST(SUM(T0.Quantity) AS REAL) / (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) ELSE CAST(SUM(T0.Quantity) AS REAL) END AS SellVelocity");

            rtv16.COLUMNS = cols25.toString();
            rtv16.BASE_TABLE = "DOCDetails";
            rtv16.DATABASE = "DOCUMENT";
            rtv16.PLATFORM = "MOBILE";
            rtv16.STYLE = "GRID";

            JSONArray joins25 = new JSONArray();
            JSONObject  j25a = new JSONObject();
            j25a.put("type", "");
            j25a.put("table", "DOCHeader");
            j25a.put("table_prefix", "T1");
            j25a.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins25.put(j25a);
            JSONObject  j25b = new JSONObject();
            j25b.put("type", "");
            // The GRV table joins on stock and link code only, not on the document. It supplies
            // the item's receipt dates, not the sale's.
            j25b.put("table", "STKGRVDETL");
            j25b.put("table_prefix", "T2");
            j25b.put("on", "T0.CO=T2.CO AND T0.BRANCH=T2.BRANCH AND T0.StockCode=T2.STOCKCODE AND T0.LinkCode=T2.LINKCODE");
            joins25.put(j25b);
            rtv16.JOINS = joins25.toString();

            JSONArray filters25 = new JSONArray();
            JSONObject  f25a = new JSONObject();
            f25a.put("relation", "AND");
            f25a.put("group", "");
            f25a.put("type", "=");
            f25a.put("field", "T0.CO");
            f25a.put("value", GENESIS.CurrentProfile.CO);
            filters25.put(f25a);
            JSONObject  f25b = new JSONObject();
            f25b.put("relation", "AND");
            f25b.put("group", "");
            f25b.put("type", "=");
            f25b.put("field", "T0.BRANCH");
            f25b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters25.put(f25b);
            JSONObject  f25c = new JSONObject();
            f25c.put("relation", "AND");
            f25c.put("group", "");
            f25c.put("group_relation", "");
            f25c.put("type", "IN");
            f25c.put("field", "T0.TXTP");
            // Only two sale types are used here, POSCSH and POSASL; the STKTxan-based reports
            // above use four.
            f25c.put("value", "POSCSH,POSASL");
            filters25.put(f25c);
            JSONObject  f25d = new JSONObject();
            f25d.put("relation", "AND");
            f25d.put("group", "");
            // A RAW row carries a complete condition in value with an empty field. This one drops
            // receipt rows dated after today.
            f25d.put("type", "RAW");
            f25d.put("field", "");
            f25d.put("value", "T2.GRVDATE <= strftime('%Y/%m/%d', 'now', 'localtime')");
            filters25.put(f25d);
            JSONObject  f25e = new JSONObject();
            f25e.put("relation", "AND");
            f25e.put("group", "");
            f25e.put("group_relation", "");
            // This BETWEEN row puts the whole "T1.TRANDATE BETWEEN ... AND ..." text in value with
            // an empty field. SLWSEL90 instead puts T1.TRANDATE in field and only the two bounds
            // in value.
            f25e.put("type", "BETWEEN");
            f25e.put("field", "");
            // BETWEEN includes both ends, so '-90 days' through today spans 91 calendar days.
            f25e.put("value", "T1.TRANDATE BETWEEN strftime('%Y/%m/%d', 'now', 'localtime', '-90 days') AND strftime('%Y/%m/%d', 'now', 'localtime')");
            filters25.put(f25e);
            rtv16.FILTERS = filters25.toString();
            rtv16.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            // The sort uses the SellVelocity alias from COLUMNS, so renaming that alias breaks the
            // sort.
            rtv16.ORDER_BY = "SellVelocity DESC ";
            rtv16.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv16.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv16.DTOUSER = "SYS";
            rtv16.IsSystem = "Y";
            updateReportTemplate(rtv16);
            if (addTriggers) createAppTrigger(rtv16.CO, rtv16.BRANCH, "REPORT", "UPDATE", "", rtv16.CODE, "", "", "", rtv16.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 17. SLWSEL90 - Slow Sellers In 90 Days based on GRV
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv17 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SLWSEL90", "Slow Sellers In 90 Days");
            // SLWSEL90 uses the same columns and joins as QCKSELL90; the sort is reversed so the
            // slowest come first.
            rtv17.DESCRIPTION = "Report about Slow Sellers In 90 Days based on sell velocity since first receipt.";

            JSONArray cols26 = new JSONArray();
            cols26.put("T0.StockCode");
            cols26.put("T0.LinkCode");
            cols26.put("MAX(T0.Description1) AS Description");
            cols26.put("MIN(T2.GRVDATE) AS GRVDATE");
            cols26.put("SUM(T0.Quantity) AS TotalQtySold");
            cols26.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols26.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols26.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols26.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");
            cols26.put("(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) AS DaysSinceReceived");
            cols26.put("CASE WHEN (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) > 0 THEN CAST(SUM(T0.Quantity) AS REAL) / (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) ELSE CAST(SUM(T0.Quantity) AS REAL) END AS SellVelocity");

            rtv17.COLUMNS = cols26.toString();
            rtv17.BASE_TABLE = "DOCDetails";
            rtv17.DATABASE = "DOCUMENT";
            rtv17.PLATFORM = "MOBILE";
            rtv17.STYLE = "GRID";

            JSONArray joins26 = new JSONArray();
            JSONObject  j26a = new JSONObject();
            j26a.put("type", "");
            j26a.put("table", "DOCHeader");
            j26a.put("table_prefix", "T1");
            j26a.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins26.put(j26a);
            JSONObject  j26b = new JSONObject();
            j26b.put("type", "");
            j26b.put("table", "STKGRVDETL");
            j26b.put("table_prefix", "T2");
            j26b.put("on", "T0.CO=T2.CO AND T0.BRANCH=T2.BRANCH AND T0.StockCode=T2.STOCKCODE AND T0.LinkCode=T2.LINKCODE");
            joins26.put(j26b);
            rtv17.JOINS = joins26.toString();

            JSONArray filters26 = new JSONArray();
            JSONObject  f26a = new JSONObject();
            f26a.put("relation", "AND");
            f26a.put("group", "");
            f26a.put("type", "=");
            f26a.put("field", "T0.CO");
            f26a.put("value", GENESIS.CurrentProfile.CO);
            filters26.put(f26a);
            JSONObject  f26b = new JSONObject();
            f26b.put("relation", "AND");
            f26b.put("group", "");
            f26b.put("type", "=");
            f26b.put("field", "T0.BRANCH");
            f26b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters26.put(f26b);
            JSONObject  f26c = new JSONObject();
            f26c.put("relation", "AND");
            f26c.put("group", "");
            f26c.put("group_relation", "");
            f26c.put("type", "IN");
            f26c.put("field", "T0.TXTP");
            f26c.put("value", "POSCSH,POSASL");
            filters26.put(f26c);
            JSONObject  f26d = new JSONObject();
            f26d.put("relation", "AND");
            f26d.put("group", "");
            // The receipt cut-off is written here as a typed row, with the strftime expression in
            // value, instead of as a RAW clause.
            f26d.put("type", "<=");
            f26d.put("field", "T2.GRVDATE");
            f26d.put("value", "strftime('%Y/%m/%d', 'now', 'localtime')");
            filters26.put(f26d);
            JSONObject  f26e = new JSONObject();
            f26e.put("relation", "AND");
            f26e.put("group", "");
            f26e.put("group_relation", "");
            f26e.put("type", "BETWEEN");
            f26e.put("field", "T1.TRANDATE");
            // Only the bounds go in value, as "lower AND upper"; the field supplies T1.TRANDATE.
            f26e.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-90 days') AND strftime('%Y/%m/%d', 'now', 'localtime')");
            filters26.put(f26e);
            rtv17.FILTERS = filters26.toString();
            rtv17.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            // The sort is ascending, so items that sold little since their first receipt come
            // first. Items with no sale in the window are absent, because the rows come from sale
            // lines.
            rtv17.ORDER_BY = "SellVelocity ASC ";
            rtv17.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv17.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv17.DTOUSER = "SYS";
            rtv17.IsSystem = "Y";
            updateReportTemplate(rtv17);
            if (addTriggers) createAppTrigger(rtv17.CO, rtv17.BRANCH, "REPORT", "UPDATE", "", rtv17.CODE, "", "", "", rtv17.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 18. QCKSEL90NG - Quick Sellers In 90 Days (based on quantity sold, no GRV fields)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv18 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "QCKSEL90NG", "Quick Sellers In 90 Days (No GRV)");
            // QCKSEL90NG ranks by raw quantity sold in the window. It has no STKGRVDETL join and
            // no velocity columns.
            rtv18.DESCRIPTION = "Report about Quick Sellers In 90 Days based on quantity sold only.";

            JSONArray cols27 = new JSONArray();
            cols27.put("T0.StockCode");
            cols27.put("T0.LinkCode");
            cols27.put("MAX(T0.Description1) AS Description");
            cols27.put("SUM(T0.Quantity) AS TotalQtySold");
            cols27.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols27.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols27.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols27.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");

            rtv18.COLUMNS = cols27.toString();
            rtv18.BASE_TABLE = "DOCDetails";
            rtv18.DATABASE = "DOCUMENT";
            rtv18.PLATFORM = "MOBILE";
            rtv18.STYLE = "GRID";

            JSONArray joins27 = new JSONArray();
            JSONObject  j27a = new JSONObject();
            j27a.put("type", "");
            j27a.put("table", "DOCHeader");
            j27a.put("table_prefix", "T1");
            j27a.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins27.put(j27a);
            rtv18.JOINS = joins27.toString();

            JSONArray filters27 = new JSONArray();
            JSONObject  f27a = new JSONObject();
            f27a.put("relation", "AND");
            f27a.put("group", "");
            f27a.put("type", "=");
            f27a.put("field", "T0.CO");
            f27a.put("value", GENESIS.CurrentProfile.CO);
            filters27.put(f27a);
            JSONObject  f27b = new JSONObject();
            f27b.put("relation", "AND");
            f27b.put("group", "");
            f27b.put("type", "=");
            f27b.put("field", "T0.BRANCH");
            f27b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters27.put(f27b);
            JSONObject  f27c = new JSONObject();
            f27c.put("relation", "AND");
            f27c.put("group", "");
            f27c.put("group_relation", "");
            f27c.put("type", "IN");
            f27c.put("field", "T0.TXTP");
            f27c.put("value", "POSCSH,POSASL");
            filters27.put(f27c);
            JSONObject  f27d = new JSONObject();
            f27d.put("relation", "AND");
            f27d.put("group", "");
            f27d.put("group_relation", "");
            f27d.put("type", "BETWEEN");
            f27d.put("field", "T1.TRANDATE");
            f27d.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-90 days') AND strftime('%Y/%m/%d', 'now', 'localtime')");
            filters27.put(f27d);
            rtv18.FILTERS = filters27.toString();
            rtv18.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            // TotalQtySold is the alias of SUM(T0.Quantity) in COLUMNS.
            rtv18.ORDER_BY = "TotalQtySold DESC ";
            rtv18.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv18.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv18.DTOUSER = "SYS";
            rtv18.IsSystem = "Y";
            updateReportTemplate(rtv18);
            if (addTriggers) createAppTrigger(rtv18.CO, rtv18.BRANCH, "REPORT", "UPDATE", "", rtv18.CODE, "", "", "", rtv18.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 19. SLWSEL90NG - Slow Sellers In 90 Days (based on quantity sold, no GRV fields)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv19 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SLWSEL90NG", "Slow Sellers In 90 Days (No GRV)");
            // SLWSEL90NG mirrors QCKSEL90NG. Only items with at least one sale in the window can
            // appear, so never-sold stock is not among the slowest.
            rtv19.DESCRIPTION = "Report about Slow Sellers In 90 Days based on quantity sold only.";

            JSONArray cols28 = new JSONArray();
            cols28.put("T0.StockCode");
            cols28.put("T0.LinkCode");
            cols28.put("MAX(T0.Description1) AS Description");
            cols28.put("SUM(T0.Quantity) AS TotalQtySold");
            cols28.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols28.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols28.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols28.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");

            rtv19.COLUMNS = cols28.toString();
            rtv19.BASE_TABLE = "DOCDetails";
            rtv19.DATABASE = "DOCUMENT";
            rtv19.PLATFORM = "MOBILE";
            rtv19.STYLE = "GRID";

            JSONArray joins28 = new JSONArray();
            JSONObject  j28a = new JSONObject();
            j28a.put("type", "");
            j28a.put("table", "DOCHeader");
            j28a.put("table_prefix", "T1");
            j28a.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins28.put(j28a);
            rtv19.JOINS = joins28.toString();

            JSONArray filters28 = new JSONArray();
            JSONObject  f28a = new JSONObject();
            f28a.put("relation", "AND");
            f28a.put("group", "");
            f28a.put("type", "=");
            f28a.put("field", "T0.CO");
            f28a.put("value", GENESIS.CurrentProfile.CO);
            filters28.put(f28a);
            JSONObject  f28b = new JSONObject();
            f28b.put("relation", "AND");
            f28b.put("group", "");
            f28b.put("type", "=");
            f28b.put("field", "T0.BRANCH");
            f28b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters28.put(f28b);
            JSONObject  f28c = new JSONObject();
            f28c.put("relation", "AND");
            f28c.put("group", "");
            f28c.put("group_relation", "");
            f28c.put("type", "IN");
            f28c.put("field", "T0.TXTP");
            f28c.put("value", "POSCSH,POSASL");
            filters28.put(f28c);
            JSONObject  f28d = new JSONObject();
            f28d.put("relation", "AND");
            f28d.put("group", "");
            f28d.put("group_relation", "");
            f28d.put("type", "BETWEEN");
            f28d.put("field", "T1.TRANDATE");
            f28d.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-90 days') AND strftime('%Y/%m/%d', 'now', 'localtime')");
            filters28.put(f28d);
            rtv19.FILTERS = filters28.toString();
            rtv19.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            rtv19.ORDER_BY = "TotalQtySold ASC ";
            rtv19.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv19.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv19.DTOUSER = "SYS";
            rtv19.IsSystem = "Y";
            updateReportTemplate(rtv19);
            if (addTriggers) createAppTrigger(rtv19.CO, rtv19.BRANCH, "REPORT", "UPDATE", "", rtv19.CODE, "", "", "", rtv19.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 19b. QCKSEL7NG - Quick Sellers In 7 Days (based on quantity sold only)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv19b = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "QCKSEL7NG", "Quick Sellers In 7 Days (No GRV)");
            // QCKSEL7NG is QCKSEL90NG with a 7-day window.
            rtv19b.DESCRIPTION = "Report about Quick Sellers In 7 Days based on quantity sold only.";
            JSONArray cols29b = new JSONArray();
            cols29b.put("T0.StockCode");
            cols29b.put("T0.LinkCode");
            cols29b.put("MAX(T0.Description1) AS Description");
            cols29b.put("SUM(T0.Quantity) AS TotalQtySold");
            cols29b.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols29b.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols29b.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols29b.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");
            rtv19b.COLUMNS = cols29b.toString();
            rtv19b.BASE_TABLE = "DOCDetails";
            rtv19b.DATABASE = "DOCUMENT";
            rtv19b.PLATFORM = "MOBILE";
            rtv19b.STYLE = "GRID";
            JSONArray joins29b = new JSONArray();
            JSONObject j29b = new JSONObject();
            j29b.put("type", "");
            j29b.put("table", "DOCHeader");
            j29b.put("table_prefix", "T1");
            j29b.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins29b.put(j29b);
            rtv19b.JOINS = joins29b.toString();
            JSONArray filters29b = new JSONArray();
            JSONObject f29b1 = new JSONObject(); f29b1.put("relation", "AND"); f29b1.put("group", ""); f29b1.put("type", "="); f29b1.put("field", "T0.CO"); f29b1.put("value", GENESIS.CurrentProfile.CO); filters29b.put(f29b1);
            JSONObject f29b2 = new JSONObject(); f29b2.put("relation", "AND"); f29b2.put("group", ""); f29b2.put("type", "="); f29b2.put("field", "T0.BRANCH"); f29b2.put("value", GENESIS.CurrentProfile.BRANCH); filters29b.put(f29b2);
            JSONObject f29b3 = new JSONObject(); f29b3.put("relation", "AND"); f29b3.put("group", ""); f29b3.put("group_relation", ""); f29b3.put("type", "IN"); f29b3.put("field", "T0.TXTP"); f29b3.put("value", "POSCSH,POSASL"); filters29b.put(f29b3);
            // '-7 days' through today, inclusive, covers 8 calendar days.
            JSONObject f29b4 = new JSONObject(); f29b4.put("relation", "AND"); f29b4.put("group", ""); f29b4.put("group_relation", ""); f29b4.put("type", "BETWEEN"); f29b4.put("field", "T1.TRANDATE"); f29b4.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-7 days') AND strftime('%Y/%m/%d', 'now', 'localtime')"); filters29b.put(f29b4);
            rtv19b.FILTERS = filters29b.toString();
            rtv19b.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            rtv19b.ORDER_BY = "TotalQtySold DESC ";
            rtv19b.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv19b.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv19b.DTOUSER = "SYS";
            rtv19b.IsSystem = "Y";
            updateReportTemplate(rtv19b);
            if (addTriggers) createAppTrigger(rtv19b.CO, rtv19b.BRANCH, "REPORT", "UPDATE", "", rtv19b.CODE, "", "", "", rtv19b.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 19c. SLWSEL7NG - Slow Sellers In 7 Days (based on quantity sold only)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv19c = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SLWSEL7NG", "Slow Sellers In 7 Days (No GRV)");
            // SLWSEL7NG is QCKSEL7NG sorted ascending.
            rtv19c.DESCRIPTION = "Report about Slow Sellers In 7 Days based on quantity sold only.";
            JSONArray cols29c = new JSONArray();
            cols29c.put("T0.StockCode");
            cols29c.put("T0.LinkCode");
            cols29c.put("MAX(T0.Description1) AS Description");
            cols29c.put("SUM(T0.Quantity) AS TotalQtySold");
            cols29c.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols29c.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols29c.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols29c.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");
            rtv19c.COLUMNS = cols29c.toString();
            rtv19c.BASE_TABLE = "DOCDetails";
            rtv19c.DATABASE = "DOCUMENT";
            rtv19c.PLATFORM = "MOBILE";
            rtv19c.STYLE = "GRID";
            JSONArray joins29c = new JSONArray();
            JSONObject j29c = new JSONObject();
            j29c.put("type", "");
            j29c.put("table", "DOCHeader");
            j29c.put("table_prefix", "T1");
            j29c.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins29c.put(j29c);
            rtv19c.JOINS = joins29c.toString();
            JSONArray filters29c = new JSONArray();
            JSONObject f29c1 = new JSONObject(); f29c1.put("relation", "AND"); f29c1.put("group", ""); f29c1.put("type", "="); f29c1.put("field", "T0.CO"); f29c1.put("value", GENESIS.CurrentProfile.CO); filters29c.put(f29c1);
            JSONObject f29c2 = new JSONObject(); f29c2.put("relation", "AND"); f29c2.put("group", ""); f29c2.put("type", "="); f29c2.put("field", "T0.BRANCH"); f29c2.put("value", GENESIS.CurrentProfile.BRANCH); filters29c.put(f29c2);
            JSONObject f29c3 = new JSONObject(); f29c3.put("relation", "AND"); f29c3.put("group", ""); f29c3.put("group_relation", ""); f29c3.put("type", "IN"); f29c3.put("field", "T0.TXTP"); f29c3.put("value", "POSCSH,POSASL"); filters29c.put(f29c3);
            JSONObject f29c4 = new JSONObject(); f29c4.put("relation", "AND"); f29c4.put("group", ""); f29c4.put("group_relation", ""); f29c4.put("type", "BETWEEN"); f29c4.put("field", "T1.TRANDATE"); f29c4.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-7 days') AND strftime('%Y/%m/%d', 'now', 'localtime')"); filters29c.put(f29c4);
            rtv19c.FILTERS = filters29c.toString();
            rtv19c.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            rtv19c.ORDER_BY = "TotalQtySold ASC ";
            rtv19c.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv19c.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv19c.DTOUSER = "SYS";
            rtv19c.IsSystem = "Y";
            updateReportTemplate(rtv19c);
            if (addTriggers) createAppTrigger(rtv19c.CO, rtv19c.BRANCH, "REPORT", "UPDATE", "", rtv19c.CODE, "", "", "", rtv19c.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 19d. QCKSEL7 - Quick Sellers In 7 Days (based on sell velocity since first receipt)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv19d = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "QCKSEL7", "Quick Sellers In 7 Days");
            // QCKSEL7 is the 7-day counterpart of QCKSELL90. The velocity still divides by days
            // since the first receipt, not by the window. For example, 14 sold in the window for
            // an item first received 28 days ago gives 0.5 per day.
            rtv19d.DESCRIPTION = "Report about Quick Sellers In 7 Days based on sell velocity since first receipt.";
            JSONArray cols29d = new JSONArray();
            cols29d.put("T0.StockCode");
            cols29d.put("T0.LinkCode");
            cols29d.put("MAX(T0.Description1) AS Description");
            cols29d.put("MIN(T2.GRVDATE) AS GRVDATE");
            cols29d.put("SUM(T0.Quantity) AS TotalQtySold");
            cols29d.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols29d.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols29d.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols29d.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");
            cols29d.put("(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) AS DaysSinceReceived");
            cols29d.put("CASE WHEN (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) > 0 THEN CAST(SUM(T0.Quantity) AS REAL) / (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) ELSE CAST(SUM(T0.Quantity) AS REAL) END AS SellVelocity");
            rtv19d.COLUMNS = cols29d.toString();
            rtv19d.BASE_TABLE = "DOCDetails";
            rtv19d.DATABASE = "DOCUMENT";
            rtv19d.PLATFORM = "MOBILE";
            rtv19d.STYLE = "GRID";
            JSONArray joins29d = new JSONArray();
            JSONObject j29d1 = new JSONObject();
            j29d1.put("type", "");
            j29d1.put("table", "DOCHeader");
            j29d1.put("table_prefix", "T1");
            j29d1.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins29d.put(j29d1);
            JSONObject j29d2 = new JSONObject();
            j29d2.put("type", "");
            j29d2.put("table", "STKGRVDETL");
            j29d2.put("table_prefix", "T2");
            j29d2.put("on", "T0.CO=T2.CO AND T0.BRANCH=T2.BRANCH AND T0.StockCode=T2.STOCKCODE AND T0.LinkCode=T2.LINKCODE");
            joins29d.put(j29d2);
            rtv19d.JOINS = joins29d.toString();
            JSONArray filters29d = new JSONArray();
            JSONObject f29d1 = new JSONObject(); f29d1.put("relation", "AND"); f29d1.put("group", ""); f29d1.put("type", "="); f29d1.put("field", "T0.CO"); f29d1.put("value", GENESIS.CurrentProfile.CO); filters29d.put(f29d1);
            JSONObject f29d2 = new JSONObject(); f29d2.put("relation", "AND"); f29d2.put("group", ""); f29d2.put("type", "="); f29d2.put("field", "T0.BRANCH"); f29d2.put("value", GENESIS.CurrentProfile.BRANCH); filters29d.put(f29d2);
            JSONObject f29d3 = new JSONObject(); f29d3.put("relation", "AND"); f29d3.put("group", ""); f29d3.put("group_relation", ""); f29d3.put("type", "IN"); f29d3.put("field", "T0.TXTP"); f29d3.put("value", "POSCSH,POSASL"); filters29d.put(f29d3);
            // Receipts dated after today are dropped, as in the 90-day versions.
            JSONObject f29d4 = new JSONObject(); f29d4.put("relation", "AND"); f29d4.put("group", ""); f29d4.put("type", "<="); f29d4.put("field", "T2.GRVDATE"); f29d4.put("value", "strftime('%Y/%m/%d', 'now', 'localtime')"); filters29d.put(f29d4);
            JSONObject f29d5 = new JSONObject(); f29d5.put("relation", "AND"); f29d5.put("group", ""); f29d5.put("group_relation", ""); f29d5.put("type", "BETWEEN"); f29d5.put("field", "T1.TRANDATE"); f29d5.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-7 days') AND strftime('%Y/%m/%d', 'now', 'localtime')"); filters29d.put(f29d5);
            rtv19d.FILTERS = filters29d.toString();
            rtv19d.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            rtv19d.ORDER_BY = "SellVelocity DESC ";
            rtv19d.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv19d.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv19d.DTOUSER = "SYS";
            rtv19d.IsSystem = "Y";
            updateReportTemplate(rtv19d);
            if (addTriggers) createAppTrigger(rtv19d.CO, rtv19d.BRANCH, "REPORT", "UPDATE", "", rtv19d.CODE, "", "", "", rtv19d.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 19e. SLWSEL7 - Slow Sellers In 7 Days (based on sell velocity since first receipt)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv19e = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SLWSEL7", "Slow Sellers In 7 Days");
            // SLWSEL7 is QCKSEL7 sorted by ascending velocity.
            rtv19e.DESCRIPTION = "Report about Slow Sellers In 7 Days based on sell velocity since first receipt.";
            JSONArray cols29e = new JSONArray();
            cols29e.put("T0.StockCode");
            cols29e.put("T0.LinkCode");
            cols29e.put("MAX(T0.Description1) AS Description");
            cols29e.put("MIN(T2.GRVDATE) AS GRVDATE");
            cols29e.put("SUM(T0.Quantity) AS TotalQtySold");
            cols29e.put("SUM(T0.LineTotalExcl) AS TotalExcl");
            cols29e.put("SUM(T0.LineTotalIncl) AS TotalIncl");
            cols29e.put("SUM(T0.TotalCostExcl) AS TotalCostExcl");
            cols29e.put("SUM(T0.TotalCostIncl) AS TotalCostIncl");
            cols29e.put("(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) AS DaysSinceReceived");
            cols29e.put("CASE WHEN (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) > 0 THEN CAST(SUM(T0.Quantity) AS REAL) / (julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(MIN(T2.GRVDATE))) ELSE CAST(SUM(T0.Quantity) AS REAL) END AS SellVelocity");
            rtv19e.COLUMNS = cols29e.toString();
            rtv19e.BASE_TABLE = "DOCDetails";
            rtv19e.DATABASE = "DOCUMENT";
            rtv19e.PLATFORM = "MOBILE";
            rtv19e.STYLE = "GRID";
            JSONArray joins29e = new JSONArray();
            JSONObject j29e1 = new JSONObject();
            j29e1.put("type", "");
            j29e1.put("table", "DOCHeader");
            j29e1.put("table_prefix", "T1");
            j29e1.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins29e.put(j29e1);
            JSONObject j29e2 = new JSONObject();
            j29e2.put("type", "");
            j29e2.put("table", "STKGRVDETL");
            j29e2.put("table_prefix", "T2");
            j29e2.put("on", "T0.CO=T2.CO AND T0.BRANCH=T2.BRANCH AND T0.StockCode=T2.STOCKCODE AND T0.LinkCode=T2.LINKCODE");
            joins29e.put(j29e2);
            rtv19e.JOINS = joins29e.toString();
            JSONArray filters29e = new JSONArray();
            JSONObject f29e1 = new JSONObject(); f29e1.put("relation", "AND"); f29e1.put("group", ""); f29e1.put("type", "="); f29e1.put("field", "T0.CO"); f29e1.put("value", GENESIS.CurrentProfile.CO); filters29e.put(f29e1);
            JSONObject f29e2 = new JSONObject(); f29e2.put("relation", "AND"); f29e2.put("group", ""); f29e2.put("type", "="); f29e2.put("field", "T0.BRANCH"); f29e2.put("value", GENESIS.CurrentProfile.BRANCH); filters29e.put(f29e2);
            JSONObject f29e3 = new JSONObject(); f29e3.put("relation", "AND"); f29e3.put("group", ""); f29e3.put("group_relation", ""); f29e3.put("type", "IN"); f29e3.put("field", "T0.TXTP"); f29e3.put("value", "POSCSH,POSASL"); filters29e.put(f29e3);
            JSONObject f29e4 = new JSONObject(); f29e4.put("relation", "AND"); f29e4.put("group", ""); f29e4.put("type", "<="); f29e4.put("field", "T2.GRVDATE"); f29e4.put("value", "strftime('%Y/%m/%d', 'now', 'localtime')"); filters29e.put(f29e4);
            JSONObject f29e5 = new JSONObject(); f29e5.put("relation", "AND"); f29e5.put("group", ""); f29e5.put("group_relation", ""); f29e5.put("type", "BETWEEN"); f29e5.put("field", "T1.TRANDATE"); f29e5.put("value", "strftime('%Y/%m/%d', 'now', 'localtime', '-7 days') AND strftime('%Y/%m/%d', 'now', 'localtime')"); filters29e.put(f29e5);
            rtv19e.FILTERS = filters29e.toString();
            rtv19e.GROUP_BY = "T0.StockCode ,T0.LinkCode  ";
            rtv19e.ORDER_BY = "SellVelocity ASC ";
            rtv19e.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv19e.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv19e.DTOUSER = "SYS";
            rtv19e.IsSystem = "Y";
            updateReportTemplate(rtv19e);
            if (addTriggers) createAppTrigger(rtv19e.CO, rtv19e.BRANCH, "REPORT", "UPDATE", "", rtv19e.CODE, "", "", "", rtv19e.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 20. POSREVENUE_T - POS Revenue Today (by product)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv20 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "POSREVENUE_T", "POS Revenue Today");
            // POSREVENUE_T shows today's POS revenue per product.
            rtv20.DESCRIPTION = "Report showing POS sales revenue by product for today.";
            JSONArray columns19 = new JSONArray();
            columns19.put("T0.StockCode AS 'Stock Code'");
            columns19.put("T0.LinkCode AS 'Link Code'");
            columns19.put("MAX(T0.Description1) AS 'Description'");
            columns19.put("SUM(T0.Quantity) AS 'Qty Sold'");
            columns19.put("SUM(T0.LineTotalExcl) AS 'Total Excl.'");
            columns19.put("SUM(T0.LineTotalIncl) AS 'Total Incl.'");
            columns19.put("SUM(T0.TotalCostExcl) AS 'Cost Excl.'");
            rtv20.COLUMNS = columns19.toString();
            rtv20.BASE_TABLE = "DOCDetails";
            rtv20.DATABASE = "DOCUMENT";
            rtv20.PLATFORM = "MOBILE";
            rtv20.STYLE = "GRID";

            JSONArray joins19 = new JSONArray();
            JSONObject  j19 = new JSONObject();
            j19.put("type", "");
            j19.put("table", "DOCHeader");
            j19.put("table_prefix", "T1");
            j19.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins19.put(j19);
            rtv20.JOINS = joins19.toString();

            JSONArray filters19 = new JSONArray();
            JSONObject  f19a = new JSONObject();
            f19a.put("relation", "AND");
            f19a.put("group", "");
            f19a.put("type", "=");
            f19a.put("field", "T0.CO");
            f19a.put("value", GENESIS.CurrentProfile.CO);
            filters19.put(f19a);
            JSONObject  f19b = new JSONObject();
            f19b.put("relation", "AND");
            f19b.put("group", "");
            f19b.put("type", "=");
            f19b.put("field", "T0.BRANCH");
            f19b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters19.put(f19b);
            JSONObject  f19c = new JSONObject();
            f19c.put("relation", "AND");
            f19c.put("group", "");
            f19c.put("type", "IN");
            f19c.put("field", "T0.TXTP");
            f19c.put("value", "POSCSH,POSASL");
            filters19.put(f19c);
            JSONObject  f19d = new JSONObject();
            f19d.put("relation", "AND");
            f19d.put("group", "");
            f19d.put("type", "BETWEEN");
            f19d.put("field", "T1.TRANDATE");
            // BETWEEN with the same bound on both sides matches today only, so it behaves like "="
            // on T1.TRANDATE.
            f19d.put("value", "strftime('%Y/%m/%d', 'now', 'localtime') AND strftime('%Y/%m/%d', 'now', 'localtime')");
            filters19.put(f19d);
            rtv20.FILTERS = filters19.toString();
            rtv20.GROUP_BY = "T0.StockCode ,T0.LinkCode";
            // The sort uses the aggregate itself rather than the 'Total Excl.' alias, whose quoted
            // name contains a space and a dot.
            rtv20.ORDER_BY = "SUM(T0.LineTotalExcl) DESC";
            rtv20.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv20.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv20.DTOUSER = "SYS";
            rtv20.IsSystem = "Y";
            updateReportTemplate(rtv20);
            if (addTriggers) createAppTrigger(rtv20.CO, rtv20.BRANCH, "REPORT", "UPDATE", "", rtv20.CODE, "", "", "", rtv20.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 21. POSREVENUE_AP - POS Revenue Current Period (by product)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv21 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "POSREVENUE_AP", "POS Revenue Current Period");
            // POSREVENUE_AP is POSREVENUE_T with the day test replaced by the current period.
            rtv21.DESCRIPTION = "Report showing POS sales revenue by product for the current period.";
            JSONArray columns20 = new JSONArray();
            columns20.put("T0.StockCode AS 'Stock Code'");
            columns20.put("T0.LinkCode AS 'Link Code'");
            columns20.put("MAX(T0.Description1) AS 'Description'");
            columns20.put("SUM(T0.Quantity) AS 'Qty Sold'");
            columns20.put("SUM(T0.LineTotalExcl) AS 'Total Excl.'");
            columns20.put("SUM(T0.LineTotalIncl) AS 'Total Incl.'");
            columns20.put("SUM(T0.TotalCostExcl) AS 'Cost Excl.'");
            rtv21.COLUMNS = columns20.toString();
            rtv21.BASE_TABLE = "DOCDetails";
            rtv21.DATABASE = "DOCUMENT";
            rtv21.PLATFORM = "MOBILE";
            rtv21.STYLE = "GRID";

            JSONArray joins20 = new JSONArray();
            JSONObject  j20 = new JSONObject();
            j20.put("type", "");
            j20.put("table", "DOCHeader");
            j20.put("table_prefix", "T1");
            j20.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            joins20.put(j20);
            rtv21.JOINS = joins20.toString();

            JSONArray filters20 = new JSONArray();
            JSONObject  f20a = new JSONObject();
            f20a.put("relation", "AND");
            f20a.put("group", "");
            f20a.put("type", "=");
            f20a.put("field", "T0.CO");
            f20a.put("value", GENESIS.CurrentProfile.CO);
            filters20.put(f20a);
            JSONObject  f20b = new JSONObject();
            f20b.put("relation", "AND");
            f20b.put("group", "");
            f20b.put("type", "=");
            f20b.put("field", "T0.BRANCH");
            f20b.put("value", GENESIS.CurrentProfile.BRANCH);
            filters20.put(f20b);
            JSONObject  f20c = new JSONObject();
            f20c.put("relation", "AND");
            f20c.put("group", "");
            f20c.put("type", "IN");
            f20c.put("field", "T0.TXTP");
            f20c.put("value", "POSCSH,POSASL");
            filters20.put(f20c);
            JSONObject  f20d = new JSONObject();
            f20d.put("relation", "AND");
            f20d.put("group", "");
            f20d.put("type", "=");
            // The period test uses the line's own AP column, not the header's, and there is no
            // date condition.
            f20d.put("field", "T0.AP");
            // The value is an SQL expression evaluated on the device's local clock, giving year
            // and month as six digits.
            f20d.put("value", "strftime('%Y%m', 'now', 'localtime')");
            filters20.put(f20d);
            rtv21.FILTERS = filters20.toString();
            rtv21.GROUP_BY = "T0.StockCode ,T0.LinkCode";
            rtv21.ORDER_BY = "SUM(T0.LineTotalExcl) DESC";
            rtv21.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv21.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv21.DTOUSER = "SYS";
            rtv21.IsSystem = "Y";
            updateReportTemplate(rtv21);
            if (addTriggers) createAppTrigger(rtv21.CO, rtv21.BRANCH, "REPORT", "UPDATE", "", rtv21.CODE, "", "", "", rtv21.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 22. DEBORD_OPEN - Open Sales Orders (oldest first)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtv22 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "DEBORD_OPEN", "Open Sales Orders");
            // DEBORD_OPEN lists DEBSOR orders in the listed statuses, each with its age in days.
            rtv22.DESCRIPTION = "Report showing open sales orders with age in days, oldest first.";
            JSONArray cols = new JSONArray();
            cols.put("T0.DocNo AS 'Doc No'");
            cols.put("T0.Account");
            // The name is wrapped in MAX because the output is grouped. If several master rows
            // match the account, MAX picks one name.
            cols.put("MAX(T1.Name) AS 'Debtor Name'");
            cols.put("T0.TRANDATE AS 'Order Date'");
            cols.put("T0.TotalIncl AS 'Total Incl.'");
            // This is whole days since the order date, truncated by the INTEGER cast. An order
            // dated today shows 0.
            cols.put("CAST(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(T0.TRANDATE) AS INTEGER) AS 'Age (Days)'");
            rtv22.COLUMNS = cols.toString();
            rtv22.BASE_TABLE = "ORDHeader";
            rtv22.DATABASE = "DOCUMENT";
            rtv22.PLATFORM = "MOBILE";
            rtv22.STYLE = "GRID";

            JSONArray joins = new JSONArray();
            JSONObject  j = new JSONObject();
            // LEFT keeps orders whose account has no DEBMaster row, with a NULL name. The filters
            // here touch only T0, so nothing turns this into an inner join.
            j.put("type", "LEFT");
            j.put("table", "DEBMaster");
            j.put("table_prefix", "T1");
            j.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.Account=T1.Account");
            joins.put(j);
            rtv22.JOINS = joins.toString();

            JSONArray filters22 = new JSONArray();
            JSONObject  f = new JSONObject();
            f.put("type", "=");
            f.put("field", "T0.CO");
            f.put("value", GENESIS.CurrentProfile.CO);
            f.put("value_data_type", "STRING");
            filters22.put(f);
            f = new JSONObject();
            f.put("type", "=");
            f.put("field", "T0.BRANCH");
            f.put("value", GENESIS.CurrentProfile.BRANCH);
            f.put("value_data_type", "STRING");
            filters22.put(f);
            f = new JSONObject();
            f.put("type", "=");
            f.put("field", "T0.TXTP");
            f.put("value", "DEBSOR");
            filters22.put(f);
            f = new JSONObject();
            f.put("type", "IN");
            f.put("field", "T0.Status");
            f.put("value", "0,1,2,3,5");
            f.put("value_data_type", "STRING");
            filters22.put(f);
            rtv22.FILTERS = filters22.toString();
            // Every non-aggregated column is listed, so each order is its own group. The grouping
            // only lets MAX(T1.Name) be used.
            rtv22.GROUP_BY = "T0.CO ,T0.BRANCH ,T0.DocNo ,T0.Account ,T0.TRANDATE ,T0.TotalIncl";
            // Descending age puts the oldest order first. This repeats the column expression.
            rtv22.ORDER_BY = "CAST(julianday(strftime('%Y/%m/%d', 'now', 'localtime')) - julianday(T0.TRANDATE) AS INTEGER) DESC";
            rtv22.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtv22.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtv22.DTOUSER = "SYS";
            rtv22.IsSystem = "Y";
            updateReportTemplate(rtv22);
            if (addTriggers) createAppTrigger(rtv22.CO, rtv22.BRANCH, "REPORT", "UPDATE", "", rtv22.CODE, "", "", "", rtv22.CODE, "");

            // ══════════════════════════════════════════════════════════
            // Account number excluded from the debtor reports
            // ══════════════════════════════════════════════════════════
            String bestone = Utils.Number_Map_String(GENESIS.CO_Param, 76);

            // ══════════════════════════════════════════════════════════
            // 22. BESTBUY_DEB - Best Buying Debtor (All Time)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtb1 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTBUY_DEB", "Best Debtor");
            // BESTBUY_DEB ranks open debtor accounts that have POS activity by their net total.
            rtb1.DESCRIPTION = "Report about best buyer from debtors";

            JSONArray columnsb1 = new JSONArray();
            columnsb1.put("T0.Account");
            columnsb1.put("MAX(T0.Name) AS 'Name'");
            // Total nets every DEBTxan row of the account, of any type: credits add and debits
            // subtract. The EXISTS filter below only decides who is listed; it does not limit this
            // sum to POS rows.
            columnsb1.put("(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) AS 'Total'");

            rtb1.COLUMNS = columnsb1.toString();
            rtb1.BASE_TABLE = "DEBMaster";
            rtb1.DATABASE = "ACCOUNT";
            rtb1.PLATFORM = "MOBILE";
            rtb1.STYLE = "GRID";

            JSONArray filtersb1 = new JSONArray();
            JSONObject fb1a = new JSONObject();
            fb1a.put("type", "=");
            fb1a.put("field", "T0.CO");
            fb1a.put("value", GENESIS.CurrentProfile.CO);
            fb1a.put("value_data_type", "STRING");
            filtersb1.put(fb1a);
            JSONObject fb1b = new JSONObject();
            fb1b.put("type", "=");
            fb1b.put("field", "T0.BRANCH");
            fb1b.put("value", GENESIS.CurrentProfile.BRANCH);
            fb1b.put("value_data_type", "STRING");
            filtersb1.put(fb1b);
            JSONObject fb1c = new JSONObject();
            fb1c.put("type", "<>");
            fb1c.put("field", "T0.Account");
            // bestone comes from CO_Param entry 76. Each later debtor report reads the same entry
            // again, so all of them exclude the same account.
            fb1c.put("value", bestone);
            fb1c.put("value_data_type", "STRING");
            filtersb1.put(fb1c);
            JSONObject fb1d = new JSONObject();
            fb1d.put("type", "=");
            fb1d.put("field", "T0.Status");
            // Only accounts with status O are listed.
            fb1d.put("value", "O");
            fb1d.put("value_data_type", "STRING");
            filtersb1.put(fb1d);
            JSONObject fb1e = new JSONObject();
            // The field holds the complete EXISTS clause. Accounts with no row of the four POS
            // types are left out.
            fb1e.put("type", "EXISTS");
            fb1e.put("field", "EXISTS(SELECT 1 FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART'))");
            fb1e.put("value", "0");
            filtersb1.put(fb1e);
            rtb1.FILTERS = filtersb1.toString();

            // Grouping on the account key lets MAX(T0.Name) be used. Each group is one account.
            rtb1.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account ";
            // This repeats the Total subquery, so both must be edited together.
            rtb1.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC";
            rtb1.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtb1.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtb1.DTOUSER = "SYS";
            rtb1.IsSystem = "Y";
            updateReportTemplate(rtb1);
            if (addTriggers) createAppTrigger(rtb1.CO, rtb1.BRANCH, "REPORT", "UPDATE", "", rtb1.CODE, "", "", "", rtb1.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 23. TOP_CRD - Top Supplier (All Time)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtc1 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "TOP_CRD", "Top Supplier");
            // TOP_CRD is the creditor counterpart of BESTBUY_DEB, over CRDMaster and CRDTxan. It
            // excludes no account and has no transaction-type limit.
            rtc1.DESCRIPTION = "Report about top supplier";

            JSONArray columnsc1 = new JSONArray();
            columnsc1.put("T0.Account");
            columnsc1.put("MAX(T0.Name) AS 'Name'");
            // Credits add and debits subtract, the same sign rule as the debtor total.
            columnsc1.put("(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) AS 'Total'");

            rtc1.COLUMNS = columnsc1.toString();
            rtc1.BASE_TABLE = "CRDMaster";
            rtc1.DATABASE = "ACCOUNT";
            rtc1.PLATFORM = "MOBILE";
            rtc1.STYLE = "GRID";

            JSONArray filtersc1 = new JSONArray();
            JSONObject fc1a = new JSONObject();
            fc1a.put("type", "=");
            fc1a.put("field", "T0.CO");
            fc1a.put("value", GENESIS.CurrentProfile.CO);
            fc1a.put("value_data_type", "STRING");
            filtersc1.put(fc1a);
            JSONObject fc1b = new JSONObject();
            fc1b.put("type", "=");
            fc1b.put("field", "T0.BRANCH");
            fc1b.put("value", GENESIS.CurrentProfile.BRANCH);
            fc1b.put("value_data_type", "STRING");
            filtersc1.put(fc1b);
            JSONObject fc1c = new JSONObject();
            fc1c.put("type", "=");
            fc1c.put("field", "T0.Status");
            fc1c.put("value", "O");
            fc1c.put("value_data_type", "STRING");
            filtersc1.put(fc1c);
            JSONObject fc1d = new JSONObject();
            fc1d.put("type", "EXISTS");
            // Any CRDTxan row qualifies a supplier, whatever its type.
            fc1d.put("field", "EXISTS(SELECT 1 FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account)");
            fc1d.put("value", "0");
            filtersc1.put(fc1d);
            rtc1.FILTERS = filtersc1.toString();

            rtc1.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account ";
            rtc1.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC";
            rtc1.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtc1.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtc1.DTOUSER = "SYS";
            rtc1.IsSystem = "Y";
            updateReportTemplate(rtc1);
            if (addTriggers) createAppTrigger(rtc1.CO, rtc1.BRANCH, "REPORT", "UPDATE", "", rtc1.CODE, "", "", "", rtc1.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 23. DEB_OUTSTANDING - Debtors Outstanding Balance (current period, descending)
            // ══════════════════════════════════════════════════════════
            String outstandingDeb = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // outstandingDeb reads the same CO_Param entry as bestone.
            ReportTemplate rtDo = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "DEB_OUTSTANDING", "Debtors Outstanding Balance");
            rtDo.DESCRIPTION = "Report showing debtors with outstanding balances and age analysis.";
            JSONArray coDo = new JSONArray();
            coDo.put("T0.Account");
            coDo.put("MAX(T0.Name) AS 'Name'");
            // The balance is the sum of eight ageing columns from DEBBalance. Each SUM is wrapped
            // in COALESCE because an account with no current-period balance row gets NULLs from
            // the LEFT join, and one NULL would make the whole sum NULL. For example, DCurr 100
            // and D030 50 with the rest empty gives 150.
            coDo.put("(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Outstanding Balance'");
            coDo.put("COALESCE(SUM(T1.DCurr),0) AS 'Current'");
            // Older is the same total without DCurr; in the example above it is 50. Current plus
            // Older therefore always equals Outstanding Balance.
            coDo.put("(COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Older'");
            rtDo.COLUMNS = coDo.toString();
            rtDo.BASE_TABLE = "DEBMaster";
            rtDo.DATABASE = "ACCOUNT";
            rtDo.PLATFORM = "MOBILE";
            rtDo.STYLE = "GRID";
            JSONArray jDo = new JSONArray();
            JSONObject joDo = new JSONObject();
            joDo.put("type", "LEFT");
            joDo.put("table", "DEBBalance");
            joDo.put("table_prefix", "T1");
            // The period test sits in the ON clause rather than in FILTERS. As a WHERE condition
            // it would drop accounts with no current-period row. Here those accounts stay with a
            // zero balance, and only the group filter removes them.
            joDo.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.Account=T1.Account AND T1.AP=strftime('%Y%m', 'now', 'localtime')");
            jDo.put(joDo);
            rtDo.JOINS = jDo.toString();
            JSONArray fDo = new JSONArray();
            JSONObject foDo1 = new JSONObject();
            foDo1.put("type", "=");
            foDo1.put("field", "T0.CO");
            foDo1.put("value", GENESIS.CurrentProfile.CO);
            foDo1.put("value_data_type", "STRING");
            fDo.put(foDo1);
            JSONObject foDo2 = new JSONObject();
            foDo2.put("type", "=");
            foDo2.put("field", "T0.BRANCH");
            foDo2.put("value", GENESIS.CurrentProfile.BRANCH);
            foDo2.put("value_data_type", "STRING");
            fDo.put(foDo2);
            JSONObject foDo3 = new JSONObject();
            foDo3.put("type", "<>");
            foDo3.put("field", "T0.Account");
            foDo3.put("value", outstandingDeb);
            foDo3.put("value_data_type", "STRING");
            fDo.put(foDo3);
            rtDo.FILTERS = fDo.toString();
            JSONArray gbfDo = new JSONArray();
            JSONObject gbfDo1 = new JSONObject();
            gbfDo1.put("type", ">");
            // The summed balance must be above 0, so zero and credit balances are left out. This
            // is an aggregate test, so it goes in GROUP_BY_FILTERS, not FILTERS.
            gbfDo1.put("field", "(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0))");
            gbfDo1.put("value", "0");
            gbfDo.put(gbfDo1);
            rtDo.GROUP_BY = "T0.CO ,T0.BRANCH ,T0.Account";
            rtDo.GROUP_BY_FILTERS = gbfDo.toString();
            // This repeats the outstanding-balance expression from COLUMNS.
            rtDo.ORDER_BY = "(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) DESC";
            rtDo.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtDo.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtDo.DTOUSER = "SYS";
            rtDo.IsSystem = "Y";
            updateReportTemplate(rtDo);
            if (addTriggers) createAppTrigger(rtDo.CO, rtDo.BRANCH, "REPORT", "UPDATE", "", rtDo.CODE, "", "", "", rtDo.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 24. CRD_OUTSTANDING - Creditors Outstanding Balance (current period, descending)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtCo = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "CRD_OUTSTANDING", "Creditors Outstanding Balance");
            // CRD_OUTSTANDING is the creditor counterpart of DEB_OUTSTANDING, over CRDMaster and
            // CRDBalance. No account is excluded.
            rtCo.DESCRIPTION = "Report showing creditors with outstanding balances and age analysis.";
            JSONArray coCo = new JSONArray();
            coCo.put("T0.Account");
            coCo.put("MAX(T0.Name) AS 'Name'");
            coCo.put("(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Outstanding Balance'");
            coCo.put("COALESCE(SUM(T1.DCurr),0) AS 'Current'");
            coCo.put("(COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Older'");
            rtCo.COLUMNS = coCo.toString();
            rtCo.BASE_TABLE = "CRDMaster";
            rtCo.DATABASE = "ACCOUNT";
            rtCo.PLATFORM = "MOBILE";
            rtCo.STYLE = "GRID";
            JSONArray jCo = new JSONArray();
            JSONObject joCo = new JSONObject();
            joCo.put("type", "LEFT");
            joCo.put("table", "CRDBalance");
            joCo.put("table_prefix", "T1");
            joCo.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.Account=T1.Account  AND T1.AP=strftime('%Y%m', 'now', 'localtime') ");
            jCo.put(joCo);
            rtCo.JOINS = jCo.toString();
            JSONArray fCo = new JSONArray();
            JSONObject foCo1 = new JSONObject();
            foCo1.put("type", "=");
            foCo1.put("field", "T0.CO");
            foCo1.put("value", GENESIS.CurrentProfile.CO);
            foCo1.put("value_data_type", "STRING");
            fCo.put(foCo1);
            JSONObject foCo2 = new JSONObject();
            foCo2.put("type", "=");
            foCo2.put("field", "T0.BRANCH");
            foCo2.put("value", GENESIS.CurrentProfile.BRANCH);
            foCo2.put("value_data_type", "STRING");
            fCo.put(foCo2);
            // The group filter is built before FILTERS is assigned. The order does not matter,
            // since each part is stored as separate text.
            JSONArray gbfCo = new JSONArray();
            JSONObject gbfCo1 = new JSONObject();
            gbfCo1.put("type", ">");
            gbfCo1.put("field", "(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0))");
            gbfCo1.put("value", "0");
            gbfCo.put(gbfCo1);
            rtCo.FILTERS = fCo.toString();
            rtCo.GROUP_BY = "T0.CO ,T0.BRANCH ,T0.Account";
            rtCo.GROUP_BY_FILTERS = gbfCo.toString();
            rtCo.ORDER_BY = "(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) DESC";
            rtCo.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCo.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCo.DTOUSER = "SYS";
            rtCo.IsSystem = "Y";
            updateReportTemplate(rtCo);
            if (addTriggers) createAppTrigger(rtCo.CO, rtCo.BRANCH, "REPORT", "UPDATE", "", rtCo.CODE, "", "", "", rtCo.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 25. DEB_FASTPAY - Fastest Paying Debtors (ascending days to pay)
            // ══════════════════════════════════════════════════════════
            String fastPayDeb = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // DEB_FASTPAY ranks debtors by their average days from transaction to payment, fastest
            // first.
            ReportTemplate rtFp = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "DEB_FASTPAY", "Fastest Paying Debtors");
            rtFp.DESCRIPTION = "Report showing debtors who settle their invoices quickest, ranked by average days to payment.";

            JSONArray coFp = new JSONArray();
            coFp.put("T0.Account");
            coFp.put("MAX(T0.Name) AS 'Name'");
            // This counts credit rows whose type starts with DEBPM. SQLite's LIKE ignores case for
            // ASCII letters, so lower-case types match too.
            coFp.put("(SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%'   AND S0.DrCr='C') AS 'Payments Made'");
            // This is the average whole days from TranDate to PaymentDate over those payments.
            // Rows paid before their transaction date are skipped, so negative gaps never lower
            // the average. For example, gaps of 1 and 2 days average 1.5, which the INTEGER cast
            // cuts to 1. An account whose every gap is negative gets NULL.
            coFp.put("(SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%'  AND S0.DrCr='C' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)) AS 'Avg Days To Pay'");
            // Here debits add and credits subtract, the opposite of the BESTBUY_DEB totals.
            coFp.put("(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS 'Total Sales'");

            rtFp.COLUMNS = coFp.toString();
            rtFp.BASE_TABLE = "DEBMaster";
            rtFp.DATABASE = "ACCOUNT";
            rtFp.PLATFORM = "MOBILE";
            rtFp.STYLE = "GRID";
            rtFp.JOINS = new JSONArray().toString();

            JSONArray fFp = new JSONArray();
            JSONObject ffoFp;
            ffoFp = new JSONObject(); ffoFp.put("type", "=")     ; ffoFp.put("field", "T0.CO")        ; ffoFp.put("value", GENESIS.CurrentProfile.CO)    ; ffoFp.put("value_data_type", "STRING"); fFp.put(ffoFp);
            ffoFp = new JSONObject(); ffoFp.put("type", "=")     ; ffoFp.put("field", "T0.BRANCH")    ; ffoFp.put("value", GENESIS.CurrentProfile.BRANCH); ffoFp.put("value_data_type", "STRING"); fFp.put(ffoFp);
            // fastPayDeb is the same CO_Param entry as bestone.
            ffoFp = new JSONObject(); ffoFp.put("type", "<>")     ; ffoFp.put("field", "T0.Account")    ; ffoFp.put("value", fastPayDeb)    ; ffoFp.put("value_data_type", "STRING"); fFp.put(ffoFp);

            // Only accounts with at least one credit DEBPM% row are listed. This is the same test
            // as 'Payments Made', so no listed account shows a count of 0.
            ffoFp = new JSONObject(); ffoFp.put("type", "EXISTS"); ffoFp.put("field", "EXISTS(SELECT 1 FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%'  AND S0.DrCr='C')"); ffoFp.put("value", "0"); fFp.put(ffoFp);
            rtFp.FILTERS = fFp.toString();
            rtFp.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account" ;
            // Ascending order puts the fastest payers first. SQLite sorts NULL before any number
            // in ascending order, so accounts with no usable gap lead the list.
            rtFp.ORDER_BY = "(SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%'  AND S0.DrCr='C' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)) ASC";
            rtFp.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtFp.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtFp.DTOUSER = "SYS";
            rtFp.IsSystem = "Y";

            updateReportTemplate(rtFp);
            if (addTriggers) createAppTrigger(rtFp.CO, rtFp.BRANCH, "REPORT", "UPDATE", "", rtFp.CODE, "", "", "", rtFp.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 26. TOP_CRD_USED - Most Used Supplier (descending, by transaction count)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtCu = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "TOP_CRD_USED", "Most Used Supplier");
            // TOP_CRD_USED ranks suppliers by how many CRDTxan rows they have.
            rtCu.DESCRIPTION = "Report showing most frequently used suppliers ranked by number of transactions.";

            JSONArray coCu = new JSONArray();
            coCu.put("T0.Account");
            coCu.put("MAX(T0.Name) AS 'Name'");
            // This counts every CRDTxan row of the supplier, of any type.
            coCu.put("(SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account) AS 'Total Transactions'");
            coCu.put("(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account) AS 'Total Amount'");

            rtCu.COLUMNS = coCu.toString();
            rtCu.BASE_TABLE = "CRDMaster";
            rtCu.DATABASE = "ACCOUNT";
            rtCu.PLATFORM = "MOBILE";
            rtCu.STYLE = "GRID";
            rtCu.JOINS = new JSONArray().toString();

            JSONArray fCu = new JSONArray();
            JSONObject ffoCu;
            ffoCu = new JSONObject(); ffoCu.put("type", "=")     ; ffoCu.put("field", "T0.CO")        ; ffoCu.put("value", GENESIS.CurrentProfile.CO)    ; ffoCu.put("value_data_type", "STRING"); fCu.put(ffoCu);
            ffoCu = new JSONObject(); ffoCu.put("type", "=")     ; ffoCu.put("field", "T0.BRANCH")    ; ffoCu.put("value", GENESIS.CurrentProfile.BRANCH); ffoCu.put("value_data_type", "STRING"); fCu.put(ffoCu);

            ffoCu = new JSONObject(); ffoCu.put("type", "EXISTS"); ffoCu.put("field", "EXISTS(SELECT 1 FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account)"); ffoCu.put("value", "0"); fCu.put(ffoCu);
            rtCu.FILTERS = fCu.toString();
            rtCu.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account" ;
            // The sort uses that count, largest first; the amount column does not affect the
            // order.
            rtCu.ORDER_BY = "(SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account) DESC";
            rtCu.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCu.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCu.DTOUSER = "SYS";
            rtCu.IsSystem = "Y";

            updateReportTemplate(rtCu);
            if (addTriggers) createAppTrigger(rtCu.CO, rtCu.BRANCH, "REPORT", "UPDATE", "", rtCu.CODE, "", "", "", rtCu.CODE, "");

            // ══════════════════════════════════════════════════════════
            // RUN 27: BESTBUY_DEB_T - Best Debtor Today (by total amount)
            // ══════════════════════════════════════════════════════════
            String bestbuyT = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // BESTBUY_DEB_T ranks debtors by today's net POS amount.
            ReportTemplate rtb2 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTBUY_DEB_T", "Best Debtor Today");
            rtb2.DESCRIPTION = "Report about best buying debtor for today.";

            JSONArray columnsb2 = new JSONArray();
            columnsb2.put("T0.Account");
            columnsb2.put("MAX(T0.Name) AS 'Name'");
            // This nets today's POS rows only. The EXISTS filter uses the same type and date
            // conditions, so every listed account has at least one such row and a non-NULL total.
            columnsb2.put("(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TranDate=strftime('%Y/%m/%d', 'now', 'localtime')) AS 'Total Today'");

            rtb2.COLUMNS = columnsb2.toString();
            rtb2.BASE_TABLE = "DEBMaster";
            rtb2.DATABASE = "ACCOUNT";
            rtb2.PLATFORM = "MOBILE";
            rtb2.STYLE = "GRID";
            rtb2.JOINS = new JSONArray().toString();

            JSONArray filtersb2 = new JSONArray();
            JSONObject fb2a = new JSONObject();
            fb2a.put("type", "=");
            fb2a.put("field", "T0.CO");
            fb2a.put("value", GENESIS.CurrentProfile.CO);
            fb2a.put("value_data_type", "STRING");
            filtersb2.put(fb2a);
            JSONObject fb2b = new JSONObject();
            fb2b.put("type", "=");
            fb2b.put("field", "T0.BRANCH");
            fb2b.put("value", GENESIS.CurrentProfile.BRANCH);
            fb2b.put("value_data_type", "STRING");
            filtersb2.put(fb2b);
            JSONObject fb2c = new JSONObject();
            fb2c.put("type", "<>");
            fb2c.put("field", "T0.Account");
            fb2c.put("value", bestbuyT);
            fb2c.put("value_data_type", "STRING");
            filtersb2.put(fb2c);
            JSONObject fb2d = new JSONObject();
            fb2d.put("type", "=");
            fb2d.put("field", "T0.Status");
            fb2d.put("value", "O");
            fb2d.put("value_data_type", "STRING");
            filtersb2.put(fb2d);
            JSONObject fb2e = new JSONObject();
            fb2e.put("type", "EXISTS");
            fb2e.put("field", "EXISTS(SELECT 1 FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TranDate=strftime('%Y/%m/%d', 'now', 'localtime'))");
            fb2e.put("value", "0");
            filtersb2.put(fb2e);
            rtb2.FILTERS = filtersb2.toString();
            rtb2.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account";
            // This repeats the 'Total Today' subquery.
            rtb2.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TranDate=strftime('%Y/%m/%d', 'now', 'localtime')) DESC";
            rtb2.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtb2.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtb2.DTOUSER = "SYS";
            rtb2.IsSystem = "Y";
            updateReportTemplate(rtb2);
            if (addTriggers) createAppTrigger(rtb2.CO, rtb2.BRANCH, "REPORT", "UPDATE", "", rtb2.CODE, "", "", "", rtb2.CODE, "");

            // ══════════════════════════════════════════════════════════
            // RUN 28: BESTBUY_DEB_AP - Best Debtor Current Period (by total amount)
            // ══════════════════════════════════════════════════════════
            String bestbuyAP = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // BESTBUY_DEB_AP is BESTBUY_DEB_T with the day test replaced by the current period.
            ReportTemplate rtb3 = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "BESTBUY_DEB_AP", "Best Debtor Current Period");
            rtb3.DESCRIPTION = "Report about best buying debtor for the current period.";

            JSONArray columnsb3 = new JSONArray();
            columnsb3.put("T0.Account");
            columnsb3.put("MAX(T0.Name) AS 'Name'");
            // S0.AP is compared with strftime('%Y%m'), six digits of year and month.
            columnsb3.put("(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.AP=strftime('%Y%m', 'now', 'localtime')) AS 'Total This Period'");

            rtb3.COLUMNS = columnsb3.toString();
            rtb3.BASE_TABLE = "DEBMaster";
            rtb3.DATABASE = "ACCOUNT";
            rtb3.PLATFORM = "MOBILE";
            rtb3.STYLE = "GRID";
            rtb3.JOINS = new JSONArray().toString();

            JSONArray filtersb3 = new JSONArray();
            JSONObject fb3a = new JSONObject();
            fb3a.put("type", "=");
            fb3a.put("field", "T0.CO");
            fb3a.put("value", GENESIS.CurrentProfile.CO);
            fb3a.put("value_data_type", "STRING");
            filtersb3.put(fb3a);
            JSONObject fb3b = new JSONObject();
            fb3b.put("type", "=");
            fb3b.put("field", "T0.BRANCH");
            fb3b.put("value", GENESIS.CurrentProfile.BRANCH);
            fb3b.put("value_data_type", "STRING");
            filtersb3.put(fb3b);
            JSONObject fb3c = new JSONObject();
            fb3c.put("type", "<>");
            fb3c.put("field", "T0.Account");
            fb3c.put("value", bestbuyAP);
            fb3c.put("value_data_type", "STRING");
            filtersb3.put(fb3c);
            JSONObject fb3d = new JSONObject();
            fb3d.put("type", "=");
            fb3d.put("field", "T0.Status");
            fb3d.put("value", "O");
            fb3d.put("value_data_type", "STRING");
            filtersb3.put(fb3d);
            JSONObject fb3e = new JSONObject();
            fb3e.put("type", "EXISTS");
            fb3e.put("field", "EXISTS(SELECT 1 FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.AP=strftime('%Y%m', 'now', 'localtime'))");
            fb3e.put("value", "0");
            filtersb3.put(fb3e);
            rtb3.FILTERS = filtersb3.toString();
            rtb3.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account";
            rtb3.ORDER_BY = "(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.AP=strftime('%Y%m', 'now', 'localtime')) DESC";
            rtb3.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtb3.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtb3.DTOUSER = "SYS";
            rtb3.IsSystem = "Y";
            updateReportTemplate(rtb3);
            if (addTriggers) createAppTrigger(rtb3.CO, rtb3.BRANCH, "REPORT", "UPDATE", "", rtb3.CODE, "", "", "", rtb3.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 29. DEB_SLOWPAY - Slowest Paying Debtors (descending)
            // ══════════════════════════════════════════════════════════
            String slowPayDeb = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // DEB_SLOWPAY has the same columns and filters as DEB_FASTPAY; only the sort direction
            // differs.
            ReportTemplate rtSp = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "DEB_SLOWPAY", "Slowest Paying Debtors");
            rtSp.DESCRIPTION = "Report showing debtors who take the longest to settle their invoices, ranked by average days to payment.";

            JSONArray coSp = new JSONArray();
            coSp.put("T0.Account");
            coSp.put("MAX(T0.Name) AS 'Name'");
            coSp.put("(SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%' AND S0.DrCr='C') AS 'Payments Made'");
            coSp.put("(SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%' AND S0.DrCr='C' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)) AS 'Avg Days To Pay'");
            coSp.put("(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS 'Total Sales'");

            rtSp.COLUMNS = coSp.toString();
            rtSp.BASE_TABLE = "DEBMaster";
            rtSp.DATABASE = "ACCOUNT";
            rtSp.PLATFORM = "MOBILE";
            rtSp.STYLE = "GRID";
            rtSp.JOINS = new JSONArray().toString();

            JSONArray fSp = new JSONArray();
            JSONObject foSp1 = new JSONObject(); foSp1.put("type", "="); foSp1.put("field", "T0.CO"); foSp1.put("value", GENESIS.CurrentProfile.CO); foSp1.put("value_data_type", "STRING"); fSp.put(foSp1);
            JSONObject foSp2 = new JSONObject(); foSp2.put("type", "="); foSp2.put("field", "T0.BRANCH"); foSp2.put("value", GENESIS.CurrentProfile.BRANCH); foSp2.put("value_data_type", "STRING"); fSp.put(foSp2);
            JSONObject foSp3 = new JSONObject(); foSp3.put("type", "<>"); foSp3.put("field", "T0.Account"); foSp3.put("value", slowPayDeb); foSp3.put("value_data_type", "STRING"); fSp.put(foSp3);

            JSONObject foSp4 = new JSONObject(); foSp4.put("type", "EXISTS"); foSp4.put("field", "EXISTS(SELECT 1 FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%' AND S0.DrCr='C')"); foSp4.put("value", "0"); fSp.put(foSp4);
            rtSp.FILTERS = fSp.toString();
            rtSp.GROUP_BY = "T0.CO ,T0.BRANCH,T0.Account";
            // Descending order puts the longest average first. SQLite sorts NULL last in
            // descending order, so accounts with no usable gap end the list.
            rtSp.ORDER_BY = "(SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%' AND S0.DrCr='C' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)) DESC";
            rtSp.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtSp.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtSp.DTOUSER = "SYS";
            rtSp.IsSystem = "Y";
            updateReportTemplate(rtSp);
            if (addTriggers) createAppTrigger(rtSp.CO, rtSp.BRANCH, "REPORT", "UPDATE", "", rtSp.CODE, "", "", "", rtSp.CODE, "");
            // ══════════════════════════════════════════════════════════
            // RUN 30: DEB_CREDITLIMIT - Debtors Over Credit Limit
            // ══════════════════════════════════════════════════════════
            String creditLimitDeb = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // DEB_CREDITLIMIT lists open debtors whose current-period balance has reached their
            // credit limit.
            ReportTemplate rtCl = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "DEB_CREDITLIMIT", "Debtors Over Credit Limit");
            rtCl.DESCRIPTION = "Report showing debtors who have reached or exceeded their credit limit.";

            JSONArray coCl = new JSONArray();
            coCl.put("T0.Account");
            // T0.Name is selected without an aggregate. SQLite allows this and takes the name from
            // the group's rows, and each group is a single account.
            coCl.put("T0.Name");
            coCl.put("T0.CreditLimit AS 'Credit Limit'");
            coCl.put("(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Balance'");
            // This is the balance minus the limit. A balance of 1200 against a limit of 1000 gives
            // 200; a balance exactly at the limit gives 0.
            coCl.put("(((COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0))) - T0.CreditLimit) AS 'Over By'");

            rtCl.COLUMNS = coCl.toString();
            rtCl.BASE_TABLE = "DEBMaster";
            rtCl.DATABASE = "ACCOUNT";
            rtCl.PLATFORM = "MOBILE";
            rtCl.STYLE = "GRID";
            JSONArray jCl = new JSONArray();
            JSONObject joCl = new JSONObject();
            joCl.put("type", "LEFT");
            joCl.put("table", "DEBBalance");
            joCl.put("table_prefix", "T1");
            // As in DEB_OUTSTANDING, the period test in ON keeps accounts without a current-period
            // row, with a zero balance.
            joCl.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.Account=T1.Account AND T1.AP=strftime('%Y%m', 'now', 'localtime')");
            jCl.put(joCl);
            rtCl.JOINS = jCl.toString();

            JSONArray fCl = new JSONArray();
            JSONObject foCl1 = new JSONObject();
            foCl1.put("type", "=");
            foCl1.put("field", "T0.CO");
            foCl1.put("value", GENESIS.CurrentProfile.CO);
            foCl1.put("value_data_type", "STRING");
            fCl.put(foCl1);
            JSONObject foCl2 = new JSONObject();
            foCl2.put("type", "=");
            foCl2.put("field", "T0.BRANCH");
            foCl2.put("value", GENESIS.CurrentProfile.BRANCH);
            foCl2.put("value_data_type", "STRING");
            fCl.put(foCl2);
            JSONObject foCl3 = new JSONObject();
            foCl3.put("type", "<>");
            foCl3.put("field", "T0.Account");
            foCl3.put("value", creditLimitDeb);
            foCl3.put("value_data_type", "STRING");
            fCl.put(foCl3);
            JSONObject foCl4 = new JSONObject();
            foCl4.put("type", "=");
            foCl4.put("field", "T0.Status");
            foCl4.put("value", "O");
            foCl4.put("value_data_type", "STRING");
            fCl.put(foCl4);
            JSONObject foCl5 = new JSONObject();
            foCl5.put("type", ">");
            foCl5.put("field", "T0.CreditLimit");
            // CreditLimit > 0 leaves out accounts with no limit set. Otherwise, with a zero limit,
            // any positive balance would count as reached.
            foCl5.put("value", "0");
            fCl.put(foCl5);

            JSONObject gbfCl1 = new JSONObject();
            // ">=" lists accounts that have reached the limit as well as those past it. The value
            // is the T0.CreditLimit column, tagged JOIN as in STKBELOWCOSTAV.
            gbfCl1.put("type", ">=");
            gbfCl1.put("field", "(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0))");
            gbfCl1.put("value", "T0.CreditLimit");
            gbfCl1.put("value_data_type", "JOIN");
            JSONArray gbfCl = new JSONArray();
            gbfCl.put(gbfCl1);

            rtCl.FILTERS = fCl.toString();
            // CreditLimit is in GROUP_BY so the group filter and the 'Over By' column can use it
            // outside an aggregate.
            rtCl.GROUP_BY = "T0.CO ,T0.BRANCH ,T0.Account,T0.CreditLimit ";
            rtCl.GROUP_BY_FILTERS = gbfCl.toString();
            // The largest excess comes first. This repeats the 'Over By' expression.
            rtCl.ORDER_BY = "(((COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0))) - T0.CreditLimit) DESC";
            rtCl.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCl.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCl.DTOUSER = "SYS";
            rtCl.IsSystem = "Y";
            updateReportTemplate(rtCl);
            if (addTriggers) createAppTrigger(rtCl.CO, rtCl.BRANCH, "REPORT", "UPDATE", "", rtCl.CODE, "", "", "", rtCl.CODE, "");

            // ══════════════════════════════════════════════════════════
            // RUN 31: Stock Turnover Reports (Daily/Weekly/Monthly/Yearly × 5 orderings)
            // ══════════════════════════════════════════════════════════
            String[][] trnPeriods = {
                {"D",  "Daily",   "=",       "T1.TRANDATE",  "strftime('%Y/%m/%d', 'now', 'localtime')"},
                {"W",  "Weekly",  "BETWEEN", "T1.TRANDATE",  "strftime('%Y/%m/%d', 'now', 'localtime', '-7 days') AND strftime('%Y/%m/%d', 'now', 'localtime')"},
                {"M",  "Monthly", "=",       "T0.AP",        "strftime('%Y%m', 'now', 'localtime')"},
                {"Y",  "Yearly",  "RAW",     "",             "strftime('%Y', T1.TRANDATE) = strftime('%Y', 'now', 'localtime')"}
            };
            // Each period row is {code suffix, label, filter type, field, value}, and each
            // ordering row is {code suffix, label, ORDER_BY}. Every period is crossed with every
            // ordering, giving 4 × 5 = 20 templates coded STKTRN_<period>_<ordering>, for example
            // STKTRN_W_HGP. Daily and Weekly filter on the header date T1.TRANDATE, Monthly on the
            // line period T0.AP, and Yearly is a RAW clause with an empty field.
            String[][] trnOrderings = {
                {"HGP", "Highest GP%",   "ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2) DESC"},
                {"LGP", "Lowest GP%",    "ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2) ASC"},
                {"HSL", "Highest Sales", "SUM(T0.LineTotalExcl) DESC"},
                {"LSL", "Lowest Sales",  "SUM(T0.LineTotalExcl) ASC"},
                {"PRF", "Profit",        "(SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl)) DESC"}
            };
            // Periods form the outer loop and orderings the inner one, so templates are saved
            // grouped by period.
            for (String[] trnPer : trnPeriods) {
                for (String[] trnOrd : trnOrderings) {
                    // The code is built from the two suffixes, so a new row must not reuse a
                    // suffix already in its array. If it did, two templates would get the same
                    // code.
                    ReportTemplate rtkm = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                        "STKTRN_" + trnPer[0] + "_" + trnOrd[0], "Stock Turnover " + trnPer[1] + " - " + trnOrd[1]);
                    // Both labels are lower-cased for the description, for example "Stock turnover
                    // weekly sorted by highest gp%."
                    rtkm.DESCRIPTION = "Stock turnover " + trnPer[1].toLowerCase() + " sorted by " + trnOrd[1].toLowerCase() + ".";
                    JSONArray cotrn = new JSONArray();
                    cotrn.put("T0.StockCode AS 'Stock Code'");
                    cotrn.put("T0.LinkCode AS 'Link Code'");
                    cotrn.put("MAX(T0.Description1) AS 'Description'");
                    // This is stock on hand across all warehouses for the sold item, with COALESCE
                    // giving 0 when it has no balance rows. It is current stock and ignores the
                    // period filter.
                    cotrn.put("("
                            + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.StockCode AND B0.LINKCODE=T0.LinkCode"
                            + ") AS 'SOH'");
                    cotrn.put("SUM(T0.Quantity) AS 'Sales Qty'");
                    cotrn.put("SUM(T0.LineTotalExcl) AS 'Sales Value'");
                    cotrn.put("SUM(T0.TotalCostExcl) AS 'COS'");
                    cotrn.put("(SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))"
                            + " AS 'GP'");
                    // GP% is gross profit as a share of sales. Sales of 200 with a cost of 150
                    // give a GP of 50 and a GP% of 25.00. When total sales are 0 or negative, the
                    // CASE gives 0 instead of dividing.
                    cotrn.put("ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2)"
                            + " AS 'GP%'");
                    rtkm.COLUMNS = cotrn.toString();
                    rtkm.BASE_TABLE = "DOCDetails";
                    rtkm.DATABASE = "DOCUMENT";
                    rtkm.PLATFORM = "MOBILE";
                    rtkm.STYLE = "GRID";
                    JSONArray jtrkm = new JSONArray();
                    JSONObject jotrkm = new JSONObject();
                    jotrkm.put("type", "");
                    jotrkm.put("table", "DOCHeader");
                    jotrkm.put("table_prefix", "T1");
                    jotrkm.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
                    jtrkm.put(jotrkm);
                    rtkm.JOINS = jtrkm.toString();
                    JSONArray ftrkm = new JSONArray();
                    JSONObject ftrkm1 = new JSONObject();
                    ftrkm1.put("type", "=");
                    ftrkm1.put("field", "T0.CO");
                    ftrkm1.put("value", GENESIS.CurrentProfile.CO);
                    ftrkm.put(ftrkm1);
                    JSONObject ftrkm2 = new JSONObject();
                    ftrkm2.put("type", "=");
                    ftrkm2.put("field", "T0.BRANCH");
                    ftrkm2.put("value", GENESIS.CurrentProfile.BRANCH);
                    ftrkm.put(ftrkm2);
                    JSONObject ftrkm3 = new JSONObject();
                    ftrkm3.put("type", "IN");
                    ftrkm3.put("field", "T0.TXTP");
                    ftrkm3.put("value", "POSCSH,POSASL");
                    ftrkm.put(ftrkm3);
                    JSONObject ftrkm4 = new JSONObject();
                    ftrkm4.put("relation", "AND");
                    ftrkm4.put("group", "");
                    ftrkm4.put("group_relation", "");
                    // The period's type, field and value go straight into this row, so each period
                    // must supply a full condition in those three slots.
                    ftrkm4.put("type", trnPer[2]);
                    ftrkm4.put("field", trnPer[3]);
                    ftrkm4.put("value", trnPer[4]);
                    ftrkm.put(ftrkm4);
                    rtkm.FILTERS = ftrkm.toString();
                    rtkm.GROUP_BY = "T0.StockCode, T0.LinkCode";
                    // The sort must use the same aggregates as COLUMNS. The GP% orderings repeat
                    // the column text in full.
                    rtkm.ORDER_BY = trnOrd[2];
                    rtkm.DTODATE = GENESIS.dateFormat.format(rightNow);
                    rtkm.DTOTIME = GENESIS.timeFormat.format(rightNow);
                    rtkm.DTOUSER = "SYS";
                    rtkm.IsSystem = "Y";
                    updateReportTemplate(rtkm);
                    if (addTriggers) createAppTrigger(rtkm.CO, rtkm.BRANCH, "REPORT", "UPDATE", "", rtkm.CODE, "", "", "", rtkm.CODE, "");
                }
            }

            // ══════════════════════════════════════════════════════════
            // RUN 32: STKVAL - Stock Valuation (cost & retail)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtval = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                "STKVAL", "Stock Valuation - Cost & Retail");
            // STKVAL values the current stock of each item at average cost and at its 'A' price.
            rtval.DESCRIPTION = "Stock valuation showing SOH value at average cost and projected retail value.";
            JSONArray covall = new JSONArray();
            covall.put("T0.STOCKCODE AS 'Stock Code'");
            covall.put("T0.LINKCODE AS 'Link Code'");
            covall.put("T0.DESCRIPTION1 AS 'Description'");
            covall.put("T0.DEPTCODE AS 'Dept'");
            covall.put("T0.AvgCostExcl AS 'Avg Cost'");
            covall.put("("
                    + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE"
                    + ") AS 'SOH'");
            // This is SOH times average cost; 10 on hand at 12.50 gives 125.00. A negative SOH
            // gives a negative value.
            covall.put("("
                    + "(SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE)"
                    + " * T0.AvgCostExcl) AS 'Value @ Cost'");
            // The retail price is the lowest EXCL among the item's price rows with PRICECODE 'A',
            // or 0 when there is no such row.
            covall.put("("
                    + "SELECT COALESCE(MIN(P0.EXCL),0) FROM STKPrice P0 WHERE P0.CO=T0.CO AND P0.BRANCH=T0.BRANCH AND P0.STOCKCODE=T0.STOCKCODE AND P0.LINKCODE=T0.LINKCODE AND P0.PRICECODE='A'"
                    + ") AS 'Retail Price'");
            // This is SOH times that price. With no 'A' price, the retail value is 0.
            covall.put("("
                    + "(SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE)"
                    + " * ("
                    + "SELECT COALESCE(MIN(P0.EXCL),0) FROM STKPrice P0 WHERE P0.CO=T0.CO AND P0.BRANCH=T0.BRANCH AND P0.STOCKCODE=T0.STOCKCODE AND P0.LINKCODE=T0.LINKCODE AND P0.PRICECODE='A'"
                    + ")) AS 'Value @ Retail'");
            rtval.COLUMNS = covall.toString();
            rtval.BASE_TABLE = "STKMaster";
            rtval.DATABASE = "STOCK";
            rtval.PLATFORM = "MOBILE";
            rtval.STYLE = "GRID";
            rtval.JOINS = new JSONArray().toString();
            JSONArray fval = new JSONArray();
            JSONObject fvalo = new JSONObject();
            fvalo.put("type", "=");
            fvalo.put("field", "T0.CO");
            fvalo.put("value", GENESIS.CurrentProfile.CO);
            fval.put(fvalo);
            fvalo = new JSONObject();
            fvalo.put("type", "=");
            fvalo.put("field", "T0.BRANCH");
            fvalo.put("value", GENESIS.CurrentProfile.BRANCH);
            fval.put(fvalo);
            fvalo = new JSONObject();
            fvalo.put("type", "IN");
            fvalo.put("field", "T0.STOCKTYPE");
            fvalo.put("value", "C,E,N,K");
            fval.put(fvalo);
            fvalo = new JSONObject();
            // AvgCostExcl > 0 leaves out items with no average cost, which would value at 0.
            fvalo.put("type", ">");
            fvalo.put("field", "T0.AvgCostExcl");
            fvalo.put("value", "0");
            fval.put(fvalo);
            rtval.FILTERS = fval.toString();
            // The highest stock value at cost comes first. This repeats the 'Value @ Cost'
            // expression.
            rtval.ORDER_BY = "((SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE) * T0.AvgCostExcl) DESC";
            rtval.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtval.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtval.DTOUSER = "SYS";
            rtval.IsSystem = "Y";
            updateReportTemplate(rtval);
            if (addTriggers) createAppTrigger(rtval.CO, rtval.BRANCH, "REPORT", "UPDATE", "", rtval.CODE, "", "", "", rtval.CODE, "");

            // ══════════════════════════════════════════════════════════
            // RUN 33: STKMOV - Stock Movement Report (SOH, COS, Qty, Sales, Turnover, GP)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtmov = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                "STKMOV", "Stock Movement Report");
            // All STKMOV figures are all-time net totals from STKTxan over the four sale types;
            // nothing is limited to a period.
            rtmov.DESCRIPTION = "Stock movement showing SOH, cost of sales, sales qty, sales value, turnover ratio and GP.";

            // This is the net quantity sold times the average cost, rounded to 2 places. The
            // current AvgCostExcl is applied to every past sale.
            String movCOS = "ROUND(("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") * T0.AvgCostExcl, 2)";

            // This is the net sales amount minus movCOS. movCOS is pasted in as text, so any
            // change to it carries into GP.
            String movGP = "ROUND(("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.AMOUNT ELSE S0.AMOUNT*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") - " + movCOS + ", 2)";

            // Turnover is sales value divided by stock value at cost. Sales of 400 with 10 on hand
            // at an average of 12 give 400 / 120 = 3.33. The CASE returns 0 when the stock value
            // is 0 or less, which covers no stock, negative stock and zero cost.
            String movTO = "ROUND(CASE WHEN ("
                    + "("
                    + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE"
                    + ") * T0.AvgCostExcl"
                    + ") > 0 THEN ("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.AMOUNT ELSE S0.AMOUNT*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") / ("
                    + "("
                    + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE"
                    + ") * T0.AvgCostExcl"
                    + ") ELSE 0 END, 2)";

            JSONArray comov = new JSONArray();
            comov.put("T0.STOCKCODE AS 'Stock Code'");
            comov.put("T0.LINKCODE AS 'Link Code'");
            comov.put("T0.DESCRIPTION1 AS 'Description'");
            comov.put("T0.DEPTCODE AS 'Dept'");
            comov.put("("
                    + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE"
                    + ") AS 'SOH'");
            // This is the net quantity: credit rows add and the rest subtract. COALESCE makes an
            // item with no such rows 0.
            comov.put("("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") AS 'Sales Qty'");
            comov.put("("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.AMOUNT ELSE S0.AMOUNT*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") AS 'Sales Value'");
            // Together, 20 sold at an average cost of 12 give a COS of 240; with sales of 400, GP
            // is 160.
            comov.put(movCOS + " AS 'COS'");
            comov.put(movGP + " AS 'GP'");
            comov.put(movTO + " AS 'Turnover'");
            rtmov.COLUMNS = comov.toString();
            rtmov.BASE_TABLE = "STKMaster";
            rtmov.DATABASE = "STOCK";
            rtmov.PLATFORM = "MOBILE";
            rtmov.STYLE = "GRID";
            rtmov.JOINS = new JSONArray().toString();
            JSONArray fmov = new JSONArray();
            JSONObject fmovo = new JSONObject();
            fmovo.put("type", "=");
            fmovo.put("field", "T0.CO");
            fmovo.put("value", GENESIS.CurrentProfile.CO);
            fmov.put(fmovo);
            fmovo = new JSONObject();
            fmovo.put("type", "=");
            fmovo.put("field", "T0.BRANCH");
            fmovo.put("value", GENESIS.CurrentProfile.BRANCH);
            fmov.put(fmovo);
            fmovo = new JSONObject();
            fmovo.put("type", "IN");
            fmovo.put("field", "T0.STOCKTYPE");
            fmovo.put("value", "C,E,N,K");
            fmov.put(fmovo);
            fmovo = new JSONObject();
            fmovo.put("type", ">");
            // Only items with a positive all-time net sales quantity are listed.
            fmovo.put("field", "("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ")");
            fmovo.put("value", "0");
            fmov.put(fmovo);
            rtmov.FILTERS = fmov.toString();
            // The highest all-time sales value comes first.
            rtmov.ORDER_BY = "("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.AMOUNT ELSE S0.AMOUNT*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") DESC";
            rtmov.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtmov.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtmov.DTOUSER = "SYS";
            rtmov.IsSystem = "Y";
            updateReportTemplate(rtmov);
            if (addTriggers) createAppTrigger(rtmov.CO, rtmov.BRANCH, "REPORT", "UPDATE", "", rtmov.CODE, "", "", "", rtmov.CODE, "");

            // ══════════════════════════════════════════════════════════
            // FAST SELECTION - Top N Products by Sales (10, 20, 50, 100)
            // ══════════════════════════════════════════════════════════
            int[] fastSelLimits = {10, 20, 50, 100};
            // Both arrays are read with the same index, so they must keep equal length and
            // matching order. The labels are the limits written as text.
            String[] fastSelLabels = {"10", "20", "50", "100"};
            // This writes four templates, FASTSEL_10 to FASTSEL_100, which differ only in LIMITS.
            for (int k = 0; k < fastSelLimits.length; k++) {
                ReportTemplate rtfs = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                    "FASTSEL_" + fastSelLabels[k], "Fast Selection - Top " + fastSelLabels[k] + " Products by Revenue");
                rtfs.DESCRIPTION = "Quick view of top " + fastSelLabels[k] + " products ranked by all-time sales revenue.";
                JSONArray cofs = new JSONArray();
                cofs.put("T0.StockCode AS 'Stock Code'");
                cofs.put("T0.LinkCode AS 'Link Code'");
                cofs.put("MAX(T0.Description1) AS 'Description'");
                cofs.put("SUM(T0.Quantity) AS 'Sales Qty'");
                cofs.put("SUM(T0.LineTotalExcl) AS 'Sales Value'");
                cofs.put("SUM(T0.TotalCostExcl) AS 'COS'");
                cofs.put("(SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl)) AS 'GP'");
                cofs.put("ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2) AS 'GP%'");
                rtfs.COLUMNS = cofs.toString();
                rtfs.BASE_TABLE = "DOCDetails";
                rtfs.DATABASE = "DOCUMENT";
                rtfs.PLATFORM = "MOBILE";
                rtfs.STYLE = "GRID";
                JSONArray jfs = new JSONArray();
                JSONObject jofs = new JSONObject();
                jofs.put("type", "");
                jofs.put("table", "DOCHeader");
                jofs.put("table_prefix", "T1");
                jofs.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
                jfs.put(jofs);
                rtfs.JOINS = jfs.toString();
                JSONArray ffs = new JSONArray();
                JSONObject ffs1 = new JSONObject();
                ffs1.put("type", "=");
                ffs1.put("field", "T0.CO");
                ffs1.put("value", GENESIS.CurrentProfile.CO);
                ffs.put(ffs1);
                JSONObject ffs2 = new JSONObject();
                ffs2.put("type", "=");
                ffs2.put("field", "T0.BRANCH");
                ffs2.put("value", GENESIS.CurrentProfile.BRANCH);
                ffs.put(ffs2);
                JSONObject ffs3 = new JSONObject();
                ffs3.put("type", "IN");
                ffs3.put("field", "T0.TXTP");
                ffs3.put("value", "POSCSH,POSASL");
                ffs.put(ffs3);
                rtfs.FILTERS = ffs.toString();
                rtfs.GROUP_BY = "T0.StockCode, T0.LinkCode";
                // This sort decides which products fill the top N. It uses all-time sales value,
                // with no date filter.
                rtfs.ORDER_BY = "SUM(T0.LineTotalExcl) DESC";
                // LIMITS takes the int from the parallel array, not the label.
                rtfs.LIMITS = fastSelLimits[k];
                rtfs.DTODATE = GENESIS.dateFormat.format(rightNow);
                rtfs.DTOTIME = GENESIS.timeFormat.format(rightNow);
                rtfs.DTOUSER = "SYS";
                rtfs.IsSystem = "Y";
                updateReportTemplate(rtfs);
                if (addTriggers) createAppTrigger(rtfs.CO, rtfs.BRANCH, "REPORT", "UPDATE", "", rtfs.CODE, "", "", "", rtfs.CODE, "");
            }

            // ══════════════════════════════════════════════════════════
            // 40. SALES_DEPT - Sales by Department
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtDept = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SALES_DEPT", "Sales by Department");
            // SALES_DEPT totals POS sale lines per department code.
            rtDept.DESCRIPTION = "Sales performance grouped by stock department showing revenue, cost and GP.";
            JSONArray codept = new JSONArray();
            codept.put("T1.DEPTCODE AS 'Dept Code'");
            // The lookup returns '' instead of NULL when no STKDEPT row matches; MAX picks one
            // description if several do.
            codept.put("(SELECT COALESCE(MAX(D0.Description),'') FROM STKDEPT D0 WHERE D0.CO=T0.CO AND D0.BRANCH=T0.BRANCH AND D0.DEPTCODE=T1.DEPTCODE) AS 'Department'");
            // This counts distinct document numbers, so a document with many lines counts once.
            codept.put("COUNT(DISTINCT T0.DocNo) AS 'Transactions'");
            codept.put("SUM(T0.Quantity) AS 'Total Qty'");
            codept.put("SUM(T0.LineTotalExcl) AS 'Sales Excl.'");
            codept.put("SUM(T0.LineTotalIncl) AS 'Sales Incl.'");
            codept.put("SUM(T0.TotalCostExcl) AS 'COS'");
            codept.put("(SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl)) AS 'GP'");
            // This uses the same GP% rule as the turnover reports: 0 when sales are 0 or below.
            codept.put("ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2) AS 'GP%'");
            rtDept.COLUMNS = codept.toString();
            rtDept.BASE_TABLE = "DOCDetails";
            rtDept.DATABASE = "DOCUMENT";
            rtDept.PLATFORM = "MOBILE";
            rtDept.STYLE = "GRID";
            JSONArray jdept = new JSONArray();
            JSONObject jodept = new JSONObject();
            jodept.put("type", "");
            jodept.put("table", "DOCHeader");
            jodept.put("table_prefix", "T1");
            jodept.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            jdept.put(jodept);
            rtDept.JOINS = jdept.toString();
            JSONArray fdept = new JSONArray();
            JSONObject fdept1 = new JSONObject();
            fdept1.put("type", "=");
            fdept1.put("field", "T0.CO");
            fdept1.put("value", GENESIS.CurrentProfile.CO);
            fdept.put(fdept1);
            JSONObject fdept2 = new JSONObject();
            fdept2.put("type", "=");
            fdept2.put("field", "T0.BRANCH");
            fdept2.put("value", GENESIS.CurrentProfile.BRANCH);
            fdept.put(fdept2);
            JSONObject fdept3 = new JSONObject();
            fdept3.put("type", "IN");
            fdept3.put("field", "T0.TXTP");
            fdept3.put("value", "POSCSH,POSASL");
            fdept.put(fdept3);
            rtDept.FILTERS = fdept.toString();
            rtDept.GROUP_BY = "T1.DEPTCODE";
            rtDept.ORDER_BY = "SUM(T0.LineTotalExcl) DESC";
            rtDept.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtDept.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtDept.DTOUSER = "SYS";
            rtDept.IsSystem = "Y";
            updateReportTemplate(rtDept);
            if (addTriggers) createAppTrigger(rtDept.CO, rtDept.BRANCH, "REPORT", "UPDATE", "", rtDept.CODE, "", "", "", rtDept.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 41. SALES_CAT - Sales by Category
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtCat = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SALES_CAT", "Sales by Category");
            // SALES_CAT is SALES_DEPT grouped on T1.CATEGORY0, without a description lookup. Lines
            // with a NULL category form one group.
            rtCat.DESCRIPTION = "Sales performance grouped by stock category showing revenue, cost and GP.";
            JSONArray cocat = new JSONArray();
            cocat.put("T1.CATEGORY0 AS 'Category'");
            cocat.put("COUNT(DISTINCT T0.DocNo) AS 'Transactions'");
            cocat.put("SUM(T0.Quantity) AS 'Total Qty'");
            cocat.put("SUM(T0.LineTotalExcl) AS 'Sales Excl.'");
            cocat.put("SUM(T0.LineTotalIncl) AS 'Sales Incl.'");
            cocat.put("SUM(T0.TotalCostExcl) AS 'COS'");
            cocat.put("(SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl)) AS 'GP'");
            cocat.put("ROUND(CASE WHEN SUM(T0.LineTotalExcl)>0 THEN ((SUM(T0.LineTotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.LineTotalExcl))*100 ELSE 0 END,2) AS 'GP%'");
            rtCat.COLUMNS = cocat.toString();
            rtCat.BASE_TABLE = "DOCDetails";
            rtCat.DATABASE = "DOCUMENT";
            rtCat.PLATFORM = "MOBILE";
            rtCat.STYLE = "GRID";
            JSONArray jcat = new JSONArray();
            JSONObject jocat = new JSONObject();
            jocat.put("type", "");
            jocat.put("table", "DOCHeader");
            jocat.put("table_prefix", "T1");
            jocat.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.TXTP=T1.TXTP AND T0.DocNo=T1.DocNo");
            jcat.put(jocat);
            rtCat.JOINS = jcat.toString();
            JSONArray fcat = new JSONArray();
            JSONObject fcat1 = new JSONObject();
            fcat1.put("type", "=");
            fcat1.put("field", "T0.CO");
            fcat1.put("value", GENESIS.CurrentProfile.CO);
            fcat.put(fcat1);
            JSONObject fcat2 = new JSONObject();
            fcat2.put("type", "=");
            fcat2.put("field", "T0.BRANCH");
            fcat2.put("value", GENESIS.CurrentProfile.BRANCH);
            fcat.put(fcat2);
            JSONObject fcat3 = new JSONObject();
            fcat3.put("type", "IN");
            fcat3.put("field", "T0.TXTP");
            fcat3.put("value", "POSCSH,POSASL");
            fcat.put(fcat3);
            rtCat.FILTERS = fcat.toString();
            rtCat.GROUP_BY = "T1.CATEGORY0";
            rtCat.ORDER_BY = "SUM(T0.LineTotalExcl) DESC";
            rtCat.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCat.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCat.DTOUSER = "SYS";
            rtCat.IsSystem = "Y";
            updateReportTemplate(rtCat);
            if (addTriggers) createAppTrigger(rtCat.CO, rtCat.BRANCH, "REPORT", "UPDATE", "", rtCat.CODE, "", "", "", rtCat.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 42. SALES_FCST - Sales Forecast (30-day, based on 90-day velocity)
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtFcst = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SALES_FCST", "Sales Forecast");
            // SALES_FCST projects 30 days of sales from the net quantity and amount of the last 90
            // days.
            rtFcst.DESCRIPTION = "30-day sales forecast based on 90-day sell velocity per product.";
            // This is the net quantity sold in the last 90 days divided by 90.0; the ".0" forces
            // real division. For example, 45 sold gives 0.5 per day, kept to 4 places.
            String sfDaily = "ROUND(("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ") / 90.0, 4)";
            // This is daily velocity times 30, so 0.5 gives 15.00.
            String sfForecast = "ROUND((" + sfDaily + ") * 30, 2)";
            // This is the average net amount per unit over the same 90 days; 900 for 45 units
            // gives 20.00. The CASE returns 0 when the net quantity is 0 or less, so there is no
            // division by zero.
            String sfAvgPrice = "ROUND(CASE WHEN ("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ")>0 THEN ("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.AMOUNT ELSE S0.AMOUNT*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ")/("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ") ELSE 0 END, 2)";
            JSONArray cofcst = new JSONArray();
            cofcst.put("T0.STOCKCODE AS 'Stock Code'");
            cofcst.put("T0.LINKCODE AS 'Link Code'");
            cofcst.put("T0.DESCRIPTION1 AS 'Description'");
            cofcst.put("("
                    + "SELECT COALESCE(SUM(B0.Onhand),0) FROM STKBalance B0 WHERE B0.CO=T0.CO AND B0.BRANCH=T0.BRANCH AND B0.STOCKCODE=T0.STOCKCODE AND B0.LINKCODE=T0.LINKCODE"
                    + ") AS 'SOH'");
            cofcst.put("("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ") AS 'Qty Sold 90d'");
            cofcst.put(sfDaily + " AS 'Daily Velocity'");
            cofcst.put(sfForecast + " AS 'Fcst Qty 30d'");
            cofcst.put(sfAvgPrice + " AS 'Avg Price'");
            // This is forecast quantity times average price: 15 × 20.00 gives 300.00.
            cofcst.put("ROUND((" + sfForecast + ") * (" + sfAvgPrice + "), 2) AS 'Fcst Revenue 30d'");
            rtFcst.COLUMNS = cofcst.toString();
            rtFcst.BASE_TABLE = "STKMaster";
            rtFcst.DATABASE = "STOCK";
            rtFcst.PLATFORM = "MOBILE";
            rtFcst.STYLE = "GRID";
            rtFcst.JOINS = new JSONArray().toString();
            JSONArray ffcst = new JSONArray();
            JSONObject ffcst1 = new JSONObject();
            ffcst1.put("type", "=");
            ffcst1.put("field", "T0.CO");
            ffcst1.put("value", GENESIS.CurrentProfile.CO);
            ffcst.put(ffcst1);
            JSONObject ffcst2 = new JSONObject();
            ffcst2.put("type", "=");
            ffcst2.put("field", "T0.BRANCH");
            ffcst2.put("value", GENESIS.CurrentProfile.BRANCH);
            ffcst.put(ffcst2);
            JSONObject ffcst3 = new JSONObject();
            ffcst3.put("type", "IN");
            ffcst3.put("field", "T0.STOCKTYPE");
            ffcst3.put("value", "C,E,N,K");
            ffcst.put(ffcst3);
            JSONObject ffcst4 = new JSONObject();
            ffcst4.put("type", ">");
            // Only items with a positive net quantity over the 90 days are forecast, so no listed
            // item has a velocity of 0 or below.
            ffcst4.put("field", "("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END),0) FROM STKTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE >= strftime('%Y/%m/%d','now','localtime','-90 days')"
                    + ")");
            ffcst4.put("value", "0");
            ffcst.put(ffcst4);
            rtFcst.FILTERS = ffcst.toString();
            // The largest forecast quantity comes first.
            rtFcst.ORDER_BY = sfForecast + " DESC";
            rtFcst.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtFcst.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtFcst.DTOUSER = "SYS";
            rtFcst.IsSystem = "Y";
            updateReportTemplate(rtFcst);
            if (addTriggers) createAppTrigger(rtFcst.CO, rtFcst.BRANCH, "REPORT", "UPDATE", "", rtFcst.CODE, "", "", "", rtFcst.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 43. SUPP_PERF - Supplier Performance
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtSupPerf = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SUPP_PERF", "Supplier Performance");
            // SUPP_PERF summarises open suppliers that have at least one invoice-type row.
            rtSupPerf.DESCRIPTION = "Supplier performance showing purchase totals, invoice count, average invoice value and last transaction date.";
            // The average invoice is the net invoice amount over the invoice count, with debit
            // rows adding. For example, 3 invoices netting 1500 give 500.00. A count of 0 gives 0.
            String spAvgInv = "ROUND(CASE WHEN ("
                    + "SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ")>0 THEN ("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ")/("
                    + "SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ") ELSE 0 END, 2)";
            JSONArray cosupperf = new JSONArray();
            cosupperf.put("T0.Account");
            cosupperf.put("MAX(T0.Name) AS 'Supplier Name'");
            cosupperf.put("("
                    + "SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ") AS 'Invoices'");
            cosupperf.put("("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ") AS 'Total Purchases'");
            cosupperf.put(spAvgInv + " AS 'Avg Invoice'");
            // This counts every CRDPM% row regardless of DrCr. 'Avg Lead Days' below uses only
            // debit ones.
            cosupperf.put("("
                    + "SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'CRDPM%'"
                    + ") AS 'Payments Made'");
            // This is the average whole days from TranDate to PaymentDate over debit CRDPM% rows,
            // skipping negative gaps, truncated by the INTEGER cast.
            cosupperf.put("("
                    + "SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'CRDPM%' AND S0.DrCr='D' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)"
                    + ") AS 'Avg Lead Days'");
            // This is the latest invoice date as stored text. MAX on text gives the latest date
            // only while dates are stored year first and zero-padded.
            cosupperf.put("("
                    + "SELECT MAX(S0.TranDate) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')"
                    + ") AS 'Last Invoice Date'");
            rtSupPerf.COLUMNS = cosupperf.toString();
            rtSupPerf.BASE_TABLE = "CRDMaster";
            rtSupPerf.DATABASE = "ACCOUNT";
            rtSupPerf.PLATFORM = "MOBILE";
            rtSupPerf.STYLE = "GRID";
            rtSupPerf.JOINS = new JSONArray().toString();
            JSONArray fsupperf = new JSONArray();
            JSONObject fsupperf1 = new JSONObject();
            fsupperf1.put("type", "=");
            fsupperf1.put("field", "T0.CO");
            fsupperf1.put("value", GENESIS.CurrentProfile.CO);
            fsupperf1.put("value_data_type", "STRING");
            fsupperf.put(fsupperf1);
            JSONObject fsupperf2 = new JSONObject();
            fsupperf2.put("type", "=");
            fsupperf2.put("field", "T0.BRANCH");
            fsupperf2.put("value", GENESIS.CurrentProfile.BRANCH);
            fsupperf2.put("value_data_type", "STRING");
            fsupperf.put(fsupperf2);
            JSONObject fsupperf3 = new JSONObject();
            fsupperf3.put("type", "=");
            fsupperf3.put("field", "T0.Status");
            fsupperf3.put("value", "O");
            fsupperf3.put("value_data_type", "STRING");
            fsupperf.put(fsupperf3);
            JSONObject fsupperf4 = new JSONObject();
            fsupperf4.put("type", "EXISTS");
            // replace turns "SELECT COUNT(1)" into "SELECT 1", so the count subquery text serves
            // as the EXISTS body: EXISTS(SELECT 1 FROM CRDTxan S0 WHERE ...). It rewrites every
            // "COUNT(1)" in the string, so the inner text must not contain another one.
            fsupperf4.put("field", "EXISTS(" + "SELECT COUNT(1) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')".replace("COUNT(1)", "1") + ")");
            fsupperf4.put("value", "0");
            fsupperf.put(fsupperf4);
            rtSupPerf.FILTERS = fsupperf.toString();
            rtSupPerf.GROUP_BY = "T0.CO, T0.BRANCH, T0.Account";
            // The largest net purchases come first; this is the same expression as 'Total
            // Purchases'.
            rtSupPerf.ORDER_BY = "(SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM CRDTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('CRDGST','CRDTAX','CRDINV')) DESC";
            rtSupPerf.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtSupPerf.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtSupPerf.DTOUSER = "SYS";
            rtSupPerf.IsSystem = "Y";
            updateReportTemplate(rtSupPerf);
            if (addTriggers) createAppTrigger(rtSupPerf.CO, rtSupPerf.BRANCH, "REPORT", "UPDATE", "", rtSupPerf.CODE, "", "", "", rtSupPerf.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 44. CUST_PERF - Customer Performance
            // ══════════════════════════════════════════════════════════
            String treasuryAcc = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            // CUST_PERF combines POS activity, payment speed and current-period balance per
            // debtor. treasuryAcc is the same CO_Param entry as bestone and is excluded below.
            ReportTemplate rtCustPerf = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "CUST_PERF", "Customer Performance");
            rtCustPerf.DESCRIPTION = "Customer performance showing purchases, value, average transaction, payment behaviour and last sale.";
            // This is the average per POS row: the net amount, with debits adding, divided by the
            // row count. For example, 4 rows netting 200 give 50.00; no rows give 0.
            String cpAvgTx = "ROUND(CASE WHEN ("
                    + "SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ")>0 THEN ("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ")/("
                    + "SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") ELSE 0 END, 2)";
            JSONArray cocustperf = new JSONArray();
            cocustperf.put("T0.Account");
            cocustperf.put("MAX(T0.Name) AS 'Customer Name'");
            cocustperf.put("("
                    + "SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") AS 'Purchases'");
            cocustperf.put("("
                    + "SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") AS 'Total Value'");
            cocustperf.put(cpAvgTx + " AS 'Avg Transaction'");
            cocustperf.put("("
                    + "SELECT CAST(AVG(CAST(julianday(S0.PaymentDate)-julianday(S0.TranDate) AS REAL)) AS INTEGER) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp LIKE 'DEBPM%' AND S0.DrCr='C' AND julianday(S0.PaymentDate)>=julianday(S0.TranDate)"
                    + ") AS 'Avg Days To Pay'");
            // This is the current-period ageing total from the LEFT-joined DEBBalance, as in
            // DEB_OUTSTANDING.
            cocustperf.put("(COALESCE(SUM(T1.DCurr),0)+COALESCE(SUM(T1.D030),0)+COALESCE(SUM(T1.D060),0)+COALESCE(SUM(T1.D090),0)+COALESCE(SUM(T1.D120),0)+COALESCE(SUM(T1.D150),0)+COALESCE(SUM(T1.D180),0)+COALESCE(SUM(T1.DOver),0)) AS 'Balance'");
            // CreditLimit is selected without an aggregate, so it also appears in GROUP_BY.
            cocustperf.put("T0.CreditLimit AS 'Credit Limit'");
            cocustperf.put("("
                    + "SELECT MAX(S0.TranDate) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')"
                    + ") AS 'Last Sale Date'");
            rtCustPerf.COLUMNS = cocustperf.toString();
            rtCustPerf.BASE_TABLE = "DEBMaster";
            rtCustPerf.DATABASE = "ACCOUNT";
            rtCustPerf.PLATFORM = "MOBILE";
            rtCustPerf.STYLE = "GRID";
            JSONArray jcustperf = new JSONArray();
            JSONObject jocustperf = new JSONObject();
            jocustperf.put("type", "LEFT");
            jocustperf.put("table", "DEBBalance");
            jocustperf.put("table_prefix", "T1");
            jocustperf.put("on", "T0.CO=T1.CO AND T0.BRANCH=T1.BRANCH AND T0.Account=T1.Account AND T1.AP=strftime('%Y%m', 'now', 'localtime')");
            jcustperf.put(jocustperf);
            rtCustPerf.JOINS = jcustperf.toString();
            JSONArray fcustperf = new JSONArray();
            JSONObject fcustperf1 = new JSONObject();
            fcustperf1.put("type", "=");
            fcustperf1.put("field", "T0.CO");
            fcustperf1.put("value", GENESIS.CurrentProfile.CO);
            fcustperf1.put("value_data_type", "STRING");
            fcustperf.put(fcustperf1);
            JSONObject fcustperf2 = new JSONObject();
            fcustperf2.put("type", "=");
            fcustperf2.put("field", "T0.BRANCH");
            fcustperf2.put("value", GENESIS.CurrentProfile.BRANCH);
            fcustperf2.put("value_data_type", "STRING");
            fcustperf.put(fcustperf2);
            JSONObject fcustperf3 = new JSONObject();
            fcustperf3.put("type", "<>");
            fcustperf3.put("field", "T0.Account");
            fcustperf3.put("value", treasuryAcc);
            fcustperf3.put("value_data_type", "STRING");
            fcustperf.put(fcustperf3);
            JSONObject fcustperf4 = new JSONObject();
            fcustperf4.put("type", "=");
            fcustperf4.put("field", "T0.Status");
            fcustperf4.put("value", "O");
            fcustperf4.put("value_data_type", "STRING");
            fcustperf.put(fcustperf4);
            JSONObject fcustperf5 = new JSONObject();
            fcustperf5.put("type", "EXISTS");
            // This uses the same COUNT(1) to 1 rewrite as SUPP_PERF.
            fcustperf5.put("field", "EXISTS(" + "SELECT COUNT(1) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')".replace("COUNT(1)", "1") + ")");
            fcustperf5.put("value", "0");
            fcustperf.put(fcustperf5);
            rtCustPerf.FILTERS = fcustperf.toString();
            rtCustPerf.GROUP_BY = "T0.CO, T0.BRANCH, T0.Account, T0.CreditLimit";
            rtCustPerf.ORDER_BY = "(SELECT COALESCE(SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END),0) FROM DEBTxan S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC";
            rtCustPerf.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCustPerf.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCustPerf.DTOUSER = "SYS";
            rtCustPerf.IsSystem = "Y";
            updateReportTemplate(rtCustPerf);
            if (addTriggers) createAppTrigger(rtCustPerf.CO, rtCustPerf.BRANCH, "REPORT", "UPDATE", "", rtCustPerf.CODE, "", "", "", rtCustPerf.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 45. INCOME_EXP - Income & Expenses Report
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtIncExp = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "INCOME_EXP", "Income & Expenses Report");
            // INCOME_EXP totals headers per period and type, with status 9 only.
            rtIncExp.DESCRIPTION = "Income and expenses report grouped by document type and period showing totals and VAT.";
            JSONArray coIncExp = new JSONArray();
            coIncExp.put("T0.AP AS 'Period'");
            coIncExp.put("T0.TXTP AS 'Type'");
            // Types without a label here, such as POSART and CRDINVF, show their raw TXTP.
            coIncExp.put("CASE T0.TXTP WHEN 'POSCSH' THEN 'Cash Sale' WHEN 'POSASL' THEN 'Account Sale' WHEN 'DEBCRD' THEN 'Credit Note' WHEN 'DEBINV' THEN 'Invoice' WHEN 'CRDGST' THEN 'Purchase' WHEN 'CRDINV' THEN 'Supplier Invoice' WHEN 'CRDCRD' THEN 'Supplier Credit' ELSE T0.TXTP END AS 'Type Label'");
            // These two lists decide income or expense. DEBCRD and CRDCRD pass the TXTP filter but
            // fall to OTHER.
            coIncExp.put("CASE WHEN T0.TXTP IN ('POSCSH','POSASL','DEBINV','POSART') THEN 'INCOME' WHEN T0.TXTP IN ('CRDGST','CRDINV','CRDINVF') THEN 'EXPENSE' ELSE 'OTHER' END AS 'Category'");
            coIncExp.put("COUNT(DISTINCT T0.DocNo) AS 'Documents'");
            coIncExp.put("SUM(T0.TotalExcl) AS 'Total Excl.'");
            coIncExp.put("SUM(T0.TotalVAT) AS 'VAT'");
            coIncExp.put("SUM(T0.TotalIncl) AS 'Total Incl.'");
            coIncExp.put("SUM(T0.TotalCostExcl) AS 'Total Cost'");
            // This uses header totals: TotalExcl minus TotalCostExcl for the group.
            coIncExp.put("(SUM(T0.TotalExcl)-SUM(T0.TotalCostExcl)) AS 'Gross Profit'");
            rtIncExp.COLUMNS = coIncExp.toString();
            rtIncExp.BASE_TABLE = "DOCHeader";
            rtIncExp.DATABASE = "DOCUMENT";
            rtIncExp.PLATFORM = "MOBILE";
            rtIncExp.STYLE = "GRID";
            rtIncExp.JOINS = new JSONArray().toString();
            JSONArray fincexp = new JSONArray();
            JSONObject fincexp1 = new JSONObject();
            fincexp1.put("type", "=");
            fincexp1.put("field", "T0.CO");
            fincexp1.put("value", GENESIS.CurrentProfile.CO);
            fincexp1.put("value_data_type", "STRING");
            fincexp.put(fincexp1);
            JSONObject fincexp2 = new JSONObject();
            fincexp2.put("type", "=");
            fincexp2.put("field", "T0.BRANCH");
            fincexp2.put("value", GENESIS.CurrentProfile.BRANCH);
            fincexp2.put("value_data_type", "STRING");
            fincexp.put(fincexp2);
            JSONObject fincexp3 = new JSONObject();
            fincexp3.put("type", "IN");
            fincexp3.put("field", "T0.TXTP");
            // Only these nine types are read. A type added to the CASE expressions above must also
            // be added here to appear.
            fincexp3.put("value", "POSCSH,POSASL,DEBINV,DEBCRD,POSART,CRDGST,CRDINV,CRDCRD,CRDINVF");
            fincexp.put(fincexp3);
            JSONObject fincexp4 = new JSONObject();
            fincexp4.put("type", "=");
            fincexp4.put("field", "T0.Status");
            // Only headers with status 9 count; CASHIER_SALES uses the same test.
            fincexp4.put("value", "9");
            fincexp4.put("value_data_type", "STRING");
            fincexp.put(fincexp4);
            rtIncExp.FILTERS = fincexp.toString();
            // There is one row per period and type. All periods are included, newest first.
            rtIncExp.GROUP_BY = "T0.AP, T0.TXTP";
            rtIncExp.ORDER_BY = "T0.AP DESC, T0.TXTP ASC";
            rtIncExp.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtIncExp.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtIncExp.DTOUSER = "SYS";
            rtIncExp.IsSystem = "Y";
            updateReportTemplate(rtIncExp);
            if (addTriggers) createAppTrigger(rtIncExp.CO, rtIncExp.BRANCH, "REPORT", "UPDATE", "", rtIncExp.CODE, "", "", "", rtIncExp.CODE, "");

            // ══════════════════════════════════════════════════════════
            // 46. CASHIER_SALES - Cashier Sales Report
            // ══════════════════════════════════════════════════════════
            ReportTemplate rtCashier = new ReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "CASHIER_SALES", "Cashier Sales Report");
            // CASHIER_SALES totals headers per SalesRep for the current period.
            rtCashier.DESCRIPTION = "Sales performance per cashier/sales rep showing transaction count, revenue and GP for the current period.";
            JSONArray cocashier = new JSONArray();
            cocashier.put("T0.SalesRep AS 'Cashier'");
            cocashier.put("COUNT(DISTINCT T0.DocNo) AS 'Transactions'");
            cocashier.put("SUM(T0.TotalExcl) AS 'Sales Excl.'");
            cocashier.put("SUM(T0.TotalIncl) AS 'Sales Incl.'");
            cocashier.put("SUM(T0.TotalVAT) AS 'VAT'");
            cocashier.put("SUM(T0.TotalCostExcl) AS 'COS'");
            cocashier.put("(SUM(T0.TotalExcl)-SUM(T0.TotalCostExcl)) AS 'GP'");
            // This uses the same GP% rule as the turnover reports, applied to header totals.
            cocashier.put("ROUND(CASE WHEN SUM(T0.TotalExcl)>0 THEN ((SUM(T0.TotalExcl)-SUM(T0.TotalCostExcl))/SUM(T0.TotalExcl))*100 ELSE 0 END,2) AS 'GP%'");
            cocashier.put("SUM(T0.Cash) AS 'Cash'");
            cocashier.put("SUM(T0.CreditCards) AS 'Cards'");
            cocashier.put("SUM(T0.Cheques) AS 'Cheques'");
            cocashier.put("SUM(T0.Vouchers) AS 'Vouchers'");
            rtCashier.COLUMNS = cocashier.toString();
            rtCashier.BASE_TABLE = "DOCHeader";
            rtCashier.DATABASE = "DOCUMENT";
            rtCashier.PLATFORM = "MOBILE";
            rtCashier.STYLE = "GRID";
            rtCashier.JOINS = new JSONArray().toString();
            JSONArray fcashier = new JSONArray();
            JSONObject fcashier1 = new JSONObject();
            fcashier1.put("type", "=");
            fcashier1.put("field", "T0.CO");
            fcashier1.put("value", GENESIS.CurrentProfile.CO);
            fcashier1.put("value_data_type", "STRING");
            fcashier.put(fcashier1);
            JSONObject fcashier2 = new JSONObject();
            fcashier2.put("type", "=");
            fcashier2.put("field", "T0.BRANCH");
            fcashier2.put("value", GENESIS.CurrentProfile.BRANCH);
            fcashier2.put("value_data_type", "STRING");
            fcashier.put(fcashier2);
            JSONObject fcashier3 = new JSONObject();
            fcashier3.put("type", "IN");
            fcashier3.put("field", "T0.TXTP");
            fcashier3.put("value", "POSCSH,POSASL");
            fcashier.put(fcashier3);
            JSONObject fcashier4 = new JSONObject();
            fcashier4.put("type", "=");
            fcashier4.put("field", "T0.AP");
            // This limits the report to the current period, compared on the header's AP.
            fcashier4.put("value", "strftime('%Y%m', 'now', 'localtime')");
            fcashier.put(fcashier4);
            JSONObject fcashier5 = new JSONObject();
            fcashier5.put("type", "=");
            fcashier5.put("field", "T0.Status");
            fcashier5.put("value", "9");
            fcashier5.put("value_data_type", "STRING");
            fcashier.put(fcashier5);
            rtCashier.FILTERS = fcashier.toString();
            // There is one row per SalesRep value. Headers with no rep set form a group of their
            // own.
            rtCashier.GROUP_BY = "T0.SalesRep";
            rtCashier.ORDER_BY = "SUM(T0.TotalExcl) DESC";
            rtCashier.DTODATE = GENESIS.dateFormat.format(rightNow);
            rtCashier.DTOTIME = GENESIS.timeFormat.format(rightNow);
            rtCashier.DTOUSER = "SYS";
            rtCashier.IsSystem = "Y";
            updateReportTemplate(rtCashier);
            if (addTriggers) createAppTrigger(rtCashier.CO, rtCashier.BRANCH, "REPORT", "UPDATE", "", rtCashier.CODE, "", "", "", rtCashier.CODE, "");

        } catch (Exception e) {
            // Any exception, including a JSON error while building a template, ends the run here.
            // Templates saved before it stay in place, later ones are not written, and the error
            // is only logged.
            e.fillInStackTrace();
            Log.e("hubDB", "GenerateSystemTemplates failed", e);
        }
    }
}
