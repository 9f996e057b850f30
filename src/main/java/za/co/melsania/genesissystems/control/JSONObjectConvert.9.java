package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;

/**
 * Static converters from Gson JsonObjects to model objects. Each field is filled only from the key
 * named beside it, so the key strings here must match the sender's names exactly. The only check
 * is for a null object; what a missing key yields depends on ObjectJsonUtils.
 */
public class JSONObjectConvert {

    /**
     * Builds a POSVoucher from one JSON object and returns null when the object is null. Keys are
     * read in upper case whatever the casing of the target field, so the later mixed-case fields
     * still expect keys such as RETNCOUNTERNO and PICKUPDATE.
     */
    public static POSVoucher JSON2POSVOUCHER(JsonObject json) {
        if (json == null) {
            return null;
        }
        POSVoucher posVoucher = new POSVoucher();
        posVoucher.CO = ObjectJsonUtils.JSON_String(json, "CO");
        posVoucher.VOUCHERBRANCH = ObjectJsonUtils.JSON_String(json, "VOUCHERBRANCH");
        posVoucher.VOUCHERNO = ObjectJsonUtils.JSON_String(json, "VOUCHERNO");
        posVoucher.VOUCHERTYPE = ObjectJsonUtils.JSON_String(json, "VOUCHERTYPE");
        // Dates and times stay as the strings sent in the JSON. No parsing or format check happens
        // here, so callers comparing them work on raw text.
        posVoucher.DATECREATED = ObjectJsonUtils.JSON_String(json, "DATECREATED");
        posVoucher.VOUCHEREXPDATE = ObjectJsonUtils.JSON_String(json, "VOUCHEREXPDATE");
        posVoucher.AMOUNT = ObjectJsonUtils.JSON_Double(json, "AMOUNT");
        posVoucher.VAT = ObjectJsonUtils.JSON_Double(json, "VAT");
        posVoucher.VOUCHERTXTP = ObjectJsonUtils.JSON_String(json, "VOUCHERTXTP");
        posVoucher.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        posVoucher.DOCTXTP = ObjectJsonUtils.JSON_String(json, "DOCTXTP");
        posVoucher.DOCNO = ObjectJsonUtils.JSON_String(json, "DOCNO");
        posVoucher.TILLNO = ObjectJsonUtils.JSON_String(json, "TILLNO");
        posVoucher.ACCOUNT = ObjectJsonUtils.JSON_String(json, "ACCOUNT");
        posVoucher.NAME = ObjectJsonUtils.JSON_String(json, "NAME");
        posVoucher.ADDRESS1 = ObjectJsonUtils.JSON_String(json, "ADDRESS1");
        posVoucher.ADDRESS2 = ObjectJsonUtils.JSON_String(json, "ADDRESS2");
        posVoucher.ADDRESS3 = ObjectJsonUtils.JSON_String(json, "ADDRESS3");
        posVoucher.ADDRESS4 = ObjectJsonUtils.JSON_String(json, "ADDRESS4");
        posVoucher.PHONE = ObjectJsonUtils.JSON_String(json, "PHONE");
        posVoucher.IDNO = ObjectJsonUtils.JSON_String(json, "IDNO");
        posVoucher.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        posVoucher.PAIDDATE = ObjectJsonUtils.JSON_String(json, "PAIDDATE");
        posVoucher.PAIDTILLNO = ObjectJsonUtils.JSON_String(json, "PAIDTILLNO");
        posVoucher.PAIDTXTP = ObjectJsonUtils.JSON_String(json, "PAIDTXTP");
        posVoucher.PAIDDOCNO = ObjectJsonUtils.JSON_String(json, "PAIDDOCNO");
        posVoucher.CASHED = ObjectJsonUtils.JSON_String(json, "CASHED");
        posVoucher.BASEBRANCH = ObjectJsonUtils.JSON_String(json, "BASEBRANCH");
        posVoucher.BASEVOUCHERNO = ObjectJsonUtils.JSON_String(json, "BASEVOUCHERNO");
        posVoucher.BASEVOUCHERAMNT = ObjectJsonUtils.JSON_Double(json, "BASEVOUCHERAMNT");
        posVoucher.TARGETBRANCH = ObjectJsonUtils.JSON_String(json, "TARGETBRANCH");
        posVoucher.TARGETVOUCHERNO = ObjectJsonUtils.JSON_String(json, "TARGETVOUCHERNO");
        posVoucher.TARGETVOUCHERAMNT = ObjectJsonUtils.JSON_Double(json, "TARGETVOUCHERAMNT");
        posVoucher.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        posVoucher.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        posVoucher.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        posVoucher.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        posVoucher.VOUCHERKEY = ObjectJsonUtils.JSON_String(json, "VOUCHERKEY");
        posVoucher.PENSIONNO = ObjectJsonUtils.JSON_String(json, "PENSIONNO");
        posVoucher.EXTERNALNO = ObjectJsonUtils.JSON_String(json, "EXTERNALNO");
        posVoucher.HANDLINGFEE = ObjectJsonUtils.JSON_Double(json, "HANDLINGFEE");
        posVoucher.RetnCounterNo = ObjectJsonUtils.JSON_String(json, "RETNCOUNTERNO");
        // The JSON key is spelled ORGINVOICENO while the field is OrigInvoiceNo, so renaming
        // either side to match the other silently stops this value being read.
        posVoucher.OrigInvoiceNo = ObjectJsonUtils.JSON_String(json, "ORGINVOICENO");
        posVoucher.PickupDate = ObjectJsonUtils.JSON_String(json, "PICKUPDATE");
        posVoucher.PickupTime = ObjectJsonUtils.JSON_String(json, "PICKUPTIME");
        // CASHUPNO, ORDERNO and BUFFERPERIOD are read as ints, while money values such as AMOUNT
        // and VAT are read as doubles.
        posVoucher.CashUpNo = ObjectJsonUtils.JSON_Int(json, "CASHUPNO");
        posVoucher.PickupTill = ObjectJsonUtils.JSON_String(json, "PICKUPTILL");
        posVoucher.EmptiesVerified = ObjectJsonUtils.JSON_String(json, "EMPTIESVERIFIED");
        posVoucher.ReferenceNo = ObjectJsonUtils.JSON_String(json, "REFERENCENO");
        posVoucher.OrderNo = ObjectJsonUtils.JSON_Int(json, "ORDERNO");
        posVoucher.BufferPeriod = ObjectJsonUtils.JSON_Int(json, "BUFFERPERIOD");
        return posVoucher;
    }

