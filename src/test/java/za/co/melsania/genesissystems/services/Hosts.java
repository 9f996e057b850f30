package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.apache.qpid.server.SystemLauncher;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppParam;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the loopback hosts of the background services (Debian's mosquitto as the MQTT broker,
 * an in-process AMQP 0-9-1 broker), app settings, broadcasts and a wait that runs the main looper.
 */
final class Hosts {
    private Hosts() {
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Saves an app setting (SYS/SYS, as the settings screens do) and puts it in GENESIS.SYSTEM_SETTINGS. */
    static void setting(Context context, int no, String value) {
        hubDB db = hubDB.getInstance(context);
        if (!db.updateAppParam("SYS", "SYS", no, value)) {
            AppParam p = new AppParam();
            p.CO = "SYS";
            p.MOD = "SYS";
            p.ParamNo = no;
            p.ParamValue = value;
            db.createAppParam(p);
        }
        GENESIS.SYSTEM_SETTINGS.put(no, value);
    }

    /** The device has an internet connection (Utils.isNetworkConnected). */
    static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The app's process is in the foreground or not (the services' isAppInForeground). */
    static void foreground(Context context, boolean inFront) {
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), android.os.Process.myPid(), null);
        info.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
    }

    /** Collects the broadcasts of these actions sent inside the app. */
    static List<Intent> listen(Context context, String... actions) {
        List<Intent> received = Collections.synchronizedList(new ArrayList<>());
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return received;
    }

    /** Debian's mosquitto on 127.0.0.1:port, anonymous clients allowed (installed by .ci/run). */
    static Process mosquitto(int port) throws Exception {
        Path dir = Files.createTempDirectory("mosquitto");
        Path conf = dir.resolve("mosquitto.conf");
        Files.writeString(conf, "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        String bin = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process process = new ProcessBuilder(bin, "-c", conf.toString()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("mosquitto.log").toFile()).start();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return process;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        process.destroy();
        throw new IllegalStateException("mosquitto did not start on port " + port);
    }

    /**
     * An AMQP 0-9-1 broker (Apache Qpid Broker-J, memory store) on 127.0.0.1:port: user guest/guest
     * over PLAIN, virtual host "default".
     */
    static SystemLauncher amqpBroker(int port) throws Exception {
        Path work = Files.createTempDirectory("amqp");
        Path config = work.resolve("config.json");
        Files.writeString(config, "{\"name\":\"broker\",\"modelVersion\":\"9.0\","
                + "\"authenticationproviders\":[{\"name\":\"plain\",\"type\":\"Plain\",\"secureOnlyMechanisms\":[],"
                + "\"users\":[{\"name\":\"guest\",\"password\":\"guest\",\"type\":\"managed\"}]}],"
                + "\"ports\":[{\"name\":\"AMQP\",\"port\":\"" + port + "\",\"bindingAddress\":\"127.0.0.1\","
                + "\"authenticationProvider\":\"plain\",\"protocols\":[\"AMQP_0_9_1\"],"
                + "\"virtualhostaliases\":[{\"name\":\"nameAlias\",\"type\":\"nameAlias\"}]}],"
                + "\"virtualhostnodes\":[{\"name\":\"default\",\"type\":\"Memory\",\"defaultVirtualHostNode\":\"true\","
                + "\"virtualHostInitialConfiguration\":\"{\\\"type\\\":\\\"Memory\\\"}\"}]}");
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("type", "Memory");
        attributes.put("initialConfigurationLocation", config.toUri().toString());
        attributes.put("startupLoggedToSystemOut", false);
        attributes.put("context", Map.of("qpid.work_dir", work.toString()));
        SystemLauncher broker = new SystemLauncher();
        broker.startup(attributes);
        return broker;
    }
}
