/*
 * Runs advertising content on secondary screens and adjusts activity layouts to the screen size.
 * Login, display provisioning and claiming, heartbeats and the current-playing and campaign
 * lookups are blocking OkHttp calls against a base URL kept in the system settings. The account
 * token, refresh token, organization id and login time are saved as app params and reloaded into
 * GENESIS.SYSTEM_SETTINGS, and DisplayDeckInfo reads them back for each later call. A sync pass
 * finds the physical displays typed ADVERT, provisions and claims any that lack a fresh token,
 * then posts playback work for each stored display found on screen. playOnDisplay keeps one
 * presentation and one 60-second task per device id in two concurrent maps until
 * StopSecondaryDisplayDeck dismisses, cancels and clears them. The remaining methods open one-off
 * presentations on display index 1, or scale the text, padding, sizes and margins of a view tree.
 */
package za.co.melsania.genesissystems.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.CallableDispatcher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.DispatchRunnable2;
import okhttp3.OkHttpClient;
import com.google.gson.JsonParser;
import unnamed.ExceptionLogger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.SyncTask;
import unnamed.TaskRunner;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.DisplayDeckMedia;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.MovieActivity;

/**
 * Every member is static, so the client, the executors and the two presentation maps are shared by
 * all callers for as long as the class is loaded. A presentation started from one screen stays
 * registered until StopSecondaryDisplayDeck clears it.
 */
public class DisplayUtils {
    private static final String TAG = "DISPLAY-UTILS";

    /**
     * One client serves every request in this class. Each call uses execute(), which blocks the
     * calling thread until the response arrives, so these requests must run off the main thread,
     * where Android rejects network access.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * A single worker thread means the sync tasks queued by SecondaryDisplayDeck run one at a
     * time, in the order they were submitted, so two sync passes never overlap.
     */
    private static final ExecutorService bgExecutor = Executors.newSingleThreadExecutor();

    /**
     * One thread runs the periodic task of every presentation. Tasks for different displays
     * therefore never run at the same moment, and one slow task delays the next run of the others.
     */
    private static final ScheduledExecutorService displayDeckScheduler = Executors.newScheduledThreadPool(1);
    /**
     * Maps the DEVICEID of a claimed display to the presentation shown for it. Only playOnDisplay
     * adds entries and only StopSecondaryDisplayDeck removes them. The presentations opened by the
     * SecondaryDisplay_Image and SecondaryDisplay_Video methods are not put here, so
     * StopSecondaryDisplayDeck does not dismiss them.
     */
    private static final Map<Integer, MovieActivity> displayDeckPresentations = new ConcurrentHashMap<>();
    /**
     * Periodic task of each presentation, keyed like displayDeckPresentations and cancelled by
     * StopSecondaryDisplayDeck.
     */
    private static final Map<Integer, ScheduledFuture<?>> displayDeckTasks = new ConcurrentHashMap<>();

