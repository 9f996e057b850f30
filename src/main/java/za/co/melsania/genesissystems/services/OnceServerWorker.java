/*
 * A WorkManager worker that runs the pending local triggers once through ServiceTask, but only
 * while the app's own process is in the foreground. After the triggers it stores the run time,
 * reloads the system settings and broadcasts a refresh request to the app. Two guards stop
 * overlapping runs: the static isRunning flag within this class and the ServiceTask lock shared
 * with other trigger runners. While triggers run, the global license-skip and user-code values are
 * overridden and then restored, and the database is closed at the end of every run.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppTrigger;

/**
 * OnceServerWorker - Runs the pending triggers once while the app is in the foreground.
 */
public class OnceServerWorker extends Worker {

    private static final String TAG = "GENESIS-SYSTEMS";
    /**
     * The HTTP fallback waits up to 22 seconds in total for MQTT replies, polling every 500 ms,
     * which comes to about 44 checks.
     */
    private static final long MQTT_FALLBACK_WAIT_TIMEOUT_MS = 22_000L;
    private static final long MQTT_FALLBACK_POLL_INTERVAL_MS = 500L;
    /**
     * Static, so it is shared by every instance of this worker in the process and prevents two
     * doWork calls from running at the same time.
     */
    static final AtomicBoolean isRunning = new AtomicBoolean(false);

    private hubDB myDB;
    private LOCAL_SESSION session;
    ServiceTask svrTask;

