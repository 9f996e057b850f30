package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;

/**
 * Static mappers from a Gson JsonObject to the goods-received and ledger model classes, one method
 * per model. Each method reads only the keys it names and ignores any other keys in the object.
 */
public class JSONObjectConvert {

    /**
     * Returns null when inObj is null, so callers must null-check the result. Otherwise it builds
     * a new STKGRVDAvgCosts on every call and fills it field by field.
     */
    public static STKGRVDAvgCosts JSON2GRVDCOSTS(JsonObject inObj){
        STKGRVDAvgCosts objAvgC = null ;
        if(inObj != null){
            objAvgC = new STKGRVDAvgCosts() ;
            // Gson keys are case-sensitive, so each key must match the source exactly. Here the
            // field is recID but the key is "RECID", and the model field names cannot be used as
            // the keys.
            objAvgC.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID");
            objAvgC.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            // The key is upper-case "BRANCH" while the field is Branch. The same casing is used in
            // all three GRV mappers.
            objAvgC.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH") ;
            objAvgC.TXTP = ObjectJsonUtils.JSON_String(inObj, "TXTP") ;
            objAvgC.GRVNO = ObjectJsonUtils.JSON_String(inObj, "GRVNO") ;
            // This mapper reads "ACCOUNT" in upper case, while JSON2GLTXAN and JSON2GRVDET read
            // "Account". A key with the other casing will not match.
            objAvgC.ACCOUNT = ObjectJsonUtils.JSON_String(inObj, "ACCOUNT");
            objAvgC.SubAccount = ObjectJsonUtils.JSON_String(inObj, "SubAccount");
            objAvgC.StockCode = ObjectJsonUtils.JSON_String(inObj, "StockCode");
            objAvgC.LinkCode = ObjectJsonUtils.JSON_String(inObj, "LinkCode");
            objAvgC.Description1 = ObjectJsonUtils.JSON_String(inObj, "Description1");
            // Units is read as an int here but as a double ("UNITS") in JSON2GRVDET. The reader
            // for each key follows the type of the target field, so changing a field's type means
            // changing its reader too.
            objAvgC.Units = ObjectJsonUtils.JSON_Int(inObj, "Units");
            objAvgC.CostDecimal = ObjectJsonUtils.JSON_Int(inObj, "CostDecimal");
            // Quantities and costs are copied as doubles with no rounding. CostDecimal is read as
            // a separate int and is not applied to any value in this method.
            objAvgC.Onhand = ObjectJsonUtils.JSON_Double(inObj, "Onhand");
            objAvgC.LastCostExcl = ObjectJsonUtils.JSON_Double(inObj, "LastCostExcl");
            objAvgC.LastCostIncl = ObjectJsonUtils.JSON_Double(inObj, "LastCostIncl");
            objAvgC.AvgCostExcl = ObjectJsonUtils.JSON_Double(inObj, "AvgCostExcl");
            objAvgC.AvgCostIncl = ObjectJsonUtils.JSON_Double(inObj, "AvgCostIncl");
            objAvgC.BuyCostExcl = ObjectJsonUtils.JSON_Double(inObj, "BuyCostExcl");
            objAvgC.BuyCostIncl = ObjectJsonUtils.JSON_Double(inObj, "BuyCostIncl");
            objAvgC.RebateAvgExcl = ObjectJsonUtils.JSON_Double(inObj, "RebateAvgExcl");
            objAvgC.RebateLastExcl = ObjectJsonUtils.JSON_Double(inObj, "RebateLastExcl");
            objAvgC.RecvQty = ObjectJsonUtils.JSON_Double(inObj, "RecvQty");
            objAvgC.RecvFreeQty = ObjectJsonUtils.JSON_Double(inObj, "RecvFreeQty");
            objAvgC.RecvUnitQty = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitQty");
            objAvgC.RecvUnitFreeQty = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitFreeQty");
            objAvgC.RecvCostExcl = ObjectJsonUtils.JSON_Double(inObj, "RecvCostExcl");
            objAvgC.RecvRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "RecvRebAmnt");
            objAvgC.RecvUnitCostEx = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitCostEx");
            objAvgC.RecvUnitRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitRebAmnt");
            objAvgC.RecvTotalExcl = ObjectJsonUtils.JSON_Double(inObj, "RecvTotalExcl");
            objAvgC.CurrStkValue = ObjectJsonUtils.JSON_Double(inObj, "CurrStkValue");
            objAvgC.CurrRebValue = ObjectJsonUtils.JSON_Double(inObj, "CurrRebValue");
            objAvgC.NewOnhand = ObjectJsonUtils.JSON_Double(inObj, "NewOnhand");
            objAvgC.NewValue = ObjectJsonUtils.JSON_Double(inObj, "NewValue");
            objAvgC.NewRebValue = ObjectJsonUtils.JSON_Double(inObj, "NewRebValue");
            objAvgC.NewUnitAvgCost = ObjectJsonUtils.JSON_Double(inObj, "NewUnitAvgCost");
            objAvgC.NewUnitRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "NewUnitRebAmnt");
            objAvgC.CostedRebate = ObjectJsonUtils.JSON_Double(inObj, "CostedRebate");
            objAvgC.AvgCostAdjValue = ObjectJsonUtils.JSON_Double(inObj, "AvgCostAdjValue");
        }
        return objAvgC;
    }

    /**
     * Same contract as JSON2GRVDCOSTS: null in gives null out, otherwise a new GLGAccTxans.
     */
    public static GLGAccTxans JSON2GLTXAN(JsonObject inObj){
        GLGAccTxans objTxAn = null ;
        if(inObj != null){
            objTxAn = new GLGAccTxans() ;

            objTxAn.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID");
            objTxAn.CO = ObjectJsonUtils.JSON_String(inObj, "CO") ;
            objTxAn.SourceBranch = ObjectJsonUtils.JSON_String(inObj, "SourceBranch") ;
            // The account, sub-account, trace and AP fields are read as ints, not strings. Only
            // keys whose values the int reader accepts will map cleanly.
            objTxAn.GLAccNo = ObjectJsonUtils.JSON_Int(inObj, "GLAccNo") ;
            objTxAn.GLSubAccNo = ObjectJsonUtils.JSON_Int(inObj, "GLSubAccNo") ;
            objTxAn.GLTrace = ObjectJsonUtils.JSON_Int(inObj, "GLTrace") ;
            objTxAn.AP = ObjectJsonUtils.JSON_Int(inObj, "AP") ;
            // All dates and times here are kept as raw strings. No format is parsed or checked, so
            // the value keeps whatever form the source sent.
            objTxAn.TranDate = ObjectJsonUtils.JSON_String(inObj, "TranDate") ;
            objTxAn.TxTp = ObjectJsonUtils.JSON_String(inObj, "TxTp") ;
            objTxAn.Details = ObjectJsonUtils.JSON_String(inObj, "Details") ;
            // Debit, Credit, Amount and DrCr are each read on their own. Nothing here checks that
            // they agree, for example that Amount matches whichever of Debit or Credit DrCr points
            // to.
            objTxAn.Debit = ObjectJsonUtils.JSON_Double(inObj, "Debit") ;
            objTxAn.Credit = ObjectJsonUtils.JSON_Double(inObj, "Credit") ;
            objTxAn.Amount  = ObjectJsonUtils.JSON_Double(inObj, "Amount") ;
            objTxAn.DrCr = ObjectJsonUtils.JSON_String(inObj, "DrCr") ;
            objTxAn.Remarks = ObjectJsonUtils.JSON_String(inObj, "Remarks") ;
            objTxAn.Account = ObjectJsonUtils.JSON_String(inObj, "Account") ;
            objTxAn.DocNo = ObjectJsonUtils.JSON_String(inObj, "DocNo") ;
            objTxAn.Ref1 = ObjectJsonUtils.JSON_String(inObj, "Ref1") ;
            objTxAn.Ref2 = ObjectJsonUtils.JSON_String(inObj, "Ref2") ;
            objTxAn.Ref3 = ObjectJsonUtils.JSON_String(inObj, "Ref3") ;
            objTxAn.DocTxTp = ObjectJsonUtils.JSON_String(inObj, "DocTxTp") ;
            objTxAn.CostCenter = ObjectJsonUtils.JSON_String(inObj, "CostCenter") ;
            objTxAn.Reversal = ObjectJsonUtils.JSON_String(inObj, "Reversal") ;
            objTxAn.Recon = ObjectJsonUtils.JSON_String(inObj, "Recon") ;
            objTxAn.ReconDate = ObjectJsonUtils.JSON_String(inObj, "ReconDate") ;
            objTxAn.PostingDate = ObjectJsonUtils.JSON_String(inObj, "PostingDate") ;
            objTxAn.VATCode = ObjectJsonUtils.JSON_String(inObj, "VATCode") ;
            // VATAmount is a double, while VATCode above it is a string.
            objTxAn.VATAmount = ObjectJsonUtils.JSON_Double(inObj, "VATAmount") ;
            objTxAn.DTODate = ObjectJsonUtils.JSON_String(inObj, "DTODate") ;
            objTxAn.DTOTime = ObjectJsonUtils.JSON_String(inObj, "DTOTime") ;
            objTxAn.DTOUser = ObjectJsonUtils.JSON_String(inObj, "DTOUser") ;
            objTxAn.DTOMacID = ObjectJsonUtils.JSON_String(inObj, "DTOMacID") ;
        }
        return objTxAn;
    }

    /**
     * Same contract: null in gives null out, otherwise a new STKGRVDETL. It uses mixed key casing.
     * Most keys are upper case ("STOCKCODE", "RECVQTY"), but the ones read from "Account" down to
     * "ScaleType" and from "InvWeight" to "OrderLineRecID" follow the field's own mixed case.
     */
    public static STKGRVDETL JSON2GRVDET(JsonObject inObj){
        STKGRVDETL objGRVD = null ;
        if(inObj != null ){
            objGRVD = new STKGRVDETL() ;
            objGRVD.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID") ;
            objGRVD.CO = ObjectJsonUtils.JSON_String(inObj, "CO") ;
            objGRVD.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH") ;
            objGRVD.TXTP = ObjectJsonUtils.JSON_String(inObj, "TXTP") ;
            objGRVD.GRVNO = ObjectJsonUtils.JSON_String(inObj, "GRVNO") ;
            // The key is "Account" here, but "ACCOUNT" in the avg-cost and discount mappers.
            objGRVD.Account = ObjectJsonUtils.JSON_String(inObj, "Account") ;
            objGRVD.GRVDATE = ObjectJsonUtils.JSON_String(inObj, "GRVDATE") ;
            objGRVD.STOCKCODE = ObjectJsonUtils.JSON_String(inObj, "STOCKCODE") ;
            objGRVD.LINKCODE = ObjectJsonUtils.JSON_String(inObj, "LINKCODE") ;
            objGRVD.DESCRIPTION1 = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION1") ;
            objGRVD.DESCRIPTION2 = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION2") ;
            objGRVD.STOCKTYPE = ObjectJsonUtils.JSON_String(inObj, "STOCKTYPE") ;
            objGRVD.WH = ObjectJsonUtils.JSON_String(inObj, "WH") ;
            objGRVD.RECVTAXCODE = ObjectJsonUtils.JSON_String(inObj, "RECVTAXCODE") ;
            objGRVD.PACKSIZE = ObjectJsonUtils.JSON_String(inObj, "PACKSIZE") ;
            objGRVD.SUPPCODE = ObjectJsonUtils.JSON_String(inObj, "SUPPCODE") ;
            objGRVD.BARCODE = ObjectJsonUtils.JSON_String(inObj, "BARCODE") ;
            objGRVD.FOREIGNCCY = ObjectJsonUtils.JSON_String(inObj, "FOREIGNCCY") ;
            // INPUTRTOTAL and INPUTITOTAL are read as strings, even though the neighbouring totals
            // below are doubles.
            objGRVD.INPUTRTOTAL = ObjectJsonUtils.JSON_String(inObj, "INPUTRTOTAL") ;
            objGRVD.INPUTITOTAL = ObjectJsonUtils.JSON_String(inObj, "INPUTITOTAL") ;
            objGRVD.BASETYPE = ObjectJsonUtils.JSON_String(inObj, "BASETYPE") ;
            objGRVD.BASEREF = ObjectJsonUtils.JSON_String(inObj, "BASEREF") ;
            objGRVD.GRVDATE = ObjectJsonUtils.JSON_String(inObj, "GRVDATE") ;
            objGRVD.TAXINDICATOR = ObjectJsonUtils.JSON_String(inObj, "TAXINDICATOR") ;
            objGRVD.ReturnLine = ObjectJsonUtils.JSON_String(inObj, "ReturnLine") ;
            objGRVD.SerialTrack = ObjectJsonUtils.JSON_String(inObj, "SerialTrack") ;
            objGRVD.VirtualCard = ObjectJsonUtils.JSON_String(inObj, "VirtualCard") ;
            objGRVD.ScaleItem = ObjectJsonUtils.JSON_String(inObj, "ScaleItem") ;
            objGRVD.ScaleType = ObjectJsonUtils.JSON_String(inObj, "ScaleType") ;
            objGRVD.Status = ObjectJsonUtils.JSON_String(inObj, "Status") ;
            objGRVD.ReturnReason = ObjectJsonUtils.JSON_String(inObj, "ReturnReason") ;
            objGRVD.TileItem = ObjectJsonUtils.JSON_String(inObj, "TileItem") ;
            objGRVD.TileBatchTrack = ObjectJsonUtils.JSON_String(inObj, "TileBatchTrack") ;
            objGRVD.SizeItem = ObjectJsonUtils.JSON_String(inObj, "SizeItem") ;
            // The receive, order and invoice quantity and price fields are all doubles, so
            // fractional quantities pass through unchanged.
            objGRVD.RECVQTY = ObjectJsonUtils.JSON_Double(inObj, "RECVQTY") ;
            objGRVD.RECVFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "RECVFREEQTY") ;
            objGRVD.RECVPRICE = ObjectJsonUtils.JSON_Double(inObj, "RECVPRICE") ;
            objGRVD.RECVDISCOUNT = ObjectJsonUtils.JSON_Double(inObj, "RECVDISCOUNT") ;
            objGRVD.RECVTOTAL = ObjectJsonUtils.JSON_Double(inObj, "RECVTOTAL") ;
            objGRVD.RECVTAX = ObjectJsonUtils.JSON_Double(inObj, "RECVTAX") ;
            objGRVD.RECVNETUNIT = ObjectJsonUtils.JSON_Double(inObj, "RECVNETUNIT") ;
            objGRVD.RECVNNET = ObjectJsonUtils.JSON_Double(inObj, "RECVNNET") ;
            objGRVD.TAXRATE = ObjectJsonUtils.JSON_Double(inObj, "TAXRATE") ;
            // UNITS is a double on this model. Compare Units, which is an int on STKGRVDAvgCosts.
            objGRVD.UNITS = ObjectJsonUtils.JSON_Double(inObj, "UNITS") ;
            objGRVD.RECVTOTALINCL = ObjectJsonUtils.JSON_Double(inObj, "RECVTOTALINCL") ;
            objGRVD.RECVDOCCHARGES = ObjectJsonUtils.JSON_Double(inObj, "RECVDOCCHARGES") ;
            objGRVD.RECVDOCDISC = ObjectJsonUtils.JSON_Double(inObj, "RECVDOCDISC") ;
            objGRVD.ORDERQTY = ObjectJsonUtils.JSON_Double(inObj, "ORDERQTY") ;
            objGRVD.ORDERFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "ORDERFREEQTY") ;
            objGRVD.ORDERPRICE = ObjectJsonUtils.JSON_Double(inObj, "ORDERPRICE") ;
            objGRVD.INVQTY = ObjectJsonUtils.JSON_Double(inObj, "INVQTY") ;
            objGRVD.INVFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "INVFREEQTY") ;
            objGRVD.INVPRICE = ObjectJsonUtils.JSON_Double(inObj, "INVPRICE") ;
            objGRVD.INVTOTAL = ObjectJsonUtils.JSON_Double(inObj, "INVTOTAL") ;
            objGRVD.INVDISCOUNT = ObjectJsonUtils.JSON_Double(inObj, "INVDISCOUNT") ;
            objGRVD.INVTAX = ObjectJsonUtils.JSON_Double(inObj, "INVTAX") ;
            objGRVD.SQMBOX = ObjectJsonUtils.JSON_Double(inObj, "SQMBOX") ;
            objGRVD.CASES = ObjectJsonUtils.JSON_Double(inObj, "CASES") ;
            objGRVD.RATE = ObjectJsonUtils.JSON_Double(inObj, "RATE") ;
            objGRVD.REBATECOST = ObjectJsonUtils.JSON_Double(inObj, "REBATECOST") ;
            objGRVD.REBATENCOST = ObjectJsonUtils.JSON_Double(inObj, "REBATENCOST") ;
            objGRVD.LINKQTY = ObjectJsonUtils.JSON_Double(inObj, "LINKQTY") ;
            objGRVD.LINKCODENETCOST = ObjectJsonUtils.JSON_Double(inObj, "LINKCODENETCOST") ;
            objGRVD.INVLinkQty = ObjectJsonUtils.JSON_Double(inObj, "INVLinkQty") ;
            objGRVD.RECVFreeLinkQty = ObjectJsonUtils.JSON_Double(inObj, "RECVFreeLinkQty") ;
            objGRVD.INVFreeLinkQty = ObjectJsonUtils.JSON_Double(inObj, "INVFreeLinkQty") ;
            objGRVD.DocCharges = ObjectJsonUtils.JSON_Double(inObj, "DocCharges") ;
            objGRVD.DocDiscounts = ObjectJsonUtils.JSON_Double(inObj, "DocDiscounts") ;
            objGRVD.DocTallyExcl = ObjectJsonUtils.JSON_Double(inObj, "DocTallyExcl") ;
            objGRVD.DocTallyIncl = ObjectJsonUtils.JSON_Double(inObj, "DocTallyIncl") ;
            objGRVD.LineTallyExcl = ObjectJsonUtils.JSON_Double(inObj, "LineTallyExcl") ;
            objGRVD.LineTallyIncl = ObjectJsonUtils.JSON_Double(inObj, "LineTallyIncl") ;
            objGRVD.TonnageRebCosted = ObjectJsonUtils.JSON_Double(inObj, "TonnageRebCosted") ;
            objGRVD.TonnageRebNonCosted = ObjectJsonUtils.JSON_Double(inObj, "TonnageRebNonCosted") ;
            objGRVD.InvWeight = ObjectJsonUtils.JSON_Double(inObj, "InvWeight") ;
            objGRVD.RecvWeight = ObjectJsonUtils.JSON_Double(inObj, "RecvWeight") ;
            // Line numbers, order references and the decimal-place counts are ints. BASELINE and
            // OrderLineRecID are read as plain ints like the rest.
            objGRVD.AP = ObjectJsonUtils.JSON_Int(inObj, "AP") ;
            objGRVD.BASELINE = ObjectJsonUtils.JSON_Int(inObj, "BASELINE") ;
            objGRVD.LINENO = ObjectJsonUtils.JSON_Int(inObj, "LINENO") ;
            objGRVD.InvCases = ObjectJsonUtils.JSON_Int(inObj, "InvCases") ;
            objGRVD.RecvCases = ObjectJsonUtils.JSON_Int(inObj, "RecvCases") ;
            objGRVD.QtyDecimal = ObjectJsonUtils.JSON_Int(inObj, "QtyDecimal") ;
            objGRVD.CostDecimal = ObjectJsonUtils.JSON_Int(inObj, "CostDecimal") ;
            objGRVD.ORDERNO = ObjectJsonUtils.JSON_Int(inObj, "ORDERNO") ;
            objGRVD.OrderLineNo = ObjectJsonUtils.JSON_Int(inObj, "OrderLineNo") ;
            objGRVD.OrderLineRecID = ObjectJsonUtils.JSON_Int(inObj, "OrderLineRecID") ;
        }
        return objGRVD;
    }

    /**
     * Same contract: null in gives null out, otherwise a new STKGRVDDISC.
     */
    public static STKGRVDDISC JSON2GRVDISC(JsonObject inObj){
        STKGRVDDISC objGRVDis = null ;
        if (inObj != null){
            objGRVDis = new STKGRVDDISC() ;
            objGRVDis.recID = ObjectJsonUtils.JSON_Int(inObj,"RECID") ;
            objGRVDis.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            objGRVDis.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH" ) ;
            objGRVDis.TXTP  = ObjectJsonUtils.JSON_String(inObj, "TXTP" ) ;
            objGRVDis.GRVNO  = ObjectJsonUtils.JSON_String(inObj, "GRVNO" ) ;
            objGRVDis.recID = ObjectJsonUtils.JSON_Int(inObj,"RECID") ;
            objGRVDis.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            objGRVDis.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH" ) ;
            objGRVDis.TXTP  = ObjectJsonUtils.JSON_String(inObj, "TXTP" ) ;
            objGRVDis.GRVNO  = ObjectJsonUtils.JSON_String(inObj, "GRVNO" ) ;
            // Account on this model comes from the upper-case "ACCOUNT" key.
            objGRVDis.Account  = ObjectJsonUtils.JSON_String(inObj, "ACCOUNT" ) ;
            objGRVDis.STOCKCODE = ObjectJsonUtils.JSON_String(inObj, "STOCKCODE" ) ;
            objGRVDis.LINKCODE = ObjectJsonUtils.JSON_String(inObj, "LINKCODE" ) ;
            // LINENO and SEQNO are read as ints. They sit next to the string keys STOCKCODE and
            // LINKCODE, which are not numeric.
            objGRVDis.LINENO = ObjectJsonUtils.JSON_Int(inObj, "LINENO") ;
            objGRVDis.SEQNO  = ObjectJsonUtils.JSON_Int(inObj, "SEQNO") ;
            objGRVDis.DESCRIPTION  = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION" ) ;
            objGRVDis.DISCMETHOD  = ObjectJsonUtils.JSON_String(inObj, "DISCMETHOD" ) ;
            objGRVDis.DISCTYPE  = ObjectJsonUtils.JSON_String(inObj, "DISCTYPE" ) ;
            objGRVDis.DISCVALUE = ObjectJsonUtils.JSON_Double(inObj, "DISCVALUE" ) ;
            objGRVDis.DISCOUNT  = ObjectJsonUtils.JSON_Double(inObj, "DISCOUNT" ) ;
            objGRVDis.RECVPRICE  = ObjectJsonUtils.JSON_Double(inObj, "RECVPRICE" ) ;
            objGRVDis.COSTED  = ObjectJsonUtils.JSON_String(inObj, "COSTED" ) ;
            // The GL account appears twice under different keys and types. "GLACNO" is read as a
            // string, while "GLAccNo" and "GLSubAccNo" below are read as ints. Each is read
            // independently, and nothing checks that they match.
            objGRVDis.GLACNO  = ObjectJsonUtils.JSON_String(inObj, "GLACNO" ) ;
            objGRVDis.Code  = ObjectJsonUtils.JSON_String(inObj, "Code" ) ;
            objGRVDis.DiscountVAT  = ObjectJsonUtils.JSON_Double(inObj, "DiscountVAT" ) ;
            objGRVDis.DiscountIncl  = ObjectJsonUtils.JSON_Double(inObj, "DiscountIncl" ) ;
            objGRVDis.GLAccNo  = ObjectJsonUtils.JSON_Int(inObj, "GLAccNo" ) ;
            objGRVDis.GLSubAccNo  = ObjectJsonUtils.JSON_Int(inObj, "GLSubAccNo" ) ;
            objGRVDis.DiscountExcl  = ObjectJsonUtils.JSON_Double(inObj, "DiscountExcl" ) ;
            // The currency code and rate date are strings, and the rate and total are doubles. No
            // conversion between currencies is done here.
            objGRVDis.CCYCode = ObjectJsonUtils.JSON_String(inObj,"CCYCode") ;
            objGRVDis.CCYRateDate = ObjectJsonUtils.JSON_String(inObj,"CCYRateDate") ;
            objGRVDis.CCYRate = ObjectJsonUtils.JSON_Double(inObj,"CCYRate") ;
            objGRVDis.CCYTotal = ObjectJsonUtils.JSON_Double(inObj,"CCYTotal") ;
        }
        return objGRVDis;
    }

}
