/*
 * Lists the current company and branch's sales reps from the local database one page at a time,
 * filtered by a search phrase, and lets the user import reps from the server or export them to
 * CSV. onCreateView reads the SELECT_BRANCH flag and reloads parameters on a background executor
 * when needed. It then binds the header, empty-state and list controls on the main thread, and
 * binding the list ends by loading page 1. RefreshMethod is the single loader: it runs the paged
 * search on an RxJava io thread, then on the main thread rebuilds the pager buttons, a fresh
 * adapter and the empty view. The query and last_page fields carry the search state between the
 * search box, the pager buttons, swipe refresh and the import callback.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysSalesRep;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerSalesRepsAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SalesRepFragment extends CoreFragment {
    /**
     * Replaced with a new instance on every load, so it only ever holds the rows of the page last
     * loaded.
     */
    RecyclerSalesRepsAdapter objAdapter;
    /**
     * RefreshMethod stores every requested page here, which is also the page a swipe refresh
     * reloads.
     */
    int last_page=1; ///ALWAYS Reset ==1 Whenever query Changes
    /**
     * Page size passed to searchSalesReps on every load, so each page holds at most 10 rows.
     */
    final int page_max=10;
    /**
     * Current search phrase, empty on first load; it changes only from the search box, through the
     * Enter or Search keys or the full-screen keyboard.
     */
    String query="";
    /**
     * Taken from the saved instance state when one exists, otherwise from the host activity's
     * intent extras.
     */
    boolean SELECT_BRANCH = false;

    private TextInputEditText edtWords;
    private RecyclerView listDoc;
    private LinearLayout vwPager;
    TextView txtFooter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View EmptyView;
    private TextView MessageEmpty;

    public SalesRepFragment() { }

    /***********FOR HANDLING EVENTs ***************/
    protected final ActivityResultLauncher<Intent> launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only a RESULT_OK result that carries a data intent is handled; cancelled results and
            // results without data are ignored.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle extras=data.getExtras();
                    String text="",status="",message="";
                    if(extras!=null){
                        text=extras.containsKey("Text") ? extras.getString("Text") : "";
                        status=extras.containsKey("Status") ? extras.getString("Status") : "";
                        message =extras.containsKey("Message") ? extras.getString("Message") : "";
                        // When both keys are present, "MSG" overrides the value read from
                        // "Message".
                        if(extras.containsKey("MSG")) message =extras.getString("MSG");
                    }
                    // Handle the Intent
                    switch (AnchorNames.normalize(status)){
                        // Status "0" shows the message as a success dialog and "1" as an error
                        // dialog; in both cases an empty message shows nothing.
                        case "0":
                            if(!message.isEmpty()) curActivity.dlg.SuccessDialog(message);
                            break;
                        case "1":
                            if(!message.isEmpty()) curActivity.dlg.ErrorDialog(message);
                            break;
                        // "XX" hands the same status, with an empty message, to whichever activity
                        // started the host and closes the host, so the close request passes one
                        // level up.
                        case "XX":
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Status", "XX");
                            returnIntent.putExtra("Message", "");
                            curActivity.setResult(Activity.RESULT_OK, returnIntent);
                            curActivity.finish();
                            break;
                    }
                }
            }
        }
    });

    /**
     * Pager button handler; the button's tag must be an Integer page number, set with setTag in
     * ShowPagination, or the cast here fails.
     */
    public class PageButtonClick implements View.OnClickListener{
        public final void onClick(View v) {
            RefreshMethod((Integer) v.getTag());
        }
    }

    /**
     * Menu handler that closes the options dialog before calling EditItem with null instead of an
     * existing rep.
     */
    public class PageOptionsClick implements View.OnClickListener{
        GenesisDialog dlg;
        public void onClick(View v) {
            dlg.dismiss();
            EditItem(null);
        }
        PageOptionsClick(GenesisDialog dlg){
            this.dlg=dlg;
        }
    }

    /**
     * last_page is recorded before the load starts, so a later swipe refresh asks for this page
     * again even if the search fails.
     */
    private void RefreshMethod(int page){
        last_page=page;
        curActivity.dlg.StatusView(true,"Loading records...");
        // Runs the search off the main thread; any exception is swallowed and an empty list
        // returned, so a failed search shows the empty view instead of an error dialog.
        Observable.<List<SysSalesRep>>fromCallable(() -> {
            List<SysSalesRep> lst=new ArrayList<>();
            try {
                AppProfile profile=GENESIS.CurrentProfile;
                // Scoped to the current profile's company and branch. If CurrentProfile is null
                // the exception is caught below and the page is empty.
                return myDB.searchSalesReps(profile.CO,profile.BRANCH,query,page,page_max);
            }catch (Exception e){
                e.fillInStackTrace();
                return lst;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SysSalesRep>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(List<SysSalesRep> result) {
                // The progress view is hidden first so that a failure further down still leaves
                // the screen usable.
                curActivity.dlg.StatusView(false,"");
                try {
                    // The pager is built before the list, using the page counters held on myDB as
                    // they stand when the results arrive.
                    ShowPagination(page,result);

                    // A new adapter per load; the click listener below closes over this load's
                    // result list, so adapter positions index straight into it.
                    objAdapter = new RecyclerSalesRepsAdapter(true,result);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListener(new RecyclerSalesRepsAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View v, int position) { }
                        @Override
                        public void onItemLongClick(View v, int position) { }
                        @Override
                        public void onResetClick(View v, int position) { }
                        @Override
                        public void onEditClick(View v, int position) {
                            // Only the edit action does anything; item, long, reset and delete
                            // clicks are left empty.
                            SysSalesRep doc= result.get(position);
                            if(doc!=null){
                                try{
                                    EditItem(doc);
                                }catch (Exception e){
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }
                        }
                        @Override
                        public void onDeleteClick(View v, int position) { }
                    });
                    // An empty result hides the list and shows the "No sale reps found." view.
                    ShowRecords(result.isEmpty() ? false : true);
                }catch (Exception e){
                    ShowRecords(false);
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * Rebuilds the pager row from scratch on each call. With no page count it only shows the
     * record total. Otherwise the footer shows PAGE_NUM/TOTAL_PAGES and the row holds a window of
     * buttons around num_page: "<<" to page 1 plus the previous page when not on page 1, the
     * current page in accent style, at most one following page, and ">>" when not on the last
     * page. Example: page 3 of 10 gives << 2 3 4 >>, page 1 of 10 gives 1 2 >>, and page 10 of 10
     * gives << 9 10.
     */
    private void ShowPagination(int num_page, List<SysSalesRep> result){
        int wrap_content= LinearLayout.LayoutParams.WRAP_CONTENT;
        // A total of zero or less means no paging; for example 7 rows gives the footer "Records 7"
        // and an empty pager row.
        if(myDB.TOTAL_PAGES<=0){
            txtFooter.setText(Utils.fromHtml("Records <b>"+ result.size()+"</b>"));
            vwPager.removeAllViews();
        }else {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            vwPager.removeAllViews();
            // One LayoutParams object is shared by every button in the row, with 5-pixel margins
            // on each side.
            LinearLayout.LayoutParams lprmButton = new LinearLayout.LayoutParams(wrap_content, wrap_content);
            lprmButton.setMargins(5, 5, 5, 5);
            // No buttons are added when there is a single page or num_page is beyond the last
            // page; the footer still shows the counters.
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1 && num_page <= myDB.TOTAL_PAGES) {
                // Exclusive bound for the following-page loop, so at most num_page + 1 is added
                // after the current page.
                int end = num_page + 2;
                boolean hasFirst = false;
                // On page 1 no "<<" or previous button is added; hasFirst then just selects the
                // current-page branch below.
                if (num_page > 1) {
                    Button btnFirst = new Button(curActivity);
                    btnFirst.setLayoutParams(lprmButton);
                    btnFirst.setTag(1);
                    btnFirst.setText("<<");
                    btnFirst.setHint("First Page");
                    btnFirst.setOnClickListener(new PageButtonClick());
                    vwPager.addView(btnFirst);
                    // Runs exactly once, for num_page - 1; the start > 0 guard always holds here
                    // because num_page is above 1.
                    for (int start = num_page - 1; start < num_page; start++) {
                        if (start > 0) {
                            Button btnPager = new Button(curActivity);
                            btnPager.setLayoutParams(lprmButton);
                            btnPager.setTag(start);
                            btnPager.setText(String.valueOf(start));
                            btnPager.setHint("Page " + start);
                            btnPager.setOnClickListener(new PageButtonClick());
                            vwPager.addView(btnPager);
                        }
                    }
                } else {
                    hasFirst = true;
                }
                // The current page button is themed through a ContextThemeWrapper and gets no
                // click listener, so tapping it does not reload.
                int btnStyle = R.style.buttonAccent;
                String buttonPage = "Page ";
                if (hasFirst) {
                    Button btnPager = new Button(new ContextThemeWrapper(curActivity, btnStyle), (AttributeSet) null, btnStyle);
                    btnPager.setLayoutParams(lprmButton);
                    btnPager.setTag(num_page);
                    btnPager.setText(String.valueOf(num_page));
                    btnPager.setHint(buttonPage + num_page);
                    vwPager.addView(btnPager);
                } else if (num_page == myDB.TOTAL_PAGES) {
                    Button btnPager = new Button(new ContextThemeWrapper(curActivity, btnStyle), (AttributeSet) null, btnStyle);
                    btnPager.setLayoutParams(lprmButton);
                    btnPager.setTag(num_page);
                    btnPager.setText(String.valueOf(num_page));
                    btnPager.setHint(buttonPage + num_page);
                    vwPager.addView(btnPager);
                } else {
                    Button btnPager = new Button(new ContextThemeWrapper(curActivity, btnStyle), (AttributeSet) null, btnStyle);
                    btnPager.setLayoutParams(lprmButton);
                    btnPager.setTag(num_page);
                    btnPager.setText(String.valueOf(num_page));
                    btnPager.setHint(buttonPage + num_page);
                    vwPager.addView(btnPager);
                }
                // Pages past TOTAL_PAGES are skipped, so on the last page no following button
                // appears.
                for (int nextPage = num_page + 1; nextPage < end; ++nextPage) {
                    if (nextPage <= myDB.TOTAL_PAGES) {
                        Button btnPager = new Button(curActivity);
                        btnPager.setLayoutParams(lprmButton);
                        btnPager.setTag(nextPage);
                        btnPager.setText(String.valueOf(nextPage));
                        btnPager.setHint(buttonPage + nextPage);
                        btnPager.setOnClickListener(new PageButtonClick());
                        vwPager.addView(btnPager);
                    }
                }

                // The ">>" button carries TOTAL_PAGES as its tag, so PageButtonClick jumps
                // straight to the last page.
                if (num_page < myDB.TOTAL_PAGES) {
                    Button btnPager = new Button(curActivity);
                    btnPager.setLayoutParams(lprmButton);
                    btnPager.setTag(myDB.TOTAL_PAGES);
                    btnPager.setText(">>");
                    btnPager.setHint("Last Page");
                    btnPager.setOnClickListener(new PageButtonClick());
                    vwPager.addView(btnPager);
                }
            }
        }

    }

    private void ShowRecords(boolean use){
        // EmptyView and MessageEmpty must already be bound by loadEmpty_Controls, or the first
        // load throws here.
        MessageEmpty.setText(Utils.fromHtml("No sale reps found."));
        if(use){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /*Import and Export to CSV*/

    private boolean hasFilePermission() {
        // Only write permission is checked; read permission is requested alongside it in
        // actExportCSVRecord but is not tested.
        int permission = ContextCompat.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    //Import From Server
    public void actImportRecord(){
        try {
            // The status view shown here is hidden in onNext. importCSV runs on an io thread and
            // reports through a SparseArray with the code at key 0 and the message at key 1.
            curActivity.dlg.StatusView(true,"Please wait...");
            Observable.fromCallable(this::importCSV).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(Disposable d) { }

                @Override
                public void onNext(SparseArray<String> result) {
                    try{
                        curActivity.dlg.StatusView(false,"");
                        String CODE=Utils.Number_Map_String(result,0);
                        String MSG=Utils.Number_Map_String(result,1);
                        // An empty code is treated as a failure and whatever message came back is
                        // shown as an error.
                        if(CODE.isEmpty()){
                            curActivity.dlg.ErrorDialog(MSG);
                            return;
                        }
                        boolean CLOSE=false;
                        // Only code "0" counts as success; "X" (save or server errors) and
                        // "E-0006" show the message as an error.
                        if(CODE.equalsIgnoreCase("0")) CLOSE=true;

                        if(CLOSE){
                            curActivity.dlg.SuccessDialog(MSG,new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    // After a successful import, page 1 reloads whether the dialog
                                    // closes normally or reports an error, so the imported reps
                                    // show from the top of the list.
                                    RefreshMethod(1);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    RefreshMethod(1);
                                }
                            });
                        }else{
                            curActivity.dlg.ErrorDialog(MSG);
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
                public void onComplete() { }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Fetches the sales reps visible to the current company from the server with a SQL query and
     * saves each one locally through myDB.updateSalesRep. Key 0 holds "0" with a summary on
     * success, "X" with the collected save failures or the server's message, or "E-0006" when no
     * profile is loaded or an exception is thrown, in which case key 2 is also set to an empty
     * string.
     */
    private SparseArray<String> importCSV(){
        SparseArray<String> result=new SparseArray<>();
        try{
            if(GENESIS.CurrentProfile!=null){
                String LicenseSkip=GENESIS.API_LICENSE_SKIP;
                // The previous value is kept in LicenseSkip and put back once the server response
                // has been processed.
                GENESIS.API_LICENSE_SKIP="Y"; //Skip license check during import

                // Upper-cased for both the query and the fill-in of rows that lack a company; a
                // null CO or BRANCH throws here and ends as E-0006.
                String CO= GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH= GENESIS.CurrentProfile.BRANCH.toUpperCase();

                List<SysSalesRep> lst=new ArrayList<>();

                StringBuilder sb_error=new StringBuilder();
                StringBuilder sb_msg=new StringBuilder();

                curActivity.dlg.StatusView(true,"Importing <strong>Sales Rep</strong>...");

                StringBuilder sqluery=new StringBuilder("SELECT T0.[CO],T0.[BRANCH],T0.[REPCODE],T0.[REPNAME] ");
                sqluery.append(" FROM [SYSSALESREPS] T0 WITH(NOLOCK) ");
                // The filter is added only when both values are set; the IN list also takes rows
                // with an empty branch. If either is empty there is no WHERE clause and every row
                // in the table is fetched.
                if(!CO.isEmpty() && !BRANCH.isEmpty()){
                    sqluery.append(" WHERE T0.[CO]=");
                    // Values are passed through Utils.QuotedStr before being joined into the SQL
                    // text.
                    sqluery.append(Utils.QuotedStr(CO));
                    sqluery.append(" AND T0.[BRANCH] IN (");
                    sqluery.append(Utils.QuotedStr(BRANCH));
                    sqluery.append(",'') ");
                }
                String options="";
                JsonObject json=GENESIS.connection.GetSQLResultJson(sqluery.toString(),"T",options);

                // CODE starts as "0", so a null response counts as success with nothing imported.
                String CODE="0",MSG="";
                if (json!=null) {
                    CODE=ObjectJsonUtils.JSON_String(json,"CODE");
                    MSG=ObjectJsonUtils.JSON_String(json,"MESSAGE");
                    //Fetch SR on Server
                    if(CODE.equalsIgnoreCase("0")){
                        // RESULT must be a JSON array; any other shape adds no count and ends with
                        // the "nothing Found" message.
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArr = json.getAsJsonArray("RESULT");
                            for(int q=0; q<jsonArr.size(); q++){
                                JsonObject jsonDoc = jsonArr.get(q).getAsJsonObject();
                                if(jsonDoc!=null){
                                    SysSalesRep tmpDoc=JSONObjectConvert.JSON2REPS(jsonDoc);
                                    // Rows with an empty RepCode are skipped without being
                                    // reported.
                                    if(!tmpDoc.RepCode.isEmpty()){
                                        // Rows without a company take both the profile's company
                                        // and branch; rows that have a company keep the branch the
                                        // server sent.
                                        if(tmpDoc.CO.isEmpty()){
                                            tmpDoc.CO=CO;
                                            tmpDoc.Branch=BRANCH;
                                        }
                                        // A failed local save is collected rather than ending the
                                        // import, so the remaining rows are still saved; each
                                        // failure is wrapped in HTML for the dialog.
                                        if(!myDB.updateSalesRep(tmpDoc)){
                                            sb_error.append("Failed Local Save <strong>");
                                            sb_error.append(tmpDoc.RepName);
                                            sb_error.append("(");
                                            sb_error.append(tmpDoc.RepCode);
                                            sb_error.append(")");
                                            sb_error.append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            // The count is the size of the server array, skipped rows included;
                            // for example 12 rows of which 2 have no code still report 12.
                            sb_msg.append("Sales Reps <strong>");
                            sb_msg.append(jsonArr.size());
                            sb_msg.append("</strong> Imported!<br/>");
                        }
                    }else{
                        // A non-zero server code is handled like a save failure, so the caller
                        // receives "X" with the server's message.
                        sb_error.append(MSG);
                    }
                }
                GENESIS.API_LICENSE_SKIP=LicenseSkip;

                // Any error text wins over the success summary, even when most rows were saved.
                if(sb_error.toString().isEmpty()){
                    result.put(0,"0");
                    if(sb_msg.toString().isEmpty()) result.put(1,"Done, nothing Found To Imported");
                    else result.put(1,sb_msg.toString());
                    return result;
                }
                result.put(0,"X");
                result.put(1,sb_error.toString());
            }else {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
                return result;
            }
        } catch (Exception e) {
            result.put(0,"E-0006"); result.put(1,e.getMessage()); result.put(2,"");
        }
        return result;
    }

    //Export To CSV
    public void actExportCSVRecord(){
        try {
            // Both storage permissions are requested together under request code 1.
            String[] permissions= {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Without write permission the export does not run now; the user has to pick it again
            // after granting.
            if (!hasFilePermission()){
                Toast.makeText(curActivity , "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(curActivity,permissions,1);
            }else{
                // Same result layout as the import: key 0 code, key 1 message, with "0" the only
                // success code.
                curActivity.dlg.StatusView(true,"Please wait...");

                Observable.fromCallable(this::exportSalesRepToCSV).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        try{
                            curActivity.dlg.StatusView(false,"");
                            String CODE=Utils.Number_Map_String(result,0);
                            String MSG=Utils.Number_Map_String(result,1);
                            if(CODE.isEmpty()){
                                curActivity.dlg.ErrorDialog(MSG);
                                return;
                            }
                            boolean CLOSE=false;
                            if(CODE.equalsIgnoreCase("0")) CLOSE=true;

                            if(CLOSE){
                                curActivity.dlg.SuccessDialog(MSG,new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onClose() {
                                        // After a successful export the exports folder is opened
                                        // whether the dialog closes normally or reports an error.
                                        Utils.OpenFolder(curActivity,GENESIS.EXPORTS_DIR.getAbsolutePath());
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        Utils.OpenFolder(curActivity,GENESIS.EXPORTS_DIR.getAbsolutePath());
                                    }
                                });
                            }else{
                                curActivity.dlg.ErrorDialog(MSG);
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
                    public void onComplete() { }
                });
            }
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Delegates to myDB.exportSysBranchToCSV with the profile's company and an empty second
     * argument; actExportCSVRecord reads the returned map as key 0 code and key 1 message.
     */
    private SparseArray<String> exportSalesRepToCSV(){
        SparseArray<String> result=new SparseArray<>();

        try {
            // If this call throws, result still refers to the empty array created above, so the
            // error entries are written into it; a null CurrentProfile also lands there.
            result=myDB.exportSysBranchToCSV(GENESIS.CurrentProfile.CO,"",1000);
        }catch (Exception e){
            result.put(0,"E-0006"); result.put(1,e.getMessage()); result.put(2,"");
        }
        return result;
    }

    public void EditItem(SysSalesRep product){
    }

    /**
     * Builds the options menu from the dlg_profile_tasks layout, which has four buttons. Only the
     * import entry is made visible; the new and export entries get text, icons and handlers but
     * stay hidden, and the fourth button is hidden with no text.
     */
    public void PageOptions(){
        try {
            GenesisDialog dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            dlg.setContentView(R.layout.dlg_profile_tasks);

            TextView title = (TextView) dlg.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });

            Button btnOption1 = (Button) dlg.findViewById(R.id.btn1);
            Button btnOption2 = (Button) dlg.findViewById(R.id.btn2);
            Button btnOption3 = (Button) dlg.findViewById(R.id.btn3);
            Button btnOption4 = (Button) dlg.findViewById(R.id.btn4);

            btnOption1.setVisibility(View.GONE);
            btnOption2.setVisibility(View.VISIBLE);
            btnOption3.setVisibility(View.GONE);
            btnOption4.setVisibility(View.GONE);

            btnOption1.setText(Utils.fromHtml("New Sale Rep."));
            btnOption2.setText(Utils.fromHtml("Import Sale Reps"));
            btnOption3.setText(Utils.fromHtml("Export To CSV"));

            btnOption1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.open_link_50), null, null);
            btnOption2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.open_link_50), null, null);
            btnOption3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.open_link_50), null, null);

            btnOption1.setOnClickListener(new PageOptionsClick(dlg));
            btnOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu action closes the menu before starting its work.
                    dlg.dismiss();
                    actImportRecord();
                }
            });

            btnOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    actExportCSVRecord();
                }
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));
            dlg.show();
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Must run before loadMain_Controls, because loadMain_Controls ends with a load that calls
     * ShowRecords.
     */
    public void loadEmpty_Controls(View vw){
        EmptyView =  vw.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) vw.findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the search box, list, pager row and footer, wires their handlers, and finishes by
     * loading page 1 with the current query.
     */
    public void loadMain_Controls(View vw){
        try {
            ImageButton btnPageOptions = (ImageButton)vw.findViewById(R.id.btnMenu);
            btnPageOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageOptions();
                }
            });

            edtWords=(TextInputEditText) vw.findViewById(R.id.edtWords);
            listDoc=(RecyclerView) vw.findViewById(R.id.lstEvents);
            swipeRefreshLayout = vw.findViewById(R.id.swiperefresh);
            vwPager=(LinearLayout) vw.findViewById(R.id.pagePager);
            txtFooter=(TextView) vw.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    // The swipe spinner stops at once; progress is shown instead by the status
                    // view that RefreshMethod opens.
                    swipeRefreshLayout.setRefreshing(false);
                    RefreshMethod(last_page);
                }
            });

            edtWords.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events count, so one press starts one load, not one on both
                    // down and up.
                    if(event.getAction()== KeyEvent.ACTION_DOWN){
                        switch (keyCode){
                            case KeyEvent.KEYCODE_ENTER:
                            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            case KeyEvent.KEYCODE_SEARCH:
                                // The new phrase is trimmed and paging restarts at page 1;
                                // returning true consumes the key so the field does not receive
                                // the Enter.
                                query=edtWords.getText().toString().trim();
                                RefreshMethod(1);
                                return true;
                        }
                    }
                    return false;
                }
            });

            // Puts the current query back into the box whenever the controls are bound again.
            edtWords.setText(query);
            edtWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.OpenFullKeyboard(curActivity,edtWords,true, new ActionListenerCallback() {
                            @Override
                            public void onActionComplete(SparseArray<String> r) {
                                // Result keys are 0 code, 1 message and 2 typed words; only code
                                // "0" applies the words as the new query and reloads page 1.
                                String CODE= Utils.Number_Map_String(r,0); String MSG= Utils.Number_Map_String(r,1); String WORDS = Utils.Number_Map_String(r,2);
                                if(CODE.equalsIgnoreCase("0")){
                                    edtWords.setText(WORDS);
                                    query=WORDS;
                                    RefreshMethod(1);
                                    edtWords.requestFocus();
                                }else {
                                    curActivity.dlg.ErrorDialog(MSG);
                                }
                            }
                            @Override
                            public void onActionError(Throwable e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        });
                    }catch (Exception e){
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                }
            });

            edtWords.requestFocus();
            // The first load happens only after every view it touches has been bound.
            RefreshMethod(1);
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; container only supplies the layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_sales_rep, container, false);

        curActivity = (MyAppActivity) getActivity();
        if(curActivity!=null){
            // Saved state takes priority over intent extras, so a restored screen keeps the flag
            // it had.
            if(savedInstanceState!=null){
                if(savedInstanceState.containsKey("SELECT_BRANCH")) SELECT_BRANCH=savedInstanceState.getBoolean("SELECT_BRANCH");
            }else {
                Bundle extras = getActivity().getIntent().getExtras();
                if(extras!=null){
                    if(extras.containsKey("SELECT_BRANCH")) SELECT_BRANCH=extras.getBoolean("SELECT_BRANCH");
                }
            }

            curActivity.setTitle("Sales Reps.");

            // A fresh DialogUtils is set on the host activity and the database handle fetched
            // before the background work or any load uses them.
            curActivity.dlg=new DialogUtils(curActivity);
            myDB=hubDB.getInstance(curActivity);

            // Reload parameters in the background, then build the controls on the main thread
            Runnable mLoadThread = new Runnable() {
                @Override
                public void run() {
                    // Parameters are reloaded off the main thread, and only when GENESIS reports
                    // that a reload is needed.
                    if(GENESIS.NeedsParamRestart()) GENESIS.ReLoadLocalParameters(myDB, null);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the background work ran;
                            // in that case no controls are bound.
                            if(isAdded() && getActivity()!=null){
                                loadHeader_Controls(rootView);
                                loadEmpty_Controls(rootView);
                                loadMain_Controls(rootView);
                            }
                        }
                    });
                }
            };
            bgExecutor.execute(mLoadThread);
        }else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Closes the handle taken from hubDB.getInstance; any failure is ignored, including a
            // null handle when no activity was available in onCreateView.
            myDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

}
