/*
 * Shows a searchable, paged grid of Blue Label transaction types and hands the chosen type on to
 * the voucher screen. Typing in the search box or tapping a page button calls RefreshMethod.
 * RefreshMethod runs a RefreshCallable on an IO thread and delivers the page to a
 * BlueTransTypePageObserver on the main thread, which fills the grid, builds the pager through
 * ShowPagination and routes item taps through launchActivity. These steps share the query text,
 * last_page and searchDisposable. A menu dialog labelled Setup and Account Info leads to
 * ServerSetup, which reloads page one on success, and to an account summary dialog.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AccountInfoCallable;
import unnamed.ActionDispatcher;
import unnamed.BackInvokedCallback;
import unnamed.DialogButtonClickListener;
import unnamed.GenesisDialogClickHandler;
import unnamed.ImportCallable;
import unnamed.ImportStatusUtils;
import unnamed.PageButtonClickListener;
import unnamed.RefreshCallable;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.SubDisplayActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.GridBlueTranTypeAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Screen state is shared with BlueTransTypePageObserver through the package-visible fields and the
 * static accessors below.
 */
public class SelectBlueTransTypeActivity extends MyAppActivity {

    /**
     * Set to this at the start of onCreate; the helpers and callbacks use it as the Context and as
     * the activity to finish.
     */
    private MyAppActivity curActivity;
    hubDB myDB;
    private stockDB STKDB;
    /**
     * Current search text; only an empty query lets queryTransTypes fall back to downloading from
     * the server.
     */
    private String query = "";
    /**
     * Last page requested through RefreshMethod, reused by swipe-to-refresh so the user stays on
     * the same page.
     */
    private int last_page = 1;
    /**
     * Subscription of the newest page load; BlueTransTypePageObserver.onSubscribe disposes the old
     * one and stores the new one here.
     */
    Disposable searchDisposable;
    private TextInputEditText edtWords;
    TextView txtFooter;
    private LinearLayout vwPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridBlueTranTypeAdapter objAdapter;
    private GridView listDoc;
    private View EmptyView;
    private TextView MessageEmpty;
    /**
     * Rows per page passed to searchBlueLabelType.
     */
    private final int pagemax = 50;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private SubDisplayActivity presentation;
    private final boolean activate_secondary_screen = true;
    /**
     * Registered in the constructor because AndroidX only accepts result launchers registered
     * before the activity is started; the observer uses it to open the voucher screen.
     */
    protected final ActivityResultLauncher launchActivity;

