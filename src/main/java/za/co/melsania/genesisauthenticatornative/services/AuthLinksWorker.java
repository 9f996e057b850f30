/*
 * Runs as a WorkManager job that syncs the session user's auth links and device data with the
 * server. checkAuthLinks first ensures the static GENESIS connection exists, calling GENESIS.ini
 * when a restart is needed or the connection is null. When a user code is set, it pulls the user's
 * auths into db, stores the refreshed user record and sends a main-device update. Errors trigger
 * another GENESIS.ini. MQTT status is always published and db is closed at the end. doWork runs
 * the check only if the worker is not stopped, and onStopped closes db again.
 */
package za.co.melsania.genesisauthenticatornative.services;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.DateFormat;
import java.util.Date;

import unnamed.MultiHandler;
import androidx.work.ListenableWorker.Result;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.vcAppUsers;
import za.co.melsania.genesissystems.services.MqttServiceHelper;

public class AuthLinksWorker extends Worker {
    public final Context          context;
    public final LOCAL_SESSION    session;
    public final hubDB            db;

    public AuthLinksWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        // Read once here, the session provides APP_ID, APP_MODULE and WEB_USERCODE for the rest of
        // this worker's life.
        session      = new LOCAL_SESSION(context);
        db           = hubDB.getInstance(context);
    }

    /** Closes the shared DB instance held by this worker. */
    public final void closeDb() {
        try {
            if (db != null) db.close();
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "CloseAllDB error", e);
        }
    }

    public final void checkAuthLinks() {
        try {
            DateFormat format = GENESIS.DTO;
            Log.i("GENESIS-SYSTEMS", "START: Server Check [AuthLinks]" + "[" + format.format(new Date()) + "]");
            if (GENESIS.NeedsRestart() || GENESIS.connection == null)
                GENESIS.ini(context, session.APP_ID, session.APP_MODULE);

            if (GENESIS.connection != null) {
                // With an empty user code, all three server calls are skipped but DONE is still
                // logged. A null user code throws here, which the catch below handles by
                // reinitialising.
                if (!session.WEB_USERCODE.isEmpty()) {
                    GENESIS.connection.GetAppUserAuths(db,session.WEB_USERCODE,"","",false);
                    vcAppUsers AUS = GENESIS.connection.GetAppUser(session.WEB_USERCODE,false);
                    // The stored user is replaced only when the server returns a record.
                    if (AUS != null) db.updateAppUser(AUS);
                    GENESIS.connection.WebUpdateMainDevice(session.WEB_USERCODE, new MultiHandler((byte) 5));
                }
                Log.i("GENESIS-SYSTEMS", "DONE: [AuthLinks]" + " [" + format.format(new Date()) + "]");
            }
            else Log.e("GENESIS-SYSTEMS", "NO CONNECTION");

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "AuthLinksWorker RunTrigger error", e);
            // If ini throws here, finally still publishes status and closes db before the
            // exception reaches doWork's failure path.
            GENESIS.ini(context, session.APP_ID, session.APP_MODULE);
        } finally {
            try {
                MqttServiceHelper mqttServiceHelper = GENESIS.mqttServiceHelper;
                if (mqttServiceHelper != null)
                    mqttServiceHelper.publishStatus();
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", "publishStatus error", e);
            }
            // Running this in finally means db is closed whether the sync succeeded or failed.
            closeDb();
        }
    }

    @Override
    public final Result doWork() {
        try {
            if (!isStopped()) {
                checkAuthLinks();
            }
            // checkAuthLinks catches its own exceptions, so success is returned even after a
            // logged sync error.
            return Result.success();
        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "AuthLinksWorker doWork error", e);
            return Result.failure();
        }
    }

    @Override
    public final void onStopped() {
        // closeDb may run twice in one run, here and in checkAuthLinks, and any error from the
        // second close is only logged.
        closeDb();
        Log.i("GENESIS-SYSTEMS", "END: [AuthLinks] Check");
    }
}
