package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipFile;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.SQLReportBuilder;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's totals; the template editor; a template's SQL, run on the local database in
 * the viewer, saved as PDF (shown in the PDF viewer) and as Excel; the automatic EOD reports and adding one
 * through the report picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private GenesisApiServer server;
    private ReportTemplate template;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        GENESIS.TEMP_DIR = RuntimeEnvironment.getApplication().getCacheDir(); // as GENESIS.ini sets it at the start
        till("C1", "1", "Front");
        till("C1", "2", "Back");
        till("C2", "1", "Other shop");
        template = new ReportTemplate("C1", "B1", "TILLS", "Tills");
        template.DATABASE = "CORE";
        template.BASE_TABLE = "POSTillMaster";
        template.COLUMNS = "T0.TILLNO,T0.NAME";
        template.FILTERS = "[{\"type\":\"=\",\"field\":\"T0.CO\",\"value\":\"C1\"}]";
        template.PARAM1 = "T0.BRANCH";
        template.ORDER_BY = "T0.TILLNO";
    }

    private static void till(String co, String no, String name) {
        POSTillMaster t = new POSTillMaster();
        t.CO = co;
        t.Branch = "B1";
        t.TILLNO = no;
        t.NAME = name;
        hubDB.getInstance(RuntimeEnvironment.getApplication()).createPOSTillMaster(t);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBuilderMakesTheTemplatesSql() {
        template.LIMITS = 5;
        assertEquals("SELECT T0.TILLNO,T0.NAME FROM POSTillMaster T0  WHERE 1=1 AND T0.CO = 'C1'  AND T0.BRANCH='B1' ORDER BY T0.TILLNO LIMIT 5 ",
                SQLReportBuilder.build(template, "B1", "", "", "", ""));
        template.BuildType = "RAW";
        template.RawQuery = "SELECT 1";
        assertEquals("SELECT 1", SQLReportBuilder.build(template, "B1", "", "", "", ""));
        // A global variable stands for a value, so it goes in as a quoted string.
        assertEquals("SELECT NAME FROM POSTillMaster WHERE BRANCH='B1'",
                SQLReportBuilder.assignGlobalVariables("SELECT NAME FROM POSTillMaster WHERE BRANCH=@BRANCH", Map.of("BRANCH", "B1")));
    }

    @Test
    public void theViewerRunsTheTemplateSavesItAsPdfAndThePdfViewerShowsIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportViewerActivity.class).putExtra("TEMPLATE", template);
        ReportViewerActivity viewer = Robolectric.buildActivity(ReportViewerActivity.class, open).setup().get();
        TextView header = viewer.findViewById(R.id.txtHeader);
        assertTrue(Screens.await(() -> header.getText().toString().equals("Tills [2]")));

        shadowOf(viewer).clearNextStartedActivities();
        viewer.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(Screens.await(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        Intent shown = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), shown.getComponent().getClassName());
        File pdf = (File) shown.getSerializableExtra("FILE");
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("1 Front") && text.contains("2 Back") && !text.contains("Other shop"));

        PDFViewerActivity pdfViewer = Robolectric.buildActivity(PDFViewerActivity.class, shown).setup().get();
        assertEquals(pdf.getName(), ((TextView) pdfViewer.findViewById(R.id.txtHeader)).getText().toString());

        // Save as Excel: one sheet, the column names and then the rows; the sheet is opened.
        shadowOf(viewer).clearNextStartedActivities();
        viewer.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertTrue(Screens.await(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        try (ZipFile xlsx = new ZipFile(new File(GENESIS.TEMP_DIR, opened.getData().getLastPathSegment()))) {
            String strings = new String(xlsx.getInputStream(xlsx.getEntry("xl/sharedStrings.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(strings.contains("<t>TILLNO</t>") && strings.contains("<t>Front</t>") && !strings.contains("Other shop"));
        }
    }

    @Test
    public void theDashboardShowsTodaysTotals() throws Exception {
        ReportsActivity dashboard = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        TextView slips = dashboard.findViewById(R.id.lblTotalSales);
        assertTrue(Screens.await(() -> slips.getText().toString().startsWith("Slips")));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void autoReportsListTheEodReportsAndAddTheOnePicked() throws Exception {
        hubDB db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        ReportTemplate sales = new ReportTemplate("C1", "B1", "SALES", "Sales");
        sales.DATABASE = "DOCUMENT";
        db.updateReportTemplate(template);
        db.updateReportTemplate(sales);
        db.updateAutoReport("C1", "B1", "TILLS", "EOD");
        AutoReportsActivity auto = Robolectric.buildActivity(AutoReportsActivity.class).setup().get();
        RecyclerView list = auto.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));

        auto.findViewById(R.id.btnMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Intent pick = shadowOf(auto).getNextStartedActivity();
        assertEquals(SelectReportActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("EOD", pick.getStringExtra("REPORT_TYPE"));
        // The picker lists the templates by name and returns the one tapped, with the type asked for.
        SelectReportActivity picker = Robolectric.buildActivity(SelectReportActivity.class, pick).setup().get();
        RecyclerView templates = picker.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2));
        RecyclerView.ViewHolder row = templates.getAdapter().onCreateViewHolder(templates, templates.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter) templates.getAdapter()).onBindViewHolder(row, 0);
        row.itemView.performClick();
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("SALES", ((ReportTemplate) picked.getSerializableExtra("REPORT_TEMPLATE")).CODE);
        shadowOf(auto).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, db.searchAutoReports("C1", "B1", "EOD", "", 0, 0).size());

        // Uploaded as the trigger page's Re-Run does, the import brings SALES back under its type, not as a second row.
        new ServiceTask(auto).RunLocalTrigger(true, null);
        auto.findViewById(R.id.btnMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(Screens.awaitMessage("Done"));
        assertEquals(2, db.searchAutoReports("C1", "B1", "", "", 0, 0).size());
    }

    @Test
    public void theEditorSavesTheTemplateWithItsColumns() throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditReportTemplateActivity.class).putExtra("TEMPLATE", template);
        EditReportTemplateActivity editor = Robolectric.buildActivity(EditReportTemplateActivity.class, edit).setup().get();
        Spinner baseTable = editor.findViewById(R.id.spBaseTable);
        assertTrue(Screens.await(() -> "POSTillMaster".equals(String.valueOf(baseTable.getSelectedItem()))));
        ((TextView) editor.findViewById(R.id.txtName)).setText("Tills of the shop");
        // Editing a filter from its chip replaces it, with the type that the dialog selects.
        ((FlexboxLayout) editor.findViewById(R.id.containerFilters)).getChildAt(0).findViewById(R.id.txtField).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.spType)).setSelection(1);
        filter.findViewById(R.id.button).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(Screens.awaitMessage("Template saved."));

        ReportTemplate saved = hubDB.getInstance(RuntimeEnvironment.getApplication()).getReportTemplate("C1", "B1", "TILLS");
        assertEquals("Tills of the shop", saved.NAME);
        assertEquals("CORE", saved.DATABASE);
        assertEquals("POSTillMaster", saved.BASE_TABLE);
        assertEquals("T0.TILLNO,T0.NAME", saved.COLUMNS);
        assertEquals("T0.BRANCH", saved.PARAM1);
        assertEquals("[{\"type\":\"<\",\"field\":\"T0.CO\",\"value\":\"C1\"}]", saved.FILTERS);
    }
}
