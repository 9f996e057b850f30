package za.co.melsania.genesissystems.control;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ListSource;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.SysAudit;

public class ServerSTKConnection {

    /**
     * Sends one stock master and all of its related lists to the server in a single request. Key 0
     * holds "0" only when the server accepted the save. Every list must be non-null: a null list
     * throws while the body is being built, and the request is never sent.
     */
    public SparseArray<String> UpdateStkMaster(String CO, String BRANCH, STKMaster StkMaster, List<STKPrice> priceList, List<STKAltSuppliers> altSuppliers, List<STKAltBarcode> barcodes,
                                               List<STKAltStockCode> altCodes, List<STKBalance> stkBalances, List<STKKitSales> kitSalesList, List<STKDailyStats> dailyStatsList,
                                               List<STKKitMaster> kitMastersList, List<SysAudit> audits) {

        // Result keys: 0 = code, 1 = message, 2 = server code
        SparseArray<String> result = new SparseArray<String>();
        // Key 2 is never filled from the reply, so it stays empty on every path.
        result.put(0, "X-000");
        result.put(1, "Failed To Connect");
        result.put(2, "");

        try {
            // This check runs before any request is built, so an X-APP result means nothing was
            // sent.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/";

            ListSource params = new RequestParamsFactory();
            params.put("co", CO);
            params.put("branch", BRANCH);

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();
            // Add the special request parameters that are send to the server

            JSONObject jStk = ObjectJsonUtils.getJSON(StkMaster);
            json.put("master", jStk);

            // Add the audits
            JSONArray jsonArr3 = new JSONArray();
            for (SysAudit type : audits) {
                jsonArr3.put(ObjectJsonUtils.getJSON(type));
            }
            json.put("audits", jsonArr3);

            // Add the stock prices
            JSONArray jsonArr = new JSONArray();
            for (STKPrice c : priceList) {
                jsonArr.put(ObjectJsonUtils.getJSON(c));
            }
            json.put("prices", jsonArr);

            // Add the stock barcodes
            JSONArray jsonar = new JSONArray();
            for (STKAltBarcode b : barcodes) {
                jsonar.put(ObjectJsonUtils.getJSON(b));
            }
            json.put("barcodes", jsonar);

            // Add the stock alternate stock codes
            JSONArray jsonar2 = new JSONArray();
            for (STKAltStockCode b : altCodes) {
                jsonar2.put(ObjectJsonUtils.getJSON(b));
            }
            json.put("altstockcodes", jsonar2);

            // Add the stock alternate suppliers
            JSONArray jsonar5 = new JSONArray();
            for (STKAltSuppliers b : altSuppliers) {
                jsonar5.put(ObjectJsonUtils.getJSON(b));
            }
            json.put("altsuppliers", jsonar5);

            // Add Stock Balances for the Stock Code
            JSONArray jsonBal = new JSONArray();
            for (STKBalance bal : stkBalances) {
                jsonBal.put(ObjectJsonUtils.getJSON(bal));
            }
            json.put("stkbalances", jsonBal);

            // Add Stock Kit Sales for the Stock Code
            JSONArray jsonSaleskits = new JSONArray();
            for (STKKitSales bal : kitSalesList) {
                jsonSaleskits.put(ObjectJsonUtils.getJSON(bal));
            }
            json.put("stkkitsales", jsonSaleskits);

            // Add Stock Daily Stats for the Stock Code
            JSONArray jsonDailyStats = new JSONArray();
            for (STKDailyStats dayStat : dailyStatsList) {
                jsonDailyStats.put(ObjectJsonUtils.getJSON(dayStat));
            }
            json.put("stkdailystats", jsonDailyStats);

            // Add Stock Kit Masters for the Stock Code
            JSONArray jsonKitMaster = new JSONArray();
            for (STKKitMaster kitMaster : kitMastersList) {
                jsonKitMaster.put(ObjectJsonUtils.getJSON(kitMaster));
            }
            json.put("stkkitmasters", jsonKitMaster);

            // Send request to the server
            JSONObject data = GENESIS.connection.web.HttpRequestJSON(url, globalParams, json.toString());

            if (data != null) {

                if (data.has("CODE")) {

                    // CODE is compared to "0" ignoring case. The success branch falls through to
                    // the final return, while every failure branch returns here.
                    if (data.getString("CODE").equalsIgnoreCase("0")) {
                        // Record the update and return to the user.
                        result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                        // The trigger is recorded only after the server confirms the save. If this
                        // call throws, the catch below replaces the success code with X-0013 even
                        // though the server already stored the data.
                        GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "STKMST", "UPDATE", "Update Stock Master", "", StkMaster.STOCKCODE, StkMaster.LINKCODE, "", "", "");

                    } else {

                        // org.json getString throws when MESSAGE is absent, so a failure reply
                        // without MESSAGE ends up as X-0013 rather than the server's code.
                        if (!data.getString("MESSAGE").isEmpty()) {
                            // There was an error, show the user the error received from the server.
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                            result.put(2, "");

                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");

                        }
                        return result;
                    }

                } else {
                    // A reply without a CODE field is not treated as a server result. It is handed
                    // to ErrorJson, whose array is returned as it is.
                    return GENESIS.connection.ErrorJson(data);
                }

            } else {
                // There was an error firing the request.
                result.put(0, "X-NULL");
                // The message shows only the base URL plus "V2/", not the full endpoint path.
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
                return result;
            }

        } catch (SSLException e) {
            e.fillInStackTrace();
            result.put(0, "X-SSL");
            // The message is built with HTML tags, so whatever displays key 1 must render HTML.
            String errs = "<b>" + e.getMessage() + "</b><br/>";
            result.put(1, errs + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            result.put(2, "");

        } catch (Throwable e) {
            // Throwable also catches Errors. getMessage can be null, so key 1 may hold null here.
            result.put(0, "X-0013");
            result.put(1, e.getMessage());
            result.put(2, "");
        }

        return result;
    }