    /**
     * Logs the account in with email and password and returns the session token, or "" when the
     * call fails. On a 200 JSON-object reply it also saves the token, the refresh token, the
     * user's organization id and the login time as app params, then reloads
     * GENESIS.SYSTEM_SETTINGS. That reload is how DisplayDeckInfo and every later request pick up
     * the new token.
     */
    public static String DisplayDeckAuthLogin(@NonNull hubDB hubDB, String sServer, String sEmail, String sPassword){
        String sToken = "";

        try {
            JsonObject jsonObjectIn = new JsonObject();
            // Null credentials are replaced by empty strings, so the body always carries both the
            // Email and Password fields.
            sEmail = sEmail != null? sEmail : "";
            jsonObjectIn.add("Email", new JsonPrimitive(sEmail));
            sPassword = sPassword != null? sPassword : "";
            jsonObjectIn.add("Password", new JsonPrimitive(sPassword));

            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse("application/json");
            } catch (IllegalArgumentException ignored) {
                // send without a media type
            }
            RequestBody body = RequestBody.create(mediaType, jsonObjectIn.toString());
            Request.Builder payload = new Request.Builder();
            payload.url(Utils.CombineURL(sServer, "auth/login"));
            payload.method("POST", body);
            payload.header("Content-Type", "application/json");

            Request request = payload.build();
            // try-with-resources closes the response on every path. This includes the non-200
            // path, where the body is never read.
            try (Response response = httpClient.newCall(request).execute()) {
                // Only status 200 is accepted. Any other code, or a reply that is not a JSON
                // object, leaves the stored params as they were and returns "".
                if (response.code() == 200){
                    JsonElement jsonElement = JsonParser.parseString(response.body().string());
                    if (jsonElement instanceof JsonObject){
                        jsonObjectIn = jsonElement.getAsJsonObject();
                        sToken = ObjectJsonUtils.JSON_String(jsonObjectIn,"Token");
                        String sRefreshToken = ObjectJsonUtils.JSON_String(jsonObjectIn,"RefreshToken");
                        // The organization id is read from the nested User object. When User is
                        // absent, "" is stored under param 755.
                        jsonObjectIn = ObjectJsonUtils.JSON_JSONObject(jsonObjectIn,"User");
                        String sOid = "";
                        if (jsonObjectIn != null){
                            sOid = ObjectJsonUtils.JSON_String(jsonObjectIn,"OrganizationId");
                        }
                        // Params 753 to 756 receive, in this order, the token, the refresh token,
                        // the organization id and the current time formatted by GENESIS.DTO.
                        // DisplayDeckInfo parses that time to decide when a new login is due.
                        hubDB.updateAppParam("SYS", "SYS",753, sToken);
                        hubDB.updateAppParam("SYS", "SYS",754, sRefreshToken);
                        hubDB.updateAppParam("SYS", "SYS",755, sOid);
                        hubDB.updateAppParam("SYS", "SYS",756, GENESIS.DTO.format(new Date()));
                        // Reloaded here so that the DisplayDeckInfo call that triggered this login
                        // can read the fresh refresh token and organization id back from
                        // SYSTEM_SETTINGS straight after this method returns.
                        GENESIS.SYSTEM_SETTINGS = hubDB.getAppParamArray("SYS", "SYS");
                    }
                }
            }
        }catch (Exception ex){
            // A network, parsing or storage failure is only logged. If the failure happens after
            // the token was read, that token is still returned even though the params may be only
            // partly written.
            Log.e("DisplayDeckAuthLogin Error", ex.getMessage());
        }
        return sToken;
    }
    /**
     * Claims one display for the organization. The display's provisioning token, name and
     * orientation are posted, and the account token is sent in the X-Auth-Token header. Returns
     * the "Id" of the claimed display as a string, or "" on any failure. SecondaryDisplayDeckSync
     * turns that Id into DEVICEID with String2Int and persists the record only when it is
     * non-empty.
     */
    public static String DisplayDeckClaimDisplay(@NonNull
                                                 String sServer, String sToken,
                                                 String sOid, DisplayDeckDisplay displayDeckDisplay){
        String sDisplayDeckId = "";

        try {
            JsonObject jsonObjectIn = new JsonObject();
            // The provisioning token must already be on the record, because
            // SecondaryDisplayDeckSync sets TOKEN before calling this method. A null name or
            // orientation falls back to "Ads Display" or "Landscape", so the request never carries
            // null.
            jsonObjectIn.add("ProvisioningToken", new JsonPrimitive(displayDeckDisplay.TOKEN != null? displayDeckDisplay.TOKEN : ""));
            jsonObjectIn.add("Name", new JsonPrimitive(displayDeckDisplay.NAME != null? displayDeckDisplay.NAME : "Ads Display"));
            jsonObjectIn.add("Orientation", new JsonPrimitive(displayDeckDisplay.ORIENTATION != null? displayDeckDisplay.ORIENTATION : "Landscape"));

            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse("application/json");
            } catch (IllegalArgumentException ignored) {
                // send without a media type
            }
            RequestBody body = RequestBody.create(mediaType, jsonObjectIn.toString());
            Request.Builder payload = new Request.Builder();
            // The organization id comes from DisplayDeckInfo key 5. It is placed in the path as
            // given, so an empty id yields a path with an empty segment.
            payload.url(Utils.CombineURL(sServer, "organizations/"+ sOid +"/displays/claim"));
            payload.method("POST", body);
            payload.header("X-Auth-Token", sToken);
            payload.header("Content-Type", "application/json");

            Request request = payload.build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.code() == 200){
                    JsonElement jsonElement = JsonParser.parseString(response.body().string());
                    if (jsonElement instanceof JsonObject){
                        jsonObjectIn = jsonElement.getAsJsonObject();
                        sDisplayDeckId = ObjectJsonUtils.JSON_String(jsonObjectIn,"Id");
                    }
                }
            }
        }catch (Exception ex){
            Log.e("DisplayDeckClaimDisplay Error", ex.getMessage());
        }
        return sDisplayDeckId;
    }
    /**
     * Returns the connection settings used by every request as a SparseArray. Key 0 is the status
     * ("0" or "X"), key 1 a status text, and keys 2 to 5 hold the server, token, refresh token and
     * organization id. Keys 2 to 5 are present only when flag 228 is "Y" and nothing threw. A
     * login runs here whenever the stored token is empty or stale, so a call can block on the
     * network.
     */
    @NonNull
    public static SparseArray<String> DisplayDeckInfo(@NonNull hubDB hubDB){
        SparseArray <String> valuesOut = new SparseArray<>();

        try {
            // Credentials come from BR_Param 226 and 227, while the server, the tokens and the
            // organization id come from SYSTEM_SETTINGS 752 to 755.
            if (Utils.Number_Map_String(GENESIS.BR_Param,228).equalsIgnoreCase("Y")){
                String sUid = Utils.Number_Map_String(GENESIS.BR_Param,226);
                String sPass = Utils.Number_Map_String(GENESIS.BR_Param,227);
                String sServer = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,752);
                String sToken = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,753);
                String sRefreshToken = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,754);
                String sOid = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,755);
                // An empty server setting falls back to the built-in default base URL, so key 2 is
                // never empty on the active path.
                if (sServer.isEmpty())
                    sServer = "https://api.displaydeck.co.za/api";
                // Example: a login stored 31 days ago is 2,678,400,000 ms old. That exceeds 30 ×
                // 24 × 60 × 60 × 1000 = 2,592,000,000 ms, so the token is cleared. The final
                // factor is a long literal, so the product is computed in long arithmetic. A value
                // that fails to parse gives null and is treated the same way.
                Date oLastUpdateDate = Utils.String2Date("yyyy/MM/dd HH:mm:ss", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,756));
                // no login date or a login older than 30 days: log in again
                if (oLastUpdateDate == null
                        || System.currentTimeMillis() - oLastUpdateDate.getTime() > 30 * 24 * 60 * 60 * 1000L){
                    sToken = "";
                }
                // A new login is attempted only when the token is empty. The refresh token and
                // organization id are then re-read from SYSTEM_SETTINGS, which
                // DisplayDeckAuthLogin reloads on success.
                if (sToken.isEmpty()){
                    sToken = DisplayDeckAuthLogin(hubDB, sServer, sUid, sPass);
                    sRefreshToken = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,754);
                    sOid = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,755);
                }
                // Status "0" is written even when the login returned "". Callers such as
                // SecondaryDisplayDeckSync therefore test key 3 for emptiness themselves, rather
                // than relying on key 0.
                valuesOut.put(0,"0");
                valuesOut.put(1,"Ready");
                valuesOut.put(2,sServer);
                valuesOut.put(3,sToken);
                valuesOut.put(4,sRefreshToken);
                valuesOut.put(5,sOid);
            }else {
                valuesOut.put(0,"X");
                valuesOut.put(1,"Not Active");
            }

        } catch (Exception e) {
            ResultUtils.putError(valuesOut, 0, "X", e, 1);
        }
        return valuesOut;
    }
    /**
     * Asks the server for a provisioning token for one hardware id, authenticated with the account
     * token. Returns the "ProvisioningToken" field, or "" for a non-200 reply, a body that is not
     * an object, or any exception. A null hardware id is sent as "".
     */
    public static String DisplayDeckProvisioning(@NonNull String sServer, String sToken, String sHWID){
        String sProvisionToken = "";

        try {
            JsonObject jsonObjectIn = new JsonObject();
            sHWID = sHWID != null? sHWID : "";
            jsonObjectIn.add("HardwareId", new JsonPrimitive(sHWID));

            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse("application/json");
            } catch (IllegalArgumentException ignored) {
                // send without a media type
            }
            RequestBody body = RequestBody.create(mediaType, jsonObjectIn.toString());
            Request.Builder payload = new Request.Builder();
            payload.url(Utils.CombineURL(sServer, "device/provisioning/token"));
            payload.method("POST", body);
            payload.header("X-Auth-Token", sToken);
            payload.header("Content-Type", "application/json");

            Request request = payload.build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.code() == 200){
                    JsonElement jsonElement = JsonParser.parseString(response.body().string());
                    if (jsonElement instanceof JsonObject){
                        jsonObjectIn = jsonElement.getAsJsonObject();
                        sProvisionToken = ObjectJsonUtils.JSON_String(jsonObjectIn,"ProvisioningToken");
                    }
                }
            }
        }catch (Exception ex){
            Log.e("DisplayDeckProvisioning Error", ex.getMessage());
        }

        return sProvisionToken;
    }
    /**
     * Starts a sync pass in the background. The pass runs only when the display manager reports
     * more than one display, because getDisplays also lists the built-in screen. The whole display
     * array is handed to SyncTask with code 3 on the single-thread executor, so this method
     * returns at once and passes queue up behind each other.
     */
    public static void SecondaryDisplayDeck(@NonNull Context context, DisplayManager displayManager) {

        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    bgExecutor.execute(new SyncTask(context, displays, (byte) 3));

                } else Log.e(TAG, "No Displays");
            }else Log.e(TAG, "Whoops...no manager");
        } catch (Exception e) {
            // Only the exception message is logged, and no caller is notified.
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Loads a display's campaign in the background and then refreshes its presentation. The
     * TaskRunner callable with code 2 runs on the io scheduler, and the result is delivered on the
     * main thread.
     */
    private static void SecondaryDisplayDeckCampaign(@NonNull Context context, MovieActivity presentation, DisplayDeckDisplay displayDeckDisplay) {

        hubDB hubDB = za.co.melsania.genesissystems.control.db.hubDB.getInstance(context);
        sysimgDB sysimgDB = za.co.melsania.genesissystems.control.db.sysimgDB.getInstance(context);
        try {
            ObservableFromCallable<SparseArray<String>> single =
                    new ObservableFromCallable<>(new TaskRunner(hubDB, displayDeckDisplay, sysimgDB, (byte) 2));
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            // The result array itself is not used. When a presentation is given,
                            // it is told to update from the display record, with a callback that
                            // ignores both outcomes.
                            if (presentation != null)
                                presentation.updateDisplayDeck(displayDeckDisplay, new ActionListenerCallback() {
                                    @Override
                                    public void onActionComplete(@NonNull SparseArray<String> result) {

                                    }

                                    @Override
                                    public void onActionError(@NonNull Throwable error) {

                                    }
                                });
                        }

                        // Errors thrown by the background callable arrive here and are dropped.
                        // The surrounding try/catch only covers building and subscribing the
                        // chain, not the work on the io thread.
                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            ExceptionLogger.record(e);
        }
    }
    /**
     * Pairs each stored display record with the on-screen display whose unique id equals the
     * record's HARDWAREID, compared case-insensitively. Records with no matching display are
     * skipped. Every stored record is checked, not only those refreshed by the sync pass that
     * calls this method.
     */
    private static void SecondaryDisplayDeckCurrentPlaying(@NonNull Context context, @NonNull hubDB hubDB, Display[] displays) {
        try {

            List<DisplayDeckDisplay> displayDeckDisplays = hubDB.getDisplayDeckDisplays();
            for (DisplayDeckDisplay displayDeckDisplay: displayDeckDisplays){
                Display display = null;
                // A linear scan over the passed displays in which the first match wins, so two
                // displays that report the same id resolve to the earlier one.
                for (Display display1: displays){
                    String sDisplayUniqueId = getDisplayUniqueId(display1);
                    if (displayDeckDisplay.HARDWAREID.equalsIgnoreCase(sDisplayUniqueId)){
                        display = display1;
                        break;
                    }
                }
                if (display != null) {
                    // Each match is posted to the main looper as a DispatchRunnable2 with code 7.
                    // The posts run there one after another in the order of the loop, after this
                    // method has returned.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(displayDeckDisplay, context, display, (byte) 7));
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Fetches the current-playing item for one display in the background, shows its file on the
     * given presentation, and then reports a heartbeat. The CallableDispatcher with code 8 runs on
     * io, and its result is handled on the main thread.
     */
    private static void SecondaryDisplayDeckCurrentPlayingCheck(@NonNull Context context,
                                                           MovieActivity presentation, DisplayDeckDisplay displayDeckDisplay) {
        hubDB hubDB = za.co.melsania.genesissystems.control.db.hubDB.getInstance(context);
        try {
            ObservableFromCallable<SparseArray<String>> single =
                    new ObservableFromCallable<>(new CallableDispatcher(hubDB, displayDeckDisplay, (byte) 8));
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            // The keys read here follow the layout that loadCurrentPlayingUrl
                            // builds: 0 is the download URL, 1 the media file id and 2 the
                            // campaign id. Example: {0: url, 1: "17", 2: "3"} gives MediaFileId 17
                            // and CampaignId 3.
                            String sDownloadUrl = Utils.Number_Map_String(result, 0);
                            int CampaignId = Utils.String2Int(Utils.Number_Map_String(result, 2));
                            int MediaFileId = Utils.String2Int(Utils.Number_Map_String(result, 1));
                            if (!sDownloadUrl.isEmpty()){
                                if (presentation != null)
                                    presentation.updateImage(sDownloadUrl, new ActionListenerCallback() {
                                        @Override
                                        public void onActionComplete(@NonNull SparseArray<String> result) {
                                            SecondaryDisplayDeckHeartBeat(context, displayDeckDisplay.DEVICEID,
                                                    displayDeckDisplay.TOKEN, displayDeckDisplay.HARDWAREID,
                                                    CampaignId, MediaFileId, 0);
                                        }

                                        @Override
                                        public void onActionError(@NonNull Throwable error) {
                                            SecondaryDisplayDeckHeartBeat(context, displayDeckDisplay.DEVICEID,
                                                    displayDeckDisplay.TOKEN, displayDeckDisplay.HARDWAREID,
                                                    CampaignId, MediaFileId, 0);
                                        }
                                    });
                            }else Log.e("SecondaryDisplayDeckCurrentPlaying","No File");
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            ExceptionLogger.record(e);
        }
    }
    /**
     * Sends a heartbeat for one claimed display and, only when the server reports success, a
     * playback-log entry for the given campaign, media file and menu. The work runs on the io
     * scheduler, and the returned boolean is discarded, so callers get no result and return at
     * once.
     */
    public static void SecondaryDisplayDeckHeartBeat(@NonNull Context context, int DisplayId, String token, String HWID, int CampaignId, int MediaFileId, int MenuID){
        hubDB hubDB = za.co.melsania.genesissystems.control.db.hubDB.getInstance(context);

        // Runs on an io thread. Both requests block that thread in sequence, and the second is
        // sent only after the first has succeeded.
        Callable<Boolean> runner = () -> {
            boolean bValuesOut = false;

            try {
                // When flag 228 is not "Y", no request is made and the runner returns false.
                if (Utils.Number_Map_String(GENESIS.BR_Param,228).equalsIgnoreCase("Y")) {

                    // This call can itself perform a login when the stored token is empty or older
                    // than 30 days, so a heartbeat may cost up to three requests.
                    SparseArray<String> connection = DisplayDeckInfo(hubDB);

                    String sServer = Utils.Number_Map_String(connection, 2);
                    String sToken = Utils.Number_Map_String(connection, 3);

                    JsonObject jsonObjectIn = new JsonObject();
                    // displayId is the claimed device id and deviceToken is the display's
                    // provisioning token. The account token from key 3 goes in the X-Auth-Token
                    // header.
                    jsonObjectIn.add("displayId", new JsonPrimitive(DisplayId));
                    jsonObjectIn.add("deviceToken", new JsonPrimitive(token != null ? token : ""));
                    jsonObjectIn.add("appVersion", new JsonPrimitive(GENESIS.APP_VERSION != null ? GENESIS.APP_VERSION : ""));

                    MediaType mediaType = null;
                    try {
                        mediaType = MediaType.parse("application/json");
                    } catch (IllegalArgumentException ignored) {
                        // send without a media type
                    }
                    RequestBody body = RequestBody.create(mediaType, jsonObjectIn.toString());
                    Request.Builder payload = new Request.Builder();
                    payload.url(Utils.CombineURL(sServer, "displays/heartbeat"));
                    payload.method("POST", body);
                    payload.header("X-Auth-Token", sToken);
                    payload.header("Content-Type", "application/json");

                    Request request = payload.build();
                    try (Response response = httpClient.newCall(request).execute()) {
                        if (response.code() == 200) {
                            JsonElement jsonElement = JsonParser.parseString(response.body().string());
                            if (jsonElement instanceof JsonObject) {
                                jsonObjectIn = jsonElement.getAsJsonObject();
                                // The "success" field is read as a string and converted with
                                // String2Boolean. A 200 reply without that field yields false and
                                // suppresses the playback log.
                                bValuesOut = Utils.String2Boolean(ObjectJsonUtils.JSON_String(jsonObjectIn, "success"));
                                Log.d("SecondaryDisplayDeckCurrentPlaying", "Heartbeat: " + bValuesOut);
                            }
                        }
                    }

                    if (bValuesOut) {

                        jsonObjectIn = new JsonObject();
                        jsonObjectIn.add("HardwareId", new JsonPrimitive(HWID != null ? HWID : ""));
                        jsonObjectIn.add("ProvisioningToken", new JsonPrimitive(token != null ? token : ""));
                        // Only ids above zero are added, so a zero or negative id leaves its field
                        // out entirely. Example: CampaignId 3, MediaFileId 17 and MenuID 0 give a
                        // body with HardwareId, ProvisioningToken, CampaignId and MediaFileId
                        // only.
                        if (CampaignId > 0)
                            jsonObjectIn.add("CampaignId", new JsonPrimitive(CampaignId));
                        if (MediaFileId > 0)
                            jsonObjectIn.add("MediaFileId", new JsonPrimitive(MediaFileId));
                        if (MenuID > 0)
                            jsonObjectIn.add("MenuId", new JsonPrimitive(MenuID));

                        // The media type parsed for the heartbeat is reused, and the same account
                        // token authenticates this request.
                        body = RequestBody.create(mediaType, jsonObjectIn.toString());
                        payload = new Request.Builder();
                        payload.url(Utils.CombineURL(sServer, "device/playback-log"));
                        payload.method("POST", body);
                        payload.header("X-Auth-Token", sToken);
                        payload.header("Content-Type", "application/json");

                        request = payload.build();
                        try (Response response = httpClient.newCall(request).execute()) {
                            // Only the status code of the playback-log reply is logged. Its body
                            // is not read, and the runner's result still reflects the heartbeat
                            // alone.
                            Log.d("SecondaryDisplayDeckCurrentPlaying", "playback-log: " + response.code());
                        }
                    }
                }
            }catch (Exception e){
                Log.e("SecondaryDisplayDeckCurrentPlaying", e.getMessage());
            }
            return bValuesOut;
        };

        try {
            // The subscription is fire-and-forget: onNext ignores the boolean and onError drops
            // failures, so nothing reaches the caller.
            ObservableFromCallable<Boolean> single = new ObservableFromCallable<>(runner);
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Boolean result) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            ExceptionLogger.record(e);
        }
    }

    /**
     * Keeps every ADVERT display registered with the server and then starts playback on it.
     * Nothing happens when flag 228 is not "Y", when no ADVERT display is present, or when no
     * account token can be obtained. For each display, a missing or expired provisioning token is
     * renewed and the display claimed again before the playback pass runs.
     */
    private static void SecondaryDisplayDeckSync(@NonNull Context context, Display[] displays){
        try {
            if (Utils.Number_Map_String(GENESIS.BR_Param,228).equalsIgnoreCase("Y")) {

                hubDB hubDB = za.co.melsania.genesissystems.control.db.hubDB.getInstance(context);
                // Only displays with an id above 0 whose stored system display has TYPE "ADVERT",
                // compared case-insensitively, take part.
                Display[] displayStrings = getSystemDisplayOfTypes(hubDB, displays,"ADVERT");
                if (displayStrings.length > 0){
                    SparseArray<String> settings = DisplayDeckInfo(hubDB);
                    String sDisplayDeckServer = Utils.Number_Map_String(settings,2);
                    String sDisplayDeckToken = Utils.Number_Map_String(settings,3);
                    // An empty token means the login inside DisplayDeckInfo failed, so no
                    // provisioning, claiming or playback is attempted.
                    if (!sDisplayDeckToken.isEmpty()){
                        SystemDisplay systemDisplay;
                        String sToken;
                        for (Display display: displayStrings){
                            if (display.getDisplayId() > 0) {
                                String sDisplayDeckOrgID = Utils.Number_Map_String(settings,5);
                                String sDisplayUniqueId = getDisplayUniqueId(display);
                                // Both records are looked up by the display's unique id: the
                                // system display holds the configured name, orientation and type,
                                // and the stored display record holds the token, token time and
                                // device id.
                                systemDisplay = hubDB.getSystemDisplay(sDisplayUniqueId);
                                DisplayDeckDisplay displayDeckDisplay = hubDB.getDisplayDeckDisplays(sDisplayUniqueId);
                                // A display seen for the first time gets a fresh record. The name
                                // and orientation come from its configuration when one exists,
                                // otherwise from the Display itself, and the hardware id is always
                                // the unique id.
                                if (displayDeckDisplay == null) {
                                    displayDeckDisplay = new DisplayDeckDisplay();
                                    if (systemDisplay != null) {
                                        displayDeckDisplay.NAME = systemDisplay.NAME;
                                        displayDeckDisplay.ORIENTATION = systemDisplay.ORIENTATION;
                                    } else {
                                        displayDeckDisplay.NAME = display.getName();
                                        displayDeckDisplay.ORIENTATION = getDisplayOrientation(display);
                                    }
                                    displayDeckDisplay.HARDWAREID = getDisplayUniqueId(display);
                                }
                                // The provisioning token expires after one hour (60 × 60 × 1000 =
                                // 3,600,000 ms). Example: a token stamped 61 minutes ago is
                                // cleared, while one stamped 59 minutes ago is kept. A TOKEN_DTO
                                // that fails to parse leaves the token as it is.
                                Date oLastUpdateDate = Utils.String2Date("yyyy/MM/dd HH:mm:ss", displayDeckDisplay.TOKEN_DTO);
                                if (oLastUpdateDate != null){
                                    long diff = System.currentTimeMillis() - oLastUpdateDate.getTime();
                                    if (diff > 60 * 60 * 1000L){
                                        displayDeckDisplay.TOKEN = "";
                                    }
                                }
                                // The order matters: provisioning must succeed first, and TOKEN
                                // must be set on the record before the claim, because
                                // DisplayDeckClaimDisplay posts the record's TOKEN as
                                // ProvisioningToken.
                                if (displayDeckDisplay.TOKEN.isEmpty()){
                                    sToken = DisplayDeckProvisioning(sDisplayDeckServer, sDisplayDeckToken, displayDeckDisplay.HARDWAREID);
                                    if (!sToken.isEmpty()){
                                        displayDeckDisplay.TOKEN = sToken;
                                        displayDeckDisplay.TOKEN_DTO = GENESIS.DTO.format(new Date());
                                        sToken = DisplayDeckClaimDisplay(sDisplayDeckServer, sDisplayDeckToken, sDisplayDeckOrgID, displayDeckDisplay);
                                        if (!sToken.isEmpty()){
                                            // The record is saved only after both steps succeed.
                                            // If provisioning succeeds but the claim fails, the
                                            // new token exists only in memory and the next pass
                                            // provisions again.
                                            displayDeckDisplay.DEVICEID = Utils.String2Int(sToken);
                                            hubDB.updateDisplayDeckDisplay(displayDeckDisplay);
                                        }
                                    }
                                }
                            }
                        }

                        // The playback pass uses the same ADVERT-filtered array and runs after
                        // every display has been handled.
                        SecondaryDisplayDeckCurrentPlaying(context, hubDB, displayStrings);
                    }else {
                        Log.e(TAG, "No Display Deck Token");
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Shows an image file on a newly created presentation. A new presentation is built and shown
     * on each call and is not tracked in the maps, so repeated calls stack presentations that
     * StopSecondaryDisplayDeck does not dismiss.
     */
    public static void SecondaryDisplay_Image(@NonNull Context context, DisplayManager displayManager, String sFile) {
        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    // Index 1 of getDisplays is taken as the secondary screen, and any further
                    // displays are ignored.
                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    // The image is loaded with 0 as the second argument, and both outcomes are
                    // ignored.
                    presentation.updateImage(sFile,0,new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(@NonNull SparseArray<String> result) {

                        }

                        @Override
                        public void onActionError(@NonNull Throwable error) {

                        }
                    });

                } else Log.e(TAG, "No Displays");
            }else Log.e(TAG, "Whoops...no manager");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Plays a video file on a new presentation on display index 1 and forwards the playback
     * outcome to the caller's callback.
     */
    public static void SecondaryDisplay_Video(@NonNull Context context, DisplayManager displayManager, String sFile, ActionListenerCallback callback) {

        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    presentation.updateVideo(sFile,new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(@NonNull SparseArray<String> result) {
                            callback.onActionComplete(result);
                        }

                        @Override
                        public void onActionError(@NonNull Throwable error) {
                            callback.onActionError(error);
                        }
                    });

                } else {
                    // A missing display is reported through onActionComplete, not onActionError,
                    // with key 0 "X" and a reason in key 1. Callers must therefore check key 0 to
                    // tell success from this case.
                    SparseArray <String> oValuesOut = new SparseArray<>();
                    oValuesOut.put(0,"X");
                    oValuesOut.put(1,"No Displays");
                    callback.onActionComplete(oValuesOut);
                }
            }else {
                SparseArray <String> oValuesOut = new SparseArray<>();
                oValuesOut.put(0,"X");
                oValuesOut.put(1,"No Display Manger");
                callback.onActionComplete(oValuesOut);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
            // Only exceptions thrown while setting up the presentation reach onActionError.
            callback.onActionError(e);
        }
    }

    /**
     * Stops and dismisses every tracked presentation, cancels their periodic tasks, and empties
     * both maps. The next playOnDisplay for any device id then creates a new presentation and
     * schedules a new task.
     */
    public static void StopSecondaryDisplayDeck(){

        try {
            for (MovieActivity presentation: displayDeckPresentations.values()){
                // Each presentation has its own try, so one that fails to stop or dismiss does not
                // prevent the others from being closed.
                try {
                    presentation.stopLoopAds();
                    presentation.dismiss();
                }catch (Exception e){
                    Log.e(TAG, "StopSecondaryDisplayDeck: "+e.getMessage());
                }
            }
            for (ScheduledFuture<?> task: displayDeckTasks.values()){
                // cancel(false) lets a run already in progress finish; it only prevents future
                // runs.
                task.cancel(false);
            }
            displayDeckTasks.clear();
            displayDeckPresentations.clear();
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("StopSecondaryDisplayDeck: "), TAG);
        }
    }

    /**
     * Public entry for callers outside the class; it leads, through runSecondaryDisplayDeckSync,
     * to SecondaryDisplayDeckSync on the calling thread. That thread performs blocking network
     * requests.
     */
    public static void syncSecondaryDisplayDeck(@androidx.annotation.NonNull Context context, Display[] displays) {
        DisplayUtils.runSecondaryDisplayDeckSync(context, displays);
    }

    /**
     * Shrinks the activity's layout and text when the smaller screen side is under 320 dp. The
     * side is found by dividing pixels by density. Nothing changes on larger screens, and any
     * exception is swallowed.
     */
    public static void adjustForSmallScreen(Activity activity) {
        try {
            DisplayMetrics metrics = activity.getResources()
                    .getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            float density = metrics.density;

            float screenWidthDp = screenWidth / density;
            float screenHeightDp = screenHeight / density;
            float smallestWidthDp = Math.min(screenWidthDp, screenHeightDp);

            // If screen is smaller than 320dp, scale down
            if (smallestWidthDp < 320) {
                // Example: 240 × 320 px at density 1.0 is 240 × 320 dp, so the smallest side is
                // 240 dp and the factor is 240 / 320 = 0.75. Padding, fixed sizes and margins of
                // leaf views are then multiplied by 0.75, and text by a separate 0.85.
                float scaleFactor = smallestWidthDp / 320f;

                View rootView = activity.findViewById(android.R.id.content);
                scaleLayout(rootView, scaleFactor);

                // Also reduce text sizes
                adjustTextSizes(activity);
            }
        }
        catch (Exception ex){
            ex.fillInStackTrace();
        }
    }

    /**
     * Enlarges text by 15%, clickable leaf views by 20% and padding by 25%, but only on screens
     * whose physical diagonal isSmallTablet puts between 7.0 and 8.9 inches. Each call multiplies
     * again, so calling it twice compounds the changes, for example to 1.15 × 1.15 ≈ 1.32 for
     * text.
     */
    public static void adjustForSmallTablet(Activity activity) {

        try {
            if (!isSmallTablet(activity))
                return;

            View rootView = activity.findViewById(android.R.id.content);

            // 1. Optimal text size
            scaleTextViews(rootView, 1.15f); // 15% increase

            // 2. Touch target optimization
            increaseClickableArea(rootView, 1.2f); // 20% bigger clickable area

            // 3. Padding adjustments
            adjustPadding(rootView, 1.25f); // 25% more padding
        }
        catch (Exception ex){
            ex.fillInStackTrace();
        }

    }

    /**
     * Scales the padding of every view in the tree, groups included, with children handled before
     * their parent. The results are truncated to whole pixels, so 10 px × 1.25 = 12.5 becomes 12
     * px and a padding of 0 stays 0.
     */
    private static void adjustPadding(View view, float paddingMultiplier) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustPadding(group.getChildAt(i), paddingMultiplier);
            }
        }

        // Scale padding
        int paddingLeft = (int)(view.getPaddingLeft() * paddingMultiplier);
        int paddingTop = (int)(view.getPaddingTop() * paddingMultiplier);
        int paddingRight = (int)(view.getPaddingRight() * paddingMultiplier);
        int paddingBottom = (int)(view.getPaddingBottom() * paddingMultiplier);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    /**
     * Shrinks every TextView in the tree to 85% of its current pixel size. Subclasses such as
     * buttons and edit fields are included, because the instanceof test matches them. Example: 40
     * px becomes 34 px. Sizes are set in COMPLEX_UNIT_PX, so the result does not depend on
     * density, and repeated calls keep shrinking.
     */
    public static void adjustTextSizes(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof ViewGroup) {
                adjustTextSizes((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                float originalSize = textView.getTextSize();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * 0.85f);
            }
        }
    }

    /**
     * Scales the activity's content view as a whole by getScaleFactor(Context) and centres the
     * scaled view on the screen. Only the drawing transform changes, not the layout, so measured
     * sizes and touch areas still follow the unscaled layout.
     */
    public static void applyGlobalScale(Activity activity) {
        float scaleFactor = getScaleFactor(activity);

        View root = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);

        // Apply scale to view
        root.setScaleX(scaleFactor);
        root.setScaleY(scaleFactor);

        // Fix position after scaling
        root.setPivotX(0);
        root.setPivotY(0);

        // Center the view
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().
                getMetrics(metrics);

        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;

        // Posted so that it runs after layout, when getWidth and getHeight return real sizes
        // instead of 0.
        root.post(() -> {
            int viewW = root.getWidth();
            int viewH = root.getHeight();

            // Example: a 1080 px wide screen, a 1080 px wide view and a factor of 0.92 give (1080
            // − 993.6) / 2 = 43.2 px of shift on each axis where the sizes match.
            float translateX = (screenW - (viewW * scaleFactor)) / 2f;
            float translateY = (screenH - (viewH * scaleFactor)) / 2f;

            root.setTranslationX(translateX);
            root.setTranslationY(translateY);
        });
    }

    /**
     * Picks a scale from the smaller screen side in dp. Example: 1080 × 1920 px at density 3.0 is
     * 360 × 640 dp, and 360 falls under 480, giving 0.92. This table differs from the Resources
     * overload, which returns 1.0 for the same screen.
     */
    public static float getScaleFactor(Context context) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        float screenWidthDp = metrics.widthPixels / metrics.density;
        float screenHeightDp = metrics.heightPixels / metrics.density;

        float smallestWidth = Math.min(screenWidthDp, screenHeightDp);

        // Base calculations for different screen sizes
        if (smallestWidth < 300) return 0.85f;
        else if (smallestWidth < 480) return 0.92f;
        else if (smallestWidth < 600) return 0.95f;
        else if (smallestWidth < 720) return 1.0f;
        else return 1.05f;
    }
    /**
     * Public entry to loadCurrentPlayingUrl. It performs blocking requests on the calling thread
     * and returns the layout described there.
     */
    public static SparseArray fetchCurrentPlaying(@androidx.annotation.NonNull hubDB hub, @androidx.annotation.NonNull DisplayDeckDisplay dd) {
        return loadCurrentPlayingUrl(hub, dd);
    }
    /**
     * Public entry to loadCampaign. It blocks on several requests and writes the campaign's media
     * records to sysimgDB.
     */
    public static SparseArray fetchCampaign(@androidx.annotation.NonNull hubDB hub, @androidx.annotation.NonNull DisplayDeckDisplay dd,
                                            @androidx.annotation.NonNull sysimgDB sysimgDb) {
        return loadCampaign(hub, dd, sysimgDb);
    }
    /**
     * Public entry to playOnDisplay: it reuses or creates the presentation for this display's
     * device id.
     */
    public static void startDisplayDeckPresentation(
            @androidx.annotation.NonNull DisplayDeckDisplay display,
            @androidx.annotation.NonNull Context context,
            @androidx.annotation.NonNull Display d) {
        playOnDisplay(display, context, d);
    }
    /**
     * Public entry to createPresentationOn. It always builds and shows a new presentation and sets
     * the caller's firstTime flag to true.
     */
    public static MovieActivity createPresentation(
            @androidx.annotation.NonNull AtomicBoolean firstTime,
            @androidx.annotation.NonNull Context context,
            @androidx.annotation.NonNull Display d,
            @androidx.annotation.NonNull Integer id) {
        return createPresentationOn(firstTime, context, d, id);
    }
    /**
     * Compares the display's full real pixel size. A square screen counts as "Landscape" because
     * the test uses >=.
     */
    public static String getDisplayOrientation(@androidx.annotation.NonNull Display display) {

        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        // Compare width and height
        if (metrics.widthPixels >= metrics.heightPixels) {
            return "Landscape";
        }
        return "Portrait";
    }

    /**
     * Try to get a stable unique id for a Display. Uses reflection to call
     * Display.getUniqueId(). Falls back to device+displayId.
     */
    @androidx.annotation.NonNull
    public static String getDisplayUniqueId(@androidx.annotation.NonNull Display display) {
        // The unique id is read through reflection. A missing method, a null result or a result
        // that is not a String, which fails the cast, falls through to the fallback below.
        try {
            // Display.getUniqueId() is called via reflection
            java.lang.reflect.Method m = android.view.Display.class.getMethod("getUniqueId");
            Object id = m.invoke(display);
            if (id != null) return (String) id;
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("getDisplayUniqueId: "), TAG);
        }
        // fallback: combine device identifier + display id
        return GENESIS.DEVICE_ID + "-" + display.getDisplayId();
    }

    /**
     * Returns the first display with an id above 0 whose stored system display TYPE equals sType,
     * ignoring case, or null when none matches. It also returns null when either argument is null,
     * or when any lookup throws, even if a later display would have matched.
     */
    public static Display getSystemDisplayOfType(hubDB hubDB, Display[] displays, String sType){

        if (hubDB != null && displays != null){
            try {
                for (Display display: displays){
                    if (display.getDisplayId() > 0){
                        String sDisplayUniqueId = getDisplayUniqueId(display);
                        SystemDisplay systemDisplay = hubDB.getSystemDisplay(sDisplayUniqueId);
                        if (systemDisplay != null){
                            if (systemDisplay.TYPE != null){
                                if (systemDisplay.TYPE.equalsIgnoreCase(sType)) {
                                    return display;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex){
                ResultUtils.logError(ex, new StringBuilder("getSystemDisplayOfType: "), TAG);
            }
        }
        return  null;
    }

    /**
     * Returns every display with an id above 0 whose stored TYPE equals sType, ignoring case, in
     * the order of the input array. It never returns null: a null argument gives an empty array,
     * and an exception gives only the matches found before it.
     */
    public static Display[] getSystemDisplayOfTypes(hubDB hubDB, Display[] displays, String sType){
        List<Display> oValuesOut = new ArrayList<>();
        if (hubDB != null && displays != null){
            try {
                for (Display display: displays){
                    if (display.getDisplayId() > 0){
                        String sDisplayUniqueId = getDisplayUniqueId(display);
                        SystemDisplay systemDisplay = hubDB.getSystemDisplay(sDisplayUniqueId);
                        if (systemDisplay != null){
                            if (systemDisplay.TYPE != null){
                                if (systemDisplay.TYPE.equalsIgnoreCase(sType)) {
                                    oValuesOut.add(display);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex){
                ResultUtils.logError(ex, new StringBuilder("getSystemDisplayOfTypes: "), TAG);
            }
        }

        return oValuesOut.toArray(new Display[0]);
    }

    /**
     * Public entry that refreshes a presentation's campaign in the background through
     * SecondaryDisplayDeckCampaign.
     */
    public static void startCampaign(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull MovieActivity presentation,
                                     @androidx.annotation.NonNull DisplayDeckDisplay displayDeckDisplay) {
        runCampaign(context, presentation, displayDeckDisplay);
    }

    /**
     * Grows leaf views that are clickable and have a fixed positive width or height, and takes
     * half of the growth out of each opposing margin. A clickable ViewGroup is not grown itself.
     * Example: width 100 with multiplier 1.2 gives a difference of (int)(100 × 0.2 / 2) = 10, so
     * the width becomes 120 and the left and right margins each shrink by 10, floored at 0.
     */
    private static void increaseClickableArea(View view, float multiplier) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                increaseClickableArea(group.getChildAt(i), multiplier);
            }
        } else if (view.isClickable()) {
            ViewGroup.LayoutParams params = view
                    .getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlParams =
                        (ViewGroup.MarginLayoutParams) params;

                // Increase size and take the growth out of the margins
                if (params.width > 0) {
                    int widthDiff = (int)(params.width *
                            (multiplier - 1) / 2);
                    params.width = (int)(params.width *
                            multiplier);
                    mlParams.leftMargin = Math.max(0,
                            mlParams.leftMargin - widthDiff);
                    mlParams.rightMargin = Math.max(0,
                            mlParams.rightMargin - widthDiff);
                }

                if (params.height > 0) {
                    int heightDiff = (int)(params.height *
                            (multiplier - 1) / 2);
                    params.height = (int)(params.height *
                            multiplier);
                    mlParams.topMargin = Math.max(0,
                            mlParams.topMargin - heightDiff);
                    mlParams.bottomMargin = Math.max(0,
                            mlParams.bottomMargin - heightDiff);
                }

                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Works out the physical diagonal from pixel counts and the per-axis dpi. Example: 1200 × 1920
     * px at 283 dpi is about 4.24 × 6.78 inches, a diagonal of √(18.0 + 46.0) ≈ 8.0, which is
     * inside [7.0, 8.9), so the result is true.
     */
    public static boolean isSmallTablet(Context context) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        float widthInches = metrics.widthPixels /
                metrics.xdpi;
        float heightInches = metrics.heightPixels /
                metrics.ydpi;
        double diagonalInches = Math.sqrt(
                Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // Diagonal between 7.0" and 8.9"
        return diagonalInches >= 7.0 && diagonalInches < 8.9;
    }

    /**
     * Runs the sync pass on the calling thread. This includes the blocking login, provisioning and
     * claim requests.
     */
    private static void runSecondaryDisplayDeckSync(@androidx.annotation.NonNull Context context, Display[] displays) {
        DisplayUtils.SecondaryDisplayDeckSync(context, displays);
    }
    /**
     * Looks up what a display is playing and returns a SparseArray. Key 0 always holds the
     * download URL, or "" when any step fails. Keys 1 to 6 hold the media file id, campaign id,
     * campaign name, file name, file type and playback timestamp, and are set only when the reply
     * names a media file. The URL needs a second request, made with the same account token.
     */
    private static SparseArray loadCurrentPlayingUrl(@androidx.annotation.NonNull hubDB hubDB,
                                                     DisplayDeckDisplay displayDeckDisplay) {
        String sDownloadUrl = "";
        SparseArray values = new SparseArray();

        try {
            if (!Utils.Number_Map_String(GENESIS.BR_Param, 228).equalsIgnoreCase("Y")) {
                values.put(0, "");
            }
            SparseArray<String> connection = DisplayDeckInfo(hubDB);
            String sServer = Utils.Number_Map_String(connection, 2);
            String sToken = Utils.Number_Map_String(connection, 3);
            Request.Builder payload = new Request.Builder();
            payload.url(Utils.CombineURL(sServer, "displays/" + displayDeckDisplay.DEVICEID + "/current-playing"));
            payload.get();
            payload.header("X-Auth-Token", sToken);

            Request request = payload.build();

            try (Response response = httpClient.newCall(request).execute()) {
                if (response.code() == 200) {
                    JsonElement jsonElement = JsonParser.parseString(response.body().string());
                    if (jsonElement instanceof JsonObject) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();

                        String sMediaId = ObjectJsonUtils.JSON_String(jsonObject, "MediaFileId");
                        String sCampaignId = ObjectJsonUtils.JSON_String(jsonObject, "CampaignId");
                        String sFileType = ObjectJsonUtils.JSON_String(jsonObject, "MediaFileType");
                        String sLastPlayed = ObjectJsonUtils.JSON_String(jsonObject, "PlaybackTimestamp");
                        String sCampaignName = ObjectJsonUtils.JSON_String(jsonObject, "CampaignName");
                        String sMediaFileName = ObjectJsonUtils.JSON_String(jsonObject, "MediaFileName");
                        if (!sMediaId.isEmpty()) {
                            values.put(1, sMediaId);
                            values.put(2, sCampaignId);
                            values.put(3, sCampaignName);
                            values.put(4, sMediaFileName);
                            values.put(5, sFileType);
                            values.put(6, sLastPlayed);

                            // The download URL is requested only after keys 1 to 6 are filled, so
                            // a failure here still returns the item details, with key 0 set to "".
                            payload = new Request.Builder();
                            payload.url(Utils.CombineURL(sServer, "media-files/" + sMediaId + "/download-url"));
                            payload.get();
                            payload.header("X-Auth-Token", sToken);

                            request = payload.build();

                            try (Response mediaResponse = httpClient.newCall(request).execute()) {
                                if (mediaResponse.code() == 200) {
                                    jsonElement = JsonParser.parseString(mediaResponse.body().string());
                                    if (jsonElement instanceof JsonObject) {
                                        jsonObject = jsonElement.getAsJsonObject();

                                        sDownloadUrl = ObjectJsonUtils.JSON_String(jsonObject, "DownloadUrl");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SecondaryDisplayDeckCurrentPlaying", e.getMessage());
        }

        // Written after the try, so key 0 exists on every path, including after an exception.
        values.put(0, sDownloadUrl);
        return values;
    }

    /**
     * Syncs the campaign a display is currently playing into sysimgDB. It fetches the current
     * item, then the campaign's item list, then one download URL per item, and upserts a media
     * record for each. Stored records of that campaign that the list no longer names are then
     * deleted. Keys 1 to 6 of the result describe the current item, and key 0 is set to "X" only
     * when flag 228 is not "Y".
     */
    private static SparseArray loadCampaign(@androidx.annotation.NonNull hubDB hubDB,
                                            DisplayDeckDisplay displayDeckDisplay,
                                            @androidx.annotation.NonNull sysimgDB sysimgDB) {

        JsonObject jsonObjectIn;
        SparseArray values = new SparseArray();

        try {
            if (!Utils.Number_Map_String(GENESIS.BR_Param, 228).equalsIgnoreCase("Y")) {
                values.put(0, "X");
            }

            SparseArray<String> connection = DisplayDeckInfo(hubDB);
            String sServer = Utils.Number_Map_String(connection, 2);
            String sToken = Utils.Number_Map_String(connection, 3);


            Request.Builder payload = new Request.Builder();
            payload.url(Utils.CombineURL(sServer, "displays/" + displayDeckDisplay.DEVICEID + "/current-playing"));
            payload.get();
            payload.header("X-Auth-Token", sToken);

            Request request = payload.build();

            try (Response response = httpClient.newCall(request).execute()) {
                if (response.code() == 200) {
                    JsonElement jsonElement = JsonParser.parseString(response.body().string());
                    if (jsonElement instanceof JsonObject) {
                        jsonObjectIn = jsonElement.getAsJsonObject();

                        String sMediaId = ObjectJsonUtils.JSON_String(jsonObjectIn, "MediaFileId");
                        String sCampaignId = ObjectJsonUtils.JSON_String(jsonObjectIn, "CampaignId");
                        String sFileType = ObjectJsonUtils.JSON_String(jsonObjectIn, "MediaFileType");
                        String sLastPlayed = ObjectJsonUtils.JSON_String(jsonObjectIn, "PlaybackTimestamp");
                        String sCampaignName = ObjectJsonUtils.JSON_String(jsonObjectIn, "CampaignName");
                        String sMediaFileName = ObjectJsonUtils.JSON_String(jsonObjectIn, "MediaFileName");
                        // The campaign id, not the media id, decides whether the item list is
                        // fetched. A reply without CampaignId leaves the result empty apart from
                        // key 0.
                        if (!sCampaignId.isEmpty()) {
                            values.put(1, sMediaId);
                            values.put(2, sCampaignId);
                            values.put(3, sCampaignName);
                            values.put(4, sMediaFileName);
                            values.put(5, sFileType);
                            values.put(6, sLastPlayed);

                            payload = new Request.Builder();
                            payload.url(Utils.CombineURL(sServer, "campaigns/" + sCampaignId + "/items"));
                            payload.get();
                            payload.header("X-Auth-Token", sToken);

                            request = payload.build();

                            try (Response itemsResponse = httpClient.newCall(request).execute()) {
                                if (itemsResponse.code() == 200) {
                                    jsonElement = JsonParser.parseString(itemsResponse.body().string());
                                    if (jsonElement instanceof JsonObject) {
                                        jsonObjectIn = jsonElement.getAsJsonObject();
                                        JsonArray jsonArray = ObjectJsonUtils.JSON_JSONArray(jsonObjectIn, "value");
                                        java.util.Set<Integer> apiMediaFileIds = new HashSet<>();
                                        // Every element must be a JSON object. Otherwise
                                        // getAsJsonObject throws, the outer catch ends the whole
                                        // sync, and the deletion step below is skipped for this
                                        // call.
                                        for (int row = 0; row < jsonArray.size(); row++) {
                                            jsonObjectIn = jsonArray.get(row).getAsJsonObject();
                                            if (jsonObjectIn != null) {
                                                String sItemMediaFileId = ObjectJsonUtils.JSON_String(jsonObjectIn, "MediaFileId");
                                                // The id is recorded before its download URL is
                                                // requested. An item whose URL request fails
                                                // therefore keeps its stored record: it is neither
                                                // updated nor deleted.
                                                apiMediaFileIds.add(Utils.String2Int(sItemMediaFileId));
                                                String sMenuId = ObjectJsonUtils.JSON_String(jsonObjectIn, "MenuId");
                                                String sId = ObjectJsonUtils.JSON_String(jsonObjectIn, "Id");
                                                String sCampId = ObjectJsonUtils.JSON_String(jsonObjectIn, "DisplayOrder");
                                                String sDuration = ObjectJsonUtils.JSON_String(jsonObjectIn, "Duration");
                                                String sFileUpdatedAt = ObjectJsonUtils.JSON_String(jsonObjectIn, "MediaUpdatedAt");
                                                String sItemType = ObjectJsonUtils.JSON_String(jsonObjectIn, "ItemType");

                                                payload = new Request.Builder();
                                                payload.url(Utils.CombineURL(sServer, "media-files/" + sItemMediaFileId + "/download-url"));
                                                payload.get();
                                                payload.header("X-Auth-Token", sToken);
                                                request = payload.build();
                                                try (Response mediaUrlResponse = httpClient.newCall(request).execute()) {
                                                    if (mediaUrlResponse.code() == 200) {
                                                        jsonElement = JsonParser.parseString(mediaUrlResponse.body().string());
                                                        if (jsonElement instanceof JsonObject) {
                                                            JsonObject mediaJson = jsonElement.getAsJsonObject();
                                                            String sDownloadUrl = ObjectJsonUtils.JSON_String(mediaJson, "DownloadUrl");
                                                            // Records are keyed by device id, campaign id and
                                                            // media file id. An existing record is updated in
                                                            // place, and a new one is created only when the
                                                            // lookup returns null.
                                                            DisplayDeckMedia displayDeckMedia = sysimgDB.getDisplayDeckMedia(
                                                                    displayDeckDisplay.DEVICEID,
                                                                    Utils.String2Int(sCampaignId),
                                                                    Utils.String2Int(sItemMediaFileId)
                                                            );
                                                            if (displayDeckMedia == null)
                                                                displayDeckMedia = new DisplayDeckMedia();

                                                            displayDeckMedia.DURATION = Utils.String2Int(sDuration);
                                                            displayDeckMedia.ID = Utils.String2Int(sId);
                                                            displayDeckMedia.MENUID = Utils.String2Int(sMenuId);
                                                            displayDeckMedia.MEDIAFILEID = Utils.String2Int(sItemMediaFileId);
                                                            displayDeckMedia.CAMPAIGNID = Utils.String2Int(sCampaignId);
                                                            displayDeckMedia.DISPLAYORDER = Utils.String2Int(sCampId);
                                                            // The stamp fields record the local date, time,
                                                            // current user and device id of this sync, not
                                                            // values from the server.
                                                            displayDeckMedia.DTODATE = GENESIS.dateFormat.format(new Date());
                                                            displayDeckMedia.DTOTIME = GENESIS.timeFormat.format(new Date());
                                                            displayDeckMedia.DTOUSER = GENESIS.CURRENT_USERCODE;
                                                            displayDeckMedia.DTOMACID = GENESIS.DEVICE_ID;
                                                            displayDeckMedia.ITEMTYPE = sItemType;
                                                            displayDeckMedia.DISPLAYID = displayDeckDisplay.DEVICEID;
                                                            displayDeckMedia.MEDIAUPDATEAT = sFileUpdatedAt;
                                                            displayDeckMedia.FILEURL = sDownloadUrl;
                                                            sysimgDB.updateDisplayDeckMedia(displayDeckMedia);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // remove stored media of this campaign that the API no longer lists
                                        int iCampaignId = Utils.String2Int(sCampaignId);
                                        // Deletion runs only after a 200 item-list reply. Example:
                                        // stored media 4, 5 and 6 for campaign 9, with the list
                                        // naming 4 and 6, delete only 5. Records of other
                                        // campaigns for the same display are never touched.
                                        List<DisplayDeckMedia> oDisplayDeckMedias = sysimgDB.searchDisplayDeckMedia_ByDisplay(displayDeckDisplay.DEVICEID, "", 0, 0);
                                        for (DisplayDeckMedia oDisplayDeckMedia : oDisplayDeckMedias) {
                                            if (oDisplayDeckMedia.CAMPAIGNID == iCampaignId
                                                    && !apiMediaFileIds.contains(oDisplayDeckMedia.MEDIAFILEID)) {
                                                sysimgDB.deleteDisplayDeckMedias(
                                                        oDisplayDeckMedia.DISPLAYID,
                                                        oDisplayDeckMedia.CAMPAIGNID,
                                                        oDisplayDeckMedia.MEDIAFILEID
                                                );
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SecondaryDisplayDeckCurrentPlaying", e.getMessage());
        }

        return values;
    }

    /**
     * Shows a display's campaign on its own presentation. The first call for a device id creates
     * the presentation and schedules its periodic task. Later calls reuse the presentation and
     * reload the campaign at once. The key is DEVICEID, so the device id must already be set by a
     * successful claim.
     */
    private static void playOnDisplay(@androidx.annotation.NonNull DisplayDeckDisplay displayDeckDisplay,
                                      @androidx.annotation.NonNull Context context, @androidx.annotation.NonNull Display d) {
        try {
            // The flag is local to this call, so it tells only whether this call created the
            // presentation, even when several callers race for the same id.
            AtomicBoolean firstTime = new AtomicBoolean(false);
            // computeIfAbsent returns the presentation registered for this display, or creates
            // and shows one. The AtomicBoolean records whether a new one was created.
            MovieActivity presentation = displayDeckPresentations.computeIfAbsent(
                    displayDeckDisplay.DEVICEID,
                    id -> createPresentationOn(firstTime, context, d, id)
            );

            if (firstTime.get()) {
                // New presentation: start the periodic task now and repeat every 60s.
                ScheduledFuture<?> task = displayDeckScheduler.scheduleWithFixedDelay(
                        new DispatchRunnable2(context, presentation, displayDeckDisplay, (byte) 8),
                        0,
                        60,
                        TimeUnit.SECONDS
                );
                // If a task is already stored under this id, it is cancelled so that only one
                // periodic task per device stays active.
                ScheduledFuture<?> previous = displayDeckTasks.put(displayDeckDisplay.DEVICEID, task);
                if (previous != null) previous.cancel(false);
            } else {
                // Already shown: reload the campaign immediately.
                runCampaign(context, presentation, displayDeckDisplay);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Marks firstTime before building the presentation, so that playOnDisplay can tell from the
     * flag that a new one was created. The presentation is shown here, inside computeIfAbsent,
     * before it is stored in the map.
     */
    @androidx.annotation.NonNull
    private static MovieActivity createPresentationOn(@androidx.annotation.NonNull AtomicBoolean firstTime, @androidx.annotation.NonNull Context context,
                                                      @androidx.annotation.NonNull Display d, @androidx.annotation.NonNull Integer id) {

        firstTime.set(true);
        MovieActivity presentation = new MovieActivity(context, d);
        presentation.show();
        return presentation;
    }
    /**
     * Indirection used by playOnDisplay and startCampaign. It starts the background campaign load
     * and returns at once.
     */
    private static void runCampaign(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull MovieActivity presentation,
                                    @androidx.annotation.NonNull DisplayDeckDisplay displayDeckDisplay) {
        DisplayUtils.SecondaryDisplayDeckCampaign(context, presentation, displayDeckDisplay);
    }

    /**
     * Multiplies the padding, the fixed positive width and height, and the margins of leaf views.
     * Sizes such as MATCH_PARENT and WRAP_CONTENT are negative and are left as they are, and
     * ViewGroups themselves are not changed. Example: a 48 px button at 0.75 becomes 36 px.
     */
    public static void scaleLayout(View view, float scaleFactor) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleLayout(group.getChildAt(i), scaleFactor);
            }
        } else {
            // Scale padding
            view.setPadding((int)(view.getPaddingLeft() * scaleFactor),
                    (int)(view.getPaddingTop() * scaleFactor),
                    (int)(view.getPaddingRight() * scaleFactor),
                    (int)(view.getPaddingBottom() * scaleFactor));

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Scale fixed sizes only
                if (params.width > 0) {
                    params.width = (int)(params.width * scaleFactor);
                }
                if (params.height > 0) {
                    params.height = (int)(params.height * scaleFactor);
                }

                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlParams =
                            (ViewGroup.MarginLayoutParams) params;
                    mlParams.leftMargin = (int)(mlParams.leftMargin * scaleFactor);
                    mlParams.topMargin = (int)(mlParams.topMargin * scaleFactor);
                    mlParams.rightMargin = (int)(mlParams.rightMargin * scaleFactor);
                    mlParams.bottomMargin = (int)(mlParams.bottomMargin * scaleFactor);
                }
            }
        }
    }

    /**
     * Text is rescaled in pixels. Example: 20 px × 1.15 = 23 px. Containers are walked but not
     * themselves resized.
     */
    private static void scaleTextViews(View view, float scaleFactor) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTextViews(group.getChildAt(i), scaleFactor);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleFactor);
        }
    }

    /**
     * Assumes the content view is a ViewGroup; the cast fails otherwise. The whole tree below it
     * is shrunk to 85%.
     */
    public static void adjustTextSizes(Activity activity) {
        adjustTextSizes((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Shows a bitmap on a new, untracked presentation placed on display index 1. The outcome is
     * not reported.
     */
    public static void SecondaryDisplay_Image(@NonNull Context context, DisplayManager displayManager, Bitmap bitmap) {
        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    presentation.updateImage(bitmap);

                } else Log.e(TAG, "No Displays");
            }else Log.e(TAG, "Whoops...no manager");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * A finer table for small screens than the Context overload. Example: a smallest side of 310
     * dp gives 0.85 here, and 0.92 there. Every screen of 360 dp or more gets 1.0.
     */
    public static float getScaleFactor(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float smallestWidth = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;

        if (smallestWidth < 300) return 0.8f;
        else if (smallestWidth < 320) return 0.85f;
        else if (smallestWidth < 360) return 0.9f;
        else return 1.0f;
    }

    /**
     * Plays a video file on a new, untracked presentation on display index 1. The second argument
     * of updateVideo is true, and no result is reported.
     */
    public static void SecondaryDisplay_Video(@NonNull Context context, DisplayManager displayManager, String sFile) {
        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    presentation.updateVideo(sFile, true);

                } else Log.e(TAG, "No Displays");
            }else Log.e(TAG, "Whoops...no manager");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The same as the file-path overload, but the source is a Uri.
     */
    public static void SecondaryDisplay_Video(@NonNull Context context, DisplayManager displayManager, Uri uri) {
        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    presentation.updateVideo(uri, true);

                } else Log.e(TAG, "No Displays");
            }else Log.e(TAG, "Whoops...no manager");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Plays a Uri on a new presentation on display index 1 and forwards the result to the
     * callback. A missing display manager or a single display is reported through onActionComplete
     * with key 0 "X", and only setup exceptions reach onActionError.
     */
    public static void SecondaryDisplay_Video(@NonNull Context context, DisplayManager displayManager, Uri uri, ActionListenerCallback callback) {

        try {
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {

                    Display secondaryDisplay = displays[1];

                    MovieActivity presentation = new MovieActivity(context, secondaryDisplay);
                    presentation.show();
                    presentation.updateVideo(uri, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(@NonNull SparseArray<String> result) {
                            callback.onActionComplete(result);
                        }

                        @Override
                        public void onActionError(@NonNull Throwable error) {
                            callback.onActionError(error);
                        }
                    });

                } else {
                    SparseArray <String> oValuesOut = new SparseArray<>();
                    oValuesOut.put(0,"X");
                    oValuesOut.put(1,"No Displays");
                    callback.onActionComplete(oValuesOut);
                }
            }else {
                SparseArray <String> oValuesOut = new SparseArray<>();
                oValuesOut.put(0,"X");
                oValuesOut.put(1,"No Display Manger");
                callback.onActionComplete(oValuesOut);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, e.getMessage());
            callback.onActionError(e);
        }
    }
}
