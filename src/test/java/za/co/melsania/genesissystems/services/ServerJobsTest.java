package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.stockDB;

/**
 * Against the Genesis API server stand-in: the start-up sync imports the
 * promotions, the end of day reports the device's end of day inside its window and schedules the
 * next one, the trigger service runs the triggers the server streams to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private Application app;
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        Hosts.online(app);
    }

    @After
    public void tearDown() {
        GENESIS.DEVICE_ID = "";
        Hosts.foreground(app, false);
        server.stop();
    }

    @Test
    public void theStartUpSyncImportsThePromotionsWhileTheAppIsInTheForeground() throws Exception {
        server.put("STKCPRHDR", Map.of("CO", "C1", "BRANCH", "B1", "CPRNO", "CPR7", "DESCRIPTION", "Summer deal", "STATUS", "A"));
        OneTimeWorkRequest run = OneTimeWorkRequest.from(StartUpWorker.class);

        Hosts.foreground(app, false);
        WorkManager.getInstance(app).enqueue(run).getResult().get();
        assertNull(stockDB.getInstance(app).getSTKCPRHDR("C1", "B1", "CPR7"));

        Hosts.foreground(app, true);
        run = OneTimeWorkRequest.from(StartUpWorker.class);
        WorkManager.getInstance(app).enqueue(run).getResult().get();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(run.getId()).get().getState());
        assertEquals("Summer deal", stockDB.getInstance(app).getSTKCPRHDR("C1", "B1", "CPR7").DESCRIPTION);
    }

    @Test
    public void theStartUpSyncKeepsTheStockTransactionsOfEveryPage() throws Exception {
        // 1001 of today's rows come in two pages of 1000.
        String today = GENESIS.dateFormat.format(new Date());
        for (int i = 1; i <= 1001; i++) {
            server.put("STKTXAN", Map.of("CO", "C1", "BRANCH", "B1", "STOCKCODE", "S1", "WH", "W1", "TXTP", "STKGRV", "DOCNO", "D" + i, "TRANDATE", today));
        }
        Hosts.foreground(app, true);
        OneTimeWorkRequest run = OneTimeWorkRequest.from(StartUpWorker.class);
        WorkManager.getInstance(app).enqueue(run).getResult().get();
        assertEquals(1001, stockDB.getInstance(app).Total_STKTxan("C1", "B1", "S1", ""));
    }

    @Test
    public void theEndOfDayRunsOnlyInItsWindowAndSchedulesTheNext() throws Exception {
        // Setting 934 is the end-of-day hour; the run is taken within 30 minutes after it. The worker reads it as
        // "HH" + ":00:00", so "HH:mm" of now puts the run inside the window at any hour.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        Hosts.setting(app, 934, new SimpleDateFormat("HH", Locale.US).format(later.getTime()));
        Utils.RegisterEODServerWork(app, "EOD_TEST");
        runScheduled("EOD_TEST");
        // Setting 17 takes the time of each run.
        assertEquals("", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 17));

        Hosts.setting(app, 934, new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime()));
        String first = runScheduled("EOD_TEST");
        assertNotEquals("", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 17));
        assertEquals(1, server.query("SELECT * FROM SHOPDEVICES WHERE ACTION = 'SHOP-DEVICE-EOD'").size());
        WorkInfo next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EOD_TEST").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
        assertNotEquals(first, next.getId().toString());
    }

    @Test
    public void theTriggerServiceRunsTheTriggersTheServerStreams() throws Exception {
        List<Intent> refresh = Hosts.listen(app, "server_trigger");
        // The server leaves out the triggers a device raised itself (no source device here): the device needs its id.
        GENESIS.DEVICE_ID = "POS1";
        Hosts.foreground(app, true);
        TriggerService service = Robolectric.buildService(TriggerService.class).create().startCommand(0, 1).get();
        assertNotNull(service.sseClient);

        server.put("SVRTRIG", Map.of("CO", "C1", "BRANCH", "B1", "ACTION", "MESSAGE", "STATUS", "0"));
        assertTrue(Hosts.await(() -> !refresh.isEmpty(), 10_000));
        assertTrue(refresh.get(0).getBooleanExtra("REFRESH", false));
    }

    @Test
    public void theTriggerServiceRunsEachTriggerOnceAfterAnotherStartAndNoneAfterItsEnd() throws Exception {
        List<Intent> refresh = Hosts.listen(app, "server_trigger");
        GENESIS.DEVICE_ID = "POS1";
        Hosts.foreground(app, true);
        ServiceController<TriggerService> service = Robolectric.buildService(TriggerService.class).create().startCommand(0, 1).startCommand(0, 2);

        server.put("SVRTRIG", Map.of("CO", "C1", "BRANCH", "B1", "ACTION", "MESSAGE", "STATUS", "0"));
        assertTrue(Hosts.await(() -> !refresh.isEmpty(), 10_000));
        assertFalse(Hosts.await(() -> refresh.size() > 1, 2_000));

        service.destroy();
        server.put("SVRTRIG", Map.of("CO", "C1", "BRANCH", "B1", "ACTION", "MESSAGE", "STATUS", "0"));
        assertFalse(Hosts.await(() -> refresh.size() > 1, 2_000));
    }

    /** Runs the scheduled (delayed) work of this name now; gives its id. */
    private String runScheduled(String name) throws Exception {
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0);
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(info.getId());
        return info.getId().toString();
    }
}
