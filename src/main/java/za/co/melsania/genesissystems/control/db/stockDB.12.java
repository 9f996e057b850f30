package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;

/**
 * Bulk and single-row inserts into the local SQLite stock tables. Every method opens the database
 * itself first, so callers need not prepare the connection.
 */
public class stockDB {

    // Database fields
    private SQLiteDatabase database;

    /**
     * Inserts all alternate stock codes in one transaction. An empty list commits an empty
     * transaction. A null list throws from the loop, the finally block ends the transaction
     * without committing, and the exception reaches the caller.
     */
    public void createSTKAltStockCodes(List<STKAltStockCode> altcodes) {
        // open() runs when there is no handle, the handle is closed, or the current thread already
        // holds the database lock. Otherwise the existing handle is reused.
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        // Computed once before the loop, so every row in this batch carries the identical DTO
        // value, however long the batch takes.
        String dto = ResultUtils.format(GENESIS.DTO);
        // One transaction for the whole list, so the rows become visible together when it ends.
        database.beginTransaction();
        try {
            for (STKAltStockCode Cd : altcodes) {
                // The per-row try keeps one bad element, such as a null entry, from aborting the
                // batch. That row is logged and skipped, and the rest are still inserted.
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Cd.CO);
                    values.put("BRANCH", Cd.BRANCH);
                    values.put("ALTCODE", Cd.ALTCODE);
                    values.put("STOCKCODE", Cd.STOCKCODE);
                    values.put("LINKCODE", Cd.LINKCODE);
                    // The column is "Description1", spelled differently from the DESCRIPTION1
                    // field.
                    values.put("Description1", Cd.DESCRIPTION1);
                    values.put("DTO", dto);
                    // SQLiteDatabase.insert returns -1 on a constraint or SQL error instead of
                    // throwing. A rejected row is therefore skipped silently and never reaches the
                    // catch.
                    database.insert("STKAltStockCodes", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltStockCodes failed", e);
                }
            }
            // Reached even when some rows failed, so the rows that did insert are committed.
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction. If the loop itself threw, nothing was marked successful
            // and the whole batch rolls back.
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern as createSTKAltStockCodes: one shared DTO, per-row catch, commit of
     * whatever inserted.
     */
    public void createSTKAltSuppliers(List<STKAltSuppliers> altcodes) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKAltSuppliers Cd : altcodes) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Cd.CO);
                    values.put("BRANCH", Cd.BRANCH);
                    values.put("STOCKCODE", Cd.STOCKCODE);
                    values.put("LINKCODE", Cd.LINKCODE);
                    values.put("SUPPCODE", Cd.SUPPCODE);
                    values.put("ACCOUNT", Cd.ACCOUNT);
                    values.put("NAME", Cd.NAME);
                    values.put("UNITS", Cd.UNITS);
                    values.put("PACKSIZE", Cd.PACKSIZE);
                    values.put("PACKCASE", Cd.PACKCASE);
                    values.put("CASEPALL", Cd.CASEPALL);
                    values.put("REORDERTYPE", Cd.REORDERTYPE);
                    values.put("PINRULECODE", Cd.PINRULECODE);
                    values.put("DTO", dto);
                    database.insert("STKAltSuppliers", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltSuppliers failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern, writing one STKBalance row per element. No existing row is updated, so
     * whether repeated stock codes duplicate or fail depends on the table's constraints.
     */
    public void createSTKBalance(List<STKBalance> prodbalances) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKBalance Balance : prodbalances) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Balance.CO);
                    values.put("BRANCH", Balance.BRANCH);
                    values.put("WH", Balance.WH);
                    values.put("STOCKCODE", Balance.STOCKCODE);
                    values.put("LINKCODE", Balance.LINKCODE);
                    values.put("LastSupplier", Balance.LastSupplier);
                    values.put("LastInvoiceNo", Balance.LastInvoiceNo);
                    values.put("LastGRVNo", Balance.LastGRVNo);
                    values.put("AP", Balance.AP);
                    values.put("Onhand", Balance.Onhand);
                    values.put("SalesOrder", Balance.SalesOrder);
                    values.put("PurOrder", Balance.PurOrder);
                    values.put("Laybye", Balance.Laybye);
                    values.put("Dispatch", Balance.Dispatch);
                    values.put("Consignment", Balance.Consignment);
                    values.put("Unpacked", Balance.Unpacked);
                    values.put("Intransit", Balance.Intransit);
                    values.put("Cases", Balance.Cases);
                    values.put("Damaged", Balance.Damaged);
                    values.put("SplitQty", Balance.SplitQty);
                    values.put("Weight", Balance.Weight);
                    values.put("LastQuantity", Balance.LastQuantity);
                    values.put("LastCostExcl", Balance.LastCostExcl);
                    values.put("DTO", dto);
                    database.insert("STKBalance", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKBalance failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern for brand rows.
     */
    public void createSTKBrands(List<STKBrand> stkbrands) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKBrand brand : stkbrands) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", brand.CO);
                    values.put("BrandID", brand.BrandID);
                    values.put("ParentID", brand.ParentID);
                    values.put("BrandName", brand.BrandName);
                    values.put("DTO", dto);
                    database.insert("STKBrands", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKBrands failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Unlike the batch methods above, one try covers the whole method. The first exception stops
     * the loop, leaving later rows uninserted, and is logged rather than rethrown. A null list is
     * also caught here.
     */
    public void createSTKCPRHDR(List<STKCPRHDR> stkcpr) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCPRHDR cprhdr : stkcpr) {
                ContentValues values = new ContentValues();
                values.put("CO", cprhdr.CO);
                values.put("CPRNO", cprhdr.CPRNO);
                // Field names differ from column names here (Branch to BRANCH, Status to STATUS).
                values.put("BRANCH", cprhdr.Branch);
                values.put("DESCRIPTION", cprhdr.DESCRIPTION);
                values.put("STATUS", cprhdr.Status);
                values.put("FROMDATE", cprhdr.FROMDATE);
                values.put("TODATE", cprhdr.TODATE);
                values.put("CPRTYPE", cprhdr.CPRTYPE);
                values.put("SCALE", cprhdr.SCALE);
                values.put("PriceRule", cprhdr.PriceRule);
                values.put("VIPProgressLevel", cprhdr.VIPProgressLevel);
                values.put("DTODate", cprhdr.DTODate);
                values.put("DTOTime", cprhdr.DTOTime);
                values.put("DTOUser", cprhdr.DTOUser);
                values.put("DTOMacID", cprhdr.DTOMacID);
                values.put("BeesStatus", cprhdr.BeesStatus);
                values.put("OnlineRange", cprhdr.OnlineRange);
                values.put("Source", cprhdr.Source);
                values.put("PromoColour", cprhdr.PromoColour);
                // Formatted per row from the current time, so rows in one call can carry different
                // DTO values.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The target table is SysCPRHdr, not a STK-prefixed table.
                database.insert("SysCPRHdr", null, values);
            }
            // Only reached when every row was processed without an exception.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCPRHDR failed", e);
        }
    }

    /**
     * Same single-try shape as createSTKCPRHDR: the first exception ends the loop and is only
     * logged.
     */
    public void createSTKCageItems(List<STKCageItems> stkcageitems) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCageItems cageItems : stkcageitems) {
                ContentValues values = new ContentValues();
                values.put("CO", cageItems.CO);
                values.put("BRANCH", cageItems.BRANCH);
                values.put("DESCRIPTION1", cageItems.DESCRIPTION1);
                values.put("STOCKCODE", cageItems.STOCKCODE);
                values.put("CAGECODE", cageItems.CAGECODE);
                values.put("LINKCODE", cageItems.LINKCODE);
                values.put("DTODate", cageItems.DTODate);
                values.put("DTOTime", cageItems.DTOTime);
                values.put("DTOUser", cageItems.DTOUser);
                values.put("DTOMacID", cageItems.DTOMacID);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                database.insert("STKCageItems", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageItems failed", e);
        }
    }

    /**
     * Same single-try shape as createSTKCPRHDR, writing STKCageMst rows.
     */
    public void createSTKCageMst(List<STKCageMst> stkcagemst) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCageMst cagemst : stkcagemst) {
                ContentValues values = new ContentValues();
                values.put("CO", cagemst.CO);
                values.put("BRANCH", cagemst.BRANCH);
                values.put("DESCRIPTION", cagemst.DESCRIPTION);
                values.put("CAGETYPE", cagemst.CAGETYPE);
                values.put("CAGECODE", cagemst.CAGECODE);
                values.put("NETPRINTER", cagemst.NETPRINTER);
                values.put("DTODate", cagemst.DTODate);
                values.put("DTOTime", cagemst.DTOTime);
                values.put("DTOUser", cagemst.DTOUser);
                values.put("DTOMacID", cagemst.DTOMacID);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                database.insert("STKCageMst", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageMst failed", e);
        }
    }
    /**
     * Inserts one STKCategory0 row outside any transaction. It returns true only when insert
     * reports a row id above zero. A null argument, a -1 from insert, or any exception all give
     * false.
     */
    public boolean createSTKCategory0(STKCategory0 cat0) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // A null argument skips the insert but still leaves the database opened.
            if (cat0 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat0.CO);
                values.put("Category0", cat0.Category0);
                values.put("GLSubAccNo", cat0.GLSubAccNo);
                values.put("GLAccNo", cat0.GLAccNo);
                values.put("GLPostGroupCode", cat0.GLPostGroupCode);
                values.put("Description", cat0.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // insert returns -1 on failure, so "> 0" is the success test.
                if (database.insert("STKCategory0", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory0 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory0 with the shared-DTO, per-row-catch pattern. Unlike the
     * single form, it returns nothing, so failed rows are visible only in the log.
     */
    public void createSTKCategory0s(List<STKCategory0> stkcategory0) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory0 cat0 : stkcategory0) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat0.CO);
                    values.put("Category0", cat0.Category0);
                    values.put("GLSubAccNo", cat0.GLSubAccNo);
                    values.put("GLAccNo", cat0.GLAccNo);
                    values.put("GLPostGroupCode", cat0.GLPostGroupCode);
                    values.put("Description", cat0.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory0", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory0s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row insert with the same result rules as createSTKCategory0: true only for a positive
     * row id, false for null, failure or exception.
     */
    public boolean createSTKCategory1(STKCategory1 cat1) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (cat1 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat1.CO);
                values.put("DEPTCODE", cat1.DEPTCODE);
                values.put("Category0", cat1.Category0);
                values.put("Category1", cat1.Category1);
                values.put("Description", cat1.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                if (database.insert("STKCategory1", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory1 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory1. Failed rows are logged and skipped, and the rest commit.
     */
    public void createSTKCategory1s(List<STKCategory1> stkcategory1) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory1 cat1 : stkcategory1) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat1.CO);
                    values.put("DEPTCODE", cat1.DEPTCODE);
                    values.put("Category0", cat1.Category0);
                    values.put("Category1", cat1.Category1);
                    values.put("Description", cat1.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory1", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory1s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row insert with the same result rules as createSTKCategory0.
     */
    public boolean createSTKCategory2(STKCategory2 cat2) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (cat2 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat2.CO);
                values.put("Category2", cat2.Category2);
                values.put("Category1", cat2.Category1);
                values.put("Description", cat2.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                if (database.insert("STKCategory2", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory2 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory2 with the shared-DTO, per-row-catch pattern.
     */
    public void createSTKCategory2s(List<STKCategory2> stkcategory2) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory2 cat2 : stkcategory2) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat2.CO);
                    values.put("Category2", cat2.Category2);
                    values.put("Category1", cat2.Category1);
                    values.put("Description", cat2.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory2", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory2s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Row values come from toSTKColorMasterValues, which receives the batch's shared DTO.
     * Exceptions from that helper are caught per row like insert failures.
     */
    public void createSTKColorMaster(List<STKColorMaster> stkcolor) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKColorMaster colmst : stkcolor) {
                try {
                    ContentValues values = toSTKColorMasterValues(colmst, dto);
                    database.insert("STKColorMaster", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKColorMaster failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row department insert. It returns true only for a positive row id, and false for
     * null, a failed insert or an exception.
     */
    public boolean createSTKDEPT(STKDEPT stkdept) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (stkdept != null) {
                ContentValues values = new ContentValues();
                values.put("CO", stkdept.CO);
                values.put("DEPTCODE", stkdept.DEPTCODE);
                values.put("GLSubAccNo", stkdept.GLSubAccNo);
                values.put("DEFGP", stkdept.DEFGP);
                values.put("PRICEROUNDING", stkdept.PRICEROUNDING);
                values.put("Description", stkdept.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                if (database.insert("STKDEPT", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKDEPT failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKDEPT with the shared-DTO, per-row-catch pattern.
     */
    public void createSTKDEPTs(List<STKDEPT> stkdepts) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKDEPT Dept : stkdepts) {
                try {

                    ContentValues values = new ContentValues();
                    values.put("CO", Dept.CO);
                    values.put("DEPTCODE", Dept.DEPTCODE);
                    values.put("GLSubAccNo", Dept.GLSubAccNo);
                    values.put("DEFGP", Dept.DEFGP);
                    values.put("PRICEROUNDING", Dept.PRICEROUNDING);
                    values.put("Description", Dept.Description);
                    values.put("DTO", dto);
                    database.insert("STKDEPT", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKDEPTs failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern, with one STKDailyStats row per element. Field names differ in case from
     * some columns, such as Branch to BRANCH.
     */
    public void createSTKDailyStats(List<STKDailyStats> stkDailyStats) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKDailyStats stat : stkDailyStats) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", stat.CO);
                    values.put("BRANCH", stat.Branch);
                    values.put("StockCode", stat.StockCode);
                    values.put("LinkCode", stat.LinkCode);
                    values.put("Period", stat.Period);
                    values.put("DayNo", stat.DayNo);
                    values.put("SaleQty", stat.SaleQty);
                    values.put("SaleCostex", stat.SaleCostex);
                    values.put("SaleExcl", stat.SaleExcl);
                    values.put("RebateExcl", stat.RebateExcl);
                    values.put("LinkQty", stat.LinkQty);
                    values.put("Onhand", stat.Onhand);
                    values.put("GrvQty", stat.GrvQty);
                    values.put("GrvLinkQty", stat.GrvLinkQty);
                    values.put("GrvTotalExcl", stat.GrvTotalExcl);
                    values.put("GrvRebAmnt", stat.GrvRebAmnt);
                    values.put("ReturnQty", stat.ReturnQty);
                    values.put("ReturnCostex", stat.ReturnCostex);
                    values.put("ReturnExcl", stat.ReturnExcl);
                    values.put("PromoQty", stat.PromoQty);
                    values.put("PromoLinkQty", stat.PromoLinkQty);
                    values.put("PromoCost", stat.PromoCost);
                    values.put("PromoSale", stat.PromoSale);
                    values.put("InterQty", stat.InterQty);
                    values.put("InterLinkQty", stat.InterLinkQty);
                    values.put("InterCost", stat.InterCost);
                    values.put("InterSale", stat.InterSale);
                    values.put("Units", stat.Units);
                    values.put("DTO", dto);
                    database.insert("STKDailyStats", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKDailyStats failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
