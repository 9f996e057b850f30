/*
 * Turns stock-related app triggers into server updates. handleLocal and handleLocalMqtt route each
 * trigger by its TASK to a per-task handler. On the direct route the handler reads the record and
 * its child rows from the stock, document, account and hub databases, publishes them to a RabbitMQ
 * exchange when given a channel, calls the matching ServerSTKConnection or ServerPOSConnection
 * method and writes the reply onto the trigger. On the MQTT route the same data is built into a
 * JSON body for a V2/LOCAL-TERMINAL-PUT endpoint and handed to ServiceTaskMqtt.MirrorPush. Direct
 * handlers mark pending system audits only after a reply whose slot 0 is "0", and STKFAM instead
 * pulls a stock item and its related tables from the server into the local database.
 */
package za.co.melsania.genesissystems.control;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import unnamed.RequestParams;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKMaster;
import android.util.SparseArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import unnamed.StringBuilderUtils;
import unnamed.RequestParamsMap;
import com.rabbitmq.client.Channel;
import unnamed.ListAndUploadUtils;
import unnamed.ListSource;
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
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;
import unnamed.ResultUtils;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKDocDet;
import za.co.melsania.genesissystems.model.STKDocHdr;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import android.util.Log;
import com.google.gson.JsonArray;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVDPrice;
import za.co.melsania.genesissystems.model.STKGRVHDISC;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKQuickScan;
import java.nio.charset.StandardCharsets;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;

