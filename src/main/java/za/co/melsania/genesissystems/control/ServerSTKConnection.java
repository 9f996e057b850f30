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

import unnamed.RequestParamsMap;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;
import android.util.Log;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;

/**
 * The class has no mutable fields of its own. Every method reads and writes the static GENESIS
 * state, so all calls share one GENESIS.connection, one ErrorMessage buffer and one current
 * profile, and what a call does depends on what other code has set there beforehand.
 */
public class ServerSTKConnection {

    /**
     * Used only in the no-response text of CreateStkMaster, DeleteComboPromotion and
     * DeleteContractPromotion, where it is printed after ServerURL and followed by a slash, so the
     * message ends with V2/. The request paths themselves write the V2 prefix literally, so
     * changing this field does not change where requests go.
     */
    public final String ServerVersion = "V2";

    /**
     * Relative endpoint paths under the V2 prefix. LOCAL-STOCK paths serve the list and search
     * fetches, and the methods below build the same strings inline. ServerURL is joined to them
     * with no separator added, so the base address has to carry its own trailing slash.
     */
    private final static String URL_GET_STKMASTERS               = "V2/LOCAL-STOCK/STKMASTERS/";
    private final static String URL_GET_STKPRICE                 = "V2/LOCAL-STOCK/STKPRICE/";
    private final static String URL_GET_STKBALANCE               = "V2/LOCAL-STOCK/STKBALANCE/";
    private final static String URL_GET_QUICKSCAN                = "V2/LOCAL-STOCK/STKQUICKSCAN/";
    private final static String URL_GET_QUICKSCAN_SUB            = "V2/LOCAL-STOCK/STKQUICKSCANSUBMENU/";
    private final static String URL_GET_STKTXAN                  = "V2/LOCAL-STOCK/STKTXAN/";

    /**
     * Write paths. The save and remove methods send co and branch as query parameters and put the
     * record, any child lists and any audits into the JSON body posted to these addresses.
     */
    private final static String URL_PUT_NEW_STKMASTER            = "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/";
    private final static String URL_PUT_SAVE_STKMASTER           = "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/";
    private final static String URL_PUT_REMOVE_STKMASTER         = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/";
    private final static String URL_PUT_SAVE_SPLITCODES          = "V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/";
    private final static String URL_PUT_REMOVE_SPLITCODES        = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/";
    private final static String URL_PUT_SAVE_BALANCE             = "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/";
    private final static String URL_PUT_SAVE_PRICE               = "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/";
    private final static String URL_PUT_REMOVE_PRICE             = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/";
    private final static String URL_PUT_REMOVE_BARCODE           = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/";
    private final static String URL_PUT_REMOVE_ALTCODE           = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE/";
    private final static String URL_PUT_PARK_GRV                 = "V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY/";
    private final static String URL_PUT_SAVE_QUICKSCAN           = "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/";
    private final static String URL_PUT_SAVE_QS_SUB              = "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/";
    private final static String URL_PUT_REMOVE_QS_SUB            = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/";
    private final static String URL_PUT_REMOVE_QUICKSCAN         = "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/";


    /**
     * Promotion and reward save paths. Their methods also send a clear_lines query flag that
     * depends on whether any lines are posted.
     */
    private final static String URL_PUT_SAVE_COMBOHDR            = "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/";
    private final static String URL_PUT_SAVE_CPRHDR              = "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/";
    private final static String URL_PUT_SAVE_VARHDR              = "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/";
    private final static String URL_PUT_SAVE_VIPREWARDS          = "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/";

    //  Browse complete table with SHSTK branch and other filters

