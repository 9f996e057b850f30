/*
 * Shows a searchable, paged list of POS tills for the current profile, filtered by status codes
 * passed in the launching intent, and returns the tapped till to the caller as an activity result.
 * onCreate reads the extras in INI, then builds the header and the list. loadPage runs the query
 * through TillPageCallable on an io thread, then rebuilds the list adapter and the page-button bar
 * on the main thread. The search text, status filter and last loaded page are held in fields that
 * each reload reuses, and listener and callable classes reach the private handlers through the
 * static entry points at the end of the class.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.KeyDispatchListener;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.TillActivityListener;
import unnamed.TillClickListener;
import unnamed.TillPageCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;

public class SelectTillActivity extends SelectActivity {

    /**
     * Echoed back unchanged in the result intent when a till is picked; stays empty unless the
     * caller passes TASK.
     */
    private String TASK = "";
    /**
     * Stays null unless the caller passes USERCODE; returned with the picked till like TASK.
     */
    private String USERCODE;
    private AppProfile APP_PROFILE;
    private RecyclerTillMasterAdapter objAdapter;
    /**
     * Status codes passed to the till search and listed in the note; an empty array leaves the
     * note without a status line. Set in INI from STATUS or STATUS_GROUP.
     */
    private String[] status = {};
    /**
     * Defaults to an empty string and is echoed back with the picked till.
     */
    private String USERPWD = "";

    /**
     * Registered as a field initialiser because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; results are handed to a TillActivityListener
     * built around this activity.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TillActivityListener(this));

    /**
     * Copies the launching extras into fields before any view is built, so the note, the first
     * search and the result intent all see them; keys that are absent leave the defaults in place.
     */
    public void INI() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("WORD")) {
                this.query = bundle.getString("WORD");
            }
            if (bundle.containsKey("USERPWD")) {
                this.USERPWD = bundle.getString("USERPWD");
            }
            if (bundle.containsKey("USERCODE")) {
                this.USERCODE = bundle.getString("USERCODE");
            }
            if (bundle.containsKey("TASK")) {
                this.TASK = bundle.getString("TASK");
            }
            // A single STATUS value becomes a one-element filter.
            if (bundle.containsKey("STATUS")) {
                this.status = new String[]{bundle.getString("STATUS")};
            }
            // STATUS_GROUP is read after STATUS, so when both are present the group wins; a group
            // name outside the four cases leaves the filter as it was. Example: "close_lock"
            // upper-cases to CLOSE_LOCK and gives {"C", "X"}.
            if (bundle.containsKey("STATUS_GROUP")) {
                String sGroup = bundle.getString("STATUS_GROUP");
                switch (sGroup.toUpperCase()) {
                    case "OPEN":
                        this.status = new String[]{"O"};
                        break;
                    case "OPEN_LOCK":
                        this.status = new String[]{"O", "X"};
                        break;
                    case "CLOSE":
                        this.status = new String[]{"C"};
                        break;
                    case "CLOSE_LOCK":
                        this.status = new String[]{"C", "X"};
                        break;
                }
            }
            if (bundle.containsKey("APP_PROFILE")) {
                this.APP_PROFILE = (AppProfile) bundle.get("APP_PROFILE");
            }
        }
        // Reinitialises GENESIS for the current app id and module when it reports that it needs
        // it, before the profile check below.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // Without a current profile the activity leaves through Out(); onCreate checks the profile
        // again and skips building the controls in that case.
        if (GENESIS.CurrentProfile == null) {
            this.Out();
        }
    }

    /**
     * Sets the header title and hands the power icon's clicks to a TillClickListener created with
     * byte 2.
     */
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Till Master"));
        btnPower.setOnClickListener(new TillClickListener(this, (byte) 2));
    }

    /**
     * Binds the list, pager, search field and footer views held in fields, writes the note, sets
     * the layout, wires the listeners and starts loading page 1.
     */
    public void loadMain_Controls() {
        Button btnReset = findViewById(R.id.btnReset);
        TextView lblNotes = findViewById(R.id.lblNotes);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        String NOTE = "NOTE:<br/> * Till has to exist.";
        // Builds a readable status line: codes are joined with commas, and C, O and X become
        // CLOSED, OPEN and LOCKED, while any other code is shown as is. Example: {"O", "X"} gives
        // "Till has status [OPEN,LOCKED]."
        if (status != null && status.length > 0) {
            StringBuilder sStatus = new StringBuilder();
            for (String myStatus : status) {
                if (sStatus.length() > 0) {
                    sStatus.append(",");
                }
                switch (myStatus) {
                    case "C":
                        sStatus.append("CLOSED");
                        break;
                    case "O":
                        sStatus.append("OPEN");
                        break;
                    case "X":
                        sStatus.append("LOCKED");
                        break;
                    default:
                        sStatus.append(myStatus);
                        break;
                }
            }
            NOTE = "NOTE:<br/> * Till has to exist.<br/> * Till has status [" + sStatus + "].";
        }
        lblNotes.setText(Utils.fromHtml(NOTE));
        // The flexbox layout places the till cards in rows that wrap and are centred, instead of a
        // single column.
        FlexboxLayoutManager mfb = new FlexboxLayoutManager(this);
        mfb.setFlexDirection(FlexDirection.ROW);
        mfb.setFlexWrap(FlexWrap.WRAP);
        mfb.setJustifyContent(JustifyContent.CENTER);
        listDoc.setLayoutManager(mfb);
        swipeRefreshLayout.setOnRefreshListener(new TillActivityListener(this));
        btnReset.setOnClickListener(new TillClickListener(this, (byte) 0));
        edtWords.setOnKeyListener(new KeyDispatchListener(this, (byte) 21));
        // The WORD extra is shown in the field before the first load, so page 1 is searched with
        // the same text the field displays.
        edtWords.setText(this.query);
        loadPage(1);
        edtWords.requestFocus();
        // Tapping the search field goes to a TillClickListener created with byte 1.
        edtWords.setOnClickListener(new TillClickListener(this, (byte) 1));
    }

    /**
     * The layout is set before the view lookups, and INI runs before the controls so the extras
     * are in place for the note and the first query.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_till);
        try {
            this.curActivity = this;
            // The database helper is fetched once and reused for every later load.
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            Binding();
            INI();
            if (GENESIS.CurrentProfile != null) {
                loadHeader_Controls();
                loadEmpty_Controls();
                loadMain_Controls();
            }
        } catch (Exception e) {
            // Any failure while reading extras or building views is shown in an error dialog; the
            // steps below still run.
            dlg.ErrorDialog(e.getMessage());
        }
        this.registerRabbitMQ();
        try {
            // The back-invoked dispatcher exists only from API 33 (TIRAMISU), so older devices
            // skip this registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 25));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        this.IniStatus();
    }

    /**
     * Starts an asynchronous load of one page and rebuilds the list and pager when it returns;
     * every search, reset, swipe and page button ends up here.
     */
    private void loadPage(int desired_page) {
        // Remembered so a swipe refresh reloads the same page.
        this.last_page = desired_page;
        // A missing query becomes an empty string before the callable runs.
        if (this.query == null) {
            this.query = "";
        }
        dlg.StatusView(true, "Loading records...");
        TillPageCallable doPage = new TillPageCallable(this, desired_page, (byte) 18);
        // The callable runs on an io thread and its result is observed on the main thread, since
        // the handlers below touch views.
        new ObservableFromCallable(doPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<POSTillMaster>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the status view is hidden and the error message shown; the
                        // list keeps its previous contents.
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(List<POSTillMaster> dl) {
                        dlg.StatusView(false, "");
                        try {
                            // With no page count the footer shows only the record count and the
                            // pager is emptied; otherwise it shows page N/TOTAL from myDB's
                            // PAGE_NUM and TOTAL_PAGES as they stand after the callable has run.
                            if (myDB.TOTAL_PAGES > 0) {
                                txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
                                vwPager.removeAllViews();
                                LinearLayout.LayoutParams ParamsWW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ParamsWW.setMargins(5, 5, 5, 5);
                                int beg1;
                                // The bar holds at most: << to page 1, the previous page, the
                                // current page, the next page, and >> to the last page. Trace with
                                // TOTAL_PAGES 5: page 3 gives << 2 3 4 >>, page 1 gives 1 2 >>,
                                // page 5 gives << 4 5. A single page, or a desired_page above
                                // TOTAL_PAGES, leaves the cleared bar empty.
                                if ((myDB.TOTAL_PAGES > 0) && (myDB.TOTAL_PAGES != 1) && (desired_page <= myDB.TOTAL_PAGES)) {
                                    // beg1 is the exclusive end of the following-pages loop, so
                                    // only desired_page + 1 is offered.
                                    beg1 = desired_page + 2;
                                    if (desired_page > 1) {
                                        final Button btnFirst = new Button(curActivity);
                                        btnFirst.setLayoutParams(ParamsWW);
                                        btnFirst.setTag(1);
                                        btnFirst.setText("<<");
                                        btnFirst.setHint("First Page");
                                        btnFirst.setOnClickListener(this::onFirstPageClick);
                                        vwPager.addView(btnFirst);
                                        // Runs once, adding a button for the page just before the
                                        // current one.
                                        for (int x = desired_page - 1; x < desired_page; x++) {
                                            if (x > 0) {
                                                final Button NumBtn = new Button(curActivity);
                                                NumBtn.setLayoutParams(ParamsWW);
                                                NumBtn.setTag(x);
                                                NumBtn.setText(String.valueOf(x));
                                                NumBtn.setHint("Page " + x);
                                                NumBtn.setOnClickListener(this::onNumberedPageClick);
                                                vwPager.addView(NumBtn);
                                            }
                                        }
                                        // The current page gets a button without a click listener,
                                        // so tapping it does not reload.
                                        if (desired_page == myDB.TOTAL_PAGES) {
                                            final Button NumBtn = new Button(curActivity);
                                            NumBtn.setLayoutParams(ParamsWW);
                                            NumBtn.setTag(desired_page);
                                            NumBtn.setText(String.valueOf(desired_page));
                                            NumBtn.setHint("Page " + desired_page);
                                            vwPager.addView(NumBtn);
                                        } else {
                                            final Button NumBtn = new Button(curActivity);
                                            NumBtn.setLayoutParams(ParamsWW);
                                            NumBtn.setTag(desired_page);
                                            NumBtn.setText(String.valueOf(desired_page));
                                            NumBtn.setHint("Page " + desired_page);
                                            vwPager.addView(NumBtn);
                                        }
                                    } else {
                                        // On page 1 there is no << or previous button; the current
                                        // page button gets the button_normal background.
                                        final Button NumBtn = new Button(curActivity);
                                        NumBtn.setLayoutParams(ParamsWW);
                                        NumBtn.setBackground(getDrawable(R.drawable.button_normal));
                                        NumBtn.setTag(desired_page);
                                        NumBtn.setText(String.valueOf(desired_page));
                                        NumBtn.setHint("Page " + desired_page);
                                        vwPager.addView(NumBtn);
                                    }

                                    for (int x = desired_page + 1; x < beg1; x++) {
                                        // Skips numbers past the last page, so on the last page no
                                        // following button appears.
                                        if (x <= myDB.TOTAL_PAGES) {
                                            final Button NumBtn = new Button(curActivity);
                                            NumBtn.setLayoutParams(ParamsWW);
                                            NumBtn.setTag(x);
                                            NumBtn.setText(String.valueOf(x));
                                            NumBtn.setHint("Page " + x);
                                            NumBtn.setOnClickListener(this::onNearPageClick);
                                            vwPager.addView(NumBtn);
                                        }
                                    }

                                    // >> appears only when a later page exists; its tag carries
                                    // TOTAL_PAGES, which onLastPageClick passes to loadPage.
                                    if (desired_page < myDB.TOTAL_PAGES) {
                                        final Button NumBtn = new Button(curActivity);
                                        NumBtn.setLayoutParams(ParamsWW);
                                        NumBtn.setTag(myDB.TOTAL_PAGES);
                                        NumBtn.setText(">>");
                                        NumBtn.setHint("Last Page");
                                        NumBtn.setOnClickListener(this::onLastPageClick);
                                        vwPager.addView(NumBtn);
                                    }
                                }
                            } else {
                                txtFooter.setText(Utils.fromHtml("Records <b>" + dl.size() + "</b>"));
                                vwPager.removeAllViews();
                            }
                            // A new adapter is built on every load with the fresh list, both flags
                            // false, and the click listener is attached again.
                            objAdapter = new RecyclerTillMasterAdapter(false, false, dl);
                            listDoc.setAdapter(objAdapter);
                            objAdapter.setOnClickListener(
                                    new RecyclerTillMasterAdapter.ClickListener() {
                                        @Override
                                        public void onHistoryClick(View view, POSTillMaster obj) {
                                        }

                                        @Override
                                        public void onStatsClick(View view, POSTillMaster obj) {

                                        }

                                        @Override
                                        public void onPrintClick(View view, POSTillMaster obj) {

                                        }

                                        @Override
                                        public void onEditClick(View view, int position) {

                                        }

                                        @Override
                                        public void onDeleteClick(View view, int position) {

                                        }

                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Tapping a till ends the picker: the till goes back
                                            // under POSTILLMASTER with Status "0" and RESULT_OK,
                                            // and TASK, USERPWD, USERCODE and APP_PROFILE are
                                            // returned as they came in.
                                            final POSTillMaster RuleDataObject = dl.get(position);
                                            if (RuleDataObject != null) {
                                                try {
                                                    Intent i = new Intent();
                                                    i.putExtra("Status", "0");
                                                    i.putExtra("POSTILLMASTER", RuleDataObject);
                                                    i.putExtra("TASK", TASK);
                                                    i.putExtra("USERPWD", USERPWD);
                                                    i.putExtra("USERCODE", USERCODE);
                                                    i.putExtra("APP_PROFILE", APP_PROFILE);
                                                    setResult(RESULT_OK, i);
                                                    curActivity.finish();
                                                } catch (Exception e) {
                                                    dlg.ErrorDialog(e.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {

                                        }
                                    });
                            // An empty result switches to the empty view instead of the list.
                            showRecords(!dl.isEmpty());
                        } catch (Exception e) {
                            // If building the pager or adapter throws, the list is hidden, the
                            // status view closed and the error shown.
                            showRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Each page button stores its target page number in its tag; the four handlers
                    // read it the same way and differ only in which buttons use them.
                    public void onFirstPageClick(View view) {
                        int position = (int) view.getTag();
                        loadPage(position);
                    }

                    public void onNumberedPageClick(View view) {
                        int position = (int) view.getTag();
                        loadPage(position);
                    }

                    public void onNearPageClick(View view) {
                        int position = (int) view.getTag();
                        loadPage(position);
                    }

                    public void onLastPageClick(View view) {
                        int position = (int) view.getTag();
                        loadPage(position);
                    }
                });
    }

    /**
     * Clears both the field and the stored query, then reloads from page 1; failures here are
     * swallowed.
     */
    public void ResetSearch() {
        try {
            this.query = "";
            edtWords.setText("");
            loadPage(1);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Toggles between the list and the empty view, setting the empty message each time.
     */
    private void showRecords(boolean show) {
        MessageEmpty.setText(Utils.fromHtml("No till found."));
        if (show) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAfterSwipe() {
        // Stops the swipe spinner at once and reloads the last requested page with the current
        // search and status filter.
        swipeRefreshLayout.setRefreshing(false);
        loadPage(last_page);
    }

    private void handleOutClick(View view) {
        Out();
    }

    /**
     * Only the key-down of Enter or Search triggers a search, so one press does not load twice for
     * down and up. The trimmed text becomes the query and paging restarts at 1; returning true
     * consumes the key, and other keys pass through.
     */
    public boolean handleSearchKey(View view, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            loadPage(1);
            return true;
        }
        return false;
    }

    private void handleResetClick(View view) {
        ResetSearch();
    }

    /**
     * Opens the full on-screen keyboard for the search field; the callback's parts hold a status
     * at 0, a message at 1 and the entered text at 2. Status "0" applies the text as the query and
     * reloads page 1; anything else shows the message.
     */
    private void handleKeyboardClick(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> parts) {
                    String Status = Utils.Number_Map_String(parts, 0);
                    String Message = Utils.Number_Map_String(parts, 1);
                    String Name = Utils.Number_Map_String(parts, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtWords.setText(Name);
                        query = Name;
                        loadPage(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(Message);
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

    private List queryTills(int ntop) {
        // Searches with the current profile's CO and BRANCH values, the status filter and the
        // stored query; ntop comes from the caller and is passed on with a fixed 10.
        return myDB.searchPOSTillMasters(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, status, query, ntop, 10);
    }

    /**
     * Handles results of screens started from here; only RESULT_OK with data is looked at, and
     * other result codes are ignored.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle b = data.getExtras();
                // Status and Message start empty when the extras lack them.
                String Status = "";
                String Message = "";
                if (b != null) {
                    if (b.containsKey("Status")) {
                        Status = b.getString("Status");
                    }
                    if (b.containsKey("Message")) {
                        Message = b.getString("Message");
                    }
                    // "MSG" takes precedence over "Message"
                    if (b.containsKey("MSG")) {
                        Message = b.getString("MSG");
                    }
                }
                // Status is compared after AnchorNames.normalize: 0 shows a success dialog and 1
                // an error dialog, each only for a non-empty message. XX is passed up by returning
                // RESULT_OK with Status XX and an empty Message and closing this screen; any other
                // status is ignored.
                switch (AnchorNames.normalize(Status)) {
                    case "0":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            dlg.SuccessDialog(Message);
                        }
                        break;
                    case "XX":
                        Intent i = ResultUtils.intentOf("Status", "XX", "Message", "");
                        curActivity.setResult(RESULT_OK, i);
                        curActivity.finish();
                        break;
                    case "1":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            dlg.ErrorDialog(Message);
                        }
                        break;
                }
            }
        }
    }

    // Static entry points called by the listener and callable classes.
    public static void onSwipeRefresh(SelectTillActivity activity) {
        // The swipe listener reaches the private refresh through here.
        activity.refreshAfterSwipe();
    }

    public static void onResetClick(SelectTillActivity activity, View view) {
        activity.handleResetClick(view);
    }

    public static boolean onSearchKey(SelectTillActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.handleSearchKey(view, keyCode, event);
    }

    public static List searchTills(SelectTillActivity activity, int maxRows) {
        // maxRows is passed through as ntop.
        return activity.queryTills(maxRows);
    }

    public static void onActivityResult(SelectTillActivity activity, ActivityResult result) {
        activity.handleActivityResult(result);
    }

    public static void onOutClick(SelectTillActivity activity, View view) {
        activity.handleOutClick(view);
    }

    public static void onKeyboardClick(SelectTillActivity activity, View view) {
        activity.handleKeyboardClick(view);
    }

    public static AppProfile getAppProfile(SelectTillActivity activity) {
        return activity.APP_PROFILE;
    }

    public static void setObjAdapter(SelectTillActivity activity, RecyclerTillMasterAdapter adapter) {
        // Replaces the adapter reference only; the list keeps whichever adapter was last set on
        // it.
        activity.objAdapter = adapter;
    }

    public static RecyclerTillMasterAdapter getObjAdapter(SelectTillActivity activity) {
        return activity.objAdapter;
    }

    public static String getTask(SelectTillActivity activity) {
        return activity.TASK;
    }

    public static String getUserCode(SelectTillActivity activity) {
        return activity.USERCODE;
    }

    public static String getUserPwd(SelectTillActivity activity) {
        return activity.USERPWD;
    }

    public static void refreshPage(SelectTillActivity activity, int position) {
        // Loads the given page with the current query and status filter, and records it as the
        // last page.
        activity.loadPage(position);
    }

    public static void setRecordsVisible(SelectTillActivity activity, boolean show) {
        // Lets helper classes switch between the list and the empty view.
        activity.showRecords(show);
    }
}
