/*
 * Builds and runs two reporting queries for one company and branch and turns each result row into
 * a String array. getDocStats joins 31 single-row aggregate SELECTs over DOCDetails, DOCHeader and
 * STKGRVHEAD with UNION ALL and runs them through DOCDB.RunReport. Each of those rows gives a
 * value for the report day, for a month-to-date range and for the same range one year earlier.
 * getSolvencySTKStats does the same for six stock valuation rows over STKbalance joined to
 * STKMASTER, run through STKDB.RunReport. Both methods splice escaped literals into SQL text, read
 * every column as a string, close the cursor in finally and return the rows gathered so far
 * instead of throwing.
 */
package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PoiLogFactory;
import unnamed.EventTracker;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

import static za.co.melsania.genesissystems.control.Utils.escapeSql;

/**
 * Utility class for stats-related queries (doc stats, solvency stock stats).
 */
public class StatsUtils {

    /**
     * Class-level logger obtained once from PoiLogFactory and shared by every instance.
     */
    private final static EventTracker log = PoiLogFactory.getLogger(StatsUtils.class);

    private final Context context;
    private final hubDB myDB;
    /**
     * Connection used by getDocStats; its RunReport receives the whole unioned document query,
     * including the STKGRVHEAD rows.
     */
    private final documentDB DOCDB;
    /**
     * Connection used by getSolvencySTKStats; its RunReport receives the six-row stock valuation
     * query.
     */
    private final stockDB STKDB;
    private final accountDB ACCDB;

    /**
     * Constructor - initialize dependencies
     */
    public StatsUtils(Context context, hubDB myDB, documentDB DOCDB, stockDB STKDB, accountDB ACCDB) {
        // Stores the given collaborators as they are, with no checks. A null DOCDB or STKDB only
        // shows up when the matching report method calls RunReport; that method's outer catch logs
        // the failure and returns an empty list.
        this.DOCDB = DOCDB;
        this.myDB = myDB;
        this.STKDB = STKDB;
        this.ACCDB = ACCDB;
        this.context = context;
    }

    /**
     * Get document statistics for a report date
     *
     * @param CO Company code
     * @param BRANCH Branch code
     * @param fromDate Report date (yyyy/MM/dd format), today when empty
     * @param toDate End of the month-to-date range (yyyy/MM/dd format), today when empty
     * @return List of stat rows [line, description, today, mtd, lymtd]
     */
    public List<String[]> getDocStats(String CO, String BRANCH, String fromDate, String toDate) {

        // Capacity matches the 31 SELECTs unioned below. Each is an aggregate without GROUP BY, so
        // each yields exactly one row, and a successful run gives 31 entries unless a row fails to
        // read.
        List<String[]> ls = new ArrayList<>(31);
        // Declared outside the try so that finally can close whatever cursor RunReport returned,
        // also when a later step throws.
        Cursor c = null;
        try {

            // One clock read, so both empty-argument defaults below resolve to the same day.
            Date today = new Date();
            // Report day for the TODAY column. A null fromDate throws on isEmpty; the outer catch
            // logs it and the still empty list is returned.
            String TODAY = fromDate.isEmpty() ? GENESIS.dateFormat.format(today) : fromDate;
            // Upper bound of both month-to-date ranges. It falls back to the current day on its
            // own, independent of fromDate. A past fromDate with an empty toDate therefore makes
            // MTD run from the first of that past month up to today.
            String endDate = toDate.isEmpty() ? GENESIS.dateFormat.format(today) : toDate;
            // String2Date is given the yyyy/MM/dd pattern, so a supplied fromDate is expected in
            // that layout. The Date is only needed so the first-of-month format can be applied to
            // it.
            Date start = Utils.String2Date("yyyy/MM/dd", TODAY);
            // month-to-date starts on the first day of the report date's month
            String startDate = GENESIS.dateFormat_FirstDay.format(start);
            // startDate and endDate are parsed again so that IncrementYear can shift them. The
            // shifted pair becomes the LYMTD window.
            Date startThisYear = Utils.String2Date("yyyy/MM/dd", startDate);
            Date endThisYear = Utils.String2Date("yyyy/MM/dd", endDate);
            // Same month-to-date window one year back. With a report day on the 15th and toDate on
            // the 20th of the same month, MTD covers the 1st to the 20th of that month and LYMTD
            // the 1st to the 20th of that month a year earlier.
            String startLastYear = GENESIS.dateFormat.format(Utils.IncrementYear(startThisYear, -1));
            String endLastYear = GENESIS.dateFormat.format(Utils.IncrementYear(endThisYear, -1));
            // Debug trace of the resolved report day, written before any SQL is built.
            Log.d("DOC-STATS-FROM", TODAY);

            // Each report row is split into four fragments that are valid SQL only when joined in
            // order. This head opens the outer SELECT with the TODAY aggregate over alias T1 and
            // starts the MTD scalar subquery over T2 up to its CO and BRANCH filter. The Month
            // fragment closes T2 and opens the LYMTD subquery over T3. The LM fragment closes T3
            // and adds the outer FROM over T1. The Date fragment restricts T1 to the report day.
            String totalExclToday = "SELECT 'TOT_TURN_EXCL' as [LINE], 'Total Turnover Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T1.LineTotalExcl,0) "
                    + "WHEN T1.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T1.LineTotalExcl,0)*-1 ELSE 0 END),2),0) AS TODAY,";
            // Signed turnover used by all three columns. POSCSH and POSASL lines add
            // LineTotalExcl, POSCSR and POSART lines subtract it, and any other type adds 0. For
            // example, a POSCSH line of 100.00, a POSASL line of 50.00 and a POSCSR line of 30.00
            // give 120.00. The inner COALESCE keeps a NULL line total from blanking the sum, and
            // ROUND gives 2 places.
            totalExclToday += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T2.LineTotalExcl,0) "
                    + "WHEN T2.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)";
            // T2 is a separate DOCDetails scan that is not correlated with T1. The MTD value is
            // therefore one constant for the outer row, which the outer aggregate reduces to a
            // single row anyway.
            totalExclToday += " FROM DOCDetails T2 ";
            // CO and BRANCH pass through escapeSql and are spliced in as quoted literals. Every
            // subquery repeats this filter because none of them can see the outer T1 filter.
            totalExclToday += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalExclToday += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            // Bounds are yyyy/MM/dd text compared with >= and <=, so both ends are inclusive and
            // the test relies on TranDate holding the same text layout. The TXTP list only narrows
            // the scanned rows, because the CASE already maps other types to 0. The closing ',0)
            // AS MTD,' ends the COALESCE opened in the head, so an empty month reads 0.
            String totalExclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSCSH', 'POSASL','POSCSR', 'POSART')),0) AS MTD,";

            // Opens the LYMTD subquery with the same signed CASE as TODAY and MTD, so the three
            // columns of this row stay directly comparable.
            totalExclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T3.LineTotalExcl,0) "
                    + "WHEN T3.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) ";
            totalExclMonth += " FROM DOCDetails T3 ";
            // T3 is a third independent DOCDetails scan. It differs from T2 only in the date
            // bounds that the LM fragment supplies next.
            totalExclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalExclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalExclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            // The trailing ',0) AS LYMTD' closes the COALESCE, so a branch with no trade in last
            // year's window reads 0 rather than NULL.
            totalExclLM += " AND T3.TXTP IN ('POSCSH','POSASL','POSCSR', 'POSART')),0) AS LYMTD ";

