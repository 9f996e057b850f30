/*
 * Turns queued document triggers into uploads: a dispatcher picks a helper by the trigger's TASK
 * and then its TASK_ACTION, and the helper reloads the document and its child rows from the local
 * databases, sends them, and records the outcome on the same AppTrigger object. handleLocal sends
 * through direct calls on serverPOSConnection or GENESIS.connection. handleLocalMqtt instead
 * builds a URL, query parameters and a JSON body for the same data and hands them to
 * ServiceTaskMqtt.MirrorPush. Both dispatchers pass a null channel, so on these paths the RabbitMQ
 * message blocks inside the helpers are skipped. The database handles, exchange name and server
 * client are fixed at construction and shared by every helper, and because the trigger is changed
 * in place, callers read RES_MSG and STATUS after the call returns.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParamsMap;
import com.rabbitmq.client.Channel;
import unnamed.ResultUtils;
import unnamed.ListAndUploadUtils;
import unnamed.RequestParams;
import unnamed.ListSource;
import com.google.gson.Gson;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.ORDPickSlipSerials;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.POSVIPDocs;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.TempPayments;
import za.co.melsania.genesissystems.model.TempSerials;

/**
 * Handles AppTrigger tasks for documents (invoices, orders, sales, pick slips,
 * payouts, etc.), sending them to the server and, when a channel is given,
 * publishing them as a RabbitMQ message.
 */
public class DocumentTriggerHandler extends BaseTriggerHandler implements TriggerHandler {

    /**
     * Shared Gson instance, used only by publishRabbit to turn a message body into text; one
     * instance is reused for every publish rather than built per message.
     */
    private static final Gson GSON = new Gson();

    /**
     * Hub database: branch records (for the branch category) and the till supervisor requests and
     * audits attached to a document are read through it, and it is handed to ReCreateSaleTxans
     * when sale transactions are rebuilt.
     */
    private final hubDB            myDB;
    /**
     * Document database: headers, details, sizes, serials, payments, imports, parked sales, pick
     * slips, payouts, vouchers, VIP documents and GL transactions are read from it; parked-sale
     * and pick-slip headers are written back and parked-sale rows cleared through it.
     */
    private final documentDB       DOCDB;
    /**
     * Account database: debtor masters, debtor balances and debtor transactions for sales, plus
     * the creditor balance and creditor payment transactions for CRDPMT triggers.
     */
    private final accountDB        ACCDB;
    /**
     * Stock database: stock transactions for a sale are searched through it, and it is passed to
     * ReCreateSaleTxans when those transactions have to be rebuilt.
     */
    private final stockDB          STKDB;
    /**
     * RabbitMQ exchange that publishRabbit targets on every publish, always with an empty routing
     * key.
     */
    private final String             exchangeName;
    /**
     * Server client used by most direct (non-Mqtt) uploads; the GL, VIPDOCS and park-sale removal
     * calls go through GENESIS.connection instead.
     */
    private final ServerPOSConnection serverPOSConnection;

