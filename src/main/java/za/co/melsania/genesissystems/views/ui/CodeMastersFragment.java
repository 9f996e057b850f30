/*
 * Shows a searchable, paged list of code master records from the local database, with a menu to
 * add a code or import codes from the server. Search text, the type spinner, swipe refresh, page
 * buttons, saves and imports all end in RefreshMethod. RefreshMethod runs a page load on the
 * RxJava io scheduler and rebuilds the adapter, pager and empty view on the main thread. The
 * fields query, CODETYPE and last_page carry the current filter and page between these reloads.
 * Save and import work returns a SparseArray whose key 0 holds a status code ("0" means success)
 * and key 1 a message, which the main-thread observers turn into dialogs.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ActionClickListener2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.CallableDispatcher;
import unnamed.CodeMastersClickListener;
import unnamed.DialogClickListener4;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.FieldClickListener;
import unnamed.ListAndUploadUtils;
import unnamed.ImportCallable;
import unnamed.KeyDispatchListener;
import unnamed.ImportStatusUtils;
import unnamed.ListSource;
import io.reactivex.rxjava3.core.Observer;
import unnamed.PageLoadCallable;
import unnamed.PageOptionsClickListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RefreshListener;
import unnamed.RequestParamsMap;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import unnamed.ViewRunnable;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerCodeMasterAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Fragment for the code master screen. curActivity, myDB, bgExecutor and mainHandler are not
 * declared here and are inherited from CoreFragment. Listener, runnable and callable objects are
 * built with a byte selector and this fragment, and the public methods that take a View or dialog
 * argument have the shape of click and key handlers.
 */
public class CodeMastersFragment extends CoreFragment {

    private TextInputEditText edtWords;
    private Spinner spTypes;
    private RecyclerView listDoc;

    /**
     * Container shown in place of the list when a load returns no rows or fails.
     */
    private View EmptyView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView MessageEmpty;

    /**
     * Row that receives the page buttons built by ShowPagination.
     */
    private LinearLayout vwPager;
    TextView txtFooter;

    /**
     * Replaced by a new adapter on every load rather than updated in place.
     */
    RecyclerCodeMasterAdapter objAdapter;

    /**
     * Page most recently requested; swipe refresh and the reload after a save both reuse it so the
     * user stays on the same page.
     */
    int last_page = 1;
    /**
     * Rows per page, passed to the database search.
     */
    final int page_max = 10;
    /**
     * Type filter taken from the spinner text through Utils.StripCode; empty until a selection or
     * Enter key captures it.
     */
    String CODETYPE = "";
    /**
     * Search text; null until the first search or spinner selection assigns it.
     */
    String query;

    public CodeMastersFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView requires; the view is returned even when
        // setup below is skipped.
        View view = inflater.inflate(R.layout.fragment_code_masters, container, false);

        // The host must be a MyAppActivity; a different activity type would throw
        // ClassCastException here.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Codes");
            // A fresh DialogUtils is stored on the activity, and every status and error dialog on
            // this screen goes through curActivity.dlg.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);

