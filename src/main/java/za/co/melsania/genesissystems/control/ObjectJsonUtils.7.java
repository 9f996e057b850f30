package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKTxan;

// Builds JSON objects from the app's model records.
public class ObjectJsonUtils {

    /*
     * Adds all document header fields to a JSON object
     * returns it as a JSONObject, or null if the header is null
     * throws JSONException
     */
    public static JSONObject getJSON(DOCHeader mDH) throws JSONException {
        // A null header gives a null result rather than an empty object, so callers must check
        // before sending or adding the result to a larger payload.
        if (mDH != null){
            // A new object is built on every call and nothing is cached, so callers may change the
            // result without affecting later calls.
            JSONObject mJSON = new JSONObject();

            // With org.json, putting a null value removes the key instead of storing JSON null. A
            // header whose string fields are null therefore produces an object without those keys,
            // and readers must treat a missing key the same as an empty one.
            mJSON.put("co", mDH.CO);
            mJSON.put("branch", mDH.BRANCH);
            mJSON.put("txtp", mDH.TXTP);
            mJSON.put("tillno", mDH.TillNo);
            mJSON.put("docno", mDH.DocNo);
            mJSON.put("account", mDH.Account);
            mJSON.put("trandate", mDH.TranDate);
            mJSON.put("trantime", mDH.TranTime);
            mJSON.put("name", mDH.Name);
            mJSON.put("address1", mDH.Address1);
            mJSON.put("address2", mDH.Address2);
            mJSON.put("address3", mDH.Address3);
            mJSON.put("address4", mDH.Address4);
            mJSON.put("contact", mDH.Contact);
            mJSON.put("telephone", mDH.Telephone);
            mJSON.put("fax", mDH.Fax);
            mJSON.put("vatnumber", mDH.VATNumber);
            mJSON.put("salesrep", mDH.SalesRep);
            mJSON.put("reference", mDH.Reference);
            mJSON.put("basetype", mDH.BaseType);
            mJSON.put("baseref", mDH.BaseRef);
            mJSON.put("vatindicator", mDH.VATIndicator);
            // Amount fields go through Utils.formatDecimal so every money and quantity value in
            // this object shares one format. Fields such as DocNo, TillNo and PrintCount keep
            // their own type. A new amount field should follow the same rule, or it will appear in
            // a different form from its neighbours.
            mJSON.put("docdiscount", Utils.formatDecimal(mDH.DocDiscount));
            mJSON.put("totalvat", Utils.formatDecimal(mDH.TotalVAT));
            mJSON.put("totalexcl", Utils.formatDecimal(mDH.TotalExcl));
            mJSON.put("totalincl", Utils.formatDecimal(mDH.TotalIncl));
            mJSON.put("totaltaxable", Utils.formatDecimal(mDH.TotalTaxable));
            mJSON.put("totalexempt", Utils.formatDecimal(mDH.TotalExempt));
            mJSON.put("totalcostexcl", Utils.formatDecimal(mDH.TotalCostExcl));
            mJSON.put("totalcostincl", Utils.formatDecimal(mDH.TotalCostIncl));
            mJSON.put("profit", Utils.formatDecimal(mDH.Profit));
            mJSON.put("ap", mDH.AP);
            mJSON.put("wh", mDH.WH);
            mJSON.put("paymentdate", mDH.PaymentDate);
            mJSON.put("details", mDH.Details);
            mJSON.put("notes", mDH.Notes);
            mJSON.put("deliverymethod", mDH.DeliveryMethod);
            mJSON.put("deliverydate", mDH.DeliveryDate);
            mJSON.put("dispatch", mDH.Dispatch);
            mJSON.put("dtodate", mDH.DTODate);
            mJSON.put("dtotime", mDH.DTOTime);
            mJSON.put("dtouser", mDH.DTOUser);
            mJSON.put("dtomacid", mDH.DTOMacID);
            mJSON.put("cashupdate", mDH.CashUpdate);
            mJSON.put("cashuptime", mDH.CashUptime);
            mJSON.put("ufield1", mDH.UField1);
            mJSON.put("ufield2", mDH.UField2);
            mJSON.put("ufield3", mDH.UField3);
            mJSON.put("ufield4", mDH.UField4);
            mJSON.put("unallocated", mDH.UnAllocated);
            mJSON.put("returninvoice", mDH.ReturnInvoice);
            mJSON.put("refinv", mDH.RefInv);
            mJSON.put("orderby", mDH.OrderBy);
            mJSON.put("purchaseorder", mDH.PurchaseOrder);
            mJSON.put("status", mDH.Status);
            mJSON.put("sbo_timestamp", mDH.SBO_TimeStamp);
            mJSON.put("deliveryaddress1", mDH.DeliveryAddress1);
            mJSON.put("deliveryaddress2", mDH.DeliveryAddress2);
            mJSON.put("deliveryaddress3", mDH.DeliveryAddress3);
            mJSON.put("deliveryaddress4", mDH.DeliveryAddress4);
            mJSON.put("eoddate", mDH.EODDate);
            mJSON.put("supervisor", mDH.Supervisor);
            mJSON.put("sapdocno", mDH.SAPDocNo);
            mJSON.put("serverstatus", mDH.ServerStatus);
            mJSON.put("serverdate", mDH.ServerDate);
            mJSON.put("servertime", mDH.ServerTime);
            mJSON.put("version", mDH.Version);
            mJSON.put("scanuser", mDH.ScanUser);
            mJSON.put("scandate", mDH.ScanDate);
            mJSON.put("scantime", mDH.ScanTime);
            mJSON.put("sourcebranch", mDH.SourceBranch);
            mJSON.put("inuse", mDH.InUse);
            mJSON.put("cellphone", mDH.CellPhone);
            mJSON.put("dispatchbranch", mDH.DispatchBranch);
            mJSON.put("onlineaccount", mDH.OnlineAccount);
            mJSON.put("licenseno", mDH.LicenseNo);
            mJSON.put("licenseexpdate", mDH.LicenseExpDate);
            mJSON.put("cashierid", mDH.CashierID);
            mJSON.put("exportdoc", mDH.ExportDoc);
            mJSON.put("ccysale", mDH.CCYSale);
            mJSON.put("regno", mDH.RegNo);
            mJSON.put("inusepick", mDH.InUsePick);
            mJSON.put("docorigin", mDH.DocOrigin);
            mJSON.put("docoriginref", mDH.DocOriginRef);
            mJSON.put("drcr", mDH.DrCr);
            mJSON.put("printcount", mDH.PrintCount);
            mJSON.put("termdays", mDH.TermDays);
            mJSON.put("cash", Utils.formatDecimal(mDH.Cash));
            mJSON.put("cheques", Utils.formatDecimal(mDH.Cheques));
            mJSON.put("creditcards", Utils.formatDecimal(mDH.CreditCards));
            mJSON.put("vouchers", Utils.formatDecimal(mDH.Vouchers));
            mJSON.put("transfers", Utils.formatDecimal(mDH.Transfers));
            mJSON.put("tenderamount1", Utils.formatDecimal(mDH.TenderAmount1));
            mJSON.put("tenderamount2", Utils.formatDecimal(mDH.TenderAmount2));
            mJSON.put("tenderamount3", Utils.formatDecimal(mDH.TenderAmount3));
            mJSON.put("tenderamount4", Utils.formatDecimal(mDH.TenderAmount4));
            mJSON.put("tendered", Utils.formatDecimal(mDH.Tendered));
            mJSON.put("tenderchange", Utils.formatDecimal(mDH.TenderChange));
            mJSON.put("roundingdown", Utils.formatDecimal(mDH.RoundingDown));
            mJSON.put("roundingup", Utils.formatDecimal(mDH.RoundingUp));
            mJSON.put("deposit", Utils.formatDecimal(mDH.Deposit));
            mJSON.put("paid", Utils.formatDecimal(mDH.Paid));
            mJSON.put("balance", Utils.formatDecimal(mDH.Balance));
            mJSON.put("dcurr", Utils.formatDecimal(mDH.DCurr));
            mJSON.put("d030", Utils.formatDecimal(mDH.D030));
            mJSON.put("d060", Utils.formatDecimal(mDH.D060));
            mJSON.put("d090", Utils.formatDecimal(mDH.D090));
            mJSON.put("d120", Utils.formatDecimal(mDH.D120));
            mJSON.put("d150", Utils.formatDecimal(mDH.D150));
            mJSON.put("d180", Utils.formatDecimal(mDH.D180));
            mJSON.put("dover", Utils.formatDecimal(mDH.DOver));
            mJSON.put("totallinedisc", Utils.formatDecimal(mDH.TotalLineDisc));
            mJSON.put("totalrebamnt", Utils.formatDecimal(mDH.TotalRebAmnt));
            mJSON.put("weight", Utils.formatDecimal(mDH.Weight));
            mJSON.put("cases", Utils.formatDecimal(mDH.Cases));
            mJSON.put("pallets", Utils.formatDecimal(mDH.Pallets));
            mJSON.put("dimensions", Utils.formatDecimal(mDH.Dimensions));
            mJSON.put("totaldiscount", Utils.formatDecimal(mDH.TotalDiscount));
            mJSON.put("finaltotal", Utils.formatDecimal(mDH.FinalTotal));
            mJSON.put("manprofit", Utils.formatDecimal(mDH.ManProfit));
            mJSON.put("mandiscount", Utils.formatDecimal(mDH.ManDiscount));
            mJSON.put("manvat", Utils.formatDecimal(mDH.ManVAT));
            mJSON.put("mantotal", Utils.formatDecimal(mDH.ManTotal));
            mJSON.put("docdiscvat", Utils.formatDecimal(mDH.DocDiscVAT));
            mJSON.put("dropsafe", Utils.formatDecimal(mDH.DropSafe));
            mJSON.put("wallets", Utils.formatDecimal(mDH.Wallets));
            mJSON.put("transport", Utils.formatDecimal(mDH.Transport));
            mJSON.put("sallydiscexcl", Utils.formatDecimal(mDH.SallyDiscExcl));
            mJSON.put("sallydiscincl", Utils.formatDecimal(mDH.SallyDiscIncl));
            mJSON.put("sallydiscvat", Utils.formatDecimal(mDH.SallyDiscVAT));
            mJSON.put("loyaltypnts", mDH.LoyaltyPnts);
            // DetailLines is copied as a plain field value. The detail records themselves are not
            // nested here and would be built by their own getJSON overloads.
            mJSON.put("detaillines", mDH.DetailLines);
            mJSON.put("cashupnumber", mDH.CashUpnumber);
            mJSON.put("email",mDH.Email);

            // Any JSONException from a put propagates straight out, for example a non-finite
            // number rejected by the library, and no partly built object is returned.
            return mJSON;
        }
        else
        {
            // This is the only path that returns null. When a header is present, the result is
            // always a non-null object, even if every field is empty.
            return null;
        }
    }

