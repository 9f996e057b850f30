package za.co.melsania.genesissystems.views;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.GLGAccCategory;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.GLGAccSubMaster;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.GLGBankMaster;
import za.co.melsania.genesissystems.model.GLGTxTpLinks;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.SysSalesRep;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.widgets.CoreActivity;

/**
 * Pulls reference data from the server into the local stores. GL tables are read by SQL through
 * the connection in pages of 1000 rows, and the other sections come from HTTP endpoints under
 * API_URL. Progress is shown through dlg, and outcomes build up as HTML fragments in
 * import_success and import_errors.
 */
public class ServerImportActivity extends CoreActivity {
    private String CO;
    private String BRANCH;
    //region [IMPORT-AREA]

    final String API_URL;
    int total_pages;
    /**
     * HTML fragments joined with <br/>, for display once the import finishes.
     */
    StringBuilder import_errors;
    StringBuilder import_success;
    /**
     * Sent as the request body for every HTTP section.
     */
    String mainPostBody;
    StringBuilder query;
    ListSource params;
    JsonObject jsonObj;
    String FullURL;
    JsonArray RESULT;
    JsonObject obj_result;
    JsonObject obj_result_totals;
    /**
     * Shared by every paged section and overwritten by each count query.
     */
    int TOTAL_REC;
    /**
     * Used as TRANDATE for every summary row built from history older than the cutoff.
     */
    final Date VALID_HISTORY;
    /**
     * When set, selected sections clear their local data before importing. System numbers, stock
     * adjustment reasons and modules are never cleared.
     */
    boolean remove_old_data;
    /**
     * Each paged section overwrites TABLES and WHERE before building its own queries.
     */
    String TABLES;
    String WHERE;
    //endregion
    //region [IMPORT-PARAM]
    boolean optFleet;
    boolean optCodeMaster;
    boolean optGL;
    boolean optGLHistory;
    boolean optTransactionTypes;
    boolean optTax;
    boolean optTenders;
    boolean optSalesReps;
    //endregion

