package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.POSVIPDocs;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKGRVDPrice;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.SvrTrig;

/**
 * Static overloads that convert model records into JSON objects.
 */
public class ObjectJsonUtils {
    /**
     * Builds the JSON form of a DEBContact. A null contact gives null, not an empty object, so
     * callers must check the result before using it. Each key is the field name in lower case.
     * Readers look up these exact strings, so renaming a field here does not change the key, but
     * changing a key breaks every reader.
     */
    public static JSONObject getJSON(DEBContact cont) throws JSONException {
        JSONObject json = null;
        // With every field null, the object would still be created and would have no keys. Only a
        // null record returns null.
        if (cont != null) {
            json = new JSONObject();
            // In org.json, a put with a null value removes the key instead of storing JSON null.
            // Any null field is therefore absent from the output, and readers must treat a missing
            // key as null.
            json.put("co", cont.CO);
            json.put("branch", cont.Branch);
            json.put("account", cont.Account);
            json.put("debtortype", cont.DEBTORTYPE);
            json.put("title", cont.TITLE);

            json.put("name", cont.Name);
            json.put("surname", cont.SURNAME);
            json.put("birthday", cont.BIRTHDAY);
            json.put("designation", cont.DESIGNATION);
            json.put("restelcode1", cont.RESTELCODE1);
            json.put("restelphone1", cont.RESTELPHONE1);
            json.put("restelcode2", cont.RESTELCODE2);
            json.put("restelphone2", cont.RESTELPHONE2);

            json.put("biztelcode1", cont.BIZTELCODE1);
            json.put("biztelphone1", cont.BIZTELPHONE1);
            json.put("cellphone", cont.CELLPHONE);
            json.put("bizfaxcode1", cont.BIZFAXCODE1);
            json.put("bizfax", cont.BIZFAX);
            json.put("department", cont.DEPARTMENT);
            json.put("email", cont.EMAIL);
            json.put("website", cont.WEBSITE);
            json.put("telphone", cont.TELPHONE);
            json.put("fax", cont.FAX);
            json.put("mailstmt", cont.MailStmt);
            json.put("mailinv", cont.MailInv);
            json.put("mailotp", cont.MailOTP);
            json.put("smsotp", cont.SMSOTP);
            json.put("status", cont.Status);
            json.put("prtyseq", cont.PrtySeq);
            json.put("smstxans", cont.SMSTxans);
            json.put("smsmarketing", cont.SMSMarketing);
            json.put("whatsappstmt", cont.WhatsAppStmt);
            json.put("whatsapptxans", cont.WhatsAppTxans);
            json.put("whatsappotp", cont.WhatsAppOTP);
            json.put("whatsappmarketing", cont.WhatsAppMarketing);
            // The four dto* audit keys have the same names in every overload that writes them, so
            // one reader can handle them all.
            json.put("dtodate", cont.DTODATE);
            json.put("dtotime", cont.DTOTIME);
            json.put("dtouser", cont.DTOUSER);
            json.put("dtomacid", cont.DTOMACID);
        }
        return json;
    }

    /**
     * Builds the JSON form of a CRDContact, with the same null rule as the debtor form. It has a
     * single "contactname" key in place of that form's name and surname.
     */
    public static JSONObject getJSON(CRDContact cont) throws JSONException {
        JSONObject json = null;
        if (cont != null) {
            json = new JSONObject();

            json.put("co", cont.CO);
            json.put("branch", cont.Branch);
            json.put("account", cont.Account);
            json.put("contactname", cont.CONTACTNAME);
            json.put("designation", cont.DESIGNATION);
            json.put("cellphone", cont.CELLPHONE);
            json.put("email", cont.EMAIL);
            json.put("telphone", cont.TELPHONE);
            json.put("fax", cont.FAX);
            json.put("dtodate", cont.DTODATE);
            json.put("dtotime", cont.DTOTIME);
            json.put("dtouser", cont.DTOUSER);
            json.put("dtomacid", cont.DTOMACID);
        }
        return json;
    }


