package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.TempPayments;
import za.co.melsania.genesissystems.model.TempSerials;
import za.co.melsania.genesissystems.model.TrolleyImports;
import za.co.melsania.genesissystems.model.TrolleyItem;

// Static overloads that turn model objects into JSONObject values, one overload per model type.
public class ObjectJsonUtils {

	/**
	 * Tender, till and cash-up fields go in under their field names in lower case, for example
	 * ExpressCallTime becomes "expresscalltime". A null item gives null rather than an empty
	 * object, so callers must check the result before using it.
	 */
	public static JSONObject getJSON(POSTillMaster item) throws JSONException {
		if (item != null) {
			JSONObject object = new JSONObject();
			// A field holding null leaves its key out entirely, because JSONObject.put with a null
			// value removes the key. Readers must treat a missing key as null.
			object.put("dateopen", item.DATEOPEN);
			object.put("timeopen", item.TIMEOPEN);
			object.put("dateclose", item.DATECLOSE);
			object.put("timeclose", item.TIMECLOSE);
			object.put("co", item.CO);
			object.put("branch", item.Branch);
			object.put("tillno", item.TILLNO);
			object.put("name", item.NAME);
			object.put("status", item.STATUS);
			object.put("cashupdate", item.CASHUPDATE);
			object.put("docprefix", item.DOCPREFIX);
			object.put("dtodate", item.DTODATE);
			object.put("dtotime", item.DTOTIME);
			object.put("dtouser", item.DTOUSER);
			object.put("dtomacid", item.DTOMACID);
			object.put("cashupno", item.CASHUPNO);
			object.put("voidcount", item.VOIDCOUNT);
			object.put("expresscalltime", item.ExpressCallTime);
			object.put("tendercode1", item.TENDERCODE1);
			object.put("tendercode2", item.TENDERCODE2);
			object.put("tendercode3", item.TENDERCODE3);
			object.put("tendercode4", item.TENDERCODE4);
			object.put("tenderform1", item.TENDERFORM1);
			object.put("tenderform2", item.TENDERFORM2);
			object.put("tenderform3", item.TENDERFORM3);
			object.put("tenderform4", item.TENDERFORM4);
			object.put("lastcashupdate", item.LASTCASHUPDATE);
			object.put("lastcashuptime", item.LASTCASHUPTIME);
			object.put("lasttxtp", item.LASTTXTP);
			object.put("lastdocno", item.LASTDOCNO);
			object.put("tillmessage", item.TILLMESSAGE);
			object.put("sealno", item.SEALNO);
			object.put("sealsecurity", item.SEALSECURITY);
			object.put("unlockkey", item.UNLOCKKEY);
			object.put("relieftill", item.RELIEFTILL);
			object.put("returnvouchers", item.RETURNVOUCHERS);
			object.put("admintill", item.AdminTill);
			object.put("defaultname", item.DefaultName);
			object.put("syslock", item.SysLock);
			object.put("parksalesonly", item.ParkSalesOnly);
			object.put("expresstill", item.ExpressTill);
			object.put("expressstatus", item.ExpressStatus);
			object.put("expresscalltill", item.ExpressCallTill);
			object.put("tellertill", item.TellerTill);
			object.put("walletkey", item.WalletKey);
			// From here on, amounts and counts go through Utils.formatDecimal. Code, date and flag
			// fields above are put exactly as stored.
			object.put("openfloat", Utils.formatDecimal(item.OPENFLOAT));
			object.put("closefloat", Utils.formatDecimal(item.CLOSEFLOAT));
			object.put("cash", Utils.formatDecimal(item.CASH));
			object.put("cheques", Utils.formatDecimal(item.CHEQUES));
			object.put("creditcards", Utils.formatDecimal(item.CREDITCARDS));
			object.put("vouchers", Utils.formatDecimal(item.VOUCHERS));
			object.put("transfers", Utils.formatDecimal(item.TRANSFERS));
			object.put("tenderamount1", Utils.formatDecimal(item.TENDERAMOUNT1));
			object.put("tenderamount2", Utils.formatDecimal(item.TENDERAMOUNT2));
			object.put("tenderamount3", Utils.formatDecimal(item.TENDERAMOUNT3));
			object.put("tenderamount4", Utils.formatDecimal(item.TENDERAMOUNT4));
			object.put("cashcount", Utils.formatDecimal(item.CASHCOUNT));
			object.put("chequescount", Utils.formatDecimal(item.CHEQUESCOUNT));
			object.put("creditcardscount", Utils.formatDecimal(item.CREDITCARDSCOUNT));
			object.put("voucherscount", Utils.formatDecimal(item.VOUCHERSCOUNT));
			object.put("transferscount", Utils.formatDecimal(item.TRANSFERSCOUNT));
			object.put("tender1count", Utils.formatDecimal(item.TENDER1COUNT));
			object.put("tender2count", Utils.formatDecimal(item.TENDER2COUNT));
			object.put("tender3count", Utils.formatDecimal(item.TENDER3COUNT));
			object.put("tender4count", Utils.formatDecimal(item.TENDER4COUNT));
			object.put("pickups", Utils.formatDecimal(item.PICKUPS));
			object.put("payouts", Utils.formatDecimal(item.PAYOUTS));
			object.put("defaultfloat", Utils.formatDecimal(item.DEFAULTFLOAT));
			object.put("roundingup", Utils.formatDecimal(item.ROUNDINGUP));
			object.put("roundingdown", Utils.formatDecimal(item.ROUNDINGDOWN));
			object.put("cashcountgross", Utils.formatDecimal(item.CASHCOUNTGROSS));
			object.put("mandiscount", Utils.formatDecimal(item.MANDISCOUNT));
			object.put("mantotal", Utils.formatDecimal(item.MANTOTAL));
			object.put("underover", Utils.formatDecimal(item.UnderOver));
			object.put("wallets", Utils.formatDecimal(item.Wallets));
			object.put("walletscount", Utils.formatDecimal(item.WalletsCount));
			object.put("bioid", item.BioID);
			object.put("cashdevice", item.CASHDEVICE);
			object.put("cashierid", item.CASHIERID);
			object.put("offlinetill", item.OFFLINETILL);
			object.put("coftillno", item.COFTILLNO);
			object.put("otllickey", item.OTLLICKEY);
			object.put("endpointurl", item.EndPointURL);
			return object;
		}
		return null;
	}

