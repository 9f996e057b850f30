package za.co.melsania.genesissystems.control;

import android.util.Log;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelApi;
import unnamed.ErrorLogUtils;
import unnamed.GlobalParams;
import unnamed.JsonEncoder;
import unnamed.JsonRequestUtils;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.StringBuilderUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;

public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {
    private static final JsonEncoder GSON = new JsonEncoder();
    private final documentDB DOCDB;
    private final hubDB myDB;
    private final stockDB STKDB;
    private final ServerSTKConnection serverSTKConnection;
    private final String exchangeName;

    /**
     * Pushes a stock take to the server or asks for its removal. Only UPLOAD and UPDATE send data;
     * unlike isApplicableAction, INSERT is not accepted here. Any action other than these or
     * REMOVE/DELETE returns false.
     */
    private boolean handleSTKTAKEMqtt(final AppTrigger trig) throws JSONException {
        if (trig.TASK_ACTION.equals("UPLOAD") || trig.TASK_ACTION.equals("UPDATE")) {

            // The header is looked up under the current profile's company and branch, with DOCNO
            // parsed as an int. The remove branch below uses the trigger's own CO and BRANCH
            // instead.
            final STKSTakeHead sTake = this.DOCDB.getSTKSTakeHead(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Utils.String2Int(trig.DOCNO));
            // A header with BatchNo 0 or below is treated the same as a missing one. The trigger
            // gets status "2" and true is still returned.
            if (sTake != null && sTake.BatchNo > 0) {
                final List<STKSTakeSummary> sTakeSummary = this.DOCDB.getSTKSTakeSummary(sTake.CO, sTake.BRANCH, sTake.BatchNo);
                final List<STKSTakeCounts> sTakeCounts = this.DOCDB.getSTKSTakeCountss(sTake.CO, sTake.BRANCH, sTake.BatchNo);
                // Adjustment transactions are matched on the raw DOCNO string, not on the parsed
                // batch number.
                final List<STKTxan> txans = this.STKDB.searchSTKTxan_DocSub(sTake.CO, sTake.BRANCH, "STKAD", trig.DOCNO, "", 0, 0);
                final String url = JsonRequestUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
                final RequestParams reqParams = new RequestParamsFactory();
                reqParams.put("co", sTake.CO);
                reqParams.put("branch", sTake.BRANCH);
                // The flag is keyed on the count rows only. It is "Y" when at least one count is
                // sent and "N" for an empty list, whatever the summary holds.
                reqParams.put("clear_lines", sTakeCounts.isEmpty() ? "N" : "Y");
                final GlobalParams globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
                final JSONObject postObj = GENESIS.connection.getMainPostObject();
                postObj.put("master", ObjectJsonUtils.getJSON(sTake));
                // each put hands back a fresh array for the next section
                final JSONArray summaryArray = new JSONArray();
                for (STKSTakeSummary summary : sTakeSummary) {
                    summaryArray.put(ObjectJsonUtils.getJSON(summary));
                }
                // The array passed in is the one stored under the key. The summaries filled above
                // go under "summary", and the returned array takes the counts.
                final JSONArray countsArray = JsonRequestUtils.putArrayAndRenew(postObj, "summary", summaryArray);
                for (STKSTakeCounts counts : sTakeCounts) {
                    countsArray.put(ObjectJsonUtils.getJSON(counts));
                }
                // Counts go under "counts" here, and the returned array collects the stock
                // transactions, which are stored under "stktxans" below.
                final JSONArray txanArray = JsonRequestUtils.putArrayAndRenew(postObj, "counts", countsArray);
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
            final String url = JsonRequestUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
            final RequestParams reqParams = new RequestParamsFactory();
            reqParams.put("co", trig.CO);
            reqParams.put("branch", trig.BRANCH);
            // The batch number comes from PARAM_1, not DOCNO. It is re-rendered through a long, so
            // an unparsable value is sent as whatever String2Long yields.
            reqParams.put("batchno", "" + Utils.String2Long(trig.PARAM_1));
            ServiceTaskMqtt.MirrorPush(trig, url, GENESIS.connection.AddGlobalParams(reqParams, false), GENESIS.connection.getMainPostObject().toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the stock take handler, this returns true for every action, including ones it does
     * not recognise.
     */
    private boolean handleVARHDR(final AppTrigger trig, final ChannelApi rabbitChannel) {
        if (isApplicableAction(trig)) {
            final PROMO_VARIANT_HDR promohdr = this.STKDB.getPROMO_VARIANT_HDR(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
            if (promohdr == null) {
                trig.RES_MSG = "That record could not be found.";
                trig.STATUS = "2";
                return true;
            } else {
                final List<PROMO_VARIANT_PRICE> lines = this.STKDB.getPROMO_VARIANT_PRICE(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, trig.DOCNO);
                // The server's reply is recorded on the trigger, stamped with the current time.
                this.updateTriggerResponse(trig, this.serverSTKConnection.UpdateVarPromotion(trig.CO, trig.BRANCH, promohdr, lines), new Date());
                return true;
            }
        } else if (trig.TASK_ACTION.equals("REMOVE") || trig.TASK_ACTION.equalsIgnoreCase("DELETE")) {
            final String remRes = this.serverSTKConnection.DeleteVariantPromotion(trig.CO, trig.BRANCH, trig.DOCNO);
            this.updateTriggerResponse(trig, remRes, new Date());
            return true;
        } else {
            return true;
        }
    }

    /**
     * Same action rules as handleVARHDR, but the request is sent through MirrorPush instead of a
     * direct server call.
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
                final RequestParams reqParams = new RequestParamsFactory();
                reqParams.put("co", trig.CO);
                reqParams.put("branch", trig.BRANCH);
                // The flag is "Y" only when at least one price line exists; a header with no lines
                // sends "N".
                reqParams.put("clear_lines", lines.isEmpty() ? "N" : "Y");
                final GlobalParams globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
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
            final String url = JsonRequestUtils.buildUrl(GENESIS.connection, new StringBuilder().append(GENESIS.connection.ServerURL), "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR");
            final RequestParams reqParams = new RequestParamsFactory();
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
     * Matching is exact and case-sensitive. A null TASK_ACTION throws, and the dispatchers below
     * turn that into a true return.
     */
    private static boolean isApplicableAction(final AppTrigger trig) {
        return (trig.TASK_ACTION.equals("INSERT") || trig.TASK_ACTION.equals("UPLOAD")) || trig.TASK_ACTION.equals("UPDATE");
    }

    /**
     * All five filters compare case-insensitively against STOCKTYPE. A null STOCKTYPE gives false,
     * and a null param throws.
     */
    private static boolean filterNewStkMst(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    private static boolean filterNewStkMstMqtt(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    private static boolean filterStkMst(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    private static boolean filterStkMstAlt(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    private static boolean filterMirrorStkMaster(final STKMaster m, final String param) {
        return param.equalsIgnoreCase(m.STOCKTYPE);
    }

    /**
     * Fills every response field from one Date, so the date and time always refer to the same
     * instant, with the user set to "SYS".
     */
    private static void markNotFound(final AppTrigger trig, final Date d, final String msg, final String status) {
        trig.RES_MSG = msg;
        trig.RES_DATE = GENESIS.dateFormat.format(d);
        trig.RES_TIME = GENESIS.timeFormat.format(d);
        trig.RES_USER = "SYS";
        trig.STATUS = status;
    }

    /**
     * Sends a stock master together with all its related rows in one request.
     */
    private void mirrorSTKMaster(final AppTrigger trig, final STKMaster master) throws JSONException {
        final Date currentDate = new Date();
        // The day number and period number come from the same Date, so the kit sales and daily
        // stats queries use one consistent moment.
        final int daynum = Utils.String2Int(GENESIS.dayNoFormat.format(currentDate));
        final int apNo = Utils.String2Int(GENESIS.APFormat.format(currentDate));
        List<STKBalance> balances = Collections.emptyList();
        // When TXTP is "N" no balances are read or calculated, and "stkbalances" goes out as an
        // empty array.
        if (!trig.TXTP.equalsIgnoreCase("N")) {
            // Stored balances are read by the trigger's STOCKCODE, while a calculated balance uses
            // the master's own company, branch, code and default warehouse.
            balances = this.STKDB.getSTKBalances(trig.CO, trig.BRANCH, trig.STOCKCODE);
            if (balances.isEmpty()) {
                // The empty list returned above is replaced rather than added to, so the add below
                // never depends on whether that list accepts changes.
                balances = new ArrayList<>();
                // A balance is calculated only for stock types listed in stockDB.balance_stock.
                // For other types the section stays empty.
                if (Arrays.stream(stockDB.balance_stock).anyMatch(type -> filterMirrorStkMaster(master, type))) {
                    balances.add(this.STKDB.CalcSTKBalances(master.CO, master.BRANCH, master.STOCKCODE, master.DEFAULTWH));
                }
            }
        }
        final List<STKKitSales> stkKitSales = this.STKDB.searchSTKKitSales(trig.CO, trig.BRANCH, trig.STOCKCODE, apNo, daynum, "", 0, 0);
        final List<STKDailyStats> stkDailyStats = this.STKDB.searchSTKDailyStats(trig.CO, trig.BRANCH, trig.STOCKCODE, apNo, daynum, "", 0, 0);
        final List<STKKitMaster> stkKitMasters = this.STKDB.searchSTKKitMaster(trig.CO, trig.BRANCH, trig.STOCKCODE, "", 0, 0);
        // Prices, barcodes, alternate codes and alternate suppliers are all narrowed by the
        // trigger's LINKCODE as well as STOCKCODE.
        final List<STKPrice> prices = this.STKDB.getSTKPrices(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltBarcode> barcodes = this.STKDB.getSTKAltBarcodes(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltStockCode> altcodes = this.STKDB.getSTKAltStockCodes(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<STKAltSuppliers> altsups = this.STKDB.getSTKAltSuppliers(trig.CO, trig.BRANCH, trig.STOCKCODE, trig.LINKCODE);
        final List<SysAudit> audits = this.myDB.getSysAuditsToBeUploaded(trig.CO, trig.BRANCH, "STK", "", "", trig.STOCKCODE, trig.LINKCODE);
        final String url = StringBuilderUtils.buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", new StringBuilder());
        final RequestParams reqParams = new RequestParamsFactory();
        reqParams.put("co", trig.CO);
        reqParams.put("branch", trig.BRANCH);
        final GlobalParams globalParams = GENESIS.connection.AddGlobalParams(reqParams, false);
        final JSONObject postObj = GENESIS.connection.getMainPostObject();
        postObj.put("master", ObjectJsonUtils.getJSON(master));
        // each put hands back a fresh array for the next section
        final JSONArray auditArray = new JSONArray();
        for (SysAudit audit : audits) {
            auditArray.put(ObjectJsonUtils.getJSON(audit));
        }
        // Each key names the array filled just above it, not the one being assigned. The order is
        // audits, prices, barcodes, altstockcodes, altsuppliers, stkbalances, stkkitsales,
        // stkdailystats, then stkkitmasters.
        final JSONArray priceArray = JsonRequestUtils.putArrayAndRenew(postObj, "audits", auditArray);
        for (STKPrice price : prices) {
            priceArray.put(ObjectJsonUtils.getJSON(price));
        }
        final JSONArray barcodeArray = JsonRequestUtils.putArrayAndRenew(postObj, "prices", priceArray);
        for (STKAltBarcode barcode : barcodes) {
            barcodeArray.put(ObjectJsonUtils.getJSON(barcode));
        }
        final JSONArray altcodeArray = JsonRequestUtils.putArrayAndRenew(postObj, "barcodes", barcodeArray);
        for (STKAltStockCode altcode : altcodes) {
            altcodeArray.put(ObjectJsonUtils.getJSON(altcode));
        }
        final JSONArray altsupArray = JsonRequestUtils.putArrayAndRenew(postObj, "altstockcodes", altcodeArray);
        for (STKAltSuppliers altsup : altsups) {
            altsupArray.put(ObjectJsonUtils.getJSON(altsup));
        }
        final JSONArray balanceArray = JsonRequestUtils.putArrayAndRenew(postObj, "altsuppliers", altsupArray);
        for (STKBalance balance : balances) {
            balanceArray.put(ObjectJsonUtils.getJSON(balance));
        }
        final JSONArray kitSalesArray = JsonRequestUtils.putArrayAndRenew(postObj, "stkbalances", balanceArray);
        for (STKKitSales kitSales : stkKitSales) {
            kitSalesArray.put(ObjectJsonUtils.getJSON(kitSales));
        }
        final JSONArray dailyStatsArray = JsonRequestUtils.putArrayAndRenew(postObj, "stkkitsales", kitSalesArray);
        for (STKDailyStats dailyStats : stkDailyStats) {
            dailyStatsArray.put(ObjectJsonUtils.getJSON(dailyStats));
        }
        final JSONArray kitMasterArray = JsonRequestUtils.putArrayAndRenew(postObj, "stkdailystats", dailyStatsArray);
        for (STKKitMaster kitMaster : stkKitMasters) {
            kitMasterArray.put(ObjectJsonUtils.getJSON(kitMaster));
        }
        postObj.put("stkkitmasters", kitMasterArray);
        ServiceTaskMqtt.MirrorPush(trig, url, globalParams, postObj.toString());
    }

    /**
     * A null channel makes this a no-op. Publish failures are logged and swallowed, so the caller
     * never sees them. The payload is sent as UTF-8 JSON bytes.
     */
    private void publishRabbit(final ChannelApi rChan, final JsonObject obj) {
        if (rChan == null) {
            return;
        }
        try {
            rChan.publish(this.exchangeName, GSON.toJson(obj).getBytes(StandardCharsets.UTF_8));
        } catch (final Exception ex) {
            ErrorLogUtils.log(ex, new StringBuilder("RabbitMQ Publish Error: "), "GENESIS-SYSTEMS");
        }
    }

    /**
     * Every handler here is given a null channel. An unknown TASK returns false. Any exception,
     * including a null TASK reaching the switch, is logged and returns true, the same value a
     * handled task gives.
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
                    // STKFAM takes no channel argument, and the Mqtt dispatcher calls this same
                    // handler.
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
                    // FORCEUPD uses the same handler in both dispatchers.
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
            retval = true;
            Log.e("GENESIS-SYSTEMS", "Exception in StockTriggerHandler:", e);
        }
        return retval;
    }

    /**
     * Same task set as handleLocal, routed to the Mqtt variants except STKFAM and FORCEUPD.
     * Exceptions again yield true, and unknown tasks false.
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
            retval = true;
            Log.e("GENESIS-SYSTEMS", "Exception in StockTriggerHandler (Mqtt):", ex);
        }
        return retval;
    }

    /**
     * Server-side triggers need no work here and are always reported as handled.
     */
    @Override
    public boolean handleServer(final AppTrigger trig) {
        return true;
    }
}