            // From here the text belongs to the outer query. T1 is the scan whose aggregate fills
            // the TODAY column written in the head.
            totalExclLM += "FROM DOCDetails T1 ";
            // This outer filter is the only one that feeds TODAY. Without it, the head's SUM would
            // cover every company and branch in DOCDetails.
            totalExclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalExclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            // Only the report day is matched for T1 and there is no TXTP filter here. Lines of
            // other types are still scanned but add 0 through the CASE.
            String totalExclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Cash-only split of the excl turnover: only POSCSH adds and POSCSR subtracts, so
            // account lines give 0 in this row. The TODAY CASE uses unqualified column names,
            // which resolve to T1, the single table of the outer FROM.
            String totalCashExcl = "SELECT 6 as [LINE], ' - Cash Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALEXCL,0)"
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALEXCL,0)*-1 ELSE 0 "
                    + "END),2) ,0) AS TODAY,";


            totalCashExcl += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH') THEN COALESCE(T2.LineTotalExcl,0) "
                    + "WHEN T2.TXTP IN ('POSCSR') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)";
            totalCashExcl += " FROM DOCDetails T2 ";
            totalCashExcl += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalCashExcl += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            // For this row the MTD and LYMTD subqueries narrow TXTP to the two cash types that its
            // CASE counts.
            String totalCashExclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSCSH','POSCSR')),0) AS MTD,";

            totalCashExclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH') THEN COALESCE(T3.LineTotalExcl,0) "
                    + "WHEN T3.TXTP IN ('POSCSR') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) ";
            totalCashExclMonth += " FROM DOCDetails T3 ";
            totalCashExclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalCashExclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCashExclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            totalCashExclLM += " AND T3.TXTP IN ('POSCSH','POSCSR')),0) AS LYMTD ";

            totalCashExclLM += "FROM DOCDetails T1 ";
            totalCashExclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalCashExclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCashExclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Account-only split mirroring the cash row: POSASL adds and POSART subtracts. The
            // cash and account CASE lists together make up the total row's CASE, so before
            // rounding the cash and account values of one period add up to the total turnover
            // excl.
            String totalAccountExcl = "SELECT 7 as [LINE], ' - Account Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ( 'POSASL') THEN COALESCE(T1.LineTotalExcl,0) "
                    + "WHEN T1.TXTP IN ( 'POSART') THEN COALESCE(T1.LineTotalExcl,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            totalAccountExcl += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ( 'POSASL') THEN COALESCE(T2.LineTotalExcl,0) "
                    + "WHEN T2.TXTP IN ( 'POSART') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)";
            totalAccountExcl += " FROM DOCDetails T2 ";
            totalAccountExcl += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalAccountExcl += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountExclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSASL','POSART')),0) AS MTD,";

            totalAccountExclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ( 'POSASL') THEN COALESCE(T3.LineTotalExcl,0) "
                    + "WHEN T3.TXTP IN ('POSART') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) ";
            totalAccountExclMonth += " FROM DOCDetails T3 ";
            totalAccountExclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalAccountExclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountExclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            totalAccountExclLM += " AND T3.TXTP IN ('POSASL','POSART')),0) AS LYMTD ";

            totalAccountExclLM += "FROM DOCDetails T1 ";
            totalAccountExclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalAccountExclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountExclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Same four-fragment layout and sign rule as the excl turnover row, but summing
            // LineTotalIncl instead of LineTotalExcl.
            String totalIncl = "SELECT 8 as [LINE], 'Total Turnover Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T1.LineTotalIncl,0) "
                    + "WHEN T1.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T1.LineTotalIncl,0)*-1 ELSE 0 END),2),0) AS TODAY,";
            totalIncl += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T2.LineTotalIncl,0) "
                    + "WHEN T2.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)";
            totalIncl += " FROM DOCDetails T2 ";
            totalIncl += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalIncl += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            // The month window is the same startDate to endDate pair as the excl rows, so excl and
            // incl values for one period cover identical lines.
            String totalInclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSCSH', 'POSASL','POSCSR', 'POSART')),0) AS MTD,";

            totalInclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T3.LineTotalIncl,0) "
                    + "WHEN T3.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) ";
            totalInclMonth += " FROM DOCDetails T3 ";
            totalInclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalInclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalInclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            totalInclLM += " AND T3.TXTP IN ('POSCSH','POSASL','POSCSR', 'POSART')),0) AS LYMTD ";

            totalInclLM += "FROM DOCDetails T1 ";
            totalInclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalInclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalInclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Cash split of the incl turnover. Like the excl cash row, its TODAY CASE leaves the
            // columns unqualified because only T1 is in scope there.
            String totalCashIncl = "SELECT 9 as [LINE], ' - Cash Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0)"
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 "
                    + "END),2) ,0) AS TODAY,";

            totalCashIncl += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH') THEN COALESCE(T2.LineTotalIncl,0) "
                    + "WHEN T2.TXTP IN ('POSCSR') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)";
            totalCashIncl += " FROM DOCDetails T2 ";
            totalCashIncl += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalCashIncl += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCashInclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSCSH','POSCSR')),0) AS MTD,";

            totalCashInclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH') THEN COALESCE(T3.LineTotalIncl,0) "
                    + "WHEN T3.TXTP IN ('POSCSR') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) ";
            totalCashInclMonth += " FROM DOCDetails T3 ";
            totalCashInclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalCashInclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCashInclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            totalCashInclLM += " AND T3.TXTP IN ('POSCSH','POSCSR')),0) AS LYMTD ";

            totalCashInclLM += "FROM DOCDetails T1 ";
            totalCashInclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalCashInclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCashInclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Account split of the incl turnover, built from POSASL and POSART lines only.
            String totalAccountIncl = "SELECT 10 as [LINE], ' - Account Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ( 'POSASL') THEN COALESCE(T1.LineTotalIncl,0) "
                    + "WHEN T1.TXTP IN ( 'POSART') THEN COALESCE(T1.LineTotalIncl,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            totalAccountIncl += "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ( 'POSASL') THEN COALESCE(T2.LineTotalIncl,0) "
                    + "WHEN T2.TXTP IN ( 'POSART') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)";
            totalAccountIncl += " FROM DOCDetails T2 ";
            totalAccountIncl += " WHERE T2.CO = '" + escapeSql(CO) + "' ";
            totalAccountIncl += " AND T2.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountInclMonth = " AND T2.TranDate >= '" + escapeSql(startDate) + "' AND T2.TranDate <= '" + escapeSql(endDate) + "'"
                    + " AND T2.TXTP IN ('POSASL','POSART')),0) AS MTD,";

            totalAccountInclMonth += "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ( 'POSASL') THEN COALESCE(T3.LineTotalIncl,0) "
                    + "WHEN T3.TXTP IN ('POSART') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) ";
            totalAccountInclMonth += " FROM DOCDetails T3 ";
            totalAccountInclMonth += " WHERE T3.CO ='" + escapeSql(CO) + "' ";
            totalAccountInclMonth += " AND T3.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountInclLM = " AND T3.TranDate >= '" + escapeSql(startLastYear) + "' AND T3.TranDate <= '" + escapeSql(endLastYear) + "' ";
            totalAccountInclLM += " AND T3.TXTP IN ('POSASL','POSART')),0) AS LYMTD ";

            totalAccountInclLM += "FROM DOCDetails T1 ";
            totalAccountInclLM += " WHERE T1.CO = '" + escapeSql(CO) + "' ";
            totalAccountInclLM += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAccountInclDate = " AND T1.TranDate = '" + escapeSql(TODAY) + "'";

            // Margin from DOCHeader: the signed sum of Profit divided by the signed sum of
            // TotalExcl, times 100, rounded to 4 places. For example, profit 12.5 on 50.0 excl
            // gives 25.0. NULLIF turns a zero denominator, such as a day with no POS documents or
            // sales exactly offset by returns, into NULL. The quotient then becomes NULL and the
            // outer COALESCE reports 0.
            String profPerc = "SELECT 11 as [LINE], 'Profit %' AS DESCRIPTION, "
                    + "COALESCE(ROUND(SUM(CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0) "
                    + "WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1 ELSE 0 END) / NULLIF(SUM(CASE WHEN TXTP IN ('POSCSH', 'POSASL')"
                    + " THEN COALESCE(TotalExcl,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1"
                    + "\tELSE 0 END),0)*100,4) ,0) AS TODAY,";

            // The MTD value recomputes the ratio from the month's summed profit and summed
            // TotalExcl instead of averaging daily percentages. Each document therefore weighs in
            // by its own TotalExcl.
            profPerc += "COALESCE((SELECT "
                    + " ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1 "
                    + " ELSE 0 END) / "
                    + " NULLIF ( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TotalExcl,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1 "
                    + " ELSE 0 END),0)*100,4) "
                    + " FROM DOCHeader ";

            // The profit rows read DOCHeader without an alias. Each subquery's CO and BRANCH
            // filter binds to its own FROM table, not to the outer one.
            profPerc += " WHERE CO = '" + escapeSql(CO) + "'  ";
            profPerc += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";


            String profPercMonth = " AND TranDate >=  '" + escapeSql(startDate) + "' AND TranDate <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS MTD,";

            // The LYMTD ratio is built the same way over last year's window, so the three
            // percentage columns share one formula and one rounding.
            profPercMonth += "COALESCE( (SELECT "
                    + " ROUND( SUM ( CASE"
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0)"
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1"
                    + " ELSE 0 END) /"
                    + " NULLIF ( SUM ( CASE"
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TotalExcl,0)"
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1"
                    + " ELSE 0 END),0)*100,4)";
            // A scalar subquery must return a single column. The aggregate without GROUP BY also
            // makes it return a single row, even when nothing matches.
            profPercMonth += " FROM DOCHeader ";
            profPercMonth += " WHERE CO = '" + escapeSql(CO) + "'  ";
            profPercMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String profPercLM = " AND TranDate >= '" + escapeSql(startLastYear) + "'  AND TranDate <= '" + escapeSql(endLastYear) + "' ";
            profPercLM += " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS LYMTD ";

            profPercLM += "FROM DOCHeader  ";
            profPercLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            profPercLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            // Report-day filter for the outer DOCHeader scan that produces the TODAY percentage.
            String profPercDate = " AND TranDate = '" + escapeSql(TODAY) + "'";

            // Signed Profit total from DOCHeader, rounded to 2 places: sale types add and return
            // types subtract. A header with NULL PROFIT counts as 0.
            String totalProf = "SELECT 12 as [LINE], 'Total Profit' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0) "
                    + "WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            totalProf += "COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0)"
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1"
                    + " ELSE 0 END),2)" + " FROM DOCHeader ";
            totalProf += " WHERE CO = '" + escapeSql(CO) + "'   ";
            totalProf += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            // TRANDATE and TranDate name the same column, because SQLite matches identifiers
            // without regard to case.
            String totalProfMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "'"
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS MTD,";

            totalProfMonth += " COALESCE( (SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHeader ";

            totalProfMonth += " WHERE CO = '" + escapeSql(CO) + "'   ";
            totalProfMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            // Last-year window for total profit; its TXTP list covers all four POS types, matching
            // the CASE.
            String totalProfLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'"
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS LYMTD ";

            totalProfLM += "FROM DOCHeader  ";
            totalProfLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalProfLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalProfDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            // Cash part of total profit, from POSCSH and POSCSR headers. With the account row
            // below, it adds up to total profit before rounding.
            String cashProf = "SELECT 13 as [LINE], ' - Cash' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0) "
                    + "WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            cashProf += "COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0)"
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1"
                    + " ELSE 0 END),2)" + " FROM DOCHeader ";
            cashProf += " WHERE CO = '" + escapeSql(CO) + "'   ";
            cashProf += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashProfMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "'"
                    + " AND TXTP IN ( 'POSCSH', 'POSCSR')),0) AS MTD,";

            cashProfMonth += " COALESCE( (SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0) "
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHeader ";

            cashProfMonth += " WHERE CO = '" + escapeSql(CO) + "'   ";
            cashProfMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashProfLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'"
                    + " AND TXTP IN ( 'POSCSH', 'POSCSR')),0) AS LYMTD ";

            cashProfLM += "FROM DOCHeader  ";
            cashProfLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            cashProfLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashProfDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";


            // Account part of total profit, from POSASL and POSART headers.
            String accountProf = "SELECT 14 as [LINE], ' - Account' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT,0) "
                    + "WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            accountProf += "COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT,0)"
                    + " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT,0)*-1"
                    + " ELSE 0 END),2)" + " FROM DOCHeader ";
            accountProf += " WHERE CO = '" + escapeSql(CO) + "'   ";
            accountProf += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountProfMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "'"
                    + " AND TXTP IN ('POSASL',  'POSART')),0) AS MTD,";

            accountProfMonth += " COALESCE( (SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT,0) "
                    + " WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHeader ";

            accountProfMonth += " WHERE CO = '" + escapeSql(CO) + "'   ";
            accountProfMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountProfLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'"
                    + " AND TXTP IN ('POSASL', 'POSART')),0) AS LYMTD ";

            accountProfLM += "FROM DOCHeader  ";
            accountProfLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            accountProfLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountProfDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";


            // Like Profit %, but the numerator adds TOTALREBAMNT to PROFIT per document. The
            // COALESCE wraps the sum of the two, so a document where either column is NULL
            // contributes 0 to the numerator while its TOTALEXCL still counts in the denominator.
            // Example: PROFIT 10, TOTALREBAMNT 2.5 and TOTALEXCL 50 give 25.0.
            String profNETPerc = "SELECT 15 as [LINE], 'NET Profit %' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE"
                    + "\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1"
                    + "\tELSE 0 END),0)*100,4),0) AS TODAY,";

            profNETPerc += " COALESCE((SELECT "
                    + " \tROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \tELSE 0 END) / "
                    + " \tNULLIF ( SUM ( CASE "
                    + " \tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) "
                    + " \tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \tELSE 0 END),0)*100,4)      ";

            // Tab characters inside these strings are ordinary whitespace to SQLite and do not
            // change the query.
            profNETPerc += " \tFROM DOCHeader ";
            profNETPerc += " \tWHERE CO = '" + escapeSql(CO) + "' ";
            profNETPerc += " \tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String profNETPercMonth = " \tAND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " \tAND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS MTD,";

            // NULLIF in the MTD and LYMTD denominators behaves as it does in TODAY: zero net excl
            // turnover gives NULL, which COALESCE reports as 0.
            profNETPercMonth += "COALESCE((SELECT "
                    + " \t\tROUND( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \t\tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \t\tELSE 0 END) / "
                    + " \t\tNULLIF( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) "
                    + " \t\tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \t\tELSE 0 END),0)*100,4)    ";

            profNETPercMonth += " \t\tFROM DOCHeader ";
            profNETPercMonth += " \t\tWHERE CO = '" + escapeSql(CO) + "'  ";
            profNETPercMonth += " \t\tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String profNETPercLM = " \t\tAND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  ";
            profNETPercLM += " \t\tAND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";


            profNETPercLM += "FROM DOCHeader  ";
            profNETPercLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            profNETPercLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String profNETPercDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";


            // Signed sum of PROFIT plus TOTALREBAMNT, rounded to 2 places. It is the numerator of
            // the NET Profit % row without the division.
            String totalNETProf = "SELECT 16 as [LINE], 'Total NET Profit' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            // DOCHEADER and DOCHeader are the same table under SQLite's case-insensitive names.
            totalNETProf += " COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";


            totalNETProf += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalNETProf += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalNETProfMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";

            totalNETProfMonth += "COALESCE(" + " \t(SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";

            totalNETProfMonth += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalNETProfMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalNETProfMonthLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";

            totalNETProfMonthLM += "FROM DOCHeader  ";
            totalNETProfMonthLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalNETProfMonthLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalNETProfDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            // Cash-only NET margin: POSCSH and POSCSR headers feed both the numerator and the
            // denominator, so account documents do not dilute it.
            String cashNETProfPerc = "SELECT 17 as [LINE], ' - Cash NET Profit %' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE"
                    + "\tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1"
                    + "\tELSE 0 END),0)*100,4),0) AS TODAY,";

            cashNETProfPerc += " COALESCE((SELECT "
                    + " \tROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \tWHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \tELSE 0 END) / "
                    + " \tNULLIF ( SUM ( CASE "
                    + " \tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) "
                    + " \tWHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \tELSE 0 END),0)*100,4)      ";

            cashNETProfPerc += " \tFROM DOCHeader ";
            cashNETProfPerc += " \tWHERE CO = '" + escapeSql(CO) + "' ";
            cashNETProfPerc += " \tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashNETProfPercMonth = " \tAND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " \tAND TXTP IN ('POSCSH',  'POSCSR')),0) AS MTD,";

            cashNETProfPercMonth += "COALESCE((SELECT "
                    + " \t\tROUND( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \t\tWHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \t\tELSE 0 END) / "
                    + " \t\tNULLIF( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) "
                    + " \t\tWHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \t\tELSE 0 END),0)*100,4)    ";

            cashNETProfPercMonth += " \t\tFROM DOCHeader ";
            cashNETProfPercMonth += " \t\tWHERE CO = '" + escapeSql(CO) + "'  ";
            cashNETProfPercMonth += " \t\tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashNETProfPercLM = " \t\tAND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  ";
            cashNETProfPercLM += " \t\tAND TXTP IN ( 'POSCSH','POSCSR')),0) AS LYMTD ";


            cashNETProfPercLM += "FROM DOCHeader  ";
            cashNETProfPercLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            cashNETProfPercLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";


            String cashNETProfPercDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            String cashNetProfit = "SELECT 18 as [LINE], ' - Cash' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            cashNetProfit += " COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";


            cashNetProfit += " WHERE CO = '" + escapeSql(CO) + "'  ";
            cashNetProfit += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashNetProfitMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSCSH',  'POSCSR')) ,0) AS MTD,";

            cashNetProfitMonth += "COALESCE(" + " \t(SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";

            cashNetProfitMonth += " WHERE CO = '" + escapeSql(CO) + "' ";
            cashNetProfitMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashNetProfitMonthLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSCSH', 'POSCSR')),0) AS LYMTD ";

            cashNetProfitMonthLM += "FROM DOCHeader  ";
            cashNetProfitMonthLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            cashNetProfitMonthLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String cashNetProfitDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";


            // Account-only NET margin over POSASL and POSART headers, with the same
            // zero-denominator handling as the other percentage rows.
            String accountNETProfPerc = "SELECT 19 as [LINE], ' - Account NET Profit %' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE"
                    + "\tWHEN TXTP IN ('POSASL') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1"
                    + "\tELSE 0 END),0)*100,4),0) AS TODAY,";

            accountNETProfPerc += " COALESCE((SELECT "
                    + " \tROUND( SUM ( CASE "
                    + " WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \tWHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \tELSE 0 END) / "
                    + " \tNULLIF ( SUM ( CASE "
                    + " \tWHEN TXTP IN ('POSASL') THEN COALESCE(TOTALEXCL,0) "
                    + " \tWHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \tELSE 0 END),0)*100,4)      ";

            accountNETProfPerc += " \tFROM DOCHeader ";
            accountNETProfPerc += " \tWHERE CO = '" + escapeSql(CO) + "' ";
            accountNETProfPerc += " \tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountNETProfPercMonth = " \tAND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " \tAND TXTP IN ('POSASL',  'POSART')),0) AS MTD,";

            accountNETProfPercMonth += "COALESCE((SELECT "
                    + " \t\tROUND( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " \t\tWHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " \t\tELSE 0 END) / "
                    + " \t\tNULLIF( SUM ( CASE "
                    + " \t\tWHEN TXTP IN ( 'POSASL') THEN COALESCE(TOTALEXCL,0) "
                    + " \t\tWHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 "
                    + " \t\tELSE 0 END),0)*100,4)    ";

            accountNETProfPercMonth += " \t\tFROM DOCHeader ";
            accountNETProfPercMonth += " \t\tWHERE CO = '" + escapeSql(CO) + "'  ";
            accountNETProfPercMonth += " \t\tAND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountNETProfPercLM = " \t\tAND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  ";
            accountNETProfPercLM += " \t\tAND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";


            accountNETProfPercLM += "FROM DOCHeader  ";
            accountNETProfPercLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            accountNETProfPercLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";


            String accountNETProfPercDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            String accountNetProfit = "SELECT 20 as [LINE], ' - Account' AS DESCRIPTION, "
                    + "COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + "WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY,";

            accountNetProfit += " COALESCE((SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";


            accountNetProfit += " WHERE CO = '" + escapeSql(CO) + "'  ";
            accountNetProfit += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountNetProfitMonth = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSASL', 'POSART')) ,0) AS MTD,";

            accountNetProfitMonth += "COALESCE(" + " \t(SELECT ROUND( SUM ( CASE "
                    + " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) "
                    + " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 "
                    + " ELSE 0 END),2) " + " FROM DOCHEADER ";

            accountNetProfitMonth += " WHERE CO = '" + escapeSql(CO) + "' ";
            accountNetProfitMonth += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountNetProfitMonthLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";

            accountNetProfitMonthLM += "FROM DOCHeader  ";
            accountNetProfitMonthLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            accountNetProfitMonthLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String accountNetProfitDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";


            // Unsigned LineTotalIncl sum over sale types only. With no CASE in the head, the TXTP
            // filter for TODAY sits in the Date fragment instead. The nested
            // COALESCE(COALESCE(SUM,0),0) yields 0 when no line matches.
            String totalSalesIncl = "SELECT 23 as [LINE], 'Total Sales Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalSalesIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalSalesIncl += " FROM DOCDetails ";
            totalSalesIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalSalesIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalSalesInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSCSH', 'POSASL')) ,0) AS MTD,";

            totalSalesInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalSalesInclm += " FROM DOCDetails ";
            totalSalesInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalSalesInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalSalesInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSCSH', 'POSASL'))\t,0) AS LYMTD ";

            totalSalesInclLM += "FROM DOCDetails  ";
            totalSalesInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalSalesInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalSalesInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            // Without this TXTP filter, the TODAY column would sum every DOCDetails line of the
            // day, returns and other types included, because the head has no CASE to exclude them.
            totalSalesInclDate += " AND TXTP IN ('POSCSH', 'POSASL')";


            // Cash sales incl from POSCSH lines alone, also unsigned and filtered by TXTP in every
            // column.
            String totalCSalesIncl = "SELECT 24 as [LINE], ' - Cash Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalCSalesIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalCSalesIncl += " FROM DOCDetails ";
            totalCSalesIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalCSalesIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCSalesInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSCSH')) ,0) AS MTD,";

            totalCSalesInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalCSalesInclm += " FROM DOCDetails ";
            totalCSalesInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalCSalesInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCSalesInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSCSH'))\t,0) AS LYMTD ";

            totalCSalesInclLM += "FROM DOCDetails  ";
            totalCSalesInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalCSalesInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCSalesInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            totalCSalesInclDate += " AND TXTP IN ('POSCSH')";

            // Account sales incl from POSASL lines alone.
            String totalASalesIncl = "SELECT 25 as [LINE], ' - Account Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalASalesIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalASalesIncl += " FROM DOCDetails ";
            totalASalesIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalASalesIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalASalesInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSASL')) ,0) AS MTD,";

            totalASalesInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalASalesInclm += " FROM DOCDetails ";
            totalASalesInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalASalesInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalASalesInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSASL'))\t,0) AS LYMTD ";

            totalASalesInclLM += "FROM DOCDetails  ";
            totalASalesInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalASalesInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalASalesInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            totalASalesInclDate += " AND TXTP IN ( 'POSASL') ";


            // Return lines are summed as stored, not multiplied by -1 as in the turnover rows. The
            // value therefore carries whatever sign LINETOTALINCL holds on POSCSR and POSART
            // lines.
            String totalReturnsIncl = "SELECT 26 as [LINE], 'Total Returns Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalReturnsIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalReturnsIncl += " FROM DOCDetails ";
            totalReturnsIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalReturnsIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalReturnsInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSCSR', 'POSART')) ,0) AS MTD,";

            totalReturnsInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalReturnsInclm += " FROM DOCDetails ";
            totalReturnsInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalReturnsInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalReturnsInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSCSR', 'POSART'))\t,0) AS LYMTD ";

            totalReturnsInclLM += "FROM DOCDetails  ";
            totalReturnsInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalReturnsInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalReturnsInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            // Keeps the TODAY column to return types, matching the TXTP filters of the MTD and
            // LYMTD subqueries.
            totalReturnsInclDate += " AND TXTP IN ('POSCSR', 'POSART')";


            // Cash returns incl from POSCSR lines alone.
            String totalCReturnsIncl = "SELECT 27 as [LINE], ' - Cash Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalCReturnsIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalCReturnsIncl += " FROM DOCDetails ";
            totalCReturnsIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalCReturnsIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCReturnsInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSCSR')) ,0) AS MTD,";

            totalCReturnsInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalCReturnsInclm += " FROM DOCDetails ";
            totalCReturnsInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalCReturnsInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCReturnsInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSCSR'))\t,0) AS LYMTD ";

            totalCReturnsInclLM += "FROM DOCDetails  ";
            totalCReturnsInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalCReturnsInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalCReturnsInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            totalCReturnsInclDate += " AND TXTP IN ('POSCSR')";


            // Account returns incl from POSART lines alone.
            String totalAReturnsIncl = "SELECT 28 as [LINE], ' - Account Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY,";
            totalAReturnsIncl += " COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalAReturnsIncl += " FROM DOCDetails ";
            totalAReturnsIncl += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalAReturnsIncl += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAReturnsInclm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSART')) ,0) AS MTD,";

            totalAReturnsInclm += "COALESCE(" + " (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            totalAReturnsInclm += " FROM DOCDetails ";
            totalAReturnsInclm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            totalAReturnsInclm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAReturnsInclLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSART'))\t,0) AS LYMTD ";

            totalAReturnsInclLM += "FROM DOCDetails  ";
            totalAReturnsInclLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            totalAReturnsInclLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String totalAReturnsInclDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            totalAReturnsInclDate += " AND TXTP IN ( 'POSART')";

            // Sums header TOTALINCL for DEBPMT and DEBPMX documents. These types appear in none of
            // the POS CASE lists, so payments never mix into the turnover or profit rows.
            String debtorPayments = "SELECT 29 as [LINE], 'Debtor Payments' AS DESCRIPTION, COALESCE(COALESCE(SUM(TOTALINCL),0),0) AS TODAY,";
            debtorPayments += " COALESCE((SELECT COALESCE(SUM(TOTALINCL),0) ";
            debtorPayments += " FROM DOCHeader ";
            debtorPayments += " WHERE CO = '" + escapeSql(CO) + "'  ";
            debtorPayments += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String debtorPaymentsm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN (  'DEBPMT','DEBPMX')) ,0) AS MTD,";

            debtorPaymentsm += "COALESCE(" + " (SELECT COALESCE(SUM(TOTALINCL),0) ";
            debtorPaymentsm += " FROM DOCHeader ";
            debtorPaymentsm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            debtorPaymentsm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String debtorPaymentsLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN (  'DEBPMT','DEBPMX'))\t,0) AS LYMTD ";

            debtorPaymentsLM += "FROM DOCHeader  ";
            debtorPaymentsLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            debtorPaymentsLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String debtorPaymentsDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            debtorPaymentsDate += " AND TXTP IN ( 'DEBPMT','DEBPMX')";


            // Reads STKGRVHEAD and filters on GRVDATE instead of TRANDATE, with TXTP STKGRV. The
            // query still goes through DOCDB.RunReport, so that connection must also reach
            // STKGRVHEAD.
            String creditorGRV = "SELECT 31 as [LINE], 'Creditors GRV' AS DESCRIPTION, COALESCE(COALESCE(SUM(GRVTOTALINCL),0),0) AS TODAY,";
            creditorGRV += " COALESCE((SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            creditorGRV += " FROM STKGRVHEAD ";
            creditorGRV += " WHERE CO = '" + escapeSql(CO) + "'  ";
            creditorGRV += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorGRVm = " AND GRVDATE >= '" + escapeSql(startDate) + "' AND GRVDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN (    'STKGRV')) ,0) AS MTD,";

            creditorGRVm += "COALESCE(" + " (SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            creditorGRVm += " FROM STKGRVHEAD ";
            creditorGRVm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            creditorGRVm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorGRVLM = " AND GRVDATE >= '" + escapeSql(startLastYear) + "' AND GRVDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN (  'STKGRV'))\t,0) AS LYMTD ";

            creditorGRVLM += "FROM STKGRVHEAD  ";
            creditorGRVLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            creditorGRVLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorGRVDate = " AND GRVDATE = '" + escapeSql(TODAY) + "'";

            creditorGRVDate += " AND TXTP IN ( 'STKGRV')";


            // Same table and date column as the GRV row, restricted to STKRTD documents.
            String creditorRTNS = "SELECT 32 as [LINE], 'Creditors Returns' AS DESCRIPTION, COALESCE(COALESCE(SUM(GRVTOTALINCL),0),0) AS TODAY,";
            creditorRTNS += " COALESCE((SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            creditorRTNS += " FROM STKGRVHEAD ";
            creditorRTNS += " WHERE CO = '" + escapeSql(CO) + "'  ";
            creditorRTNS += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorRTNSm = " AND GRVDATE >= '" + escapeSql(startDate) + "' AND GRVDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN (    'STKRTD')) ,0) AS MTD,";

            creditorRTNSm += "COALESCE(" + " (SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            creditorRTNSm += " FROM STKGRVHEAD ";
            creditorRTNSm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            creditorRTNSm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorRTNSLM = " AND GRVDATE >= '" + escapeSql(startLastYear) + "' AND GRVDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN (  'STKRTD'))\t,0) AS LYMTD ";

            creditorRTNSLM += "FROM STKGRVHEAD  ";
            creditorRTNSLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            creditorRTNSLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String creditorRTNSDate = " AND GRVDATE = '" + escapeSql(TODAY) + "'";

            creditorRTNSDate += " AND TXTP IN ( 'STKRTD')";

            // Distinct DOCNO values among POS headers. A document number appearing on several
            // header rows counts once, and sale and return documents both count.
            String slips = "SELECT 33 as [LINE], 'No of Slips' AS DESCRIPTION, COALESCE(COALESCE(COUNT(DISTINCT DOCNO),0),0) AS TODAY,";
            slips += " COALESCE((SELECT COALESCE(COUNT(DISTINCT DOCNO),0) ";
            slips += " FROM DOCHeader ";
            slips += " WHERE CO = '" + escapeSql(CO) + "'  ";
            slips += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String slipsm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";

            slipsm += "COALESCE(" + " (SELECT COALESCE(COUNT(DISTINCT DOCNO),0) ";
            slipsm += " FROM DOCHeader ";
            slipsm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            slipsm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String slipsLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";

            slipsLM += "FROM DOCHeader  ";
            slipsLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            slipsLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String slipsDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            slipsDate += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";


            // COUNT(*) over DOCDetails lines of the four POS types: every scanned line counts,
            // whatever its quantity or amount.
            String scans = "SELECT 34 as [LINE], 'No of Till Scans' AS DESCRIPTION, COALESCE(COALESCE(COUNT(*),0),0) AS TODAY,";
            scans += " COALESCE((SELECT COALESCE(COUNT(*),0) ";
            scans += " FROM DOCDetails ";
            scans += " WHERE CO = '" + escapeSql(CO) + "'  ";
            scans += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String scansm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";

            scansm += "COALESCE(" + " (SELECT COALESCE(COUNT(*),0) ";
            scansm += " FROM DOCDetails ";
            scansm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            scansm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String scansLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";

            scansLM += "FROM DOCDetails  ";
            scansLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            scansLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String scansDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            scansDate += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";


            // Distinct STOCKCODE values on POS lines. A month value is not the sum of daily
            // values, because a code sold on several days counts once for the whole window.
            String items = "SELECT 35 as [LINE], 'No of Stock Items' AS DESCRIPTION, COALESCE(COALESCE(COUNT(DISTINCT STOCKCODE),0),0) AS TODAY,";
            items += " COALESCE((SELECT COALESCE(COUNT(DISTINCT STOCKCODE),0) ";
            items += " FROM DOCDetails ";
            items += " WHERE CO = '" + escapeSql(CO) + "'  ";
            items += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String itemsm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";

            itemsm += "COALESCE(" + " (SELECT COALESCE(COUNT(DISTINCT STOCKCODE),0) ";
            itemsm += " FROM DOCDetails ";
            itemsm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            itemsm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String itemsLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";

            itemsLM += "FROM DOCDetails  ";
            itemsLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            itemsLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String itemsDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            itemsDate += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";


            // Signed LINETOTALINCL sum divided by the number of distinct DOCNO among the same
            // lines, and return documents count in the denominator too. Example: sale documents of
            // 100.00 and 50.00 plus a return document of 30.00 give (150.00 - 30.00) / 3 = 40.00.
            // NULLIF turns an empty period into NULL, which COALESCE reports as 0. No ROUND is
            // applied in this row.
            String avgBasket = "SELECT 36 as [LINE], 'Avg Basket Size' AS DESCRIPTION, COALESCE(SUM ( CASE "
                    + "WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + "WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY,";

            avgBasket += " COALESCE((SELECT SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgBasket += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgBasket += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgBasketm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";

            avgBasketm += "COALESCE(" + " \t(SELECT SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgBasketm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            avgBasketm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgBasketLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";

            avgBasketLM += "FROM DOCDetails  ";
            avgBasketLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgBasketLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgBasketDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            avgBasketDate += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";


            // Basket average over cash documents only: POSCSH adds, POSCSR subtracts, and the
            // divisor counts only those documents.
            String avgCBasket = "SELECT 37 as [LINE], 'Avg Basket Size - Cash Sales' AS DESCRIPTION, COALESCE(SUM ( CASE "
                    + "WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) "
                    + "WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY,";

            avgCBasket += " COALESCE((SELECT SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgCBasket += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgCBasket += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgCBasketm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ( 'POSCSH', 'POSCSR')) ,0) AS MTD,";

            avgCBasketm += "COALESCE(" + " \t(SELECT SUM ( CASE "
                    + " WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgCBasketm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            avgCBasketm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgCBasketLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ( 'POSCSH',  'POSCSR')),0) AS LYMTD ";

            avgCBasketLM += "FROM DOCDetails  ";
            avgCBasketLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgCBasketLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgCBasketDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            avgCBasketDate += " AND TXTP IN ( 'POSCSH',  'POSCSR')";

            // Basket average over account documents only, built from POSASL and POSART lines.
            String avgABasket = "SELECT 38 as [LINE], 'Avg Basket Size - Account Sales' AS DESCRIPTION, COALESCE(SUM ( CASE "
                    + "WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + "WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY,";

            avgABasket += " COALESCE((SELECT SUM ( CASE "
                    + " WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgABasket += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgABasket += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgABasketm = " AND TRANDATE >= '" + escapeSql(startDate) + "' AND TRANDATE <= '" + escapeSql(endDate) + "' "
                    + " AND TXTP IN ('POSASL',  'POSART')) ,0) AS MTD,";

            avgABasketm += "COALESCE(" + " \t(SELECT SUM ( CASE "
                    + " WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) "
                    + " WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 "
                    + " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) " + " FROM DOCDetails ";
            avgABasketm += " WHERE CO = '" + escapeSql(CO) + "'  ";
            avgABasketm += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgABasketLM = " AND TRANDATE >= '" + escapeSql(startLastYear) + "' AND TRANDATE <= '" + escapeSql(endLastYear) + "'  "
                    + " AND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";

            avgABasketLM += "FROM DOCDetails  ";
            avgABasketLM += " WHERE CO = '" + escapeSql(CO) + "' ";
            avgABasketLM += " AND BRANCH = '" + escapeSql(BRANCH) + "' ";

            String avgABasketDate = " AND TRANDATE = '" + escapeSql(TODAY) + "'";

            avgABasketDate += " AND TXTP IN ('POSASL',  'POSART')";


            // For each row the order must stay head, Month, LM, Date, because each fragment ends
            // inside a clause that the next one closes. Swapping two fragments produces text
            // SQLite cannot parse, and the outer catch then returns an empty list.
            String query = totalExclToday + totalExclMonth + totalExclLM + totalExclDate;
            // Every SELECT must give five columns in the same order: LINE, DESCRIPTION, TODAY,
            // MTD, LYMTD. The compound result takes its column names from the first SELECT.
            query += " UNION ALL ";
            query += totalCashExcl + totalCashExclMonth + totalCashExclLM + totalCashExclDate;
            query += " UNION ALL ";
            query += totalAccountExcl + totalAccountExclMonth + totalAccountExclLM + totalAccountExclDate;
            query += " UNION ALL ";
            query += totalIncl + totalInclMonth + totalInclLM + totalInclDate;
            query += " UNION ALL ";
            query += totalCashIncl + totalCashInclMonth + totalCashInclLM + totalCashInclDate;
            query += " UNION ALL ";
            query += totalAccountIncl + totalAccountInclMonth + totalAccountInclLM + totalAccountInclDate;
            query += " UNION ALL ";
            query += profPerc + profPercMonth + profPercLM + profPercDate;
            query += " UNION ALL ";
            query += totalProf + totalProfMonth + totalProfLM + totalProfDate;
            query += " UNION ALL ";
            query += cashProf + cashProfMonth + cashProfLM + cashProfDate;
            query += " UNION ALL ";
            query += accountProf + accountProfMonth + accountProfLM + accountProfDate;
            query += " UNION ALL ";
            query += profNETPerc + profNETPercMonth + profNETPercLM + profNETPercDate;
            query += " UNION ALL ";
            query += totalNETProf + totalNETProfMonth + totalNETProfMonthLM + totalNETProfDate;
            query += " UNION ALL ";
            query += cashNETProfPerc + cashNETProfPercMonth + cashNETProfPercLM + cashNETProfPercDate;
            query += " UNION ALL ";
            query += cashNetProfit + cashNetProfitMonth + cashNetProfitMonthLM + cashNetProfitDate;
            query += " UNION ALL ";
            query += accountNETProfPerc + accountNETProfPercMonth + accountNETProfPercLM + accountNETProfPercDate;
            query += " UNION ALL ";
            query += accountNetProfit + accountNetProfitMonth + accountNetProfitMonthLM + accountNetProfitDate;
            query += " UNION ALL ";
            query += totalSalesIncl + totalSalesInclm + totalSalesInclLM + totalSalesInclDate;
            query += " UNION ALL ";
            query += totalCSalesIncl + totalCSalesInclm + totalCSalesInclLM + totalCSalesInclDate;
            query += " UNION ALL ";
            query += totalASalesIncl + totalASalesInclm + totalASalesInclLM + totalASalesInclDate;
            query += " UNION ALL ";
            query += totalReturnsIncl + totalReturnsInclm + totalReturnsInclLM + totalReturnsInclDate;
            query += " UNION ALL ";
            query += totalCReturnsIncl + totalCReturnsInclm + totalCReturnsInclLM + totalCReturnsInclDate;
            query += " UNION ALL ";
            query += totalAReturnsIncl + totalAReturnsInclm + totalAReturnsInclLM + totalAReturnsInclDate;
            query += " UNION ALL ";
            query += debtorPayments + debtorPaymentsm + debtorPaymentsLM + debtorPaymentsDate;
            query += " UNION ALL ";
            query += creditorGRV + creditorGRVm + creditorGRVLM + creditorGRVDate;
            query += " UNION ALL ";
            query += creditorRTNS + creditorRTNSm + creditorRTNSLM + creditorRTNSDate;
            query += " UNION ALL ";
            query += slips + slipsm + slipsLM + slipsDate;
            query += " UNION ALL ";
            query += scans + scansm + scansLM + scansDate;
            query += " UNION ALL ";
            query += items + itemsm + itemsLM + itemsDate;
            query += " UNION ALL ";
            query += avgBasket + avgBasketm + avgBasketLM + avgBasketDate;
            query += " UNION ALL ";
            query += avgCBasket + avgCBasketm + avgCBasketLM + avgCBasketDate;
            query += " UNION ALL ";
            query += avgABasket + avgABasketm + avgABasketLM + avgABasketDate;


            // A null cursor is treated as no data, and the empty list is returned.
            c = DOCDB.RunReport(query);
            if (c != null) {
                // moveToFirst is false on an empty cursor, which skips the loop.
                if (c.moveToFirst()) {
                    do {
                        // a row that fails to read is skipped
                        try {
                            // Columns are looked up by name, so the aliases in the SQL must keep
                            // these spellings. LINE is text for the excl turnover row and a number
                            // for all other rows, and both are read as strings.
                            String LINE = Utils.getCursorString(c, "LINE");
                            String DESCRIPTION = Utils.getCursorString(c, "DESCRIPTION");
                            // Named TODAY_VALUE because a local TODAY, the report day, is already
                            // in scope and Java forbids redeclaring it in a nested block.
                            String TODAY_VALUE = Utils.getCursorString(c, "TODAY");
                            String MTD = Utils.getCursorString(c, "MTD");
                            String LYMTD = Utils.getCursorString(c, "LYMTD");

                            String[] stat = {
                                    LINE, DESCRIPTION, TODAY_VALUE, MTD, LYMTD
                            };
                            // Rows are added in the order the cursor yields them, with no sorting
                            // in Java.
                            ls.add(stat);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any failure while building or running the query, or while moving the cursor, is
            // logged under GET-STATS. The method then returns the rows collected so far instead of
            // throwing.
            e.fillInStackTrace();
            Log.e("GET-STATS", e.getMessage());
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (c != null) c.close();
        }

        return ls;
    }

    /**
     * Get solvency stock statistics (stock values incl and excl, split into negative and positive stock)
     *
     * @param CO Company code
     * @param BRANCH Branch code
     * @return List of stock stats [line, description, amount]
     */
    public List<String[]> getSolvencySTKStats(String CO, String BRANCH) {

        // Capacity 31 exceeds the six single-row SELECTs below, which give six entries on success.
        List<String[]> ls = new ArrayList<>(31);
        Cursor c = null;
        try {

            // Stock value incl: on-hand quantity times STKMASTER average cost incl, summed over
            // every balance row of the company and branch and rounded to 2 places. Example: 4
            // units at 12.50 and -2 units at 10.00 give 30.00. The join also matches CO and
            // BRANCH, so the cost comes from the master row of the same company and branch.
            String stockIncl = "SELECT 1 as [LINE], 'Stock Value Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            // Filters the balance side T1; the master side is constrained only through the join
            // and the STOCKTYPE test.
            stockIncl += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockIncl += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            // Although the join is LEFT, this test on T2 drops balance rows with no matching
            // STKMASTER row: their STOCKTYPE is NULL, NOT IN yields NULL and the row is filtered
            // out. Stock types C, X, M and K are also left out of the value.
            stockIncl += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";

            // Same valuation restricted to codes whose summed on-hand at this branch is below
            // zero.
            String stockInclNeg = "SELECT 2 as [LINE], ' - Neg Stock Value Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            stockInclNeg += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockInclNeg += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            stockInclNeg += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            // The sign test groups the STKbalance rows of this company and branch by STOCKCODE. A
            // code therefore counts as negative when its on-hand total at this branch is below
            // zero, whatever other companies or branches hold.
            stockInclNeg += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance WHERE CO = '" + escapeSql(CO) + "' AND BRANCH = '" + escapeSql(BRANCH) + "' GROUP BY STOCKCODE HAVING SUM(onhand)<0) ";

            // Same valuation restricted to codes whose summed on-hand at this branch is above
            // zero.
            String stockInclPos = "SELECT 3 as [LINE], ' - Pos Stock Value Incl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            stockInclPos += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockInclPos += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            stockInclPos += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            // A code whose balances sum to exactly zero is in neither list. With one STKMASTER row
            // per code, company and branch, all its rows use one cost and add 0 to the total, so
            // the total row equals the negative row plus the positive row.
            stockInclPos += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance WHERE CO = '" + escapeSql(CO) + "' AND BRANCH = '" + escapeSql(BRANCH) + "' GROUP BY STOCKCODE HAVING SUM(onhand)>0) ";


            // Repeats the three-way split with avgcostexcl instead of AVGcostincl. t1 and T1 are
            // one alias to SQLite, because identifiers are matched without regard to case.
            String stockExcl = "SELECT 4 as [LINE], 'Stock Value Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            stockExcl += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockExcl += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            stockExcl += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";

            String stockExclNeg = "SELECT 5 as [LINE], ' - Neg Stock Value Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            stockExclNeg += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockExclNeg += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            stockExclNeg += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            stockExclNeg += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance WHERE CO = '" + escapeSql(CO) + "' AND BRANCH = '" + escapeSql(BRANCH) + "' GROUP BY STOCKCODE HAVING SUM(onhand)<0) ";

            String stockExclPos = "SELECT 6 as [LINE], ' - Pos Stock Value Excl' AS [DESCRIPTION],"
                    + "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t"

                    + " FROM STKbalance T1 \t"
                    + " LEFT JOIN STKMASTER T2 \t"
                    + " ON T1.STOCKCODE=T2.STOCKCODE \t"
                    + " AND T1.CO=T2.CO \t"
                    + " AND T1.BRANCH=T2.BRANCH\t";

            stockExclPos += " WHERE T1.CO = '" + escapeSql(CO) + "'\t";
            stockExclPos += " AND T1.BRANCH = '" + escapeSql(BRANCH) + "'\t";
            stockExclPos += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            stockExclPos += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance WHERE CO = '" + escapeSql(CO) + "' AND BRANCH = '" + escapeSql(BRANCH) + "' GROUP BY STOCKCODE HAVING SUM(onhand)>0) ";

            // Six single-row SELECTs joined by UNION ALL. The result columns LINE, DESCRIPTION and
            // AMOUNT take their names from the first SELECT.
            String query = stockIncl + " UNION ALL " + stockInclNeg + " UNION ALL " + stockInclPos + " UNION ALL " + stockExcl + " UNION ALL " +
                    stockExclNeg + " UNION ALL " + stockExclPos;

            // Runs on STKDB, whereas getDocStats sends its query through DOCDB.
            c = STKDB.RunReport(query);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // a row that fails to read is skipped
                        try {
                            // All three columns are read by name as text, so AMOUNT arrives as the
                            // string form of the rounded value.
                            String LINE = Utils.getCursorString(c, "LINE");
                            String DESCRIPTION = Utils.getCursorString(c, "DESCRIPTION");
                            String AMOUNT = Utils.getCursorString(c, "AMOUNT");

                            String[] stat = {
                                    LINE, DESCRIPTION, AMOUNT
                            };
                            ls.add(stat);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            // Failures are logged under the same GET-STATS tag as getDocStats, and the rows
            // gathered so far are returned.
            e.fillInStackTrace();
            Log.e("GET-STATS", e.getMessage());
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (c != null) c.close();
        }

        return ls;
    }
}
