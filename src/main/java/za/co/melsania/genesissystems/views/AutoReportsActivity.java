/*
 * Lists the automatic end-of-day and start-of-day report templates saved on the device, and lets
 * the user add, import, view and remove them. A spinner picks the report type; each pick starts a
 * background load on the io scheduler, and the result builds a new adapter on the main thread. A
 * menu dialog offers three actions. The first imports templates from the server connection. The
 * other two open SelectReportActivity through the shared launcher, whose result is handled by
 * handleLaunchResult and saved locally. Every change to a saved report writes an AUTOREP app
 * trigger and ends with a success dialog whose close or error reloads the list.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCallbackListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AutoReportsClickHandler;
import unnamed.BackInvokedCallback;
import unnamed.CallableDispatcher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.DialogClickListener4;
import unnamed.DialogOptionListener;
import unnamed.ImportCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerReportTemplatesAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Screen state lives in view fields bound in onCreate and in the inherited myDB, dlg and
 * curActivity. The refresh, import and result paths all assume onCreate has bound these fields
 * first.
 */
public class AutoReportsActivity extends CoreActivity {
    private View EmptyView;

    private TextView MessageEmpty;
    private Spinner spType;
    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only from the launching intent in INI, and read only to choose the header title. An
     * empty value gives the generic "Auto Reports" heading.
     */
    private String REPORT_TYPE = "";