            // View setup is handed to the background executor with selector 1 instead of running
            // inline.
            bgExecutor.execute(new ViewRunnable(this, view, (byte) 1));
        } else {
            // Without a host activity no controls are wired, so the screen stays inert and only
            // this toast explains it.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Parameters are reloaded first when GENESIS reports they need a restart, so the main-thread
     * work posted next with selector 0 runs after the reload has finished.
     */
    public void onViewReadyPostClick(View view) {
        if (GENESIS.NeedsParamRestart()) GENESIS.ReLoadLocalParameters(myDB, null);
        mainHandler.post(new ViewRunnable(this, view, (byte) 0));
    }

    public void onViewReadyClick(View view) {
        // Posted work can run after the fragment has been detached; touching views or the activity
        // then would fail, so it returns early.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        loadHeader_Controls(view);
        // ShowRecords reads EmptyView and MessageEmpty, so these are bound before the main
        // controls, whose spinner can start the first load.
        loadEmpty_Controls(view);
        loadMain_Controls(view);
    }

    /**
     * Opens the app's full keyboard for the search box. The callback's SparseArray carries a
     * status at key 0, error text at key 1 and the typed text at key 2. Unlike the Enter key path,
     * CODETYPE is not re-read here, so the last captured type filter stays in force.
     */
    public void onSearchFieldClick(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    // Status "0" means the keyboard returned text; the search restarts at page 1
                    // because the old page number may not exist under the new filter.
                    if (code.equalsIgnoreCase("0")) {
                        edtWords.setText(result);
                        query = result;

                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    /**
     * Handles only the ACTION_DOWN event of Enter, numpad Enter or Search, so the matching key-up
     * does not load a second time. Returning true consumes the key; other keys return false and
     * reach the text field normally.
     */
    public boolean onSearchKeyPressed(View view, int code, KeyEvent key) {
        if ((key.getAction() == KeyEvent.ACTION_DOWN) && (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER || code == KeyEvent.KEYCODE_SEARCH)) {
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            // requireNonNull throws if the spinner has no selected item, which happens when its
            // adapter is empty.
            CODETYPE = Utils.StripCode(Objects.requireNonNull(spTypes.getSelectedItem()).toString().trim());
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    public void onSwipeRefresh() { //OnRefreshListener
        // The spinner indicator is cleared at once because RefreshMethod shows its own loading
        // status view.
        swipeRefreshLayout.setRefreshing(false);

        RefreshMethod(last_page);
    }

    public void onMenuClick(View view) {
        PageOptions();
    }

    public void onLastPageClick(View view) {
        // The button's tag must hold an Integer page number; ShowPagination tags the last-page
        // button with TOTAL_PAGES. A missing tag makes the unboxing cast throw.
        RefreshMethod((int) view.getTag());
    }

    public void onPageNumberClick(View view) {
        RefreshMethod((int) view.getTag());
    }

    public void onPrevPageClick(View view) {
        RefreshMethod((int) view.getTag());
    }

    public void onFirstPageClick(View view) {
        // ShowPagination tags the first-page button with 1.
        RefreshMethod((int) view.getTag());
    }

    /**
     * Searches the current profile's company with the CODETYPE and query filters, page number and
     * page_max. Any exception is swallowed and an empty list is returned, so a failed search shows
     * the empty view instead of an error dialog.
     */
    public List searchRecordsFor(int page) {
        List<SysCodeMaster> list = new ArrayList<>();

        try {
            return myDB.searchSysCodeMasters(GENESIS.CurrentProfile.CO, CODETYPE, query, page, page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return list;
    }

    /**
     * The menu dialog is dismissed before the edit dialog opens; EditItem(null) opens it blank for
     * a new code.
     */
    public void onNewCodeClick(GenesisDialog edit_dlg, View view) {
        edit_dlg.dismiss();
        EditItem(null);
    }

    /**
     * Closes the menu, then starts the import with its own status view.
     */
    public void onImportOptionClick(GenesisDialog edit_dlg, View view) {
        edit_dlg.dismiss();
        actImportRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The database handle is closed when the fragment is destroyed; a failure to close is
            // swallowed so teardown continues.
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public static void dismissPageOptions(GenesisDialog edit_dlg, View view) {
        edit_dlg.dismiss();
    }

    public void loadMain_Controls(View view) {
        try {
            ImageButton btnMenu = view.findViewById(R.id.btnMenu);
            // Selector 5 is the listener used for the menu button.
            btnMenu.setOnClickListener(new CodeMastersClickListener(this, (byte) 5));

            edtWords = view.findViewById(R.id.edtWords);
            spTypes = view.findViewById(R.id.spTypes);
            listDoc = view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            vwPager = view.findViewById(R.id.pagePager);
            txtFooter = view.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            // Selector 9 is given to the swipe listener and selector 4 to the key listener on the
            // search box.
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, (byte) 9));
            edtWords.setOnKeyListener(new KeyDispatchListener(this, (byte) 4));
            // Every selection, including the programmatic one below, captures both filters again
            // and reloads from page 1.
            spTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                    CODETYPE = Utils.StripCode(Objects.requireNonNull(spTypes.getSelectedItem()).toString().trim());
                    RefreshMethod(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Restores the previous search text when the view is rebuilt for the same fragment
            // instance.
            edtWords.setText(query);
            edtWords.setOnClickListener(new CodeMastersClickListener(this, (byte) 0));

            // A Spinner reports its initial selection through onItemSelected after layout, so this
            // step leads to the first load of page 1.
            spTypes.setSelection(0);

            edtWords.requestFocus();
        } catch (Exception e) {
            e.fillInStackTrace();
            // Any failure while wiring controls is shown as a long toast prefixed with "Window
            // Error: " instead of crashing the screen.
            ListAndUploadUtils.showError(e, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }


    public void loadEmpty_Controls(View view) {
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = view.findViewById(R.id.txtEmpty);
    }

    /**
     * Stores the page in last_page before loading, so a later swipe or save reloads this page even
     * when this load fails. The status view stays visible until onNext hides it.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");

        // Selector 6 marks the page-load callable; it runs on the io scheduler, and results are
        // observed on the Android main thread so views can be changed.
        PageLoadCallable callable = new PageLoadCallable(this, page, (byte) 6);
        new ObservableFromCallable(callable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysCodeMaster>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Runs on the main thread with the loaded page: it hides the status view,
                    // redraws the pager, binds a new adapter and switches between the list and the
                    // empty view. An exception anywhere in these steps shows the empty view and an
                    // error dialog.
                    public void onNext(@NonNull List<SysCodeMaster> result) {
                        curActivity.dlg.StatusView(false, "");

                        try {
                            ShowPagination(page, result);
                            // A new adapter wraps this result list; the click listener below
                            // indexes the same list, so positions line up with the rows shown.
                            objAdapter = new RecyclerCodeMasterAdapter(true, result);
                            listDoc.setAdapter(objAdapter);

                            // Only the edit action does anything; item click, long click and
                            // delete are left empty.
                            objAdapter.setOnClickListener(new RecyclerCodeMasterAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }

                                @Override
                                public void onEditClick(View view, int position) {
                                    // Example: tapping edit on the third row gives position 2 and
                                    // opens result.get(2) in the edit dialog; null entries are
                                    // skipped.
                                    SysCodeMaster cm = result.get(position);
                                    if (cm != null) {
                                        try {
                                            EditItem(cm);
                                        } catch (Exception e) {
                                            curActivity.dlg.ErrorDialog(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onDeleteClick(View view, int position) {

                                }
                            });

                            ShowRecords(!result.isEmpty());

                        } catch (Exception e) {
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }
                });
    }

    // Footer text and page buttons: first, previous, current, next and last
    private void ShowPagination(int page, List<SysCodeMaster> list) {
        // Uses myDB.TOTAL_PAGES as the page count and myDB.PAGE_NUM as the current page shown in
        // the footer. A positive count gives a bold "page/total" footer and page buttons;
        // otherwise the footer shows a record count.
        if (myDB.TOTAL_PAGES > 0) {
            ListAndUploadUtils.setPageFooter(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES, "</b>", txtFooter);
            LinearLayout.LayoutParams params = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are set on the shared params object, and every button below reuses it.
            params.setMargins(5, 5, 5, 5);

            int totalPages = myDB.TOTAL_PAGES;
            if (totalPages > 0) {
                boolean isFirstPage = true;
                // Buttons are drawn only when there is more than one page and the requested page
                // is within range; a single page or a page past the end gets just the footer.
                if (totalPages != 1 && page <= totalPages) {
                    // With endPage two past page, the next-page loop adds at most one button, for
                    // page + 1.
                    int endPage = page + 2;
                    // Worked example for page 3 of 5: "<<" tagged 1, a button for 2, the accented
                    // 3, a button for 4, and ">>" tagged 5. Page 1 of 5 gives 1, 2 and ">>"; page
                    // 5 of 5 gives "<<", 4 and 5.
                    if (page > 1) {
                        Button btnFirst = new Button(curActivity);
                        btnFirst.setLayoutParams(params);
                        btnFirst.setTag(1);
                        btnFirst.setText("<<");
                        btnFirst.setHint("First Page");
                        btnFirst.setOnClickListener(new CodeMastersClickListener(this, (byte) 1));
                        vwPager.addView(btnFirst);

                        // This loop runs once, for n = page - 1, which is at least 1 because page
                        // is above 1 here.
                        for (int n = page - 1; n < page; n++) {
                            if (n > 0) {
                                Button btnPrev = new Button(curActivity);
                                btnPrev.setHint(ListAndUploadUtils.setupPageButton(btnPrev, params, n, n, "Page ").append(n).toString());
                                btnPrev.setOnClickListener(new CodeMastersClickListener(this, (byte) 2));
                                vwPager.addView(btnPrev);
                            }
                        }
                        // Marks that first and previous buttons were added; the current-page
                        // branch below checks this flag.
                        isFirstPage = false;
                    }

                    int buttonAccent = R.style.buttonAccent;
                    // Each of the three branches builds the same current-page button, styled with
                    // buttonAccent through a ContextThemeWrapper and given no click listener, so
                    // the current page cannot be clicked.
                    if (isFirstPage) {
                        Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                        ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                        vwPager.addView(btnCurrent);
                    } else if (page == myDB.TOTAL_PAGES) {
                        Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                        ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                        vwPager.addView(btnCurrent);
                    } else {
                        Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                        ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                        vwPager.addView(btnCurrent);
                    }

                    // The bound check stops the loop from adding a button past the last page when
                    // page + 1 exceeds TOTAL_PAGES.
                    for (int n = page + 1; n < endPage; n++) {
                        if (n <= myDB.TOTAL_PAGES) {
                            Button btnNext = new Button(curActivity);
                            btnNext.setHint(ListAndUploadUtils.setupPageButton(btnNext, params, n, n, "Page ").append(n).toString());
                            btnNext.setOnClickListener(new CodeMastersClickListener(this, (byte) 3));
                            vwPager.addView(btnNext);
                        }
                    }

                    // The last-page button appears only when the user is not already on the last
                    // page.
                    if (page < myDB.TOTAL_PAGES) {
                        Button btnLast = new Button(curActivity);
                        btnLast.setLayoutParams(params);
                        btnLast.setTag(myDB.TOTAL_PAGES);
                        btnLast.setText(">>");
                        btnLast.setHint("Last Page");
                        btnLast.setOnClickListener(new CodeMastersClickListener(this, (byte) 4));
                        vwPager.addView(btnLast);
                    }
                }
            }
            return;
        }

        // With no page count the footer shows the number of records in the list, and the pager row
        // is cleared.
        ListAndUploadUtils.setRecordsFooter(list, new StringBuilder("Records <b>"), "</b>", txtFooter);
        vwPager.removeAllViews();
    }

    private void ShowRecords(boolean hasRecords) {
        // The empty message is set on every call, even when records are shown and the message
        // stays hidden.
        MessageEmpty.setText(Utils.fromHtml("No code masters found."));
        if (hasRecords) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the edit dialog; a null cm gives a blank "New Code" form, otherwise the fields are
     * filled from the record. The five text fields get FieldClickListener selectors 0 to 4 in
     * order: code, description, then user fields 1 to 3. Any exception hides the status view and
     * shows an error dialog.
     */
    public void EditItem(SysCodeMaster cm) {
        try {
            final GenesisDialog edit_dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            edit_dlg.setContentView(R.layout.dialog_edit_codemaster);
            final TextView title = edit_dlg.findViewById(R.id.title);
            final ImageButton btnClose = edit_dlg.findViewById(R.id.btnClose);
            final Button buttSubmit = edit_dlg.findViewById(R.id.button);
            final TextInputEditText edtCode = edit_dlg.findViewById(R.id.txtCode);
            edtCode.setOnClickListener(new FieldClickListener(this, edtCode, (byte)0));

            final TextInputEditText edtDesc = edit_dlg.findViewById(R.id.txtDesc);
            edtDesc.setOnClickListener(new FieldClickListener(this, edtDesc, (byte)1));

            final TextInputEditText edtUserFld1 = edit_dlg.findViewById(R.id.txtUserFld1);
            edtUserFld1.setOnClickListener(new FieldClickListener(this, edtUserFld1, (byte)2));

            final TextInputEditText edtUserFld2 = edit_dlg.findViewById(R.id.txtUserFld2);
            edtUserFld2.setOnClickListener(new FieldClickListener(this, edtUserFld2, (byte)3));

            final TextInputEditText edtUserFld3 = edit_dlg.findViewById(R.id.txtUserFld3);
            edtUserFld3.setOnClickListener(new FieldClickListener(this, edtUserFld3, (byte)4));

            final Spinner spTypes = edit_dlg.findViewById(R.id.spTypes);

            btnClose.setOnClickListener(new DialogClickListener4(edit_dlg, (byte) 10));

            if (cm != null) {
                edtDesc.setText(cm.DESCRIPTION);
                edtCode.setText(cm.CODE);
                edtUserFld1.setText(cm.USERFLD1);
                edtUserFld2.setText(cm.USERFLD2);
                edtUserFld3.setText(cm.USERFLD3);

                // Only POSCPC and SYSPRC pick a spinner entry, at index 0 and 1; any other type
                // keeps the spinner's default. A null CODETYPE throws inside the switch and ends
                // in the catch below.
                switch (cm.CODETYPE){
                    case "POSCPC":
                        spTypes.setSelection(0);
                        break;
                    case "SYSPRC":
                        spTypes.setSelection(1);
                        break;
                    default:
                        break;
                }
            }

            // The submit listener receives the original cm, null for a new code, together with
            // every input, so the save can create or update the record.
            buttSubmit.setOnClickListener(new ActionClickListener2(this, cm, edtDesc, edtCode, spTypes, edtUserFld1, edtUserFld2, edtUserFld3, edit_dlg, (byte)2));

            if (cm != null){
                title.setText(Utils.fromHtml("Edit Code: " + cm.CODETYPE + " - " + cm.CODE));
            } else {
                title.setText(Utils.fromHtml("New Code"));
            }

            edit_dlg.show();
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reuses the four-button task dialog layout: the first two buttons become "New Code" and
     * "Import Codes", and the other two are hidden. Only these two get PageOptionsClickListener,
     * with selector 0 for new and selector 1 for import.
     */
    public void PageOptions() { //Menu Dialog
        try {
            final GenesisDialog edit_dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            edit_dlg.setContentView(R.layout.dlg_profile_tasks);
            final TextView title = edit_dlg.findViewById(R.id.title);
            final ImageButton btnClose = edit_dlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogClickListener4(edit_dlg, (byte) 9));

            final Button btnNew = edit_dlg.findViewById(R.id.btn1);
            final Button btnImport = edit_dlg.findViewById(R.id.btn2);
            final Button btnThird = edit_dlg.findViewById(R.id.btn3);
            final Button btnFourth = edit_dlg.findViewById(R.id.btn4);

            btnNew.setVisibility(View.VISIBLE);
            btnImport.setVisibility(View.VISIBLE);
            btnThird.setVisibility(View.GONE);
            btnFourth.setVisibility(View.GONE);
            btnNew.setText(Utils.fromHtml("New Code"));
            btnImport.setText(Utils.fromHtml("Import Codes"));

            btnNew.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnImport.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btnNew.setOnClickListener(new PageOptionsClickListener(this, edit_dlg, (byte)0));
            btnImport.setOnClickListener(new PageOptionsClickListener(this, edit_dlg, (byte)1));

            title.setText(Utils.fromHtml("<b>Menu</b>"));
            edit_dlg.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }


    }

    /**
     * Opens the full keyboard for the code field of the edit dialog. The typed text at key 2 is
     * written back only when the status at key 0 is "0"; any other status shows the error text
     * from key 1.
     */
    public void onCodeFieldClick(TextInputEditText edtCode, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtCode, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    if (code.equalsIgnoreCase("0")) {
                        edtCode.setText(result);
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    /**
     * Same keyboard flow as for the code field, writing into the description field.
     */
    public void onDescFieldClick(TextInputEditText edtDesc, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    if (code.equalsIgnoreCase("0")) {
                        edtDesc.setText(result);
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    /**
     * Same keyboard flow, writing into user field 1.
     */
    public void onUserField1Click(TextInputEditText edtUserFld1, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtUserFld1, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    if (code.equalsIgnoreCase("0")) {
                        edtUserFld1.setText(result);
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    /**
     * Same keyboard flow, writing into user field 2.
     */
    public void onUserField2Click(TextInputEditText edtUserFld2, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtUserFld2, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    if (code.equalsIgnoreCase("0")) {
                        edtUserFld2.setText(result);
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    /**
     * Same keyboard flow, writing into user field 3.
     */
    public void onUserField3Click(TextInputEditText edtUserFld3, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtUserFld3, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray message) {
                    String code = Utils.Number_Map_String(message, 0);
                    String error = Utils.Number_Map_String(message, 1);
                    String result = Utils.Number_Map_String(message, 2);

                    if (code.equalsIgnoreCase("0")) {
                        edtUserFld3.setText(result);
                    } else {
                        curActivity.dlg.ErrorDialog(error);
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
    }

    public static void dismissEditDialog(GenesisDialog edit_dlg, View view) {
        edit_dlg.dismiss();
    }

    /**
     * Copies the dialog inputs into cm, creating a new SysCodeMaster when cm is null, and sets its
     * company from the current profile. The record is then saved on the io scheduler through a
     * CallableDispatcher with selector 4. The status code at key 0 of the result chooses between
     * an error dialog and a reload.
     */
    public void saveCodeMaster(SysCodeMaster cm, TextInputEditText edtDesc, TextInputEditText edtCode, Spinner spType, TextInputEditText edtUserFld1, TextInputEditText edtUserFld2, TextInputEditText edtUserFld3, GenesisDialog edit_dlg, View view) {
        if (cm == null) cm = new SysCodeMaster();

        cm.CO = GENESIS.CurrentProfile.CO;
        cm.DESCRIPTION = ResultUtils.textOf(edtDesc);
        cm.CODE = ResultUtils.textOf(edtCode);
        // The type comes from the dialog's own spinner through Utils.StripCode, the same way the
        // list screen's filter is read; requireNonNull throws when nothing is selected.
        cm.CODETYPE = Utils.StripCode(Objects.requireNonNull(spType.getSelectedItem()).toString().trim());
        cm.USERFLD1 = ResultUtils.textOf(edtUserFld1);
        cm.USERFLD2 = ResultUtils.textOf(edtUserFld2);
        cm.USERFLD3 = ResultUtils.textOf(edtUserFld3);

        curActivity.dlg.StatusView(true, "Please wait...");

        CallableDispatcher callable = new CallableDispatcher(this, cm, (byte)4);
        new ObservableFromCallable(callable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onNext(@NonNull SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");
                        String code, message;

                        try {
                            code = Utils.Number_Map_String(result, 0);
                            message = Utils.Number_Map_String(result, 1);

                            // An empty status code is treated as a failure, as is any code other
                            // than "0"; both show the message from key 1.
                            if (code.isEmpty()) {
                                curActivity.dlg.ErrorDialog(message);
                            } else if (code.equalsIgnoreCase("0")) {
                                try {
                                    // A successful save reloads last_page so the edited row
                                    // appears in place; a failure while starting that reload is
                                    // swallowed.
                                    RefreshMethod(last_page);
                                } catch (Exception vex) {
                                    vex.fillInStackTrace();
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(message);
                            }
                        } catch (Exception e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }
                });

        // The dialog is dismissed as soon as the save is scheduled, not when it finishes, so the
        // result dialog appears over the list.
        edit_dlg.dismiss();
    }

    /**
     * Saves cm through myDB.updateSysCodeMaster. On success it records an app trigger for CODEMST
     * UPDATE keyed by company, type, code and record id, and returns status "0" with "Done". A
     * false return gives "EX" with a retry message, and an exception is stored through
     * ListAndUploadUtils.putError with code "EX" at key 0 and the message slot at key 1.
     */
    public SparseArray updateCodeMaster(SysCodeMaster cm) {
        SparseArray<String> result = new SparseArray<String>();

        try {
            if (myDB.updateSysCodeMaster(cm)) {
                String rec = String.valueOf(cm.RECID);
                myDB.createAppTrigger(cm.CO, "", "CODEMST", "UPDATE", cm.CODETYPE, cm.CODE, "", "", "", rec, "");

                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Code Master. Please try again.");
            }
        } catch (Exception e) {
            ListAndUploadUtils.putError(result, 0, "EX", e, 1);
        }

        return result;
    }


    /**
     * Starts the server import through an ImportCallable with selector 6 on the io scheduler,
     * reporting the result on the main thread. On status "0" a success dialog is shown, and page 1
     * reloads when it closes or reports an error. Other statuses show an error dialog.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");

            ImportCallable callable = new ImportCallable(this, (byte)6);
            new ObservableFromCallable(callable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void onNext(@NonNull SparseArray<String> result) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String code = Utils.Number_Map_String(result, 0);
                                String message = Utils.Number_Map_String(result, 1);

                                if (code.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(message);
                                } else if (code.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            RefreshMethod(1);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            RefreshMethod(1);
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }
                    });
        } catch (Exception fex) {
            curActivity.dlg.ErrorDialog(fex.getMessage());
        }
    }

    /**
     * Pulls code masters for the current company and branch from the server and saves each one
     * locally. Returns "E-0006" when no profile is registered, "0" with a summary when nothing
     * failed, or "X" with the collected HTML error lines.
     */
    public SparseArray importRecords() {
        SparseArray<String> _res = new SparseArray<String>();

        try {
            if (GENESIS.CurrentProfile == null) {
                _res.put(0, "E-0006");
                _res.put(1, "This app is not registered.");
                return _res;
            }

            // The current license-skip flag is kept so it can be restored after the request; it is
            // forced to "Y" for the duration of the import.
            String StoreRunVal = GENESIS.API_LICENSE_SKIP;
            //System import: bypass the license check restrictions
            GENESIS.API_LICENSE_SKIP = "Y";

            String q_co = GENESIS.CurrentProfile.CO.toUpperCase();
            String q_branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();

            StringBuilder err_msg = new StringBuilder();
            StringBuilder done_msg = new StringBuilder();

            curActivity.dlg.publishStatus("Importing <strong>Code Masters</strong>...");
            // The endpoint is the server URL with "V2" appended, combined with
            // "LOCAL-GET/CODEMASTER".
            String url = Utils.CombineURL(GENESIS.connection.ServerURL + "V2", "LOCAL-GET/CODEMASTER");

            RequestParamsMap newParams = new RequestParamsMap();
            ListSource params = GENESIS.connection.AddGlobalParams(newParams, false);

            params.put("co", GENESIS.CurrentProfile.CO);
            params.put("branch", GENESIS.CurrentProfile.BRANCH);
            // The server is asked for at most 1000 records in one request.
            params.put("max_records", "1000");

            JsonObject info_obj = GENESIS.connection.web.HttpRequestJsonObject(url, params, "");

            // A null response leaves both messages empty, which later yields status "0" with the
            // "nothing Found" text.
            if (info_obj != null) {
                if (ObjectJsonUtils.JSON_String(info_obj, "CODE").equalsIgnoreCase("0")) {
                    // Rows are read only when CODE is "0" and RESULT is a JSON array; a "0"
                    // response without an array also ends with the "nothing Found" text.
                    if (info_obj.get("RESULT") instanceof JsonArray) {
                        SysCodeMaster _record;
                        JsonArray info = info_obj.getAsJsonArray("RESULT");

                        for (int n = 0; n < info.size(); n++) {
                            JsonObject obj = info.get(n).getAsJsonObject();
                            if (obj == null) continue;

                            _record = JSONObjectConvert.JSON2CODEMASTER(obj);

                            // Rows with an empty CODE are skipped; rows with an empty CO take the
                            // profile's company in upper case.
                            if (!_record.CODE.isEmpty()) {
                                if (_record.CO.isEmpty()) {
                                    _record.CO = q_co;
                                }

                                // Each save failure adds an HTML line naming the description and
                                // code, so several failures are listed together.
                                if (!myDB.updateSysCodeMaster(_record)) {
                                    err_msg.append("Failed Local Save ");
                                    err_msg.append("<strong>" + _record.DESCRIPTION + "(" + _record.CODE + ")" + "</strong>!");
                                    err_msg.append("<br/>");
                                }
                            }
                        }
                        // The count is the size of the RESULT array, so skipped and failed rows
                        // are counted too. Example: 3 rows, one with an empty code and one failed
                        // save, still reads "3 Imported".
                        done_msg.append("Code Masters <strong>" + info.size() + "</strong> Imported!");
                        done_msg.append("<br/>");
                    }
                } else {
                    String message = ObjectJsonUtils.JSON_String(info_obj, "MESSAGE");
                    err_msg.append(message);
                }
            }

            //Set to previous value
            GENESIS.API_LICENSE_SKIP = StoreRunVal;

            // Any error text wins: in the example above the one failure makes the status "X", and
            // only the error lines are returned, not the done message.
            if (err_msg.toString().isEmpty()) {
                _res.put(0, "0");
                if (done_msg.toString().isEmpty()) {
                    _res.put(1, "Done, nothing Found To Imported");
                } else {
                    _res.put(1, done_msg.toString());
                }
            } else {
                _res.put(0, "X");
                _res.put(1, err_msg.toString());
            }
        } catch (Exception ex) {
            // An exception stores code "E-0006" with the exception's message, and key 2 is set to
            // an empty string.
            ResultUtils.putException(ex, _res, 0, "E-0006", 1);
            _res.put(2, "");
        }

        return _res;
    }

    /**
     * Registered while the field initializes, since registerForActivityResult must be called
     * before the fragment is created. The callback reads Status and Message or MSG from the
     * returned extras and chooses an action from the normalized status.
     */
    protected final ActivityResultLauncher launchActivity =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Any value other than RESULT_OK returns without reading the data. A result
                            // with no data is ignored as well.
                            if (result.getResultCode() != Activity.RESULT_OK) {
                                return;
                            }

                            Intent data = result.getData();
                            if (data == null) return;

                            String status = "";
                            String message = "";

                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                if (bundle.containsKey("Status")) {
                                    status = bundle.getString("Status");
                                }
                                if (bundle.containsKey("Message")) {
                                    message = bundle.getString("Message");
                                }
                                // When both are present, MSG overrides Message because it is read
                                // last.
                                if (bundle.containsKey("MSG")) {
                                    message = bundle.getString("MSG");
                                }
                            }

                            Intent intent;
                            switch (AnchorNames.normalize(status)) {
                                // "XX" passes an "XX" status with an empty message back to this
                                // activity's caller and finishes the activity.
                                case "XX":
                                    intent = ResultUtils.buildResult("Status", "XX", "Message", "");

                                    curActivity.setResult(Activity.RESULT_OK, intent);
                                    curActivity.finish();
                                    break;
                                case "0":
                                    // Bundle.getString returns null when the key holds a null
                                    // value; requireNonNull then throws before isEmpty is called.
                                    // An empty message shows no dialog.
                                    Objects.requireNonNull(message);
                                    if (!message.isEmpty()) {
                                        curActivity.dlg.SuccessDialog(message);
                                    }
                                    break;
                                // Status "1" shows the message as an error; any other status,
                                // including an empty one, does nothing.
                                case "1":
                                    Objects.requireNonNull(message);
                                    if (!message.isEmpty()) {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                    break;
                            }
                        }
                    });
}
