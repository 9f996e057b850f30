package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Writes stock master, kit master and kit sales rows through one SQLiteDatabase handle; every
 * write method checks that handle before using it.
 */
public class stockDB {
    /**
     * Shared by all methods and reopened through open() on demand, so callers never need to open
     * it first.
     */
    private SQLiteDatabase database;

    //********************************************STKKitMaster********************************************
    
    public boolean createSTKKitMaster(STKKitMaster StkKtMaster) {
		// Inserts one kit line and returns true only when SQLite hands back a row id; any rejected
		// input or exception gives false.
		try {
                    // open() runs when the handle is null, closed, or the current thread already
                    // holds the database lock; this check is outside the input checks, so it
                    // happens even for input that is then rejected.
                    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                        open();
                    
                    // A null kit is rejected quietly with false rather than throwing.
                    if (StkKtMaster != null) {
                        // STOCKCODE and KITSTOCKCODE are the required keys; a null or empty value
                        // in either skips the insert and returns false.
                        if (StkKtMaster.STOCKCODE != null && !StkKtMaster.STOCKCODE.isEmpty()) {
                            if (StkKtMaster.KITSTOCKCODE != null && !StkKtMaster.KITSTOCKCODE.isEmpty()) {
                                
                                ContentValues contentValues = new ContentValues();
                                
                                    contentValues.put("CO", StkKtMaster.CO);
                                    contentValues.put("BRANCH", StkKtMaster.BRANCH);
                                    contentValues.put("STOCKCODE",     StkKtMaster.STOCKCODE);
                                    contentValues.put("KITSTOCKCODE",     StkKtMaster.KITSTOCKCODE);
                                    contentValues.put("KITLINKCODE",     StkKtMaster.KITLINKCODE);
                                    contentValues.put("KITUNITS",   StkKtMaster.KITUNITS);
                                    contentValues.put("KITLINKQTY",  StkKtMaster.KITLINKQTY);
                                    contentValues.put("KITQTY",   StkKtMaster.KITQTY);
                                    contentValues.put("KITPRICEEXCL",  StkKtMaster.KITPRICEEXCL);
                                    contentValues.put("KITPRICEINCL",   StkKtMaster.KITPRICEINCL);
                                    contentValues.put("KITFIXEDCOST",     StkKtMaster.KITFIXEDCOST);
                                    contentValues.put("KITPRINTPRICE",  StkKtMaster.KITPRINTPRICE);
                                    contentValues.put("KITWASTE",   StkKtMaster.KITWASTE);
                                    // DTO is always the current time formatted by GENESIS.DTO, not
                                    // a value taken from the model.
                                    contentValues.put("DTO",   GENESIS.DTO.format(new Date()));

                                // insert reports failure by returning -1 instead of throwing, so
                                // the row id check below is what turns a rejected row into false.
                                long n = database.insert("STKKitMaster", null, contentValues);
                                // Only a positive row id counts as success; -1 falls through to
                                // the final false.
                                if (n > 0) {
                                    return true;
                                }
                            }
                        }
                    }
		} catch(Exception ex) { 
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitMaster failed", ex); 
                    // Failures here are also passed to ResultUtils.logException, not only to
                    // Logcat.
                    ResultUtils.logException(ex, new StringBuilder("[createSTKKitMaster]"), "RETAIL-APP");
		}
        // Reached for a null kit, a missing key, a failed insert or a caught exception; callers
        // cannot tell these cases apart.
        return false;
	}
    
