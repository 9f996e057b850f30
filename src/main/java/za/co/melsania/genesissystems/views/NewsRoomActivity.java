/*
 * Shows a searchable, paged list of news articles read from the local database, and opens a chosen
 * article in a full-screen dialog. onCreate sets up the header and the search controls, then opens
 * any article named by the launching intent. Every change to the search text, type or category
 * ends in RefreshMethod. RefreshMethod cancels the previous load, runs loadArticles on an IO
 * thread, then rebuilds the adapter and pager buttons on the main thread. The fields query,
 * query_Type and query_CAT are shared by the listeners and the background load. Articles whose
 * action is REPORT open a report viewer through launchActivity, and the returned status is handled
 * in handleActivityResult.
 */
package za.co.melsania.genesissystems.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerNewsArticleAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class NewsRoomActivity extends SelectActivity {

    /**
     * Report access flags for the current user, filled in loadMain_Controls; loadArticles reads
     * the value at key 1 to decide whether tips may be listed.
     */
    SparseArray<String> USER_REP_Access = new SparseArray<>();
    boolean SELECTABLE = false;
    /**
     * Free-text search words; set from the search box on Enter/Search or from the full keyboard
     * result, and cleared by ResetSearch.
     */
    String query;
    String query_Type;
    /**
     * Category filter; an empty string means no category filter, and RefreshMethod turns the ALL
     * choice into "".
     */
    String query_CAT = "";
    Spinner spType, spCategory;
    private RecyclerNewsArticleAdapter objAdapter;
    /**
     * While true, the category spinner listener skips its refresh, so rebuilding the category list
     * inside the type listener does not start extra loads.
     */
    private boolean suppressCategoryRefresh = false;
    /**
     * Handle of the article load in flight; RefreshMethod and onDestroy dispose it so a stale or
     * late result is not delivered.
     */
    private Disposable searchDisposable;

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires; results from the report viewer come back to
     * handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);

    /**
     * Reads the optional CATEGORY and TYPE extras into the filters before loadMain_Controls uses
     * them to preselect the spinners.
     */
    public void INI() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("CATEGORY")) query_CAT = extra.getString("CATEGORY", "");
            if (extra.containsKey("TYPE")) query_Type = extra.getString("TYPE", "");
        }
        // Nulls become "" so the later switch on query_Type and the equalsIgnoreCase calls cannot
        // throw NullPointerException.
        if (query == null) query = "";
        if (query_Type == null) query_Type = "";
        if (query_CAT == null) query_CAT = "";
        if (GENESIS.NeedsRestart()) GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        // With no current profile the user is sent out, because loadMain_Controls and the report
        // lookups read CO and BRANCH from that profile.
        if (GENESIS.CurrentProfile == null) Out();
    }

    /**
     * Opens the article named by a notification intent; it is called from onCreate with the
     * launching intent and from onNewIntent with each new one.
     */
    public void NotificationProcess(Intent intent) {
        try {
            if (curActivity == null) curActivity = this;
            Log.d("RECEIVER", "Notification Process");

            if (intent != null) {
                // RECID defaults to 0 when absent, and only positive ids are looked up, so
                // ordinary launches without the extra open no dialog.
                int recID = intent.getIntExtra("RECID", 0);
                if (recID > 0) {
                    NewsArticles Article = myDB.getNewsArticle(recID);
                    if (Article != null) ViewNewsArticle(Article);
                }
            }

        } catch (Exception e) {
            // Any failure in the lookup is logged rather than shown, so a bad notification does
            // not stop the activity from starting.
            Log.e("GENESIS-SYSTEMS", "NotificationProcess error", e);
        }
    }

    /**
     * Clears all three filters and the search box, puts both spinners on their first item and
     * reloads page 1.
     */
    public void ResetSearch() {
        try {
            query = "";
            query_CAT = "";
            query_Type = "";
            edtWords.setText("");
            spType.setSelection(0);
            spCategory.setSelection(0);
            // RefreshMethod disposes any load already started by the spinner changes above, so
            // only this reload's result is shown.
            RefreshMethod(1);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Builds a full-screen dialog for one article; a null article does nothing.
     */
    public void ViewNewsArticle(NewsArticles Article) {
        if (Article != null) {
            /* - Close any article dialog that is already showing*/
            if (dialog_view != null && dialog_view.isShowing()) dialog_view.dismiss();
            // A new dialog is created on each call and kept in dialog_view, which
            // closeArticleDialog and onDestroy dismiss.
            dialog_view = new GenesisDialog(curActivity, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog_view.setContentView(R.layout.dlg_news_body);
            TextView title = dialog_view.findViewById(R.id.title);
            TextView date = dialog_view.findViewById(R.id.articleDate);
            TextView author = dialog_view.findViewById(R.id.articleAuthor);
            TextView body = dialog_view.findViewById(R.id.articleBody);
            ImageView image = dialog_view.findViewById(R.id.articleImage);
            ImageButton btnClose = dialog_view.findViewById(R.id.btnClose);
            Button btnAction = dialog_view.findViewById(R.id.btnAction);

            btnClose.setOnClickListener(v -> closeArticleDialog(v));
            // The action button is shown only for articles whose ACTION is REPORT in any letter
            // case; for other articles it stays hidden.
            if (Article.ACTION.equalsIgnoreCase("REPORT")) {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(Utils.fromHtml("Open Spreadsheet"));
            } else btnAction.setVisibility(View.GONE);
            btnAction.setOnClickListener(view -> {
                try {
                    curActivity.dlg.StatusView(true, "Please wait...");
                    // Returning here skips the lookup when the session profile has gone, since the
                    // template is keyed by the profile's CO and BRANCH.
                    if (GENESIS.CurrentProfile == null) return;
                    if (Article.ACTION.equalsIgnoreCase("REPORT")) {
                        // The template is found by company, branch and the article's
                        // ACTION_SUB_FORM; when none matches, nothing is opened and the wait
                        // status is cleared.
                        ReportTemplate Template = myDB.getReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, Article.ACTION_SUB_FORM);
                        if (Template != null) Utils.OpenReportViewer(curActivity, Template, launchActivity);
                    }
                    curActivity.dlg.StatusView(false, "");
                } catch (Exception etc) {
                    etc.fillInStackTrace();
                    curActivity.dlg.StatusView(false, "");
                }
            });
            title.setText(Utils.fromHtml(Article.TITLE));
            // The created timestamp is given to Utils.getTimeAgo with its yyyy/MM/dd HH:mm:ss
            // pattern, and the result is prefixed with a timer symbol entity.
            date.setText(Utils.fromHtml("&#x23F2;" + Utils.getTimeAgo(Article.CREATED_DTO, "yyyy/MM/dd HH:mm:ss")));
            author.setText(Utils.fromHtml("By <strong>" + Article.AUTHOR + "</strong>"));
            body.setText(Utils.fromHtml(Article.BODY));
            try {
                // An image is loaded only when IMAGE_URL is non-empty, and a failure is caught
                // here so the dialog is still shown without its picture.
                if (!Article.IMAGE_URL.isEmpty()) Utils.DisplayImage(curActivity, Article.IMAGE_URL, image);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            // Once the dialog is on screen the full-screen status view is hidden.
            dialog_view.setOnShowListener(dialog_view1 -> resetStatusFull(dialog_view1));
            dialog_view.show();
        }
    }

    /**
     * Sets the header title to News and wires the power icon to sign out.
     */
    public void loadHeader_Controls() {
        ImageView btnPowerSignOut = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("News"));
        btnPowerSignOut.setOnClickListener(v -> signOut(v));
    }

    public void loadMain_Controls() {
        // Report access is loaded before any search runs, because loadArticles reads it to gate
        // tips.
        USER_REP_Access = myDB.getSysUserAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE, "REP");
        ((Button) findViewById(R.id.btnReset)).setOnClickListener(v -> resetSearchClick(v));
        edtWords = findViewById(R.id.edtWords);
        spType = findViewById(R.id.spType);
        spCategory = findViewById(R.id.spCategory);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);
        // Cards are laid out in rows that wrap and are centred, so several articles share a line
        // on wide screens.
        FlexboxLayoutManager ListLayoutManager = new FlexboxLayoutManager(this);
        ListLayoutManager.setFlexDirection(FlexDirection.ROW);
        ListLayoutManager.setFlexWrap(FlexWrap.WRAP);
        ListLayoutManager.setJustifyContent(JustifyContent.CENTER);
        listDoc.setLayoutManager(ListLayoutManager);

        // Pull-to-refresh reloads the page last shown rather than going back to page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshSwipe());
        edtWords.setOnKeyListener((v, keyCode, event) -> {
            return handleSearchKey(v, keyCode, event);
        });
        edtWords.setText(query);
        edtWords.setOnClickListener(v -> openKeyboard(v));
        // A user change of category reloads from page 1, unless the type listener is rebuilding
        // the category list.
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!suppressCategoryRefresh) RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected type entry goes through Utils.StripCode, and the result both picks
                // the category list below and becomes the type filter.
                query_Type = Utils.StripCode(spType.getSelectedItem().toString());
                String[] arrCat = null;
                // SPONSOR and EVENT have their own category lists, and any other type gets the
                // system-area list; every list starts with ALL.
                switch (query_Type) {
                    case "SPONSOR" -> arrCat = new String[]{"ALL - ALL", "GENERAL - General", "STOCK - Products", "ACCOUNT - Accounts"};
                    case "EVENT" -> arrCat = new String[]{"ALL - ALL", "GENERAL - General"};
                    default -> arrCat = new String[]{"ALL - ALL", "STOCK - Stock Control", "ACCOUNT - Account Profiles", "DOCUMENT - Documents", "CORE - Core System"};
                }
                // Set before setAdapter and setSelection so the category listener ignores the
                // selections they trigger.
                suppressCategoryRefresh = true;
                ArrayAdapter<CharSequence> catAdapter = new ArrayAdapter(curActivity, android.R.layout.simple_spinner_item, arrCat);
                catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCategory.setAdapter(catAdapter);
                int catPos = 0;
                // Restores the current category if the new list has it; for example, query_CAT
                // STOCK under SPONSOR selects position 2, while a category missing from the list
                // falls back to position 0, ALL.
                for (int i = 0; i < arrCat.length; i++) {
                    if (Utils.StripCode(arrCat[i]).equalsIgnoreCase(query_CAT)) catPos = i;
                }
                spCategory.setSelection(catPos);
                // Refresh once after the category spinner has settled on its new items
                new Handler(Looper.getMainLooper()).post(() -> {
                    suppressCategoryRefresh = false;
                    RefreshMethod(1);
                });
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Preselects the type passed in the intent; the type listener then fills the categories,
        // restores query_CAT and runs the first load.
        switch (query_Type) {
            case "SPONSOR" -> spType.setSelection(1);
            case "EVENT" -> spType.setSelection(2);
            default -> spType.setSelection(0);
        }
        edtWords.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the setup methods below look up their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_room);
        try {
            curActivity = this;
            myDB = hubDB.getInstance(this);
            // The order matters: INI fills the filters and checks the profile before
            // loadMain_Controls reads them, and the notification is handled after the controls
            // exist.
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
            NotificationProcess(getIntent());
        } catch (Exception e) {
            // Any setup failure is shown as an error dialog instead of closing the activity.
            dlg.ErrorDialog(e.getMessage());
        }
        IniStatus();
    }

    @Override
    public void onDestroy() {
        // Disposing the load stops its main-thread callback from touching views of a destroyed
        // activity, and the dismissal avoids a leaked dialog window.
        if (searchDisposable != null && !searchDisposable.isDisposed()) searchDisposable.dispose();
        if (dialog_view != null && dialog_view.isShowing()) dialog_view.dismiss();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls see the new extras instead of
        // the launching intent.
        setIntent(intent);
        //  This is a way to capture the message/data sent from a notification
        Log.i("GENESIS-SYSTEMS", "New Intent Data");
        NotificationProcess(intent);
    }

    /**
     * Runs on an IO thread from RefreshMethod; any exception is swallowed, which yields an empty
     * list shown as "No article found."
     */
    private List<NewsArticles> loadArticles() {
        List<NewsArticles> ListItems = new ArrayList<>();
        try {
            // Tips are only listed for privileged users or users with report access
            if (query_Type.equalsIgnoreCase("TIPS") && !GENESIS.CURRENT_USERCODE.equalsIgnoreCase("ROOT") && !GENESIS.CURRENT_USERCODE.equalsIgnoreCase("JDOE") && !Utils.Number_Map_String(USER_REP_Access, 1).equalsIgnoreCase("Y"))
                return ListItems;
            // Searches by type, category and words, passing 0 for both trailing numeric arguments.
            ListItems = myDB.searchNewsArticles(query_Type, query_CAT, query, 0, 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return ListItems;
    }

    /**
     * Central reload: reads the filters from the spinners, then loads articles off the main thread
     * and shows them with pager buttons for the given page.
     */
    private void RefreshMethod(int page) {
        // The earlier load is cancelled first, so with rapid changes only the newest search
        // reaches the list.
        if (searchDisposable != null && !searchDisposable.isDisposed()) searchDisposable.dispose();
        // Remembered so pull-to-refresh can reload the same page.
        last_page = page;
        if (query == null) query = "";
        query_Type = Utils.StripCode(spType.getSelectedItem().toString());
        query_CAT = Utils.StripCode(spCategory.getSelectedItem().toString());
        // ALL is sent as an empty category, which removes the category filter.
        if (query_CAT.equalsIgnoreCase("ALL")) query_CAT = "";
        dlg.StatusView(true, "Loading articles...");
        Callable<List<NewsArticles>> importCallable = this::loadArticles;
        // The callable runs once per subscription; subscribeOn moves the database work to the IO
        // scheduler and observeOn delivers results on the main thread, where views may be changed.
        ObservableFromCallable<List<NewsArticles>> callableSingle = new ObservableFromCallable<>(importCallable);
        callableSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NewsArticles>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Saving the handle here lets the next RefreshMethod call or onDestroy cancel this
                // load.
                searchDisposable = d;
            }

            @Override
            public void onNext(List<NewsArticles> results) {
                dlg.StatusView(false, "");
                try {
                    ShowPagination(page, results);
                    // A new adapter is built for each result set; its click handlers index into
                    // this same results list, so positions always match the items shown.
                    objAdapter = new RecyclerNewsArticleAdapter(results);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListener(new RecyclerNewsArticleAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                NewsArticles articles = results.get(position);
                                ViewNewsArticle(articles);
                            } catch (Exception ex) {
                                ex.fillInStackTrace();
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }

                        @Override
                        public void onViewClick(View v, NewsArticles articles) {
                            try {
                                curActivity.dlg.StatusView(true, "Please wait...");
                                if (GENESIS.CurrentProfile == null) return;
                                // Same report launch as the dialog's action button, started
                                // straight from the list card; non-REPORT articles only flash the
                                // wait status.
                                if (articles != null && articles.ACTION.equalsIgnoreCase("REPORT")) {
                                    ReportTemplate Template = myDB.getReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, articles.ACTION_SUB_FORM);
                                    if (Template != null) Utils.OpenReportViewer(curActivity, Template, launchActivity);
                                }
                                curActivity.dlg.StatusView(false, "");
                            } catch (Exception e) {
                                e.fillInStackTrace();
                                curActivity.dlg.StatusView(false, "");
                            }
                        }
                    });
                    // Passing true shows the list and hides the empty view.
                    ShowRecords(!results.isEmpty());
                    // A non-empty DBERROR left by the search is shown even when some results came
                    // back.
                    if (!myDB.DBERROR.isEmpty()) dlg.ErrorDialog(myDB.DBERROR);
                } catch (Exception e) {
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Draws the page footer and pager buttons from the page counters kept on myDB; when
     * TOTAL_PAGES is 0 it shows the record count and clears the pager.
     */
    private void ShowPagination(int page, List<NewsArticles> list) {
        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            LinearLayout.LayoutParams pageParams = ImportStatusUtils.createLayoutParams(vwPager, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pageParams.setMargins(5, 5, 5, 5);
            // Buttons are drawn only when there is more than one page and the requested page is
            // within range.
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1 && page <= myDB.TOTAL_PAGES) {
                // The loop below stops before page + 2, so at most one page after the current one
                // gets its own button.
                int stop_index = page + 2;
                // First and previous buttons appear only past page 1; for page 3 of 10 the row is
                // <<, 2, 3, 4, >>.
                if (page > 1) {
                    Button btnZero = new Button(curActivity);
                    btnZero.setLayoutParams(pageParams);
                    btnZero.setTag(1);
                    btnZero.setText("<<");
                    btnZero.setHint("First Page");
                    btnZero.setOnClickListener(v -> pageFirst(v));
                    vwPager.addView(btnZero);
                    Button btnMinus = new Button(curActivity);
                    btnMinus.setLayoutParams(pageParams);
                    btnMinus.setTag((page - 1));
                    btnMinus.setText(String.valueOf((page - 1)));
                    btnMinus.setHint("Page " + (page - 1));
                    btnMinus.setOnClickListener(v -> pagePrevious(v));
                    vwPager.addView(btnMinus);
                }
                // The current page uses the accent style and has no click listener, so tapping it
                // does nothing.
                Button btn = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                btn.setLayoutParams(pageParams);
                btn.setTag(page);
                btn.setText(String.valueOf(page));
                btn.setHint("Page " + page);
                vwPager.addView(btn);
                for (int btn_count = (page + 1); btn_count < (stop_index); btn_count++) {
                    // Skips page numbers past the end; on the last page no next or >> button is
                    // added.
                    if (btn_count <= myDB.TOTAL_PAGES) {
                        Button btnCount = new Button(curActivity);
                        btnCount.setLayoutParams(pageParams);
                        btnCount.setTag(btn_count);
                        btnCount.setText(String.valueOf(btn_count));
                        btnCount.setHint("Page " + btn_count);
                        btnCount.setOnClickListener(v -> pageNumber(v));
                        vwPager.addView(btnCount);
                    }
                }
                if (page < myDB.TOTAL_PAGES) {
                    Button btnLast = new Button(curActivity);
                    btnLast.setLayoutParams(pageParams);
                    // Tagged with TOTAL_PAGES so pageLast loads the final page.
                    btnLast.setTag(myDB.TOTAL_PAGES);
                    btnLast.setText(">>");
                    btnLast.setHint("Last Page");
                    btnLast.setOnClickListener(v -> pageLast(v));
                    vwPager.addView(btnLast);
                }
            }
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + list.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    /**
     * Shows the article list when passed true and the empty message view when passed false.
     */
    private void ShowRecords(boolean isempty) {
        MessageEmpty.setText(Utils.fromHtml("No article found."));
        if (isempty) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each pager button stores its target page number as its tag, and this and the next three
     * handlers reload that page.
     */
    private void pageFirst(View v) {
        RefreshMethod(((int) v.getTag()));
    }

    private void pagePrevious(View v) {
        RefreshMethod(((int) v.getTag()));
    }

    private void pageNumber(View v) {
        RefreshMethod(((int) v.getTag()));
    }

    private void pageLast(View v) {
        RefreshMethod(((int) v.getTag()));
    }

    private void closeArticleDialog(View v) {
        dialog_view.dismiss();
    }

    private void resetStatusFull(DialogInterface dlgInterface) {
        dlg.StatusFullView(false, "");
    }

    private void signOut(View v) {
        Out();
    }

    private void resetSearchClick(View v) {
        ResetSearch();
    }

    private void refreshSwipe() {
        // The swipe spinner is stopped at once; the status view started by RefreshMethod shows the
        // loading progress instead.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Searches only on key down of Enter or Search, so one press starts one search, and returns
     * true to consume the key.
     */
    public boolean handleSearchKey(View v, int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            // The trimmed box text becomes the search words, so surrounding spaces do not change
            // the results.
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    /**
     * Opens the full-screen keyboard for the search box and searches with the typed text when it
     * reports success.
     */
    private void openKeyboard(View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    // The callback result maps key 0 to a result code, key 1 to a message and key
                    // 2 to the entered text.
                    String ResultCode = Utils.Number_Map_String(results, 0);
                    String ResultMessage = Utils.Number_Map_String(results, 1);
                    String resultingText = Utils.Number_Map_String(results, 2);
                    // Only code "0" applies the text and reloads page 1; any other code shows the
                    // message as an error.
                    if (ResultCode.equalsIgnoreCase("0")) {
                        edtWords.setText(resultingText);
                        query = resultingText;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(ResultMessage);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    curActivity.dlg.ErrorDialog(throwable.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Handles the report viewer's result; a cancelled result or one with no data is ignored.
     */
    private void handleActivityResult(ActivityResult Result) {
        if (Result.getResultCode() != RESULT_OK || Result.getData() == null) return;
        Bundle bundle = Result.getData().getExtras();
        String Status = "";
        String Message = "";
        if (bundle != null) {
            if (bundle.containsKey("Status")) Status = bundle.getString("Status");
            if (bundle.containsKey("Message")) Message = bundle.getString("Message");
            // MSG is read after Message, so when both are present MSG wins.
            if (bundle.containsKey("MSG")) Message = bundle.getString("MSG");
        }
        // The status is passed through AnchorNames.normalize before matching, and unknown values
        // are ignored.
        switch (AnchorNames.normalize(Status)) {
            // An XX status is passed back to this activity's caller with RESULT_OK, and this
            // activity finishes.
            case "XX" -> {
                Intent intent = ResultUtils.createResultIntent("Status", "XX", "Message", "");
                curActivity.setResult(RESULT_OK, intent);
                curActivity.finish();
            }
            case "0" -> {
                // A success with an empty message shows no dialog; status 1 below shows an error
                // only when a message is present.
                if (!Message.isEmpty()) {
                    dlg.SuccessDialog(Message);
                }
            }
            case "1" -> {
                if (!Message.isEmpty()) dlg.ErrorDialog(Message);
            }
            default -> {
            }
        }
    }
}
