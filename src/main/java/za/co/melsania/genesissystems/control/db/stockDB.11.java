package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKCprDet;

/**
 * Bulk loaders that copy downloaded stock, promotion, contract and VIP reward records into local
 * SQLite tables. Each method writes one list into one table inside a single transaction.
 */
public class stockDB {

    /**
     * Shared connection. Every method checks it before use and calls open() when it is null,
     * closed, or locked by the current thread.
     */
    private SQLiteDatabase database;

    /**
     * Inserts variant promotion headers into SysVariantHdr. Returns true only when the loop
     * finishes and the transaction is marked successful. Any exception, including a null list, is
     * logged and yields false. An empty list still commits an empty transaction and returns true.
     */
    public boolean createPROMO_VARIANT_HDR( List<PROMO_VARIANT_HDR> add)

    {
        boolean result = false;

        try
        {
            // The reopen check runs before beginTransaction so the transaction starts on the
            // connection that open() leaves in the field.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_VARIANT_HDR ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VARIANTPROMO",ni.VARIANTPROMO);
                values.put("BRANCH",ni.BRANCH);
                values.put("DESCRIPTION",ni.DESCRIPTION);
                values.put("STATUS",ni.STATUS);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);
                values.put("VARPROMTYPE",ni.VARPROMTYPE);
                values.put("VIPProgressLevel", ni.VIPProgressLevel);
                values.put("PromoColour",ni.PromoColour);
                values.put("BeesStatus",ni.BeesStatus);
                // The audit columns are copied from the source object, and no DTO column is
                // written for this table. The other loaders add a DTO stamp.
                values.put("DTODate",ni.DTODATE);
                values.put("DTOTime",ni.DTOTIME);
                values.put("DTOUser",ni.DTOUSER);
                values.put("DTOMacID",ni.DTOMACID);

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
                // Such a row is skipped without a log entry, and the batch still commits.
                database.insert("SysVariantHdr", null, values);
            }

