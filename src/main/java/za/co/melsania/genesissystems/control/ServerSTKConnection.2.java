package za.co.melsania.genesissystems.control;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Server calls for stock data. Each list method resets the shared connection state first and
 * returns whatever rows it parsed. Failures come back only as HTML text in
 * GENESIS.connection.ErrorMessage, so an empty list alone does not tell the caller whether the
 * call failed.
 */
public class ServerSTKConnection {
    /**
     * Result slots: 0 holds the code, 1 the message, and 2 is always left empty. Nothing is thrown
     * to the caller; every failure ends up in these slots.
     */
    public SparseArray<String> DeleteVariantPromotion(String CO,String BRANCH,String VAR_PROM_NO){
        SparseArray<String> result = ResultUtils.createResult("X-000",0,1,"Failed To Connect");
        // Slot 2 is set to "" on every path, so callers that read all three slots always find a
        // value.
        result.put(2,"");

        try{
            // Without both an app ID and a module no request is sent, and the caller gets "X-APP".
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()){
                result.put(0,"X-APP");
                result.put(1,"The app ID is missing.");
                result.put(2,"");
                return result;
            }

            String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR";
            RequestParams params = new RequestParamsFactory();
            params.put("co",CO);
            params.put("branch", BRANCH);
            params.put("varpromno",VAR_PROM_NO);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
            JSONObject json = GENESIS.connection.web.HttpRequestJSON(JSONUrl, globalParams,jsonObjSend.toString());
            if(json != null) {
               // A reply without CODE is not read as a server result; ErrorJson builds a whole
               // replacement result from it.
               if(json.has("CODE")) {
                   // Only a CODE of "0", compared ignoring case, counts as success.
                   if (json.getString("CODE").equalsIgnoreCase("0")) {
                      result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                      result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                      // The delete is recorded through the post-server trigger only after the
                      // server confirms it, under "VARHDR" and keyed by VAR_PROM_NO.
                      GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "VARHDR", "DELETE", "Delete Record", "", VAR_PROM_NO, "", "", "", "");
                   } else {
                      if(!json.getString("MESSAGE").isEmpty()){
                          result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                          result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                          result.put(2,"");
                      }else{
                          result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                          result.put(1, "[CLOUD] No message was received from the server.");
                          result.put(2,"");
                      }
                   }
               }else{
                  result = GENESIS.connection.ErrorJson(json);
               }
            } else {
                result.put(0, "X-NULL");
                // The message names the base V2/ path rather than the full endpoint.
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2,"");
            }
        } catch (SSLException ssl){
            ImportStatusUtils.reportError(ssl, ImportStatusUtils.formatCode(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result,1);
            result.put(2,"");
        } catch (Throwable t){
            AnchorNames.setExceptionResult(result,0,"X-0013",t,1);
            result.put(2,"");
        }
        return result;
    }

    //Stock Bal
    @SuppressWarnings("SameParameterValue")
    public List<STKBalance> GetSTKBalance(stockDB stockdb,String StockCode,String LinkCode,int page,int pageMax,boolean Pagination){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        // Runs after ResetGlobals, so ErrorMessage only holds text appended by this call.
        JsonObject json;
        List<STKBalance> stkBal = new ArrayList<>();
        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKBALANCE/";
                RequestParams params = new RequestParamsFactory();
                // The branch comes from the shared stock branch, not from CO/BRANCH arguments as
                // in the image call.
                params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);
                // Paging values go out as decimal text, e.g. page 2 and pageMax 50 become "2" and
                // "50".
                params.put("page",String.valueOf(page));
                params.put("pagemax",String.valueOf(pageMax));
                String bPaging = "N";
                if(Pagination)
                   bPaging = "Y";
                params.put("pagination",bPaging);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                //check that something ws received!
                if(json != null) {
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        // A RESULT that is missing or not an array yields an empty list with no
                        // error text, the same as a genuinely empty result.
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResult = json.getAsJsonArray("RESULT");
                            for (int r = 0; r < arrResult.size(); r++) {
                                JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                                if (jsonObj != null) {
                                    STKBalance x = JSONObjectConvert.JSON2STOCKBAL(jsonObj);
                                    // Rows without a company take the current profile's CO and
                                    // BRANCH, so they are stored under that profile rather than a
                                    // blank key. BRANCH is replaced only when CO is empty.
                                    if (x.CO.isEmpty()) {
                                        x.CO = GENESIS.CurrentProfile.CO;
                                        x.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    // Each row is written to the local stock DB as soon as it is
                                    // parsed. If a later row throws, the rows already stored stay
                                    // stored, and the returned list holds only the rows parsed
                                    // before the exception.
                                    stockdb.updateSTKBalance(x);
                                    stkBal.add(x);
                                }
                            }
                        }
                    }else {
                       if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                           GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                           GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                       }else{
                           GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                           GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                       }
                    }
                    // SetGlobals runs for both successful and server-error replies here. The image
                    // and quick-scan calls run it only on success.
                    GENESIS.connection.SetGlobals(json);
                }else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        }catch(final Exception e){
            // fillInStackTrace only resets the exception's trace; the error itself is reported
            // through ErrorMessage as "X-0013".
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return stkBal;
    }

    //STOCK IMAGES
    public List<STKImage> GetSTKImages(String CO,String BRANCH,String Stockcode,String Linkcode,int page,int pageMax,boolean Pagination,boolean mem_reset){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        JsonObject json;
        List<STKImage> images = new ArrayList<>();
        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKIMAGES";
                RequestParams params = new RequestParamsFactory();
                params.put("co",CO);
                params.put("branch",BRANCH);
                params.put("stockcode",Stockcode);
                params.put("linkcode",Linkcode);
                params.put("page",String.valueOf(page));
                params.put("pagemax",String.valueOf(pageMax));
                String bPaging = "N";
                if(Pagination)
                    bPaging = "Y";
                params.put("pagination",bPaging);
                // mem-reset is sent only when requested; otherwise the key is absent rather than
                // "N".
                if(mem_reset){
                    params.put("mem-reset","Y");
                }

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                // Any reply whose CODE is not "0", including a server error that carries a
                // MESSAGE, is reported here as "X-NULL" with the no-response text. The server's
                // own message is not passed on.
                if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            // Gson's getAsJsonObject throws IllegalStateException on a non-object
                            // element. That ends the loop, the catch reports "X-0013", and the
                            // images parsed so far are still returned.
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                STKImage x = JSONObjectConvert.JSON2STKImages(jsonObj);
                                images.add(x);
                            }
                        }
                    }
                    GENESIS.connection.SetGlobals(json);
                }else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        }catch(final Exception e){
            //Log the exception
            Log.e("API", e.getMessage());

            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return images;
    }

    //QUICK SCAN
    public List<STKQuickScan> GetSTKQuickScan(){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        JsonObject json;
        List<STKQuickScan> stkScan = new ArrayList<>();
        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKQUICKSCAN/";
                // Quick scan sends only the global parameters; it takes no filters.
                RequestParamsFactory params = new RequestParamsFactory();
                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                // As with images, every CODE other than "0" is reported as "X-NULL" with the
                // no-response text.
                if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                STKQuickScan x = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                stkScan.add(x);
                            }
                        }
                    }
                    GENESIS.connection.SetGlobals(json);
                }else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        }catch(final Exception e){
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return stkScan;
    }

    //QUICK SCAN - Sub Menu
    public List<STKQuickScan> GetSTKQuickScanSubMenu(){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        JsonObject json;
        List<STKQuickScan> stkScan = new ArrayList<>();
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            } else {
                // The sub-menu call uses its own endpoint but parses rows with the same
                // JSON2QUICKSCAN converter as the quick scan.
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKQUICKSCANSUBMENU/";
                RequestParamsFactory params = new RequestParamsFactory();
                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams, jsonObjSend.toString());
                // As with the quick scan, every CODE other than "0" is reported as "X-NULL".
                if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                STKQuickScan x = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                stkScan.add(x);
                            }
                        }
                    }
                    GENESIS.connection.SetGlobals(json);
                } else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        } catch (final Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return stkScan;
    }

    //Stock Txan
    @SuppressWarnings("SameParameterValue")
    public List<STKTxan> GetSTKTxan(stockDB stockdb,String StockCode,String LinkCode,int page,int pageMax,boolean Pagination){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        JsonObject json;
        List<STKTxan> stkTx = new ArrayList<>();

        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN/";
                RequestParams params = new RequestParamsFactory();
                // The branch comes from the shared stock branch, as in the balance call.
                params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);
                params.put("page",String.valueOf(page));
                params.put("pagemax",String.valueOf(pageMax));
                String bPaging = "N";
                if(Pagination)
                    bPaging = "Y";
                params.put("pagination",bPaging);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                //check that something ws received!
                if(json != null) {
                    // Only a CODE of "0", compared ignoring case, counts as success. A RESULT that
                    // is missing or not an array gives an empty list with no error text.
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResult = json.getAsJsonArray("RESULT");
                            for (int r = 0; r < arrResult.size(); r++) {
                                JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                                if (jsonObj != null) {
                                    STKTxan x = JSONObjectConvert.JSON2STOCKTXAN(jsonObj);
                                    // Transactions without a company take the current profile's CO
                                    // and BRANCH before they are stored.
                                    if (x.CO.isEmpty()) {
                                        x.CO = GENESIS.CurrentProfile.CO;
                                        x.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    // Each transaction is stored as it is parsed. If a later row
                                    // throws, earlier rows stay in the local DB, and the returned
                                    // list holds only the rows parsed before the exception.
                                    stockdb.updateSTKTxan(x);
                                    stkTx.add(x);
                                }
                            }
                        }
                    }else {
                        if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                        }else{
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                        }
                    }
                    // SetGlobals runs for both successful and server-error replies, as in the
                    // balance call.
                    GENESIS.connection.SetGlobals(json);
                }else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        }catch(final Exception e){
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return stkTx;
    }

}
