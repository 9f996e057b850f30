/*
 * Shows a paged, filterable list of audit log records for the current company and branch, and
 * offers actions to clear, prune or upload them. Setup in onCreate binds the views and reads
 * optional account, stock and link filters from the launching intent. It then wires listeners that
 * all funnel into RefreshMethod. RefreshMethod runs the database search on an io thread and, on
 * the main thread, rebuilds the adapter and redraws the pager buttons from the page counts held on
 * myDB. The query_* fields and last_page are the shared filter state that every refresh reads.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerSysAuditAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spSysModuleAdapter;

public class AuditActivity extends CoreActivity {
    /**
     * Holds the empty-state panel; ShowRecords toggles it opposite to listDoc so only one of them
     * is visible.
     */
    private View EmptyView;
    private RecyclerView listDoc;
    private TextView MessageEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionMenu vwActions;
    private TextInputEditText edtWords;
    private Spinner spForm, spModule;
    private RecyclerSysAuditAdapter objAdapter;
    TextView txtFooter;

    /**
     * Free-text search term, trimmed, updated from the text box on each change or from the full
     * keyboard result.
     */
    private String query = "";
    private String query_module = "";
    private String query_form = "";
    /**
     * Set only in INI from launch extras and never changed afterwards, so they narrow every search
     * for the life of the screen.
     */
    private String query_account = "";
    private String query_stockcode = "";
    private String query_linkcode = "";

    /**
     * Page shown by the last refresh; swipe-to-refresh reloads this page instead of going back to
     * page one.
     */
    private int last_page = 1;
    /**
     * Handle of the newest search; a new search disposes the previous one, so only the latest
     * request can update the list.
     */
    private Disposable searchDisposable;
    private LinearLayout vwPager;
    /**
     * Rows requested per page from searchSysAudit.
     */
    private final int pagemax = 10;

    /**
     * Handles results from screens started through this launcher, reading Status and a message
     * from the returned extras.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {

                Bundle extras = data.getExtras();
                String Status = "", Message = "";
                if (extras != null) {
                    if (extras.containsKey("Status"))
                        Status = extras.getString("Status");
                    if (extras.containsKey("Message"))
                        Message = extras.getString("Message");
                    // Checked after Message, so when both keys are present the MSG text wins.
                    if (extras.containsKey("MSG"))
                        Message = extras.getString("MSG");
                }

                // Status "XX" is passed on to this screen's own caller before finishing, so a
                // chain of screens can close together. "0" and "1" only show a dialog when there
                // is text, and any other status, including the empty default, does nothing.
                switch (Status){
                    case "XX":
                        Intent intent = new Intent();
                        intent.putExtra("Status", "XX");
                        intent.putExtra("Message", "");
                        curActivity.setResult(RESULT_OK, intent);
                        curActivity.finish();
                        break;
                    case "0":
                        if (!Objects.requireNonNull(Message).isEmpty())
                            dlg.SuccessDialog(Message);
                        break;
                    case "1":
                        if (!Objects.requireNonNull(Message).isEmpty())
                            dlg.ErrorDialog(Message);
                        break;

                }


            }
        }
    });





    /**
     * Reads the spinner filters into the query fields, then searches one page in the background
     * and shows it. Every listener and pager button calls this, so the filter fields must hold
     * their current values before any call.
     */
    private void RefreshMethod(final int page) {
        last_page = page;
        // A null selection and the ALL entry added in loadMain_Controls both leave the module
        // filter as an empty string.
        if (spModule.getSelectedItem() != null)
            query_module = ((SysModule) spModule.getSelectedItem()).MODCODE;
        else
            query_module = "";

        // Assumes spForm has a selection; loadMain_Controls puts ALL at position 0 so the list is
        // never empty.
        query_form = Utils.StripCode(spForm.getSelectedItem().toString());
        // ALL is matched ignoring case and turned into an empty form filter.
        if (query_form.equalsIgnoreCase("ALL"))
            query_form = "";

        dlg.StatusView(true, "Loading...");
        // The callable runs on Schedulers.io and results come back on the main thread, so views
        // are only touched in the observer.
        new ObservableFromCallable<List<SysAudit>>(() -> myDB.searchSysAudit(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, query_module, query_form, query_account, query_stockcode, query_linkcode, query, page, pagemax))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysAudit>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe calls onSubscribe at once, so a search started while another
                        // is in flight cancels the older one. Typing several letters quickly
                        // leaves only the last search alive.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(List<SysAudit> records) {


                        dlg.StatusView(false, "");
                        try {

                            // Pagination is drawn before the list so the footer and buttons match
                            // the records about to be shown.
                            ShowPagination(page, records);


                            // A fresh adapter is built for every page instead of updating the old
                            // one, so the list always holds only the current page.
                            objAdapter = new RecyclerSysAuditAdapter(records);
                            listDoc.setAdapter(objAdapter);
                            objAdapter.setOnClickListener(new RecyclerSysAuditAdapter.ClickListener() {
                                @Override
                                public void onEditClick(View v, int position) {

                                }

                                @Override
                                public void onDeleteClick(View v, int position) {


                                }

                                @Override
                                public void onItemClick(View v, int position) {




                                }


                            });


                            // An empty page hides the list and shows the "No log found." panel.
                            ShowRecords(!records.isEmpty());

                        } catch (Exception e) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");

                            dlg.ErrorDialog(e.getMessage());
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the footer text and a row of page buttons around the current page, using the page
     * counts read from myDB when the results arrive. Each numbered button keeps its page number as
     * its tag, and its click handler passes the tag back to RefreshMethod. Example with 5 pages
     * and page 3: "<<"(1), 2, 3, 4, ">>"(5). With page 1: 1, 2, ">>". With page 5: "<<", 4, 5.
     */
    private void ShowPagination(int page, List<SysAudit> records) {

        // A count above zero switches to the "page/total" footer. Otherwise the footer shows only
        // the row count and the pager is cleared.
        int TOTAL = myDB.TOTAL_PAGES;
        if (TOTAL > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));

            // Old buttons are removed first so each refresh redraws the pager from scratch.
            vwPager.removeAllViews();
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);

            Button btn;

            // With a single page the pager stays empty after the clear above, and only the "1/1"
            // footer is shown.
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1) {
                if (page <= myDB.TOTAL_PAGES) {

                    // Exclusive upper bound for the following-page loop, so at most one page after
                    // the current one gets a button.
                    int endi = page + 2;
                    if (page > 1) {

                        btn = new Button(curActivity);
                        btn.setLayoutParams(lp);
                        // The first-page button's tag is 1, so its click reloads page 1.
                        btn.setTag(1);

                        btn.setText("<<");
                        btn.setHint("First Page");
                        btn.setOnClickListener(v -> RefreshMethod((int) v.getTag()));
                        vwPager.addView(btn);


                        // Runs once, for i = page - 1, adding a button for the previous page. The
                        // i > 0 test keeps page 0 out.
                        for (int i = page - 1; i < page; i++) {

                            if (i > 0) {
                                btn = new Button(curActivity);
                                btn.setLayoutParams(lp);
                                btn.setTag(i);

                                btn.setHint("Page " + i);
                                btn.setText(Integer.toString(i));

                                btn.setOnClickListener(v -> RefreshMethod((int) v.getTag()));
                                vwPager.addView(btn);
                            }
                        }

                        // Both branches add the current page using the theme's default button
                        // style and no click listener, so tapping the current page does not reload
                        // it.
                        if (page == myDB.TOTAL_PAGES) {
                            // default style attribute for the current page button
                            btn = new Button(curActivity, null, R.attr.buttonStyle);
                            btn.setLayoutParams(lp);
                            btn.setTag(page);

                            btn.setHint("Page " + page);
                            btn.setText(Integer.toString(page));

                            vwPager.addView(btn);
                        } else {
                            btn = new Button(curActivity, null, R.attr.buttonStyle);
                            btn.setLayoutParams(lp);
                            btn.setTag(page);
                            btn.setHint("Page " + page);
                            btn.setText(Integer.toString(page));

                            vwPager.addView(btn);
                        }
                    } else {

                        btn = new Button(curActivity, null, R.attr.buttonStyle);
                        btn.setLayoutParams(lp);
                        btn.setTag(page);
                        btn.setHint("Page " + page);
                        btn.setText(Integer.toString(page));
                        vwPager.addView(btn);
                    }

                    // For page 4 of 5, endi is 6, so this adds page 5 only. On the last page the
                    // start value is already past TOTAL_PAGES and no button is added.
                    for (int endi1 = page + 1; endi1 < endi; endi1++) {

                        if (endi1 <= myDB.TOTAL_PAGES) {
                            btn = new Button(curActivity);
                            btn.setLayoutParams(lp);
                            btn.setTag(endi1);

                            btn.setHint("Page " + endi1);
                            btn.setText(Integer.toString(endi1));

                            btn.setOnClickListener(v -> RefreshMethod((int) v.getTag()));
                            vwPager.addView(btn);
                        }
                    }
                    // The last-page button is left out on the final page because the current page
                    // button already covers it.
                    if (page < myDB.TOTAL_PAGES) {
                        btn = new Button(curActivity);
                        btn.setLayoutParams(lp);
                        btn.setTag(myDB.TOTAL_PAGES);

                        btn.setText(">>");
                        btn.setHint("Last Page");
                        btn.setOnClickListener(v -> RefreshMethod((int) v.getTag()));
                        vwPager.addView(btn);
                    }
                }
            }
        } else {
            // Reached when myDB reports no page count, so the footer shows the size of the
            // returned list instead.
            txtFooter.setText(Html.fromHtml("Records <b>" + records.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }


    /**
     * Shows the list when value is true and the empty panel otherwise. The empty message is set on
     * every call, so it is in place whichever way this goes.
     */
    private void ShowRecords(boolean value) {
        MessageEmpty.setText(Utils.fromHtml("No log found."));
        if (value) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void CloseActions(){
        // Closes the floating action menu with animation before an action runs.
        vwActions.close(true);
    }


    /**
     * Copies any ACCOUNT, STOCKCODE or LINKCODE launch extras into the fixed filters; keys that
     * are absent leave the empty defaults. It also re-initialises GENESIS when it reports it needs
     * a restart, before the controls read GENESIS.CurrentProfile.
     */
    public void INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("ACCOUNT"))
                query_account = extras.getString("ACCOUNT", "");
            if (extras.containsKey("STOCKCODE"))
                query_stockcode = extras.getString("STOCKCODE", "");
            if (extras.containsKey("LINKCODE"))
                query_linkcode = extras.getString("LINKCODE", "");


        }
        if (GENESIS.NeedsRestart())
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
    }

    /**
     * Uploads pending audit records in the background and reports the result in a dialog. The
     * worker returns a SparseArray holding the result code at index 0 and a message at index 1.
     * Code "0" means success and shows a dialog that reloads page 1 when closed. Any other code
     * shows an error.
     */
    public void actExportRecord() {


        try {

            curActivity.dlg.StatusView(true, "Please wait...");

            new ObservableFromCallable<SparseArray<String>>(() -> {

                SparseArray<String> map = new SparseArray<>();
                // Exceptions from the database or connection calls are caught here and turned into
                // an error map, so the observer's onNext runs and onError is not used.
                try {

                    // GET ALL AUDITS
                    if (GENESIS.CurrentProfile != null) {
                        List<SysAudit> records = myDB.getSysAuditsToBeUploaded(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
                        for (SysAudit audit : records) {

                            // Connectivity is checked for each record, so a drop mid-loop leaves
                            // the remaining records as they are while the loop goes on. The map
                            // still ends with code "0".
                            if (Utils.isNetworkConnected(curActivity)) {

                                // Each record is sent first and only then updated in the local
                                // store, so a send that throws leaves that record unchanged and
                                // stops the loop.
                                GENESIS.connection.SaveSysAudit(audit);

                                myDB.updateSysAudit(audit);
                            }

                        }
                    }else {
                        map.put(0, "E-0006");
                        map.put(1, "This app is not registered.");
                        return map;
                    }

                    // NO ERROR
                    map.put(0, "0");
                    map.put(1, "Done");


                } catch (Exception e) {
                    map.put(0, "E-0006");
                    map.put(1, e.getMessage());
                    map.put(2, "");

                }
                return map;


            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {


                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SparseArray<String> map) {
                            try {
                                curActivity.dlg.StatusView(false, "");

                                // GET ERROR PARAMETERS
                                String errorcode = Utils.Number_Map_String(map, 0);
                                String message = Utils.Number_Map_String(map, 1);

                                // An empty code means index 0 was never filled, and the message is
                                // shown as an error.
                                if (errorcode.isEmpty())
                                {
                                    curActivity.dlg.ErrorDialog(message);
                                    return;
                                }

                                if (errorcode.equalsIgnoreCase("0")) {
                                    // SHOW MESSAGE
                                    curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                        // Both the close and error callbacks reload page 1 so the
                                        // list reflects the upload.
                                        @Override
                                        public void onClose() {
                                            RefreshMethod(1);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            RefreshMethod(1);
                                        }
                                    });

                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }


                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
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

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }




    /**
     * Finds the empty-state panel and its message text used by ShowRecords.
     */
    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    /**
     * Sets the header title and wires the power icon to Out().
     */
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);


        txtHeader.setText(Utils.fromHtml("Audit Logs"));

        btnPower.setOnClickListener(v -> Out());



    }


    /**
     * Finds the main views, wires every filter and action to RefreshMethod, and fills both
     * spinners. Setting the text and the spinner adapters here also fires their listeners, so the
     * first page load comes from this method rather than from onCreate.
     */
    public void loadMain_Controls() {
        vwActions = findViewById(R.id.vwActions);
        spForm = findViewById(R.id.spForm);
        spModule = findViewById(R.id.spModule);

        FloatingActionButton subDeleteOld = findViewById(R.id.subDeleteOld);
        FloatingActionButton subClear = findViewById(R.id.subClear);
        FloatingActionButton subUpload = findViewById(R.id.subUpload);

        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);


        // LOAD OPTIONS
        listDoc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listDoc.setItemAnimator(new DefaultItemAnimator());


        // The spinner is stopped at once because RefreshMethod shows its own loading status; the
        // current page is reloaded, not page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });


        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every keystroke starts a new search from page 1. Older in-flight searches are
            // disposed in RefreshMethod's onSubscribe.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable edtSearch = edtWords.getText();
                query = (Objects.requireNonNull(edtSearch).toString().trim());

                RefreshMethod(1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Android calls onItemSelected for the initial selection once the spinner is laid out, so
        // each spinner also triggers a load on startup.
        spModule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spForm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // "ALL" is put at position 0 and selected, so RefreshMethod's ALL check turns it into an
        // empty form filter.
        List<String> forms = myDB.getAuditForms(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
        forms.add(0, "ALL");
        ArrayAdapter<String> adp2 = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, forms);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spForm.setAdapter(adp2);
        spForm.setSelection(0);

        // Only modules with these codes are offered; the extra ALL entry at position 0 gives an
        // empty MODCODE filter.
        String[] modulefiltercode = {"APP", "CRD", "DEB", "STK", "SYS", "POS", "TIL", "COF", "GLG", "CTB", "VIP", "UTL"};
        List<SysModule> modules = myDB.searchSysModule(modulefiltercode, "", 0, 0);
        modules.add(0, new SysModule("", "ALL"));
        spSysModuleAdapter adp = new spSysModuleAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, modules);
        spModule.setAdapter(adp);



        // setText notifies the TextWatcher above, so this call also runs RefreshMethod(1).
        edtWords.setText(query);
        spForm.setSelection(0);

        edtWords.setOnClickListener(v -> {

            try {
                // Opens the full keyboard helper. Its result map carries the code at index 0, a
                // message at 1 and the typed value at 2. On code "0" the value is set in the box
                // and also stored in query, and the list restarts at page 1.
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> map) {


                        // GET ERROR PARAMETERS
                        String errorcode = Utils.Number_Map_String(map, 0);
                        String message = Utils.Number_Map_String(map, 1);
                        String value = Utils.Number_Map_String(map, 2);

                        if (errorcode.equalsIgnoreCase("0")) {
                            // This setText fires the TextWatcher too, so the explicit
                            // RefreshMethod below starts a second search that replaces the first
                            // one.
                            edtWords.setText(value);
                            query = (value);
                            RefreshMethod(1);
                            edtWords.requestFocus();
                        } else {
                            curActivity.dlg.ErrorDialog(message);
                        }
                    }

                    @Override
                    public void onActionError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                });
            }
            catch (Exception e){
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

        });

        edtWords.requestFocus();


        // Clears the audit table and reloads page 1. There is no confirmation step before the
        // records are cleared.
        subClear.setOnClickListener(v -> {


            CloseActions();

            myDB.clearSysAudit();
            RefreshMethod(1);


        });


        subUpload.setOnClickListener(v -> {


            CloseActions();

            actExportRecord();

        });
        // Calls removeSysAudits with 14 and then reloads page 1 so the remaining records are
        // shown.
        subDeleteOld.setOnClickListener(v -> {


            CloseActions();

            myDB.removeSysAudits(14);
            RefreshMethod(1);

        });

    }


    /**
     * Disposes any running search so its callbacks do not touch views after the screen is gone.
     * The export subscription is not tracked here.
     */
    @Override
    public void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The order matters: curActivity and myDB must be set before Binding and INI, and INI must
     * fill the fixed filters before loadMain_Controls triggers the first search. An existing myDB
     * is reused rather than fetched again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);

        try {

            curActivity = this;
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            Binding();
            INI();


            // The secondary screen is enabled only when system setting 904 equals "Y", ignoring
            // case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");


            SetupSecondaryDisplay();



            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();


        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
        // Runs outside the try block, so it still runs when setup throws and the error dialog is
        // shown.
        IniStatus();

    }

}