    /*
     * Adds all stock transaction fields to a JSON object
     * returns it as a JSONObject, or null if the transaction is null
     * throws JSONException
     */
    public static JSONObject getJSON(STKTxan mStkTxan) throws JSONException {
        // Same contract as the header overload: null in gives null out, and anything else gives a
        // fresh object.
        if (mStkTxan != null){
            JSONObject mJSON = new JSONObject();

            // Keys are lower-case forms of the field names, and they are what the reader of this
            // JSON sees. Renaming a model field does not change the key, but changing the string
            // here does.
            mJSON.put("co", mStkTxan.CO);
            mJSON.put("branch", mStkTxan.BRANCH);
            mJSON.put("stockcode", mStkTxan.STOCKCODE);
            mJSON.put("linkcode", mStkTxan.LINKCODE);
            mJSON.put("wh", mStkTxan.WH);
            mJSON.put("ap", mStkTxan.AP);
            mJSON.put("drcr", mStkTxan.DRCR);
            // Onhand through AVGCostIncl are formatted the same way as header amounts. UNITS,
            // CASES and LINENO further down are put without formatting.
            mJSON.put("onhand", Utils.formatDecimal(mStkTxan.Onhand));
            mJSON.put("qty", Utils.formatDecimal(mStkTxan.QTY));
            mJSON.put("linkqty", Utils.formatDecimal(mStkTxan.LINKQTY));
            mJSON.put("kitqty", Utils.formatDecimal(mStkTxan.KITQTY));
            mJSON.put("price", Utils.formatDecimal(mStkTxan.PRICE));
            mJSON.put("amount", Utils.formatDecimal(mStkTxan.AMOUNT));
            mJSON.put("taxamount", Utils.formatDecimal(mStkTxan.TAXAMOUNT));
            mJSON.put("taxrate", Utils.formatDecimal(mStkTxan.TAXRATE));
            mJSON.put("lastcostexcl", Utils.formatDecimal(mStkTxan.LastCostExcl));
            mJSON.put("lastcostincl", Utils.formatDecimal(mStkTxan.LastCostIncl));
            mJSON.put("avgcostexcl", Utils.formatDecimal(mStkTxan.AVGCostExcl));
            mJSON.put("avgcostincl", Utils.formatDecimal(mStkTxan.AVGCostIncl));
            mJSON.put("details", mStkTxan.DETAILS);
            mJSON.put("adjustment", mStkTxan.ADJUSTMENT);
            mJSON.put("supervisor", mStkTxan.SUPERVISOR);
            mJSON.put("taxindicator", mStkTxan.TAXINDICATOR);
            mJSON.put("batchno", mStkTxan.BATCHNO);
            mJSON.put("txtp", mStkTxan.TXTP);
            mJSON.put("docno", mStkTxan.DOCNO);
            mJSON.put("trandate", mStkTxan.TRANDATE);
            mJSON.put("refno", mStkTxan.REFNO);
            mJSON.put("units", mStkTxan.UNITS);
            // On a stock transaction, "cases" is stored raw, while the GRV detail overload formats
            // its CASES value. The same key can therefore carry differently shaped values
            // depending on which record produced it.
            mJSON.put("cases", mStkTxan.CASES);
            mJSON.put("lineno", mStkTxan.LINENO);
            mJSON.put("rebateavgexl", Utils.formatDecimal(mStkTxan.REBATEAVGEXL));
            mJSON.put("rebateamnt", Utils.formatDecimal(mStkTxan.REBATEAMNT));
            // The two keys both take VersionNo, so the same value appears under "versionno" and
            // "version". Changing the field used on either line makes the two keys disagree.
            mJSON.put("versionno", mStkTxan.VersionNo);
            mJSON.put("version", mStkTxan.VersionNo);
            mJSON.put("dtouser", mStkTxan.DTOUser);
            mJSON.put("dtomacid", mStkTxan.DTOMacID);
            mJSON.put("dtotime", mStkTxan.DTOTime);
            mJSON.put("dtodate", mStkTxan.DTODate);

            return mJSON;
        }
        else
        {
            return null;
        }
    }

