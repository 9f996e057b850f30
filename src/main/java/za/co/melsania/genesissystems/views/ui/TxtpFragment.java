/*
 * Shows transaction type records from the local database ten per page, with a search box, numbered
 * pager buttons and an edit action on each row, and offers import from a remote SQL source and CSV
 * export. Setup runs in order: onCreateView inflates the layout, a background task reloads
 * parameters, and then the controls are bound on the main thread, which triggers RefreshMethod(1).
 * Each refresh loads a page on the io scheduler and rebuilds the adapter and pager on the main
 * thread, using the shared query and last_page fields and the paging counters on myDB. Import and
 * export also run on io and report back through a SparseArray whose key 0 holds a status and key 1
 * holds a message.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ListAndUploadUtils;
import unnamed.ImportStatusUtils;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import androidx.core.app.ActivityCompat;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTXTPAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Screen that lists the transaction types, pages through them, and opens the edit activity for a
 * chosen row.
 */
public class TxtpFragment extends CoreFragment {

    private RecyclerView listDoc;
    /**
     * Placeholder layout that ShowRecords swaps with listDoc when a page has no rows.
     */
    private View EmptyView;
    private TextView MessageEmpty;
    /**
     * Container that ShowPagination fills with the page buttons.
     */
    private LinearLayout vwPager;
    TextView txtFooter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextInputEditText edtWords;
    /**
     * The page most recently requested, starting at 1; RefreshMethod sets it before loading so
     * that a swipe refresh reloads the same page.
     */
    int last_page =1;
    /**
     * Page size passed to the database search, so each page holds at most ten records.
     */
    final int page_max =10;
    /**
     * Search text handed to searchSysTxtps as it stands; it starts empty and is replaced by the
     * trimmed search box text or by full keyboard input.
     */
    String query ="";
    /**
     * Flag read from the saved state or from the host intent under the key "SELECT_BRANCH".
     */
    boolean SELECT_BRANCH =false;
    RecyclerTXTPAdapter objAdapter;

    // Handles the result returned by the edit screen
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Extras are read in the order Text, Status, Message, MSG, so when the edit screen
                // sends both Message and MSG, the MSG value wins.
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String Text = "";
                            String Status = "";
                            String Message = "";
                            Bundle extra = data.getExtras();
                            if (extra != null) {
                                if (extra.containsKey("Text")) Text = extra.getString("Text");
                                if (extra.containsKey("Status")) Status = extra.getString("Status");
                                if (extra.containsKey("Message")) Message = extra.getString("Message");
                                if (extra.containsKey("MSG")) Message = extra.getString("MSG");
                            }
                            // The normalized status chooses the reaction: "0" shows a success
                            // dialog, "1" shows an error dialog, and a non-empty message is needed
                            // for either dialog to appear. "XX" passes status XX with an empty
                            // message back to the host activity's caller and closes the host. Any
                            // other status, including an empty one, does nothing.
                            switch (AnchorNames.normalize(Status)) {
                                case "0":
                                    if (!Message.isEmpty()) curActivity.dlg.SuccessDialog(Message);
                                    break;
                                case "XX":
                                    Intent in = ResultUtils.buildResult("Status", "XX", "Message", "");
                                    curActivity.setResult(Activity.RESULT_OK, in);
                                    curActivity.finish();
                                    break;
                                case "1":
                                    if (!Message.isEmpty()) curActivity.dlg.ErrorDialog(Message);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
    );

