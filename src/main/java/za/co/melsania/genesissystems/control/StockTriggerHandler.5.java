package za.co.melsania.genesissystems.control;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;
import unnamed.RequestParamsFactory;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Handler for all Stock Related Triggers
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler{
    /**
     * Local stock store that every record fetched by this handler is upserted into.
     */
    private final stockDB STKDB;

    /**
     * Handles an STKFAM trigger. Every path, including the catch, returns true, so the return
     * value never signals failure; callers have to read TRIGGER.STATUS, which is "9" after a
     * successful sync and "5" otherwise. Only UPDATE and INSERT do work. For each stock master
     * returned for the trigger's stock code, seven more tables are fetched and upserted: prices,
     * sizes, kits, alternate barcodes, alternate stock codes, the transaction summary and daily
     * stats. That makes 1 + 7 × n requests, so three masters cost 22 round trips in one call.
     */
    private boolean handleSTKFAM(AppTrigger TRIGGER)
    {
        // One Date instance feeds both RES_DATE and RES_TIME, so the two always describe the same
        // instant. They are taken at entry, not when the result is written.
        Date tdate = new Date();
        String RES_DATE = GENESIS.dateFormat.format(tdate);
        String RES_TIME = GENESIS.timeFormat.format(tdate);
        String function = "STKFAM";

        try{
            // All endpoints below are appended to this versioned base through Utils.CombineURL.
            String URL = GENESIS.connection.ServerURL + "V2";
            JsonObject result;
            // This one post body is reused unchanged for every request in the method.
            JSONObject json = GENESIS.connection.getMainPostObject();
            // Trigger company and branch, kept as defaults for child records that arrive without a
            // company.
            String stkco = TRIGGER.CO;
            String stkbranch = TRIGGER.BRANCH;
            // TASK_ACTION is compared case-sensitively, unlike the CODE checks, so "update" falls
            // through to "not available". A null TASK_ACTION throws here and ends in the catch
            // with status 5.
            if(TRIGGER.TASK_ACTION.equals("UPDATE") || TRIGGER.TASK_ACTION.equals("INSERT") )
            {
                // An empty stock code fails before any network call is made.
                if(TRIGGER.STOCKCODE.isEmpty())
                {
                    TRIGGER.RES_DATE = RES_DATE;
                    TRIGGER.RES_TIME = RES_TIME;
                    TRIGGER.RES_USER = "SYS";
                    TRIGGER.RES_MSG = "Missing Stock Code";
                    TRIGGER.STATUS = "5";
                    return true;
                }
                // The setting value is negated before being passed to Utils.IncrementDay, so
                // FROMDATE lies before now. For example, a setting of "3" passes -3. It is
                // computed once and shared by every master's transaction request.
                int months = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));
                Date FROMDATE = Utils.IncrementDay(new Date(), months*-1);
                //Get The Master Data
                    String URLMaster = Utils.CombineURL(URL, "LOCAL-STOCK/FULL-STKMASTERS");
                    Log.d(function, URLMaster);
                    RequestParams params = RequestParamsFactory.create();
                    params.put("stkco", TRIGGER.CO);
                    params.put("stkbranch", TRIGGER.BRANCH);
                    params.put("stockcode", TRIGGER.STOCKCODE);
                    params.put("page", String.valueOf(1));
                    // Only page 1 is requested, with pagination off and a page size of 1000; this
                    // method never fetches a later page. Every child request below uses the same
                    // three values.
                    params.put("pagemax", String.valueOf(1000));
                    params.put("pagination", "N");
                    ListSource globalParams = GENESIS.connection.AddGlobalParams(params, false);
                    // A null response means no JSON object came back; the trigger is marked
                    // "Failed" with status 5.
                    result = GENESIS.connection.web.HttpRequestJsonObject(URLMaster, globalParams, json.toString());
                    if (result != null) {
                        // Logs the full master response, which may be large when many masters come
                        // back.
                        Log.d(function, "RESULT: " + result);
                        // CODE "0" is the only success value. Any other code copies the server's
                        // MESSAGE into RES_MSG.
                        if (ObjectJsonUtils.JSON_String(result, "CODE").equalsIgnoreCase("0")) {
                            if(result.get("RESULT") instanceof JsonArray)
                            {
                                JsonArray elements = result.getAsJsonArray("RESULT");
                                for (int i = 0; i < elements.size(); i++) {
                                    // A RESULT element that is not a JSON object makes Gson throw
                                    // here, which ends the whole trigger in the catch with status
                                    // 5.
                                    JsonObject obj = elements.get(i).getAsJsonObject();

                                    if(obj!= null) {
                                        STKMaster stockMaster = JSONObjectConvert.JSON2STOCK(obj);
                                        // Masters with an empty stock code are skipped, together
                                        // with all their child tables.
                                        if (!stockMaster.STOCKCODE.isEmpty()) {
                                            // Company and branch are filled from the trigger only
                                            // when the server left CO empty. A record with a CO
                                            // keeps the server's BRANCH, even an empty one. The
                                            // same rule applies to every child table below.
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
                                            // Child requests take company and branch from the
                                            // trigger, not from the master record. They key on the
                                            // master's STOCKCODE and LINKCODE, so a master
                                            // returned under a different code still gets its own
                                            // children.
                                            RequestParams PARAMS = RequestParamsFactory.create();
                                            PARAMS.put("stkco", stkco);
                                            PARAMS.put("stkbranch", stkbranch);
                                            PARAMS.put("stockcode", stockMaster.STOCKCODE);
                                            PARAMS.put("linkcode", stockMaster.LINKCODE);
                                            PARAMS.put("page", String.valueOf(1));
                                            PARAMS.put("pagemax", String.valueOf(1000));
                                            PARAMS.put("pagination", "N");
                                            ListSource priceGlobalParams = GENESIS.connection.AddGlobalParams(PARAMS, false);
                                            JsonObject PriceTable = GENESIS.connection.web.HttpRequestJsonObject(URLPricing, priceGlobalParams, json.toString());
                                            // A null child response, a non-zero CODE or a
                                            // non-array RESULT skips only this table. The next
                                            // table and the next master are still processed, and
                                            // none of this changes the final status.
                                            if (PriceTable != null) {
                                                if (ObjectJsonUtils.JSON_String(PriceTable, "CODE").equalsIgnoreCase("0")) {
                                                    if (PriceTable.get("RESULT") instanceof JsonArray) {
                                                        JsonArray Prices = PriceTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < Prices.size(); j++) {
                                                            JsonObject pri = Prices.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKPrice price = JSONObjectConvert.JSON2STOCKPRICE(pri);
                                                                // Prices without a price code are skipped.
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
                                            RequestParams sizeParams = RequestParamsFactory.create();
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
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKMstSize sizeC = JSONObjectConvert.JSON2STOCKSIZE(pri);
                                                                // Sizes without a size code are skipped.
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
                                            RequestParams kitParams = RequestParamsFactory.create();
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
                                                        JsonArray sizes = kitTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKKitMaster kitMaster = JSONObjectConvert.JSON2KITMST(pri);
                                                                // Kit rows are kept by their own STOCKCODE, not the
                                                                // master's, and are skipped when it is empty.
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
                                            RequestParams barcodeParams = RequestParamsFactory.create();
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
                                                        JsonArray sizes = barcodeTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKAltBarcode barcodemst = JSONObjectConvert.JSON2ALTBARCDOE(pri);
                                                                // Alternate barcodes without a barcode are skipped.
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
                                            RequestParams altRodeParams = RequestParamsFactory.create();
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
                                                        JsonArray sizes = altcodeTable.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKAltStockCode altCodeMST = JSONObjectConvert.JSON2ALTCDOE(pri);
                                                                // Alternate stock codes without an alternate code
                                                                // are skipped.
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
                                            RequestParams txansParams = RequestParamsFactory.create();
                                            txansParams.put("stkco", stkco);
                                            txansParams.put("stkbranch", stkbranch);
                                            // FROMDATE is sent only with the transaction summary;
                                            // no other table is limited by date.
                                            txansParams.put("fromdate", GENESIS.dateFormat.format(FROMDATE));
                                            txansParams.put("stockcode", stockMaster.STOCKCODE);
                                            txansParams.put("linkcode", stockMaster.LINKCODE);
                                            txansParams.put("page", String.valueOf(1));
                                            txansParams.put("pagemax", String.valueOf(1000));
                                            txansParams.put("pagination", "N");
                                            ListSource txansGlobalParams = GENESIS.connection.AddGlobalParams(txansParams, false);
                                            JsonObject TXANTABLE = GENESIS.connection.web.HttpRequestJsonObject(URLTxans, txansGlobalParams, json.toString());
                                            if (TXANTABLE != null) {
                                                if (ObjectJsonUtils.JSON_String(TXANTABLE, "CODE").equalsIgnoreCase("0")) {
                                                    if (TXANTABLE.get("RESULT") instanceof JsonArray) {
                                                        JsonArray sizes = TXANTABLE.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                // LINE is read from the raw JSON before conversion.
                                                                // A non-empty LINE marks the row as OldTxan "Y", an
                                                                // empty one as "N".
                                                                String lineTag = ObjectJsonUtils.JSON_String(pri, "LINE");
                                                                STKTxan txansmst = JSONObjectConvert.JSON2STOCKTXAN(pri);
                                                                // A transaction needs both a stock code and a WH
                                                                // value; rows missing either are skipped without
                                                                // notice.
                                                                if (!txansmst.STOCKCODE.isEmpty() && !txansmst.WH.isEmpty()) {
                                                                    if (txansmst.CO.isEmpty()) {
                                                                        txansmst.CO = stkco;
                                                                        txansmst.BRANCH = stkbranch;
                                                                    }
                                                                    txansmst.OldTxan = lineTag.isEmpty() ? "N" : "Y";
                                                                    // DRCR is derived only when the server left it
                                                                    // empty. POSCSH, POSASL and STKRTD become credit
                                                                    // "C", and STKGRV, POSCSR and POSART become debit
                                                                    // "D", compared case-insensitively. Any other type
                                                                    // is stored with DRCR still empty.
                                                                    if(txansmst.DRCR.isEmpty()) {
                                                                        if (txansmst.TXTP.equalsIgnoreCase("POSCSH") || txansmst.TXTP.equalsIgnoreCase("POSASL") || txansmst.TXTP.equalsIgnoreCase("STKRTD")) {
                                                                            txansmst.DRCR = "C";
                                                                        } else {
                                                                            if (txansmst.TXTP.equalsIgnoreCase("STKGRV") || txansmst.TXTP.equalsIgnoreCase("POSCSR") || txansmst.TXTP.equalsIgnoreCase("POSART") ) {
                                                                                txansmst.DRCR = "D";
                                                                            }
                                                                        }
                                                                    }
                                                                    STKDB.updateSTKTxan(txansmst);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    ObjectJsonUtils.JSON_String(TXANTABLE, "MESSAGE");
                                                }
                                            }
                                            //Getting Daily Stats
                                            String URLStats = Utils.CombineURL(URL, "LOCAL-STOCK/STKDAILYSTATS");
                                            RequestParams dStatsParams = RequestParamsFactory.create();
                                            dStatsParams.put("stkco", stkco);
                                            dStatsParams.put("stkbranch", stkbranch);
                                            dStatsParams.put("stockcode", stockMaster.STOCKCODE);
                                            dStatsParams.put("linkcode", stockMaster.LINKCODE);
                                            dStatsParams.put("page", String.valueOf(1));
                                            dStatsParams.put("pagemax", String.valueOf(1000));
                                            dStatsParams.put("pagination", "N");
                                            ListSource dStatsGlobalParams = GENESIS.connection.AddGlobalParams(dStatsParams, false);
                                            JsonObject dAILYSTATSTABLE = GENESIS.connection.web.HttpRequestJsonObject(URLStats, dStatsGlobalParams, json.toString());
                                            if (dAILYSTATSTABLE != null) {
                                                if (ObjectJsonUtils.JSON_String(dAILYSTATSTABLE, "CODE").equalsIgnoreCase("0")) {
                                                    if (dAILYSTATSTABLE.get("RESULT") instanceof JsonArray) {
                                                        JsonArray sizes = dAILYSTATSTABLE.getAsJsonArray("RESULT");
                                                        for (int j = 0; j < sizes.size(); j++) {
                                                            JsonObject pri = sizes.get(j).getAsJsonObject();
                                                            if (pri != null) {
                                                                STKDailyStats dailyStats = JSONObjectConvert.JSON2DAILYSTATS(pri);
                                                                // Daily stats use StockCode and Branch rather than
                                                                // the upper-case field names used by the other
                                                                // models. An empty CO fills both CO and Branch.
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
                                                    ObjectJsonUtils.JSON_String(dAILYSTATSTABLE, "MESSAGE");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached whenever the master request returned CODE "0". The trigger
                            // is marked "Saved" with status 9 even if RESULT was not an array,
                            // held no masters, every master was skipped, or some child tables
                            // failed or were ignored.
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = "Saved";
                            TRIGGER.STATUS = "9";
                            return true;
                        } else {
                            // A non-zero master CODE fails the trigger with the server's own
                            // message.
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = ObjectJsonUtils.JSON_String(result, "MESSAGE");
                            TRIGGER.STATUS = "5";
                            return true;
                        }
                    }else{
                            // Reached only when the master request returned no object at all.
                            TRIGGER.RES_DATE = RES_DATE;
                            TRIGGER.RES_TIME = RES_TIME;
                            TRIGGER.RES_USER = "SYS";
                            TRIGGER.RES_MSG = "Failed";
                            TRIGGER.STATUS = "5";
                            return true;
                    }
            }else
            {
                // Any other action, including DELETE or a lower-case action, is rejected with
                // status 5, yet still returns true.
                TRIGGER.RES_DATE = RES_DATE;
                TRIGGER.RES_TIME = RES_TIME;
                TRIGGER.RES_USER = "SYS";
                TRIGGER.RES_MSG = "That action is not available.";
                TRIGGER.STATUS = "5";
                return true;
            }
        }catch (Exception ex)
        {
            // Any exception ends with status 5 and the exception's message, which may be null.
            // Rows already upserted for earlier masters or tables are not undone here, so a failed
            // trigger can leave a partial sync in the local store.
            TRIGGER.RES_DATE = RES_DATE;
            TRIGGER.RES_TIME = RES_TIME;
            TRIGGER.RES_USER = "SYS";
            TRIGGER.RES_MSG = ex.getMessage();
            TRIGGER.STATUS = "5";
            return true;
        }
    }

}