    /**
     * Builds a combo promotion header from a JSON object, or returns null when the object is null.
     * Its COMBONO is a string and must match the COMBONO of its price rows.
     */
    public static PROMO_COMBO_HDR JSON2PROMO_COMBO_HDR(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_COMBO_HDR comboHdr = new PROMO_COMBO_HDR();
        comboHdr.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        comboHdr.CO = ObjectJsonUtils.JSON_String(json, "CO");
        comboHdr.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        comboHdr.FROMDATE = ObjectJsonUtils.JSON_String(json, "FROMDATE");
        comboHdr.TODATE = ObjectJsonUtils.JSON_String(json, "TODATE");
        comboHdr.COMBONO = ObjectJsonUtils.JSON_String(json, "COMBONO");
        comboHdr.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        comboHdr.BEESIND = ObjectJsonUtils.JSON_String(json, "BEESIND");
        comboHdr.CostOverride = ObjectJsonUtils.JSON_String(json, "COSTOVERRIDE");
        comboHdr.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        comboHdr.PROMOCOLOUR = ObjectJsonUtils.JSON_String(json, "PROMOCOLOUR");
        comboHdr.MAXCUST = ObjectJsonUtils.JSON_Int(json, "MAXCUST");
        comboHdr.SELLEXCL = ObjectJsonUtils.JSON_Double(json, "SELLEXCL");
        comboHdr.SELLINCL = ObjectJsonUtils.JSON_Double(json, "SELLINCL");
        comboHdr.COSTEXCL = ObjectJsonUtils.JSON_Double(json, "COSTEXCL");
        comboHdr.COSTINCL = ObjectJsonUtils.JSON_Double(json, "COSTINCL");
        comboHdr.DEFSELLEXCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLEXCL");
        comboHdr.DEFSELLINCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLINCL");
        comboHdr.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        comboHdr.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        comboHdr.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        comboHdr.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return comboHdr;
    }

