package za.co.melsania.genesissystems.views;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;

import unnamed.StringBuilderUtils;
import unnamed.AnchorTypes;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.TempSerials;
import za.co.melsania.genesissystems.widgets.CoreActivity;

/**
 * Activity that copies open documents from the server database into the local store. Each table is
 * handled the same way: count the matching rows, fetch them in pages of 1000, convert and save
 * each row, and add HTML-formatted lines to import_success or import_errors.
 */
public  class ServerImportActivity extends CoreActivity {
    /**
     * Must be true before import_Documents does anything.
     */
    boolean optDocuments;
    
    /**
     * Cut-off date for GRVs and orders. Only documents dated strictly after it are fetched,
     * because the filters use ">". Park sales ignore it.
     */
    final Date VALID_HISTORY;
    /**
     * WHERE and TABLES are shared by every section. Each section must reset both before adding its
     * company filter, because that filter is appended to whatever WHERE holds at the time.
     */
    String  WHERE;
    String  TABLES;
    /**
     * Shared by every section and only overwritten when a count query succeeds. If a count call
     * fails, the previous section's total stays and drives the next page loop.
     */
    int TOTAL_REC;
    int total_pages;
    /**
     * The company and branch filter is applied only when both are non-empty. The same values are
     * written into any imported row whose CO arrives empty.
     */
    private   String CO,BRANCH;
    StringBuilder     query;
    /**
     * Holds HTML fragments (<strong>, <br/>). This method only appends to it, across all sections
     * and pages.
     */
    StringBuilder import_errors;
    /**
     * Gets one line per page that returned a RESULT array, even if some rows on that page failed
     * to save.
     */
    StringBuilder import_success;
    
