/*
 * Lets the user pick one contact of a creditor account and returns it to the calling screen as an
 * activity result. onCreate opens the databases and reads the intent extras in INI, then builds
 * the header and list controls. RefreshMethod then loads a page of contacts on a background thread
 * through fetchContacts, which searches the local account database and uses the server to refresh
 * it or to fill in when it is empty. Tapping a contact asks for confirmation and finishes with
 * RESULT_OK; the use-main button instead returns a contact built from the creditor itself. A long
 * press on reset runs runImportRecords, which pages creditors and all creditor contacts from the
 * server into local storage, and every Rx subscription goes into one CompositeDisposable that
 * onDestroy disposes.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.RequestParamsMap;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerCRDContactSelAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Fields such as query, last_page, listDoc, vwPager, txtFooter, dlg, curActivity and myDB are used
 * but not declared here, so they come from the SelectActivity base class.
 */
public class SelectCRDContactActivity extends SelectActivity {
    /**
     * Account database handle set in onCreate and closed in onDestroy; after each load its
     * DBERROR, PAGE_NUM and TOTAL_PAGES values drive the error dialog and the pager.
     */
    private accountDB ACCDB;
    /**
     * Creditor being browsed, taken from the intent or looked up in INI; while it is null the
     * use-main button stays hidden.
     */
    CRDMaster CREDITOR;
    /**
     * Passed through unchanged into every result intent so the caller can tell which action asked
     * for the contact.
     */
    String ACTION_TYPE = "";
    /**
     * Returned to the caller under the TXTP extra alongside the chosen contact.
     */
    SysTxTp curTXTP;
    /**
     * Creditor account code that scopes every search; if it is empty, RefreshMethod fills it from
     * CREDITOR.Account, or closes the screen when no creditor is set either.
     */
    String ACCOUNT = "";
    /**
     * Defaults to true when the extra is absent; here it only controls the note shown above the
     * list.
     */
    private boolean IGNORE_MAIN = true;
    private RecyclerCRDContactSelAdapter objAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must run after ACCDB is set in onCreate, because the creditor lookup below uses it, and
     * before the control loaders, which read CREDITOR, ACCOUNT and IGNORE_MAIN.
     */
    public void INI() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("ACCOUNT")) this.ACCOUNT = bundle.getString("ACCOUNT","");
            if(bundle.containsKey("ACTION_TYPE")) this.ACTION_TYPE = bundle.getString("ACTION_TYPE");
            if(bundle.containsKey("CREDITOR")){
                this.CREDITOR = (CRDMaster)bundle.get("CREDITOR");
            }
            // A missing IGNORE_MAIN extra keeps the default of true.
            if(bundle.containsKey("IGNORE_MAIN")) this.IGNORE_MAIN = bundle.getBoolean("IGNORE_MAIN",true);
        }
        // Normalises query so later trim, setText and search calls never see null.
        if(this.query == null) this.query = "";
        // Reinitialises the global application state when it needs a restart, so CurrentProfile
        // below reflects the current app and module.
        if(GENESIS.NeedsRestart()) GENESIS.ini(this.curActivity,GENESIS.CURRENT_APPID,GENESIS.CURRENT_MODULE);
        // A creditor is looked up only when the caller passed an account but no creditor object;
        // today's date, formatted by GENESIS.APFormat and converted to an int, is the date used
        // for the lookup.
        if(CREDITOR==null&&!ACCOUNT.isEmpty()&&GENESIS.CurrentProfile!=null){
            CREDITOR = ACCDB.getCRDMaster(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,ACCOUNT,
                    Utils.String2Int(GENESIS.APFormat.format(new Date())));
        }
        // Without a profile there is no company or branch to query, so the screen is closed.
        if(GENESIS.CurrentProfile == null) Out();
    }

    /**
     * The header prefers the creditor's name, falls back to the account code, and finally to a
     * generic title.
     */
    public void loadHeader_Controls() {
        View vwPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        if(this.CREDITOR!=null&&!this.CREDITOR.Name.isEmpty()) txtHeader.setText(Utils.fromHtml(CREDITOR.Name+" <b>Contact</b>"));
        else if(this.ACCOUNT!=null&&!this.ACCOUNT.isEmpty()) txtHeader.setText(Utils.fromHtml(ACCOUNT+" <b>Contact</b>"));
        else txtHeader.setText(Utils.fromHtml("Creditor Contact"));
        vwPower.setOnClickListener(v -> Out());
    }

    /**
     * Binds the search, list, pager and footer views, wires their handlers, and ends by loading
     * page 1, so it must run after INI has set the account and creditor.
     */
    public void loadMain_Controls() {
        Button btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(v -> ResetSearch());
        btnReset.setOnLongClickListener(v -> {
            actImportRecord();
            return true;
        });
        edtWords = findViewById(R.id.edtWords);
        TextView lblNotes = findViewById(R.id.lblNotes);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        Button btnUseMain = findViewById(R.id.btnUseMain);
        if(this.IGNORE_MAIN) lblNotes.setText(Utils.fromHtml("NOTE: <b>Main</b> contact will not be shown on the list"));
        // The main-contact shortcut is offered only when a creditor record is available to copy
        // its details from.
        if(CREDITOR!=null) btnUseMain.setVisibility(View.VISIBLE);
        else btnUseMain.setVisibility(View.GONE);
        // Builds a contact from the creditor's own name, phones and email and returns it the same
        // way a list selection does; ACCOUNT has already been filled from the creditor by the
        // first RefreshMethod call at the end of this method.
        btnUseMain.setOnClickListener(v -> {
            if(CREDITOR!=null){
                CRDContact contact = new CRDContact();
                contact.CO = GENESIS.CurrentProfile.CO;
                contact.Branch = GENESIS.CurrentProfile.BRANCH;
                contact.Account = this.ACCOUNT;
                // The fixed designation lets the caller tell this synthetic contact apart from
                // stored contacts, which saveContactsToDB defaults to "Normal".
                contact.DESIGNATION = "MAIN ACCOUNT";
                contact.CONTACTNAME = CREDITOR.Name;
                contact.TELPHONE = CREDITOR.Telephone;
                contact.CELLPHONE = CREDITOR.CellPhone;
                contact.EMAIL = CREDITOR.Email;
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("CRDCONTACT",contact);
                intent.putExtra("TXTP",curTXTP);
                intent.putExtra("ACTION_TYPE",ACTION_TYPE);
                setResult(RESULT_OK, intent);
                curActivity.finish();
            }
        });
        // Contacts scroll horizontally, one row of cards per page of ten.
        listDoc.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this::refreshAfterSwipe);
        // Only the key-down event of Enter or Search runs the search, so one key press does not
        // trigger two reloads; returning true consumes the key.
        edtWords.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                query = edtWords.getText().toString().trim();
                RefreshMethod(1,false);
                return true;
            }
            return false;
        });
        edtWords.setText(query);
        // Tapping the field opens the full keyboard; its results use index 0 for the status, 1 for
        // a message and 2 for the typed text, and only status "0" applies the text and reloads
        // page 1.
        edtWords.setOnClickListener(v -> {
            try {
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                    @Override
                    public void onActionError(Throwable t) {
                        curActivity.dlg.ErrorDialog(t.getMessage());
                    }

                    @Override
                    public void onActionComplete(SparseArray<String> results) {
                        String status = Utils.Number_Map_String(results, 0);
                        String message = Utils.Number_Map_String(results, 1);
                        String response = Utils.Number_Map_String(results, 2);
                        if (status.equalsIgnoreCase("0")) {
                            edtWords.setText(response);
                            query = response;
                            RefreshMethod(1, false);
                            edtWords.requestFocus();
                        } else {
                            curActivity.dlg.ErrorDialog(message);
                        }
                    }
                });
            } catch (Exception e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }
        });
        // Initial load of the first page from local data without forcing a server refresh.
        RefreshMethod(1,false);
        edtWords.requestFocus();
    }

    /** onCreate method that create the view and other objects*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: curActivity and both databases must exist before Binding and INI, and
        // INI must run before the header and main controls read its values. Any failure shows an
        // error dialog and stops the remaining loaders.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_crdcontact);
        try{
            curActivity = this;
            myDB = hubDB.getInstance(this);
            ACCDB = accountDB.getInstance(curActivity);
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e){
            dlg.ErrorDialog(e.getMessage());
        }
        // Runs whether or not the setup above failed.
        IniStatus();
    }

    /* Activity lifecycle */
    @Override public void onDestroy() {
        // Disposing first stops pending background loads from delivering results to views and a
        // database that are being torn down; ACCDB is closed afterwards.
        disposables.dispose();
        try{ACCDB.close();}catch (Exception e){e.fillInStackTrace();}
        super.onDestroy();
    }

    /**
     * Clears both the stored query and the text field, then reloads page 1 from local data;
     * exceptions are swallowed.
     */
    public void ResetSearch() {
        try{
            query = "";
            edtWords.setText("");
            RefreshMethod(1,false);
        }catch (Exception e){e.fillInStackTrace();}
    }

    /**
     * Registered as a field initialiser because AndroidX requires activity-result launchers to be
     * registered before the activity is started; results are routed to onActivityResultReceived.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),this::onActivityResultReceived);

    /**
     * Runs the full creditor import on an io thread with a status overlay and handles its
     * SparseArray on the main thread. Status "0" shows a success dialog and reloads page 1 when it
     * is closed or fails; an empty status, or any other status such as "X" or "E-0006", shows the
     * message as an error.
     */
    public void actImportRecord() {
        try{
            this.curActivity.dlg.StatusView(true,"Syncing database...");
            new ObservableFromCallable(this::runImportRecords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override public void onSubscribe(Disposable disposable) {disposables.add(disposable);}

                @Override public void onError(Throwable t) {
                    curActivity.dlg.StatusView(false,"");
                    curActivity.dlg.ErrorDialog(t.getMessage());
                }

                @Override public void onComplete() {
                }

                @Override
                public void onNext(SparseArray<String> resultArray) {
                    try{
                        curActivity.dlg.StatusView(false,"");
                        String status = Utils.Number_Map_String(resultArray,0);
                        String message = Utils.Number_Map_String(resultArray,1);
                        if(status.isEmpty()){
                            curActivity.dlg.ErrorDialog(message);
                            return;
                        }
                        if(status.equalsIgnoreCase("0")){
                            curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    RefreshMethod(1,false);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    RefreshMethod(1,false);
                                }
                            });
                        } else{
                            curActivity.dlg.ErrorDialog(message);
                        }
                    }catch (Exception e){curActivity.dlg.ErrorDialog(e.getMessage());}
                }
            });
        }catch (Exception e){curActivity.dlg.ErrorDialog(e.getMessage());}
    }

    /**
     * The spinner is cleared at once because RefreshMethod shows its own status overlay; passing
     * true is what makes fetchContacts pull fresh data from the server.
     */
    private void refreshAfterSwipe() {
        swipeRefreshLayout.setRefreshing(false);
        this.RefreshMethod(this.last_page,true);
    }

    /**
     * Records the requested page, makes sure an account is known, and runs fetchContacts on an io
     * thread; the result replaces the adapter and pager on the main thread. For example, tapping
     * the page-3 button calls this with 3 and false, so last_page becomes 3 and only local data,
     * or the server fallback, is used.
     */
    private void RefreshMethod(int pageNum,boolean refresh){
        this.last_page = pageNum;
        if(this.query==null) this.query = "";
        if(this.ACCOUNT.isEmpty()&&this.CREDITOR!=null) this.ACCOUNT = this.CREDITOR.Account;
        // With no account there is nothing to list, so the screen is closed instead of running an
        // empty query.
        if(this.ACCOUNT.isEmpty()){ Out(); return; }
        this.dlg.StatusView(true,"Loading records...");
        // ObservableFromCallable emits the single list returned by fetchContacts, or an error if
        // it throws, which is shown by onError.
        new ObservableFromCallable(() -> fetchContacts(refresh, pageNum)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CRDContact>>() {
            @Override public void onSubscribe(Disposable disposable) {disposables.add(disposable);}

            @Override public void onError(Throwable t) {
                dlg.StatusView(false,"");
                dlg.ErrorDialog(t.getMessage());
            }

            @Override public void onComplete() {
            }

            @Override
            public void onNext(List<CRDContact> contacts) {
                dlg.StatusView(false,"");
                try{
                    // Rebuilds the footer and page buttons from the paging values ACCDB holds
                    // after the fetch.
                    ShowPagination(pageNum,contacts);
                    // A new adapter is made for every page, and the click handler captures this
                    // page's list, so position indexes into exactly the contacts on screen.
                    objAdapter = new RecyclerCRDContactSelAdapter(contacts);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListner((view, position) -> {
                        CRDContact contact = contacts.get(position);
                        if(contact == null) return;
                        try{
                            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
                            dialog.setContentView(R.layout.dialog_query);
                            TextView lblTitle = (TextView) dialog.findViewById(R.id.title);
                            TextView lblMessage = (TextView) dialog.findViewById(R.id.message);
                            ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(v -> dialog.dismiss());
                            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
                            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                            btnNo.setOnClickListener(v -> dialog.dismiss());
                            // Confirming returns the chosen contact with status "0", the current
                            // TXTP and ACTION_TYPE, and closes this screen.
                            btnYes.setOnClickListener(v -> {
                                try{
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("Status", "0");
                                    intent.putExtra("CRDCONTACT",contact);
                                    intent.putExtra("TXTP",curTXTP);
                                    intent.putExtra("ACTION_TYPE",ACTION_TYPE);
                                    setResult(RESULT_OK, intent);
                                    curActivity.finish();
                                }catch (Exception ex){
                                    Toast.makeText(curActivity, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            btnNo.setText("[NO]");
                            btnYes.setText("[YES]");
                            lblTitle.setText(Utils.fromHtml("Customer Contact!"));
                            lblMessage.setText(Utils.fromHtml("You selected Contact: <b>" + contact.CONTACTNAME + "</b>?"));
                            dialog.show();
                        }catch (Exception ex){
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    });
                    // An empty page swaps the list for the empty view with its "No contact found."
                    // message.
                    ShowRecords(!contacts.isEmpty());
                    // Database errors are shown after the records are bound, so a partial result
                    // is still visible behind the dialog.
                    if(!ACCDB.DBERROR.isEmpty()) dlg.ErrorDialog(ACCDB.DBERROR);
                }catch (Exception e){
                    // On any binding failure the list is hidden and the status overlay is cleared
                    // before the error is shown.
                    ShowRecords(false);
                    dlg.StatusView(false,"");
                    dlg.ErrorDialog(e.getMessage());
                }
            }
        });
    }

    /**
     * Sets the empty message on every call and then shows either the list or the empty view, never
     * both.
     */
    private void ShowRecords(boolean status) {
        MessageEmpty.setText(Utils.fromHtml("No contact found."));
        if(status){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /* Records */
    public List<CRDContact> fetchContacts(boolean is_refresh, int r_start){
        // A forced refresh while online pulls up to 1000 contacts for the account from the server.
        // Local rows are deleted only when the server returned some, so an empty reply keeps the
        // cached contacts, and the reply is then saved locally.
        if(is_refresh&&Utils.isNetworkConnected(this.curActivity)) {
            List<CRDContact> contacts = GENESIS.connection.GetCRDContacts(
                    GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,
                    this.ACCOUNT,"",1,1000,false,false);
            // Delete
            if(!contacts.isEmpty()) ACCDB.deleteCRDContacts(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,this.ACCOUNT);
            // SAVE
            saveContactsToDB(contacts);
        }
        // Searches local contacts for the account and query, returning page r_start with ten rows
        // per page; this runs on the io thread started by RefreshMethod.
        List<CRDContact> result = ACCDB.searchCRDContacts(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,
                        this.ACCOUNT,query,r_start, 10);
        // When the local page is empty and the device is online, that same page and query are
        // fetched from the server, saved locally and returned in place of the empty local result.
        if(result.isEmpty()&&Utils.isNetworkConnected(curActivity)) {
            result = GENESIS.connection.GetCRDContacts(
                    GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,
                    this.ACCOUNT,this.query,r_start, 10,true,false);
            // SAVE
            saveContactsToDB(result);
        }
        return result;
    }

    /**
     * Handles results only when they come back with RESULT_OK. An MSG extra overrides Message when
     * both are present; status "0" shows a success dialog, "1" an error dialog, and "XX" is passed
     * up to this screen's caller before finishing; any other status is ignored.
     */
    private void onActivityResultReceived(ActivityResult activityResult) {
        String Message,Status;
        if(activityResult.getResultCode()==RESULT_OK){
            Intent intentData  = activityResult.getData();
            if(intentData==null) return;
            Bundle bundle = intentData.getExtras();
            if(bundle != null){
                // Status
                Status = "";
                if (bundle.containsKey("Status")) Status = bundle.getString("Status");
                // Message
                Message = "";
                if (bundle.containsKey("Message")) Message = bundle.getString("Message");
                if (bundle.containsKey("MSG")) Message = bundle.getString("MSG");
            } else{
                Status = "";
                Message = "";
            }
            // Status
            switch (Status){
                case "0":
                    if(!Message.isEmpty()) dlg.SuccessDialog(Message);
                    break;
                case "1":
                    if(!Message.isEmpty()) dlg.ErrorDialog(Message);
                    break;
                case "XX":
                    // Home
                    Intent intent = new Intent();
                    intent.putExtra("Status","XX");
                    intent.putExtra("Message","");
                    curActivity.setResult(RESULT_OK, intent);
                    curActivity.finish();
                    break;
            }
        }
    }

    /**
     * The four page handlers all read the page number stored as the button's Integer tag in
     * ShowPagination and reload that page from local data without a server refresh.
     */
    private void onFirstPageClick(View v){
        int p_value = (int) v.getTag();
        RefreshMethod(p_value,false);
    }

    private void onPrevPageClick(View v){
        int p_value = (int) v.getTag();
        RefreshMethod(p_value,false);
    }

    private void onPageNumberClick(View v){
        int p_value = (int) v.getTag();
        RefreshMethod(p_value,false);
    }

    private void onLastPageClick(View v){
        int p_value = (int) v.getTag();
        RefreshMethod(p_value,false);
    }

    /**
     * Rebuilds the pager row around page_no: a first-page button, the previous page, the current
     * page highlighted, one next page and a last-page button. For example, with page 3 of 7 the
     * row is "<<" (tag 1), "2", "3", "4", ">>" (tag 7); with page 1 of 2 it is "1", "2", ">>".
     */
    private void ShowPagination(int page_no, List<CRDContact> respList) {
        // When no page total is known, the footer shows the record count of this list and the
        // pager row is cleared.
        if(ACCDB.TOTAL_PAGES>0){
            txtFooter.setText(Utils.fromHtml("<b>"+ACCDB.PAGE_NUM+"/"+ACCDB.TOTAL_PAGES+"</b>"));
            // Remove Pagination
            vwPager.removeAllViews();
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.setMargins(5, 5, 5, 5);
            // A single page, or a page past the end, leaves the row empty after it has been
            // cleared above.
            if(ACCDB.TOTAL_PAGES == 1 || page_no > ACCDB.TOTAL_PAGES) return;
            int l,j;
            int x = page_no + 2;
            if(page_no > 1) {
                // > Start
                Button button = new Button(curActivity);
                button.setLayoutParams(btnParams);
                button.setTag(1);
                button.setText("<<");
                button.setHint("First Page");
                button.setOnClickListener(this::onFirstPageClick);
                vwPager.addView(button);
                // Prev
                for (l = (page_no - 1); l < page_no; l++) {
                    if(l > 0) {
                        button = new Button(curActivity);
                        button.setLayoutParams(btnParams);
                        button.setTag(l);
                        button.setText(String.valueOf(l));
                        button.setHint("Page " + l);
                        button.setOnClickListener(this::onPrevPageClick);
                        vwPager.addView(button);
                    }
                }
            }
            // The current page uses the accent style and gets no click listener, since reloading
            // it would change nothing.
            Button button = new Button(new ContextThemeWrapper(curActivity,R.style.buttonAccent),null,R.style.buttonAccent);
            button.setLayoutParams(btnParams);
            button.setTag(page_no);
            button.setText(String.valueOf(page_no));
            button.setHint("Page " + page_no);
            vwPager.addView(button);
            // x is page_no plus 2, so at most one following page is shown, and only if it does not
            // pass TOTAL_PAGES.
            for (j = (page_no + 1); j < x; j++) {
                if(j <= ACCDB.TOTAL_PAGES) {
                    button = new Button(curActivity);
                    button.setLayoutParams(btnParams);
                    button.setTag(j);
                    button.setText(String.valueOf(j));
                    button.setHint("Page " + j);
                    button.setOnClickListener(this::onPageNumberClick);
                    vwPager.addView(button);
                }
            }
            // The last-page button appears on every page except the final one and carries
            // TOTAL_PAGES as its tag.
            if(page_no < ACCDB.TOTAL_PAGES) {
                // > End
                button = new Button(curActivity);
                button.setLayoutParams(btnParams);
                button.setTag(ACCDB.TOTAL_PAGES);
                button.setText(">>");
                button.setHint("Last Page");
                button.setOnClickListener(this::onLastPageClick);
                vwPager.addView(button);
            }
        } else{
            txtFooter.setText(Utils.fromHtml("Records <b>"+respList.size()+"</b>"));
            vwPager.removeAllViews();
        }
    }

    /**
     * Stamps each contact with the profile's company and branch and the current account before
     * saving it, and gives an empty designation the value "Normal"; it runs on the io thread from
     * fetchContacts.
     */
    private void saveContactsToDB(List<CRDContact> responseList) {
        String co = GENESIS.CurrentProfile.CO;
        String branch = GENESIS.CurrentProfile.BRANCH;
        for(CRDContact contact :responseList){
            contact.CO = co;
            contact.Branch = branch;
            contact.Account = this.ACCOUNT;
            if(contact.DESIGNATION.isEmpty()) contact.DESIGNATION = "Normal";
            ACCDB.updateCRDContact(contact);
        }
    }

    /**
     * Returns a SparseArray whose index 0 holds "0" when both imports collected no messages, "X"
     * when any message was collected, or "E-0006" for a missing profile or an exception; index 1
     * holds the message.
     */
    private SparseArray runImportRecords() {
        SparseArray resultData = new SparseArray();
        String CO = "";
        String BRANCH = "";
        int last_page = 0;
        int total_pages = 1;
        int last_page_max = 1000;
        String API_LICENSE_SKIP;
        try {
            if(GENESIS.CurrentProfile==null) {
                resultData.put(0,"E-0006");
                resultData.put(1,"This app is not registered.");
                return resultData;
            }
            // The previous API_LICENSE_SKIP value is kept and the flag is set to "Y" while both
            // import loops run, then restored after them.
            API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            CO = GENESIS.CurrentProfile.CO.toUpperCase();
            BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            StringBuilder message_builder = new StringBuilder();
            String url = "V2";
            String combined_url = GENESIS.connection.ServerURL + url;
            JsonObject response;
            // This post object is sent as the body only of the shared-branch request; the paged
            // requests send an empty body.
            JSONObject dataObject = GENESIS.connection.getMainPostObject();
            // Import Export
            int importExportStatus = 0;
            // Shared branch
            if(GENESIS.SHARE_BRANCH==null){
                curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
                String l_url = Utils.CombineURL(combined_url,"LOCAL-GET/SHAREDBRANCH");
                RequestParamsMap params = new RequestParamsMap();
                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(params,false);
                globalParams.put("co",CO);
                globalParams.put("branch",BRANCH);
                response = GENESIS.connection.web.HttpRequestJsonObject(l_url,globalParams,dataObject.toString());
                if(response!=null){
                    String status = ObjectJsonUtils.JSON_String(response,"CODE");
                    // Success
                    if(status.equalsIgnoreCase("0")){
                        if(response.get("RESULT") instanceof JsonArray){
                            JsonArray resultSet = response.getAsJsonArray("RESULT");
                            for(int x = 0; x < resultSet.size(); x++){
                                JsonObject item = resultSet.get(x).getAsJsonObject();
                                if(item != null){
                                    SYSBRSHARE typedObject = JSONObjectConvert.JSON2SYSBRSHARE(item);
                                    if(typedObject.CO.isEmpty()) continue;
                                    // Save
                                    myDB.updateSysBrShare(typedObject);
                                }
                            }
                        }
                    }else{
                        message_builder.append(ObjectJsonUtils.JSON_String(response,"MESSAGE"));
                        message_builder.append("<br/>");
                    }
                }
                // Reads the settings back from the local database; if none exist, a default is
                // built that points every shared area at the profile's own company and branch.
                GENESIS.SHARE_BRANCH = myDB.getSysBrShare(CO,BRANCH);
                if(GENESIS.SHARE_BRANCH==null){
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
            // CREDITORS
            last_page = 1;
            last_page_max = 1000;
            total_pages = 1;
            importExportStatus = 0;
            while(true){
                // Produces status text such as "Creditors [2/3]*1000"; the total appears only once
                // the server has reported more than one page.
                this.dlg.publishStatus("Importing <strong>Creditors ["+last_page+(total_pages>1?("/"+total_pages):"")+"]*"+last_page_max+"</strong>...");
                String l_url = Utils.CombineURL(combined_url,"LOCAL-ACCOUNTS/CREDITORS");
                RequestParamsMap params = new RequestParamsMap();
                params.put("co",CO);
                params.put("branch",BRANCH);
                params.put("page",String.valueOf(last_page));
                params.put("pagemax",String.valueOf(last_page_max));
                params.put("pagination","Y");
                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(params,false);
                response = GENESIS.connection.web.HttpRequestJsonObject(l_url,globalParams,"");
                if(response!=null){
                    String status = ObjectJsonUtils.JSON_String(response,"CODE");
                    // Success
                    if(status.equalsIgnoreCase("0")){
                        if(response.get("RESULT") instanceof JsonArray){
                            JsonArray resultSet = response.getAsJsonArray("RESULT");
                            total_pages = ObjectJsonUtils.JSON_Int(response,"TOTAL_PAGES");
                            // RESULT_TOTAL is read but its value is not used.
                            ObjectJsonUtils.JSON_Int(response,"RESULT_TOTAL");
                            last_page = ObjectJsonUtils.JSON_Int(response,"PAGE");
                            for(int x = 0; x < resultSet.size(); x++){
                                JsonObject item = resultSet.get(x).getAsJsonObject();
                                if(item != null){
                                    CRDMaster typedObject = JSONObjectConvert.JSON2CRDMASTER(item);
                                    // Rows without an account are skipped; a row without a company
                                    // gets the profile's company and branch.
                                    if(typedObject.Account.isEmpty()) continue;
                                    if(typedObject.CO.isEmpty()){
                                        typedObject.CO = CO;
                                        typedObject.Branch = BRANCH;
                                    }
                                    // Save
                                    boolean saved = ACCDB.updateCRDMaster(typedObject);
                                    // A failed local save does not stop the import, but its name
                                    // and account are added to the messages, which makes the final
                                    // status "X".
                                    if(!saved){
                                        message_builder.append("Failed Local Save <strong>")
                                                .append(typedObject.Name)
                                                .append("(")
                                                .append(typedObject.Account)
                                                .append(")")
                                                .append("</strong>!")
                                                .append("<br/>");
                                    }
                                }
                            }
                            last_page ++;
                        }else break;
                    }else{
                        importExportStatus = -1;
                        message_builder.append("[CREDITORS]");
                        message_builder.append(ObjectJsonUtils.JSON_String(response,"MESSAGE"));
                        message_builder.append("<br/>");
                    }
                }else{
                    importExportStatus = -1;
                }
                if(last_page > total_pages||importExportStatus==-1) break;
            }
            // CONTACTS
            last_page = 1;
            last_page_max = 1000;
            total_pages = 1;
            importExportStatus = 0;
            while(true){
                this.dlg.publishStatus("Importing <strong>Creditor Contacts ["+last_page+(total_pages>1?("/"+total_pages):"")+"]*"+last_page_max+"</strong>...");
                String l_url = Utils.CombineURL(combined_url,"LOCAL-ACCOUNTS/CRDCONTACTS");
                RequestParamsMap params = new RequestParamsMap();
                params.put("co",CO);
                params.put("branch",BRANCH);
                params.put("page",String.valueOf(last_page));
                params.put("pagemax",String.valueOf(last_page_max));
                params.put("pagination","Y");
                RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(params,false);
                response = GENESIS.connection.web.HttpRequestJsonObject(l_url,globalParams,"");
                if(response!=null){
                    String status = ObjectJsonUtils.JSON_String(response,"CODE");
                    // Success
                    if(status.equalsIgnoreCase("0")){
                        if(response.get("RESULT") instanceof JsonArray){
                            JsonArray resultSet = response.getAsJsonArray("RESULT");
                            //Delete once the first page has arrived
                            if(last_page==1) ACCDB.deleteCRDContacts();
                            total_pages = ObjectJsonUtils.JSON_Int(response,"TOTAL_PAGES");
                            ObjectJsonUtils.JSON_Int(response,"RESULT_TOTAL");
                            last_page = ObjectJsonUtils.JSON_Int(response,"PAGE");
                            for(int x = 0; x < resultSet.size(); x++){
                                JsonObject item = resultSet.get(x).getAsJsonObject();
                                if(item != null){
                                    CRDContact typedObject = JSONObjectConvert.JSON2CRDCONTACT(item);
                                    if(typedObject.Account.isEmpty()) continue;
                                    if(typedObject.CO.isEmpty()){
                                        typedObject.CO = CO;
                                        typedObject.Branch = BRANCH;
                                    }
                                    // Save
                                    ACCDB.updateCRDContact(typedObject);
                                }
                            }
                            last_page ++;
                        }else break;
                    }else{
                        importExportStatus = -1;
                        message_builder.append("[CRDCONTACTS]");
                        message_builder.append(ObjectJsonUtils.JSON_String(response,"MESSAGE"));
                        message_builder.append("<br/>");
                    }
                }else{
                    importExportStatus = -1;
                }
                if(last_page > total_pages||importExportStatus==-1) break;
            }
            // Restores the license flag saved before the imports.
            GENESIS.API_LICENSE_SKIP = API_LICENSE_SKIP;
            // Any collected text, whether a server message or a failed save, turns the result into
            // status "X" with that text.
            if(!message_builder.toString().isEmpty()){
                resultData.put(0,"X");
                resultData.put(1,message_builder.toString());
            }else{
                resultData.put(0,"0");
                resultData.put(1,"Done");
            }
        } catch (Exception e) {
            // An exception reports status "E-0006" with its message and an empty third entry.
            resultData.put(0,"E-0006");
            resultData.put(1,e.getMessage());
            resultData.put(2,"");
        }
        return resultData;
    }
}
