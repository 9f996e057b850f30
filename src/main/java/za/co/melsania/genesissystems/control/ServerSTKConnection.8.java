package za.co.melsania.genesissystems.control;
import android.util.SparseArray;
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
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Sends stock records to the server's LOCAL-TERMINAL-PUT endpoints, one endpoint per method. Every
 * method returns a SparseArray status: key 0 holds the result code, key 1 the message, and key 2
 * is always set to empty text by this class.
 */
public class ServerSTKConnection {

    /**
     * Posts one cage master and its item lines in a single request. A posted server trigger is
     * recorded only when the server answers with CODE "0".
     */
    public SparseArray<String> UpdateSTKCageMst(String co, String branch, STKCageMst mst, List<STKCageItems> lines) {
        // This starting status is what the caller gets if no later step replaces it.
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/";
            // An empty app ID or an empty module stops the call before any request is built. In
            // that case the status code is "X-APP".
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            // The cage code is sent as a request parameter and also inside the master object in
            // the body.
            dataList.put("cagecode", mst.CAGECODE);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(mst));

            //Add Lines
            JSONArray bracketjson = new JSONArray();
            // A null list throws NullPointerException here, which the Throwable catch reports as
            // "X-0013". An empty list sends an empty "lines" array.
            for (STKCageItems item : lines) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(item);
                bracketjson.put(atdetjson);
            }
            jsono.put("lines", bracketjson);
            // A null result means no response at all. It is handled separately from a reply that
            // has no CODE.
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    // Only CODE "0" counts as success. Any other code, including a non-numeric
                    // one, is reported as a failure with the server's code.
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));

                        // The trigger is recorded only after the server has accepted the save, so
                        // a failed save leaves no trigger behind. Key 2 keeps the empty value set
                        // at the start.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "CAGEMST", "UPDATE", "Update Cage Master", "", mst.CAGECODE, "", "", "", "");
                    } else {
                        // getString throws JSONException if MESSAGE is absent. That exception
                        // reaches the Throwable catch, and the server's code is replaced by
                        // "X-0013".
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            // A failure with an empty message keeps the server's code but
                            // substitutes a fixed text, so the caller never shows a blank error.
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    // A reply without CODE is handed to ErrorJson, whose status replaces the one
                    // built here entirely, including keys 1 and 2.
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                // The message names only the server base plus "V2/", not the full endpoint that
                // was called.
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            // This catch must stay above the Throwable catch. Java rejects a subclass catch placed
            // after its superclass. The SSL case gets its own "X-SSL" code and a hint to switch
            // between http and https.
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            // Every other failure, including JSON and null-pointer errors raised above, ends up as
            // "X-0013".
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        // Reached on success, on a failure that carried a message, and after either catch.
        return status;
    }
    /**
     * Posts a list of kit masters and their audit rows in one request. The trigger uses the
     * stockcode argument, not any value read from the masters, so the caller must pass the stock
     * code the kits belong to.
     */
    public SparseArray<String> UpdateSTKKits(String co, String branch, String stockcode, List<STKKitMaster> master, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKKITMASTER/";
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();

            //Add Master
            JSONArray bracketjson = new JSONArray();
            // Each kit master is serialized separately into the "masters" array. An empty list
            // still sends the key.
            for (STKKitMaster cont : master) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(cont);
                bracketjson.put(atdetjson);
            }
            jsono.put("masters", bracketjson);

            // A new array is required here. JSONObject.put keeps a reference to the array, so
            // appending audits to the old one would also add them to "masters".
            bracketjson = new JSONArray();
            //Add Audit
            for (SysAudit logi : audit) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(logi);
                bracketjson.put(atdetjson);
            }
            jsono.put("audits", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                        // The stock code argument is the only key passed to the trigger for kit
                        // updates.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKKIT", "UPDATE", "Update Kits", "", stockcode, "", "", "", "");
                    } else {
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        return status;
    }
    /**
     * Posts one price record with its audit rows. The trigger is keyed by the price's stock code,
     * link code and price code.
     */
    public SparseArray<String> UpdateSTKPrice(String co, String branch, STKPrice stkprice, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/";
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(stkprice));

            // A null audit list throws before the request is sent and is reported as "X-0013".
            JSONArray bracketjson = new JSONArray();
            //Add Audit
            for (SysAudit logi : audit) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(logi);
                bracketjson.put(atdetjson);
            }
            jsono.put("audits", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                        // The three key fields are read from stkprice only after success. A null
                        // stkprice fails earlier, at serialization.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKPRICE", "UPDATE", "Update Price", "", stkprice.STOCKCODE, stkprice.LINKCODE, stkprice.PRICECODE, "", "");
                    } else {
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        return status;
    }

    /**
     * Posts one quick scan record with its audit rows to the quick scan endpoint.
     */
    public SparseArray<String> UpdateSTKQuickScan(String co, String branch, STKQuickScan stkscan, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/";
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(stkscan));

            JSONArray bracketjson = new JSONArray();
            //Add Audit
            for (SysAudit logi : audit) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(logi);
                bracketjson.put(atdetjson);
            }
            jsono.put("audits", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                        // The menu code takes the third key position in the trigger, where price
                        // updates put the price code.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKQCK", "UPDATE", "Update Quick Scan", "", stkscan.STOCKCODE, stkscan.LINKCODE, stkscan.MENUCODE, "", "");
                    } else {
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        return status;
    }

    /**
     * Same payload type as UpdateSTKQuickScan, but sent to the sub-menu endpoint. The trigger uses
     * its own "STKQCKS" type, so the two saves stay distinguishable.
     */
    public SparseArray<String> UpdateSTKQuickScanSubMenu(String co, String branch, STKQuickScan stkscan, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/";
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(stkscan));

            JSONArray bracketjson = new JSONArray();
            //Add Audit
            for (SysAudit logi : audit) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(logi);
                bracketjson.put(atdetjson);
            }
            jsono.put("audits", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                        // The trigger keys are the same fields as the quick scan save. Only the
                        // type and description differ.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKQCKS", "UPDATE", "Update Quick Scan Sub", "", stkscan.STOCKCODE, stkscan.LINKCODE, stkscan.MENUCODE, "", "");
                    } else {
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        return status;
    }

    /**
     * Posts one split code master with its audit rows.
     */
    public SparseArray<String> UpdateSTKSplit(String co, String branch, STKMstSplitCode master, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/";
            if (GENESIS.CURRENT_APPID.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            if (GENESIS.CURRENT_MODULE.isEmpty()) {
                status.put(0, "X-APP");
                status.put(1, "The app ID is missing.");
                status.put(2, "");
                return status;
            }
            url = GENESIS.connection.ServerURL + url;
            RequestParams dataList = new RequestParamsFactory();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(master));

            JSONArray bracketjson = new JSONArray();
            //Add Audit
            for (SysAudit logi : audit) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(logi);
                bracketjson.put(atdetjson);
            }
            jsono.put("audits", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                        // The split code is passed through String.valueOf because the trigger key
                        // fields are text. The other two keys come from the StockCode and LinkCode
                        // fields of the same master.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKSPLIT", "UPDATE", "Update Split Code", "", master.StockCode, master.LinkCode, String.valueOf(master.SplitCode), "", "");
                    } else {
                        if (!result.getString("MESSAGE").isEmpty()) {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                            status.put(2, "");
                        } else {
                            status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                            status.put(1, "[CLOUD] No message was received from the server.");
                            status.put(2, "");
                            return status;
                        }
                    }
                } else {
                    status = GENESIS.connection.ErrorJson(result);
                    return status;
                }
            } else {
                status.put(0, "X-NULL");
                status.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                status.put(2, "");
                return status;
            }
        } catch (SSLException s) {
            ImportStatusUtils.appendErrorMessage(s, ImportStatusUtils.putCode(0, "X-SSL", status), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", status, 1);
            status.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(status, 0, "X-0013", t, 1);
            status.put(2, "");
        }
        return status;
    }

}
