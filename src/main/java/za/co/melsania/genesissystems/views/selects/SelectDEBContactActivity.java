/*
 * Lets the user pick one contact of a single debtor account and returns it to the calling screen
 * as a result Intent holding "Status" "0", "DEBCONTACT", "TXTP" and "ACTION_TYPE". onCreate reads
 * the extras in INI, builds the header and list controls, and then calls RefreshMethod.
 * RefreshMethod runs fetchContactsPage on an io thread, which reads the local accountDB and falls
 * back to the server. The page is then shown on the main thread with pager buttons. Tapping a row
 * opens a yes/no dialog, and confirming it finishes the activity. A long press on reset runs
 * buildImportResultArray, a full sync of share branch, debtors and contacts into the local
 * databases. The query, last_page, ACCOUNT and the ACCDB paging counters are shared across these
 * steps.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ListAndUploadUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RequestParams;
import unnamed.RequestParamsMap;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDEBContactSelAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SelectDEBContactActivity extends SelectActivity {
    /**
     * Account whose contacts are listed. An empty value means unknown: RefreshMethod then copies
     * it from DEBTOR, or closes the screen if it is still empty.
     */
    String ACCOUNT = "";
    String ACTION_TYPE = "";
    /**
     * Echoed back unchanged as the "TXTP" extra in both result paths.
     */
    SysTxTp curTXTP;
    /**
     * Holds the subscriptions of the background loads so onDestroy can dispose them. Results then
     * stop reaching a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerDEBContactSelAdapter objAdapter;
    /**
     * Debtor master record, from the "DEBTOR" extra or looked up in INI. When present it enables
     * the "use main" button and names the header.
     */
    DEBMaster DEBTOR;
    private accountDB ACCDB;
    /**
     * Passed to both the local search and the server query. It defaults to true unless the
     * caller's "IGNORE_MAIN" extra says otherwise.
     */
    private boolean IGNORE_MAIN = true;


    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. Results of anything launched through it go to
     * handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);

    private void handleHeaderClick(View view) {
        Out();
    }

    private void handleResetClick(View view) {
        ResetSearch();
    }

    private boolean handleImportLongClick(View view) {
        actImportRecord();
        return true;
    }

    /**
     * Builds a contact from the debtor master's own phone, web and email fields, tagged
     * DESIGNATION "MAIN ACCOUNT", and returns it with the same extras as confirmContact. Does
     * nothing when no DEBTOR is loaded; the button is hidden in that case anyway.
     */
    private void handleUseMainContact(View view) {
        if (DEBTOR != null) {
            DEBContact objDEBContact = new DEBContact();
            objDEBContact.CO = GENESIS.CurrentProfile.CO;
            objDEBContact.Branch = GENESIS.CurrentProfile.BRANCH;
            objDEBContact.Account = this.ACCOUNT;
            objDEBContact.DESIGNATION = "MAIN ACCOUNT";
            objDEBContact.TITLE = "MAIN";
            objDEBContact.Name = this.DEBTOR.Name;
            objDEBContact.TELPHONE = this.DEBTOR.Telephone;
            objDEBContact.CELLPHONE = this.DEBTOR.CellPhone;
            objDEBContact.WEBSITE = this.DEBTOR.Website;
            objDEBContact.EMAIL = this.DEBTOR.Email;

            Intent intent = new Intent();
            intent.putExtra("Status", "0");
            intent.putExtra("DEBCONTACT", objDEBContact);
            intent.putExtra("TXTP", curTXTP);
            intent.putExtra("ACTION_TYPE", ACTION_TYPE);
            setResult(RESULT_OK, intent);
            curActivity.finish();
        }
    }

    private void handleSwipeRefresh() {
        // The pull spinner is stopped at once because RefreshMethod shows its own status view
        // while loading.
        swipeRefreshLayout.setRefreshing(false);
        // Reloads the page currently shown (last_page) with refresh=true. That makes
        // fetchContactsPage pull the account's contacts from the server first.
        RefreshMethod(this.last_page, true);
    }

    public boolean handleSearchKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down event triggers a search, so one key press does not search twice on
        // key-up. ENTER and SEARCH both count.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {

            Editable text = edtWords.getText();
            // requireNonNull throws if the field has no Editable. The trimmed text becomes the
            // shared query used by fetchContactsPage.
            this.query = Objects.requireNonNull(text).toString().trim();
            // A new query changes the result set, so the search always restarts at page 1.
            RefreshMethod(1, false);
            return true;
        }
        return false;
    }

    private void handleOpenKeyboard(View view) {
        try
        {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {

                    // The keyboard callback returns slot 0 as a status code, slot 1 as an error
                    // message and slot 2 as the typed text. Only code "0" applies the text and
                    // searches.
                    String c = Utils.Number_Map_String(result, 0);
                    String d = Utils.Number_Map_String(result, 1);
                    String m = Utils.Number_Map_String(result, 2);
                    if (c.equalsIgnoreCase("0")){
                        edtWords.setText(m);
                        query = m;
                        RefreshMethod(1, false);
                        edtWords.requestFocus();
                    }else{
                        curActivity.dlg.ErrorDialog(d);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Only RESULT_OK with data is handled. "MSG" is read after "Message", so it wins when
     * both are present.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                String Status = "";
                String Message = "";
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        Status = extras.getString("Status");
                    }
                    if (extras.containsKey("Message")) {
                        Message = extras.getString("Message");
                    }
                    if (extras.containsKey("MSG")) {
                        Message = extras.getString("MSG");
                    }
                }
                // "XX" passes a close request up the chain: this picker also finishes with Status
                // "XX" and an empty Message. "0" and "1" only show the message when it is
                // non-empty.
                switch (AnchorNames.normalize(Status)) {
                    case "XX":
                        Intent OutIntent = ResultUtils.createIntent("Status", "XX", "Message", "");
                        this.curActivity.setResult(RESULT_OK, OutIntent);
                        this.curActivity.finish();
                        return;
                    case "0":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            this.dlg.SuccessDialog(Message);
                            return;
                        }
                        return;
                    case "1":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            this.dlg.ErrorDialog(Message);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Stamps each downloaded contact with the current profile's CO and Branch and this screen's
     * ACCOUNT before upserting it. That way rows from the server match the keys the local search
     * uses. It runs on the io thread when called from fetchContactsPage.
     */
    private void saveContactsToDB(List<DEBContact> contacts) {
        String co = GENESIS.CurrentProfile.CO;
        String branch = GENESIS.CurrentProfile.BRANCH;

        for (DEBContact c: contacts) {
            c.CO = co;
            c.Branch = branch;
            c.Account = ACCOUNT;
            // A blank designation is stored as "Normal".
            if (c.DESIGNATION.isEmpty()) {
                c.DESIGNATION = "Normal";
            }
            ACCDB.updateDEBContact(c);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_debcontact);
        try {
            // curActivity and both database handles must exist before INI, because INI may look up
            // the debtor through ACCDB.
            this.curActivity = this;
            this.myDB = hubDB.getInstance(this);
            this.ACCDB = accountDB.getInstance(this.curActivity);
            // Order matters: INI fills ACCOUNT, DEBTOR and IGNORE_MAIN before the header and list
            // controls read them. loadMain_Controls then starts the first load.
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            this.dlg.ErrorDialog(e.getMessage());
        }
        IniStatus();
    }


    /**
     * Reads the caller's extras, reinitialises the global GENESIS state when it reports a restart
     * is needed, and looks up the debtor if only an account number was passed. It closes the
     * screen when there is no current profile.
     */
    public void INI() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("ACCOUNT")) {
                // A missing or null account string becomes "" rather than null, so the later
                // isEmpty checks are safe for this field.
                this.ACCOUNT = extras.getString("ACCOUNT", "");
            }
            if (extras.containsKey("ACTION_TYPE")) {
                this.ACTION_TYPE = extras.getString("ACTION_TYPE");
            }
            if (extras.containsKey("DEBTOR")) {
                this.DEBTOR = (DEBMaster) extras.get("DEBTOR");
            }
            if (extras.containsKey("IGNORE_MAIN")) {
                this.IGNORE_MAIN = extras.getBoolean("IGNORE_MAIN", true);
            }
        }
        // A null query is normalised to "" so the search code never receives null.
        if (this.query == null) {
            this.query = "";
        }
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // The debtor is looked up only when none was passed, an account is known and a profile
        // exists. The lookup uses today's date formatted with GENESIS.APFormat and converted to an
        // int by Utils.String2Int.
        if (this.DEBTOR == null && !this.ACCOUNT.isEmpty() && GENESIS.CurrentProfile != null) {
            String ApplyDate = GENESIS.APFormat.format(new Date());
            this.DEBTOR = this.ACCDB.getDEBMaster(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, this.ACCOUNT, Utils.String2Int(ApplyDate), "");
        }
        // Checked after the lookup so that a missing profile still ends the activity, even though
        // the guard above already skipped the lookup.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    public void loadMain_Controls() {
        Button headerButton = (Button) findViewById(R.id.btnReset);
        headerButton.setOnClickListener(this::handleResetClick);
        // The reset button has two roles: a tap clears the search, while a long press runs the
        // full database import.
        headerButton.setOnLongClickListener(this::handleImportLongClick);
        this.edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        TextView lblNotes = (TextView) findViewById(R.id.lblNotes);
        this.listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        this.vwPager = (LinearLayout) findViewById(R.id.pagePager);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        this.txtFooter = (TextView) findViewById(R.id.txtFooter);
        Button button = (Button) findViewById(R.id.btnUseMain);
        // The note is set only when the main contact is excluded; otherwise lblNotes keeps its
        // layout text.
        if (this.IGNORE_MAIN) {
            lblNotes.setText(Utils.fromHtml("NOTE: <b>Main</b> contact will not be shown on the list"));
        }
        // "Use main" is offered only when a debtor record is available to build the contact from.
        if (this.DEBTOR != null) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(this::handleUseMainContact);
        // The contact list scrolls horizontally.
        this.listDoc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.listDoc.setItemAnimator(new DefaultItemAnimator());
        this.swipeRefreshLayout.setOnRefreshListener(this::handleSwipeRefresh);
        this.edtWords.setOnKeyListener(this::handleSearchKey);
        this.edtWords.setText(this.query);
        this.edtWords.setOnClickListener(this::handleOpenKeyboard);
        // The first load reads the local database (refresh=false). It only reaches the server when
        // the local search comes back empty.
        RefreshMethod(1, false);
        this.edtWords.requestFocus();
    }

    public void loadHeader_Controls() {
        ImageView btnClose = (ImageView) findViewById(R.id.btnPower);
        this.txtHeader = (TextView) findViewById(R.id.txtHeader);
        // Header text in order of preference: the debtor's name, then the account number, then a
        // generic title. A null DEBTOR is checked before its Name is read.
        if (this.DEBTOR == null || this.DEBTOR.Name.isEmpty()) {
            if (this.ACCOUNT == null || this.ACCOUNT.isEmpty()) {
                this.txtHeader.setText(Utils.fromHtml("Customer Contact"));
            } else {
                this.txtHeader.setText(Utils.fromHtml(this.ACCOUNT + " <b>Contact</b>"));
            }
        } else {
            this.txtHeader.setText(Utils.fromHtml(DEBTOR.Name + " <b>Contact</b>"));
        }
        btnClose.setOnClickListener(this::handleHeaderClick);
    }

    /**
     * Clears both the stored query and the visible text, then reloads page 1. Exceptions are
     * swallowed here.
     */
    public void ResetSearch() {
        try {
            this.query = "";
            this.edtWords.setText("");
            RefreshMethod(1, false);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Loads one page of contacts. Work runs on Schedulers.io() and results are delivered on the
     * main thread. page is 1-based, and refresh=true forces a server download before the local
     * read.
     */
    private void RefreshMethod(final int page, final boolean refresh) {
        // Remembered so that swipe-to-refresh reloads the same page.
        this.last_page = page;
        if (this.query == null) {
            this.query = "";
        }
        // A missing account is filled from the debtor record. If it is still empty nothing can be
        // listed, so the screen closes instead of querying.
        if (this.ACCOUNT.isEmpty() && DEBTOR != null) {
            ACCOUNT = DEBTOR.Account;
        }
        if (this.ACCOUNT.isEmpty()) {
            Out();
            return;
        }
        this.dlg.StatusView(true, "Loading records...");
        Callable<List<DEBContact>> dcall = () -> fetchContactsPage(refresh, page);
        new ObservableFromCallable(dcall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DEBContact>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<DEBContact> result) {
                        dlg.StatusView(false, "");
                        // Check results and update in UI
                        try {
                            // Pager and footer are updated from the ACCDB counters before the list
                            // itself is replaced.
                            ShowPagination(page, result);

                            // A new adapter is built for each page. The click handler captures
                            // this page's list, so a position always indexes into the rows that
                            // are on screen.
                            objAdapter = new RecyclerDEBContactSelAdapter(result);
                            listDoc.setAdapter(objAdapter);

                            objAdapter.setOnClickListner((view, position) -> showContactConfirm(result, view, position));
                            ShowRecords(!result.isEmpty());
                            // ACCDB.DBERROR is checked after the page is shown, so a database
                            // error appears over the results rather than replacing them.
                            if (!ACCDB.DBERROR.isEmpty()) {
                                dlg.ErrorDialog(ACCDB.DBERROR);
                            }
                        } catch (Exception ne) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(ne.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the io thread and returns at most the local page size (10) from the local search, or
     * the server's page of the same size. On a forced refresh with a network, it downloads up to
     * 1000 unfiltered contacts (empty query, page 1). When that list is non-empty it deletes the
     * account's local contacts and saves the new list, so an empty server reply keeps the old
     * local rows. Then it searches locally with the current query. Only if that search is empty
     * and the device is online does it ask the server for the same page and query, save those rows
     * and return them.
     */
    public List<DEBContact> fetchContactsPage(boolean webrequest, int page) {
        if (webrequest && Utils.isNetworkConnected(curActivity)) {
            List<DEBContact> onlineList = GENESIS.connection.GetDEBContacts(
                    GENESIS.CurrentProfile.CO,
                    GENESIS.CurrentProfile.BRANCH,
                    ACCOUNT,
                    IGNORE_MAIN,
                    "",
                    1,
                    1000,
                    false,
                    false
            );
            if (!onlineList.isEmpty()) {
                ACCDB.deleteDEBContact(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT);
            }
            saveContactsToDB(onlineList);
        }
        List<DEBContact> contacts = ACCDB.searchDEBContacts(
                GENESIS.CurrentProfile.CO,
                GENESIS.CurrentProfile.BRANCH,
                ACCOUNT,
                IGNORE_MAIN,
                query,
                page,
                10
        );

        // Example: query "smith" matches nothing locally on page 2. The server is asked for page 2
        // of "smith" at 10 per page, and its rows are both stored and returned.
        if (contacts.isEmpty() && Utils.isNetworkConnected(curActivity)) {
            contacts = GENESIS.connection.GetDEBContacts(
                    GENESIS.CurrentProfile.CO,
                    GENESIS.CurrentProfile.BRANCH,
                    ACCOUNT,
                    IGNORE_MAIN,
                    query,
                    page,
                    10,
                    true,
                    false
            );
            saveContactsToDB(contacts);
        }
        return contacts;
    }

    /**
     * Builds the footer and numbered pager from ACCDB.TOTAL_PAGES and PAGE_NUM rather than from
     * the result list. When there are no pages it shows a record count and clears the pager.
     */
    private void ShowPagination(int position, List<DEBContact> result) {
        if (ACCDB.TOTAL_PAGES > 0) {
            ListAndUploadUtils.setFooterText(
                    new StringBuilder("<b>").append(ACCDB.PAGE_NUM).append("/"),
                    ACCDB.TOTAL_PAGES,
                    "</b>",
                    txtFooter
            );
            LinearLayout.LayoutParams params = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            // With a single page, or a requested page past the total, only the footer text is set
            // and no buttons are added.
            if (ACCDB.TOTAL_PAGES <= 0 || ACCDB.TOTAL_PAGES == 1 || position > ACCDB.TOTAL_PAGES) {
                return;
            }
            // Shows a window of first, previous, current, next and last buttons. Example: page 3
            // of 5 gives "<<"(tag 1), 2, [3], 4, ">>"(tag 5). Page 5 of 5 gives "<<", 4 and [5]
            // with no forward buttons.
            int CurPAGE = position;
            int DISPLAY = CurPAGE + 2;

            if (CurPAGE > 1) {
                Button btnPageX = new Button(this.curActivity);
                btnPageX.setLayoutParams(params);
                btnPageX.setTag(1);
                btnPageX.setText("<<");
                btnPageX.setHint("First Page");
                btnPageX.setOnClickListener(this::firstPageClicked);
                vwPager.addView(btnPageX);

                // Adds only the page just before the current one; the BTN > 0 check keeps page 0
                // out.
                for (int BTN = CurPAGE - 1; BTN < CurPAGE; BTN++) {
                    if (BTN > 0) {
                        Button btnPage = new Button(this.curActivity);
                        btnPage.setHint(ListAndUploadUtils.pageHintBuilder(btnPage, params, BTN, BTN, "Page ").append(BTN).toString());
                        btnPage.setOnClickListener(this::previousPageClicked);
                        vwPager.addView(btnPage);
                    }
                }
            }

            // The current page uses the accent button style and has no click listener.
            Button btnPageX = new Button(new ContextThemeWrapper(this.curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.pageHintBuilder(btnPageX, params, CurPAGE, CurPAGE, "Page "), CurPAGE, btnPageX);
            vwPager.addView(btnPageX);

            // DISPLAY = current + 2, so at most one following page is added, and only if it does
            // not pass TOTAL_PAGES.
            for (int BTN = CurPAGE + 1; BTN < DISPLAY; BTN++) {
                if (BTN <= ACCDB.TOTAL_PAGES) {
                    Button btnPage = new Button(this.curActivity);
                    btnPage.setHint(ListAndUploadUtils.pageHintBuilder(btnPage, params, BTN, BTN, "Page ").append(BTN).toString());
                    btnPage.setOnClickListener(this::nextPageClicked);
                    vwPager.addView(btnPage);
                }
            }

            if (CurPAGE < ACCDB.TOTAL_PAGES) {
                Button btnPageX2 = new Button(this.curActivity);
                btnPageX2.setLayoutParams(params);
                btnPageX2.setTag(ACCDB.TOTAL_PAGES);
                btnPageX2.setText(">>");
                btnPageX2.setHint("Last Page");
                btnPageX2.setOnClickListener(this::lastPageClicked);
                vwPager.addView(btnPageX2);
            }
            return;
        }
        ListAndUploadUtils.setRecordsFooter(result, new StringBuilder("Records <b>"), "</b>", this.txtFooter);
        vwPager.removeAllViews();
    }

    /**
     * Runs on the io thread. It returns slot 0 as the status ("0" success, "X" partial errors,
     * "E-0006" no profile or exception) and slot 1 as the message. The exception path also sets
     * slot 2 to "".
     */
    private SparseArray buildImportResultArray() {
        SparseArray Rtn = new SparseArray();
        String CO = "";
        String BRANCH = "";
        String Fres = "";
        try {
            if (GENESIS.CurrentProfile == null) {
                Rtn.put(0, "E-0006");
                Rtn.put(1, "This app is not registered.");
                return Rtn;
            }

            String oldLicenseSkip = GENESIS.API_LICENSE_SKIP;
            // License checking is skipped while importing. The previous value is put back after
            // both paging loops finish.
            GENESIS.API_LICENSE_SKIP = "Y";

            CO = GENESIS.CurrentProfile.CO.toUpperCase();
            BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            StringBuilder errorMessages = new StringBuilder();
            String LINK = GENESIS.connection.ServerURL + "V2";
            JSONObject kx = GENESIS.connection.getMainPostObject();

            // Get Share Branch
            if (GENESIS.SHARE_BRANCH == null) {
                curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
                String dstURL = Utils.CombineURL(LINK, "LOCAL-GET/SHAREDBRANCH");
                RequestParamsMap rpf = new RequestParamsMap();
                RequestParams rp = GENESIS.connection.AddGlobalParams(rpf, false);
                rp.put("co", CO);
                rp.put("branch", BRANCH);

                JsonObject jSBRSHARE = GENESIS.connection.web.HttpRequestJsonObject(dstURL, rp, kx.toString());
                if (jSBRSHARE != null) {
                    if (ObjectJsonUtils.JSON_String(jSBRSHARE, "CODE").equalsIgnoreCase("0")) {
                        if (jSBRSHARE.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonBRSHARE = jSBRSHARE.getAsJsonArray("RESULT");
                            for (int i = 0; i < jsonBRSHARE.size(); i++) {
                                JsonObject obj = jsonBRSHARE.get(i).getAsJsonObject();
                                if (obj != null) {
                                    SYSBRSHARE js = JSONObjectConvert.JSON2SYSBRSHARE(obj);
                                    if (!js.CO.isEmpty()) {
                                        this.myDB.updateSysBrShare(js);
                                    }
                                }
                            }
                        }
                    } else {
                        errorMessages.append(ObjectJsonUtils.JSON_String(jSBRSHARE, "MESSAGE")).append("<br/>");
                    }
                }
                // The share branch is always re-read from the local database after the download.
                // If nothing is stored, a default is made that maps every shared module to this
                // company and branch.
                GENESIS.SHARE_BRANCH = this.myDB.getSysBrShare(CO, BRANCH);
                if (GENESIS.SHARE_BRANCH == null) {
                    GENESIS.SHARE_BRANCH = new SYSBRSHARE();
                    GENESIS.SHARE_BRANCH.CO = CO;
                    GENESIS.SHARE_BRANCH.BRANCH = BRANCH;
                    GENESIS.SHARE_BRANCH.SHSTK = BRANCH;
                    GENESIS.SHARE_BRANCH.SHCRD = BRANCH;
                    GENESIS.SHARE_BRANCH.SHDEB = BRANCH;
                    GENESIS.SHARE_BRANCH.SHGLG = BRANCH;
                    GENESIS.SHARE_BRANCH.SHPUR = BRANCH;
                    GENESIS.SHARE_BRANCH.SHVIP = BRANCH;

                    GENESIS.SHARE_BRANCH.SHSTKCO = CO;
                    GENESIS.SHARE_BRANCH.SHCRDCO = CO;
                    GENESIS.SHARE_BRANCH.SHDEBCO = CO;
                    GENESIS.SHARE_BRANCH.SHGLGCO = CO;
                    GENESIS.SHARE_BRANCH.SHPURCO = CO;
                    GENESIS.SHARE_BRANCH.SHVIPCO = CO;
                }
            }

            int runBy = 1000;
            String BY = String.valueOf(runBy);

            // Get Accounts
            int pg = 1;
            int pgT = 1;
            boolean pgE = false;

            // Pages through debtors 1000 at a time. The next page number is the server's PAGE + 1,
            // and the loop ends when it passes TOTAL_PAGES or a page fails. Example: a reply with
            // PAGE 1 and TOTAL_PAGES 3 sets pg to 2 and continues; after PAGE 3, pg is 4 and the
            // loop stops.
            do {
                dlg.publishStatus("Importing <strong>Debtors [" + pg + (pgT > 1 ? "/" + pgT : "") + "]*" + runBy + "</strong>...");
                String dstURL = Utils.CombineURL(LINK, "LOCAL-ACCOUNTS/DEBMASTER");
                RequestParamsMap rpf = new RequestParamsMap();
                rpf.put("stkco", CO);
                rpf.put("stkbranch", BRANCH);
                rpf.put("page", String.valueOf(pg));
                rpf.put("pagemax", BY);
                rpf.put("pagination", "Y");
                RequestParams rp = GENESIS.connection.AddGlobalParams(rpf, false);

                JsonObject jDEBTOR = GENESIS.connection.web.HttpRequestJsonObject(dstURL, rp, "");
                if (jDEBTOR != null) {
                    if (ObjectJsonUtils.JSON_String(jDEBTOR, "CODE").equalsIgnoreCase("0")) {
                        if (jDEBTOR.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonDEBTOR = jDEBTOR.getAsJsonArray("RESULT");
                            pgT = ObjectJsonUtils.JSON_Int(jDEBTOR, "TOTAL_PAGES");
                            ObjectJsonUtils.JSON_Int(jDEBTOR, "RESULT_TOTAL");
                            pg = ObjectJsonUtils.JSON_Int(jDEBTOR, "PAGE") + 1;
                            for (int i = 0; i < jsonDEBTOR.size(); i++) {
                                JsonObject obj = jsonDEBTOR.get(i).getAsJsonObject();
                                if (obj != null) {
                                    DEBMaster js = JSONObjectConvert.JSON2DEBMASTER(obj);
                                    // Debtors without an account number are skipped. Those with no
                                    // company are filed under the share branch's debtor company
                                    // and branch.
                                    if (!js.Account.isEmpty()) {
                                        if (js.CO.isEmpty()) {
                                            js.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                            js.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                        }
                                        if (this.ACCDB.updateDEBMaster(js)) {
                                            // Updated
                                        } else {
                                            // A failed local save does not stop the loop. It is
                                            // added to the message list, and the overall result
                                            // becomes "X".
                                            errorMessages.append("Failed Local Save").append(" <strong>").append(js.Name).append("(").append(js.Account).append(")").append("</strong>!").append("<br/>");
                                        }
                                    }
                                }
                            }
                        } else {
                            // A reply whose RESULT is not an array ends the loop without adding an
                            // error message. A null reply does the same further down.
                            pgE = true;
                        }
                    } else {
                        pgE = true;
                        errorMessages.append("[").append("DEBMASTER").append("]").append(ObjectJsonUtils.JSON_String(jDEBTOR, "MESSAGE")).append("<br/>");
                    }
                } else {
                    pgE = true;
                }
            } while (pg <= pgT && !pgE);
            // All local contacts are removed once the first contact page arrives. If the contact
            // loop stops later, the table holds only the pages already received.

            // Get Debtor Contacts
            pg = 1;
            pgT = 1;
            pgE = false;
            // Same paging scheme as the debtor loop. Contacts with no company are stamped with the
            // current profile's CO and BRANCH instead of the share branch.
            do {
                dlg.publishStatus("Importing <strong>" + "Debtor's Contacts [" + pg + (pgT > 1 ? "/" + pgT : "") + "]*" + runBy + "</strong>...");
                String dstURL = Utils.CombineURL(LINK, "LOCAL-ACCOUNTS/DEBCONTACTS");
                RequestParamsMap rpf = new RequestParamsMap();
                rpf.put("co", CO);
                rpf.put("branch", BRANCH);
                rpf.put("page", String.valueOf(pg));
                rpf.put("pagemax", BY);
                rpf.put("pagination", "Y");
                RequestParams rp = GENESIS.connection.AddGlobalParams(rpf, false);

                JsonObject jDEBCONTACT = GENESIS.connection.web.HttpRequestJsonObject(dstURL, rp, "");
                if (jDEBCONTACT != null) {
                    if (ObjectJsonUtils.JSON_String(jDEBCONTACT, "CODE").equalsIgnoreCase("0")) {
                        if (jDEBCONTACT.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonDEBTACONTACT = jDEBCONTACT.getAsJsonArray("RESULT");
                            if (pg == 1) {
                                this.ACCDB.deleteDEBContacts();
                            }
                            pgT = ObjectJsonUtils.JSON_Int(jDEBCONTACT, "TOTAL_PAGES");
                            ObjectJsonUtils.JSON_Int(jDEBCONTACT, "RESULT_TOTAL");
                            pg = ObjectJsonUtils.JSON_Int(jDEBCONTACT, "PAGE") + 1;
                            for (int i = 0; i < jsonDEBTACONTACT.size(); i++) {
                                JsonObject obj = jsonDEBTACONTACT.get(i).getAsJsonObject();
                                if (obj != null) {
                                    DEBContact js = JSONObjectConvert.JSON2DEBCONTACT(obj);
                                    if (!js.Account.isEmpty()) {
                                        if (js.CO.isEmpty()) {
                                            js.CO = CO;
                                            js.Branch = BRANCH;
                                        }
                                        this.ACCDB.updateDEBContact(js);
                                    }
                                }
                            }
                        } else {
                            pgE = true;
                        }
                    } else {
                        pgE = true;
                        errorMessages.append("[").append("DEBCONTACTS").append("]").append(ObjectJsonUtils.JSON_String(jDEBCONTACT, "MESSAGE")).append("<br/>");
                    }
                } else {
                    pgE = true;
                }
            } while (pg <= pgT && !pgE);
            GENESIS.API_LICENSE_SKIP = oldLicenseSkip;
            // Any collected message turns the result into "X" with the messages joined by <br/>;
            // otherwise the result is "0" with "Done".
            if (!errorMessages.toString().isEmpty()) {
                Fres = "X";
                Rtn.put(0, Fres);
                Rtn.put(1, errorMessages.toString());
            } else {
                Fres = "0";
                Rtn.put(0, Fres);
                Rtn.put(1, "Done");
            }
            return Rtn;
        } catch (Exception ne) {
            // On any exception the error is written into slots 0 and 1 with code "E-0006".
            ResultUtils.setError(ne, Rtn, 0, "E-0006", 1);
            Rtn.put(2, "");
            return Rtn;
        }
    }

    /**
     * Runs the full import in the background behind a "Syncing database..." status. On "0" it
     * shows the success message and reloads page 1 when that dialog closes or fails. Any other
     * status, including an empty one, shows the message as an error.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Syncing database...");
            Callable<SparseArray<String>> process = this::buildImportResultArray;
            new ObservableFromCallable(process)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String Fres = Utils.Number_Map_String(result, 0);
                                String Fmsg = Utils.Number_Map_String(result, 1);
                                if (!Fres.isEmpty()) {
                                    if (Fres.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog(Fmsg, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                RefreshMethod(1, false);
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                RefreshMethod(1, false);
                                            }
                                        });
                                    } else {
                                        curActivity.dlg.ErrorDialog(Fmsg);
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(Fmsg);
                                }
                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            curActivity.dlg.ErrorDialog(error.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ne) {
            this.curActivity.dlg.ErrorDialog(ne.getMessage());
        }
    }

    /**
     * The first, previous, next and last handlers each cast the clicked button's tag to int and
     * load that page. Any button wired to them must therefore carry an Integer tag.
     */
    private void firstPageClicked(View v) {
        int id = (int) v.getTag();
        RefreshMethod(id, false);
    }

    /**
     * position comes from the adapter built for this same list. A null entry opens no dialog. Yes
     * confirms the contact; No and the close icon only dismiss the dialog.
     */
    private void showContactConfirm(final List<DEBContact> ACCOUNTS, View view, int position) {
        final DEBContact SelectedContact = ACCOUNTS.get(position);
        if (SelectedContact != null) {
            try {
                final GenesisDialog dialogQuery = new GenesisDialog(this.curActivity, Gravity.CENTER);
                dialogQuery.setContentView(R.layout.dialog_query);
                TextView title = (TextView) dialogQuery.findViewById(R.id.title);
                TextView message = (TextView) dialogQuery.findViewById(R.id.message);
                ((ImageButton) dialogQuery.findViewById(R.id.btnClose)).setOnClickListener(v -> dismissClose(dialogQuery, v));
                Button btnYes = (Button) dialogQuery.findViewById(R.id.btnYes);
                Button btnNo = (Button) dialogQuery.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(v -> dismissCancel(dialogQuery, v));
                btnYes.setOnClickListener(v -> confirmContact(dialogQuery, SelectedContact, v));

                btnNo.setText("[NO]");
                btnYes.setText("[YES]");
                title.setText(Utils.fromHtml("Customer Contact!"));
                message.setText(Utils.fromHtml("You selected Contact: <b>" + SelectedContact.Name + "</b>?"));

                dialogQuery.show();
            } catch (Exception e) {
                this.dlg.ErrorDialog(e.getMessage());
            }
        }
    }

    private void nextPageClicked(View v) {
        int id = (int) v.getTag();
        RefreshMethod(id, false);
    }

    private void previousPageClicked(View v) {
        int id = (int) v.getTag();
        RefreshMethod(id, false);
    }

    private void lastPageClicked(View v) {
        int id = (int) v.getTag();
        RefreshMethod(id, false);
    }

    private static void dismissClose(GenesisDialog dialogQuery, View view) {
        dialogQuery.dismiss();
    }

    /**
     * The dialog is dismissed before the activity finishes, so its window is not left attached to
     * a finished activity. The result carries the same four extras as the main-contact path.
     */
    private void confirmContact(GenesisDialog dialogQuery, DEBContact Contact, View view) {
        try {
            dialogQuery.dismiss();
            Intent intent = new Intent();
            intent.putExtra("Status", "0");
            intent.putExtra("DEBCONTACT", Contact);
            intent.putExtra("TXTP", curTXTP);
            intent.putExtra("ACTION_TYPE", ACTION_TYPE);
            setResult(RESULT_OK, intent);
            this.curActivity.finish();
        } catch (Exception e) {
            // A failure while building the result is only logged, so the picker stays open.
            ResultUtils.logError(e, new StringBuilder("Error: "), this.curActivity, 1);
        }
    }

    private static void dismissCancel(GenesisDialog dialogQuery, View view) {
        dialogQuery.dismiss();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed first so that no background result tries to update the views
        // during teardown. Errors when closing ACCDB are ignored.
        this.disposables.dispose();
        try {
            this.ACCDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The empty-view text is set on every call, whichever view ends up visible.
     */
    private void ShowRecords(boolean result) {
        MessageEmpty.setText(Utils.fromHtml("No contact found."));
        if (result) {
            this.listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            this.listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

}
