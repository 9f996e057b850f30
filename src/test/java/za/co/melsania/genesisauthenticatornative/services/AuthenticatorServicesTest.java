package za.co.melsania.genesisauthenticatornative.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and tokens, and the two background refresh workers, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorServicesTest {
    private GenesisApiServer server;
    private Context context;
    private String userCode;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        context = RuntimeEnvironment.getApplication();
        server = StandInServer.start(context, "GENESIS", "C1", "B1");
        userCode = server.addUser("ann", "secret");
        Screens.session().edit().putString("WEB_USERCODE", userCode).putString("WEB_USERNAME", "ann")
                .putString("APP_ID", "GENESIS").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushIsRebroadcastAndNotifiedAndAnEndClearsIt() throws Exception {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("notification_trigger"));
        genFCMService service = Robolectric.setupService(genFCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").setMessageId("m1")
                .setData(Map.of("title", "Sign-in code", "message", "Your code is 123456", "ACTION", "AUTHOTP")).build());

        Screens.await(() -> received.size() == 1);
        assertEquals(1, received.size());
        assertEquals("Sign-in code", received.get(0).getStringExtra("TITLE"));
        assertEquals("AUTHOTP", received.get(0).getStringExtra("ACTION"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(101));

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(Map.of("ACTION", "AUTHEND")).build());
        Screens.await(() -> received.size() == 2);
        assertEquals(2, received.size());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aSecondCodeReplacesTheCodeStillShowing() {
        genFCMService service = Robolectric.setupService(genFCMService.class);
        for (String code : new String[]{"123456", "654321"}) {
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                    .setData(Map.of("title", "Sign-in code", "message", "Your code is " + code, "ACTION", "AUTHOTP")).build());
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your code is 654321",
                shadowOf(notifications).getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNewTokenIsSavedOnTheServer() throws Exception {
        Robolectric.setupService(genFCMService.class).onNewToken("token-42");
        assertTrue(Screens.await(() -> {
            try {
                return server.query("SELECT * FROM DEVICETOKENS WHERE TOKEN = 'token-42'").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void theWorkersRefreshTheAppsAndTheAuthorizations() throws Exception {
        server.put("APPS", Map.of("APPID", "GENPOS", "APPDESCRIPTION", "Genesis POS"));
        server.put("APPUSERAUTHS", Map.of("WEBUSERCODE", userCode, "USERNAME", "ann", "APPID", "GENPOS", "CUSTOMER_NO", "CUST1",
                "LINK_TITLE", "Corner Shop"));
        // A test WorkManager for this test's application: one left by an earlier test would run the workers there.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        WorkManager work = WorkManager.getInstance(context);
        OneTimeWorkRequest apps = new OneTimeWorkRequest.Builder(AppMasterWorker.class).build();
        OneTimeWorkRequest links = new OneTimeWorkRequest.Builder(AuthLinksWorker.class).build();
        work.enqueue(apps);
        work.enqueue(links);
        assertTrue(Screens.await(() -> state(work, apps).isFinished() && state(work, links).isFinished()));
        assertEquals(WorkInfo.State.SUCCEEDED, state(work, apps));
        assertEquals(WorkInfo.State.SUCCEEDED, state(work, links));

        hubDB db = hubDB.getInstance(context);
        assertEquals("Genesis POS", db.getAppMaster("GENPOS").AppDescription);
        assertEquals(1, db.searchAppUserAuth("ann", "", "", 0, 0).size());
        assertEquals(1, server.query("SELECT * FROM APPUSERDEVICES WHERE WEBUSERCODE = '" + userCode + "'").size());
    }

    private static WorkInfo.State state(WorkManager work, OneTimeWorkRequest request) {
        try {
            return work.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            return WorkInfo.State.BLOCKED;
        }
    }
}
