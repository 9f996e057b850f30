package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKDocDet;
import za.co.melsania.genesissystems.model.STKDocHdr;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVHDISC;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Converts reward, audit, member, numbering, discount, costing, document
 * and balance records into JSON objects.
 */
public class ObjectJsonUtils {

    /**
     * Serializes one reward detail line. A null record yields null, not an empty object, so
     * callers must check before calling toString. Putting that null into a parent JSONObject drops
     * the key there too.
     */
    public static JSONObject getJSON(POSVIPRewardDet i) throws JSONException {
        if (i == null) {
            return null;
        } else {
            // The keys are lowercase forms of the field names and are the contract with whatever
            // reads this JSON. Renaming one breaks those readers even though the Java still
            // compiles. JSONObject keeps entries in a hash map, so the order of these put calls
            // does not fix the key order in the output.
            JSONObject jsonObjectI = new JSONObject();
            // JSONObject.put with a null value removes the key rather than writing JSON null. Any
            // field left null on the record is therefore absent from the result, so readers must
            // handle a missing key as well as an empty value. The same holds for every overload
            // below.
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("viprewardcode", i.VIPRewardCode);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("stockcode", i.StockCode);
            jsonObjectI.put("linkcode", i.LinkCode);
            // Every key here is a non-null literal, so a JSONException can only come from a value,
            // such as a NaN or infinite number.
            jsonObjectI.put("fromqty", i.FromQty);
            jsonObjectI.put("toqty", i.ToQty);
            jsonObjectI.put("points", i.Points);
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);

            return jsonObjectI;
        }
    }
    
        // POSVIPRewardHdr JSON
    public static JSONObject getJSON(POSVIPRewardHdr i) throws JSONException {
        // Null in, null out, as with the detail overload. FROMDATE and TODATE are copied as
        // stored, with no check that one precedes the other.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("viprewardcode", i.VIPRewardCode);
            jsonObjectI.put("description", i.Description);
            jsonObjectI.put("source", i.Source);
            jsonObjectI.put("vrtype", i.VRType);
            jsonObjectI.put("fromdate", i.FROMDATE);
            jsonObjectI.put("todate", i.TODATE);
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);

            return jsonObjectI;
        }
    }
    
    
    // SysAudit JSON
    public static JSONObject getJSON(SysAudit i) throws JSONException {
        // Old and new entries are copied in both text and value form exactly as held on the
        // record. Nothing is compared or derived here, so an unchanged field still produces both
        // keys.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("modcode", i.ModCode);
            jsonObjectI.put("formcode", i.FormCode);
            jsonObjectI.put("account", i.Account);
            jsonObjectI.put("stockcode", i.StockCode);
            jsonObjectI.put("linkcode", i.LinkCode);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("fieldname", i.FieldName);
            jsonObjectI.put("fielddesc", i.FieldDesc);
            jsonObjectI.put("oldtext", i.OldText);
            jsonObjectI.put("newtext", i.NewText);
            jsonObjectI.put("oldvalue", i.OldValue);
            jsonObjectI.put("newvalue", i.NewValue);
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);
            return jsonObjectI;
        }
    }
    
    // VIPTxan JSON
    public static JSONObject getJSON(VIPTxan i) throws JSONException {
        // Null in, null out. "sourcebranch" is written last here but shares its name with the
        // member overload, so readers can match transactions to members on it.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("vipno", i.VIPNo);
            jsonObjectI.put("trandate", i.TranDate);
            jsonObjectI.put("txtp", i.TxTp);
            jsonObjectI.put("details", i.Details);
            jsonObjectI.put("docno", i.DocNo);
            jsonObjectI.put("reference", i.Reference);
            jsonObjectI.put("drcr", i.DrCr);
            // Points and DrCr are copied as stored. Any sign or direction is left to the reader;
            // nothing is negated or combined here.
            jsonObjectI.put("points", i.Points);
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);
            jsonObjectI.put("sourcebranch", i.SourceBranch);
            return jsonObjectI;
        }
    }
    
    // Vipmember JSON
    public static JSONObject getJSON(VIPMember i) throws JSONException {
        // Every member field, including MemberPswd, is copied into the output. Anything that logs
        // or sends this object carries all of them.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("vipno", i.VIPNo);
            jsonObjectI.put("sourcebranch", i.SourceBranch);
            jsonObjectI.put("vipcardno", i.VIPCardNo);
            jsonObjectI.put("name", i.Name);
            jsonObjectI.put("title", i.Title);
            jsonObjectI.put("address1", i.Address1);
            jsonObjectI.put("address2", i.Address2);
            jsonObjectI.put("address3", i.Address3);
            jsonObjectI.put("address4", i.Address4);
            jsonObjectI.put("postcode", i.PostCode);
            jsonObjectI.put("cellno", i.CellNo);
            jsonObjectI.put("telephone", i.Telephone);
            jsonObjectI.put("email", i.EMail);
            jsonObjectI.put("datejoined", i.DateJoined);
            jsonObjectI.put("birthdate", i.BirthDate);
            jsonObjectI.put("idno", i.IDNo);
            jsonObjectI.put("gender", i.Gender);
            jsonObjectI.put("status", i.Status);
            jsonObjectI.put("vipcatcode", i.VIPCatCode);
            jsonObjectI.put("vippackcode", i.VIPPackCode);
            jsonObjectI.put("vipgradecode", i.VIPGradeCode);
            jsonObjectI.put("debaccount", i.DEBAccount);
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);
            jsonObjectI.put("vendorcardno", i.VendorCardNo);
            jsonObjectI.put("area", i.Area);
            jsonObjectI.put("suburb", i.Suburb);
            jsonObjectI.put("memberpswd",i.MemberPswd);

            return jsonObjectI;
        }
    }
    
 
    /**
     * Number is read from the record as it stands. This method neither advances nor reserves a
     * number.
     */
    public static JSONObject getJSON(SysNumbers i) throws JSONException {
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.Branch);
            jsonObjectI.put("modcode", i.ModCode);
            jsonObjectI.put("fieldcode", i.FieldCode);
            jsonObjectI.put("number", i.Number);
            jsonObjectI.put("txtp", i.TxTp);

            return jsonObjectI;
        }
    }
    

    /**
     * Header-level discount. "glacno" from GLACNO and "glaccno" from GLAccNo are two distinct keys
     * from two distinct fields. Both are written and neither overrides the other.
     */
    public static JSONObject getJSON(STKGRVHDISC i) throws JSONException {
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.Branch);
            jsonObjectI.put("txtp", i.TXTP);
            jsonObjectI.put("grvno", i.GRVNO);
            jsonObjectI.put("account", i.Account);
            jsonObjectI.put("seqno", i.SEQNO);
            jsonObjectI.put("description", i.DESCRIPTION);
            jsonObjectI.put("discmethod", i.DISCMETHOD);
            jsonObjectI.put("disctype", i.DISCTYPE);
            // The JSON type and precision of these amounts follow whatever Utils.formatDecimal
            // returns, not the field's own type. Codes, flags and dates on the other lines go in
            // unchanged.
            jsonObjectI.put("discvalue", Utils.formatDecimal(i.DISCVALUE));
            jsonObjectI.put("discount", Utils.formatDecimal(i.DISCOUNT));
            jsonObjectI.put("costed", i.COSTED);
            jsonObjectI.put("glacno", i.GLACNO);
            jsonObjectI.put("code", i.Code);
            jsonObjectI.put("discountvat", Utils.formatDecimal(i.DiscountVAT));
            jsonObjectI.put("discountincl", Utils.formatDecimal(i.DiscountIncl));
            jsonObjectI.put("glaccno", i.GLAccNo);
            jsonObjectI.put("glsubaccno", i.GLSubAccNo);
            jsonObjectI.put("discountexcl",Utils.formatDecimal(i.DiscountExcl));
            jsonObjectI.put("ccycode", i.CCYCode);
            jsonObjectI.put("ccyratedate", i.CCYRateDate);
            jsonObjectI.put("ccyrate", Utils.formatDecimal(i.CCYRate));
            jsonObjectI.put("ccytotal", Utils.formatDecimal(i.CCYTotal));

            return jsonObjectI;
        }
    }
    
    
    /**
     * Line-level discount. It uses the same keys as the header overload plus stockcode, linkcode,
     * lineno and recvprice, so a reader can share parsing for the common keys. "glacno" and
     * "glaccno" are again separate keys.
     */
    public static JSONObject getJSON(STKGRVDDISC i) throws JSONException {
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.Branch);
            jsonObjectI.put("txtp", i.TXTP);
            jsonObjectI.put("grvno", i.GRVNO);
            jsonObjectI.put("account", i.Account);
            jsonObjectI.put("stockcode", i.STOCKCODE);
            jsonObjectI.put("linkcode", i.LINKCODE);
            jsonObjectI.put("lineno", i.LINENO);
            jsonObjectI.put("seqno", i.SEQNO);
            jsonObjectI.put("description", i.DESCRIPTION);
            jsonObjectI.put("discmethod", i.DISCMETHOD);
            jsonObjectI.put("disctype", i.DISCTYPE);
            jsonObjectI.put("discvalue", Utils.formatDecimal(i.DISCVALUE));
            jsonObjectI.put("discount", Utils.formatDecimal(i.DISCOUNT));
            jsonObjectI.put("recvprice", Utils.formatDecimal(i.RECVPRICE));
            jsonObjectI.put("costed", i.COSTED);
            jsonObjectI.put("glacno", i.GLACNO);
            jsonObjectI.put("code", i.Code);
            jsonObjectI.put("discountvat", Utils.formatDecimal(i.DiscountVAT));
            jsonObjectI.put("discountincl", Utils.formatDecimal(i.DiscountIncl));
            jsonObjectI.put("glaccno", i.GLAccNo);
            jsonObjectI.put("glsubaccno", i.GLSubAccNo);
            jsonObjectI.put("discountexcl",Utils.formatDecimal(i.DiscountExcl));
            jsonObjectI.put("ccycode", i.CCYCode);
            jsonObjectI.put("ccyratedate", i.CCYRateDate);
            jsonObjectI.put("ccyrate", Utils.formatDecimal(i.CCYRate));
            jsonObjectI.put("ccytotal", Utils.formatDecimal(i.CCYTotal));
            return jsonObjectI;
        }
    }

    // STKGRVDAvgCosts JSON
    public static JSONObject getJSON(STKGRVDAvgCosts i) throws JSONException {
        // Every cost, value and quantity passes through Utils.formatDecimal. Units and CostDecimal
        // are copied raw.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.Branch);
            jsonObjectI.put("txtp", i.TXTP);
            jsonObjectI.put("grvno", i.GRVNO);
            jsonObjectI.put("account", i.ACCOUNT);
            jsonObjectI.put("subaccount", i.SubAccount);
            jsonObjectI.put("stockcode", i.StockCode);
            jsonObjectI.put("linkcode", i.LinkCode);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("units", i.Units);
            // CostDecimal is copied as a field value only; nothing in this method uses it to round
            // the cost amounts that follow.
            jsonObjectI.put("costdecimal", i.CostDecimal);
            jsonObjectI.put("onhand",Utils.formatDecimal(i.Onhand));
            jsonObjectI.put("lastcostexcl",Utils.formatDecimal(i.LastCostExcl));
            jsonObjectI.put("lastcostincl", Utils.formatDecimal(i.LastCostIncl));
            jsonObjectI.put("avgcostexcl",Utils.formatDecimal(i.AvgCostExcl));
            jsonObjectI.put("avgcostincl", Utils.formatDecimal(i.AvgCostIncl));
            jsonObjectI.put("buycostexcl", Utils.formatDecimal(i.BuyCostExcl));
            jsonObjectI.put("buycostincl", Utils.formatDecimal(i.BuyCostIncl));
            jsonObjectI.put("rebateavgexcl", Utils.formatDecimal(i.RebateAvgExcl));
            jsonObjectI.put("rebatelastexcl", Utils.formatDecimal(i.RebateLastExcl));
            jsonObjectI.put("recvqty", Utils.formatDecimal(i.RecvQty));
            jsonObjectI.put("recvfreeqty", Utils.formatDecimal(i.RecvFreeQty));
            jsonObjectI.put("recvunitqty", Utils.formatDecimal(i.RecvUnitQty));
            jsonObjectI.put("recvunitfreeqty", Utils.formatDecimal(i.RecvUnitFreeQty));
            jsonObjectI.put("recvcostexcl", Utils.formatDecimal(i.RecvCostExcl));
            jsonObjectI.put("recvrebamnt", Utils.formatDecimal(i.RecvRebAmnt));
            jsonObjectI.put("recvunitcostex",Utils.formatDecimal(i.RecvUnitCostEx));
            jsonObjectI.put("recvunitrebamnt", Utils.formatDecimal(i.RecvUnitRebAmnt));
            jsonObjectI.put("recvtotalexcl",Utils.formatDecimal(i.RecvTotalExcl));
            jsonObjectI.put("currstkvalue", Utils.formatDecimal(i.CurrStkValue));
            jsonObjectI.put("currrebvalue", Utils.formatDecimal(i.CurrRebValue));
            jsonObjectI.put("newonhand", Utils.formatDecimal(i.NewOnhand));
            jsonObjectI.put("newvalue", Utils.formatDecimal(i.NewValue));
            jsonObjectI.put("newrebvalue", Utils.formatDecimal(i.NewRebValue));
            jsonObjectI.put("newunitavgcost", Utils.formatDecimal(i.NewUnitAvgCost));
            jsonObjectI.put("newunitrebamnt", Utils.formatDecimal(i.NewUnitRebAmnt));
            jsonObjectI.put("costedrebate", Utils.formatDecimal(i.CostedRebate));
            jsonObjectI.put("avgcostadjvalue",Utils.formatDecimal(i.AvgCostAdjValue));
            return jsonObjectI;
        }
    }


        // STKDocDet JSON
    public static JSONObject getJSON(STKDocDet i) throws JSONException {
        // Null in, null out. Flags such as TileItem, SizeItem and SerialTrack are copied raw, so
        // their JSON type matches the field type.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("txtp", i.TxTp);
            jsonObjectI.put("docno", i.DocNo);
            jsonObjectI.put("lineno", i.LineNo);
            jsonObjectI.put("stockcode", i.StockCode);
            jsonObjectI.put("linkcode", i.LinkCode);
            jsonObjectI.put("stocktype", i.StockType);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("description2", i.Description2);

            // Quantity and Price go in as raw field values, while the totals, costs and quantities
            // below pass through Utils.formatDecimal. These two keys can therefore differ in JSON
            // type or precision from their neighbours, and a reader must accept both forms.
            jsonObjectI.put("quantity", i.Quantity);
            jsonObjectI.put("price", i.Price);

            jsonObjectI.put("totalexcl", Utils.formatDecimal(i.TotalExcl));
            jsonObjectI.put("totalincl", Utils.formatDecimal(i.TotalIncl));
            jsonObjectI.put("totalvat", Utils.formatDecimal(i.TotalVAT));
            jsonObjectI.put("vatcode", i.VATCode);
            jsonObjectI.put("vatrate", Utils.formatDecimal(i.VATRate));
            jsonObjectI.put("captureqty", Utils.formatDecimal(i.CaptureQty));
            jsonObjectI.put("adjusttype", i.AdjustType);
            jsonObjectI.put("suppcode", i.SuppCode);
            jsonObjectI.put("barcode", i.BarCode);
            jsonObjectI.put("lastcostexcl", Utils.formatDecimal(i.LastCostExcl));
            jsonObjectI.put("lastcostincl", Utils.formatDecimal(i.LastCostIncl));
            jsonObjectI.put("avgcostexcl", Utils.formatDecimal(i.AvgCostExcl));
            jsonObjectI.put("avgcostincl", Utils.formatDecimal(i.AvgCostIncl));
            jsonObjectI.put("sellincl", Utils.formatDecimal(i.SellIncl));
            jsonObjectI.put("sellexcl", Utils.formatDecimal(i.SellExcl));
            jsonObjectI.put("onhand", Utils.formatDecimal(i.Onhand));
            jsonObjectI.put("rebamnt", Utils.formatDecimal(i.RebAmnt));

            jsonObjectI.put("sqmbox", Utils.formatDecimal(i.Sqmbox));
            jsonObjectI.put("cases", Utils.formatDecimal(i.Cases));
            jsonObjectI.put("dtodate", i.DTODate);
            jsonObjectI.put("dtotime", i.DTOTime);
            jsonObjectI.put("dtouser", i.DTOUser);
            jsonObjectI.put("dtomacid", i.DTOMacID);
            jsonObjectI.put("trandate", i.TranDate);
            jsonObjectI.put("linkqty", Utils.formatDecimal(i.LinkQty));
            jsonObjectI.put("ap", i.AP);
            jsonObjectI.put("lineibtrebate", Utils.formatDecimal(i.LineibtRebate));
            jsonObjectI.put("rebavgamnt", Utils.formatDecimal(i.Rebavgamnt));

            jsonObjectI.put("units", i.Units);
            // "onhand" and "onhand2" are separate keys filled from separate fields. One does not
            // replace the other.
            jsonObjectI.put("onhand2", Utils.formatDecimal(i.Onhand2));
            jsonObjectI.put("virtualcard", i.Virtualcard);

            jsonObjectI.put("status", i.Status);
            jsonObjectI.put("capturetype", i.CaptureType);
            jsonObjectI.put("tileitem", i.TileItem);
            jsonObjectI.put("tilebatchtrack", i.TileBatchTrack);
            jsonObjectI.put("sizeitem", i.SizeItem);
            jsonObjectI.put("recvqty", Utils.formatDecimal(i.RecvQty));
            jsonObjectI.put("ibttype", i.IBTType);
            jsonObjectI.put("noofbox", i.NoOfBox);
            jsonObjectI.put("serialtrack", i.SerialTrack);

            return jsonObjectI;
        }
    }
   

    // STKDocHdr JSON
    public static JSONObject getJSON(STKDocHdr i) throws JSONException {
        // Null in, null out. Create, auth and scan stamps are copied as separate date, time, user
        // and machine keys and are never merged into one timestamp.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("txtp", i.TxTp);
            jsonObjectI.put("docno", i.DocNo);
            jsonObjectI.put("trandate", i.TranDate);
            jsonObjectI.put("reference", i.Reference);
            jsonObjectI.put("details", i.Details);
            jsonObjectI.put("totalexcl", Utils.formatDecimal(i.TotalExcl));
            jsonObjectI.put("totalincl", Utils.formatDecimal(i.TotalIncl));
            jsonObjectI.put("docvat", Utils.formatDecimal(i.DocVAT));
            jsonObjectI.put("frombranch", i.FromBranch);
            jsonObjectI.put("tobranch", i.ToBranch);
            jsonObjectI.put("fromwh", i.FromWH);
            jsonObjectI.put("towh", i.ToWH);
            jsonObjectI.put("printprice", i.PrintPrice);
            jsonObjectI.put("pricecat", i.PriceCat);

            jsonObjectI.put("status", i.Status);
            jsonObjectI.put("createuser", i.CreateUser);
            jsonObjectI.put("createdate", i.CreateDate);
            jsonObjectI.put("createtime", i.CreateTime);
            jsonObjectI.put("createmacid", i.CreateMacID);
            jsonObjectI.put("authuser", i.AuthUser);
            jsonObjectI.put("authdate", i.AuthDate);
            jsonObjectI.put("authtime", i.Authtime);
            jsonObjectI.put("authmacid", i.AuthMacID);
            jsonObjectI.put("sapdocno", i.SapDocNo);
            jsonObjectI.put("stocktake", i.StockTake);
            jsonObjectI.put("basetxtp", i.BaseTxTp);
            jsonObjectI.put("basedoc", i.BaseDoc);
            jsonObjectI.put("baseref", i.BaseRef);

            jsonObjectI.put("ap", i.AP);
            jsonObjectI.put("detaillines", i.DetailLines);
            jsonObjectI.put("ibtrebate", Utils.formatDecimal(i.IBTRebate));
            // Version is copied from the record. Nothing here checks or increments it.
            jsonObjectI.put("version", i.Version);
            jsonObjectI.put("adjreason", i.AdjReason);
            jsonObjectI.put("notes", i.Notes);
            jsonObjectI.put("gltrace", i.GLTrace);
            jsonObjectI.put("ibttype", i.IBTType);

            jsonObjectI.put("sourceibt", i.SourceIBT);
            jsonObjectI.put("ibtreqno", i.IBTReqNo);
            jsonObjectI.put("scandate", i.ScanDate);
            jsonObjectI.put("scantime", i.ScanTime);
            jsonObjectI.put("scanuser", i.ScanUser);
            jsonObjectI.put("scanmacid", i.ScanMacID);

            return jsonObjectI;
        }
    }
    
 
        // STKBalance JSON
     public static JSONObject getJSON(STKBalance i) throws JSONException {
        // Null in, null out. Each warehouse balance becomes one object keyed by co, branch, wh,
        // stockcode and linkcode.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("wh", i.WH);
            jsonObjectI.put("stockcode", i.STOCKCODE);
            jsonObjectI.put("linkcode", i.LINKCODE);
            jsonObjectI.put("lastsupplier", i.LastSupplier);
            jsonObjectI.put("lastinvoiceno", i.LastInvoiceNo);
            jsonObjectI.put("lastgrvno", i.LastGRVNo);
            jsonObjectI.put("ap", i.AP);
            jsonObjectI.put("onhand", Utils.formatDecimal(i.Onhand));
            jsonObjectI.put("salesorder", Utils.formatDecimal(i.SalesOrder));
            jsonObjectI.put("purorder", Utils.formatDecimal(i.PurOrder));
            jsonObjectI.put("laybye", Utils.formatDecimal(i.Laybye));
            jsonObjectI.put("dispatch", Utils.formatDecimal(i.Dispatch));
            jsonObjectI.put("consignment", Utils.formatDecimal(i.Consignment));
            jsonObjectI.put("unpacked", Utils.formatDecimal(i.Unpacked));
            jsonObjectI.put("intransit", Utils.formatDecimal(i.Intransit));
            jsonObjectI.put("cases", Utils.formatDecimal(i.Cases));
            jsonObjectI.put("damaged", Utils.formatDecimal(i.Damaged));
            jsonObjectI.put("splitqty", Utils.formatDecimal(i.SplitQty));
            jsonObjectI.put("weight", Utils.formatDecimal(i.Weight));
            // LastQuantity and LastCostExcl go in raw, unlike the balances above, which pass
            // through Utils.formatDecimal. A reader may see a different numeric form for these two
            // keys.
            jsonObjectI.put("lastquantity", i.LastQuantity);
            jsonObjectI.put("lastcostexcl", i.LastCostExcl);

            return jsonObjectI;
        }
    }
     // STKEnquiryHistory JSON
     public static JSONObject getJSON(STKEnquiryHistory i) throws JSONException {
        // Null in, null out. STATUS and PriceCode are copied raw alongside the numbered value and
        // text slots.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("txtp", i.TXTP);
            jsonObjectI.put("stockcode", i.STOCKCODE);
            jsonObjectI.put("linkcode", i.LINKCODE);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("description2", i.Description2);
            jsonObjectI.put("account", i.Account);
            jsonObjectI.put("pricecode", i.PriceCode);
            // These keys are zero-padded to two digits but the field names are not: VALUE1 becomes
            // "value01" and TEXT5 becomes "text05". Keys written by deriving them from the field
            // names would not match what readers expect.
            jsonObjectI.put("value01", i.VALUE1);
            jsonObjectI.put("value02", i.VALUE2);
            jsonObjectI.put("value03", i.VALUE3);
            jsonObjectI.put("value04", i.VALUE4);
            jsonObjectI.put("value05", i.VALUE5);
            jsonObjectI.put("text01", i.TEXT1);
            jsonObjectI.put("text02", i.TEXT2);
            jsonObjectI.put("text03", i.TEXT3);
            jsonObjectI.put("text04", i.TEXT4);
            jsonObjectI.put("text05", i.TEXT5);
            jsonObjectI.put("status", i.STATUS);

            return jsonObjectI;
        }
    }

}
