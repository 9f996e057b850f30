/*
 * Runs as a foreground Android service that keeps one MQTT client connected to the broker named in
 * GENESIS.SYSTEM_SETTINGS, routes incoming messages and reports app triggers. onCreate posts the
 * foreground notification, starts two thread pools and opens the databases off the main thread;
 * when that finishes it builds the CommandDispatcher and calls initMQTT, which builds the client,
 * the last-will and the connect options before connectMQTT connects and subscribes. Each arriving
 * message is rebroadcast inside the app and filtered on the executor, and accepted ones are passed
 * to the dispatcher. A trigger published with publishMessage(topic, message, trigger) stays in two
 * maps keyed by its RecID until a status reply, a publish failure or a 20-second timeout records
 * its outcome in hubDB. Connection state is shared through the static GENESIS.MQTT_STATUS flag and
 * through status broadcasts, and a retained "online" payload is republished every 300 seconds
 * while connected.
 */
package za.co.melsania.genesissystems.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import com.google.gson.JsonParser;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.CommandDispatcher;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.mqtt.MqttAndroidClient;
import za.co.melsania.genesissystems.model.AppTrigger;

/**
 * MQTT Foreground Service
 * Maintains a persistent MQTT connection and handles message routing
 */
public class MqttForegroundService extends Service {
    private static final String TAG = "MqttForegroundService";
    /**
     * How long a published trigger waits for its status reply before expirePendingTrigger marks it
     * as failed; the value also appears in that failure message.
     */
    private static final long TRIGGER_STATUS_TIMEOUT_SECONDS = 20L;

    // MQTT Configuration
    public Class<?> PARENT_CLASS;
    /**
     * Built in initMQTT from app ID, device ID, debug suffix and profile code. It serves as the
     * MQTT client ID, as the root of the will and trigger-status topics, and as the ID sent with
     * device-token reports.
     */
    public String clientId;
    private MqttAndroidClient mqttClient;
    private MqttConnectOptions mqttConnectOptions;
    /**
     * Counts connectionLost calls; after the eleventh loss it is reset and one extra reconnect is
     * scheduled on top of Paho's automatic reconnect.
     */
    private int conn_tries=0;
    /**
     * Gates publishing, status broadcasts, message handling and isConnected; initMQTT sets it from
     * settings key 205.
     */
    private boolean mqtt_enabled=false;

    // Databases
    private hubDB myDB;
    private accountDB ACCDB;
    private stockDB STKDB;
    private documentDB DOCDB;

    // Threading
    private ExecutorService executor;
    /**
     * Single-threaded, so trigger timeouts, reconnect retries and the online timer run one at a
     * time and never in parallel with each other.
     */
    private ScheduledExecutorService scheduler;

    // Binder for activity communication
    private final IBinder binder = new MqttServiceBinder();
    /**
     * Held so onDestroy can cancel a database initialisation still running, which stops
     * createCommandDispatcher and initMQTT from firing after teardown.
     */
    private Disposable dbInitDisposable;
    private CommandDispatcher commandDispatcher;
    private String willTopic;
    private String triggerStatusTopic;
    private static final int FOREGROUND_NOTIFICATION_ID = 9001;
    /**
     * Triggers awaiting a server status reply, keyed by String.valueOf(trigger.RecID). Entries are
     * removed by a reply, a publish failure or the timeout, so each trigger's result is recorded
     * once on those paths.
     */
    private final Map<String, AppTrigger> pendingTriggerAcks = new ConcurrentHashMap<>();
    /**
     * Timeout tasks under the same keys as pendingTriggerAcks; when an entry leaves one map it is
     * removed from the other too, and its timeout is cancelled unless the timeout itself is what
     * fired.
     */
    private final Map<String, ScheduledFuture<?>> pendingTriggerTimeouts = new ConcurrentHashMap<>();
    public class MqttServiceBinder extends Binder {
        public MqttForegroundService getService() {
            return MqttForegroundService.this;
        }
    }

    /**
     * Set in onCreate before the databases open, because initDatabases passes it as the Context;
     * getInstance returns null until the service has been created.
     */
    private static MqttForegroundService instance;
    /**
     * Read and set together under synchronized(this) in initMQTT. Calls that arrive while an
     * initialisation is running return at once and are dropped, not queued.
     */
    private volatile boolean mqttInitializing=false;

    public static MqttForegroundService getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance=this;

        // Called first so the service is in the foreground before any slower setup work starts.
        promoteToForeground();

        // Two worker threads, so incoming messages and trigger results can be handled at the same
        // time and are not guaranteed to finish in the order they arrived.
        executor = Executors.newFixedThreadPool(2);
        scheduler = Executors.newScheduledThreadPool(1);

