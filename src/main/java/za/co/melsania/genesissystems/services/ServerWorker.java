/*
 * Runs one background cycle of device triggers under WorkManager, then tells the app's screens to
 * refresh. doWork guards the cycle with a static isRunning flag, so only one ServerWorker runs at
 * a time in the process, and it skips the cycle while OnceServerWorker's own flag is set.
 * RunTrigger initialises GENESIS when needed and takes the ServiceTask lock. Under the lock it
 * runs local and server triggers, uploads results and syncs app parameters, then puts back the
 * global licence-skip and user-code values. RefreshActivity broadcasts the ServiceTask's REFRESH
 * flags, and the database handle taken in the constructor is closed when the cycle ends.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;

/**
 * WorkManager service for Triggers
 */
public class ServerWorker extends Worker {

    private static final String TAG = "GENESIS-SYSTEMS";
    private final LOCAL_SESSION session;
    private final ServiceTask svrTask;
    /**
     * Not final because CloseAllDB sets it to null; the uses in RunTrigger check for null before
     * touching it.
     */
    private hubDB myDB;
    // Set once doWork has begun; from then on doWork's own finally owns closing the database.
    private final AtomicBoolean workStarted = new AtomicBoolean(false);

    public ServerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // All three helpers are built from the application context rather than the worker's own
        // context.
        Context ctx = context.getApplicationContext();
        session = new LOCAL_SESSION(ctx);
        svrTask = new ServiceTask(ctx);
        myDB = hubDB.getInstance(ctx);
    }

    /**
     * Static, so every ServerWorker instance in the process shares it; doWork claims it with
     * compareAndSet and clears it in its finally block.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Synchronized because doWork's finally and onStopped can both reach it; nulling myDB makes a
     * second call do nothing, and close errors are only logged, so cleanup cannot change the work
     * result.
     */
    private synchronized void CloseAllDB() {
        try {
            if (myDB != null) {
                myDB.close();
                myDB = null;
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error closing database", t);
        }
    }

    private void RefreshActivity() {
        try {
            // Nothing is sent when neither flag is set, so screens reload only when the
            // ServiceTask asked for it.
            if (!(svrTask.REFRESH || svrTask.REFRESH_LOCAL)) {
                Log.i(TAG, "REFRESH: [NOT NEEDED] ServerWorker");
                return;
            }
            Context ctx = getApplicationContext();
            Intent intent = new Intent("server_trigger");
            // setPackage limits delivery to this app's own receivers.
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("REFRESH", svrTask.REFRESH);
            intent.putExtra("REFRESH_LOCAL", svrTask.REFRESH_LOCAL);
            String dto = GENESIS.DTO.format(new Date());
            intent.putExtra("DTO", dto);
            ctx.sendBroadcast(intent);
            Log.i(TAG, "REFRESH: ServerWorker POST[" + dto + "]");
        } catch (Throwable t) {
            Log.e(TAG, "RefreshActivity error", t);
        }
    }

    /**
     * Every Throwable is caught here, so a failed cycle still lets doWork return success; the
     * outer finally publishes the MQTT status even on the early returns below.
     */
    private void RunTrigger() {
        try {
            Log.i(TAG, "START: ServerWorker Check [" + GENESIS.DTO.format(new Date()) + "]");

            /* ----------------------------------------------------
             * 0️⃣ Make sure GENESIS is initialised
             * ---------------------------------------------------- */
            if (GENESIS.NeedsRestart()
                    || GENESIS.connection == null) {
                GENESIS.ini(getApplicationContext(),
                        session.APP_ID, session.APP_MODULE);
            }

            // Checked again after ini, because initialising can still leave no connection; the
            // cycle then ends without running triggers.
            if (GENESIS.connection == null) {
                Log.e(TAG, "NO CONNECTION");
                return;
            }

            if (GENESIS.CurrentProfile == null) {
                return;
            }

            // Safety check for database connection
            if (myDB == null) {
                return;
            }

            // -- GENESIS LINK SESSION ID
            if (GENESIS.CurrentProfile.LINK_SESSION == null || GENESIS.CurrentProfile.LINK_SESSION.isEmpty()) {
                // A link session is generated only when the profile has none, so later cycles
                // reuse the stored one.
                GENESIS.connection.GenerateLinkSession(myDB, GENESIS.CurrentProfile);
            }

            /* ----------------------------------------------------
             * 1️⃣ Store/override server settings
             * ---------------------------------------------------- */
            final String OLD_SKIP = GENESIS.API_LICENSE_SKIP;
            // Both globals are captured before the lock is taken, so the inner finally can restore
            // them whatever the triggers change.
            final String OLD_USER = GENESIS.CURRENT_USERCODE;

            // When the lock is held elsewhere the cycle is skipped, not queued; the try starts
            // only after a successful acquire, so release is never called without it.
            if (!ServiceTask.tryAcquire()) {
                return;
            }

            try {
                // While the triggers run, the licence skip is forced to "Y" and an empty user code
                // becomes "T"; the finally below restores both, even when a trigger throws.
                GENESIS.API_LICENSE_SKIP = "Y";
                if (OLD_USER.isEmpty()) {
                    GENESIS.CURRENT_USERCODE = "T";
                }

                /* ----------------------------------------------------
                 * 2️⃣ Run server triggers (LOCK + SAFE)
                 * ---------------------------------------------------- */
                svrTask.RunLocalTrigger(false, null);
                svrTask.RunServerTrigger();
                svrTask.UploadSvrTrig();

                /* ----------------------------------------------------
                 * 3️⃣ Maintenance / App meta sync
                 * ---------------------------------------------------- */
                String lastSyncDate = GENESIS.DTO.format(new Date());
                if (myDB != null) {
                    // Writes this cycle's time into entry 17 of the SYS/SYS parameters, then
                    // reloads SYSTEM_SETTINGS so the in-memory copy includes it.
                    myDB.updateAppParam("SYS", "SYS", 17, lastSyncDate);
                    GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

                    GENESIS.connection.CheckVersion(myDB, GENESIS.CURRENT_APPID);

                    GENESIS.connection.CheckShopDevices(myDB, GENESIS.CurrentProfile.ServerCode);

                    // -- CLEAN-UP
                    GENESIS.connection.web.CleanNetRequests();
                }

                Log.i(TAG, "DONE: ServerWorker Check [" + lastSyncDate + "]");


            } finally {
                ServiceTask.release();
                GENESIS.API_LICENSE_SKIP = OLD_SKIP;
                GENESIS.CURRENT_USERCODE = OLD_USER;
            }

        } catch (Throwable t) {
            Log.e(TAG, "RunTrigger error: " + t.getMessage(), t);

        } finally {
            /* ----------------------------------------------------
             * 💓 Publish MQTT status after each cycle
             * ---------------------------------------------------- */
            try {
                // A publish failure is logged on its own, so it cannot replace the error already
                // logged for the cycle.
                if (GENESIS.mqttServiceHelper != null) {
                    GENESIS.mqttServiceHelper.publishStatus();
                }
            } catch (Throwable t2) {
                Log.e(TAG, "MQTT status publish failed", t2);
            }
        }
    }

    /**
     * Main work method - runs in background
     */
    @NonNull
    @Override
    public Result doWork() {
        workStarted.set(true);
        // Only the caller that switches the flag from false to true goes on; a concurrent run
        // returns success at once, so WorkManager does not retry it. This return sits outside the
        // try, so it neither clears the other run's flag nor closes the database.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG, "SKIP: ServerWorker already running");
            return Result.success();
        }
        try {
            // A stopped worker or a running OnceServerWorker also ends as success, and the finally
            // still clears isRunning.
            if (isStopped() || OnceServerWorker.isRunning.get()) {
                Log.i(TAG, "SKIP: OnceServerWorker is running");
                return Result.success();
            }
            RunTrigger();
            RefreshActivity();
            return Result.success();

        } catch (Throwable t) {
            Log.e(TAG, "ServerWorker execution failed: " + t.getMessage(), t);
            return Result.failure();

        } finally {
            // Runs on every path after the flag was claimed, so the flag is always released for
            // the next scheduled run.
            isRunning.set(false);
            CloseAllDB();
        }
    }

    @Override
    public void onStopped() {
        // Closes here only when doWork never began; otherwise doWork's finally closes the database
        // once it is no longer in use.
        if (!workStarted.get()) {
            CloseAllDB();
        }
        Log.i(TAG, "END: ServerWorker Check (Stopped)");
    }
}