    /**
     * Builds the JSON form of a DEBPreAuth, with the same null rule. Besides null fields, put
     * throws JSONException for a NaN or infinite double. The exception then escapes and no object
     * is returned.
     */
    public static JSONObject getJSON(DEBPreAuth auth) throws JSONException {
        JSONObject json = null;
        if (auth != null){
            json = new JSONObject();
            json.put("co", auth.CO);
            json.put("branch", auth.Branch);
            json.put("account", auth.Account);
            json.put("trandate", auth.TRANDATE);
            json.put("authno", auth.AUTHNO);
            json.put("name", auth.NAME);
            json.put("hqauthno", auth.HQAUTHNO);
            json.put("status", auth.Status);
            json.put("txtp", auth.TxTp);
            json.put("unalloc", auth.UnAlloc);
            json.put("retndocno", auth.RetnDocNo);
            json.put("otp", auth.OTP);
            json.put("dtodate", auth.DTODATE);
            json.put("dtotime", auth.DTOTIME);
            json.put("dtouser", auth.DTOUSER);
            json.put("dtomacid", auth.DTOMACID);
            // The credit figures from crlimit to totalused are copied exactly as the record holds
            // them. Nothing here recomputes opentobuy or totalused from the other values.
            json.put("crlimit", auth.CRLIMIT);
            json.put("balance", auth.BALANCE);
            json.put("opentobuy", auth.OPENTOBUY);
            json.put("cheqlimit", auth.CHEQLIMIT);
            json.put("cheques", auth.CHEQUES);
            json.put("pdc", auth.PDC);
            json.put("totalused", auth.TOTALUSED);
        }
        return json;
    }

    /**
     * Builds the JSON form of a PROMO_COMBO_HDR, with the same null rule. The field names mix
     * upper and mixed case, but every key is lower case.
     */
    public static JSONObject getJSON(PROMO_COMBO_HDR pheader) throws JSONException {
        JSONObject json = null;
        if (pheader != null) {
            json = new JSONObject();
            json.put("co", pheader.CO);
            // The field BRANCH goes out as "branch", the same key every other overload uses for
            // its branch field.
            json.put("branch", pheader.BRANCH);
            json.put("combono", pheader.COMBONO);
            json.put("description", pheader.DESCRIPTION);
            json.put("fromdate", pheader.FROMDATE);
            json.put("todate", pheader.TODATE);
            json.put("maxcust", pheader.MAXCUST);
            json.put("status", pheader.STATUS);
            json.put("costoverride", pheader.CostOverride);
            json.put("promocolour", pheader.PROMOCOLOUR);
            json.put("beesind", pheader.BEESIND);
            json.put("sellexcl", pheader.SELLEXCL);
            json.put("sellincl", pheader.SELLINCL);
            json.put("costexcl", pheader.COSTEXCL);
            json.put("costincl", pheader.COSTINCL);
            json.put("defsellexcl", pheader.DEFSELLEXCL);
            json.put("defsellincl", pheader.DEFSELLINCL);
            json.put("dtodate", pheader.DTODATE);
            json.put("dtotime", pheader.DTOTIME);
            json.put("dtouser", pheader.DTOUSER);
            json.put("dtomacid", pheader.DTOMACID);
        }
        return json;
    }



    /**
     * Builds the JSON form of a PROMO_VARIANT_HDR, with the same null rule.
     */
    public static JSONObject getJSON(PROMO_VARIANT_HDR variant) throws JSONException {
        JSONObject json = null;
        if (variant != null) {
            json = new JSONObject();

            json.put("co", variant.CO);
            json.put("branch", variant.BRANCH);
            // The field VARIANTPROMO goes out as "varpromno". This is the key the
            // PROMO_VARIANT_PRICE form also uses, so a header and its prices share one key.
            json.put("varpromno", variant.VARIANTPROMO);
            json.put("description", variant.DESCRIPTION);
            json.put("fromdate", variant.FROMDATE);
            json.put("todate", variant.TODATE);
            json.put("varpromtype", variant.VARPROMTYPE);
            json.put("status", variant.STATUS);
            json.put("vipprogresslevel", variant.VIPProgressLevel);
            json.put("promocolour",variant.PromoColour);
            json.put("beesstatus",variant.BeesStatus);
            json.put("dtodate", variant.DTODATE);
            json.put("dtotime", variant.DTOTIME);
            json.put("dtouser", variant.DTOUSER);
            json.put("dtomacid", variant.DTOMACID);
        }
        return json;
    }


