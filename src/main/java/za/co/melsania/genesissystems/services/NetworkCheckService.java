package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Background service that checks both:
 * → Network connectivity (ConnectivityManager)
 * → Actual reachability of the configured server
 *
 * Broadcasts a "network_status" intent with:
 * Boolean   "connected"          → physical/logical network available
 * Boolean   "server_reachable"   → can talk to the server (via GENESIS.connection)
 */
public class NetworkCheckService extends Service {

    private static final String TAG = "NetworkCheckService";

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ExecutorService executor;
    private final Intent broadcastIntent = new Intent("network_status");

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before the callback is registered, because the callback may fire at once and it
        // uses the executor. A single thread runs checks one at a time, so their broadcasts go out
        // in queue order and the IsOnline call stays off the callback thread.
        executor = Executors.newSingleThreadExecutor();

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Network physically available → check if server is reachable
                checkServerReachability(true);
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network,
                                              @NonNull NetworkCapabilities capabilities) {
                // Only validated internet networks trigger a check. This callback can fire
                // repeatedly, queueing one check per call.
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    checkServerReachability(true);
                }
            }

            // Broadcasts through the executor, so this offline status goes out after any check
            // already queued or running.
            @Override
            public void onLost(@NonNull Network network) {
                // Network lost → everything is offline
                executor.execute(() -> broadcastStatus(false, false));
            }
        };

        // Only INTERNET is required here; validation is checked in onCapabilitiesChanged.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        connectivityManager.registerNetworkCallback(request, networkCallback);

        // Initial check when service starts
        checkServerReachability(Utils.isNetworkConnected(this));
    }

    private void checkServerReachability(boolean assumeConnected) {
        executor.execute(() -> {
            try {
                /*
                 * If GENESIS.connection is NULL → the app has not yet assigned
                 * a valid server address. Treat as "no reachable server".
                 */
                ServerConnection connection = GENESIS.connection;
                // When assumeConnected is false, the server is not called and the result is
                // reported as unreachable.
                boolean reachable = assumeConnected && connection != null && connection.IsOnline();
                broadcastStatus(assumeConnected, reachable);

            } catch (Exception e) {
                Log.e(TAG, "Server reachability check failed", e);
                broadcastStatus(assumeConnected, false);
            }
        });
    }

    /**
     * Sends the final server reachability broadcast.
     */
    private void broadcastStatus(boolean physicallyConnected, boolean serverReachable) {
        // The same Intent is reused, and each call overwrites both extras before sending.
        broadcastIntent.putExtra("connected", physicallyConnected);
        broadcastIntent.putExtra("server_reachable", serverReachable);
        sendBroadcast(broadcastIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null; // Background service only
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a restart the intent may be null, but it is not used here.
        return START_STICKY; // ensures restart if Android kills it
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering before shutdownNow stops new callbacks from submitting to a shut-down
            // executor, which would throw RejectedExecutionException.
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {}

        if (executor != null) executor.shutdownNow();
    }
}
