/*
 * Lists the warehouse records for the current profile's company and branch in a paged, searchable
 * list, and imports those records from the server into the local database. onCreateView reloads
 * parameters off the main thread, then binds the controls, and loadMain_Controls starts the first
 * load of page 1. Every later search, page button, swipe or finished import goes through
 * RefreshMethod, which queries myDB on an io thread and rebuilds the adapter and pager on the main
 * thread. The query text and last_page are the state that searches and swipes share. Import and
 * export each run a background job that returns a SparseArray; onNext reads key 0 as a status code
 * and key 1 as the message for a success or error dialog.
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerWHAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * curActivity and myDB are not declared here; onCreateView assigns both before any load, dialog or
 * database call runs.
 */
public class WarehouseFragment extends CoreFragment {

    /**
     * Holds the page buttons that ShowPagination builds; ShowPagination clears it when the result
     * has no page count.
     */
    private LinearLayout vwPager;
    TextView txtFooter;
    /**
     * Page last requested by RefreshMethod, starting at 1; a swipe refresh reloads this page
     * rather than the first.
     */
    int last_page=1;
    /**
     * Number of rows requested per page from searchSysWH.
     */
    final int page_max = 10;
    /**
     * Search text passed to searchSysWH. It is set from the search field on enter or search keys,
     * or from the full keyboard, and is written back into the field when the controls are bound.
     */
    String query="";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listDoc;
    private View EmptyView;
    private TextView MessageEmpty;
    private TextInputEditText edtWords;
    /**
     * Replaced with a new adapter for each loaded result list.
     */
    RecyclerWHAdapter objAdapter;


    /**
     * Read from the host intent extras on first creation, or from the saved state on recreation;
     * it stays false when neither has the key.
     */
    boolean SELECT_BRANCH=false;

