package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKAltBarcode;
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
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKQuickScan;

/**
 * Local SQLite store for stock data. Each update method keeps the same shape: reopen the handle if
 * needed, fall back to the matching create method when the check finds no row, otherwise overwrite
 * the row picked out by its key columns. Failures are logged and end as false rather than being
 * thrown.
 */
public class stockDB {

    // Database fields
    private SQLiteDatabase database;

    /**
     * Returns true when a row was created or at least one row was updated, and false for a null
     * obj, zero matched rows or any exception.
     */
    public boolean updatePROMO_VARIANT_PRICE_ID(PROMO_VARIANT_PRICE obj) {
        try {
            // The handle is reopened when it is null, closed, or locked by the calling thread, so
            // every method below starts from an open database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                // When the check reports no existing row, this method returns whatever the create
                // call returns and issues no update.
                if (!checkPROMO_VARIANT_PRICE_ID(obj))
                    return createPROMO_VARIANT_PRICE(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("VARIANTNAME", obj.VARIANTNAME);
                    values.put("VARIANTCODE", obj.VARIANTCODE);
                    values.put("VARIANTPROMO", obj.VARIANTPROMO);
                    values.put("TOTAL_BUY_QTY", obj.TOTAL_BUY_QTY);
                    values.put("PERQTY", obj.PERQTY);
                    values.put("STATUS", obj.STATUS);
                    values.put("FROMQTY", obj.FROMQTY);
                    values.put("TOQTY", obj.TOQTY);
                    values.put("ORIGSELLEXCL", obj.ORIGSELLEXCL);
                    values.put("ORIGSELLINCL", obj.ORIGSELLINCL);
                    values.put("PRICEEXCL", obj.PRICEEXCL);
                    values.put("PRICEINCL", obj.PRICEINCL);
                    values.put("PriceCode", obj.PriceCode);
                    values.put("VATCode", obj.VATCode);
                    values.put("OnlineRange", obj.OnlineRange);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The row is picked out by RECID alone, and RECID is not among the values
                    // written, so that key never changes here. update returns the number of
                    // affected rows, not a row id.
                    long insertId = database.update("SysVariantDet", values, "RECID=?",
                            new String[]{String.valueOf(obj.RECID)});
                    // If the check found a row but this WHERE clause matched none, zero rows are
                    // affected and the method returns false.
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            // fillInStackTrace swaps the recorded trace for the current stack, so the logged trace
            // starts in this method rather than where the exception was thrown.
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updatePROMO_VARIANT_PRICE_ID failed", ce);
            return false;
        }

    }
    /**
     * Copies stock.DESCRIPTION1 into both DESCRIPTION1 and ShortName of every quick-scan entry and
     * sub-menu entry that matches the stock's CO, BRANCH, STOCKCODE and LINKCODE. This method does
     * not open the database itself.
     */
    public boolean updateQuickMenuStocks(STKMaster stock){
        try {
            // A null stock throws here, and the catch turns that into false.
            List<STKQuickScan> quickStock = getSTKQuickScan_Stocks(stock.CO,stock.BRANCH,stock.STOCKCODE,stock.LINKCODE);
            for (STKQuickScan scan:quickStock) {
                scan.DESCRIPTION1 = stock.DESCRIPTION1;
                scan.ShortName = stock.DESCRIPTION1;
                // The result of each per-entry update is ignored, so a failed entry does not stop
                // the loop or change the return value.
                updateSTKQuickScan(scan,false);
            }
            // Sub-menu entries are handled after the main entries. An exception part way through
            // leaves the earlier entries already written.
            List<STKQuickScan> quick = getSTKQuickScanSubMenu_Stocks(stock.CO,stock.BRANCH,stock.STOCKCODE,stock.LINKCODE);
            for (STKQuickScan scan:quick) {
                scan.DESCRIPTION1 = stock.DESCRIPTION1;
                scan.ShortName = stock.DESCRIPTION1;
                updateSTKQuickScanSubMenu(scan,false);
            }
            // True means both lists were walked without an exception. It does not mean any entry
            // matched or was changed.
            return true;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateQuickMenuStocks failed", ce);
            return false;
        }

    }

    /**
     * Keyed on CO and Code. Both are also written back in values with the same content, so the key
     * stays as it was.
     */
    public boolean updateSTKAdjReasons(STKAdjReason obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAdjReasons(obj))
                    return createSTKAdjReasons(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Code", obj.Code);
                    values.put("Description", obj.Description);
                    values.put("GLAccNo", obj.GLAccNo);
                    values.put("GLSubAccNo", obj.GLSubAccNo);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // A null key value becomes the text "null" through String.valueOf, so the
                    // clause then matches no row and the method returns false.
                    long insertId = database.update("STKAdjReasons",values,"CO=? AND Code=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Code)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAdjReasons failed", ce);
            return false;
        }

    }

