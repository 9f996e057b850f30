/*
 * Shows a searchable, paged list of app log entries read from the local database. Typing in the
 * search field, swiping to refresh or tapping a pager button calls RefreshMethod, which runs
 * fetchLogs on an IO thread through RxJava and then, on the main thread, replaces the list
 * adapter, rebuilds the pager and switches between the list and the empty view. State shared
 * between calls lives in query, last_page and the paging fields myDB.PAGE_NUM and
 * myDB.TOTAL_PAGES, and only the newest load subscription is kept in searchDisposable. The
 * floating menu actions change the log table and then reload page 1, while results arriving
 * through launchActivity are handled by onActivityResult.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerLogFileAdapter;

public class LogFileActivity extends CoreActivity {

    TextView txtFooter;
    /**
     * Trimmed search text passed to searchAppLogs; it is read when fetchLogs runs, not when the
     * load was requested.
     */
    private String query = "";
    private TextInputEditText edtWords;
    private RecyclerView listDoc;
    private RecyclerLogFileAdapter objAdapter;


    /**
     * Page most recently requested by RefreshMethod, reused by swipe refresh so the user stays on
     * the same page.
     */
    private int last_page=1;
    /**
     * Rows per page passed to searchAppLogs.
     */
    private final int pagemax = 10;
    private LinearLayout vwPager;
    private FloatingActionMenu vwActions;

    private View EmptyView;
    private TextView MessageEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Subscription of the load in flight; each new load disposes the previous one here, and
     * onDestroy disposes the last.
     */
    private Disposable searchDisposable;

    /**
     * Collapses the floating action menu with animation before a menu action runs.
     */
    public void CloseActions() {
        vwActions.close(true);
    }
    /**
     * Re-initialises GENESIS with the current app id and module, but only when NeedsRestart
     * reports that it is needed.
     */
    public void INI() {
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }

    }

    @Override
    public void onDestroy() {
        // Disposing stops a load that finishes after destruction from touching views that are
        // gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Binding and the load*_Controls methods look up views by
        // id.
        setContentView(R.layout.activity_log_file);
        try {
            curActivity = this;
            // Reuses an existing database handle and only creates one when none is held.
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            Binding();
            INI();
            // The flag is true only when system setting 904 equals "Y", ignoring case, and it is
            // set before SetupSecondaryDisplay runs.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");

            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            // Any setup failure is shown as an error dialog, and onCreate goes on, so registration
            // and IniStatus below still run.
            dlg.ErrorDialog(e.getMessage());
        }

        registerRabbitMQ();

        try {
            // From API 33 the system back gesture is routed to Out(); on older versions no
            // callback is registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        () -> Out()
                );
            }
        } catch (Exception e) {
            // A failure while registering the back callback is swallowed so the activity still
            // opens.
            e.fillInStackTrace();
        }
        IniStatus();
    }

    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);

    }
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(
                Utils.fromHtml(
                        "Log File"
                )
        );
        btnPower.setOnClickListener(v -> Out());
    }

    public void loadMain_Controls () {
        vwActions = findViewById(R.id.vwActions);
        FloatingActionButton btnDeleteOld = findViewById(R.id.subDeleteOld);
        FloatingActionButton btnClear = findViewById(R.id.subClear);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);

        txtFooter = findViewById(R.id.txtFooter);
        listDoc.setLayoutManager(new LinearLayoutManager(this));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        // The spinner is stopped at once because RefreshMethod shows its own loading status, and
        // the current page is reloaded rather than page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });

        edtWords.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke resets to page 1; a load still in flight is disposed in
                // onSubscribe, so only the newest search result is shown.
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtWords.setText(query);
        RefreshMethod(1);


        // Opens the full keyboard. The callback array holds the status at key 0, the message at
        // key 1 and the typed words at key 2. Status "0" applies the words and reloads page 1; any
        // other status shows the message as an error.
        edtWords.setOnClickListener(v -> {
            try {
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> array) {
                        String status = Utils.Number_Map_String(array, 0);
                        String message = Utils.Number_Map_String(array, 1);
                        String words = Utils.Number_Map_String(array, 2);
                        if (status.equalsIgnoreCase("0")) {
                            edtWords.setText(words);
                            query = words.trim();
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
            } catch (Exception e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }
        });
        edtWords.requestFocus();
        // Clears every log row synchronously on the main thread, then reloads page 1 so the list
        // and pager match the emptied table.
        btnClear.setOnClickListener(v -> {
            CloseActions();
            myDB.clearAppLogs();
            RefreshMethod(1);
        });
        // Calls deleteAppLogs_InDays with 10 on the main thread, then reloads from page 1, because
        // the page count may have shrunk.
        btnDeleteOld.setOnClickListener(v -> {
            CloseActions();
            myDB.deleteAppLogs_InDays(10);
            RefreshMethod(1);
        });
    }

    /**
     * The launcher is registered in a field initializer because Android requires
     * registerForActivityResult to be called before the activity reaches the STARTED state.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);

    // Entry points of unnamed LogFileCallback (swipe refresh and launcher result).
    public static void handleCancel(LogFileActivity activity) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.RefreshMethod(activity.last_page);
    }

    /**
     * Static bridge that forwards to the private instance handler below.
     */
    public static void onActivityResult(LogFileActivity activity, ActivityResult result) {
        activity.onActivityResult(result);
    }

    /**
     * Only RESULT_OK with a non-null Intent is handled. When both extras are present, "MSG"
     * overrides "Message". After AnchorNames.normalize, "1" shows an error, "0" shows a success
     * and "XX" passes Status "XX" with an empty Message back to this activity's caller and
     * finishes. Any other status is ignored, and an empty message shows no dialog.
     */
    private void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                String StatusStr = "";
                String Message = "";
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        StatusStr = extras.getString("Status");

                    }
                    if (extras.containsKey("Message")) {
                        Message = extras.getString("Message");
                    }
                    if (extras.containsKey("MSG")) {
                        Message = extras.getString("MSG");
                    }
                }
                switch (AnchorNames.normalize(StatusStr)) {
                    case "1":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            dlg.ErrorDialog(Message);
                        }
                        break;
                    case "XX":
                        Intent intent = ResultUtils.createResultIntent("Status", "XX",
                                "Message", "");
                        curActivity.setResult(Activity.RESULT_OK, intent);
                        curActivity.finish();
                        break;
                    case "0":
                        if (!Objects.requireNonNull(Message).isEmpty()) {
                            dlg.SuccessDialog(Message);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Stores the page before loading so that swipe refresh repeats it. fetchLogs runs on
     * Schedulers.io() and its result is delivered on the main thread. For example,
     * RefreshMethod(3) asks searchAppLogs for page 3 with 10 rows.
     */
    private void RefreshMethod(final int page) {
        last_page = page;
        dlg.StatusView(true, "Loading...");
        Callable<List<AppLogs>> callable = () -> fetchLogs(page);
        ObservableFromCallable observable = new ObservableFromCallable(callable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppLogs>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes the previous load so that a slower, older query cannot
                        // overwrite the newer result.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                    }


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<AppLogs> data) {

                        // Hides the loading status before building the views, so it is cleared
                        // even if the code below throws.
                        dlg.StatusView(false, "");
                        try {
                            ShowPagination(page, data);
                            // Each load builds a new adapter for the fetched rows instead of
                            // updating the old one; the click handlers do nothing.
                            objAdapter = new RecyclerLogFileAdapter(data);
                            listDoc.setAdapter(objAdapter);
                            objAdapter.setOnClickListener(new RecyclerLogFileAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View v, int pos) {


                                }

                                @Override
                                public void onEditClick(View v, int pos) {

                                }

                                @Override
                                public void onDeleteClick(View v, int pos) {


                                }
                            });
                            // An empty page shows the empty view with its message instead of the
                            // list.
                            ShowRecords(!data.isEmpty());

                        } catch (Exception e) {
                            // If building the list or pager throws, the empty view is shown and
                            // the exception message is passed to the error dialog.
                            ShowRecords(false);
                            dlg.StatusView(false, "");
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown inside fetchLogs on the IO thread arrive here on the
                        // main thread.
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }
                });
    }

    /**
     * The footer shows myDB.PAGE_NUM/myDB.TOTAL_PAGES, read after fetchLogs ran, when the page
     * total is positive; otherwise it shows the row count of this page. The pager is then rebuilt
     * around the current page.
     */
    private void ShowPagination(int page, List<AppLogs> data) {
        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" +
                    myDB.PAGE_NUM +
                    "/" +
                    myDB.TOTAL_PAGES +
                    "</b>"));
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" +
                    data.size() +
                    "</b>"));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        // Old buttons are removed before the early returns, so no stale pager remains when no
        // pager is drawn.
        vwPager.removeAllViews();
        if (myDB.TOTAL_PAGES <= 0) {
            return;
        }
        // No pager is drawn for a single page or for a requested page beyond the total.
        if (myDB.TOTAL_PAGES <= 0 ||
                myDB.TOTAL_PAGES == 1 ||
                page > myDB.TOTAL_PAGES) {
            return;
        }
        // The window covers one page before and one page after the current one. For page 5 of 9,
        // startpage is 4 and endpage is 7, giving "<<", 4, 5, 6 and ">>". For page 1 of 3, it
        // gives 1, 2 and ">>".
        int startpage = page - 1;
        int endpage = page + 2;
        int i = 0;
        if (page > 1) {
            Button txtfirst = new Button(curActivity);
            txtfirst.setLayoutParams(params);
            txtfirst.setTag(1);
            txtfirst.setText("<<");
            txtfirst.setHint("First Page");
            // The tag holds the target page number, and the listener reads it back as an Integer.
            txtfirst.setOnClickListener(v -> RefreshMethod((Integer) v.getTag()));
            vwPager.addView(txtfirst);
            i = startpage;
            while (i < page) {
                if (i > 0) {
                    Button txt = new Button(curActivity);
                    txt.setLayoutParams(params);
                    txt.setTag(i);
                    txt.setText(String.valueOf(i));
                    txt.setHint("Page " + i);
                    txt.setOnClickListener(v -> RefreshMethod((Integer) v.getTag()));

                    vwPager.addView(txt);
                }
                i++;
            }
            // the current page button uses a themed button style attribute
            if (page == myDB.TOTAL_PAGES) {
                Button txtlast = new Button(curActivity, null, R.attr.buttonStyle);
                txtlast.setLayoutParams(params);
                txtlast.setTag(page);
                txtlast.setText(String.valueOf(page));
                txtlast.setHint("Page " + page);
                vwPager.addView(txtlast);
            } else {
                Button txtlast = new Button(curActivity, null, R.attr.buttonStyle);
                txtlast.setLayoutParams(params);
                txtlast.setTag(page);
                txtlast.setText(String.valueOf(page));
                txtlast.setHint("Page " + page);
                vwPager.addView(txtlast);
            }
        } else {
            // The current page button gets no click listener, so tapping it does not reload.
            Button txtlast = new Button(curActivity, null, R.attr.buttonStyle);
            txtlast.setLayoutParams(params);
            txtlast.setTag(page);
            txtlast.setText(String.valueOf(page));
            txtlast.setHint("Page " + page);
            vwPager.addView(txtlast);

        }
        i = page + 1;
        while (i < endpage) {
            // Pages past the total are skipped near the end; for example, on page 9 of 9 no button
            // follows 9.
            if (i <= myDB.TOTAL_PAGES) {
                Button txt = new Button(curActivity);
                txt.setLayoutParams(params);
                txt.setTag(i);
                txt.setText(String.valueOf(i));
                txt.setHint("Page " + i);

                txt.setOnClickListener(v -> RefreshMethod((Integer) v.getTag()));
                vwPager.addView(txt);
            }
            i++;
        }

        // ">>" is tagged with TOTAL_PAGES, so it jumps to the last page and is left out when the
        // user is already there.
        if (page < myDB.TOTAL_PAGES) {
            Button txtlast = new Button(curActivity);
            txtlast.setLayoutParams(params);
            txtlast.setTag(myDB.TOTAL_PAGES);
            txtlast.setText(">>");
            txtlast.setHint("Last Page");
            txtlast.setOnClickListener(v -> RefreshMethod((Integer) v.getTag()));
            vwPager.addView(txtlast);
        }
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void ShowRecords(boolean show) {

        MessageEmpty.setText(
                Utils.fromHtml("No log found.")
        );
        if (show) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Runs on the IO thread, so it uses whatever query holds at that moment, together with the
     * page size pagemax.
     */
    private List<AppLogs> fetchLogs(int Page) {
        return myDB.searchAppLogs(query,Page,pagemax);
    }
}
