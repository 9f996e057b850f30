/*
 * A list screen that reads an optional search word from its launching intent, wires header and
 * list controls, and loads page 1 of records in the background. RefreshMethod is the single entry
 * point for loading: it records the requested page, shows a loading status, runs an
 * ActivityCallable on the RxJava IO scheduler and hands the result to a SelectAppObserver on the
 * Android main thread. Two near-identical builders, buildPagination and ShowPagination, turn
 * paging counters into a row of page buttons. One reads the local hub database and the other reads
 * the shared server connection. The fields searchWord, currentPage and hubDatabase are shared
 * between the load path and the UI.
 */
package za.co.melsania.genesisauthenticatornative.views;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.BaseActivity;
import unnamed.ActivityCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ErrorMessages;
import unnamed.ImportStatusUtils;
import unnamed.KeyDispatchListener;
import unnamed.LogoLongClickListener;
import unnamed.PageClickListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.SelectAppObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;

/**
 * Screen state lives in public fields so that helper listeners and the observer, which receive
 * this activity in their constructors, can reach it.
 */
public class SelectAppActivity extends BaseActivity {

    public static final int DEFAULT_SELECTION = 0;
    /**
     * Starts as an empty string and is replaced only when the intent carries an EXTRA_OPTION key.
     */
    public String extraOption = "";
    /**
     * Filled from the WORD extra. RefreshMethod replaces null with an empty string before any load
     * starts.
     */
    public String searchWord;

    /**
     * Last page number passed to RefreshMethod. The pagination builders declare a local of the
     * same name, so they read and write only that local.
     */
    public int currentPage = 1;

    public boolean refreshing = false;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextInputEditText searchInput;

    public TextView titleText, pageInfo;
    public View emptyView;
    public LinearLayout pageButtons;

    /**
     * Container for RxJava subscriptions of this screen. Everything in it is disposed in
     * onDestroy.
     */
    public final CompositeDisposable selectAppDisposables = new CompositeDisposable();

    /**
     * Setup order matters: the extras are read before loadMain_Controls copies searchWord into the
     * search box, and the empty-state and title views are bound before the first load starts.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_app);

        // Any exception during setup, including a missing view or a failed session, is shown as a
        // load-records error dialog instead of crashing the screen.
        try{
            activeActivity = this;

            Binding();
            session = new LOCAL_SESSION(activeActivity);
            // Must run before loadMain_Controls, which puts searchWord into the search box and
            // starts the first load.
            INI();
            setupBiometric();
            loadHeader_Controls();

            // Bound here so setListVisible can use these views once data arrives.
            emptyView = findViewById(R.id.txtEmptyView);
            titleText = findViewById(R.id.txtTitle);

            // Binds the list views and starts the first page load, so it comes last in setup.
            loadMain_Controls();

        }catch(Exception e){
            dlg.ErrorDialog(ErrorMessages.format(activeActivity, e, R.string.error_load_records));
        }
    }

    /** Read extras from the incoming intent */
    public final void INI() {
        // Extras can be absent, so each key is checked on its own. A key that is present but holds
        // null still overwrites the field with null.
        Bundle e = getIntent().getExtras();
        if (e != null) {
            if (e.containsKey("WORD")) {
                searchWord = e.getString("WORD");
            }
            if (e.containsKey("EXTRA_OPTION")) {
                extraOption = e.getString("EXTRA_OPTION");
            }
        }
        // When the global state reports it needs a restart, it is re-initialised with its own
        // current app id and module before any data is requested.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
    }

