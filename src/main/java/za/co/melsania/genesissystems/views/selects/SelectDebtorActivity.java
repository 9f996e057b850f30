/*
 * Lets the user pick a debtor (customer) account and hands it back to the calling activity as a
 * result. onCreate reads the launch extras in INI and works out a sales-rep restriction from the
 * system settings and the logged-in user. It then builds the header, the area and sales-rep
 * spinners and the search box. Spinner changes, search keys, swipe-to-refresh and page buttons all
 * lead to RefreshMethod, which runs searchDebtors on an IO thread and rebuilds the list and pager
 * on the main thread. searchDebtors reads the local accountDB ten rows per page and asks the
 * server only when nothing is found locally. A long press on reset runs importRecords, which
 * copies debtors, areas, pre-auths, contacts and addresses from the server into the local
 * databases page by page.
 */
package za.co.melsania.genesissystems.views.selects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RequestParams;
import unnamed.RequestParamsMap;
import io.reactivex.rxjava3.core.Observer;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysSalesRep;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDebtorSelAdapter;
import za.co.melsania.genesissystems.widgets.adapter.SpSaleRepsAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spDEBAreaAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SelectDebtorActivity extends SelectActivity {
    /**
     * Local account database, fetched in onCreate and closed in onDestroy. Besides holding
     * records, it exposes DBERROR and the PAGE_NUM and TOTAL_PAGES counters, which RefreshMethod
     * and ShowPagination read after each search.
     */
    private accountDB ACCDB;
    /**
     * Copied from the ACTION_TYPE launch extra and put back, unchanged, into the selection result.
     * It stays empty when the extra is absent.
     */
    String ACTION_TYPE = "";
    /**
     * When true, searchDebtors limits results to status codes A and O; when false it passes an
     * empty status list. If the ONLY_ACTIVE extra is present but its value is not a boolean, this
     * becomes false.
     */
    boolean ONLY_ACTIVE = true;
    /**
     * Region and route filters come only from launch extras. RefreshMethod turns null into an
     * empty string before each search, and only the local query uses them.
     */
    String DEF_REGION;
    String DEF_ROUTE = "";
    /**
     * Read from company parameter 76 in both INI and loadMain_Controls. searchDebtors puts it in
     * the SearchIn array, and for certain transaction types RefreshMethod loads this account and
     * places it at the top of the list.
     */
    String DEF_CASH_ACCOUNT;
    /**
     * Fallback rep, set in onCreate from the user record or the session when the rep restriction
     * setting is on. searchDebtors copies it into SALE_REP whenever SALE_REP is empty at search
     * time.
     */
    String DEF_SALE_REP = "";
    private Spinner spSalesRep, spArea;
    DEBArea AREA_OBJ;
    /**
     * Area filter. It starts from the AREA extra, and RefreshMethod then overwrites it from the
     * area spinner. The spinner's All entry carries an empty code, so picking it sets this to an
     * empty string.
     */
    String DEF_AREA;
    /**
     * Sales-rep filter. It follows the same rules as DEF_AREA, using the SALE_REP extra and the
     * rep spinner, and onCreate may preset it from DEF_SALE_REP.
     */
    String SALE_REP;
    /**
     * Transaction type from the TXTP extra. It decides whether the account from DEF_CASH_ACCOUNT
     * is added to the list, and it is returned with the chosen debtor.
     */
    SysTxTp curTXTP;
    private RecyclerDebtorSelAdapter objAdapter;
    private TextView lblNotes;
    /**
     * Holds every Rx subscription made by RefreshMethod and actImportRecord, so onDestroy can
     * dispose them all and stop callbacks from reaching views that have been torn down.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered when the field is initialised, which meets the AndroidX rule that result
     * launchers must be registered before the activity starts. Results from activities started
     * through it go to handleLaunchResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleLaunchResult);

    /**
     * Loads one page of debtors. It first updates the shared filter fields from the spinners, then
     * searches on Schedulers.io() and delivers the list on the main thread. There it may add the
     * cash account, rebuilds the pager and adapter, and attaches a confirm-then-return click
     * handler to each row.
     */
    private void RefreshMethod(final int page) {
        // Today's date, formatted with GENESIS.APFormat and turned into an int. It is passed to
        // the account search as its date parameter.
        final int AS_AT = Utils.String2Int(GENESIS.APFormat.format(new Date()));
        // Remembered so that swipe-to-refresh reloads the same page rather than going back to page
        // 1.
        last_page = page;
        if (query == null) query = "";
        if (SALE_REP == null) SALE_REP = "";
        if (DEF_AREA == null) DEF_AREA = "";
        // A spinner selection overrides the value from the extras, but only when its code is
        // non-null. The All entries have an empty code, so they clear the filter.
        if (spSalesRep.getSelectedItem() != null) {
            SysSalesRep cur = (SysSalesRep) spSalesRep.getSelectedItem();
            if (cur != null) {
                if (cur.RepCode != null) {
                    SALE_REP = cur.RepCode;
                }
            }
        }
        if (spArea.getSelectedItem() != null) {
            DEBArea cur = (DEBArea) spArea.getSelectedItem();
            if (cur != null) {
                if (cur.AREA != null) {
                    DEF_AREA = cur.AREA;
                }
            }
        }
        if (DEF_REGION == null) DEF_REGION = "";
        if (DEF_ROUTE == null) DEF_ROUTE = "";
        // The loading indicator shown here is hidden again in onNext, both on success and in its
        // catch block.
        dlg.StatusView(true, "Loading records...");
        // The search runs on an IO thread because it may hit both the database and the network.
        // Views are only touched on the main thread, in onNext.
        new ObservableFromCallable(() -> searchDebtors(AS_AT, page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DEBMaster>>() {

            @Override
            public void onError(Throwable e) {
                // A failure in searchDebtors arrives here. The message goes to an error dialog,
                // and the current list is left as it was.
                dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onNext(final List<DEBMaster> list) {
                dlg.StatusView(false, "");
                try {
                    if (curTXTP != null) {
                        // Only for the four transaction type codes listed is the account named by
                        // DEF_CASH_ACCOUNT fetched and put at index 0, on every page. The two
                        // asterisks added to its name mark that row in the list.
                        if (curTXTP.TxTp != null && (curTXTP.TxTp.equalsIgnoreCase("DEBQOT") || curTXTP.TxTp.equalsIgnoreCase("DEBSOR") || curTXTP.TxTp.equalsIgnoreCase("POSASL") || curTXTP.TxTp.equalsIgnoreCase("POSART"))) {
                            DEBMaster cashDebtor = ACCDB.getDEBMaster(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DEF_CASH_ACCOUNT, 0, "");
                            cashDebtor.Name = cashDebtor.Name + "**";
                            list.add(0, cashDebtor);
                        }
                    }
                    // The pager and footer are built from the list after the cash row has been
                    // added. For example, with no server paging and 10 found debtors, the footer
                    // shows Records 11.
                    ShowPagination(page, list);
                    // A new adapter is made for every load, so each row click refers to this
                    // page's list only.
                    objAdapter = new RecyclerDebtorSelAdapter(ACCDB, list);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListner((view, position) -> {
                        // The position indexes straight into the same list, including the cash row
                        // at 0, because the adapter was built from that list.
                        final DEBMaster cur = list.get(position);
                        if (cur == null) return;
                        try {
                            final GenesisDialog dlgQuery = new GenesisDialog(curActivity, Gravity.CENTER);
                            dlgQuery.setContentView(R.layout.dialog_query);
                            TextView txtTitle = dlgQuery.findViewById(R.id.title);
                            TextView txtMsg = dlgQuery.findViewById(R.id.message);
                            ImageButton btnBack = dlgQuery.findViewById(R.id.btnClose);
                            btnBack.setOnClickListener(v -> dlgQuery.dismiss());
                            Button btnYes = dlgQuery.findViewById(R.id.btnYes);
                            Button btnNo = dlgQuery.findViewById(R.id.btnNo);
                            btnNo.setOnClickListener(v -> dlgQuery.dismiss());
                            // Confirming sets Status to 0, returns the DEBMASTER, TXTP and
                            // ACTION_TYPE extras with RESULT_OK, and closes this activity.
                            btnYes.setOnClickListener(v -> {
                                try {
                                    dlgQuery.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("Status", "0");
                                    intent.putExtra("DEBMASTER", cur);
                                    intent.putExtra("TXTP", curTXTP);
                                    intent.putExtra("ACTION_TYPE", ACTION_TYPE);
                                    setResult(Activity.RESULT_OK, intent);
                                    curActivity.finish();
                                } catch (Exception e) {
                                    Toast.makeText(curActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            btnNo.setText("[NO]");
                            btnYes.setText("[YES]");
                            txtTitle.setText(Utils.fromHtml("Customer!"));
                            txtMsg.setText(Utils.fromHtml("You selected account: <b>" + cur.Name + "</b>?"));
                            dlgQuery.show();
                        } catch (Exception e2) {
                            dlg.ErrorDialog(e2.getMessage());
                        }
                    });
                    // If the list is empty, it is hidden and the No customer found panel is shown
                    // instead.
                    ShowRecords(!list.isEmpty());
                    // The list is still shown when DBERROR is set; the database message then
                    // appears in a dialog on top of it.
                    if (!ACCDB.DBERROR.isEmpty()) {
                        dlg.ErrorDialog(ACCDB.DBERROR);
                    }
                } catch (Exception e) {
                    // Any exception while building the list hides the list and the status
                    // indicator, then shows the message.
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is tracked so it can be disposed in onDestroy.
                disposables.add(d);
            }
        });
    }

    /**
     * Builds the footer and a short run of page buttons from the counters in ACCDB. Example with
     * TOTAL_PAGES 5 and page 3: the buttons are << (to 1), 2, 3 (highlighted), 4 and >> (to 5). On
     * page 1 they are 1 (highlighted), 2 and >>. On page 5 they are <<, 4 and 5.
     */
    private void ShowPagination(int intCurPageNum, List<DEBMaster> list) {
        if (ACCDB.TOTAL_PAGES > 0) {
            // The footer shows the page counters kept by ACCDB, not intCurPageNum.
            txtFooter.setText(Utils.fromHtml("<b>" + ACCDB.PAGE_NUM + "/" + ACCDB.TOTAL_PAGES + "</b>"));
            vwPager.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            boolean activeOn = false;
            if (ACCDB.TOTAL_PAGES <= 0) return;
            // With a single page the pager has already been cleared, so only the footer text
            // remains.
            if (ACCDB.TOTAL_PAGES == 1) return;

            // A requested page beyond the total leaves the pager empty.
            if (intCurPageNum > ACCDB.TOTAL_PAGES) return;

            //Print first page and previous page
            if (intCurPageNum > 1) {
                // The << button and the previous-page button appear only after the first page.
                // Each button stores its target page in its tag, and the click handler reads the
                // tag back.
                int def_pageMax = intCurPageNum;
                Button btnPage = new Button(curActivity);
                btnPage.setLayoutParams(params);
                btnPage.setTag(1);
                btnPage.setText("<<");
                btnPage.setHint("First Page");
                btnPage.setOnClickListener(v -> {
                    int page = (int) v.getTag();
                    RefreshMethod(page);
                });
                vwPager.addView(btnPage);
                // This loop runs exactly once, for the page just before the current one. The j > 0
                // check stops it from making a page 0 button.
                for (int j = def_pageMax - 1; j < def_pageMax; j++) {
                    if (j > 0) {
                        btnPage = new Button(curActivity);
                        btnPage.setLayoutParams(params);
                        btnPage.setTag(j);
                        btnPage.setText(String.valueOf(j));
                        btnPage.setHint("Page " + j);
                        btnPage.setOnClickListener(v -> {
                            int page = (int) v.getTag();
                            RefreshMethod(page);
                        });
                        vwPager.addView(btnPage);
                    }
                }
            } else {
                activeOn = true;
            }
            // In every branch the current page is drawn with the accent style and gets no click
            // listener, so tapping it does not reload.
            if (activeOn) {
                Button btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                btnPage.setLayoutParams(params);
                btnPage.setTag(intCurPageNum);
                btnPage.setText(String.valueOf(intCurPageNum));
                btnPage.setHint("Page " + intCurPageNum);
                vwPager.addView(btnPage);
            } else {
                if (intCurPageNum == ACCDB.TOTAL_PAGES) {
                    Button btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    btnPage.setLayoutParams(params);
                    btnPage.setTag(intCurPageNum);
                    btnPage.setText(String.valueOf(intCurPageNum));
                    btnPage.setHint("Page " + intCurPageNum);
                    vwPager.addView(btnPage);
                } else {
                    //Print Bold Next Set...
                    Button btnPage = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    btnPage.setLayoutParams(params);
                    btnPage.setTag(intCurPageNum);
                    btnPage.setText(String.valueOf(intCurPageNum));
                    btnPage.setHint("Page " + intCurPageNum);
                    vwPager.addView(btnPage);
                }
            }
            // This loop also runs once, adding the next page only if it does not go past
            // TOTAL_PAGES.
            for (int j = intCurPageNum + 1; j < intCurPageNum + 2; j++) {
                if (j <= ACCDB.TOTAL_PAGES) {
                    Button btnPage = new Button(curActivity);
                    btnPage.setLayoutParams(params);
                    btnPage.setTag(j);
                    btnPage.setText(String.valueOf(j));
                    btnPage.setHint("Page " + j);
                    btnPage.setOnClickListener(v -> {
                        int page = (int) v.getTag();
                        RefreshMethod(page);
                    });
                    vwPager.addView(btnPage);
                }
            }

            // The >> button jumps to TOTAL_PAGES and is left out when already on the last page.
            if (intCurPageNum < ACCDB.TOTAL_PAGES) {
                Button btnPage = new Button(curActivity);
                btnPage.setLayoutParams(params);
                btnPage.setTag(ACCDB.TOTAL_PAGES);
                btnPage.setText(">>");
                btnPage.setHint("Last Page");
                btnPage.setOnClickListener(v -> {
                    int page = (int) v.getTag();
                    RefreshMethod(page);
                });
                vwPager.addView(btnPage);
            }
        } else {
            // Without paging counters, the footer shows the number of rows in the list, including
            // any cash row, and no page buttons are shown.
            txtFooter.setText(Utils.fromHtml("Records <b>" + list.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    /**
     * Switches between the list and the empty panel. The empty message is set every time so it
     * always reads No customer found.
     */
    private void ShowRecords(boolean blnShow) {
        MessageEmpty.setText(Utils.fromHtml("No customer found."));
        if (blnShow) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    // Handles the result of an activity started through launchActivity
    private void handleLaunchResult(ActivityResult result) {
        // Only RESULT_OK results that carry data are examined; all other results are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                String status;
                String message;
                if (extras != null) {
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }
                    // When both are present, the MSG extra replaces the Message extra.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }
                // Status 0 shows a success dialog, 1 an error dialog, and XX closes this activity
                // as well. A blank message under 0 or 1 shows nothing.
                switch (AnchorNames.normalize(status)) {
                    case "0":
                        // Bundle.getString gives null for a missing or non-string value. In that
                        // case this throws instead of showing a dialog.
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            dlg.SuccessDialog(message);
                        }
                        break;
                    case "1":
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            dlg.ErrorDialog(message);
                            return;
                        }
                        break;
                    // XX is passed up the chain: this activity also returns Status XX with an
                    // empty Message and finishes, so the caller receives the same signal.
                    case "XX":
                        Intent intent = new Intent();
                        intent.putExtra("Status", "XX");
                        intent.putExtra("Message", "");
                        curActivity.setResult(Activity.RESULT_OK, intent);
                        curActivity.finish();
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies the optional launch extras into the filter fields. It reinitialises GENESIS if it
     * reports a restart is needed, then loads the cash account code. It must run before the header
     * and main controls are built, because both read DEF_AREA and SALE_REP.
     */
    public void INI() {
        Bundle bunInfo = this.getIntent().getExtras();
        if (bunInfo != null) {
            if (bunInfo.containsKey("TXTP")) {
                //noinspection ConstantConditions
                curTXTP = (SysTxTp) bunInfo.get("TXTP");
            }
            if (bunInfo.containsKey("SALE_REP")) {
                //noinspection ConstantConditions
                SALE_REP = bunInfo.getString("SALE_REP", "");
            }
            if (bunInfo.containsKey("AREA")) {
                //noinspection ConstantConditions
                DEF_AREA = bunInfo.getString("AREA", "");
            }
            if (bunInfo.containsKey("REGION")) {
                //noinspection ConstantConditions
                DEF_REGION = bunInfo.getString("REGION", "");
            }
            if (bunInfo.containsKey("ROUTE")) {
                //noinspection ConstantConditions
                DEF_ROUTE = bunInfo.getString("ROUTE", "");
            }
            if (bunInfo.containsKey("ACTION_TYPE")) {
                //noinspection ConstantConditions
                ACTION_TYPE = bunInfo.getString("ACTION_TYPE");
            }

            // The default false applies only when the key is present but does not hold a boolean.
            // Without the key, the field keeps true.
            if (bunInfo.containsKey("ONLY_ACTIVE")) {
                //noinspection ConstantConditions
                ONLY_ACTIVE = bunInfo.getBoolean("ONLY_ACTIVE", false);
            }
        }
        if (query == null) query = "";
        // Reinitialisation happens before CurrentProfile is checked, so a session that needed a
        // restart can still produce a profile.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }

        // Without a profile, Out is called and the method returns early, leaving DEF_CASH_ACCOUNT
        // unset.
        if (GENESIS.CurrentProfile == null) {
            Out();
            return;
        }
        DEF_CASH_ACCOUNT = Utils.Number_Map_String(GENESIS.CO_Param, 76);
    }

    /**
     * Clears the search text and reloads page 1 with the current spinner filters. Any exception is
     * caught and discarded.
     */
    public void ResetSearch() {
        try {
            query = "";
            edtWords.setText(query);
            RefreshMethod(1);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Runs importRecords on an IO thread behind a status indicator and reports the result on the
     * main thread. It is reached by a long press on the reset button.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Syncing database...");
            new ObservableFromCallable(this::importRecords)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> sparseArray) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                // importRecords returns a status code at key 0 and a message at
                                // key 1.
                                String status = Utils.Number_Map_String(sparseArray, 0);
                                String result = Utils.Number_Map_String(sparseArray, 1);
                                // An empty status is treated as a failure, with the message shown
                                // as the error.
                                if (status.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(result);
                                    return;
                                }
                                boolean blnSaved = status.equalsIgnoreCase("0");
                                if (blnSaved) {
                                    // Only a status of exactly 0 counts as success. Whether the
                                    // success dialog is closed or fails, page 1 is reloaded so the
                                    // newly imported debtors appear.
                                    curActivity.dlg.SuccessDialog(result, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            RefreshMethod(1);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            RefreshMethod(1);
                                        }
                                    });
                                } else {
                                    // Any other code, such as X with the collected per-section
                                    // messages or E-0006, is shown as an error and the list is not
                                    // reloaded.
                                    curActivity.dlg.ErrorDialog(result);
                                }
                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Sets the header title from DEF_AREA, which INI must have filled first, and connects the
     * power button to Out.
     */
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);

        if (DEF_AREA != null && !DEF_AREA.isEmpty()) {
            AREA_OBJ = myDB.getDEBArea(GENESIS.CurrentProfile.CO, DEF_AREA);
            // When the area record exists and has a description, the title shows description and
            // code. Otherwise it shows only the raw area code from the extras.
            if (AREA_OBJ != null && !AREA_OBJ.DESCRIPTION.isEmpty()) {
                txtHeader.setText(Utils.fromHtml("Area " + AREA_OBJ.DESCRIPTION + "[" + AREA_OBJ.AREA + "]'s <strong>Customers</strong>"));
            } else {
                txtHeader.setText(Utils.fromHtml("Area " + DEF_AREA + "'s <strong>Customers</strong>"));
            }
        } else {
            txtHeader.setText(Utils.fromHtml("Customers"));
        }

        btnPower.setOnClickListener(view -> {
            Out();
        });
    }

    /**
     * Binds the main views and connects each search trigger to RefreshMethod. It then fills the
     * area and rep spinners according to the preset filters, removes duplicate debtor and balance
     * rows, and shows the note about rep restriction.
     */
    public void loadMain_Controls() {
        Button btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(v -> ResetSearch());
        // A long press starts the server import instead of resetting. Returning true stops the
        // normal click from also firing.
        btnReset.setOnLongClickListener(v -> {
            actImportRecord();
            return true;
        });
        lblNotes = findViewById(R.id.lblNotes);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        spSalesRep = findViewById(R.id.spSalesRep);
        spArea = findViewById(R.id.spArea);

        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        // List View Properties
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(curActivity);
        listDoc.setLayoutManager(mLayoutManager);
        listDoc.setItemAnimator(new DefaultItemAnimator());

        // SWIPE REFRESH LAYOUT
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once and the last loaded page is reloaded, so the current
            // filters and page are kept.
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });

        // Nothing else here starts the first load. Android spinners report their first selection
        // after layout, and that call runs RefreshMethod(1) with the text currently in the search
        // box.
        spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3) {
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spSalesRep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3) {
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Edit View Properties+
        edtWords.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events for Enter or Search run a search, which resets to page 1.
            // Returning true consumes the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_ENTER:
                        query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                        RefreshMethod(1);
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });
        edtWords.setText(query);

        edtWords.setOnClickListener(view -> {
            try {
                // A tap opens the full keyboard helper. Its callback gives a status at key 0, a
                // message at key 1 and the typed text at key 2.
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> sparseArray) {
                        String status = Utils.Number_Map_String(sparseArray, 0);
                        String message = Utils.Number_Map_String(sparseArray, 1);
                        String queryText = Utils.Number_Map_String(sparseArray, 2);
                        // Only status 0 accepts the text. It then becomes both the box content and
                        // the query, and page 1 is reloaded.
                        boolean blnSaved = status.equalsIgnoreCase("0");
                        if (blnSaved) {
                            edtWords.setText(queryText);
                            query = queryText;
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

            } catch (Exception e2) {
                curActivity.dlg.ErrorDialog(e2.getMessage());
            }
        });
        // Looks up the preset area record. The area list below only uses it when DEF_AREA is
        // empty.
        if (DEF_AREA != null && !DEF_AREA.isEmpty()) {
            AREA_OBJ = myDB.getDEBArea(GENESIS.CurrentProfile.CO, DEF_AREA);
        }
        DEF_CASH_ACCOUNT = Utils.Number_Map_String(GENESIS.CO_Param, 76);
        List<DEBArea> arrAreas = new ArrayList<>();
        // A preset area leaves only one entry, labelled Default, so the user cannot choose another
        // area. Without one, every area is loaded and an All entry with an empty code is put
        // first.
        if (DEF_AREA != null && !DEF_AREA.isEmpty()) {
            arrAreas.add(0, new DEBArea(GENESIS.CurrentProfile.CO, DEF_AREA, "Default"));
        } else if (AREA_OBJ != null) {
            arrAreas.add(0, AREA_OBJ);
        } else {
            arrAreas = myDB.getDEBAreas(GENESIS.CurrentProfile.CO);
            arrAreas.add(0, new DEBArea(GENESIS.CurrentProfile.CO, "", "All"));
        }

        List<SysSalesRep> arrSaleRep = new ArrayList<>();
        // The rep spinner follows the same rule. A resolved SALE_REP, from the extras or from the
        // rep restriction in onCreate, locks the choice to that rep. Otherwise every rep for the
        // branch is listed after an All entry.
        if (SALE_REP != null && !SALE_REP.isEmpty()) {
            arrSaleRep.add(0, new SysSalesRep(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, SALE_REP, "Default"));
        } else {
            arrSaleRep = myDB.getSalesReps(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
            arrSaleRep.add(0, new SysSalesRep(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "All"));
        }
        spDEBAreaAdapter spAreaAdapter = new spDEBAreaAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, arrAreas);
        spArea.setAdapter(spAreaAdapter);
        SpSaleRepsAdapter spRepsAdapter = new SpSaleRepsAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, arrSaleRep);
        spSalesRep.setAdapter(spRepsAdapter);
        //Initial Scripts...
        ACCDB.deleteDEBMaster_Duplicates(GENESIS.CurrentProfile.CO);
        // Duplicate debtor and balance rows for the company are removed before any search runs, so
        // the list does not show repeated accounts.
        ACCDB.deleteDEBBalance_Duplicates(GENESIS.CurrentProfile.CO);
        // Selects the first entry, which is the locked Default or All item built above.
        spArea.setSelection(0);
        edtWords.requestFocus();
        String strNotes;
        // System setting 959 set to Y is the same flag onCreate uses to restrict the list to one
        // sales rep, so the note shows that rep's code.
        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 959).equalsIgnoreCase("Y")) {
            strNotes = "<b>NOTE:</b> You can view <b>Only</b> Customers with Sale's Rep. <b>" + SALE_REP + "</b>.";
        } else {
            strNotes = "<b>NOTE:</b> You can view All Customers.";
        }
        lblNotes.setText(Utils.fromHtml(strNotes));
    }

    /**
     * Runs on the IO thread. It queries the local database for one page of ten debtors using all
     * the shared filters. When that page is empty and the device is online, it fetches the page
     * from the server and saves each row locally, so the same search is answered locally next
     * time.
     */
    private List searchDebtors(int intCO_CurrentParam, final int page) {
        List<DEBMaster> list;
        String ACC = "";
        // Fills an empty rep filter from DEF_SALE_REP at search time. This also writes SALE_REP
        // for later searches.
        if (SALE_REP.isEmpty()) {
            if (!DEF_SALE_REP.isEmpty()) SALE_REP = DEF_SALE_REP;
        }
        // A single-element array holding the account from company parameter 76.
        String[] SearchIn = new String[1];
        SearchIn[0] = DEF_CASH_ACCOUNT;
        String[] Status = new String[0];
        // An empty status array is passed when ONLY_ACTIVE is false.
        if (ONLY_ACTIVE) Status = new String[]{"A", "O"};

        list = ACCDB.searchDEBMasters(false, GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, SALE_REP, DEF_AREA, DEF_REGION, DEF_ROUTE, SearchIn, Status, intCO_CurrentParam, query, page, 10);
        // The server is asked only when the local page has no rows. A partly filled local page is
        // returned as it is.
        if (list.isEmpty()) {
            if (Utils.isNetworkConnected(curActivity)) {

                list = GENESIS.connection.GetDEBMaster(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACC, SALE_REP, DEF_AREA, query, page, 10, true, false);

                // Server rows are given the current profile's company and branch before being
                // saved, so that later local searches for this profile find them.
                for (DEBMaster obj : list) {
                    obj.CO = GENESIS.CurrentProfile.CO;
                    obj.Branch = GENESIS.CurrentProfile.BRANCH;
                    ACCDB.updateDEBMaster(obj);
                }
            }
        }
        return list;
    }

    /**
     * Imports debtor data from the server and returns a status at key 0 and text at key 1. The
     * status is 0 and Done when no messages were collected, X with the collected messages
     * otherwise, and E-0006 when there is no profile or an exception occurs. Each section pages
     * through the server 1000 records at a time and saves rows one by one.
     */
    private SparseArray importRecords() {
        SparseArray sparseArray = new SparseArray();
        try {
            // Without a registered profile there is nothing to import, so the method returns at
            // once.
            if (GENESIS.CurrentProfile == null) {
                sparseArray.put(0, "E-0006");
                sparseArray.put(1, "This app is not registered.");
                return sparseArray;
            }
            boolean blnResult;
            // The license skip flag is set to Y for every request in this import, and the earlier
            // value is put back after the last section.
            String strSkipLicense = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            String CO = GENESIS.CurrentProfile.CO.toUpperCase();
            String BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            StringBuilder strResult = new StringBuilder();
            String requestURL;
            JsonArray arrList;
            int rCount = 0;
            int page = 1, pageMaxResult = 1000;
            int pageMax = 1;
            requestURL = GENESIS.connection.ServerURL + "V2";
            JSONObject MainPostJSON = GENESIS.connection.getMainPostObject();
            // The shared-branch mapping is fetched only when it is not already loaded. It is
            // needed before the debtor loop, which uses it to fill blank companies.
            if (GENESIS.SHARE_BRANCH == null) {
                curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
                String stkURL = Utils.CombineURL(requestURL, "LOCAL-GET/SHAREDBRANCH");
                RequestParams postParameters = GENESIS.connection.AddGlobalParams(RequestParamsMap.create(), false);
                postParameters.put("co", CO);
                postParameters.put("branch", BRANCH);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(stkURL, postParameters, MainPostJSON.toString());
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    SYSBRSHARE SHARE_BRANCH = JSONObjectConvert.JSON2SYSBRSHARE(obj);
                                    if (!SHARE_BRANCH.CO.isEmpty()) {
                                        myDB.updateSysBrShare(SHARE_BRANCH);
                                    }
                                }
                            }
                        }
                    } else {
                        strResult.append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                    }
                }
                GENESIS.SHARE_BRANCH = myDB.getSysBrShare(CO, BRANCH);
                // If neither the server nor the local database supplies a mapping, a default one
                // points every shared module at this company and branch.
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
            /*****************************************************************
             *   START IMPORT *
             *****************************************************************/
            String REQUEST_URL;
            page = 1;
            pageMax = 1;
            pageMaxResult = 1000;
            blnResult = true;
            // The server's PAGE and TOTAL_PAGES drive the loop. The next request is PAGE + 1, and
            // the loop stops once that passes TOTAL_PAGES. With TOTAL_PAGES = 3, pages 1, 2 and 3
            // are requested. A null response, a nonzero CODE or a RESULT that is not an array ends
            // this section, but later sections still run.
            do {
                // The status text shows the total page count only once a response has reported
                // more than one page. The first request reads Debtors [1]*1000.
                curActivity.dlg.publishStatus("Importing <strong>Debtors [" + page + (pageMax > 1 ? "/" + pageMax : "") + "]*" + pageMaxResult + "</strong>...");
                REQUEST_URL = Utils.CombineURL(requestURL, "LOCAL-ACCOUNTS/DEBMASTER");
                RequestParamsMap baseParams = RequestParamsMap.create();
                baseParams.put("stkco", CO);
                baseParams.put("stkbranch", BRANCH);
                baseParams.put("page", String.valueOf(page));
                baseParams.put("pagemax", String.valueOf(pageMaxResult));
                baseParams.put("pagination", "Y");
                RequestParams params = GENESIS.connection.AddGlobalParams(baseParams, false);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(REQUEST_URL, params, "");
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            pageMax = ObjectJsonUtils.JSON_Int(json, "TOTAL_PAGES");
                            rCount = ObjectJsonUtils.JSON_Int(json, "RESULT_TOTAL");
                            page = ObjectJsonUtils.JSON_Int(json, "PAGE");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    DEBMaster cur = JSONObjectConvert.JSON2DEBMASTER(obj);
                                    if (!cur.Account.isEmpty()) {
                                        if (cur.CO.isEmpty()) {
                                            // Debtors without a company take the shared debtor
                                            // company and branch from SHARE_BRANCH, unlike the
                                            // later sections, which use this profile's own CO and
                                            // BRANCH.
                                            cur.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                            cur.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                        }
                                        // A failed local save adds a line to the result but does
                                        // not stop the import. The result then becomes X, and the
                                        // user sees an error listing the accounts.
                                        if (!ACCDB.updateDEBMaster(cur)) {
                                            strResult.append("Failed Local Save <strong>").append(cur.Name).append("(").append(cur.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            page = page + 1;
                        } else {
                            blnResult = false;
                        }
                    } else {
                        strResult.append("[DEBMASTER]").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                        blnResult = false;
                    }
                } else {
                    blnResult = false;
                }
            } while (page <= pageMax && blnResult);

            //Import Debtor Areas
            page = 1;
            // Areas use the same paging loop as debtors, with co and branch parameters. A blank
            // company is filled from this profile, and the branch is left untouched.
            pageMax = 1;
            pageMaxResult = 1000;
            blnResult = true;
            do {
                curActivity.dlg.publishStatus("Importing <strong>Debtor's Areas [" + page + (pageMax > 1 ? "/" + pageMax : "") + "]*" + pageMaxResult + "</strong>...");
                REQUEST_URL = Utils.CombineURL(requestURL, "LOCAL-ACCOUNTS/DEBAREA");
                RequestParamsMap baseParams = RequestParamsMap.create();
                baseParams.put("co", CO);
                baseParams.put("branch", BRANCH);
                baseParams.put("page", String.valueOf(page));
                baseParams.put("pagemax", String.valueOf(pageMaxResult));
                baseParams.put("pagination", "Y");
                RequestParams params = GENESIS.connection.AddGlobalParams(baseParams, false);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(REQUEST_URL, params, "");
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            pageMax = ObjectJsonUtils.JSON_Int(json, "TOTAL_PAGES");
                            rCount = ObjectJsonUtils.JSON_Int(json, "RESULT_TOTAL");
                            page = ObjectJsonUtils.JSON_Int(json, "PAGE");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    DEBArea cur = JSONObjectConvert.JSON2DEBAREA(obj);
                                    if (!cur.AREA.isEmpty()) {
                                        if (cur.CO.isEmpty()) cur.CO = CO;
                                        if (!myDB.updateDEBArea(cur)) {
                                            strResult.append("Failed Local Save <strong>").append(cur.DESCRIPTION).append("(").append(cur.AREA).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            page = page + 1;
                        } else {
                            blnResult = false;
                        }
                    } else {
                        strResult.append("[DEBAREA]").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                        blnResult = false;
                    }
                } else {
                    blnResult = false;
                }
            } while (page <= pageMax && blnResult);

            //Import Debtor Pre Auth
            page = 1;
            // Pre-auths page in the same way. Save failures here are not reported, so this section
            // alone cannot change a Done result into X.
            pageMax = 1;
            pageMaxResult = 1000;
            blnResult = true;
            do {
                curActivity.dlg.publishStatus("Importing <strong>Debtor's Pre-Auths [" + page + (pageMax > 1 ? "/" + pageMax : "") + "]*" + pageMaxResult + "</strong>...");
                REQUEST_URL = Utils.CombineURL(requestURL, "LOCAL-ACCOUNTS/DEBPREAUTH");
                RequestParamsMap baseParams = RequestParamsMap.create();
                baseParams.put("co", CO);
                baseParams.put("branch", BRANCH);
                baseParams.put("page", String.valueOf(page));
                baseParams.put("pagemax", String.valueOf(pageMaxResult));
                baseParams.put("pagination", "Y");
                RequestParams params = GENESIS.connection.AddGlobalParams(baseParams, false);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(REQUEST_URL, params, "");
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            pageMax = ObjectJsonUtils.JSON_Int(json, "TOTAL_PAGES");
                            rCount = ObjectJsonUtils.JSON_Int(json, "RESULT_TOTAL");
                            page = ObjectJsonUtils.JSON_Int(json, "PAGE");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    DEBPreAuth cur = JSONObjectConvert.JSON2DEBPREAUTH(obj);
                                    if (!cur.Account.isEmpty()) {
                                        if (cur.CO.isEmpty()) {
                                            cur.CO = CO;
                                            cur.Branch = BRANCH;
                                        }
                                        // Rows with an empty Account are skipped in this section
                                        // and in each later one.
                                        ACCDB.updateDEBPreAuth(cur);
                                    }
                                }
                            }
                            page = page + 1;
                        } else {
                            blnResult = false;
                        }
                    } else {
                        strResult.append("[DEBPREAUTH]").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                        blnResult = false;
                    }
                } else {
                    blnResult = false;
                }
            } while (page <= pageMax && blnResult);

            //Import Contacts
            page = 1;
            // Contacts page in the same way, but the local contact table is cleared first.
            pageMax = 1;
            pageMaxResult = 1000;
            blnResult = true;
            do {
                curActivity.dlg.publishStatus("Importing <strong>Debtor's Contacts [" + page + (pageMax > 1 ? "/" + pageMax : "") + "]*" + pageMaxResult + "</strong>...");
                REQUEST_URL = Utils.CombineURL(requestURL, "LOCAL-ACCOUNTS/DEBCONTACTS");
                RequestParamsMap baseParams = RequestParamsMap.create();
                baseParams.put("co", CO);
                baseParams.put("branch", BRANCH);
                baseParams.put("page", String.valueOf(page));
                baseParams.put("pagemax", String.valueOf(pageMaxResult));
                baseParams.put("pagination", "Y");
                RequestParams params = GENESIS.connection.AddGlobalParams(baseParams, false);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(REQUEST_URL, params, "");
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            //Empty Table once the first page has arrived
                            if (page == 1) ACCDB.deleteDEBContacts();
                            pageMax = ObjectJsonUtils.JSON_Int(json, "TOTAL_PAGES");
                            rCount = ObjectJsonUtils.JSON_Int(json, "RESULT_TOTAL");
                            page = ObjectJsonUtils.JSON_Int(json, "PAGE");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    DEBContact cur = JSONObjectConvert.JSON2DEBCONTACT(obj);
                                    if (!cur.Account.isEmpty()) {
                                        if (cur.CO.isEmpty()) {
                                            cur.CO = CO;
                                            cur.Branch = BRANCH;
                                        }
                                        ACCDB.updateDEBContact(cur);
                                    }
                                }
                            }
                            page = page + 1;
                        } else {
                            blnResult = false;
                        }
                    } else {
                        strResult.append("[DEBCONTACTS]").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                        blnResult = false;
                    }
                } else {
                    blnResult = false;
                }
            } while (page <= pageMax && blnResult);

            //Import Address
            page = 1;
            pageMax = 1;
            pageMaxResult = 1000;
            blnResult = true;
            do {
                curActivity.dlg.publishStatus("Importing <strong>Debtor's Address [" + page + (pageMax > 1 ? "/" + pageMax : "") + "]*" + pageMaxResult + "</strong>...");
                REQUEST_URL = Utils.CombineURL(requestURL, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                RequestParamsMap baseParams = RequestParamsMap.create();
                baseParams.put("co", CO);
                baseParams.put("branch", BRANCH);
                baseParams.put("page", String.valueOf(page));
                baseParams.put("pagemax", String.valueOf(pageMaxResult));
                baseParams.put("pagination", "Y");
                RequestParams params = GENESIS.connection.AddGlobalParams(baseParams, false);
                JsonObject json = GENESIS.connection.web.HttpRequestJsonObject(REQUEST_URL, params, "");
                if (json != null) {
                    if (ObjectJsonUtils.JSON_String(json,"CODE").equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            arrList = json.getAsJsonArray("RESULT");
                            //Empty Table once the first page has arrived
                            if (page == 1) ACCDB.deleteDEBMstAddresses();
                            pageMax = ObjectJsonUtils.JSON_Int(json, "TOTAL_PAGES");
                            rCount = ObjectJsonUtils.JSON_Int(json, "RESULT_TOTAL");
                            page = ObjectJsonUtils.JSON_Int(json, "PAGE");
                            for (int nLoop = 0; nLoop < arrList.size(); nLoop++) {
                                JsonObject obj = arrList.get(nLoop).getAsJsonObject();
                                if (obj != null) {
                                    DEBMstAddresses cur = JSONObjectConvert.JSON2DEBMSTADDRESS(obj);
                                    if (!cur.Account.isEmpty()) {
                                        if (cur.CO.isEmpty()) {
                                            cur.CO = CO;
                                            cur.Branch = BRANCH;
                                        }
                                        ACCDB.updateDEBMstAddresses(cur);
                                    }
                                }
                            }
                            page = page + 1;
                        } else {
                            blnResult = false;
                        }
                    } else {
                        strResult.append("[DEBMSTADDRESS]").append(ObjectJsonUtils.JSON_String(json, "MESSAGE")).append("<br/>");
                        blnResult = false;
                    }
                } else {
                    blnResult = false;
                }
            } while (page <= pageMax && blnResult);


            // Puts back the license skip value saved before the import began.
            GENESIS.API_LICENSE_SKIP = strSkipLicense;
            // Only non-empty collected text, from server MESSAGE values or failed debtor and area
            // saves, turns the result into X. A null response or a non-array RESULT ends its
            // section silently.
            if (!strResult.toString().isEmpty()) {
                sparseArray.put(0, "X");
                sparseArray.put(1, strResult.toString());
            } else {
                sparseArray.put(0, "0");
                sparseArray.put(1, "Done");
            }
        } catch (Exception e) {
            // Any exception in any section ends the whole import with E-0006 and the exception
            // message.
            sparseArray.put(0, "E-0006");
            sparseArray.put(1, e.getMessage());
            sparseArray.put(2, "");
        }
        return sparseArray;
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the database is closed, so no pending search or import
        // callback runs against a closed database or destroyed views.
        disposables.dispose();
        try {
            ACCDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The databases must exist before INI and the rep lookup, INI must fill
        // the extras before the header reads DEF_AREA, and SALE_REP must be settled before
        // loadMain_Controls builds the spinner lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_debtor);
        try {
            curActivity = this;
            myDB = hubDB.getInstance(this);
            ACCDB = accountDB.getInstance(curActivity);
            Binding();
            INI();
            // With setting 959 at Y, a non-ADM user's DEFSALESREP from the user table becomes the
            // default rep. If it is empty and the session group is not ADM, the session's SALESREP
            // is used. A SALE_REP passed in the extras still takes priority.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 959).equalsIgnoreCase("Y")) {
                LOCAL_SESSION SESSION = new LOCAL_SESSION(curActivity);
                SysUser obj = myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, SESSION.USERCODE);
                if (obj != null) {
                    if (obj.DEFSALESREP != null) {
                        if (obj.USERGROUP != null) {
                            if (!obj.USERGROUP.equalsIgnoreCase("ADM")) {
                                DEF_SALE_REP = obj.DEFSALESREP;
                            }
                        }
                    }
                }
                if ((DEF_SALE_REP == null || DEF_SALE_REP.isEmpty()) && (!SESSION.USERGROUP.equalsIgnoreCase("ADM"))) {
                    DEF_SALE_REP = SESSION.SALESREP;
                }
                if ((SALE_REP == null) || (SALE_REP.isEmpty())) {
                    SALE_REP = DEF_SALE_REP;
                }
            }
            //Load Header Panel...
            loadHeader_Controls();
            //Load Empty Panel...
            loadEmpty_Controls();
            //Load Main Panel...
            loadMain_Controls();
        } catch (Exception e) {
            // Any setup failure is shown in a dialog, and the activity stays open.
            dlg.ErrorDialog(e.getMessage());
        }
        // Called outside the try block, so it runs even when setup fails.
        IniStatus();
    }

}