    /**
     * All five key columns are written back unchanged, so an alternate barcode cannot be moved to
     * another stock item through this method. Only Description1 and DTO really change.
     */
    public boolean updateSTKAltBarcodes(STKAltBarcode obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltBarcodes(obj))
                    return createSTKAltBarcodes(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("BARCODE", obj.BARCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching needs all five of CO, BRANCH, STOCKCODE, LINKCODE and BARCODE.
                    long insertId = database.update("STKAltBarcodes",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND BARCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.BARCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltBarcodes failed", ce);
            return false;
        }

    }

    /**
     * Works like updateSTKAltBarcodes, with ALTCODE taking the place of BARCODE in the key.
     */
    public boolean updateSTKAltStockCodes(STKAltStockCode obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltStockCodes(obj))
                    return createSTKAltStockCodes(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("ALTCODE", obj.ALTCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKAltStockCodes",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ALTCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.ALTCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltStockCodes failed", ce);
            return false;
        }

    }

    /**
     * The key is six columns: CO, BRANCH, STOCKCODE, LINKCODE, ACCOUNT and SUPPCODE. The same
     * stock item can therefore hold one row per supplier account and supplier code.
     */
    public boolean updateSTKAltSuppliers(STKAltSuppliers obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltSuppliers(obj))
                    return createSTKAltSuppliers(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("SUPPCODE", obj.SUPPCODE);
                    values.put("ACCOUNT", obj.ACCOUNT);
                    values.put("NAME", obj.NAME);
                    values.put("UNITS", obj.UNITS);
                    values.put("PACKSIZE", obj.PACKSIZE);
                    values.put("PACKCASE", obj.PACKCASE);
                    values.put("CASEPALL", obj.CASEPALL);
                    values.put("REORDERTYPE", obj.REORDERTYPE);
                    values.put("PINRULECODE", obj.PINRULECODE);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Pack and reorder fields are overwritten in full from obj. Any field left
                    // unset on obj is written as it stands, not kept from the stored row.
                    long insertId = database.update("STKAltSuppliers",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.ACCOUNT), String.valueOf(obj.SUPPCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltSuppliers failed", ce);
            return false;
        }

    }