	/**
	 * Returns null for a null item. Each key is the lower-cased field name, so ShortName becomes
	 * "shortname".
	 */
	public static JSONObject getJSON(STKQuickScan item) throws JSONException {
		if (item != null) {
			JSONObject object = new JSONObject();
			object.put("stockcode", item.STOCKCODE);
			object.put("linkcode", item.LINKCODE);
			object.put("menucode", item.MENUCODE);
			object.put("description1", item.DESCRIPTION1);
			object.put("shortname", item.ShortName);
			object.put("itemtype", item.ITEMTYPE);
			object.put("splitcode", item.SPLITCODE);
			object.put("buttonseq", item.BUTTONSEQ);
			object.put("quantity", item.QUANTITY);
			object.put("imageindex", item.IMAGEINDEX);
			return object;
		}
		return null;
	}

	public static JSONObject getJSON(SysCardDevice item) throws JSONException {
		if (item != null) {
			JSONObject object = new JSONObject();
			object.put("deviceid", item.DEVICEID);
			object.put("bankname", item.BANKNAME);
			object.put("devicetype", item.DEVICETYPE);
			object.put("status", item.STATUS);
			object.put("defaultprinter", item.DEFAULTPRINTER);
			object.put("issuer", item.ISSUER);
			object.put("serialno", item.SERIALNO);
			object.put("uniqueid", item.UNIQUEID);
			object.put("hostaddress", item.HOSTADDRESS);
			object.put("defaulttill", item.DEFAULTTILL);
			object.put("defaultmacid", item.DEFAULTMACID);
			object.put("referenceid", item.REFERENCEID);
			return object;
		}
		return null;
	}

