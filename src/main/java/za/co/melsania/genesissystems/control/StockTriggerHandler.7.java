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
import unnamed.ResultUtils;
import unnamed.BalanceStockFilter;
import unnamed.AnchorNames;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Pushes stock master and price triggers to the server, either directly through
 * serverSTKConnection or as mirror pushes. Direct handlers can also publish the same data to a
 * channel.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private final ServerSTKConnection serverSTKConnection;
    private final stockDB STKDB;
    private final hubDB myDB;

    /**
     * Sends one stock master, or its whole family when LINKCODE is empty, together with balances,
     * kit data, daily stats, prices, alternates and pending audits. The outcome is written onto
     * appTrigger.
     */
    private boolean handleSTKMST(AppTrigger appTrigger, ChannelApi channelApi) {
        if (isApplicableAction(appTrigger)) {
            // One Date drives the day number, the period and the result date and time, so all of
            // them agree.
            Date dt = new Date();
            int d_DNO = Utils.String2Int(GENESIS.dayNoFormat.format(dt));
            int d_AP = Utils.String2Int(GENESIS.APFormat.format(dt));
            if (appTrigger.LINKCODE.isEmpty()) {
                StringBuilder response = new StringBuilder();
                // With no link code, every master in the stock code's family is sent, and failures
                // are collected instead of stopping the loop.
                List<STKMaster> list1 = STKDB.getSTKMasters_Family(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);

                for (STKMaster stk : list1) {
                    // Balances are keyed by the trigger's stock code rather than stk's, so every
                    // family member gets the same stored balance rows. Only the calculated
                    // fallback uses stk's own keys and default warehouse.
                    List list2 = STKDB.getSTKBalances(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);

                    // No stored balances: fall back to a calculated one
                    if (list2.isEmpty()) {
                        list2 = new ArrayList<>();
                        // A balance is calculated only when some balance_stock entry matches the
                        // filter. Otherwise BALANCE stays empty.
                        if (Arrays.stream(stockDB.balance_stock).anyMatch(new BalanceStockFilter(stk, (byte) 2))) {
                            list2.add(STKDB.CalcSTKBalances(stk.CO, stk.BRANCH, stk.STOCKCODE, stk.DEFAULTWH));
                        }
                    }
                    
                    // Kit sales and daily stats are limited to the period and day number taken
                    // from dt.
                    List<STKKitSales> STKKitSales = STKDB.searchSTKKitSales(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, d_AP, d_DNO, "", 0, 0);
                    List<STKDailyStats> STKDailyStats = STKDB.searchSTKDailyStats(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, d_AP, d_DNO, "", 0, 0);
                    List<STKKitMaster> STKKitMaster = STKDB.searchSTKKitMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, "", 0, 0);
                    List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                    List<STKAltBarcode> STKAltBarcode = STKDB.getSTKAltBarcodes(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                    List<STKAltStockCode> STKAltStockCode = STKDB.getSTKAltStockCodes(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                    List<STKAltSuppliers> STKAltSuppliers = STKDB.getSTKAltSuppliers(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                    List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
                    // The channel publish happens before the server call and does not depend on
                    // its result. A null channelApi skips it.
                    if (channelApi != null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("task", appTrigger.TASK);
                        jsonObject.addProperty("action_type", appTrigger.TASK_ACTION);
                        jsonObject.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stk)));
                        AnchorNames.addListPair(list2, jsonObject, "BALANCE",
                            STKKitSales, "KITSALE");
                        AnchorNames.addListPair(STKDailyStats, jsonObject, "DAILYSTATS",
                            STKKitMaster, "KITMASTER");
                        AnchorNames.addListPair(STKPrice, jsonObject, "PRICE",
                            STKAltBarcode, "ALTBARCODE");
                        AnchorNames.addListPair(STKAltStockCode, jsonObject, "ALTSTOCKCODE",
                            STKAltSuppliers, "ALTSUPPLIERS");
                        publishRabbit(channelApi, jsonObject);
                    }
                    SparseArray<String> response1 = serverSTKConnection.UpdateStkMaster(appTrigger.CO, appTrigger.BRANCH, stk, STKPrice, STKAltSuppliers, STKAltBarcode, STKAltStockCode, list2, STKKitSales, STKDailyStats, STKKitMaster, sysAudits);
                    // A reply of "0" means success. Any other code appends its message from index
                    // 1 with no separator, so several failures run together in RES_MSG.
                    if (!Utils.Number_Map_String(response1, 0).equalsIgnoreCase("0")) {
                        response.append(Utils.Number_Map_String(response1, 1));
                    }
                    // Audits are written back only after a "0" reply. On any other code they are
                    // left as they were fetched.
                    if (Utils.Number_Map_String(response1, 0).equalsIgnoreCase("0")) {
                        for (SysAudit sysAudit : sysAudits) {
                            myDB.updateSysAudit(sysAudit);
                        }
                    }
                }
                // An empty response means every family member answered "0", but an empty family
                // also lands here. Both end as "Done" with status "9". Status "5" carries the
                // collected failure messages.
                if (response.length() == 0) {
                    markNotFound(appTrigger, dt, "Done", "9");
                } else {
                    appTrigger.RES_MSG = response.toString();
                    appTrigger.RES_DATE = GENESIS.dateFormat.format(dt);
                    appTrigger.RES_TIME = GENESIS.timeFormat.format(dt);
                    appTrigger.RES_USER = "SYS";
                    appTrigger.STATUS = "5";
                }
            } else {
                STKMaster STKMaster = STKDB.getSTKMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                // On a missing master, only the message and status "2" are set. Date, time and
                // user stay unchanged.
                if (STKMaster == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                List list2 = Collections.EMPTY_LIST;
                // When TXTP is "N", balances are skipped entirely and BALANCE goes out as an
                // immutable empty list, so nothing may be added to it.
                if (!appTrigger.TXTP.equalsIgnoreCase("N")) {
                    STKDB.searchSTKTxan(false, appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, "", "", 0, 0);
                    list2 = STKDB.getSTKBalances(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);
                    if (list2.isEmpty()) {
                        // A fresh list is used for the fallback, so the list returned by the
                        // lookup is not modified.
                        list2 = new ArrayList<>();
                        // The filter mode here is 1, while the family branch passes 2. The two
                        // paths do not share one rule for when a calculated balance is added.
                        if (Arrays.stream(stockDB.balance_stock).anyMatch(new BalanceStockFilter(STKMaster, (byte) 1))) {
                            list2.add(STKDB.CalcSTKBalances(STKMaster.CO, STKMaster.BRANCH, STKMaster.STOCKCODE, STKMaster.DEFAULTWH));
                        }
                    }
                }
                List<STKKitSales> STKKitSales = STKDB.searchSTKKitSales(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, d_AP, d_DNO, "", 0, 0);
                List<STKDailyStats> STKDailyStats = STKDB.searchSTKDailyStats(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, d_AP, d_DNO, "", 0, 0);
                List<STKKitMaster> STKKitMaster = STKDB.searchSTKKitMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, "", 0, 0);
                List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                List<STKAltBarcode> STKAltBarcode = STKDB.getSTKAltBarcodes(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                List<STKAltStockCode> STKAltStockCode = STKDB.getSTKAltStockCodes(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                List<STKAltSuppliers> STKAltSuppliers = STKDB.getSTKAltSuppliers(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
                if (channelApi != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("task", appTrigger.TASK);
                    jsonObject.addProperty("action_type", appTrigger.TASK_ACTION);
                    jsonObject.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(STKMaster)));
                    AnchorNames.addListPair(list2, jsonObject, "BALANCE",
                        STKKitSales, "KITSALE");
                    AnchorNames.addListPair(STKDailyStats, jsonObject, "DAILYSTATS",
                        STKKitMaster,"KITMASTER");
                    AnchorNames.addListPair(STKPrice, jsonObject, "PRICE",
                        STKAltBarcode, "ALTBARCODE");
                    AnchorNames.addListPair(STKAltStockCode, jsonObject, "ALTSTOCKCODE",
                        STKAltSuppliers, "ALTSUPPLIERS");
                    publishRabbit(channelApi, jsonObject);
                }
                SparseArray<String> response = serverSTKConnection.UpdateStkMaster(appTrigger.CO, appTrigger.BRANCH, STKMaster, STKPrice, STKAltSuppliers, STKAltBarcode, STKAltStockCode, list2, STKKitSales, STKDailyStats, STKKitMaster, sysAudits);
                // The reply is recorded on the trigger before any audit is touched.
                updateTriggerResponse(appTrigger, response, dt);
                if (Utils.Number_Map_String(response, 0).equalsIgnoreCase("0")) {
                    for (SysAudit sysAudit : sysAudits) {
                        myDB.updateSysAudit(sysAudit);
                    }
                }
            }
        } else if (appTrigger.TASK_ACTION.equals("REMOVE") || appTrigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            // Removal sends only the keys and pending audits, not the master record.
            SparseArray<String> response = serverSTKConnection.RemoveStkMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, sysAudits);
            updateTriggerResponse(appTrigger, response, new Date());
            if (Utils.Number_Map_String(response, 0).equalsIgnoreCase("0")) {
                for (SysAudit sysAudit : sysAudits) {
                    myDB.updateSysAudit(sysAudit);
                }
            }
        }
        // Always returns true, whatever the server answered. Failure shows only in the trigger's
        // STATUS and RES_MSG.
        return true;
    }

    /**
     * Mirror variant of handleSTKMST. Masters go through mirrorSTKMaster, and removals are built
     * as a REMOVE_STKMASTER post. There is no channel publish and no reply check.
     */
    private boolean handleSTKMSTMqtt(AppTrigger appTrigger) throws JSONException {
        if (isApplicableAction(appTrigger)) {
            Date date = new Date();
            if (appTrigger.LINKCODE.isEmpty()) {
                List<STKMaster> list = STKDB.getSTKMasters_Family(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);
                for (STKMaster STKMaster : list) {
                    mirrorSTKMaster(appTrigger, STKMaster);
                }
                // Status "9" is set once mirroring is done, without checking any outcome, and also
                // when the family is empty.
                markNotFound(appTrigger, date, "Done", "9");
            } else {
                STKMaster STKMaster = STKDB.getSTKMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                if (STKMaster == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                mirrorSTKMaster(appTrigger, STKMaster);
            }
        } else if (appTrigger.TASK_ACTION.equals("REMOVE") || appTrigger.TASK_ACTION.equals("DELETE")) {
            // Audits are sent in the payload but never written back here, unlike the direct REMOVE
            // path.
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            StringBuilder builder = new StringBuilder();
            String removeSTKMasterURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/", builder);
            RequestParams requestParams = new RequestParamsFactory();
            requestParams.put("stockcode", appTrigger.STOCKCODE);
            requestParams.put("linkcode", appTrigger.LINKCODE);
            requestParams.put("co", appTrigger.CO);
            requestParams.put("branch", appTrigger.BRANCH);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(requestParams, false);
            JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
            JSONArray auditsArray = new JSONArray();
            for (SysAudit sysAudit : sysAudits) {
                auditsArray.put(ObjectJsonUtils.getJSON(sysAudit));
            }
            // The "audits" key is always present, as an empty array when nothing is pending.
            mainPostObject.put("audits", auditsArray);
            ServiceTaskMqtt.MirrorPush(appTrigger, removeSTKMasterURL, globalParams, mainPostObject.toString());
        }
        return true;
    }

    /**
     * Sends stock prices to the server. A price code from DOCNO or PARAM_1 sends every price of
     * the item, and otherwise a single lookup is sent with its audits.
     */
    private boolean handleSTKPRICE(AppTrigger appTrigger, ChannelApi channelApi) {
        if (isApplicableAction(appTrigger)) {
            // DOCNO wins, and PARAM_1 is used only when DOCNO is empty.
            String action = appTrigger.DOCNO.isEmpty() ? appTrigger.PARAM_1 : appTrigger.DOCNO;
            // A given price code pushes every price of the item; without one, a single price is looked up
            if (!action.isEmpty()) {
                List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                for (STKPrice prices : STKPrice) {
                    // Server replies are not checked, each price goes with an empty audit list,
                    // and nothing is published to the channel. "Done All" with status "9" is set
                    // even when there are no prices.
                    serverSTKConnection.UpdateSTKPrice(appTrigger.CO, appTrigger.BRANCH, prices, new ArrayList<>());
                }
                appTrigger.RES_MSG = "Done All";
                appTrigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
                appTrigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
                appTrigger.RES_USER = "SYS";
                appTrigger.STATUS = "9";
            } else {
                // Reaching here means action is empty, so it is passed as the price code.
                STKPrice STKPrice = STKDB.getSTKPrice(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, action);
                // Audits are fetched before the null check and dropped if the price is missing.
                List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
                if (STKPrice == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                if (channelApi != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("task", appTrigger.TASK);
                    jsonObject.addProperty("action_type", appTrigger.TASK_ACTION);
                    jsonObject.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(STKPrice)));
                    publishRabbit(channelApi, jsonObject);
                }
                SparseArray<String> masterSparseArray = serverSTKConnection.UpdateSTKPrice(appTrigger.CO, appTrigger.BRANCH, STKPrice, sysAudits);
                updateTriggerResponse(appTrigger, masterSparseArray, new Date());
                if (Utils.Number_Map_String(masterSparseArray, 0).equalsIgnoreCase("0")) {
                    for (SysAudit sysAudit : sysAudits) {
                        myDB.updateSysAudit(sysAudit);
                    }
                }
            }
        } else if (appTrigger.TASK_ACTION.equals("REMOVE") || appTrigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            // Removal uses DOCNO alone, with no PARAM_1 fallback, unlike the applicable-action
            // branch.
            SparseArray<String> masterSparseArray = serverSTKConnection.RemoveSTKPrice(appTrigger.CO, appTrigger.BRANCH, appTrigger.DOCNO, appTrigger.STOCKCODE, appTrigger.LINKCODE, sysAudits);
            updateTriggerResponse(appTrigger, masterSparseArray, new Date());
            if (Utils.Number_Map_String(masterSparseArray, 0).equalsIgnoreCase("0")) {
                for (SysAudit sysAudit : sysAudits) {
                    myDB.updateSysAudit(sysAudit);
                }
            }
        }
        return true;
    }

    /**
     * Mirror variant of handleSTKPRICE. Each price becomes its own SAVE_STKPRICE post.
     */
    private boolean handleSTKPRICEMqtt(AppTrigger appTrigger) throws JSONException {
        if (isApplicableAction(appTrigger)) {
            String action = appTrigger.DOCNO.isEmpty() ? appTrigger.PARAM_1 : appTrigger.DOCNO;
            if (!action.isEmpty()) {
                List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                for (STKPrice prices : STKPrice) {
                    StringBuilder builder = new StringBuilder();
                    String saveSTKPriceURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                    RequestParams requestParams = new RequestParamsFactory();
                    requestParams.put("co", appTrigger.CO);
                    requestParams.put("branch", appTrigger.BRANCH);
                    ListSource globalParams = GENESIS.connection.AddGlobalParams(requestParams, false);
                    JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
                    mainPostObject.put("master", ObjectJsonUtils.getJSON(prices));
                    // Bulk price posts always carry an empty audits array. Audits go only with the
                    // single-price post.
                    mainPostObject.put("audits", new JSONArray());
                    ServiceTaskMqtt.MirrorPush(appTrigger, saveSTKPriceURL, globalParams, mainPostObject.toString());
                }
                appTrigger.RES_MSG = "Done All";
                appTrigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
                appTrigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
                appTrigger.RES_USER = "SYS";
                appTrigger.STATUS = "9";
            } else {
                STKPrice STKPrice = STKDB.getSTKPrice(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, action);
                List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
                // Audits fetched above are dropped when the price is missing.
                if (STKPrice == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                StringBuilder builder = new StringBuilder();
                String saveSTKPriceURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                RequestParams requestParams = new RequestParamsFactory();
                requestParams.put("co", appTrigger.CO);
                requestParams.put("branch", appTrigger.BRANCH);
                ListSource globalParams = GENESIS.connection.AddGlobalParams(requestParams, false);
                JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
                mainPostObject.put("master", ObjectJsonUtils.getJSON(STKPrice));
                JSONArray auditsArray = new JSONArray();
                for (SysAudit sysAudit : sysAudits) {
                    auditsArray.put(ObjectJsonUtils.getJSON(sysAudit));
                }
                mainPostObject.put("audits", auditsArray);
                ServiceTaskMqtt.MirrorPush(appTrigger, saveSTKPriceURL, globalParams, mainPostObject.toString());
            }
        } else if (appTrigger.TASK_ACTION.equals("REMOVE") || appTrigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            StringBuilder builder = new StringBuilder();
            String removeSTKPriceURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/", builder);
            RequestParams requestParams = new RequestParamsFactory();
            requestParams.put("pricecode", appTrigger.DOCNO);
            requestParams.put("stockcode", appTrigger.STOCKCODE);
            requestParams.put("linkcode", appTrigger.LINKCODE);
            requestParams.put("co", appTrigger.CO);
            requestParams.put("branch", appTrigger.BRANCH);
            ListSource globalParams = GENESIS.connection.AddGlobalParams(requestParams, false);
            JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
            JSONArray auditsArray = new JSONArray();
            for (SysAudit sysAudit : sysAudits) {
                auditsArray.put(ObjectJsonUtils.getJSON(sysAudit));
            }
            mainPostObject.put("audits", auditsArray);
            ServiceTaskMqtt.MirrorPush(appTrigger, removeSTKPriceURL, globalParams, mainPostObject.toString());
        }
        return true;
    }

}
