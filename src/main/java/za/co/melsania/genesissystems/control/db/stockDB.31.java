package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;

/**
 * Writes stock master, size, split-code and price rows to the local SQLite database. Each method
 * opens the connection when needed and logs any exception under the tag "stockDB". Failure is
 * reported as false, or for sizes not at all.
 */
public class stockDB {

    // Database fields
    private SQLiteDatabase database;

    /**
     * Updates the STKMaster row keyed by CO, BRANCH, STOCKCODE and LINKCODE, or inserts it through
     * createSTKMaster when checkSTKMaster finds none. Returns false for a null object, an update
     * that matches nothing, or any exception.
     */
    public boolean updateSTKMaster(STKMaster manObj) {
        try {
            // open() also runs when this thread already holds the database lock, not only when
            // there is no open connection.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            // STATUS defaults to "A" before the existence check, so both the inserted row and the
            // updated row get it. The change is made on the caller's object.
            if (manObj.STATUS == null || manObj.STATUS.isEmpty())
                manObj.STATUS = "A";

            // When no row exists, the result of createSTKMaster is returned as is and the update
            // below never runs.
            if (!checkSTKMaster(manObj))
                return createSTKMaster(manObj);

            // Every column is overwritten from manObj. A null String field writes SQL NULL, so a
            // partly filled object clears the columns it leaves null.
            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("BrandID", manObj.BRANDID);
            values.put("STOCKTYPE", manObj.STOCKTYPE);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LINKCODE", manObj.LINKCODE);
            values.put("BARCODE", manObj.BARCODE);
            values.put("LastCountedDate", manObj.LastCountedDate);
            values.put("DESCRIPTION1", manObj.DESCRIPTION1);
            values.put("DESCRIPTION2", manObj.DESCRIPTION2);
            values.put("VATCODE", manObj.VATCODE);
            values.put("STATUS", manObj.STATUS);
            values.put("DEPTCODE", manObj.DEPTCODE);
            values.put("SUBDEPT", manObj.SUBDEPT);
            values.put("CATEGORY0", manObj.CATEGORY0);
            values.put("CATEGORY1", manObj.CATEGORY1);
            values.put("CATEGORY2", manObj.CATEGORY2);
            values.put("CATEGORY3", manObj.CATEGORY3);
            values.put("CATEGORY4", manObj.CATEGORY4);
            values.put("SUPPLIER", manObj.SUPPLIER);
            values.put("MANUFACTURER", manObj.MANUFACTURER);
            values.put("SUPPCODE", manObj.SUPPCODE);
            values.put("VARIANT", manObj.VARIANT);
            values.put("BINLOCATION", manObj.BINLOCATION);
            values.put("TILESIZE", manObj.TILESIZE);
            values.put("TILEGRADE", manObj.TILEGRADE);
            values.put("OEMNUMBER", manObj.OEMNUMBER);
            values.put("COSTCODE", manObj.COSTCODE);
            values.put("CUSTOMSGROUP", manObj.CUSTOMSGROUP);
            values.put("DEFAULTWH", manObj.DEFAULTWH);
            values.put("PACKSIZE", manObj.PACKSIZE);
            values.put("SEASONCODE", manObj.SEASONCODE);
            values.put("STOCKTAKEDATE", manObj.STOCKTAKEDATE);
            values.put("DISPATCHWH", manObj.DISPATCHWH);
            values.put("NOTES", manObj.NOTES);
            values.put("ONLINEURL", manObj.ONLINEURL);
            values.put("SERIALTRACK", manObj.SERIALTRACK);
            values.put("PURCHASEITEM", manObj.PURCHASEITEM);
            values.put("SALEITEM", manObj.SALEITEM);
            values.put("INVENTORYITEM", manObj.INVENTORYITEM);
            values.put("SCALETYPE", manObj.SCALETYPE);
            values.put("SCALEITEM", manObj.SCALEITEM);
            values.put("ALLOWRETURNS", manObj.ALLOWRETURNS);
            values.put("FABRICITEM", manObj.FABRICITEM);
            values.put("TILEITEM", manObj.TILEITEM);
            values.put("WEIGHTEDITEM", manObj.WEIGHTEDITEM);
            values.put("PALLETITEM", manObj.PALLETITEM);
            values.put("SIZEITEM", manObj.SIZEITEM);
            values.put("DISPATCHITEM", manObj.DISPATCHITEM);
            values.put("BOMITEM", manObj.BOMITEM);
            values.put("BEVERAGEITEM", manObj.BEVERAGEITEM);
            values.put("UNITS", manObj.UNITS);
            values.put("COSTDECIMAL", manObj.COSTDECIMAL);
            values.put("QTYDECIMAL", manObj.QTYDECIMAL);
            values.put("SELLDECIMAL", manObj.SELLDECIMAL);
            values.put("WEIGHT", manObj.WEIGHT);
            values.put("ITEMLENGTH", manObj.ITEMLENGTH);
            values.put("ITEMBREADTH", manObj.ITEMBREADTH);
            values.put("ITEMHEIGHT", manObj.ITEMHEIGHT);
            values.put("SQMBOX", manObj.SQMBOX);
            values.put("LastCostExcl", manObj.LastCostExcl);
            values.put("LastCostIncl", manObj.LastCostIncl);
            values.put("AvgCostExcl", manObj.AvgCostExcl);
            values.put("AvgCostIncl", manObj.AvgCostIncl);
            values.put("BuyCostExcl", manObj.BuyCostExcl);
            values.put("BuyCostIncl", manObj.BuyCostIncl);
            values.put("RebateAvgExcl", manObj.RebateAvgExcl);
            values.put("RebateLastExcl", manObj.RebateLastExcl);
            values.put("SugSell", manObj.SugSell);
            values.put("MinQty", manObj.MinQty);
            values.put("MaxQty", manObj.MaxQty);
            values.put("CustomsRate", manObj.CustomsRate);
            values.put("CostPlusExcl", manObj.CostPlusExcl);
            values.put("CostPlusIncl", manObj.CostPlusIncl);
            values.put("BaseCostExcl", manObj.BaseCostExcl);
            values.put("BaseCostIncl", manObj.BaseCostIncl);
            values.put("DefaultGP", manObj.DefaultGP);
            values.put("TareWeight", manObj.TareWeight);
            values.put("ListCostExcl", manObj.ListCostExcl);
            values.put("ListCostIncl", manObj.ListCostIncl);
            values.put("CustomVATRate", manObj.CustomVATRate);
            values.put("AlcoholVolume", manObj.AlcoholVolume);
            values.put("MISCGP", manObj.MISCGP);
            values.put("AvgRebateExcl", manObj.AvgRebateExcl);
            values.put("LastRebateExcl", manObj.LastRebateExcl);
            values.put("CasePall", manObj.CasePall);
            values.put("Singles", manObj.Singles);
            values.put("PackCase", manObj.PackCase);
            values.put("SplitCode", manObj.SplitCode);
            values.put("VirtualCard", manObj.VirtualCard);
            values.put("ReportingItem", manObj.ReportingItem);
            values.put("SaleGroup", manObj.SaleGroup);
            values.put("GLPostGroup", manObj.GLPostGroup);
            values.put("KitFunction", manObj.KitFunction);
            values.put("ChangeSelling", manObj.ChangeSelling);
            values.put("NegativeQty", manObj.NegativeQty);
            values.put("SellBelowCost", manObj.SellBelowCost);
            values.put("IntegrationFlags", manObj.IntegrationFlags);
            values.put("LengthColor", manObj.LengthColor);
            values.put("LengthSize", manObj.LengthSize);
            values.put("WTCaseStart", manObj.WTCaseStart);
            values.put("WTCaseLength", manObj.WTCaseLength);
            values.put("LeadTimeDays", manObj.LeadTimeDays);
            values.put("PurCardPrty", manObj.PurCardPrty);
            values.put("AverageSTK", manObj.AverageSTK);
            values.put("KitBuildPer", manObj.KitBuildPer);
            values.put("ItemID", manObj.ItemID);
            values.put("WooID", manObj.WooID);
            values.put("ShelfLifeDays", manObj.ShelfLifeDays);
            values.put("SellByDays", manObj.SellByDays);
            values.put("PalletQuantity", manObj.PalletQuantity);
            values.put("PRICECODE", manObj.PRICECODE);
            values.put("Version", manObj.Version);
            values.put("ExpressItem", manObj.ExpressItem);
            values.put("BCAdjFactor", manObj.BCAdjFactor);
            values.put("BCAdjFrom", manObj.BCAdjFrom);
            values.put("BCAdjTo", manObj.BCAdjTo);
            values.put("BCPriceIncr", manObj.BCPriceIncr);
            values.put("BCAdjFactorPerc", manObj.BCAdjFactorPerc);
            values.put("BCAdjFactorVal", manObj.BCAdjFactorVal);
            values.put("Description3", manObj.Description3);
            values.put("OutSesnOrd", manObj.OutSesnOrd);
            values.put("KitCostDesc1", manObj.KitCostDesc1);
            values.put("KitCostDesc2", manObj.KitCostDesc2);
            values.put("KitCostDesc3", manObj.KitCostDesc3);
            values.put("KitCost1", manObj.KitCost1);
            values.put("KitCost2", manObj.KitCost2);
            values.put("KitCost3", manObj.KitCost3);
            values.put("KitWastePerc", manObj.KitWastePerc);
            values.put("BinlocMax", manObj.BinlocMax);
            values.put("BinlocRate", manObj.BinlocRate);
            values.put("LastRecvSupp", manObj.LastRecvSupp);
            values.put("AvgSalesQty", manObj.AvgSalesQty);
            values.put("ScalePrice", manObj.ScalePrice);
            values.put("KitWeightTol", manObj.KitWeightTol);
            values.put("OnlineRange", manObj.OnlineRange);
            values.put("BestBeforeCode", manObj.BestBeforeCode);
            values.put("SplitCodeItem", manObj.SplitCodeItem);
            values.put("LoyaltyPnts", manObj.LoyaltyPnts);
            values.put("KitCostFactor", manObj.KitCostFactor);
            values.put("UNIPin", manObj.UNIPin);
            values.put("TileBatchTrack", manObj.TileBatchTrack);
            values.put("AutoPurOrder", manObj.AutoPurOrder);
            values.put("CasingTemplate", manObj.CasingTemplate);
            values.put("ContainerID", manObj.ContainerID);
            values.put("CountryOfOrigin", manObj.CountryOfOrigin);
            values.put("DefaultLanguage", manObj.DefaultLanguage);
            values.put("BriefDescription", manObj.BriefDescription);
            values.put("IsEnabled", manObj.IsEnabled);
            values.put("IsHidden", manObj.IsHidden);
            values.put("IsAlcoholic", manObj.IsAlcoholic);
            values.put("IsNarcotic", manObj.IsNarcotic);
            values.put("FriendlyName", manObj.FriendlyName);
            values.put("PackageID", manObj.PackageID);
            values.put("SubBrandID", manObj.SubBrandID);
            values.put("VariableWeight", manObj.VariableWeight);
            values.put("IsVariant", manObj.IsVariant);
            values.put("MiscCostInput", manObj.MiscCostInput);
            values.put("MiscReserved", manObj.MiscReserved);
            values.put("FabricGramsSQM", manObj.FabricGramsSQM);
            values.put("FabricWidth", manObj.FabricWidth);
            values.put("FabricGramsMeter", manObj.FabricGramsMeter);
            values.put("FabricCoreWeight", manObj.FabricCoreWeight);
            values.put("BinlocMin", manObj.BinlocMin);
            values.put("GRVBinLocation", manObj.GRVBinLocation);
            values.put("MiscBuyoutItem", manObj.MiscBuyoutItem);
            values.put("DeliveryItem", manObj.DeliveryItem);
            values.put("TilePieces", manObj.TilePieces);
            values.put("ScaleVerify", manObj.ScaleVerify);
            values.put("ScaleTolerance", manObj.ScaleTolerance);
            values.put("BalerItem", manObj.BalerItem);
            values.put("PackBale", manObj.PackBale);
            values.put("FabricRolls", manObj.FabricRolls);
            values.put("SizeCode", manObj.SizeCode);
            values.put("ColorCode", manObj.ColorCode);
            values.put("SizeColorGrp", manObj.SizeColorGrp);
            values.put("SizeGrpCode", manObj.SizeGrpCode);
            values.put("LinkedSerial", manObj.LinkedSerial);
            values.put("PrintLabel", manObj.PrintLabel);
            values.put("SCTemplate", manObj.SCTemplate);
            values.put("Descriptions", manObj.Descriptions);
            values.put("KVI", manObj.KVI);
            values.put("DivertCode", manObj.DivertCode);
            values.put("WTCaseFactor", manObj.WTCaseFactor);
            values.put("ReOrderType", manObj.ReOrderType);
            values.put("ForeignBuyCost", manObj.ForeignBuyCost);
            values.put("ForeignCCY", manObj.ForeignCCY);
            values.put("LastSaleDate", manObj.LastSaleDate);
            values.put("GLSalesAcc", manObj.GLSalesAcc);
            values.put("GLExpenseAcc", manObj.GLExpenseAcc);
            values.put("DCItem", manObj.DCItem);
            values.put("TDSS", manObj.TDSS);
            values.put("PurCardRule", manObj.PurCardRule);
            values.put("KitPrint", manObj.KitPrint);
            values.put("Frequency", manObj.Frequency);
            values.put("OrdCase", manObj.OrdCase);
            values.put("Express", manObj.Express);
            values.put("IgnorePallet", manObj.IgnorePallet);
            values.put("Template", manObj.Template);
            values.put("ExclGRVDisc", manObj.ExclGRVDisc);
            // The Create fields are rewritten on every update as well, so manObj must still carry
            // the values from when the row was created.
            values.put("CreateDate", manObj.CreateDate);
            values.put("CreateTime", manObj.CreateTime);
            values.put("CreateUser", manObj.CreateUser);
            values.put("CreateMacID", manObj.CreateMacID);
            values.put("DTODate", manObj.DTODate);
            values.put("DTOTime", manObj.DTOTime);
            values.put("DTOUser", manObj.DTOUser);
            values.put("DTOMacID", manObj.DTOMacID);
            // DTO always takes the current time formatted with GENESIS.DTO, whatever manObj holds.
            // DTODate, DTOTime, DTOUser and DTOMacID above are copied from manObj unchanged.
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // String.valueOf turns a null key field into the text "null", which never matches a
            // SQL NULL column, so such a row is not updated. The key columns are also in values,
            // so a matched row keeps the same key.
            long id = database.update("STKMaster", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + " AND LINKCODE=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE)});

            // update returns the number of affected rows. True means at least one row changed;
            // more than one is possible if the four key columns do not make a row unique.
            return id > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMaster failed", e);
        }
        return false;

    }

    /**
     * Writes only the count and stocktake dates, the DTO fields and the key columns to existing
     * STKMaster rows. Never inserts, and returns false when no row matches.
     */
    public boolean updateSTKMasterAll(STKMaster manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE
            boolean vret = false;

            if (manObj == null)
                return vret;

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LastCountedDate", manObj.LastCountedDate);
            // SQLite column names are case-insensitive, so "StockTakeDate" is the same column that
            // updateSTKMaster writes as "STOCKTAKEDATE".
            values.put("StockTakeDate", manObj.STOCKTAKEDATE);
            values.put("DTODate", manObj.DTODate);
            values.put("DTOTime", manObj.DTOTime);
            values.put("DTOUser", manObj.DTOUser);
            values.put("DTOMacID", manObj.DTOMacID);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // The key leaves out LINKCODE, so one call updates every link-code row of the stock
            // item for that CO and BRANCH.
            long id = database.update("STKMaster", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + "  "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE)});
            // True when at least one link-code row was updated.
            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMasterAll failed", e);
        }
        return false;
    }

    /**
     * Updates or inserts an STKMstSizes row keyed by CO, BRANCH, STOCKCODE, LINKCODE and SIZECODE.
     * Returns nothing, so the caller cannot tell whether the insert, the update or neither took
     * effect.
     */
    public void updateSTKMstSizes(STKMstSize manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (manObj == null)
                return;

            // The result of createSTKMstSizes is discarded.
            if (!checkSTKMstSizes(manObj)) {
                createSTKMstSizes(manObj);
                return ;
            }

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("SIZECODE", manObj.SIZECODE);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LINKCODE", manObj.LINKCODE);
            values.put("SEQ", manObj.SEQ);
            values.put("Quantity", manObj.Quantity);
            values.put("CostExcl", manObj.CostExcl);
            values.put("CostIncl", manObj.CostIncl);
            values.put("SellExcl", manObj.SellExcl);
            values.put("SellIncl", manObj.SellIncl);

            values.put("DTO", GENESIS.DTO.format(new Date()));

            // The affected-row count is discarded, so an update that matches no row goes
            // unnoticed.
            database.update("STKMstSizes", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + " AND LINKCODE=?"
                            + "  AND SIZECODE=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE),
                            String.valueOf(manObj.SIZECODE)});

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMstSizes failed", e);
        }
        return ;
    }

    /**
     * Updates the STKMstSplitCodes row keyed by CO, BRANCH, StockCode, LinkCode and SplitCode, or
     * inserts it through createSTKMstSplitCodes when checkSTKMstSplitCodes finds none.
     */
    public boolean updateSTKMstSplitCodes(STKMstSplitCode manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            if (!checkSTKMstSplitCodes(manObj))
                return createSTKMstSplitCodes(manObj);

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("StockCode", manObj.StockCode);
            values.put("LinkCode", manObj.LinkCode);
            values.put("SplitCode", manObj.SplitCode);
            values.put("Description1", manObj.Description1);
            values.put("Units", manObj.Units);
            values.put("PriceExcl", manObj.PriceExcl);
            values.put("PriceIncl", manObj.PriceIncl);
            values.put("PromFDate", manObj.PromFDate);
            values.put("PromTDate", manObj.PromTDate);
            values.put("PromFTime", manObj.PromFTime);
            values.put("PromTTime", manObj.PromTTime);
            values.put("PromMaxQty", manObj.PromMaxQty);
            values.put("PromQtySold", manObj.PromQtySold);
            values.put("PromMCust", manObj.PromMCust);
            // The DTO user fields come from manObj; only DTO is stamped with the current time.
            values.put("DTODATE", manObj.DTODATE);
            values.put("DTOTIME", manObj.DTOTIME);
            values.put("DTOUSER", manObj.DTOUSER);
            values.put("DTOMACID", manObj.DTOMACID);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            long id = database.update("STKMstSplitCodes", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND StockCode=?"
                    + " AND LinkCode=?"
                    + " AND SplitCode=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.StockCode), String.valueOf(manObj.LinkCode),
                            String.valueOf(manObj.SplitCode)});

            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMstSplitCodes failed", e);
        }
        return false;
    }

    /**
     * Updates the STKPrice row keyed by CO, BRANCH, STOCKCODE, LINKCODE and PRICECODE, or inserts
     * it through createSTKPrice when checkSTKPrice finds none. Returns false for a null object, a
     * null trimmed field, an update that matches nothing, or any exception.
     */
    public boolean updateSTKPrice(STKPrice manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            // The existence check and a possible insert see manObj before any trimming done below.
            if (!checkSTKPrice(manObj))
                return createSTKPrice(manObj);

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("PRICECODE", manObj.PRICECODE);
            // STOCKCODE, LINKCODE, DESCRIPTION, FROMDATE, TODATE, Rounding and PriceRule are
            // trimmed before writing. If any of them is null, a NullPointerException is thrown and
            // the catch turns it into a false return. PRICECODE is written as given.
            values.put("STOCKCODE", manObj.STOCKCODE.trim());
            values.put("LINKCODE", manObj.LINKCODE.trim());
            values.put("DESCRIPTION", manObj.DESCRIPTION.trim());
            values.put("FROMDATE", manObj.FROMDATE.trim());
            values.put("TODATE", manObj.TODATE.trim());
            values.put("EXCL", manObj.EXCL);
            values.put("INCL", manObj.INCL);
            values.put("MUP", manObj.MUP);
            values.put("GP", manObj.GP);
            values.put("DISCP", manObj.DISCP);
            values.put("DISCV", manObj.DISCV);
            values.put("MAXDISCP", manObj.MAXDISCP);
            values.put("MAXDISCV", manObj.MAXDISCV);
            values.put("MINGP", manObj.MINGP);
            values.put("DEFAULTMUP", manObj.DEFAULTMUP);
            values.put("DEFAULTGP", manObj.DEFAULTGP);
            values.put("Rounding", manObj.Rounding.trim());
            values.put("PriceRule", manObj.PriceRule.trim());
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Stored codes are compared after TRIM, but the arguments are passed untrimmed, and CO
            // and BRANCH are compared exactly. A code with leading or trailing spaces in manObj
            // therefore matches no row.
            long id = database.update("STKPrice", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND TRIM(STOCKCODE)=?"
                    + " AND TRIM(LINKCODE)=?"
                    + "  AND TRIM(PRICECODE)=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE),
                            String.valueOf(manObj.PRICECODE)});

            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKPrice failed", e);
        }
        return false;

    }

}
