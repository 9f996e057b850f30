/*
 * Moves data between the app's model records and JSON, using both org.json and Gson. On the
 * reading side, typed JSON_* getters find a key whatever its case through two private resolvers.
 * They turn a missing key, a JSON null or a value that will not convert into a default (0, an
 * empty string, an empty array or null) instead of throwing. On the writing side, a static getJSON
 * overload for each handled model class copies that record's public fields into a new org.json
 * JSONObject under lowercase keys; most overloads return null for a null record. toJsonObject and
 * toJsonArray pick the matching overload by reflection on each object's runtime class and re-parse
 * the org.json text into Gson, while the remaining helpers build CODE/MESSAGE replies, test
 * whether text parses as JSON, and copy Gson trees with object keys upper-cased.
 */
package za.co.melsania.genesissystems.control;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonParser;
import unnamed.ExceptionLogger;
import za.co.melsania.genesissystems.model.STKMaster;
import android.util.Log;
import java.util.List;
import org.json.JSONArray;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.BioProfile;
import za.co.melsania.genesissystems.model.DOCDeliveryTasks;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.ORDPickSlipSerials;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobGeo;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SysUserShift;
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
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import unnamed.Checks;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.TempPayments;
import za.co.melsania.genesissystems.model.TempSerials;
import za.co.melsania.genesissystems.model.TrolleyImports;
import za.co.melsania.genesissystems.model.TrolleyItem;

/**
 * Has no fields, so nothing carries over from one call to the next; every member is static and
 * works only on its arguments and on the model objects passed in. The lowercase keys written by
 * the getJSON overloads are still found by the JSON_* readers, because those readers resolve keys
 * without regard to case.
 */
public class ObjectJsonUtils {

    /**
     * Reads a number from a Gson object and returns 0 when the key is absent, holds JSON null, or
     * holds something that does not convert. A stored 0 gives the same 0, so the result alone
     * cannot tell a missing key from a zero. A null key makes toUpperCase throw inside the try,
     * and that also ends in 0.
     */
    public static double JSON_Double(JsonObject jo, String key) {
        try {
            // The key is upper-cased before lookup, and resolveJsonElement then tries that form,
            // its lowercase form, and finally a case-blind scan. Example: asking for "qty" against
            // {"Qty": 2.5} looks up "QTY" and then "qty" and finds neither. The scan then matches
            // "Qty", and the method returns 2.5.
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            // A key that resolves to nothing and an explicit JSON null are handled alike and give
            // 0 before any conversion is tried, so getAsDouble is never called on a JsonNull here.
            if (e == null || e.isJsonNull())
                return 0;
            // getAsDouble parses string primitives as well as numbers, so {"PRICE": "12.50"} gives
            // 12.5. Text such as "abc" throws NumberFormatException, and the empty catch below
            // turns that into 0.
            return e.getAsDouble();
        } catch (Exception e) {
        }
        // Reached only after an exception. The catch discards it without logging, so a failed
        // conversion leaves no trace beyond the 0 returned here.
        return 0;
    }

