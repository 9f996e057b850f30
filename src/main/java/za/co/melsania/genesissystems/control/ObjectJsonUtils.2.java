package za.co.melsania.genesissystems.control;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonTextParser;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;

public class ObjectJsonUtils {
	/**
	 * Keys are written in lower case; the JSON_* readers upper-case the name they look up but
	 * resolve it without regard to case, so these keys can still be read back. org.json drops a
	 * key whose value is null instead of writing a JSON null.
	 */
	public static JSONObject getJSON_DB(DOCDetails docdetails) throws JSONException {
		JSONObject jso= new JSONObject();
		
		jso = new JSONObject();
		jso.put("co", docdetails.CO);
		jso.put("branch", docdetails.BRANCH);
		jso.put("txtp", docdetails.TXTP);
		jso.put("tillno", docdetails.TillNo);
		jso.put("docno", docdetails.DocNo);
		jso.put("account", docdetails.Account);
		jso.put("trandate", docdetails.TranDate);
		jso.put("drcr", docdetails.DRCR);
		jso.put("fabricitem", docdetails.FabricItem);
		jso.put("dispatchitem", docdetails.DispatchItem);
		jso.put("basepricecode", docdetails.BasePriceCode);
		jso.put("stockcode", docdetails.StockCode);
		jso.put("linkcode", docdetails.LinkCode);
		jso.put("description1", docdetails.Description1);
		jso.put("description2", docdetails.Description2);
		jso.put("discounttype", docdetails.DiscountType);
		jso.put("vatcode", docdetails.VATCode);
		jso.put("vatindicator", docdetails.VATIndicator);
		jso.put("wh", docdetails.Wh);
		jso.put("salesrep", docdetails.SalesRep);
		jso.put("dept", docdetails.Dept);
		jso.put("subdept", docdetails.SubDept);
		jso.put("stocktype", docdetails.StockType);
		jso.put("text1", docdetails.Text1);
		jso.put("text2", docdetails.Text2);
		jso.put("pricecode", docdetails.PriceCode);
		jso.put("promotion", docdetails.Promotion);
		jso.put("promotiontype", docdetails.PromotionType);
		jso.put("promotioncode", docdetails.PromotionCode);
		jso.put("authorisecode", docdetails.AuthoriseCode);
		jso.put("packsize", docdetails.PackSize);
		jso.put("serialtrack", docdetails.SerialTrack);
		jso.put("tilesize", docdetails.TileSize);
		jso.put("tilegrade", docdetails.TileGrade);
		jso.put("freelineind", docdetails.FreeLineInd);
		jso.put("creditnotereason", docdetails.CreditNoteReason);
		jso.put("barcode", docdetails.BarCode);
		jso.put("eoddate", docdetails.EODDate);
		jso.put("supervisor", docdetails.Supervisor);
		jso.put("sapdocno", docdetails.SapDocNo);
		jso.put("supervisor2", docdetails.Supervisor2);
		jso.put("variant", docdetails.Variant);
		jso.put("sourcebranch", docdetails.SourceBranch);
		jso.put("basepricecode", docdetails.BasePriceCode);
		jso.put("pricechange", docdetails.PriceChange);
		jso.put("salegroup", docdetails.SaleGroup);
		jso.put("dispatchbranch", docdetails.DispatchBranch);
		jso.put("sizeitem", docdetails.SizeItem);
		jso.put("sizecode", docdetails.SizeCode);
		jso.put("fabricitem", docdetails.FabricItem);
		jso.put("delmthd", docdetails.DelMthd);
		jso.put("ccycode", docdetails.CCYCode);
		jso.put("ccyratedate", docdetails.CCYRateDate);
		jso.put("text3", docdetails.Text3);
		jso.put("text4", docdetails.Text4);
		jso.put("importtxtp", docdetails.ImportTxTp);
		jso.put("importdocno", docdetails.ImportDocNo);
		jso.put("linenotes", docdetails.LineNotes);
		jso.put("dispatchitem", docdetails.DispatchItem);
		jso.put("porequest", docdetails.PORequest);
		// Decimal fields go through Utils.formatDecimal, while the counters from lineno on are put
		// as they are.
		jso.put("poreqqty", Utils.formatDecimal(docdetails.POReqQty));
		jso.put("quantity", Utils.formatDecimal(docdetails.Quantity));
		jso.put("price", Utils.formatDecimal(docdetails.Price));
		jso.put("priceexcl", Utils.formatDecimal(docdetails.PriceExcl));
		jso.put("priceincl", Utils.formatDecimal(docdetails.PriceIncl));
		jso.put("discountvalue", Utils.formatDecimal(docdetails.DiscountValue));
		jso.put("linediscount", Utils.formatDecimal(docdetails.LineDiscount));
		jso.put("linevat", Utils.formatDecimal(docdetails.LineVAT));
		jso.put("linetotal", Utils.formatDecimal(docdetails.LineTotal));
		jso.put("linetotalexcl", Utils.formatDecimal(docdetails.LineTotalExcl));
		jso.put("linetotalincl", Utils.formatDecimal(docdetails.LineTotalIncl));
		jso.put("linkqty", Utils.formatDecimal(docdetails.LinkQty));
		jso.put("vatrate", Utils.formatDecimal(docdetails.VATRate));
		jso.put("costexcl", Utils.formatDecimal(docdetails.CostExcl));
		jso.put("costincl", Utils.formatDecimal(docdetails.CostIncl));
		jso.put("totalcostexcl", Utils.formatDecimal(docdetails.TotalCostExcl));
		jso.put("totalcostincl", Utils.formatDecimal(docdetails.TotalCostIncl));
		jso.put("profit", Utils.formatDecimal(docdetails.Profit));
		jso.put("weight", Utils.formatDecimal(docdetails.Weight));
		jso.put("oldprice", Utils.formatDecimal(docdetails.OldPrice));
		jso.put("sqmbox", Utils.formatDecimal(docdetails.SqmBox));
		jso.put("cases", Utils.formatDecimal(docdetails.Cases));
		jso.put("palettes", Utils.formatDecimal(docdetails.Palettes));
		jso.put("dispatchqty", Utils.formatDecimal(docdetails.DispatchQty));
		jso.put("dispatchreturns", Utils.formatDecimal(docdetails.DispatchReturns));
		jso.put("dispatchbalance", Utils.formatDecimal(docdetails.DispatchBalance));
		jso.put("rebamnt", Utils.formatDecimal(docdetails.RebAmnt));
		jso.put("qtyinvoice", Utils.formatDecimal(docdetails.QtyInvoice));
		jso.put("qtyreturned", Utils.formatDecimal(docdetails.QtyReturned));
		jso.put("qtybalance", Utils.formatDecimal(docdetails.QtyBalance));
		jso.put("basedocamnt", Utils.formatDecimal(docdetails.BaseDocAmnt));
		jso.put("basedocbal", Utils.formatDecimal(docdetails.BaseDocBal));
		jso.put("basepayamnt", Utils.formatDecimal(docdetails.BasePayamnt));
		jso.put("basepaydisc", Utils.formatDecimal(docdetails.BasePayDisc));
		jso.put("dimensions", Utils.formatDecimal(docdetails.Dimensions));
		jso.put("totaldiscount", Utils.formatDecimal(docdetails.TotalDiscount));
		jso.put("finaltotal", Utils.formatDecimal(docdetails.FinalTotal));
		jso.put("manprofit", Utils.formatDecimal(docdetails.ManProfit));
		jso.put("mandiscount", Utils.formatDecimal(docdetails.ManDiscount));
		jso.put("manvat", Utils.formatDecimal(docdetails.ManVAT));
		jso.put("mantotal", Utils.formatDecimal(docdetails.ManTotal));
		jso.put("onhand", Utils.formatDecimal(docdetails.Onhand));
		jso.put("avgweeksale", Utils.formatDecimal(docdetails.AvgWeekSale));
		jso.put("avgcostexcl", Utils.formatDecimal(docdetails.AvgCostExcl));
		jso.put("avgcostincl", Utils.formatDecimal(docdetails.AvgCostIncl));
		jso.put("rebavgamnt", Utils.formatDecimal(docdetails.RebAvgAmnt));
		jso.put("baseprice", Utils.formatDecimal(docdetails.BasePrice));
		jso.put("manqty", Utils.formatDecimal(docdetails.ManQty));
		jso.put("manprice", Utils.formatDecimal(docdetails.ManPrice));
		jso.put("pickqty", Utils.formatDecimal(docdetails.PickQty));
		jso.put("ccyrate", Utils.formatDecimal(docdetails.CCYRate));
		jso.put("ccypriceexcl", Utils.formatDecimal(docdetails.CCYPriceExcl));
		jso.put("ccypriceincl", Utils.formatDecimal(docdetails.CCYPriceIncl));
		jso.put("ccytotalexcl", Utils.formatDecimal(docdetails.CCYTotalExcl));
		jso.put("ccytotalincl", Utils.formatDecimal(docdetails.CCYTotalIncl));
		jso.put("ccytax", Utils.formatDecimal(docdetails.CCYTax));
		jso.put("sallydiscexcl", Utils.formatDecimal(docdetails.SallyDiscExcl));
		jso.put("sallydiscincl", Utils.formatDecimal(docdetails.SallyDiscIncl));
		jso.put("lineno", docdetails.LineNo);
		jso.put("units", docdetails.Units);
		jso.put("ap", docdetails.AP);
		jso.put("serialcount", docdetails.SerialCount);
		jso.put("noofbox", docdetails.NoOfBox);
		jso.put("baseline", docdetails.BaseLine);
		jso.put("dispatchbox", docdetails.DispatchBox);
		jso.put("splitcode", docdetails.SplitCode);
		jso.put("splitqty", docdetails.SplitQty);
		jso.put("splitunits", docdetails.SplitUnits);
		jso.put("loyaltypnts", docdetails.LoyaltyPnts);
		jso.put("pickbox", docdetails.PickBox);
		jso.put("importrecid", docdetails.ImportRecID);
		jso.put("dispatchid", docdetails.DispatchID);
		jso.put("poreqno", docdetails.POReqNo);
		jso.put("status", docdetails.Status);
		jso.put("baseref", docdetails.BASEREF);
		jso.put("basetype", docdetails.BASETYPE);
		jso.put("splitpriceexcl", Utils.formatDecimal(docdetails.SplitPriceExcl));
		jso.put("splitpriceincl", Utils.formatDecimal(docdetails.SplitPriceIncl));

		return jso;
	}

