/*
 * Shows the figures for one till cashup: its sales headers filtered by tender, its pay-ins or
 * pay-outs filtered by code, or a report page. It can also first pull that cashup's records from
 * the server into the local databases. onCreate binds the views and runs INI, which reads the till
 * master into TILL and the TYPE extra into STATS_TYPE. The header, empty view and main controls
 * are then built from those two values. A spinner choice or a swipe calls RefreshMethod, which
 * runs a local query on an io thread and shows the list on the main thread. The menu's Import
 * Stats entry runs importAllRecords the same way and reloads the list when its success dialog
 * closes.
 */
package za.co.melsania.genesissystems.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnchorNames;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.TempSerials;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerINVTransAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerPOSPayoutAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spSysCodeMasterAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Activity whose behaviour depends on the TYPE extra: REPORT shows the report page and runs no
 * list query, while PAYINS, PAYOUTS and SALES show the list page with a spinner of filters. It
 * uses curActivity, dlg, myDB, txtHeader, txtFooter and imgLogo from CoreActivity, which it fills
 * or calls but does not declare itself.
 */
public class TillStatsActivity extends CoreActivity {
    /**
     * Stats kind taken from the TYPE extra in INI. It starts empty, so without the extra the
     * header falls back to its default text, the list page is shown, and neither RefreshMethod nor
     * the spinner switch matches any case.
     */
    private String STATS_TYPE = "";
TemplateStore mTEMPLATE;
/**
 * The four tender types that label the SALES spinner entries. loadMain_Controls reads them from
 * the template store, or from branch parameters when there is none. Any of them may be null, and
 * then a fixed TENDER #n label is used instead.
 */
SysTender tender1, tender2, tender3, tender4;
    private SwipeRefreshLayout swipeRefreshLayout;
   private RecyclerINVTransAdapter objAdapterINV;
    private RecyclerPOSPayoutAdapter objAdapterPAYOUT;
    private RecyclerView listDoc;
    private View EmptyView;
    private TextView MessageEmpty;
    private Spinner spType;
    /**
     * Till and cashup being viewed, read from the POSTILLMASTER extra. Its TILLNO and CASHUPNO
     * scope every local list query and every server import step in this activity.
     */
    private POSTillMaster TILL;
    documentDB DOCDB;
    /**
     * Filter map shared by the query methods. Each of them clears it before adding its own keys,
     * so a code chosen on one refresh does not carry into the next search.
     */
    private final HashMap< String, String> params = new HashMap() ;
    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. Every result it receives goes to
     * handleLauncherResult.
     */
    protected final ActivityResultLauncher launchActivity =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleLauncherResult);

    /**
     * Acts only on RESULT_OK with data. Status and message are read from the extras, and each
     * defaults to an empty string. The status, passed through AnchorNames.normalize, decides the
     * action. 0 shows a success dialog and 1 an error dialog, each only when there is a message
     * text. XX closes this activity as well. Any other status does nothing.
     */
    private void handleLauncherResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null){
            String Status = "",Msg = "";
            Intent data = result.getData();
            Bundle extras = data.getExtras();
            if (extras != null) {
                if (extras.containsKey("Status")) {
                    Status = extras.getString("Status");
                }
                if (extras.containsKey("Message")) {
                    Msg = extras.getString("Message");
                }
                // MSG is read after Message, so when a result carries both extras, the MSG text is
                // the one shown.
                if (extras.containsKey("MSG")) {
                    Msg = extras.getString("MSG");
                }
            }
            switch (AnchorNames.normalize(Status)) {
                case "0":
                    if (!Msg.isEmpty()) {
                        dlg.SuccessDialog(Msg);
                    }
                    break;
                case "1":
                    if (!Msg.isEmpty()) {
                        dlg.ErrorDialog(Msg);
                    }
                    break;
                // XX is passed up the chain. This activity sets RESULT_OK with the Intent that
                // ResultUtils.buildIntent makes from Status XX and an empty Message, then
                // finishes. A caller that handles results the way this method does would then
                // close in turn.
                case "XX":
                    Intent intent = ResultUtils.buildIntent("Status", "XX", "Message", "");
                    curActivity.setResult(RESULT_OK, intent);
                    curActivity.finish();
                    break;
            }
        }
    }

    /**
     * Toggles between the list and the empty form: true shows the RecyclerView and hides the empty
     * form, false does the reverse. The empty message is reset on every call, so it reads the same
     * for every stats type.
     */
    private void ShowRecords(boolean val){
        MessageEmpty.setText(Utils.fromHtml("No stats found."));
        if (val){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    // Pulls the till's sales, lines, serials, imports, sizes, payouts and pick-ups from the server into the local database
    private SparseArray importAllRecords() {
        // Key 0 holds the result code and key 1 the message, and actImportRecord reads both. The
        // code is 0 when no step added to ERRMSG. It is X when any local save or server reply
        // added text. It is E-0006 when there is no current profile.
        SparseArray result = new SparseArray();
        try {
            StringBuilder ERRMSG = new StringBuilder();
            // Without a registered profile there is no company or branch to scope the queries. It
            // therefore returns before any server call and before the license flag is touched.
            if (GENESIS.CurrentProfile == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
                return result;
            }
            String cTable = "", cField = "";
            int totalPages = 0;
            // The global license-skip flag is saved here and forced to Y for the import's server
            // calls. It is set back to the saved value after the pick-ups step, before the outcome
            // is written.
            String LicenseSkip = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            // Page size for the five paged document tables: headers, lines, serials, imports and
            // sizes. Each is read in pages of this many rows, ordered by RECID.
            final int batch = 1000;
            // Profile company and branch in upper case. They are used in the document-table
            // filters and also to fill rows whose CO comes back empty.
            String CO = GENESIS.CurrentProfile.CO.toUpperCase();
            String BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            JsonObject result_json;
            JsonObject json_object;
            JsonArray json_array;
            String StatusMsg = "Importing <strong>Sales</strong>...";

            // Status text for the import. It changes only at the payouts and pick-ups steps, so
            // the lines, serials, imports and sizes steps all run under the Sales text.
            curActivity.dlg.StatusView(true, StatusMsg);
            // Header filter for this till and cashup. The cashup number is boxed as a Long and
            // quoted through Utils.QuotedStr like the text values.
            String BASEWHERE = " WHERE ";
            BASEWHERE += " [TILLNO]=" + Utils.QuotedStr(TILL.TILLNO);
            BASEWHERE += " AND  [CashUpnumber]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO)) + " ";

            int RecCount = 0;

            String CondSql = BASEWHERE;
            String cSQL = "";

            // Adds company and branch to the till filter. DOCHeader is the only table filtered by
            // till directly; the other document tables reach the till through an EXISTS on
            // DOCHeader.
            CondSql = BASEWHERE;
            CondSql += " AND [CO]=" + Utils.QuotedStr(CO);
            CondSql += " AND [BRANCH]=" + Utils.QuotedStr(BRANCH);
            CondSql += " ";
            cTable = "[DOCHeader]";
            cField = "COUNT([RecID])";
            cSQL = "SELECT "+cField+" AS 'TOT' ";
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            // A COUNT query comes first, so the number of pages is known before any page is
            // fetched. A null reply, a non-zero CODE or a missing RESULT array leaves RecCount as
            // it was.
            result_json = GENESIS.connection.GetSQLResultJson(cSQL,"T", "");
            if (result_json != null) {
                json_array = null;
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        // The count query yields one row; if several rows came back, the TOT of
                        // the last one would be kept.
                        for (int i = 0; i < json_array.size(); i++) {
                            json_object = json_array.get(i).getAsJsonObject();
                            if (json_object != null) {
                                RecCount = ObjectJsonUtils.JSON_Int(json_object, "TOT");
                            }
                        }
                    }
                }
            }
            // Pages needed, rounded up. 2500 rows with batch 1000 gives ceil(2.5) = 3 pages, and
            // 1000 rows gives 1. 0 rows gives 0, so the fetch loop below does not run at all.
            totalPages = (int) Math.ceil((double) RecCount / (double) batch);

            cField = "   [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ";
            cSQL = "SELECT " + cField;
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            // SQL Server's OFFSET ... FETCH clause requires an ORDER BY. Ordering on RECID gives
            // each page a fixed place in the sequence of rows.
            cSQL += " ORDER BY [RECID] ";
            int offset = 0;
            for (int i = 1; i <= totalPages; i++) {
                // Page i skips (i-1)*batch rows, with the arithmetic left to the server. Page 3
                // sends OFFSET (3-1)*1000 ROWS and gets rows 2001 to 3000 in RECID order.
                result_json = GENESIS.connection.GetSQLResultJson(cSQL+" OFFSET ("+i+"-1)*"+batch+" ROWS FETCH NEXT "+batch+" ROWS ONLY;","T", "");
                // A page with no reply at all is skipped and adds nothing to ERRMSG.
                if (result_json == null) {
                    continue;
                }
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int j = 0; j < json_array.size(); j++) {
                            json_object = json_array.get(j).getAsJsonObject();
                            if (json_object != null) {
                                DOCHeader OBJECT = JSONObjectConvert.JSON2DOCHEAD(json_object);
                                // Rows with no company get the profile's company and branch.
                                // BRANCH is only replaced together with an empty CO.
                                if (OBJECT.CO.isEmpty()) {
                                    OBJECT.CO = CO;
                                    OBJECT.BRANCH = BRANCH;
                                }
                                boolean is_ok = DOCDB.updateDOCHeader(OBJECT,true);
                                // Each failed local save adds one HTML line naming the document.
                                // One import can therefore list many failures together in its
                                // final error dialog.
                                if (!is_ok) {
                                    ERRMSG.append("Failed Local Save Sale <strong>" + OBJECT.DocNo + "</strong>!<br/>");
                                }
                            }
                        } //All Upd Records
                        offset += json_array.size();
                    }
                } else {
                    // A server reply with a non-zero CODE adds its MESSAGE to ERRMSG, and the loop
                    // goes on with the next page.
                    ERRMSG.append(ObjectJsonUtils.JSON_String(result_json, "MESSAGE"));
                }
            }

            cTable = "[DOCDetails]";
            // Keeps only lines whose DOCHeader row, matched on CO, Branch, TxTp and DocNo, belongs
            // to this till and cashup. The lines therefore belong to the same documents as the
            // headers fetched above.
            CondSql = " WHERE   EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCDetails].[CO] AND S0.[Branch]=[DOCDetails].[Branch] AND S0.[TxTp]=[DOCDetails].[TxTp] AND S0.[DocNo]=[DOCDetails].[DocNo] ";
            CondSql += "AND  S0.[TILLNO]=" + Utils.QuotedStr(TILL.TILLNO);
            CondSql += " AND  S0.[CashUpnumber]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO));
            CondSql += " ) ";
            // These outer CO and BRANCH filters apply to the detail table itself; S0 is already
            // tied to the same columns inside the EXISTS.
            CondSql += " AND [CO]=" + Utils.QuotedStr(CO);
            CondSql += " AND [BRANCH]=" + Utils.QuotedStr(BRANCH);
            CondSql += " ";
            cField = "COUNT([RecID])";
            cSQL = "SELECT "+cField+" AS 'TOT' ";
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            result_json = GENESIS.connection.GetSQLResultJson(cSQL,"T", "");
            if (result_json != null) {
                json_array = null;
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int i = 0; i < json_array.size(); i++) {
                            json_object = json_array.get(i).getAsJsonObject();
                            if (json_object != null) {
                                RecCount = ObjectJsonUtils.JSON_Int(json_object, "TOT");
                            }
                        }
                    }
                }
            }
            // Same rounding as for the headers, now applied to the number of detail lines.
            totalPages = (int) Math.ceil((double) RecCount / (double) batch);

            cField = " [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [SIZEITEM], [SIZECODE], [FABRICITEM], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY]";
            cSQL = "SELECT  " + cField;
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            cSQL += " ORDER BY [RECID] ";
            offset = 0;
            for (int i = 1; i <= totalPages; i++) {
                String SQL1 = cSQL;
                SQL1 += " OFFSET ("+i+"-1)*"+batch+" ROWS FETCH NEXT "+batch+" ROWS ONLY;";
                result_json = GENESIS.connection.GetSQLResultJson(SQL1,"T", "");
                if (result_json == null) {
                    continue;
                }
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int j = 0; j < json_array.size(); j++) {
                            json_object = json_array.get(j).getAsJsonObject();
                            if (json_object != null) {
                                DOCDetails OBJECT = JSONObjectConvert.JSON2DOCDET(json_object);
                                if (OBJECT.CO.isEmpty()) {
                                    OBJECT.CO = CO;
                                    OBJECT.BRANCH = BRANCH;
                                }
                                // Lines are saved one at a time through DOCDB.updateDOCDetails. A
                                // failure message names the document number, not the line number.
                                boolean is_ok = DOCDB.updateDOCDetails(OBJECT);
                                if (!is_ok) {
                                    ERRMSG.append("Failed Local Save  Line <strong>" + OBJECT.DocNo + "</strong>!<br/>");
                                }
                            }
                        } //All Upd Records
                        offset += json_array.size();
                    }
                } else {
                    ERRMSG.append(ObjectJsonUtils.JSON_String(result_json, "MESSAGE"));
                }
            }

            // Serial numbers use the same EXISTS filter on DOCHeader, the same count query and the
            // same paging as the detail lines.
            cTable = "[DOCSerials]";
            CondSql = " WHERE   EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCSerials].[CO] AND S0.[Branch]=[DOCSerials].[Branch] AND S0.[TxTp]=[DOCSerials].[TxTp] AND S0.[DocNo]=[DOCSerials].[DocNo] ";
            CondSql += "AND S0.[TILLNO]=" + Utils.QuotedStr(TILL.TILLNO);
            CondSql += " AND  S0.[CashUpnumber]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO));
            CondSql += " ) ";
            CondSql += " AND [CO]=" + Utils.QuotedStr(CO);
            CondSql += " AND [BRANCH]=" + Utils.QuotedStr(BRANCH);
            CondSql += " ";
            cField = "COUNT([RecID])";
            cSQL = "SELECT "+cField+" AS 'TOT' ";
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            result_json = GENESIS.connection.GetSQLResultJson(cSQL,"T", "");
            if (result_json != null) {
                json_array = null;
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int i = 0; i < json_array.size(); i++) {
                            json_object = json_array.get(i).getAsJsonObject();
                            if (json_object != null) {
                                RecCount = ObjectJsonUtils.JSON_Int(json_object, "TOT");
                            }
                        }
                    }
                }
            }
            totalPages = (int) Math.ceil((double) RecCount / (double) batch);

            cField = "  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO]";
            cSQL = "SELECT " + cField;
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            cSQL += " ORDER BY [RECID] ";
            offset = 0;
            for (int i = 1; i <= totalPages; i++) {
                String SQL1 = cSQL;
                SQL1 += " OFFSET ("+i+"-1)*"+batch+" ROWS FETCH NEXT "+batch+" ROWS ONLY;";
                result_json = GENESIS.connection.GetSQLResultJson(SQL1,"T", "");
                if (result_json == null) {
                    continue;
                }
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int j = 0; j < json_array.size(); j++) {
                            json_object = json_array.get(j).getAsJsonObject();
                            if (json_object != null) {
                                TempSerials OBJECT = JSONObjectConvert.JSON2DOCSERIALS(json_object);
                                if (OBJECT.CO.isEmpty()) {
                                    OBJECT.CO = CO;
                                    OBJECT.BRANCH = BRANCH;
                                }
                                boolean is_ok = DOCDB.updateDOCSerials(OBJECT);
                                if (!is_ok) {
                                    ERRMSG.append("Failed Local Save Line <strong>" + OBJECT.DOCNO + "</strong>!<br/>");
                                }
                            }
                        } //All Upd Records
                        offset += json_array.size();
                    }
                } else {
                    ERRMSG.append(ObjectJsonUtils.JSON_String(result_json, "MESSAGE"));
                }
            }

            // Import links are filtered the same way. Their select list has no TILLNO column, so
            // only the header match ties a row to this till.
            cTable = "[DOCImports]";
            CondSql = " WHERE   EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCImports].[CO] AND S0.[Branch]=[DOCImports].[Branch] AND S0.[TxTp]=[DOCImports].[TxTp] AND S0.[DocNo]=[DOCImports].[DocNo] ";
            CondSql += "AND  S0.[TILLNO]=" + Utils.QuotedStr(TILL.TILLNO);
            CondSql += " AND  S0.[CashUpnumber]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO));
            CondSql += " ) ";
            CondSql += " AND [CO]=" + Utils.QuotedStr(CO);
            CondSql += " AND [BRANCH]=" + Utils.QuotedStr(BRANCH);
            CondSql += " ";
            cField = "COUNT([RecID])";
            cSQL = "SELECT "+cField+" AS 'TOT' ";
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            result_json = GENESIS.connection.GetSQLResultJson(cSQL,"T", "");
            if (result_json != null) {
                json_array = null;
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int i = 0; i < json_array.size(); i++) {
                            json_object = json_array.get(i).getAsJsonObject();
                            if (json_object != null) {
                                RecCount = ObjectJsonUtils.JSON_Int(json_object, "TOT");
                            }
                        }
                    }
                }
            }
            totalPages = (int) Math.ceil((double) RecCount / (double) batch);

            cField = " [RECID], [CO], [BRANCH], [TXTP], [DOCNO], [ACCOUNT], [SOURCEBRANCH], [IMPTXTP], [IMPDOCNO], [IMPACCOUNT], [IMPTILLNO], [IMPDOCDATE], [IMPDOCTYPE] ";
            cSQL = "SELECT  " + cField;
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            cSQL += " ORDER BY [RECID] ";
            offset = 0;
            for (int i = 1; i <= totalPages; i++) {
                String SQL1 = cSQL;
                SQL1 += " OFFSET ("+i+"-1)*"+batch+" ROWS FETCH NEXT "+batch+" ROWS ONLY;";
                result_json = GENESIS.connection.GetSQLResultJson(SQL1,"T", "");
                if (result_json == null) {
                    continue;
                }
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int j = 0; j < json_array.size(); j++) {
                            json_object = json_array.get(j).getAsJsonObject();
                            if (json_object != null) {
                                DOCImports OBJECT = JSONObjectConvert.JSON2DOCIMPORTS(json_object);
                                if (OBJECT.CO.isEmpty()) {
                                    OBJECT.CO = CO;
                                    OBJECT.BRANCH = BRANCH;
                                }
                                boolean is_ok = DOCDB.updateDOCImports(OBJECT);
                                if (!is_ok) {
                                    ERRMSG.append("Failed Local Save Line <strong>" + OBJECT.DOCNO + "</strong>!<br/>");
                                }
                            }
                        } //All Upd Records
                        offset += json_array.size();
                    }
                } else {
                    ERRMSG.append(ObjectJsonUtils.JSON_String(result_json, "MESSAGE"));
                }
            }

            // Size rows follow the same count, page and save steps, and are stored through
            // DOCDB.updateDOCSizes.
            cTable = "[DOCSizes]";
            CondSql = " WHERE   EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCSizes].[CO] AND S0.[Branch]=[DOCSizes].[Branch] AND S0.[TxTp]=[DOCSizes].[TxTp] AND S0.[DocNo]=[DOCSizes].[DocNo] ";
            CondSql += "AND  S0.[TILLNO]=" + Utils.QuotedStr(TILL.TILLNO);
            CondSql += " AND  S0.[CashUpnumber]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO));
            CondSql += " ) ";
            CondSql += " AND [CO]=" + Utils.QuotedStr(CO);
            CondSql += " AND [BRANCH]=" + Utils.QuotedStr(BRANCH);
            CondSql += " ";
            cField = "COUNT([RecID])";
            cSQL = "SELECT "+cField+" AS 'TOT' ";
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            result_json = GENESIS.connection.GetSQLResultJson(cSQL,"T", "");
            if (result_json != null) {
                json_array = null;
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int i = 0; i < json_array.size(); i++) {
                            json_object = json_array.get(i).getAsJsonObject();
                            if (json_object != null) {
                                RecCount = ObjectJsonUtils.JSON_Int(json_object, "TOT");
                            }
                        }
                    }
                }
            }
            totalPages = (int) Math.ceil((double) RecCount / (double) batch);

            cField = "  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [SIZECODE], [QUANTITY], [COSTEXCL], [COSTINCL], [SELLEXCL], [SELLINCL], [SEQ] ";
            cSQL = "SELECT " + cField;
            cSQL += "  FROM " + cTable + "  WITH(NOLOCK)";
            cSQL += CondSql;
            cSQL += " ORDER BY [RECID] ";
            offset = 0;
            for (int i = 1; i <= totalPages; i++) {
                String SQL1 = cSQL;
                SQL1 += " OFFSET ("+i+"-1)*"+batch+" ROWS FETCH NEXT "+batch+" ROWS ONLY;";
                result_json = GENESIS.connection.GetSQLResultJson(SQL1,"T", "");
                if (result_json == null) {
                    continue;
                }
                if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                    if ((result_json.get("RESULT") instanceof JsonArray)) {
                        json_array = result_json.getAsJsonArray("RESULT");
                        for (int j = 0; j < json_array.size(); j++) {
                            json_object = json_array.get(j).getAsJsonObject();
                            if (json_object != null) {
                                DOCSizes OBJECT = JSONObjectConvert.JSON2DOCSIZE(json_object);
                                if (OBJECT.CO.isEmpty()) {
                                    OBJECT.CO = CO;
                                    OBJECT.BRANCH = BRANCH;
                                }
                                boolean is_ok = DOCDB.updateDOCSizes(OBJECT);
                                if (!is_ok) {
                                    ERRMSG.append("Failed Local Save Line <strong>" + OBJECT.DOCNO + "</strong>!<br/>");
                                }
                            }
                        } //All Upd Records
                        offset += json_array.size();
                    }
                } else {
                    ERRMSG.append(ObjectJsonUtils.JSON_String(result_json, "MESSAGE"));
                }
            }

          if (true){
              // Payouts and pick-ups are fetched with one request each, with no count or paging.
              // They are filtered by TILL's own CO and Branch, not by the profile's.
              curActivity.dlg.StatusView(true, "Importing <strong>Payouts</strong>...");
              //Import Payouts
              StringBuilder strSQL = new StringBuilder();
              strSQL.append("SELECT ");
              strSQL.append("T0.[CO], T0.[BRANCH], T0.[TILLNO], T0.[DOCNO], T0.[TXTP], T0.[PAYOUTCODE], T0.[PAYDATE], T0.[PAYTIME], T0.[PAYEE], T0.[DETAILS], T0.[REFERENCE], T0.[SUPERVISOR], T0.[AMOUNT], T0.[VATAMOUNT], T0.[GLACNO], T0.[SAPGLACNO], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[CashupNo], T0.[GRVNo] ");
              strSQL.append(" FROM [POSPAYOUTS] T0 ");
              strSQL.append(" WITH(NOLOCK)  WHERE T0.[CO]="+Utils.QuotedStr(TILL.CO));
              strSQL.append(" AND T0.[BRANCH]="+Utils.QuotedStr(TILL.Branch)+" ");
              strSQL.append("AND T0.[TILLNO]="+Utils.QuotedStr(TILL.TILLNO)+" ");
              strSQL.append("AND T0.[CashupNo]="+Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO))+" ");
              cSQL = strSQL.toString();
              // These two requests pass GENESIS.CURRENT_USERCODE as the second argument, where the
              // document queries pass T.
              result_json = GENESIS.connection.GetSQLResultJson(cSQL, GENESIS.CURRENT_USERCODE, "");
              if (result_json != null) {
                  json_array = null;
                  if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                      if ((result_json.get("RESULT") instanceof JsonArray)) {
                          json_array = result_json.getAsJsonArray("RESULT");
                          /*Upd Records*/
                          for (int i = 0; i < json_array.size(); i++) {
                              json_object = json_array.get(i).getAsJsonObject();
                              if (json_object != null) {
                                  POSPayout SubObject = JSONObjectConvert.JSON2POSPAYOUT(json_object);
                                  if (SubObject != null) {
                                      // Each payout is also applied to its till's totals: PAYOUTS
                                      // goes up and CASH goes down by the amount. For example, a
                                      // 150.00 payout on a till holding 1000.00 cash leaves
                                      // 850.00. The open till master is tried first, and the till
                                      // history only when no master matches. If neither exists,
                                      // only the payout row is saved. A payout already stored
                                      // is in the totals, so only its change in amount is applied.
                                      POSPayout storedPayout = DOCDB.getPOSPayouts(SubObject.CO, SubObject.BRANCH, SubObject.TXTP, SubObject.DocNo);
                                      double addAmount = SubObject.AMOUNT - ((storedPayout != null) ? storedPayout.AMOUNT : 0);
                                      POSTillMaster mTILL = myDB.getPOSTillMaster(SubObject.CO, SubObject.BRANCH, SubObject.TILLNO, SubObject.CASHUPNO);
                                      if (mTILL != null){
                                          //Update Master
                                          mTILL.PAYOUTS += addAmount;
                                          mTILL.CASH -= addAmount;
                                          myDB.updatePOSTillMaster(mTILL);
                                      } else {
                                          POSTillMaster mHTILL = myDB.getPOSTillHistory(SubObject.CO, SubObject.BRANCH, SubObject.TILLNO, SubObject.CASHUPNO);
                                          if (mHTILL != null){
                                              //Update Master History
                                              mHTILL.PAYOUTS += addAmount;
                                              mHTILL.CASH -= addAmount;
                                              myDB.updatePOSTillHistory(mHTILL);
                                          }
                                      }
                                     // The row is saved only after getPOSPayouts has supplied the
                                     // old AMOUNT for the difference. Importing the same 150.00
                                     // payout twice adds 150.00 the first time and 0 the second.
                                     // Raising it to 200.00 on a later import adds 50.00.
                                     DOCDB.updatePOSPayouts(SubObject, true);
                                  }
                              }
                          }
                      }
                  }
              }

              // Pick-ups are fetched after payouts, for the same till and cashup, using TILL's
              // company and branch.
              curActivity.dlg.StatusView(true, "Importing <strong>Pick Ups</strong>...");
              //Import Till Pick Ups
              strSQL = new StringBuilder();
              strSQL.append("SELECT ");
              strSQL.append("T0.[RECID], T0.[CO], T0.[BRANCH], T0.[TILLNO], T0.[CASHUPNO], T0.[PICKUPDATE], T0.[PICKUPTIME], T0.[CASH], T0.[CHEQUES], T0.[CREDITCARDS], T0.[VOUCHERS], T0.[TRANSFERS], T0.[TENDERAMOUNT1], T0.[TENDERAMOUNT2], T0.[TENDERAMOUNT3], T0.[TENDERAMOUNT4], T0.[CASHOFFICETILL], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[COFTILLNO], T0.[PICKUPNOTES], T0.[PICKUPCOINS], T0.[WALLETS] ");
              strSQL.append(" FROM [POSTILLPICKUPS] T0 ");
              strSQL.append(" WITH(NOLOCK)  WHERE T0.[CO]="+Utils.QuotedStr(TILL.CO));
              strSQL.append(" AND T0.[BRANCH]="+Utils.QuotedStr(TILL.Branch)+" ");
              strSQL.append(" AND T0.[TILLNO]="+Utils.QuotedStr(TILL.TILLNO)+" ");
              strSQL.append(" AND T0.[CASHUPNO]="+Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO))+" ");
              cSQL = strSQL.toString();
              result_json = GENESIS.connection.GetSQLResultJson(cSQL, GENESIS.CURRENT_USERCODE, "");
              if (result_json != null) {
                  json_array = null;
                  if (ObjectJsonUtils.JSON_String(result_json, "CODE").equalsIgnoreCase("0")) {
                      if ((result_json.get("RESULT") instanceof JsonArray)) {
                          json_array = result_json.getAsJsonArray("RESULT");
                          // This cashup's local pick-ups are deleted and rebuilt from the server
                          // rows, but only when the server sent at least one row. An empty result,
                          // a failed request or a non-zero CODE leaves the local pick-ups as they
                          // were.
                          if (!json_array.isEmpty()) {//Clear Cashup Pickups First
                              myDB.deletePOSTillPickup(TILL.CO, TILL.Branch, TILL.TILLNO, TILL.CASHUPNO);
                          }
                          /*Upd Records*/
                          for (int i = 0; i < json_array.size(); i++) {
                              json_object = json_array.get(i).getAsJsonObject();
                              if (json_object != null) {
                                  POSTillPickup SubObject = JSONObjectConvert.JSON2POSPICKUP(json_object);
                                  if (SubObject != null) {
                                      // Pick-ups are stored as they come; unlike payouts, they do
                                      // not change the till master or the till history totals.
                                      myDB.updatePOSTillPickup(SubObject);
                                  }
                              }
                          }
                      }
                  }
              }
          }

            // The license-skip flag goes back to the value saved at the start, before the outcome
            // is decided.
            GENESIS.API_LICENSE_SKIP = LicenseSkip;

            // Any text in ERRMSG makes the whole import report X with all the gathered messages,
            // even when most rows were saved. Only an empty ERRMSG gives 0 and Done.
            if (!ERRMSG.toString().isEmpty()) {
                result.put(0, "X");
                result.put(1, ERRMSG.toString());
            } else {
                result.put(0, "0");
                result.put(1, "Done");
            }
        } catch (Exception e) {
            // A thrown exception stops the import at that step. ResultUtils.reportError fills the
            // result using key 0 for the code, E-0006 and key 1 for the message, and key 2 is set
            // to an empty string.
            ResultUtils.reportError(e, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Reloads the list for the current STATS_TYPE from the local databases. Each case reads the
     * spinner choice on the main thread and shows a loading status. It runs its query on an io
     * thread and, back on the main thread, hides the status, installs a new adapter and toggles
     * the empty view.
     */
    private void RefreshMethod(){
        try {
            // REPORT and unknown types have no case here, so for them a refresh does nothing.
            switch (STATS_TYPE){
                case "PAYINS":{
                    // The PAYINS and PAYOUTS spinners hold SysCodeMaster items, set in
                    // loadMain_Controls, so this cast matches. The item is read here, before the
                    // background task starts.
                    SysCodeMaster selMobile = (SysCodeMaster) spType.getSelectedItem();
                    curActivity.dlg.StatusView(true, "Loading records...");
                    // PAYINS uses queryReportPayouts, while PAYOUTS below uses queryPayoutRecords.
                    // The two differ only in the type string they pass to searchPOSPayouts.
                    ObservableFromCallable singleTask = new ObservableFromCallable(() -> queryReportPayouts(selMobile));
                    singleTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Observer<List<POSPayout>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }
                                @Override
                                public void onNext(@NonNull List<POSPayout> result) {
                                    // The loading status is hidden before the adapter is built, so
                                    // it is gone even when building the list throws.
                                    curActivity.dlg.StatusView(false,"");
                                    try {
                                        // Each refresh creates a new adapter over the new result
                                        // and replaces the old one, rather than updating it.
                                        objAdapterPAYOUT = new RecyclerPOSPayoutAdapter(result,true);
                                        listDoc.setAdapter(objAdapterPAYOUT);
                                        objAdapterPAYOUT.setOnClickListner(new RecyclerPOSPayoutAdapter.ClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                            }
                                            @Override
                                            public void onEditClick(View view, int position) {
                                            }
                                            @Override
                                            public void onDeleteClick(View view, int position) {
                                            }
                                            @Override
                                            public void onPrintClick(View view, int position) {
                                            }
                                            @Override
                                            public void onUpdateClick(View view, int position, STKGRVHEAD STATUS) {
                                            }
                                        });
                                        // An empty result shows the empty form with its No stats
                                        // found text.
                                        ShowRecords(!result.isEmpty());
                                        // myDB.DBERROR is checked after the list is shown, so a
                                        // stored database error appears on top of whatever the
                                        // query returned.
                                        if (!myDB.DBERROR.isEmpty()) {
                                            curActivity.dlg.ErrorDialog(myDB.DBERROR);
                                        }
                                    }catch (Exception e){
                                        ShowRecords(false);
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }
                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // Errors thrown by the query arrive here on the main thread
                                    // and are shown as an error dialog.
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }break;
                // Same steps as PAYINS, with queryPayoutRecords as the background query.
                case "PAYOUTS":{
                    SysCodeMaster selMobile = (SysCodeMaster) spType.getSelectedItem();
                    curActivity.dlg.StatusView(true, "Loading records...");
                    ObservableFromCallable singleTask = new ObservableFromCallable(() -> queryPayoutRecords(selMobile));
                    singleTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Observer<List<POSPayout>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }
                                @Override
                                public void onNext(@NonNull List<POSPayout> result) {
                                    curActivity.dlg.StatusView(false,"");
                                    try {
                                        objAdapterPAYOUT = new RecyclerPOSPayoutAdapter(result,true);
                                        listDoc.setAdapter(objAdapterPAYOUT);
                                        objAdapterPAYOUT.setOnClickListner(new RecyclerPOSPayoutAdapter.ClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                            }
                                            @Override
                                            public void onEditClick(View view, int position) {
                                            }
                                            @Override
                                            public void onDeleteClick(View view, int position) {
                                            }
                                            @Override
                                            public void onPrintClick(View view, int position) {
                                            }
                                            @Override
                                            public void onUpdateClick(View view, int position, STKGRVHEAD STATUS) {
                                            }
                                        });
                                        ShowRecords(!result.isEmpty());
                                        if (!myDB.DBERROR.isEmpty()) {
                                            curActivity.dlg.ErrorDialog(myDB.DBERROR);
                                        }
                                    }catch (Exception e){
                                        ShowRecords(false);
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }
                                @Override
                                public void onError(@NonNull Throwable e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }break;
                case "SALES":{
                    // The SALES spinner holds plain strings such as CASH - Cash. The chosen label
                    // passes through Utils.StripCode, and the result becomes queryTillHeaders'
                    // textSearch.
                    String selMobile = Utils.StripCode(spType.getSelectedItem().toString());
                    curActivity.dlg.StatusView(true, "Loading records...");
                    ObservableFromCallable singleTask = new ObservableFromCallable(() -> queryTillHeaders(selMobile));
                    singleTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Observer<List<DOCHeader>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }
                                @Override
                                public void onNext(@NonNull List<DOCHeader> result) {
                                    curActivity.dlg.StatusView(false,"");
                                    try {
                                        objAdapterINV = new RecyclerINVTransAdapter(result,"I",true,true,false);
                                        listDoc.setAdapter(objAdapterINV);
                                        objAdapterINV.setOnClickListner(new RecyclerINVTransAdapter.ClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                            }
                                            @Override
                                            public void onEditClick(View view, int position) {
                                                DOCHeader OBJECT = result.get(position);
                                            }
                                            @Override
                                            public void onDeleteClick(View view, int position) {
                                            }
                                            @Override
                                            public void onPrintClick(View view, int position) {
                                            }
                                            @Override
                                            public void onUpdateClick(View view, int position, DOCHeader STATUS) {
                                            }
                                        });
                                        ShowRecords(!result.isEmpty());
                                        if (!myDB.DBERROR.isEmpty()) {
                                            curActivity.dlg.ErrorDialog(myDB.DBERROR);
                                        }
                                    }catch (Exception e){
                                        ShowRecords(false);
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }
                                @Override
                                public void onError(@NonNull Throwable e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }break;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Returns the headers of this till and cashup in the tender code textSearch ("ALL" for all),
     * with no status range and no sales rep filter. Any exception gives an empty list instead of an error.
     */
    public List queryTillHeaders(String textSearch) {
        List result = new ArrayList();
        try {
            params.clear();
            String[] STATUSFROM = {};
            String[] STATUSTO = {};
            String SALESREP = "";
            // The empty status arrays and empty SALESREP leave those filters off. The shared
            // params map is passed empty, having just been cleared.
            result = DOCDB.searchDOCHeaders_Till(TILL.CO, TILL.Branch, TILL.TILLNO, TILL.CASHUPNO, textSearch, STATUSFROM, STATUSTO, SALESREP,params, 0,0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * Pay-in search for the profile's company and branch, limited to this till and cashup. The
     * PAYOUTCODE filter is added only for a non-empty code. The leading "ALL" entry has an empty
     * code, so it lists every record.
     */
    // Entry points of unnamed TillStatsCallable: the pay-out and report queries, run in the
    // background.
    public static List loadPayoutRecords(TillStatsActivity activity, SysCodeMaster kwd) {
        return activity.queryPayoutRecords(kwd);
    }

    public static List loadReportPayouts(TillStatsActivity activity, SysCodeMaster kwd) {
        return activity.queryReportPayouts(kwd);
    }

    /**
     * Pay-in list for the PAYINS view, searched with the POSDBR type. A null kwd, as from a
     * spinner with no selection, searches without a code filter, and any exception leaves the
     * empty list.
     */
    private List  queryReportPayouts(SysCodeMaster kwd){
        List result = new ArrayList();
        try {
            // Cleared first because params is shared with the other queries, and one of them may
            // have left a PAYOUTCODE in it.
            params.clear();
            if (kwd != null) {
                if (kwd.CODE != null) {
                    if (!kwd.CODE.isEmpty()) {
                        params.put("PAYOUTCODE",kwd.CODE);
                    }
                }
            }
            result = DOCDB.searchPOSPayouts(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,TILL.TILLNO,TILL.CASHUPNO,"POSDBR",params,"",0,0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * Pay-out list for the PAYOUTS view. It is built like queryReportPayouts, with the same code
     * filter and scope, but uses the POSDBP type. Any exception leaves the empty list.
     */
    private List  queryPayoutRecords(SysCodeMaster kwd){
        List result = new ArrayList();
        try {
            params.clear();
            if (kwd != null) {
                if (kwd.CODE != null) {
                    if (!kwd.CODE.isEmpty()) {
                        params.put("PAYOUTCODE",kwd.CODE);
                    }
                }
            }
            result = DOCDB.searchPOSPayouts(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,TILL.TILLNO,TILL.CASHUPNO,"POSDBP",params,"",0,0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * The swipe indicator is stopped at once, before the reload starts. Progress during the reload
     * is shown by the status view that RefreshMethod opens.
     */
    private void refreshSwipeLayout() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod();
    }

    /**
     * Handler for the header power icon; it leaves the screen through Out().
     */
    private void exitOnHeaderPower(View view) {
        Out();
    }
    private void openPageOptions(View view) {
        PageOptions();
    }
    /**
     * The menu dialog is dismissed before the import starts, so only the import's own status view
     * is on screen while it runs.
     */
    private void importFromPageOptions(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord();
    }
    /**
     * Static because it uses nothing from the activity; it backs the menu dialog's close button.
     */
    private static void dismissPageDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reads the till and stats type from the launching Intent, then prepares the global state. It
     * must run before the control loaders: the header text, the visible page and the spinner
     * content depend on STATS_TYPE, and every query depends on TILL.
     */
    public void INI(){

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("POSTILLMASTER")) {
                // extras.get returns the stored object, which is cast here to POSTillMaster.
                // Without this extra, TILL stays null.
                TILL = (POSTillMaster) extras.get("POSTILLMASTER");
            }
            if (extras.containsKey("TYPE")) {
                STATS_TYPE = extras.getString("TYPE","");
            }
        }
        // When GENESIS reports that it needs a restart, it is set up again with the current app id
        // and module before the profile is checked.
        if (GENESIS.NeedsRestart()){
            GENESIS.ini(curActivity,GENESIS.CURRENT_APPID,GENESIS.CURRENT_MODULE);
        }
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }
    @Override
    public void loadHeader_Controls(){
        ImageView imgPower = (ImageView) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        switch (STATS_TYPE){
            case "REPORT":{
                txtHeader.setText(Utils.fromHtml("Cashup Report"));
            }break;
            case "PAYINS":{
                txtHeader.setText(Utils.fromHtml("Cashup Pay-in Stats"));
            }break;
            case "PAYOUTS":{
                txtHeader.setText(Utils.fromHtml("Cashup Pay-out Stats"));
            }break;
            case "SALES":{
                txtHeader.setText(Utils.fromHtml("Cashup Sales Stats"));
            }break;
            default: txtHeader.setText(Utils.fromHtml("Cashup Report"));break;
        }
        imgPower.setOnClickListener(this::exitOnHeaderPower);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
    }

    /**
     * Binds the empty form and its message, which ShowRecords toggles. They must be bound before
     * loadMain_Controls, whose spinner selection can start a refresh.
     */
    public void loadEmpty_Controls(){
        EmptyView = (View) findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the list page controls and fills the spinner for the current type. REPORT shows the
     * report page and hides the list page; every other type does the reverse.
     */
    public void loadMain_Controls(){
        ImageButton Menu = (ImageButton) findViewById(R.id.btnMenu);
        Menu.setOnClickListener(this::openPageOptions);
        spType = (Spinner) findViewById(R.id.spType);
        listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        View pageReport = (View) findViewById(R.id.pageReport);
        View pageTrans = (View) findViewById(R.id.pageTrans);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        txtFooter  = (TextView)  findViewById(R.id.txtFooter);

        if (STATS_TYPE.equalsIgnoreCase("REPORT")){
            pageReport.setVisibility(View.VISIBLE);
            pageTrans.setVisibility(View.GONE);
        } else {
            pageReport.setVisibility(View.GONE);
            pageTrans.setVisibility(View.VISIBLE);
        }
        //Get TENDERS
        mTEMPLATE = myDB.getTemplateStore(GENESIS.CurrentProfile.TEMPLATE_CO, GENESIS.CurrentProfile.TEMPLATE_BRANCH);
        // Tender types come from the template store of the profile's template company and branch
        // when one exists, and otherwise from the branch parameters.
        if (mTEMPLATE != null) {//Get from Template
            tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender1Type);
            tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender2Type);
            tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender3Type);
            tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender4Type);
        } else {//Get from BR Param
            tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param,10));//Tender 1
            tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param,11));//Tender 2
            tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param,12));//Tender 3
            tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param,13));//Tender 4
        }
        // The list scrolls horizontally.
        listDoc.setLayoutManager(new LinearLayoutManager(curActivity, LinearLayoutManager.HORIZONTAL , false));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        // A swipe and a new spinner selection both lead to RefreshMethod, so changing the filter
        // reloads the list at once.
        swipeRefreshLayout.setOnRefreshListener(this::refreshSwipeLayout);
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                RefreshMethod();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        try {
            switch (STATS_TYPE){
                case "SALES":{
                    // Every entry except ALL has the form CODE - Description; this label is what
                    // RefreshMethod passes through Utils.StripCode.
                    ArrayList<String> Types = new ArrayList<>();
                    Types.add("ALL");
                    Types.add("CASH - Cash");
                    Types.add("CARD - Cards");
                    Types.add("VOUCHER - Voucher");
                    Types.add("CHEQUES - Cheques");
                    Types.add("TRANSFERS - Transfers");
                    Types.add("WALLETS - Wallets");
                    // Tender entries show the tender's description when it was found, and a fixed
                    // TENDER #n text otherwise. The list keeps eleven entries either way.
                    Types.add("TENDER1 - "+((tender1 != null)?tender1.TENDERDESC:"TENDER #1"));
                    Types.add("TENDER2 - "+((tender2 != null)?tender2.TENDERDESC:"TENDER #2"));
                    Types.add("TENDER3 - "+((tender3 != null)?tender3.TENDERDESC:"TENDER #3"));
                    Types.add("TENDER4 - "+((tender4 != null)?tender4.TENDERDESC:"TENDER #4"));
                    ArrayAdapter<String> Adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, Types);
                    Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spType.setAdapter(Adapter);
                }break;
                case "PAYINS":{
                    // Lists the POSCPC code masters of the profile's company. A SysCodeMaster
                    // described as ALL is put in front at index 0, so every real code moves down
                    // one place.
                    List<SysCodeMaster> ProfileList = myDB.getSysCodeMasters(GENESIS.CurrentProfile.CO, "POSCPC");
                    SysCodeMaster profile = new SysCodeMaster(GENESIS.CurrentProfile.CO, "POSCPC", "");
                    profile.DESCRIPTION = "ALL";
                    ProfileList.add(0,profile);
                    spSysCodeMasterAdapter adapter = new spSysCodeMasterAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, ProfileList);
                    spType.setAdapter(adapter);
                }break;
                // Filled exactly like the PAYINS spinner.
                case "PAYOUTS":{
                    List<SysCodeMaster> ProfileList = myDB.getSysCodeMasters(GENESIS.CurrentProfile.CO, "POSCPC");
                    SysCodeMaster profile = new SysCodeMaster(GENESIS.CurrentProfile.CO, "POSCPC", "");
                    profile.DESCRIPTION = "ALL";
                    ProfileList.add(0,profile);
                    spSysCodeMasterAdapter adapter = new spSysCodeMasterAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, ProfileList);
                    spType.setAdapter(adapter);
                }break;
            }
            // Selecting the first entry, which is ALL in each filled spinner, makes the unfiltered
            // list the default.
            spType.setSelection(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the menu dialog from the shared profile-tasks layout with only its first button shown,
     * labelled Import Stats. Errors while building the dialog are shown as an error dialog.
     */
    public void PageOptions(){
        try {
            GenesisDialog   OptionsDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            OptionsDialog.setContentView(R.layout.dlg_profile_tasks);
            TextView dlgTitle = (TextView) OptionsDialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) OptionsDialog.findViewById(R.id.btnClose);
            Button btn1 = (Button) OptionsDialog.findViewById(R.id.btn1);
            Button btn2 = (Button) OptionsDialog.findViewById(R.id.btn2);
            Button btn3 = (Button) OptionsDialog.findViewById(R.id.btn3);
            Button btn4 = (Button) OptionsDialog.findViewById(R.id.btn4);
            Button btn5 = (Button) OptionsDialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);
            btn1.setText(Utils.fromHtml("Import Stats"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnClose.setOnClickListener(v -> dismissPageDialog(OptionsDialog, v));
            btn1.setOnClickListener(v -> importFromPageOptions(OptionsDialog, v));
            dlgTitle.setText(Utils.fromHtml("<b>Menu</b>"));
            OptionsDialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Runs importAllRecords on an io thread and handles its two-key result on the main thread,
     * showing a wait status in the meantime.
     */
    public void actImportRecord(){
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            ObservableFromCallable singleTask = new ObservableFromCallable(this::importAllRecords);
            singleTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            try {
                                curActivity.dlg.StatusView(false,"");
                                // Keys 0 and 1 of the import result hold the result code and the
                                // message.
                                String ResultCode = Utils.Number_Map_String(result, 0);
                                String Message = Utils.Number_Map_String(result, 1);
                                // An empty code is treated as a failure, and the message is shown
                                // as an error.
                                if (ResultCode.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(Message);
                                } else if (ResultCode.equalsIgnoreCase("0")) {
                                    // On 0 the success dialog is shown and the list reloads when
                                    // it closes, or through onError if the dialog reports one. The
                                    // imported rows therefore appear after the user dismisses it.
                                    curActivity.dlg.SuccessDialog(Message, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onError(Throwable e) {
                                            RefreshMethod();
                                        }
                                        @Override
                                        public void onClose() {
                                            RefreshMethod();
                                        }
                                    });
                                } else {
                                    // X, E-0006 or any other code shows the gathered message as an
                                    // error, and the list is not reloaded.
                                    curActivity.dlg.ErrorDialog(Message);
                                }
                            }catch (Exception e){
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }
                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors thrown inside importAllRecords are caught there, so this path
                            // only sees failures the Observable itself reports.
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * NewApi is suppressed because the dispatcher call below is reached only on API 33 and up,
     * which is checked at runtime.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_till_stats);
        try {
            // curActivity is set first because INI and the control loaders use it as their Context
            // and dialog host.
            curActivity = this;
            // The two database singletons are fetched only when not already set.
            if (myDB == null) {
                myDB = hubDB.getInstance(curActivity);
            }
            if (DOCDB == null) {
                DOCDB = documentDB.getInstance(curActivity);
            }
            // Binding runs before INI, and INI before the loaders, so STATS_TYPE and TILL are
            // known when the header and the controls are built.
            Binding();
            INI();
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            //Load Main Controls
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        }catch (Exception e){
            dlg.ErrorDialog(e.getMessage());
        }
        // These calls follow the setup try block, so they still run when setup failed and an error
        // dialog is showing.
        IniStatus();
        NetStatus();
        registerRabbitMQ();
        try {
            // From API 33 (TIRAMISU), a back callback is registered at default priority through
            // the platform dispatcher; older versions skip this. Any failure here is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 3)
                );
            }
        } catch (Exception e){
            e.fillInStackTrace();
        }
    }
}