    /**
     * Sends one VIP reward header and its lines in one request. Result codes and failure handling
     * are the same as in UpdateStkMaster.
     */
    public SparseArray<String> UpdateVIPRewards(String CO, String BRANCH, POSVIPRewardHdr poFirm, List<POSVIPRewardDet> lines) {
        // Result keys: 0 = code, 1 = message, 2 = server code
        SparseArray<String> result = new SparseArray<String>();
        result.put(0, "X-000");
        result.put(1, "Failed To Connect");
        result.put(2, "");

        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/";

            ListSource params = new RequestParamsFactory();
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();

            // Add the the VIP REWARD HEADER
            JSONObject jStk = ObjectJsonUtils.getJSON(poFirm);
            json.put("master", jStk);

            // Add the REWARD lines that are send to the server
            JSONArray jsonArr = new JSONArray();
            for (POSVIPRewardDet c : lines) {
                jsonArr.put(ObjectJsonUtils.getJSON(c));
            }
            json.put("lines", jsonArr);

            // Send request to the server
            JSONObject data = GENESIS.connection.web.HttpRequestJSON(url, globalParams, json.toString());

            if (data != null) {

                if (data.has("CODE")) {

                    if (data.getString("CODE").equalsIgnoreCase("0")) {
                        // Record the update and return to the user.
                        result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                        // The trigger is keyed on the reward code alone; the secondary key fields
                        // stay empty.
                        GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "REWARDHDR", "UPDATE", "Update VIP Reward", "", poFirm.VIPRewardCode, "", "", "", "");

                    } else {

                        if (!data.getString("MESSAGE").isEmpty()) {
                            // There was an error, show the user the error received from the server.
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                            result.put(2, "");

                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");

                        }
                        return result;
                    }

                } else {
                    return GENESIS.connection.ErrorJson(data);
                }

            } else {
                // There was an error firing the request.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
                return result;
            }

        } catch (SSLException e) {
            e.fillInStackTrace();
            result.put(0, "X-SSL");
            String errs = "<b>" + e.getMessage() + "</b><br/>";
            result.put(1, errs + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            result.put(2, "");

        } catch (Throwable e) {
            result.put(0, "X-0013");
            result.put(1, e.getMessage());
            result.put(2, "");
        }

        return result;
    }

    /**
     * Sends one variant promotion header and its price lines. Results follow the same codes as
     * UpdateStkMaster.
     */
    public SparseArray<String> UpdateVarPromotion(String CO, String BRANCH, PROMO_VARIANT_HDR promo, List<PROMO_VARIANT_PRICE> lines) {
        // Result keys: 0 = code, 1 = message, 2 = server code
        SparseArray<String> result = new SparseArray<String>();
        result.put(0, "X-000");
        result.put(1, "Failed To Connect");
        result.put(2, "");

        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/";

            ListSource params = new RequestParamsFactory();
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();

            // Add the variant promotion header
            JSONObject jStk = ObjectJsonUtils.getJSON(promo);
            json.put("master", jStk);

            // Add the variant promotion price lines that are send to the server
            JSONArray jsonArr = new JSONArray();
            for (PROMO_VARIANT_PRICE c : lines) {
                jsonArr.put(ObjectJsonUtils.getJSON(c));
            }
            json.put("lines", jsonArr);

            // Send request to the server
            JSONObject data = GENESIS.connection.web.HttpRequestJSON(url, globalParams, json.toString());

            if (data != null) {

                if (data.has("CODE")) {

                    if (data.getString("CODE").equalsIgnoreCase("0")) {
                        // Record the update and return to the user.
                        result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                        // String.valueOf turns the promotion key into text, so the trigger still
                        // gets a string whatever type VARIANTPROMO has.
                        GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "VARHDR", "UPDATE", "Update Variant Promotion", "", String.valueOf(promo.VARIANTPROMO), "", "", "", "");

                    } else {

                        if (!data.getString("MESSAGE").isEmpty()) {
                            // There was an error, show the user the error received from the server.
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                            result.put(2, "");

                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");

                        }
                        return result;
                    }

                } else {
                    return GENESIS.connection.ErrorJson(data);
                }

            } else {
                // There was an error firing the request.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
                return result;
            }

        } catch (SSLException e) {
            e.fillInStackTrace();
            result.put(0, "X-SSL");
            String errs = "<b>" + e.getMessage() + "</b><br/>";
            result.put(1, errs + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            result.put(2, "");

        } catch (Throwable e) {
            result.put(0, "X-0013");
            result.put(1, e.getMessage());
            result.put(2, "");
        }

        return result;
    }

    /**
     * Fetches stock masters by stock code and link code and saves each usable row to stockDB.
     * Errors are appended to GENESIS.connection.ErrorMessage, and a null return means failure or
     * no match. On success the last row converted is returned, even if its STOCKCODE was empty and
     * it was not saved.
     */
    public STKMaster SearchStkMaster(stockDB stockDB, String stockCode, String linkCode) {
        GENESIS.connection.ResetGlobals();
        STKMaster StockItem = null;

        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b>" + "<br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

            /* Prepare the parameters */
            ListSource params = new RequestParamsFactory();
            // The stock branch comes from the shared branch setting, not from the company or
            // branch of the caller's profile.
            params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
            params.put("stockcode", stockCode);
            params.put("linkcode", linkCode);

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            // Send request to the server
            JSONObject json = GENESIS.connection.getMainPostObject();
            JsonObject data = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, json.toString());

            if (data != null) {

                if (ObjectJsonUtils.JSON_String(data, "CODE").equalsIgnoreCase("0")) {

                    // If RESULT is missing or not an array, the method returns null without
                    // appending any error. Callers can only tell this apart from a failure by
                    // checking ErrorMessage.
                    if (data.get("RESULT") instanceof JsonArray) {

                        JsonArray rc = data.getAsJsonArray("RESULT");

                        for (int i = 0; i < rc.size(); i++) {
                            // getAsJsonObject throws for an element that is not an object. That
                            // exception ends the loop, and the catch below handles it.
                            JsonObject jStock = rc.get(i).getAsJsonObject();

                            if (jStock != null) {
                                StockItem = JSONObjectConvert.JSON2STOCK(jStock);

                                // Rows without a stock code are converted but never written to
                                // stockDB. They can still become the returned item.
                                if (!StockItem.STOCKCODE.isEmpty()) {
                                    // Set the stock owner
                                    if (StockItem.CO.isEmpty()) {
                                        StockItem.CO = GENESIS.CurrentProfile.CO;
                                        StockItem.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }

                                    // Every valid row is written as soon as it is read. If a later
                                    // row throws, the earlier rows stay saved in the database.
                                    stockDB.updateSTKMaster(StockItem);
                                }
                            }
                        }
                    }

                } else {

                    if (!ObjectJsonUtils.JSON_String(data, "MESSAGE").isEmpty()) {
                        // There was an error, show the user the error received from the server.
                        GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(data, "CODE") + "</b>" + "<br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + ObjectJsonUtils.JSON_String(data, "MESSAGE") + "</b>");
                        return null;

                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(data, "CODE") + "</b>" + "<br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + "[CLOUD] No message was received from the server.</b>");
                        return null;
                    }

                }

            } else {
                // There was an error firing the request.
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b>" + "<br>");
                // Unlike the update methods, this message shows the base URL without "V2/".
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(" + GENESIS.connection.ServerURL + ")!!</b>" + GENESIS.connection.FailedResultTips);
                return null;
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b>" + "<br>");
            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + e.getMessage() + "</b>");
            return StockItem;
        }

        return StockItem;
    }

    /**
     * Looks up a stock item by barcode and price code. Unlike SearchStkMaster, nothing is written
     * to stockDB. An empty barcode returns null without an error message, while a null barcode
     * throws and is reported as X-0013.
     */
    public STKMaster SearchGSMMaster(String barcode, String priceCode) {
        GENESIS.connection.ResetGlobals();
        STKMaster StockItem = null;

        try {
            if (barcode.isEmpty()) {
                return null;
            }

            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b>" + "<br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/GSMMASTER/";

            /* Prepare the parameters */
            ListSource params = new RequestParamsFactory();
            params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
            params.put("barcode", barcode);
            params.put("pricecode", priceCode);
            // Keyword is always sent empty, so the lookup depends only on the barcode and price
            // code.
            params.put("keyword", "");

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            // Send request to the server
            JSONObject json = GENESIS.connection.getMainPostObject();
            JsonObject data = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, json.toString());

            if (data != null) {

                if (ObjectJsonUtils.JSON_String(data, "CODE").equalsIgnoreCase("0")) {

                    if (data.get("RESULT") instanceof JsonArray) {

                        JsonArray rc = data.getAsJsonArray("RESULT");

                        for (int i = 0; i < rc.size(); i++) {
                            JsonObject jStock = rc.get(i).getAsJsonObject();

                            if (jStock != null) {
                                StockItem = JSONObjectConvert.JSON2STOCK(jStock);

                                // The owner is filled in only for rows that have a stock code. The
                                // last row is returned either way.
                                if (!StockItem.STOCKCODE.isEmpty()) {
                                    // Set the stock owner
                                    if (StockItem.CO.isEmpty()) {
                                        StockItem.CO = GENESIS.CurrentProfile.CO;
                                        StockItem.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                }
                            }
                        }

                    }

                } else {

                    if (!ObjectJsonUtils.JSON_String(data, "MESSAGE").isEmpty()) {
                        // There was an error, show the user the error received from the server.
                        GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(data, "CODE") + "</b>" + "<br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + ObjectJsonUtils.JSON_String(data, "MESSAGE") + "</b>");
                        return null;

                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>" + ObjectJsonUtils.JSON_String(data, "CODE") + "</b>" + "<br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + "[CLOUD] No message was received from the server.</b>");
                        return null;
                    }

                }

            } else {
                // There was an error firing the request.
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b>" + "<br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(" + GENESIS.connection.ServerURL + ")!!</b>" + GENESIS.connection.FailedResultTips);
                return null;
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b>" + "<br>");
            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + e.getMessage() + "</b>");
            return StockItem;
        }

        return StockItem;
    }
}