    /**
     * Float form of JSON_Double, with the same upper-cased, case-blind key lookup and the same 0
     * default. The value is read directly as a float, so a stored 3.14159265 comes back rounded to
     * float precision.
     */
    public static float JSON_Float(JsonObject jo, String key) {
        try {
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            if (e == null || e.isJsonNull())
                return 0;
            // getAsFloat converts number primitives and numeric text. Anything it cannot convert
            // throws, and the caller sees 0.
            return e.getAsFloat();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Integer form of JSON_Double: the key is upper-cased and resolved without regard to case, and
     * a missing key, a JSON null or an unconvertible value gives 0.
     */
    public static int JSON_Int(JsonObject jo, String key) {
        try {
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            if (e == null || e.isJsonNull())
                return 0;
            // getAsInt accepts numbers and numeric text. Text that is not a number, such as "12a",
            // throws NumberFormatException, and the method returns 0.
            return e.getAsInt();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the array stored under the key. The key is matched without regard to case but is not
     * upper-cased first. A missing key, or a value of another kind (object, string, JSON null),
     * gives a new empty JsonArray, so callers can loop over the result in those cases without a
     * null check.
     */
    public static JsonArray JSON_JSONArray(JsonObject jo, String key) {
        try {
            JsonElement e = resolveJsonElement(jo, key);
            // isJsonArray is false for JsonNull and for primitives, so {"LINES": null} and
            // {"LINES": "x"} both take this branch and return an empty array.
            if (e == null || !e.isJsonArray())
                return new JsonArray();
            // The element is cast and handed back as is. It is the array held inside jo, so adding
            // to it also changes jo.
            return e.getAsJsonArray();
        } catch (Exception e) {
        }
        // Only an exception inside the try reaches this line. A null here therefore means the
        // lookup itself failed, not that the key was absent.
        return null;
    }

    /**
     * Reads a nested object from an org.json object. The key is resolved without regard to case,
     * the stored value is taken as text with getString, and that text is parsed into a fresh
     * JSONObject, so the result is a separate object from the one inside jo. Every failure, a
     * missing key included, returns null rather than an empty object.
     */
    public static JSONObject JSON_JSONObject(JSONObject jo, String key) {
        try {
            // resolveJsonObjectKey gives back the spelling actually present in jo, for example
            // "Header" when asked for "HEADER", or null when no key matches in any case.
            String k = resolveJsonObjectKey(jo, key);
            // A missing key becomes the empty string. JSONObject's constructor rejects that text a
            // few lines down, so a missing key ends in the catch with a null result.
            String jsonStr = k != null ? jo.getString(k) : "";
            // Text equal to "null", in any case, is cleared for the same reason. The empty string
            // then fails to parse, so a stored JSON null also produces null instead of an
            // exception reaching the caller.
            if (jsonStr.equalsIgnoreCase("null"))
                jsonStr = "";

            // Parsing text that is not a JSON object, such as "[1,2]" or "abc", throws
            // JSONException. The catch swallows it, and the method returns null.
            return new JSONObject(jsonStr);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike the Double, Float and Int readers, this one does not upper-case the key first.
     * resolveJsonElement still matches it in any case, so keys that differ only in case give the
     * same result.
     */
    public static long JSON_Long(JsonObject jo, String key) {
        try {
            JsonElement e = resolveJsonElement(jo, key);
            if (e == null || e.isJsonNull())
                return 0;
            // getAsLong accepts numbers and numeric text. Non-numeric text throws and gives 0.
            return e.getAsLong();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Reads a string from either a Gson object or a Gson primitive whose text is itself a JSON
     * object. When the argument's static type is JsonObject, Java picks the more specific
     * JSON_String(JsonObject, String) overload further down, so this method is reached through
     * JsonElement-typed arguments. Every failure path ends in the empty string.
     */
    public static String JSON_String(JsonElement js, String key) {
        try {
            // The key is upper-cased before either branch, so the object path and the
            // embedded-text path resolve the same normalised key. A null key throws
            // NullPointerException here, and the method returns "".
            key = key.toUpperCase();
            // A JsonArray, a JsonNull or a null js matches neither branch and falls through to the
            // final empty string.
            if (js instanceof JsonObject) {
                JsonElement e = resolveJsonElement((JsonObject) js, key);
                // getAsString renders a number primitive as its text, so {"QTY": 5} gives "5". A
                // nested object under the key makes getAsString throw, and the catch turns that
                // into "".
                String s = (e == null || e.isJsonNull()) ? "" : e.getAsString();
                // A stored string that reads "null" in any case, such as "NULL", is treated like a
                // JSON null and returned as empty.
                if (s.equalsIgnoreCase("null"))
                    return "";

                return s;
            } else if (js instanceof JsonPrimitive) {
                // The primitive holds a JSON object as text
                JsonObject jo = (JsonObject) JsonParser.parseString(((JsonPrimitive) js).getAsString());
                // The text in the primitive must parse to a JSON object. If it is an array, a bare
                // value or not JSON at all, the parse or the cast above throws, and the method
                // returns "". The lookup itself then follows the same rules as the object branch.
                JsonElement e = resolveJsonElement(jo, key);
                String s = (e == null || e.isJsonNull()) ? "" : e.getAsString();
                if (s.equalsIgnoreCase("null"))
                    return "";

                return s;
            }
        } catch (Exception e) {
        }
        // Reached when js is neither an object nor a primitive, or after any exception in either
        // branch.
        return "";
    }

    /**
     * Builds a Gson reply object with exactly two string members, CODE and MESSAGE. Null arguments
     * are replaced, not stored: a null code becomes "X" and a null message becomes "NULL POINT
     * ERROR". So JsonResponseJson(null, null) gives {"CODE":"X","MESSAGE":"NULL POINT ERROR"}, and
     * JsonResponseJson("0", "OK") gives {"CODE":"0","MESSAGE":"OK"}.
     */
    public static JsonObject JsonResponseJson(String code, String message) {
        JsonObject jo = new JsonObject();
        try {
            // Gson's JsonPrimitive rejects a null string. Substituting fixed text keeps both
            // members present, typed as strings, and stops the constructor from throwing on null
            // input.
            jo.add("CODE", new JsonPrimitive(code == null ? "X" : code));
            jo.add("MESSAGE", new JsonPrimitive(message == null ? "NULL POINT ERROR" : message));
        } catch (Exception e) {
            // Second attempt with fixed literal values, made only if the first two add calls
            // threw. It overwrites whichever of the two members had already been added, so the
            // reply never mixes caller text with fallback text.
            try {
                jo.add("CODE", new JsonPrimitive("X"));
                jo.add("MESSAGE", new JsonPrimitive("Even me i don't know!"));
            } catch (Exception e1) {
                // If even the fixed values cannot be added, the exception goes to
                // ExceptionLogger.log, and the caller gets null. That is the only path on which
                // this method returns null.
                ExceptionLogger.log(e1);
                return null;
            }
        }

        // Both the normal path and the fallback path return this same instance.
        return jo;
    }

    /**
     * org.json twin of JsonResponseJson, with the same CODE and MESSAGE members and the same
     * replacements for null arguments, built as a JSONObject for callers that work with that
     * library.
     */
    public static JSONObject JsonResponseObject(String code, String message) {
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing it. Swapping
            // null arguments for fixed text therefore also keeps both keys present on the normal
            // path.
            jo.put("CODE", code == null ? "X" : code);
            jo.put("MESSAGE", message == null ? "NULL POINT ERROR" : message);
        } catch (JSONException e) {
            // Only a JSONException from put leads here. The retry writes the same fixed fallback
            // text as the Gson version, replacing any key already written.
            try {
                jo.put("CODE", "X");
                jo.put("MESSAGE", "Even me i don't know!");
            } catch (JSONException e1) {
                // The second failure is logged through ExceptionLogger.log, and null is returned.
                // That is the one outcome callers must guard against.
                ExceptionLogger.log(e1);
                return null;
            }
        }

        return jo;
    }

    /**
     * Flattens a stock master record into one org.json object keyed by lowercase column names.
     * Costs and measures go through Utils.formatDecimal before storage, while codes, flags, dates
     * and counts are stored as held on the record. A null record returns null. toJsonObject and
     * toJsonArray reach this overload by reflection only when the runtime class is exactly
     * STKMaster.
     */
    public static JSONObject getJSON(STKMaster OStk) throws JSONException {
        if (OStk == null)
            return null;

        // org.json's put drops the key when the value is null, so a null field on the record
        // leaves its key out instead of writing JSON null. A reader calling JSON_String(jo,
        // "notes") on the result then gets "" whether NOTES was null or empty.
        JSONObject jo = new JSONObject();
        jo.put("co", OStk.CO);
        jo.put("branch", OStk.BRANCH);
        jo.put("pricecode", OStk.PRICECODE);
        jo.put("stockcode", OStk.STOCKCODE);
        jo.put("lastcounteddate", OStk.LastCountedDate);
        jo.put("linkcode", OStk.LINKCODE);
        jo.put("stocktype", OStk.STOCKTYPE);
        jo.put("barcode", OStk.BARCODE);
        // DESCRIPTION1 is written twice, under "description" and "description1", so readers using
        // either key find the same text.
        jo.put("description", OStk.DESCRIPTION1);
        jo.put("description1", OStk.DESCRIPTION1);
        jo.put("description2", OStk.DESCRIPTION2);
        jo.put("vatcode", OStk.VATCODE);
        jo.put("status", OStk.STATUS);
        jo.put("deptcode", OStk.DEPTCODE);
        jo.put("subdept", OStk.SUBDEPT);
        jo.put("category0", OStk.CATEGORY0);
        // CATEGORY0 is likewise written a second time, under the key "food", beside "category0".
        jo.put("food", OStk.CATEGORY0);
        jo.put("category1", OStk.CATEGORY1);
        jo.put("category2", OStk.CATEGORY2);
        jo.put("category3", OStk.CATEGORY3);
        jo.put("category4", OStk.CATEGORY4);
        jo.put("supplier", OStk.SUPPLIER);
        jo.put("manufacturer", OStk.MANUFACTURER);
        jo.put("suppcode", OStk.SUPPCODE);
        jo.put("variant", OStk.VARIANT);
        jo.put("binlocation", OStk.BINLOCATION);
        jo.put("tilesize", OStk.TILESIZE);
        jo.put("tilegrade", OStk.TILEGRADE);
        jo.put("oemnumber", OStk.OEMNUMBER);
        jo.put("costcode", OStk.COSTCODE);
        jo.put("customsgroup", OStk.CUSTOMSGROUP);
        jo.put("defaultwh", OStk.DEFAULTWH);
        jo.put("packsize", OStk.PACKSIZE);
        jo.put("seasoncode", OStk.SEASONCODE);
        jo.put("stocktakedate", OStk.STOCKTAKEDATE);
        jo.put("dispatchwh", OStk.DISPATCHWH);
        jo.put("notes", OStk.NOTES);
        jo.put("onlineurl", OStk.ONLINEURL);
        jo.put("serialtrack", OStk.SERIALTRACK);
        jo.put("purchaseitem", OStk.PURCHASEITEM);
        jo.put("saleitem", OStk.SALEITEM);
        jo.put("inventoryitem", OStk.INVENTORYITEM);
        jo.put("scaletype", OStk.SCALETYPE);
        jo.put("scaleitem", OStk.SCALEITEM);
        jo.put("allowreturns", OStk.ALLOWRETURNS);
        jo.put("fabricitem", OStk.FABRICITEM);
        jo.put("tileitem", OStk.TILEITEM);
        jo.put("weighteditem", OStk.WEIGHTEDITEM);
        jo.put("palletitem", OStk.PALLETITEM);
        jo.put("sizeitem", OStk.SIZEITEM);
        jo.put("dispatchitem", OStk.DISPATCHITEM);
        jo.put("bomitem", OStk.BOMITEM);
        jo.put("beverageitem", OStk.BEVERAGEITEM);
        // Units and the three decimal-place settings COSTDECIMAL, QTYDECIMAL and SELLDECIMAL are
        // stored as held. They precede the block of formatted measures.
        jo.put("units", OStk.UNITS);
        jo.put("costdecimal", OStk.COSTDECIMAL);
        jo.put("qtydecimal", OStk.QTYDECIMAL);
        jo.put("selldecimal", OStk.SELLDECIMAL);
        // From here the physical dimensions and the cost, rebate and price figures pass through
        // Utils.formatDecimal. The JSON carries whatever that helper returns, not the raw field
        // value.
        jo.put("weight", Utils.formatDecimal(OStk.WEIGHT));
        jo.put("itemlength", Utils.formatDecimal(OStk.ITEMLENGTH));
        jo.put("itembreadth", Utils.formatDecimal(OStk.ITEMBREADTH));
        jo.put("itemheight", Utils.formatDecimal(OStk.ITEMHEIGHT));
        jo.put("sqmbox", Utils.formatDecimal(OStk.SQMBOX));
        jo.put("lastcostexcl", Utils.formatDecimal(OStk.LastCostExcl));
        jo.put("lastcostincl", Utils.formatDecimal(OStk.LastCostIncl));
        jo.put("avgcostexcl", Utils.formatDecimal(OStk.AvgCostExcl));
        jo.put("avgcostincl", Utils.formatDecimal(OStk.AvgCostIncl));
        jo.put("buycostexcl", Utils.formatDecimal(OStk.BuyCostExcl));
        jo.put("buycostincl", Utils.formatDecimal(OStk.BuyCostIncl));
        jo.put("rebateavgexcl", Utils.formatDecimal(OStk.RebateAvgExcl));
        jo.put("rebatelastexcl", Utils.formatDecimal(OStk.RebateLastExcl));
        jo.put("sugsell", Utils.formatDecimal(OStk.SugSell));
        jo.put("minqty", Utils.formatDecimal(OStk.MinQty));
        jo.put("maxqty", Utils.formatDecimal(OStk.MaxQty));
        jo.put("customsrate", Utils.formatDecimal(OStk.CustomsRate));
        jo.put("costplusexcl", Utils.formatDecimal(OStk.CostPlusExcl));
        jo.put("costplusincl", Utils.formatDecimal(OStk.CostPlusIncl));
        jo.put("basecostexcl", Utils.formatDecimal(OStk.BaseCostExcl));
        jo.put("basecostincl", Utils.formatDecimal(OStk.BaseCostIncl));
        jo.put("defaultgp", Utils.formatDecimal(OStk.DefaultGP));
        jo.put("tareweight", Utils.formatDecimal(OStk.TareWeight));
        jo.put("listcostexcl", Utils.formatDecimal(OStk.ListCostExcl));
        jo.put("listcostincl", Utils.formatDecimal(OStk.ListCostIncl));
        jo.put("customvatrate", Utils.formatDecimal(OStk.CustomVATRate));
        jo.put("alcoholvolume", Utils.formatDecimal(OStk.AlcoholVolume));
        jo.put("miscgp", Utils.formatDecimal(OStk.MISCGP));
        jo.put("avgrebateexcl", Utils.formatDecimal(OStk.AvgRebateExcl));
        jo.put("lastrebateexcl", Utils.formatDecimal(OStk.LastRebateExcl));
        // The pack counts, flags and codes from here are stored unchanged. If any of them is a
        // double holding NaN or infinity, put throws JSONException. This method does not catch it,
        // and the exception passes to the caller; toJsonArray logs it and skips the record.
        jo.put("casepall", OStk.CasePall);
        jo.put("singles", OStk.Singles);
        jo.put("packcase", OStk.PackCase);
        jo.put("splitcode", OStk.SplitCode);
        jo.put("virtualcard", OStk.VirtualCard);
        jo.put("reportingitem", OStk.ReportingItem);
        jo.put("salegroup", OStk.SaleGroup);
        jo.put("glpostgroup", OStk.GLPostGroup);
        jo.put("kitfunction", OStk.KitFunction);
        jo.put("changeselling", OStk.ChangeSelling);
        jo.put("negativeqty", OStk.NegativeQty);
        jo.put("sellbelowcost", OStk.SellBelowCost);
        jo.put("integrationflags", OStk.IntegrationFlags);
        // The create stamps and, just after, the DTO stamps are written as two parallel groups of
        // date, time, user and machine id.
        jo.put("createdate", OStk.CreateDate);
        jo.put("createtime", OStk.CreateTime);
        jo.put("createuser", OStk.CreateUser);
        jo.put("createmacid", OStk.CreateMacID);
        jo.put("dtodate", OStk.DTODate);
        jo.put("dtotime", OStk.DTOTime);
        jo.put("dtouser", OStk.DTOUser);
        jo.put("dtomacid", OStk.DTOMacID);
        jo.put("lengthcolor", OStk.LengthColor);
        jo.put("lengthsize", OStk.LengthSize);
        jo.put("wtcasestart", OStk.WTCaseStart);
        jo.put("wtcaselength", OStk.WTCaseLength);
        jo.put("leadtimedays", OStk.LeadTimeDays);
        jo.put("purcardprty", OStk.PurCardPrty);
        jo.put("averagestk", OStk.AverageSTK);
        jo.put("kitbuildper", OStk.KitBuildPer);
        jo.put("itemid", OStk.ItemID);
        jo.put("wooid", OStk.WooID);
        jo.put("shelflifedays", OStk.ShelfLifeDays);
        jo.put("sellbydays", OStk.SellByDays);
        jo.put("palletquantity", OStk.PalletQuantity);
        jo.put("brandid", OStk.BRANDID);
        jo.put("version", OStk.Version);
        jo.put("expressitem", OStk.ExpressItem);
        // The BC adjustment factors are formatted, while the range bounds BCAdjFrom and BCAdjTo
        // beside them are written as stored.
        jo.put("bcadjfactor", Utils.formatDecimal(OStk.BCAdjFactor));
        jo.put("bcadjfrom", OStk.BCAdjFrom);
        jo.put("bcadjto", OStk.BCAdjTo);
        // The key is "bcpriceinc", although the field is BCPriceIncr, so readers must ask for the
        // shorter key.
        jo.put("bcpriceinc", OStk.BCPriceIncr);
        jo.put("bcadjfactorperc", Utils.formatDecimal(OStk.BCAdjFactorPerc));
        jo.put("bcadjfactorval", Utils.formatDecimal(OStk.BCAdjFactorVal));
        jo.put("description3", OStk.Description3);
        // The JSON key here is "outsesonord" for the field OutSesnOrd, and readers must match that
        // key spelling.
        jo.put("outsesonord", OStk.OutSesnOrd);
        jo.put("kitcostdesc1", OStk.KitCostDesc1);
        jo.put("kitcostdesc2", OStk.KitCostDesc2);
        jo.put("kitcostdesc3", OStk.KitCostDesc3);
        jo.put("kitcost1", Utils.formatDecimal(OStk.KitCost1));
        jo.put("kitcost2", Utils.formatDecimal(OStk.KitCost2));
        jo.put("kitcost3", Utils.formatDecimal(OStk.KitCost3));
        jo.put("kitwasteperc", Utils.formatDecimal(OStk.KitWastePerc));
        jo.put("kitcostfactor", Utils.formatDecimal(OStk.KitCostFactor));
        jo.put("kitweighttol", Utils.formatDecimal(OStk.KitWeightTol));
        jo.put("binlocmax", Utils.formatDecimal(OStk.BinlocMax));
        jo.put("binlocrate", Utils.formatDecimal(OStk.BinlocRate));
        jo.put("binlocmin", Utils.formatDecimal(OStk.BinlocMin));
        jo.put("lastrecvsupp", OStk.LastRecvSupp);
        jo.put("avgsalesqty", Utils.formatDecimal(OStk.AvgSalesQty));
        jo.put("scaleprice", OStk.ScalePrice);
        jo.put("onlinerange", OStk.OnlineRange);
        jo.put("bestbeforecode", OStk.BestBeforeCode);
        jo.put("splitcodeitem", OStk.SplitCodeItem);
        jo.put("loyaltypnts", OStk.LoyaltyPnts);
        jo.put("unipin", OStk.UNIPin);
        jo.put("tilebatchtrack", OStk.TileBatchTrack);
        jo.put("autopurorder", OStk.AutoPurOrder);
        jo.put("casingtemplate", OStk.CasingTemplate);
        jo.put("containerid", OStk.ContainerID);
        jo.put("countryoforigin", OStk.CountryOfOrigin);
        jo.put("defaultlanguage", OStk.DefaultLanguage);
        jo.put("briefdescription", OStk.BriefDescription);
        jo.put("isenabled", OStk.IsEnabled);
        jo.put("ishidden", OStk.IsHidden);
        jo.put("isalcoholic", OStk.IsAlcoholic);
        jo.put("isnarcotic", OStk.IsNarcotic);
        jo.put("friendlyname", OStk.FriendlyName);
        jo.put("packageid", OStk.PackageID);
        jo.put("subbrandid", OStk.SubBrandID);
        jo.put("variableweight", OStk.VariableWeight);
        jo.put("isvariant", OStk.IsVariant);
        jo.put("misccostinput", OStk.MiscCostInput);
        jo.put("miscreserved", OStk.MiscReserved);
        // The fabric measures are formatted like the other physical measures above.
        jo.put("fabricgramssqm", Utils.formatDecimal(OStk.FabricGramsSQM));
        jo.put("fabricwidth", Utils.formatDecimal(OStk.FabricWidth));
        jo.put("fabricgramsmeter", Utils.formatDecimal(OStk.FabricGramsMeter));
        jo.put("fabriccoreweight", Utils.formatDecimal(OStk.FabricCoreWeight));
        jo.put("grvbinlocation", OStk.GRVBinLocation);
        jo.put("miscbuyoutitem", OStk.MiscBuyoutItem);
        jo.put("deliveryitem", OStk.DeliveryItem);
        jo.put("tilepieces", OStk.TilePieces);
        jo.put("scaleverify", OStk.ScaleVerify);
        jo.put("scaletolerance", Utils.formatDecimal(OStk.ScaleTolerance));
        jo.put("baleritem", OStk.BalerItem);
        jo.put("packbale", OStk.PackBale);
        jo.put("fabricrolls", OStk.FabricRolls);
        jo.put("sizecode", OStk.SizeCode);
        jo.put("colorcode", OStk.ColorCode);
        jo.put("sizecolorgrp", OStk.SizeColorGrp);
        jo.put("sizegrpcode", OStk.SizeGrpCode);
        jo.put("linkedserial", OStk.LinkedSerial);
        jo.put("printlabel", OStk.PrintLabel);
        jo.put("sctemplate", OStk.SCTemplate);
        jo.put("descriptions", OStk.Descriptions);
        jo.put("kvi", OStk.KVI);
        jo.put("divertcode", OStk.DivertCode);
        jo.put("wtcasefactor", OStk.WTCaseFactor);
        jo.put("reordertype", OStk.ReOrderType);
        // ForeignBuyCost is formatted, while its currency code ForeignCCY on the next line is
        // stored as text.
        jo.put("foreignbuycost", Utils.formatDecimal(OStk.ForeignBuyCost));
        jo.put("foreignccy", OStk.ForeignCCY);
        jo.put("lastsaledate", OStk.LastSaleDate);
        jo.put("glsalesacc", OStk.GLSalesAcc);
        jo.put("glexpenseacc", OStk.GLExpenseAcc);
        jo.put("dcitem", OStk.DCItem);
        jo.put("tdss", OStk.TDSS);
        // PurCardRule goes out under the key "purcardrul".
        jo.put("purcardrul", OStk.PurCardRule);
        jo.put("kitprint", OStk.KitPrint);
        jo.put("frequency", OStk.Frequency);
        jo.put("ordcase", OStk.OrdCase);
        jo.put("express", OStk.Express);
        jo.put("ignorepallet", OStk.IgnorePallet);
        jo.put("template", OStk.Template);
        jo.put("exclgrvdisc", OStk.ExclGRVDisc);

        return jo;
    }

	/**
	 * Writes the full document detail row, with keys matching the lowercase column names.
	 * getJSON(DOCDetails) further down writes a shorter line-item form of the same record instead,
	 * with keys such as "incl" and "excl". Because this method is not named getJSON, toJsonArray
	 * and toJsonObject never select it, so callers must call it directly. Fields are read without
	 * a null check, so the record passed in must be non-null.
	 */
	public static JSONObject getJSON_DB(DOCDetails docdetails) throws JSONException {
		JSONObject jso= new JSONObject();
		
		jso = new JSONObject();
		// Identity and classification fields come first: company, branch, transaction type, till,
		// document number and account, all stored unchanged.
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
		// Quantities, prices, totals, costs, profits and currency amounts from here on go through
		// Utils.formatDecimal.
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
		// The line number, counts, ids and status codes are stored as held on the record, without
		// formatting.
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
		// The split prices are formatted again after the raw block above.
		jso.put("splitpriceexcl", Utils.formatDecimal(docdetails.SplitPriceExcl));
		jso.put("splitpriceincl", Utils.formatDecimal(docdetails.SplitPriceIncl));

		return jso;
	}

	/**
	 * Reports whether the text parses as a JSON object or a JSON array, trying the object form
	 * first and the array form only when that fails. Example: '{"a":1}' and '[1,2]' give true,
	 * while 'abc' fails both parses and gives false. Unlike isValidJson, it does not trim or
	 * pre-check the input, and it catches only JSONException, so any other exception from the
	 * parsers reaches the caller.
	 */
	public static boolean isJSONValid(String test) {
		try {
			// The parsed object is thrown away. The constructor is used only for the exception it
			// raises on text that is not an object.
			JSONObject jsonObj = new JSONObject(test);
		} catch (JSONException ex) {
			try {
				// Second chance for text that is a JSON array rather than an object.
				JSONArray jsonarr = new JSONArray(test);
			} catch (JSONException ex1) {
				return false;
			}
		}
		// Reached when either parse succeeded.
		return true;
	}
	
	/**
	 * Same object-then-array test as isJSONValid, with an explicit guard: null, empty and
	 * whitespace-only text return false before any parsing, and surrounding whitespace is trimmed
	 * first. Example: "  [1]  " trims to "[1]", fails as an object, parses as an array and gives
	 * true.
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
			// A successful parse as an object returns at once, so the array parse below runs only
			// for text that is not an object.
			JSONObject jsonObject = new JSONObject(json);
			return true;
		} catch (JSONException e) {
			// If not JSONObject, try parsing as JSONArray
			try {
				// If this parse also fails, neither form worked, and the method answers false.
				JSONArray jsonArray = new JSONArray(json);
				return true;
			} catch (JSONException ex) {
				return false;
			}
		}
	}
	
	/**
	 * Builds a new Gson object whose keys are the upper-cased keys of jsob, recursing into nested
	 * objects and arrays; jsob's own members are not replaced. Primitive values are rewritten as
	 * strings, so {"qty": 5, "ok": true} becomes {"QTY": "5", "OK": "true"}, and number and
	 * boolean types are lost. If two keys differ only in case, such as "co" and "CO", both map to
	 * "CO", and the one visited last wins.
	 */
	public static com.google.gson.JsonObject jsonKeysUpper(com.google.gson.JsonObject jsob) {
	    com.google.gson.JsonObject outjs = new com.google.gson.JsonObject();
	    if (jsob.isJsonPrimitive())
	        return jsob;
	    if (jsob.isJsonNull())
	        return null;
	    // Keys are visited in jsob's own iteration order. That order decides which value survives
	    // when two keys upper-case to the same text.
	    for (String key : jsob.keySet()) {
	        com.google.gson.JsonElement el = jsob.get(key);
	        String uckey = key.toUpperCase();
	        if (el.isJsonPrimitive())
	            outjs.addProperty(uckey, el.getAsString());
	        else if (el.isJsonNull())
	            outjs.add(uckey, el);
	        else if (el.isJsonArray())
	            outjs.add(uckey, ObjectJsonUtils.jsonKeysUpper(el.getAsJsonArray()));
	        else
	            outjs.add(uckey, ObjectJsonUtils.jsonKeysUpper(el.getAsJsonObject()));
	    }
	    // Returns the copy. Nested arrays in it go through the array overload below, so each
	    // element of such an array must itself be a JSON object.
	    return outjs;
	}

	// Resolve a JSONObject key case-insensitively; returns null if not found
	private static String resolveJsonObjectKey(JSONObject jsob, String key) {
		// Tries the cheap direct lookups before walking every key: the key as given, then its
		// lowercase form, then its uppercase form, then a case-blind scan. It returns the spelling
		// present in jsob, so the typed getters can pass it straight to org.json's getLong,
		// getInt, getString and similar methods. Example: asking for "DocNo" in {"docno": 7}
		// misses exactly, hits on "docno" and returns "docno".
		if (jsob == null || key == null) return null;
		if (jsob.has(key)) return key;
		String lc = key.toLowerCase();
		if (jsob.has(lc)) return lc;
		String uc = key.toUpperCase();
		if (jsob.has(uc)) return uc;
		// The scan finds mixed-case keys such as "DocNo" when asked for "DOCNO". If several keys
		// are equal ignoring case, the first one the iterator yields is returned.
		java.util.Iterator<String> it = jsob.keys();
		while (it.hasNext()) {
			String k = it.next();
			if (key.equalsIgnoreCase(k)) return k;
		}
		return null;
	}

	// Resolve a JsonElement from a com.google.gson.JsonObject case-insensitively; returns null if not found
	private static com.google.gson.JsonElement resolveJsonElement(com.google.gson.JsonObject jsob, String key) {
		// Same lookup order as resolveJsonObjectKey, but it returns the Gson element itself rather
		// than the key. A member holding JSON null comes back as a JsonNull element, not as null,
		// which is why the callers test isJsonNull separately.
		if (jsob == null || key == null) return null;
		com.google.gson.JsonElement el = jsob.get(key);
		if (el != null) return el;
		el = jsob.get(key.toLowerCase());
		if (el != null) return el;
		el = jsob.get(key.toUpperCase());
		if (el != null) return el;
		// Reached only when the three direct lookups miss. If several keys are equal ignoring
		// case, the first in the object's key order wins.
		for (String k : jsob.keySet()) {
			if (key.equalsIgnoreCase(k)) return jsob.get(k);
		}
		return null;
	}

	/**
	 * Array form of jsonKeysUpper: each element is converted through the object overload, so the
	 * output has the same length and order. Every element must be a JSON object. getAsJsonObject
	 * throws IllegalStateException for a primitive, null or nested-array element, and nothing here
	 * catches it, so one such element stops the whole conversion.
	 */
	public static com.google.gson.JsonArray jsonKeysUpper(com.google.gson.JsonArray jsarr) {
		com.google.gson.JsonArray outjs = new com.google.gson.JsonArray();
		for (int i = 0; i < jsarr.size(); i++) {
			outjs.add(ObjectJsonUtils.jsonKeysUpper(jsarr.get(i).getAsJsonObject()));
		}
		return outjs;
	}
	
	/**
	 * Converts a list of model records to a Gson array. For each element it calls the public
	 * getJSON overload whose parameter type equals the element's runtime class, then re-parses the
	 * org.json text into Gson. A null list gives an empty array. Elements that cannot be converted
	 * are logged and skipped, so the result can be shorter than the list: [stockMaster, null,
	 * stockMaster] gives two entries.
	 */
	public static com.google.gson.JsonArray toJsonArray (List<?> ar) {
		com.google.gson.JsonArray outjs = new com.google.gson.JsonArray();
		// An empty array, not null, is the result for a null list, so callers can add it to a
		// reply or loop over it directly.
		if (ar==null)
			return outjs;
		for (Object obj : ar) {
			// getMethod matches the parameter type exactly. An element whose class is a subclass
			// of a model type, or a type with no getJSON overload, raises NoSuchMethodException
			// and is skipped. A null element fails on getClass and is skipped the same way.
			try {
				// Dispatch to the public getJSON overload matching the element's runtime class
				JSONObject jsob = (JSONObject)ObjectJsonUtils.class.getMethod("getJSON", new Class<?>[]{obj.getClass()}).invoke(null, obj);
				// A null result from the overload is left out of the array rather than added as
				// JSON null. The object is turned into text and parsed again so the array holds
				// Gson elements, and the lowercase keys the overload wrote are kept.
				if (jsob!=null)
					outjs.add(JsonParser.parseString(jsob.toString()).getAsJsonObject());
			} catch (Exception e) {
				// Every failure, including a JSONException thrown inside the overload and wrapped
				// by reflection, is only logged under the GENESIS-SYSTEMS tag. String.valueOf
				// turns a null message into the text "null", so Log.e still receives a string.
				Log.e("GENESIS-SYSTEMS", String.valueOf(e.getMessage()));
			}
		}
		return outjs;
	}
	
	/**
	 * Single-object form of toJsonArray. It uses the same reflection lookup on the exact runtime
	 * class and the same org.json-to-Gson re-parse. It returns null for a null argument, a class
	 * with no matching overload, a null overload result or any failure.
	 */
	public static com.google.gson.JsonObject toJsonObject (Object obj) {
		if (obj==null)
			return null;
		try {
			// getMethod finds public methods only, and the parameter type must equal
			// obj.getClass() exactly. getJSON_DB is never picked, because its name differs.
			JSONObject jsob = (JSONObject)ObjectJsonUtils.class.getMethod("getJSON", new Class<?>[]{obj.getClass()}).invoke(null, obj);
			if (jsob!=null)
				return JsonParser.parseString(jsob.toString()).getAsJsonObject();
		} catch (Exception e) {
			// The failure is logged and swallowed, so the caller sees only the null returned
			// below.
			Log.e("GENESIS-SYSTEMS", String.valueOf(e.getMessage()));
		}
		return null;
	}
	
	/**
	 * org.json form of JSON_Long. The key is resolved without regard to case and without
	 * upper-casing, and getLong converts the stored value. A missing key, a null jso or a value
	 * that cannot be read as a long gives 0.
	 */
	public static long JSON_Long(JSONObject jso, String KeyOld){
		try {
			// getLong accepts numeric text as well as numbers, so {"qty": "42"} gives 42 even
			// though the value is stored as a string.
			String Key = resolveJsonObjectKey(jso, KeyOld);
			if (Key != null)
				return jso.getLong(Key);
		}catch (Exception ignored){}
    	// 0 is returned both for a missing key and for a failed conversion, and the exception is
    	// discarded.
    	return 0;
    }
    /**
     * Reads the value as text with getString and parses it with Float.parseFloat, so numbers and
     * numeric strings both work: {"RATE": 15} gives the text "15" and then 15.0f. Text that is not
     * a number, such as "n/a", throws NumberFormatException, and the method returns 0.
     */
    public static float JSON_Float(JSONObject jso, String KeyOld){
    	try {
    		// The key is upper-cased before resolution, as in the Gson readers. Resolution ignores
    		// case, so this changes only which spelling is tried first.
    		String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
    		if (Key != null)
    			return Float.parseFloat(jso.getString(Key));
    	}catch ( Exception ignored){}
    	return 0;
    }
    /**
     * getInt converts numbers and numeric text. A fractional value is truncated toward zero, so
     * {"QTY": 2.9} gives 2. A missing key, a JSON null or an unconvertible value gives 0.
     */
    public static int JSON_Int(JSONObject jso, String KeyOld){
    	try {
			String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
			if (Key != null)
				return jso.getInt(Key);
		}catch (Exception ignored){}
    	return 0;
    }
    /**
     * getDouble converts numbers and numeric text, so {"TOTAL": "99.95"} gives 99.95. A missing
     * key, a JSON null or non-numeric text gives 0.
     */
    public static double JSON_Double(JSONObject jso, String KeyOld){
    	try {
			String Key = resolveJsonObjectKey(jso, KeyOld.toUpperCase());
			if (Key != null)
				return jso.getDouble(Key);
		}catch (Exception ignored){}
    	return 0;
    }
    /**
     * Returns the array stored under a case-blind match of the key. A missing key gives a new
     * empty JSONArray. A key whose value is not an array makes getJSONArray throw, and the method
     * then returns null, so callers must handle both an empty result and a null one.
     */
    public static JSONArray JSON_JSONArray(JSONObject jso, String Key){
    	try {
    		// Key is reassigned to the spelling found in jso, or to null when nothing matches. A
    		// null jso also gives null here.
    		Key = resolveJsonObjectKey(jso, Key);
    		if (Key != null)
    			return jso.getJSONArray(Key);
    		// The empty array for a missing key lets callers loop over the result without a null
    		// check in that case.
    		return new JSONArray();
    	}catch (Exception ignored){
    		// Here null means the key exists but its value could not be read as an array, for
    		// example {"LINES": "none"}.
    		return null;
    	}
    }
    /**
     * Returns the nested Gson object under a case-blind match of the key. It returns null when the
     * key is missing, holds JSON null, or holds a primitive or an array. The key is not
     * upper-cased, and the object returned is the one inside jso, so changes to it show in jso.
     */
    public static com.google.gson.JsonObject JSON_JSONObject(com.google.gson.JsonObject jso, String Key){
    	try {
			com.google.gson.JsonElement el = resolveJsonElement(jso, Key);
			if (el != null && el.isJsonObject())
				return el.getAsJsonObject();
		}catch (Exception ignored){}
    	return null;
    }
    /**
     * This is the overload Java chooses for JsonObject arguments. The key is upper-cased, then
     * resolved without regard to case. A missing key or a JSON null gives "", and a stored string
     * equal to "null" in any case also gives "". Example: {"Name": "null"} read with "name"
     * returns the empty string, while {"NAME": 12} returns "12".
     */
    public static String JSON_String(com.google.gson.JsonObject jso, String KeyOld){
    	try {
            com.google.gson.JsonElement el = resolveJsonElement(jso, KeyOld.toUpperCase());
            // getAsString throws for a nested object, and the catch below turns that into the
            // empty string.
            String res = (el != null && !el.isJsonNull()) ? el.getAsString() : "";
            return (res.equalsIgnoreCase("null") ? "" : res);
		}catch (Exception ignored){}
    	return "";
    }
    /**
     * org.json form of the string reader. getString renders numbers and booleans as text, so
     * {"ACTIVE": true} gives "true". org.json's JSON null reads as the text "null", which the
     * return line maps to "" just like a stored "null" string.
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
     * The smallest master-data overload: company, colour code and description only. A null record
     * gives null, and there are no numeric fields, so no formatting is involved.
     */
    public static JSONObject getJSON(STKColorMaster el) throws JSONException {
    	if (el==null)
    		return null;
    	JSONObject json = new JSONObject();
		
		json.put("co", el.CO);
		json.put("colorcode", el.COLORCODE);
		json.put("description", el.DESCRIPTION);
		
		return json;
    }
    
    /**
     * Writes the cage header fields and its four DTO audit fields under lowercase keys. A null
     * record gives null.
     */
    public static JSONObject getJSON(STKCageMst el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject json = new JSONObject();
		
		json.put("co", el.CO);
		json.put("branch", el.BRANCH);
		json.put("description", el.DESCRIPTION);
		json.put("cagetype", el.CAGETYPE);
		json.put("cagecode", el.CAGECODE);
		json.put("netprinter", el.NETPRINTER);		
		json.put("dtodate", el.DTODate);
		json.put("dtotime", el.DTOTime);
		json.put("dtouser", el.DTOUser);
		json.put("dtomacid", el.DTOMacID);
		
		return json;
    }
    
    /**
     * Item-in-cage record that uses the same "co", "branch" and "cagecode" keys as the cage header
     * overload, with the item's stock and link codes added.
     */
    public static JSONObject getJSON(STKCageItems el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject json = new JSONObject();
		
		json.put("co", el.CO);
		json.put("branch", el.BRANCH);
		json.put("description1", el.DESCRIPTION1);
		json.put("stockcode", el.STOCKCODE);
		json.put("cagecode", el.CAGECODE);
		json.put("linkcode", el.LINKCODE);
		json.put("dtodate", el.DTODate);
		json.put("dtotime", el.DTOTime);
		json.put("dtouser", el.DTOUser);
		json.put("dtomacid", el.DTOMacID);
		
		return json;
    }
    
    /**
     * Copies every vehicle field as stored; none passes through Utils.formatDecimal, so asset and
     * insurance values keep their raw form. The audit fields here are the upper-case DTODATE
     * group, unlike the mixed-case DTODate fields on the cage records, but both are written to the
     * same lowercase keys.
     */
    public static JSONObject getJSON(FLTVehicles el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject json = new JSONObject();
		
		json.put("co", el.CO);
		json.put("registerno", el.RegisterNo);
		json.put("licenseno", el.LicenseNo);
		json.put("description", el.Description);
		json.put("vehicletype", el.VehicleType);
		json.put("make", el.Make);
		json.put("model", el.Model);
		json.put("year", el.Year);
		json.put("vinno", el.VINNo);
		json.put("engineno", el.EngineNo);
		json.put("fueltype", el.FuelType);
		json.put("fuelcapacity", el.FuelCapacity);
		json.put("transtype", el.TransType);
		json.put("tonnage", el.Tonnage);
		json.put("trackingid", el.TrackingID);
		json.put("tolltagid", el.TollTagID);
		json.put("licenserenewal", el.LicenseRenewal);
		json.put("costcenter", el.CostCenter);
		json.put("assetvalue", el.AssetValue);
		json.put("assetvaluedate", el.AssetValueDate);
		json.put("insuredby", el.InsuredBy);
		// The key is "insurepolno", while the field is InsuredPolNo, so readers must use the key
		// as written here.
		json.put("insurepolno", el.InsuredPolNo);
		json.put("insurepolrenewal", el.InsurePolRenewal);
		json.put("insurevalue", el.InsureValue);
		json.put("maintplanby", el.MaintPlanBy);
		json.put("maintplanno", el.MaintPlanNo);
		json.put("maintplanexpdate", el.MaintPlanExpDate);
		json.put("financeby", el.FinanceBy);
		json.put("financeno", el.FinanceNo);
		json.put("financeperiod", el.FinancePeriod);
		json.put("serviceintervals", el.ServiceIntervals);
		json.put("lastservicedate", el.LastServiceDate);
		json.put("lastservicekm", el.LastServiceKM);
		json.put("lastkm", el.LastKM);
		json.put("status", el.Status);
		json.put("dtodate", el.DTODATE);
		json.put("dtotime", el.DTOTIME);
		json.put("dtouser", el.DTOUSER);
		json.put("dtomacid", el.DTOMACID);
		
		return json;
    }
    
    /**
     * Writes a timesheet entry for a job, including the server record id under "server_recid" and
     * the SLA hour balance at the end. All values are stored unformatted, and a null entry gives
     * null.
     */
    public static JSONObject getJSON(SVMTimeSheet el) throws JSONException {
    	if (el==null)
    		return null;
		JSONObject json = new JSONObject();
		
		json.put("co", el.CO);
		json.put("branch", el.BRANCH);
		json.put("jobno", el.JOBNO);
        json.put("techcode", el.TECHCODE);
		json.put("billcode", el.BILLCODE);
		json.put("datelogged", el.DATELOGGED);
		json.put("timelogged", el.TIMELOGGED);
		json.put("account", el.ACCOUNT);
		json.put("server_recid", el.SERVER_RECID);
		json.put("name", el.NAME);
		json.put("contact", el.CONTACT);
		json.put("cellphone", el.CELLPHONE);
		json.put("datestarted", el.DATESTARTED);
		json.put("timestarted", el.TIMESTARTED);
		json.put("datecomplete", el.DATECOMPLETE);
		json.put("timecomplete", el.TIMECOMPLETE);
		json.put("totalhours", el.TOTALHOURS);
		json.put("hours", el.HOURS);
		json.put("jobno", el.JOBNO);
		json.put("ticketno", el.TICKETNO);
		json.put("lob", el.LOB);
		json.put("jobtype", el.JOBTYPE);
		json.put("slaextras", el.SLAEXTRAS);
		json.put("notes2", el.NOTES2);
		json.put("notes", el.NOTES);
		json.put("category", el.CATEGORY);
		json.put("projcode", el.PROJCODE);
		json.put("mondaytaskid", el.MONDAYTASKID);
		json.put("genchatticket", el.GENCHATTICKET);
		json.put("dtodate", el.DTODATE);
		json.put("dtotime", el.DTOTIME);
		json.put("dtouser", el.DTOUSER);
		json.put("dtomacid", el.DTOMACID);
		json.put("slahoursbal", el.SLAHOURSBAL);
		
		return json;
	}





    /**
     * Writes one location sample for a technician on a job. Unlike the records around it, the time
     * is a single "dto" field rather than a dtodate/dtotime pair. obj stays null when jobGeo is
     * null, and that null is what the caller gets.
     */
    public static JSONObject getJSON(SVMJobGeo jobGeo) throws JSONException {
        JSONObject obj = null;

        if (jobGeo != null) {
            obj = new JSONObject();

            obj.put("co", jobGeo.CO);
            obj.put("branch", jobGeo.BRANCH);
            obj.put("jobno", jobGeo.JOBNO);
            obj.put("techcode", jobGeo.TECHCODE);
            // Longitude and latitude go in unformatted. If either is a double holding NaN or
            // infinity, put throws JSONException to the caller.
            obj.put("longitude", jobGeo.Longitude);
            obj.put("latitude", jobGeo.Latitude);
            obj.put("dto", jobGeo.DTO);

        }

        return obj;
    }

    /**
     * Links a technician to a job with the four key fields plus audit stamps. A null input gives
     * null.
     */
    public static JSONObject getJSON(SVMJobTeam jobTeam) throws JSONException {
        JSONObject obj = null;

        if (jobTeam != null) {
            obj = new JSONObject();

            obj.put("co", jobTeam.CO);
            obj.put("branch", jobTeam.BRANCH);
            obj.put("jobno", jobTeam.JOBNO);
            obj.put("techcode", jobTeam.TECHCODE);
            obj.put("dtodate", jobTeam.DTODATE);
            obj.put("dtotime", jobTeam.DTOTIME);
            obj.put("dtouser", jobTeam.DTOUSER);
            obj.put("dtomacid", jobTeam.DTOMACID);
        }

        return obj;
    }

    /**
     * Writes one job task line with its billing, time, travel, location and SLA figures. Numbers
     * are stored as held, not formatted as the stock and document overloads do. Keys are the
     * lowercase field names, except travel_rate, slahours_rate and slatrip_rate, which keep their
     * underscores.
     */
    public static JSONObject getJSON(SVMJobDetails jobDetails) throws JSONException {
        JSONObject obj = null;

        if (jobDetails != null) {
            obj = new JSONObject();

            obj.put("co", jobDetails.CO);
            obj.put("branch", jobDetails.BRANCH);
            obj.put("jobno", jobDetails.JOBNO);
            obj.put("taskid", jobDetails.TASKID);
            obj.put("techcode", jobDetails.TECHCODE);
            obj.put("trandate", jobDetails.TRANDATE);
            obj.put("trantime", jobDetails.TRANTIME);
            obj.put("billcode", jobDetails.BILLCODE);
            obj.put("lob", jobDetails.LOB);
            obj.put("linenumber", jobDetails.LINENUMBER);
            obj.put("stockcode", jobDetails.STOCKCODE);
            obj.put("linkcode", jobDetails.LINKCODE);
            obj.put("description1", jobDetails.DESCRIPTION1);
            obj.put("description2", jobDetails.DESCRIPTION2);
            obj.put("quantity", jobDetails.QUANTITY);
            obj.put("priceexcl", jobDetails.PRICEEXCL);
            obj.put("priceincl", jobDetails.PRICEINCL);
            obj.put("serialno", jobDetails.SERIALNO);
            obj.put("timebillable", jobDetails.TIMEBILLABLE);
            obj.put("timenonbillable", jobDetails.TIMENONBILLABLE);
            obj.put("timetotal", jobDetails.TIMETOTAL);
            obj.put("travelbillable", jobDetails.TRAVELBILLABLE);
            obj.put("notes", jobDetails.NOTES);
            obj.put("category", jobDetails.CATEGORY);
            obj.put("projcode", jobDetails.PROJCODE);
            obj.put("mondaytaskid", jobDetails.MONDAYTASKID);
            obj.put("genchatticket", jobDetails.GENCHATTICKET);
            obj.put("tasktype", jobDetails.TASKTYPE);
            // Current, start and end coordinates each get their own pair of keys, followed by the
            // four end-address lines and the end post code.
            obj.put("longitude", jobDetails.Longitude);
            obj.put("latitude", jobDetails.Latitude);
            obj.put("vehicleno", jobDetails.VehicleNo);
            obj.put("startlongitude", jobDetails.StartLongitude);
            obj.put("startlatitude", jobDetails.StartLatitude);
            obj.put("endlongitude", jobDetails.EndLongitude);
            obj.put("endlatitude", jobDetails.EndLatitude);
            obj.put("endaddress1", jobDetails.EndAddress1);
            obj.put("endaddress2", jobDetails.EndAddress2);
            obj.put("endaddress3", jobDetails.EndAddress3);
            obj.put("endaddress4", jobDetails.EndAddress4);
            obj.put("endpostcode", jobDetails.EndPostCode);
            obj.put("travel_rate", jobDetails.TRAVEL_RATE);
            obj.put("startkm", jobDetails.StartKM);
            obj.put("endkm", jobDetails.EndKM);
            obj.put("billablekm", jobDetails.BillableKM);
            obj.put("totalkm", jobDetails.TotalKM);
            obj.put("customername", jobDetails.CustomerName);
            obj.put("vatcode", jobDetails.VATCODE);
            obj.put("vatrate", jobDetails.VATRATE);
            obj.put("jobtype", jobDetails.JOBTYPE);
            obj.put("dtodate", jobDetails.DTODATE);
            obj.put("dtotime", jobDetails.DTOTIME);
            obj.put("dtouser", jobDetails.DTOUSER);
            obj.put("dtomacid", jobDetails.DTOMACID);
            obj.put("travelstarttime", jobDetails.TravelStartTime);
            obj.put("travelendtime", jobDetails.TravelEndTime);
            obj.put("roundtrip", jobDetails.ROUNDTRIP);
            obj.put("plannedtask", jobDetails.PLANNEDTASK);
            obj.put("slahoursbal", jobDetails.SLAHOURSBAL);
            obj.put("slatripbal", jobDetails.SLATRIPBAL);
            obj.put("slahours_rate", jobDetails.SLAHOURS_RATE);
            obj.put("slatrip_rate", jobDetails.SLATRIP_RATE);
            obj.put("slaused", jobDetails.SLAUSED);
            obj.put("account", jobDetails.ACCOUNT);

        }

        return obj;
    }

    /**
     * Writes the job header fields under lowercase keys taken from the field names. TravelJob and
     * TripTaskID become "traveljob" and "triptaskid", and the record's TXTP and DOCNO go out as
     * "txtp" and "docno". A null header gives null.
     */
    public static JSONObject getJSON(SVMJobHeader jobHeader) throws JSONException {
        JSONObject obj = null;

        if (jobHeader != null) {
            obj = new JSONObject();

            obj.put("co", jobHeader.CO);
            obj.put("branch", jobHeader.BRANCH);
            obj.put("jobno", jobHeader.JOBNO);
            obj.put("techcode", jobHeader.TECHCODE);
            obj.put("description", jobHeader.DESCRIPTION);
            obj.put("notes", jobHeader.NOTES);
            obj.put("datelogged", jobHeader.DATELOGGED);
            obj.put("timelogged", jobHeader.TIMELOGGED);
            obj.put("jobtype", jobHeader.JOBTYPE);
            obj.put("lob", jobHeader.LOB);
            obj.put("logmethod", jobHeader.LOGMETHOD);
            obj.put("status", jobHeader.STATUS);
            obj.put("priority", jobHeader.PRIORITY);
            obj.put("account", jobHeader.ACCOUNT);
            obj.put("name", jobHeader.NAME);
            obj.put("contact", jobHeader.CONTACT);
            obj.put("contactphone", jobHeader.CONTACTPHONE);
            obj.put("scheduledate", jobHeader.SCHEDULEDATE);
            obj.put("scheduletime", jobHeader.SCHEDULETIME);
            obj.put("datecomplete", jobHeader.DATECOMPLETE);
            obj.put("timecomplete", jobHeader.TIMECOMPLETE);
            obj.put("timebillable", jobHeader.TIMEBILLABLE);
            obj.put("timenonbillable", jobHeader.TIMENONBILLABLE);
            obj.put("timetotal", jobHeader.TIMETOTAL);
            obj.put("txtp", jobHeader.TXTP);
            obj.put("docno", jobHeader.DOCNO);
            obj.put("reference", jobHeader.REFERENCE);
            obj.put("scheduleenabled", jobHeader.SCHEDULEENABLED);
            obj.put("category", jobHeader.CATEGORY);
            obj.put("projcode", jobHeader.PROJCODE);
            obj.put("mondaytaskid", jobHeader.MONDAYTASKID);
            obj.put("genchatticket", jobHeader.GENCHATTICKET);
            obj.put("traveljob", jobHeader.TravelJob);
            obj.put("triptaskid", jobHeader.TripTaskID);
            obj.put("dtodate", jobHeader.DTODATE);
            obj.put("dtotime", jobHeader.DTOTIME);
            obj.put("dtouser", jobHeader.DTOUSER);
            obj.put("dtomacid", jobHeader.DTOMACID);
        }

        return obj;
    }

    /**
     * Writes a report definition. The base table, columns, joins, filters, grouping, ordering and
     * raw query text are copied as stored and escaped only when the JSONObject is later turned
     * into text. Keys with underscores, such as "base_table" and "group_by_filters", keep them.
     */
    public static JSONObject getJSON(ReportTemplate reportTemplate) throws JSONException {
        JSONObject obj = null;

        if (reportTemplate != null) {
            obj = new JSONObject();

            obj.put("co", reportTemplate.CO);
            obj.put("branch", reportTemplate.BRANCH);
            obj.put("code", reportTemplate.CODE);
            obj.put("name", reportTemplate.NAME);
            obj.put("description", reportTemplate.DESCRIPTION);
            obj.put("base_table", reportTemplate.BASE_TABLE);
            obj.put("columns", reportTemplate.COLUMNS);
            obj.put("joins", reportTemplate.JOINS);
            obj.put("filters", reportTemplate.FILTERS);
            obj.put("group_by", reportTemplate.GROUP_BY);
            obj.put("order_by", reportTemplate.ORDER_BY);
            obj.put("dtodate", reportTemplate.DTODATE);
            obj.put("dtotime", reportTemplate.DTOTIME);
            obj.put("dtouser", reportTemplate.DTOUSER);
            // IsSystem goes out under "issystem", the same key the AppParam overload uses for its
            // IsSystem field.
            obj.put("issystem", reportTemplate.IsSystem);
            obj.put("param1", reportTemplate.PARAM1);
            obj.put("param2", reportTemplate.PARAM2);
            obj.put("param3", reportTemplate.PARAM3);
            obj.put("param4", reportTemplate.PARAM4);
            obj.put("param5", reportTemplate.PARAM5);
            obj.put("label_param1", reportTemplate.LABEL_PARAM1);
            obj.put("label_param2", reportTemplate.LABEL_PARAM2);
            obj.put("label_param3", reportTemplate.LABEL_PARAM3);
            obj.put("label_param4", reportTemplate.LABEL_PARAM4);
            obj.put("label_param5", reportTemplate.LABEL_PARAM5);
            obj.put("limits", reportTemplate.LIMITS);
            obj.put("database", reportTemplate.DATABASE);
            obj.put("database_second_file", reportTemplate.DATABASE_SECOND_FILE);
            obj.put("platform", reportTemplate.PLATFORM);
            obj.put("style", reportTemplate.STYLE);
            obj.put("group_by_filters", reportTemplate.GROUP_BY_FILTERS);
            obj.put("buildtype", reportTemplate.BuildType);
            obj.put("rawquery", reportTemplate.RawQuery);
        }

        return obj;
    }

    /**
     * Writes only the company, branch and user code with the shift start and end date/time pairs.
     * A null shift gives null.
     */
    public static JSONObject getJSON(SysUserShift userShift) throws JSONException {
        JSONObject obj = null;

        if (userShift != null) {
            obj = new JSONObject();

            obj.put("co", userShift.CO);
            obj.put("branch", userShift.BRANCH);
            obj.put("usercode", userShift.USERCODE);
            obj.put("shiftdate_start", userShift.SHIFTDATE_START);
            obj.put("shiftdate_end", userShift.SHIFTDATE_END);
            obj.put("shifttime_start", userShift.SHIFTTIME_START);
            obj.put("shifttime_end", userShift.SHIFTTIME_END);
        }

        return obj;
    }

    /**
     * Writes a supervisor request with its request stamps (reqdate to reqmacid) and its
     * authorisation stamps (authdate to authmacid), all stored unchanged. TempTableName goes out
     * under "temptablename".
     */
    public static JSONObject getJSON(POSTillSupervisorReq posTillSupervisorReq) throws JSONException {
        JSONObject obj = null;

        if (posTillSupervisorReq != null) {
            obj = new JSONObject();

            obj.put("co", posTillSupervisorReq.CO);
            obj.put("branch", posTillSupervisorReq.BRANCH);
            obj.put("reqno", posTillSupervisorReq.ReqNo);
            obj.put("txtp", posTillSupervisorReq.TxTp);
            obj.put("docno", posTillSupervisorReq.DocNo);
            obj.put("account", posTillSupervisorReq.Account);
            obj.put("tillno", posTillSupervisorReq.TillNo);
            obj.put("temptablename", posTillSupervisorReq.TempTableName);
            obj.put("reqdate", posTillSupervisorReq.ReqDate);
            obj.put("reqtime", posTillSupervisorReq.ReqTime);
            obj.put("requser", posTillSupervisorReq.ReqUser);
            obj.put("reqmacid", posTillSupervisorReq.ReqMacID);
            obj.put("reqtype", posTillSupervisorReq.ReqType);
            obj.put("reqnotes", posTillSupervisorReq.ReqNotes);
            obj.put("status", posTillSupervisorReq.Status);
            obj.put("authnotes", posTillSupervisorReq.AuthNotes);
            obj.put("authdate", posTillSupervisorReq.AuthDate);
            obj.put("authtime", posTillSupervisorReq.AuthTime);
            obj.put("authuser", posTillSupervisorReq.AuthUser);
            obj.put("authmacid", posTillSupervisorReq.AuthMacID);
        }

        return obj;
    }

    /**
     * Audit line for a supervisor request. The old quantity, price and roll number sit beside the
     * new ones as "quantity"/"newqty", "price"/"newprice" and "rollno"/"newrollno".
     */
    public static JSONObject getJSON(POSTillSuperReqAudit posTillSuperReqAudit) throws JSONException {
        JSONObject obj = null;

        if (posTillSuperReqAudit != null) {
            obj = new JSONObject();

            obj.put("co", posTillSuperReqAudit.CO);
            obj.put("branch", posTillSuperReqAudit.BRANCH);
            obj.put("reqno", posTillSuperReqAudit.ReqNo);
            obj.put("txtp", posTillSuperReqAudit.TxTp);
            obj.put("docno", posTillSuperReqAudit.DocNo);
            obj.put("account", posTillSuperReqAudit.Account);
            obj.put("tillno", posTillSuperReqAudit.TillNo);
            obj.put("action", posTillSuperReqAudit.Action);
            obj.put("lineno", posTillSuperReqAudit.LineNo);
            obj.put("stockcode", posTillSuperReqAudit.StockCode);
            obj.put("linkcode", posTillSuperReqAudit.LinkCode);
            obj.put("description1", posTillSuperReqAudit.Description1);
            obj.put("description2", posTillSuperReqAudit.Description2);
            obj.put("quantity", posTillSuperReqAudit.Quantity);
            obj.put("price", posTillSuperReqAudit.Price);
            obj.put("rollno", posTillSuperReqAudit.RollNo);
            obj.put("newqty", posTillSuperReqAudit.NewQty);
            obj.put("newprice", posTillSuperReqAudit.NewPrice);
            obj.put("newrollno", posTillSuperReqAudit.NewRollNo);
        }

        return obj;
    }

    /**
     * Writes the profile's lowercase id and token fields with company, branch and name. A null
     * profile gives null.
     */
    public static JSONObject getJSON(BioProfile profile) throws JSONException {
        JSONObject obj = null;

        if (profile != null) {
            obj = new JSONObject();

            obj.put("co", profile.CO);
            obj.put("branch", profile.BRANCH);
            obj.put("id", profile.id);
            obj.put("token", profile.token);
            obj.put("name", profile.NAME);
        }

        return obj;
    }

    /**
     * Writes a split-code price row with its promotion window (promfdate to promttime) and
     * promotion limits. Prices are stored as held, without Utils.formatDecimal.
     */
    public static JSONObject getJSON(STKMstSplitCode stkMstSplitCode) throws JSONException {
        JSONObject obj = null;

        if (stkMstSplitCode != null) {
            obj = new JSONObject();

            obj.put("co", stkMstSplitCode.CO);
            obj.put("branch", stkMstSplitCode.BRANCH);
            obj.put("stockcode", stkMstSplitCode.StockCode);
            obj.put("linkcode", stkMstSplitCode.LinkCode);
            obj.put("splitcode", stkMstSplitCode.SplitCode);
            obj.put("description1", stkMstSplitCode.Description1);
            obj.put("units", stkMstSplitCode.Units);
            obj.put("priceexcl", stkMstSplitCode.PriceExcl);
            obj.put("priceincl", stkMstSplitCode.PriceIncl);
            obj.put("promfdate", stkMstSplitCode.PromFDate);
            obj.put("promtdate", stkMstSplitCode.PromTDate);
            obj.put("promftime", stkMstSplitCode.PromFTime);
            obj.put("promttime", stkMstSplitCode.PromTTime);
            obj.put("prommaxqty", stkMstSplitCode.PromMaxQty);
            obj.put("promqtysold", stkMstSplitCode.PromQtySold);
            obj.put("prommcust", stkMstSplitCode.PromMCust);
            obj.put("dtodate", stkMstSplitCode.DTODATE);
            obj.put("dtotime", stkMstSplitCode.DTOTIME);
            obj.put("dtouser", stkMstSplitCode.DTOUSER);
            obj.put("dtomacid", stkMstSplitCode.DTOMACID);
        }

        return obj;
    }

    /**
     * Writes a till pickup with one amount per tender kind (cash, cheques, credit cards, vouchers,
     * transfers, four numbered tenders, coins and wallets). Every amount is stored unformatted.
     */
    public static JSONObject getJSON(POSTillPickup posTillPickup) throws JSONException {
        JSONObject obj = null;

        if (posTillPickup != null) {
            obj = new JSONObject();

            obj.put("co", posTillPickup.CO);
            obj.put("branch", posTillPickup.BRANCH);
            obj.put("tillno", posTillPickup.TILLNO);
            obj.put("cashupno", posTillPickup.CASHUPNO);
            obj.put("pickupdate", posTillPickup.PICKUPDATE);
            obj.put("pickuptime", posTillPickup.PICKUPTIME);
            obj.put("cash", posTillPickup.CASH);
            obj.put("cheques", posTillPickup.CHEQUES);
            obj.put("creditcards", posTillPickup.CREDITCARDS);
            obj.put("vouchers", posTillPickup.VOUCHERS);
            obj.put("transfers", posTillPickup.TRANSFERS);
            obj.put("tenderamount1", posTillPickup.TENDERAMOUNT1);
            obj.put("tenderamount2", posTillPickup.TENDERAMOUNT2);
            obj.put("tenderamount3", posTillPickup.TENDERAMOUNT3);
            obj.put("tenderamount4", posTillPickup.TENDERAMOUNT4);
            obj.put("cashofficetill", posTillPickup.CASHOFFICETILL);
            obj.put("pickupnotes", posTillPickup.PickUpNotes);
            obj.put("pickupcoins", posTillPickup.PickUpCoins);
            obj.put("wallets", posTillPickup.Wallets);
            obj.put("coftillno", posTillPickup.COFTILLNO);
            obj.put("dtodate", posTillPickup.DTODATE);
            obj.put("dtotime", posTillPickup.DTOTIME);
            obj.put("dtouser", posTillPickup.DTOUSER);
            obj.put("dtomacid", posTillPickup.DTOMACID);

        }

        return obj;
    }

    /**
     * General-ledger account master. It carries no branch key, only the company and account
     * fields, so readers looking up "branch" on the result get nothing.
     */
    public static JSONObject getJSON(GLGAccMaster glgAccMaster) throws JSONException {
        JSONObject obj = null;

        if (glgAccMaster != null) {
            obj = new JSONObject();

            obj.put("co", glgAccMaster.CO);
            obj.put("acctype", glgAccMaster.AccType);
            obj.put("glcategory", glgAccMaster.GLCategory);
            obj.put("description", glgAccMaster.Description);
            obj.put("glaccno", glgAccMaster.GLAccNo);
            obj.put("allowjnls", glgAccMaster.AllowJnls);
            obj.put("allowvat", glgAccMaster.AllowVAT);
            obj.put("vatcode", glgAccMaster.VATCode);
            obj.put("controlacc", glgAccMaster.ControlAcc);
            obj.put("groupdescription", glgAccMaster.GroupDescription);

        }

        return obj;
    }

    /**
     * Writes the pick-slip header with its create, close and import stamp groups. The keys mirror
     * the field names in lowercase.
     */
    public static JSONObject getJSON(ORDPickSlipHdr ordPickSlipHdr) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipHdr != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipHdr.CO);
            obj.put("branch", ordPickSlipHdr.BRANCH);
            obj.put("pickslipno", ordPickSlipHdr.PickSlipNo);
            obj.put("account", ordPickSlipHdr.Account);
            obj.put("txtp", ordPickSlipHdr.TxTp);
            obj.put("docno", ordPickSlipHdr.DocNo);
            obj.put("status", ordPickSlipHdr.Status);
            obj.put("picker", ordPickSlipHdr.Picker);
            obj.put("createdate", ordPickSlipHdr.CreateDate);
            obj.put("createtime", ordPickSlipHdr.CreateTime);
            obj.put("createuser", ordPickSlipHdr.CreateUser);
            obj.put("closeuser", ordPickSlipHdr.CloseUser);
            obj.put("closedate", ordPickSlipHdr.CloseDate);
            obj.put("closetime", ordPickSlipHdr.CloseTime);
            obj.put("importtxtp", ordPickSlipHdr.ImportTxTp);
            obj.put("importdocno", ordPickSlipHdr.ImportDocNo);
            obj.put("importdate", ordPickSlipHdr.ImportDate);
            obj.put("importtime", ordPickSlipHdr.ImportTime);
            obj.put("importuser", ordPickSlipHdr.ImportUser);

        }

        return obj;
    }

    /**
     * Pick-slip line: the ordered, already picked and to-pick quantities are three separate keys,
     * stored as held, with the bin location last.
     */
    public static JSONObject getJSON(ORDPickSlipDet ordPickSlipDet) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipDet != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipDet.CO);
            obj.put("branch", ordPickSlipDet.BRANCH);
            obj.put("txtp", ordPickSlipDet.TxTp);
            obj.put("docno", ordPickSlipDet.DocNo);
            obj.put("pickslipno", ordPickSlipDet.PickSlipNo);
            obj.put("stockcode", ordPickSlipDet.StockCode);
            obj.put("linkcode", ordPickSlipDet.LinkCode);
            obj.put("account", ordPickSlipDet.Account);
            obj.put("description1", ordPickSlipDet.Description1);
            obj.put("description2", ordPickSlipDet.Description2);
            obj.put("ordqty", ordPickSlipDet.OrdQty);
            obj.put("alreadypicked", ordPickSlipDet.AlreadyPicked);
            obj.put("pickqty", ordPickSlipDet.PickQty);
            obj.put("pickbinloc", ordPickSlipDet.PickBinLoc);

        }

        return obj;
    }

    /**
     * One serial number picked against a slip. It is keyed by the same document, slip and stock
     * fields as the detail overload, so the two outputs line up on those keys.
     */
    public static JSONObject getJSON(ORDPickSlipSerials ordPickSlipSerials) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipSerials != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipSerials.CO);
            obj.put("branch", ordPickSlipSerials.BRANCH);
            obj.put("txtp", ordPickSlipSerials.TxTp);
            obj.put("docno", ordPickSlipSerials.DocNo);
            obj.put("pickslipno", ordPickSlipSerials.PickSlipNo);
            obj.put("stockcode", ordPickSlipSerials.StockCode);
            obj.put("linkcode", ordPickSlipSerials.LinkCode);
            obj.put("account", ordPickSlipSerials.Account);
            obj.put("serialno", ordPickSlipSerials.SerialNo);

        }

        return obj;
    }

    /**
     * Writes a delivery task with its five free parameters, tracking and waybill references,
     * pickup and delivery coordinates and addresses, and review fields. Keys keep underscores
     * where the fields have them, such as "status_msg" and "pick_longitude".
     */
    public static JSONObject getJSON(DOCDeliveryTasks docDeliveryTasks) throws JSONException {
        JSONObject obj = null;

        if (docDeliveryTasks != null) {
            obj = new JSONObject();

            obj.put("co", docDeliveryTasks.CO);
            obj.put("branch", docDeliveryTasks.Branch);
            obj.put("txtp", docDeliveryTasks.TXTP);
            obj.put("docno", docDeliveryTasks.DOCNO);
            obj.put("apitype", docDeliveryTasks.APITYPE);
            obj.put("tasktype", docDeliveryTasks.TASKTYPE);
            obj.put("taskid", docDeliveryTasks.TASKID);
            obj.put("status", docDeliveryTasks.STATUS);
            obj.put("status_msg", docDeliveryTasks.STATUS_MSG);
            obj.put("param1", docDeliveryTasks.PARAM1);
            obj.put("param2", docDeliveryTasks.PARAM2);
            obj.put("param3", docDeliveryTasks.PARAM3);
            obj.put("param4", docDeliveryTasks.PARAM4);
            obj.put("param5", docDeliveryTasks.PARAM5);
            obj.put("sheetno", docDeliveryTasks.SHEETNO);
            obj.put("tracking_link", docDeliveryTasks.TRACKING_LINK);
            obj.put("waybillnumber", docDeliveryTasks.WAYBILLNUMBER);
            obj.put("duedate", docDeliveryTasks.DUEDATE);
            obj.put("duetime", docDeliveryTasks.DUETIME);
            obj.put("pick_longitude", docDeliveryTasks.PICK_LONGITUDE);
            obj.put("pick_latitude", docDeliveryTasks.PICK_LATITUDE);
            obj.put("pick_address", docDeliveryTasks.PICK_ADDRESS);
            obj.put("delivery_longitude", docDeliveryTasks.DELIVERY_LONGITUDE);
            obj.put("delivery_latitude", docDeliveryTasks.DELIVERY_LATITUDE);
            obj.put("delivery_address", docDeliveryTasks.DELIVERY_ADDRESS);
            obj.put("review_rate", docDeliveryTasks.REVIEW_RATE);
            obj.put("review_comments", docDeliveryTasks.REVIEW_COMMENTS);
            obj.put("createdate", docDeliveryTasks.CREATEDATE);
            obj.put("createtime", docDeliveryTasks.CREATETIME);
            obj.put("createuser", docDeliveryTasks.CREATEUSER);
            obj.put("dto", docDeliveryTasks.DTO);

        }

        return obj;
    }

