/*
 * Uploads account records to the server when a local trigger names one: creditor and debtor
 * masters with their balances, transactions and pending audits, their contact lists, debtor
 * pre-authorisations, VIP members and general-ledger account masters. handleLocal and
 * handleLocalMqtt route a trigger by its TASK to one handler of a matching pair. Both handlers of
 * a pair read the same rows from the local databases. One posts them through GENESIS.connection
 * and writes the reply onto the trigger, while the other packs them into a JSON body for
 * ServiceTaskMqtt.MirrorPush. Every handler first filters on TASK_ACTION, and except for the GL
 * pair a missing record is recorded on the trigger by markNotFound.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;
import android.util.SparseArray;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParamsMap;
import com.rabbitmq.client.Channel;
import unnamed.ListAndUploadUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Trigger handler for account data; each TASK value maps to a direct-upload handler and an MQTT
 * mirror handler that read identical local data but differ in transport and in what they do
 * afterwards.
 */
public class AccountTriggerHandler extends BaseTriggerHandler implements TriggerHandler
{
    /**
     * Hub store used for pending system audits, marking audits after a good upload, and branch
     * lookups for VIP uploads.
     */
    private final hubDB myDB;
    /**
     * Document store; only the GL account handlers read from it.
     */
    private final documentDB DOCDB;
    /**
     * Account store holding creditor, debtor, pre-auth, contact and VIP data.
     */
    private final accountDB ACCDB;

