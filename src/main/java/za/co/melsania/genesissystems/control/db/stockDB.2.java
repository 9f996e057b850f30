package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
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
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;

// Helpers that turn database cursor rows into the STK model objects.
public class stockDB {

    /**
     * Maps the current row of the cursor to an STKAdjReason. It reads only the row the caller has
     * moved the cursor to and never moves the cursor itself. The same holds for every mapper in
     * this class.
     */
    private STKAdjReason cursorToSTKAdjReasons(Cursor cursor)
    {
        // The object is created before the try block, so a non-null object is always returned. If
        // a column read throws, every field assigned after the failing one keeps the default from
        // STKAdjReason's constructor.
        STKAdjReason oSTKAdjReason = new STKAdjReason();
        try {

            oSTKAdjReason.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAdjReason.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAdjReason.Code = Utils.getCursorString(cursor, "Code");
            oSTKAdjReason.Description = Utils.getCursorString(cursor, "Description");
            oSTKAdjReason.GLAccNo = Utils.getCursorString(cursor, "GLAccNo");
            oSTKAdjReason.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");

        }
        catch (Exception ex) {
            // This records the stack as of this catch block into ex before it is logged. The
            // exception is then swallowed, so callers never learn that a row was only partly
            // mapped.
            ex.fillInStackTrace();
            // Every mapper logs under the "stockDB" tag, so filtering on that tag shows failures
            // from all of them.
            Log.e("stockDB", "cursorToSTKAdjReasons failed" , ex);
        }
        // This is reached both on success and after a caught failure, so the result may be partly
        // filled.
        return oSTKAdjReason;

    }
    /**
     * Maps the current row to an STKAltBarcode. It follows the same catch-and-return-partial rule
     * as cursorToSTKAdjReasons.
     */
    private STKAltBarcode cursorToSTKAltBarcodes(Cursor cursor)
    {
        STKAltBarcode oSTKAltBarcodes = new STKAltBarcode();
        try {

            oSTKAltBarcodes.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltBarcodes.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltBarcodes.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltBarcodes.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            oSTKAltBarcodes.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltBarcodes.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            // The field is upper case, but the column is read as "Description1". The query's
            // column names must match the names passed here.
            oSTKAltBarcodes.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltBarcodes failed" , ex);
        }
        return oSTKAltBarcodes;

    }
    /**
     * Maps the current row to an STKAltStockCode. The layout matches cursorToSTKAltBarcodes, with
     * ALTCODE in place of BARCODE.
     */
    private STKAltStockCode cursorToSTKAltStockCodes(Cursor cursor)
    {
        STKAltStockCode oSTKAltStockCodes = new STKAltStockCode();
        try {

            oSTKAltStockCodes.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltStockCodes.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltStockCodes.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltStockCodes.ALTCODE = Utils.getCursorString(cursor, "ALTCODE");
            oSTKAltStockCodes.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltStockCodes.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKAltStockCodes.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltStockCodes failed" , ex);
        }
        return oSTKAltStockCodes;

    }
    /**
     * Maps the current row to an STKAltSuppliers. A failed read leaves the remaining fields at
     * their defaults, and the object is still returned.
     */
    private STKAltSuppliers cursorToSTKAltSuppliers(Cursor cursor)
    {
        STKAltSuppliers oSTKAltSuppliers = new STKAltSuppliers();
        try {

            oSTKAltSuppliers.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltSuppliers.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltSuppliers.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltSuppliers.SUPPCODE = Utils.getCursorString(cursor, "SUPPCODE");
            oSTKAltSuppliers.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltSuppliers.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKAltSuppliers.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            // UNITS is read as an int, while PACKCASE and CASEPALL are read as doubles. Changing a
            // column's type in the query must keep to these readers.
            oSTKAltSuppliers.UNITS = Utils.getCursorINT(cursor, "UNITS");
            oSTKAltSuppliers.NAME = Utils.getCursorString(cursor, "NAME");
            oSTKAltSuppliers.PACKCASE = Utils.getCursorDouble(cursor, "PACKCASE");
            oSTKAltSuppliers.PACKSIZE = Utils.getCursorString(cursor, "PACKSIZE");
            oSTKAltSuppliers.CASEPALL = Utils.getCursorDouble(cursor, "CASEPALL");
            oSTKAltSuppliers.REORDERTYPE = Utils.getCursorString(cursor, "REORDERTYPE");
            oSTKAltSuppliers.PINRULECODE = Utils.getCursorString(cursor, "PINRULECODE");

       }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltSuppliers failed" , ex);
        }
        return oSTKAltSuppliers;

    }
    /**
     * Maps the current row to an STKBalance, covering one stock code and link code per company,
     * branch and WH. A failed read returns the object with the later fields unset.
     */
    private STKBalance cursorToSTKBalance(Cursor cursor)
    {
        STKBalance oSTKBalance = new STKBalance();
        try {

            oSTKBalance.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKBalance.CO =  Utils.getCursorString(cursor, "CO");
            oSTKBalance.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKBalance.WH = Utils.getCursorString(cursor, "WH");
            oSTKBalance.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKBalance.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKBalance.LastSupplier = Utils.getCursorString(cursor, "LastSupplier");
            oSTKBalance.LastInvoiceNo = Utils.getCursorString(cursor, "LastInvoiceNo");
            oSTKBalance.LastGRVNo = Utils.getCursorString(cursor, "LastGRVNo");
            // AP is read as an int. The quantity fields that follow are doubles, except Cases and
            // SplitQty, which are ints.
            oSTKBalance.AP = Utils.getCursorINT(cursor, "AP");
            oSTKBalance.Onhand = Utils.getCursorDouble(cursor, "Onhand");
            oSTKBalance.SalesOrder = Utils.getCursorDouble(cursor, "SalesOrder");
            oSTKBalance.PurOrder = Utils.getCursorDouble(cursor, "PurOrder");
            oSTKBalance.Laybye = Utils.getCursorDouble(cursor, "Laybye");
            oSTKBalance.Dispatch = Utils.getCursorDouble(cursor, "Dispatch");
            oSTKBalance.Consignment = Utils.getCursorDouble(cursor, "Consignment");
            oSTKBalance.Unpacked = Utils.getCursorDouble(cursor, "Unpacked");
            oSTKBalance.Intransit = Utils.getCursorDouble(cursor, "Intransit");
            oSTKBalance.Cases = Utils.getCursorINT(cursor, "Cases");
            oSTKBalance.Damaged = Utils.getCursorDouble(cursor, "Intransit");
            oSTKBalance.SplitQty = Utils.getCursorINT(cursor, "SplitQty");
            oSTKBalance.Weight = Utils.getCursorDouble(cursor, "Weight");
            oSTKBalance.LastQuantity = Utils.getCursorDouble(cursor, "LastQuantity");
            oSTKBalance.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKBalance failed" , ex);
        }
        return oSTKBalance;

    }
    /**
     * Maps the current row to an STKBrand. It follows the same catch-and-return-partial rule as
     * the other guarded mappers.
     */
    private STKBrand cursorToSTKBrands(Cursor cursor)
    {
        STKBrand oSTKBrands = new STKBrand();
        try {

            // The field is named RecID, but the column read is "RECID".
            oSTKBrands.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKBrands.CO =  Utils.getCursorString(cursor, "CO");
            oSTKBrands.BrandID = Utils.getCursorString(cursor, "BrandID");
            oSTKBrands.BrandName = Utils.getCursorString(cursor, "BrandName");
            oSTKBrands.ParentID = Utils.getCursorString(cursor, "ParentID");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKBrands failed" , ex);
        }
        return oSTKBrands;

    }
    /**
     * Maps the current row to an STKCPRHDR. It has no try/catch, so any exception from a column
     * read reaches the caller and no object is returned.
     */
    private STKCPRHDR cursorToSTKCPRHDR(Cursor cursor)
    {
        STKCPRHDR oSTKCPARHDR = new STKCPRHDR();
        oSTKCPARHDR.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCPARHDR.CPRNO = Utils.getCursorString(cursor, "CPRNO");
        oSTKCPARHDR.CPRTYPE =  Utils.getCursorString(cursor, "CPRTYPE");
        oSTKCPARHDR.CO =  Utils.getCursorString(cursor, "CO");
        oSTKCPARHDR.Branch = Utils.getCursorString(cursor, "BRANCH");
        oSTKCPARHDR.Status =  Utils.getCursorString(cursor, "STATUS");
        oSTKCPARHDR.DESCRIPTION =  Utils.getCursorString(cursor, "DESCRIPTION");
        // FROMDATE, TODATE, DTODate and DTOTime are kept as the strings read from the cursor,
        // without parsing.
        oSTKCPARHDR.FROMDATE =  Utils.getCursorString(cursor, "FROMDATE");
        oSTKCPARHDR.TODATE =  Utils.getCursorString(cursor, "TODATE");
        oSTKCPARHDR.SCALE =  Utils.getCursorString(cursor, "SCALE");
        oSTKCPARHDR.PriceRule =  Utils.getCursorString(cursor, "PriceRule");
        oSTKCPARHDR.VIPProgressLevel =  Utils.getCursorString(cursor, "VIPProgressLevel");
        oSTKCPARHDR.DTODate =  Utils.getCursorString(cursor, "DTODate");
        oSTKCPARHDR.DTOTime =  Utils.getCursorString(cursor, "DTOTime");
        oSTKCPARHDR.DTOUser =  Utils.getCursorString(cursor, "DTOUser");
        oSTKCPARHDR.DTOMacID =  Utils.getCursorString(cursor, "DTOMacID");
        oSTKCPARHDR.BeesStatus =  Utils.getCursorString(cursor, "BeesStatus");
        oSTKCPARHDR.OnlineRange =  Utils.getCursorString(cursor, "OnlineRange");
        oSTKCPARHDR.Source =  Utils.getCursorString(cursor, "Source");
        oSTKCPARHDR.PromoColour =  Utils.getCursorString(cursor, "PromoColour");
        return oSTKCPARHDR;
    }
    /**
     * Maps the current row to an STKCageItems, without quantity or price. Exceptions reach the
     * caller.
     */
    private STKCageItems cursorToSTKCageItems(Cursor cursor)
    {
        STKCageItems oSTKCageItems = new STKCageItems();
        oSTKCageItems.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageItems.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageItems.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageItems.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageItems.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
        oSTKCageItems.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        oSTKCageItems.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        oSTKCageItems.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageItems.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageItems.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageItems.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");

        return oSTKCageItems;

    }
    /**
     * Same mapping as cursorToSTKCageItems, plus Quantity, Price, PriceExcl and PriceIncl. The
     * cursor passed in must include those four columns as well. Exceptions reach the caller.
     */
    private STKCageItems cursorToSTKCageItemsDoc(Cursor cursor)
    {
        STKCageItems oSTKCageItems = new STKCageItems();
        oSTKCageItems.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageItems.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageItems.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageItems.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageItems.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
        oSTKCageItems.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        oSTKCageItems.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        oSTKCageItems.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageItems.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageItems.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageItems.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
        oSTKCageItems.Quantity = Utils.getCursorDouble(cursor, "Quantity");
        oSTKCageItems.Price = Utils.getCursorDouble(cursor, "Price");
        oSTKCageItems.PriceExcl = Utils.getCursorDouble(cursor, "PriceExcl");
        oSTKCageItems.PriceIncl = Utils.getCursorDouble(cursor, "PriceIncl");

        return oSTKCageItems;

    }
    /**
     * Maps the current row to an STKCageMst. It has no try/catch, so a failed column read throws
     * to the caller.
     */
    private STKCageMst cursorToSTKCageMst(Cursor cursor)
    {
        STKCageMst oSTKCageMst = new STKCageMst();
        oSTKCageMst.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageMst.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageMst.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageMst.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageMst.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        oSTKCageMst.CAGETYPE = Utils.getCursorString(cursor, "CAGETYPE");
        oSTKCageMst.NETPRINTER = Utils.getCursorString(cursor, "NETPRINTER");
        oSTKCageMst.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageMst.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageMst.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageMst.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
        return oSTKCageMst;

    }
    /**
     * Maps the current row to an STKCategory0. It follows the catch-and-return-partial rule, so a
     * failure leaves the later GL fields at their defaults.
     */
    private STKCategory0 cursorToSTKCategory0(Cursor cursor)
    {
        STKCategory0 oSTKCategory0 = new STKCategory0();
        try {
            oSTKCategory0.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory0.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory0.Category0 = Utils.getCursorString(cursor, "Category0");
            oSTKCategory0.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory0.GLPostGroupCode = Utils.getCursorString(cursor, "GLPostGroupCode");
            oSTKCategory0.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");
            oSTKCategory0.GLAccNo = Utils.getCursorString(cursor, "GLAccNo");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory0 failed" , ex);
        }
        return oSTKCategory0;

    }
    /**
     * Maps the current row to an STKCategory1. Category0 is read alongside Category1, which ties
     * each row to its Category0.
     */
    private STKCategory1 cursorToSTKCategory1(Cursor cursor)
    {
        STKCategory1 oSTKCategory1 = new STKCategory1();
        try {
            oSTKCategory1.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory1.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory1.Category0 = Utils.getCursorString(cursor, "Category0");
            oSTKCategory1.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory1.Category1 = Utils.getCursorString(cursor, "Category1");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory1 failed" , ex);
        }
        return oSTKCategory1;

    }
    /**
     * Maps the current row to an STKCategory2. Category1 is read alongside Category2, which ties
     * each row to its Category1.
     */
    private STKCategory2 cursorToSTKCategory2(Cursor cursor)
    {
        STKCategory2 oSTKCategory2 = new STKCategory2();
        try {
            oSTKCategory2.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory2.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory2.Category2 = Utils.getCursorString(cursor, "Category2");
            oSTKCategory2.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory2.Category1 = Utils.getCursorString(cursor, "Category1");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory2 failed" , ex);
        }
        return oSTKCategory2;

    }
    /**
     * Maps the current row to an STKColorMaster. It has no try/catch, so exceptions reach the
     * caller.
     */
    private STKColorMaster cursorToSTKColorMaster(Cursor cursor)
    {
        STKColorMaster oSTKColorMaster = new STKColorMaster();
        oSTKColorMaster.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKColorMaster.CO = Utils.getCursorString(cursor, "CO");
        oSTKColorMaster.COLORCODE = Utils.getCursorString(cursor, "COLORCODE");
        oSTKColorMaster.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        return oSTKColorMaster;

    }
    /**
     * Maps the current row to an STKDEPT. It follows the same catch-and-return-partial rule as the
     * other guarded mappers.
     */
    private STKDEPT cursorToSTKDEPT(Cursor cursor)
    {
        STKDEPT oSTKDEPT = new STKDEPT();
        try {
            oSTKDEPT.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKDEPT.CO = Utils.getCursorString(cursor, "CO");
            oSTKDEPT.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            oSTKDEPT.Description = Utils.getCursorString(cursor, "Description");
            // DEFGP is read as a double. PRICEROUNDING is read as a string.
            oSTKDEPT.DEFGP = Utils.getCursorDouble(cursor, "DEFGP");
            oSTKDEPT.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");
            oSTKDEPT.PRICEROUNDING = Utils.getCursorString(cursor, "PRICEROUNDING");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKDEPT failed" , ex);
        }
        return oSTKDEPT;

    }
    /**
     * Maps the current row to an STKDailyStats, covering one company, branch, stock code and link
     * code per Period and DayNo. A failed read returns the object with the later fields unset.
     */
    private STKDailyStats cursorToSTKDailyStats(Cursor cursor)
    {
        STKDailyStats oSTKDailyStats = new STKDailyStats();
        try {

            oSTKDailyStats.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKDailyStats.CO =  Utils.getCursorString(cursor, "CO");
            oSTKDailyStats.Branch = Utils.getCursorString(cursor, "BRANCH");
            oSTKDailyStats.StockCode = Utils.getCursorString(cursor, "StockCode");
            oSTKDailyStats.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            // Period, DayNo and Units are read as ints. All quantity and amount columns are read
            // as doubles.
            oSTKDailyStats.Period = Utils.getCursorINT(cursor, "Period");
            oSTKDailyStats.DayNo =  Utils.getCursorINT(cursor, "DayNo");
            oSTKDailyStats.SaleQty =  Utils.getCursorDouble(cursor, "SaleQty");
            oSTKDailyStats.SaleCostex =  Utils.getCursorDouble(cursor, "SaleCostex");
            oSTKDailyStats.SaleExcl =  Utils.getCursorDouble(cursor, "SaleExcl");
            oSTKDailyStats.RebateExcl =  Utils.getCursorDouble(cursor, "RebateExcl");
            oSTKDailyStats.LinkQty =  Utils.getCursorDouble(cursor, "LinkQty");
            oSTKDailyStats.Onhand =  Utils.getCursorDouble(cursor, "Onhand");
            oSTKDailyStats.GrvQty =  Utils.getCursorDouble(cursor, "GrvQty");
            oSTKDailyStats.GrvLinkQty =  Utils.getCursorDouble(cursor, "GrvLinkQty");
            oSTKDailyStats.GrvTotalExcl =  Utils.getCursorDouble(cursor, "GrvTotalExcl");
            oSTKDailyStats.GrvRebAmnt =  Utils.getCursorDouble(cursor, "GrvRebAmnt");
            oSTKDailyStats.ReturnQty =  Utils.getCursorDouble(cursor, "ReturnQty");
            oSTKDailyStats.ReturnCostex =  Utils.getCursorDouble(cursor, "ReturnCostex");
            oSTKDailyStats.ReturnExcl =  Utils.getCursorDouble(cursor, "ReturnExcl");
            oSTKDailyStats.PromoQty =  Utils.getCursorDouble(cursor, "PromoQty");
            oSTKDailyStats.PromoLinkQty =  Utils.getCursorDouble(cursor, "PromoLinkQty");
            oSTKDailyStats.PromoCost =  Utils.getCursorDouble(cursor, "PromoCost");
            oSTKDailyStats.PromoSale =  Utils.getCursorDouble(cursor, "PromoSale");
            oSTKDailyStats.InterQty =  Utils.getCursorDouble(cursor, "InterQty");
            oSTKDailyStats.InterLinkQty =  Utils.getCursorDouble(cursor, "InterLinkQty");
            oSTKDailyStats.InterCost =  Utils.getCursorDouble(cursor, "InterCost");
            oSTKDailyStats.InterSale =  Utils.getCursorDouble(cursor, "InterSale");
            oSTKDailyStats.Units =  Utils.getCursorINT(cursor, "Units");



        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKDailyStats failed" , ex);
        }
        return oSTKDailyStats;

    }
    /**
     * Maps the current row to an STKKitMaster, linking KITSTOCKCODE to a component STOCKCODE. It
     * follows the catch-and-return-partial rule.
     */
    private STKKitMaster cursorToSTKKitMaster(Cursor cursor)
    {
        STKKitMaster oSTKKitMaster = new STKKitMaster();
        try {

            oSTKKitMaster.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKKitMaster.CO =  Utils.getCursorString(cursor, "CO");
            oSTKKitMaster.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKKitMaster.KITSTOCKCODE = Utils.getCursorString(cursor, "KITSTOCKCODE");
            oSTKKitMaster.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKKitMaster.KITLINKCODE = Utils.getCursorString(cursor, "KITLINKCODE");
            // KITUNITS is read as an int, and the quantity and price columns as doubles.
            // KITFIXEDCOST, KITPRINTPRICE and KITWASTE are read as strings.
            oSTKKitMaster.KITUNITS = Utils.getCursorINT(cursor, "KITUNITS");
            oSTKKitMaster.KITLINKQTY =  Utils.getCursorDouble(cursor, "KITLINKQTY");
            oSTKKitMaster.KITQTY =  Utils.getCursorDouble(cursor, "KITQTY");
            oSTKKitMaster.KITPRICEEXCL =  Utils.getCursorDouble(cursor, "KITPRICEEXCL");
            oSTKKitMaster.KITPRICEINCL =  Utils.getCursorDouble(cursor, "KITPRICEINCL");
            oSTKKitMaster.KITFIXEDCOST = Utils.getCursorString(cursor, "KITFIXEDCOST");
            oSTKKitMaster.KITPRINTPRICE = Utils.getCursorString(cursor, "KITPRINTPRICE");
            oSTKKitMaster.KITWASTE = Utils.getCursorString(cursor, "KITWASTE");
            oSTKKitMaster.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");


        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKKitMaster failed" , ex);
        }
        return oSTKKitMaster;

    }


}
