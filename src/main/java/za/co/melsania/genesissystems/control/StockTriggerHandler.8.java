package za.co.melsania.genesissystems.control;

import android.util.SparseArray;
import com.google.gson.JsonObject;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelApi;
import unnamed.JsonSectionUtils;
import unnamed.ListSource;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.StringBuilderUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Routes stock triggers. Each direct handler looks up the local record, publishes it to the
 * channel when one is given, sends it with its pending STK audits to the server, and flags those
 * audits only when the server returns code "0". The Mqtt variants build the same payload as JSON
 * and hand it to ServiceTaskMqtt.MirrorPush, setting no trigger response and flagging no audits.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private final hubDB myDB;
    private final ServerPOSConnection serverPOSConnection;
    private final ServerSTKConnection serverSTKConnection;
    private final stockDB STKDB;
    private final documentDB DOCDB;

    private boolean handleSTKQCKMENU(AppTrigger trigger, ChannelApi channelAPI) {
        if (isApplicableAction(trigger)) {
            STKQuickScan obj = STKDB.getSTKQuickScan(Utils.String2Int(trigger.PARAM_1));
            // The audit list is read once, before the upload. Only these audits are flagged after
            // success, so audits written after this read are not flagged by this call.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            // The fallback lookup takes CO and BRANCH from the current profile rather than from
            // the trigger. The submenu handlers use the trigger's CO and BRANCH for the same
            // fallback.
            if (obj == null) {
                //recheck using keys
                obj = STKDB.getSTKQuickScan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE);
            }

            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                // Status "2" marks a missing record. Returning true still treats the trigger as
                // handled.
                trigger.STATUS = "2";
                return true;
            } else {
                if (channelAPI != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    // RESULT is always a one-element array holding the found record.
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(obj)));
                    publishRabbit(channelAPI, json);
                }
                // The record has already been published to the channel, so the channel receives it
                // even when this upload fails.
                SparseArray<String> updateResult = serverSTKConnection.UpdateSTKQuickScan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, obj, audits);

                updateTriggerResponse(trigger, updateResult, new Date());
                // Success means key 0 of the result is "0", compared case-insensitively. On any
                // other code the audits are left unflagged.
                if (Utils.Number_Map_String(updateResult, 0).equalsIgnoreCase("0")) {
                    for (SysAudit a : audits) {
                        myDB.updateSysAudit(a); // Update flags
                    }
                }
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            SparseArray<String> r = serverSTKConnection.RemoveSTKQuickScan(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE, audits);

            updateTriggerResponse(trigger, r, new Date());
            if (Utils.Number_Map_String(r, 0).equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a); // Update flags
                }
            }
        }
        // Actions other than the applicable ones and REMOVE/DELETE still return true, so the
        // trigger counts as handled without any upload. handleSTKTAKE returns false in that case.
        return true;
    }

    /**
     * Same lookup and not-found handling as handleSTKQCKMENU. The upload is routed through
     * MirrorPush, which receives the trigger itself, and audits are not flagged here.
     */
    private boolean handleSTKQCKMENUMqtt(AppTrigger trigger) throws JSONException  {
        if (isApplicableAction(trigger)) {
            STKQuickScan obj = STKDB.getSTKQuickScan(Utils.String2Int(trigger.PARAM_1));
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            if (obj == null) {
                //recheck using keys
                obj = STKDB.getSTKQuickScan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE);
            }

            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            } else {
                StringBuilder request = new StringBuilder();
                // The request builder is passed in empty and is not read again here; only the
                // returned URL is used.
                String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/", request);
                RequestParams params = new RequestParamsFactory();
                params.put("co", GENESIS.CurrentProfile.CO);
                params.put("branch", GENESIS.CurrentProfile.BRANCH);
                ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
                // The record goes under "master" and its pending audits under "audits". A record
                // with no pending audits sends an empty array.
                theJsonObject.put("master", ObjectJsonUtils.getJSON(obj));
                JSONArray theList = new JSONArray();
                for (SysAudit a : audits) {
                    theList.put(ObjectJsonUtils.getJSON(a));
                }
                theJsonObject.put("audits",theList );

                ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removal pushes only the audits and the key parameters; no record body is sent.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", request);
            RequestParams params = new RequestParamsFactory();
            // The trigger's ACCOUNT field is sent as the menu code.
            params.put("menucode", trigger.ACCOUNT);
            params.put("stockcode", trigger.STOCKCODE);
            params.put("linkcode", trigger.LINKCODE);
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
            JSONArray theList = new JSONArray();
            for (SysAudit a : audits) {
                theList.put(ObjectJsonUtils.getJSON(a));
            }
            theJsonObject.put("audits",theList );
            ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
        }
        return true;
    }


    /**
     * Only UPLOAD/UPDATE and REMOVE/DELETE are handled. Any other action returns false.
     */
    private boolean handleSTKTAKE(AppTrigger trigger, ChannelApi channelAPI) {

        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            STKSTakeHead head = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.DOCNO));

            // A head whose BatchNo is 0 or negative is reported as "Document Not Found", the same
            // as a missing head. Summary and count rows are keyed by BatchNo.
            if (head != null && head.BatchNo > 0) {
                List<STKSTakeSummary> summaryList = DOCDB.getSTKSTakeSummary(head.CO,head.BRANCH,head.BatchNo);
                List<STKSTakeCounts> countsList = DOCDB.getSTKSTakeCountss(head.CO, head.BRANCH, head.BatchNo);
                // Transactions are matched on the "STKAD" type and the raw DOCNO string. The head
                // is found by DOCNO parsed with String2Int.
                List<STKTxan> txanLst = STKDB.searchSTKTxan_DocSub(head.CO, head.BRANCH,"STKAD", trigger.DOCNO,"",0,0);

                if (channelAPI != null) {
                    JsonObject jsonROOT = new JsonObject();
                    jsonROOT.addProperty("task", trigger.TASK);
                    jsonROOT.addProperty("action_type", trigger.TASK_ACTION);

                    jsonROOT.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(head)));
                    JsonSectionUtils.addSection(summaryList, jsonROOT, "SUMMARY", countsList, "COUNTS");
                    jsonROOT.add("TXAN", ObjectJsonUtils.toJsonArray(txanLst));
                    publishRabbit(channelAPI, jsonROOT);
                }

                // No audits are sent or flagged for stock takes.
                SparseArray<String> updateResult = serverPOSConnection.UpdateSTKTake(head, summaryList, countsList, txanLst);
                updateTriggerResponse(trigger, updateResult, new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removal is keyed by PARAM_1 parsed as a long, not by DOCNO.
            SparseArray<String> updateResult = serverPOSConnection.RemoveSTKTakeCount(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1));

            // The message comes from key 1 of the result. STATUS is set to "9" whatever the server
            // returned, and the response is filled in here instead of through
            // updateTriggerResponse.
            trigger.RES_MSG = Utils.Number_Map_String(updateResult, 1);
            trigger.RES_DATE = ResultUtils.format(GENESIS.dateFormat);
            trigger.RES_TIME = ResultUtils.format(GENESIS.timeFormat);
            trigger.RES_USER = "SYS";
            trigger.STATUS = "9";
            return true;
        }
        return false;
    }

    /**
     * Same flow as handleSTKQCKMENU, using the submenu table and the submenu server calls.
     */
    private boolean handleSTKQCKMENUSUB(AppTrigger trigger, ChannelApi channelAPI) {
        if (isApplicableAction(trigger)) {
            STKQuickScan obj = STKDB.getSTKQuickScanSubMenu(Utils.String2Int(trigger.PARAM_1));
            if (obj == null) {
                //recheck using keys
                obj = STKDB.getSTKQuickScanSubMenu(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE);
            }
            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            } else {
                if (channelAPI != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(obj)));
                    publishRabbit(channelAPI, json);
                }

                // Unlike handleSTKQCKMENU, audits are read only after the record is found, so a
                // missing record costs no audit query.
                List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
                SparseArray<String> updateResult = serverSTKConnection.UpdateSTKQuickScanSubMenu(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, obj, audits);
                updateTriggerResponse(trigger, updateResult, new Date());
                if (Utils.Number_Map_String(updateResult, 0).equalsIgnoreCase("0")) {
                    for (SysAudit a : audits) {
                        myDB.updateSysAudit(a); // Update flags
                    }
                }
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            SparseArray<String> r = serverSTKConnection.RemoveSTKQuickScanSubMenu(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE, audits);
            updateTriggerResponse(trigger, r, new Date());

            if (Utils.Number_Map_String(r, 0).equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a); // Update flags
                }
            }
            return true;
        }
        return true;
    }

    private boolean handleSTKQCKMENUSUBMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            STKQuickScan obj = STKDB.getSTKQuickScanSubMenu(Utils.String2Int(trigger.PARAM_1));
            if (obj == null) {
                //recheck using keys
                obj = STKDB.getSTKQuickScanSubMenu(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE);
            }
            // Returns before any audit query or push when neither the id nor the keys find a
            // submenu record.
            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/", request);
            RequestParams params = new RequestParamsFactory();
            params.put("co", GENESIS.CurrentProfile.CO);
            params.put("branch", GENESIS.CurrentProfile.BRANCH);
            ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
            theJsonObject.put("master", ObjectJsonUtils.getJSON(obj));
            JSONArray theList = new JSONArray();
            for (SysAudit a : audits) {
                theList.put(ObjectJsonUtils.getJSON(a));
            }
            theJsonObject.put("audits",theList );

            ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/", request);
            RequestParams params = new RequestParamsFactory();
            params.put("menucode", trigger.ACCOUNT);
            params.put("stockcode", trigger.STOCKCODE);
            params.put("linkcode", trigger.LINKCODE);
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
            JSONArray theList = new JSONArray();
            for (SysAudit a : audits) {
                theList.put(ObjectJsonUtils.getJSON(a));
            }
            theJsonObject.put("audits",theList );
            ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
        }
        return true;
    }

    private boolean handleSTKSPLIT(AppTrigger trigger, ChannelApi channelAPI) {
        if (isApplicableAction(trigger)) {
            STKMstSplitCode obj;
            // The split code is looked up by stock keys plus PARAM_1 parsed as an int. There is no
            // second lookup, so a miss goes straight to status "2".
            obj = STKDB.getSTKMstSplitCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, Utils.String2Int(trigger.PARAM_1));
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            } else {
                if (channelAPI != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(obj)));
                    publishRabbit(channelAPI, json);
                }
                // CO and BRANCH come from the trigger, not the current profile.
                SparseArray<String> updateResult = serverSTKConnection.UpdateSTKSplit(trigger.CO,trigger.BRANCH,obj, audits);
                updateTriggerResponse(trigger, updateResult, new Date());
                if (Utils.Number_Map_String(updateResult, 0).equalsIgnoreCase("0")) {
                    for (SysAudit a : audits) {
                        myDB.updateSysAudit(a); // Update flags
                    }
                }
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            SparseArray<String> r = serverSTKConnection.RemoveSTKSplit(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, Utils.String2Int(trigger.PARAM_1),audits);

            updateTriggerResponse(trigger, r, new Date());
            if (Utils.Number_Map_String(r, 0).equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a); // Update flags
                }
            }
            // Removal reports the server result through updateTriggerResponse and flags audits on
            // code "0", the same as the update path.
            return true;
        }
        return true;
    }

    private boolean handleSTKSPLITMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            STKMstSplitCode obj;
            obj = STKDB.getSTKMstSplitCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, Utils.String2Int(trigger.PARAM_1));
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            if (obj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            } else {
                StringBuilder request = new StringBuilder();
                String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/", request);
                RequestParams params = new RequestParamsFactory();
                params.put("co", trigger.CO);
                params.put("branch", trigger.BRANCH);
                ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);
                JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
                theJsonObject.put("master", ObjectJsonUtils.getJSON(obj));
                JSONArray theList = new JSONArray();
                for (SysAudit a : audits) {
                    theList.put(ObjectJsonUtils.getJSON(a));
                }
                theJsonObject.put("audits",theList );
                ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/", request);
            RequestParams params = new RequestParamsFactory();
            // The code is sent as the integer String2Int parses from PARAM_1, so it is the same
            // value the save path uses for its lookup.
            params.put("code",  String.valueOf(Utils.String2Int(trigger.PARAM_1)));
            params.put("stockcode", trigger.STOCKCODE);
            params.put("linkcode", trigger.LINKCODE);
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            ListSource paramList = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject theJsonObject = GENESIS.connection.getMainPostObject();
            JSONArray theList = new JSONArray();
            for (SysAudit a : audits) {
                theList.put(ObjectJsonUtils.getJSON(a));
            }
            theJsonObject.put("audits",theList );
            ServiceTaskMqtt.MirrorPush(trigger, url, paramList, theJsonObject.toString());
        }
        return true;
    }
}
