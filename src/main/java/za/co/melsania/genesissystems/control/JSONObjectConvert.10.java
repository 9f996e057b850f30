package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.SysSalesRep;

// Converts JsonObject values into purchase order detail and header records,
// quick scan records, sales reps and report templates.
public class JSONObjectConvert {
    /**
     * Builds a PURORDDET from one purchase order detail row. Keys are matched exactly as written,
     * since JsonObject lookups are case-sensitive, so "Supplier" and "SUPPCODE" must keep their
     * mixed and upper case as sent. Returns null for a null object rather than an empty record.
     */
    public static PURORDDET JSON2PURORDDET(JsonObject json) {
        if(json != null){
            PURORDDET pd = new PURORDDET();

            // RECID, ORDERNO and LINENO are read as integers. Their keys must match the sender's
            // names exactly for these numbers to be picked up.
            pd.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            pd.CO = ObjectJsonUtils.JSON_String(json,"CO");
            pd.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            pd.SUBACCOUNT = ObjectJsonUtils.JSON_String(json,"SUBACCOUNT");
            pd.ORDERNO = ObjectJsonUtils.JSON_Int(json,"ORDERNO");
            pd.ACCOUNT = ObjectJsonUtils.JSON_String(json,"ACCOUNT");
            pd.STOCKCODE = ObjectJsonUtils.JSON_String(json,"STOCKCODE");
            pd.LINKCODE = ObjectJsonUtils.JSON_String(json,"LINKCODE");
            pd.DESCRIPTION1 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION1");
            pd.DESCRIPTION2 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION2");
            pd.SERIALTRACK = ObjectJsonUtils.JSON_String(json,"SERIALTRACK");
            pd.WH = ObjectJsonUtils.JSON_String(json,"WH");
            pd.VATCODE = ObjectJsonUtils.JSON_String(json,"VATCODE");
            pd.PACKSIZE = ObjectJsonUtils.JSON_String(json,"PACKSIZE");
            pd.SUPPCODE = ObjectJsonUtils.JSON_String(json,"SUPPCODE");
            pd.BARCODE = ObjectJsonUtils.JSON_String(json,"BARCODE");
            pd.Supplier = ObjectJsonUtils.JSON_String(json,"Supplier");
            pd.PeriodAvgCalcInd = ObjectJsonUtils.JSON_String(json,"PeriodAvgCalcInd");
            pd.PurCardRule = ObjectJsonUtils.JSON_String(json,"PurCardRule");
            pd.VATINDICATOR = ObjectJsonUtils.JSON_String(json,"VATINDICATOR");
            pd.FREESTOCKIND = ObjectJsonUtils.JSON_String(json,"FREESTOCKIND");
            pd.TileItem = ObjectJsonUtils.JSON_String(json,"TileItem");
            pd.SizeItem = ObjectJsonUtils.JSON_String(json,"SizeItem");

            // Quantities, prices, costs and currency totals are read as doubles. Each value is
            // copied as received, so nothing here recalculates a total from price, quantity and
            // VAT.
            pd.QUANTITY = ObjectJsonUtils.JSON_Double(json,"QUANTITY");
            pd.FREEQTY = ObjectJsonUtils.JSON_Double(json,"FREEQTY");
            pd.RECVQTY = ObjectJsonUtils.JSON_Double(json,"RECVQTY");
            pd.BALQTY = ObjectJsonUtils.JSON_Double(json,"BALQTY");
            pd.PRICEINCL = ObjectJsonUtils.JSON_Double(json,"PRICEINCL");
            pd.DISCOUNT = ObjectJsonUtils.JSON_Double(json,"DISCOUNT");
            pd.VAT = ObjectJsonUtils.JSON_Double(json,"VAT");
            pd.TOTALEXCL = ObjectJsonUtils.JSON_Double(json,"TOTALEXCL");
            pd.TOTALINCL = ObjectJsonUtils.JSON_Double(json,"TOTALINCL");
            // UNITS is read as an integer, unlike the quantity and cost fields around it.
            pd.UNITS = ObjectJsonUtils.JSON_Int(json,"UNITS");
            pd.SELLEXCL = ObjectJsonUtils.JSON_Double(json,"SELLEXCL");
            pd.SELLINCL = ObjectJsonUtils.JSON_Double(json,"SELLINCL");
            pd.AVGCOSTEXCL = ObjectJsonUtils.JSON_Double(json,"AVGCOSTEXCL");
            pd.AVGCOSTINCL = ObjectJsonUtils.JSON_Double(json,"AVGCOSTINCL");
            pd.GRVQUANTITY = ObjectJsonUtils.JSON_Double(json,"GRVQUANTITY");
            pd.GRVCOSTEXCL = ObjectJsonUtils.JSON_Double(json,"GRVCOSTEXCL");
            pd.GRVCOSTINCL = ObjectJsonUtils.JSON_Double(json,"GRVCOSTINCL");
            pd.TOTALUNITS = ObjectJsonUtils.JSON_Double(json,"TOTALUNITS");
            pd.TOTALCASES = ObjectJsonUtils.JSON_Double(json,"TOTALCASES");
            pd.TOTALPALETTES = ObjectJsonUtils.JSON_Double(json,"TOTALPALETTES");
            pd.TOTALWEIGHT = ObjectJsonUtils.JSON_Double(json,"TOTALWEIGHT");
            pd.DIMENSION = ObjectJsonUtils.JSON_Double(json,"DIMENSION");
            pd.VATRATE = ObjectJsonUtils.JSON_Double(json,"VATRATE");
            pd.SUGGEXCL = ObjectJsonUtils.JSON_Double(json,"SUGGEXCL");
            pd.SUGGINCL = ObjectJsonUtils.JSON_Double(json,"SUGGINCL");
            pd.BALANCEQTY = ObjectJsonUtils.JSON_Double(json,"BALANCEQTY");
            pd.RECFREEQTY = ObjectJsonUtils.JSON_Double(json,"RECFREEQTY");
            pd.BALFREEQTY = ObjectJsonUtils.JSON_Double(json,"BALFREEQTY");
            pd.PRICE = ObjectJsonUtils.JSON_Double(json,"PRICE");
            pd.PRICEEXCL = ObjectJsonUtils.JSON_Double(json,"PRICEEXCL");
            pd.LinkQty = ObjectJsonUtils.JSON_Double(json,"LinkQty");
            pd.LinkFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkFreeQty");
            pd.LinkRecvQty = ObjectJsonUtils.JSON_Double(json,"LinkRecvQty");
            pd.LinkBalQty = ObjectJsonUtils.JSON_Double(json,"LinkBalQty");
            pd.LinkRecvFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkRecvFreeQty");
            pd.LinkBalFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkBalFreeQty");
            pd.DocClaimExcl = ObjectJsonUtils.JSON_Double(json,"DocClaimExcl");
            pd.DocClaimIncl = ObjectJsonUtils.JSON_Double(json,"DocClaimIncl");
            pd.LineClaimExcl = ObjectJsonUtils.JSON_Double(json,"LineClaimExcl");
            pd.LineClaimIncl = ObjectJsonUtils.JSON_Double(json,"LineClaimIncl");
            pd.ScanQty = ObjectJsonUtils.JSON_Double(json,"ScanQty");
            pd.ScanLinkQty = ObjectJsonUtils.JSON_Double(json,"ScanLinkQty");
            pd.Onhand = ObjectJsonUtils.JSON_Double(json,"Onhand");
            pd.MinQty = ObjectJsonUtils.JSON_Double(json,"MinQty");
            pd.MaxQty = ObjectJsonUtils.JSON_Double(json,"MaxQty");
            pd.BackOrders = ObjectJsonUtils.JSON_Double(json,"BackOrders");
            pd.BuyCostExcl = ObjectJsonUtils.JSON_Double(json,"BuyCostExcl");
            pd.BuyCostIncl = ObjectJsonUtils.JSON_Double(json,"BuyCostIncl");
            pd.ListCostExcl = ObjectJsonUtils.JSON_Double(json,"ListCostExcl");
            pd.ListCostIncl = ObjectJsonUtils.JSON_Double(json,"ListCostIncl");
            pd.SqmBox = ObjectJsonUtils.JSON_Double(json,"SqmBox");
            pd.CCYRate = ObjectJsonUtils.JSON_Double(json,"CCYRate");
            pd.CCYTotalExcl = ObjectJsonUtils.JSON_Double(json,"CCYTotalExcl");
            pd.CCYTotalIncl = ObjectJsonUtils.JSON_Double(json,"CCYTotalIncl");
            pd.CCYTotalVAT = ObjectJsonUtils.JSON_Double(json,"CCYTotalVAT");

            // Period and box counts and the line number come back as integers.
            pd.Periods = ObjectJsonUtils.JSON_Int(json,"Periods");
            pd.NoOfBox = ObjectJsonUtils.JSON_Int(json,"NoOfBox");
            pd.LINENO = ObjectJsonUtils.JSON_Int(json,"LINENO");
            pd.PeriodOrder = ObjectJsonUtils.JSON_Int(json,"PeriodOrder");

            return pd;
        }

        // A null input gives a null record, so callers must check the result before using it.
        return null;
    }

