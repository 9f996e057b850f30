/*
 * Shows the application's release notes from the local hub database as a horizontal, paged list
 * that can be filtered by a search text and a version spinner. onCreate sets up the database and
 * screen state, reads any "WORD" extra through INI, then builds the header, empty view and main
 * controls. Spinner selection, typing, the full keyboard, swipe-to-refresh and the pager buttons
 * all store their inputs in query and query_version and then call RefreshMethod. RefreshMethod
 * runs searchNotes off the main thread, then rebuilds the footer, the pager buttons and the
 * adapter on the main thread. Only the newest search subscription is kept in searchDisposable.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import unnamed.AnchorNames;
import unnamed.ResultUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerAppNoteAdapter;

public class AppNotesActivity extends CoreActivity {

    /**
     * Recreated on every search result, so it always wraps the list from the latest search only.
     */
    private RecyclerAppNoteAdapter objAdapter;
    private RecyclerView listDoc;
    private View EmptyView;
    private TextView MessageEmpty;

    private TextInputEditText edtWords;
    private Spinner spVersion;
    private LinearLayout vwPager;
    TextView txtFooter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filter state shared by every refresh path: the trimmed search text and the selected version
     * label, where "All" is turned into an empty string inside RefreshMethod.
     */
    private String query = "", query_version = "";
    /**
     * Zero-length array that is passed unchanged as the note-type argument of every search.
     */
    private final String[] note_type = new String[0];

    /**
     * Page that was last requested, kept so that swipe-to-refresh reloads the same page instead of
     * going back to page 1.
     */
    private int last_page = 1;
    /**
     * Subscription of the search in flight; it is replaced on each new search and disposed in
     * onDestroy.
     */
    private Disposable searchDisposable;
    /**
     * Number of notes requested per page from the database search.
     */
    private final int pagemax = 10;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires; results go to handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);

    /**
     * Pre-fills the search text from the launching intent and makes sure both filters are non-null
     * before any search reads them.
     */
    public void INI() {
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("WORD")) {
            query = b.getString("WORD");
        }

        if (query == null)
            query = "";

        if (query_version == null)
            query_version = "";

        // Re-initialises the global GENESIS state for the current app and module when it reports
        // that a restart is needed.
        if (GENESIS.NeedsRestart())
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
    }

    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    /**
     * Sets the "What's New?" title and makes the power button leave the screen through Out().
     */
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = (ImageView) findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("What's New?"));
        btnPower.setOnClickListener(view -> onPowerClick(btnPower));
    }

    /**
     * Finds the main views, wires their listeners and fills the version spinner, which also starts
     * the first search.
     */
    public void loadMain_Controls() {
        spVersion = findViewById(R.id.spVersion);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);

        // Notes scroll sideways, one after another, rather than in a vertical list.
        listDoc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listDoc.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        if (spVersion != null) {
            // Each version change re-reads the text box and the spinner and restarts at page 1, so
            // paging never carries over to a different filter.
            spVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View view, int pos, long id) {
                    query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                    query_version = Objects.requireNonNull(spVersion.getSelectedItem()).toString();
                    RefreshMethod(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // The saved query is put into the box before the TextWatcher is added, so the pre-fill
        // itself does not start a search.
        edtWords.setText(query);
        edtWords.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable edit) {
                    }

                    public void beforeTextChanged(CharSequence str, int start, int count, int after) {
                    }

                    // Runs a page-1 search on every single edit; RefreshMethod's subscription
                    // handling discards the result of any older search that is still running.
                    public void onTextChanged(CharSequence str, int start, int count, int after) {
                        query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                        query_version = Objects.requireNonNull(spVersion.getSelectedItem()).toString();
                        RefreshMethod(1);
                    }
                });
        edtWords.setOnClickListener(view -> openWordsKeyboard(edtWords));

        if (query == null)
            query = "";

        if (query_version == null)
            query_version = "";

        // A null version list from the database becomes an empty list, so the spinner still gets
        // at least the "All" entry.
        List<String> lstVersion = myDB.getAppNotes_Version(GENESIS.CURRENT_APPID);
        if (lstVersion == null)
            lstVersion = new ArrayList<>();

        // "All" is placed first and selected below, so the default view is unfiltered by version;
        // RefreshMethod maps this label to an empty version.
        lstVersion.add(0, "All");

        String[] arVersion = new String[lstVersion.size()];
        lstVersion.toArray(arVersion);

        ArrayAdapter<String> aaVersion = new ArrayAdapter<>(curActivity,
                android.R.layout.simple_spinner_item, arVersion);
        aaVersion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // With a spinner, loading is left to its selection listener; without one, page 1 is loaded
        // directly so the screen is still filled.
        if (spVersion != null) {
            spVersion.setAdapter(aaVersion);
            spVersion.setSelection(0);
        } else
            RefreshMethod(1);

        edtWords.requestFocus();

    }

    /**
     * Disposes the pending search so its result is not delivered to views of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Order matters here: curActivity and myDB must be set before INI and the control loaders,
     * because the version list and the searches read from myDB.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_notes);

        try {
            curActivity = this;

            if (myDB == null)
                myDB = hubDB.getInstance(this);

            Binding();
            INI();

            // The secondary display is turned on only when system setting 904 equals "Y", compared
            // without regard to case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");

            SetupSecondaryDisplay();

            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

        registerRabbitMQ();
        try {
            // On API 33 and later the system back gesture is routed to Out(), the same exit path
            // as the power button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        () -> Out());
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        IniStatus();
    }

    /**
     * Updates the customer-facing displays. With a current profile it shows a welcome line with
     * the shop name and S2S code, otherwise a plain "Welcome".
     */
    @Override
    public void updateDisplays() {
        try {
            if (GENESIS.CurrentProfile != null) {
                // Presentation errors are caught inside this block so the LCD lines below are
                // still written when the secondary screen fails.
                try {
                    if (activate_secondary_screen) {
                        if (presentation != null) {
                            String Header = "Welcome To " + GENESIS.CurrentProfile.Name;
                            Header = Header + "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>";
                            presentation.updateTitle(Utils.fromHtml(Header));
                            // The 360 image is pushed only when system setting 905 is "Y";
                            // otherwise the presentation keeps whatever image it had.
                            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y"))
                                presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                            presentation.show();
                        }
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                // The LCD gets two lines with a profile, for example "Welcome" and "Shop: "
                // followed by the code, and only one line without a profile.
                curActivity.lcd.SetLCDTextLines(
                        new String[]{
                                "Welcome",
                                "Shop: " + GENESIS.CurrentProfile.S2SCODE});
            } else {
                try {
                    if (activate_secondary_screen) {
                        if (presentation != null) {
                            String Header = "Welcome";
                            presentation.updateTitle(Utils.fromHtml(Header));
                            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y"))
                                presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                            presentation.show();
                        }
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                curActivity.lcd.SetLCDTextLines(
                        new String[]{"Welcome"});
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Runs on an io thread from RefreshMethod and reads the current filter fields at that moment;
     * pagemax fixes the page size at 10.
     */
    private List<AppNote> searchNotes(int page) {
        List<AppNote> appNotes = myDB.searchAppNotes(GENESIS.CURRENT_APPID,
                query_version, note_type, query, page, pagemax);
        return appNotes;
    }

    private void onPowerClick(View v) {
        Out();
    }

    /**
     * The swipe spinner is hidden at once because RefreshMethod shows its own loading status; the
     * reload uses last_page, not page 1.
     */
    private void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Opens the app's full-screen keyboard for the search box and starts a page-1 search with the
     * text it returns.
     */
    private void openWordsKeyboard(TextInputEditText v) {
        try {
            Utils.OpenFullKeyboard(curActivity, v, true,
                    new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> exresult) {
                            // The callback result is a SparseArray: index 0 is a result code,
                            // where "0" means success, index 1 is an error message and index 2 is
                            // the entered text.
                            String resultCode = Utils.Number_Map_String(exresult, 0);
                            String Message = Utils.Number_Map_String(exresult, 1);
                            String InputMessage = Utils.Number_Map_String(exresult, 2);
                            if (resultCode.equalsIgnoreCase("0")) {
                                edtWords.setText(InputMessage);
                                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                                query_version = Objects.requireNonNull(spVersion.getSelectedItem()).toString();
                                RefreshMethod(1);
                            } else {
                                dlg.ErrorDialog(Message);
                            }
                        }

                        @Override
                        public void onActionError(final Throwable e) {
                            dlg.ErrorDialog(e.getMessage());
                        }
                    });
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Handles results of activities started through launchActivity. A result that is not
     * RESULT_OK, or one without data, is ignored.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }

        String status = "", msg = "";
        Bundle extras = data.getExtras();
        if (extras != null) {
            if (extras.containsKey("Status"))
                status = extras.getString("Status");

            if (extras.containsKey("Message"))
                msg = extras.getString("Message");

            // "MSG" is read after "Message", so when both extras are present the "MSG" text is the
            // one shown.
            if (extras.containsKey("MSG"))
                msg = extras.getString("MSG");
        }
        // Status "0" shows a success dialog and "1" an error dialog, each only when the message is
        // non-empty. "XX" passes the same status back to this screen's caller with an empty
        // message and closes this screen.
        switch (AnchorNames.normalize(status)) {
            case "0":
                if (!Objects.requireNonNull(msg).isEmpty())
                    dlg.SuccessDialog(msg);
                break;
            case "1":
                if (!Objects.requireNonNull(msg).isEmpty())
                    dlg.ErrorDialog(msg);
                break;
            case "XX": {
                Intent returningIntent = ResultUtils.buildIntent("Status",
                        "XX", "Message", "");
                curActivity.setResult(RESULT_OK, returningIntent);
                curActivity.finish();
            }
            break;
        }
    }

    /**
     * Central loader: it records the requested page, normalises the filters, shows a loading
     * status and runs the search on an io thread, delivering the result on the main thread.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        // The selected "All" label is stored back into query_version as an empty string, so every
        // later search also gets the empty version until the spinner or text changes.
        if (query_version == null) {
            query_version = "";
        } else if (query_version.equalsIgnoreCase("All"))
            query_version = "";

        if (query == null) {
            query = "";
        }

        dlg.StatusView(true, "Loading records...");

        Callable<List<AppNote>> task = () -> searchNotes(page);
        // Built directly from the Callable: the search runs on Schedulers.io() and the observer
        // callbacks run on the Android main thread, where the views can be touched.
        new ObservableFromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<List<AppNote>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (searchDisposable != null) {
                                    searchDisposable.dispose();
                                }
                                searchDisposable = d;
                            }

                            @Override
                            public void onNext(List<AppNote> result) {
                                // The loading status is cleared first so it is also gone when
                                // building the views below throws.
                                dlg.StatusView(false, "");
                                try {
                                    // A positive TOTAL_PAGES on myDB means paged results: the
                                    // footer shows PAGE_NUM/TOTAL_PAGES and pager buttons are
                                    // built. Otherwise only the record count is shown and the
                                    // pager is cleared.
                                    if (myDB.TOTAL_PAGES > 0) {
                                        txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));

                                        vwPager.removeAllViews();
                                        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(5, 5, 5, 5);

                                        int pagemax1 = myDB.TOTAL_PAGES;
                                        // Pager buttons are built only when there is more than one
                                        // page and the requested page is in range; with exactly
                                        // one page the pager stays empty after removeAllViews.
                                        if ((pagemax1 > 0) && (pagemax1 != 1) && (page <= pagemax1)) {
                                            int startPage = page;
                                            // The window runs from the page before the current one
                                            // to the page after it. Page 1 of 5 gives [1][2][>>],
                                            // page 3 of 5 gives [<<][2][3][4][>>] and page 5 of 5
                                            // gives [<<][4][5].
                                            int mPageMaxNum = startPage + 2;
                                            if (startPage > 1) {
                                                ClickActionListener clicker;
                                                Button wButton = new Button(curActivity);
                                                wButton.setLayoutParams(params);
                                                // "<<" is tagged 1, so goToFirst always loads the
                                                // first page.
                                                wButton.setTag(1);
                                                wButton.setText("<<");
                                                wButton.setHint("First Page");
                                                clicker = new ClickActionListener(3);
                                                wButton.setOnClickListener(clicker);
                                                vwPager.addView(wButton);

                                                // Because startPage equals page, this loop runs
                                                // once, for page - 1, and the i > 0 check skips page
                                                // 0.
                                                for (int i = startPage - 1; i < page; i++) {
                                                    if (i > 0) {
                                                        wButton = new Button(curActivity);
                                                        wButton.setLayoutParams(params);
                                                        wButton.setTag(i);
                                                        wButton.setText(String.valueOf(i));
                                                        wButton.setHint("Page " + (i));
                                                        clicker = new ClickActionListener(2);
                                                        wButton.setOnClickListener(clicker);
                                                        vwPager.addView(wButton);
                                                    }
                                                }
                                                // The button for the current page has no click
                                                // listener, so tapping it does nothing.
                                                if (page == myDB.TOTAL_PAGES) {
                                                    wButton = new Button(curActivity);
                                                    wButton.setLayoutParams(params);
                                                    wButton.setTag(page);
                                                    wButton.setText(String.valueOf(page));
                                                    wButton.setHint("Page " + (page));
                                                    vwPager.addView(wButton);
                                                } else {
                                                    wButton = new Button(curActivity);
                                                    wButton.setLayoutParams(params);
                                                    wButton.setTag(page);
                                                    wButton.setText(String.valueOf(page));
                                                    wButton.setHint("Page " + (page));
                                                    vwPager.addView(wButton);
                                                }

                                            } else {
                                                // On page 1 there is no "<<" or previous button; the
                                                // current page button uses the button_normal
                                                // drawable and also has no listener.
                                                Button wButton = new Button(curActivity);
                                                wButton.setLayoutParams(params);
                                                wButton.setBackground(getDrawable(R.drawable.button_normal));
                                                wButton.setTag(page);
                                                wButton.setText(String.valueOf(page));
                                                wButton.setHint("Page " + (page));
                                                vwPager.addView(wButton);
                                            }

                                            // Adds at most one next-page button, since mPageMaxNum
                                            // is page + 2, and skips it when the current page is
                                            // the last one.
                                            for (int i = page + 1; i < mPageMaxNum; i++) {
                                                if (i <= myDB.TOTAL_PAGES) {
                                                    Button wButton = new Button(curActivity);
                                                    wButton.setLayoutParams(params);
                                                    wButton.setTag(i);
                                                    wButton.setText(String.valueOf(i));
                                                    wButton.setHint("Page " + (i));
                                                    ClickActionListener clicker = new ClickActionListener(1);
                                                    wButton.setOnClickListener(clicker);
                                                    vwPager.addView(wButton);
                                                }
                                            }

                                            // ">>" is tagged with TOTAL_PAGES, so goToLast loads
                                            // the last page. It is left out when the current page
                                            // is already the last.
                                            if (page < myDB.TOTAL_PAGES) {
                                                ClickActionListener clicker;
                                                Button wButton = new Button(curActivity);
                                                wButton.setLayoutParams(params);
                                                wButton.setTag(myDB.TOTAL_PAGES);
                                                wButton.setText(">>");
                                                wButton.setHint("Last Page");
                                                clicker = new ClickActionListener(4);
                                                wButton.setOnClickListener(clicker);
                                                vwPager.addView(wButton);
                                            }
                                        }
                                    } else {
                                        txtFooter.setText(Utils.fromHtml("Records <b>" + result.size() + "</b>"));
                                        vwPager.removeAllViews();
                                    }

                                    // The click listener indexes the same result list the adapter
                                    // was built from, so positions always match the rows shown.
                                    objAdapter = new RecyclerAppNoteAdapter(result);
                                    listDoc.setAdapter(objAdapter);
                                    objAdapter.setOnClickListener(new RecyclerAppNoteAdapter.ClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            AppNote noti = result.get(position);
                                            if (noti != null) {
                                                try {
                                                    // Tapping a note opens an info dialog with its NOTES
                                                    // text; long-click, edit and delete do nothing on
                                                    // this screen.
                                                    curActivity.dlg.InfoDialog("What's New", noti.NOTES, new DialogUtils.DialogListenerCallback() {
                                                        @Override
                                                        public void onClose() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {

                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    dlg.ErrorDialog(e.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View v, int position) {
                                        }

                                        @Override
                                        public void onEditClick(View v, int position) {
                                        }

                                        @Override
                                        public void onDeleteClick(View v, int position) {
                                        }
                                    });

                                    // An empty result swaps the list for the empty view; the
                                    // footer and pager set above stay as they are.
                                    ShowRecords(!result.isEmpty());
                                } catch (Exception ex) {
                                    ShowRecords(false);
                                    dlg.StatusView(false, "");
                                    dlg.ErrorDialog(ex.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dlg.StatusView(false, "");
                                dlg.ErrorDialog(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );

    }

    /**
     * Toggles between the notes list and the "No notes found." view; exactly one of the two is
     * visible after each call.
     */
    private void ShowRecords(boolean sw) {
        MessageEmpty.setText(Utils.fromHtml("No notes found."));
        if (sw) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    // Pager button listener; the button's tag holds the page number to load
    private class ClickActionListener implements View.OnClickListener {
        /**
         * Selects which go* method handles the tap: 1 next, 2 previous, 3 first, 4 last.
         */
        final int type;

        private ClickActionListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 1:
                    goToNext(v);
                    break;
                case 2:
                    goToPrevious(v);
                    break;
                case 3:
                    goToFirst(v);
                    break;
                case 4:
                    goToLast(v);
                    break;
            }
        }
    }

    /**
     * All four navigation methods do the same thing: they cast the tag, set by the button builder
     * in RefreshMethod, to an Integer and load that page.
     */
    private void goToPrevious(View v) {
        int Page = (Integer) v.getTag();
        RefreshMethod(Page);
    }

    private void goToFirst(View v) {
        int Page = (Integer) v.getTag();
        RefreshMethod(Page);
    }

    private void goToNext(View v) {
        int Page = (Integer) v.getTag();
        RefreshMethod(Page);
    }

    private void goToLast(View v) {
        int Page = (Integer) v.getTag();
        RefreshMethod(Page);
    }

}
