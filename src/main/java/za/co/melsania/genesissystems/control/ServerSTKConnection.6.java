package za.co.melsania.genesissystems.control;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Stock calls to the server. The Remove methods report their outcome in a SparseArray: slot 0
 * holds the code, slot 1 the message, and slot 2 is always set to "". The Search methods return a
 * stock or null, and append HTML-formatted error text to GENESIS.connection.ErrorMessage.
 */
public class ServerSTKConnection {

    /**
     * Removes a quick-scan sub-menu link on the server. The local post-server trigger fires only
     * after the server returns CODE "0", so a refused removal is never recorded as done.
     */
    public SparseArray<String> RemoveSTKQuickScanSubMenu (String CO,String branch, String menucode, String stockcode,
                                                          String linkcode, List<SysAudit> audits) {

        // Seeds the result with a connect-failure default. Every path below overwrites slot 0 and
        // slot 1 before returning.
        SparseArray<String> result = ResultUtils.newResult("X-000", 0,
                1, "Failed To Connect");

        result.put(2 ,"");

        try {

            // Both the app ID and the module must be set. If either is empty, the result is X-APP,
            // even though the message mentions only the app ID.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/";

                RequestParams params = new  RequestParamsFactory();

                params.put("menucode", menucode);
                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                JSONArray nAry = new JSONArray();
                // Each audit is serialized into the "audits" array. An empty list sends an empty
                // array. A null list throws on iteration, and the Throwable catch turns that into
                // X-0013.
                for (SysAudit audit : audits) {
                    nAry.put(ObjectJsonUtils.getJSON(audit));
                }
                getJson.put("audits",nAry);

                JSONObject jreturn = GENESIS.connection.web.HttpRequestJSON(SERVICE_URL, globalParams, getJson.toString());

                if (jreturn != null) {
                    if (jreturn.has("CODE")) {
                        // The comparison ignores case, so only a CODE of exactly "0" counts as
                        // success.
                        if (jreturn.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));

                            // This runs after the server confirms the removal and before
                            // returning. Moving it ahead of the CODE check would record removals
                            // the server refused.
                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKQCKS", "REMOVE",
                                    "Update Quick Scan Sub", "", stockcode,
                                  linkcode,  menucode, "", "");

                            return result;
                        } else {
                            // A failure code is passed through unchanged. Only the message is
                            // replaced when the server sends it empty.
                            if (!jreturn.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));
                                result.put(2 ,"");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2 ,"");
                                return result;
                            }
                        }
                    } else {
                        // A response without a CODE key is handed to ErrorJson, which builds the
                        // whole result.
                        return GENESIS.connection.ErrorJson(jreturn);
                    }
                } else {
                    // A null response means no JSON came back. The message names the base URL plus
                    // "V2/", not the full endpoint.
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" +
                            GENESIS.connection.FailedResultTips);

                    result.put(2 ,"");

                    return result;
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        }
        catch(SSLException ex){
            ImportStatusUtils.putErrorMessage(ex, ImportStatusUtils.putCode(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2 ,"");
            return result;
        }
        catch(Throwable e){
            // Any other Throwable, including Errors, becomes the general X-0013 code with the
            // exception text in slot 1.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            //General Error
            result.put(2 ,"");
            return result;
        }
    }

    /**
     * Removes one split code for a stock. The int code is sent as text, so 42 becomes "42".
     */
    public SparseArray<String> RemoveSTKSplit (String CO,String branch, String stockcode, String linkcode, int code,
                                              List<SysAudit> audits) {
        SparseArray<String> result = ResultUtils.newResult("X-000",  0,
                1, "Failed To Connect");
        result.put(2 ,"");
        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/";

                RequestParams params = new  RequestParamsFactory();

                params.put("code", "" + code);
                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);


                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                JSONArray nAry = new JSONArray();
                for (SysAudit audit : audits) {
                    nAry.put(ObjectJsonUtils.getJSON(audit));
                }
                getJson.put("audits",nAry);



                JSONObject jreturn = GENESIS.connection.web.HttpRequestJSON(SERVICE_URL, globalParams, getJson.toString());

                if (jreturn != null) {
                    if (jreturn.has("CODE")) {
                        if (jreturn.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));

                            // The split code is passed to the trigger in the same position that
                            // the quick-scan removal uses for menucode.
                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKSPLIT", "REMOVE",
                                    "Remove Split Code", "", stockcode,
                                    linkcode, "" + code, "", "");

                            return result;
                        } else {
                            if (!jreturn.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));
                                result.put(2 ,"");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2 ,"");
                                return result;
                            }
                        }
                    } else {
                        return GENESIS.connection.ErrorJson(jreturn);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" +
                            GENESIS.connection.FailedResultTips);

                    result.put(2 ,"");

                    return result;
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        }         catch(SSLException ex){
            ImportStatusUtils.putErrorMessage(ex, ImportStatusUtils.putCode(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2 ,"");
            return result;
        }
        catch(Throwable e){
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            //General Error
            result.put(2 ,"");
            return result;
        }
    }

    /**
     * Removes a stock master record. It follows the same response handling as the other Remove
     * methods, with no extra key in the trigger.
     */
    public SparseArray<String> RemoveStkMaster(String CO,String branch, String stockcode, String linkcode,
                                               List<SysAudit> audits) {

        SparseArray<String> result = ResultUtils.newResult("X-000",  0,
                1, "Failed To Connect");
        result.put(2 ,"");
        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/";

                RequestParams params = new  RequestParamsFactory();

                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);


                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                JSONArray nAry = new JSONArray();
                for (SysAudit audit : audits) {
                    nAry.put(ObjectJsonUtils.getJSON(audit));
                }
                getJson.put("audits",nAry);



                JSONObject jreturn = GENESIS.connection.web.HttpRequestJSON(SERVICE_URL, globalParams, getJson.toString());

                if (jreturn != null) {
                    if (jreturn.has("CODE")) {
                        if (jreturn.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));

                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKMST", "REMOVE",
                                    "Remove Stock", "", stockcode,
                                    linkcode, "", "", "");

                            return result;
                        } else {
                            if (!jreturn.getString("MESSAGE").isEmpty()) {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, ObjectJsonUtils.JSON_String(jreturn, "MESSAGE"));
                                result.put(2 ,"");
                                return result;
                            } else {
                                result.put(0, ObjectJsonUtils.JSON_String(jreturn, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2 ,"");
                                return result;
                            }
                        }
                    } else {
                        return GENESIS.connection.ErrorJson(jreturn);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" +
                            GENESIS.connection.FailedResultTips);

                    result.put(2 ,"");

                    return result;
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
        }         catch(SSLException ex){
            ImportStatusUtils.putErrorMessage(ex, ImportStatusUtils.putCode(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2 ,"");
            return result;
        }
        catch(Throwable e){
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            //General Error
            result.put(2 ,"");
            return result;
        }
    }

    /**
     * Looks up a stock by barcode through the external request variants, which also take CO and
     * BRANCH. It returns null on any failure, and the reason is appended to ErrorMessage.
     */
    public STKMaster SearchGSMMaster(String CO,String BRANCH, String barcode, String pricecode) {
        STKMaster stk = null;
        // This is called before any error text can be appended below.
        GENESIS.connection.ResetGlobals();
        try {
            // An empty barcode skips the request and returns null with no error appended. A null
            // barcode throws, and the catch records that as X-0013.
            if (!barcode.isEmpty()) {
                if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                    String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/GSMMASTER/";

                    RequestParams params = new  RequestParamsFactory();
                    // The stock branch comes from the shared-branch setting, not from the BRANCH
                    // argument. BRANCH is only passed to the external request.
                    params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                    params.put("barcode", barcode);
                    params.put("pricecode", pricecode);
                    params.put("keyword", "");
                    ListSource globalParams = GENESIS.connection.AddGlobalParamsExternal(params, false);

                    JSONObject getJson = GENESIS.connection.getMainPostObject();

                    JsonObject jreturn = GENESIS.connection.web.HttpRequestJsonObject_External(BRANCH,
                            CO, SERVICE_URL, globalParams, getJson.toString());


                    if (jreturn != null) {
                        if (ObjectJsonUtils.JSON_String(jreturn, "CODE").equalsIgnoreCase("0")) {
                            // If RESULT is missing or not an array, the method returns null even
                            // though CODE was "0", and nothing is appended to ErrorMessage.
                            if (jreturn.get("RESULT") instanceof JsonArray) {
                                JsonArray jresultarray = jreturn.getAsJsonArray("RESULT");
                                // stk is overwritten on each row, so the last row wins. For
                                // example, with three rows the stock built from row three is
                                // returned. An empty array leaves stk null.
                                for (int idx = 0; idx < jresultarray.size(); idx++) {

                                    JsonObject row = jresultarray.get(idx).getAsJsonObject();
                                    if (row != null) {
                                        stk = JSONObjectConvert.JSON2STOCK(row);
                                        // The CO and BRANCH fill-in happens only for rows with a
                                        // stock code. A row with an empty STOCKCODE is still
                                        // returned if it is the last row.
                                        if (!stk.STOCKCODE.isEmpty()) {

                                            // BRANCH is replaced along with CO, but only when CO
                                            // is empty. A stock with a CO but no BRANCH keeps its
                                            // empty BRANCH.
                                            if (stk.CO.isEmpty()) {
                                                stk.CO = GENESIS.CurrentProfile.CO;
                                                stk.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                        }

                                    }
                                }
                                return stk;
                            }
                            return null;
                        } else {
                            if (!ObjectJsonUtils.JSON_String(jreturn, "MESSAGE").isEmpty()) {
                                GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "MESSAGE") + "</b>");
                                return null;
                            } else {
                                GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                                return null;
                            }
                        }
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(" +
                                GENESIS.connection.ServerURL + ")!!</b>" + GENESIS.connection.FailedResultTips);
                        return null;
                    }
                } else {
                    GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                    return null;
                }

            }
        }
        catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendError(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }

        return stk;


    }





    /**
     * Searches stock masters by keyword. The keyword is sent under the "barcode" parameter, and
     * the request goes through the non-external variants.
     */
    public STKMaster SearchStkMaster(String keyword,String pricecode) {

        STKMaster stocks = null;
        GENESIS.connection.ResetGlobals();
        try {
            // An empty keyword returns null with no error appended.
            if (!keyword.isEmpty()) {
                if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                    String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

                    RequestParams params = new  RequestParamsFactory();
                    params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                    params.put("barcode", keyword);
                    params.put("pricecode", pricecode);

                    ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

                    JSONObject getJson = GENESIS.connection.getMainPostObject();

                    JsonObject jreturn = GENESIS.connection.web.HttpRequestJsonObject(SERVICE_URL, globalParams, getJson.toString());
                    if (jreturn != null) {
                        if (ObjectJsonUtils.JSON_String(jreturn, "CODE").equalsIgnoreCase("0")) {
                            if (jreturn.get("RESULT") instanceof JsonArray) {
                                JsonArray s = jreturn.getAsJsonArray("RESULT");
                                // As in the barcode search, each row replaces the previous one, so
                                // only the last converted row is returned.
                                for (int idx = 0; idx < s.size(); idx++) {

                                    JsonObject row = s.get(idx).getAsJsonObject();
                                    if (row != null) {
                                        stocks = JSONObjectConvert.JSON2STOCK(row);
                                        if (!stocks.STOCKCODE.isEmpty()) {

                                            if (stocks.CO.isEmpty()) {
                                                stocks.CO = GENESIS.CurrentProfile.CO;
                                                stocks.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                        }

                                    }
                                }
                                return stocks;
                            }
                            return null;
                        } else {
                            if (!ObjectJsonUtils.JSON_String(jreturn, "MESSAGE").isEmpty()) {
                                GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "MESSAGE") + "</b>");
                                return null;
                            } else {
                                GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                                return null;
                            }
                        }
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(" +
                                GENESIS.connection.ServerURL + ")!!</b>" + GENESIS.connection.FailedResultTips);
                        return null;
                    }
                } else {
                    GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                    return null;
                }

            }
        }
        catch (Exception e) {
             e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendError(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }

        return stocks;


    }

    /**
     * Looks up stock by supplier code and account. Every row with a stock code is also written to
     * the local stock database, not just the row that is returned.
     */
    public STKMaster SearchStkMasterSuppcode(stockDB local,String suppcode, String account) {

        STKMaster stocks = null;
        GENESIS.connection.ResetGlobals();
        try {
            // Unlike the other searches, this one has no empty-input guard, so an empty suppcode
            // is still sent.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

                RequestParams params = new  RequestParamsFactory();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("suppcode", suppcode);
                params.put("account", account);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

                JSONObject getJson = GENESIS.connection.getMainPostObject();

                JsonObject jreturn = GENESIS.connection.web.HttpRequestJsonObject(SERVICE_URL, globalParams, getJson.toString());
                if (jreturn != null) {
                    if (ObjectJsonUtils.JSON_String(jreturn, "CODE").equalsIgnoreCase("0")) {
                        if (jreturn.get("RESULT") instanceof JsonArray) {
                            JsonArray s = jreturn.getAsJsonArray("RESULT");
                            for (int idx = 0; idx < s.size(); idx++) {

                                JsonObject row = s.get(idx).getAsJsonObject();
                                if (row != null) {
                                    stocks = JSONObjectConvert.JSON2STOCK(row);
                                    if (!stocks.STOCKCODE.isEmpty()) {

                                        if (stocks.CO.isEmpty()) {
                                            stocks.CO = GENESIS.CurrentProfile.CO;
                                            stocks.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        }

                                        // This is written per row inside the loop. Rows stored
                                        // before a failure stay stored even though the catch
                                        // reports an error.
                                        local.updateSTKMaster(stocks);
                                    }

                                }
                            }
                        }
                        // This return covers the case where CODE is "0" but RESULT is not an
                        // array; stocks is still null there. With an array, it holds the last
                        // converted row.
                        return stocks;
                    } else {
                        if (!ObjectJsonUtils.JSON_String(jreturn, "MESSAGE").isEmpty()) {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "MESSAGE") + "</b>");
                            return null;
                        } else {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(jreturn, "CODE") + "</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                            return null;
                        }
                    }
                } else {
                    GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(" +
                            GENESIS.connection.ServerURL + ")!!</b>" + GENESIS.connection.FailedResultTips);
                    return null;
                }
            } else {
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

        }
        catch (Exception e) {
             e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendError(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }

        return stocks;
    }

}