    /**
     * Builds a PURORDHDR from one purchase order header row. The dates and times are kept as the
     * strings received and are not parsed here. Returns null for a null object.
     */
    public static PURORDHDR JSON2PURORDHDR(JsonObject json) {
        if(json != null){
            PURORDHDR pd = new PURORDHDR();

            pd.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            pd.CO = ObjectJsonUtils.JSON_String(json,"CO");
            pd.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            pd.REFERENCE = ObjectJsonUtils.JSON_String(json,"REFERENCE");
            pd.ORDERNO = ObjectJsonUtils.JSON_Int(json,"ORDERNO");
            pd.ORDERDATE = ObjectJsonUtils.JSON_String(json,"ORDERDATE");
            pd.ACCOUNT = ObjectJsonUtils.JSON_String(json,"ACCOUNT");
            pd.SUBACCOUNT = ObjectJsonUtils.JSON_String(json,"SUBACCOUNT");
            pd.DELIVERYDATE = ObjectJsonUtils.JSON_String(json,"DELIVERYDATE");
            pd.DELIVERYTIME = ObjectJsonUtils.JSON_String(json,"DELIVERYTIME");
            pd.NAME = ObjectJsonUtils.JSON_String(json,"NAME");
            pd.ADDRESS1 = ObjectJsonUtils.JSON_String(json,"ADDRESS1");
            pd.ADDRESS2 = ObjectJsonUtils.JSON_String(json,"ADDRESS2");
            pd.ADDRESS3 = ObjectJsonUtils.JSON_String(json,"ADDRESS3");
            pd.ADDRESS4 = ObjectJsonUtils.JSON_String(json,"ADDRESS4");
            pd.POSTALCODE = ObjectJsonUtils.JSON_String(json,"POSTALCODE");
            pd.TELEPHONE = ObjectJsonUtils.JSON_String(json,"TELEPHONE");
            pd.FAX = ObjectJsonUtils.JSON_String(json,"FAX");
            pd.EMAIL = ObjectJsonUtils.JSON_String(json,"EMAIL");
            pd.CONTACT = ObjectJsonUtils.JSON_String(json,"CONTACT");
            pd.BUYER = ObjectJsonUtils.JSON_String(json,"BUYER");
            pd.TERMCODE = ObjectJsonUtils.JSON_String(json,"TERMCODE");
            pd.VATINDICATOR = ObjectJsonUtils.JSON_String(json,"VATINDICATOR");
            pd.STATUS = ObjectJsonUtils.JSON_String(json,"STATUS");
            pd.NOTES = ObjectJsonUtils.JSON_String(json,"NOTES");
            pd.COMMMETHOD = ObjectJsonUtils.JSON_String(json,"COMMMETHOD");
            pd.APPROVED = ObjectJsonUtils.JSON_String(json,"APPROVED");
            pd.APPROVEDATE = ObjectJsonUtils.JSON_String(json,"APPROVEDATE");
            pd.PAYMENTDATE = ObjectJsonUtils.JSON_String(json,"PAYMENTDATE");
            pd.DUEOVERRIDE= ObjectJsonUtils.JSON_String(json,"DUEOVERRIDE");
            pd.EXTENDEDTERMS = ObjectJsonUtils.JSON_String(json,"EXTENDEDTERMS");
            pd.EXTENDEDDATE = ObjectJsonUtils.JSON_String(json,"EXTENDEDDATE");
            pd.DESTCO = ObjectJsonUtils.JSON_String(json,"DESTCO");
            pd.DEBACCOUNT = ObjectJsonUtils.JSON_String(json,"DEBACCOUNT");
            pd.DESTBRANCH = ObjectJsonUtils.JSON_String(json,"DESTBRANCH");
            pd.INDICATORS = ObjectJsonUtils.JSON_String(json,"INDICATORS");
            pd.BASETYPE = ObjectJsonUtils.JSON_String(json,"BASETYPE");
            pd.BASEREF = ObjectJsonUtils.JSON_String(json,"BASEREF");
            pd.SUPPACC = ObjectJsonUtils.JSON_String(json,"SUPPACC");
            pd.VERSION = ObjectJsonUtils.JSON_String(json,"VERSION");
            pd.ApprovedUser = ObjectJsonUtils.JSON_String(json,"ApprovedUser");
            pd.DEBRefAccount = ObjectJsonUtils.JSON_String(json,"DEBRefAccount");
            pd.PurCardRule = ObjectJsonUtils.JSON_String(json,"PurCardRule");
            pd.CCYCode = ObjectJsonUtils.JSON_String(json,"CCYCode");
            pd.CCYRateDate = ObjectJsonUtils.JSON_String(json,"CCYRateDate");

            pd.TOTALCASES = ObjectJsonUtils.JSON_Double(json,"TOTALCASES");
            // The header key is spelled TOTALPALLETTES, while the detail key is TOTALPALETTES.
            // Each key must match the name the sender uses for its own record.
            pd.TOTALPALLETTES = ObjectJsonUtils.JSON_Double(json,"TOTALPALLETTES");
            pd.TOTALWEIGHT = ObjectJsonUtils.JSON_Double(json,"TOTALWEIGHT");
            pd.TOTALDISCOUNT = ObjectJsonUtils.JSON_Double(json,"TOTALDISCOUNT");
            pd.TOTALDIMENSION = ObjectJsonUtils.JSON_Double(json,"TOTALDIMENSION");
            pd.TOTALVAT = ObjectJsonUtils.JSON_Double(json,"TOTALVAT");
            pd.TOTALEXCL = ObjectJsonUtils.JSON_Double(json,"TOTALEXCL");
            pd.TOTALINCL = ObjectJsonUtils.JSON_Double(json,"TOTALINCL");
            pd.SUGGORDEXCL = ObjectJsonUtils.JSON_Double(json,"SUGGORDEXCL");
            pd.SUGGORDINCL = ObjectJsonUtils.JSON_Double(json,"SUGGORDINCL");
            pd.DocTallyExcl = ObjectJsonUtils.JSON_Double(json,"DocTallyExcl");
            pd.DocTallyIncl = ObjectJsonUtils.JSON_Double(json,"DocTallyIncl");
            // The currency rate and currency totals are copied as received, so CCYTotalIncl is not
            // worked out from CCYTotalExcl and CCYTotalVAT here.
            pd.CCYRate = ObjectJsonUtils.JSON_Double(json,"CCYRate");
            pd.CCYTotalIncl = ObjectJsonUtils.JSON_Double(json,"CCYTotalIncl");
            pd.CCYTotalVAT = ObjectJsonUtils.JSON_Double(json,"CCYTotalVAT");
            pd.CCYTotalExcl = ObjectJsonUtils.JSON_Double(json,"CCYTotalExcl");

            pd.AP = ObjectJsonUtils.JSON_Int(json,"AP");
            pd.EXTENDEDDAYS = ObjectJsonUtils.JSON_Int(json,"EXTENDEDDAYS");
            pd.DETAILLINES = ObjectJsonUtils.JSON_Int(json,"DETAILLINES");
            // WH is read as a string, although it sits among the integer fields.
            pd.WH = ObjectJsonUtils.JSON_String(json,"WH");

            // GRVNO and ORDCARDNO are read as integers.
            pd.GRVNO = ObjectJsonUtils.JSON_Int(json,"GRVNO");
            pd.ORDCARDNO = ObjectJsonUtils.JSON_Int(json,"ORDCARDNO");

            return pd;
        }

        return null;
    }

