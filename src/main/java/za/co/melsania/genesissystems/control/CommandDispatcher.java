/*
 * Receives parsed MQTT command payloads and turns each into local work: database updates,
 * background server syncs, secondary-display media, notifications and app-local broadcasts.
 * dispatchCommand reads the common fields once and caches any OTP user authorisation. It then
 * routes by ACTION. Maintenance actions (re-trigger, re-setup, re-template, token and genChat
 * refresh) run off the main thread through CommandDispatchCallable, which calls back into the
 * static entry points here, and their subscriptions are held in one CompositeDisposable until
 * dispose(). Any other action may raise a push notification while the app is in the background,
 * then goes through handleDefault, which can run a server trigger, play a sound and broadcast the
 * payload to registered Activities. The hub database, the server task and the static GENESIS
 * profile and settings are shared by every path.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.CommandDispatchCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.MultiHandler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ReTriggerHandler;
import unnamed.RequestParamsMap;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.ServerTrigger;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.widgets.MyApp;

import static za.co.melsania.genesissystems.control.DisplayUtils.SecondaryDisplay_Image;
import static za.co.melsania.genesissystems.control.DisplayUtils.SecondaryDisplay_Video;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Double;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Int;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_JSONObject;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_String;
import static za.co.melsania.genesissystems.control.Utils.Number_Map_String;
import static za.co.melsania.genesissystems.control.Utils.String2Date;
import static za.co.melsania.genesissystems.control.Utils.String2Int;
import static za.co.melsania.genesissystems.control.Utils.drawableToIconCompat;
import static za.co.melsania.genesissystems.control.Utils.getDrawable;

/**
 * CommandDispatcher — handles all MQTT command types.
 * - Does NOT touch Views directly
 * - Caches the notification icon as IconCompat
 * - Broadcasts trigger payloads to the app via local broadcasts
 * - Runs background work on Schedulers.io()
 */
public class CommandDispatcher {

    private static final String TAG = "CommandDispatcher";

    // ========================================================================
    // ALLOWED ACTION TYPES
    // ========================================================================
    private static final Set<String> ALLOWED_ACTION_TYPES = new HashSet<>(Arrays.asList(
            "ORDER", "ORDERS", "PARKSALE", "PARKGRV",
            "AUTHOTP", "OTP", "USEROTP", "DEBOTP", "AUTHREQ", "REQUEST", "AUTHEND",
            "SVMJOB", "SVMJOBTEAM", "SVMJOBLINE", "SVMTICKET", "SVM",
            "INFO", "ALERT", "ERROR", "NOTIFY", "APPUPDATE", "SIGNOUT"
    ));

    /**
     * Actions in this set are broadcast by handleDefault without comparing the payload's CO and
     * BRANCH to the current profile. Every entry here also appears in ALLOWED_ACTION_TYPES, so
     * these actions also pass the filter in broadcastMqttTrigger. Both sets are matched
     * case-sensitively against the raw ACTION string, so a lower-case "signout" is not treated as
     * a member of either set.
     */
    private static final Set<String> ALLOWED_ACTION_PLAIN = new HashSet<>(Arrays.asList(
            "AUTHOTP", "OTP", "USEROTP", "DEBOTP", "AUTHREQ", "REQUEST", "AUTHEND",
            "INFO", "ALERT", "ERROR", "NOTIFY", "APPUPDATE", "SIGNOUT"
    ));

    // Dependencies
    private final Context context;
    /**
     * Hub database, used for auth caching, triggers, profile and company imports, templates,
     * peripherals and app params.
     */
    private final hubDB myDB;
    /**
     * Document database, read only to look up an order header when deciding whether a trigger
     * should play a sound.
     */
    private final documentDB DOCDB;
    /**
     * Runs local trigger uploads and processes a single ServerTrigger for payloads flagged
     * IS_TRIGGER.
     */
    private final ServiceTask svrTask;
    /**
     * Fetched once in the constructor and handed to the secondary-display helpers for advert
     * images and videos.
     */
    private final DisplayManager displayManager;

    // Broadcast action for MQTT triggers — Activities register on this
    private final String mqttTriggerAction;

    // Notification icon, created on first use
    private IconCompat cachedNotificationIcon;

    // Background task subscriptions, released in dispose()
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CommandDispatcher(Context context, hubDB myDB, documentDB documentDB, stockDB stockDB, accountDB accountDB, ServiceTask svrTask) {
        this.context = context;
        this.myDB = myDB;
        this.DOCDB = documentDB;
        this.svrTask = svrTask;
        // The display service is looked up once here rather than on every ads command.
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // app-scoped action, delivered with the app's package
        this.mqttTriggerAction = context.getPackageName() + ".mqtt_trigger";
    }

    // ========================================================================
    // MAIN DISPATCH
    // ========================================================================

