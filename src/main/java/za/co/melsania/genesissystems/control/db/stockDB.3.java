package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMasterSum;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;

/**
 * Turns rows of stock-related query results into model objects. Each mapper reads only the row the
 * cursor is on now. Moving the cursor and closing it are left to the caller.
 */
public class stockDB {

    //Data From Cursor to kit sales
    private STKKitSales cursorToSTKKitSales(Cursor cursor) {
        // Maps one kit sales row. The names read here are "BRANCH" and "StockCode", not the field
        // names, so a query feeding this mapper has to use these column names.
        STKKitSales tri10 = new STKKitSales();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.Branch = Utils.getCursorString(cursor, "BRANCH");
            tri10.StockCode = Utils.getCursorString(cursor, "StockCode");
            tri10.Period = Utils.getCursorINT(cursor, "Period");
            tri10.DayNo = Utils.getCursorINT(cursor, "DayNo");
            tri10.SaleQty = Utils.getCursorDouble(cursor, "SaleQty");
            tri10.SaleExcl = Utils.getCursorDouble(cursor, "SaleExcl");
            tri10.RebateExcl = Utils.getCursorDouble(cursor, "RebateExcl");
            tri10.ReturnQty = Utils.getCursorDouble(cursor, "ReturnQty");
            tri10.ReturnCostex = Utils.getCursorDouble(cursor, "ReturnCostex");
            tri10.ReturnExcl = Utils.getCursorDouble(cursor, "ReturnExcl");
            tri10.ReturnRebate = Utils.getCursorDouble(cursor, "ReturnRebate");
        } catch (Exception e) {
            // Any exception from a column read stops the mapping early. Fields set before it keep
            // their values and the rest keep the defaults of a new object. The object is still
            // returned, so a caller cannot tell a partial row from a full one. fillInStackTrace
            // overwrites the recorded trace with the current stack before it is logged.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKKitSales failed", e);
        }
        return tri10;
    }

    //Data From Cursor to stcck item
    private STKMaster cursorToSTKMaster(Cursor cursor, boolean fullills) {
        // Maps a full stock master row. Fields are read in the order written, so a failing read
        // part-way through leaves every later field unset, including the price and stock values at
        // the end.
        STKMaster tri10 = new STKMaster();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.BRANDID = Utils.getCursorString(cursor, "BrandID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tri10.STOCKTYPE = Utils.getCursorString(cursor, "STOCKTYPE");
            tri10.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            tri10.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            tri10.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            tri10.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
            tri10.DESCRIPTION2 = Utils.getCursorString(cursor, "DESCRIPTION2");
            tri10.VATCODE = Utils.getCursorString(cursor, "VATCODE");
            tri10.STATUS = Utils.getCursorString(cursor, "STATUS");
            tri10.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            tri10.SUBDEPT = Utils.getCursorString(cursor, "SUBDEPT");
            tri10.CATEGORY0 = Utils.getCursorString(cursor, "CATEGORY0");
            tri10.CATEGORY1 = Utils.getCursorString(cursor, "CATEGORY1");
            tri10.CATEGORY2 = Utils.getCursorString(cursor, "CATEGORY2");
            tri10.CATEGORY3 = Utils.getCursorString(cursor, "CATEGORY3");
            tri10.CATEGORY4 = Utils.getCursorString(cursor, "CATEGORY4");
            tri10.SUPPLIER = Utils.getCursorString(cursor, "SUPPLIER");
            tri10.MANUFACTURER = Utils.getCursorString(cursor, "MANUFACTURER");
            tri10.SUPPCODE = Utils.getCursorString(cursor, "SUPPCODE");
            tri10.VARIANT = Utils.getCursorString(cursor, "VARIANT");
            tri10.BINLOCATION = Utils.getCursorString(cursor, "BINLOCATION");
            tri10.TILESIZE = Utils.getCursorString(cursor, "TILESIZE");
            tri10.TILEGRADE = Utils.getCursorString(cursor, "TILEGRADE");
            tri10.OEMNUMBER = Utils.getCursorString(cursor, "OEMNUMBER");

            tri10.COSTCODE = Utils.getCursorString(cursor, "COSTCODE");
            tri10.CUSTOMSGROUP = Utils.getCursorString(cursor, "CUSTOMSGROUP");
            tri10.DEFAULTWH = Utils.getCursorString(cursor, "DEFAULTWH");
            tri10.PACKSIZE = Utils.getCursorString(cursor, "PACKSIZE");
            tri10.SEASONCODE = Utils.getCursorString(cursor, "SEASONCODE");
            tri10.STOCKTAKEDATE = Utils.getCursorString(cursor, "STOCKTAKEDATE");
            tri10.DISPATCHWH = Utils.getCursorString(cursor, "DISPATCHWH");
            tri10.NOTES = Utils.getCursorString(cursor, "NOTES");
            tri10.ONLINEURL = Utils.getCursorString(cursor, "ONLINEURL");
            tri10.SERIALTRACK = Utils.getCursorString(cursor, "SERIALTRACK");
            tri10.PURCHASEITEM = Utils.getCursorString(cursor, "PURCHASEITEM");
            tri10.SALEITEM = Utils.getCursorString(cursor, "SALEITEM");
            tri10.INVENTORYITEM = Utils.getCursorString(cursor, "INVENTORYITEM");
            tri10.SCALETYPE = Utils.getCursorString(cursor, "SCALETYPE");
            tri10.SCALEITEM = Utils.getCursorString(cursor, "SCALEITEM");
            tri10.ALLOWRETURNS = Utils.getCursorString(cursor, "ALLOWRETURNS");
            tri10.FABRICITEM = Utils.getCursorString(cursor, "FABRICITEM");
            tri10.TILEITEM = Utils.getCursorString(cursor, "TILEITEM");
            tri10.WEIGHTEDITEM = Utils.getCursorString(cursor, "WEIGHTEDITEM");
            tri10.PALLETITEM = Utils.getCursorString(cursor, "PALLETITEM");
            tri10.SIZEITEM = Utils.getCursorString(cursor, "SIZEITEM");
            tri10.DISPATCHITEM = Utils.getCursorString(cursor, "DISPATCHITEM");
            tri10.BOMITEM = Utils.getCursorString(cursor, "BOMITEM");
            tri10.BEVERAGEITEM = Utils.getCursorString(cursor, "BEVERAGEITEM");

            tri10.UNITS = Utils.getCursorINT(cursor, "UNITS");
            tri10.COSTDECIMAL = Utils.getCursorINT(cursor, "COSTDECIMAL");
            tri10.QTYDECIMAL = Utils.getCursorINT(cursor, "QTYDECIMAL");
            tri10.SELLDECIMAL = Utils.getCursorINT(cursor, "SELLDECIMAL");
            tri10.WEIGHT = Utils.getCursorDouble(cursor, "WEIGHT");
            tri10.ITEMLENGTH = Utils.getCursorDouble(cursor, "ITEMLENGTH");
            tri10.ITEMBREADTH = Utils.getCursorDouble(cursor, "ITEMBREADTH");
            tri10.ITEMHEIGHT = Utils.getCursorDouble(cursor, "ITEMHEIGHT");
            tri10.SQMBOX = Utils.getCursorDouble(cursor, "SQMBOX");
            tri10.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
            tri10.LastCostIncl = Utils.getCursorDouble(cursor, "LastCostIncl");
            tri10.AvgCostExcl = Utils.getCursorDouble(cursor, "AvgCostExcl");
            tri10.AvgCostIncl = Utils.getCursorDouble(cursor, "AvgCostIncl");
            tri10.BuyCostExcl = Utils.getCursorDouble(cursor, "BuyCostExcl");
            tri10.BuyCostIncl = Utils.getCursorDouble(cursor, "BuyCostIncl");
            tri10.RebateAvgExcl = Utils.getCursorDouble(cursor, "RebateAvgExcl");
            tri10.RebateLastExcl = Utils.getCursorDouble(cursor, "RebateLastExcl");
            tri10.SugSell = Utils.getCursorDouble(cursor, "SugSell");
            tri10.MinQty = Utils.getCursorDouble(cursor, "MinQty");
            tri10.MaxQty = Utils.getCursorDouble(cursor, "MaxQty");
            tri10.CustomsRate = Utils.getCursorDouble(cursor, "CustomsRate");
            tri10.CostPlusExcl = Utils.getCursorDouble(cursor, "CostPlusExcl");
            tri10.CostPlusIncl = Utils.getCursorDouble(cursor, "CostPlusIncl");
            tri10.BaseCostExcl = Utils.getCursorDouble(cursor, "BaseCostExcl");
            tri10.BaseCostIncl = Utils.getCursorDouble(cursor, "BaseCostIncl");
            tri10.DefaultGP = Utils.getCursorDouble(cursor, "DefaultGP");
            tri10.TareWeight = Utils.getCursorDouble(cursor, "TareWeight");
            tri10.ListCostExcl = Utils.getCursorDouble(cursor, "ListCostExcl");
            tri10.ListCostIncl = Utils.getCursorDouble(cursor, "ListCostIncl");
            tri10.CustomVATRate = Utils.getCursorDouble(cursor, "CustomVATRate");
            tri10.AlcoholVolume = Utils.getCursorDouble(cursor, "AlcoholVolume");
            tri10.MISCGP = Utils.getCursorDouble(cursor, "MISCGP");
            tri10.AvgRebateExcl = Utils.getCursorDouble(cursor, "AvgRebateExcl");
            tri10.LastRebateExcl = Utils.getCursorDouble(cursor, "LastRebateExcl");

            tri10.CasePall = Utils.getCursorINT(cursor, "CasePall");
            tri10.Singles = Utils.getCursorINT(cursor, "Singles");
            tri10.PackCase = Utils.getCursorINT(cursor, "PackCase");
            tri10.SplitCode = Utils.getCursorINT(cursor, "SplitCode");
            tri10.VirtualCard = Utils.getCursorString(cursor, "VirtualCard");
            tri10.ReportingItem = Utils.getCursorString(cursor, "ReportingItem");
            tri10.SaleGroup = Utils.getCursorString(cursor, "SaleGroup");
            tri10.GLPostGroup = Utils.getCursorString(cursor, "GLPostGroup");
            tri10.KitFunction = Utils.getCursorString(cursor, "KitFunction");
            tri10.ChangeSelling = Utils.getCursorString(cursor, "ChangeSelling");
            tri10.NegativeQty = Utils.getCursorString(cursor, "NegativeQty");
            tri10.SellBelowCost = Utils.getCursorString(cursor, "SellBelowCost");
            tri10.IntegrationFlags = Utils.getCursorString(cursor, "IntegrationFlags");
            tri10.CreateDate = Utils.getCursorString(cursor, "CreateDate");
            tri10.CreateTime = Utils.getCursorString(cursor, "CreateTime");
            tri10.CreateUser = Utils.getCursorString(cursor, "CreateUser");
            tri10.CreateMacID = Utils.getCursorString(cursor, "CreateMacID");
            tri10.DTODate = Utils.getCursorString(cursor, "DTODate");
            tri10.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            tri10.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            tri10.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            tri10.LastCountedDate = Utils.getCursorString(cursor, "LastCountedDate");

            tri10.LengthColor = Utils.getCursorINT(cursor, "LengthColor");
            tri10.LengthSize = Utils.getCursorINT(cursor, "LengthSize");
            tri10.WTCaseStart = Utils.getCursorINT(cursor, "WTCaseStart");
            tri10.WTCaseLength = Utils.getCursorINT(cursor, "WTCaseLength");
            tri10.LeadTimeDays = Utils.getCursorINT(cursor, "LeadTimeDays");
            tri10.PurCardPrty = Utils.getCursorINT(cursor, "PurCardPrty");
            tri10.AverageSTK = Utils.getCursorINT(cursor, "AverageSTK");
            tri10.KitBuildPer = Utils.getCursorINT(cursor, "KitBuildPer");
            tri10.ItemID = Utils.getCursorINT(cursor, "ItemID");
            tri10.WooID = Utils.getCursorINT(cursor, "WooID");
            tri10.ShelfLifeDays = Utils.getCursorINT(cursor, "ShelfLifeDays");
            tri10.SellByDays = Utils.getCursorINT(cursor, "SellByDays");
            tri10.PalletQuantity = Utils.getCursorINT(cursor, "PalletQuantity");

            // When fullills is false, the cursor has to carry price and quantity columns
            // (PRICECODE, EXCL, INCL, Onhand, SalesOrder) next to the master columns. When it is
            // true, these fields keep their defaults.
            if (!fullills) {
                tri10.PRICECODE = Utils.getCursorString(cursor, "PRICECODE");

                tri10.IntegrationFlags = Utils.getCursorString(cursor, "IntegrationFlags");

                // The column names differ from the field names: EXCL, INCL, Onhand and SalesOrder
                // fill the DEFAULT_ fields, so search by the column name to find where the value
                // comes from.
                tri10.DEFAULT_EXCL = Utils.getCursorDouble(cursor, "EXCL");
                tri10.DEFAULT_INCL = Utils.getCursorDouble(cursor, "INCL");

                tri10.DEFAULT_ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                tri10.DEFAULT_ONSALES = Utils.getCursorDouble(cursor, "SalesOrder");
            }

        } catch (Exception e) {
            // Same partial-object rule as in the kit sales mapper: the row is returned with
            // whatever was read before the failure.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMaster failed", e);
        }
        return tri10;
    }

    //Data From Cursor to stcck item
    private STKMasterSum cursorToSTKMasterSum(Cursor cursor, boolean fullills) {
        // Summary form of a stock master row: identity, descriptions and decimal settings plus
        // TOTAL. TOTAL goes through the integer getter, unlike the quantity and price values,
        // which are read as doubles.
        STKMasterSum tri10 = new STKMasterSum();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.BRANDID = Utils.getCursorString(cursor, "BrandID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tri10.STOCKTYPE = Utils.getCursorString(cursor, "STOCKTYPE");
            tri10.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            tri10.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            tri10.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            tri10.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
            tri10.DESCRIPTION2 = Utils.getCursorString(cursor, "DESCRIPTION2");
            tri10.VATCODE = Utils.getCursorString(cursor, "VATCODE");
            tri10.STATUS = Utils.getCursorString(cursor, "STATUS");

            tri10.UNITS = Utils.getCursorINT(cursor, "UNITS");
            tri10.COSTDECIMAL = Utils.getCursorINT(cursor, "COSTDECIMAL");
            tri10.QTYDECIMAL = Utils.getCursorINT(cursor, "QTYDECIMAL");
            tri10.SELLDECIMAL = Utils.getCursorINT(cursor, "SELLDECIMAL");
            tri10.TOTAL = Utils.getCursorINT(cursor, "TOTAL");

            // Same fullills rule as in cursorToSTKMaster. When fullills is false, this needs the
            // PRICECODE, EXCL, INCL, Onhand and SalesOrder columns.
            if (!fullills) {
                tri10.PRICECODE = Utils.getCursorString(cursor, "PRICECODE");
                tri10.DEFAULT_EXCL = Utils.getCursorDouble(cursor, "EXCL");
                tri10.DEFAULT_INCL = Utils.getCursorDouble(cursor, "INCL");

                tri10.DEFAULT_ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                tri10.DEFAULT_ONSALES = Utils.getCursorDouble(cursor, "SalesOrder");
            }

        } catch (Exception e) {
            // A failure here returns a summary with later fields, including TOTAL and the price
            // values, at their defaults.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMasterSum failed", e);
        }
        return tri10;
    }

    /**
     * Maps one size row for a stock item. Cost and sell values come as separate excl and incl
     * columns and are read as stored. No VAT is worked out here.
     */
    private STKMstSize cursorToSTKMstSizes(Cursor cursor) {
        STKMstSize tri10 = new STKMstSize();
        try {

            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tri10.SIZECODE = Utils.getCursorString(cursor, "SIZECODE");
            tri10.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            tri10.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            tri10.SEQ = Utils.getCursorINT(cursor, "SEQ");
            tri10.Quantity = Utils.getCursorDouble(cursor, "Quantity");
            tri10.CostExcl = Utils.getCursorDouble(cursor, "CostExcl");
            tri10.CostIncl = Utils.getCursorDouble(cursor, "CostIncl");
            tri10.SellExcl = Utils.getCursorDouble(cursor, "SellExcl");
            tri10.SellIncl = Utils.getCursorDouble(cursor, "SellIncl");

        } catch (Exception e) {
            // A failing read returns the size row with the remaining fields unset.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMstSizes failed", e);
        }
        return tri10;
    }


    private STKMstSplitCode cursorToSTKMstSplitCodes(Cursor cursor, boolean fullCode) {
        STKMstSplitCode tri10 = new STKMstSplitCode();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tri10.StockCode = Utils.getCursorString(cursor, "StockCode");
            tri10.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            tri10.SplitCode = Utils.getCursorINT(cursor, "SplitCode");
            tri10.Description1 = Utils.getCursorString(cursor, "Description1");
            tri10.Units = Utils.getCursorINT(cursor, "Units");
            tri10.PriceExcl = Utils.getCursorDouble(cursor, "PriceExcl");
            tri10.PriceIncl = Utils.getCursorDouble(cursor, "PriceIncl");
            // The promotion window is kept as four separate date and time strings. They are read
            // as stored and not parsed or checked here.
            tri10.PromFDate = Utils.getCursorString(cursor, "PromFDate");
            tri10.PromTDate = Utils.getCursorString(cursor, "PromTDate");
            tri10.PromFTime = Utils.getCursorString(cursor, "PromFTime");
            tri10.PromTTime = Utils.getCursorString(cursor, "PromTTime");
            tri10.PromMaxQty = Utils.getCursorDouble(cursor, "PromMaxQty");
            tri10.PromQtySold = Utils.getCursorDouble(cursor, "PromQtySold");
            tri10.PromMCust = Utils.getCursorDouble(cursor, "PromMCust");
            tri10.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            tri10.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            tri10.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            tri10.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
        } catch (Exception e) {
            // A failing read returns the split-code row with the remaining fields, including the
            // promotion values, unset.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMstSplitCodes failed", e);
        }
        return tri10;
    }

    //Data From Cursor to Prices
    private STKPrice cursorToSTKPrice(Cursor cursor) {
        // Maps one price row. Every string column except CO is trimmed after reading, so padded
        // values come out without leading or trailing spaces.
        STKPrice tri10 = new STKPrice();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            // If a getter returns null for any trimmed column, trim throws and the catch below
            // logs it. That field and every one after it, including all numeric values, then stays
            // at its default.
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH").trim();
            tri10.PRICECODE = Utils.getCursorString(cursor, "PRICECODE").trim();
            tri10.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE").trim();
            tri10.LINKCODE = Utils.getCursorString(cursor, "LINKCODE").trim();
            tri10.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION").trim();
            tri10.FROMDATE = Utils.getCursorString(cursor, "FROMDATE").trim();
            tri10.TODATE = Utils.getCursorString(cursor, "TODATE").trim();
            tri10.Rounding = Utils.getCursorString(cursor, "Rounding").trim();
            tri10.PriceRule = Utils.getCursorString(cursor, "PriceRule").trim();

            // Numeric values are taken as stored. Rounding and PriceRule are only carried as text
            // and are not applied to EXCL or INCL here.
            tri10.EXCL = Utils.getCursorDouble(cursor, "EXCL");
            tri10.INCL = Utils.getCursorDouble(cursor, "INCL");
            tri10.MUP = Utils.getCursorDouble(cursor, "MUP");
            tri10.GP = Utils.getCursorDouble(cursor, "GP");
            tri10.DISCP = Utils.getCursorDouble(cursor, "DISCP");
            tri10.DISCV = Utils.getCursorDouble(cursor, "DISCV");
            tri10.MAXDISCP = Utils.getCursorDouble(cursor, "MAXDISCP");
            tri10.MAXDISCV = Utils.getCursorDouble(cursor, "MAXDISCV");
            tri10.MINGP = Utils.getCursorDouble(cursor, "MINGP");

            // DEFAULTMUP and DEFAULTGP are their own columns, read as given, not worked out from
            // MUP or GP.
            tri10.DEFAULTMUP = Utils.getCursorDouble(cursor, "DEFAULTMUP");
            tri10.DEFAULTGP = Utils.getCursorDouble(cursor, "DEFAULTGP");
        } catch (Exception e) {
            // A failure here can leave every numeric price field at its default while the string
            // fields before it are filled.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKPrice failed", e);
        }
        return tri10;
    }


    //Data From Cursor to Quick Sales
    private STKQuickScan cursorToSTKQuickScanSubMenu(Cursor cursor) {
        // Maps one quick-scan button row. Rows are mapped one at a time, so button order is
        // whatever order the caller's query returns. BUTTONSEQ is only carried along, not used to
        // sort here.
        STKQuickScan tri10 = new STKQuickScan();
        try {
            tri10.RECID = Utils.getCursorINT(cursor, "RECID");
            tri10.CO = Utils.getCursorString(cursor, "CO");
            tri10.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tri10.ShortName = Utils.getCursorString(cursor, "ShortName");
            tri10.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            tri10.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            tri10.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");
            tri10.MENUCODE = Utils.getCursorString(cursor, "MENUCODE");
            tri10.ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
            tri10.SPLITCODE = Utils.getCursorINT(cursor, "SPLITCODE");
            tri10.BUTTONSEQ = Utils.getCursorINT(cursor, "BUTTONSEQ");
            tri10.QUANTITY = Utils.getCursorDouble(cursor, "QUANTITY");
        } catch (Exception e) {
            // A failing read returns the button with the remaining fields unset, so SPLITCODE,
            // BUTTONSEQ or QUANTITY may be at their defaults.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKQuickScanSubMenu failed", e);
        }
        return tri10;
    }

}
