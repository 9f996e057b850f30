/*
 * Shows a reports dashboard for the current company and branch. onCreate opens the databases,
 * checks the user's REP module access and calls RefreshMethod. RefreshMethod runs
 * ReportTemplateLoader on an IO thread; it fills the stats lists and calls fetchStats, which
 * writes totals, tender arrays, hour and weekday maps and templates into fields. The main-thread
 * observer then reads those same fields into labels, adapters, tables and charts, so every write
 * must finish before onNext. Buttons export an Excel device report or open web report pages, all
 * through the one result launcher.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.CompositeSeries;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.URLParamEncoder;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerReportTemplatesAdapter;
import za.co.melsania.genesissystems.widgets.adapter.StatsAdapter;
import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;
import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableDataAdapter;
import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableHeaderAdapter;

/**
 * Fields such as curActivity, dlg, myDB, STATS, txtHeader and imgLogo are not declared here and
 * come from the base classes; onCreate assigns the database handles and STATS before any load
 * starts.
 */
public class ReportsActivity extends CoreActivity {

    //region ***** OBJECTS *****
    List<ReportTemplate> REPORT_TEMPLATES = new ArrayList<>();

    //endregion

    //region ***** VARIABLES *************************************************************************************************

    private static final String[] EMPTY_STR = new String[0];
    /**
     * Tender keys queried in fetchStats; each key's index is shared with tenderToday, tenderDevice
     * and the colour and label arrays in PieTender, so all of them must keep this nine-item order.
     */
    private static final String[] TENDER_TYPES = new String[] {
            "CASH","CHEQUES","CREDITCARDS","VOUCHERS","TRANSFERS",
            "TENDERAMOUNT1","TENDERAMOUNT2","TENDERAMOUNT3","TENDERAMOUNT4"
    };

    /**
     * Two-column tables filled by GenericStats, one row per hour and one per weekday.
     */
    private SortableTableView<String[]> tblWeekDays, tblHours;
    /**
     * Line charts drawn by renderLineChart from the same maps as the tables; onDestroy clears
     * them.
     */
    private LineChart pnlWeekChart, pnlHourChart;
    /**
     * Today and device tender pies drawn by PieTender; onDestroy clears them.
     */
    private PieChart pnlPieTenderValue, pnlDevicePieTenderValue;

    /**
     * Database handles taken as singletons in onCreate and used from IO threads by fetchStats and
     * buildDeviceReport.
     */
    documentDB DOCDB;
    stockDB STKDB;
    accountDB ACCDB;

    /**
     * Each list sits inside a card, and RefreshMethod hides that card when the list's data is
     * empty.
     */
    private RecyclerView lstReports, lstSolvency, lstSalesStats;
    private CardView vwDeviceReports, vwDeviceSolvency, vwDeviceSales;

    //endregion

    //region ***** DAY-STATS *****************************************************************************************

    private TextView lblTotalSales, lblTotalSalesValue, lblTotalProfits, lblTotalPayoutsValue, lblTotalVAT, lblTotalSalesReturnValue,
            lblTotalAccPaymentValue, lblTotalDiscount, lblTotalVIPPoints, lblTotalTransportFee, lblAccountSalesValue;

    /**
     * Today's tender totals, indexed like TENDER_TYPES; written on the IO thread by fetchStats and
     * read on the main thread by PieTender.
     */
    float[] tenderToday = new float[TENDER_TYPES.length];
    /**
     * Sales value keyed by hour (0..23) and by Calendar.DAY_OF_WEEK (1..7); TreeMap keeps keys
     * ascending, so table rows and chart x values come out in order.
     */
    TreeMap<Integer, Float> hourList = new TreeMap<>();
    TreeMap<Integer, Float> weekDayList = new TreeMap<>();

    /**
     * Today's count and value totals, all overwritten on each fetchStats; totTodayPaymentsValue is
     * stored negated.
     */
    int totTodaySales = 0;
    double totTodayAccSalesValues = 0, totTodaySalesReturnsValues = 0, totTodaySalesValues = 0, totTodayPaymentsValue = 0,
            totTodaySalesProfits = 0, totTodaySalesVAT = 0, totTodayPayouts = 0, totTodayPayins = 0, totTodayDiscounts = 0,
            totTodayVIPPoints = 0, totTodayTransportFee = 0;

    //endregion

    //region ***** DEVICE-STATS *****************************************************************************************

    private TextView lblDeviceTotalSales, lblDeviceTotalSalesValue, lblDeviceTotalProfits, lblDeviceTotalPayoutsValue, lblDeviceTotalVAT, lblDeviceTotalSalesReturnValue,
            lblDeviceTotalAccPaymentValue, lblDeviceTotalDiscount, lblDeviceTotalVIPPoints, lblDeviceTotalTransportFee, lblDeviceAccountSalesValue;

    /**
     * Device tender totals, same index order as TENDER_TYPES and tenderToday.
     */
    float[] tenderDevice = new float[TENDER_TYPES.length];
    int totDeviceSales = 0;
    /**
     * Device totals mirroring the today set, with totDevicePaymentsValue stored negated in the
     * same way.
     */
    double totDeviceAccSalesValues = 0, totDeviceSalesReturnsValues = 0, totDeviceSalesValues = 0, totDevicePaymentsValue = 0,
            totDeviceSalesProfits = 0, totDeviceSalesVAT = 0, totDevicePayouts = 0, totDevicePayin = 0, totDeviceDiscounts = 0,
            totDeviceVIPPoints = 0, totDeviceTransportFee = 0;

    /**
     * Rows for the sales and solvency StatsAdapters. ReportTemplateLoader replaces each list
     * whole; they stay empty when STATS is null or the query throws.
     */
    List<String[]> TILL_STATS = new ArrayList<>();
    List<String[]> STK_SOLVENCY = new ArrayList<>();

    //endregion

    //region *****PAGE_VARS**************************************************************************************************