    /**
     * @param mGRVDetl - a STKGRVDETL object
     * @return JSONObject, or null if the passed object is null
     * @desc - If the passed object is not null, builds the JSON for the object.
     * @throws JSONException
     */
    public static JSONObject getJSON (STKGRVDETL mGRVDetl) throws JSONException {
        // Null in gives null out, as in the other overloads. These three methods differ only by
        // parameter type, so the compiler chooses the overload from the declared type of the
        // argument. A null literal passed without a cast would be ambiguous.
        if (mGRVDetl != null) {
            JSONObject mJSON = new JSONObject();

            mJSON.put("co", mGRVDetl.CO);
            mJSON.put("co", mGRVDetl.CO);
            mJSON.put("branch", mGRVDetl.Branch);
            mJSON.put("txtp", mGRVDetl.TXTP);
            mJSON.put("grvno", mGRVDetl.GRVNO);
            mJSON.put("account", mGRVDetl.Account);
            mJSON.put("stockcode", mGRVDetl.STOCKCODE);
            mJSON.put("linkcode", mGRVDetl.LINKCODE);
            mJSON.put("description1", mGRVDetl.DESCRIPTION1);
            mJSON.put("description2", mGRVDetl.DESCRIPTION2);
            mJSON.put("stocktype", mGRVDetl.STOCKTYPE);
            mJSON.put("wh", mGRVDetl.WH);
            mJSON.put("recvtaxcode", mGRVDetl.RECVTAXCODE);
            mJSON.put("packsize", mGRVDetl.PACKSIZE);
            mJSON.put("suppcode", mGRVDetl.SUPPCODE);
            mJSON.put("barcode", mGRVDetl.BARCODE);
            mJSON.put("foreignccy", mGRVDetl.FOREIGNCCY);
            mJSON.put("inputrtotal", mGRVDetl.INPUTRTOTAL);
            mJSON.put("inputitotal", mGRVDetl.INPUTITOTAL);
            mJSON.put("basetype", mGRVDetl.BASETYPE);
            mJSON.put("baseref", mGRVDetl.BASEREF);
            mJSON.put("grvdate", mGRVDetl.GRVDATE);
            mJSON.put("taxindicator", mGRVDetl.TAXINDICATOR);
            mJSON.put("returnline", mGRVDetl.ReturnLine);
            mJSON.put("serialtrack", mGRVDetl.SerialTrack);
            mJSON.put("virtualcard", mGRVDetl.VirtualCard);
            mJSON.put("scaleitem", mGRVDetl.ScaleItem);
            mJSON.put("scaletype", mGRVDetl.ScaleType);
            mJSON.put("status", mGRVDetl.Status);
            mJSON.put("returnreason", mGRVDetl.ReturnReason);
            mJSON.put("tileitem", mGRVDetl.TileItem);
            mJSON.put("tilebatchtrack", mGRVDetl.TileBatchTrack);
            mJSON.put("sizeitem", mGRVDetl.SizeItem);
            // Received, ordered and invoiced quantities, prices and totals from here down are
            // formatted amounts. UNITS on the line after TAXRATE is an exception and is put as-is.
            mJSON.put("recvqty", Utils.formatDecimal(mGRVDetl.RECVQTY));
            mJSON.put("recvfreeqty", Utils.formatDecimal(mGRVDetl.RECVFREEQTY));
            mJSON.put("recvprice", Utils.formatDecimal(mGRVDetl.RECVPRICE));
            mJSON.put("recvdiscount", Utils.formatDecimal(mGRVDetl.RECVDISCOUNT));
            mJSON.put("recvtotal", Utils.formatDecimal(mGRVDetl.RECVTOTAL));
            mJSON.put("recvtax", Utils.formatDecimal(mGRVDetl.RECVTAX));
            mJSON.put("recvnetunit", Utils.formatDecimal(mGRVDetl.RECVNETUNIT));
            mJSON.put("recvnnet", Utils.formatDecimal(mGRVDetl.RECVNNET));
            mJSON.put("taxrate", Utils.formatDecimal(mGRVDetl.TAXRATE));
            mJSON.put("units", mGRVDetl.UNITS);
            mJSON.put("recvtotalincl", Utils.formatDecimal(mGRVDetl.RECVTOTALINCL));
            mJSON.put("recvdoccharges", Utils.formatDecimal(mGRVDetl.RECVDOCCHARGES));
            mJSON.put("recvdocdisc", Utils.formatDecimal(mGRVDetl.RECVDOCDISC));
            mJSON.put("orderqty", Utils.formatDecimal(mGRVDetl.ORDERQTY));
            mJSON.put("orderfreeqty", Utils.formatDecimal(mGRVDetl.ORDERFREEQTY));
            mJSON.put("orderprice", Utils.formatDecimal(mGRVDetl.ORDERPRICE));
            mJSON.put("invqty", Utils.formatDecimal(mGRVDetl.INVQTY));
            mJSON.put("invfreeqty", Utils.formatDecimal(mGRVDetl.INVFREEQTY));
            mJSON.put("invprice", Utils.formatDecimal(mGRVDetl.INVPRICE));
            mJSON.put("invtotal", Utils.formatDecimal(mGRVDetl.INVTOTAL));
            mJSON.put("invdiscount", Utils.formatDecimal(mGRVDetl.INVDISCOUNT));
            mJSON.put("invtax", Utils.formatDecimal(mGRVDetl.INVTAX));
            mJSON.put("sqmbox", Utils.formatDecimal(mGRVDetl.SQMBOX));
            mJSON.put("cases", Utils.formatDecimal(mGRVDetl.CASES));
            mJSON.put("rate", Utils.formatDecimal(mGRVDetl.RATE));
            mJSON.put("rebatecost", Utils.formatDecimal(mGRVDetl.REBATECOST));
            mJSON.put("rebatencost", Utils.formatDecimal(mGRVDetl.REBATENCOST));
            mJSON.put("linkqty", Utils.formatDecimal(mGRVDetl.LINKQTY));
            mJSON.put("linkcodenetcost", Utils.formatDecimal(mGRVDetl.LINKCODENETCOST));
            mJSON.put("invlinkqty", Utils.formatDecimal(mGRVDetl.INVLinkQty));
            mJSON.put("recvfreelinkqty", Utils.formatDecimal(mGRVDetl.RECVFreeLinkQty));
            mJSON.put("invfreelinkqty", Utils.formatDecimal(mGRVDetl.INVFreeLinkQty));
            mJSON.put("doccharges", Utils.formatDecimal(mGRVDetl.DocCharges));
            mJSON.put("docdiscounts", Utils.formatDecimal(mGRVDetl.DocDiscounts));
            mJSON.put("doctallyexcl", Utils.formatDecimal(mGRVDetl.DocTallyExcl));
            mJSON.put("doctallyincl", Utils.formatDecimal(mGRVDetl.DocTallyIncl));
            mJSON.put("linetallyexcl", Utils.formatDecimal(mGRVDetl.LineTallyExcl));
            mJSON.put("linetallyincl", Utils.formatDecimal(mGRVDetl.LineTallyIncl));
            mJSON.put("tonnagerebcosted", Utils.formatDecimal(mGRVDetl.TonnageRebCosted));
            mJSON.put("tonnagerebnoncosted", Utils.formatDecimal(mGRVDetl.TonnageRebNonCosted));
            mJSON.put("invweight", Utils.formatDecimal(mGRVDetl.InvWeight));
            mJSON.put("recvweight", Utils.formatDecimal(mGRVDetl.RecvWeight));
            // AP through OrderLineRecID are counters, flags and references, so they are copied
            // unformatted. QtyDecimal and CostDecimal are sent as their stored values and are not
            // applied to any amount in this method.
            mJSON.put("ap", mGRVDetl.AP);
            mJSON.put("baseline", mGRVDetl.BASELINE);
            mJSON.put("lineno", mGRVDetl.LINENO);
            mJSON.put("invcases", mGRVDetl.InvCases);
            mJSON.put("recvcases", mGRVDetl.RecvCases);
            mJSON.put("qtydecimal", mGRVDetl.QtyDecimal);
            mJSON.put("costdecimal", mGRVDetl.CostDecimal);
            mJSON.put("orderno", mGRVDetl.ORDERNO);
            mJSON.put("orderlineno", mGRVDetl.OrderLineNo);
            mJSON.put("orderlinerecid", mGRVDetl.OrderLineRecID);
            mJSON.put("subaccount", mGRVDetl.SubAccount);
            mJSON.put("dtodate", mGRVDetl.DTODate);
            mJSON.put("dtotime", mGRVDetl.DTOTime);
            mJSON.put("dtouser", mGRVDetl.DTOUser);
            mJSON.put("dtomacid", mGRVDetl.DTOMacID);
            // The ten currency price, discount, tax and total fields are put directly from the
            // record, so they keep the model's own type and precision in the output.
            mJSON.put("invccyprice", mGRVDetl.InvCCYPrice);
            mJSON.put("invccydiscount", mGRVDetl.InvCCYDiscount);
            mJSON.put("invccytotalexcl", mGRVDetl.InvCCYTotalExcl);
            mJSON.put("invccytax", mGRVDetl.InvCCYTax);
            mJSON.put("invccytotalincl", mGRVDetl.InvCCYTotalIncl);
            mJSON.put("recvccyprice", mGRVDetl.RecvCCYPrice);
            mJSON.put("recvccydiscount", mGRVDetl.RecvCCYDiscount);
            mJSON.put("recvccytotalexcl", mGRVDetl.RecvCCYTotalExcl);
            mJSON.put("recvccytax", mGRVDetl.RecvCCYTax);
            mJSON.put("recvccytotalincl", mGRVDetl.RecvCCYTotalIncl);
            // The finished object holds one key per line above. Where a key is put twice, the
            // later put replaces the earlier value, so each key appears at most once.
            return mJSON;
        } else
        {
            // Returning null here matches the other overloads, so a caller can handle a missing
            // header, transaction or GRV line the same way.
            return null;
        }
    }

}
