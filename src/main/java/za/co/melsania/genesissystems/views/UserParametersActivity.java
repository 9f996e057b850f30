/*
 * Shows one user's parameters or access rights in a paged, horizontally scrolling list, filtered
 * by a module spinner and search words, and lets each row be edited in a dialog. onCreate reads
 * the intent extras (WORD, TYPE, USER) in INI, then builds the header, empty view and main
 * controls, and the last of these starts the first load. RefreshMethod picks the parameter or
 * access branch from TYPE, runs a RecordsLoader on the io scheduler and, back on the main thread,
 * rebuilds the pager strip and the list adapter. The edit dialogs' save buttons lead to
 * onSaveParamClick or onSaveAccessClick, which run a TaskRunner in the background. A status of "0"
 * in the resulting SparseArray reloads last_page. The fields query, module, last_page, TYPE, USER
 * and searchDisposable are shared by all of these paths, so query and module must be set before a
 * search runs.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessDialogClickListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnchorNames;
import unnamed.BackInvokedCallback;
import unnamed.BackgroundInit;
import unnamed.BitmapPost;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.DialogClickListener;
import unnamed.ParamDialogClickListener;
import unnamed.ParamsDispatcher;
import unnamed.RecordsLoader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.RetryClickListener;
import unnamed.TaskRunner;
import unnamed.UserParametersClickListener;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerAccessAdapter;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerParametersAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spSysModuleAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Activity built on CoreActivity, whose inherited members (dlg, myDB, curActivity, txtFooter,
 * bgExecutor, mainHandler) are used throughout. TYPE and USER come from the launching intent and
 * are expected to be set before any loading or header code runs.
 */
