package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import androidx.work.Configuration;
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
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.SystemDisplay;

/**
 * The streaming service runs in the foreground with its notification only while
 * the app is in front; the advert work started at boot binds the adverts service, which claims the
 * advert display at DisplayDeck (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayAndStreamTest {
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
        server.stop();
    }

    @Test
    public void theAdvertWorkClaimsTheAdvertDisplay() throws Exception {
        GENESIS.isBoundAdverts = false;
        Hosts.setting(app, 951, "Y");
        GENESIS.BR_Param.put(228, "Y");
        GENESIS.BR_Param.put(226, "shop@displaydeck.test");
        GENESIS.BR_Param.put(227, "secret");
        ShadowDisplayManager.addDisplay("w480dp-h320dp");
        String hardwareId = DisplayUtils.getDisplayUniqueId(app.getSystemService(DisplayManager.class).getDisplays()[1]);
        SystemDisplay advert = new SystemDisplay();
        advert.HARDWAREID = hardwareId;
        advert.TYPE = "ADVERT";
        hubDB.getInstance(app).createSystemDisplay(advert);
        // Android binds the worker to the adverts service it creates.
        Intent bind = new Intent(app, AdvertsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AdvertsService.class),
                Robolectric.buildService(AdvertsService.class, bind).create().get().onBind(bind));

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(Hosts.await(() -> {
            DisplayDeckDisplay claimed = hubDB.getInstance(app).getDisplayDeckDisplays(hardwareId);
            return claimed != null && !claimed.TOKEN.isEmpty();
        }, 10_000));
        assertTrue(GENESIS.isBoundAdverts);
    }

    @Test
    public void screenStreamingRunsInTheForegroundOnlyWhileTheAppIsInFront() {
        Intent granted = new Intent(app, StreamService.class).putExtra("code", Activity.RESULT_OK).putExtra("data", new Intent());

        Hosts.foreground(app, false);
        ShadowService behind = shadowOf(Robolectric.buildService(StreamService.class, granted).create().startCommand(0, 1).get());
        assertTrue(behind.isStoppedBySelf());
        assertNull(behind.getLastForegroundNotification());

        Hosts.foreground(app, true);
        ShadowService front = shadowOf(Robolectric.buildService(StreamService.class, granted).create().startCommand(0, 1).get());
        assertFalse(front.isStoppedBySelf());
        Notification running = front.getLastForegroundNotification();
        assertEquals("RemoteDesk running", String.valueOf(running.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("stream", running.getChannelId());
    }

    @Test
    public void aNewStartOrTheEndOfStreamingStopsTheRunningCapture() {
        List<String> calls = new ArrayList<>();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        Bundle grant = new Bundle();
        grant.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        Intent granted = new Intent(app, StreamService.class).putExtra("code", Activity.RESULT_OK).putExtra("data", new Intent().putExtras(grant));
        Hosts.foreground(app, true);

        ServiceController<StreamService> stream = Robolectric.buildService(StreamService.class, granted).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, Collections.frequency(calls, "stop"));
        stream.destroy();
        assertEquals(2, Collections.frequency(calls, "stop"));
    }
}