    /**
     * Builds the JSON form of a PROMO_VARIANT_PRICE, with the same null rule. This object has no
     * dto* audit keys.
     */
    public static JSONObject getJSON(PROMO_VARIANT_PRICE prices) throws JSONException {
        JSONObject json = null;
        if (prices != null) {
            json = new JSONObject();
            json.put("co", prices.CO);
            json.put("branch", prices.BRANCH);
            json.put("varpromno", prices.VARIANTPROMO);
            json.put("variantcode", prices.VARIANTCODE);
            json.put("fromqty", prices.FROMQTY);
            json.put("toqty", prices.TOQTY);
            json.put("pricecode", prices.PriceCode);
            // PRICEEXCL and PRICEINCL go out under the short keys "excl" and "incl". A reader
            // asking for "priceexcl" gets nothing.
            json.put("excl", prices.PRICEEXCL);
            json.put("incl", prices.PRICEINCL);
            json.put("vatcode", prices.VATCode);
            json.put("onlinerange", prices.OnlineRange);
        }
        return json;
    }


    /**
     * Builds the JSON form of a PROMO_COMBO_PRICE, with the same null rule. Its "combono" key
     * matches the one written for PROMO_COMBO_HDR.
     */
    public static  JSONObject getJSON(PROMO_COMBO_PRICE prices) throws JSONException {
        JSONObject json = null;
        if (prices != null) {
            json = new JSONObject();
            json.put("co", prices.CO);
            json.put("branch", prices.BRANCH);
            json.put("combono", prices.COMBONO);
            json.put("variantcode", prices.VARIANTCODE);
            json.put("stockcode", prices.STOCKCODE);
            json.put("linkcode", prices.LINKCODE);
            json.put("description", prices.DESCRIPTION);
            json.put("quantity", prices.QUANTITY);
            json.put("costexcl", prices.COSTEXCL);
            json.put("costincl", prices.COSTINCL);
            json.put("totcostexcl", prices.TOTCOSTEXCL);
            json.put("totcostincl", prices.TOTCOSTINCL);
            json.put("percoftotal", prices.PERCOFTOTAL);
            json.put("sellexcl", prices.SELLEXCL);
            json.put("sellincl", prices.SELLINCL);
            json.put("totalexcl", prices.TOTALEXCL);
            json.put("totalincl", prices.TOTALINCL);
            json.put("defsellexcl", prices.DEFSELLEXCL);
            json.put("defsellincl", prices.DEFSELLINCL);
            // costoverride and the two overcost keys are written next to the plain cost keys.
            // Nothing here chooses between them, so readers get both sets.
            json.put("costoverride", prices.CostOverride);
            json.put("overcostexcl", prices.OverCostExcl);
            json.put("overcostincl", prices.OverCostIncl);

            // Audit Fields
            json.put("dtodate", prices.DTODATE);
            json.put("dtotime", prices.DTOTIME);
            json.put("dtouser", prices.DTOUSER);
            json.put("dtomacid", prices.DTOMACID);
        }
        return json;
    }

    /**
     * Builds the JSON form of a STKSTakeHead, with the same null rule.
     */
    public static JSONObject getJSON(STKSTakeHead head) throws JSONException {
        JSONObject json = null;
        if (head != null) {
            json = new JSONObject();
            json.put("co", head.CO);
            json.put("branch", head.BRANCH);
            json.put("batchno", head.BatchNo);
            json.put("batchdate", head.BatchDate);
            json.put("details", head.Details);
            json.put("status", head.Status);
            json.put("ap", head.AP);
            json.put("wh", head.WH);
            json.put("extractmthd", head.ExtractMthd);
            json.put("itemcount", head.ItemCount);
            json.put("stockvalue", head.StockValue);
            json.put("countvalue", head.CountValue);
            json.put("adjustvalue", head.AdjustValue);
            json.put("adjustno", head.AdjustNo);

            // The audit fields here are in mixed case, such as DTODate. They still go out as the
            // same lower-case dto* keys used elsewhere.
            json.put("dtodate", head.DTODate);
            json.put("dtotime", head.DTOTime);
            json.put("dtouser", head.DTOUser);
            json.put("dtomacid", head.DTOMacID);
            json.put("countmthd", head.CountMthd);
            json.put("refreshoh", head.RefreshOH);
            json.put("extractselection", head.ExtractSelection);
            json.put("applyprogress", head.ApplyProgress);
        }
        return json;
    }