    private void import_OTHERS() {
        // Sections run in a fixed order: GL masters, GL history, tax, payment methods, system
        // numbers, transaction types, sales reps, fleet, code masters, tenders, stock adjustment
        // reasons, modules, diaries and support users. Each section reuses the shared fields
        // below, so none of them may run concurrently.
        if (optGL) {
            if (remove_old_data) {
                // With remove_old_data set, all five GL master tables are emptied for this company
                // before any server call. If the requests that follow fail, these tables stay
                // empty.
                DOCDB.clearGLGBankMaster(CO);
                DOCDB.clearGLGAccCategories(CO);
                DOCDB.clearGLGAccMasters(CO);
                DOCDB.clearGLGAccSubMasters(CO);
                DOCDB.clearGLGTxTpLinks(CO);
            }
            //region [GLGBankMaster]
            TABLES = "  FROM [GLGBankMaster]  WITH(NOLOCK)";
            // 1=1 lets the company filter be appended with a leading AND whether or not it is
            // present.
            WHERE = " WHERE 1=1";
            // An empty CO adds no filter, so rows for every company are fetched.
            if (!CO.isEmpty())
                WHERE += " AND [CO]=" + Utils.QuotedStr(CO) + " ";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            // Both the count and the page queries read WITH(NOLOCK), taking no shared locks. Rows
            // written between the two calls can change what a page returns relative to the count.
            if (obj_result_totals != null) {
                // CODE "0" means success. Any other value is treated as an error whose MESSAGE is
                // logged.
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        // If more than one row comes back, the last one sets TOTAL_REC.
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                // The count query returns a single row, and its TOT sets
                                // TOTAL_REC. The page count is ceil(TOTAL_REC / 1000): 2500 rows
                                // give 3 pages, 1000 give 1, and 0 gives none, so the page loop
                                // never runs.
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>GL Banks [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BANKCODE], [BANKNAME], [BANKACCNO], [BRANCHCODE], [GLACCNO], [GLSUBACCNO], [LASTCHEQNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [PAYFILEFORMAT] ");
                query.append(TABLES).append(WHERE);
                // OFFSET/FETCH requires an ORDER BY. Ordering on RECID keeps successive pages from
                // overlapping or skipping rows.
                query.append(" ORDER BY [RECID] ");
                // SQL Server computes the offset from the page number. Page 3 becomes (3-1)*1000,
                // which returns rows 2000 to 2999. The 1000 here and in FETCH NEXT must match the
                // divisor used for total_pages.
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGBankMaster record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    record = JSONObjectConvert.JSON2GLBANK(jsonObj);
                                    // Rows with an empty BankCode are dropped without an error
                                    // entry.
                                    if (!record.BankCode.isEmpty()) {
                                        // Rows without a company take the session CO; rows that
                                        // carry one keep it.
                                        if (record.CO.isEmpty()) record.CO = CO;
                                        // A failed local save is logged and the loop carries on
                                        // with the next row.
                                        if (!DOCDB.updateGLGBankMaster(record, true)) {
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.BankName).append("(").append(record.BankCode).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            // The figure is RESULT.size(), the number of rows the server returned
                            // for this page. It includes rows skipped or failed above, and one
                            // such line is added per page.
                            import_success.append("GL Bank ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        // Only a non-zero CODE produces an error entry. A null result, or a RESULT
                        // that is not an array, adds nothing to either log.
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
            //region [GLGAccMaster]
            TABLES = "  FROM [GLGAccMaster]  WITH(NOLOCK)";
            WHERE = " WHERE 1=1";
            if (!CO.isEmpty()) WHERE += " AND [CO]=" + Utils.QuotedStr(CO) + " ";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            if (obj_result_totals != null) {
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>GL Accounts [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [ALLOWJNLS], [ALLOWVAT], [VATCODE], [CONTROLACC], [GROUPDESCRIPTION] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGAccMaster record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    record = JSONObjectConvert.JSON2GLACC(jsonObj);
                                    // GL accounts are keyed on a number, so zero counts as absent
                                    // and the row is skipped.
                                    if (record.GLAccNo != 0) {
                                        if (record.CO.isEmpty()) record.CO = CO;
                                        if (!DOCDB.updateGLGAccMaster(record, true)) {
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.Description).append("(").append(record.GLAccNo).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("GL Accounts ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
            //region [GLGAccSubMaster]
            TABLES = "  FROM [GLGAccSubMaster]  WITH(NOLOCK)";
            WHERE = " WHERE 1=1";
            if (!CO.isEmpty()) WHERE += " AND [CO]=" + Utils.QuotedStr(CO) + " ";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            if (obj_result_totals != null) {
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>GL Sub Accounts [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [GLSUBACCNO], [DESCRIPTION]");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGAccSubMaster record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    record = JSONObjectConvert.JSON2GLACCSUB(jsonObj);
                                    // Sub-accounts are skipped when the parent account number is
                                    // zero; GLSubAccNo is not checked.
                                    if (record.GLAccNo != 0) {
                                        if (record.CO.isEmpty()) record.CO = CO;
                                        if (!DOCDB.updateGLGAccSubMaster(record, true)) {
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.Description).append("(").append(record.GLAccNo).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("GL Sub Accounts ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
            //region [GLGAccCategory]
            TABLES = "  FROM [GLGAccCategory]  WITH(NOLOCK)";
            WHERE = " WHERE 1=1";
            if (!CO.isEmpty()) WHERE += " AND [CO]=" + Utils.QuotedStr(CO) + " ";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            if (obj_result_totals != null) {
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>GL Category [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [DISPLAYSEQ], [FROMACCOUNT], [TOACCOUNT] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGAccCategory record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    record = JSONObjectConvert.JSON2GLCAT(jsonObj);
                                    // Categories are keyed on text, so an empty GLCategory is
                                    // skipped.
                                    if (!record.GLCategory.isEmpty()) {
                                        if (record.CO.isEmpty()) record.CO = CO;
                                        if (!DOCDB.updateGLGAccCategory(record, true)) {
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.Description).append("(").append(record.GLCategory).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("GL Category ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
            //region [GLGTxTpLinks]
            TABLES = "  FROM [GLGTxTpLinks]  WITH(NOLOCK)";
            WHERE = " WHERE 1=1";
            if (!CO.isEmpty()) WHERE += " AND [CO]=" + Utils.QuotedStr(CO) + " ";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            if (obj_result_totals != null) {
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>GL Links [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [MODCODE], [TXTP], [GLACCNO], [DRCR], [AMOUNTTYPE], [GLSUBACCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [VATCODE] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGTxTpLinks record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    record = JSONObjectConvert.JSON2GLLINKS(jsonObj);
                                    // Links are kept only when they carry a GL account number.
                                    if (record.GLAccNo != 0) {
                                        if (record.CO.isEmpty()) record.CO = CO;
                                        if (!DOCDB.updateGLGTxTpLinks(record, true)) {
                                            // The error entry shows the account number with the
                                            // transaction type in brackets.
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.GLAccNo).append("(").append(record.TxTp).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("GL Links ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");

                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
        } else {
            // Every unselected option appends this same line.
            import_success.append("Skip Imported!<br/>");
        }
        if (optGLHistory) {
            if (remove_old_data) {
                // History is cleared per company and branch, matching the CO and SOURCEBRANCH
                // filter in the query below.
                DOCDB.clearGLGAccTxans(CO, BRANCH);
            }
            // Transactions from the last three months are copied line by line; anything older is
            // folded into summary rows. APDATE is the date three months back, formatted with
            // APFormat and parsed to an int. It is the single cutoff shared by all three branches
            // of the CTE below.
            Date LocalValidHistory = Utils.IncrementMonth(new Date(), -3); int APDATE = Utils.String2Int(GENESIS.APFormat.format(LocalValidHistory));
            String oldTxns_SQL = "";
            //region [GLGAccTxans-OLD-TRANS]
            oldTxns_SQL += " WITH ACC_TXAN AS ( ( SELECT '' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],T0.[GLTRACE],T0.[AP],T0.[TRANDATE],T0.[TXTP],T0.[DETAILS],T0.[DEBIT],T0.[CREDIT],T0.[AMOUNT],T0.[DRCR],T0.[SOURCEBRANCH],T0.[REMARKS],T0.[ACCOUNT],T0.[DOCNO],T0.[REF1],T0.[REF2],T0.[REF3],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[DOCTXTP],T0.[COSTCENTER],T0.[REVERSAL],T0.[RECON],T0.[RECONDATE],T0.[POSTINGDATE],T0.[VATCODE],T0.[VATAMOUNT],T0.[RECONNO] ";
            oldTxns_SQL += " FROM [GLGAccTxans] T0 WITH(NOLOCK) ";
            // Only transactions whose account exists in the server's GLGAccMaster for the same
            // company are included. The same filter is repeated in every branch, so all three sets
            // cover the same accounts.
            oldTxns_SQL += " WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO])  ";
            // This >= and the < in the two summary branches use the same APDATE, so the detail and
            // summary sets never overlap. Changing one comparison without the others either counts
            // a period twice or drops it.
            oldTxns_SQL += " AND T0.[AP]>=" + Utils.QuotedStr(APDATE) + " ";
            // Unlike the master tables, the history always filters on CO and SOURCEBRANCH, even
            // when either is empty.
            oldTxns_SQL += " AND T0.[CO]=";
            oldTxns_SQL += Utils.QuotedStr(CO) + " ";
            oldTxns_SQL += " AND T0.[SOURCEBRANCH]=";
            oldTxns_SQL += Utils.QuotedStr(BRANCH) + " ";
            oldTxns_SQL += ") ";

            oldTxns_SQL += "UNION ALL";

            // Credit summary branch. Amounts are summed, the latest AP, DTO and posting values are
            // kept, and TRANDATE is set to VALID_HISTORY so all rolled-up rows share one date.
            // LINE is the literal 'CREDIT', which later marks the record as an old transaction.
            oldTxns_SQL += "(SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],";
            oldTxns_SQL += Utils.QuotedStr(GENESIS.dateFormat.format(VALID_HISTORY)) + " AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD CREDIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ";
            oldTxns_SQL += " FROM [GLGAccTxans] T0 WITH(NOLOCK) ";
            oldTxns_SQL += " WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) ";
            oldTxns_SQL += " AND T0.[DRCR]='C' ";
            oldTxns_SQL += " AND T0.[AP]<" + Utils.QuotedStr(APDATE) + " ";
            oldTxns_SQL += " AND T0.[CO]=";
            oldTxns_SQL += Utils.QuotedStr(CO) + " ";
            oldTxns_SQL += " AND T0.[SOURCEBRANCH]=";
            oldTxns_SQL += Utils.QuotedStr(BRANCH) + " ";
            oldTxns_SQL += "  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO]";
            oldTxns_SQL += ") ";

            oldTxns_SQL += "UNION ALL";

            // Debit summary branch, matching the credit branch except for DRCR 'D'. Its GROUP BY
            // must stay identical to the credit branch so each account and sub-account gets at
            // most one row on each side.
            oldTxns_SQL += "(SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],";
            oldTxns_SQL += Utils.QuotedStr(GENESIS.dateFormat.format(VALID_HISTORY)) + " AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD DEBIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ";
            oldTxns_SQL += " FROM [GLGAccTxans] T0 WITH(NOLOCK) ";
            oldTxns_SQL += " WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) ";
            oldTxns_SQL += " AND T0.[DRCR]='D'";
            oldTxns_SQL += " AND  T0.[AP]<" + Utils.QuotedStr(APDATE) + " ";
            oldTxns_SQL += " AND T0.[CO]=";
            oldTxns_SQL += Utils.QuotedStr(CO) + " ";
            oldTxns_SQL += " AND T0.[SOURCEBRANCH]=";
            oldTxns_SQL += Utils.QuotedStr(BRANCH) + " ";
            oldTxns_SQL += "  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO] ";
            oldTxns_SQL += ") ";
            oldTxns_SQL += ")";
            // Reads from the CTE name, so oldTxns_SQL must come before every statement that uses
            // ACC_TXAN. A CTE lasts only for the one statement that follows it, which is why it is
            // prepended to both the count query and each page query.
            TABLES = "  FROM [ACC_TXAN] Z0 WITH(NOLOCK)";
            WHERE = "";
            //region [GET-TOTAL]
            obj_result_totals = GENESIS.connection.GetSQLResultJsonBody(oldTxns_SQL + " SELECT COUNT(1) AS 'TOT' " + TABLES + WHERE, "SYS", "");	//get total
            if (obj_result_totals != null) {
                if (ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result_totals.get("RESULT") instanceof JsonArray) {
                        JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                        for (int i = 0; i < totals.size(); i++) {
                            JsonObject row = totals.get(i).getAsJsonObject();
                            if (row != null) {
                                TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                            }
                        }
                    }
                }
            }
            //endregion
            total_pages = (int) Math.ceil(TOTAL_REC / 1000d);
            //region [GET-BY-PAGE]
            for (int page = 1; page <= total_pages; page++) {
                dlg.publishStatus("Importing <strong>Creditor Transactions [" + page + "/" + total_pages + "]</strong>...");
                query = new StringBuilder();
                // The whole CTE is sent again with every page, so the server rebuilds the summary
                // rows on each request.
                query.append(oldTxns_SQL).append(" SELECT  ");
                query.append("   Z0.[LINE],Z0.[CO],Z0.[GLACCNO],Z0.[GLSUBACCNO],Z0.[GLTRACE],Z0.[AP],Z0.[TRANDATE],Z0.[TXTP],Z0.[DETAILS],Z0.[DEBIT],Z0.[CREDIT],Z0.[AMOUNT],Z0.[DRCR],Z0.[SOURCEBRANCH],Z0.[REMARKS],Z0.[ACCOUNT],Z0.[DOCNO],Z0.[REF1],Z0.[REF2],Z0.[REF3],Z0.[DTODATE],Z0.[DTOTIME],Z0.[DTOUSER],Z0.[DTOMACID],Z0.[DOCTXTP],Z0.[COSTCENTER],Z0.[REVERSAL],Z0.[RECON],Z0.[RECONDATE],Z0.[POSTINGDATE],Z0.[VATCODE],Z0.[VATAMOUNT],Z0.[RECONNO]");
                query.append(TABLES).append(WHERE);
                // Pages are taken newest first. OFFSET only works if this ordering is the same on
                // every page request.
                query.append(" ORDER BY Z0.[TRANDATE] DESC,Z0.[DTODATE] DESC, Z0.[DTOTIME] DESC ");
                query.append(" OFFSET (").append(page).append("-1)*").append(1000);
                query.append(" ROWS FETCH NEXT ").append(1000).append(" ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJsonBody(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            GLGAccTxans record;
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    String line = ObjectJsonUtils.JSON_String(jsonObj, "LINE");
                                    record = JSONObjectConvert.JSON2GLTXAN(jsonObj);
                                    if (!record.Account.isEmpty()) {
                                        // A row with no company takes both the company and the
                                        // branch from the session. A row that already has a
                                        // company keeps its own SourceBranch.
                                        if (record.CO.isEmpty()) {
                                            record.CO = CO;
                                            record.SourceBranch = BRANCH;
                                        }
                                        // LINE is empty only for detail rows from the first
                                        // branch. Those get OldTxan "N", while the CREDIT and
                                        // DEBIT summary rows get "Y".
                                        record.OldTxan = line.isEmpty() ? "N" : "Y";
                                        if (!DOCDB.updateGLGAccTxans(record, true)) {
                                            import_errors.append("Failed Local Save ").append("<strong>").append(record.recID).append("(").append(record.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("GL Transactions ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            //endregion
            //endregion
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //region [TAX]
        if (optTax) {
            // From here on each section is a single HTTP request under API_URL with no paging. All
            // of them pass mainPostBody as the body and AddGlobalParams on top of any section
            // parameters.
            if (remove_old_data) myDB.clearSysTax();
            dlg.publishStatus("Importing <strong>TAX Codes</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/TAX");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            params.put("source_branch", BRANCH);

            // Tax is the first HTTP section and is sent the company as co and the branch as
            // source_branch.
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysTax record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2TAX(jsonObj);
                                if (!record.taxCode.isEmpty()) {
                                    if (!myDB.updateSysTax(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.taxDesc).append("(").append(record.taxDesc).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("TAX Codes ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [PAYMENT-METHODS]
        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS")) {
            if (remove_old_data) myDB.clearSYSCRDPAYMTHD();
            dlg.publishStatus("Importing <strong>Payment Methods</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSCRDPAYMTHD");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SYSCRDPAYMTHD record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2SYSPAY(jsonObj);
                                if (!record.PAYMTHD.isEmpty()) {
                                    // Company and branch are always overwritten with the session
                                    // values here. Most other sections fill them only when they
                                    // are empty.
                                    record.CO = CO;
                                    record.BRANCH = BRANCH;
                                    if (!myDB.updateSYSCRDPAYMTHD(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.PAYMTHD).append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Payment Methods ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        }
        //endregion
        //region [SYSTEM-NOS]

        dlg.publishStatus("Importing <strong>System Numbers</strong>...");
        // System numbers are fetched on every run. They have no option and no clear step, so
        // existing records are only updated.
        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTEM_NUMBERS");
        params = RequestParamsFactory.create();
        // This endpoint takes the company and branch as stkco and stkbranch, and they are put
        // before the global params are added.
        params.put("stkco", CO);
        params.put("stkbranch", BRANCH);
        params = GENESIS.connection.AddGlobalParams(params, false);
        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
        if (obj_result != null) {
            if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                if (obj_result.get("RESULT") instanceof JsonArray) {
                    RESULT = obj_result.getAsJsonArray("RESULT");
                    SysNumbers record;
                    for (int i = 0; i < RESULT.size(); i++) {
                        jsonObj = RESULT.get(i).getAsJsonObject();
                        if (jsonObj != null) {
                            record = JSONObjectConvert.JSON2NUMBERS(jsonObj);
                            // A number is saved only when TxTp is set.
                            if (!record.TxTp.isEmpty()) {
                                if (!myDB.updateNumber(record))
                                    import_errors.append("Failed Local Save ").append("<strong>").append(record.FieldCode).append("(").append(record.TxTp).append(")").append("</strong>!<br/>");
                            }
                        }
                    }
                    import_success.append("System Numbers").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                }
            } else {
                import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
            }
        }
        //endregion
        //region [TXTP]
        if (optTransactionTypes) {
            if (remove_old_data) myDB.clearSysTxtp();
            dlg.publishStatus("Importing <strong>Transaction Types</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTXTP");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysTxTp record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2TXTP(jsonObj);
                                if (!record.TxTp.isEmpty()) {
                                    if (!myDB.updateSysTxtp(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.TxTpDesc).append("(").append(record.TxTp).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Transaction Types ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [SALES-REP]
        if (optSalesReps) {
            if (remove_old_data) myDB.clearSalesRep();
            dlg.publishStatus("Importing <strong>Sales Rep</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SALEREP");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            params.put("source_branch", BRANCH);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysSalesRep record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2REPS(jsonObj);
                                if (!record.RepCode.isEmpty()) {
                                    if (record.CO.isEmpty()) {
                                        record.CO = CO;
                                        record.Branch = BRANCH;
                                    }
                                    if (!myDB.updateSalesRep(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.RepName).append("(").append(record.RepCode).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Sales Reps ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [FLEET]
        if (optFleet) {
            if (remove_old_data) myDB.clearFLTVehicles();
            dlg.publishStatus("Importing <strong>Fleet Masters</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/FLTVEHICLES");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            // Fleet is requested with an empty keyword and the company only; no branch is sent.
            params.put("keyword", "");
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        FLTVehicles record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2FLTVEHICLES(jsonObj);
                                if (!record.RegisterNo.isEmpty()) {
                                    if (record.CO.isEmpty()) {
                                        record.CO = CO;
                                    }
                                    if (!myDB.updateFLTVehicles(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.Description).append("(").append(record.RegisterNo).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Fleet Vehicles ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [CodeMaster]
        if (optCodeMaster) {
            if (remove_old_data) {
                myDB.clearSysCodeMaster();
            }
            dlg.publishStatus("Importing <strong>Code Masters</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/CODEMASTER");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            // Code masters come from one request that asks for up to 1000 records. There is no
            // page loop for this section.
            params.put("max_records", "1000");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysCodeMaster record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2CODEMASTER(jsonObj);
                                if (!record.CODE.isEmpty()) {
                                    if (record.CO.isEmpty()) {
                                        record.CO = CO;
                                    }
                                    if (!myDB.updateSysCodeMaster(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.DESCRIPTION).append("(").append(record.CODE).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Code Masters ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [SysTender]
        if (optTenders) {
            if (remove_old_data) {
                myDB.clearSysTender();
            }
            dlg.publishStatus("Importing <strong>System Tenders</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTENDERS");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysTender record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2SYSTENDER(jsonObj);
                                if (!record.TENDERTYPE.isEmpty()) {
                                    if (record.CO.isEmpty()) {
                                        record.CO = CO;
                                    }
                                    if (!myDB.updateSysTender(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.TENDERDESC).append("(").append(record.TENDERTYPE).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("System Tenders ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }
        //endregion
        //region [STOCK-ADJ]
        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS")) {
            // Stock adjustment reasons have no clear step and are saved through STKDB rather than
            // myDB.
            dlg.publishStatus("Importing <strong>Stock Adjustment</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKADJREASONS");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        STKAdjReason record;
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2STKADJR(jsonObj);
                                if (!record.Code.isEmpty()) {
                                    if (record.CO.isEmpty()) record.CO = CO;
                                    if (!STKDB.updateSTKAdjReasons(record))
                                        import_errors.append("Failed Local Save ").append("<strong>").append(record.Description).append("(").append(record.Code).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                        import_success.append("Stock Adjustment ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        }

        //endregion
        //region [MODULES]
        dlg.publishStatus("Importing <strong>Modules</strong>...");
        // Modules are imported on every run and are never cleared first.
        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/MODULES");
        params = RequestParamsFactory.create();
        params = GENESIS.connection.AddGlobalParams(params, false);
        params.put("co", CO);
        params.put("branch", BRANCH);
        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
        if (obj_result != null) {
            if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                if (obj_result.get("RESULT") instanceof JsonArray) {
                    RESULT = obj_result.getAsJsonArray("RESULT");
                    SysModule record;
                    for (int i = 0; i < RESULT.size(); i++) {
                        jsonObj = RESULT.get(i).getAsJsonObject();
                        if (jsonObj != null) {
                            record = JSONObjectConvert.JSON2MOD(jsonObj);
                            // Modules are saved without any company or branch being filled in.
                            if (!record.MODCODE.isEmpty()) {
                                if (!myDB.updateSysModule(record))
                                    import_errors.append("Failed Local Save ").append("<strong>").append(record.MODNAME).append("(").append(record.MODCODE).append(")").append("</strong>!<br/>");
                            }
                        }
                    }
                    import_success.append("Modules ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                }
            } else {
                import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
            }
        }
        //endregion
        //region [DIARY-TODOS]
        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS")) {
            // Diaries publish no status message of their own, so the previous status stays on
            // screen while they load.
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSDIARY");
            params = RequestParamsFactory.create();
            params = GENESIS.connection.AddGlobalParams(params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SYSDIARY record;
                        ArrayList<SYSDIARY> recList = new ArrayList<>();
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                record = JSONObjectConvert.JSON2SYSDIARY(jsonObj);
                                // Diary rows are kept even when CO is empty; they then take both
                                // company and branch from the session.
                                if (record.CO.isEmpty()) {
                                    record.CO = CO;
                                    record.BRANCH = BRANCH;
                                }
                                // When remove_old_data is set, diary records are collected and
                                // written in one createSYSDIARY call after the loop. Otherwise
                                // each record is updated as it is read. Neither path adds to
                                // import_errors.
                                if (remove_old_data) {
                                    recList.add(record);
                                } else {
                                    myDB.updateSYSDIARY(record);
                                }
                                try {
                                    // Each diary becomes a calendar event running from
                                    // COMPLETEDATE to DUEDATE, both parsed as yyyy/MM/dd. Any
                                    // failure is logged and the loop moves on, because the diary
                                    // record is already stored or queued by this point.
                                    Date startDate = Utils.String2Date("yyyy/MM/dd", record.COMPLETEDATE);
                                    Date endDate = Utils.String2Date("yyyy/MM/dd", record.DUEDATE);
                                    Utils.addEventToCalendar(curActivity, myDB, startDate, endDate, record.TITLE, record.NOTEPAD, record.MODCODE);
                                } catch (Exception ec) {
                                    ResultUtils.logException(ec, new StringBuilder("{EVENTS}"), "IMPORT");
                                }
                            }
                        }
                        if (remove_old_data) {
                            myDB.createSYSDIARY(recList);
                        }
                        import_success.append("Diaries ").append("<strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }
        }
        //endregion
        dlg.publishStatus("Importing <strong>Support Users</strong>...");
        // Support users are refreshed last on every run, after all other sections, whatever the
        // options.
        GENESIS.connection.UpdateSupportUsers(myDB, GENESIS.CurrentProfile);
    }
}