    /**
     * Builds one combo price row from a JSON object, or returns null when the object is null. The
     * unit, total and default prices are copied as sent. Nothing here recomputes totals from
     * QUANTITY or checks PERCOFTOTAL against them.
     */
    public static PROMO_COMBO_PRICE JSON2PROMO_COMBO_PRICE(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_COMBO_PRICE comboPrice = new PROMO_COMBO_PRICE();
        comboPrice.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        comboPrice.VARIANTCODE = ObjectJsonUtils.JSON_String(json, "VARIANTCODE");
        comboPrice.VARIANTNAME = ObjectJsonUtils.JSON_String(json, "VARIANTNAME");
        comboPrice.COMBONO = ObjectJsonUtils.JSON_String(json, "COMBONO");
        comboPrice.CO = ObjectJsonUtils.JSON_String(json, "CO");
        comboPrice.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        comboPrice.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        comboPrice.STOCKCODE = ObjectJsonUtils.JSON_String(json, "STOCKCODE");
        comboPrice.LINKCODE = ObjectJsonUtils.JSON_String(json, "LINKCODE");
        comboPrice.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        comboPrice.QUANTITY = ObjectJsonUtils.JSON_Double(json, "QUANTITY");
        comboPrice.GRIDQTY = ObjectJsonUtils.JSON_Double(json, "GRIDQTY");
        comboPrice.SELLEXCL = ObjectJsonUtils.JSON_Double(json, "SELLEXCL");
        comboPrice.SELLINCL = ObjectJsonUtils.JSON_Double(json, "SELLINCL");
        comboPrice.COSTEXCL = ObjectJsonUtils.JSON_Double(json, "COSTEXCL");
        comboPrice.COSTINCL = ObjectJsonUtils.JSON_Double(json, "COSTINCL");
        comboPrice.TOTCOSTEXCL = ObjectJsonUtils.JSON_Double(json, "TOTCOSTEXCL");
        comboPrice.TOTCOSTINCL = ObjectJsonUtils.JSON_Double(json, "TOTCOSTINCL");
        comboPrice.TOTALEXCL = ObjectJsonUtils.JSON_Double(json, "TOTALEXCL");
        comboPrice.TOTALINCL = ObjectJsonUtils.JSON_Double(json, "TOTALINCL");
        comboPrice.DEFSELLEXCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLEXCL");
        comboPrice.DEFSELLINCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLINCL");
        comboPrice.PERCOFTOTAL = ObjectJsonUtils.JSON_Double(json, "PERCOFTOTAL");
        comboPrice.OverCostExcl = ObjectJsonUtils.JSON_Double(json, "OVERCOSTEXCL");
        comboPrice.OverCostIncl = ObjectJsonUtils.JSON_Double(json, "OVERCOSTINCL");
        comboPrice.CostOverride = ObjectJsonUtils.JSON_String(json, "COSTOVERRIDE");
        comboPrice.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        comboPrice.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        comboPrice.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        comboPrice.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return comboPrice;
    }

    /**
     * Builds a variant promotion header from a JSON object, or returns null when the object is
     * null.
     */
    public static PROMO_VARIANT_HDR JSON2PROMO_VARIANT_HDR(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_VARIANT_HDR variantHdr = new PROMO_VARIANT_HDR();
        variantHdr.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        variantHdr.CO = ObjectJsonUtils.JSON_String(json, "CO");
        variantHdr.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        variantHdr.FROMDATE = ObjectJsonUtils.JSON_String(json, "FROMDATE");
        variantHdr.TODATE = ObjectJsonUtils.JSON_String(json, "TODATE");
        variantHdr.VARPROMTYPE = ObjectJsonUtils.JSON_String(json, "VARPROMTYPE");
        variantHdr.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        // The header's promotion number arrives under the key VARPROMNO, not VARIANTPROMO, and is
        // read as an int. It must stay the same key as the one read for the price rows so the two
        // can be matched.
        variantHdr.VARIANTPROMO = ObjectJsonUtils.JSON_Int(json, "VARPROMNO");
        variantHdr.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        variantHdr.VIPProgressLevel = ObjectJsonUtils.JSON_String(json, "VIPPROGRESSLEVEL");
        variantHdr.PromoColour = ObjectJsonUtils.JSON_String(json, "PROMOCOLOUR");
        variantHdr.BeesStatus = ObjectJsonUtils.JSON_String(json, "BEESSTATUS");
        variantHdr.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        variantHdr.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        variantHdr.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        variantHdr.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return variantHdr;
    }

    /**
     * Builds one variant price row from a JSON object, or returns null when the object is null.
     * FROMQTY and TOQTY are read as doubles, so fractional quantity bounds survive the conversion.
     */
    public static PROMO_VARIANT_PRICE JSON2PROMO_VARIANT_PRICE(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_VARIANT_PRICE variantPrice = new PROMO_VARIANT_PRICE();
        variantPrice.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        variantPrice.CO = ObjectJsonUtils.JSON_String(json, "CO");
        variantPrice.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        variantPrice.VARIANTCODE = ObjectJsonUtils.JSON_String(json, "VARIANTCODE");
        variantPrice.VARIANTNAME = ObjectJsonUtils.JSON_String(json, "VARIANTNAME");
        // The key VARPROMNO is shared with the variant header, so a price row and its header carry
        // the same int promotion number.
        variantPrice.VARIANTPROMO = ObjectJsonUtils.JSON_Int(json, "VARPROMNO");
        variantPrice.FROMQTY = ObjectJsonUtils.JSON_Double(json, "FROMQTY");
        variantPrice.TOQTY = ObjectJsonUtils.JSON_Double(json, "TOQTY");
        // The price rows send their prices under the short keys EXCL and INCL, not PRICEEXCL and
        // PRICEINCL.
        variantPrice.PRICEEXCL = ObjectJsonUtils.JSON_Double(json, "EXCL");
        variantPrice.PRICEINCL = ObjectJsonUtils.JSON_Double(json, "INCL");
        variantPrice.PriceCode = ObjectJsonUtils.JSON_String(json, "PRICECODE");
        variantPrice.VATCode = ObjectJsonUtils.JSON_String(json, "VATCODE");
        variantPrice.OnlineRange = ObjectJsonUtils.JSON_String(json, "ONLINERANGE");
        return variantPrice;
    }
}
