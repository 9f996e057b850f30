package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Inserts stock records and runs the paged stock browse query. The public counters hold the
 * results of the latest browserSTKMasters call.
 */
public class stockDB {

    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    public boolean createSTKDailyStats(STKDailyStats record, boolean isSRV) {
        try {
            // The connection is reopened when it is missing, closed or locked by this thread. It
            // is not checked again, so a handle that is still unusable fails into the catch and
            // returns false.
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            if (record == null) {return false;}
            ContentValues values = new ContentValues();
            values.put("CO", record.CO);
            values.put("BRANCH", record.Branch);
            values.put("StockCode", record.StockCode);
            values.put("LinkCode", record.LinkCode);
            values.put("Period", record.Period);
            values.put("DayNo", record.DayNo);
            values.put("SaleQty", record.SaleQty);
            values.put("SaleCostex", record.SaleCostex);
            values.put("SaleExcl", record.SaleExcl);
            values.put("RebateExcl", record.RebateExcl);
            values.put("LinkQty", record.LinkQty);
            values.put("Onhand", record.Onhand);
            values.put("GrvQty", record.GrvQty);
            values.put("GrvLinkQty", record.GrvLinkQty);
            values.put("GrvTotalExcl", record.GrvTotalExcl);
            values.put("GrvRebAmnt", record.GrvRebAmnt);
            values.put("ReturnQty", record.ReturnQty);
            values.put("ReturnCostex", record.ReturnCostex);
            values.put("ReturnExcl", record.ReturnExcl);
            values.put("PromoQty", record.PromoQty);
            values.put("PromoLinkQty", record.PromoLinkQty);
            values.put("PromoCost", record.PromoCost);
            values.put("PromoSale", record.PromoSale);
            values.put("InterQty", record.InterQty);
            values.put("InterLinkQty", record.InterLinkQty);
            values.put("InterCost", record.InterCost);
            values.put("InterSale", record.InterSale);
            values.put("Units", record.Units);
            // SERVER_UPDATE_DTO is set only when isSRV is true. DTO is always stamped with the
            // current time.
            if (isSRV) {
                values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
            }
            values.put("DTO", GENESIS.DTO.format(new Date()));
            // insert returns -1 on failure, so any positive row id counts as success.
            return database.insert("STKDailyStats", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKDailyStats failed", e);
            return false;
        }
    }

    public boolean createSTKTxan(STKTxan stkTxan) {
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            if (stkTxan == null) {return false;}

            // The audit fields are stamped only when DTODate is blank, and the values are written
            // back into the passed object. A null DTODate throws here and the method returns
            // false.
            if (stkTxan.DTODate.isEmpty()) {
                stkTxan.DTODate = GENESIS.dateFormat.format(new Date());
                stkTxan.DTOTime =  GENESIS.timeFormat.format(new Date());
                stkTxan.DTOUser=  GENESIS.CURRENT_USERCODE;
                stkTxan.DTOMacID =GENESIS.DEVICE_ID;
            }
            ContentValues values = new ContentValues();
            values.put("CO",stkTxan.CO);
            values.put("BRANCH",stkTxan.BRANCH);
            values.put("STOCKCODE",stkTxan.STOCKCODE);
            values.put("LINKCODE",stkTxan.LINKCODE);
            values.put("WH",stkTxan.WH);
            values.put("AP",stkTxan.AP);
            values.put("DRCR",stkTxan.DRCR);
            values.put("Onhand",stkTxan.Onhand);
            values.put("QTY",stkTxan.QTY);
            values.put("LINKQTY",stkTxan.LINKQTY);
            values.put("KITQTY",stkTxan.KITQTY);
            values.put("PRICE",stkTxan.PRICE);
            values.put("AMOUNT",stkTxan.AMOUNT);
            values.put("TAXAMOUNT",stkTxan.TAXAMOUNT);
            values.put("TAXRATE",stkTxan.TAXRATE);
            values.put("LastCostExcl",stkTxan.LastCostExcl);
            values.put("LastCostIncl",stkTxan.LastCostIncl);
            values.put("AVGCostExcl",stkTxan.AVGCostExcl);
            values.put("AVGCostIncl",stkTxan.AVGCostIncl);
            values.put("DETAILS",stkTxan.DETAILS);
            values.put("ADJUSTMENT",stkTxan.ADJUSTMENT);
            values.put("SUPERVISOR",stkTxan.SUPERVISOR);
            values.put("TAXINDICATOR",stkTxan.TAXINDICATOR);
            values.put("BATCHNO",stkTxan.BATCHNO);
            values.put("TXTP",stkTxan.TXTP);
            values.put("DOCNO",stkTxan.DOCNO);
            values.put("TRANDATE",stkTxan.TRANDATE);
            values.put("TRANTIME",stkTxan.TRANTIME);
            values.put("REFNO",stkTxan.REFNO);
            values.put("UNITS",stkTxan.UNITS);
            values.put("CASES",stkTxan.CASES);
            values.put("LINENO",stkTxan.LINENO);
            values.put("REBATEAVGEXL",stkTxan.REBATEAVGEXL);
            values.put("REBATEAMNT",stkTxan.REBATEAMNT);
            values.put("VersionNo",stkTxan.VersionNo);
            values.put("DTODate",stkTxan.DTODate);
            values.put("DTOTime",stkTxan.DTOTime);
            values.put("DTOUser",stkTxan.DTOUser);
            values.put("DTOMacID",stkTxan.DTOMacID);
            values.put("OldTxan",stkTxan.OldTxan);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            return database.insert("STKTxan", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKTxan failed", e);
            return false;
        }
    }

    public boolean createPROMO_CONTRACT_PRICE(STKCprDet c) {
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            // A null record is rejected only after the connection check, so the database may be
            // opened even when nothing is inserted.
            if (c == null) {return false;}
            ContentValues values = new ContentValues();
            values.put("CPRNO",c.CPRNO);
            values.put("CO",c.CO);
            values.put("BRANCH",c.Branch);
            values.put("STOCKCODE",c.STOCKCODE);
            values.put("LINKCODE",c.LINKCODE);
            values.put("DESCRIPTION1",c.DESCRIPTION1);
            values.put("PRCODE",c.PRCODE);
            values.put("VATCODE",c.VATCode);
            values.put("FROMQTY",c.FROMQTY);
            values.put("TOQTY",c.TOQTY);
            values.put("DISCOUNTPERC",c.DISCOUNTPERC);
            values.put("PRICEINCL",c.PRICEINCL);
            values.put("PRICEEXCL",c.PRICEEXCL);
            values.put("MAXQTY",c.MAXQTY);
            values.put("FREESTOCKCODE",c.FREESTOCKCODE);
            values.put("FREELINKCODE",c.FREELINKCODE);
            values.put("FREEDESCRIPTION1",c.FREEDESCRIPTION1);
            values.put("FREEQTY",c.FREEQTY);
            values.put("FREEPER",c.FREEPER);
            values.put("LASTCOSTEXCL",c.LASTCOSTEXCL);
            values.put("AVGCOSTEXCL",c.AVGCOSTEXCL);
            values.put("BUYCOSTEXCL",c.BUYCOSTEXCL);
            values.put("REBAMNT",c.REBAMNT);
            values.put("SALESQTY",c.SALESQTY);
            values.put("SALESEXCL",c.SALESEXCL);
            values.put("PAGENO",c.PAGENO);
            values.put("SCALERANGE",c.SCALERANGE);
            values.put("MINBUY",c.MINBUY);
            values.put("SPOTNO",c.SPOTNO);
            values.put("UNITS",c.Units);
            values.put("LASTCOSTINCL",c.LastCostIncl);
            values.put("AVGCOSTINCL",c.AvgCostIncl);
            values.put("BUYCOSTINCL",c.BuyCostIncl);
            values.put("SALESCOSTEXCL",c.SalesCostExcl);
            values.put("SALESVAT",c.SalesVAT);
            values.put("SALESPROFIT",c.SalesProfit);
            values.put("SALESINCL",c.SalesIncl);
            values.put("SALESREBATE",c.SalesRebate);
            values.put("PRODUCTIONDATE",c.ProductionDate);
            values.put("DEALRANGEDAYS",c.DealRangeDays);
            values.put("LOYALTYPNTS",c.LoyaltyPnts);
            values.put("PRICEDISCOUNT",c.PriceDiscount);
            values.put("VOUCHERDISCOUNT",c.VoucherDiscount);
            values.put("SCALE",c.Scale);
            values.put("PRICERULE",c.PriceRule);
            values.put("CPRTYPE",c.CPRTYPE);
            // The audit fields are copied from c as given. Only DTO is stamped here.
            values.put("DTODate",c.DTODate);
            values.put("DTOTime",c.DTOTime );
            values.put("DTOUser",c.DTOUser );
            values.put("DTOMacID",c.DTOMacID );
            values.put("SellBelowCost",c.SellBelowCost);
            values.put("OverCostExcl",c.OverCostExcl);
            values.put("OverCostIncl",c.OverCostIncl);
            values.put("SpifAmount",c.SpifAmount);
            values.put("SpifPromo",c.SpifPromo);
            values.put("OnlineRange",c.OnlineRange);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            // Contract price rows are written to the SysContactDet table.
            return database.insert("SysContactDet", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", e);
            return false;
        }
    }

    /**
     * Builds one SQL string from the filters, counts matches when paging, then reads one page of
     * STKMaster rows. It never returns null.
     */
    public List<STKMaster> browserSTKMasters(String[] StockType, boolean incPrice, boolean BRC, String CO, String BRANCH, String PriceCode, String filterWH, String WH, String search, String[] FSC, int pageNumber, int ROWS) {
        List<STKMaster> list = new ArrayList<STKMaster>();
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            // If opening did not give a usable connection, an empty list is returned and no query
            // runs.
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                return list;
            }
            // The paging fields are reset on each call so values from a previous search never
            // carry over.
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            String SelectedDate = GENESIS.dateFormat.format(new Date());
            boolean Is1STKSelect = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");


            StringBuilder strSQL = new StringBuilder();
            StringBuilder sbFSC = new StringBuilder();
            // Blank entries are skipped and the rest are quoted and joined with commas. A null
            // array throws, and the catch then returns an empty list.
            for (String fsc : FSC) {
                if (!fsc.isEmpty()) {
                    if (sbFSC.length() > 0) {
                        sbFSC.append(",");
                    }
                    sbFSC.append(Utils.QuotedStr(fsc));
                }
            }
            StringBuilder sbST = new StringBuilder();
            for (String st : StockType) {
                if (!st.isEmpty()) {
                    if (sbST.length() > 0) {
                        sbST.append(",");
                    }
                    sbST.append(Utils.QuotedStr(st));
                }
            }
            StringBuilder sbFROM = new StringBuilder();

            sbFROM.append(" FROM STKMaster T0  ");
            // The price conditions sit in the ON clause, so stock without a current price still
            // appears with null TP columns. An empty FROMDATE or TODATE counts as open-ended.
            sbFROM.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] ");
            sbFROM.append(" AND TP.[PRICECODE]=" + Utils.QuotedStr(PriceCode) + " ");
            sbFROM.append(" AND (TP.[FROMDATE] <=" + Utils.QuotedStr(SelectedDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + Utils.QuotedStr(SelectedDate) + " OR TP.[TODATE]='') ");
            // The balance is joined only for warehouse WH, which picks the Onhand and SalesOrder
            // columns shown. It does not remove rows.
            sbFROM.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + Utils.QuotedStr(WH) + "  ");