    /**
     * Returns nothing, so callers cannot tell whether an update, a create or nothing took place.
     * Errors show up only in the log.
     */
    public void updateSTKBalance(STKBalance obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // A balance with an empty WH is skipped silently. A null WH throws inside the try and
            // is only logged.
            if (obj != null && !obj.WH.isEmpty()) {
                // The branches are the other way round from the sibling methods: the update runs
                // when the row exists and the create runs otherwise.
                if (checkSTKBalance(obj)) {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("WH", obj.WH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("LastSupplier", obj.LastSupplier);
                    values.put("LastInvoiceNo", obj.LastInvoiceNo);
                    values.put("LastGRVNo", obj.LastGRVNo);
                    values.put("AP", obj.AP);
                    values.put("Onhand", obj.Onhand);
                    values.put("SalesOrder", obj.SalesOrder);
                    values.put("PurOrder", obj.PurOrder);
                    values.put("Laybye", obj.Laybye);
                    values.put("Dispatch", obj.Dispatch);
                    values.put("Consignment", obj.Consignment);
                    values.put("Unpacked", obj.Unpacked);
                    values.put("Intransit", obj.Intransit);
                    values.put("Cases", obj.Cases);
                    values.put("Damaged", obj.Damaged);
                    values.put("SplitQty", obj.SplitQty);
                    values.put("Weight", obj.Weight);
                    values.put("LastQuantity", obj.LastQuantity);
                    values.put("LastCostExcl", obj.LastCostExcl);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The count of affected rows is dropped here. An update that matches nothing
                    // looks the same to the caller as one that succeeds.
                    database.update("STKBalance",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND WH=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.WH)});
                } else
                    createSTKBalance(obj);
            }
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKBalance failed", ce);

        }
    }

    /**
     * Keyed on CO and BrandID. ParentID and BrandName are the only fields that really change.
     */
    public boolean updateSTKBrands(STKBrand obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKBrands(obj))
                    return createSTKBrands(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BrandID", obj.BrandID);
                    values.put("ParentID", obj.ParentID);
                    values.put("BrandName", obj.BrandName);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKBrands",values,"CO=? AND BrandID=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BrandID)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKBrands failed", ce);
            return false;
        }

    }

    /**
     * No DTO value is stamped here. DTODate, DTOTime, DTOUser and DTOMacID are copied from obj as
     * given, so the caller must fill them in.
     */
    public boolean updateSTKCPRHDR(STKCPRHDR obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCPRHDR(obj))
                    return createSTKCPRHDR(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("CPRNO", obj.CPRNO);
                    values.put("BRANCH", obj.Branch);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("STATUS", obj.Status);
                    values.put("FROMDATE", obj.FROMDATE);
                    values.put("TODATE", obj.TODATE);
                    values.put("CPRTYPE", obj.CPRTYPE);
                    values.put("SCALE", obj.SCALE);
                    values.put("PriceRule", obj.PriceRule);
                    values.put("VIPProgressLevel", obj.VIPProgressLevel);
                    // These audit fields are written straight from obj. Null values in obj
                    // overwrite the stored ones.
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("BeesStatus", obj.BeesStatus);
                    values.put("OnlineRange", obj.OnlineRange);
                    values.put("Source", obj.Source);
                    values.put("PromoColour", obj.PromoColour);
                    // The BRANCH column and the key both come from obj.Branch, and STATUS comes
                    // from obj.Status. The field names on this model differ in case from the
                    // column names.
                    long insertId = database.update("SysCPRHdr",values,"CO=? AND BRANCH=? AND CPRNO=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.CPRNO)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCPRHDR failed", ce);
            return false;
        }

    }

    /**
     * Both kinds of audit data are written: the DTODate, DTOTime, DTOUser and DTOMacID fields from
     * obj, plus a fresh DTO stamp of the current time.
     */
    public boolean updateSTKCageItems(STKCageItems obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCageItems(obj))
                    return createSTKCageItems(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("DESCRIPTION1", obj.DESCRIPTION1);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("CAGECODE", obj.CAGECODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKCageItems",values,"CO=? AND BRANCH=? AND CAGECODE=? AND STOCKCODE=? AND LINKCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.CAGECODE),
                                    String.valueOf(obj.STOCKCODE), String.valueOf(obj.LINKCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCageItems failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, BRANCH and CAGECODE. The same audit fields from obj are written, plus a DTO
     * stamp of the current time.
     */
    public boolean updateSTKCageMst(STKCageMst obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCageMst(obj))
                    return createSTKCageMst(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("CAGETYPE", obj.CAGETYPE);
                    values.put("CAGECODE", obj.CAGECODE);
                    values.put("NETPRINTER", obj.NETPRINTER);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // CAGECODE is part of the key and is also written, so the cage code of an
                    // existing row cannot be renamed through this method.
                    long insertId = database.update("STKCageMst",values,"CO=? AND BRANCH=? AND CAGECODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.CAGECODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCageMst failed", ce);
            return false;
        }
    }

    /**
     * Top level of the category tree, keyed on CO and Category0. GL account fields are overwritten
     * from obj.
     */
    public boolean updateSTKCategory0(STKCategory0 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory0(obj))
                    return createSTKCategory0(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Category0", obj.Category0);
                    values.put("GLSubAccNo", obj.GLSubAccNo);
                    values.put("GLAccNo", obj.GLAccNo);
                    values.put("GLPostGroupCode", obj.GLPostGroupCode);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKCategory0",values,"CO=? AND Category0=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category0)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory0 failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, Category0 and Category1. DEPTCODE is written but is not part of the key, so it
     * can change on an existing row.
     */
    public boolean updateSTKCategory1(STKCategory1 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory1(obj))
                    return createSTKCategory1(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("DEPTCODE", obj.DEPTCODE);
                    values.put("Category0", obj.Category0);
                    values.put("Category1", obj.Category1);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Category1 is only unique within its Category0 here. The same Category1 under
                    // another Category0 is a different row.
                    long insertId = database.update("STKCategory1",values,"CO=? AND Category0=? AND Category1=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category0), String.valueOf(obj.Category1)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory1 failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, Category2 and Category1, with no Category0. A Category2 is tied to its
     * Category1 only.
     */
    public boolean updateSTKCategory2(STKCategory2 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory2(obj))
                    return createSTKCategory2(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Category2", obj.Category2);
                    values.put("Category1", obj.Category1);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The order of the arguments follows the clause: Category2 comes before
                    // Category1. Keep the array and the placeholders in step.
                    long insertId = database.update("STKCategory2",values,"CO=? AND Category2=? AND Category1=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category2), String.valueOf(obj.Category1)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory2 failed", ce);
            return false;
        }
    }

}
