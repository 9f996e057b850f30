/*
 * Lists the stored report templates for the current company and branch in pages of ten, filtered
 * by a platform spinner, a database spinner and typed search words. onCreateView fetches the
 * activity, dialog helper and database, then reloads parameters on a background executor and posts
 * initControls back to the main thread, which wires the views and runs the first load. Every load
 * goes through RefreshMethod: the query runs on the RxJava io scheduler and the result comes back
 * on the main thread, where the adapter, footer and pager buttons are rebuilt. Editing, viewing
 * and auto-report screens open through one result launcher, and the menu's import downloads
 * templates from GENESIS.connection, saves them locally and then reloads page 1.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import unnamed.AnchorNames;
import androidx.activity.result.ActivityResultCallback;
import unnamed.ImportStatusUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import androidx.activity.result.ActivityResultLauncher;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerReportTemplatesAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Fragment state is shared across threads: the filter fields are set on the main thread by
 * RefreshMethod and read on an io thread by queryTemplatePage. The view fields stay null until
 * loadMain_Controls has run.
 */
public class ReportTemplatesFragment extends CoreFragment {
    TextView txtFooter;
    /**
     * Page most recently requested through RefreshMethod, 1-based.
     */
    int last_page = 1;
    /**
     * Rows per page passed to searchReportTemplate; a result of 25 rows therefore spans three
     * pages.
     */
    final int page_max = 10;

    private View EmptyView;
    private TextView MessageEmpty;

    private LinearLayout vwPager;
    private RecyclerView listDoc;
    RecyclerReportTemplatesAdapter objAdapter;

    private Spinner spPlatform, spDatabase;
    private TextInputEditText edtWords;
    /**
     * query holds the trimmed search words; query_DB and query_Platform hold the spinner codes,
     * with the "ALL" choice turned into an empty string before each query.
     */
    String query, query_DB = "", query_Platform;

    private MyPrinter myPrinter;
    private final String PRINTER_DEVICE = "";


