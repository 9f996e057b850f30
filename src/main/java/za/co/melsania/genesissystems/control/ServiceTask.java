package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import unnamed.RequestParamsMap;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.ServerTrigger;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Runs the device's triggers: the local ones (pending AppTrigger rows, uploaded by the document,
 * stock, account and settings handlers over HTTP or MQTT) and the server's ones for this device (data changed
 * elsewhere, pulled in again with a sync), then reports the server's triggers back and uploads the
 * audit trail. REFRESH and REFRESH_LOCAL tell the screens to reload. One run at a time across the
 * app: tryAcquire/release.
 */
public class ServiceTask {
    private static final String TAG = "GENESIS-SYSTEMS";
    private static final Semaphore LOCK = new Semaphore(1);
    // Server trigger actions whose data this device pulls in again.
    private static final String[] DATA_ACTIONS = {"STKMST", "STKPRICE", "STKKIT", "STKQCK", "STKQCKS", "STKSPLIT",
            "STKALTCODE", "STKALTBAR", "STKBAL", "CAGEMST", "CAGEITM", "VARHDR", "CPRHDR", "COMBOHDR", "REWARDHDR",
            "DEBTOR", "CREDITOR", "VIP", "GLACC", "USERS", "PARAMS", "TILL"};

    private final Context context;
    private final hubDB myDB;
    private final documentDB DOCDB;
    private final stockDB STKDB;
    private final accountDB ACCDB;
    private final List<ServerTrigger> answered = new ArrayList<>();
    private boolean synced = false;
    public boolean REFRESH = false;
    public boolean REFRESH_LOCAL = false;

    public ServiceTask(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        myDB = hubDB.getInstance(this.context);
        DOCDB = documentDB.getInstance(this.context);
        STKDB = stockDB.getInstance(this.context);
        ACCDB = accountDB.getInstance(this.context);
    }

    public static boolean tryAcquire() {
        return LOCK.tryAcquire();
    }

    public static void release() {
        if (LOCK.availablePermits() == 0) LOCK.release();
    }

    /** The trigger is of the action id. */
    public static boolean matchesTrigger(ServerTrigger trigger, String id) {
        return id != null && id.equalsIgnoreCase(trigger.ACTION);
    }

    /** The trigger is of the key ACTION:ACTION_TYPE. */
    public static boolean matchesTriggerKey(ServerTrigger trigger, String id) {
        return id != null && id.equalsIgnoreCase(trigger.ACTION + ":" + trigger.ACTION_TYPE);
    }

    /** The trigger's first value is id. */
    public static boolean matchesTriggerValue(ServerTrigger trigger, String id) {
        return id != null && id.equalsIgnoreCase(trigger.PARAM_1);
    }

    private List<TriggerHandler> handlers() {
        String exchange = GENESIS.CurrentProfile == null ? "broadcast_" : "broadcast_" + GENESIS.CurrentProfile.S2SCODE.toUpperCase();
        ServerPOSConnection pos = new ServerPOSConnection();
        ServerSTKConnection stk = new ServerSTKConnection();
        return Arrays.asList(new DocumentTriggerHandler(myDB, DOCDB, ACCDB, STKDB, exchange, pos),
                new StockTriggerHandler(myDB, DOCDB, ACCDB, STKDB, exchange, pos, stk),
                new AccountTriggerHandler(myDB, DOCDB, ACCDB, STKDB, exchange, pos, stk),
                new SettingsTriggerHandler(myDB));
    }

    /* ------------------------------ local triggers ------------------------------ */

    /** Runs the pending local triggers (the first 50, or all), reporting progress when asked. */
    public void RunLocalTrigger(boolean all, ServerConnection.ProgressListener listener) {
        run(all, listener, false);
    }

    /** The same through MQTT while the MQTT service is connected (HTTP otherwise). */
    public void RunLocalTriggerMqtt(boolean all, ServerConnection.ProgressListener listener) {
        run(all, listener, ServiceTaskMqtt.isMqttAvailable());
    }

    private void run(boolean all, ServerConnection.ProgressListener listener, boolean mqtt) {
        if (GENESIS.connection == null || GENESIS.CurrentProfile == null) return;
        List<AppTrigger> pending = all ? myDB.getAppTriggers_All("0") : myDB.getAppTriggers("0");
        List<TriggerHandler> handlers = handlers();
        for (int i = 0; i < pending.size(); i++) {
            AppTrigger trigger = pending.get(i);
            if (listener != null) listener.onProgressMessage("Uploading <b>" + trigger.TASK + "</b> " + (i + 1) + "/" + pending.size());
            runLocal(trigger, handlers, mqtt);
        }
    }

    /** Runs one local trigger over HTTP. */
    public void RunLocalTrigger(AppTrigger trigger) {
        runLocal(trigger, handlers(), false);
    }

    private void runLocal(AppTrigger trigger, List<TriggerHandler> handlers, boolean mqtt) {
        try {
            trigger.TRIES++;
            trigger.SYNC_METHOD = mqtt ? "MQTT" : "HTTP";
            boolean handled = false;
            for (TriggerHandler handler : handlers) {
                handled = mqtt ? handleMqtt(handler, trigger) : handler.handleLocal(trigger);
                if (handled) break;
            }
            if (!handled) {
                Date now = new Date();
                trigger.STATUS = "2";
                trigger.RES_MSG = "No handler for task " + trigger.TASK;
                trigger.RES_DATE = GENESIS.dateFormat().format(now);
                trigger.RES_TIME = GENESIS.timeFormat.format(now);
                trigger.RES_USER = "SYS";
            }
            myDB.updateAppTrigger(trigger);
            if ("9".equals(trigger.STATUS)) REFRESH_LOCAL = true;
        } catch (Exception e) {
            Log.e(TAG, "Trigger " + trigger.RecID + " error", e);
        }
    }

