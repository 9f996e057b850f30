/*
 * Sends order updates and prepaid chat messages from the app to a remote HTTP API, and turns each
 * JSON reply into a small result. Every method builds a full URL whose query string carries the
 * data, adds a Bearer token and the app id as User-Agent, POSTs it synchronously through OkHttp
 * and reads CODE and MESSAGE from the reply. Settings are looked up in the shared
 * GENESIS.SYS_Param map on each call, so a change there applies to the next request. The three
 * order methods fall back to built-in values when a setting is empty. The three prepaid methods
 * use the settings as they stand, and all but getAccount's success path hinge on the value under
 * 197 being Y. Because execute() blocks, Android requires these calls to run off the main thread.
 */
package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import java.io.File;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ResultUtils;
import okhttp3.MultipartBody;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.genChatPrepaid;

/**
 * Holds only static methods and no fields, so calls share no state beyond the GENESIS globals they
 * read.
 */
public class GenChatUtil {

    //POST sales order text
    public static SparseArray<String> SendOrderText(SysBranch pBranch,
                                                    String pOrdNo, String pMessage){

        // Result layout: key 0 holds the server CODE or the marker X-NULL, and key 1 holds a
        // message for display. Key 2 is set to an empty string on every failure path, but a
        // success leaves it absent, so size() is 2 on success and 3 on a reply failure.
        SparseArray<String> vReturn = new SparseArray<>();

        try {

            String vApiUrl = "http://api.messaging.example";
            String VC_URL_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            if (VC_URL_PARAM.isEmpty()){
                VC_URL_PARAM = vApiUrl;
            }

            String API_COMPANY = "LIVE";
            String VC_COMPANY_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            if (VC_COMPANY_PARAM.isEmpty()){
                VC_COMPANY_PARAM = API_COMPANY;
            }

            String API_TOKEN = "YOUR_API_TOKEN";
            // The token only ever reaches the Authorization header, never the query string.
            String VC_TOKEN_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            if (VC_TOKEN_PARAM.isEmpty()){
                VC_TOKEN_PARAM = API_TOKEN;
            }

            String API_VERSION = "V3";
            String VC_API_VER_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            if (VC_API_VER_PARAM.isEmpty()){
                VC_API_VER_PARAM = API_VERSION;
            }

            // The message text travels in the query string rather than the body, so its length
            // adds directly to the URL length. DEVICE_ID and APP_VERSION are appended as they are,
            // while the other values go through encodeUrlValue.
            String vFullApiUrl = VC_URL_PARAM+"/API/"+VC_API_VER_PARAM+
                    "/Shop_PUT/?action=SEND_ORDER_TEXT"+
                    "&co="+Utils.encodeUrlValue(pBranch.GENCHATCO)+
                    "&usercode="+Utils.encodeUrlValue(VC_COMPANY_PARAM)+
                    "&orderno="+Utils.encodeUrlValue(pOrdNo)+
                    "&message="+Utils.encodeUrlValue(pMessage)+
                    "&deviceid="+GENESIS.DEVICE_ID+
                    "&version="+GENESIS.APP_VERSION;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);
            //an unparsable media type leaves the body without one
            MediaType JSON = null;
            try {
                JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e) {
            }
            // All data rides in the URL. The empty body exists because OkHttp will not build a
            // POST request without one.
            RequestBody requestBody = RequestBody.create("",JSON);

            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            // header() replaces any earlier value of that name, so the request carries exactly one
            // Authorization and one User-Agent.
            cloudRequestBuilder.header("Authorization", "Bearer "+VC_TOKEN_PARAM);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);
            cloudRequestBuilder.post(requestBody);
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                // string() reads the whole reply into memory. Closing the Response at the end of
                // this try releases the connection even when the parsing below fails.
                String cloudResp = Cloudresponse.body().string();
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        // Only a CODE equal to 0 counts as success; a reply of CODE 0 and MESSAGE
                        // Sent yields key 0 = 0 and key 1 = Sent. A non-zero CODE with a message
                        // keeps the server's text, and one whose MESSAGE reads back empty gets the
                        // fixed no-message text instead.
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                        } else if (!ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE").isEmpty()) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                            vReturn.put(2,"");
                        } else {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, "[CLOUD] No message was received from the server.");
                            vReturn.put(2,"");
                        }
                    } catch (Throwable e) {
                        // Reached when the body is not a JSON object, or when anything in the
                        // branches throws. Throwable is caught, so even an Error is reported as
                        // X-NULL instead of leaving the method.
                        vReturn.put(0, "X-NULL");
                        vReturn.put(1, "The genChat server sent an invalid response.");
                        vReturn.put(2,"");
                    }
                } else {
                    // The HTTP status is never inspected. An empty body is X-NULL whatever the
                    // status, and an error status with a JSON body is judged only by its CODE.
                    vReturn.put(0, "X-NULL");
                    vReturn.put(1, "No response was received from the genChat server. Please try again.");
                    vReturn.put(2,"");
                }
            }


        } catch (Exception vError){
            // Network failures from execute(), a null pBranch and similar exceptions end here. The
            // map is still returned afterwards, so callers always receive a non-null result.
            ResultUtils.addError(vReturn,0,"EX",vError,1);
        }

        return vReturn;

    }

    //POST order status
    public static SparseArray<String> PostOrderStatus(SysBranch pBranch,
                                                    String pOrdNo,String pStatusCode,String pStatusDescription,
                                                      String pInvTrCode, String pInvNumber,String pPickSlip){

        // Same key layout as SendOrderText: 0 is the code or X-NULL, 1 is the message, and 2 is
        // empty only on failure paths.
        SparseArray<String> vReturn = new SparseArray<>();

        try {

            String vApiUrl = "http://api.messaging.example";
            // The lookups and fallbacks repeat those of SendOrderText. Each order method keeps its
            // own copy, so a changed fallback has to be changed in all three.
            String VC_URL_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            if (VC_URL_PARAM.isEmpty()){
                VC_URL_PARAM = vApiUrl;
            }

            String API_COMPANY = "LIVE";
            String VC_COMPANY_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            if (VC_COMPANY_PARAM.isEmpty()){
                VC_COMPANY_PARAM = API_COMPANY;
            }

            String API_TOKEN = "YOUR_API_TOKEN";
            String VC_TOKEN_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            if (VC_TOKEN_PARAM.isEmpty()){
                VC_TOKEN_PARAM = API_TOKEN;
            }

            String API_VERSION = "V3";
            String VC_API_VER_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            if (VC_API_VER_PARAM.isEmpty()){
                VC_API_VER_PARAM = API_VERSION;
            }

            String VC_PAR_STRING = "/API/"+VC_API_VER_PARAM+
                    "/Shop_PUT/?action=UPDATE_ORDER_STATUS"+
                    "&co="+Utils.encodeUrlValue(pBranch.GENCHATCO)+
                    "&usercode="+Utils.encodeUrlValue(VC_COMPANY_PARAM)+
                    "&orderno="+Utils.encodeUrlValue(pOrdNo)+
                    "&statuscode="+Utils.encodeUrlValue(pStatusCode)+
                    "&statusdesc="+Utils.encodeUrlValue(pStatusDescription)+
                    "&deviceid="+GENESIS.DEVICE_ID;

            VC_PAR_STRING+="&version="+GENESIS.APP_VERSION;
            // The inv_txtp, inv_docno and pickslip names are always present in the query, whatever
            // values the caller passes.
            VC_PAR_STRING+="&inv_txtp="+Utils.encodeUrlValue(pInvTrCode)+
                    "&inv_docno="+Utils.encodeUrlValue(pInvNumber)+
                    "&pickslip="+Utils.encodeUrlValue(pPickSlip);

            String vFullApiUrl = VC_URL_PARAM+VC_PAR_STRING;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);
            //an unparsable media type leaves the body without one
            MediaType JSON = null;
            try {
                JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e) {
            }
            // As in the other order calls, this empty body only satisfies OkHttp's rule that a
            // POST carries a body.
            RequestBody requestBody = RequestBody.create("",JSON);

            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            cloudRequestBuilder.header("Authorization", "Bearer "+VC_TOKEN_PARAM);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);
            cloudRequestBuilder.post(requestBody);
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                // An IOException while reading the body propagates out of this try and is reported
                // through the outer catch, not as X-NULL.
                String cloudResp = Cloudresponse.body().string();
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        // Success sets only keys 0 and 1, while each failure branch also sets key
                        // 2. Callers should therefore test key 0 rather than look for key 2.
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                        } else if (!ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE").isEmpty()) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                            vReturn.put(2,"");
                        } else {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, "[CLOUD] No message was received from the server.");
                            vReturn.put(2,"");
                        }
                    } catch (Throwable e) {
                        // Malformed JSON lands here and is reported with the X-NULL marker, so it
                        // looks the same as an empty reply apart from the message text.
                        vReturn.put(0, "X-NULL");
                        vReturn.put(1, "The genChat server sent an invalid response.");
                        vReturn.put(2,"");
                    }
                } else {
                    vReturn.put(0, "X-NULL");
                    vReturn.put(1, "No response was received from the genChat server. Please try again.");
                    vReturn.put(2,"");
                }
            }


        } catch (Exception vError){
            // Request.Builder.url() throws IllegalArgumentException for a URL it cannot parse, and
            // that case also ends here along with network errors.
            ResultUtils.addError(vReturn,0,"EX",vError,1);
        }

        return vReturn;

    }

    //POST order lines picked
    public static SparseArray<String> PostOrderPickingLine(SysBranch pBranch,
                                                      String pOrdNo, String pItemCode, String pUniqueItemNo,
                                                           double pPickQty,String pPickSlip){

        // Results use the same keys as the other order methods; no picking details come back from
        // the server.
        SparseArray<String> vReturn = new SparseArray<>();

        try {

            String vApiUrl = "http://api.messaging.example";
            String VC_URL_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            if (VC_URL_PARAM.isEmpty()){
                VC_URL_PARAM = vApiUrl;
            }

            String API_COMPANY = "LIVE";
            String VC_COMPANY_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            if (VC_COMPANY_PARAM.isEmpty()){
                VC_COMPANY_PARAM = API_COMPANY;
            }

            String API_TOKEN = "YOUR_API_TOKEN";
            String VC_TOKEN_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            if (VC_TOKEN_PARAM.isEmpty()){
                VC_TOKEN_PARAM = API_TOKEN;
            }

            String API_VERSION = "V3";
            String VC_API_VER_PARAM = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            if (VC_API_VER_PARAM.isEmpty()){
                VC_API_VER_PARAM = API_VERSION;
            }

            // The quantity becomes text through Java's double formatting before encoding. So 2 is
            // sent as 2.0, 1.5 as 1.5, and values of ten million or more in exponent form such as
            // 1.0E7.
            String vFullApiUrl = VC_URL_PARAM+"/API/"+VC_API_VER_PARAM+
                    "/Shop_PUT/?action=UPDATE_ORDER_PICKING"+
                    "&co="+Utils.encodeUrlValue(pBranch.GENCHATCO)+
                    "&usercode="+Utils.encodeUrlValue(VC_COMPANY_PARAM)+
                    "&orderno="+Utils.encodeUrlValue(pOrdNo)+
                    "&stockcode="+Utils.encodeUrlValue(pItemCode)+
                    "&linkcode="+Utils.encodeUrlValue(pUniqueItemNo)+
                    "&pickqty="+Utils.encodeUrlValue(pPickQty+"")+
                    "&pickslip="+Utils.encodeUrlValue(pPickSlip)+
                    "&deviceid="+GENESIS.DEVICE_ID+
                    "&version="+GENESIS.APP_VERSION;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);
            //an unparsable media type leaves the body without one
            MediaType JSON = null;
            try {
                JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e) {
            }
            // The empty JSON-typed body is required by OkHttp for POST; the server reads the
            // picking data from the query.
            RequestBody requestBody = RequestBody.create("",JSON);

            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            cloudRequestBuilder.header("Authorization", "Bearer "+VC_TOKEN_PARAM);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);
            cloudRequestBuilder.post(requestBody);
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                // The reply body is consumed once here; calling string() a second time on the same
                // body would fail, so the text is kept in cloudResp.
                String cloudResp = Cloudresponse.body().string();
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        // A picking update counts as done only when CODE is 0, which is the case
                        // where key 2 is not set.
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                        } else if (!ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE").isEmpty()) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE"));
                            vReturn.put(2,"");
                        } else {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj, "CODE"));
                            vReturn.put(1, "[CLOUD] No message was received from the server.");
                            vReturn.put(2,"");
                        }
                    } catch (Throwable e) {
                        vReturn.put(0, "X-NULL");
                        vReturn.put(1, "The genChat server sent an invalid response.");
                        vReturn.put(2,"");
                    }
                } else {
                    // An empty reply is treated as no answer at all, even if the server accepted
                    // the line.
                    vReturn.put(0, "X-NULL");
                    vReturn.put(1, "No response was received from the genChat server. Please try again.");
                    vReturn.put(2,"");
                }
            }


        } catch (Exception vError){
            // Exceptions are folded into the same map, so this method never throws to its caller.
            ResultUtils.addError(vReturn,0,"EX",vError,1);
        }

        return vReturn;

    }

    //Fetch genChat prepaid account, null when inactive or on any failure
    public static genChatPrepaid getAccount(){

        // Stays null unless a reply with CODE 0 is parsed. Null therefore covers an inactive
        // interface, an empty body, a non-zero CODE, bad JSON and exceptions alike, with no way
        // for the caller to tell them apart.
        genChatPrepaid vReturn = null;

        try {

            // The value under 197 must read Y, in any case. Anything else, including an empty
            // value, returns null before any network work.
            if (!Utils.Number_Map_String(GENESIS.SYS_Param,197).equalsIgnoreCase("Y")) {
                return vReturn;
            }

            // Unlike the order methods, no fallback applies here, and co comes from a setting
            // rather than a branch. An empty base turns the URL into /API/..., which
            // Request.Builder.url() rejects, so the method returns null.
            String vApiUrl = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            String vApiCo = Utils.Number_Map_String(GENESIS.SYS_Param,187);
            String vApiCompany = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            String vApiToken = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            String vApiVersion = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            // A null CurrentProfile throws NullPointerException here, and the outer catch turns it
            // into a null result.
            String vAcc =  GENESIS.CurrentProfile.S2SCODE;

            // The messenger parameter is always sent with an empty value.
            String vFullApiUrl = vApiUrl+"/API/"+vApiVersion+"/GET_CMS/?action=PREPAID_ACCOUNT" +
                    "&co=" + Utils.encodeUrlValue(vApiCo) +
                    "&usercode=" + Utils.encodeUrlValue(vApiCompany) +
                    "&account=" + Utils.encodeUrlValue(vAcc) +
                    "&messenger=" +
                    "&deviceid=" + GENESIS.DEVICE_ID +
                    "&version=" + GENESIS.APP_VERSION;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);
            //an unparsable media type leaves the body without one
            MediaType JSON = null;
            try {
                JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e) {
            }
            RequestBody requestBody = RequestBody.create("",JSON);

            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            cloudRequestBuilder.header("Authorization", "Bearer "+vApiToken);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);
            cloudRequestBuilder.post(requestBody);
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                String cloudResp = Cloudresponse.body().string();
                // An empty body skips parsing and leaves vReturn null, with no message recorded
                // anywhere.
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {

                            // The object is created only after CODE 0 is confirmed. If a later
                            // field read throws, the catch below discards the half-filled object,
                            // so no partial account is returned.
                            vReturn = new genChatPrepaid();
                            vReturn.ACCOUNT = ObjectJsonUtils.JSON_String(vRespObj,"ACCOUNT");
                            vReturn.NAME = ObjectJsonUtils.JSON_String(vRespObj,"NAME");
                            vReturn.STATUS = ObjectJsonUtils.JSON_String(vRespObj,"STATUS");
                            vReturn.JOIN_DTO = ObjectJsonUtils.JSON_String(vRespObj,"JOIN_DTO");
                            // CHAT_RATE and BALANCE are read as doubles through JSON_Double. The
                            // other fields, JOIN_DTO included, stay strings.
                            vReturn.CHAT_RATE = ObjectJsonUtils.JSON_Double(vRespObj,"CHAT_RATE");
                            vReturn.BALANCE = ObjectJsonUtils.JSON_Double(vRespObj,"BALANCE");
                            vReturn.RATE_CURRENCY = ObjectJsonUtils.JSON_String(vRespObj,"RATE_CURRENCY");

                        }
                    } catch (Throwable e) {
                        vReturn = null;
                    }
                }
            }



        } catch (Exception vError){
            // Any exception, including network failure, yields null rather than propagating.
            vReturn = null;
        }

        return vReturn;
    }

    //POST prepaid messages to genCHAT
    public static SparseArray<String> SendPrepaidText(String pSender,String pContact, String pTitle, String pMessage){

        // On success key 0 holds CODE, 1 MESSAGE, 2 TICKET and 3 LAST-BALANCE. Failures set 0 to
        // the code, X-NULL or EX and 1 to a message; reply failures also set 2 to empty and leave
        // 3 absent.
        SparseArray<String> vReturn = new SparseArray<>();

        try {

            // An inactive interface returns EX with a fixed text, sets only keys 0 and 1, and
            // never contacts the server.
            if (!Utils.Number_Map_String(GENESIS.SYS_Param,197).equalsIgnoreCase("Y")) {
                vReturn.put(0,"EX");
                vReturn.put(1,"genCHAT Interface Not Active");
                return vReturn;
            }

            String vApiUrl = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            String vApiCo = Utils.Number_Map_String(GENESIS.SYS_Param,187);
            String vApiCompany = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            String vApiToken = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            String vApiVersion = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            String vAcc =  GENESIS.CurrentProfile.S2SCODE;

            //STAFF/SENDER NAME
            String vSender = pSender;
            String vContact = pContact;
            String vMessage = pMessage;
            // The signature is appended only for a non-empty sender name. For example, message
            // Order ready and sender Ann become Order ready, two line breaks, then From *Ann*,
            // with the asterisks sent literally.
            if (vSender!=null && !vSender.isEmpty()) vMessage += "\n\nFrom *" + vSender + "*";

            // Title and the signed message travel in the query string. The account code identifies
            // whose prepaid balance is charged, and the phone value is the recipient.
            String vFullApiUrl = vApiUrl+"/API/"+vApiVersion+"/Chat_PUT/?action=SEND_PREPAID_TEXT" +
                    "&co=" + Utils.encodeUrlValue(vApiCo) +
                    "&usercode=" + Utils.encodeUrlValue(vApiCompany) +
                    "&account=" + Utils.encodeUrlValue(vAcc) +
                    "&phone=" + Utils.encodeUrlValue(vContact) +
                    "&title=" + Utils.encodeUrlValue(pTitle) +
                    "&message=" + Utils.encodeUrlValue(vMessage) +
                    "&messenger=" +
                    "&deviceid=" + GENESIS.DEVICE_ID +
                    "&version=" + GENESIS.APP_VERSION;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);
            //an unparsable media type leaves the body without one
            MediaType JSON = null;
            try {
                JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e) {
            }
            // The body stays empty because every field is already in the query string.
            RequestBody requestBody = RequestBody.create("",JSON);

            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            cloudRequestBuilder.header("Authorization", "Bearer "+vApiToken);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);
            cloudRequestBuilder.post(requestBody);
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                // Reading the reply is the last network step; once it returns, the message has
                // already been accepted or refused by the server.
                String cloudResp = Cloudresponse.body().string();
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        // A success reads four fields, so a success reply lacking TICKET or
                        // LAST-BALANCE still counts as success, with whatever JSON_String yields
                        // for the missing ones.
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  ObjectJsonUtils.JSON_String(vRespObj,"MESSAGE"));
                            vReturn.put(2, ObjectJsonUtils.JSON_String(vRespObj,"TICKET"));
                            vReturn.put(3, ObjectJsonUtils.JSON_String(vRespObj,"LAST-BALANCE"));
                        } else if (!ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE").isEmpty()) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  ObjectJsonUtils.JSON_String(vRespObj,"MESSAGE"));
                            vReturn.put(2, "");
                        } else {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  "[CLOUD] No message was received from the server.");
                            vReturn.put(2, "");
                        }
                    } catch (Throwable e) {
                        vReturn.put(0, "X-NULL");
                        vReturn.put(1,  "The genChat server sent an invalid response.");
                        vReturn.put(2, "");
                    }
                } else {
                    vReturn.put(0, "X-NULL");
                    vReturn.put(1,  "No response was received from the genChat server. Please try again.");
                    vReturn.put(2, "");
                }
            }


        } catch (Exception vError){
            // Failures before or during the call, such as an empty base URL rejected by
            // Request.Builder.url(), are reported through this handler.
            ResultUtils.addError(vReturn,0,"EX",vError,1);
        }

        return vReturn;

    }

    //POST prepaid PDF messages to genCHAT
    public static SparseArray<String> SendPrepaidPDF(String pSender, String pContact, String pTitle, String pMessage, File pPDF){

        // Uses the same key layout as SendPrepaidText; a success adds TICKET and LAST-BALANCE
        // under keys 2 and 3.
        SparseArray<String> vReturn = new SparseArray<>();

        try {

            // With the interface inactive, the file is never read and nothing is sent.
            if (!Utils.Number_Map_String(GENESIS.SYS_Param,197).equalsIgnoreCase("Y")) {
                vReturn.put(0,"EX");
                vReturn.put(1,"genCHAT Interface Not Active");
                return vReturn;
            }

            String vApiUrl = Utils.Number_Map_String(GENESIS.SYS_Param,186);
            String vApiCo = Utils.Number_Map_String(GENESIS.SYS_Param,187);
            String vApiCompany = Utils.Number_Map_String(GENESIS.SYS_Param,188);
            String vApiToken = Utils.Number_Map_String(GENESIS.SYS_Param,189);
            String vApiVersion = Utils.Number_Map_String(GENESIS.SYS_Param,190);
            String vAcc =  GENESIS.CurrentProfile.S2SCODE;

            //STAFF/SENDER NAME
            String vSender = pSender;
            String vContact = pContact;
            String vMessage = pMessage;
            // The signature rule matches SendPrepaidText: nothing is added for a null or empty
            // sender.
            if (vSender!=null && !vSender.isEmpty()) vMessage += "\n\nFrom *" + vSender + "*";

            // Title and message still go in the query string; only the file travels in the body.
            String vFullApiUrl = vApiUrl+"/API/"+vApiVersion+"/Chat_PUT/?action=SEND_PREPAID_PDF" +
                    "&co=" + Utils.encodeUrlValue(vApiCo) +
                    "&usercode=" + Utils.encodeUrlValue(vApiCompany) +
                    "&account=" + Utils.encodeUrlValue(vAcc) +
                    "&phone=" + Utils.encodeUrlValue(vContact) +
                    "&title=" + Utils.encodeUrlValue(pTitle) +
                    "&message=" + Utils.encodeUrlValue(vMessage) +
                    "&messenger=" +
                    "&deviceid=" + GENESIS.DEVICE_ID +
                    "&version=" + GENESIS.APP_VERSION;

            //SEND THE REQUEST TO CLOUD
            OkHttpClient cloudCon = Utils.getUnsafeOkHttpClient(0);

            // No body is set yet. The builder receives its multipart body and POST method further
            // down, once the form is complete.
            Request.Builder cloudRequestBuilder = new Request.Builder();
            cloudRequestBuilder.url(vFullApiUrl);
            cloudRequestBuilder.header("Authorization", "Bearer "+vApiToken);
            cloudRequestBuilder.header("User-Agent", GENESIS.CURRENT_APPID);

            //multipart form carrying the PDF file
            MultipartBody.Builder pdfRequestBody;
            pdfRequestBody = new MultipartBody.Builder();
            // FORM sends the body as multipart/form-data, the encoding used for file uploads.
            pdfRequestBody.setType(MultipartBody.FORM);

            //an unparsable media type leaves the part without one
            MediaType MPDF = null;
            try {
                MPDF = MediaType.parse("application/octet-stream");
            } catch (IllegalArgumentException e) {
            }

            // The file goes under the field name pdf with its own file name. Its contents are read
            // only when the request is written, so it must stay readable until execute() returns.
            // A missing file fails inside execute(), and a null pPDF fails here; both end in the
            // outer catch.
            pdfRequestBody.addFormDataPart("pdf", pPDF.getName(), RequestBody.create(pPDF,MPDF));

            // method("POST", body) has the same effect as post(body).
            cloudRequestBuilder.method("POST",pdfRequestBody.build());
            Request cloudRequest = cloudRequestBuilder.build();

            //IF RESPONSE IS NULL RETURN ERROR
            try (Response Cloudresponse = cloudCon.newCall(cloudRequest).execute()) {
                // The reply is parsed exactly as for text messages, so a PDF send succeeds or
                // fails only by its CODE.
                String cloudResp = Cloudresponse.body().string();
                if (!cloudResp.isEmpty()) {
                    try {
                        JSONObject vRespObj = new JSONObject(cloudResp);
                        // Keys 2 and 3 are filled only on success; a refused upload leaves key 3
                        // absent.
                        if (ObjectJsonUtils.JSON_String(vRespObj, "CODE").equalsIgnoreCase("0")) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  ObjectJsonUtils.JSON_String(vRespObj,"MESSAGE"));
                            vReturn.put(2, ObjectJsonUtils.JSON_String(vRespObj,"TICKET"));
                            vReturn.put(3, ObjectJsonUtils.JSON_String(vRespObj,"LAST-BALANCE"));
                        } else if (!ObjectJsonUtils.JSON_String(vRespObj, "MESSAGE").isEmpty()) {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  ObjectJsonUtils.JSON_String(vRespObj,"MESSAGE"));
                            vReturn.put(2, "");
                        } else {
                            vReturn.put(0, ObjectJsonUtils.JSON_String(vRespObj,"CODE"));
                            vReturn.put(1,  "[CLOUD] No message was received from the server.");
                            vReturn.put(2, "");
                        }
                    } catch (Throwable e) {
                        // A non-JSON reply after an upload is reported as X-NULL. The file may
                        // still have reached the server.
                        vReturn.put(0, "X-NULL");
                        vReturn.put(1,  "The genChat server sent an invalid response.");
                        vReturn.put(2, "");
                    }
                } else {
                    vReturn.put(0, "X-NULL");
                    vReturn.put(1,  "No response was received from the genChat server. Please try again.");
                    vReturn.put(2, "");
                }
            }


        } catch (Exception vError){
            // Exceptions from reading the file, the network or building the URL all end here, and
            // the map is returned regardless.
            ResultUtils.addError(vReturn,0,"EX",vError,1);
        }

        return vReturn;

    }

}
