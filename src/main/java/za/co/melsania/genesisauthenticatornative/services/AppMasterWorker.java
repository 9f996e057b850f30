/*
 * Runs as a WorkManager job that refreshes server data into the local hubDB and then reports
 * status. checkServer first makes sure the static GENESIS connection exists, calling GENESIS.ini
 * when a restart is needed or the connection is null. It then runs SearchApps against db, fetches
 * the session user's record and stores it. On any error it calls GENESIS.ini again. Whatever the
 * outcome, it publishes MQTT status and closes db. doWork runs the check only while the worker is
 * not stopped, and onStopped closes db again.
 */
package za.co.melsania.genesisauthenticatornative.services;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.DateFormat;
import java.util.Date;

import androidx.work.ListenableWorker.Result;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.vcAppUsers;
import za.co.melsania.genesissystems.services.MqttServiceHelper;

public class AppMasterWorker extends Worker {
    public final Context          context;
    public final LOCAL_SESSION    session;
    public final hubDB            db;

    public AppMasterWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        // The session is read once at construction and supplies APP_ID, APP_MODULE and
        // WEB_USERCODE for every later call.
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

    public final void checkServer() {
        try {
            DateFormat format = GENESIS.DTO;
            Log.i("GENESIS-SYSTEMS", "START: Server Check [AppMaster]" + "[" + format.format(new Date()) + "]");
            if (GENESIS.NeedsRestart() || GENESIS.connection == null)
                GENESIS.ini(context, session.APP_ID, session.APP_MODULE);

            // The connection is read only after the ini call above, so a connection that ini has
            // just replaced is the one used.
            ServerConnection connection = GENESIS.connection;
            if (connection != null) {
                connection.SearchApps(db,"","","",1,10000,false, false);
                vcAppUsers AUS = GENESIS.connection.GetAppUser(session.WEB_USERCODE,false);
                // A null user result leaves the stored record unchanged.
                if (AUS != null) db.updateAppUser(AUS);

                Log.i("GENESIS-SYSTEMS", "DONE: [AppMaster]" + " [" + format.format(new Date()) + "]");
            }
            else Log.e("GENESIS-SYSTEMS", "NO CONNECTION");

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "AppMasterWorker RunTrigger error", e);
            // If this reinitialisation throws, the finally block still runs and the exception then
            // reaches doWork, which returns failure.
            GENESIS.ini(context, session.APP_ID, session.APP_MODULE);
        } finally {
            try {
                MqttServiceHelper mqttServiceHelper = GENESIS.mqttServiceHelper;
                if (mqttServiceHelper != null)
                    mqttServiceHelper.publishStatus();
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", "publishStatus error", e);
            }
            // Closing in finally releases db after both successful and failed checks.
            closeDb();
        }
    }

    @Override
    public final Result doWork() {
        try {
            if (!isStopped()) {
                checkServer();
            }
            // Success is returned even when checkServer logged an error, because checkServer
            // catches its own exceptions.
            return Result.success();
        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "AppMasterWorker doWork error", e);
            return Result.failure();
        }
    }

    @Override
    public final void onStopped() {
        // This can follow a close already done by checkServer, and closeDb logs and swallows any
        // exception from that repeated close.
        closeDb();
        Log.i("GENESIS-SYSTEMS", "END: [AppMaster] Check");
    }
}
