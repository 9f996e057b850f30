package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AnchorTypes;
import unnamed.ChannelApi;
import unnamed.DateStamp;
import unnamed.ListSource;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKDocDet;
import za.co.melsania.genesissystems.model.STKDocHdr;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Routes stock-take counts, stock-take pages and stock documents for a trigger. Each non-Mqtt
 * handler writes through ServerPOSConnection and, when a channel is given, also publishes the
 * record. Each Mqtt handler builds a request to a LOCAL-TERMINAL-PUT endpoint and hands it to
 * ServiceTaskMqtt.MirrorPush.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {

    private final documentDB DOCDB;
    private final stockDB STKDB;
    private final ServerPOSConnection serverPOSConnection;

    /**
     * Sends or removes one stock-take count line. Returns false only for an unrecognised action. A
     * missing header or line still returns true, with STATUS "9" and a message.
     */
    private boolean handleSTKCNTLINEMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            // The header is looked up under the current profile's company and branch, not the
            // trigger's. The remove branch uses the trigger's own CO and BRANCH.
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            // A header whose BatchNo is zero or less is treated as not found.
            if (doc != null && doc.BatchNo > 0) {
                // PARAM_1 is the batch number. The line key follows the names used by the remove
                // branch: PARAM_4 page, PARAM_5 line number, PARAM_2 stock code, PARAM_3 link
                // code, PARAM_6 count name.
                final STKSTakeCounts line = DOCDB.getSTKSTakeCount(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4, Utils.String2Int(trigger.PARAM_5), trigger.PARAM_2, trigger.PARAM_3, trigger.PARAM_6);
                if (line != null && line.BatchNo > 0) {
                    final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT");
                    final RequestParams values = new RequestParamsFactory();
                    values.put("co", line.CO);
                    values.put("branch", line.BRANCH);
                    final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                    final JSONObject data = GENESIS.connection.getMainPostObject();
                    final JSONArray jsa = new JSONArray();
                    // The endpoint takes an array of counts, so the single line goes in a
                    // one-element array.
                    jsa.put(ObjectJsonUtils.getJSON(line));
                    data.put("counts", jsa);
                    ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
                } else {
                    trigger.RES_MSG = "Count Not Found"; //$NON-NLS-1$
                    trigger.STATUS = "9"; //$NON-NLS-1$
                }
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "9"; //$NON-NLS-1$
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT");
            final RequestParams values = new RequestParamsFactory();
            values.put("co", trigger.CO);
            values.put("branch", trigger.BRANCH);
            // The batch number is parsed as a long here, but as an int when the header is read for
            // upload.
            values.put("batchno", "" + Utils.String2Long(trigger.PARAM_1));
            values.put("stockcode", trigger.PARAM_2);
            values.put("linkcode", trigger.PARAM_3);
            values.put("lineno", "" + Utils.String2Int(trigger.PARAM_5));
            values.put("pageno", trigger.PARAM_4);
            values.put("countname", trigger.PARAM_6);
            final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
            final JSONObject data = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
        } else {
            trigger.RES_MSG = "EVEN ME I DONT KNOW"; //$NON-NLS-1$
            trigger.STATUS = "9"; //$NON-NLS-1$
            return false;
        }
        return true;
    }

    /**
     * Pushes one page of a stock take. On upload, PARAM_1 is the batch number and PARAM_4 the
     * page; on removal the page comes from PARAM_2. Returns false only for an unrecognised action.
     */
    private boolean handleSTKCNTPAGE(AppTrigger trigger, ChannelApi mqChannel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCounts_Page(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4);
                // Publishing is optional. The server update below runs whether or not a channel is
                // given.
                if (mqChannel != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(doc)));
                    json.add("COUNTS", ObjectJsonUtils.toJsonArray(Collections.singletonList(cnts)));
                    publishRabbit(mqChannel, json);
                }
                // Only one page is sent, so the summary list passed is empty.
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKTakeCount(doc, new ArrayList<>(), cnts), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // The removal result is turned into the message text. The trigger is then stamped with
            // the current date and time, user "SYS" and status "9".
            trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.RemoveSTKTakeCountPage(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1), trigger.PARAM_2), 1);
            trigger.RES_DATE = DateStamp.now(GENESIS.dateFormat);
            trigger.RES_TIME = DateStamp.now(GENESIS.timeFormat);
            trigger.RES_USER = "SYS"; //$NON-NLS-1$
            trigger.STATUS = "9"; //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Mqtt form of handleSTKCNTPAGE. A page goes to the same SAVE_STOCK_TAKE endpoint as a full
     * count, with an empty summary array and only that page's counts.
     */
    private boolean handleSTKCNTPAGEMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCounts_Page(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4);
                final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams values = new RequestParamsFactory();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                data.put("summary", new JSONArray());
                final JSONArray jSaNr = new JSONArray();
                for (STKSTakeCounts iter : cnts) {
                    jSaNr.put(ObjectJsonUtils.getJSON(iter));
                }
                data.put("counts", jSaNr);
                ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE");
            final RequestParams values = new RequestParamsFactory();
            values.put("co", trigger.CO);
            values.put("branch", trigger.BRANCH);
            values.put("batchno", "" + Utils.String2Long(trigger.PARAM_1));
            // The page number comes from PARAM_2 here, whereas upload reads it from PARAM_4.
            values.put("pageno", trigger.PARAM_2);
            final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
            final JSONObject data = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
            return true;
        }
        return false;
    }

    /**
     * Pushes a whole stock take: the header, every summary row and every count for the batch.
     * Returns false only for an unrecognised action.
     */
    private boolean handleSTKCOUNT(AppTrigger trigger, ChannelApi mqChannel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeSummary> summ = DOCDB.getSTKSTakeSummary(doc.CO, doc.BRANCH, doc.BatchNo);
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCountss(doc.CO, doc.BRANCH, doc.BatchNo);
                if (mqChannel != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(doc)));
                    ResultUtils.addArrays(summ, json, "SUMMARY", cnts, "COUNTS");
                    publishRabbit(mqChannel, json);
                }
                // The server update runs after the optional publish, and its result fills the
                // trigger response.
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKTakeCount(doc, summ, cnts), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removes the full batch named by PARAM_1, with no page or line key.
            trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.RemoveSTKTakeCount(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1)), 1);
            trigger.RES_DATE = DateStamp.now(GENESIS.dateFormat);
            trigger.RES_TIME = DateStamp.now(GENESIS.timeFormat);
            trigger.RES_USER = "SYS"; //$NON-NLS-1$
            trigger.STATUS = "9"; //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Mqtt form of handleSTKCOUNT. Upload posts to SAVE_STOCK_TAKE; removal posts only the batch
     * key to REMOVE_STOCK_TAKE.
     */
    private boolean handleSTKCOUNTMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeSummary> summ = DOCDB.getSTKSTakeSummary(doc.CO, doc.BRANCH, doc.BatchNo);
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCountss(doc.CO, doc.BRANCH, doc.BatchNo);
                final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams values = new RequestParamsFactory();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                final JSONArray jaSa = new JSONArray();
                for (STKSTakeSummary iter : summ) {
                    jaSa.put(ObjectJsonUtils.getJSON(iter));
                }
                final JSONArray sumJsa = AnchorTypes.getOrCreateArray(data, "summary", jaSa);
                for (STKSTakeCounts iter : cnts) {
                    sumJsa.put(ObjectJsonUtils.getJSON(iter));
                }
                data.put("counts", sumJsa);
                ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
            final RequestParams values = new RequestParamsFactory();
            values.put("co", trigger.CO);
            values.put("branch", trigger.BRANCH);
            values.put("batchno", "" + Utils.String2Long(trigger.PARAM_1));
            final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
            final JSONObject data = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
            return true;
        }
        return false;
    }

    /**
     * Pushes a stock document with its detail lines and stock transactions. Unlike the stock-take
     * handlers, the header is read with the trigger's CO and BRANCH and keyed by TXTP and DOCNO.
     */
    private boolean handleSTKDOC(AppTrigger trigger, ChannelApi mqChannel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKDocHdr doc = DOCDB.getSTKDocHdr(trigger.CO, trigger.BRANCH, trigger.TXTP, Utils.String2Long(trigger.DOCNO));
            // A header whose DocNo is zero or less is treated as not found.
            if (doc != null && doc.DocNo > 0) {
                final List<STKDocDet> dets = DOCDB.getSTKDocDets(doc.CO, doc.BRANCH, trigger.TXTP, doc.DocNo);
                // The transaction search takes DOCNO as the raw string, while the header lookup
                // parses it to a long.
                final List<STKTxan> txans = STKDB.searchSTKTxan_DocSub(doc.CO, doc.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
                if (mqChannel != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(doc)));
                    ResultUtils.addArrays(dets, json, "DETAILS", txans, "TXAN");
                    publishRabbit(mqChannel, json);
                }
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKDOC(doc, dets, txans), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
            }
        }
        // Every action returns true. Only UPLOAD and UPDATE change the trigger; any other action
        // leaves it as it came in.
        return true;
    }

    /**
     * Mqtt form of handleSTKDOC, posting the header as master to SAVE_DOC. As there, only UPLOAD
     * and UPDATE do anything and every path returns true.
     */
    private boolean handleSTKDOCMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKDocHdr doc = DOCDB.getSTKDocHdr(trigger.CO, trigger.BRANCH, trigger.TXTP, Utils.String2Long(trigger.DOCNO));
            if (doc != null && doc.DocNo > 0) {
                final List<STKDocDet> dets = DOCDB.getSTKDocDets(doc.CO, doc.BRANCH, trigger.TXTP, doc.DocNo);
                final List<STKTxan> txans = STKDB.searchSTKTxan_DocSub(doc.CO, doc.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
                final String URL = AnchorTypes.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_DOC");
                final RequestParams values = new RequestParamsFactory();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                final JSONArray jaSa = new JSONArray();
                for (STKDocDet iter : dets) {
                    jaSa.put(ObjectJsonUtils.getJSON(iter));
                }
                final JSONArray sumJsa = AnchorTypes.getOrCreateArray(data, "lines", jaSa);
                for (STKTxan iter : txans) {
                    sumJsa.put(ObjectJsonUtils.getJSON(iter));
                }
                data.put("stktxans", sumJsa);
                ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
            }
        }
        return true;
    }
}
