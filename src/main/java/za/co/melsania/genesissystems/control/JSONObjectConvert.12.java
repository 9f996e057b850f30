package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKVARIANT;

// Static methods that convert JSON objects into stock-take and stock model objects.
public class JSONObjectConvert {

    /**
     * Maps one sub-department record. A null object gives null rather than an empty STKSUBDEPT.
     */
    public static STKSUBDEPT JSON2STKSUBDEPT(JsonObject js){
        if (js != null) {
            STKSUBDEPT SD = new STKSUBDEPT();
            SD.RecID = ObjectJsonUtils.JSON_Int(js, "RECID");
            SD.CO = ObjectJsonUtils.JSON_String(js, "CO");
            SD.DEPTCODE = ObjectJsonUtils.JSON_String(js, "DEPTCODE");
            SD.Description = ObjectJsonUtils.JSON_String(js, "DESCRIPTION");
            SD.SUBDEPT = ObjectJsonUtils.JSON_String(js, "SUBDEPT");

            return SD;
        } else {
            return null;
        }
    }

    /**
     * Maps one stock-take count line, identified by company, branch and batch number. Each
     * assignment reads its own key, so the order of the lines has no effect.
     */
    public static STKSTakeCounts JSON2STKTAKECOUNT(JsonObject js){
        if (js != null) {
            STKSTakeCounts STC = new STKSTakeCounts();

            STC.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STC.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STC.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STC.StockCode = ObjectJsonUtils.JSON_String(js, "STOCKCODE");
            // "LinkCode" is mixed case, unlike the upper-case keys around it. Gson key lookup is
            // case-sensitive, so this string must match the incoming JSON's spelling exactly.
            STC.LinkCode = ObjectJsonUtils.JSON_String(js, "LinkCode");
            STC.StockType = ObjectJsonUtils.JSON_String(js, "STOCKTYPE");
            STC.Units = ObjectJsonUtils.JSON_Int(js, "UNITS");
            STC.CountQty = ObjectJsonUtils.JSON_Double(js, "COUNTQTY");
            STC.CountLinkQty = ObjectJsonUtils.JSON_Double(js, "COUNTLINKQTY");
            // PAGENO is read as text, while LINENO below is read as an int.
            STC.PageNo = ObjectJsonUtils.JSON_String(js, "PAGENO");
            STC.LineNo = ObjectJsonUtils.JSON_Int(js, "LINENO");
            STC.CountName = ObjectJsonUtils.JSON_String(js, "COUNTNAME");
            STC.ScannerFile = ObjectJsonUtils.JSON_String(js, "SCANNERFILE");
            STC.ScannerDTO = ObjectJsonUtils.JSON_String(js, "SCANNERDTO");
            STC.Description1 = ObjectJsonUtils.JSON_String(js, "DESCRIPTION1");
            STC.BarCode = ObjectJsonUtils.JSON_String(js, "BARCODE");
            STC.PackSize = ObjectJsonUtils.JSON_String(js, "PACKSIZE");
            STC.CostExcl = ObjectJsonUtils.JSON_Double(js, "COSTEXCL");
            STC.CostIncl = ObjectJsonUtils.JSON_Double(js, "COSTINCL");
            STC.SecondCountQty = ObjectJsonUtils.JSON_Double(js, "SECONDCOUNTQTY");
            STC.SecondCountLinkQty = ObjectJsonUtils.JSON_Double(js, "SECONDCOUNTLINKQTY");
            STC.CounterID = ObjectJsonUtils.JSON_Int(js, "COUNTERID");
            STC.SizeCode = ObjectJsonUtils.JSON_String(js, "SIZECODE");


            return STC;
        } else {
            return null;
        }
    }

