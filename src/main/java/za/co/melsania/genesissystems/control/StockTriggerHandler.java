package za.co.melsania.genesissystems.control;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayParamMap;
import unnamed.JsonMapper;
import unnamed.MessageChannel;
import unnamed.ParamMap;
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

/**
 * Routes stock triggers (cage items, cage masters, combo and contract promotions, forced updates)
 * to the server, either through a direct ServerSTKConnection call or through an MQTT mirror push.
 * Every handler returns true, even when the record is missing or the action is ignored.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private final hubDB myDB;

    private final documentDB DOCDB;
    private final accountDB ACCDB;
    private final stockDB STKDB;

    private final String exchangeName;

    private final ServerPOSConnection serverPOSConnection;

    private final ServerSTKConnection serverSTKConnection;
    private static final JsonMapper GSON = new JsonMapper();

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
        // RabbitMQ settings are read once per instance from the system settings map. Messaging is
        // enabled only when setting 89 equals "Y", ignoring case.
        ENABLE_RABBIT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89).equalsIgnoreCase("Y");

        RABBIT_HOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 80);
        RABBIT_USERNAME = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 83);
        RABBIT_PWD = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 82);
        RABBIT_VHOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 84);

        RABBIT_AMQ_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 85));
        RABBIT_PORTAL_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 81));

        // A zero or negative parsed port falls back to 5672, the standard AMQP port. The portal
        // port gets no such fallback.
        if (RABBIT_AMQ_PORT <= 0)
            RABBIT_AMQ_PORT = 5672;
    }

    // Static bridges to the STKMaster filter predicates.
    public static boolean filterNewStkMstMqtt(STKMaster master, String str) {
        return lambdaNewStkMstMqtt(master, str);
    }

    public static boolean filterStkMst(STKMaster stkMaster, String s) {
        return lambdaStkMst(stkMaster, s);

    }

    public static boolean filterNewStkMst(STKMaster master, String str) {
        return lambdaNewStkMst(master, str);
    }

    public static boolean filterMirrorStkMaster(STKMaster master, String str) {
        return lambdaMirrorStkMaster(master, str);
    }

    public static boolean filterStkMstAlt(STKMaster stkMaster, String s) {
        return lambdaStkMstAlt(stkMaster, s);
    }

    /**
     * Pushes one cage item directly. Actions that isApplicableAction rejects return at once and
     * leave the trigger untouched. A missing record sets STATUS "2" with a message instead of
     * calling the server.
     */
    private boolean handleCAGEITM(AppTrigger trigger) {
        if (!isApplicableAction(trigger))
            return true;

        // The item is looked up by the trigger's five-part key: company, branch, document number,
        // stock code and link code.
        STKCageItems stkCageItems = STKDB.getSTKCageItem(trigger.CO,trigger.BRANCH,trigger.DOCNO,trigger.STOCKCODE,trigger.LINKCODE);

        if (stkCageItems == null) {
            trigger.RES_MSG = "That record could not be found.";
            trigger.STATUS = "2";
            return true;
        }
        // The lookup uses the trigger's company and branch, but the server call is keyed by the
        // current profile's company and branch.
        AppProfile profile = GENESIS.CurrentProfile;
        updateTriggerResponse(trigger,
                serverSTKConnection.UpdateSTKCageItem(profile.CO,profile.BRANCH, stkCageItems),
                new Date());

        return true;
    }

    /**
     * This is the MQTT form of handleCAGEITM. It has the same guard and the same not-found
     * handling, but it builds a request for MirrorPush instead of recording a server response on
     * the trigger.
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

        StringBuilder ENDPOINT = new StringBuilder();
        ENDPOINT.append(GENESIS.connection.ServerURL);
        ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/");

        ParamMap params = new ArrayParamMap();
        params.put("co", GENESIS.CurrentProfile.CO);
        params.put("branch", GENESIS.CurrentProfile.BRANCH);

        RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
        JSONObject postObj = GENESIS.connection.getMainPostObject();
        // The item travels in the post body under "master". Company and branch go in the request
        // params.
        postObj.put("master", ObjectJsonUtils.getJSON(stkCageItems));

        ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());

        return true;
    }

    /**
     * Pushes a cage master together with all of its items in one server call.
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
        // Items are fetched by the master's CAGECODE, not by the trigger's DOCNO, using an empty
        // filter map.
        List<STKCageItems> stkCageItems =
                STKDB.browserSTKCageItems(trigger.CO,trigger.BRANCH,stkCageMst.CAGECODE,new HashMap<>(),"",0,0);

        AppProfile profile = GENESIS.CurrentProfile;
        updateTriggerResponse(trigger,
                serverSTKConnection.UpdateSTKCageMst(profile.CO,profile.BRANCH, stkCageMst,stkCageItems),
                new Date());

        return true;
    }

    /**
     * This is the MQTT form of handleCAGEMST. The master goes under "master" and each item goes
     * into the "lines" array in list order.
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

        ParamMap params = new ArrayParamMap();
        params.put("co", GENESIS.CurrentProfile.CO);
        params.put("branch", GENESIS.CurrentProfile.BRANCH);
        params.put("cagecode",stkCageMst.CAGECODE);

        RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
        JSONObject postObj = GENESIS.connection.getMainPostObject();
        postObj.put("master", ObjectJsonUtils.getJSON(stkCageMst));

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
     * For applicable actions, the header and prices are read using the current profile's company
     * and branch. The update is then sent with the trigger's company and branch.
     */
    private boolean handleCOMBOHDR(AppTrigger trigger, MessageChannel channel) {
        if (isApplicableAction(trigger)) {
            PROMO_COMBO_HDR comboObj = STKDB.getPROMO_COMBO_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (comboObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            List<PROMO_COMBO_PRICE> comboLines = STKDB.getPROMO_COMBO_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);
            updateTriggerResponse(trigger,
                    serverSTKConnection.UpdateComboPromotion(trigger.CO, trigger.BRANCH, comboObj, comboLines),
                    new Date());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            // This branch is reached only when isApplicableAction is false. "REMOVE" must match
            // exactly, while "DELETE" matches in any case. Any other action leaves the trigger
            // unchanged.
            updateTriggerResponse(trigger,
                    serverSTKConnection.DeleteComboPromotion(trigger.CO, trigger.BRANCH, trigger.DOCNO),
                    new Date());
        }

        return true;
    }

    /**
     * This is the MQTT form of handleCOMBOHDR. Saves send the header and its price lines. Removals
     * send only the combo number.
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

            ParamMap params = new ArrayParamMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // clear_lines is "Y" only when at least one price line is sent. An empty line list
            // sends "N".
            params.put("clear_lines",(comboLines.isEmpty() ? "N" : "Y"));

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject postObj = GENESIS.connection.getMainPostObject();
            postObj.put("master", ObjectJsonUtils.getJSON(comboObj));

            JSONArray arrLines = new JSONArray();
            for (PROMO_COMBO_PRICE line : comboLines) {
                JSONObject item = ObjectJsonUtils.getJSON(line);
                arrLines.put(item);
            }
            postObj.put("lines", arrLines);

            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            StringBuilder ENDPOINT = new StringBuilder();
            ENDPOINT.append(GENESIS.connection.ServerURL);
            ENDPOINT.append("V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR");

            ParamMap params = new ArrayParamMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            params.put("combono", trigger.DOCNO);

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);

            // The removal body is just the main post object. The combo number travels in the
            // params as "combono".
            JSONObject postObj = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        }

        return true;
    }

    /**
     * This mirrors handleCOMBOHDR for contract price headers and their detail lines. The same
     * company and branch split and the same action matching apply.
     */
    private boolean handleCPRHDR(AppTrigger trigger, MessageChannel channel) {
        if (isApplicableAction(trigger)) {
            STKCPRHDR cprObj = STKDB.getSTKCPRHDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.DOCNO);

            if (cprObj == null) {
                trigger.RES_MSG = "That record could not be found.";
                trigger.STATUS = "2";
                return true;
            }

            // Detail lines are keyed by the same DOCNO as the header.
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
     * This is the MQTT form of handleCPRHDR, and it uses the same request layout as the combo
     * handler.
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

            ParamMap params = new ArrayParamMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            // clear_lines is "Y" only when detail lines exist, so an empty detail list sends "N".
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

            ParamMap params = new ArrayParamMap();
            params.put("co", trigger.CO);
            params.put("branch", trigger.BRANCH);
            params.put("cprno", trigger.DOCNO);

            RequestParams postParams = GENESIS.connection.AddGlobalParams(params, false);

            // As with combos, removal sends only the main post object. The contract number is
            // passed in the params as "cprno".
            JSONObject postObj = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, ENDPOINT.toString(), postParams, postObj.toString());
        }

        return true;
    }

    /**
     * Runs for every action with no isApplicableAction check. It asks STKDB to generate update
     * triggers for the trigger's company and branch.
     */
    private boolean handleFORCEUPD(AppTrigger trigger) {
        STKDB.GenerateUpdateTrigger(myDB, trigger.CO, trigger.BRANCH);
        return true;
    }

}