    private static boolean handleMqtt(TriggerHandler handler, AppTrigger trigger) {
        if (handler instanceof DocumentTriggerHandler) return ((DocumentTriggerHandler) handler).handleLocalMqtt(trigger);
        if (handler instanceof StockTriggerHandler) return ((StockTriggerHandler) handler).handleLocalMqtt(trigger);
        if (handler instanceof AccountTriggerHandler) return ((AccountTriggerHandler) handler).handleLocalMqtt(trigger);
        if (handler instanceof SettingsTriggerHandler) return ((SettingsTriggerHandler) handler).handleLocalMqtt(trigger);
        return handler.handleLocal(trigger);
    }

    /* ------------------------------ server triggers ------------------------------ */

    /** Fetches the server's pending triggers for this device and runs them. */
    public void RunServerTrigger() {
        if (GENESIS.connection == null || GENESIS.CurrentProfile == null) return;
        try {
            RequestParamsMap params = new RequestParamsMap();
            params.put("deviceid", GENESIS.DEVICE_ID);
            params.put("co", GENESIS.CurrentProfile.CO);
            params.put("branch", GENESIS.CurrentProfile.BRANCH);
            JsonObject reply = GENESIS.connection.web.HttpRequestJsonObject(GENESIS.connection.ServerURL + "V2/LOCAL-GET/DEVICETRIGGERS",
                    GENESIS.connection.AddGlobalParams(params, false), GENESIS.connection.getMainPostObject().toString());
            if (reply == null || !"0".equals(ObjectJsonUtils.JSON_String(reply, "CODE")) || !(reply.get("RESULT") instanceof JsonArray)) return;
            for (JsonElement row : reply.getAsJsonArray("RESULT")) {
                if (row.isJsonObject()) ServerTriggerTask(JSONObjectConvert.JSON2ServerTrigger(row.getAsJsonObject()));
            }
        } catch (Exception e) {
            Log.e(TAG, "RunServerTrigger error", e);
        }
    }

    /**
     * Runs one server trigger meant for this device: changed data is pulled in again (one sync per
     * run; a sync that reports failures ends status 5 with them, and the next such trigger syncs
     * again). The answer (status 9) is kept for UploadSvrTrig. False for another device's trigger.
     */
    public boolean ServerTriggerTask(ServerTrigger trigger) {
        if (trigger == null) return false;
        if (trigger.DEVICEID != null && !trigger.DEVICEID.isEmpty() && !trigger.DEVICEID.equalsIgnoreCase(GENESIS.DEVICE_ID)) return false;
        try {
            trigger.TRIES++;
            if (Arrays.stream(DATA_ACTIONS).anyMatch(id -> matchesTrigger(trigger, id))) {
                if (!synced) {
                    String failure = new SyncManager(context, myDB, DOCDB, STKDB, ACCDB).syncAll();
                    if (!failure.isEmpty()) throw new Exception(failure);
                    synced = true;
                }
                trigger.RES_MSG = "Updated";
            } else {
                trigger.RES_MSG = "Received";
            }
            trigger.STATUS = "9";
            REFRESH = true;
        } catch (Exception e) {
            trigger.STATUS = "5";
            trigger.RES_MSG = String.valueOf(e.getMessage());
        }
        Date now = new Date();
        trigger.RES_DATE = GENESIS.dateFormat().format(now);
        trigger.RES_TIME = GENESIS.timeFormat.format(now);
        trigger.RES_USER = GENESIS.CURRENT_USERCODE.isEmpty() ? "SYS" : GENESIS.CURRENT_USERCODE;
        answered.add(trigger);
        return "9".equals(trigger.STATUS);
    }

    /** Reports the answers of the server triggers run so far. */
    public void UploadSvrTrig() {
        if (answered.isEmpty() || GENESIS.connection == null) return;
        try {
            JSONArray rows = new JSONArray();
            for (ServerTrigger t : answered) {
                rows.put(new JSONObject().put("RECID", t.RecID).put("STATUS", t.STATUS).put("RES_MSG", t.RES_MSG)
                        .put("RES_DATE", t.RES_DATE).put("RES_TIME", t.RES_TIME).put("RES_USER", t.RES_USER)
                        .put("RES_TRIES", t.TRIES).put("DEVICEID", GENESIS.DEVICE_ID));
            }
            JSONObject body = GENESIS.connection.getMainPostObject().put("triggers", rows);
            JsonObject reply = GENESIS.connection.web.HttpRequestJsonObject(GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/DEVICETRIGGERS",
                    GENESIS.connection.AddGlobalParams(new RequestParamsMap(), false), body.toString());
            if (reply != null && "0".equals(ObjectJsonUtils.JSON_String(reply, "CODE"))) {
                answered.clear();
                // A poll answered from the request cache would bring the answered triggers back.
                GENESIS.connection.web.clearRequestCache(GENESIS.connection.ServerURL + "V2/LOCAL-GET/DEVICETRIGGERS");
            }
        } catch (Exception e) {
            Log.e(TAG, "UploadSvrTrig error", e);
        }
    }

    /** Uploads the audit rows not yet uploaded; each is marked uploaded after it is sent. */
    public void UploadSysAudit() {
        if (GENESIS.connection == null || GENESIS.CurrentProfile == null) return;
        for (SysAudit audit : myDB.getSysAuditsToBeUploaded(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH)) {
            try {
                GENESIS.connection.SaveSysAudit(audit);
                myDB.updateSysAudit(audit);
            } catch (Exception e) {
                Log.e(TAG, "UploadSysAudit error", e);
                return;
            }
        }
    }
}
