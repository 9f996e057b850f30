/*
 * Shows a searchable, paged list of stored print jobs and lets the user preview each job as an
 * image. onCreate binds the views and then loadMain_Controls, which wires the search box, swipe
 * refresh and the floating action menu so that each of them ends in RefreshMethod. RefreshMethod
 * fetches one page from myDB on an io thread, then on the main thread rebuilds the pager buttons,
 * the adapter and the empty view. The field searchDisposable holds the newest load, so a later
 * load cancels the one before it. Tapping a row turns that job's ESC/POS body into a bitmap in the
 * background and shows it in a dialog.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.graphics.Bitmap;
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.EscPosToImageConverter;
import za.co.melsania.genesissystems.control.printers.PrintJobManager;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerPrintJobsAdapter;

public class PrintJobsActivity extends CoreActivity {

    /////////////////////////////////////////////////////////////////////
    private RecyclerPrintJobsAdapter objAdapter;
    //---------------------------------------------------------------------------------------------------------------------------
    private TextView MessageEmpty;
    /**
     * Search box; every text change stores the trimmed text in query and reloads from page 1, so
     * typing always restarts paging.
     */
    private TextInputEditText edtWords;
    private View EmptyView;
    private FloatingActionMenu vwActions;
    private LinearLayout vwPager;
    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    //---------------------------------------------------------------------------------------------------------------------------
    private String query = "";
    /**
     * Page most recently passed to RefreshMethod; swipe refresh reloads this page instead of going
     * back to page 1.
     */
    private int last_page = 1;
    /**
     * Subscription of the newest list load; replaced on each RefreshMethod and disposed in
     * onDestroy so no result arrives after the activity is gone.
     */
    private Disposable searchDisposable;
    /////////////////////////////////////////////////////////////////////

    //region Main Process Controls
//---------------------------------------------------------------------------------------------------------------------------
    public void CloseActions(){vwActions.close(true);}
//---------------------------------------------------------------------------------------------------------------------------
    public void INI() {
        // Re-runs the global GENESIS setup with the current app id and module only when it reports
        // that a restart is needed.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before Binding and the load methods below call findViewById, or
        // they would get null views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_jobs);
        try {
            curActivity = this;
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }

            Binding();
            INI();
            // The secondary display is switched on only when system setting 904 equals "Y",
            // ignoring case; SetupSecondaryDisplay runs right after so it sees the flag.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadEmpty_Controls();
            // Main controls load last because they trigger the first RefreshMethod, which needs
            // the empty view and the header to be bound already.
            loadMain_Controls();
        } catch (Exception ex) {
            // Any setup failure is shown as an error dialog instead of crashing; the status and
            // messaging calls below still run.
            dlg.ErrorDialog(ex.getMessage());
        }

        IniStatus();
        NetStatus();
        registerRabbitMQ();
        try {
            // The back-invoked dispatcher exists only on API 33 and later, so older devices skip
            // this registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        this::Out);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
//---------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        // Cancels a load still in flight so its callbacks do not touch views after destruction.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }
//---------------------------------------------------------------------------------------------------------------------------
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onActivityResult
    );
//---------------------------------------------------------------------------------------------------------------------------
    public void loadEmpty_Controls(){
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }
//---------------------------------------------------------------------------------------------------------------------------
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        // The header title goes through Utils.fromHtml, like the footer and the empty message, so
        // markup in it would be rendered.
        txtHeader.setText(Utils.fromHtml("Print Jobs"));
        btnPower.setOnClickListener((v) -> Out());
    }
//---------------------------------------------------------------------------------------------------------------------------
    public void loadMain_Controls() {
        vwActions = findViewById(R.id.vwActions);
        FloatingActionButton subClear = findViewById(R.id.subClear);
        FloatingActionButton subWorker = findViewById(R.id.subWorker);
        FloatingActionButton subReset = findViewById(R.id.subResetJobs);

        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        // A vertical linear layout manager with the default animator; the adapter itself is
        // replaced on each load in RefreshMethod.
        RecyclerView.LayoutManager layoutManagerRec = new LinearLayoutManager(curActivity);
        listDoc.setLayoutManager(layoutManagerRec);
        listDoc.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh reloads last_page, not the first page.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshCurrent);
        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than the callback argument; requireNonNull makes a
                // missing Editable throw instead of storing a null query.
                Editable editable = edtWords.getText();
                Objects.requireNonNull(editable);
                query = editable.toString().trim();
                RefreshMethod(1);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Restores any existing query into the box; an overlapping load started by the watcher is
        // disposed by the next RefreshMethod call.
        edtWords.setText(query);
        edtWords.setOnClickListener((v) -> onSearchClick(v));
        // Initial load of page 1 with the current query.
        RefreshMethod(1);
        edtWords.requestFocus();
        // Each menu action closes the menu first, then changes the stored jobs and reloads page 1.
        subClear.setOnClickListener((v) -> onClearClick(v));
        subWorker.setOnClickListener((v) -> onWorkerClick(v));
        subReset.setOnClickListener((v) -> onResetClick(v));
    }
    //endregion

    //region Control / UI Events
