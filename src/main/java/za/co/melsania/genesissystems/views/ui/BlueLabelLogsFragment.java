/*
 * Displays a searchable, paged list of locally stored Blue Label voucher records and offers a menu
 * action that cancels all of them. onCreateView reloads parameters on a background executor if
 * needed, then builds the views on the main thread, and loadMain_Controls triggers the first load.
 * RefreshMethod runs searchPage on an io thread and, back on the main thread, rebuilds the pager
 * through ShowPagination (which reads PAGE_NUM and TOTAL_PAGES from myDB) and swaps in a new
 * adapter. The Cancel All menu item runs cancelAllLogsTask off the main thread and then reloads
 * the last page. The fields query and last_page are shared by the search box, swipe refresh, pager
 * buttons and the cancel flow.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerBlueLabelStockAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Relies on CoreFragment for curActivity, myDB, bgExecutor and mainHandler, and on curActivity.dlg
 * for every status and error dialog shown here.
 */
public class BlueLabelLogsFragment extends CoreFragment {
    /**
     * Replaced by a new adapter on each successful load rather than updated in place.
     */
    RecyclerBlueLabelStockAdapter objAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextInputEditText edtWords;
    private View EmptyView;
    TextView txtFooter;
    private TextView MessageEmpty;
    private RecyclerView listDoc;
    private LinearLayout vwPager;
    /**
     * Page most recently passed to RefreshMethod; swipe refresh and Cancel All reload this page so
     * the user keeps their position.
     */
    int last_page = 1;
    /**
     * Rows per page, passed as the size argument of searchBlueStocks.
     */
    final int page_max = 10;
    /**
     * Current search text; empty until the user submits a search, and kept when the views are
     * rebuilt.
     */
    String query = "";
    /**
     * Taken from the saved-instance bundle when the fragment is recreated, otherwise from the host
     * activity's intent extras.
     */
    boolean SELECT_BRANCH = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blue_label_logs, container, false);
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            // Saved state wins over intent extras, so a recreated fragment keeps the value it had
            // rather than rereading the intent.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("SELECT_BRANCH"))
                    SELECT_BRANCH = savedInstanceState.getBoolean("SELECT_BRANCH");
            } else {
                Bundle bundle = getActivity().getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("SELECT_BRANCH"))
                        SELECT_BRANCH = bundle.getBoolean("SELECT_BRANCH");
                }
            }
            curActivity.setTitle("Blue Label Vouchers Logs");
            // Later status, success and error dialogs all go through this DialogUtils instance, so
            // it must be set before any load or cancel runs.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);
            // The parameter reload runs off the main thread; view setup waits until it finishes
            // and is then posted back to the main thread.
            bgExecutor.execute(() -> {
                if (GENESIS.NeedsParamRestart())
                    GENESIS.ReLoadLocalParameters(myDB, null);

                mainHandler.post(() -> {
                    // The fragment may have been detached while the background work ran, in which
                    // case no views are built.
                    if (isAdded() && getActivity() != null) {
                        loadHeader_Controls(rootView);
                        // Sets EmptyView and MessageEmpty, which ShowRecords needs once the first
                        // load started by loadMain_Controls returns.
                        loadEmpty_Controls(rootView);
                        loadMain_Controls(rootView);
                    }
                });
            });
        } else
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        return rootView;
    }

    /**
     * Finds the list, search and pager views, wires their listeners, and finishes by loading page
     * 1 with the current query.
     */
    public void loadMain_Controls(View rootView) {
        try {
            ImageButton MenuBtn = rootView.findViewById(R.id.btnMenu);

            edtWords = rootView.findViewById(R.id.edtWords);
            listDoc = rootView.findViewById(R.id.lstEvents);
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
            vwPager = rootView.findViewById(R.id.pagePager);
            txtFooter = rootView.findViewById(R.id.txtFooter);

            MenuBtn.setOnClickListener(view -> PageOptions());

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            // implement setOnRefreshListener event on SwipeRefreshLayout
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // The swipe spinner is hidden at once because RefreshMethod shows its own status
                // view; the current page is reloaded rather than page 1.
                swipeRefreshLayout.setRefreshing(false);
                RefreshMethod(last_page);
            });

            edtWords.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                // Only ACTION_DOWN is handled, so one key press submits once instead of on both
                // down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_SEARCH:
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            // A new search restarts at page 1, since the previous page number may
                            // exceed the new result's page count.
                            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                            RefreshMethod(1);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            });
            // Restores the last submitted query into the box when the views are rebuilt.
            edtWords.setText(query);
            edtWords.setOnClickListener(v -> {
                try {
                    // The keyboard callback returns a SparseArray with the status in slot 0, a
                    // message in slot 1 and the entered text in slot 2; status "0" means text was
                    // accepted.
                    Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> result) {
                            String status = Utils.Number_Map_String(result, 0)
                                    , message = Utils.Number_Map_String(result, 1)
                                    , SearchKey = Utils.Number_Map_String(result, 2);
                            if (status.equalsIgnoreCase("0")) {
                                edtWords.setText(SearchKey);
                                query = SearchKey;
                                // Accepted text behaves like a submitted search: query is replaced
                                // and the list restarts at page 1.
                                RefreshMethod(1);
                                edtWords.requestFocus();
                            } else
                                curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable error) {
                            curActivity.dlg.ErrorDialog(error.getMessage());
                        }
                    });

                } catch (Exception e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });

            edtWords.requestFocus();

            // First load for this screen; the result arrives asynchronously through
            // RefreshMethod's observer.
            RefreshMethod(1);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void loadEmpty_Controls(View rootView) {
        this.EmptyView = rootView.findViewById(R.id.EmptyForm);
        this.MessageEmpty = rootView.findViewById(R.id.txtEmpty);
    }


    /**
     * Returns an empty list when the database call throws, so the caller shows the empty view
     * instead of reaching onError.
     */
    private List searchPage(int page) {
        List objDOC = new ArrayList();
        try {
            objDOC = myDB.searchBlueStocks(query, page, page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return objDOC;
    }


    /**
     * Records the page first so later refreshes reuse it, then queries on an io thread and updates
     * views on the main thread. Example: tapping pager button tagged 3 calls RefreshMethod(3),
     * which runs searchBlueStocks(query, 3, 10).
     */
    private void RefreshMethod(int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");
        new ObservableFromCallable<>(() -> searchPage(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(List object) {
                        // Hides the status view shown before the query began.
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // The pager is rebuilt before the adapter so the footer reflects the
                            // page counts left on myDB by this search.
                            ShowPagination(page, object);

                            objAdapter = new RecyclerBlueLabelStockAdapter(true, object);

                            listDoc.setAdapter(objAdapter);
                            // An empty result hides the list and shows the "No record found."
                            // view.
                            ShowRecords(!object.isEmpty());
                        } catch (Exception e) {
                            // Any exception while building the page hides the list rather than
                            // leaving stale rows visible.
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }


                });
    }


    /**
     * Switches between the list and the empty view; exactly one of the two is visible after each
     * call.
     */
    private void ShowRecords(boolean show) {
        this.MessageEmpty.setText(Utils.fromHtml("No record found."));
        if (show) {
            this.listDoc.setVisibility(View.VISIBLE);
            this.EmptyView.setVisibility(View.GONE);
        } else {
            this.listDoc.setVisibility(View.GONE);
            this.EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a wait status, runs cancelAllLogsTask on an io thread, and handles its status/message
     * result on the main thread.
     */
    public void CancelAllLogs() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            new ObservableFromCallable<>(this::cancelAllLogsTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                        }

                        @Override
                        public void onError(@NonNull Throwable error) {
                            curActivity.dlg.ErrorDialog(error.getMessage());
                        }

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            curActivity.dlg.StatusView(false, "");
                            String message = "", resp_status;
                            try {
                                // Result slots follow cancelAllLogsTask: status in slot 0, message
                                // in slot 1.
                                resp_status = Utils.Number_Map_String(result, 0);
                                message = Utils.Number_Map_String(result, 1);

                                // Status "0" means every unpaid voucher was cancelled. The current
                                // page is reloaded in both cases to show what remains.
                                if (resp_status.equalsIgnoreCase("0")) {
                                    RefreshMethod(last_page);
                                } else {
                                    RefreshMethod(last_page);
                                    // The task's own message, which lists the failed vouchers, is
                                    // preferred; the fixed text is used only when it is empty.
                                    curActivity.dlg.ErrorDialog(message.isEmpty() ? "Couldn't load the Blue Label account details. Please try again." : message);
                                }
                            } catch (Exception e) {
                                // On a handling error the list is hidden and the status view
                                // cleared before the error is shown.
                                ShowRecords(false);
                                curActivity.dlg.StatusView(false, "");
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }



    /**
     * Builds the footer and a short pager: "<<" to page 1, the previous page, the active page
     * highlighted with no click handler, the next page, and ">>" to the last page. Example with
     * TOTAL_PAGES 5: active 3 gives << 2 3 4 >>, active 1 gives 1 2 >>, active 5 gives << 4 5.
     */
    private void ShowPagination(int active, List records) {
        String firstPage = "<<", lastPage = ">>";
        // When TOTAL_PAGES is zero or less, only a record count is shown and no page buttons are
        // built.
        if (myDB.TOTAL_PAGES > 0) {
            StringBuilder strBr = new StringBuilder();
            // Footer reads as bold "PAGE_NUM/TOTAL_PAGES", for example "2/5".
            txtFooter.setText(Utils.fromHtml(strBr.append("<b>").append(myDB.PAGE_NUM).append("/").append(myDB.TOTAL_PAGES).append("</b>").toString()));

            // Old buttons are removed before the early return below, so a single-page result
            // leaves no stale buttons.
            vwPager.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            // With one page, or an active page past the end, the footer is shown but the pager
            // stays empty.
            if (myDB.TOTAL_PAGES == 1 || active > myDB.TOTAL_PAGES)
                return;

            int for_length, k;
            Button btn;
            StringBuilder lblText;
            // Set only when the "<<" button is added, meaning the active page is after page 1; it
            // selects one of the three branches that create the active button.
            boolean firstButton = false;

            //show first page [only if active page is after the first page]
            if (active > 1) {
                firstButton = true;
                btn = new Button(this.curActivity);
                btn.setLayoutParams(params);
                btn.setTag(1);
                btn.setText(firstPage);
                btn.setHint("First Page");
                btn.setOnClickListener(view -> RefreshMethod((int) view.getTag()));
                vwPager.addView(btn);
            }

            //page before current page
            for (k = active - 1, for_length = active; k < for_length; k++) {
                if (k > 0) {// skip pages before the first page
                    btn = new Button(this.curActivity);

                    btn.setLayoutParams(params);
                    btn.setTag(k);
                    btn.setText(String.valueOf(k));
                    lblText = new StringBuilder("Page ");
                    lblText.append(k);
                    btn.setHint(lblText.toString());
                    btn.setOnClickListener(view -> RefreshMethod((int) view.getTag()));
                    vwPager.addView(btn);
                }
            }

            //active page, highlighted and not clickable
            if (!firstButton) {
                //active page is the first page
                btn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                btn.setLayoutParams(params);
                btn.setTag(active);
                btn.setText(String.valueOf(active));
                lblText = new StringBuilder("Page ");
                btn.setHint(lblText.append(active).toString());
            } else if (active == myDB.TOTAL_PAGES) {
                //active page is the last page
                btn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                btn.setLayoutParams(params);
                btn.setTag(active);
                btn.setText(String.valueOf(active));
                lblText = new StringBuilder("Page ");
                btn.setHint(lblText.append(active).toString());
            } else {
                //active is not the last page neither the first page
                btn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                btn.setLayoutParams(params);
                btn.setTag(active);
                btn.setText(String.valueOf(active));
                lblText = new StringBuilder("Page ");
                btn.setHint(lblText.append(active).toString());
            }
            vwPager.addView(btn);

            //page after current page
            for (k = active + 1, for_length = active + 2; k < for_length; k++) {
                if (k <= myDB.TOTAL_PAGES) {// not beyond the last page
                    btn = new Button(this.curActivity);

                    btn.setLayoutParams(params);
                    btn.setTag(k);
                    btn.setText(String.valueOf(k));
                    lblText = new StringBuilder("Page ");
                    lblText.append(k);
                    btn.setHint(lblText.toString());
                    btn.setOnClickListener(view -> RefreshMethod((int) view.getTag()));
                    vwPager.addView(btn);
                }
            }

            //show last page
            if (active < myDB.TOTAL_PAGES) {
                btn = new Button(this.curActivity);
                btn.setLayoutParams(params);
                btn.setTag(myDB.TOTAL_PAGES);
                btn.setText(lastPage);
                btn.setHint("Last Page");
                btn.setOnClickListener(view -> RefreshMethod((int) view.getTag()));
                vwPager.addView(btn);
            }

        } else {
            // Non-paged results show the number of rows returned, for example "Records 7".
            txtFooter.setText(Utils.fromHtml(new StringBuilder("Records <b>").append(records.size()).append("</b>").toString()));
            vwPager.removeAllViews();
        }

    }

    /**
     * Handles results of activities started through this launcher; the registration sits in a
     * field initializer because registerForActivityResult must be called before the fragment is
     * created.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
    {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {

            String status = "", message = "";
            Bundle bundle = result.getData().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("Text")) {
                    bundle.getString("Text");
                }
                // "MSG" is read after "Message", so when both extras are present "MSG" wins.
                if (bundle.containsKey("Status"))
                    status = bundle.getString("Status");
                if (bundle.containsKey("Message"))
                    message = bundle.getString("Message");
                if (bundle.containsKey("MSG"))
                    message = bundle.getString("MSG");
            }
            // "0" shows a success dialog and "1" an error dialog, each only when a message exists;
            // "XX" passes status "XX" up to the host activity and finishes it; any other status is
            // ignored.
            switch (status) {
                case "0" -> {
                    Objects.requireNonNull(message);
                    if (!message.isEmpty())
                        curActivity.dlg.SuccessDialog(message);
                }
                case "1" -> {
                    Objects.requireNonNull(message);
                    if (!message.isEmpty())
                        curActivity.dlg.ErrorDialog(message);
                }
                case "XX" -> {
                    Intent intent = new Intent();
                    intent.putExtra("Status", "XX");
                    intent.putExtra("Message", "");
                    curActivity.setResult(Activity.RESULT_OK, intent);
                    curActivity.finish();
                }
            }
        }
    });

    /**
     * Runs on an io thread and performs a remote call for every unpaid record. Paid ("Y") records
     * are deleted locally without a remote call; unpaid ones are deleted only when
     * CancelBlueLabelVoucher returns status "0". Returns slot 0 "0" and "Done" when nothing
     * failed, otherwise "Ex" with the collected failure messages.
     */
    private SparseArray<String> cancelAllLogsTask() {
        SparseArray<String> data = new SparseArray<>();
        String response_message = "";
        try {
            StringBuilder errors = new StringBuilder();
            // Empty query with zero page and size is what this task passes to fetch the records it
            // walks through.
            List<BlueStock> objLog = myDB.searchBlueStocks("", 0, 0);
            for (BlueStock obj : objLog) {
                if (obj.PAID.equalsIgnoreCase("Y")) {
                    myDB.deleteBlueStock(obj.RecID);
                } else {
                    // The voucher is identified to the remote side by both its TransRef and
                    // Reference.
                    SparseArray<String> result = GENESIS.connection.CancelBlueLabelVoucher(obj.TransRef, obj.Reference);

                    if (Utils.Number_Map_String(result, 0).equalsIgnoreCase("0")) {
                        myDB.deleteBlueStock(obj.RecID);
                    } else {
                        // Failure messages are appended without a separator. Example: one paid,
                        // one cancelled, one failed with no message gives two deletions and "[BLUE
                        // LABEL REVERSAL]<br/>Failed to cancel voucher[ref]".
                        response_message = Utils.Number_Map_String(result, 1);
                        if (response_message.isEmpty())
                            response_message = "Failed to cancel voucher[" + obj.TransRef + "]";
                        errors.append(response_message);
                    }
                }
            }
            if (!errors.toString().isEmpty()) {
                data.put(0, "Ex");
                data.put(1, "[BLUE LABEL REVERSAL]<br/>" + errors);
            } else {
                data.put(0, "0");
                data.put(1, "Done");
            }
        } catch (Exception e) {
            data.put(0, "Ex");
            data.put(1, e.getMessage());
        }
        return data;
    }

    /**
     * Reuses the profile-tasks dialog layout with only the first button visible, relabelled as
     * Cancel All.
     */
    public void PageOptions() {
        try {
            final GenesisDialog dlgOption = new GenesisDialog(curActivity, Gravity.CENTER);
            dlgOption.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dlgOption.findViewById(R.id.title);
            ImageButton btnClose = dlgOption.findViewById(R.id.btnClose);
            Button btn1 = dlgOption.findViewById(R.id.btn1), btn2 = dlgOption.findViewById(R.id.btn2)
                    , btn3 = dlgOption.findViewById(R.id.btn3), btn4 = dlgOption.findViewById(R.id.btn4);

            btnClose.setOnClickListener(view -> dlgOption.dismiss());

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);


            btn1.setText(Utils.fromHtml("Cancel All"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener((View v) -> {
                // The menu is dismissed before cancelling so the wait status view is not hidden
                // behind it.
                dlgOption.dismiss();
                CancelAllLogs();
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));
            dlgOption.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }

    }


    /**
     * Closes the database handle obtained in onCreateView; any error while closing is swallowed so
     * destruction always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