    /** Wire header action buttons and logo icon */
    public final void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml(getString(R.string.title_applications)));
        statusImage = findViewById(R.id.imgLogo);

        // Each listener gets this activity and a byte code, so one listener class can serve
        // several buttons. The logo gets both a click and a long-click handler.
        btnPower.setOnClickListener(new PageClickListener(this, (byte) 5));
        statusImage.setOnClickListener(new PageClickListener(this, (byte) 6));
        statusImage.setOnLongClickListener(new LogoLongClickListener(this, (byte) 1));
    }

    /** Wire list search, swipe-to-refresh, and initial data load */
    public final void loadMain_Controls() {
        pageInfo = findViewById(R.id.paging_info);
        pageButtons = findViewById(R.id.paging_container);
        searchInput = findViewById(R.id.search_edit_frame);
        recyclerView = findViewById(R.id.list_categories);
        swipeRefresh = findViewById(R.id.swiperefresh);

        // Horizontal orientation, not reversed, so the items scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(activeActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Swipe-to-refresh and the search box's key events are routed through dispatcher objects
        // bound to this activity.
        swipeRefresh.setOnRefreshListener(new ActionDispatcher(this, (byte) 25));
        searchInput.setOnKeyListener(new KeyDispatchListener(this, (byte) 14));
        // Shows the word from the intent, if any, and focuses the field so typing can start at
        // once.
        searchInput.setText(searchWord);
        searchInput.requestFocus();

        IniStatus();

        try {
            // The database handle may already exist from the base class, so it is fetched only
            // when still null.
            if (hubDatabase == null) {
                hubDatabase = hubDB.getInstance(activeActivity);
            }
            // Loads page 1 without the refresh flag. Throwable is caught so that errors as well as
            // exceptions end in the error dialog.
            RefreshMethod(1, false);
        } catch (Throwable e) {
            dlg.ErrorDialog(ErrorMessages.format(activeActivity, e, R.string.error_load_records));
        }
    }

    /** Render pagination buttons and info label from the local database's paging state */
    public final void buildPagination(int pageNum, List list) {
        // Set only when the requested page is the first one. It then selects the branch that draws
        // the current-page button without First and previous buttons before it.
        boolean bInsert = false;
        Button mButton;

        // A page count of zero means the results are not paged. The else branch then shows the
        // total record count from the list and clears all page buttons.
        if (hubDatabase.TOTAL_PAGES > 0) {
            pageInfo.setText(Utils.fromHtml(getString(R.string.fmt_page_info, hubDatabase.PAGE_NUM, hubDatabase.TOTAL_PAGES)));

            // One params object is shared by every button added below, so changing it later
            // changes them all; the margins are in pixels.
            ViewGroup.MarginLayoutParams layoutParams = ImportStatusUtils.newMarginParams(pageButtons, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);

            // No buttons are drawn for a single page or for a page number past the end. With one
            // page only the info label is updated.
            if (hubDatabase.TOTAL_PAGES > 0 && hubDatabase.TOTAL_PAGES != 1 && pageNum <= hubDatabase.TOTAL_PAGES) {

                // The window is at most one page on each side of the current page. For example,
                // with 5 pages and page 3 the row is First, 2, 3, 4, Last. Page 1 gives 1, 2,
                // Last, and page 5 gives First, 4, 5.
                int currentPage = pageNum;
                int endPage = pageNum + 2;

                if (currentPage > 1) {
                    mButton = new Button(activeActivity);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(1);
                    mButton.setText(R.string.page_first);
                    mButton.setHint(getString(R.string.hint_first_page));
                    mButton.setOnClickListener(new PageClickListener(this, (byte) 7));
                    pageButtons.addView(mButton);

                    // Runs exactly once, for currentPage - 1, which is at least 1 here, so the
                    // page > 0 check always passes.
                    for (int page = currentPage - 1; page < currentPage; page++) {
                        if (page > 0) {
                            mButton = new Button(activeActivity);
                            mButton.setLayoutParams(layoutParams);
                            mButton.setTag(page);
                            mButton.setText(String.valueOf(page));
                            mButton.setHint(getString(R.string.hint_page, page));
                            mButton.setOnClickListener(new PageClickListener(this, (byte) 8));
                            pageButtons.addView(mButton);
                        }
                    }
                } else {
                    bInsert = true;
                }

                // All three branches add the same accent-styled button for the current page,
                // tagged with its number and given no click listener, so it marks the position but
                // does nothing when tapped.
                if (bInsert) {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                } else if (currentPage == hubDatabase.TOTAL_PAGES) {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                } else {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                }

                // With endPage = pageNum + 2 the loop adds at most one button, the next page, and
                // only if that page exists.
                for (int i = currentPage + 1; i < endPage; i++) {
                    if (i <= hubDatabase.TOTAL_PAGES) {
                        mButton = new Button(activeActivity);
                        mButton.setLayoutParams(layoutParams);
                        mButton.setTag(i);
                        mButton.setText(String.valueOf(i));
                        mButton.setHint(getString(R.string.hint_page, i));
                        mButton.setOnClickListener(new PageClickListener(this, (byte) 9));

                        pageButtons.addView(mButton);
                    }
                }

                // The Last button is tagged with the total page count, just as the First button is
                // tagged with 1. Each button stores its target page in its tag.
                if (currentPage < hubDatabase.TOTAL_PAGES) {
                    mButton = new Button(activeActivity);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(hubDatabase.TOTAL_PAGES);
                    mButton.setText(R.string.page_last);
                    mButton.setHint(getString(R.string.hint_last_page));
                    mButton.setOnClickListener(new PageClickListener(this, (byte) 0));

                    pageButtons.addView(mButton);
                }
            }

        } else {
            // Used when the source reports no pages: the label shows the size of the given list
            // instead of page numbers.
            pageInfo.setText(Utils.fromHtml(getString(R.string.fmt_record_count, String.valueOf(list.size()))));
            pageButtons.removeAllViews();
        }
    }

    /** Toggle between list and empty-state placeholder views */
    public final void setListVisible(boolean visible) {
        // The title is reset on every call, whether the list or the empty-state view is shown.
        titleText.setText(Utils.fromHtml(getString(R.string.title_select_app)));

        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Reload the app list for the given page in the background */
    public final void RefreshMethod(int pageNum, boolean refresh) {
        // Ensures the database handle exists even when this is called before loadMain_Controls has
        // set it.
        if (hubDatabase == null) {
            hubDatabase = hubDB.getInstance(activeActivity);
        }

        // The requested page is kept in the field before the load, so it holds the page in
        // progress even if the load fails.
        currentPage = pageNum;

        // A null search word becomes the empty string so the background load always receives a
        // non-null value.
        if (searchWord == null) {
            searchWord = "";
        }

        // The loading status is shown before the work starts. Hiding it again is up to the code
        // that handles the result.
        dlg.StatusFullView(true, getString(R.string.msg_loading_apps));
        // The callable runs on the IO scheduler and its result is delivered on the main thread, so
        // the observer may touch views. The page number goes to both the callable and the
        // observer, together with the refresh flag for the callable.
        new ObservableFromCallable(new ActivityCallable(this, refresh, pageNum, (byte) 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelectAppObserver(this, pageNum));
    }

    /** Render pagination controls and info text from the server connection's paging state */
    public final void ShowPagination(int pageNum, List data) {
        // Same layout rules as buildPagination, but the paging counters come from
        // GENESIS.connection and the click handlers use byte codes 1 to 4 instead of 7, 8, 9 and
        // 0.
        boolean bInsert = false;
        Button mButton;

        // Zero total pages means unpaged results: the record count of the data list is shown and
        // all page buttons are removed.
        if (GENESIS.connection.TOTAL_PAGES > 0) {
            pageInfo.setText(Utils.fromHtml(getString(R.string.fmt_page_info, GENESIS.connection.PAGE_NUM, GENESIS.connection.TOTAL_PAGES)));

            ViewGroup.MarginLayoutParams layoutParams = ImportStatusUtils.newMarginParams(pageButtons, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);

            // Buttons appear only when there are at least two pages and the requested page is
            // within range.
            if (GENESIS.connection.TOTAL_PAGES > 0 && GENESIS.connection.TOTAL_PAGES != 1 && pageNum <= GENESIS.connection.TOTAL_PAGES) {

                // Local copy that shadows the field. For example, with 4 connection pages and page
                // 4 the row is First, 3, 4, with no next page and no Last button.
                int currentPage = pageNum;
                int endPage = pageNum + 2;

                if (currentPage > 1) {
                    mButton = new Button(activeActivity);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(1);
                    mButton.setText(R.string.page_first);
                    mButton.setHint(getString(R.string.hint_first_page));
                    mButton.setOnClickListener(new PageClickListener(this, (byte) 1));
                    pageButtons.addView(mButton);

                    for (int page = currentPage - 1; page < currentPage; page++) {
                        if (page > 0) {
                            mButton = new Button(activeActivity);
                            mButton.setLayoutParams(layoutParams);
                            mButton.setTag(page);
                            mButton.setText(String.valueOf(page));
                            mButton.setHint(getString(R.string.hint_page, page));
                            mButton.setOnClickListener(new PageClickListener(this, (byte) 2));
                            pageButtons.addView(mButton);
                        }
                    }
                } else {
                    bInsert = true;
                }

                if (bInsert) {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                } else if (currentPage == GENESIS.connection.TOTAL_PAGES) {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                } else {
                    ContextThemeWrapper w1 = new ContextThemeWrapper(activeActivity, R.style.buttonAccent);
                    mButton = new Button(w1, null, R.style.buttonAccent);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(currentPage);
                    mButton.setText(String.valueOf(currentPage));
                    mButton.setHint(getString(R.string.hint_page, currentPage));
                    pageButtons.addView(mButton);
                }

                // The upper bound pageNum + 2 limits this loop to the single next page, skipped on
                // the last page.
                for (int i = currentPage + 1; i < endPage; i++) {
                    if (i <= GENESIS.connection.TOTAL_PAGES) {
                        mButton = new Button(activeActivity);
                        mButton.setLayoutParams(layoutParams);
                        mButton.setTag(i);
                        mButton.setText(String.valueOf(i));
                        mButton.setHint(getString(R.string.hint_page, i));
                        mButton.setOnClickListener(new PageClickListener(this, (byte) 3));

                        pageButtons.addView(mButton);
                    }
                }

                // Omitted when the current page is already the last one.
                if (currentPage < GENESIS.connection.TOTAL_PAGES) {
                    mButton = new Button(activeActivity);
                    mButton.setLayoutParams(layoutParams);
                    mButton.setTag(GENESIS.connection.TOTAL_PAGES);
                    mButton.setText(R.string.page_last);
                    mButton.setHint(getString(R.string.hint_last_page));
                    mButton.setOnClickListener(new PageClickListener(this, (byte) 4));

                    pageButtons.addView(mButton);
                }
            }

        } else {
            pageInfo.setText(Utils.fromHtml(getString(R.string.fmt_record_count, String.valueOf(data.size()))));
            pageButtons.removeAllViews();
        }
    }

    /**
     * Ending the composite also stops any subscription still running in it after the screen is
     * gone.
     */
    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Subscriptions held in selectAppDisposables are ended together with the screen.
        selectAppDisposables.dispose();
    }

    /**
     * Back only closes the current activity and runs no further handling of its own.
     */
    @Override
    public final void onBackPressed(){
        activeActivity.finish();
    }
}
