/*
 * Runnable that does one of two jobs on a FirebaseMessaging instance, chosen by action. Action 0
 * calls g(0L) under the instance lock when two checks pass and k is unset. Any other action first
 * syncs the proxy_retention setting with the service on API 29 and above, then calls e() when f()
 * holds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class MessagingTask implements Runnable {
    public final byte action;

    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging messaging, byte action) {
        this.action = action;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        byte action = this.action;
        FirebaseMessaging messaging = this.messaging;

        switch (action) {
            case 0:
                if (messaging.f.f() && messaging.h(messaging.d())) {
                    synchronized (messaging) {
                        // Testing k inside the lock makes the test and the call to g one step with
                        // respect to other code that locks the same instance.
                        if (!messaging.k) {
                            messaging.g(0L);
                        }
                    }
                }
                return;
            default:
                Context context = messaging.b;
                ContextInitializer.initialize(context);
                RpcWrapper rpcWrapper = messaging.c;
                boolean enabled = messaging.f();
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = MessagingPreferences.get(context);
                    // Only send the setting when it is missing or has changed.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != enabled) {
                        RpcClient client = (RpcClient) rpcWrapper.client;
                        PendingTask task;
                        // Below this version code no request is sent; the task fails at once with
                        // SERVICE_NOT_AVAILABLE, so the success listener never fires.
                        if (client.versionSource.getVersionCode() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", enabled);
                            IpcClient ipcClient = IpcClient.getInstance(client.context);
                            int requestId;
                            synchronized (ipcClient) {
                                // The counter is incremented under the client's lock, so
                                // concurrent senders get distinct request ids.
                                requestId = ipcClient.nextId++;
                            }
                            task = ipcClient.send(new IpcRequest(requestId, 4, bundle, (byte) 0));
                        } else {
                            task = TaskUtil.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // The listener gets the value that was sent, and it runs only if the
                        // request succeeds.
                        task.addSuccessListener(new TaskExecutor((byte) 2), new RetentionListener(context, enabled));
                    }
                }
                // f() is read again instead of reusing enabled, so e() follows the current value.
                if (messaging.f()) {
                    messaging.e();
                }
                return;
        }
    }
}
