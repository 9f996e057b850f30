/*
 * Lets a user build or edit a report template on one screen with five sections: columns, group by,
 * order by, filters and joins. The selected database and base table supply a list of fields and a
 * list of tables. The user drags names from those lists or picks them in a dialog, and each entry
 * becomes a chip in a FlexboxLayout. Column, group and order chips hold plain text, while filter
 * and join chips hold JSON text that is parsed back when saving or when rebuilding fields. The
 * five PARAM fields and their labels are shared state: they are loaded from the template, changed
 * when a filter with @n placeholders is saved, and copied back by SaveTemplate.
 */
package za.co.melsania.genesissystems.views;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Most of the editing state lives in the views themselves: the chip texts in the five containers
 * are the only copy of the entries until SaveTemplate reads them. Setup in onCreate must finish
 * before any listener runs, because the listeners use the database handles and the fields and
 * tables lists that setup creates.
 */
public class EditReportTemplateActivity extends CoreActivity {

    /**
     * Holds the template passed in the intent, or null for a new template. LoadReport chooses edit
     * or new mode from this value. SaveTemplate creates the object on the first save attempt, so
     * every later attempt writes into that same object.
     */
    private ReportTemplate TEMPLATE;
    private TextView txtHeader;
    /**
     * The chip being edited while its dialog is saved; the saved chip takes its place. Null when
     * the dialog adds a new entry.
     */
    private View editingChip;
    /**
     * Chip holders for the five sections. Each child is a report_field layout, and its txtField
     * text is the stored value. SaveTemplate, GetFields and the join prefix counter all read that
     * text back, so changing a chip's text format changes what gets saved.
     */
    FlexboxLayout containerFilters, containerColumns, containerGroup, containerOrders, containerJoins;

    String PARAM1, PARAM2, PARAM3, PARAM4, PARAM5;
    /**
     * Label text for each placeholder slot. It fills the param boxes of the filter dialog and is
     * saved with the template.
     */
    String LABEL_PARAM1, LABEL_PARAM2, LABEL_PARAM3, LABEL_PARAM4, LABEL_PARAM5;

    View hdrFilters, hdrColumns, hdrGroupBy, hdrOrderBy, hdrJoins;
    NestedScrollView dropFilters, dropColumns, dropGroup, dropOrders, dropJoins;
    /**
     * listFields shows the current fields list and listTables the current tables list. Long
     * presses on either list start a drag of the item text at the pressed position.
     */
    ListView listFields, listTables;
    /**
     * RefreshFields replaces fields with a new list each time. tables is replaced on every
     * database change. The pickers and the long-press handlers index into whichever list the field
     * holds at that moment.
     */
    List<String> fields, tables;
    Spinner spDatabase, spBaseTable;
    TextInputEditText txtCode, txtName, txtDescription;

