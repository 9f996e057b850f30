/*
 * Shows a searchable, paged list of system users and returns the one the user taps to the calling
 * activity. onCreate binds the views, reads the intent extras in INI, then wires the header and
 * main controls. loadMain_Controls loads page 1 at once. Each search, reset, swipe or pager tap
 * goes through refreshPage, which runs the database search on an io thread and passes the rows to
 * a new UserPageObserver on the main thread. That observer rebuilds the pager and adapter through
 * the static accessors at the bottom. UserPickListener puts the chosen user and TASK into the
 * result and finishes.
 */
package za.co.melsania.genesissystems.views.selects;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerUsersAdapter;

import io.reactivex.rxjava3.core.Observer;
public class SelectUserActivity extends SelectActivity {

    ///////////////////////////////// <><><><><><><>  MASTER  <><><><><><><> //////////////////////////////////////////////////////

    /*
     * 			EXTRA PARAMETERS
     * 1) WORD: Search Word
     * 2) TASK: Task To fire on Callback as per Intent Data
     * 3) STATUS: Find Users with the specified STATUS
     * 4) STATUS_GROUP: "ACTIVE" finds Users with Status "A"
     */

    private RecyclerUsersAdapter objAdapter;
    /**
     * Returned unchanged under "TASK" in the result intent so the caller can tell which request
     * was answered; it stays empty when the extra is missing.
     */
    private String   TASK 			=  "";	// Calling Task
    /**
     * Holds at most one status code and is passed to every search. STATUS_GROUP is read after
     * STATUS, so "ACTIVE" overrides a STATUS extra.
     */
    private String[] status			= new String[0];


    /*------------------------- >>> INI Params <<< ------------------------*/

    public void INI() {
        // Extras can be null when the activity is started without any. Then query keeps its
        // inherited value, TASK stays "" and status stays empty.
        Bundle Params = getIntent().getExtras();

        if (Params != null) {
            if(Params.containsKey("WORD")){
                query = Params.getString("WORD");
            }
            if(Params.containsKey("TASK")){
                TASK = Params.getString("TASK");
            }
            if(Params.containsKey("STATUS")){
                status = new String[]{Params.getString("STATUS")};
            }
            if(Params.containsKey("STATUS_GROUP")){	// Maps to User Status Groups
                // The upper-casing makes the match case-insensitive, so "active" maps to "A" as
                // well. Any other group name leaves status as it was.
                if(Params.getString("STATUS_GROUP").toUpperCase().equals("ACTIVE")){
                    status = new String[]{"A"};
                }
            }
        }
        // Re-initialise the current App and Module if a restart is needed

        if(GENESIS.NeedsRestart()){
            // This runs before the profile check below, so the check sees the profile as it stands
            // after any re-initialisation.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        if(GENESIS.CurrentProfile==null){
            // refreshPage reads CO and BRANCH from CurrentProfile, so no search can run without a
            // profile.
            Out();
        }
    }

    public void ResetSearch(){
        try{
            // The query is cleared before reloading, so refreshPage(1) searches with no words. Any
            // exception here is swallowed.
            query = "";
            // Clear & Reset Words
            edtWords.setText("");
            refreshPage(1);
        } catch (Exception ex){	ex.fillInStackTrace();	}
    }