    /**
     * Reads the current filters, then loads page_num asynchronously; on success it replaces the
     * adapter and pager, and on failure it shows an error dialog. Every page button, search,
     * filter change, delete and import comes back through here.
     */
    private void RefreshMethod(int page_num) {
        last_page = page_num;
        // Spinner items have the form "CODE - label", so selecting "STOCK - Stock Control" yields
        // the code passed to Utils.StripCode.
        query_Platform = Utils.StripCode(spPlatform.getSelectedItem().toString());
        query_DB = Utils.StripCode(spDatabase.getSelectedItem().toString());
        if (query == null) query = "";
        // The "ALL" entry of either spinner becomes an empty string before it reaches
        // searchReportTemplate.
        if (query_Platform == null || query_Platform.equalsIgnoreCase("ALL")) query_Platform = "";
        if (query_DB.equalsIgnoreCase("ALL")) query_DB = "";

        // The status view stays up until onNext or onError hides it.
        curActivity.dlg.StatusView(true, "Loading records...");
        // Its onNext and onError callbacks run on the main thread because of the observeOn below,
        // so they may touch views directly.
        Observer<List<ReportTemplate>> error = new Observer<List<ReportTemplate>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable message) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(message.getMessage());
            }

            @Override
            public void onNext(List<ReportTemplate> params) {
                curActivity.dlg.StatusView(false, "");
                try {
                    ShowPagination(page_num, params);
                    // A new adapter is built for every page, so click listeners are attached again
                    // each time.
                    objAdapter = new RecyclerReportTemplatesAdapter(true, false, params);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListener(new RecyclerReportTemplatesAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                        }

                        @Override
                        public void onEditClick(View v, ReportTemplate obj) {
                            if (obj != null) EditItem(obj);
                        }

                        @Override
                        public void onDeleteClick(View v, ReportTemplate obj) {
                            if (obj != null) {
                                // The app trigger is recorded and the success dialog shown only
                                // when the local delete reports success; a failed delete leaves
                                // the screen unchanged.
                                if (myDB.deleteReportTemplate(obj.CO, obj.BRANCH, obj.CODE)) {
                                    // Records a REPORT/DELETE trigger carrying the template code
                                    // for the same company and branch as the deleted row.
                                    myDB.createAppTrigger(obj.CO, obj.BRANCH, "REPORT", "DELETE", "", obj.CODE, "", "", "", obj.CODE, "");
                                    String MSG = "Report removed.";
                                    curActivity.dlg.SuccessDialog(MSG, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onError(Throwable message) {
                                            // Closing the dialog and a dialog error both reload
                                            // page 1, so the deleted row disappears whichever path
                                            // is taken.
                                            RefreshMethod(1);
                                        }

                                        @Override
                                        public void onClose() {
                                            RefreshMethod(1);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onViewClick(View v, ReportTemplate obj) {
                            // Hands over launchActivity so any result from the viewer reaches the
                            // shared result callback below.
                            if (obj != null) Utils.OpenReportViewer(curActivity, obj, launchActivity);

                        }

                        @Override
                        public void onItemLongClick(View v, int position) {
                        }
                    });
                    // An empty page switches to the "No templates found." view instead of an empty
                    // list.
                    ShowRecords(!params.isEmpty());
                } catch (Exception e) {
                    // Any failure while building the list also falls back to the empty view before
                    // the error is shown.
                    ShowRecords(false);
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        // queryTemplatePage runs on an io thread and its list is delivered on the main thread; an
        // exception it throws arrives in onError.
        new ObservableFromCallable(() -> queryTemplatePage(page_num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error);
    }

    /**
     * Builds the footer and the numbered pager buttons from the database's paging fields. The
     * buttons read their target page back from their tag as an int, so each one must carry an
     * Integer tag.
     */
    private void ShowPagination(int page_num, List<ReportTemplate> data) {
        // TOTAL_PAGES of 0 takes the else branch, which shows a record count and clears the pager.
        if (myDB.TOTAL_PAGES > 0) {
            // Footer reads PAGE_NUM/TOTAL_PAGES in bold, for example "3/5".
            ListAndUploadUtils.appendNumberHtml(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES, "</b>", txtFooter);
            Button btn_render;
            final LinearLayout.LayoutParams params = ImportStatusUtils.childLayoutParams(vwPager, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);

            if (myDB.TOTAL_PAGES > 0) {
                // With a single page, or a request past the last page, only the footer is updated
                // and no buttons are added.
                if (myDB.TOTAL_PAGES == 1 || page_num > myDB.TOTAL_PAGES)
                    return;
                boolean connect_pages = true;
                // upper bound (exclusive) of the page buttons shown after the current one
                int start = page_num + 2;
                // Pages after the first get a "<<" button tagged 1 and a button for the previous
                // page, so page 3 of 5 renders as << 2 3 4 >>, while page 1 of 5 renders as 1 2
                // >>.
                if (page_num > 1) {
                    connect_pages = false;
                    btn_render = new Button(curActivity);
                    btn_render.setLayoutParams(params);
                    btn_render.setTag(1);
                    btn_render.setText("<<");
                    btn_render.setHint("First Page");
                    btn_render.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFirstPageClick(v);
                        }
                    });
                    vwPager.addView(btn_render);
                    // Runs once, for page_num - 1, and the i > 0 guard keeps page 0 from ever
                    // getting a button.
                    for (int i = page_num - 1; i < page_num; i++) {
                        if (i > 0) {
                            btn_render = new Button(curActivity);
                            btn_render.setHint(ListAndUploadUtils.preparePageButton(btn_render, params, i, i, "Page ").append(i).toString());
                            btn_render.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onPreviousPageClick(v);
                                }
                            });
                            vwPager.addView(btn_render);
                        }
                    }
                }

                // The current page is drawn with the buttonAccent style through a
                // ContextThemeWrapper so it stands out from the neighbouring buttons, which use
                // the default style.
                int theme_styleDef = R.style.buttonAccent;
                if (connect_pages) {
                    btn_render = new Button(new ContextThemeWrapper(curActivity, theme_styleDef), null, theme_styleDef);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.preparePageButton(btn_render, params, page_num, page_num, "Page "), page_num, btn_render);
                    vwPager.addView(btn_render);
                } else if (page_num == myDB.TOTAL_PAGES) {
                    btn_render = new Button(new ContextThemeWrapper(curActivity, theme_styleDef), null, theme_styleDef);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.preparePageButton(btn_render, params, page_num, page_num, "Page "), page_num, btn_render);
                    vwPager.addView(btn_render);
                } else {
                    btn_render = new Button(new ContextThemeWrapper(curActivity, theme_styleDef), null, theme_styleDef);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.preparePageButton(btn_render, params, page_num, page_num, "Page "), page_num, btn_render);
                    vwPager.addView(btn_render);
                }
                // The i <= TOTAL_PAGES guard drops the next-page button when the current page is
                // the last one.
                for (int i = page_num + 1; i < start; i++) {
                    if (i <= myDB.TOTAL_PAGES) {
                        btn_render = new Button(curActivity);
                        btn_render.setHint(ListAndUploadUtils.preparePageButton(btn_render, params, i, i, "Page ").append(i).toString());
                        btn_render.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onNextPageClick(v);
                            }
                        });
                        vwPager.addView(btn_render);
                    }
                }
                // The ">>" button is tagged with TOTAL_PAGES, so onLastPageClick loads the final
                // page.
                if (page_num < myDB.TOTAL_PAGES) {
                    btn_render = new Button(curActivity);
                    btn_render.setLayoutParams(params);
                    btn_render.setTag(myDB.TOTAL_PAGES);
                    btn_render.setText(">>");
                    btn_render.setHint("Last Page");
                    btn_render.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLastPageClick(v);
                        }
                    });
                    vwPager.addView(btn_render);
                }
            }
        } else {
            // Without paging, the footer shows how many records came back and any old page buttons
            // are removed.
            ListAndUploadUtils.appendCountHtml(data, new StringBuilder("Records <b>"), "</b>", txtFooter);
            vwPager.removeAllViews();
        }
    }

    /**
     * Toggles between the list and the empty view, then returns focus to the search box so the
     * user can type again at once.
     */
    private void ShowRecords(boolean records) {
        MessageEmpty.setText(Utils.fromHtml("No templates found."));
        if (records) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
        edtWords.requestFocus();
    }

    private boolean hasFilePermission() {
        return ContextCompat.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shared close handler for the menu dialog; the view argument is not used.
     */
    public static void dismissDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Passing null opens the template editor without an existing template.
     */
    private void onNewReportClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        EditItem(null);
    }

    private void onImportClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord();
    }

    private void onGenerateSystemClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        // Regenerates the system templates synchronously on the calling thread, then reloads page
        // 1 so the results show up.
        myDB.GenerateSystemTemplates(true);
        RefreshMethod(1);
    }

    private void onAutoReportClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, AutoReportsActivity.class);
        // Opened through launchActivity so its result passes through the shared callback.
        launchActivity.launch(intent);
    }

    /**
     * Any query failure is passed on as an error, so the screen reaches onError instead of
     * showing "No templates found.".
     */
    private List<ReportTemplate> queryTemplatePage(int page) {
        // The list is replaced by the search result; it stays empty only when the search itself
        // returns nothing.
        List<ReportTemplate> templates;
        templates = new ArrayList<>();
        try {
            // Filters by the current profile's company and branch plus the spinner codes and
            // search words set by RefreshMethod; the fourth filter is always empty here.
            templates = myDB.searchReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, query_DB, "", query_Platform, query, page, page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        return templates;
    }

    /**
     * The four page handlers differ only in which button calls them; each loads the page number
     * stored in the button's tag.
     */
    private void onFirstPageClick(View v) {
        RefreshMethod((int) v.getTag());
    }

    private void onPreviousPageClick(View v) {
        RefreshMethod((int) v.getTag());
    }

    private void onNextPageClick(View v) {
        RefreshMethod((int) v.getTag());
    }

    private void onLastPageClick(View v) {
        RefreshMethod((int) v.getTag());
    }


    /**
     * Runs on an io thread and downloads report templates and auto-report templates for the
     * current profile into the local database. Result keys: 0 holds the status ("E-0006" when no
     * profile is set or an exception occurs, "X" when any local save failed, "0" otherwise), 1
     * holds the message and 2 is set to an empty string only on exception.
     */
    private SparseArray buildImportResults() {
        SparseArray results = new SparseArray<String>();
        try {
            if (GENESIS.CurrentProfile == null) {
                results.put(0, "E-0006");
                results.put(1, "This app is not registered.");
            } else {
                String API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                // API_LICENSE_SKIP is forced to "Y" for both downloads and its saved value is
                // written back after both loops finish.
                GENESIS.API_LICENSE_SKIP = "Y";
                String CO = GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                String Message = "", MessageL = "";
                // Common system parameters are fetched into myDB before the template requests.
                GENESIS.connection.getSysCommonParameters(myDB);
                List<ReportTemplate> doc = GENESIS.connection.GetReportTemplates(CO, BRANCH, "");
                for (ReportTemplate obj : doc) {
                    // Rows without a CODE are skipped; rows with an empty CO take the profile's
                    // upper-cased company and branch, so a row with CO "" under profile "abc" is
                    // saved under "ABC".
                    if (!obj.CODE.isEmpty()) {
                        if (obj.CO.isEmpty()) {
                            obj.CO = CO;
                            obj.BRANCH = BRANCH;
                        }
                        boolean is_saved = myDB.updateReportTemplate(obj);
                        // Each failed save adds one HTML line naming the code and name, so two
                        // failures give two lines and status "X".
                        if (!is_saved) MessageL += ("Failed Local Save <strong>" + obj.CODE + "(" + obj.NAME + ")" + "</strong>!<br/>");
                    }
                }

                List<ReportTemplate> rpt = GENESIS.connection.GetAutoReportTemplates(CO, BRANCH, "", "");
                for (ReportTemplate obj : rpt) {
                    if (!obj.CODE.isEmpty()) {
                        if (obj.CO.isEmpty()) {
                            obj.CO = CO;
                            obj.BRANCH = BRANCH;
                        }
                        // Auto reports are stored by company, branch, code and report type only,
                        // not as full template rows.
                        boolean is_saved = myDB.updateAutoReport(obj.CO, obj.BRANCH, obj.CODE, obj.REPORT_TYPE);
                        if (!is_saved) MessageL += ("Failed Local Save <strong>" + obj.CODE + "(" + obj.NAME + ")" + "</strong>!<br/>");
                    }
                }
                GENESIS.API_LICENSE_SKIP = API_LICENSE_SKIP;
                // Any save failure takes precedence and the result is "X" even when other rows
                // were saved.
                if (!MessageL.toString().isEmpty()) {
                    results.put(0, "X");
                    results.put(1, MessageL.toString());
                } else {
                    results.put(0, "0");
                    if (!Message.toString().isEmpty())
                        results.put(1, Message.toString());
                    else
                        results.put(1, "Done");
                }
            }
        } catch (Exception e) {
            // ResultUtils.putError fills keys 0 and 1 from the exception with "E-0006" as the
            // status code.
            ResultUtils.putError(e, results, 0, "E-0006", 1);
            results.put(2, "");
        }
        return results;
    }

    private void handleMenuClick(View v) {
        PageOptions();
    }

    /**
     * Enter, numpad Enter and Search act only on ACTION_DOWN, so each press runs one search rather
     * than one for the press and one for the release. The search box text is trimmed, stored in
     * query, and page 1 is loaded. Other keys return false so the text field handles them
     * normally.
     */
    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            // requireNonNull throws a NullPointerException if the edit text has no Editable.
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    /**
     * Opens the full-screen keyboard for the search box; its result uses the same keyed layout as
     * elsewhere, with 0 for status, 1 for message and 2 for the entered text.
     */
    private void onKeyboardClick(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> args) {
                    String Status = Utils.Number_Map_String(args, 0), Message = Utils.Number_Map_String(args, 1), Result = Utils.Number_Map_String(args, 2);
                    // Only status "0" applies the typed text as the new query and reloads page 1;
                    // any other status shows the message as an error.
                    if (Status.equalsIgnoreCase("0")) {
                        edtWords.setText(Result);
                        query = Result;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(Message);
                    }
                }

                @Override
                public void onActionError(Throwable message) {
                    curActivity.dlg.ErrorDialog(message.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Called on bgExecutor, so the parameter reload runs off the main thread; the view setup is
     * then posted to mainHandler because views may only be touched on the main thread.
     */
    private void reloadParamsThenInit(final View view) {
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, null);
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
                initControls(view);
            }
        });
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the STARTED state. Every child screen opened from here reports back
     * through this callback.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Cancelled results and results without data are ignored.
            if (result.getResultCode() != AppCompatActivity.RESULT_OK || (result.getData() == null)) {
                return;
            }
            String Text = "", Status = "", Message = "";
            if (result.getData() != null) {
                Bundle extras = result.getData().getExtras();
                if (extras != null) {
                    if (extras.containsKey("Text")) Text = extras.getString("Text");
                    if (extras.containsKey("Status")) Status = extras.getString("Status");
                    if (extras.containsKey("Message")) Message = extras.getString("Message");
                    // "MSG" is read after "Message", so when both keys are present "MSG" wins.
                    if (extras.containsKey("MSG")) Message = extras.getString("MSG");
                }
            }

            // Status "0" shows a non-empty message as a success and "1" as an error. "XX" passes
            // XX back to the host activity's caller and closes the host. Any other status is
            // ignored.
            switch (AnchorNames.switchKey(Status)) {
                case "0": {
                    if (!Objects.requireNonNull(Message).isEmpty())
                        curActivity.dlg.SuccessDialog(Message);
                }
                break;
                case "1":
                    if (!Objects.requireNonNull(Message).isEmpty())
                        curActivity.dlg.ErrorDialog(Message);
                    break;
                case "XX": {
                    Intent data = ResultUtils.intentWithExtras("Status", "XX", "Message", "");
                    curActivity.setResult(AppCompatActivity.RESULT_OK, data);
                    curActivity.finish();
                }
                break;
            }
        }
    });

    /**
     * Opens the template editor with the template, or with null for a new one, under the
     * "TEMPLATE" extra. ReportTemplate must be Parcelable or Serializable for putExtra to accept
     * it.
     */
    public void EditItem(ReportTemplate doc) {
        try {
            Intent intent = new Intent(curActivity, EditReportTemplateActivity.class);
            intent.putExtra("TEMPLATE", doc);
            launchActivity.launch(intent);
        } catch (Exception e) {
            // Also hides any status view, since a launch failure would otherwise leave it showing.
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    @SuppressLint("SetTextI18n")
    public void PageOptions() {
        try {
            GenesisDialog sDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            sDialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtHeader = sDialog.findViewById(R.id.title);
            ImageButton btnClose = sDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(sDialog, v);
                }
            });
            Button btnAdd = sDialog.findViewById(R.id.btn1);
            Button btnImport = sDialog.findViewById(R.id.btn2);
            Button btnSystem = sDialog.findViewById(R.id.btn3);
            Button btnAutoReport = sDialog.findViewById(R.id.btn4);
            btnAdd.setVisibility(View.VISIBLE);
            btnImport.setVisibility(View.VISIBLE);
            btnSystem.setVisibility(View.VISIBLE);
            btnAutoReport.setVisibility(View.VISIBLE);
            btnAdd.setText(Utils.fromHtml("New Report"));
            btnImport.setText(Utils.fromHtml("Import Reports"));
            btnSystem.setText(Utils.fromHtml("Fix System Report"));
            btnAutoReport.setText(Utils.fromHtml("Auto Report"));
            btnAdd.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnImport.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnSystem.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnAutoReport.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);


            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewReportClick(sDialog, v);
                }
            });
            btnImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImportClick(sDialog, v);
                }
            });
            btnSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGenerateSystemClick(sDialog, v);
                }
            });
            btnAutoReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAutoReportClick(sDialog, v);
                }
            });
            txtHeader.setText(Utils.fromHtml("<b>Menu</b>"));
            sDialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Shows a status view, then runs buildImportResults on an io thread and shows its outcome on
     * the main thread. Status "0" shows a success dialog whose close reloads page 1; an empty
     * status or any other code, such as "X" or "E-0006", shows the message as an error.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            Observer<SparseArray<String>> error = new Observer<SparseArray<String>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable message) {
                    curActivity.dlg.ErrorDialog(message.getMessage());
                }

                @Override
                public void onNext(SparseArray<String> results) {
                    try {
                        curActivity.dlg.StatusView(false, "");
                        String Status = Utils.Number_Map_String(results, 0), Message = Utils.Number_Map_String(results, 1);
                        if (Status.isEmpty())
                            curActivity.dlg.ErrorDialog(Message);
                        else {
                            if (Status.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(Message, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onError(Throwable message) {
                                        RefreshMethod(1);
                                    }

                                    @Override
                                    public void onClose() {
                                        RefreshMethod(1);
                                    }
                                });
                            } else
                                curActivity.dlg.ErrorDialog(Message);
                        }
                    } catch (Exception e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            };
            // A method reference keeps the network and database work off the main thread; an
            // exception thrown inside it is routed to onError.
            new ObservableFromCallable(this::buildImportResults)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(error);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Empty-state views are bound before loadMain_Controls, because its first RefreshMethod can
     * call ShowRecords.
     */
    public void loadEmpty_Controls(View v) {
        EmptyView = v.findViewById(R.id.EmptyForm);
        MessageEmpty = v.findViewById(R.id.txtEmpty);
    }

    public void loadMain_Controls(View v) {
        try {

            ImageButton btnMenu = v.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMenuClick(v);
                }
            });

            edtWords = v.findViewById(R.id.edtWords);
            spPlatform = v.findViewById(R.id.spPlatform);
            spDatabase = v.findViewById(R.id.spDatabase);
            listDoc = v.findViewById(R.id.lstEvents);
            vwPager = v.findViewById(R.id.pagePager);
            txtFooter = v.findViewById(R.id.txtFooter);

            // Flexbox lays the template cards out in centred rows that wrap onto new lines,
            // instead of a single column.
            FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(v.getContext());
            layoutManager1.setFlexDirection(FlexDirection.ROW);
            layoutManager1.setFlexWrap(FlexWrap.WRAP);
            layoutManager1.setJustifyContent(JustifyContent.CENTER);
            listDoc.setLayoutManager(layoutManager1);
            edtWords.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return onSearchKey(v, keyCode, event);
                }
            });
            // Restores any earlier search words when the controls are rebuilt.
            edtWords.setText(query);
            edtWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKeyboardClick(v);
                }
            });


            // Entries follow the "CODE - label" form that RefreshMethod strips down to the code.
            String[] items = {"ALL - ALL", "MOBILE - Mobile Reports"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.curActivity, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPlatform.setAdapter(adapter);
            spPlatform.setSelection(0);

            items = new String[]{"ALL - ALL", "STOCK - Stock Control", "ACCOUNT - Account Profiles", "DOCUMENT - Documents", "CORE - Core Database"};
            adapter = new ArrayAdapter<String>(this.curActivity, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDatabase.setAdapter(adapter);
            spDatabase.setSelection(0);
            edtWords.requestFocus();

            // Loads the first page explicitly, before the selection listeners below are attached.
            RefreshMethod(1);

            // A change of database filter always goes back to page 1, because the old page number
            // may not exist under the new filter.
            spDatabase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    RefreshMethod(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spPlatform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    RefreshMethod(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Throwable e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The posted runnable may run after the fragment has been detached, so setup is skipped when
     * it is no longer added or has no activity.
     */
    private void initControls(View view) {
        if (isAdded() && getActivity() != null) {
            loadHeader_Controls(view);
            loadEmpty_Controls(view);
            loadMain_Controls(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_templates, container, false);
        // The host must be a MyAppActivity, since curActivity.dlg and the result handling depend
        // on it.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity == null) {
            // Without an activity only the toast is shown and the inflated view comes back with no
            // controls wired.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        } else {
            curActivity.setTitle("Report Templates");
            // A fresh DialogUtils is installed on the host before any dialog or status view is
            // used.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);


            // Parameter reloading can be slow, so it runs on bgExecutor and the controls are
            // initialised only when it is done.
            bgExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    reloadParamsThenInit(view);
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the database handle obtained in onCreateView; a failure here is swallowed so
            // destruction continues.
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

}
