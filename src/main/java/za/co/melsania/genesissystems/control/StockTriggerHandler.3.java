package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderUtils;
import unnamed.RequestParamsFactory;
import unnamed.ChannelApi;
import unnamed.ResultUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Runs stock triggers against the server. Each task has a direct form that calls the STK or POS
 * connection and reads its result, and an Mqtt form that only builds the request and hands it to
 * ServiceTaskMqtt.MirrorPush.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private final hubDB myDB;
    private final documentDB DOCDB;
    private final stockDB STKDB;
    private final ServerSTKConnection serverSTKConnection;
    private final ServerPOSConnection serverPOSConnection;

    /**
     * Sends a stock item's alternate barcodes, or removes one. Returns true on every path,
     * including a missing master and an action that matches neither branch, which leaves the
     * trigger unchanged.
     */
    private boolean handleSTKALTBAR(AppTrigger trigger, ChannelApi localChannelApi) {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            // The audit list is read once, before the upload, and exactly this list is marked
            // afterwards, so audits written during the call stay pending for a later run.
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            // A missing master sets status "2" and falls through to the final return without
            // contacting the server.
            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                List<STKAltBarcode> altbarcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

                if (localChannelApi != null) {
                    JsonObject eventodata = new JsonObject();
                    eventodata.addProperty("task", trigger.TASK);
                    eventodata.addProperty("action_type", trigger.TASK_ACTION);
                    eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(altbarcodes));
                    publishRabbit(localChannelApi, eventodata);
                }

                // UpdateStkMaster takes its lists by position. Only the fourth slot carries
                // barcodes here and the audits go last, so moving a list to another slot sends it
                // as a different section.
                SparseArray<String> resitem = serverSTKConnection.UpdateStkMaster(trigger.CO, trigger.BRANCH, masterOnDevice, Collections.emptyList(), Collections.emptyList(), altbarcodes, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), saListOnDevice);
                Date date = new Date();
                updateTriggerResponse(trigger, resitem, date);
                // Element 0 of the response is the result code. Audits are marked only when it is
                // "0", so a failed call leaves them to be sent again with the next trigger.
                if (Utils.Number_Map_String(resitem, 0).equalsIgnoreCase("0")) {
                    //only if no error occurred
                    for (SysAudit sa : saListOnDevice) {
                        myDB.updateSysAudit(sa);
                    }
                }
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            // DOCNO identifies the entry to remove; the Mqtt form sends it as "code". Unlike the
            // update branch, nothing is published to the local channel.
            SparseArray<String> resItem = serverSTKConnection.RemoveSTKAltBarcode(trigger.CO, trigger.BRANCH, trigger.DOCNO, trigger.STOCKCODE, trigger.LINKCODE, saListOnDevice);
            Date date = new Date();
            updateTriggerResponse(trigger, resItem, date);
            if (Utils.Number_Map_String(resItem, 0).equalsIgnoreCase("0")) {
                //only if no error occurred
                for (SysAudit sa : saListOnDevice) {
                    myDB.updateSysAudit(sa);
                }
            }
        }
        return true;
    }

    /**
     * Mqtt form of handleSTKALTBAR, posting to SAVE_STKMASTER or REMOVE_STKBARCODE. No response is
     * read here, so audits are not marked, and the trigger status is set only when the master is
     * missing.
     */
    private boolean handleSTKALTBARMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                List<STKAltBarcode> altbarcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

                StringBuilder actionUrl = new StringBuilder();
                String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                        "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", actionUrl);
                RequestParams requestParams = new RequestParamsFactory();
                    requestParams.put("co", trigger.CO);
                    requestParams.put("branch", trigger.BRANCH);
                ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

                JSONObject body = GENESIS.connection.getMainPostObject();
                body.put("master", ObjectJsonUtils.getJSON(masterOnDevice));
                JSONArray saJa = new JSONArray();
                for (SysAudit sa : saListOnDevice) {
                    saJa.put(ObjectJsonUtils.getJSON(sa));
                }
                body.put("audits", saJa);
                // Every section key is sent, with empty arrays for the sections this trigger does
                // not touch, so the body has the same keys whichever stock task builds it.
                body.put("prices", new JSONArray());
                JSONArray bcodeJa = new JSONArray();
                for (STKAltBarcode bc : altbarcodes) {
                    bcodeJa.put(ObjectJsonUtils.getJSON(bc));
                }
                body.put("barcodes", bcodeJa);
                body.put("altstockcodes", new JSONArray());
                body.put("altsuppliers", new JSONArray());
                body.put("stkbalances", new JSONArray());
                body.put("stkkitsales", new JSONArray());
                body.put("stkdailystats", new JSONArray());
                body.put("stkkitmasters", new JSONArray());

                ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // The remove body carries only the audits; the item and entry are named by the query
            // parameters.
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder actionUrl = new StringBuilder();
            String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                    "V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/", actionUrl);
            RequestParams requestParams = new RequestParamsFactory();
                requestParams.put("code", trigger.DOCNO);
                requestParams.put("stockcode", trigger.STOCKCODE);
                requestParams.put("linkcode", trigger.LINKCODE);
                requestParams.put("co", trigger.CO);
                requestParams.put("branch", trigger.BRANCH);
            ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

            JSONObject body = GENESIS.connection.getMainPostObject();
            JSONArray saJa = new JSONArray();
            for (SysAudit sa : saListOnDevice) {
                saJa.put(ObjectJsonUtils.getJSON(sa));
            }
            body.put("audits", saJa);
            ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
        }
        return true;
    }

    /**
     * Same flow as handleSTKALTBAR for alternate stock codes, except that the audit list is read
     * only after the master is found.
     */
    private boolean handleSTKALTCODE(AppTrigger trigger, ChannelApi localChannelApi) {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                List<STKAltStockCode> altcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
                List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

                if (localChannelApi != null) {
                    JsonObject eventodata = new JsonObject();
                    eventodata.addProperty("task", trigger.TASK);
                    eventodata.addProperty("action_type", trigger.TASK_ACTION);
                    eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(altcodes));
                    publishRabbit(localChannelApi, eventodata);
                }

                // Alternate codes go in the fifth list slot, and the fourth (barcodes) stays
                // empty.
                SparseArray<String> resitem = serverSTKConnection.UpdateStkMaster(trigger.CO, trigger.BRANCH, masterOnDevice, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), altcodes, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), saListOnDevice);
                Date date = new Date();
                updateTriggerResponse(trigger, resitem, date);
                if (Utils.Number_Map_String(resitem, 0).equalsIgnoreCase("0")) {
                    //only if no error occurred
                    for (SysAudit sa : saListOnDevice) {
                        myDB.updateSysAudit(sa);
                    }
                }
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            SparseArray<String> resItem = serverSTKConnection.RemoveSTKAltStockCode(trigger.CO, trigger.BRANCH, trigger.DOCNO, trigger.STOCKCODE, trigger.LINKCODE, saListOnDevice);

            Date date = new Date();
            updateTriggerResponse(trigger, resItem, date);
            if (Utils.Number_Map_String(resItem, 0).equalsIgnoreCase("0")) {
                //only if no error occurred
                for (SysAudit sa : saListOnDevice) {
                    myDB.updateSysAudit(sa);
                }
            }
        }
        return true;
    }

    /**
     * Mqtt form of handleSTKALTCODE, with the same body layout except that altcodes fill
     * "altstockcodes" and "barcodes" is empty.
     */
    private boolean handleSTKALTCODEMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                List<STKAltStockCode> altcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
                List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

                StringBuilder actionUrl = new StringBuilder();
                String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                        "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", actionUrl);
                RequestParams requestParams = new RequestParamsFactory();
                    requestParams.put("co", trigger.CO);
                    requestParams.put("branch", trigger.BRANCH);
                ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

                JSONObject body = GENESIS.connection.getMainPostObject();
                body.put("master", ObjectJsonUtils.getJSON(masterOnDevice));
                JSONArray saJa = new JSONArray();
                for (SysAudit sa : saListOnDevice) {
                    saJa.put(ObjectJsonUtils.getJSON(sa));
                }
                body.put("audits", saJa);
                body.put("prices", new JSONArray());
                body.put("barcodes", new JSONArray());
                JSONArray altCodeJa = new JSONArray();
                for (STKAltStockCode as : altcodes) {
                    altCodeJa.put(ObjectJsonUtils.getJSON(as));
                }
                body.put("altstockcodes", altCodeJa);
                body.put("altsuppliers", new JSONArray());
                body.put("stkbalances", new JSONArray());
                body.put("stkkitsales", new JSONArray());
                body.put("stkdailystats", new JSONArray());
                body.put("stkkitmasters", new JSONArray());

                ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder actionUrl = new StringBuilder();
            String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                    "V2/LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE/", actionUrl);
            RequestParams requestParams = new RequestParamsFactory();
                requestParams.put("code", trigger.DOCNO);
                requestParams.put("stockcode", trigger.STOCKCODE);
                requestParams.put("linkcode", trigger.LINKCODE);
                requestParams.put("co", trigger.CO);
                requestParams.put("branch", trigger.BRANCH);
            ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

            JSONObject body = GENESIS.connection.getMainPostObject();
            JSONArray saJa = new JSONArray();
            for (SysAudit sa : saListOnDevice) {
                saJa.put(ObjectJsonUtils.getJSON(sa));
            }
            body.put("audits", saJa);
            ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
        }
        return true;
    }

    /**
     * Uploads every stored balance of the stock code when PARAM_1 is empty. A non-empty PARAM_1
     * sets status 9 with "Not Needed" and calls nothing.
     */
    private boolean handleSTKBAL(AppTrigger trigger, ChannelApi localChannelApi) {
        if (isApplicableAction(trigger)) {
            Date date = new Date();
            if (trigger.PARAM_1.isEmpty()) {
                List<STKBalance> stkbalList = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                for (STKBalance bal : stkbalList) {
                    // Null entries are skipped, and the result of each upload is not checked.
                    if (bal != null) {
                        //MIRROR STUFF BACK TO SERVER
                        serverSTKConnection.UpdateSTKBalance(trigger.CO, trigger.BRANCH, trigger.PARAM_1, bal);
                    }
                }
                // "Done" with status 9 is recorded once the loop ends, whatever each upload
                // returned and even when the list is empty.
                markNotFound(trigger, date, "Done", "9");
            } else {
                trigger.RES_MSG = "Not Needed";
                trigger.RES_DATE = GENESIS.dateFormat.format(date);
                trigger.RES_TIME = GENESIS.timeFormat.format(date);
                trigger.RES_USER = "SYS";
                trigger.STATUS = "9";
            }
        }
        return true;
    }

    /**
     * Mqtt form of handleSTKBAL. It makes one SAVE_STKBALANCE push per non-null balance, all
     * against the same trigger, so a stock code with three balances queues three pushes.
     */
    private boolean handleSTKBALMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            Date date = new Date();
            if (trigger.PARAM_1.isEmpty()) {
                List<STKBalance> stkbalList = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                for (STKBalance bal : stkbalList) {
                    if (bal != null) {
                        //MIRROR STUFF BACK TO SERVER

                        StringBuilder actionUrl = new StringBuilder();
                        String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                                "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/", actionUrl);
                        RequestParams requestParams = new RequestParamsFactory();
                            requestParams.put("co", trigger.CO);
                            requestParams.put("branch", trigger.BRANCH);
                            requestParams.put("wh", trigger.PARAM_1);
                        ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

                        JSONObject body = GENESIS.connection.getMainPostObject();
                        body.put("master", ObjectJsonUtils.getJSON(bal));

                        ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
                    }
                }
                // As in the direct form, "Done" is set after the loop however many pushes were
                // queued, including none.
                markNotFound(trigger, date, "Done", "9");
            } else {
                trigger.RES_MSG = "Not Needed";
                trigger.RES_DATE = GENESIS.dateFormat.format(date);
                trigger.RES_TIME = GENESIS.timeFormat.format(date);
                trigger.RES_USER = "SYS";
                trigger.STATUS = "9";
            }
        }
        return true;
    }

    /**
     * Uploads or removes one stock-take count line. Only an action other than UPLOAD, UPDATE,
     * REMOVE or DELETE returns false, and it still gets status 9 with a fixed message.
     */
    private boolean handleSTKCNTLINE(AppTrigger trigger, ChannelApi localChannelApi) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            AppProfile currentProfile = GENESIS.CurrentProfile;
            // The head is looked up under the current profile's company and branch, not the
            // trigger's, and PARAM_1 holds the document number.
            STKSTakeHead stkSTakeHead = DOCDB.getSTKSTakeHead(currentProfile.CO, currentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            // A BatchNo of 0 is treated like a missing head: no server call is made and RES_DATE
            // and RES_TIME stay unset.
            if (stkSTakeHead != null && stkSTakeHead.BatchNo > 0) {
                // The count key is built from the params in the order PARAM_4, PARAM_5 (as int),
                // PARAM_2, PARAM_3, PARAM_6. The remove call below takes them as 2, 3, 4, 5 (as
                // int), 6, so each param must mean the same thing in both branches.
                STKSTakeCounts stkTakeCount = DOCDB.getSTKSTakeCount(stkSTakeHead.CO,
                        stkSTakeHead.BRANCH, stkSTakeHead.BatchNo, trigger.PARAM_4,
                        Utils.String2Int(trigger.PARAM_5), trigger.PARAM_2,
                        trigger.PARAM_3, trigger.PARAM_6);

                if (stkTakeCount != null && stkTakeCount.BatchNo > 0) {
                    if (localChannelApi != null) {
                        JsonObject eventodata = new JsonObject();
                        eventodata.addProperty("task", trigger.TASK);
                        eventodata.addProperty("action_type", trigger.TASK_ACTION);
                        eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkSTakeHead)));
                        eventodata.add("COUNTS", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkTakeCount)));
                        publishRabbit(localChannelApi, eventodata);
                    }

                    // Element 1 of the response is stored as RES_MSG. The code in element 0 is not
                    // checked, so status is 9 whatever the server returned.
                    trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.UpdateSTKTakeCountLine(stkTakeCount), 1);
                    trigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
                    trigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
                    trigger.RES_USER = "SYS";
                    trigger.STATUS = "9";
                } else {
                    trigger.RES_MSG = "Count Not Found";
                    trigger.STATUS = "9";
                }
            } else {
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "9";
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removal uses the trigger's company and branch and parses PARAM_1 as a long, with no
            // local lookup of the head or the count.
            trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.RemoveSTKTakeCountLine(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1), trigger.PARAM_2, trigger.PARAM_3, trigger.PARAM_4, Utils.String2Int(trigger.PARAM_5), trigger.PARAM_6), 1);
            trigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
            trigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
            trigger.RES_USER = "SYS";
            trigger.STATUS = "9";
            return true;
        } else {
            trigger.RES_MSG = "EVEN ME I DONT KNOW";
            trigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
            trigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
            trigger.RES_USER = "SYS";
            trigger.STATUS = "9";
            return false;
        }
        return true;
    }

}
