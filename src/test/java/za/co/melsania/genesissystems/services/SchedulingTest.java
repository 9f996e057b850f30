package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppTrigger;

/**
 * Boot schedules the MQTT and advert work; each alarm broadcast re-arms the
 * trigger cycle while the app is in the foreground; a save runs the pending triggers once.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    private Application app;
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bootSchedulesTheMqttAndAdvertWork() throws Exception {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(work("GENPOS_MQTTWorker").isEmpty());

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<WorkInfo> mqtt = work("GENPOS_MQTTWorker");
        assertEquals(1, mqtt.size());
        assertTrue(mqtt.get(0).getPeriodicityInfo().getRepeatIntervalMillis() == 60 * 60_000L);
        List<WorkInfo> adverts = work("AdvertWorker");
        assertEquals(1, adverts.size());
        assertTrue(adverts.get(0).getPeriodicityInfo().getRepeatIntervalMillis() == 15 * 60_000L);
    }

    @Test
    public void theAlarmReArmsOnlyWhileTheAppIsInTheForeground() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Work hours 0 to 0: no trigger runs, only the next alarm is set (setting 16, at least 15 minutes).
        Hosts.setting(app, 971, "0");
        Hosts.setting(app, 934, "0");
        Hosts.setting(app, 16, "30");

        Hosts.foreground(app, false);
        new WorkReceiver().onReceive(app, new Intent(app, WorkReceiver.class));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        Hosts.foreground(app, true);
        long before = System.currentTimeMillis();
        new WorkReceiver().onReceive(app, new Intent(app, WorkReceiver.class));
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= before + 30 * 60_000L - 1000);
        Intent fires = shadowOf(next.operation).getSavedIntent();
        assertEquals(WorkReceiver.class.getName(), fires.getComponent().getClassName());
    }

    @Test
    public void aSaveRunsThePendingTriggersOnceWhileInTheForeground() throws Exception {
        Hosts.online(app);
        hubDB db = hubDB.getInstance(app);
        db.createAppTrigger("C1", "B1", "NOSUCHTASK", "UPDATE", "", "D1", "", "", "", "", "");

        Hosts.foreground(app, false);
        Utils.RegisterOnceServerWork(app, "SAVE");
        assertEquals(1, db.getAppTriggers_All("0").size());

        Hosts.foreground(app, true);
        Utils.RegisterOnceServerWork(app, "SAVE");
        assertTrue(db.getAppTriggers_All("0").isEmpty());
        AppTrigger done = db.getAppTriggers_All("2").get(0);
        assertEquals("No handler for task NOSUCHTASK", done.RES_MSG);
    }

    private List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
    }
}