    /**
     * Keeps only the three stores; the RabbitMQ fields set below are inherited and are read from
     * numbered entries of GENESIS.SYSTEM_SETTINGS.
     */
    public AccountTriggerHandler (hubDB myDB, documentDB DOCDB, accountDB ACCDB, stockDB STKDB, String request, ServerPOSConnection serverConnection, ServerSTKConnection serverConnection2)
    {
        this.DOCDB = DOCDB;
        this.ACCDB = ACCDB;
        this.myDB = myDB;
        // Enabled only when that setting is "Y" in any letter case; any other value, including an
        // empty one, leaves it off.
        ENABLE_RABBIT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89).equalsIgnoreCase("Y");
        RABBIT_HOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 80);
        RABBIT_USERNAME = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 83);
        RABBIT_PWD = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 82);
        RABBIT_VHOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 84);
        // Both ports are parsed with String2Int; only the AMQP port gets a fallback below, so the
        // portal port keeps whatever that parse yields.
        RABBIT_AMQ_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 85));
        RABBIT_PORTAL_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 81));
        // A zero or negative parsed port falls back to 5672, the standard AMQP port.
        if (RABBIT_AMQ_PORT <= 0) RABBIT_AMQ_PORT = 5672;
    }

    /**
     * Uploads all contacts of trigger.ACCOUNT in one call and stores the server reply on the
     * trigger via updateTriggerResponse.
     */
    private boolean handleCRDCONTACT (AppTrigger trigger, Channel channelApi)
    {
        // Triggers whose action is not an insert, upload or update are treated as handled and
        // returned true with the trigger left unchanged.
        if (!isApplicableAction(trigger)) return true;

        // One timestamp is taken up front so the response date and time written on the trigger
        // come from the same moment.
        Date DATE = new Date();
        List<CRDContact> contacts = ACCDB.getCRDContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT);
        // The lookup must return a list, possibly empty; an empty list means nothing to send and
        // the trigger is marked not found instead.
        if (!contacts.isEmpty())
        {
            updateTriggerResponse(trigger, GENESIS.connection.UpdateCreditorContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, contacts), DATE);
        }
        else
        {
            // Not-found case for contact lists uses status "9".
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * MQTT form of the creditor contact upload; the server reply is not read here, so the trigger
     * is only changed in the not-found case.
     */
    private boolean handleCRDCONTACTMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        List<CRDContact> contacts = ACCDB.getCRDContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT);
        if (!contacts.isEmpty())
        {
            // The endpoint path is joined onto the connection's server URL by buildUrl; the
            // builder starts with only ServerURL.
            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_CRDCONTACTS");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", trigger.CO);
            PARAMS.put("branch", trigger.BRANCH);
            PARAMS.put("account", trigger.ACCOUNT);

            // co, branch and account are merged with the connection's global parameters to form
            // the query part passed to MirrorPush.
            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            JSONArray list = new JSONArray();
            for(CRDContact object : contacts)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            // Contacts go under the "masters" key, the same key the debtor contact upload uses.
            JSON_OBJECT.put("masters", list);

            // The trigger travels with the payload; nothing is returned from the push, so the
            // method always reports true after it.
            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * Uploads a creditor master, its balance, its transactions and its pending "CRD" audits in a
     * single call, using trigger.DOCNO as the creditor account.
     */
    private boolean handleCREDITOR (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        // Today's date formatted with APFormat and parsed to an int, passed as the date argument
        // to both the master and the balance lookups.
        int DATE_V = Utils.String2Int(GENESIS.APFormat.format(DATE));
        CRDMaster master = ACCDB.getCRDMaster(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);

        if (master != null)
        {
            // Audits are fetched before the upload so that exactly the rows sent are the rows
            // marked afterwards.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "CRD", "", trigger.DOCNO, "", "");
            CRDBalance balance = ACCDB.getCRDBalance(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);
            // Transactions are searched under the current profile's company rather than
            // trigger.CO, with an empty filter array and zero numeric bounds.
            List<CRDTxan> txans = ACCDB.searchCRDTxans(false, GENESIS.CurrentProfile.CO, trigger.DOCNO, new String[0], "", 0, 0, 0, 0);

            SparseArray<String> RESPONSE = GENESIS.connection.UpdateCreditor(trigger.CO, trigger.BRANCH, master, balance, txans, audits);
            updateTriggerResponse(trigger, RESPONSE, DATE);

            // Audits are passed to updateSysAudit one by one only when response entry 0 is "0";
            // any other reply leaves them as they were.
            if (Utils.Number_Map_String(RESPONSE,0).equalsIgnoreCase("0"))
            {
                for (SysAudit audit: audits)
                {
                    myDB.updateSysAudit(audit);
                }
            }
        }
        else
        {
            // A missing creditor master sets status "2" with its own message; balance,
            // transactions and audits are then not read at all.
            markNotFound(trigger, DATE, "Creditor Not Found", "2");
        }
        return true;
    }

    /**
     * MQTT form of the creditor upload; builds a body with master, master_balance, txans and
     * audits. Audits are not marked afterwards since no reply is read.
     */
    private boolean handleCREDITORMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        int DATE_V = Utils.String2Int(GENESIS.APFormat.format(DATE));
        CRDMaster master = ACCDB.getCRDMaster(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);

        if (master != null)
        {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "CRD", "", trigger.DOCNO, "", "");
            CRDBalance balance = ACCDB.getCRDBalance(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);
            List<CRDTxan> txans = ACCDB.searchCRDTxans(false, GENESIS.CurrentProfile.CO, trigger.DOCNO, new String[0], "", 0, 0, 0, 0);

            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_CRDMASTER");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", trigger.CO);
            PARAMS.put("branch", trigger.BRANCH);

            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            // Master and balance are each serialised as a single object; transactions and audits
            // follow as arrays.
            JSON_OBJECT.put("master", ObjectJsonUtils.getJSON(master));
            JSON_OBJECT.put("master_balance", ObjectJsonUtils.getJSON(balance));

            JSONArray list = new JSONArray();
            for(CRDTxan object : txans)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            // Stores the txans and hands back the array that collects the audits
            list = ListAndUploadUtils.putAndCreateArray(JSON_OBJECT, "txans", list);

            // The audit entries are appended to the array returned just above, which is then
            // stored under "audits".
            for(SysAudit object : audits)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            JSON_OBJECT.put("audits", list);

            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "Creditor Not Found", "2");
        }
        return true;
    }

    /**
     * Debtor counterpart of handleCRDCONTACT: same flow, reading debtor contacts for
     * trigger.ACCOUNT and using the debtor update call.
     */
    private boolean handleDEBCONTACT (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        List<DEBContact> contacts = ACCDB.getDEBContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT);
        if (!contacts.isEmpty())
        {
            updateTriggerResponse(trigger, GENESIS.connection.UpdateDebtorContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, contacts), DATE);
        }
        else
        {
            // Empty debtor contact list gives status "9", matching the creditor contact case.
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * MQTT form of the debtor contact upload, sending to the debtor contacts endpoint under the
     * "masters" key.
     */
    private boolean handleDEBCONTACTMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        List<DEBContact> contacts = ACCDB.getDEBContacts(trigger.CO, trigger.BRANCH, trigger.ACCOUNT);
        if (!contacts.isEmpty())
        {
            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBCONTACTS");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", trigger.CO);
            PARAMS.put("branch", trigger.BRANCH);
            PARAMS.put("account", trigger.ACCOUNT);

            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            JSONArray list = new JSONArray();
            for(DEBContact object : contacts)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            JSON_OBJECT.put("masters", list);

            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * Uploads one debtor pre-authorisation, keyed by account, TXTP and PARAM_1, together with the
     * account's pending "DEB" audits.
     */
    private boolean handleDEBPREAUTH (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        DEBPreAuth master = ACCDB.getDEBPreAuth(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.TXTP, trigger.PARAM_1);

        if (master != null)
        {
            // Audits are keyed on trigger.ACCOUNT here, whereas the debtor master handlers key
            // them on trigger.DOCNO.
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "DEB", "", trigger.ACCOUNT, "", "");

            SparseArray<String> RESPONSE = GENESIS.connection.UpdateDEBPreAuth(trigger.CO, trigger.BRANCH, master, audits);
            updateTriggerResponse(trigger, RESPONSE, DATE);

            // Same rule as the other master uploads: audits are passed to updateSysAudit only when
            // response entry 0 is "0".
            if (Utils.Number_Map_String(RESPONSE,0).equalsIgnoreCase("0"))
            {
                for (SysAudit audit: audits)
                {
                    myDB.updateSysAudit(audit);
                }
            }
        }
        else
        {
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * MQTT form of the pre-auth upload; the body carries only "master" and "audits", with no
     * balance or transactions.
     */
    private boolean handleDEBPREAUTHMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        DEBPreAuth master = ACCDB.getDEBPreAuth(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, trigger.TXTP, trigger.PARAM_1);

        if (master != null)
        {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "DEB", "", trigger.ACCOUNT, "", "");

            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBPREAUTH");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", trigger.CO);
            PARAMS.put("branch", trigger.BRANCH);

            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            // The pre-auth record is sent under "master" even though it is not an account master.
            JSON_OBJECT.put("master", ObjectJsonUtils.getJSON(master));

            JSONArray list = new JSONArray();
            for(SysAudit object : audits)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            JSON_OBJECT.put("audits", list);

            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "Not Found", "9");
        }

        return true;
    }

    /**
     * Uploads a debtor master with balance, transactions and "DEB" audits, mirroring
     * handleCREDITOR with trigger.DOCNO as the debtor account.
     */
    private boolean handleDEBTOR (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        int DATE_V = Utils.String2Int(GENESIS.APFormat.format(DATE));
        // The trailing empty string is an extra argument the creditor lookup does not take.
        DEBMaster master = ACCDB.getDEBMaster(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V, "");

        if (master != null)
        {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "DEB", "", trigger.DOCNO, "", "");
            DEBBalance balance = ACCDB.getDEBBalance(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);
            // Unlike the creditor path, transactions here are searched under trigger.CO.
            List<DEBTxan> txans = ACCDB.searchDEBTxans(false, trigger.CO, trigger.DOCNO, new String[0], "", 0, 0, 0, 0);

            SparseArray<String> RESPONSE = GENESIS.connection.UpdateDebtor(trigger.CO, trigger.BRANCH, master, balance, txans, audits);
            updateTriggerResponse(trigger, RESPONSE, DATE);

            // Audits are passed to updateSysAudit only after a reply whose entry 0 is "0".
            if (Utils.Number_Map_String(RESPONSE,0).equalsIgnoreCase("0"))
            {
                for (SysAudit audit: audits)
                {
                    myDB.updateSysAudit(audit);
                }
            }
        }
        else
        {
            // A missing debtor master sets status "2" and skips every other read.
            markNotFound(trigger, DATE, "Debtor Not Found", "2");
        }
        return true;
    }

    /**
     * MQTT form of the debtor upload, building the same four-part body as the creditor version
     * against the debtor master endpoint.
     */
    private boolean handleDEBTORMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        int DATE_V = Utils.String2Int(GENESIS.APFormat.format(DATE));
        DEBMaster master = ACCDB.getDEBMaster(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V, "");

        if (master != null)
        {
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "DEB", "", trigger.DOCNO, "", "");
            DEBBalance balance = ACCDB.getDEBBalance(trigger.CO, trigger.BRANCH, trigger.DOCNO, DATE_V);
            List<DEBTxan> txans = ACCDB.searchDEBTxans(false, trigger.CO, trigger.DOCNO, new String[0], "", 0, 0, 0, 0);

            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBMASTER");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", trigger.CO);
            PARAMS.put("branch", trigger.BRANCH);

            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            JSON_OBJECT.put("master", ObjectJsonUtils.getJSON(master));
            JSON_OBJECT.put("master_balance", ObjectJsonUtils.getJSON(balance));

            JSONArray list = new JSONArray();
            for(DEBTxan object : txans)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            // Stores the txans and hands back the array that collects the audits
            list = ListAndUploadUtils.putAndCreateArray(JSON_OBJECT, "txans", list);

            for(SysAudit object : audits)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            JSON_OBJECT.put("audits", list);

            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "Debtor Not Found", "2");
        }
        return true;
    }

    /**
     * Uploads GL account masters selected by trigger.DOCNO; unlike the other handlers there is no
     * not-found branch, so an empty list is still sent and its reply recorded.
     */
    private boolean handleGLACC (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        // DOCNO is parsed to an int for the lookup, while the upload is addressed to the current
        // profile's company and branch, not the trigger's.
        List<GLGAccMaster> objects = DOCDB.getGLGAccMasters(trigger.CO, Utils.String2Int(trigger.DOCNO));
        SparseArray<String> RESPONSE = GENESIS.connection.UpdateGLAccounts(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, objects);
        // The date is created inline because no not-found path needs to share it.
        updateTriggerResponse(trigger, RESPONSE, new Date());

        return true;
    }

    /**
     * MQTT form of the GL account upload; always pushes, even with an empty list.
     */
    private boolean handleGLACCMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        List<GLGAccMaster> objects = DOCDB.getGLGAccMasters(trigger.CO, Utils.String2Int(trigger.DOCNO));


        StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
        String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_GLACCMASTER");

        RequestParams PARAMS = new RequestParamsMap();
        PARAMS.put("co", GENESIS.CurrentProfile.CO);
        PARAMS.put("branch", GENESIS.CurrentProfile.BRANCH);

        ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
        JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
        JSONArray list = new JSONArray();
        for(GLGAccMaster object : objects)
        {
            list.put(ObjectJsonUtils.getJSON(object));
        }
        // GL masters are sent under the "txans" key.
        JSON_OBJECT.put("txans", list);

        ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());

        return true;
    }

    /**
     * Uploads a VIP member with its transactions and pending "VIP" audits, plus the trigger
     * branch's category.
     */
    private boolean handleVIP (AppTrigger trigger, Channel channelApi)
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        // The member is looked up under the current profile's company, while the branch and the
        // audits use trigger.CO and trigger.BRANCH.
        VIPMember master = ACCDB.getVIPMember(GENESIS.CurrentProfile.CO, trigger.DOCNO);

        if (master != null)
        {
            SysBranch branch = myDB.getSysBranch(trigger.CO, trigger.BRANCH);
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "VIP", "", trigger.DOCNO, "", "");
            List<VIPTxan> txans = ACCDB.searchVIPTxans(false, GENESIS.CurrentProfile.CO, trigger.DOCNO, new String[0], "", 0, 0);

            // A branch that cannot be found sends an empty category rather than stopping the
            // upload.
            SparseArray<String> RESPONSE = GENESIS.connection.UpdateVIPMember(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, (branch != null ? branch.BranchCategory : ""), master, txans, audits);
            updateTriggerResponse(trigger, RESPONSE, DATE);

            // Audits are passed to updateSysAudit only when response entry 0 is "0".
            if (Utils.Number_Map_String(RESPONSE,0).equalsIgnoreCase("0"))
            {
                for (SysAudit audit: audits)
                {
                    myDB.updateSysAudit(audit);
                }
            }
        }
        else
        {
            // Missing member sets status "2" with a user-facing message.
            markNotFound(trigger, DATE, "That profile could not be found.", "2");
        }
        return true;
    }

    /**
     * MQTT form of the VIP upload; the branch category travels as a request parameter rather than
     * in the JSON body.
     */
    private boolean handleVIPMqtt (AppTrigger trigger) throws JSONException
    {
        if (!isApplicableAction(trigger)) return true;

        Date DATE = new Date();
        VIPMember master = ACCDB.getVIPMember(GENESIS.CurrentProfile.CO, trigger.DOCNO);

        if (master != null)
        {
            SysBranch branch = myDB.getSysBranch(trigger.CO, trigger.BRANCH);
            List<SysAudit> audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "VIP", "", trigger.DOCNO, "", "");
            List<VIPTxan> txans = ACCDB.searchVIPTxans(false, GENESIS.CurrentProfile.CO, trigger.DOCNO, new String[0], "", 0, 0);

            StringBuilder URL = new StringBuilder().append(GENESIS.connection.ServerURL);
            String API_ENTRY_POINT = ListAndUploadUtils.buildUrl(GENESIS.connection, URL, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPMEMBER");

            RequestParams PARAMS = new RequestParamsMap();
            PARAMS.put("co", GENESIS.CurrentProfile.CO);
            PARAMS.put("branch", GENESIS.CurrentProfile.BRANCH);
            // Same fallback as the direct upload: empty category when the branch row is missing.
            PARAMS.put("branch_category", (branch != null ? branch.BranchCategory : ""));

            ListSource GLOBAL_PARAMS = GENESIS.connection.AddGlobalParams(PARAMS, false);
            JSONObject JSON_OBJECT = GENESIS.connection.getMainPostObject();
            JSON_OBJECT.put("master", ObjectJsonUtils.getJSON(master));

            JSONArray list = new JSONArray();
            for(VIPTxan object : txans)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            // Stores the txans and hands back the array that collects the audits
            list = ListAndUploadUtils.putAndCreateArray(JSON_OBJECT, "txans", list);

            for(SysAudit object : audits)
            {
                list.put(ObjectJsonUtils.getJSON(object));
            }
            JSON_OBJECT.put("audits", list);

            ServiceTaskMqtt.MirrorPush(trigger, API_ENTRY_POINT, GLOBAL_PARAMS, JSON_OBJECT.toString());
        }
        else
        {
            markNotFound(trigger, DATE, "That profile could not be found.", "2");
        }
        return true;
    }

    /**
     * Case-sensitive exact match on three actions; a lowercase "insert" or any other action is
     * rejected, and a null action throws, which the dispatchers turn into a true return.
     */
    private static boolean isApplicableAction (AppTrigger trigger)
    {
        String TASK_ACTION = trigger.TASK_ACTION;
        return (TASK_ACTION.equals("INSERT") || TASK_ACTION.equals("UPLOAD") || TASK_ACTION.equals("UPDATE"));
    }

    /**
     * Writes the outcome onto the trigger object only, stamped with the given time and the user
     * "SYS"; persisting the trigger is left to the caller.
     */
    private static void markNotFound (AppTrigger trigger, Date DATE, String RES_MSG, String STATUS)
    {
        trigger.RES_MSG = RES_MSG;
        trigger.RES_DATE = GENESIS.dateFormat.format(DATE);
        trigger.RES_TIME = GENESIS.timeFormat.format(DATE);
        trigger.RES_USER = "SYS";
        trigger.STATUS = STATUS;
    }

    /**
     * Server-side triggers are accepted with no work done, returning true for every trigger.
     */
    @Override
    public boolean handleServer (AppTrigger trigger)
    {
        return true;
    }

    /**
     * Returns false only for a TASK this class does not own, so the caller can try other handlers;
     * owned tasks and failures both return true.
     */
    @Override
    public boolean handleLocal (AppTrigger trigger)
    {
        try
        {
            // A null TASK makes the string switch throw, which lands in the catch below and
            // returns true.
            switch (trigger.TASK)
            {
                // The Channel argument is always null from this dispatcher.
                case "CREDITOR"     : return handleCREDITOR(trigger, null);
                case "DEBPREAUTH"   : return handleDEBPREAUTH(trigger, null);
                case "VIP"          : return handleVIP(trigger, null);
                case "GLACC"        : return handleGLACC(trigger, null);
                case "DEBCONTACT"   : return handleDEBCONTACT(trigger, null);
                case "CRDCONTACT"   : return handleCRDCONTACT(trigger, null);
                case "DEBTOR"       : return handleDEBTOR(trigger, null);
                default             : return false; //Not an account trigger..
            }
        }
        catch (Exception ex)
        {
            // Any failure from a handler, including database or connection errors, is logged and
            // reported as handled, so the trigger is not passed on to another handler.
            Log.e("GENESIS-SYSTEMS", "Exception in AccountTriggerHandler", ex);
            return true; //Exception..
        }
    }

    /**
     * Same routing as handleLocal but to the MQTT handlers; JSONException from body building is
     * caught here and also returns true.
     */
    public boolean handleLocalMqtt (AppTrigger trigger)
    {
        try
        {
            switch (trigger.TASK)
            {
                case "CREDITOR"     : return handleCREDITORMqtt(trigger);
                case "DEBPREAUTH"   : return handleDEBPREAUTHMqtt(trigger);
                case "VIP"          : return handleVIPMqtt(trigger);
                case "GLACC"        : return handleGLACCMqtt(trigger);
                case "DEBCONTACT"   : return handleDEBCONTACTMqtt(trigger);
                case "CRDCONTACT"   : return handleCRDCONTACTMqtt(trigger);
                case "DEBTOR"       : return handleDEBTORMqtt(trigger);
                default             : return false; //Not an account trigger..
            }
        }
        catch (Exception ex)
        {
            Log.e("GENESIS-SYSTEMS", "Exception in AccountTriggerHandler", ex);
            return true; //Exception..
        }
    }
}
