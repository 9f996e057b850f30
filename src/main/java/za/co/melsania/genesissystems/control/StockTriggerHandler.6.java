package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnchorNames;
import unnamed.AnchorTypes;
import unnamed.ChannelApi;
import unnamed.ListSource;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;
import unnamed.StringBuilderUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.TriggerHandler;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVDPrice;
import za.co.melsania.genesissystems.model.STKGRVHDISC;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysAudit;

/**
 * Handles stock triggers for GRV documents and kit masters. Each has a direct variant, which calls
 * the server connection and can also publish to a channel, and an Mqtt variant, which hands a
 * prepared request to ServiceTaskMqtt.MirrorPush.
 */
public class StockTriggerHandler extends BaseTriggerHandler implements TriggerHandler {

        private final ServerPOSConnection serverPOSConnection;
        private final ServerSTKConnection serverSTKConnection;
        private final stockDB STKDB;
        private final accountDB ACCDB;
        private final documentDB DOCDB;
        private final hubDB myDB;

    /**
     * Every path returns true. The result of the call is carried in the trigger's STATUS, RES_MSG
     * and response fields, not in the return value.
     */
    private boolean handleSTKGRV(final AppTrigger trigger, final ChannelApi channel) {

        // UPLOAD and UPDATE must match exactly, while DELETE below matches in any case and REMOVE
        // must match exactly. Any other action falls through untouched and still returns true.
        if(trigger.TASK_ACTION.equals("UPLOAD") || trigger.TASK_ACTION.equals("UPDATE") ){
            //Get the object from the database
            final STKGRVHEAD stkgrvhead = DOCDB.getSTKGRVHEAD(trigger.CO,trigger.BRANCH,trigger.TXTP,trigger.DOCNO);

            // A missing header or an empty GRVNO ends the trigger with status "2". Nothing is
            // published and the server is never called.
            if(stkgrvhead == null || stkgrvhead.GRVNO.isEmpty()){
                trigger.RES_MSG = "Document Not Found";
                trigger.STATUS = "2";
                return true;}

            // The balance is built from the header's own Account and AP, so it reflects the
            // document's account rather than anything on the trigger.
            final CRDBalance accBal = ACCDB.GenerateCRDBalance(stkgrvhead.CO,stkgrvhead.Branch,stkgrvhead.Account,stkgrvhead.AP);
            // Child rows are keyed on the header's CO and Branch but on the trigger's TXTP and
            // DOCNO.
            final List<STKGLOG> stkgloglist = DOCDB.getSTKGLOGs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP, trigger.DOCNO);
            final List<STKGRVDETL> stkgrvdetl = DOCDB.getSTKGRVDETLs(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDDISC> stkgrvddiscs = DOCDB.getSTKGRVDDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVHDISC> stkgrvhDiscs = DOCDB.getSTKGRVHDISC(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDAvgCosts> stkgrvdAvgCosts = DOCDB.getSTKGRVDAvgCosts(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            final List<STKGRVDPrice> stkgrvdPrices = DOCDB.getSTKGRVDPrices(stkgrvhead.CO,stkgrvhead.Branch,trigger.TXTP,trigger.DOCNO);
            // Creditor transactions are searched with the fixed type "CRDINV" and the document
            // number, not with the trigger's TXTP.
            final List<CRDTxan> crdTxans = ACCDB.searchCRDTxans_GRV(stkgrvhead.CO,stkgrvhead.Branch, "CRDINV",trigger.DOCNO,"",0,0);//GET Creditors Txans that have been generated for the grv
            final List<STKTxan> stkTxans = STKDB.searchSTKTxan_Doc(stkgrvhead.CO,stkgrvhead.Branch, trigger.TXTP,trigger.DOCNO,"",0,0);//GET Stock Txans that have been generated for the grv


            // The channel is published before the server call, so subscribers receive the document
            // even when the server update then fails.
            if(channel != null){//If the method is to be streamed via the mqtt rabbitmq
                final JsonObject payload = new JsonObject();

                payload.addProperty("task", trigger.TASK);
                payload.addProperty("action_type", trigger.TASK_ACTION);

                // The single header and balance are wrapped in one-element lists so RESULT and
                // BALANCE are always arrays.
                payload.add("RESULT", ObjectJsonUtils.toJsonArray(Collections.singletonList(stkgrvhead)));
                payload.add("BALANCE", ObjectJsonUtils.toJsonArray(Collections.singletonList(accBal)));
                payload.add("STKGLOG", ObjectJsonUtils.toJsonArray(stkgloglist));
                AnchorNames.addJsonArrays(stkgrvdPrices, payload, "STKGRVDPRICE", stkgrvdetl, "DETAILS");
                AnchorNames.addJsonArrays(stkgrvddiscs, payload, "LINEDDISC", stkgrvdAvgCosts, "AVGCOSTS");
                AnchorNames.addJsonArrays(crdTxans, payload, "CRDTXAN", stkTxans, "STKTXAN");

                publishRabbit(channel, payload);
            }

                //Send the information to the server
                final SparseArray<String> serverResponse = serverPOSConnection.UpdateSTKGRV(stkgrvhead,stkgrvdetl,stkgrvdPrices,stkgrvdAvgCosts,stkgrvddiscs,crdTxans,stkTxans,stkgloglist,stkgrvhDiscs,accBal);

                // The trigger takes its outcome from the server response, stamped with the time
                // the call returned.
                updateTriggerResponse(trigger, serverResponse, new Date());

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE") ){
            // A delete payload carries only txtp and docno, because the rows may already be gone
            // locally.
            if(channel != null){//If the method is to be streamed via the mqtt rabbitmq
                    final JsonObject payload = new JsonObject();

                    payload.addProperty("task", trigger.TASK);
                    payload.addProperty("action_type", trigger.TASK_ACTION);
                    payload.addProperty("txtp", trigger.TXTP);
                    payload.addProperty("docno", trigger.DOCNO);

                    publishRabbit(channel, payload);
            }

            //Send command to the server, to remove the grv
            final SparseArray<String> serverResponse = serverPOSConnection.DeleteSTKGRV(trigger.CO,trigger.BRANCH,trigger.TXTP,trigger.DOCNO);

            updateTriggerResponse(trigger, serverResponse, new Date());
            //!Send command to the server, to remove the grv
        }

        return true;
    }

    /**
     * Loads the same data set as handleSTKGRV but queues it through MirrorPush instead of calling
     * the server and publishing.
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

            final String server_url =  AnchorTypes
                            .buildUrl(GENESIS.connection, mainServerUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_GRV");

                    final RequestParams jsonRequestParams = new RequestParamsFactory();
                    jsonRequestParams.put("co", stkgrvhead.CO);
                    jsonRequestParams.put("branch", stkgrvhead.Branch);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);

                    final JSONObject mainPostData = GENESIS.connection.getMainPostObject();

                    // The header and balance go in as single objects, while every child list below
                    // goes in as an array.
                    mainPostData.put("master", ObjectJsonUtils.getJSON(stkgrvhead));
                    mainPostData.put("master_balance", ObjectJsonUtils.getJSON(accBal));

            // Each putArrayAndRenew stores the filled array under its key and hands back a fresh one
            JSONArray jsonArray = new JSONArray();
            // One JSONArray variable is reused across all child lists, so each loop must be
            // followed by its putArrayAndRenew before the next loop starts.
            for (final STKGRVDETL detl : stkgrvdetl) jsonArray.put(ObjectJsonUtils.getJSON(detl));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "lines", jsonArray);

            for (final STKGRVDAvgCosts costs : stkgrvdAvgCosts) jsonArray.put(ObjectJsonUtils.getJSON(costs));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "line_costs", jsonArray);

            for (final STKGRVDDISC grvdddisc : stkgrvddiscs) jsonArray.put(ObjectJsonUtils.getJSON(grvdddisc));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "line_disc", jsonArray);

            for (final STKGRVHDISC stkgrvhdisc : stkgrvhDiscs) jsonArray.put(ObjectJsonUtils.getJSON(stkgrvhdisc));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "head_disc", jsonArray);

            for (final CRDTxan crdTxan : crdTxans) jsonArray.put(ObjectJsonUtils.getJSON(crdTxan));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "crdtxans", jsonArray);

            for (final STKTxan stktxan : stkTxans) jsonArray.put(ObjectJsonUtils.getJSON(stktxan));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "stktxans", jsonArray);

            for (final STKGLOG stkglog : stkgloglist) jsonArray.put(ObjectJsonUtils.getJSON(stkglog));
                    jsonArray = AnchorTypes.putArrayAndRenew(mainPostData, "stkglog", jsonArray);

            // The last list is stored directly because no fresh array is needed after it. An empty
            // list still stores an empty array.
            for (final STKGRVDPrice stkgrvdPrice : stkgrvdPrices) jsonArray.put(ObjectJsonUtils.getJSON(stkgrvdPrice));
                    mainPostData.put("stkgrvdprice", jsonArray);

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData.toString());

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equalsIgnoreCase("DELETE") ){

                    // A remove is identified only by the request parameters. The post body is the
                    // main post object with nothing added.
                    final StringBuilder  mainServerUrl = new StringBuilder(); mainServerUrl.append(GENESIS.connection.ServerURL);

                    final String server_url =  AnchorTypes
                            .buildUrl(GENESIS.connection, mainServerUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_GRV");

                    final RequestParams jsonRequestParams = new RequestParamsFactory();
                    jsonRequestParams.put("co", trigger.CO);
                    jsonRequestParams.put("branch", trigger.BRANCH);
                    jsonRequestParams.put("txtp", trigger.TXTP);
                    jsonRequestParams.put("grvno", trigger.DOCNO);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);
                    final String mainPostData = GENESIS.connection.getMainPostObject().toString();

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData);

        }

        return true;
    }

//===========================================================================

    private boolean handleSTKKIT(final AppTrigger trigger, final ChannelApi channel){

        // The REMOVE/DELETE branch is reached only when isApplicableAction rejects the trigger.
        if(isApplicableAction(trigger)){
            final STKKitMaster kitsToUpload = STKDB.getSTKKitMaster(trigger.CO,trigger.BRANCH,trigger.STOCKCODE,trigger.LINKCODE,trigger.PARAM_1);
            // Audits are read before the kit's existence is checked. If the kit is missing they
            // are neither sent nor updated.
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

            // PARAM_1 is passed as the third argument and the kit is sent as a one-element list.
            SparseArray<String> serverResponse = serverSTKConnection.UpdateSTKKits(trigger.CO,trigger.BRANCH,trigger.PARAM_1,Collections.singletonList(kitsToUpload),audits);

            updateTriggerResponse(trigger, serverResponse, new Date());

            // Audits are marked through updateSysAudit only when response key 0 is "0". Any other
            // result leaves them as they were.
            if(Utils.Number_Map_String(serverResponse,0).equalsIgnoreCase("0")){
                for(SysAudit audit : audits){
                    myDB.updateSysAudit(audit);
                }
            }

        }else if(trigger.TASK_ACTION.equals("REMOVE") || trigger.TASK_ACTION.equals("DELETE")){
            final List<SysAudit>  audits = myDB.getSysAuditsToBeUploaded(trigger.CO, trigger.BRANCH, "STK", "","",trigger.STOCKCODE,trigger.LINKCODE);

            // A removal sends the pending audits with it, and they are marked only on a "0"
            // response.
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
     * Mqtt variant of handleSTKKIT. It never calls updateSysAudit itself; audits only travel in
     * the queued body.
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

            // mainServerUrl starts empty here because buildUrl receives ServerURL as a separate
            // argument.
            final StringBuilder  mainServerUrl = new StringBuilder();

            final String server_url =  StringBuilderUtils
                    .buildUrl(GENESIS.connection.ServerURL, "V2/LOCAL-TERMINAL-PUT/SAVE_STKKITMASTER/", mainServerUrl);
                    final RequestParams jsonRequestParams = new RequestParamsFactory();

                    jsonRequestParams.put("co", trigger.CO);
                    jsonRequestParams.put("branch", trigger.BRANCH);

                    final ListSource serverPostData = GENESIS.connection.AddGlobalParams(jsonRequestParams, false);

                    final JSONObject mainPostData = GENESIS.connection.getMainPostObject();

                    JSONArray kitsArray = new JSONArray();
                    // The single kit master is still sent as an array under "masters".
                    kitsArray.put(ObjectJsonUtils.getJSON(kitsToUpload));
                    mainPostData.put("masters", kitsArray);

                    // "audits" is always present, as an empty array when there are none.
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
            final RequestParams jsonRequestParams = new RequestParamsFactory();
            // PARAM_1 is sent as "stockcode" while the trigger's STOCKCODE goes as "kitstockcode".
            // This mirrors the argument order used in getSTKKitMaster.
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
            // A removal carries its audits in the body, so the server receives them even though
            // nothing is updated locally.
            mainPostData.put("audits", auditsArray);

            ServiceTaskMqtt.MirrorPush(trigger,server_url,serverPostData,mainPostData.toString());
        }

        return true;
    }

    //=================================================================================================

}
