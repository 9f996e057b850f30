package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.MyPrintJob;

/**
 * Queues print jobs on a single background thread and hands them to the print worker.
 */
public class PrintJobManager {

    /**
     * A single thread runs every posted task one at a time, in order. So a bulk save finishes
     * before a later runWorker task enqueues its worker.
     */
    private static final ExecutorService PRINT_QUEUE_EXECUTOR =
            Executors.newSingleThreadExecutor(PrintJobManager::newPrintThread);

    /**
     * Enqueue a single print job asynchronously on the "print_queue" unique work chain.
     *
     * @param jobId Stored as the worker's "document" input
     * @param bonType Stored as the worker's "job_id" input
     * @param deviceSpecId Stored as the worker's "device" input
     * @param context Context used for worker enqueuing
     */
    public static void enqueuePrintJob(Context context, String jobId, String bonType, String deviceSpecId) {
        // Execute on background thread to avoid blocking caller
        Context applicationContext = context.getApplicationContext();
        // Only the application context is captured, so the queued task holds no shorter-lived
        // context.
        PRINT_QUEUE_EXECUTOR.execute(() -> {
            runPrintJobEnqueue(jobId, bonType, deviceSpecId, applicationContext);
        });
    }

    /**
     * Bulk enqueue multiple print jobs with deep copy for thread safety.
     *
     * <p>This method creates a deep copy of the provided jobs list to ensure
     * thread safety. The copy is made synchronously on the calling thread,
     * while saving and enqueuing happen asynchronously on the background thread.
     *
     * @param context Context used for worker enqueuing
     * @param hubDB Unused
     * @param printJobs The list of print jobs to enqueue
     * @param deviceSpecId Optional device specialization ID for device-specific queues
     */
    public static void enqueuePrintJobs(Context context, hubDB hubDB, List<MyPrintJob> printJobs, String deviceSpecId) {
        // Null or empty input posts nothing and does not touch the context.
        if (printJobs == null || printJobs.isEmpty()) {
            return;
        }

        Context applicationContext = context.getApplicationContext();

        // Deep copy on calling thread for safety
        ArrayList<MyPrintJob> jobsCopy = new ArrayList<>(printJobs.size());
        // The list and each job are copied before this returns, so the caller may change its list
        // afterwards. A null element throws NullPointerException here, on the calling thread.
        for (MyPrintJob job : printJobs) {
            jobsCopy.add(job.clone());
        }

        // Save and enqueue asynchronously
        PRINT_QUEUE_EXECUTOR.execute(() -> {
            saveAndEnqueueBulk( applicationContext, jobsCopy,deviceSpecId);
        });
    }

    /**
     * Execute the actual enqueue work for a single print job.
     *
     * <p>This method is called on the background executor thread and logs
     * any enqueue-related exception.
     *
     * @param jobId Stored as the worker's "document" input
     * @param bonType Stored as the worker's "job_id" input
     * @param deviceSpecId Stored as the worker's "device" input
     * @param context Application context for worker enqueuing
     */
    private static void runPrintJobEnqueue(String jobId, String bonType, String deviceSpecId, Context context) {
        try {

            Data data = new Data.Builder()
                    .putString("document", jobId)
                    .putString("job_id", bonType)
                    .putString("device", deviceSpecId)
                    .build();


            OneTimeWorkRequest printRequest = new OneTimeWorkRequest.Builder(PrintWorker.class).setInputData(data).build();

            // With APPEND_OR_REPLACE on the "print_queue" chain, each job runs after the previous one. If an
            // earlier job failed or was cancelled, a new chain is started instead of failing with it.
            WorkManager.getInstance(context).beginUniqueWork("print_queue", ExistingWorkPolicy.APPEND_OR_REPLACE, printRequest).enqueue();

        } catch (Exception e) {
            // Failures are only logged, and the caller is never told.
            Log.e("PRINT-WORKER", "Error enqueueing print job", e);
        }
    }

    /**
     * Saves the print jobs to the database and enqueues the bulk print worker.
     *
     * @param context Android context for enqueueing (must be non-null)
     * @param jobs List of MyPrintJob to save
     * @param deviceSpecId optional device specialization id
     */

    private static void saveAndEnqueueBulk(Context context, List<MyPrintJob> jobs, String deviceSpecId) {

        try {
            // Jobs are saved before the worker is enqueued. If createPrintJob throws, no worker is
            // enqueued.
            hubDB hubDB = za.co.melsania.genesissystems.control.db.hubDB.getInstance(context);
            hubDB.createPrintJob(jobs);

            enqueueBulkWorker(context,deviceSpecId);
                Log.i("GENESIS-SYSTEMS", "PRINTER: QUEUED PRINT JOBS");

        } catch (Exception e) {
            Log.e("PRINT-WORKER", "Error saving/enqueueing print jobs", e);
        }
    }
    private static void enqueueBulkWorker(Context context, String deviceSpecId ){


        try {

            Data.Builder dataBuilder = new Data.Builder();

            // Without a device id the request carries no "device" key at all.
            if(deviceSpecId != null)dataBuilder.putString("device", deviceSpecId);

            Data data = dataBuilder.build();

            OneTimeWorkRequest printRequest = new OneTimeWorkRequest.Builder(PrintWorker.class).setInputData(data).build();

            // This is a separate chain from "print_queue". APPEND_OR_REPLACE starts a new chain
            // when the previous work there failed or was cancelled, instead of failing with it.
            WorkManager.getInstance(context).beginUniqueWork("printing_job", ExistingWorkPolicy.APPEND_OR_REPLACE, printRequest).enqueue();

            Log.i("GENESIS-SYSTEMS", "PRINTER: QUEUED PRINT JOBS");

    } catch (Exception e) {
        Log.e("PRINT-WORKER", "Error enqueueing print worker", e);
    }

    }

    private static void runDefaultBulkWorker(Context context){

        enqueueBulkWorker(context, null);
    }

    /**
     * Creates the named thread used by the single print-queue executor.
     */
    public static Thread newPrintThread(Runnable r) {
        return new Thread(r, "PrintJobManager");
    }

    /**
     * Posted through the same executor, so it runs after any saves already queued.
     */
    public static void runWorker(Context context) {

        Context applicationContext = context.getApplicationContext();
        PRINT_QUEUE_EXECUTOR.execute(() -> {
                runDefaultBulkWorker(applicationContext);
        });

    }

}