//---------------------------------------------------------------------------------------------------------------------------
    private void onPageOfTagClick(View view){
        // The tag holds the page number as an Integer, set by ShowPagination (1 for the first-page
        // button).
        RefreshMethod((Integer) view.getTag());
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onTaggedFirstClick(View view){
        // Used by the last-page button, whose tag is TOTAL_PAGES.
        RefreshMethod((Integer) view.getTag());
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onTaggedNumberClick(View view){
        // Used by the previous-page button, tagged with currentpage - 1.
        RefreshMethod((Integer) view.getTag());
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onTaggedClick(View view){
        // Used by the following-page buttons, tagged with their own page number.
        RefreshMethod((Integer) view.getTag());
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onRefreshCurrent() {
        // The swipe spinner is stopped at once because RefreshMethod shows its own "Loading..."
        // status view while it fetches.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onSearchClick(View v){
        try {
            // Opens the full keyboard for the search field; its callback returns a SparseArray
            // whose key 0 is a status, key 1 a message and key 2 the entered text.
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> arrResults) {
                    String status = Utils.Number_Map_String(arrResults, 0);
                    String msg = Utils.Number_Map_String(arrResults, 1);
                    String retval = Utils.Number_Map_String(arrResults, 2);

                    // Status "0" means success: the entered text becomes the query and the list
                    // restarts at page 1; any other status shows the message as an error.
                    if (status.equalsIgnoreCase("0")) {
                        edtWords.setText(retval);
                        query = retval;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable retval) {
                    curActivity.dlg.ErrorDialog(retval.getMessage());
                }
            });
        } catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onClearClick(View v){
        CloseActions();
        // Clears the stored print jobs and shows page 1 of what is left.
        myDB.clearPrintJobs();
        RefreshMethod(1);
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onWorkerClick(View v){
        CloseActions();
        // Starts the print worker, then reloads page 1 at once; jobs the worker changes later
        // appear only on a later refresh.
        PrintJobManager.runWorker(curActivity);
        RefreshMethod(1);
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onResetClick(View v){
        CloseActions();
        final AppProfile profile = GENESIS.CurrentProfile;
        // The reset runs only when a current profile exists and is scoped to that profile's CO and
        // BRANCH; with no profile nothing is reset or reloaded.
        if (profile != null){
            myDB.resetPrintJob(profile.CO, profile.BRANCH);

            RefreshMethod(1);
        }
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void onActivityResult(ActivityResult result) {
        // c holds the result code, H the returned intent
        if (result.getResultCode() == RESULT_OK) {
            // Only RESULT_OK results with a data intent are handled; cancelled or empty results
            // are ignored silently.
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                // Both values start empty so a missing key still leaves a non-null string.
                String responseCode = "", responseMessage = "";
                if (extras != null) {
                    if (extras.containsKey("Status")) responseCode = extras.getString("Status");
                    if (extras.containsKey("Message")) responseMessage = extras.getString("Message");
                    // "MSG" is checked after "Message", so when both are present "MSG" wins.
                    if (extras.containsKey("MSG")) responseMessage = extras.getString("MSG");
                }

                // "0" shows a success dialog and "1" an error dialog, each only when the message
                // is not empty; other codes, including the empty default, do nothing.
                switch (responseCode) {
                    case "0":
                        Objects.requireNonNull(responseMessage);
                        if (!responseMessage.isEmpty()) dlg.SuccessDialog(responseMessage);
                        break;
                    case "1":
                        Objects.requireNonNull(responseMessage);
                        if (!responseMessage.isEmpty()) {
                            dlg.ErrorDialog(responseMessage);
                            return;
                        }
                        break;
                    case "XX":
                        // "XX" is passed back to this activity's caller with an empty message, and
                        // this screen finishes.
                        Intent i = new Intent();
                        i.putExtra("Status", "XX");
                        i.putExtra("Message", "");
                        curActivity.setResult(RESULT_OK, i);
                        curActivity.finish();
                        break;
                }
            }
        }
    }
//---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Data Loading
    private List fetchPrintJobs(int pagenum){
        // Searches with an empty first argument, the current query, the requested page and pagemax
        // rows per page.
        return myDB.searchPrintJobs("", query, pagenum, pagemax);
    }
//---------------------------------------------------------------------------------------------------------------------------
    private final int pagemax = 10;
//---------------------------------------------------------------------------------------------------------------------------
    private void ShowPagination(int currentpage, List<MyPrintJob> dataset) {
        // The branch depends on TOTAL_PAGES and PAGE_NUM as found on myDB after the fetch; zero
        // pages shows a record count instead of a pager.
        if (myDB.TOTAL_PAGES > 0) {
            String status = "<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>";

            txtFooter.setText(Utils.fromHtml(status));
            vwPager.removeAllViews();
            final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(5, 5, 5, 5);
            // A single page gets only the "n/total" footer and no buttons.
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1) {
                if (currentpage <= myDB.TOTAL_PAGES){
                    int counter = 0;
                    final int pagewindow = 2;
                    // The window covers the current page and one page after it: for currentpage 3
                    // and 5 pages, endpage is 5 and the row becomes << 2 3 4 >>, with << tagged 1
                    // and >> tagged 5.
                    int endpage = currentpage + pagewindow;
                    // Only pages after the first get the first-page button and the one previous
                    // page; on page 1 only the current button is shown.
                    if (currentpage > 1) {
                        Button cmdReturn = new Button(curActivity);
                        cmdReturn.setLayoutParams(llp);
                        cmdReturn.setTag(1);
                        cmdReturn.setText("<<");
                        cmdReturn.setHint("First Page");
                        cmdReturn.setOnClickListener(this::onPageOfTagClick);
                        vwPager.addView(cmdReturn);

                        // The loop runs once, for currentpage - 1; the counter > 0 check keeps
                        // page 0 from ever getting a button.
                        for (counter = currentpage - 1; counter < currentpage; counter++) {                      // Previous Page
                            if (counter > 0) {
                                Button prev_page = new Button(curActivity);
                                prev_page.setLayoutParams(llp);
                                prev_page.setTag(counter);
                                prev_page.setHint("Page " + counter);
                                prev_page.setText("" + (counter));
                                prev_page.setOnClickListener(this::onTaggedNumberClick);
                                vwPager.addView(prev_page);
                            }
                        }

                        if (currentpage == myDB.TOTAL_PAGES) {
                            // Both branches add the same styled current-page button; it has no
                            // click listener, so tapping the current page does nothing.
                            Button curr_page = new Button(curActivity, null, R.attr.buttonStyle);      // Current Page
                            curr_page.setLayoutParams(llp);
                            curr_page.setTag(currentpage);
                            curr_page.setHint("Page " + currentpage);
                            curr_page.setText("" + (currentpage));
                            vwPager.addView(curr_page);
                        } else {
                            Button curr_page = new Button(curActivity, null, R.attr.buttonStyle);  // Current Page
                            curr_page.setLayoutParams(llp);
                            curr_page.setTag(currentpage);
                            curr_page.setHint("Page " + currentpage);
                            curr_page.setText("" + (currentpage));
                            vwPager.addView(curr_page);
                        }
                    }else {
                        Button curr_page = new Button(curActivity, null, R.attr.buttonStyle);      // Current Page
                        curr_page.setLayoutParams(llp);
                        curr_page.setTag(currentpage);
                        curr_page.setHint("Page " + currentpage);
                        curr_page.setText("" + (currentpage));
                        vwPager.addView(curr_page);
                    }

                    // Adds the following pages up to endpage - 1 that do not pass TOTAL_PAGES; on
                    // the last page the loop adds nothing.
                    counter = currentpage + 1;
                    while (counter < endpage) {                                                     // Next Page
                        if (counter <= myDB.TOTAL_PAGES) {
                            Button next_page_1 = new Button(curActivity);
                            next_page_1.setLayoutParams(llp);
                            next_page_1.setTag(counter);
                            next_page_1.setHint("Page " + counter);
                            next_page_1.setText("" + (counter));
                            next_page_1.setOnClickListener(this::onTaggedClick);
                            vwPager.addView(next_page_1);
                        }
                        counter++;
                    }

                    // The last-page button appears only when the current page is before the last
                    // one.
                    if (currentpage < myDB.TOTAL_PAGES) {                                     // Last Page
                        Button next_page_1 = new Button(curActivity);
                        next_page_1.setLayoutParams(llp);
                        next_page_1.setTag(myDB.TOTAL_PAGES);
                        next_page_1.setText(">>");
                        next_page_1.setHint("Last Page");
                        next_page_1.setOnClickListener(this::onTaggedFirstClick);
                        vwPager.addView(next_page_1);
                    }
                }
            }
        }else {
            // Without pages the footer shows how many rows came back and any old pager buttons are
            // removed.
            txtFooter.setText(Utils.fromHtml("Records <b>" + dataset.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }
//---------------------------------------------------------------------------------------------------------------------------
    private void ShowRecords(boolean no_records){
        // A true argument shows the list and hides the empty view; false shows the "No print Job
        // found." message instead.
        MessageEmpty.setText(Utils.fromHtml("No print Job found."));
        if (no_records){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region Screen Refresh
    private void RefreshMethod(final int Page) {
        // Stores the page before fetching so that a swipe refresh repeats this exact request.
        last_page = Page;
        dlg.StatusView(true, "Loading...");

        // The query is read when the callable runs on the io thread, so it uses the newest text at
        // that moment.
        Callable<List<MyPrintJob>> r = () -> fetchPrintJobs(Page);
        new ObservableFromCallable(r)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyPrintJob>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the earlier subscription means only the latest request can
                        // reach onNext, so fast typing cannot let an older, slower search
                        // overwrite a newer one.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(List<MyPrintJob> result) {
                        // Clears the loading status before building the UI so a failure below
                        // still leaves it hidden.
                        dlg.StatusView(false, "");
                        try {
                            ShowPagination(Page, result);
                            // A new adapter is created for every page, and the click listener
                            // captures this page's result list, so positions map to rows of that
                            // page.
                            objAdapter = new RecyclerPrintJobsAdapter(result);
                            listDoc.setAdapter(objAdapter);
                            objAdapter.setOnClickListener(new RecyclerPrintJobsAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View itemView, int position) {
                                    try {
                                        // Rows fetched as null are skipped with no feedback.
                                        final MyPrintJob po_header = result.get(position);
                                        if (po_header != null) {
                                            curActivity.dlg.StatusView(true, "Please wait...");

                                            Callable<Bitmap> r = () -> {
                                                try {
                                                    // The job body is encoded as Cp1252 bytes before it
                                                    // is parsed as ESC/POS; any conversion error returns
                                                    // null.
                                                    return EscPosToImageConverter.convertToImage(po_header.PRINT_BODY.getBytes("Cp1252"));
                                                } catch (Exception e) {
                                                    e.fillInStackTrace();
                                                    return null;
                                                }
                                            };

                                            // A null from the callable reaches onError in RxJava,
                                            // so a failed conversion shows the retry message
                                            // instead of an empty preview.
                                            new ObservableFromCallable(r)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Observer<Bitmap>(){
                                                        @Override
                                                        public void onSubscribe(Disposable d) {}

                                                        @Override
                                                        public void onNext(Bitmap bitmap) {
                                                            try {
                                                                curActivity.dlg.StatusView(false, "");
                                                                // Shows the rendered receipt in a dialog titled
                                                                // "Preview".
                                                                dlg.ImageDialog("Preview", bitmap);
                                                            } catch (Exception ex) {
                                                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable throwable) {
                                                            // Clears the "Please wait..." status before showing
                                                            // the error so the two views do not stay on screen
                                                            // together.
                                                            curActivity.dlg.StatusView(false, "");
                                                            curActivity.dlg.ErrorDialog("Couldn't create the image. Please try again.");
                                                        }

                                                        @Override
                                                        public void onComplete() {}
                                                    });
                                        }
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                                @Override
                                public void onEditClick(View itemView, int position) {}
                                @Override
                                public void onDeleteClick(View itemView, int position) {}
                            });
                            // Every successful load also marks all app notifications as seen.
                            myDB.updateAppNotificationsAllSeen();
                            // A non-empty page shows the list; an empty page shows the empty view.
                            ShowRecords(result.isEmpty()==false);
                        } catch (Exception e) {
                            // If building the page fails, the empty view is shown and the error
                            // message is displayed.
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch hides the loading status and shows the error; the list
                        // from the previous load stays on screen.
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }
    //endregion
}
