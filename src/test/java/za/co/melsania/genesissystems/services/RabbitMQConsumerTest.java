package za.co.melsania.genesissystems.services;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultSaslConfig;

import org.apache.qpid.server.SystemLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.GenesisApiServer;
import unnamed.AmqpChannel;
import unnamed.ConsumeOk;
import unnamed.ConsumerCancel;
import unnamed.Frame;
import unnamed.TypedByteHolder;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.SysBranch;

/**
 * The RabbitMQ consumer binds a queue to the shop's exchange on the broker named by settings
 * 80/85/84/83/82 (enabled by 89) and applies the messages published there. A server's cancel
 * on a channel drops only the consumer it names.
 */
@RunWith(RobolectricTestRunner.class)
public class RabbitMQConsumerTest {
    private Application app;
    private GenesisApiServer server;
    private SystemLauncher broker;
    private RabbitMQConsumer consumer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GENESIS.DEVICE_ID = "DEV1";
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        GENESIS.CurrentProfile.S2SCODE = "shop1";
        GENESIS.IS_RABBIT_CONNECTED = false;
        Hosts.setting(app, 80, "127.0.0.1");
        Hosts.setting(app, 84, "default");
        Hosts.setting(app, 83, "guest");
        Hosts.setting(app, 82, "guest");
        Hosts.setting(app, 89, "Y");
    }

    @After
    public void tearDown() {
        if (consumer != null) consumer.close();
        if (broker != null) broker.shutdown();
        server.stop();
    }

    @Test
    public void aMessageOnTheShopsExchangeReachesTheApp() throws Exception {
        int port = Hosts.freePort();
        broker = Hosts.amqpBroker(port);
        Hosts.setting(app, 85, String.valueOf(port));
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("127.0.0.1");
        factory.setPort(port);
        factory.setVirtualHost("default");
        factory.setSaslConfig(DefaultSaslConfig.PLAIN);
        try (Connection connection = factory.newConnection(); Channel serverSide = connection.createChannel()) {
            serverSide.exchangeDeclare("broadcast_SHOP1", "fanout");
            List<Intent> shown = Hosts.listen(app, "rabbit_trigger");

            consumer = new RabbitMQConsumer(app);
            consumer.consumeTrigger();
            assertTrue(Hosts.await(() -> GENESIS.IS_RABBIT_CONNECTED, 20_000));
            assertFalse(GENESIS.CURRENT_RABBIT_QUEUE.isEmpty());

            // INFO: the open screen shows the message in a dialog.
            serverSide.basicPublish("broadcast_SHOP1", "", null,
                    "{\"task\":\"INFO\",\"title\":\"Stock take\",\"message\":\"Count aisle 3\"}".getBytes(UTF_8));
            assertTrue(Hosts.await(() -> !shown.isEmpty(), 10_000));
            assertEquals("INFO", shown.get(0).getStringExtra("ACTION"));
            assertEquals("Stock take", shown.get(0).getStringExtra("TITLE"));
            assertEquals("Count aisle 3", shown.get(0).getStringExtra("BODY"));

            // BRANCH/UPDATE: the store is saved; a row without a company is skipped.
            serverSide.basicPublish("broadcast_SHOP1", "", null, ("{\"task\":\"branch\",\"action_type\":\"update\",\"RESULT\":["
                    + "{\"CO\":\"C1\",\"BRANCH\":\"B7\",\"BRNAME\":\"North\"},{\"CO\":\"\",\"BRANCH\":\"B8\"}]}").getBytes(UTF_8));
            hubDB db = hubDB.getInstance(app);
            assertTrue(Hosts.await(() -> db.getSysBranch("C1", "B7") != null, 10_000));
            SysBranch saved = db.getSysBranch("C1", "B7");
            assertEquals("North", saved.BRName);
            assertNull(db.getSysBranch("", "B8"));

            // SYSPARAM/UPDATE: the back office's value for an app parameter is applied; the device key (8) stays the device's own.
            serverSide.basicPublish("broadcast_SHOP1", "", null, ("{\"task\":\"sysparam\",\"action_type\":\"update\",\"RESULT\":["
                    + "{\"MODCODE\":\"APP\",\"PARAMNO\":8,\"PARAMVALUE\":\"server-key\"},{\"MODCODE\":\"APP\",\"PARAMNO\":16,\"PARAMVALUE\":\"45\"}]}").getBytes(UTF_8));
            assertTrue(Hosts.await(() -> "45".equals(db.getAppParam("SYS", "SYS", 16).ParamValue), 10_000));
            assertEquals("", db.getAppParam("SYS", "SYS", 8).ParamValue);
        }
    }

    @Test
    public void withTheBrokerDownOrTheConsumerOffNothingConnects() throws Exception {
        Hosts.setting(app, 85, String.valueOf(Hosts.freePort()));
        consumer = new RabbitMQConsumer(app);
        GENESIS.IS_RABBIT_CONNECTED = true;
        consumer.consumeTrigger();
        Thread.sleep(3000);
        assertFalse(GENESIS.IS_RABBIT_CONNECTED);

        Hosts.setting(app, 89, "N");
        int port = Hosts.freePort();
        broker = Hosts.amqpBroker(port);
        Hosts.setting(app, 85, String.valueOf(port));
        consumer.close();
        consumer = new RabbitMQConsumer(app);
        GENESIS.IS_RABBIT_CONNECTED = true;
        consumer.consumeTrigger();
        Thread.sleep(2000);
        assertFalse(GENESIS.IS_RABBIT_CONNECTED);
    }

    @Test
    public void aServerCancelDropsOnlyThatConsumer() {
        AmqpChannel channel = new AmqpChannel(new unnamed.Connection(), 1, null, null, null);
        channel.consumers.put("ctag-1", new TypedByteHolder(null, null, (byte) 0));
        channel.consumers.put("ctag-2", new TypedByteHolder(null, null, (byte) 0));
        ConsumerCancel cancel = new ConsumerCancel();
        cancel.consumerTag = "ctag-1";

        assertTrue(channel.processFrame(new Frame(cancel, null, null)));
        assertEquals(Collections.singleton("ctag-2"), channel.consumers.keySet());
    }

    @Test
    public void aConsumerWithNoTagIsRegisteredUnderTheTagTheBrokerGives() throws Exception {
        unnamed.Connection connection = new unnamed.Connection();
        AmqpChannel channel = new AmqpChannel(connection, 1, null, null, null);
        CompletableFuture<String> tag = CompletableFuture.supplyAsync(() -> channel.consume("q", null, null));
        assertNotNull(connection.outbound.poll(10, TimeUnit.SECONDS));
        ConsumeOk ok = new ConsumeOk();
        ok.consumerTag = "amq.ctag-7";

        channel.handleFrame(new Frame(ok, null, null));
        assertEquals("amq.ctag-7", tag.get(10, TimeUnit.SECONDS));
        assertEquals(Collections.singleton("amq.ctag-7"), channel.consumers.keySet());
    }
}