public class UserParametersActivity extends CoreActivity {
    private RecyclerView listDoc;
    private TextInputEditText edtWords;
    private View EmptyView;
    private LinearLayout vwPager;
    private TextView MessageEmpty;
    private Spinner spTypes;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyPrinter myPrinter;
    /**
     * query holds the current search words and module holds the selected module code; both are
     * read by searchParamsPage and searchAccessPage. TYPE starts as "" and is matched
     * case-insensitively against "PARAM" and "ACCESS"; any other value makes RefreshMethod call
     * Out instead of loading.
     */
    private String query, TYPE = "", module;
    private RecyclerParametersAdapter objAdapterParam;
    private RecyclerAccessAdapter objAdapterAccess;
    private SysUser USER;
    /**
     * Page most recently requested through RefreshMethod. Swipe-to-refresh and a successful save
     * reload this page rather than page 1.
     */
    int last_page = 1;
    /**
     * Subscription of the load currently in flight. Each new load's onSubscribe disposes the
     * previous one, so a quick series of keystrokes or page clicks delivers only the latest
     * result.
     */
    private Disposable searchDisposable;
    /**
     * Rows per page passed to both search methods. For example, page 3 asks for the rows after the
     * first 20.
     */
    final int page_max = 10;
    /**
     * Registered as a field initialiser so that registration happens before the activity starts,
     * which the activity-result API requires; results go to a ParamsDispatcher built on this
     * activity.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ParamsDispatcher(this));

    /**
     * Refresh The List
     *
     * @param PageNo page to load
     */
    private void RefreshMethod(int PageNo) {
        // Remembered first so that later reloads (swipe, save) return to this page even if the
        // load fails.
        last_page = PageNo;
        module = "";
        // The spinner may have no selection (empty adapter), in which case module stays "" and the
        // search runs without a module filter.
        SysModule objObj = (SysModule) spTypes.getSelectedItem();
        if (objObj != null) {
            module = objObj.MODCODE;
        }
        // Parameter branch. The RecordsLoader is built with the page number and selector 0, and
        // its result is typed as a List of SysParameter in the observer below.
        if (TYPE.equalsIgnoreCase("PARAM")) {
            dlg.StatusView(true, "Loading records...");
            // The byte argument picks the kind of records: 0 here for parameters and 1 in the
            // access branch below.
            RecordsLoader recordsParamLoader = new RecordsLoader(UserParametersActivity.this, PageNo, (byte) 0);
            new ObservableFromCallable(recordsParamLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SysParameter>>() {
                        // Cancels any earlier load before this one's results can arrive, so a
                        // stale page cannot overwrite a newer one.
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (searchDisposable != null) {
                                searchDisposable.dispose();
                            }
                            searchDisposable = d;
                        }

                        @Override
                        public void onNext(final List<SysParameter> result) {
                            // Hides the loading status before building the list, so an exception
                            // below still leaves the status view closed.
                            curActivity.dlg.StatusView(false, "");
                            try {
                                // The pager is drawn before the adapter is set; it reads page
                                // totals from myDB, and PageNo is the value captured when the load
                                // began.
                                ShowPaginationParam(PageNo, result);
                                // A fresh adapter is made for each page, so the click listener's
                                // result list is always the one shown on screen.
                                objAdapterParam = new RecyclerParametersAdapter(true, result);
                                listDoc.setAdapter(objAdapterParam);
                                objAdapterParam.setOnClickListener(new RecyclerParametersAdapter.ClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                    }

                                    @Override
                                    public void onItemLongClick(View v, int position) {
                                    }

                                    @Override
                                    public void onDeleteClick(View v, int position) {
                                    }

                                    @Override
                                    public void onEditClick(View v, int position) {
                                        // The position indexes the list captured by this onNext,
                                        // which is the list the adapter was built from.
                                        SysParameter obj = result.get(position);
                                        if (obj != null) {
                                            try {
                                                EditParam(obj);
                                            } catch (Exception ex) {
                                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                            }
                                        }
                                    }
                                });
                                // An empty page shows the empty form instead of the list.
                                ShowRecords(!result.isEmpty());
                            } catch (Exception ex) {
                                // Any failure while building the page hides the list and reports
                                // the message in an error dialog.
                                ShowRecords(false);
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }
        // Access branch, the same pattern as the parameter branch but with selector 1, SysAccess
        // rows, the access pager and EditAccess for edits.
        if (TYPE.equalsIgnoreCase("ACCESS")) {
            dlg.StatusView(true, "Loading records...");
            // Selector 1 asks the loader for access records instead of parameters.
            RecordsLoader recordsAccessLoader = new RecordsLoader(UserParametersActivity.this, PageNo, (byte) 1);
            new ObservableFromCallable(recordsAccessLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SysAccess>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (searchDisposable != null) {
                                searchDisposable.dispose();
                            }
                            searchDisposable = d;
                        }

                        @Override
                        public void onNext(final List<SysAccess> result) {
                            curActivity.dlg.StatusView(false, "");
                            try {
                                ShowPaginationAccess(PageNo, result);
                                objAdapterAccess = new RecyclerAccessAdapter(true, result);
                                listDoc.setAdapter(objAdapterAccess);
                                objAdapterAccess.setOnClickListener(new RecyclerAccessAdapter.ClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                    }

                                    @Override
                                    public void onItemLongClick(View v, int position) {
                                    }

                                    @Override
                                    public void onDeleteClick(View v, int position) {
                                    }

                                    @Override
                                    public void onEditClick(View v, int position) {
                                        SysAccess obj = result.get(position);
                                        if (obj != null) {
                                            try {
                                                EditAccess(obj);
                                            } catch (Exception ex) {
                                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                            }
                                        }
                                    }
                                });
                                ShowRecords(!result.isEmpty());
                            } catch (Exception ex) {
                                ShowRecords(false);
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }
        // Reached only when TYPE is neither "PARAM" nor "ACCESS", for example when the intent
        // carried no TYPE extra.
        Out();
    }

    /**
     * Builds the page-button strip for the access list around the current page. Each button's tag
     * holds its target page as an Integer, which the page-click handlers below cast back to pass
     * to RefreshMethod.
     */
    private void ShowPaginationAccess(int PageNo, final List<SysAccess> result) {
        LinearLayout.LayoutParams mainParams;
        Button mybutton;
        int count;
        // The footer shows "PAGE_NUM/TOTAL_PAGES" from the database helper. With no page total it
        // shows the record count of this page and clears the strip.
        if (myDB.TOTAL_PAGES > 0) {
            String pager = "<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>";
            txtFooter.setText(Utils.fromHtml(pager));
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + result.size() + "</b>"));
            vwPager.removeAllViews();
            return;
        }
        // The strip is rebuilt from scratch on every load, so old buttons never linger.
        vwPager.removeAllViews();
        mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(5, 5, 5, 5);
        int TotalPages = myDB.TOTAL_PAGES;
        // A single page needs no navigation, so the strip stays empty once it has been cleared.
        if (TotalPages > 0 && TotalPages == 1) {
            return;
        }
        // A request beyond the last page leaves the strip empty rather than drawing buttons for
        // pages that do not exist.
        if (PageNo > TotalPages) {
            return;
        }
        // Shows at most one page on each side of the current one. Worked example: PageNo 3 of 5
        // gives "<<" (tag 1), "2", the highlighted "3", "4", and ">>" (tag 5). PageNo 1 of 5 gives
        // the highlighted "1", "2" and ">>".
        int max = PageNo + 2;
        int min;
        boolean b_first = true;
        // A "<<" button and the previous page appear only past page 1.
        if (PageNo > 1) {
            b_first = false;
            min = PageNo - 1;
            mybutton = new Button(curActivity);
            mybutton.setLayoutParams(mainParams);
            // The "<<" button's tag is page 1, so clicking it reloads from the start.
            mybutton.setTag(1);
            mybutton.setText("<<");
            mybutton.setHint("First Page");
            mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 4));
            vwPager.addView(mybutton);
            // With min = PageNo - 1 this loop runs once; the count > 0 guard keeps page 0 from
            // ever appearing.
            for (count = min; count < PageNo; count++) {
                if (count > 0) {
                    mybutton = new Button(curActivity);
                    mybutton.setLayoutParams(mainParams);
                    mybutton.setTag(count);
                    mybutton.setText(String.valueOf(count));
                    mybutton.setHint("Page " + count);
                    mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 5));
                    vwPager.addView(mybutton);
                }
            }
        }

        // Every branch below draws the current page with the buttonAccent style and no click
        // listener, so it is highlighted and inert.
        int max_dsp = (max);
        int id_selected = R.style.buttonAccent;
        if (b_first) {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        } else if (PageNo == myDB.TOTAL_PAGES) {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        } else {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        }
        // Adds page PageNo + 1 only, because the loop stops before PageNo + 2; the bound check
        // drops it on the last page.
        for (count = PageNo + 1; count < max_dsp; count++) {
            if (count <= myDB.TOTAL_PAGES) {
                mybutton = new Button(curActivity);
                mybutton.setLayoutParams(mainParams);
                mybutton.setTag(count);
                mybutton.setText(String.valueOf(count));
                mybutton.setHint("Page " + count);
                mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 6));
                vwPager.addView(mybutton);
            }
        }
        // The ">>" button is tagged with TOTAL_PAGES, so clicking it jumps straight to the last
        // page; it is omitted on the last page itself.
        if (PageNo < myDB.TOTAL_PAGES) {
            mybutton = new Button(curActivity);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(myDB.TOTAL_PAGES);
            mybutton.setText(">>");
            mybutton.setHint("Last Page");
            mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 7));
            vwPager.addView(mybutton);
        }
    }

    /**
     * Parameter-list twin of ShowPaginationAccess, with the same layout and bounds but different
     * UserParametersClickListener selector bytes on its buttons. A change to the paging rules
     * needs to be made in both.
     */
    private void ShowPaginationParam(int PageNo, final List<SysParameter> result) {
        LinearLayout.LayoutParams mainParams;
        Button mybutton;
        int count;
        if (myDB.TOTAL_PAGES > 0) {
            String pager = "<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>";
            txtFooter.setText(Utils.fromHtml(pager));
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + result.size() + "</b>"));
            vwPager.removeAllViews();
            return;
        }
        vwPager.removeAllViews();
        mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(5, 5, 5, 5);
        int TotalPages = myDB.TOTAL_PAGES;
        if (TotalPages > 0 && TotalPages == 1) {
            return;
        }
        if (PageNo > TotalPages) {
            return;
        }
        int max = PageNo + 2;
        int min;
        boolean b_first = true;
        if (PageNo > 1) {
            b_first = false;
            min = PageNo - 1;
            mybutton = new Button(curActivity);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(1);
            mybutton.setText("<<");
            mybutton.setHint("First Page");
            mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 9));
            vwPager.addView(mybutton);
            for (count = min; count < PageNo; count++) {
                if (count > 0) {
                    mybutton = new Button(curActivity);
                    mybutton.setLayoutParams(mainParams);
                    mybutton.setTag(count);
                    mybutton.setText(String.valueOf(count));
                    mybutton.setHint("Page " + count);
                    mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 0));
                    vwPager.addView(mybutton);
                }
            }
        }
        int max_dsp = (max);
        int id_selected = R.style.buttonAccent;
        if (b_first) {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        } else if (PageNo == myDB.TOTAL_PAGES) {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        } else {
            mybutton = new Button(new ContextThemeWrapper(curActivity, id_selected), null, id_selected);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(PageNo);
            mybutton.setText(String.valueOf(PageNo));
            mybutton.setHint("Page " + PageNo);
            vwPager.addView(mybutton);
        }
        for (count = PageNo + 1; count < max_dsp; count++) {
            if (count <= myDB.TOTAL_PAGES) {
                mybutton = new Button(curActivity);
                mybutton.setLayoutParams(mainParams);
                mybutton.setTag(count);
                mybutton.setText(String.valueOf(count));
                mybutton.setHint("Page " + count);
                mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 1));
                vwPager.addView(mybutton);
            }
        }
        if (PageNo < myDB.TOTAL_PAGES) {
            mybutton = new Button(curActivity);
            mybutton.setLayoutParams(mainParams);
            mybutton.setTag(myDB.TOTAL_PAGES);
            mybutton.setText(">>");
            mybutton.setHint("Last Page");
            mybutton.setOnClickListener(new UserParametersClickListener(this, (byte) 2));
            vwPager.addView(mybutton);
        }
    }

    /**
     * Show the list, or the empty form when no records were found
     *
     * @param ShowRecords true to show the list
     */
    private void ShowRecords(boolean ShowRecords) {
        // The empty message is reset on every call, so both branches leave it as "No records
        // found."
        MessageEmpty.setText(Utils.fromHtml("No records found."));

        if (ShowRecords) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Close handler for the access edit dialog; it only dismisses, so nothing is saved.
     */
    private static void onCloseAccessDialogClick(GenesisDialog dlg, View v) {
        dlg.dismiss();
    }

    /**
     * Applies the spinner choice to obj and saves it off the main thread. obj is changed in memory
     * before the save runs, and the previous value is kept in oldData for the audit record.
     */
    public void onSaveAccessClick(SysAccess obj, Spinner lst, GenesisDialog dlg, View v) {
        String oldData = obj.AccessValue;
        // The selected label, such as "Y - YES", passes through Utils.StripCode before it is
        // stored as AccessValue.
        obj.AccessValue = Utils.StripCode(lst.getSelectedItem().toString());
        curActivity.dlg.StatusView(true, "Please wait...");
        TaskRunner runner = new TaskRunner(this, obj, oldData, (byte) 13);
        // The TaskRunner (selector 13) runs on the io scheduler, and its SparseArray result is
        // handled on the main thread.
        new ObservableFromCallable(runner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SparseArray<String> values) {
                        curActivity.dlg.StatusView(false, "");
                        String Status, Msg;
                        try {
                            Status = Utils.Number_Map_String(values, 0);
                            Msg = Utils.Number_Map_String(values, 1);
                            // An empty status means no usable result came back, so the message is
                            // shown as an error.
                            if (Status.isEmpty()) {
                                curActivity.dlg.ErrorDialog(Msg);
                                return;
                            }
                            // Status "0" means saved; the list then reloads last_page so the
                            // edited row shows its new value. Any other non-empty status shows Msg
                            // as an error.
                            if (Status.equalsIgnoreCase("0")) {
                                try {
                                    RefreshMethod(last_page);
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }
                                return;
                            }
                            curActivity.dlg.ErrorDialog(Msg);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Dismissed right after subscribing, so the dialog closes while the save is still running;
        // the outcome is reported through the status view and dialogs.
        dlg.dismiss();
    }

    /**
     * Saves an access change and records it, returning a status map: key 0 is "0" with "Done" on
     * success, and "EX" with a message on a failed update or an exception. This is the shape the
     * save handlers' onNext reads.
     */
    public SparseArray saveAccessUpdate(SysAccess obj, String oldData) {
        SparseArray values = new SparseArray();
        try {
            boolean result;
            // Blank company, branch or user code are filled from the current profile and the
            // edited USER before the update, so the row is written under this user.
            if (obj.CO == null || obj.CO.isEmpty()) {
                obj.CO = GENESIS.CurrentProfile.CO;
            }
            if (obj.Branch == null || obj.Branch.isEmpty()) {
                obj.Branch = GENESIS.CurrentProfile.BRANCH;
            }
            if (obj.USERCODE == null || obj.USERCODE.isEmpty()) {
                obj.USERCODE = USER.USERCODE;
            }
            // Only a successful update leads to the trigger, the audit record and the parameter
            // reload below.
            result = myDB.updateSysUserAccess(obj, true);
            if (result) {
                // Queues a "USERACCESS"/"UPDATE" trigger carrying the module, user code and access
                // number of the changed row.
                myDB.createAppTrigger(obj.CO, obj.Branch,
                        "USERACCESS", "UPDATE",
                        obj.MODCODE, "", "", "", obj.USERCODE,
                        String.valueOf(obj.AccessNO), "");
                // Audit record of the change: OldText holds the value from before the edit and
                // NewText the saved one; both numeric fields stay 0 because the value is text.
                SysAudit log = new SysAudit();
                log.FieldDesc = "USER ACCESS CHANGE [" + obj.USERCODE + "][" + obj.AccessNO + "]";
                log.CO = GENESIS.CurrentProfile.CO;
                log.BRANCH = GENESIS.CurrentProfile.BRANCH;
                log.ModCode = "UTL";
                log.FormCode = "UTL051";
                log.Account = obj.USERCODE;
                log.FieldName = String.valueOf(obj.AccessNO);
                log.StockCode = obj.MODCODE;
                log.LinkCode = "";
                log.Description1 = obj.AccessName;
                log.OldText = oldData;
                log.NewText = obj.AccessValue;
                log.OldValue = 0;
                log.NewValue = 0;
                myDB.createSysAudit(log);
                // Asks GENESIS to reload local parameters from myDB with the current session after
                // the change is stored.
                GENESIS.ReLoadLocalParameters(myDB, session);
                values.append(0, "0");
                values.append(1, "Done");
                return values;
            }
            // The update returned false; "EX" makes the caller show this message.
            values.append(0, "EX");
            values.append(1, "Couldn't save Access. Please try again.");
            return values;
        } catch (Exception ex) {
            // Exceptions are turned into the same "EX" shape, so the caller always gets a map
            // back.
            values.append(0, "EX");
            values.append(1, ex.getMessage());
            return values;
        }
    }

    /**
     * Open Input Keyboard
     */
    public void openParamKeyboard(final TextInputEditText txt, View v) {
        // Opens the full on-screen keyboard for a parameter field. The callback's map holds status
        // at key 0, message at 1 and the typed value at 2, and only status "0" writes the value
        // into txt.
        try {
            ActionListenerCallback actionCallback = new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> values) {
                    String Status, Msg, Value;
                    Status = Utils.Number_Map_String(values, 0);
                    Msg = Utils.Number_Map_String(values, 1);
                    Value = Utils.Number_Map_String(values, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        txt.setText(Value);
                    } else {
                        curActivity.dlg.ErrorDialog(Msg);
                    }
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            };
            Utils.OpenFullKeyboard(curActivity, txt, true, actionCallback);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Close handler for the parameter edit dialog; it dismisses without saving.
     */
    private static void onCloseParamDialogClick(GenesisDialog dlg, View v) {
        dlg.dismiss();
    }

    @SuppressWarnings("ConstantConditions")
    public void onSaveParamClick(SysParameter obj, boolean byComboBox, Spinner lst, TextInputEditText txt, GenesisDialog dlg, View v) {
        // The old value is kept for the audit record before obj is overwritten.
        String oldData = obj.paramValue;
        // byComboBox, decided in EditParam, says which control holds the new value: the spinner
        // label, passed through StripCode, or the trimmed text field.
        if (byComboBox) {
            obj.paramValue = Utils.StripCode(lst.getSelectedItem().toString().trim());
        } else {
            obj.paramValue = txt.getText().toString().trim();
        }
        curActivity.dlg.StatusView(true, "Please wait...");
        // Same background-save pattern as the access save, with TaskRunner selector 14 and the
        // same status handling.
        TaskRunner runner = new TaskRunner(this, obj, oldData, (byte) 14);
        new ObservableFromCallable(runner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SparseArray<String> values) {
                        curActivity.dlg.StatusView(false, "");
                        String Status, Msg;
                        try {
                            Status = Utils.Number_Map_String(values, 0);
                            Msg = Utils.Number_Map_String(values, 1);
                            // Empty status is an error, "0" reloads last_page, and anything else
                            // shows Msg.
                            if (Status.isEmpty()) {
                                curActivity.dlg.ErrorDialog(Msg);
                                return;
                            }
                            if (Status.equalsIgnoreCase("0")) {
                                try {
                                    RefreshMethod(last_page);
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }
                                return;
                            }
                            curActivity.dlg.ErrorDialog(Msg);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Closes the dialog at once; the result arrives later on the main thread.
        dlg.dismiss();
    }

    /**
     * Parameter version of saveAccessUpdate: it fills blank keys, updates the user parameter,
     * queues a "USERPARAM" trigger, writes an audit record and reloads local parameters. It
     * returns {0:"0",1:"Done"} on success and "EX" with a message otherwise.
     */
    public SparseArray saveParamUpdate(SysParameter obj, String oldData) {
        SparseArray values = new SparseArray();
        try {
            boolean result;
            if (obj.CO == null || obj.CO.isEmpty()) {
                obj.CO = GENESIS.CurrentProfile.CO;
            }
            if (obj.Branch == null || obj.Branch.isEmpty()) {
                obj.Branch = GENESIS.CurrentProfile.BRANCH;
            }
            if (obj.USERCODE == null || obj.USERCODE.isEmpty()) {
                obj.USERCODE = USER.USERCODE;
            }
            // Only a true result from the update leads to the trigger and audit steps.
            result = myDB.updateSysUserParam(obj, true);
            if (result) {
                myDB.createAppTrigger(obj.CO, obj.Branch,
                        "USERPARAM", "UPDATE",
                        obj.MODCODE, "", "", "", obj.USERCODE,
                        String.valueOf(obj.paramNO), "");
                SysAudit log = new SysAudit();
                log.FieldDesc = "USER PARAMETER CHANGE [" + obj.USERCODE + "][" + obj.paramNO + "]";
                log.CO = GENESIS.CurrentProfile.CO;
                log.BRANCH = GENESIS.CurrentProfile.BRANCH;
                log.ModCode = "UTL";
                log.FormCode = "UTL051";
                log.Account = obj.USERCODE;
                log.FieldName = String.valueOf(obj.paramNO);
                log.StockCode = obj.MODCODE;
                log.LinkCode = "";
                log.Description1 = obj.paramName;
                log.OldText = oldData;
                log.NewText = obj.paramValue;
                log.OldValue = 0;
                log.NewValue = 0;
                myDB.createSysAudit(log);
                // Asks GENESIS to reload local parameters once the new value is stored.
                GENESIS.ReLoadLocalParameters(myDB, session);
                values.append(0, "0");
                values.append(1, "Done");
                return values;
            }
            values.append(0, "EX");
            values.append(1, "Couldn't save the setting. Please try again.");
            return values;
        } catch (Exception ex) {
            values.append(0, "EX");
            values.append(1, ex.getMessage());
            return values;
        }
    }

    /**
     * Paginate The Data For Each Page 10 At a Time
     *
     * @param PageNo to Display
     * @return List of document that match keyword
     */
    public List searchParamsPage(int PageNo) {
        // Searches with the current profile's company and branch, USER's code, and the shared
        // module and query fields, with page_max rows per page. On any exception it returns this
        // empty list, which the list shows as "No records found."
        List<SysParameter> list = new ArrayList<>();
        try {
            return myDB.searchSysUserParams(GENESIS.CurrentProfile.CO,
                    GENESIS.CurrentProfile.BRANCH,
                    USER.USERCODE,
                    module,
                    query,
                    PageNo,
                    page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return list;
        }
    }

    /**
     * Access counterpart of searchParamsPage, with the same filters, paging and empty-list
     * fallback.
     */
    public List searchAccessPage(int PageNo) {
        List<SysAccess> list = new ArrayList<>();
        try {
            return myDB.searchSysUserAccess(GENESIS.CurrentProfile.CO,
                    GENESIS.CurrentProfile.BRANCH,
                    USER.USERCODE,
                    module,
                    query,
                    PageNo,
                    page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return list;
        }
    }

    /**
     * Each page handler reloads the page stored in the clicked button's tag as an Integer, the tag
     * that the pager code sets on every button.
     */
    public void onAccessFirstPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onAccessPrevPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onAccessLastPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onAccessNumberPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onParamNextPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onParamPageNumberClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onParamPrevPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    public void onParamFirstPageClick(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    /**
     * The back button calls Out.
     */
    public void onBackClick(View v) {
        Out();
    }

    /**
     * Opens the full keyboard for the search words. On status "0" the typed value becomes the
     * search text and the list reloads from page 1; otherwise the message is shown as an error.
     */
    public void onSearchWordsClick(View v) {
        try {
            ActionListenerCallback actionCallback = new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> values) {
                    String Status, Msg, Value;
                    Status = Utils.Number_Map_String(values, 0);
                    Msg = Utils.Number_Map_String(values, 1);
                    Value = Utils.Number_Map_String(values, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtWords.setText(Value);
                        // Setting edtWords above also runs its text watcher, which starts a page-1
                        // load of its own; the explicit reload below then disposes that one in
                        // onSubscribe.
                        query = Value;

                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(Msg);
                    }
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            };
            Utils.OpenFullKeyboard(curActivity, edtWords, true, actionCallback);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    public void onRefreshSwipe() {
        // The swipe indicator is stopped at once; load progress is shown by the status view that
        // RefreshMethod opens.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Opens a spinner dialog for one access row. Saving goes through an AccessDialogClickListener
     * built with obj, the spinner and the dialog. A null obj does nothing, and any exception
     * closes the status view and reports the message.
     */
    public void EditAccess(final SysAccess obj) {
        TextView lblValue;
        Spinner lstValue;
        Button btnSave;
        if (obj != null) {
            try {
                GenesisDialog editDialog = new GenesisDialog(curActivity, Gravity.CENTER);
                editDialog.setContentView(R.layout.dialog_spinner);

                final TextView dialogTitle = (TextView) editDialog.findViewById(R.id.title);
                final TextView dialogMSG = (TextView) editDialog.findViewById(R.id.message);
                ImageButton btnClose = (ImageButton) editDialog.findViewById(R.id.btnClose);
                btnSave = (Button) editDialog.findViewById(R.id.button);
                lblValue = (TextView) editDialog.findViewById(R.id.lblValue);
                lstValue = (Spinner) editDialog.findViewById(R.id.spValue);

                btnClose.setOnClickListener(new DialogClickListener(editDialog, (byte) 9));
                dialogMSG.setVisibility(View.GONE);
                // The three choices offered are Y, N and S; the label text is what the save path
                // passes to StripCode.
                String[] data = new String[]{"Y - YES", "N - NO", "S - Supervisor"};
                ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, data);
                // Specify the layout to use when the list of choices appears
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                lstValue.setAdapter(adapter);
                // Preselects the current value. Any value other than Y, N or S leaves the spinner
                // at position 0, "Y - YES". A null AccessValue throws here and lands in the catch
                // below.
                switch (obj.AccessValue) {
                    case "Y":
                        lstValue.setSelection(0);
                        break;
                    case "N":
                        lstValue.setSelection(1);
                        break;
                    case "S":
                        lstValue.setSelection(2);
                        break;
                }
                // Shows "#number - name" when the row has a name, or just the number otherwise.
                if (!obj.AccessName.isEmpty()) {
                    lblValue.setText(Utils.fromHtml("#" + obj.AccessNO + " - " + obj.AccessName));
                } else {
                    lblValue.setText(Utils.fromHtml("Access :# " + obj.AccessNO));
                }

                btnSave.setOnClickListener(new AccessDialogClickListener(this, obj, lstValue, editDialog, (byte) 7));
                dialogTitle.setText(Utils.fromHtml("Edit: Access"));
                editDialog.show();
            } catch (Exception ex) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        }
    }

    /**
     * Opens the edit dialog for one parameter, as either a spinner of allowed values or a
     * free-text field. Saving goes through a ParamDialogClickListener that is handed the chosen
     * mode, so onSaveParamClick reads the matching control.
     */
    public void EditParam(final SysParameter obj) {
        String[] items = null;
        TextInputEditText txtInput;
        TextInputLayout fldInput;
        TextView lblValue;
        Spinner lstValue;
        Button btnSave;
        if (obj != null) {
            try {
                CommonSysParams common_param = null;
                // Picks the scope of the common parameter definition: "C" when both branch and
                // module are blank, "B" with a branch but no module, and "M" with both. A blank
                // branch with a module set finds no definition and leaves common_param null.
                // Branch and MODCODE must be non-null, or the exception lands in the catch below.
                if (obj.Branch.isEmpty() && obj.MODCODE.isEmpty()) {
                    common_param = myDB.getSysCommonParameter("C",
                            "", obj.paramNO);
                } else if (!obj.Branch.isEmpty() && obj.MODCODE.isEmpty()) {
                    common_param = myDB.getSysCommonParameter("B",
                            "", obj.paramNO);

                } else if (!obj.Branch.isEmpty()) {
                    common_param = myDB.getSysCommonParameter("M",
                            obj.MODCODE, obj.paramNO);
                }

                GenesisDialog editDialog = new GenesisDialog(curActivity, Gravity.CENTER);
                editDialog.setContentView(R.layout.dialog_param_input);

                final TextView dialogTitle = (TextView) editDialog.findViewById(R.id.title);
                final TextView dialogMSG = (TextView) editDialog.findViewById(R.id.message);
                ImageButton btnClose = (ImageButton) editDialog.findViewById(R.id.btnClose);
                btnSave = (Button) editDialog.findViewById(R.id.button);
                txtInput = (TextInputEditText) editDialog.findViewById(R.id.txtInput);
                txtInput.setOnClickListener(new RetryClickListener(this, txtInput, (byte) 24));
                fldInput = (TextInputLayout) editDialog.findViewById(R.id.vwInput);
                View vwValue = editDialog.findViewById(R.id.vwValue);
                lblValue = (TextView) editDialog.findViewById(R.id.lblValue);
                lstValue = (Spinner) editDialog.findViewById(R.id.spValue);

                btnClose.setOnClickListener(new DialogClickListener(editDialog, (byte) 10));
                dialogMSG.setVisibility(View.GONE);
                // The default mode comes from the row's own FIELDTYPE, where "C" means spinner.
                boolean byComboBox = obj.FIELDTYPE != null && obj.FIELDTYPE.equalsIgnoreCase("C");
                // A common definition overrides the mode only when its RUNSQL is "N" and its
                // SQLSTRING is non-empty. When a definition exists but fails that test, the row's
                // own SQLSTRING is not consulted because of the else-if, so the default stays.
                if (common_param != null) {
                    if (common_param.SQLSTRING != null && common_param.RUNSQL != null &&
                            common_param.FIELDTYPE != null &&
                            common_param.RUNSQL.equalsIgnoreCase("N") &&
                            !common_param.SQLSTRING.isEmpty()) {
                        byComboBox = common_param.FIELDTYPE.equalsIgnoreCase("C");
                    }
                } else if (obj.SQLSTRING != null && obj.RUNSQL != null &&
                        obj.FIELDTYPE != null &&
                        obj.RUNSQL.equalsIgnoreCase("N") &&
                        !obj.SQLSTRING.isEmpty()) {
                    byComboBox = obj.FIELDTYPE.equalsIgnoreCase("C");
                }

                // Spinner mode shows the value view and hides the text field.
                if (byComboBox) {
                    vwValue.setVisibility(View.VISIBLE);
                    fldInput.setVisibility(View.GONE);
                    if (!obj.paramName.isEmpty()) {
                        lblValue.setHint("[#" + obj.paramNO + "] " + obj.paramName);
                    } else {
                        lblValue.setHint("Parameter :# " + obj.paramNO);
                    }
                    if (common_param != null) {
                        // The spinner's choices come from the SQLSTRING of the common definition
                        // when there is one, otherwise from the row.
                        items = Utils.breakToStringArray(common_param.SQLSTRING);
                    } else {
                        items = Utils.breakToStringArray(obj.SQLSTRING);
                    }
                    // The current value is preselected by its index in the item list.
                    if (items.length > 0) {
                        Utils.SetInputType(curActivity, lstValue, items);
                        lstValue.setSelection(Utils.getIndex(items, obj.paramValue));
                    } else {
                        // With no items to offer, the dialog falls back to the text field.
                        vwValue.setVisibility(View.GONE);
                        fldInput.setVisibility(View.VISIBLE);
                        txtInput.setText(obj.paramValue);
                        if (!obj.paramName.isEmpty()) {
                            fldInput.setHint("[#" + obj.paramNO + "] " + obj.paramName);
                        } else {
                            fldInput.setHint("Parameter :# " + obj.paramNO);
                        }
                        // Reset so that the save reads the text field, which is the control now
                        // visible.
                        byComboBox = false;
                    }
                } else {
                    vwValue.setVisibility(View.GONE);
                    fldInput.setVisibility(View.VISIBLE);
                    txtInput.setText(obj.paramValue);
                    if (!obj.paramName.isEmpty()) {
                        fldInput.setHint("[#" + obj.paramNO + "] " + obj.paramName);
                    } else {
                        fldInput.setHint("Parameter :# " + obj.paramNO);
                    }
                }

                // byComboBox is passed as it stands after the fallback, which keeps the dialog's
                // visible control and the save path in agreement.
                btnSave.setOnClickListener(new ParamDialogClickListener(this, obj, byComboBox, lstValue, txtInput, editDialog, (byte) 1));
                dialogTitle.setText(Utils.fromHtml("Edit: Parameter"));
                editDialog.show();
            } catch (Exception ex) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        }
    }


    /**
     * Reads the launch extras. WORD gives the initial search words, TYPE picks parameters or
     * access, and USER is the user being edited, needed by the header and by every search and
     * save.
     */
    public void INI() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key leaves the field as initialised: query null and TYPE "".
            if (b.containsKey("WORD")) {
                query = b.getString("WORD");
            }
            if (b.containsKey("TYPE")) {
                TYPE = b.getString("TYPE");
            }
            if (b.containsKey("USER")) {
                USER = (SysUser) b.get("USER");
            }
        }

        // Reinitialises GENESIS with the current app id and module when it reports that a restart
        // is needed.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }

        // Without a current profile the searches and saves have no company or branch, so Out is
        // called.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }


    }

    /**
     * Fills the module spinner with the modules returned for the fixed list of module codes below.
     * It must run before the first RefreshMethod, which reads the spinner's selection.
     */
    public void Setup() {
        List<String> active_modules = new ArrayList();
        active_modules.add("APP");
        active_modules.add("CRD");
        active_modules.add("DEB");
        active_modules.add("STK");
        active_modules.add("SYS");
        active_modules.add("POS");
        active_modules.add("TIL");
        active_modules.add("COF");
        active_modules.add("GLG");
        active_modules.add("CTB");
        active_modules.add("VIP");
        active_modules.add("UTL");

        // The codes are passed as an array, together with an empty string and two zeros.
        List<SysModule> modules = myDB.searchSysModule(active_modules.toArray(new String[active_modules.size()]),
                "", 0, 0);

        spSysModuleAdapter data_adapter = new spSysModuleAdapter(curActivity, R.layout.combo_item,
                R.id.txtTitle, modules);
        spTypes.setAdapter(data_adapter);
    }

    /**
     * Looks up the empty-form views that ShowRecords toggles; they must be found before the first
     * load finishes.
     */
    public void loadEmpty_Controls() {
        //Initialize the controls within the activity
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById(R.id.txtEmpty);
    }

    /**
     * Titles the screen with the user's name and the kind of list. It reads TYPE and USER, so it
     * must run after INI; a TYPE that is neither value leaves the header text unset.
     */
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = (ImageView) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        // USER must be non-null here, because USERNAME is read directly.
        if (TYPE.equalsIgnoreCase("PARAM")) {
            txtHeader.setText(Utils.fromHtml(USER.USERNAME + "'s Parameters"));
        } else if (TYPE.equalsIgnoreCase("ACCESS")) {
            txtHeader.setText(Utils.fromHtml(USER.USERNAME + "'s Access"));
        }
        btnPower.setOnClickListener(new UserParametersClickListener(this, (byte) 8));
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
    }

    /**
     * Finds the list, search, pager and footer views, wires their listeners, fills the module
     * spinner and starts the first load. The steps must run in this order because RefreshMethod
     * uses the spinner, the list and the footer.
     */
    public void loadMain_Controls() {
        edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        vwPager = (LinearLayout) findViewById(R.id.pagePager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        txtFooter = (TextView) findViewById(R.id.txtFooter);
        spTypes = (Spinner) findViewById(R.id.spModule);
        // Initiate the recycler view
        listDoc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Rows scroll horizontally, as set by the layout manager above.
        listDoc.setItemAnimator(new DefaultItemAnimator());

        // Reload the current page on swipe-to-refresh
        swipeRefreshLayout.setOnRefreshListener(new ParamsDispatcher(this));
        // Search again whenever the search words change
        edtWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                query = edtWords.getText().toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setup runs before the first load so that module is taken from a populated spinner.
        Setup();
        // This setText runs the text watcher above, which already starts a page-1 load; the
        // explicit call below starts another, and its onSubscribe disposes the first.
        edtWords.setText(query);
        RefreshMethod(1);
        edtWords.requestFocus();
        edtWords.setOnClickListener(new UserParametersClickListener(this, (byte) 3));
        // Changing the module restarts the search at page 1 with the current words.
        spTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                query = edtWords.getText().toString().trim();
                RefreshMethod(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * The setup order matters: curActivity and myDB come first, then the intent extras in INI,
     * then the views that depend on TYPE and USER. Any exception in these steps is shown in an
     * error dialog and the remaining steps in the block are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_parameters);

        try {
            // Stored before anything else because callbacks throughout the class use curActivity
            // to reach dlg.
            curActivity = UserParametersActivity.this;
            //Get database helper
            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            // Runs BackgroundInit with selector 7 on the background executor while the screen is
            // being built.
            bgExecutor.execute(new BackgroundInit(UserParametersActivity.this, (byte) 7));
            Binding();
            // Runs before the header and main controls, which read TYPE, USER and query.
            INI();
            // The secondary screen is used only when system setting 904 equals "Y", ignoring case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }

        // These calls run outside the try, even when setup failed.
        IniStatus();
        NetStatus();
        registerRabbitMQ();
        // The back callback API exists only from API 33, so older devices skip this registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(UserParametersActivity.this, (byte) 5));
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
    }

    /**
     * Handles results from screens started through launchActivity; only RESULT_OK with data is
     * read.
     */
    public void onActivityResultReceived(ActivityResult result) {
        if ((result.getResultCode() == RESULT_OK) && (result.getData() != null)) {
            Bundle extras = result.getData().getExtras();
            String Status = "", Msg = "";
            if (extras != null) {
                if (extras.containsKey("Status")) {
                    Status = extras.getString("Status");
                }
                if (extras.containsKey("Message")) {
                    Msg = extras.getString("Message");
                }
                // When both "Message" and "MSG" are present, "MSG" wins because it is read last.
                if (extras.containsKey("MSG")) {
                    Msg = extras.getString("MSG");
                }
            }
            // Status "0" shows a success dialog and "1" an error dialog, each only when there is a
            // message. Other keys do nothing except "XX".
            switch (AnchorNames.toKey(Status)) {
                case "0":
                    if (!Msg.isEmpty()) {
                        dlg.SuccessDialog(Msg);
                    }
                    break;
                case "1":
                    if (!Msg.isEmpty()) {
                        dlg.ErrorDialog(Msg);
                    }
                    break;
                // "XX" is passed back to the caller as Status "XX" with an empty message, and this
                // screen finishes.
                case "XX":
                    Intent backIntent = ResultUtils.createIntent("Status", "XX", "Message", "");
                    curActivity.setResult(RESULT_OK, backIntent);
                    curActivity.finish();
                    break;
            }
        }
    }

    /**
     * Posts a BitmapPost (selector 29) with a new printer to the main-thread handler.
     */
    public void initPrinter() {
        MyPrinter printer = new MyPrinter(curActivity);
        mainHandler.post(new BitmapPost(UserParametersActivity.this, printer, (byte) 29));
    }

    /**
     * Keeps the printer so that onDestroy can close it.
     */
    public void onPrinterReady(MyPrinter printer) {
        myPrinter = printer;
    }

    /**
     * Releases the database, the printer and the secondary display.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release has its own try so that a failure closing the database does not skip
        // closing the printer.
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            if (myPrinter != null) {
                myPrinter.closeAll();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        // Called last, after the database and printer have been handled.
        CloseSecondaryDisplay();
    }
}