        // Opens the databases on an RxJava io thread. With no observeOn, createCommandDispatcher
        // and so initMQTT also run on that io thread, and a failure only logs.
        dbInitDisposable = Single.fromCallable(MqttForegroundService.this::initDatabases)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        MqttForegroundService.this::createCommandDispatcher,
                        MqttForegroundService::logDbInitFailure
                );

    }

    //***************************************************MQTT Management**********************************
    @Override
    public IBinder onBind(Intent intent) {return binder;}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            Log.d(TAG, "binding MQTT");
            //Check if comms is up otherwise initialize it
            if(!GENESIS.MQTT_STATUS) {
                Log.d(TAG, "Reconnect MQTT");
                if(executor!=null)
                executor.execute(this::connectToMqttBroker);
                else
                    connectToMqttBroker();
            }
        }catch (Throwable t){
            t.fillInStackTrace();
        }

        // START_STICKY tells Android to restart the service if it's killed
        return START_STICKY;
    }

    private Boolean initDatabases() {
        // Each database is fetched through getInstance with the service as Context; all four must
        // be assigned before createCommandDispatcher hands them to the dispatcher.
        myDB = hubDB.getInstance(instance);
        ACCDB = accountDB.getInstance(instance);
        STKDB = stockDB.getInstance(instance);
        DOCDB = documentDB.getInstance(instance);
        return true;
    }

    /**
     * The Boolean from initDatabases is not used. The dispatcher must exist before initMQTT
     * connects, because deliverBroadcastMessage calls it for accepted messages.
     */
    public void createCommandDispatcher(Boolean initialized) {
        commandDispatcher = new CommandDispatcher(
                this,
                myDB,
                DOCDB,
                STKDB,
                ACCDB,
                new ServiceTask(MqttForegroundService.this)
        );
        initMQTT();
    }

    public static void logDbInitFailure(Throwable throwable) {
        Log.e("GENESIS-SYSTEMS", "DB init error", throwable);
    }

    private boolean isAppTriggerStatusMessage(String topic, JsonObject json) {
        // A message counts as a trigger status reply if it came on this device's trigger-status
        // topic, or if it carries a STATUS field and an ID that matches a pending trigger. Any
        // parse error counts as "not a status message".
        if(topic != null && topic.equals(triggerStatusTopic)){return true;}
        try {
            String id= ObjectJsonUtils.JSON_String(json,"ID");
            return id!=null && !id.isEmpty() && pendingTriggerAcks.containsKey(id) && json.has("STATUS");
        } catch (Throwable e) { return false; }
    }

    private void deliverBroadcastMessage(String topic, String message) {
        try {
            try {
                // Runs CleanNetRequests before each message is handled; a failure there is logged
                // and does not stop delivery.
                GENESIS.connection.web.CleanNetRequests();
            } catch (Throwable e) {
                Log.e(TAG, "Throwable in CleanNetRequests", e);
            }

            // Every raw message is rebroadcast within the app package before any filtering, so
            // listeners also see this device's own messages and rejected ones.
            Intent intent = new Intent("MQTT_MESSAGE_RECEIVED");
            intent.putExtra("topic", topic);
            intent.putExtra("message", message);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

            JsonObject json_mes = JsonParser.parseString(message).getAsJsonObject();

            if (isAppTriggerStatusMessage(topic, json_mes)) {
                handleTriggerStatusMessage(message);
                return;
            }

            // A payload with URL, PARAMS, BODY and DEVICE_ID together is treated as a trigger
            // request echoed back and is dropped before the action checks.
            if (json_mes.has("URL") && json_mes.has("PARAMS") && json_mes.has("BODY") && json_mes.has("DEVICE_ID")) {
                Log.d("MQTT_MESSAGE", "Ignoring echoed trigger request envelope, ID=" + ObjectJsonUtils.JSON_String(json_mes, "ID"));
                return;
            }

            String sp_action = ObjectJsonUtils.JSON_String(json_mes,"ACTION");
            String sp_branch = ObjectJsonUtils.JSON_String(json_mes,"BRANCH");
            String sp_co = ObjectJsonUtils.JSON_String(json_mes,"CO");
            String sender_device_id = ObjectJsonUtils.JSON_String(json_mes,"SENDER_DEVICE");

            Log.d("MQTT_MESSAGE", message);

            // Messages whose SENDER_DEVICE matches this device's ID, ignoring case, are dropped so
            // the device does not act on what it sent itself.
            if(sender_device_id.equalsIgnoreCase(GENESIS.DEVICE_ID)){
                Log.d("MQTT_MESSAGE","MY MESSAGE");
                return;
            }

            //SYSTEM COMMANDS
            boolean is_valid=
                    sp_action.equalsIgnoreCase("SIGNOUT")||
                    sp_action.equalsIgnoreCase("AUTHREQ")||
                            sp_action.equalsIgnoreCase("DEBOTP") ||
                            sp_action.equalsIgnoreCase("USEROTP")||
                            sp_action.equalsIgnoreCase("OTP")||
                            sp_action.equalsIgnoreCase("APPUPDATE")||
                            sp_action.equalsIgnoreCase("TRIGGER");

            // Messages for the current company and branch are always accepted
            if(GENESIS.CurrentProfile!=null&&!sp_co.isEmpty()&&sp_co.equalsIgnoreCase(GENESIS.CurrentProfile.CO)&&sp_branch.equalsIgnoreCase(GENESIS.CurrentProfile.BRANCH)){
                // Example: a message with CO "C1" and BRANCH "B2" passes here for a profile with
                // CO "c1" and BRANCH "b2", whatever its ACTION, while an empty CO never passes
                // this test.
                is_valid=true;
            }

            if(is_valid){
                //Initiate Processing on the device
                commandDispatcher.dispatchCommand(topic, json_mes);
            }else{
                try{
                    // A rejected message causes an unsubscribe from the topic whose name is the
                    // message's BRANCH value, but only when both that value and the profile's
                    // branch are non-empty.
                    if(GENESIS.CurrentProfile!=null&& !sp_branch.isEmpty()&&!GENESIS.CurrentProfile.BRANCH.isEmpty())
                        unsubscribeToTopic(sp_branch);
                }catch (Exception ie) {
                    Log.w(TAG, "Unsubscribe branch: " + ie.getMessage());
                }
                Log.e("MQTT_MESSAGE","IN-VALID MESSAGE");
            }

        }catch (Throwable e) { Log.e("MQTT_BROADCAST",e.getMessage());}
    }

    private void handleTriggerStatusMessage(String message) {
        // Moves the reply to a fresh executor task, so the message thread returns before the maps
        // and database are touched.
        executor.execute(() -> handleTriggerStatus(message));
    }

    private void handleTriggerStatus(String message) {
        try {
            Log.w(TAG, "Trigger Response: " + message);
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            String id = ObjectJsonUtils.JSON_String(json, "ID");
            // A reply without an ID cannot be matched to a pending trigger, so nothing is
            // recorded.
            if (id.isEmpty()) return;

            // Removing both entries first makes a late or duplicate reply with the same ID fall
            // into the unmatched branch below, and stops the timeout from recording a second
            // result.
            AppTrigger trigger = pendingTriggerAcks.remove(id);
            ScheduledFuture<?> timeout = pendingTriggerTimeouts.remove(id);
            if (timeout != null) timeout.cancel(false);
            if (trigger == null) {
                Log.w(TAG, "Unmatched trigger status response ID=" + id + ", pending trigger count=" + pendingTriggerAcks.size());
                return;
            }

            String status = ObjectJsonUtils.JSON_String(json, "STATUS");
            String code = ObjectJsonUtils.JSON_String(json, "CODE");
            String ackMessage = ObjectJsonUtils.JSON_String(json, "MESSAGE");
            // Example: STATUS "processed" with CODE "" or "0" counts as processed. STATUS
            // "PROCESSED" with CODE "3" does not, and with no MESSAGE the stored text becomes
            // "Server reported PROCESSED".
            boolean processed = "PROCESSED".equalsIgnoreCase(status) && (code.isEmpty() || "0".equals(code));
            if (ackMessage.isEmpty()) {
                ackMessage = processed ? "Processed by server" : "Server reported " + (status.isEmpty() ? "failure" : status);
            }
            recordTriggerAckResult(trigger, processed, ackMessage);
        } catch (Throwable e) {
            Log.e(TAG, "handleTriggerStatusMessage failed", e);
        }
    }

    /**
     * Used when a publish fails, so a reply or timeout that comes later finds no pending trigger
     * and records nothing more.
     */
    private void clearPendingTrigger(String id) {
        pendingTriggerAcks.remove(id);
        ScheduledFuture<?> timeout = pendingTriggerTimeouts.remove(id);
        if (timeout != null) timeout.cancel(false);
    }

    /**
     * Runs on the scheduler when no reply came in time. Its own future is only dropped from the
     * map, not cancelled, since it is the task that is running.
     */
    private void expirePendingTrigger(String id) {
        AppTrigger trigger = pendingTriggerAcks.remove(id);
        pendingTriggerTimeouts.remove(id);
        if (trigger != null) {
            recordTriggerAckResult(trigger, false, "No trigger status response from server within " + TRIGGER_STATUS_TIMEOUT_SECONDS + "s");
        }
    }

    private void recordTriggerAckResult(AppTrigger trigger, boolean processed, String message) {
        // Maps the outcome to the stored STATUS string: "9" when processed, "0" for every failure
        // path.
        recordTriggerAckResult(trigger, processed ? "9" : "0", message);
    }

    private void recordTriggerAckResult(AppTrigger trigger, String status, String message) {
        // The database write goes to the executor, so scheduler and MQTT callback threads return
        // without waiting for it.
        executor.execute(() -> applyTriggerAckResult(trigger, status, message));
    }

    private void applyTriggerAckResult(AppTrigger trigger, String status, String message) {
        try {
            // Returns without a write while the databases are not open yet, so the result is lost
            // rather than retried.
            if (myDB == null) return;
            Date now = new Date();
            trigger.STATUS = status;
            trigger.RES_MSG = message == null ? "" : message;
            trigger.RES_DATE = GENESIS.dateFormat.format(now);
            trigger.RES_TIME = GENESIS.timeFormat.format(now);
            trigger.RES_USER = "SYS";
            // Stamps the response fields with the current date and time in GENESIS formats, sets
            // RES_USER to "SYS", and saves the whole trigger row.
            myDB.updateAppTrigger(trigger);
        } catch (Throwable e) {
            Log.e(TAG, "recordTriggerAckResult failed", e);
        }
    }

    /**
     * Must run before publish, as publishMessage does, so that a reply arriving quickly already
     * finds the ID pending. Registering an ID again replaces the stored trigger; the earlier
     * timeout task stays scheduled.
     */
    private void registerPendingTrigger(String id, AppTrigger trigger) {
        pendingTriggerAcks.put(id, trigger);
        ScheduledFuture<?> timeout = scheduler.schedule(
                () -> expirePendingTrigger(id),
                TRIGGER_STATUS_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
        );
        pendingTriggerTimeouts.put(id, timeout);
    }

    private void initMQTT() {
        /*
        Prepare MQTT Client
         */
        synchronized (this) {
            if(mqttInitializing)return;
            mqttInitializing=true;
        }

        try{
            Log.d(TAG,"initialize MQTT");
            try{
                // When GENESIS reports it needs a restart, the globals are rebuilt from the local
                // session first, because every setting below is read from GENESIS.SYSTEM_SETTINGS.
                if(GENESIS.NeedsRestart()){
                    LOCAL_SESSION SESSION=new LOCAL_SESSION(this);
                    GENESIS.ini(this,SESSION.APP_ID,SESSION.APP_MODULE);
                }
            }catch (Throwable e){
                Log.e(TAG,e.getMessage());
            }

            // MQTT Configuration
            String MQTT_BROKER_URL = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 200);
            String MQTT_USERNAME = Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS,202);
            String MQTT_PASSWORD = Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS,203);
            int CONN_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,201));

            Log.d(TAG,"Prepare MQTT["+MQTT_BROKER_URL+":"+CONN_PORT+"]");

            mqtt_enabled=Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS,205).equalsIgnoreCase("Y");

            // If key 205 is not "Y", the flag is switched on here and the in-memory setting
            // becomes "Y", which lets the rest of the setup go ahead.
            if(!mqtt_enabled) {
                mqtt_enabled=true;
                GENESIS.SYSTEM_SETTINGS.put(205,"Y");
            }


            if (!mqtt_enabled) return;

            String SERVER_URI = "tcp://" + MQTT_BROKER_URL + ":" + CONN_PORT;
            // Example: app ID "APP", device "dev1", empty debug suffix and profile S2SCODE "S1"
            // give "APP:dev1:S1"; when S2SCODE is empty or null the profile's ServerCode is
            // appended instead.
            clientId = GENESIS.CURRENT_APPID+":"+ GENESIS.DEVICE_ID + GENESIS.CURRENT_APPID_DEBUG;

            if(GENESIS.CurrentProfile!=null){
                if(GENESIS.CurrentProfile.S2SCODE!=null&&!GENESIS.CurrentProfile.S2SCODE.isEmpty())
                    clientId+=":"+GENESIS.CurrentProfile.S2SCODE;
                else
                    clientId+=":"+GENESIS.CurrentProfile.ServerCode;
            }
            // Both topics depend on clientId, so they are set before the client is created;
            // publishOnline relies on willTopic being set whenever mqttClient is non-null.
            willTopic = "devices/" + clientId + "/status";
            triggerStatusTopic = "devices/" + clientId + "/trigger/status";

            // Release any previous client before creating a new one
            if (mqttClient != null) {
                // An earlier client is disconnected and its resources unregistered before it is
                // replaced, so two clients never run with the same callbacks; errors during
                // cleanup are only logged.
                try {
                    if (mqttClient.isConnected()) {
                        mqttClient.disconnect();
                    }
                    mqttClient.unregisterResources();
                } catch (Throwable t) {
                    Log.e(TAG, "cleanup old mqttClient: " + t.getMessage());
                }
                mqttClient = null;
            }

            mqttClient = new MqttAndroidClient(getApplicationContext(), SERVER_URI, clientId);
            mqttClient.setCallback(new ConnectionCallback() {
                @Override
                public void connectionLost(Throwable cause) {

                    broadcastStatus("DISCONNECTED");
                    GENESIS.MQTT_STATUS=false;

                    try{

                        Log.e("MQTT", "Connection Lost: " +  describeMqttFailure(cause));
                        // A loss whose message is "client is connected" or null is not reported as
                        // a device-token update.
                        if(cause.getMessage()!=null&&!cause.getMessage().equalsIgnoreCase("client is connected")) {
                            final String TOKEN=cause.getMessage();
                            final String ACCESSED=GENESIS.DTO.format(new Date());

                            //Report the connection error with the device token
                            executor.execute(new SwitchRunnable(this, TOKEN, ACCESSED, (byte) 0));
                        }

                    }catch (Throwable t){
                        Log.w(TAG, "connectionLost token update: " + t.getMessage());
                    }
                    conn_tries++;

                    // Example: the first ten losses only increment the counter; the eleventh
                    // resets it to 0 and schedules connectToMqttBroker 10 seconds later.
                    if(conn_tries>10) {
                        conn_tries=0;
                        scheduler.schedule(MqttForegroundService.this::connectToMqttBroker, 10, TimeUnit.SECONDS);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is decoded as UTF-8 and passed on to the executor, so the
                    // client's callback thread is not held by parsing, database work or dispatch.
                    String msg=new String(message.getPayload(), StandardCharsets.UTF_8);
                    broadcastMessage(topic,msg);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });


            // Connection options
            mqttConnectOptions = new MqttConnectOptions();
            mqttConnectOptions.setUserName(MQTT_USERNAME);
            // Setting key 203 is read as the password; toCharArray would throw if it were null,
            // and the outer catch would then log it and end setup.
            mqttConnectOptions.setPassword(MQTT_PASSWORD.toCharArray());
            mqttConnectOptions.setAutomaticReconnect(true);
            // With cleanSession false the broker keeps this client ID's session between
            // connections, so the ID built above has to stay the same for that session to be found
            // again.
            mqttConnectOptions.setCleanSession(false);
            mqttConnectOptions.setConnectionTimeout(10);
            mqttConnectOptions.setKeepAliveInterval(180);
            mqttConnectOptions.setMaxInflight(50);

            JsonObject lwt = buildStatusPayload("offline");
            // The will is a retained QoS 1 "offline" payload on the same topic publishOnline uses,
            // so after an unclean drop the broker puts "offline" in place of the retained
            // "online".
            mqttConnectOptions.setWill(willTopic, lwt.toString().getBytes(StandardCharsets.UTF_8), 1, true);

            connectMQTT();

        }catch (Throwable e){
            Log.e(TAG,"Throwable in MqttForegroundService",e);
        }finally {
            // Cleared in finally, so a failed setup does not block later initMQTT calls.
            mqttInitializing=false;
        }
    }

    private void connectMQTT() {
        try{
            if (mqttClient == null) return;
            try {
                // A connected client is disconnected before connect is called again, so the same
                // client object can be used for a fresh attempt.
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                    Log.d(TAG, "MQTT Disconnected");
                }
            } catch (Throwable t) {
                Log.e(TAG, "Reconnect MQTT Error ", t);
            }

            mqttClient.connect(mqttConnectOptions, null, new ConnectListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    try {
                        // Subscribe to multiple queues
                        ArrayList<String> topic_list=new ArrayList<String>();
                        // Example: clientId "APP:dev1:S1", S2SCODE "S1", ServerCode "SV" and app
                        // ID "APP" produce five topics: "clients/APP:dev1:S1", "S1", "GENESIS:SV",
                        // "GENESIS:APP:SV" and "APP".
                        topic_list.add("clients/"+clientId);
                        Log.d(TAG,"TOPIC: clients/"+clientId);

                        if(GENESIS.CurrentProfile!=null) {
                            if (GENESIS.CurrentProfile.S2SCODE != null && !GENESIS.CurrentProfile.S2SCODE.isEmpty()) {
                                topic_list.add(GENESIS.CurrentProfile.S2SCODE);
                                Log.d(TAG,"TOPIC: "+ GENESIS.CurrentProfile.S2SCODE);
                            }

                            if (!GENESIS.CurrentProfile.ServerCode.isEmpty()) {
                                topic_list.add("GENESIS:"+ GENESIS.CurrentProfile.ServerCode);
                                topic_list.add("GENESIS:"+GENESIS.CURRENT_APPID+":"+ GENESIS.CurrentProfile.ServerCode);
                            }
                        }

                        if (!GENESIS.CURRENT_APPID.isEmpty()) {
                            topic_list.add(GENESIS.CURRENT_APPID);
                            Log.d(TAG,"TOPIC: "+ GENESIS.CURRENT_APPID);
                        }

                        String[] topicArray = topic_list.toArray(new String[0]);
                        // A new int array is filled with zeros, so every topic is subscribed at
                        // QoS 0.
                        int[] qosArray = new int[topicArray.length];

                        mqttClient.subscribe(topicArray, qosArray, null, new IMqttActionListener() {
                            @Override public void onSuccess(IMqttToken token) {
                                Log.d(TAG, "Subscribed to " + topicArray.length + " topics");
                                broadcastStatus("SUBSCRIBED");
                            }
                            @Override public void onFailure(IMqttToken token, Throwable ex) {
                                if (ex != null) Log.e(TAG, "Batch subscribe failed: " + ex.getMessage());
                            }
                        });
                    } catch (Throwable e) { Log.e(TAG, "Subscribe to topics failed: " + e.getMessage());
                    }

                    // Set right after the asynchronous subscribe request, so "CONNECTED" and the
                    // online timer do not wait for the subscription result.
                    GENESIS.MQTT_STATUS=true;
                    broadcastStatus("CONNECTED");
                    startOnlineTimer();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable e) {
                    broadcastStatus("Failure-DISCONNECTED[" + clientId + "]");
                    GENESIS.MQTT_STATUS=false;

                    try{

                        Log.e("MQTT", "Connect failed [" + clientId + "]: " + describeMqttFailure(e));

                        if(e.getMessage()!=null&&!e.getMessage().equalsIgnoreCase("client is connected")) {
                            final String TOKEN=e.getMessage();
                            final String ACCESSED=GENESIS.DTO.format(new Date());

                            //Report the connection error with the device token
                            executor.execute(new SwitchRunnable(this, TOKEN, ACCESSED, (byte) 1));
                        }

                    }catch (Throwable t){
                        Log.w(TAG, "onFailure token update: " + t.getMessage());
                    }

                    // Every failed connect schedules another full attempt 10 seconds later through
                    // connectToMqttBroker, so retries go on for as long as connects keep failing.
                    conn_tries=0;
                    scheduler.schedule(MqttForegroundService.this::connectToMqttBroker, 10, TimeUnit.SECONDS);

                }
            });

        }catch (Throwable t){
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
    }

    // The broker callback (initMQTT) and the connect listener (connectMQTT): SwitchRunnable runs
    // their device-token reports of a lost connection (kind 0) or a failed connect on the executor.
    abstract class ConnectionCallback implements MqttCallback {
        /**
         * Static entry point that runs the report through the given callback, which then reads the
         * service's clientId at the time it runs.
         */
        static void invokeConnectionLostTokenUpdate(ConnectionCallback callback, String token, String accessed) {
            callback.updateDeviceToken(token, accessed);
        }

        void updateDeviceToken(String token, String accessed) {
            // Sends the current clientId with the failure text in the token slot and the access
            // time; the other three arguments are empty strings.
            GENESIS.connection.UpdateDeviceToken(clientId, "", "", "", token, accessed);
        }
    }

    abstract class ConnectListener implements IMqttActionListener {
        /**
         * Same entry point as in ConnectionCallback, used for connect failures.
         */
        static void invokeConnectFailureTokenUpdate(ConnectListener listener, String token, String accessed) {
            listener.updateDeviceToken(token, accessed);
        }

        void updateDeviceToken(String token, String accessed) {
            GENESIS.connection.UpdateDeviceToken(clientId, "", "", "", token, accessed);
        }
    }

    /**
     * Example: a non-MQTT exception with message "timeout" whose cause is a SocketTimeoutException
     * with message "read" becomes "<class name>: timeout caused by SocketTimeoutException: read".
     * For an MqttException the reason code comes first instead of the class name.
     */
    private static String describeMqttFailure(Throwable t) {
        if (t == null) {
            return "unknown";
        }
        StringBuilder sb = new StringBuilder();
        if (t instanceof MqttException) {
            sb.append("MqttException reasonCode=").append(((MqttException) t).getReasonCode());
        } else {
            sb.append(t.getClass().getSimpleName());
        }
        String msg = t.getMessage();
        if (msg != null && !msg.isEmpty()) {
            sb.append(": ").append(msg);
        }
        Throwable c = t.getCause();
        if (c != null && c != t) {
            sb.append(" caused by ").append(c.getClass().getSimpleName());
            String cm = c.getMessage();
            if (cm != null && !cm.isEmpty()) {
                sb.append(": ").append(cm);
            }
        }
        return sb.toString();
    }

    /**
     * Publish a message to a topic
     */
    public void publishMessage(String topic, String message) {
        // Fire-and-forget: while not connected the message is dropped with no log or error, and
        // otherwise it goes out at QoS 1.
        if(!mqtt_enabled || mqttClient == null || !mqttClient.isConnected()) {return;}
        try {
            MqttMessage mqttMessage = new MqttMessage(
                    message.getBytes(StandardCharsets.UTF_8)
            );
            mqttMessage.setQos(1);
            mqttClient.publish(topic, mqttMessage);
        } catch (Throwable e) {
            Log.e(TAG, "Error publishing message", e);
        }
    }

    /**
     * The callback must not be null. It receives onFailure with a null token when not connected or
     * when publish throws; otherwise the client reports the outcome to it.
     */
    public void publishMessage(String topic, String message, IMqttActionListener callback) {
        try {
            if(!mqtt_enabled || mqttClient == null || !mqttClient.isConnected()) {
                callback.onFailure(null, new IllegalStateException("MQTT not connected"));
                return;
            }
            MqttMessage mqttMessage = new MqttMessage(
                    message.getBytes(StandardCharsets.UTF_8)
            );
            mqttMessage.setQos(1);
            mqttClient.publish(topic, mqttMessage, null, callback);
        } catch (Throwable e) {
            Log.e(TAG, "Error publishing message", e);
            callback.onFailure(null, e);
        }
    }

    /**
     * Without a trigger this acts like the plain overload. With one, the result is always stored
     * in the database: a failure at once, or later a reply, a publish failure or the timeout.
     */
    public void publishMessage(String topic, String message, AppTrigger trigger) {
        if (trigger == null) {
            publishMessage(topic, message);
            return;
        }
        if(!mqtt_enabled || mqttClient == null || !mqttClient.isConnected()) {
            recordTriggerAckResult(trigger, false, "MQTT not connected");
            return;
        }
        final String id = String.valueOf(trigger.RecID);
        try {
            Log.d(TAG, "Publishing trigger ID=" + id + " topic=" + topic + "; waiting for server reply on " + triggerStatusTopic);
            MqttMessage mqttMessage = new MqttMessage(message.getBytes(StandardCharsets.UTF_8));
            mqttMessage.setQos(1);
            registerPendingTrigger(id, trigger);
            mqttClient.publish(topic, mqttMessage, trigger, new IMqttActionListener() {
                @Override public void onSuccess(IMqttToken token) {
                    Log.i(TAG, "Trigger publish reached broker (PUBACK), ID=" + id + ", topic=" + topic);
                    // Reaching the broker alone does not finish the trigger: a token with a
                    // response keeps it pending for the server's status reply, and a missing token
                    // or response is recorded as a failure.
                    if (token == null || token.getResponse() == null) {
                        clearPendingTrigger(id);
                        recordTriggerAckResult(trigger, false, "MQTT ACK missing response");
                    }
                }

                @Override public void onFailure(IMqttToken token, Throwable throwable) {
                    clearPendingTrigger(id);
                    // Picks the first non-null message: the throwable's own, then the token's
                    // exception, then a fixed text.
                    String reason = throwable != null && throwable.getMessage() != null
                            ? throwable.getMessage()
                            : token != null && token.getException() != null && token.getException().getMessage() != null
                            ? token.getException().getMessage()
                            : "MQTT publish failed";
                    Log.e(TAG, "Trigger publish failed, ID=" + id + ", topic=" + topic + ": " + reason);
                    recordTriggerAckResult(trigger, false, reason);
                }
            });
        } catch (Throwable e) {
            clearPendingTrigger(id);
            Log.e(TAG, "Error publishing message", e);
            recordTriggerAckResult(trigger, false, e.getMessage());
        }
    }

    /**
     * Publish a retained "online" status and record when it was sent
     */
    public void publishOnline() {
        // Returns early until initMQTT has built a client, which also means willTopic has been set
        // by then.
        if (!mqtt_enabled || mqttClient == null || !mqttClient.isConnected()) return;
        if (willTopic.isEmpty()) return;
        try {
            Date NOW=new Date();
            JsonObject status = buildStatusPayload("online",NOW);
            MqttMessage mqttMessage = new MqttMessage(status.toString().getBytes(StandardCharsets.UTF_8));
            mqttMessage.setQos(1);
            mqttMessage.setRetained(true);
            mqttClient.publish(willTopic.trim(), mqttMessage);

            //Update the Settings Info once online
            String ACCESSED=GENESIS.DTO.format(NOW);
            // Key 210 stores the time of the last online publish, in the app-parameter table and
            // in the in-memory settings map.
            myDB.updateAppParam("SYS","SYS",210,ACCESSED);

            if(GENESIS.SYSTEM_SETTINGS!=null)
            GENESIS.SYSTEM_SETTINGS.put(210,ACCESSED);

            GENESIS.MQTT_STATUS=true;
        } catch (Throwable e) {
            Log.e(TAG, "Publish online status failed", e);
        }
    }


    private void subscribeToTopic(String topic) {
        try{
            if(mqtt_enabled&&mqttClient!=null && topic!=null) {

                // Subscribes at QoS 0 and reports "SUBSCRIBED" on success; a failure is ignored.
                mqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        Log.d(TAG, "Subscribed to: " + topic);
                        broadcastStatus("SUBSCRIBED");
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable e) {}
                });
            }else
                Log.e(TAG, "INVALID TOPIC");
        }catch (Throwable me){
            Log.e(TAG,"other exception: "+me.getMessage());
        }
    }

    /**
     * Unsubscribe from a topic
     */
    public void unsubscribeToTopic(String topic) {
        try{
            // Calls made while disconnected do nothing and are not kept for later.
            if (mqttClient != null && mqttClient.isConnected()) {
                mqttClient.unsubscribe(topic);
            }
        }catch (Throwable t){
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
    }

    public void unsubscribeToTopics(String[] topics) {
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                mqttClient.unsubscribe(topics);
            }
        } catch (Throwable t) {
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
    }

    /**
     * The first call, or one made after the client was released, builds everything through
     * initMQTT; later calls only reconnect the existing client with the options it already has.
     */
    public void connectToMqttBroker() {
        if(mqttClient==null) {
            initMQTT();
        }else{
            connectMQTT();
        }
    }

    private JsonObject buildStatusPayload(String status) {
        return buildStatusPayload(status,new Date());
    }

    /**
     * Null profile or device fields are sent as "", and the four profile fields are left out
     * entirely when there is no profile. The timestamp, time and date all come from the same NOW.
     */
    private JsonObject buildStatusPayload(String status,Date NOW) {

        JsonObject out = new JsonObject();
        out.addProperty("APPID", GENESIS.CURRENT_APPID);
        out.addProperty("USERCODE", GENESIS.CURRENT_USERCODE);
        out.addProperty("STATUS", status);
        out.addProperty("TIMESTAMP",GENESIS.DTO.format(NOW));

        if(GENESIS.CurrentProfile!=null){
            out.add("SERVER_CODE",new JsonPrimitive(GENESIS.CurrentProfile.ServerCode==null?"":GENESIS.CurrentProfile.ServerCode));
            out.add("SHOPCODE",new JsonPrimitive(GENESIS.CurrentProfile.S2SCODE==null?"":GENESIS.CurrentProfile.S2SCODE));
            out.add("CO",new JsonPrimitive(GENESIS.CurrentProfile.CO==null?"":GENESIS.CurrentProfile.CO));
            out.add("BRANCH",new JsonPrimitive(GENESIS.CurrentProfile.BRANCH==null?"":GENESIS.CurrentProfile.BRANCH));
        }
        out.add("TIME",new JsonPrimitive(GENESIS.timeFormat.format(NOW)));
        out.add("DATE",new JsonPrimitive(GENESIS.dateFormat.format(NOW)));
        out.add("DEVICE_TYPE",new JsonPrimitive("ANDROID"));
        out.add("DEVICE_ID",new JsonPrimitive(GENESIS.DEVICE_ID==null?"":GENESIS.DEVICE_ID));
        out.add("DEVICE_NAME",new JsonPrimitive(GENESIS.DEVICE_NAME==null?"":GENESIS.DEVICE_NAME));
        out.add("APP_VERSION",new JsonPrimitive(GENESIS.APP_VERSION==null?"":GENESIS.APP_VERSION));
        out.add("LONGITUDE",new JsonPrimitive(GENESIS.LONGITUDE));
        out.add("LATITUDE",new JsonPrimitive(GENESIS.LATITUDE));
        out.add("BATTERY",new JsonPrimitive(Utils.getBatteryLevel(this)));

        return out;
    }

    private void startOnlineTimer() {
        try{

            // Cancels the previous timer so that repeated successful connects do not stack several
            // online publishers.
            if (onlineTimerFuture != null && !onlineTimerFuture.isCancelled()) {
                onlineTimerFuture.cancel(false);
            }

            if (scheduler != null && !scheduler.isShutdown()) {
                // The initial delay of 0 sends an "online" status right after connect, then again
                // 300 seconds after each run ends.
                onlineTimerFuture = scheduler.scheduleWithFixedDelay(
                        this::publishOnline,
                        0,
                        300,
                        TimeUnit.SECONDS
                );
            }
        }catch (Throwable t){
            Log.e(TAG,"startOnlineTimer: "+t.getMessage());
        }
    }

    private ScheduledFuture<?> onlineTimerFuture;

    /**
     * Check if connected to MQTT broker
     */
    public boolean isConnected() {
        try{
            return mqtt_enabled && mqttClient != null && mqttClient.isConnected();
        }catch (Throwable t){
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
        return false;
    }

    public void cancelNotification(int[] ids) {
        try {
            NotificationManager ntman=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            for(int cntr=0;cntr<ids.length;cntr++ ) {
                ntman.cancel(ids[cntr]);
            }
        }
        catch (Throwable e) {
            Log.e(TAG,"NotificationCancel:"+e.getMessage());
        }
    }

    /**
     * Show system notification
     */
    public void sendNotification(boolean high_flag,IconCompat icon,String channelName,int notifyID, String title, String message, JsonObject message_parts) {
        try {
            // Returns when a notification with the same ID is already showing, so a repeated
            // message does not replace it or alert again.
            if (isNotificationActive(notifyID)) return;

            Log.i("MQTT", "Process Notification[" + notifyID + "]");

            // An explicitly set PARENT_CLASS wins; the global class is only a fallback when none
            // was set.
            if (PARENT_CLASS == null && GENESIS.NOTIFICATION_PARENT_CLASS != null) PARENT_CLASS = GENESIS.NOTIFICATION_PARENT_CLASS;

            if (title == null || title.isEmpty()) title = channelName;

            // Example: app ID "APP", ACTION "OTP" and high_flag false give channel
            // "APP_OTP_silent", which keeps quiet and alerting notifications for one action on
            // separate channels.
            String channel_id = GENESIS.CURRENT_APPID+"_"+ObjectJsonUtils.JSON_String(message_parts, "ACTION")+(high_flag ? "" : "_silent");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channel_id);

            builder.setSmallIcon(icon);
            builder.setContentTitle(Utils.fromHtml(title));
            builder.setContentText(Utils.fromHtml(message));
            builder.setAutoCancel(true);

            if (PARENT_CLASS != null) {
                Intent intent = new Intent(MqttForegroundService.this, PARENT_CLASS);
                if (message_parts != null) {
                    for (Map.Entry<String, com.google.gson.JsonElement> entry : message_parts.entrySet()) {
                        // Every top-level field is copied as a string extra; a field that is a
                        // JSON object or array makes getAsString throw, and the catch below skips
                        // the notification.
                        intent.putExtra(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                intent.putExtra("DATA_TITLE", title);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                // The request code is notifyID and FLAG_UPDATE_CURRENT is set, so a later
                // notification with the same ID replaces the extras of the earlier pending intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(MqttForegroundService.this, notifyID, intent, flags);

                builder.setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);

                if(!high_flag) {
                    notificationChannel.enableVibration(false);
                    notificationChannel.setSound(null,null);
                }else{
                    notificationChannel.enableVibration(true);
                }

                // Creating a channel whose ID already exists does not change its sound or
                // vibration settings, so those stay as they were when the channel was first
                // created.
                notificationManager.createNotificationChannel(notificationChannel);
                Notification notification = builder.build();
                notificationManager.notify(notifyID, notification);
            } else {
                Log.e(TAG, "NO PARENT ACTIVITY FOR NOTIFICATION");
            }
        } catch (Throwable e) {
            Log.e(TAG, "Notification:" + e.getMessage());
        }
    }

    /**
     * Broadcast MQTT status
     */
    private void broadcastStatus(String status) {
        try {
            if(mqtt_enabled) {
                Log.d("MQTT_STATUS",status);

                // Reflect the current connection state
                GENESIS.MQTT_STATUS = mqttClient != null && mqttClient.isConnected();

                Intent intent = new Intent("MQTT_STATUS_CHANGED");
                intent.putExtra("status", status);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);


                // A second, implicit broadcast under another action name carries the same status
                // and is not limited to this package.
                Intent intent2 = new Intent("mqtt_status");
                intent2.putExtra("status", status);
                sendBroadcast(intent2);
            }
        }catch (Throwable t){
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
    }

    private void broadcastMessage(String topic, String message) {
        if(!mqtt_enabled)return;
        // Messages that arrive while MQTT is disabled are dropped; accepted ones are handled on
        // the two-thread executor.
        executor.execute(() -> deliverBroadcastMessage(topic, message));
    }

    private void promoteToForeground() {
        try {
            String fgChannelId = GENESIS.CURRENT_APPID + "_mqtt_service";
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // IMPORTANCE_MIN with no badge keeps the ongoing service notification as
                // unobtrusive as Android allows.
                NotificationChannel ch = new NotificationChannel(
                        fgChannelId,
                        "Messaging connection",
                        NotificationManager.IMPORTANCE_MIN);
                ch.setShowBadge(false);
                nm.createNotificationChannel(ch);
            }
            Drawable d = Utils.getDrawable(this, R.drawable.power_logo_64);
            IconCompat icon = Utils.drawableToIconCompat(d, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, fgChannelId);
            nb.setSmallIcon(icon);
            nb.setContentTitle(getString(R.string.app_name));
            nb.setContentText("Maintaining connection");
            nb.setPriority(NotificationCompat.PRIORITY_MIN);
            nb.setOngoing(true);
            Notification n = nb.build();
            // The notification ID is fixed, so the service shows a single ongoing notification
            // however often this runs.
            startForeground(FOREGROUND_NOTIFICATION_ID, n);
        } catch (Throwable t) {
            Log.e(TAG, "promoteToForeground error", t);
        }
    }

    public void CloseAllDB(){
        try{
            // Each database is closed only if it was opened; if one close throws, the later ones
            // are skipped and the error is logged.
            if(myDB!=null) myDB.close();
            if(DOCDB!=null) DOCDB.close();
            if(STKDB!=null) STKDB.close();
            if(ACCDB!=null) ACCDB.close();
        }catch (Throwable t){
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }
    }
    /**
     * Set the parent activity class for notifications
     */
    public void setParentClass(Class<?> parentClass) {
        this.PARENT_CLASS = parentClass;
    }


    private boolean isNotificationActive(int notificationId) {
        boolean isActive = false;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // getActiveNotifications only lists this app's notifications, so only this app's IDs
            // are compared.
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                if (statusBarNotification.getId() == notificationId) {
                    isActive = true;
                    break;
                }
            }
        }


        return isActive;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing first stops a database initialisation still running from building the
        // dispatcher and connecting after the service is gone.
        if (dbInitDisposable != null && !dbInitDisposable.isDisposed()) {
            dbInitDisposable.dispose();
            dbInitDisposable = null;
        }

        if (commandDispatcher != null) {
            commandDispatcher.dispose();
        }

        try {
            if (scheduler != null) {
                // Both pools are shut down before the client disconnects, which cancels pending
                // timeouts, reconnect retries and the online timer.
                scheduler.shutdownNow();
                scheduler = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }

            GENESIS.MQTT_STATUS=false;

            // Disconnects, unregisters and drops the client; the catch means an error here still
            // lets the databases close below.
            if (mqtt_enabled && mqttClient != null) {
                mqttClient.disconnect();
                mqttClient.unregisterResources();
                mqttClient = null;
            }
        } catch (Throwable t) {
            Log.e(TAG,"Throwable in MqttForegroundService",t);
        }

        CloseAllDB();
    }
}
