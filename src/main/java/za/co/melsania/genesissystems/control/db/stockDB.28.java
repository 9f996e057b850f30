package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKCprDet;

/**
 * Upsert helpers for the promotion and VIP reward tables. Each public method has the same shape.
 * It makes sure the handle is usable, then sends a row that its check method does not find to the
 * matching create method. Otherwise it overwrites every listed column of the rows matched by the
 * WHERE key. A null argument or any exception yields false, and exceptions are only logged under
 * the "stockDB" tag, never rethrown.
 */
public class stockDB {
    private SQLiteDatabase database;

    public boolean updatePOSVIPRewardDet(POSVIPRewardDet uPOSVIPRewardDet) {
        try {
            // The handle is reopened when it is missing, closed, or currently locked by this
            // thread; in every other case the existing connection is reused.
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPOSVIPRewardDet != null) {
                // When the check finds no row, the create method's result is returned as is and
                // none of the values below are written by this method.
                if (!checkPOSVIPRewardDet(uPOSVIPRewardDet))
                    return createPOSVIPRewardDet(uPOSVIPRewardDet);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPOSVIPRewardDet.CO);
                contents.put("VIPRewardCode", uPOSVIPRewardDet.VIPRewardCode);
                contents.put("BRANCH", uPOSVIPRewardDet.BRANCH);
                contents.put("Description1", uPOSVIPRewardDet.Description1);
                contents.put("StockCode", uPOSVIPRewardDet.StockCode);
                contents.put("LinkCode", uPOSVIPRewardDet.LinkCode);
                contents.put("FromQty", Double.valueOf(uPOSVIPRewardDet.FromQty));
                contents.put("ToQty", Double.valueOf(uPOSVIPRewardDet.ToQty));
                contents.put("Points", Integer.valueOf(uPOSVIPRewardDet.Points));
                contents.put("DTODate", uPOSVIPRewardDet.DTODate);
                contents.put("DTOTime", uPOSVIPRewardDet.DTOTime);
                contents.put("DTOUser", uPOSVIPRewardDet.DTOUser);
                contents.put("DTOMacID", uPOSVIPRewardDet.DTOMacID);
                // DTO is always overwritten with the current time as formatted by GENESIS.DTO,
                // whatever the caller set. DTODate, DTOTime, DTOUser and DTOMacID are copied from
                // the object unchanged.
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // update returns the number of rows changed, not a row id. String.valueOf binds
                // every key as text, so a null object key becomes the text "null" and cannot match
                // a SQL NULL.
                long _id = this.database.update("POSVIPRewardDet", contents, "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=? ",
                        new String[]{String.valueOf(uPOSVIPRewardDet.CO), String.valueOf(uPOSVIPRewardDet.BRANCH), String.valueOf(uPOSVIPRewardDet.VIPRewardCode), String.valueOf(uPOSVIPRewardDet.StockCode), String.valueOf(uPOSVIPRewardDet.LinkCode)});
                // Zero rows gives false, for instance when the row disappears between the check
                // and this update, and no insert is attempted in that case.
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardDet failed", e);
        }
        return false;
    }

    public boolean updatePOSVIPRewardHdr(POSVIPRewardHdr uPOSVIPRewardHdr) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPOSVIPRewardHdr != null) {
                if (!checkPOSVIPRewardHdr(uPOSVIPRewardHdr))
                    return createPOSVIPRewardHdr(uPOSVIPRewardHdr);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPOSVIPRewardHdr.CO);
                contents.put("VIPRewardCode", uPOSVIPRewardHdr.VIPRewardCode);
                contents.put("BRANCH", uPOSVIPRewardHdr.BRANCH);
                contents.put("Description", uPOSVIPRewardHdr.Description);
                contents.put("Source", uPOSVIPRewardHdr.Source);
                contents.put("VRType", uPOSVIPRewardHdr.VRType);
                contents.put("FROMDATE", uPOSVIPRewardHdr.FROMDATE);
                contents.put("TODATE", uPOSVIPRewardHdr.TODATE);
                contents.put("DTODate", uPOSVIPRewardHdr.DTODate);
                contents.put("DTOTime", uPOSVIPRewardHdr.DTOTime);
                contents.put("DTOUser", uPOSVIPRewardHdr.DTOUser);
                contents.put("DTOMacID", uPOSVIPRewardHdr.DTOMacID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // The key columns are also in the SET list, so they are rewritten with the same
                // values they were matched on.
                long _id = this.database.update("POSVIPRewardHdr", contents, "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                        new String[]{String.valueOf(uPOSVIPRewardHdr.CO), String.valueOf(uPOSVIPRewardHdr.BRANCH), String.valueOf(uPOSVIPRewardHdr.VIPRewardCode)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardHdr failed", e);
        }
        return false;
    }

    public boolean updatePROMO_COMBO_HDR(PROMO_COMBO_HDR uPROMO_COMBO_HDR) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_HDR != null) {
                // BEES profiles always flag combos as BEES combos
                if (GENESIS.CurrentProfile != null &&
                        GENESIS.CurrentProfile.PROFILE_GROUP != null &&
                        GENESIS.CurrentProfile.PROFILE_GROUP
                        .equalsIgnoreCase("BEES") && !uPROMO_COMBO_HDR.BEESIND
                        .equalsIgnoreCase("Y"))
                    uPROMO_COMBO_HDR.BEESIND = "Y";
                // The BEES flag above is set before this check, so a newly created combo carries
                // it as well as an updated one. Under a BEES profile BEESIND must not be null,
                // because equalsIgnoreCase on it would throw and the method would return false.
                if (!checkPROMO_COMBO_HDR(uPROMO_COMBO_HDR))
                    return createPROMO_COMBO_HDR(uPROMO_COMBO_HDR);
                ContentValues contents = new ContentValues();
                contents.put("COMBONO", uPROMO_COMBO_HDR.COMBONO);
                contents.put("CO", uPROMO_COMBO_HDR.CO);
                contents.put("BRANCH", uPROMO_COMBO_HDR.BRANCH);
                contents.put("DESCRIPTION", uPROMO_COMBO_HDR.DESCRIPTION);
                contents.put("STATUS", uPROMO_COMBO_HDR.STATUS);
                contents.put("FROMDATE", uPROMO_COMBO_HDR.FROMDATE);
                contents.put("TODATE", uPROMO_COMBO_HDR.TODATE);
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_HDR.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_HDR.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_HDR.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_HDR.COSTINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_HDR.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_HDR.DEFSELLINCL));
                contents.put("MAXCUST", Integer.valueOf(uPROMO_COMBO_HDR.MAXCUST));
                contents.put("PromoColour", uPROMO_COMBO_HDR.PROMOCOLOUR);
                contents.put("BEESInd", uPROMO_COMBO_HDR.BEESIND);
                contents.put("CostOverride", uPROMO_COMBO_HDR.CostOverride);
                contents.put("DTODate", uPROMO_COMBO_HDR.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_HDR.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_HDR.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_HDR.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // Combo headers live in SysComboHdr and are matched on CO, BRANCH and COMBONO.
                long _id = this.database.update("SysComboHdr", contents, "CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(uPROMO_COMBO_HDR.CO), String.valueOf(uPROMO_COMBO_HDR.BRANCH), String.valueOf(uPROMO_COMBO_HDR.COMBONO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_HDR failed", e);
        }
        return false;
    }

    public boolean updatePROMO_COMBO_PRICE(PROMO_COMBO_PRICE uPROMO_COMBO_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_PRICE != null) {
                if (!checkPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE))
                    return createPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("VARIANTCODE", uPROMO_COMBO_PRICE.VARIANTCODE);
                contents.put("VARIANTNAME", uPROMO_COMBO_PRICE.VARIANTNAME);
                contents.put("COMBONO", uPROMO_COMBO_PRICE.COMBONO);
                contents.put("STATUS", uPROMO_COMBO_PRICE.STATUS);
                contents.put("CO", uPROMO_COMBO_PRICE.CO);
                contents.put("BRANCH", uPROMO_COMBO_PRICE.BRANCH);
                contents.put("STOCKCODE", uPROMO_COMBO_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_COMBO_PRICE.LINKCODE);
                contents.put("DESCRIPTION", uPROMO_COMBO_PRICE.DESCRIPTION);
                contents.put("QUANTITY", Double.valueOf(uPROMO_COMBO_PRICE.QUANTITY));
                contents.put("GRIDQTY", Double.valueOf(uPROMO_COMBO_PRICE.GRIDQTY));
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTINCL));
                contents.put("TOTCOSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTEXCL));
                contents.put("TOTCOSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTINCL));
                contents.put("TOTALEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALEXCL));
                contents.put("TOTALINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLINCL));
                contents.put("PERCOFTOTAL", Double.valueOf(uPROMO_COMBO_PRICE.PERCOFTOTAL));
                contents.put("CostOverride", uPROMO_COMBO_PRICE.CostOverride);
                contents.put("OverCostExcl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostIncl));
                contents.put("DTODate", uPROMO_COMBO_PRICE.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_PRICE.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_PRICE.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_PRICE.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // Every natural key column is part of the match. An object whose VARIANTCODE,
                // STOCKCODE, LINKCODE or COMBONO was changed therefore does not move an existing
                // row; it simply matches a different one or none.
                long _id = this.database.update("SysComboPrices", contents, "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(uPROMO_COMBO_PRICE.VARIANTCODE), String.valueOf(uPROMO_COMBO_PRICE.STOCKCODE), String.valueOf(uPROMO_COMBO_PRICE.LINKCODE), String.valueOf(uPROMO_COMBO_PRICE.CO), String.valueOf(uPROMO_COMBO_PRICE.BRANCH), String.valueOf(uPROMO_COMBO_PRICE.COMBONO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_PRICE failed", e);
        }
        return false;
    }

    /**
     * Same column set as updatePROMO_COMBO_PRICE, but the stored row is found by RECID alone.
     * Because RECID is the only match, the natural key columns (VARIANTCODE, STOCKCODE, LINKCODE,
     * COMBONO, CO, BRANCH) can be changed in place here. RECID itself is never in the SET list.
     */
    public boolean updatePROMO_COMBO_PRICE_ID(PROMO_COMBO_PRICE uPROMO_COMBO_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_PRICE != null) {
                // A row not found by its id still goes to the same createPROMO_COMBO_PRICE that
                // the natural-key version uses.
                if (!checkPROMO_COMBO_PRICE_ID(uPROMO_COMBO_PRICE))
                    return createPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("VARIANTCODE", uPROMO_COMBO_PRICE.VARIANTCODE);
                contents.put("VARIANTNAME", uPROMO_COMBO_PRICE.VARIANTNAME);
                contents.put("COMBONO", uPROMO_COMBO_PRICE.COMBONO);
                contents.put("STATUS", uPROMO_COMBO_PRICE.STATUS);
                contents.put("CO", uPROMO_COMBO_PRICE.CO);
                contents.put("BRANCH", uPROMO_COMBO_PRICE.BRANCH);
                contents.put("STOCKCODE", uPROMO_COMBO_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_COMBO_PRICE.LINKCODE);
                contents.put("DESCRIPTION", uPROMO_COMBO_PRICE.DESCRIPTION);
                contents.put("QUANTITY", Double.valueOf(uPROMO_COMBO_PRICE.QUANTITY));
                contents.put("GRIDQTY", Double.valueOf(uPROMO_COMBO_PRICE.GRIDQTY));
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTINCL));
                contents.put("TOTCOSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTEXCL));
                contents.put("TOTCOSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTINCL));
                contents.put("TOTALEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALEXCL));
                contents.put("TOTALINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLINCL));
                contents.put("PERCOFTOTAL", Double.valueOf(uPROMO_COMBO_PRICE.PERCOFTOTAL));
                contents.put("CostOverride", uPROMO_COMBO_PRICE.CostOverride);
                contents.put("OverCostExcl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostIncl));
                contents.put("DTODate", uPROMO_COMBO_PRICE.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_PRICE.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_PRICE.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_PRICE.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                long _id = this.database.update("SysComboPrices", contents, "(RECID=?)",
                        new String[]{String.valueOf(uPROMO_COMBO_PRICE.RECID)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_PRICE_ID failed", e);
        }
        return false;
    }

    public boolean updatePROMO_CONTRACT_PRICE(STKCprDet uPROMO_CONTRACT_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_CONTRACT_PRICE != null) {
                if (!checkPROMO_CONTRACT_PRICE(uPROMO_CONTRACT_PRICE))
                    return createPROMO_CONTRACT_PRICE(uPROMO_CONTRACT_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("CPRNO", uPROMO_CONTRACT_PRICE.CPRNO);
                contents.put("CO", uPROMO_CONTRACT_PRICE.CO);
                contents.put("BRANCH", uPROMO_CONTRACT_PRICE.Branch);
                contents.put("STOCKCODE", uPROMO_CONTRACT_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_CONTRACT_PRICE.LINKCODE);
                contents.put("DESCRIPTION1", uPROMO_CONTRACT_PRICE.DESCRIPTION1);
                contents.put("PRCODE", uPROMO_CONTRACT_PRICE.PRCODE);
                contents.put("VATCODE", uPROMO_CONTRACT_PRICE.VATCode);
                contents.put("FROMQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.FROMQTY));
                contents.put("TOQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.TOQTY));
                contents.put("DISCOUNTPERC", Double.valueOf(uPROMO_CONTRACT_PRICE.DISCOUNTPERC));
                contents.put("PRICEINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.PRICEINCL));
                contents.put("PRICEEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.PRICEEXCL));
                contents.put("MAXQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.MAXQTY));
                contents.put("FREESTOCKCODE", uPROMO_CONTRACT_PRICE.FREESTOCKCODE);
                contents.put("FREELINKCODE", uPROMO_CONTRACT_PRICE.FREELINKCODE);
                contents.put("FREEDESCRIPTION1", uPROMO_CONTRACT_PRICE.FREEDESCRIPTION1);
                contents.put("FREEQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.FREEQTY));
                contents.put("FREEPER", Double.valueOf(uPROMO_CONTRACT_PRICE.FREEPER));
                contents.put("LASTCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.LASTCOSTEXCL));
                contents.put("AVGCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.AVGCOSTEXCL));
                contents.put("BUYCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.BUYCOSTEXCL));
                contents.put("REBAMNT", Double.valueOf(uPROMO_CONTRACT_PRICE.REBAMNT));
                contents.put("SALESQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.SALESQTY));
                contents.put("SALESEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SALESEXCL));
                contents.put("PAGENO", Integer.valueOf(uPROMO_CONTRACT_PRICE.PAGENO));
                contents.put("SCALERANGE", uPROMO_CONTRACT_PRICE.SCALERANGE);
                contents.put("MINBUY", Double.valueOf(uPROMO_CONTRACT_PRICE.MINBUY));
                contents.put("SPOTNO", uPROMO_CONTRACT_PRICE.SPOTNO);
                contents.put("UNITS", Integer.valueOf(uPROMO_CONTRACT_PRICE.Units));
                contents.put("LASTCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.LastCostIncl));
                contents.put("AVGCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.AvgCostIncl));
                contents.put("BUYCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.BuyCostIncl));
                contents.put("SALESCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesCostExcl));
                contents.put("SALESVAT", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesVAT));
                contents.put("SALESPROFIT", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesProfit));
                contents.put("SALESINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesIncl));
                contents.put("SALESREBATE", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesRebate));
                contents.put("PRODUCTIONDATE", uPROMO_CONTRACT_PRICE.ProductionDate);
                contents.put("DEALRANGEDAYS", Integer.valueOf(uPROMO_CONTRACT_PRICE.DealRangeDays));
                contents.put("LOYALTYPNTS", Integer.valueOf(uPROMO_CONTRACT_PRICE.LoyaltyPnts));
                contents.put("PRICEDISCOUNT", Double.valueOf(uPROMO_CONTRACT_PRICE.PriceDiscount));
                contents.put("VOUCHERDISCOUNT", Double.valueOf(uPROMO_CONTRACT_PRICE.VoucherDiscount));
                contents.put("SCALE", uPROMO_CONTRACT_PRICE.Scale);
                contents.put("PRICERULE", uPROMO_CONTRACT_PRICE.PriceRule);
                contents.put("CPRTYPE", uPROMO_CONTRACT_PRICE.CPRTYPE);
                contents.put("DTODate", uPROMO_CONTRACT_PRICE.DTODate);
                contents.put("DTOTime", uPROMO_CONTRACT_PRICE.DTOTime);
                contents.put("DTOUser", uPROMO_CONTRACT_PRICE.DTOUser);
                contents.put("DTOMacID", uPROMO_CONTRACT_PRICE.DTOMacID);
                contents.put("SellBelowCost", uPROMO_CONTRACT_PRICE.SellBelowCost);
                // These three go in as Float, unlike the Double columns above, so they carry
                // single precision: 0.1f reads back as about 0.10000000149.
                contents.put("OverCostExcl", Float.valueOf(uPROMO_CONTRACT_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Float.valueOf(uPROMO_CONTRACT_PRICE.OverCostIncl));
                contents.put("SpifAmount", Float.valueOf(uPROMO_CONTRACT_PRICE.SpifAmount));
                contents.put("SpifPromo", uPROMO_CONTRACT_PRICE.SpifPromo);
                contents.put("OnlineRange", uPROMO_CONTRACT_PRICE.OnlineRange);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // FROMQTY and TOQTY are part of the key and are bound as text; a double bound
                // gives its Java form, so 5.0 gives "5.0". A price band whose bounds changed on
                // the object no longer matches the stored row.
                long _id = this.database.update("SysContactDet", contents, "CO=? AND BRANCH=? AND CPRNO=? AND STOCKCODE=? AND LINKCODE=? AND FROMQTY=? AND TOQTY=?",
                        new String[]{String.valueOf(uPROMO_CONTRACT_PRICE.CO), String.valueOf(uPROMO_CONTRACT_PRICE.Branch), String.valueOf(uPROMO_CONTRACT_PRICE.CPRNO), String.valueOf(uPROMO_CONTRACT_PRICE.STOCKCODE), String.valueOf(uPROMO_CONTRACT_PRICE.LINKCODE), String.valueOf(uPROMO_CONTRACT_PRICE.FROMQTY), String.valueOf(uPROMO_CONTRACT_PRICE.TOQTY)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_CONTRACT_PRICE failed", e);
        }
        return false;
    }

    public boolean updatePROMO_VARIANT_HDR(PROMO_VARIANT_HDR uPROMO_VARIANT_HEADER) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_VARIANT_HEADER != null) {
                if (!checkPROMO_VARIANT_HDR(uPROMO_VARIANT_HEADER))
                    return createPROMO_VARIANT_HDR(uPROMO_VARIANT_HEADER);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPROMO_VARIANT_HEADER.CO);
                contents.put("VARIANTPROMO", Integer.valueOf(uPROMO_VARIANT_HEADER.VARIANTPROMO));
                contents.put("BRANCH", uPROMO_VARIANT_HEADER.BRANCH);
                contents.put("DESCRIPTION", uPROMO_VARIANT_HEADER.DESCRIPTION);
                contents.put("STATUS", uPROMO_VARIANT_HEADER.STATUS);
                contents.put("FROMDATE", uPROMO_VARIANT_HEADER.FROMDATE);
                contents.put("TODATE", uPROMO_VARIANT_HEADER.TODATE);
                contents.put("VARPROMTYPE", uPROMO_VARIANT_HEADER.VARPROMTYPE);
                contents.put("VIPProgressLevel", uPROMO_VARIANT_HEADER.VIPProgressLevel);
                contents.put("PromoColour", uPROMO_VARIANT_HEADER.PromoColour);
                contents.put("BeesStatus", uPROMO_VARIANT_HEADER.BeesStatus);
                contents.put("DTODate", uPROMO_VARIANT_HEADER.DTODATE);
                contents.put("DTOTime", uPROMO_VARIANT_HEADER.DTOTIME);
                contents.put("DTOUser", uPROMO_VARIANT_HEADER.DTOUSER);
                contents.put("DTOMacID", uPROMO_VARIANT_HEADER.DTOMACID);
                // The key is CO and VARIANTPROMO only, so BRANCH is not part of the match and one
                // call rewrites the row for every branch under that promo, BRANCH included. The
                // DTO column is not written by this method and keeps its stored value.
                long _id = this.database.update("SysVariantHdr", contents, "CO=? AND VARIANTPROMO=? ",
                        new String[]{String.valueOf(uPROMO_VARIANT_HEADER.CO), String.valueOf(uPROMO_VARIANT_HEADER.VARIANTPROMO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_VARIANT_HDR failed", e);
        }
        return false;
    }

    public boolean updatePROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE uPROMO_VARIANT_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_VARIANT_PRICE != null) {
                if (!checkPROMO_VARIANT_PRICE(uPROMO_VARIANT_PRICE))
                    return createPROMO_VARIANT_PRICE(uPROMO_VARIANT_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPROMO_VARIANT_PRICE.CO);
                contents.put("BRANCH", uPROMO_VARIANT_PRICE.BRANCH);
                contents.put("VARIANTNAME", uPROMO_VARIANT_PRICE.VARIANTNAME);
                contents.put("VARIANTCODE", uPROMO_VARIANT_PRICE.VARIANTCODE);
                contents.put("VARIANTPROMO", Integer.valueOf(uPROMO_VARIANT_PRICE.VARIANTPROMO));
                contents.put("TOTAL_BUY_QTY", Double.valueOf(uPROMO_VARIANT_PRICE.TOTAL_BUY_QTY));
                contents.put("PERQTY", Double.valueOf(uPROMO_VARIANT_PRICE.PERQTY));
                contents.put("STATUS", uPROMO_VARIANT_PRICE.STATUS);
                contents.put("FROMQTY", Double.valueOf(uPROMO_VARIANT_PRICE.FROMQTY));
                contents.put("TOQTY", Double.valueOf(uPROMO_VARIANT_PRICE.TOQTY));
                contents.put("ORIGSELLEXCL", Double.valueOf(uPROMO_VARIANT_PRICE.ORIGSELLEXCL));
                contents.put("ORIGSELLINCL", Double.valueOf(uPROMO_VARIANT_PRICE.ORIGSELLINCL));
                contents.put("PRICEEXCL", Double.valueOf(uPROMO_VARIANT_PRICE.PRICEEXCL));
                contents.put("PRICEINCL", Double.valueOf(uPROMO_VARIANT_PRICE.PRICEINCL));
                contents.put("PriceCode", uPROMO_VARIANT_PRICE.PriceCode);
                contents.put("VATCode", uPROMO_VARIANT_PRICE.VATCode);
                contents.put("OnlineRange", uPROMO_VARIANT_PRICE.OnlineRange);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // The match leaves out CO and BRANCH, so all rows sharing VARIANTCODE,
                // VARIANTPROMO and the quantity band are rewritten, including their CO and BRANCH.
                long _id = this.database.update("SysVariantDet", contents, "VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?",
                        new String[]{String.valueOf(uPROMO_VARIANT_PRICE.VARIANTCODE), String.valueOf(uPROMO_VARIANT_PRICE.VARIANTPROMO), String.valueOf(uPROMO_VARIANT_PRICE.FROMQTY), String.valueOf(uPROMO_VARIANT_PRICE.TOQTY)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_VARIANT_PRICE failed", e);
        }
        return false;
    }
}
