package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListSource;
import unnamed.RequestParamsMap;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.POSVIPDocs;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobImages;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;
import za.co.melsania.genesissystems.model.genChatShop;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.model.vcAppUsers;

/**
 * The connection to the Genesis API server of the current profile (GENESIS.connection). ServerURL is
 * the profile's ServerProtocol + ServerHost; every call posts to ServerURL + "V2/..." through web, with
 * the request identity of AddGlobalParams in the query and the main post object in the body. Replies
 * are JSON objects with CODE ("0" is success), MESSAGE and, for lists, RESULT rows and paging. Calls
 * that save answer a SparseArray: 0 the code, 1 the message, 2 an extra value. Getters report failures
 * in ErrorMessage (HTML) and return what they read.
 */
public class ServerConnection {

    /** Progress text of a long call, shown by the caller's screen. */
    public interface ProgressListener {
        void onProgressMessage(String message);
    }

    // The host the About screen names for the cloud, used while no profile gives one.
    private static final String CLOUD_HOST = "api.cloudvendor.example";
    private static final String NO_MESSAGE = "[CLOUD] No message was received from the server.";

    public final WebRequests web = new WebRequests();
    public String ServerURL = "";
    public final StringBuilder ErrorMessage = new StringBuilder();
    public final String FailedResultTips;
    public String GENCHAT_API_CO = "LIVE";
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int TOTAL_RECORDS = 0;

    public ServerConnection(Context context) {
        FailedResultTips = web.FailedResultTips.toString();
        refresh();
    }

    /* ------------------------------ state and identity ------------------------------ */

    // ServerURL follows the current profile, which sign-in, setup and profile switches change.
    private void refresh() {
        ServerURL = urlOf(GENESIS.CurrentProfile);
        String co = Utils.Number_Map_String(GENESIS.SYS_Param, 188);
        GENCHAT_API_CO = co.isEmpty() ? "LIVE" : co;
    }

    private static String urlOf(AppProfile profile) {
        String protocol = profile == null || profile.ServerProtocol.isEmpty() ? "https://" : profile.ServerProtocol;
        String host = profile == null || profile.ServerHost.isEmpty() ? CLOUD_HOST : profile.ServerHost;
        if (!protocol.contains("://")) protocol = protocol + "://";
        return protocol + host + (host.endsWith("/") ? "" : "/");
    }

    public void ResetGlobals() {
        ErrorMessage.setLength(0);
        TOTAL_PAGES = 0;
        PAGE_NUM = 0;
        TOTAL_RECORDS = 0;
        refresh();
    }

    /** Takes the paging of a list reply. */
    public void SetGlobals(JsonObject reply) {
        if (reply == null) return;
        TOTAL_PAGES = ObjectJsonUtils.JSON_Int(reply, "TOTAL_PAGES");
        PAGE_NUM = ObjectJsonUtils.JSON_Int(reply, "PAGE");
        TOTAL_RECORDS = ObjectJsonUtils.JSON_Int(reply, "TOTAL_RECORDS");
    }

    public RequestParamsMap AddGlobalParams(ListSource params, boolean noUser) {
        refresh();
        return AddGlobalParams(GENESIS.CurrentProfile, params, noUser);
    }

    /**
     * The caller's parameters plus who asks: app, module, user, device, the profile's client and
     * company, and the licence skip flag exactly as the code set it. The server checks the licence.
     */
    public RequestParamsMap AddGlobalParams(AppProfile profile, ListSource params, boolean noUser) {
        RequestParamsMap all = copy(params);
        all.put("appid", GENESIS.CURRENT_APPID);
        all.put("module", GENESIS.CURRENT_MODULE);
        if (!noUser) all.put("usercode", GENESIS.CURRENT_USERCODE);
        addDevice(all, profile);
        if (profile != null) {
            if (isEmpty(all, "co")) all.put("co", profile.CO);
            if (isEmpty(all, "branch")) all.put("branch", profile.BRANCH);
        }
        return all;
    }

    public RequestParamsMap AddGlobalParams_NoCompany(ListSource params, boolean noUser) {
        refresh();
        RequestParamsMap all = copy(params);
        all.put("appid", GENESIS.CURRENT_APPID);
        all.put("module", GENESIS.CURRENT_MODULE);
        if (!noUser) all.put("usercode", GENESIS.CURRENT_USERCODE);
        addDevice(all, GENESIS.CurrentProfile);
        return all;
    }

    /** For another app's data: the app travels in the request headers, so only the device is added. */
    public RequestParamsMap AddGlobalParamsExternal(ListSource params, boolean noUser) {
        refresh();
        RequestParamsMap all = copy(params);
        if (!noUser) all.put("usercode", GENESIS.CURRENT_USERCODE);
        addDevice(all, GENESIS.CurrentProfile);
        return all;
    }

