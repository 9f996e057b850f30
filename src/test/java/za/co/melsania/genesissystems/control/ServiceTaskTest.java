package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.model.ServerTrigger;

/** The server's triggers for the device (posted by another device): run once, answered and never run again; changed data is pulled in again. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(context, "GENPOS", "C1", "B1");
        GENESIS.DEVICE_ID = "DEV1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aServerTriggerRunsOnceAndIsAnswered() throws Exception {
        server.put("SVRTRIG", Map.of("CO", "C1", "BRANCH", "B1", "ACTION", "NOTICE", "ACTION_TYPE", "INFO",
                "STATUS", "0", "SOURCE_DEVICE", "DEV2", "DEVICEID", ""));
        ServiceTask task = new ServiceTask(context);
        task.RunServerTrigger();
        assertTrue(task.REFRESH);
        task.UploadSvrTrig();

        ServiceTask again = new ServiceTask(context);
        again.RunServerTrigger();
        assertFalse(again.REFRESH);
    }

    /** A trigger for changed data pulls the server's rows in again (the full sync), here a new debtor. */
    @Test
    public void aChangedDataTriggerImportsTheServersRows() throws Exception {
        server.put("DEBMASTER", Map.of("CO", "C1", "BRANCH", "B1", "ACCOUNT", "D9", "NAME", "Harbour Deli"));
        server.put("SVRTRIG", Map.of("CO", "C1", "BRANCH", "B1", "ACTION", "DEBTOR", "ACTION_TYPE", "UPDATE",
                "STATUS", "0", "SOURCE_DEVICE", "DEV2", "DEVICEID", ""));
        new ServiceTask(context).RunServerTrigger();
        assertEquals("Harbour Deli", accountDB.getInstance(context).getDEBMaster("C1", "B1", "D9", 0, "").Name);
    }

    /** A changed-data trigger whose import the server refuses ends failed with the server's message, not updated. */
    @Test
    public void aChangedDataTriggerWhoseImportFailsIsNotAnsweredAsUpdated() throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] out = "{\"CODE\":\"1\",\"MESSAGE\":\"Import refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        gateway.start();
        try {
            GENESIS.CurrentProfile.ServerHost = "127.0.0.1:" + gateway.getAddress().getPort();
            GENESIS.connection.ServerURL = "http://" + GENESIS.CurrentProfile.ServerHost + "/";
            ServerTrigger trigger = new ServerTrigger();
            trigger.ACTION = "DEBTOR";
            assertFalse(new ServiceTask(context).ServerTriggerTask(trigger));
            assertEquals("5", trigger.STATUS);
            assertTrue(trigger.RES_MSG, trigger.RES_MSG.contains("Import refused"));
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void anotherDevicesTriggerIsLeftAlone() {
        ServerTrigger trigger = new ServerTrigger();
        trigger.DEVICEID = "DEV2";
        trigger.ACTION = "NOTICE";
        assertFalse(new ServiceTask(context).ServerTriggerTask(trigger));
    }
}
