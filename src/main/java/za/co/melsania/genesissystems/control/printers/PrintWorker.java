/*
 * Drains a database-backed print queue from a background WorkManager worker, or prints one
 * document passed in the input data when the queue holds no jobs. doWork rejects the main thread
 * and overlapping runs using a static flag, purges old jobs, then prints either the jobs for the
 * "device" input or every device's jobs in turn. Each batch goes through printBulk, and afterwards
 * its jobs are deleted or marked ERROR. With an empty queue it reads "document", "job_id" and
 * "job_type", picks a default printer from the settings, dispatches through printDocument and
 * sleeps a configured delay. Print results are SparseArrays: key 0 is the status, where "0" means
 * success, and key 1 holds the error text.
 */
package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.work.ListenableWorker.Result;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.MyPrintJob;

public class PrintWorker extends Worker {

    private static final String TAG = "PRINTER-QUEUE";
    /**
     * Key 0 of a print result must equal this, ignoring case, for isSuccess to treat the print as
     * succeeded.
     */
    private static final String STATUS_OK = "0";
    /**
     * Shared by every worker instance in the process. doWork claims it with compareAndSet, and its
     * finally block releases it, so only one run prints at a time.
     */
    static final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Taken from hubDB.getInstance in the constructor. It is closed at the end of each run and
     * fetched again at the start of a run if it is null.
     */
    hubDB myDB;
    Context mContext;

    public PrintWorker(
            Context context,
            WorkerParameters params) {

        super(context, params);
        mContext = context;
        myDB = hubDB.getInstance(mContext);
    }

