/*
 * Lists report templates from the local database, filtered by a search word, and either hands the
 * chosen template back to the calling screen or opens it in a report viewer. onCreate runs setup
 * in a fixed order: it gets the database instance, binds views, reads the launch extras in INI,
 * builds header, empty and main controls, then starts the first load through RefreshMethod(1).
 * RefreshMethod fetches on an io thread and renders on the main thread, building the list adapter
 * and the page buttons from myDB's PAGE_NUM and TOTAL_PAGES. The search word in query, the last
 * loaded page in last_page, SELECTABLE and the disposables container are shared across these
 * calls.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerReportTemplatesAdapter;

public class SelectReportActivity extends SelectActivity {
    /**
     * DATABASE has no initializer, so it is null until INI runs; INI turns null into an empty
     * string so the switch in loadHeader_Controls does not throw on a null String.
     */
    String DATABASE, REPORT_TYPE = "";
    boolean SELECTABLE;
    /**
     * Filled in loadMain_Controls with the user's rights for the "REP" module; entry 1 must read
     * "Y" for access.
     */
    SparseArray<String> USER_MOD_Access = new SparseArray<>();
    String query = "";
    private RecyclerReportTemplatesAdapter objAdapter;
    /**
     * Collects each load's subscription so onDestroy can dispose them, stopping late results from
     * touching views after the activity is gone.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; results from the report viewer opened through it arrive in
     * handleLaunchResult.
     */
    protected final ActivityResultLauncher launchActivity =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::handleLaunchResult
            );

    /**
     * Only a RESULT_OK result with data is handled; any other result is ignored.
     */
    private void handleLaunchResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String Message = "";
                String Text = "";
                String Status = "";

                Bundle b = data.getExtras();
                if (b != null) {
                    if (b.containsKey("Text")) {
                        Text = b.getString("Text");

                    }
                    if (b.containsKey("Status")) {
                        Status = b.getString("Status");

                    }
                    if (b.containsKey("Message")) {
                        Message = b.getString("Message");

                    }
                    // Checked after "Message", so when both keys are present the "MSG" value wins.
                    if (b.containsKey("MSG")) {
                        Message = b.getString("MSG");

                    }
                }

                // With no "Status" extra, Status stays empty and falls to default, so nothing is
                // shown.
                switch (Status) {
                    case "0":
                        if (!Message.isEmpty()) {
                            dlg.SuccessDialog(Message);
                        }
                        break;

                    case "1":
                        if (!Message.isEmpty()) {
                            dlg.ErrorDialog(Message);
                        }
                        break;

                    // "XX" is passed on to this activity's own caller with an empty message and
                    // this screen finishes, so a chain of screens can close together.
                    case "XX":
                        Intent back = new Intent();
                        back.putExtra("Status", "XX");
                        back.putExtra("Message", "");

                        curActivity.setResult(RESULT_OK, back);
                        curActivity.finish();
                        break;

                    default:
                        break;
                }
            }
        }


    }

    /**
     * Reads DATABASE, REPORT_TYPE and SELECTABLE from the launch extras; a missing key leaves the
     * field as initialized, which the null guards below then normalize.
     */
    public void INI() {

        Bundle b = getIntent().getExtras();
        if (b != null) {

            if (b.containsKey("DATABASE")) {
                DATABASE = b.getString("DATABASE", "");
            }
            if (b.containsKey("REPORT_TYPE")) {
                REPORT_TYPE = b.getString("REPORT_TYPE", "");
            }
            if (b.containsKey("SELECTABLE")) {
                SELECTABLE = b.getBoolean("SELECTABLE", false);

            }

        }

        if (query == null) {
            query = "";
        }

        if (REPORT_TYPE == null) {
            REPORT_TYPE = "";
        }


        if (DATABASE == null) {
            DATABASE = "";
        }

        // Rebuilds the global app state for the current app id and module when it reports that a
        // restart is needed.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // The remaining steps of onCreate still run after this call returns; loadMain_Controls
        // reads CurrentProfile, and a null profile there throws into onCreate's catch.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    /**
     * Clears the search word and text field and reloads page 1; any exception is swallowed.
     */
    public void ResetSearch() {
        try {
            query = "";

            edtWords.setText("");

            RefreshMethod(1);


        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    public void loadHeader_Controls() {
        ImageView btnPower;


        btnPower = findViewById(R.id.btnPower);


        txtHeader = findViewById(R.id.txtHeader);

        // Picks the header from DATABASE, for example "STOCK" gives "Stock Reports"; an empty or
        // unknown value gives "Reports".
        switch (DATABASE) {
            case "CORE":
                txtHeader.setText(Utils.fromHtml("Core Reports"));

                break;
            case "ACCOUNT":
                txtHeader.setText(Utils.fromHtml("Account Reports"));

                break;
            case "STOCK":
                txtHeader.setText(Utils.fromHtml("Stock Reports"));

                break;
            case "DOCUMENT":
                txtHeader.setText(Utils.fromHtml("Documents Reports"));

                break;

            default:
                txtHeader.setText(Utils.fromHtml("Reports"));

                break;
        }


        btnPower.setOnClickListener(this::goBack);
    }


    public void loadMain_Controls() {
        Button btnReset;


        btnReset = findViewById(R.id.btnReset);


        edtWords = findViewById(R.id.edtWords);

        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        btnReset.setOnClickListener(this::resetClick);
        // A row-direction, wrapping, centered flexbox lets report items flow across and down the
        // list rather than in a single column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        listDoc.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this::reloadAfterSwipe);

        edtWords.setOnKeyListener(this::handleSearchKey);

        // Keeps the field in step with query, which is empty on a fresh start.
        edtWords.setText(query);

        edtWords.setOnClickListener(this::openSearchKeyboard);



        // Two fixed user codes skip the rights check below; every other user needs entry 1 of the
        // "REP" rights map to equal "Y" ignoring case.
        USER_MOD_Access = myDB.getSysUserAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE, "REP");
        if (!GENESIS.CURRENT_USERCODE.equalsIgnoreCase("ROOT") && !GENESIS.CURRENT_USERCODE.equalsIgnoreCase("JORDAN")) {

            if (!Utils.Number_Map_String(USER_MOD_Access, 1).equalsIgnoreCase("Y")) {

                // The user record, when found, adds user group and user code to the HTML error
                // text; otherwise only the current user code is shown.
                SysUser USER = myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE);
                String Message;
                if (USER != null) {
                    Message = "You Don't Have Access Rights For Reports Module<br/><h2>Access Error</h2>" +
                            "Usergroup: <strong>" + USER.USERGROUP + "</strong><br/>" +
                            "Usercode: <strong>" + USER.USERCODE + "</strong><br/>";
                } else {
                    Message = "You Don't Have Access Rights For Reports Module<br/>" +
                            "<h2>Access Error</h2>" +
                            "Usercode: <strong>" + GENESIS.CURRENT_USERCODE + "</strong><br/>";
                }

                Message += "Module: <strong>REP</strong><br/>" +
                        "Number: <strong>1</strong><br/>" +
                        "<br/><p>**TIP**<br>" +
                        "Sync user records!</p>";

                // Out is reached only through the dialog's close or error callbacks; this method
                // goes on to start the load below either way.
                curActivity.dlg.ErrorDialog(Message, new DialogUtils.DialogListenerCallback() {
                    @Override
                    public void onClose() {
                        Out();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Out();
                    }
                });
            }
        }

        RefreshMethod(1);

        edtWords.requestFocus();

    }

    /**
     * Switches between the list and the empty view; the empty message text is reset on each call.
     */
    private void ShowRecords(boolean isActive) {

        MessageEmpty.setText(Utils.fromHtml("No report found."));
        if (isActive) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);

        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * curActivity and myDB are set before Binding and INI because later steps use them, and INI
     * runs before the header because the header switches on DATABASE. Any exception from these
     * steps is shown as an error dialog, and IniStatus runs regardless.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_report);

        try {
            curActivity = this;
            myDB = hubDB.getInstance(curActivity);
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();

            loadMain_Controls();

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());

        }

        IniStatus();

    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so no pending load delivers into a destroyed screen.
        loadDisposables.dispose();
        super.onDestroy();
    }

    /**
     * The footer shows myDB's "page/total" when TOTAL_PAGES is positive, else the record count
     * with no page buttons. Otherwise it builds "<<", the previous page, the current page, the
     * next page and ">>". For example, total 5 and page 3 gives << 2 [3] 4 >>; page 1 gives [1] 2
     * >>; page 5 gives << 4 [5].
     */
    private void ShowPagination(int PAGE_NUM, List<ReportTemplate> RecordArray) {

        final int[] page_num = {1};

        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + (myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES) + "</b>"));
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + RecordArray.size() + "</b>"));
            vwPager.removeAllViews();
            return;
        }


        vwPager.removeAllViews();
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LLparams.setMargins(5, 5, 5, 5);



        // These early returns come after removeAllViews, so a single page or an out-of-range
        // PAGE_NUM leaves the pager empty instead of showing stale buttons.
        if (myDB.TOTAL_PAGES > 0) {
            if (myDB.TOTAL_PAGES == 1) {
                return;
            }
            if (PAGE_NUM > myDB.TOTAL_PAGES) {
                return;
            }
        } else {
            return;
        }

        page_num[0] = PAGE_NUM;

        // True only on page 1 or below; any previous-page buttons set it false below.
        boolean isStart = page_num[0] <= 1;

        Button preButNum;
        Button allNum_but;
        Button dynAllNum;
        Button allNextNum_but;
        boolean isPrevious = page_num[0] > 1;
        if (isPrevious) {


            int previous_page = page_num[0] - 1;

            preButNum = new Button(curActivity);
            preButNum.setLayoutParams(LLparams);
            // Tag 1 makes this "first page" button load page 1 through goToEdgePage.
            preButNum.setTag(1);//value of button for later use
            preButNum.setText("<<");
            preButNum.setHint("First Page");
            preButNum.setOnClickListener(this::goToEdgePage);
            vwPager.addView(preButNum);

            // This loop runs once, from PAGE_NUM - 1 to PAGE_NUM - 1, so only the page just before
            // the current one gets a button. The page <= 0 guard keeps page 0 from appearing.
            for (int page = previous_page; page < page_num[0]; page++) {

                if (page <= 0) {
                    continue;
                }

                allNum_but = new Button(curActivity);

                allNum_but.setLayoutParams(LLparams);

                allNum_but.setTag(page);

                allNum_but.setText(String.valueOf(page));

                allNum_but.setHint("Page " + page);

                allNum_but.setOnClickListener(this::goToPrevPage);

                vwPager.addView(allNum_but);

            }


            isStart = false;
        }

        // Every branch builds the same accent-styled current-page button with no click listener,
        // so tapping the current page does nothing.
        if (isStart) {
            dynAllNum = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);

            dynAllNum.setLayoutParams(LLparams);

            dynAllNum.setTag(page_num[0]);

            dynAllNum.setHint("Page " + page_num[0]);

            dynAllNum.setText(String.valueOf(page_num[0]));

            vwPager.addView(dynAllNum);
        } else {

            if (page_num[0] == myDB.TOTAL_PAGES) {
                dynAllNum = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);

                dynAllNum.setLayoutParams(LLparams);

                dynAllNum.setTag(page_num[0]);

                dynAllNum.setHint("Page " + page_num[0]);

                dynAllNum.setText(String.valueOf(page_num[0]));

                vwPager.addView(dynAllNum);
            } else {
                dynAllNum = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);

                dynAllNum.setLayoutParams(LLparams);

                dynAllNum.setTag(page_num[0]);

                dynAllNum.setHint("Page " + page_num[0]);

                dynAllNum.setText(String.valueOf(page_num[0]));

                vwPager.addView(dynAllNum);
            }
        }


        // next_page and next_max are equal, so the loop runs once for PAGE_NUM + 1, and the button
        // is added only while that page is within TOTAL_PAGES.
        int next_page = page_num[0] + 1;
        int next_max = page_num[0] + 1;
        for (int page = next_page; page < (next_max + 1); page++) {


            if (page <= myDB.TOTAL_PAGES) {
                allNextNum_but = new Button(curActivity);

                allNextNum_but.setLayoutParams(LLparams);

                allNextNum_but.setTag(page);

                allNextNum_but.setText(String.valueOf(page));

                allNextNum_but.setHint("Page " + page);

                allNextNum_but.setOnClickListener(this::goToNextPage);

                vwPager.addView(allNextNum_but);
            }
        }

        // The ">>" button is tagged with TOTAL_PAGES and appears only when not already on the last
        // page.
        if (page_num[0] < myDB.TOTAL_PAGES) {

            Button btnLastPage = new Button(curActivity);
            btnLastPage.setLayoutParams(LLparams);
            btnLastPage.setTag(myDB.TOTAL_PAGES);//value of button for later use
            btnLastPage.setText(">>");
            btnLastPage.setHint("Last Page");
            btnLastPage.setOnClickListener(this::goToTagPage);
            vwPager.addView(btnLastPage);
        }

    }

    /**
     * Runs on the io thread. It searches by company, branch, DATABASE and query, passing zeros for
     * the last two arguments. On an exception it returns an empty list, so the screen shows the
     * empty view instead of failing.
     */
    private List fetchTemplatesFromDb() {
        List<ReportTemplate> RecordArray = new ArrayList<>();
        try {

            return myDB.searchReportTemplate(
                    GENESIS.CurrentProfile.CO,
                    GENESIS.CurrentProfile.BRANCH,
                    DATABASE,
                    "",
                    "",
                    query,
                    0,
                    0
            );

        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return RecordArray;
    }


    private void refreshFirstPage() {
        RefreshMethod(1);

    }

    private void showPagination(int PAGE_NUM, List RecordArray) {

        // Unchecked cast from the raw list returned by the database search.
        ShowPagination(PAGE_NUM, (List<ReportTemplate>) RecordArray);

    }

    private void showRecords(boolean isActive) {

        ShowRecords(isActive);
    }

    private RecyclerReportTemplatesAdapter getObjAdapter() {
        return objAdapter;
    }

    private void setObjAdapter(RecyclerReportTemplatesAdapter objAdapter) {
        this.objAdapter = objAdapter;
    }

    /**
     * Stores PAGE_NUM in last_page so a swipe refresh reloads the same page, then shows a loading
     * status until the result arrives on the main thread. ObservableFromCallable emits the single
     * list from fetchTemplatesFromDb and completes.
     */
    private void RefreshMethod(int PAGE_NUM) {

        last_page = PAGE_NUM;

        if (query == null) {
            query = "";
        }

        dlg.StatusView(true, "Loading records...");

        new ObservableFromCallable(() -> fetchTemplatesFromDb())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<List<ReportTemplate>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                loadDisposables.add(d);
                            }

                            @Override
                            public void onNext(List<ReportTemplate> RecordArray) {
                                // Pagination is drawn before the adapter, and a fresh adapter
                                // replaces the old one on every load.
                                dlg.StatusView(false, "");
                                try {
                                    showPagination(PAGE_NUM, RecordArray);


                                    setObjAdapter(new RecyclerReportTemplatesAdapter(false, SELECTABLE, RecordArray));
                                    listDoc.setAdapter(getObjAdapter());

                                    getObjAdapter().setOnClickListener(new RecyclerReportTemplatesAdapter.ClickListener() {
                                        @Override
                                        public void onDeleteClick(View v, ReportTemplate iCLASS) {

                                        }

                                        @Override
                                        public void onEditClick(View v, ReportTemplate iCLASS) {

                                        }

                                        // With SELECTABLE the template and REPORT_TYPE go back
                                        // with Status "0" and the screen finishes; otherwise the
                                        // viewer opens through launchActivity, so its result comes
                                        // back to handleLaunchResult.
                                        @Override
                                        public void onViewClick(View v, ReportTemplate iCLASS) {
                                            if (iCLASS != null) {
                                                if (SELECTABLE) {
                                                    Intent output = new Intent();
                                                    output.putExtra("Status", "0");
                                                    output.putExtra("REPORT_TEMPLATE", iCLASS);
                                                    output.putExtra("REPORT_TYPE", REPORT_TYPE);

                                                    setResult(RESULT_OK, output);
                                                    curActivity.finish();
                                                } else {
                                                    Utils.OpenReportViewer(curActivity, iCLASS, launchActivity);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onItemClick(View v, int position) {
                                            // RecordArray is the list this adapter was built from,
                                            // so the position indexes the same records.
                                            ReportTemplate iCLASS = RecordArray.get(position);
                                            if (iCLASS != null) {
                                                try {
                                                    if (SELECTABLE) {
                                                        Intent output = new Intent();
                                                        output.putExtra("Status", "0");
                                                        output.putExtra("REPORT_TEMPLATE", iCLASS);
                                                        output.putExtra("REPORT_TYPE", REPORT_TYPE);

                                                        setResult(RESULT_OK, output);
                                                        curActivity.finish();
                                                    } else {
                                                        Utils.OpenReportViewer(curActivity, iCLASS, launchActivity);
                                                    }
                                                } catch (Exception e1) {
                                                    e1.fillInStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View v, int position) {

                                        }

                                    });

                                    // An empty result switches to the empty view.
                                    showRecords(!RecordArray.isEmpty());

                                    // DBERROR is read after the search, so an error recorded by
                                    // that search is shown even when records came back.
                                    if (!myDB.DBERROR.isEmpty()) {
                                        dlg.ErrorDialog(myDB.DBERROR);
                                    }
                                } catch (Exception e) {

                                    showRecords(false);
                                    dlg.StatusView(false, "");
                                    dlg.ErrorDialog(e.getMessage());

                                }


                            }

                            @Override
                            public void onError(Throwable e) {

                                // Shows the error message; the loading status is not hidden on
                                // this path.
                                dlg.ErrorDialog(e.getMessage());


                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    private void goToPrevPage(View view) {

        // The tag is the Integer page number set in ShowPagination; any other tag type would throw
        // on this cast. goToEdgePage, goToTagPage and goToNextPage load their pages the same way.
        int PAGE_NUM = (int) view.getTag();


        RefreshMethod(PAGE_NUM);

    }

    private void goToEdgePage(View view) {
        int PAGE_NUM = (int) view.getTag();


        RefreshMethod(PAGE_NUM);

    }

    private void goToTagPage(View view) {
        int PAGE_NUM = (int) view.getTag();


        RefreshMethod(PAGE_NUM);

    }

    private void goToNextPage(View view) {
        int PAGE_NUM = (int) view.getTag();


        RefreshMethod(PAGE_NUM);
    }

    private void goBack(View view) {
        Out();
    }

    private void resetClick(View view) {
        ResetSearch();
    }

    private void reloadAfterSwipe() {
        // The swipe spinner stops at once; the loading status from RefreshMethod takes over while
        // last_page reloads.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Acts only on ACTION_DOWN, so one Enter or Search press triggers a single search rather than
     * one for down and one for up. The trimmed text becomes query and page 1 loads; returning true
     * consumes the key.
     */
    public boolean handleSearchKey(View view, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            refreshFirstPage();
            return true;
        }
        return false;
    }

    /**
     * The keyboard callback returns a map with status at 0, message at 1 and word at 2. Status "0"
     * sets both the field and query to the untrimmed word and reloads page 1; any other status
     * shows the message as an error.
     */
    private void openSearchKeyboard(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> Map) {
                    String Status = Utils.Number_Map_String(Map, 0);
                    String Message = Utils.Number_Map_String(Map, 1);
                    String word = Utils.Number_Map_String(Map, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtWords.setText(word);
                        query = word;
                        refreshFirstPage();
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
}