    /**
     * Builds the JSON form of a STKSTakeSummary, with the same null rule. It has no audit keys.
     */
    public static JSONObject getJSON(STKSTakeSummary sum) throws JSONException {
        JSONObject json = null;
        if (sum != null) {
            json = new JSONObject();
            json.put("co", sum.CO);
            json.put("branch", sum.BRANCH);
            json.put("batchno", sum.BatchNo);
            json.put("stockcode", sum.StockCode);
            json.put("stocktype", sum.StockType);

            json.put("totalcount", sum.TotalCount);
            json.put("adjustqty", sum.AdjustQty);
            json.put("countupdated", sum.CountUpdated);
            json.put("description1", sum.Description1);
            json.put("costexcl", sum.CostExcl);
            json.put("costincl", sum.CostIncl);
            json.put("onhand", sum.Onhand);

            json.put("vartotalexcl", sum.VarTotalExcl);
            json.put("vartotalincl", sum.VarTotalIncl);
            json.put("dispatch", sum.Dispatch);
        }
        return json;
    }

    /**
     * Builds the JSON form of a STKSTakeCounts, with the same null rule. It has no audit keys.
     */
    public static JSONObject getJSON(STKSTakeCounts count) throws JSONException {
        JSONObject json = null;
        if (count != null) {
            json = new JSONObject();
            json.put("co", count.CO);
            json.put("branch", count.BRANCH);
            json.put("batchno", count.BatchNo);
            json.put("stockcode", count.StockCode);
            json.put("linkcode", count.LinkCode);
            json.put("stocktype", count.StockType);
            json.put("units", count.Units);
            json.put("countqty", count.CountQty);
            json.put("countlinkqty", count.CountLinkQty);
            json.put("pageno", count.PageNo);
            json.put("lineno", count.LineNo);

            json.put("countname", count.CountName);
            json.put("scannerfile", count.ScannerFile);
            json.put("scannerdto", count.ScannerDTO);
            json.put("description1", count.Description1);
            json.put("barcode", count.BarCode);
            json.put("packsize", count.PackSize);
            json.put("costexcl", count.CostExcl);
            json.put("costincl", count.CostIncl);
            // The second-count quantities are written as separate keys next to countqty and
            // countlinkqty. They are not combined with the first count here.
            json.put("secondcountqty", count.SecondCountQty);
            json.put("secondcountlinkqty", count.SecondCountLinkQty);
            json.put("counterid", count.CounterID);
            json.put("sizecode", count.SizeCode);
        }
        return json;
    }

    /**
     * Builds the JSON form of a SvrTrig, with the same null rule. It writes its own create* and
     * process* audit keys instead of the dto* set.
     */
    public static  JSONObject getJSON(SvrTrig svr) throws JSONException {
        JSONObject json = null;
        if (svr != null) {
            json = new JSONObject();
            json.put("co", svr.CO);
            json.put("branch", svr.BRANCH);
            json.put("status", svr.Status);
            json.put("txtp", svr.TxTp);
            json.put("stockcode", svr.StockCode);

            json.put("linkcode", svr.LinkCode);
            json.put("description1", svr.Description1);
            json.put("pricecode", svr.PriceCode);
            json.put("account", svr.Account);
            json.put("subaccount", svr.SubAccount);
            json.put("docno", svr.DocNo);
            json.put("text1", svr.Text1);
            json.put("text2", svr.Text2);
            json.put("text3", svr.Text3);
            json.put("createdate", svr.CreateDate);

            json.put("createtime", svr.CreateTime);
            json.put("createuser", svr.CreateUser);
            json.put("createmacid", svr.CreateMacID);
            json.put("processdate", svr.ProcessDate);
            json.put("processtime", svr.ProcessTime);
            json.put("processuser", svr.ProcessUser);
            json.put("processmacid", svr.ProcessMacID);
            json.put("returnmsg", svr.ReturnMsg);

            json.put("sapretncode", svr.SAPRetnCode);
            json.put("sapretnmsg", svr.SAPRetnMsg);
            json.put("sapkey", svr.SAPKey);
            json.put("tillno", svr.TillNo);
            // retrycnt is copied as stored. It is not incremented or checked here.
            json.put("retrycnt", svr.RetryCnt);
            json.put("apirequest", svr.APIRequest);
            json.put("apiresponse", svr.APIResponse);
        }
        return json;
    }

