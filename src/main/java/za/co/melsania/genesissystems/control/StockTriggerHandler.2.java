package za.co.melsania.genesissystems.control;

import android.util.SparseArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderUtils;
import unnamed.RequestParamsFactory;
import unnamed.ChannelApi;
import unnamed.AnchorTypes;
import unnamed.StockBalancePredicate;
import unnamed.AnchorNames;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;

// Handles stock master, purchase order and VIP reward triggers, publishing them and sending them
// to the server directly or over MQTT.
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {

    private final hubDB myDB;
    private final stockDB STKDB;
    private final ServerSTKConnection serverSTKConnection;
    private final ServerPOSConnection serverPOSConnection;
    private final documentDB DOCDB;


        /**
         * Sends a stock master with its prices, barcodes, alternate codes, suppliers, kit data,
         * stats, balances, transactions and pending audits. It publishes to the channel when one
         * is given, then always calls the server. REMOVE and DELETE send only the pending audits.
         * Any other action leaves the trigger unchanged.
         */
        private boolean handleNEWSTKMST(AppTrigger trigger, ChannelApi channel) {

        if (isApplicableAction(trigger)) {

            // Day number and period come from the same Date, so the kit sales and daily stats
            // queries agree on the moment. That same timestamp is later recorded on the trigger
            // response.
            Date createdDate = new java.util.Date();
            int currentDayNo = Utils.String2Int(GENESIS.dayNoFormat.format(createdDate));
            int currentPeriod = Utils.String2Int(GENESIS.APFormat.format(createdDate));

            STKMaster master = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            // Status "2" with a message marks the trigger as failed. Returning true still reports
            // it as handled, so nothing further is sent for it.
            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            // These stay empty when TXTP is "N", so no transactions or balances are published or
            // sent to the server for that trigger.
            List<STKBalance> sktBalances = Collections.emptyList();
            List<STKTxan> sktTexns = Collections.emptyList();

            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            if (!trigger.TXTP.equalsIgnoreCase("N")) {
                sktTexns = STKDB.searchSTKTxan(false, trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, "", "", 0, 0);
                sktBalances = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                if (sktBalances.isEmpty()) {
                    // The empty list from Collections.emptyList cannot be added to, so it is
                    // replaced with a modifiable list before a computed balance is appended.
                    sktBalances = new ArrayList<>();
                    // When no stored balances exist, one balance is computed for the master's
                    // default warehouse, but only if some entry of stockDB.balance_stock matches
                    // this predicate.
                    if (Arrays.stream(stockDB.balance_stock).anyMatch(new StockBalancePredicate(master, (byte) 4))) {
                        sktBalances.add(STKDB.CalcSTKBalances(master.CO, master.BRANCH, master.STOCKCODE, master.DEFAULTWH));
                    }
                }
            }

            List<STKKitSales> sktKitSales = STKDB.searchSTKKitSales(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);
            List<STKDailyStats> sktDailyStats = STKDB.searchSTKDailyStats(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);

            List<STKKitMaster> kitItems = STKDB.searchSTKKitMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, "", 0, 0);
            List<STKPrice> prices = STKDB.getSTKPrices(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltBarcode> alt_barcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltStockCode> alt_stockcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltSuppliers> alt_suppliers = STKDB.getSTKAltSuppliers(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            // Publishing is optional; the server call below runs even when channel is null.
            if (channel != null) {

                JsonObject result = new JsonObject();
                result.addProperty("task", trigger.TASK);
                result.addProperty("action_type", trigger.TASK_ACTION);
                // The single master is wrapped in a list so RESULT is always a JSON array.
                result.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));

                AnchorNames.addListPair(sktTexns, result, "TXAN", sktBalances, "BALANCE");
                AnchorNames.addListPair(sktKitSales, result, "KITSALE", sktDailyStats, "DAILYSTATS");
                AnchorNames.addListPair(kitItems, result, "KITMASTER", prices, "PRICE");
                AnchorNames.addListPair(alt_barcodes, result, "ALTBARCODE", alt_stockcodes, "ALTSTOCKCODE");

                result.add("ALTSUPPLIERS", ObjectJsonUtils.toJsonArray(alt_suppliers));

                publishRabbit(channel, result);

            }



            SparseArray<String> resp = serverSTKConnection.CreateStkMaster(trigger.CO, trigger.BRANCH, master, trigger.PARAM_1, prices, alt_suppliers,
                    alt_barcodes, alt_stockcodes, sktBalances, sktKitSales, sktDailyStats, kitItems, sktTexns, audits);

            updateTriggerResponse(trigger, resp, createdDate);

            // Audits are marked as uploaded only when key 0 of the response is "0". On any other
            // result they stay pending and are picked up again by the next
            // getSysAuditsToBeUploaded call.
            String success = Utils.Number_Map_String(resp, 0);
            if (success.equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a);
                }
            }

            // A follow-up STKFAM UPDATE trigger is queued for the stock code whether or not the
            // server call succeeded.
            myDB.createAppTrigger(trigger.CO, trigger.BRANCH, "STKFAM", "UPDATE", "", "", trigger.STOCKCODE, "", "", "", "");

        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {

            // Only audits still pending for this stock and link code go with the removal. They are
            // marked uploaded on a "0" response, as in the update path.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            SparseArray<String> resp = serverSTKConnection.RemoveSTKQuickScan(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE, audits);

            updateTriggerResponse(trigger, resp, new Date());

            String success = Utils.Number_Map_String(resp, 0);
            if (success.equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a);
                }
            }
        }

        // Every path returns true, including not-found and unmatched actions.
        return true;
    }

    /**
     * MQTT counterpart of handleNEWSTKMST. It builds a request URL, params and a JSON body and
     * queues them through MirrorPush instead of calling the server directly.
     */
    private boolean handleNEWSTKMSTMqtt(AppTrigger trigger) throws JSONException {

        if (isApplicableAction(trigger)) {

            Date createdDate = new java.util.Date();
            int currentDayNo = Utils.String2Int(GENESIS.dayNoFormat.format(createdDate));
            int currentPeriod = Utils.String2Int(GENESIS.APFormat.format(createdDate));

            STKMaster master = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<STKBalance> sktBalances = Collections.emptyList();
            List<STKTxan> sktTexns = Collections.emptyList();

            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            if (!trigger.TXTP.equalsIgnoreCase("N")) {
                sktTexns = STKDB.searchSTKTxan(false, trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, "", "", 0, 0);
                sktBalances = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                if (sktBalances.isEmpty()) {
                    sktBalances = new ArrayList<>();
                    // Same fallback as the direct handler: one balance is computed for the default
                    // warehouse when a balance_stock entry matches the predicate.
                    if (Arrays.stream(stockDB.balance_stock).anyMatch(new StockBalancePredicate(master, (byte) 0))) {
                        sktBalances.add(STKDB.CalcSTKBalances(master.CO, master.BRANCH, master.STOCKCODE, master.DEFAULTWH));
                    }
                }
            }

            List<STKKitSales> sktKitSales = STKDB.searchSTKKitSales(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);
            List<STKDailyStats> sktDailyStats = STKDB.searchSTKDailyStats(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);

            List<STKKitMaster> kitItems = STKDB.searchSTKKitMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, "", 0, 0);
            List<STKPrice> prices = STKDB.getSTKPrices(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltBarcode> alt_barcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltStockCode> alt_stockcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            STKDB.getSTKAltSuppliers(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/", endPoint);

            RequestParams params = new RequestParamsFactory();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            params.put("import_family", trigger.PARAM_1);

            // Global parameters are added with false as the second argument. The same call is used
            // by every MQTT handler here.
            ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postData = GENESIS.connection.getMainPostObject();

            postData.put("master", ObjectJsonUtils.getJSON(master));

            JSONArray jaAudits = new JSONArray();
            for (SysAudit a : audits) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "audits", jaAudits);

            for (STKPrice a : prices) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "prices", jaAudits);

            for (STKAltBarcode a : alt_barcodes) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "barcodes", jaAudits);

            for (STKAltStockCode a : alt_stockcodes) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "altstockcodes", jaAudits);

            for (STKBalance a : sktBalances) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "stkbalances", jaAudits);

            for (STKKitSales a : sktKitSales) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "stkkitsales", jaAudits);

            for (STKDailyStats a : sktDailyStats) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "stkdailystats", jaAudits);

            for (STKKitMaster a : kitItems) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = AnchorTypes.putArray(postData, "stkkitmasters", jaAudits);

            for (STKTxan a : sktTexns) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            postData.put("stktxans", jaAudits);

            // This path only hands the payload to MirrorPush. It does not update the trigger
            // response or mark audits uploaded here.
            ServiceTaskMqtt.MirrorPush(trigger, url, globalParams, postData.toString());

            // As in the direct path, the STKFAM UPDATE trigger is queued right after the push,
            // without waiting for a server result.
            myDB.createAppTrigger(trigger.CO, trigger.BRANCH, "STKFAM", "UPDATE", "", "", trigger.STOCKCODE, "", "", "", "");

        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {

            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", endPoint);

            RequestParams params = new RequestParamsFactory();
            params.put("menucode", trigger.ACCOUNT);
            params.put("stockcode", trigger.STOCKCODE);
            params.put("linkcode", trigger.LINKCODE);
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postData = GENESIS.connection.getMainPostObject();


            JSONArray jaAudits = new JSONArray();
            for (SysAudit a : audits) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            postData.put("audits", jaAudits);


            ServiceTaskMqtt.MirrorPush(trigger, url, globalParams, postData.toString());

        }

        return true;
    }

    /**
     * Only UPLOAD and UPDATE are handled. Any other action returns true with the trigger
     * untouched.
     */
    private boolean handlePURORD(AppTrigger trigger, ChannelApi channel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            // DOCNO is parsed as an int. A header is treated as found only if it exists and its
            // ORDERNO is above zero.
            PURORDHDR hdr = DOCDB.getPURORDHDR(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));

            if (hdr != null && hdr.ORDERNO > 0) {
                List<PURORDDET> lines = DOCDB.getPURORDDETs(hdr.CO, hdr.BRANCH, hdr.ORDERNO);

                if (channel != null) {

                    JsonObject result = new JsonObject();
                    result.addProperty("task", trigger.TASK);
                    result.addProperty("action_type", trigger.TASK_ACTION);
                    result.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(hdr)));
                    result.add("DETAILS", ObjectJsonUtils.toJsonArray(lines));
                    publishRabbit(channel, result);

                }

                // The order header and all its lines are sent together in one call.
                SparseArray<String> resp = serverPOSConnection.UpdatePURORD(hdr, lines);

                updateTriggerResponse(trigger, resp, new Date());

            } else {
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;
            }

        }

        return true;
    }

    /**
     * MQTT counterpart of handlePURORD. It sends the header as "master" and its lines as "lines".
     */
    private boolean handlePURORDMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            PURORDHDR hdr = DOCDB.getPURORDHDR(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));

            // Same rule as the direct handler: a missing header or ORDERNO of zero or below marks
            // the trigger "Document Not Found" with status "2".
            if (hdr != null && hdr.ORDERNO > 0) {
                List<PURORDDET> lines = DOCDB.getPURORDDETs(hdr.CO, hdr.BRANCH, hdr.ORDERNO);

                StringBuilder endPoint = new StringBuilder().append(GENESIS.connection.ServerURL);
                String url = AnchorTypes.buildServiceUrl(GENESIS.connection, endPoint, "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD");

                RequestParams params = new RequestParamsFactory();
                params.put("co", hdr.CO);
                params.put("branch", hdr.BRANCH);

                ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

                JSONObject postData = GENESIS.connection.getMainPostObject();
                postData.put("master", ObjectJsonUtils.getJSON(hdr));

                JSONArray jaAudits = new JSONArray();
                for (PURORDDET a : lines) {
                    jaAudits.put(ObjectJsonUtils.getJSON(a));
                }
                postData.put("lines", jaAudits);

                ServiceTaskMqtt.MirrorPush(trigger, url, globalParams, postData.toString());

            } else {
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;
            }

        }

        return true;
    }

    /**
     * Sends a VIP reward header and its detail lines for the actions accepted by
     * isApplicableAction. This path never publishes to the channel.
     */
    private boolean handleREWARDHDR(AppTrigger trigger, ChannelApi channel) {
        if (isApplicableAction(trigger)) {

            // The header and its details are read using the current profile's company and branch,
            // while the server call uses the trigger's CO and BRANCH.
            POSVIPRewardHdr master = STKDB.getPOSVIPRewardHdr(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<POSVIPRewardDet> sktTexns = STKDB.browserPOSVIPRewardDets(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO, "", 0, 0);

            SparseArray<String> resp = serverSTKConnection.UpdateVIPRewards(trigger.CO, trigger.BRANCH, master, sktTexns);

            updateTriggerResponse(trigger, resp, new Date());

        }

        return true;
    }

    /**
     * MQTT counterpart of handleREWARDHDR. It sends the header as "master" and the details as
     * "lines".
     */
    private boolean handleREWARDHDRMqtt(AppTrigger trigger) throws JSONException {

        if (isApplicableAction(trigger)) {

            // The lookup uses the current profile's company and branch, but the request params use
            // the trigger's CO and BRANCH.
            POSVIPRewardHdr master = STKDB.getPOSVIPRewardHdr(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<POSVIPRewardDet> sktTexns = STKDB.browserPOSVIPRewardDets(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO, "", 0, 0);

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/", endPoint);

            RequestParams params = new RequestParamsFactory();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // clear_lines is "Y" only when at least one detail line is sent. An empty detail list
            // sends "N".
            params.put("clear_lines", sktTexns.isEmpty() ? "N" : "Y");

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postData = GENESIS.connection.getMainPostObject();
            postData.put("master", ObjectJsonUtils.getJSON(master));

            JSONArray jaAudits = new JSONArray();
            for (POSVIPRewardDet a : sktTexns) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            postData.put("lines", jaAudits);


            ServiceTaskMqtt.MirrorPush(trigger, url, globalParams, postData.toString());

        }

        return true;
    }


}
