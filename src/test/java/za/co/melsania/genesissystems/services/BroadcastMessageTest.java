package za.co.melsania.genesissystems.services;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.views.AboutActivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A message typed in the broadcast dialog is published over MQTT to the device that it names. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastMessageTest {
    private GenesisApiServer server;
    private Process broker;
    private ServiceController<MqttForegroundService> controller;

    @After
    public void tearDown() throws Exception {
        // The helper is a singleton: the next class gets a new one, with its own context and listener.
        Field instance = MqttServiceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GENESIS.mqttServiceHelper = null;
        if (controller != null) controller.destroy();
        if (broker != null) broker.destroy();
        if (server != null) server.stop();
    }

    @Test
    public void theMessageGoesToTheDevicesTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.fresh();
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        int port = Hosts.freePort();
        broker = Hosts.mosquitto(port);
        Hosts.setting(app, 200, "127.0.0.1");
        Hosts.setting(app, 201, String.valueOf(port));
        Hosts.setting(app, 202, "genesis");
        Hosts.setting(app, 203, "secret");
        controller = Robolectric.buildService(MqttForegroundService.class).create();
        assertTrue(Hosts.await(() -> controller.get().isConnected(), 20_000));
        GENESIS.mqttServiceHelper = MqttServiceHelper.getInstance(app, null);
        GENESIS.mqttServiceHelper.myService = controller.get();

        MqttClient till = new MqttClient("tcp://127.0.0.1:" + port, "till-2", new MemoryPersistence());
        till.connect();
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        till.subscribe("clients/TILL2", (topic, message) -> received.add(new String(message.getPayload(), UTF_8)));

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        screen.dlg.BroadcastMessage(true, "clients/TILL2", hubDB.getInstance(app), screen);
        assertTrue(Hosts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null, 5_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText("Till 2 closes at six");
        dialog.findViewById(R.id.button).performClick();

        assertTrue(Hosts.await(() -> !received.isEmpty(), 10_000));
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        assertEquals("INFO", sent.get("ACTION").getAsString());
        assertEquals("Till 2 closes at six", sent.get("MESSAGE").getAsString());
        assertEquals("C1", sent.get("CO").getAsString());
        till.disconnect();
    }
}
