/*
 * Lists the current company and branch's local user records in pages of 50 and lets an operator
 * create, edit and manage them. View setup reloads parameters on a background executor, then
 * builds the controls on the main thread and loads page 1. Later database and network jobs run as
 * RxJava callables on the io scheduler and return a SparseArray that is read on the main thread:
 * key 0 is a status code with "0" for success, key 1 a description and key 2 an optional message.
 * Row dialogs lead to password reset, access and parameter screens, authenticator codes, biometric
 * enrolment and NFC card linking, and a menu runs a server import and a CSV export.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.biometric.BiometricManager;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import androidx.core.content.ContextCompat;
import unnamed.ListSource;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RequestParamsMap;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.NFCUtils;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.EncryptedProfile;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysSalesRep;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerUsersAdapter;
import za.co.melsania.genesissystems.widgets.adapter.SpSaleRepsAdapter;
import za.co.melsania.genesissystems.widgets.adapter.SpSysWHAdapter;
import za.co.melsania.genesissystems.widgets.adapter.TenderTypesAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spPOSTillMasterAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spUserGroupAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Holds all of the screen's logic. curActivity, myDB, bgExecutor, mainHandler, dialog_view and
 * session are inherited fields, not declared here. curActivity and myDB are assigned in
 * onCreateView, and almost every method reads curActivity.dlg or myDB, so nothing else may run
 * before that assignment.
 */
public class UsersFragment extends CoreFragment {

    /**
     * MessageEmpty and EmptyView form the placeholder that ShowRecords swaps in place of the list
     * when a search returns no rows.
     */
    private TextView MessageEmpty;
    private View EmptyView;
    /**
     * True only when BiometricManager reports success for the authenticator mask checked in
     * loadMain_Controls. DocOptions shows the enrol or disenrol button only while this is true.
     */
    private boolean VALID_BIOMETRIC = false;
    /**
     * db_bio stores per-user biometric profiles looked up by USERCODE, and manager builds them.
     * Both are created once in onCreateView and reused by every enrol or remove action.
     */
    private BioProfileDatabase db_bio;
    private SecureProfileManager manager;