    /**
     * Dispatch MQTT command based on ACTION.
     *
     * @param topic   MQTT topic the message was received on
     * @param json    Parsed JSON payload
     */
    public void dispatchCommand(String topic, JsonObject json) {
        // This outer try means a failure in field parsing or in any handler is logged and the
        // message is dropped. handlePeripherals has no catch of its own, so it relies on this one.
        try {
            // Every field is read through JSON_String, and later steps call isEmpty and
            // equalsIgnoreCase on the results with no null checks.
            String action = JSON_String(json, "ACTION");
            String txtp = JSON_String(json, "TXTP");
            String docno = JSON_String(json, "DOCNO");
            String otp = JSON_String(json, "OTP");
            String otp_appid = JSON_String(json, "OTP_APPID");
            String otp_co = JSON_String(json, "OTP_CO");
            String otp_branch = JSON_String(json, "OTP_BRANCH");
            String otp_usercode = JSON_String(json, "OTP_USERCODE");
            String otp_customer_no = JSON_String(json, "OTP_CUSTOMER_NO");
            String otp_username = JSON_String(json, "OTP_USERNAME");
            String otp_account = JSON_String(json, "OTP_ACCOUNT");
            String otp_link_type = JSON_String(json, "OTP_LINK_TYPE");
            String otp_req_type = JSON_String(json, "OTP_REQUEST_TYPE");
            String otp_req_body = JSON_String(json, "OTP_REQUEST_BODY");
            String otp_req_options = JSON_String(json, "OTP_REQUEST_OPTIONS");
            // This field is read as an int and passed unchanged into the broadcast extras.
            int otp_req_timeout = JSON_Int(json, "OTP_REQUEST_TIMEOUT");
            String taskTime = JSON_String(json, "TASK_TIME");
            // Both flags are true only when the field equals "Y", in any letter case. Any other
            // value, including an absent one, counts as false.
            boolean isTrigger = JSON_String(json, "IS_TRIGGER").equalsIgnoreCase("Y");
            boolean isShopNotification = JSON_String(json, "IS_NOTIFICATION").equalsIgnoreCase("Y");

            // Check if notification has expired (older than 15 minutes)
            boolean taskTimeExpired = false;
            // An empty TASK_TIME leaves the message unexpired, so payloads without a timestamp can
            // always raise notifications.
            if (!taskTime.isEmpty()) {
                try {
                    // The timestamp must match yyyy/MM/dd HH:mm:ss. If parsing throws, the catch
                    // keeps taskTimeExpired false.
                    Date taskDate = String2Date("yyyy/MM/dd HH:mm:ss", taskTime);
                    Date nowDate = new Date();
                    // The age is counted in whole minutes using integer division. For example, a
                    // task stamped 10:00:00 and checked at 10:14:59 gives 899000 ms / 60000 = 14,
                    // which is not expired; at 10:15:00 the result is 15, which is expired. A
                    // timestamp in the future gives a negative age and never expires. Only
                    // handlePushNotification uses this flag.
                    taskTimeExpired = ((nowDate.getTime() - taskDate.getTime()) / (1000 * 60)) >= 15;
                } catch (Throwable pEx) { Log.e(TAG, "Error parsing TASK_TIME", pEx); }
            }

            // Handle OTP auth caching
            try {
                // Auth is refreshed for AUTHEND, AUTHREQ, OTP, DEBOTP and USEROTP in any letter
                // case, but only when the app ID, customer number and user code are all present.
                // AUTHOTP and REQUEST are not in this list.
                if ((action.equalsIgnoreCase("AUTHEND") || action.equalsIgnoreCase("AUTHREQ") ||
                        action.equalsIgnoreCase("OTP") || action.equalsIgnoreCase("DEBOTP") ||
                        action.equalsIgnoreCase("USEROTP")) &&
                        !otp_appid.isEmpty() && !otp_customer_no.isEmpty() && !otp_usercode.isEmpty()) {

                    // The server lookup combines all eight OTP identity fields. A null result
                    // leaves the stored auth untouched.
                    vcAppUserAuth auth = GENESIS.connection.GetAppUserAuth(
                            otp_appid, otp_customer_no, otp_co, otp_branch,
                            otp_usercode, otp_account, otp_link_type, otp_username);

                    if (auth != null) {
                        // The auth record is written before routing, so any handler or broadcast
                        // receiver that runs afterwards can read the updated record from the hub
                        // database.
                        myDB.updateAppUserAuth(auth);
                        Log.d("MQTT_AUTH", action + " - " + auth.RecID + " [UPDATED]");
                    }
                }
            } catch (Throwable ex) {
                // A failure here is logged and does not stop the command from being dispatched.
                Log.e("MQTT_AUTH", ex.getMessage());
            }

            Log.d(TAG, "Dispatching command: " + action);

            // Route to specific handler
            switch (action.toUpperCase()) {
                // The switch compares the upper-cased action, so "re-trigger" and "Re-Trigger"
                // both match. Every case returns, so these actions never raise a push notification
                // and never reach handleDefault.
                case "RE-TRIGGER":
                    // This call and the re-setup, trigger, re-template, token and genChat handlers
                    // below only schedule work and return at once. The real work runs later on an
                    // io thread.
                    handleReTrigger();
                    return;

                case "RE-SETUP":
                    handleReSetup();
                    return;

                case "TRIGGER":
                    handleTrigger();
                    return;

                case "RE-TEMPLATE":
                    handleReTemplate();
                    return;

                // Both spellings are accepted for each of these maintenance actions.
                case "UPDATETOKENS":
                case "UPDATE-TOKENS":
                    handleUpdateTokens();
                    return;

                case "UPDATEGENCHATSHOP":
                case "UPDATE-GENCHAT-SHOP":
                    handleUpdateGenChatShop();
                    return;

                case "ADS-DISPLAY":
                case "ADSDISPLAY":
                    // This handler acts only when the payload's PARAM2 is "Y"; otherwise the
                    // message is consumed with no effect.
                    handleAdsDisplay(json);
                    return;

                case "PERIPHERAL":
                case "PERIPHERALS":
                    handlePeripherals(json);
                    return;

                case "SIGNOUT":
                    // SIGNOUT is routed here directly, so it skips the push-notification and
                    // handleDefault paths that other plain actions take.
                    handleSignOut(json, txtp, docno, otp, otp_appid, otp_co, otp_branch,
                            otp_usercode, otp_account, otp_link_type, otp_customer_no,
                            otp_username, otp_req_type, otp_req_body, otp_req_options, otp_req_timeout);
                    return;

                // The background notification is only forwarded when the app is not in the
                // foreground and IS_NOTIFICATION is "Y"; in every other case the message is
                // dropped silently.
                case "BACKGROUND-NOTIFICATION":
                    // Send broadcast for background notification
                    if (!MyApp.isAppInForeground() && isShopNotification) {
                        Intent bgIntent = new Intent("MQTT_BACKGROUND_NOTIFICATION");
                        // Unlike the other broadcasts in this class, this one goes through the
                        // service's sendBroadcast rather than the local broadcaster. The package
                        // restriction keeps it inside this app.
                        bgIntent.setPackage(context.getPackageName());
                        bgIntent.putExtra("message", json.toString());
                        GENESIS.mqttServiceHelper.myService.sendBroadcast(bgIntent);
                    }
                    return;
            }

            // Handle push notification
            try {
                // Only actions not consumed by the switch get here. A notification is raised only
                // while the app is in the background, and a failure in it does not prevent the
                // default broadcast below.
                if (!MyApp.isAppInForeground() && isShopNotification) {
                    handlePushNotification(json, action, taskTimeExpired);
                }
            } catch (Throwable e) {
                Log.e("NOTIFICATION", e.getMessage());
            }

            // Default: broadcast to Activities and ServerTriggers
            handleDefault(topic, json, action, txtp, docno, otp, otp_appid, otp_co,
                    otp_branch, otp_usercode, otp_account, otp_link_type, otp_customer_no,
                    otp_username, otp_req_type, otp_req_body, otp_req_options, otp_req_timeout,
                    isTrigger, taskTimeExpired);

        } catch (Throwable ex) {
            // This covers anything thrown by routing or by a handler without its own catch.
            Log.e(TAG, "Error in dispatchCommand", ex);
        }
    }

    // ========================================================================
    // RE-TRIGGER
    // ========================================================================

