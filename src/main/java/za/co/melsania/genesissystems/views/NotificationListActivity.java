/*
 * Shows a searchable, paged list of app notifications read from myDB. onCreate builds the header,
 * empty-state and main controls, and loading the main controls starts the first search.
 * RefreshMethod runs searchPage on an I/O thread and hands the rows back on the main thread, where
 * the pager, adapter, seen flags and empty view are updated in that order. Pager buttons hold
 * their page number as a tag, and their click handlers pass it back into RefreshMethod.
 * searchDisposable is shared by every search, so starting a new one drops the result of the one
 * before it.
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
import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.ImportStatusUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerNotificationAdapter;

public class NotificationListActivity extends CoreActivity
{
    /**
     * Page most recently requested from RefreshMethod; pull-to-refresh reloads this page instead
     * of going back to page 1.
     */
    private int last_page;
    /**
     * Subscription of the newest search. It is disposed when a newer search subscribes or the
     * activity is destroyed, so an older query can't overwrite the list with stale rows.
     */
    private Disposable searchDisposable;
    private View EmptyView;
    private TextView MessageEmpty;
    private RecyclerView listDoc;
    private RecyclerNotificationAdapter objAdapter;
    private TextInputEditText edtWords;
    private FloatingActionMenu vwActions;
    /**
     * Rows per page, passed as the page size to searchAppNotifications.
     */
    private final int pagemax;
    private SwipeRefreshLayout swipeRefreshLayout ;
    /**
     * Trimmed search words used by every search; empty until the user types or the keyboard
     * callback supplies words.
     */
    private String query;
    private LinearLayout vwPager ;
    /**
     * Launcher whose results go to handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity;

    public NotificationListActivity()
    {
        this.query = "";
        this.last_page = 1;
        this.pagemax = 10;

        // AndroidX only accepts result registration before the activity is started, so it is done
        // here in the constructor rather than in a click handler.
        launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);

    }

    public void INI()
    {
        // Re-initialises GENESIS with the current app id and module only when NeedsRestart reports
        // that it is required.
        if (GENESIS.NeedsRestart())
            GENESIS.ini(curActivity,GENESIS.CURRENT_APPID,GENESIS.CURRENT_MODULE);
    }

    @Override
    public void loadHeader_Controls()
    {
        ImageView btnPower;
        btnPower = (ImageView) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Notification Board"));
        // The power button leaves the screen through Out(), the same path as a back action.
        btnPower.setOnClickListener(this::onBackClick);
    }
    public void loadEmpty_Controls()
    {
        EmptyView = (View) findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById(R.id.txtEmpty);
    }

    public void loadMain_Controls()
    {
        FloatingActionButton subClear;
        // find the floating action button
        vwActions = (FloatingActionMenu) findViewById(R.id.vwActions);
        subClear = (FloatingActionButton) findViewById(R.id.subClear);

        edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        listDoc.setLayoutManager(new LinearLayoutManager(this));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        vwPager = (LinearLayout) findViewById(R.id.pagePager);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById (R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        txtFooter = findViewById(R.id.txtFooter);

        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each edit reads the trimmed text and reloads page 1. Typing fast starts many
            // searches, and each new one disposes the last in onSubscribe.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The watcher is already attached, so this setText also starts a page-1 search. The
        // explicit call below then supersedes it.
        edtWords.setText(query);
        edtWords.setOnClickListener(this::onSearchClick);

        RefreshMethod(1);
        edtWords.requestFocus();

        subClear.setOnClickListener(this::onClearClick);
    }

  /**
   * Rebuilds the pager row around the given page: "<<" to page 1 when past page 1, the previous
   * page, the current page, the next page, and ">>" to the last page when not on it. For example,
   * page 3 of 7 gives <<, 2, 3, 4, >>, and page 1 of 7 gives 1, 2, >>.
   */
  private void ShowPagination(int page,List<AppNotifications> listpages)
  {
    // The buttons below are appended to vwPager, which createLayoutParams empties first.
    if (myDB.TOTAL_PAGES > 0)
    {
      ListAndUploadUtils.setFooterPageText(new StringBuilder().append("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES,
              "</b>", txtFooter);
      LinearLayout.LayoutParams lparams = AnchorNames.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lparams.setMargins(5, 5, 5, 5);

      // Buttons are only drawn when there is more than one page and the page is in range. A single
      // page shows only the footer text, on a pager that createLayoutParams has just emptied.
      if (myDB.TOTAL_PAGES > 0  && myDB.TOTAL_PAGES != 1 && page <= myDB.TOTAL_PAGES)
      {
        // pagefinish is exclusive in the loop below, so page + 2 adds just one following page:
        // page 5 of 7 stops at j = 6.
        int pagefinish = (page + 2) ;

        if (page>1)
        {
          // <<  Start
          Button btnStart;
          btnStart = new Button(curActivity);
          btnStart.setLayoutParams(lparams);
          // Click handlers cast the tag to int, so every pager button must hold its page number as
          // an Integer tag; here it is page 1.
          btnStart.setTag(1);
          btnStart.setText("<<");
          btnStart.setHint("First Page");
          btnStart.setOnClickListener(this::onFirstPageClick);
          vwPager.addView(btnStart);
          int backnums = page;

          // ..... Previous .... ....
          int patchlock = page;
          // Runs once, for page - 1 only. The i > 0 check is a guard for the case where page - 1
          // would be 0.
          for (int i = backnums - 1; i < patchlock; i++)
          {
            if (i>0)
            {
              Button btnBack;
              btnBack = new Button(curActivity);
              String msg = ListAndUploadUtils.pageHintPrefix(btnBack,lparams,i,i,"Page ").append(i).toString();
              btnBack.setHint(msg);
              btnBack.setOnClickListener(this::onPreviousPageClick);
              vwPager.addView(btnBack);
            }
          }
          // ..... Current Page .... ....
          if (page == myDB.TOTAL_PAGES)
          {
            Button btnCurPage;
            btnCurPage = new Button(curActivity, null,R.attr.buttonStyle);
            ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.pageHintPrefix(btnCurPage,lparams,page,page,"Page "),page,btnCurPage);
            vwPager.addView(btnCurPage);
          }
          else
          {
            Button btnCurPage;
            btnCurPage = new Button(curActivity,null,R.attr.buttonStyle);
            ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.pageHintPrefix(btnCurPage,lparams,page,page,"Page "),page,btnCurPage);
            vwPager.addView(btnCurPage);
          }
        }
        else
        {
          Button btnCurPage;
          btnCurPage = new Button(curActivity, null,R.attr.buttonStyle);
          ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.pageHintPrefix(btnCurPage,lparams,page,page,"Page "),page,btnCurPage);
          vwPager.addView(btnCurPage);
        }

        // ..... Next .... ....
        for (int j = page + 1; j < pagefinish; j++)
        {
          // Caps the next-page button at the last page, so page 7 of 7 gets none.
          if (j <= myDB.TOTAL_PAGES)
          {
            // < Next
            Button btnnext;
            btnnext = new Button(curActivity);
            String msg = ListAndUploadUtils.pageHintPrefix(btnnext,lparams,j,j,"Page ").append(j).toString();
            btnnext.setHint(msg);
            btnnext.setOnClickListener(this::onPageNumberClick);
            vwPager.addView(btnnext);
          }
        }
        if (page<myDB.TOTAL_PAGES)
        {
          // End of pages >>
          Button btnnext;
          btnnext = new Button(curActivity);
          btnnext.setLayoutParams(lparams);
          // The tag is the total page count, so ">>" jumps straight to the last page.
          btnnext.setTag(myDB.TOTAL_PAGES);
          btnnext.setText(">>");
          btnnext.setHint("Last Page");
          btnnext.setOnClickListener(this::onLastPageClick);
          vwPager.addView(btnnext);
        } // HasNext
      }
    }
    else
    {
      // With no page count, the footer shows the number of records in this result and the pager is
      // cleared.
      ListAndUploadUtils.setFooterRecordText(listpages, new StringBuilder().append("Records <b>"), "</b>", txtFooter);
      vwPager.removeAllViews();
    }
  }

    // CRUD region
  private void ShowRecords(boolean status)
  {
    // Switches between the list and the empty view. The empty message is set on every call but is
    // only visible when status is false.
    MessageEmpty.setText(Utils.fromHtml("No notification found."));
    if (status)
    {
      listDoc.setVisibility(View.VISIBLE);
      EmptyView.setVisibility(View.GONE);
    }
    else
    {
      listDoc.setVisibility(View.GONE);
      EmptyView.setVisibility(View.VISIBLE);
    }
  }

    private List searchPage(int page)
    {
      // Calls the notification search with an empty first argument, the current query, the page
      // and a page size of pagemax.
      return  myDB.searchAppNotifications("",query,page,pagemax);
    }

    private void RefreshMethod(int page)
    {
      // Records the page before the query runs, so pull-to-refresh repeats this page even if the
      // load fails.
      last_page = page;
      // Show a message while loading
      dlg.StatusView(true,"Loading...");
      // The database call runs on an I/O thread through subscribeOn. Its list comes back on the
      // main thread, where the views may be touched.
      Callable<List<AppNotifications>> source = () -> searchPage(page);
      ObservableFromCallable it = new ObservableFromCallable(source);

      it.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<List<AppNotifications>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                  // onSubscribe runs when subscribe is called, so the previous search is cancelled
                  // before this one can deliver anything.
                  if (searchDisposable != null) {
                    searchDisposable.dispose();
                  }
                  searchDisposable = disposable;
                }

                @Override
                public void onNext(List<AppNotifications> listpages) {
                  // The loading status is cleared before any UI work, so it also closes if the
                  // work below throws.
                  dlg.StatusView(false,"");
                  try
                  {
                    // ShowPagination reads myDB.TOTAL_PAGES and PAGE_NUM, which are read only
                    // after this page's search has run.
                    ShowPagination(page,listpages);
                    // creating the adapter object
                    objAdapter = new RecyclerNotificationAdapter(listpages);
                    listDoc.setAdapter(objAdapter); // adding the adapter to recyclerview

                    // Item, delete and edit callbacks are empty, so tapping a row has no effect.
                    objAdapter.setOnClickListener(new RecyclerNotificationAdapter.ClickListener()
                    {
                      @Override
                      public void onItemClick(View view, int position)
                      {
                      }
                      @Override
                      public void onDeleteClick(View view, int position)
                      {

                      }

                      @Override
                      public void onEditClick(View view, int position)
                      {

                      }
                    });

                    // Every time a page is shown, all notifications are marked as seen, including
                    // ones on pages not viewed.
                    myDB.updateAppNotificationsAllSeen();
                    ShowRecords(!listpages.isEmpty());

                  } catch (Exception hubError) {
                    ShowRecords(false);
                    dlg.StatusView(false,"");
                    dlg.ErrorDialog(hubError.getMessage());
                  }
                }

                @Override
                public void onError(Throwable error) {
                  dlg.StatusView(false,"");
                  dlg.ErrorDialog(error.getMessage());
                }

                @Override
                public void onComplete() {
                }
              });
    }

    // CRUD endregion
    // ----------------// Actions per page START //------------------
    private void onFirstPageClick(View view) {
        // Each page handler reloads the page stored in the tapped button's tag.
        RefreshMethod((int) view.getTag());
    }
    private void onPreviousPageClick(View view) {
        RefreshMethod((int) view.getTag());
    }

    private void onPageNumberClick(View view)
    {
        RefreshMethod((int) view.getTag());
    }
    private void onLastPageClick(View view)
    {
        RefreshMethod((int) view.getTag());
    }
    private void onBackClick(View view)
    {
        Out();
    }

    private void onRefresh()
    {
        // The swipe spinner is stopped at once; loading is shown through dlg instead, as for every
        // other search.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Opens the full keyboard for the search box. Its callback returns a SparseArray where key 0
     * is the status, key 1 an error text and key 2 the words.
     */
    private void onSearchClick(View v)
    {
        try {
            ActionListenerCallback response = new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> data) {
                    String Status = Utils.Number_Map_String(data,0);
                    String error = Utils.Number_Map_String(data,1);
                    String words = Utils.Number_Map_String(data,2);
                    // Status "0" accepts the words. Any other status shows the error text, and the
                    // query is left unchanged.
                    if (Status.equalsIgnoreCase("0"))
                    {
                      // This setText also fires the text watcher and its own page-1 search; the
                      // call below supersedes it.
                      edtWords.setText(words);
                      query = words;
                      RefreshMethod(1);
                      // grab focus again
                      edtWords.requestFocus();
                    }
                    else
                    {
                      curActivity.dlg.ErrorDialog(error);
                    }
                }

                @Override
                public void onActionError(Throwable e) {
                  curActivity.dlg.ErrorDialog(e.getMessage());
                }
            };
            Utils.OpenFullKeyboard(curActivity,edtWords,true,response);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Closes the action menu, deletes all notifications, and reloads page 1, which then shows the
     * empty view unless rows remain.
     */
    private void onClearClick(View view)
    {
      CloseActions();
      myDB.clearAppNotifications();
      RefreshMethod(1);
    }
  public void CloseActions() {
    vwActions.close(true);
  }

  /**
   * Setup order matters: myDB must exist before any search runs. Setting 904 equal to "Y" must be
   * read before SetupSecondaryDisplay. loadMain_Controls comes last because it starts the first
   * search, which uses the header and empty-state views found before it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_list);
    try {

      curActivity = this;
      if (myDB == null)
        myDB = hubDB.getInstance(this);

      Binding();
      INI();

      String strSec = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904);
      activate_secondary_screen = strSec.equalsIgnoreCase("Y");

      SetupSecondaryDisplay();

      loadHeader_Controls();
      loadEmpty_Controls();
      loadMain_Controls();

    } catch (Exception e) {

      dlg.ErrorDialog(e.getMessage());
    }
    // Runs outside the try, so registration happens even when setup above threw.
    registerRabbitMQ();
    // back button
    try {
      // The back-invoked dispatcher exists only from API 33, so older devices skip this
      // registration.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                new BackInvokedCallback(this, (byte) 14));
      }
    } catch (Exception ed) {
      ed.fillInStackTrace();
    }

    IniStatus();
    NetStatus();
  }

  @Override
  public void onDestroy() {
    // Disposes a running search, so its result is not delivered to views of a destroyed activity.
    if (searchDisposable != null)
      searchDisposable.dispose();
    super.onDestroy();
  }

  /**
   * Handles results only when the code is RESULT_OK and an Intent is returned. A null bundle
   * leaves status and message empty.
   */
  private void handleActivityResult(ActivityResult activityResult2)
  {
    int resultCode = activityResult2.getResultCode();
    if (resultCode == Activity.RESULT_OK)
    {
      Intent resultIntent = activityResult2.getData();
      if (resultIntent != null)
      {
        Bundle mBundle = resultIntent.getExtras();
        String strStatus = "";
        String strMSG = "";

        if (mBundle != null)
        {
          if (mBundle.containsKey("Status"))
            strStatus = mBundle.getString("Status");

          if (mBundle.containsKey("Message"))
            strMSG = mBundle.getString("Message");

          // "MSG" is checked after "Message", so it wins when both keys are present.
          if (mBundle.containsKey("MSG"))
            strMSG = mBundle.getString("MSG");
        }


        // Routes on the normalized status: "0" shows a non-empty message as success, and "1" shows
        // it as an error. "XX" returns an "XX" status with an empty message to this activity's
        // caller and finishes. Any other value is ignored.
        switch (ImportStatusUtils.normalize(strStatus)) {
          case "0":
            if (!Objects.requireNonNull(strMSG).isEmpty())
              dlg.SuccessDialog(strMSG);
            break;
          case "1":
            if (!Objects.requireNonNull(strMSG).isEmpty())
              dlg.ErrorDialog(strMSG);
            break;
          case "XX":
            resultIntent = ResultUtils.createResultIntent("Status","XX","Message","");
            curActivity.setResult(Activity.RESULT_OK, resultIntent);
            curActivity.finish();
            break;
        }
      }
    }

  }
}