    /**
     * vwPager holds the page buttons that ShowPagination rebuilds on every load. edtWords is the
     * search box whose trimmed text becomes query.
     */
    private LinearLayout vwPager;
    private TextInputEditText edtWords;
    /**
     * A new adapter replaces this one on every successful page load; the existing adapter is never
     * updated in place.
     */
    RecyclerUsersAdapter objAdapter;
    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView txtFooter;
    /**
     * Assigned asynchronously by GenerateAuthLinkCode through the main handler, so it can still be
     * null right after that call returns.
     */
    MyPrinter myPrinter;
    /**
     * Template for the current profile, or null. When present it can cap the user count, supply
     * tender defaults, narrow the group list and stop tender editing in the edit dialog.
     */
    TemplateStore mTEMPLATE;
    /**
     * The four default tenders resolved in loadMain_Controls. They are used only to label the four
     * "allow tender" switches in EditItem, and any of them may be null, which gives a numbered
     * generic label instead.
     */
    SysTender tender1, tender2, tender3, tender4;
    /**
     * The page most recently passed to RefreshMethod. Swipe refresh, password reset and user saves
     * reload this page rather than jumping back to page 1.
     */
    int last_page = 1;
    /**
     * Rows per page passed to searchSysUsers. For example, 120 matching users give pages of 50, 50
     * and 20.
     */
    final int page_max = 50;
    /**
     * Base address for every import endpoint. It is built once, when the fragment is constructed,
     * from the server URL held by GENESIS.connection at that moment.
     */
    final String API_URL = GENESIS.connection.ServerURL + "V2";
    /**
     * query is the current search text shared by every page load. FullURL, params and MainPost are
     * scratch state that each request in importRecordsData overwrites.
     */
    String query = "", FullURL;
    ListSource params;
    JSONObject MainPost;
    /**
     * Spinner sources for EditItem, each loaded once with an "N/A" entry at index 0. EditItem may
     * append a user's unknown warehouse or sales rep to these lists so that the value can be
     * selected.
     */
    List<SysTender> tenders = new ArrayList<>();
    List<SYSWH> WHs = new ArrayList<>();
    List<SysSalesRep> SaleReps = new ArrayList<>();
    /**
     * Printer setting read from GENESIS.SYSTEM_SETTINGS key 30 each time an authenticator code is
     * generated.
     */
    private String PRINTER_DEVICE = "";

    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment.
     */
    public UsersFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned at once. Controls are wired later by onViewReady and
        // initControls, so edtWords, listDoc and the other views stay null until that background
        // step finishes and posts back. Without an attached activity, only a toast is shown and
        // nothing else is set up.
        View rootView = inflater.inflate(R.layout.fragment_users, container, false);
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Users");
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);
            db_bio = BioProfileDatabase.getInstance(curActivity);
            manager = new SecureProfileManager(curActivity);
            // Parameter reloading can touch the database, so it runs on bgExecutor and view
            // creation is not blocked.
            bgExecutor.execute(() -> onViewReady(rootView));
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    // Runs on the background executor, then builds the controls on the main thread
    private void onViewReady(View rootView) {
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, null);
        }
        mainHandler.post(() -> initControls(rootView));
    }

    private void initControls(View rootView) {
        // The isAdded check matters because this runs after a background hop; if the user has left
        // the screen meanwhile, no controls are built. loadMain_Controls triggers the first page
        // load, so it must come after the empty-state views it toggles are found.
        if (isAdded() && getActivity() != null) {
            loadHeader_Controls(rootView);
            loadEmpty_Controls(rootView);
            loadMain_Controls(rootView);
        }
    }

    /**
     * Closes the database handle obtained in onCreateView. Any exception is swallowed so the
     * destroy step always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    public void loadEmpty_Controls(View rootView) {
        EmptyView = rootView.findViewById(R.id.EmptyForm);
        MessageEmpty = rootView.findViewById(R.id.txtEmpty);

    }

    public void loadMain_Controls(View rootView) {
        // Wires the list, search box, refresh gesture and menu, caches the tender, warehouse and
        // sales-rep lists that EditItem uses, checks biometric support, and finally loads page 1.
        // Any exception shows both an error dialog and a toast, and the first page is then not
        // loaded.
        try {
            ImageButton btnMenu = rootView.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(v -> onLoadMenuClick(v));
            edtWords = rootView.findViewById(R.id.edtWords);
            listDoc = rootView.findViewById(R.id.lstEvents);
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
            vwPager = rootView.findViewById(R.id.pagePager);
            txtFooter = rootView.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());
            swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefreshed());
            edtWords.setOnKeyListener((v, keyCode, event) -> onSearchKeyPressed(v, keyCode, event));
            // Restores the last search text, so a recreated view keeps filtering on the same
            // query.
            edtWords.setText(query);
            edtWords.setOnClickListener(v -> onSearchWordsClick(edtWords));
            edtWords.requestFocus();
            mTEMPLATE = myDB.getTemplateStore(GENESIS.CurrentProfile.TEMPLATE_CO, GENESIS.CurrentProfile.TEMPLATE_BRANCH);
            // Tender defaults come from the template when one exists. Otherwise they come from
            // branch parameters 10 to 13, read with Utils.Number_Map_String.
            if (mTEMPLATE != null) {
                tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender1Type);
                tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender2Type);
                tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender3Type);
                tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender4Type);
            } else {
                tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param, 10));
                tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param, 11));
                tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param, 12));
                tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO, Utils.Number_Map_String(GENESIS.BR_Param, 13));

            }
            tenders = myDB.getSysTenders(GENESIS.CurrentProfile.CO);
            // Each list gets an "N/A" entry at index 0, built with an empty code argument, so that
            // a user can be saved with no default.
            tenders.add(0, new SysTender(GENESIS.CurrentProfile.CO, "", "N/A"));

            WHs = myDB.getSysWHs(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
            WHs.add(0, new SYSWH("", "N/A"));
            SaleReps = myDB.getSalesReps(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
            SaleReps.add(0, new SysSalesRep(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "N/A"));


            try {
                // The flag is reset to false first, so a failed check never keeps an earlier true.
                // canAuthenticate returns 0 on success; any other result or an exception leaves
                // the biometric actions hidden.
                VALID_BIOMETRIC = false;
                VALID_BIOMETRIC = BiometricManager.from(curActivity).canAuthenticate(32783) == 0;
            } catch (Exception ex) {
                ex.fillInStackTrace();
                VALID_BIOMETRIC = false;
            }
            RefreshMethod(1);

        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rebuilds the footer and the page buttons from myDB.TOTAL_PAGES and myDB.PAGE_NUM, which
     * searchSysUsers leaves on myDB, so this must run after that search. With no page count, the
     * footer shows the row count and the pager is emptied.
     */
    private void ShowPagination(int pageNO, List<SysUser> resultSet) {
        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            vwPager.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            int MaxPage = 0;
            if (myDB.TOTAL_PAGES > 0) {
                // A single page, or a page number past the end, produces no buttons; the footer
                // text is the only output in that case.
                if (myDB.TOTAL_PAGES != 1 && pageNO <= myDB.TOTAL_PAGES) {
                    // MaxPage is exclusive, so only the next page number gets a button. Example:
                    // with 5 pages, page 3 gives "<<", "2", an accented "3", "4" and ">>". Page 1
                    // gives an accented "1", then "2" and ">>".
                    MaxPage = pageNO + 2;
                    boolean forwards = true;
                    if (pageNO > 1) {
                        forwards = false;
                        Button btnFirst = new Button(curActivity);
                        btnFirst.setLayoutParams(layoutParams);
                        btnFirst.setTag(1);
                        btnFirst.setText("<<");
                        btnFirst.setHint("First Page");
                        btnFirst.setOnClickListener(view -> {
                            reloadFirstPage(view);
                        });
                        vwPager.addView(btnFirst);
                        // The loop runs once, for pageNO - 1, so there is a single button for the
                        // previous page.
                        for (int i = pageNO - 1; i < pageNO; i++) {
                            if (i > 0) {
                                Button btnDyn1 = new Button(curActivity);
                                btnDyn1.setLayoutParams(layoutParams);
                                btnDyn1.setTag(i);
                                btnDyn1.setText(String.valueOf(i));
                                btnDyn1.setHint("Page " + i);
                                btnDyn1.setOnClickListener(view -> {
                                    reloadPreviousPage(view);
                                });
                                vwPager.addView(btnDyn1);
                            }
                        }
                    }
                    // The current page's button uses the accent style and has no click listener,
                    // so tapping it does nothing. All three branches build it the same way.
                    if (forwards) {
                        Button btnDyn1 = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                        btnDyn1.setLayoutParams(layoutParams);
                        btnDyn1.setTag(pageNO);
                        btnDyn1.setText(String.valueOf(pageNO));
                        btnDyn1.setHint("Page " + pageNO);
                        vwPager.addView(btnDyn1);
                    } else if (pageNO == myDB.TOTAL_PAGES) {
                        Button btnDyn1 = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                        btnDyn1.setLayoutParams(layoutParams);
                        btnDyn1.setTag(pageNO);
                        btnDyn1.setText(String.valueOf(pageNO));
                        btnDyn1.setHint("Page " + pageNO);
                        vwPager.addView(btnDyn1);
                    } else {
                        Button btnDyn1 = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                        btnDyn1.setLayoutParams(layoutParams);
                        btnDyn1.setTag(pageNO);
                        btnDyn1.setText(String.valueOf(pageNO));
                        btnDyn1.setHint("Page " + pageNO);
                        vwPager.addView(btnDyn1);
                    }
                    for (int i = pageNO + 1; i < MaxPage; i++) {
                        if (i <= myDB.TOTAL_PAGES) {
                            Button btnDyn2 = new Button(curActivity);
                            btnDyn2.setLayoutParams(layoutParams);
                            // Every page button stores its page number as an Integer tag, which
                            // the reload handlers cast back.
                            btnDyn2.setTag(i);
                            btnDyn2.setText(String.valueOf(i));
                            btnDyn2.setHint("Page " + i);
                            btnDyn2.setOnClickListener(view -> {
                                reloadNextPage(view);
                            });
                            vwPager.addView(btnDyn2);
                        }
                    }
                    // The ">>" button is tagged with TOTAL_PAGES, so it jumps to the final page.
                    if (pageNO < myDB.TOTAL_PAGES) {
                        Button btnLast = new Button(curActivity);
                        btnLast.setLayoutParams(layoutParams);
                        btnLast.setTag(myDB.TOTAL_PAGES);
                        btnLast.setText(">>");
                        btnLast.setHint("Last Page");
                        btnLast.setOnClickListener(view -> {
                            reloadLastPage(view);
                        });
                        vwPager.addView(btnLast);
                    }
                }
            }
        } else {
            txtFooter.setText(Utils.fromHtml("Records <b>" + resultSet.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    private void ShowRecords(boolean showList) {
        // Also resets the empty message each time and refocuses the search box, so typing can
        // continue straight into the box.
        MessageEmpty.setText(Utils.fromHtml("No users found."));
        if (showList) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
        edtWords.requestFocus();
    }

    private void RefreshMethod(int pageNo) {
        // Records the page, shows the status overlay and runs searchUsersPage on the io scheduler.
        // onNext then runs on the main thread: it hides the overlay, redraws the pagination,
        // installs a fresh adapter and toggles the empty view.
        last_page = pageNo;
        int mPageNO = pageNo;
        curActivity.dlg.StatusView(true, "Loading records...");
        new ObservableFromCallable(() ->
                searchUsersPage(mPageNO)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SysUser>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<SysUser> resultSet) {
                curActivity.dlg.StatusView(false, "");
                try {
                    ShowPagination(mPageNO, resultSet);
                    objAdapter = new RecyclerUsersAdapter(true, resultSet);
                    listDoc.setAdapter(objAdapter);
                    // The listener indexes into this page's resultSet, so each position refers to
                    // a row on the current page only. A row tap opens the action dialog and the
                    // edit button opens the edit dialog; the other callbacks do nothing.
                    objAdapter.setOnClickListener(new RecyclerUsersAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            SysUser user = resultSet.get(position);
                            if (user != null) {
                                try {
                                    DocOptions(user);
                                } catch (Exception ex) {
                                    curActivity.dlg.ErrorDialog(ex.getMessage());
                                }

                            }
                        }

                        @Override
                        public void onItemLongClick(View v, int position) {

                        }

                        @Override
                        public void onResetClick(View view, int position) {
                            SysUser user = resultSet.get(position);
                        }

                        @Override
                        public void onSysParamsClick(View v, SysUser user) {
                        }

                        @Override
                        public void onSysAccessClick(View v, SysUser user) {

                        }

                        @Override
                        public void onEditClick(View view, int position) {
                            SysUser user = resultSet.get(position);
                            if (user != null) {
                                try {
                                    EditItem(user);
                                } catch (Exception ex) {
                                    curActivity.dlg.ErrorDialog(ex.getMessage());
                                }

                            }
                        }

                        @Override
                        public void onDeleteClick(View view, int position) {

                        }
                    });
                    ShowRecords(!resultSet.isEmpty());
                } catch (Exception ex2) {
                    ShowRecords(false);
                    curActivity.dlg.ErrorDialog(ex2.getMessage());
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                // searchUsersPage catches database errors itself and returns an empty list, so
                // errors reach this handler only when something else fails in the pipeline.
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void PageOptions() {
        // Builds the page menu from the shared task-dialog layout: New User, Import Users and
        // Export To CSV, with the fourth button hidden.
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = dialog.findViewById(R.id.title);
            TextView txtMessage = dialog.findViewById(R.id.message);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(view -> dialog.dismiss());
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Button btn3 = dialog.findViewById(R.id.btn3);
            Button btn4 = dialog.findViewById(R.id.btn4);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("New User"));
            StringBuilder tempinfo = new StringBuilder();
            // Counts every user with no filter. The same count is handed to onPageMenuNewUser, so
            // its limit check uses the number shown in this dialog.
            int MAX_Users = myDB.Total_SysUsersAll(new String[]{});
            if (mTEMPLATE != null) {
                tempinfo.append("Template Name : <b>").append(mTEMPLATE.Name).append("</b><br/>");
                tempinfo.append("Template Code : <b>").append(mTEMPLATE.Code).append("</b><br/>");
                // A MaxUsers of 0 means no limit, so the max and total lines are left out; the
                // template name and code still show.
                if (mTEMPLATE.MaxUsers != 0) {
                    tempinfo.append("MAX Users : <b>").append(mTEMPLATE.MaxUsers).append("</b><br/>");
                    tempinfo.append("Total Users : <b>").append(MAX_Users).append("</b><br/>");
                }
                txtMessage.setText(Utils.fromHtml(tempinfo.toString()));
                txtMessage.setVisibility(View.VISIBLE);
            } else {
                txtMessage.setVisibility(View.GONE);
            }
            btn2.setText(Utils.fromHtml("Import Users"));
            btn3.setText(Utils.fromHtml("Export To CSV"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener(v -> onPageMenuNewUser(dialog, MAX_Users, v));
            btn2.setOnClickListener(v -> onPageMenuImport(dialog, v));
            // A long press on Import runs the import with the memory-reset flag; a normal tap runs
            // it without the flag.
            btn2.setOnLongClickListener(v -> onPageMenuImportLong(dialog, v));
            btn3.setOnClickListener(v -> onPageMenuExport(dialog, v));
            txtTitle.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();

        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private List<SysUser> searchUsersPage(int mPageNO) {
        // Runs on the io thread. On a database error it posts the error dialog to the main thread
        // and returns an empty list, which the page load then shows as the empty view.
        List<SysUser> resultSet = new ArrayList<>();
        try {
            resultSet = myDB.searchSysUsers(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, new String[]{}, query, mPageNO, page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            mainHandler.post(() -> curActivity.dlg.ErrorDialog(ex.getMessage()));
        }
        return resultSet;
    }

    private boolean hasFilePermission() {
        // The export runs only when write access to external storage is already granted.
        return ContextCompat.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void actExportCSVRecord() {
        // When the permission is missing, a toast is shown and both storage permissions are
        // requested with request code 1. Nothing here resumes the export afterwards, so the user
        // must tap Export again after granting.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        try {
            if (hasFilePermission()) {
                curActivity.dlg.StatusView(true, "Please wait...");
                new ObservableFromCallable(() -> exportCsvData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                        try {
                            curActivity.dlg.StatusView(false, "");
                            String StatusCode = Utils.Number_Map_String(result, 0);
                            String StatusDesc = Utils.Number_Map_String(result, 1);
                            if (!StatusCode.isEmpty()) {
                                // Status "0" shows a success dialog, and the exports folder opens
                                // when that dialog closes or reports an error. Any other code, or
                                // an empty one, shows the description as an error.
                                if (StatusCode.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(StatusDesc, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(StatusDesc);
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(StatusDesc);
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                Toast.makeText(curActivity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(curActivity, permissions, 1);
            }
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private SparseArray exportCsvData() {
        // Exports up to 1000 rows for the current company and branch with no keyword. An exception
        // becomes status "E-0006" with its message, the same code the import uses for failures.
        SparseArray result = new SparseArray();
        try {
            result = myDB.exportSysUsersToCSV(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, new String[]{}, "", 1000);
        } catch (Exception ex) {
            result.put(0, "E-0006");
            result.put(1, ex.getMessage());
            result.put(2, "");
        }
        return result;
    }

    public void actImportRecord(boolean MEM_RESET) {
        // Loads the base POST body used by the first two import requests. A failure here is
        // swallowed, and MainPost keeps whatever value it held before.
        try {
            MainPost = GENESIS.connection.getMainPostObject();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            new ObservableFromCallable(() -> importRecordsData(MEM_RESET)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                    try {
                        curActivity.dlg.StatusView(false, "");
                        String StatusCode = Utils.Number_Map_String(result, 0);
                        String StatusDesc = Utils.Number_Map_String(result, 1);
                        if (!StatusCode.isEmpty()) {
                            // After a successful import the list reloads from page 1, whether the
                            // success dialog closes normally or reports an error, because the
                            // stored users may all have changed.
                            if (StatusCode.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(StatusDesc, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onClose() {
                                        RefreshMethod(1);
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        RefreshMethod(1);
                                    }
                                });
                            } else {
                                curActivity.dlg.ErrorDialog(StatusDesc);
                            }
                        } else {
                            curActivity.dlg.ErrorDialog(StatusDesc);
                        }
                    } catch (Exception ex) {
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }

                @Override
                public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Runs on the io thread in a fixed order: common parameters, users, user groups, paged access
     * and parameters for each local user, paged access and parameters for each active group, then
     * default group access. Errors are collected instead of aborting, so later steps still run.
     * The result is "0" with a summary when no errors were collected, and "X" with the joined
     * messages otherwise.
     */
    private SparseArray importRecordsData(boolean MEM_RESET) {
        SparseArray result = new SparseArray();
        String OldAPIRequest = "";
        try {
            if (GENESIS.CurrentProfile != null) {
                // The license-skip flag is forced to "Y" for the import and set back to its saved
                // value before parameters are reloaded at the end.
                OldAPIRequest = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";
                String CO = GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                String MAXROWS = String.valueOf(1000);
                String StatusCode;
                // Get common system parameters
                GENESIS.connection.getSysCommonParameters(myDB);
                List<SysUserGroup> activeGroups = new ArrayList<SysUserGroup>();
                StringBuilder errorResult = new StringBuilder();

                curActivity.dlg.StatusView(true, "Importing <strong>Users</strong>...");
                int CurPage = 1;
                int LastPage = 1;
                int TotalRecords = 0;

                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERS");
                params = RequestParamsMap.create();
                params = GENESIS.connection.AddGlobalParams(params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("keyword", "");
                if (MEM_RESET)
                    params.put("mem-reset", "");
                // Users and groups are fetched with single requests, without paging. The response
                // CODE must be "0" before the local table is cleared, so a rejected request keeps
                // the old rows.
                JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                if (response != null) {
                    StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                    if (StatusCode.equalsIgnoreCase("0")) {
                        // The table is cleared before the RESULT type is checked, so a "0"
                        // response without an array leaves no local users.
                        myDB.clearSysUser();
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray resultObject = response.getAsJsonArray("RESULT");
                            for (int p = 0; p < resultObject.size(); p++) {
                                JsonObject obj = resultObject.get(p).getAsJsonObject();
                                if (obj != null) {
                                    //Update User
                                    SysUser user = JSONObjectConvert.JSON2USER(obj);
                                    // Records without a user code are skipped. A user with no
                                    // default company gets the current company and branch.
                                    if (!user.USERCODE.isEmpty()) {
                                        if (user.DEFCO.isEmpty()) {
                                            user.DEFCO = CO;
                                            user.DEFBRANCH = BRANCH;
                                        }
                                        myDB.updateSysUser(user);
                                    }
                                }
                            }
                        }
                    } else {
                        String StatusDesc = ObjectJsonUtils.JSON_String(response, "MESSAGE");
                        errorResult.append(StatusDesc).append("<br/>");
                    }
                }
                curActivity.dlg.StatusView(true, "Importing <strong>User Group</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERGROUP");
                params = RequestParamsMap.create();
                params = GENESIS.connection.AddGlobalParams(params, false);
                params.put("co", CO);
                params.put("keyword", "");
                if (MEM_RESET)
                    params.put("mem-reset", "");
                response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                if (response != null) {
                    StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                    if (StatusCode.equalsIgnoreCase("0")) {
                        myDB.clearSysUserGroup();
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray resultObject = response.getAsJsonArray("RESULT");
                            for (int p = 0; p < resultObject.size(); p++) {
                                JsonObject obj = resultObject.get(p).getAsJsonObject();
                                if (obj != null) {
                                    //Update User Group
                                    SysUserGroup gp = JSONObjectConvert.JSON2USERGROUP(obj);
                                    if (!gp.USERGROUP.isEmpty()) {
                                        // Every imported group is stamped with the current
                                        // company, whatever company the server sent.
                                        gp.CO = CO;
                                        myDB.updateSysUserGroup(gp);
                                    }
                                }
                            }
                        }
                    } else {
                        String StatusDesc = ObjectJsonUtils.JSON_String(response, "MESSAGE");
                        errorResult.append(StatusDesc).append("<br/>");
                    }
                }

                //Process Users Access
                List<SysUser> UserList = myDB.getSysUsers();
                JSONArray userArray = new JSONArray();
                for (final SysUser item : UserList) {
                    userArray.put(item.USERCODE);
                }
                boolean exitdo = false;
                StringBuilder result_String = new StringBuilder();
                if (userArray.length() > 0) {
                    // Process for Users
                    CurPage = 1;
                    LastPage = 1;
                    TotalRecords = 0;
                    exitdo = false;
                    // Each pass sends CurPage, then takes TOTAL_PAGES, RESULT_TOTAL and PAGE from
                    // the response and increments PAGE. Example: replies with PAGE 1, 2 and 3 and
                    // TOTAL_PAGES 3 leave CurPage at 4, which ends the loop after three requests.
                    // A non-"0" code, a null response or an exception stops the loop early.
                    do {
                        try {
                            curActivity.dlg.publishStatus("Importing <strong>User Access [" + CurPage + "" + (LastPage > 1 ? "/" + LastPage : "") + "]*" + MAXROWS + "</strong>...");
                            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-ACCESS");
                            params = RequestParamsMap.create();
                            params.put("co_code", CO);
                            params.put("branch_code", BRANCH);
                            params.put("page", String.valueOf(CurPage));
                            params.put("pagemax", MAXROWS);
                            params.put("pagination", "Y");
                            if (MEM_RESET)
                                params.put("mem-reset", "Y");
                            params = GENESIS.connection.AddGlobalParams(params, false);
                            // MainPost is fetched again on every pass, and the list of user codes
                            // is added to it as "usercodes".
                            MainPost = GENESIS.connection.getMainPostObject();
                            MainPost.put("usercodes", userArray);
                            response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                            if (response != null) {
                                StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                                if (StatusCode.equalsIgnoreCase("0")) {
                                    // A RESULT that is not an array ends the loop
                                    if (response.get("RESULT") instanceof JsonArray) {
                                        JsonArray resultObject = response.getAsJsonArray("RESULT");
                                        LastPage = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                        TotalRecords = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                        CurPage = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                        for (int p = 0; p < resultObject.size(); p++) {
                                            JsonObject obj = resultObject.get(p).getAsJsonObject();
                                            if (obj != null) {
                                                SysAccess usr = new SysAccess();
                                                usr.CO = CO;
                                                usr.Branch = BRANCH;
                                                usr.MODCODE = ObjectJsonUtils.JSON_String(obj, "MODCODE");
                                                usr.USERCODE = ObjectJsonUtils.JSON_String(obj, "USERCODE");
                                                usr.USERGROUP = "";
                                                usr.AccessNO = ObjectJsonUtils.JSON_Int(obj, "ACCESSNO");
                                                usr.AccessValue = ObjectJsonUtils.JSON_String(obj, "OPTIONS");
                                                // Empty OPTIONS is stored as "N", and rows whose
                                                // access number is 0 or less are not stored.
                                                if (usr.AccessValue.isEmpty())
                                                    usr.AccessValue = "N";

                                                if (usr.AccessNO > 0)
                                                    myDB.updateSysUserAccess(usr, true);
                                            }
                                        }
                                        CurPage++;
                                    } else {
                                        exitdo = true;
                                    }
                                } else {
                                    errorResult.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                                    errorResult.append("<br/>");
                                    exitdo = true;
                                }
                            } else {
                                exitdo = true;
                            }
                        } catch (Exception ex) {
                            errorResult.append(ex.getMessage());
                            errorResult.append("<br/>");
                            exitdo = true;
                        }
                    } while (CurPage <= LastPage && !exitdo);
                    // TotalRecords holds RESULT_TOTAL from the last page that succeeded, so the
                    // summary reports the server's total rather than a count of the rows actually
                    // stored.
                    if (TotalRecords > 0)
                        result_String.append("User Access <strong>").append(TotalRecords).append("</strong> Imported!<br/>");
                    //End Users Access Import
                    CurPage = 1;
                    LastPage = 1;
                    TotalRecords = 0;
                    exitdo = false;
                    do {
                        try {
                            curActivity.dlg.publishStatus("Importing <strong>User Parameters [" + CurPage + "" + (LastPage > 1 ? "/" + LastPage : "") + "]*" + MAXROWS + "</strong>...");
                            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-PARAMETERS");
                            params = RequestParamsMap.create();
                            params.put("co_code", CO);
                            params.put("branch_code", BRANCH);
                            params.put("page", String.valueOf(CurPage));
                            params.put("pagemax", MAXROWS);
                            params.put("pagination", "Y");
                            if (MEM_RESET)
                                params.put("mem-reset", "Y");
                            params = GENESIS.connection.AddGlobalParams(params, false);
                            MainPost = GENESIS.connection.getMainPostObject();
                            MainPost.put("usercodes", userArray);
                            response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                            if (response != null) {
                                StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                                if (StatusCode.equalsIgnoreCase("0")) {
                                    if (response.get("RESULT") instanceof JsonArray) {
                                        JsonArray resultObject = response.getAsJsonArray("RESULT");
                                        LastPage = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                        TotalRecords = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                        CurPage = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                        for (int p = 0; p < resultObject.size(); p++) {
                                            JsonObject obj = resultObject.get(p).getAsJsonObject();
                                            if (obj != null) {
                                                SysParameter usr = new SysParameter();
                                                usr.CO = CO;
                                                usr.Branch = BRANCH;
                                                usr.MODCODE = ObjectJsonUtils.JSON_String(obj, "MODCODE");
                                                usr.USERCODE = ObjectJsonUtils.JSON_String(obj, "USERCODE");
                                                usr.USERGROUP = "";
                                                usr.paramNO = ObjectJsonUtils.JSON_Int(obj, "PARAMNO");
                                                usr.paramValue = ObjectJsonUtils.JSON_String(obj, "PARAMVALUE");
                                                // Only parameter numbers above 0 are stored, and
                                                // user-level rows always carry an empty group.
                                                if (usr.paramNO > 0)
                                                    myDB.updateSysUserParam(usr, true);
                                            }
                                        }
                                        CurPage++;
                                    } else {
                                        exitdo = true;
                                    }
                                } else {
                                    errorResult.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                                    errorResult.append("<br/>");
                                    exitdo = true;
                                }
                            } else {
                                exitdo = true;
                            }
                        } catch (Exception ex) {
                            errorResult.append(ex.getMessage());
                            errorResult.append("<br/>");
                            exitdo = true;
                        }
                    } while (CurPage <= LastPage && !exitdo);
                    if (TotalRecords > 0)
                        result_String.append("User Parameters <strong>").append(TotalRecords).append("</strong> Imported!<br/>");
                }
                //End User Parameters Import
                activeGroups = myDB.getSysUserGroups_Active(CO);
                //Process Users Group Access
                List<SysUserGroup> GroupList = activeGroups;
                JSONArray groupArray = new JSONArray();
                for (final SysUserGroup item : GroupList) {
                    groupArray.put(item.USERGROUP);
                }
                if (groupArray.length() > 0) {
                    // Process for UserGroup
                    CurPage = 1;
                    LastPage = 1;
                    TotalRecords = 0;
                    exitdo = false;
                    do {
                        try {
                            curActivity.dlg.publishStatus("Importing <strong>Usergroup Access [" + CurPage + "" + (LastPage > 1 ? "/" + LastPage : "") + "]*" + MAXROWS + "</strong>...");
                            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-ACCESS");
                            params = RequestParamsMap.create();
                            params.put("co_code", CO);
                            params.put("branch_code", BRANCH);
                            params.put("page", String.valueOf(CurPage));
                            params.put("pagemax", MAXROWS);
                            params.put("pagination", "Y");
                            if (MEM_RESET)
                                params.put("mem-reset", "Y");
                            params = GENESIS.connection.AddGlobalParams(params, false);
                            MainPost = GENESIS.connection.getMainPostObject();
                            MainPost.put("usergroups", groupArray);
                            response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                            if (response != null) {
                                StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                                if (StatusCode.equalsIgnoreCase("0")) {
                                    if (response.get("RESULT") instanceof JsonArray) {
                                        JsonArray resultObject = response.getAsJsonArray("RESULT");
                                        LastPage = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                        TotalRecords = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                        CurPage = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                        for (int p = 0; p < resultObject.size(); p++) {
                                            JsonObject obj = resultObject.get(p).getAsJsonObject();
                                            if (obj != null) {
                                                SysAccess access = new SysAccess();
                                                access.CO = CO;
                                                access.Branch = BRANCH;
                                                access.MODCODE = ObjectJsonUtils.JSON_String(obj, "MODCODE");
                                                access.USERCODE = "";
                                                access.USERGROUP = ObjectJsonUtils.JSON_String(obj, "USERGROUP");
                                                access.AccessName = ObjectJsonUtils.JSON_String(obj, "ACCESSNAME");
                                                access.AccessNO = ObjectJsonUtils.JSON_Int(obj, "ACCESSNO");
                                                access.AccessValue = ObjectJsonUtils.JSON_String(obj, "OPTIONS");
                                                if (access.AccessValue.isEmpty())
                                                    access.AccessValue = "N";

                                                if (access.AccessNO > 0)
                                                    myDB.updateSysUserGroupAccess(access, true);
                                            }
                                        }
                                        CurPage++;
                                    } else {
                                        exitdo = true;
                                    }
                                } else {
                                    errorResult.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                                    errorResult.append("<br/>");
                                    exitdo = true;
                                }
                            } else {
                                exitdo = true;
                            }
                        } catch (Exception ex) {
                            errorResult.append(ex.getMessage());
                            errorResult.append("<br/>");
                            exitdo = true;
                        }
                    } while (CurPage <= LastPage && !exitdo);
                    if (TotalRecords > 0)
                        result_String.append("Usergroup Access <strong>").append(TotalRecords).append("</strong> Imported!<br/>");

                    //End UserGroup Access Import
                    //Process for UserGroup Parameters
                    CurPage = 1;
                    LastPage = 1;
                    TotalRecords = 0;
                    exitdo = false;
                    do {
                        try {
                            curActivity.dlg.publishStatus("Importing <strong>Usergroup Parameters [" + CurPage + "" + (LastPage > 1 ? "/" + LastPage : "") + "]*" + MAXROWS + "</strong>...");
                            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-PARAMETERS");
                            params = RequestParamsMap.create();
                            params.put("co_code", CO);
                            params.put("branch_code", BRANCH);
                            params.put("page", String.valueOf(CurPage));
                            params.put("pagemax", MAXROWS);
                            params.put("pagination", "Y");
                            if (MEM_RESET)
                                params.put("mem-reset", "Y");
                            params = GENESIS.connection.AddGlobalParams(params, false);
                            MainPost = GENESIS.connection.getMainPostObject();
                            MainPost.put("usergroups", groupArray);
                            response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());
                            if (response != null) {
                                StatusCode = ObjectJsonUtils.JSON_String(response, "CODE");
                                if (StatusCode.equalsIgnoreCase("0")) {
                                    if (response.get("RESULT") instanceof JsonArray) {
                                        JsonArray resultObject = response.getAsJsonArray("RESULT");
                                        LastPage = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                        TotalRecords = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                        CurPage = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                        for (int p = 0; p < resultObject.size(); p++) {
                                            JsonObject obj = resultObject.get(p).getAsJsonObject();
                                            if (obj != null) {
                                                SysParameter parameter = new SysParameter();
                                                parameter.CO = CO;
                                                parameter.Branch = BRANCH;
                                                parameter.MODCODE = ObjectJsonUtils.JSON_String(obj, "MODCODE");
                                                parameter.USERCODE = "";
                                                parameter.paramName = "";
                                                parameter.USERGROUP = ObjectJsonUtils.JSON_String(obj, "USERGROUP");
                                                parameter.paramNO = ObjectJsonUtils.JSON_Int(obj, "PARAMNO");
                                                parameter.paramValue = ObjectJsonUtils.JSON_String(obj, "PARAMVALUE");
                                                if (parameter.paramNO > 0) {
                                                    try {
                                                        // Each group parameter takes its name from the
                                                        // common parameter table with scope "U". A failed
                                                        // lookup is only logged, and the row is then saved
                                                        // with an empty name.
                                                        CommonSysParams paraM = myDB.getSysCommonParameter("U", parameter.MODCODE, parameter.paramNO);
                                                        if (paraM != null) {
                                                            parameter.paramName = paraM.PARMNAME;
                                                        }
                                                    } catch (Exception exg) {
                                                        Log.e("IMPORT", "{COMMON-PARAMETERS}" + exg.getMessage());
                                                    }
                                                    myDB.updateSysUserGroupParam(parameter, true);
                                                }
                                            }
                                        }
                                        CurPage++;
                                    } else {
                                        exitdo = true;
                                    }
                                } else {
                                    errorResult.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                                    errorResult.append("<br/>");
                                    exitdo = true;
                                }
                            } else {
                                exitdo = true;
                            }
                        } catch (Exception ex) {
                            errorResult.append(ex.getMessage());
                            errorResult.append("<br/>");
                            exitdo = true;
                        }
                    } while (CurPage <= LastPage && !exitdo);
                    if (TotalRecords > 0)
                        result_String.append("Usergroup Parameters <strong>").append(TotalRecords).append("</strong> Imported!<br/>");
                }

                // Generate default access for the active user groups
                List<SysAccess> UserGroupList = myDB.getSysUserGroupAccesses("SYS", "SYS", "SYS", "APP");
                // The rows read under the "SYS"/"APP" keys are loaded once and passed to
                // Utils.GenerateDefaultAccess for every active group. This runs after all the
                // server steps have finished.
                for (final SysUserGroup REC : activeGroups) {
                    Utils.GenerateDefaultAccess(myDB, CO, BRANCH, REC.USERGROUP, UserGroupList);
                }
                GENESIS.API_LICENSE_SKIP = OldAPIRequest;
                GENESIS.ReLoadLocalParameters(myDB, session);
                if (errorResult.toString().isEmpty()) {
                    result.put(0, "0");
                    if (result_String.toString().isEmpty())
                        result.put(1, "Done");
                    else
                        result.put(1, result_String.toString());
                } else {
                    result.put(0, "X");
                    result.put(1, errorResult.toString());
                }

            } else {
                // Without a current profile, no request is made and the result reports that the
                // app is not registered.
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
            }
        } catch (Exception ex) {
            result.put(0, "E-0006");
            result.put(1, ex.getMessage());
            result.put(2, "");
        }
        return result;
    }

    public void DocOptions(SysUser user) {
        // Builds the per-user action dialog. Reset Password appears only when utility access flag
        // 6 is "Y" or the signed-in user has one of a few fixed codes. Access, parameters,
        // authenticator code and card linking are always shown. The biometric button depends on
        // device support and on whether a profile is already stored for this user.
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dialog.dismiss());
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Button btn3 = dialog.findViewById(R.id.btn3);
            Button btn4 = dialog.findViewById(R.id.btn4);
            Button btn5 = dialog.findViewById(R.id.btn5);
            Button btn6 = dialog.findViewById(R.id.btn6);
            if (Utils.Number_Map_String(GENESIS.USER_UTL_Access, 6).equalsIgnoreCase("Y") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("AVERY") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN"))
                btn1.setVisibility(View.VISIBLE);
            else
                btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);

            btn1.setText(Utils.fromHtml("Reset<br/>Password"));
            btn2.setText(Utils.fromHtml("Security<br/>Access"));
            btn3.setText(Utils.fromHtml("System<br/>Parameters"));
            btn4.setText(Utils.fromHtml("Generate<br/>Authenticator Code"));
            btn6.setText(Utils.fromHtml("Link Card"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.genauth_50x50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.fingerprint_50), null, null);
            btn6.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.id_card_50), null, null);
            btn1.setOnClickListener(v -> {
                if (user != null) {
                    try {
                        ResetItem(user);
                    } catch (Exception ex) {
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }
                dialog.dismiss();
            });
            btn2.setOnClickListener(v -> {
                if (user != null) {
                    try {
                        // Access and parameters both open UserParametersActivity, with TYPE
                        // "ACCESS" or "PARAM" and the user object. Its result comes back through
                        // launchActivity.
                        Intent intent = new Intent(curActivity, UserParametersActivity.class);
                        intent.putExtra("TYPE", "ACCESS");
                        intent.putExtra("USER", user);
                        launchActivity.launch(intent);
                    } catch (Exception ex) {
                        Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            });
            btn3.setOnClickListener(v -> {
                if (user != null) {
                    try {
                        Intent intent = new Intent(curActivity, UserParametersActivity.class);
                        intent.putExtra("TYPE", "PARAM");
                        intent.putExtra("USER", user);
                        launchActivity.launch(intent);
                    } catch (Exception ex) {
                        Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            });
            btn4.setOnClickListener(v -> {
                if (user != null) {
                    try {
                        GenerateAuthLinkCode(user, "GENESIS");
                    } catch (Exception ex) {
                        Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            });
            btn6.setOnClickListener(v -> {
                if (user != null) {
                    try {
                        LinkCardProfile(user);
                    } catch (Exception ex) {
                        Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            });
            try {
                // A stored profile for this USERCODE turns the button into a red "Disenroll"
                // action; otherwise it offers a green "Enroll". If the lookup throws, the button
                // is hidden.
                if (VALID_BIOMETRIC) {
                    EncryptedProfile profile_bio = db_bio.loadProfile(user.USERCODE);
                    btn5.setVisibility(View.VISIBLE);
                    if (profile_bio != null) {
                        btn5.setText(Utils.fromHtml("Disenroll<br/>Biometric"));
                        btn5.setTextColor(curActivity.getColor(R.color.colorRed));
                        btn5.setOnClickListener(v -> {
                            try {
                                removeBiometricProfile(user);
                            } catch (Exception ex) {
                                Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        });
                    } else {
                        btn5.setText(Utils.fromHtml("Enroll<br/>Biometric"));
                        btn5.setTextColor(curActivity.getColor(R.color.colorGreen));
                        btn5.setOnClickListener(v -> {
                            try {
                                enrollBiometricProfile(user);
                            } catch (Exception ex) {
                                Toast.makeText(curActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        });
                    }
                } else {
                    btn5.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.fillInStackTrace();
                btn5.setVisibility(View.GONE);
            }
            // user.USERNAME is read here, so a null user throws and the outer catch reports it.
            txtTitle.setText(Utils.fromHtml("User <b>" + user.USERNAME + "</b>"));
            dialog.show();

        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void enrollBiometricProfile(SysUser user) {
        // Serialises the whole user record to JSON and passes it, with the code, name and group,
        // to SecureProfileManager.enrollProfile. The returned profile is saved to the biometric
        // store. Any failure is shown as "Not Supported" with its message.
        try {
            JSONObject json = ObjectJsonUtils.getJSON(user);
            EncryptedProfile profile = manager.enrollProfile(user.USERCODE, user.USERNAME, user.USERGROUP, json.toString());
            db_bio.saveProfile(profile);
            curActivity.dlg.SuccessDialog("Biometric profile enrolled.");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            curActivity.dlg.ErrorDialog("Not Supported: " + ex.getMessage());
        }
    }

    private void removeBiometricProfile(SysUser user) {
        // Deletes the stored profile by user code, so DocOptions offers enrolment again the next
        // time it opens.
        try {
            db_bio.deleteProfile(user.USERCODE);
            curActivity.dlg.SuccessDialog("Biometric profile removed.");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            curActivity.dlg.ErrorDialog("Not Supported: " + ex.getMessage());
        }
    }

    private void LinkCardProfile(SysUser user) {
        // Opens the card-linking dialog and arms NFC reader mode; tapping a card calls
        // onCardTagDiscovered with the prepared strings. If NFC is absent or disabled, or the
        // payload cannot be prepared, an error is shown and reader mode is never started.
        try {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(curActivity);
            if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                curActivity.dlg.ErrorDialog("NFC is not available or disabled on this device.");
                return;
            }
            // dialog_view is shared with onCardRead, so any earlier card dialog is closed first
            // and only one is referenced.
            if (dialog_view != null && dialog_view.isShowing()) {
                dialog_view.dismiss();
            }
            dialog_view = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog_view.setContentView(R.layout.dialog_query);
            TextView txtTitle = dialog_view.findViewById(R.id.title);
            TextView txtMessage = dialog_view.findViewById(R.id.message);
            ImageButton btnClose = dialog_view.findViewById(R.id.btnClose);
            ImageView imgMain = dialog_view.findViewById(R.id.imgMain);
            Button btnYes = dialog_view.findViewById(R.id.btnYes);
            Button btnNo = dialog_view.findViewById(R.id.btnNo);
            imgMain.setImageDrawable(Utils.getDrawable(curActivity, R.drawable.nfc_64));
            txtTitle.setText(Utils.fromHtml("Link NFC Card"));
            String currentCard = (user.SUPERCARDNO != null && !user.SUPERCARDNO.isEmpty())
                    ? "<br/><small>Current card: <b>" + user.SUPERCARDNO + "</b></small>" : "";
            txtMessage.setText(Utils.fromHtml("Tap the NFC card to link to <b>" + user.USERNAME
                    + "</b>. The user profile will be written to the card." + currentCard));
            btnYes.setVisibility(View.GONE);
            btnNo.setText(android.R.string.cancel);
            // The payload is a JSON object holding TYPE, the user's default company and branch,
            // the profile's server and shop codes, and the user code.
            String profilePayload = "{\"TYPE\":\"GENESIS\",\"CO\":\"" + user.DEFCO + "\",\"BRANCH\":\""
                    + user.DEFBRANCH + "\",\"CLIENT\":\"" + GENESIS.CurrentProfile.ServerCode
                    + "\",\"SHOPCODE\":\"" + GENESIS.CurrentProfile.S2SCODE + "\",\"USERCODE\":\""
                    + user.USERCODE + "\"}";
            String encryptedPayload;
            try {
                // The string returned by NFCUtils.generateCardNo is written to the card. After a
                // successful write it also becomes the stored card number, so it has to be 4 to 20
                // characters once trimmed to pass saveCardData.
                encryptedPayload = NFCUtils.generateCardNo(profilePayload);
            } catch (Exception ex) {
                curActivity.dlg.ErrorDialog("Failed to prepare card data: " + ex.getMessage());
                return;
            }
            // Reader mode covers NFC-A, B, F and V tags while the dialog is showing.
            nfcAdapter.enableReaderMode(curActivity,
                    tag -> onCardTagDiscovered(encryptedPayload, profilePayload, nfcAdapter, user, tag),
                    NfcAdapter.FLAG_READER_NFC_A |
                            NfcAdapter.FLAG_READER_NFC_B |
                            NfcAdapter.FLAG_READER_NFC_F |
                            NfcAdapter.FLAG_READER_NFC_V, null);
            btnClose.setOnClickListener(v -> {
                nfcAdapter.disableReaderMode(curActivity);
                dialog_view.dismiss();
            });
            btnNo.setOnClickListener(v -> {
                nfcAdapter.disableReaderMode(curActivity);
                dialog_view.dismiss();
            });
            // Close, Cancel and any other dismissal all turn reader mode off, so the reader is
            // never left on after the dialog closes.
            dialog_view.setOnDismissListener(di -> nfcAdapter.disableReaderMode(curActivity));
            dialog_view.show();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            curActivity.dlg.ErrorDialog("NFC error: " + ex.getMessage());
        }
    }

    // Called by the NFC reader: writes the payload, or falls back to reading the card's data or tag id
    private void onCardTagDiscovered(String encryptedPayload, String profilePayload, NfcAdapter nfcAdapter, SysUser user, Tag tag) {
        // Only the payload length is logged, never its content.
        Log.i("NFC", "write encryptedPayload length=" + encryptedPayload.length());
        boolean written = NFCUtils.writeTag(tag, encryptedPayload);
        Log.i("NFC", "write profilePayload ok=" + written);
        String cardData = encryptedPayload;
        // Example: a read-only tag without NDEF text ends up with its tag id as the card number.
        if (!written) {
            cardData = NFCUtils.readNdefTag(tag);
            if (cardData != null && !cardData.trim().isEmpty()) {
                Log.d("CARD", "card data read");
            } else {
                cardData = NFCUtils.readTagId(tag);
                Log.d("CARD_TAG_ID", "tag id read");
            }
        }
        // The value is trimmed and upper-cased, so the same card always yields the same string for
        // the duplicate-card lookup.
        String cardNo = cardData.trim().toUpperCase();
        nfcAdapter.disableReaderMode(curActivity);
        // The reader callback runs off the main thread, so the dialogs are touched only after
        // posting back with runOnUiThread.
        curActivity.runOnUiThread(() -> onCardRead(cardNo, user, written));
    }

    private void onCardRead(String cardNo, SysUser user, boolean written) {
        // Closing the card dialog also turns reader mode off through its dismiss listener. An
        // empty number stops here with an error; otherwise the save continues in the background.
        dialog_view.dismiss();
        if (cardNo.isEmpty()) {
            curActivity.dlg.ErrorDialog("Could not read NFC card data. Please try again.");
            return;
        }
        saveCardToUser(user, cardNo, written);
    }

    private void saveCardToUser(SysUser user, String cardNo, boolean written) {
        // Runs saveCardData on the io thread. A "0" status shows the success text, and any other
        // code shows the description as an error.
        curActivity.dlg.StatusView(true, "Linking NFC card...");
        new ObservableFromCallable(() -> saveCardData(cardNo, user, written)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                curActivity.dlg.StatusView(false, "");
                String StatusCode = Utils.Number_Map_String(result, 0);
                String StatusDesc = Utils.Number_Map_String(result, 1);
                if (StatusCode.equalsIgnoreCase("0")) {
                    curActivity.dlg.SuccessDialog(StatusDesc);
                } else {
                    curActivity.dlg.ErrorDialog(StatusDesc);
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog("Error linking NFC card: " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private SparseArray saveCardData(String cardNo, SysUser user, boolean written) {
        // The checks run in order: the card must not belong to a different user, then it must be
        // at most 20 characters, then at least 4. Example: a 14-character id not held by anyone
        // else passes all three. On success the card is set on the passed user, the row is
        // updated, and a USER UPDATE trigger is created for the current profile.
        SparseArray result = new SparseArray();
        SysUser cardUser = myDB.getSysUser_ByCard(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, cardNo);
        // A match on the same user code is allowed, so relinking a user's own card succeeds.
        if (cardUser != null && !cardUser.USERCODE.equalsIgnoreCase(user.USERCODE)) {
            result.put(0, "X");
            result.put(1, "That card is already linked to another user.");
            return result;
        }
        if (cardNo.length() > 20) {
            result.put(0, "X");
            result.put(1, "The card ID must be 20 characters or fewer.");
            return result;
        }
        if (cardNo.length() < 4) {
            result.put(0, "X");
            result.put(1, "The card ID must be at least 4 characters.");
            return result;
        }
        user.SUPERCARDNO = cardNo;
        boolean saved = myDB.updateSysUser(user);
        if (saved) {
            AppProfile profile = GENESIS.CurrentProfile;
            if (profile != null) {
                myDB.createAppTrigger(profile.CO, profile.BRANCH, "USER", "UPDATE", "", user.USERCODE, "", "", "", String.valueOf(user.recID), "");
            }
        }
        if (saved) {
            // The message tells the operator whether the profile was written to the card or the
            // tag only supplied an id.
            String note = written ? " Profile written to card."
                    : " <small>(Tag is read-only \u2014 profile not written to card.)</small>";
            result.put(0, "0");
            result.put(1, "NFC card linked to <b>" + user.USERNAME + "</b>." + note);
            return result;
        }
        result.put(0, "X");
        result.put(1, "Couldn't link the NFC card. Please try again.");
        return result;
    }

    /**
     * Registered in a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires. On RESULT_OK, the child's Status decides what happens: "0" shows
     * Message as a success, "1" shows it as an error, and "XX" passes "XX" back and finishes the
     * host activity. If both Message and MSG are present, MSG wins.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String SCODE = "", Message = "";
                        if (bundle != null) {
                            if (bundle.containsKey("Text"))
                                bundle.getString("Text");
                            if (bundle.containsKey("Status"))
                                SCODE = bundle.getString("Status");
                            if (bundle.containsKey("Message"))
                                Message = bundle.getString("Message");
                            if (bundle.containsKey("MSG"))
                                Message = bundle.getString("MSG");
                        }
                        // A missing Status becomes "" and matches no case, so nothing is shown.
                        switch (SCODE == null ? "" : SCODE) {
                            case "0":
                                if (!Message.isEmpty())
                                    curActivity.dlg.SuccessDialog(Message);
                                break;
                            case "1":
                                if (!Message.isEmpty())
                                    curActivity.dlg.ErrorDialog(Message);
                                break;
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
            });

    public void ResetItem(SysUser user) {
        // Asks for confirmation first. Only the Yes button starts the reset, through
        // onResetConfirm, and the dialog stays open until that succeeds.
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_query);
            TextView txtTitle = dialog.findViewById(R.id.title);
            TextView txtMessage = dialog.findViewById(R.id.message);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dialog.dismiss());
            Button btnOk = dialog.findViewById(R.id.btnYes);
            Button btnCancel = dialog.findViewById(R.id.btnNo);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnOk.setOnClickListener(v -> onResetConfirm(user, dialog, v));
            btnCancel.setText("[NO]");
            btnOk.setText("[YES]");
            txtTitle.setText(Utils.fromHtml("Are You Sure!"));
            txtMessage.setText(Utils.fromHtml("Are you sure you want ro reset password for <b>" + user.USERNAME + "</b>?"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void onResetConfirm(SysUser user, GenesisDialog dialog, View view) {
        // Runs resetPasswordData on the io thread. On "0" it shows the new password from key 2,
        // reloads the current page, registers one-time server work for this app id and closes the
        // confirmation. On any other code the dialog stays open and the error is shown.
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            new ObservableFromCallable(() -> resetPasswordData(user)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                    curActivity.dlg.StatusView(false, "");
                    try {
                        String StatusCode = Utils.Number_Map_String(result, 0);
                        String StatusDesc = Utils.Number_Map_String(result, 1);
                        String SubMessage = Utils.Number_Map_String(result, 2);
                        if (!StatusCode.isEmpty()) {
                            if (StatusCode.equalsIgnoreCase("0")) {
                                if (!SubMessage.isEmpty())
                                    curActivity.dlg.SuccessDialog(SubMessage);
                                // A failure in the reload or the work registration is ignored, and
                                // the dialog still closes.
                                try {
                                    RefreshMethod(last_page);
                                    Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                curActivity.dlg.ErrorDialog(StatusDesc);
                            }
                        } else {
                            curActivity.dlg.ErrorDialog(StatusDesc);
                        }
                    } catch (Exception ex2) {
                        curActivity.dlg.ErrorDialog(ex2.getMessage());
                    }
                }

                @Override
                public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception ex) {
            Toast.makeText(curActivity, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private SparseArray resetPasswordData(SysUser user) {
        // Sets the password date to now and the password to the same fixed default that
        // saveUserData gives new users, then saves. On success it writes an audit entry with
        // masked values, creates a USER UPDATE trigger for the user's default company, and returns
        // the password at key 2 for display. SparseArray.append is given keys 0, 1 and 2 in rising
        // order, so it behaves like put.
        SparseArray result = new SparseArray();
        try {
            String OldPassword = user.USERPSWD;
            user.PSWDDATE = GENESIS.dateFormat.format(new Date());
            user.USERPSWD = "ABC123";
            boolean updated = myDB.updateSysUser(user);
            if (updated) {
                myDB.createSysAudit(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "UTL", "USER", user.USERCODE, "", "", "UPDATE PASSWORD: " + user.USERCODE, "USERPSWD", "", "********", "********");
                myDB.createAppTrigger(user.DEFCO, "", "USER", "UPDATE", "", user.USERCODE, "", "", "", String.valueOf(user.recID), "");
                result.append(0, "0");
                result.append(1, "Done");
                result.append(2, "Password is <strong>" + user.USERPSWD + "</strong>");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save User. Please try again.");
            }
        } catch (Exception ex) {
            result.append(0, "EX");
            result.append(1, ex.getMessage());
        }
        return result;
    }

    public void GenerateAuthLinkCode(SysUser user, String SCODE) {
        // Creates the printer on bgExecutor and assigns it on the main thread, then reads the
        // printer setting and generates the code on the io thread. The code goes to
        // AuthLinkCodeObserver along with this fragment and the user. The printer assignment and
        // the code request are not ordered against each other.
        try {
            if (user != null) {
                bgExecutor.execute(() -> {
                    MyPrinter printer = new MyPrinter(curActivity);
                    mainHandler.post(() -> myPrinter = printer);
                });
                PRINTER_DEVICE = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 30);
                curActivity.dlg.StatusView(true, "Please wait...");
                new ObservableFromCallable(() -> generateAuthCode(SCODE, user)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthLinkCodeObserver(this, user));
            } else {
                curActivity.dlg.ErrorDialog("This user record is not valid.");
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    public String generateAuthCode(String SCODE, SysUser user) {
        // Returns key 2 of the map that GENESIS.connection.GenerateAppAuthCode builds for this
        // user, passing the branch name when the branch is found locally. It returns an empty
        // string when there is no current profile or anything throws, so callers must treat "" as
        // failure.
        try {
            AppProfile profile = GENESIS.CurrentProfile;
            if (profile != null) {
                SysBranch branch = myDB.getSysBranch(profile.CO, profile.BRANCH);
                return Utils.Number_Map_String(GENESIS.connection.GenerateAppAuthCode(GENESIS.CurrentProfile, SCODE, "USER",
                        user.USERCODE, "", branch != null ? branch.BRName : ""), 2);
            }
            return "";
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return "";
        }
    }

    private void onLoadMenuClick(View v) {
        PageOptions();
    }

    public void onSwipeRefreshed() {
        // The spinner is stopped at once because RefreshMethod shows its own status overlay, and
        // the current page is reloaded rather than page 1.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    private boolean onSearchKeyPressed(View v, int keyCode, KeyEvent event) {
        // Reacts only to ACTION_DOWN of Enter, keypad Enter or Search, so one press runs one
        // search instead of one per down and up event. The trimmed text becomes query, the list
        // restarts at page 1, and returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    private void onSearchWordsClick(View v) {
        // Opens the app's full-screen keyboard for the search box. Status "0" puts the returned
        // text (key 2) into both the box and query and reloads page 1; any other status shows the
        // description as an error.
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (StatusCode.equalsIgnoreCase("0")) {
                        edtWords.setText(SubMessage);
                        query = SubMessage;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void reloadFirstPage(View v) {
        // All four handlers read the page number that ShowPagination stored as the button's
        // Integer tag. They differ only in which button calls them.
        RefreshMethod((Integer) v.getTag());
    }

    private void reloadPreviousPage(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    private void reloadNextPage(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    private void reloadLastPage(View v) {
        RefreshMethod((Integer) v.getTag());
    }

    private void onPageMenuNewUser(GenesisDialog dialog, int MAX_Users, View v) {
        dialog.dismiss();
        // Creation is blocked only when a template sets a positive MaxUsers and the current count
        // has reached it. Example: MaxUsers 5 with 5 users shows the limit error, while 4 users
        // opens the new-user dialog through EditItem(null).
        if (!((mTEMPLATE != null) && (mTEMPLATE.MaxUsers > 0) && (mTEMPLATE.MaxUsers <= MAX_Users))) {
            EditItem(null);
        } else {
            curActivity.dlg.ErrorDialog("You have reached the maximum number of users.");
        }
    }

    private void onPageMenuImport(GenesisDialog dialog, View v) {
        dialog.dismiss();
        actImportRecord(false);
    }

    public boolean onPageMenuImportLong(GenesisDialog dialog, View v) {
        dialog.dismiss();
        actImportRecord(true);
        return true;
    }

    private void onPageMenuExport(GenesisDialog dialog, View v) {
        dialog.dismiss();
        actExportCSVRecord();
    }

    public void EditItem(SysUser user) {
        // Builds the full-width edit dialog for an existing user, or for a new user when user is
        // null. Spinners are filled from the cached lists and from fresh database reads, and for
        // an existing user every control is preselected from its record. Saving is delegated to
        // onEditSave, so the controls are read only when OK is tapped.
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.dialog_edit_user);
            TextView txtTitle = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnOk = dialog.findViewById(R.id.button);

            Button btnResetCard = dialog.findViewById(R.id.btnResetCard);
            View vwTender = dialog.findViewById(R.id.vwTenders);

            TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
            TextInputEditText txtDesc = dialog.findViewById(R.id.txtDesc);
            TextInputEditText txtPhone = dialog.findViewById(R.id.txtPhone);
            TextInputEditText txtEmail = dialog.findViewById(R.id.txtEmail);
            txtCode.setOnClickListener(v -> onCodeSelectedClick(txtCode));
            txtDesc.setOnClickListener(v -> onDescSelectedClick(txtDesc));
            txtPhone.setOnClickListener(v -> onPhoneSelectedClick(txtPhone));
            txtEmail.setOnClickListener(v -> onEmailSelectedClick(txtEmail));

            Spinner spStatus = dialog.findViewById(R.id.spStatus);

            Spinner spDefTill = dialog.findViewById(R.id.spDefTill);
            Spinner spDefWH = dialog.findViewById(R.id.spDefWH);
            Spinner spDefSalesRep = dialog.findViewById(R.id.spDefSALEREP);
            Spinner spUserGroup = dialog.findViewById(R.id.spUserGroup);

            Spinner spDefTender1 = dialog.findViewById(R.id.spTender1Type);
            Spinner spDefTender2 = dialog.findViewById(R.id.spTender2Type);
            Spinner spDefTender3 = dialog.findViewById(R.id.spTender3Type);
            Spinner spDefTender4 = dialog.findViewById(R.id.spTender4Type);

            Switch swtAllowCard = dialog.findViewById(R.id.swtAllowCardTender);
            Switch swtAllowCash = dialog.findViewById(R.id.swtAllowCashTender);
            Switch swtAllowVoucher = dialog.findViewById(R.id.swtAllowVoucherTender);
            Switch swtAllowTransfer = dialog.findViewById(R.id.swtAllowTransferTender);
            Switch swtAllowChq = dialog.findViewById(R.id.swtAllowChequeTender);

            Switch swtAllowTender1 = dialog.findViewById(R.id.swtAllowTender1);
            Switch swtAllowTender2 = dialog.findViewById(R.id.swtAllowTender2);
            Switch swtAllowTender3 = dialog.findViewById(R.id.swtAllowTender3);
            Switch swtAllowTender4 = dialog.findViewById(R.id.swtAllowTender4);

            Switch swtSuperVisior = dialog.findViewById(R.id.swtSupervisor);

            Switch swtAllowViewCost = dialog.findViewById(R.id.swtAllowViewCost);
            Switch swtAllowViewProfit = dialog.findViewById(R.id.swtAllowViewProfit);

            vwTender.setVisibility(View.VISIBLE);
            // One adapter instance feeds all four default-tender spinners, since they share the
            // same tender list.
            TenderTypesAdapter TenderListAdapter = new TenderTypesAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, tenders);
            spDefTender1.setAdapter(TenderListAdapter);
            spDefTender2.setAdapter(TenderListAdapter);
            spDefTender3.setAdapter(TenderListAdapter);
            spDefTender4.setAdapter(TenderListAdapter);
            btnClose.setOnClickListener(v -> dialog.dismiss());

            List<SysUserGroup> groups = new ArrayList<SysUserGroup>();
            if (mTEMPLATE != null) {
                // A template whose owner group is "OWNER" limits the choice to two fixed groups,
                // OWNER and TILL. Otherwise all of the company's groups are offered.
                if (mTEMPLATE.OwnerUsergroup.equalsIgnoreCase("OWNER")) {
                    groups.add(new SysUserGroup(GENESIS.CurrentProfile.CO, "OWNER", "Shop Owner"));
                    groups.add(new SysUserGroup(GENESIS.CurrentProfile.CO, "TILL", "Till User"));
                } else {
                    groups = myDB.getSysUserGroups(GENESIS.CurrentProfile.CO);
                }
            } else {
                groups = myDB.getSysUserGroups(GENESIS.CurrentProfile.CO);
            }
            spUserGroup.setAdapter(new spUserGroupAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, groups));

            // Till choices come from getPOSTillMastersWithNoUser, called with the user's code when
            // editing and an empty code for a new user. An "N/A" entry is placed first.
            List<POSTillMaster> tills = myDB.getPOSTillMastersWithNoUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, (user != null) ? user.USERCODE : "");
            tills.add(0, new POSTillMaster(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "N/A"));
            spDefTill.setAdapter(new spPOSTillMasterAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, tills));

            spDefSalesRep.setAdapter(new SpSaleRepsAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, SaleReps));
            spDefWH.setAdapter(new SpSysWHAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, WHs));
            swtAllowTender1.setText((tender1 != null) ? tender1.TENDERDESC + "?" : "TENDER #1?");
            swtAllowTender2.setText((tender2 != null) ? tender2.TENDERDESC + "?" : "TENDER #2?");
            swtAllowTender3.setText((tender3 != null) ? tender3.TENDERDESC + "?" : "TENDER #3?");
            swtAllowTender4.setText((tender4 != null) ? tender4.TENDERDESC + "?" : "TENDER #4?");
            //Load user here if user is not null or empty
            if (user != null) {
                txtDesc.setText(user.USERNAME);
                txtCode.setText(user.USERCODE);
                txtPhone.setText(user.PHONE);
                txtEmail.setText(user.EMAIL);
                swtAllowCash.setChecked(user.AllowCash.equalsIgnoreCase("Y"));
                swtAllowCard.setChecked(user.AllowCreditCards.equalsIgnoreCase("Y"));
                swtAllowVoucher.setChecked(user.AllowVouchers.equalsIgnoreCase("Y"));
                swtAllowTransfer.setChecked(user.AllowTransfers.equalsIgnoreCase("Y"));
                swtAllowChq.setChecked(user.AllowCheques.equalsIgnoreCase("Y"));

                swtAllowTender1.setChecked(user.AllowTenderType1.equalsIgnoreCase("Y"));
                swtAllowTender2.setChecked(user.AllowTenderType2.equalsIgnoreCase("Y"));
                swtAllowTender3.setChecked(user.AllowTenderType3.equalsIgnoreCase("Y"));
                swtAllowTender4.setChecked(user.AllowTenderType4.equalsIgnoreCase("Y"));

                swtSuperVisior.setChecked(user.SUPERVISOR.equalsIgnoreCase("Y"));

                swtAllowViewCost.setChecked(user.AllowViewCost.equalsIgnoreCase("Y"));
                swtAllowViewProfit.setChecked(user.AllowViewProfit.equalsIgnoreCase("Y"));
                // Selections are found with indexOf on newly built model objects, so they depend
                // on how those types define equality. A group, sales rep or warehouse missing from
                // its list is appended first so that it can be selected.
                SysUserGroup usergroup = new SysUserGroup(GENESIS.CurrentProfile.CO, user.USERGROUP);
                if (!groups.contains(usergroup))
                    groups.add(usergroup);
                spUserGroup.setSelection(groups.indexOf(usergroup));

                // Tills and tenders are not appended, so a value missing from those lists gives an
                // index of -1.
                spDefTill.setSelection(tills.indexOf(new POSTillMaster(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, user.DEFTILLNO)));
                // Status codes map to fixed spinner positions: A to 0, H to 1 and X to 2. Any
                // other code passes -1.
                if (user.STATUS.equalsIgnoreCase("A"))
                    spStatus.setSelection(0);
                else if (user.STATUS.equalsIgnoreCase("H"))
                    spStatus.setSelection(1);
                else if (user.STATUS.equalsIgnoreCase("X"))
                    spStatus.setSelection(2);
                else
                    spStatus.setSelection(-1);

                SysSalesRep repObj = new SysSalesRep(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, user.DEFSALESREP, user.DEFSALESREP);
                if (!SaleReps.contains(repObj))
                    SaleReps.add(repObj);
                spDefSalesRep.setSelection(SaleReps.indexOf(repObj));
                SYSWH obj = new SYSWH(user.DEFWH, user.DEFWH);
                if (!WHs.contains(obj))
                    WHs.add(obj);
                spDefWH.setSelection(WHs.indexOf(obj));
                spDefTender1.setSelection(tenders.indexOf(new SysTender(GENESIS.CurrentProfile.CO, user.TenderType1)));
                spDefTender2.setSelection(tenders.indexOf(new SysTender(GENESIS.CurrentProfile.CO, user.TenderType2)));
                spDefTender3.setSelection(tenders.indexOf(new SysTender(GENESIS.CurrentProfile.CO, user.TenderType3)));
                spDefTender4.setSelection(tenders.indexOf(new SysTender(GENESIS.CurrentProfile.CO, user.TenderType4)));
                // The Reset Card button appears only when the user already has a linked card; new
                // users never see it.
                if (user.SUPERCARDNO.isEmpty()) {
                    btnResetCard.setVisibility(View.GONE);
                } else {
                    btnResetCard.setVisibility(View.VISIBLE);
                }
            } else {
                btnResetCard.setVisibility(View.GONE);
                if (mTEMPLATE != null) {
                    // For a new user the dialog is not shown when MaxUsers is non-zero and below
                    // the current count. Example: MaxUsers 5 with 6 users returns here with the
                    // limit error.
                    if ((mTEMPLATE.MaxUsers != 0)) {
                        int MAX_Users = myDB.Total_SysUsersAll(new String[]{});
                        if (mTEMPLATE.MaxUsers < MAX_Users) {
                            curActivity.dlg.ErrorDialog("You have reached the maximum number of users.");
                            return;
                        }
                    }
                }
            }
            // For a new user, user is null here, which is why the button was hidden in that
            // branch.
            btnResetCard.setOnClickListener(v -> onResetCardButtonClick(user, btnResetCard));
            btnOk.setOnClickListener(v -> onEditSave(txtCode, user, txtDesc, txtPhone, txtEmail, swtSuperVisior, swtAllowViewCost, swtAllowViewProfit, swtAllowCard, swtAllowCash, swtAllowVoucher, swtAllowTransfer, swtAllowChq, swtAllowTender1, swtAllowTender2, swtAllowTender3, swtAllowTender4, spDefTender1, spDefTender2, spDefTender3, spDefTender4, spDefWH, spDefSalesRep, spDefTill, spUserGroup, spStatus, dialog));
            if (user != null)
                txtTitle.setText(Utils.fromHtml("Edit User: " + user.USERCODE));
            else
                txtTitle.setText(Utils.fromHtml("New User"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    // Entry points of unnamed UsersFragmentClickListener (the edit dialog's field keyboards) and
    // ViewKeyDispatcher (kind 0: the search field's enter key).
    public static void editEmailClick(UsersFragment fragment, TextInputEditText field, View view) {
        fragment.onEmailSelectedClick(field);
    }

    public static void editCodeClick(UsersFragment fragment, TextInputEditText field, View view) {
        fragment.onCodeSelectedClick(field);
    }

    public static void editDescClick(UsersFragment fragment, TextInputEditText field, View view) {
        fragment.onDescSelectedClick(field);
    }

    public static void editPhoneClick(UsersFragment fragment, TextInputEditText field, View view) {
        fragment.onPhoneSelectedClick(field);
    }

    public static boolean onSearchKey(UsersFragment fragment, View view, int keyCode, KeyEvent event) {
        return fragment.onSearchKeyPressed(view, keyCode, event);
    }

    private void onCodeSelectedClick(TextInputEditText txtCode) {
        // Opens the full keyboard for the code field and writes the returned text (key 2) back
        // only on status "0"; any other status or an error shows a dialog. The name, phone and
        // email handlers below follow the same flow for their own fields.
        try {
            Utils.OpenFullKeyboard(curActivity, txtCode, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (StatusCode.equalsIgnoreCase("0")) {
                        txtCode.setText(SubMessage);
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void onDescSelectedClick(TextInputEditText txtDesc) {
        // Same flow as the code field, but for the user name, which onEditSave requires.
        try {
            Utils.OpenFullKeyboard(curActivity, txtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (StatusCode.equalsIgnoreCase("0")) {
                        txtDesc.setText(SubMessage);
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void onPhoneSelectedClick(TextInputEditText txtPhone) {
        // Same flow, but for the phone number, which onEditSave also requires to be non-empty.
        try {
            Utils.OpenFullKeyboard(curActivity, txtPhone, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (StatusCode.equalsIgnoreCase("0")) {
                        txtPhone.setText(SubMessage);
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void onEmailSelectedClick(TextInputEditText txtEmail) {
        // Same flow, but for the email address, which onEditSave does not require.
        try {
            Utils.OpenFullKeyboard(curActivity, txtEmail, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (StatusCode.equalsIgnoreCase("0")) {
                        txtEmail.setText(SubMessage);
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void onResetCardButtonClick(SysUser user, Button btnResetCard) {
        // Clears the linked card on the user and saves. On success it hides the button and creates
        // a USER UPDATE trigger for the user's default company and branch.
        user.SUPERCARDNO = "";
        if (myDB.updateSysUser(user)) {
            btnResetCard.setVisibility(View.GONE);
            myDB.createAppTrigger(user.DEFCO, user.DEFBRANCH, "USER", "UPDATE", "", user.USERCODE, "", "", "", String.valueOf(user.recID), "");
            curActivity.dlg.SuccessDialog("Done.");
            return;
        }
        curActivity.dlg.ErrorDialog("Couldn't save User. Please try again.");
    }

    private void onEditSave(TextInputEditText txtCode, SysUser user, TextInputEditText txtDesc, TextInputEditText txtPhone, TextInputEditText txtEmail, Switch swtSuperVisior, Switch swtAllowViewCost, Switch swtAllowViewProfit, Switch swtAllowCard, Switch swtAllowCash, Switch swtAllowVoucher, Switch swtAllowTransfer, Switch swtAllowChq, Switch swtAllowTender1, Switch swtAllowTender2, Switch swtAllowTender3, Switch swtAllowTender4, Spinner spDefTender1, Spinner spDefTender2, Spinner spDefTender3, Spinner spDefTender4, Spinner spDefWH, Spinner spDefSalesRep, Spinner spDefTill, Spinner spUserGroup, Spinner spStatus, GenesisDialog dialog) {
        // Validates the dialog, fills a SysUser and saves it in the background. The checks run in
        // this order: the code is neither banned nor taken, then code, name and phone are present,
        // then a till is either chosen or newly created. Each failed check shows an error and
        // returns with the dialog still open.
        SysUser editUser = user;
        // The code is upper-cased and passed through Utils.CodeFormat before any comparison, so
        // the banned-list and duplicate checks use the stored form.
        String CODE = Utils.CodeFormat(Objects.requireNonNull(txtCode.getText()).toString().toUpperCase());
        // An existing user who keeps the same code skips both checks, so an edit never collides
        // with its own row.
        if (user == null || !user.USERCODE.equalsIgnoreCase(CODE)) {
            if (Arrays.stream(GENESIS.bad_user).anyMatch(badCode -> badCode.equalsIgnoreCase(CODE))) {
                curActivity.dlg.ErrorDialog("That usercode is not allowed. Please choose a different one.");
                return;
            }
            if (myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, CODE) != null) {
                curActivity.dlg.ErrorDialog("That usercode is already in use.");
                return;
            }
        }
        // An edit changes the object passed in from the list; only a new user gets a fresh
        // SysUser.
        if (user == null) {
            editUser = new SysUser();
        }
        editUser.DEFCO = GENESIS.CurrentProfile.CO;
        editUser.DEFBRANCH = GENESIS.CurrentProfile.BRANCH;
        editUser.USERNAME = Objects.requireNonNull(txtDesc.getText()).toString().trim();
        editUser.USERCODE = CODE;
        editUser.PHONE = Objects.requireNonNull(txtPhone.getText()).toString().trim();
        editUser.EMAIL = Objects.requireNonNull(txtEmail.getText()).toString().trim();
        String newTillNo = "";
        // New users start with every optional flag set to "N", no card, empty tender forms and
        // profit-cost mode "D". The control-driven values below then overwrite some of these.
        if (user == null) {
            editUser.AllowCheques = "N";
            editUser.AllowTenderType1 = "N";
            editUser.AllowTenderType2 = "N";
            editUser.AllowTenderType3 = "N";
            editUser.AllowTenderType4 = "N";
            editUser.AllowViewCost = "N";
            editUser.AllowViewProfit = "N";
            editUser.AllowVouchers = "N";
            editUser.AllowTransfers = "N";
            editUser.SUPERCARDNO = "";
            editUser.SUPERVISOR = "N";
            editUser.ProfitCalcCost = "D";
            editUser.TenderForm1 = "";
            editUser.TenderForm2 = "";
            editUser.TenderForm3 = "";
            editUser.TenderForm4 = "";
        }
        editUser.SUPERVISOR = swtSuperVisior.isChecked() ? "Y" : "N";
        editUser.AllowViewCost = swtAllowViewCost.isChecked() ? "Y" : "N";
        editUser.AllowViewProfit = swtAllowViewProfit.isChecked() ? "Y" : "N";
        // With a template that allows tender edits, or with no template, the switches and spinners
        // decide the tender settings. With a template that does not allow edits, the allow flags
        // and tender types are copied from the template and the dialog's tender controls are
        // ignored.
        if (mTEMPLATE != null) {
            if (mTEMPLATE.EditTenderTypes.equalsIgnoreCase("Y")) {
                editUser.AllowCreditCards = swtAllowCard.isChecked() ? "Y" : "N";
                editUser.AllowCash = swtAllowCash.isChecked() ? "Y" : "N";
                editUser.AllowVouchers = swtAllowVoucher.isChecked() ? "Y" : "N";
                editUser.AllowTransfers = swtAllowTransfer.isChecked() ? "Y" : "N";
                editUser.AllowCheques = swtAllowChq.isChecked() ? "Y" : "N";
                editUser.AllowTenderType1 = swtAllowTender1.isChecked() ? "Y" : "N";
                editUser.AllowTenderType2 = swtAllowTender2.isChecked() ? "Y" : "N";
                editUser.AllowTenderType3 = swtAllowTender3.isChecked() ? "Y" : "N";
                editUser.AllowTenderType4 = swtAllowTender4.isChecked() ? "Y" : "N";
                SysTender tender_1 = (SysTender) spDefTender1.getSelectedItem();
                SysTender tender_2 = (SysTender) spDefTender2.getSelectedItem();
                SysTender tender_3 = (SysTender) spDefTender3.getSelectedItem();
                SysTender tender_4 = (SysTender) spDefTender4.getSelectedItem();
                editUser.TenderType1 = tender_1 != null ? tender_1.TENDERTYPE : "";
                editUser.TenderType2 = tender_2 != null ? tender_2.TENDERTYPE : "";
                editUser.TenderType3 = tender_3 != null ? tender_3.TENDERTYPE : "";
                editUser.TenderType4 = tender_4 != null ? tender_4.TENDERTYPE : "";
            } else {
                editUser.AllowCreditCards = mTEMPLATE.AllowCreditCard;
                editUser.AllowCash = mTEMPLATE.AllowCash;
                editUser.AllowVouchers = mTEMPLATE.AllowVoucher;
                editUser.AllowTenderType1 = mTEMPLATE.AllowTender1;
                editUser.AllowTenderType2 = mTEMPLATE.AllowTender2;
                editUser.AllowTenderType3 = mTEMPLATE.AllowTender3;
                editUser.AllowTenderType4 = mTEMPLATE.AllowTender4;
                editUser.TenderType1 = mTEMPLATE.Tender1Type;
                editUser.TenderType2 = mTEMPLATE.Tender2Type;
                editUser.TenderType3 = mTEMPLATE.Tender3Type;
                editUser.TenderType4 = mTEMPLATE.Tender4Type;
            }
        } else {
            editUser.AllowCreditCards = swtAllowCard.isChecked() ? "Y" : "N";
            editUser.AllowCash = swtAllowCash.isChecked() ? "Y" : "N";
            editUser.AllowVouchers = swtAllowVoucher.isChecked() ? "Y" : "N";
            editUser.AllowCheques = swtAllowChq.isChecked() ? "Y" : "N";
            editUser.AllowTransfers = swtAllowTransfer.isChecked() ? "Y" : "N";
            editUser.AllowTenderType1 = swtAllowTender1.isChecked() ? "Y" : "N";
            editUser.AllowTenderType2 = swtAllowTender2.isChecked() ? "Y" : "N";
            editUser.AllowTenderType3 = swtAllowTender3.isChecked() ? "Y" : "N";
            editUser.AllowTenderType4 = swtAllowTender4.isChecked() ? "Y" : "N";
            SysTender tender_1 = (SysTender) spDefTender1.getSelectedItem();
            SysTender tender_2 = (SysTender) spDefTender2.getSelectedItem();
            SysTender tender_3 = (SysTender) spDefTender3.getSelectedItem();
            SysTender tender_4 = (SysTender) spDefTender4.getSelectedItem();
            editUser.TenderType1 = tender_1 != null ? tender_1.TENDERTYPE : "";
            editUser.TenderType2 = tender_2 != null ? tender_2.TENDERTYPE : "";
            editUser.TenderType3 = tender_3 != null ? tender_3.TENDERTYPE : "";
            editUser.TenderType4 = tender_4 != null ? tender_4.TENDERTYPE : "";
        }
        if (editUser.USERCODE.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a code.");
            return;
        }
        if (editUser.USERNAME.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a name.");
            return;
        }
        if (editUser.PHONE.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a phone number.");
            return;
        }
        if (spDefWH.getSelectedItem() != null) {
            SYSWH wh_obj = (SYSWH) spDefWH.getSelectedItem();
            if (wh_obj != null) {
                editUser.DEFWH = wh_obj.WH;
            }
        }
        if (spDefSalesRep.getSelectedItem() != null) {
            SysSalesRep gObj = (SysSalesRep) spDefSalesRep.getSelectedItem();
            if (gObj != null) {
                editUser.DEFSALESREP = gObj.RepCode;
            }
        }
        if (spDefTill.getSelectedItem() != null) {
            // The till is cleared before the spinner is read, so a selection without a till number
            // leads on to creating a new till below.
            editUser.DEFTILLNO = "";
            POSTillMaster tillObj = (POSTillMaster) spDefTill.getSelectedItem();
            if (tillObj != null) {
                editUser.DEFTILLNO = tillObj.TILLNO;
            }
        } else {
            editUser.DEFTILLNO = "";
        }
        // Without a till, create the next free till number for this user
        if (editUser.DEFTILLNO.isEmpty()) {
            // Numbering continues after the highest existing till; a highest of 0, or of 999 and
            // above, restarts from 100. Example: a highest of 250 gives 251 unless that number is
            // taken. A highest of 0 gives 100, then 101 and so on for as long as checkTillNoExist
            // reports a clash.
            int tillNo = myDB.LAST_POSTillMaster_TILLNO(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
            if (tillNo == 0 || tillNo >= 999) {
                tillNo = 99;
            }
            do {
                tillNo++;
            } while (myDB.checkTillNoExist(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, String.valueOf(tillNo)));
            POSTillMaster master = new POSTillMaster();
            master.CO = GENESIS.CurrentProfile.CO;
            master.Branch = GENESIS.CurrentProfile.BRANCH;
            master.NAME = editUser.USERNAME + " - TILL";
            master.DefaultName = editUser.USERNAME + " - TILL";
            if (tillNo > 0) {
                newTillNo = String.valueOf(tillNo);
                master.TILLNO = newTillNo;
            } else {
                master.TILLNO = "";
            }
            // The generated till is stored with status "C", offline set to "Y" and every other
            // role flag set to "N", and it is named after the user.
            master.STATUS = "C";
            master.ExpressTill = "N";
            master.SysLock = "N";
            master.AdminTill = "N";
            master.RETURNTILL = "N";
            master.RETURNVOUCHERS = "N";
            master.ParkSalesOnly = "N";
            master.TellerTill = "N";
            master.RELIEFTILL = "N";
            master.CASHDEVICE = "N";
            master.OFFLINETILL = "Y";
            if (newTillNo.isEmpty()) {
                curActivity.dlg.ErrorDialog("Please enter a till number.");
                return;
            }
            // The till row and its TILL UPDATE trigger are saved here, before the user, and the
            // till spinner is then refilled so the new till appears if the dialog stays open.
            if (!myDB.updatePOSTillMaster(master)) {
                curActivity.dlg.ErrorDialog("Couldn't save Till Master. Please try again.");
                return;
            }
            myDB.createAppTrigger(master.CO, master.Branch, "TILL", "UPDATE", "", master.TILLNO, "", "", "", "", "");
            editUser.DEFTILLNO = master.TILLNO;
            try {
                List<POSTillMaster> tills = myDB.getPOSTillMastersWithNoUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, editUser.USERCODE);
                spDefTill.setAdapter(new spPOSTillMasterAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, tills));
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
        if (spUserGroup.getSelectedItem() != null) {
            SysUserGroup userGroup = (SysUserGroup) spUserGroup.getSelectedItem();
            if (userGroup != null) {
                editUser.USERGROUP = userGroup.USERGROUP;
            }
        }
        if (spStatus.getSelectedItem() != null) {
            // The status comes from the spinner's display text through Utils.StripCode. An empty
            // result defaults to "A".
            editUser.STATUS = Utils.StripCode(spStatus.getSelectedItem().toString());
        }
        if (editUser.STATUS.isEmpty()) {
            editUser.STATUS = "A";
        }
        // A blank warehouse falls back to branch parameter 1, and a blank sales rep falls back to
        // "GEN".
        if (editUser.DEFWH.isEmpty()) {
            editUser.DEFWH = Utils.Number_Map_String(GENESIS.BR_Param, 1);
        }
        if (editUser.DEFSALESREP.isEmpty()) {
            editUser.DEFSALESREP = "GEN";
        }
        if (editUser.DEFTILLNO.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a till number.");
            return;
        }
        curActivity.dlg.StatusView(true, "Please wait...");
        // Copied to a local that never changes, so the background lambda can capture it.
        SysUser savedUser = editUser;
        new ObservableFromCallable(() -> saveUserData(savedUser)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                curActivity.dlg.StatusView(false, "");
                try {
                    String StatusCode = Utils.Number_Map_String(result, 0);
                    String StatusDesc = Utils.Number_Map_String(result, 1);
                    String SubMessage = Utils.Number_Map_String(result, 2);
                    if (!StatusCode.isEmpty()) {
                        // On "0", the generated password (if any) is shown, the current page is
                        // reloaded, one-time server work is registered and the dialog closes. Any
                        // other code leaves the dialog open with the error so the operator can
                        // correct it.
                        if (StatusCode.equalsIgnoreCase("0")) {
                            if (!SubMessage.isEmpty())
                                curActivity.dlg.SuccessDialog(SubMessage);
                            try {
                                RefreshMethod(last_page);
                                Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                            } catch (Exception ex) {
                                ex.fillInStackTrace();
                            }
                            dialog.dismiss();
                        } else {
                            curActivity.dlg.ErrorDialog(StatusDesc);
                        }
                    } else {
                        curActivity.dlg.ErrorDialog(StatusDesc);
                    }
                } catch (Exception ex2) {
                    curActivity.dlg.ErrorDialog(ex2.getMessage());
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private SparseArray saveUserData(SysUser user) {
        // Runs on the io thread and fills what a new user needs: the fixed default password
        // (reported back at key 2 only when set here), "CASH" as the default account, and a
        // USERID. It then refuses a till that a different user already holds, saves, and creates a
        // USER UPDATE trigger for the user's default company.
        SparseArray result = new SparseArray();
        try {
            boolean newPassword;
            if (user.USERPSWD.isEmpty()) {
                user.USERPSWD = "ABC123";
                newPassword = true;
            } else {
                newPassword = false;
            }
            if (user.DEFACCOUNT.isEmpty()) {
                user.DEFACCOUNT = "CASH";
            }
            // A USERID of 0 or less is replaced by "8" followed by GenerateRandomNumbersKeys(4),
            // retried until checkSysUser_UserExist reports it unused. Example: keys "0427" give
            // 80427.
            if (user.USERID <= 0) {
                do {
                    user.USERID = Utils.String2Int("8" + Utils.GenerateRandomNumbersKeys(4));
                } while (myDB.checkSysUser_UserExist(user.USERID));
            }
            // The lookup is by branch and till number. The same user holding the till is allowed,
            // so re-saving an existing user passes.
            SysUser tillUser = myDB.getSysUser_ByTill(user.DEFBRANCH, user.DEFTILLNO);
            if (tillUser != null && !tillUser.USERCODE.equalsIgnoreCase(user.USERCODE)) {
                result.append(0, "EX");
                result.append(1, "Till Number <strong>" + user.DEFTILLNO + "</strong> is used by User <strong>"
                        + tillUser.USERCODE + " - " + tillUser.USERNAME + "</strong>!");
                return result;
            }
            if (myDB.updateSysUser(user)) {
                myDB.createAppTrigger(user.DEFCO, "", "USER", "UPDATE", "", user.USERCODE, "", "", "", String.valueOf(user.recID), "");
                result.append(0, "0");
                result.append(1, "Done");
                if (newPassword) {
                    result.append(2, "Password is <strong>" + user.USERPSWD + "</strong>");
                }
                return result;
            }
            result.append(0, "EX");
            result.append(1, "Couldn't save User. Please try again.");
        } catch (Exception ex) {
            result.append(0, "EX");
            result.append(1, ex.getMessage());
        }
        return result;
    }

}