    /**
     * Builds an STKQuickScan from one quick scan row. Returns null for a null object.
     */
    public static STKQuickScan JSON2QUICKSCAN(JsonObject json) {
        if(json != null){
            STKQuickScan qs = new STKQuickScan();

            qs.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            qs.CO    = ObjectJsonUtils.JSON_String(json,"CO");
            qs.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            // BUTTONSEQ and SPLITCODE are read as integers, and QUANTITY as a double.
            qs.BUTTONSEQ = ObjectJsonUtils.JSON_Int(json,"BUTTONSEQ");
            qs.QUANTITY = ObjectJsonUtils.JSON_Double(json,"QUANTITY");
            qs.SPLITCODE = ObjectJsonUtils.JSON_Int(json,"SPLITCODE");
            qs.STOCKCODE = ObjectJsonUtils.JSON_String(json,"STOCKCODE");
            qs.LINKCODE = ObjectJsonUtils.JSON_String(json,"LINKCODE");
            qs.DESCRIPTION1 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION1");
            qs.MENUCODE = ObjectJsonUtils.JSON_String(json,"MENUCODE");
            qs.ITEMTYPE = ObjectJsonUtils.JSON_String(json,"ITEMTYPE");
            // The field is ShortName but the key is all upper case, SHORTNAME. Renaming either one
            // on its own stops the value from being read.
            qs.ShortName =  ObjectJsonUtils.JSON_String(json,"SHORTNAME");

            return qs;
        }

        return  null;
    }

