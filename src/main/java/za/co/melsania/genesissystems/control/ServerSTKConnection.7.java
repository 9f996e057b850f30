package za.co.melsania.genesissystems.control;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnchorNames;
import unnamed.GlobalRequestParams;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Client calls for stock data on the server at GENESIS.connection.ServerURL. The search call
 * reports failures by appending HTML-marked text to GENESIS.connection.ErrorMessage. The update
 * calls instead return a SparseArray whose slot 0 holds the code, slot 1 the message and slot 2 an
 * empty string.
 */
public class ServerSTKConnection {

    public List<STKMaster> SearchStkMasters(String CO, String Branch, String Pricecode, String MAIN_WH, String WH, HashMap<String, String> Extras, String Keyword, String[] ColSrh, int page, int pagemax, boolean Paging, boolean reset_mem) {
        List<STKMaster> ListArray = new ArrayList<>();

        // This runs before the app-ID check, so it also precedes the X-APP exit.
        GENESIS.connection.ResetGlobals();

        try {

            // Both the app ID and the module must be non-empty before any request is built.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/SEARCH-STKMASTERS/";

                RequestParams urlParam = new RequestParamsFactory();
                urlParam.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                urlParam.put("pricecode", Pricecode);
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                urlParam.put("main_wh", MAIN_WH);
                urlParam.put("wh", WH);
                urlParam.put("keyword", Keyword);
                urlParam.put("page", String.valueOf(page));
                urlParam.put("pagemax", String.valueOf(pagemax));
                urlParam.put("pagination", Paging ? "Y" : "N");
                // When reset_mem is false the parameter is left out rather than sent as "N".
                if (reset_mem) {
                    urlParam.put("mem-reset", "Y");
                }

                GlobalRequestParams globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject globalBody = GENESIS.connection.getMainPostObject();
                JsonArray extras = new JsonArray();
                // Each map entry becomes its own one-key object rather than a field of one shared
                // object. For example, {"A":"1","B":"2"} is sent as [{"A":"1"},{"B":"2"}]. A null
                // Extras map throws here and ends in the X-0013 path with an empty list.
                for (Map.Entry<String, String> extra_e : Extras.entrySet()) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty(extra_e.getKey(), extra_e.getValue());
                    extras.add(extra);
                }

                globalBody.put("EXTRAS", extras);

                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(URL, globalParams, globalBody.toString());
                if (json != null) {
                    // Only a CODE of "0", compared ignoring case, counts as success. Any other
                    // value, including an empty one, takes the error branch.
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        // A success response whose RESULT is missing or not an array returns an
                        // empty list and writes no error message.
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray result_array = json.getAsJsonArray("RESULT");
                            for (int i = 0; i < result_array.size(); i++) {
                                JsonObject result = result_array.get(i).getAsJsonObject();
                                if (result != null) {
                                    STKMaster stk = JSONObjectConvert.JSON2STOCK(result);
                                    // Rows without a stock code are dropped silently.
                                    if (!stk.STOCKCODE.isEmpty()) {
                                        // When the row has no company, both CO and BRANCH are
                                        // taken from the current profile, replacing any branch the
                                        // row already carried.
                                        if (stk.CO.isEmpty()) {
                                            stk.CO = GENESIS.CurrentProfile.CO;
                                            stk.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        }
                                        ListArray.add(stk);
                                    }
                                }
                            }
                        }

                    } else {
                        // The two branches differ only in where the message comes from. Both
                        // return whatever rows had been collected, which is none here.
                        if (!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                            return ListArray;
                        } else {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                            return ListArray;
                        }
                    }

                } else {
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(" + GENESIS.connection.ServerURL + ")!!").append("</b>");
                    GENESIS.connection.ErrorMessage.append(GENESIS.connection.FailedResultTips);
                    return ListArray;
                }

            } else {

                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return ListArray;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendExceptionMessage(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
            return ListArray;
        }

        // This is reached only on the success path, and the list may be empty. Every failure also
        // returns a list, usually empty, so callers must check ErrorMessage to tell failure from
        // no matches.
        return ListArray;
    }

    /**
     * Saves a CPR header together with its detail lines in one request. The result starts as X-000
     * "Failed To Connect", which stays only if no branch below overwrites it.
     */
    public SparseArray<String> UpdateCPR(String CO, String Branch, STKCPRHDR cpr_hdr, List<STKCprDet> cprlines) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        // Slot 2 is reset to "" on every path that builds its own result.
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/";

                RequestParams urlParam = new RequestParamsFactory();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                // "Y" is sent only when at least one line is posted; an empty list sends "N".
                urlParam.put("clear_lines", (cprlines.isEmpty() ? "N" : "Y"));

                GlobalRequestParams globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                Body.put("master", ObjectJsonUtils.getJSON(cpr_hdr));

                JSONArray lines = new JSONArray();
                for (STKCprDet line : cprlines) {
                    lines.put(ObjectJsonUtils.getJSON(line));
                }
                Body.put("lines", lines);

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    // A response without CODE is handed to ErrorJson, and its array is returned in
                    // place of this one. Whether slot 2 is set then depends on ErrorJson.
                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The server trigger is recorded only after a successful save, keyed
                            // by the CPR number.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "CPRHDR",
                                    "UPDATE", "Update CPR Promotion", "", cpr_hdr.CPRNO, "", "", "", "");

                        } else {
                            // org.json's getString throws when MESSAGE is absent. That case lands
                            // in the Throwable catch as X-0013, not in the "No message" branch
                            // below.
                            if (!json.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                                result.put(2, "");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2, "");
                                return result;
                            }
                        }

                    } else {
                        return GENESIS.connection.ErrorJson(json);
                    }
                } else {
                    result.put(0, "X-NULL");
                    // The message names ServerURL plus "V2/", not the full endpoint that was
                    // called.
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                    result.put(2, "");
                    return result;
                }

            } else {

                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

        } catch (SSLException t) {
            ImportStatusUtils.handleSslException(t, ImportStatusUtils.errorEntry(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable t) {
            // Any other failure ends here as X-0013, including a null header or line list.
            AnchorNames.putError(result, 0, "X-0013", t, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Same contract as UpdateCPR, for a combo header and its price lines.
     */
    public SparseArray<String> UpdateComboPromotion(String CO, String Branch, PROMO_COMBO_HDR combohdr, List<PROMO_COMBO_PRICE> comboprice) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/";

                RequestParams urlParam = new RequestParamsFactory();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                // "Y" is sent only when at least one price line is posted; an empty list sends
                // "N".
                urlParam.put("clear_lines", (comboprice.isEmpty() ? "N" : "Y"));

                GlobalRequestParams globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                Body.put("master", ObjectJsonUtils.getJSON(combohdr));

                JSONArray lines = new JSONArray();
                for (PROMO_COMBO_PRICE line : comboprice) {
                    lines.put(ObjectJsonUtils.getJSON(line));
                }
                Body.put("lines", lines);

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The trigger is recorded only after a successful save, keyed by the
                            // combo number.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "COMBOHDR",
                                    "UPDATE", "Update Combo Promotion", "", combohdr.COMBONO, "", "", "", "");

                        } else {
                            // As in UpdateCPR, a missing MESSAGE throws and ends as X-0013.
                            if (!json.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                                result.put(2, "");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2, "");
                                return result;
                            }
                        }

                    } else {
                        return GENESIS.connection.ErrorJson(json);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                    result.put(2, "");
                    return result;
                }

            } else {

                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        } catch (SSLException t) {
            ImportStatusUtils.handleSslException(t, ImportStatusUtils.errorEntry(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(result, 0, "X-0013", t, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Saves one stock balance row for a warehouse. WH supplies the warehouse when the row has
     * none, and it is also sent as a URL parameter.
     */
    public SparseArray<String> UpdateSTKBalance(String CO, String Branch, String WH, STKBalance stkbalance) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            // Fall back to the given warehouse when the balance has none
            if (stkbalance != null) {
                if (stkbalance.WH.isEmpty()) {
                    stkbalance.WH = WH;
                }
            }

            // After the fallback above, WH can still be empty only when the WH argument was empty
            // too. A null balance skips this check and goes on to the request.
            if ((stkbalance != null) && stkbalance.WH.isEmpty()) {
                // The X-APP code is reused here for a missing warehouse. The message echoes the WH
                // argument, which is empty at this point.
                result.put(0, "X-APP");
                result.put(1, "Sorry, Missing Warehouse[" + WH + "]!!");
                result.put(2, "");
                return result;

            } else if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/";

                RequestParams urlParam = new RequestParamsFactory();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                urlParam.put("wh", WH);

                GlobalRequestParams globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                Body.put("master", ObjectJsonUtils.getJSON(stkbalance));

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The trigger is keyed by stock code, link code and the warehouse
                            // after the fallback.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "STKBAL",
                                    "UPDATE", "Update Stock Balance", "", stkbalance.STOCKCODE, stkbalance.LINKCODE, stkbalance.WH, "", "");

                        } else {
                            if (!json.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                                result.put(2, "");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2, "");
                                return result;
                            }
                        }

                    } else {
                        return GENESIS.connection.ErrorJson(json);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                    result.put(2, "");
                    return result;
                }

            } else {

                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        } catch (SSLException t) {

            ImportStatusUtils.handleSslException(t, ImportStatusUtils.errorEntry(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable t) {

            AnchorNames.putError(result, 0, "X-0013", t, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Saves a single cage item row, with the same result contract as the other update calls.
     */
    public SparseArray<String> UpdateSTKCageItem(String CO, String Branch, STKCageItems stkCageItems) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/";

                RequestParams urlParam = new RequestParamsFactory();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);

                GlobalRequestParams globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                Body.put("master", ObjectJsonUtils.getJSON(stkCageItems));

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The trigger is keyed by cage code, stock code and link code, in that
                            // order.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "CAGEITM",
                                    "UPDATE", "Update Cage Item", "", stkCageItems.CAGECODE, stkCageItems.STOCKCODE, stkCageItems.LINKCODE, "", "");

                        } else {
                            if (!json.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                                result.put(2, "");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2, "");
                                return result;
                            }
                        }

                    } else {
                        return GENESIS.connection.ErrorJson(json);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                    result.put(2, "");
                    return result;
                }

            } else {

                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        } catch (SSLException t) {

            ImportStatusUtils.handleSslException(t, ImportStatusUtils.errorEntry(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable t) {

            AnchorNames.putError(result, 0, "X-0013", t, 1);
            result.put(2, "");
        }
        return result;
    }
}