    private static RequestParamsMap copy(ListSource params) {
        RequestParamsMap all = new RequestParamsMap();
        if (params != null) {
            for (Object key : params.keySet()) {
                for (Object value : params.get(key)) {
                    if (value != null) all.put(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return all;
    }

    private static boolean isEmpty(ListSource params, String key) {
        List values = params.get(key);
        return values == null || values.isEmpty();
    }

    private static void addDevice(RequestParamsMap all, AppProfile profile) {
        all.put("deviceid", GENESIS.DEVICE_ID);
        all.put("version", GENESIS.APP_VERSION);
        all.put("license_skip", GENESIS.API_LICENSE_SKIP);
        if (profile != null) {
            all.put("client", profile.ServerCode);
            all.put("client_group", profile.PROFILE_GROUP);
            all.put("shopcode", profile.S2SCODE);
        }
    }

    /** The body every post starts from: the caller, the time and the profile's database. */
    public JSONObject getMainPostObject() {
        JSONObject post = new JSONObject();
        try {
            post.put("appid", GENESIS.CURRENT_APPID);
            post.put("module", GENESIS.CURRENT_MODULE);
            post.put("usercode", GENESIS.CURRENT_USERCODE);
            post.put("webusercode", GENESIS.CURRENT_WEB_USERCODE);
            post.put("deviceid", GENESIS.DEVICE_ID);
            post.put("devicename", GENESIS.DEVICE_NAME);
            post.put("dto", GENESIS.DTO().format(new Date()));
            AppProfile profile = GENESIS.CurrentProfile;
            if (profile != null) {
                post.put("client", profile.ServerCode);
                post.put("link_session", profile.LINK_SESSION);
                post.put("db_host", profile.Primary_DB_HOST);
                post.put("db_port", profile.Primary_DB_PORT);
                post.put("db_name", profile.Primary_DB_NAME);
                post.put("db_user", profile.Primary_DB_USER);
                post.put("db_pwd", profile.Primary_DB_PWD);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return post;
    }

    /** Any HTTP answer of the server counts; a refused or failed connection does not. */
    public boolean IsOnline() {
        try {
            refresh();
            return web.HttpRequest(ServerURL + "V2/PING", AddGlobalParams(new RequestParamsMap(), false)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The result of a reply that has no CODE (a server or gateway error page in JSON). */
    public SparseArray<String> ErrorJson(JSONObject reply) {
        SparseArray<String> result = new SparseArray<>();
        String message = reply.optString("MESSAGE", reply.optString("Message", reply.optString("message", reply.optString("error", reply.toString()))));
        result.put(0, "X-JSON");
        result.put(1, "[CLOUD] " + message);
        result.put(2, "");
        return result;
    }

    /* ------------------------------ request helpers ------------------------------ */

    private static RequestParamsMap params(String... pairs) {
        RequestParamsMap params = new RequestParamsMap();
        for (int i = 0; i + 1 < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        return params;
    }

    private static RequestParamsMap paged(RequestParamsMap params, int page, int pageMax, boolean pagination, boolean memReset) {
        params.put("page", String.valueOf(page));
        params.put("pagemax", String.valueOf(pageMax));
        params.put("pagination", pagination ? "Y" : "N");
        if (memReset) params.put("mem-reset", "Y");
        return params;
    }

    /** ObjectJsonUtils' writers declare JSONException. */
    private interface Writer { JSONObject get(Object item) throws JSONException; }
    private interface Body { JSONObject get() throws JSONException; }

    private static JSONArray array(List<?> items, Writer toJson) throws JSONException {
        JSONArray array = new JSONArray();
        if (items != null) for (Object item : items) array.put(toJson.get(item));
        return array;
    }

    // Models without an ObjectJsonUtils writer go by their field names.
    private static JSONArray gsonArray(List<?> items) {
        try {
            return new JSONArray(new Gson().toJson(items == null ? new ArrayList<>() : items));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private JsonObject send(String path, ListSource params, JSONObject body) {
        refresh();
        return web.HttpRequestJsonObject(ServerURL + path, AddGlobalParams(params, false), (body == null ? getMainPostObject() : body).toString());
    }

    private JSONObject post(Object... pairs) {
        JSONObject body = getMainPostObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return body;
    }

    /** 0 the code, 1 the message, 2 the reply's value of key (or ""). */
    private SparseArray<String> result(JsonObject reply, String key) {
        SparseArray<String> result = new SparseArray<>();
        if (reply == null) {
            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + ServerURL + "V2/)!!" + FailedResultTips);
            result.put(2, "");
        } else if (!reply.has("CODE")) {
            return ErrorJson(toJSON(reply));
        } else {
            String code = ObjectJsonUtils.JSON_String(reply, "CODE");
            String message = ObjectJsonUtils.JSON_String(reply, "MESSAGE");
            result.put(0, code);
            result.put(1, message.isEmpty() && !code.equals("0") ? NO_MESSAGE : message);
            result.put(2, key == null ? "" : ObjectJsonUtils.JSON_String(reply, key));
        }
        return result;
    }

    private SparseArray<String> save(String path, ListSource params, JSONObject body, String key) {
        refresh();
        if (GENESIS.CURRENT_APPID.isEmpty()) {
            SparseArray<String> result = new SparseArray<>();
            result.put(0, "X-APP");
            result.put(1, "The app ID is missing.");
            result.put(2, "");
            return result;
        }
        return result(send(path, params, body), key);
    }

    /** save with a body of model rows: a row that cannot be written sends nothing and gives X-JSON. */
    private SparseArray<String> saveRows(String path, ListSource params, Body body) {
        try {
            return save(path, params, body.get(), null);
        } catch (JSONException e) {
            SparseArray<String> result = new SparseArray<>();
            result.put(0, "X-JSON");
            result.put(1, String.valueOf(e.getMessage()));
            result.put(2, "");
            return result;
        }
    }

    private static JSONObject toJSON(JsonObject reply) {
        try {
            return new JSONObject(reply.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The RESULT rows of a list reply; a failure goes to ErrorMessage and gives no rows. */
    private JsonArray rows(JsonObject reply) {
        if (reply == null) {
            ErrorMessage.append("CODE: <b>X-NULL</b><br>");
            ErrorMessage.append("MESSAGE: <b>No response was received from the server(").append(ServerURL).append(")!!</b>").append(FailedResultTips);
            return new JsonArray();
        }
        String code = ObjectJsonUtils.JSON_String(reply, "CODE");
        if (!code.equalsIgnoreCase("0")) {
            String message = ObjectJsonUtils.JSON_String(reply, "MESSAGE");
            ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
            ErrorMessage.append("MESSAGE: <b>").append(message.isEmpty() ? NO_MESSAGE : message).append("</b>");
            return new JsonArray();
        }
        SetGlobals(reply);
        return reply.get("RESULT") instanceof JsonArray ? reply.getAsJsonArray("RESULT") : new JsonArray();
    }

    private <T> List<T> list(String path, ListSource params, Function<JsonObject, T> convert) {
        ResetGlobals();
        List<T> list = new ArrayList<>();
        try {
            for (JsonElement row : rows(send(path, params, null))) {
                if (row.isJsonObject()) list.add(convert.apply(row.getAsJsonObject()));
            }
        } catch (Exception e) {
            ErrorMessage.append("CODE: <b>X-0013</b><br>MESSAGE: <b>").append(e.getMessage()).append("</b>");
        }
        return list;
    }

    /* ------------------------------ SQL the server runs ------------------------------ */

    /** Posts a query for the server to run on the profile's database; the reply has the rows in RESULT. */
    public JsonObject GetSQLResultJson(String query, String userCode, String dto) {
        refresh();
        return web.HttpRequestJsonObject(ServerURL + "V2/LOCAL-GET/SQL-RESULT", AddGlobalParams(new RequestParamsMap(), false),
                post("sql", query, "sql_user", userCode, "sql_dto", dto).toString());
    }

    /** The same for long-running queries: no read timeout. */
    public JsonObject GetSQLResultJsonBody(String query, String userCode, String dto) {
        refresh();
        return web.HttpRequestJsonObject_Notime(ServerURL + "V2/LOCAL-GET/SQL-RESULT", AddGlobalParams(new RequestParamsMap(), false),
                post("sql", query, "sql_user", userCode, "sql_dto", dto).toString());
    }

    /* ------------------------------ server triggers ------------------------------ */

    public void UpdatePostServerTrigger(boolean useDb, String co, String branch, String task, String action, String title,
                                        String description, String param1, String param2, String param3, String param4, String param5) throws SSLException {
        UpdatePostServerTrigger(useDb, co, branch, task, action, title, description, param1, param2, param3, param4, param5, "", "");
    }

    /**
     * Posts a trigger for the shop's other devices: over MQTT when the service is up, else (or when
     * the publish fails) to V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER.
     */
    public void UpdatePostServerTrigger(boolean useDb, String co, String branch, String task, String action, String title,
                                        String description, String param1, String param2, String param3, String param4,
                                        String param5, String param6, String param7) throws SSLException {
        refresh();
        AppProfile profile = GENESIS.CurrentProfile;
        String topic = profile == null ? "" : !profile.S2SCODE.isEmpty() ? profile.S2SCODE : "GENESIS:" + profile.ServerCode;
        RequestParamsMap params = AddGlobalParams(params("co", co, "branch", branch, "task", task, "task_action", action,
                "title", title, "description", description, "param1", param1, "param2", param2, "param3", param3,
                "param4", param4, "param5", param5, "param6", param6, "param7", param7, "use_db", useDb ? "Y" : "N",
                "group_topic", topic), false);
        String url = ServerURL + "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER";
        String body = getMainPostObject().toString();
        ServiceTaskMqtt.publishPostServerTrigger(url, params, body, () -> web.HttpRequestJSON(url, params, body));
    }

    /* ------------------------------ web user (authenticator) ------------------------------ */

    public SparseArray<String> WebUserSignIn(String userName, String password, ProgressListener listener) {
        listener.onProgressMessage("Signing in...");
        return save("V2/AUTH-APP/SIGNIN", params("username", userName), post("password", password), "USERCODE");
    }

    public SparseArray<String> WebUserSignUp(int userType, String userName, String email, String phone, String idNumber,
                                             String password, String confirm, ProgressListener listener) {
        listener.onProgressMessage("Creating your account...");
        SparseArray<String> result = save("V2/AUTH-APP/SIGNUP", params("username", userName, "usertype", String.valueOf(userType)),
                post("email", email, "phone", phone, "idnumber", idNumber, "password", password, "confirm", confirm), "USERCODE");
        result.put(3, userName);
        return result;
    }

    public SparseArray<String> WebUpdateProfile(String webUserCode, String email, String phone, String fullName,
                                                ProgressListener listener) {
        listener.onProgressMessage("Saving your profile...");
        SparseArray<String> result = save("V2/AUTH-APP/UPDATE-PROFILE", params("webusercode", webUserCode),
                post("fullname", fullName, "phone", phone, "email", email), null);
        // A reopened profile reads the user again: not from the 10-second response cache.
        web.clearRequestCache(ServerURL + "V2/AUTH-APP/USER?");
        return result;
    }

    public void WebUpdateMainDevice(String webUserCode, ProgressListener listener) {
        listener.onProgressMessage("Updating your main device...");
        save("V2/AUTH-APP/MAIN-DEVICE", params("webusercode", webUserCode), null, null);
    }

    public SparseArray<String> WebRemoveProfile(String webUserCode, ProgressListener listener) {
        listener.onProgressMessage("Removing your profile...");
        return save("V2/AUTH-APP/REMOVE-PROFILE", params("webusercode", webUserCode), null, null);
    }

    public SparseArray<String> WebGenerateAppUser_OTP(String userName, ProgressListener listener) {
        listener.onProgressMessage("Sending a one-time PIN...");
        return save("V2/AUTH-APP/GENERATE-OTP", params("username", userName), null, null);
    }

    public vcAppUsers GetAppUser(String webUserCode, boolean memReset) {
        List<vcAppUsers> users = list("V2/AUTH-APP/USER", paged(params("webusercode", webUserCode), 1, 1, false, memReset), JSONObjectConvert::JSON2APPUSER);
        return users.isEmpty() ? null : users.get(0);
    }

    public vcAppUserAuth GetAppUserAuth(String appId, String customerNo, String co, String branch, String userCode,
                                        String account, String linkType, String webUserCode) {
        List<vcAppUserAuth> auths = list("V2/AUTH-APP/USER-AUTH", params("auth_appid", appId, "customer_no", customerNo,
                "co", co, "branch", branch, "auth_usercode", userCode, "account", account, "link_type", linkType,
                "webusercode", webUserCode), JSONObjectConvert::JSON2APPUSERAUTH);
        return auths.isEmpty() ? null : auths.get(0);
    }

    /** Reloads the web user's authorisations into the local database. */
    public void GetAppUserAuths(hubDB db, String webUserCode, String appId, String keyword, boolean memReset) {
        List<vcAppUserAuth> auths = list("V2/AUTH-APP/USER-AUTHS", paged(params("webusercode", webUserCode, "auth_appid", appId,
                "keyword", keyword), 1, 10000, false, memReset), JSONObjectConvert::JSON2APPUSERAUTH);
        if (ErrorMessage.length() == 0) db.clearAppUserAuth();
        for (vcAppUserAuth auth : auths) db.updateAppUserAuth(auth);
    }

    /** The web user's devices and linked apps; live asks the server to skip its cache. */
    public List<vcAppUserDevices> GetAppUserDevices(String webUserCode, String keyword, boolean live) {
        return list("V2/AUTH-APP/USER-DEVICES", paged(params("webusercode", webUserCode, "keyword", keyword), 1, 10000, false, live),
                JSONObjectConvert::JSON2APPUSERDEVICE);
    }

    public SparseArray<String> WebUserChangePassword(String userName, String oldPassword, String newPassword, String confirm) {
        return save("V2/AUTH-APP/CHANGE-PASSWORD", params("username", userName),
                post("password", oldPassword, "new_password", newPassword, "confirm", confirm), null);
    }

    /** The user's answer (status) to an authorisation request of a linked app. */
    public SparseArray<String> WebSubmitAppUserAuth(String appId, String customerNo, String co, String branch, String userCode,
                                                    String account, String linkType, String status, String webUserCode) {
        return save("V2/AUTH-APP/SUBMIT-AUTH", params("auth_appid", appId, "customer_no", customerNo, "co", co, "branch", branch,
                "auth_usercode", userCode, "account", account, "link_type", linkType, "status", status, "webusercode", webUserCode), null, null);
    }

    public SparseArray<String> DeleteAppAuth(int serverRecId, String webUserCode) {
        SparseArray<String> result = save("V2/AUTH-APP/DELETE-AUTH", params("recid", String.valueOf(serverRecId), "webusercode", webUserCode), null, null);
        // The home screen reads the list again at once: not from the 10-second response cache.
        web.clearRequestCache(ServerURL + "V2/AUTH-APP/USER-AUTHS");
        return result;
    }

    public SparseArray<String> DeleteAppAuth_Device(int serverRecId, int authRecId, String webUserCode) {
        return save("V2/AUTH-APP/DELETE-AUTH-DEVICE", params("recid", String.valueOf(serverRecId),
                "auth_recid", String.valueOf(authRecId), "webusercode", webUserCode), null, null);
    }

    /** A page of the app store's apps, kept in the local database; the paging lands in TOTAL_PAGES/PAGE_NUM. */
    public List<vcAppMaster> SearchApps(hubDB db, String keyword, String appId, String category, int page, int pageMax,
                                        boolean pagination, boolean memReset) {
        List<vcAppMaster> apps = list("V2/GET-APPSTORE/APPS", paged(params("keyword", keyword, "auth_appid", appId,
                "category", category), page, pageMax, pagination, memReset), JSONObjectConvert::JSON2APPMaster);
        for (vcAppMaster app : apps) db.updateAppMaster(app);
        return apps;
    }

    /** A one-time authorisation code for a user of a company (2 holds the code). */
    public SparseArray<String> GenerateAppAuthCode(AppProfile profile, String shopCode, String linkType, String userCode,
                                                   String account, String branchName) {
        return save("V2/AUTH-APP/GENERATE-CODE", params("co", profile.CO, "branch", profile.BRANCH, "shopcode", shopCode,
                "link_type", linkType, "auth_usercode", userCode, "account", account, "branch_name", branchName), null, "AUTHCODE");
    }

    /* ------------------------------ device registration and shop ------------------------------ */

    // The registration reply's keys, by the index the setup screens read them from: 0-14, APN 20-24, shop 88-99.
    private static final String[] CLIENT_KEYS = {"CODE", "MESSAGE", "NAME", "SERVER_HOST", "DB_HOST", "DB_PORT", "DB_NAME",
            "DB_USER", "DB_PWD", "SERVER_PROTOCOL", "CO", "BRANCH", "CUSTOMER_NO", "PROFILE_GROUP", "SHOPCODE"};
    private static final String[] APN_KEYS = {"APN_NAME", "APN", "APN_TYPE", "MCC", "MNC"};
    private static final String[] SHOP_KEYS = {"TEMPLATE_CO", "TEMPLATE_BRANCH", "TEMPLATE_VISIBLE", "TEMPLATE_EDITABLE",
            "PROFILE_VISIBLE", "PROFILE_EDITABLE", "SHOP_PHONE", "SHOP_EMAIL", "SHOP_ADDRESS", "OWNER_NAME", "PROFILE_STORES", "WELCOME_HTML"};

    private SparseArray<String> client(JsonObject reply) {
        SparseArray<String> result = result(reply, null);
        if (reply != null && "0".equals(result.get(0))) {
            for (int i = 2; i < CLIENT_KEYS.length; i++) result.put(i, ObjectJsonUtils.JSON_String(reply, CLIENT_KEYS[i]));
            for (int i = 0; i < APN_KEYS.length; i++) result.put(20 + i, ObjectJsonUtils.JSON_String(reply, APN_KEYS[i]));
            for (int i = 0; i < SHOP_KEYS.length; i++) result.put(88 + i, ObjectJsonUtils.JSON_String(reply, SHOP_KEYS[i]));
        }
        return result;
    }

    /** Registers the device by customer number: the reply gives the profile's server, database and keys. */
    public SparseArray<String> ValidateClient(hubDB db, String protocol, String co, String branch, String clientId, String debtor) {
        refresh();
        return client(send("V2/GET-APPSTORE/VALIDATE-CLIENT", params("protocol", protocol, "co", co, "branch", branch,
                "client", clientId, "debtor", debtor), null));
    }

    /** Registers the device by shop code. */
    public SparseArray<String> ValidateClientShopCode(hubDB db, String protocol, String shopCode, String profileGroup, String debtor) {
        refresh();
        return client(send("V2/GET-APPSTORE/VALIDATE-SHOPCODE", params("protocol", protocol, "shopcode", shopCode,
                "client_group", profileGroup, "debtor", debtor), null));
    }

    public SparseArray<String> NewBranch(AppProfile profile, String shopCode, String name, String co, String branch, String address2,
                                         String address3, String address4, String address5, String ownerUserGroup,
                                         String importStock, int maxUsers, String testMode) {
        return save("V2/GET-APPSTORE/NEW-BRANCH", params("shopcode", shopCode, "co", co, "branch", branch),
                post("name", name, "address2", address2, "address3", address3, "address4", address4, "address5", address5,
                        "owner_usergroup", ownerUserGroup, "import_stock", importStock, "max_users", maxUsers,
                        "test", testMode, "source_co", profile.CO, "source_branch", profile.BRANCH), null);
    }

    public void UpdateShopMaster(String shopCode, String co, String branch, double fee) {
        save("V2/GET-APPSTORE/SHOP-MASTER", params("shopcode", shopCode, "co", co, "branch", branch, "fee", String.valueOf(fee)), null, null);
    }

    /** Tells the server the device's RabbitMQ queue (and when it was made). */
    public void UpdateShopDevice(String queue, String queueTime, String shopCode, String token, String projectId, String extra) {
        save("V2/GET-APPSTORE/SHOP-DEVICE", params("queue", queue, "queue_time", queueTime, "shopcode", shopCode,
                "token", token, "project_id", projectId, "extra", extra), null, null);
    }

    public void UpdateShopDeviceEOD(String eodTime, String shopCode) {
        save("V2/GET-APPSTORE/SHOP-DEVICE-EOD", params("eod", eodTime, "shopcode", shopCode), null, null);
    }

    public void UpdateDeviceToken(String deviceKey, String token, String projectId, String extra1, String extra2, String accessed) {
        save("V2/GET-APPSTORE/DEVICE-TOKEN", params("devicekey", deviceKey, "token", token, "project_id", projectId,
                "extra1", extra1, "extra2", extra2, "accessed", accessed), null, null);
    }

    /** Keeps the shop's other devices (their push tokens) in the local database. */
    public SparseArray<String> CheckShopDevices(hubDB db, String clientCode) {
        List<vcAPPDevice> devices = list("V2/GET-APPSTORE/SHOP-DEVICES", params("client", clientCode), JSONObjectConvert::JSON2SHOP_TOKEN);
        List<String> ids = new ArrayList<>();
        for (vcAPPDevice device : devices) {
            if (db.updateAPPDevice(device)) ids.add(device.DEVICEID);
        }
        AppProfile profile = GENESIS.CurrentProfile;
        if (ErrorMessage.length() == 0 && profile != null) db.clearAPPDevice(profile.CO, profile.BRANCH, ids.toArray(new String[0]));
        return listResult(devices.size());
    }

    /** Keeps the genChat shops of a client in the local database. */
    public SparseArray<String> CheckGenChatShops(hubDB db, String clientCode) {
        List<genChatShop> shops = list("V2/GET-APPSTORE/GENCHAT-SHOPS", params("client", clientCode), JSONObjectConvert::JSON2GENCHAT_SHOP);
        List<String> codes = new ArrayList<>();
        for (genChatShop shop : shops) {
            if (db.updateGenChatShop(shop)) codes.add(shop.Code);
        }
        if (ErrorMessage.length() == 0) db.clearGenChatShops(codes.toArray(new String[0]));
        return listResult(shops.size());
    }

    private SparseArray<String> listResult(int count) {
        SparseArray<String> result = new SparseArray<>();
        result.put(0, ErrorMessage.length() == 0 ? "0" : "X-NULL");
        result.put(1, ErrorMessage.length() == 0 ? count + " Records" : ErrorMessage.toString());
        result.put(2, String.valueOf(count));
        return result;
    }

    /** The app's current version (2), kept as app parameter 101. */
    public SparseArray<String> CheckVersion(hubDB db, String appId) {
        SparseArray<String> result = save("V2/GET-APPSTORE/APP-VERSION", params("app", appId), null, "VERSION");
        if ("0".equals(result.get(0)) && !result.get(2).isEmpty()) db.updateAppParam("SYS", "SYS", 101, result.get(2));
        return result;
    }

    /** The app's release notes after the last line the device has. */
    public void CheckVersionNotes(hubDB db, String appId, String version, int lastLine) {
        for (AppNote note : list("V2/GET-APPSTORE/APP-NOTES", params("app", appId, "app_version", version,
                "lineno", String.valueOf(lastLine)), JSONObjectConvert::JSON2APPNOTE)) {
            db.updateAppNote(note, false);
        }
    }

    public void GenerateLinkSession(hubDB db, AppProfile profile) {
        SparseArray<String> result = save("V2/GET-APPSTORE/LINK-SESSION", params("client", profile.ServerCode), null, "LINK_SESSION");
        if ("0".equals(result.get(0)) && !result.get(2).isEmpty()) {
            profile.LINK_SESSION = result.get(2);
            db.updateAppProfile_ID(profile);
        }
    }

    /** Gives back the licences this client's devices have not used for the given minutes. */
    public void ReleaseLicenseOld(AppProfile profile, int minutes) {
        if (profile == null) return;
        save("V2/GET-APPSTORE/RELEASE-LICENSE", params("client", profile.ServerCode, "minutes", String.valueOf(minutes)), null, null);
    }

    public SparseArray<String> UpdateShopParameters(String co, String branch, List<SysParameter> parameters, List<AppParam> appParameters) {
        JSONArray rows = new JSONArray();
        try {
            for (SysParameter p : parameters) {
                rows.put(new JSONObject().put("CO", p.CO).put("BRANCH", p.Branch).put("MODCODE", p.MODCODE)
                        .put("PARAMNO", p.paramNO).put("PARAMNAME", p.paramName).put("PARAMVALUE", p.paramValue));
            }
            for (AppParam p : appParameters) {
                rows.put(new JSONObject().put("CO", co).put("BRANCH", branch).put("MODCODE", "APP")
                        .put("PARAMNO", p.ParamNo).put("PARAMNAME", p.ParamName).put("PARAMVALUE", p.ParamValue));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return save("V2/GET-APPSTORE/SAVE-SHOP-PARAMETERS", params("co_code", co, "branch_code", branch), post("parameters", rows), null);
    }

    public SparseArray<String> UpdateAppParameters(String co, String branch, String replace, List<AppParam> parameters) {
        return save("V2/LOCAL-TERMINAL-PUT/SAVE_APPPARAMS", params("co", co, "branch", branch, "replace", replace),
                post("masters", gsonArray(parameters)), null);
    }

    public SparseArray<String> UpdateUserGroupAccess(String co, String branch, String replace, List<SysAccess> access, String user) {
        return save("V2/LOCAL-TERMINAL-PUT/SAVE_USERGROUP_ACCESS", params("co", co, "branch", branch, "replace", replace,
                "sysuser", user), post("masters", gsonArray(access)), null);
    }

    /* ------------------------------ settings, templates and masters ------------------------------ */

    public void getSysCommonParameters(hubDB db) {
        List<CommonSysParams> params = list("V2/GET-APPSTORE/COMMON-PARAMETERS", params(), JSONObjectConvert::JSON2SYSCOMMONPARAM);
        if (!params.isEmpty()) db.clearSysCommonParams();
        for (CommonSysParams param : params) db.updateSysCommonParameter(param);
    }

    public void getSysRabbitMQMaster(hubDB db) {
        List<SysRabbitMQMaster> masters = list("V2/LOCAL-GET/SYSRABBITMQMASTER", params(), JSONObjectConvert::JSON2SysRabbitMQMaster);
        List<String> names = new ArrayList<>();
        for (SysRabbitMQMaster master : masters) {
            if (db.updateSysRabbitMQMaster(master)) names.add(master.CODE);
        }
        if (ErrorMessage.length() == 0) db.clearSysRabbitMQMaster(names.toArray(new String[0]));
    }

    public void UpdateSupportUsers(hubDB db, AppProfile profile) {
        List<SupportUser> users = list("V2/GET-APPSTORE/SUPPORT-USERS", params("client", profile == null ? "" : profile.ServerCode),
                JSONObjectConvert::JSON2SUPPORTUSER);
        if (ErrorMessage.length() == 0) db.clearSupportUser();
        for (SupportUser user : users) db.updateSupportUser(user);
    }

    public List<ReportTemplate> GetReportTemplates(String co, String branch, String keyword) {
        return list("V2/GET-APPSTORE/REPORT-TEMPLATES", params("co", co, "branch", branch, "keyword", keyword), JSONObjectConvert::JSON2ReportTemplate);
    }

    public List<ReportTemplate> GetAutoReportTemplates(String co, String branch, String reportType, String keyword) {
        return list("V2/GET-APPSTORE/AUTO-REPORTS", params("co", co, "branch", branch, "report_type", reportType, "keyword", keyword),
                row -> {
                    // JSON2ReportTemplate reads no REPORT_TYPE, and the importers save each auto report under it.
                    ReportTemplate template = JSONObjectConvert.JSON2ReportTemplate(row);
                    template.REPORT_TYPE = ObjectJsonUtils.JSON_String(row, "REPORT_TYPE");
                    return template;
                });
    }

    /** Downloads the stock images into the image database, at most max of them. */
    public void GetStockImages(sysimgDB imageDB, String stockCode, String linkCode, int max) {
        AppProfile profile = GENESIS.CurrentProfile;
        if (profile == null) return;
        for (STKImage image : new ServerSTKConnection().GetSTKImages(profile.CO, profile.BRANCH, stockCode, linkCode, 1, max, true, false)) {
            imageDB.updateSTKImage(image);
        }
    }

    /** Throws when the server has not taken the audit: its callers mark it uploaded only when this returns. */
    public void SaveSysAudit(SysAudit audit) {
        SparseArray<String> result = saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_SYSAUDIT", params("co", audit.CO, "branch", audit.BRANCH),
                () -> post("audits", new JSONArray().put(ObjectJsonUtils.getJSON(audit))));
        if (!"0".equals(result.get(0))) throw new IllegalStateException(result.get(1));
    }

    /* ------------------------------ maintenance ------------------------------ */

    public SparseArray<String> SETUP_SQL_TRIGGERS(AppProfile profile) {
        return save("V2/LOCAL-TERMINAL-PUT/SETUP_SQL_TRIGGERS", params("co", profile.CO, "branch", profile.BRANCH), null, null);
    }

    public SparseArray<String> Admin_DATA_FLUSH(AppProfile profile) {
        return save("V2/LOCAL-TERMINAL-PUT/ADMIN_DATA_FLUSH", params("co", profile.CO, "branch", profile.BRANCH), null, null);
    }

    public void FixDBIssues() {
        save("V2/LOCAL-TERMINAL-PUT/FIX_DB_ISSUES", params(), null, null);
    }

    /** mod is DEB, CRD or STK. */
    public void REMOVE_DUPLICATE_TXANS(String mod) {
        save("V2/LOCAL-TERMINAL-PUT/REMOVE_DUPLICATE_TXANS", params("mod", mod), null, null);
    }

    public void PARK_GRV_3RD_PARTY(String co, String branch, String supplier, String fromDate, String toDate) {
        save("V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY/", params("co", co, "branch", branch, "supplier", supplier,
                "fromdate", fromDate, "todate", toDate), null, null);
    }

    /* ------------------------------ accounts and documents (trigger uploads) ------------------------------ */

    public List<DEBMaster> GetDEBMaster(String co, String branch, String account, String salesRep, String area, String keyword,
                                        int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-ACCOUNTS/DEBMASTER", paged(params("co", co, "branch", branch, "account", account, "salerep", salesRep,
                "area", area, "keyword", keyword), page, pageMax, pagination, memReset), JSONObjectConvert::JSON2DEBMASTER);
    }

    public List<DEBContact> GetDEBContacts(String co, String branch, String account, boolean ignoreMain, String keyword,
                                           int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-ACCOUNTS/DEBCONTACTS", paged(params("co", co, "branch", branch, "account", account,
                "ignore_main", ignoreMain ? "Y" : "N", "keyword", keyword), page, pageMax, pagination, memReset), JSONObjectConvert::JSON2DEBCONTACT);
    }

    public List<DEBMstAddresses> GetDEBMstAddresses(String co, String branch, String account, String keyword,
                                                    int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-ACCOUNTS/DEBMSTADDRESS", paged(params("co", co, "branch", branch, "account", account, "keyword", keyword),
                page, pageMax, pagination, memReset), JSONObjectConvert::JSON2DEBMSTADDRESS);
    }

    public List<CRDContact> GetCRDContacts(String co, String branch, String account, String keyword,
                                           int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-ACCOUNTS/CRDCONTACTS", paged(params("co", co, "branch", branch, "account", account, "keyword", keyword),
                page, pageMax, pagination, memReset), JSONObjectConvert::JSON2CRDCONTACT);
    }

    public SparseArray<String> UpdateDebtor(String co, String branch, DEBMaster master, DEBBalance balance, List<DEBTxan> txans, List<SysAudit> audits) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_DEBMASTER", params("co", co, "branch", branch), () -> post("master", ObjectJsonUtils.getJSON(master),
                "master_balance", ObjectJsonUtils.getJSON(balance), "txans", array(txans, t -> ObjectJsonUtils.getJSON((DEBTxan) t)),
                "audits", array(audits, a -> ObjectJsonUtils.getJSON((SysAudit) a))));
    }

    public SparseArray<String> UpdateCreditor(String co, String branch, CRDMaster master, CRDBalance balance, List<CRDTxan> txans, List<SysAudit> audits) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_CRDMASTER", params("co", co, "branch", branch), () -> post("master", ObjectJsonUtils.getJSON(master),
                "master_balance", ObjectJsonUtils.getJSON(balance), "txans", array(txans, t -> ObjectJsonUtils.getJSON((CRDTxan) t)),
                "audits", array(audits, a -> ObjectJsonUtils.getJSON((SysAudit) a))));
    }

    public SparseArray<String> UpdateDebtorContacts(String co, String branch, String account, List<DEBContact> contacts) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_DEBCONTACTS", params("co", co, "branch", branch, "account", account),
                () -> post("masters", array(contacts, c -> ObjectJsonUtils.getJSON((DEBContact) c))));
    }

    public SparseArray<String> UpdateCreditorContacts(String co, String branch, String account, List<CRDContact> contacts) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_CRDCONTACTS", params("co", co, "branch", branch, "account", account),
                () -> post("masters", array(contacts, c -> ObjectJsonUtils.getJSON((CRDContact) c))));
    }

    public SparseArray<String> UpdateDEBPreAuth(String co, String branch, DEBPreAuth master, List<SysAudit> audits) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_DEBPREAUTH", params("co", co, "branch", branch), () -> post("master", ObjectJsonUtils.getJSON(master),
                "audits", array(audits, a -> ObjectJsonUtils.getJSON((SysAudit) a))));
    }

    public SparseArray<String> UpdateVIPMember(String co, String branch, String branchCategory, VIPMember master, List<VIPTxan> txans, List<SysAudit> audits) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_VIPMEMBER", params("co", co, "branch", branch, "branch_category", branchCategory),
                () -> post("master", ObjectJsonUtils.getJSON(master), "txans", array(txans, t -> ObjectJsonUtils.getJSON((VIPTxan) t)),
                        "audits", array(audits, a -> ObjectJsonUtils.getJSON((SysAudit) a))));
    }

    public SparseArray<String> UpdateGLAccounts(String co, String branch, List<GLGAccMaster> accounts) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_GLACCMASTER", params("co", co, "branch", branch),
                () -> post("txans", array(accounts, a -> ObjectJsonUtils.getJSON((GLGAccMaster) a))));
    }

    public SparseArray<String> PostGL(String co, String branch, int glTrace, List<GLGAccTxans> txans) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_GL", params("co", co, "branch", branch, "gltrace", String.valueOf(glTrace)),
                () -> post("txans", array(txans, t -> ObjectJsonUtils.getJSON((GLGAccTxans) t))));
    }

    public SparseArray<String> UpdatePOSDocs(String co, String branch, List<POSVIPDocs> docs) {
        return saveRows("V2/LOCAL-TERMINAL-PUT/SAVE_POSVIPDOCS", params("co", co, "branch", branch),
                () -> post("txans", array(docs, d -> ObjectJsonUtils.getJSON((POSVIPDocs) d))));
    }

    /* ------------------------------ service jobs ------------------------------ */

    public List<SVMJobHeader> GetSVMJobHeader(String co, String branch, long jobNo, String keyword, boolean myJobs, String[] statuses,
                                              String techCode, String date, int page, int pageMax, boolean pagination, boolean memReset) {
        RequestParamsMap params = params("co", co, "branch", branch, "jobno", String.valueOf(jobNo), "keyword", keyword,
                "my_jobs", myJobs ? "Y" : "N", "techcode", techCode, "date", date);
        for (String status : statuses) params.put("status[]", status);
        return list("V2/LOCAL-SVM/SVMJOBHEADER", paged(params, page, pageMax, pagination, memReset), JSONObjectConvert::JSON2SVMJobHeader);
    }

    public List<SVMJobDetails> GetSVMJobDetails(String co, String branch, long jobNo, long lineNo, String keyword,
                                                int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-SVM/SVMJOBDETAILS", paged(params("co", co, "branch", branch, "jobno", String.valueOf(jobNo),
                "lineno", String.valueOf(lineNo), "keyword", keyword), page, pageMax, pagination, memReset), JSONObjectConvert::JSON2SVMJobDetails);
    }

    public List<SVMJobTeam> GetSVMJobTeam(String co, String branch, long jobNo, String techCode, String keyword,
                                          int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-SVM/SVMJOBTEAM", paged(params("co", co, "branch", branch, "jobno", String.valueOf(jobNo),
                "techcode", techCode, "keyword", keyword), page, pageMax, pagination, memReset), JSONObjectConvert::JSON2SVMJobTeam);
    }

    public List<SVMJobImages> GetSVMJobImages(String co, String branch, long jobNo, long lineNo, long recId, String keyword,
                                              int page, int pageMax, boolean pagination, boolean memReset) {
        return list("V2/LOCAL-SVM/SVMJOBIMAGES", paged(params("co", co, "branch", branch, "jobno", String.valueOf(jobNo),
                "lineno", String.valueOf(lineNo), "recid", String.valueOf(recId), "keyword", keyword), page, pageMax, pagination, memReset),
                JSONObjectConvert::JSON2SVMJobImages);
    }

    /* ------------------------------ messages ------------------------------ */

    /** Sends a message to one device (its push token) through the server. */
    public SparseArray<String> PushMessage(String token, JSONObject message) {
        return save("V2/LOCAL-TERMINAL-PUT/PUSH_MESSAGE", params("token", token), post("message", message), null);
    }

    /** Sends a command to the devices of a branch over the server's MQTT broker. */
    public SparseArray<String> PushMQTTMessage(String command, String branch, String title, String message, String sound, String silent) {
        return save("V2/LOCAL-TERMINAL-PUT/PUSH_MQTT_MESSAGE", params("command", command, "branch", branch, "title", title,
                "message", message, "sound", sound, "silent", silent), null, null);
    }

    /* ------------------------------ genChat support chat ------------------------------ */

    public SparseArray<String> GenerateGenChatTicket(String cell, String name) {
        return save("V2/GENCHAT/TICKET", params("genchat_co", GENCHAT_API_CO, "cell", cell, "name", name), null, "TICKET");
    }

    public SparseArray<String> GenChat_EndTicket(String ticket) {
        return save("V2/GENCHAT/END-TICKET", params("genchat_co", GENCHAT_API_CO, "ticket", ticket), null, null);
    }

    public SparseArray<String> GenChat_SendMessage(genchat_CHATS chat, String cell, String name) {
        return save("V2/GENCHAT/SEND", params("genchat_co", GENCHAT_API_CO, "ticket", chat.TICKET, "cell", cell, "name", name),
                post("code", chat.CODE, "type", chat.TYPE, "text", chat.MSG_TEXT), "RECID");
    }

    public SparseArray<String> GenChat_SendFile(InputStream stream, String mime, String from, String ticket) {
        refresh();
        try {
            JSONObject reply = web.HttpRequest(ServerURL + "V2/GENCHAT/SEND-FILE", "file", stream, mime,
                    AddGlobalParams(params("genchat_co", GENCHAT_API_CO, "ticket", ticket, "from", from), false));
            return result(reply == null ? null : JsonParser.parseString(reply.toString()).getAsJsonObject(), "RECID");
        } catch (Exception e) {
            SparseArray<String> result = new SparseArray<>();
            result.put(0, "X-0013");
            result.put(1, String.valueOf(e.getMessage()));
            result.put(2, "");
            return result;
        }
    }

    public List<genchat_CHATS> Get_GenChat_Chats(String ticket, long lastId, long lastTime, String keyword) {
        return list("V2/GENCHAT/CHATS", params("genchat_co", GENCHAT_API_CO, "ticket", ticket, "last_id", String.valueOf(lastId),
                "last_time", String.valueOf(lastTime), "keyword", keyword), row -> JSONObjectConvert.JSON2GENCHAT_CHAT(toJSON(row)));
    }

    /* ------------------------------ Blue Label (vouchers and meters through the server) ------------------------------ */

    public HashMap<String, String> GetBlueLabelAccountInfo() {
        HashMap<String, String> info = new HashMap<>();
        JsonObject reply = send("V2/BLUELABEL/ACCOUNT-INFO", params(), null);
        SparseArray<String> result = result(reply, null);
        info.put("CODE", result.get(0));
        info.put("MSG", result.get(1));
        if (reply != null) {
            for (String key : new String[]{"ACCOUNTNR", "TOTALBALANCE", "OVERDRAFTLIMIT", "SECURITYDEPOSIT", "RESERVEDAMOUNT", "AVAILABLEBALANCE"}) {
                info.put(key, ObjectJsonUtils.JSON_String(reply, key));
            }
        }
        return info;
    }

    public double GetBlueLabelAccountBalance() {
        HashMap<String, String> info = GetBlueLabelAccountInfo();
        return "0".equals(info.get("CODE")) ? Utils.String2Double(info.get("AVAILABLEBALANCE")) : 0;
    }

    public SparseArray<String> GetBlueLabelTransTypes(hubDB db) {
        List<BlueLabelTransType> types = list("V2/BLUELABEL/TRANS-TYPES", params(), row -> {
            BlueLabelTransType type = new BlueLabelTransType();
            type.CODE = ObjectJsonUtils.JSON_String(row, "CODE");
            type.NAME = ObjectJsonUtils.JSON_String(row, "NAME");
            return type;
        });
        if (ErrorMessage.length() == 0) db.clearBlueLabelTypes();
        for (BlueLabelTransType type : types) db.createBlueLabelType(type);
        return listResult(types.size());
    }

    public SparseArray<String> GetBlueLabelVoucherList(hubDB db) {
        List<BlueLabelVoucher> vouchers = list("V2/BLUELABEL/VOUCHERS", params(), row -> {
            BlueLabelVoucher voucher = new BlueLabelVoucher();
            voucher.CODE = ObjectJsonUtils.JSON_String(row, "CODE");
            voucher.MANUFACTURER = ObjectJsonUtils.JSON_String(row, "MANUFACTURER");
            voucher.NAME = ObjectJsonUtils.JSON_String(row, "NAME");
            voucher.VALUE = ObjectJsonUtils.JSON_Double(row, "VALUE");
            voucher.CATEGORY_CODE = ObjectJsonUtils.JSON_String(row, "CATEGORY_CODE");
            voucher.CATEGORY_DESC = ObjectJsonUtils.JSON_String(row, "CATEGORY_DESC");
            return voucher;
        });
        if (ErrorMessage.length() == 0) db.clearBlueLabelVoucher();
        for (BlueLabelVoucher voucher : vouchers) db.createBlueLabelVoucher(voucher);
        return listResult(vouchers.size());
    }

    /** Buys a voucher for a document; the voucher (its PIN) is kept for the document's slip. */
    public SparseArray<String> GetBlueLabelVoucher(hubDB db, BlueLabelVoucher voucher, DOCHeader document) {
        JsonObject reply = send("V2/BLUELABEL/VOUCHER", params("voucher", voucher.CODE, "value", String.valueOf(voucher.VALUE),
                "txtp", document == null ? "" : document.TXTP, "docno", document == null ? "" : document.DocNo), null);
        SparseArray<String> result = result(reply, "PIN");
        if ("0".equals(result.get(0))) {
            BlueStock stock = new BlueStock();
            stock.TransRef = ObjectJsonUtils.JSON_Int(reply, "TRANSREF");
            stock.Reference = ObjectJsonUtils.JSON_String(reply, "REFERENCE");
            stock.PIN = result.get(2);
            stock.Serial = ObjectJsonUtils.JSON_String(reply, "SERIAL");
            stock.ProductName = voucher.NAME;
            stock.Manufacturer = voucher.MANUFACTURER;
            stock.CategoryCode = voucher.CATEGORY_CODE;
            stock.CategoryDescription = voucher.CATEGORY_DESC;
            stock.Amount = (float) voucher.VALUE;
            if (document != null) {
                stock.CO = document.CO;
                stock.Branch = document.BRANCH;
                stock.TXTP = document.TXTP;
                stock.DOCNO = document.DocNo;
            }
            db.updateBlueStock(stock);
        }
        return result;
    }

    public SparseArray<String> CancelBlueLabelVoucher(int transRef, String reference) {
        return save("V2/BLUELABEL/CANCEL-VOUCHER", params("transref", String.valueOf(transRef), "reference", reference), null, null);
    }

    public SparseArray<String> CancelBlueLabelMeter(int transRef) {
        return save("V2/BLUELABEL/CANCEL-METER", params("transref", String.valueOf(transRef)), null, null);
    }
}
