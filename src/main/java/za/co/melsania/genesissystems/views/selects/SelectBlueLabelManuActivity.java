/*
 * Lists Blue Label manufacturers from the local hub database in a paged, searchable grid, and
 * opens the voucher screen for the tapped manufacturer, passing the current document along.
 * onCreate reads the "WORD" query and "DOCUMENT" from the intent, then wires the controls; typing,
 * swipe refresh and pager buttons all lead to RefreshMethod. RefreshMethod searches on the io
 * scheduler and rebuilds the adapter and pager on the main thread. When an unfiltered search finds
 * nothing, it downloads the voucher list from the server and searches again. A menu offers server
 * setup and an account lookup. State shared across these paths is query, last_page and myDB's
 * DBERROR, PAGE_NUM and TOTAL_PAGES.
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ImportStatusUtils;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.SubDisplayActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.GridBlueLabelManuAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SelectBlueLabelManuActivity extends MyAppActivity {

    /**
     * Handles the voucher screen's result. Non-OK results and null data are ignored. Status "XX"
     * is passed on to this screen's caller and the screen closes; "0" and "1" show the message as
     * success or error. Any other status, including a missing one (""), shows nothing.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(final ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent dataIntent = result.getData();
                if (dataIntent != null) {
                    String Status = "", Message = "", talkback = "";
                    Bundle b = dataIntent.getExtras();
                    if (b != null) {
                        if (b.containsKey("Text")) talkback = b.getString("Text");
                        if (b.containsKey("Status")) Status = b.getString("Status");
                        if (b.containsKey("Message")) Message = b.getString("Message");
                        // Read after "Message", so "MSG" wins when both keys are present.
                        if (b.containsKey("MSG")) Message = b.getString("MSG");
                        if (b.containsKey("PIN")) {
                            String pin = b.getString("PIN");
                        }
                    }
                    switch (AnchorNames.normalize(Status)) {
                        case "XX":
                            // The caller receives Status XX with an empty Message, not the text
                            // that came back.
                            Intent intent = ResultUtils.intentWithExtras("Status","XX",
                                    "Message", "");
                            curActivity.setResult(RESULT_OK, intent);
                            curActivity.finish();
                            break;
                        case "0":
                            Objects.requireNonNull(Message);
                            // An empty message means no dialog at all, so a plain "0" result
                            // closes nothing and shows nothing.
                            if (!Message.isEmpty()) { dlg.SuccessDialog(Message); }
                            break;
                        case "1":
                            Objects.requireNonNull(Message);
                            if (!Message.isEmpty()) { dlg.ErrorDialog(Message); }
                            break;
                    }
                }
            }
        }
    });
    private final boolean activate_secondary_screen = true;
    /**
     * Set from the "DOCUMENT" extra in INI and forwarded unchanged to every voucher screen; it
     * stays null if the extra is absent.
     */
    DOCHeader curDocument;
    private MyAppActivity curActivity;
    private stockDB STKDB;
    hubDB myDB;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private SubDisplayActivity presentation; //secondary screen
    //Search function
    private TextInputEditText edtWords;
    /**
     * Current search text; an empty value means an unfiltered search, which is the only case that
     * may trigger the server download in RefreshMethod.
     */
    private String query = "";
    //Pagination
    private int last_page = 1;
    /**
     * Holds the newest search subscription so a later refresh can dispose the previous one, and
     * its result is then never delivered.
     */
    private Disposable searchDisposable;
    /**
     * Page size handed to every local search.
     */
    private final int pagemax = 50;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView listDoc;
    private LinearLayout vwPager;
    TextView txtFooter;
    private GridBlueLabelManuAdapter objAdapter;
    private View EmptyView;
    private TextView MessageEmpty;

    /**
     * Order matters: INI must fill query before loadMain_Controls puts it into edtWords. The text
     * watcher is attached before that setText, so the initial text change runs RefreshMethod(1);
     * nothing else here loads the first page.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_blue_label_manu);
        // Any failure while binding or wiring views becomes an error dialog instead of ending
        // onCreate.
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
            // On Android 13 and later the system back callback is routed to onBackPressed, so both
            // back paths end in Out().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        this::onBackPressed);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

    }

    /**
     * Fetches the Blue Label account summary on the io scheduler behind a "Loading records..."
     * status view. Exceptions are turned into a map with CODE "Ex" and the exception text as MSG,
     * so onNext handles them like a server failure. CODE "0" opens an info dialog with six bold
     * fields; any other code shows MSG.
     */
    private void AccountInfo() {
        dlg.StatusView(true, "Loading records...");
        new ObservableFromCallable<>(() -> {
            HashMap<String, String> resultMap = new HashMap<>();
            final String CODE = "CODE";
            final String MSG = "MSG";
            try {
                return GENESIS.connection.GetBlueLabelAccountInfo();
            } catch (Exception e) {
                e.fillInStackTrace();
                resultMap.put(CODE, "Ex"); //Exception
                resultMap.put(MSG, e.getMessage());
            }
            return resultMap;
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
            }

            @Override
            public void onNext(final HashMap<String, String> param) {
                dlg.StatusView(false, "");
                try {
                    String CODE = Utils.Map_String(param, "CODE");
                    String MSG = Utils.Map_String(param, "MSG");
                    // The comparison ignores case, but only the code "0" counts as success; "Ex"
                    // and every other code take the error branch.
                    if (CODE.equalsIgnoreCase("0")) {
                        String message = "Account Number: "
                                + "<b>" + Utils.Map_String(param, "ACCOUNTNR") + "</b><br/>"
                                + "Total Balance: "
                                + "<b>" + Utils.Map_String(param, "TOTALBALANCE") + "</b><br/>"
                                + "Overdraft Limit: "
                                + "<b>" + Utils.Map_String(param, "OVERDRAFTLIMIT") + "</b><br/>"
                                + "Security Deposit: "
                                + "<b>" + Utils.Map_String(param, "SECURITYDEPOSIT") + "</b><br/>"
                                + "Reserved Amount: "
                                + "<b>" + Utils.Map_String(param, "RESERVEDAMOUNT") + "</b><br/>"
                                + "Available Balance: "
                                + "<b>" + Utils.Map_String(param, "AVAILABLEBALANCE") + "</b><br/>";
                        dlg.InfoDialog("Account Info", message, new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                            }
                        });
                    } else {
                        // Falls back to a fixed text so the error dialog is never blank.
                        if (MSG.isEmpty()) {
                            MSG = "Couldn't load the Blue Label account details. Please try again.";
                        }
                        dlg.ErrorDialog(MSG);
                    }
                } catch (Exception ex) {
                    // A failure while formatting the result also hides the grid and shows the
                    // empty view, like a failed list load.
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onError(final Throwable error) {
                dlg.ErrorDialog(error.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads one page of manufacturers matching query. page_num is stored in last_page before the
     * search so swipe refresh retries the same page even after a failure. The search runs on the
     * io scheduler and always returns a list, possibly empty, while errors travel in myDB.DBERROR.
     * Example: first launch with an empty table and no query gives an empty page 1, the server
     * list is fetched, status "0", and the second search returns the new page 1.
     */
    private void RefreshMethod(final int page_num) {
        this.last_page = page_num;
        dlg.StatusView(true, "Loading records...");
        new ObservableFromCallable<>(() -> {
            List<BlueLabelManufacturer> foundItems = new ArrayList<>();
            try {
                foundItems = myDB.searchBlueLabelManufacturer(query, page_num, pagemax);
                // Only an unfiltered search that finds nothing downloads from the server; a query
                // with no matches just shows the empty view.
                if(query.isEmpty() && foundItems.isEmpty()) {
                    SparseArray<String> resultSparse = GENESIS.connection.GetBlueLabelVoucherList(myDB);
                    // The server result carries its status at index 0 ("0" means success) and its
                    // message at index 1.
                    boolean success = Utils.Number_Map_String(resultSparse, 0).equalsIgnoreCase("0");
                    if(success) {
                        return myDB.searchBlueLabelManufacturer(query, page_num, pagemax);
                    }
                    else {
                        myDB.DBERROR = Utils.Number_Map_String(resultSparse, 1);
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                // Uses toString when the exception has no message, so DBERROR gets some text for
                // the dialog.
                myDB.DBERROR = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            return foundItems;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<>() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        // Disposes the previous search, so fast typing cannot let an older, slower
                        // result replace a newer one.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = disposable;
                    }

                    @Override
                    public void onNext(final List<BlueLabelManufacturer> queryItems) {
                        dlg.StatusView(false, "");
                        try {
                            // The footer and pager are drawn from the myDB page counters before
                            // the adapter is replaced.
                            ShowPagination(page_num, queryItems);
                            objAdapter = new GridBlueLabelManuAdapter(curActivity, queryItems);
                            listDoc.setAdapter(objAdapter);
                            // The listener captures this load's queryItems, so a tapped position
                            // indexes the same list the adapter shows.
                            listDoc.setOnItemClickListener((parent, view, position, id) -> {
                                try {
                                    BlueLabelManufacturer manufacturer = queryItems.get(position);
                                    if(manufacturer!=null) {
                                        Intent intent = new Intent(curActivity, SelectBlueLabelVoucherActivity.class);
                                        // The chosen manufacturer and the current document go to
                                        // the voucher screen; its reply arrives through
                                        // launchActivity.
                                        intent.putExtra("BLUEMANUFACTURER", manufacturer);
                                        intent.putExtra("DOCUMENT", curDocument);
                                        launchActivity.launch(intent);
                                    }
                                    else {
                                        dlg.ErrorDialog("This voucher is not valid.");
                                    }
                                } catch (Exception ex) {
                                    dlg.ErrorDialog(ex.getMessage());
                                }
                            });

                            // An empty page swaps the grid for the "No manufacturer found." view.
                            ShowRecords(!queryItems.isEmpty());
                            // Any text in myDB.DBERROR from the search or the server fallback is
                            // shown after the list is drawn.
                            if (!myDB.DBERROR.isEmpty()) {
                                dlg.ErrorDialog(myDB.DBERROR);
                            }
                        } catch (Exception ex) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(final Throwable param) {
                        dlg.ErrorDialog(param.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs the "Setup" menu action: downloads the voucher list from the server on the io scheduler
     * behind a status view. An exception is passed to ResultUtils.putError with the same
     * SparseArray, and onNext then reads whatever sits at indexes 0 and 1. Status "0" reloads the
     * list; any other status shows the message, or a fixed text when the message is empty.
     */
    private void ServerSetup() {
        dlg.StatusView(true, "Loading records...");
        new ObservableFromCallable<>(() -> {
            SparseArray<String> resultSparse = new SparseArray<>();
            try {
                return GENESIS.connection.GetBlueLabelVoucherList(myDB);
            } catch (Exception e) {
                ResultUtils.putError(e, resultSparse, 0, "Ex", 1);
            }
            return resultSparse;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<>() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                    }

                    @Override
                    public void onNext(final SparseArray<String> param) {
                        dlg.StatusView(false, "");
                        try {
                            String DATA = Utils.Number_Map_String(param, 1);
                            boolean success = Utils.Number_Map_String(param, 0).equalsIgnoreCase("0");
                            if(success) {
                                // Clearing query makes the reload unfiltered, so page 1 shows the
                                // freshly downloaded list whatever was typed before.
                                SelectBlueLabelManuActivity.this.query = "";
                                RefreshMethod(1);
                            }
                            else {
                                if(DATA.isEmpty()){
                                    DATA = "Couldn't set up Blue Label VAS. Please try again.";
                                }
                                dlg.ErrorDialog(DATA);
                            }
                        } catch (Exception ex) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(final Throwable param) {
                        dlg.ErrorDialog(param.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the footer and pager buttons from myDB.PAGE_NUM and TOTAL_PAGES. Buttons are laid out
     * as "<<", the previous page, the highlighted current page, up to two following pages, then
     * ">>". Example: page 5 of 8 gives <<, 4, 5, 6, 7, >>; page 1 of 3 gives 1, 2, 3, >>; page 3
     * of 3 gives <<, 2, 3. With no page count, the footer shows the record count instead.
     */
    private void ShowPagination(final int page_num, List<BlueLabelManufacturer> queryItems){
        if(myDB.TOTAL_PAGES>0) {
            ListAndUploadUtils.setPageFooter(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"),
                    myDB.TOTAL_PAGES, "</b>", txtFooter);
            LinearLayout.LayoutParams LLParam = ImportStatusUtils.layoutParams(vwPager, -2, -2);
            LLParam.setMargins(5, 5, 5, 5);
            if(myDB.TOTAL_PAGES>0) {
                // A single page, or a page_num beyond TOTAL_PAGES, draws only the footer and no
                // buttons.
                if(myDB.TOTAL_PAGES>1 && page_num <=myDB.TOTAL_PAGES) {
                    if(page_num>1) {
                        Button btnFirst = new Button(curActivity);
                        btnFirst.setLayoutParams(LLParam);
                        btnFirst.setTag(1);
                        btnFirst.setText("<<");
                        btnFirst.setHint("First "+"Page");
                        // Each pager click reads its target page from the button's tag and reloads
                        // through RefreshMethod.
                        btnFirst.setOnClickListener(v -> RefreshMethod((int)v.getTag()));
                        vwPager.addView(btnFirst);
                        // The loop runs exactly once, adding only the page directly before the
                        // current one.
                        for (int i = (page_num-1); i < page_num; i++) {
                            if(i>0) {
                                Button btn = new Button(curActivity);
                                btn.setHint(ListAndUploadUtils.preparePageButton(btn, LLParam, i, i, "Page ").append(i).toString());
                                btn.setOnClickListener(v -> RefreshMethod((int)v.getTag()));
                                vwPager.addView(btn);
                            }
                        }
                    }
                    // current page, highlighted and without a click action
                    ContextThemeWrapper ctw = new ContextThemeWrapper(curActivity, R.style.buttonAccent);
                    // Built with the accent style so it stands out from the other page buttons.
                    Button btnCurrent = new Button(ctw, null, R.style.buttonAccent);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.preparePageButton(btnCurrent, LLParam, page_num, page_num, "Page "),
                            page_num, btnCurrent);
                    vwPager.addView(btnCurrent);
                    // Adds at most two following pages and stops at TOTAL_PAGES; for example, page
                    // 7 of 8 adds only 8.
                    for(int i=(page_num+1);i<(page_num+3);i++){
                        if(i> myDB.TOTAL_PAGES){
                            break;
                        }
                        Button btn = new Button(curActivity);
                        btn.setHint(ListAndUploadUtils.preparePageButton(btn, LLParam, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(v -> RefreshMethod((int)v.getTag()));
                        vwPager.addView(btn);
                    }
                    // ">>" is left out on the last page, just as "<<" is left out on page 1.
                    if(page_num< myDB.TOTAL_PAGES) {
                        Button btnLast = new Button(curActivity);
                        btnLast.setLayoutParams(LLParam);
                        btnLast.setTag(myDB.TOTAL_PAGES);
                        btnLast.setText(">>");
                        btnLast.setHint("Last "+"Page");
                        btnLast.setOnClickListener(v -> RefreshMethod((int)v.getTag()));
                        vwPager.addView(btnLast);
                    }
                }
            }
        }else {
            // No page count: the footer shows the record count of this page, and any page buttons
            // are removed.
            ListAndUploadUtils.setRecordsFooter(queryItems, new StringBuilder("Records <b>"), "</b>", txtFooter);
            vwPager.removeAllViews();
        }
    }


    /**
     * Shows either the grid or the empty view, never both; the empty view's text is set on every
     * call.
     */
    private void ShowRecords(boolean show){
        MessageEmpty.setText(Utils.fromHtml("No manufacturer found."));
        if(show){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }
        else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each database is closed in its own try, so a failure closing one still lets the other close.
     */
    public void CloseAllDB() {
        try {
            if (STKDB != null) STKDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (myDB != null) myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Dismisses the presentation and unregisters the display listener in separate tries, so one
     * failure does not skip the other step.
     */
    public void CloseSecondaryDisplay() {
        try { //Dismiss the Presentation when the activity is not visible.
            if (presentation != null) {
                presentation.dismiss();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        try {
            if (displayManager != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Reads the optional "WORD" search text and "DOCUMENT" header from the launch intent. It
     * re-initialises GENESIS with the current app id and module when a restart is needed. If no
     * profile is loaded afterwards, the screen exits through Out.
     */
    public void INI() {
        Bundle b = getIntent().getExtras();
        if(b!=null) {
            if (b.containsKey("WORD")) query = b.getString("WORD");
            if (b.containsKey("DOCUMENT")) {
                curDocument = (DOCHeader) b.get("DOCUMENT");
            }
        }
        if(GENESIS.NeedsRestart()){
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        if(GENESIS.CurrentProfile==null){
            Out();
        }
    }

    /**
     * Returns Status "0" with PIN "Y" to the caller and closes; used by the power button, back
     * navigation and a missing profile.
     */
    public void Out() {
        Intent intent = ResultUtils.intentWithExtras("Status","0",
                "PIN", "Y");
        curActivity.setResult(RESULT_OK, intent);
        curActivity.finish();
    }

    /**
     * Reuses the four-button profile dialog and shows only two of its buttons: "Setup" runs
     * ServerSetup and "Account Info" runs AccountInfo. Each button dismisses the dialog before
     * starting its request.
     */
    public void PageOptions() {
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView dialogHeader = dialog.findViewById(R.id.title);
            ImageButton dialogClose = dialog.findViewById(R.id.btnClose);
            Button btn1 = dialog.findViewById(R.id.btn1), btn2 = dialog.findViewById(R.id.btn2),
                    btn3 = dialog.findViewById(R.id.btn3), btn4 = dialog.findViewById(R.id.btn4);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("Setup"));
            btn2.setText(Utils.fromHtml("Account Info"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null,
                    Utils.getDrawable(curActivity, R.drawable.open_link_50),
                    null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null,
                    Utils.getDrawable(curActivity, R.drawable.open_link_50),
                    null, null);
            dialogClose.setOnClickListener(v -> dialog.dismiss());
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
                ServerSetup();
            });
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
                AccountInfo();
            });
            dialogHeader.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Acts only when more than one display exists. It registers a listener that calls
     * updateDisplays on any display add, change or remove, then shows the presentation on the
     * second display, recreating it if it sits on a different display id. With a single display,
     * any existing presentation is dismissed and dropped.
     */
    public void SetupSecondaryDisplay() {
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display[] displays = displayManager.getDisplays();
            if (displays.length > 1) {
                displayListener = new DisplayManager.DisplayListener() {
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

                // A null handler delivers the listener callbacks on the calling thread's looper.
                displayManager.registerDisplayListener(displayListener, null);
                // The display at index 1 is the one used for the presentation.
                Display secondaryDisplay = displays[1]; // second display
                if (presentation == null) {
                    presentation = new SubDisplayActivity(this, secondaryDisplay);
                    presentation.show();
                } else if (presentation.getDisplay().getDisplayId() != secondaryDisplay.getDisplayId()) {
                    presentation.dismiss();
                    presentation = new SubDisplayActivity(this, secondaryDisplay);
                    presentation.show();
                }
            } else {
                if (presentation != null) {
                    presentation.dismiss();
                    presentation = null;
                }
            }
        }
    }

    /**
     * Must run before any ShowRecords call, which uses both of these views.
     */
    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    /**
     * The power icon leaves the screen the same way as back navigation.
     */
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        TextView lblHeader = findViewById(R.id.txtHeader);

        lblHeader.setText(Utils.fromHtml("<b>Blue Label's Manufacturers</b>"));

        btnPower.setOnClickListener(v -> Out());
    }

    /**
     * Wires the menu, search field, grid, pager, footer and swipe refresh, and stores the views
     * that later loads draw into.
     */
    public void loadMain_Controls() {
        ImageButton btnMenu = findViewById(R.id.btnMenu);

        btnMenu.setOnClickListener(v -> PageOptions());

        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner stops at once; progress is shown by the status view that
            // RefreshMethod opens instead.
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });
        edtWords.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Every edit trims the text and restarts at page 1; onSubscribe in RefreshMethod
            // cancels the search started by the previous keystroke.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }
            public void afterTextChanged(Editable s) {
            }
        });
        edtWords.setText(query);
        edtWords.setOnClickListener(v -> {
            try {
                // The on-screen keyboard reports status at index 0, message at 1 and text at 2.
                // Status "0" copies the text into the field and query and reloads page 1; anything
                // else shows the message as an error.
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> map) {
                        String status = Utils.Number_Map_String(map, 0);
                        String message = Utils.Number_Map_String(map, 1);
                        String text = Utils.Number_Map_String(map, 2);
                        boolean success = status.equalsIgnoreCase("0");
                        if (success) {
                            edtWords.setText(text);
                            query = text;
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
            } catch (Exception ex) {
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        });
        edtWords.requestFocus();
    }

    /**
     * Refreshes the customer-facing outputs. With a profile, the presentation gets a welcome title
     * with the profile name and bold shop code, and the LCD gets "Welcome" plus "Shop: <code>".
     * Without a profile, both get only "Welcome". The 360 image URL is pushed only when system
     * setting 905 reads "Y". Each output has its own try, so a failure on one does not block the
     * other.
     */
    private void updateDisplays() {
        try {
            String welcome = "Welcome";
            if (GENESIS.CurrentProfile != null) {
                if (presentation != null) {
                    try {
                        String title = "Welcome To " + GENESIS.CurrentProfile.Name;
                        title += "<br/>Shop Code: " + "<b>" + GENESIS.CurrentProfile.S2SCODE + "</b>";
                        presentation.updateTitle(Utils.fromHtml(title));
                        if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }
                        presentation.show();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                try {
                    String shopLine = "Shop: " + GENESIS.CurrentProfile.S2SCODE;
                    String[] lines = {welcome, shopLine};
                    curActivity.lcd.SetLCDTextLines(lines);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                if (presentation != null) {
                    try {
                        presentation.updateTitle(Utils.fromHtml(welcome));
                        if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }
                        presentation.show();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                try {
                    String[] lines = {welcome};
                    curActivity.lcd.SetLCDTextLines(lines);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Databases are released when the screen is destroyed as well as on every pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CloseAllDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        CloseAllDB();
    }

    /**
     * Back ends the screen through Out, so the caller gets the same result as from the power
     * button.
     */
    @Override
    public void onBackPressed() {
        Out();
    }

}