    /**
     * Maps a stock-take batch header. A null object gives null rather than an empty header.
     */
    public static STKSTakeHead JSON2STKTAKEHDR(JsonObject js){
        if (js != null) {
            STKSTakeHead STH = new STKSTakeHead();
            STH.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STH.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STH.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STH.BatchDate = ObjectJsonUtils.JSON_String(js, "BATCHDATE");
            STH.Details = ObjectJsonUtils.JSON_String(js, "DETAILS");
            STH.Status = ObjectJsonUtils.JSON_String(js, "STATUS");
            STH.AP = ObjectJsonUtils.JSON_Int(js, "AP");
            STH.WH = ObjectJsonUtils.JSON_String(js, "WH");
            STH.ExtractMthd = ObjectJsonUtils.JSON_String(js, "EXTRACTMTHD");
            STH.ItemCount = ObjectJsonUtils.JSON_Int(js, "ITEMCOUNT");
            STH.StockValue = ObjectJsonUtils.JSON_Double(js, "STOCKVALUE");
            STH.CountValue = ObjectJsonUtils.JSON_Double(js, "COUNTVALUE");
            STH.AdjustValue = ObjectJsonUtils.JSON_Double(js, "ADJUSTVALUE");
            STH.AdjustNo = ObjectJsonUtils.JSON_Int(js, "ADJUSTNO");
            // The keys from DTODate through ApplyProgress are mixed case, while the keys above are
            // upper case. Since lookup is case-sensitive, changing their case would stop these
            // fields from being read.
            STH.DTODate = ObjectJsonUtils.JSON_String(js, "DTODate");
            STH.DTOTime = ObjectJsonUtils.JSON_String(js, "DTOTime");
            STH.DTOUser = ObjectJsonUtils.JSON_String(js, "DTOUser");
            STH.DTOMacID = ObjectJsonUtils.JSON_String(js, "DTOMacID");
            STH.CountMthd = ObjectJsonUtils.JSON_String(js, "CountMthd");
            STH.RefreshOH = ObjectJsonUtils.JSON_String(js, "RefreshOH");
            STH.ExtractSelection = ObjectJsonUtils.JSON_String(js, "ExtractSelection");
            STH.ApplyProgress = ObjectJsonUtils.JSON_String(js, "ApplyProgress");

            return STH;
        } else {
            return null;
        }
    }

    /**
     * Maps one per-item summary row of a batch. Quantities and values are read as doubles; the
     * batch number is read as an int.
     */
    public static STKSTakeSummary JSON2STKTAKESUM(JsonObject js){
        if (js != null) {
            STKSTakeSummary STS = new STKSTakeSummary();
            STS.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STS.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STS.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STS.StockCode = ObjectJsonUtils.JSON_String(js, "STOCKCODE");
            STS.StockType = ObjectJsonUtils.JSON_String(js, "STOCKTYPE");
            STS.TotalCount = ObjectJsonUtils.JSON_Double(js, "TOTALCOUNT");
            STS.AdjustQty = ObjectJsonUtils.JSON_Double(js, "ADJUSTQTY");
            STS.CountUpdated = ObjectJsonUtils.JSON_String(js, "COUNTUPDATED");
            STS.Description1 = ObjectJsonUtils.JSON_String(js, "DESCRIPTION1");
            STS.CostExcl = ObjectJsonUtils.JSON_Double(js, "COSTEXCL");
            STS.CostIncl = ObjectJsonUtils.JSON_Double(js, "COSTINCL");
            STS.Onhand = ObjectJsonUtils.JSON_Double(js, "ONHAND");
            STS.VarTotalExcl = ObjectJsonUtils.JSON_Double(js, "VARTOTALEXCL");
            STS.VarTotalIncl = ObjectJsonUtils.JSON_Double(js, "VARTOTALINCL");
            STS.Dispatch = ObjectJsonUtils.JSON_Double(js, "DISPATCH");

            return STS;
        } else {
            return null;
        }
    }

    /**
     * Maps one variant record. As with the other converters, a null object gives null.
     */
    public static STKVARIANT JSON2STKVARIANT(JsonObject js){
        if (js != null) {
            STKVARIANT SV = new STKVARIANT();
            SV.RecID = ObjectJsonUtils.JSON_Int(js, "RECID");
            SV.CO = ObjectJsonUtils.JSON_String(js, "CO");
            SV.VARIANTCODE = ObjectJsonUtils.JSON_String(js, "VARIANTCODE");
            SV.DESCRIPTION = ObjectJsonUtils.JSON_String(js, "DESCRIPTION");

            return SV;
        } else {
            return null;
        }
    }

}
