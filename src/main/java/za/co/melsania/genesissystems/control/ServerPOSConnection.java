/*
 * Sends point-of-sale and stock documents from the terminal to the server, and reads till,
 * voucher, delivery-task and invoice records back, all through the shared GENESIS.connection
 * object. Each write method builds request parameters, adds named arrays to the body from
 * getMainPostObject, posts the body, and returns a SparseArray with the result code at key 0, the
 * message at key 1 and an extra value at key 2. A trigger is recorded through
 * UpdatePostServerTrigger only after the server answers CODE 0. The lookups start with
 * ResetGlobals and report trouble by appending HTML to the shared ErrorMessage while returning
 * null or an empty list. The three payment lookups and GetExternalInvoices skip the global app ID
 * and module check; every other method refuses to run without both.
 */
package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RequestParamsMap;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDeliveryTasks;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.ORDPickSlipSerials;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.STKDocDet;
import za.co.melsania.genesissystems.model.STKDocHdr;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVDPrice;
import za.co.melsania.genesissystems.model.STKGRVHDISC;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.TempPayments;
import za.co.melsania.genesissystems.model.TempSerials;

public class ServerPOSConnection {

    /**
     * Path segment placed between ServerURL and every endpoint path. With "V2", a stock take save
     * goes to ServerURL + "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE". The field is final and is set
     * only in the constructor, so every call made on one instance uses the same segment.
     */
    public final String ServerVersion;

    public ServerPOSConnection() {
        ServerVersion = "V2";
    }

