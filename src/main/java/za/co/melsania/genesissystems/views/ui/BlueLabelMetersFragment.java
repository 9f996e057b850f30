/*
 * Lists Blue Label meter stock records from the local database ten at a time, with search,
 * swipe-to-refresh, numbered pager buttons and a menu action that reverses every logged record.
 * onCreateView resolves the host activity and database, then runs onViewReady on bgExecutor, which
 * posts initControls to the main thread; loadMain_Controls then triggers the first
 * RefreshMethod(1). Each RefreshMethod call runs loadRecordsPage on an io thread and, back on the
 * main thread, rebuilds the pager from the database object's PAGE_NUM and TOTAL_PAGES and replaces
 * the list adapter. The fields query and last_page carry the search text and current page between
 * loads, and CancelAllLogs reloads last_page after a successful reversal.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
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

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import unnamed.AnchorNames;
import androidx.activity.result.ActivityResultCallback;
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
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerBlueLabelMeterAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class BlueLabelMetersFragment extends CoreFragment {
    /**
     * Page most recently requested through RefreshMethod, starting at 1; swipe refresh and a
     * successful cancel reload this page.
     */
    int last_page = 1;
    /**
     * Rows per page, passed as the page size to searchBlueMeterStocks.
     */
    final int page_max = 10;
    private View EmptyView;
    private TextView MessageEmpty;
    /**
     * Current search text, empty at start; set by the Enter/search key or the full keyboard and
     * passed to every page load.
     */
    String query = "";
    private RecyclerView listDoc;
    private TextInputEditText edtWords;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerBlueLabelMeterAdapter objAdapter;
    //Pager
    private LinearLayout vwPager;
    TextView txtFooter;
    /**
     * Read from saved state or from the activity's intent extras in onCreateView.
     */
    boolean SELECT_BRANCH = false;
    public BlueLabelMetersFragment() {
    }
    /**
     * Handles results from activities launched through this launcher: the extras Text, Status,
     * Message and MSG are read, and Status, mapped through AnchorNames.switchKey, selects the
     * reaction: "0" shows a success dialog, "1" an error dialog, both only when a message is
     * present, and "XX" passes XX back to the host's caller and closes the host.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if( result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if(data != null) {
                            // Empty defaults mean a missing extra leaves an empty message, so no
                            // dialog is shown.
                            String Status="",Text="",Message="";
                            Bundle extras = data.getExtras();
                            if(extras != null){
                                //Receive data from activity
                                if(extras.containsKey("Text")){Text=extras.getString("Text");}
                                if(extras.containsKey("Status")){Status=extras.getString("Status");}
                                if(extras.containsKey("Message")){Message=extras.getString("Message");}
                                // "MSG" takes precedence over "Message"
                                if(extras.containsKey("MSG")){Message=extras.getString("MSG");}
                            }
                            switch (AnchorNames.switchKey(Status)) {
                                case "0":
                                    if (!Message.isEmpty()) {//Success
                                        curActivity.dlg.SuccessDialog(Message);
                                    }
                                    break;
                                case "1":
                                    if (!Message.isEmpty()) {//Error
                                        curActivity.dlg.ErrorDialog(Message);
                                    }
                                    break;
                                // Returns Status "XX" with an empty Message to whatever launched
                                // the host activity, then finishes it; the case then falls into
                                // default, which only breaks.
                                case "XX": {
                                    Intent returnIntent = ResultUtils.resultIntent(
                                            "Status", "XX",
                                            "Message", "");
                                    // set result and close this activity
                                    curActivity.setResult(Activity.RESULT_OK, returnIntent);
                                    curActivity.finish();
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
    /**
     * last_page is stored before the load starts, so a later swipe refresh retries this page even
     * if the load fails; the status view covers the list while the io thread queries the database.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");
        Callable<List<BlueMeterStock>> pageCallable = () -> loadRecordsPage(page);
        new ObservableFromCallable<>(pageCallable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BlueMeterStock>>() {
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(List<BlueMeterStock> result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // The pager is built before the adapter is replaced; each load creates
                            // a fresh adapter instead of updating the old one.
                            ShowPagination(page, result);
                            objAdapter = new RecyclerBlueLabelMeterAdapter(true, result);
                            listDoc.setAdapter(objAdapter);

                            // An empty page shows the empty view instead of a blank list.
                            ShowRecords(!result.isEmpty());
                        } catch (Exception e) {
                            //Set Empty List Message in html
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
    /**
     * When the database reports pages, the footer shows "<b>PAGE_NUM/TOTAL_PAGES</b>" and buttons
     * are added around the current page: for page 3 of 5 the row is "<<", 2, styled 3, 4, ">>";
     * for page 1 of 5 it is styled 1, 2, ">>"; for page 5 of 5 it is "<<", 4, styled 5.
     */
    private void ShowPagination(int page, List<BlueMeterStock> result) {
        if (myDB.TOTAL_PAGES > 0) {
            ListAndUploadUtils.appendAndSetText(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES, "</b>", txtFooter);
            LinearLayout.LayoutParams pButton = ImportStatusUtils.pagerParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pButton.setMargins(5, 5, 5, 5);
            if (myDB.TOTAL_PAGES == 0) {
                return;
            }
            // A single page, or a page beyond the total, gets the footer text but no buttons.
            if (myDB.TOTAL_PAGES == 1) {
                return;
            }
            if(page > myDB.TOTAL_PAGES ){
                return;
            }

            Button btnPage;
            int i;
            boolean hasButton = false;
            // Only for pages after the first: a "<<" button tagged 1, then one previous-page
            // button, since the loop runs once with i = page - 1, which is at least 1 here.
            if (page > 1) {
                Button firstPage = new Button(curActivity);
                firstPage.setLayoutParams(pButton);
                firstPage.setTag(1);
                firstPage.setText("<<");
                firstPage.setHint("First Page");
                firstPage.setOnClickListener(this::onFirstPageClick);
                vwPager.addView(firstPage);

                for (i = page - 1; i < page; i++) {
                    if (i > 0) {
                        btnPage = new Button(curActivity);
                        btnPage.setHint(ListAndUploadUtils.preparePageButton(btnPage, pButton, i, i, "Page ").append(i).toString());
                        // The click handler casts the button's tag to int and loads that page.
                        btnPage.setOnClickListener(this::onPreviousPageClick);
                        vwPager.addView(btnPage);
                    }
                }
                hasButton = true;
            }

            // The current page is drawn in the buttonAccent style through a ContextThemeWrapper
            // and gets no click listener; the three branches build it identically.
            int iStyle = R.style.buttonAccent;
            if (hasButton) {
                btnPage = new Button(new ContextThemeWrapper(curActivity, iStyle),
                        null, iStyle);
                ListAndUploadUtils.appendAndSetHint(ListAndUploadUtils.preparePageButton(btnPage, pButton, page, page, "Page "), page, btnPage);
                vwPager.addView(btnPage);
            } else if (page == myDB.TOTAL_PAGES) {
                btnPage = new Button(new ContextThemeWrapper(curActivity, iStyle),
                        null, iStyle);
                ListAndUploadUtils.appendAndSetHint(ListAndUploadUtils.preparePageButton(btnPage, pButton, page, page, "Page "), page, btnPage);
                vwPager.addView(btnPage);
            } else {
                btnPage = new Button(new ContextThemeWrapper(curActivity, iStyle),
                        null, iStyle);
                ListAndUploadUtils.appendAndSetHint(ListAndUploadUtils.preparePageButton(btnPage, pButton, page, page, "Page "), page, btnPage);
                vwPager.addView(btnPage);
            }
            // Runs at most once, for page + 1, and adds nothing when the current page is the last.
            for (i = page + 1; i < page + 2; i++) {
                if (i > myDB.TOTAL_PAGES) {
                    break;
                }
                btnPage = new Button(curActivity);
                btnPage.setHint(ListAndUploadUtils.preparePageButton(btnPage, pButton, i, i, "Page ").append(i).toString());
                btnPage.setOnClickListener(this::onNextPageClick);
                vwPager.addView(btnPage);
            }
            // ">>" is tagged with TOTAL_PAGES so its handler jumps straight to the last page.
            if (page < myDB.TOTAL_PAGES) {
                Button lastPage = new Button(curActivity);
                lastPage.setLayoutParams(pButton);
                lastPage.setTag(myDB.TOTAL_PAGES);
                lastPage.setText(">>");
                lastPage.setHint("Last Page");
                lastPage.setOnClickListener(this::onLastPageClick);
                vwPager.addView(lastPage);
            }
        } else {
            // With no page count, the footer shows a record label built from this result and all
            // pager buttons are removed.
            ListAndUploadUtils.appendListAndSetText(result, new StringBuilder("Records <b>"), "</b>", txtFooter);
            vwPager.removeAllViews();
        }
    }
    /**
     * The empty-view message is reset on every call; val chooses which of the list and empty view
     * is visible.
     */
    private void ShowRecords(boolean val) {
        String html = "No record found.";
        MessageEmpty.setText(Utils.fromHtml(html));
        if (val) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Runs on an io thread and returns key 0 as a code and key 1 as a message. Each stored record
     * is handled in turn: rows with PAID "Y" are deleted locally; others are cancelled remotely by
     * TransRef and deleted only when the reply code is "0". Rows whose cancel fails stay in the
     * table so a later run retries them, and their messages are concatenated with no separator.
     * Any failure yields "Ex" with the messages; none yields "0"/"Done". An exception mid-loop
     * stops processing, but rows already deleted stay deleted, and putError fills the result.
     */
    private SparseArray buildCancelResult() {
        SparseArray<String>Result=new SparseArray<>(2);
        try {
            StringBuilder messages = new StringBuilder();
            List<BlueMeterStock>Recs = myDB.searchBlueMeterStocks("", 0, 0);
            for (BlueMeterStock stock : Recs) {
                if (stock.PAID.equalsIgnoreCase("Y")) {
                    // paid records are deleted without a reversal
                    myDB.deleteBlueMeterStock(stock.RecID);
                    continue;
                }
                SparseArray<String> result = GENESIS.connection.CancelBlueLabelMeter(stock.TransRef);
                String code = Utils.Number_Map_String(result, 0);
                // Key 1 of the remote reply carries the failure text; when it is empty a message
                // naming the TransRef is used instead.
                if (!code.equalsIgnoreCase("0")) {
                    String message = Utils.Number_Map_String(result, 1);
                    if (message.isEmpty()) {
                        message = "Failed to cancel voucher[" + stock.TransRef + "]";
                    }
                    messages.append(message);
                    continue;
                }
                myDB.deleteBlueMeterStock(stock.RecID);
            }
            if(!messages.toString().isEmpty()){
                Result.put(0,"Ex");
                Result.put(1,"[BLUE LABEL REVERSAL]<br/>"+messages);
                return Result;
            }
            Result.put(0,"0");
            Result.put(1,"Done");
        } catch (Exception e) {
            ResultUtils.putError(e,Result,0,"Ex",1);
        }
        return Result;
    }
    //<editor-fold desc="Click Listeners">
    public void CancelAllLogs() {
        // Runs buildCancelResult off the main thread; code "0" reloads last_page so deleted rows
        // disappear, while any other code leaves the list untouched and shows the returned status
        // or a fallback message.
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            Callable<SparseArray<String>> importCallable = () -> buildCancelResult();
            new ObservableFromCallable<>(importCallable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onComplete() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            curActivity.dlg.StatusView(false, "");
                            try {
                                String code = Utils.Number_Map_String(result, 0);
                                String status = Utils.Number_Map_String(result, 1);
                                if (code.equalsIgnoreCase("0")) {
                                    RefreshMethod(last_page);
                                } else {
                                    if (status.isEmpty()) {
                                        status = "Couldn't load the Blue Label account details. Please try again.";
                                    }
                                    curActivity.dlg.ErrorDialog(status);
                                }
                            } catch (Exception e) {
                                //Set Empty List Message in html
                                ShowRecords(false);
                                curActivity.dlg.StatusView(false, "");
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Reuses the dlg_profile_tasks layout, showing only btn1 relabelled "Cancel Logs"; the dialog
     * is dismissed before the cancel starts so the status view is not hidden behind it.
     */
    public void PageOptions() {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(view -> dialog.dismiss());

            Button btnMenu = dialog.findViewById(R.id.btn1);
            Button btnExit = dialog.findViewById(R.id.btn2);
            Button btnTerms = dialog.findViewById(R.id.btn3);
            Button btnLogOut = dialog.findViewById(R.id.btn4);
            //set
            btnMenu.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.GONE);
            btnTerms.setVisibility(View.GONE);
            btnLogOut.setVisibility(View.GONE);

            btnMenu.setText(Utils.fromHtml("Cancel Logs"));
            btnMenu.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btnMenu.setOnClickListener(view -> {
                dialog.dismiss();
                CancelAllLogs();
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));
            //show
            dialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    //</editor-fold>
    //<editor-fold desc="Controls">
    public void loadEmpty_Controls(View view) {
        // Must run before loadMain_Controls, because the first page load calls ShowRecords, which
        // uses EmptyView and MessageEmpty.
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = view.findViewById(R.id.txtEmpty);
    }
    public void loadMain_Controls(View view) {
        // Views are found and wired before RefreshMethod(1), since its result handler uses
        // listDoc, vwPager and txtFooter; a failure shows both an error dialog and a toast.
        try {
            ImageButton btnMenu = view.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(this::onMenuButtonClick);

            edtWords = view.findViewById(R.id.edtWords);
            listDoc = view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            vwPager = view.findViewById(R.id.pagePager);
            txtFooter = view.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(this.getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());
            swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

            // The key listener runs a search on Enter; a tap on the field opens the full keyboard
            // instead.
            edtWords.setOnKeyListener(this::onSearchKey);
            edtWords.setText(query);
            edtWords.setOnClickListener(this::onKeyboardButtonClick);
            edtWords.requestFocus();
            RefreshMethod(1);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            ListAndUploadUtils.showErrorToast(e, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }
    /**
     * Database exceptions are rethrown unchecked. A failed query therefore reaches the observer's
     * error handler and shows an error dialog, not the empty view.
     */
    private List loadRecordsPage(int page_num) {
        // Called on an io thread by RefreshMethod; the empty list is only a starting value and is
        // replaced by the search result for the current query and page.
        List<BlueMeterStock> items = new ArrayList<>();
        try {
            items = myDB.searchBlueMeterStocks(query, page_num, this.page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        return items;
    }
    /**
     * Four page handlers read the target page from the clicked button's tag, so each pager button
     * must carry an Integer tag.
     */
    private void onFirstPageClick(View view){
        RefreshMethod((int) view.getTag());
    }
    private void onPreviousPageClick(View view){
        RefreshMethod((int) view.getTag());
    }
    private void onNextPageClick(View view){
        RefreshMethod((int) view.getTag());
    }
    private void onLastPageClick(View view){
        RefreshMethod((int) view.getTag());
    }
    private void onMenuButtonClick(View view){
        PageOptions();
    }
    /**
     * The pull indicator is cleared at once because RefreshMethod shows its own status view while
     * reloading the same page.
     */
    private void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }
    /**
     * Only a key-down of Enter, numpad Enter or Search triggers a search; the text is trimmed,
     * paging restarts at page 1, and true consumes the key. Other keys return false so the field
     * handles them normally.
     */
    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            // requireNonNull throws if the field has no Editable, which propagates to the key
            // dispatch rather than running a search.
            Editable search = edtWords.getText(); Objects.requireNonNull(search);
            query = search.toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }
    /**
     * The full keyboard reports key 0 as a code, key 1 as a message and key 2 as the entered text;
     * on "0" that text becomes the query untrimmed, unlike onSearchKey, and page 1 is loaded.
     */
    private void onKeyboardButtonClick(View view){
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String code = Utils.Number_Map_String(result, 0), message = Utils.Number_Map_String(result, 1), fieldVal = Utils.Number_Map_String(result, 2);
                    if (code.equalsIgnoreCase("0")) {
                        edtWords.setText(fieldVal);
                        query = fieldVal;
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
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    //</editor-fold>
    public void onViewReady(View view){
        // Runs on bgExecutor, so reloading local parameters does not block the main thread;
        // control setup is then posted to the main thread because it touches views.
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB,null);
        }
        // Controls are set up on the main thread
        mainHandler.post(() -> initControls(view));
    }
    public void initControls(View view){
        // The post may run after the fragment has been detached; setup is skipped then so no views
        // are touched without an activity.
        if ((!isAdded()) || (getActivity()==null)) {
            return;
        }
        // Header, empty-view and main controls are loaded in this order; the main controls start
        // the first page load.
        loadHeader_Controls(view);
        loadEmpty_Controls(view);
        loadMain_Controls(view);
    }
    /**
     * SELECT_BRANCH comes from saved state when present, otherwise from the activity's intent
     * extras. The title, a new DialogUtils and the database instance are set before background
     * setup starts. If there is no activity, only a toast is shown and the inflated view is
     * returned without any controls wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blue_label_meters, container, false);
        // Handle any bundle
        curActivity = (MyAppActivity) getActivity();
        if(curActivity !=null){
            Bundle extras;
            if (savedInstanceState != null) {
                extras = savedInstanceState;
                if(extras.containsKey("SELECT_BRANCH")){SELECT_BRANCH = extras.getBoolean("SELECT_BRANCH");}
            } else {
                // Handle any bundle
                extras = requireActivity().getIntent().getExtras();
                if(extras != null){
                    if(extras.containsKey("SELECT_BRANCH")){SELECT_BRANCH = extras.getBoolean("SELECT_BRANCH");}
                }
            }
            curActivity.setTitle("Blue Label Meters Logs");
            curActivity.dlg=new DialogUtils(curActivity);
            //Load Database
            myDB = hubDB.getInstance(curActivity);
            //Run on bgExecutor
            bgExecutor.execute(() -> onViewReady(view));
        }else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return view;
    }
    @Override
    public void onDestroy() {
        // Closing the database can fail, including when myDB was never set because onCreateView
        // had no activity; that exception is caught and not rethrown.
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

}