	public static JSONObject getJSON(SysTender item) throws JSONException {
		if (item != null) {
			JSONObject object = new JSONObject();
			object.put("tendertype", item.TENDERTYPE);
			object.put("tenderdesc", item.TENDERDESC);
			object.put("allowsubtypes", item.ALLOWSUBTYPES);
			object.put("glacno", item.GLACNO);
			object.put("codetype", item.CodeType);
			object.put("displayseq", item.DisplaySeq);
			object.put("tenderform", item.TenderForm);
			return object;
		}
		return null;
	}

	/**
	 * Numeric fields go in as they are, without Utils.formatDecimal. The DOCDetails overload
	 * writes the same keys with formatted values, so the same key can carry a different form
	 * depending on which model produced it. Some keys differ from their field names, for example
	 * Description1 becomes "description", INVQTY becomes "invoiceqty" and DelMethod becomes
	 * "delmthd". Consumers depend on the key, not the field.
	 */
	public static JSONObject getJSON(TrolleyItem item) throws JSONException {
		if (item != null) {
			JSONObject object = new JSONObject();
			object.put("stockcode", item.StockCode);
			object.put("linkcode", item.LinkCode);
			object.put("barcode", item.Barcode);
			object.put("description", item.Description1);
			object.put("stocktype", item.StockType);
			object.put("packsize", item.PackSize);
			object.put("variant", item.Variant);
			object.put("serialtrack", item.SerialTrack);
			object.put("dept", item.Dept);
			object.put("subdept", item.SubDept);
			object.put("pricechange", item.PriceChange);
			object.put("supervisor", item.SUPERVISOR);
			object.put("supervisor2", item.Supervisor2);
			object.put("promotion", item.Promotion);
			object.put("promotioncode", item.PromotionCode);
			object.put("promotiontype", item.PromotionType);
			object.put("pricecode", item.PriceCode);
			object.put("vatcode", item.VATCode);
			object.put("serialcount", item.SerialCount);
			object.put("units", item.Units);
			object.put("discounttype", item.DiscountType);
			object.put("selldecimal", item.SellDecimal);
			object.put("qtydecimal", item.QtyDecimal);
			object.put("costdecimal", item.CostDecimal);
			object.put("glpostgroup", item.GLPostGroup);
			object.put("group", item.Group);
			object.put("supplier", item.Supplier);
			object.put("freequantity", item.FreeQuantity);
			object.put("noofbox", item.NOOFBOX);
			object.put("freenoofbox", item.FreeNOOFBOX);
			object.put("loyaltypnts", item.LoyaltyPnts);
			object.put("tileitem", item.TileItem);
			object.put("tilesize", item.TILESIZE);
			object.put("tilegrade", item.TILEGRADE);
			object.put("dimensions", item.DIMENSIONS);
			object.put("weight", item.WEIGHT);
			object.put("oldprice", item.OldPrice);
			object.put("quantity", item.Quantity);
			object.put("incl", item.Incl);
			object.put("excl", item.Excl);
			object.put("price", item.Price);
			object.put("vatrate", item.VATRate);
			object.put("discountvalue", item.DiscountValue);
			object.put("linediscount", item.LineDiscount);
			object.put("costexcl", item.CostExcl);
			object.put("costincl", item.CostIncl);
			object.put("rebamnt", item.RebAmnt);
			object.put("rebavgamnt", item.RebAvgAmnt);
			object.put("splitcode", item.SplitCode);
			object.put("splitqty", item.SplitQty);
			object.put("splitremqty", item.SplitRemQty);
			object.put("splitunits", item.SplitUnits);
			object.put("splitpriceexcl", item.SplitPriceExcl);
			object.put("splitpriceincl", item.SplitPriceIncl);
			object.put("promotionno", item.PromotionNo);
			// This key was already put above from the same field. JSONObject.put replaces the
			// earlier value with an equal one, so the output does not change. The same holds for
			// the later repeats of serialtrack, freequantity and supplier.
			object.put("glpostgroup", item.GLPostGroup);
			object.put("noofbox", item.NOOFBOX);
			object.put("loyaltypnts", item.LoyaltyPnts);
			object.put("group", item.Group);
			object.put("supplier", item.Supplier);
			object.put("tileitem", item.TileItem);
			object.put("tilesize", item.TILESIZE);
			object.put("tilegrade", item.TILEGRADE);
			object.put("orderqty", item.ORDERQTY);
			object.put("orderfreeqty", item.ORDERFREEQTY);
			object.put("invoiceqty", item.INVQTY);
			object.put("invfreeqty", item.INVFREEQTY);
			object.put("invprice", item.INVPRICE);
			object.put("invdiscount", item.INVDISCOUNT);
			object.put("invtax", item.INVTAX);
			object.put("invweight", item.Invweight);
			object.put("invcases", item.Invcases);
			object.put("cases", item.CASES);
			object.put("sqmbox", item.SQMBOX);
			object.put("scaleitem", item.ScaleItem);
			object.put("scaletype", item.ScaleType);
			object.put("foreignccy", item.FOREIGNCCY);
			object.put("basetype", item.BASETYPE);
			object.put("baseref", item.BASEREF);
			object.put("baseline", item.BASELINE);
			object.put("serialtrack", item.SerialTrack);
			object.put("virtualcard", item.Virtualcard);
			object.put("description2", item.Description2);
			object.put("returnline", item.Returnline);
			object.put("suppcode", item.SuppCode);
			object.put("returnreason", item.Returnreason);
			object.put("rate", item.RATE);
			object.put("rebatecost", item.REBATECOST);
			object.put("rebatencost", item.REBATENCOST);
			object.put("inputrtotal", item.INPUTRTOTAL);
			object.put("inputitotal", item.INPUTITOTAL);
			object.put("linkcodenetcost", item.LINKCODENETCOST);
			object.put("doccharges", item.Doccharges);
			object.put("docdiscounts", item.Docdiscounts);
			object.put("recvnetunit", item.RECVNETUNIT);
			object.put("recvnnet", item.RECVNNET);
			object.put("doctallyexcl", item.Doctallyexcl);
			object.put("doctallyincl", item.Doctallyincl);
			object.put("linetallyexcl", item.Linetallyexcl);
			object.put("linetallyincl", item.Linetallyincl);
			object.put("tonnagerebcosted", item.Tonnagerebcosted);
			object.put("tonnagerebnoncosted", item.Tonnagerebnoncosted);
			object.put("onhand", item.onHand);
			object.put("freequantity", item.FreeQuantity);
			object.put("orderprice", item.ORDERPRICE);
			object.put("avgcostexcl", item.AvgCostExcl);
			object.put("avgcostincl", item.AvgCostIncl);
			object.put("supplier", item.Supplier);
			// The "selling" keys read Excl01 and Incl01. They do not read Excl and Incl, which
			// fill "excl" and "incl" above.
			object.put("sellingexcl", item.Excl01);
			object.put("sellingincl", item.Incl01);
			object.put("sizecode", item.SizeCode);
			object.put("linenotes", item.LineNotes);
			object.put("dispatchid", item.DispatchID);
			object.put("delmthd", item.DelMethod);
			return object;
		}
		return null;
	}