/**
 * Static overloads that convert model records into JSON objects.
 */

    public static JSONObject getJSON(DEBContact cont) throws JSONException {
        // Starts as null, so a null debtor contact is returned as null. Otherwise every contact
        // field, including the mail, SMS and WhatsApp flags and the priority sequence, is copied
        // unchanged under its lowercase name.
        JSONObject json = null;
        if (cont != null) {
            json = new JSONObject();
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
            json.put("dtodate", cont.DTODATE);
            json.put("dtotime", cont.DTOTIME);
            json.put("dtouser", cont.DTOUSER);
            json.put("dtomacid", cont.DTOMACID);
        }
        return json;
    }

    /**
     * Creditor contact form. It writes a single "contactname" key instead of the name/surname pair
     * used for debtor contacts, and it has no channel flags.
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
     * Writes a debtor pre-authorisation with its credit figures (crlimit, balance, opentobuy,
     * cheqlimit, cheques, pdc, totalused) stored as held. A null record gives null.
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
     * Combo promotion header with its date range, customer limit, status and sell/cost totals, all
     * unformatted. It shares "combono" with the combo price overload.
     */
    public static JSONObject getJSON(PROMO_COMBO_HDR pheader) throws JSONException {
        JSONObject json = null;
        if (pheader != null) {
            json = new JSONObject();
            json.put("co", pheader.CO);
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
     * The promotion number is written under "varpromno", although the field is VARIANTPROMO. The
     * price overload below uses the same key, so header and price rows share it.
     */
    public static JSONObject getJSON(PROMO_VARIANT_HDR variant) throws JSONException {
        JSONObject json = null;
        if (variant != null) {
            json = new JSONObject();

            json.put("co", variant.CO);
            json.put("branch", variant.BRANCH);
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
     * One quantity band of a variant promotion. fromqty and toqty bound the band, and the prices
     * go under the short keys "excl" and "incl" rather than the field names PRICEEXCL and
     * PRICEINCL.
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
            json.put("excl", prices.PRICEEXCL);
            json.put("incl", prices.PRICEINCL);
            json.put("vatcode", prices.VATCode);
            json.put("onlinerange", prices.OnlineRange);
        }
        return json;
    }


    /**
     * Component line of a combo promotion, with unit and total cost and sell values, the default
     * sell values, and the override costs. All are stored as held.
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
     * Stock-take batch header with its item count and values, audit stamps, and the extract, count
     * and progress fields. Values are stored as held.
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
     * Per-item summary for a stock-take batch, keyed by "batchno" and "stockcode" like the count
     * rows.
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
     * One count entry, with first and second count quantities and link quantities side by side and
     * the page and line position on the count sheet.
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
            json.put("secondcountqty", count.SecondCountQty);
            json.put("secondcountlinkqty", count.SecondCountLinkQty);
            json.put("counterid", count.CounterID);
            json.put("sizecode", count.SizeCode);
        }
        return json;
    }

    /**
     * Writes a server trigger record with its create and process stamps, return codes and
     * messages, retry count, and the raw API request and response text as stored.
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
            json.put("retrycnt", svr.RetryCnt);
            json.put("apirequest", svr.APIRequest);
            json.put("apiresponse", svr.APIResponse);
        }
        return json;
    }

    /**
     * General-ledger transaction line. Debit, credit and amount are each written as stored,
     * without formatting, and the record has no branch key.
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
            json.put("dtodate", txans.DTODate);
            json.put("dtotime", txans.DTOTime);
            json.put("dtouser", txans.DTOUser);
            json.put("dtomacid", txans.DTOMacID);
        }
        return json;
    }

    /**
     * Price change proposed on a receiving line: new excl, incl, GP and MUP values, with the
     * previous ones under the "old" keys.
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
     * Voucher record. Its branch goes out only under "voucherbranch", with no plain "branch" key,
     * so a reader asking for "branch" gets nothing here.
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
     * Per-document totals for a VIP member. The branch appears as "sourcebranch", and the house
     * keys sit beside the plain totals and profit.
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

/**
 * Converts reward, audit, member, numbering, discount, costing, document
 * and balance records into JSON objects.
 */


    public static JSONObject getJSON(POSVIPRewardDet i) throws JSONException {
        // Returns null straight away for a null detail. Otherwise it writes the reward code, the
        // item, its quantity band and the points awarded.
        if (i == null) {
            return null;
        } else {
            JSONObject jsonObjectI = new JSONObject();
            jsonObjectI.put("co", i.CO);
            jsonObjectI.put("viprewardcode", i.VIPRewardCode);
            jsonObjectI.put("branch", i.BRANCH);
            jsonObjectI.put("description1", i.Description1);
            jsonObjectI.put("stockcode", i.StockCode);
            jsonObjectI.put("linkcode", i.LinkCode);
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
        // Reward header with its source, type and date range plus audit stamps. It shares
        // "viprewardcode" with the detail overload.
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
        // Field-change audit row. Both old and new text and old and new value are written, so one
        // object describes the change in full.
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
        // VIP points transaction, with its direction under "drcr", points as stored and the source
        // branch last.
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
        // Writes a member's profile, contact and grading fields, plus the MemberPswd field under
        // "memberpswd", copied as it is on the record.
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
     * Document-number row: company, branch, module, field code, current number and transaction
     * type.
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
     * Document-level receiving discount. The money figures and currency rate pass through
     * Utils.formatDecimal, while codes and accounts stay as stored. Both "glacno" and "glaccno"
     * are written, from the separate GLACNO and GLAccNo fields.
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
            // DISCVALUE and DISCOUNT are formatted, while DISCMETHOD and DISCTYPE above them are
            // codes stored unchanged.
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
     * Line-level form of the header discount overload. It adds stockcode, linkcode, lineno and the
     * received price under "recvprice", with the same formatted and raw split.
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
            // RECVPRICE is formatted like the other amounts.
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
        // Average-cost working for one received item: current, received and new quantities and
        // values, each formatted. Units and CostDecimal are stored as held.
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
        // Stock document line. Quantity and Price are written as stored, while the totals, costs,
        // sells and most other amounts go through Utils.formatDecimal.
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

            // Quantity and Price are copied without formatting, unlike the totals that follow.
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

            // Units and the flags after it are stored as held, while Onhand2 between them is
            // formatted.
            jsonObjectI.put("units", i.Units);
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
        // Stock document header with source and target branch and warehouse, and the create,
        // authorise and scan stamps. Only the totals, VAT and IBT rebate are formatted.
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
        // Stock balance for one item in one warehouse. The quantity buckets are formatted, while
        // LastQuantity and LastCostExcl at the end are written as stored.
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
            // The last two fields skip Utils.formatDecimal.
            jsonObjectI.put("lastquantity", i.LastQuantity);
            jsonObjectI.put("lastcostexcl", i.LastCostExcl);

            return jsonObjectI;
        }
    }
     // STKEnquiryHistory JSON
     public static JSONObject getJSON(STKEnquiryHistory i) throws JSONException {
        // The five value slots and five text slots go out under zero-padded keys, "value01" to
        // "value05" and "text01" to "text05", although the fields are VALUE1 to VALUE5 and TEXT1
        // to TEXT5.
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



    // getJSON STKDailyStats Begin
    public static JSONObject getJSON( STKDailyStats o) throws JSONException
    {
        // Starts null, so a null stats row returns null. Otherwise it writes one day's sale, GRV,
        // return, promotion and inter figures for an item, all unformatted.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.Branch);
            value.put("stockcode", o.StockCode);
            value.put("linkcode", o.LinkCode);
            value.put("period", o.Period);
            value.put("dayno", o.DayNo);
            value.put("saleqty", o.SaleQty);
            value.put("salecostex", o.SaleCostex);
            value.put("saleexcl", o.SaleExcl);
            value.put("rebateexcl", o.RebateExcl);
            value.put("linkqty", o.LinkQty);
            value.put("onhand", o.Onhand);
            value.put("grvqty", o.GrvQty);
            value.put("grvlinkqty", o.GrvLinkQty);
            value.put("grvtotalexcl", o.GrvTotalExcl);
            value.put("grvrebamnt", o.GrvRebAmnt);
            value.put("returnqty", o.ReturnQty);
            value.put("returncostex", o.ReturnCostex);
            value.put("returnexcl", o.ReturnExcl);
            value.put("promoqty", o.PromoQty);
            value.put("promolinkqty", o.PromoLinkQty);
            value.put("promocost", o.PromoCost);
            value.put("promosale", o.PromoSale);
            value.put("interqty", o.InterQty);
            value.put("interlinkqty", o.InterLinkQty);
            value.put("intercost", o.InterCost);
            value.put("intersale", o.InterSale);
            value.put("units", o.Units);
        }
        return value;
    }
    // getJSON STKDailyStats End

    // getJSON STKKitMaster Begin
    public static JSONObject getJSON( STKKitMaster o) throws JSONException
    {
        // One component line of a kit: the component codes, quantities, prices, fixed cost, print
        // price and waste, with the parent stockcode.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("stockcode", o.STOCKCODE);
            value.put("kitstockcode", o.KITSTOCKCODE);
            value.put("kitlinkcode", o.KITLINKCODE  );
            value.put("kitunits", o.KITUNITS);
            value.put("kitlinkqty", o.KITLINKQTY);
            value.put("kitqty", o.KITQTY);
            value.put("kitpriceexcl", o.KITPRICEEXCL);
            value.put("kitpriceincl", o.KITPRICEINCL);
            value.put("kitfixedcost", o.KITFIXEDCOST);
            value.put("kitprintprice", o.KITPRINTPRICE);
            value.put("kitwaste", o.KITWASTE);
        }
        return value;
    }
    // getJSON STKKitMaster End

    // getJSON STKKitSales Begin
    public static JSONObject getJSON( STKKitSales o) throws JSONException
    {
        // Daily kit sales figures. Unlike STKDailyStats, there is no linkcode or units key, and a
        // return rebate is added.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co",  o.CO);
            value.put("branch",  o.Branch);
            value.put("stockcode",  o.StockCode);
            value.put("period",  o.Period);
            value.put("dayno",  o.DayNo);
            value.put( "saleqty", o.SaleQty);
            value.put( "saleexcl", o.SaleExcl);
            value.put("rebateexcl", o.RebateExcl);
            value.put("returnqty", o.ReturnQty                 );
            value.put("returncostex", o.ReturnCostex);
            value.put("returnexcl", o.ReturnExcl);
            value.put("returnrebate", o.ReturnRebate);

        }
        return value;
    }
    // getJSON STKKitSales End

    // getJSON SYSDIARY Begin
    public static JSONObject getJSON( SYSDIARY o) throws JSONException
    {
        // Diary entry. The PRIVATE field goes out under the key "private", a Java keyword but an
        // ordinary JSON key.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("modcode", o.MODCODE);
            value.put("usercode", o.USERCODE);
            value.put("account", o.ACCOUNT);
            value.put("title", o.TITLE);
            value.put("entrydate", o.ENTRYDATE);
            value.put("duedate", o.DUEDATE);
            value.put("completedate", o.COMPLETEDATE);
            value.put("private", o.PRIVATE);
            value.put("notepad", o.NOTEPAD);
            value.put("createuser", o.CREATEUSER);
        }
        return value;
    }

    // getJSON PURORDHDR Begin
    public static JSONObject getJSON( PURORDHDR o) throws JSONException
    {
        // Purchase order header, written in three blocks: identifiers, addresses and terms as
        // stored; totals and currency amounts through Utils.formatDecimal; then the AP, day and
        // line counts, warehouse, GRVNO and ORDCARDNO as stored again.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO );
            value.put("branch", o.BRANCH              );
            value.put("reference", o.REFERENCE);
            value.put("orderno", o.ORDERNO            );
            value.put("orderdate", o.ORDERDATE);
            value.put("account", o.ACCOUNT);
            value.put("subaccount", o.SUBACCOUNT      );
            value.put("deliverydate", o.DELIVERYDATE  );
            value.put("deliverytime", o.DELIVERYTIME  );
            value.put("name", o.NAME                  );
            value.put("address1", o.ADDRESS1          );
            value.put("address2", o.ADDRESS2          );
            value.put("address3", o.ADDRESS3          );
            value.put("address4", o.ADDRESS4          );
            value.put("postalcode", o.POSTALCODE      );
            value.put("telephone", o.TELEPHONE        );
            value.put("fax", o.FAX                    );
            value.put("email", o.EMAIL                );
            value.put("contact", o.CONTACT            );
            value.put("buyer", o.BUYER                );
            value.put("termcode", o.TERMCODE          );
            value.put("vatindicator", o.VATINDICATOR  );
            value.put("status", o.STATUS              );
            value.put("notes", o.NOTES                );
            value.put("commmethod", o.COMMMETHOD              );
            value.put("approved", o.APPROVED          );
            value.put("approvedate", o.APPROVEDATE    );
            value.put("paymentdate", o.PAYMENTDATE    );
            value.put("dueoverride", o.DUEOVERRIDE    );
            value.put("extendedterms", o.EXTENDEDTERMS);
            value.put("extendeddate", o.EXTENDEDDATE  );
            value.put("destco", o.DESTCO              );
            value.put("debaccount", o.DEBACCOUNT      );
            value.put("destbranch", o.DESTBRANCH      );
            value.put("indicators", o.INDICATORS      );
            value.put("basetype", o.BASETYPE          );
            value.put("baseref", o.BASEREF            );
            value.put("suppacc", o.SUPPACC              );
            value.put("version", o.VERSION              );
            value.put("approveduser", o.ApprovedUser              );
            value.put("debrefaccount", o.DEBRefAccount              );
            value.put("purcardrule", o.PurCardRule              );
            value.put("ccycode", o.CCYCode              );
            value.put("ccyratedate", o.CCYRateDate              );

            // Totals and currency amounts from here are formatted.
            value.put("totalcases", Utils.formatDecimal(o.TOTALCASES));
            value.put("totalpallettes", Utils.formatDecimal(o.TOTALPALLETTES));
            value.put("totalweight",  Utils.formatDecimal(o.TOTALWEIGHT));
            value.put("totaldiscount", Utils.formatDecimal(o.TOTALDISCOUNT));
            value.put("totaldimension", Utils.formatDecimal(o.TOTALDIMENSION));
            value.put("totalvat", Utils.formatDecimal(o.TOTALVAT));
            value.put("totalexcl", Utils.formatDecimal(o.TOTALEXCL));
            value.put("totalincl", Utils.formatDecimal(o.TOTALINCL));

            value.put("suggordexcl", Utils.formatDecimal(o.SUGGORDEXCL));
            value.put("suggordincl", Utils.formatDecimal(o.SUGGORDINCL));
            value.put("doctallyexcl", Utils.formatDecimal(o.DocTallyExcl));
            value.put("doctallyincl", Utils.formatDecimal(o.DocTallyIncl));
            value.put("ccyrate", Utils.formatDecimal(o.CCYRate));
            value.put("ccytotalincl", Utils.formatDecimal(o.CCYTotalIncl));

            value.put("ccytotalvat", Utils.formatDecimal(o.CCYTotalVAT));
            value.put("ccytotalexcl", Utils.formatDecimal(o.CCYTotalExcl));

            // The trailing counts and codes are stored as held.
            value.put("ap", o.AP                  );
            value.put("extendeddays", o.EXTENDEDDAYS);
            value.put("detaillines", o.DETAILLINES  );
            value.put("wh", o.WH                    );
            value.put("grvno", o.GRVNO              );
            value.put("ordcardno", o.ORDCARDNO      );
        }
        return value;
    }
    // getJSON PURORDHDR End

    // getJSON PURORDDET Begin
    public static JSONObject getJSON( PURORDDET o) throws JSONException
    {
        // Purchase order line. Quantities, prices, costs, claims, scans and stock levels are
        // formatted, while codes, flags, periods and the line number are stored as held. Ordered,
        // received and balance quantities each appear in plain and link-quantity form.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO                );
            value.put("branch", o.BRANCH              );
            value.put("subaccount", o.SUBACCOUNT      );
            value.put("orderno", o.ORDERNO            );
            value.put("account", o.ACCOUNT            );
            value.put("stockcode", o.STOCKCODE        );
            value.put("linkcode", o.LINKCODE          );
            value.put("description1", o.DESCRIPTION1  );
            value.put("description2", o.DESCRIPTION2  );
            value.put("serialtrack", o.SERIALTRACK    );
            value.put("wh", o.WH                      );
            value.put("vatcode", o.VATCODE            );
            value.put("packsize", o.PACKSIZE          );
            value.put("suppcode", o.SUPPCODE          );
            value.put("barcode", o.BARCODE            );
            value.put("supplier", o.Supplier                  );
            value.put("periodavgcalcind", o.PeriodAvgCalcInd              );
            value.put("purcardrule", o.PurCardRule                  );
            value.put("vatindicator", o.VATINDICATOR                  );
            value.put("freestockind", o.FREESTOCKIND                  );
            value.put("tileitem", o.TileItem                  );
            value.put("sizeitem", o.SizeItem                  );

            // Formatting starts here and runs through the currency totals, with UNITS stored raw
            // in the middle.
            value.put("quantity", Utils.formatDecimal(o.QUANTITY)       );
            value.put("freeqty", Utils.formatDecimal(o.FREEQTY)         );
            value.put("recvqty", Utils.formatDecimal(o.RECVQTY)         );
            value.put("balqty", Utils.formatDecimal(o.BALQTY)           );

            value.put("priceincl", Utils.formatDecimal(o.PRICEINCL)     );
            value.put("discount", Utils.formatDecimal(o.DISCOUNT)       );
            value.put("vat", Utils.formatDecimal(o.VAT)                 );
            value.put("totalexcl", Utils.formatDecimal(o.TOTALEXCL)     );
            value.put("totalincl", Utils.formatDecimal(o.TOTALINCL)     );
            value.put("units", o.UNITS                                  );
            value.put("sellexcl", Utils.formatDecimal(o.SELLEXCL));
            value.put("sellincl", Utils.formatDecimal(o.SELLINCL));
            value.put("avgcostexcl", Utils.formatDecimal(o.AVGCOSTEXCL));
            value.put("avgcostincl", Utils.formatDecimal(o.AVGCOSTINCL));
            value.put("grvquantity", Utils.formatDecimal(o.GRVQUANTITY));
            value.put("grvcostexcl", Utils.formatDecimal(o.GRVCOSTEXCL));
            value.put("grvcostincl", Utils.formatDecimal(o.GRVCOSTINCL));
            value.put("totalunits", Utils.formatDecimal(o.TOTALUNITS));
            value.put("totalcases", Utils.formatDecimal(o.TOTALCASES));
            value.put("totalpalettes", Utils.formatDecimal(o.TOTALPALETTES));
            value.put("totalweight", Utils.formatDecimal(o.TOTALWEIGHT));
            value.put("dimension", Utils.formatDecimal(o.DIMENSION));
            value.put("vatrate", Utils.formatDecimal(o.VATRATE));
            value.put("suggexcl", Utils.formatDecimal(o.SUGGEXCL));
            value.put("suggincl", Utils.formatDecimal(o.SUGGINCL));
            value.put("balanceqty", Utils.formatDecimal(o.BALANCEQTY));
            value.put("recfreeqty", Utils.formatDecimal(o.RECFREEQTY));
            value.put("balfreeqty", Utils.formatDecimal(o.BALFREEQTY));
            value.put("price", Utils.formatDecimal(o.PRICE));
            value.put("priceexcl", Utils.formatDecimal(o.PRICEEXCL));
            value.put("linkqty", Utils.formatDecimal(o.LinkQty));
            value.put("linkfreeqty", Utils.formatDecimal(o.LinkFreeQty));
            value.put("linkrecvqty", Utils.formatDecimal(o.LinkRecvQty));
            value.put("linkbalqty", Utils.formatDecimal(o.LinkBalQty));
            value.put("linkrecvfreeqty", Utils.formatDecimal(o.LinkRecvFreeQty));
            value.put("linkbalfreeqty", Utils.formatDecimal(o.LinkBalFreeQty));
            value.put("docclaimexcl", Utils.formatDecimal(o.DocClaimExcl));
            value.put("docclaimincl", Utils.formatDecimal(o.DocClaimIncl));
            value.put("lineclaimexcl", Utils.formatDecimal(o.LineClaimExcl));
            value.put("lineclaimincl", Utils.formatDecimal(o.LineClaimIncl));

            value.put("scanqty", Utils.formatDecimal(o.ScanQty));
            value.put("scanlinkqty", Utils.formatDecimal(o.ScanLinkQty));

            value.put("onhand", Utils.formatDecimal(o.Onhand));
            value.put("minqty", Utils.formatDecimal(o.MinQty));
            value.put("maxqty", Utils.formatDecimal(o.MaxQty));
            value.put("backorders", Utils.formatDecimal(o.BackOrders));
            value.put("buycostexcl", Utils.formatDecimal(o.BuyCostExcl));
            value.put("buycostincl", Utils.formatDecimal(o.BuyCostIncl));
            value.put("listcostexcl", Utils.formatDecimal(o.ListCostExcl));
            value.put("listcostincl", Utils.formatDecimal(o.ListCostIncl));
            value.put("sqmbox", Utils.formatDecimal(o.SqmBox));
            value.put("ccyrate", Utils.formatDecimal(o.CCYRate));
            value.put("ccytotalexcl", Utils.formatDecimal(o.CCYTotalExcl));
            value.put("ccytotalincl", Utils.formatDecimal(o.CCYTotalIncl));
            value.put("ccytotalvat", Utils.formatDecimal(o.CCYTotalVAT));
            // Periods, box count, line number and period order are stored as held.
            value.put("periods", o.Periods);
            value.put("noofbox", o.NoOfBox);

            value.put("lineno", o.LINENO                              );
            value.put("periodorder", o.PeriodOrder                  );
        }
        return value;
    }
    // getJSON PURORDDET End

    // getJSON DOCSIZES Begin
    public static JSONObject getJSON( DOCSizes o) throws JSONException
    {
        // Per-size breakdown of a document line, keyed by docno, lineno and seq, with quantity,
        // cost and sell formatted.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("txtp", o.TXTP);
            value.put("docno", o.DOCNO);
            value.put("account", o.Account);
            value.put("sourcebranch", o.SourceBranch);
            value.put("trandate", o.TranDate);
            value.put("lineno", o.LineNo);
            value.put("stockcode", o.StockCode);
            value.put("sizecode", o.SizeCode);
            value.put("seq", o.Seq);

            value.put("quantity", Utils.formatDecimal(o.Quantity));
            value.put("costexcl", Utils.formatDecimal(o.CostExcl));
            value.put("costincl", Utils.formatDecimal(o.CostIncl));

            value.put("sellexcl", Utils.formatDecimal(o.SellExcl));
            value.put("sellincl", Utils.formatDecimal(o.SellIncl));

        }
        return value;
    }
    // getJSON DOCSIZES End

    // getJSON AppParam Begin
    public static JSONObject getJSON( AppParam o) throws JSONException
    {
        // Application parameter. MOD goes out under "mod", the same key the SysParameter and
        // SysAccess overloads use for their MODCODE field.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("mod", o.MOD                );
            value.put("co", o.CO                );
            value.put("paramno", o.ParamNo              );
            value.put("paramname", o.ParamName          );
            value.put("paramvalue", o.ParamValue        );
            value.put("issystem", o.IsSystem             );
        }
        return value;
    }
    // getJSON AppParam End

    // getJSON SysParamater Begin
    public static JSONObject getJSON( SysParameter o) throws JSONException
    {
        // Parameter row scoped by company, branch, user group and user code. paramNO and the other
        // mixed-case fields map to plain lowercase keys.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("mod", o.MODCODE                   );
            value.put("paramno", o.paramNO               );
            value.put("co", o.CO                         );
            value.put("branch", o.Branch                 );
            value.put("paramvalue", o.paramValue         );
            value.put("paramname", o.paramName           );
            value.put("usergroup", o.USERGROUP             );
            value.put("usercode", o.USERCODE             );
        }
        return value;
    }
    // getJSON SysParamater End

    // getJSON SysAccess Begin
    public static JSONObject getJSON( SysAccess o) throws JSONException
    {
        // Access right row, shaped like the parameter overload, with accessno, accessvalue and
        // accessname in place of the param keys.
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("mod", o.MODCODE                   );
            value.put("accessno", o.AccessNO             );
            value.put("co", o.CO                         );
            value.put("branch", o.Branch                 );
            value.put("accessvalue", o.AccessValue       );
            value.put("accessname", o.AccessName         );
            value.put("usercode", o.USERCODE             );
            value.put("usergroup", o.USERGROUP           );
        }
        return value;
    }
    // getJSON SysAccess End


