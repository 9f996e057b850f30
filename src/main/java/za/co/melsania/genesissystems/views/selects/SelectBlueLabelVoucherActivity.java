/*
 * Shows a paged, searchable grid of Blue Label vouchers for one manufacturer and category, and
 * generates the chosen voucher through GENESIS.connection. onCreate opens the databases, reads the
 * intent extras in INI, then binds the header, empty-state and main controls. The search box,
 * category spinner, pager buttons, keyboard dialog and swipe gesture all lead to RefreshMethod.
 * RefreshMethod runs searchVouchers on an io thread and rebuilds the grid and pager on the main
 * thread from the page data that hubDB leaves in DBERROR, PAGE_NUM and TOTAL_PAGES. searchVouchers
 * also refreshes CURRENT_BALANCE, which onVoucherSelected checks before generating, and the
 * outcome goes back to the caller as "Status" and "PIN" result extras.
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
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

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
import za.co.melsania.genesissystems.model.BlueLabelCategory;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.SubDisplayActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.BlueLabelCategoryAdapter;
import za.co.melsania.genesissystems.widgets.adapter.GridBlueLabelVoucherAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Activity that returns its outcome through setResult, so the calling screen decides what to do
 * with a generated voucher.
 */
public class SelectBlueLabelVoucherActivity extends MyAppActivity {
    /**
     * Local store queried for vouchers and categories; after each search it also carries DBERROR,
     * PAGE_NUM and TOTAL_PAGES, which RefreshMethod and ShowPagination read.
     */
    hubDB myDB;
    private stockDB STKDB;
    private TextInputEditText edtWords;
    private Spinner spCat;
    private GridView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout vwPager;
    TextView txtFooter;
    private GridBlueLabelVoucherAdapter objAdapter;
    /**
     * Current search text. It starts from the "WORD" extra and is overwritten by the text watcher,
     * the spinner, the keyboard dialog and ServerSetup. An empty value enables the remote fallback
     * in searchVouchers.
     */
    private String query = "";
    /**
     * Page last requested through RefreshMethod, reused by swipe-to-refresh so the user stays on
     * the same page.
     */
    private int last_page = 1;
    /**
     * Subscription of the newest search, kept so that a newer search can dispose the older one
     * before its results arrive.
     */
    private Disposable searchDisposable;
    /**
     * Page size passed to searchBlueLabelVoucher, so each grid page holds at most 50 vouchers.
     */
    private final int pagemax = 50;
    private View EmptyView;
    private TextView MessageEmpty;
    BlueLabelTransType TRANSTYPE;
    BlueLabelManufacturer MANUFACTURER;
    /**
     * Written on io threads by searchVouchers and generateVoucher and read on the main thread in
     * onVoucherSelected. It stays 0 until the first search finishes, so a voucher of value 0 or
     * more is refused until then.
     */
    double CURRENT_BALANCE;

    //SECONDARY DISPLAY

    private SubDisplayActivity presentation;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private MyAppActivity curActivity;
    private final boolean activate_secondary_screen = true;
    /**
     * Document passed unchanged to GetBlueLabelVoucher when a voucher is generated.
     */
    DOCHeader curDocument;

