package za.co.melsania.genesissystems.control;

import android.util.Log;

import com.google.gson.JsonObject;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.vcAPPDevice;

/**
 * Static helpers that convert JSON objects into the shop, stock, category,
 * colour, size, price rule and image model objects.
 */
public class JSONObjectConvert {


    /**
     * Like every converter in this class, this returns null for a null object and otherwise a new
     * instance. Each field is filled through ObjectJsonUtils, so the null rule covers only the
     * object itself and not its individual keys.
     */
    public static vcAPPDevice JSON2SHOP_TOKEN(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            vcAPPDevice item = new vcAPPDevice();
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CUSTOMER_NUMBER = ObjectJsonUtils.JSON_String(jsonObject,"CUSTOMER_NUMBER");
            item.TOKEN = ObjectJsonUtils.JSON_String(jsonObject,"TOKEN");
            item.APPVERSION = ObjectJsonUtils.JSON_String(jsonObject,"APPVERSION");
            item.DEVICETYPE = ObjectJsonUtils.JSON_String(jsonObject,"DEVICETYPE");
            item.DEVICEID = ObjectJsonUtils.JSON_String(jsonObject,"DEVICEID");
            item.LAST_USERCODE = ObjectJsonUtils.JSON_String(jsonObject,"LAST_USERCODE");
            item.DEVICENAME = ObjectJsonUtils.JSON_String(jsonObject,"DEVICENAME");
            item.SHOPCODE = ObjectJsonUtils.JSON_String(jsonObject,"SHOPCODE");
            item.STATUS = ObjectJsonUtils.JSON_String(jsonObject,"STATUS");
            item.LONGITUDE = ObjectJsonUtils.JSON_String(jsonObject,"LONGITUDE");
            item.LATITUDE = ObjectJsonUtils.JSON_String(jsonObject,"LATITUDE");
            // BATTERY is the only numeric field here. LONGITUDE and LATITUDE are kept as strings
            // exactly as received.
            item.BATTERY = ObjectJsonUtils.JSON_Int(jsonObject,"BATTERY");
            return item;
        }
        return null;
    }

    /**
     * No RECID is read for adjustment reasons, so RecID keeps its default value.
     */
    public static STKAdjReason JSON2STKADJR(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKAdjReason item = new STKAdjReason();
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            // The upper-case key "CODE" maps onto the mixed-case field Code.
            item.Code = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
            item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
            return item;
        }
    return null;
    }
    public static STKBrand JSON2STKBRAND(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKBrand item = new STKBrand();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BrandID = ObjectJsonUtils.JSON_String(jsonObject,"BRANDID");
            item.BrandName = ObjectJsonUtils.JSON_String(jsonObject,"BRANDNAME");
            item.ParentID = ObjectJsonUtils.JSON_String(jsonObject,"PARENTID");
            return item;
        }
        return null;
    }

    public static STKCageMst JSON2STKCAGE(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCageMst item = new STKCageMst();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CAGECODE = ObjectJsonUtils.JSON_String(jsonObject,"CAGECODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.NETPRINTER = ObjectJsonUtils.JSON_String(jsonObject,"NETPRINTER");
            item.CAGETYPE = ObjectJsonUtils.JSON_String(jsonObject,"CAGETYPE");
            // Audit keys use the mixed-case spelling "DTODate", "DTOTime", "DTOUser" and
            // "DTOMacID".
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            return item;
        }
        return null;
    }
    public static STKCageItems JSON2STKCAGEITEM(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCageItems item = new STKCageItems();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CAGECODE = ObjectJsonUtils.JSON_String(jsonObject,"CAGECODE");
            item.DESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION1");
            item.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            item.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            return item;
        }
        return null;
    }

    public static STKCategory0 JSON2STKCAT(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory0 item = new STKCategory0();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY0");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
        item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
        item.GLPostGroupCode = ObjectJsonUtils.JSON_String(jsonObject,"GLPOSTGROUPCODE");
        return item;
    }
    return null;
    }
    /**
     * Same target type as JSON2STKCAT, but the category code is read from "CODE" instead of
     * "CATEGORY0". Use this variant only for objects shaped that way, or Category0 comes back as
     * the helper's missing-key value.
     */
    public static STKCategory0 JSON2STKCAT0_GENERIC(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory0 item = new STKCategory0();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        // CODE, not CATEGORY0, is the only difference from JSON2STKCAT.
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
        item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
        item.GLPostGroupCode = ObjectJsonUtils.JSON_String(jsonObject,"GLPOSTGROUPCODE");
        return item;
    }
    return null;
    }

    public static STKCategory1 JSON2STKCAT1(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory1 item = new STKCategory1();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        // The parent category link for a level-1 category is read from "FOODLINK" and stored in
        // Category0.
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"FOODLINK");
        item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY1");
        return item;
    }
    return null;
    }
    /**
     * Generic shape for level-1 categories. "PARENT" fills Category0 and "CODE" fills Category1,
     * in place of FOODLINK and CATEGORY1.
     */
    public static STKCategory1 JSON2STKCAT1_GENERIC(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory1 item = new STKCategory1();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"PARENT");
        item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
        return item;
    }
    return null;
}

    public static STKCategory2 JSON2STKCAT2(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCategory2 item = new STKCategory2();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Category2 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY2");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY1");
            return item;
        }
        return null;
    }
    /**
     * Generic shape for level-2 categories. "CODE" fills Category2 and "PARENT" fills Category1.
     */
    public static STKCategory2 JSON2STKCAT2_GENERIC(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCategory2 item = new STKCategory2();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Category2 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"PARENT");
            return item;
        }
        return null;
    }
    public static STKColorMaster JSON2STKCOLORMASTER(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKColorMaster item = new STKColorMaster();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.COLORCODE = ObjectJsonUtils.JSON_String(jsonObject,"COLORCODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            return item;
        }
        return null;
    }
    /**
     * Converts one price rule detail line. Quantities, prices, costs and sales totals are read as
     * doubles, PAGENO, UNITS, DEALRANGEDAYS and LOYALTYPNTS as ints, and the three fields at the
     * end as floats.
     */
    public static STKCprDet JSON2STKCPRDET(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCprDet item = new STKCprDet();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Branch = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            item.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            item.CPRTYPE = ObjectJsonUtils.JSON_String(jsonObject,"CPRTYPE");
            item.DESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION1");
            item.PriceRule = ObjectJsonUtils.JSON_String(jsonObject,"PRICERULE");
            item.CPRNO = ObjectJsonUtils.JSON_String(jsonObject,"CPRNO");
            item.FROMQTY = ObjectJsonUtils.JSON_Double(jsonObject,"FROMQTY");
            item.TOQTY = ObjectJsonUtils.JSON_Double(jsonObject,"TOQTY");
            item.PRCODE = ObjectJsonUtils.JSON_String(jsonObject,"PRCODE");
            item.DISCOUNTPERC = ObjectJsonUtils.JSON_Double(jsonObject,"DISCOUNTPERC");
            item.PRICEEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEEXCL");
            item.PRICEINCL = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEINCL");
            item.MINBUY = ObjectJsonUtils.JSON_Double(jsonObject,"MINBUY");
            item.MAXQTY = ObjectJsonUtils.JSON_Double(jsonObject,"MAXQTY");
            item.FREESTOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"FREESTOCKCODE");
            item.FREELINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"FREELINKCODE");
            item.FREEDESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"FREEDESCRIPTION1");
            item.FREEQTY = ObjectJsonUtils.JSON_Double(jsonObject,"FREEQTY");
            item.FREEPER = ObjectJsonUtils.JSON_Double(jsonObject,"FREEPER");
            item.LASTCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"LASTCOSTEXCL");
            item.LastCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"LASTCOSTINCL");
            item.AVGCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"AVGCOSTEXCL");
            item.AvgCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"AVGCOSTINCL");
            item.BUYCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"BUYCOSTEXCL");
            item.BuyCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"BUYCOSTINCL");
            item.REBAMNT = ObjectJsonUtils.JSON_Double(jsonObject,"REBAMNT");
            item.SALESQTY = ObjectJsonUtils.JSON_Double(jsonObject,"SALESQTY");
            item.SALESEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"SALESEXCL");
            item.SalesIncl = ObjectJsonUtils.JSON_Double(jsonObject,"SALESINCL");
            item.SalesCostExcl = ObjectJsonUtils.JSON_Double(jsonObject,"SALESCOSTEXCL");
            item.SalesProfit = ObjectJsonUtils.JSON_Double(jsonObject,"SALESPROFIT");
            item.SalesVAT = ObjectJsonUtils.JSON_Double(jsonObject,"SALESVAT");
            item.SalesRebate = ObjectJsonUtils.JSON_Double(jsonObject,"SALESREBATE");
            item.PAGENO = ObjectJsonUtils.JSON_Int(jsonObject,"PAGENO");
            item.SPOTNO = ObjectJsonUtils.JSON_String(jsonObject,"SPOTNO");
            item.SCALERANGE = ObjectJsonUtils.JSON_String(jsonObject,"SCALERANGE");
            item.Units = ObjectJsonUtils.JSON_Int(jsonObject,"UNITS");
            item.VATCode = ObjectJsonUtils.JSON_String(jsonObject,"VATCODE");
            item.ProductionDate = ObjectJsonUtils.JSON_String(jsonObject,"PRODUCTIONDATE");
            item.DealRangeDays = ObjectJsonUtils.JSON_Int(jsonObject,"DEALRANGEDAYS");
            item.LoyaltyPnts = ObjectJsonUtils.JSON_Int(jsonObject,"LOYALTYPNTS");
            item.PriceDiscount = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEDISCOUNT");
            item.VoucherDiscount = ObjectJsonUtils.JSON_Double(jsonObject,"VOUCHERDISCOUNT");
            // Gson JsonObject keys are case-sensitive. These audit keys are looked up as "DTODate"
            // and similar here, while JSON2STKImages looks them up as "DTODATE". Matching the
            // incoming casing matters.
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            // From here on the keys are mixed case, unlike the upper-case keys above. Each must
            // match the incoming name exactly.
            item.SellBelowCost = ObjectJsonUtils.JSON_String(jsonObject,"SellBelowCost");
            item.SpifPromo = ObjectJsonUtils.JSON_String(jsonObject,"SpifPromo");
            item.OnlineRange = ObjectJsonUtils.JSON_String(jsonObject,"OnlineRange");
            // These three values go through JSON_Float, not JSON_Double like the other amounts in
            // this method.
            item.OverCostExcl = ObjectJsonUtils.JSON_Float(jsonObject,"OverCostExcl");
            item.OverCostIncl = ObjectJsonUtils.JSON_Float(jsonObject,"OverCostIncl");
            item.SpifAmount = ObjectJsonUtils.JSON_Float(jsonObject,"SpifAmount");

            return item;
        }
        return null;
    }
    /**
     * Converts the header of a price rule. FROMDATE and TODATE are kept as strings, with no date
     * parsing done here.
     */
    public static STKCPRHDR JSON2STKCPRHDR(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCPRHDR item = new STKCPRHDR();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Branch = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.FROMDATE = ObjectJsonUtils.JSON_String(jsonObject,"FROMDATE");
            item.TODATE = ObjectJsonUtils.JSON_String(jsonObject,"TODATE");
            item.CPRTYPE = ObjectJsonUtils.JSON_String(jsonObject,"CPRTYPE");
            item.SCALE = ObjectJsonUtils.JSON_String(jsonObject,"SCALE");
            item.PriceRule = ObjectJsonUtils.JSON_String(jsonObject,"PRICERULE");
            item.CPRNO = ObjectJsonUtils.JSON_String(jsonObject,"CPRNO");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.VIPProgressLevel = ObjectJsonUtils.JSON_String(jsonObject,"VIPPROGRESSLEVEL");
            item.Status = ObjectJsonUtils.JSON_String(jsonObject,"STATUS");
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            // As with the detail line, these trailing keys are mixed case and must match exactly.
            item.BeesStatus = ObjectJsonUtils.JSON_String(jsonObject,"BeesStatus");
            item.OnlineRange = ObjectJsonUtils.JSON_String(jsonObject,"OnlineRange");
            item.Source = ObjectJsonUtils.JSON_String(jsonObject,"Source");
            item.PromoColour = ObjectJsonUtils.JSON_String(jsonObject,"PromoColour");
            return item;
        }
        return null;
    }

    public static STKDEPT JSON2STKDEPT(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKDEPT item = new STKDEPT();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.PRICEROUNDING = ObjectJsonUtils.JSON_String(jsonObject,"PRICEROUNDING");
            item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
            // DEFGP is the only numeric value besides RecID. PRICEROUNDING is kept as a string.
            item.DEFGP = ObjectJsonUtils.JSON_Double(jsonObject,"DEFGP");
            return item;
        }
        return null;
    }
    /**
     * Builds the image record from its metadata and then fetches the picture itself. The fetch
     * depends on global state, so the same JSON can give an image with or without data.
     */
    public static STKImage JSON2STKImages(JsonObject jsonObject){
        if ( jsonObject != null )
        {
            STKImage img = new STKImage();
            img.CO=ObjectJsonUtils.JSON_String(jsonObject,"CO");
            img.BRANCH=ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            img.STOCKCODE=ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            img.LINKCODE=ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            img.IMAGENO=ObjectJsonUtils.JSON_Int(jsonObject,"IMAGENO");
            img.IMAGETYPE=ObjectJsonUtils.JSON_String(jsonObject,"IMAGETYPE");
            // Audit keys here are fully upper case, unlike the other converters in this class.
            img.DTODATE=ObjectJsonUtils.JSON_String(jsonObject,"DTODATE");
            img.DTOTIME=ObjectJsonUtils.JSON_String(jsonObject,"DTOTIME");
            img.DTOUSER=ObjectJsonUtils.JSON_String(jsonObject,"DTOUSER");
            img.DTOMACID=ObjectJsonUtils.JSON_String(jsonObject,"DTOMACID");
            // Building the URL and downloading sit inside one try. Any exception from either step
            // is only logged, and the metadata-only image is still returned rather than null.
            try{
                // With no current profile, no request is made and IMAGEDATA keeps whatever value a
                // new STKImage starts with.
                if ( GENESIS.CurrentProfile != null )
                {
                    // The image data is fetched from the server rather than read from the JSON
                    String url = GENESIS.connection.ServerURL + "V2/" + "LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/STK/"+img.STOCKCODE+"/"+img.LINKCODE+"?h=300" + "&client="+GENESIS.CurrentProfile.ServerCode + "&co="+img.CO+"&branch="+img.BRANCH;
                    // The stock and link codes are placed in the path as they stand. For STOCKCODE
                    // "A1" and LINKCODE "B2" the path ends in "/STK/A1/B2", followed by the h,
                    // client, co and branch query values.
                    img.IMAGEDATA = Utils.downloadFileAsync(url);
                }

            }catch(Exception e){
                // Logged under the IMAGE_ERROR tag only. Callers cannot tell a failed download
                // from a skipped one except by looking at IMAGEDATA.
                Log.e("IMAGE_ERROR",e.getMessage());
            }
            return img;
        }
        return null;
    }
    public static STKSizeMaster JSON2STKSIZEMASTER(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKSizeMaster item = new STKSizeMaster();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.SIZECODE = ObjectJsonUtils.JSON_String(jsonObject,"SIZECODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.UOM = ObjectJsonUtils.JSON_String(jsonObject,"UOM");
            // Reads keys SIZE1 to SIZE50 inclusive and passes the same 1-based index to setSize.
            // For i = 7 the key is "SIZE7" and the slot is 7. Changing the bound changes which
            // keys are read.
            for ( int i = 1; i <= 50; i++ )
                item.setSize(i,ObjectJsonUtils.JSON_String(jsonObject,"SIZE"+String.valueOf(i)));

            return item;
        }
        return null;
    }

}
