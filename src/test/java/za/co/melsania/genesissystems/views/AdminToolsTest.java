package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDiaryEventsAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audit log and its upload, the local logs and queues, print jobs, about and what's new; the diary. */
@RunWith(RobolectricTestRunner.class)
public class AdminToolsTest {
    private GenesisApiServer server;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        ServerImportTest.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static boolean awaitRows(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.lstEvents);
        return Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void theAuditLogListsTheBranchsAuditsAndUploadsThem() throws Exception {
        db.createSysAudit("C1", "B1", "STK", "STKMASTER", "", "S1", "", "Price changed", "PRICE", "Price", "", "", 10.0, 12.0);
        db.createSysAudit("C1", "B1", "DEB", "DEBMASTER", "D1", "", "", "Limit changed", "LIMIT", "Limit", "", "", 0.0, 100.0);
        db.createSysAudit("C2", "B9", "DEB", "DEBMASTER", "D2", "", "", "Other branch", "LIMIT", "Limit", "", "", 0.0, 5.0);
        AuditActivity audit = open(AuditActivity.class);
        assertTrue(awaitRows(audit, 2));

        audit.findViewById(R.id.subUpload).performClick();
        assertTrue(Screens.awaitMessage("Done"));
        assertEquals(2, server.query("SELECT * FROM SYSAUDIT").size());
        assertTrue(db.getSysAuditsToBeUploaded("C1", "B1").isEmpty());
    }

    @Test
    public void theLogsMailQueueNotificationsAndPrintJobsListTheirRows() throws Exception {
        db.createAppLogs("E1", "Sync failed", "No server", "The server did not answer.", "", "");
        MailTrigger mail = new MailTrigger();
        mail.CO = "C1";
        mail.BRANCH = "B1";
        mail.TASK = "EOD";
        mail.MAIL_TO = "owner@shop.example";
        mail.MAIL_SUBJECT = "End of day";
        db.createMailTrigger(mail);
        db.createAppNotifications("Till closed", "Till 1", "Till 1 was closed.", "", "");
        db.createAppNotifications("Stock low", "S1", "S1 is below its minimum.", "", "");
        String[] statuses = {"ERROR", "", "0"};
        for (int n = 1; n <= 9; n++) {
            MyPrintJob job = new MyPrintJob();
            job.JOB_ID = "J" + n;
            job.CO = "C1";
            job.BRANCH = "B1";
            job.JOB_STATUS = statuses[n % 3];
            job.PRINT_BODY = "Slip " + job.JOB_ID;
            db.createPrintJob(job);
        }

        assertTrue(awaitRows(open(LogFileActivity.class), 1));
        assertTrue(awaitRows(open(MailJobsActivity.class), 1));
        assertTrue(awaitRows(open(NotificationListActivity.class), 2));
        PrintJobsActivity jobs = open(PrintJobsActivity.class);
        assertTrue(awaitRows(jobs, 9));
        // Status "0" (as resetPrintJob writes it) has no label of its own, so its rows show no status text,
        // also when scrolling the nine jobs (more than the screen holds) rebinds a row that showed ERROR or PENDING.
        RecyclerView list = jobs.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> list.getChildCount() > 0));
        for (int direction : new int[]{1, -1}) {
            do {
                list.scrollBy(0, direction * 100);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    String id = ((TextView) list.getChildAt(i).findViewById(R.id.lblName)).getText().toString();
                    String status = statuses[Integer.parseInt(id.substring(1)) % 3];
                    assertEquals(id, status.equals("0") ? "" : status.isEmpty() ? "PENDING" : status,
                            ((TextView) list.getChildAt(i).findViewById(R.id.lblAcc)).getText().toString());
                }
            } while (list.canScrollVertically(direction));
        }
    }

    @Test
    public void aboutShowsTheProfileAndWhatsNewTheAppsNotes() throws Exception {
        String info = ((TextView) open(AboutActivity.class).findViewById(R.id.txtInfo)).getText().toString();
        assertTrue(info, info.contains("CURRENT PROFILE URL: http://127.0.0.1:" + server.port()));

        for (String app : new String[]{"GENPOS", "GENPOS", "OTHER"}) {
            AppNote note = new AppNote();
            note.APPID = app;
            note.VERSION = "1.0";
            note.NOTES = "New for " + app;
            db.createAppNote(note);
        }
        assertTrue(awaitRows(open(AppNotesActivity.class), 2));
    }

    @Test
    public void aDiaryEntryNeedsATitleAndIsListedOnItsDay() throws Exception {
        CalenderActivity diary = open(CalenderActivity.class);
        diary.findViewById(R.id.subNew).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.button).performClick();
        assertEquals("Required", String.valueOf(((TextView) edit.findViewById(R.id.txtTitle)).getError()));

        ((TextView) edit.findViewById(R.id.txtTitle)).setText("Stock take");
        edit.findViewById(R.id.button).performClick();
        RecyclerView day = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
        assertEquals(1, day.getAdapter().getItemCount());
    }

    @Test
    public void aDiaryRowRemovedBeforeItsPostedBindRunsLeavesTheOtherRowShown() throws Exception {
        CalenderActivity diary = open(CalenderActivity.class);
        for (String title : new String[]{"Stock take", "Banking"}) {
            diary.findViewById(R.id.subNew).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            ((TextView) edit.findViewById(R.id.txtTitle)).setText(title);
            edit.findViewById(R.id.button).performClick();
        }
        RecyclerView day = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
        RecyclerDiaryEventsAdapter rows = (RecyclerDiaryEventsAdapter) day.getAdapter();
        SYSDIARY kept = rows.getItems().get(1);
        layOut(day); // binds both rows; their binds are posted
        rows.deleteItem(rows.getItems().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        layOut(day);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, day.getChildCount());
        assertEquals(kept.TITLE, ((TextView) day.getChildAt(0).findViewById(R.id.txtDesc)).getText().toString());
    }

    @Test
    public void aDiaryAddedToTheDaysListGoesOnTopAndTheOthersKeepTheirOrder() {
        SYSDIARY[] entries = new SYSDIARY[4];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new SYSDIARY();
            entries[i].RECID = i + 1;
        }
        RecyclerDiaryEventsAdapter rows = new RecyclerDiaryEventsAdapter(RuntimeEnvironment.getApplication(), null,
                new ArrayList<>(List.of(entries[0], entries[1])));
        rows.addItem(entries[2]);
        rows.addItem(entries[3]);
        rows.addItem(entries[3]);
        assertEquals(List.of(entries[3], entries[2], entries[0], entries[1]), rows.getItems());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