	/**
	 * Returns true if the text parses as either an object or an array.
	 */
	public static boolean isJSONValid(String test) {
		try {
			JSONObject jsonObj = new JSONObject(test);
		} catch (JSONException ex) {
			try {
				JSONArray jsonarr = new JSONArray(test);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Surrounding whitespace is trimmed before parsing, and null or blank text gives false without
	 * trying to parse.
	 */
	public static boolean isValidJson(String json) {
		// Handle null or empty string
		if (json == null || json.trim().isEmpty()) {
			return false;
		}

		// Trim whitespace
		json = json.trim();

		// Try parsing as JSONObject first
		try {
			JSONObject jsonObject = new JSONObject(json);
			return true;
		} catch (JSONException e) {
			// If not JSONObject, try parsing as JSONArray
			try {
				JSONArray jsonArray = new JSONArray(json);
				return true;
			} catch (JSONException ex) {
				return false;
			}
		}
	}
	
	/**
	 * Keys are upper-cased at every level and primitive values are stored as strings, so 5 and
	 * true become "5" and "true". Keys that differ only in case collapse to one key, and the one
	 * seen later overwrites.
	 */
	public static com.google.gson.JsonObject jsonKeysUpper(com.google.gson.JsonObject jsob) {
	    com.google.gson.JsonObject outjs = new com.google.gson.JsonObject();
	    if (jsob.isJsonPrimitive())
	        return jsob;
	    if (jsob.isJsonNull())
	        return null;
	    for (String key : jsob.keySet()) {
	        com.google.gson.JsonElement el = jsob.get(key);
	        String uckey = key.toUpperCase();
	        if (el.isJsonPrimitive())
	            outjs.addProperty(uckey, el.getAsString());
	        else if (el.isJsonArray())
	            outjs.add(uckey, ObjectJsonUtils.jsonKeysUpper(el.getAsJsonArray()));
	        else
	            outjs.add(uckey, ObjectJsonUtils.jsonKeysUpper(el.getAsJsonObject()));
	    }
	    return outjs;
	}

	// Resolve a JSONObject key case-insensitively; returns null if not found
	private static String resolveJsonObjectKey(JSONObject jsob, String key) {
		if (jsob == null || key == null) return null;
		if (jsob.has(key)) return key;
		String lc = key.toLowerCase();
		if (jsob.has(lc)) return lc;
		String uc = key.toUpperCase();
		if (jsob.has(uc)) return uc;
		java.util.Iterator<String> it = jsob.keys();
		while (it.hasNext()) {
			String k = it.next();
			if (key.equalsIgnoreCase(k)) return k;
		}
		return null;
	}

	// Resolve a JsonElement from a com.google.gson.JsonObject case-insensitively; returns null if not found
	private static com.google.gson.JsonElement resolveJsonElement(com.google.gson.JsonObject jsob, String key) {
		if (jsob == null || key == null) return null;
		com.google.gson.JsonElement el = jsob.get(key);
		if (el != null) return el;
		el = jsob.get(key.toLowerCase());
		if (el != null) return el;
		el = jsob.get(key.toUpperCase());
		if (el != null) return el;
		for (String k : jsob.keySet()) {
			if (key.equalsIgnoreCase(k)) return jsob.get(k);
		}
		return null;
	}

	/**
	 * Every element must be a JSON object; any other element makes getAsJsonObject throw.
	 */
	public static com.google.gson.JsonArray jsonKeysUpper(com.google.gson.JsonArray jsarr) {
		com.google.gson.JsonArray outjs = new com.google.gson.JsonArray();
		for (int i = 0; i < jsarr.size(); i++) {
			outjs.add(ObjectJsonUtils.jsonKeysUpper(jsarr.get(i).getAsJsonObject()));
		}
		return outjs;
	}
	
	/**
	 * A null list gives an empty array, never null.
	 */
	public static com.google.gson.JsonArray toJsonArray (List<?> ar) {
		com.google.gson.JsonArray outjs = new com.google.gson.JsonArray();
		if (ar==null)
			return outjs;
		for (Object obj : ar) {
			try {
				// Dispatch to the public getJSON overload matching the element's runtime class
				JSONObject jsob = (JSONObject)ObjectJsonUtils.class.getMethod("getJSON", new Class<?>[]{obj.getClass()}).invoke(null, obj);
				if (jsob!=null)
					outjs.add(JsonTextParser.parse(jsob.toString()).getAsJsonObject());
			} catch (Exception e) {
				Log.e("GENESIS-SYSTEMS", e.getMessage());
			}
		}
		return outjs;
	}
	
	/**
	 * Returns null for null input and for any failure in dispatch or conversion, so callers cannot
	 * tell these apart.
	 */
	public static com.google.gson.JsonObject toJsonObject (Object obj) {
		if (obj==null)
			return null;
		try {
			JSONObject jsob = (JSONObject)ObjectJsonUtils.class.getMethod("getJSON", new Class<?>[]{obj.getClass()}).invoke(null, obj);
			if (jsob!=null)
				return JsonTextParser.parse(jsob.toString()).getAsJsonObject();
		} catch (Exception e) {
			Log.e("GENESIS-SYSTEMS", e.getMessage());
		}
		return null;
	}
	
	/**
	 * Unlike the other readers, the key is tried first in the caller's own case, then in lower and
	 * upper case. Numeric strings are accepted and truncated, so "12.9" gives 12. A missing or
	 * unreadable value gives 0.
	 */
	public static long JSON_Long(JSONObject jso, String KeyOld){
		try {
			String Key = resolveJsonObjectKey(jso, KeyOld);
			if (Key != null)
				return jso.getLong(Key);
		}catch (Exception ignored){}
    	return 0;
    }
    /**
     * The value is read as text and parsed, so both 3.5 and "3.5" give 3.5f. A missing key, a null
     * key name or unparsable text gives 0, which cannot be told apart from a stored zero.
     */
    public static float JSON_Float(JSONObject jso, String KeyOld){
    	try {
    		String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
    		if (Key != null)
    			return Float.parseFloat(jso.getString(Key));
    	}catch ( Exception ignored){}
    	return 0;
    }
    /**
     * Numeric strings are accepted and truncated as for JSON_Long, so "7.8" gives 7. A missing or
     * unreadable value gives 0.
     */
    public static int JSON_Int(JSONObject jso, String KeyOld){
    	try {
			String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
			if (Key != null)
				return jso.getInt(Key);
		}catch (Exception ignored){}
    	return 0;
    }
    public static double JSON_Double(JSONObject jso, String KeyOld){
    	try {
			String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
			if (Key != null)
				return jso.getDouble(Key);
		}catch (Exception ignored){}
    	return 0;
    }
    /**
     * A missing key, a null object or a null key gives an empty array. A key whose value is not an
     * array gives null, so callers must handle both.
     */
    public static JSONArray JSON_JSONArray(JSONObject jso, String Key){
    	try {
    		Key = resolveJsonObjectKey(jso, Key);
    		if (Key != null)
    			return jso.getJSONArray(Key);
    		return new JSONArray();
    	}catch (Exception ignored){
    		return null;
    	}
    }
    /**
     * A missing key, or a value that is not an object, gives null.
     */
    public static com.google.gson.JsonObject JSON_JSONObject(com.google.gson.JsonObject jso, String Key){
    	try {
			com.google.gson.JsonElement el = resolveJsonElement(jso, Key);
			if (el != null && el.isJsonObject())
				return el.getAsJsonObject();
		}catch (Exception ignored){}
    	return null;
    }
    public static String JSON_String(com.google.gson.JsonObject jso, String KeyOld){
    	try {
            com.google.gson.JsonElement el = resolveJsonElement(jso, KeyOld.toUpperCase());
            // A JSON null gives "". A nested object throws and yields "", but a one-element array
            // yields that element's text.
            String res = (el != null && !el.isJsonNull()) ? el.getAsString() : "";
            return (res.equalsIgnoreCase("null") ? "" : res);
		}catch (Exception ignored){}
    	return "";
    }
    /**
     * org.json's getString turns a JSON null into the text "null", which the check below maps to
     * "". A real string "null" or "NULL" is mapped to "" as well.
     */
    public static String JSON_String(JSONObject jso, String KeyOld){
    	try {
    		String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
            String res = (Key != null) ? jso.getString(Key) : "";
            return (res.equalsIgnoreCase("null") ? "" : res);
		}catch (Exception ignored){}
    	return "";
    }
    
    /**
     * Each getJSON overload returns null for null input, which toJsonArray skips. Fields that are
     * null are left out of the object.
     */
    public static JSONObject getJSON(STKColorMaster el) throws JSONException {
    	if (el==null)
    		return null;
    	JSONObject el1 = new JSONObject();
		
		el1.put("co", el.CO);
		el1.put("colorcode", el.COLORCODE);
		el1.put("description", el.DESCRIPTION);
		
		return el1;
    }
    
    public static JSONObject getJSON(STKCageMst el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject el1 = new JSONObject();
		
		el1.put("co", el.CO);
		el1.put("branch", el.BRANCH);
		el1.put("description", el.DESCRIPTION);
		el1.put("cagetype", el.CAGETYPE);
		el1.put("cagecode", el.CAGECODE);
		el1.put("netprinter", el.NETPRINTER);		
		el1.put("dtodate", el.DTODate);
		el1.put("dtotime", el.DTOTime);
		el1.put("dtouser", el.DTOUser);
		el1.put("dtomacid", el.DTOMacID);
		
		return el1;
    }
    
    public static JSONObject getJSON(STKCageItems el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject el1 = new JSONObject();
		
		el1.put("co", el.CO);
		el1.put("branch", el.BRANCH);
		el1.put("description1", el.DESCRIPTION1);
		el1.put("stockcode", el.STOCKCODE);
		el1.put("cagecode", el.CAGECODE);
		el1.put("linkcode", el.LINKCODE);
		el1.put("dtodate", el.DTODate);
		el1.put("dtotime", el.DTOTime);
		el1.put("dtouser", el.DTOUser);
		el1.put("dtomacid", el.DTOMacID);
		
		return el1;
    }
    
    public static JSONObject getJSON(FLTVehicles el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject el1 = new JSONObject();
		
		el1.put("co", el.CO);
		el1.put("registerno", el.RegisterNo);
		el1.put("licenseno", el.LicenseNo);
		el1.put("description", el.Description);
		el1.put("vehicletype", el.VehicleType);
		el1.put("make", el.Make);
		el1.put("model", el.Model);
		el1.put("year", el.Year);
		el1.put("vinno", el.VINNo);
		el1.put("engineno", el.EngineNo);
		el1.put("fueltype", el.FuelType);
		el1.put("fuelcapacity", el.FuelCapacity);
		el1.put("transtype", el.TransType);
		el1.put("tonnage", el.Tonnage);
		el1.put("trackingid", el.TrackingID);
		el1.put("tolltagid", el.TollTagID);
		el1.put("licenserenewal", el.LicenseRenewal);
		el1.put("costcenter", el.CostCenter);
		el1.put("assetvalue", el.AssetValue);
		el1.put("assetvaluedate", el.AssetValueDate);
		el1.put("insuredby", el.InsuredBy);
		el1.put("insurepolno", el.InsuredPolNo);
		el1.put("insurepolrenewal", el.InsurePolRenewal);
		el1.put("insurevalue", el.InsureValue);
		el1.put("maintplanby", el.MaintPlanBy);
		el1.put("maintplanno", el.MaintPlanNo);
		el1.put("maintplanexpdate", el.MaintPlanExpDate);
		el1.put("financeby", el.FinanceBy);
		el1.put("financeno", el.FinanceNo);
		el1.put("financeperiod", el.FinancePeriod);
		el1.put("serviceintervals", el.ServiceIntervals);
		el1.put("lastservicedate", el.LastServiceDate);
		el1.put("lastservicekm", el.LastServiceKM);
		el1.put("lastkm", el.LastKM);
		el1.put("status", el.Status);
		el1.put("dtodate", el.DTODATE);
		el1.put("dtotime", el.DTOTIME);
		el1.put("dtouser", el.DTOUSER);
		el1.put("dtomacid", el.DTOMACID);
		
		return el1;
    }
    
    /**
     * Keys are lower case, as in the other overloads.
     */
    public static JSONObject getJSON(SVMTimeSheet el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject el1 = new JSONObject();
		
		el1.put("co", el.CO);
		el1.put("branch", el.BRANCH);
		el1.put("jobno", el.JOBNO);
        el1.put("techcode", el.TECHCODE);
		el1.put("billcode", el.BILLCODE);
		el1.put("datelogged", el.DATELOGGED);
		el1.put("timelogged", el.TIMELOGGED);
		el1.put("account", el.ACCOUNT);
		el1.put("server_recid", el.SERVER_RECID);
		el1.put("name", el.NAME);
		el1.put("contact", el.CONTACT);
		el1.put("cellphone", el.CELLPHONE);
		el1.put("datestarted", el.DATESTARTED);
		el1.put("timestarted", el.TIMESTARTED);
		el1.put("datecomplete", el.DATECOMPLETE);
		el1.put("timecomplete", el.TIMECOMPLETE);
		el1.put("totalhours", el.TOTALHOURS);
		el1.put("hours", el.HOURS);
		el1.put("jobno", el.JOBNO);
		el1.put("ticketno", el.TICKETNO);
		el1.put("lob", el.LOB);
		el1.put("jobtype", el.JOBTYPE);
		el1.put("slaextras", el.SLAEXTRAS);
		el1.put("notes2", el.NOTES2);
		el1.put("notes", el.NOTES);
		el1.put("category", el.CATEGORY);
		el1.put("projcode", el.PROJCODE);
		el1.put("mondaytaskid", el.MONDAYTASKID);
		el1.put("genchatticket", el.GENCHATTICKET);
		el1.put("dtodate", el.DTODATE);
		el1.put("dtotime", el.DTOTIME);
		el1.put("dtouser", el.DTOUSER);
		el1.put("dtomacid", el.DTOMACID);
		el1.put("slahoursbal", el.SLAHOURSBAL);
		
		return el1;
	}


}
