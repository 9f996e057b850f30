package za.co.melsania.genesissystems.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ImportTask;
import unnamed.IndexedClickListener;
import unnamed.ResultUtils;
import unnamed.StatusRunnable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class ServerImportActivity extends CoreActivity {
    private String BRANCH;
    private String CO;
    private TextView lblInfo;
    TextView lblSubTitle;
    private Drawable success;
    private Drawable error;
    private TextView vwAccess;
    private TextView vwAccounts;
    private TextView vwCompany;
    private TextView vwOthers;
    private TextView vwStocks;
    private TextView vwUsers;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    public void StatusUpdate(int status, String msg, String title) {
        // Status updates may come from a background task, so they are posted to the main looper
        // rather than touching views on the calling thread.
        mainHandler.post(new StatusRunnable(this, status, title, msg));
    }

    @Override
    public void loadHeader_Controls() {
        ImageView icnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        lblSubTitle = findViewById(R.id.lblSubTitle);

        txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
        icnPower.setOnClickListener(new IndexedClickListener(this, (byte) 3));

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
        lblSubTitle.setOnClickListener(new IndexedClickListener(this, (byte) 4));
    }

    private String[] import_items;
    private String[] import_items_ignores;
    boolean remove_old_data, close_after_import, busy_importing;
    boolean IMPORT_ALL_BRANCHES;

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
        icnRefresh.setOnClickListener(new IndexedClickListener(this, (byte) 5));
        vwCompany.setOnClickListener(new IndexedClickListener(this, (byte) 6));
        vwUsers.setOnClickListener(new IndexedClickListener(this, (byte) 7));
        vwAccess.setOnClickListener(new IndexedClickListener(this, (byte) 8));
        vwOthers.setOnClickListener(new IndexedClickListener(this, (byte) 0));
        vwAccounts.setOnClickListener(new IndexedClickListener(this, (byte) 1));
        vwStocks.setOnClickListener(new IndexedClickListener(this, (byte) 2));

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
        bgExecutor.execute(new ImportTask(this, (byte) 0));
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
