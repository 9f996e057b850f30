package za.co.melsania.genesissystems.views;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Int;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_String;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;

import unnamed.ResultUtils;
import unnamed.ActionClickListener4;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import unnamed.StringBuilderUtils;
import unnamed.ListAndUploadUtils;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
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
import java.util.ArrayList;
import unnamed.RequestParamsMap;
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
import android.util.Log;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import unnamed.RequestParams;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobImages;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import com.google.gson.JsonElement;
import java.util.Objects;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.google.gson.JsonParser;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTillReg;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;
import android.os.Build;
import android.window.OnBackInvokedDispatcher;
import android.util.SparseArray;
import unnamed.BadAppParamMatcher;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActivityMatcher;
import unnamed.GenesisDialogClickHandler;
import unnamed.ImportCallable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import za.co.melsania.genesissystems.widgets.adapter.SpAppProfiles;
import android.widget.ImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;

public class ServerImportActivity extends CoreActivity {
    private TextView lblInfo;
    TextView lblSubTitle;
    private TextView vwAccess,vwAccounts,vwCompany,vwStocks,vwUsers,vwOthers;
    private boolean isAllChecked = true;
    private Drawable error=null,success;
    private boolean mem_reset = false;

    /**
     * Read once from setting 902 when the activity is built; "y" or "Y" both enable it.
     */
    final boolean show_parent_items = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y"));

    /**
     * Only user_success_msg starts as ""; the others stay null until assigned.
     */
    String user_error_msg,user_success_msg = "",access_error_msg,access_success_msg,company_error_msg,company_success_msg,
            accounts_error_msg,accounts_success_msg,stocks_error_msg,stocks_success_msg,other_error_msg,other_success_msg;
    boolean has_errors = false;
    /**
     * Copies the value at construction, so later changes to GENESIS.API_LICENSE_SKIP are not seen
     * here.
     */
    final String OLD_SKIP = GENESIS.API_LICENSE_SKIP;

    final String USERCODE = "SYS";
    /**
     * Fixed at construction, so an import running past midnight keeps the earlier date.
     */
    final String today = ResultUtils.formatCurrentDate(GENESIS.dateFormat);

    boolean IMPORT_ALL_BRANCHES = false;


    private String BRANCH,CO;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    StringBuilder import_errors = new StringBuilder();
    StringBuilder import_success = new StringBuilder();



    /**
     * "V2" is appended with no separator added.
     */
    final String API_URL = GENESIS.connection.ServerURL +
            "V2";
    String mainPostBody = "";
    JSONObject MainPost;


    final int PAGE_MAX = 1000;
    final String PAGE_MAX_STR = String.valueOf(PAGE_MAX);

    int TOTAL_REC = 0;

    int page_no = 1;
    int TOTAL_PAGES = 1;
    int total_pages;
    int RESULT_TOTAL = 0;
    boolean has_erros = false;

