package za.co.melsania.genesissystems.views;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;

import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.CoreActivity;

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


}