    /**
     * jsonObj, obj_result and RESULT are scratch values reused for every page. After the method
     * returns they hold only the last page and row.
     */
    JsonObject jsonObj;
    JsonObject obj_result_totals;
    JsonObject obj_result;
    JsonArray  RESULT;  
    /**
     * Imports sections in a fixed order: GRV headers, details, average costs, discounts and logs
     * (setting 924); order headers (setting 935); then order details, serials, imports and sizes;
     * then park sale headers, serials and details. Each child section is filtered on the server by
     * an EXISTS against its header table, not by what was saved locally.
     */
    private void import_Documents() {
        // The module name is compared case-insensitively. For any module other than STK, TIL or
        // POS nothing is imported and nothing is appended to the status buffers.
        if (optDocuments && (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS"))) {
            // Setting 924 gates only the five GRV sections inside this block.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 924).equalsIgnoreCase("Y")) {
                curActivity.dlg.publishStatus("Importing <strong>Open GRVs</strong>...");
                // handle GRV headers
                TABLES = "  FROM [STKGRVHead] WITH(NOLOCK)";
                // This status list is repeated in the EXISTS clauses of the four GRV child
                // sections. Those copies must match it, or child rows will be fetched for headers
                // that were not imported, or missed for headers that were.
                WHERE  = " WHERE [GRVStatus] IN ('O','X','5','0') ";
                // Appends " AND [GRVDate]>" plus VALID_HISTORY formatted with GENESIS.dateFormat,
                // then " ". A GRV dated exactly on the cut-off is therefore excluded.
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, new StringBuilder().append(WHERE)
                        .append("  AND [GRVDate]>"), " ");
                
                // If either value is empty, no company or branch condition is added, and rows for
                // every company and branch are counted and fetched.
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }
                
                // The count uses the same TABLES and WHERE as the page query, so the number of
                // pages matches the rows the page queries will return.
                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                
                // "0" in CODE is the only reply treated as success. A null reply, another code, or
                // a missing RESULT leaves TOTAL_REC unchanged.
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    // If the server returns more than one row, the last row's TOT wins. A plain
                    // COUNT returns a single row.
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                // total_pages is ceil(TOTAL_REC / 1000.0). For example, 2500 rows give 3 pages,
                // 1000 give 1, and 0 give 0, so the loop body never runs and no success line is
                // added. j starts at 1 because the offset below is (j-1)*1000.
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    query.append("  [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [GRVDATE], [DOCNO], [DOCDATE], [DOCTYPE], [DOCREFERENCE], [DOCTOTALINCL]" + ", [DOCTOTALEXCL]" + ", [DOCTAX]" + ", [GRVTOTALEXCL]" + ", [GRVTOTALINCL]" + ", [GRVTAX]" + ", [GRVDISCOUNT]" + ", [CREDITORPOST]" + ", [TAXINDICATOR]" + ", [CURRENCY]" + ", [RATE]" + ", [ORDERNO]" + ", [WH]" + ", [DRIVER]" + ", [TRUCKREGNO]" + ", [GRVSTATUS]" + ", [CREATEDATE]" + ", [CREATETIME]" + ", [CREATEUSER]" + ", [CREATEMACID]" + ", [AUTHUSER]" + ", [AUTHDATE]" + ", [AUTHTIME]" + ", [AUTHMACID]" + ", [INVTOTAL]" + ", [INVTAX]" + ", [SAPDOCNO]" + ", [POSTDATE]" + ", [DUEDATE]" + ", [INVDATE]" + ", [AP]" + ", [DETAILLINES]" + ", [VERSION]" + ", [INUSE]" + ", [FREESTOCKGRV]" + ", [GRVTALLYEXCL]" + ", [GRVTALLYINCL]" + ", [GRVRETURNSEXCL]" + ", [GRVRETURNSVAT]" + ", [TONNAGE]" + ", [TONNAGEREBEXCL]" + ", [TONNAGEREBINCL]" + ", [INTERCO]" + ", [CCYCODE]" + ", [CCYRATEDATE]" + ", [CCYRATE]" + ", [CCYDOCTOTAL]" + ", [CCYDOCTAX] ");
                    query.append(TABLES).append(WHERE);
                    // SQL Server requires ORDER BY for OFFSET/FETCH. Sorting on RECID keeps the
                    // pages disjoint only while the matching rows do not change between the
                    // separate page queries.
                    query.append(" ORDER BY [RECID] ");
                    // Page j skips (j-1)*1000 rows, and the next line takes the following 1000.
                    // For j=3 this is rows 2001 to 3000 in RECID order. The 1000 here must stay
                    // equal to the divisor in total_pages and the FETCH size.
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    
                    // A null reply skips the page with no error text. Only a non-zero CODE adds
                    // the server MESSAGE below.
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            // instanceof is false for a missing or null RESULT. In that case a
                            // successful reply adds neither rows nor a success line.
                            if (obj_result.get("RESULT") instanceof JsonArray) {

                                RESULT = obj_result.getAsJsonArray("RESULT");
                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        STKGRVHEAD head = JSONObjectConvert.JSON2GRVHEAD(jsonObj);
                                        // Headers with an empty GRVNO are dropped without any
                                        // error message.
                                        if (!head.GRVNO.isEmpty()) {
                                            // Only an empty CO triggers the fallback. Branch is
                                            // then replaced as well, even if the server row
                                            // carried one.
                                            if (head.CO.isEmpty()) {
                                                head.CO     = CO;
                                                head.Branch = BRANCH;
                                            }
                                            // A failed local save is reported by GRVNO and TXTP.
                                            // It does not stop the loop, and the page is still
                                            // listed as imported.
                                            if (!DOCDB.updateSTKGRVHEAD(head,true)) {
                                                StringBuilder message = import_errors.append("Failed Local Save GRV <strong>").append(head.GRVNO).append("(");
                                                AnchorTypes.appendAll(head.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }

                                }
                                
                                // Added once per page, after every row has been tried.
                                AnchorTypes.appendNumbered(import_success, "GRV(s) Part #", j, " <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                        
                        } else {
                            // Only the GRV header section puts its page number before the server
                            // MESSAGE. The other sections append the bare MESSAGE with no
                            // separator.
                            AnchorTypes.appendNumbered(import_errors, " Part #", j, ": ");
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
                
                // handle GRV details
                TABLES = "  FROM [STKGRVDETL]  WITH(NOLOCK)";
                // The WHERE starts directly with the EXISTS condition. There is no status filter
                // on the detail table itself.
                WHERE  = " WHERE  " + "";
                // The EXISTS joins on CO, Branch, TxTp and GRVNo, and repeats the header status
                // list and date test. The ") " suffix closes the subquery after the date is
                // appended. Details are thus limited to lines of the same header set fetched
                // above.
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, 
                        new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDETL].[CO] AND S0.[Branch]=[STKGRVDETL].[Branch] AND S0.[TxTp]=[STKGRVDETL].[TxTp] AND S0.[GRVNo]=[STKGRVDETL].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
                
                // The company and branch filter applies to the detail table's own CO and BRANCH
                // columns, outside the EXISTS.
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }

                // Without a successful count, TOTAL_REC still holds the GRV header total, and that
                // total decides how many detail pages are requested.
                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    // Each converted row is built only from the columns listed here. A column
                    // dropped from this list reaches the converter absent.
                    query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [STOCKTYPE], [WH], [RECVQTY], [RECVFREEQTY], [RECVPRICE], [RECVDISCOUNT], [RECVTOTAL], [RECVTAX], [RECVNETUNIT], [RECVNNET], [TAXRATE], [UNITS], [RECVTAXCODE], [RECVTOTALINCL], [RECVDOCCHARGES], [RECVDOCDISC], [PACKSIZE], [SUPPCODE], [BARCODE], [ORDERQTY], [ORDERFREEQTY], [ORDERPRICE], [INVQTY], [INVFREEQTY], [INVPRICE], [INVTOTAL], [INVDISCOUNT], [INVTAX], [SQMBOX], [CASES], [FOREIGNCCY], [RATE], [REBATECOST], [REBATENCOST], [INPUTRTOTAL], [INPUTITOTAL], [LINKQTY], [LINKCODENETCOST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [BASETYPE], [BASEREF], [BASELINE], [AP], [GRVDATE], [TAXINDICATOR], [RETURNLINE], [INVLINKQTY], [RECVFREELINKQTY], [INVFREELINKQTY], [DOCCHARGES], [DOCDISCOUNTS], [SERIALTRACK], [VIRTUALCARD], [DOCTALLYEXCL], [DOCTALLYINCL], [LINETALLYEXCL], [LINETALLYINCL], [TONNAGEREBCOSTED], [TONNAGEREBNONCOSTED], [INVWEIGHT], [RECVWEIGHT], [SCALEITEM], [SCALETYPE], [INVCASES], [RECVCASES], [STATUS], [RETURNREASON], [QTYDECIMAL], [COSTDECIMAL], [TILEITEM], [TILEBATCHTRACK], [SIZEITEM], [INVCCYPRICE], [INVCCYDISCOUNT], [INVCCYTOTALEXCL], [INVCCYTAX], [INVCCYTOTALINCL], [RECVCCYPRICE], [RECVCCYDISCOUNT], [RECVCCYTOTALEXCL], [RECVCCYTAX], [RECVCCYTOTALINCL], [ORDERNO], [ORDERLINENO], [ORDERLINERECID] ");
                    query.append(TABLES).append(WHERE);
                    query.append(" ORDER BY [RECID] ");
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        STKGRVDETL det = JSONObjectConvert.JSON2GRVDET(jsonObj);
                                        // As with headers, lines without a GRVNO are skipped
                                        // silently.
                                        if (!det.GRVNO.isEmpty()) {
                                            
                                            if (det.CO.isEmpty()) {
                                                det.CO     = CO;
                                                det.Branch = BRANCH;
                                            }
                                            
                                            // The failure text names GRVNO and TXTP, not the line
                                            // number. Several failing lines of one GRV therefore
                                            // produce identical messages.
                                            if (!DOCDB.updateSTKGRVDETL(det)) {
                                                StringBuilder message = import_errors.append("Failed Local Save GRV Line").append(" <strong>").append(det.GRVNO).append("(");
                                                AnchorTypes.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                AnchorTypes.appendNumbered(import_success, "GRV Line(s) Part #", j, "  <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                            
                        } else {
                            // The server MESSAGE is appended with no page number or line break.
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
        
                // handle costs data
                TABLES = "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)";
                // Average cost rows follow the same header-bound filter as the details, with the
                // EXISTS correlated on STKGRVDAvgCosts.
                WHERE  = " WHERE  " + "";
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, 
                        new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDAvgCosts].[CO] AND S0.[Branch]=[STKGRVDAvgCosts].[Branch] AND S0.[TxTp]=[STKGRVDAvgCosts].[TxTp] AND S0.[GRVNo]=[STKGRVDAvgCosts].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
                
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }

                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    // Columns read for each average cost row. The section ends up in the same
                    // outcome whether every row saves or none do, apart from the error text.
                    query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [UNITS], [COSTDECIMAL], [ONHAND], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [RECVQTY], [RECVFREEQTY], [RECVUNITQTY], [RECVUNITFREEQTY], [RECVCOSTEXCL], [RECVREBAMNT], [RECVUNITCOSTEX], [RECVUNITREBAMNT], [RECVTOTALEXCL], [CURRSTKVALUE], [CURRREBVALUE], [NEWONHAND], [NEWVALUE], [NEWREBVALUE], [NEWUNITAVGCOST], [NEWUNITREBAMNT], [COSTEDREBATE], [AVGCOSTADJVALUE] ");
                    query.append(TABLES).append(WHERE);
                    query.append(" ORDER BY [RECID] ");
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        STKGRVDAvgCosts det = JSONObjectConvert.JSON2GRVDCOSTS(jsonObj);
                                        if (!det.GRVNO.isEmpty()) {
                                            
                                            if (det.CO.isEmpty()) {
                                                det.CO     = CO;
                                                det.Branch = BRANCH;
                                            }
                                            
                                            // Reported per row by GRVNO and TXTP. The page still
                                            // counts as imported.
                                            if (!DOCDB.updateSTKGRVDAvgCosts(det)) {
                                                StringBuilder message = import_errors.append("Failed Local Save GRV Costs").append(" <strong>").append(det.GRVNO).append("(");
                                                AnchorTypes.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                AnchorTypes.appendNumbered(import_success, "GRV Avg Costs(s) Part #", j, "  <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                            
                        } else {
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
        
                // handle discount data
                TABLES = "  FROM [STKGRVDDisc]  WITH(NOLOCK)";
                WHERE  = " WHERE  " + "";
                // The EXISTS is correlated on STKGRVDDisc and uses the same status list and date
                // as the GRV header section.
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, 
                        new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDDisc].[CO] AND S0.[Branch]=[STKGRVDDisc].[Branch] AND S0.[TxTp]=[STKGRVDDisc].[TxTp] AND S0.[GRVNo]=[STKGRVDDisc].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
                
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }

                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    // There is no trailing space after the last column, but TABLES begins with
                    // spaces, so the FROM still separates correctly.
                    query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [SEQNO], [DESCRIPTION], [DISCMETHOD], [DISCTYPE], [DISCVALUE], [DISCOUNT], [RECVPRICE], [COSTED], [GLACNO], [CODE], [DISCOUNTVAT], [DISCOUNTINCL], [GLACCNO], [GLSUBACCNO], [DISCOUNTEXCL], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYTOTAL]");
                    query.append(TABLES).append(WHERE);
                    query.append(" ORDER BY [RECID] ");
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Discount rows without a GRVNO are skipped like the other
                                        // GRV children.
                                        STKGRVDDISC det = JSONObjectConvert.JSON2GRVDISC(jsonObj);
                                        if (!det.GRVNO.isEmpty()) {
                                            
                                            if (det.CO.isEmpty()) {
                                                det.CO     = CO;
                                                det.Branch = BRANCH;
                                            }
                                            
                                            if (!DOCDB.updateSTKGRVDDISC(det)) {
                                                StringBuilder message = import_errors.append("Failed Local Save GRV Disc").append(" <strong>").append(det.GRVNO).append("(");
                                                AnchorTypes.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                AnchorTypes.appendNumbered(import_success, "GRV Disc Part #", j, " <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                            
                        } else {
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
        
                // handle data log
                TABLES = "  FROM [STKGLog]  WITH(NOLOCK)";
                WHERE  = " WHERE  " + "";
                // Log rows are tied to the same header set through an EXISTS correlated on
                // STKGLog.
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, 
                        new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGLog].[CO] AND S0.[Branch]=[STKGLog].[Branch] AND S0.[TxTp]=[STKGLog].[TxTp] AND S0.[GRVNo]=[STKGLog].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
                
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }

                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVTYPE], [GRVNO], [GRVDATE], [DOCTYPE], [RECVDATE], [RECVTIME], [RECVUSER], [RECVMACID], [PRINTDATE], [PRINTTIME], [PRINTUSER], [PRINTMACID], [RECONDATE], [RECONTIME], [RECONUSER], [RECONMACID], [AUTHDATE], [AUTHTIME], [AUTHUSER], [AUTHMACID], [POSTDATE], [POSTTIME], [POSTUSER], [POSTMACID], [SCANDATE], [SCANTIME], [SCANUSER], [SCANMACID], [TRANSPORTER] ");
                    query.append(TABLES).append(WHERE);
                    query.append(" ORDER BY [RECID] ");
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");

                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Converted with JSON2GLOG. Rows without a GRVNO are
                                        // skipped.
                                        STKGLOG det = JSONObjectConvert.JSON2GLOG(jsonObj);
                                        if (!det.GRVNO.isEmpty()) {
                                            
                                            if (det.CO.isEmpty()) {
                                                det.CO     = CO;
                                                det.Branch = BRANCH;
                                            }
                                            
                                            if (!DOCDB.updateSTKGLOG(det)) {
                                                StringBuilder message = import_errors.append("Failed Local Save GRV Log").append(" <strong>").append(det.GRVNO).append("(");
                                                AnchorTypes.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                AnchorTypes.appendNumbered(import_success, "GRV Log Part #", j, "  <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                            
                        } else {
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
            }
            
            // Setting 935 gates only the order header section. The order child and park sale
            // sections below run whenever the module check passes.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 935).equalsIgnoreCase("Y")) {
                // This status line is the only progress update until the park sales start. It
                // stays shown while order details, serials, imports and sizes run.
                curActivity.dlg.publishStatus("Importing <strong>Open Orders and Quotations</strong>...");
                // handle orders
                TABLES = "  FROM [ORDHeader]  WITH(NOLOCK)";
                WHERE  = " WHERE  " + "";
                // Builds " WHERE  [Status] IN ('3','5')". This list is repeated in the EXISTS of
                // the four order child sections and must stay in step with them.
                WHERE = StringBuilderUtils.appendCondition(WHERE, " [Status] IN ('3','5')  ", new StringBuilder());
                
                // Appends " AND [TranDate]>" and the formatted cut-off, so orders dated on the
                // cut-off itself are excluded.
                WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                        VALID_HISTORY, new StringBuilder().append(WHERE)
                        .append("  AND [TranDate]>"), " ");
                
                if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                    StringBuilder filter = new StringBuilder();
                    filter.append(WHERE);
                    filter.append(" AND [CO]=");
                    ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                    WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
                }
                // Same count-then-page pattern as the GRV sections. A failed count reuses the last
                // GRV total, or whatever TOTAL_REC held before the method.
                obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
                if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                    JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                    for (int k = 0; k < totals.size(); k++) {
                        JsonObject row = totals.get(k).getAsJsonObject();
                        if (row != null) {
                            TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
                // process 1000 recs at a time
                total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
                
                for (int j = 1; j <= total_pages; j++) {
                    query = new StringBuilder();
                    query.append("SELECT  ");
                    query.append("  [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ");
                    query.append(TABLES).append(WHERE);
                    query.append(" ORDER BY [RECID] ");
                    AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                    AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                    if (obj_result != null) {
                        if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                for (int k = 0; k < RESULT.size(); k++) {
                                    jsonObj = RESULT.get(k).getAsJsonObject();
                                    if (jsonObj != null) {
                                        DOCHeader doc = JSONObjectConvert.JSON2DOCHEAD(jsonObj);
                                        // Unlike GRV and park headers, there is no check for an
                                        // empty DocNo here. Every converted row is saved.
                                        if (doc.CO.isEmpty()) {
                                            doc.CO     = CO;
                                            doc.BRANCH = BRANCH;
                                        }
                                        // The error names only DocNo, so documents that share a
                                        // number under different TXTP values cannot be told apart
                                        // in the message.
                                        if (!DOCDB.updateORDHeader(doc,true)) {
                                            import_errors.append("Failed Local Save Order/Quotation <strong>").append(doc.DocNo).append("</strong>!<br/>");
                                        }
                                    }

                                }
                                
                                AnchorTypes.appendNumbered(import_success, "Order/Quotation(s) Part #", j, " <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                        
                        } else {
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                        }
                    }
                }
            }
                
            // handle order details
            TABLES = "  FROM [ORDDetails]  WITH(NOLOCK)";
            // Runs outside the setting 935 check. Order lines are chosen by the server-side header
            // state, so they are fetched even when the order header section was skipped.
            WHERE  = " WHERE  " + "";
            // The EXISTS joins on CO, Branch, TxTp and DocNo, and repeats the ('3','5') status and
            // TranDate cut-off of the order header filter.
            WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                    VALID_HISTORY, 
                    new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDetails].[CO] AND S0.[Branch]=[ORDDetails].[Branch] AND S0.[TxTp]=[ORDDetails].[TxTp] AND S0.[DocNo]=[ORDDetails].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
            
            if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }
            // Counted over ORDDetails with the same WHERE used by the page query.
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");
            if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                for (int k = 0; k < totals.size(); k++) {
                    JsonObject row = totals.get(k).getAsJsonObject();
                    if (row != null) {
                        TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                    }
                }
            }
            // process 1000 recs at a time
            total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);
            
            for (int j = 1; j <= total_pages; j++) {
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [SIZEITEM], [SIZECODE], [FABRICITEM], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY]");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            for (int k = 0; k < RESULT.size(); k++) {
                                jsonObj = RESULT.get(k).getAsJsonObject();
                                if (jsonObj != null) {
                                    DOCDetails det = JSONObjectConvert.JSON2DOCDET(jsonObj);
                                    // Order lines are saved without any DocNo check.
                                    if (det.CO.isEmpty()) {
                                        det.CO     = CO;
                                        det.BRANCH = BRANCH;
                                    }
                                    
                                    // Reported by DocNo only. The page is still counted as
                                    // imported.
                                    if (!DOCDB.updateORDDetails(det)) {     
                                        import_errors.append("Failed Local Save  Line").append(" <strong>").append(det.DocNo).append("</strong>!<br/>");
                                    }
                                    
                                }
                                
                            }
                            AnchorTypes.appendNumbered(import_success, "Order Line(s) Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                        
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            
            // handle order serials
            TABLES = "  FROM [ORDSerials]  WITH(NOLOCK)";
            // Order serials use the same header-bound EXISTS pattern, correlated on ORDSerials.
            WHERE  = " WHERE  " + "";
            WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                    VALID_HISTORY, 
                    new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSerials].[CO] AND S0.[Branch]=[ORDSerials].[Branch] AND S0.[TxTp]=[ORDSerials].[TxTp] AND S0.[DocNo]=[ORDSerials].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
            