    /**
     * Recording the page before the async load means a swipe refresh during or after loading asks
     * for this page again. The status view stays up until onNext clears it.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");

        // The callable runs loadPage on an io thread, and the result is delivered on the main
        // thread, where views may be changed.
        new ObservableFromCallable<>(() -> loadPage(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysTxTp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SysTxTp> result) {
                        // The status view is cleared before anything else, so it goes away even
                        // when building the adapter throws.
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // The pager is rebuilt from the database's paging counters before the
                            // new adapter replaces the old one.
                            ShowPagination(page, result);

                            // Each refresh makes a fresh adapter over the returned list instead of
                            // updating the old one, so click positions always index into this
                            // page's result.
                            objAdapter = new RecyclerTXTPAdapter(true, result);
                            listDoc.setAdapter(objAdapter);

                            objAdapter.setOnClickListener(new RecyclerTXTPAdapter.ClickListener() {
                                @Override public void onResetClick(View v, int position) {
                                }

                                @Override
                                public void onItemClick(View v, int position) {
                                }

                                @Override
                                public void onEditClick(View v, int pos) {
                                    // The position from the adapter indexes the same list that the
                                    // adapter was built from, so it resolves to the clicked
                                    // record.
                                    SysTxTp tx = result.get(pos);
                                    if (tx != null) {
                                        try {
                                            EditItem(tx);
                                        } catch (Exception e1) {
                                            curActivity.dlg.ErrorDialog(e1.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onDeleteClick(View v, int pos) {
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                            // An empty page shows the empty placeholder instead of the list.
                            ShowRecords(!result.isEmpty());
                        } catch (Exception ex) {
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Any database error is swallowed and an empty list is returned, so a failed search looks like
     * a search with no matches and ends in the empty view.
     */
    private List<SysTxTp> loadPage(int page) {
        List<SysTxTp> branches = new ArrayList<>();
        try {
            branches = myDB.searchSysTxtps(query, page, page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return branches;
    }

    /**
     * Builds the footer and pager from myDB.PAGE_NUM and myDB.TOTAL_PAGES, which this fragment
     * never assigns, so they reflect the database helper's state after the latest search. With no
     * total pages, the footer shows a record count and the pager is cleared.
     */
    private void ShowPagination(int currentpage, List<SysTxTp> result) {

        if (myDB.TOTAL_PAGES > 0){
            // The footer is handed the current page number followed by a slash, then the total
            // page count and a closing bold tag, giving text such as 2/5.
            ListAndUploadUtils.setFooterText(new StringBuilder("<b>").append(myDB.PAGE_NUM)
                            .append("/")
                    , myDB.TOTAL_PAGES, "</b>", txtFooter);
            // One shared LayoutParams object with 5 pixel margins is reused for every button added
            // below.
            LinearLayout.LayoutParams lp = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);

            // No buttons are added when there is a single page or when the requested page is
            // beyond the last one.
            if (myDB.TOTAL_PAGES <=0 || myDB.TOTAL_PAGES == 1 || currentpage > myDB.TOTAL_PAGES){
            }else{
                // The exclusive upper bound currentpage+2 means the loop further down adds at most
                // one button after the current page. For example, page 3 of 5 gives <<, 2, 3, 4,
                // >>.
                int inactivepages = currentpage+2;
                boolean IgnoreMiddle = false;

                // The first-page button appears only past page 1; on page 1, IgnoreMiddle is set
                // and the first-page button is left out.
                if (currentpage >1){
                    Button btnFirst = new Button(curActivity);
                    btnFirst.setLayoutParams(lp);
                    // The tag holds the page number that reloadPage reads when the button is
                    // clicked; here it is 1.
                    btnFirst.setTag(1);
                    btnFirst.setText("<<");
                    btnFirst.setHint("First Page");
                    btnFirst.setOnClickListener(this::reloadPage);
                    vwPager.addView(btnFirst);
                }else{
                    IgnoreMiddle =true;
                }

                // This loop runs once, for currentpage-1, and the i>0 check drops it on page 1. On
                // page 3 it adds a button for page 2.
                for(int i = currentpage-1; i<currentpage ;i++) {
                    if (i>0){
                        Button btnTag = new Button(curActivity);
                        btnTag.setHint(ListAndUploadUtils.setDefHint(btnTag, lp, i, i, "Page ").append(i).toString());
                        btnTag.setOnClickListener(this::reloadPage);
                        vwPager.addView(btnTag);
                    }
                }

                // The current page button is built through a ContextThemeWrapper with the accent
                // style so that it stands out from the plain neighbouring buttons.
                int buttonActiveAccent = R.style.buttonAccent;
                if (IgnoreMiddle){
                    Button btnTag2 = new Button(new ContextThemeWrapper(curActivity, buttonActiveAccent), null, buttonActiveAccent);
                    ListAndUploadUtils.setPageText(ListAndUploadUtils.setDefHint(btnTag2, lp, currentpage, currentpage, "Page "), currentpage, btnTag2);
                    vwPager.addView(btnTag2);
                }else{
                    if (currentpage == myDB.TOTAL_PAGES){
                        Button btnTag2 = new Button(new ContextThemeWrapper(curActivity, buttonActiveAccent), null, buttonActiveAccent);
                        ListAndUploadUtils.setPageText(ListAndUploadUtils.setDefHint(btnTag2, lp, currentpage, currentpage, "Page "), currentpage, btnTag2);
                        vwPager.addView(btnTag2);
                    }else{
                        Button btnTag2 = new Button(new ContextThemeWrapper(curActivity, buttonActiveAccent), null, buttonActiveAccent);
                        ListAndUploadUtils.setPageText(ListAndUploadUtils.setDefHint(btnTag2, lp, currentpage, currentpage, "Page "), currentpage, btnTag2);
                        vwPager.addView(btnTag2);
                    }
                }

                // This adds the single following page when it exists. On the last page, for
                // example page 5 of 5, the check against TOTAL_PAGES adds nothing.
                for(int i = currentpage+1; i<inactivepages ;i++) {
                    if (i<=myDB.TOTAL_PAGES){
                        Button btnTag3 = new Button(curActivity);
                        btnTag3.setHint(ListAndUploadUtils.setDefHint(btnTag3, lp, i, i, "Page ").append(i).toString());
                        btnTag3.setOnClickListener(this::reloadPage);
                        vwPager.addView(btnTag3);
                    }
                }

                // The last-page button is tagged with TOTAL_PAGES, so clicking it loads the final
                // page.
                if (currentpage < myDB.TOTAL_PAGES){
                    Button btnLast = new Button(curActivity);
                    btnLast.setLayoutParams(lp);
                    btnLast.setTag(myDB.TOTAL_PAGES);
                    btnLast.setText(">>");
                    btnLast.setHint("Last Page");
                    btnLast.setOnClickListener(this::reloadPage);
                    vwPager.addView(btnLast);
                }
            }
        }else{
            // Without paging data, the footer is built from the result list with a Records prefix,
            // and any old pager buttons are removed.
            ListAndUploadUtils.setRecordsFooter(result, new StringBuilder("Records <b>"), "</b>",
                    txtFooter);
            vwPager.removeAllViews();
        }
    }

    /**
     * The tag is unboxed as an int, so every view wired to this method must carry an Integer page
     * number as its tag.
     */
    private void reloadPage(View v) {
        int id = (int) v.getTag();
        RefreshMethod(id);
    }

    /**
     * The empty message text is set on every call, whichever view ends up visible.
     */
    private void ShowRecords(boolean show) {
        MessageEmpty.setText(Utils.fromHtml("No TXTP found."));
        if (show){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void EditItem(SysTxTp aitem) {
        // A null item returns at once, so nothing is launched for it.
        if (aitem == null) return;
        try{
            Intent in = new Intent(curActivity, MyStoreActivity.class);
            // putExtra takes the record directly, which requires SysTxTp to be Serializable or
            // Parcelable; the edit screen reads it under the key "BRANCH".
            in.putExtra("BRANCH", aitem);
            // The result of the edit screen is handled by the launchActivity callback registered
            // above.
            launchActivity.launch(in);
        } catch (Exception e){
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    public void actImportRecord() {
        try{
            curActivity.dlg.StatusView(true, "Please wait...");

            // Runs importRecords on the io scheduler and delivers its status map on the scheduler
            // from AndroidSchedulers.mainThread().
            new ObservableFromCallable<>(this::importRecords)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            try{
                                curActivity.dlg.StatusView(false, "");
                                String Status =  Utils.Number_Map_String(result,0);
                                String Text = Utils.Number_Map_String(result,1);
                                // A status of "0" counts as success; any other status, including
                                // an empty one, shows the message text in an error dialog.
                                if (!Status.isEmpty()){
                                    if (Status.equalsIgnoreCase("0")){
                                        // Whether the success dialog is closed or reports an
                                        // error, the list goes back to page 1 so that the imported
                                        // rows are shown.
                                        curActivity.dlg.SuccessDialog(Text, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onError(Throwable e) {
                                                RefreshMethod(1);
                                            }
                                            @Override
                                            public void onClose() {
                                                RefreshMethod(1);
                                            }
                                        });
                                    }
                                    else curActivity.dlg.ErrorDialog(Text);

                                }else{
                                    curActivity.dlg.ErrorDialog(Text);
                                }
                            }catch (Exception e){
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Only the write permission is checked, although the request below asks for both read and
     * write.
     */
    private boolean hasFilePermission() {
        return ContextCompat.checkSelfPermission(curActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void actExportCSVRecord() {
        try{
            String[] mPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Without permission, this call asks for it with request code 1 and returns, so this
            // call does not export.
            if (!hasFilePermission()) {
                Toast.makeText(curActivity,
                        "Storage permission is required to continue.",
                        Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(curActivity, mPermissions, 1);
                return;
            }

            curActivity.dlg.StatusView(true, "Please wait...");
            // The CSV is built on an io thread, and the status map is handled on the main thread
            // just as for import.
            new ObservableFromCallable<>(this::buildExportCsv)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            try{
                                curActivity.dlg.StatusView(false, "");
                                String Status =  Utils.Number_Map_String(result,0);
                                String Text = Utils.Number_Map_String(result,1);

                                if (!Status.isEmpty()){
                                    if (Status.equalsIgnoreCase("0")){
                                        // Whether the success dialog closes or reports an error,
                                        // the exports folder is opened so that the new file can be
                                        // found.
                                        curActivity.dlg.SuccessDialog(Text, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onError(Throwable e) {
                                                Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                            }
                                            @Override
                                            public void onClose() {
                                                Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                            }
                                        });
                                    }
                                    else curActivity.dlg.ErrorDialog(Text);

                                }else{
                                    curActivity.dlg.ErrorDialog(Text);
                                }
                            }catch (Exception e){
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds a menu dialog from a shared layout with four buttons. Only the import button is made
     * visible, although three buttons get text, icons and click handlers.
     */
    public void PageOptions() {
        try {
            GenesisDialog dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            dlg.setContentView(R.layout.dlg_profile_tasks);

            TextView txtTitle = dlg.findViewById(R.id.title);
            ImageButton btnClose = dlg.findViewById(R.id.btnClose);

            Button btn1 = dlg.findViewById(R.id.btn1);
            Button btn2 = dlg.findViewById(R.id.btn2);
            Button btn3 = dlg.findViewById(R.id.btn3);
            Button btn4 = dlg.findViewById(R.id.btn4);

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("New TXTP"));
            btn2.setText(Utils.fromHtml("Import TXTPs"));
            btn3.setText(Utils.fromHtml("Export To CSV"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            // Listeners
            btn1.setOnClickListener(v -> startNewItem(dlg, v));
            btn2.setOnClickListener(v -> startImport(dlg, v));
            btn3.setOnClickListener(v -> startExport(dlg, v));

            btnClose.setOnClickListener(v -> dismissDialog(dlg, v));

            txtTitle.setText(Utils.fromHtml("<b>Menu</b>"));
            dlg.show();
        } catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reached only from the menu's export button; it dismisses the menu and then starts the
     * export.
     */
    private void startExport(GenesisDialog dlg, View view) {
        dlg.dismiss();
        actExportCSVRecord();
    }

    /**
     * Reached only from the menu's import button; it dismisses the menu and then starts the
     * import.
     */
    private void startImport(GenesisDialog dlg, View view) {
        dlg.dismiss();
        actImportRecord();
    }

    /**
     * Dismisses the menu and then passes null to EditItem.
     */
    private void startNewItem(GenesisDialog dlg, View view) {
        dlg.dismiss();
        EditItem(null);
    }

    /**
     * Static, because it only needs the dialog passed in.
     */
    private static void dismissDialog(GenesisDialog dlg, View button) {
        dlg.dismiss();
    }

    /**
     * Runs on an io thread and pulls every SYSTXTP row from the remote connection into the local
     * database. It returns key 0 as "0" for success, "X" when any row failed or the server
     * reported an error, or "E-0006" with no profile, and key 1 as the HTML message.
     */
    private SparseArray<String> importRecords(){
        SparseArray<String> values = new SparseArray<>();

        try {

            // A null current profile is reported as an unregistered app, and no query is made.
            if (GENESIS.CurrentProfile != null){

                // The global licence skip flag is saved, forced to "Y" for the query, and put back
                // after the result is processed.
                String APICOMP = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP ="Y";

                String pUserID = GENESIS.CurrentProfile.CO.toUpperCase();
                String pUserVendor = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                List<SysTxTp> cus_vendors =  new ArrayList<>();
                StringBuilder TextFailed = new StringBuilder();
                StringBuilder TextInfo = new StringBuilder();
                String APICALL = "";

                curActivity.dlg.StatusView(true, "Importing <strong>Transaction Types</strong>...");
                APICALL ="SELECT " +
                        "T0.[RECID], " +
                        "T0.[MODCODE], " +
                        "T0.[TXTP], " +
                        "T0.[TXTPDESC], " +
                        "T0.[DRCR], " +
                        "T0.[APPLYTAX], " +
                        "T0.[ALLOWDISCOUNT], " +
                        "T0.[ALLOWGL], " +
                        "T0.[TXTPTYPE], " +
                        "T0.[DEFSEQNO]  FROM [SYSTXTP] T0 "+
                        " WITH(NOLOCK) ";

                // NOLOCK reads without waiting on other writers, and the "T" argument is passed
                // through to the connection unchanged.
                JsonObject result = GENESIS.connection.GetSQLResultJson(APICALL, "T","");

                if (result != null) {
                    // A CODE other than "0" puts the server's MESSAGE into the failure text. If
                    // that message is empty, the outcome below is still status "0".
                    if (ObjectJsonUtils.JSON_String(result, "CODE").equalsIgnoreCase("0")) {

                        if (result.get("RESULT") instanceof JsonArray) {

                            JsonArray _JAR = result.getAsJsonArray("RESULT");
                            for (int k = 0; k < _JAR.size(); k++) {
                                JsonObject _JO = _JAR.get(k).getAsJsonObject();
                                if (_JO != null) {

                                    // Each row is converted to a record, and rows with an empty
                                    // TxTp are skipped without any note in the failure text.
                                    SysTxTp _Sales = JSONObjectConvert.JSON2TXTP(_JO);

                                    if (!_Sales.TxTp.isEmpty()){
                                        // A failed local save adds an HTML line naming the
                                        // description and code, and that is enough to turn the
                                        // overall status to "X".
                                        if(!myDB.updateSysTxtp(_Sales)){
                                            TextFailed.append("Failed Local Save ");
                                            TextFailed.append("<strong>").append(_Sales.TxTpDesc).append("(").append(_Sales.TxTp).append(")").append("</strong>");
                                            TextFailed.append("!").append("<br/>");
                                        }
                                    }
                                }
                            }
                            // The count is the size of the whole array, including skipped and
                            // failed rows. For example, 5 rows with one empty code report 5
                            // imported.
                            TextInfo.append("Transaction Types ").append("<strong>").append(_JAR.size()).append("</strong>");
                            TextInfo.append(" Imported!").append("<br/>");
                        }

                    } else {
                        TextFailed.append(ObjectJsonUtils.JSON_String(result, "MESSAGE"));
                    }
                }

                GENESIS.API_LICENSE_SKIP = APICOMP;
                // With no failures and no info, such as a null response or a non-array RESULT, the
                // status is "0" with the nothing-found message. With no failures, the status is
                // "0" with the import count.
                if (TextFailed.toString().isEmpty()){
                    values.put(0,"0");
                    if (TextInfo.toString().isEmpty()) values.put(1,"Done, nothing Found To Imported");
                    else values.put(1,TextInfo.toString());
                }else{
                    values.put(0,"X");
                    values.put(1,TextFailed.toString());
                }
            }
            else{
                values.put(0,"E-0006");
                values.put(1,"This app is not registered.");
            }

            return values;
        }
        catch (Exception e){
            // Exceptions are written into the same status map, using key 0, code E-0006 and key 1,
            // and key 2 is set to an empty string. The licence flag is not restored on this path.
            ResultUtils.reportError(e, values, 0, "E-0006", 1);
            values.put(2,"");
            return values;
        }
    }

    /**
     * Returns the database helper's export result map as it is. A null current profile throws here
     * and is turned into an E-0006 result by the catch.
     */
    private SparseArray<String> buildExportCsv(){
        SparseArray<String> values = new SparseArray<>();

        try{
            // The company code from the current profile is passed along with an empty string and
            // 1000 as the other arguments.
            return myDB.exportSysBranchToCSV(GENESIS.CurrentProfile.CO, "", 1000);
        }
        catch (Exception e){
            ResultUtils.reportError(e, values, 0, "E-0006", 1);
            values.put(2,"");
            return values;
        }
    }

    private void onMenuButtonClick(View v) {
        PageOptions();
    }

    public void onSwipeRefresh() {
        // The swipe spinner is stopped at once because RefreshMethod shows its own status view
        // while it loads.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so each Enter or Search press starts a single search
        // instead of one on key down and another on key up.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                        || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            // requireNonNull throws if the edit text returns null. A new search always starts
            // again from page 1.
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    private void onFullKeyboardClick(View v) {
        try{
            Utils.OpenFullKeyboard(curActivity,edtWords,true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }

                @Override
                public void onActionComplete(SparseArray<String> result) {
                    // The keyboard result uses key 0 for status, key 1 for an error message and
                    // key 2 for the entered text; only status "0" applies the text as a new
                    // search.
                    String Status =  Utils.Number_Map_String(result,0);
                    String Message = Utils.Number_Map_String(result,1);
                    String Text = Utils.Number_Map_String(result,2);
                    if (Status.equalsIgnoreCase("0")){
                        edtWords.setText(Text);
                        query = Text;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    }
                    else{
                        curActivity.dlg.ErrorDialog(Message);
                    }
                }
            });
        }
        catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Runs on bgExecutor, so reloading parameters does not block the UI. The control binding is
     * posted to mainHandler because views may only be touched on the main thread.
     */
    private void checkRestartAndPost(View view) {
        if (GENESIS.NeedsParamRestart()) GENESIS.ReLoadLocalParameters(myDB, null);

        // Post initialization to ensure view is fully ready
        mainHandler.post(() -> initControlsIfAdded(view));
    }

    /**
     * The post may run after the fragment has been detached, so binding is skipped unless the
     * fragment is still added and has an activity.
     */
    private void initControlsIfAdded(View view) {
        // Check if fragment is still attached and view is valid
        if (isAdded() && getActivity() != null) {
            loadHeader_Controls(view);
            // The empty view must be bound before loadMain_Controls, because that method starts a
            // refresh that ends in ShowRecords, and ShowRecords uses these views.
            loadEmpty_Controls(view);
            loadMain_Controls(view);
        }
    }

    /**
     * Looks up the empty placeholder and its message text in the inflated layout.
     */
    public void loadEmpty_Controls(View view) {
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = view.findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the list, search box, pager and footer, wires their listeners, and then loads page 1.
     * Any failure is shown both in an error dialog and as a toast.
     */
    public void loadMain_Controls(View view) {
        try {
            ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(this::onMenuButtonClick);
            edtWords = view.findViewById(R.id.edtWords);
            listDoc = view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            vwPager = view.findViewById(R.id.pagePager);
            txtFooter = view.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
            edtWords.setOnKeyListener(this::onSearchKey);
            // Putting the current query back into the search box keeps the text in step with the
            // query the first page is loaded with.
            edtWords.setText(query);
            edtWords.setOnClickListener(this::onFullKeyboardClick);
            edtWords.requestFocus();

            RefreshMethod(1);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            ListAndUploadUtils.showErrorToast(e, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public TxtpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create view before accessing any views
        View view = inflater.inflate(R.layout.fragment_txtp, container, false);

        // Initialize MyAppActivity first
        curActivity = (MyAppActivity) getActivity();

        // Without a host activity, the bare inflated layout is returned, with no controls bound
        // and no data loaded.
        if (curActivity == null) {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
            return view; // Return basic view if activity isn't ready
        }

        // Handle bundles
        if (savedInstanceState != null) {
            // Restore from saved state (orientation change, app backgrounding, etc.)
            if (savedInstanceState.containsKey("SELECT_BRANCH"))
                SELECT_BRANCH = savedInstanceState.getBoolean("SELECT_BRANCH");
        } else {
            // Otherwise read the hosting activity's intent extras
            Bundle extra = requireActivity().getIntent().getExtras();
            // Saved state takes priority; the intent extras are read only when the fragment starts
            // fresh.
            if (extra != null) {
                if (extra.containsKey("SELECT_BRANCH"))
                    SELECT_BRANCH = extra.getBoolean("SELECT_BRANCH");
            }
        }
        curActivity.setTitle("Transaction Types");

        // Initialize other components
        curActivity.dlg = new DialogUtils(curActivity);
        // The database helper comes from hubDB.getInstance before the background task that uses it
        // is started.
        myDB = hubDB.getInstance(curActivity);

        // Reload parameters off the main thread, then bind the controls
        bgExecutor.execute(() -> checkRestartAndPost(view));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean up resources if needed
        try {
            // Closes the database helper when the fragment is destroyed, and any error from
            // closing it is ignored.
            myDB.close();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


}