    public List<STKMaster> BrowserStkMaster(String Co,
                                            String Branch,
                                            String PriceCode,
                                            String Main_Wh,
                                            String Wh,
                                            HashMap<String, String> ExtraList,
                                            String FilterKeyword,
                                            String[] MainTable,
                                            int PageNo,
                                            int PageMax,
                                            boolean UsePagination,
                                            boolean MemReset){

        // Browses stock masters page by page. This list is returned on every path, so a failure
        // gives an empty list rather than null, and callers have to read
        // GENESIS.connection.ErrorMessage to tell a failed call from a page that simply had no
        // matches.
        List<STKMaster> results = new ArrayList<>();

        // Called before any check, ahead of every piece of error text this method appends to
        // GENESIS.connection.ErrorMessage.
        GENESIS.connection.ResetGlobals();

        String URL;

        try{

            // Both values must be non-empty. If either is empty, no request is made and the X-APP
            // code and message are appended as HTML, the code in bold followed by a line break and
            // then the bold message.
            if( GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty() ){
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return results;
            }

            // Browsing uses its own BROWSER-STKMASTERS path, not the STKMASTERS path that the
            // single-item searches further down use.
            URL = GENESIS.connection.ServerURL+"V2/LOCAL-STOCK/BROWSER-STKMASTERS/";

            // The stock branch comes from GENESIS.SHARE_BRANCH.SHSTK, not from the Co and Branch
            // arguments; those are sent as the separate co and branch keys, next to the price code
            // and both warehouse codes.
            RequestParams params = new RequestParamsMap();
            params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
            params.put("pricecode",PriceCode);
            params.put("co",Co);
            params.put("branch",Branch);
            params.put("main_wh",Main_Wh);
            params.put("wh",Wh);
            params.put("keyword",FilterKeyword);
            // Paging numbers are sent as decimal strings. With PageNo 2 and PageMax 50 the query
            // carries page=2 and pagemax=50, and pagination is Y or N depending on UsePagination.
            params.put("page",String.valueOf(PageNo));
            params.put("pagemax",String.valueOf(PageMax));
            params.put("pagination",UsePagination?"Y":"N");

            // mem-reset is added only when it is asked for. When MemReset is false the key is left
            // out entirely rather than sent as N.
            if( MemReset ){
                params.put("mem-reset","Y");
            }

            // AddGlobalParams merges these per-call values with the connection's shared ones. Its
            // result, not params, is what the HTTP call below receives.
            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JSONObject Request = GENESIS.connection.getMainPostObject();

            //  Extras

            JsonArray jArray = new JsonArray();

            // Each map entry becomes its own one-property object, so a map holding A=1 and B=2 is
            // sent as [{"A":"1"},{"B":"2"}], in HashMap iteration order rather than insertion
            // order. An empty map sends an empty array; a null map throws here and is reported as
            // X-0013.
            for(Map.Entry<String, String> entry : ExtraList.entrySet()) {
                JsonObject jObj = new JsonObject();
                jObj.addProperty(entry.getKey(),entry.getValue());

                jArray.add(jObj);
            }

            // EXTRAS is the only key this method adds to the main post object. Every other filter
            // travels in the query parameters.
            Request.put("EXTRAS",jArray);

            // The reply is parsed with Gson. A null here is reported as X-NULL below, together
            // with the server address.
            JsonObject JsonResponse = GENESIS.connection.web.HttpRequestJsonObject(URL,globalParams,Request.toString());

            if( JsonResponse != null ){

                // Success means the CODE field equals "0", compared without regard to case. Any
                // other value, including an empty code, takes one of the error branches.
                if( ObjectJsonUtils.JSON_String(JsonResponse,"CODE").equalsIgnoreCase("0") ){

                    // If RESULT is absent or is not an array, the list stays empty and no error
                    // text is recorded, so this case looks the same as an empty page.
                    if( JsonResponse.get("RESULT") instanceof JsonArray ){

                        JsonArray Result = JsonResponse.getAsJsonArray("RESULT");
                        JsonObject jsonItem;

                        for(int x =0; x < Result.size();x++){
                            // getAsJsonObject throws for an element that is not an object. That
                            // stops the loop, is recorded as X-0013, and the rows gathered before
                            // it are still returned.
                            jsonItem = Result.get(x).getAsJsonObject();
                            if( jsonItem != null ) {
                                STKMaster s = JSONObjectConvert.JSON2STOCK(jsonItem);
                                // Rows with an empty STOCKCODE are dropped and never reach the
                                // result.
                                if (!s.STOCKCODE.isEmpty()) {
                                    // A row with no company is given both CO and BRANCH from
                                    // GENESIS.CurrentProfile. A row that has a CO keeps its own
                                    // BRANCH, even if that BRANCH is empty.
                                    if( s.CO.isEmpty() ){
                                        s.CO = GENESIS.CurrentProfile.CO;
                                        s.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    results.add(s);
                                }
                            }
                        }

                    }

                }else if( !ObjectJsonUtils.JSON_String(JsonResponse,"MESSAGE").isEmpty() ) {
                    // When the server sends a message, its own code and message are shown, each
                    // wrapped in bold tags.
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse, "CODE")).append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse,"MESSAGE")).append("</b>");
                }else{
                    // A failure code that arrives with an empty MESSAGE is still shown, paired
                    // with the fixed [CLOUD] text.
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse, "CODE")).append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                }

            }else{
                // The text names the current ServerURL and then appends
                // GENESIS.connection.FailedResultTips after the closing bold tag.
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
            }

        }catch (Exception ex){
            // fillInStackTrace only refreshes the exception's trace. The failure reaches the
            // caller through the X-0013 code and the text ImportStatusUtils.appendException adds
            // to the buffer.
            ex.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage,"MESSAGE: <b>",ex,"</b>");
        }

        // Rows added before an exception stay in the list, so a partial page can come back
        // together with an X-0013 entry in the error buffer.
        return results;

    }

    //  Create Stock Master

    public SparseArray<String> CreateStkMaster(String Co,
                                               String Branch,
                                               STKMaster Master,
                                               String ImportFamily,
                                               List<STKPrice> master_Prices,
                                               List<STKAltSuppliers> master_AltSuppliers,
                                               List<STKAltBarcode> master_AltBarCodes,
                                               List<STKAltStockCode> master_AltStockCodes,
                                               List<STKBalance> master_StkBalances,
                                               List<STKKitSales> master_StkKitSales,
                                               List<STKDailyStats> master_StkDailyStats,
                                               List<STKKitMaster> master_StkKitMasters,
                                               List<STKTxan> master_StkTxans,
                                               List<SysAudit> master_Audits){

        // Creates a new stock master together with all its child records in one request. The
        // result starts from ResultUtils with the X-000 code and "Failed To Connect", and slot 2
        // is then set to an empty string so the early exits below return all three keys.
        SparseArray<String> results = ResultUtils.newResultArray("X-000",0,1,"Failed To Connect");
        results.put(2,"");

        String URL;
        JSONObject JsonRequest = null;
        JSONObject Request = null;
        RequestParams params = null;
        ListSource globalParams = null;


        try{

            // If the app ID or the module is empty, X-APP is returned without touching the
            // network, and slot 2 is cleared again.
            if( GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty() ){
                results.put(0,"X-APP");
                results.put(1,"The app ID is missing.");
                results.put(2,"");
                return results;
            }

            // The new-record path is NEW_STKMASTER. UpdateStkMaster posts the same body layout to
            // SAVE_STKMASTER.
            URL = GENESIS.connection.ServerURL + URL_PUT_NEW_STKMASTER;

            params = new RequestParamsMap();
            params.put("co",Co);
            params.put("branch",Branch);
            // import_family is sent only when creating a record; UpdateStkMaster has no such
            // parameter.
            params.put("import_family",ImportFamily);
            globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JsonRequest = GENESIS.connection.getMainPostObject();

            // The master goes under "master" and each child list under its own key. An empty list
            // is sent as an empty array. A null list throws in its loop before the request is
            // sent, which ends as X-0013 through AnchorNames.putError.
            JsonRequest.put("master",ObjectJsonUtils.getJSON(Master));

            JSONArray jAudits = new JSONArray();
            // Each SysAudit is turned into an org.json object by ObjectJsonUtils.getJSON and added
            // in list order under "audits".
            for (SysAudit a : master_Audits) {
                jAudits.put(ObjectJsonUtils.getJSON(a));
            }

            JsonRequest.put("audits",jAudits);

            // Prices are serialized the same way under "prices"; all STKPrice rows for the item go
            // in the same request as the master.
            JSONArray jPrices = new JSONArray();
            for (STKPrice p : master_Prices) {
                jPrices.put(ObjectJsonUtils.getJSON(p));
            }

            JsonRequest.put("prices",jPrices);

            // Alternate barcodes go under "barcodes" and alternate stock codes under
            // "altstockcodes", each element converted by ObjectJsonUtils.getJSON.
            JSONArray jBarCodes = new JSONArray();
            for( STKAltBarcode b : master_AltBarCodes ) {
                jBarCodes.put(ObjectJsonUtils.getJSON(b));
            }

            JsonRequest.put("barcodes",jBarCodes);

            JSONArray jAltCodes = new JSONArray();
            for( STKAltStockCode s : master_AltStockCodes ) {
                jAltCodes.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("altstockcodes",jAltCodes);

            // Alternate suppliers, balances, kit sales, daily statistics and kit masters follow,
            // each under its own lower-case key, so the server gets the whole item in a single
            // body.
            JSONArray jAltSuppliers = new JSONArray();
            for( STKAltSuppliers s : master_AltSuppliers ) {
                jAltSuppliers.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("altsuppliers",jAltSuppliers);

            JSONArray jStkBalance = new JSONArray();
            for( STKBalance s : master_StkBalances ) {
                jStkBalance.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stkbalances",jStkBalance);

            JSONArray jStkKitSales = new JSONArray();
            for( STKKitSales s : master_StkKitSales ) {
                jStkKitSales.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stkkitsales",jStkKitSales);

            JSONArray jStkDailyStats = new JSONArray();
            for( STKDailyStats s : master_StkDailyStats ) {
                jStkDailyStats.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stkdailystats",jStkDailyStats);

            JSONArray jStkKitMasters = new JSONArray();
            for( STKKitMaster s : master_StkKitMasters ) {
                jStkKitMasters.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stkkitmasters",jStkKitMasters);

            // Creating a record also posts the stock transactions under "stktxans", a list
            // UpdateStkMaster does not send.
            JSONArray jStkTxan = new JSONArray();
            for( STKTxan s : master_StkTxans ) {
                jStkTxan.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stktxans",jStkTxan);

            // This uses the org.json request variant, so the reply is a JSONObject read with has
            // and getString, not the Gson object that the fetch methods read.
            Request = GENESIS.connection.web.HttpRequestJSON(URL,globalParams,JsonRequest.toString());

            if( Request != null) {
                // A reply without CODE is passed whole to ErrorJson, and the array ErrorJson
                // returns replaces this method's result.
                if( Request.has("CODE") ) {
                    // CODE is compared without regard to case. Code and message are copied through
                    // ObjectJsonUtils.JSON_String, and slot 2 keeps the empty string set at the
                    // start.
                    if (Request.getString("CODE").equalsIgnoreCase("0") ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));

                        //  Update Server Triggers

                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                Co,
                                Branch,
                                "STKMST",
                                "UPDATE",
                                "Update Stock Master",
                                "",
                                Master.STOCKCODE,
                                Master.LINKCODE,
                                "",
                                "",
                                ""
                        );

                        // The trigger call above runs only on success, tagged STKMST and UPDATE
                        // with the master's STOCKCODE and LINKCODE, so a newly created item is
                        // announced as an update.
                        return results;
                    }else if( !Request.getString("MESSAGE").isEmpty() ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));
                        results.put(2, "");
                        return results;
                    }else{
                        results.put(0,ObjectJsonUtils.JSON_String(Request, "CODE"));
                        results.put(1,"[CLOUD] No message was received from the server.");
                        results.put(2, "");
                        return results;
                    }
                }else{
                    // ErrorJson builds the whole result from the reply, so none of the seeded
                    // slots survive on this path.
                    return GENESIS.connection.ErrorJson(Request);
                }
            }else{
                results.put(0,"X-NULL");
                // The text prints ServerURL followed by ServerVersion and a slash, then
                // FailedResultTips; slot 2 is cleared again before the final return.
                results.put(1,"No response was received from the server("+ GENESIS.connection.ServerURL +ServerVersion+"/)!!"+ GENESIS.connection.FailedResultTips);
                results.put(2,"");
            }

        }catch (SSLException e){
            // SSL failures get the X-SSL code in slot 0 through ImportStatusUtils.putCode, and
            // ImportStatusUtils.putExceptionMessage fills slot 1 from the exception followed by a
            // hint to switch between http and https.
            ImportStatusUtils.putExceptionMessage(e, ImportStatusUtils.putCode(0, "X-SSL",  results), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",  results,1);
            results.put(2,"");
        }catch (Throwable e){
            // Every other Throwable, errors as well as exceptions, is recorded as X-0013 through
            // AnchorNames.putError, which is given slot 0 for the code and slot 1 for the text.
            AnchorNames.putError( results,0, "X-0013", e,1);
            results.put(2,"");
        }

        // Reached after the X-NULL branch or either catch. Every success and server-error branch
        // returns earlier.
        return results;

    }

    //  Delete Combo Promotion

    public SparseArray<String> DeleteComboPromotion(String Co, String branch, String ComboNo){

        // Deletes one combo promotion by number. It starts from the same three-slot
        // failed-connection result as CreateStkMaster; only the code and message change on
        // failure.
        SparseArray<String> results = ResultUtils.newResultArray("X-000",0,1,"Failed To Connect");
        results.put(2,"");

        String URL;
        JSONObject JsonRequest = null;
        JSONObject Request = null;
        RequestParams params = null;
        ListSource globalParams = null;

        try{

            // If either app value is empty, X-APP is returned before any parameters are built.
            if( GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty() ){
                results.put(0,"X-APP");
                results.put(1,"The app ID is missing.");
                results.put(2,"");
                return results;
            }

            // The combo number travels as the combono query parameter. The body is the main post
            // object with nothing added and no audits.
            URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR";

            params = new RequestParamsMap();
            params.put("co",Co);
            params.put("branch",branch);
            params.put("combono",ComboNo);
            globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JsonRequest = GENESIS.connection.getMainPostObject();

            // The reply is handled with org.json: a missing CODE goes to ErrorJson, "0" is
            // success, and anything else is a server error.
            Request = GENESIS.connection.web.HttpRequestJSON(URL,globalParams,JsonRequest.toString());

            if( Request != null) {
                if( Request.has("CODE") ) {
                    if (Request.getString("CODE").equalsIgnoreCase("0") ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));

                        //  Update Server Triggers

                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                Co,
                                branch,
                                "COMBOHDR",
                                "DELETE",
                                "Delete Record",
                                "",
                                ComboNo,
                                "",
                                "",
                                "",
                                ""
                        );

                        // Success returns here after a trigger tagged COMBOHDR and DELETE with the
                        // combo number as its only key.
                        return results;
                    }else if( !Request.getString("MESSAGE").isEmpty() ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));
                        results.put(2, "");
                        return results;
                    }else{
                        results.put(0,ObjectJsonUtils.JSON_String(Request, "CODE"));
                        results.put(1,"[CLOUD] No message was received from the server.");
                        results.put(2, "");
                        return results;
                    }
                }else{
                    return GENESIS.connection.ErrorJson(Request);
                }
            }else{
                // The no-response text prints ServerURL plus ServerVersion and a slash, then
                // FailedResultTips.
                results.put(0,"X-NULL");
                results.put(1,"No response was received from the server("+ GENESIS.connection.ServerURL +ServerVersion+"/)!!"+ GENESIS.connection.FailedResultTips);
                results.put(2,"");
            }

        }catch (SSLException e){
            // The SSL handling is the same as in CreateStkMaster: X-SSL in slot 0 and the protocol
            // hint appended in slot 1.
            ImportStatusUtils.putExceptionMessage(e, ImportStatusUtils.putCode(0, "X-SSL",  results), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",  results,1);
            results.put(2,"");
        }catch (Throwable e){
            AnchorNames.putError( results,0, "X-0013", e,1);
            results.put(2,"");
        }

        return results;

    }

    //  Delete Contract Promotion

    public SparseArray<String> DeleteContractPromotion(String Co, String branch, String CprNo){

        // Deletes one contract promotion by number, in the same request and reply pattern as
        // DeleteComboPromotion.
        SparseArray<String> results = ResultUtils.newResultArray("X-000",0,1,"Failed To Connect");
        results.put(2,"");

        String URL;
        JSONObject JsonRequest = null;
        JSONObject Request = null;
        RequestParams params = null;
        ListSource globalParams = null;

        try{

            if( GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty() ){
                results.put(0,"X-APP");
                results.put(1,"The app ID is missing.");
                results.put(2,"");
                return results;
            }

            // cprno identifies the promotion. As with the combo delete, no audits are posted and
            // nothing is added to the body.
            URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR";

            params = new RequestParamsMap();
            params.put("co",Co);
            params.put("branch",branch);
            params.put("cprno",CprNo);
            globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JsonRequest = GENESIS.connection.getMainPostObject();

            Request = GENESIS.connection.web.HttpRequestJSON(URL,globalParams,JsonRequest.toString());

            if( Request != null) {
                if( Request.has("CODE") ) {
                    if (Request.getString("CODE").equalsIgnoreCase("0") ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));

                        //  Update Server Triggers

                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                Co,
                                branch,
                                "CPRHDR",
                                "DELETE",
                                "Delete Record",
                                "",
                                CprNo,
                                "",
                                "",
                                "",
                                ""
                        );

                        // The success trigger is tagged CPRHDR and DELETE with CprNo as its key.
                        return results;
                    }else if( !Request.getString("MESSAGE").isEmpty() ) {
                        results.put(0, ObjectJsonUtils.JSON_String(Request,"CODE"));
                        results.put(1, ObjectJsonUtils.JSON_String(Request,"MESSAGE"));
                        results.put(2, "");
                        return results;
                    }else{
                        results.put(0,ObjectJsonUtils.JSON_String(Request, "CODE"));
                        results.put(1,"[CLOUD] No message was received from the server.");
                        results.put(2, "");
                        return results;
                    }
                }else{
                    return GENESIS.connection.ErrorJson(Request);
                }
            }else{
                // X-NULL is returned only through the final return after this branch, with slot 2
                // cleared.
                results.put(0,"X-NULL");
                results.put(1,"No response was received from the server("+ GENESIS.connection.ServerURL +ServerVersion+"/)!!"+ GENESIS.connection.FailedResultTips);
                results.put(2,"");
            }

        }catch (SSLException e){
            ImportStatusUtils.putExceptionMessage(e, ImportStatusUtils.putCode(0, "X-SSL",  results), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",  results,1);
            results.put(2,"");
        }catch (Throwable e){
            AnchorNames.putError( results,0, "X-0013", e,1);
            results.put(2,"");
        }

        return results;

    }



    /**
     * Deletes one variant promotion. It follows the other deletes, but success and server-error
     * branches do not return inside the try: each one fills result and falls through to the single
     * return at the end, which gives the same outcome.
     */
    public SparseArray<String> DeleteVariantPromotion(String CO,String BRANCH,String VAR_PROM_NO){
        SparseArray<String> result = ResultUtils.createResult("X-000",0,1,"Failed To Connect");
        result.put(2,"");

        try{
            // If either app value is empty, X-APP is returned at once with slot 2 cleared.
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()){
                result.put(0,"X-APP");
                result.put(1,"The app ID is missing.");
                result.put(2,"");
                return result;
            }

            // The promotion number goes out as varpromno on the REMOVE_STKVARHDR path. The body
            // carries only the main post object.
            String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR";
            RequestParams params = new RequestParamsMap();
            params.put("co",CO);
            params.put("branch", BRANCH);
            params.put("varpromno",VAR_PROM_NO);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
            JSONObject json = GENESIS.connection.web.HttpRequestJSON(JSONUrl, globalParams,jsonObjSend.toString());
            if(json != null) {
               if(json.has("CODE")) {
                   // A CODE of "0" fills code and message from the reply; slot 2 keeps its empty
                   // string.
                   if (json.getString("CODE").equalsIgnoreCase("0")) {
                      result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                      result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                      // Tagged VARHDR and DELETE with VAR_PROM_NO as the key, the same layout as
                      // the combo and contract deletes.
                      GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "VARHDR", "DELETE", "Delete Record", "", VAR_PROM_NO, "", "", "", "");
                   } else {
                      // getString throws for an absent MESSAGE, which the Throwable catch turns
                      // into X-0013.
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
                  // The ErrorJson array replaces result here and is what the final return hands
                  // back.
                  result = GENESIS.connection.ErrorJson(json);
               }
            } else {
                result.put(0, "X-NULL");
                // The text appends a literal V2/ after ServerURL, followed by FailedResultTips.
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2,"");
            }
        } catch (SSLException ssl){
            // ImportStatusUtils.reportError receives the X-SSL code placed by formatCode and the
            // http/https hint for slot 1.
            ImportStatusUtils.reportError(ssl, ImportStatusUtils.formatCode(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result,1);
            result.put(2,"");
        } catch (Throwable t){
            // AnchorNames.setExceptionResult records X-0013 with the throwable's details in slot
            // 1.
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
        JsonObject json;
        // Fetches one item's balances and stores each of them locally as well. Every path returns
        // this list; a row appears in it only after it has been passed to
        // stockdb.updateSTKBalance.
        List<STKBalance> stkBal = new ArrayList<>();
        try {
            // The app check does not return early here: the request sits in the else branch, so
            // the method still reaches the single return with an empty list.
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKBALANCE/";
                RequestParams params = new RequestParamsMap();
                // The stock branch comes from SHARE_BRANCH.SHSTK, while stockcode and linkcode
                // narrow the balances to one item.
                params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);
                params.put("page",String.valueOf(page));
                params.put("pagemax",String.valueOf(pageMax));
                // The pagination flag defaults to N and becomes Y only when Pagination is true;
                // page and pagemax are sent either way.
                String bPaging = "N";
                if(Pagination)
                   bPaging = "Y";
                params.put("pagination",bPaging);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                //check that something ws received!
                if(json != null) {
                    // Only CODE "0" is treated as success. A RESULT that is absent or not an array
                    // leaves the list empty without error text.
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResult = json.getAsJsonArray("RESULT");
                            for (int r = 0; r < arrResult.size(); r++) {
                                JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                                if (jsonObj != null) {
                                    // Each row is converted and, when it has no CO, given the
                                    // profile's CO and BRANCH before it is saved and returned, so
                                    // the local store and the list hold the same objects.
                                    STKBalance x = JSONObjectConvert.JSON2STOCKBAL(jsonObj);
                                    if (x.CO.isEmpty()) {
                                        x.CO = GENESIS.CurrentProfile.CO;
                                        x.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    // Rows are written one at a time. If a later element fails to
                                    // convert, the earlier rows stay saved and returned, and the
                                    // failure is recorded as X-0013.
                                    stockdb.updateSTKBalance(x);
                                    stkBal.add(x);
                                }
                            }
                        }
                    }else {
                       // Server errors show the server's own message, or the fixed [CLOUD] text
                       // when MESSAGE is empty.
                       if(!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                           GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                           GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                       }else{
                           GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                           GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                       }
                    }
                    // SetGlobals receives the reply both on success and on server-reported errors,
                    // but not when no reply arrived at all.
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
        return stkBal;
    }

    //STOCK IMAGES
    public List<STKImage> GetSTKImages(String CO,String BRANCH,String Stockcode,String Linkcode,int page,int pageMax,boolean Pagination,boolean mem_reset){
        //update Global Result Class
        GENESIS.connection.ResetGlobals();
        JsonObject json;
        // Fetches images for one item without storing them locally. Every path returns this list,
        // which stays empty on any failure.
        List<STKImage> images = new ArrayList<>();
        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                // The images path is joined to ServerURL like the others; the company and branch
                // for the query come from the arguments.
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKIMAGES";
                RequestParams params = new RequestParamsMap();
                // Images are selected by the CO and BRANCH arguments plus stockcode and linkcode,
                // not by SHARE_BRANCH.SHSTK as the balance and transaction fetches are.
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
                // mem-reset is sent only when mem_reset is true; otherwise the key is left out.
                if(mem_reset){
                    params.put("mem-reset","Y");
                }

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                // Only CODE "0" is handled as success here. Any other code is reported with the
                // X-NULL code and the no-response text, so a server-side message is not shown by
                // this method.
                if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                // Converted images are returned as the server sent them, with no
                                // ownership defaults and no local saving.
                                STKImage x = JSONObjectConvert.JSON2STKImages(jsonObj);
                                images.add(x);
                            }
                        }
                    }
                    // In this method SetGlobals runs only on success.
                    GENESIS.connection.SetGlobals(json);
                }else {
                    //connection FAILED!!!
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
                }
            }
        }catch(final Exception e){
            //Log the exception
            Log.e("API", String.valueOf(e.getMessage()));

            // Besides the log line tagged API, the failure is appended as X-0013, the same way the
            // other fetches report it.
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
        // Fetches the quick-scan entries. Every path returns this list.
        List<STKQuickScan> stkScan = new ArrayList<>();
        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKQUICKSCAN/";
                // No per-call parameters are added: the request carries only the global ones, so
                // the server decides which quick-scan entries belong to this terminal.
                RequestParamsMap params = new RequestParamsMap();
                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                // Any code other than "0" is reported as X-NULL with the no-response text, just as
                // in GetSTKImages.
                if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                // Entries are returned unchanged: no profile defaults are applied
                                // and nothing is written locally.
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
        // Same flow as GetSTKQuickScan but against the submenu path, and every path returns this
        // list.
        List<STKQuickScan> stkScan = new ArrayList<>();
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            } else {
                // No per-call parameters here either; only the global ones are sent.
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKQUICKSCANSUBMENU/";
                RequestParamsMap params = new RequestParamsMap();
                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams, jsonObjSend.toString());
                if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrResult = json.getAsJsonArray("RESULT");
                        for (int r = 0; r < arrResult.size(); r++) {
                            JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                            if (jsonObj != null) {
                                // Submenu rows go through the same JSON2QUICKSCAN conversion, so
                                // they come back as STKQuickScan objects like the top-level
                                // entries.
                                STKQuickScan x = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                stkScan.add(x);
                            }
                        }
                    }
                    // SetGlobals runs only on success; every other code is reported as X-NULL.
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
        // Fetches one item's stock transactions and stores each of them locally as well. Every
        // path returns this list.
        List<STKTxan> stkTx = new ArrayList<>();

        try {
            if(GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
            }else {
                // Uses the STKTXAN path with stockcode and linkcode. GetSTKTxan_ByDoc uses the
                // same path with txtp and docno instead, so the query keys decide which
                // transactions come back.
                String JSONUrl = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN/";
                RequestParams params = new RequestParamsMap();
                params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);
                params.put("page",String.valueOf(page));
                params.put("pagemax",String.valueOf(pageMax));
                String bPaging = "N";
                // The pagination flag is N unless Pagination is true; page and pagemax always go
                // out as decimal strings.
                if(Pagination)
                    bPaging = "Y";
                params.put("pagination",bPaging);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

                JSONObject jsonObjSend = GENESIS.connection.getMainPostObject();
                json = GENESIS.connection.web.HttpRequestJsonObject(JSONUrl, globalParams,jsonObjSend.toString());
                //check that something ws received!
                if(json != null) {
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResult = json.getAsJsonArray("RESULT");
                            for (int r = 0; r < arrResult.size(); r++) {
                                JsonObject jsonObj = arrResult.get(r).getAsJsonObject();
                                if (jsonObj != null) {
                                    STKTxan x = JSONObjectConvert.JSON2STOCKTXAN(jsonObj);
                                    // Rows without a CO are owned by the current profile; rows
                                    // with a CO keep whatever BRANCH they carry.
                                    if (x.CO.isEmpty()) {
                                        x.CO = GENESIS.CurrentProfile.CO;
                                        x.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    // Each transaction is passed to updateSTKTxan before it is
                                    // added, so a conversion failure on a later row leaves the
                                    // earlier ones saved.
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
                    // SetGlobals sees the reply on success and on server errors, but not when the
                    // reply is null.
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



    
    /** GET STKTXAN (BY DOCUMENT) (TXTP, DOCNO, PAGE, PAGEMAX, PAGINATION) */
    public List<STKTxan> GetSTKTxan_ByDoc(stockDB stockDB, String TXTP, String DOCNO, int PAGE, int PAGEMAX, boolean PAGINATION) {
        JsonObject json;
        JsonArray jArray;
        List<STKTxan> list = new ArrayList<>();
        // A local alias for GENESIS.connection used for parameters and errors. The request itself
        // still goes through GENESIS.connection.web.
        ServerConnection connection = GENESIS.connection;
        // Fetches the stock transactions of one document and stores each one locally. ResetGlobals
        // runs before any check, as in the other list fetches.
        connection.ResetGlobals();
        
        try {
            // The app check is written the other way round here: the request sits in the if branch
            // and X-APP is reported in the else branch.
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN/";
                RequestParams params = new RequestParamsMap();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                // Transactions are selected by transaction type and document number; no stock or
                // link code is sent.
                params.put("txtp", TXTP);
                params.put("docno", DOCNO);
                params.put("page", String.valueOf(PAGE));
                params.put("pagemax", String.valueOf(PAGEMAX));
                // PAGINATION maps to Y or N; with PAGE 1 and PAGEMAX 100 the query carries page=1
                // and pagemax=100.
                params.put("pagination", PAGINATION ? "Y" : "N");
                ListSource globalParams = connection.AddGlobalParams(params, false);
                
                JSONObject mainPostObject = connection.getMainPostObject();
                
                json = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, mainPostObject.toString());
                
                if(json != null) {
                    // Only CODE "0" leads to conversion. A RESULT that is absent or not an array
                    // gives an empty list without error text.
                    if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        STKTxan jdata;

                        if(json.get("RESULT") instanceof JsonArray) {
                            jArray = json.getAsJsonArray("RESULT");

                            for(int i=0; i<jArray.size(); i++) {
                                JsonObject item = jArray.get(i).getAsJsonObject();

                                if(item != null) {
                                    jdata = JSONObjectConvert.JSON2STOCKTXAN(item);
                                    
                                    // A row without a CO is given the profile's CO and BRANCH
                                    // before it is saved.
                                    if(jdata.CO.isEmpty()) {
                                        jdata.CO = GENESIS.CurrentProfile.CO;
                                        jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    
                                    // Saved first and then added, so the returned list matches
                                    // what was written to the local store.
                                    stockDB.updateSTKTxan(jdata);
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
                    
                    // SetGlobals receives the reply on both the success and the server-error
                    // paths.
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
    
    /** GET STKTXAN-SUMMARY (STOCKCODE, LINKCODE, FROMDATE, PAGE, PAGEMAX, PAGINATION) */
    public List<STKTxan> GetSTKTxan_Summary(stockDB stockDB, String STOCKCODE, String LINKCODE, String FROMDATE, int PAGE, int PAGEMAX, boolean PAGINATION) {
        JsonObject json;
        STKTxan jdata;
        JsonArray jArray;
        // Fetches a summary of one item's transactions from a date onward and replaces the item's
        // local transactions with it.
        List<STKTxan> list = new ArrayList<>();
        ServerConnection connection = GENESIS.connection;
        connection.ResetGlobals();
        
        try {
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                // fromdate is passed through exactly as the caller wrote it; no date parsing or
                // formatting happens here.
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKTXAN-SUMMARY/";
                RequestParams params = new RequestParamsMap();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode", STOCKCODE);
                params.put("linkcode", LINKCODE);
                params.put("fromdate", FROMDATE);
                params.put("page", String.valueOf(PAGE));
                params.put("pagemax", String.valueOf(PAGEMAX));
                // The pagination flag and paging numbers are sent the same way as in the other
                // transaction fetches.
                params.put("pagination", PAGINATION ? "Y" : "N");
                ListSource globalParams = connection.AddGlobalParams(params, false);

                JSONObject mainPostObject = connection.getMainPostObject();
                
                json = GENESIS.connection.web.HttpRequestJsonObject(url, globalParams, mainPostObject.toString());
                
                if(json != null) {
                    if(ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if(json.get("RESULT") instanceof JsonArray) {
                            jArray = json.getAsJsonArray("RESULT");

                            // jArray is never null once the instanceof test has passed; the
                            // isEmpty test is what matters, because an empty RESULT leaves the
                            // local transactions untouched.
                            if(jArray != null) {
                                if(!jArray.isEmpty()) {
                                    // System setting 250 is read here; the parsed value is not used
                                    Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));

                                    // Before anything new is written, local transactions for
                                    // STOCKCODE under the profile's CO and BRANCH are deleted. The
                                    // delete is keyed by stock code only, not link code. A failure
                                    // partway through the loop leaves the delete done and only
                                    // some of the rows written.
                                    stockDB.deleteSTKTxan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, STOCKCODE);

                                    for(int i=0; i<jArray.size(); i++) {
                                        JsonObject item = jArray.get(i).getAsJsonObject();

                                        if(item != null) {
                                            // Each summary row uses the same JSON2STOCKTXAN
                                            // conversion as the full transaction fetch.
                                            jdata = JSONObjectConvert.JSON2STOCKTXAN(item);
                                            
                                            if(jdata.CO.isEmpty()) {
                                                jdata.CO = GENESIS.CurrentProfile.CO;
                                                jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            
                                            // Rows are written after the delete above, so the
                                            // local store ends up holding only this reply's rows
                                            // for that stock code under the profile's company.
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

                    // SetGlobals is called whether the code was success or a server error, but
                    // only when a reply was received.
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
        // Fetches prices for one item and stores each one locally. Every path returns this list.
        List<STKPrice> list = new ArrayList<>();
        ServerConnection connection = GENESIS.connection;
        connection.ResetGlobals();
        
        try {
            if(!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String url = connection.ServerURL + "V2/LOCAL-STOCK/STKPRICE/";
                RequestParams params = new RequestParamsMap();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                params.put("stockcode", STOCKCODE);
                params.put("linkcode", LINKCODE);
                // pricecode narrows the prices to one price code; stockcode and linkcode select
                // the item.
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
                                    // Each price row is converted by JSON2STOCKPRICE and owned by
                                    // the profile when it has no CO.
                                    jdata = JSONObjectConvert.JSON2STOCKPRICE(item);
                                    
                                    if(jdata.CO.isEmpty()) {
                                        jdata.CO = GENESIS.CurrentProfile.CO;
                                        jdata.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }
                                    
                                    // Each price goes to updateSTKPrice before it joins the list,
                                    // so the local prices follow this reply row by row.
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
                    
                    // SetGlobals sees the reply on success and on server-reported failure.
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


    /**
     * Parks a supplier invoice as a GRV on the server, then copies every GRV number the reply
     * lists from five server tables into the local documentDB through paged SQL queries. Slots 0
     * and 1 carry the park reply's code and message; slot 2 carries a GRV number whose header
     * status is X, or an empty string.
     */
    public SparseArray<String>  ParkInvoicedGRV_GENESIS(documentDB db,String Sup_client_No,String Sup_Shopcode,String Sup_CO,String Sup_Branch,String REP_ACCOUNT,String InvoiceNo, String AdjFlag, String enroll_stock) {
        SparseArray<String> Results = ResultUtils.createNewResults("X-000", 0, 1, "Failed To Connect");

        Results.put(2,"");
        try {
            // If the app ID or the module is empty, X-APP is returned before any request and
            // before any local change.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                Results.put(0,  "X-APP");
                Results.put(1,  "The app ID is missing.");
                Results.put(2,  "");
                return Results;
            }

            // GRVNo holds the GRV currently being copied; Result_GRVNo holds the value finally
            // written to slot 2.
            String GRVNo = "";
            String Result_GRVNo = "";
            JsonArray Result_GRV_Array =null;

            String MainURL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY/";

            RequestParams params = RequestParamsMap.create();
            // system is always GENESIS. REP_ACCOUNT and InvoiceNo go out as account and invoice,
            // and the four supplier arguments as the sup_ fields.
            params.put("system","GENESIS");
            params.put("account",REP_ACCOUNT);
            params.put("invoice",InvoiceNo);

            params.put("sup_co",Sup_CO);
            params.put("sup_branch",Sup_Branch);
            params.put("sup_client_number",Sup_client_No);
            params.put("sup_shopcode",Sup_Shopcode);
            // AdjFlag is sent under the name background, get_store_stock is always Y, and
            // enroll_stock is passed through unchanged.
            params.put("background",AdjFlag);
            params.put("get_store_stock","Y");
            params.put("enroll_stock",enroll_stock);

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            JSONObject PostObj= GENESIS.connection.getMainPostObject();

            // This is the only call in the class that uses the _long request variant; the reply is
            // a Gson object.
            JsonObject responseJson = GENESIS.connection.web.HttpRequestJsonObject_long(MainURL, globalParams,PostObj.toString());

            // A null reply returns X-NULL at once, before any local sync, with a literal V2/ after
            // ServerURL in the text.
            if (responseJson == null) {
                Results.put(0,  "X-NULL");
                Results.put(1,  "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+ GENESIS.connection.FailedResultTips);
                Results.put(2,  "");
                return Results;
            }

            // CODE, MESSAGE and the GRV array are all read first. The GRV array is then processed
            // whether or not CODE was "0", so a reply with an error code that still lists GRVs is
            // copied too.
            String Result_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
            String Result_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
            // JSON_JSONArray gives the GRV numbers as a Gson array; each element is read below as
            // a string.
            Result_GRV_Array = ObjectJsonUtils.JSON_JSONArray(responseJson, "GRV");

            // A CODE of "0" copies the server's code and message into slots 0 and 1.
            if(Result_CODE.equalsIgnoreCase("0")) {
                Results.put(0,  Result_CODE);
                Results.put(1,  Result_MESSAGE);
            }
            else{
                // A failure code keeps the server's message when it is non-empty, otherwise the
                // fixed [CLOUD] text.
                if(!Result_MESSAGE.isEmpty()) {
                    Results.put(0,  Result_CODE);
                    Results.put(1,  Result_MESSAGE);
                }
                else{
                    Results.put(0,  Result_CODE);
                    Results.put(1,  "[CLOUD] No message was received from the server.");
                }
            }

            // With a GRV array present, each listed GRV is copied table by table; the else branch
            // below covers a reply without one.
            if(Result_GRV_Array!=null){
                try {
                    // Every SQL statement below runs through GetSQLResultJson as the current user
                    // code, with an empty third argument.
                    String CUrrentUser = GENESIS.CURRENT_USERCODE;
                    // Not reset between count queries: a failed count reuses the previous one
                    int int_RECORDCOUNT = 1000;
                    // Because int_RECORDCOUNT starts at 1000, a failed first count still gives
                    // exactly one page, so up to 1000 rows are fetched for the header.
                    int int_PAGETOTAL;
                    // Page size is 1000 rows, and it is set to the same value again before each
                    // table.
                    int int_PAGESIZE = 1000;
                    String str_SQLSTMT_Header = "";
                    String str_SQLSTMT_Detail = "";
                    // Every query filters on TXTP = STKGRV, on the GRV number, and on the current
                    // profile's CO and BRANCH. Utils.QuotedStr wraps each value before it is
                    // placed in the SQL text.
                    String BaseWhereStr = " WHERE [TXTP]="+ Utils.QuotedStr("STKGRV")+" ";
                    String AdditionalWhereStr = " AND [CO]="+ Utils.QuotedStr( GENESIS.CurrentProfile.CO)+" AND [BRANCH]="+Utils.QuotedStr(GENESIS.CurrentProfile.BRANCH)+" ";
                    String WhereStr;

                    // GRVs are handled one after another, each through five tables in a fixed
                    // order: header, detail lines, average costs, discounts and log.
                    for (int i = 0; i < Result_GRV_Array.size(); i++) {

                        // getAsString throws for an element that is not a primitive, which stops
                        // the whole sync through the inner catch; slots 0 and 1 keep the park
                        // reply.
                        GRVNo = Result_GRV_Array.get(i).getAsString();

                        // null and empty GRV entries are skipped without any query.
                        if(GRVNo!=null) {
                            if (!GRVNo.isEmpty()) {

                                //GRV Header---------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                int_PAGESIZE = 1000;
                                // Header rows are counted first, so the number of page queries is
                                // known before any rows are fetched.
                                str_SQLSTMT_Header = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVHEAD]  WITH(NOLOCK)" +
                                        WhereStr;

                                // A null reply or a non-zero code leaves int_RECORDCOUNT at its
                                // previous value, which then decides the page count.
                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Header, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            // Each count row overwrites int_RECORDCOUNT with its
                                            // TOT column, so if several rows came back the last
                                            // one would be used.
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                if (row != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(row, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // Pages are the record count divided by 1000, rounded up: 2,345
                                // rows give 3 pages, 1,000 give 1, and 0 give 0, in which case no
                                // page query runs.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                // k counts from 1. The OFFSET is written into the SQL as the text
                                // (k-1)*1000, so page 3 reads OFFSET (3-1)*1000 ROWS FETCH NEXT
                                // 1000 ROWS ONLY and skips 2,000 rows.
                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    // OFFSET FETCH requires an ORDER BY; ordering on RECID keeps
                                    // the page boundaries the same from one query to the next.
                                    str_SQLSTMT_Header = "SELECT   " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [GRVDATE], [DOCNO], [DOCDATE], [DOCTYPE], [DOCREFERENCE], [DOCTOTALINCL], [DOCTOTALEXCL], [DOCTAX], [GRVTOTALEXCL], [GRVTOTALINCL], [GRVTAX], [GRVDISCOUNT], [CREDITORPOST], [TAXINDICATOR], [CURRENCY], [RATE], [ORDERNO], [WH], [DRIVER], [TRUCKREGNO], [GRVSTATUS], [CREATEDATE], [CREATETIME], [CREATEUSER], [CREATEMACID], [AUTHUSER], [AUTHDATE], [AUTHTIME], [AUTHMACID], [INVTOTAL], [INVTAX], [SAPDOCNO], [POSTDATE], [DUEDATE], [INVDATE], [AP], [DETAILLINES], [VERSION], [INUSE], [FREESTOCKGRV], [GRVTALLYEXCL], [GRVTALLYINCL], [GRVRETURNSEXCL], [GRVRETURNSVAT], [TONNAGE], [TONNAGEREBEXCL], [TONNAGEREBINCL], [INTERCO], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYDOCTOTAL], [CCYDOCTAX] " +
                                                    "  FROM [STKGRVHEAD]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";
                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Header, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                    if (row != null) {
                                                        // Header rows with an empty GRVNO are skipped. A
                                                        // missing CO is filled from the current profile
                                                        // together with Branch.
                                                        STKGRVHEAD stkgrvhead = JSONObjectConvert.JSON2GRVHEAD(row);
                                                        if(!stkgrvhead.GRVNO.isEmpty()) {
                                                            if(stkgrvhead.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvhead.CO = profile.CO;
                                                                stkgrvhead.Branch = profile.BRANCH;
                                                            }

                                                            // A header whose GRVSTATUS is X makes this GRV the
                                                            // one reported in slot 2; if several GRVs have that
                                                            // status, the last one processed is reported.
                                                            if(stkgrvhead.GRVSTATUS.equalsIgnoreCase("X")){
                                                                Result_GRVNo = GRVNo;
                                                            }

                                                            // updateSTKGRVHEAD is given true as its second
                                                            // argument; the update calls for the other four
                                                            // tables take only the record.
                                                            db.updateSTKGRVHEAD(stkgrvhead, true);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //Detail-------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                int_PAGESIZE = 1000;

                                // Detail lines are counted next, using the same filter against
                                // STKGRVDETL.
                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDETL]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                if (row != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(row, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // Detail pages use the same rounding, so 4,001 detail lines take 5
                                // page queries of up to 1000 rows each.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    // The column list names every detail field that JSON2GRVDET
                                    // reads, ordered by RECID for stable paging.
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [STOCKTYPE], [WH], [RECVQTY], [RECVFREEQTY], [RECVPRICE], [RECVDISCOUNT], [RECVTOTAL], [RECVTAX], [RECVNETUNIT], [RECVNNET], [TAXRATE], [UNITS], [RECVTAXCODE], [RECVTOTALINCL], [RECVDOCCHARGES], [RECVDOCDISC], [PACKSIZE], [SUPPCODE], [BARCODE], [ORDERQTY], [ORDERFREEQTY], [ORDERPRICE], [INVQTY], [INVFREEQTY], [INVPRICE], [INVTOTAL], [INVDISCOUNT], [INVTAX], [SQMBOX], [CASES], [FOREIGNCCY], [RATE], [REBATECOST], [REBATENCOST], [INPUTRTOTAL], [INPUTITOTAL], [LINKQTY], [LINKCODENETCOST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [BASETYPE], [BASEREF], [BASELINE], [AP], [GRVDATE], [TAXINDICATOR], [RETURNLINE], [INVLINKQTY], [RECVFREELINKQTY], [INVFREELINKQTY], [DOCCHARGES], [DOCDISCOUNTS], [SERIALTRACK], [VIRTUALCARD], [DOCTALLYEXCL], [DOCTALLYINCL], [LINETALLYEXCL], [LINETALLYINCL], [TONNAGEREBCOSTED], [TONNAGEREBNONCOSTED], [INVWEIGHT], [RECVWEIGHT], [SCALEITEM], [SCALETYPE], [INVCASES], [RECVCASES], [STATUS], [RETURNREASON], [QTYDECIMAL], [COSTDECIMAL], [TILEITEM], [TILEBATCHTRACK], [SIZEITEM], [INVCCYPRICE], [INVCCYDISCOUNT], [INVCCYTOTALEXCL], [INVCCYTAX], [INVCCYTOTALINCL], [RECVCCYPRICE], [RECVCCYDISCOUNT], [RECVCCYTOTALEXCL], [RECVCCYTAX], [RECVCCYTOTALINCL], [ORDERNO], [ORDERLINENO], [ORDERLINERECID] " +
                                                    "  FROM [STKGRVDETL]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                    if (row != null) {
                                                        // Lines with an empty GRVNO are skipped; the rest
                                                        // get the profile's CO and Branch when CO is empty
                                                        // and are passed to updateSTKGRVDETL.
                                                        STKGRVDETL stkgrvdetl = JSONObjectConvert.JSON2GRVDET(row);
                                                        if(!stkgrvdetl.GRVNO.isEmpty()) {
                                                            if(stkgrvdetl.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvdetl.CO = profile.CO;
                                                                stkgrvdetl.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDETL(stkgrvdetl);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //AvgCost--------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                int_PAGESIZE = 1000;

                                // Average-cost rows come third, counted against STKGRVDAvgCosts
                                // with the same filter.
                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                if (row != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(row, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // The average-cost page count is rounded up the same way as for
                                // the other tables.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [UNITS], [COSTDECIMAL], [ONHAND], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [RECVQTY], [RECVFREEQTY], [RECVUNITQTY], [RECVUNITFREEQTY], [RECVCOSTEXCL], [RECVREBAMNT], [RECVUNITCOSTEX], [RECVUNITREBAMNT], [RECVTOTALEXCL], [CURRSTKVALUE], [CURRREBVALUE], [NEWONHAND], [NEWVALUE], [NEWREBVALUE], [NEWUNITAVGCOST], [NEWUNITREBAMNT], [COSTEDREBATE], [AVGCOSTADJVALUE] " +
                                                    "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                    if (row != null) {
                                                        // Each cost row is converted by JSON2GRVDCOSTS and
                                                        // saved through updateSTKGRVDAvgCosts once it has a
                                                        // GRVNO.
                                                        STKGRVDAvgCosts stkgrvdavgcosts = JSONObjectConvert.JSON2GRVDCOSTS(row);
                                                        if(!stkgrvdavgcosts.GRVNO.isEmpty()) {
                                                            if(stkgrvdavgcosts.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvdavgcosts.CO = profile.CO;
                                                                stkgrvdavgcosts.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDAvgCosts(stkgrvdavgcosts);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //Discounts-------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                int_PAGESIZE = 1000;
                                // Discount rows come fourth, counted against STKGRVDDisc.
                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDDisc]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                if (row != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(row, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // Page count for discounts: ceil(count / 1000), so 999 rows need
                                // one query and 1,001 need two.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [SEQNO], [DESCRIPTION], [DISCMETHOD], [DISCTYPE], [DISCVALUE], [DISCOUNT], [RECVPRICE], [COSTED], [GLACNO], [CODE], [DISCOUNTVAT], [DISCOUNTINCL], [GLACCNO], [GLSUBACCNO], [DISCOUNTEXCL], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYTOTAL]" +
                                                    "  FROM [STKGRVDDisc]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                    if (row != null) {
                                                        // Discount rows are converted by JSON2GRVDISC and
                                                        // saved through updateSTKGRVDDISC once they have a
                                                        // GRVNO and an owner.
                                                        STKGRVDDISC stkgrvddisc = JSONObjectConvert.JSON2GRVDISC(row);
                                                        if(!stkgrvddisc.GRVNO.isEmpty()) {
                                                            if(stkgrvddisc.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvddisc.CO = profile.CO;
                                                                stkgrvddisc.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDDISC(stkgrvddisc);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //GLOG--------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                int_PAGESIZE = 1000;

                                // The GRV log comes last, counted against STKGLog with the same
                                // filter.
                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGLog]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                if (row != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(row, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // Log pages are computed the same way; a GRV with no log rows runs
                                // no page query for this table.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVTYPE], [GRVNO], [GRVDATE], [DOCTYPE], [RECVDATE], [RECVTIME], [RECVUSER], [RECVMACID], [PRINTDATE], [PRINTTIME], [PRINTUSER], [PRINTMACID], [RECONDATE], [RECONTIME], [RECONUSER], [RECONMACID], [AUTHDATE], [AUTHTIME], [AUTHUSER], [AUTHMACID], [POSTDATE], [POSTTIME], [POSTUSER], [POSTMACID], [SCANDATE], [SCANTIME], [SCANUSER], [SCANMACID], [TRANSPORTER] " +
                                                    "  FROM [STKGLog]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject row = RESULT_Array.get(j).getAsJsonObject();
                                                    if (row != null) {
                                                        // Log rows are converted by JSON2GLOG, given profile
                                                        // ownership when CO is empty, and saved through
                                                        // updateSTKGLOG.
                                                        STKGLOG stkgrvglog = JSONObjectConvert.JSON2GLOG(row);
                                                        if(!stkgrvglog.GRVNO.isEmpty()) {
                                                            if(stkgrvglog.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvglog.CO = profile.CO;
                                                                stkgrvglog.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGLOG(stkgrvglog);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                catch(Exception Exc){
                    // Sync failures keep the result gathered so far
                    Exc.fillInStackTrace();
                }
            }
            else{
                // With no GRV array the sync is skipped and slot 2 is set to an empty string.
                Result_GRVNo="";
            }

            // Slot 2 is written only after all copying has finished, so it shows the last X-status
            // GRV that was seen, or an empty string.
            Results.put(2,Result_GRVNo);
            return Results;

        }
        catch (SSLException e) {
            // SSL failures of the park request give X-SSL with the protocol hint; slot 2 is
            // cleared and the method returns.
            ImportStatusUtils.putErrorMessage(e,ImportStatusUtils.putCode(0,"X-SSL",Results ),  "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Results, 1);

            Results.put(2,"");
            return Results;
        }
        catch (Throwable Exc){
            // Any other failure outside the inner sync try is recorded as X-0013 through
            // AnchorNames.putError, with slot 2 cleared.
            AnchorNames.putError(Results, 0, "X-0013", Exc, 1);

            Results.put(2,"");
            return Results;
        }
    }





    ///----------------------------------------------------------------------------------- DEL
    public SparseArray<String> RemoveSTKAltBarcode(String Co, String Branch, String BarCode, String StockCode, String LinkCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        Result.put(2,""); //Include Empty Result Sets

        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty())
            {
                // Removes one alternate barcode from an item. The barcode travels as code, next to
                // the stockcode and linkcode of the item it belongs to.
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsMap();

                params.put("code",BarCode);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);

                params.put("co",Co);
                params.put("branch",Branch);

                RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                // Each SysAudit goes into the audits array. An empty list sends an empty array; a
                // null list throws before the request and ends as X-0013 through
                // ResultUtils.putError.
                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits",jav);

                // The reply is an org.json object, checked for CODE before anything else.
                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if(JSONResult != null )
                {
                    if(JSONResult.has("CODE"))
                    {
                        // Check the Response - 0 == success
                        if(JSONResult.getString("CODE").equalsIgnoreCase("0"))
                        {
                            // On success slot 2 keeps the empty string set at the start.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKALTBAR", "REMOVE", "Remove Barcode", "", StockCode, LinkCode, BarCode,  "", "");
                        }
                        else
                        {
                            // getString throws for an absent MESSAGE, so such a reply ends as
                            // X-0013 instead of reaching the [CLOUD] text.
                            if(!JSONResult.getString("MESSAGE").isEmpty())
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));
                                Result.put(2,"");
                            }
                            else
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, "[CLOUD] No message was received from the server.");
                                Result.put(2,"");
                            }
                        }
                    }
                    else
                        return GENESIS.connection.ErrorJson(JSONResult);  //Missing Result Code
                }
                else
                {
                    // This branch and the X-APP branch below leave slot 2 as the empty string set
                    // at the start, and both reach the single return at the end.
                    Result.put(0, "X-NULL");
                    Result.put(1, "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+GENESIS.connection.FailedResultTips);
                }
            }
            else
            {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
            }
        }
        catch (SSLException Ssl)
        {
            // ImportStatusUtils.appendErrorMessage receives the X-SSL code placed by putCode and
            // the http/https hint for slot 1.
            ImportStatusUtils.appendErrorMessage(Ssl, ImportStatusUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            // Other failures are recorded as X-0013 by ResultUtils.putError, with the details in
            // slot 1.
            ResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Removes an alternate stock code. Following the query keys, OldMasterCode is sent as code,
     * NewAltCode as stockcode and MasterLinkCode as linkcode, so callers must pass values in that
     * mapping.
     */
    public SparseArray<String> RemoveSTKAltStockCode(String Co, String Branch, String OldMasterCode, String NewAltCode, String MasterLinkCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        Result.put(2,""); //Include Empty Result Sets

        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String REQUEST_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsMap();

                params.put("code", OldMasterCode);
                params.put("stockcode", NewAltCode);
                params.put("linkcode", MasterLinkCode);

                params.put("co", Co);
                params.put("branch", Branch);

                // The merged parameters are typed as RequestParamsMap here; they are passed to
                // HttpRequestJSON unchanged.
                RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                // Audits are serialized in list order into the body; the request is never sent if
                // this loop throws.
                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits", jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if (JSONResult != null) {
                    if (JSONResult.has("CODE")) {
                        // Check the Response - 0 == success
                        if (JSONResult.getString("CODE").equalsIgnoreCase("0")) {
                            // After success the trigger gets NewAltCode, MasterLinkCode and
                            // OldMasterCode as its three keys, in that order, under STKALTCODE and
                            // REMOVE.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKALTCODE", "REMOVE", "Remove Stockcode", "", NewAltCode, MasterLinkCode, OldMasterCode, "", "");
                        } else {
                            // An absent MESSAGE makes getString throw into the Throwable catch; an
                            // empty one yields the [CLOUD] text.
                            if (!JSONResult.getString("MESSAGE").isEmpty()) {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));
                                Result.put(2, "");
                            } else {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, "[CLOUD] No message was received from the server.");
                                Result.put(2, "");
                            }
                        }
                    } else
                        return GENESIS.connection.ErrorJson(JSONResult);  //Missing Result Code
                } else {
                    // X-NULL keeps slot 2 empty and falls through to the final return.
                    Result.put(0, "X-NULL");
                    Result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                }
            } else {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
            }
        }
        catch(SSLException Ssl)
        {
            ImportStatusUtils.appendErrorMessage(Ssl, ImportStatusUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        }
        catch(Throwable t)
        {
            ResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2, "");
        }

        return Result;
    }

    /**
     * Removes one kit component. The query keys take LinkCode as stockcode, AltStockcode as
     * kitlinkcode and KitStockcode as kitstockcode, so the argument names do not match the keys
     * they fill.
     */
    public SparseArray<String> RemoveSTKKIT(String Co, String Branch, String KitStockcode, String AltStockcode, String LinkCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        Result.put(2,""); //Include Empty Result Sets

        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty())
            {
                // The kit removal path is joined to ServerURL; co and branch are sent next to the
                // three codes.
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKKITMASTER/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsMap();

                params.put("stockcode",LinkCode);
                params.put("kitlinkcode",AltStockcode);
                params.put("kitstockcode",KitStockcode);

                params.put("co",Co);
                params.put("branch",Branch);

                RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                // Audits are serialized into the body the same way as for the other removals.
                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits",jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if(JSONResult != null )
                {
                    if(JSONResult.has("CODE"))
                    {
                        // Check the Response - 0 == success
                        if(JSONResult.getString("CODE").equalsIgnoreCase("0"))
                        {
                            // The success trigger is tagged STKKIT and REMOVE with LinkCode,
                            // KitStockcode and AltStockcode as keys, an order that differs from
                            // the query keys.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKKIT", "REMOVE", "Remove Kit", "", LinkCode, KitStockcode, AltStockcode,  "", "");
                        }
                        else
                        {
                            // A server error keeps the server's code and shows its message, or the
                            // [CLOUD] text when MESSAGE is empty.
                            if(!JSONResult.getString("MESSAGE").isEmpty())
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));
                                Result.put(2,"");
                            }
                            else
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, "[CLOUD] No message was received from the server.");
                                Result.put(2,"");
                            }
                        }
                    }
                    else
                        return GENESIS.connection.ErrorJson(JSONResult);  //Missing Result Code
                }
                else
                {
                    // No reply gives X-NULL with a literal V2/ after ServerURL.
                    Result.put(0, "X-NULL");
                    Result.put(1, "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+GENESIS.connection.FailedResultTips);
                }
            }
            else
            {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
            }
        }
        catch (SSLException Ssl)
        {
            ImportStatusUtils.appendErrorMessage(Ssl, ImportStatusUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Removes one price row. PriceType is sent as pricecode, StockCode as stockcode and GroupCode
     * as linkcode.
     */
    public SparseArray<String> RemoveSTKPrice(String Co, String Branch, String PriceType, String StockCode, String GroupCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        Result.put(2,""); //Include Empty Result Sets

        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty())
            {
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsMap();

                params.put("pricecode",PriceType);
                params.put("stockcode",StockCode);
                params.put("linkcode",GroupCode);

                params.put("co",Co);
                params.put("branch",Branch);

                RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                // Audits are serialized into the body before the request is sent.
                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits",jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if(JSONResult != null )
                {
                    if(JSONResult.has("CODE"))
                    {
                        // Check the Response - 0 == success
                        if(JSONResult.getString("CODE").equalsIgnoreCase("0"))
                        {
                            // After success the trigger is tagged STKPRICE and REMOVE with
                            // StockCode, GroupCode and PriceType as keys.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKPRICE", "REMOVE", "Remove Price", "", StockCode, GroupCode, PriceType,  "", "");
                        }
                        else
                        {
                            // getString throws for an absent MESSAGE, which the Throwable catch
                            // records as X-0013.
                            if(!JSONResult.getString("MESSAGE").isEmpty())
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));
                                Result.put(2,"");
                            }
                            else
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, "[CLOUD] No message was received from the server.");
                                Result.put(2,"");
                            }
                        }
                    }
                    else
                        return GENESIS.connection.ErrorJson(JSONResult);  //Missing Result Code
                }
                else
                {
                    Result.put(0, "X-NULL");
                    Result.put(1, "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+GENESIS.connection.FailedResultTips);
                }
            }
            else
            {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
            }
        }
        catch (SSLException Ssl)
        {
            ImportStatusUtils.appendErrorMessage(Ssl, ImportStatusUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Removes one quick-scan entry. MenuCode goes out as menucode, StockCode as stockcode and
     * GroupCode as linkcode.
     */
    public SparseArray<String> RemoveSTKQuickScan(String Co, String Branch, String MenuCode, String StockCode, String GroupCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        Result.put(2,""); //Include Empty Result Sets

        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty())
            {
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsMap();

                params.put("menucode",MenuCode);
                params.put("stockcode",StockCode);
                params.put("linkcode",GroupCode);

                params.put("co",Co);
                params.put("branch",Branch);

                RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                // An empty audit list still sends an empty audits array; a null list ends as
                // X-0013 before the request.
                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits",jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if(JSONResult != null )
                {
                    if(JSONResult.has("CODE"))
                    {
                        // Check the Response - 0 == success
                        if(JSONResult.getString("CODE").equalsIgnoreCase("0"))
                        {
                            // The success trigger uses the STKQCK tag with REMOVE, passing
                            // StockCode, GroupCode and MenuCode as keys.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKQCK", "REMOVE", "Update Quick Scan", "", StockCode, GroupCode, MenuCode,  "", "");
                        }
                        else
                        {
                            // A server error shows the server's message, or the [CLOUD] fallback
                            // when MESSAGE is empty.
                            if(!JSONResult.getString("MESSAGE").isEmpty())
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));
                                Result.put(2,"");
                            }
                            else
                            {
                                Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                                Result.put(1, "[CLOUD] No message was received from the server.");
                                Result.put(2,"");
                            }
                        }
                    }
                    else
                        return GENESIS.connection.ErrorJson(JSONResult);  //Missing Result Code
                }
                else
                {
                    Result.put(0, "X-NULL");
                    Result.put(1, "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+GENESIS.connection.FailedResultTips);
                }
            }
            else
            {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
            }
        }
        catch (SSLException Ssl)
        {
            ImportStatusUtils.appendErrorMessage(Ssl, ImportStatusUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }




    /**
     * Removes one quick-scan submenu entry. Every branch returns directly, including both catches,
     * so no path reaches the end of the method.
     */
    public SparseArray<String> RemoveSTKQuickScanSubMenu (String CO,String branch, String menucode, String stockcode,
                                                          String linkcode, List<SysAudit> audits) {

        SparseArray<String> result = ResultUtils.newResult("X-000", 0,
                1, "Failed To Connect");

        result.put(2 ,"");

        try {

            // The app check wraps the whole request; the else branch returns X-APP with slot 2
            // cleared.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/";

                RequestParams params = new  RequestParamsMap();

                // menucode, stockcode and linkcode pick the entry; co and branch follow as
                // separate keys.
                params.put("menucode", menucode);
                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                // Audits are serialized into the body; a null list throws here and returns X-0013
                // through AnchorNames.putError.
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

                            // The success trigger is tagged STKQCKS and REMOVE with stockcode,
                            // linkcode and menucode as keys.
                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKQCKS", "REMOVE",
                                    "Update Quick Scan Sub", "", stockcode,
                                  linkcode,  menucode, "", "");

                            return result;
                        } else {
                            // getString throws when MESSAGE is absent; an empty MESSAGE yields the
                            // [CLOUD] text.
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
                        // A reply without CODE returns ErrorJson's array directly.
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
        }
        catch(SSLException ex){
            // X-SSL goes in slot 0 through putCode and the protocol hint in slot 1 through
            // putErrorMessage.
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
     * Removes one split code of an item. As in the submenu removal, every branch returns from
     * inside the try or the catches.
     */
    public SparseArray<String> RemoveSTKSplit (String CO,String branch, String stockcode, String linkcode, int code,
                                              List<SysAudit> audits) {
        SparseArray<String> result = ResultUtils.newResult("X-000",  0,
                1, "Failed To Connect");
        result.put(2 ,"");
        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/";

                RequestParams params = new  RequestParamsMap();

                // The numeric split code is sent as text, so 7 becomes "7", and the same text is
                // the trigger's third key.
                params.put("code", "" + code);
                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);


                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                // Audits go into the body in list order before the request is sent.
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

                            // The success trigger is tagged STKSPLIT and REMOVE with stockcode,
                            // linkcode and the split code.
                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKSPLIT", "REMOVE",
                                    "Remove Split Code", "", stockcode,
                                    linkcode, "" + code, "", "");

                            return result;
                        } else {
                            // An absent MESSAGE throws into the Throwable catch; an empty one
                            // returns the [CLOUD] fallback.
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
     * Removes a stock master. Only stockcode and linkcode select the item; co and branch and the
     * audits complete the request.
     */
    public SparseArray<String> RemoveStkMaster(String CO,String branch, String stockcode, String linkcode,
                                               List<SysAudit> audits) {

        SparseArray<String> result = ResultUtils.newResult("X-000",  0,
                1, "Failed To Connect");
        result.put(2 ,"");
        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/";

                RequestParams params = new  RequestParamsMap();

                params.put("stockcode", stockcode);
                params.put("linkcode", linkcode);

                params.put("co", CO);
                params.put("branch", branch);


                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject getJson = GENESIS.connection.getMainPostObject();

                // A null audit list throws before the request and returns X-0013; an empty list
                // sends an empty array.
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

                            // The success trigger is tagged STKMST and REMOVE with stockcode and
                            // linkcode.
                            GENESIS.connection.UpdatePostServerTrigger(false,CO, branch,"STKMST", "REMOVE",
                                    "Remove Stock", "", stockcode,
                                    linkcode, "", "", "");

                            return result;
                        } else {
                            // A server error keeps the server's code and either its message or the
                            // [CLOUD] text.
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
     * Looks an item up by barcode on the GSMMASTER path with a company and branch passed to the
     * request call. A null return means no match or a failure; only a failure leaves text in
     * GENESIS.connection.ErrorMessage.
     */
    public STKMaster SearchGSMMaster(String CO,String BRANCH, String barcode, String pricecode) {
        STKMaster stk = null;
        GENESIS.connection.ResetGlobals();
        try {
            // An empty barcode skips the request entirely and returns null without any error text.
            if (!barcode.isEmpty()) {
                if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                    // The keyword is sent empty, so only barcode and pricecode select the item.
                    String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/GSMMASTER/";

                    RequestParams params = new  RequestParamsMap();
                    params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                    params.put("barcode", barcode);
                    params.put("pricecode", pricecode);
                    params.put("keyword", "");
                    // This overload uses AddGlobalParamsExternal and
                    // HttpRequestJsonObject_External, the only pair in the class that also
                    // receives a company and branch; the call takes BRANCH before CO.
                    ListSource globalParams = GENESIS.connection.AddGlobalParamsExternal(params, false);

                    JSONObject getJson = GENESIS.connection.getMainPostObject();

                    JsonObject jreturn = GENESIS.connection.web.HttpRequestJsonObject_External(BRANCH,
                            CO, SERVICE_URL, globalParams, getJson.toString());


                    if (jreturn != null) {
                        if (ObjectJsonUtils.JSON_String(jreturn, "CODE").equalsIgnoreCase("0")) {
                            if (jreturn.get("RESULT") instanceof JsonArray) {
                                JsonArray jresultarray = jreturn.getAsJsonArray("RESULT");
                                // Each row overwrites stk, so with several rows the last one is
                                // returned. A row whose STOCKCODE is empty is still returned, only
                                // without the profile CO default.
                                for (int idx = 0; idx < jresultarray.size(); idx++) {

                                    JsonObject row = jresultarray.get(idx).getAsJsonObject();
                                    if (row != null) {
                                        stk = JSONObjectConvert.JSON2STOCK(row);
                                        if (!stk.STOCKCODE.isEmpty()) {

                                            if (stk.CO.isEmpty()) {
                                                stk.CO = GENESIS.CurrentProfile.CO;
                                                stk.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                        }

                                    }
                                }
                                // Returning here means success with a RESULT array. An empty array
                                // returns null with no error text.
                                return stk;
                            }
                            // A success reply without a RESULT array also gives null, again
                            // without error text.
                            return null;
                        } else {
                            // Server errors append the server's code and message, or the [CLOUD]
                            // text, and return null.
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
            // An exception appends X-0013 and falls through to return whatever stk held when it
            // was thrown.
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendError(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }

        return stk;


    }





    /**
     * Looks an item up by keyword on the STKMASTERS path. The keyword is sent under the barcode
     * key, and the result is not saved locally.
     */
    public STKMaster SearchStkMaster(String keyword,String pricecode) {

        STKMaster stocks = null;
        GENESIS.connection.ResetGlobals();
        try {
            // An empty keyword skips the request and returns null with no error text.
            if (!keyword.isEmpty()) {
                if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                    String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

                    RequestParams params = new  RequestParamsMap();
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
                                // Each row overwrites stocks, so the last converted row is
                                // returned, even one with an empty STOCKCODE.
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
                                // An empty RESULT array returns null with no error text.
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
     * Looks an item up by supplier code and account on the STKMASTERS path, saving each matched
     * row to the local stockDB as well.
     */
    public STKMaster SearchStkMasterSuppcode(stockDB local,String suppcode, String account) {

        STKMaster stocks = null;
        GENESIS.connection.ResetGlobals();
        try {
            // There is no empty-input check here: an empty suppcode still sends the request.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String SERVICE_URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

                RequestParams params = new  RequestParamsMap();
                params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                // suppcode and account select the item; the stock branch comes from
                // SHARE_BRANCH.SHSTK.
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
                                    // Each row overwrites stocks, so the last one is returned;
                                    // only rows with a STOCKCODE are given ownership defaults and
                                    // saved.
                                    stocks = JSONObjectConvert.JSON2STOCK(row);
                                    if (!stocks.STOCKCODE.isEmpty()) {

                                        if (stocks.CO.isEmpty()) {
                                            stocks.CO = GENESIS.CurrentProfile.CO;
                                            stocks.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        }

                                        // updateSTKMaster is called for every matched row, not
                                        // only the one returned, so several rows mean several
                                        // local writes.
                                        local.updateSTKMaster(stocks);
                                    }

                                }
                            }
                        }
                        // Success returns stocks whether or not RESULT was an array; without one
                        // it is still null.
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




    /**
     * Searches stock masters with the same parameters and EXTRAS body as BrowserStkMaster, but
     * against SEARCH-STKMASTERS. ListArray is returned on every path.
     */
    public List<STKMaster> SearchStkMasters(String CO, String Branch, String Pricecode, String MAIN_WH, String WH, HashMap<String, String> Extras, String Keyword, String[] ColSrh, int page, int pagemax, boolean Paging, boolean reset_mem) {
        List<STKMaster> ListArray = new ArrayList<>();

        GENESIS.connection.ResetGlobals();

        try {

            // The app check wraps the whole request; the else branch appends X-APP and returns the
            // empty list.
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {
                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/SEARCH-STKMASTERS/";

                RequestParams urlParam = new RequestParamsMap();
                urlParam.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
                urlParam.put("pricecode", Pricecode);
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                urlParam.put("main_wh", MAIN_WH);
                urlParam.put("wh", WH);
                urlParam.put("keyword", Keyword);
                urlParam.put("page", String.valueOf(page));
                urlParam.put("pagemax", String.valueOf(pagemax));
                // The pagination flag is Y or N; mem-reset is added only when reset_mem is true.
                urlParam.put("pagination", Paging ? "Y" : "N");
                if (reset_mem) {
                    urlParam.put("mem-reset", "Y");
                }

                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject globalBody = GENESIS.connection.getMainPostObject();
                JsonArray extras = new JsonArray();
                // Each extra becomes its own single-property object, so the map {K=V} is sent as
                // [{"K":"V"}].
                for (Map.Entry<String, String> extra_e : Extras.entrySet()) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty(extra_e.getKey(), extra_e.getValue());
                    extras.add(extra);
                }

                globalBody.put("EXTRAS", extras);

                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(URL, globalParams, globalBody.toString());
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json, "CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray result_array = json.getAsJsonArray("RESULT");
                            for (int i = 0; i < result_array.size(); i++) {
                                JsonObject result = result_array.get(i).getAsJsonObject();
                                if (result != null) {
                                    STKMaster stk = JSONObjectConvert.JSON2STOCK(result);
                                    // Rows with an empty STOCKCODE are dropped; the others are
                                    // owned by the profile when their CO is empty.
                                    if (!stk.STOCKCODE.isEmpty()) {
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
                        if (!ObjectJsonUtils.JSON_String(json, "MESSAGE").isEmpty()) {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("</b>");
                            // Server errors append the code and message and return the list
                            // gathered so far, which is empty on this path.
                            return ListArray;
                        } else {
                            GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(json, "CODE")).append("</b><br>");
                            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                            return ListArray;
                        }
                    }

                } else {
                    // FailedResultTips is appended in a separate call here, after the closing bold
                    // tag.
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
            // The failure text is appended through appendExceptionMessage with the same prefix and
            // suffix arguments as the other fetches.
            ImportStatusUtils.appendExceptionMessage(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
            return ListArray;
        }

        // Reached only when the success branch finishes; every other branch has already returned.
        return ListArray;
    }

    /**
     * Saves a contract promotion header together with its lines. The result starts as the X-000
     * failed-connection result from ResultUtils.create, with slot 2 empty.
     */
    public SparseArray<String> UpdateCPR(String CO, String Branch, STKCPRHDR cpr_hdr, List<STKCprDet> cprlines) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/";

                RequestParams urlParam = new RequestParamsMap();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                // clear_lines is Y when at least one line is posted and N when the list is empty,
                // so three lines send Y. A null list throws here and ends as X-0013.
                urlParam.put("clear_lines", (cprlines.isEmpty() ? "N" : "Y"));

                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                // The header goes under master and the lines under lines, each converted by
                // ObjectJsonUtils.getJSON.
                Body.put("master", ObjectJsonUtils.getJSON(cpr_hdr));

                JSONArray lines = new JSONArray();
                for (STKCprDet line : cprlines) {
                    lines.put(ObjectJsonUtils.getJSON(line));
                }
                Body.put("lines", lines);

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The success trigger is tagged CPRHDR and UPDATE with the header's
                            // CPRNO; the method then falls through to the final return.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "CPRHDR",
                                    "UPDATE", "Update CPR Promotion", "", cpr_hdr.CPRNO, "", "", "", "");

                        } else {
                            // An absent MESSAGE makes getString throw into the Throwable catch; an
                            // empty one returns the [CLOUD] fallback.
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
            // handleSslException fills the X-SSL result: errorEntry places the code in slot 0 and
            // the http/https hint goes into slot 1.
            ImportStatusUtils.handleSslException(t, ImportStatusUtils.errorEntry(0, "X-SSL", result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable t) {
            AnchorNames.putError(result, 0, "X-0013", t, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Saves a combo promotion header with its price lines, following the same flow as UpdateCPR.
     */
    public SparseArray<String> UpdateComboPromotion(String CO, String Branch, PROMO_COMBO_HDR combohdr, List<PROMO_COMBO_PRICE> comboprice) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/";

                RequestParams urlParam = new RequestParamsMap();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                // clear_lines is derived from comboprice: Y when any price line is posted, N when
                // there are none.
                urlParam.put("clear_lines", (comboprice.isEmpty() ? "N" : "Y"));

                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                // The combo header goes under master and every PROMO_COMBO_PRICE under lines.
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
                            // The success trigger is tagged COMBOHDR and UPDATE with the header's
                            // COMBONO.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "COMBOHDR",
                                    "UPDATE", "Update Combo Promotion", "", combohdr.COMBONO, "", "", "", "");

                        } else {
                            // Server errors keep the server's code, with its message or the
                            // [CLOUD] text.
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
     * Saves one stock balance, after giving it a warehouse when it has none.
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

            // After the fallback above, the warehouse is empty only when both the balance and the
            // WH argument were empty. That returns X-APP with the text Sorry, Missing
            // Warehouse[]!! before any app check or request. A balance with WH "" and a WH
            // argument of "02" is sent with 02.
            if ((stkbalance != null) && stkbalance.WH.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "Sorry, Missing Warehouse[" + WH + "]!!");
                result.put(2, "");
                return result;

            } else if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/";

                RequestParams urlParam = new RequestParamsMap();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);
                // wh is sent from the argument even when the balance already had its own
                // warehouse, so the query key and the body can name different warehouses.
                urlParam.put("wh", WH);

                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                // The balance itself goes under master with no audits and no lines.
                Body.put("master", ObjectJsonUtils.getJSON(stkbalance));

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The success trigger is tagged STKBAL and UPDATE with the balance's
                            // STOCKCODE, LINKCODE and WH, the WH being the value after the
                            // fallback.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "STKBAL",
                                    "UPDATE", "Update Stock Balance", "", stkbalance.STOCKCODE, stkbalance.LINKCODE, stkbalance.WH, "", "");

                        } else {
                            // An absent MESSAGE throws into the Throwable catch; an empty one
                            // returns the [CLOUD] text.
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
     * Saves one cage item: only co and branch go in the query and only the item in the body, under
     * master.
     */
    public SparseArray<String> UpdateSTKCageItem(String CO, String Branch, STKCageItems stkCageItems) {
        SparseArray<String> result = ResultUtils.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {

            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty()) {

                String URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/";

                RequestParams urlParam = new RequestParamsMap();
                urlParam.put("co", CO);
                urlParam.put("branch", Branch);

                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(urlParam, false);

                JSONObject Body = GENESIS.connection.getMainPostObject();

                Body.put("master", ObjectJsonUtils.getJSON(stkCageItems));

                JSONObject json = GENESIS.connection.web.HttpRequestJSON(URL, globalParams, Body.toString());
                if (json != null) {

                    if (json.has("CODE")) {
                        if (json.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, ObjectJsonUtils.JSON_String(json, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(json, "MESSAGE"));
                            // The success trigger is tagged CAGEITM and UPDATE with CAGECODE,
                            // STOCKCODE and LINKCODE as keys.
                            GENESIS.connection.UpdatePostServerTrigger(false, CO, Branch, "CAGEITM",
                                    "UPDATE", "Update Cage Item", "", stkCageItems.CAGECODE, stkCageItems.STOCKCODE, stkCageItems.LINKCODE, "", "");

                        } else {
                            // Server errors return the server's code with its message or the
                            // [CLOUD] text.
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
     * Saves a cage master together with its item lines. Both server-error branches and success
     * fall through to the single return at the end, except where noted.
     */
    public SparseArray<String> UpdateSTKCageMst(String co, String branch, STKCageMst mst, List<STKCageItems> lines) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            // The path starts out relative and is joined to ServerURL only after both checks have
            // passed.
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/";
            // The app ID and the module are checked separately but report the same X-APP text.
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
            RequestParams dataList = new RequestParamsMap();
            dataList.put("co", co);
            dataList.put("branch", branch);
            // cagecode comes from the master; a null master throws here and ends as X-0013.
            dataList.put("cagecode", mst.CAGECODE);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(mst));

            //Add Lines
            JSONArray bracketjson = new JSONArray();
            // Every cage item is serialized into lines; no clear_lines flag is sent with this
            // save.
            for (STKCageItems item : lines) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(item);
                bracketjson.put(atdetjson);
            }
            jsono.put("lines", bracketjson);
            JSONObject result = GENESIS.connection.web.HttpRequestJSON(url, globalParams, jsono.toString());
            if (result != null) {
                if (result.has("CODE")) {
                    if (result.getString("CODE").equalsIgnoreCase("0")) {
                        status.put(0, ObjectJsonUtils.JSON_String(result, "CODE"));
                        status.put(1, ObjectJsonUtils.JSON_String(result, "MESSAGE"));

                        // The success trigger is tagged CAGEMST and UPDATE with the master's
                        // CAGECODE.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "CAGEMST", "UPDATE", "Update Cage Master", "", mst.CAGECODE, "", "", "", "");
                    } else {
                        // A server error with a message falls through to the final return instead
                        // of returning here; the result is the same.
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
                    // ErrorJson's array replaces status and is returned at once.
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
     * Saves all kit components of one item, together with audits.
     */
    public SparseArray<String> UpdateSTKKits(String co, String branch, String stockcode, List<STKKitMaster> master, List<SysAudit> audit) {
        SparseArray<String> status = ResultUtils.newStatus("X-000", 0, 1, "Failed To Connect");
        status.put(2, "");
        try {
            String url = "V2/LOCAL-TERMINAL-PUT/SAVE_STKKITMASTER/";
            // If either the app ID or the module is empty, the same X-APP text is returned.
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
            RequestParams dataList = new RequestParamsMap();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();

            //Add Master
            JSONArray bracketjson = new JSONArray();
            // The kits go as an array under masters, in the plural, where most saves in this class
            // post a single master object.
            for (STKKitMaster cont : master) {
                JSONObject atdetjson = ObjectJsonUtils.getJSON(cont);
                bracketjson.put(atdetjson);
            }
            jsono.put("masters", bracketjson);

            // The array variable is reassigned before the audits are added, so masters keeps the
            // kit array already stored and audits gets a new one.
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
                        // The success trigger is tagged STKKIT and UPDATE with only the stockcode
                        // argument as its key.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKKIT", "UPDATE", "Update Kits", "", stockcode, "", "", "", "");
                    } else {
                        // A server message is shown when present; the empty-message case returns
                        // at once with the [CLOUD] text.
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
     * Saves one price row with its audits.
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
            RequestParams dataList = new RequestParamsMap();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(stkprice));

            // Audits are serialized next to the price, which goes under master.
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
                        // The success trigger is tagged STKPRICE and UPDATE with STOCKCODE,
                        // LINKCODE and PRICECODE from the price row.
                        GENESIS.connection.UpdatePostServerTrigger(false, co, branch, "STKPRICE", "UPDATE", "Update Price", "", stkprice.STOCKCODE, stkprice.LINKCODE, stkprice.PRICECODE, "", "");
                    } else {
                        // An absent MESSAGE makes getString throw into the Throwable catch as
                        // X-0013.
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
     * Saves one quick-scan entry with its audits, in the same shape as UpdateSTKPrice.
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
            RequestParams dataList = new RequestParamsMap();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(stkscan));

            // The audits array goes next to the entry, which is under master.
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
                        // The success trigger is tagged STKQCK and UPDATE with the entry's
                        // STOCKCODE, LINKCODE and MENUCODE.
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
     * Saves one quick-scan submenu entry; the body layout matches UpdateSTKQuickScan and only the
     * path and the trigger tag differ.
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
            RequestParams dataList = new RequestParamsMap();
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
                        // The success trigger is tagged STKQCKS and UPDATE with STOCKCODE,
                        // LINKCODE and MENUCODE.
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
     * Saves one split-code record of an item with its audits.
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
            RequestParams dataList = new RequestParamsMap();
            dataList.put("co", co);
            dataList.put("branch", branch);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(dataList, false);
            JSONObject jsono = GENESIS.connection.getMainPostObject();
            //Add Master
            jsono.put("master", ObjectJsonUtils.getJSON(master));

            // The audits are serialized after the split record, which is under master.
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
                        // SplitCode is turned into text with String.valueOf for the trigger's
                        // third key, next to StockCode and LinkCode.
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



    /**
     * Saves an existing stock master with all its child lists in one body. Unlike CreateStkMaster
     * it posts no stktxans list and has no import_family parameter.
     */
    public SparseArray<String> UpdateStkMaster(String CO, String BRANCH, STKMaster StkMaster, List<STKPrice> priceList, List<STKAltSuppliers> altSuppliers, List<STKAltBarcode> barcodes,
                                               List<STKAltStockCode> altCodes, List<STKBalance> stkBalances, List<STKKitSales> kitSalesList, List<STKDailyStats> dailyStatsList,
                                               List<STKKitMaster> kitMastersList, List<SysAudit> audits) {

        // Result keys: 0 = code, 1 = message, 2 = server code
        SparseArray<String> result = new SparseArray<String>();
        // The result is built directly here, not through ResultUtils, starting from the X-000 code
        // and the "Failed To Connect" message.
        result.put(0, "X-000");
        result.put(1, "Failed To Connect");
        result.put(2, "");

        try {
            // If either app value is empty, X-APP is returned with slot 2 cleared.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/";

            ListSource params = new RequestParamsMap();
            params.put("co", CO);
            params.put("branch", BRANCH);

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();
            // Add the special request parameters that are send to the server

            JSONObject jStk = ObjectJsonUtils.getJSON(StkMaster);
            // The master record goes under master; a null StkMaster is passed to getJSON as it is,
            // and a failure there ends as X-0013.
            json.put("master", jStk);

            // Add the audits
            JSONArray jsonArr3 = new JSONArray();
            // Each child list is serialized in list order under its own key. A null list throws in
            // its loop and ends in the Throwable catch.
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
            // Kit masters are the last list; the body then holds master, audits, prices, barcodes,
            // altstockcodes, altsuppliers, stkbalances, stkkitsales, stkdailystats and
            // stkkitmasters.
            json.put("stkkitmasters", jsonKitMaster);

            // Send request to the server
            JSONObject data = GENESIS.connection.web.HttpRequestJSON(url, globalParams, json.toString());

            if (data != null) {

                if (data.has("CODE")) {

                    // A CODE of "0" fills code and message and runs the trigger below; slot 2
                    // stays empty.
                    if (data.getString("CODE").equalsIgnoreCase("0")) {
                        // Record the update and return to the user.
                        result.put(0, ObjectJsonUtils.JSON_String(data, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(data, "MESSAGE"));
                        // The trigger is tagged STKMST and UPDATE with STOCKCODE and LINKCODE, the
                        // same keys CreateStkMaster reports.
                        GENESIS.connection.UpdatePostServerTrigger(false, CO, BRANCH, "STKMST", "UPDATE", "Update Stock Master", "", StkMaster.STOCKCODE, StkMaster.LINKCODE, "", "", "");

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
                        // Both server-error branches share this return; an absent MESSAGE throws
                        // before it is reached.
                        return result;
                    }

                } else {
                    // A reply without CODE returns ErrorJson's array.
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
            // The SSL text is built inline: the exception message in bold, a line break, then the
            // protocol hint.
            e.fillInStackTrace();
            result.put(0, "X-SSL");
            String errs = "<b>" + e.getMessage() + "</b><br/>";
            result.put(1, errs + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            result.put(2, "");

        } catch (Throwable e) {
            result.put(0, "X-0013");
            // Slot 1 receives the raw exception message, which is null for a throwable that has
            // none; SparseArray accepts a null value.
            result.put(1, e.getMessage());
            result.put(2, "");
        }

        return result;
    }

    /**
     * Saves a VIP reward header with its lines; the flow matches UpdateVarPromotion.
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

            ListSource params = new RequestParamsMap();
            params.put("co", CO);
            params.put("branch", BRANCH);
            // clear_lines is Y when any reward line is posted and N for an empty list; a null list
            // throws and ends as X-0013.
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();

            // Add the the VIP REWARD HEADER
            JSONObject jStk = ObjectJsonUtils.getJSON(poFirm);
            // The reward header goes under master and each POSVIPRewardDet under lines.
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
                        // The success trigger is tagged REWARDHDR and UPDATE with the header's
                        // VIPRewardCode.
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
                        // Both server-error branches return here with slot 2 empty.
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
            // X-SSL with the bold exception message and the protocol hint in slot 1.
            result.put(0, "X-SSL");
            String errs = "<b>" + e.getMessage() + "</b><br/>";
            result.put(1, errs + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            result.put(2, "");

        } catch (Throwable e) {
            // Any other failure stores X-0013 and the raw message, which may be null.
            result.put(0, "X-0013");
            result.put(1, e.getMessage());
            result.put(2, "");
        }

        return result;
    }

    /**
     * Saves a variant promotion header with its price lines.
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

            ListSource params = new RequestParamsMap();
            params.put("co", CO);
            params.put("branch", BRANCH);
            // clear_lines is Y when lines holds at least one price and N when it is empty.
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");

            // Add the global parameters that are send to the server
            RequestParams globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject json = GENESIS.connection.getMainPostObject();

            // Add the variant promotion header
            JSONObject jStk = ObjectJsonUtils.getJSON(promo);
            // The header goes under master and the PROMO_VARIANT_PRICE rows under lines.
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
                        // VARIANTPROMO is turned into text with String.valueOf for the trigger key
                        // under VARHDR and UPDATE.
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
                        // Both server-error branches return here; an absent MESSAGE throws earlier
                        // and ends as X-0013.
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
            // The SSL message is built the same way as in UpdateStkMaster.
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
     * Looks an item up by stock code and link code on the STKMASTERS path and saves each matched
     * row locally. A null return means no match or a failure; only a failure leaves error text.
     */
    public STKMaster SearchStkMaster(stockDB stockDB, String stockCode, String linkCode) {
        GENESIS.connection.ResetGlobals();
        STKMaster StockItem = null;

        try {
            // There is no empty-input check here: empty codes still send the request.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b>" + "<br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String url = GENESIS.connection.ServerURL + "V2/LOCAL-STOCK/STKMASTERS/";

            /* Prepare the parameters */
            ListSource params = new RequestParamsMap();
            params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
            // stockcode and linkcode select the item, under the stock branch from
            // SHARE_BRANCH.SHSTK.
            params.put("stockcode", stockCode);
            params.put("linkcode", linkCode);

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
                                // Each row overwrites StockItem, so the last row is returned; rows
                                // with a STOCKCODE are also saved through updateSTKMaster.
                                StockItem = JSONObjectConvert.JSON2STOCK(jStock);

                                if (!StockItem.STOCKCODE.isEmpty()) {
                                    // Set the stock owner
                                    if (StockItem.CO.isEmpty()) {
                                        StockItem.CO = GENESIS.CurrentProfile.CO;
                                        StockItem.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                    }

                                    // Only rows with a STOCKCODE are written, after the profile CO
                                    // and BRANCH have been applied where CO was empty.
                                    stockDB.updateSTKMaster(StockItem);
                                }
                            }
                        }
                    }

                } else {

                    // Server errors append the code and message, or the [CLOUD] text, and return
                    // null.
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
            // The exception message is appended directly; a null message prints as the text null
            // inside the bold tags.
            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + e.getMessage() + "</b>");
            // Returns whatever row was converted before the failure, which may be null.
            return StockItem;
        }

        return StockItem;
    }

    /**
     * Looks an item up by barcode on the GSMMASTER path through the ordinary request call, with no
     * company or branch passed to it.
     */
    public STKMaster SearchGSMMaster(String barcode, String priceCode) {
        GENESIS.connection.ResetGlobals();
        STKMaster StockItem = null;

        try {
            // An empty barcode returns null before the app check and leaves no error text.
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
            ListSource params = new RequestParamsMap();
            // The parameters match the four-argument overload: stock branch, barcode, price code
            // and an empty keyword.
            params.put("stkbranch", GENESIS.SHARE_BRANCH.SHSTK);
            params.put("barcode", barcode);
            params.put("pricecode", priceCode);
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
                                // Rows are not saved locally. Each one overwrites StockItem, so
                                // the last converted row is returned.
                                StockItem = JSONObjectConvert.JSON2STOCK(jStock);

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

                    // Server errors append the code and message, or the [CLOUD] text, and return
                    // null.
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
            // The exception message is appended as it is; a null message shows as null in the bold
            // text.
            GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + e.getMessage() + "</b>");
            return StockItem;
        }

        return StockItem;
    }
}
