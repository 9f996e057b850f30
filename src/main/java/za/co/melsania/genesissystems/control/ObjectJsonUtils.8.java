package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVHEAD;

/**
 * Converts model records into org.json objects, with one overload per record type. Every key is
 * the field name in lower case, so fields spelled with different case in different models (Branch
 * and BRANCH, PaidAmount and PAIDAMOUNT) end up under one key. Keep that spelling when adding
 * fields, because the keys are what the receiving side reads.
 */
public class ObjectJsonUtils {

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKGRVHEAD table
    //*****************************************************************
    static public JSONObject getJSON(STKGRVHEAD record) throws JSONException {

        // A null record returns null rather than an empty object, and every overload below does
        // the same, so callers must check the result before nesting it or calling toString on it.
        // JSONException is declared because JSONObject.put rejects a non-finite double such as NaN
        // or infinity. The keys are fixed literals, so only a value can raise it.
        if (record != null) {
            JSONObject jsonTable = new JSONObject();

            // An object-typed field that holds null is left out rather than written as JSON null,
            // because JSONObject.put removes the key when the value is null. A reader must treat a
            // missing key the same as an empty value.
            jsonTable.put("co", record.CO);
            jsonTable.put("branch", record.Branch);

            // txtp and docno are written alongside grvno, so the object holds both the transaction
            // key and the GRV number under separate keys.
            jsonTable.put("txtp", record.TXTP);
            jsonTable.put("docno", record.DocNo);

            jsonTable.put("grvno", record.GRVNO);

            jsonTable.put("account", record.Account);
            jsonTable.put("name", record.Name);

            jsonTable.put("grvdate", record.GRVDATE);
            jsonTable.put("docdate", record.DOCDATE);

            jsonTable.put("doctype", record.DOCTYPE);
            jsonTable.put("docreference", record.DOCREFERENCE);

            jsonTable.put("authuser", record.AUTHUSER);
            jsonTable.put("authdate", record.AUTHDATE);
            jsonTable.put("authtime", record.AUTHTIME);
            jsonTable.put("authmacid", record.AUTHMACID);

            jsonTable.put("postdate", record.POSTDATE);
            jsonTable.put("duedate", record.DUEDATE);
            jsonTable.put("invdate", record.INVDATE);

            jsonTable.put("driver", record.DRIVER);
            jsonTable.put("truckregno", record.TRUCKREGNO);
            jsonTable.put("currency", record.CURRENCY);
            jsonTable.put("taxindicator", record.TAXINDICATOR);
            jsonTable.put("creditorpost", record.CREDITORPOST);

            // Money fields go through Utils.formatDecimal before they are stored. Codes, dates,
            // flags and counts are stored as they are. Add new amount fields by the same path so
            // that all amounts in this object share one form.
            jsonTable.put("doctotalincl", Utils.formatDecimal(record.DOCTOTALINCL));
            jsonTable.put("doctotalexcl", Utils.formatDecimal(record.DOCTOTALEXCL));
            jsonTable.put("doctax", Utils.formatDecimal(record.DOCTAX));
            jsonTable.put("grvtotalexcl", Utils.formatDecimal(record.GRVTOTALEXCL));
            jsonTable.put("grvtotalincl", Utils.formatDecimal(record.GRVTOTALINCL));
            jsonTable.put("grvtax", Utils.formatDecimal(record.GRVTAX));
            jsonTable.put("grvdiscount", Utils.formatDecimal(record.GRVDISCOUNT));
            jsonTable.put("rate", Utils.formatDecimal(record.RATE));
            jsonTable.put("invtotal", Utils.formatDecimal(record.INVTOTAL));
            jsonTable.put("invtax", Utils.formatDecimal(record.INVTAX));

            jsonTable.put("grvtallyexcl", Utils.formatDecimal(record.GRVTallyExcl));
            jsonTable.put("grvtallyincl", Utils.formatDecimal(record.GRVTallyIncl));
            jsonTable.put("grvreturnsexcl", Utils.formatDecimal(record.GRVReturnsExcl));
            jsonTable.put("grvreturnsvat", Utils.formatDecimal(record.GRVReturnsVAT));
            jsonTable.put("tonnage", Utils.formatDecimal(record.Tonnage));
            jsonTable.put("tonnagerebexcl", Utils.formatDecimal(record.TonnageRebExcl));
            jsonTable.put("tonnagerebincl", Utils.formatDecimal(record.TonnageRebIncl));

            // ap is written unformatted here, as in the Txan and balance objects.
            jsonTable.put("ap", record.AP);

            jsonTable.put("orderno", record.ORDERNO);
            jsonTable.put("detaillines", record.DETAILLINES);
            jsonTable.put("wh", record.WH);
            jsonTable.put("grvstatus", record.GRVSTATUS);

            jsonTable.put("freestockgrv", record.FreeStockGRV);

            jsonTable.put("createuser", record.CREATEUSER);
            jsonTable.put("createdate", record.CREATEDATE);
            jsonTable.put("createtime", record.CREATETIME);
            jsonTable.put("createmacid", record.CREATEMACID);

            jsonTable.put("subaccount", record.SUBAccount);
            jsonTable.put("interco", record.InterCO);
            jsonTable.put("version", record.VERSION);
            jsonTable.put("sapdocno", record.SAPDOCNO);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKGLOG table
    //*****************************************************************
    static public JSONObject getJSON(STKGLOG rec) throws JSONException {

        if (rec != null) {
            JSONObject jsonTable = new JSONObject();

            // Each stage in this log (recv, print, recon, auth, post, scan) is written as a date,
            // time, user and macid key sharing the stage prefix. A stage the record has no value
            // for drops out the same way as any other null field.
            jsonTable.put("co", rec.CO);
            jsonTable.put("branch", rec.Branch);
            jsonTable.put("grvno", rec.GRVNO);
            jsonTable.put("account", rec.ACCOUNT);
            jsonTable.put("subaccount", rec.SubAccount);
            jsonTable.put("grvdate", rec.GRVDATE);
            jsonTable.put("doctype", rec.DOCTYPE);
            jsonTable.put("recvdate", rec.RECVDATE);
            jsonTable.put("recvtime", rec.RECVTIME);
            jsonTable.put("recvuser", rec.RECVUSER);
            jsonTable.put("recvmacid", rec.RECVMACID);
            jsonTable.put("printdate", rec.PRINTDATE);
            jsonTable.put("printtime", rec.PRINTTIME);
            jsonTable.put("printuser", rec.PRINTUSER);
            jsonTable.put("printmacid", rec.PRINTMACID);
            jsonTable.put("recondate", rec.RECONDATE);
            jsonTable.put("recontime", rec.RECONTIME);
            jsonTable.put("reconuser", rec.RECONUSER);
            jsonTable.put("reconmacid", rec.RECONMACID);
            jsonTable.put("authdate", rec.AUTHDATE);
            jsonTable.put("authtime", rec.AUTHTIME);
            jsonTable.put("authuser", rec.AUTHUSER);
            jsonTable.put("authmacid", rec.AUTHMACID);
            jsonTable.put("postdate", rec.POSTDATE);
            jsonTable.put("posttime", rec.POSTTIME);
            jsonTable.put("postuser", rec.POSTUSER);
            jsonTable.put("postmacid", rec.POSTMACID);
            jsonTable.put("grvtype", rec.GRVTYPE);
            jsonTable.put("txtp", rec.TXTP);

            jsonTable.put("scandate", rec.ScanDate);
            jsonTable.put("scantime", rec.ScanTime);
            jsonTable.put("scanuser", rec.ScanUser);
            jsonTable.put("scanmacid", rec.ScanMacID);
            jsonTable.put("transporter", rec.Transporter);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKCprDet table
    //*****************************************************************
    static public JSONObject getJSON(STKCprDet r) throws JSONException {

        if (r != null) {
            JSONObject jsonTable = new JSONObject();

            // Writes the same "cprno", "co" and "branch" keys as the STKCPRHDR object. It also
            // repeats "cprtype", "scale", "pricerule", "onlinerange" and the four dto keys.
            jsonTable.put("cprno", r.CPRNO);
            jsonTable.put("co", r.CO);
            jsonTable.put("branch", r.Branch);
            jsonTable.put("stockcode", r.STOCKCODE);
            jsonTable.put("linkcode", r.LINKCODE);
            jsonTable.put("description1", r.DESCRIPTION1);
            jsonTable.put("prcode", r.PRCODE);
            jsonTable.put("vatcode", r.VATCode);
            // The from and to quantities are stored as they are. Maxqty and the free and sales
            // quantities below go through Utils.formatDecimal.
            jsonTable.put("fromqty", r.FROMQTY);
            jsonTable.put("toqty", r.TOQTY);
            jsonTable.put("discountperc", Utils.formatDecimal(r.DISCOUNTPERC));
            jsonTable.put("priceincl", Utils.formatDecimal(r.PRICEINCL));
            jsonTable.put("priceexcl", Utils.formatDecimal(r.PRICEEXCL));
            jsonTable.put("maxqty", Utils.formatDecimal(r.MAXQTY));
            jsonTable.put("freestockcode", r.FREESTOCKCODE);
            jsonTable.put("freelinkcode", r.FREELINKCODE);
            jsonTable.put("freedescription1", r.FREEDESCRIPTION1);
            jsonTable.put("freeqty", Utils.formatDecimal(r.FREEQTY));
            jsonTable.put("freeper", Utils.formatDecimal(r.FREEPER));
            jsonTable.put("lastcostexcl", Utils.formatDecimal(r.LASTCOSTEXCL));
            jsonTable.put("avgcostexcl", Utils.formatDecimal(r.AVGCOSTEXCL));
            jsonTable.put("buycostexcl", Utils.formatDecimal(r.BUYCOSTEXCL));
            jsonTable.put("rebamnt", Utils.formatDecimal(r.REBAMNT));
            jsonTable.put("salesqty", Utils.formatDecimal(r.SALESQTY));
            jsonTable.put("salesexcl", Utils.formatDecimal(r.SALESEXCL));
            jsonTable.put("pageno", r.PAGENO);
            jsonTable.put("scalerange", r.SCALERANGE);
            jsonTable.put("minbuy", Utils.formatDecimal(r.MINBUY));
            jsonTable.put("spotno", r.SPOTNO);
            jsonTable.put("units", r.Units);
            jsonTable.put("lastcostincl", Utils.formatDecimal(r.LastCostIncl));
            jsonTable.put("avgcostincl", Utils.formatDecimal(r.AvgCostIncl));
            jsonTable.put("buycostincl", Utils.formatDecimal(r.BuyCostIncl));
            jsonTable.put("salescostexcl", Utils.formatDecimal(r.SalesCostExcl));
            jsonTable.put("salesvat", Utils.formatDecimal(r.SalesVAT));
            jsonTable.put("salesprofit", Utils.formatDecimal(r.SalesProfit));
            jsonTable.put("salesincl", Utils.formatDecimal(r.SalesIncl));
            jsonTable.put("salesrebate", Utils.formatDecimal(r.SalesRebate));

            jsonTable.put("productiondate", r.ProductionDate);
            jsonTable.put("dealrangedays", r.DealRangeDays);
            jsonTable.put("loyaltypnts", r.LoyaltyPnts);
            jsonTable.put("pricediscount", Utils.formatDecimal(r.PriceDiscount));
            jsonTable.put("voucherdiscount", Utils.formatDecimal(r.VoucherDiscount));
            jsonTable.put("scale", r.Scale);
            jsonTable.put("pricerule", r.PriceRule);
            jsonTable.put("cprtype", r.CPRTYPE);
            jsonTable.put("dtodate", r.DTODate);
            jsonTable.put("dtotime", r.DTOTime);
            jsonTable.put("dtouser", r.DTOUser);
            jsonTable.put("dtomacid", r.DTOMacID);

            jsonTable.put("sellbelowcost", r.SellBelowCost);
            jsonTable.put("spifpromo", r.SpifPromo);
            jsonTable.put("onlinerange", r.OnlineRange);
            // These three are stored as they are, unlike the cost fields above, which pass through
            // Utils.formatDecimal.
            jsonTable.put("overcostexcl", r.OverCostExcl);
            jsonTable.put("overcostincl", r.OverCostIncl);
            jsonTable.put("spifamount", r.SpifAmount);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKCPRHDR table
    //*****************************************************************
    static public JSONObject getJSON(STKCPRHDR r) throws JSONException {

        // The header carries the "fromdate" and "todate" range and "status". The STKCprDet object
        // for the same cprno has neither, so a reader needs this object to know when the detail
        // lines apply.
        if (r != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", r.CO);
            jsonTable.put("cprno", r.CPRNO);
            jsonTable.put("branch", r.Branch);
            jsonTable.put("description", r.DESCRIPTION);
            jsonTable.put("status", r.Status);
            jsonTable.put("fromdate", r.FROMDATE);
            jsonTable.put("todate", r.TODATE);
            jsonTable.put("cprtype", r.CPRTYPE);
            jsonTable.put("scale", r.SCALE);
            jsonTable.put("pricerule", r.PriceRule);
            jsonTable.put("vipprogresslevel", r.VIPProgressLevel);
            jsonTable.put("dtodate", r.DTODate);
            jsonTable.put("dtotime", r.DTOTime);
            jsonTable.put("dtouser", r.DTOUser);
            jsonTable.put("dtomacid", r.DTOMacID);
            jsonTable.put("beesstatus", r.BeesStatus);
            jsonTable.put("onlinerange", r.OnlineRange);
            jsonTable.put("source", r.Source);
            jsonTable.put("promocolour", r.PromoColour);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for Debtor TXAN table
    //*****************************************************************
    static public JSONObject getJSON(DEBTxan tb) throws JSONException {

        // The returned object is built fresh on each call. Changing it has no effect on the
        // record, and the record can change afterward without affecting the object.
        if (tb != null) {

            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", tb.CO);
            jsonTable.put("branch", tb.Branch);
            jsonTable.put("account", tb.Account);
            jsonTable.put("debtortype", tb.DebtorType);
            jsonTable.put("dtodate", tb.DTODate);
            jsonTable.put("dtotime", tb.DTOTime);
            jsonTable.put("dtouser", tb.DTOUser);
            jsonTable.put("dtomacid", tb.DTOMacID);
            jsonTable.put("ap", tb.AP);

            // The eight buckets from "dcurr" to "dover" carry the same keys as in the CRDTxan
            // object, and both pass through Utils.formatDecimal. A reader can therefore treat them
            // alike for either transaction type.
            jsonTable.put("dcurr", Utils.formatDecimal(tb.DCurr));
            jsonTable.put("d030", Utils.formatDecimal(tb.D030));
            jsonTable.put("d060", Utils.formatDecimal(tb.D060));
            jsonTable.put("d090", Utils.formatDecimal(tb.D090));
            jsonTable.put("d120", Utils.formatDecimal(tb.D120));
            jsonTable.put("d150", Utils.formatDecimal(tb.D150));
            jsonTable.put("d180", Utils.formatDecimal(tb.D180));
            jsonTable.put("dover", Utils.formatDecimal(tb.DOver));

            jsonTable.put("subaccount", tb.SubAccount);
            jsonTable.put("sourcebranch", tb.SourceBranch);
            jsonTable.put("trandate", tb.TranDate);
            jsonTable.put("doctype", tb.DocType);
            jsonTable.put("docno", tb.DocNo);
            jsonTable.put("reference", tb.Reference);
            jsonTable.put("txtp", tb.TxTp);
            jsonTable.put("details", tb.Details);
            jsonTable.put("drcr", tb.DrCr);
            jsonTable.put("vatcode", tb.VATCode);

            jsonTable.put("basedoctype", tb.BaseDocType);
            jsonTable.put("basedocno", tb.BaseDocNo);
            jsonTable.put("basedocdate", tb.BaseDocDate);
            jsonTable.put("termcode", tb.TermCode);
            jsonTable.put("paymentdue", tb.PaymentDue);
            jsonTable.put("paymentmethod", tb.PaymentMethod);
            jsonTable.put("paymentref", tb.PaymentRef);
            jsonTable.put("paymentstatus", tb.PaymentStatus);
            jsonTable.put("previouspost", tb.Previouspost);
            jsonTable.put("targetdoctype", tb.TargetdocType);
            jsonTable.put("targetdocno", tb.TargetDocNo);
            jsonTable.put("paymentdate", tb.PaymentDate);
            jsonTable.put("notepad", tb.Notepad);
            jsonTable.put("paymentbank", tb.PaymentBank);
            jsonTable.put("postingdate", tb.PostingDate);
            jsonTable.put("productiondate", tb.ProductionDate);
            jsonTable.put("reasoncode", tb.ReasonCode);
            jsonTable.put("dealrangedays", tb.DealRangeDays);
            jsonTable.put("glaccno", tb.GLAccNo);
            jsonTable.put("gltrace", tb.Gltrace);
            jsonTable.put("txno", tb.TxNo);
            jsonTable.put("glsubaccno", tb.GLSubAccNo);
            jsonTable.put("amount", Utils.formatDecimal(tb.Amount));
            jsonTable.put("vatamount", Utils.formatDecimal(tb.VATAmount));
            jsonTable.put("vatrate", Utils.formatDecimal(tb.VATRate));
            jsonTable.put("balance", Utils.formatDecimal(tb.Balance));
            jsonTable.put("discount", Utils.formatDecimal(tb.Discount));
            jsonTable.put("discvatrate", Utils.formatDecimal(tb.DiscVATRate));
            jsonTable.put("discvatamount", Utils.formatDecimal(tb.DiscVATAmount));
            jsonTable.put("paidamount", Utils.formatDecimal(tb.PaidAmount));

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for Creditor TXAN table
    //*****************************************************************
    static public JSONObject getJSON(CRDTxan tb) throws JSONException {

        if (tb != null) {

            JSONObject jsonTable = new JSONObject();

            // This object shares its key set with the DEBTxan object, with these exceptions. Only
            // this one has rebatecode, allocno, rebateno, rebateperc, grvdate and grvno. Only that
            // one has debtortype, dealrangedays, glaccno and glsubaccno. Code that reads both must
            // allow for the keys that one side lacks.
            jsonTable.put("co", tb.CO);
            jsonTable.put("branch", tb.Branch);
            jsonTable.put("account", tb.Account);
            jsonTable.put("rebatecode", tb.RebateCode);
            jsonTable.put("dtodate", tb.DTODate);
            jsonTable.put("dtotime", tb.DTOTime);
            jsonTable.put("dtouser", tb.DTOUser);
            jsonTable.put("dtomacid", tb.DTOMacID);
            jsonTable.put("ap", tb.AP);

            jsonTable.put("dcurr", Utils.formatDecimal(tb.DCurr));
            jsonTable.put("d030", Utils.formatDecimal(tb.D030));
            jsonTable.put("d060", Utils.formatDecimal(tb.D060));
            jsonTable.put("d090", Utils.formatDecimal(tb.D090));
            jsonTable.put("d120", Utils.formatDecimal(tb.D120));
            jsonTable.put("d150", Utils.formatDecimal(tb.D150));
            jsonTable.put("d180", Utils.formatDecimal(tb.D180));
            jsonTable.put("dover", Utils.formatDecimal(tb.DOver));

            jsonTable.put("subaccount", tb.SubAccount);
            jsonTable.put("sourcebranch", tb.SourceBranch);
            jsonTable.put("trandate", tb.TranDate);
            jsonTable.put("doctype", tb.DocType);
            jsonTable.put("docno", tb.DocNo);
            jsonTable.put("reference", tb.Reference);
            jsonTable.put("txtp", tb.TxTp);
            jsonTable.put("details", tb.Details);
            jsonTable.put("drcr", tb.DrCr);
            jsonTable.put("vatcode", tb.VATCode);

            jsonTable.put("basedoctype", tb.BaseDocType);
            jsonTable.put("basedocno", tb.BaseDocNo);
            jsonTable.put("basedocdate", tb.BaseDocDate);
            jsonTable.put("termcode", tb.TermCode);
            jsonTable.put("paymentdue", tb.PaymentDue);
            jsonTable.put("paymentmethod", tb.PaymentMethod);
            jsonTable.put("paymentref", tb.PaymentRef);
            jsonTable.put("paymentstatus", tb.PaymentStatus);
            jsonTable.put("previouspost", tb.Previouspost);
            jsonTable.put("targetdoctype", tb.TargetdocType);
            jsonTable.put("targetdocno", tb.TargetDocNo);
            jsonTable.put("paymentdate", tb.PaymentDate);
            jsonTable.put("notepad", tb.Notepad);
            jsonTable.put("paymentbank", tb.PaymentBank);
            jsonTable.put("postingdate", tb.PostingDate);
            jsonTable.put("productiondate", tb.ProductionDate);
            jsonTable.put("reasoncode", tb.ReasonCode);
            jsonTable.put("allocno", tb.AllocNo);
            jsonTable.put("rebateno", tb.RebateNo);
            jsonTable.put("gltrace", tb.Gltrace);
            jsonTable.put("txno", tb.TxNo);
            // Unlike the amounts below it, rebateperc is stored as it is, without
            // Utils.formatDecimal.
            jsonTable.put("rebateperc", tb.RebatePerc);
            jsonTable.put("amount", Utils.formatDecimal(tb.Amount));
            jsonTable.put("vatamount", Utils.formatDecimal(tb.VATAmount));
            jsonTable.put("vatrate", Utils.formatDecimal(tb.VATRate));
            jsonTable.put("balance", Utils.formatDecimal(tb.Balance));
            jsonTable.put("discount", Utils.formatDecimal(tb.Discount));
            jsonTable.put("discvatrate", Utils.formatDecimal(tb.DiscVATRate));
            jsonTable.put("discvatamount", Utils.formatDecimal(tb.DiscVATAmount));
            // The source field is PAIDAMOUNT rather than PaidAmount. The key is still "paidamount"
            // so that it matches the debtor object.
            jsonTable.put("paidamount", Utils.formatDecimal(tb.PAIDAMOUNT));

            jsonTable.put("grvdate", tb.GRVDATE);
            jsonTable.put("grvno", tb.GRVNO);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for Debtor Balance table
    //*****************************************************************
    static public JSONObject getJSON(DEBBalance b) throws JSONException {

        if (b != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", b.CO);
            jsonTable.put("branch", b.Branch);
            jsonTable.put("account", b.Account);
            jsonTable.put("debtortype", b.DebtorType);
            jsonTable.put("dtodate", b.DTODate);
            jsonTable.put("dtotime", b.DTOTime);
            jsonTable.put("dtouser", b.DTOUser);
            jsonTable.put("dtomacid", b.DTOMacID);
            jsonTable.put("ap", b.AP);

            // Unlike the same keys in the DEBTxan and CRDTxan objects, these buckets are stored as
            // the raw field values without Utils.formatDecimal. So "dcurr" through "dover" here
            // take the form of the field type, and that form can differ from a Txan object's.
            jsonTable.put("dcurr", b.DCurr);
            jsonTable.put("d030", b.D030);
            jsonTable.put("d060", b.D060);
            jsonTable.put("d090", b.D090);
            jsonTable.put("d120", b.D120);
            jsonTable.put("d150", b.D150);
            jsonTable.put("d180", b.D180);
            jsonTable.put("dover", b.DOver);
            jsonTable.put("pdc", b.PDC);

            jsonTable.put("bcurr", b.BCurr);
            jsonTable.put("b030", b.B030);
            jsonTable.put("b060", b.B060);
            jsonTable.put("b090", b.B090);
            jsonTable.put("b120", b.B120);
            jsonTable.put("b150", b.B150);
            jsonTable.put("b180", b.B180);
            jsonTable.put("bover", b.BOver);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for Creditor Balance table
    //*****************************************************************
    static public JSONObject getJSON(CRDBalance b) throws JSONException {

        if (b != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", b.CO);
            jsonTable.put("branch", b.Branch);
            jsonTable.put("account", b.Account);
            // "deliverybalance" takes the place that "debtortype" holds in the DEBBalance object.
            // Otherwise the two balance objects have the same keys.
            jsonTable.put("deliverybalance", b.DELIVERYBALANCE);
            jsonTable.put("dtodate", b.DTODate);
            jsonTable.put("dtotime", b.DTOTime);
            jsonTable.put("dtouser", b.DTOUser);
            jsonTable.put("dtomacid", b.DTOMacID);
            jsonTable.put("ap", b.AP);

            // Stored raw, as in the DEBBalance overload, so both balance objects give the bucket
            // keys and "pdc" in one form.
            jsonTable.put("dcurr", b.DCurr);
            jsonTable.put("d030", b.D030);
            jsonTable.put("d060", b.D060);
            jsonTable.put("d090", b.D090);
            jsonTable.put("d120", b.D120);
            jsonTable.put("d150", b.D150);
            jsonTable.put("d180", b.D180);
            jsonTable.put("dover", b.DOver);
            jsonTable.put("pdc", b.PDC);

            jsonTable.put("bcurr", b.BCurr);
            jsonTable.put("b030", b.B030);
            jsonTable.put("b060", b.B060);
            jsonTable.put("b090", b.B090);
            jsonTable.put("b120", b.B120);
            jsonTable.put("b150", b.B150);
            jsonTable.put("b180", b.B180);
            jsonTable.put("bover", b.BOver);

            return jsonTable;
        }

        return null;
    }

    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKAltStockCode table
    //*****************************************************************
    static public JSONObject getJSON(STKAltStockCode rec) throws JSONException {

        if (rec != null) {
            JSONObject jsonTable = new JSONObject();

            // The model's BRANCH field still maps to the lower-case key "branch", like every other
            // overload in this class.
            jsonTable.put("co", rec.CO);
            jsonTable.put("branch", rec.BRANCH);

            jsonTable.put("altcode", rec.ALTCODE);
            jsonTable.put("stockcode", rec.STOCKCODE);
            jsonTable.put("linkcode", rec.LINKCODE);
            jsonTable.put("description1", rec.DESCRIPTION1);
            return jsonTable;
        }

        return null;
    }
}