    /**
     * The single launcher for every child screen opened from here, including the report viewer and
     * report selection. Each result reaches handleLaunchResult through invokeLaunchResult. It is
     * registered as a field initializer so it exists before the activity is created, as the
     * activity result API expects.
     */
    protected final ActivityResultLauncher launchActivity =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityCallbackListener(this));

    // Entry points used by the listener and callable classes
    public static void invokeStartSodReport(AutoReportsActivity activity, GenesisDialog dialog, View view) {
        activity.startSodReport(dialog, view);
    }

    public static List invokeSearchReports(AutoReportsActivity activity, String search) {
        return activity.searchReports(search);
    }

    public static void invokeDismissDialog(GenesisDialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    public static SparseArray invokeImportReports(AutoReportsActivity activity) {
        return activity.importReports();
    }

    public static void invokeStartEodReport(AutoReportsActivity activity, GenesisDialog dialog, View view) {
        activity.startEodReport(dialog, view);
    }

    public static void invokeLaunchResult(AutoReportsActivity activity, ActivityResult result) {
        activity.handleLaunchResult(result);
    }

    public static void invokeRefresh(AutoReportsActivity activity) {
        activity.onRefresh();
    }

    public static void invokeShowPageOptions(AutoReportsActivity activity, View view) {
        activity.showPageOptions(view);
    }

    public static void invokePowerClick(AutoReportsActivity activity, View view) {
        activity.onPowerClick(view);
    }

    public static void invokeStartImport(AutoReportsActivity activity, GenesisDialog dialog, View view) {
        activity.startImport(dialog, view);
    }

    /**
     * Reloads the list for the type chosen in the spinner. The status view stays up until onNext
     * or onError hides it. Any failure while setting up the chain is swallowed after filling in
     * the stack trace, so the screen keeps its old contents.
     */
    private void refreshList() {
        try {
            // The spinner labels put a type code before a description. The stripped label is the
            // search key that the background load passes on, and "ALL" means no type filter.
            String search = Utils.StripCode(spType.getSelectedItem().toString());
            curActivity.dlg.StatusView(true, "Loading records...");
            CallableDispatcher dispatcher = new CallableDispatcher(this, search, (byte) 0);
            ObservableFromCallable source = new ObservableFromCallable(dispatcher);

            // The query runs on the io scheduler, and the views are touched only in callbacks
            // moved back to the main thread.
            source.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ReportTemplate>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A query error, including the RuntimeException thrown by
                            // searchReports, hides the status view and shows the error message.
                            curActivity.dlg.StatusView(false, "");
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(List<ReportTemplate> listTemp) {
                            curActivity.dlg.StatusView(false, "");

                            try {
                                // Each load builds a fresh adapter and listener instead of
                                // updating the old one. A delete or save therefore shows new data
                                // only after another refreshList call.
                                RecyclerReportTemplatesAdapter recyclerAdapter = new RecyclerReportTemplatesAdapter(true, false, listTemp);
                                listDoc.setAdapter(recyclerAdapter);

                                recyclerAdapter.setOnClickListener(new RecyclerReportTemplatesAdapter.ClickListener() {
                                    @Override
                                    public void onItemClick(View v, int pos) {
                                    }

                                    @Override
                                    public void onItemLongClick(View v, int pos) {
                                    }

                                    @Override
                                    public void onEditClick(View v, ReportTemplate template) {
                                    }

                                    @Override
                                    public void onViewClick(View v, ReportTemplate template) {
                                        if (template != null) {
                                            Utils.OpenReportViewer(curActivity, template, launchActivity);
                                        }
                                    }

                                    @Override
                                    public void onDeleteClick(View v, ReportTemplate template) {
                                        if (template != null) {
                                            // Removes the local auto-report row and records a
                                            // DELETE trigger keyed by company, branch, code and
                                            // type. If the delete returns false, nothing is shown
                                            // and the list is left as it was.
                                            if (myDB.deleteAutoReport(template.CO, template.BRANCH, template.CODE, template.REPORT_TYPE)) {
                                                myDB.createAppTrigger(template.CO, template.BRANCH, "AUTOREP", "DELETE", "", template.CODE, "", "", "", template.CODE, template.REPORT_TYPE);
                                                // The list is reloaded whether the dialog closes
                                                // normally or reports an error, so the removed row
                                                // always disappears.
                                                dlg.SuccessDialog("Report removed.", new DialogUtils.DialogListenerCallback() {
                                                    @Override
                                                    public void onClose() {
                                                        refreshList();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        refreshList();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                                // An empty result shows the empty form in place of the list.
                                setRecordsVisible(!listTemp.isEmpty());

                                // The database helper leaves its last error text in DBERROR. A
                                // non-empty value is shown even after a successful load, because
                                // the query may have failed quietly and returned an empty list.
                                if (!myDB.DBERROR.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(myDB.DBERROR);
                                }
                            } catch (Exception eh) {
                                setRecordsVisible(false);
                                curActivity.dlg.ErrorDialog(eh.getMessage());
                            }
                        }

                    });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Only one of the list and the empty form is visible at a time. The empty message is set again
     * on every call, so its text is always there before the empty form appears.
     */
    private void setRecordsVisible(boolean visible) {
        MessageEmpty.setText(Utils.fromHtml("No report found."));
        if (visible) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    private static void dismissDialog(GenesisDialog dlg, View v) {
        dlg.dismiss();
    }

    /**
     * Closes the menu dialog before the import starts, so the status view is not hidden behind it.
     */
    private void startImport(GenesisDialog dlg, View v) {
        dlg.dismiss();
        actImportRecord();
    }

    /**
     * Opens the report picker in selectable mode for end-of-day reports. The chosen template comes
     * back through launchActivity, together with the REPORT_TYPE that handleLaunchResult switches
     * on.
     */
    private void startEodReport(GenesisDialog dlg, View v) {
        dlg.dismiss();
        Intent intent = new Intent(curActivity, SelectReportActivity.class);
        intent.putExtra("REPORT_TYPE", "EOD");
        intent.putExtra("SELECTABLE", true);
        launchActivity.launch(intent);
    }

    /**
     * Same as startEodReport, but the picker is asked for start-of-day reports.
     */
    private void startSodReport(GenesisDialog dlg, View v) {
        dlg.dismiss();
        Intent intent = new Intent(curActivity, SelectReportActivity.class);
        intent.putExtra("REPORT_TYPE", "SOD");
        intent.putExtra("SELECTABLE", true);
        launchActivity.launch(intent);
    }

    /**
     * Runs on the background thread. A null CurrentProfile raises an exception here, which is
     * wrapped and rethrown.
     */
    private List searchReports(String search) {
        List listReports = new ArrayList<>();
        try {
            AppProfile profile = GENESIS.CurrentProfile;
            // A missing profile or a failed query is passed on to the caller as an error, so the
            // load reports the failure. "ALL" (the spinner's first entry) filters no type.
            listReports = myDB.searchAutoReports(profile.CO, profile.BRANCH, search.equalsIgnoreCase("ALL") ? "" : search, "", 0, 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return listReports;
    }

    /**
     * Runs on the background thread. It pulls every auto-report template for the current company
     * and branch from the server and saves each one locally. It returns a SparseArray whose key 0
     * is the status and key 1 is the message: "0"/"Done" on full success, "X" with an HTML log
     * when any local save fails, and "E-0006" when there is no profile or an exception occurs.
     */
    private SparseArray importReports() {
        SparseArray<String> SysResult = new SparseArray<>();

        try {
            if (GENESIS.CurrentProfile != null) {
                // The current API_LICENSE_SKIP value is kept so it can be restored after the
                // server call, which runs with the value set to "Y".
                String SKIP = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";

                String CO = GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                List<ReportTemplate> listReports = GENESIS.connection.GetAutoReportTemplates(CO, BRANCH, "", "");
                boolean UpdateLocal;
                StringBuilder errorLog = new StringBuilder();
                for (ReportTemplate template : listReports) {
                    // Templates without a code are skipped. Templates without a company take the
                    // profile's upper-cased company and branch, so the local row is keyed to this
                    // device's profile.
                    if (!template.CODE.isEmpty()) {
                        if (template.CO.isEmpty()) {
                            template.CO = CO;
                            template.BRANCH = BRANCH;
                        }

                        UpdateLocal = myDB.updateAutoReport(template.CO, template.BRANCH, template.CODE, template.REPORT_TYPE);
                        if (!UpdateLocal) {
                            // Each failed save adds one HTML entry to the log. For example, if
                            // template R1 named Sales fails, the log gains "Failed Local Save
                            // <strong>R1(Sales)</strong>!<br/>". Any entry at all turns the status
                            // into "X".
                            errorLog.append("Failed Local Save <strong>").append(template.CODE).append("(").append(template.NAME).append(")").append("</strong>!<br/>");
                        }
                    }
                }

                GENESIS.API_LICENSE_SKIP = SKIP;

                if (errorLog.toString().isEmpty()) {
                    SysResult.put(0, "0");
                    SysResult.put(1, "Done");
                } else {
                    SysResult.put(0, "X");
                    SysResult.put(1, errorLog.toString());
                }
            } else {
                SysResult.put(0, "E-0006");
                SysResult.put(1, "This app is not registered.");
            }
        } catch (Exception e) {
            // ResultUtils fills the status and message slots from the exception using code
            // "E-0006". Slot 2 is set to empty.
            ResultUtils.putError(e, SysResult, 0, "E-0006", 1);
            SysResult.put(2, "");
        }
        return SysResult;
    }

    public void onPowerClick(View v) {
        Out();
    }

    private void showPageOptions(View v) {
        PageOptions();
    }

    /**
     * The swipe indicator is stopped at once, because refreshList shows its own status view while
     * loading.
     */
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        refreshList();
    }

    /**
     * Handles results from the picker and the viewer. Only RESULT_OK with a non-null intent is
     * processed; anything else is ignored. The "Status" extra picks the branch, and the text comes
     * from "Message", or from "MSG" when both are present, since "MSG" is read last.
     */
    private void handleLaunchResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if ((intent != null)) {
                Bundle extras = intent.getExtras();
                String eStatus = "", eMessage = "";
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        eStatus = extras.getString("Status");
                    }
                    if (extras.containsKey("Message")) {
                        eMessage = extras.getString("Message");
                    }
                    if (extras.containsKey("MSG")) {
                        eMessage = extras.getString("MSG");
                    }
                }

                // The status passes through AnchorNames.normalize before matching. Statuses other
                // than "0", "1" and "XX" do nothing.
                switch (AnchorNames.normalize(eStatus)) {
                    case "0":
                        if (!eMessage.isEmpty())
                            dlg.SuccessDialog(eMessage);
                        // A success result may carry the selected template and its REPORT_TYPE.
                        // That type decides whether it is saved as an EOD or SOD auto report. A
                        // type other than those two saves nothing.
                        if (extras.containsKey("REPORT_TEMPLATE")) {
                            ReportTemplate SelectedReport = (ReportTemplate) extras.get("REPORT_TEMPLATE");
                            if (SelectedReport != null) {
                                // This local REPORT_TYPE hides the field of the same name. It
                                // comes from the result extras, not from the intent that started
                                // this screen.
                                String REPORT_TYPE = extras.getString("REPORT_TYPE", "");
                                if (REPORT_TYPE.equalsIgnoreCase("EOD")) {
                                    // The template is saved with the fixed type "EOD", and an
                                    // UPDATE trigger is written only if the local save succeeds. A
                                    // failed save shows no message.
                                    boolean UpdateLocal = myDB.updateAutoReport(SelectedReport.CO, SelectedReport.BRANCH, SelectedReport.CODE, "EOD");
                                    if (UpdateLocal) {
                                        myDB.createAppTrigger(SelectedReport.CO, SelectedReport.BRANCH, "AUTOREP", "UPDATE", "", SelectedReport.CODE, "", "", "", SelectedReport.CODE, "EOD");
                                        dlg.SuccessDialog("Report saved.", new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                refreshList();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                refreshList();
                                            }
                                        });
                                    }
                                } else if (REPORT_TYPE.equalsIgnoreCase("SOD")) {
                                    // Mirrors the EOD branch, with "SOD" as the stored type and as
                                    // the trigger's last argument.
                                    boolean UpdateLocal = myDB.updateAutoReport(SelectedReport.CO, SelectedReport.BRANCH, SelectedReport.CODE, "SOD");
                                    if (UpdateLocal) {
                                        myDB.createAppTrigger(SelectedReport.CO, SelectedReport.BRANCH, "AUTOREP", "UPDATE", "", SelectedReport.CODE, "", "", "", SelectedReport.CODE, "SOD");
                                        dlg.SuccessDialog("Report saved.", new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                refreshList();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                refreshList();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case "1":
                        if (!eMessage.isEmpty()) dlg.ErrorDialog(eMessage);
                        break;
                    case "XX":
                        // An "XX" status from a child screen is passed up to this screen's caller
                        // as its own "XX" result, and this screen closes. The effect is to leave
                        // the whole chain of screens.
                        Intent RES = ResultUtils.buildIntent("Status", "XX", "Message", "");
                        curActivity.setResult(Activity.RESULT_OK, RES);
                        curActivity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Reads the report type from the launching intent, then re-initialises GENESIS if it needs a
     * restart. It leaves through Out when there is still no current profile. It must run before
     * loadHeader_Controls, which reads REPORT_TYPE.
     */
    public void INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("REPORT_TYPE")) {
                REPORT_TYPE = extras.getString("REPORT_TYPE", "");
            }
        }

        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    /**
     * The order matters here. The database singletons are taken only if not already set, because
     * later steps query them. INI comes before the control loaders so the header sees REPORT_TYPE.
     * loadEmpty_Controls runs before loadMain_Controls because the spinner setup can trigger a
     * load that toggles the empty view. An exception in this block shows an error and skips the
     * remaining loaders, but the status, network, messaging and back-callback setup still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reports);
        try {
            curActivity = this;

            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            if (DOCDB == null) {
                DOCDB = documentDB.getInstance(curActivity);
            }

            Binding();

            INI();

            // System setting 904 set to "Y" turns on the secondary display before
            // SetupSecondaryDisplay runs.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();

            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

        IniStatus();
        NetStatus();

        registerRabbitMQ();

        try {
            // On Android 13 and later, back navigation is also routed through a registered
            // callback at default priority. Registration failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 4));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void loadHeader_Controls() {
        ImageView imgPower = (ImageView) findViewById(R.id.btnPower);

        txtHeader = (TextView) findViewById(R.id.txtHeader);
        // The header text follows the type passed in by the caller: "EOD" and "SOD" get specific
        // titles, and any other value gets "Auto Reports".
        switch (REPORT_TYPE) {
            case "EOD":
                txtHeader.setText(Utils.fromHtml("End Of Day Reports"));
                break;
            case "SOD":
                txtHeader.setText(Utils.fromHtml("Start Of Day Reports"));
                break;
            default:
                txtHeader.setText(Utils.fromHtml("Auto Reports"));
                break;
        }


        imgPower.setOnClickListener(new AutoReportsClickHandler(this, (byte) 0));

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
    }

    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the menu button, list, swipe layout and type spinner. The spinner's selection listener
     * is attached before its adapter, so Android's first selection callback after layout runs
     * refreshList and gives the first load without an explicit call.
     */
    public void loadMain_Controls() {
        ImageButton button = (ImageButton) findViewById(R.id.btnMenu);
        button.setOnClickListener(new AutoReportsClickHandler(this, (byte) 1));

        spType = (Spinner) findViewById(R.id.spType);

        listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        txtFooter = (TextView) findViewById(R.id.txtFooter);

        // Report cards flow in centred rows that wrap, instead of a single column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(curActivity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        listDoc.setLayoutManager(layoutManager);
        // The pull-to-refresh gesture goes to ActivityCallbackListener, the same helper class that
        // receives the launcher results.
        swipeRefreshLayout.setOnRefreshListener(new ActivityCallbackListener(this));

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View v, int pos, long id) {
                refreshList();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        try {
            // The label order matters. Index 0 is "ALL", which searchReports treats as no filter,
            // and it is the initial selection. Each other label starts with the type code that
            // refreshList strips out.
            List typeLabels = new ArrayList<String>();
            typeLabels.add("ALL");
            typeLabels.add("EOD - End Of Day");
            typeLabels.add("SOD - Start Of Day");
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(curActivity, android.R.layout.simple_spinner_item, typeLabels);

            // Drop down layout style
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spType.setAdapter(dataAdapter);
            spType.setSelection(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Runs importReports off the main thread through ImportCallable and reads back the status and
     * message slots. Status "0" shows the message and reloads the list when the dialog closes. Any
     * other status, or an empty one, shows the message as an error, including the HTML failure log
     * for status "X".
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            ImportCallable importOp = new ImportCallable(this, (byte) 1);
            ObservableFromCallable source = new ObservableFromCallable(importOp);
            source.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(SparseArray<String> traceInfo) {
                            try {
                                curActivity.dlg.StatusView(false, "");

                                // The slots are read with Utils.Number_Map_String instead of a
                                // direct get, so slot 0 and slot 1 are fetched through the same
                                // helper used for the settings value.
                                String eStatus = Utils.Number_Map_String(traceInfo, 0);
                                String eMessage = Utils.Number_Map_String(traceInfo, 1);

                                if (!eStatus.isEmpty()) {
                                    boolean result = eStatus.equalsIgnoreCase("0");
                                    if (result) {
                                        curActivity.dlg.SuccessDialog(eMessage, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                refreshList();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                refreshList();
                                            }
                                        });
                                    } else {
                                        curActivity.dlg.ErrorDialog(eMessage);
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(eMessage);
                                }
                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds the menu from the shared profile-tasks dialog layout. Three of its five buttons are
     * used, and the other two are hidden. Each used button gets a DialogOptionListener with an
     * index from 0 to 2, bound to this activity and the dialog.
     */
    public void PageOptions() {
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView lblTitle = (TextView) dialog.findViewById(R.id.title);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogClickListener4(dialog, (byte) 0));

            Button btnC = (Button) dialog.findViewById(R.id.btn1);
            Button btnC1 = (Button) dialog.findViewById(R.id.btn2);
            Button btnC2 = (Button) dialog.findViewById(R.id.btn3);
            Button btnC3 = (Button) dialog.findViewById(R.id.btn4);
            Button btnC4 = (Button) dialog.findViewById(R.id.btn5);

            btnC.setVisibility(View.VISIBLE);
            btnC1.setVisibility(View.VISIBLE);
            btnC2.setVisibility(View.VISIBLE);
            // The fourth and fifth buttons of the shared layout are not used on this screen.
            btnC3.setVisibility(View.GONE);
            btnC4.setVisibility(View.GONE);

            btnC.setText(Utils.fromHtml("Import Reports"));
            btnC1.setText(Utils.fromHtml("New EOD Report"));
            btnC2.setText(Utils.fromHtml("New SOD Report"));

            btnC.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnC1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnC2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            // The index passed to each listener must stay matched to the button's label.
            btnC.setOnClickListener(new DialogOptionListener(this, dialog, (byte) 0));
            btnC1.setOnClickListener(new DialogOptionListener(this, dialog, (byte) 1));
            btnC2.setOnClickListener(new DialogOptionListener(this, dialog, (byte) 2));

            lblTitle.setText(Utils.fromHtml("<b>Menu</b>"));

            dialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
}