/**
 * Keeps the three database handles and two server connections it was built with. Every handler
 * reads from these and from the global GENESIS state (current profile, connection, date formats
 * and system settings), so that state has to be in place before any trigger is handled.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    /**
     * Hub database: it supplies the pending SysAudit rows, marks them through updateSysAudit after
     * a successful push, and receives the follow-up app triggers that createAppTrigger queues.
     */
    private final hubDB myDB;

    /**
     * Document database: purchase orders, stock takes, stock documents and goods received vouchers
     * are read from here.
     */
    private final documentDB DOCDB;
    /**
     * Account database: it is used only by the GRV handlers, for the creditor balance and the
     * creditor transactions raised by a voucher.
     */
    private final accountDB ACCDB;
    /**
     * Stock database: masters, prices, barcodes, kits, promotions, cages, quick-scan entries,
     * balances and transactions are read from it, and handleSTKFAM writes the rows it pulls from
     * the server into it.
     */
    private final stockDB STKDB;

    /**
     * Exchange that every publishRabbit call sends to, always with an empty routing key.
     */
    private final String exchangeName;

    /**
     * Server connection used for purchase orders, stock takes, stock count lines and pages, stock
     * documents and GRVs.
     */
    private final ServerPOSConnection serverPOSConnection;

    /**
     * Server connection used for stock masters, prices, kits, splits, quick-scan menus, cages,
     * balances and promotions.
     */
    private final ServerSTKConnection serverSTKConnection;
    /**
     * A single shared Gson instance turns each publish payload into JSON text. Gson instances can
     * be shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Stores the collaborators and then loads the RabbitMQ settings from GENESIS.SYSTEM_SETTINGS,
     * so that map must already be filled when the handler is built.
     */
    public StockTriggerHandler(hubDB _hubDB, documentDB doc, accountDB acc, stockDB stkDB, String exchangeName,
                               ServerPOSConnection serverPOSConnection,
                               ServerSTKConnection serverSTKConnection
    ) {
        DOCDB = doc;
        ACCDB = acc;
        STKDB = stkDB;
        myDB = _hubDB;
        this.exchangeName = exchangeName;

        this.serverPOSConnection = serverPOSConnection;
        this.serverSTKConnection = serverSTKConnection;
        // RabbitMQ is enabled only when the setting reads "Y" in any letter case; every other
        // value leaves it disabled.
        ENABLE_RABBIT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89).equalsIgnoreCase("Y");

        // Host, user name, password and virtual host are copied as raw strings from their numbered
        // settings, with no checking here.
        RABBIT_HOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 80);
        RABBIT_USERNAME = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 83);
        RABBIT_PWD = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 82);
        RABBIT_VHOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 84);

        // Both ports are parsed with String2Int. The AMQP port gets the fallback below; the portal
        // port keeps whatever was parsed.
        RABBIT_AMQ_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 85));
        RABBIT_PORTAL_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 81));

        // A parsed AMQP port of zero or less is replaced with 5672, the standard AMQP port. For
        // example, a setting that parses to 0 ends up as 5672.
        if (RABBIT_AMQ_PORT <= 0)
            RABBIT_AMQ_PORT = 5672;
    }

    /**
     * Uploads one cage item on the direct route. Actions other than INSERT, UPLOAD and UPDATE
     * return true and leave the trigger unchanged.
     */
    private boolean handleCAGEITM(AppTrigger trigger) {
        if (!isApplicableAction(trigger))
            return true;

        // The item is keyed by the trigger's CO, BRANCH, DOCNO, STOCKCODE and LINKCODE. If it is
        // missing, the trigger gets status "2" and nothing is sent.
        STKCageItems stkCageItems = STKDB.getSTKCageItem(trigger.CO,trigger.BRANCH,trigger.DOCNO,trigger.STOCKCODE,trigger.LINKCODE);

        if (stkCageItems == null) {
            trigger.RES_MSG = "That record could not be found.";
            trigger.STATUS = "2";
            return true;
        }
        // The upload is sent under the current profile's company and branch rather than the
        // trigger's CO and BRANCH that located the item.
        AppProfile profile = GENESIS.CurrentProfile;
        // updateTriggerResponse records the server reply and the given time on the trigger. The
        // method returns true whatever the reply holds.
        updateTriggerResponse(trigger,
                serverSTKConnection.UpdateSTKCageItem(profile.CO,profile.BRANCH, stkCageItems),
                new Date());

        return true;
    }

    /**
     * MQTT counterpart of handleCAGEITM. It uses the same lookup and not-found rule, but the item
     * goes out as the "master" object of a SAVE_STKCAGEITEM request.
     */
    private boolean handleCAGEITMMqtt(AppTrigger trigger) throws JSONException {
        if (!isApplicableAction(trigger))
            return true;

        STKCageItems stkCageItems = STKDB.getSTKCageItem(trigger.CO,trigger.BRANCH,trigger.DOCNO,trigger.STOCKCODE,trigger.LINKCODE);

        if (stkCageItems == null) {
            trigger.RES_MSG = "That record could not be found.";
            trigger.STATUS = "2";
            return true;
        }

        // The V2 path is appended to ServerURL as is, with no separator added between the two.
        StringBuilder ENDPOINT = new StringBuilder();
        ENDPOINT.append(GENESIS.connection.ServerURL);
        ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/");

        RequestParamsMap params = new RequestParamsMap();
        params.put("co", GENESIS.CurrentProfile.CO);
        params.put("branch", GENESIS.CurrentProfile.BRANCH);

        // AddGlobalParams adds the shared request parameters to the co and branch pair. Every MQTT
        // handler here passes false as its second argument.
        RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
        // getMainPostObject supplies the base JSON body that the record is then added to.
        JSONObject postObj = GENESIS.connection.getMainPostObject();
        postObj.put("master", ObjectJsonUtils.getJSON(stkCageItems));

        // No reply is read here, so this method sets none of the trigger's result fields, unlike
        // the direct handler.
        ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());

        return true;
    }

    /**
     * Uploads a cage header together with all its items. The header is found by DOCNO, and its
     * items are then listed by the header's CAGECODE, so the items follow the stored header rather
     * than any trigger field.
     */
    private boolean handleCAGEMST(AppTrigger trigger) {
        if (!isApplicableAction(trigger))
            return true;

        STKCageMst stkCageMst = STKDB.getSTKCageMst(trigger.CO,trigger.BRANCH,trigger.DOCNO);

        if (stkCageMst == null) {
            trigger.RES_MSG = "That record could not be found.";
            trigger.STATUS = "2";
            return true;
        }
        // The items are browsed with an empty filter map and blank or zero trailing arguments, the
        // same call shape the MQTT variant uses, so both routes send the same item set.
        List<STKCageItems> stkCageItems =
                STKDB.browserSTKCageItems(trigger.CO,trigger.BRANCH,stkCageMst.CAGECODE,new HashMap<>(),"",0,0);

        AppProfile profile = GENESIS.CurrentProfile;
        // The header and item list go to UpdateSTKCageMst under the current profile's company and
        // branch. The reply and the current time are then stored on the trigger.
        updateTriggerResponse(trigger,
                serverSTKConnection.UpdateSTKCageMst(profile.CO,profile.BRANCH, stkCageMst,stkCageItems),
                new Date());

        return true;
    }

    /**
     * Queues a SAVE_STKCAGEMST request. The header is sent as "master", each item as an element of
     * "lines", and the cage code also as a request parameter.
     */
    private boolean handleCAGEMSTMqtt(AppTrigger trigger) throws JSONException {
        if (!isApplicableAction(trigger))
            return true;

        STKCageMst stkCageMst = STKDB.getSTKCageMst(trigger.CO,trigger.BRANCH,trigger.DOCNO);

        if (stkCageMst == null) {
            trigger.RES_MSG = "That record could not be found.";
            trigger.STATUS = "2";
            return true;
        }

        List<STKCageItems> stkCageItems =
                STKDB.browserSTKCageItems(trigger.CO,trigger.BRANCH,stkCageMst.CAGECODE,new HashMap<>(),"",0,0);

        StringBuilder ENDPOINT = new StringBuilder();
        ENDPOINT.append(GENESIS.connection.ServerURL);
        ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/");

        RequestParamsMap params = new RequestParamsMap();
        params.put("co", GENESIS.CurrentProfile.CO);
        params.put("branch", GENESIS.CurrentProfile.BRANCH);
        params.put("cagecode",stkCageMst.CAGECODE);

        RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
        JSONObject postObj = GENESIS.connection.getMainPostObject();
        postObj.put("master", ObjectJsonUtils.getJSON(stkCageMst));

        // One JSON object per item, in the order browserSTKCageItems returned them. An empty item
        // list still sends an empty "lines" array.
        JSONArray arrLines = new JSONArray();
        for (STKCageItems line : stkCageItems) {
            JSONObject item = ObjectJsonUtils.getJSON(line);
            arrLines.put(item);
        }
        postObj.put("lines", arrLines);

        ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());

        return true;
    }

    /**
     * Pushes or deletes a combo promotion. INSERT, UPLOAD and UPDATE send the header and its price
     * lines. REMOVE, or DELETE in any letter case, asks the server to delete by DOCNO. Any other
     * action returns true with the trigger unchanged.
     */
    private boolean handleCOMBOHDR(AppTrigger trigger, Channel channel) {
        if (isApplicableAction(trigger)) {
            // The header is read with the current profile's CO and BRANCH, while the server call
            // below passes the trigger's CO and BRANCH.
            PROMO_COMBO_HDR comboObj = STKDB.getPROMO_COMBO_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (comboObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            // Price lines are read with the same profile key and DOCNO as the header, so the lines
            // and header always come from one branch.
            List<PROMO_COMBO_PRICE> comboLines = STKDB.getPROMO_COMBO_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);
            updateTriggerResponse(trigger,
                    serverSTKConnection.UpdateComboPromotion(trigger.CO, trigger.BRANCH, comboObj, comboLines),
                    new Date());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            updateTriggerResponse(trigger,
                    serverSTKConnection.DeleteComboPromotion(trigger.CO, trigger.BRANCH, trigger.DOCNO),
                    new Date());
        }

        return true;
    }

    /**
     * MQTT counterpart of handleCOMBOHDR. It queues SAVE_STKCOMBOHDR with the header and lines, or
     * REMOVE_STKCOMBOHDR with the number sent as combono.
     */
    private boolean handleCOMBOHDRMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            PROMO_COMBO_HDR comboObj = STKDB.getPROMO_COMBO_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (comboObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<PROMO_COMBO_PRICE> comboLines = STKDB.getPROMO_COMBO_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            StringBuilder ENDPOINT = new StringBuilder();
            ENDPOINT.append(GENESIS.connection.ServerURL);
            ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/");

            RequestParamsMap params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // clear_lines is "Y" when at least one price line is sent and "N" when the list is
            // empty. For example, three lines give "Y" and zero lines give "N".
            params.put("clear_lines",(comboLines.isEmpty() ? "N" : "Y"));

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject postObj = GENESIS.connection.getMainPostObject();
            postObj.put("master", ObjectJsonUtils.getJSON(comboObj));

            // Each price line becomes one element of "lines", in the order getPROMO_COMBO_PRICE
            // returned them.
            JSONArray arrLines = new JSONArray();
            for (PROMO_COMBO_PRICE line : comboLines) {
                JSONObject item = ObjectJsonUtils.getJSON(line);
                arrLines.put(item);
            }
            postObj.put("lines", arrLines);

            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            // This endpoint has no trailing slash, unlike the save endpoint. The body is the bare
            // main post object, and all the keys travel as parameters.
            StringBuilder ENDPOINT = new StringBuilder();
            ENDPOINT.append(GENESIS.connection.ServerURL);
            ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR");

            RequestParamsMap params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            params.put("combono", trigger.DOCNO);

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postObj = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        }

        return true;
    }

    /**
     * Same flow as handleCOMBOHDR, but for contract price headers. The header and its contract
     * price lines are read by DOCNO and sent through UpdateCPR, and REMOVE or DELETE in any case
     * calls DeleteContractPromotion.
     */
    private boolean handleCPRHDR(AppTrigger trigger, Channel channel) {
        if (isApplicableAction(trigger)) {
            // The lookup uses the current profile's company and branch, while UpdateCPR and the
            // delete call receive the trigger's.
            STKCPRHDR cprObj = STKDB.getSTKCPRHDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (cprObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<STKCprDet> cprDet = STKDB.getPROMO_CONTRACT_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);
            updateTriggerResponse(trigger,
                    serverSTKConnection.UpdateCPR(trigger.CO, trigger.BRANCH, cprObj, cprDet),
                    new Date());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            updateTriggerResponse(trigger,
                    serverSTKConnection.DeleteContractPromotion(trigger.CO, trigger.BRANCH, trigger.DOCNO),
                    new Date());
        }

        return true;
    }

    /**
     * Queues SAVE_STKCPRHDR with the header as "master" and its lines as "lines", or
     * REMOVE_STKCPRHDR with the number sent as cprno.
     */
    private boolean handleCPRHDRMqtt(AppTrigger trigger) throws JSONException {
        if (isApplicableAction(trigger)) {
            STKCPRHDR cprObj = STKDB.getSTKCPRHDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (cprObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<STKCprDet> cprDet = STKDB.getPROMO_CONTRACT_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            StringBuilder ENDPOINT = new StringBuilder();
            ENDPOINT.append(GENESIS.connection.ServerURL);
            ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/");

            RequestParamsMap params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // The same clear_lines rule as the combo handler: "Y" only when at least one contract
            // price line exists.
            params.put("clear_lines",(cprDet.isEmpty() ? "N" : "Y"));

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject postObj = GENESIS.connection.getMainPostObject();
            postObj.put("master", ObjectJsonUtils.getJSON(cprObj));

            JSONArray arrLines = new JSONArray();
            for (STKCprDet line : cprDet) {
                JSONObject item = ObjectJsonUtils.getJSON(line);
                arrLines.put(item);
            }
            postObj.put("lines", arrLines);

            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            StringBuilder ENDPOINT = new StringBuilder();
            ENDPOINT.append(GENESIS.connection.ServerURL);
            ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR");

            RequestParamsMap params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            params.put("cprno", trigger.DOCNO);

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postObj = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        }

        return true;
    }

    /**
     * Does only the STKDB.GenerateUpdateTrigger call, with the hub database and the trigger's CO
     * and BRANCH. No result field is written and true is always returned, on both the direct and
     * MQTT routes.
     */
    private boolean handleFORCEUPD(AppTrigger trigger) {
        STKDB.GenerateUpdateTrigger(myDB, trigger.CO, trigger.BRANCH);
        return true;
    }


// Handles stock master, purchase order and VIP reward triggers, publishing them and sending them
// to the server directly or over MQTT.



        private boolean handleNEWSTKMST(AppTrigger trigger, Channel channel) {

        // INSERT, UPLOAD and UPDATE gather the whole stock item and send it through
        // CreateStkMaster. REMOVE and exact-case DELETE take the removal branch below, and other
        // actions return true untouched.
        if (isApplicableAction(trigger)) {

            // One timestamp serves as the reply time and as the source of the day number and
            // period. Both numbers are that timestamp formatted with GENESIS.dayNoFormat and
            // GENESIS.APFormat and then parsed back to int.
            Date createdDate = new java.util.Date();
            int currentDayNo = Utils.String2Int(GENESIS.dayNoFormat.format(createdDate));
            int currentPeriod = Utils.String2Int(GENESIS.APFormat.format(createdDate));

            // A missing master sets status "2" before any other lookup, so nothing is published or
            // sent for it.
            STKMaster master = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            // Empty defaults stay in place when TXTP is "N" in any case. In that case neither
            // transactions nor balances are read, and both go out empty.
            List<STKBalance> sktBalances = Collections.emptyList();
            List<STKTxan> sktTexns = Collections.emptyList();

            // Audits are read before the TXTP test. They are the STK audits pending for this stock
            // code and link code.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            if (!trigger.TXTP.equalsIgnoreCase("N")) {
                sktTexns = STKDB.searchSTKTxan(false, trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, "", "", 0, 0);
                sktBalances = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                // When no balance is stored, one is calculated for the item's DEFAULTWH, but only
                // if the item's STOCKTYPE matches an entry of stockDB.balance_stock ignoring case.
                // The list is first replaced with a new ArrayList so the calculated balance can be
                // added; when no type matches, it stays empty.
                if (sktBalances.isEmpty()) {
                    sktBalances = new ArrayList<>();
                    if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterNewStkMst(master, type))) {
                        sktBalances.add(STKDB.CalcSTKBalances(master.CO, master.BRANCH, master.STOCKCODE, master.DEFAULTWH));
                    }
                }
            }

            // Kit sales and daily stats are read for the current period and day number computed
            // above. Kit masters, prices and the alternative lists are read without any date.
            List<STKKitSales> sktKitSales = STKDB.searchSTKKitSales(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);
            List<STKDailyStats> sktDailyStats = STKDB.searchSTKDailyStats(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, currentPeriod, currentDayNo, "", 0, 0);

            List<STKKitMaster> kitItems = STKDB.searchSTKKitMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, "", 0, 0);
            List<STKPrice> prices = STKDB.getSTKPrices(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltBarcode> alt_barcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltStockCode> alt_stockcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            List<STKAltSuppliers> alt_suppliers = STKDB.getSTKAltSuppliers(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            // handleLocal passes a null channel, so this publish only runs for callers that supply
            // one.
            if (channel != null) {

                JsonObject result = new JsonObject();
                result.addProperty("task", trigger.TASK);
                result.addProperty("action_type", trigger.TASK_ACTION);
                // The payload wraps the single master in a "RESULT" array and adds the child lists
                // in pairs under fixed keys: TXAN/BALANCE, KITSALE/DAILYSTATS, KITMASTER/PRICE and
                // ALTBARCODE/ALTSTOCKCODE, with ALTSUPPLIERS on its own.
                result.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));

                ListAndUploadUtils.addListPair(sktTexns, result, "TXAN", sktBalances, "BALANCE");
                ListAndUploadUtils.addListPair(sktKitSales, result, "KITSALE", sktDailyStats, "DAILYSTATS");
                ListAndUploadUtils.addListPair(kitItems, result, "KITMASTER", prices, "PRICE");
                ListAndUploadUtils.addListPair(alt_barcodes, result, "ALTBARCODE", alt_stockcodes, "ALTSTOCKCODE");

                result.add("ALTSUPPLIERS", ObjectJsonUtils.toJsonArray(alt_suppliers));

                // publishRabbit catches and logs its own errors, so a failed publish never stops
                // the server push that follows.
                publishRabbit(channel, result);

            }



            // CreateStkMaster also receives PARAM_1 and the audits, together with every child list
            // gathered above, including the transactions.
            SparseArray<String> resp = serverSTKConnection.CreateStkMaster(trigger.CO, trigger.BRANCH, master, trigger.PARAM_1, prices, alt_suppliers,
                    alt_barcodes, alt_stockcodes, sktBalances, sktKitSales, sktDailyStats, kitItems, sktTexns, audits);

            updateTriggerResponse(trigger, resp, createdDate);

            // Slot 0 of the reply equal to "0" is the success test. Only then is each audit passed
            // to updateSysAudit, so the audits of a failed push are left as they were.
            String success = Utils.Number_Map_String(resp, 0);
            if (success.equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a);
                }
            }

            // A STKFAM UPDATE trigger for the same stock code is queued whether or not the push
            // succeeded. handleSTKFAM handles that task by pulling the item back from the server.
            myDB.createAppTrigger(trigger.CO, trigger.BRANCH, "STKFAM", "UPDATE", "", "", trigger.STOCKCODE, "", "", "", "");

        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {

            // Removal sends the trigger's ACCOUNT, stock code and link code, with the pending
            // audits, to RemoveSTKQuickScan. handleSTKQCKMENU makes the same call for its
            // removals.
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

        return true;
    }

    /**
     * MQTT counterpart of handleNEWSTKMST. It gathers the same lists by the same rules, queues
     * them for NEW_STKMASTER and also queues the STKFAM follow-up trigger.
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
            // The same TXTP "N" rule and calculated-balance fallback as the direct route, here
            // tested through filterNewStkMstMqtt.
            if (!trigger.TXTP.equalsIgnoreCase("N")) {
                sktTexns = STKDB.searchSTKTxan(false, trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE, "", "", 0, 0);
                sktBalances = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                if (sktBalances.isEmpty()) {
                    sktBalances = new ArrayList<>();
                    if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterNewStkMstMqtt(master, type))) {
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

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/", endPoint);

            RequestParams params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // import_family carries PARAM_1, the value the direct route passes straight to
            // CreateStkMaster.
            params.put("import_family", trigger.PARAM_1);

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject postData = GENESIS.connection.getMainPostObject();

            postData.put("master", ObjectJsonUtils.getJSON(master));

            // One array variable is reused for every section. Each loop fills the array returned
            // by the previous ListAndUploadUtils.putArray call, and the sections follow in this
            // order: audits, prices, barcodes, altstockcodes, altsuppliers, stkbalances,
            // stkkitsales, stkdailystats, stkkitmasters and finally stktxans.
            JSONArray jaAudits = new JSONArray();
            for (SysAudit a : audits) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "audits", jaAudits);

            for (STKPrice a : prices) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "prices", jaAudits);

            for (STKAltBarcode a : alt_barcodes) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "barcodes", jaAudits);

            for (STKAltStockCode a : alt_stockcodes) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "altstockcodes", jaAudits);

            for (STKAltSuppliers a : alt_suppliers) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "altsuppliers", jaAudits);

            for (STKBalance a : sktBalances) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "stkbalances", jaAudits);

            for (STKKitSales a : sktKitSales) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "stkkitsales", jaAudits);

            for (STKDailyStats a : sktDailyStats) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "stkdailystats", jaAudits);

            for (STKKitMaster a : kitItems) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            jaAudits = ListAndUploadUtils.putArray(postData, "stkkitmasters", jaAudits);

            for (STKTxan a : sktTexns) {
                jaAudits.put(ObjectJsonUtils.getJSON(a));
            }
            // The last section is stored with a plain put, since no later section needs an array
            // from it.
            postData.put("stktxans", jaAudits);

            ServiceTaskMqtt.MirrorPush(trigger, url, globalParams, postData.toString());

            // Queued whatever happens to the push, as on the direct route. Nothing here reads a
            // reply to decide it.
            myDB.createAppTrigger(trigger.CO, trigger.BRANCH, "STKFAM", "UPDATE", "", "", trigger.STOCKCODE, "", "", "", "");

        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {

            // Removal sends the menu code (the trigger's ACCOUNT), stock code, link code, company
            // and branch as parameters, with only the audits in the body.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", endPoint);

            RequestParams params = new RequestParamsMap();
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
     * Uploads a purchase order for UPLOAD or UPDATE only. INSERT, REMOVE and every other action
     * fall through and return true with the trigger unchanged.
     */
    private boolean handlePURORD(AppTrigger trigger, Channel channel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            // DOCNO is parsed to an int order number. A header that is missing, or whose ORDERNO
            // is 0 or below, counts as not found and gets status "2".
            PURORDHDR hdr = DOCDB.getPURORDHDR(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));

            if (hdr != null && hdr.ORDERNO > 0) {
                // Lines are read with the header's own CO, BRANCH and ORDERNO rather than the
                // trigger's fields.
                List<PURORDDET> lines = DOCDB.getPURORDDETs(hdr.CO, hdr.BRANCH, hdr.ORDERNO);

                if (channel != null) {

                    JsonObject result = new JsonObject();
                    result.addProperty("task", trigger.TASK);
                    result.addProperty("action_type", trigger.TASK_ACTION);
                    // The published payload carries the header as a one-element "RESULT" array and
                    // the lines under "DETAILS".
                    result.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(hdr)));
                    result.add("DETAILS", ObjectJsonUtils.toJsonArray(lines));
                    publishRabbit(channel, result);

                }

                // The POS connection carries the upload, and the trigger then takes the reply and
                // the current time.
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
     * Queues SAVE_PURORD with the header as "master" and its lines as "lines". The found and
     * not-found rules match handlePURORD.
     */
    private boolean handlePURORDMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            PURORDHDR hdr = DOCDB.getPURORDHDR(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));

            if (hdr != null && hdr.ORDERNO > 0) {
                List<PURORDDET> lines = DOCDB.getPURORDDETs(hdr.CO, hdr.BRANCH, hdr.ORDERNO);

                StringBuilder endPoint = new StringBuilder().append(GENESIS.connection.ServerURL);
                // This endpoint is built by ListAndUploadUtils.buildServiceUrl from a builder that
                // already holds ServerURL.
                String url = ListAndUploadUtils.buildServiceUrl(GENESIS.connection, endPoint, "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD");

                RequestParams params = new RequestParamsMap();
                // Company and branch come from the stored header rather than the trigger.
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
     * Uploads a VIP reward header and its detail lines for INSERT, UPLOAD or UPDATE. There is no
     * removal branch, so REMOVE and DELETE return true untouched.
     */
    private boolean handleREWARDHDR(AppTrigger trigger, Channel channel) {
        if (isApplicableAction(trigger)) {

            // The header and details are read under the current profile, while UpdateVIPRewards
            // receives the trigger's CO and BRANCH.
            POSVIPRewardHdr master = STKDB.getPOSVIPRewardHdr(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            // The details are browsed by DOCNO with a blank filter and zero trailing arguments,
            // the same call the MQTT variant makes, so both routes send the same lines.
            List<POSVIPRewardDet> sktTexns = STKDB.browserPOSVIPRewardDets(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO, "", 0, 0);

            SparseArray<String> resp = serverSTKConnection.UpdateVIPRewards(trigger.CO, trigger.BRANCH, master, sktTexns);

            updateTriggerResponse(trigger, resp, new Date());

        }

        return true;
    }

    /**
     * Queues SAVE_VIPREWARDS with the header as "master" and the details as "lines". clear_lines
     * is "Y" only when at least one detail exists.
     */
    private boolean handleREWARDHDRMqtt(AppTrigger trigger) throws JSONException {

        if (isApplicableAction(trigger)) {

            POSVIPRewardHdr master = STKDB.getPOSVIPRewardHdr(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (master == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<POSVIPRewardDet> sktTexns = STKDB.browserPOSVIPRewardDets(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO, "", 0, 0);

            StringBuilder endPoint = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/", endPoint);

            RequestParams params = new RequestParamsMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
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





    /**
     * Sends a stock item's alternative barcodes by re-uploading its master with only the barcode
     * list filled. REMOVE or exact DELETE removes the barcode named by DOCNO.
     */
    private boolean handleSTKALTBAR(AppTrigger trigger, Channel localChannelApi) {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
            // Audits are read before the not-found check, so they are fetched even when the master
            // is missing. They are marked only after a successful upload.
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            // A missing master sets status "2" and drops out to the final return true.
            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                List<STKAltBarcode> altbarcodes = STKDB.getSTKAltBarcodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

                if (localChannelApi != null) {
                    JsonObject eventodata = new JsonObject();
                    eventodata.addProperty("task", trigger.TASK);
                    eventodata.addProperty("action_type", trigger.TASK_ACTION);
                    // Only the barcode list is published under "RESULT", not the master it belongs
                    // to.
                    eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(altbarcodes));
                    publishRabbit(localChannelApi, eventodata);
                }

                // In the argument order handleSTKMST uses, the sixth argument is the barcode list.
                // Prices, suppliers, alternative stock codes, balances, kit sales, daily stats and
                // kit masters are all passed empty.
                SparseArray<String> resitem = serverSTKConnection.UpdateStkMaster(trigger.CO, trigger.BRANCH, masterOnDevice, Collections.emptyList(), Collections.emptyList(), altbarcodes, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), saListOnDevice);
                Date date = new Date();
                updateTriggerResponse(trigger, resitem, date);
                // Success means slot 0 of the reply equals "0". Only then does each pending audit
                // go through updateSysAudit.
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
            // DOCNO names the barcode being removed. The reply is stored and the audits are marked
            // by the same success rule as on upload.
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
     * Queues SAVE_STKMASTER with the master, its audits and its barcodes, plus an empty array for
     * every other section, so the body has the same keys as a full stock master save. Removal
     * queues REMOVE_STKBARCODE with DOCNO sent as code.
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
                RequestParams requestParams = new RequestParamsMap();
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
                // Empty arrays are still sent for prices, alternative codes, suppliers, balances,
                // kit sales, daily stats and kit masters, so every key is present in the body.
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
            List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

            StringBuilder actionUrl = new StringBuilder();
            String actionUrlString = StringBuilderUtils.concat(GENESIS.connection.ServerURL,
                    "V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/", actionUrl);
            RequestParams requestParams = new RequestParamsMap();
                // The barcode to remove travels as code, alongside the stock and link codes of its
                // item.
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
     * Sends a stock item's alternative stock codes the same way handleSTKALTBAR sends barcodes.
     * Removal deletes the code named by DOCNO.
     */
    private boolean handleSTKALTCODE(AppTrigger trigger, Channel localChannelApi) {
        if (isApplicableAction(trigger)) {
            STKMaster masterOnDevice = STKDB.getSTKMaster(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);

            if (masterOnDevice == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
            } else {
                // Here the audits are read only after the master has been found, unlike the
                // barcode handler.
                List<STKAltStockCode> altcodes = STKDB.getSTKAltStockCodes(trigger.CO, trigger.BRANCH, trigger.STOCKCODE, trigger.LINKCODE);
                List<SysAudit> saListOnDevice = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);

                if (localChannelApi != null) {
                    JsonObject eventodata = new JsonObject();
                    eventodata.addProperty("task", trigger.TASK);
                    eventodata.addProperty("action_type", trigger.TASK_ACTION);
                    eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(altcodes));
                    publishRabbit(localChannelApi, eventodata);
                }

                // The alternative codes fill the seventh argument, the slot handleSTKMST gives to
                // STKAltStockCode; the other child lists are empty.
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
            // DOCNO names the alternative code to remove, and the stock and link codes name its
            // item.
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
     * Queues SAVE_STKMASTER with the master, audits and alternative codes plus empty arrays for
     * the other sections, or REMOVE_STKALTCODE with DOCNO sent as code.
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
                RequestParams requestParams = new RequestParamsMap();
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
            RequestParams requestParams = new RequestParamsMap();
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
     * Pushes every stored balance of a stock code when PARAM_1 is empty. A non-empty PARAM_1 is
     * answered "Not Needed" with status "9" and nothing is sent. Other actions, REMOVE included,
     * return true untouched.
     */
    private boolean handleSTKBAL(AppTrigger trigger, Channel localChannelApi) {
        if (isApplicableAction(trigger)) {
            Date date = new Date();
            if (trigger.PARAM_1.isEmpty()) {
                // Null entries in the list are skipped. The replies from UpdateSTKBalance are not
                // read, so the trigger ends "Done" with status "9" however each push went.
                List<STKBalance> stkbalList = STKDB.getSTKBalances(trigger.CO, trigger.BRANCH, trigger.STOCKCODE);
                for (STKBalance bal : stkbalList) {
                    if (bal != null) {
                        //MIRROR STUFF BACK TO SERVER
                        serverSTKConnection.UpdateSTKBalance(trigger.CO, trigger.BRANCH, trigger.PARAM_1, bal);
                    }
                }
                // markNotFound only fills the message, date, time, user SYS and status; here those
                // are "Done" and "9".
                markNotFound(trigger, date, "Done", "9");
            } else {
                // The date fields are stamped from the same Date taken at entry, just as the Done
                // branch does through markNotFound.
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
     * MQTT counterpart of handleSTKBAL. One SAVE_STKBALANCE request is queued per stored balance,
     * each with that balance as "master", and the trigger is then marked Done with status "9" by
     * this method.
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
                        RequestParams requestParams = new RequestParamsMap();
                            requestParams.put("co", trigger.CO);
                            requestParams.put("branch", trigger.BRANCH);
                            // wh carries PARAM_1, which this branch has already required to be
                            // empty.
                            requestParams.put("wh", trigger.PARAM_1);
                        ListSource nameValuePairs = GENESIS.connection.AddGlobalParams(requestParams, false);

                        JSONObject body = GENESIS.connection.getMainPostObject();
                        body.put("master", ObjectJsonUtils.getJSON(bal));

                        ServiceTaskMqtt.MirrorPush(trigger, actionUrlString, nameValuePairs, body.toString());
                    }
                }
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
     * Uploads or removes a single stock-take count line. Unlike most handlers, the not-found
     * outcomes here set status "9" rather than "2", and an unknown action returns false after
     * writing a placeholder message.
     */
    private boolean handleSTKCNTLINE(AppTrigger trigger, Channel localChannelApi) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            AppProfile currentProfile = GENESIS.CurrentProfile;
            // PARAM_1 carries the batch number for the head lookup, which is done under the
            // current profile. A missing head, or a BatchNo of 0 or below, gives "Document Not
            // Found".
            STKSTakeHead stkSTakeHead = DOCDB.getSTKSTakeHead(currentProfile.CO, currentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (stkSTakeHead != null && stkSTakeHead.BatchNo > 0) {
                // The count line key is the head's CO, BRANCH and BatchNo plus PARAM_4, PARAM_5
                // parsed as int, PARAM_2, PARAM_3 and PARAM_6. The MQTT removal sends these same
                // parameters as pageno, lineno, stockcode, linkcode and countname.
                STKSTakeCounts stkTakeCount = DOCDB.getSTKSTakeCount(stkSTakeHead.CO,
                        stkSTakeHead.BRANCH, stkSTakeHead.BatchNo, trigger.PARAM_4,
                        Utils.String2Int(trigger.PARAM_5), trigger.PARAM_2,
                        trigger.PARAM_3, trigger.PARAM_6);

                if (stkTakeCount != null && stkTakeCount.BatchNo > 0) {
                    if (localChannelApi != null) {
                        JsonObject eventodata = new JsonObject();
                        eventodata.addProperty("task", trigger.TASK);
                        eventodata.addProperty("action_type", trigger.TASK_ACTION);
                        // The head and the count line are each published as a one-element array,
                        // under "RESULT" and "COUNTS".
                        eventodata.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkSTakeHead)));
                        eventodata.add("COUNTS", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkTakeCount)));
                        publishRabbit(localChannelApi, eventodata);
                    }

                    // Only slot 1 of the reply, its message, is kept. The success slot is not
                    // checked, and the status becomes "9" either way.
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
            // Removal reads its key straight from the trigger parameters, with PARAM_1 parsed as a
            // long batch number and PARAM_5 as an int.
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
            // false is returned only here, for actions outside UPLOAD, UPDATE, REMOVE and DELETE;
            // INSERT also lands here.
            return false;
        }
        return true;
    }




    /**
     * Queues SAVE_STOCK_TAKE_COUNT with only the one count line in a "counts" array, or
     * REMOVE_STOCK_TAKE_COUNT with the full line key as parameters.
     */
    private boolean handleSTKCNTLINEMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final STKSTakeCounts line = DOCDB.getSTKSTakeCount(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4, Utils.String2Int(trigger.PARAM_5), trigger.PARAM_2, trigger.PARAM_3, trigger.PARAM_6);
                if (line != null && line.BatchNo > 0) {
                    final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT");
                    final RequestParams values = new RequestParamsMap();
                    // The company and branch parameters come from the stored count line rather
                    // than the trigger.
                    values.put("co", line.CO);
                    values.put("branch", line.BRANCH);
                    final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                    final JSONObject data = GENESIS.connection.getMainPostObject();
                    final JSONArray jsa = new JSONArray();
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
            final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT");
            final RequestParams values = new RequestParamsMap();
            values.put("co", trigger.CO);
            values.put("branch", trigger.BRANCH);
            // The numeric keys are sent as the text of the parsed value rather than the raw
            // parameter text.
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
            // Unknown actions write a placeholder message with status "9" and return false, as the
            // direct route does.
            return false;
        }
        return true;
    }

    /**
     * Uploads one page of counts together with its stock-take head, or removes a page. Unknown
     * actions, INSERT included, return false with the trigger unchanged.
     */
    private boolean handleSTKCNTPAGE(AppTrigger trigger, Channel mqChannel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                // PARAM_4 picks the page, and the head is found from PARAM_1 as on the count-line
                // path.
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCounts_Page(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4);
                if (mqChannel != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(doc)));
                    json.add("COUNTS", ObjectJsonUtils.toJsonArray(cnts));
                    publishRabbit(mqChannel, json);
                }
                // UpdateSTKTakeCount receives an empty summary list, so a page upload carries only
                // the head and that page's counts.
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKTakeCount(doc, new ArrayList<>(), cnts), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removal passes PARAM_1 as a long batch number and PARAM_2 as the page. On upload the
            // page comes from PARAM_4.
            trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.RemoveSTKTakeCountPage(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1), trigger.PARAM_2), 1);
            trigger.RES_DATE = ResultUtils.format(GENESIS.dateFormat);
            trigger.RES_TIME = ResultUtils.format(GENESIS.timeFormat);
            trigger.RES_USER = "SYS"; //$NON-NLS-1$
            trigger.STATUS = "9"; //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Queues SAVE_STOCK_TAKE with the head as "master", an empty "summary" array and the page's
     * counts, or REMOVE_STOCK_TAKE_PAGE with batchno and pageno.
     */
    private boolean handleSTKCNTPAGEMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCounts_Page(doc.CO, doc.BRANCH, doc.BatchNo, trigger.PARAM_4);
                final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams values = new RequestParamsMap();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                // The summary is sent as an explicitly empty array, matching the empty summary
                // list the direct page upload passes.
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
            final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE");
            final RequestParams values = new RequestParamsMap();
            values.put("co", trigger.CO);
            values.put("branch", trigger.BRANCH);
            values.put("batchno", "" + Utils.String2Long(trigger.PARAM_1));
            values.put("pageno", trigger.PARAM_2);
            final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
            final JSONObject data = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, URL, params, data.toString());
            return true;
        }
        return false;
    }

    /**
     * Uploads a whole stock take, meaning the head, all summary rows and all counts for the batch
     * in PARAM_1. Removal deletes that batch through RemoveSTKTakeCount, and other actions return
     * false.
     */
    private boolean handleSTKCOUNT(AppTrigger trigger, Channel mqChannel) {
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
                    // addArrays places the summaries under "SUMMARY" and the counts under "COUNTS"
                    // in the published payload.
                    ListAndUploadUtils.addArrays(summ, json, "SUMMARY", cnts, "COUNTS");
                    publishRabbit(mqChannel, json);
                }
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKTakeCount(doc, summ, cnts), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Only the reply message is kept, and the status becomes "9" whatever the success slot
            // says.
            trigger.RES_MSG = Utils.Number_Map_String(serverPOSConnection.RemoveSTKTakeCount(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1)), 1);
            trigger.RES_DATE = ResultUtils.format(GENESIS.dateFormat);
            trigger.RES_TIME = ResultUtils.format(GENESIS.timeFormat);
            trigger.RES_USER = "SYS"; //$NON-NLS-1$
            trigger.STATUS = "9"; //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Queues SAVE_STOCK_TAKE with the head, summaries and counts, or REMOVE_STOCK_TAKE with the
     * batch number from PARAM_1.
     */
    private boolean handleSTKCOUNTMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKSTakeHead doc = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.PARAM_1));
            if (doc != null && doc.BatchNo > 0) {
                final List<STKSTakeSummary> summ = DOCDB.getSTKSTakeSummary(doc.CO, doc.BRANCH, doc.BatchNo);
                final List<STKSTakeCounts> cnts = DOCDB.getSTKSTakeCountss(doc.CO, doc.BRANCH, doc.BatchNo);
                final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams values = new RequestParamsMap();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                final JSONArray jaSa = new JSONArray();
                for (STKSTakeSummary iter : summ) {
                    jaSa.put(ObjectJsonUtils.getJSON(iter));
                }
                // getOrCreateArray handles the "summary" key. The counts are then added to the
                // array it returns, and that array is stored under "counts".
                final JSONArray sumJsa = ListAndUploadUtils.getOrCreateArray(data, "summary", jaSa);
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
            final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
            final RequestParams values = new RequestParamsMap();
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
     * Uploads a stock document for UPLOAD or UPDATE: the header keyed by TXTP and DOCNO parsed as
     * a long, its detail lines and the stock transactions raised for it. Every other action
     * returns true, as does a missing document after it gets status "2".
     */
    private boolean handleSTKDOC(AppTrigger trigger, Channel mqChannel) {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKDocHdr doc = DOCDB.getSTKDocHdr(trigger.CO, trigger.BRANCH, trigger.TXTP, Utils.String2Long(trigger.DOCNO));
            if (doc != null && doc.DocNo > 0) {
                final List<STKDocDet> dets = DOCDB.getSTKDocDets(doc.CO, doc.BRANCH, trigger.TXTP, doc.DocNo);
                // Transactions are searched with the raw DOCNO text and the trigger's TXTP, while
                // the header and details use the parsed number.
                final List<STKTxan> txans = STKDB.searchSTKTxan_DocSub(doc.CO, doc.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
                if (mqChannel != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(doc)));
                    // The published payload puts the details under "DETAILS" and the transactions
                    // under "TXAN", next to the one-element "RESULT".
                    ListAndUploadUtils.addArrays(dets, json, "DETAILS", txans, "TXAN");
                    publishRabbit(mqChannel, json);
                }
                updateTriggerResponse(trigger, serverPOSConnection.UpdateSTKDOC(doc, dets, txans), new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found"; //$NON-NLS-1$
                trigger.STATUS = "2"; //$NON-NLS-1$
            }
        }
        return true;
    }

    /**
     * Queues SAVE_DOC with "master", "lines" and "stktxans". The transactions are added to the
     * array that getOrCreateArray returned for the "lines" key.
     */
    private boolean handleSTKDOCMqtt(AppTrigger trigger) throws JSONException {
        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {
            final STKDocHdr doc = DOCDB.getSTKDocHdr(trigger.CO, trigger.BRANCH, trigger.TXTP, Utils.String2Long(trigger.DOCNO));
            if (doc != null && doc.DocNo > 0) {
                final List<STKDocDet> dets = DOCDB.getSTKDocDets(doc.CO, doc.BRANCH, trigger.TXTP, doc.DocNo);
                final List<STKTxan> txans = STKDB.searchSTKTxan_DocSub(doc.CO, doc.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
                final String URL = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_DOC");
                final RequestParams values = new RequestParamsMap();
                values.put("co", doc.CO);
                values.put("branch", doc.BRANCH);
                final ListSource params = GENESIS.connection.AddGlobalParams(values, false);
                final JSONObject data = GENESIS.connection.getMainPostObject();
                data.put("master", ObjectJsonUtils.getJSON(doc));
                final JSONArray jaSa = new JSONArray();
                for (STKDocDet iter : dets) {
                    jaSa.put(ObjectJsonUtils.getJSON(iter));
                }
                final JSONArray sumJsa = ListAndUploadUtils.getOrCreateArray(data, "lines", jaSa);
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

/**
 * Handler for all Stock Related Triggers
 */


    private boolean handleSTKFAM(AppTrigger TRIGGER)
    {
        // Pulls a stock item and its related tables from the server into the local database. One
        // timestamp, taken before any request, stamps every outcome.
        Date tdate = new Date();
        String RES_DATE = GENESIS.dateFormat.format(tdate);
        String RES_TIME = GENESIS.timeFormat.format(tdate);
        // Tag used for the debug log lines below.
        String function = "STKFAM";

        // Any exception in the requests, the conversions or the database writes is caught at the
        // end. It is reported as status "5" with the exception message, and the method still
        // returns true.
        try{
            // Base of every URL below; CombineURL appends each LOCAL-STOCK path to it.
            String URL = GENESIS.connection.ServerURL + "V2";
            JsonObject result;
            // This one body object is sent with the master request and with every per-item
            // request.
            JSONObject json = GENESIS.connection.getMainPostObject();
            String stkco = TRIGGER.CO;
            String stkbranch = TRIGGER.BRANCH;
            // Only UPDATE and INSERT, in exact case, are served. Any other action gets "That
            // action is not available." with status "5".
            if(TRIGGER.TASK_ACTION.equals("UPDATE") || TRIGGER.TASK_ACTION.equals("INSERT") )
            {
                // An empty STOCKCODE stops the method before any request, with "Missing Stock
                // Code" and status "5".
                if(TRIGGER.STOCKCODE.isEmpty())
                {
                    TRIGGER.RES_DATE = RES_DATE;
                    TRIGGER.RES_TIME = RES_TIME;
                    TRIGGER.RES_USER = "SYS";
                    TRIGGER.RES_MSG = "Missing Stock Code";
                    TRIGGER.STATUS = "5";
                    return true;
                }
                // FROMDATE, used only by the transaction request, is today moved by the negated
                // value of system setting 250 through IncrementDay. For example, a setting of 30
                // passes -30.
                int months = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));
                Date FROMDATE = Utils.IncrementDay(new Date(), months*-1);
                //Get The Master Data
                    String URLMaster = Utils.CombineURL(URL, "LOCAL-STOCK/FULL-STKMASTERS");
                    Log.d(function, URLMaster);
                    // Every request asks for page 1, with pagemax 1000 and pagination "N", sent as
                    // fixed values for each table.
                    RequestParams params = RequestParamsMap.create();
                    params.put("stkco", TRIGGER.CO);
                    params.put("stkbranch", TRIGGER.BRANCH);
                    params.put("stockcode", TRIGGER.STOCKCODE);
                    params.put("page", String.valueOf(1));
                    params.put("pagemax", String.valueOf(1000));
                    params.put("pagination", "N");
                    ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                    // A null reply to the master request ends with "Failed" and status "5", and
                    // nothing is written locally.
                    result = GENESIS.connection.web.HttpRequestJsonObject(URLMaster, globalParams, json.toString());
                    if (result != null) {
                        Log.d(function, "RESULT: " + result);
                        // The master reply counts as good only when its CODE is "0". Otherwise its
                        // MESSAGE becomes RES_MSG with status "5" and nothing is written.
                        if (ObjectJsonUtils.JSON_String(result, "CODE").equalsIgnoreCase("0")) {
                            // A good reply whose RESULT is not an array writes nothing, yet still
                            // ends as "Saved" with status "9".
                            if(result.get("RESULT") instanceof JsonArray)
                            {
                                JsonArray elements = result.getAsJsonArray("RESULT");
                                for (int i = 0; i < elements.size(); i++) {
                                    // getAsJsonObject throws for an element that is not a JSON
                                    // object. That exception lands in the outer catch and the
                                    // trigger ends with status "5", while rows already handled
                                    // stay written.
                                    JsonObject obj = elements.get(i).getAsJsonObject();

                                    if(obj!= null) {
                                        STKMaster stockMaster = JSONObjectConvert.JSON2STOCK(obj);
                                        // Rows with an empty STOCKCODE are skipped. A row with no
                                        // company takes the trigger's CO and BRANCH, and each
                                        // child row below gets the same defaulting from stkco and
                                        // stkbranch.
                                        if (!stockMaster.STOCKCODE.isEmpty()) {
                                            if (stockMaster.CO.isEmpty()) {
                                                stockMaster.CO = TRIGGER.CO;
                                                stockMaster.BRANCH = TRIGGER.BRANCH;
                                            }
                                            //Upsert Into Database
                                            STKDB.updateSTKMaster(stockMaster);
                                            //Assign Favourite Items
                                            STKDB.updateQuickMenuStocks(stockMaster);
                                            //Load The Pricing
                                            String URLPricing = Utils.CombineURL(URL, "LOCAL-STOCK/STKPRICE");
                                            // Each child table is requested per returned master,
                                            // using that master's STOCKCODE and LINKCODE. A reply
                                            // of n masters therefore costs 1 + 7n requests; for
                                            // example, 3 masters make 22.
                                            RequestParams PARAMS = RequestParamsMap.create();
                                            PARAMS.put("stkco", stkco);
                                            PARAMS.put("stkbranch", stkbranch);
                                            PARAMS.put("stockcode", stockMaster.STOCKCODE);
                                            PARAMS.put("linkcode", stockMaster.LINKCODE);
                                            PARAMS.put("page", String.valueOf(1));
                                            PARAMS.put("pagemax", String.valueOf(1000));
                                            PARAMS.put("pagination", "N");
                                            ListSource priceGlobalParams = GENESIS.connection.AddGlobalParams(PARAMS, false);
                                            JsonObject PriceTable = GENESIS.connection.web.HttpRequestJsonObject(URLPricing, priceGlobalParams, json.toString());
                                            // A null or non-"0" child reply skips that table only.
                                            // The MESSAGE read in the else branch is discarded, so
                                            // the item still counts toward "Saved".
                                            if (PriceTable != null) {
                                                if (ObjectJsonUtils.JSON_String(PriceTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (PriceTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray Prices = PriceTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < Prices.size(); j++) {
                                                            JsonObject pri = Prices.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKPrice price = JSONObjectConvert.JSON2STOCKPRICE(pri);
                                                                // Price rows need a PRICECODE; rows without one are
                                                                // skipped.
                                                                if (!price.PRICECODE.isEmpty()) {
                                                                    if (price.CO.isEmpty()) {
                                                                        price.CO = stkco;
                                                                        price.BRANCH = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKPrice(price);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(PriceTable, "MESSAGE");
                                                }
                                            }
                                            //Get The Size Details
                                            String URLSize = Utils.CombineURL(URL, "LOCAL-STOCK/STKMSTSIZES");
                                            RequestParams sizeParams = RequestParamsMap.create();
                                            sizeParams.put("stkco", stkco);
                                            sizeParams.put("stkbranch", stkbranch);
                                            sizeParams.put("stockcode", stockMaster.STOCKCODE);
                                            sizeParams.put("linkcode", stockMaster.LINKCODE);
                                            sizeParams.put("page", String.valueOf(1));
                                            sizeParams.put("pagemax", String.valueOf(1000));
                                            sizeParams.put("pagination", "N");
                                            ListSource sizeGlobalParams = GENESIS.connection.AddGlobalParams(sizeParams, false);
                                            JsonObject sizeTable = GENESIS.connection.web.HttpRequestJsonObject(URLSize, sizeGlobalParams, json.toString());
                                            if (sizeTable != null) {
                                                if (ObjectJsonUtils.JSON_String(sizeTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (sizeTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray sizes = sizeTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject row = sizes.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                STKMstSize sizeC = JSONObjectConvert.JSON2STOCKSIZE(row);
                                                                // Size rows need a SIZECODE; rows without one are
                                                                // skipped.
                                                                if (!sizeC.SIZECODE.isEmpty()) {
                                                                    if (sizeC.CO.isEmpty()) {
                                                                        sizeC.CO = stkco;
                                                                        sizeC.BRANCH = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKMstSizes(sizeC);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(sizeTable, "MESSAGE");
                                                }
                                            }
                                            //Getting Kit information
                                            String URLKIT = Utils.CombineURL(URL, "LOCAL-STOCK/STKKITMASTER");
                                            RequestParams kitParams = RequestParamsMap.create();
                                            kitParams.put("stkco", stkco);
                                            kitParams.put("stkbranch", stkbranch);
                                            kitParams.put("stockcode", stockMaster.STOCKCODE);
                                            kitParams.put("linkcode", stockMaster.LINKCODE);
                                            kitParams.put("page", String.valueOf(1));
                                            kitParams.put("pagemax", String.valueOf(1000));
                                            kitParams.put("pagination", "N");
                                            ListSource kitGlobalParams = GENESIS.connection.AddGlobalParams(kitParams, false);
                                            JsonObject kitTable = GENESIS.connection.web.HttpRequestJsonObject(URLKIT, kitGlobalParams, json.toString());
                                            if (kitTable != null) {
                                                if (ObjectJsonUtils.JSON_String(kitTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (kitTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray rows = kitTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < rows.size(); j++) {
                                                            JsonObject row = rows.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                STKKitMaster kitMaster = JSONObjectConvert.JSON2KITMST(row);
                                                                // Kit rows are kept only when their STOCKCODE is
                                                                // set.
                                                                if (!kitMaster.STOCKCODE.isEmpty()) {
                                                                    if (kitMaster.CO.isEmpty()) {
                                                                        kitMaster.CO = stkco;
                                                                        kitMaster.BRANCH = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKKitMaster(kitMaster);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(kitTable, "MESSAGE");
                                                }
                                            }
                                            //Getting Barcodes
                                            String URLBARCODE = Utils.CombineURL(URL, "LOCAL-STOCK/STKALTBARCODES");
                                            RequestParams barcodeParams = RequestParamsMap.create();
                                            barcodeParams.put("stkco", stkco);
                                            barcodeParams.put("stkbranch", stkbranch);
                                            barcodeParams.put("stockcode", stockMaster.STOCKCODE);
                                            barcodeParams.put("linkcode", stockMaster.LINKCODE);
                                            barcodeParams.put("page", String.valueOf(1));
                                            barcodeParams.put("pagemax", String.valueOf(1000));
                                            barcodeParams.put("pagination", "N");
                                            ListSource barcodeGlobalParams = GENESIS.connection.AddGlobalParams(barcodeParams, false);
                                            JsonObject barcodeTable = GENESIS.connection.web.HttpRequestJsonObject(URLBARCODE, barcodeGlobalParams, json.toString());
                                            if (barcodeTable != null) {
                                                if (ObjectJsonUtils.JSON_String(barcodeTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (barcodeTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray rows = barcodeTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < rows.size(); j++) {
                                                            JsonObject row = rows.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                STKAltBarcode barcodemst = JSONObjectConvert.JSON2ALTBARCDOE(row);
                                                                // Barcode rows are kept only when their BARCODE is
                                                                // set.
                                                                if (!barcodemst.BARCODE.isEmpty()) {
                                                                    if (barcodemst.CO.isEmpty()) {
                                                                        barcodemst.CO = stkco;
                                                                        barcodemst.BRANCH = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKAltBarcodes(barcodemst);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(barcodeTable, "MESSAGE");
                                                }
                                            }
                                            //Getting ALtCodes
                                            String URLAltCode = Utils.CombineURL(URL, "LOCAL-STOCK/STKALTSTOCKCODES");
                                            RequestParams altRodeParams = RequestParamsMap.create();
                                            altRodeParams.put("stkco", stkco);
                                            altRodeParams.put("stkbranch", stkbranch);
                                            altRodeParams.put("stockcode", stockMaster.STOCKCODE);
                                            altRodeParams.put("linkcode", stockMaster.LINKCODE);
                                            altRodeParams.put("page", String.valueOf(1));
                                            altRodeParams.put("pagemax", String.valueOf(1000));
                                            altRodeParams.put("pagination", "N");
                                            ListSource altCodeGlobalParams = GENESIS.connection.AddGlobalParams(altRodeParams, false);
                                            JsonObject altcodeTable = GENESIS.connection.web.HttpRequestJsonObject(URLAltCode, altCodeGlobalParams, json.toString());
                                            if (altcodeTable != null) {
                                                if (ObjectJsonUtils.JSON_String(altcodeTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (altcodeTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray rows = altcodeTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < rows.size(); j++) {
                                                            JsonObject row = rows.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                STKAltStockCode altCodeMST = JSONObjectConvert.JSON2ALTCDOE(row);
                                                                // Alternative code rows are kept only when their
                                                                // ALTCODE is set.
                                                                if (!altCodeMST.ALTCODE.isEmpty()) {
                                                                    if (altCodeMST.CO.isEmpty()) {
                                                                        altCodeMST.CO = stkco;
                                                                        altCodeMST.BRANCH = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKAltStockCodes(altCodeMST);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(altcodeTable, "MESSAGE");
                                                }
                                            }
                                            //Getting Transactions
                                            String URLTxans = Utils.CombineURL(URL, "LOCAL-STOCK/STKTXAN-SUMMARY");
                                            RequestParams txansParams = RequestParamsMap.create();
                                            txansParams.put("stkco", stkco);
                                            txansParams.put("stkbranch", stkbranch);
                                            // Only the transaction request carries fromdate, which
                                            // is FROMDATE formatted with GENESIS.dateFormat.
                                            txansParams.put("fromdate", GENESIS.dateFormat.format(FROMDATE));
                                            txansParams.put("stockcode", stockMaster.STOCKCODE);
                                            txansParams.put("linkcode", stockMaster.LINKCODE);
                                            txansParams.put("page", String.valueOf(1));
                                            txansParams.put("pagemax", String.valueOf(1000));
                                            txansParams.put("pagination", "N");
                                            ListSource txansGlobalParams = GENESIS.connection.AddGlobalParams(txansParams, false);
                                            JsonObject txansTable = GENESIS.connection.web.HttpRequestJsonObject(URLTxans, txansGlobalParams, json.toString());
                                            if (txansTable != null) {
                                                if (ObjectJsonUtils.JSON_String(txansTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (txansTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray rows = txansTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < rows.size(); j++) {
                                                            JsonObject row = rows.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                // LINE is read from the raw row before conversion.
                                                                // Any non-empty value sets OldTxan to "Y", otherwise
                                                                // "N".
                                                                String lineTag = ObjectJsonUtils.JSON_String(row, "LINE");
                                                                STKTxan txansmst = JSONObjectConvert.JSON2STOCKTXAN(row);
                                                                // Transactions need both a STOCKCODE and a warehouse
                                                                // before they are stored.
                                                                if (!txansmst.STOCKCODE.isEmpty() && !txansmst.WH.isEmpty()) {
                                                                    if (txansmst.CO.isEmpty()) {
                                                                        txansmst.CO = stkco;
                                                                        txansmst.BRANCH = stkbranch;
                                                                    }
                                                                    txansmst.OldTxan = lineTag.isEmpty() ? "N" : "Y";
                                                                    // A blank DRCR is derived from TXTP, ignoring case.
                                                                    // POSCSH, POSASL and STKRTD give "C"; STKGRV, POSCSR
                                                                    // and POSART give "D"; any other type stays blank.
                                                                    // For example, TXTP "poscsh" with no DRCR becomes
                                                                    // "C".
                                                                    if(txansmst.DRCR.isEmpty()) {
                                                                        if (txansmst.TXTP.equalsIgnoreCase("POSCSH") || txansmst.TXTP.equalsIgnoreCase("POSASL") || txansmst.TXTP.equalsIgnoreCase("STKRTD")) {
                                                                            txansmst.DRCR = "C";
                                                                        } else {
                                                                            if (txansmst.TXTP.equalsIgnoreCase("STKGRV") || txansmst.TXTP.equalsIgnoreCase("POSCSR") || txansmst.TXTP.equalsIgnoreCase("POSART") ) {
                                                                                txansmst.DRCR = "D";
                                                                            }
                                                                        }
                                                                    }
                                                                    // The row is written with DRCR as completed above; a
                                                                    // DRCR sent by the server is never replaced.
                                                                    STKDB.updateSTKTxan(txansmst);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(txansTable, "MESSAGE");
                                                }
                                            }
                                            //Getting Daily Stats
                                            String URLStats = Utils.CombineURL(URL, "LOCAL-STOCK/STKDAILYSTATS");
                                            RequestParams dStatsParams = RequestParamsMap.create();
                                            dStatsParams.put("stkco", stkco);
                                            dStatsParams.put("stkbranch", stkbranch);
                                            dStatsParams.put("stockcode", stockMaster.STOCKCODE);
                                            dStatsParams.put("linkcode", stockMaster.LINKCODE);
                                            dStatsParams.put("page", String.valueOf(1));
                                            dStatsParams.put("pagemax", String.valueOf(1000));
                                            dStatsParams.put("pagination", "N");
                                            ListSource dStatsGlobalParams = GENESIS.connection.AddGlobalParams(dStatsParams, false);
                                            JsonObject dailyStatsTable = GENESIS.connection.web.HttpRequestJsonObject(URLStats, dStatsGlobalParams, json.toString());
                                            if (dailyStatsTable != null) {
                                                if (ObjectJsonUtils.JSON_String(dailyStatsTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (dailyStatsTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray rows = dailyStatsTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < rows.size(); j++) {
                                                            JsonObject row = rows.get(j).getAsJsonObject();
                                                            if (row != null) {
                                                                STKDailyStats dailyStats = JSONObjectConvert.JSON2DAILYSTATS(row);
                                                                // The daily stats model uses the fields StockCode
                                                                // and Branch, capitalised differently from the other
                                                                // models.
                                                                if (!dailyStats.StockCode.isEmpty()) {
                                                                    if (dailyStats.CO.isEmpty()) {
                                                                        dailyStats.CO = stkco;
                                                                        dailyStats.Branch = stkbranch;
                                                                    }
                                                                    STKDB.updateSTKDailyStats(dailyStats, false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(dailyStatsTable, "MESSAGE");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached after a good master reply, however many child requests
                            // failed or returned nothing.
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = "Saved";
                            TRIGGER.STATUS = "9";
                            return true;
                        } else {
                            // The server's own MESSAGE is kept verbatim as the result text.
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = ObjectJsonUtils.JSON_String(result, "MESSAGE");
                            TRIGGER.STATUS = "5";
                            return true;
                        }
                    }else{
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = "Failed";
                            TRIGGER.STATUS = "5";
                            return true;
                    }
            }else
            {
                TRIGGER.RES_DATE = RES_DATE;
                TRIGGER.RES_TIME = RES_TIME;
                TRIGGER.RES_USER = "SYS";
                TRIGGER.RES_MSG = "That action is not available.";
                TRIGGER.STATUS = "5";
                return true;
            }
        }catch (Exception ex)
        {
            // ex.getMessage() can be null, in which case RES_MSG is left null while the status is
            // still "5".
            TRIGGER.RES_DATE = RES_DATE;
            TRIGGER.RES_TIME = RES_TIME;
            TRIGGER.RES_USER = "SYS";
            TRIGGER.RES_MSG = ex.getMessage();
            TRIGGER.STATUS = "5";
            return true;
        }
    }




    /**
     * Uploads a goods received voucher together with everything raised from it, or deletes it. The
     * header is keyed by CO, BRANCH, TXTP and DOCNO. A missing header or an empty GRVNO gives
     * "Document Not Found" with status "2", and other actions return true untouched.
     */
    private boolean handleSTKGRV(final AppTrigger trigger, final Channel channel) {

        if(trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE") ){
            //Get the object from the database
            final STKGRVHEAD stkgrvhead = DOCDB.getSTKGRVHEAD(trigger.CO,trigger.BRANCH,trigger.TXTP,trigger.DOCNO);

            if(stkgrvhead == null || stkgrvhead.GRVNO.isEmpty()){
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;}

            // A creditor balance is generated for the header's Account and AP values. All the
            // child lookups use the header's CO and Branch together with the trigger's TXTP and
            // DOCNO.
            final CRDBalance accBal = ACCDB.GenerateCRDBalance(stkgrvhead.CO,stkgrvhead.Branch,stkgrvhead.Account,stkgrvhead.AP);
            final List<STKGLOG> stkgloglist = DOCDB.getSTKGLOGs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP, trigger.DOCNO);
            final List<STKGRVDETL> stkgrvdetl = DOCDB.getSTKGRVDETLs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDDISC> stkgrvddiscs = DOCDB.getSTKGRVDDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVHDISC> stkgrvhDiscs = DOCDB.getSTKGRVHDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDAvgCosts> stkgrvdAvgCosts = DOCDB.getSTKGRVDAvgCosts(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDPrice> stkgrvdPrices = DOCDB.getSTKGRVDPrices(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<CRDTxan> crdTxans = ACCDB.searchCRDTxans_GRV(stkgrvhead.CO,stkgrvhead.Branch, "CRDINV",trigger.DOCNO,"",0,0);//GET Creditors Txans that have been generated for the grv
            final List<STKTxan> stkTxans = STKDB.searchSTKTxan_Doc(stkgrvhead.CO,stkgrvhead.Branch, trigger.TXTP,trigger.DOCNO,"",0,0);//GET Stock Txans that have been generated for the grv


            if(channel != null){//If the method is to be streamed via the mqtt rabbitmq
                final JsonObject payload = new JsonObject();

                payload.addProperty("task", trigger.TASK);
                payload.addProperty("action_type", trigger.TASK_ACTION);

                // RESULT and BALANCE each wrap one object, and STKGLOG gets its own key. The
                // remaining lists are added in pairs under STKGRVDPRICE/DETAILS,
                // LINEDDISC/AVGCOSTS and CRDTXAN/STKTXAN, and the head discounts are not
                // published.
                payload.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkgrvhead)));
                payload.add("BALANCE", ObjectJsonUtils.toJsonArray(Collections.singletonList(accBal)));
                payload.add("STKGLOG", ObjectJsonUtils.toJsonArray(stkgloglist));
                ListAndUploadUtils.addJsonArrays(stkgrvdPrices, payload, "STKGRVDPRICE", stkgrvdetl, "DETAILS");
                ListAndUploadUtils.addJsonArrays(stkgrvddiscs, payload, "LINEDDISC", stkgrvdAvgCosts, "AVGCOSTS");
                ListAndUploadUtils.addJsonArrays(crdTxans, payload, "CRDTXAN", stkTxans, "STKTXAN");

                publishRabbit(channel, payload);
            }

                //Send the information to the server
                final SparseArray<String> serverResponse = serverPOSConnection.UpdateSTKGRV(stkgrvhead,stkgrvdetl,stkgrvdPrices,stkgrvdAvgCosts,stkgrvddiscs,crdTxans,stkTxans,stkgloglist,stkgrvhDiscs,accBal);

                // The head discounts and every other gathered list go to UpdateSTKGRV. The trigger
                // stores the reply with the time the call returned.
                updateTriggerResponse(trigger, serverResponse, new Date());

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE") ){
            if(channel != null){//If the method is to be streamed via the mqtt rabbitmq
                    final JsonObject payload = new JsonObject();

                    payload.addProperty("task", trigger.TASK);
                    payload.addProperty("action_type", trigger.TASK_ACTION);
                    // A removal publish carries only TXTP and DOCNO besides the task and action.
                    payload.addProperty("txtp", trigger.TXTP);
                    payload.addProperty("docno", trigger.DOCNO);

                    publishRabbit(channel, payload);
            }

            //Send command to the server, to remove the grv
            final SparseArray<String> serverResponse = serverPOSConnection.DeleteSTKGRV(trigger.CO,trigger.BRANCH,trigger.TXTP,trigger.DOCNO);

            // The delete reply is recorded the same way as an upload reply.
            updateTriggerResponse(trigger, serverResponse, new Date());
            //!Send command to the server, to remove the grv
        }

        return true;
    }

    /**
     * Queues SAVE_GRV with the header as "master", the creditor balance as "master_balance" and
     * eight arrays, or REMOVE_GRV with txtp and grvno.
     */
    private boolean handleSTKGRVMqtt(final AppTrigger trigger)throws JSONException {

        if(trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE") ){
            //Get the object from the database
            final STKGRVHEAD stkgrvhead = DOCDB.getSTKGRVHEAD(trigger.CO,trigger.BRANCH,trigger.TXTP,trigger.DOCNO);

            if(stkgrvhead == null || stkgrvhead.GRVNO.isEmpty()){
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;}

            final CRDBalance accBal = ACCDB.GenerateCRDBalance(stkgrvhead.CO,stkgrvhead.Branch,stkgrvhead.Account,stkgrvhead.AP);
            final List<STKGLOG> stkgloglist = DOCDB.getSTKGLOGs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP, trigger.DOCNO);
            final List<STKGRVDETL> stkgrvdetl = DOCDB.getSTKGRVDETLs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDDISC> stkgrvddiscs = DOCDB.getSTKGRVDDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVHDISC> stkgrvhDiscs = DOCDB.getSTKGRVHDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDAvgCosts> stkgrvdAvgCosts = DOCDB.getSTKGRVDAvgCosts(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDPrice> stkgrvdPrices = DOCDB.getSTKGRVDPrices(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<CRDTxan> crdTxans = ACCDB.searchCRDTxans_GRV(stkgrvhead.CO,stkgrvhead.Branch, "CRDINV",trigger.DOCNO,"",0,0);//GET Creditors Txans that have been generated for the grv
            final List<STKTxan> stkTxans = STKDB.searchSTKTxan_Doc(stkgrvhead.CO,stkgrvhead.Branch, trigger.TXTP,trigger.DOCNO,"",0,0);//GET Stock Txans that have been generated for the grv

            //Send the information to the server
            final StringBuilder  mainServerUrl = new StringBuilder(); mainServerUrl.append(GENESIS.connection.ServerURL);

            final String server_url =  ListAndUploadUtils
                            .buildUrl(GENESIS.connection, mainServerUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_GRV");

                    final RequestParams jsonRequestParams = new RequestParamsMap();
                    jsonRequestParams.put("co", stkgrvhead.CO);
                    // Company and branch come from the stored header's CO and Branch fields.
                    jsonRequestParams.put("branch", stkgrvhead.Branch);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);

                    final JSONObject mainPostData = GENESIS.connection.getMainPostObject();

                    mainPostData.put("master", ObjectJsonUtils.getJSON(stkgrvhead));
                    mainPostData.put("master_balance", ObjectJsonUtils.getJSON(accBal));

            // Each putArrayAndRenew stores the filled array under its key and hands back a fresh one
            JSONArray jsonArray = new JSONArray();
            for (final STKGRVDETL detl : stkgrvdetl) jsonArray.put(ObjectJsonUtils.getJSON(detl));
                    // The sections follow in this order: lines, line_costs, line_disc, head_disc,
                    // crdtxans, stktxans, stkglog and stkgrvdprice.
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "lines", jsonArray);

            for (final STKGRVDAvgCosts costs : stkgrvdAvgCosts) jsonArray.put(ObjectJsonUtils.getJSON(costs));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "line_costs", jsonArray);

            for (final STKGRVDDISC grvdddisc : stkgrvddiscs) jsonArray.put(ObjectJsonUtils.getJSON(grvdddisc));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "line_disc", jsonArray);

            for (final STKGRVHDISC stkgrvhdisc : stkgrvhDiscs) jsonArray.put(ObjectJsonUtils.getJSON(stkgrvhdisc));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "head_disc", jsonArray);

            for (final CRDTxan crdTxan : crdTxans) jsonArray.put(ObjectJsonUtils.getJSON(crdTxan));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "crdtxans", jsonArray);

            for (final STKTxan stktxan : stkTxans) jsonArray.put(ObjectJsonUtils.getJSON(stktxan));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "stktxans", jsonArray);

            for (final STKGLOG stkglog : stkgloglist) jsonArray.put(ObjectJsonUtils.getJSON(stkglog));
                    jsonArray = ListAndUploadUtils.putArrayAndRenew(mainPostData, "stkglog", jsonArray);

            for (final STKGRVDPrice stkgrvdPrice : stkgrvdPrices) jsonArray.put(ObjectJsonUtils.getJSON(stkgrvdPrice));
                    // The final section is stored with a plain put, since no further array is
                    // needed.
                    mainPostData.put("stkgrvdprice", jsonArray);

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData.toString());

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE") ){

                    final StringBuilder  mainServerUrl = new StringBuilder(); mainServerUrl.append(GENESIS.connection.ServerURL);

                    final String server_url =  ListAndUploadUtils
                            .buildUrl(GENESIS.connection, mainServerUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_GRV");

                    final RequestParams jsonRequestParams = new RequestParamsMap();
                    jsonRequestParams.put("co", trigger.CO);
                    jsonRequestParams.put("branch", trigger.BRANCH);
                    jsonRequestParams.put("txtp", trigger.TXTP);
                    // DOCNO travels as grvno, and the body is the bare main post object.
                    jsonRequestParams.put("grvno", trigger.DOCNO);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);
                    final String mainPostData = GENESIS.connection.getMainPostObject().toString();

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData);

        }

        return true;
    }

//===========================================================================

    private boolean handleSTKKIT(final AppTrigger trigger, final Channel channel){

        // INSERT, UPLOAD and UPDATE send the single kit row keyed by stock code, link code and
        // PARAM_1, wrapped as a one-element list, together with the pending audits. REMOVE or
        // exact DELETE removes the row, and other actions return true.
        if(isApplicableAction(trigger)){
            final STKKitMaster kitsToUpload = STKDB.getSTKKitMaster(trigger.CO,trigger.BRANCH,trigger.STOCKCODE,trigger.LINKCODE,trigger.PARAM_1);
            // Audits are read before the not-found check; they are marked only after a successful
            // reply.
            final List<SysAudit>  audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "","",trigger.STOCKCODE,trigger.LINKCODE);

            if(kitsToUpload == null){
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            if(channel != null){
                final JsonObject payload = new JsonObject();

                payload.addProperty("task", trigger.TASK);
                payload.addProperty("action_type", trigger.TASK_ACTION);

                payload.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(kitsToUpload)));

                publishRabbit(channel, payload);
            }

            // PARAM_1 is passed both as part of the lookup key above and as its own argument here.
            SparseArray<String> serverResponse = serverSTKConnection.UpdateSTKKits(trigger.CO,trigger.BRANCH,trigger.PARAM_1,Collections.singletonList(kitsToUpload),audits);

            updateTriggerResponse(trigger, serverResponse, new Date());

            if(Utils.Number_Map_String(serverResponse,0).equalsIgnoreCase("0")){
                for(SysAudit audit : audits){
                    myDB.updateSysAudit(audit);
                }
            }

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")){
            final List<SysAudit>  audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "","",trigger.STOCKCODE,trigger.LINKCODE);

            // Removal uses the same three-part key as the lookup, with the pending audits.
            final SparseArray<String> serverResponse = serverSTKConnection.RemoveSTKKIT(trigger.CO,trigger.BRANCH,trigger.STOCKCODE,trigger.LINKCODE,trigger.PARAM_1,audits);

            updateTriggerResponse(trigger, serverResponse, new Date());

            if(Utils.Number_Map_String(serverResponse,0).equalsIgnoreCase("0")){
                for(SysAudit audit : audits){
                    myDB.updateSysAudit(audit);
                }
            }
        }

        return true;
    }

    /**
     * Queues SAVE_STKKITMASTER with the kit in a one-element "masters" array plus the audits, or
     * REMOVE_STKKITMASTER.
     */
    private boolean handleSTKKITMqtt(final AppTrigger trigger)throws JSONException {

        if(isApplicableAction(trigger)){
            final STKKitMaster kitsToUpload = STKDB.getSTKKitMaster(trigger.CO,trigger.BRANCH,trigger.STOCKCODE,trigger.LINKCODE,trigger.PARAM_1);
            final List<SysAudit>  audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "","",trigger.STOCKCODE,trigger.LINKCODE);

            if(kitsToUpload == null){
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            final StringBuilder  mainServerUrl = new StringBuilder();

            final String server_url =  StringBuilderUtils
                    .buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKKITMASTER/", mainServerUrl);
                    final RequestParams jsonRequestParams = new RequestParamsMap();

                    jsonRequestParams.put("co", trigger.CO);
                    jsonRequestParams.put("branch", trigger.BRANCH);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);

                    final JSONObject mainPostData = GENESIS.connection.getMainPostObject();

                    JSONArray kitsArray = new JSONArray();
                    kitsArray.put(ObjectJsonUtils.getJSON(kitsToUpload));
                    mainPostData.put("masters", kitsArray);

                    JSONArray auditsArray = new JSONArray();
            for (SysAudit audit : audits) {
                auditsArray.put(ObjectJsonUtils.getJSON(audit));
            }
            mainPostData.put("audits", auditsArray);

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData.toString());

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")){

            final List<SysAudit>  audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "","",trigger.STOCKCODE,trigger.LINKCODE);

            final StringBuilder  mainServerUrl = new StringBuilder();

            final String server_url =  StringBuilderUtils
                    .buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKKITMASTER/", mainServerUrl);
            final RequestParams jsonRequestParams = new RequestParamsMap();
            // On removal PARAM_1 goes out as stockcode, while the trigger's STOCKCODE and LINKCODE
            // go out as kitstockcode and kitlinkcode.
            jsonRequestParams.put("stockcode", trigger.PARAM_1);
            jsonRequestParams.put("kitlinkcode", trigger.LINKCODE);
            jsonRequestParams.put("kitstockcode", trigger.STOCKCODE);
            jsonRequestParams.put("co", trigger.CO);
            jsonRequestParams.put("branch", trigger.BRANCH);

            final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);

            final JSONObject mainPostData = GENESIS.connection.getMainPostObject();

            JSONArray auditsArray = new JSONArray();
            for (SysAudit audit : audits) {
                auditsArray.put(ObjectJsonUtils.getJSON(audit));
            }
            mainPostData.put("audits", auditsArray);

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData.toString());
        }

        return true;
    }

    //=================================================================================================




    private boolean handleSTKMST(AppTrigger appTrigger, Channel channelApi) {
        // An empty LINKCODE sends every family member returned by getSTKMasters_Family, and a set
        // LINKCODE sends only that item. REMOVE or exact DELETE removes the item, and other
        // actions return true.
        if (isApplicableAction(appTrigger)) {
            // One Date supplies the day number, the period and the time stamped on the outcome.
            Date dt = new Date();
            int d_DNO = Utils.String2Int(GENESIS.dayNoFormat.format(dt));
            int d_AP = Utils.String2Int(GENESIS.APFormat.format(dt));
            if (appTrigger.LINKCODE.isEmpty()) {
                // Collects the message of each failed member push. An empty builder at the end
                // means every push succeeded.
                StringBuilder response = new StringBuilder();
                List<STKMaster> familyMasters = STKDB.getSTKMasters_Family(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);

                for (STKMaster stk : familyMasters) {
                    // In this family branch balances are read whatever TXTP holds, and no
                    // transactions are gathered. The lookups use the trigger's codes, and only the
                    // master object changes from pass to pass.
                    List balances = STKDB.getSTKBalances(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);

                    // No stored balances: fall back to a calculated one
                    if (balances.isEmpty()) {
                        balances = new ArrayList<>();
                        // The calculated balance is added only when this member's STOCKTYPE
                        // matches an entry of stockDB.balance_stock ignoring case. It is computed
                        // for the member's DEFAULTWH.
                        if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterStkMst(stk, type))) {
                            balances.add(STKDB.CalcSTKBalances(stk.CO, stk.BRANCH, stk.STOCKCODE, stk.DEFAULTWH));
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
                        jsonObject.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stk)));
                        // The published keys are paired as BALANCE/KITSALE, DAILYSTATS/KITMASTER,
                        // PRICE/ALTBARCODE and ALTSTOCKCODE/ALTSUPPLIERS.
                        ListAndUploadUtils.addListPair(balances, jsonObject, "BALANCE",
                            STKKitSales, "KITSALE");
                        ListAndUploadUtils.addListPair(STKDailyStats, jsonObject, "DAILYSTATS",
                            STKKitMaster, "KITMASTER");
                        ListAndUploadUtils.addListPair(STKPrice, jsonObject, "PRICE",
                            STKAltBarcode, "ALTBARCODE");
                        ListAndUploadUtils.addListPair(STKAltStockCode, jsonObject, "ALTSTOCKCODE",
                            STKAltSuppliers, "ALTSUPPLIERS");
                        publishRabbit(channelApi, jsonObject);
                    }
                    SparseArray<String> response1 = serverSTKConnection.UpdateStkMaster(appTrigger.CO, appTrigger.BRANCH, stk, STKPrice, STKAltSuppliers, STKAltBarcode, STKAltStockCode, balances, STKKitSales, STKDailyStats, STKKitMaster, sysAudits);
                    // Failure messages from slot 1 are appended with no separator. For example,
                    // two failures "A" and "B" give "AB".
                    if (!Utils.Number_Map_String(response1, 0).equalsIgnoreCase("0")) {
                        response.append(Utils.Number_Map_String(response1, 1));
                    }
                    // The audits are marked per member, only after that member's push succeeds.
                    if (Utils.Number_Map_String(response1, 0).equalsIgnoreCase("0")) {
                        for (SysAudit sysAudit : sysAudits) {
                            myDB.updateSysAudit(sysAudit);
                        }
                    }
                }
                // If every push succeeds, or the family is empty, the trigger ends "Done" with
                // status "9". Otherwise the joined messages are reported with status "5".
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
                if (STKMaster == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                // Starts as an empty list and is replaced only when TXTP is not "N" in any case.
                List balances = Collections.EMPTY_LIST;
                if (!appTrigger.TXTP.equalsIgnoreCase("N")) {
                    STKDB.searchSTKTxan(false, appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, "", "", 0, 0);
                    balances = STKDB.getSTKBalances(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);
                    if (balances.isEmpty()) {
                        balances = new ArrayList<>();
                        // The same calculated-balance fallback, testing this item's STOCKTYPE
                        // through filterStkMstAlt.
                        if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterStkMstAlt(STKMaster, type))) {
                            balances.add(STKDB.CalcSTKBalances(STKMaster.CO, STKMaster.BRANCH, STKMaster.STOCKCODE, STKMaster.DEFAULTWH));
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
                    ListAndUploadUtils.addListPair(balances, jsonObject, "BALANCE",
                        STKKitSales, "KITSALE");
                    ListAndUploadUtils.addListPair(STKDailyStats, jsonObject, "DAILYSTATS",
                        STKKitMaster,"KITMASTER");
                    ListAndUploadUtils.addListPair(STKPrice, jsonObject, "PRICE",
                        STKAltBarcode, "ALTBARCODE");
                    ListAndUploadUtils.addListPair(STKAltStockCode, jsonObject, "ALTSTOCKCODE",
                        STKAltSuppliers, "ALTSUPPLIERS");
                    publishRabbit(channelApi, jsonObject);
                }
                // UpdateStkMaster takes no transaction list, so only the balances, kit data,
                // prices and alternative lists are sent.
                SparseArray<String> response = serverSTKConnection.UpdateStkMaster(appTrigger.CO, appTrigger.BRANCH, STKMaster, STKPrice, STKAltSuppliers, STKAltBarcode, STKAltStockCode, balances, STKKitSales, STKDailyStats, STKKitMaster, sysAudits);
                updateTriggerResponse(appTrigger, response, dt);
                if (Utils.Number_Map_String(response, 0).equalsIgnoreCase("0")) {
                    for (SysAudit sysAudit : sysAudits) {
                        myDB.updateSysAudit(sysAudit);
                    }
                }
            }
        } else if (appTrigger.TASK_ACTION.equals("REMOVE") || appTrigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            // Removal passes the stock and link codes with the pending audits, and marks the
            // audits only after a "0" reply.
            SparseArray<String> response = serverSTKConnection.RemoveStkMaster(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, sysAudits);
            updateTriggerResponse(appTrigger, response, new Date());
            if (Utils.Number_Map_String(response, 0).equalsIgnoreCase("0")) {
                for (SysAudit sysAudit : sysAudits) {
                    myDB.updateSysAudit(sysAudit);
                }
            }
        }
        return true;
    }

    /**
     * MQTT counterpart of handleSTKMST. Each selected master is sent through mirrorSTKMaster. The
     * family branch then marks the trigger Done with status "9", while the single-item branch sets
     * no result fields.
     */
    private boolean handleSTKMSTMqtt(AppTrigger appTrigger) throws JSONException {
        if (isApplicableAction(appTrigger)) {
            Date date = new Date();
            if (appTrigger.LINKCODE.isEmpty()) {
                List<STKMaster> list = STKDB.getSTKMasters_Family(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE);
                for (STKMaster STKMaster : list) {
                    mirrorSTKMaster(appTrigger, STKMaster);
                }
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
            // Removal queues REMOVE_STKMASTER with the stock code, link code, company and branch
            // as parameters and the audits in the body.
            List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
            StringBuilder builder = new StringBuilder();
            String removeSTKMasterURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/", builder);
            RequestParams requestParams = new RequestParamsMap();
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
            ServiceTaskMqtt.MirrorPush(appTrigger, removeSTKMasterURL, globalParams, mainPostObject.toString());
        }
        return true;
    }

    /**
     * Sends stock prices to the server. A price code from DOCNO or PARAM_1 sends that single
     * price with its audits, and otherwise every price of the item is sent.
     */
    private boolean handleSTKPRICE(AppTrigger appTrigger, Channel channelApi) {
        if (isApplicableAction(appTrigger)) {
            // For example, DOCNO "" with PARAM_1 "R1" selects R1, while DOCNO "R2" wins over any
            // PARAM_1.
            String action = appTrigger.DOCNO.isEmpty() ? appTrigger.PARAM_1 : appTrigger.DOCNO;
            // Without a price code every price of the item is pushed; with one, a single price is looked up
            if (action.isEmpty()) {
                List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                for (STKPrice prices : STKPrice) {
                    // Each price is sent with an empty audit list and its reply is not checked.
                    // The trigger is marked "Done All" with status "9" regardless.
                    serverSTKConnection.UpdateSTKPrice(appTrigger.CO, appTrigger.BRANCH, prices, new ArrayList<>());
                }
                appTrigger.RES_MSG = "Done All";
                appTrigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
                appTrigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
                appTrigger.RES_USER = "SYS";
                appTrigger.STATUS = "9";
            } else {
                // Reaching here means action holds the price code, so it is passed to the lookup.
                STKPrice STKPrice = STKDB.getSTKPrice(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, action);
                // Audits are read before the null check and marked only when the single-price
                // reply succeeds.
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
            // Removal takes the price code from DOCNO only, never from PARAM_1.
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
     * Mirrors handleSTKPRICE over MQTT. With no price code it queues one SAVE_STKPRICE request per
     * price, each with an empty audits array; with a price code it queues a single request with
     * the audits. Removal queues REMOVE_STKPRICE with DOCNO sent as pricecode.
     */
    private boolean handleSTKPRICEMqtt(AppTrigger appTrigger) throws JSONException {
        if (isApplicableAction(appTrigger)) {
            String action = appTrigger.DOCNO.isEmpty() ? appTrigger.PARAM_1 : appTrigger.DOCNO;
            if (action.isEmpty()) {
                List<STKPrice> STKPrice = STKDB.getSTKPrices(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE);
                for (STKPrice prices : STKPrice) {
                    StringBuilder builder = new StringBuilder();
                    String saveSTKPriceURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                    RequestParams requestParams = new RequestParamsMap();
                    requestParams.put("co", appTrigger.CO);
                    requestParams.put("branch", appTrigger.BRANCH);
                    ListSource globalParams = GENESIS.connection.AddGlobalParams(requestParams, false);
                    JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
                    mainPostObject.put("master", ObjectJsonUtils.getJSON(prices));
                    mainPostObject.put("audits", new JSONArray());
                    ServiceTaskMqtt.MirrorPush(appTrigger, saveSTKPriceURL, globalParams, mainPostObject.toString());
                }
                // The trigger is marked done as soon as all requests are queued, as on the direct
                // route.
                appTrigger.RES_MSG = "Done All";
                appTrigger.RES_DATE = ResultUtils.formatNow(GENESIS.dateFormat);
                appTrigger.RES_TIME = ResultUtils.formatNow(GENESIS.timeFormat);
                appTrigger.RES_USER = "SYS";
                appTrigger.STATUS = "9";
            } else {
                STKPrice STKPrice = STKDB.getSTKPrice(appTrigger.CO, appTrigger.BRANCH, appTrigger.STOCKCODE, appTrigger.LINKCODE, action);
                List<SysAudit> sysAudits = myDB.getSysAuditsToBeUploaded(appTrigger.CO, appTrigger.BRANCH, "STK", "", "", appTrigger.STOCKCODE, appTrigger.LINKCODE);
                if (STKPrice == null) {
                    appTrigger.RES_MSG = "That record could not be found.";
                    appTrigger.STATUS = "2";
                    return true;
                }
                StringBuilder builder = new StringBuilder();
                String saveSTKPriceURL = StringBuilderUtils.concat(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                RequestParams requestParams = new RequestParamsMap();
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
            RequestParams requestParams = new RequestParamsMap();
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




    /**
     * Sends a quick-scan menu entry found by its numeric id in PARAM_1, with a key lookup as
     * fallback. REMOVE or exact DELETE removes the entry by menu code, stock code and link code.
     */
    private boolean handleSTKQCKMENU(AppTrigger trigger, Channel channelAPI) {
        if (isApplicableAction(trigger)) {
            STKQuickScan obj = STKDB.getSTKQuickScan(Utils.String2Int(trigger.PARAM_1));
            // Audits are read before the entry lookup, using the trigger's company and branch.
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
                if (channelAPI != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("task", trigger.TASK);
                    json.addProperty("action_type", trigger.TASK_ACTION);
                    json.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(obj)));
                    publishRabbit(channelAPI, json);
                }
                // The upload goes under the current profile's CO and BRANCH, while the audits were
                // read, and the removal below runs, with the trigger's.
                SparseArray<String> updateResult = serverSTKConnection.UpdateSTKQuickScan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, obj, audits);

                updateTriggerResponse(trigger, updateResult, new Date());
                if (Utils.Number_Map_String(updateResult, 0).equalsIgnoreCase("0")) {
                    for (SysAudit a : audits) {
                        myDB.updateSysAudit(a); // Update flags
                    }
                }
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            // The trigger's ACCOUNT serves as the menu code for the removal.
            SparseArray<String> r = serverSTKConnection.RemoveSTKQuickScan(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.STOCKCODE, trigger.LINKCODE, audits);

            updateTriggerResponse(trigger, r, new Date());
            if (Utils.Number_Map_String(r, 0).equalsIgnoreCase("0")) {
                for (SysAudit a : audits) {
                    myDB.updateSysAudit(a); // Update flags
                }
            }
        }
        return true;
    }

    /**
     * Queues SAVE_STKQUICKSCAN with the entry as "master" plus the audits, or REMOVE_STKQUICKSCAN
     * with menucode, stockcode and linkcode.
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
                String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/", request);
                RequestParams params = new RequestParamsMap();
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
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", request);
            RequestParams params = new RequestParamsMap();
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
     * Uploads a full stock take with its adjustment transactions: the head found by DOCNO, its
     * summary, its counts and the STKAD transactions for that DOCNO. REMOVE or DELETE removes the
     * batch in PARAM_1, and other actions return false.
     */
    private boolean handleSTKTAKE(AppTrigger trigger, Channel channelAPI) {

        if (trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE")) {

            // The upload reads the batch number from DOCNO, whereas the removal reads it from
            // PARAM_1.
            STKSTakeHead head = DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trigger.DOCNO));

            if (head != null && head.BatchNo > 0) {
                List<STKSTakeSummary> summaryList = DOCDB.getSTKSTakeSummary(head.CO,head.BRANCH,head.BatchNo);
                List<STKSTakeCounts> countsList = DOCDB.getSTKSTakeCountss(head.CO, head.BRANCH, head.BatchNo);
                // STKAD is fixed as the transaction type, and the raw DOCNO text is the document
                // key.
                List<STKTxan> txanLst = STKDB.searchSTKTxan_DocSub(head.CO, head.BRANCH,"STKAD", trigger.DOCNO,"",0,0);

                if (channelAPI != null) {
                    JsonObject jsonROOT = new JsonObject();
                    jsonROOT.addProperty("task", trigger.TASK);
                    jsonROOT.addProperty("action_type", trigger.TASK_ACTION);

                    jsonROOT.add("RESULT", ObjectJsonUtils.toJsonArray(java.util.Collections.singletonList(head)));
                    // Summaries and counts are published as a pair, and the transactions go under
                    // "TXAN".
                    ListAndUploadUtils.addListPair(summaryList, jsonROOT, "SUMMARY", countsList, "COUNTS");
                    jsonROOT.add("TXAN", ObjectJsonUtils.toJsonArray(txanLst));
                    publishRabbit(channelAPI, jsonROOT);
                }

                SparseArray<String> updateResult = serverPOSConnection.UpdateSTKTake(head, summaryList, countsList, txanLst);
                updateTriggerResponse(trigger, updateResult, new Date());
                return true;
            } else {
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;
            }
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            SparseArray<String> updateResult = serverPOSConnection.RemoveSTKTakeCount(trigger.CO, trigger.BRANCH, Utils.String2Long(trigger.PARAM_1));

            // Only the reply message is kept, with status "9" whatever the success slot holds.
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
     * Sub-menu counterpart of handleSTKQCKMENU. Here the key fallback uses the trigger's CO and
     * BRANCH, and the audits are read only once an entry has been found.
     */
    private boolean handleSTKQCKMENUSUB(AppTrigger trigger, Channel channelAPI) {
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

                List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
                // The upload itself still goes under the current profile's company and branch.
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
            // Removal uses the trigger's ACCOUNT as the menu code and marks the audits only after
            // a "0" reply.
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

    /**
     * Queues SAVE_STKQUICKSCANSUBMENU with the entry as "master" and the audits, or
     * REMOVE_STKQUICKSCANSUBMENU with menucode, stockcode and linkcode.
     */
    private boolean handleSTKQCKMENUSUBMqtt(AppTrigger trigger) throws JSONException {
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
            }
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "", "", trigger.STOCKCODE, trigger.LINKCODE);
            StringBuilder request = new StringBuilder();
            String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/", request);
            RequestParams params = new RequestParamsMap();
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
            RequestParams params = new RequestParamsMap();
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
     * Sends one split code of a stock item, keyed by stock code, link code and PARAM_1 parsed as
     * an int. Removal uses the same key.
     */
    private boolean handleSTKSPLIT(AppTrigger trigger, Channel channelAPI) {
        if (isApplicableAction(trigger)) {
            STKMstSplitCode obj;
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
                // Company and branch come from the trigger here, and the audits are marked only
                // after a "0" reply.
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
            return true;
        }
        return true;
    }

    /**
     * Queues SAVE_STKMSTSPLITCODES with the split code as "master" plus the audits, or
     * REMOVE_STKMSTSPLITCODES.
     */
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
                RequestParams params = new RequestParamsMap();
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
            RequestParams params = new RequestParamsMap();
            // code is PARAM_1 sent as the text of its parsed int value.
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


    /**
     * Queues SAVE_STOCK_TAKE with the head, summary, counts and STKAD transactions, or
     * REMOVE_STOCK_TAKE with the batch number from PARAM_1. Other actions return false.
     */
    private boolean handleSTKTAKEMqtt(final AppTrigger trig) throws JSONException {
        if (trig.TASK_ACTION.equals("UPLOAD") || trig.TASK_ACTION.equals("UPDATE")) {

            final STKSTakeHead sTake = this.DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trig.DOCNO));
            if (sTake != null && sTake.BatchNo > 0) {
                final List<STKSTakeSummary> sTakeSummary = this.DOCDB.getSTKSTakeSummary(sTake.CO, sTake.BRANCH, sTake.BatchNo);
                final List<STKSTakeCounts> sTakeCounts = this.DOCDB.getSTKSTakeCountss(sTake.CO, sTake.BRANCH, sTake.BatchNo);
                final List<STKTxan> txans = this.STKDB.searchSTKTxan_DocSub(sTake.CO, sTake.BRANCH, "STKAD", trig.DOCNO, "", 0, 0);
                final String url = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams reqParams = new RequestParamsMap();
                reqParams.put("co", sTake.CO);
                reqParams.put("branch", sTake.BRANCH);
                // clear_lines is "Y" when the batch has at least one count and "N" when it has
                // none. For example, 12 counts give "Y".
                reqParams.put("clear_lines", sTakeCounts.isEmpty() ? "N" : "Y");
                final RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
                final JSONObject postObj = GENESIS.connection.getMainPostObject();
                postObj.put("master", ObjectJsonUtils.getJSON(sTake));
                // each put hands back a fresh array for the next section
                final JSONArray summaryArray = new JSONArray();
                for (STKSTakeSummary summary : sTakeSummary) {
                    summaryArray.put(ObjectJsonUtils.getJSON(summary));
                }
                // The counts are added to the array returned after storing "summary", and the
                // transactions to the array returned after storing "counts".
                final JSONArray countsArray = ListAndUploadUtils.putArrayAndRenew(postObj, "summary", summaryArray);
                for (STKSTakeCounts counts : sTakeCounts) {
                    countsArray.put(ObjectJsonUtils.getJSON(counts));
                }
                final JSONArray txanArray = ListAndUploadUtils.putArrayAndRenew(postObj, "counts", countsArray);
                for (STKTxan txan : txans) {
                    txanArray.put(ObjectJsonUtils.getJSON(txan));
                }
                postObj.put("stktxans", txanArray);
                ServiceTaskMqtt.MirrorPush(trig, url, globalParams, postObj.toString());
                return true;
            } else {
                trig.RES_MSG = "Document Not Found";
                trig.STATUS = "2";
                return true;
            }
        } else if (trig.TASK_ACTION.equals("REMOVE") || trig.TASK_ACTION.equals("DELETE")) {
            final String url = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
            final RequestParams reqParams = new RequestParamsMap();
            reqParams.put("co", trig.CO);
            reqParams.put("branch", trig.BRANCH);
            reqParams.put("batchno", "" + Utils.String2Long(trig.PARAM_1));
            // Removal sends only the key parameters, with the bare main post object as the body.
            ServiceTaskMqtt.MirrorPush(trig, url, GENESIS.connection.AddGlobalParams(reqParams, false), GENESIS.connection.getMainPostObject().toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Variant promotion counterpart of handleCOMBOHDR. The header and price lines are read by
     * DOCNO under the current profile and sent with the trigger's CO and BRANCH. REMOVE or DELETE
     * in any case deletes by DOCNO, and other actions return true.
     */
    private boolean handleVARHDR(final AppTrigger trig, final Channel rabbitChannel) {
        if (isApplicableAction(trig)) {
            final PROMO_VARIANT_HDR promohdr = this.STKDB.getPROMO_VARIANT_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
            if (promohdr == null) {
                trig.RES_MSG = "That record could not be found.";
                trig.STATUS = "2";
                return true;
            } else {
                final List<PROMO_VARIANT_PRICE> lines = this.STKDB.getPROMO_VARIANT_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
                this.updateTriggerResponse(trig, this.serverSTKConnection.UpdateVarPromotion(trig.CO, trig.BRANCH, promohdr, lines), new Date());
                return true;
            }
        } else if (trig.TASK_ACTION.equals("REMOVE") || trig.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            final SparseArray<String> remRes = this.serverSTKConnection.DeleteVariantPromotion(trig.CO, trig.BRANCH, trig.DOCNO);
            this.updateTriggerResponse(trig, remRes, new Date());
            return true;
        } else {
            return true;
        }
    }

    /**
     * Queues SAVE_STKVARHDR with the header and lines, or REMOVE_STKVARHDR with DOCNO sent as
     * varpromno.
     */
    private boolean handleVARHDRMqtt(final AppTrigger trig) throws JSONException {
        if (isApplicableAction(trig)) {
            final PROMO_VARIANT_HDR promohdr = this.STKDB.getPROMO_VARIANT_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
            if (promohdr == null) {
                trig.RES_MSG = "That record could not be found.";
                trig.STATUS = "2";
                return true;
            } else {
                final List<PROMO_VARIANT_PRICE> lines = this.STKDB.getPROMO_VARIANT_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
                final String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/", new StringBuilder());
                final RequestParams reqParams = new RequestParamsMap();
                reqParams.put("co", trig.CO);
                reqParams.put("branch", trig.BRANCH);
                // clear_lines is "Y" only when at least one variant price line is sent.
                reqParams.put("clear_lines", lines.isEmpty() ? "N" : "Y");
                final RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
                final JSONObject postObj = GENESIS.connection.getMainPostObject();
                postObj.put("master", ObjectJsonUtils.getJSON(promohdr));
                final JSONArray linesArray = new JSONArray();
                for (PROMO_VARIANT_PRICE price : lines) {
                    linesArray.put(ObjectJsonUtils.getJSON(price));
                }
                postObj.put("lines", linesArray);
                ServiceTaskMqtt.MirrorPush(trig, url, globalParams, postObj.toString());
                return true;
            }
        } else if (trig.TASK_ACTION.equals("REMOVE") || trig.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            final String url = ListAndUploadUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR");
            final RequestParams reqParams = new RequestParamsMap();
            reqParams.put("co", trig.CO);
            reqParams.put("branch", trig.BRANCH);
            reqParams.put("varpromno", trig.DOCNO);
            ServiceTaskMqtt.MirrorPush(trig, url, GENESIS.connection.AddGlobalParams(reqParams, false), GENESIS.connection.getMainPostObject().toString());
            return true;
        } else {
            return true;
        }
    }

    /**
     * Exact, case-sensitive match on INSERT, UPLOAD or UPDATE, so "update" is not applicable. A
     * null TASK_ACTION throws a NullPointerException.
     */
    private static boolean isApplicableAction(final AppTrigger trig) {
        return (trig.TASK_ACTION.equals("INSERT") || trig.TASK_ACTION.equals("UPLOAD")) || trig.TASK_ACTION.equals("UPDATE");
    }

    /**
     * True when param equals the master's STOCKTYPE ignoring case; a null STOCKTYPE gives false.
     * handleNEWSTKMST uses it with stockDB.balance_stock to decide whether a missing balance is
     * calculated.
     */
    private static boolean filterNewStkMst(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Same test as filterNewStkMst, used by handleNEWSTKMSTMqtt.
     */
    private static boolean filterNewStkMstMqtt(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Same test, used by the family branch of handleSTKMST.
     */
    private static boolean filterStkMst(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Same test, used by the single-item branch of handleSTKMST.
     */
    private static boolean filterStkMstAlt(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Same test, used by mirrorSTKMaster.
     */
    private static boolean filterMirrorStkMaster(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Fills all five result fields. Every caller here passes "Done" with status "9", so it marks
     * completion rather than a miss.
     */
    private static void markNotFound(final AppTrigger trig, final Date d, final String msg, final String status) {
        trig.RES_MSG = msg;
        trig.RES_DATE = GENESIS.dateFormat.format(d);
        trig.RES_TIME = GENESIS.timeFormat.format(d);
        trig.RES_USER = "SYS";
        trig.STATUS = status;
    }

    /**
     * Gathers one stock item's child data and queues a SAVE_STKMASTER request for it. Balances are
     * skipped when TXTP is "N" and otherwise use the same calculated-balance fallback as the other
     * stock master paths. The lookups use the trigger's STOCKCODE and LINKCODE, while the given
     * master is the one sent.
     */
    private void mirrorSTKMaster(final AppTrigger trig, final STKMaster master) throws JSONException {
        // Takes its own Date, so each call in a family loop works out its own day number and
        // period.
        final Date currentDate = new Date();
        final int daynum = Utils.String2Int(GENESIS.dayNoFormat.format(currentDate));
        final int apNo = Utils.String2Int(GENESIS.APFormat.format(currentDate));
        List<STKBalance> balances = Collections.emptyList();
        if (!trig.TXTP.equalsIgnoreCase("N")) {
            balances = this.STKDB.getSTKBalances(trig.CO, trig.BRANCH, trig.STOCKCODE);
            if (balances.isEmpty()) {
                balances = new ArrayList<>();
                if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterMirrorStkMaster(master, type))) {
                    balances.add(this.STKDB.CalcSTKBalances(master.CO, master.BRANCH, master.STOCKCODE, master.DEFAULTWH));
                }
            }
        }
        final List<STKKitSales> stkKitSales = this.STKDB.searchSTKKitSales(trig.CO, trig.BRANCH, trig.STOCKCODE, apNo, daynum, "", 0, 0);
        final List<STKDailyStats> stkDailyStats = this.STKDB.searchSTKDailyStats(trig.CO, trig.BRANCH, trig.STOCKCODE, apNo, daynum, "", 0, 0);
        final List<STKKitMaster> stkKitMasters = this.STKDB.searchSTKKitMaster(trig.CO, trig.BRANCH, trig.STOCKCODE, "", 0, 0);
        final List<STKPrice> prices = this.STKDB.getSTKPrices(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltBarcode> barcodes = this.STKDB.getSTKAltBarcodes(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltStockCode> altcodes = this.STKDB.getSTKAltStockCodes(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltSuppliers> altsups = this.STKDB.getSTKAltSuppliers(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        // Audits are included in the body but never marked here, since no reply is read on this
        // route.
        final List<SysAudit> audits = this.myDB.getSysAuditsToBeUploaded(trig.CO, trig.BRANCH, "STK", "", "", trig.STOCKCODE, trig.LINKCODE);
        final String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", new StringBuilder());
        final RequestParams reqParams = new RequestParamsMap();
        reqParams.put("co", trig.CO);
        reqParams.put("branch", trig.BRANCH);
        final RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
        final JSONObject postObj = GENESIS.connection.getMainPostObject();
        postObj.put("master", ObjectJsonUtils.getJSON(master));
        // each put hands back a fresh array for the next section
        final JSONArray auditArray = new JSONArray();
        for (SysAudit audit : audits) {
            auditArray.put(ObjectJsonUtils.getJSON(audit));
        }
        // The sections follow in this order: audits, prices, barcodes, altstockcodes,
        // altsuppliers, stkbalances, stkkitsales, stkdailystats and stkkitmasters. These are the
        // same keys the barcode and alternative-code handlers send.
        final JSONArray priceArray = ListAndUploadUtils.putArrayAndRenew(postObj, "audits", auditArray);
        for (STKPrice price : prices) {
            priceArray.put(ObjectJsonUtils.getJSON(price));
        }
        final JSONArray barcodeArray = ListAndUploadUtils.putArrayAndRenew(postObj, "prices", priceArray);
        for (STKAltBarcode barcode : barcodes) {
            barcodeArray.put(ObjectJsonUtils.getJSON(barcode));
        }
        final JSONArray altcodeArray = ListAndUploadUtils.putArrayAndRenew(postObj, "barcodes", barcodeArray);
        for (STKAltStockCode altcode : altcodes) {
            altcodeArray.put(ObjectJsonUtils.getJSON(altcode));
        }
        final JSONArray altsupArray = ListAndUploadUtils.putArrayAndRenew(postObj, "altstockcodes", altcodeArray);
        for (STKAltSuppliers altsup : altsups) {
            altsupArray.put(ObjectJsonUtils.getJSON(altsup));
        }
        final JSONArray balanceArray = ListAndUploadUtils.putArrayAndRenew(postObj, "altsuppliers", altsupArray);
        for (STKBalance balance : balances) {
            balanceArray.put(ObjectJsonUtils.getJSON(balance));
        }
        final JSONArray kitSalesArray = ListAndUploadUtils.putArrayAndRenew(postObj, "stkbalances", balanceArray);
        for (STKKitSales kitSales : stkKitSales) {
            kitSalesArray.put(ObjectJsonUtils.getJSON(kitSales));
        }
        final JSONArray dailyStatsArray = ListAndUploadUtils.putArrayAndRenew(postObj, "stkkitsales", kitSalesArray);
        for (STKDailyStats dailyStats : stkDailyStats) {
            dailyStatsArray.put(ObjectJsonUtils.getJSON(dailyStats));
        }
        final JSONArray kitMasterArray = ListAndUploadUtils.putArrayAndRenew(postObj, "stkdailystats", dailyStatsArray);
        for (STKKitMaster kitMaster : stkKitMasters) {
            kitMasterArray.put(ObjectJsonUtils.getJSON(kitMaster));
        }
        // The final section is stored with a plain put, and the request is queued with the
        // trigger.
        postObj.put("stkkitmasters", kitMasterArray);
        ServiceTaskMqtt.MirrorPush(trig, url, globalParams, postObj.toString());
    }

    /**
     * Publishes the payload as UTF-8 JSON to exchangeName, with an empty routing key and no
     * message properties.
     */
    private void publishRabbit(final Channel rChan, final JsonObject obj) {
        // A null channel returns at once, which is the case on every handleLocal dispatch.
        if (rChan == null) {
            return;
        }
        try {
            rChan.basicPublish(this.exchangeName, "", null, GSON.toJson(obj).getBytes(StandardCharsets.UTF_8));
        } catch (final Exception ex) {
            ResultUtils.logError(ex, new StringBuilder("RabbitMQ Publish Error: "), "GENESIS-SYSTEMS");
        }
    }

    /**
     * Entry point for the direct route. It dispatches on TASK and passes a null channel to every
     * handler, so nothing is published from here. Unknown tasks return false. Any exception,
     * including the NullPointerException from a null TASK, is logged and the method returns true.
     */
    @Override
    public boolean handleLocal(final AppTrigger trig) {
        boolean retval = false;
        try {
            switch (trig.TASK) {
                case "STKGRV": {
                    retval = this.handleSTKGRV(trig, null);
                    break;
                }
                case "STKTAKE": {
                    retval = this.handleSTKTAKE(trig, null);
                    break;
                }
                case "STKPRICE": {
                    retval = this.handleSTKPRICE(trig, null);
                    break;
                }
                case "STKSPLIT": {
                    retval = this.handleSTKSPLIT(trig, null);
                    break;
                }
                case "NEWSTKMST": {
                    retval = this.handleNEWSTKMST(trig, null);
                    break;
                }
                case "STKCNTLINE": {
                    retval = this.handleSTKCNTLINE(trig, null);
                    break;
                }
                case "STKCNTPAGE": {
                    retval = this.handleSTKCNTPAGE(trig, null);
                    break;
                }
                case "STKCOUNT": {
                    retval = this.handleSTKCOUNT(trig, null);
                    break;
                }
                case "STKMST": {
                    retval = this.handleSTKMST(trig, null);
                    break;
                }
                case "STKDOC": {
                    retval = this.handleSTKDOC(trig, null);
                    break;
                }
                case "STKFAM": {
                    // STKFAM pulls from the server instead of pushing, and together with FORCEUPD,
                    // CAGEITM and CAGEMST it takes no channel.
                    retval = this.handleSTKFAM(trig);
                    break;
                }
                case "STKKIT": {
                    retval = this.handleSTKKIT(trig, null);
                    break;
                }
                case "VARHDR": {
                    retval = this.handleVARHDR(trig, null);
                    break;
                }
                case "STKBAL": {
                    retval = this.handleSTKBAL(trig, null);
                    break;
                }
                case "REWARDHDR": {
                    retval = this.handleREWARDHDR(trig, null);
                    break;
                }
                case "COMBOHDR": {
                    retval = this.handleCOMBOHDR(trig, null);
                    break;
                }
                case "STKALTBAR": {
                    retval = this.handleSTKALTBAR(trig, null);
                    break;
                }
                case "STKALTCODE": {
                    retval = this.handleSTKALTCODE(trig, null);
                    break;
                }
                case "FORCEUPD": {
                    retval = this.handleFORCEUPD(trig);
                    break;
                }
                case "CAGEITM": {
                    retval = this.handleCAGEITM(trig);
                    break;
                }
                case "CAGEMST": {
                    retval = this.handleCAGEMST(trig);
                    break;
                }
                case "STKQCKMENU": {
                    retval = this.handleSTKQCKMENU(trig, null);
                    break;
                }
                case "STKQCKMENUSUB": {
                    retval = this.handleSTKQCKMENUSUB(trig, null);
                    break;
                }
                case "CPRHDR": {
                    retval = this.handleCPRHDR(trig, null);
                    break;
                }
                case "PURORD": {
                    retval = this.handlePURORD(trig, null);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception from a handler reports true, as a handled trigger does.
            retval = true;
            Log.e("GENESIS-SYSTEMS", "Exception in StockTriggerHandler:", e);
        }
        return retval;
    }

    /**
     * MQTT route, using the same task names as handleLocal. Each task maps to its Mqtt handler
     * except STKFAM and FORCEUPD, which share the direct ones. Unknown tasks return false, and
     * exceptions, JSONException included, are logged and return true.
     */
    public boolean handleLocalMqtt(final AppTrigger trig) {
        boolean retval = false;
        try {
            switch (trig.TASK) {
                case "STKGRV": {
                    retval = this.handleSTKGRVMqtt(trig);
                    break;
                }
                case "STKTAKE": {
                    retval = this.handleSTKTAKEMqtt(trig);
                    break;
                }
                case "STKPRICE": {
                    retval = this.handleSTKPRICEMqtt(trig);
                    break;
                }
                case "STKSPLIT": {
                    retval = this.handleSTKSPLITMqtt(trig);
                    break;
                }
                case "CPRHDR": {
                    retval = this.handleCPRHDRMqtt(trig);
                    break;
                }
                case "STKQCKMENU": {
                    retval = this.handleSTKQCKMENUMqtt(trig);
                    break;
                }
                case "STKQCKMENUSUB": {
                    retval = this.handleSTKQCKMENUSUBMqtt(trig);
                    break;
                }
                case "NEWSTKMST": {
                    retval = this.handleNEWSTKMSTMqtt(trig);
                    break;
                }
                case "STKCNTLINE": {
                    retval = this.handleSTKCNTLINEMqtt(trig);
                    break;
                }
                case "STKCNTPAGE": {
                    retval = this.handleSTKCNTPAGEMqtt(trig);
                    break;
                }
                case "STKCOUNT": {
                    retval = this.handleSTKCOUNTMqtt(trig);
                    break;
                }
                case "STKMST": {
                    retval = this.handleSTKMSTMqtt(trig);
                    break;
                }
                case "STKDOC": {
                    retval = this.handleSTKDOCMqtt(trig);
                    break;
                }
                case "STKFAM": {
                    retval = this.handleSTKFAM(trig);
                    break;
                }
                case "STKKIT": {
                    retval = this.handleSTKKITMqtt(trig);
                    break;
                }
                case "VARHDR": {
                    retval = this.handleVARHDRMqtt(trig);
                    break;
                }
                case "STKBAL": {
                    retval = this.handleSTKBALMqtt(trig);
                    break;
                }
                case "REWARDHDR": {
                    retval = this.handleREWARDHDRMqtt(trig);
                    break;
                }
                case "COMBOHDR": {
                    retval = this.handleCOMBOHDRMqtt(trig);
                    break;
                }
                case "STKALTBAR": {
                    retval = this.handleSTKALTBARMqtt(trig);
                    break;
                }
                case "STKALTCODE": {
                    retval = this.handleSTKALTCODEMqtt(trig);
                    break;
                }
                case "FORCEUPD": {
                    retval = this.handleFORCEUPD(trig);
                    break;
                }
                case "CAGEITM": {
                    retval = this.handleCAGEITMMqtt(trig);
                    break;
                }
                case "CAGEMST": {
                    retval = this.handleCAGEMSTMqtt(trig);
                    break;
                }
                case "PURORD": {
                    retval = this.handlePURORDMqtt(trig);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            // As on the direct route, an exception reports true after logging.
            retval = true;
            Log.e("GENESIS-SYSTEMS", "Exception in StockTriggerHandler (Mqtt):", ex);
        }
        return retval;
    }

    /**
     * Does no work and returns true for every trigger without reading it.
     */
    @Override
    public boolean handleServer(final AppTrigger trig) {
        return true;
    }
}
