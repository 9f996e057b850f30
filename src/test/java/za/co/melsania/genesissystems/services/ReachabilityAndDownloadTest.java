package za.co.melsania.genesissystems.services;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;

/**
 * NetworkCheckService reports the network and the Genesis server's reachability;
 * DownloadService fetches a file with a progress notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ReachabilityAndDownloadTest {
    private Application app;
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        Hosts.online(app);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void theServiceReportsTheServerAndTheNetwork() throws Exception {
        List<Intent> status = Hosts.listen(app, "network_status");
        Robolectric.buildService(NetworkCheckService.class).create();
        assertTrue(Hosts.await(() -> !status.isEmpty(), 10_000));
        assertTrue(status.get(0).getBooleanExtra("connected", false));
        assertTrue(status.get(0).getBooleanExtra("server_reachable", false));

        // The network goes away.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        assertTrue(Hosts.await(() -> status.size() >= 2, 5_000));
        assertFalse(status.get(status.size() - 1).getBooleanExtra("connected", true));

        // The network is there, the server is not.
        server.stop();
        server = null;
        // The connection keeps each reply for 10 s, so a PING right after the first one would not reach the server.
        GENESIS.connection.web.clearRequestCache();
        status.clear();
        Robolectric.buildService(NetworkCheckService.class).create();
        assertTrue(Hosts.await(() -> !status.isEmpty(), 10_000));
        assertTrue(status.get(0).getBooleanExtra("connected", false));
        assertFalse(status.get(0).getBooleanExtra("server_reachable", true));
    }

    @Test
    public void aFileIsDownloadedWithItsNotification() throws Exception {
        byte[] body = "EOD,12.50\n".getBytes(UTF_8);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/report.csv", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        try {
            // The service asks whether the app manages the device's external storage: the host has no volume until one is added.
            ShadowEnvironment.addExternalDir("sdcard");
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File dir = app.getCacheDir();
            Intent start = new Intent(app, DownloadService.class)
                    .putExtra("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/report.csv")
                    .putExtra("fileName", "report.csv")
                    .putExtra("directory", dir.getPath())
                    .putExtra("is_apk", false);
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

            NotificationManager nm = app.getSystemService(NotificationManager.class);
            assertTrue(Hosts.await(() -> {
                Notification n = shadowOf(nm).getNotification(1);
                return n != null && "Download complete.".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }, 10_000));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "report.csv").toPath()));
            assertEquals("N", GENESIS.SYSTEM_SETTINGS.get(100));
        } finally {
            files.stop(0);
        }
    }
}
