/*
 * Lets the user pick a supplier (creditor) from a paged, searchable list and hands the choice back
 * to the calling screen. RefreshMethod stores the page, shows a busy status and runs
 * searchCreditors on an IO thread through QueryCreditorsCallable. Results come back on the main
 * thread to SupplierDialogResultObserver, which rebuilds the adapter, the pager buttons and the
 * empty view. Tapping a row opens a yes/no dialog, and Yes puts the creditor, transaction type and
 * action type into the result intent and finishes. Every subscription is kept in disposables, and
 * onDestroy disposes them and closes the account database. onCreate must run INI before
 * loadMain_Controls, because that method starts the first load and needs the query and filters
 * already set.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.os.Bundle;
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

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ImportStatusUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerCreditorSelAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SelectCreditorActivity extends SelectActivity {

    /**
     * True by default, so searchCreditors asks only for statuses "A" and "O"; false sends an empty
     * status array instead. INI can override it from the "ONLY_ACTIVE" extra.
     */
    boolean ONLY_ACTIVE = true;
    /**
     * Set in onCreate and closed in onDestroy. Its PAGE_NUM, TOTAL_PAGES and DBERROR are read
     * right after each search, so they always describe the most recent query.
     */
    private accountDB ACCDB;
    /**
     * Filled from the "TXTP" extra and stays null when the caller sends none. It is passed back
     * unchanged with the chosen creditor.
     */
    SysTxTp curTxTp;
    private RecyclerCreditorSelAdapter objAdapter;
    /**
     * Stays the empty string when the caller sends no "ACTION_TYPE" extra.
     */
    private String ACTION_TYPE = "";
    /**
     * Each load's subscription is added in onSubscribe, so disposing this in onDestroy drops
     * results that arrive after the screen is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Every result goes to handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult
    );

    /**
     * Captures today and page when the refresh is requested. searchCreditors still reads the query
     * field when it runs on the IO thread.
     */
    private final class QueryCreditorsCallable implements Callable<List<CRDMaster>> {
        final int page;
        final int today;

        public QueryCreditorsCallable(int today, int page) {
            this.today = today;
            this.page = page;
        }

        @Override // java.util.concurrent.Callable
        public List<CRDMaster> call() {
            return SelectCreditorActivity.this.searchCreditors(this.today, this.page);
        }
    }

    /**
     * observeOn puts every callback on the main thread, so it may touch views. page is kept for
     * drawing the pager.
     */
    private final class SupplierDialogResultObserver implements Observer<List<CRDMaster>> {
        final int page;
        final SelectCreditorActivity creditorActivity;

        public SupplierDialogResultObserver(SelectCreditorActivity selectCreditorActivity, int page) {
            this.page = page;
            this.creditorActivity = selectCreditorActivity;
        }

        @Override // unnamed.ResultObserver
        public void onError(Throwable th) {
            // The busy status is cleared before the error dialog so the loading indicator does not
            // stay up after a failed query.
            this.creditorActivity.dlg.StatusView(false, "");
            this.creditorActivity.dlg.ErrorDialog(th.getMessage());
        }

        @Override // unnamed.ResultObserver
        public void onComplete() {
        }

        @Override // unnamed.ResultObserver
        public void onSubscribe(Disposable disposable) {
            SelectCreditorActivity.this.disposables.add(disposable);
        }

        @Override // unnamed.ResultObserver
        public void onNext(final List<CRDMaster> creditors) {
            // Clears the busy status first, so it also goes away when rendering below throws.
            this.creditorActivity.dlg.StatusView(false, "");
            try {
                // Must run after the search, because ShowPagination reads the page counters that
                // the search just left in ACCDB.
                SelectCreditorActivity.this.ShowPagination(this.page, creditors);
                // A new adapter is made for each load. The click listener captures this load's
                // list, so a row position always indexes the page on screen.
                this.creditorActivity.objAdapter = new RecyclerCreditorSelAdapter(this.creditorActivity.ACCDB, creditors);
                this.creditorActivity.listDoc.setAdapter(this.creditorActivity.objAdapter);
                SelectCreditorActivity.this.objAdapter.setOnClickListner(
                        (view, position) -> showSupplierDialog(creditors, view, position)
                );
                SelectCreditorActivity.this.ShowRecords(!creditors.isEmpty());
                // The search can return rows and still leave an error text in DBERROR, so the
                // error is shown after the list has been drawn.
                if (!SelectCreditorActivity.this.ACCDB.DBERROR.isEmpty()) {
                    this.creditorActivity.dlg.ErrorDialog(this.creditorActivity.ACCDB.DBERROR);
                }
            } catch (Exception e) {
                // On a rendering failure the list is hidden and the empty view shown, rather than
                // leaving a half-built list.
                SelectCreditorActivity.this.ShowRecords(false);
                this.creditorActivity.dlg.StatusView(false, "");
                this.creditorActivity.dlg.ErrorDialog(e.getMessage());
            }
        }

        private void showSupplierDialog(final List<CRDMaster> creditors, View view, final int position) {
            // A null entry at the tapped position opens no dialog.
            final CRDMaster crdMaster = creditors.get(position);
            if (crdMaster != null) {
                try {
                    GenesisDialog trxListViewDialog = new GenesisDialog(this.creditorActivity.curActivity, Gravity.CENTER);
                    trxListViewDialog.setContentView(R.layout.dialog_query);
                    TextView title = trxListViewDialog.findViewById(R.id.title);
                    TextView message = trxListViewDialog.findViewById(R.id.message);
                    ImageButton btnClose = trxListViewDialog.findViewById(R.id.btnClose);
                    Button btnYes = trxListViewDialog.findViewById(R.id.btnYes);
                    final Button btnNo = trxListViewDialog.findViewById(R.id.btnNo);
                    btnClose.setOnClickListener(v -> trxListViewDialog.dismiss());
                    btnNo.setOnClickListener(v -> trxListViewDialog.dismiss());
                    // Only Yes returns a result; Close and No just dismiss, so the user stays on
                    // the list.
                    btnYes.setOnClickListener(v -> confirmSelection(trxListViewDialog, crdMaster, v));
                    btnNo.setText(R.string.no);
                    btnYes.setText(R.string.yes);
                    title.setText(Utils.fromHtml("Supplier!"));
                    message.setText(Utils.fromHtml("You selected account: <b>" + crdMaster.Name + "</b>?"));
                    trxListViewDialog.show();
                } catch (Exception e) {
                    this.creditorActivity.dlg.ErrorDialog(e.getMessage());
                }
            }
        }

        /**
         * Dismisses the dialog before finishing so it does not outlive the activity. If building
         * the result fails, the error is logged and the screen stays open with no result set.
         */
        private void confirmSelection(GenesisDialog genesisDialog, CRDMaster crdMaster, View view) {
            try {
                genesisDialog.dismiss();
                Intent intent = new Intent();
                // The caller reads "Status" "0" and result RESULT_OK as a completed pick.
                // ACTION_TYPE is returned exactly as it came in.
                intent.putExtra("Status", "0");
                intent.putExtra("CRDMASTER", crdMaster);
                intent.putExtra("TXTP", this.creditorActivity.curTxTp);
                intent.putExtra("ACTION_TYPE", SelectCreditorActivity.this.ACTION_TYPE);
                this.creditorActivity.setResult(RESULT_OK, intent);
                this.creditorActivity.curActivity.finish();
            } catch (Exception e) {
                MyAppActivity myAppActivity = this.creditorActivity.curActivity;
                ResultUtils.logError(e, new StringBuilder("Error: "), myAppActivity, 1);
            }
        }

    }

    /**
     * today is the current date formatted with GENESIS.APFormat and turned into an int for the
     * search. last_page is kept so swipe refresh can reload the same page. A null query becomes ""
     * before the background search reads it.
     */
    private void RefreshMethod(int page) {
        int today = Utils.String2Int(GENESIS.APFormat.format(new Date()));
        this.last_page = page;
        if (this.query == null) {
            this.query = "";
        }
        this.dlg.StatusView(true, "Loading records...");
        // subscribeOn(io) keeps the database query off the UI thread; observeOn(mainThread) brings
        // the rows back for the view updates in the observer.
        new ObservableFromCallable(new QueryCreditorsCallable(today, page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SupplierDialogResultObserver(this, page));
    }

    /**
     * The company and branch come from GENESIS.CurrentProfile. The "CASH" array, the false flag
     * and the trailing 10 are fixed arguments sent with every page.
     */
    private List<CRDMaster> searchCreditors(int today, int page) {
        String[] statuses = {"A", "O"};
        if (!this.ONLY_ACTIVE) {
            statuses = new String[0];
        }
        AppProfile appProfile = GENESIS.CurrentProfile;
        return this.ACCDB.searchCRDMasters(false, appProfile.CO, appProfile.BRANCH, new String[]{"CASH"}, statuses, today, this.query, page, 10);
    }

    /**
     * With TOTAL_PAGES > 0 it writes a "page/total" footer and adds page buttons to vwPager.
     * Otherwise it writes a records footer built from the returned list and clears vwPager.
     */
    private void ShowPagination(int page, List<CRDMaster> list) {
        int pageNum = this.ACCDB.PAGE_NUM;
        int totalPages = this.ACCDB.TOTAL_PAGES;
        if (totalPages > 0) {
            ListAndUploadUtils.setPageFooter(new StringBuilder("<b>").append(pageNum).append("/"), this.ACCDB.TOTAL_PAGES, "</b>", this.txtFooter);
            LinearLayout.LayoutParams layoutParams = ImportStatusUtils.createLayoutParams(this.vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            int lastPage = this.ACCDB.TOTAL_PAGES;
            // Buttons are drawn only when there is more than one page and the page is within
            // range. Example, page 3 of 5: "<<" (tag 1), "2", current "3", "4", ">>" (tag 5). Page
            // 1 of 2 gives only "1" and "2" plus ">>".
            if (!(lastPage <= 0 || lastPage == 1 || page > lastPage)) {
                int pageLimit = page + 2;
                if (page > 1) {
                    Button button = new Button(this.curActivity);
                    button.setLayoutParams(layoutParams);
                    // The page click handlers cast the tag to Integer, so the tag must stay an int
                    // page number.
                    button.setTag(1);
                    button.setText("<<");
                    button.setHint("First Page");
                    button.setOnClickListener(this::onFirstPageClick);
                    this.vwPager.addView(button);
                    // Runs once, for page - 1. Since page > 1 here, previous is at least 1.
                    for (int previous = page - 1; previous < page; previous++) {
                        if (previous > 0) {
                            Button previousButton = new Button(this.curActivity);
                            previousButton.setHint(ListAndUploadUtils.buildPageLabel(previousButton, layoutParams, previous, previous, "Page ").append(previous).toString());
                            previousButton.setOnClickListener(this::onPreviousPageClick);
                            this.vwPager.addView(previousButton);
                        }
                    }
                }
                // The current page uses the buttonAccent style and gets no click listener here.
                Button currentButton = new Button(new ContextThemeWrapper(this.curActivity, R.style.buttonAccent),
                        null, R.style.buttonAccent);
                ListAndUploadUtils.setButtonLabel(ListAndUploadUtils.buildPageLabel(currentButton, layoutParams, page, page,
                        "Page "), page, currentButton);
                this.vwPager.addView(currentButton);
                // Because pageLimit is page + 2, only page + 1 is offered. The TOTAL_PAGES check
                // drops it when page is already the last page.
                for (int next = page + 1; next < pageLimit; next++) {
                    if (next <= this.ACCDB.TOTAL_PAGES) {
                        Button nextButton = new Button(this.curActivity);
                        nextButton.setHint(ListAndUploadUtils.buildPageLabel(nextButton, layoutParams, next, next, "Page ").append(next).toString());
                        nextButton.setOnClickListener(this::onNextPageClick);
                        this.vwPager.addView(nextButton);
                    }
                }
                // Left out when already on the last page. The tag holds TOTAL_PAGES, which
                // onLastPageClick loads.
                if (page < this.ACCDB.TOTAL_PAGES) {
                    Button lastButton = new Button(this.curActivity);
                    lastButton.setLayoutParams(layoutParams);
                    lastButton.setTag(this.ACCDB.TOTAL_PAGES);
                    lastButton.setText(">>");
                    lastButton.setHint("Last Page");
                    lastButton.setOnClickListener(this::onLastPageClick);
                    this.vwPager.addView(lastButton);
                }
            }
        } else {
            // The list is passed along with the labels for this footer when no page total is
            // known.
            ListAndUploadUtils.setRecordsFooter(list, new StringBuilder("Records <b>"), "</b>", this.txtFooter);
            this.vwPager.removeAllViews();
        }
    }

    private void ShowRecords(boolean hasRecords) {
        // The empty-view message is set on every call, whichever view ends up visible.
        this.MessageEmpty.setText(Utils.fromHtml("No supplier found."));
        if (hasRecords) {
            // Exactly one of the list and the empty view is visible.
            this.listDoc.setVisibility(View.VISIBLE);
            this.EmptyView.setVisibility(View.GONE);
            return;
        }
        this.listDoc.setVisibility(View.GONE);
        this.EmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the four page handlers reloads the page number stored in the button's tag.
     */
    private void onFirstPageClick(final View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void onPreviousPageClick(final View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void onNextPageClick(final View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void onLastPageClick(final View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void powerClick(View view) {
        Out();
    }

    /**
     * Clears the query and the text field, then reloads from page 1.
     */
    private void resetClick(final View view) {
        ResetSearch();
    }

    /**
     * The swipe spinner is stopped at once because RefreshMethod shows its own busy status.
     * Reloading last_page keeps the current page and query.
     */
    private void swipeRefreshClick() {
        this.swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(this.last_page);
    }

    /**
     * Only a key-down of Enter or Search runs a search. Returning true consumes the key. The
     * search restarts at page 1 because the old page may not exist in the new result.
     */
    public boolean searchKeyPressed(final View view, final int keyCode, final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Other keys fall through to the field.
        if (!(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            return false;
        }
        // requireNonNull throws if the field has no Editable. The text is trimmed so stray spaces
        // do not change the query.
        this.query = Objects.requireNonNull(this.edtWords.getText()).toString().trim();
        RefreshMethod(1);
        return true;
    }

    /**
     * Tapping the search field opens the full keyboard. Its result array holds a status at key 0,
     * a message at 1 and the text at 2. Status "0" applies the text as the query and loads page 1;
     * any other status shows the message.
     */
    private void openKeyboard(View view) {
        try {
            Utils.OpenFullKeyboard(this.curActivity, this.edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable th) {
                    SelectCreditorActivity.this.curActivity.dlg.ErrorDialog(th.getMessage());
                }

                @Override
                public void onActionComplete(SparseArray<String> sparseArray) {
                    String status = Utils.Number_Map_String(sparseArray, 0);
                    String message = Utils.Number_Map_String(sparseArray, 1);
                    String text = Utils.Number_Map_String(sparseArray, 2);
                    if (status.equalsIgnoreCase("0")) {
                        SelectCreditorActivity.this.edtWords.setText(text);
                        SelectCreditorActivity.this.query = text;
                        SelectCreditorActivity.this.RefreshMethod(1);
                        SelectCreditorActivity.this.edtWords.requestFocus();
                    } else {
                        SelectCreditorActivity.this.curActivity.dlg.ErrorDialog(message);
                    }
                }
            });
        } catch (Exception e) {
            this.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Acts only on RESULT_OK with data. "MSG" overrides "Message" when both are present. Case "0"
     * shows a success dialog and case "1" an error dialog, each only when the message is
     * non-empty. Case "XX" passes status "XX" on to this screen's caller and finishes. Other
     * values are ignored.
     */
    private void handleActivityResult(ActivityResult activityResult) {
        String status;
        String message;
        Bundle extras;
        if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
            status = "";
            message = "";
            if ((extras = activityResult.getData().getExtras()) != null) {
                status = extras.containsKey("Status") ? extras.getString("Status") : "";
                message = extras.containsKey("Message") ? extras.getString("Message") : "";
                if (extras.containsKey("MSG")) {
                    message = extras.getString("MSG");
                }
            }
            switch (AnchorNames.resolveStatus(status)) {
                case "0":
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        this.dlg.SuccessDialog(message);
                        return;
                    }
                    return;
                case "1":
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        this.dlg.ErrorDialog(message);
                        return;
                    }
                    return;
                case "XX":
                    Intent intent = ResultUtils.buildResult("Status", "XX", "Message", "");
                    this.curActivity.setResult(RESULT_OK, intent);
                    this.curActivity.finish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_creditor);
        try {
            // curActivity must be set before the database and view setup, since the later steps
            // and the observer use it as their context.
            this.curActivity = this;
            this.myDB = hubDB.getInstance(this);
            this.ACCDB = accountDB.getInstance(this.curActivity);
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            this.dlg.ErrorDialog(e.getMessage());
        }
        // Runs even when setup above threw.
        IniStatus();
    }

    /**
     * Subscriptions are disposed before the database is closed, so a load still running cannot
     * deliver into a destroyed screen. A failure while closing is ignored.
     */
    @Override
    public void onDestroy() {
        this.disposables.dispose();
        try {
            this.ACCDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    public void INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TXTP")) {
                // Without a "TXTP" extra, curTxTp stays null and is returned as null.
                this.curTxTp = (SysTxTp) extras.get("TXTP");
            }
            if (extras.containsKey("ACTION_TYPE")) {
                this.ACTION_TYPE = extras.getString("ACTION_TYPE");
            }
            if (extras.containsKey("ONLY_ACTIVE")) {
                // The extra's value replaces the default; false is used only when the stored value
                // is not a boolean.
                this.ONLY_ACTIVE = extras.getBoolean("ONLY_ACTIVE", false);
            }
        }
        if (this.query == null) {
            this.query = "";
        }
        // Global app state is re-initialised before the profile check, so that check sees the
        // restored profile.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // Without a current profile the screen calls Out, since the search and duplicate cleanup
        // read the profile's company.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    public void ResetSearch() {
        try {
            this.query = "";
            this.edtWords.setText("");
            RefreshMethod(1);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        TextView textView = findViewById(R.id.txtHeader);
        this.txtHeader = textView;
        textView.setText(Utils.fromHtml("Suppliers"));
        btnPower.setOnClickListener(this::powerClick);
    }

    /**
     * Binds the views, list, listeners and pager container before RefreshMethod(1), because the
     * observer writes into listDoc, vwPager and txtFooter.
     */
    public void loadMain_Controls() {
        Button btnReset = findViewById(R.id.btnReset);
        this.edtWords = findViewById(R.id.edtWords);
        this.listDoc = findViewById(R.id.lstEvents);
        this.vwPager = findViewById(R.id.pagePager);
        this.swipeRefreshLayout = findViewById(R.id.swiperefresh);
        this.txtFooter = findViewById(R.id.txtFooter);
        // The list scrolls horizontally.
        this.listDoc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.listDoc.setItemAnimator(new DefaultItemAnimator());

        this.swipeRefreshLayout.setOnRefreshListener(this::swipeRefreshClick);
        this.edtWords.setOnKeyListener(this::searchKeyPressed);
        this.edtWords.setText(this.query);
        btnReset.setOnClickListener(this::resetClick);
        this.edtWords.setOnClickListener(this::openKeyboard);
        // Duplicate creditor master and balance rows for the company are deleted before the first
        // query, so the first listing is read after the cleanup.
        this.ACCDB.deleteCRDMaster_Duplicates(GENESIS.CurrentProfile.CO);
        this.ACCDB.deleteCRDBalance_Duplicates(GENESIS.CurrentProfile.CO);
        RefreshMethod(1);
        this.edtWords.requestFocus();
    }
}
