package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;

/**
 * Insert-or-update helpers for the stock tables. Each looks up the row by its key columns, creates
 * it if absent and otherwise rewrites it. A null argument or any exception gives false (or
 * nothing, for kit sales) and is only logged.
 */
public class stockDB
{

    private SQLiteDatabase database;


    public boolean updateSTKColorMaster(STKColorMaster stkcolormaster)
    {
        try
        {

            // The connection is reopened when missing, closed, or when this thread holds the
            // database lock; every method below starts with the same check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkcolormaster != null) {
                if (checkSTKColorMaster(stkcolormaster))
                {
                    long rowcount = database.update("STKColorMaster", toSTKColorMasterValues(stkcolormaster, GENESIS.DTO.format(new Date())), whereSTKColorMaster(stkcolormaster.CO, stkcolormaster.COLORCODE), null);
                    // update returns how many rows matched the where clause, so false means no row
                    // with this CO and COLORCODE was found.
                    return rowcount > 0l;
                }
                else
                {
                    return createSTKColorMaster(stkcolormaster);
                }
            }
        }
        catch (Exception e)
        {
            // This re-records the stack at this line, so the logged trace points here rather than
            // at the original throw site.
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKColorMaster failed", e);
        }
        return false;
    }

    public boolean updateSTKDEPT(STKDEPT stkDept)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (stkDept != null)
            {

                if (!checkSTKDEPT(stkDept))
                {
                    // Only a row that already exists is updated. A new key goes through the create
                    // path and returns its result.
                    return createSTKDEPT(stkDept);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkDept.CO);
                    values.put("DEPTCODE", stkDept.DEPTCODE);
                    values.put("GLSubAccNo", stkDept.GLSubAccNo);
                    values.put("DEFGP", stkDept.DEFGP);
                    values.put("PRICEROUNDING", stkDept.PRICEROUNDING);
                    values.put("Description", stkDept.Description);
                    // DTO is overwritten with the current time on every update, whether or not any
                    // other column changed.
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // Despite the name, this holds the count of affected rows, not a row id. The
                    // key is CO plus DEPTCODE, both passed as strings.
                    long rowid = database.update("STKDEPT", values, "CO=? AND DEPTCODE=? ",
                            new String[]{String.valueOf(stkDept.CO), String.valueOf(stkDept.DEPTCODE)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKDEPT failed", e);
        }
        return false;
    }

    public boolean updateSTKDailyStats(STKDailyStats stkdailyStats, boolean updateServerDTO)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkdailyStats != null) {
                if (!checkSTKDailyStats(stkdailyStats))
                {
                    return createSTKDailyStats(stkdailyStats, updateServerDTO);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkdailyStats.CO);
                    values.put("BRANCH", stkdailyStats.Branch);
                    values.put("StockCode", stkdailyStats.StockCode);
                    values.put("LinkCode", stkdailyStats.LinkCode);
                    values.put("Period", stkdailyStats.Period);
                    values.put("DayNo", stkdailyStats.DayNo);

                    values.put("SaleQty", stkdailyStats.SaleQty);
                    values.put("SaleCostex", stkdailyStats.SaleCostex);
                    values.put("SaleExcl", stkdailyStats.SaleExcl);
                    values.put("RebateExcl", stkdailyStats.RebateExcl);

                    values.put("LinkQty", stkdailyStats.LinkQty);
                    values.put("Onhand", stkdailyStats.Onhand);
                    values.put("GrvQty", stkdailyStats.GrvQty);
                    values.put("GrvLinkQty", stkdailyStats.GrvLinkQty);
                    values.put("GrvTotalExcl", stkdailyStats.GrvTotalExcl);
                    values.put("GrvRebAmnt", stkdailyStats.GrvRebAmnt);

                    values.put("ReturnQty", stkdailyStats.ReturnQty);
                    values.put("ReturnCostex", stkdailyStats.ReturnCostex);
                    values.put("ReturnExcl", stkdailyStats.ReturnExcl);

                    values.put("PromoQty", stkdailyStats.PromoQty);
                    values.put("PromoLinkQty", stkdailyStats.PromoLinkQty);
                    values.put("PromoCost", stkdailyStats.PromoCost);
                    values.put("PromoSale", stkdailyStats.PromoSale);

                    values.put("InterQty", stkdailyStats.InterQty);
                    values.put("InterLinkQty", stkdailyStats.InterLinkQty);
                    values.put("InterCost", stkdailyStats.InterCost);
                    values.put("InterSale", stkdailyStats.InterSale);

                    values.put("Units", stkdailyStats.Units);

                    // When the flag is false, SERVER_UPDATE_DTO is not in the values at all, so
                    // the stored value is left as it was rather than cleared.
                    if (updateServerDTO)
                        values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // The row key is six columns: CO, BRANCH, StockCode, LinkCode, Period and
                    // DayNo. Every one must match for the row to change.
                    long rowid = database.update("STKDailyStats", values, "CO=? AND BRANCH=? " +
                            "AND StockCode=? AND LinkCode=? " +
                            "AND Period=? AND DayNo=? ",
                            new String[]{String.valueOf(stkdailyStats.CO), String.valueOf(stkdailyStats.Branch),
                                    String.valueOf(stkdailyStats.StockCode), String.valueOf(stkdailyStats.LinkCode),
                                    String.valueOf(stkdailyStats.Period), String.valueOf(stkdailyStats.DayNo)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKDailyStats failed", e);
        }
        return false;
    }


    public boolean updateSTKKitMaster(STKKitMaster stkKitMaster)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Both stock codes must be non-null and non-empty. Otherwise the call returns false
            // without reading or writing the table.
            if (stkKitMaster != null && stkKitMaster.STOCKCODE != null && !stkKitMaster.STOCKCODE.isEmpty() && stkKitMaster.KITSTOCKCODE != null && !stkKitMaster.KITSTOCKCODE.isEmpty())
            {
                if (!checkSTKKitMaster(stkKitMaster))
                {
                    return createSTKKitMaster(stkKitMaster);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkKitMaster.CO);
                    values.put("BRANCH", stkKitMaster.BRANCH);
                    values.put("STOCKCODE", stkKitMaster.STOCKCODE);
                    values.put("KITSTOCKCODE", stkKitMaster.KITSTOCKCODE);
                    values.put("KITLINKCODE", stkKitMaster.KITLINKCODE);
                    values.put("KITUNITS", stkKitMaster.KITUNITS);
                    values.put("KITLINKQTY", stkKitMaster.KITLINKQTY);
                    values.put("KITQTY", stkKitMaster.KITQTY);
                    values.put("KITPRICEEXCL", stkKitMaster.KITPRICEEXCL);
                    values.put("KITPRICEINCL", stkKitMaster.KITPRICEINCL);
                    values.put("KITFIXEDCOST", stkKitMaster.KITFIXEDCOST);
                    values.put("KITPRINTPRICE", stkKitMaster.KITPRINTPRICE);
                    values.put("KITWASTE", stkKitMaster.KITWASTE);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // KITLINKCODE is part of the key, so the same kit with a different link code
                    // is a separate row.
                    long rowid = database.update("STKKitMaster", values, "CO=? AND BRANCH=? " + "AND STOCKCODE=? " +
                            "AND KITSTOCKCODE=? AND KITLINKCODE=? ",
                            new String[]{String.valueOf(stkKitMaster.CO), String.valueOf(stkKitMaster.BRANCH),
                                    String.valueOf(stkKitMaster.STOCKCODE), String.valueOf(stkKitMaster.KITSTOCKCODE),
                                    String.valueOf(stkKitMaster.KITLINKCODE)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKKitMaster failed", e);
            ResultUtils.logException(e, new StringBuilder("[updateSTKKitMaster]"), "GENESIS-SYSTEMS");
        }
        return false;
    }

    /**
     * Returns nothing. The caller cannot tell whether the row was updated, created or left
     * untouched after a logged failure.
     */
    public void updateSTKKitSales(STKKitSales stkKitSales, boolean updateServerDTO)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkKitSales != null) {
                // The branches are ordered the other way round from the methods above, existing
                // row first, with the same effect.
                if (checkSTKKitSales(stkKitSales))
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkKitSales.CO);
                    values.put("BRANCH", stkKitSales.Branch);
                    values.put("StockCode", stkKitSales.StockCode);
                    values.put("Period", stkKitSales.Period);
                    values.put("DayNo", stkKitSales.DayNo);

                    values.put("SaleQty", stkKitSales.SaleQty);
                    values.put("SaleExcl", stkKitSales.SaleExcl);
                    values.put("RebateExcl", stkKitSales.RebateExcl);

                    values.put("ReturnQty", stkKitSales.ReturnQty);
                    values.put("ReturnCostex", stkKitSales.ReturnCostex);
                    values.put("ReturnExcl", stkKitSales.ReturnExcl);
                    values.put("ReturnRebate", stkKitSales.ReturnRebate);

                    if (updateServerDTO)
                        values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // LinkCode is not part of this key, unlike STKDailyStats. Rows are matched on
                    // CO, BRANCH, StockCode, Period and DayNo only.
                    database.update("STKKitSales", values, "CO=? AND BRANCH=? " +
                            "AND StockCode=? " + "AND Period=? AND DayNo=? ",
                            new String[]{String.valueOf(stkKitSales.CO), String.valueOf(stkKitSales.Branch),
                                    String.valueOf(stkKitSales.StockCode), String.valueOf(stkKitSales.Period),
                                    String.valueOf(stkKitSales.DayNo)});
                }
                else
                {
                    createSTKKitSales(stkKitSales, updateServerDTO);
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKKitSales failed", e);
        }
    }
}
