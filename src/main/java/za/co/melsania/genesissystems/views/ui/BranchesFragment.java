/*
 * Shows the current company's stores as a paged, searchable, sideways-scrolling list, and offers
 * actions for each store and for the whole page. onCreateView resolves the SELECT_BRANCH flag and
 * the database handles. A background task then reloads parameters and posts control binding back
 * to the main thread, and binding starts the first page load. Loads, imports, CSV exports, Excel
 * reports and mail triggers each run their work on an RxJava io thread and return to the main
 * thread to update views through the activity's shared dlg. Paging state is split between
 * last_page and query here and myDB's PAGE_NUM and TOTAL_PAGES, which ShowPagination reads after
 * each search.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.ListAndUploadUtils;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerBranchesAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Uses fields it does not declare (curActivity, myDB, STKDB, DOCDB, ACCDB, STATS, bgExecutor,
 * mainHandler), inherited from CoreFragment; onCreateView sets curActivity, the database handles
 * and STATS before any control is bound.
 */
public class BranchesFragment extends CoreFragment
{
    /**
     * Page requested by the latest RefreshMethod call, counted from 1; swipe-to-refresh reloads
     * this page rather than going back to page 1.
     */
    int last_page = 1;
    /**
     * Number of rows requested per page, passed to searchSysBranch together with the page number.
     */
    final int page_max = 10;
    /**
     * Search text used by every load, kept across reloads so paging stays within the same search;
     * the Enter key path stores it trimmed, the on-screen keyboard path stores it as returned.
     */
    String query = "";
    /**
     * Read from saved state or the launching intent. When false and the profile has both a company
     * and a branch, the import fetches only that branch; otherwise it fetches every row of
     * SYSBranch.
     */
    boolean SELECT_BRANCH = false;
    private RecyclerView listDoc;
    private View EmptyView;
    private TextInputEditText edtWords;
    private TextView MessageEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout vwPager;
    TextView txtFooter;
    /**
     * Replaced by a new adapter, with a new click listener, on every successful load.
     */
    RecyclerBranchesAdapter objAdapter;