            // The commit is marked only after every row in the list has been handed to insert. An
            // exception inside the loop jumps straight to the catch, so this line and
            // endTransaction are skipped.
            database.setTransactionSuccessful();
            database.endTransaction();
            result = true;
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", ex);
        }

        return result;
    }

    /**
     * Inserts variant promotion price breaks into SysVariantDet. Failures are logged only, so the
     * caller cannot tell whether the rows were written.
     */
    public void createPROMO_VARIANT_PRICE( List<PROMO_VARIANT_PRICE> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_VARIANT_PRICE ni : add)
            {

                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("BRANCH",ni.BRANCH);
                values.put("VARIANTNAME",ni.VARIANTNAME);
                values.put("VARIANTCODE",ni.VARIANTCODE);
                values.put("VARIANTPROMO",ni.VARIANTPROMO);
                values.put("TOTAL_BUY_QTY",ni.TOTAL_BUY_QTY);
                values.put("PERQTY",ni.PERQTY);

                values.put("STATUS",ni.STATUS);

                values.put("FROMQTY",ni.FROMQTY);
                values.put("TOQTY",ni.TOQTY);

                values.put("ORIGSELLEXCL",ni.ORIGSELLEXCL);
                values.put("ORIGSELLINCL",ni.ORIGSELLINCL);

                values.put("PRICEEXCL",ni.PRICEEXCL);
                values.put("PRICEINCL",ni.PRICEINCL);
                values.put("PriceCode",ni.PriceCode);
                values.put("VATCode",ni.VATCode);
                values.put("OnlineRange",ni.OnlineRange);

                // The DTO stamp is taken per row from the current time, so rows in one batch can
                // carry different stamps if the clock ticks during the loop.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("SysVariantDet", null, values);
            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_PRICE failed", ex);
        }
    }

    /**
     * Inserts combo promotion headers into SysComboHdr. For a BEES profile group, the BEES flag is
     * forced on before each row is built.
     */
    public void createPROMO_COMBO_HDR( List<PROMO_COMBO_HDR> add)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();


            for(PROMO_COMBO_HDR ni : add)
            {

                // BEES profiles always flag combos as BEES
                if( GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.PROFILE_GROUP != null && GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("BEES")) {
                    // The match is case-insensitive, and the new value is stored back into the
                    // caller's object, so the list passed in is changed as well as the table.
                    // Under any other profile group, BEESIND is written unchanged.
                    if( !ni.BEESIND.equalsIgnoreCase("Y") )
                        ni.BEESIND = "Y";
                }

                ContentValues values = new ContentValues();
                values.put("COMBONO",ni.COMBONO);
                values.put("CO",ni.CO);
                values.put("BRANCH",ni.BRANCH);
                values.put("DESCRIPTION",ni.DESCRIPTION);
                values.put("STATUS",ni.STATUS);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);
                values.put("SELLEXCL",ni.SELLEXCL);
                values.put("SELLINCL",ni.SELLINCL);
                values.put("COSTEXCL",ni.COSTEXCL);
                values.put("COSTINCL",ni.COSTINCL);
                values.put("DEFSELLEXCL",ni.DEFSELLEXCL);
                values.put("DEFSELLINCL",ni.DEFSELLINCL);
                values.put("MAXCUST",ni.MAXCUST);
                values.put("PromoColour",ni.PROMOCOLOUR);
                values.put("BEESInd",ni.BEESIND);
                values.put("CostOverride",ni.CostOverride);
                values.put("DTODate",ni.DTODATE);
                values.put("DTOTime",ni.DTOTIME);
                values.put("DTOUser",ni.DTOUSER);
                values.put("DTOMacID",ni.DTOMACID);

                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("SysComboHdr", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_HDR failed", ex);
        }
    }


    /**
     * Inserts combo component prices into SysComboPrices. Unlike the header loaders, each row has
     * its own try/catch.
     */
    public void createPROMO_COMBO_PRICE( List<PROMO_COMBO_PRICE> add)

    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_COMBO_PRICE ni : add)
            {
                // An exception while building or inserting one row is logged and the loop moves
                // on. One bad record therefore does not stop the rest of the batch from
                // committing.
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("VARIANTCODE",ni.VARIANTCODE);
                    values.put("VARIANTNAME",ni.VARIANTNAME);
                    values.put("COMBONO",ni.COMBONO);
                    values.put("STATUS",ni.STATUS);
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("STOCKCODE",ni.STOCKCODE);
                    values.put("LINKCODE",ni.LINKCODE);
                    values.put("DESCRIPTION",ni.DESCRIPTION);
                    values.put("QUANTITY",ni.QUANTITY);
                    values.put("GRIDQTY",ni.GRIDQTY);
                    values.put("SELLEXCL",ni.SELLEXCL);
                    values.put("SELLINCL",ni.SELLINCL);
                    values.put("COSTEXCL",ni.COSTEXCL);
                    values.put("COSTINCL",ni.COSTINCL);
                    values.put("TOTCOSTEXCL",ni.TOTCOSTEXCL);
                    values.put("TOTCOSTINCL",ni.TOTCOSTINCL);
                    values.put("TOTALEXCL",ni.TOTALEXCL);
                    values.put("TOTALINCL",ni.TOTALINCL);
                    values.put("DEFSELLEXCL",ni.DEFSELLEXCL);
                    values.put("DEFSELLINCL",ni.DEFSELLINCL);
                    values.put("PERCOFTOTAL",ni.PERCOFTOTAL);
                    values.put("CostOverride",ni.CostOverride);
                    values.put("OverCostExcl",ni.OverCostExcl);
                    values.put("OverCostIncl",ni.OverCostIncl);
                    values.put("DTODate",ni.DTODATE);
                    values.put("DTOTime",ni.DTOTIME);
                    values.put("DTOUser",ni.DTOUSER);
                    values.put("DTOMacID",ni.DTOMACID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    database.insert("SysComboPrices", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createPROMO_COMBO_PRICE failed", ex);
                }
            }

            // This line is reached even when some rows failed inside the loop, so the commit can
            // hold fewer rows than the list.
            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_PRICE failed", ex);
        }
    }

    /**
     * Inserts contract supplier records into SysContactSuppliers. Rows are handled one at a time,
     * in the same way as the combo prices: a failing record is logged and skipped.
     */
    public void createPROMO_CONTRACT_SUPPLIER( List<PROMO_CONTRACT_SUPPLIER> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_CONTRACT_SUPPLIER ni : add)
            {
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CPRNO",ni.CPRNO);
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("ACCOUNT",ni.ACCOUNT);
                    values.put("PRICECODE",ni.PRICECODE);
                    values.put("COSTPLUS",ni.COSTPLUS);
                    values.put("COSTPLUSF",ni.COSTPLUSF);
                    values.put("SELLPLUS",ni.SELLPLUS);
                    values.put("SELLMINUS",ni.SELLMINUS);
                    values.put("ALLOWPROMO",ni.ALLOWPROMO);
                    values.put("EXCLUDEACC",ni.EXCLUDEACC);
                    values.put("EXCLUDETENDER",ni.EXCLUDETENDER);
                    values.put("SELLMINUSPROMO",ni.SELLMINUSPROMO);
                    values.put("SELLPLUSPROMO",ni.SELLPLUSPROMO);
                    values.put("DISCOUNT",ni.DISCOUNT);
                    values.put("FORCEPRICE",ni.FORCEPRICE);
                    // The column name is upper case while the model field is PriceRule. The key
                    // string must match the table column, not the field.
                    values.put("PRICERULE", ni.PriceRule);

                    values.put("CPRTYPE",ni.CPRTYPE);

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    database.insert("SysContactSuppliers", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createPROMO_CONTRACT_SUPPLIER failed", ex);
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_SUPPLIER failed", ex);
        }
    }

    /**
     * Inserts contract price lines into SysContactDet. There is no per-row catch, so the first
     * exception ends the loop and nothing is marked successful.
     */
    public void createPROMO_CONTRACT_PRICE( List<STKCprDet> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(STKCprDet ni : add) {

                ContentValues values = new ContentValues();
                values.put("CPRNO",ni.CPRNO);
                values.put("CO",ni.CO);
                // Several model fields use mixed case (Branch, VATCode, Units and others), while
                // the column keys are upper case. Keep each key matched to its column when
                // editing.
                values.put("BRANCH",ni.Branch);
                values.put("STOCKCODE",ni.STOCKCODE);
                values.put("LINKCODE",ni.LINKCODE);
                values.put("DESCRIPTION1",ni.DESCRIPTION1);
                values.put("PRCODE",ni.PRCODE);
                values.put("VATCODE",ni.VATCode);

                values.put("FROMQTY",ni.FROMQTY);
                values.put("TOQTY",ni.TOQTY);
                values.put("DISCOUNTPERC",ni.DISCOUNTPERC);
                values.put("PRICEINCL",ni.PRICEINCL);
                values.put("PRICEEXCL",ni.PRICEEXCL);

                values.put("MAXQTY",ni.MAXQTY);

                values.put("FREESTOCKCODE",ni.FREESTOCKCODE);

                values.put("FREELINKCODE",ni.FREELINKCODE);
                values.put("FREEDESCRIPTION1",ni.FREEDESCRIPTION1);
                values.put("FREEQTY",ni.FREEQTY);
                values.put("FREEPER",ni.FREEPER);

                values.put("LASTCOSTEXCL",ni.LASTCOSTEXCL);
                values.put("AVGCOSTEXCL",ni.AVGCOSTEXCL);
                values.put("BUYCOSTEXCL",ni.BUYCOSTEXCL);

                values.put("REBAMNT",ni.REBAMNT);

                values.put("SALESQTY",ni.SALESQTY);
                values.put("SALESEXCL",ni.SALESEXCL);

                values.put("PAGENO",ni.PAGENO);
                values.put("SCALERANGE",ni.SCALERANGE);
                values.put("MINBUY",ni.MINBUY);
                values.put("SPOTNO",ni.SPOTNO);

                values.put("UNITS",ni.Units);

                values.put("LASTCOSTINCL",ni.LastCostIncl);
                values.put("AVGCOSTINCL",ni.AvgCostIncl);
                values.put("BUYCOSTINCL",ni.BuyCostIncl);

                values.put("SALESCOSTEXCL",ni.SalesCostExcl);
                values.put("SALESVAT",ni.SalesVAT);
                values.put("SALESPROFIT",ni.SalesProfit);
                values.put("SALESINCL",ni.SalesIncl);
                values.put("SALESREBATE",ni.SalesRebate);

                values.put("PRODUCTIONDATE",ni.ProductionDate);

                values.put("DEALRANGEDAYS",ni.DealRangeDays);
                values.put("LOYALTYPNTS",ni.LoyaltyPnts);

                values.put("PRICEDISCOUNT",ni.PriceDiscount);
                values.put("VOUCHERDISCOUNT",ni.VoucherDiscount);
                values.put("SCALE",ni.Scale);
                values.put("PRICERULE",ni.PriceRule);

                values.put("CPRTYPE",ni.CPRTYPE);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);

                values.put("SellBelowCost",ni.SellBelowCost);

                values.put("OverCostExcl",ni.OverCostExcl);
                values.put("OverCostIncl",ni.OverCostIncl);

                values.put("SpifAmount",ni.SpifAmount);
                values.put("SpifPromo",ni.SpifPromo);
                values.put("OnlineRange",ni.OnlineRange);

                // A -1 from insert is not checked here either, so rows the database rejects are
                // dropped without notice.
                database.insert("SysContactDet", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", ex);
        }


    }

    /**
     * Inserts alternate barcodes into STKAltBarcodes. The open() call and the timestamp formatting
     * sit outside the try, so an exception from either reaches the caller.
     */
    public void createSTKAltBarcodes(List<STKAltBarcode> add)
    {
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // Formatted once before the loop, so every barcode in the batch gets the same DTO value.
        String Dto = ResultUtils.formatNow(GENESIS.DTO);

        // The transaction begins before the try, so the finally block below only ever ends a
        // transaction that actually started.
        database.beginTransaction();

        try
        {
            for(STKAltBarcode ni : add)
            {
                // A failure in a single row is logged and the loop continues with the next
                // barcode.
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("BARCODE",ni.BARCODE);
                    values.put("STOCKCODE",ni.STOCKCODE);
                    values.put("LINKCODE",ni.LINKCODE);
                    values.put("Description1",ni.DESCRIPTION1);
                    values.put("DTO", Dto);
                    database.insert("STKAltBarcodes", null, values);
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltBarcodes failed", ex);
                }
            }

            database.setTransactionSuccessful();
        }
        finally {

            // Runs on every path. If an exception escapes the loop (for example, a null list),
            // setTransactionSuccessful was never called and the inserts are rolled back.
            database.endTransaction();
        }


    }

    /**
     * Inserts stock adjustment reasons into STKAdjReasons. It uses the same structure as
     * createSTKAltBarcodes: one shared timestamp, a catch for each row, and endTransaction in a
     * finally block.
     */
    public void createSTKAdjReasons(List<STKAdjReason> add)
    {
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // One timestamp is shared by all rows written in this call.
        String Dto = ResultUtils.formatNow(GENESIS.DTO);

        database.beginTransaction();

        try
        {

            for(STKAdjReason ni : add)
            {
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CO",ni.CO);
                    values.put("Code",ni.Code);
                    values.put("Description",ni.Description);
                    values.put("GLAccNo",ni.GLAccNo);
                    values.put("GLSubAccNo",ni.GLSubAccNo);
                    values.put("DTO", Dto);

                    database.insert("STKAdjReasons", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKAdjReasons failed", ex);
                }
            }

            database.setTransactionSuccessful();
        }
        finally {

            // Rolls back unless setTransactionSuccessful was reached. Exceptions from the loop
            // itself still reach the caller after this runs.
            database.endTransaction();
        }


    }

    /**
     * Inserts VIP reward headers into POSVIPRewardHdr. A null list or any row exception is logged
     * and not rethrown.
     */
    public void createPOSVIPRewardHdr( List<POSVIPRewardHdr> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(POSVIPRewardHdr ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VIPRewardCode",ni.VIPRewardCode);
                values.put("BRANCH",ni.BRANCH);
                values.put("Description",ni.Description);
                values.put("Source",ni.Source);
                values.put("VRType",ni.VRType);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);
                // The DTO stamp comes from the time each row is built, not from the DTODate or
                // DTOTime values supplied by the record.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("POSVIPRewardHdr", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", ex);
        }
    }

    /**
     * Inserts VIP reward detail lines into POSVIPRewardDet. Each row carries a quantity band,
     * FromQty to ToQty, with the points for that band.
     */
    public void createPOSVIPRewardDet( List<POSVIPRewardDet> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(POSVIPRewardDet ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VIPRewardCode",ni.VIPRewardCode);
                values.put("BRANCH",ni.BRANCH);
                values.put("Description1",ni.Description1);
                values.put("StockCode",ni.StockCode);
                values.put("LinkCode",ni.LinkCode);
                values.put("FromQty",ni.FromQty);
                values.put("ToQty",ni.ToQty);
                values.put("Points",ni.Points);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);
                values.put("DTO", GENESIS.DTO.format( new Date()));

                database.insert("POSVIPRewardDet", null, values);

            }

            // Reached only when every row went through without an exception. Rows the database
            // rejects with -1 do not stop the commit.
            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", ex);
        }
    }




}
