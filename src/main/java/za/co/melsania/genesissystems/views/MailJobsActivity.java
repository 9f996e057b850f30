/*
 * Lists mail triggers from the local database ten rows per page, filtered by a search term, in a
 * RecyclerView with a numbered pager, a footer and an empty view. Each load goes through
 * RefreshMethod, which records the page and runs queryMailTriggers on an RxJava I/O thread through
 * PageLoader. It hands the rows back on the main thread, where onNext rebuilds the adapter, the
 * pager and the empty view. The query field is written on the main thread and read on the I/O
 * thread. loadDisposable keeps only the newest load, so starting another disposes the earlier one.
 * Pager buttons, swipe-to-refresh, the clear action, typing and the search keyboard all end in a
 * RefreshMethod call.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BackInvokedCallback;
import androidx.activity.result.ActivityResult;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerMailJobsAdapter;

public class MailJobsActivity extends CoreActivity {
    /**
     * Results of activities started through this launcher go to handleActivityResult; the Activity
     * Result API needs registration before the activity starts, so it is made as a field
     * initializer.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        handleActivityResult(result);
    });

    //******************Vars for System Views********************//
    private static final String PAGETITLE = "Mail Jobs";
    /**
     * Floating action menu that holds the clear action; CloseActions collapses it before a clear.
     */
    private FloatingActionMenu vwActions;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listDoc;
    private RecyclerMailJobsAdapter objAdapter;
    /**
     * Shown in place of listDoc when a load returns no rows or fails while building the list;
     * MessageEmpty carries its text.
     */
    private View EmptyView;
    private TextView MessageEmpty;
    private TextInputEditText edtWords;
    /**
     * Current search term, empty until set. The text watcher and the keyboard callback write it on
     * the main thread, and queryMailTriggers reads it on the I/O thread.
     */
    private String query="";
    /**
     * Subscription of the newest load only; onSubscribe disposes the one before it and onDestroy
     * disposes the last, so a stale result never reaches onNext.
     */
    private Disposable loadDisposable;

    //******Pagination vars
    private LinearLayout vwPager;
    /**
     * Page asked for by the most recent RefreshMethod call, so a swipe refresh reloads the page
     * being viewed rather than page 1.
     */
    private int last_page = 1;
    /**
     * Rows per page passed to searchMailTrigger.
     */
    private final int pagemax = 10;


    public MailJobsActivity() {
    }//Public Constructor

    //TODO: TOP Section

    private void headerPowerClick(View view) {
        Out();
    }//headerPowerClick

    private void refreshFromSwipe() {
        // The swipe spinner stops at once; progress is shown instead by dlg.StatusView inside
        // RefreshMethod.
        swipeRefreshLayout.setRefreshing(false);
        // Reloads with the current query and last_page, e.g. while on page 3 a swipe fetches page
        // 3 again.
        RefreshMethod(last_page);
    }//refreshFromSwipe

    /**
     * Acts only on RESULT_OK with a non-null Intent; a status that does not normalise to 0, 1 or
     * XX is ignored.
     */
    private void handleActivityResult(ActivityResult result) {
        String status;
        String message = "";
        if (result.getResultCode() == RESULT_OK) {
            // There are no request codes
            Intent data = result.getData();
            if (data !=null) {
                Bundle extras= data.getExtras();
                status="";
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        status=extras.getString("Status");
                    }//Status
                    message="";
                    if (extras.containsKey("Message")){
                        message=extras.getString("Message");
                    }//Message
                    // When both Message and MSG are present, MSG wins because it is read last.
                    if (extras.containsKey("MSG")){
                        message=extras.getString("MSG");
                    }//MSG
                } else {
                    status="";
                }//extras!=null

                switch (AnchorNames.normalizeStatus(status)) {
                    // 0 shows a success dialog and 1 an error dialog, each only for a non-empty
                    // message; requireNonNull throws if the extra was present but held null.
                    case "0" -> {
                        //TODO: MESSAGE RESULT
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            dlg.SuccessDialog(message);
                        }//Empty Message
                    }//SUCCESS
                    case "1" -> {
                        //TODO: ERROR RESULT
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            dlg.ErrorDialog(message);
                        }//Empty Message
                    }//ERROR
                    // The exit request is passed up: this activity returns RESULT_OK with Status
                    // XX and an empty Message to its own caller, then finishes.
                    case "XX" -> {
                        //TODO: WANT TO EXIT ACTIVITY
                        Intent resultIntent = ResultUtils.createResultIntent(
                                "Status", "XX",
                                "Message", ""
                        );
                        curActivity.setResult(RESULT_OK, resultIntent);
                        curActivity.finish();
                    }//EXIT
                }//status
            }//data!=null
        }//RESULT_OK
    }//handleActivityResult


    //TODO: END TOP SECTION

    //TODO: MIDDLE Section******************************************************************************

    private void openSearchKeyboard(View view) {
        try {
            // The keyboard reports back through a SparseArray: key 0 holds the status, 1 the
            // message, 2 the entered text.
            Utils.OpenFullKeyboard(
                    curActivity, edtWords, true,
                    new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> obj) {
                            //TODO: Return Values From KeyBoard
                            String status = Utils.Number_Map_String(obj, 0);
                            String message = Utils.Number_Map_String(obj, 1);
                            String code = Utils.Number_Map_String(obj, 2);
                            if (status.equalsIgnoreCase("0")) {
                                //Positive Result
                                edtWords.setText(code);
                                query = code;
                                RefreshMethod(1);
                                edtWords.requestFocus();
                            } else {
                                //Negative Result
                                curActivity.dlg.ErrorDialog(message);
                            }//status
                        }//onActionComplete

                        @Override
                        public void onActionError(Throwable e) {
                            //TODO: Error Message From KeyBoard
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }//onActionError
                    });
        } catch (Exception ex) {
            // Exceptions thrown while opening the keyboard show an error dialog instead of
            // propagating.
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }//Keys
    }//openSearchKeyboard

    /**
     * Collapses the action menu, calls myDB.clearMailTriggers and reloads page 1; the search text
     * and query stay as they are, so the reload still applies the current term.
     */
    private void clearSearch(View view) {
        CloseActions();
        myDB.clearMailTriggers();
        RefreshMethod(1);
    }//clearSearch

    //TODO: END MIDDLE SECTION**************************************************************************

    //TODO: Bottom Section*******************
    private List<MailTrigger> queryMailTriggers(int curpage) {
        // An empty schema is passed each time; only the term, page and page size vary.
        String schema = "";

        // Runs on the I/O thread through PageLoader, so query is read when the load executes, not
        // when RefreshMethod was called.
        String termstr = query;
        int itemsperpage = pagemax;

        return myDB.searchMailTrigger(schema, termstr, curpage, itemsperpage);
    }//queryMailTriggers

    private void RefreshMethod(int pg_no) {
        // Set before the load starts, so last_page holds the requested page even if the load
        // fails.
        last_page = pg_no;
        dlg.StatusView(true, "Loading...");
        // Kept final so the observer's onNext can hand the same page to ShowPagination.
        final int page = pg_no;
        PageLoader load = new PageLoader(page);
        // ObservableFromCallable runs PageLoader.call once per subscription, emits its list as the
        // single item, then completes.
        ObservableFromCallable<List<MailTrigger>> pageProcess = new ObservableFromCallable<>(load);
        pageProcess
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MailTrigger>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe is reached when subscribe is called, before the query
                        // finishes. So a quick second RefreshMethod, from a keystroke or a pager
                        // tap, disposes the earlier load and only the newest result is shown.
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }//previous load
                        loadDisposable = d;

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading status is hidden and the error shown; the list,
                        // pager and empty view keep what the previous load left.
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }//onError

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<MailTrigger> rows) {
                        dlg.StatusView(false, "");
                        try {
                            List<MailTrigger> result = rows;

                            ShowPagination(page, result);
                            // The adapter is replaced on every load rather than updated, so row
                            // positions always index into this load's list.
                            objAdapter = new RecyclerMailJobsAdapter(result);
                            listDoc.setAdapter(objAdapter);

                            objAdapter.setOnClickListener(new RecyclerMailJobsAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    //TODO: Row Clicked
                                    try {
                                        MailTrigger rowobj = result.get(position); //To get the Object from Array
                                        //TODO: Selected Row
                                    } catch (Exception ex) {
                                        ex.fillInStackTrace();
                                    }//Error
                                }//Item Click

                                @Override
                                public void onEditClick(View v, int position) {
                                    //Stub for Edit option
                                }

                                @Override
                                public void onDeleteClick(View v, int position) {
                                    //Stub for Delete option
                                }
                            });

                            // Called after each successful load, before the empty check.
                            myDB.updateAppNotificationsAllSeen();
                            // An empty page swaps the list for the empty view.
                            boolean has_data = ! result.isEmpty();
                            ShowRecords(has_data);
                        } catch (Exception ex) {
                            // Treat any processing issue as empty dataset
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    }//onNext
                });//subscribe

    }//RefreshMethod

    private void ShowRecords(boolean value) {
        // The empty text is set on every call, whether or not the empty view ends up visible.
        MessageEmpty.setText(Utils.fromHtml("No mail Job found."));
        if (value) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }//value
    }//ShowRecords


    /**
     * Relies on myDB.TOTAL_PAGES and myDB.PAGE_NUM as left by the search that produced obj. When
     * TOTAL_PAGES is 0, only a record footer is shown and the pager is emptied.
     */
    // Entry points of unnamed MailJobsClickHandler: a pager button goes to the page in its tag (as
    // the pager's own listeners do), search opens the keyboard, clear empties the search.
    public static void onPageClick(MailJobsActivity activity, View view) {
        // The cast needs an Integer tag; a view with no tag throws when the null is unboxed.
        activity.RefreshMethod((Integer) view.getTag());
    }

    public static void onSearchClick(MailJobsActivity activity, View view) {
        activity.openSearchKeyboard(view);
    }

    public static void onClearClick(MailJobsActivity activity, View view) {
        activity.clearSearch(view);
    }

    /**
     * Shows at most the previous, current and next page, framed by << and >>. Page 3 of 5 gives
     * <<, 2, 3, 4, >>; page 1 of 5 gives 1, 2, >>; page 5 of 5 gives <<, 4, 5. When TOTAL_PAGES is
     * 1, only the footer is set and no buttons are added.
     */
    private void ShowPagination(int page, List<MailTrigger> obj) {
        if (myDB.TOTAL_PAGES > 0) { //Multiple pages

            ListAndUploadUtils.setFooterPage(new StringBuilder().append("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES, "</b>", txtFooter);
            LinearLayout.LayoutParams params = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 5 on each side of every pager button.
            params.setMargins(5, 5, 5, 5);
            if ((myDB.TOTAL_PAGES > 0) && (myDB.TOTAL_PAGES != 1) && (page <= myDB.TOTAL_PAGES)) {
                // page + 2 as the bound limits the forward loop below to a single button, page +
                // 1.
                int indexer = page + 2;
                Button i_Button;
                int goto_page = 0;
                if (page > 1) { //Not on First Page
                    i_Button = new Button(curActivity);
                    i_Button.setLayoutParams(params);
                    // << carries tag 1, so its listener loads the first page.
                    i_Button.setTag(1);
                    i_Button.setText("<<");
                    i_Button.setHint("First Page");
                    i_Button.setOnClickListener(new MailJobsActivity.Page_FirstButtonClick());
                    vwPager.addView(i_Button);

                    // Runs once, for page - 1, which is at least 1 here because page > 1.
                    for (int i = page - 1; i < page; i++) {
                        goto_page = i;
                        if (goto_page > 0) {
                            i_Button = new Button(curActivity);
                            i_Button.setHint(ListAndUploadUtils.pageHintBuilder(i_Button, params, goto_page, goto_page, "Page ").append(goto_page).toString());
                            i_Button.setOnClickListener(new MailJobsActivity.Page_PageButtonClick());
                            vwPager.addView(i_Button);
                        }//goto_page>0
                    }//for
                    // Both branches add the same styled button for the current page, and that
                    // button gets no click listener.
                    if (page == myDB.TOTAL_PAGES) {
                        i_Button = new Button(curActivity, null, R.attr.buttonStyle);
                        ListAndUploadUtils.applyPageHint(ListAndUploadUtils.pageHintBuilder(i_Button, params, page, page, "Page "), page, i_Button);
                        vwPager.addView(i_Button);
                    } else {
                        i_Button = new Button(curActivity, null, R.attr.buttonStyle);
                        ListAndUploadUtils.applyPageHint(ListAndUploadUtils.pageHintBuilder(i_Button, params, page, page, "Page "), page, i_Button);
                        vwPager.addView(i_Button);
                    }//page==myDB.TOTAL_PAGES
                } else {
                    i_Button = new Button(curActivity, null, R.attr.buttonStyle);
                    ListAndUploadUtils.applyPageHint(ListAndUploadUtils.pageHintBuilder(i_Button, params, page, page, "Page "), page, i_Button);
                    vwPager.addView(i_Button);
                }//page>1

                // Numbered buttons need an Integer tag holding their page, because
                // Page_PageButtonClick casts the tag.
                for (int i = page + 1; i < indexer; i++) {
                    goto_page = i;
                    // Past the last page no forward button is added, e.g. on page 5 of 5 nothing
                    // is added here.
                    if (goto_page <= myDB.TOTAL_PAGES) {
                        i_Button = new Button(curActivity);
                        i_Button.setHint(ListAndUploadUtils.pageHintBuilder(i_Button, params, goto_page, goto_page, "Page ").append(goto_page).toString());
                        i_Button.setOnClickListener(new MailJobsActivity.Page_PageButtonClick());
                        vwPager.addView(i_Button);
                    }//goto_page<=myDB.TOTAL_PAGES
                }//for
                if (page < myDB.TOTAL_PAGES) {
                    i_Button = new Button(curActivity);
                    i_Button.setLayoutParams(params);
                    // >> carries TOTAL_PAGES as its tag, so its listener loads the last page.
                    i_Button.setTag(myDB.TOTAL_PAGES);
                    i_Button.setText(">>");
                    i_Button.setHint("Last Page");
                    i_Button.setOnClickListener(new MailJobsActivity.Page_LastButtonClick());
                    vwPager.addView(i_Button);
                }//page<myDB.TOTAL_PAGES
            }//(myDB.TOTAL_PAGES>0) && (myDB.TOTAL_PAGES!=1) && (page<=myDB.TOTAL_PAGES)
        } else { //Just One Page
            // With no page count, the footer shows the record count of obj and all pager buttons
            // are removed.
            ListAndUploadUtils.setRecordsFooter(obj, new StringBuilder().append("Records <b>"), "</b>", txtFooter);
            vwPager.removeAllViews();
        }//myDB.TOTAL_PAGES>0
    }//ShowPagination

    /**
     * Captures the page when created, so call, run later on the I/O thread, loads that page even
     * if last_page changes meanwhile.
     */
    private class PageLoader implements Callable<List<MailTrigger>>{
        private int page;

        public PageLoader(int qpage) {
            page=qpage;
        }//PageLoader()

        @Override
        public List<MailTrigger> call() {
            return queryMailTriggers(page);
        }//call
    }//PageLoader

    /**
     * This and the two listeners below behave the same, each loading the page held in the clicked
     * button's Integer tag; only the buttons they are attached to differ.
     */
    private class Page_PageButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //Goto Page
            RefreshMethod((Integer) v.getTag());
        }//onClick
    }//PageButtonClick

    private class Page_FirstButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //Goto Page
            RefreshMethod((Integer) v.getTag());
        }//onClick
    }//FirstButtonClick

    private class Page_LastButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //Goto Page
            RefreshMethod((Integer) v.getTag());
        }//onClick
    }//LastButtonClick

    public void CloseActions() {
        // close(true) collapses the menu with animation.
        vwActions.close(true);
    }//CloseActions

    public void INI() {
        // GENESIS is reinitialised with the current app id and module only when NeedsRestart
        // reports it is needed.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }//NeedsRestart
    }//INI

    //TODO: END Bottom Section***************

    //TODO: System Calls*******************

    @Override
    public void onDestroy() {
        // Disposing here stops a pending load from reaching onNext and touching the views of a
        // destroyed activity.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById in the binding methods below.
        setContentView(R.layout.activity_mail_jobs);

        try {
            curActivity = this;
            // An existing myDB is reused; otherwise it comes from hubDB.getInstance.
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }//myDB==null

            Binding();

            INI();

            //******Secondary Screen Settings
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            // Uses activate_secondary_screen, set on the line above from the system settings.
            SetupSecondaryDisplay();
            //******End Secondary Screen Settings
            loadHeader_Controls();
            // Bound before loadMain_Controls, whose first load ends in ShowRecords, which uses
            // these views.
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception ex) {
            // A setup failure shows an error dialog; IniStatus, NetStatus and the back callback
            // still run after it.
            dlg.ErrorDialog(ex.getMessage());
        }//INI

        IniStatus();

        NetStatus();

        try {
            // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so older versions
            // register no callback here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 9));
            }//>= TIRAMISU
        } catch (Exception ex) {
            // A failed registration is caught and only has fillInStackTrace called on it, so
            // onCreate still completes.
            ex.fillInStackTrace();
        }//BackInvokedCallback
    }//onCreate

    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }//loadEmpty_Controls

    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);

        txtHeader = findViewById(R.id.txtHeader);
        // The title goes through Utils.fromHtml, like the footer and empty texts on this screen.
        txtHeader.setText(Utils.fromHtml(PAGETITLE));

        btnPower.setOnClickListener(new Header_PowerClick());
    }//loadHeader_Controls

    public void loadMain_Controls() {
        vwActions = findViewById(R.id.vwActions);
        FloatingActionButton subClear = findViewById(R.id.subClear);
        edtWords = findViewById(R.id.edtWords);
        // The mail job list is bound to the view with id lstEvents.
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);

        txtFooter = findViewById(R.id.txtFooter);
        listDoc.setLayoutManager(new LinearLayoutManager(this));
        listDoc.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh ends in refreshFromSwipe, which reloads last_page.
        swipeRefreshLayout.setOnRefreshListener(new MailJobsActivity.Refresh_RefreshClick());

        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each text change, every keystroke included, trims the text into query and starts
                // a page-1 load; the newer load disposes any load still running.
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }
        });//edtWords.TextChangedListener

        // The watcher is already attached, so this setText also reaches onTextChanged and starts a
        // load; the RefreshMethod(1) below starts another, which disposes the first.
        edtWords.setText(query);
        // Tapping the search field opens the full keyboard instead of relying on typing alone.
        edtWords.setOnClickListener(new MailJobsActivity.Search_SearchClick());

        //******Load Initial Items******//
        RefreshMethod(1);
        edtWords.requestFocus();
        // The clear listener is attached only after the first load has started.
        subClear.setOnClickListener(new MailJobsActivity.Button_ClearClick());
    }//loadMain_Controls

    /**
     * These small listener classes forward to the same private methods as the static entry points,
     * so a layout click and an external call behave alike.
     */
    private class Search_SearchClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openSearchKeyboard(v);
        }//onClick
    }//Search_SearchClick

    private class Refresh_RefreshClick implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshFromSwipe();
        }//onRefresh
    }//Refresh_RefreshClick

    /**
     * The header power button ends in Out through headerPowerClick.
     */
    private class Header_PowerClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            headerPowerClick(v);
        }//onClick
    }//Header_PowerClick

    private class Button_ClearClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSearch(v);
        }//onClick
    }//Button_ClearClick
}//MailJobsActivity