    public BranchesFragment() {
        super();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branches, container, false);
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("SELECT_BRANCH")) {
                    SELECT_BRANCH = savedInstanceState.getBoolean("SELECT_BRANCH");
                }
            } else {
                Intent _Intent = getActivity().getIntent();
                Bundle extraBundle = _Intent.getExtras();
                if (extraBundle != null) {
                    if (extraBundle.containsKey("SELECT_BRANCH")) {
                        SELECT_BRANCH = extraBundle.getBoolean("SELECT_BRANCH");
                    }
                }
            }
            curActivity.setTitle("Stores");
            // A new DialogUtils is put on the activity each time this view is created, and every
            // status view and dialog in this class goes through it.
            curActivity.dlg = new DialogUtils(curActivity);
            // myDB is fetched on every call, while the other three handles are created only when
            // still null, so existing ones are reused.
            myDB = hubDB.getInstance(curActivity);
            if (STKDB == null) {
                STKDB = stockDB.getInstance(curActivity);
            }
            if (DOCDB == null) {
                DOCDB = documentDB.getInstance(curActivity);
            }
            if (ACCDB == null) {
                ACCDB = accountDB.getInstance(curActivity);
            }
            if (STKDB == null) {
                STKDB = stockDB.getInstance(curActivity);
            }
            // StatsUtils takes all four handles, so it is built only after they are resolved; the
            // report generators later receive it as their first argument.
            STATS = new StatsUtils(curActivity, myDB, DOCDB, STKDB, ACCDB);
            // ReLoadLocalParameters takes myDB and may run long, so it happens on bgExecutor; the
            // view is passed along so binding can follow once the reload is done.
            bgExecutor.execute(() -> reloadParamsAndPost(view));
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selection flag across recreation; onCreateView reads it back before it looks
        // at the intent.
        outState.putBoolean("SELECT_BRANCH", SELECT_BRANCH);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed close is caught here, so it never propagates out of onDestroy.
        try {
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Only a key-down of Enter, numpad Enter or Search starts a search, and returning true
     * consumes that key. Key-ups and all other keys return false and pass on to the field.
     * Example: typing "cape" and pressing Enter sets query to "cape" and loads page 1.
     */
    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            Editable text = edtWords.getText();
            // Throws NullPointerException when the field holds no Editable, rather than searching
            // with the previous query.
            Objects.requireNonNull(text);
            query = text.toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }
    /**
     * Records the page first so a later swipe reloads it, then shows the status view and runs
     * searchBranches on an io thread. The pager, the adapter and the empty view are all rebuilt on
     * the main thread from that one result list. The click handlers index into the same list, so a
     * tapped position maps straight to the row that is displayed.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");
        ObservableFromCallable single = new ObservableFromCallable(() -> searchBranches(page));
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysBranch> >() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                    @Override
                    public void onNext(List<SysBranch>  result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // The pager is drawn before the adapter is swapped; it reads the page
                            // totals held by myDB right after the search has run.
                            ShowPagination(page, result);
                            objAdapter = new RecyclerBranchesAdapter(true, result);
                            listDoc.setAdapter(objAdapter);
                            // Only print and edit act on taps; item, reset, delete and long clicks
                            // do nothing on this screen.
                            objAdapter.setOnClickListener(new RecyclerBranchesAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                                @Override
                                public void onResetClick(View view, int position) {
                                }
                                @Override
                                public void onPrintClick(View view, int position) {
                                    SysBranch objBRANCH = result.get(position);
                                    if (objBRANCH != null) {
                                        try {
                                            PrintOptions(objBRANCH);
                                        } catch (Exception ex) {
                                            curActivity.dlg.ErrorDialog(ex.getMessage());
                                        }
                                    }
                                }
                                @Override
                                public void onEditClick(View view, int position) {
                                    SysBranch objBRANCH = result.get(position);
                                    if (objBRANCH != null) {
                                        try {
                                            EditItem(objBRANCH);
                                        } catch (Exception ex) {
                                            curActivity.dlg.ErrorDialog(ex.getMessage());
                                        }
                                    }
                                }
                                @Override
                                public void onDeleteClick(View view, int position) {
                                }
                                @Override
                                public void onItemLongClick(View view, int position) {
                                }
                            });
                            // An empty list, including the empty list searchBranches returns after
                            // a database error, switches to the "No store found." view.
                            ShowRecords((!result.isEmpty()));
                        } catch (Exception ex) {
                            // Any failure while binding hides the list, shows the empty view and
                            // shows the error message.
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * When myDB has no page count, the footer shows the row count and the pager is cleared.
     * Otherwise the footer reads PAGE_NUM/TOTAL_PAGES and up to five buttons are added: "<<" and
     * the previous page when check is above 1, the current page, the next page if it exists, and
     * ">>" when check is below TOTAL_PAGES. Example: page 3 of 7 gives <<, 2, 3, 4, >>; page 1 of
     * 7 gives 1, 2, >>; page 7 of 7 gives <<, 6, 7.
     */
    private void ShowPagination(int check, List<SysBranch> objBranches) {
        if (myDB.TOTAL_PAGES <= 0) {
            txtFooter.setText(Utils.fromHtml("Records <b>" + objBranches.size() + "</b>"));
            vwPager.removeAllViews();
        } else {
            txtFooter.setText(Utils.fromHtml(new StringBuilder().append("<b>").append(myDB.PAGE_NUM).append("/").append(myDB.TOTAL_PAGES).append("</b>").toString()));
            LinearLayout.LayoutParams params = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every pager button shares these params, with a 5-pixel margin on each side.
            params.setMargins(5, 5, 5, 5);
            // check + 2 is the exclusive end of the loop over following pages, so only the one
            // page after the current one gets a button.
            int check_pages = check + 2;
            int to_pages = check;
            boolean check_start_page = (to_pages > 1);
            if (myDB.TOTAL_PAGES <= 0) {
                return;
            }
            // A single page gets only the footer text and no buttons.
            if (myDB.TOTAL_PAGES == 1) {
                return;
            }
            // A requested page beyond the total adds no buttons.
            if (check > myDB.TOTAL_PAGES) {
                return;
            }
            if (check_start_page) {
                Button btn1 = new Button(curActivity);
                btn1.setLayoutParams(params);
                // The tag holds the page number that the click handler reads, here always page 1.
                btn1.setTag(1);
                btn1.setText("<<");
                btn1.setHint("First Page");
                btn1.setOnClickListener(v -> openFirstPage(v));
                vwPager.addView(btn1);
                // This loop runs exactly once, for to_pages - 1, so only the page just before the
                // current one is offered; the i > 0 test keeps page 0 out.
                for (int i = (to_pages - 1) ; i < to_pages; i++) {
                    if (i > 0) {
                        Button btn = new Button(curActivity);
                        btn.setHint(ListAndUploadUtils.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(v -> openNumberedPage(v));
                        vwPager.addView(btn);
                    }
                }
            }
            // The current page is shown with the accent style
            if (!check_start_page) {
                Button button_num = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ListAndUploadUtils.applyPageHint(ListAndUploadUtils.preparePageButton(button_num, params, check, check, "Page "), check, button_num);
                vwPager.addView(button_num);
            } else if (check == myDB.TOTAL_PAGES) {
                Button button_num = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ListAndUploadUtils.applyPageHint(ListAndUploadUtils.preparePageButton(button_num, params, check, check, "Page "), check, button_num);
                vwPager.addView(button_num);
            } else {
                Button button_num = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ListAndUploadUtils.applyPageHint(ListAndUploadUtils.preparePageButton(button_num, params, check, check, "Page "), check, button_num);
                vwPager.addView(button_num);
            }
            for (int i = (check + 1) ; i < check_pages; i++) {
                // Pages beyond TOTAL_PAGES are skipped, so the last page has no following button.
                if (i <= myDB.TOTAL_PAGES) {
                    Button btn = new Button(curActivity);
                    btn.setHint(ListAndUploadUtils.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                    btn.setOnClickListener(v -> openPageOfTag(v));
                    vwPager.addView(btn);
                }
            }
            if (check < myDB.TOTAL_PAGES) {
                Button btn = new Button(curActivity);
                btn.setLayoutParams(params);
                // Tagged with TOTAL_PAGES so openLastPage jumps straight to the end.
                btn.setTag(myDB.TOTAL_PAGES);
                btn.setText(">>");
                btn.setHint("Last Page");
                btn.setOnClickListener(v -> openLastPage(v));
                vwPager.addView(btn);
            }
        }
    }
    /**
     * Exactly one of the list and the empty view is visible after each call; the empty message is
     * set every time, whatever Found is.
     */
    private void ShowRecords(boolean Found) {
        MessageEmpty.setText(Utils.fromHtml("No store found."));
        if (Found) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds the two empty-state views that ShowRecords toggles when a load result arrives.
     */
    public void loadEmpty_Controls(View view) {
        EmptyView = (View) view.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) view.findViewById(R.id.txtEmpty);
    }
    /**
     * Binds the list, search field, pager and footer, wires their listeners and then starts the
     * first load. A failure here is reported both as an error dialog and as a long toast carrying
     * the exception message.
     */
    public void loadMain_Controls(View view) {
        try {
            ImageButton btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(v -> showPageOptions(v));

            edtWords = (TextInputEditText) view.findViewById(R.id.edtWords);
            listDoc = (RecyclerView) view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            vwPager = (LinearLayout) view.findViewById(R.id.pagePager);
            txtFooter = (TextView) view.findViewById(R.id.txtFooter);
            // Horizontal layout manager, so the store cards scroll sideways rather than down.
            listDoc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL , false));
            listDoc.setItemAnimator(new DefaultItemAnimator());
            //Pull to refresh
            swipeRefreshLayout.setOnRefreshListener(() -> refreshAfterSwipe());
            edtWords.setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));
            // Puts the current query back into the field, so the text shown matches what the first
            // load searches for.
            edtWords.setText(query);
            edtWords.setOnClickListener(v -> openSearchKeyboard(v));
            edtWords.requestFocus();
            // The first load starts here, after every field used by RefreshMethod's result handler
            // has been bound.
            RefreshMethod(1);
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
            Context context = getContext();
            String title = "Window Error: " + ex.getMessage();
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, title, duration);
            toast.show();
        }
    }
    /**
     * Binding is posted from a background task, so it runs only if the fragment is still attached
     * and has an activity; if the user has left meanwhile, nothing is bound. Main controls come
     * last because loadMain_Controls starts the first load.
     */
    private void loadControlsIfAdded(View view) {
        if (isAdded()) {
            if (getActivity() != null) {
                loadHeader_Controls(view);
                loadEmpty_Controls(view);
                loadMain_Controls(view);
            }
        }
    }
    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Checks only the write permission, although actExportCSVRecord requests read and write
     * together.
     */
    private boolean hasFilePermission() {
        boolean ret = false;
        int check = ContextCompat.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (check == PackageManager.PERMISSION_GRANTED){
            ret = true;
        }
        return ret;
    }

    /**
     * Runs on an io thread and searches within the current profile's company, using query, the
     * 1-based page and page_max. Any exception yields an empty list, which the caller shows as "No
     * store found." rather than as an error.
     */
    private List<SysBranch> searchBranches(int page)
    {
        List<SysBranch> objLIST = new ArrayList<SysBranch>();
        try{
            objLIST = myDB.searchSysBranch(GENESIS.CurrentProfile.CO, query, page, page_max);
        }catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
        return objLIST;
    }
    /**
     * Runs on an io thread. Returns a SparseArray whose key 0 holds the code and key 1 an HTML
     * message, both read by actImportRecord; the code is "0" on success, "X" when a server
     * response reported an error, and "E-0006" when there is no profile. The company row is
     * fetched first, then the branches, and each row with a non-empty CO is written to the local
     * database and named in the success text.
     */
    private SparseArray importRecordsResult() {
        SparseArray result = new SparseArray();
        try {
            JsonObject objJSON;
            SysCompany objCompany;
            SysBranch objBranch;
            JsonArray jsonArray;
            if (GENESIS.CurrentProfile == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
                return result;
            }
            // The license-skip flag is saved and set to "Y" for the two queries, then put back
            // once both responses have been processed.
            String api_backup = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            // toUpperCase throws when the profile's CO or BRANCH is null, and that exception ends
            // in the catch at the bottom.
            String DEFAULT_COMPANY = GENESIS.CurrentProfile.CO.toUpperCase();
            String DEFAULT_BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            ArrayList<String> get_company = new ArrayList<String>();
            StringBuilder success_records = new StringBuilder();
            StringBuilder error_records = new StringBuilder();

            StringBuilder selectQuery = null;
            //Companies
            curActivity.dlg.StatusView(true, "Importing <strong>Company</strong>...");
            String cosql = Utils.QuotedStr(DEFAULT_COMPANY);
            selectQuery = new StringBuilder();
            selectQuery.append("SELECT [RECID], [CO], [CONAME], [COBUSADDRESS1], [COBUSADDRESS2], [COBUSADDRESS3], [COBUSADDRESS4], [COPOSTADDRESS1], [COPOSTADDRESS2], [COPOSTADDRESS3], [COPOSTADDRESS4], [COPHONE], [COFAX], [COEMAIL], [COREGNO], [COVATNO], [SERIALNO], [BRANCHES], [SHORTNAME], [COGROUP], [COWEBSITE], [COBANKNAME], [COBRANCHNAME], [COBRANCHCODE], [COACCNO], [COACCNAME] ");
            selectQuery.append(" FROM [SYSCompany] WITH(NOLOCK)");
            selectQuery.append(" WHERE [CO]=" + cosql);
            // Each response is a JSON object with CODE, MESSAGE and RESULT: a CODE other than "0"
            // records MESSAGE as an error, and RESULT is used only when it is an array.
            objJSON = GENESIS.connection.GetSQLResultJsonBody(selectQuery.toString(), "T", "");
            if (objJSON != null) {
                if (!ObjectJsonUtils.JSON_String(objJSON, "CODE").equalsIgnoreCase("0")) {
                    error_records.append(ObjectJsonUtils.JSON_String(objJSON, "MESSAGE"));
                } else {
                    Object objRESULT = objJSON.get("RESULT");
                    if (objRESULT instanceof JsonArray) {
                        jsonArray = objJSON.getAsJsonArray("RESULT");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject objData = jsonArray.get(i).getAsJsonObject();
                            if (objData != null) {
                                objCompany = JSONObjectConvert.JSON2COMPANY(objData);
                                // Rows whose converted CO is empty are skipped, so they are
                                // neither stored nor reported.
                                if (!objCompany.CO.isEmpty()) {
                                    success_records.append("Company <strong>");
                                    success_records.append(objCompany.CONAME);
                                    success_records.append("(");
                                    success_records.append(objCompany.CO);
                                    success_records.append(")");
                                    success_records.append("</strong> Imported!<br/>");
                                    myDB.updateSysCompany(objCompany);
                                }
                            }
                        }
                    }
                }
            }
            //Branch
            curActivity.dlg.StatusView(true, "Importing <strong>Branch</strong>...");
            selectQuery = new StringBuilder();
            selectQuery.append("SELECT [RECID], [CO], [BRANCH], [BRNAME], [SHORTNAME], [BRBUSADDRESS1], [BRBUSADDRESS2], [BRBUSADDRESS3], [BRBUSADDRESS4], [BRPOSTADDRESS1], [BRPOSTADDRESS2], [BRPOSTADDRESS3], [BRPOSTADDRESS4], [BRTEL], [BRFAX], [BREMAIL], [TRADINGBRANCH], [BRANCHCATEGORY], [BRANCHTYPE], [ONLINE], [LICENCE], [BRWEBSITE], [LOYALTY], [BRBANKNAME], [BRBRANCHNAME], [BRBRANCHCODE], [BRACCNO], [BRACCNAME], [BRREGNO], [BRVATNO], [DISPLAYSEQ], [DCBRANCH] ");
            selectQuery.append(" ,[Longitude],[Latitude],[GENCHATCO] ");
            selectQuery.append(" FROM [SYSBranch] WITH(NOLOCK) ");
            // Example: with SELECT_BRANCH false and a profile company and branch both set, the
            // query is limited to that company and that branch. With SELECT_BRANCH true, or either
            // code empty, no WHERE clause is added and every branch row is imported.
            if ((!SELECT_BRANCH) && (!DEFAULT_COMPANY.isEmpty()) && (!DEFAULT_BRANCH.isEmpty())) {
                selectQuery.append(" WHERE [CO]=");
                selectQuery.append(Utils.QuotedStr(DEFAULT_COMPANY));
                selectQuery.append(" AND [BRANCH]=");
                selectQuery.append(Utils.QuotedStr(DEFAULT_BRANCH));
            }
            objJSON = GENESIS.connection.GetSQLResultJsonBody(selectQuery.toString(), "T", "");
            if (objJSON != null) {
                if (!ObjectJsonUtils.JSON_String(objJSON, "CODE").equalsIgnoreCase("0")) {
                    error_records.append(ObjectJsonUtils.JSON_String(objJSON, "MESSAGE"));
                    error_records.append("<br/>");
                } else {
                    Object objRESULT = objJSON.get("RESULT");
                    if (objRESULT instanceof JsonArray) {
                        jsonArray = objJSON.getAsJsonArray("RESULT");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject objData = jsonArray.get(i).getAsJsonObject();
                            if (objData != null) {
                                objBranch = JSONObjectConvert.JSON2BRANCH(objData);
                                if (!objBranch.CO.isEmpty()) {
                                    success_records.append("Branch <strong>");
                                    success_records.append(objBranch.BRName);
                                    success_records.append("(");
                                    success_records.append(objBranch.CO);
                                    success_records.append("/");
                                    success_records.append(objBranch.Branch);
                                    success_records.append(")");
                                    success_records.append("</strong> Imported!<br/>");
                                    myDB.updateSysBranch(objBranch);
                                }
                            }
                        }
                    }
                }
            }
            GENESIS.API_LICENSE_SKIP = api_backup;
            // Error text from either query makes the whole result "X", even when some rows were
            // already stored; otherwise the code is "0" with the success list, or with a
            // nothing-found note when no row qualified.
            if (error_records.toString().isEmpty()) {
                result.put(0, "0");
                if (success_records.toString().isEmpty()) {
                    result.put(1, "Done, nothing Found To Imported");
                } else {
                    result.put(1, success_records.toString());
                }
            } else {
                result.put(0, "X");
                result.put(1, error_records.toString());
            }
        } catch (Exception ex) {
            // Exceptions become an error entry through ResultUtils.putError, and key 2 is set to
            // an empty string.
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }
    /**
     * Runs on an io thread and returns the database's own code and message SparseArray for the
     * current company, with an empty second argument and a fixed 1000 as the third. On exception
     * an error entry is built under the same keys, so actExportCSVRecord can read keys 0 and 1
     * either way.
     */
    private SparseArray exportBranchesToCsv() {
        SparseArray csvResult = new SparseArray();
        try {
            csvResult = myDB.exportSysBranchToCSV(GENESIS.CurrentProfile.CO,"", 1000);
        } catch (Exception ex) {
            ResultUtils.putError(ex, csvResult, 0, "E-0006", 1);
            csvResult.put(2, "");
        }
        return csvResult;
    }
    /**
     * Shows a wait status, runs importRecordsResult on an io thread and reports on the main
     * thread. An empty code counts as an error. On "0" the success dialog reloads page 1 whether
     * it closes or fails, so newly imported stores appear; any other code shows the error text.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            ObservableFromCallable single = new ObservableFromCallable(() -> importRecordsResult());
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String> >() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                        @Override
                        public void onNext(SparseArray<String>  Results) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String result = Utils.Number_Map_String(Results, 0);
                                String resultMessage = Utils.Number_Map_String(Results, 1);
                                if (result.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(resultMessage);
                                } else if (result.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(resultMessage, new DialogUtils.DialogListenerCallback()
                                    {
                                        @Override
                                        public void onClose()
                                        {
                                            RefreshMethod(1);
                                        }
                                        @Override
                                        public void onError(Throwable throwable)
                                        {
                                            RefreshMethod(1);
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(resultMessage);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Without write permission it shows a toast, requests read and write access and returns, so
     * the export runs only on a later call after the check passes. With permission the CSV is
     * built on an io thread, and on success the exports folder opens when the success dialog
     * closes or fails.
     */
    public void actExportCSVRecord() {
        try {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean hasPermission = hasFilePermission();
            if (!hasPermission) {
                Toast.makeText(curActivity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this.curActivity, permissions, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
                return;
            }
            curActivity.dlg.StatusView(true, "Please wait...");
            ObservableFromCallable single = new ObservableFromCallable(() -> exportBranchesToCsv());
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String> >() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                        @Override
                        public void onNext(SparseArray<String>  Results) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String result = Utils.Number_Map_String(Results, 0);
                                String resultMessage = Utils.Number_Map_String(Results, 1);
                                if (result.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(resultMessage);
                                } else if (result.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(resultMessage, new DialogUtils.DialogListenerCallback()
                                    {
                                        @Override
                                        public void onClose()
                                        {
                                            Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                        }
                                        @Override
                                        public void onError(Throwable throwable)
                                        {
                                            Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(resultMessage);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Opens MyStoreActivity with the branch as the "BRANCH" extra through launchActivity, so that
     * screen's result comes back to the callback at the end of this class. A null item does
     * nothing.
     */
    public void EditItem(SysBranch objItem) {
        if (objItem != null) {
            try {
                Intent _Intent = new Intent(curActivity, MyStoreActivity.class);
                _Intent.putExtra("BRANCH", objItem);
                launchActivity.launch(_Intent);
            } catch (Exception ex) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        }
    }
    /**
     * Reuses the tasks dialog layout but shows only the email and Excel actions; btn1, btn2 and
     * btn4 are hidden and get no listeners. Email appears only when entry 58 of GENESIS.CO_Param
     * is non-empty. Both actions close this dialog before they start.
     */
    public void PrintOptions(SysBranch objBranch) {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER );
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dismissPrintDialog(dialog, v));
            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            Button btn5 = (Button) dialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(((Utils.Number_Map_String(GENESIS.CO_Param,58).isEmpty()))? View.GONE : View.VISIBLE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.VISIBLE);
            btn1.setText(Utils.fromHtml("Slip"));
            btn2.setText(Utils.fromHtml("PDF"));
            btn3.setText(Utils.fromHtml("eMail"));
            btn4.setText(Utils.fromHtml("Whatsapp"));
            btn5.setText(Utils.fromHtml("Excel"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.print_50),null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50),null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.mail_50),null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.whatsapp_50),null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.excel_50),null, null);
            btn3.setOnClickListener(v -> emailFromPrintOptions(dialog, objBranch, v));
            btn5.setOnClickListener(v -> generateAndOpenFile(dialog, objBranch, v));
            title.setText(Utils.fromHtml("Print <b>#" + objBranch.BRName + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Runs on an io thread. Builds the device report for the branch up to the current moment,
     * passing an empty folder string, and returns null on any failure.
     */
    public File generateExcelFile(SysBranch objBranch)
    {
        File excel = null;
        try
        {
            Date ToDate = new Date();
            String backup_folder = "";
            excel = ReportUtils.GenerateDevice_Report_Excel(STATS, myDB, DOCDB, STKDB, ACCDB, backup_folder, objBranch, ToDate);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return excel;
    }
    /**
     * Opens the send dialog filled in from the branch: the recipient from BREmail, the subject
     * "EOD Report: name (date)" and a fixed message. The date is taken once here, and the same
     * value goes to validateAndSendEmail, so the subject and the report use one date. Failures are
     * caught and no dialog appears.
     */
    private void Email_Document(SysBranch objBranch) {
        try {
            Date ToDate = new Date();
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER );
            dialog.setContentView(R.layout.dialog_send_message);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView desc = (TextView) dialog.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dismissEmailDialog(dialog, v));
            // NoImeEditText fields take their input from the full on-screen keyboard, which opens
            // when the field is clicked.
            final NoImeEditText txtTo = (NoImeEditText) dialog.findViewById(R.id.txtTo);
            txtTo.setOnClickListener(v -> openRecipientKeyboard(txtTo, v));
            final NoImeEditText txtSubject = (NoImeEditText) dialog.findViewById(R.id.txtSubject);
            final TextInputLayout vwSubject = (TextInputLayout) dialog.findViewById(R.id.vwSubject);
            txtSubject.setOnClickListener(v -> openSubjectKeyboard(txtSubject, v));
            final NoImeEditText txtMessage = (NoImeEditText) dialog.findViewById(R.id.txtMessage);
            txtMessage.setOnClickListener(v -> openMessageKeyboard(txtMessage, v));
            final Button btn = (Button) dialog.findViewById(R.id.button);
            vwSubject.setVisibility(View.VISIBLE);
            String Text3 = "";
            String Text4 = "";
            Text3 = objBranch.BRName;
            Text4 += "<b>" + Text3 + "</b><br>" + "Today: " + "<b>" + GENESIS.dateFormat.format(ToDate) + "</b><br>";
            desc.setText(Utils.fromHtml(Text4));
            desc.setVisibility(View.VISIBLE);
            txtTo.setText(objBranch.BREmail);
            txtSubject.setText("EOD Report: " + objBranch.BRName + " (" + GENESIS.dateFormat.format(ToDate) + ")");
            txtMessage.setText("Please find attached document.");
            btn.setOnClickListener(v -> validateAndSendEmail(txtTo, txtMessage, txtSubject, objBranch, ToDate, dialog, v));
            title.setText(Utils.fromHtml("eMail <b>#" + objBranch.BRName + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Runs on an io thread. Builds a REPORT mail trigger with status "0" and zero tries, generates
     * the Excel report into EXCEL_DIR and saves the trigger. Key 0 is "0" when updateMailTrigger
     * returns true and "X" otherwise, with key 1 as the message for validateAndSendEmail.
     */
    public SparseArray createMailTrigger(SysBranch objBranch, String To, String Text5, String Subject, Date ToDate) {
        SparseArray result = new SparseArray();
        try {
            MailTrigger trigger = new MailTrigger();
            trigger.CO = objBranch.CO;
            trigger.BRANCH = objBranch.Branch;
            trigger.TASK_ACTION = "";
            trigger.TRIES = 0;
            trigger.TASK = "REPORT";
            trigger.MAIL_TO = To;
            trigger.MAIL_BODY = Text5;
            trigger.MAIL_SUBJECT = Subject;
            // Request date and time come from the moment of saving, not from ToDate.
            trigger.REQ_DATE = GENESIS.dateFormat.format(new Date());
            trigger.REQ_TIME = GENESIS.timeFormat.format(new Date());
            trigger.REQ_USER = GENESIS.CURRENT_USERCODE;
            trigger.STATUS = "0";
            trigger.STOCKCODE = "";
            trigger.LINKCODE = "";
            // The file name carries only the dateFileFormat stamp, so a second request with the
            // same stamp deletes and replaces the earlier file.
            String new_file_name = "EOD_" + GENESIS.dateFileFormat.format(new Date()) + "_SHEETS.xlsx";
            File report_file_excel = new File(GENESIS.EXCEL_DIR, new_file_name);
            try {
                if (report_file_excel.exists()) {
                    report_file_excel.delete();
                }
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            // If generation returns null, the trigger is still saved, just without PARAM_2.
            report_file_excel = ReportUtils.GenerateDevice_Report_Excel(STATS, myDB, DOCDB, STKDB, ACCDB, report_file_excel.getPath(), objBranch, ToDate);
            if (report_file_excel != null) {
                trigger.PARAM_2 = report_file_excel.getAbsolutePath();
            }
            if (myDB.updateMailTrigger(trigger)) {
                result.put(0, "0");
                result.put(1, "Mail Trigger Saved");
            } else {
                result.put(0, "X");
                result.put(1, "Couldn't create the mail trigger. Please try again.");
            }
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "X", 1);
        }
        return result;
    }
    /**
     * Page menu on the same dialog layout: only "Import Branches" and "Export To CSV" are visible.
     * btn1 is hidden, and btn4 is hidden and gets neither text nor a listener.
     */
    public void PageOptions() {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER );
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dismissPageDialog(dialog, v));
            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.GONE);
            btn1.setText(Utils.fromHtml("New Branch"));
            btn2.setText(Utils.fromHtml("Import Branches"));
            btn3.setText(Utils.fromHtml("Export To CSV"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50),null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50),null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50),null, null);
            btn1.setOnClickListener(v -> newBranchFromPageOptions(dialog, v));
            btn2.setOnClickListener(v -> importFromPageOptions(dialog, v));
            btn3.setOnClickListener(v -> exportCsvFromPageOptions(dialog, v));
            title.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Runs on bgExecutor. Parameters are reloaded only when GENESIS reports that a restart is
     * needed; in both cases binding is posted to the main thread, because views may only be
     * touched there.
     */
    private void reloadParamsAndPost(View view) {
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, null);
        }
        mainHandler.post(() -> loadControlsIfAdded(view));
    }
    /**
     * Opens the full keyboard for the recipient field. Only a "0" code writes key 2 back into the
     * field; any other code shows key 1 as an error, and keyboard errors are ignored.
     */
    public void openRecipientKeyboard(final NoImeEditText textView, View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, textView, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> Results) {
                    String Code = Utils.Number_Map_String(Results, 0);
                    String message = Utils.Number_Map_String(Results, 1);
                    String data = Utils.Number_Map_String(Results, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        textView.setText(data);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same flow as openRecipientKeyboard, writing into the subject field.
     */
    public void openSubjectKeyboard(final NoImeEditText textView, View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, textView, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> Results) {
                    String Code = Utils.Number_Map_String(Results, 0);
                    String message = Utils.Number_Map_String(Results, 1);
                    String data = Utils.Number_Map_String(Results, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        textView.setText(data);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same flow as openRecipientKeyboard, writing into the message field.
     */
    public void openMessageKeyboard(final NoImeEditText textView, View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, textView, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> Results) {
                    String Code = Utils.Number_Map_String(Results, 0);
                    String message = Utils.Number_Map_String(Results, 1);
                    String data = Utils.Number_Map_String(Results, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        textView.setText(data);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Closes the options dialog, builds the Excel file on an io thread and opens it through
     * Utils.OpenFile with launchActivity, so the viewer's result returns to that callback.
     * OpenFile returns error text, which is empty on success. RxJava 3 rejects a null from a
     * callable, so a null from generateExcelFile reaches onError, which shows the same message as
     * the null branch.
     */
    private void generateAndOpenFile(GenesisDialog dialog, SysBranch objBranch, View v) {
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Generating file...");
        ObservableFromCallable single = new ObservableFromCallable(() -> generateExcelFile(objBranch));
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onNext(File file) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            if (file != null) {
                                String code = Utils.OpenFile(curActivity, file, launchActivity);
                                if (!code.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(code);
                                }
                                dialog.dismiss();
                            } else {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Checks recipient, subject and message in that order. The first empty one gets an error and
     * the dialog stays open. Otherwise the trigger is created in the background and the dialog
     * closes at once, without waiting for the result.
     */
    // Entry point of the shared dialog listener (unnamed DialogClickDispatcher).
    public static void onBranchDialogClick(BranchesFragment fragment, NoImeEditText txtTo, NoImeEditText txtMessage, NoImeEditText txtSubject,
                                           SysBranch branch, Date toDate, GenesisDialog dialog, View v) {
        fragment.validateAndSendEmail(txtTo, txtMessage, txtSubject, branch, toDate, dialog, v);
    }

    /**
     * Example: with the recipient filled in and the subject blank, only the subject field shows an
     * error and nothing is generated. In onNext the mail work is registered under a name built
     * from CURRENT_APPID before the code is read, so it is registered whatever the outcome.
     */
    private void validateAndSendEmail(NoImeEditText txtTo, NoImeEditText txtMessage, NoImeEditText txtSubject, SysBranch objBranch, Date ToDate, GenesisDialog dialog, View v) {
        String To = ListAndUploadUtils.textOf(txtTo);
        String Text4 = ListAndUploadUtils.textOf(txtMessage);
        String Subject = ListAndUploadUtils.textOf(txtSubject);
        if (To.isEmpty()) {
            txtTo.setError("Please enter at least one recipient.");
            return;
        }
        if (Subject.isEmpty()) {
            txtSubject.setError("Please enter a subject.");
            return;
        }
        if (Text4.isEmpty()) {
            txtMessage.setError("Please enter a message.");
            return;
        }
        curActivity.dlg.StatusView(true, "Generating files...");
        ObservableFromCallable single = new ObservableFromCallable(() -> createMailTrigger(objBranch, To, Text4, Subject, ToDate));
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String> >() {
                    @Override
                    public void onNext(SparseArray<String>  Results) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            Utils.RegisterMailWork(curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                            String result = Utils.Number_Map_String(Results, 0);
                            String Message = Utils.Number_Map_String(Results, 1);
                            if (result.isEmpty()) {
                                curActivity.dlg.ErrorDialog(Message);
                            } else if (result.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(Message);
                            } else {
                                curActivity.dlg.ErrorDialog(Message);
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The background call uses the values already copied into To, Text4 and Subject above, so
        // closing the dialog here does not change what is sent.
        dialog.dismiss();
    }
    /**
     * Each pager button carries its page number as an Integer tag; the cast unboxes it and the
     * handler reloads that page.
     */
    private void openFirstPage(View v) {
        int page = (int) v.getTag();
        RefreshMethod(page);
    }
    /**
     * Reads the TOTAL_PAGES tag set on the ">>" button.
     */
    private void openLastPage(View v) {
        int page = (int) v.getTag();
        RefreshMethod(page);
    }
    /**
     * Used by the button for the page before the current one.
     */
    private void openNumberedPage(View v) {
        int page = (int) v.getTag();
        RefreshMethod(page);
    }
    /**
     * Used by the button for the page after the current one.
     */
    private void openPageOfTag(View v) {
        int page = (int) v.getTag();
        RefreshMethod(page);
    }
    /**
     * Each of these three helpers closes the dialog it is given.
     */
    public static void dismissEmailDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
    public static void dismissPageDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
    public static void dismissPrintDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
    private void newBranchFromPageOptions(GenesisDialog dialog, View v) {
        dialog.dismiss();
        EditItem(null);
    }
    private void importFromPageOptions(GenesisDialog dialog, View v) {
        dialog.dismiss();
        actImportRecord();
    }
    private void exportCsvFromPageOptions(GenesisDialog dialog, View v) {
        dialog.dismiss();
        actExportCSVRecord();
    }
    private void showPageOptions(View v) {
        PageOptions();
    }
    private void emailFromPrintOptions(GenesisDialog dialog, SysBranch objBranch, View v) {
        dialog.dismiss();
        Email_Document(objBranch);
    }

    /**
     * Stops the swipe spinner at once and reloads the last page; the status view shows progress
     * instead.
     */
    private void refreshAfterSwipe() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }
    /**
     * On a "0" result the returned text becomes both the field text and query, untrimmed unlike
     * the Enter path, page 1 is loaded, and focus returns to the field. Other codes and keyboard
     * errors show an error dialog.
     */
    private void openSearchKeyboard(View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> Results) {
                    String Code = Utils.Number_Map_String(Results, 0);
                    String message = Utils.Number_Map_String(Results, 1);
                    String data = Utils.Number_Map_String(Results, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        edtWords.setText(data);
                        query = data;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    curActivity.dlg.ErrorDialog(throwable.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the activity result API requires. EditItem uses it,
     * and so does Utils.OpenFile in generateAndOpenFile.
     */
    protected final ActivityResultLauncher launchActivity =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult p1) {
                            // Cancelled results and results without data are ignored.
                            if (p1.getResultCode() != Activity.RESULT_OK) {
                                return;
                            }
                            Intent p1intent = p1.getData();
                            if (p1intent == null)
                                return;
                            Bundle extras = p1intent.getExtras();
                            String code = "", title = "", msg = "";
                            if (extras != null) {
                                if (extras.containsKey("Text")) {
                                    title = extras.getString("Text");
                                }
                                if (extras.containsKey("Status")) {
                                    code = extras.getString("Status");
                                }
                                if (extras.containsKey("Message")) {
                                    msg = extras.getString("Message");
                                }
                                // MSG is read after Message, so when both are present MSG wins.
                                if (extras.containsKey("MSG")) {
                                    msg = extras.getString("MSG");
                                }
                            }
                            // Example: a status that normalizes to "0" with message "Saved" shows
                            // a success dialog, "1" shows an error dialog, and "XX" hands XX back
                            // to the caller of this activity and finishes it. Other codes, and "0"
                            // or "1" with an empty message, do nothing.
                            switch (AnchorNames.normalize(code)) {
                                case "0":
                                    if (!msg.isEmpty()) {
                                        curActivity.dlg.SuccessDialog(msg);
                                    }
                                    break;
                                case "1":
                                    if (!msg.isEmpty()) {
                                        curActivity.dlg.ErrorDialog(msg);
                                    }
                                    break;
                                case "XX":
                                    Intent iii = ResultUtils.resultIntent("Status", "XX", "Message", "");
                                    curActivity.setResult(Activity.RESULT_OK, iii);
                                    curActivity.finish();
                                    break;
                            }
                        }
                    });
}