    /**
     * Builds a SysSalesRep from one sales rep row. The fields use mixed case, but the keys are
     * upper case (BRANCH, REPCODE, REPNAME). Returns null for a null object.
     */
    public static SysSalesRep JSON2REPS(JsonObject json) {
        if(json != null){
            SysSalesRep r = new SysSalesRep();

            r.CO = ObjectJsonUtils.JSON_String(json,"CO");
            r.Branch = ObjectJsonUtils.JSON_String(json,"BRANCH");
            r.RepCode = ObjectJsonUtils.JSON_String(json,"REPCODE");
            r.RepName = ObjectJsonUtils.JSON_String(json,"REPNAME");

            return r;
        }

        return  null;
    }

    /**
     * Builds a ReportTemplate from one template row. The query parts (BASE_TABLE, COLUMNS, JOINS,
     * FILTERS, GROUP_BY, ORDER_BY, RAWQUERY) are kept as the strings received. Returns null for a
     * null object.
     */
    public static ReportTemplate JSON2ReportTemplate(JsonObject json) {
        if(json != null){
            ReportTemplate t = new ReportTemplate();

            t.CO = ObjectJsonUtils.JSON_String(json,"CO");
            t.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            t.CO = ObjectJsonUtils.JSON_String(json,"CO");
            t.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            t.DATABASE = ObjectJsonUtils.JSON_String(json,"DATABASE");
            t.DATABASE_SECOND_FILE = ObjectJsonUtils.JSON_String(json,"DATABASE_SECOND_FILE");
            t.PLATFORM = ObjectJsonUtils.JSON_String(json,"PLATFORM");
            t.STYLE = ObjectJsonUtils.JSON_String(json,"STYLE");
            t.CODE = ObjectJsonUtils.JSON_String(json,"CODE");
            t.NAME = ObjectJsonUtils.JSON_String(json,"NAME");
            t.DESCRIPTION = ObjectJsonUtils.JSON_String(json,"DESCRIPTION");
            t.BASE_TABLE = ObjectJsonUtils.JSON_String(json,"BASE_TABLE");
            t.COLUMNS = ObjectJsonUtils.JSON_String(json,"COLUMNS");
            t.JOINS = ObjectJsonUtils.JSON_String(json,"JOINS");
            t.FILTERS = ObjectJsonUtils.JSON_String(json,"FILTERS");
            t.GROUP_BY = ObjectJsonUtils.JSON_String(json,"GROUP_BY");
            t.ORDER_BY = ObjectJsonUtils.JSON_String(json,"ORDER_BY");
            t.DTODATE = ObjectJsonUtils.JSON_String(json,"DTODATE");
            t.DTOTIME =ObjectJsonUtils.JSON_String(json,"DTOTIME");
            t.DTOUSER = ObjectJsonUtils.JSON_String(json,"DTOUSER");
            // IsSystem is kept as a string, not turned into a boolean.
            t.IsSystem =ObjectJsonUtils.JSON_String(json,"IsSystem");
            t.PARAM1 = ObjectJsonUtils.JSON_String(json,"PARAM1");
            t.PARAM2 = ObjectJsonUtils.JSON_String(json,"PARAM2");
            t.PARAM3 = ObjectJsonUtils.JSON_String(json,"PARAM3");
            t.PARAM4 = ObjectJsonUtils.JSON_String(json,"PARAM4");
            t.PARAM5 = ObjectJsonUtils.JSON_String(json,"PARAM5");
            t.LABEL_PARAM1 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM1");
            t.LABEL_PARAM2 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM2");
            t.LABEL_PARAM3 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM3");
            t.LABEL_PARAM4 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM4");
            t.LABEL_PARAM5 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM5");
            t.GROUP_BY_FILTERS = ObjectJsonUtils.JSON_String(json,"GROUP_BY_FILTERS");
            // BuildType and RawQuery are read from the upper-case keys BUILDTYPE and RAWQUERY, not
            // from keys matching the field names.
            t.BuildType = ObjectJsonUtils.JSON_String(json,"BUILDTYPE");
            t.RawQuery = ObjectJsonUtils.JSON_String(json,"RAWQUERY");
            // LIMITS is the only integer in the template. Every other template field is a string.
            t.LIMITS = ObjectJsonUtils.JSON_Int(json,"LIMITS");


            return t;
        }

        return  null;
    }

}
