/*
 * Runs a once-a-day maintenance job as a WorkManager worker. The constructor opens the local
 * database handles, and doWork lets only one run proceed at a time in the process. Each run calls
 * RunTrigger, then registers mail work and may broadcast a screen refresh. RunTrigger goes on only
 * inside a 30-minute window after a configured hour. It cleans up duplicates, queues report
 * e-mails with Excel attachments, prunes old rows, cancels unpaid voucher records and tells the
 * server the day has ended. Its finally block always closes every database handle, and doWork
 * re-registers itself when a TASK_NAME input is present.
 */
package za.co.melsania.genesissystems.services;

import static za.co.melsania.genesissystems.control.Utils.Number_Map_String;
import static za.co.melsania.genesissystems.control.Utils.String2Int;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.agentDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysBranch;

public class EODWorker extends Worker {
    private static final String TAG = "GENESIS-SYSTEMS";
    private static final String TAG_EOD = "EOD_REPORT";
    /**
     * Static, so it is shared by every EODWorker instance in the process; doWork uses it to keep a
     * second run from starting while one is still in progress.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    private LOCAL_SESSION session;
    ServiceTask svrTask;
    private hubDB myDB;
    private StatsUtils STATS;
    private stockDB STKDB;
    private documentDB DOCDB;
    private accountDB ACCDB;
    private agentDB AI_DB;
    private sysimgDB img_DB;
    /**
     * If any getInstance call throws, the handles opened so far are closed and the fields after it
     * stay null for the rest of this instance's life.
     */
    public EODWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        try{
            Context appCtx = getApplicationContext();
            session = new LOCAL_SESSION(appCtx);
            svrTask = new ServiceTask(appCtx);
            if (myDB == null) myDB = hubDB.getInstance(appCtx);
            if (STKDB == null) STKDB = stockDB.getInstance(appCtx);
            if (DOCDB == null) DOCDB = documentDB.getInstance(appCtx);
            if (ACCDB == null) ACCDB = accountDB.getInstance(appCtx);
            if (AI_DB == null) AI_DB = agentDB.getInstance(appCtx);
            if (img_DB == null) img_DB = sysimgDB.getInstance(appCtx);
            // STATS is built on the same handle objects held in the fields, so CloseAllDB also
            // closes the handles it uses.
            STATS = new StatsUtils(appCtx,myDB,DOCDB,STKDB,ACCDB);
        }catch (Exception e){
            Log.e(TAG, "EODWorker constructor failed", e);
            CloseAllDB();
        }
    }
    /**
     * Every close shares one try block, so an exception from one close skips the closes after it;
     * the null checks let this run after a partly failed constructor.
     */
    public void CloseAllDB(){
        try {
            if (ACCDB != null) ACCDB.close();
            if (myDB != null) myDB.close();
            if (STKDB != null) STKDB.close();
            if (DOCDB != null) DOCDB.close();
            if (AI_DB != null) AI_DB.close();
            if (img_DB != null) img_DB.close();
        }catch (Exception e) { Log.e(TAG, "CloseAllDB failed", e); }
    }
    /**
     * Sends the "server_trigger" broadcast, with a REFRESH flag and today's DTO-formatted
     * timestamp, only when the service task has set REFRESH; otherwise it only logs.
     */
    public void RefreshActivity(){
        try{
            if(svrTask.REFRESH){
                String todaysDT = GENESIS.DTO.format(new java.util.Date());
                Intent intent = new Intent("server_trigger");
                intent.putExtra("REFRESH",true);
                intent.putExtra("DTO",todaysDT);
                getApplicationContext().sendBroadcast(intent);
                Log.i(TAG,"REFRESH: Server POST["+todaysDT+"]");
            }else{
                Log.i(TAG,"REFRESH: [NOT NEEDED] Server");
            }
        }catch (Exception e){
            Log.e(TAG, "RefreshActivity failed", e);
        }
    }
    public void RunTrigger(){
        try{
            // Passed to resetAppTriggerOldErrors as the retry count for mail triggers that failed
            // before.
            int BULK_RETRIES = 1;
            Date currentTime = new Date();
            String formattedDate = GENESIS.dateFormat.format(currentTime);
            String formattedTime = GENESIS.timeFormat.format(currentTime);
            String todaysDT = GENESIS.DTO.format(currentTime);
            myDB.resetAppTriggerOldErrors(BULK_RETRIES);
            Log.i(TAG,"START: EOD["+todaysDT+"]");
            // Re-initialises the global GENESIS state when a restart is flagged or no connection
            // exists; the connection is then checked again, because ini may still leave it null.
            if (GENESIS.NeedsRestart() || GENESIS.connection == null){
                GENESIS.ini(getApplicationContext(),session.APP_ID,session.APP_MODULE);
                CloseAllDB();
            }
            if (GENESIS.connection == null){
                Log.e(TAG,"NO CONNECTION");
                return;
            }
            if (GENESIS.CurrentProfile == null){
                Log.e(TAG,"Profile Missing");
                return;
            }
            // A missing or empty link session is generated before any server call needs it; a null
            // hub handle ends the run here.
            if (myDB != null) {
                if (GENESIS.CurrentProfile.LINK_SESSION == null || GENESIS.CurrentProfile.LINK_SESSION.isEmpty()) {
                    GENESIS.connection.GenerateLinkSession(myDB, GENESIS.CurrentProfile);
                }
            }else{
                return;
            }
            String CO = GENESIS.CurrentProfile.CO;
            String BRANCH = GENESIS.CurrentProfile.BRANCH;
            // Setting 934 holds only the hour, and ":00:00" is appended below. A blank setting
            // means 21, so the window start is today's date at 21:00:00.
            String HHmm = Number_Map_String(GENESIS.SYSTEM_SETTINGS,934);
            if (HHmm.isEmpty())HHmm = "21";
            String StdFromDate = formattedDate + " " + HHmm + ":00:00"; //ASSUME: Today's date
            long secsAgo = Utils.getTimeAgo_Seconds(StdFromDate, "yyyy/MM/dd HH:mm:ss");
            // The run goes on only when secsAgo is between 0 and 1800. With hour 21, a run at
            // 21:10 gives 600 and proceeds; one at 20:59 gives a negative value and one at 21:31
            // gives 1860, and both return.
            if ((secsAgo < 0) || (secsAgo > 30 * 60)) {
                Log.e(TAG,"EOD Expired");
                return;
            }
            myDB.deleteAppTriggerOldSuccess(2);
            GENESIS.connection.ReleaseLicenseOld(GENESIS.CurrentProfile,15);
            // License skipping is switched on and a blank user code becomes "T" only around the
            // cleanup and audit upload; both values are restored straight afterwards.
            String origValue = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            String prevUserCode = GENESIS.CURRENT_USERCODE;
            if(prevUserCode.isEmpty()) GENESIS.CURRENT_USERCODE = "T";
            GENESIS.connection.FixDBIssues();
            GENESIS.connection.REMOVE_DUPLICATE_TXANS("DEB");
            GENESIS.connection.REMOVE_DUPLICATE_TXANS("CRD");
            GENESIS.connection.REMOVE_DUPLICATE_TXANS("STK");
            svrTask.UploadSysAudit();
            GENESIS.API_LICENSE_SKIP = origValue;
            GENESIS.CURRENT_USERCODE = prevUserCode;
            // Stores this run's timestamp in system parameter 17, then reloads SYSTEM_SETTINGS so
            // later lookups read the updated array.
            myDB.updateAppParam("SYS","SYS",17,todaysDT);
            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS","SYS");
            // Only entry 2 of the CheckVersion result is used as the current version; the last
            // stored notes line tells CheckVersionNotes where to continue from.
            String CURRENT_VERSION = Number_Map_String(GENESIS.connection.CheckVersion(myDB,GENESIS.CURRENT_APPID),2);
            int currentNotesNo = myDB.lastAppNotes_LINE(GENESIS.CURRENT_APPID);
            GENESIS.connection.CheckVersionNotes(myDB,GENESIS.CURRENT_APPID,CURRENT_VERSION,currentNotesNo);
            GENESIS.connection.CheckGenChatShops(myDB,GENESIS.CurrentProfile.ServerCode);
            // Setting 250 is the retention period in days for the cleanup below; any value of 5 or
            // less becomes 14.
            int daysDeletedTo = String2Int(Number_Map_String(GENESIS.SYSTEM_SETTINGS,250));
            if (daysDeletedTo <= 5)daysDeletedTo = 14;
            SysBranch sysBranch = myDB.getSysBranch(CO, BRANCH);
            try {
                // Setting 952 set to "Y" turns the EOD mail off. Otherwise it also needs company
                // parameter 58 to be non-empty and the branch to have an e-mail address.
                if(!Number_Map_String(GENESIS.SYSTEM_SETTINGS,952).equalsIgnoreCase("Y")){
                    if ((!Number_Map_String(GENESIS.CO_Param,58).isEmpty())&&(sysBranch != null)&&(!sysBranch.BREmail.isEmpty())) {
                        String mailSubject = "EOD Report: " + sysBranch.BRName+" ("+formattedDate+")";
                        String mailMsg = "Please find attached reports for <b>"+formattedDate+"</b>.";
                        MailTrigger mailTrigger = new MailTrigger();
                        mailTrigger.CO = sysBranch.CO;
                        mailTrigger.BRANCH = sysBranch.Branch;
                        mailTrigger.TASK_ACTION = "";
                        mailTrigger.TRIES = 0;
                        mailTrigger.TASK = "EOD_REPORT";
                        mailTrigger.MAIL_TO = sysBranch.BREmail;
                        mailTrigger.MAIL_BODY = mailMsg;
                        mailTrigger.MAIL_SUBJECT = mailSubject;
                        mailTrigger.MAIL_TITLE = "End Of Day <b>"+formattedDate+"</b>";
                        mailTrigger.REQ_DATE = formattedDate;
                        mailTrigger.REQ_TIME = formattedTime;
                        mailTrigger.REQ_USER = GENESIS.CURRENT_USERCODE;
                        mailTrigger.STATUS = "0";
                        mailTrigger.STOCKCODE = "";
                        mailTrigger.LINKCODE = "";
                        mailTrigger.NEEDS_ATTACHMENT = "Y";
                        // Named by device and run date, so a rerun on the same day writes to the
                        // same path; deleting the old file first stops a stale sheet from being
                        // attached.
                        String OUTPUT_FILE = "EOD_"+GENESIS.DEVICE_ID+"_"+GENESIS.dateFileFormat.format(currentTime)+"_SHEET.xlsx";
                        File xlsFile = new File(GENESIS.EXCEL_DIR,OUTPUT_FILE);
                        try {
                            if (xlsFile.exists())xlsFile.delete();
                        } catch (Exception e) { Log.e(TAG_EOD,"file error",e); }
                        try {
                            File attachedFile = ReportUtils.GenerateDevice_Report_Excel(
                                    STATS, myDB, DOCDB, STKDB, ACCDB, xlsFile.getPath(), sysBranch, currentTime);
                            // The trigger is queued even when no file comes back, just without
                            // PARAM_2 (the attachment path). An exception from the generator skips
                            // queuing altogether.
                            if (attachedFile != null){
                                mailTrigger.PARAM_2 = attachedFile.getAbsolutePath();
                            }
                            myDB.updateMailTrigger(mailTrigger);
                        } catch (Exception e) { Log.e(TAG_EOD,"ERROR",e); }
                    }
                }
            } catch (Exception e) { Log.e(TAG_EOD,"ERROR",e); }
            try {
                // System templates are generated before the auto-report search below, so that
                // search can find them.
                myDB.GenerateSystemTemplates(false);
            } catch (Exception e) { Log.e(TAG_EOD,"ERROR",e); }
            try {
                if (sysBranch != null) {
                    if (!sysBranch.BREmail.isEmpty()) {
                        // Each EOD auto-report template for this branch has its own try block, so
                        // a failure on one template is logged and the loop moves on to the next.
                        List<ReportTemplate> reportList = myDB.searchAutoReports(CO, BRANCH, "EOD", "", 0, 0);
                        for (ReportTemplate template : reportList) {
                            try {
                                String mailMsg = template.DESCRIPTION+ "<br/>" +
                                        "Please find attached report.";
                                MailTrigger mailTrigger = new MailTrigger();
                                mailTrigger.CO = template.CO;
                                mailTrigger.BRANCH = template.BRANCH;
                                mailTrigger.TASK_ACTION = "";
                                mailTrigger.TRIES = 0;
                                mailTrigger.TASK = "TEMPLATE_REPORT";
                                mailTrigger.MAIL_TO = sysBranch.BREmail;
                                mailTrigger.MAIL_BODY = mailMsg;
                                mailTrigger.MAIL_SUBJECT = sysBranch.Branch + "'s " + template.NAME;
                                // The template code goes into both DOCNO, as text, and ACCOUNT, so
                                // the mail trigger can point back to the template.
                                mailTrigger.DOCNO = String.valueOf(template.CODE);
                                mailTrigger.REQ_DATE = formattedDate;
                                mailTrigger.REQ_TIME = formattedTime;
                                mailTrigger.REQ_USER = GENESIS.CURRENT_USERCODE;
                                mailTrigger.STATUS = "0";
                                mailTrigger.STOCKCODE = "";
                                mailTrigger.LINKCODE = "";
                                mailTrigger.ACCOUNT = template.CODE;
                                mailTrigger.NEEDS_ATTACHMENT = "Y";
                                // The file name comes from the template code and branch only, so
                                // each day's run replaces the previous sheet for that template.
                                String OUTPUT_FILE = "REPORT_" + template.CODE + "_" + template.BRANCH + "_SHEETS.xlsx";
                                File xlsFile = new File(GENESIS.EXCEL_DIR, OUTPUT_FILE);
                                try {
                                    if (xlsFile.exists()) xlsFile.delete();
                                } catch (Exception e) { Log.e(TAG_EOD, "file error", e); }
                                try {
                                    File attachedFile = ReportUtils.GenerateReport_Excel(
                                            myDB, DOCDB, STKDB, ACCDB, xlsFile.getPath(), template,
                                            "", "", "", "", "");
                                    if (attachedFile != null) {
                                        mailTrigger.PARAM_2 = attachedFile.getAbsolutePath();
                                    }
                                    myDB.updateMailTrigger(mailTrigger);
                                } catch (Exception e) { Log.e(TAG_EOD, "ERROR:" + e.getMessage()); }
                            } catch (Exception e) {
                                Log.e(TAG_EOD, "ERROR:" + e.getMessage());
                            }
                        }
                    }

                }
            } catch (Exception e) { Log.e(TAG_EOD,"ERROR",e); }
            // Logs, notifications, API logs and the daily stock figures use the retention days
            // worked out above. The document tables use a fixed 60 days. Since all of this shares
            // one try block, the first exception skips the remaining steps.
            try{
                myDB.deleteAppLogs_InDays(daysDeletedTo);
                myDB.deleteAppNotifications_InDays(daysDeletedTo);
                myDB.deleteAPILogs_InDays(daysDeletedTo);
                STKDB.sumSTKTxan(CO, BRANCH, daysDeletedTo);
                ACCDB.sumCRDTxans(CO, BRANCH, daysDeletedTo);
                ACCDB.sumDEBTxans(CO, BRANCH, daysDeletedTo);
                ACCDB.sumVIPTxans(CO, BRANCH, daysDeletedTo);
                DOCDB.sumGLGAccTxans(CO, BRANCH, daysDeletedTo);
                myDB.deleteSysParams_Duplicates(CO);
                STKDB.deleteSTKMasters_Duplicates(CO, BRANCH);
                STKDB.deleteSTKKitMaster_Duplicates(CO, BRANCH);
                ACCDB.deleteCRDMaster_Duplicates(GENESIS.CurrentProfile.CO);
                ACCDB.deleteCRDBalance_Duplicates(GENESIS.CurrentProfile.CO);
                ACCDB.deleteDEBMaster_Duplicates(GENESIS.CurrentProfile.CO);
                ACCDB.deleteDEBBalance_Duplicates(GENESIS.CurrentProfile.CO);
                STKDB.deleteSTKDailyStats_Days(daysDeletedTo);
                STKDB.deleteSTKKitSales_Days(daysDeletedTo);
                int CLEAN_DAYS = 60;
                DOCDB.deleteORDHeader_Days(CO,BRANCH, CLEAN_DAYS);
                DOCDB.deleteDOCHeader_Days(CO,BRANCH, CLEAN_DAYS);
                DOCDB.deleteParkDOCHeader_Days(CO,BRANCH, CLEAN_DAYS);
                DOCDB.deletePOSVoucher_Days(CO, CLEAN_DAYS);
                DOCDB.deletePOSVIPDocs_Days(CO, BRANCH, CLEAN_DAYS);
                DOCDB.deletePOSPayouts_Days(CO, BRANCH, CLEAN_DAYS);
            } catch (Exception e) {Log.e(TAG_EOD,"ERROR",e); }
            try {
                // Paid meter records are deleted straight away. Unpaid ones are first cancelled on
                // the server and deleted only when entry 0 of the result is "0"; any other answer
                // keeps the record for a later run.
                for (BlueMeterStock blueMeter : myDB.searchBlueMeterStocks_InDays(daysDeletedTo,"",0, 0)) {
                    if (blueMeter.PAID.equalsIgnoreCase("Y")){
                        myDB.deleteBlueMeterStock(blueMeter.RecID);
                    }else{
                        SparseArray<String> Result = GENESIS.connection.CancelBlueLabelMeter(blueMeter.TransRef);
                        if (Number_Map_String(Result, 0).equalsIgnoreCase("0")) {//SUCCESS
                            myDB.deleteBlueMeterStock(blueMeter.RecID);
                        }
                    }
                }
                // Vouchers follow the same rule as meter records, but the cancel call also sends
                // the voucher reference along with the transaction reference.
                for (BlueStock blueStock : myDB.searchBlueStocks_InDays(daysDeletedTo,"", 0, 0)) {
                    if (blueStock.PAID.equalsIgnoreCase("Y")){
                        myDB.deleteBlueStock(blueStock.RecID);
                    }else{
                        SparseArray<String> Result = GENESIS.connection.CancelBlueLabelVoucher(blueStock.TransRef,blueStock.Reference);
                        if (Number_Map_String(Result, 0).equalsIgnoreCase("0")) {//SUCCESS
                            myDB.deleteBlueStock(blueStock.RecID);
                        }
                    }
                }
            } catch (Exception e) { Log.e(TAG_EOD,"ERROR",e); }
            // Setting 987 set to "Y" turns on the stock image download, called with a value of
            // 800.
            if (Number_Map_String(GENESIS.SYSTEM_SETTINGS,987).equalsIgnoreCase("Y"))
                GENESIS.connection.GetStockImages(img_DB, "", "", 800);
            // These final steps sit outside any inner try block, so an exception here goes to the
            // outer catch and skips the server EOD update and the request cleanup.
            myDB.GenerateNewsArticle_ForTips(STKDB, ACCDB, DOCDB, AI_DB);//DAILY TIPS
            myDB.removeSysAudits(14);
            // Reports the end of day to the server, using this run's timestamp and the profile's
            // S2S code.
            GENESIS.connection.UpdateShopDeviceEOD(todaysDT,GENESIS.CurrentProfile.S2SCODE);
            GENESIS.connection.web.CleanNetRequests();
            Log.i(TAG,"DONE: EOD["+todaysDT+"]");
        }catch (Throwable e){
            Log.e(TAG, "RunTrigger failed", e);
        }finally {
            CloseAllDB();
        }
    }
    @NonNull
    @Override
    public Result doWork() {
        // A run that loses the compareAndSet returns success at once, without closing the flag, so
        // WorkManager does not retry it while the first run keeps going.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i(TAG, "SKIP: EODWorker already running");
            return Result.success();
        }
        try {
            // Skips all work when WorkManager has already asked this worker to stop.
            if (!isStopped()) {
                RunTrigger();
                // The mail work tag includes the app id, so each app id registers its own mail
                // worker after the EOD run has queued its triggers.
                String workTag = "MAIL_SERVER_" + "GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID;
                Utils.RegisterMailWork(getApplicationContext(), workTag);
                RefreshActivity();
            }
        } catch (Throwable e) {
            Log.e(TAG, "doWork failed", e);
        } finally {
            // The flag is cleared in finally, so a failed run does not block later runs. It is
            // cleared before re-registration, so the next scheduled run is not skipped.
            isRunning.set(false);
            // When TASK_NAME is given, the EOD work is registered again under that name. Success
            // is returned in every case, even after a failure.
            String taskName = getInputData().getString("TASK_NAME");
            if (taskName != null && !taskName.isEmpty()) {
                Utils.RegisterEODServerWork(getApplicationContext(), taskName);
            }
        }
        return Result.success();
    }
    @Override
    public void onStopped() {
        CloseAllDB();
        Log.i(TAG,"END: EOD");
    }
}