    public OnceServerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        // The application context is used for the session, the task and the database so they do
        // not hold a shorter-lived context. If setup fails the error is only logged, and fields
        // left null are handled by the catch blocks of the methods that use them.
        super(context, params);
        try {
            Context ctx = context.getApplicationContext();
            session = new LOCAL_SESSION(ctx);
            svrTask = new ServiceTask(ctx);
            myDB = hubDB.getInstance(ctx);
        } catch (Exception e) {
            Log.e(TAG, "Constructor failed", e);
            CloseAllDB();
        }
    }

    /**
     * Waits for replies to the MQTT triggers and runs the unresolved ones over HTTP.
     */
    private void fallbackFailedMqttTriggers(Set<Integer> mqttTriggerIds) {
        if (mqttTriggerIds.isEmpty()) {
            return;
        }

        long deadline = SystemClock.elapsedRealtime() + MQTT_FALLBACK_WAIT_TIMEOUT_MS;
        List<AppTrigger> pending = getPendingMqttCandidates(mqttTriggerIds);
        while (!pending.isEmpty() && !isStopped() && SystemClock.elapsedRealtime() < deadline) {
            try {
                Thread.sleep(MQTT_FALLBACK_POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before leaving the wait, so code further up can
                // still see the interrupt. The remaining triggers then go to HTTP straight away.
                Thread.currentThread().interrupt();
                Log.w(TAG, "Interrupted while waiting for MQTT trigger replies; falling back now");
                break;
            }
            pending = getPendingMqttCandidates(mqttTriggerIds);
        }

        if (pending.isEmpty()) {
            return;
        }

        Log.w(TAG, "Retrying " + pending.size() + " unresolved MQTT triggers with HTTP");
        for (AppTrigger trigger : pending) {
            if (isStopped()) {
                return;
            }
            String response = trigger.RES_MSG;
            if (response == null) {
                response = "";
            }
            Log.w(TAG, "HTTP fallback for trigger ID=" + trigger.RecID + " (MQTT response: " + response + ")");
            svrTask.RunLocalTrigger(trigger);
        }
    }

    /**
     * Pending triggers that were sent over MQTT in this run.
     */
    private List<AppTrigger> getPendingMqttCandidates(Set<Integer> mqttTriggerIds) {
        List<AppTrigger> triggers = myDB.getAppTriggers_All("0");
        triggers.removeIf(trigger -> !mqttTriggerIds.contains(trigger.RecID)
                || !"MQTT".equalsIgnoreCase(trigger.SYNC_METHOD));
        return triggers;
    }

    /**
     * Closes database connections
     */
    public void CloseAllDB() {
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "CloseAllDB failed", e);
        }
    }

    /**
     * Refreshes activity if needed
     */
    public void RefreshActivity() {
        // Broadcasts only when the last trigger run set at least one refresh flag. setPackage
        // limits the broadcast to this app's own receivers, and the flags and a timestamp travel
        // as extras.
        try {
            if (!svrTask.REFRESH && !svrTask.REFRESH_LOCAL) {
                Log.i(TAG, "REFRESH: [NOT NEEDED] Server");
                return;
            }

            Context context = getApplicationContext();
            Intent intent = new Intent("server_trigger");
            intent.setPackage(context.getPackageName());
            intent.putExtra("REFRESH", svrTask.REFRESH);
            intent.putExtra("REFRESH_LOCAL", svrTask.REFRESH_LOCAL);
            String dtoNow = GENESIS.DTO.format(new Date());
            intent.putExtra("DTO", dtoNow);
            context.sendBroadcast(intent);
            Log.i(TAG, "REFRESH: Server POST[" + dtoNow + "]");

        } catch (Throwable e) {
            Log.e(TAG, "RefreshActivity failed", e);
        }
    }

    /**
     * Main trigger execution with exception protection
     */
    public void RunTrigger() {
        try {
            String DTO = GENESIS.DTO.format(new Date());
            Log.i(TAG, "START: Server Check Once[" + DTO + "]");

            // The global connection is rebuilt when it is missing or flagged for restart, so that
            // the trigger run has a connection to use.
            if (GENESIS.NeedsRestart() || GENESIS.connection == null) {
                Context ctx = getApplicationContext();
                GENESIS.ini(ctx, session.APP_ID, session.APP_MODULE);
            }

            if (GENESIS.connection != null) {
                if (myDB != null) {
                    myDB.deleteAppTriggerOldSuccess(2);

                    // The current global values are saved here so that both the failed-lock branch
                    // and the finally block can restore them after the temporary override.
                    String skipWhenWorker = GENESIS.API_LICENSE_SKIP;
                    String userCodeWhenWorker = GENESIS.CURRENT_USERCODE;
                    GENESIS.API_LICENSE_SKIP = "Y";
                    if (GENESIS.CURRENT_USERCODE.isEmpty())
                        GENESIS.CURRENT_USERCODE = "T";

                    if (GENESIS.CurrentProfile != null)
                    {
                        // Only one trigger runner may work at a time
                        if (!ServiceTask.tryAcquire())
                        {
                            GENESIS.API_LICENSE_SKIP = skipWhenWorker;
                            GENESIS.CURRENT_USERCODE = userCodeWhenWorker;
                        }
                        else
                        {
                            try
                            {
                                svrTask.RunLocalTrigger(false, null);
                            }
                            finally
                            {
                                // Runs in finally so that an exception from the trigger run still
                                // releases the lock and restores the globals.
                                ServiceTask.release();
                                GENESIS.API_LICENSE_SKIP = skipWhenWorker;
                                GENESIS.CURRENT_USERCODE = userCodeWhenWorker;
                            }
                            String time = GENESIS.DTO.format(new Date());
                            // Writes the completion time into SYS parameter 17, then reloads the
                            // SYS parameter array so that GENESIS.SYSTEM_SETTINGS matches what is
                            // stored.
                            myDB.updateAppParam("SYS", "SYS", 17, time);
                            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");
                            GENESIS.connection.web.CleanNetRequests();
                            Log.i(TAG, "DONE: Server Check Once [" + time + "]");
                        }
                    }
                }
            } else {
                Log.e(TAG, "NO CONNECTION");
            }

        } catch (Exception e) {
            Log.e(TAG, "RunTrigger error", e);

            Context ctx = getApplicationContext();
            // After any error the global state is reinitialized, so the next run starts from a new
            // connection.
            GENESIS.ini(ctx, session.APP_ID, session.APP_MODULE);
        } finally {
            // Publish MQTT connectivity status before closing
            try {
                // Runs on every path, whether the run succeeded, skipped or failed, and comes
                // before the database is closed.
                if (GENESIS.mqttServiceHelper != null) {
                    GENESIS.mqttServiceHelper.publishStatus();
                }
            } catch (Exception e) {
                Log.e(TAG, "MQTT publish failed", e);
            }

            CloseAllDB();
        }
    }

    /**
     * Main work method
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // An overlapping call returns success without doing anything, so WorkManager neither
        // retries nor reschedules it.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG, "SKIP: OnceServerWorker already running");
            return Result.success();
        }

        try {
            // OnceServerWorker is foreground-only; skip immediately if the app is not in foreground.
            if (!isStopped() && isAppInForeground()) {
                // Run triggers immediately regardless of when server sync last happened
                RunTrigger();
                RefreshActivity();
            }

            // Success is returned even when the app is not in the foreground or an error occurred,
            // so a failed run is never retried by WorkManager.
            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "doWork error", e);
            return Result.success();
        } finally {
            // Cleared in finally so that an exception cannot leave the flag set and block later
            // runs.
            isRunning.set(false);
        }
    }

    @Override
    public void onStopped() {
        // Called when the work is stopped
        CloseAllDB();
        Log.i(TAG, "END: ONCE Server Check");
    }

    /**
     * Returns true only when a process named after the package, which is the app's main process,
     * has foreground importance. A null process list or any error counts as not foreground, so the
     * worker skips its run.
     */
    private boolean isAppInForeground() {
        try {
            Context ctx = getApplicationContext();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }

            String packageName = ctx.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "isAppInForeground failed", e);
        }
        return false;
    }
}
