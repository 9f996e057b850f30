package za.co.melsania.genesissystems.services;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;

/**
 * The MQTT service keeps one connection to the broker named by settings 200/201 and hands the
 * commands published to its client topic to CommandDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    private Application app;
    private GenesisApiServer server;
    private Process broker;
    private ServiceController<MqttForegroundService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GENESIS.DEVICE_ID = "DEV1";
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        GENESIS.CurrentProfile.S2SCODE = "SHOP1";
        GENESIS.MQTT_STATUS = false;
        Hosts.setting(app, 200, "127.0.0.1");
        Hosts.setting(app, 202, "genesis");
        Hosts.setting(app, 203, "secret");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        if (broker != null) broker.destroy();
        server.stop();
    }

    @Test
    public void aCommandOnTheClientTopicReachesTheDispatcher() throws Exception {
        int port = Hosts.freePort();
        broker = Hosts.mosquitto(port);
        Hosts.setting(app, 201, String.valueOf(port));
        GENESIS.CURRENT_USERCODE = "ANN";
        List<Intent> status = Hosts.listen(app, "MQTT_STATUS_CHANGED");
        List<Intent> received = Hosts.listen(app, "MQTT_MESSAGE_RECEIVED");

        controller = Robolectric.buildService(MqttForegroundService.class).create();
        MqttForegroundService service = controller.get();
        assertTrue(Hosts.await(() -> has(status, "SUBSCRIBED"), 20_000));
        assertTrue(service.isConnected());
        assertTrue(GENESIS.MQTT_STATUS);

        MqttClient serverSide = new MqttClient("tcp://127.0.0.1:" + port, "genesis-server", new MemoryPersistence());
        serverSide.connect();
        String topic = "clients/" + service.clientId;
        // Dropped: a payload that is not JSON, and the device's own message echoed back.
        serverSide.publish(topic, "not json".getBytes(UTF_8), 1, false);
        serverSide.publish(topic, ("{\"ACTION\":\"SIGNOUT\",\"PARAM1\":\"ANN\",\"SENDER_DEVICE\":\"DEV1\"}").getBytes(UTF_8), 1, false);
        assertTrue(Hosts.await(() -> received.size() == 2, 10_000));
        Thread.sleep(500);
        assertEquals("ANN", GENESIS.CURRENT_USERCODE);

        // The server signs the user out of this device.
        serverSide.publish(topic, ("{\"ACTION\":\"SIGNOUT\",\"PARAM1\":\"ANN\",\"SENDER_DEVICE\":\"SERVER\"}").getBytes(UTF_8), 1, false);
        assertTrue(Hosts.await(() -> GENESIS.CURRENT_USERCODE.isEmpty(), 10_000));
        assertEquals("", app.getSharedPreferences(app.getString(za.co.melsania.genesissystems.R.string.app_name), Context.MODE_PRIVATE)
                .getString("USERCODE", "?"));
        assertEquals(topic, received.get(2).getStringExtra("topic"));
        serverSide.disconnect();
    }

    @Test
    public void aBrokerThatIsDownLeavesTheServiceDisconnected() throws Exception {
        Hosts.setting(app, 201, String.valueOf(Hosts.freePort()));
        List<Intent> status = Hosts.listen(app, "MQTT_STATUS_CHANGED");

        controller = Robolectric.buildService(MqttForegroundService.class).create();
        assertTrue(Hosts.await(() -> has(status, "Failure-DISCONNECTED"), 20_000));
        assertFalse(controller.get().isConnected());
        assertFalse(GENESIS.MQTT_STATUS);
    }

    private static boolean has(List<Intent> intents, String status) {
        synchronized (intents) {
            for (Intent intent : intents) {
                String s = intent.getStringExtra("status");
                if (s != null && s.startsWith(status)) return true;
            }
        }
        return false;
    }
}