    SparseArray<String> USER_MOD_Access = new SparseArray<>();
    /**
     * Query-string suffix with encoded theme colours, built in loadMain_Controls and appended to
     * both web page URLs.
     */
    private String PAGE_URL_SETUP = "";

    //endregion ************************************************************************************************************************

    //region ***** OPEN-FILE *****
    final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), ReportsActivity::onLauncherResult);

    //endregion

    //region ***** EVENTS *****

    private Disposable refreshDisposable;

    /**
     * Re-initialises the global GENESIS state when it says a restart is needed, then leaves
     * through Out() if there is still no current profile. onCreate calls it after the databases
     * open and before SYSTEM_SETTINGS is read.
     */
    public void DB_INI() {
        if (GENESIS.NeedsRestart()) GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        if ((GENESIS.CurrentProfile == null)) { Out(); }
    }

    /**
     * Turns hourList and weekDayList into two tables and two line charts. Each of the four parts
     * has its own try, so a failure in one still lets the others render. Call it on the main
     * thread after fetchStats has filled the maps.
     */
    public void GenericStats() {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        // getWeekdays is indexed by Calendar.SUNDAY..SATURDAY (1..7), with index 0 unused, so
        // weekDayList keys index it directly.
        String[] weekadays = dateFormatSymbols.getWeekdays();
        try {
            String[] headers = new String[]{"Hours", "Value"};
            // One row per map entry; fetchStats seeds all 24 hour keys, so a completed fetch
            // yields 24 rows.
            String[][] data = new String[hourList.size()][2];
            int i = 0;
            for (Map.Entry<Integer, Float> entry : hourList.entrySet()) {
                String hr_one = String.valueOf(entry.getKey());
                String hr_two = String.valueOf(entry.getKey() + 1);
                // Zero-pads single digits: key 9 gives "09H00 - 10H00" and key 23 gives "23H00 -
                // 24H00".
                if (hr_one.length() == 1) hr_one = "0" + hr_one;
                if (hr_two.length() == 1) hr_two = "0" + hr_two;
                data[i][0] = hr_one +"H00 - "+ hr_two +"H00";
                // The value cell carries <b> markup around the formatted total.
                data[i][1] = "<b>"+ Utils.format2Decimal(entry.getValue()) +"</b>";
                i+=1;
            }
            tblHours.setColumnCount(2);
            tblHours.setHeaderAdapter(new SimpleTableHeaderAdapter(this, headers));
            tblHours.setDataAdapter(new SimpleTableDataAdapter(this, data));
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
        try {
            Map<Float, String> labels = new HashMap<>();
            List<Entry> entries = new ArrayList<>();
            for (Map.Entry<Integer, Float> entry : hourList.entrySet()) {
                String hr_one = String.valueOf(entry.getKey());
                if (hr_one.length() == 1) hr_one = "0" + hr_one;
                // The hour key is both the x value and the label map key, so the axis formatter
                // finds "09H00" at x = 9.0.
                float cEntry = (float) (entry.getKey());
                entries.add(new Entry(cEntry, entry.getValue()));
                labels.put(cEntry, hr_one +"H00");
            }
            renderLineChart(pnlHourChart, entries, labels);
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
        try {
            String[] headers = new String[]{"Day", "Value"};
            String[][] data = new String[weekDayList.size()][2];
            int i = 0;
            for (Map.Entry<Integer, Float> entry : weekDayList.entrySet()) {
                // Key 1 gives the locale's Sunday name and key 7 its Saturday name.
                data[i][0] = weekadays[entry.getKey()];
                data[i][1] = "<b>"+ Utils.format2Decimal(entry.getValue()) +"</b>";
                i+=1;
            }
            tblWeekDays.setColumnCount(2);
            tblWeekDays.setHeaderAdapter(new SimpleTableHeaderAdapter(this, headers));
            tblWeekDays.setDataAdapter(new SimpleTableDataAdapter(this, data));
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
        try {
            Map<Float, String> labels = new HashMap<>();
            List<Entry> entries = new ArrayList<>();
            for (Map.Entry<Integer, Float> entry : weekDayList.entrySet()) {
                // Weekday keys 1..7 become x values and also key the day-name labels used by the
                // axis formatter.
                float cEntry = (float)(entry.getKey());
                entries.add(new Entry(cEntry, entry.getValue()));
                labels.put(cEntry, weekadays[entry.getKey()]);
            }
            renderLineChart(pnlWeekChart, entries, labels);
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
    }

    /**
     * Draws the today and device tender pies from tenderToday and tenderDevice. Only tenders with
     * a positive total get a slice: cash 120 and cards 80 with the rest zero give two slices, a
     * green "Cash(...)" and an accent-coloured "Cards(...)".
     */
    public void PieTender() {
        // Colour resource for each tender, matched by position to TENDER_TYPES.
        int[] TENDER_COL = new int[] {
                R.color.colorGreen, R.color.colorRed, R.color.colorAccent,  R.color.colorVARPromo, R.color.colorCPRPromo,
                R.color.colorOrange, R.color.colorBlue, R.color.colorYellow, R.color.colorYellowLight
        };
        // Display label for each tender, matched by position to TENDER_TYPES.
        String[] TENDER_TYPES_LBLS = new String[] {
                "Cash", "Cheques", "Cards", "Vouchers", "Transfers", "Tender #1", "Tender #2", "Tender #3", "Tender #4",
        };
        try {
            List<PieEntry> entries = new ArrayList<>();
            List<Integer> entryColors = new ArrayList<>();
            for (int i = 0; i < TENDER_TYPES.length; i++) {
                float cValue = tenderToday[i];
                // Zero and negative totals are left out; the colour is added in the same branch,
                // so entries and entryColors keep the same length and order.
                if (cValue > 0) {
                    entries.add(new PieEntry(cValue, TENDER_TYPES_LBLS[i] + "("+ Utils.format2Decimal(tenderToday[i]) +")"));
                    entryColors.add(curActivity.getColor(TENDER_COL[i]));
                }
            }
            // An empty list is still passed, so a pie with no tenders is redrawn with no slices.
            renderPieChart(pnlPieTenderValue, entries, entryColors);
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
        try {
            List<PieEntry> entries = new ArrayList<>();
            List<Integer> entryColors = new ArrayList<>();
            for (int i = 0; i < TENDER_TYPES.length; i++) {
                float cValue = tenderDevice[i];
                if (cValue > 0) {
                    entries.add(new PieEntry(cValue, TENDER_TYPES_LBLS[i] + "("+ Utils.format2Decimal(tenderDevice[i]) +")"));
                    entryColors.add(curActivity.getColor(TENDER_COL[i]));
                }
            }
            renderPieChart(pnlDevicePieTenderValue, entries, entryColors);
        }
        catch (Exception ex) { ex.fillInStackTrace(); }
    }

    //endregion

    //region ***** BUTTON-EVENTS *****
    View.OnClickListener GenerateFile = new View.OnClickListener() { @Override public void onClick(View view) { generateFile(view); }};
    /**
     * The listeners are fields so loadMain_Controls can attach them; each one only forwards to its
     * private method.
     */
    View.OnClickListener OpenWebDashboard = new View.OnClickListener() { @Override public void onClick(View view) { openWebDashboardPage(view); }};
    View.OnClickListener OpenDailyUpdates = new View.OnClickListener() { @Override public void onClick(View view) { openDailyUpdatesPage(view);}};

    /**
     * Bound to the header power button; leaves the screen through Out().
     */
    private void onPowerClick (View v) { Out(); }

    /**
     * With a current profile, shows a status view and builds the Excel device report on an IO
     * thread through buildDeviceReport. Back on the main thread it hides the status and opens the
     * file with Utils.OpenFile and the shared launcher. Without a profile nothing happens.
     */
    private void generateFile (View v) {
        try {
            if (GENESIS.CurrentProfile != null) {
                curActivity.dlg.StatusView(true, "Generating file...");
                ObservableFromCallable source = new ObservableFromCallable(this::buildDeviceReport);
                source.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<File>() {
                            @Override
                            public void onSubscribe(Disposable d) { }
                            @Override
                            public void onError(Throwable e) { curActivity.dlg.StatusView(false, ""); curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again."); }
                            @Override
                            public void onComplete() { }
                            @Override
                            public void onNext(File customResult) {
                                curActivity.dlg.StatusView(false, "");
                                try {
                                    if (customResult != null) {
                                        // A non-empty string returned by OpenFile is shown as the
                                        // error text.
                                        String fileError = Utils.OpenFile(curActivity, customResult, launchActivity);
                                        if (!fileError.isEmpty()) curActivity.dlg.ErrorDialog(fileError);
                                    }
                                    else curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                                }
                                catch (Exception ex) { curActivity.dlg.ErrorDialog(ex.getMessage()); }
                            }
                        });
            }
        }
        catch (Throwable e) { Toast.makeText(curActivity, e.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    /**
     * Runs on the IO thread. Looks up the branch record for the current profile, then passes
     * STATS, every database handle and the current date to ReportUtils to write the Excel file.
     * Returns null when anything throws, which ends in the same "Couldn't create the file"
     * message.
     */
    private File buildDeviceReport() {
        try {
            Date curDate = new Date();
            // generateFile checked GENESIS.CurrentProfile for null before scheduling this call.
            SysBranch sysBran = myDB.getSysBranch(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
            return ReportUtils.GenerateDevice_Report_Excel(STATS, myDB, DOCDB, STKDB, ACCDB, "", sysBran, curDate);
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            return null;
        }
    }

    //endregion

    //region ***** CUSTOM PAGE FUNCTIONS *****

    private void openWebDashboardPage(View view) {
        // Builds the dashboard URL from the profile's protocol, host and server code, the app id,
        // company and branch, then appends PAGE_URL_SETUP.
        try {
            if (GENESIS.CurrentProfile != null) {
                String url = GENESIS.CurrentProfile.ServerProtocol + GENESIS.CurrentProfile.ServerHost + "/Reports?appid=" + GENESIS.CURRENT_APPID + "&client=" + GENESIS.CurrentProfile.ServerCode;
                url += "&co=" + GENESIS.CurrentProfile.CO + "&branch=" + GENESIS.CurrentProfile.BRANCH;
                url += PAGE_URL_SETUP;
                Intent myWebLink = new Intent(curActivity, WebActivity.class);
                myWebLink.putExtra("URL", url);
                // WebActivity gets the URL and VIEW_TOOLS false as extras; it is started through
                // launchActivity, whose result callback does nothing.
                myWebLink.putExtra("VIEW_TOOLS", false);
                launchActivity.launch(myWebLink);
            }
        }
        catch (Throwable e) { Toast.makeText(curActivity, e.getMessage(), Toast.LENGTH_LONG).show(); }
    }
    /**
     * Same steps as openWebDashboardPage, but with the /Reports/DailyUpdates path.
     */
    private void openDailyUpdatesPage(View view) {
        try {
            if (GENESIS.CurrentProfile != null) {
                String url = GENESIS.CurrentProfile.ServerProtocol + GENESIS.CurrentProfile.ServerHost + "/Reports/DailyUpdates?appid=" + GENESIS.CURRENT_APPID + "&client=" + GENESIS.CurrentProfile.ServerCode;
                url += "&co=" + GENESIS.CurrentProfile.CO + "&branch=" + GENESIS.CurrentProfile.BRANCH;
                url += PAGE_URL_SETUP;
                Intent myWebLink = new Intent(curActivity, WebActivity.class);
                myWebLink.putExtra("URL", url);
                myWebLink.putExtra("VIEW_TOOLS", false);
                launchActivity.launch(myWebLink);
            }
        }
        catch (Throwable e) { Toast.makeText(curActivity, e.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    //endregion

    private static void onLauncherResult(ActivityResult ao) { }

    //region ***** CORE FUNCTIONS *****
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Binding and the findViewById calls in the load methods.
        setContentView(R.layout.activity_reports);
        try {
            Binding();
            // curActivity is set before any of the code below uses it for databases, dialogs or
            // colours.
            curActivity = ReportsActivity.this;

            // All four databases open before STATS because StatsUtils takes every handle.
            DOCDB = documentDB.getInstance(this);
            STKDB = stockDB.getInstance(curActivity);
            myDB = hubDB.getInstance(curActivity);
            ACCDB = accountDB.getInstance(curActivity);
            STATS = new StatsUtils(curActivity, myDB, DOCDB, STKDB, ACCDB);

            // DB_INI may re-initialise GENESIS, so it runs before SYSTEM_SETTINGS is read on the
            // next line.
            DB_INI();
            // The secondary-display flag is true only when system setting 904 reads "Y", ignoring
            // case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            // loadMain_Controls ends by starting the background refresh, so it binds every view
            // before that call.
            loadMain_Controls();
        }
        catch (Exception ex) { Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show(); }
        // IniStatus is outside the try, so it runs even when the setup above threw.
        IniStatus();

        registerRabbitMQ();
        // getOnBackInvokedDispatcher exists only from API 33, hence the version check; priority 0
        // is the default priority.
        try { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new BackInvokedCallback(this, (byte) 21)); }
        catch (Exception ex) { ex.fillInStackTrace(); }

    }

    @Override
    public void onDestroy() {
        // Disposing the refresh stops its main-thread observer from filling views after
        // destruction; the charts' data is then cleared before the base teardown.
        if ((refreshDisposable != null) && (!refreshDisposable.isDisposed()))
            refreshDisposable.dispose();
        if (pnlPieTenderValue != null) pnlPieTenderValue.clear();
        if (pnlDevicePieTenderValue != null) pnlDevicePieTenderValue.clear();
        if (pnlHourChart != null) pnlHourChart.clear();
        if (pnlWeekChart != null) pnlWeekChart.clear();
        super.onDestroy();
    }

    @Override
    public void loadHeader_Controls() {
        // The header text passes through Utils.fromHtml like the stat labels.
        View btnPower = findViewById(R.id.btnPower); (txtHeader = findViewById(R.id.txtHeader)).setText(Utils.fromHtml("Reports"));
        btnPower.setOnClickListener(this::onPowerClick);
        imgLogo = findViewById(R.id.imgLogo);
        NetStatus();
    }

    /**
     * Binds every view, wires buttons and flex layouts, checks REP module access and then calls
     * RefreshMethod. It relies on curActivity and myDB already being set by onCreate.
     */
    public void loadMain_Controls() {
        // PAGE_URL_SETUP is appended to, not reset, so each call adds the colour parameters once
        // more; onCreate calls this once.
        PAGE_URL_SETUP += "&primary_color=" + URLParamEncoder.encode(Utils.getColorHex(curActivity, R.color.colorPrimary));
        PAGE_URL_SETUP += "&page_color=" + URLParamEncoder.encode(Utils.getColorHex(curActivity, R.color.colorBackground));

        CardView btnDailyUpdates = findViewById(R.id.btnDailyUpdates), btnWebDashboard = findViewById(R.id.btnWebDashboard), btnExcelStats = findViewById(R.id.btnExcelStats);
        vwDeviceSolvency = findViewById(R.id.vwDeviceSolvency); lstSolvency = findViewById(R.id.lstSolvency);
        vwDeviceReports = findViewById(R.id.vwDeviceReports); lstReports = findViewById(R.id.lstReports);
        vwDeviceSales = findViewById(R.id.vwDeviceSales); lstSalesStats = findViewById(R.id.lstSalesStats);

        pnlHourChart = findViewById(R.id.pnlHourChart); pnlWeekChart = findViewById(R.id.pnlWeekChart);
        pnlPieTenderValue = findViewById(R.id.pnlPieTenderValue);
        lblTotalProfits = findViewById(R.id.lblTotalProfits); lblTotalSalesValue = findViewById(R.id.lblTotalSalesValue);
        lblTotalSales = findViewById(R.id.lblTotalSales); lblTotalVAT = findViewById(R.id.lblTotalVAT);
        lblTotalPayoutsValue = findViewById(R.id.lblTotalPayoutsValue); lblAccountSalesValue = findViewById(R.id.lblAccountSalesValue);
        lblTotalSalesReturnValue = findViewById(R.id.lblTotalSalesReturnValue); lblTotalAccPaymentValue = findViewById(R.id.lblTotalAccPaymentValue);
        lblTotalDiscount = findViewById(R.id.lblTotalDiscount); lblTotalVIPPoints = findViewById(R.id.lblTotalVIPPoints); lblTotalTransportFee = findViewById(R.id.lblTotalTransportFee);

        pnlDevicePieTenderValue = findViewById(R.id.pnlDevicePieTenderValue);
        lblDeviceTotalProfits = findViewById(R.id.lblDeviceTotalProfits); lblDeviceTotalSalesValue = findViewById(R.id.lblDeviceTotalSalesValue);
        lblDeviceTotalSales = findViewById(R.id.lblDeviceTotalSales); lblDeviceTotalVAT = findViewById(R.id.lblDeviceTotalVAT);
        lblDeviceTotalPayoutsValue = findViewById(R.id.lblDeviceTotalPayoutsValue); lblDeviceAccountSalesValue = findViewById(R.id.lblDeviceAccountSalesValue);
        lblDeviceTotalSalesReturnValue = findViewById(R.id.lblDeviceTotalSalesReturnValue); lblDeviceTotalAccPaymentValue = findViewById(R.id.lblDeviceTotalAccPaymentValue);
        lblDeviceTotalDiscount = findViewById(R.id.lblDeviceTotalDiscount); lblDeviceTotalVIPPoints = findViewById(R.id.lblDeviceTotalVIPPoints); lblDeviceTotalTransportFee = findViewById(R.id.lblDeviceTotalTransportFee);

        tblHours = findViewById(R.id.tblHours);
        tblWeekDays = findViewById(R.id.tblWeekDays);

        btnExcelStats.setOnClickListener(GenerateFile);
        btnWebDashboard.setOnClickListener(OpenWebDashboard);
        btnDailyUpdates.setOnClickListener(OpenDailyUpdates);

        // Each list gets its own FlexboxLayoutManager, because a RecyclerView layout manager can
        // be attached to only one RecyclerView.
        lstSolvency.setLayoutManager(newFlexLayout());
        lstSalesStats.setLayoutManager(newFlexLayout());
        lstReports.setLayoutManager(newFlexLayout());

        // With no profile the web buttons are hidden and USER_MOD_Access stays the empty
        // SparseArray from its declaration.
        if (GENESIS.CurrentProfile == null) { btnWebDashboard.setVisibility(View.GONE); btnDailyUpdates.setVisibility(View.GONE); }
        else USER_MOD_Access = myDB.getSysUserAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE, "REP");
        // ROOT and SAMPLEUSER skip the check; any other user needs access entry 1 of module REP to
        // read "Y", ignoring case.
        if ((!GENESIS.CURRENT_USERCODE.equalsIgnoreCase("ROOT")) && (!GENESIS.CURRENT_USERCODE.equalsIgnoreCase("SAMPLEUSER")) && (!Utils.Number_Map_String(USER_MOD_Access, 1).equalsIgnoreCase("Y"))) {
            String alertTxt = "You Don't Have Access Rights For Reports Module";
            // The user record is looked up only when a profile exists, to add the usergroup to the
            // message; otherwise only the current user code is shown.
            SysUser curUser = (GENESIS.CurrentProfile != null) ? myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE) : null;
            if (curUser != null) { alertTxt += "<br/><h2>Access Error</h2>Usergroup: <strong>" + curUser.USERGROUP + "</strong><br/>"; alertTxt += "Usercode: <strong>" + curUser.USERCODE + "</strong><br/>"; }
            else alertTxt += "<br/><h2>Access Error</h2>Usercode: <strong>" + GENESIS.CURRENT_USERCODE + "</strong><br/>";
            alertTxt += "Module: <strong>REP</strong><br/>";
            alertTxt += "Number: <strong>1</strong><br/>";
            alertTxt += "<br/><p>"+ "**TIP**<br>Sync user records!" +"</p>";
            // Closing the dialog, or an error inside it, leaves through Out().
            curActivity.dlg.ErrorDialog(alertTxt, new DialogUtils.DialogListenerCallback() { @Override public void onError(Throwable e)  { Out(); } @Override public void onClose() { Out(); }});
        }
        // Runs after the access check whether or not the dialog was shown; the screen is left only
        // once that dialog closes.
        RefreshMethod();
    }

    /**
     * Row direction with wrapping and centred content, so cards flow across, wrap onto new rows
     * and are centred in each row.
     */
    private FlexboxLayoutManager newFlexLayout() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(curActivity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        return flexboxLayoutManager;
    }

    /**
     * Loads all figures off the main thread, then binds them in onNext in a fixed order. Each step
     * has its own guard, so a failure hides the status view, shows the message and skips the rest.
     * Without a profile it shows an error dialog that leaves on close.
     */
    public void RefreshMethod() {
        try {
            if (GENESIS.CurrentProfile != null) {
                curActivity.dlg.StatusView(true, "Loading records...");
                ObservableFromCallable source = new ObservableFromCallable(new ReportTemplateLoader());
                source.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) { refreshDisposable = d; }
                            @Override
                            public void onComplete() { }
                            @Override
                            public void onError(Throwable e) { curActivity.dlg.ErrorDialog(e.getMessage()); }
                            @Override
                            public void onNext(Boolean customResult) {
                                // One flag is reused: each block sets it from its own data's
                                // emptiness and the next block shows or hides the matching card.
                                // The report card follows REPORT_TEMPLATES, solvency follows
                                // STK_SOLVENCY and sales follows TILL_STATS.
                                boolean popReportTemplates = false;
                                try {
                                    // If the profile is gone by the time results arrive, nothing
                                    // is bound.
                                    if (GENESIS.CurrentProfile == null) return;
                                    // The adapter is built from the list that fetchStats has just
                                    // assigned.
                                    RecyclerReportTemplatesAdapter reportTemplatesAdapter = new RecyclerReportTemplatesAdapter(false, false, REPORT_TEMPLATES);
                                    lstReports.setAdapter(reportTemplatesAdapter);
                                    reportTemplatesAdapter.setOnClickListener(new RecyclerReportTemplatesAdapter.ClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The position indexes the same REPORT_TEMPLATES list
                                            // the adapter was built from.
                                            ReportTemplate selectedTemplate = REPORT_TEMPLATES.get(position);
                                            if (selectedTemplate != null) {
                                                try { Utils.OpenReportViewer(curActivity, selectedTemplate, launchActivity); }
                                                catch (Exception ex) { curActivity.dlg.ErrorDialog(ex.getMessage()); }
                                            }
                                        }
                                        @Override public void onItemLongClick(View view, int position) { }
                                        @Override public void onEditClick(View view, ReportTemplate obj) { }
                                        @Override public void onDeleteClick(View view, ReportTemplate obj) { }
                                        // Item clicks and view clicks both open the report viewer;
                                        // long, edit and delete clicks do nothing.
                                        @Override public void onViewClick(View view, ReportTemplate obj) { if (obj != null) Utils.OpenReportViewer(curActivity, obj, launchActivity); }
                                    });
                                    popReportTemplates = REPORT_TEMPLATES.isEmpty();
                                }
                                catch (Exception ex) { curActivity.dlg.StatusView(false, ""); curActivity.dlg.ErrorDialog(ex.getMessage()); return; }
                                try {
                                    if (popReportTemplates) vwDeviceReports.setVisibility(View.GONE);
                                    else vwDeviceReports.setVisibility(View.VISIBLE);
                                    // Solvency rows use the "TOTAL" adapter mode and sales rows
                                    // further down use "SALES".
                                    StatsAdapter statsAdapter = new StatsAdapter("TOTAL", STK_SOLVENCY);
                                    lstSolvency.setAdapter(statsAdapter);
                                    popReportTemplates = STK_SOLVENCY.isEmpty();
                                }
                                catch (Exception ex) { curActivity.dlg.StatusView(false, ""); curActivity.dlg.ErrorDialog(ex.getMessage()); return; }
                                try {
                                    if (popReportTemplates) vwDeviceSolvency.setVisibility(View.GONE);
                                    else vwDeviceSolvency.setVisibility(View.VISIBLE);
                                    StatsAdapter statsAdapter = new StatsAdapter("SALES", TILL_STATS);
                                    lstSalesStats.setAdapter(statsAdapter);
                                    popReportTemplates = TILL_STATS.isEmpty();
                                }
                                catch (Exception ex) { curActivity.dlg.StatusView(false, ""); curActivity.dlg.ErrorDialog(ex.getMessage()); return; }
                                try {
                                    if (popReportTemplates) vwDeviceSales.setVisibility(View.GONE);
                                    else vwDeviceSales.setVisibility(View.VISIBLE);

                                    // Slips shows the integer count as is; every other figure goes
                                    // through format2Decimal.
                                    lblTotalSales.setText(Utils.fromHtml("Slips<h2>"+ totTodaySales +"</h2>"));
                                    // Revenue adds the negated payments: a sales value of 1000 and
                                    // a raw payment query of 200, stored as -200, show 800.
                                    lblTotalSalesValue.setText(Utils.fromHtml("Revenue<h2>"+ Utils.format2Decimal(totTodaySalesValues + totTodayPaymentsValue) +"</h2>"));
                                    lblTotalPayoutsValue.setText(Utils.fromHtml("Expense(Out/In)<h2>"+ Utils.format2Decimal(totTodayPayouts) +"/"+ Utils.format2Decimal(totTodayPayins) +"</h2>"));
                                    // Profit subtracts payouts: profits of 300 and payouts of 50
                                    // show 250.
                                    lblTotalProfits.setText(Utils.fromHtml("Profit<h2>"+ Utils.format2Decimal(totTodaySalesProfits - totTodayPayouts) +"</h2>"));
                                    lblTotalVAT.setText(Utils.fromHtml("V.A.T<h2>"+ Utils.format2Decimal(totTodaySalesVAT) +"</h2>"));
                                    lblAccountSalesValue.setText(Utils.fromHtml("Account Sales<h2>"+ Utils.format2Decimal(totTodayAccSalesValues) +"</h2>"));
                                    lblTotalSalesReturnValue.setText(Utils.fromHtml("Sales Return<h2>"+ Utils.format2Decimal(totTodaySalesReturnsValues) +"</h2>"));
                                    // Multiplying by -1 undoes the negation from fetchStats, so
                                    // the label shows the query's raw value.
                                    lblTotalAccPaymentValue.setText(Utils.fromHtml("Account Payment<h2>"+ Utils.format2Decimal(totTodayPaymentsValue * -1) +"</h2>"));
                                    lblTotalDiscount.setText(Utils.fromHtml("Discounts<h2>"+ Utils.format2Decimal(totTodayDiscounts) +"</h2>"));
                                    lblTotalVIPPoints.setText(Utils.fromHtml("VIP Points<h2>"+ Utils.format2Decimal(totTodayVIPPoints) +"</h2>"));
                                    lblTotalTransportFee.setText(Utils.fromHtml("Transport Fee<h2>"+ Utils.format2Decimal(totTodayTransportFee) +"</h2>"));

                                    // The device labels repeat the today formulas with the device
                                    // fields, including the revenue sum and the payment sign flip.
                                    lblDeviceTotalSales.setText(Utils.fromHtml("Slips<h2>"+ totDeviceSales +"</h2>"));
                                    lblDeviceTotalSalesValue.setText(Utils.fromHtml("Revenue<h2>"+ Utils.format2Decimal(totDeviceSalesValues + totDevicePaymentsValue) +"</h2>"));
                                    lblDeviceTotalPayoutsValue.setText(Utils.fromHtml("Expense(Out/In)<h2>"+ Utils.format2Decimal(totDevicePayouts) +"/"+ Utils.format2Decimal(totDevicePayin) +"</h2>"));
                                    lblDeviceTotalProfits.setText(Utils.fromHtml("Profit<h2>"+ Utils.format2Decimal(totDeviceSalesProfits - totDevicePayouts) +"</h2>"));
                                    lblDeviceTotalVAT.setText(Utils.fromHtml("V.A.T<h2>"+ Utils.format2Decimal(totDeviceSalesVAT) +"</h2>"));
                                    lblDeviceAccountSalesValue.setText(Utils.fromHtml("Account Sales<h2>"+ Utils.format2Decimal(totDeviceAccSalesValues) +"</h2>"));
                                    lblDeviceTotalSalesReturnValue.setText(Utils.fromHtml("Sales Return<h2>"+ Utils.format2Decimal(totDeviceSalesReturnsValues) +"</h2>"));
                                    lblDeviceTotalAccPaymentValue.setText(Utils.fromHtml("Account Payment<h2>"+ Utils.format2Decimal(totDevicePaymentsValue * -1) +"</h2>"));
                                    lblDeviceTotalDiscount.setText(Utils.fromHtml("Discounts<h2>"+ Utils.format2Decimal(totDeviceDiscounts) +"</h2>"));
                                    lblDeviceTotalVIPPoints.setText(Utils.fromHtml("VIP Points<h2>"+ Utils.format2Decimal(totDeviceVIPPoints) +"</h2>"));
                                    lblDeviceTotalTransportFee.setText(Utils.fromHtml("Transport Fee<h2>"+ Utils.format2Decimal(totDeviceTransportFee) +"</h2>"));

                                    // Pies and hour/weekday views are drawn last, from the arrays
                                    // and maps fetchStats filled; the status view is hidden here
                                    // only when this whole block succeeds.
                                    PieTender(); GenericStats();
                                    curActivity.dlg.StatusView(false, "");
                                }
                                catch (Exception ex) { curActivity.dlg.StatusView(false, ""); curActivity.dlg.ErrorDialog(ex.getMessage()); }
                            }
                        });
            } else {
                // Uses the inherited dlg directly; closing the dialog leaves through Out().
                dlg.ErrorDialog("This profile is not valid.", new DialogUtils.DialogListenerCallback() { @Override public void onError(Throwable e)  { Out(); } @Override public void onClose() { Out(); }});
            }
        }
        catch (Exception ex) { ex.fillInStackTrace(); Log.e("LOAD-STATS-ER", ex.getMessage()); }
    }

    /**
     * Callable that RefreshMethod runs on the IO thread. When STATS exists it replaces TILL_STATS
     * and STK_SOLVENCY and logs any failure, then returns the result of fetchStats.
     */
    private class ReportTemplateLoader implements Callable<Boolean> {
        @Override
        public Boolean call() {
            try {
                if (STATS != null) {
                    // Passing the same formatted date as start and end limits the document stats
                    // to today.
                    String curDate = GENESIS.dateFormat.format(new Date());
                    TILL_STATS = STATS.getDocStats(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, curDate, curDate);
                    STK_SOLVENCY = STATS.getSolvencySTKStats(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);
                }
            }
            catch (Exception ex) { Log.e("LOAD-STATS-2", ex.getMessage()); }
            // fetchStats runs even when the stats queries above failed, so the totals and charts
            // can still load.
            return fetchStats();
        }
    }

    /**
     * Fills every today and device total, the tender arrays, the report templates and the hour and
     * weekday maps from DOCDB and myDB. Returns false only when a step outside the per-document
     * tries throws. It returns true otherwise, including with no profile, where no field changes.
     */
    private Boolean fetchStats() {
        try {
            if (GENESIS.CurrentProfile != null) {
                String CO = GENESIS.CurrentProfile.CO, BRANCH = GENESIS.CurrentProfile.BRANCH;
                // An empty array goes to each filter argument that is not used here.
                totTodaySales = this.DOCDB.Total_DOCHeaders_Today(0, CO, BRANCH, EMPTY_STR, EMPTY_STR);

                // The document type sets overlap, so a document of a shared type such as POSASL or
                // POSART counts in more than one total.
                totTodayAccSalesValues = this.DOCDB.Total_DOCHeaders_Today_Value(CO, BRANCH, new String[]{"POSASL", "POSART"}, EMPTY_STR);
                totTodaySalesReturnsValues = this.DOCDB.Total_DOCHeaders_Today_Value(CO, BRANCH, new String[]{"POSCSR", "POSART"}, EMPTY_STR);
                totTodaySalesValues = this.DOCDB.Total_DOCHeaders_Today_Value(CO, BRANCH, new String[]{"POSCSH", "POSASL","POSCSR", "POSART"}, EMPTY_STR);
                // The payment total is stored negated; RefreshMethod adds it to revenue and
                // negates it again for the Account Payment label.
                totTodayPaymentsValue = this.DOCDB.Total_DOCHeaders_Today_Value(CO, BRANCH, new String[]{"DEBPMX","POSASL","DEBPMT","DEBPMR"}, EMPTY_STR) * -1;

                totTodaySalesProfits = this.DOCDB.Total_DOCHeaders_Today_Profit(CO, BRANCH, EMPTY_STR, EMPTY_STR);
                totTodaySalesVAT = this.DOCDB.Total_DOCHeaders_Today_VAT(CO, BRANCH, EMPTY_STR, EMPTY_STR);
                // One query serves both payouts and payins, picked by the final type code.
                totTodayPayouts = this.DOCDB.Total_POSPayouts_Today_Value(CO, BRANCH, EMPTY_STR, EMPTY_STR,"POSDBP");
                totTodayPayins = this.DOCDB.Total_POSPayouts_Today_Value(CO, BRANCH, EMPTY_STR, EMPTY_STR,"POSDBR");
                totTodayDiscounts = this.DOCDB.Total_Invoice_Discounts_Today(CO, BRANCH);
                totTodayVIPPoints = this.DOCDB.Total_Invoice_VIPPoints_Today(CO, BRANCH);
                totTodayTransportFee = this.DOCDB.Total_TransportFee_Today(CO, BRANCH);

                // Device totals use the Device query variants with the same type sets and filters
                // as the today block above.
                totDeviceSales = this.DOCDB.Total_DOCHeaders_Device(0, CO, BRANCH, EMPTY_STR, EMPTY_STR);
                totDeviceAccSalesValues = this.DOCDB.Total_DOCHeaders_Device_Value(CO, BRANCH, new String[]{"POSASL", "POSART"}, EMPTY_STR);
                totDeviceSalesReturnsValues = this.DOCDB.Total_DOCHeaders_Device_Value(CO, BRANCH, new String[]{"POSCSR", "POSART"}, EMPTY_STR);
                totDeviceSalesValues = this.DOCDB.Total_DOCHeaders_Device_Value(CO, BRANCH, new String[]{"POSCSH", "POSASL","POSCSR", "POSART"}, EMPTY_STR);
                totDevicePaymentsValue = this.DOCDB.Total_DOCHeaders_Device_Value(CO, BRANCH, new String[]{"DEBPMX","POSASL","DEBPMT","DEBPMR"}, EMPTY_STR) * -1;

                totDeviceSalesProfits = this.DOCDB.Total_DOCHeaders_Device_Profit(CO, BRANCH, EMPTY_STR, EMPTY_STR);
                totDeviceSalesVAT = this.DOCDB.Total_DOCHeaders_Device_VAT(CO, BRANCH, EMPTY_STR, EMPTY_STR);
                totDevicePayouts = this.DOCDB.Total_POSPayouts_Device_Value(CO, BRANCH, EMPTY_STR, EMPTY_STR,"POSDBP");
                totDevicePayin = this.DOCDB.Total_POSPayouts_Device_Value(CO, BRANCH, EMPTY_STR, EMPTY_STR,"POSDBR");
                totDeviceDiscounts = this.DOCDB.Total_Invoice_Discounts_Device(CO, BRANCH);
                totDeviceVIPPoints = this.DOCDB.Total_Invoice_VIPPoints_Device(CO, BRANCH);
                totDeviceTransportFee = this.DOCDB.Total_TransportFee_Device(CO, BRANCH);

                // Every report template for the branch; the other search arguments are empty
                // strings and zeros.
                REPORT_TEMPLATES = myDB.searchReportTemplate(CO, BRANCH, "", "", "", "", 0, 0);

                float defFloat = 0;
                // Index i pairs TENDER_TYPES[i] with tenderToday[i] and tenderDevice[i].
                for (int i = 0; i < TENDER_TYPES.length; i++) {
                    tenderToday[i] = this.DOCDB.Total_DOCHeaders_Today_Tender(CO, BRANCH, EMPTY_STR, EMPTY_STR, TENDER_TYPES[i]);
                    tenderDevice[i] = this.DOCDB.Total_DOCHeaders_Device_Tender(CO, BRANCH, EMPTY_STR, EMPTY_STR, TENDER_TYPES[i]);
                }

                // The maps are cleared and reseeded with zero for hours 0..23 and weekdays 1..7,
                // so hours and days with no sales still show as zero rows and chart points.
                hourList.clear(); weekDayList.clear();
                for (int i = 0; i < 24; i++) hourList.put(i, defFloat);
                for (int i = 1; i <= 7; i++) weekDayList.put(i, defFloat);
                Calendar cal = Calendar.getInstance();
                // Documents of the four sales types for the company, summed below by hour and by
                // weekday.
                List<DOCHeader> docHeaders = this.DOCDB.searchDOCHeaders(CO, new String[] { "POSCSH","POSASL","POSCSR","POSART" }, EMPTY_STR, "", new HashMap<>(), 0, 0);
                for (DOCHeader docHeader : docHeaders) {
                    try {
                        // Debit documents add TotalIncl and all others subtract it: a D slip of
                        // 150 and a C slip of 40, both in hour 9, leave hour 9 at 110.
                        int cur_hour = Utils.getHour(docHeader.TranTime);
                        float cValue = docHeader.DrCr.equalsIgnoreCase("D") ? 1 : -1;
                        hourList.merge(cur_hour, cValue * (float) docHeader.TotalIncl, (o, o2) -> o+o2);
                    } catch (Exception ignored) { }
                    try {
                        // TranDate is parsed as yyyy/MM/dd; the shared Calendar gives DAY_OF_WEEK
                        // 1 (Sunday) to 7 (Saturday), matching the seeded keys.
                        cal.setTime(Utils.String2Date("yyyy/MM/dd", (docHeader.TranDate)));
                        int cur_weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        float cValue = docHeader.DrCr.equalsIgnoreCase("D") ? 1 : -1;
                        weekDayList.merge(cur_weekDay, cValue * (float) docHeader.TotalIncl, (o, o2) -> o+o2);
                    } catch (Exception ignored) { }
                }

            }
        }
        catch (Exception ex) { Log.e("LOAD-STATS", ex.getMessage()); return false; }
        // Reached after a full pass, or directly when there is no profile.
        return true;
    }

//  endregion ******************************************************************************************************************************************************************

    //region ***** GRAPHICAL FUNCTIONS *****

    private void renderLineChart(LineChart mChart, List<Entry> entries, Map<Float, String> labels) {
        // Builds one green cubic line with no value text and no circles. Each x-axis label comes
        // from labels by exact float key.
        LineDataSet set1 = new LineDataSet(entries, "");
        set1.setColor(Color.GREEN);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER); set1.setDrawValues(false); set1.setDrawCircles(false);
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // getOrDefault gives an empty label for axis positions between points, such as
                // 9.5.
                return labels.getOrDefault(value, "");
            }
        });
        // Only the left y axis shows, with no description or legend; touch, drag and scale stay
        // on, and invalidate redraws with the new data.
        mChart.getAxisRight().setEnabled(false);
        mChart.getDescription().setEnabled(false); mChart.getLegend().setEnabled(false);
        mChart.setTouchEnabled(true); mChart.setDragEnabled(true); mChart.setScaleEnabled(true);
        mChart.invalidate();
    }

    private void renderPieChart(PieChart pie, List<PieEntry> entries, List<Integer> entryColors) {
        // Builds one data set with the given colours, so entries and entryColors must be in the
        // same order; it is wrapped in CompositeSeries before being set on the pie.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(entryColors);
        dataSet.setValueTextSize(12f);
        dataSet.setDrawValues(true);
        // values are hidden; the entry labels already show them
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        CompositeSeries pieData = new CompositeSeries(new PieDataSet[]{dataSet});
        pie.setData(pieData);
        pie.setDrawHoleEnabled(true);
        // The centre text is fixed, and its colour comes from the colorTextBtn resource through
        // its hex string.
        pie.setCenterText("Tender Types");
        pie.setCenterTextSize(14f);
        pie.setCenterTextColor(Color.parseColor(Utils.getColorHex(curActivity, R.color.colorTextBtn)));
        pie.setDrawEntryLabels(true);
        pie.getDescription().setEnabled(false);
        pie.getLegend().setEnabled(false);
        pie.invalidate();
    }

    //endregion **************************************************************************************************************************************************************
}