// Builds JSON objects from the app's model records.


    /*
     * Adds all document header fields to a JSON object
     * returns it as a JSONObject, or null if the header is null
     * throws JSONException
     */
    public static JSONObject getJSON(DOCHeader mDH) throws JSONException {
        // Document header written in three blocks: identity and address fields as stored, money
        // totals formatted, then status and server fields, then tender amounts, ageing buckets and
        // manual totals formatted again. The ageing keys "dcurr" to "dover" match those of the
        // debtor and creditor transaction overloads.
        if (mDH != null){
            JSONObject mJSON = new JSONObject();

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
            // Discount, VAT, totals, cost and profit are formatted.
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
            // Cash-up stamps, user fields and status fields that follow are stored as held.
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
            // Tender amounts, rounding, deposit, paid and balance figures, ageing buckets and the
            // rest of the money fields from here are formatted.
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
            // Loyalty points, line count, cash-up number and email end the object unformatted.
            mJSON.put("loyaltypnts", mDH.LoyaltyPnts);
            mJSON.put("detaillines", mDH.DetailLines);
            mJSON.put("cashupnumber", mDH.CashUpnumber);
            mJSON.put("email",mDH.Email);

            return mJSON;
        }
        else
        {
            return null;
        }
    }

    /*
     * Adds all stock transaction fields to a JSON object
     * returns it as a JSONObject, or null if the transaction is null
     * throws JSONException
     */
    public static JSONObject getJSON(STKTxan mStkTxan) throws JSONException {
        // Stock transaction. Quantities and amounts are formatted, while codes, dates and counts
        // are stored as held.
        if (mStkTxan != null){
            JSONObject mJSON = new JSONObject();

            mJSON.put("co", mStkTxan.CO);
            mJSON.put("branch", mStkTxan.BRANCH);
            mJSON.put("stockcode", mStkTxan.STOCKCODE);
            mJSON.put("linkcode", mStkTxan.LINKCODE);
            mJSON.put("wh", mStkTxan.WH);
            mJSON.put("ap", mStkTxan.AP);
            mJSON.put("drcr", mStkTxan.DRCR);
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
            mJSON.put("cases", mStkTxan.CASES);
            mJSON.put("lineno", mStkTxan.LINENO);
            mJSON.put("rebateavgexl", Utils.formatDecimal(mStkTxan.REBATEAVGEXL));
            mJSON.put("rebateamnt", Utils.formatDecimal(mStkTxan.REBATEAMNT));
            // VersionNo is written twice, under "versionno" and "version", so readers using either
            // key get the same value.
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
        // Receiving line. Received, ordered and invoiced quantities, prices and taxes are
        // formatted, while the invoice and received currency amounts at the end (the invccy and
        // recvccy keys) are stored as held.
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
            // The formatted block starts here and runs to RecvWeight.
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
            // The currency amounts from here skip Utils.formatDecimal.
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
            return mJSON;
        } else
        {
            return null;
        }
    }




    //*****************************************************************
    // Function name: getJSON
    // Purpose: Returns JSON object for STKGRVHEAD table
    //*****************************************************************
    static public JSONObject getJSON(STKGRVHEAD record) throws JSONException {

        // Receiving header with document and GRV totals formatted and the rest stored as held. A
        // null record gives null.
        if (record != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", record.CO);
            jsonTable.put("branch", record.Branch);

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

            // Document, GRV, invoice, tally, returns and tonnage figures are formatted.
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

        // Receiving log with one date/time/user/machine group for each stage (recv, print, recon,
        // auth, post, scan), plus the transporter.
        if (rec != null) {
            JSONObject jsonTable = new JSONObject();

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

        // CPR detail line. Costs, prices and sales figures are formatted, except OverCostExcl,
        // OverCostIncl and SpifAmount near the end, which are stored as held.
        if (r != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("cprno", r.CPRNO);
            jsonTable.put("co", r.CO);
            jsonTable.put("branch", r.Branch);
            jsonTable.put("stockcode", r.STOCKCODE);
            jsonTable.put("linkcode", r.LINKCODE);
            jsonTable.put("description1", r.DESCRIPTION1);
            jsonTable.put("prcode", r.PRCODE);
            jsonTable.put("vatcode", r.VATCode);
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

            // The flags and override amounts from here are stored as held.
            jsonTable.put("sellbelowcost", r.SellBelowCost);
            jsonTable.put("spifpromo", r.SpifPromo);
            jsonTable.put("onlinerange", r.OnlineRange);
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

        // CPR header sharing "cprno", "co" and "branch" with the detail lines. No numeric
        // formatting is applied.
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

        // Debtor transaction. The ageing buckets and the amount, VAT, balance, discount and paid
        // figures are formatted, while the base, target and payment reference fields are stored as
        // held.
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
            // The money figures at the end are formatted; the codes and dates just above are not.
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

        // Creditor form of the debtor transaction overload, with rebate, allocation and GRV fields
        // in place of the debtor type and deal-range fields. "paidamount" comes from the
        // upper-case PAIDAMOUNT field.
        if (tb != null) {

            JSONObject jsonTable = new JSONObject();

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
            jsonTable.put("rebateperc", tb.RebatePerc);
            jsonTable.put("amount", Utils.formatDecimal(tb.Amount));
            jsonTable.put("vatamount", Utils.formatDecimal(tb.VATAmount));
            jsonTable.put("vatrate", Utils.formatDecimal(tb.VATRate));
            jsonTable.put("balance", Utils.formatDecimal(tb.Balance));
            jsonTable.put("discount", Utils.formatDecimal(tb.Discount));
            jsonTable.put("discvatrate", Utils.formatDecimal(tb.DiscVATRate));
            jsonTable.put("discvatamount", Utils.formatDecimal(tb.DiscVATAmount));
            jsonTable.put("paidamount", Utils.formatDecimal(tb.PAIDAMOUNT));

            // The GRV date and number are added after the money figures, unformatted.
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

        // Debtor balance with two sets of ageing buckets, the d keys and the b keys. Unlike the
        // transaction overloads, none of them passes through Utils.formatDecimal.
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

            jsonTable.put("dcurr", b.DCurr);
            jsonTable.put("d030", b.D030);
            jsonTable.put("d060", b.D060);
            jsonTable.put("d090", b.D090);
            jsonTable.put("d120", b.D120);
            jsonTable.put("d150", b.D150);
            jsonTable.put("d180", b.D180);
            jsonTable.put("dover", b.DOver);
            jsonTable.put("pdc", b.PDC);

            // The second bucket set mirrors the first, from current through over.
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

        // Creditor balance with the same d and b bucket layout as the debtor balance, plus
        // "deliverybalance" in place of "debtortype".
        if (b != null) {
            JSONObject jsonTable = new JSONObject();

            jsonTable.put("co", b.CO);
            jsonTable.put("branch", b.Branch);
            jsonTable.put("account", b.Account);
            jsonTable.put("deliverybalance", b.DELIVERYBALANCE);
            jsonTable.put("dtodate", b.DTODate);
            jsonTable.put("dtotime", b.DTOTime);
            jsonTable.put("dtouser", b.DTOUser);
            jsonTable.put("dtomacid", b.DTOMacID);
            jsonTable.put("ap", b.AP);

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

        // Maps an alternate code to a stock and link code with its description. A null record
        // gives null.
        if (rec != null) {
            JSONObject jsonTable = new JSONObject();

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

/**
 * Converts model objects to JSON.
 */

	public static JSONObject getJSON(STKAltBarcode m) throws JSONException
	{
		// Maps an alternate barcode to a stock and link code with its description.
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("barcode", m.BARCODE) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("description1", m.DESCRIPTION1) ;

			return obj;
		}
		return null;
	}
	/**
	 * Supplier-specific code, pack and reorder settings for an item, keyed by stockcode, linkcode
	 * and suppcode.
	 */
	public static JSONObject getJSON(STKAltSuppliers m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("suppcode", m.SUPPCODE) ;
			obj.put("account", m.ACCOUNT) ;
			obj.put("name", m.NAME) ;
			obj.put("units", m.UNITS) ;
			obj.put("packsize", m.PACKSIZE) ;
			obj.put("packcase", m.PACKCASE) ;
			obj.put("casepall", m.CASEPALL) ;
			obj.put("reordertype", m.REORDERTYPE) ;
			obj.put("pinrulecode", m.PINRULECODE) ;

			return obj;
		}
		return null;
	}
	/**
	 * Cashier record with employee number and name, default user group, id number, the BIOID field
	 * and status.
	 */
	public static JSONObject getJSON(POSCashier m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("emplno", m.EMPLNO) ;
			obj.put("emplname", m.EMPLNAME) ;
			obj.put("defusergroup", m.DEFUSERGROUP) ;
			obj.put("idnumber", m.IDNUMBER) ;
			obj.put("bioid", m.BIOID) ;
			obj.put("status", m.STATUS) ;
			return obj;
		}
		return null;
	}
	/**
	 * Till payout. Amount and VAT amount are stored as held, and the payout links to a GRV and a
	 * cash-up number.
	 */
	public static JSONObject getJSON(POSPayout m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("txtp", m.TXTP) ;
			obj.put("docno", m.DocNo) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("payoutcode", m.PAYOUTCODE) ;
			obj.put("paydate", m.PAYDATE) ;
			obj.put("paytime", m.PAYTIME) ;
			obj.put("payee", m.PAYEE) ;
			obj.put("details", m.DETAILS) ;
			obj.put("reference", m.REFERENCE) ;
			obj.put("supervisor", m.SUPERVISOR) ;
			obj.put("amount", m.AMOUNT) ;
			obj.put("vatamount", m.VATAMOUNT) ;
			obj.put("glacno", m.GLACNO) ;
			obj.put("sapglacno", m.SAPGLACNO) ;
			obj.put("grvno", m.GRVNo) ;
			obj.put("cashupno", m.CASHUPNO) ;
			obj.put("dtodate", m.DTODate) ;
			obj.put("dtotime", m.DTOTime) ;
			obj.put("dtouser", m.DTOUser) ;
			obj.put("dtomacid", m.DTOMacID) ;

			return obj;
		}
		return null;
	}
	/**
	 * Debtor master. Unlike most overloads, it writes no "co" or "branch" key and starts at
	 * "account". Fields are copied as stored, including ECommPswd and StokvelPswd under
	 * "ecommpswd" and "stokvelpswd".
	 */
	public static JSONObject getJSON(DEBMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("account", m.Account);
			obj.put("name", m.Name);
			obj.put("debtortype", m.DebtorType);
			obj.put("tradename", m.TradeName);
			obj.put("telephone", m.Telephone);
			obj.put("busaddress1", m.BusAddress1);
			obj.put("busaddress2", m.BusAddress2);
			obj.put("busaddress3", m.BusAddress3);
			obj.put("busaddress4", m.BusAddress4);
			obj.put("buspostcode", m.BusPostCode);
			obj.put("cellphone", m.CellPhone);
			obj.put("email", m.Email);
			obj.put("contact", m.Contact);
			obj.put("accounttype", m.AccountType);
			obj.put("saletype", m.SaleType);
			obj.put("vatindicator", m.VATIndicator);
			obj.put("interest", m.Interest);
			obj.put("status", m.Status);
			obj.put("limitchk", m.LimitChk);
			obj.put("termcode", m.TermCode);
			obj.put("salesrep", m.Salesrep);
			obj.put("category2", m.Category2);
			obj.put("pricecat", m.PriceCat);
			obj.put("costpluscode", m.CostPlusCode);
			obj.put("allowpromo", m.AllowPromo);
			obj.put("sellpluspromo", m.SellPlusPromo);
			obj.put("sellminuspromo", m.SellMinusPromo);
			obj.put("deptprice", m.DeptPrice);
			obj.put("lastprice", m.LastPrice);
			obj.put("altcode", m.AltCode);
			obj.put("createdate", m.CreateDate);
			obj.put("createtime", m.CreateTime);
			obj.put("createuser", m.CreateUser);
			obj.put("createmacid", m.CreateMacID);
			obj.put("dtodate", m.DTODate);
			obj.put("dtotime", m.DTOTime);
			obj.put("dtouser", m.DTOUser);
			obj.put("dtomacid", m.DTOMacID);
			obj.put("vatnumber", m.VATNumber);
			obj.put("bpnumber", m.BPNumber);
			obj.put("legalname", m.LegalName);
			obj.put("beesind", m.BEESInd);
			obj.put("grouptype", m.GroupType);
			obj.put("paymthd", m.PayMthd);
			obj.put("currency", m.Currency);
			obj.put("category", m.Category);
			obj.put("groupcode", m.GroupCode);
			obj.put("defbranch", m.DefBranch);
			obj.put("mailind", m.MailInd);
			obj.put("smsind", m.SMSInd);
			obj.put("stokvelind", m.StokvelInd);
			obj.put("coregno", m.CORegNo);
			obj.put("ecommind", m.ECommInd);
			obj.put("cgslimit", m.CgsLimit);
			obj.put("sellminus", m.SellMinus);
			obj.put("sellplus", m.SellPlus);
			obj.put("costplusf", m.CostPlusF);
			obj.put("costplus", m.CostPlus);
			obj.put("balance", m.Balance);
			obj.put("tempcrlimit", m.TempCRLimit);
			obj.put("creditlimit", m.CreditLimit);
			// The four GENESIS_API fields keep their underscores in the lowercase keys.
			obj.put("genesis_api_shopcode", m.GENESIS_API_SHOPCODE);
			obj.put("genesis_api_client", m.GENESIS_API_CLIENT);
			obj.put("genesis_api_co", m.GENESIS_API_CO);
			obj.put("genesis_api_branch", m.GENESIS_API_BRANCH);
			obj.put("preauthind", m.PreAuthInd);
			obj.put("ecommpswd", m.ECommPswd);
			obj.put("stokvelpswd", m.StokvelPswd);
			obj.put("beesaccountid", m.BeesAccountID);
			obj.put("crmaccno", m.CRMAccNo);
			obj.put("longitude", m.Longitude);
			obj.put("latitude", m.Latitude);
			obj.put("licenseexpdate", m.LicenseExpDate);
			obj.put("licenseno", m.LicenseNo);
			obj.put("licensedescription", m.LicenseDescription);
			obj.put("licensetype", m.LicenseType);
			obj.put("licenseexpaction", m.LicenseExpAction);
			obj.put("channel", m.Channel);
			obj.put("hasemptiesloan", m.HasEmptiesLoan);
			obj.put("pickupallowed", m.PickupAllowed);

			return obj;
		}
		return null;
	}
	/**
	 * Creditor master, also without co or branch keys. Banking, GRV settings, terms, ordering and
	 * replenishment factors and the BC adjustment fields are copied unformatted.
	 */
	public static JSONObject getJSON(CRDMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("account", m.Account);
			obj.put("name", m.Name);
			obj.put("telephone", m.Telephone);
			obj.put("busaddress1", m.BusAddress1);
			obj.put("busaddress2", m.BusAddress2);
			obj.put("busaddress3", m.BusAddress3);
			obj.put("busaddress4", m.BusAddress4);
			obj.put("buspostcode", m.BusPostCode);
			obj.put("cellphone", m.CellPhone);
			obj.put("email", m.Email);
			obj.put("contact", m.Contact);
			obj.put("accounttype", m.AccountType);
			obj.put("vatindicator", m.VATIndicator);
			obj.put("status", m.Status);
			obj.put("createdate", m.CreateDate);
			obj.put("createtime", m.CreateTime);
			obj.put("createuser", m.CreateUser);
			obj.put("createmacid", m.CreateMacID);
			obj.put("dtodate", m.DTODate);
			obj.put("dtotime", m.DTOTime);
			obj.put("dtouser", m.DTOUser);
			obj.put("dtomacid", m.DTOMacID);
			obj.put("vatnumber", m.VATNumber);
			obj.put("currency", m.Currency);
			obj.put("balance", m.Balance);
			obj.put("fax", m.Fax);
			// The bank fields go out under "bank" keys taken from the upper-case field names.
			obj.put("bankname", m.BANKNAME);
			obj.put("bankbranchname", m.BANKBRANCHNAME);
			obj.put("bankbranchcode", m.BANKBRANCHCODE);
			obj.put("bankaccno", m.BANKACCNO);
			obj.put("bankaccname", m.BANKACCNAME);
			obj.put("grvdoctype", m.GRVDocType);
			obj.put("grvcredpost", m.GRVCredPost);
			obj.put("grvvatind", m.GRVVATInd);
			obj.put("grvvatcalc", m.GRVVATCalc);
			obj.put("grvautoglog", m.GRVAutoGLog);
			obj.put("grvprocess", m.GRVProcess);
			obj.put("notepad", m.Notepad);
			obj.put("genesis_api_shopcode", m.GENESIS_API_SHOPCODE);
			obj.put("genesis_api_client", m.GENESIS_API_CLIENT);
			obj.put("genesis_api_co", m.GENESIS_API_CO);
			obj.put("genesis_api_branch", m.GENESIS_API_BRANCH);
			obj.put("suppacc", m.SUPPACC);
			obj.put("category", m.CATEGORY);
			obj.put("trade", m.TRADE);
			obj.put("paymthd", m.PAYMTHD);
			obj.put("commsmthd", m.COMMSMTHD);
			obj.put("termcode", m.TERMCODE);
			obj.put("termfromvalue", m.TERMFROMVALUE);
			obj.put("termfromtype", m.TERMFROMTYPE);
			obj.put("termfrom", m.TERMFROM);
			obj.put("crlimit", m.CRLIMIT);
			obj.put("monthend", m.MONTHEND);
			obj.put("termdiscount", m.TERMDISCOUNT);
			obj.put("buyer", m.BUYER);
			obj.put("allowreturns", m.ALLOWRETURNS);
			obj.put("crossorder", m.CROSSORDER);
			obj.put("ordercalender", m.ORDERCALENDER);
			obj.put("deliverycalender", m.DELIVERYCALENDER);
			obj.put("purcardrule", m.PURCARDRULE);
			obj.put("coregno", m.CORegNo);
			obj.put("avgstkbulk", m.AvgStkBulk);
			obj.put("avgstkreplenish", m.AvgStkReplenish);
			obj.put("buffer", m.Buffer);
			obj.put("leadtime", m.LeadTime);
			obj.put("minimumfactor", m.MinimumFactor);
			obj.put("maximumfactor", m.MaximumFactor);
			obj.put("salesmonths", m.SalesMonths);
			obj.put("bulkformula", m.BulkFormula);
			obj.put("replenishformula", m.ReplenishFormula);
			obj.put("perioddays", m.PeriodDays);
			obj.put("periods", m.Periods);
			obj.put("periodorder", m.PeriodOrder);
			obj.put("periodavgcalcind", m.PeriodAvgCalcInd);
			obj.put("allowbackorders", m.AllowBackOrders);
			obj.put("ordersemail", m.OrdersEMail);
			obj.put("transporter", m.Transporter);
			obj.put("beeexpdate", m.BEEExpDate);
			obj.put("beescore", m.BEEScore);
			obj.put("bee", m.BEE);
			obj.put("holdingaccount", m.HoldingAccount);
			obj.put("xpcvendorcode", m.XPCVendorCode);
			obj.put("buygroupaccno", m.BuyGroupAccNo);
			obj.put("ordermandatory", m.OrderMandatory);
			obj.put("bcpriceincr", m.BCPriceIncr);
			obj.put("bcadjfactor", m.BCAdjFactor);
			obj.put("bcadjfrom", m.BCAdjFrom);
			obj.put("bcadjto", m.BCAdjTo);
			obj.put("contradebaccount", m.ContraDEBAccount);
			obj.put("dcsupplier", m.DCSUPPLIER);
			obj.put("destco", m.DESTCO);
			obj.put("destbranch", m.DESTBRANCH);
			obj.put("debaccount", m.DEBACCOUNT);
			obj.put("crdselitems", m.CRDSELITEMS);
			obj.put("billtoaccount", m.BILLTOACCOUNT);
			obj.put("partialorders", m.PARTIALORDERS);
			obj.put("glno", m.GLNO);

			return obj;
		}
		return null;
	}
	/**
	 * User record. Several keys differ from the fields they hold: USERPSWD goes out as "userpwd",
	 * USERNAME as "name", and DEFSALESREP as "defsalerep". The password field is copied as it is
	 * on the record.
	 */
	public static JSONObject getJSON(SysUser m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("usercode", m.USERCODE);
			obj.put("userid", m.USERID);
			obj.put("userpwd", m.USERPSWD);
			obj.put("usergroup", m.USERGROUP);
			obj.put("name", m.USERNAME);
			obj.put("email", m.EMAIL);
			obj.put("phone", m.PHONE);
			obj.put("status", m.STATUS);
			obj.put("defco", m.DEFCO);
			obj.put("defbranch", m.DEFBRANCH);
			obj.put("supervisor", m.SUPERVISOR);
			obj.put("defsalerep", m.DEFSALESREP);
			obj.put("defaccount", m.DEFACCOUNT);
			obj.put("deftillno", m.DEFTILLNO);
			obj.put("defwh", m.DEFWH);
			obj.put("supercardno", m.SUPERCARDNO);
			obj.put("profitcalccost", m.ProfitCalcCost);
			obj.put("allowviewcost", m.AllowViewCost);
			obj.put("allowviewprofit", m.AllowViewProfit);
			obj.put("allowcash", m.AllowCash);
			obj.put("allowcheques", m.AllowCheques);
			obj.put("allowcreditcards", m.AllowCreditCards);
			obj.put("allowvouchers", m.AllowVouchers);
			obj.put("allowtransfers", m.AllowTransfers);
			// The four numbered tender permissions, types, forms and limits each follow the named
			// tenders in slot order, 1 to 4.
			obj.put("allowtendertype1", m.AllowTenderType1);
			obj.put("allowtendertype2", m.AllowTenderType2);
			obj.put("allowtendertype3", m.AllowTenderType3);
			obj.put("allowtendertype4", m.AllowTenderType4);
			obj.put("tendertype1", m.TenderType1);
			obj.put("tendertype2", m.TenderType2);
			obj.put("tendertype3", m.TenderType3);
			obj.put("tendertype4", m.TenderType4);
			obj.put("tenderform1", m.TenderForm1);
			obj.put("tenderform2", m.TenderForm2);
			obj.put("tenderform3", m.TenderForm3);
			obj.put("tenderform4", m.TenderForm4);
			obj.put("limitcash", m.LimitCash);
			obj.put("limitcheques", m.LimitCheques);
			obj.put("limitcreditcards", m.LimitCreditCards);
			obj.put("limitvouchers", m.LimitVouchers);
			obj.put("limittransfers", m.LimitTransfers);
			obj.put("limittendertype1", m.LimitTenderType1);
			obj.put("limittendertype2", m.LimitTenderType2);
			obj.put("limittendertype3", m.LimitTenderType3);
			obj.put("limittendertype4", m.LimitTenderType4);
			obj.put("pswddate", m.PSWDDATE);
			obj.put("lastlogdate", m.LastLogDate);
			obj.put("lastlogtime", m.LastLogTime);
			obj.put("lastlogmacid", m.LastLogMacID);
			obj.put("lastlogexe", m.LastLogEXE);

			return obj;
		}
		return null;
	}
	/**
	 * Branch details, including bank and registration fields and coordinates. Keys are the
	 * lowercase field names.
	 */
	public static JSONObject getJSON(SysBranch m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("branch", m.Branch);
			obj.put("co", m.CO);
			obj.put("brname", m.BRName);
			obj.put("shortname", m.ShortName);
			obj.put("brbusaddress1", m.BRBusAddress1);
			obj.put("brbusaddress2", m.BRBusAddress2);
			obj.put("brbusaddress3", m.BRBusAddress3);
			obj.put("brbusaddress4", m.BRBusAddress4);
			obj.put("brtel", m.BRTel);
			obj.put("brfax", m.BRFax);
			obj.put("bremail", m.BREmail);
			obj.put("brwebsite", m.BRWebSite);
			obj.put("brbankname", m.BRBankName);
			obj.put("brbranchname", m.BRBranchName);
			obj.put("brbranchcode", m.BRBranchCode);
			obj.put("braccno", m.BRAccNo);
			obj.put("braccname", m.BRAccName);
			obj.put("brregno", m.BRRegNo);
			obj.put("brvatno", m.BRVATNo);
			obj.put("longitude", m.Longitude);
			obj.put("latitude", m.Latitude);
			obj.put("genchatco", m.GENCHATCO);

			return obj;
		}
		return null;
	}
	/**
	 * Size master. After code, description and unit of measure, it makes one put call per size
	 * slot, slots 1 to 50.
	 */
	public static JSONObject getJSON(STKSizeMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("sizecode", m.SIZECODE) ;
			obj.put("description", m.DESCRIPTION) ;
			obj.put("uom", m.UOM) ;
			// one entry per size slot, keyed by "size" and the slot number
			for( int i = 1; i <= 50; i++ )
			{
				// m.getSize(i) supplies the value for slot i. With i running from 1 to 50
				// inclusive, this line runs fifty times, and a null slot value leaves its key out.
				obj.put(Checks.concat(i, "size"), m.getSize(i)) ;
			}
			return obj;
		}
		return null;
	}
	/**
	 * Price row. The money and percentage figures go through Utils.formatDecimal, while Rounding
	 * and PriceRule are stored as held.
	 */
	public static JSONObject getJSON(STKPrice m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("pricecode", m.PRICECODE) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("description", m.DESCRIPTION) ;
			obj.put("fromdate", m.FROMDATE) ;
			obj.put("todate", m.TODATE) ;
			obj.put("excl", Utils.formatDecimal(m.EXCL)) ;
			obj.put("incl", Utils.formatDecimal(m.INCL)) ;
			obj.put("mup", Utils.formatDecimal(m.MUP)) ;
			obj.put("gp", Utils.formatDecimal(m.GP)) ;
			obj.put("discp", Utils.formatDecimal(m.DISCP)) ;
			obj.put("discv", Utils.formatDecimal(m.DISCV)) ;
			obj.put("maxdiscp", Utils.formatDecimal(m.MAXDISCP)) ;
			obj.put("maxdiscv", Utils.formatDecimal(m.MAXDISCV)) ;
			obj.put("mingp", Utils.formatDecimal(m.MINGP)) ;
			obj.put("defaultmup", Utils.formatDecimal(m.DEFAULTMUP)) ;
			obj.put("defaultgp", Utils.formatDecimal(m.DEFAULTGP)) ;
			obj.put("rounding", m.Rounding);
			obj.put("pricerule", m.PriceRule);

			return obj;
		}
		return null;
	}
	/**
	 * Till function audit row with function code, unlock key, details, audit stamps and cash-up
	 * number.
	 */
	public static JSONObject getJSON(POSTillAudit m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("functioncode", m.FUNCTIONCODE) ;
			obj.put("unlockkey", m.UNLOCKKEY) ;
			obj.put("details", m.DETAILS) ;
			obj.put("dtodate", m.DTODATE) ;
			obj.put("dtotime", m.DTOTIME) ;
			obj.put("dtouser", m.DTOUSER) ;
			obj.put("dtomacid", m.DTOMACID) ;
			obj.put("cashupno", m.CASHUPNO) ;
			return obj;
		}
		return null;
	}
	/**
	 * One denomination count from a till cash-up. Only the count is formatted.
	 */
	public static JSONObject getJSON(POSTillCount m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("cashupdate", m.CASHUPDATE) ;
			obj.put("coin_code", m.COIN_CODE) ;
			obj.put("coin_description", m.COIN_DESCRIPTION) ;
			obj.put("coin_count", Utils.formatDecimal(m.COIN_COUNT)) ;
			obj.put("cashupno", m.CASHUPNO) ;
			return obj;
		}
		return null;
	}

