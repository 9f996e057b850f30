package za.co.melsania.genesissystems.control;

import android.util.SparseArray;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ExceptionResultUtils;
import unnamed.GlobalRequestParams;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.ResultMessageUtils;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Each method sends one remove request to the server's V2/LOCAL-TERMINAL-PUT endpoint and reports
 * the outcome in a SparseArray. Key 0 holds the result code, key 1 the message and key 2 the
 * result table, which removals leave empty. Failures are never thrown to the caller; each one ends
 * as a code in key 0.
 */
public class ServerSTKConnection
{

    ///----------------------------------------------------------------------------------- DEL
    public SparseArray<String> RemoveSTKAltBarcode(String Co, String Branch, String BarCode, String StockCode, String LinkCode, List<SysAudit> listAudit)
    {
        // Result Code - 0 , Result Message - 1, Result Table - 2
        SparseArray<String> Result = ResultUtils.createResult("X-000", 0, 1, "Failed To Connect");
        // Setting key 2 up front means every path except the missing-CODE return yields a key 2.
        Result.put(2,""); //Include Empty Result Sets

        // Without both an app ID and a module no request is sent and key 0 is X-APP. A null value
        // for either throws on isEmpty and ends as X-0013.
        try
        {
            // Check that Current App ID and Module are not empty
            if (!GENESIS.CURRENT_APPID.isEmpty() && !GENESIS.CURRENT_MODULE.isEmpty())
            {
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsFactory();

                // BarCode goes out as "code". The trigger after success repeats the three keys as
                // StockCode, LinkCode, BarCode under STKALTBAR.
                params.put("code",BarCode);
                params.put("stockcode",StockCode);
                params.put("linkcode",LinkCode);

                params.put("co",Co);
                params.put("branch",Branch);

                // The form fields travel as request parameters and the audit list in the JSON
                // body, both in a single HttpRequestJSON call.
                GlobalRequestParams requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                JSONArray jav = new JSONArray();
                // A null listAudit throws here and ends as X-0013. An empty list still sends an
                // empty "audits" array.
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits",jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if(JSONResult != null )
                {
                    // A reply without CODE is handed to ErrorJson and its array is returned as is,
                    // so key 2 is present on that path only if ErrorJson sets it.
                    if(JSONResult.has("CODE"))
                    {
                        // Check the Response - 0 == success
                        if(JSONResult.getString("CODE").equalsIgnoreCase("0"))
                        {
                            // Only a CODE of "0" counts as success, and only then is the
                            // post-server trigger raised, after keys 0 and 1 are filled. If the
                            // trigger throws, the catch below replaces them with X-0013 even
                            // though the server already accepted the removal.
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKALTBAR", "REMOVE", "Remove Barcode", "", StockCode, LinkCode, BarCode,  "", "");
                        }
                        else
                        {
                            // getString throws JSONException when MESSAGE is absent, so that case
                            // ends in the Throwable catch as X-0013 instead of reaching the
                            // fallback text. An empty MESSAGE keeps the server's CODE but gets the
                            // fixed "[CLOUD]" message.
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
                    // X-NULL means HttpRequestJSON returned null. The message names the server URL
                    // plus V2/ and appends FailedResultTips.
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
            // SSLException must be caught before Throwable, because it is a subclass and the
            // reverse order would not compile. Its code is X-SSL, and the message gets a hint to
            // switch between http and https.
            ResultMessageUtils.appendMessage(Ssl, ResultMessageUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            // Any other failure, such as a JSON error or a null argument, gets code X-0013 and key
            // 2 reset to empty.
            ExceptionResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Same flow as RemoveSTKAltBarcode against REMOVE_STKALTCODE. OldMasterCode goes out as
     * "code", NewAltCode as "stockcode" and MasterLinkCode as "linkcode". The STKALTCODE trigger
     * takes NewAltCode, MasterLinkCode, OldMasterCode in that order.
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
                RequestParams params = new RequestParamsFactory();

                params.put("code", OldMasterCode);
                params.put("stockcode", NewAltCode);
                params.put("linkcode", MasterLinkCode);

                params.put("co", Co);
                params.put("branch", Branch);

                GlobalRequestParams requestParams = GENESIS.connection.AddGlobalParams(params, Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

                JSONArray jav = new JSONArray();
                for (SysAudit Sa : listAudit)
                    jav.put(ObjectJsonUtils.getJSON(Sa));
                JSONPostBody.put("audits", jav);

                JSONObject JSONResult = GENESIS.connection.web.HttpRequestJSON(REQUEST_URL, requestParams, JSONPostBody.toString());

                if (JSONResult != null) {
                    if (JSONResult.has("CODE")) {
                        // Check the Response - 0 == success
                        if (JSONResult.getString("CODE").equalsIgnoreCase("0")) {
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKALTCODE", "REMOVE", "Remove Stockcode", "", NewAltCode, MasterLinkCode, OldMasterCode, "", "");
                        } else {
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
            ResultMessageUtils.appendMessage(Ssl, ResultMessageUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        }
        catch(Throwable t)
        {
            ExceptionResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2, "");
        }

        return Result;
    }

    /**
     * Same flow for a kit entry against REMOVE_STKKITMASTER. LinkCode goes out as "stockcode",
     * AltStockcode as "kitlinkcode" and KitStockcode as "kitstockcode". The STKKIT trigger takes
     * LinkCode, KitStockcode, AltStockcode in that order.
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
                String REQUEST_URL = GENESIS.connection.ServerURL+"V2/LOCAL-TERMINAL-PUT/REMOVE_STKKITMASTER/";

                //############################### FORM DATA POSTED
                // Prepare some params.
                RequestParams params = new RequestParamsFactory();

                params.put("stockcode",LinkCode);
                params.put("kitlinkcode",AltStockcode);
                params.put("kitstockcode",KitStockcode);

                params.put("co",Co);
                params.put("branch",Branch);

                GlobalRequestParams requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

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
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKKIT", "REMOVE", "Remove Kit", "", LinkCode, KitStockcode, AltStockcode,  "", "");
                        }
                        else
                        {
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
            ResultMessageUtils.appendMessage(Ssl, ResultMessageUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ExceptionResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Same flow for a price entry against REMOVE_STKPRICE. PriceType goes out as "pricecode" and
     * GroupCode as "linkcode". The STKPRICE trigger takes StockCode, GroupCode, PriceType in that
     * order.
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
                RequestParams params = new RequestParamsFactory();

                params.put("pricecode",PriceType);
                params.put("stockcode",StockCode);
                params.put("linkcode",GroupCode);

                params.put("co",Co);
                params.put("branch",Branch);

                GlobalRequestParams requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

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
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKPRICE", "REMOVE", "Remove Price", "", StockCode, GroupCode, PriceType,  "", "");
                        }
                        else
                        {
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
            ResultMessageUtils.appendMessage(Ssl, ResultMessageUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ExceptionResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

    /**
     * Same flow for a quick-scan entry against REMOVE_STKQUICKSCAN. MenuCode goes out as
     * "menucode" and GroupCode as "linkcode". The STKQCK trigger uses action REMOVE with the text
     * "Update Quick Scan" and takes StockCode, GroupCode, MenuCode in that order.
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
                RequestParams params = new RequestParamsFactory();

                params.put("menucode",MenuCode);
                params.put("stockcode",StockCode);
                params.put("linkcode",GroupCode);

                params.put("co",Co);
                params.put("branch",Branch);

                GlobalRequestParams requestParams = GENESIS.connection.AddGlobalParams(params,Boolean.FALSE);

                JSONObject JSONPostBody = GENESIS.connection.getMainPostObject();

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
                            Result.put(0, ObjectJsonUtils.JSON_String(JSONResult, "CODE"));
                            Result.put(1, ObjectJsonUtils.JSON_String(JSONResult, "MESSAGE"));

                            //Update Post Server
                            GENESIS.connection.UpdatePostServerTrigger(Boolean.FALSE, Co, Branch, "STKQCK", "REMOVE", "Update Quick Scan", "", StockCode, GroupCode, MenuCode,  "", "");
                        }
                        else
                        {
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
            ResultMessageUtils.appendMessage(Ssl, ResultMessageUtils.putCode(0, "X-SSL", Result), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2,"");
        }
        catch(Throwable t)
        {
            ExceptionResultUtils.putError(Result, 0, "X-0013", t, 1);
            Result.put(2,"");
        }

        return Result;
    }

}
