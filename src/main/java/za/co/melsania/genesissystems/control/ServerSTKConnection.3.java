package za.co.melsania.genesissystems.control;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import unnamed.RequestParamsFactory;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Each method fetches one kind of stock data from the server, writes every returned row to the
 * local stockDB and returns the same rows. Failures are never thrown: they are appended to
 * GENESIS.connection.ErrorMessage as HTML, and the method returns whatever was collected, often an
 * empty list. Callers must check ErrorMessage to tell "no rows" from "request failed".
 */
public class ServerSTKConnection {
    
    /** GET STKTXAN (BY DOCUMENT) (TXTP, DOCNO, PAGE, PAGEMAX, PAGINATION) */
    public List<STKTxan> GetSTKTxan_ByDoc(stockDB stockDB, String TXTP, String DOCNO, int PAGE, int PAGEMAX, boolean PAGINATION) {
        JsonObject json;
        JsonArray jArray;
        List<STKTxan> list = new ArrayList<>();
        ServerConnection connection = GENESIS.connection;
        // Globals are reset before the checks below, so they are also reset on the paths that
        // return without a request.
        connection.ResetGlobals();
        
        try {
            // Both the app ID and the module must be set. If either is empty, no request is sent
            // and the error says only that the app ID is missing.
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN/";
                RequestParams params = new RequestParamsFactory();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("txtp", TXTP);
                params.put("docno", DOCNO);
                params.put("page", String.valueOf(PAGE));
                params.put("pagemax", String.valueOf(PAGEMAX));
                // The server receives the flag as "Y" or "N", not as true or false.
                params.put("pagination", PAGINATION ? "Y" : "N");
                ListSource globalParams = connection.AddGlobalParams(params, false);
                
                JSONObject mainPostObject = connection.getMainPostObject();
                
                json = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, mainPostObject.toString());
                
                if(json != null) {
                    // Only the code "0" counts as success. Any other code, including an empty or
                    // missing one, goes to the error branch.
                    if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        STKTxan jdata;

                        // If RESULT is missing or is not an array, the method returns an empty
                        // list and adds no error, the same outcome as a successful call with no
                        // rows.
                        if(json.get("RESULT") instanceof JsonArray) {
                            jArray = json.getAsJsonArray("RESULT");

                            for(int i=0; i<jArray.size(); i++) {
                                JsonObject item = jArray.get(i).getAsJsonObject();

                                if(item != null) {
                                    jdata = JSONObjectConvert.JSON2STOCKTXAN(item);
                                    
                                    // The profile's CO and BRANCH are applied together, and only
                                    // when CO is empty. A row with a non-empty CO keeps the BRANCH
                                    // the server sent, even if that BRANCH is empty.
                                    if(jdata.CO.isEmpty()) {
                                        jdata.CO = GENESIS.CurrentProfile.CO;
                                        jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    
                                    // The row is saved before it is added to the list. If a later
                                    // item throws, the earlier rows stay saved and the partial
                                    // list is still returned, together with an X-0013 error.
                                    stockDB.updateSTKTxan(jdata);
                                    list.add(jdata);
                                }
                            }
                        }
                    } else {
                        // When the server sends a non-zero code without a message, a fixed
                        // "[CLOUD]" text takes the message's place, so the error always has both
                        // lines.
                        if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                        } else {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                    
                    // Server globals are applied for error codes as well as for success, whenever
                    // a response body arrived.
                    connection.SetGlobals(json);
                } else {
                    connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                    // The text includes the server URL and FailedResultTips so that a missing
                    // response can be traced to the endpoint that was used.
                    connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(connection.ServerURL).append(")!!</b>").append(connection.FailedResultTips);
                }
            } else {
                connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch(Exception ex) {
            ex.fillInStackTrace();
            // Every exception in this method, whether from building the request, parsing or
            // writing to the database, is reported under this one code.
            connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendException(connection.ErrorMessage, "MESSAGE: <b>", ex, "</b>");
        }
        
        return list;
    }
    
    /** GET STKTXAN-SUMMARY (STOCKCODE, LINKCODE, FROMDATE, PAGE, PAGEMAX, PAGINATION) */
    public List<STKTxan> GetSTKTxan_Summary(stockDB stockDB, String STOCKCODE, String LINKCODE, String FROMDATE, int PAGE, int PAGEMAX, boolean PAGINATION) {
        JsonObject json;
        STKTxan jdata;
        JsonArray jArray;
        List<STKTxan> list = new ArrayList<>();
        ServerConnection connection = GENESIS.connection;
        connection.ResetGlobals();
        
        try {
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                // Unlike the by-document fetch, this one replaces the locally stored rows for the
                // stock code instead of only upserting them.
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN-SUMMARY/";
                RequestParams params = new RequestParamsFactory();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode", STOCKCODE);
                params.put("linkcode", LINKCODE);
                params.put("fromdate", FROMDATE);
                params.put("page", String.valueOf(PAGE));
                params.put("pagemax", String.valueOf(PAGEMAX));
                params.put("pagination", PAGINATION ? "Y" : "N");
                ListSource globalParams = connection.AddGlobalParams(params, false);

                JSONObject mainPostObject = connection.getMainPostObject();
                
                json = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, mainPostObject.toString());
                
                if(json != null) {
                    if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if(json.get("RESULT") instanceof JsonArray) {
                            jArray = json.getAsJsonArray("RESULT");

                            if(jArray != null) {
                                if(!jArray.isEmpty()) {
                                    // System setting 250 is read here; the parsed value is not used
                                    Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));

                                    // This delete covers only the current profile's CO and BRANCH
                                    // and this STOCKCODE; it ignores LINKCODE and FROMDATE. It
                                    // runs only when the server returned at least one row, so an
                                    // empty result keeps the old local rows. Rows that arrive with
                                    // their own non-empty CO are stored under that CO and are not
                                    // removed by this delete on the next call.
                                    stockDB.deleteSTKTxan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, STOCKCODE);

                                    for(int i=0; i<jArray.size(); i++) {
                                        JsonObject item = jArray.get(i).getAsJsonObject();

                                        if(item != null) {
                                            jdata = JSONObjectConvert.JSON2STOCKTXAN(item);
                                            
                                            if(jdata.CO.isEmpty()) {
                                                jdata.CO = GENESIS.CurrentProfile.CO;
                                                jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            
                                            stockDB.updateSTKTxan(jdata);
                                            list.add(jdata);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                        } else {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }

                    connection.SetGlobals(json);
                } else {
                    connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                    connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(connection.ServerURL).append(")!!</b>").append(connection.FailedResultTips);
                }
            } else {
                connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch(Exception e) {
            e.fillInStackTrace();
            connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendException(connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }

        return list;
    }
    
    /** GET STKPRICE (STOCKCODE, LINKCODE, PRICECODE) */
    public List<STKPrice> GetStockPrices(stockDB stockDB, String STOCKCODE, String LINKCODE, String PRICECODE, int PAGE, int PAGEMAX, boolean PAGINATION) {
        JsonObject json;
        JsonArray jArray;
        List<STKPrice> list = new ArrayList<>();
        ServerConnection connection = GENESIS.connection;
        connection.ResetGlobals();
        
        try {
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKPRICE/";
                RequestParams params = new RequestParamsFactory();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode", STOCKCODE);
                params.put("linkcode", LINKCODE);
                params.put("pricecode", PRICECODE);
                params.put("page", String.valueOf(PAGE));
                params.put("pagemax", String.valueOf(PAGEMAX));
                params.put("pagination", PAGINATION ? "Y" : "N");
                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                
                JSONObject mainPostObject = connection.getMainPostObject();
                
                json = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, mainPostObject.toString());
                
                if(json != null) {
                    if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        STKPrice jdata;

                        if(json.get("RESULT") instanceof JsonArray) {
                            jArray = json.getAsJsonArray("RESULT");

                            for(int i=0; i<jArray.size(); i++) {
                                JsonObject item = jArray.get(i).getAsJsonObject();

                                if(item != null) {
                                    jdata = JSONObjectConvert.JSON2STOCKPRICE(item);
                                    
                                    if(jdata.CO.isEmpty()) {
                                        jdata.CO = GENESIS.CurrentProfile.CO;
                                        jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    
                                    // Prices are upserted only. Prices that the server no longer
                                    // returns stay in the local database.
                                    stockDB.updateSTKPrice(jdata);
                                    list.add(jdata);
                                }
                            }
                        }
                    } else {
                        if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                        } else {
                            connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                    
                    connection.SetGlobals(json);
                } else {
                    connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                    connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(connection.ServerURL).append(")!!</b>").append(connection.FailedResultTips);
                }
            } else {
                connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch(Exception ex) {
            ex.fillInStackTrace();
            connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendException(connection.ErrorMessage, "MESSAGE: <b>", ex, "</b>");
        }
        
        return list;
    }
}