// Static overloads that turn model objects into JSONObject values, one overload per model type.


	public static JSONObject getJSON(POSTillMaster item) throws JSONException {
		// Till master, written in blocks: open and close stamps first; then settings and
		// last-document fields as stored; then floats, tender totals and counts formatted; and
		// finally the device and cashier ids and the endpoint URL as stored.
		if (item != null) {
			JSONObject object = new JSONObject();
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
			// Floats, tender totals, counts, pickups, payouts, rounding and the under/over figure
			// are formatted from here.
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
			// The closing ids and the endpoint are stored as held.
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
	 * Quick-scan button entry: item codes, menu code, short name, type, split code, button
	 * sequence, quantity and image index. No company or branch key is written.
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

	/**
	 * Card device settings, written without company or branch keys.
	 */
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

	/**
	 * Tender type definition with subtype permission, GL account, code type, display sequence and
	 * form.
	 */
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
	 * Trolley line in the same key style as getJSON(DOCDetails). Description1 goes out as
	 * "description", INVQTY as "invoiceqty", and Excl01 and Incl01 as "sellingexcl" and
	 * "sellingincl". All numbers are stored as held.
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
			// The field onHand goes out under "onhand".
			object.put("onhand", item.onHand);
			object.put("freequantity", item.FreeQuantity);
			object.put("orderprice", item.ORDERPRICE);
			object.put("avgcostexcl", item.AvgCostExcl);
			object.put("avgcostincl", item.AvgCostIncl);
			object.put("supplier", item.Supplier);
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
	 * Shorter line-item form of a document detail, and the overload that toJsonArray and
	 * toJsonObject select for DOCDetails objects. Keys follow the trolley item layout: PriceIncl
	 * and PriceExcl become "incl" and "excl", and Text1 becomes "promotionno". Fields are read
	 * without a null check, so the item must be non-null.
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
		// Weight, prices, costs and rebates are formatted, while codes and counts above are stored
		// as held.
		object.put("weight", Utils.formatDecimal(item.Weight));
		object.put("oldprice", Utils.formatDecimal(item.OldPrice));
		object.put("quantity", Utils.formatDecimal(item.Quantity));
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
		object.put("splitqty", item.SplitQty);
		object.put("splitunits", item.SplitUnits);
		object.put("splitpriceexcl", Utils.formatDecimal(item.SplitPriceExcl));
		object.put("splitpriceincl", Utils.formatDecimal(item.SplitPriceIncl));
		// The line's Text1 field is written under "promotionno", matching the trolley item key for
		// its PromotionNo field.
		object.put("promotionno", item.Text1);
		object.put("sizecode", item.SizeCode);
		object.put("linenotes", item.LineNotes);
		object.put("dispatchid", item.DispatchID);
		object.put("delmthd", item.DelMthd);
		return object;
	}

	/**
	 * Temporary payment line holding cheque, voucher and card details together. Only AMOUNT is
	 * formatted. Fields are read without a null check, so the item must be non-null.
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
		// AMOUNT is the only formatted value here.
		object.put("amount", Utils.formatDecimal(item.AMOUNT));
		object.put("reconno", item.ReconNo);
		object.put("tillno", item.TILLNO);
		return object;
	}

	/**
	 * Serial numbers captured for a line, with the linked serial beside each. The item must be
	 * non-null.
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
	 * Links a trolley document to the document it imports. INVTxTp and INVDocno go out as
	 * "imptxtp" and "impdocno". The item must be non-null.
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
	 * Links a document to an imported one through "impdoctype" and "impdocno". The item must be
	 * non-null.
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