    private void handleReTrigger() {
        // Builds a one-shot background job that runs off the main thread and delivers its result
        // back on the main thread.
        try {
            // The callable is given this dispatcher and a selector byte. It calls back into the
            // static entry points below, which reach the private run method.
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 5);
            // subscribeOn moves the callable onto an io thread, so the database and network work
            // never blocks the caller. observeOn delivers the success and error callbacks on the
            // Android main thread.
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ReTriggerHandler onSuccess = new ReTriggerHandler((byte) 0);
            ReTriggerHandler onError = new ReTriggerHandler((byte) 1);
            // The subscription is tracked so that dispose() can cancel it if the dispatcher is
            // torn down before the job finishes.
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleReTrigger", ex);
        }
    }

    /**
     * Resets stored app triggers with the status codes "2" and "5", then re-uploads all local
     * triggers through the server task. The reset has to come first so that the upload picks up
     * the reset rows. Runs on the io thread.
     */
    private SparseArray runReTrigger() {
        SparseArray sresult = new SparseArray();
        try {
            Log.d(TAG, "Re-Upload Triggers");

            // reset trigger
            myDB.resetAppTrigger(new String[]{"2", "5"});

            // upload all server triggers
            svrTask.RunLocalTrigger(false, null);

            // completed
            sresult.put(0, "0");
            // Success is reported as key 0 = "0" and key 1 = "Done", the same shape the other run
            // methods use.
            sresult.put(1, "Done");
        } catch (Throwable ex) {
            // The failure is recorded in the result map instead of rethrown, so the observable
            // completes through its success handler. The error handler only sees failures raised
            // outside this method.
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    /**
     * The success path discards the result, so errors recorded in the map are never surfaced.
     */
    private static void onReTriggerDone(SparseArray sresult) {
        // result not used
    }

    private static void reportReTriggerError(Throwable t) {
        Log.e(TAG, "async task failed", t);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray reTriggerTask(CommandDispatcher dispatcher) {
        // Called from the background callable, so it executes on the io thread chosen by
        // subscribeOn.
        return dispatcher.runReTrigger();
    }

    public static void reTriggerSucceeded(SparseArray sresult) {
        onReTriggerDone(sresult);
    }

    public static void reTriggerFailed(Throwable e) {
        reportReTriggerError(e);
    }

    // ========================================================================
    // RE-SETUP
    // ========================================================================

    private void handleReSetup() {
        // Same scheduling pattern as re-trigger, with its own selector byte and handler codes.
        try {
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 2);
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MultiHandler onSuccess = new MultiHandler((byte) 24);
            MultiHandler onError = new MultiHandler((byte) 25);
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleReSetup", ex);
        }
    }

    /**
     * Clears tokens, then re-validates the current profile with the server, rewrites the stored
     * profile, and re-imports the companies, branches, shared branches and genChat shops. Each
     * import depends on the profile update succeeding.
     */
    private SparseArray runReSetup() {
        SparseArray sresult = new SparseArray();
        try {
            // clear tokens
            GENESIS.ClearTokens(myDB);

            // Without a current profile, only the tokens are cleared and the method still reports
            // success.
            if (GENESIS.CurrentProfile != null) {
                // import company and companybranches
                String url = GENESIS.connection.ServerURL + "V2";
                // One post body is built once here and reused for all three import requests.
                JSONObject postObject = GENESIS.connection.getMainPostObject();

                String res = "";
                String companyCo = "";
                String companyBranch = "";
                String companyGroup = "";
                String templateCo = "";
                String templateBranch = "";

                // Validate by ShopCode when the profile has one, otherwise by customer number
                if (GENESIS.CurrentProfile != null) {
                    // A profile that has a shop code is validated by that code and its group;
                    // otherwise it is validated by company, branch and customer number. Both
                    // routes read the same result keys.
                    if (!GENESIS.CurrentProfile.S2SCODE.isEmpty()) {
                        Log.i("SETUP", "Import Setup Profile[ShopCode]");
                        sresult = GENESIS.connection.ValidateClientShopCode(myDB, GENESIS.CurrentProfile.ServerProtocol,
                                GENESIS.CurrentProfile.S2SCODE, GENESIS.CurrentProfile.PROFILE_GROUP,
                                GENESIS.CurrentProfile.Account);
                        // Key 0 is the result code, 10 the company, 11 the branch and 13 the
                        // group.
                        res = Number_Map_String(sresult, 0);
                        companyCo = Number_Map_String(sresult, 10);
                        companyBranch = Number_Map_String(sresult, 11);
                        companyGroup = Number_Map_String(sresult, 13).toUpperCase();
                    } else {
                        Log.i("SETUP", "Import Setup Profile[Customer Number]");
                        sresult = GENESIS.connection.ValidateClient(myDB, GENESIS.CurrentProfile.ServerProtocol,
                                GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                GENESIS.CurrentProfile.ServerCode, GENESIS.CurrentProfile.Account);
                        res = Number_Map_String(sresult, 0);
                        companyCo = Number_Map_String(sresult, 10);
                        companyBranch = Number_Map_String(sresult, 11);
                        companyGroup = Number_Map_String(sresult, 13).toUpperCase();
                    }
                }
                // An empty group falls back to "GENESIS" and is written back into the result under
                // key 13.
                if (companyGroup.isEmpty()) {
                    companyGroup = "GENESIS";
                    sresult.put(13, companyGroup);
                }

                // Only a result code of "0" continues. Otherwise the tokens remain cleared and the
                // stored profile and company data are left as they were.
                if (res.equalsIgnoreCase("0") && GENESIS.CurrentProfile != null) {
                    templateCo = Number_Map_String(sresult, 88);
                    templateBranch = Number_Map_String(sresult, 89);

                    try {
                        // Keys 3 to 9 carry the connection details, 2 the profile name, 12 the
                        // customer number, 14 the shop code, and 88 and 89 the template company
                        // and branch.
                        String dbServer = Number_Map_String(sresult, 3);
                        String dbHost = Number_Map_String(sresult, 4);
                        String dbPort = Number_Map_String(sresult, 5);
                        String dbName = Number_Map_String(sresult, 6);
                        String dbUser = Number_Map_String(sresult, 7);
                        String dbPassword = Number_Map_String(sresult, 8);
                        String dbServerType = Number_Map_String(sresult, 9);
                        String profileName = Number_Map_String(sresult, 2);
                        String customerNo = Number_Map_String(sresult, 12);
                        String s2sCode = Number_Map_String(sresult, 14).toUpperCase();
                        // The stored shop code is kept when the server does not return one.
                        if (s2sCode.isEmpty()) s2sCode = GENESIS.CurrentProfile.S2SCODE;

                        // CO/BRANCH come from the validation result (sresult)
                        AppProfile profile = new AppProfile();
                        // The existing RecID is reused so the update rewrites the current profile
                        // row. The account is also carried over, while the server's answer
                        // supplies everything else.
                        profile.RecID = GENESIS.CurrentProfile.RecID;
                        profile.CO = companyCo;
                        profile.BRANCH = companyBranch;
                        profile.AppID = GENESIS.CURRENT_APPID;
                        profile.S2SCODE = s2sCode;
                        profile.PROFILE_GROUP = companyGroup;
                        profile.ServerCode = customerNo;
                        profile.Account = GENESIS.CurrentProfile.Account;
                        profile.Name = profileName;
                        profile.ServerHost = dbServer;
                        profile.ServerProtocol = dbServerType;
                        profile.Primary_DB_HOST = dbHost;
                        profile.Primary_DB_PORT = dbPort;
                        profile.Primary_DB_USER = dbUser;
                        profile.Primary_DB_PWD = dbPassword;
                        profile.Primary_DB_NAME = dbName;
                        profile.DTOUSER = "SYS";
                        profile.TEMPLATE_CO = templateCo;
                        profile.TEMPLATE_BRANCH = templateBranch;

                        // Nothing is imported unless the profile update reports success.
                        if (myDB.updateAppProfile_ID(profile)) {
                            // import company
                            Log.i("SETUP", "Import Company");
                            // All three import URLs hang off the same V2 server root.
                            String link = Utils.CombineURL(url,"LOCAL-GET/COMPANY");

                            // Build request object
                            RequestParamsMap factory = new RequestParamsMap();
                            // The global parameters are built from the new profile, so requests
                            // use the connection details just returned by validation.
                            RequestParamsMap params = GENESIS.connection.AddGlobalParams(profile, factory, false);
                            params.put("co_code", companyCo);

                            // A null response skips the company import, and the branch import
                            // still runs.
                            JsonObject jsonObject = GENESIS.connection.web.HttpRequestJsonObject(profile, link, params, postObject.toString());
                            if (null != jsonObject) {
                                String code = JSON_String(jsonObject, "CODE");
                                if (code.equalsIgnoreCase("0")) {
                                    // Rows are imported only when CODE is "0" and RESULT is an
                                    // array. Each row whose CO comes back empty is skipped, and
                                    // the others are upserted. Existing companies are never
                                    // cleared.
                                    if (jsonObject.get("RESULT") instanceof JsonArray) {
                                        JsonArray jsonArray = jsonObject.getAsJsonArray("RESULT");
                                        for (int i = 0; i < jsonArray.size();i++) {
                                            JsonObject jsonChild = jsonArray.get(i).getAsJsonObject();
                                            // JSON object found
                                            if (jsonChild != null) {
                                                SysCompany co = JSONObjectConvert.JSON2COMPANY(jsonChild);
                                                if (!co.CO.isEmpty()) {
                                                    myDB.updateSysCompany(co);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    JSON_String(jsonObject, "MESSAGE");
                                }
                            }

                            // import branches
                            Log.i("SETUP", "Import Branches");
                            String branchLink = Utils.CombineURL(url,"LOCAL-GET/BRANCHES");

                            // Build request object
                            RequestParamsMap branchFactory = new RequestParamsMap();
                            RequestParamsMap branchParams = GENESIS.connection.AddGlobalParams(profile, branchFactory, false);
                            branchParams.put("co_code", companyCo);
                            branchParams.put("branch_code", companyBranch);

                            JsonObject jsongObject = GENESIS.connection.web.HttpRequestJsonObject(profile, branchLink, branchParams, postObject.toString());
                            if (null != jsongObject) {
                                String code = JSON_String(jsongObject, "CODE");
                                if (code.equalsIgnoreCase("0")) {
                                    if (jsongObject.get("RESULT") instanceof JsonArray) {
                                        // Branches are cleared only after a valid array arrives,
                                        // so a failed request keeps the old branches. An empty
                                        // array, however, leaves the table empty.
                                        JsonArray jsonArray = jsongObject.getAsJsonArray("RESULT");
                                        // Clear previous branch data before importing fresh data
                                        myDB.clearSysBranch();
                                        for (int i = 0; i < jsonArray.size();i++) {
                                            JsonObject jsonChild = jsonArray.get(i).getAsJsonObject();
                                            // JSON object found
                                            if (jsonChild != null) {
                                                SysBranch co = JSONObjectConvert.JSON2BRANCH(jsonChild);
                                                if (!co.CO.isEmpty()) {
                                                    myDB.updateSysBranch(co);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // import shared branches
                            Log.i("SETUP", "Import Shared Branch");
                            String sharedLink = Utils.CombineURL(url,"LOCAL-GET/SHAREDBRANCH");

                            // Build request object
                            RequestParamsMap sharedFactory = new RequestParamsMap();
                            RequestParamsMap sharedParams = GENESIS.connection.AddGlobalParams(profile, sharedFactory, false);
                            sharedParams.put("co_code", companyCo);
                            sharedParams.put("branch_code", companyBranch);

                            // Shared branches are upserted row by row with no prior clear, so rows
                            // the server no longer returns stay stored.
                            JsonObject sharedObject = GENESIS.connection.web.HttpRequestJsonObject(profile, sharedLink, sharedParams, postObject.toString());
                            if (null != sharedObject) {
                                String code = JSON_String(sharedObject, "CODE");
                                if (code.equalsIgnoreCase("0")) {
                                    if (sharedObject.get("RESULT") instanceof JsonArray) {
                                        JsonArray jsonArray = sharedObject.getAsJsonArray("RESULT");
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JsonObject jsonChild = jsonArray.get(i).getAsJsonObject();
                                            // JSON object found
                                            if (jsonChild != null) {
                                                SYSBRSHARE co = JSONObjectConvert.JSON2SYSBRSHARE(jsonChild);
                                                if (!co.CO.isEmpty()) {
                                                    myDB.updateSysBrShare(co);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // check GENESIS.CHAT connection
                            if (!s2sCode.isEmpty()) {
                                // genChat shops are checked only when a shop code is known, either
                                // from the server or from the old profile.
                                Log.i("SETUP", "Import genChat Shops");
                                GENESIS.connection.CheckGenChatShops(myDB, s2sCode);
                            }
                        }
                    } catch (Throwable ex) {
                        // Any failure inside the import chain stops the remaining imports, but
                        // only logs here. The method still returns the success markers set below.
                        Log.e("SETUP", ex.getMessage());
                    }
                }
            }

            // Keys 0 and 1 are overwritten with the success markers whenever no exception escapes,
            // so the returned code does not carry the validation result.
            sresult.put(0, "0");
            sresult.put(1, "Done");
        } catch (Throwable ex) {
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    public static void onReSetupDone(SparseArray sresult) {
        // result not used
    }

    public static void reportReSetupError(Throwable ex) {
        Log.e(TAG, "async task failed", ex);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray reSetupTask(CommandDispatcher dispatcher) {
        return dispatcher.runReSetup();
    }

    public static void reSetupSucceeded(SparseArray sresult) {
        onReSetupDone(sresult);
    }

    public static void reSetupFailed(Throwable e) {
        reportReSetupError(e);
    }

    // ========================================================================
    // RE-TEMPLATE
    // ========================================================================

    private void handleReTemplate() {
        // Same scheduling pattern, with its own selector byte and handler codes.
        try {
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 1);
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MultiHandler onSuccess = new MultiHandler((byte) 22);
            MultiHandler onError = new MultiHandler((byte) 23);
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleReTrigger", ex);
        }
    }

    private SparseArray runReTemplate() {
        SparseArray sresult = new SparseArray();
        try {
            // The template list is read from the app-store endpoint using the current profile's
            // company, branch and group.
            String url = GENESIS.connection.ServerURL + "V2";
            JSONObject postObject = GENESIS.connection.getMainPostObject();

            if (GENESIS.CurrentProfile != null) {
                // shop templates
                String companyCo = GENESIS.CurrentProfile.CO;
                String companyBranch = GENESIS.CurrentProfile.BRANCH;
                String link = Utils.CombineURL(url, "GET-APPSTORE/SHOPTEMPLATES");

                // Build request object
                RequestParamsMap factory = new RequestParamsMap();
                // This uses the AddGlobalParams and HttpRequestJsonObject overloads that take no
                // profile argument, unlike re-setup.
                RequestParamsMap params = GENESIS.connection.AddGlobalParams(factory, false);
                params.put("co_code", companyCo);
                params.put("branch_code", companyBranch);
                params.put("group", GENESIS.CurrentProfile.PROFILE_GROUP);

                JsonObject jsonObject = GENESIS.connection.web.HttpRequestJsonObject(link, params, postObject.toString());
                if (null != jsonObject) {
                    String code = JSON_String(jsonObject, "CODE");
                    if (code.equalsIgnoreCase("0")) {
                        if (jsonObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jsonObject.getAsJsonArray("RESULT");
                            // The template store is cleared only once a RESULT array is received,
                            // so a failed or malformed response keeps the existing templates.
                            myDB.clearTemplateStores();
                            for (int i = 0; i < jsonArray.size();i++) {
                                JsonObject jsonChild = jsonArray.get(i).getAsJsonObject();
                                // JSON object found
                                if (jsonChild != null) {
                                    TemplateStore co = JSONObjectConvert.JSON2TEMPSTORE(jsonChild);
                                    // Rows whose Code comes back empty are skipped, and the others
                                    // are stored.
                                    if (!co.Code.isEmpty()) {
                                        myDB.updateTemplateStore(co);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            sresult.put(0, "0");
            sresult.put(1, "Done");
        } catch (Throwable ex) {
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    public static void onReTemplateDone(SparseArray sresult) {
        // result not used
    }

    public static void reportReTemplateError(Throwable ex) {
        Log.e(TAG, "async task failed", ex);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray reTemplateTask(CommandDispatcher dispatcher) {
        return dispatcher.runReTemplate();
    }

    public static void reTemplateSucceeded(SparseArray sresult) {
        onReTemplateDone(sresult);
    }

    public static void reTemplateFailed(Throwable e) {
        reportReTemplateError(e);
    }

    // ========================================================================
    // UPDATETOKENS
    // ========================================================================

    private void handleUpdateTokens() {
        // Same scheduling pattern, with its own selector byte and handler codes.
        try {
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 3);
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MultiHandler onSuccess = new MultiHandler((byte) 26);
            MultiHandler onError = new MultiHandler((byte) 27);
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleUpdateTokens", ex);
        }
    }

    private SparseArray runUpdateTokens() {
        SparseArray sresult = new SparseArray();
        try {
            // The method returns CheckShopDevices's own result map. With no current profile it
            // returns an empty map.
            if (GENESIS.CurrentProfile != null) {
                // refresh the shop's devices
                sresult = GENESIS.connection.CheckShopDevices(myDB, GENESIS.CurrentProfile.ServerCode);
            }
        } catch (Throwable ex) {
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    public static void onUpdateTokensDone(SparseArray sresult) {
        // result not used
    }

    public static void reportUpdateTokensError(Throwable ex) {
        Log.e(TAG, "async task failed", ex);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray updateTokensTask(CommandDispatcher dispatcher) {
        return dispatcher.runUpdateTokens();
    }

    public static void updateTokensSucceeded(SparseArray sresult) {
        onUpdateTokensDone(sresult);
    }

    public static void updateTokensFailed(Throwable e) {
        reportUpdateTokensError(e);
    }

    // ========================================================================
    // UPDATEGENCHATSHOP
    // ========================================================================

    private void handleUpdateGenChatShop() {
        // Same scheduling pattern, with its own selector byte and handler codes.
        try {
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 4);
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MultiHandler onSuccess = new MultiHandler((byte) 28);
            MultiHandler onError = new MultiHandler((byte) 29);
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleUpdateGenChatShop", ex);
        }
    }

    private SparseArray runUpdateGenChatShop() {
        SparseArray sresult = new SparseArray();
        try {
            // The current profile's ServerCode is passed to the genChat check here, while re-setup
            // passes the shop code.
            if (GENESIS.CurrentProfile != null) {
                // check GENESIS.CHAT connection
                sresult = GENESIS.connection.CheckGenChatShops(myDB, GENESIS.CurrentProfile.ServerCode);
            }
        } catch (Exception ex) {
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    public static void onUpdateGenChatShopDone(SparseArray sresult) {
        // result not used
    }

    public static void reportUpdateGenChatShopError(Throwable ex) {
        Log.e(TAG, "async task failed", ex);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray updateGenChatShopTask(CommandDispatcher dispatcher) {
        return dispatcher.runUpdateGenChatShop();
    }

    public static void updateGenChatShopSucceeded(SparseArray sresult) {
        onUpdateGenChatShopDone(sresult);
    }

    public static void updateGenChatShopFailed(Throwable e) {
        reportUpdateGenChatShopError(e);
    }

    // ========================================================================
    // TRIGGER
    // ========================================================================

    private void handleTrigger() {
        // Same scheduling pattern, with its own selector byte and handler codes.
        try {
            CommandDispatchCallable task = new CommandDispatchCallable(this, (byte) 0);
            Observable single = new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MultiHandler onSuccess = new MultiHandler((byte) 20);
            MultiHandler onError = new MultiHandler((byte) 21);
            disposables.add(single.subscribe(onSuccess, onError));
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleTrigger", ex);
        }
    }

    /**
     * Uploads local triggers like re-trigger does, but without resetting trigger status first.
     */
    private SparseArray runTrigger() {
        SparseArray sresult = new SparseArray();
        try {
            // upload all server triggers
            svrTask.RunLocalTrigger(false, null);

            // completed
            sresult.put(0, "0");
            sresult.put(1, "Done");
        } catch (Throwable ex) {
            ResultUtils.putError(sresult, 0, "X-NULL", ex, 1);
        }
        return sresult;
    }

    public static void onTriggerDone(SparseArray sresult) {
        // result not used
    }

    public static void reportTriggerError(Throwable ex) {
        Log.e(TAG, "async task failed", ex);
    }

    // Entry points used by the background task and callback classes
    public static SparseArray triggerTask(CommandDispatcher dispatcher) {
        return dispatcher.runTrigger();
    }

    public static void triggerSucceeded(SparseArray sresult) {
        onTriggerDone(sresult);
    }

    public static void triggerFailed(Throwable e) {
        reportTriggerError(e);
    }

    // ========================================================================
    // ADS-DISPLAY / ADSDISPLAY
    // ========================================================================

    private void handleAdsDisplay(JsonObject json) {
        try {
            // The type is upper-cased so that "video" and "Video" both select the video path.
            String type = JSON_String(json, "ACTION_TYPE").toUpperCase();
            String uri = JSON_String(json, "PARAM1");
            // Media is shown only when PARAM2 is "Y"; any other value clears the URI and nothing
            // is displayed.
            if (!JSON_String(json, "PARAM2").toUpperCase().equalsIgnoreCase("Y")) {
                uri = "";
            }

            if (!uri.isEmpty()) {
                // Only VIDEO and IMAGE are handled. Any other type is ignored.
                switch (type) {
                    case "VIDEO":
                        SecondaryDisplay_Video(context, displayManager, uri);
                        break;
                    case "IMAGE":
                        SecondaryDisplay_Image(context, displayManager, uri);
                        break;
                }
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleAdsDisplay", ex);
        }
    }

    // ========================================================================
    // PERIPHERALS
    // ========================================================================

    private void handlePeripherals(JsonObject json) {
        // The sub-action is matched case-insensitively, and unknown sub-actions do nothing.
        // Exceptions here propagate to dispatchCommand's catch.
        String action = JSON_String(json, "ACTION_TYPE");
        if (action.equalsIgnoreCase("UPDATE")) {
            DevPeripheral peripheral = new DevPeripheral();
            peripheral.DEVICE_TYPE = JSON_String(json, "DEVICE_TYPE");
            // The new SEQ is one more than the highest stored for this device type. It is computed
            // even when the record is later rejected.
            peripheral.SEQ = myDB.lastPeripheral_SEQ(peripheral.DEVICE_TYPE) + 1;
            peripheral.DEVICE_CODE = JSON_String(json, "DEVICE_CODE");
            peripheral.DEVICE_NAME = JSON_String(json, "DEVICE_NAME");
            peripheral.COM_TYPE = JSON_String(json, "COM_TYPE");
            peripheral.DEVICE_HOST = JSON_String(json, "DEVICE_HOST");
            peripheral.DEVICE_PORT = JSON_String(json, "DEVICE_PORT");
            peripheral.DEVICE_MACID = JSON_String(json, "DEVICE_MACID");
            // Numeric fields arrive as strings and are converted with String2Int.
            peripheral.DEVICE_PRODUCT_ID = String2Int(JSON_String(json, "DEVICE_PRODUCT_ID"));
            peripheral.DEVICE_VENDOR_ID = String2Int(JSON_String(json, "DEVICE_VENDOR_ID"));
            peripheral.DEVICE_SERIAL_PATH = JSON_String(json, "DEVICE_SERIAL_PATH");
            peripheral.DEVICE_BAUD_RATE = String2Int(JSON_String(json, "DEVICE_BAUD_RATE"));

            // Code, type and communication type are all required. A record missing any of them is
            // not saved.
            if (!peripheral.DEVICE_CODE.isEmpty() && !peripheral.DEVICE_TYPE.isEmpty() && !peripheral.COM_TYPE.isEmpty()) {
                myDB.updatePeripheral(peripheral);
                Log.d("PERIPHERAL", "Peripheral(" + peripheral.DEVICE_NAME + ") Updated");
            }
        } else if (action.equalsIgnoreCase("DELETE")) {
            String devCode = JSON_String(json, "DEVICE_CODE");
            if (!devCode.isEmpty()) {
                // Deletion is keyed by device code alone, regardless of the type sent.
                myDB.deletePeripheral(devCode);
                Log.d("PERIPHERAL", "Peripheral(" + devCode + ") Removed");
            }
        } else if (action.equalsIgnoreCase("DEFAULT")) {
            String deviceType = JSON_String(json, "DEVICE_TYPE");
            String devCode = JSON_String(json, "DEVICE_CODE");

            // A default can only be set for printers. The device code is stored under app param
            // 1200, 1201 or 1202 according to SLIP, CAGE or LABEL, and any other printer type is
            // ignored.
            if (!devCode.isEmpty() && deviceType.equalsIgnoreCase("PRINTER")) {
                String printerType = JSON_String(json, "PRINTER_TYPE");
                if (printerType.equalsIgnoreCase("SLIP")) {
                    myDB.updateAppParam("SYS", "SYS", 1200, devCode);
                } else if (printerType.equalsIgnoreCase("CAGE")) {
                    myDB.updateAppParam("SYS", "SYS", 1201, devCode);
                } else if (printerType.equalsIgnoreCase("LABEL")) {
                    myDB.updateAppParam("SYS", "SYS", 1202, devCode);
                }
            }
        }
    }

    // ========================================================================
    // PUSH NOTIFICATION
    // ========================================================================

    private void handlePushNotification(JsonObject json, String action, boolean taskTimeExpired) {
        // An expired message does nothing here, not even the AUTHEND or ENDDOC cancellations
        // below.
        if (!taskTimeExpired) {
            // The icon is built from the drawable on first use and reused for every later
            // notification.
            if (cachedNotificationIcon == null) {
                Drawable d = getDrawable(context, R.drawable.power_logo_64);
                cachedNotificationIcon = drawableToIconCompat(d, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }

            // NOTI details
            int noti_id = JSON_Int(json, "NOTI_ID");
            boolean noti_sound = JSON_String(json, "NOTI_SOUND").equalsIgnoreCase("Y");
            String docno = JSON_String(json, "DOCNO");

            // A positive NOTI_ID is used as given. Otherwise the current time in milliseconds,
            // truncated to int, gives an ID that is distinct per message.
            int NotificationID = (noti_id <= 0) ? (int) System.currentTimeMillis() : noti_id;

            try {
                // This switch uses the raw action, so it is case-sensitive, unlike the routing
                // switch in dispatchCommand.
                switch (action) {
                    case "OTP":
                    case "AUTHOTP":
                        noti_sound = true;
                        // OTP-type and request-type notifications use the fixed IDs 101 and 102
                        // and always play a sound. A new one replaces the previous one, and
                        // AUTHEND can cancel both.
                        NotificationID = 101;
                        break;
                    case "REQUEST":
                    case "AUTHREQ":
                        noti_sound = true;
                        NotificationID = 102;
                        break;
                    case "ORDER":
                    case "PARKSALE":
                    case "PARKGRV":
                    case "GRV":
                        // Document notifications use the document number as the ID, so repeated
                        // messages for one document update a single notification.
                        NotificationID = String2Int(docno);
                        if (NotificationID <= 0) NotificationID = (int) System.currentTimeMillis();
                        break;
                    case "ENDDOC":
                        // ENDDOC derives the ID the same way as ORDER, so an ENDDOC with the same
                        // DOCNO cancels that order's notification.
                        NotificationID = String2Int(docno);
                        if (NotificationID <= 0) NotificationID = (int) System.currentTimeMillis();
                        break;
                }
            } catch (Throwable ex) {
                Log.e(TAG, "Error setting notification ID", ex);
            }

            String TITLE = JSON_String(json, "TITLE");
            String MESSAGE = JSON_String(json, "MESSAGE");
            JsonObject DATA_SET = JSON_JSONObject(json, "DATA_SET");
            // A missing DATA_SET is replaced by an empty object so the field copy below always has
            // a target.
            if (DATA_SET == null) DATA_SET = new JsonObject();

            try {
                // copy payload fields missing from the data set
                for (String key : NOTIFICATION_FIELDS) {
                    // Keys already in DATA_SET keep their value. Missing ones are filled from the
                    // top-level payload as strings, so a numeric OTP_REQUEST_TIMEOUT of 30 becomes
                    // "30".
                    if (!DATA_SET.has(key)) {
                        DATA_SET.add(key, new JsonPrimitive(JSON_String(json, key)));
                    }
                }
            } catch (Throwable ex) {
                Log.e(TAG, "notification field population failed", ex);
            }

            // AUTHEND cancels both fixed IDs 101 and 102.
            if (action.equalsIgnoreCase("AUTHEND")) {
                GENESIS.mqttServiceHelper.myService.cancelNotification(new int[]{101, 102});
            } else if (action.equalsIgnoreCase("ENDDOC")) {
                GENESIS.mqttServiceHelper.myService.cancelNotification(new int[]{NotificationID});
            } else {
                // Notifications are posted only when the allow_background_notification resource
                // string is "Y".
                if (context.getString(za.co.melsania.genesissystems.R.string.allow_background_notification).equalsIgnoreCase("Y")) {
                    GENESIS.mqttServiceHelper.myService.sendNotification(
                            noti_sound, cachedNotificationIcon, context.getString(R.string.app_name),
                            NotificationID, TITLE, MESSAGE, DATA_SET);
                }
            }
        }
    }

    // ========================================================================
    // SIGN OUT
    // ========================================================================

    private void handleSignOut(JsonObject json, String txtp, String docno,
                               String otp, String otp_appid, String otp_co, String otp_branch,
                               String otp_usercode, String otp_account, String otp_link_type,
                               String otp_customer_no, String otp_username, String otp_req_type,
                               String otp_req_body, String otp_req_options, int otp_req_timeout) {
        try {
            // The state reset happens only when PARAM1 names the current user or web user, in any
            // letter case. The broadcast after it is sent in every case, with NEW_DOC false.
            String PARAM1 = JSON_String(json, "PARAM1");
            if (!PARAM1.isEmpty()) {
                if ((PARAM1.equalsIgnoreCase(GENESIS.CURRENT_USERCODE)
                        || PARAM1.equalsIgnoreCase(GENESIS.CURRENT_WEB_USERCODE))) {
                    // sign out the user
                    String AppTag = context.getString(R.string.app_name);
                    // The preferences file is named after the app_name string, so it must match
                    // the file that the rest of the app reads.
                    SharedPreferences pref = context.getSharedPreferences(AppTag, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    // Session, till, document and web-login keys are blanked.
                    // CURRENT_EXTRACT_SELECTION is reset to "A", and the counter ID and document
                    // totals are reset to zero.
                    editor.putString("SIGN_TIME", "");
                    editor.putString("NO_CASHUP_SESSION", "N");
                    editor.putString("ACCOUNT", "");
                    editor.putString("USERCODE", "");
                    editor.putString("USERID", "");
                    editor.putString("USERNAME", "");
                    editor.putString("USERGROUP", "");
                    editor.putString("USERSUPER", "");
                    editor.putString("TILLNO", "");
                    editor.putString("TILLMAC", "");
                    editor.putString("TILLPORTNO", "");
                    editor.putString("TILLATTACHSCALE", "");
                    editor.putString("DEFACCOUNT", "");
                    editor.putString("SALESREP", "");
                    editor.putString("ACCOUNT_PRICECODE", "");
                    editor.putString("PRICECODE", "");
                    editor.putString("CO", "");
                    editor.putString("BRANCH", "");
                    editor.putString("DEFSALESREP", "");
                    editor.putString("DEFWH", "");
                    editor.putString("CURRENT_COUNTERNAME", "");
                    editor.putString("CURRENT_BATCHNO", "");
                    editor.putString("CURRENT_LOCALNO", "");
                    editor.putString("CURRENT_PICKER", "");
                    editor.putString("CURRENT_TXTP", "");
                    editor.putString("CURRENT_DOCNO", "");
                    editor.putString("CURRENT_EXTRACT_SELECTION", "A");
                    editor.putInt("CURRENT_COUNTER_ID", 0);

                    // currently processed documents
                    editor.putString("ORDER_NO", "");
                    editor.putString("ACCOUNT_NO", "");
                    editor.putString("GRV_NO", "");
                    editor.putString("DOC_NO", "");
                    editor.putString("DOC_REF", "");
                    editor.putString("DOC_FREE", "");
                    editor.putString("DOC_TYPE", "");
                    editor.putString("DOC_WH", "");
                    editor.putFloat("DOC_TOTAL_EXCL", 0);
                    editor.putFloat("DOC_TOTAL_INCL", 0);
                    editor.putFloat("DOC_TAX", 0);
                    editor.putString("DOC_DATE", "");
                    editor.putString("DRIVER", "");
                    editor.putString("TRUCK", "");
                    editor.putString("PROCESS_TYPE", "");
                    editor.putString("SIGN_TIME", "");

                    // website logged in
                    editor.putString("WEB_USERCODE", "");
                    editor.putString("WEB_USERNAME", "");
                    // apply() writes asynchronously; the in-memory globals below are cleared
                    // straight away.
                    editor.apply();

                    GENESIS.CURRENT_USERCODE = "";
                    // TEMP_USER_USERCODE is set to "T" rather than blanked.
                    GENESIS.TEMP_USER_USERCODE = "T";
                    GENESIS.CURRENT_SYSUSER = "";
                    GENESIS.CURRENT_USERID = "";
                    GENESIS.CURRENT_WEB_USERCODE = "";
                }
            }
            // Broadcast sign-out reset to Activities so UI can update
            broadcastMqttTrigger(json, txtp, docno, otp, otp_appid, otp_co, otp_branch,
                    otp_usercode, otp_account, otp_link_type, otp_customer_no, otp_username,
                    otp_req_type, otp_req_body, otp_req_options, otp_req_timeout, false);
        } catch (Throwable ex) {
            Log.e(TAG, "Exception in handleSignOut", ex);
        }
    }

    // ========================================================================
    // DEFAULT HANDLER (triggers/notifications -> broadcast to Activities/ServerTriggers)
    // ========================================================================

    private void handleDefault(String topic, JsonObject json, String action, String txtp, String docno,
                               String otp, String otp_appid, String otp_co, String otp_branch,
                               String otp_usercode, String otp_account, String otp_link_type,
                               String otp_customer_no, String otp_username, String otp_req_type,
                               String otp_req_body, String otp_req_options, int otp_req_timeout,
                               boolean isTrigger, boolean taskTimeExpired) {
        // This flag ends up as the NEW_DOC extra. It is true only when a trigger was processed
        // successfully and its ACTION_TYPE is INSERT.
        boolean OK_PAYLOADS = false;
        // document passed on with the broadcast, may be replaced by the trigger's document
        String TXTP = txtp;
        // These start as the payload's values and may be replaced from the trigger's PARAM_1 and
        // PARAM_2 further down.
        String DOCNO = docno;

        // ── Process payloads flagged as server triggers ──
        try {
            // Only payloads flagged IS_TRIGGER are turned into a ServerTrigger. All other payloads
            // skip straight to the broadcast decision.
            if (isTrigger && json != null) {
                ServerTrigger TRI = new ServerTrigger();

                try {
                    if (GENESIS.CurrentProfile != null) {
                        // The trigger is stamped with the device's own company and branch, not the
                        // payload's CO and BRANCH.
                        TRI.CO = GENESIS.CurrentProfile.CO;
                        TRI.BRANCH = GENESIS.CurrentProfile.BRANCH;
                    }
                    TRI.ACTION = action;
                    TRI.ACTION_TYPE = JSON_String(json, "ACTION_TYPE");

                    // ADVERTS payloads map named fields into the PARAM slots and TITLE. Every
                    // other action copies PARAM1 through PARAM10 in order.
                    if (TRI.ACTION.equalsIgnoreCase("ADVERTS")) {
                        TRI.PARAM_1 = JSON_String(json, "URL");
                        TRI.PARAM_2 = JSON_String(json, "LIVE");
                        TRI.PARAM_3 = JSON_String(json, "ACCOUNT");
                        TRI.PARAM_4 = JSON_String(json, "FROMDATE");
                        TRI.PARAM_5 = JSON_String(json, "TODATE");
                        TRI.TITLE = JSON_String(json, "DESCRIPTION");
                        TRI.PARAM_6 = JSON_String(json, "AD_TYPE");
                        TRI.PARAM_7 = JSON_String(json, "TIMEOUT_SECONDS");
                        TRI.PARAM_8 = JSON_String(json, "LINENO");
                    } else {
                        TRI.PARAM_1 = JSON_String(json, "PARAM1");
                        TRI.PARAM_2 = JSON_String(json, "PARAM2");
                        TRI.PARAM_3 = JSON_String(json, "PARAM3");
                        TRI.PARAM_4 = JSON_String(json, "PARAM4");
                        TRI.PARAM_5 = JSON_String(json, "PARAM5");
                        TRI.PARAM_6 = JSON_String(json, "PARAM6");
                        TRI.PARAM_7 = JSON_String(json, "PARAM7");
                        TRI.PARAM_8 = JSON_String(json, "PARAM8");
                        TRI.PARAM_9 = JSON_String(json, "PARAM9");
                        TRI.PARAM_10 = JSON_String(json, "PARAM10");
                    }

                } catch (Throwable ex) {
                    // If parsing fails partway, the partly filled trigger is still passed to
                    // ServerTriggerTask.
                    Log.e(TAG, "Exception in handleDefault parsing trigger", ex);
                }

                // process ServerTrigger action
                OK_PAYLOADS = svrTask.ServerTriggerTask(TRI);

                // A successful task alone does not set the flag; the ACTION_TYPE must also be
                // INSERT in any case. For example, an UPDATE that succeeds leaves it false.
                if (OK_PAYLOADS) {
                    OK_PAYLOADS = false;
                    try {
                        // The try means a null ACTION_TYPE just leaves the flag false.
                        OK_PAYLOADS = TRI.ACTION_TYPE.equalsIgnoreCase("INSERT");
                    } catch (Throwable ex) {
                        // not major
                    }
                }

                // sound alert for status 9 triggers
                if (!Number_Map_String(GENESIS.SYSTEM_SETTINGS, 947).equalsIgnoreCase("Y") &&
                        TRI.STATUS != null && TRI.STATUS.equalsIgnoreCase("9")) {
                    // A sound is considered only when setting 947 is not "Y" and the trigger's
                    // STATUS is "9". STATUS is not set in this method, so it is whatever the
                    // ServerTrigger carries after ServerTriggerTask.
                    try {
                        // Setting 946 must also be "Y". Otherwise no sound plays.
                        if (Number_Map_String(GENESIS.SYSTEM_SETTINGS, 946).equalsIgnoreCase("Y")) {
                            // The default is to play a sound only for inserted documents.
                            boolean play_sound = OK_PAYLOADS;
                            if (GENESIS.CurrentProfile != null && (TRI.ACTION.equalsIgnoreCase("ORDER") ||
                                    TRI.ACTION.equalsIgnoreCase("ORDERS"))) {
                                // The lookup uses the payload's own txtp and docno, not the values
                                // that may be filled in from the trigger below.
                                DOCHeader PickDoc = DOCDB.getORDHeader_DOCNO(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, txtp, docno);
                                if (PickDoc != null) {
                                    // For an order found locally, status "0" or "1" forces the
                                    // sound on and any other status forces it off. If no header is
                                    // found, the INSERT-based default stands.
                                    switch (PickDoc.Status) {
                                        case "0":
                                        case "1":
                                            play_sound = true;
                                            break;
                                        default:
                                            play_sound = false;
                                            break;
                                    }
                                }
                            }

                            if (play_sound) {
                                int resId = 0;
                                String alert = "confirmation_tone";
                                // Only ORDER, ORDERS, PARKSALE and PARKGRV, matched
                                // case-sensitively, ever play a sound.
                                switch (TRI.ACTION) {
                                    case "ORDER":
                                    case "ORDERS":
                                    case "PARKSALE":
                                    case "PARKGRV":
                                        try {
                                            if (TRI.ACTION.equalsIgnoreCase("PARKGRV")) {
                                                // PARKGRV, PARKSALE and orders read their tone name
                                                // from settings 975, 974 and 973 in turn. An empty
                                                // setting keeps "confirmation_tone".
                                                String ali = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 975);
                                                if (!ali.isEmpty()) alert = ali;
                                            } else if (TRI.ACTION.equalsIgnoreCase("PARKSALE")) {
                                                String ali = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 974);
                                                if (!ali.isEmpty()) alert = ali;
                                            } else {
                                                String ali = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 973);
                                                if (!ali.isEmpty()) alert = ali;
                                            }
                                            // getIdentifier returns 0 when no raw resource has
                                            // that name.
                                            resId = context.getResources().getIdentifier(alert, "raw", context.getPackageName());
                                        } catch (Throwable sx) {
                                            Log.e("SOUND_ERROR", sx.getMessage());
                                        }
                                        // An unknown tone name or a lookup failure falls back to
                                        // the bundled confirmation tone.
                                        if (resId <= 0) resId = R.raw.confirmation_tone;
                                        Utils.PlaySound(context, resId);
                                        break;
                                }
                            }
                        }
                    } catch (Throwable sx) {
                        Log.e(TAG, "Error playing trigger sound", sx);
                    }
                }

                // link the doc no
                if (docno.isEmpty()) {
                    // When the payload has no DOCNO, document actions take the document type and
                    // number from PARAM_1 and PARAM_2. This lets receivers open the document that
                    // the trigger refers to.
                    switch (TRI.ACTION) {
                        case "CRDPMT":
                        case "SALETXAN":
                        case "ORDER":
                        case "ORDERS":
                        case "STKDOC":
                        case "STKGRV":
                        case "PURORD":
                        case "PARKSALE":
                        case "PARKGRV":
                            TXTP = TRI.PARAM_1;
                            DOCNO = TRI.PARAM_2;
                            break;
                    }
                }
                Log.i(TAG, "COMPLETED TRIGGER " + TRI.ACTION + "[" + TRI.ACTION_TYPE + "]:" + TRI.PARAM_1);
            }
        } catch (Throwable ex) {
            // A trigger failure is logged, and the broadcast below still runs with whatever values
            // were set.
            Log.e(TAG, "ERROR TRIGGER:" + ex.getMessage());
        }

        // The payload's CO and BRANCH, compared below with the device's profile, decide whether
        // non-plain actions are broadcast.
        String messageCo = JSON_String(json, "CO");
        String messageBranch = JSON_String(json, "BRANCH");

        // plain payloads are broadcast without a company/branch check
        if (ALLOWED_ACTION_PLAIN.contains(action)) {
            // Broadcast to Activities
            broadcastMqttTrigger(json, TXTP, DOCNO, otp, otp_appid, otp_co, otp_branch,
                    otp_usercode, otp_account, otp_link_type, otp_customer_no, otp_username,
                    otp_req_type, otp_req_body, otp_req_options, otp_req_timeout, OK_PAYLOADS);
        }
        // check if same
        else if (GENESIS.CurrentProfile != null) {
            // Non-plain actions are broadcast only when both CO and BRANCH match the current
            // profile. With no current profile they are neither broadcast nor logged.
            if (messageCo.equalsIgnoreCase(GENESIS.CurrentProfile.CO) &&
                    messageBranch.equalsIgnoreCase(GENESIS.CurrentProfile.BRANCH)) {
                // update UI
                broadcastMqttTrigger(json, TXTP, DOCNO, otp, otp_appid, otp_co, otp_branch,
                        otp_usercode, otp_account, otp_link_type, otp_customer_no, otp_username,
                        otp_req_type, otp_req_body, otp_req_options, otp_req_timeout, OK_PAYLOADS);
            } else {
                // Non-plain actions aimed at another company or branch are logged and not
                // broadcast.
                Log.e(TAG, "UNKNOWN PAYLOAD" + json.toString());
            }
        }

        // Broadcast raw MQTT message for internal consumers (non-trigger messages only)
        if (!isTrigger) {
            try {
                // Every non-trigger message is also sent raw with its topic, whether or not it was
                // broadcast as a trigger above.
                Intent mIntent = new Intent("MQTT_MESSAGE_RECEIVED");
                mIntent.setPackage(context.getPackageName());
                mIntent.putExtra("topic", topic);
                mIntent.putExtra("message", json.toString());
                // This goes through the local broadcaster, so only receivers in this process get
                // it.
                sendLocalBroadcast(mIntent);
            } catch (Throwable e) {
                Log.e(TAG, "Error broadcasting MQTT_MESSAGE_RECEIVED", e);
            }
        }
    }

    // ========================================================================
    // BROADCAST HELPER
    // ========================================================================

    /**
     * Broadcast an expected MQTT trigger payload to registered Activities.
     */
    private void broadcastMqttTrigger(JsonObject json, String txtp, String docno,
                                       String otp, String otp_appid, String otp_co, String otp_branch,
                                       String otp_usercode, String otp_account, String otp_link_type,
                                       String otp_customer_no, String otp_username, String otp_req_type,
                                       String otp_req_body, String otp_req_options, int otp_req_timeout,
                                       boolean OK_PAYLOADS) {
        // Builds one intent that carries the resolved document, all OTP fields, the NEW_DOC flag
        // and selected payload fields, and sends it locally on the app-scoped trigger action.
        try {
            // With a null payload nothing is broadcast; only the REFRESH line is logged.
            String TITLE = "REFRESH", MSg = "";

            if (json != null) {
                String ACTION = JSON_String(json, "ACTION");
                TITLE = JSON_String(json, "TITLE");
                MSg = JSON_String(json, "MESSAGE");
                String msgCo = JSON_String(json, "CO");
                String msgBranch = JSON_String(json, "BRANCH");

                // only expected payloads are broadcast
                if (!ALLOWED_ACTION_TYPES.contains(ACTION)) {
                    // Actions outside ALLOWED_ACTION_TYPES are dropped silently, including the
                    // trigger-only actions handled in handleDefault, such as ADVERTS.
                    return;
                }
                // expected payload from another company
                if (GENESIS.CurrentProfile != null &&
                        !msgCo.equalsIgnoreCase(GENESIS.CurrentProfile.CO) &&
                        msgBranch.equalsIgnoreCase(GENESIS.CurrentProfile.BRANCH)) {
                    Log.e(TAG, "UNKNOWN PAYLOAD " + ACTION + " (" + msgCo + "/" + msgBranch + ")");
                }

                // DATA_SET entries become extra intent extras below, if present.
                JsonObject jo = JSON_JSONObject(json, "DATA_SET");

                // Broadcast action to Activities
                Intent triggerIntent = new Intent(mqttTriggerAction);
                // Receivers register for this action string, which is built from the package name
                // in the constructor.
                triggerIntent.setAction(mqttTriggerAction);
                triggerIntent.setPackage(context.getPackageName());

                triggerIntent.putExtra("TITLE", TITLE);
                triggerIntent.putExtra("BODY", MSg);

                triggerIntent.putExtra("TXTP", txtp);
                triggerIntent.putExtra("DOCNO", docno);
                triggerIntent.putExtra("OTP", otp);
                triggerIntent.putExtra("OTP_APPID", otp_appid);
                triggerIntent.putExtra("OTP_CO", otp_co);
                triggerIntent.putExtra("OTP_BRANCH", otp_branch);
                triggerIntent.putExtra("OTP_USERCODE", otp_usercode);
                triggerIntent.putExtra("OTP_ACCOUNT", otp_account);
                triggerIntent.putExtra("OTP_LINK_TYPE", otp_link_type);
                triggerIntent.putExtra("OTP_CUSTOMER_NO", otp_customer_no);
                triggerIntent.putExtra("OTP_USERNAME", otp_username);
                triggerIntent.putExtra("OTP_REQUEST_TYPE", otp_req_type);
                triggerIntent.putExtra("OTP_REQUEST_BODY", otp_req_body);
                triggerIntent.putExtra("OTP_REQUEST_OPTIONS", otp_req_options);
                triggerIntent.putExtra("OTP_REQUEST_TIMEOUT", otp_req_timeout);
                // NEW_DOC tells receivers whether a trigger inserted a new document.
                triggerIntent.putExtra("NEW_DOC", OK_PAYLOADS);

                // These extras repeat the raw payload values. TXTP and DOCNO above may instead
                // hold values taken from the trigger.
                triggerIntent.putExtra("CO", JSON_String(json, "CO"));
                triggerIntent.putExtra("BRANCH", JSON_String(json, "BRANCH"));
                triggerIntent.putExtra("ACTION", JSON_String(json, "ACTION"));
                triggerIntent.putExtra("ACTION_TYPE", JSON_String(json, "ACTION_TYPE"));
                triggerIntent.putExtra("PARAM1", JSON_String(json, "PARAM1"));
                triggerIntent.putExtra("PARAM2", JSON_String(json, "PARAM2"));
                triggerIntent.putExtra("PARAM3", JSON_String(json, "PARAM3"));
                triggerIntent.putExtra("PARAM4", JSON_String(json, "PARAM4"));
                triggerIntent.putExtra("PARAM5", JSON_String(json, "PARAM5"));
                triggerIntent.putExtra("USERCODE", JSON_String(json, "USERCODE"));
                triggerIntent.putExtra("DEVICE_NAME", JSON_String(json, "DEVICE_NAME"));
                // Coordinates are sent as doubles, not strings.
                triggerIntent.putExtra("LATITUDE", JSON_Double(json, "LATITUDE"));
                triggerIntent.putExtra("LONGITUDE", JSON_Double(json, "LONGITUDE"));
                triggerIntent.putExtra("SENDER_USERCODE", JSON_String(json, "SENDER_USERCODE"));
                triggerIntent.putExtra("RECEIVER_USERCODE", JSON_String(json, "RECEIVER_USERCODE"));

                // Add DATA_SET extras
                if (jo != null) {
                    // Each DATA_SET entry is added as a string extra.
                    for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                        String key = entry.getKey();
                        // getAsString works for primitive values. A nested object makes it throw,
                        // the catch below logs it, and no broadcast is sent.
                        String value = entry.getValue().getAsString();
                        // Named extras set above take precedence; a DATA_SET key such as "TITLE"
                        // cannot overwrite them.
                        if (!triggerIntent.hasExtra(key)) {
                            triggerIntent.putExtra(key, value);
                        }
                    }
                }

                // Sent after every extra is in place, since receivers read the intent as it is
                // delivered.
                sendLocalBroadcast(triggerIntent);
                Log.d(TAG, "MQTT_BROADCAST[" + mqttTriggerAction + "]: " + TITLE);
            } else {
                Log.d(TAG, "MQTT_BROADCAST: REFRESH");
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Error in broadcastMqttTrigger", ex);
        }
    }

    /**
     * Send an intent through the app-local broadcaster.
     */
    private void sendLocalBroadcast(Intent intent) {
        try {
            // LocalBroadcastManager delivers only to receivers registered in this process. A
            // failure is logged, not thrown, so the caller continues.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Throwable ex) {
            Log.e(TAG, "sendLocalBroadcast failed", ex);
        }
    }

    // ========================================================================
    // MQTT NOTIFICATION FIELDS
    // ========================================================================

    private static final String[] NOTIFICATION_FIELDS = {
            "ACTION", "ACTION_TYPE", "PARAM1", "PARAM2", "PARAM3", "PARAM4", "PARAM5",
            "TXTP", "DOCNO",
            "OTP", "OTP_APPID", "OTP_CO", "OTP_BRANCH", "OTP_USERCODE",
            "OTP_CUSTOMER_NO", "OTP_USERNAME", "OTP_REQUEST_TYPE", "OTP_REQUEST_BODY",
            "OTP_REQUEST_OPTIONS", "OTP_REQUEST_TIMEOUT", "OTP_LINK_TYPE",
            "OTP_ACCOUNT", "SENDER_USERCODE", "RECEIVER_USERCODE"
    };

    // ========================================================================
    // DISPOSE
    // ========================================================================

    public void dispose() {
        // Cancels any background jobs still running. After this, CompositeDisposable disposes new
        // subscriptions as soon as they are added, so later maintenance commands on this instance
        // no longer run to completion.
        disposables.dispose();
    }
}