    /**
     * Stores the collaborators as given without checking them; a null handle only surfaces when a
     * trigger that needs it runs, where the dispatcher's catch logs the exception and reports the
     * trigger as handled.
     */
    public DocumentTriggerHandler(hubDB          myDB,
                                   documentDB     DOCDB,
                                   accountDB      ACCDB,
                                   stockDB        STKDB,
                                   String         exchangeName,
                                   ServerPOSConnection serverPOSConnection) {
        this.myDB                = myDB;
        this.DOCDB               = DOCDB;
        this.ACCDB               = ACCDB;
        this.STKDB               = STKDB;
        this.exchangeName        = exchangeName;
        this.serverPOSConnection = serverPOSConnection;

        // RabbitMQ settings are read from the numbered GENESIS.SYSTEM_SETTINGS map through
        // Utils.Number_Map_String and stored in fields assigned here but declared in
        // BaseTriggerHandler. Publishing is enabled only when the stored text equals Y in either
        // case, so Y or y turn it on and any other text leaves it off.
        this.ENABLE_RABBIT    = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89).equalsIgnoreCase("Y");
        this.RABBIT_HOST      = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 80);
        this.RABBIT_USERNAME  = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 83);
        this.RABBIT_PWD       = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 82);
        this.RABBIT_VHOST     = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 84);
        // Both ports are stored as text and converted with Utils.String2Int; only the AMQP port
        // gets a fallback below, so the portal port keeps whatever the conversion returns.
        this.RABBIT_AMQ_PORT  = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 85));
        this.RABBIT_PORTAL_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 81));
        // A converted AMQP port of zero or less falls back to 5672, the standard AMQP port; for
        // example, a stored value that converts to 0 or to -1 ends up as 5672, while 5673 is kept.
        if (RABBIT_AMQ_PORT <= 0) RABBIT_AMQ_PORT = 5672;
    }

    @Override
    public boolean handleLocal(AppTrigger trigger) {
        // ORDER and ORDERS share one handler. An unknown TASK returns false; every known task
        // returns true, including when a helper throws, because the catch logs the exception and
        // returns true. Each helper receives a null channel, so none of them publishes to RabbitMQ
        // from here.
        try {
            switch (trigger.TASK) {
                case "INVOICE":    return handleInvoices(trigger, null);
                case "SALES":      return handleSales(trigger, null);
                case "ORDER":
                case "ORDERS":     return handleOrders(trigger, null);
                case "GL":         return handleGL(trigger, null);
                case "PAYOUT":     return handlePAYOUT(trigger, null);
                case "POSVOUCHER": return handlePOSVOUCHER(trigger, null);
                case "PARKSALES":  return handlePARKSALES(trigger, null);
                case "VIPDOCS":    return handleVIPDOCS(trigger, null);
                case "ORDPICK":    return handleOrderPicking(trigger, null);
                case "CRDPMT":     return handleCRDPMT(trigger, null);
                default:
                    return false;
            }
        } catch (Exception e) {
            // The trigger is not stamped in this catch, so after an exception its RES_MSG and
            // STATUS hold whatever the helper had set before it threw.
            Log.e("GENESIS-SYSTEMS", "Exception in DocumentTriggerHandler", e);
            return true;
        }
    }

    /**
     * Server-originated triggers need no work in this handler; it reports every one as handled
     * without reading or changing it.
     */
    @Override
    public boolean handleServer(AppTrigger trigger) {
        return true;
    }

    /**
     * Same dispatcher as {@link #handleLocal}, but the upload branches call their
     * {@code *Mqtt} counterparts, which mirror the upload through
     * {@code ServiceTaskMqtt.MirrorPush}. Exception handling is the same.
     */
    public boolean handleLocalMqtt(AppTrigger trigger) {
        // The Mqtt helpers can throw JSONException while filling the JSON body; it reaches the
        // same catch as any other exception, is logged under its own message and still returns
        // true.
        try {
            switch (trigger.TASK) {
                case "INVOICE":    return handleInvoicesMqtt(trigger, null);
                case "SALES":      return handleSalesMqtt(trigger, null);
                case "ORDER":
                case "ORDERS":     return handleOrdersMqtt(trigger, null);
                case "GL":         return handleGLMqtt(trigger, null);
                case "PAYOUT":     return handlePAYOUTMqtt(trigger, null);
                case "POSVOUCHER": return handlePOSVOUCHERMqtt(trigger, null);
                case "PARKSALES":  return handlePARKSALESMqtt(trigger, null);
                case "VIPDOCS":    return handleVIPDOCSMqtt(trigger, null);
                case "ORDPICK":    return handleOrderPickingMqtt(trigger, null);
                case "CRDPMT":     return handleCRDPMTMqtt(trigger, null);
                default:
                    return false;
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Exception in DocumentTriggerHandler (Mqtt)", e);
            return true;
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers — one per task
    // -------------------------------------------------------------------------

    private boolean handleInvoices(AppTrigger trigger, Channel channel) {
        // UPLOAD and UPDATE both resend the full invoice; REMOVE and DELETE both go to
        // deletedInvoice. The string switch is case-sensitive, so an action such as "upload" falls
        // to the default and returns false, which handleLocal passes straight back to its caller.
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadInvoice(trigger, channel);
            case "UPDATE":  return uploadInvoice(trigger, channel);
            case "REMOVE":  return deletedInvoice(trigger, channel);
            case "DELETE":  return deletedInvoice(trigger, channel);
            default:        return false;
        }
    }

    /**
     * Besides the usual four actions this also routes SALES to uploadSales, but uploadSales
     * proceeds only for UPLOAD or UPDATE: for example, TASK_ACTION "SALES" reaches uploadSales,
     * fails its first check and returns true with the trigger unchanged.
     */
    private boolean handleSales(AppTrigger trigger, Channel channel) {
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadSales(trigger, channel);
            case "UPDATE":  return uploadSales(trigger, channel);
            case "SALES":   return uploadSales(trigger, channel);
            case "REMOVE":  return deletedSales(trigger, channel);
            case "DELETE":  return deletedSales(trigger, channel);
            default:        return false;
        }
    }

    /**
     * All four actions route to uploadOrder, which has no action check of its own, so REMOVE or
     * DELETE reloads the order and uploads it exactly as UPDATE does; if the local header is
     * already gone the trigger gets Document Not Found with status 2.
     */
    private boolean handleOrders(AppTrigger trigger, Channel channel) {
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadOrder(trigger, channel);
            case "UPDATE":  return uploadOrder(trigger, channel);
            case "REMOVE":  return uploadOrder(trigger, channel);
            case "DELETE":  return uploadOrder(trigger, channel);
            default:        return false;
        }
    }

    /**
     * Uploads send the pick-slip header, lines and serials; REMOVE and DELETE go to
     * deleteOrderPicking, which asks the server to delete the pick slip by its number.
     */
    private boolean handleOrderPicking(AppTrigger trigger, Channel channel) {
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadOrderPicking(trigger, channel);
            case "UPDATE":  return uploadOrderPicking(trigger, channel);
            case "REMOVE":  return deleteOrderPicking(trigger, channel);
            case "DELETE":  return deleteOrderPicking(trigger, channel);
            default:        return false;
        }
    }

    /**
     * PARAM_1 carries the GL trace number; it is converted once for the lookup and again for
     * PostGL, so both see the same integer. The transaction list is posted even when empty.
     * Actions other than INSERT, UPLOAD or UPDATE return true with the trigger untouched.
     */
    private boolean handleGL(AppTrigger trigger, Channel channel) {
        if (!isApplicableAction(trigger)) return true;
        List<GLGAccTxans> glgAccTxans = DOCDB.getGLGAccTxans(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.PARAM_1));
        updateTriggerResponse(trigger, GENESIS.connection.PostGL(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.PARAM_1), glgAccTxans), new Date());
        return true;
    }

    /**
     * The payout is looked up under the current profile's company and branch, but UpdatePOSPayout
     * is called with the trigger's CO and BRANCH. When nothing is found, the result fields are
     * stamped with message Unknown, user SYS, the current date and time, and status 9.
     */
    private boolean handlePAYOUT(AppTrigger trigger, Channel channel) {
        if (!isApplicableAction(trigger)) return true;
        Date now = new Date();
        POSPayout master = DOCDB.getPOSPayouts(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null) {
            updateTriggerResponse(trigger, serverPOSConnection.UpdatePOSPayout(trigger.CO, trigger.BRANCH, master), now);
            return true;
        }
        markNotFound(trigger, now, "Unknown", "9");
        return true;
    }

    /**
     * Here the roles are reversed from the payout case: the voucher is looked up with the
     * trigger's CO and BRANCH and posted under the current profile's. The document database is
     * handed to UpdatePOSVoucher along with the voucher. A missing voucher gives status 2 with its
     * own message.
     */
    private boolean handlePOSVOUCHER(AppTrigger trigger, Channel channel) {
        if (!isApplicableAction(trigger)) return true;
        Date now = new Date();
        POSVoucher master = DOCDB.getPOSVoucher(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null) {
            updateTriggerResponse(trigger, serverPOSConnection.UpdatePOSVoucher(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, master, DOCDB), now);
            return true;
        }
        markNotFound(trigger, now, "That voucher could not be found.", "2");
        return true;
    }

    /**
     * Upload actions send the parked sale; REMOVE and DELETE clear it locally and post a removal
     * trigger; any other action returns true untouched. Unlike the other local helpers this one
     * declares SSLException, which handleLocal catches like any other exception.
     */
    private boolean handlePARKSALES(AppTrigger trigger, Channel channel) throws javax.net.ssl.SSLException {
        if (isApplicableAction(trigger)) {
            DOCHeader master = DOCDB.getParkDOCHeader_DOCNO(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            // A header whose DocNo is empty counts as not found, just as a null header does, and
            // the trigger gets Document Not Found with status 2.
            if (master != null && !master.DocNo.isEmpty()) {
                List<DOCDetails>          details   = DOCDB.getParkDOCDetails(master.CO, master.BRANCH, master.TXTP, master.DocNo);
                // A parked header with no detail lines is not sent. Instead the trigger gets Empty
                // Document with status 2, and the header is written back with ServerStatus N and
                // blank server date and time, so only RES_MSG and STATUS change on the trigger.
                if (!details.isEmpty()) {
                    Date now = new Date();
                    List<TempSerials>            serials          = DOCDB.getParkDOCSerials(master.CO, master.BRANCH, master.TXTP, master.DocNo);
                    List<POSTillSuperReqAudit>   tillSuperAudit   = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
                    List<POSTillSupervisorReq>   supervisorReq    = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
                    // The header is stamped before the call so the copy sent to the server already
                    // carries ServerStatus Y with the current date and time in the GENESIS date
                    // and time formats.
                    master.ServerStatus = "Y";
                    master.ServerDate   = GENESIS.dateFormat.format(now);
                    master.ServerTime   = GENESIS.timeFormat.format(now);
                    updateTriggerResponse(trigger, serverPOSConnection.UpdateParkSales(master, details, serials, tillSuperAudit, supervisorReq), now);
                } else {
                    trigger.RES_MSG = "Empty Document";
                    trigger.STATUS  = "2";
                    master.ServerStatus = "N";
                    master.ServerDate   = "";
                    master.ServerTime   = "";
                    DOCDB.updateParkDOCHeader(master, false);
                }
            } else {
                markNotFound(trigger, new Date(), "Document Not Found", "2");
            }
            return true;
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Removal uses the current profile's company and branch for all four clears, not the
            // trigger's CO and BRANCH; the header, details, serials and sizes rows are cleared
            // before the server is told.
            Date now = new Date();
            DOCDB.clearParkDOCHeader( GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCDetails(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCSerials(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCSizes(  GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            // Posts a PARKSALE/REMOVE server trigger titled Remove Park Sale, with TXTP and DOCNO
            // as its first two parameters and the remaining ones blank.
            GENESIS.connection.UpdatePostServerTrigger(false, GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                    "PARKSALE", "REMOVE", "Remove Park Sale", "", trigger.TXTP, trigger.DOCNO,
                    "", "", "");
            // markNotFound is reused here only to stamp the result fields: message Done, user SYS,
            // the current date and time, and status 9.
            markNotFound(trigger, now, "Done", "9");
            return true;
        }
        return true;
    }

    /**
     * The second lookup key is STOCKCODE converted to an integer, and TXTP and DOCNO narrow the
     * search; the resulting list, empty or not, is posted under the current profile's company and
     * branch.
     */
    private boolean handleVIPDOCS(AppTrigger trigger, Channel channel) {
        if (!isApplicableAction(trigger)) return true;
        List<POSVIPDocs> master = DOCDB.getPOSVIPDocs(trigger.CO, Utils.String2Int(trigger.STOCKCODE), trigger.TXTP, trigger.DOCNO);
        updateTriggerResponse(trigger, GENESIS.connection.UpdatePOSDocs(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, master), new Date());
        return true;
    }

    /**
     * DOCNO must convert to a nonzero integer; for example DOCNO "1234" proceeds, while "0" stamps
     * Document Not Found with status 2. The creditor balance is generated for trigger.ACCOUNT as
     * of today, using today's date formatted with GENESIS.APFormat and converted to an int, and is
     * sent with that payment's transactions.
     */
    private boolean handleCRDPMT(AppTrigger trigger, Channel channel) {
        if (!isApplicableAction(trigger)) return true;
        Date date = new Date();
        int DOCNO = Utils.String2Int(trigger.DOCNO);
        if (DOCNO != 0) {
            CRDBalance master = ACCDB.GenerateCRDBalance(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, Utils.String2Int(GENESIS.APFormat.format(date)));
            List<CRDTxan> crdTxan = ACCDB.searchCRDTxans_Payments(trigger.CO, trigger.BRANCH, DOCNO, "", 0, 0);
            updateTriggerResponse(trigger, serverPOSConnection.UpdateCRDPayment(crdTxan, master), date);
        } else {
            markNotFound(trigger, date, "Document Not Found", "2");
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // MQTT variants of the local document handlers
    // -------------------------------------------------------------------------

    private boolean handleInvoicesMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // Same routing as handleInvoices; deletions still use deletedInvoice, since there is no
        // Mqtt variant for removing an invoice.
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadInvoiceMqtt(trigger, channel);
            case "UPDATE":  return uploadInvoiceMqtt(trigger, channel);
            case "REMOVE":  return deletedInvoice(trigger, channel);
            case "DELETE":  return deletedInvoice(trigger, channel);
            default:        return false;
        }
    }

    private boolean handleSalesMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // Same routing as handleSales, including SALES, which uploadSalesMqtt turns away because
        // it proceeds only for UPLOAD or UPDATE.
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadSalesMqtt(trigger, channel);
            case "UPDATE":  return uploadSalesMqtt(trigger, channel);
            case "SALES":   return uploadSalesMqtt(trigger, channel);
            case "REMOVE":  return deletedSales(trigger, channel);
            case "DELETE":  return deletedSales(trigger, channel);
            default:        return false;
        }
    }

    private boolean handleOrdersMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // As in handleOrders, every action, removals included, re-uploads the order, here through
        // the Mqtt path.
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadOrderMqtt(trigger, channel);
            case "UPDATE":  return uploadOrderMqtt(trigger, channel);
            case "REMOVE":  return uploadOrderMqtt(trigger, channel);
            case "DELETE":  return uploadOrderMqtt(trigger, channel);
            default:        return false;
        }
    }

    private boolean handleGLMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // Unlike handleGL, nothing here calls updateTriggerResponse; the trigger itself is handed
        // to MirrorPush along with the URL, query parameters and body.
        if (!isApplicableAction(trigger)) return true;
        List<GLGAccTxans> glgAccTxans = DOCDB.getGLGAccTxans(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.PARAM_1));
        StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
        String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_GL");
        RequestParams filterBy = new RequestParamsMap();
        filterBy.put("co",      trigger.CO);
        filterBy.put("branch",  trigger.BRANCH);
        // gltrace is the converted integer turned back into text, so the server sees the same
        // value that drove the local lookup rather than the raw PARAM_1 text.
        filterBy.put("gltrace", String.valueOf(Utils.String2Int(trigger.PARAM_1)));
        ListSource queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
        final JSONObject postObject = GENESIS.connection.getMainPostObject();
        JSONArray  txans     = new JSONArray();
        // Each GL transaction becomes one element of the txans array; an empty lookup still sends
        // an empty array.
        for (GLGAccTxans txan : glgAccTxans) { txans.put(ObjectJsonUtils.getJSON(txan)); }
        postObject.put("txans", txans);
        ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
        return true;
    }

    private boolean handlePAYOUTMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!isApplicableAction(trigger)) return true;
        Date       now    = new Date();
        // As in handlePAYOUT, the lookup uses the current profile's company and branch while the
        // query parameters carry the trigger's CO and BRANCH.
        POSPayout  master = DOCDB.getPOSPayouts(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null) {
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_POSPAYOUTS");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     trigger.CO);
            filterBy.put("branch", trigger.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            // The body is the shared post object from getMainPostObject with the payout added
            // under master; the not-found case below stamps Unknown with status 9, as handlePAYOUT
            // does.
            postObject.put("master", ObjectJsonUtils.getJSON(master));
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            return true;
        }
        markNotFound(trigger, now, "Unknown", "9");
        return true;
    }

    private boolean handlePOSVOUCHERMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!isApplicableAction(trigger)) return true;
        Date       now    = new Date();
        // The voucher is found with the trigger's keys but sent with the current profile's company
        // and branch, matching handlePOSVOUCHER.
        POSVoucher master = DOCDB.getPOSVoucher(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null) {
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_POSVOUCHER");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     GENESIS.CurrentProfile.CO);
            filterBy.put("branch", GENESIS.CurrentProfile.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master", ObjectJsonUtils.getJSON(master));
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            return true;
        }
        markNotFound(trigger, now, "That voucher could not be found.", "2");
        return true;
    }

    private boolean handlePARKSALESMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (isApplicableAction(trigger)) {
            // Same checks as handlePARKSALES: a null header or empty DocNo is not found, and no
            // detail lines writes the header back with ServerStatus N. Unlike that method, the
            // header is not stamped with ServerStatus Y and server date and time before it is
            // serialised.
            DOCHeader master = DOCDB.getParkDOCHeader_DOCNO(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            if (master != null && !master.DocNo.isEmpty()) {
                List<DOCDetails>          details   = DOCDB.getParkDOCDetails(master.CO, master.BRANCH, master.TXTP, master.DocNo);
                if (!details.isEmpty()) {
                    List<TempSerials>            serials          = DOCDB.getParkDOCSerials(master.CO, master.BRANCH, master.TXTP, master.DocNo);
                    List<POSTillSuperReqAudit>   tillSuperAudit   = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
                    List<POSTillSupervisorReq>   supervisorReq    = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
                    StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
                    String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_PARKSALES");
                    RequestParams filterBy = new RequestParamsMap();
                    filterBy.put("co",     master.CO);
                    filterBy.put("branch", master.BRANCH);
                    ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
                    final JSONObject postObject = GENESIS.connection.getMainPostObject();
                    postObject.put("master", ObjectJsonUtils.getJSON(master));
                    // Detail lines are serialised with getJSON_DB while serials and supervisor
                    // rows use getJSON; each list goes into its own array under lines, serials,
                    // supervisor_request and supervisor_audits.
                    JSONArray   lines     = new JSONArray(); for (DOCDetails      line : details)        { lines.put(ObjectJsonUtils.getJSON_DB(line)); }                              postObject.put("lines", lines);
                    JSONArray   serialBuf = new JSONArray(); for (TempSerials      line : serials)        { serialBuf.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("serials", serialBuf);
                    JSONArray   tillArray = new JSONArray(); for (POSTillSupervisorReq  line : supervisorReq)  { tillArray.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("supervisor_request", tillArray);
                    JSONArray   auditArr  = new JSONArray(); for (POSTillSuperReqAudit line : tillSuperAudit)   { auditArr.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("supervisor_audits",  auditArr);
                    ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
                } else {
                    trigger.RES_MSG = "Empty Document";
                    trigger.STATUS  = "2";
                    master.ServerStatus = "N";
                    master.ServerDate   = "";
                    master.ServerTime   = "";
                    DOCDB.updateParkDOCHeader(master, false);
                }
            } else {
                markNotFound(trigger, new Date(), "Document Not Found", "2");
            }
            return true;
        } else if (trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")) {
            // Local rows are cleared with the current profile's company and branch before the
            // removal trigger is sent, in the same order as in handlePARKSALES.
            Date now = new Date();
            DOCDB.clearParkDOCHeader( GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCDetails(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCSerials(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            DOCDB.clearParkDOCSizes(  GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trigger.TXTP, trigger.DOCNO);
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            // Sends the same PARKSALE/REMOVE trigger that handlePARKSALES posts through
            // UpdatePostServerTrigger, here as query parameters param1 to param5 with use_db N and
            // an empty body from getMainPostObject.
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",               GENESIS.CurrentProfile.CO);
            filterBy.put("branch",           GENESIS.CurrentProfile.BRANCH);
            filterBy.put("task",             "PARKSALE");
            filterBy.put("task_action",      "REMOVE");
            filterBy.put("title",            "Remove Park Sale");
            filterBy.put("description",      "");
            filterBy.put("param1",           trigger.TXTP);
            filterBy.put("param2",           trigger.DOCNO);
            filterBy.put("param3",           "");
            filterBy.put("param4",           "");
            filterBy.put("param5",           "");
            filterBy.put("use_db",           "N");
            // group_topic is the profile's S2SCODE when it is set and not empty; otherwise it is
            // "GENESIS:" followed by ServerCode, so a profile with no S2SCODE and ServerCode HQ
            // yields GENESIS:HQ.
            if (GENESIS.CurrentProfile.S2SCODE != null && !GENESIS.CurrentProfile.S2SCODE.isEmpty()) {
                filterBy.put("group_topic", (GENESIS.CurrentProfile.S2SCODE));
            } else {
                filterBy.put("group_topic", ("GENESIS:" + GENESIS.CurrentProfile.ServerCode));
            }
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            // The trigger is stamped Done with status 9 right after MirrorPush returns; this stamp
            // does not depend on anything MirrorPush reports.
            markNotFound(trigger, now, "Done", "9");
            return true;
        }
        return true;
    }

    private boolean handleVIPDOCSMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!isApplicableAction(trigger)) return true;
        // The VIP documents are found by the trigger's CO, STOCKCODE converted to an integer, TXTP
        // and DOCNO; each becomes one element of txans, and an empty list still sends an empty
        // array.
        List<POSVIPDocs> master = DOCDB.getPOSVIPDocs(trigger.CO, Utils.String2Int(trigger.STOCKCODE), trigger.TXTP, trigger.DOCNO);
        StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
        String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_POSVIPDOCS");
        RequestParams filterBy = new RequestParamsMap();
        filterBy.put("co",     GENESIS.CurrentProfile.CO);
        filterBy.put("branch", GENESIS.CurrentProfile.BRANCH);
        ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
        final JSONObject postObject = GENESIS.connection.getMainPostObject();
        JSONArray txans = new JSONArray();
        for (POSVIPDocs txan : master) { txans.put(ObjectJsonUtils.getJSON(txan)); }
        postObject.put("txans", txans);
        ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
        return true;
    }

    private boolean handleCRDPMTMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!isApplicableAction(trigger)) return true;
        Date date = new Date();
        // As in handleCRDPMT, a DOCNO that converts to 0 stamps Document Not Found with status 2
        // and nothing is pushed.
        int DOCNO = Utils.String2Int(trigger.DOCNO);
        if (DOCNO != 0) {
            // The balance date is today's date formatted with GENESIS.APFormat and converted to an
            // int, and the body carries that balance under master_balance and the payment's
            // transactions under crdtxans.
            CRDBalance master  = ACCDB.GenerateCRDBalance(trigger.CO, trigger.BRANCH, trigger.ACCOUNT, Utils.String2Int(GENESIS.APFormat.format(date)));
            List<CRDTxan>     crdTxan = ACCDB.searchCRDTxans_Payments(trigger.CO, trigger.BRANCH, DOCNO, "", 0, 0);
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_CRD_PAYMENT");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     GENESIS.CurrentProfile.CO);
            filterBy.put("branch", GENESIS.CurrentProfile.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master_balance", ObjectJsonUtils.getJSON(master));
            JSONArray txans = new JSONArray();
            for (CRDTxan txan : crdTxan) { txans.put(ObjectJsonUtils.getJSON(txan)); }
            postObject.put("crdtxans", txans);
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
        } else {
            markNotFound(trigger, date, "Document Not Found", "2");
        }
        return true;
    }

    private boolean handleOrderPickingMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // Uploads go through uploadOrderPickingMqtt and removals through deleteOrderPickingMqtt;
        // other actions return false.
        switch (trigger.TASK_ACTION) {
            case "UPLOAD":  return uploadOrderPickingMqtt(trigger, channel);
            case "UPDATE":  return uploadOrderPickingMqtt(trigger, channel);
            case "REMOVE":  return deleteOrderPickingMqtt(trigger, channel);
            case "DELETE":  return deleteOrderPickingMqtt(trigger, channel);
            default:        return false;
        }
    }

    /**
     * The match is exact and case-sensitive against three names: INSERT, UPLOAD or UPDATE returns
     * true, while "Update", REMOVE or DELETE return false. Note that upload helpers routed by name
     * (invoices, sales, orders, pick slips) do not use this check.
     */
    private static boolean isApplicableAction(AppTrigger trigger) {
        return trigger.TASK_ACTION.equals("INSERT")
                || trigger.TASK_ACTION.equals("UPLOAD")
                || trigger.TASK_ACTION.equals("UPDATE");
    }

    /**
     * Despite its name this is the general result stamp: it sets the message, the current date and
     * time in GENESIS formats, user SYS and the given status, and it is also used for the Done
     * result after a park-sale removal.
     */
    private static void markNotFound(AppTrigger trigger, Date now, String msg, String status) {
        trigger.RES_MSG  = msg;
        trigger.RES_DATE = GENESIS.dateFormat.format(now);
        trigger.RES_TIME = GENESIS.timeFormat.format(now);
        trigger.RES_USER = "SYS";
        trigger.STATUS   = status;
    }

    /**
     * A null channel makes this a no-op, which is the case for both dispatchers. Any publish
     * failure is logged and swallowed, so the server upload that follows in each caller still
     * runs. The body is Gson text encoded as UTF-8 and published to exchangeName with an empty
     * routing key and no message properties.
     */
    private void publishRabbit(Channel channel, JsonObject body) {
        if (channel == null) return;
        try {
            channel.basicPublish(exchangeName, "", null, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("RabbitMQ Publish Error: "), "GENESIS-SYSTEMS");
        }
    }

    private boolean uploadInvoice(AppTrigger trigger, Channel channel){
        // Only UPLOAD and UPDATE proceed; any other action returns true with the trigger
        // unchanged.
        if (!trigger.TASK_ACTION.equals("UPLOAD") && !trigger.TASK_ACTION.equals("UPDATE")) return true;
        DOCHeader master = DOCDB.getDOCHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            Date now = new Date();
            // A missing debtor master yields BEES indicator N, and a missing branch record yields
            // branch category T; both values are passed to UpdateInvoice.
            DEBMaster account = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String                       branchCat       = sysBranch != null ? sysBranch.BranchCategory : "T";
            String                       beesInd         = account != null ? account.BEESInd : "N";
            // The child rows are read with the trigger's CO, BRANCH, TXTP and DOCNO, while the
            // supervisor lookups below use the loaded header's own keys.
            List<DOCSizes>                  sizes           = DOCDB.getDOCSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>                details         = DOCDB.getDOCDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempPayments>              payments        = DOCDB.getDOCPayments(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>               serials         = DOCDB.getDOCSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports>                imports         = DOCDB.getDOCImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit>      tillSuperAudit  = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>      supervisorReq   = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            // ServerStatus 9 and the current date and time are set before UpdateInvoice, so the
            // header sent to the server already carries them; finalizeHeaderStatus then runs on
            // the header and trigger after the response has been recorded.
            master.ServerStatus = "9";
            master.ServerDate   = GENESIS.dateFormat.format(now);
            master.ServerTime   = GENESIS.timeFormat.format(now);
            // The RabbitMQ message carries task, action_type, the header as a one-element RESULT
            // array, and the details, imports, serials and payments; sizes and the supervisor rows
            // are not included.
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                ListAndUploadUtils.addLists(details, mq, "DETAILS", imports, "IMPORTS");
                ListAndUploadUtils.addLists(serials, mq, "SERIALS",  payments, "PAYMENTS");
                publishRabbit(channel, mq);
            }
            updateTriggerResponse(trigger, serverPOSConnection.UpdateInvoice(branchCat, beesInd, master, details, payments, sizes, serials, imports, tillSuperAudit, supervisorReq), now);
            finalizeHeaderStatus(master, trigger, DOCDB);
            return true;
        }
        // The not-found result sets only RES_MSG and STATUS 2; unlike markNotFound, it leaves the
        // response date, time and user as they were.
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    private boolean uploadInvoiceMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!trigger.TASK_ACTION.equals("UPLOAD") && !trigger.TASK_ACTION.equals("UPDATE")) return true;
        // Loads the same rows as uploadInvoice but does not stamp ServerStatus, server date or
        // time on the header, and does not call finalizeHeaderStatus afterwards.
        DOCHeader master = DOCDB.getDOCHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            DEBMaster account = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String                       branchCat       = sysBranch != null ? sysBranch.BranchCategory : "T";
            String                       beesInd         = account != null ? account.BEESInd : "N";
            List<DOCSizes>                  sizes           = DOCDB.getDOCSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>                details         = DOCDB.getDOCDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempPayments>              payments        = DOCDB.getDOCPayments(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>               serials         = DOCDB.getDOCSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports>                imports         = DOCDB.getDOCImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit>      tillSuperAudit  = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>      supervisorReq   = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                ListAndUploadUtils.addLists(details, mq, "DETAILS", imports, "IMPORTS");
                ListAndUploadUtils.addLists(serials, mq, "SERIALS",  payments, "PAYMENTS");
                publishRabbit(channel, mq);
            }
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/UPDATE_INVOICE");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     master.CO);
            filterBy.put("branch", master.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master", ObjectJsonUtils.getJSON(master));
            // master_parameters carries activate_bees and activate_inter_company read from the
            // numbered SYS_Param and CO_Param maps, plus the BEES indicator and branch category
            // worked out above.
            JSONObject MasterParams = new JSONObject();
            MasterParams.put("activate_bees",              Utils.Number_Map_String(GENESIS.SYS_Param, 198));
            MasterParams.put("beesind",                    beesInd);
            MasterParams.put("branch_category",            branchCat);
            MasterParams.put("activate_inter_company",     Utils.Number_Map_String(GENESIS.CO_Param, 44));
            postObject.put("master_parameters", MasterParams);
            // Each child list becomes its own array under lines, serials, sizes, payments,
            // imports, supervisor_request and supervisor_audits; lines use getJSON_DB and the rest
            // getJSON.
            JSONArray   lines     = new JSONArray(); for (DOCDetails    line : details)        { lines.put(ObjectJsonUtils.getJSON_DB(line)); }                              postObject.put("lines", lines);
            JSONArray   serialBuf = new JSONArray(); for (TempSerials   line : serials)        { serialBuf.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("serials", serialBuf);
            JSONArray   sizesBuf  = new JSONArray(); for (DOCSizes      line : sizes)          { sizesBuf.put(ObjectJsonUtils.getJSON(line)); }                              postObject.put("sizes", sizesBuf);
            JSONArray   payBuf    = new JSONArray(); for (TempPayments  line : payments)       { payBuf.put(ObjectJsonUtils.getJSON(line)); }                                postObject.put("payments", payBuf);
            JSONArray   importBuf = new JSONArray(); for (DOCImports    line : imports)        { importBuf.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("imports", importBuf);
            JSONArray   tillArray = new JSONArray(); for (POSTillSupervisorReq  line : supervisorReq)  { tillArray.put(ObjectJsonUtils.getJSON(line)); }                  postObject.put("supervisor_request", tillArray);
            JSONArray   auditArr  = new JSONArray(); for (POSTillSuperReqAudit line : tillSuperAudit)   { auditArr.put(ObjectJsonUtils.getJSON(line)); }                  postObject.put("supervisor_audits",  auditArr);
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    /**
     * Nothing is sent to the server and the trigger is left unchanged; the only effect is the
     * RabbitMQ message of task, action_type, txtp and docno, so with a null channel the method
     * does nothing and returns true.
     */
    private boolean deletedInvoice(AppTrigger trigger, Channel channel){
        if (channel != null) {
            JsonObject mq = new JsonObject();
            mq.addProperty("task",        trigger.TASK);
            mq.addProperty("action_type", trigger.TASK_ACTION);
            mq.addProperty("txtp",        trigger.TXTP);
            mq.addProperty("docno",       trigger.DOCNO);
            publishRabbit(channel, mq);
        }
        return true;
    }

    /**
     * Publishes the same four-field message as deletedInvoice when a channel is present, then asks
     * the server to delete the pick slip by DOCNO as text and records the response with the
     * current date and time.
     */
    private boolean deleteOrderPicking(AppTrigger trigger, Channel channel){
        if (channel != null) {
            JsonObject mq = new JsonObject();
            mq.addProperty("task",        trigger.TASK);
            mq.addProperty("action_type", trigger.TASK_ACTION);
            mq.addProperty("txtp",        trigger.TXTP);
            mq.addProperty("docno",       trigger.DOCNO);
            publishRabbit(channel, mq);
        }
        updateTriggerResponse(trigger, serverPOSConnection.DeleteOrderPicking(trigger.CO, trigger.BRANCH, trigger.DOCNO), new Date());
        return true;
    }

    /**
     * The removal is sent as query parameters co, branch and pickslipno with an empty shared body;
     * DOCNO goes as its raw text without conversion.
     */
    private boolean deleteOrderPickingMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (channel != null) {
            JsonObject mq = new JsonObject();
            mq.addProperty("task",        trigger.TASK);
            mq.addProperty("action_type", trigger.TASK_ACTION);
            mq.addProperty("txtp",        trigger.TXTP);
            mq.addProperty("docno",       trigger.DOCNO);
            publishRabbit(channel, mq);
        }
        StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
        String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/REMOVE_ORDER_PICK");
        RequestParams filterBy = new RequestParamsMap();
        filterBy.put("co",                trigger.CO);
        filterBy.put("branch",            trigger.BRANCH);
        filterBy.put("pickslipno",        trigger.DOCNO);
        ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
        final JSONObject postObject = GENESIS.connection.getMainPostObject();
        ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
        return true;
    }

    /**
     * Like deletedInvoice, removal only publishes a four-field message; the server is not called
     * and the trigger is unchanged.
     */
    private boolean deletedSales(AppTrigger trigger, Channel channel){
        if (channel != null) {
            JsonObject mq = new JsonObject();
            mq.addProperty("task",        trigger.TASK);
            mq.addProperty("action_type", trigger.TASK_ACTION);
            mq.addProperty("txtp",        trigger.TXTP);
            mq.addProperty("docno",       trigger.DOCNO);
            publishRabbit(channel, mq);
        }
        return true;
    }

    private boolean uploadOrder(AppTrigger trigger, Channel channel){
        // There is no action check here, so every route from handleOrders, removals included,
        // reloads and uploads the order.
        DOCHeader master = DOCDB.getORDHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            Date now = new Date();
            List<DOCSizes>  sizes          = DOCDB.getORDSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>details        = DOCDB.getORDDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>serials       = DOCDB.getORDSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports> imports       = DOCDB.getORDImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit>         tillSuperAudit = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>supervisorReq  = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            // Orders are stamped ServerStatus Y, not 9 as invoices and sales are, and the stamp
            // comes before UpdateOrders so the sent header carries it.
            master.ServerStatus = "Y";
            master.ServerDate   = GENESIS.dateFormat.format(now);
            master.ServerTime   = GENESIS.timeFormat.format(now);
            DEBMaster account = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String                  branchCat    = sysBranch != null ? sysBranch.BranchCategory : "T";
            String                  beesInd      = account != null ? account.BEESInd : "N";
            // Documents from the B2B app are always sent as BEES documents
            if ((!beesInd.equalsIgnoreCase("Y")) && master.DocOrigin.equalsIgnoreCase("B2B_APP")) {
                beesInd = "Y";
            }
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                ListAndUploadUtils.addLists(details, mq, "DETAILS", imports, "IMPORTS");
                // Serials are added directly under SERIALS rather than paired through addLists;
                // sizes and supervisor rows are left out of the message.
                mq.add("SERIALS", ObjectJsonUtils.toJsonArray(serials));
                publishRabbit(channel, mq);
            }
            // The leading true is the first argument UpdateOrders takes; branch category and the
            // possibly overridden BEES indicator follow, then the header and all child lists.
            updateTriggerResponse(trigger, serverPOSConnection.UpdateOrders(true, branchCat, beesInd, master, details, sizes, serials, imports, tillSuperAudit, supervisorReq), now);
            finalizeHeaderStatus(master, trigger, DOCDB);
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    /**
     * No action check here either; unlike uploadOrder, the header is not stamped with ServerStatus
     * Y and finalizeHeaderStatus is not called.
     */
    private boolean uploadOrderMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        DOCHeader master = DOCDB.getORDHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            List<DOCSizes>  sizes       = DOCDB.getORDSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>details     = DOCDB.getORDDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>serials    = DOCDB.getORDSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports> imports    = DOCDB.getORDImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit> tillSuperAudit = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>  supervisorReq   = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            DEBMaster account = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String                  branchCat    = sysBranch != null ? sysBranch.BranchCategory : "T";
            String                  beesInd      = account != null ? account.BEESInd : "N";
            // Documents from the B2B app are always sent as BEES documents
            if ((!beesInd.equalsIgnoreCase("Y")) && master.DocOrigin.equalsIgnoreCase("B2B_APP")) {
                beesInd = "Y";
            }
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                ListAndUploadUtils.addLists(details, mq, "DETAILS", imports, "IMPORTS");
                mq.add("SERIALS", ObjectJsonUtils.toJsonArray(serials));
                publishRabbit(channel, mq);
            }
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_ORDERS");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     master.CO);
            filterBy.put("branch", master.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master", ObjectJsonUtils.getJSON(master));
            JSONObject MasterParams = new JSONObject();
            // When the indicator is Y, from the debtor or from the B2B override, activate_bees is
            // forced to Y as well; otherwise it comes from the numbered SYS_Param map. For
            // example, a B2B order from an account with indicator N is sent with activate_bees Y
            // and beesind Y.
            if(beesInd.equalsIgnoreCase("Y")){
                MasterParams.put("activate_bees", "Y");
                MasterParams.put("beesind", "Y");
            } else {
                MasterParams.put("activate_bees", Utils.Number_Map_String(GENESIS.SYS_Param, 198));
                MasterParams.put("beesind", beesInd);
            }
            MasterParams.put("branch_category", branchCat);
            MasterParams.put("activate_inter_company", Utils.Number_Map_String(GENESIS.CO_Param, 44));
            postObject.put("master_parameters", MasterParams);
            // The order body holds lines, serials, sizes, imports and the supervisor rows; there
            // is no payments array for orders.
            JSONArray   lines     = new JSONArray(); for (DOCDetails    line : details)       { lines.put(ObjectJsonUtils.getJSON_DB(line)); }                             postObject.put("lines",    lines);
            JSONArray   serialBuf = new JSONArray(); for (TempSerials   line : serials)       { serialBuf.put(ObjectJsonUtils.getJSON(line)); }                            postObject.put("serials",  serialBuf);
            JSONArray   sizesBuf  = new JSONArray(); for (DOCSizes      line : sizes)         { sizesBuf.put(ObjectJsonUtils.getJSON(line)); }                             postObject.put("sizes",    sizesBuf);
            JSONArray   importBuf = new JSONArray(); for (DOCImports    line : imports)       { importBuf.put(ObjectJsonUtils.getJSON(line)); }                            postObject.put("imports",  importBuf);
            JSONArray   tillArray = new JSONArray(); for (POSTillSupervisorReq  line : supervisorReq)  { tillArray.put(ObjectJsonUtils.getJSON(line)); }                 postObject.put("supervisor_request", tillArray);
            JSONArray   auditArr  = new JSONArray(); for (POSTillSuperReqAudit line : tillSuperAudit) { auditArr.put(ObjectJsonUtils.getJSON(line)); }                 postObject.put("supervisor_audits",  auditArr);
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    private boolean uploadSales(AppTrigger trigger, Channel channel){
        // Only UPLOAD and UPDATE proceed, so the SALES action that handleSales routes here returns
        // true unchanged.
        if (!trigger.TASK_ACTION.equals("UPLOAD") && !trigger.TASK_ACTION.equals("UPDATE")) return true;
        DOCHeader master = DOCDB.getDOCHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            Date now = new Date();
            DocumentUtil tempSales   = new DocumentUtil();
            DEBMaster    account     = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            // The debtor balance is generated fresh from the account database for the header's
            // company, branch, account and AP value, and is sent alongside the sale.
            DEBBalance   balance     = ACCDB.GenerateDEBBalance(master.CO, master.BRANCH, master.Account, master.AP);
            List<DOCSizes>                  sizes               = DOCDB.getDOCSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>                details             = DOCDB.getDOCDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempPayments>              payments            = DOCDB.getDOCPayments(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>               serials             = DOCDB.getDOCSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports>                imports             = DOCDB.getDOCImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit>      tillSuperAudit      = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>      supervisorReq       = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            // The debtor transaction types searched depend on TXTP: POSCSH searches POSCSH and
            // POSPMC, POSCSR searches POSCSR and POSPCR, and any other type searches only itself;
            // for example TXTP POSINV gives a one-element type array.
            List<DEBTxan>                   accountTxans        = (trigger.TXTP.equalsIgnoreCase("POSCSH")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPMC"}, trigger.DOCNO, "", 0, 0, 0, 0) : ((trigger.TXTP.equalsIgnoreCase("POSCSR")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPCR"}, trigger.DOCNO, "", 0, 0, 0, 0) : ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP}, trigger.DOCNO, "", 0, 0, 0, 0));
            // If no debtor transactions exist, the sale's transactions are rebuilt from the header
            // and details, and the same search is repeated so the list holds what was just
            // written.
            if (accountTxans.isEmpty()){
                tempSales.ReCreateSaleTxans(myDB, DOCDB, STKDB, ACCDB, account, master, details);
                accountTxans = (trigger.TXTP.equalsIgnoreCase("POSCSH")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPMC"}, trigger.DOCNO, "", 0, 0, 0, 0) : ((trigger.TXTP.equalsIgnoreCase("POSCSR")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPCR"}, trigger.DOCNO, "", 0, 0, 0, 0) : ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP}, trigger.DOCNO, "", 0, 0, 0, 0));
            }
            List<STKTxan>                stockTxans          = STKDB.searchSTKTxan_Doc(master.CO, master.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
            // Stock transactions are rebuilt the same way when none exist, except for POSPMC and
            // POSPMX documents; when both lists were empty, ReCreateSaleTxans runs twice.
            if (stockTxans.isEmpty() && !master.TXTP.equalsIgnoreCase("POSPMC") && !master.TXTP.equalsIgnoreCase("POSPMX")) {
                tempSales.ReCreateSaleTxans(myDB, DOCDB, STKDB, ACCDB, account, master, details);
                stockTxans = STKDB.searchSTKTxan_Doc(master.CO, master.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
            }
            // ServerStatus 9 and the current date and time are stamped after the transactions are
            // settled and before the upload, so both the message and UpdateSales see the stamped
            // header.
            master.ServerStatus = "9";
            master.ServerDate   = GENESIS.dateFormat.format(now);
            master.ServerTime   = GENESIS.timeFormat.format(now);
            // Branch category defaults to T and BEES indicator to N as for invoices; sales get no
            // B2B override.
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String branchCat = sysBranch != null ? sysBranch.BranchCategory : "T";
            String beesInd   = account != null ? account.BEESInd : "N";
            // The sales message adds the debtor balance, debtor transactions and stock
            // transactions to the header, details, imports, serials and payments; sizes and
            // supervisor rows are left out.
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT",  ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                mq.add("BALANCE", ObjectJsonUtils.toJsonArray(Collections.singletonList(balance)));
                mq.add("DETAILS", ObjectJsonUtils.toJsonArray(details));
                ListAndUploadUtils.addLists(imports, mq, "IMPORTS", serials, "SERIALS");
                ListAndUploadUtils.addLists(payments, mq, "PAYMENTS",
                        accountTxans, "DEBTXAN");
                mq.add("STKTXAN", ObjectJsonUtils.toJsonArray(stockTxans));
                publishRabbit(channel, mq);
            }
            // UpdateSales receives every list loaded above plus the balance; finalizeHeaderStatus
            // runs after the response has been recorded.
            updateTriggerResponse(trigger, serverPOSConnection.UpdateSales(branchCat, beesInd, master, details, payments, sizes, serials, imports, stockTxans, tillSuperAudit, supervisorReq, accountTxans, balance), now);
            finalizeHeaderStatus(master, trigger, DOCDB);
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    private boolean uploadSalesMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        if (!trigger.TASK_ACTION.equals("UPLOAD") && !trigger.TASK_ACTION.equals("UPDATE")) return true;
        // Loads and rebuilds transactions exactly as uploadSales does, but does not stamp the
        // header's ServerStatus or call finalizeHeaderStatus.
        DOCHeader master = DOCDB.getDOCHeader_DOCNO(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
        if (master != null && !master.DocNo.isEmpty()) {
            DocumentUtil tempSales   = new DocumentUtil();
            DEBMaster    account     = ACCDB.getDEBMaster(master.CO, master.BRANCH, master.Account, master.AP, "");
            DEBBalance   balance     = ACCDB.GenerateDEBBalance(master.CO, master.BRANCH, master.Account, master.AP);
            List<DOCSizes>                  sizes          = DOCDB.getDOCSizes(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCDetails>                details        = DOCDB.getDOCDetails(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempPayments>              payments       = DOCDB.getDOCPayments(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<TempSerials>               serials        = DOCDB.getDOCSerials(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<DOCImports>                imports        = DOCDB.getDOCImports(trigger.CO, trigger.BRANCH, trigger.TXTP, trigger.DOCNO);
            List<POSTillSuperReqAudit>    tillSuperAudit       = myDB.searchPOSTillSuperReqAudit(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            List<POSTillSupervisorReq>            supervisorReq        = myDB.searchPOSTillSupervisorReq(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0);
            // Same type selection as uploadSales: POSCSH pairs with POSPMC, POSCSR with POSPCR,
            // and other types stand alone.
            List<DEBTxan>                 accountTxans        = (trigger.TXTP.equalsIgnoreCase("POSCSH")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPMC"}, trigger.DOCNO, "", 0, 0, 0, 0) : ((trigger.TXTP.equalsIgnoreCase("POSCSR")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPCR"}, trigger.DOCNO, "", 0, 0, 0, 0) : ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP}, trigger.DOCNO, "", 0, 0, 0, 0));
            if (accountTxans.isEmpty()){
                tempSales.ReCreateSaleTxans(myDB, DOCDB, STKDB, ACCDB, account, master, details);
                accountTxans = (trigger.TXTP.equalsIgnoreCase("POSCSH")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPMC"}, trigger.DOCNO, "", 0, 0, 0, 0) : ((trigger.TXTP.equalsIgnoreCase("POSCSR")) ? ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP, "POSPCR"}, trigger.DOCNO, "", 0, 0, 0, 0) : ACCDB.searchDEBTxans_DOC(master.CO, master.Account, new String[]{trigger.TXTP}, trigger.DOCNO, "", 0, 0, 0, 0));
            }
            List<STKTxan>                   stockTxans     = STKDB.searchSTKTxan_Doc(master.CO, master.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
            // The same POSPMC and POSPMX exclusion applies before stock transactions are rebuilt.
            if (stockTxans.isEmpty() && !master.TXTP.equalsIgnoreCase("POSPMC") && !master.TXTP.equalsIgnoreCase("POSPMX")) {
                tempSales.ReCreateSaleTxans(myDB, DOCDB, STKDB, ACCDB, account, master, details);
                stockTxans = STKDB.searchSTKTxan_Doc(master.CO, master.BRANCH, trigger.TXTP, trigger.DOCNO, "", 0, 0);
            }
            SysBranch sysBranch = myDB.getSysBranch(master.CO, master.BRANCH);
            String branchCat = sysBranch != null ? sysBranch.BranchCategory : "T";
            String beesInd   = account != null ? account.BEESInd : "N";
            if (channel != null) {
                JsonObject mq = new JsonObject();
                mq.addProperty("task",        trigger.TASK);
                mq.addProperty("action_type", trigger.TASK_ACTION);
                mq.add("RESULT",  ObjectJsonUtils.toJsonArray(Collections.singletonList(master)));
                mq.add("BALANCE", ObjectJsonUtils.toJsonArray(Collections.singletonList(balance)));
                mq.add("DETAILS", ObjectJsonUtils.toJsonArray(details));
                ListAndUploadUtils.addLists(imports, mq, "IMPORTS", serials, "SERIALS");
                ListAndUploadUtils.addLists(payments, mq, "PAYMENTS",
                        accountTxans, "DEBTXAN");
                mq.add("STKTXAN", ObjectJsonUtils.toJsonArray(stockTxans));
                publishRabbit(channel, mq);
            }
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_SALES");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     master.CO);
            filterBy.put("branch", master.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master",         ObjectJsonUtils.getJSON(master));
            JSONObject     MasterParams = new JSONObject();
            // activate_bees comes straight from the numbered SYS_Param map here, since sales have
            // no B2B override.
            MasterParams.put("activate_bees",              Utils.Number_Map_String(GENESIS.SYS_Param, 198));
            MasterParams.put("beesind",                    beesInd);
            MasterParams.put("branch_category",            branchCat);
            MasterParams.put("activate_inter_company",     Utils.Number_Map_String(GENESIS.CO_Param, 44));
            postObject.put("master_parameters", MasterParams);
            // The sales body adds master_balance, stktxans and debtxans to the arrays the invoice
            // body carries.
            postObject.put("master_balance",    ObjectJsonUtils.getJSON(balance));
            JSONArray   lines     = new JSONArray(); for (DOCDetails         line : details)         { lines.put(ObjectJsonUtils.getJSON_DB(line)); }                         postObject.put("lines",   lines);
            JSONArray   serialBuf = new JSONArray(); for (TempSerials        line : serials)         { serialBuf.put(ObjectJsonUtils.getJSON(line)); }                        postObject.put("serials", serialBuf);
            JSONArray   sizesBuf  = new JSONArray(); for (DOCSizes           line : sizes)           { sizesBuf.put(ObjectJsonUtils.getJSON(line)); }                         postObject.put("sizes",   sizesBuf);
            JSONArray   payBuf    = new JSONArray(); for (TempPayments       line : payments)        { payBuf.put(ObjectJsonUtils.getJSON(line)); }                           postObject.put("payments",payBuf);
            JSONArray   importBuf = new JSONArray(); for (DOCImports         line : imports)         { importBuf.put(ObjectJsonUtils.getJSON(line)); }                        postObject.put("imports", importBuf);
            JSONArray   stockBuf  = new JSONArray(); for (STKTxan            line : stockTxans)      { stockBuf.put(ObjectJsonUtils.getJSON(line)); }                         postObject.put("stktxans",        stockBuf);
            JSONArray   debtBuf   = new JSONArray(); for (DEBTxan            line : accountTxans)    { debtBuf.put(ObjectJsonUtils.getJSON(line)); }                          postObject.put("debtxans",        debtBuf);
            JSONArray   tillArray = new JSONArray(); for (POSTillSupervisorReq line : supervisorReq)  { tillArray.put(ObjectJsonUtils.getJSON(line)); }                       postObject.put("supervisor_request", tillArray);
            JSONArray   auditArr  = new JSONArray(); for (POSTillSuperReqAudit line : tillSuperAudit) { auditArr.put(ObjectJsonUtils.getJSON(line)); }                       postObject.put("supervisor_audits",  auditArr);
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    private boolean uploadOrderPicking(AppTrigger trigger, Channel channel){
        // DOCNO is converted to an integer for all three reads; the header must exist and have a
        // non-null, non-empty DocNo, otherwise the trigger gets Document Not Found with status 2.
        ORDPickSlipHdr master = DOCDB.getORDPickSlipHdr(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
        if (master != null && master.DocNo != null && !master.DocNo.isEmpty()) {
            List<ORDPickSlipDet>     details = DOCDB.getORDPickSlipDets(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
            List<ORDPickSlipSerials> serials = DOCDB.getORDPickSlipSerials(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
            // The server response is recorded first; the header is then written back with
            // updateORDPickSlipHdr and false, with no header fields changed here beforehand.
            updateTriggerResponse(trigger, serverPOSConnection.UpdateOrderPicking(master, details, serials), new Date());
            DOCDB.updateORDPickSlipHdr(master, false);
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }

    private boolean uploadOrderPickingMqtt(AppTrigger trigger, Channel channel) throws org.json.JSONException {
        // Same checks and reads as uploadOrderPicking; details and serials are both serialised
        // with getJSON.
        ORDPickSlipHdr master = DOCDB.getORDPickSlipHdr(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
        if (master != null && master.DocNo != null && !master.DocNo.isEmpty()) {
            List<ORDPickSlipDet>     details = DOCDB.getORDPickSlipDets(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
            List<ORDPickSlipSerials> serials = DOCDB.getORDPickSlipSerials(trigger.CO, trigger.BRANCH, Utils.String2Int(trigger.DOCNO));
            StringBuilder builder = new StringBuilder().append(GENESIS.connection.ServerURL);
            String aSync = ListAndUploadUtils.buildUrl(GENESIS.connection, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_ORDER_PICK");
            RequestParams filterBy = new RequestParamsMap();
            filterBy.put("co",     master.CO);
            filterBy.put("branch", master.BRANCH);
            ListSource   queryParams = GENESIS.connection.AddGlobalParams(filterBy, false);
            final JSONObject postObject = GENESIS.connection.getMainPostObject();
            postObject.put("master", ObjectJsonUtils.getJSON(master));
            JSONArray   lines     = new JSONArray(); for (ORDPickSlipDet     line : details)      { lines.put(ObjectJsonUtils.getJSON(line)); }  postObject.put("lines",   lines);
            JSONArray   serialBuf = new JSONArray(); for (ORDPickSlipSerials line : serials)     { serialBuf.put(ObjectJsonUtils.getJSON(line)); } postObject.put("serials", serialBuf);
            ServiceTaskMqtt.MirrorPush(trigger, aSync, queryParams, postObject.toString());
            // The header is written back right after MirrorPush returns, in the same way
            // uploadOrderPicking does after its server call.
            DOCDB.updateORDPickSlipHdr(master, false);
            return true;
        }
        trigger.RES_MSG = "Document Not Found";
        trigger.STATUS  = "2";
        return true;
    }
}