    /**
     * Builds the JSON form of a GLGAccTxans, with the same null rule. There is no "branch" key;
     * the branch goes out only as "sourcebranch".
     */
    public static JSONObject getJSON(GLGAccTxans txans) throws JSONException {
        JSONObject json = null;
        if (txans != null) {
            json = new JSONObject();

            json.put("co", txans.CO);
            json.put("glaccno", txans.GLAccNo);
            json.put("glsubaccno", txans.GLSubAccNo);
            json.put("gltrace", txans.GLTrace);
            json.put("ap", txans.AP);
            json.put("trandate", txans.TranDate);
            json.put("txtp", txans.TxTp);
            json.put("details", txans.Details);
            // debit, credit, amount and drcr are each written as stored. Nothing here checks that
            // they agree with one another.
            json.put("debit", txans.Debit);
            json.put("credit", txans.Credit);
            json.put("amount", txans.Amount);

            json.put("drcr", txans.DrCr);
            json.put("sourcebranch", txans.SourceBranch);
            json.put("remarks", txans.Remarks);
            json.put("account", txans.Account);
            json.put("docno", txans.DocNo);
            json.put("ref1", txans.Ref1);
            json.put("ref2", txans.Ref2);
            json.put("ref3", txans.Ref3);
            json.put("doctxtp", txans.DocTxTp);
            json.put("costcenter", txans.CostCenter);

            json.put("reversal", txans.Reversal);
            json.put("recon", txans.Recon);
            json.put("recondate", txans.ReconDate);
            json.put("postingdate", txans.PostingDate);
            json.put("vatcode", txans.VATCode);
            json.put("vatamount", txans.VATAmount);
            // These mixed-case audit fields go out under the same lower-case dto* keys as the
            // other overloads.
            json.put("dtodate", txans.DTODate);
            json.put("dtotime", txans.DTOTime);
            json.put("dtouser", txans.DTOUser);
            json.put("dtomacid", txans.DTOMacID);
        }
        return json;
    }

    /**
     * Builds the JSON form of a STKGRVDPrice, with the same null rule. It has no audit keys.
     */
    public static JSONObject getJSON(STKGRVDPrice grvdPrice) throws JSONException {
        JSONObject json = null;
        if (grvdPrice != null) {
            json = new JSONObject();
            json.put("co", grvdPrice.CO);
            json.put("branch", grvdPrice.Branch);
            json.put("txtp", grvdPrice.TXTP);
            json.put("grvno", grvdPrice.GRVNO);
            json.put("account", grvdPrice.ACCOUNT);
            json.put("pricecode", grvdPrice.PriceCode);
            json.put("stockcode", grvdPrice.StockCode);
            json.put("linkcode", grvdPrice.LinkCode);
            json.put("description", grvdPrice.Description);
            json.put("lineno", grvdPrice.LineNo);
            json.put("freeitem", grvdPrice.FreeItem);
            json.put("updatevariants", grvdPrice.UpdateVariants);

            // The current excl, incl, gp and mup keys and their old* keys are all written. Readers
            // receive both sets side by side.
            json.put("excl", grvdPrice.Excl);
            json.put("incl", grvdPrice.Incl);
            json.put("gp", grvdPrice.GP);
            json.put("mup", grvdPrice.MUP);
            json.put("oldexcl", grvdPrice.OldExcl);
            json.put("oldincl", grvdPrice.OldIncl);
            json.put("oldmup", grvdPrice.OldMUP);
            json.put("oldgp", grvdPrice.OldGP);
        }
        return json;
    }