    // History older than this many days (system setting 250) falls outside the valid range
    int old_days = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));
    /**
     * Setting 250 = 90 gives a cutoff 90 days before now; 0 gives the current moment.
     */
    final Date VALID_HISTORY = Utils.IncrementDay(new Date(), old_days * -1);

    String FullURL;
    String WHERE;
    String TABLES;
    StringBuilder query;
    ListSource params;
    JsonArray RESULT;
    JsonObject jsonObj;
    JsonObject obj_result;
    JsonObject obj_result_totals;


    private String[] import_items = new String[]{"Company And Branches", "Users", "Parameters And Access", "GL",
            "GL History", "VIP", "VIP History", "Debtors", "Debtor History", "Creditors", "Creditor History",
            "Stocks", "Stock History", "Warehouse", "Stock Quick Menu", "Transaction Types", "Tax", "Tenders",
            "Card Devices", "Code Master", "Sales Reps.", "Cashiers", "Till Masters", "Documents"};
    private String[] import_items_ignores = new String[]{"Documents"};


    /**
     * Index-aligned with import_items and sized from it; every entry starts false.
     */
    private boolean[] checked_imports = new boolean[import_items.length];

    boolean optCompanyAndBranches, optUsers, optParametersAndAccess, optTransactionTypes,
            optTax, optTenders, optCodeMaster, optCardDevices, optSalesReps, optCashiers, optTillMasters = false,
            optGL, optGLHistory, optStocks, optWarehouse, optStockQuickMenu, optStockHistory, optDebtors,
            optVIP, optDebtorHistory, optCreditors, optCreditorHistory, optFleet, optVIPHistory,
            optDocuments, remove_old_data = false, close_after_import = false, busy_importing = false;

    /**
     * Activity that copies open documents from the server database into the local store. Each table is
     * handled the same way: count the matching rows, fetch them in pages of 1000, convert and save
     * each row, and add HTML-formatted lines to import_success or import_errors.
     */
  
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
                    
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
                                                ListAndUploadUtils.appendAll(head.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }

                                }
                                
                                // Added once per page, after every row has been tried.
                                ListAndUploadUtils.appendNumbered(import_success, "GRV(s) Part #", j, " <strong>");
                                ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                            }
                        
                        } else {
                            // Only the GRV header section puts its page number before the server
                            // MESSAGE. The other sections append the bare MESSAGE with no
                            // separator.
                            ListAndUploadUtils.appendNumbered(import_errors, " Part #", j, ": ");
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                                ListAndUploadUtils.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                ListAndUploadUtils.appendNumbered(import_success, "GRV Line(s) Part #", j, "  <strong>");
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                                ListAndUploadUtils.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                ListAndUploadUtils.appendNumbered(import_success, "GRV Avg Costs(s) Part #", j, "  <strong>");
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                                ListAndUploadUtils.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                ListAndUploadUtils.appendNumbered(import_success, "GRV Disc Part #", j, " <strong>");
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                                ListAndUploadUtils.appendAll(det.TXTP, ")", "</strong>!<br/>", message);
                                            }
                                        }
                                    }
                                    
                                }
                                ListAndUploadUtils.appendNumbered(import_success, "GRV Log Part #", j, "  <strong>");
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
                    ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                
                                ListAndUploadUtils.appendNumbered(import_success, "Order/Quotation(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                            ListAndUploadUtils.appendNumbered(import_success, "Order Line(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                            ListAndUploadUtils.appendNumbered(import_success, "Order Serials(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                            ListAndUploadUtils.appendNumbered(import_success, "Order Import(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                            ListAndUploadUtils.appendNumbered(import_success, "Order Size(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                            ListAndUploadUtils.appendAll(doc.TXTP, ")", "</strong>!<br/>", message);
                                        }

                                    }
                                }

                            }

                            ListAndUploadUtils.appendNumbered(import_success, "Park Sale(s) Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                            ListAndUploadUtils.appendAll(doc.SerialNo, ")", "</strong>!<br/>", message);
                                        }
                                    }
                                }

                            }
                            ListAndUploadUtils.appendNumbered(import_success, "Park Sale Serials Part #", j, " <strong>");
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
                ListAndUploadUtils.appendNumbered(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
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
                                            ListAndUploadUtils.appendAll(doc.StockCode, ")", "</strong>!<br/>", message);
                                        }

                                    }
                                }

                            }

                            ListAndUploadUtils.appendNumbered(import_success, "Park Sale Lines Part #", j, " <strong>");
                            ImportStatusUtils.appendImportedRows(RESULT, import_success, "</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }
            }
        }
    }

    /**
     * Pulls reference data from the server into the local stores. GL tables are read by SQL through
     * the connection in pages of 1000 rows, and the other sections come from HTTP endpoints under
     * API_URL. Progress is shown through dlg, and outcomes build up as HTML fragments in
     * import_success and import_errors.
     */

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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
        params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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
        params = RequestParamsMap.create();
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
            params = RequestParamsMap.create();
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

    //Synchronise with a remote server


    /**
     * Pulls parameters, user access, user parameters, usergroup access and usergroup parameters
     * from the server, page by page, into the local database. It then builds default access for
     * each active usergroup and reports the totals through StatusUpdate.
     */
    private void import_Parameters() {

        // When the option is off, nothing is requested or cleared and only the skip message is
        // reported.
        if (optParametersAndAccess) {
            // The old rows are cleared before any request is made. With this flag set, every
            // section inserts new rows in batches instead of updating existing rows.
            if (remove_old_data) {
                myDB.clearSysUserGroupAccess();
                myDB.clearSysUserAccess();
                myDB.clearSysUserParam();
                myDB.clearSysParams();
            }

            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            //Import Parameters

            //Set default values for paging
            page_no = 1;
            // TOTAL_PAGES starts at 1 so that the do-while always sends the first request; the
            // real count comes from the first reply.
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            // has_erros is reset for each section, so a failed section ends only its own loop and
            // the later sections still run. Messages build up in import_errors.
            has_erros = false;
            do {

                // The "/total" part is shown only once a reply has reported more than one page.
                dlg.publishStatus("Importing <strong>Parameters ["
                        + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                        + "]*1000</strong>...");

                //Build URL
                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYS-PARAMETERS");
                params = RequestParamsMap.create();
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                // The mem-reset flag is sent only when requested; otherwise the key is left out.
                if (mem_reset)
                    params.put("mem-reset", "Y");

                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                // A continue inside a do-while jumps to the while test. Because has_erros is now
                // true, the section ends. If the flag were not set, page_no would be unchanged and
                // the same page would be requested again.
                if (obj_result == null) {
                    has_erros = true;
                    continue;
                }
                // Any CODE other than "0" counts as a server-side failure. Its MESSAGE is kept for
                // the final report, and this section stops.
                if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    has_erros = true;
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                } else if (obj_result.get("RESULT") instanceof JsonArray) {
                    RESULT = obj_result.getAsJsonArray("RESULT");

                    // The paging values are taken from the reply rather than from the local
                    // counter. For example, if the reply is PAGE 2 of TOTAL_PAGES 3, the next
                    // request is page 3; after page 3, page_no becomes 4 and the loop ends.
                    TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                    // RESULT_TOTAL is the server's overall count, not the number of rows on this
                    // page, so the last reply's value is the one reported.
                    RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                    page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                    // This list is recreated for every page, so parameters are batch-inserted one
                    // page at a time.
                    List<SysParameter> paramList = new ArrayList<SysParameter>();
                    SysParameter sysParam;
                    AppParam appParam;
                    for (int i = 0; i < RESULT.size(); i++) {
                        jsonObj = RESULT.get(i).getAsJsonObject();

                        if (jsonObj != null) {
                            String MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                            int paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                            String paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");
                            String paramName = ObjectJsonUtils.JSON_String(jsonObj, "PARAMNAME");

                            // APP rows only update application parameters that already exist
                            // locally. Numbers listed in GENESIS.bad_app_param are skipped, as are
                            // parameters marked IsSystem "Y". Missing ones are never created.
                            if (MODCODE.equalsIgnoreCase("APP")) {
                                if (
                                        !Arrays.stream(GENESIS.bad_app_param)
                                                .anyMatch(pno -> pno == paramNO)
                                ) {
                                    appParam = myDB.getAppParam("SYS", "SYS", paramNO);
                                    if (appParam != null && !appParam.IsSystem.equalsIgnoreCase("Y")) {
                                        myDB.updateAppParam("SYS", "SYS", paramNO, paramValue);
                                    }
                                }
                            } else {
                                sysParam = new SysParameter();

                                sysParam.CO = ObjectJsonUtils.JSON_String(jsonObj, "CO");
                                sysParam.Branch = ObjectJsonUtils.JSON_String(jsonObj, "BRANCH");
                                sysParam.MODCODE = MODCODE;
                                sysParam.paramNO = paramNO;
                                sysParam.paramValue = paramValue;
                                sysParam.paramName = paramName;

                                // Rows with a parameter number of zero or less are dropped.
                                if (sysParam.paramNO > 0) {
                                    if (remove_old_data)
                                        paramList.add(sysParam);
                                    else
                                        myDB.updateSysParameter(sysParam);
                                }
                            }
                        }
                    } //RESULT LOOP

                    //if remove old data; then insert everything in one batch
                    if (remove_old_data)
                        myDB.createSysParameter(paramList);

                    page_no++;
                } else has_erros = true;

            } while (page_no <= TOTAL_PAGES && !has_erros);
            // A success line is written only when the server reported at least one row.
            if (RESULT_TOTAL > 0) {
                import_success.append("Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
            }

            //Import User Access

            List<SysUser> UserList = myDB.getSysUsers();
            // The codes of every local user are sent so that the server returns access and
            // parameters for those users only.
            JSONArray UserCodeList = new JSONArray();
            List<SysAccess> sysAccessList = new ArrayList<SysAccess>();
            List<SysParameter> sysParamList = new ArrayList<SysParameter>();
            SysAccess sysAccess;
            SysParameter sysParam;

            for (SysUser sysUser : UserList) {
                UserCodeList.put(sysUser.USERCODE);
            }

            // With no local users, both user sections are skipped entirely and no request is made.
            if (UserCodeList.length() > 0) {
                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {

                        dlg.publishStatus("Importing <strong>User Access ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-ACCESS");
                        params = RequestParamsMap.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usercodes", UserCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            // Same as the null case: the loop test sees has_erros and the section
                            // ends.
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysAccess = new SysAccess();

                                    sysAccess.CO = CO;
                                    sysAccess.Branch = BRANCH;
                                    sysAccess.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysAccess.USERCODE = ObjectJsonUtils.JSON_String(jsonObj, "USERCODE");
                                    // These rows belong to a user, so the usergroup is left empty.
                                    // The usergroup sections do the opposite.
                                    sysAccess.USERGROUP = "";
                                    sysAccess.AccessNO = ObjectJsonUtils.JSON_Int(jsonObj, "ACCESSNO");
                                    sysAccess.AccessValue = ObjectJsonUtils.JSON_String(jsonObj, "OPTIONS");
                                    //if no access set N
                                    sysAccess.AccessValue = (sysAccess.AccessValue.isEmpty() ? "N" : sysAccess.AccessValue);

                                    // Access numbers of zero or less are not stored.
                                    if (sysAccess.AccessNO > 0) {
                                        if (remove_old_data)
                                            sysAccessList.add(sysAccess);
                                        else
                                            myDB.updateSysUserAccess(sysAccess, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        } else has_erros = true;
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }

                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("User Access <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserAccess(sysAccessList);

                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>User Parameters ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-PARAMETERS");
                        params = RequestParamsMap.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usercodes", UserCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysParam = new SysParameter();

                                    sysParam.CO = CO;
                                    sysParam.Branch = BRANCH;
                                    sysParam.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysParam.USERCODE = ObjectJsonUtils.JSON_String(jsonObj, "USERCODE");
                                    sysParam.USERGROUP = "";
                                    sysParam.paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                                    sysParam.paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");

                                    if (sysParam.paramNO > 0) {
                                        if (remove_old_data)
                                            sysParamList.add(sysParam);
                                        else
                                            myDB.updateSysUserParam(sysParam, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        } else has_erros = true;
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }

                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("User Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserParam(sysParamList);
            }

            //Import Usergroup Access

            List<SysUserGroup> UserGroupList = myDB.getSysUserGroups_Active(CO);
            // Only active usergroups of this company are requested. The same list later drives
            // default access generation.
            JSONArray UserGroupCodeList = new JSONArray();
            // New lists are created here so that the user rows, already inserted above, are not
            // inserted a second time with the usergroup batches.
            sysAccessList = new ArrayList<SysAccess>();
            sysParamList = new ArrayList<SysParameter>();

            for (SysUserGroup sysUserGroup : UserGroupList) {
                UserGroupCodeList.put(sysUserGroup.USERGROUP);
            }

            // With no active usergroups, both usergroup sections are skipped.
            if (UserGroupCodeList.length() > 0) {
                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>Usergroup Access ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-ACCESS");
                        params = RequestParamsMap.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usergroups", UserGroupCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysAccess = new SysAccess();

                                    sysAccess.CO = CO;
                                    sysAccess.Branch = BRANCH;
                                    sysAccess.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    // Usergroup rows carry an empty user code, the reverse of the
                                    // user access rows.
                                    sysAccess.USERCODE = "";
                                    sysAccess.USERGROUP = ObjectJsonUtils.JSON_String(jsonObj, "USERGROUP");
                                    sysAccess.AccessName = ObjectJsonUtils.JSON_String(jsonObj, "ACCESSNAME");
                                    sysAccess.AccessNO = ObjectJsonUtils.JSON_Int(jsonObj, "ACCESSNO");
                                    sysAccess.AccessValue = ObjectJsonUtils.JSON_String(jsonObj, "OPTIONS");
                                    //if no access set N
                                    sysAccess.AccessValue = (sysAccess.AccessValue.isEmpty() ? "N" : sysAccess.AccessValue);

                                    if (sysAccess.AccessNO > 0) {
                                        if (remove_old_data)
                                            sysAccessList.add(sysAccess);
                                        else
                                            myDB.updateSysUserGroupAccess(sysAccess, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        } else has_erros = true;
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("Usergroup Access <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserGroupAccess(sysAccessList);

                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>Usergroup Parameters ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-PARAMETERS");
                        params = RequestParamsMap.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usergroups", UserGroupCodeList);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysParam = new SysParameter();

                                    sysParam.CO = CO;
                                    sysParam.Branch = BRANCH;
                                    sysParam.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysParam.USERCODE = "";
                                    // The name starts empty and is filled from the common
                                    // parameter table when a match is found.
                                    sysParam.paramName = "";
                                    sysParam.USERGROUP = ObjectJsonUtils.JSON_String(jsonObj, "USERGROUP");
                                    sysParam.paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                                    sysParam.paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");

                                    //Find Param name
                                    if (sysParam.paramNO > 0) {
                                        try {
                                            // The lookup uses type "U" with the row's module and
                                            // number. A failed lookup is only logged, and the row
                                            // is still stored with an empty name.
                                            CommonSysParams commonSysParams = myDB.getSysCommonParameter("U", sysParam.MODCODE, sysParam.paramNO);
                                            if (commonSysParams != null)
                                                sysParam.paramName = commonSysParams.PARMNAME;
                                        } catch (Exception e) {
                                            Log.e("IMPORT", "{COMMON-PARAMETERS}" + e.getMessage());
                                        }

                                        if (remove_old_data)
                                            sysParamList.add(sysParam);
                                        else
                                            myDB.updateSysUserGroupParam(sysParam, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        } else has_erros = true;
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                // The count reported is the server total from the last successful reply.
                if (RESULT_TOTAL > 0) {
                    import_success.append("Usergroup Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserGroupParam(sysParamList);
            }

            //Generate Default Access
            List<SysAccess> sysAccesses_APP = myDB.getSysUserGroupAccesses("SYS", "SYS", "SYS", "APP");
            for (SysUserGroup ug : UserGroupList) {
                Utils.GenerateDefaultAccess(myDB, CO, BRANCH, ug.USERGROUP, sysAccesses_APP);
            }
        } else {
            // This message goes into the existing import_success builder. Nothing was imported in
            // this branch, so only this line is reported.
            import_success.append("Skip Imported!").append("<br/>");
        }

        // Errors and successes from all sections are reported together, each entry ending in a
        // line break.
        StatusUpdate(2, import_errors.toString(), import_success.toString());
    }

    /**
     * Pulls reference and job data from the server into the local database for the current company and
     * branch, collecting HTML-formatted outcome lines in import_errors and import_success for a single
     * status report.
     */




    private void import_SVM() {
        // The whole SVM import is skipped unless the current module is SVM, compared
        // case-insensitively.
        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("SVM")) {

            // Clearing runs before any request, so if the server is then unreachable the local
            // tables stay empty. Job team, job images and shared-branch rows are not cleared here.
            if (remove_old_data) {

                myDB.clearSVMTechMaster();
                myDB.clearSVMJobDetails(false);
                myDB.clearSVMJobHeader(false);
                myDB.clearSVMSLA();
                myDB.clearSVMJobGeo();
                myDB.clearSVMLineOfBusMst();
                myDB.clearSVMProjectMst();
                myDB.clearSVMSLARates();
                myDB.clearSVMTechBillCodes();
                myDB.clearSVMTripRate();
                myDB.clearSVMTimeSheetCats();
                myDB.clearSVMTimeSheet(false);


            }


            dlg.publishStatus("Importing <strong>Timesheet Categories</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTIMESHEETCATS");
            // A fresh parameter set for each request, so keys from the previous step never carry
            // over. The global parameters are added before the step-specific ones.
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            // An empty keyword asks for every row instead of a filtered list.
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            // A null response skips this step without adding anything to import_errors. A
            // successful response whose RESULT is not an array is also skipped silently.
            if (obj_result != null) {
                // The server signals success with CODE "0", compared case-insensitively. Any other
                // code adds the server's MESSAGE to import_errors and imports nothing for this
                // step.
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            // Gson throws if an element is not a JSON object, and that ends the
                            // whole import rather than just this row.
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTimeSheetCats data = JSONObjectConvert.JSON2SVMTimeSheetCats(jsonObj);

                                // Rows with an empty category code are skipped without an error,
                                // yet they still count toward the size reported below.
                                if (!data.CATCODE.isEmpty()) {
                                    // Rows are stored under the current company whatever company
                                    // the server sent. Categories get no branch, unlike
                                    // technicians and bill codes.
                                    data.CO = CO;
                                    if (!myDB.updateSVMTimeSheetCats(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.DESCRIPTION).append("(").append(data.CATCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        // The count is the size of RESULT, not the number saved. For example, 10
                        // rows with 2 empty codes and 1 failed save still report 10 imported.
                        import_success.append("Categories <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Technicians</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTECH");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTechMaster data = JSONObjectConvert.JSON2SVMTechMaster(jsonObj);

                                if (!data.TECHCODE.isEmpty()) {
                                    data.CO = CO;
                                    // Technicians, bill codes and projects are stamped with both
                                    // the current company and branch. Categories and lines of
                                    // business get the company only.
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMTechMaster(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.TECHNAME).append("(").append(data.TECHCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Technicians <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Bill Codes</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTECHBILLCODES");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTechBillCodes data = JSONObjectConvert.JSON2SVMTechBillCodes(jsonObj);

                                if (!data.BILLCODE.isEmpty()) {
                                    data.CO = CO;
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMTechBillCodes(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.BILLCODE).append("(").append(data.BILLCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Bill Codes <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Line Of Business</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMLOB");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMLineOfBusMst data = JSONObjectConvert.JSON2SVMLineOfBusMst(jsonObj);

                                // Lines of business are stored under the current company only,
                                // without a branch.
                                if (!data.BUSLINECODE.isEmpty()) {
                                    data.CO = CO;
                                    if (!myDB.updateSVMLineOfBusMst(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.DESCRIPTION).append("(").append(data.BUSLINECODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("LOB <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Projects</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMPROJECTS");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMProjectMst data = JSONObjectConvert.JSON2SVMProjectMst(jsonObj);

                                if (!data.PROJCODE.isEmpty()) {
                                    data.CO = CO;
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMProjectMst(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.PROJNAME).append("(").append(data.PROJCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Projects <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            // Job headers are fetched as one page of up to 10000 rows, with only the listed status
            // values. Details, team and images are fetched per job as one page of up to 1000 rows
            // each. Rows beyond those page sizes are not imported, and none of these saves add to
            // import_errors or import_success.
            for (SVMJobHeader serverData : GENESIS.connection.GetSVMJobHeader(CO, BRANCH, 0L, "", false, new String[] {"0","1","2","3","5"}, "", "", 1, 10000, false, false)) {
                myDB.updateSVMJobHeader(serverData);

                for (SVMJobDetails detail : GENESIS.connection.GetSVMJobDetails(CO, BRANCH, serverData.JOBNO, 0L, "", 1, 1000, false, false)) {
                    myDB.updateSVMJobDetails(detail);
                }

                for (SVMJobTeam team : GENESIS.connection.GetSVMJobTeam(CO, BRANCH, serverData.JOBNO, "", "", 1, 1000, false, false)) {
                    myDB.updateSVMJobTeam(team);
                }

                for (SVMJobImages img : GENESIS.connection.GetSVMJobImages(CO, BRANCH, serverData.JOBNO, 0L, 0L, "", 1, 1000, false, false)) {
                    // Images are saved through IMG_DB, not myDB, unlike the other job data.
                    IMG_DB.updateSVMJobImages(img);
                }
            }

        }
    }


    private void import_Store() {
        // When company and branch download is off, nothing is cleared or fetched, and only the
        // skip line is reported.
        if (optCompanyAndBranches) {
            if (remove_old_data) {
                // Only company and branch tables are cleared. Shared-branch rows are updated in
                // place.
                myDB.clearSysCompany();
                myDB.clearSysBranch();
            }

            dlg.publishStatus("Importing <strong>Company</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/COMPANY");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            // The company request is always limited to the current company, even when
            // IMPORT_ALL_BRANCHES is set.
            params.put("co_code", CO);
            // The mem-reset flag is sent only when mem_reset is set. Otherwise the key is left out
            // entirely rather than sent as "N".
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SysCompany data = JSONObjectConvert.JSON2COMPANY(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    // The success line is added before the save, and the save
                                    // result is not checked, so a failed save is still reported as
                                    // imported.
                                    import_success.append("Company <strong>").append(data.CONAME).append("(").append(data.CO).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysCompany(data);
                                }
                            }
                        }
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            curActivity.dlg.publishStatus("Importing <strong>Branch</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/BRANCHES");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            // With IMPORT_ALL_BRANCHES the company and branch filters are left out, so the server
            // returns branches for every company. This endpoint uses co_code and branch_code as
            // its keys.
            if (!IMPORT_ALL_BRANCHES) {
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);
            }
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SysBranch data = JSONObjectConvert.JSON2BRANCH(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    import_success.append("Branch <strong>").append(data.BRName).append("(").append(data.CO).append("/").append(data.Branch).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysBranch(data);
                                }
                            }
                        }
                    }
                } else {
                    // Here and for shared branches the server message ends with a line break,
                    // unlike the SVM steps and the company step.
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                }
            }

            curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SHAREDBRANCH");
            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            // The shared-branch endpoint takes co and branch as keys, not the co_code and
            // branch_code used for branches.
            if (!IMPORT_ALL_BRANCHES) {
                params.put("co", CO);
                params.put("branch", BRANCH);
            }
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SYSBRSHARE data = JSONObjectConvert.JSON2SYSBRSHARE(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    // The shared-branch line is labelled Branch and shows the
                                    // branch code twice, as CO/BRANCH.
                                    import_success.append("Branch <strong>").append(data.BRANCH).append("(").append(data.CO).append("/").append(data.BRANCH).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysBrShare(data);
                                }
                            }
                        }
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }

        // Runs whether or not the store import was skipped. It reports everything both builders
        // have gathered so far, including lines from any earlier step that shares them.
        StatusUpdate(0, import_errors.toString(), import_success.toString());
    }

    // Imports card devices, cashiers, till masters and till registrations from the server
    // (and card devices from the S2S terminal service), saves them locally, and refreshes
    // till totals from sales documents.


    private void import_TIL_DATA() {

        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL")) {

            if (optCardDevices) {

                if (remove_old_data) myDB.clearSysCardDevice();
                dlg.publishStatus("Importing <strong>Card Devices</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSCARDDEVICE");

                params = new RequestParamsMap();
                params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("macid", GENESIS.DEVICE_ID);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            SysCardDevice device;

                            ArrayList<SYSDIARY> sysdiaries = new ArrayList<>();

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    device = JSONObjectConvert.JSON2CARDDEVICE(jsonObj);

                                    if (!device.DEVICEID.isEmpty()) {
                                        device.CO = CO;
                                        device.BRANCH = BRANCH;
                                        if (!myDB.updateSysCardDevice(device)) {
                                            import_errors.append("Failed Local Save <strong>").append(device.BANKNAME).append("(").append(device.DEVICEID).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            if (remove_old_data) myDB.createSYSDIARY(sysdiaries);
                            import_success.append("Card Devices <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }

                // S2S terminal imports

                try {

                    if(GENESIS.CurrentProfile!=null){
                    if(!GENESIS.CurrentProfile.S2SCODE.isEmpty()){


                        if (GENESIS.NeedsParamRestart()) {

                            GENESIS.ReLoadLocalParameters(myDB, session);
                        }


                        String S2sTerminalServiceUrl = Utils.Number_Map_String(GENESIS.SYS_Param, 224) ;
                        if(S2sTerminalServiceUrl.isEmpty()){
                            S2sTerminalServiceUrl = "https://qa-card-service.example/";
                        }

                        if(S2sTerminalServiceUrl.endsWith("api/terminal/")){
                            S2sTerminalServiceUrl = S2sTerminalServiceUrl.replace("api/terminal/","");
                        }

                        String  token_value = Utils.Number_Map_String(Utils.AuthS2S(myDB, true),2);
                        if(!token_value.isEmpty()){

                            String credentials = "Bearer " + token_value;


                            OkHttpClient okClient = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);


                            Request.Builder payload = new Request.Builder();
                            payload.url(S2sTerminalServiceUrl+"api/pos/shopcode/"+GENESIS.CurrentProfile.S2SCODE+"/terminals");
                            payload.header("Authorization", credentials);

                            Request request = payload.build();

                            try (Response response = okClient.newCall(request).execute()) {
                                if (response.code() == 200) {
                                    String responseBody = Objects.requireNonNull(response.body()).string();

                                    JsonElement jsonElement = JsonParser.parseString(responseBody);

                                    if (jsonElement instanceof JsonArray) {

                                        RESULT = jsonElement.getAsJsonArray();

                                        SysCardDevice device;

                                        for (int i = 0; i < RESULT.size(); i++) {

                                            jsonObj = RESULT.get(i).getAsJsonObject();
                                            if (jsonObj != null) {
                                                device = JSONObjectConvert.JSON2CARDDEVICE_S2S(jsonObj);

                                                if (!device.DEVICEID.isEmpty()) {
                                                    device.CO = CO;
                                                    device.BRANCH = BRANCH;
                                                    device.DEFAULTMACID = GENESIS.DEVICE_ID;
                                                    if (!myDB.updateSysCardDevice(device)) {
                                                        import_errors.append("Failed Local Save <strong>").append(device.BANKNAME).append("(").append(device.DEVICEID).append(")").append("</strong>!<br/>");
                                                    }
                                                }

                                            }
                                        }


                                    }
                                }
                            } catch (Exception e) {

                                ResultUtils.logError(e, new StringBuilder("{S2S}"), "IMPORT");
                            }

                        }
                    }
                    }

                } catch (Exception ex) {
                    ResultUtils.logError(ex, new StringBuilder("{S2S}"), "IMPORT");
                }

            } else {
                import_success.append("Skip Imported!<br/>");
            }

            if (optCashiers) {

                if (remove_old_data) myDB.clearPOSCashier();
                dlg.publishStatus("Importing <strong>Cashiers</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSCASHIERS");

                params = new RequestParamsMap();
                params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("macid", GENESIS.DEVICE_ID);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            POSCashier cashier;

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    cashier = JSONObjectConvert.JSON2CASHIER(jsonObj);

                                    if (!cashier.EMPLNO.isEmpty()) {
                                        cashier.CO = CO;
                                        cashier.BRANCH = BRANCH;
                                        if (!myDB.updatePOSCashier(cashier)) {
                                            import_errors.append("Failed Local Save <strong>").append(cashier.EMPLNAME).append("(").append(cashier.EMPLNO).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("Cashiers <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }

            } else {
                import_success.append("Skip Imported!<br/>");
            }


            if (optTillMasters) {

                if (remove_old_data) myDB.clearPOSTillMaster();
                dlg.publishStatus("Importing <strong>Till Masters</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSTILLMASTER");

                params = new RequestParamsMap();
                params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            POSTillMaster master;

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    master = JSONObjectConvert.JSON2TILL(jsonObj);

                                    if (!master.TILLNO.isEmpty()) {

                                        if(master.CO.isEmpty()){
                                            master.CO = CO;
                                            master.Branch = BRANCH;
                                        }

                                        if (!myDB.updatePOSTillMaster(master)) {
                                            import_errors.append("Failed Local Save <strong>").append(master.NAME).append("(").append(master.TILLNO).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("Tills <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }


                /// Till MASTER VALUES
                dlg.publishStatus("Importing <strong>Till Masters Values</strong>...");

                query = new StringBuilder();
                query.append("SELECT T0.[RECID], T0.[CO], T0.[BRANCH],T0.[TILLNO], T0.[CASHUPNO]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cash  ELSE (S0.Cash* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CASH] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cheques  ELSE (S0.Cheques* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Cheques]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.CreditCards  ELSE (S0.CreditCards* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CreditCards] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Vouchers  ELSE (S0.Vouchers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Vouchers] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Transfers  ELSE (S0.Transfers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Transfers]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Wallets  ELSE (S0.Wallets* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Wallets]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount1  ELSE (S0.TenderAmount1* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount1]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount2  ELSE (S0.TenderAmount2* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount2]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount3  ELSE (S0.TenderAmount3* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount3]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount4  ELSE (S0.TenderAmount4* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount4]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingDown  ELSE (S0.RoundingDown* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingDown]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingUp  ELSE (S0.RoundingUp* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingUp]");
                query.append(" , (SELECT SUM( S0.AMOUNT) AS TOT FROM [POSPAYOUTS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSPAYOUTS]");
                query.append(" , (SELECT SUM( S0.CASH) AS TOT FROM [POSTILLPICKUPS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSTILLPICKUPS]");
                query.append(" , (SELECT TOP 1 S0.[DOCNO] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_DOCNO] ");
                query.append(", (SELECT TOP 1 S0.[TXTP] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_TXTP] ");
                query.append(" FROM [POSTillMaster]  T0  WITH(NOLOCK) ");
                query.append(" WHERE T0.[CASHUPNO]>0 ");
                query.append(" AND T0.[CO]=").append(CO).append(" AND T0.[BRANCH]=").append(BRANCH).append(" ");


                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");

                if (obj_result != null) {

                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {

                                    String LAST_TXTP = ObjectJsonUtils.JSON_String(jsonObj, "LAST_TXTP");
                                    String LAST_DOCNO = ObjectJsonUtils.JSON_String(jsonObj, "LAST_DOCNO");
                                    String Tillno = ObjectJsonUtils.JSON_String(jsonObj, "TILLNO");
                                    long cashupno = ObjectJsonUtils.JSON_Long(jsonObj, "CASHUPNO");
                                    double CASH = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_CASH");
                                    double CHEQUES = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Cheques");
                                    double CREDITCARDS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_CreditCards");
                                    double VOUCHERS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Vouchers");
                                    double TRANSFERS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Transfers");
                                    double WALLETS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Wallets");
                                    double TenderAmount1 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount1");
                                    double TenderAmount2 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount2");
                                    double TenderAmount3 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount3");
                                    double TenderAmount4 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount4");
                                    double RoundingDown = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_RoundingDown");
                                    double RoundingUp = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_RoundingUp");
                                    double POSPAYOUTS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_POSPAYOUTS");
                                    double POSTILLPICKUPS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_POSTILLPICKUPS");

                                    POSTillMaster tillMaster = myDB.getPOSTillMaster(CO, BRANCH, Tillno, cashupno);

                                    if (tillMaster != null) {

                                        tillMaster.LASTTXTP = LAST_TXTP;
                                        tillMaster.LASTDOCNO = LAST_DOCNO;
                                        tillMaster.CASH = CASH;
                                        tillMaster.CHEQUES = CHEQUES;
                                        tillMaster.CREDITCARDS = CREDITCARDS;
                                        tillMaster.VOUCHERS = VOUCHERS;
                                        tillMaster.TRANSFERS = TRANSFERS;
                                        tillMaster.TENDERAMOUNT1 = TenderAmount1;
                                        tillMaster.TENDERAMOUNT2 = TenderAmount2;
                                        tillMaster.TENDERAMOUNT3 = TenderAmount3;
                                        tillMaster.TENDERAMOUNT4 = TenderAmount4;
                                        tillMaster.PICKUPS = POSTILLPICKUPS;
                                        tillMaster.PAYOUTS = POSPAYOUTS;
                                        tillMaster.ROUNDINGUP = RoundingUp;
                                        tillMaster.ROUNDINGDOWN = RoundingDown;
                                        tillMaster.Wallets = WALLETS;

                                        myDB.updatePOSTillMaster(tillMaster);
                                    } else {

                                        tillMaster = myDB.getPOSTillHistory(CO, BRANCH, Tillno, cashupno);
                                        if (tillMaster != null) {


                                            tillMaster.LASTTXTP = LAST_TXTP;
                                            tillMaster.LASTDOCNO = LAST_DOCNO;
                                            tillMaster.CASH = CASH;
                                            tillMaster.CHEQUES = CHEQUES;
                                            tillMaster.CREDITCARDS = CREDITCARDS;
                                            tillMaster.VOUCHERS = VOUCHERS;
                                            tillMaster.TRANSFERS = TRANSFERS;
                                            tillMaster.TENDERAMOUNT1 = TenderAmount1;
                                            tillMaster.TENDERAMOUNT2 = TenderAmount2;
                                            tillMaster.TENDERAMOUNT3 = TenderAmount3;
                                            tillMaster.TENDERAMOUNT4 = TenderAmount4;
                                            tillMaster.PICKUPS = POSTILLPICKUPS;
                                            tillMaster.PAYOUTS = POSPAYOUTS;
                                            tillMaster.ROUNDINGUP = RoundingUp;
                                            tillMaster.ROUNDINGDOWN = RoundingDown;
                                            tillMaster.Wallets = WALLETS;

                                            myDB.updatePOSTillHistory(tillMaster);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                //end of Till MASTER

            } else {
                import_success.append("Skip Imported!<br/>");
            }


        }

        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS")) {

            //get Tills Registry
            dlg.publishStatus("Importing <strong>Till Registrations</strong>...");

            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTILLREG");

            params = new RequestParamsMap();
            params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysTillReg reg;

                        for (int i = 0; i < RESULT.size(); i++) {

                            jsonObj = RESULT.get(i).getAsJsonObject();

                            if (jsonObj != null) {
                                reg = JSONObjectConvert.JSON2TILLREG(jsonObj);

                                if (!reg.TillMacID.isEmpty()) {
                                    reg.CO = CO;
                                    reg.Branch = BRANCH;
                                    if (!myDB.updateSysTillReg(reg)) {
                                        import_errors.append("Failed Local Save <strong>").append(reg.TillMacID).append("(").append(reg.TillNo).append(")").append("</strong>!<br/>");

                                    }
                                }
                            }
                        }
                        import_success.append("Till Registrations <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");

                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }

            }
        }
    }

    // Screen that imports data from the server into the local database and shows the status per section.

    /**
     * Imports users and then user groups from the server, page by page, into the local database,
     * and reports the outcome under category 1.
     */
    private void import_Users() {
        if (optUsers) {
            if (remove_old_data) {
                myDB.clearSysUser();
                myDB.clearSysUserGroup();
            }
            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            page_no = 1;
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            //Clean the database tables
            this.has_erros = false;
            // Whenever Users is selected, the users table is emptied before paging, whatever
            // remove_old_data says. The same applies to user groups below.
            myDB.clearSysUser();
            do {
                // TOTAL_PAGES stays 1 until the first response arrives, so the first line reads
                // "[1]*1000". Later lines show the total, for example "[2/3]*1000" when the server
                // reports three pages.
                ImportStatusUtils.appendAndShow(new StringBuilder("Importing <strong>Users [").append(page_no),
                        TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "", "]*1000</strong>...", dlg);
                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERS");
                params = new RequestParamsMap();
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("keyword", "");
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    SysUser item = JSONObjectConvert.JSON2USER(jsonObj);
                                    // Rows without a user code are skipped and left out of the
                                    // success text.
                                    if (!item.USERCODE.isEmpty()) {
                                        // A user with no default company gets the current company
                                        // and branch. The branch is replaced along with the
                                        // company even if it was already set.
                                        if (item.DEFCO.isEmpty()) {
                                            item.DEFCO = CO;
                                            item.DEFBRANCH = BRANCH;
                                        }
                                        StringBuilder builder = import_success.append("User <strong>").append(item.USERNAME).append("(");
                                        ListAndUploadUtils.appendAll(item.USERCODE, ")", "</strong> Imported!<br/>", builder);
                                        myDB.updateSysUser(item);
                                    }
                                }
                            }
                            page_no = page_no + 1;
                        }
                    } else {
                        this.has_erros = true;
                        ImportStatusUtils.appendJsonString(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    // A null response sets the error flag without adding any text to
                    // import_errors.
                    this.has_erros = true;
                }
            } while (page_no <= TOTAL_PAGES && !has_erros);


            //USER GRUOUPs
            page_no = 1;
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            //Clean the database tables
            this.has_erros = false;
            myDB.clearSysUserGroup();
            do {
                ImportStatusUtils.appendAndShow(new StringBuilder("Importing <strong>Usergroups [").append(page_no),
                        TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "", "]*1000</strong>...", dlg);
                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERGROUP");
                params = new RequestParamsMap();
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("keyword", "");
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    SysUserGroup item = JSONObjectConvert.JSON2USERGROUP(jsonObj);
                                    if (!item.USERGROUP.isEmpty()) {
                                        // Every group is stored under the current company,
                                        // replacing whatever company the server sent.
                                        item.CO = CO;
                                        StringBuilder builder = import_success.append("Usergroup <strong>").append(item.GROUPDESC).append("(");
                                        ListAndUploadUtils.appendAll(item.USERGROUP, ")", "</strong> Imported!<br/>", builder);
                                        myDB.updateSysUserGroup(item);
                                    }
                                }
                            }
                            page_no = page_no + 1;
                        }
                    } else {
                        this.has_erros = true;
                        ImportStatusUtils.appendJsonString(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    this.has_erros = true;
                }
            } while (page_no <= TOTAL_PAGES && !has_erros);
        } else {
            import_success.append("Skip Imported!<br/>");
        }

        // Category 1 is the users section in applyStatusUpdate.
        StatusUpdate(1, import_errors.toString(), import_success.toString());
    }

    private static void dismissPromptDialog(GenesisDialog promptDialog, View clickedView) {
        promptDialog.dismiss();
    }

    /**
     * Applies the prompt: sets the current profile and subtitle, closes the prompt, rebuilds the
     * option flags from the checked items, then starts the import.
     */
    private void applyPromptSelection(Spinner profileSpinner, GenesisDialog promptDialog, Switch removeOldDataSwitch, View clickedView) {
        AppProfile selectedProfile = (AppProfile) profileSpinner.getSelectedItem();
        // The global profile is replaced only when the spinner has a selection. Otherwise the
        // previous profile stays current, and the subtitle is built from it.
        if (selectedProfile != null) {
            GENESIS.CurrentProfile = selectedProfile;
        }
        if (GENESIS.CurrentProfile != null) {
            String selectedCompany = GENESIS.CurrentProfile.CO;
            String selectedBranch = GENESIS.CurrentProfile.BRANCH;
            String selectedLabel = GENESIS.CurrentProfile.Name;
            // The branch is shown in brackets only when the profile has a company code.
            if (!selectedCompany.isEmpty()) {
                selectedLabel = selectedLabel + "[" + selectedBranch + "]";
            }
            lblSubTitle.setText(Utils.fromHtml("Import: <strong>" + selectedLabel + "</strong>"));
        } else {
            lblSubTitle.setText(Utils.fromHtml("Imports"));
        }

        promptDialog.dismiss();
        // Every option flag is cleared first so that choices from an earlier run do not carry
        // over. Only the items checked now are switched back on.
        mem_reset = false;
        optCompanyAndBranches = false;
        optUsers = false;
        optParametersAndAccess = false;
        optDebtors = false;
        optDebtorHistory = false;
        optCreditors = false;
        optCreditorHistory = false;
        optStocks = false;
        optStockHistory = false;
        optWarehouse = false;
        optStockQuickMenu = false;
        optTransactionTypes = false;
        optTax = false;
        optTenders = false;
        optCardDevices = false;
        optCodeMaster = false;
        optSalesReps = false;
        optCashiers = false;
        optTillMasters = false;
        optGL = false;
        optGLHistory = false;
        optVIP = false;
        optVIPHistory = false;
        optDocuments = false;
        optFleet = false;

        // Items are matched by their display text, ignoring case. Each label in import_items must
        // match one of these strings apart from case, including the trailing dot in "Sales Reps.",
        // and an unmatched label selects nothing.
        for (int itemIndex = 0; itemIndex < checked_imports.length; itemIndex++) {
            if (checked_imports[itemIndex]) {
                if (import_items[itemIndex].equalsIgnoreCase("Company And Branches")) {
                    optCompanyAndBranches = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Users")) {
                    optUsers = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Parameters And Access")) {
                    optParametersAndAccess = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Debtors")) {
                    optDebtors = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Debtor History")) {
                    optDebtorHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("GL")) {
                    optGL = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("GL History")) {
                    optGLHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("VIP")) {
                    optVIP = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("VIP History")) {
                    optVIPHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Documents")) {
                    optDocuments = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Creditors")) {
                    optCreditors = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Creditor History")) {
                    optCreditorHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stocks")) {
                    optStocks = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stock History")) {
                    optStockHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Warehouse")) {
                    optWarehouse = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stock Quick Menu")) {
                    optStockQuickMenu = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Transaction Types")) {
                    optTransactionTypes = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Tax")) {
                    optTax = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Fleet Masters")) {
                    optFleet = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Tenders")) {
                    optTenders = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Card Devices")) {
                    optCardDevices = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Code Master")) {
                    optCodeMaster = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Sales Reps.")) {
                    optSalesReps = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Cashiers")) {
                    optCashiers = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Till Masters")) {
                    optTillMasters = true;
                }
            }
        }

        // Read after the flags are set, so server_import sees both the chosen sections and the
        // removal choice.
        remove_old_data = removeOldDataSwitch.isChecked();

        server_import();
    }

    private void toggleImportItem(AdapterView adapterView, View view, int position, long id) {
        // Flips the item at the clicked position. The position indexes checked_imports, which runs
        // parallel to import_items.
        checked_imports[position] = !checked_imports[position];
    }

    public void onPromptListButtonClicked(ListView listView, Button selectButton, View clickedView) {
        // isAllChecked starts true, so the first press deselects everything. The backing array and
        // the list's checked state are updated together to keep them in step. Afterwards the
        // button names the opposite action.
        boolean shouldSelectAll = !isAllChecked;
        isAllChecked = shouldSelectAll;
        for (int i = 0; i < checked_imports.length; i++) {
            checked_imports[i] = shouldSelectAll;
            listView.setItemChecked(i, shouldSelectAll);
        }
        selectButton.setText((shouldSelectAll ? "Deselect All" : "Select All"));
    }

    private void onPromptDismissed(DialogInterface dialogInterface) {
        // Turns the full status view off whenever the prompt goes away.
        curActivity.dlg.StatusFullView(false, "");
    }

    /**
     * Stores the texts for one category (0 company, 1 users, 2 access, 3 accounts, 4 stocks, 5
     * others) and then redraws all six section icons. Any other category value only redraws them.
     */
    private void applyStatusUpdate(int statusType, String successMessage, String errorMessage) {
        try {
            // Cleared before every section is checked again, so after each call has_errors covers
            // all six sections, not only the one just updated.
            has_errors = false;
            // Update message holders based on the status category.
            if (statusType == 0) {
                company_success_msg = successMessage;
                company_error_msg = errorMessage;
            } else if (statusType == 1) {
                user_success_msg = successMessage;
                user_error_msg = errorMessage;
            } else if (statusType == 2) {
                access_success_msg = successMessage;
                access_error_msg = errorMessage;
            } else if (statusType == 3) {
                accounts_success_msg = successMessage;
                accounts_error_msg = errorMessage;
            } else if (statusType == 4) {
                stocks_success_msg = successMessage;
                stocks_error_msg = errorMessage;
            } else if (statusType == 5) {
                other_success_msg = successMessage;
                other_error_msg = errorMessage;
            }

            // Evaluate each section for success/error and update icons/styles.
            if (company_error_msg == null || !company_error_msg.isEmpty() || company_success_msg.isEmpty()) {
                has_errors = true;
                vwCompany.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.city_64), null, error, null);
            } else {
                vwCompany.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.city_64), null, success, null);
            }

            if (user_error_msg == null || !user_error_msg.isEmpty() || user_success_msg.isEmpty()) {
                has_errors = true;
                vwUsers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.users_alt_64), null, error, null);
            } else {
                vwUsers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.users_alt_64), null, success, null);
            }

            if (access_error_msg == null || !access_error_msg.isEmpty() || access_success_msg.isEmpty()) {
                has_errors = true;
                vwAccess.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.settings_sliders_64), null, error, null);
            } else {
                vwAccess.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.settings_sliders_64), null, success, null);
            }

            if (other_error_msg == null || !other_error_msg.isEmpty() || other_success_msg.isEmpty()) {
                has_errors = true;
                vwOthers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.menu_dots_64), null, error, null);
            } else {
                vwOthers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.menu_dots_64), null, success, null);
            }

            if (accounts_error_msg == null || !accounts_error_msg.isEmpty() || accounts_success_msg.isEmpty()) {
                has_errors = true;
                vwAccounts.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.book_user_64), null, error, null);
            } else {
                vwAccounts.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.book_user_64), null, success, null);
            }

            if (stocks_error_msg == null || !stocks_error_msg.isEmpty() || stocks_success_msg.isEmpty()) {
                has_errors = true;
                vwStocks.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.inventory_64), null, error, null);
            } else {
                vwStocks.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.inventory_64), null, success, null);
            }
        } catch (Throwable throwable) {
            Log.e("IMPORT", "{STATUS}: " + throwable.getMessage());
        }
    }

    /**
     * queryText must not be null. A null itemName just gives false.
     */
    private static boolean equalsIgnoreCaseFilter(String itemName, String queryText) {
        return queryText.equalsIgnoreCase(itemName);
    }

    private static boolean matchesIndex(int selectedIndex, int itemIndex) {
        return itemIndex == selectedIndex;
    }

    private void onHeaderOutClick(View clickedView) {
        Out();
    }

    private void showStoreInfo(View clickedView) {
        StringBuilder storeMessage = new StringBuilder();
        // Profile values are appended as they are, so a null field shows as "null" in the dialog.
        if (GENESIS.CurrentProfile != null) {
            storeMessage.append("<h2>");
            storeMessage.append(GENESIS.CurrentProfile.Name);
            storeMessage.append("</h2>");
            storeMessage.append("Customer Number: <b>");
            storeMessage.append(GENESIS.CurrentProfile.ServerCode);
            storeMessage.append("</b><br/>");
            storeMessage.append("Shop Group: <b>");
            storeMessage.append(GENESIS.CurrentProfile.PROFILE_GROUP);
            storeMessage.append("</b><br/>");
            storeMessage.append("Shop code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.S2SCODE);
            storeMessage.append("</b><br/>");
            storeMessage.append("Company Code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.CO);
            storeMessage.append("</b><br/>");
            storeMessage.append("Branch Code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.BRANCH);
            storeMessage.append("</b><br/>");
            storeMessage.append("Database Name: <b>");
            storeMessage.append(GENESIS.CurrentProfile.Primary_DB_NAME);
            storeMessage.append("</b><br/>");
            storeMessage.append("Database Location: <b>");
            storeMessage.append(GENESIS.CurrentProfile.Primary_DB_HOST);
            storeMessage.append("</b>");
        } else {
            storeMessage.append("<h2>EVEN ME I DON'T KNOW!</h2>");
        }
        dlg.InfoDialog("Store Info", storeMessage.toString(), new DialogUtils.DialogListenerCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void onMainControlSelected(View clickedView) {
        PromptOptions();
    }


    private void showCompanyMessages(final View v){
        // When both messages are set, the success dialog opens only from the error dialog's
        // onClose(), so the two are shown one after the other instead of at once. Empty means
        // nothing to report; null throws NullPointerException here.
        if((!company_error_msg.isEmpty())&&(!company_success_msg.isEmpty())){
            dlg.ErrorDialog(true, company_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(company_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            // With only one message set, at most one of these two lines shows a dialog; with both
            // empty nothing is shown.
            if(!company_error_msg.isEmpty()) dlg.ErrorDialog(company_error_msg);
            if(!company_success_msg.isEmpty()) dlg.SuccessDialog(company_success_msg);
        }
    }//Finished showCompanyMessages();

    /**
     * Same pattern as showCompanyMessages(), for the user messages.
     */
    private void showUserMessages(final View v){
        if((!user_error_msg.isEmpty())&&(!user_success_msg.isEmpty())){
            dlg.ErrorDialog(true, user_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(user_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!user_error_msg.isEmpty()) dlg.ErrorDialog(user_error_msg);
            if(!user_success_msg.isEmpty()) dlg.SuccessDialog(user_success_msg);
        }
    }//Finished showUserMessages();

    /**
     * Same pattern as showCompanyMessages(), for the access messages.
     */
    private void showAccessMessages(final View v){
        if((!access_error_msg.isEmpty())&&(!access_success_msg.isEmpty())){
            dlg.ErrorDialog(true, access_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(access_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!access_error_msg.isEmpty()) dlg.ErrorDialog(access_error_msg);
            if(!access_success_msg.isEmpty()) dlg.SuccessDialog(access_success_msg);
        }
    }//Finished showAccessMessages();

    /**
     * Same pattern as showCompanyMessages(), for the other messages.
     */
    private void showOtherMessages(final View v){
        if((!other_error_msg.isEmpty())&&(!other_success_msg.isEmpty())){
            dlg.ErrorDialog(true, other_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(other_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!other_error_msg.isEmpty()) dlg.ErrorDialog(other_error_msg);
            if(!other_success_msg.isEmpty()) dlg.SuccessDialog(other_success_msg);
        }
    }//Finished showOtherMessages();

    /**
     * Same pattern as showCompanyMessages(), for the accounts messages.
     */
    private void showAccountsMessages(final View v){
        if((!accounts_error_msg.isEmpty())&&(!accounts_success_msg.isEmpty())){
            dlg.ErrorDialog(true, accounts_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(accounts_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!accounts_error_msg.isEmpty()) dlg.ErrorDialog(accounts_error_msg);
            if(!accounts_success_msg.isEmpty()) dlg.SuccessDialog(accounts_success_msg);
        }
    }//Finished showAccountsMessages();

    /**
     * Same pattern as showCompanyMessages(), for the stocks messages.
     */
    private void showStocksMessages(final View v){
        if((!stocks_error_msg.isEmpty())&&(!stocks_success_msg.isEmpty())){
            dlg.ErrorDialog(true, stocks_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(stocks_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!stocks_error_msg.isEmpty()) dlg.ErrorDialog(stocks_error_msg);
            if(!stocks_success_msg.isEmpty()) dlg.SuccessDialog(stocks_success_msg);
        }
    }//Finished showStocksMessages();
/////////////////////////////////////////////////////////////////////////////////////////////////
    private void initAndPostRefresh(){
        // INI() runs right away, and the rest waits until the current main-thread message has
        // finished.
        INI();
        //Continue the setup on the main thread
        mainHandler.post(this::onDelayedSetup);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////
    private void onDelayedSetup() {
        // The setup runs from a posted message, so the activity may already be finishing or
        // destroyed by then; stop here rather than build views and listeners for a dead screen.
        if (ServerImportActivity.this.isFinishing() || ServerImportActivity.this.isDestroyed()) return;
        //Setup the secondary screen if enabled in the system settings
        activate_secondary_screen = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,904).equalsIgnoreCase("Y"));
        SetupSecondaryDisplay();
        loadHeader_Controls();
        loadMain_Controls();
        registerRabbitMQ();

        // getOnBackInvokedDispatcher() only exists from API 33, so older devices never register
        // this callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = ServerImportActivity.this.getOnBackInvokedDispatcher();
            dispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, //Use system default priority
                    () -> { //Android 13 and above
                        dlg.Close_Activity(ServerImportActivity.this);
                    }
            );}
        //Check the network status
        NetStatus();
    }//Finished onDelayedSetup()


    /**
     * Runs the full server import and reports the outcome in a SparseArray: key 0 holds a status
     * code, key 1 a message, and key 2 the elapsed time. Key 2 is set only when the import
     * completes. "0" means success, "E-0006" means the import stopped before any section ran, and
     * "X" means the data was imported but the device cannot work with it. Sections run in a fixed
     * order: accounts, warehouse, stock, stock history, quick menus, other data, then the
     * parameter checks.
     */
    public SparseArray runServerImport() {
        SparseArray out_result = new SparseArray<>();
        dlg.publishStatus("Starting...");

        busy_importing = true;

        // With no registered profile the import stops at once with "E-0006". Nothing is fetched or
        // changed locally.
        if (GENESIS.CurrentProfile == null) {
            out_result.put(0, "E-0006");
            out_result.put(1, "This app is not registered.");
            return out_result;
        }
        // Start time for the elapsed-time value returned under key 2.
        long t = System.nanoTime();

        GENESIS.connection.getSysCommonParameters(myDB);

        // Stays 0 unless the import reaches the till count near the end. The till check reads it
        // only after that count has run.
        long Total_POSTillMasters = 0;



        // Without a network connection nothing is imported, and the method returns "E-0006" from
        // the final else.
        if (Utils.isNetworkConnected(curActivity)) {

            // These three imports run before the company and branch checks, so they run even when
            // either code is blank.
            import_Store();
            import_Users();
            import_Parameters();

            // An empty company code ends the import here, before the share row or any section
            // touches local data.
            if (CO.isEmpty()) {
                out_result.put(0, "E-0006");
                out_result.put(1, "Please enter a company code.");
                return out_result;
            }

            // The same rule applies to the branch. Both codes are needed because every request
            // below sends them.
            if (BRANCH.isEmpty()) {
                out_result.put(0, "E-0006");
                out_result.put(1, "Please enter a branch code.");
                return out_result;
            }

            // When the share row is missing or has blank fields, every area falls back to this
            // company and branch: stock, creditors, debtors, ledger, purchases and VIP. The
            // completed row is saved before the debtor import, which reads SHDEBCO and SHDEB.
            GENESIS.SHARE_BRANCH = myDB.getSysBrShare(CO, BRANCH);

            if (GENESIS.SHARE_BRANCH == null) {
                GENESIS.SHARE_BRANCH = new SYSBRSHARE();
                GENESIS.SHARE_BRANCH.CO = this.CO;
                GENESIS.SHARE_BRANCH.BRANCH = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHSTK = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHCRD = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHDEB = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHGLG = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHPUR = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHVIP = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHSTKCO = this.CO;
                GENESIS.SHARE_BRANCH.SHCRDCO = this.CO;
                GENESIS.SHARE_BRANCH.SHDEBCO = this.CO;
                GENESIS.SHARE_BRANCH.SHGLGCO = this.CO;
                GENESIS.SHARE_BRANCH.SHPURCO = this.CO;
                GENESIS.SHARE_BRANCH.SHVIPCO = this.CO;
            }
            // A share row read from the database may have blank fields. Each blank one falls back
            // to this branch or company, so later imports never get an empty shared code.
            if (GENESIS.SHARE_BRANCH.SHSTK.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHSTK = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHCRD.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHCRD = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHDEB.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHDEB = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHGLG.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHGLG = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHPUR.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHPUR = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHVIP.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHVIP = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHSTKCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHSTKCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHCRDCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHCRDCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHDEBCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHDEBCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHGLGCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHGLGCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHPURCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHPURCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHVIPCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHVIPCO = this.CO;
            }
            // Saved before any section runs, so a fallback row built above is kept even if the
            // import stops partway.
            myDB.updateSysBrShare(GENESIS.SHARE_BRANCH);

            // Fresh buffers for this run. They collect HTML lines that StatusUpdate reports at
            // stages 3, 4 and 5.
            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            // In the STK module, debtors and VIP are skipped entirely. Creditors still run.
            if (!GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK")) {
                if (optDebtors) {
                    //import Debtors
                    if (remove_old_data) {
                        // Debtor areas are cleared together with debtor masters when old data is
                        // removed.
                        ACCDB.deleteDEBMaster();
                        myDB.clearDEBArea();
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // This paging pattern repeats for every section below. Each pass builds a
                    // fresh parameter list and asks for one page. The loop ends when page_no
                    // passes TOTAL_PAGES or a request fails. page_no, TOTAL_PAGES, RESULT_TOTAL
                    // and has_erros are shared fields, which is why every section resets them
                    // first. Otherwise a failure or page count left over from the previous section
                    // would cut this one short.
                    do {
                        // The page counter is shown only once more than one page is known, for
                        // example "Debtors [2/5]".
                        dlg.publishStatus("Importing <strong>Debtors [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBMASTER");
                        params = RequestParamsMap.create();
                        params.put("stkco", CO);
                        params.put("stkbranch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            // Only CODE "0" counts as success. Any other code records the server's
                            // MESSAGE and stops this section.
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    // The loop follows the page number in the server's reply, not
                                    // its own counter, and moves one page past it below. With
                                    // TOTAL_PAGES 3, the replies for pages 1, 2 and 3 leave
                                    // page_no at 2, 3 and 4. At 4 the loop condition fails. If the
                                    // server reports TOTAL_PAGES 0 for an empty set, PAGE 1
                                    // becomes 2, which is above 0, so only one request is made.
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBMaster GENRec;
                                            GENRec = JSONObjectConvert.JSON2DEBMASTER(jsonObj);

                                            // Records with a blank account are skipped without an
                                            // error line.
                                            if (!GENRec.Account.isEmpty()) {
                                                if (GENRec.CO.isEmpty()) {
                                                    // Debtors sent without a company take the shared
                                                    // debtor company and branch. All other record types
                                                    // fall back to the import's own CO and BRANCH.
                                                    GENRec.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                                    GENRec.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                                }
                                                // A failed local save is listed with the debtor's
                                                // name and account but does not stop paging.
                                                if (!ACCDB.updateDEBMaster(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBMASTER]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            // A null reply, such as a failed request, stops the section without an
                            // error line.
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    // Reports the server's total for the whole set, not the number saved locally.
                    // Failed saves are listed separately.
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtors<strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        // Debtor areas use co and branch parameters, while debtor masters use
                        // stkco and stkbranch.
                        dlg.publishStatus("Importing <strong>Debtor's Areas [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBAREA");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBArea area;
                                            area = JSONObjectConvert.JSON2DEBAREA(jsonObj);
                                            // Areas with a blank code are skipped. A missing
                                            // company takes the import's CO, and the branch is not
                                            // filled in.
                                            if (!area.AREA.isEmpty()) {
                                                if (area.CO.isEmpty())
                                                    area.CO = CO;
                                                // A failed save is listed with the area description
                                                // and code.
                                                if (!myDB.updateDEBArea(area))
                                                    import_errors.append("Failed Local Save <strong>").append(area.DESCRIPTION).append("(").append(area.AREA).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBAREA]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Area <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Pre-Auths [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        // Pre-auths are not cleared before import, even when old data is removed,
                        // so they are only added or updated.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBPREAUTH");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBPreAuth preAuth;
                                            preAuth = JSONObjectConvert.JSON2DEBPREAUTH(jsonObj);
                                            // Pre-auths with a blank account are skipped. A
                                            // missing company fills both CO and BRANCH.
                                            if (!preAuth.Account.isEmpty()) {
                                                if (preAuth.CO.isEmpty()) {
                                                    preAuth.CO = CO;
                                                    preAuth.Branch = BRANCH;
                                                }
                                                // The save result is not checked, so a failed save
                                                // here adds no error line.
                                                ACCDB.updateDEBPreAuth(preAuth);
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBPREAUTH]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's PreAuth <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // Debtor contacts are cleared on every import, whether or not remove_old_data
                    // is set. This table is always fully replaced by what the server sends. Debtor
                    // addresses and creditor contacts follow the same rule.
                    ACCDB.deleteDEBContacts();
                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Contacts [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBCONTACTS");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBContact contact;
                                            contact = JSONObjectConvert.JSON2DEBCONTACT(jsonObj);
                                            if (!contact.Account.isEmpty()) {
                                                if (contact.CO.isEmpty()) {
                                                    contact.CO = CO;
                                                    contact.Branch = BRANCH;
                                                }
                                                // The save result is not checked here either, so
                                                // failed contact saves are not reported.
                                                ACCDB.updateDEBContact(contact);
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBCONTACTS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Contacts <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // Addresses are cleared before every import, the same way as contacts.
                    ACCDB.deleteDEBMstAddresses();
                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Address [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBMstAddresses contact;
                                            contact = JSONObjectConvert.JSON2DEBMSTADDRESS(jsonObj);
                                            if (!contact.Account.isEmpty()) {
                                                if (contact.CO.isEmpty()) {
                                                    contact.CO = CO;
                                                    contact.Branch = BRANCH;
                                                }
                                                // As with contacts, the save result is not checked.
                                                ACCDB.updateDEBMstAddresses(contact);
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBMSTADDRESS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Address <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                // VIP members and categories are removed only when the VIP section is selected
                // with remove_old_data. Progress levels and subs are never cleared here.
                if (optVIP) {
                    //import VIP's Members and Categories
                    if (remove_old_data) {
                        ACCDB.deleteVIPMember();
                        ACCDB.deleteVIPCategory();
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Members [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPMEMBER");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        // The VIP requests carry the history cutoff as valid_history, unlike the
                        // debtor master requests.
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            VIPMember GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPMEMBER(jsonObj);

                                            // Only members with a VIP number above 0 are saved.
                                            if (GENRec.VIPNo > 0) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.SourceBranch = BRANCH;
                                                }
                                                // Each successful member save adds its own success
                                                // line, so the summary grows with every member
                                                // imported.
                                                if (!ACCDB.updateVIPMember(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.VIPNo).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Member <b>").append(GENRec.VIPNo).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                // stop paging quietly
                                page_no = 2;
                                // A non-zero CODE ends VIP paging without an error line, as the
                                // existing comment says. 2 is above 0, so the loop condition fails
                                // while has_erros stays false.
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            // A missing reply also ends VIP paging quietly: 2 is above 0, so the
                            // loop exits without setting has_erros and without adding an error
                            // line. A failed VIP section therefore never shows up in
                            // import_errors, unlike the debtor and creditor sections.
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Member <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Categories [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPCATEGORY");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            VIPCategory GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPCAT(jsonObj);
                                            // Categories with a blank code are skipped. A missing
                                            // company takes the import's CO, and there is no
                                            // branch to fill.
                                            if (!GENRec.VIPCatCode.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                // Each saved category adds its own success line, and
                                                // each failed save adds an error line.
                                                if (!ACCDB.updateVIPCategory(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.VIPCatCode).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Category <b>").append(GENRec.VIPCatCode).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                // Same quiet stop as the member loop. A failed category request
                                // adds no error line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Category <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                    //POS VIP Progress
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Progress [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        // Progress levels carry the history cutoff, like the other VIP requests.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPPROGRESS");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            POSVIPProgress GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPPROGRESSLEVEL(jsonObj);
                                            // Levels with a blank code are skipped. Only CO is
                                            // filled when missing.
                                            if (!GENRec.Code.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                if (!ACCDB.updatePOSVIPProgress(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.Code).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Progress Level <b>").append(GENRec.Code).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                // A failed progress request ends this loop without an error line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Progress <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    //POS VIP Progress Sub
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Progress Subs [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPPROGRESSSUB");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            POSVIPProgressSub GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPPROGRESSSUB(jsonObj);
                                            // Sub-levels with a blank code are skipped. Only CO is
                                            // filled when missing.
                                            if (!GENRec.Code.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                if (!ACCDB.updatePOSVIPProgressSub(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.Code).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Progress Sub Level <b>").append(GENRec.Code).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                // A failed sub-level request also ends quietly.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Progress Sub <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
            }

            // Creditors run in every module, including STK. When old data is removed, only
            // creditor masters are cleared here.
            if (optCreditors) {
                //import Creditors
                if (remove_old_data)
                    ACCDB.deleteCRDMaster();

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Creditors [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CREDITORS");
                    params = RequestParamsMap.create();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        CRDMaster GENRec;
                                        GENRec = JSONObjectConvert.JSON2CRDMASTER(jsonObj);

                                        // Creditors with a blank account are skipped. A missing
                                        // company fills both CO and BRANCH from the import.
                                        if (!GENRec.Account.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // A failed save is listed with the creditor's name and
                                            // account.
                                            if (!ACCDB.updateCRDMaster(GENRec))
                                                this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            // A server error stops creditor paging and is tagged [CREDITORS] in
                            // the error list.
                            has_erros = true;
                            import_errors.append("[CREDITORS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                // Creditor contacts are cleared on every import, whatever remove_old_data is.
                ACCDB.deleteCRDContacts();
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Creditor Contacts [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CRDCONTACTS");
                    params = RequestParamsMap.create();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        CRDContact contact;
                                        contact = JSONObjectConvert.JSON2CRDCONTACT(jsonObj);
                                        if (!contact.Account.isEmpty()) {
                                            if (contact.CO.isEmpty()) {
                                                contact.CO = CO;
                                                contact.Branch = BRANCH;
                                            }
                                            // The contact save result is not checked.
                                            ACCDB.updateCRDContact(contact);
                                        }
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[CRDCONTACTS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor Contacts <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            if (!GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK")) {
                // Debtor history runs only outside the STK module. Clearing removes both balances
                // and transactions, while pruning removes only transactions older than the cutoff.
                if (optDebtorHistory) {
                    if (remove_old_data) {
                        ACCDB.deleteDEBBalance();
                        ACCDB.deleteDEBTxan();
                    } else {
                        // When old data is kept, debtor transactions are pruned against
                        // VALID_HISTORY before the summary is fetched. The same date is sent to
                        // the server as valid_history, so the local cutoff and the requested range
                        // match.
                        ACCDB.deleteDEBTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                    }
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            // LINE is read before conversion because it decides
                                            // the OldTxan flag set below.
                                            String txan_line = JSON_String(jsonObj, "LINE");
                                            DEBTxan GENRec;
                                            GENRec = JSONObjectConvert.JSON2DEBTXAN(jsonObj);
                                            // Transactions with a blank account are skipped. A
                                            // missing company fills CO and BRANCH.
                                            if (!GENRec.Account.isEmpty()) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.Branch = BRANCH;
                                                }
                                                // Any non-empty LINE marks the transaction as old.
                                                GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                                // A failed save is listed with the record id and
                                                // account.
                                                if (!ACCDB.updateDEBTxan(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.recID).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                has_erros = true;
                                import_errors.append("[DEBTXAN_SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("Debtor's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
                // VIP history is cleared or pruned against VALID_HISTORY, the same way as debtor
                // history.
                if (optVIPHistory) {
                    if (remove_old_data) {
                        ACCDB.deleteVIPTxan();
                    } else {
                        ACCDB.deleteVIPTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
                        params = RequestParamsMap.create();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            String txan_line = JSON_String(jsonObj, "LINE");
                                            VIPTxan GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPTXAN(jsonObj);

                                            // Only VIP transactions with a VIP number above 0 are
                                            // saved.
                                            if (GENRec.VIPNo > 0) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.SourceBranch = BRANCH;
                                                }
                                                // The OldTxan flag follows LINE, as for debtor
                                                // transactions.
                                                GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                                if (!ACCDB.updateVIPTxan(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.RecID).append("(").append(GENRec.VIPNo).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                } else has_erros = true;
                            } else {
                                // A failed VIP transaction request ends quietly, with no error
                                // line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
            }

            // Creditor history runs in every module. Clearing removes balances and transactions,
            // while pruning keeps what falls within the cutoff.
            if (optCreditorHistory) {
                if (remove_old_data) {
                    ACCDB.deleteCRDBalance();
                    ACCDB.deleteCRDTxan();
                } else {
                    ACCDB.deleteCRDTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Creditor's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                    params = RequestParamsMap.create();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        String txan_line = JSON_String(jsonObj, "LINE");
                                        CRDTxan GENRec;
                                        GENRec = JSONObjectConvert.JSON2CRDTXAN(jsonObj);
                                        // Creditor transactions with a blank account are skipped.
                                        if (!GENRec.Account.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // The OldTxan flag follows LINE, as for the other
                                            // transaction types.
                                            GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                            if (!ACCDB.updateCRDTxan(GENRec))
                                                this.import_errors.append("Failed Local Save <strong>").append(GENRec.recID).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[CRDTXAN_SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Stage 3 of the status report covers the account sections. The buffers are replaced
            // afterwards so stage 4 reports only warehouse and stock results.
            StatusUpdate(3, this.import_errors.toString(), this.import_success.toString());
            this.import_errors = new StringBuilder();
            this.import_success = new StringBuilder();

            // Warehouses are cleared only when old data is removed. Otherwise each one is updated
            // in place.
            if (optWarehouse) {
                if (remove_old_data)
                    myDB.clearSysWH();
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Warehouse [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/WH");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        SYSWH altbr;

                                        altbr = JSONObjectConvert.JSON2WH(jsonObj);
                                        // Warehouses with a blank code are skipped. A missing
                                        // company fills CO and BRANCH.
                                        if (!altbr.WH.isEmpty()) {
                                            if (altbr.CO.isEmpty()) {
                                                altbr.CO = CO;
                                                altbr.Branch = BRANCH;
                                            }
                                            if (!myDB.updateSysWH(altbr))
                                                this.import_errors.append("Failed Local Save <strong>").append(altbr.WHNAME).append("(").append(altbr.WH).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            // Warehouse server errors are added without a bracketed section tag.
                            has_erros = true;
                            //There is an Error
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Warehouse <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            // Clearing here covers masters, prices, barcodes, categories, departments, brands and
            // all promotion tables. Sizes, splits, kits, alternate codes, suppliers,
            // sub-departments, variants and reward tables are not cleared.
            if (optStocks) {
                //import Stocks
                if (remove_old_data) {
                    STKDB.deleteSTKMaster();
                    STKDB.deleteSTKPrice();
                    STKDB.deleteSTKAltBarcodes();
                    STKDB.deleteSTKCategory0s();
                    STKDB.deleteSTKCategory1s();
                    STKDB.deleteSTKCategory2s();
                    STKDB.deleteSTKDEPTs();
                    STKDB.deleteSTKBrands();
                    STKDB.clearSTKCPRHDR();
                    STKDB.clearPROMO_CONTRACT_PRICE();
                    STKDB.clearPROMO_COMBO_HDR();
                    STKDB.clearPROMO_COMBO_PRICE();
                    STKDB.clearPROMO_VARIANT_HDR();
                    STKDB.clearPROMO_VARIANT_PRICE();
                    STKDB.clearPROMO_CONTRACT_SUPPLIER();
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stocks[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/FULL-STKMASTERS");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKMaster GENRec;
                                List<STKMaster> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCK(jsonObj);
                                        // Stock masters with a blank code are skipped.
                                        if (!GENRec.STOCKCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // When old data is kept, each master is updated one at
                                            // a time. When the tables were cleared, masters are
                                            // gathered for one create call per page.
                                            if (!remove_old_data)
                                                STKDB.updateSTKMaster(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                // In clear-and-reload mode, each page's records are collected and
                                // written in one create call. Duplicate stock masters for this
                                // company and branch are then pruned after every page, not once at
                                // the end. The same pruning runs again near the end of the import,
                                // keyed on the current profile's company and branch.
                                if(remove_old_data) {
                                    STKDB.createSTKMasters(insertList);
                                    STKDB.deleteSTKMasters_Duplicates(CO, BRANCH);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Master <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Price[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKPRICE");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKPrice GENRec;
                                List<STKPrice> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKPRICE(jsonObj);
                                        // Prices with a blank price code are skipped.
                                        if (!GENRec.PRICECODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKPrice(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                // In clear-and-reload mode, prices are created once per page from
                                // the gathered list.
                                if (remove_old_data)
                                    STKDB.createSTKPrice(insertList);

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Price <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Master Sizes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKMSTSIZES");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKMstSize GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKSIZE(jsonObj);
                                        // Sizes are always updated one by one, because sizes are
                                        // not cleared above.
                                        if (!GENRec.SIZECODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKMstSizes(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKMSTSIZES]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Sizes <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Splits[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKSPLITS");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKMstSplitCode GENRec;

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKSPLIT(jsonObj);
                                        // Only split codes above 0 are saved.
                                        if (GENRec.SplitCode > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKMstSplitCodes(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKSPLITS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Splits <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Kit Master[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKKITMASTER");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKKitMaster GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2KITMST(jsonObj);
                                        // Kit masters with a blank stock code are skipped, and
                                        // they are always updated one by one.
                                        if (!GENRec.STOCKCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKKitMaster(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKKITMASTER]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Kit Master <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Barcodes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTBARCODES");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltBarcode GENRec;
                                List<STKAltBarcode> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTBARCDOE(jsonObj);
                                        // Barcodes with a blank value are skipped.
                                        if (!GENRec.BARCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // Barcodes are updated one by one when old data is
                                            // kept, and batched per page after clearing.
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltBarcodes(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data)
                                    STKDB.createSTKAltBarcodes(insertList);

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Barcode <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Stock Codes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSTOCKCODES");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltStockCode GENRec;
                                List<STKAltStockCode> insertList = new ArrayList<>();
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTCDOE(jsonObj);
                                        // Alternate codes with a blank value are skipped, and
                                        // batched per page in clear-and-reload mode.
                                        if (!GENRec.ALTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltStockCodes(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKAltStockCodes(insertList);
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKALTSTOCKCODES]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Stock code <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Suppliers[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSUPPLIERS");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltSuppliers GENRec;
                                List<STKAltSuppliers> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTSUPPLIER(jsonObj);
                                        // Alternate suppliers with a blank supplier code are
                                        // skipped.
                                        if (!GENRec.SUPPCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltSuppliers(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKAltSuppliers(insertList);
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKALTSUPPLIERS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Suppliers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Category #0 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // All three category levels use the same endpoint. The "no" parameter picks
                    // the level.
                    params.put("no", "0");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory0 GENRec;
                                List<STKCategory0> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT0_GENERIC(jsonObj);
                                        // Category 0 entries with a blank code are skipped. Only
                                        // CO is filled when missing.
                                        if (!GENRec.Category0.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            // In clear-and-reload mode, List.contains uses the
                                            // model's equals, so equal categories in the same page
                                            // are added once. The list is rebuilt for each page,
                                            // so the same category arriving on two pages is still
                                            // passed to create twice.
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory0(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory0s(inserList);
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #0 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Category #1 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Level 1 of the shared category endpoint.
                    params.put("no", "1");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory1 GENRec;
                                List<STKCategory1> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT1_GENERIC(jsonObj);
                                        // Category 1 entries with a blank code are skipped. Equal
                                        // entries within a page are created once.
                                        if (!GENRec.Category1.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory1(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory1s(inserList);
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #1 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Category #2 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Level 2 of the shared category endpoint.
                    params.put("no", "2");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory2 GENRec;
                                List<STKCategory2> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT2_GENERIC(jsonObj);
                                        // Category 2 entries with a blank code are skipped. Equal
                                        // entries within a page are created once.
                                        if (!GENRec.Category2.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory2(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory2s(inserList);
                                }

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #2 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Departments [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKDEPT");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKDEPT GENRec;
                                List<STKDEPT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKDEPT(jsonObj);
                                        // Departments with a blank code are skipped. Equal ones
                                        // within a page are created once after clearing.
                                        if (!GENRec.DEPTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKDEPT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKDEPTs(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Department <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Sub Departments [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKSUBDEPT");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKSUBDEPT GENRec;
                                List<STKSUBDEPT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKSUBDEPT(jsonObj);
                                        // Sub-departments with a blank code are skipped. The same
                                        // per-page duplicate rule applies.
                                        if (!GENRec.SUBDEPT.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKSUBDEPT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKSUBDEPTs(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Sub Department <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Brands[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKBRAND");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKBrand GENRec;
                                List<STKBrand> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKBRAND(jsonObj);
                                        // Brands with a blank id are skipped. The same per-page
                                        // duplicate rule applies.
                                        if (!GENRec.BrandID.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKBrands(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKBrands(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Brands <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Variants[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARIANT");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKVARIANT GENRec;
                                List<STKVARIANT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKVARIANT(jsonObj);
                                        // Variants with a blank code are skipped.
                                        if (!GENRec.VARIANTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKVARIANT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                // After each page's create, duplicate variants for the company are
                                // pruned, as is done for stock masters.
                                if (remove_old_data) {
                                    STKDB.createSTKVARIANT(inserList);
                                    STKDB.deleteSTKVARIANT_Duplicates(CO);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Variants <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Contract Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRHDR");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Only active contract promotions are requested. Inactive ones are not brought
                    // down.
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCPRHDR GENRec;
                                List<STKCPRHDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCPRHDR(jsonObj);
                                        // Headers with a blank number are skipped. A missing
                                        // company fills CO and Branch.
                                        if (!GENRec.CPRNO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCPRHDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKCPRHDR(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCPRHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Contract Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Contract Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRDET");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCprDet GENRec;
                                List<STKCprDet> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCPRDET(jsonObj);
                                        // Detail rows with a blank contract number are skipped.
                                        if (!GENRec.CPRNO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // Details are saved as contract promotion prices, one
                                            // by one or batched per page.
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_CONTRACT_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_CONTRACT_PRICE(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCPRDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Contract Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Variant Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMHDR");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_VARIANT_HDR GENRec;
                                List<PROMO_VARIANT_HDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_VARIANT_HDR(jsonObj);
                                        // Only variant promotion headers numbered above 0 are
                                        // saved.
                                        if (GENRec.VARIANTPROMO > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_VARIANT_HDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_VARIANT_HDR(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKVARPROMHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Variant Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Variant Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMDET");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_VARIANT_PRICE GENRec;
                                List<PROMO_VARIANT_PRICE> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_VARIANT_PRICE(jsonObj);
                                        // Only variant promotion details numbered above 0 are
                                        // saved.
                                        if (GENRec.VARIANTPROMO > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_VARIANT_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_VARIANT_PRICE(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKVARPROMDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Variant Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>VIP Rewards Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDHDR");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                POSVIPRewardHdr GENRec;
                                List<POSVIPRewardHdr> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2POSVIPRewardHdr(jsonObj);
                                        // Reward headers have no key check, so every object in the
                                        // page is saved. A missing company fills CO and BRANCH.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        if (!remove_old_data)
                                            STKDB.updatePOSVIPRewardHdr(GENRec);
                                        else
                                            inserList.add(GENRec);
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPOSVIPRewardHdr(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[POSVIPREWARDHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("VIP Rewards Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>VIP Rewards Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDDET");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                POSVIPRewardDet GENRec;
                                List<POSVIPRewardDet> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2POSVIPRewardDet(jsonObj);
                                        // Reward details are saved without a key check, like the
                                        // headers.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        if (!remove_old_data)
                                            STKDB.updatePOSVIPRewardDet(GENRec);
                                        else
                                            inserList.add(GENRec);
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPOSVIPRewardDet(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[POSVIPREWARDDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("VIP Rewards Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Combo Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBOHDR");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_COMBO_HDR GENRec;
                                List<PROMO_COMBO_HDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_COMBO_HDR(jsonObj);
                                        // Combo headers with a blank number are skipped.
                                        if (!GENRec.COMBONO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_COMBO_HDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_COMBO_HDR(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCOMBOHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Combo Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Combo Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBODET");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_COMBO_PRICE GENRec;
                                List<PROMO_COMBO_PRICE> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_COMBO_PRICE(jsonObj);
                                        // Combo details with a blank number are skipped.
                                        if (!GENRec.COMBONO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_COMBO_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_COMBO_PRICE(inserList);
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCOMBODET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Combo Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Stock history is cleared fully or pruned against the cutoff. The cutoff is sent as
            // fromdate, not valid_history.
            if (optStockHistory) {
                if (remove_old_data) {
                    STKDB.deleteSTKTxan();
                } else {
                    STKDB.deleteSTKTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Transactions[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKTXAN-SUMMARY");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("fromdate", GENESIS.dateFormat.format(VALID_HISTORY));
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKTxan GENRec;
                                List<STKTxan> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        String JSON_TXAN_LINE = JSON_String(jsonObj, "LINE");

                                        GENRec = JSONObjectConvert.JSON2STOCKTXAN(jsonObj);
                                        // A transaction needs both a stock code and a warehouse.
                                        // Without either it is skipped, and no balance is checked.
                                        if (!GENRec.STOCKCODE.isEmpty() && !GENRec.WH.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // Any non-empty LINE value from the server marks the
                                            // transaction as old ("Y"). A blank or missing LINE
                                            // gives "N". The same rule is used for debtor, VIP and
                                            // creditor transactions.
                                            GENRec.OldTxan = JSON_TXAN_LINE.isEmpty() ? "N" : "Y";

                                            //Fix DRCR
                                            if (GENRec.DRCR.isEmpty()) {
                                                // A debit/credit flag is filled in only when the
                                                // server sent none. POSCSH, POSASL and STKRTD become
                                                // "C", and STKGRV, POSCSR and POSART become "D". Any
                                                // other transaction type keeps a blank DRCR.
                                                if (GENRec.TXTP.equalsIgnoreCase("POSCSH") || GENRec.TXTP.equalsIgnoreCase("POSASL") || GENRec.TXTP.equalsIgnoreCase("STKRTD"))
                                                    GENRec.DRCR = "C";
                                                else if (GENRec.TXTP.equalsIgnoreCase("STKGRV") || GENRec.TXTP.equalsIgnoreCase("POSCSR") || GENRec.TXTP.equalsIgnoreCase("POSART"))
                                                    GENRec.DRCR = "D";
                                            }

                                            // In clear-and-reload mode, transactions are batched
                                            // per page and created after the loop below.
                                            if (!remove_old_data)
                                                STKDB.updateSTKTxan(GENRec);
                                            else
                                                inserList.add(GENRec);
                                            //STKBALANCE
                                            try {
                                                // Balance rows are touched only when app setting 948
                                                // equals "Y", compared case-insensitively. When
                                                // CalcSTKBalances returns null for this stock code
                                                // and warehouse, an empty STKBalance row is saved so
                                                // later lookups find one. The new row takes the
                                                // import's CO and BRANCH, even if the transaction
                                                // arrived with its own company.
                                                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")) {
                                                    if (STKDB.CalcSTKBalances(GENRec.CO, GENRec.BRANCH, GENRec.STOCKCODE, GENRec.WH) == null) {
                                                        STKBalance balance = new STKBalance();
                                                        balance.STOCKCODE = GENRec.STOCKCODE;
                                                        balance.CO = CO;
                                                        balance.BRANCH = BRANCH;
                                                        balance.WH = GENRec.WH;

                                                        STKDB.updateSTKBalance(balance);
                                                    }
                                                }
                                            } catch (Exception error) {
                                                // A failure while preparing the balance is logged
                                                // and swallowed. One bad balance therefore does not
                                                // stop the remaining transactions on the page, and
                                                // the transaction itself is still saved.
                                                ResultUtils.logError(error, new StringBuilder("{STKBALANCE}"), "IMPORT");
                                            }
                                            //END BALANCE
                                        }
                                    }
                                }

                                if (remove_old_data)
                                    STKDB.createSTKTxan(inserList);

                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKTXAN-SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Quick scans and their sub-menus are cleared only when old data is removed.
            if (optStockQuickMenu) {
                if (remove_old_data) {
                    STKDB.deleteSTKQuickScan();
                    STKDB.deleteSTKQuickScanSubMenus();
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Quick Scans [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKQUICKSCAN");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKQuickScan GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                        // Quick scan entries have no key check. A missing company
                                        // fills CO and BRANCH.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        // The second argument is passed as false on every imported
                                        // entry.
                                        STKDB.updateSTKQuickScan(GENRec, false);
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKQUICKSCAN]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Quick Scans <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Quick Scan Sub Menu  [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKQUICKSCANSUBMENU");
                    params = RequestParamsMap.create();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKQuickScan GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Sub-menu entries are read with the same quick-scan
                                        // converter as the main entries.
                                        GENRec = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        STKDB.updateSTKQuickScanSubMenu(GENRec, false);
                                    }
                                }
                                page_no++;
                            } else has_erros = true;
                        } else {
                            has_erros = true;
                            import_errors.append("[STKQUICKSCANSUBMENU]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Quick Scan Sub Menu <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            // Stage 4 reports warehouse, stock, history and quick-menu results. The buffers are
            // then reset for stage 5.
            StatusUpdate(4, import_errors.toString(), this.import_success.toString());
            this.import_errors = new StringBuilder();
            this.import_success = new StringBuilder();

            // These four imports run in this order after stock and report through stage 5.
            import_OTHERS();
            import_SVM();
            import_TIL_DATA();
            import_Documents();
            StatusUpdate(5, import_errors.toString(), this.import_success.toString());

            GENESIS.connection.CheckGenChatShops(myDB, GENESIS.CurrentProfile.ServerCode);
            GENESIS.connection.getSysRabbitMQMaster(myDB);
            // Puts back the license-skip flag captured when this activity was created. Any change
            // made to it during the import is therefore undone before returning.
            GENESIS.API_LICENSE_SKIP = OLD_SKIP;
            // Till masters and till history are de-duplicated after all data is imported.
            myDB.deletePOSTillMaster_Duplicates();
            myDB.deletePOSTillHistory_Duplicates();
            // Stamps SYS parameter 9 with the current time in GENESIS.DTO format. SYSTEM_SETTINGS
            // is then reloaded so the in-memory copy includes the new value.
            myDB.updateAppParam("SYS", "SYS", 9, GENESIS.DTO.format(new Date()));
            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

            // Parameter duplicates are pruned for the current profile's company before parameters
            // are reloaded below.
            myDB.deleteSysParams_Duplicates(GENESIS.CurrentProfile.CO);

            STKDB.deleteSTKMasters_Duplicates(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            STKDB.deleteSTKKitMaster_Duplicates(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            // The till count is taken here for the check at the end. Its first argument is passed
            // as 2.
            Total_POSTillMasters = myDB.Total_POSTillMasters(2, GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, new String[0]);

            // The parameter sets are reloaded after the import so the checks below see what was
            // saved locally.
            GENESIS.SYS_Param = myDB.getSysParams(CO, BRANCH, "SYS");
            GENESIS.CO_Param = myDB.getSysParams(CO, "", "");
            GENESIS.BR_Param = myDB.getSysParams(CO, BRANCH, "");
            GENESIS.DEB_Param = myDB.getSysParams(CO, BRANCH, "DEB");
            GENESIS.STK_Param = myDB.getSysParams(CO, BRANCH, "STK");
            GENESIS.POS_Param = myDB.getSysParams(CO, BRANCH, "POS");
            GENESIS.APP_Param = myDB.getSysParams(CO, BRANCH, "APP");
            GENESIS.GLG_Param = myDB.getSysParams(CO, BRANCH, "GLG");

            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

            // The shop parameters are fetched again only if the branch, company or app parameter
            // sets are still empty after the main import. When all three have rows, this block is
            // skipped and the till check below applies instead.
            if (GENESIS.BR_Param.size() == 0 || GENESIS.SYSTEM_SETTINGS.size() == 0 || GENESIS.CO_Param.size() == 0) {
                curActivity.dlg.publishStatus("Restoring <strong>Shop Parameters</strong>...");
                String msg;
                FullURL = Utils.CombineURL(API_URL, "GET-APPSTORE/SHOP-PARAMETERS");
                params = RequestParamsMap.create();
                params = GENESIS.connection.AddGlobalParams((RequestParamsMap) params, false);
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);

                // This request sends MainPost as its body, while the paged sections above, apart
                // from the user and usergroup ones, send mainPostBody.
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                if (obj_result != null) {
                    if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            // An empty result records an error, and the sets stay as they were,
                            // which leads to the "X" return below.
                            if (RESULT.isEmpty()) {
                                import_errors.append("No Shop Parameters Found<br/>");
                            } else {
                                String SYS_PARAM_MOD_CODE;
                                int SYS_PARAM_NO;
                                String SYS_PARAM_VALUE;
                                String SYS_PARAM_NAME;
                                SysParameter sysParameter;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        SYS_PARAM_MOD_CODE = JSON_String(jsonObj, "MODCODE");
                                        SYS_PARAM_NO = JSON_Int(jsonObj, "PARAMNO");
                                        SYS_PARAM_VALUE = JSON_String(jsonObj, "PARAMVALUE");
                                        SYS_PARAM_NAME = JSON_String(jsonObj, "PARAMNAME");

                                        if (SYS_PARAM_MOD_CODE.equalsIgnoreCase("APP")) {
                                            // App-module parameters listed in
                                            // GENESIS.bad_app_param, as matched by
                                            // BadAppParamMatcher, are never written. Others are
                                            // written only if the app parameter already exists
                                            // locally, so this path updates existing app
                                            // parameters and never adds new ones.
                                            if (Arrays.stream(GENESIS.bad_app_param).noneMatch(new BadAppParamMatcher(SYS_PARAM_NO, (byte) 3))) {
                                                if (myDB.getAppParam("SYS", "SYS", SYS_PARAM_NO) != null) {
                                                    myDB.updateAppParam("SYS", "SYS", SYS_PARAM_NO, SYS_PARAM_VALUE);
                                                }
                                            }
                                        } else {
                                            sysParameter = new SysParameter();
                                            sysParameter.CO = JSON_String(jsonObj, "CO");
                                            sysParameter.Branch = JSON_String(jsonObj, "BRANCH");
                                            sysParameter.MODCODE = SYS_PARAM_MOD_CODE;
                                            sysParameter.paramNO = SYS_PARAM_NO;
                                            sysParameter.paramValue = SYS_PARAM_VALUE;
                                            sysParameter.paramName = SYS_PARAM_NAME;
                                            // Non-app parameters with a number of 0 or less are
                                            // dropped. Each kept parameter stores the company and
                                            // branch from the server record as-is, even when they
                                            // are blank.
                                            if (SYS_PARAM_NO > 0)
                                                myDB.updateSysParameter(sysParameter);
                                        }
                                    }
                                }
                                // The server's parameter list is added to the success summary
                                // under "System Parameters".
                                ImportStatusUtils.appendResults(RESULT, import_success.append("System Parameters <strong>"), "</strong> Imported!<br/>");
                                // Reloaded so the emptiness check below sees the parameters just
                                // saved.
                                GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

                                GENESIS.SYS_Param = myDB.getSysParams(CO, BRANCH, "SYS");
                                GENESIS.CO_Param = myDB.getSysParams(CO, "", "");
                                GENESIS.BR_Param = myDB.getSysParams(CO, BRANCH, "");
                                GENESIS.DEB_Param = myDB.getSysParams(CO, BRANCH, "DEB");
                                GENESIS.STK_Param = myDB.getSysParams(CO, BRANCH, "STK");
                                GENESIS.POS_Param = myDB.getSysParams(CO, BRANCH, "POS");
                                GENESIS.APP_Param = myDB.getSysParams(CO, BRANCH, "APP");
                                GENESIS.GLG_Param = myDB.getSysParams(CO, BRANCH, "GLG");
                            }
                        }
                    } else {
                        //There is an Error
                        ImportStatusUtils.appendMessage(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    // A missing reply is reported under the network error tag, and the emptiness
                    // check below then ends the import.
                    import_errors.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
                }


                // If any of the three parameter sets is still empty after the retry, the import
                // ends with "X". The message lists each missing set, with the branch line first
                // when it applies. The data imported earlier stays in place.
                if (GENESIS.BR_Param.size() == 0 || GENESIS.SYSTEM_SETTINGS.size() == 0 || GENESIS.CO_Param.size() == 0) {
                    if (GENESIS.BR_Param.size() == 0) {
                        msg = "<b>No Working Parameters Imported</b>:<br><br>Branch Parameters Cannot Be Empty<br/>";
                    } else {
                        msg = "<b>No Working Parameters Imported</b>:<br><br>";
                    }
                    if (GENESIS.CO_Param.size() == 0) {
                        msg += "Company Parameters" + " Cannot Be Empty<br/>";
                    }

                    if (GENESIS.SYSTEM_SETTINGS.size() == 0) {
                        msg += "App Parameters" + " Cannot Be Empty<br/>";
                    }

                    out_result.put(0, "X");
                    out_result.put(1, msg);
                    return out_result;
                }
            } else if (Total_POSTillMasters <= 0 && (GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL"))) {
                // The till check runs only when parameters were already present, because it sits
                // on the else side of the retry. It applies only in the POS and TIL modules, where
                // at least one till must exist to continue.
                out_result.put(0, "X");
                out_result.put(1, "No Till(s) Found");
                return out_result;
            }

            // Elapsed time counts from the start of the import, including the early parameter and
            // store calls.
            long totalTime = System.nanoTime() - t;//in nano seconds
            out_result.put(0, "0");
            out_result.put(1, "Done");
            out_result.put(2, Utils.NanoToHumanTime(totalTime));
            return out_result;
        } else {
            out_result.put(0, "E-0006");
            out_result.put(1, "No network connection. Please check your connection and try again.");
            return out_result;
        }
    }


    public static void startServerImport(ServerImportActivity activity) {
        activity.server_import();
    }


    private void server_import() {
        // Set before any work starts so PromptOptions refuses a second import. It is cleared only
        // in onNext and onError, not in onComplete.
        busy_importing = true;
        // Values of two or less, including the unset default of 0, become 3 (0 → 3, 2 → 3), while
        // 5 stays 5, so old_days is always at least 3 when an import runs.
        old_days = old_days <= 2 ? 3 : old_days;
        try{
            // If fetching the post object throws, MainPost keeps its previous value (null on the
            // first run) and the import still goes ahead.
            MainPost            = GENESIS.connection.getMainPostObject();
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
                // This full-screen status is hidden again in both onNext and onError.
                dlg.StatusFullView(true, "Please wait...");

                // Runs the import on the io scheduler and reports the result on the main thread
                new ObservableFromCallable(new ImportCallable(this, (byte) 25))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            public void onNext(SparseArray<String> result) {
                                curActivity.dlg.StatusFullView(false, "");
                                // The result array carries the status code at key 0, the message
                                // at key 1 and the time taken at key 2.
                                String whatICollected = Utils.Number_Map_String(result, 0);
                                String MsgToDisplay = Utils.Number_Map_String(result, 1);
                                String TimeTaken = Utils.Number_Map_String(result,2);
                                // An empty status code is treated like any non-"0" code and shows
                                // the message as an error.
                                if (!whatICollected.isEmpty()) {
                                    // Only "0" (case-insensitive) counts as finished. has_errors
                                    // then chooses between the warning and success dialogs.
                                    if (whatICollected.equalsIgnoreCase("0")) {
                                        if (has_errors) {
                                            // The warning dialog's close does nothing, so
                                            // close_after_import never closes the screen after a
                                            // partial success.
                                            dlg.WarningDialog(true, ImportStatusUtils.concat("Import completed, but some records had issues.<br/><br/><small>Time taken <b>", TimeTaken, "</b></small>"), new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {}
                                            });
                                        } else {
                                            dlg.SuccessDialog(true, ImportStatusUtils.concat("Import complete.<br/><br/><small>Time taken <b>", TimeTaken, "</b></small>"), new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                    // The screen closes only after a clean success,
                                                    // whether the dialog closes normally or reports an
                                                    // error.
                                                    if (close_after_import) Out();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (close_after_import) Out();
                                                }
                                            });
                                        }
                                    } else {
                                        dlg.ErrorDialog(MsgToDisplay
                                                + "<br/><br/><small>Time taken <b>"
                                                + TimeTaken
                                                + "</b></small>");
                                    }
                                } else {
                                    dlg.ErrorDialog(MsgToDisplay
                                            + "<br/><br/><small>Time taken <b>"
                                            + TimeTaken
                                            + "</b></small>");
                                }

                                // Updated for every result, success or not, so the label always
                                // shows the latest run's duration.
                                lblInfo.setText(Utils.fromHtml("<small>Last time taken <b>" + TimeTaken + "</b></small>"));
                                busy_importing = false;
                            }

                            @Override
                            public void onNext(Object o) {
                                // The untyped callback forwards to the typed overload. This cast
                                // assumes every emitted item is a SparseArray<String>.
                                onNext((SparseArray<String>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the busy flag and the overlay are cleared, but
                                // nothing is shown to the user beyond the log entry.
                                busy_importing = false;
                                Log.e("IMPORT", "{SERVER_IMPORT}" + e.getMessage());
                                curActivity.dlg.StatusFullView(false, "");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }


    /**
     * Missing extras leave close_after_import and IMPORT_ALL_BRANCHES at their current values
     * (false by default).
     */
    public void INI() {
        Bundle  extras              = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("CLOSE_AFTER_IMPORT")) close_after_import = extras.getBoolean("CLOSE_AFTER_IMPORT");
            if (extras.containsKey("IMPORT_ALL_BRANCHES")) IMPORT_ALL_BRANCHES = extras.getBoolean("IMPORT_ALL_BRANCHES");
        }
        if (GENESIS.NeedsRestart()) GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        if (GENESIS.NeedsParamRestart()) GENESIS.ReLoadLocalParameters(myDB, session);
    }


    @Override
    public void Out() {
        Intent resultIntent = new Intent();
        // Callers receive RESULT_OK with Status "707" whenever this screen closes through Out.
        resultIntent.putExtra("Status", "707");
        curActivity.setResult(RESULT_OK, resultIntent);
        curActivity.finish();
    }


    /**
     * Builds and shows the import checklist dialog. It refuses while an import is running and
     * expects import_items to be set.
     */
    public void PromptOptions() {

        if (!busy_importing) {
            // Reallocated on every prompt, sized to import_items, so both arrays can be indexed in
            // parallel below.
            checked_imports = new boolean[import_items.length];
            curActivity.dlg.StatusFullView(false, "");
            final GenesisDialog a_Dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            a_Dlg.setContentView(R.layout.dialog_import_check);

            TextView txtTitle = a_Dlg.findViewById(R.id.title);
            ListView listViewChecklist = a_Dlg.findViewById(R.id.listViewChecklist);
            ImageButton btnClose = a_Dlg.findViewById(R.id.btnClose);
            Spinner spProfiles = a_Dlg.findViewById(R.id.spProfiles);
            View vwBlockerProfiles = a_Dlg.findViewById(R.id.vwProfiles);

            btnClose.setOnClickListener(new GenesisDialogClickHandler(a_Dlg, (byte) 10));

            Switch swtCheck                            = a_Dlg.findViewById(R.id.swtCheck);
            Button btnOk                    = a_Dlg.findViewById(R.id.btnOk);
            Button btnSelectAll                             = a_Dlg.findViewById(R.id.btnSelectAll);

            btnOk.setOnClickListener(v -> applyPromptSelection(spProfiles, a_Dlg, swtCheck, v));
            btnOk.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A null selection keeps the existing CurrentProfile, so the subtitle can
                    // still show a profile when the spinner has none selected.
                    AppProfile profile = (AppProfile) spProfiles.getSelectedItem();
                    GENESIS.CurrentProfile = profile == null ? GENESIS.CurrentProfile : profile;
                    profile = GENESIS.CurrentProfile;
                    if (profile != null) {
                        String CO = profile.CO;
                        String BRANCH = profile.BRANCH;
                        String PROFILE = profile.Name;
                        // The branch is appended only when CO is non-empty. For example, profile
                        // "Main" with branch "01" shows as "Main[01]".
                        PROFILE = !CO.isEmpty() ? PROFILE + "[" + BRANCH + "]" : PROFILE;
                        lblSubTitle.setText(Utils.fromHtml("Import: <strong>" + PROFILE + "</strong>"));
                    } else {
                        lblSubTitle.setText(Utils.fromHtml("Imports"));
                    }
                    a_Dlg.dismiss();
                    // The dialog is dismissed before the flags are rebuilt and the import starts.
                    mem_reset = false;
                    
                    // Every flag is cleared first so selections from an earlier run do not carry
                    // into this one.
                    optCompanyAndBranches = false;
                    optUsers = false;
                    optParametersAndAccess = false;
                    optDebtors = false;
                    optDebtorHistory = false;
                    optCreditors = false;
                    optCreditorHistory = false;
                    optStocks = false;
                    optStockHistory = false;
                    optWarehouse = false;
                    optStockQuickMenu = false;
                    optTransactionTypes = false;
                    optTax = false;
                    optTenders = false;
                    optCardDevices = false;
                    optCodeMaster = false;
                    optSalesReps = false;
                    optCashiers = false;
                    optTillMasters = false;
                    optGL = false;
                    optGLHistory = false;
                    optVIP = false;
                    optVIPHistory = false;
                    optDocuments = false;
                    optFleet = false;

                    // Flags are matched by display label, ignoring case. A checked label not
                    // listed here sets no flag. Labels must match exactly, including "Sales Reps."
                    // with its period. "Fleet Masters" sets optFleet.
                    for (int g = 0; g < checked_imports.length; g++) {
                        if (checked_imports[g]) {
                            if (import_items[g].equalsIgnoreCase("Company And Branches")) {
                                optCompanyAndBranches = true;
                            } else if (import_items[g].equalsIgnoreCase("Users")) {
                                optUsers = true;
                            } else if (import_items[g].equalsIgnoreCase("Parameters And Access")) {
                                optParametersAndAccess = true;
                            } else if (import_items[g].equalsIgnoreCase("Debtors")) {
                                optDebtors = true;
                            } else if (import_items[g].equalsIgnoreCase("Debtor History")) {
                                optDebtorHistory = true;
                            } else if (import_items[g].equalsIgnoreCase("GL")) {
                                optGL = true;
                            } else if (import_items[g].equalsIgnoreCase("GL History")) {
                                optGLHistory = true;
                            } else if (import_items[g].equalsIgnoreCase("VIP")) {
                                optVIP = true;
                            } else if (import_items[g].equalsIgnoreCase("VIP History")) {
                                optVIPHistory = true;
                            } else if (import_items[g].equalsIgnoreCase("Documents")) {
                                optDocuments = true;
                            } else if (import_items[g].equalsIgnoreCase("Creditors")) {
                                optCreditors = true;
                            } else if (import_items[g].equalsIgnoreCase("Creditor History")) {
                                optCreditorHistory = true;
                            } else if (import_items[g].equalsIgnoreCase("Stocks")) {
                                optStocks = true;
                            } else if (import_items[g].equalsIgnoreCase("Stock History")) {
                                optStockHistory = true;
                            } else if (import_items[g].equalsIgnoreCase("Warehouse")) {
                                optWarehouse = true;
                            } else if (import_items[g].equalsIgnoreCase("Stock Quick Menu")) {
                                optStockQuickMenu = true;
                            } else if (import_items[g].equalsIgnoreCase("Transaction Types")) {
                                optTransactionTypes = true;
                            } else if (import_items[g].equalsIgnoreCase("Tax")) {
                                optTax = true;
                            } else if (import_items[g].equalsIgnoreCase("Fleet Masters")) {
                                optFleet = true;
                            } else if (import_items[g].equalsIgnoreCase("Tenders")) {
                                optTenders = true;
                            } else if (import_items[g].equalsIgnoreCase("Card Devices")) {
                                optCardDevices = true;
                            } else if (import_items[g].equalsIgnoreCase("Code Master")) {
                                optCodeMaster = true;
                            } else if (import_items[g].equalsIgnoreCase("Sales Reps.")) {
                                optSalesReps = true;
                            } else if (import_items[g].equalsIgnoreCase("Cashiers")) {
                                optCashiers = true;
                            } else if (import_items[g].equalsIgnoreCase("Till Masters")) {
                                optTillMasters = true;
                            }
                        }
                    }

                    // The switch state is read at confirm time, not when the dialog opens.
                    remove_old_data = swtCheck.isChecked();
                    // Runs the import directly from the long press. The short press is handled
                    // separately by ImportConfirmClickListener.
                    startServerImport(ServerImportActivity.this);

                    return true;
                }
            });

            List<AppProfile> list = myDB.getAppProfiles(GENESIS.CURRENT_APPID);
            spProfiles.setAdapter(new SpAppProfiles(curActivity, R.layout.combo_item, R.id.txtTitle, list));
            // With more than one profile the blocker view is shown. Otherwise the first entry is
            // selected and the blocker is hidden.
            if (list.size() > 1)
                vwBlockerProfiles.setVisibility(View.VISIBLE);
            else {
                spProfiles.setSelection(0);
                vwBlockerProfiles.setVisibility(View.GONE);
            }

            ArrayAdapter listItemAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, import_items);
            listViewChecklist.setAdapter(listItemAdapter);
            listViewChecklist.setOnItemClickListener(this::toggleImportItem);
            txtTitle.setText(Utils.fromHtml("Import Checklist"));

            btnSelectAll.setOnClickListener(new ActionClickListener4(this, listViewChecklist, btnSelectAll, (byte) 13));
            // Items listed in import_items_ignores always start unchecked. All others follow
            // isAllChecked. The array and the list view are set together so they agree before the
            // user touches the list.
            for (int q = 0; q < checked_imports.length; q++) {
                String item_ = import_items[q];
                boolean ignores = Arrays.stream(import_items_ignores).anyMatch(new ActivityMatcher(item_, (byte) 6));
                if (ignores) {
                    checked_imports[q] = false;
                    listViewChecklist.setItemChecked(q, false);
                } else {
                    checked_imports[q] = isAllChecked;
                    listViewChecklist.setItemChecked(q, isAllChecked);
                }
            }
            // The label names the action a press would take, so it reads "Deselect All" while
            // everything is checked.
            btnSelectAll.setText(isAllChecked ? "Deselect All" : "Select All");

            a_Dlg.setOnShowListener(this::onPromptDismissed);
            a_Dlg.show();
            // Hides the status overlay again after the dialog is shown.
            curActivity.dlg.StatusFullView(false, "");
        } else dlg.ErrorDialog("An import is already running.");
    }


    public void StatusUpdate(int status, String msg, String title) {
        // Status updates may come from a background task, so they are posted to the main looper
        // rather than touching views on the calling thread.
        mainHandler.post(() -> applyStatusUpdate(status, title, msg));
    }


    @Override
    public void loadHeader_Controls() {
        ImageView icnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        lblSubTitle = findViewById(R.id.lblSubTitle);

        txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
        icnPower.setOnClickListener(this::onHeaderOutClick);

        AppProfile prf = GENESIS.CurrentProfile;
        if (prf != null) {
            String co_val = prf.BRANCH;
            String prf_name = prf.Name;
            // An empty branch leaves the name bare; otherwise "Main" with branch "01" becomes
            // "Main[01]".
            if (!co_val.isEmpty()) prf_name = prf_name + "[" + co_val + "]";

            // The star marks either the GENESIS profile group or an import across all branches.
            if (GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("GENESIS") || IMPORT_ALL_BRANCHES) {
                prf_name = ResultUtils.appendSuffix(prf_name, "*");
            }

            lblSubTitle.setText(Utils.fromHtml("Import: <strong>" + prf_name + "</strong>"));
        } else lblSubTitle.setText(Utils.fromHtml("Imports"));
        lblSubTitle.setOnClickListener(this::showStoreInfo);
    }


    public void loadMain_Controls() {
        FloatingActionButton icnRefresh;

        lblInfo = findViewById(R.id.lblInfo);
        vwCompany = findViewById(R.id.vwCompany);
        vwUsers = findViewById(R.id.vwUsers);
        vwAccess = findViewById(R.id.vwAccess);
        vwOthers = findViewById(R.id.vwOthers);
        vwAccounts = findViewById(R.id.vwAccounts);
        vwStocks = findViewById(R.id.vwStocks);
        vwNetworkStatus = findViewById(R.id.vwNetworkStatus);
        icnRefresh = findViewById(R.id.btnRefresh);

        // Click indices 0 to 8 are each used once across the header and main controls, so a new
        // control needs an unused index.
        icnRefresh.setOnClickListener(this::onMainControlSelected);
        vwCompany.setOnClickListener(this::showCompanyMessages);
        vwUsers.setOnClickListener(this::showUserMessages);
        vwAccess.setOnClickListener(this::showAccessMessages);
        vwOthers.setOnClickListener(this::showOtherMessages);
        vwAccounts.setOnClickListener(this::showAccountsMessages);
        vwStocks.setOnClickListener(this::showStocksMessages);

        IniStatus();
        // Import defaults depend on the active module
        switch (GENESIS.CURRENT_MODULE) {
            case "SVM": {
                remove_old_data = true;
                import_items = new String[]{"Company And Branches", "Users", "Parameters And Access", "Debtors", "Debtor History", "Stocks", "Stock History", "Warehouse", "Transaction Types", "Tax", "Code Master", "Sales Reps.", "Fleet Masters", "Documents"};
                import_items_ignores = new String[]{"Documents", "Debtors", "Debtor History", "Stocks", "Stock History"};
                PromptOptions();
                break;
            }
            case "TIL": {
                // TIL and POS tie clearing of old data to the close-after-import flag, and they
                // leave import_items as it was.
                remove_old_data = close_after_import;
                import_items_ignores = new String[]{"Documents", "Debtor History", "Creditor History", "GL History"};
                PromptOptions();
                break;
            }
            case "POS": {
                // Same rule as TIL: old data is cleared only when the activity closes after
                // import.
                remove_old_data = close_after_import;
                import_items_ignores = new String[]{"Documents", "Debtor History", "Creditor History", "GL History"};
                PromptOptions();
                break;
            }
            default: {
                remove_old_data = true;
                import_items = new String[]{"Company And Branches", "Users", "Parameters And Access", "Stocks", "Stock History", "Warehouse", "Transaction Types", "Tax", "Code Master", "Sales Reps."};
                import_items_ignores = new String[]{"Documents", "Stocks", "Stock History"};
                PromptOptions();
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_import);
        curActivity = this;

        // Database handles that are already set are reused, and only missing ones are created.
        if (myDB == null) myDB = hubDB.getInstance(curActivity);
        if (ACCDB == null) ACCDB = accountDB.getInstance(curActivity);
        if (STKDB == null) STKDB = stockDB.getInstance(curActivity);
        if (DOCDB == null) DOCDB = documentDB.getInstance(curActivity);
        if (IMG_DB == null) IMG_DB = sysimgDB.getInstance(curActivity);
        AppProfile prf = GENESIS.CurrentProfile;
        if (prf != null) {
            // CO and BRANCH stay null when there is no current profile; otherwise " ab " becomes
            // "AB".
            CO = prf.CO.toUpperCase().trim();
            BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase().trim();
        }
        success = Utils.getDrawable(curActivity, R.drawable.system_information);
        error = Utils.getDrawable(curActivity, R.drawable.system_report);

        Binding();
        // The import itself runs on the background executor, after the views are bound.
        bgExecutor.execute(this::initAndPostRefresh);
    }


    @Override
    public void onDestroy() {
        disposables.dispose();
        // Drops every status runnable still queued, so none runs against this activity once it is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        RegisterNetworkCheck();
        updateDisplays();
        try {
            // An import may still be running after the activity was paused, so its status dialog
            // is shown again on resume.
            if (busy_importing) {
                dlg.StatusView(true, "...");
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
}
