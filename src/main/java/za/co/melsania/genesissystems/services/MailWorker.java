/*
 * Sends pending mail triggers as a WorkManager job. doWork lets only one run through at a time by
 * a static flag and makes sure the shared GENESIS connection and profile exist. processTriggers
 * then loads today's pending triggers and passes each to processSingleTrigger, which splits
 * recipients, gathers attachment files, sends, deletes the files and saves the outcome.
 * Housekeeping then prunes and resets old triggers, a mail_trigger broadcast asks listeners to
 * refresh, and cleanup publishes status and closes the hub database.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResultUtils;
import androidx.work.ListenableWorker.Result;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Email_Util;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.SysBranch;

public class MailWorker extends Worker {

    private static final String TAG = "GENESIS-SYSTEMS";
    /**
     * Static, so one flag is shared by every MailWorker instance in the process; compareAndSet in
     * doWork lets only one run proceed and the finally block clears it.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);

    private hubDB myDB;
    private Email_Util myEmail;

    public MailWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // A run that finds the flag set returns success, so the skipped attempt counts as done
        // rather than failed.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG, "SKIP: MailWorker already running");
            return Result.success();
        }

        Log.i(TAG, "START: MAIL WORKER");

        try {
            // Re-initialises the shared GENESIS state when it asks for a restart or has no
            // connection, using the app id and module from the local session.
            if (GENESIS.NeedsRestart() || GENESIS.connection == null) {
                LOCAL_SESSION session = new LOCAL_SESSION(getApplicationContext());
                GENESIS.ini(getApplicationContext(), session.APP_ID, session.APP_MODULE);
            }

            if (GENESIS.connection == null) {
                Log.e(TAG, "MAIL WORKER: NO CONNECTION TO SERVER");
                // The finally block still clears the flag and runs cleanup on this and every other
                // return.
                return Result.failure();
            }

            myDB = hubDB.getInstance(getApplicationContext());
            myEmail = new Email_Util(getApplicationContext());

            // Without a profile there is no company and branch for getSysBranch, so the run ends
            // as a success without sending anything.
            if (GENESIS.CurrentProfile == null) {
                Log.w(TAG, "MAIL WORKER: CurrentProfile is null, exiting");
                return Result.success();
            }

            if (myDB == null) {
                return Result.failure();
            }

            processTriggers();

            refreshActivity();

            return Result.success();

        } catch (Throwable e) {
            Log.e(TAG, "MAIL WORKER: Critical error - " + e.getMessage(), e);
            return Result.failure();
        } finally {
            // The flag is cleared before cleanup, so an onStopped arriving after this point runs
            // cleanup itself.
            isRunning.set(false);
            cleanup();
            Log.i(TAG, "END: MAIL WORKER run completed");
        }
    }

    private void processTriggers() {
        SysBranch sysBranch = myDB.getSysBranch(
                GENESIS.CurrentProfile.CO,
                GENESIS.CurrentProfile.BRANCH
        );

        // The date text, built with GENESIS.dateFormat, together with status "0" selects the
        // triggers to send.
        String currentDate = ResultUtils.formatDate(GENESIS.dateFormat);

        // Get pending triggers
        List<MailTrigger> items = myDB.getMailTriggers("0", currentDate);
        Log.i(TAG, "MAIL WORKER: Found " + items.size() + " triggers to process");

        // Network is checked once for the whole batch; when offline no row is touched and all stay
        // pending.
        if (Utils.isNetworkConnected(getApplicationContext())) {
            for (MailTrigger row : items) {
                // isStopped is checked only between rows, so a row already being sent finishes and
                // is saved before the loop exits.
                if (isStopped()) {
                    Log.i(TAG, "MAIL WORKER: Work stopped by WorkManager");
                    break;
                }
                processSingleTrigger(row, sysBranch);
            }
        } else {
            Log.w(TAG, "MAIL WORKER: No network connection, skipping all triggers");
        }

        try {
            // Housekeeping runs even when offline or stopped; its own catch keeps a database error
            // here from failing the run.
            myDB.deleteMailTrigger_inDays(2);
            myDB.resetMailTriggerOldErrors(2);
        } catch (Exception e) {
            ResultUtils.logException(e, new StringBuilder("MAIL WORKER: Housekeeping error - "), TAG);
        }
    }

    private void processSingleTrigger(MailTrigger row, SysBranch sysBranch) {
        Log.i(TAG, "MAIL WORKER: Processing ID " + row.RecID + " (" + row.TASK + ")");

        // Taken per row, so RES_DATE and RES_TIME record when that row was handled.
        Date current_date = new Date();

        // Parse recipients
        String[] MAIL_TO = splitRecipients(row.MAIL_TO);
        String[] MAIL_CC = splitRecipients(row.MAIL_CC);

        // Default title
        if (row.MAIL_TITLE == null || row.MAIL_TITLE.isEmpty()) {
            // An empty title falls back to the subject, or to "" when the subject is null too.
            row.MAIL_TITLE = row.MAIL_SUBJECT != null ? row.MAIL_SUBJECT : "";
        }

        // Collect attachments
        List<File> attachments = collectAttachments(row);

        // Send email
        try {
            // When attachments are required but none of the paths exists, nothing is sent; the row
            // is closed with status 9 and a missing-attachments message, so it leaves the pending
            // list.
            if ("Y".equalsIgnoreCase(row.NEEDS_ATTACHMENT) && attachments.isEmpty()) {
                row.STATUS = "9";
                row.RES_MSG = "The report attachments are missing.";
            } else if (myEmail.SendEmail(sysBranch, MAIL_TO, MAIL_CC, row.MAIL_SUBJECT, row.MAIL_TITLE, row.MAIL_BODY, attachments)) {
                row.STATUS = "9"; // Success
                row.RES_MSG = "Done";
            } else {
                row.STATUS = "5"; // Failed
                // A null or empty sender error is replaced with a generic text, so RES_MSG always
                // holds a message.
                row.RES_MSG = myEmail.MAIL_ERROR != null && !myEmail.MAIL_ERROR.isEmpty()
                        ? myEmail.MAIL_ERROR : "Email failed";
            }
        } catch (Exception e) {
            // Status 2 separates a thrown exception from a send that returned false (status 5).
            row.STATUS = "2"; // Exception Error
            row.RES_MSG = "Error: " + e.getMessage();
            Log.e(TAG, "MAIL WORKER: Error sending ID " + row.RecID, e);
        } finally {
            // Attachment files are deleted whatever the outcome, so a later pass over the same
            // paths finds nothing to attach.
            removeFiles(attachments);
        }

        // Update result
        row.RES_DATE = GENESIS.dateFormat.format(current_date);
        row.RES_TIME = GENESIS.timeFormat.format(current_date);
        row.RES_USER = "SYS";

        // Saved after the finally block, so the stored status matches the branch taken above.
        myDB.updateMailTrigger(row);

        Log.i(TAG, "MAIL WORKER: ID " + row.RecID + " result: " + row.RES_MSG);
    }


    /**
     * Trims each part and drops empties; null or blank input gives an empty array. Example: " a,
     * ,b " yields ["a","b"].
     */
    private String[] splitRecipients(String recipients) {
        if (recipients == null || recipients.trim().isEmpty()) {
            return new String[0];
        }

        String[] split = recipients.split(",");
        List<String> list = new ArrayList<>();

        for (String s : split) {
            s = s.trim();
            if (!s.isEmpty()) {
                list.add(s);
            }
        }

        return list.toArray(new String[0]);
    }

    private List<File> collectAttachments(MailTrigger row) {
        List<File> files = new ArrayList<>();

        // A null TASK becomes "" and, like any task not listed below, gets no attachments.
        String task = row.TASK != null ? row.TASK.toUpperCase() : "";

        switch (task) {
            case "PAYOUT":
            case "REPORT":
            case "STKDOC":
            case "TEMPLATE_REPORT":
            case "INVOICE":
            case "STKTAKE":
            case "GRV":
            case "ORDER":
            case "CASHUP_REPORT":
            case "EOD_REPORT":
            case "PARKSALE":
                addIfValid(files, row.PARAM_1);
                addIfValid(files, row.PARAM_2);
                addIfValid(files, row.PARAM_3);
                addIfValid(files, row.PARAM_4);
                addIfValid(files, row.PARAM_5);
                break;
        }

        return files;
    }

    private void addIfValid(List<File> files, String path) {
        // Only existing files are kept, so missing paths silently shrink the list; an empty result
        // is what the NEEDS_ATTACHMENT check in processSingleTrigger detects.
        if (path != null && !path.trim().isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                files.add(file);
            }
        }
    }

    private void removeFiles(List<File> files) {
        for (File f : files) {
            try {
                // A file already gone is skipped; a failed delete is logged and the remaining
                // files are still tried.
                if (f.exists() && !f.delete()) {
                    Log.w(TAG, "MAIL WORKER: Could not delete " + f.getName());
                }
            } catch (Exception e) {
                Log.e(TAG, "MAIL WORKER: File deletion error", e);
            }
        }
    }

    private void refreshActivity() {
        try {
            // Sent only after processTriggers returns normally, carrying REFRESH true and the
            // current time formatted with GENESIS.DTO.
            Intent intent = new Intent("mail_trigger");
            intent.putExtra("REFRESH", true);
            intent.putExtra("DTO", GENESIS.DTO.format(new Date()));
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "MAIL WORKER: Broadcast error", e);
        }
    }

    @Override
    public void onStopped() {
        // While doWork is running, its finally block does the cleanup once the current row is saved.
        if (!isRunning.get()) {
            cleanup();
        }
    }

    /**
     * Every failure is swallowed, so cleanup never throws out of doWork's finally or onStopped;
     * myDB is nulled so a repeated call skips the close.
     */
    private void cleanup() {
        try {
            if (GENESIS.mqttServiceHelper != null) {
                GENESIS.mqttServiceHelper.publishStatus();
            }
        } catch (Exception ignored) {
        }

        if (myDB != null) {
            try {
                myDB.close();
            } catch (Exception ignored) {
            }
            myDB = null;
        }
    }
}