    /**
     * Registered in a field initializer so the registration happens while the fragment is being
     * created, as AndroidX requires for registerForActivityResult. The callback reads Status and a
     * message from the returned extras. When both Message and MSG are present, MSG wins because it
     * is read later.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult() , new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            // Empty defaults mean a missing key produces no dialog.
            String Status="",Message="";
            // Any other result code, or a result without extras, is ignored.
            if (resultCode == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if(bundle.containsKey("Text")){
                            bundle.getString("Text");
                        }
                        if(bundle.containsKey("Status")){
                            Status = bundle.getString("Status");
                        }
                        if(bundle.containsKey("Message")){
                            Message = bundle.getString("Message");
                        }
                        if(bundle.containsKey("MSG")){
                            Message = bundle.getString("MSG");
                        }

                    }
                    // Status is passed through AnchorNames.normalize before matching. '0' shows a
                    // success dialog and '1' shows an error dialog, each only when a message came
                    // back. Any other status does nothing.
                    switch (AnchorNames.normalize(Status)) {
                        case "0":
                            if (!Message.isEmpty()) {curActivity.dlg.SuccessDialog(Message);}
                            break;
                        case "1":
                            if (!Message.isEmpty()) {curActivity.dlg.ErrorDialog(Message);}
                            break;
                        case "XX":
                            // The 'XX' status is passed upward: the host activity returns
                            // RESULT_OK with Status XX and an empty Message, then finishes.
                            Intent returnIntent = ResultUtils.buildIntent("Status","XX","Message","");
                            curActivity.setResult(Activity.RESULT_OK,returnIntent);
                            curActivity.finish();
                            return;
                    }

                }
            }
        }
    });
    /**
     * Clears the spinner at once and reloads last_page, so the current page and search text stay
     * as they were; the loading status view shows the progress instead.
     */
    public void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Loads one page of warehouses for the current profile's CO and BRANCH. The query runs on an
     * io thread, and the list, pager and empty view are updated on the main thread. Example:
     * entering 'ab' and pressing enter calls RefreshMethod(1), which asks searchSysWH for page 1
     * with page_max 10 rows.
     */
    private void RefreshMethod(int pageNo) {
        // Stored first so that a later swipe refresh repeats this page.
        last_page= pageNo;
        curActivity.dlg.StatusView(true,"Loading records...");
        new ObservableFromCallable<>(() -> {
            List<SYSWH> dataResult = new ArrayList<>();
            // A database exception yields an empty list, so the screen shows the empty view
            // instead of an error.
            try {
                return myDB.searchSysWH(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,query,pageNo,page_max);
            }catch (Exception ex){
                ex.fillInStackTrace();
            }
            return dataResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SYSWH>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(List<SYSWH> result) {
                curActivity.dlg.StatusView(false,"");
                try{
                    // ShowPagination reads the page totals from myDB, so it has to run after the
                    // search has returned.
                    ShowPagination(pageNo,result);
                    objAdapter = new RecyclerWHAdapter( true,result);
                    listDoc.setAdapter(objAdapter);
                    // An edit click looks up the item by its position in this result list, which
                    // the listener captures.
                    objAdapter.setOnClickListener(new RecyclerWHAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {}

                        @Override
                        public void onEditClick(View view, int position) {
                            SYSWH objFile = result.get(position);
                            if (objFile!=null){
                                try {
                                    EditItem(objFile);
                                } catch (Exception ex) {
                                    curActivity.dlg.ErrorDialog(ex.getMessage());
                                }
                            }
                        }
                        @Override
                        public void onDeleteClick(View view, int position) {
                        }
                        @Override
                        public void onResetClick(View view, int position) {}

                        @Override
                        public void onItemLongClick(View view, int position) {}
                    });
                    // An empty page hides the list and shows the 'No warehouse found.' message.
                    ShowRecords(!result.isEmpty());
                }catch(Exception ex){
                    // A failure while building the list also falls back to the empty view, plus an
                    // error dialog.
                    ShowRecords(false);
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }

            }
            @Override
            public void onError(Throwable e) {
                // Errors raised by the stream itself are shown in a dialog. The callable already
                // turns database exceptions into an empty list.
                curActivity.dlg.ErrorDialog(e.getMessage());
            }
            @Override
            public void onComplete() {}
        });
    }
    /**
     * Builds the footer and a compact pager: a first-page button, the page before the current one,
     * the current page, the page after it and a last-page button. Example with page 3 of 5: << 2
     * [3] 4 >>, where << carries tag 1 and >> carries tag 5. Page 1 of 5 gives [1] 2 >>, and page
     * 5 of 5 gives << 4 [5].
     */
    private void ShowPagination(int page_No,List<SYSWH> dataResult) {
        int page_index=page_No, total_page=0;
        Button tv;

        // A TOTAL_PAGES above zero means paged results. Zero falls through to a plain record count
        // in the footer.
        total_page = myDB.TOTAL_PAGES;
        if(total_page>0){
            // The footer shows PAGE_NUM/TOTAL_PAGES in bold, for example 3/5.
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            LinearLayout.LayoutParams buttonLayoutParams = ImportStatusUtils.createLayoutParams(vwPager,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap is 5px on each side of every button.
            buttonLayoutParams.setMargins(5,5,5,5);

            // With a single page, or a requested page past the end, only the footer is updated and
            // no buttons are added.
            if ((total_page == 1) || (page_index>total_page)){
                return;
            }
            // The loop below uses an exclusive bound, so page_index+2 yields exactly one following
            // page button.
            int page_last = page_index+2;
            int increment = 1;
            int fix_pages = 1;
            boolean showList=true;
            // On any page after the first, a << button to page 1 and the preceding page are added,
            // and showList is cleared.
            if(page_index>fix_pages){
                tv = new Button(curActivity);
                tv.setLayoutParams(buttonLayoutParams);
                // Each button keeps its target page in its tag. The click listener casts the tag
                // back to int and calls RefreshMethod with it.
                tv.setTag(fix_pages);
                tv.setText("<<");
                tv.setHint("First Page");

                tv.setOnClickListener(v -> {
                    int iPage = (int) v.getTag();
                    RefreshMethod(iPage);
                });

                vwPager.addView(tv);
                // With increment 1 this runs once, for page_index-1. The i>0 check keeps page 0
                // out.
                for (int i = page_index-increment; i < page_index; i++) {
                    if(i>0){
                        tv = new Button(curActivity);
                        tv.setLayoutParams(buttonLayoutParams);
                        tv.setTag(i);
                        tv.setText(String.valueOf(i));
                        tv.setHint("Page "+ i);

                        tv.setOnClickListener(v -> {
                            int iPage = (int) v.getTag();
                            RefreshMethod(iPage);
                        });

                        vwPager.addView(tv);
                    }
                }
                showList=false;
            }
            // The current page is highlighted and has no click action
            if((showList)){
                // The accent style is applied both through the ContextThemeWrapper and as the
                // defStyleRes argument.
                tv = new Button(new ContextThemeWrapper (curActivity,R.style.buttonAccent), null, R.style.buttonAccent);
                tv.setLayoutParams(buttonLayoutParams);
                tv.setTag(page_index);
                tv.setText(String.valueOf(page_index));
                tv.setHint("Page "+ page_index);
                vwPager.addView(tv);
            }else if(page_index==myDB.TOTAL_PAGES){
                tv = new Button(new ContextThemeWrapper (curActivity,R.style.buttonAccent), null, R.style.buttonAccent);
                tv.setLayoutParams(buttonLayoutParams);
                tv.setTag(page_index);
                tv.setText(String.valueOf(page_index));
                tv.setHint("Page "+ page_index);

                vwPager.addView(tv);
            }else{
                tv = new Button(new ContextThemeWrapper (curActivity,R.style.buttonAccent), null, R.style.buttonAccent);
                tv.setLayoutParams(buttonLayoutParams);
                tv.setTag(page_index);
                tv.setText(String.valueOf(page_index));
                tv.setHint("Page "+ page_index);

                vwPager.addView(tv);
            }

            // The i<=TOTAL_PAGES check means no following button is added on the last page.
            for (int i = page_index+1; i < page_last; i++) {
                if (i<=myDB.TOTAL_PAGES){
                    tv = new Button(curActivity);
                    tv.setLayoutParams(buttonLayoutParams);
                    tv.setTag(i);
                    tv.setText(String.valueOf(i));
                    tv.setHint("Page "+ i);

                    tv.setOnClickListener(v -> {
                        int iPage = (int) v.getTag();
                        RefreshMethod(iPage);
                    });

                    vwPager.addView(tv);
                }
            }
            // The >> button is added only when a later page exists. Its tag is TOTAL_PAGES.
            if((page_index<myDB.TOTAL_PAGES)){
                tv = new Button(curActivity);
                tv.setLayoutParams(buttonLayoutParams);
                tv.setTag(myDB.TOTAL_PAGES);
                tv.setText(">>");
                tv.setHint("Last Page");

                tv.setOnClickListener(v -> {
                    int iPage = (int) v.getTag();
                    RefreshMethod(iPage);
                });

                vwPager.addView(tv);
            }
        }else{
            // Without a page count, the footer shows the size of the loaded list and the pager is
            // emptied.
            txtFooter.setText(Utils.fromHtml(("Records <b>" + dataResult.size() + "</b>")));
            vwPager.removeAllViews();
        }
    }

    /**
     * Sets the empty-state text on each call and shows either the list or the empty view, never
     * both.
     */
    private void ShowRecords(boolean ok){

        MessageEmpty.setText(Utils.fromHtml("No warehouse found."));
        if ((ok)) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; actExportCSVRecord uses this as its gate before
     * exporting.
     */
    private boolean hasFilePermission() {
        return ContextCompat.checkSelfPermission(curActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Receives the tapped item from the list's edit action, or null from the New Warehouse menu
     * button.
     */
    public void EditItem(SYSWH objFile) {
    }
    /**
     * Shows the task menu dialog. Of its four buttons, only btn2 (Import Warehouse) is made
     * visible; btn1 and btn3 keep their listeners for New Warehouse and CSV export while hidden.
     * Any exception, such as a view missing from the layout, ends in an error dialog.
     */
    public void PageOptions(){
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dialog.dismiss());

            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("New Warehouse"));
            btn2.setText(Utils.fromHtml("Import Warehouse"));
            btn3.setText(Utils.fromHtml("Export To CSV"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(curActivity,R.drawable.open_link_50),null,null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(curActivity,R.drawable.open_link_50),null,null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(curActivity,R.drawable.open_link_50),null,null);
            // Each button dismisses the menu before starting its action, so the menu does not stay
            // open over the status view and the result dialogs.
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
                EditItem(null);
            });
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
                actImportRecord();
            });
            btn3.setOnClickListener(v -> {
                dialog.dismiss();
                actExportCSVRecord();
            });
            txtTitle.setText(Utils.fromHtml("<b>Menu</b>"));

            dialog.show();
        } catch(Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    // Entry point of unnamed ViewKeyDispatcher (kind 1): an enter or search key on the search
    // field starts a new search at page 1.
    public static boolean handleSearchKey(WarehouseFragment fragment, View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so the matching key-up does not start a second search.
        // Returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            // Objects.requireNonNull throws if the field returns no Editable.
            fragment.query = Objects.requireNonNull(fragment.edtWords.getText()).toString().trim();
            fragment.RefreshMethod(1);
            return true;
        }
        return false;
    }

    /**
     * Exports up to 1000 rows for the current CO to CSV in the background, then offers the exports
     * folder. Without storage permission, it shows a toast, asks for both storage permissions with
     * request code 1 and returns without exporting in this call.
     */
    public void actExportCSVRecord(){
        try {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (!hasFilePermission()) {
                Toast.makeText(curActivity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(curActivity, PERMISSIONS, 1);
                return;
            }
            curActivity.dlg.StatusView(true,"Please wait...");

            new ObservableFromCallable<>(() -> {
                SparseArray<String> map = new SparseArray<>();
                try{
                    int max_rows = 1000;
                    // The second argument is passed as an empty string. onNext reads key 0 of the
                    // returned map as the status code and key 1 as the message.
                    return myDB.exportSysBranchToCSV(GENESIS.CurrentProfile.CO,"", max_rows);
                }catch(Exception ex){
                    // The exception is passed to ResultUtils.putError with code E-0006 and keys 0
                    // and 1, the same keys that onNext reads. Key 2 is set to blank.
                    ResultUtils.putError(ex,map,0,"E-0006",1);
                    map.put(2,"");
                    return map;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onNext(SparseArray<String> map) {
                    boolean STATUS = false;
                    String ERROR = "";
                    try {
                        curActivity.dlg.StatusView(false,"");
                        String code = Utils.Number_Map_String(map, 0);
                        ERROR = Utils.Number_Map_String(map, 1);
                        // An empty status code means no usable result came back: the message is
                        // shown as an error and nothing else happens.
                        if (code.isEmpty()) {
                            curActivity.dlg.ErrorDialog(ERROR);
                            return;
                        } else {
                            // Only code '0' counts as success. Any other code, such as E-0006,
                            // shows the message as an error.
                            STATUS = code.equalsIgnoreCase("0");
                        }
                        if ((STATUS)) {
                            // The exports folder is opened whether the success dialog closes
                            // normally or reports an error.
                            curActivity.dlg.SuccessDialog(ERROR, new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable ex) {
                                    Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                }
                            });

                        } else {
                            curActivity.dlg.ErrorDialog(ERROR);
                        }
                    }catch (Exception ex){
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }
                @Override
                public void onError(Throwable ex) {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }
                @Override
                public void onComplete() {}
            });
        }catch(Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }




    }

    /**
     * actImportRecord()- Imports the warehouses from the server into the local database.
     */
    public void actImportRecord(){
        try {
            curActivity.dlg.StatusView(true,"Please wait...");
            // The whole import runs in one callable on an io thread. It reports back through the
            // same map convention as the export: key 0 is '0' on success or 'X' when any request
            // or local save failed, and key 1 holds the accumulated message.
            new ObservableFromCallable<>(() -> {
                SparseArray<String> map = new SparseArray<>();
                int APP_API_TOTAL_RECORDS=0;
                boolean OK=false;
                String query;
                try{
                    // Without a current profile there is no company or branch to filter by, so
                    // E-0006 is returned before any request is made.
                    if((GENESIS.CurrentProfile==null)){
                        map.put(0,"E-0006");
                        map.put(1,"This app is not registered.");
                        return map;
                    }

                    // The previous API_LICENSE_SKIP value is kept, and the flag is set to Y for
                    // the server requests. The saved value is put back after the batch loop.
                    String IS_API_LICENSE_SKIP= GENESIS.API_LICENSE_SKIP;
                    GENESIS.API_LICENSE_SKIP = "Y";
                    String strCO=GENESIS.CurrentProfile.CO.toUpperCase();
                    String strBranch=GENESIS.CurrentProfile.BRANCH.toUpperCase();
                    String strFilter="";
                    StringBuilder sbDFailed=new StringBuilder();
                    StringBuilder sbResult=new StringBuilder();
                    // The filter is applied only when both company and branch are set. If either
                    // is empty, every SYSWH row on the server is counted and fetched. Both values
                    // are uppercased and wrapped by Utils.QuotedStr before they go into the SQL.
                    if((!strCO.isEmpty()) && (!strBranch.isEmpty()) ){
                        strFilter=" WHERE [CO]="+ Utils.QuotedStr(strCO)+" AND [BRANCH]="+Utils.QuotedStr(strBranch)+" ";
                    }

                    JsonObject objData=null;
                    JsonArray lstData;
                    // A COUNT of the matching rows comes first; it decides how many batches are
                    // fetched.
                    query="SELECT COUNT([RecID]) AS 'TOT' "+
                            "  FROM [SYSWH] WITH(NOLOCK)"+
                            strFilter;
                    objData = GENESIS.connection.GetSQLResultJson(query,"T","");
                    if((objData!=null)){
                        if((ObjectJsonUtils.JSON_String(objData,"CODE").equalsIgnoreCase("0"))){
                            if(objData.get("RESULT") instanceof JsonArray){
                                lstData = objData.getAsJsonArray("RESULT");
                                // If several rows come back, the last TOT read is kept.
                                for(int t=0; t<lstData.size(); t++){
                                    objData= lstData.get(t).getAsJsonObject();
                                    if((objData!=null)){
                                        APP_API_TOTAL_RECORDS = ObjectJsonUtils.JSON_Int(objData,"TOT");
                                    }
                                }
                            } else{
                                APP_API_TOTAL_RECORDS=0;
                            }
                        } else{
                            // A non-zero CODE on the count adds the server MESSAGE to the
                            // failures. The count stays 0, so no batches are fetched.
                            sbDFailed.append(ObjectJsonUtils.JSON_String(objData,"MESSAGE"));
                        }
                    }
                    int max_rows = 1000;
                    int recordOffset=APP_API_TOTAL_RECORDS;
                    // Rounds up to whole batches of max_rows. Example: 2500 rows gives
                    // ceil(2500/1000)=3 requests, at offsets 0, 1000 and 2000; 0 rows gives no
                    // request at all.
                    int requestNum = (int)Math.ceil((double)recordOffset/(double)max_rows);
                    for (int i = 1; i <= requestNum; i++) {
                        // Shows the batch progress in the status view, for example [2/3].
                        curActivity.dlg.StatusView(true,"Importing <strong>Warehouse["+i+"/"+requestNum+"]</strong>...");
                        // ORDER BY RECID keeps the row order stable between requests. The offset
                        // is written as (i-1)*max_rows and is computed by the server, so batch 1
                        // starts at row 0.
                        query=
                                "SELECT [CO],[BRANCH],[WH],[WHNAME] "+
                                        "  FROM [SYSWH] WITH(NOLOCK)"+
                                        strFilter+
                                        " ORDER BY [RECID] "+
                                        " OFFSET ("+i+"-1)*"+max_rows+" ROWS FETCH NEXT "+max_rows+" ROWS ONLY;";

                        objData = GENESIS.connection.GetSQLResultJson(query,"T","");
                        if((objData!=null)){
                            OK = ObjectJsonUtils.JSON_String(objData,"CODE").equalsIgnoreCase("0");
                            if((OK)){
                                if(objData.get("RESULT") instanceof JsonArray){
                                    lstData = objData.getAsJsonArray("RESULT");
                                    for(int j = 0; j<lstData.size(); j++){
                                        objData = lstData.get(j).getAsJsonObject();
                                        if((objData!=null)){
                                            // Each row is converted to a SYSWH, and rows with an
                                            // empty WH are skipped.
                                            SYSWH objFile = JSONObjectConvert.JSON2WH(objData);
                                            if(!objFile.WH.isEmpty()){
                                                // Rows without a company take the profile's
                                                // uppercased company and branch.
                                                if(objFile.CO.isEmpty()){objFile.CO=strCO; objFile.Branch=strBranch;}
                                                // A failed local save adds the warehouse name and
                                                // code to the failure text but does not stop the
                                                // batch.
                                                if((!myDB.updateSysWH(objFile))){
                                                    sbDFailed.append("Failed Local Save <strong>").append(objFile.WHNAME).append("(").append(objFile.WH).append(")").append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }

                                    // Each successful batch adds its own line with that batch's
                                    // row count, so a 2500-row import reports 1000, 1000 and 500.
                                    APP_API_TOTAL_RECORDS = lstData.size();
                                    sbResult.append("Warehouses <strong>").append(APP_API_TOTAL_RECORDS).append("</strong>").append(" Imported!").append("<br/>");
                                }
                            } else{
                                sbDFailed.append(ObjectJsonUtils.JSON_String(objData,"MESSAGE"));
                            }
                        }
                    }
                    GENESIS.API_LICENSE_SKIP=IS_API_LICENSE_SKIP;
                    // Any failure text makes the whole import report 'X' with the failures as its
                    // message, even if some batches saved. Otherwise it reports '0' with the batch
                    // lines, or the nothing-found text when no batch returned rows.
                    if((sbDFailed.toString().isEmpty())){
                        map.put(0,"0");
                        if((sbResult.toString().isEmpty())){
                            map.put(1,"Done, nothing Found To Imported");
                        } else{
                            map.put(1,sbResult.toString());
                        }
                    } else{
                        map.put(0,"X");
                        map.put(1,sbDFailed.toString());
                    }
                }catch(Exception ex){
                    // Exceptions go through ResultUtils.putError with E-0006, as in the export.
                    ResultUtils.putError(ex,map,0,"E-0006",1);
                    map.put(2,"");
                    return map;
                }
                return map;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(Disposable d) {}
                @Override
                public void onNext(SparseArray<String> map) {
                    boolean STATUS = false;
                    String ERROR="";
                    try {
                        curActivity.dlg.StatusView(false,"");
                        String code = Utils.Number_Map_String(map, 0);
                        ERROR = Utils.Number_Map_String(map, 1);
                        if (code.isEmpty()) {
                            curActivity.dlg.ErrorDialog(ERROR);
                            return;
                        } else {
                            STATUS = code.equalsIgnoreCase("0");
                        }

                        if((STATUS)) {
                            curActivity.dlg.SuccessDialog(ERROR, new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    // On success the list reloads page 1 once the dialog closes or
                                    // reports an error, so the imported rows appear.
                                    RefreshMethod(1);
                                }
                                @Override
                                public void onError(Throwable ex) {
                                    RefreshMethod(1);
                                }
                            });
                        }else{
                            curActivity.dlg.ErrorDialog(ERROR);
                        }
                    }catch (Exception ex){
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

        }catch(Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Binds the empty-state views that ShowRecords toggles. They must be bound before the first
     * load finishes.
     */
    public void loadEmpty_Controls(View root){
        EmptyView = root.findViewById(R.id.EmptyForm);
        MessageEmpty = root.findViewById(R.id.txtEmpty);
    }
    /**
     * Binds the list, pager, footer, search field and menu button, and attaches their listeners,
     * then starts the first load of page 1. The search field starts a page-1 search either from
     * the enter or search keys, or, on tap, from the full keyboard's result.
     */
    public void loadMain_Controls(View root){
        ImageButton ib;
        try{

            ib = (ImageButton) root.findViewById(R.id.btnMenu);
            ib.setOnClickListener(v -> PageOptions());
            edtWords = (TextInputEditText) root.findViewById(R.id.edtWords);
            listDoc = root.findViewById(R.id.lstEvents);
            swipeRefreshLayout= (SwipeRefreshLayout) root.findViewById(R.id.swiperefresh);
            vwPager = (LinearLayout) root.findViewById(R.id.pagePager);
            txtFooter= (TextView) root.findViewById(R.id.txtFooter);
            // A RecyclerView shows no items until it has a layout manager.
            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

            edtWords.setOnKeyListener((v, keyCode, event) ->
            {

                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Search on an enter or search key press
                    if (((keyCode == KeyEvent.KEYCODE_ENTER)
                            || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                            || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
                        query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                        RefreshMethod(1);
                        return true;
                    }
                }
                return false;
            });

            // Restores any earlier query into the field, for example when the controls are bound
            // again.
            edtWords.setText(query);

            edtWords.setOnClickListener(v -> {
                    try{

                        Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                            @Override
                            public void onActionComplete(SparseArray<String> map) {

                                // The keyboard result puts the status at key 0, the error text at
                                // key 1 and the entered text at key 2. On status '0', the text
                                // becomes the query and page 1 is reloaded.
                                String code = Utils.Number_Map_String(map,0),IOERR = Utils.Number_Map_String(map,1),data = Utils.Number_Map_String(map,2);
                                boolean STATUS = code.equalsIgnoreCase("0");

                                if(STATUS){
                                    edtWords.setText(data);
                                    query=data;
                                    RefreshMethod(1);
                                    edtWords.requestFocus();
                                }else{
                                    curActivity.dlg.ErrorDialog(IOERR);
                                }
                            }

                            @Override
                            public void onActionError(Throwable ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        });

                    }catch(Exception ex){
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }});

            edtWords.requestFocus();
            // The first load runs only after every control is bound, because its result handler
            // uses the list, pager, footer and empty view.
            RefreshMethod(1);

        }catch(Exception ex){
            // A binding error is reported both in a dialog and in a toast.
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The inflated layout is returned at once. The controls are bound later, after the
        // background parameter check, so the first load starts only once that check is done.
        View viewRoot = inflater.inflate(R.layout.fragment_warehouse, container, false);
        curActivity = (MyAppActivity) getActivity();
        // getActivity can be null when the fragment is not attached. In that case only a toast is
        // shown and the inflated view is returned unbound.
        if(curActivity!=null) {
            if (savedInstanceState == null) {
                Bundle extras = requireActivity().getIntent().getExtras();
                if (extras != null) {
                    if(extras.containsKey("SELECT_BRANCH")){
                        SELECT_BRANCH = extras.getBoolean("SELECT_BRANCH");
                    }
                }

            } else {
                if(savedInstanceState.containsKey("SELECT_BRANCH")){
                    SELECT_BRANCH = savedInstanceState.getBoolean("SELECT_BRANCH");
                }
            }

            curActivity.setTitle("Warehouses");
            // The dialog helper and the database instance are set before the background step,
            // because every load and dialog that follows uses them.
            curActivity.dlg=new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);


            // Parameters are reloaded in the background, the controls are built on the main thread
            bgExecutor.execute(() -> {
                if(GENESIS.NeedsParamRestart()){
                    GENESIS.ReLoadLocalParameters(myDB,null);
                }
                mainHandler.post(() -> {
                    // The fragment may have been detached while the parameters reloaded; binding
                    // is skipped in that case.
                    if(isAdded() && getActivity()!=null) {
                        // Header, empty-state and main controls are bound in this order. The main
                        // controls come last because binding them starts the first load, which
                        // uses the empty-state views.
                        loadHeader_Controls(viewRoot);
                        loadEmpty_Controls(viewRoot);
                        loadMain_Controls(viewRoot);
                    }
                });
            });
        } else {
            Toast.makeText(getContext(),"Something went wrong opening this screen. Please try again." , Toast.LENGTH_LONG).show();
        }
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the database instance obtained in onCreateView; a failure here is ignored.
            myDB.close();
        }catch(Exception ex){
            ex.fillInStackTrace();
        }
    }

}