    @Override
    public Result doWork()
    {
        // Checked before the flag is claimed, so a rejected run leaves isRunning untouched for the
        // next one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(TAG, "Refusing to print on the main thread");
            return Result.failure();
        }
        // A run that finds the flag already set reports success rather than retry, so WorkManager
        // does not reschedule this request.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG, "SKIP: PrintWorker already running");
            return Result.success();
        }

        try {
            Log.i(TAG, "Starting on background thread " + Thread.currentThread().getName());

            if (myDB == null) {
                myDB = hubDB.getInstance(mContext);
            }
            // Old jobs are purged before the queue is read, so they are never printed.
            myDB.deletePrintJobs_Old();
            MyPrinter myPrinters = new MyPrinter(mContext);

            String mPrinter = getInputData().getString("device");

            // While any job is queued, this branch returns before the "document" input is read, so
            // a single document passed in the input data is not printed on that run.
            List<MyPrintJob> myPrintJobs = myDB.getPrintJobs();
            if (myPrintJobs != null && !myPrintJobs.isEmpty())
            {
                if (mPrinter != null && !mPrinter.isEmpty())
                {
                    // Only jobs stored for the requested device are printed. Jobs for other
                    // devices stay queued for a later run without a "device" input.
                    List<MyPrintJob> myPrintJobs_cols = myDB.getPrintJobs(mPrinter);
                    if (!myPrintJobs_cols.isEmpty()) {

                        SparseArray<String> result = printBulk(myPrinters, mPrinter, myPrintJobs_cols);
                        if (isSuccess(result)) {
                            markJobsDone(myPrintJobs_cols);
                        } else {
                            markJobsError(myPrintJobs_cols, result);
                        }
                    }
                }else {
                    // Returns the device names that have queued jobs. Each name yields one batch,
                    // printed with a single call.
                    List<String> arrPrintServers = myDB.getPrintJobs_Devices("");

                    for (String printServer : arrPrintServers) {
                        List<MyPrintJob> printJobs = myDB.getPrintJobs(printServer);
                        if (printJobs.isEmpty()) {
                            continue;
                        }

                        // Jobs stored with an empty device name go to the slip printer's COM_TYPE.
                        // If SLIP_PRINTER is null, the empty name reaches printBulk's default case
                        // and the jobs are marked with "Please set up a printer first."
                        String targetPrinter = printServer;
                        if (targetPrinter.isEmpty() && myPrinters.SLIP_PRINTER != null) {
                            targetPrinter = myPrinters.SLIP_PRINTER.COM_TYPE;
                        }

                        // The whole batch shares one result: every job in it is either deleted or
                        // marked ERROR with the same message.
                        SparseArray<String> result = printBulk(myPrinters, targetPrinter, printJobs);
                        if (isSuccess(result)) {
                            markJobsDone(printJobs);
                        } else {
                            markJobsError(printJobs, result);
                        }
                    }
                }
                Log.i(TAG, "Posted");
                return Result.success();
            }
            String printData = getInputData().getString("document");
            String printJobID = getInputData().getString("job_id");
            String printJobType = getInputData().getString("job_type");


            // With no queued jobs and no document there is nothing to print, so the run ends as a
            // success.
            if (printData == null){
                return Result.success();
            }
            if (printJobID == null) {
                printJobID = "";
            }
            if (printJobType == null) {
                printJobType = "";
            }
            Log.e(TAG, "START:[" + printJobID + "]..." + GENESIS.DTO.format(new Date()));
            // Failures inside this block close the database and request a retry. The outer finally
            // still runs afterwards and clears the flag.
            try {

                //----------------------------------------
                // REDIRECT TO DEFAULT PRINTER IF NEEDED
                //----------------------------------------
                if (mPrinter == null || mPrinter.isEmpty())
                    mPrinter = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 30);

                //------------------------------
                // DELAY AFTER PRINTING
                //------------------------------
                int mPageCutDelay = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 49));

                //------------------------------
                // PRINTING ACTION
                //------------------------------
                Log.i(TAG, mPrinter);

                SparseArray<String> result = printDocument(
                        myPrinters,
                        mPrinter,
                        "",
                        printData,
                        printJobType
                );

                // The wait happens whether or not the print succeeded. A failed result is only
                // logged, and the run still returns success, so the document is not retried.
                waitAfterPrint(printJobID, mPageCutDelay);
                if (!isSuccess(result)) {
                    Log.e(TAG, "ERR:" + Utils.Number_Map_String(result, 1));
                }
            } catch (Throwable e) {
                e.fillInStackTrace();
                closeDbQuietly();
                Log.e(TAG, "ERROR:[" + printJobID + "]" + e.getMessage());
                return Result.retry();
            }
            Log.i(TAG, "[" + printJobID + "]" + "...DONE");
        } catch (Throwable e) {
            // Errors outside the inner block are logged, and the run falls through to return
            // success.
            Log.e(TAG, "ERROR:" + e.getMessage());
        } finally {
            closeDbQuietly();
            isRunning.set(false);
        }

        return Result.success();
    }

    /**
     * The flag and the database are released by doWork when its run returns, so a run that is
     * still printing keeps them until it ends.
     */
    @Override
    public void onStopped()
    {
        super.onStopped();
    }

    /**
     * Close errors are swallowed so that the finally block in doWork always goes on to clear
     * isRunning.
     */
    private void closeDbQuietly()
    {
        try
        {
            if (myDB != null) {
                myDB.close();
            }
        }catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    /**
     * A result of {0:"0"} gives true. A result of {0:"EX", 1:"Printer[LPT] is not supported."}
     * gives false.
     */
    private boolean isSuccess(SparseArray<String> v_result)
    {
        return STATUS_OK.equalsIgnoreCase(Utils.Number_Map_String(v_result, 0));
    }

    private void markJobsDone(List<MyPrintJob> printJobs)
    {
        for (MyPrintJob myPrintJob : printJobs)
        {
            Log.e(TAG, "DONE:" + myPrintJob.JOB_ID);
            myDB.deletePrintJob(myPrintJob.RECID);
        }
    }

    /**
     * The same error text is stored on every job in the batch. The jobs stay in the database with
     * status ERROR instead of being deleted.
     */
    private void markJobsError(List<MyPrintJob> printJobs, SparseArray<String> v_result)
    {
        String errorText = "ERR:" + Utils.Number_Map_String(v_result, 1);
        Log.e(TAG, errorText);
        for (MyPrintJob myPrintJob : printJobs)
        {
            myPrintJob.JOB_STATUS = "ERROR";
            myPrintJob.JOB_STATUS_MESSAGE = errorText;
            myDB.updatePrintJob(myPrintJob);
        }
    }

    /**
     * Per-job form of markJobsDone and markJobsError: on success the job's record is deleted,
     * otherwise it is kept with ERROR status and the key 1 message.
     */
    private void markJobResult(MyPrintJob printJob, SparseArray<String> result)
    {
        if (isSuccess(result)) {
            Log.e(TAG, "DONE:" + printJob.JOB_ID);
            myDB.deletePrintJob(printJob.RECID);
        } else {
            String errorText = "ERR:" + Utils.Number_Map_String(result, 1);
            printJob.JOB_STATUS = "ERROR";
            printJob.JOB_STATUS_MESSAGE = errorText;
            myDB.updatePrintJob(printJob);
            Log.e(TAG, errorText);
        }
    }

    /**
     * The printer kind is matched case-insensitively, so "usb" selects printUsb. Any other value,
     * such as "LPT", yields an EX result naming that printer.
     */
    private SparseArray<String> printBulk(MyPrinter printer, String v_printer, List<MyPrintJob> myPrintJobs)
    {
        // A null v_printer would throw here before any print call is made.
        switch (v_printer.toUpperCase())
        {
            case "SERIAL":
                return printer.printSerials(myPrintJobs);
            case "USB":
                return printer.printUsb(myPrintJobs);
            case "BT":
                return printer.BTPrintData(myPrintJobs);
            case "NET":
                return printer.Print_Raw(myPrintJobs);
            case "SUNMI":
                return printer.Print_woyou_raw(myPrintJobs);
            default:
                return unsupportedPrinterResult(v_printer);
        }
    }

    /**
     * LABEL is checked before the printer kind, so labels always go to PrintLabel whatever
     * v_printer holds. CAGE picks the cage method for each printer kind, and any other type prints
     * as a slip.
     */
    private SparseArray<String> printDocument(MyPrinter printer,
                                             String v_printer,
                                             String v_jobId,
                                             String v_body,
                                             String v_type)
    {
        if (v_type.equalsIgnoreCase("LABEL")) {
            return printer.PrintLabel(v_body);
        }

        boolean isCagTag = v_type.equalsIgnoreCase("CAGE");
        switch (v_printer.toUpperCase())
        {
            case "SERIAL":
                return isCagTag
                        ? printer.printSerialCage(v_body)
                        : printer.printSerialSlip(v_body);

            case "USB":
                return isCagTag
                        ? printer.printUsbCage(v_jobId, v_body)
                        : printer.printUsbSlip(v_jobId, v_body);

            case "BT":
                return isCagTag
                        ? printer.BTPrintCage(v_body)
                        : printer.BTPrintSlip(v_body);

            case "NET":
                return isCagTag
                        ? printer.Print_Raw_Cage(v_body)
                        : printer.Print_Raw_Slip(v_body);

            // SUNMI prints raw with no cage or slip distinction.
            case "SUNMI":
                return printer.Print_woyou_raw(v_body);
            default:
                return unsupportedPrinterResult(v_printer);
        }
    }

    /**
     * Same dispatch as printDocument, but the type, body and job id are read from the queued job.
     */
    private SparseArray<String> printSingle(MyPrinter printer, String v_printer, MyPrintJob myPrintJob)
    {
        if (myPrintJob.JOB_TYPE.equalsIgnoreCase("LABEL")) {
            return printer.PrintLabel(myPrintJob.PRINT_BODY);
        }

        boolean isCagTag = myPrintJob.JOB_TYPE.equalsIgnoreCase("CAGE");
        switch (v_printer.toUpperCase())
        {
            case "SERIAL":
                return isCagTag
                        ? printer.printSerialCage(myPrintJob.PRINT_BODY)
                        : printer.printSerialSlip(myPrintJob.PRINT_BODY);

            case "USB":
                return isCagTag
                        ? printer.printUsbCage(myPrintJob.JOB_ID, myPrintJob.PRINT_BODY)
                        : printer.printUsbSlip(myPrintJob.JOB_ID, myPrintJob.PRINT_BODY);

            case "BT":
                return isCagTag
                        ? printer.BTPrintCage(myPrintJob.PRINT_BODY)
                        : printer.BTPrintSlip(myPrintJob.PRINT_BODY);

            case "NET":
                return isCagTag
                        ? printer.Print_Raw_Cage(myPrintJob.PRINT_BODY)
                        : printer.Print_Raw_Slip(myPrintJob.PRINT_BODY);

            case "SUNMI":
                return printer.Print_woyou_raw(myPrintJob.PRINT_BODY);

            default:
                return unsupportedPrinterResult(v_printer);
        }
    }

    /**
     * Builds a failed result with status "EX". A null or empty printer name gets a set-up message,
     * while any other name is quoted back in the error text.
     */
    private SparseArray<String> unsupportedPrinterResult(String printer)
    {
        SparseArray<String> result = new SparseArray<>();
        result.put(0, "EX");
        if (printer == null || printer.isEmpty()) {
            result.put(1, "Please set up a printer first.");
        } else {
            result.put(1, "Printer[" + printer + "] is not supported.");
        }
        return result;
    }

    private void waitAfterPrint(String printJobId, int delayMs)
    {
        // A zero or negative delay, which is what a missing setting produces if String2Int returns
        // 0, skips the sleep entirely.
        if (delayMs <= 0)
            return;

        try{
            // An interrupted sleep is caught and ignored, so the run carries on to finish
            // normally.
            Thread.sleep(delayMs);
            Log.e(TAG, "[" + printJobId + "]...WAIT[" + delayMs + "]:" + GENESIS.DTO.format(new Date()));
        }catch (Exception e)
        {
            e.fillInStackTrace();
        }

    }

}