            StringBuilder sbWHERE = new StringBuilder();
            sbWHERE.append(" WHERE  T0.CO=" + Utils.QuotedStr(CO) + " AND T0.BRANCH=" + Utils.QuotedStr(BRANCH) + "  ");
            // With setting 948 on and filterWH given, only stock with a balance row in that
            // warehouse is listed. This is separate from the WH used for the shown balance.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !filterWH.isEmpty()) {
                sbWHERE.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE ");
                sbWHERE.append(" AND S0.[WH] =" + Utils.QuotedStr(filterWH));
                sbWHERE.append(" ) ");
            }
            // Stock types that require a price are only listed when they have one
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y")) {
                sbWHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            } else if (incPrice) {
                // This is reached only when setting 906 is off, so here incPrice applies the same
                // price filter on its own.
                sbWHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            }
            if (sbFSC.length() != 0) {
                // Each excluded code is checked against both STOCKCODE and LINKCODE.
                sbWHERE.append(" AND T0.[STOCKCODE] NOT IN (" + sbFSC + ") AND T0.[LINKCODE] NOT IN (" + sbFSC + ") ");
            }
            // When no stock types are given, every type except P is listed.
            if (sbST.toString().isEmpty()) {
                sbWHERE.append(" AND T0.STOCKTYPE<>'P' ");
            } else {
                sbWHERE.append(" AND T0.[STOCKTYPE] IN (" + sbST + ") ");
            }
            if (!search.isEmpty()) {
                // The search terms sit in parentheses so their ORs cannot widen the result past
                // the CO and BRANCH filter. Whatever buildSTKDescWhere appends stays inside this
                // group.
                sbWHERE.append(" AND (");
                sbWHERE.append(" T0.VARIANT=");
                sbWHERE.append(Utils.QuotedStr(search));
                sbWHERE.append(" OR T0.STOCKCODE='");
                sbWHERE.append(Utils.escapeSql(search));
                sbWHERE.append("'  OR T0.LINKCODE ='");
                sbWHERE.append(Utils.escapeSql(search));
                sbWHERE.append("'");
                sbWHERE.append(buildSTKDescWhere(search));
                // With BRC, barcodes and alternate codes match anywhere in the value through LIKE.
                // Otherwise only exact matches count.
                if (BRC) {
                    sbWHERE.append(" OR T0.BARCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ) ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ) ");
                } else {
                    sbWHERE.append(" OR T0.BARCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ) ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ) ");
                }
                sbWHERE.append(" ) ");
            }
            strSQL.append(" SELECT T0.* ");
            strSQL.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
            strSQL.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");
            strSQL.append(sbFROM);
            strSQL.append(sbWHERE);
            strSQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            String sql_Cnt = "";
            Cursor rs_cnt = null;
            // With ROWS of 0 or less, no count runs and no LIMIT is added, so every match is
            // returned and TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if (ROWS > 0) {
                // Count all matching records to work out the paging
                sql_Cnt = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sbFROM + sbWHERE;
                // The count reuses the same FROM and WHERE, so it stays in step with the rows
                // listed. Ordering and LIMIT are left out because they do not change it.
                rs_cnt = database.rawQuery(sql_Cnt, null);
                try {
                    rs_cnt.moveToFirst();
                    if (!rs_cnt.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs_cnt, "TOT");
                    }
                } finally {
                    rs_cnt.close();
                }
                // Example: 45 matching rows with ROWS 20 give 3 pages, and page 3 starts at
                // position 40.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / ROWS);
                PAGE_POS = (PAGE_NUM - 1) * ROWS;
                // A page number of 0 or below would give a negative start, so it falls back to
                // page 1 at position 0.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (ROWS > 0) {
                // SQLite reads LIMIT a,b as skip a rows and then return b, so the value appended
                // before the comma is the row offset.
                strSQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, ROWS, strSQL);
                strSQL.append(",");
                strSQL.append(ROWS);
            }

            Cursor cursornew = database.rawQuery(strSQL.toString(), null);
            try {
                cursornew.moveToFirst();
                while (!cursornew.isAfterLast()) {
                    list.add(cursorToSTKMaster(cursornew, false));
                    cursornew.moveToNext();
                }
            }finally {
                cursornew.close();
            }
            return list;
        } catch (Exception sqe) {
            // A failure partway through the row loop returns the rows read so far.
            Checks.logError("[browserSTKMasters]::", "SQL LITE ER", sqe);
            return list;
        }
    }
}