    /*-------------------------------------------------------------------------------------
     * 								INI Controls
     *-------------------------------------------------------------------------------------*/

    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Select User"));
        /*-------------------------------------------------------------------------------------*/
        btnPower.setOnClickListener(this::onPowerClick);
    }


    public void loadMain_Controls() {
        Button btnReset = findViewById(R.id.btnReset);
        // The reset button clears the words and goes back to page 1.
        btnReset.setOnClickListener(this::onResetClick);
        TextView lblNotes = findViewById(R.id.lblNotes);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        // Default Values ...
        // HTML Encoding - Multi-Styles ...
        lblNotes.setText(Utils.fromHtml("NOTE:<br/>" +
                " * User has to exist."));
        /*------------------------>> List Managers ... <<----------------------------------*/
        listDoc.setLayoutManager(new LinearLayoutManager(curActivity));
        /*-------------------------------------------------------------------------------------*/
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        // Only Enter or Search commits a search, through handleSearchKey.
        edtWords.setOnKeyListener(this::handleSearchKey);
        // Puts any WORD extra read in INI into the box before the first load, so the box and the
        // query agree.
        edtWords.setText(query);
        /*-------------------------------------------------------------------------------------*/
        refreshPage(1);
        /*-------------------------------------------------------------------------------------*/
        edtWords.requestFocus();
        // Tapping the box opens the full on-screen keyboard instead of relying on typing alone.
        edtWords.setOnClickListener(this::openWordKeyboard);
    }

    /*-------------------------------------------------------------------------------------
     * 								Activity Methods
     *-------------------------------------------------------------------------------------*/


    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        /*--------------------*/
        {
            try{
                curActivity = this; /*------------------------*/
                // An existing database instance is reused; a new one is fetched only when none is
                // held.
                if(myDB==null){
                    myDB = hubDB.getInstance(this);
                }
                // INI must run before loadMain_Controls, because that method loads page 1 with the
                // query and status that INI sets.
                Binding();
                INI();
                /*------------------------>> Controls ... <<----------------------------------*/
                loadHeader_Controls();
                loadEmpty_Controls();
                loadMain_Controls();
            } catch (Exception ex){
                // A failure during setup is shown as an error dialog. RabbitMQ registration, the
                // back callback and IniStatus still run after it.
                dlg.ErrorDialog(ex.getMessage());
            }
        	// Register RabbitMQ ...
            registerRabbitMQ();
            // New Back Call Back for
            // Android 13 & Above
            try {
                // On Android 13 and above, the back gesture is routed to Out through
                // OnBackInvokedDispatcher.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            this::Out
                    );
                }
            } catch (Exception ex){ ex.fillInStackTrace();	}
            IniStatus();
        }
    }

    /*-------------------------------------------------------------------------------------
     * 								Listener Controls
     *-------------------------------------------------------------------------------------*/

    private void onPowerClick(View view) {
        Out();
    }

    private void onResetClick(View view) {
        ResetSearch();
    }

    /*-------------------------------------------------------------------------------------
     * 								Data Methods ...
     *-------------------------------------------------------------------------------------*/


    public void onSwipeRefresh() {
        // Reload current page ...
        swipeRefreshLayout.setRefreshing(false);
        // The swipe spinner is stopped at once, since refreshPage shows its own status view.
        // last_page keeps the user on the same page.
        refreshPage(last_page);
    }

    public boolean handleSearchKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one key press triggers one search. Other keys return false
        // and reach the text box as usual.
        if (event.getAction()==KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_SEARCH:
                    // The words are trimmed, and the search restarts at page 1. requireNonNull
                    // throws if the box has no text object.
                    query =Objects.requireNonNull(edtWords.getText()).toString().trim();
                    refreshPage(1);
                    return true;
            }
        }
        return false;
    }

    /*------------- >>> Soft Key Board <<< ---------------*/

    private void openWordKeyboard(@SuppressWarnings("unused") View v) {
        try {
            // LIVE SEARCH
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(@NonNull SparseArray<String> result) {
                    // The keyboard returns three entries by index: 0 is the code, 1 is the message
                    // and 2 is the words.
                    String code = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String words = Utils.Number_Map_String(result, 2);
                    // code : "0" on success, message : error message, words : entered words
                    if(code.equalsIgnoreCase("0")){
                        /*-------------------------------------------------------------*/
                        edtWords.setText(words);
                        query = words;
                        refreshPage(1);
                        edtWords.requestFocus();
                    } else {
                        // When the code is not "0", the keyboard's message is shown and the query
                        // is left unchanged.
                        curActivity.dlg.ErrorDialog(message);
                    }
                }
                @Override
                public void onActionError(@NonNull Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /*-------------------------------------------------------------------------------------
     * 								List Methods
     *-------------------------------------------------------------------------------------*/

    private void refreshPage(int page) {	// Page Number Call ...
        // The page is stored before loading, so a swipe refresh retries this page even if this
        // load fails.
        this.last_page = page;
        if(query==null){
            query = "";
        }
        // The status view shown here is hidden again by UserPageObserver in either onNext or
        // onError.
        dlg.StatusView(true, "Loading records...");
        // Create Paging Data Call ...
        ObservableFromCallable dataTask = new ObservableFromCallable(() -> {
            AppProfile profile = GENESIS.CurrentProfile;
            // Runs on the io thread and reads CurrentProfile when the task executes, not when it
            // is built. Pages are 1-based, and each holds 10 rows.
            return myDB.searchSysUsers(profile.CO, profile.BRANCH, status, query, page, 10);
        });
        // Execute query page ...
        dataTask.subscribeOn(Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()
                ).subscribe(new UserPageObserver(this, page));
    }

    private void setRecordsVisible(boolean recordsAvailable){
        // Set Default Message
        MessageEmpty.setText(Utils.fromHtml("No users found."));
        if(recordsAvailable){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /*-------------------------------------------------------------------------------------
     * 								Access for the Page Observer
     *-------------------------------------------------------------------------------------*/

    public static String getTask(SelectUserActivity activity) {
        // Read by UserPickListener when it builds the result intent.
        return activity.TASK;
    }

    public static RecyclerUsersAdapter getObjAdapter(SelectUserActivity activity) {
        // Read back by UserPageObserver to attach and install the adapter it has just created.
        return activity.objAdapter;
    }

    public static void setObjAdapter(SelectUserActivity activity, RecyclerUsersAdapter objAdapter) {
        // Each page load replaces the adapter, so only the latest page's adapter is kept.
        activity.objAdapter = objAdapter;
    }

    public static void loadPage(SelectUserActivity activity, int page) {
        // Pager buttons call this with the page stored in their tag.
        activity.refreshPage(page);
    }

    public static void showRecords(SelectUserActivity activity, boolean recordsAvailable) {
        // true shows the list and hides the empty view; false does the reverse.
        activity.setRecordsVisible(recordsAvailable);
    }


}