    Button btnClearFilters, btnClearColumns, btnClearGroups, btnClearOrders, btnClearJoins;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_report_template);

        try {

            // Binding runs before curActivity is set and before any view lookup in this activity.
            Binding();
            //region init

            curActivity = this;

            // Must follow the curActivity assignment, because a required restart passes
            // curActivity to GENESIS.ini. Must also come before loadMain_Controls, because
            // LoadReport reads the TEMPLATE that DB_INI sets.
            DB_INI();

            // GetFields reads column names through these four handles, and myDB also saves the
            // template. They must exist before loadMain_Controls first refreshes the field list.
            myDB = hubDB.getInstance(this);
            ACCDB = accountDB.getInstance(this);
            STKDB = stockDB.getInstance(this);
            DOCDB = documentDB.getInstance(this);

            //endregion

            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");

            // Runs after activate_secondary_screen has been set. That flag is true only when
            // system setting 904 equals Y, compared without case.
            SetupSecondaryDisplay();

            // The header is loaded first because loadMain_Controls ends in LoadReport, which
            // overwrites txtHeader. The reverse order would leave the app name in place of the
            // template title.
            loadHeader_Controls();

            loadMain_Controls();

        } catch (Exception e) {
            // A failure anywhere in setup only shows its message as a long toast. The screen stays
            // open with whatever controls were wired before the exception.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // The back callback is registered only on API 33 and later, where back runs Out. On
            // older levels this method adds no back handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //33

                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        Out();
                    }
                });
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        IniStatus();

    }

    //region init

    public void DB_INI() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("TEMPLATE")) {
                // The value is cast without a type check. A value of another type under this key
                // throws ClassCastException, which ends in the onCreate toast before any control
                // is wired.
                TEMPLATE = (ReportTemplate) extras.get("TEMPLATE");
            }

        }

        // When the global state reports that it needs a restart, it is initialised again with the
        // current app id and module. This happens before the database handles are taken in
        // onCreate.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }

    }

    public void loadMain_Controls() {

        (findViewById(R.id.btnSave)).setOnClickListener(e -> onSaveTemplateClick((Button) e));

        // Binds every view first, then wires clicks, long presses and drop listeners, and loads
        // the template last. LoadReport fills the spinners and containers that these listeners
        // react to, so it has to run after them.
        spDatabase = (Spinner) findViewById(R.id.spDatabase);
        spBaseTable = (Spinner) findViewById(R.id.spBaseTable);

        txtCode = (TextInputEditText) findViewById(R.id.txtCode);
        txtName = (TextInputEditText) findViewById(R.id.txtName);
        txtDescription = (TextInputEditText) findViewById(R.id.txtDescription);

        listFields = (ListView) findViewById(R.id.listFields);
        listTables = (ListView) findViewById(R.id.listTables);

        //region drop areas

        dropColumns = (NestedScrollView) findViewById(R.id.dropColumns);
        containerColumns = (FlexboxLayout) findViewById(R.id.containerColumns);
        hdrColumns = (View) findViewById(R.id.hdrColumns);

        dropFilters = (NestedScrollView) findViewById(R.id.dropFilters);
        containerFilters = (FlexboxLayout) findViewById(R.id.containerFilters);
        hdrFilters = (View) findViewById(R.id.hdrFilters);

        dropGroup = (NestedScrollView) findViewById(R.id.dropGroup);
        containerGroup = (FlexboxLayout) findViewById(R.id.containerGroup);
        hdrGroupBy = (View) findViewById(R.id.hdrGroupBy);

        btnClearGroups = (Button) findViewById(R.id.btnClearGroupBy);
        // Group by, order by, joins and columns each have a clear button that asks for
        // confirmation before emptying the section.
        btnClearGroups.setOnClickListener(e -> openClearGroupDialog((Button) e));

        hdrJoins = (View) findViewById(R.id.hdrJoins);
        dropJoins = (NestedScrollView) findViewById(R.id.dropJoins);
        containerJoins = (FlexboxLayout) findViewById(R.id.containerJoins);

        dropOrders = (NestedScrollView) findViewById(R.id.dropOrder);
        containerOrders = (FlexboxLayout) findViewById(R.id.containerOrder);
        hdrOrderBy = (View) findViewById(R.id.hdrOrderBy);

        btnClearOrders = (Button) findViewById(R.id.btnClearOrder);
        btnClearOrders.setOnClickListener(e -> openClearOrderByDialog((Button) e));

        btnClearJoins = (Button) findViewById(R.id.btnClearJoins);
        btnClearJoins.setOnClickListener(e -> openClearJoinsDialog((Button) e));

        // The header, the scroll area and the container of each section all open the same manual
        // picker, so a tap anywhere in a section adds an entry. Each cast selects an overload, and
        // every overload of a section does the same thing.
        hdrJoins.setOnClickListener(e -> onAddJoinsClick(e));
        dropJoins.setOnClickListener(e -> onAddJoinsClick((NestedScrollView) e));
        containerJoins.setOnClickListener(e -> onAddJoinsClick((FlexboxLayout) e));

        btnClearColumns = (Button) findViewById(R.id.btnClearColumns);
        btnClearColumns.setOnClickListener(e -> openClearColumnsDialog((Button) e));

        dropColumns.setOnClickListener(e -> onAddColumnsClick((NestedScrollView) e));
        containerColumns.setOnClickListener(e -> onAddColumnsClick((FlexboxLayout) e));
        hdrColumns.setOnClickListener(e -> onAddColumnsClick(e));

        dropGroup.setOnClickListener(e -> onAddGroupClick((NestedScrollView) e));
        containerGroup.setOnClickListener(e -> onAddGroupClick((FlexboxLayout) e));
        hdrGroupBy.setOnClickListener(e -> onAddGroupClick(e));

        dropOrders.setOnClickListener(e -> onAddOrderByClick((NestedScrollView) e));
        containerOrders.setOnClickListener(e -> onAddOrderByClick((FlexboxLayout) e));
        hdrOrderBy.setOnClickListener(e -> onAddOrderByClick(e));

        dropFilters.setOnClickListener(e -> onAddFiltersClick((NestedScrollView) e));
        containerFilters.setOnClickListener(e -> onAddFiltersClick((FlexboxLayout) e));
        hdrFilters.setOnClickListener(e -> onAddFiltersClick(e));

        // Changing the database replaces the tables list and re-points both table views at it. The
        // field list then follows through the base-table listener.
        spDatabase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int p, long id) {

                try {

                    String selectedItem = parent.getItemAtPosition(p).toString();

                    // GetTables returns a fixed-size Arrays.asList list for the known databases.
                    // The adapters built on it therefore must not add or remove items.
                    tables = GetTables(selectedItem);

                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, tables);
                    listTables.setAdapter(adapter1);
                    // The table list and the base-table spinner share one adapter over the same
                    // list, so they always show the same table names in the same order.
                    spBaseTable.setAdapter(adapter1);

                    try {

                        // In edit mode the template's base table is selected again after every
                        // database change. indexOf gives -1 when the table is not in the new list.
                        // Any error here is caught so the tables still load.
                        if (TEMPLATE != null) {
                            spBaseTable.setSelection(
                                    tables.indexOf(TEMPLATE.BASE_TABLE));
                        }

                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }


                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A long press on either list starts a plain-text drag that the section drop areas
        // receive.
        listTables.setOnItemLongClickListener((parent, view, position, id) -> onTableLongClick(parent, view, position, id));
        listFields.setOnItemLongClickListener((parent, view, position, id) -> onFieldLongClick(parent, view, position, id));

        // At this point the base-table spinner has no adapter yet, so GetFields ends in its catch
        // and the list starts empty. It is filled once a base table gets selected.
        RefreshFields();

        // Columns and group by turn a drop directly into a chip. Filters, order by and joins open
        // an edit dialog first, and a chip appears only if that dialog is saved.
        setDropListener(dropColumns, containerColumns);
        setDropListener(dropGroup, containerGroup);
        setDropListenerFilters(dropFilters);
        setDropListenerOrderBy(dropOrders);
        setDropListenerJoin(dropJoins);

        // Each base-table selection rebuilds fields from that table's columns plus the columns of
        // the join chips present at that moment.
        spBaseTable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int p, long id) {
                RefreshFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each of the three template boxes opens the app's keyboard dialog when tapped.
        txtCode.setOnClickListener(e -> openCodeKeyboard((EditText) e));
        txtName.setOnClickListener(e -> openNameKeyboard((EditText) e));
        txtDescription.setOnClickListener(e -> openDescriptionKeyboard((EditText) e));

        // Loads the template last, so the containers, the spinners and their listeners all exist
        // before they are filled.
        LoadReport();

    }

    @Override
    public void loadHeader_Controls() {

        ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        // The app name is only a placeholder; LoadReport replaces it with the template name or the
        // new-template title.
        txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));

        btnPower.setOnClickListener(e -> onPowerButtonClick(btnPower));

        imgLogo = (ImageView) this.findViewById(R.id.imgLogo);

        NetStatus();

        imgLogo.setOnClickListener(e -> Utils.OpenAbout(curActivity, ""));

    }

    //endregion

    //region logic

    public void SaveTemplate() {

        // Writes into TEMPLATE in place. For a new template the object is created and stored in
        // TEMPLATE before any validation. A failed save therefore still leaves TEMPLATE non-null,
        // and the next attempt reuses the same object.
        ReportTemplate item = TEMPLATE;
        if (item == null) {
            item = new ReportTemplate();
            TEMPLATE = item;
        }

        // Company and branch come from the current profile. Platform, style and the system flag
        // are fixed, so every template saved here is a non-system MOBILE GRID template.
        item.CO = GENESIS.CurrentProfile.CO;
        item.BRANCH = GENESIS.CurrentProfile.BRANCH;

        item.PLATFORM = "MOBILE";
        item.STYLE = "GRID";
        item.IsSystem = "N";

        // These are the activity's current placeholder bindings and labels. Deleting a filter chip
        // does not change them, so they carry over as they are.
        item.PARAM1 = PARAM1;
        item.PARAM2 = PARAM2;
        item.PARAM3 = PARAM3;
        item.PARAM4 = PARAM4;
        item.PARAM5 = PARAM5;

        item.LABEL_PARAM1 = LABEL_PARAM1;
        item.LABEL_PARAM2 = LABEL_PARAM2;
        item.LABEL_PARAM3 = LABEL_PARAM3;
        item.LABEL_PARAM4 = LABEL_PARAM4;
        item.LABEL_PARAM5 = LABEL_PARAM5;

        // Validation stops at the first empty value, after the earlier values have already been
        // copied into TEMPLATE. An empty code is reported before an empty name, and so on down to
        // the base table.
        item.CODE = txtCode.getText().toString();
        if (TEMPLATE.CODE.isEmpty()) {
            dlg.ErrorDialog("Please enter a template code.");
            return;
        }

        TEMPLATE.NAME = txtName.getText().toString();
        if (TEMPLATE.NAME.isEmpty()) {
            dlg.ErrorDialog("Please enter a template name.");
            return;
        }

        TEMPLATE.DESCRIPTION = txtDescription.getText().toString();

        // The database stored is the spinner's visible text. LoadReport later matches the same
        // string against STOCK, ACCOUNT, DOCUMENT and CORE to restore the selection.
        TEMPLATE.DATABASE = spDatabase.getSelectedItem().toString();
        if (TEMPLATE.DATABASE.isEmpty()) {
            dlg.ErrorDialog("Please select a database for the template.");
            return;
        }

        TEMPLATE.BASE_TABLE = spBaseTable.getSelectedItem().toString();
        if (TEMPLATE.BASE_TABLE.isEmpty()) {
            dlg.ErrorDialog("Please select a base table for the template.");
            return;
        }

        // Columns, group by and order by are stored as comma-joined chip texts, for example
        // "T0.CODE,T1.NAME" or "T0.DATE DESC". Filters and joins are stored as JSON array text
        // built by parsing each chip.
        TEMPLATE.COLUMNS = getFieldsFromLayout(containerColumns);
        TEMPLATE.GROUP_BY = getFieldsFromLayout(containerGroup);
        TEMPLATE.ORDER_BY = getFieldsFromLayout(containerOrders);
        TEMPLATE.FILTERS = getArrayFromLayout(containerFilters).toString();
        TEMPLATE.JOINS = getArrayFromLayout(containerJoins).toString();

        // Only a true result counts as a save; it also records an app trigger for the template
        // code. A false result shows the retry error and leaves the screen open with its edits
        // intact.
        if (myDB.updateReportTemplate(TEMPLATE)) {

            //CREATE TRIGGER
            myDB.createAppTrigger(TEMPLATE.CO, TEMPLATE.BRANCH, "REPORT", "UPDATE", "", TEMPLATE.CODE, "", "", "", TEMPLATE.CODE, "");

            // Closing the success dialog leaves the screen through Out. The onError branch does
            // nothing.
            dlg.SuccessDialog("Template saved.", new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    Out();
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });

        } else {
            dlg.ErrorDialog("Couldn't save the template. Please try again.");
        }

    }

    //endregion

    //region aux

    public void RefreshFields() {
        // Builds a new list and a new adapter for listFields. Pickers that are already open keep
        // the adapter and list they were created with.
        fields = GetFields();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fields);
        listFields.setAdapter(adapter);
    }

    public List<String> GetTables(String database) {

        try {

            // Maps a database name to a hard-coded table list. Any name other than CORE, ACCOUNT,
            // STOCK or DOCUMENT falls through the switch and returns the empty results list.
            List<String> results = new ArrayList<>();

            try {

                // A null name makes the switch on a String throw NullPointerException. The inner
                // catch takes it, and the method returns the same empty list.
                switch (database) {
                    case "CORE":
                        return Arrays.asList(
                                "SysUser",
                                "SysCardDevices",
                                "SysTender",
                                "POSTillMaster",
                                "POSTillHistory",
                                "POSTillPickups"
                        );
                    case "ACCOUNT":
                        return Arrays.asList(
                                "DEBMaster",
                                "DEBMstAltReps",
                                "DEBPreAuth",
                                "DEBContacts",
                                "DEBTxan",
                                "DEBBalance",
                                "VIPMember",
                                "VIPTxan",
                                "VIPCategory",
                                "POSVIPProgress",
                                "POSVIPProgressSub",
                                "CRDMaster",
                                "CRDContacts",
                                "CRDTxan",
                                "CRDBalance"
                        );
                    case "STOCK":
                        return Arrays.asList(
                                "STKMaster",
                                "STKPrice",
                                "STKMstSizes",
                                "STKBalance",
                                "STKTxan",
                                "STKKitMaster",
                                "STKKitSales",
                                "STKCategory0",
                                "STKCategory1",
                                "STKCategory2",
                                "STKBrands",
                                "STKDEPT",
                                "STKSUBDEPT",
                                "STKAltBarcodes",
                                "STKAltStockCodes",
                                "STKAltSuppliers",
                                "STKQuickScanSubMenu",
                                "STKQuickScan",
                                "STKVARIANT",
                                "STKAdjReasons",
                                "SysCPRHdr",
                                "POSVIPRewardHdr",
                                "SysComboHdr",
                                "SysVariantHdr",
                                "SysVariantDet",
                                "SysContactDet",
                                "SysComboPrices",
                                "POSVIPRewardDet"
                        );
                    case "DOCUMENT":
                        return Arrays.asList(
                                "DOCHeader",
                                "DOCDeliveryTasks",
                                "DOCDetails",
                                "DOCPayments",
                                "DOCImports",
                                "DOCSizes",
                                "DOCSerials",
                                "ParkDOCHeader",
                                "ParkDOCDetails",
                                "ParkDOCImports",
                                "ParkDOCSizes",
                                "ParkDOCSerials",
                                "ORDHeader",
                                "ORDDetails",
                                "ORDImports",
                                "ORDSizes",
                                "ORDSerials",
                                "POSVoucher",
                                "STKGRVHEAD",
                                "STKGRVDETL",
                                "STKGRVDDISC",
                                "STKGRVDAvgCosts",
                                "STKGRVDPrice",
                                "STKGRVHCHG",
                                "STKGRVHSUPP",
                                "STKGRVHINV",
                                "STKGLOG",
                                "POSPayouts",
                                "PURORDHDR",
                                "PURORDDET",
                                "STKDocHdr",
                                "STKDocDet",
                                "STKSTakeHead",
                                "STKSTakeCounts",
                                "STKSTakeSummary",
                                "STKPAGES",
                                "POSVIPDocs",
                                "POSTillPickUps",
                                "ORDPickSlipHdr",
                                "ORDPickSlipDet",
                                "ORDPickSlipSerials",
                                "ORDPickSlipKitItems"
                        );
                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }

            return results;

        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return new ArrayList<>();

    }

    public List<String> GetFields() {

        // fields gathered before a failure are still returned
        List<String> results = new ArrayList<>();

        // Picks the database handle from the database spinner's text and reads only the column
        // names of a SELECT * cursor; no row values are used. For example, base columns CODE and
        // NAME plus one join on DEBContacts with prefix C give T0.CODE, T0.NAME, and then C.
        // followed by each DEBContacts column.
        try {

            //BASE_TABLE
            switch (spDatabase.getSelectedItem().toString()) {
                case "ACCOUNT":

                    // The base table name is concatenated into the SQL as it is. It is expected to
                    // be one of the plain table names that GetTables supplies.
                    String sql = "SELECT * FROM " + spBaseTable.getSelectedItem().toString();
                    Cursor c;

                    c = ACCDB.RunReport(sql);

                    String[] columns = c.getColumnNames();

                    for (String col : columns) {
                        results.add("T0." + col);
                    }

                    c.close();

                    // Joins are read from the chip texts at call time. The list therefore reflects
                    // the joins present when this refresh ran, not later changes.
                    JSONArray joins = getArrayFromLayout(containerJoins);
                    // A join whose JSON lacks table or table_prefix, or whose table cannot be
                    // queried, ends the loop. Columns from earlier joins are kept and later joins
                    // are skipped.
                    try {
                        for (int i = 0; i < joins.length(); i++) {
                            JSONObject joinObject = joins.getJSONObject(i);
                            if (joinObject != null) {
                                String tableName = joinObject.getString("table");
                                String prefix = joinObject.getString("table_prefix");
                                if (prefix.isEmpty()) {
                                    prefix = "T" + (i + 1);
                                }
                                sql = "SELECT * FROM " + tableName;
                                Cursor joinCursor = ACCDB.RunReport(sql);
                                columns = joinCursor.getColumnNames();
                                for (String col : columns) {
                                    results.add(prefix + "." + col);
                                }
                                joinCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SQL_REPORT_JOINS", e.getMessage());
                        e.fillInStackTrace();
                    }

                    return results;
                // The STOCK, DOCUMENT and CORE branches repeat the ACCOUNT steps against STKDB,
                // DOCDB and myDB respectively.
                case "STOCK":

                    sql = "SELECT * FROM " + spBaseTable.getSelectedItem().toString();
                    c = STKDB.RunReport(sql);

                    columns = c.getColumnNames();

                    for (String col : columns) {
                        results.add("T0." + col);
                    }

                    c.close();

                    joins = getArrayFromLayout(containerJoins);
                    try {
                        for (int i = 0; i < joins.length(); i++) {
                            JSONObject joinObject = joins.getJSONObject(i);
                            if (joinObject != null) {
                                String tableName = joinObject.getString("table");
                                String prefix = joinObject.getString("table_prefix");
                                if (prefix.isEmpty()) {
                                    prefix = "T" + (i + 1);
                                }
                                sql = "SELECT * FROM " + tableName;
                                Cursor joinCursor = STKDB.RunReport(sql);
                                columns = joinCursor.getColumnNames();
                                for (String col : columns) {
                                    results.add(prefix + "." + col);
                                }
                                joinCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SQL_REPORT_JOINS", e.getMessage());
                        e.fillInStackTrace();
                    }

                    return results;
                case "DOCUMENT":

                    sql = "SELECT * FROM " + spBaseTable.getSelectedItem().toString();
                    c = DOCDB.RunReport(sql);

                    columns = c.getColumnNames();

                    for (String col : columns) {
                        results.add("T0." + col);
                    }

                    c.close();

                    joins = getArrayFromLayout(containerJoins);
                    try {
                        for (int i = 0; i < joins.length(); i++) {
                            JSONObject joinObject = joins.getJSONObject(i);
                            if (joinObject != null) {
                                String tableName = joinObject.getString("table");
                                String prefix = joinObject.getString("table_prefix");
                                if (prefix.isEmpty()) {
                                    prefix = "T" + (i + 1);
                                }
                                sql = "SELECT * FROM " + tableName;
                                Cursor joinCursor = DOCDB.RunReport(sql);
                                columns = joinCursor.getColumnNames();
                                for (String col : columns) {
                                    results.add(prefix + "." + col);
                                }
                                joinCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SQL_REPORT_JOINS", e.getMessage());
                        e.fillInStackTrace();
                    }

                    return results;
                case "CORE":

                    sql = "SELECT * FROM " + spBaseTable.getSelectedItem().toString();
                    c = myDB.RunReport(sql);

                    columns = c.getColumnNames();

                    for (String col : columns) {
                        results.add("T0." + col);
                    }

                    c.close();

                    joins = getArrayFromLayout(containerJoins);
                    try {
                        for (int i = 0; i < joins.length(); i++) {
                            JSONObject joinObject = joins.getJSONObject(i);
                            if (joinObject != null) {
                                String tableName = joinObject.getString("table");
                                String prefix = joinObject.getString("table_prefix");
                                if (prefix.isEmpty()) {
                                    prefix = "T" + (i + 1);
                                }
                                sql = "SELECT * FROM " + tableName;
                                Cursor joinCursor = myDB.RunReport(sql);
                                columns = joinCursor.getColumnNames();
                                for (String col : columns) {
                                    results.add(prefix + "." + col);
                                }
                                joinCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SQL_REPORT_JOINS", e.getMessage());
                        e.fillInStackTrace();
                    }

                    return results;

            }

            // Reached only when the database text matches no case, so the list is still empty.
            return results;

        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return results;

    }

    public void LoadReport() {

        // Edit mode fills every control from TEMPLATE and rebuilds all five sections from scratch.
        // New mode only sets the header, enables the code box and blanks the placeholder state.
        if (TEMPLATE != null) {

            txtHeader.setText(Utils.fromHtml("Edit Report Template: " + TEMPLATE.NAME));

            PARAM1 = TEMPLATE.PARAM1;
            PARAM2 = TEMPLATE.PARAM2;
            PARAM3 = TEMPLATE.PARAM3;
            PARAM4 = TEMPLATE.PARAM4;
            PARAM5 = TEMPLATE.PARAM5;

            LABEL_PARAM1 = TEMPLATE.LABEL_PARAM1;
            LABEL_PARAM2 = TEMPLATE.LABEL_PARAM2;
            LABEL_PARAM3 = TEMPLATE.LABEL_PARAM3;
            LABEL_PARAM4 = TEMPLATE.LABEL_PARAM4;
            LABEL_PARAM5 = TEMPLATE.LABEL_PARAM5;

            txtCode.setText(TEMPLATE.CODE);
            // The code box is disabled when editing, and openCodeKeyboard returns at once for a
            // disabled box. An existing template's code therefore cannot be changed on this
            // screen.
            txtCode.setEnabled(false);
            txtName.setText(TEMPLATE.NAME);
            txtDescription.setText(TEMPLATE.DESCRIPTION);

            // These indexes must follow the order of the database spinner's entries. An unknown
            // name leaves the spinner on its current item. The database listener then loads that
            // database's tables and selects BASE_TABLE again.
            switch (TEMPLATE.DATABASE) {
                case "STOCK":
                    spDatabase.setSelection(0);
                    break;
                case "ACCOUNT":
                    spDatabase.setSelection(1);
                    break;
                case "DOCUMENT":
                    spDatabase.setSelection(2);
                    break;
                case "CORE":
                    spDatabase.setSelection(3);
                    break;
            }

            // Example: "T0.CODE,T1.NAME" gives two chips. An empty string splits into one empty
            // piece, which the isEmpty check skips, so no blank chip appears.
            String[] columns = TEMPLATE.COLUMNS.split(",");
            containerColumns.removeAllViews();
            for (String col : columns) {
                if (!col.isEmpty()) {
                    AddField(containerColumns, col);
                }
            }

            // Group chips are rebuilt the same way from GROUP_BY, replacing any chips already
            // shown.
            String[] groups = TEMPLATE.GROUP_BY.split(",");
            containerGroup.removeAllViews();
            for (String group : groups) {
                if (!group.isEmpty()) {
                    AddField(containerGroup, group);
                }
            }

            // Order chips rebuilt here go through AddField. Unlike chips made by saveOrderBy,
            // their text has no tap handler, and deleting them uses the generic field dialog.
            String[] orders = TEMPLATE.ORDER_BY.split(",");
            containerOrders.removeAllViews();
            for (String order : orders) {
                if (!order.isEmpty()) {
                    AddField(containerOrders, order);
                }
            }

            // Each filter chip shows its object's JSON text, which getArrayFromLayout parses back
            // on save. FILTERS text that is not a JSON array adds no chips. A non-object element
            // stops the loop and keeps the chips already added.
            containerFilters.removeAllViews();
            try {
                JSONArray filters = new JSONArray(TEMPLATE.FILTERS);
                for (int i = 0; i < filters.length(); i++) {
                    JSONObject filter = filters.getJSONObject(i);
                    if (filter != null) {
                        View fieldLayout = LayoutInflater.from(this)
                                .inflate(R.layout.report_field, containerFilters, false);
                        TextView txtField = fieldLayout.findViewById(R.id.txtField);
                        TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
                        txtField.setText(filter.toString());
                        // These chips are bound to containerFilters through the FromTemplate
                        // variants, which use the fixed container instead of a container
                        // parameter.
                        btnDelete.setOnClickListener(e -> openDeleteFilterFromTemplate((TextView) e, fieldLayout));
                        // The tap handler keeps the JSONObject parsed at load time. After an edit,
                        // the chip that replaces this one gets a handler bound to the newly built
                        // object.
                        txtField.setOnClickListener(e -> editFilterFromTemplate(filter, (TextView) e));
                        containerFilters.addView(fieldLayout);
                    }
                }
            } catch (Exception e) {
                Log.e("SQL_REPORT_FILTERS", e.getMessage());
                e.fillInStackTrace();
            }

            // Join chips follow the same rules as filter chips, and each one shows the join's JSON
            // text.
            containerJoins.removeAllViews();
            try {
                JSONArray joins = new JSONArray(TEMPLATE.JOINS);
                for (int i = 0; i < joins.length(); i++) {
                    JSONObject join = joins.getJSONObject(i);
                    if (join != null) {
                        View fieldLayout = LayoutInflater.from(this)
                                .inflate(R.layout.report_field, containerJoins, false);
                        TextView txtField = fieldLayout.findViewById(R.id.txtField);
                        TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
                        txtField.setText(join.toString());
                        btnDelete.setOnClickListener(e -> openDeleteJoinFromTemplateDialog((TextView) e, fieldLayout));
                        txtField.setOnClickListener(e -> editJoinFromTemplate(join, (TextView) e));
                        containerJoins.addView(fieldLayout);
                    }
                }
            } catch (Exception e) {
                Log.e("SQL_REPORT_JOINS", e.getMessage());
                e.fillInStackTrace();
            }

        } else {

            txtHeader.setText(Utils.fromHtml("New Report Template"));

            txtCode.setEnabled(true);

            // Unused slots start as empty strings rather than null, so a new template saves empty
            // strings for placeholders that no filter uses.
            PARAM1 = "";
            PARAM2 = "";
            PARAM3 = "";
            PARAM4 = "";
            PARAM5 = "";
            LABEL_PARAM1 = "";
            LABEL_PARAM2 = "";
            LABEL_PARAM3 = "";
            LABEL_PARAM4 = "";
            LABEL_PARAM5 = "";

        }

    }

    public boolean onFieldLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Drags the field name at the pressed position as plain text with the clip label field.
        // The drop listeners read only the text, not the label. Returning true consumes the long
        // press.
        ClipData.Item item = new ClipData.Item(fields.get(position));
        ClipData dragData = new ClipData("field", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

        view.startDragAndDrop(dragData, shadowBuilder, null, 0);

        return true;

    }

    public boolean onTableLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Same as onFieldLongClick but over the tables list, with the label table. The drop areas
        // do not check the label, so where the name lands decides how it is used.
        ClipData.Item item = new ClipData.Item(tables.get(position));
        ClipData dragData = new ClipData("table", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

        view.startDragAndDrop(dragData, shadowBuilder, null, 0);

        return true;

    }

    public void AddField(FlexboxLayout container, String field) {

        // Makes a plain chip whose delete button asks before removing it. No tap handler is set,
        // so these chips can be deleted but not edited. The same field can be added more than
        // once.
        View fieldLayout = LayoutInflater.from(this)
                .inflate(R.layout.report_field, container, false);
        TextView txtField = fieldLayout.findViewById(R.id.txtField);
        TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
        txtField.setText(field);
        btnDelete.setOnClickListener(e -> openDeleteFieldDialog((TextView) e, container, fieldLayout));
        container.addView(fieldLayout);

    }

    public List<Integer> GetParameters(String text) {

        // The pattern to match the parameters in the format "@" followed by a number
        Pattern pattern = Pattern.compile("@(\\d+)");
        // Example: "@1 OR T0.QTY > @12" gives [1, 12]. Numbers above 5 are returned, but every
        // caller's switch ignores them. A digit run too long for an int makes parseInt throw
        // NumberFormatException, which the caller's catch handles.
        Matcher matcher = pattern.matcher(text);

        // A list to store the found parameters
        List<Integer> parameters = new ArrayList<>();

        // Find all the matches and add them to the list
        while (matcher.find()) {
            // Extract the number part from the matched group and add to the list
            parameters.add(Integer.parseInt(matcher.group(1)));
        }

        return parameters;

    }

    //endregion

    //region dialogs

    public void EditFilter(JSONObject filter, FlexboxLayout container) {

        // Captures the chip being edited and clears editingChip at once. The field therefore holds
        // a chip only between an edit handler and this call. The save button restores it just for
        // saveFilter's putChip.
        View oldChip = editingChip;
        editingChip = null;

        try {

            GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
            popup.setContentView(R.layout.dlg_edit_filter_value);

            TextView txtTitle = (TextView) popup.findViewById(R.id.title);
            TextView txtMessage = (TextView) popup.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);
            // Closing the dialog leaves the edited chip and the PARAM state untouched.
            btnClose.setOnClickListener(e -> dismissEditFilterCancel((ImageButton) e, popup));

            TextInputEditText txtValue = (TextInputEditText) popup.findViewById(R.id.txtValue);

            TextInputLayout vwParam1 = (TextInputLayout) popup.findViewById(R.id.vwParam1);
            TextInputEditText txtParam1 = (TextInputEditText) popup.findViewById(R.id.txtParam1);

            TextInputLayout vwParam2 = (TextInputLayout) popup.findViewById(R.id.vwParam2);
            TextInputEditText txtParam2 = (TextInputEditText) popup.findViewById(R.id.txtParam2);

            TextInputLayout vwParam3 = (TextInputLayout) popup.findViewById(R.id.vwParam3);
            TextInputEditText txtParam3 = (TextInputEditText) popup.findViewById(R.id.txtParam3);

            TextInputLayout vwParam4 = (TextInputLayout) popup.findViewById(R.id.vwParam4);
            TextInputEditText txtParam4 = (TextInputEditText) popup.findViewById(R.id.txtParam4);

            TextInputLayout vwParam5 = (TextInputLayout) popup.findViewById(R.id.vwParam5);
            TextInputEditText txtParam5 = (TextInputEditText) popup.findViewById(R.id.txtParam5);

            Spinner spType = (Spinner) popup.findViewById(R.id.spType);

            Button btnSave = (Button) popup.findViewById(R.id.button);

            // Entering a value through the keyboard reruns the slot rule below on the new text, so
            // slots for newly typed placeholders appear.
            txtValue.setOnClickListener(e -> openFilterValueKeyboard((TextInputEditText) e, txtParam1, txtParam2, txtParam3, txtParam4, txtParam5, vwParam1, filter, vwParam2, vwParam3, vwParam4, vwParam5));
            txtValue.setText(ObjectJsonUtils.JSON_String(filter, "value"));

            txtParam1.setOnClickListener(e -> openParam1Keyboard((TextInputEditText) e));
            txtParam2.setOnClickListener(e -> openParam2Keyboard((TextInputEditText) e));
            txtParam3.setOnClickListener(e -> openParam3Keyboard((TextInputEditText) e));
            txtParam4.setOnClickListener(e -> openParam4Keyboard((TextInputEditText) e));
            txtParam5.setOnClickListener(e -> openParam5Keyboard((TextInputEditText) e));

            // Each param box starts with its current label, including slots this value does not
            // use.
            txtParam1.setText(LABEL_PARAM1);
            txtParam2.setText(LABEL_PARAM2);
            txtParam3.setText(LABEL_PARAM3);
            txtParam4.setText(LABEL_PARAM4);
            txtParam5.setText(LABEL_PARAM5);

            // Every box is enabled first, and the loop below then disables the slots that are
            // bound elsewhere. Only the slots this value references are made visible; nothing here
            // hides a slot.
            List<Integer> params = GetParameters(ObjectJsonUtils.JSON_String(filter, "value"));
            txtParam1.setEnabled(true);
            txtParam2.setEnabled(true);
            txtParam3.setEnabled(true);
            txtParam4.setEnabled(true);
            txtParam5.setEnabled(true);

            for (Integer num : params) {

                switch (num) {
                    case 1:
                        vwParam1.setVisibility(View.VISIBLE);
                        // Example: if PARAM1 is T0.CODE and this filter's field is T0.NAME, a
                        // value of "@1" shows slot 1 but disables its box. If the slot is unbound,
                        // or bound to this same field in any case, the box stays editable.
                        if (PARAM1 != null && !PARAM1.isEmpty() && !PARAM1.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                            txtParam1.setEnabled(false);
                        }
                        break;
                    case 2:
                        vwParam2.setVisibility(View.VISIBLE);
                        if (PARAM2 != null && !PARAM2.isEmpty() && !PARAM2.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                            txtParam2.setEnabled(false);
                        }
                        break;
                    case 3:
                        vwParam3.setVisibility(View.VISIBLE);
                        if (PARAM3 != null && !PARAM3.isEmpty() && !PARAM3.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                            txtParam3.setEnabled(false);
                        }
                        break;
                    case 4:
                        vwParam4.setVisibility(View.VISIBLE);
                        if (PARAM4 != null && !PARAM4.isEmpty() && !PARAM4.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                            txtParam4.setEnabled(false);
                        }
                        break;
                    case 5:
                        vwParam5.setVisibility(View.VISIBLE);
                        if (PARAM5 != null && !PARAM5.isEmpty() && !PARAM5.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                            txtParam5.setEnabled(false);
                        }
                        break;
                }

            }

            // Both raw and HTML-escaped signs select the same entry, so a stored "&lt;=" and "<="
            // both select index 2. The indexes must follow the type spinner's entry order. An
            // unknown type leaves the spinner's default item.
            switch (ObjectJsonUtils.JSON_String(filter, "type")) {
                case "=":
                    spType.setSelection(0);
                    break;
                case "<":
                case "&lt;":
                    spType.setSelection(1);
                    break;
                case "<=":
                case "&lt;=":
                    spType.setSelection(2);
                    break;
                case ">":
                case "&gt;":
                    spType.setSelection(3);
                    break;
                case ">=":
                case "&gt;=":
                    spType.setSelection(4);
                    break;
                case "IN":
                    spType.setSelection(5);
                    break;
                case "LIKE":
                    spType.setSelection(6);
                    break;
                case "START_WITH":
                    spType.setSelection(7);
                    break;
                case "END_WITH":
                    spType.setSelection(8);
                    break;
            }

            // editingChip is set only while saveFilter runs, so putChip replaces the tapped chip
            // in place. It is cleared afterwards whether or not the save succeeded.
            btnSave.setOnClickListener(e -> {
                editingChip = oldChip;
                saveFilter((Button) e, spType, filter, txtValue, txtParam1, txtParam2, txtParam3, txtParam4, txtParam5, container, popup);
                editingChip = null;
            });

            txtTitle.setText(Utils.fromHtml("Edit Filter"));
            // The field is shown in bold; it is read-only in this dialog and is copied unchanged
            // into the saved filter.
            txtMessage.setText(Utils.fromHtml("Field: <b>" + ObjectJsonUtils.JSON_String(filter, "field") + "</b>"));
            txtMessage.setVisibility(View.VISIBLE);
            popup.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    public void EditJoin(final JSONObject join, FlexboxLayout container) {

        // Uses the same editing-chip handoff as EditFilter. Prefix and ON text are prefilled from
        // the join object. For a new join, the caller has already proposed T plus one more than
        // the current join count.
        View oldChip = editingChip;
        editingChip = null;

        try {

            GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
            popup.setContentView(R.layout.dlg_edit_joins);

            TextView txtTitle = (TextView) popup.findViewById(R.id.title);
            TextView txtMessage = (TextView) popup.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(e -> dismissEditJoinCancel((ImageButton) e, popup));

            TextInputEditText txtOn = (TextInputEditText) popup.findViewById(R.id.txtOn);
            TextInputEditText txtPrefix = (TextInputEditText) popup.findViewById(R.id.txtPrefix);

            Spinner spType = (Spinner) popup.findViewById(R.id.spType);

            Button btnSave = (Button) popup.findViewById(R.id.button);

            txtOn.setOnClickListener(e -> openJoinOnKeyboard((TextInputEditText) e));
            txtOn.setText(ObjectJsonUtils.JSON_String(join, "on"));
            txtPrefix.setOnClickListener(e -> openPrefixKeyboard((TextInputEditText) e));
            txtPrefix.setText(ObjectJsonUtils.JSON_String(join, "table_prefix"));

            // These indexes must follow the join type spinner's entry order. Any other stored type
            // leaves the default item selected.
            switch (ObjectJsonUtils.JSON_String(join, "type")) {
                case "LEFT":
                    spType.setSelection(0);
                    break;
                case "RIGHT":
                    spType.setSelection(1);
                    break;
                case "INNER":
                    spType.setSelection(2);
                    break;
                case "FULL":
                    spType.setSelection(3);
                    break;
            }

            // Restores the captured chip only while saveJoin runs, so a save replaces the tapped
            // join chip instead of adding a second one.
            btnSave.setOnClickListener(e -> {
                editingChip = oldChip;
                saveJoin((Button) e, spType, join, txtPrefix, txtOn, container, popup);
                editingChip = null;
            });

            txtTitle.setText(Utils.fromHtml("Edit Join"));
            txtMessage.setText(Utils.fromHtml("Table: <b>" + ObjectJsonUtils.JSON_String(join, "table") + "</b>"));
            txtMessage.setVisibility(View.VISIBLE);
            popup.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    public void EditOrderBy(String orderBy, FlexboxLayout container) {

        // Uses the same editing-chip handoff as EditFilter.
        View oldChip = editingChip;
        editingChip = null;

        try {

            GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
            popup.setContentView(R.layout.dlg_order_query);

            TextView txtTitle = (TextView) popup.findViewById(R.id.title);
            TextView txtMessage = (TextView) popup.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(e -> dismissEditOrderByCancel((ImageButton) e, popup));

            Spinner spType = (Spinner) popup.findViewById(R.id.spType);

            Button btnSave = (Button) popup.findViewById(R.id.button);

            // Example: "T0.CODE DESC" gives field T0.CODE and type DESC, so entry 1 is selected.
            // "T0.CODE" alone keeps the whole string as the field and defaults to ASC. Any other
            // second word leaves the spinner's default.
            String[] fieldType = orderBy.trim().split(" ");
            String field = fieldType.length > 1 ? fieldType[0] : orderBy;
            String type = fieldType.length > 1 ? fieldType[1] : "ASC";

            switch (type) {
                case "ASC":
                    spType.setSelection(0);
                    break;
                case "DESC":
                    spType.setSelection(1);
                    break;
            }

            // Restores the captured chip only while the save runs, so an edited order chip keeps
            // its position.
            btnSave.setOnClickListener(e -> {
                editingChip = oldChip;
                onOrdersAscendingClick((Button) e, field, spType, container, popup);
                editingChip = null;
            });

            txtTitle.setText(Utils.fromHtml("Edit Order By"));
            txtMessage.setText(Utils.fromHtml("Field: <b>" + field + "</b>"));
            txtMessage.setVisibility(View.VISIBLE);
            popup.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    //endregion

    //region user actions

    public void onSaveTemplateClick(Button b) {
        SaveTemplate();
    }

    /**
     * Each listener cast resolves to the most specific overload available. Every overload of a
     * section opens the same picker.
     */
    public void onAddColumnsClick(FlexboxLayout v) {
        ManualAddColumns();
    }

    public void onAddColumnsClick(View v) {
        ManualAddColumns();
    }

    public void onAddGroupClick(NestedScrollView v) {
        ManualAddGroup();
    }

    public void onAddGroupClick(FlexboxLayout v) {
        ManualAddGroup();
    }

    public void onAddGroupClick(View v) {
        ManualAddGroup();
    }

    public void onAddOrderByClick(NestedScrollView v) {
        ManualAddOrderBy();
    }

    public void onAddOrderByClick(FlexboxLayout v) {
        ManualAddOrderBy();
    }

    public void onAddOrderByClick(View v) {
        ManualAddOrderBy();
    }

    public void onAddFiltersClick(View v) {
        ManualAddFilters();
    }

    public void onAddFiltersClick(NestedScrollView v) {
        ManualAddFilters();
    }

    public void onAddFiltersClick(FlexboxLayout v) {
        ManualAddFilters();
    }

    public void onAddJoinsClick(NestedScrollView v) {
        ManualAddJoins();
    }

    public void onAddJoinsClick(FlexboxLayout v) {
        ManualAddJoins();
    }

    public void onAddJoinsClick(View v) {
        ManualAddJoins();
    }

    //endregion

    //region keyboard

    public void openCodeKeyboard(EditText etText) {

        try {

            // A disabled code box means edit mode, so the keyboard does not open and the code
            // stays fixed.
            if (!etText.isEnabled()) {
                return;
            }

            // Results come back as a SparseArray. Key 0 holds the response, where "0" means
            // success. Key 1 holds the error message and key 2 the entered text. Only a success
            // writes the text; anything else shows the message.
            Utils.OpenFullKeyboard(curActivity, etText, true, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        txtCode.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openNameKeyboard(EditText etText) {

        try {

            if (!etText.isEnabled()) {
                return;
            }

            // Works like openCodeKeyboard, but writes into txtName.
            Utils.OpenFullKeyboard(curActivity, etText, true, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        txtName.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openDescriptionKeyboard(EditText etText) {

        try {

            if (!etText.isEnabled()) {
                return;
            }

            // Works like openNameKeyboard, but passes false as the third argument and writes into
            // txtDescription.
            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        txtDescription.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    //endregion

    //region drop area actions

    private void setDropListener(View dropArea, FlexboxLayout container) {

        // Returning true for every drag event keeps the area accepting the drag from its start,
        // which Android requires before it delivers the drop. On a drop, the text of the first
        // clip item becomes a plain chip.
        dropArea.setOnDragListener((v, event) -> {

            if (event.getAction() == DragEvent.ACTION_DROP) {

                ClipData clipData = event.getClipData();
                ClipData.Item item = clipData.getItemAt(0);
                String droppedText = item.getText().toString();

                AddField(container, droppedText);

            }

            return true;

        });

    }

    private void setDropListenerFilters(View dropArea) {
        dropArea.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {

                // A drop here adds no chip. It opens EditFilter with a new filter of type =, the
                // dropped text as field and an empty value. The chip appears only if that dialog
                // is saved.
                if (event.getAction() == DragEvent.ACTION_DROP) {

                    try {

                        ClipData clipData = event.getClipData();
                        ClipData.Item item = clipData.getItemAt(0);
                        String droppedText = item.getText().toString();

                        //EDIT FILTERS
                        JSONObject filter = new JSONObject();
                        filter.put("type", "=");
                        filter.put("field", droppedText);
                        filter.put("value", "");

                        EditFilter(filter, containerFilters);

                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }


                }

                return true;

            }
        });
    }

    private void setDropListenerJoin(View dropArea) {

        dropArea.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {

                if (event.getAction() == DragEvent.ACTION_DROP) {

                    try {

                        ClipData clipData = event.getClipData();
                        ClipData.Item item = clipData.getItemAt(0);
                        String droppedText = item.getText().toString();

                        // The proposed prefix counts only the join chips whose text parses. With
                        // two valid joins present, a dropped table is offered T3.
                        JSONArray joins = getArrayFromLayout(containerJoins);

                        JSONObject filter = new JSONObject();
                        filter.put("type", "LEFT");
                        filter.put("table", droppedText);
                        filter.put("table_prefix", "T" + (joins.length() + 1));
                        filter.put("on", "");

                        EditJoin(filter, containerJoins);

                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }


                }

                return true;

            }
        });

    }

    private void setDropListenerOrderBy(View dropArea) {

        dropArea.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {

                if (event.getAction() == DragEvent.ACTION_DROP) {

                    try {

                        ClipData clipData = event.getClipData();
                        ClipData.Item item = clipData.getItemAt(0);
                        String droppedText = item.getText().toString();

                        // The dropped text becomes the order field with the default ASC, and the
                        // order chip is added only when the dialog is saved.
                        EditOrderBy(droppedText, containerOrders);

                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }


                }

                return true;

            }
        });

    }

    //endregion

    //region json utils

    private JSONArray getArrayFromLayout(FlexboxLayout container) {

        // Parses each chip's text as a JSON object, in child order. A chip that fails is logged
        // under JSON_ERROR and left out, so the array can be shorter than the child count.
        // Example: a join chip plus a plain chip "T0.CODE" give an array of one.
        JSONArray filters = new JSONArray();

        for (int i = 0; i < container.getChildCount(); i++) {
            try {
                View fieldView = container.getChildAt(i);
                TextView txtField = fieldView.findViewById(R.id.txtField);
                JSONObject jsonObject = new JSONObject(txtField.getText().toString());
                filters.put(jsonObject);
            } catch (Exception e) {
                Log.e("JSON_ERROR", e.getMessage());
            }
        }

        return filters;

    }

    //endregion

    //region json utils

    private String getFieldsFromLayout(FlexboxLayout container) {

        // Joins chip texts with commas, adding a comma only when something is already in the
        // builder. Chips "T0.CODE" and "T1.NAME" give "T0.CODE,T1.NAME", and an empty container
        // gives "". A comma inside a chip text would split it into two entries when LoadReport
        // reads it back.
        StringBuilder filters = new StringBuilder();

        for (int i = 0; i < container.getChildCount(); i++) {
            try {
                View fieldView = container.getChildAt(i);
                TextView txtField = fieldView.findViewById(R.id.txtField);
                String field = txtField.getText().toString();
                if (filters.length() > 0) {
                    filters.append(",");
                }
                filters.append(field);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        return filters.toString();

    }

    //endregion

    //region dialogs

    public void ManualAddFilters() {

        // Picker over the current fields list. Choosing a field opens the filter edit dialog, and
        // the picker closes only after that step did not throw.
        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);
        ListView lstResults = (ListView) popup.findViewById(R.id.lstResults);

        txtTitle.setText(Utils.fromHtml("Available Fields"));
        txtMessage.setText(Utils.fromHtml("Please Select <b>Field</b>"));

        btnClose.setOnClickListener(e -> dismissManualFiltersDialog(btnClose, popup));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, fields);
        lstResults.setAdapter(adapter);

        lstResults.setOnItemClickListener((parent, view, position, id) -> onManualFilterFieldPicked(popup, parent, view, position, id)
        );

        popup.show();

    }

    public void ManualAddGroup() {

        // Same picker as ManualAddFilters, but the chosen field is added straight to group by as a
        // plain chip.
        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);
        ListView lstResults = (ListView) popup.findViewById(R.id.lstResults);

        txtTitle.setText(Utils.fromHtml("Available Fields"));
        txtMessage.setText(Utils.fromHtml("Please Select <b>Field</b>"));

        btnClose.setOnClickListener(e -> dismissManualGroupDialog(btnClose, popup));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, fields);
        lstResults.setAdapter(adapter);

        lstResults.setOnItemClickListener((parent, view, position, id) -> onManualGroupPicked(popup, parent, view, position, id)
        );

        popup.show();

    }

    public void ManualAddOrderBy() {

        // Same picker; the chosen field opens the order dialog with ASC preselected.
        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);
        ListView lstResults = (ListView) popup.findViewById(R.id.lstResults);

        txtTitle.setText(Utils.fromHtml("Available Fields"));
        txtMessage.setText(Utils.fromHtml("Please Select <b>Field</b>"));

        btnClose.setOnClickListener(e -> dismissManualOrderByDialog(btnClose, popup));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, fields);
        lstResults.setAdapter(adapter);

        lstResults.setOnItemClickListener((parent, view, position, id) -> onManualOrderByFieldPicked(popup, parent, view, position, id)
        );

        popup.show();

    }

    public void ManualAddColumns() {

        // Same picker; the chosen field is added straight to columns as a plain chip.
        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);
        ListView lstResults = (ListView) popup.findViewById(R.id.lstResults);

        txtTitle.setText(Utils.fromHtml("Available Fields"));
        txtMessage.setText(Utils.fromHtml("Please Select <b>Field</b>"));

        btnClose.setOnClickListener(e -> dismissManualColumnsDialog(btnClose, popup));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, fields);
        lstResults.setAdapter(adapter);

        lstResults.setOnItemClickListener((parent, view, position, id) -> onManualColumnPicked(popup, parent, view, position, id)
        );

        popup.show();

    }

    /**
     * Lists the tables of the selected database instead of fields. The chosen table opens the join
     * dialog with a proposed prefix.
     */
    public void ManualAddJoins() {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);
        ListView lstResults = (ListView) popup.findViewById(R.id.lstResults);

        txtTitle.setText(Utils.fromHtml("System Tables"));
        txtMessage.setText(Utils.fromHtml("Please Select <b>Table</b>"));

        btnClose.setOnClickListener(e -> dismissManualJoinsDialog(btnClose, popup));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_list_item_1, tables);
        lstResults.setAdapter(adapter);

        lstResults.setOnItemClickListener((parent, view, position, id) -> onManualJoinPicked(popup, parent, view, position, id)
        );

        popup.show();

    }

    /**
     * Asks before clearing. Only Yes empties the container; Close and No just dismiss. The stored
     * template changes only when SaveTemplate runs afterwards.
     */
    public void openClearColumnsDialog(Button b) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissClearColumnsDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissClearColumnsCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> clearColumnsOnConfirm((Button) e, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Clear Columns"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to clear all Columns?"));

        popup.show();

    }

    /**
     * Same confirmation for joins. Clearing them does not rebuild fields, so joined columns stay
     * listed until the next refresh.
     */
    public void openClearJoinsDialog(Button b) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissClearJoinsDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissClearJoinsCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> clearJoinsOnConfirm((Button) e, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Clear Joins"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to clear all joins?"));

        popup.show();

    }

    public void openClearOrderByDialog(Button b) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissClearOrderByDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissClearOrderByCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> clearOrderByOnConfirm((Button) e, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Clear Order By"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to clear all Order By?"));

        popup.show();

    }

    public void openClearGroupDialog(Button b) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissClearGroupDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissClearGroupCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> clearGroupOnConfirm((Button) e, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Clear Group By"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to clear all Group By?"));

        popup.show();

    }

    /**
     * Used by filter chips built in LoadReport. On Yes the chip is removed from containerFilters
     * directly.
     */
    public void openDeleteFilterFromTemplate(TextView btn, View vwField) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteFilterDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteFilterCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> removeFilterFromContainer((Button) e, vwField, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Filter"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete Filter?"));

        popup.show();

    }

    /**
     * Used by join chips built in LoadReport. On Yes the chip is removed from containerJoins
     * directly.
     */
    public void openDeleteJoinFromTemplateDialog(TextView btn, View vwField) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteJoinDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteJoinCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> removeJoinFromContainer((Button) e, vwField, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Join"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete Join?"));

        popup.show();

    }

    /**
     * Used by filter chips made by saveFilter, which pass their own container.
     */
    public void openDeleteFilterDialog(FlexboxLayout container, View vwField, View btn) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteFilterDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteFilterDialog((Button) e, popup));
        btnYes.setOnClickListener(e -> removeFilterView((Button) e, vwField, container, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Filter"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete Filter?"));

        popup.show();

    }

    /**
     * Used by join chips made by saveJoin, which pass their own container.
     */
    public void openDeleteJoinDialog(FlexboxLayout container, View vwField, View btn) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteJoinDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteJoinDialog((Button) e, popup));
        btnYes.setOnClickListener(e -> removeJoinView((Button) e, vwField, container, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Join"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete join?"));

        popup.show();

    }

    /**
     * Used by order chips made by saveOrderBy. Yes removes only that chip.
     */
    public void openDeleteOrderByDialog(FlexboxLayout container, View vwField, View btn) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteOrderByDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteOrderByDialog((Button) e, popup));
        btnYes.setOnClickListener(e -> removeOrderByView((Button) e, vwField, container, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Join"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete join?"));

        popup.show();

    }

    /**
     * Used by plain chips from AddField in any section.
     */
    public void openDeleteFieldDialog(TextView btn, FlexboxLayout container, View vwField) {

        GenesisDialog popup = new GenesisDialog(curActivity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_query);

        ImageButton btnClose = (ImageButton) popup.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) popup.findViewById(R.id.title);
        TextView txtMessage = (TextView) popup.findViewById(R.id.message);

        Button btnYes = (Button) popup.findViewById(R.id.btnYes);
        Button btnNo = (Button) popup.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(e -> dismissDeleteFieldDialog((ImageButton) e, popup));
        btnNo.setOnClickListener(e -> dismissDeleteFieldCancel((Button) e, popup));
        btnYes.setOnClickListener(e -> removeFieldView((Button) e, vwField, container, popup));

        btnNo.setText(getString(R.string.no));
        btnYes.setText(getString(R.string.yes));

        txtTitle.setText(Utils.fromHtml("Delete Field"));
        txtMessage.setText(Utils.fromHtml("Are you sure you want to delete Field?"));

        popup.show();

    }

    //endregion

    //region callbacks

    private void onOrdersAscendingClick(Button btn, String field, Spinner spType, FlexboxLayout container, GenesisDialog parent) {
        // Passes straight to saveOrderBy. The direction saved comes from the spinner, so DESC is
        // saved through here as well.
        saveOrderBy(btn, field, spType, container, parent);
    }

    private void onManualJoinPicked(GenesisDialog popup, AdapterView<?> parent, View view, int position, long id) {

        // Reads the table at the picked position from tables. A null or empty entry shows an error
        // and keeps the picker open.
        String item = tables.get(position);
        if (item == null || item.isEmpty()) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog("This record is not valid.");
            return;
        }

        try {

            // The prefix is proposed from the number of join chips that parse, as in the drop
            // handler, so both paths offer the same name.
            JSONArray joins = getArrayFromLayout(containerJoins);

            JSONObject filter = new JSONObject();
            filter.put("type", "LEFT");
            filter.put("table", item);
            filter.put("table_prefix", "T" + (joins.length() + 1));
            filter.put("on", "");

            EditJoin(filter, containerJoins);

        } catch (Exception e) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog(e.getMessage());
            return;
        }

        // Dismissed only after EditJoin has returned. If building the join throws, the picker
        // stays open for another choice.
        popup.dismiss();

    }

    private void onManualOrderByFieldPicked(GenesisDialog popup, AdapterView<?> parent, View view, int position, long id) {

        // Reads from the current fields list by position and opens the order dialog for that
        // field.
        String item = fields.get(position);
        if (item == null || item.isEmpty()) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog("This record is not valid.");
            return;
        }

        try {

            EditOrderBy(item, containerOrders);

        } catch (Exception e) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog(e.getMessage());
            return;
        }

        popup.dismiss();

    }

    private void onManualFilterFieldPicked(GenesisDialog popup, AdapterView<?> parent, View view, int position, long id) {

        // Builds the same default filter as a drop: type =, the picked field, and an empty value.
        String item = fields.get(position);
        if (item == null || item.isEmpty()) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog("This record is not valid.");
            return;
        }

        try {

            JSONObject filter = new JSONObject();
            filter.put("type", "=");
            filter.put("field", item);
            filter.put("value", "");

            EditFilter(filter, containerFilters);

        } catch (Exception e) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog(e.getMessage());
            return;
        }

        popup.dismiss();

    }

    private void onManualGroupPicked(GenesisDialog popup, AdapterView<?> parent, View view, int position, long id) {

        // A valid pick adds a plain group chip and then closes the picker.
        String item = fields.get(position);
        if (item == null || item.isEmpty()) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog("This record is not valid.");
            return;
        }

        try {

            AddField(containerGroup, item);

        } catch (Exception e) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog(e.getMessage());
            return;
        }

        popup.dismiss();

    }

    private void onManualColumnPicked(GenesisDialog popup, AdapterView<?> parent, View view, int position, long id) {

        // A valid pick adds a plain column chip and then closes the picker.
        String item = fields.get(position);
        if (item == null || item.isEmpty()) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog("This record is not valid.");
            return;
        }

        try {

            AddField(containerColumns, item);

        } catch (Exception e) {
            dlg.StatusFullView(false, "");
            dlg.ErrorDialog(e.getMessage());
            return;
        }

        popup.dismiss();

    }

    private void onPowerButtonClick(ImageButton btn) {
        Out();
    }

    //endregion

    //region commands

    private void saveOrderBy(Button btn, String field, Spinner spType, FlexboxLayout container, GenesisDialog parent) {

        // Adds an order chip, in place of the edited one when editing, whose text is the field, a space and the spinner value, for
        // example "T0.CODE DESC". Tapping the chip reopens the dialog with that text. Failures
        // show a toast, and the dialog closes either way.
        try {

            String droppedText = field + " " + spType.getSelectedItem().toString();

            View fieldLayout = LayoutInflater.from(this)
                    .inflate(R.layout.report_field, container, false);
            TextView txtField = fieldLayout.findViewById(R.id.txtField);
            TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
            txtField.setText(droppedText);
            btnDelete.setOnClickListener(e -> openDeleteOrderByDialog(container, fieldLayout, e));
            txtField.setOnClickListener(e -> editOrderByFromLayout(droppedText, container, (TextView) e));
            putChip(container, fieldLayout);

            // Rebuilds fields from the base table and the join chips; order chips play no part in
            // that list.
            RefreshFields();

        } catch (Exception e) {
            Toast.makeText(curActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        parent.dismiss();

    }

    private void clearOrderByOnConfirm(Button btn, GenesisDialog parent) {

        try {
            // Removes every order chip; nothing else is reset.
            containerOrders.removeAllViews();
        } catch (Exception e) {
            Log.e("REPORT", e.getMessage());
        }

        parent.dismiss();

    }

    private void clearGroupOnConfirm(Button btn, GenesisDialog parent) {

        try {
            // Removes every group chip; nothing else is reset.
            containerGroup.removeAllViews();
        } catch (Exception e) {
            Log.e("REPORT", e.getMessage());
        }

        parent.dismiss();

    }

    private void clearColumnsOnConfirm(Button btn, GenesisDialog parent) {

        try {
            // Removes every column chip; nothing else is reset.
            containerColumns.removeAllViews();
        } catch (Exception e) {
            Log.e("REPORT", e.getMessage());
        }

        parent.dismiss();

    }

    private void clearJoinsOnConfirm(Button btn, GenesisDialog parent) {

        try {
            // Removes every join chip. Fields are not rebuilt here.
            containerJoins.removeAllViews();
        } catch (Exception e) {
            Toast.makeText(curActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        parent.dismiss();

    }

    private void removeOrderByView(Button btn, View vwButton, FlexboxLayout container, GenesisDialog parent) {

        try {
            // removeView on a view that is no longer a child does nothing, so a second confirm on
            // the same chip has no effect.
            container.removeView(vwButton);
        } catch (Exception e) {
        }

        parent.dismiss();

    }

    private void removeJoinView(Button btn, View vwButton, FlexboxLayout container, GenesisDialog parent) {

        try {
            // Fields are not rebuilt, so the removed join's columns stay listed until the next
            // RefreshFields.
            container.removeView(vwButton);
        } catch (Exception e) {
        }

        parent.dismiss();

    }

    private void removeFilterView(Button btn, View vwButton, FlexboxLayout container, GenesisDialog parent) {

        try {
            // The placeholder bindings this filter set remain in the PARAM fields after it is
            // removed.
            container.removeView(vwButton);
        } catch (Exception e) {
        }

        parent.dismiss();

    }

    private void removeFilterFromContainer(Button btn, View vwButton, GenesisDialog parent) {
        try {
            // Removes the chip from containerFilters whichever container it was created with.
            containerFilters.removeView(vwButton);
        } catch (Exception e) {
        }
        parent.dismiss();
    }

    private void removeJoinFromContainer(Button btn, View vwButton, GenesisDialog parent) {
        try {
            // Removes the chip from containerJoins, leaving fields as they are.
            containerJoins.removeView(vwButton);
        } catch (Exception e) {
        }
        parent.dismiss();
    }

    private void removeFieldView(Button btn, View vwButton, FlexboxLayout container, GenesisDialog parent) {

        try {
            container.removeView(vwButton);
        } catch (Exception e) {
        }

        parent.dismiss();

    }

    private void saveFilter(Button btn, Spinner spType, JSONObject filter, TextInputEditText txtValue, TextInputEditText txtParam1, TextInputEditText txtParam2, TextInputEditText txtParam3, TextInputEditText txtParam4, TextInputEditText txtParam5, FlexboxLayout container, GenesisDialog parent) {

        try {

            String type = spType.getSelectedItem().toString();
            if (type.isEmpty()) {
                type = "=";
            }

            // A new object is built rather than changing the passed one, so a cancelled edit
            // leaves the old chip's JSON untouched. Only type, field and value are kept.
            JSONObject join = new JSONObject();
            join.put("type", type);
            join.put("field", ObjectJsonUtils.JSON_String(filter, "field"));
            join.put("value", txtValue.getText().toString());

            // Example: value "T0.DATE >= @2" on field T0.DATE sets PARAM2 to T0.DATE and
            // LABEL_PARAM2 to box 2's text. This happens even when that box was disabled and still
            // shows the older label. Numbers outside 1 to 5 change nothing.
            List<Integer> params = GetParameters(txtValue.getText().toString());
            for (Integer num : params) {

                switch (num) {
                    case 1:
                        PARAM1 = ObjectJsonUtils.JSON_String(filter, "field");
                        LABEL_PARAM1 = txtParam1.getText().toString();
                        break;
                    case 2:
                        PARAM2 = ObjectJsonUtils.JSON_String(filter, "field");
                        LABEL_PARAM2 = txtParam2.getText().toString();
                        break;
                    case 3:
                        PARAM3 = ObjectJsonUtils.JSON_String(filter, "field");
                        LABEL_PARAM3 = txtParam3.getText().toString();
                        break;
                    case 4:
                        PARAM4 = ObjectJsonUtils.JSON_String(filter, "field");
                        LABEL_PARAM4 = txtParam4.getText().toString();
                        break;
                    case 5:
                        PARAM5 = ObjectJsonUtils.JSON_String(filter, "field");
                        LABEL_PARAM5 = txtParam5.getText().toString();
                        break;

                }

            }

            View fieldLayout = LayoutInflater.from(this)
                    .inflate(R.layout.report_field, container, false);
            TextView txtField = fieldLayout.findViewById(R.id.txtField);
            TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
            // The chip text is the JSON form, which getArrayFromLayout parses back on save and
            // LoadReport reads on the next load.
            txtField.setText(join.toString());
            btnDelete.setOnClickListener(e -> openDeleteFilterDialog(container, fieldLayout, e));
            txtField.setOnClickListener(e -> editFilterFromLayout(join, container, (TextView) e));
            // Replaces the edited chip in place when one is marked; otherwise the new chip is
            // added at the end.
            putChip(container, fieldLayout);

        } catch (Exception e) {
            Toast.makeText(curActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        parent.dismiss();

    }

    /**
     * Builds a join chip from the dialog. The prefix is kept exactly as typed, and an empty one
     * falls back in GetFields to T plus the chip's position.
     */
    // Entry point of the shared dialog listener (unnamed DialogClickDispatcher): the clicked save button.
    public static void onMappingDialogClick(EditReportTemplateActivity activity, Spinner spType, JSONObject join, TextInputEditText txtPrefix,
                                            TextInputEditText txtOn, FlexboxLayout container, GenesisDialog dialog, View view) {
        // This path does not restore editingChip as the dialog's own save button does. The chip is
        // placed according to whatever editingChip holds at call time, which is null outside an
        // edit handler, so it is appended.
        activity.saveJoin((Button) view, spType, join, txtPrefix, txtOn, container, dialog);
    }

    private void saveJoin(Button btn, Spinner spType, JSONObject filter, TextInputEditText txtPrefix, TextInputEditText txtOn, FlexboxLayout container, GenesisDialog parent) {

        try {

            // Builds a new object like saveFilter does. The type is the spinner text and the table
            // comes from the join being edited, so the dialog cannot change a join's table.
            JSONObject join = new JSONObject();
            join.put("type", spType.getSelectedItem().toString());
            join.put("table", ObjectJsonUtils.JSON_String(filter, "table"));
            join.put("table_prefix", txtPrefix.getText().toString());
            join.put("on", txtOn.getText().toString());

            View fieldLayout = LayoutInflater.from(this)
                    .inflate(R.layout.report_field, container, false);
            TextView txtField = fieldLayout.findViewById(R.id.txtField);
            TextView btnDelete = fieldLayout.findViewById(R.id.btnDelete);
            txtField.setText(join.toString());
            btnDelete.setOnClickListener(e -> openDeleteJoinDialog(container, fieldLayout, e));
            txtField.setOnClickListener(e -> editJoinFromLayout(join, container, (TextView) e));
            putChip(container, fieldLayout);

            // Refreshing at once makes the joined table's columns appear under their prefix in
            // listFields and in later pickers.
            RefreshFields();

        } catch (Exception e) {
            Toast.makeText(curActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        parent.dismiss();

    }

    public void editJoinFromTemplate(JSONObject filter, TextView txtField) {
        // Marks the tapped chip as the one to replace, then opens the dialog, which takes the mark
        // over and clears the field.
        editingChip = chipOf(containerJoins, txtField);
        EditJoin(filter, containerJoins);
    }

    public void editFilterFromTemplate(JSONObject filter, TextView txtField) {
        // Marks the tapped filter chip in containerFilters before opening the dialog.
        editingChip = chipOf(containerFilters, txtField);
        EditFilter(filter, containerFilters);
    }

    public void editJoinFromLayout(JSONObject filter, FlexboxLayout container, TextView txtField) {
        // Same handoff as editJoinFromTemplate, but for chips created by saveJoin in the given
        // container.
        editingChip = chipOf(container, txtField);
        EditJoin(filter, container);
    }

    public void editFilterFromLayout(JSONObject filter, FlexboxLayout container, TextView txtField) {
        // Same handoff for filter chips created by saveFilter.
        editingChip = chipOf(container, txtField);
        EditFilter(filter, container);
    }

    public void editOrderByFromLayout(String filter, FlexboxLayout container, TextView txtField) {
        // Same handoff for order chips. The stored text, such as "T0.CODE DESC", is split again by
        // EditOrderBy.
        editingChip = chipOf(container, txtField);
        EditOrderBy(filter, container);
    }

    private View chipOf(FlexboxLayout container, TextView txtField) {
        // Finds the direct child whose txtField is the tapped view, comparing by identity. Returns
        // null if the chip has already been removed, and a save then appends instead of replacing.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.findViewById(R.id.txtField) == txtField) {
                return child;
            }
        }
        return null;
    }

    private void putChip(FlexboxLayout container, View chip) {
        // Example: with chips A, B and C and B being edited, the index is 1, so B is removed and
        // the new chip is inserted at 1, giving A, new, C. A null mark or a chip no longer present
        // gives -1, and the chip is appended.
        int index = editingChip == null ? -1 : container.indexOfChild(editingChip);
        if (index >= 0) {
            container.removeViewAt(index);
            container.addView(chip, index);
        } else {
            container.addView(chip);
        }
    }

    public void dismissClearJoinsCancel(Button btn, GenesisDialog parent) {
        // The dismiss handlers from here on only close their dialog. Cancelling never changes a
        // container or the placeholder state.
        parent.dismiss();
    }

    public void dismissClearOrderByCancel(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearGroupCancel(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearColumnsCancel(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearJoinsDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearOrderByDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearGroupDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissClearColumnsDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteFilterDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteOrderByDialog(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteFilterCancel(Button img, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteJoinCancel(Button img, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteOrderByDialog(ImageButton img, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteJoinDialog(ImageButton img, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteJoinDialog(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteFilterDialog(Button img, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissManualColumnsDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissManualFiltersDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissManualJoinsDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissManualGroupDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissManualOrderByDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteFieldCancel(Button btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissDeleteFieldDialog(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissEditJoinCancel(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissEditFilterCancel(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    public void dismissEditOrderByCancel(ImageButton btn, GenesisDialog parent) {
        parent.dismiss();
    }

    //endregion

    //region focus controls

    public void openFilterValueKeyboard(TextInputEditText etText, TextInputEditText txtParam1, TextInputEditText txtParam2, TextInputEditText txtParam3, TextInputEditText txtParam4, TextInputEditText txtParam5, TextInputLayout vwParam1, JSONObject filter, TextInputLayout vwParam2, TextInputLayout vwParam3, TextInputLayout vwParam4, TextInputLayout vwParam5) {

        try {

            // On a successful entry, writes the text into the value box and reruns the slot rule
            // from EditFilter on it. All five boxes are enabled again first, so a slot freed by
            // the edit becomes editable. Slots shown earlier stay visible even if the new text no
            // longer uses them.
            Utils.OpenFullKeyboard(curActivity, etText, true, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {

                        etText.setText(data);

                        List<Integer> params = GetParameters(data);
                        txtParam1.setEnabled(true);
                        txtParam2.setEnabled(true);
                        txtParam3.setEnabled(true);
                        txtParam4.setEnabled(true);
                        txtParam5.setEnabled(true);

                        for (Integer num : params) {

                            switch (num) {
                                case 1:
                                    vwParam1.setVisibility(View.VISIBLE);
                                    if (PARAM1 != null && !PARAM1.isEmpty() && !PARAM1.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                                        txtParam1.setEnabled(false);
                                    }
                                    break;
                                case 2:
                                    vwParam2.setVisibility(View.VISIBLE);
                                    if (PARAM2 != null && !PARAM2.isEmpty() && !PARAM2.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                                        txtParam2.setEnabled(false);
                                    }
                                    break;
                                case 3:
                                    vwParam3.setVisibility(View.VISIBLE);
                                    if (PARAM3 != null && !PARAM3.isEmpty() && !PARAM3.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                                        txtParam3.setEnabled(false);
                                    }
                                    break;
                                case 4:
                                    vwParam4.setVisibility(View.VISIBLE);
                                    if (PARAM4 != null && !PARAM4.isEmpty() && !PARAM4.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                                        txtParam4.setEnabled(false);
                                    }
                                    break;
                                case 5:
                                    vwParam5.setVisibility(View.VISIBLE);
                                    if (PARAM5 != null && !PARAM5.isEmpty() && !PARAM5.equalsIgnoreCase(ObjectJsonUtils.JSON_String(filter, "field"))) {
                                        txtParam5.setEnabled(false);
                                    }
                                    break;

                            }

                        }

                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openPrefixKeyboard(TextInputEditText etText) {

        try {

            // Writes the entered prefix into the box only. It reaches the join when saveJoin reads
            // the box.
            Utils.OpenFullKeyboard(curActivity, etText, true, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openJoinOnKeyboard(TextInputEditText etText) {

        try {

            // Writes the entered join condition into the box only. saveJoin stores it as it is
            // under on.
            Utils.OpenFullKeyboard(curActivity, etText, true, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openParam1Keyboard(TextInputEditText etText) {

        try {

            // A disabled box, whose slot is bound to another field, does not open the keyboard, so
            // that label cannot be retyped from this filter.
            if (!etText.isEnabled()) {
                return;
            }

            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openParam2Keyboard(TextInputEditText etText) {

        try {

            // Same as openParam1Keyboard, for slot 2.
            if (!etText.isEnabled()) {
                return;
            }

            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openParam3Keyboard(TextInputEditText etText) {

        try {

            // Same as openParam1Keyboard, for slot 3.
            if (!etText.isEnabled()) {
                return;
            }
            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openParam4Keyboard(TextInputEditText etText) {

        try {

            // Same as openParam1Keyboard, for slot 4.
            if (!etText.isEnabled()) {
                return;
            }

            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    public void openParam5Keyboard(TextInputEditText etText) {

        try {

            // Same as openParam1Keyboard, for slot 5.
            if (!etText.isEnabled()) {
                return;
            }

            Utils.OpenFullKeyboard(curActivity, etText, false, new ActionListenerCallback() {

                @Override
                public void onActionComplete(SparseArray<String> results) {

                    String response = Utils.Number_Map_String(results, 0);
                    String message = Utils.Number_Map_String(results, 1);
                    String data = Utils.Number_Map_String(results, 2);

                    if (response.equalsIgnoreCase("0")) {
                        etText.setText(data);
                    } else {
                        dlg.ErrorDialog(message);
                    }

                }

                @Override
                public void onActionError(Throwable throwable) {

                    dlg.ErrorDialog(throwable.getMessage());

                }
            });

        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }

    }

    //endregion

}
