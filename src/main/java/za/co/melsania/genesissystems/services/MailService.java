/*
 * Sends pending mail triggers on a background thread while the service is started. onCreate builds
 * the session, the Email_Util sender and the four database singletons, and creates a single-thread
 * executor. Each onStartCommand queues a DispatchRunnable on that executor, and dispatchRunTrigger
 * is the static entry into runTriggerSafely. runTrigger reads today's pending triggers, sends each
 * one with its file attachments and writes the outcome back to the trigger row. onDestroy stops
 * the executor and closes the databases, which runTrigger also closes at the end of every run.
 */
package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DispatchRunnable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Email_Util;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.SysBranch;

public class MailService extends Service {

    private static final String TAG = "MailService";
    /**
     * With a single thread, queued runs execute one at a time in start order, so two trigger runs
     * never overlap inside this service.
     */
    private ExecutorService executor;

    private LOCAL_SESSION session;
    private Email_Util myEmail;
    private hubDB myDB;
    private documentDB DOCDB;
    private stockDB STKDB;
    private accountDB ACCDB;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // A StrictMode thread policy applies only to the thread that sets it, which for a
            // Service's onCreate is the main thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Exception ignored) {
            Log.e(TAG, "StrictMode setup failed", ignored);
        }

        this.session = new LOCAL_SESSION(this);
        this.myEmail = new Email_Util(this);
        this.myDB = hubDB.getInstance(this);
        this.DOCDB = documentDB.getInstance(this);
        this.STKDB = stockDB.getInstance(this);
        this.ACCDB = accountDB.getInstance(this);

        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops any queued runs and interrupts a running one before the databases are
        // closed.
        executor.shutdownNow();
        closeAllDB();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request queues one more task rather than starting a thread, so repeated
        // starts wait behind the current run.
        executor.execute(new DispatchRunnable(this, (byte) 11));
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read here, so a restart with a null intent behaves the same.
        return START_STICKY;
    }

    /**
     * Static entry point that runs one trigger pass for the given service, with every Throwable
     * caught and logged.
     */
    public static void dispatchRunTrigger(MailService service) {
        service.runTriggerSafely();
    }

    /**
     * Each database has its own try block, so a failure closing one still lets the others close;
     * null fields are skipped.
     */
    private void closeAllDB() {
        try {
            if (myDB != null) {
                myDB.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeDB failed", e);
        }
        try {
            if (DOCDB != null) {
                DOCDB.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeDB failed", e);
        }
        try {
            if (STKDB != null) {
                STKDB.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeDB failed", e);
        }
        try {
            if (ACCDB != null) {
                ACCDB.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeDB failed", e);
        }
    }

    /**
     * Outer Throwable guard, so nothing thrown by runTrigger escapes into the executor task.
     */
    private void runTriggerSafely() {
        try {
            runTrigger();
        } catch (Throwable t) {
            Log.e(TAG, "runTrigger task failed", t);
        }
    }

    private void runTrigger() {
        try {
            Log.i("GENESIS-SYSTEMS", "START: Mail Server");

            // Re-initialises the shared GENESIS state when it asks for a restart or has no
            // connection, using the app id and module saved in the local session.
            if (GENESIS.NeedsRestart() || (GENESIS.connection == null)) {
                GENESIS.ini(this, session.APP_ID, session.APP_MODULE);
            }
            if (GENESIS.connection == null) {
                Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
                return;
            }
            // Without a current profile there is no company and branch to look up mail settings,
            // so the run ends quietly; the finally block still publishes status and closes the
            // databases.
            if (GENESIS.CurrentProfile == null) {
                return;
            }

            String date_disp;
            Date current_date;

            // One timestamp serves the whole run: it selects today's triggers and stamps RES_DATE
            // and RES_TIME on every row handled, so all rows of one run share the same time.
            current_date = new Date();
            date_disp = GENESIS.dateFormat.format(current_date);

            SysBranch sysBranch = this.myDB.getSysBranch(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            List<MailTrigger> items;
            // Status "0" selects triggers still pending, together with today's date formatted by
            // GENESIS.dateFormat.
            items = this.myDB.getMailTriggers("0", date_disp);
            Log.w("GENESIS-SYSTEMS", "TRIGGERS: " + String.valueOf(items.size()));

            for (MailTrigger row : items) {
                Log.i("GENESIS-SYSTEMS", "TRIGGER ID:" + row.RecID + " - " + row.TASK + "(" + row.TASK_ACTION + ")  " + row.STOCKCODE);

                // The network check is repeated for each row; a row met while offline is left
                // untouched and stays pending for a later run.
                if (Utils.isNetworkConnected(this)) {
                    // Recipient lists are stored as comma-separated text, so "A,B" becomes two
                    // entries.
                    String MAIL_TO[] = row.MAIL_TO.split(",");
                    String MAIL_CC[] = row.MAIL_CC.split(",");

                    //------------------------------------------------------------
                    //BUILD FILE
                    //------------------------------------------------------------
                    ArrayList<File> attachments;
                    attachments = new ArrayList<>();
                    // Only these document tasks carry attachments, taken from the file paths in
                    // PARAM_1 to PARAM_5 with null or empty ones skipped; any other task is mailed
                    // with an empty list.
                    switch (row.TASK.toUpperCase()) {
                        case "STKDOC":
                        case "INVOICE":
                        case "STKTAKE":
                        case "GRV":
                        case "ORDER":
                        case "CASHUP_REPORT":
                            String[] files = new String[5];
                            files[0] = row.PARAM_1;
                            files[1] = row.PARAM_2;
                            files[2] = row.PARAM_3;
                            files[3] = row.PARAM_4;
                            files[4] = row.PARAM_5;

                            for (String file : files) {
                                if (file != null) {
                                    if (!file.isEmpty()) {
                                        attachments.add(new File(file));
                                    }
                                }
                            }
                            break;
                    }
                    //------------------------------------------------------------

                    if (myEmail.SendEmail(sysBranch, MAIL_TO, MAIL_CC, row.MAIL_SUBJECT, row.MAIL_TITLE, row.MAIL_BODY, attachments)) {
                        // Status 9 marks the row sent and 5 marks a send error carrying the
                        // sender's message; neither matches the pending "0" query.
                        row.STATUS = "9";
                        row.RES_MSG = "Done";
                    } else {
                        row.STATUS = "5";  //ERROR
                        row.RES_MSG = myEmail.MAIL_ERROR;
                    }

                    row.RES_DATE = GENESIS.dateFormat.format(current_date);
                    row.RES_TIME = GENESIS.timeFormat.format(current_date);
                    row.RES_USER = "SYS";
                    this.myDB.updateMailTrigger(row);
                }
            }

            // Housekeeping call made once per run after every trigger is handled.
            this.myDB.resetMailTriggerOldErrors(1);

            Log.i("GENESIS-SYSTEMS", "DONE: Mail Server[" + GENESIS.DTO.format(current_date) + "]");

        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "runTrigger failed", e);
        } finally {
            // The finally block runs on every exit, including the early returns, so status is
            // published and the databases closed after each run.
            try {
                if (GENESIS.mqttServiceHelper != null) {
                    GENESIS.mqttServiceHelper.publishStatus();
                }
            } catch (Exception ignored) {
                Log.e(TAG, "publishStatus failed", ignored);
            }
            closeAllDB();
        }
    }

}