    /**
     * Reads one till's cash-up row from POSTILLHISTORY by company, branch, till and cash-up
     * number, using GetSQLResultJson instead of an HTTP endpoint, and converts each returned row
     * with JSON2TILL. Each row overwrites pmas, so the last row of RESULT wins. No row, a non-zero
     * CODE and a null reply all return null and append nothing. Only an exception leaves X-0013 in
     * ErrorMessage, so the caller cannot tell "no history" from "server said no" by the return
     * value alone.
     */
    public POSTillMaster GetPOSTillHistory(String as_CO, String as_Branch,  String as_TillNo, long al_CASHUPNO) {
        POSTillMaster pmas = null;
        GENESIS.connection.ResetGlobals();
        try {
            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                // The X-APP failure is written into the shared ErrorMessage as HTML: a bold code,
                // a line break, then a bold message. The caller only sees a null return and has to
                // read ErrorMessage to learn why.
                GENESIS.connection.ErrorMessage.append("CODE: <b>" + "X-APP" + "</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + "The app ID is missing." + "</b>");
                return null;
            }
            // Each key value passes through Utils.QuotedStr before it is spliced into the text.
            // The NOLOCK table hint reads without taking shared locks, so the row can reflect
            // changes that are not yet committed. This select list leaves out STATUS, DOCPREFIX,
            // UNLOCKKEY, WALLETKEY, WALLETPIN and ENDPOINTURL, and it names OVERUNDER where the
            // POSTillMaster reads use UNDEROVER. The same JSON2TILL converter reads both shapes.
            String query = "SELECT [RECID], [CO], [BRANCH], [TILLNO], [CASHUPNO], "
                    + "[NAME], [OPENFLOAT], [CLOSEFLOAT], [CASH], [CHEQUES], "
                    + "[CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], "
                    + "[TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], [CHEQUESCOUNT], [CREDITCARDSCOUNT], "
                    + "[VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], [TENDER2COUNT], [TENDER3COUNT], "
                    + "[TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], [TENDERCODE3], [TENDERCODE4], "
                    + "[PICKUPS], [PAYOUTS], [LASTCASHUPDATE], [LASTCASHUPTIME], [LASTTXTP], "
                    + "[LASTDOCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], "
                    + "[TILLMESSAGE], [SEALNO], [SEALSECURITY], [DEFAULTFLOAT], [VOIDCOUNT], "
                    + "[ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], [RELIEFTILL], [TENDERFORM1], "
                    + "[TENDERFORM2], [TENDERFORM3], [TENDERFORM4], [MANDISCOUNT], [MANTOTAL], "
                    + "[RETURNTILL], [RETURNVOUCHERS], [ADMINTILL], [OVERUNDER], [SYSLOCK], [DEFAULTNAME], "
                    + "[PARKSALESONLY], [EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], "
                    + "[EXPRESSCALLTILL], [WALLETS], [WALLETSCOUNT],[COFTILLNO], [OFFLINETILL], [CASHIERID], [CASHDEVICE], "
                    + "[PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], [CCYAMOUNT4], "
                    + "[CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], [CCYCOUNT4], "
                    + "[CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], [CCYCODE4], "
                    + "[CCYCODE5], [BIOID], [OTLLICKEY]  FROM [POSTILLHISTORY] WITH(NOLOCK)  "
                    + "WHERE [CO]=" + Utils.QuotedStr(as_CO)
                    + " AND [BRANCH]=" + Utils.QuotedStr(as_Branch)
                    + "  AND [TILLNO]=" + Utils.QuotedStr(as_TillNo)
                    + "  AND [CASHUPNO]=" + Utils.QuotedStr(al_CASHUPNO) + " ";

            // The query runs with the current user code and the current time formatted by
            // GENESIS.DTO passed alongside it. The reply is a Gson JsonObject, so fields are read
            // with JSON_String and getAsJsonArray rather than org.json getters.
            JsonObject jobject = GENESIS.connection.GetSQLResultJson(query, GENESIS.CURRENT_USERCODE, GENESIS.DTO.format(new Date()));
            if (jobject != null) {
                // CODE is compared with "0" ignoring case. Any other code is dropped here without
                // a message, unlike the HTTP lookups further down, which copy the server's code
                // and message into ErrorMessage.
                if (ObjectJsonUtils.JSON_String(jobject, "CODE").equalsIgnoreCase("0")) {
                    // Gson's get returns null for an absent key, and null fails instanceof. A
                    // reply without RESULT, or with RESULT as an object rather than an array,
                    // therefore skips the loop and leaves pmas null.
                    if (jobject.get("RESULT") instanceof JsonArray) {
                        JsonArray result = jobject.getAsJsonArray("RESULT");
                        // Example: a RESULT holding two rows for the same key ends with pmas built
                        // from the second row. The first conversion still runs but its object is
                        // discarded.
                        for (int i = 0; i < result.size(); i++) {
                            JsonObject resjsonObject = result.get(i).getAsJsonObject();
                            if (resjsonObject != null) {
                                pmas = JSONObjectConvert.JSON2TILL(resjsonObject);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            // Any exception becomes code X-0013 in ErrorMessage. This includes a failed
            // getAsJsonObject on a row that is not an object, or a converter failure. The method
            // then returns whatever pmas held when the exception was thrown: null if it came
            // before the first row, otherwise the row converted just before it.
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return pmas;

    }

    /**
     * Same flow as the history read, but against POSTillMaster. Its select list adds STATUS,
     * DOCPREFIX, UNLOCKKEY, the wallet key and PIN, and ENDPOINTURL. The cash-up number is part of
     * the filter, so a till row whose CASHUPNO differs from al_CASHUPNO gives no row and a null
     * result. The three-argument overload below drops that filter.
     */
    public POSTillMaster GetPOSTillMaster(String as_CO, String as_Branch, String as_TillNo, long al_CASHUPNO) {

        POSTillMaster pmas = null;
        GENESIS.connection.ResetGlobals();
        try {

            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>" + "X-APP" + "</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + "The app ID is missing." + "</b>");
                return null;
            }

            // Column list is identical to the three-argument overload further down. A column added
            // here and not there would reach JSON2TILL from one path only.
            String query = "SELECT [RECID], [CO], [BRANCH], [TILLNO], [CASHUPNO], "
                    + "[NAME], [STATUS], [DOCPREFIX], [OPENFLOAT], [CLOSEFLOAT], "
                    + "[CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], "
                    + "[TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], "
                    + "[CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], "
                    + "[TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], "
                    + "[TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [LASTCASHUPDATE], "
                    + "[LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], "
                    + "[DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], "
                    + "[DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], "
                    + "[UNLOCKKEY], [RELIEFTILL], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], "
                    + "[TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], "
                    + "[ADMINTILL], [UNDEROVER], [SYSLOCK], [DEFAULTNAME], [PARKSALESONLY], "
                    + "[EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], "
                    + "[WALLETS], [WALLETSCOUNT], [WALLETKEY], [WALLETPIN], [COFTILLNO], [OFFLINETILL], [CASHIERID], "
                    + "[CASHDEVICE], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], "
                    + "[CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], "
                    + "[CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], "
                    + "[CCYCODE4], [CCYCODE5], [ENDPOINTURL], [BIOID], [OTLLICKEY]  FROM [POSTillMaster] WITH(NOLOCK)  "
                    + "WHERE [CO]=" + Utils.QuotedStr(as_CO)
                    + " AND [BRANCH]=" + Utils.QuotedStr(as_Branch)
                    + "  AND [TILLNO]=" + Utils.QuotedStr(as_TillNo)
                    + "  AND [CASHUPNO]=" + Utils.QuotedStr(al_CASHUPNO) + " ";

            // A non-zero CODE or a null reply returns null without touching ErrorMessage, exactly
            // as in the history read.
            JsonObject jobject = GENESIS.connection.GetSQLResultJson(query, GENESIS.CURRENT_USERCODE, GENESIS.DTO.format(new Date()));
            if (jobject != null) {
                if (ObjectJsonUtils.JSON_String(jobject, "CODE").equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray result = jobject.getAsJsonArray("RESULT");
                        for (int i = 0; i < result.size(); i++) {
                            JsonObject resjsonObject = result.get(i).getAsJsonObject();
                            if(resjsonObject != null){
                                // Last row wins here too. The loop does not stop at the first
                                // match.
                                pmas = JSONObjectConvert.JSON2TILL(resjsonObject);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            // Appends the same X-0013 text as the history read, built through chained appends
            // rather than one concatenated string.
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return pmas;
    }

    /**
     * Posts a payment lookup keyed by transaction id, reference and shop code to the GET-PAYMENTS
     * endpoint. It returns the raw reply object without looking at CODE, so the caller must check
     * CODE and RESULT itself. It appends nothing to ErrorMessage for a null reply or a non-zero
     * code. Null comes back when HttpRequestJSON returns null or when an exception is caught; only
     * the exception leaves text in ErrorMessage.
     */
    public JSONObject GetS2SPayment(String as_txnid, String as_reference, String as_shopcode, int ai_timeout) {

        JSONObject result = null;
        GENESIS.connection.ResetGlobals();
        try {

            // A timeout of zero or below falls back to 10 before it is sent as a string: 0 or -5
            // becomes "10", while 30 stays "30". The value only travels as a request parameter;
            // this method does not wait on it.
            if (ai_timeout <= 0) {
                ai_timeout = 10;
            }

            String URL = GENESIS.connection.ServerURL + ServerVersion + "/Shop2Shop/GET-PAYMENTS";
            RequestParams params = new RequestParamsMap();
            params.put("txnid", as_txnid);
            params.put("reference", as_reference);
            params.put("shopcode", as_shopcode);
            params.put("timeout", String.valueOf(ai_timeout));
            // AddGlobalParams receives this method's own parameters with false, and the ListSource
            // it returns is what HttpRequestJSON sends with the body. The body here is the main
            // post object with nothing added to it.
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // HttpRequestJSON returns an org.json object. The later lookups that call
            // HttpRequestJsonObject get a Gson JsonObject instead and read fields through
            // JSON_String.
            result = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return result;
    }

    /**
     * Overload that queries the same GET-PAYMENTS endpoint with the uid as txnid plus the shop
     * code, without a reference or timeout. It returns only the RESULT array, and only when CODE
     * is 0. Any other outcome returns null and leaves a CODE/MESSAGE pair in ErrorMessage: the
     * server's own pair, a fixed text when the server's message is empty, X-NULL when nothing came
     * back, or X-0013 on an exception.
     */
    public JSONArray GetS2SPayment(String as_uid, String as_shopcode) {
        JSONArray result = null;
        GENESIS.connection.ResetGlobals();

        try {
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/Shop2Shop/GET-PAYMENTS";
            RequestParams params = new RequestParamsMap();
            params.put("txnid", as_uid);
            params.put("shopcode", as_shopcode);

            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                // org.json's getString throws JSONException when CODE is absent. A reply without
                // CODE therefore ends in the catch below as X-0013, not in the X-NULL branch,
                // which covers only a null reply.
                if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                    if (jobject.get("RESULT") instanceof JSONArray) {
                        result = jobject.getJSONArray("RESULT");
                    }
                } else {
                    // An empty server message is replaced with a fixed "[CLOUD]" text so the
                    // MESSAGE line is never blank. The server's code is kept in both cases.
                    if (!jobject.getString("MESSAGE").isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(jobject.getString("CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(jobject.getString("MESSAGE")).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(jobject.getString("CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }
                }

            } else {
                // X-NULL names the configured ServerURL inside the bold text. FailedResultTips is
                // appended after the closing tag, outside the bold part.
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return result;
    }

    /**
     * Looks up payments by transaction number, sending the uid as trans_no. On CODE 0 with an
     * array RESULT it returns that array. Error reporting follows the two-argument lookup above:
     * null plus a CODE/MESSAGE pair in ErrorMessage for a server error, X-NULL for no reply, and
     * X-0013 for an exception.
     */
    public JSONArray GetAddPayPayment(String as_uid) {
        JSONArray result = null;
        GENESIS.connection.ResetGlobals();
        try {
            // This path sits under LOCAL-GET, not under the path used by the two lookups above,
            // although all three end in GET-PAYMENTS.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/GET-PAYMENTS";
            RequestParams params = new RequestParamsMap();
            params.put("trans_no", as_uid);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                // CODE is read with getString without a has check, so a reply lacking CODE throws
                // and is reported as X-0013.
                if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                    if (jobject.get("RESULT") instanceof JSONArray) {
                        result = jobject.getJSONArray("RESULT");
                    }
                } else {
                    if (!jobject.getString("MESSAGE").isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(jobject.getString("CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(jobject.getString("MESSAGE")).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(jobject.getString("CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }
                }

            } else {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>X-0013</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return result;
    }

    /**
     * Posts creditor transactions with the account's balance row to SAVE_CRD_PAYMENT. Company and
     * branch come from the current profile, not from the transactions. On CODE 0 it records one
     * CRDPMT trigger per transaction, keyed by TxTp, TxNo and Account, and the array returns the
     * server's code and message with "" at key 2. Like the other terminal posts, it does not call
     * ResetGlobals and reports only through the returned array.
     */
    public SparseArray<String> UpdateCRDPayment(List<CRDTxan> ao_DOCTXANS, CRDBalance as_MASTERBALANCE) {
        // Starts as a failure result, so a path that never overwrites it reports X-000 "Failed To
        // Connect". Key 2 is set to "" so callers can read it on every path without a null check.
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // A missing app ID or module returns X-APP before any request is built. Nothing is
            // appended to ErrorMessage on this path; the array is the only report.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // Every terminal write goes to a LOCAL-TERMINAL-PUT path. The action name after it
            // picks what the server does with the body.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_CRD_PAYMENT";
            RequestParams params = new RequestParamsMap();
            params.put("co", GENESIS.CurrentProfile.CO);
            params.put("branch", GENESIS.CurrentProfile.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // The balance goes under master_balance and the transactions under crdtxans, one JSON
            // object per entry in list order. An empty list still sends an empty array. A null
            // list throws in the loop and ends in the Throwable branch with X-0013 before anything
            // is sent.
            jsonObject.put("master_balance", ObjectJsonUtils.getJSON(as_MASTERBALANCE));
            JSONArray crdTxansJson = new JSONArray();
            for (CRDTxan obj : ao_DOCTXANS) {
                crdTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("crdtxans", crdTxansJson);


            // All later result keys depend on this single call. It either returns the reply,
            // returns null (the X-NULL branch), or throws into one of the two catch clauses.
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                // A reply without CODE is passed whole to ErrorJson, and the array it returns
                // replaces result entirely. Keys set earlier, including the cleared key 2, are
                // then whatever ErrorJson put there.
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // One trigger per transaction, all sharing the CRDPMT tag and the
                        // profile's company and branch: two transactions record two triggers. TxNo
                        // is turned into a string for the key. If a trigger call throws, the rest
                        // are skipped and the catch runs even though the server already accepted
                        // the post.
                        for (CRDTxan obj : ao_DOCTXANS) {
                            GENESIS.connection.UpdatePostServerTrigger(
                                    false,
                                    GENESIS.CurrentProfile.CO,
                                    GENESIS.CurrentProfile.BRANCH,
                                    "CRDPMT",
                                    "UPDATE",
                                    "Update Supplier Payment",
                                    "",
                                    obj.TxTp,
                                    String.valueOf(obj.TxNo),
                                    obj.Account,
                                    "", "");
                        }

                    } else {

                        // getString throws when MESSAGE is absent, so a failed reply with CODE but
                        // no MESSAGE lands in the Throwable branch as X-0013 rather than keeping
                        // the server's code.
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // A reply that arrived but carries no CODE is a server error shape, not a
                    // missing reply. ErrorJson is the one place that turns it into a result.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                // X-NULL means HttpRequestJSON returned null. The message names ServerURL followed
                // by the literal text "V2/" and then the FailedResultTips suffix.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSLException has to be caught ahead of Throwable, because Java rejects a catch for a
            // subtype placed after its supertype. This branch tags the result X-SSL and carries
            // advice to switch between http and https.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Catching Throwable turns Errors as well as exceptions, for example a
            // NullPointerException from a null header or list, into an X-0013 result instead of
            // letting them reach the caller. Key 2 is cleared again afterwards.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a sale invoice header with its lines, serials, sizes, payments, imports and supervisor
     * requests and audits to UPDATE_INVOICE, under the header's CO and BRANCH. On CODE 0 it
     * records one SALETXAN trigger for the document, then one STKBAL trigger per line keyed by
     * StockCode and LinkCode. A three-line invoice therefore records four triggers.
     */
    public SparseArray<String> UpdateInvoice(
            String as_bee_category,
            String as_activate_bees,
            DOCHeader as_DOCHEADER,
            List<DOCDetails> ao_DOCDETAILS,
            List<TempPayments> ao_DOCPAYMENTS,
            List<DOCSizes> ao_DOCSIZES, List<TempSerials> ao_DOCSERIALS,
            List<DOCImports> ao_DOCIMPORTS,
            List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
            List<POSTillSupervisorReq> ao_SUPERVISORREQ) {
        // Same default failure result as the other terminal posts. A caller that sees X-000 knows
        // no later step overwrote it.
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/UPDATE_INVOICE";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_DOCHEADER.CO);
            params.put("branch", as_DOCHEADER.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(as_DOCHEADER));
            // master_parameters carries four values: activate_bees from system parameter 198,
            // beesind and branch_category from the caller, and activate_inter_company from company
            // parameter 44. Unlike UpdateOrders, a caller value of "Y" does not override parameter
            // 198 here.
            JSONObject masterparameters = new JSONObject();
            masterparameters.put("activate_bees".toLowerCase(), Utils.Number_Map_String(GENESIS.SYS_Param, 198));
            masterparameters.put("beesind".toLowerCase(), as_activate_bees);
            masterparameters.put("branch_category".toLowerCase(), as_bee_category);
            masterparameters.put("activate_inter_company".toLowerCase(), Utils.Number_Map_String(GENESIS.CO_Param, 44));
            jsonObject.put("master_parameters", masterparameters);

            // Lines are serialised with getJSON_DB, while every other list in this body uses
            // getJSON.
            JSONArray linesJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                linesJson.put(ObjectJsonUtils.getJSON_DB(obj));
            }
            jsonObject.put("lines", linesJson);
            // Each list becomes its own named array in list order. An empty list still sends an
            // empty array under its key, and a null list throws in its loop and ends as X-0013
            // before anything is posted.
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);
            JSONArray sizesJson = new JSONArray();
            for (DOCSizes obj : ao_DOCSIZES) {
                sizesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("sizes", sizesJson);
            JSONArray paymentsJson = new JSONArray();
            for (TempPayments obj : ao_DOCPAYMENTS) {
                paymentsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("payments", paymentsJson);
            JSONArray importsJson = new JSONArray();
            for (DOCImports obj : ao_DOCIMPORTS) {
                importsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("imports", importsJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);
            // The body now holds master, master_parameters, lines, serials, sizes, payments,
            // imports, supervisor_request and supervisor_audits.
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // Triggers are recorded only after CODE 0: the header first, then the
                        // stock lines. If one of these calls throws, the later ones are skipped
                        // and control goes to the Throwable branch, even though the server has
                        // already accepted the invoice.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_DOCHEADER.CO,
                                as_DOCHEADER.BRANCH,
                                "SALETXAN",
                                "UPDATE",
                                "Update Sale Transaction",
                                "",
                                as_DOCHEADER.TXTP,
                                as_DOCHEADER.DocNo,
                                "", "", "");
                        // Flag the stock balance of every line for update
                        for (DOCDetails obj : ao_DOCDETAILS) {

                            // A line repeated with the same StockCode and LinkCode records the
                            // same STKBAL trigger twice. No duplicates are removed.
                            GENESIS.connection.UpdatePostServerTrigger(
                                    false,
                                    as_DOCHEADER.CO,
                                    as_DOCHEADER.BRANCH,
                                    "STKBAL",
                                    "UPDATE",
                                    "Update Stock Balance",
                                    "",
                                    obj.StockCode,
                                    obj.LinkCode,
                                    "", "", "");
                        }
                    } else {

                        // For a rejected invoice, key 2 is reset to "" and no trigger is recorded,
                        // so nothing local marks the document as sent.
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Same fallback as the other posts when CODE is missing from a non-null reply.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // Same X-SSL handling as every terminal post in this class.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // X-0013 covers both network failures other than SSL and any exception raised while
            // building the body.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts an order document to SAVE_ORDERS with the same header, lines, serials, sizes and
     * imports layout as an invoice, but with no payments array. A main flag is also sent as "Y" or
     * "N". On CODE 0 it records a single ORDERS trigger for the document and no per-line STKBAL
     * triggers.
     */
    public SparseArray<String> UpdateOrders(
             boolean main,
             String bee_category,
             String activate_bees,
             DOCHeader as_DOCHEADER,
            List<DOCDetails> ao_DOCDETAILS,
            List<DOCSizes> ao_DOCSIZES,
            List<TempSerials> ao_DOCSERIALS,
            List<DOCImports> ao_DOCIMPORTS,
            List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
            List<POSTillSupervisorReq> ao_SUPERVISORREQ) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_ORDERS";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_DOCHEADER.CO);
            params.put("branch", as_DOCHEADER.BRANCH);
            // true maps to "Y" and false to "N". No other value can be sent.
            params.put("main", main ? "Y" : "N");
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(as_DOCHEADER));
            JSONObject masterparameters = new JSONObject();

            // A caller value of "Y" in any case forces both activate_bees and beesind to "Y",
            // whatever system parameter 198 holds. Otherwise activate_bees comes from parameter
            // 198 and beesind is the caller's value as given. With "N" and parameter 198 set to
            // "Y", the body carries activate_bees "Y" and beesind "N". A null value throws here
            // and ends as X-0013.
            if(activate_bees.equalsIgnoreCase("Y")){
                masterparameters.put("activate_bees".toLowerCase(), "Y");
                masterparameters.put("beesind".toLowerCase(), "Y");
            }else {

                masterparameters.put("activate_bees".toLowerCase(), Utils.Number_Map_String(GENESIS.SYS_Param, 198));
                masterparameters.put("beesind".toLowerCase(), activate_bees);
            }

            // branch_category and activate_inter_company are set the same way in both branches of
            // the check above.
            masterparameters.put("branch_category".toLowerCase(), bee_category);
            masterparameters.put("activate_inter_company".toLowerCase(), Utils.Number_Map_String(GENESIS.CO_Param, 44));
            jsonObject.put("master_parameters", masterparameters);

            JSONArray linesJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                linesJson.put(ObjectJsonUtils.getJSON_DB(obj));
            }
            jsonObject.put("lines", linesJson);
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);
            JSONArray sizesJson = new JSONArray();
            for (DOCSizes obj : ao_DOCSIZES) {
                sizesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("sizes", sizesJson);

            // No payments array is sent for orders. The body holds master, master_parameters,
            // lines, serials, sizes, imports and the two supervisor arrays.
            JSONArray importsJson = new JSONArray();
            for (DOCImports obj : ao_DOCIMPORTS) {
                importsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("imports", importsJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);
            // Reply handling from here on matches the other terminal posts: CODE 0 success, server
            // error, ErrorJson, or X-NULL.
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // Only one ORDERS trigger is recorded per saved order, keyed by TXTP and
                        // DocNo, however many lines it has.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_DOCHEADER.CO,
                                as_DOCHEADER.BRANCH,
                                "ORDERS",
                                "UPDATE",
                                "Update Order Transaction",
                                "",
                                as_DOCHEADER.TXTP,
                                as_DOCHEADER.DocNo,
                                "", "", "");

                    } else {

                        // A rejected order records no trigger, and key 2 is reset to "".
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // ErrorJson's array replaces result when the reply has no CODE.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSL failures on the order post get the same protocol hint as the other posts.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Any other failure, including a null activate_bees, is reported as X-0013.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts one voucher to SAVE_POSVOUCHER. On CODE 0 it puts the server's VOUCHERNO at key 2 and
     * writes each returned RESULT row back to the local store through as_DOCDB. The reply is read
     * as a Gson object through HttpRequestJsonObject, and there is no has("CODE") check or
     * ErrorJson path: a reply without CODE is handled like any other non-zero code.
     */
    public SparseArray<String> UpdatePOSVoucher(String as_CO, String as_Branch, POSVoucher aPOSVoucher,
         documentDB as_DOCDB) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_POSVOUCHER";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(aPOSVoucher));

            // Code, message and voucher number are read once up front and reused in both branches
            // below.
            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                String code = ObjectJsonUtils.JSON_String(jobject, "CODE");
                String message = ObjectJsonUtils.JSON_String(jobject, "MESSAGE");
                String voucherno = ObjectJsonUtils.JSON_String(jobject, "VOUCHERNO");

                // On success all three keys come from the reply, so key 2 carries the server's
                // voucher number even when RESULT is missing.
                if (code.equalsIgnoreCase("0")) {
                    result.put(0, code);
                    result.put(1, message);
                    result.put(2, voucherno);
                    // An absent RESULT, or one that is not an array, skips the local write-back
                    // and records no trigger, but the result still reports success.
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        // RESjson2POSVoucher starts as the voucher passed in, so the first row
                        // takes its RecID. Each later row takes the RecID of the object built for
                        // the row before it. Example: passed RecID 42 and two rows, both with a
                        // non-empty VOUCHERNO: both are written with RecID 42.
                        POSVoucher RESjson2POSVoucher = aPOSVoucher;
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                // The RecID is saved before the variable is replaced by the
                                // converted row, because the converted object carries the server's
                                // row, not the local one.
                                int ln_RECID = RESjson2POSVoucher.RecID;
                                RESjson2POSVoucher = JSONObjectConvert.JSON2POSVOUCHER(resultobject);
                                if(RESjson2POSVoucher != null){
                                    // Rows with an empty VOUCHERNO are neither written locally nor
                                    // given a trigger.
                                    if(!RESjson2POSVoucher.VOUCHERNO.isEmpty()){
                                        RESjson2POSVoucher.RecID = ln_RECID;
                                        as_DOCDB.updatePOSVoucher(RESjson2POSVoucher,true);
                                        // The trigger key passes VOUCHERNO first and VOUCHERTXTP
                                        // second, the opposite of the type-then-number order in
                                        // the document triggers.
                                        GENESIS.connection.UpdatePostServerTrigger(
                                                false,
                                                as_CO,
                                                as_Branch,
                                                "POSVOUCHER",
                                                "UPDATE",
                                                "Update Voucher",
                                                "",
                                                RESjson2POSVoucher.VOUCHERNO,
                                                RESjson2POSVoucher.VOUCHERTXTP,
                                                "", "", "");
                                    }
                                }

                            }
                        }
                    }
                } else {

                    if (!message.isEmpty()) {
                        result.put(0, code);
                        result.put(1, message);
                        result.put(2, "");
                    } else {
                        result.put(0, code);
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                }
                // Returns from inside the try as soon as any reply is seen, success or failure.
                // The null-reply branch falls through to the final return instead.
                return result;

            } else {

                // X-NULL here is the only outcome besides the exceptions that reaches the return
                // at the end.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // The X-SSL branch applies to both the post and the local write-back, since both run
            // inside the same try.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // An exception from updatePOSVoucher or the trigger also ends here. The server has
            // already accepted the voucher by then.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a complete sale to SAVE_SALES: the header and its debtor balance, lines, serials,
     * sizes, payments, imports, stock and debtor transactions, and supervisor requests and audits.
     * master_parameters is built as in UpdateInvoice. On CODE 0 it records the same SALETXAN
     * trigger, then one STKBAL trigger per line.
     */
    public SparseArray<String> UpdateSales(
            String as_bee_category,
            String as_activate_bees,
            DOCHeader as_DOCHEADER,
            List<DOCDetails> ao_DOCDETAILS,
            List<TempPayments> ao_DOCPAYMENTS,
            List<DOCSizes> ao_DOCSIZES,
            List<TempSerials> ao_DOCSERIALS,
            List<DOCImports> ao_DOCIMPORTS,
            List<STKTxan> ao_STKTXANS,
            List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
            List<POSTillSupervisorReq> ao_SUPERVISORREQ,
            List<DEBTxan> ao_DEBTXANS,
            DEBBalance as_MASTERBALANCE) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // Different action from UpdateInvoice's UPDATE_INVOICE, although the trigger recorded
            // on success uses the same SALETXAN tag.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_SALES";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_DOCHEADER.CO);
            params.put("branch", as_DOCHEADER.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(as_DOCHEADER));
            JSONObject masterparameters = new JSONObject();
            // activate_bees comes from system parameter 198 with no "Y" override, as in
            // UpdateInvoice.
            masterparameters.put("activate_bees".toLowerCase(), Utils.Number_Map_String(GENESIS.SYS_Param, 198));
            masterparameters.put("beesind".toLowerCase(), as_activate_bees);
            masterparameters.put("branch_category".toLowerCase(), as_bee_category);
            masterparameters.put("activate_inter_company".toLowerCase(), Utils.Number_Map_String(GENESIS.CO_Param, 44));
            jsonObject.put("master_parameters", masterparameters);
            // The debtor balance sits beside master_parameters under master_balance, mirroring the
            // creditor balance sent by UpdateCRDPayment.
            jsonObject.put("master_balance", ObjectJsonUtils.getJSON(as_MASTERBALANCE));
            JSONArray linesJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                linesJson.put(ObjectJsonUtils.getJSON_DB(obj));
            }
            jsonObject.put("lines", linesJson);
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);
            JSONArray sizesJson = new JSONArray();
            for (DOCSizes obj : ao_DOCSIZES) {
                sizesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("sizes", sizesJson);
            JSONArray paymentsJson = new JSONArray();
            for (TempPayments obj : ao_DOCPAYMENTS) {
                paymentsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("payments", paymentsJson);
            JSONArray importsJson = new JSONArray();
            for (DOCImports obj : ao_DOCIMPORTS) {
                importsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("imports", importsJson);
            // Stock transactions go under stktxans and debtor transactions under debtxans. This
            // post carries them in the same request as the sale; the invoice and order posts do
            // not.
            JSONArray stkTxansJson = new JSONArray();
            for (STKTxan obj : ao_STKTXANS) {
                stkTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stktxans", stkTxansJson);
            // An empty debtor list sends an empty debtxans array. A null list throws here and the
            // sale is not posted.
            JSONArray debTxansJson = new JSONArray();
            for (DEBTxan obj : ao_DEBTXANS) {
                debTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("debtxans", debTxansJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // Same SALETXAN trigger as UpdateInvoice, with no till or cash-up keys.
                        // SaveSale's version adds those.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_DOCHEADER.CO,
                                as_DOCHEADER.BRANCH,
                                "SALETXAN",
                                "UPDATE",
                                "Update Sale Transaction",
                                "",
                                as_DOCHEADER.TXTP,
                                as_DOCHEADER.DocNo,
                                "", "", "");
                        // Flag the stock balance of every line for update
                        for (DOCDetails obj : ao_DOCDETAILS) {

                            // Per-line stock triggers follow the header trigger. Five lines record
                            // five STKBAL triggers.
                            GENESIS.connection.UpdatePostServerTrigger(
                                    false,
                                    as_DOCHEADER.CO,
                                    as_DOCHEADER.BRANCH,
                                    "STKBAL",
                                    "UPDATE",
                                    "Update Stock Balance",
                                    "",
                                    obj.StockCode,
                                    obj.LinkCode,
                                    "", "", "");
                        }
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Missing-CODE replies go through ErrorJson as in the other posts.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSL handling for the sale post.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Failures while building any of the eleven body parts end here with X-0013.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a batch of delivery tasks as the masters array to SAVE_DELIVERY_TASKS, under the
     * current profile's company and branch. as_DOCNO and as_CASHUPNO are not sent to the server.
     * They only key the single DELTASK trigger recorded on CODE 0, however many tasks were posted.
     */
    public SparseArray<String> UpdateDeliveryTasks(String as_DOCNO, String as_CASHUPNO, List<DOCDeliveryTasks> ao_DOCDELIVERYTASKS) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // Company and branch come from GENESIS.CurrentProfile, not from the tasks, so the
            // tasks are filed under the logged-in profile.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_DELIVERY_TASKS";
            RequestParams params = new RequestParamsMap();
            params.put("co", GENESIS.CurrentProfile.CO);
            params.put("branch", GENESIS.CurrentProfile.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // An empty task list still posts a body with an empty masters array.
            JSONArray doctasks = new JSONArray();
            for (DOCDeliveryTasks obj : ao_DOCDELIVERYTASKS) {
                doctasks.put(ObjectJsonUtils.getJSON(obj));
            }
            // The array is named masters, plural, unlike the single master object the other posts
            // send.
            jsonObject.put("masters", doctasks);
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // One trigger for the whole batch, keyed by document number and cash-up
                        // number: posting three tasks records one DELTASK trigger.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                GENESIS.CurrentProfile.CO,
                                GENESIS.CurrentProfile.BRANCH,
                                "DELTASK",
                                "UPDATE",
                                "Update Delivery Tasks",
                                "",
                                as_DOCNO,
                                as_CASHUPNO, "", "", "");
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSL failure on the delivery post.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Any other failure ends as X-0013.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a purchase order header and its lines to SAVE_PURORD under the header's own company
     * and branch. On CODE 0 it records one PURORD trigger keyed by ORDERNO turned into a string,
     * with no per-line triggers.
     */
    public SparseArray<String> UpdatePURORD(PURORDHDR aobj, List<PURORDDET> ao_DOCLINES) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_PURORD";
            RequestParams params = new RequestParamsMap();
            params.put("co", aobj.CO);
            params.put("branch", aobj.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // Only master and lines are sent. There are no supervisor, serial or balance arrays
            // for purchase orders.
            jsonObject.put("master", ObjectJsonUtils.getJSON(aobj));
            JSONArray linesJson = new JSONArray();
            for (PURORDDET obj : ao_DOCLINES) {
                linesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("lines", linesJson);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // The order number is the only key; the three trailing values stay empty.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                aobj.CO,
                                aobj.BRANCH,
                                "PURORD",
                                "UPDATE",
                                "Update Purchasing Order",
                                "",
                                String.valueOf(aobj.ORDERNO),
                                "", "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a parked sale to SAVE_PARKSALES with only the header, lines, serials and supervisor
     * arrays; no payments, sizes or imports are sent. On CODE 0 one PARKSALE trigger is recorded
     * for the header's TXTP and DocNo.
     */
    public SparseArray<String> UpdateParkSales(DOCHeader as_DOCHEADER, List<DOCDetails> ao_DOCDETAILS,
                                               List<TempSerials> ao_DOCSERIALS,
                                               List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
                                               List<POSTillSupervisorReq> ao_SUPERVISORREQ) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // This is the terminal-path park. ParkDocument below parks through LOCAL-PUT/PARK_DOC
            // with the header sent as parameters instead.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_PARKSALES";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_DOCHEADER.CO);
            params.put("branch", as_DOCHEADER.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(as_DOCHEADER));
            JSONArray linesJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                linesJson.put(ObjectJsonUtils.getJSON_DB(obj));
            }
            jsonObject.put("lines", linesJson);
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);
            // The body holds master, lines, serials, supervisor_request and supervisor_audits.
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // A single trigger is recorded, with no STKBAL entries, so parking does
                        // not flag any stock balance.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_DOCHEADER.CO,
                                as_DOCHEADER.BRANCH,
                                "PARKSALE",
                                "UPDATE",
                                "Update Park Sale",
                                "",
                                as_DOCHEADER.TXTP,
                                as_DOCHEADER.DocNo,
                                "", "", "");
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSL failure on the park post.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Any other failure is reported as X-0013.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Parks a document through LOCAL-PUT/PARK_DOC. The header travels field by field as request
     * parameters, with money scaled to integers, while items, payments, serials, imports and
     * supervisor arrays go in the body. It also works out the transaction type used for document
     * numbering from branch parameters. No trigger is recorded, and the reply has no has("CODE")
     * check, so a reply without CODE ends as X-0013.
     */
    public SparseArray<String> ParkDocument(DOCHeader as_DOCHEADER, List<DOCDetails> ao_DOCDETAILS,
                                            List<TempPayments> ao_DOCPAYMENTS,
                                            List<TempSerials> ao_DOCSERIALS,
                                            List<DOCImports> ao_DOCIMPORTS,
                                            List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
                                            List<POSTillSupervisorReq> ao_SUPERVISORREQ,
                                            String as_app_version,
                                            String as_user_code) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        String URL;
        // Unlike the terminal posts, this method calls ResetGlobals first, even though it reports
        // through the returned array.
        GENESIS.connection.ResetGlobals();
        try {
            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            // LOCAL-PUT, not LOCAL-TERMINAL-PUT, and the header is not placed in the body as a
            // master object.
            URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-PUT/PARK_DOC";
            RequestParams params = RequestParamsMap.create();
            // App version and user code come from the caller rather than from GENESIS, so a caller
            // can send values other than the current session's.
            params.put("app_version", as_app_version);
            params.put("usercode", as_user_code);
            params.put("docno", as_DOCHEADER.DocNo);
            params.put("debtor", as_DOCHEADER.Account);
            params.put("name", as_DOCHEADER.Name);
            params.put("address1", as_DOCHEADER.Address1);
            params.put("address2", as_DOCHEADER.Address2);
            params.put("address3", as_DOCHEADER.Address3);
            params.put("address4", as_DOCHEADER.Address4);
            params.put("deladdress1", as_DOCHEADER.DeliveryAddress1);
            params.put("deladdress2", as_DOCHEADER.DeliveryAddress2);
            params.put("deladdress3", as_DOCHEADER.DeliveryAddress3);
            params.put("deladdress4", as_DOCHEADER.DeliveryAddress4);
            params.put("tel", as_DOCHEADER.Telephone);
            params.put("txtp", as_DOCHEADER.TXTP);
            params.put("tillno", as_DOCHEADER.TillNo);
            params.put("vatindicator", as_DOCHEADER.VATIndicator);
            params.put("wh", as_DOCHEADER.WH);
            params.put("salerep", as_DOCHEADER.SalesRep);
            params.put("sourcebranch", as_DOCHEADER.SourceBranch);
            // stockbranch is filled from SourceBranch, the same value as sourcebranch. The
            // header's WH is sent separately as wh.
            params.put("stockbranch", as_DOCHEADER.SourceBranch);
            params.put("reference", as_DOCHEADER.Reference);
            params.put("details", as_DOCHEADER.Details);
            params.put("drcr", as_DOCHEADER.DrCr);
            params.put("dispatch", as_DOCHEADER.Dispatch);
            params.put("onlineaccount", as_DOCHEADER.OnlineAccount);
            params.put("baseref", as_DOCHEADER.BaseRef);
            params.put("basetype", as_DOCHEADER.BaseType);
            params.put("notes", as_DOCHEADER.Notes);
            params.put("deliverymethod", as_DOCHEADER.DeliveryMethod);
            // Numeric header values that are not money, such as the cash-up number, term days and
            // PREAUTHRECID, are sent through String.valueOf without scaling.
            params.put("cashupnumber", String.valueOf(as_DOCHEADER.CashUpnumber));
            params.put("cashupdate", as_DOCHEADER.CashUpdate);
            params.put("cashuptime", as_DOCHEADER.CashUptime);
            params.put("ufield1", as_DOCHEADER.UField1);
            params.put("ufield2", as_DOCHEADER.UField2);
            params.put("ufield3", as_DOCHEADER.UField3);
            params.put("ufield4", as_DOCHEADER.UField4);
            params.put("unallocated", as_DOCHEADER.UnAllocated);
            // Money values are multiplied by 10000 and rounded with Math.round, so four decimal
            // places survive as an integer string. Example: Deposit 12.345678 gives 123456.78 and
            // is sent as "123457"; 0.5 is sent as "5000". Math.round adds one half and floors, so
            // a scaled 2.5 becomes 3 and a scaled -2.5 becomes -2.
            params.put("deposit", String.valueOf(Math.round(as_DOCHEADER.Deposit * 10000)));
            params.put("paid", String.valueOf(Math.round(as_DOCHEADER.Paid * 10000)));
            params.put("balance", String.valueOf(Math.round(as_DOCHEADER.Balance * 10000)));
            params.put("refinv", as_DOCHEADER.RefInv);
            params.put("orderby", as_DOCHEADER.OrderBy);
            params.put("purchaseorder", as_DOCHEADER.PurchaseOrder);
            params.put("termdays", String.valueOf(as_DOCHEADER.TermDays));
            params.put("status", as_DOCHEADER.Status);
            params.put("sbo_timestamp", as_DOCHEADER.SBO_TimeStamp);
            params.put("sapdocno", as_DOCHEADER.SAPDocNo);
            params.put("serverstatus", as_DOCHEADER.ServerStatus);
            params.put("inuse", as_DOCHEADER.InUse);
            params.put("deliverydate", as_DOCHEADER.DeliveryDate);
            // Tender fields use the same ×10000 rounding. Cash is sent scaled, while the numbering
            // check below compares the unscaled Cash with zero.
            params.put("cash", String.valueOf(Math.round(as_DOCHEADER.Cash * 10000)));
            params.put("cheques", String.valueOf(Math.round(as_DOCHEADER.Cheques * 10000)));
            params.put("creditcards", String.valueOf(Math.round(as_DOCHEADER.CreditCards * 10000)));
            params.put("vouchers", String.valueOf(Math.round(as_DOCHEADER.Vouchers * 10000)));
            params.put("transfers", String.valueOf(Math.round(as_DOCHEADER.Transfers * 10000)));
            params.put("tenderamount1", String.valueOf(Math.round(as_DOCHEADER.TenderAmount1 * 10000)));
            params.put("tenderamount2", String.valueOf(Math.round(as_DOCHEADER.TenderAmount2 * 10000)));
            params.put("tenderamount3", String.valueOf(Math.round(as_DOCHEADER.TenderAmount3 * 10000)));
            params.put("tenderamount4", String.valueOf(Math.round(as_DOCHEADER.TenderAmount4 * 10000)));
            params.put("tendered", String.valueOf(Math.round(as_DOCHEADER.Tendered * 10000)));
            params.put("tenderchange", String.valueOf(Math.round(as_DOCHEADER.TenderChange * 10000)));
            params.put("roundingdown", String.valueOf(Math.round(as_DOCHEADER.RoundingDown * 10000)));
            params.put("roundingup", String.valueOf(Math.round(as_DOCHEADER.RoundingUp * 10000)));
            // The dcurr, d030 to d180 and dover values are scaled the same way: 1.25 is sent as
            // "12500".
            params.put("dcurr", String.valueOf(Math.round(as_DOCHEADER.DCurr * 10000)));
            params.put("d030", String.valueOf(Math.round(as_DOCHEADER.D030 * 10000)));
            params.put("d060", String.valueOf(Math.round(as_DOCHEADER.D060 * 10000)));
            params.put("d090", String.valueOf(Math.round(as_DOCHEADER.D090 * 10000)));
            params.put("d120", String.valueOf(Math.round(as_DOCHEADER.D120 * 10000)));
            params.put("d150", String.valueOf(Math.round(as_DOCHEADER.D150 * 10000)));
            params.put("d180", String.valueOf(Math.round(as_DOCHEADER.D180 * 10000)));
            params.put("dover", String.valueOf(Math.round(as_DOCHEADER.DOver * 10000)));
            // returninvoice, supervisor and emptiestill are passed as they are on the header.
            params.put("returninvoice", as_DOCHEADER.ReturnInvoice);
            params.put("supervisor", as_DOCHEADER.Supervisor);
            params.put("preauthrecid", String.valueOf(as_DOCHEADER.PREAUTHRECID));
            params.put("emptiestill", as_DOCHEADER.EMPTY_TILL);

            // ls_txtp starts as the header's own type. It is sent as docno_txtp, while the
            // unchanged TXTP still goes out as txtp, so the two can differ.
            String ls_txtp = as_DOCHEADER.TXTP;

            // When branch parameter 78 is "Y" in any case, POSCSH and POSASL both number as
            // POSCSH, and POSCSR and POSART both number as POSCSR. Example: TXTP POSASL gives
            // docno_txtp POSCSH. Any other type is left alone.
            if (Utils.Number_Map_String(GENESIS.BR_Param, 78).equalsIgnoreCase("Y")) {

                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSH") || as_DOCHEADER.TXTP.equalsIgnoreCase("POSASL")) {
                    ls_txtp = "POSCSH";
                }
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSR") || as_DOCHEADER.TXTP.equalsIgnoreCase("POSART")) {
                    ls_txtp = "POSCSR";
                }
            }

            // Branch parameter 76 is applied after 78 and tests the original TXTP, so whatever it
            // assigns wins over the 78 mapping; where it assigns nothing, the 78 result stands.
            // Example with both set to "Y": a POSASL document whose DEBGROUPCODE does not match
            // parameter 77 stays POSCSH from the 78 step. With only 76 set, it stays POSASL.
            if (Utils.Number_Map_String(GENESIS.BR_Param, 76).equalsIgnoreCase("Y")) {

                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSH")) {
                    // Cash is compared with exactly 0 before any scaling. A POSCSH document with
                    // no cash numbers as POSCCS unless the group check just below puts it back to
                    // POSCSH.
                    if (as_DOCHEADER.Cash == 0) {
                        ls_txtp = "POSCCS";
                    }

                    // Parameter 77 only counts when it is non-empty, and then it must equal the
                    // header's DEBGROUPCODE ignoring case. Example: parameter 77 "G1",
                    // DEBGROUPCODE "g1", Cash 0 gives POSCCS first, then POSCSH. With 77 empty the
                    // group never overrides anything.
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSH";
                        }

                }

                // POSASL has no zero-cash case. It moves to POSCSH only on a group match;
                // otherwise it keeps what the 78 step gave it.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSASL")) {
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSH";
                        }
                }

                // Mirror of the POSCSH case for POSCSR: zero cash gives POSCCR, and a matching
                // debtor group restores POSCSR. Example: POSCSR, Cash 0, parameter 77 empty gives
                // POSCCR.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSR")) {
                    if (as_DOCHEADER.Cash == 0) {
                        ls_txtp = "POSCCR";
                    }
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSR";
                        }

                }
                // POSART moves to POSCSR only on a group match, the counterpart of the POSASL
                // rule.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSART")) {
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSR";
                        }
                }

            }

            // The chosen type is sent with the value of branch parameter 62 under docno_prefix and
            // that of parameter 70 under docno_surfix.
            params.put("docno_txtp", ls_txtp);
            params.put("docno_prefix", Utils.Number_Map_String(GENESIS.BR_Param, 62));
            params.put("docno_surfix", Utils.Number_Map_String(GENESIS.BR_Param, 70));

            // The body comes from getMainPostObject. Items are serialised with getJSON here,
            // whereas the terminal posts serialise lines with getJSON_DB.
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONArray itemsJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                itemsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("items", itemsJson);
            JSONArray paymentsJson = new JSONArray();
            for (TempPayments obj : ao_DOCPAYMENTS) {
                paymentsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("payments", paymentsJson);
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);

            JSONArray importsJson = new JSONArray();
            for (DOCImports obj : ao_DOCIMPORTS) {
                importsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("imports", importsJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);

            // Global parameters are added only after every header field and docno_* entry is
            // already in params.
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);

            // The request carries the header as parameters and the line arrays as the body, in one
            // call.
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                // Without a has("CODE") guard, getString throws on a reply lacking CODE and the
                // catch reports X-0013. On CODE 0, key 2 keeps the "" set at the start.
                if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                    result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                    result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                } else {

                    // A failed park clears key 2 and records nothing locally.
                    if (!jobject.getString("MESSAGE").isEmpty()) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        result.put(2, "");
                    } else {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                }
            } else {

                // Null reply gives X-NULL with the same text as the terminal posts.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (Exception e) {
            // Only Exception is caught, so an Error thrown during the call reaches the caller
            // instead of becoming a result. There is no X-SSL branch, so an SSLException is
            // reported as X-0013 here.
            ResultUtils.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Saves a sale through LOCAL-PUT/SAVE_DOC with the same field-by-field header parameters,
     * ×10000 money scaling and docno_txtp choice as ParkDocument, and adds stock transactions to
     * the body. On CODE 0 it copies the server's saved header, details, payments, serials and
     * voucher JSON into keys 2 to 6. It then records a SALETXAN trigger that includes till and
     * cash-up number, followed by one STKBAL trigger per line.
     */
    public SparseArray<String> SaveSale(DOCHeader as_DOCHEADER, List<DOCDetails> ao_DOCDETAILS,
                                        List<TempPayments> ao_DOCPAYMENTS,
                                        List<TempSerials> ao_DOCSERIALS,
                                        List<DOCImports> ao_DOCIMPORTS,
                                        List<POSTillSuperReqAudit> ao_SUPERVISORAUDIT,
                                        List<POSTillSupervisorReq> ao_SUPERVISORREQ,
                                        List<STKTxan> ao_STKTXANS,
                                        String as_app_version,
                                        String as_user_code) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        String URL;
        GENESIS.connection.ResetGlobals();
        try {
            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            // Same LOCAL-PUT path family as ParkDocument, but the SAVE_DOC action.
            URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-PUT/SAVE_DOC";
            RequestParams params = RequestParamsMap.create();
            params.put("app_version", as_app_version);
            params.put("usercode", as_user_code);
            params.put("docno", as_DOCHEADER.DocNo);
            params.put("debtor", as_DOCHEADER.Account);
            params.put("name", as_DOCHEADER.Name);
            params.put("address1", as_DOCHEADER.Address1);
            params.put("address2", as_DOCHEADER.Address2);
            params.put("address3", as_DOCHEADER.Address3);
            params.put("address4", as_DOCHEADER.Address4);
            params.put("deladdress1", as_DOCHEADER.DeliveryAddress1);
            params.put("deladdress2", as_DOCHEADER.DeliveryAddress2);
            params.put("deladdress3", as_DOCHEADER.DeliveryAddress3);
            params.put("deladdress4", as_DOCHEADER.DeliveryAddress4);
            params.put("tel", as_DOCHEADER.Telephone);
            params.put("txtp", as_DOCHEADER.TXTP);
            params.put("tillno", as_DOCHEADER.TillNo);
            params.put("vatindicator", as_DOCHEADER.VATIndicator);
            params.put("wh", as_DOCHEADER.WH);
            params.put("salerep", as_DOCHEADER.SalesRep);
            params.put("sourcebranch", as_DOCHEADER.SourceBranch);
            params.put("stockbranch", as_DOCHEADER.SourceBranch);
            params.put("reference", as_DOCHEADER.Reference);
            params.put("details", as_DOCHEADER.Details);
            params.put("drcr", as_DOCHEADER.DrCr);
            params.put("dispatch", as_DOCHEADER.Dispatch);
            params.put("onlineaccount", as_DOCHEADER.OnlineAccount);
            params.put("baseref", as_DOCHEADER.BaseRef);
            params.put("basetype", as_DOCHEADER.BaseType);
            params.put("notes", as_DOCHEADER.Notes);
            params.put("deliverymethod", as_DOCHEADER.DeliveryMethod);
            params.put("cashupnumber", String.valueOf(as_DOCHEADER.CashUpnumber));
            params.put("cashupdate", as_DOCHEADER.CashUpdate);
            params.put("cashuptime", as_DOCHEADER.CashUptime);
            params.put("ufield1", as_DOCHEADER.UField1);
            params.put("ufield2", as_DOCHEADER.UField2);
            params.put("ufield3", as_DOCHEADER.UField3);
            params.put("ufield4", as_DOCHEADER.UField4);
            params.put("unallocated", as_DOCHEADER.UnAllocated);
            // Same scaling as ParkDocument: Paid 99.99 becomes 999899.9999… after multiplying and
            // is sent as "999900".
            params.put("deposit", String.valueOf(Math.round(as_DOCHEADER.Deposit * 10000)));
            params.put("paid", String.valueOf(Math.round(as_DOCHEADER.Paid * 10000)));
            params.put("balance", String.valueOf(Math.round(as_DOCHEADER.Balance * 10000)));
            params.put("refinv", as_DOCHEADER.RefInv);
            params.put("orderby", as_DOCHEADER.OrderBy);
            params.put("purchaseorder", as_DOCHEADER.PurchaseOrder);
            params.put("termdays", String.valueOf(as_DOCHEADER.TermDays));
            params.put("status", as_DOCHEADER.Status);
            params.put("sbo_timestamp", as_DOCHEADER.SBO_TimeStamp);
            params.put("sapdocno", as_DOCHEADER.SAPDocNo);
            params.put("serverstatus", as_DOCHEADER.ServerStatus);
            params.put("inuse", as_DOCHEADER.InUse);
            params.put("deliverydate", as_DOCHEADER.DeliveryDate);
            params.put("cash", String.valueOf(Math.round(as_DOCHEADER.Cash * 10000)));
            params.put("cheques", String.valueOf(Math.round(as_DOCHEADER.Cheques * 10000)));
            params.put("creditcards", String.valueOf(Math.round(as_DOCHEADER.CreditCards * 10000)));
            params.put("vouchers", String.valueOf(Math.round(as_DOCHEADER.Vouchers * 10000)));
            params.put("transfers", String.valueOf(Math.round(as_DOCHEADER.Transfers * 10000)));
            params.put("tenderamount1", String.valueOf(Math.round(as_DOCHEADER.TenderAmount1 * 10000)));
            params.put("tenderamount2", String.valueOf(Math.round(as_DOCHEADER.TenderAmount2 * 10000)));
            params.put("tenderamount3", String.valueOf(Math.round(as_DOCHEADER.TenderAmount3 * 10000)));
            params.put("tenderamount4", String.valueOf(Math.round(as_DOCHEADER.TenderAmount4 * 10000)));
            params.put("tendered", String.valueOf(Math.round(as_DOCHEADER.Tendered * 10000)));
            params.put("tenderchange", String.valueOf(Math.round(as_DOCHEADER.TenderChange * 10000)));
            params.put("roundingdown", String.valueOf(Math.round(as_DOCHEADER.RoundingDown * 10000)));
            params.put("roundingup", String.valueOf(Math.round(as_DOCHEADER.RoundingUp * 10000)));
            params.put("dcurr", String.valueOf(Math.round(as_DOCHEADER.DCurr * 10000)));
            params.put("d030", String.valueOf(Math.round(as_DOCHEADER.D030 * 10000)));
            params.put("d060", String.valueOf(Math.round(as_DOCHEADER.D060 * 10000)));
            params.put("d090", String.valueOf(Math.round(as_DOCHEADER.D090 * 10000)));
            params.put("d120", String.valueOf(Math.round(as_DOCHEADER.D120 * 10000)));
            params.put("d150", String.valueOf(Math.round(as_DOCHEADER.D150 * 10000)));
            params.put("d180", String.valueOf(Math.round(as_DOCHEADER.D180 * 10000)));
            params.put("dover", String.valueOf(Math.round(as_DOCHEADER.DOver * 10000)));
            params.put("returninvoice", as_DOCHEADER.ReturnInvoice);
            params.put("supervisor", as_DOCHEADER.Supervisor);
            params.put("preauthrecid", String.valueOf(as_DOCHEADER.PREAUTHRECID));
            params.put("emptiestill", as_DOCHEADER.EMPTY_TILL);

            String ls_txtp = as_DOCHEADER.TXTP;

            // The numbering type rules match ParkDocument: parameter 78 merges POSASL into POSCSH
            // and POSART into POSCSR, then parameter 76 applies the zero-cash and debtor-group
            // rules to the original TXTP. Example: TXTP POSCSR, Cash 0, parameter 76 "Y",
            // parameter 77 "G1", DEBGROUPCODE "G2" gives POSCCR.
            if (Utils.Number_Map_String(GENESIS.BR_Param, 78).equalsIgnoreCase("Y")) {

                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSH") || as_DOCHEADER.TXTP.equalsIgnoreCase("POSASL")) {
                    ls_txtp = "POSCSH";
                }
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSR") || as_DOCHEADER.TXTP.equalsIgnoreCase("POSART")) {
                    ls_txtp = "POSCSR";
                }
            }

            if (Utils.Number_Map_String(GENESIS.BR_Param, 76).equalsIgnoreCase("Y")) {

                // The POSCSH case goes first, and a later block never re-checks its outcome,
                // because each block tests the original TXTP, not ls_txtp.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSH")) {
                    // Exactly zero cash switches a POSCSH document to POSCCS numbering; 0.01 of
                    // cash keeps POSCSH.
                    if (as_DOCHEADER.Cash == 0) {
                        ls_txtp = "POSCCS";
                    }

                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSH";
                        }

                }

                // POSASL only moves on a debtor-group match.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSASL")) {
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSH";
                        }
                }

                // The POSCSR rules mirror the POSCSH ones with POSCCR as the zero-cash type.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSCSR")) {
                    if (as_DOCHEADER.Cash == 0) {
                        ls_txtp = "POSCCR";
                    }
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSR";
                        }

                }
                // POSART only moves on a debtor-group match.
                if (as_DOCHEADER.TXTP.equalsIgnoreCase("POSART")) {
                    if (!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty())
                        if (Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(as_DOCHEADER.DEBGROUPCODE)) {
                            ls_txtp = "POSCSR";
                        }
                }

            }

            // docno_txtp may differ from txtp. The prefix and suffix come from branch parameters
            // 62 and 70.
            params.put("docno_txtp", ls_txtp);
            params.put("docno_prefix", Utils.Number_Map_String(GENESIS.BR_Param, 62));
            params.put("docno_surfix", Utils.Number_Map_String(GENESIS.BR_Param, 70));

            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONArray itemsJson = new JSONArray();
            for (DOCDetails obj : ao_DOCDETAILS) {
                itemsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("items", itemsJson);
            JSONArray paymentsJson = new JSONArray();
            for (TempPayments obj : ao_DOCPAYMENTS) {
                paymentsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("payments", paymentsJson);
            JSONArray serialsJson = new JSONArray();
            for (TempSerials obj : ao_DOCSERIALS) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);

            JSONArray importsJson = new JSONArray();
            for (DOCImports obj : ao_DOCIMPORTS) {
                importsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("imports", importsJson);
            JSONArray supervisorRequestJson = new JSONArray();
            for (POSTillSupervisorReq obj : ao_SUPERVISORREQ) {
                supervisorRequestJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_request", supervisorRequestJson);
            JSONArray supervisorAuditsJson = new JSONArray();
            for (POSTillSuperReqAudit obj : ao_SUPERVISORAUDIT) {
                supervisorAuditsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("supervisor_audits", supervisorAuditsJson);
            // Stock transactions are the one body array SaveSale sends that ParkDocument does not.
            JSONArray stkTxansJson = new JSONArray();
            for (STKTxan obj : ao_STKTXANS) {
                stkTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stktxans", stkTxansJson);

            // Global parameters are added after the whole header and docno_* set is built, as in
            // ParkDocument.
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                // A reply lacking CODE throws in getString and is reported as X-0013 with no
                // trigger recorded.
                if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                    result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                    result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                    // The saved document as returned by the server
                    if (jobject.get("DOCHEADER") instanceof JSONObject) {
                        result.put(2, jobject.getJSONObject("DOCHEADER").toString());
                    }
                    // Keys 3 to 6 take the server's DOCDETAILS, DOCPAYMENTS, DOCSERIALS and
                    // VOUCHER arrays as JSON text. A value of another type leaves its key unset,
                    // so callers must check each key before parsing it.
                    if (jobject.get("DOCDETAILS") instanceof JSONArray) {
                        result.put(3, jobject.getJSONArray("DOCDETAILS").toString());
                    }
                    if (jobject.get("DOCPAYMENTS") instanceof JSONArray) {
                        result.put(4, jobject.getJSONArray("DOCPAYMENTS").toString());
                    }
                    if (jobject.get("DOCSERIALS") instanceof JSONArray) {
                        result.put(5, jobject.getJSONArray("DOCSERIALS").toString());
                    }
                    if (jobject.get("VOUCHER") instanceof JSONArray) {
                        result.put(6, jobject.getJSONArray("VOUCHER").toString());
                    }
                    // Unlike the trigger in UpdateSales, this one also carries TillNo and the
                    // cash-up number in its key.
                    GENESIS.connection.UpdatePostServerTrigger(
                            false,
                            as_DOCHEADER.CO,
                            as_DOCHEADER.BRANCH,
                            "SALETXAN",
                            "UPDATE",
                            "Update Document Transaction",
                            "",
                            as_DOCHEADER.TXTP,
                            as_DOCHEADER.DocNo,
                            as_DOCHEADER.TillNo,
                            String.valueOf(as_DOCHEADER.CashUpnumber),
                            "");
                    // One STKBAL trigger per line, as in UpdateSales. A line repeated with the
                    // same StockCode and LinkCode records two identical triggers.
                    for (DOCDetails obj : ao_DOCDETAILS) {
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_DOCHEADER.CO,
                                as_DOCHEADER.BRANCH,
                                "STKBAL",
                                "UPDATE",
                                "Update Stock Balance",
                                "",
                                obj.StockCode,
                                obj.LinkCode,
                                "", "", "");
                    }

                } else {

                    // On failure only key 2 is reset; keys 3 to 6 were never set on this path.
                    if (!jobject.getString("MESSAGE").isEmpty()) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        result.put(2, "");
                    } else {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                }
            } else {

                // Null reply gives X-NULL.
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (Exception e) {
            // Only Exception is caught here as well; an SSLException is reported as X-0013, not
            // X-SSL.
            ResultUtils.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Posts a pick slip header, its lines and its serials to SAVE_ORDER_PICK under the header's
     * company and branch. On CODE 0 one ORDPICK trigger keyed only by the header's DocNo is
     * recorded.
     */
    public SparseArray<String> UpdateOrderPicking(ORDPickSlipHdr as_ORDPICK_HD, List<ORDPickSlipDet> ao_ORDPICK_DET, List<ORDPickSlipSerials> ao_ORDPICK_SER) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // The save action is SAVE_ORDER_PICK; DeleteOrderPicking uses REMOVE_ORDER_PICK for
            // the same records.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_ORDER_PICK";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_ORDPICK_HD.CO);
            params.put("branch", as_ORDPICK_HD.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // The body holds master, lines and serials only.
            jsonObject.put("master", ObjectJsonUtils.getJSON(as_ORDPICK_HD));
            JSONArray linesJson = new JSONArray();
            for (ORDPickSlipDet obj : ao_ORDPICK_DET) {
                linesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("lines", linesJson);
            JSONArray serialsJson = new JSONArray();
            for (ORDPickSlipSerials obj : ao_ORDPICK_SER) {
                serialsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("serials", serialsJson);
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // Keyed by DocNo alone; the four trailing values stay empty.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_ORDPICK_HD.CO,
                                as_ORDPICK_HD.BRANCH,
                                "ORDPICK",
                                "UPDATE",
                                "Update Order Picking",
                                "",
                                as_ORDPICK_HD.DocNo,
                                "", "", "", "");
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            // SSL failure on the pick post.
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            // Any other failure ends as X-0013.
            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Fetches delivery tasks by task type and id from LOCAL-GET/DOCDELIVERYTASKS and returns only
     * the last row converted by JSON2DOCTASKID, or null when there is none.
     * GetDOCDeliveryTasks_Task sends the same apitype and taskid parameters and keeps every row
     * instead.
     */
    public DOCDeliveryTasks GetDOCDeliveryTask(String TASKTYPE, String TASKNO) {

        DOCDeliveryTasks result = null;
        GENESIS.connection.ResetGlobals();

        try {

            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return null;
            }

            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/DOCDELIVERYTASKS";
            RequestParams params = new RequestParamsMap();
            // The task type travels as apitype and the number as taskid.
            params.put("apitype", TASKTYPE);
            params.put("taskid", TASKNO);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // Gson reply; CODE and MESSAGE are read through JSON_String, not org.json's getString.
            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject(URL, Request_Params, jsonObject.toString());


            if (jobject != null) {
                String code = ObjectJsonUtils.JSON_String(jobject, "CODE");
                String message = ObjectJsonUtils.JSON_String(jobject, "MESSAGE");
                // CODE 0 with no RESULT array returns null with nothing appended, which looks to
                // the caller the same as a task that does not exist.
                if (code.equalsIgnoreCase("0")) {
                    // Every row overwrites result, so with two rows the second one is returned.
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                result = JSONObjectConvert.JSON2DOCTASKID(resultobject);
                            }
                        }
                    }

                } else {

                    // A server rejection appends the server's code with either its message or the
                    // fixed "[CLOUD]" text.
                    if (!message.isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(message).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }


                }

            } else {
                // Null reply appends X-NULL naming ServerURL, followed by FailedResultTips.
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        return result;

    }

    /**
     * Lists the delivery tasks linked to one document by asking the same endpoint with txtp and
     * docno instead of a task id. The list is created before any check, so every path returns a
     * non-null list: empty on X-APP, a server error, no reply or an exception, and partly filled
     * if an exception hits mid-loop.
     */
    public List<DOCDeliveryTasks> GetDOCDeliveryTasks_Doc(String TXTP, String DOCNO) {
        List<DOCDeliveryTasks> results = new ArrayList<>();
        GENESIS.connection.ResetGlobals();
        try {
            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return results;
            }
            // Same path as the task-id lookups; only the parameter names choose the search.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/DOCDELIVERYTASKS";
            RequestParams params = new RequestParamsMap();
            params.put("txtp", TXTP);
            params.put("docno", DOCNO);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();

            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                String code = ObjectJsonUtils.JSON_String(jobject, "CODE");
                String message = ObjectJsonUtils.JSON_String(jobject, "MESSAGE");
                // Any CODE other than 0, compared ignoring case, leaves the list empty.
                if (code.equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        // Rows are added in the order the server returns them.
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                results.add(JSONObjectConvert.JSON2DOCTASKID(resultobject));
                            }
                        }
                    }
                } else {

                    if (!message.isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(message).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }


                }
            } else {
                // Null reply leaves an empty list and an X-NULL entry in ErrorMessage.
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);

            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }
        // Callers should check ErrorMessage to tell an empty answer from a failure.
        return results;
    }


    /**
     * Same request as GetDOCDeliveryTask, with apitype and taskid, but every RESULT row is
     * converted and kept in server order. The list is never null: empty on X-APP, a server error,
     * no reply or an exception.
     */
    public List<DOCDeliveryTasks> GetDOCDeliveryTasks_Task(String TASKTYPE, String TASKNO) {
        List<DOCDeliveryTasks> results = new ArrayList<>();
        GENESIS.connection.ResetGlobals();
        try {

            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return results;
            }
            // The endpoint is the one the document lookup uses; the taskid parameter picks tasks
            // by id.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/DOCDELIVERYTASKS";
            RequestParams params = new RequestParamsMap();
            params.put("apitype", TASKTYPE);
            params.put("taskid", TASKNO);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();

            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                String code = ObjectJsonUtils.JSON_String(jobject, "CODE");
                String message = ObjectJsonUtils.JSON_String(jobject, "MESSAGE");
                if (code.equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                // Each converted row is appended; two rows give a list of two.
                                results.add(JSONObjectConvert.JSON2DOCTASKID(resultobject));
                            }
                        }
                    }
                } else {

                    if (!message.isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(message).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }

                }

            } else {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);

            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }
        // Same contract as the document lookup: a non-null list, with ErrorMessage holding any
        // failure.
        return results;
    }

    /**
     * Pages through invoice headers for a debtor and date range from LOCAL-GET/INVOICES/, on
     * behalf of an app ID and module passed in rather than the global ones. It uses the External
     * variants of the parameter builder and request call, posts an empty JSON body instead of the
     * main post object, and hands any reply, success or failure, to SetGlobals.
     */
    public List<DOCHeader> GetExternalInvoices(String as_AppID, String as_Module, String as_CO, String as_Branch,
                                               String as_Debtor, String as_FromDate, String as_ToDate,
                                               String[] ao_TXTPS, String[] ao_STATUSES, String as_Keyword,
                                               int ai_Page, int ai_PageMax, boolean ab_Pagination) {
        List<DOCHeader> results = new ArrayList<>();
        GENESIS.connection.ResetGlobals();
        try {
            // Only the passed app ID is checked; an empty as_Module goes through unchecked.
            if (as_AppID.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return results;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/INVOICES/";
            RequestParams params = new RequestParamsMap();
            params.put("debtor", as_Debtor);
            params.put("keyword", as_Keyword);
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            params.put("fromdate", as_FromDate);
            params.put("todate", as_ToDate);
            // ls is always sent as "Y".
            params.put("ls", "Y");
            // One put call per type and per status, under the bracketed keys txtps[] and status[].
            // An empty array adds none, and a null array throws, returning the empty list with
            // X-0013.
            for (String txtp : ao_TXTPS) {
                params.put("txtps[]", txtp);
            }
            for (String status : ao_STATUSES) {
                params.put("status[]", status);
            }
            // Paging values go as strings: page 2, page size 50 and pagination on are sent as "2",
            // "50" and "Y".
            params.put("page", String.valueOf(ai_Page));
            params.put("pagemax", String.valueOf(ai_PageMax));
            params.put("pagination", ab_Pagination ? "Y" : "N");
            // AddGlobalParamsExternal replaces AddGlobalParams for this call only.
            ListSource Request_Params = GENESIS.connection.AddGlobalParamsExternal(params, false);
            // A fresh empty body, where every other method starts from getMainPostObject.
            JSONObject jsonObject = new JSONObject();

            // The module and app ID passed in are handed to the request here, which is how this
            // call can act for another app.
            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject_External(as_Module, as_AppID, URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                // CODE is read through JSON_String on the Gson reply.
                if (ObjectJsonUtils.JSON_String(jobject, "CODE").equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                results.add(JSONObjectConvert.JSON2DOCHEAD(resultobject));
                            }
                        }
                    }
                } else {

                    if (!ObjectJsonUtils.JSON_String(jobject, "MESSAGE").isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(jobject, "CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(ObjectJsonUtils.JSON_String(jobject, "MESSAGE")).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(ObjectJsonUtils.JSON_String(jobject, "CODE")).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }

                }
                // SetGlobals runs for every reply that arrives, whether CODE was 0 or not, but not
                // when the reply is null.
                GENESIS.connection.SetGlobals(jobject);

            } else {
                // Null reply gives X-NULL and an empty list.
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);

            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");

        }
        return results;
    }

    /**
     * Fetches one voucher by number from LOCAL-GET/POSVOUCHER. The last RESULT row converted by
     * JSON2POSVOUCHER is returned, or null otherwise, with failures described in ErrorMessage.
     */
    public POSVoucher GetPOSVoucher(String as_VoucherNo) {
        POSVoucher result = null;
        GENESIS.connection.ResetGlobals();

        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-APP").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("The app ID is missing.").append("</b>");
                return null;
            }
            // Only voucherno is added to the global parameters.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-GET/POSVOUCHER";
            RequestParams params = new RequestParamsMap();
            params.put("voucherno", as_VoucherNo);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JsonObject jobject = GENESIS.connection.web.HttpRequestJsonObject(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {

                String code = ObjectJsonUtils.JSON_String(jobject, "CODE");
                String message = ObjectJsonUtils.JSON_String(jobject, "MESSAGE");

                // CODE 0 with an empty RESULT returns null with no message, the same as an unknown
                // voucher.
                if (code.equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray Resultjobject = jobject.getAsJsonArray("RESULT");
                        for (int i = 0; i < Resultjobject.size(); i++) {
                            JsonObject resultobject = Resultjobject.get(i).getAsJsonObject();
                            if(resultobject != null){
                                // With several rows the last one is returned.
                                result = JSONObjectConvert.JSON2POSVOUCHER(resultobject);
                            }
                        }
                    }

                } else {

                    if (!message.isEmpty()) {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append(message).append("</b>");
                    } else {
                        GENESIS.connection.ErrorMessage.append("CODE: <b>").append(code).append("</b><br>");
                        GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("[CLOUD] No message was received from the server.").append("</b>");
                    }

                }
            } else {
                GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-NULL").append("</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>").append("No response was received from the server(").append(GENESIS.connection.ServerURL).append(")!!</b>").append(GENESIS.connection.FailedResultTips);

            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        // null means not found or failed; ErrorMessage tells which.
        return result;
    }

    /**
     * Posts one payout as master to SAVE_POSPAYOUTS under the given company and branch. On CODE 0
     * it records a PAYOUT trigger keyed by the payout's TXTP and DocNo.
     */
    public SparseArray<String> UpdatePOSPayout(String as_CO, String as_Branch, POSPayout aobj) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_POSPAYOUTS";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // The payout is the only body entry apart from the main post object's own fields.
            jsonObject.put("master", ObjectJsonUtils.getJSON(aobj));

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // The trigger uses the company and branch arguments, not fields read from
                        // the payout.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "PAYOUT",
                                "UPDATE",
                                "Update Payout",
                                "",
                                aobj.TXTP,
                                aobj.DocNo,
                                "", "", "");
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }


    /**
     * Reads a till's master row by company, branch and till only, so it finds the row whatever its
     * CASHUPNO. The select list matches the four-argument overload. If more than one row matches,
     * the last row returned wins.
     */
    public POSTillMaster GetPOSTillMaster(String as_CO, String as_Branch, String as_TillNo) {

        POSTillMaster pmas = null;
        GENESIS.connection.ResetGlobals();
        try {

            // A query can only be run if the app ID and module have been set.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                GENESIS.connection.ErrorMessage.append("CODE: <b>" + "X-APP" + "</b><br>");
                GENESIS.connection.ErrorMessage.append("MESSAGE: <b>" + "The app ID is missing." + "</b>");
                return null;
            }

            // Same columns as the four-argument overload, without the CASHUPNO condition.
            String query = "SELECT [RECID], [CO], [BRANCH], [TILLNO], [CASHUPNO], "
                    + "[NAME], [STATUS], [DOCPREFIX], [OPENFLOAT], [CLOSEFLOAT], "
                    + "[CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], "
                    + "[TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], "
                    + "[CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], "
                    + "[TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], "
                    + "[TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [LASTCASHUPDATE], "
                    + "[LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], "
                    + "[DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], "
                    + "[DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], "
                    + "[UNLOCKKEY], [RELIEFTILL], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], "
                    + "[TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], "
                    + "[ADMINTILL], [UNDEROVER], [SYSLOCK], [DEFAULTNAME], [PARKSALESONLY], "
                    + "[EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], "
                    + "[WALLETS], [WALLETSCOUNT], [WALLETKEY], [WALLETPIN], [COFTILLNO], [OFFLINETILL], [CASHIERID], "
                    + "[CASHDEVICE], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], "
                    + "[CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], "
                    + "[CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], "
                    + "[CCYCODE4], [CCYCODE5], [ENDPOINTURL], [BIOID], [OTLLICKEY]  FROM [POSTillMaster] WITH(NOLOCK)  "
                    + "WHERE [CO]=" + Utils.QuotedStr(as_CO)
                    + " AND [BRANCH]=" + Utils.QuotedStr(as_Branch)
                    + "  AND [TILLNO]=" + Utils.QuotedStr(as_TillNo) + "  ";


            // As in the other SQL reads, a non-zero CODE or a null reply returns null with nothing
            // appended.
            JsonObject jobject = GENESIS.connection.GetSQLResultJson(query, GENESIS.CURRENT_USERCODE, GENESIS.DTO.format(new Date()));
            if (jobject != null) {
                if (ObjectJsonUtils.JSON_String(jobject, "CODE").equalsIgnoreCase("0")) {
                    if(jobject.get("RESULT") instanceof JsonArray){
                        JsonArray result = jobject.getAsJsonArray("RESULT");
                        // The loop order follows the server's RESULT order; no ORDER BY is given
                        // in the query.
                        for (int i = 0; i < result.size(); i++) {
                            JsonObject resjsonObject = result.get(i).getAsJsonObject();
                            if(resjsonObject != null){
                                pmas = JSONObjectConvert.JSON2TILL(resjsonObject);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            GENESIS.connection.ErrorMessage.append("CODE: <b>").append("X-0013").append("</b><br>");
            ImportStatusUtils.W(GENESIS.connection.ErrorMessage, "MESSAGE: <b>", e, "</b>");
        }
        // null can mean no till, a server error or an exception; only the exception leaves X-0013
        // in ErrorMessage.
        return pmas;
    }

    /**
     * Asks REMOVE_ORDER to delete an order by type, number and account, with everything sent as
     * request parameters and the main post object as the body. ignore_triggers is always sent as
     * "Y", yet after CODE 0 this method still records its own ORDERS DELETE trigger locally.
     */
    public SparseArray<String> DeleteOrder(
             String bee_category,
             String activate_bees,
              String as_CO,
             String as_Branch,
             String as_DOCTYPE,
            String as_DOCID,
             String as_ACCOUNT) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // The remove path uses the same LOCAL-TERMINAL-PUT family as the saves.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_ORDER";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            params.put("txtp", as_DOCTYPE);
            params.put("docno", as_DOCID);
            params.put("account", as_ACCOUNT);
            // The bee values go as flat parameters here rather than in a master_parameters object:
            // beesind and branch_category come from the caller, activate_bees from system
            // parameter 198 without the "Y" override UpdateOrders applies, and
            // activate_inter_company from company parameter 44.
            params.put("beesind", activate_bees);
            params.put("branch_category", bee_category);
            // Sent on every delete; the value never varies.
            params.put("ignore_triggers", "Y");
            params.put("activate_bees", Utils.Number_Map_String(GENESIS.SYS_Param, 198));
            params.put("activate_inter_company", Utils.Number_Map_String(GENESIS.CO_Param, 44));
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // Same ORDERS tag as the save, with the DELETE action, keyed by type and
                        // number.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "ORDERS",
                                "DELETE",
                                "Delete Order",
                                "",
                                as_DOCTYPE,
                                as_DOCID,
                                "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    // Reply without CODE goes to ErrorJson.
                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Deletes a pick slip by number through REMOVE_ORDER_PICK. On CODE 0 it records an ORDPICK
     * DELETE trigger keyed by the slip number alone.
     */
    public SparseArray<String> DeleteOrderPicking(String as_CO, String as_Branch, String as_PickSlipNo) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_ORDER_PICK";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            // The slip number is the only record key sent.
            params.put("pickslipno", as_PickSlipNo);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // Mirrors the ORDPICK UPDATE trigger from UpdateOrderPicking, with the
                        // action changed.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "ORDPICK",
                                "DELETE",
                                "Delete Order Picking",
                                "",
                                as_PickSlipNo,
                                "", "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Deletes a GRV by type and number through REMOVE_GRV. On CODE 0 it records an STKGRV DELETE
     * trigger with the same two keys UpdateSTKGRV uses.
     */
    public SparseArray<String> DeleteSTKGRV(String as_CO, String as_Branch, String as_TXTP, String as_GRVNo) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // Type and number are both needed; the body carries nothing else.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_GRV";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            params.put("txtp", as_TXTP);
            params.put("grvno", as_GRVNo);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // The trigger keys match the save's, so the UPDATE and DELETE entries
                        // refer to the same GRV.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "STKGRV",
                                "DELETE",
                                "Delete GRV",
                                "",
                                as_TXTP,
                                as_GRVNo,
                                "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a stock document header, its lines and its stock transactions to
     * LOCAL-TERMINAL-PUT/SAVE_DOC, a different path from the LOCAL-PUT/SAVE_DOC used by SaveSale.
     * On CODE 0 one STKDOC trigger is recorded with TxTp and DocNo as a string.
     */
    public SparseArray<String> UpdateSTKDOC(STKDocHdr hdr, List<STKDocDet> ao_DOCLINES, List<STKTxan> ao_DOCTXANS) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // The same action name as SaveSale, but under the terminal path prefix.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_DOC";
            RequestParams params = new RequestParamsMap();
            params.put("co", hdr.CO);
            params.put("branch", hdr.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(hdr));
            JSONArray linesJson = new JSONArray();
            for (STKDocDet obj : ao_DOCLINES) {
                linesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("lines", linesJson);
            JSONArray stkTxansJson = new JSONArray();
            for (STKTxan obj : ao_DOCTXANS) {
                stkTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            // The stock transactions go in the same request as the document.
            jsonObject.put("stktxans", stkTxansJson);
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // DocNo is turned into a string for the trigger key.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                hdr.CO,
                                hdr.BRANCH,
                                "STKDOC",
                                "UPDATE",
                                "Update Stock Document",
                                "",
                                hdr.TxTp,
                                String.valueOf(hdr.DocNo),
                                "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a GRV header with its creditor balance and eight detail lists to SAVE_GRV: lines,
     * line_costs, line_disc, head_disc, crdtxans, stktxans, stkglog and stkgrvdprice. On CODE 0
     * one STKGRV trigger is recorded with TXTP and GRVNO.
     */
    public SparseArray<String> UpdateSTKGRV(STKGRVHEAD aobj,
        List<STKGRVDETL> ao_DOCLINES,
        List<STKGRVDPrice> ao_DOCLINESPRICE,
        List<STKGRVDAvgCosts> ao_DOCLINESCOST,
        List<STKGRVDDISC> ao_DOCDISCOUNTS,
        List<CRDTxan> ao_DOCTXAN,
        List<STKTxan> ao_DOCSTKTXAN,
        List<STKGLOG> ao_STKGLO,
        List<STKGRVHDISC> ao_DOCDISCOUNTSHEAD,
        CRDBalance ac_CRDBal) {

        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_GRV";
            RequestParams params = new RequestParamsMap();
            params.put("co", aobj.CO);
            // This header names its branch field Branch, not BRANCH as on the other headers.
            params.put("branch", aobj.Branch);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(aobj));
            // The creditor balance goes under master_balance, as in UpdateCRDPayment.
            jsonObject.put("master_balance", ObjectJsonUtils.getJSON(ac_CRDBal));
            JSONArray linesJson = new JSONArray();
            for (STKGRVDETL obj : ao_DOCLINES) {
                linesJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("lines", linesJson);

            // Parameter order and body key order differ: prices are the third argument but are
            // added last, under stkgrvdprice.
            JSONArray lineCostsJson = new JSONArray();
            for (STKGRVDAvgCosts obj : ao_DOCLINESCOST) {
                lineCostsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("line_costs", lineCostsJson);
            JSONArray lineDiscJson = new JSONArray();
            for (STKGRVDDISC obj : ao_DOCDISCOUNTS) {
                lineDiscJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("line_disc", lineDiscJson);

            JSONArray headDiscJson = new JSONArray();
            for (STKGRVHDISC obj : ao_DOCDISCOUNTSHEAD) {
                headDiscJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("head_disc", headDiscJson);

            JSONArray crdTxansJson = new JSONArray();
            for (CRDTxan obj : ao_DOCTXAN) {
                crdTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("crdtxans", crdTxansJson);

            JSONArray stkTxansJson = new JSONArray();
            for (STKTxan obj : ao_DOCSTKTXAN) {
                stkTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stktxans", stkTxansJson);

            JSONArray stkGlogJson = new JSONArray();
            for (STKGLOG obj : ao_STKGLO) {
                stkGlogJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stkglog", stkGlogJson);

            // A null price list throws here, after every other list is built, and nothing is
            // posted.
            JSONArray stkGrvdPriceJson = new JSONArray();
            for (STKGRVDPrice obj : ao_DOCLINESPRICE) {
                stkGrvdPriceJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stkgrvdprice", stkGrvdPriceJson);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // GRVNO is turned into a string for the trigger key.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                aobj.CO,
                                aobj.Branch,
                                "STKGRV",
                                "UPDATE",
                                "Update GRV",
                                "",
                                aobj.TXTP,
                                String.valueOf(aobj.GRVNO),
                                "", "", "");
                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a stock take header, its summary, counts and stock transactions to SAVE_STOCK_TAKE. A
     * clear_lines flag tells the server whether count lines came with the post. On CODE 0 it
     * records an STKTAKE trigger.
     */
    public SparseArray<String> UpdateSTKTake(STKSTakeHead aobj, List<STKSTakeSummary> ao_DOCSUMMARY, List<STKSTakeCounts> ao_DOCCountLines,
                                             List<STKTxan> ao_DOCTXANS) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE";
            RequestParams params = new RequestParamsMap();
            params.put("co", aobj.CO);
            params.put("branch", aobj.BRANCH);
            // clear_lines is "N" when no count lines are passed and "Y" when at least one is:
            // posting only a summary sends "N", posting three counts sends "Y". A null list throws
            // here and ends as X-0013.
            params.put("clear_lines", ao_DOCCountLines.isEmpty() ? "N" : "Y");
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(aobj));
            JSONArray summaryJson = new JSONArray();
            for (STKSTakeSummary obj : ao_DOCSUMMARY) {
                summaryJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("summary", summaryJson);
            JSONArray countsJson = new JSONArray();
            for (STKSTakeCounts obj : ao_DOCCountLines) {
                countsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("counts", countsJson);
            JSONArray stkTxansJson = new JSONArray();
            for (STKTxan obj : ao_DOCTXANS) {
                stkTxansJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("stktxans", stkTxansJson);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // The trigger uses the fixed type "STKAD" with the batch number as the
                        // document key.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                aobj.CO,
                                aobj.BRANCH,
                                "STKTAKE",
                                "UPDATE",
                                "Update Stock Take",
                                "",
                                "STKAD",
                                String.valueOf(aobj.BatchNo),
                                "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Posts a stock take header with its summary and counts to the same SAVE_STOCK_TAKE path as
     * UpdateSTKTake, but sends no clear_lines parameter and no stktxans array. It records an
     * STKCOUNT trigger keyed by batch number instead of STKTAKE.
     */
    public SparseArray<String> UpdateSTKTakeCount(STKSTakeHead aobj, List<STKSTakeSummary> ao_DOCSUMMARY, List<STKSTakeCounts> ao_DOCCountLines
    ) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            // Same action as UpdateSTKTake; only the parameters and body differ.
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE";
            RequestParams params = new RequestParamsMap();
            params.put("co", aobj.CO);
            params.put("branch", aobj.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            jsonObject.put("master", ObjectJsonUtils.getJSON(aobj));
            JSONArray summaryJson = new JSONArray();
            for (STKSTakeSummary obj : ao_DOCSUMMARY) {
                summaryJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("summary", summaryJson);
            JSONArray countsJson = new JSONArray();
            for (STKSTakeCounts obj : ao_DOCCountLines) {
                countsJson.put(ObjectJsonUtils.getJSON(obj));
            }
            jsonObject.put("counts", countsJson);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {

                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                        // Batch number alone keys this trigger.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                aobj.CO,
                                aobj.BRANCH,
                                "STKCOUNT",
                                "UPDATE",
                                "Update Stock Take Count",
                                "",
                                String.valueOf(aobj.BatchNo),
                                "", "", "", "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Removes a whole stock take batch through REMOVE_STOCK_TAKE. On CODE 0 it records an STKCOUNT
     * trigger with the REMOVE action.
     */
    public SparseArray<String> RemoveSTKTakeCount(String as_CO, String as_Branch, long al_BatchNo) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        String URL;
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            // Concatenating with "" turns the batch into text: batch 1205 is sent as "1205".
            params.put("batchno", al_BatchNo + "");
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // The batch number keys the trigger; the remaining key values stay empty.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "STKCOUNT",
                                "REMOVE",
                                "Remove Stock Take Count",
                                "",
                                String.valueOf(al_BatchNo),
                                "", "", "", "", "", "");

                    } else {
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {
                    result = GENESIS.connection.ErrorJson(jobject);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {

            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Removes one page of a stock take batch through REMOVE_STOCK_TAKE_PAGE. On CODE 0 it records
     * an STKCNTPAGE REMOVE trigger keyed by batch and page.
     */
    public SparseArray<String> RemoveSTKTakeCountPage(String as_CO, String as_Branch, long al_BatchNo, String as_PageNo) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            params.put("batchno", al_BatchNo + "");
            // The page number is passed through as the caller's string.
            params.put("pageno", as_PageNo);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // The page is the second key after the batch number.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "STKCNTPAGE",
                                "REMOVE",
                                "Remove Stock Take Count Page",
                                "",
                                String.valueOf(al_BatchNo),
                                as_PageNo,
                                "", "", "", "", "");

                    } else {
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {
                    result = GENESIS.connection.ErrorJson(jobject);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {

            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Removes one counted line, identified by batch, stock code, link code, page, line number and
     * count name, through REMOVE_STOCK_TAKE_COUNT. The trigger repeats the same six keys in that
     * order. String.valueOf on the page resolves to the Object overload, so a null page reaches
     * the trigger as the text "null".
     */
    public SparseArray<String> RemoveSTKTakeCountLine(String as_CO, String as_Branch, long al_BatchNo, String as_StockCode, String as_LinkCode, String as_PageNo, int ai_LineNo, String as_CountName) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        String URL;
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT";
            RequestParams params = new RequestParamsMap();
            params.put("co", as_CO);
            params.put("branch", as_Branch);
            params.put("batchno", al_BatchNo + "");
            params.put("stockcode", as_StockCode);
            params.put("linkcode", as_LinkCode);
            // Line number 7 is sent as "7".
            params.put("lineno", ai_LineNo + "");
            params.put("pageno", as_PageNo);
            params.put("countname", as_CountName);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());

            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // The key order is batch, stock, link, page, line, count name: the same
                        // order UpdateSTKTakeCountLine uses.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                as_CO,
                                as_Branch,
                                "STKCNTLINE",
                                "REMOVE",
                                "Remove Stock Take Count Line",
                                "",
                                String.valueOf(al_BatchNo),
                                as_StockCode,
                                as_LinkCode,
                                String.valueOf(as_PageNo),
                                String.valueOf(ai_LineNo),
                                as_CountName,
                                "");

                    } else {
                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {
                    result = GENESIS.connection.ErrorJson(jobject);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {

            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        return result;
    }

    /**
     * Saves a single count line by wrapping it in a one-element counts array for
     * SAVE_STOCK_TAKE_COUNT. On CODE 0 an STKCNTLINE UPDATE trigger is recorded with the same six
     * keys RemoveSTKTakeCountLine uses.
     */
    public SparseArray<String> UpdateSTKTakeCountLine(STKSTakeCounts aobj) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }
            String URL = GENESIS.connection.ServerURL + ServerVersion + "/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT";
            RequestParams params = new RequestParamsMap();
            params.put("co", aobj.CO);
            params.put("branch", aobj.BRANCH);
            ListSource Request_Params = GENESIS.connection.AddGlobalParams(params, false);
            JSONObject jsonObject = GENESIS.connection.getMainPostObject();
            // The body always holds exactly one count entry.
            JSONArray countsJson = new JSONArray();
            countsJson.put(ObjectJsonUtils.getJSON(aobj));
            jsonObject.put("counts", countsJson);

            JSONObject jobject = GENESIS.connection.web.HttpRequestJSON(URL, Request_Params, jsonObject.toString());
            if (jobject != null) {
                if (jobject.has("CODE")) {
                    if (jobject.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                        result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));

                        // PageNo and LineNo are turned into strings for the key.
                        GENESIS.connection.UpdatePostServerTrigger(
                                false,
                                aobj.CO,
                                aobj.BRANCH,
                                "STKCNTLINE",
                                "UPDATE",
                                "Update Stock Take Count Line",
                                "",
                                String.valueOf(aobj.BatchNo),
                                aobj.StockCode,
                                aobj.LinkCode,
                                String.valueOf(aobj.PageNo),
                                String.valueOf(aobj.LineNo),
                                aobj.CountName,
                                "");

                    } else {

                        if (!jobject.getString("MESSAGE").isEmpty()) {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, ObjectJsonUtils.JSON_String(jobject, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, ObjectJsonUtils.JSON_String(jobject, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }

                } else {

                    result = GENESIS.connection.ErrorJson(jobject);

                }
            } else {

                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + GENESIS.connection.ServerURL + "V2/)!!" + GENESIS.connection.FailedResultTips);
                result.put(2, "");
            }

        } catch (SSLException e) {
            ImportStatusUtils.Y(e, ImportStatusUtils.P(0, "X-SSL", result),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");

        } catch (Throwable e) {

            AnchorNames.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");

        }
        // As in every terminal post, key 0 holds the outcome code and callers test it for "0".
        return result;
    }
}
