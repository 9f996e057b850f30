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

import unnamed.RequestParamsFactory;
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

/**
 * Sends stock requests to the server's V2 endpoints. The browse call reports errors through
 * GENESIS.connection.ErrorMessage; the create and delete calls return a SparseArray holding the
 * code, the message and an extra slot.
 */
public class ServerSTKConnection {

    /**
     * Used only to build the server address shown in no-response messages.
     */
    public final String ServerVersion = "V2";

    /**
     * Relative paths are appended directly to GENESIS.connection.ServerURL, so ServerURL must end
     * with "/" for the joined URL to be valid.
     */
    private final static String URL_GET_STKMASTERS               = "V2/LOCAL-STOCK/STKMASTERS/";
    private final static String URL_GET_STKPRICE                 = "V2/LOCAL-STOCK/STKPRICE/";
    private final static String URL_GET_STKBALANCE               = "V2/LOCAL-STOCK/STKBALANCE/";
    private final static String URL_GET_QUICKSCAN                = "V2/LOCAL-STOCK/STKQUICKSCAN/";
    private final static String URL_GET_QUICKSCAN_SUB            = "V2/LOCAL-STOCK/STKQUICKSCANSUBMENU/";
    private final static String URL_GET_STKTXAN                  = "V2/LOCAL-STOCK/STKTXAN/";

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

        List<STKMaster> results = new ArrayList<>();

        // This runs before the app-ID check, so it happens even when the method returns early.
        GENESIS.connection.ResetGlobals();

        String URL;

        try{

            // Both the app ID and the module must be non-empty. Otherwise no request is sent and
            // the empty list is returned with X-APP in ErrorMessage.
            if( GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty() ){
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-APP</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>The app ID is missing.</b>");
                return results;
            }

            // This endpoint is written inline rather than taken from the constants above.
            URL = GENESIS.connection.ServerURL+"V2/LOCAL-STOCK/BROWSER-STKMASTERS/";

            RequestParams params = new RequestParamsFactory();
            // stkbranch always comes from the shared branch setting, not from the Branch argument;
            // both are sent.
            params.put("stkbranch",GENESIS.SHARE_BRANCH.SHSTK);
            params.put("pricecode",PriceCode);
            params.put("co",Co);
            params.put("branch",Branch);
            params.put("main_wh",Main_Wh);
            params.put("wh",Wh);
            params.put("keyword",FilterKeyword);
            // Paging values are sent as decimal strings, and the pagination flag as "Y" or "N".
            params.put("page",String.valueOf(PageNo));
            params.put("pagemax",String.valueOf(PageMax));
            params.put("pagination",UsePagination?"Y":"N");

            // mem-reset is only ever sent as "Y"; when MemReset is false the key is left out,
            // never sent as "N".
            if( MemReset ){
                params.put("mem-reset","Y");
            }

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JSONObject Request = GENESIS.connection.getMainPostObject();

            //  Extras

            JsonArray jArray = new JsonArray();

            // Each entry becomes its own single-key object, e.g. {a=1, b=2} is sent as
            // [{"a":"1"},{"b":"2"}]. Order follows HashMap iteration, not insertion. An empty map
            // sends an empty array; a null map throws and is reported as X-0013.
            for(Map.Entry<String, String> entry : ExtraList.entrySet()) {
                JsonObject jObj = new JsonObject();
                jObj.addProperty(entry.getKey(),entry.getValue());

                jArray.add(jObj);
            }

            Request.put("EXTRAS",jArray);

            JsonObject JsonResponse = GENESIS.connection.web.HttpRequestJsonObject(URL,globalParams,Request.toString());

            if( JsonResponse != null ){

                // Only CODE "0", compared without case, counts as success; every other code is
                // treated as an error.
                if( ObjectJsonUtils.JSON_String(JsonResponse,"CODE").equalsIgnoreCase("0") ){

                    // A success reply whose RESULT is missing or not an array returns an empty
                    // list with no error text, the same as a browse with no matches.
                    if( JsonResponse.get("RESULT") instanceof JsonArray ){

                        JsonArray Result = JsonResponse.getAsJsonArray("RESULT");
                        JsonObject jsonItem;

                        for(int x =0; x < Result.size();x++){
                            // getAsJsonObject throws if a RESULT element is not an object; the
                            // outer catch then appends X-0013, but rows already added stay in the
                            // list and are still returned.
                            jsonItem = Result.get(x).getAsJsonObject();
                            if( jsonItem != null ) {
                                STKMaster s = JSONObjectConvert.JSON2STOCK(jsonItem);
                                // Rows without a stock code are dropped.
                                if (!s.STOCKCODE.isEmpty()) {
                                    // Rows without a company take both CO and BRANCH from the
                                    // current profile. BRANCH is filled only when CO is empty,
                                    // never on its own.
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
                    // The server's own code and message are shown when a message is present;
                    // otherwise the code is paired with a fixed cloud message.
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse, "CODE")).append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse,"MESSAGE")).append("</b>");
                }else{
                    GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(JsonResponse, "CODE")).append("</b><br>");
                    GENESIS.connection.ErrorMessage.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                }

            }else{
                // A null reply means no JSON came back; the server URL is included so the user can
                // see which address failed.
                GENESIS.connection.ErrorMessage.append("CODE: <b>X-NULL</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
            }

        }catch (Exception ex){
            ex.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.appendException(GENESIS.connection.ErrorMessage,"MESSAGE: <b>",ex,"</b>");
        }