    /**
     * Builds the JSON form of a POSVoucher, with the same null rule. Its branch goes out as
     * "voucherbranch", not "branch", so code reading "branch" from the other forms will not find
     * it here.
     */
    public static JSONObject getJSON(POSVoucher voucher) throws JSONException {
        JSONObject json = null;
        if (voucher != null) {
            json = new JSONObject();
            json.put("co", voucher.CO);
            json.put("voucherbranch", voucher.VOUCHERBRANCH);

            json.put("voucherno", voucher.VOUCHERNO);
            json.put("vouchertype", voucher.VOUCHERTYPE);
            json.put("voucherexpdate", voucher.VOUCHEREXPDATE);
            json.put("amount", voucher.AMOUNT);
            json.put("status", voucher.STATUS);
            json.put("docno", voucher.DOCNO);
            json.put("tillno", voucher.TILLNO);
            json.put("account", voucher.ACCOUNT);
            json.put("name", voucher.NAME);
            json.put("address1", voucher.ADDRESS1);
            json.put("address2", voucher.ADDRESS2);
            json.put("address3", voucher.ADDRESS3);
            json.put("address4", voucher.ADDRESS4);
            json.put("phone", voucher.PHONE);
            json.put("idno", voucher.IDNO);
            json.put("description", voucher.DESCRIPTION);

            json.put("datecreated", voucher.DATECREATED);
            json.put("vouchertxtp", voucher.VOUCHERTXTP);
            json.put("doctxtp", voucher.DOCTXTP);
            json.put("paiddate", voucher.PAIDDATE);
            json.put("paidtillno", voucher.PAIDTILLNO);
            json.put("paidtxtp", voucher.PAIDTXTP);
            json.put("vat", voucher.VAT);
            json.put("paiddocno", voucher.PAIDDOCNO);
            json.put("cashed", voucher.CASHED);

            json.put("basebranch", voucher.BASEBRANCH);
            // The base* and target* groups are each written in full. No amounts are derived from
            // one another here.
            json.put("basevoucherno", voucher.BASEVOUCHERNO);
            json.put("basevoucheramnt", voucher.BASEVOUCHERAMNT);
            json.put("targetbranch", voucher.TARGETBRANCH);
            json.put("targetvoucherno", voucher.TARGETVOUCHERNO);
            json.put("targetvoucheramnt", voucher.TARGETVOUCHERAMNT);
            json.put("voucherkey", voucher.VOUCHERKEY);

            json.put("pensionno", voucher.PENSIONNO);
            json.put("externalno", voucher.EXTERNALNO);
            json.put("handlingfee", voucher.HANDLINGFEE);
            json.put("retncounterno", voucher.RetnCounterNo);
            // The field OrigInvoiceNo goes out as "originvoiceno".
            json.put("originvoiceno", voucher.OrigInvoiceNo);
            json.put("pickupdate", voucher.PickupDate);
            json.put("pickuptime", voucher.PickupTime);
            json.put("cashupno", voucher.CashUpNo);
            json.put("pickuptill", voucher.PickupTill);
            json.put("emptiesverified", voucher.EmptiesVerified);
            json.put("referenceno",voucher.ReferenceNo);
            json.put("orderno",voucher.OrderNo);
            json.put("bufferperiod",voucher.BufferPeriod);
        }
        return json;
    }

    /**
     * Builds the JSON form of a POSVIPDocs, with the same null rule. It has no branch or audit
     * keys; the branch goes out only as "sourcebranch".
     */
    public static JSONObject getJSON(POSVIPDocs docs) throws JSONException {
        JSONObject json = null;
        if (docs != null) {
            json = new JSONObject();
            json.put("co", docs.CO);
            json.put("vipno", docs.VIPNo);
            json.put("sourcebranch", docs.SourceBranch);
            json.put("txtp", docs.TxTp);
            json.put("docno", docs.DocNo);
            json.put("trandate", docs.TranDate);

            // profit, gp and their house* versions are copied as stored. None of them is
            // recalculated here from the cost and total keys.
            json.put("totcostexcl", docs.TotCostExcl);
            json.put("totcostincl", docs.TotCostIncl);
            json.put("doctotalexcl", docs.DocTotalExcl);
            json.put("doctotalincl", docs.DocTotalIncl);
            json.put("profit", docs.Profit);
            json.put("gp", docs.GP);

            json.put("houseexcl", docs.HouseExcl);
            json.put("houseincl", docs.HouseIncl);
            json.put("housecostexcl", docs.HouseCostExcl);
            json.put("housecostincl", docs.HouseCostIncl);
            json.put("houseprofit", docs.HouseProfit);
            json.put("housegp", docs.HouseGP);

            json.put("points", docs.Points);
        }
        return json;
    }
}