    public SelectBlueTransTypeActivity() {
        launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled or non-OK results are ignored, so backing out of the voucher screen
                // leaves this list as it was.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    String Text = "";
                    String Status = "";
                    String MSG = "";
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            if (extras.containsKey("Text")) {
                                Text = extras.getString("Text");
                            }
                            if (extras.containsKey("Status")) {
                                Status = extras.getString("Status");
                            }
                            if (extras.containsKey("Message")) {
                                MSG = extras.getString("Message");
                            }
                            // Checked after Message, so when a result carries both keys the MSG
                            // value wins.
                            if (extras.containsKey("MSG")) {
                                MSG = extras.getString("MSG");
                            }
                        }
                        // Status 0 and 1 show the message as success or error only when it is
                        // non-empty. XX is passed straight back to this screen's own caller and
                        // this screen finishes, so a caller that reads XX the same way can close
                        // in turn.
                        switch (AnchorNames.normalize(Status)) {
                            case "0":
                                Objects.requireNonNull(MSG);
                                if (!MSG.isEmpty()) {
                                    dlg.SuccessDialog(MSG);
                                }
                                break;
                            case "1":
                                Objects.requireNonNull(MSG);
                                if (!MSG.isEmpty()) {
                                    dlg.ErrorDialog(MSG);
                                }
                                break;
                            case "XX":
                                Intent returnIntent = ResultUtils.statusIntent("Status", "XX", "Message", "");
                                curActivity.setResult(RESULT_OK, returnIntent);
                                curActivity.finish();
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Each database is closed in its own try block, so a failure closing one still lets the other
     * be closed; exceptions are swallowed. Runs from both onPause and onDestroy.
     */
    public void CloseAllDB() {
        try {
            if (STKDB != null) {
                STKDB.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Dismisses the presentation and unregisters the display listener in separate try blocks, so a
     * failed dismiss still unregisters the listener.
     */
    public void CloseSecondaryDisplay() {
        try {
            if (presentation != null) {
                presentation.dismiss();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (displayManager != null) {
                displayManager.unregisterDisplayListener(this.displayListener);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * The WORD extra seeds the search; loadMain_Controls later puts it into the search box, which
     * starts the first load with it.
     */
    public void INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("WORD"))
                query = extras.getString("WORD");
        }
        // Rebuilds the global GENESIS state with the current app id and module when it reports
        // that it needs it, before the profile check below reads it.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // With no current profile the screen returns to its caller; finish() does not return
        // early, so onCreate still goes on to build the controls.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    /**
     * Reports RESULT_OK with Status 0 and no message; the power button, the back key through
     * onBackPressed and the missing-profile case in INI all leave this way.
     */
    public void Out() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Status", "0");
        curActivity.setResult(RESULT_OK, returnIntent);
        curActivity.finish();
    }

    /**
     * Builds the menu from the dlg_profile_tasks layout, which has four buttons; only the first
     * two are shown. Each button's listener gets the dialog, and setupFromMenu and
     * accountInfoFromMenu dismiss it before starting their work.
     */
    public void PageOptions() {
        try {
            GenesisDialog dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            dlg.setContentView(R.layout.dlg_profile_tasks);
            TextView title = dlg.findViewById(R.id.title);
            ImageButton btnCLose = dlg.findViewById(R.id.btnClose);
            btnCLose.setOnClickListener(new GenesisDialogClickHandler(dlg, (byte) 9));
            Button btn1 = dlg.findViewById(R.id.btn1);
            Button btn2 = dlg.findViewById(R.id.btn2);
            Button btn3 = dlg.findViewById(R.id.btn3);
            Button btn4 = dlg.findViewById(R.id.btn4);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn1.setText(Utils.fromHtml("Setup"));
            btn2.setText(Utils.fromHtml("Account Info"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener(new DialogButtonClickListener(this, dlg, (byte) 0));
            btn2.setOnClickListener(new DialogButtonClickListener(this, dlg, (byte) 1));
            title.setText(Utils.fromHtml("<b>Menu</b>"));
            dlg.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Acts only when more than one display exists. The presentation goes on the second entry of
     * getDisplays(), is rebuilt when its display id differs from that entry, and is dismissed and
     * cleared when only one display is left.
     */
    public void SetupSecondaryDisplay() {
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display[] initialDisplays = displayManager.getDisplays();
            if (initialDisplays.length > 1) {
                this.displayListener = new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayAdded(int displayId) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayChanged(int displayId) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayRemoved(int displayId) {
                        updateDisplays();
                    }
                };
                // A null handler delivers the callbacks on the calling thread's looper; each
                // callback only refreshes the presentation and lcd text through updateDisplays.
                displayManager.registerDisplayListener(displayListener, null);
                Display pr = initialDisplays[1];
                if (presentation == null) {
                    this.presentation = new SubDisplayActivity(this, pr);
                    this.presentation.show();
                } else {
                    if (presentation.getDisplay().getDisplayId() != pr.getDisplayId()) {
                        presentation.dismiss();
                        presentation = new SubDisplayActivity(this, pr);
                        presentation.show();
                    }
                }
            } else {
                if (presentation != null) {
                    presentation.dismiss();
                    presentation = null;
                }
            }
        }
    }

    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    public void loadHeader_Controls() {
        ImageView btnPower = (ImageView) findViewById(R.id.btnPower);
        TextView txtTitle = (TextView) findViewById(R.id.txtHeader);
        txtTitle.setText(Utils.fromHtml("<b>Blue Label's Types</b>"));
        btnPower.setOnClickListener(new PageButtonClickListener(this, (byte) 3));
    }

    public void loadMain_Controls() {
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new PageButtonClickListener(this, (byte) 1));
        edtWords = findViewById(R.id.edtWords);
        listDoc = (GridView) findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        swipeRefreshLayout.setOnRefreshListener(new ActionDispatcher(this, (byte) 28));
        // Every text change, including each keystroke, resets to page 1 and starts a new load;
        // loads still in flight are disposed by the observer's onSubscribe.
        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed box text replaces query, so leading or trailing spaces typed in the
                // box never reach the database search.
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached first, so setting the initial WORD text here fires onTextChanged
        // and starts the first page load; with no WORD extra the empty text lists everything.
        edtWords.setText(query);
        edtWords.setOnClickListener(new PageButtonClickListener(this, (byte) 2));
        edtWords.requestFocus();
    }

    /**
     * Fetches the Blue Label account summary off the main thread and shows it as an HTML info
     * dialog; a CODE other than 0 shows MSG, or a fallback text when MSG is empty.
     */
    private void AccountInfo() {
        dlg.StatusView(true, "Loading records...");
        AccountInfoCallable callable = new AccountInfoCallable((byte) 3);
        ObservableFromCallable singleObservable = new ObservableFromCallable(callable);
        singleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HashMap<String, String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HashMap<String, String> RESULT) {
                dlg.StatusView(false, "");
                try {
                    String CODE = Utils.Map_String(RESULT, "CODE");
                    String MSG = Utils.Map_String(RESULT, "MSG");
                    // A CODE of Ex, as loadAccountInfo sets when the request throws, also falls
                    // into the else branch and shows the exception message.
                    if (CODE.equalsIgnoreCase("0")) {
                        String text = "Account Number: <b>" + Utils.Map_String(RESULT, "ACCOUNTNR") + "</b>";
                        text += "<br/>Total Balance: <b>" + Utils.Map_String(RESULT, "TOTALBALANCE") + "</b>";
                        text += "<br/>Overdraft Limit: <b>" + Utils.Map_String(RESULT, "OVERDRAFTLIMIT") + "</b>";
                        text += "<br/>Security Deposit: <b>" + Utils.Map_String(RESULT, "SECURITYDEPOSIT") + "</b>";
                        text += "<br/>Reserved Amount: <b>" + Utils.Map_String(RESULT, "RESERVEDAMOUNT") + "</b>";
                        text += "<br/>Available Balance: <b>" + Utils.Map_String(RESULT, "AVAILABLEBALANCE") + "</b>";
                        text += "<br/>";
                        dlg.InfoDialog("Account Info", text, new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    } else {
                        if (MSG.isEmpty()) {
                            MSG = "Couldn't load the Blue Label account details. Please try again.";
                        }
                        dlg.ErrorDialog(MSG);
                    }
                } catch (Exception ex) {
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Records the page for swipe-to-refresh, shows the loading status and runs RefreshCallable on
     * an IO thread. The result arrives on the main thread at an observer bound to this page
     * number, which hides the status view in onNext or onError.
     */
    private void RefreshMethod(final int Page_Num) {
        last_page = Page_Num;
        dlg.StatusView(true, "Loading records...");
        RefreshCallable callable = new RefreshCallable(this, Page_Num, (byte) 17);
        ObservableFromCallable singleObservable = new ObservableFromCallable(callable);
        singleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BlueTransTypePageObserver(this, Page_Num));
    }

    /**
     * Runs the import callable off the main thread; on CODE 0 it clears the search and reloads
     * page one, otherwise it shows MSG or a fallback message.
     */
    private void ServerSetup() {
        dlg.StatusView(true, "Loading records...");
        ImportCallable callable = new ImportCallable(this, (byte) 19);
        ObservableFromCallable singleObservable = new ObservableFromCallable(callable);
        singleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SparseArray<String> RESULT) {
                dlg.StatusView(false, "");
                try {
                    // The SparseArray result uses key 0 for the code and key 1 for the message.
                    String MSG = Utils.Number_Map_String(RESULT, 1);
                    String CODE = Utils.Number_Map_String(RESULT, 0);
                    if (CODE.equalsIgnoreCase("0")) {
                        query = "";
                        RefreshMethod(1);
                    } else {
                        if (MSG.isEmpty()) {
                            MSG = "Couldn't set up Blue Label VAS. Please try again.";
                        }
                        dlg.ErrorDialog(MSG);
                    }
                } catch (Exception ex) {
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Fills the footer and the pager row for the page just loaded, using TOTAL_PAGES and PAGE_NUM
     * read from myDB.
     */
    private void ShowPagination(final int page, List<BlueLabelTransType> stocks) {
        int PageCount = myDB.TOTAL_PAGES;
        // With no page count the footer shows how many rows this page holds and the pager is
        // emptied.
        if (PageCount > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + stocks.size() + "</b>"));
            vwPager.removeAllViews();
            return;
        }
        LinearLayout.LayoutParams lp = ImportStatusUtils.pagerLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);//left top right bottom
        // A single page, or a page beyond the total, gets the footer text but no buttons.
        if (myDB.TOTAL_PAGES <= 0 || myDB.TOTAL_PAGES == 1 || page > myDB.TOTAL_PAGES) {
            return;
        }
        //Backward Pagination button
        int i;
        boolean ColouredPageStart = false;
        // Buttons are added in this order: << (tag 1), the previous page, the current page in the
        // accent style, the next page, and >> (tag TOTAL_PAGES). For page 3 of 5 that gives << 2 3
        // 4 >>, for page 1 of 5 it gives 1 2 >>, and for page 5 of 5 it gives << 4 5.
        if (page > 1) {
            Button btnPage = new Button(curActivity);
            btnPage.setLayoutParams(lp);
            // Tags are boxed Integers; the click handlers cast them back with (int) view.getTag()
            // and pass them to RefreshMethod.
            btnPage.setTag(1);
            btnPage.setText("<<");
            btnPage.setHint("First Page");
            btnPage.setOnClickListener(new PageButtonClickListener(this, (byte) 0));
            this.vwPager.addView(btnPage);
            // Runs exactly once, adding the button for page - 1.
            for (i = page - 1; i < page; i++) {
                if (i > 0) {
                    Button button = new Button(curActivity);
                    button.setLayoutParams(lp);
                    button.setTag(i);
                    button.setText(String.valueOf(i));
                    button.setHint("Page " + i);
                    button.setOnClickListener(new PageButtonClickListener(this, (byte) 4));
                    this.vwPager.addView(button);
                }
            }
            ColouredPageStart = true;
        }
        // Upper bound for the forward loop, so at most one next-page button (page + 1) is added.
        int Pages = page + 2;
        Button btnPage;
        // The current page button gets the accent style and no click listener, so tapping it does
        // not reload.
        if (ColouredPageStart) {
            btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            btnPage.setLayoutParams(lp);
            btnPage.setTag(page);
            btnPage.setHint("Page " + page);
            btnPage.setText(String.valueOf(page));
            vwPager.addView(btnPage);
        } else if (page == myDB.TOTAL_PAGES) {
            btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            btnPage.setLayoutParams(lp);
            btnPage.setTag(page);
            btnPage.setHint("Page " + page);
            btnPage.setText(String.valueOf(page));
            vwPager.addView(btnPage);
        } else {
            //Main page row first
            //Current page's button
            btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            btnPage.setLayoutParams(lp);
            btnPage.setTag(page);
            btnPage.setHint("Page " + page);
            btnPage.setText(String.valueOf(page));
            vwPager.addView(btnPage);
        }
        //Forward PageStart buttons
        for (i = page + 1; i < Pages; ++i) {
            // Pages past the last are skipped, so no next-page button appears on the final page.
            if (i > myDB.TOTAL_PAGES) {continue;}
            btnPage = new Button(curActivity);
            btnPage.setLayoutParams(lp);
            btnPage.setTag(i);
            btnPage.setText(String.valueOf(i));
            btnPage.setHint("Page " + i);
            btnPage.setOnClickListener(new PageButtonClickListener(this, (byte) 5));
            this.vwPager.addView(btnPage);
        }
        if (page < myDB.TOTAL_PAGES) {
            Button btnPage2 = new Button(curActivity);
            btnPage2.setLayoutParams(lp);
            btnPage2.setTag(myDB.TOTAL_PAGES);
            btnPage2.setText(">>");
            btnPage2.setHint("Last Page");
            btnPage2.setOnClickListener(new PageButtonClickListener(this, (byte) 6));
            this.vwPager.addView(btnPage2);
        }
    }

    /**
     * Switches between the grid and the empty-state view; the empty message is set on every call
     * so it is ready whenever the grid is hidden.
     */
    private void ShowRecords(boolean valid_records) {
        MessageEmpty.setText(Utils.fromHtml("No voucher Type found."));
        if (valid_records) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    private static void dismissMenu(GenesisDialog dlg, View view) {
        dlg.dismiss();
    }

    private void setupFromMenu(GenesisDialog dlg, View view) {
        dlg.dismiss();
        ServerSetup();
    }

    private void accountInfoFromMenu(GenesisDialog dlg, View view) {
        dlg.dismiss();
        AccountInfo();
    }

    /**
     * curActivity and both databases are set before the loaders, because INI may pass curActivity
     * to GENESIS.ini and loadMain_Controls starts the first query against myDB. A failure during
     * setup is shown as an error dialog and the screen stays open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_blue_trans_type);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            curActivity = this;
            myDB = hubDB.getInstance(this);
            STKDB = stockDB.getInstance(curActivity);
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
        try {
            // On Android 13 and later back gestures go through OnBackInvokedDispatcher, so a
            // callback is registered there; earlier versions reach onBackPressed below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 24));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Databases are closed whenever the screen leaves the foreground, not only when it is
        // destroyed.
        CloseAllDB();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CloseAllDB();
    }

    @Override
    public void onBackPressed() {
        Out();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Searches the local table first and, only for an empty query with no local rows, downloads
     * the types from the server and searches again. For query "" on page 1 with an empty table, a
     * download with CODE 0 leads to a second search that returns the stored rows; with words
     * typed, an empty result stays empty and nothing is downloaded. Failures go into myDB.DBERROR
     * with an empty list, which BlueTransTypePageObserver.onNext reports after filling the grid.
     */
    private List queryTransTypes(int page) {
        try {
            List<BlueLabelTransType> localList = myDB.searchBlueLabelType(query, page, pagemax);
            if (query.isEmpty()) {
                if (localList.isEmpty()) {
                    //Lets load the information from the server
                    SparseArray<String> RESULT = GENESIS.connection.GetBlueLabelTransTypes(myDB);
                    //Now lets process the results
                    String CODE = Utils.Number_Map_String(RESULT, 0);
                    if (CODE.equalsIgnoreCase("0")) {
                        return myDB.searchBlueLabelType(query, page, pagemax);
                    } else {
                        // Key 1 of the server result holds the message for a failed download.
                        myDB.DBERROR = Utils.Number_Map_String(RESULT, 1);
                    }
                }
            }
            return localList;
        } catch (Exception e) {
            e.fillInStackTrace();
            // Falls back to toString() when the exception has no message, so this branch never
            // stores null in DBERROR.
            myDB.DBERROR = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return new ArrayList();
    }

    /**
     * If the server call throws, RESULT is still the empty array created above and is handed to
     * ResultUtils.putException with the exception; the catch returns RESULT instead of letting the
     * exception escape.
     */
    private SparseArray loadTransTypeSparse() {
        SparseArray<String> RESULT = new SparseArray<>();
        try {
            RESULT = GENESIS.connection.GetBlueLabelTransTypes(myDB);
        } catch (Exception e) {
            ResultUtils.putException(e, RESULT, 0, "Ex", 1);
        }
        return RESULT;
    }

    /**
     * Uses no instance state, only GENESIS.connection; when the request throws, the empty map gets
     * CODE Ex and MSG set to the exception message.
     */
    private static HashMap loadAccountInfo() {
        HashMap<String, String> RESULT = new HashMap<>();
        try {
            RESULT = GENESIS.connection.GetBlueLabelAccountInfo();
        } catch (Exception e) {
            e.fillInStackTrace();
            RESULT.put("CODE", "Ex");
            RESULT.put("MSG", e.getMessage());
        }
        return RESULT;
    }

    /**
     * Each pager handler reloads the page stored in the tapped button's tag.
     */
    private void firstPageClicked(View view) {
        RefreshMethod((int) view.getTag());
    }

    private void previousPageClicked(View view) {
        RefreshMethod((int) view.getTag());
    }

    private void pageNumberClicked(View view) {
        RefreshMethod((int) view.getTag());
    }

    private void lastPageClicked(View view) {
        RefreshMethod((int) view.getTag());
    }

    private void powerClicked(View view) {
        Out();
    }

    private void showPageOptions(View view) {
        PageOptions();
    }

    /**
     * Stops the swipe spinner at once, since RefreshMethod shows its own status view, and reloads
     * last_page so a refresh keeps the user on the same page.
     */
    private void refreshOnSwipe() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Opens the full keyboard bound to the search box; result key 0 is the code, key 1 the message
     * and key 2 the entered text.
     */
    private void openSearchKeyboard(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> RESULT) {
                    String CODE = Utils.Number_Map_String(RESULT, 0);
                    String MESSAGE = Utils.Number_Map_String(RESULT, 1);
                    String TEXT = Utils.Number_Map_String(RESULT, 2);
                    if (CODE.equalsIgnoreCase("0")) {
                        // setText already fires the watcher, which loads page 1 with the trimmed
                        // text. The assignment and RefreshMethod below then start a second load
                        // with the untrimmed text, and onSubscribe disposes the first.
                        edtWords.setText(TEXT);
                        query = TEXT;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(MESSAGE);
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

    // Static entry points used by the listener, callable and observer classes.
    public static void onMenuClick(SelectBlueTransTypeActivity activity, View view) {
        activity.showPageOptions(view);
    }

    public static void onSearchClick(SelectBlueTransTypeActivity activity, View view) {
        activity.openSearchKeyboard(view);
    }

    public static void onAccountInfoMenuClick(SelectBlueTransTypeActivity activity, GenesisDialog dialog, View view) {
        activity.accountInfoFromMenu(dialog, view);
    }

    public static void onPreviousPageClick(SelectBlueTransTypeActivity activity, View view) {
        activity.previousPageClicked(view);
    }

    public static void onSwipeRefresh(SelectBlueTransTypeActivity activity) {
        activity.refreshOnSwipe();
    }

    public static List loadTransTypesPage(SelectBlueTransTypeActivity activity, int page) {
        return activity.queryTransTypes(page);
    }

    public static void onMenuCloseClick(GenesisDialog dialog, View view) {
        dismissMenu(dialog, view);
    }

    public static HashMap fetchAccountInfo() {
        return loadAccountInfo();
    }

    public static void onPageNumberClick(SelectBlueTransTypeActivity activity, View view) {
        activity.pageNumberClicked(view);
    }

    public static void onFirstPageClick(SelectBlueTransTypeActivity activity, View view) {
        activity.firstPageClicked(view);
    }

    public static void onLastPageClick(SelectBlueTransTypeActivity activity, View view) {
        activity.lastPageClicked(view);
    }

    public static SparseArray fetchTransTypes(SelectBlueTransTypeActivity activity) {
        return activity.loadTransTypeSparse();
    }

    public static void onPowerClick(SelectBlueTransTypeActivity activity, View view) {
        activity.powerClicked(view);
    }

    public static void onSetupMenuClick(SelectBlueTransTypeActivity activity, GenesisDialog dialog, View view) {
        activity.setupFromMenu(dialog, view);
    }

    public static MyAppActivity getCurActivity(SelectBlueTransTypeActivity activity) {
        return activity.curActivity;
    }

    public static TextInputEditText getEdtWords(SelectBlueTransTypeActivity activity) {
        return activity.edtWords;
    }

    public static GridView getListDoc(SelectBlueTransTypeActivity activity) {
        return activity.listDoc;
    }

    public static GridBlueTranTypeAdapter getObjAdapter(SelectBlueTransTypeActivity activity) {
        return activity.objAdapter;
    }

    public static void setObjAdapter(SelectBlueTransTypeActivity activity, GridBlueTranTypeAdapter objAdapter) {
        activity.objAdapter = objAdapter;
    }

    /**
     * Changes only the query field; no load starts until RefreshMethod runs.
     */
    public static void setQuery(SelectBlueTransTypeActivity activity, String query) {
        activity.query = query;
    }

    public static void refreshFirstPage(SelectBlueTransTypeActivity activity) {
        activity.RefreshMethod(1);
    }

    public static void showPaginationFor(SelectBlueTransTypeActivity activity, int page, List list) {
        activity.ShowPagination(page, list);
    }

    public static void showRecordsState(SelectBlueTransTypeActivity activity, boolean valid_records) {
        activity.ShowRecords(valid_records);
    }

    public static void updateDisplaysFor(SelectBlueTransTypeActivity activity) {
        activity.updateDisplays();
    }

    /**
     * Refreshes the secondary display and the lcd with a welcome text, adding the profile name and
     * shop code when a profile is active. The image URL is pushed only when system setting 905
     * equals Y. The presentation and the lcd are updated in separate try blocks, so a failure in
     * one does not stop the other.
     */
    private void updateDisplays() {
        try {
            if (GENESIS.CurrentProfile != null) {
                if (presentation != null) {
                    try {
                        String title = "Welcome To " + GENESIS.CurrentProfile.Name;
                        title += "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>";
                        presentation.updateTitle(Utils.fromHtml(title));
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }
                        presentation.show();
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }
                try {
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome", "Shop: " + GENESIS.CurrentProfile.S2SCODE});
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                if (presentation != null) {
                    try {
                        presentation.updateTitle(Utils.fromHtml("Welcome"));
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }
                        presentation.show();
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }
                try {
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome"});
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
