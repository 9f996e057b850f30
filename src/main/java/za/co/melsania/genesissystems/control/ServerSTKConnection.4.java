package za.co.melsania.genesissystems.control;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVHEAD;

public class ServerSTKConnection {

    /**
     * Asks the server to park the GRVs for a supplier invoice, then copies each returned GRV's
     * header, detail, average-cost, discount and log rows into the local database. Slot 0 holds
     * the result code, slot 1 the message, and slot 2 the GRV number whose header status is X, or
     * "" when there is none.
     */
    public SparseArray<String>  ParkInvoicedGRV_GENESIS(documentDB db,String Sup_client_No,String Sup_Shopcode,String Sup_CO,String Sup_Branch,String REP_ACCOUNT,String InvoiceNo, String AdjFlag, String enroll_stock) {
        // Starts as a connection failure, so any early return before a server reply reports
        // "X-000".
        SparseArray<String> Results = ResultUtils.createNewResults("X-000", 0, 1, "Failed To Connect");

        // Slot 2 is always set, so callers can read it on every return path.
        Results.put(2,"");
        try {
            // The request is not sent without an app ID and module; the caller gets "X-APP"
            // instead.
            if (GENESIS.CURRENT_APPID.isEmpty() || GENESIS.CURRENT_MODULE.isEmpty()) {
                Results.put(0,  "X-APP");
                Results.put(1,  "The app ID is missing.");
                Results.put(2,  "");
                return Results;
            }

            String GRVNo = "";
            String Result_GRVNo = "";
            JsonArray Result_GRV_Array =null;

            String MainURL = GENESIS.connection.ServerURL + "V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY/";

            RequestParams params = RequestParamsFactory.create();
            params.put("system","GENESIS");
            params.put("account",REP_ACCOUNT);
            params.put("invoice",InvoiceNo);

            params.put("sup_co",Sup_CO);
            params.put("sup_branch",Sup_Branch);
            params.put("sup_client_number",Sup_client_No);
            params.put("sup_shopcode",Sup_Shopcode);
            params.put("background",AdjFlag);
            // Store stock is always requested; only the background and enroll flags vary per call.
            params.put("get_store_stock","Y");
            params.put("enroll_stock",enroll_stock);

            ListSource globalParams = GENESIS.connection.AddGlobalParams(params,false);

            JSONObject PostObj= GENESIS.connection.getMainPostObject();

            // Uses the long-running request variant, since the server parks the GRVs before it
            // replies.
            JsonObject responseJson = GENESIS.connection.web.HttpRequestJsonObject_long(MainURL, globalParams,PostObj.toString());

            // A null reply returns before any local write. The message names the V2 server URL and
            // adds the connection's failure tips.
            if (responseJson == null) {
                Results.put(0,  "X-NULL");
                Results.put(1,  "No response was received from the server("+GENESIS.connection.ServerURL+"V2/)!!"+ GENESIS.connection.FailedResultTips);
                Results.put(2,  "");
                return Results;
            }

            String Result_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
            String Result_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
            Result_GRV_Array = ObjectJsonUtils.JSON_JSONArray(responseJson, "GRV");

            // CODE "0" counts as success. Any other code is passed through unchanged.
            if(Result_CODE.equalsIgnoreCase("0")) {
                Results.put(0,  Result_CODE);
                Results.put(1,  Result_MESSAGE);
            }
            else{
                if(!Result_MESSAGE.isEmpty()) {
                    Results.put(0,  Result_CODE);
                    Results.put(1,  Result_MESSAGE);
                }
                else{
                    Results.put(0,  Result_CODE);
                    // A non-zero code with an empty message gets this fallback text, so slot 1 is
                    // never blank on failure.
                    Results.put(1,  "[CLOUD] No message was received from the server.");
                }
            }

            // The GRV list is synced whenever the response carries one, even when CODE is
            // non-zero. Slots 0 and 1 already hold the server's code and message at this point.
            if(Result_GRV_Array!=null){
                // One exception anywhere in this block abandons the remaining tables and GRV
                // numbers, but the header rows already written are kept.
                try {
                    String CUrrentUser = GENESIS.CURRENT_USERCODE;
                    // Not reset between count queries: a failed count reuses the previous one
                    int int_RECORDCOUNT = 1000;
                    int int_PAGETOTAL;
                    int int_PAGESIZE = 1000;
                    String str_SQLSTMT_Header = "";
                    String str_SQLSTMT_Detail = "";
                    // The filter is built once per call. Company and branch come from the profile
                    // as it was before the loop, so every table is filtered on those values.
                    String BaseWhereStr = " WHERE [TXTP]="+ Utils.QuotedStr("STKGRV")+" ";
                    String AdditionalWhereStr = " AND [CO]="+ Utils.QuotedStr( GENESIS.CurrentProfile.CO)+" AND [BRANCH]="+Utils.QuotedStr(GENESIS.CurrentProfile.BRANCH)+" ";
                    String WhereStr;

                    for (int i = 0; i < Result_GRV_Array.size(); i++) {

                        // Entries are read as plain strings; null and empty numbers are passed
                        // over below.
                        GRVNo = Result_GRV_Array.get(i).getAsString();

                        // Null or empty GRV numbers are skipped without any SQL query.
                        if(GRVNo!=null) {
                            if (!GRVNo.isEmpty()) {

                                //GRV Header---------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                // The page size is reset to the same 1000 before each table, so
                                // all five tables page alike.
                                int_PAGESIZE = 1000;
                                str_SQLSTMT_Header = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVHEAD]  WITH(NOLOCK)" +
                                        WhereStr;

                                // The server's PARK reply is no longer needed once parsed, so
                                // responseJson is reused for each SQL query.
                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Header, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        // A missing or non-array RESULT leaves the count from the
                                        // previous query in place.
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                // getAsJsonObject throws if an element is not an
                                                // object, and that ends the sync through the catch
                                                // below. The null test only covers a null result.
                                                JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                if (aa != null) {
                                                    // If the count result holds several rows, the last
                                                    // TOT read wins.
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(aa, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                // Page count rounds up so a partial last page is still fetched:
                                // 2500 rows at 1000 per page gives 2.5, so 3 pages. A count of 0
                                // gives 0 pages and no row query is sent.
                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    // The OFFSET arithmetic is left to SQL: page k skips
                                    // (k-1)*1000 rows, so k=3 starts after row 2000. ORDER BY
                                    // [RECID] is what OFFSET/FETCH needs to return each row on
                                    // exactly one page.
                                    str_SQLSTMT_Header = "SELECT   " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [GRVDATE], [DOCNO], [DOCDATE], [DOCTYPE], [DOCREFERENCE], [DOCTOTALINCL], [DOCTOTALEXCL], [DOCTAX], [GRVTOTALEXCL], [GRVTOTALINCL], [GRVTAX], [GRVDISCOUNT], [CREDITORPOST], [TAXINDICATOR], [CURRENCY], [RATE], [ORDERNO], [WH], [DRIVER], [TRUCKREGNO], [GRVSTATUS], [CREATEDATE], [CREATETIME], [CREATEUSER], [CREATEMACID], [AUTHUSER], [AUTHDATE], [AUTHTIME], [AUTHMACID], [INVTOTAL], [INVTAX], [SAPDOCNO], [POSTDATE], [DUEDATE], [INVDATE], [AP], [DETAILLINES], [VERSION], [INUSE], [FREESTOCKGRV], [GRVTALLYEXCL], [GRVTALLYINCL], [GRVRETURNSEXCL], [GRVRETURNSVAT], [TONNAGE], [TONNAGEREBEXCL], [TONNAGEREBINCL], [INTERCO], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYDOCTOTAL], [CCYDOCTAX] " +
                                                    "  FROM [STKGRVHEAD]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";
                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Header, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                    if (aa != null) {
                                                        STKGRVHEAD stkgrvhead = JSONObjectConvert.JSON2GRVHEAD(aa);
                                                        // Rows without a GRV number are dropped, not written
                                                        // locally.
                                                        if(!stkgrvhead.GRVNO.isEmpty()) {
                                                            // A row with no company takes both CO and Branch
                                                            // from the current profile. Branch is filled only
                                                            // when CO is empty.
                                                            if(stkgrvhead.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvhead.CO = profile.CO;
                                                                stkgrvhead.Branch = profile.BRANCH;
                                                            }

                                                            // A header with status X makes this GRV number the
                                                            // value returned in slot 2. If several GRVs match,
                                                            // the last one processed wins. If none match, slot 2
                                                            // stays empty.
                                                            if(stkgrvhead.GRVSTATUS.equalsIgnoreCase("X")){
                                                                Result_GRVNo = GRVNo;
                                                            }

                                                            // Header rows are written before the detail queries,
                                                            // so a failure later in this GRV still leaves its
                                                            // header in the local database.
                                                            db.updateSTKGRVHEAD(stkgrvhead, true);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            // A page that returns a non-zero code is skipped, and
                                            // the following pages are still requested.
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //Detail-------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                // The detail count starts from the header count if this count
                                // query fails.
                                int_PAGESIZE = 1000;

                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDETL]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                if (aa != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(aa, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [STOCKTYPE], [WH], [RECVQTY], [RECVFREEQTY], [RECVPRICE], [RECVDISCOUNT], [RECVTOTAL], [RECVTAX], [RECVNETUNIT], [RECVNNET], [TAXRATE], [UNITS], [RECVTAXCODE], [RECVTOTALINCL], [RECVDOCCHARGES], [RECVDOCDISC], [PACKSIZE], [SUPPCODE], [BARCODE], [ORDERQTY], [ORDERFREEQTY], [ORDERPRICE], [INVQTY], [INVFREEQTY], [INVPRICE], [INVTOTAL], [INVDISCOUNT], [INVTAX], [SQMBOX], [CASES], [FOREIGNCCY], [RATE], [REBATECOST], [REBATENCOST], [INPUTRTOTAL], [INPUTITOTAL], [LINKQTY], [LINKCODENETCOST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [BASETYPE], [BASEREF], [BASELINE], [AP], [GRVDATE], [TAXINDICATOR], [RETURNLINE], [INVLINKQTY], [RECVFREELINKQTY], [INVFREELINKQTY], [DOCCHARGES], [DOCDISCOUNTS], [SERIALTRACK], [VIRTUALCARD], [DOCTALLYEXCL], [DOCTALLYINCL], [LINETALLYEXCL], [LINETALLYINCL], [TONNAGEREBCOSTED], [TONNAGEREBNONCOSTED], [INVWEIGHT], [RECVWEIGHT], [SCALEITEM], [SCALETYPE], [INVCASES], [RECVCASES], [STATUS], [RETURNREASON], [QTYDECIMAL], [COSTDECIMAL], [TILEITEM], [TILEBATCHTRACK], [SIZEITEM], [INVCCYPRICE], [INVCCYDISCOUNT], [INVCCYTOTALEXCL], [INVCCYTAX], [INVCCYTOTALINCL], [RECVCCYPRICE], [RECVCCYDISCOUNT], [RECVCCYTOTALEXCL], [RECVCCYTAX], [RECVCCYTOTALINCL], [ORDERNO], [ORDERLINENO], [ORDERLINERECID] " +
                                                    "  FROM [STKGRVDETL]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                    if (aa != null) {
                                                        // Detail rows are matched only by GRV number and
                                                        // company filter, so every line of the GRV comes
                                                        // through, across pages.
                                                        STKGRVDETL stkgrvdetl = JSONObjectConvert.JSON2GRVDET(aa);
                                                        if(!stkgrvdetl.GRVNO.isEmpty()) {
                                                            if(stkgrvdetl.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvdetl.CO = profile.CO;
                                                                stkgrvdetl.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDETL(stkgrvdetl);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //AvgCost--------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                // The average-cost count falls back to the detail count if this
                                // query fails.
                                int_PAGESIZE = 1000;

                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                if (aa != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(aa, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [UNITS], [COSTDECIMAL], [ONHAND], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [RECVQTY], [RECVFREEQTY], [RECVUNITQTY], [RECVUNITFREEQTY], [RECVCOSTEXCL], [RECVREBAMNT], [RECVUNITCOSTEX], [RECVUNITREBAMNT], [RECVTOTALEXCL], [CURRSTKVALUE], [CURRREBVALUE], [NEWONHAND], [NEWVALUE], [NEWREBVALUE], [NEWUNITAVGCOST], [NEWUNITREBAMNT], [COSTEDREBATE], [AVGCOSTADJVALUE] " +
                                                    "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                    if (aa != null) {
                                                        // Average-cost rows get the same company fill-in as
                                                        // header and detail rows before they are written.
                                                        STKGRVDAvgCosts stkgrvdavgcosts = JSONObjectConvert.JSON2GRVDCOSTS(aa);
                                                        if(!stkgrvdavgcosts.GRVNO.isEmpty()) {
                                                            if(stkgrvdavgcosts.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvdavgcosts.CO = profile.CO;
                                                                stkgrvdavgcosts.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDAvgCosts(stkgrvdavgcosts);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //Discounts-------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                // The discount count falls back to the average-cost count if this
                                // query fails.
                                int_PAGESIZE = 1000;
                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGRVDDisc]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                if (aa != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(aa, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [SEQNO], [DESCRIPTION], [DISCMETHOD], [DISCTYPE], [DISCVALUE], [DISCOUNT], [RECVPRICE], [COSTED], [GLACNO], [CODE], [DISCOUNTVAT], [DISCOUNTINCL], [GLACCNO], [GLSUBACCNO], [DISCOUNTEXCL], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYTOTAL]" +
                                                    "  FROM [STKGRVDDisc]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                    if (aa != null) {
                                                        STKGRVDDISC stkgrvddisc = JSONObjectConvert.JSON2GRVDISC(aa);
                                                        if(!stkgrvddisc.GRVNO.isEmpty()) {
                                                            if(stkgrvddisc.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvddisc.CO = profile.CO;
                                                                stkgrvddisc.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGRVDDISC(stkgrvddisc);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                                //GLOG--------------------------------------------------------
                                WhereStr = BaseWhereStr + " AND [GRVNO]="+Utils.QuotedStr(GRVNo)+"   "+ AdditionalWhereStr;
                                // The log count falls back to the discount count if this query
                                // fails.
                                int_PAGESIZE = 1000;

                                str_SQLSTMT_Detail = "SELECT COUNT([RecID]) AS 'TOT' " +
                                        "  FROM [STKGLog]  WITH(NOLOCK)" +
                                        WhereStr ;

                                responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                if (responseJson != null) {
                                    String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                    if (JSS_CODE.equalsIgnoreCase("0")) {
                                        if (responseJson.get("RESULT") instanceof JsonArray) {
                                            JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                            for (int j = 0; j < RESULT_Array.size(); j++) {
                                                JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                if (aa != null) {
                                                    int_RECORDCOUNT = ObjectJsonUtils.JSON_Int(aa, "TOT");
                                                }
                                            }
                                        }
                                    }
                                }

                                int_PAGETOTAL = (int) Math.ceil((double) int_RECORDCOUNT / int_PAGESIZE);

                                for (int k = 1; k <= int_PAGETOTAL; k++) {
                                    str_SQLSTMT_Detail = "SELECT  " +
                                            " [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVTYPE], [GRVNO], [GRVDATE], [DOCTYPE], [RECVDATE], [RECVTIME], [RECVUSER], [RECVMACID], [PRINTDATE], [PRINTTIME], [PRINTUSER], [PRINTMACID], [RECONDATE], [RECONTIME], [RECONUSER], [RECONMACID], [AUTHDATE], [AUTHTIME], [AUTHUSER], [AUTHMACID], [POSTDATE], [POSTTIME], [POSTUSER], [POSTMACID], [SCANDATE], [SCANTIME], [SCANUSER], [SCANMACID], [TRANSPORTER] " +
                                                    "  FROM [STKGLog]  WITH(NOLOCK)" +
                                                    WhereStr +
                                                    " ORDER BY [RECID] " +
                                                    " OFFSET (" + k + "-1)*" + int_PAGESIZE + " ROWS FETCH NEXT " + int_PAGESIZE + " ROWS ONLY;";

                                    responseJson = GENESIS.connection.GetSQLResultJson(str_SQLSTMT_Detail, CUrrentUser, "");
                                    if (responseJson != null) {
                                        String JSS_CODE = ObjectJsonUtils.JSON_String(responseJson, "CODE");
                                        if (JSS_CODE.equalsIgnoreCase("0")) {
                                            if (responseJson.get("RESULT") instanceof JsonArray) {
                                                JsonArray RESULT_Array = responseJson.getAsJsonArray("RESULT");
                                                for (int j = 0; j < RESULT_Array.size(); j++) {
                                                    JsonObject aa = RESULT_Array.get(j).getAsJsonObject();
                                                    if (aa != null) {
                                                        // Log rows are written last, after all other tables
                                                        // for this GRV.
                                                        STKGLOG stkgrvglog = JSONObjectConvert.JSON2GLOG(aa);
                                                        if(!stkgrvglog.GRVNO.isEmpty()) {
                                                            if(stkgrvglog.CO.isEmpty()) {
                                                                AppProfile profile = GENESIS.CurrentProfile;
                                                                stkgrvglog.CO = profile.CO;
                                                                stkgrvglog.Branch = profile.BRANCH;
                                                            }
                                                            db.updateSTKGLOG(stkgrvglog);
                                                        }
                                                    }
                                                }
                                                int RecCount = RESULT_Array.size();
                                            }
                                        } else {
                                            String JSS_MESSAGE = ObjectJsonUtils.JSON_String(responseJson, "MESSAGE");
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                catch(Exception Exc){
                    // Sync failures keep the result gathered so far
                    Exc.fillInStackTrace();
                }
            }
            else{
                // With no GRV list in the reply, slot 2 is returned empty even when CODE is "0".
                Result_GRVNo="";
            }

            // Slot 2 is filled only on this path. Every exception path below clears it.
            Results.put(2,Result_GRVNo);
            return Results;

        }
        catch (SSLException e) {
            // An SSL failure is reported as "X-SSL", with a hint to switch between http and https.
            ImportStatusUtils.putErrorMessage(e,ImportStatusUtils.putCode(0,"X-SSL",Results ),  "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Results, 1);

            Results.put(2,"");
            return Results;
        }
        catch (Throwable Exc){
            // Any other throwable, including errors, is reported as "X-0013". Local rows already
            // written stay in place.
            AnchorNames.putError(Results, 0, "X-0013", Exc, 1);

            Results.put(2,"");
            return Results;
        }
    }


}