            if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }
            obj_result_totals =GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' "+TABLES+WHERE, "SYS", "");
            
            // The two nested checks require the same three conditions as the single combined test
            // in the other sections.
            if(obj_result_totals!=null&&ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")){
                if(obj_result_totals.get("RESULT")instanceof JsonArray){ 
                    JsonArray totals=obj_result_totals.getAsJsonArray("RESULT");
                    for(int k=0;k<totals.size();k++){
                        JsonObject row=totals.get(k).getAsJsonObject();
                        if(row!=null){
                            TOTAL_REC=ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
            }
            // process 1000 recs at a time
            total_pages=(int)Math.ceil(TOTAL_REC/1000.0);
            
            for(int j=1;j<=total_pages;j++){
                query=new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO]");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result =GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if(obj_result!=null){
                    if(ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")){
                        if(obj_result.get("RESULT")instanceof JsonArray){
                            RESULT=obj_result.getAsJsonArray("RESULT");
                            for(int k=0;k<RESULT.size();k++){
                                jsonObj=RESULT.get(k).getAsJsonObject();
                                if(jsonObj!=null){
                                    // Uses the same converter and type as the park sale serials
                                    // further down.
                                    TempSerials ser = JSONObjectConvert.JSON2DOCSERIALS(jsonObj);
                                    
                                    if (ser.CO.isEmpty()) {
                                        ser.CO     = CO;
                                        ser.BRANCH = BRANCH;
                                    }
                                    // Saved without a DocNo check. The error names only the
                                    // document number.
                                    if (!DOCDB.updateORDSerials(ser)) {
                                        import_errors.append("Failed Local Save Line <strong>").append(ser.DOCNO).append("</strong>!<br/>");
                                    }
                                    
                                }
                                
                            }
                            AnchorTypes.appendNumbered(import_success, "Order Serials(s) Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    }else{
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            
            // handle order imports
            TABLES = "  FROM [ORDDOCImports]  WITH(NOLOCK)";
            WHERE  = " WHERE  " + "";
            // Order import links are limited to the same order headers through an EXISTS
            // correlated on ORDDOCImports.
            WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                    VALID_HISTORY, 
                    new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDOCImports].[CO] AND S0.[Branch]=[ORDDOCImports].[Branch] AND S0.[TxTp]=[ORDDOCImports].[TxTp] AND S0.[DocNo]=[ORDDOCImports].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
            
            if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }
            obj_result_totals =GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' "+TABLES+WHERE, "SYS", "");
            
            if(obj_result_totals!=null&&ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")){
                if(obj_result_totals.get("RESULT")instanceof JsonArray){ 
                    JsonArray totals=obj_result_totals.getAsJsonArray("RESULT");
                    for(int k=0;k<totals.size();k++){
                        JsonObject row=totals.get(k).getAsJsonObject();
                        if(row!=null){
                            TOTAL_REC=ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
            }
            // process 1000 recs at a time
            total_pages=(int)Math.ceil(TOTAL_REC/1000.0);
            
            for(int j=1;j<=total_pages;j++){
                query=new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BRANCH], [TXTP], [DOCNO], [ACCOUNT], [SOURCEBRANCH], [IMPTXTP], [IMPDOCNO], [IMPACCOUNT], [IMPTILLNO], [IMPDOCDATE], [IMPDOCTYPE] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result =GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if(obj_result!=null){
                    if(ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")){
                        if(obj_result.get("RESULT")instanceof JsonArray){
                            RESULT=obj_result.getAsJsonArray("RESULT");
                            for(int k=0;k<RESULT.size();k++){
                                jsonObj=RESULT.get(k).getAsJsonObject();
                                if(jsonObj!=null){
                                    // Rows are saved even when DOCNO is empty, as long as the
                                    // local save accepts them.
                                    DOCImports imp = JSONObjectConvert.JSON2DOCIMPORTS(jsonObj);

                                    if (imp.CO.isEmpty()) {
                                        imp.CO     = CO;
                                        imp.BRANCH = BRANCH;
                                    }
                                    if (!DOCDB.updateORDImports(imp)) {
                                        import_errors.append("Failed Local Save Line <strong>").append(imp.DOCNO).append("</strong>!<br/>");
                                    }
                                    
                                }
                            }
                            AnchorTypes.appendNumbered(import_success, "Order Import(s) Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    }else{
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            
            // handle order sizes
            TABLES = "  FROM [ORDSizes]  WITH(NOLOCK)";
            WHERE  = " WHERE  " + "";
            // Order size rows follow the same header-bound filter, correlated on ORDSizes.
            WHERE = ImportStatusUtils.appendDateFilter(GENESIS.dateFormat, 
                    VALID_HISTORY, 
                    new StringBuilder().append(WHERE).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSizes].[CO] AND S0.[Branch]=[ORDSizes].[Branch] AND S0.[TxTp]=[ORDSizes].[TxTp] AND S0.[DocNo]=[ORDSizes].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
            
            if (!CO.isEmpty()&&!BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE  = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }
            obj_result_totals =GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' "+TABLES+WHERE, "SYS", "");
            
            if(obj_result_totals!=null&&ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0")){
                if(obj_result_totals.get("RESULT")instanceof JsonArray){ 
                    JsonArray totals=obj_result_totals.getAsJsonArray("RESULT");
                    for(int k=0;k<totals.size();k++){
                        JsonObject row=totals.get(k).getAsJsonObject();
                        if(row!=null){
                            TOTAL_REC=ObjectJsonUtils.JSON_Int(row, "TOT");
                        }
                    }
                }
            }
            // process 1000 recs at a time
            total_pages=(int)Math.ceil(TOTAL_REC/1000.0);
            
            for(int j=1;j<=total_pages;j++){
                query=new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [SIZECODE], [QUANTITY], [COSTEXCL], [COSTINCL], [SELLEXCL], [SELLINCL], [SEQ] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result =GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");
                if(obj_result!=null){
                    if(ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")){
                        if(obj_result.get("RESULT")instanceof JsonArray){
                            RESULT=obj_result.getAsJsonArray("RESULT");
                            for(int k=0;k<RESULT.size();k++){
                                jsonObj=RESULT.get(k).getAsJsonObject();
                                if(jsonObj!=null){
                                    // An empty CO is filled from the local company and branch
                                    // before saving, as in every section.
                                    DOCSizes size = JSONObjectConvert.JSON2DOCSIZE(jsonObj);
                                    if (size.CO.isEmpty()) {
                                        size.CO     = CO;
                                        size.BRANCH = BRANCH;
                                    }
                                    if (!DOCDB.updateORDSizes(size)) {
                                        import_errors.append("Failed Local Save Line <strong>").append(size.DOCNO).append("</strong>!<br/>");
                                    }
                                    
                                }
                                
                            }
                            AnchorTypes.appendNumbered(import_success, "Order Size(s) Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    }else{
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
            
            // Park sales are selected by status alone. No date cut-off applies, and neither
            // setting 924 nor 935 controls this part.
            curActivity.dlg.publishStatus("Importing <strong>Active Park Sales</strong>...");
            TABLES = "  FROM [POSParkHeader]  WITH(NOLOCK)";
            // This WHERE is reset here, so nothing from the order filters carries into the park
            // queries.
            WHERE  = " WHERE ";
            // Builds " WHERE   [Status]='A' ". The park serial and detail EXISTS clauses repeat
            // this status so their rows stay tied to the same headers.
            WHERE = StringBuilderUtils.appendCondition(WHERE, "  [Status]='A' ", new StringBuilder());

            if (!CO.isEmpty() && !BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }

            // Without a successful count, the order sizes total carried in TOTAL_REC sets the
            // number of park header pages.
            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");

            if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                for (int k = 0; k < totals.size(); k++) {
                    JsonObject row = totals.get(k).getAsJsonObject();
                    if (row != null) {
                        TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                    }
                }
            }
            // process 1000 recs at a time
            total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);

            // Same 1000-row paging. ORDER BY [RECID] must stay for the OFFSET to be valid.
            for (int j = 1; j <= total_pages; j++) {
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME]" + ", [NAME]" + ", [ADDRESS1]" + ", [ADDRESS2]" + ", [ADDRESS3]" + ", [ADDRESS4]" + ", [CONTACT]" + ", [TELEPHONE]" + ", [FAX]" + ", [VATNUMBER]" + ", [SALESREP]" + ", [REFERENCE]" + ", [BASETYPE]" + ", [BASEREF]" + ", [VATINDICATOR]" + ", [DOCDISCOUNT]" + ", [TOTALVAT]" + ", [TOTALEXCL]" + ", [TOTALINCL]" + ", [TOTALTAXABLE]" + ", [TOTALEXEMPT]" + ", [TOTALCOSTEXCL]" + ", [TOTALCOSTINCL]" + ", [PROFIT]" + ", [AP]" + ", [WH]" + ", [PAYMENTDATE]" + ", [DETAILS]" + ", [NOTES]" + ", [DELIVERYMETHOD]" + ", [DELIVERYDATE]" + ", [DISPATCH]" + ", [CASH]" + ", [CHEQUES]" + ", [CREDITCARDS]" + ", [VOUCHERS]" + ", [TRANSFERS]" + ", [TENDERAMOUNT1]" + ", [TENDERAMOUNT2]" + ", [TENDERAMOUNT3]" + ", [TENDERAMOUNT4]" + ", [TENDERED]" + ", [TENDERCHANGE]" + ", [ROUNDINGDOWN]" + ", [ROUNDINGUP]" + ", [DTODATE]" + ", [DTOTIME]" + ", [DTOUSER]" + ", [DTOMACID]" + ", [CASHUPNUMBER]" + ", [CASHUPDATE]" + ", [CASHUPTIME]" + ", [UFIELD1]" + ", [UFIELD2]" + ", [UFIELD3]" + ", [UFIELD4]" + ", [UNALLOCATED]" + ", [RETURNINVOICE]" + ", [DEPOSIT]" + ", [PAID]" + ", [BALANCE]" + ", [REFINV]" + ", [ORDERBY]" + ", [PURCHASEORDER]" + ", [TERMDAYS]" + ", [STATUS]" + ", [PRINTCOUNT]" + ", [SBO_TIMESTAMP]" + ", [DELIVERYADDRESS1]" + ", [DELIVERYADDRESS2]" + ", [DELIVERYADDRESS3]" + ", [DELIVERYADDRESS4]" + ", [EODDATE]" + ", [SUPERVISOR]" + ", [SAPDOCNO]" + ", [SERVERSTATUS]" + ", [SERVERDATE]" + ", [SERVERTIME]" + ", [DCURR]" + ", [D030]" + ", [D060]" + ", [D090]" + ", [D120]" + ", [D150]" + ", [D180]" + ", [DOVER]" + ", [TOTALLINEDISC]" + ", [TOTALREBAMNT]" + ", [WEIGHT]" + ", [CASES]" + ", [PALLETS]" + ", [DIMENSIONS]" + ", [DRCR]" + ", [DETAILLINES]" + ", [TOTALDISCOUNT]" + ", [FINALTOTAL]" + ", [MANPROFIT]" + ", [MANDISCOUNT]" + ", [MANVAT]" + ", [MANTOTAL]" + ", [VERSION]" + ", [SCANUSER]" + ", [SCANDATE]" + ", [SCANTIME]" + ", [SOURCEBRANCH]" + ", [INUSE]" + ", [CELLPHONE]" + ", [DOCDISCVAT]" + ", [DROPSAFE]" + ", [DISPATCHBRANCH]" + ", [ONLINEACCOUNT]" + ", [WALLETS]" + ", [LOYALTYPNTS]" + ", [LICENSENO]" + ", [LICENSEEXPDATE]" + ", [CASHIERID]" + ", [EXPORTDOC]" + ", [TRANSPORT]" + ", [CCYSALE]" + ", [REGNO]"
                        + ", [SALLYDISCEXCL]" + ", [SALLYDISCINCL]" + ", [SALLYDISCVAT]" + ", [INUSEPICK]" + ", [DOCORIGIN]" + ", [DOCORIGINREF] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            for (int k = 0; k < RESULT.size(); k++) {
                                jsonObj = RESULT.get(k).getAsJsonObject();
                                if (jsonObj != null) {
                                    DOCHeader doc = JSONObjectConvert.JSON2DOCHEAD(jsonObj);
                                    // Park headers without a DocNo are skipped without an error
                                    // message.
                                    if (!doc.DocNo.isEmpty()) {
                                        if (doc.CO.isEmpty()) {
                                            doc.CO     = CO;
                                            doc.BRANCH = BRANCH;
                                        }

                                        // A failure is reported by DocNo and TXTP, and the page is
                                        // still listed as imported.
                                        if (!DOCDB.updateParkDOCHeader(doc, true)) {
                                            StringBuilder message = import_errors.append("Failed Local Save Park Sale <strong>").append(doc.DocNo).append("(");
                                            AnchorTypes.appendAll(doc.TXTP, ")", "</strong>!<br/>", message);
                                        }

                                    }
                                }

                            }

                            AnchorTypes.appendNumbered(import_success, "Park Sale(s) Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }

                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }

            }

            // handle park serials
            TABLES = "  FROM [POSParkSerials] WITH(NOLOCK)";
            WHERE  = " WHERE  " + "";
            // The EXISTS joins on CO, Branch, TxTp and DocNo with Status 'A', and has no date
            // test, matching the header filter above.
            WHERE = StringBuilderUtils.appendCondition(WHERE,
                    " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkSerials].[CO] AND S0.[Branch]=[POSParkSerials].[Branch] AND S0.[TxTp]=[POSParkSerials].[TxTp] AND S0.[DocNo]=[POSParkSerials].[DocNo] AND S0.[Status]='A') ",
                    new StringBuilder());

            if (!CO.isEmpty() && !BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }

            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");

            if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                for (int k = 0; k < totals.size(); k++) {
                    JsonObject row = totals.get(k).getAsJsonObject();
                    if (row != null) {
                        TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                    }
                }
            }

            // process 1000 recs at a time
            total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);

            // Serials are fetched before park details. Neither section depends on the other, only
            // on the park header state on the server.
            for (int j = 1; j <= total_pages; j++) {
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            for (int k = 0; k < RESULT.size(); k++) {
                                jsonObj = RESULT.get(k).getAsJsonObject();
                                if (jsonObj != null) {
                                    // Uses the same serial converter as order serials. Rows with
                                    // an empty DOCNO are skipped.
                                    TempSerials doc = JSONObjectConvert.JSON2DOCSERIALS(jsonObj);
                                    if (!doc.DOCNO.isEmpty()) {
                                        if (doc.CO.isEmpty()) {
                                            doc.CO     = CO;
                                            doc.BRANCH = BRANCH;
                                        }
                                        if (!DOCDB.updateParkDOCSerials(doc)) {
                                            // The error shows LINENO and SerialNo but not the
                                            // document number.
                                            StringBuilder message = import_errors.append("Failed Local Save <strong>").append(doc.LINENO).append("(");
                                            AnchorTypes.appendAll(doc.SerialNo, ")", "</strong>!<br/>", message);
                                        }
                                    }
                                }

                            }
                            AnchorTypes.appendNumbered(import_success, "Park Sale Serials Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }

            // handle park detail
            TABLES = "  FROM [POSParkDetails]  WITH(NOLOCK)";
            WHERE  = " WHERE  " + "";
            // Park lines are restricted to active park headers through an EXISTS correlated on
            // POSParkDetails.
            WHERE = StringBuilderUtils.appendCondition(WHERE,
                    " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkDetails].[CO] AND S0.[Branch]=[POSParkDetails].[Branch] AND S0.[TxTp]=[POSParkDetails].[TxTp] AND S0.[DocNo]=[POSParkDetails].[DocNo] AND S0.[Status]='A') ",
                    new StringBuilder());

            if (!CO.isEmpty() && !BRANCH.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                filter.append(WHERE);
                filter.append(" AND [CO]=");
                ImportStatusUtils.appendFieldFilter(CO, " AND [BRANCH]=", filter);
                WHERE = ImportStatusUtils.appendBranchFilter(BRANCH, " ", filter);
            }

            obj_result_totals = GENESIS.connection.GetSQLResultJson("SELECT COUNT([RecID]) AS 'TOT' " + TABLES + WHERE, "SYS", "");

            if (obj_result_totals != null && ObjectJsonUtils.JSON_String(obj_result_totals, "CODE").equalsIgnoreCase("0") && obj_result_totals.get("RESULT") instanceof JsonArray) {
                JsonArray totals = obj_result_totals.getAsJsonArray("RESULT");
                for (int k = 0; k < totals.size(); k++) {
                    JsonObject row = totals.get(k).getAsJsonObject();
                    if (row != null) {
                        TOTAL_REC = ObjectJsonUtils.JSON_Int(row, "TOT");
                    }
                }
            }

            // process 1000 recs at a time
            total_pages = (int) Math.ceil(TOTAL_REC / 1000.0);

            // Same paging rule: total_pages comes from this table's own count, with 1000 rows per
            // page.
            for (int j = 1; j <= total_pages; j++) {
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [FABRICITEM], [SIZEITEM], [SIZECODE], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY] ");
                query.append(TABLES).append(WHERE);
                query.append(" ORDER BY [RECID] ");
                AnchorNames.appendNumberPair(query, " OFFSET (", j, "-1)*", 1000);
                AnchorTypes.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            for (int k = 0; k < RESULT.size(); k++) {
                                jsonObj = RESULT.get(k).getAsJsonObject();
                                if (jsonObj != null) {
                                    DOCDetails doc = JSONObjectConvert.JSON2DOCDET(jsonObj);

                                    // Lines without a DocNo are skipped silently.
                                    if (!doc.DocNo.isEmpty()) {
                                        if (doc.CO.isEmpty()) {
                                            doc.CO     = CO;
                                            doc.BRANCH = BRANCH;
                                        }
                                        if (!DOCDB.updateParkDOCDetails(doc)) {
                                            // The error shows LineNo and StockCode, not DocNo, so
                                            // identical lines on different park sales give the
                                            // same message.
                                            StringBuilder message = import_errors.append("Failed Local Save <strong>").append(doc.LineNo).append("(");
                                            AnchorTypes.appendAll(doc.StockCode, ")", "</strong>!<br/>", message);
                                        }

                                    }
                                }

                            }

                            AnchorTypes.appendNumbered(import_success, "Park Sale Lines Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
        }
    }
}