        // An empty list is returned both for no matches and for failure, so callers must check
        // ErrorMessage to tell them apart.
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

        // The result array uses index 0 for the code, 1 for the message and 2 for extra data. It
        // starts as X-000 "Failed To Connect", which is what callers see if no later branch
        // overwrites it.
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

            URL = GENESIS.connection.ServerURL + URL_PUT_NEW_STKMASTER;

            params = new RequestParamsFactory();
            params.put("co",Co);
            params.put("branch",Branch);
            params.put("import_family",ImportFamily);
            globalParams = GENESIS.connection.AddGlobalParams(params,false);

            //  Add User Parameters

            JsonRequest = GENESIS.connection.getMainPostObject();

            // Every list argument is serialised into its own array key. An empty list sends an
            // empty array; a null list throws and is reported as X-0013.
            JsonRequest.put("master",ObjectJsonUtils.getJSON(Master));

            JSONArray jAudits = new JSONArray();
            for (SysAudit a : master_Audits) {
                jAudits.put(ObjectJsonUtils.getJSON(a));
            }

            JsonRequest.put("audits",jAudits);

            JSONArray jPrices = new JSONArray();
            for (STKPrice p : master_Prices) {
                jPrices.put(ObjectJsonUtils.getJSON(p));
            }

            JsonRequest.put("prices",jPrices);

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

            JSONArray jStkTxan = new JSONArray();
            for( STKTxan s : master_StkTxans ) {
                jStkTxan.put(ObjectJsonUtils.getJSON(s));
            }

            JsonRequest.put("stktxans",jStkTxan);

            Request = GENESIS.connection.web.HttpRequestJSON(URL,globalParams,JsonRequest.toString());

            if( Request != null) {
                if( Request.has("CODE") ) {
                    if (Request.getString("CODE").equalsIgnoreCase("0") ) {
                        // Index 2 keeps the empty value set at the start; only the code and
                        // message come from the server.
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
                    // A reply without CODE returns whatever ErrorJson builds, not this results
                    // array, so its index 2 is not cleared here.
                    return GENESIS.connection.ErrorJson(Request);
                }
            }else{
                results.put(0,"X-NULL");
                results.put(1,"No response was received from the server("+ GENESIS.connection.ServerURL +ServerVersion+"/)!!"+ GENESIS.connection.FailedResultTips);
                results.put(2,"");
            }

        }catch (SSLException e){
            // SSLException is caught before Throwable so that TLS failures get the X-SSL code and
            // the hint to switch between http and https.
            ImportStatusUtils.putExceptionMessage(e, ImportStatusUtils.putCode(0, "X-SSL",  results), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",  results,1);
            results.put(2,"");
        }catch (Throwable e){
            AnchorNames.putError( results,0, "X-0013", e,1);
            results.put(2,"");
        }

        return results;

    }

    //  Delete Combo Promotion

    public SparseArray<String> DeleteComboPromotion(String Co, String branch, String ComboNo){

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

            // Unlike the constants above, this path has no trailing slash.
            URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR";

            params = new RequestParamsFactory();
            params.put("co",Co);
            params.put("branch",branch);
            // The combo number travels only as a request parameter; the body is just the main post
            // object.
            params.put("combono",ComboNo);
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

    //  Delete Contract Promotion

    public SparseArray<String> DeleteContractPromotion(String Co, String branch, String CprNo){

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

            URL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR";

            params = new RequestParamsFactory();
            params.put("co",Co);
            params.put("branch",branch);
            // The contract number travels only as a request parameter; the body is just the main
            // post object.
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

}
