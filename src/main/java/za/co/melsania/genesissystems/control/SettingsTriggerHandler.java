package za.co.melsania.genesissystems.control;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestParamsMap;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;

/**
 * Uploads the settings triggers that the settings pages and hubDB write (parameters, users and
 * their access, tills, branch, codes, report templates, numbers, card devices, tenders, pickups
 * and supervisor requests). Each task names its local record by the trigger's fields as its
 * createAppTrigger call fills them; the record goes to V2/LOCAL-TERMINAL-PUT/SAVE_[table] under
 * "masters", a DELETE or REMOVE to REMOVE_[table] with the record's keys as parameters. The
 * direct path writes the reply onto the trigger; the Mqtt path hands the same request to
 * ServiceTaskMqtt.MirrorPush.
 */
public class SettingsTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private static final Gson GSON = new Gson();

    private interface Rows { JSONArray find(AppTrigger t) throws JSONException; }
    private interface Keys { String[] of(AppTrigger t); }
    private interface Writer<T> { JSONObject get(T item) throws JSONException; }

    /** The server table of a task, how its local rows are found and the parameters that name them. */
    private static final class Setting {
        final String table;
        final Rows rows;
        final Keys keys;

        Setting(String table, Rows rows, Keys keys) {
            this.table = table;
            this.rows = rows;
            this.keys = keys;
        }
    }

    private final Map<String, Setting> settings = new HashMap<>();

    public SettingsTriggerHandler(hubDB myDB) {
        settings.put("APP_PARAM", new Setting("APPPARAMS", t -> one(myDB.getAppParam("SYS", "SYS", Utils.String2Int(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"replace", "N", "paramno", t.PARAM_1}));
        settings.put("SYS_PARAM", new Setting("SYSPARAM", t -> one(myDB.getSysParameter(t.CO, t.BRANCH, t.TXTP, Utils.String2Int(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"mod", t.TXTP, "paramno", t.PARAM_1}));
        // USER triggers carry the user's company with or without a branch: the user code names the user.
        settings.put("USER", new Setting("SYSUSER", t -> one(myDB.getSysUser_All(t.DOCNO), ObjectJsonUtils::getJSON), t -> new String[]{"usercode", t.DOCNO}));
        settings.put("USERPWD", settings.get("USER"));
        settings.put("USERACCESS", new Setting("SYSUSERACCESS", t -> one(myDB.getSysUserAccess(t.CO, t.BRANCH, t.ACCOUNT, t.TXTP, Utils.String2Int(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"usercode", t.ACCOUNT, "mod", t.TXTP, "accessno", t.PARAM_1}));
        settings.put("USERPARAM", new Setting("SYSUSERPARAM", t -> one(myDB.getSysUserParam(t.CO, t.BRANCH, t.ACCOUNT, t.TXTP, Utils.String2Int(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"usercode", t.ACCOUNT, "mod", t.TXTP, "paramno", t.PARAM_1}));
        settings.put("TILL", new Setting("POSTILLMASTER", t -> one(myDB.getPOSTillMaster(t.CO, t.BRANCH, t.DOCNO), ObjectJsonUtils::getJSON), t -> new String[]{"tillno", t.DOCNO}));
        settings.put("TILLCLOSE", new Setting("POSTILLHISTORY", t -> one(myDB.getPOSTillHistory(t.CO, t.BRANCH, t.DOCNO, Utils.String2Long(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"tillno", t.DOCNO, "cashupno", t.PARAM_1}));
        // The till registration is this device's (PARAM_1 holds its id).
        settings.put("TILLREG", new Setting("SYSTILLREG", t -> one(myDB.getSysTillReg_Me(t.CO, t.BRANCH), SettingsTriggerHandler::gson), t -> new String[]{"tillmacid", t.PARAM_1}));
        settings.put("BRANCH", new Setting("SYSBRANCH", t -> one(myDB.getSysBranch(t.CO, t.BRANCH), ObjectJsonUtils::getJSON), t -> new String[0]));
        settings.put("CODEMST", new Setting("SYSCODEMASTER", t -> one(myDB.getSysCodeMaster(t.CO, t.TXTP, t.DOCNO), SettingsTriggerHandler::gson),
                t -> new String[]{"codetype", t.TXTP, "code", t.DOCNO}));
        settings.put("REPORT", new Setting("REPORTTEMPLATES", t -> one(myDB.getReportTemplate(t.CO, t.BRANCH, t.DOCNO), ObjectJsonUtils::getJSON), t -> new String[]{"code", t.DOCNO}));
        // An auto report is the AutoReport row itself: a report code run at EOD or SOD (PARAM_2).
        settings.put("AUTOREP", new Setting("AUTOREPORT", t -> myDB.checkAutoReport(t.CO, t.BRANCH, t.DOCNO, t.PARAM_2)
                ? new JSONArray().put(new JSONObject().put("co", t.CO).put("branch", t.BRANCH).put("report_code", t.DOCNO).put("report_type", t.PARAM_2))
                : new JSONArray(), t -> new String[]{"report_code", t.DOCNO, "report_type", t.PARAM_2}));
        settings.put("SYSNUMBER", new Setting("SYSNUMBERS", t -> one(myDB.getNumber(t.TXTP, t.PARAM_1, t.CO, t.BRANCH), ObjectJsonUtils::getJSON),
                t -> new String[]{"txtp", t.TXTP, "modcode", t.PARAM_1}));
        settings.put("CREDITCARD", new Setting("SYSCARDDEVICES", t -> one(myDB.getSysCardDevice(t.CO, t.BRANCH, t.DOCNO, t.PARAM_1), ObjectJsonUtils::getJSON),
                t -> new String[]{"deviceid", t.DOCNO, "defaultmacid", t.PARAM_1}));
        settings.put("PICKUP", new Setting("POSTILLPICKUPS", t -> all(myDB.getPOSTillPickups(t.CO, t.BRANCH, t.PARAM_1, Utils.String2Long(t.PARAM_2)), ObjectJsonUtils::getJSON),
                t -> new String[]{"tillno", t.PARAM_1, "cashupno", t.PARAM_2}));
        settings.put("TENDERTYPE", new Setting("SYSTENDER", t -> one(myDB.getSysTender(t.CO, t.DOCNO), ObjectJsonUtils::getJSON), t -> new String[]{"tendertype", t.DOCNO}));
        settings.put("SUPERREQ", new Setting("POSTILLSUPERVISORREQ", t -> all(myDB.getPOSTillSupervisorReq(t.CO, t.BRANCH, Utils.String2Int(t.PARAM_1)), ObjectJsonUtils::getJSON),
                t -> new String[]{"reqno", t.PARAM_1}));
    }

    private static <T> JSONArray one(T item, Writer<T> writer) throws JSONException {
        return all(item == null ? Collections.<T>emptyList() : Collections.singletonList(item), writer);
    }

    private static <T> JSONArray all(List<T> items, Writer<T> writer) throws JSONException {
        JSONArray rows = new JSONArray();
        for (T item : items) rows.put(writer.get(item));
        return rows;
    }

    // Models without an ObjectJsonUtils writer go by their field names.
    private static JSONObject gson(Object item) throws JSONException {
        return new JSONObject(GSON.toJson(item));
    }

    /** A task that is not a settings task returns false; any other outcome, errors included, true. */
    private boolean handle(AppTrigger trigger, boolean mqtt) {
        Setting setting = settings.get(trigger.TASK);
        if (setting == null) return false;
        try {
            boolean remove = "DELETE".equalsIgnoreCase(trigger.TASK_ACTION) || "REMOVE".equalsIgnoreCase(trigger.TASK_ACTION);
            JSONArray rows = remove ? new JSONArray() : setting.rows.find(trigger);
            if (!remove && rows.length() == 0) {
                Date now = new Date();
                trigger.STATUS = "2";
                trigger.RES_MSG = "The " + trigger.TASK + " record could not be found on this device.";
                trigger.RES_DATE = GENESIS.dateFormat.format(now);
                trigger.RES_TIME = GENESIS.timeFormat.format(now);
                trigger.RES_USER = "SYS";
                return true;
            }
            String url = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/" + (remove ? "REMOVE_" : "SAVE_") + setting.table + "/";
            RequestParamsMap params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            String[] keys = setting.keys.of(trigger);
            for (int i = 0; i + 1 < keys.length; i += 2) params.put(keys[i], keys[i + 1]);
            RequestParamsMap postParams = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject body = GENESIS.connection.getMainPostObject();
            if (!remove) body.put("masters", rows);

            if (mqtt) {
                ServiceTaskMqtt.MirrorPush(trigger, url, postParams, body.toString());
                return true;
            }
            JSONObject reply = GENESIS.connection.web.HttpRequestJSON(url, postParams, body.toString());
            SparseArray<String> result = ResultUtils.create("X-NULL", 0, 1, "No response was received from the server.");
            if (reply != null) {
                result.put(0, ObjectJsonUtils.JSON_String(reply, "CODE"));
                result.put(1, ObjectJsonUtils.JSON_String(reply, "MESSAGE"));
            }
            updateTriggerResponse(trigger, result, new Date());
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Exception in SettingsTriggerHandler:", e);
        }
        return true;
    }

    @Override
    public boolean handleLocal(AppTrigger trigger) {
        return handle(trigger, false);
    }

    public boolean handleLocalMqtt(AppTrigger trigger) {
        return handle(trigger, true);
    }

    /** Server-side triggers need no work here and are always reported as handled. */
    @Override
    public boolean handleServer(AppTrigger trigger) {
        return true;
    }
}
