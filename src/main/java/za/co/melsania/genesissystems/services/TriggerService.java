/*
 * Android service that keeps a server-sent event stream of device triggers open while the app is
 * in the foreground. onStartCommand builds a ServiceTask and calls StartEvent, which initialises
 * GENESIS when needed, reopens the database and connects a new SSEClient for the current profile.
 * Each event is handled on the main thread: CODE "0" runs every trigger in its RESULT array
 * through the ServiceTask and then broadcasts a refresh, while other codes are written to the app
 * log. When the stream closes, it reconnects after the delay from SYSTEM_SETTINGS entry 18, but
 * only while the app is still in the foreground.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import com.google.gson.JsonParser;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.SSEClient;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.ServerTrigger;

/**
 * Trigger Service:
 *  : Listens to the server event stream for device triggers
 */
public class TriggerService extends Service {

    private static final String TAG = "GENESIS-SYSTEMS";
    private Context context;
    private hubDB myDB;
    private LOCAL_SESSION session;
    SSEClient sseClient;
    /**
     * Created in onStartCommand before StartEvent; RefreshActivity and the event handler both read
     * it, so they must not run before a start has set it.
     */
    ServiceTask svrTask;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // CLOSE DATABASE CONNECTION
    public void CloseAllDB(){
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    // REFRESH LOCAL ACTIVITIES AND FRAGMENTS
    public void RefreshActivity() {
        try {
            // The broadcast goes out only when one of the ServiceTask's REFRESH flags is set.
            if (svrTask.REFRESH || svrTask.REFRESH_LOCAL) {
                Intent intent = new Intent("server_trigger");
                intent.putExtra("REFRESH", svrTask.REFRESH);
                intent.putExtra("REFRESH_LOCAL", svrTask.REFRESH_LOCAL);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    // SERVER EVENT STREAM
    public void StartEvent() {
        try {
            // The session is read again on each start, so ini below uses the current APP_ID and
            // APP_MODULE.
            session = new LOCAL_SESSION(this.context);
            // CHECK CONNECTION
            if (!Utils.isNetworkConnected(this.context)) {
                return;
            }

            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(this.context, session.APP_ID, session.APP_MODULE);
            }

            // RELEASE CACHED DATABASE CONNECTION
            CloseAllDB();

            // OPEN DATABASE CONNECTION
            if (myDB == null) {
                myDB = hubDB.getInstance(this.context);
            }


            // The delay is in seconds and is read once per start; the onClosed callback captures
            // it, so a changed setting applies only from the next StartEvent.
            int DELAY = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 18));

            // CLOSE THE EARLIER SERVER EVENT CLIENT
            if (sseClient != null) {
                // The earlier client is disconnected before the new one replaces it, so repeated
                // starts do not leave the old stream attached.
                sseClient.disconnect();
            }

            // CREATE NEW SERVER EVENT CLIENT
            if(GENESIS.CurrentProfile!=null) {
                // The query tells the server which company, branch, device, client code and app id
                // this stream is for.
                String URL = GENESIS.connection.ServerURL + "V2/SSE-DEVICETRIGGERS?co=" + GENESIS.CurrentProfile.CO + "&branch=" + GENESIS.CurrentProfile.BRANCH + "&deviceid=" + GENESIS.DEVICE_ID + "&client=" + GENESIS.CurrentProfile.ServerCode + "&appid=" + GENESIS.CURRENT_APPID;
                Log.d(TAG, "Server Service URL: " + URL);
                sseClient = new SSEClient(URL, new SSEClient.SSECallback() {
                     @Override
                    public void onOpening(EventSource request, Response response) {
                         try {
                             Log.d(TAG, "Server Service Ready: " + response.message());
                         } catch (Exception e){
                             e.fillInStackTrace();
                         }
                    }

                    @Override
                    public void onEvent(String ID, String DATA) {
                        try {
                            // Posting to the main looper runs each event's handling one at a time,
                            // in arrival order, on the main thread.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                try {
                                    // DATA must parse as a JSON object; anything else throws and
                                    // is logged by the catch below.
                                    JsonObject JSONSVR = JsonParser.parseString(DATA).getAsJsonObject();
                                    String CODE = ObjectJsonUtils.JSON_String(JSONSVR, "CODE");
                                    String MESSAGE = ObjectJsonUtils.JSON_String(JSONSVR, "MESSAGE");
                                    // Only CODE "0", in any case, processes triggers; any other
                                    // code is stored as an ERROR app log, with MESSAGE passed
                                    // through WrapText with 150 and also in full.
                                    if (CODE.equalsIgnoreCase("0")) {
                                        TriggerService.this.CloseAllDB();
                                        // UPDATE SESSION
                                        JsonArray ARR = JSONSVR.getAsJsonArray("RESULT");
                                        session = new LOCAL_SESSION(TriggerService.this.context);
                                        // PROCESS EVENTS
                                        for (int i = 0; i < ARR.size(); i++) {
                                            // Each trigger is converted and run in its own try, so
                                            // one bad entry is logged and the remaining entries
                                            // still run.
                                            try {
                                                ServerTrigger S = JSONObjectConvert.JSON2ServerTrigger(ARR.get(i).getAsJsonObject());
                                                TriggerService.this.svrTask.ServerTriggerTask(S);
                                            } catch (Exception e) {
                                                Log.e(TAG, "Server Service trigger failed", e);
                                            }
                                        }
                                        // DONE
                                        RefreshActivity();
                                    } else {
                                        TriggerService.this.myDB.createAppLogs("ERROR", "Trigger Service Error", Utils.WrapText(MESSAGE, 150), MESSAGE, "", "");
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Server Service event failed", e);
                                }
                            });
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable THROWABLE) {
                        try {
                            if (THROWABLE != null) {
                                Log.e(TAG, "Server Service ERROR: " + THROWABLE.getMessage());
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    @Override
                    public void onClosed() {
                        Log.e(TAG, "Server Service Closed!");
                        try {
                            TriggerService.this.myDB.close();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        // Reconnects only while the app is in the foreground; otherwise the stream
                        // stays closed until a later onStartCommand runs StartEvent.
                        if (TriggerService.this.isAppInForeground()) {
                            // For example, an entry 18 of "10" gives 10 * 1000 = 10000 ms before
                            // reconnecting.
                            int msec = DELAY * 1000;
                            TriggerService.this.sseClient.reconnect(msec);
                        }
                    }
                });
            } else {
                Log.e(TAG, "Server Service ERROR: Missing App Profile");
            }


        } catch (Exception e){
            e.fillInStackTrace();
        }
        // CONNECT & INITIATE CONNECTION
        try {
            // Connecting is the last step, after the callbacks are registered, so every event has
            // a handler.
            if(sseClient!=null){
                sseClient.connect();
            }
        } catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Same test as in StreamService: a foreground process named like the package; a null list or
     * any error returns false.
     */
    private boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) return false;

            String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "isAppInForeground failed", t);
        }
        return false;
    }

    /**
     * Called when service is first created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // permitAll lifts StrictMode checks on the thread running onCreate, the main thread,
            // where the event handler does its database and trigger work.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Called when service is destroyed
     * - Logs destruction, closes the event stream and cleans up database
     * **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // LOG ACTION
        Log.e(TAG, "Server Service DESTROYED");
        // CLOSE SERVER EVENT CLIENT
        if (sseClient != null) {
            // The stream is disconnected first and the database closed after it.
            sseClient.disconnect();
        }
        // CLOSE ACTIVE DATABASE
        CloseAllDB();
    }

    /**
     * Called when service is started
     * - Sets up the service task and starts the SSE client
     * @return Service start result
     **/
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // SET APP CONTEXT
        this.context = getApplicationContext();
     // -- SKIP IF APP NOT IN FOREGROUND
        if (!isAppInForeground()) {
            // Nothing is set up in the background, but START_STICKY still lets the system recreate
            // the service, and this check then runs again.
            return START_STICKY;
        }
        // SETUP SERVICE TASK
        svrTask = new ServiceTask(this.context);
        // TRIGGER SERVER
        StartEvent();
        return START_STICKY;
    }
}