    /**
     * Inserts a batch of kit lines in one transaction, applying the same key checks as the single
     * insert but returning nothing.
     */
    public void createSTKKitMasters(List<STKKitMaster> STKKitMasters) {
        // This check and open() run before the try, so anything they throw goes straight to the
        // caller.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
        
        // Formatted once, so every row in the batch carries an identical DTO value.
        String sync_now = ResultUtils.formatNow(GENESIS.DTO);
        
        // One transaction for the whole list keeps the batch to a single commit instead of one per
        // row.
        database.beginTransaction();
        try {
            // A null list throws here; the finally block then ends the transaction without it
            // being marked successful, so nothing is kept and the exception reaches the caller.
            for (STKKitMaster STKKitMaster : STKKitMasters) {
                // Each row has its own try, so a null element or a bad row is logged and skipped
                // while the rest of the batch still goes in.
                try {
                    // Rows with a null or empty STOCKCODE or KITSTOCKCODE are dropped without any
                    // log entry.
                    if (STKKitMaster.STOCKCODE != null && !STKKitMaster.STOCKCODE.isEmpty()) {
                        if (STKKitMaster.KITSTOCKCODE != null && !STKKitMaster.KITSTOCKCODE.isEmpty()) {

                            ContentValues contentValues = new ContentValues();

                                contentValues.put("CO", STKKitMaster.CO);
                                contentValues.put("BRANCH", STKKitMaster.BRANCH);
                                contentValues.put("STOCKCODE",     STKKitMaster.STOCKCODE);
                                contentValues.put("KITSTOCKCODE",     STKKitMaster.KITSTOCKCODE);
                                contentValues.put("KITLINKCODE",     STKKitMaster.KITLINKCODE);
                                contentValues.put("KITUNITS",   STKKitMaster.KITUNITS);
                                contentValues.put("KITLINKQTY",  STKKitMaster.KITLINKQTY);
                                contentValues.put("KITQTY",   STKKitMaster.KITQTY);
                                contentValues.put("KITPRICEEXCL",  STKKitMaster.KITPRICEEXCL);
                                contentValues.put("KITPRICEINCL",   STKKitMaster.KITPRICEINCL);
                                contentValues.put("KITFIXEDCOST",     STKKitMaster.KITFIXEDCOST);
                                contentValues.put("KITPRINTPRICE",  STKKitMaster.KITPRINTPRICE);
                                contentValues.put("KITWASTE",   STKKitMaster.KITWASTE);
                                contentValues.put("DTO",   sync_now);

                            // The returned row id is ignored, so a row that SQLite rejects is lost
                            // without notice.
                            database.insert("STKKitMaster", null, contentValues);
                        }
                    }
                }
                catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitMasters failed", e);
                }
            }
            // Reached even when some rows failed, so whatever rows did insert are committed; an
            // empty list commits an empty transaction.
            database.setTransactionSuccessful();
        }
        finally {
            // Always runs, so the transaction is closed whether the loop finished or threw.
            database.endTransaction();
        }
    }
    //********************************************STKKitMaster********************************************
    
    
    //********************************************STKKitSales********************************************

    public void createSTKKitSales(List<STKKitSales> STKKitSaless) {
        // Inserts a batch of kit sales rows in one transaction; unlike kit master rows there is no
        // key check, so every element is attempted.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
        
        // One timestamp for the whole batch, as in createSTKKitMasters.
        String sync_now = ResultUtils.formatNow(GENESIS.DTO);
        
        database.beginTransaction();
        try {

            // A null list throws and rolls back, as in createSTKKitMasters.
            for (STKKitSales STKKitSales : STKKitSaless) {
                try {
                    // A null element throws on its first field read and is caught below, so only
                    // that row is skipped.
                    ContentValues contentValues = new ContentValues();

                        contentValues.put("CO",             STKKitSales.CO);
                        // The model field is Branch but the column is BRANCH; SQLite column names
                        // ignore case, so the mixed spellings here such as StockCode still reach
                        // the same columns.
                        contentValues.put("BRANCH",         STKKitSales.Branch);
                        contentValues.put("StockCode",      STKKitSales.StockCode);
                        contentValues.put("Period",      STKKitSales.Period);
                        contentValues.put("DayNo",       STKKitSales.DayNo);
                        contentValues.put("SaleQty",       STKKitSales.SaleQty);
                        contentValues.put("SaleExcl",      STKKitSales.SaleExcl);
                        contentValues.put("RebateExcl",    STKKitSales.RebateExcl);
                        contentValues.put("ReturnQty",      STKKitSales.ReturnQty);
                        contentValues.put("ReturnCostex",   STKKitSales.ReturnCostex);
                        contentValues.put("ReturnExcl",   STKKitSales.ReturnExcl);
                        contentValues.put("ReturnRebate", STKKitSales.ReturnRebate);
                        contentValues.put("DTO",            sync_now);

                    // As in the other batch, a row id of -1 from a rejected row is not checked.
                    database.insert("STKKitSales", null, contentValues);
                }
                catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitSales failed", e);
                }
            }
            // Commits every row that inserted, even if others in the batch failed.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
    //********************************************STKKitSales********************************************
    
     
    //********************************************STKMaster********************************************
    
    public boolean createSTKMaster(STKMaster StkMaster) {
		// Inserts one stock master row and returns true only when SQLite returns a positive row
		// id.
		try {
                    // Runs inside the try, so a failure in open() is logged and turned into false
                    // rather than thrown.
                    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                        open();
                    
                    // A null master returns false without an insert.
                    if (StkMaster != null) {
                        // This writes "A" into the caller's own object, so the caller sees the
                        // default after the call whether or not the insert succeeds.
                        if (StkMaster.STATUS == null || StkMaster.STATUS.isEmpty())
                            StkMaster.STATUS = "A";
                                
                        // No key check is done here, so a master with a null or empty STOCKCODE is
                        // still sent to insert.
                        ContentValues contentValues = new ContentValues();

                            contentValues.put("CO", StkMaster.CO);
                            contentValues.put("BRANCH", StkMaster.BRANCH);
                            contentValues.put("BrandID", StkMaster.BRANDID);
                            contentValues.put("STOCKTYPE", StkMaster.STOCKTYPE);
                            contentValues.put("STOCKCODE", StkMaster.STOCKCODE);
                            contentValues.put("LINKCODE", StkMaster.LINKCODE);
                            contentValues.put("BARCODE", StkMaster.BARCODE);
                            contentValues.put("LastCountedDate", StkMaster.LastCountedDate);
                            contentValues.put("DESCRIPTION1", StkMaster.DESCRIPTION1);
                            contentValues.put("DESCRIPTION2", StkMaster.DESCRIPTION2);
                            contentValues.put("VATCODE", StkMaster.VATCODE);
                            contentValues.put("STATUS", StkMaster.STATUS);
                            contentValues.put("DEPTCODE", StkMaster.DEPTCODE);
                            contentValues.put("SUBDEPT", StkMaster.SUBDEPT);
                            contentValues.put("CATEGORY0", StkMaster.CATEGORY0);
                            contentValues.put("CATEGORY1", StkMaster.CATEGORY1);
                            contentValues.put("CATEGORY2", StkMaster.CATEGORY2);
                            contentValues.put("CATEGORY3", StkMaster.CATEGORY3);
                            contentValues.put("CATEGORY4", StkMaster.CATEGORY4);
                            contentValues.put("SUPPLIER", StkMaster.SUPPLIER);
                            contentValues.put("MANUFACTURER", StkMaster.MANUFACTURER);
                            contentValues.put("SUPPCODE", StkMaster.SUPPCODE);
                            contentValues.put("VARIANT", StkMaster.VARIANT);
                            contentValues.put("BINLOCATION", StkMaster.BINLOCATION);
                            contentValues.put("TILESIZE", StkMaster.TILESIZE);
                            contentValues.put("TILEGRADE", StkMaster.TILEGRADE);
                            contentValues.put("OEMNUMBER", StkMaster.OEMNUMBER);
                            contentValues.put("COSTCODE", StkMaster.COSTCODE);
                            contentValues.put("CUSTOMSGROUP", StkMaster.CUSTOMSGROUP);
                            contentValues.put("DEFAULTWH", StkMaster.DEFAULTWH);
                            contentValues.put("PACKSIZE", StkMaster.PACKSIZE);
                            contentValues.put("SEASONCODE", StkMaster.SEASONCODE);
                            contentValues.put("STOCKTAKEDATE", StkMaster.STOCKTAKEDATE);
                            contentValues.put("DISPATCHWH", StkMaster.DISPATCHWH);
                            contentValues.put("NOTES", StkMaster.NOTES);
                            contentValues.put("ONLINEURL", StkMaster.ONLINEURL);
                            contentValues.put("SERIALTRACK", StkMaster.SERIALTRACK);
                            contentValues.put("PURCHASEITEM", StkMaster.PURCHASEITEM);
                            contentValues.put("SALEITEM", StkMaster.SALEITEM);
                            contentValues.put("INVENTORYITEM", StkMaster.INVENTORYITEM);
                            contentValues.put("SCALETYPE", StkMaster.SCALETYPE);
                            contentValues.put("SCALEITEM", StkMaster.SCALEITEM);
                            contentValues.put("ALLOWRETURNS", StkMaster.ALLOWRETURNS);
                            contentValues.put("FABRICITEM", StkMaster.FABRICITEM);
                            contentValues.put("TILEITEM", StkMaster.TILEITEM);
                            contentValues.put("WEIGHTEDITEM", StkMaster.WEIGHTEDITEM);
                            contentValues.put("PALLETITEM", StkMaster.PALLETITEM);
                            contentValues.put("SIZEITEM", StkMaster.SIZEITEM);
                            contentValues.put("DISPATCHITEM", StkMaster.DISPATCHITEM);
                            contentValues.put("BOMITEM", StkMaster.BOMITEM);
                            contentValues.put("BEVERAGEITEM", StkMaster.BEVERAGEITEM);
                            contentValues.put("UNITS", StkMaster.UNITS);
                            contentValues.put("COSTDECIMAL", StkMaster.COSTDECIMAL);
                            contentValues.put("QTYDECIMAL", StkMaster.QTYDECIMAL);
                            contentValues.put("SELLDECIMAL", StkMaster.SELLDECIMAL);
                            contentValues.put("WEIGHT", StkMaster.WEIGHT);
                            contentValues.put("ITEMLENGTH", StkMaster.ITEMLENGTH);
                            contentValues.put("ITEMBREADTH", StkMaster.ITEMBREADTH);
                            contentValues.put("ITEMHEIGHT", StkMaster.ITEMHEIGHT);
                            contentValues.put("SQMBOX", StkMaster.SQMBOX);
                            contentValues.put("LastCostExcl", StkMaster.LastCostExcl);
                            contentValues.put("LastCostIncl", StkMaster.LastCostIncl);
                            contentValues.put("AvgCostExcl", StkMaster.AvgCostExcl);
                            contentValues.put("AvgCostIncl", StkMaster.AvgCostIncl);
                            contentValues.put("BuyCostExcl", StkMaster.BuyCostExcl);
                            contentValues.put("BuyCostIncl", StkMaster.BuyCostIncl);
                            contentValues.put("RebateAvgExcl", StkMaster.RebateAvgExcl);
                            contentValues.put("RebateLastExcl", StkMaster.RebateLastExcl);
                            contentValues.put("SugSell", StkMaster.SugSell);
                            contentValues.put("MinQty", StkMaster.MinQty);
                            contentValues.put("MaxQty", StkMaster.MaxQty);
                            contentValues.put("CustomsRate", StkMaster.CustomsRate);
                            contentValues.put("CostPlusExcl", StkMaster.CostPlusExcl);
                            contentValues.put("CostPlusIncl", StkMaster.CostPlusIncl);
                            contentValues.put("BaseCostExcl", StkMaster.BaseCostExcl);
                            contentValues.put("BaseCostIncl", StkMaster.BaseCostIncl);
                            contentValues.put("DefaultGP", StkMaster.DefaultGP);
                            contentValues.put("TareWeight", StkMaster.TareWeight);
                            contentValues.put("ListCostExcl", StkMaster.ListCostExcl);
                            contentValues.put("ListCostIncl", StkMaster.ListCostIncl);
                            contentValues.put("CustomVATRate", StkMaster.CustomVATRate);
                            contentValues.put("AlcoholVolume", StkMaster.AlcoholVolume);
                            contentValues.put("MISCGP", StkMaster.MISCGP);
                            contentValues.put("AvgRebateExcl", StkMaster.AvgRebateExcl);
                            contentValues.put("LastRebateExcl", StkMaster.LastRebateExcl);
                            contentValues.put("CasePall", StkMaster.CasePall);
                            contentValues.put("Singles", StkMaster.Singles);
                            contentValues.put("PackCase", StkMaster.PackCase);
                            // Fields that are null on the model are stored as SQL NULL, since
                            // ContentValues keeps a null value for the column.
                            contentValues.put("SplitCode", StkMaster.SplitCode);

                            contentValues.put("VirtualCard", StkMaster.VirtualCard);
                            contentValues.put("ReportingItem", StkMaster.ReportingItem);
                            contentValues.put("SaleGroup", StkMaster.SaleGroup);
                            contentValues.put("GLPostGroup", StkMaster.GLPostGroup);
                            contentValues.put("KitFunction", StkMaster.KitFunction);
                            contentValues.put("ChangeSelling", StkMaster.ChangeSelling);
                            contentValues.put("NegativeQty", StkMaster.NegativeQty);
                            contentValues.put("SellBelowCost", StkMaster.SellBelowCost);
                            contentValues.put("IntegrationFlags", StkMaster.IntegrationFlags);
                            contentValues.put("LengthColor", StkMaster.LengthColor);
                            contentValues.put("LengthSize", StkMaster.LengthSize);
                            contentValues.put("WTCaseStart", StkMaster.WTCaseStart);
                            contentValues.put("WTCaseLength", StkMaster.WTCaseLength);
                            contentValues.put("LeadTimeDays", StkMaster.LeadTimeDays);
                            contentValues.put("PurCardPrty", StkMaster.PurCardPrty);
                            contentValues.put("AverageSTK", StkMaster.AverageSTK);
                            contentValues.put("KitBuildPer", StkMaster.KitBuildPer);
                            contentValues.put("ItemID", StkMaster.ItemID);
                            contentValues.put("WooID", StkMaster.WooID);
                            contentValues.put("ShelfLifeDays", StkMaster.ShelfLifeDays);
                            contentValues.put("SellByDays", StkMaster.SellByDays);
                            contentValues.put("PalletQuantity", StkMaster.PalletQuantity);
                            contentValues.put("PRICECODE", StkMaster.PRICECODE);
                            contentValues.put("Version", StkMaster.Version);
                            contentValues.put("ExpressItem", StkMaster.ExpressItem);
                            contentValues.put("BCAdjFactor", StkMaster.BCAdjFactor);
                            contentValues.put("BCAdjFrom", StkMaster.BCAdjFrom);
                            contentValues.put("BCAdjTo", StkMaster.BCAdjTo);
                            contentValues.put("BCPriceIncr", StkMaster.BCPriceIncr);
                            contentValues.put("BCAdjFactorPerc", StkMaster.BCAdjFactorPerc);
                            contentValues.put("BCAdjFactorVal", StkMaster.BCAdjFactorVal);
                            contentValues.put("Description3", StkMaster.Description3);
                            contentValues.put("OutSesnOrd", StkMaster.OutSesnOrd);
                            contentValues.put("KitCostDesc1", StkMaster.KitCostDesc1);
                            contentValues.put("KitCostDesc2", StkMaster.KitCostDesc2);
                            contentValues.put("KitCostDesc3", StkMaster.KitCostDesc3);
                            contentValues.put("KitCost1", StkMaster.KitCost1);
                            contentValues.put("KitCost2", StkMaster.KitCost2);
                            contentValues.put("KitCost3", StkMaster.KitCost3);
                            contentValues.put("KitWastePerc", StkMaster.KitWastePerc);
                            contentValues.put("BinlocMax", StkMaster.BinlocMax);
                            contentValues.put("BinlocRate", StkMaster.BinlocRate);
                            contentValues.put("LastRecvSupp", StkMaster.LastRecvSupp);
                            contentValues.put("AvgSalesQty", StkMaster.AvgSalesQty);
                            contentValues.put("ScalePrice", StkMaster.ScalePrice);
                            contentValues.put("KitWeightTol", StkMaster.KitWeightTol);
                            contentValues.put("OnlineRange", StkMaster.OnlineRange);
                            contentValues.put("BestBeforeCode", StkMaster.BestBeforeCode);
                            contentValues.put("SplitCodeItem", StkMaster.SplitCodeItem);
                            contentValues.put("LoyaltyPnts", StkMaster.LoyaltyPnts);
                            contentValues.put("KitCostFactor", StkMaster.KitCostFactor);
                            contentValues.put("UNIPin", StkMaster.UNIPin);
                            contentValues.put("TileBatchTrack", StkMaster.TileBatchTrack);
                            contentValues.put("AutoPurOrder", StkMaster.AutoPurOrder);
                            contentValues.put("CasingTemplate", StkMaster.CasingTemplate);
                            contentValues.put("ContainerID", StkMaster.ContainerID);
                            contentValues.put("CountryOfOrigin", StkMaster.CountryOfOrigin);
                            contentValues.put("DefaultLanguage", StkMaster.DefaultLanguage);
                            contentValues.put("BriefDescription", StkMaster.BriefDescription);
                            contentValues.put("IsEnabled", StkMaster.IsEnabled);
                            contentValues.put("IsHidden", StkMaster.IsHidden);
                            contentValues.put("IsAlcoholic", StkMaster.IsAlcoholic);
                            contentValues.put("IsNarcotic", StkMaster.IsNarcotic);
                            contentValues.put("FriendlyName", StkMaster.FriendlyName);
                            contentValues.put("PackageID", StkMaster.PackageID);
                            contentValues.put("SubBrandID", StkMaster.SubBrandID);
                            contentValues.put("VariableWeight", StkMaster.VariableWeight);
                            contentValues.put("IsVariant", StkMaster.IsVariant);
                            contentValues.put("MiscCostInput", StkMaster.MiscCostInput);
                            contentValues.put("MiscReserved", StkMaster.MiscReserved);
                            contentValues.put("FabricGramsSQM", StkMaster.FabricGramsSQM);
                            contentValues.put("FabricWidth", StkMaster.FabricWidth);
                            contentValues.put("FabricGramsMeter", StkMaster.FabricGramsMeter);
                            contentValues.put("FabricCoreWeight", StkMaster.FabricCoreWeight);
                            contentValues.put("BinlocMin", StkMaster.BinlocMin);
                            contentValues.put("GRVBinLocation", StkMaster.GRVBinLocation);
                            contentValues.put("MiscBuyoutItem", StkMaster.MiscBuyoutItem);
                            contentValues.put("DeliveryItem", StkMaster.DeliveryItem);
                            contentValues.put("TilePieces", StkMaster.TilePieces);
                            contentValues.put("ScaleVerify", StkMaster.ScaleVerify);
                            contentValues.put("ScaleTolerance", StkMaster.ScaleTolerance);
                            contentValues.put("BalerItem", StkMaster.BalerItem);
                            contentValues.put("PackBale", StkMaster.PackBale);
                            contentValues.put("FabricRolls", StkMaster.FabricRolls);
                            contentValues.put("SizeCode", StkMaster.SizeCode);
                            contentValues.put("ColorCode", StkMaster.ColorCode);
                            contentValues.put("SizeColorGrp", StkMaster.SizeColorGrp);
                            contentValues.put("SizeGrpCode", StkMaster.SizeGrpCode);
                            contentValues.put("LinkedSerial", StkMaster.LinkedSerial);
                            contentValues.put("PrintLabel", StkMaster.PrintLabel);
                            contentValues.put("SCTemplate", StkMaster.SCTemplate);
                            contentValues.put("Descriptions", StkMaster.Descriptions);
                            contentValues.put("KVI", StkMaster.KVI);
                            contentValues.put("DivertCode", StkMaster.DivertCode);
                            contentValues.put("WTCaseFactor", StkMaster.WTCaseFactor);
                            contentValues.put("ReOrderType", StkMaster.ReOrderType);
                            contentValues.put("ForeignBuyCost", StkMaster.ForeignBuyCost);
                            contentValues.put("ForeignCCY", StkMaster.ForeignCCY);
                            contentValues.put("LastSaleDate", StkMaster.LastSaleDate);
                            contentValues.put("GLSalesAcc", StkMaster.GLSalesAcc);
                            contentValues.put("GLExpenseAcc", StkMaster.GLExpenseAcc);
                            contentValues.put("DCItem", StkMaster.DCItem);
                            contentValues.put("TDSS", StkMaster.TDSS);
                            contentValues.put("PurCardRule", StkMaster.PurCardRule);
                            contentValues.put("KitPrint", StkMaster.KitPrint);
                            contentValues.put("Frequency", StkMaster.Frequency);
                            contentValues.put("OrdCase", StkMaster.OrdCase);
                            contentValues.put("Express", StkMaster.Express);
                            contentValues.put("IgnorePallet", StkMaster.IgnorePallet);
                            contentValues.put("Template", StkMaster.Template);
                            contentValues.put("ExclGRVDisc", StkMaster.ExclGRVDisc);

                            // Create and DTO date, time, user and machine fields are copied from
                            // the model as given and are not filled in here.
                            contentValues.put("CreateDate", StkMaster.CreateDate);
                            contentValues.put("CreateTime", StkMaster.CreateTime);
                            contentValues.put("CreateUser", StkMaster.CreateUser);
                            contentValues.put("CreateMacID", StkMaster.CreateMacID);
                            contentValues.put("DTODate", StkMaster.DTODate);
                            contentValues.put("DTOTime", StkMaster.DTOTime);
                            contentValues.put("DTOUser", StkMaster.DTOUser);
                            contentValues.put("DTOMacID", StkMaster.DTOMacID);
                            // Unlike DTODate and DTOTime above, DTO is overwritten with the
                            // current time on every insert.
                            contentValues.put("DTO",   GENESIS.DTO.format(new Date()));

                        // A rejected row makes insert return -1, which leads to the false at the
                        // end.
                        long n = database.insert("STKMaster", null, contentValues);
                        if (n > 0) {
                            return true;
                        }
                    }
		} catch(Exception ex) { 
                    ex.fillInStackTrace();
                    // Failures here go only to Logcat and are not passed to
                    // ResultUtils.logException as in createSTKKitMaster.
                    Log.e("stockDB", "createSTKMaster failed", ex); 
		}
        // Covers a null master, a failed insert and any caught exception alike.
        return false;
	}
    

}