    // Handles the result of an activity started from this screen
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String curStatus = "";
                    String curMESSAGE = "";
                    if (extras != null) {
                        if (extras.containsKey("Text")) {
                            extras.getString("Text");
                        }
                        if (extras.containsKey("Status")) {
                            curStatus = extras.getString("Status");
                        }
                        if (extras.containsKey("Message")) {
                            curMESSAGE = extras.getString("Message");
                        }
                        if (extras.containsKey("MSG")) {
                            curMESSAGE = extras.getString("MSG");
                        }
                    }
                    switch (curStatus) {
                        case "0":
                            if (!Objects.requireNonNull(curMESSAGE).isEmpty()) {
                                dlg.SuccessDialog(curMESSAGE);
                            }
                            break;
                        case "1":
                            if (!Objects.requireNonNull(curMESSAGE).isEmpty()) {
                                dlg.ErrorDialog(curMESSAGE);
                            }
                            break;
                        // "XX" is forwarded with an empty message and this screen also finishes,
                        // so the close passes on to this screen's own caller.
                        case "XX":
                            Intent mnIntent = new Intent();
                            mnIntent.putExtra("Status", "XX");
                            mnIntent.putExtra("Message", "");
                            curActivity.setResult(RESULT_OK, mnIntent);
                            curActivity.finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    });

    /**
     * Each close sits in its own try, so a failure closing the stock database does not skip
     * closing the hub database. It runs from both onPause and onDestroy, so it can run twice.
     */
    public void CloseAllDB() {
        try {
            if (STKDB != null) {
                STKDB.close();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Dismisses the presentation and unregisters the display listener in separate guarded steps,
     * so one failure does not stop the other.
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
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Must run before loadHeader_Controls and loadMain_Controls, because they read TRANSTYPE,
     * MANUFACTURER and query set here. Extras that are absent leave the fields at their defaults.
     */
    public void INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("WORD")) {
                query = extras.getString("WORD");
            }
            if (extras.containsKey("BLUELABELTYPE")) {
                TRANSTYPE = (BlueLabelTransType) extras.get("BLUELABELTYPE");
            }
            if (extras.containsKey("BLUEMANUFACTURER")) {
                MANUFACTURER = (BlueLabelManufacturer) extras.get("BLUEMANUFACTURER");
            }
            if (extras.containsKey("DOCUMENT")) {
                curDocument = (DOCHeader) extras.get("DOCUMENT");
            }
        }
        // Global state is rebuilt first, so the profile check below sees the reinitialised
        // profile.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // Out finishes the activity, but onCreate still carries on with the control setup after
        // INI returns.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    /**
     * Returns "Status" "0" without a "PIN" extra. A successful generation adds "PIN" "Y", and that
     * extra is what tells the caller a voucher was issued. Back press, the header button and the
     * Android 13 back callback all come here.
     */
    public void Out() {
        Intent mnIntent = new Intent();
        mnIntent.putExtra("Status", "0");
        curActivity.setResult(RESULT_OK, mnIntent);
        curActivity.finish();
    }

    /**
     * Reuses the profile-tasks dialog with only the first button visible, relabelled "Setup". The
     * dialog is dismissed before ServerSetup runs, so the loading status view is not hidden behind
     * it.
     */
    public void PageOptions() {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtWord = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(view -> dialog.dismiss());
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Button btn3 = dialog.findViewById(R.id.btn3);
            Button btn4 = dialog.findViewById(R.id.btn4);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn1.setText(Utils.fromHtml("Setup"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener(view -> {
                dialog.dismiss();
                ServerSetup();
            });

            txtWord.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Uses the second entry of getDisplays when more than one display exists. It creates the
     * presentation, or replaces it when it sits on a different display id. With a single display,
     * any existing presentation is dismissed and cleared. Later display events call
     * updateDisplays.
     */
    public void SetupSecondaryDisplay() {
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            Display[] displays = displayManager.getDisplays();
            if (displays.length > 1) {
                this.displayListener = new DisplayManager.DisplayListener() {
                    public void onDisplayAdded(int i) {
                        updateDisplays();
                    }

                    public void onDisplayChanged(int i) {
                        updateDisplays();
                    }

                    public void onDisplayRemoved(int i) {
                        updateDisplays();
                    }
                };
                displayManager.registerDisplayListener(displayListener, null);
                Display display = displays[1];
                if (this.presentation == null) {
                    this.presentation = new SubDisplayActivity(this, display);
                    this.presentation.show();
                } else if (this.presentation.getDisplay().getDisplayId() != display.getDisplayId()) {
                    this.presentation.dismiss();
                    this.presentation = new SubDisplayActivity(this, display);
                    this.presentation.show();
                }
            } else if (this.presentation != null) {
                this.presentation.dismiss();
                this.presentation = null;
            }
        }
    }

    /**
     * Builds the welcome text for the presentation and the LCD from the current profile, or a bare
     * "Welcome" when there is none. The image is added only when the system setting keyed 905
     * equals "Y" in either case. Each output is guarded on its own, so an LCD failure does not
     * undo the presentation update.
     */
    private void updateDisplays() {
        try {
            String info;
            if (GENESIS.CurrentProfile != null) {
                if (presentation != null) {
                    try {
                        info = ("Welcome To " + GENESIS.CurrentProfile.Name);
                        info = (info + "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>");
                        presentation.updateTitle(Utils.fromHtml(info));
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }
                        presentation.show();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                try {
                    // Sets the LCD text lines of the current activity to "Welcome" and the shop
                    // code.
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
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                try {
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome"});

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CloseAllDB();
    }

    /**
     * Databases are closed whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        CloseAllDB();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order matters. curActivity is assigned first because INI, the loaders and the async
     * callbacks use it, and the database instances exist before the controls query them. Any
     * exception in this chain shows an error dialog and skips the remaining steps.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_blue_label_voucher);
        {
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

            try {
                curActivity = this;
                myDB = hubDB.getInstance(this);
                STKDB = stockDB.getInstance(curActivity);
                this.Binding();
                INI();
                loadHeader_Controls();
                loadEmpty_Controls();
                loadMain_Controls();
            } catch (Exception e) {
                dlg.ErrorDialog(e.getMessage());
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 (TIRAMISU) on, back gestures go through the dispatcher, so
                    // Out is registered there as well as in onBackPressed.
                    this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this::Out);
                }

            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }

    }


    @Override
    public void onBackPressed() {
        Out();
    }



    /**
     * Header close button, wired in loadHeader_Controls; it returns Status "0" via Out.
     */
    private void closeFromHeader(View view) {
        Out();
    }

    private void openPageOptions(View view) {
        PageOptions();
    }

    /**
     * The keyboard callback returns a SparseArray with key 0 as status, 1 as message and 2 as the
     * typed text. Setting the text also fires the text watcher, which starts its own page-1
     * search. The explicit RefreshMethod(1) then disposes that one in onSubscribe.
     */
    private void openKeyboardSearch(View view) {
        try {
            boolean AutoSearch = true;
            Utils.OpenFullKeyboard(curActivity, edtWords, AutoSearch, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String curStatus = Utils.Number_Map_String(results, 0);
                    String curMESSAGE = Utils.Number_Map_String(results, 1);
                    String curKeyValue = Utils.Number_Map_String(results, 2);
                    if (curStatus.equalsIgnoreCase("0")) {
                        edtWords.setText(curKeyValue);
                        query = curKeyValue;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(curMESSAGE);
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

    }

    /**
     * Does nothing, not even the loading view, when there is no manufacturer or no selected
     * category. This is the case before the spinner has an adapter. Otherwise it records pageNum
     * as last_page and searches on an io thread.
     */
    private void RefreshMethod(int pageNum) {
        last_page = pageNum;
        BlueLabelCategory dep = (BlueLabelCategory) spCat.getSelectedItem();
        if (MANUFACTURER != null) {
            if (dep != null) {
                dlg.StatusView(true, "Loading records...");
                // searchVouchers does network and database work, so it runs on the io scheduler,
                // and the grid is rebuilt on the main thread.
                Callable<List<BlueLabelVoucher>> insertCallable = () -> searchVouchers(dep, pageNum);
                new ObservableFromCallable(insertCallable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BlueLabelVoucher>>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dlg.ErrorDialog(e.getMessage());
                            }

                            @Override
                            public void onNext(List<BlueLabelVoucher> st) {
                                dlg.StatusView(false, "");
                                try {
                                    ShowPagination(pageNum, st);
                                    objAdapter = new GridBlueLabelVoucherAdapter(curActivity, st);
                                    listDoc.setAdapter(objAdapter);
                                    // The click listener captures this page's list, so a grid
                                    // position maps to the voucher shown at that spot.
                                    listDoc.setOnItemClickListener((parent, view, position, id) -> onVoucherSelected(st, position));
                                    ShowRecords(st.isEmpty() == false);
                                    // DBERROR is set inside searchVouchers when the remote
                                    // fallback or the balance lookup fails, so results can still
                                    // display alongside the error.
                                    if (myDB.DBERROR.isEmpty() == false) {
                                        curActivity.dlg.ErrorDialog(myDB.DBERROR);
                                    }
                                } catch (Exception e) {
                                    ShowRecords(false);
                                    dlg.StatusView(false, "");
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // The text watcher fires on every keystroke. Typing "ab" starts
                                // two searches, and the first is disposed when the second
                                // subscribes, so its stale list never reaches onNext.
                                if (searchDisposable != null) {
                                    searchDisposable.dispose();
                                }
                                searchDisposable = d;
                            }
                        }
                );
            }
        }

    }

    /**
     * Checks the balance and generates the voucher off the main thread. A status of "0" returns
     * "Status" "0" with "PIN" "Y" and finishes. Any other status shows the returned message, or a
     * default one when it is empty.
     */
    private void onVoucherSelected(List<BlueLabelVoucher> list, int position) {
        try {
            BlueLabelVoucher voucher = list.get(position);
            if (voucher == null) {
                dlg.ErrorDialog("This voucher is not valid.");
                return;
            }
            // The test is strict. With a balance of 50.00, a voucher of value 50 is refused and
            // one of value 49.99 proceeds.
            if (CURRENT_BALANCE > voucher.VALUE) {
                dlg.StatusView(true, "Generating voucher...");
                Callable<SparseArray<String>> voucherCallable = () -> generateVoucher(voucher);
                new ObservableFromCallable(voucherCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> st) {
                        dlg.StatusView(false, "");
                        try {
                            String curMESSAGE = Utils.Number_Map_String(st, 1);
                            if (Utils.Number_Map_String(st, 0).equalsIgnoreCase("0")) {
                                Intent mnIntent = new Intent();
                                mnIntent.putExtra("Status", "0");
                                mnIntent.putExtra("PIN", "Y");
                                setResult(RESULT_OK, mnIntent);
                                curActivity.finish();
                            } else {
                                dlg.ErrorDialog(curMESSAGE.isEmpty() ? "Couldn't connect to Blue Label VAS. Please try again." : curMESSAGE);
                            }
                        } catch (Exception e) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
            } else {
                dlg.ErrorDialog("There are not enough funds on the Blue Label account.");
            }
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Runs on an io thread. A balance refresh that fails keeps the previous CURRENT_BALANCE. Any
     * failure of the voucher request becomes status "Ex" with the exception message, which onNext
     * treats as a failure.
     */
    private SparseArray<String> generateVoucher(BlueLabelVoucher voucher) {
        SparseArray<String> results = new SparseArray<>();
        try {
            results = GENESIS.connection.GetBlueLabelVoucher(myDB, voucher, curDocument);
            try {
                CURRENT_BALANCE = GENESIS.connection.GetBlueLabelAccountBalance();
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        } catch (Exception e) {
            results.put(0, "Ex");
            results.put(1, e.getMessage());
        }
        return results;
    }

    /**
     * i is the page number. The local table is searched first. Only when the query is empty and
     * nothing was found is the voucher list downloaded and the search repeated. A failed download
     * stores its message in DBERROR and returns the empty list.
     */
    private List<BlueLabelVoucher> searchVouchers(BlueLabelCategory category, int i) {
        List<BlueLabelVoucher> result = new ArrayList<>();
        try {


            result = myDB.searchBlueLabelVoucher(MANUFACTURER.CODE, category.CATEGORY_CODE, query, i, pagemax);

            if (query.isEmpty() && result.isEmpty()) {
                SparseArray results = new SparseArray();
                results = GENESIS.connection.GetBlueLabelVoucherList(myDB);
                boolean exe = false;
                exe = Utils.Number_Map_String(results, 0).equalsIgnoreCase("0");
                if (exe) {
                    result = myDB.searchBlueLabelVoucher(MANUFACTURER.CODE, category.CATEGORY_CODE, query, i, pagemax);
                } else {
                    myDB.DBERROR = Utils.Number_Map_String(results, 1);
                }
            }

            // Runs after every search, so each page load also refreshes the balance used by
            // onVoucherSelected.
            CURRENT_BALANCE = GENESIS.connection.GetBlueLabelAccountBalance();
        } catch (Exception e) {
            e.fillInStackTrace();
            // If the balance lookup throws, result still holds the vouchers already found, so the
            // page shows them together with this error.
            myDB.DBERROR = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return result;
    }


    /**
     * Empty-state views that ShowRecords switches with the grid.
     */
    public void loadEmpty_Controls() {

        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById(R.id.txtEmpty);
    }

    /**
     * The title prefers the transaction type name over the manufacturer name. With neither set,
     * the activity finishes without setting a result.
     */
    public void loadHeader_Controls() {
        /*Header*/
        ImageView btnSearch = (ImageView) findViewById(R.id.btnPower);
        TextView txtWord = (TextView) findViewById(R.id.txtHeader);
        if (TRANSTYPE != null) {
            txtWord.setText(Utils.fromHtml("<b>Blue Label's " + TRANSTYPE.NAME + "</b>"));
        } else if (MANUFACTURER != null) {
            txtWord.setText(Utils.fromHtml("<b>Blue Label's " + MANUFACTURER.NAME + "</b>"));
        } else {
            finish();
        }
        btnSearch.setOnClickListener(this::closeFromHeader);
    }

    /*
        BUTTONS FUNCTIONS
         */

    private void ServerSetup() {


        // Downloads the full voucher list on an io thread. On status "0" it clears query, without
        // touching the search box, and reloads page 1. Otherwise it shows the returned message or
        // a default one.
        dlg.StatusView(true, "Loading records...");
        Callable<SparseArray<String>> insertCallable = this::fetchVoucherList;
        new ObservableFromCallable(insertCallable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> st) {
                        dlg.StatusView(false, "");
                        try {
                            String curMESSAGE = Utils.Number_Map_String(st, 1);
                            String curStatus = Utils.Number_Map_String(st, 0);
                            if (curStatus.equalsIgnoreCase("0")) {
                                query = "";
                                RefreshMethod(1);
                            } else {
                                if (curMESSAGE.isEmpty()) {
                                    curMESSAGE = "Couldn't set up Blue Label VAS. Please try again.";
                                }
                                dlg.ErrorDialog(curMESSAGE);
                            }
                        } catch (Exception e) {
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }
        );
    }


    /**
     * The four page handlers share one rule: the target page is the Integer stored as the tag of
     * the button that ShowPagination built.
     */
    private void goToLastPage(View view) {
        Integer pageNum = (Integer) view.getTag();
        RefreshMethod(pageNum);
    }

    private void goToFirstPage(View view) {
        Integer pageNum = (Integer) view.getTag();
        RefreshMethod(pageNum);
    }

    private void goToPreviousPage(View view) {
        Integer pageNum = (Integer) view.getTag();
        RefreshMethod(pageNum);
    }

    private void goToPageNumber(View view) {
        Integer pageNum = (Integer) view.getTag();
        RefreshMethod(pageNum);
    }


    /**
     * The pull spinner is hidden at once, because RefreshMethod shows its own loading status. The
     * page is reloaded from last_page.
     */
    public void reloadAfterSwipe() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Uses the same result convention as generateVoucher, with key 0 as status, "Ex" on exception,
     * and key 1 as message.
     */
    private SparseArray<String> fetchVoucherList() {
        SparseArray<String> results = new SparseArray<>();
        try {
            results = GENESIS.connection.GetBlueLabelVoucherList(myDB);
        } catch (Exception e) {
            results.put(0, "Ex");
            results.put(1, e.getMessage());
        }

        return results;
    }

    /*
    END OF BUTTONS FUNCTION
     */


    private void ShowPagination(int pageNum, List st) {

        // TOTAL_PAGES comes from the last search. When it is 0 the footer shows the record count
        // and the pager is cleared. Otherwise the footer shows PAGE_NUM/TOTAL_PAGES.
        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            // -2 is the platform value of WRAP_CONTENT, so every pager button sizes to its text.
            int btnWidth = -2;
            int btnHeight = -2;
            vwPager.removeAllViews();
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParams.setMargins(5, 5, 5, 5);

            /* TOTAL_PAGES IS SORT OF A TRIGGER FOR SHOWING PAGINATION */

            if (myDB.TOTAL_PAGES > 0) {

                // With exactly one page, the footer shows "1/1" and no buttons are added.
                if (myDB.TOTAL_PAGES != 1) {
                    //SHOW PAGINATION

                    if (pageNum <= myDB.TOTAL_PAGES) {
                        //SHOULD CREATE WITH CURRENT +2
                        int lastnum = pageNum + 2;
                        boolean firstadded = false;
                        // Example with 5 pages: page 1 gives [1*] 2 >>, page 3 gives << 2 [3*] 4
                        // >>, and page 5 gives << 4 [5*]. The starred button is the highlighted
                        // current page.
                        if (pageNum > 1) {
                            firstadded = true;
                            Button btn = new Button(curActivity);
                            btn.setLayoutParams(btnParams);
                            btn.setTag(1);
                            btn.setText("<<");
                            btn.setHint("First Page");
                            btn.setOnClickListener(this::goToFirstPage);
                            vwPager.addView(btn);
                            /* PAGE BUTTONS START FROM THE PREVIOUS PAGE */
                            for (int prev = pageNum - 1; prev < pageNum; prev++) {
                                if (prev > 0) {
                                    Button prevbtn = new Button(curActivity);
                                    prevbtn.setLayoutParams(btnParams);
                                    prevbtn.setTag(prev);
                                    prevbtn.setText(prev + "");
                                    prevbtn.setHint("Page " + prev);
                                    prevbtn.setOnClickListener(this::goToPreviousPage);
                                    vwPager.addView(prevbtn);
                                }
                            }
                        }


                        // All three branches add the same accent-styled current-page button. It
                        // has no click listener, so tapping the current page does nothing.
                        if (firstadded == false) {
                            //THIS IS THE FIRST PAGE
                            //SO WE DON'T HAVE TO ADD A FIRST PAGE BUTTON, SINCE THIS IS THE FIRST

                            Button firstbtn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                            firstbtn.setLayoutParams(btnParams);
                            firstbtn.setTag(pageNum);
                            firstbtn.setText(pageNum + "");
                            firstbtn.setHint("Page " + pageNum);
                            vwPager.addView(firstbtn);
                        } else if (pageNum == myDB.TOTAL_PAGES) {
                            Button currentLastBtn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                            currentLastBtn.setLayoutParams(btnParams);
                            currentLastBtn.setTag(pageNum);
                            currentLastBtn.setText(pageNum + "");
                            currentLastBtn.setHint("Page " + pageNum);
                            vwPager.addView(currentLastBtn);

                        } else {
                            Button currentPageBtn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                            currentPageBtn.setLayoutParams(btnParams);
                            currentPageBtn.setTag(pageNum);
                            currentPageBtn.setText(pageNum + "");
                            currentPageBtn.setHint("Page " + pageNum);
                            vwPager.addView(currentPageBtn);
                        }


                        // lastnum is pageNum + 2, so this adds only the next page, and only if it
                        // does not exceed TOTAL_PAGES.
                        for (int i = pageNum + 1; i < lastnum; i++) {
                            if (i <= myDB.TOTAL_PAGES) {
                                Button btn = new Button(curActivity);
                                btn.setLayoutParams(btnParams);
                                btn.setTag(i);
                                btn.setText(i + "");
                                btn.setHint("Page " + i);
                                btn.setOnClickListener(this::goToPageNumber);
                                vwPager.addView(btn);
                            }
                        }

                        // The ">>" button is skipped on the last page, because its tag would equal
                        // the current page.
                        if (pageNum < myDB.TOTAL_PAGES) {
                            //THE LAST BUTTON IS ALWAYS LAST PAGE
                            Button lastbtn = new Button(curActivity);
                            lastbtn.setLayoutParams(btnParams);
                            lastbtn.setTag(myDB.TOTAL_PAGES);
                            lastbtn.setText(">>");
                            lastbtn.setHint("Last Page");
                            lastbtn.setOnClickListener(this::goToLastPage);
                            vwPager.addView(lastbtn);
                        }

                    }

                }

            }


        } else {
            // Counts only the vouchers on the list just loaded, not the total matching records.
            txtFooter.setText(Utils.fromHtml("Records <b>" + st.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    /**
     * Shows either the grid or the "No voucher found." view, never both. RefreshMethod calls it
     * with true when the page has vouchers.
     */
    private void ShowRecords(boolean ok) {


        MessageEmpty.setText(Utils.fromHtml("No voucher found."));
        if (ok) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text watcher is attached before setText(query), so the initial text fires a refresh.
     * That refresh does nothing because the spinner has no adapter yet. The spinner's selection
     * callback then does the real first load of page 1.
     */
    public void loadMain_Controls() {


        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this::openPageOptions);
        edtWords = (TextInputEditText) findViewById(R.id.edtWords);

        listDoc = (GridView) findViewById(R.id.lstEvents);
        vwPager = (LinearLayout) findViewById(R.id.pagePager);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        txtFooter = (TextView) findViewById(R.id.txtFooter);
        spCat = (Spinner) findViewById(R.id.spCat);

        swipeRefreshLayout.setOnRefreshListener(this::reloadAfterSwipe);


        edtWords.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable curText = edtWords.getText();
                // Each edit restarts the search at page 1 with the trimmed text.
                query = Objects.requireNonNull(curText).toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtWords.setText(query);
        edtWords.setOnClickListener(this::openKeyboardSearch);


        // Reads MANUFACTURER.CODE directly, so it depends on INI having set MANUFACTURER from the
        // "BLUEMANUFACTURER" extra.
        List<BlueLabelCategory> categorieslist = myDB.searchBlueLabelCategory(MANUFACTURER.CODE);
        BlueLabelCategoryAdapter adapter = new BlueLabelCategoryAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, categorieslist);
        spCat.setAdapter(adapter);
        spCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {


                // Changing category keeps the current search text and goes back to page 1.
                Editable curText = edtWords.getText();
                query = Objects.requireNonNull(curText).toString().trim();
                RefreshMethod(1);
                edtWords.requestFocus();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selecting the first category only when the list is non-empty avoids an out-of-range
        // selection on an empty adapter.
        if (categorieslist.isEmpty() == false) {
            spCat.setSelection(0);
        }

    }

}