	/**
	 * This overload has no null check. A null item throws NullPointerException on the first field
	 * read instead of returning null. Its keys reuse the TrolleyItem names, so one reader can
	 * handle lines from either source.
	 */
	public static JSONObject getJSON(DOCDetails item) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("stockcode", item.StockCode);
		object.put("linkcode", item.LinkCode);
		object.put("barcode", item.BarCode);
		object.put("description", item.Description1);
		object.put("stocktype", item.StockType);
		object.put("packsize", item.PackSize);
		object.put("variant", item.Variant);
		object.put("serialtrack", item.SerialTrack);
		object.put("dept", item.Dept);
		object.put("subdept", item.SubDept);
		object.put("pricechange", item.PriceChange);
		object.put("supervisor", item.Supervisor);
		object.put("supervisor2", item.Supervisor2);
		object.put("promotion", item.Promotion);
		object.put("promotioncode", item.PromotionCode);
		object.put("promotiontype", item.PromotionType);
		object.put("pricecode", item.PriceCode);
		object.put("vatcode", item.VATCode);
		object.put("serialcount", item.SerialCount);
		object.put("units", item.Units);
		object.put("discounttype", item.DiscountType);
		object.put("noofbox", item.NoOfBox);
		object.put("loyaltypnts", item.LoyaltyPnts);
		object.put("tilesize", item.TileSize);
		object.put("tilegrade", item.TileGrade);
		object.put("dimensions", item.Dimensions);
		// Weights, prices, costs and rebates are formatted here. TrolleyItem puts the same keys
		// unformatted.
		object.put("weight", Utils.formatDecimal(item.Weight));
		object.put("oldprice", Utils.formatDecimal(item.OldPrice));
		object.put("quantity", Utils.formatDecimal(item.Quantity));
		// "incl" and "excl" read PriceIncl and PriceExcl. TrolleyItem fills these keys from Incl
		// and Excl.
		object.put("incl", Utils.formatDecimal(item.PriceIncl));
		object.put("excl", Utils.formatDecimal(item.PriceExcl));
		object.put("price", Utils.formatDecimal(item.Price));
		object.put("vatrate", Utils.formatDecimal(item.VATRate));
		object.put("discountvalue", Utils.formatDecimal(item.DiscountValue));
		object.put("linediscount", Utils.formatDecimal(item.LineDiscount));
		object.put("costexcl", Utils.formatDecimal(item.CostExcl));
		object.put("costincl", Utils.formatDecimal(item.CostIncl));
		object.put("rebamnt", Utils.formatDecimal(item.RebAmnt));
		object.put("rebavgamnt", Utils.formatDecimal(item.RebAvgAmnt));
		object.put("splitcode", item.SplitCode);
		// splitqty and splitunits go in unformatted, while the split prices on the following lines
		// are formatted.
		object.put("splitqty", item.SplitQty);
		object.put("splitunits", item.SplitUnits);
		object.put("splitpriceexcl", Utils.formatDecimal(item.SplitPriceExcl));
		object.put("splitpriceincl", Utils.formatDecimal(item.SplitPriceIncl));
		// "promotionno" is taken from Text1. TrolleyItem fills this key from PromotionNo.
		object.put("promotionno", item.Text1);
		object.put("sizecode", item.SizeCode);
		object.put("linenotes", item.LineNotes);
		object.put("dispatchid", item.DispatchID);
		object.put("delmthd", item.DelMthd);
		return object;
	}

	/**
	 * This overload has no null check, so a null item throws NullPointerException. Only AMOUNT is
	 * formatted. VOUCHAMOUNT and every other field are put as stored.
	 */
	public static JSONObject getJSON(TempPayments item) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("account", item.ACCOUNT);
		object.put("paycode", item.PAYCODE);
		object.put("lineno", item.LINENO);
		object.put("cheqno", item.CHEQNO);
		object.put("cheqdate", item.CHEQDATE);
		object.put("cheqname", item.CHEQNAME);
		object.put("cheqbank", item.CHEQBANK);
		object.put("cheqaccno", item.CHEQACCNO);
		object.put("idno", item.IDNO);
		object.put("phone", item.PHONE);
		object.put("authcode", item.AUTHCODE);
		object.put("batchno", item.BATCHNO);
		object.put("vouchdate", item.VOUCHDATE);
		object.put("voucherbranch", item.VOUCHERBRANCH);
		object.put("voucherexpdate", item.VOUCHEREXPDATE);
		object.put("voucherno", item.VOUCHERNO);
		object.put("vouchertype", item.VOUCHERTYPE);
		object.put("vouchname", item.VOUCHNAME);
		object.put("vouchamount", item.VOUCHAMOUNT);
		object.put("cardtype", item.CARDTYPE);
		object.put("cardcvc", item.CARDCVC);
		object.put("cardexpdate", item.CARDEXPDATE);
		object.put("cardname", item.CARDNAME);
		object.put("cardno", item.CARDNO);
		object.put("cardbudget", item.CARDBUDGET);
		object.put("ccacceptorid", item.CCAcceptorID);
		object.put("ccauthid", item.CCAuthID);
		object.put("ccemvaid", item.CCEMVAID);
		object.put("ccemvtc", item.CCEMVTC);
		object.put("ccemvtsi", item.CCEMVTSI);
		object.put("ccemvapplabel", item.CCEMVAppLabel);
		object.put("ccemvtvr", item.CCEMVTVR);
		object.put("ccmerchantid", item.CCMerchantID);
		object.put("ccmerchantref", item.CCMerchantRef);
		object.put("ccpinstatement", item.CCPinStatement);
		object.put("ccposentry", item.CCPOSEntry);
		object.put("ccrrn", item.CCRRN);
		object.put("ccsessionid", item.CCSessionID);
		object.put("ccterminalid", item.CCTerminalID);
		object.put("ccuuid", item.CCUUID);
		object.put("cctxanid", item.CCTxanID);
		object.put("cashupdate", item.CASHUPDATE);
		object.put("cashupnumber", item.CASHUPNUMBER);
		object.put("cashuptime", item.CASHUPTIME);
		object.put("sourcebranch", item.SOURCEBRANCH);
		object.put("status", item.STATUS);
		object.put("supervisor", item.SUPERVISOR);
		object.put("trandate", item.TRANDATE);
		// Utils.formatDecimal is applied here and nowhere else in this method.
		object.put("amount", Utils.formatDecimal(item.AMOUNT));
		object.put("reconno", item.ReconNo);
		object.put("tillno", item.TILLNO);
		return object;
	}

	/**
	 * This overload has no null check, so a null item throws NullPointerException. LINENO is the
	 * link back to the stock line this serial belongs to, together with the stock and link codes.
	 */
	public static JSONObject getJSON(TempSerials item) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("stockcode", item.STOCKCODE);
		object.put("linkcode", item.LINKCODE);
		object.put("serialno", item.SerialNo);
		object.put("linkedserialno", item.LinkedSerialNo);
		object.put("lineno", item.LINENO);
		return object;
	}

	/**
	 * This overload has no null check. The "imp" keys read the INV-prefixed fields, and "docno"
	 * and "txtp" read the trolley's own document fields.
	 */
	public static JSONObject getJSON(TrolleyImports item) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("imptxtp", item.INVTxTp);
		object.put("impdocno", item.INVDocno);
		object.put("docno", item.DocNo);
		object.put("txtp", item.TxTp);
		object.put("tillno", item.TillNo);
		object.put("account", item.Account);
		return object;
	}

	/**
	 * This overload has no null check. The import type goes in under "impdoctype", while
	 * TrolleyImports uses "imptxtp" for its import type, so readers of both need to check both
	 * keys.
	 */
	public static JSONObject getJSON(DOCImports item) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("impdoctype", item.ImpDocType);
		object.put("impdocno", item.ImpDocNo);
		object.put("txtp", item.TXTP);
		object.put("docno", item.DOCNO);
		return object;
	}
}
