/*
 * Runs a periodic sync job and a once-a-day end-of-day maintenance job when an alarm broadcast
 * arrives, but only while the app's own process is in the foreground. onReceive sets up the
 * session, the ServiceTask and the database handles, checks the configured working days and hours,
 * and starts RunTrigger, RunEODTrigger or neither. It then schedules the next alarm. Each Run
 * method wraps a ReceiverCallable in an RxJava observable that does its work on the io scheduler
 * and reports on the main thread. Each result is a SparseArray holding a status code at key 0 and
 * a message at key 1. Both builders rely on fields that onReceive sets, and both change global
 * GENESIS fields for a while before putting them back.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ReceiverCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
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
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysBranch;

public class WorkReceiver extends BroadcastReceiver {

    /**
     * Reset on every onReceive call, before the foreground check. The builders use it for the
     * network check and GENESIS.ini, and RefreshActivity uses it to send its broadcast.
     */
    private Context mContext;

    /**
     * Filled lazily in onReceive through the getInstance factories. CloseAllDB closes these
     * handles but never sets them to null, so the instances from the first broadcast are the ones
     * reused afterwards.
     */
    private hubDB myDB;
    private stockDB STKDB;
    private documentDB DOCDB;
    private accountDB ACCDB;
    private agentDB AI_DB;

    /**
     * Built in onReceive from the four main handles. Only the EOD device Excel report reads it.
     */
    public StatsUtils STATS;

    /**
     * Supplies APP_ID and APP_MODULE when a builder has to call GENESIS.ini again.
     */
    private LOCAL_SESSION session;
    /**
     * A new instance is created on every broadcast. RefreshActivity reads its REFRESH and
     * REFRESH_LOCAL flags after RunTrigger's job has completed.
     */
    ServiceTask svrTask;

    // Static accessors for the result builders
    public static SparseArray runTriggerResult(WorkReceiver receiver) {
        // Lets code outside this class reach the private builders. The receiver must already have
        // been through onReceive, because the builders read mContext, session, svrTask and the
        // handles.
        return receiver.buildTriggerResult();
    }

    /**
     * Unlike runTriggerResult, the builder behind this method refuses to do anything outside the
     * end-of-day window.
     */
    public static SparseArray runEodTriggerResult(WorkReceiver receiver) {
        return receiver.buildEodTriggerResult();
    }

    /* ======================================================================
       Helpers
       ====================================================================== */
    private boolean isAppInForeground(Context ctx) {

        // Returns true only when a running process whose name is exactly the package name reports
        // IMPORTANCE_FOREGROUND. A null process list, no match, or any Throwable (logged) all give
        // false.
        try {

            ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

            // getRunningAppProcesses can return null. That case counts as not in the foreground.
            if (list == null) {

                return false;
            }

            String pkg = ctx.getPackageName();
            for (ActivityManager.RunningAppProcessInfo p : list) {

                // The name has to match exactly, so a secondary process named like
                // "package:worker" never counts as foreground.
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && p.processName.equals(pkg)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "isAppInForeground failed", e);
        }

        return false;
    }

    /* ======================================================================
       EOD Trigger Result
       ====================================================================== */
    private SparseArray buildEodTriggerResult() {

        // Filled as key 0 = status code and key 1 = message. "0" with an empty message means
        // success, and RunEODTrigger treats anything else as an error.
        SparseArray result = new SparseArray<>();

        try {
            // The network is checked first, so an offline device gets E-0006 without touching
            // GENESIS or the database.
            if (!Utils.isNetworkConnected(mContext)) {

                result.put(0, "E-0006");
                result.put(1, "No network connection. Please check your connection and try again.");

                return result;
            }

            Log.i("GENESIS-SYSTEMS", "START: EOD Trigger[" + GENESIS.DTO.format(new Date()) + "]");

            // GENESIS is initialised again when it reports that it needs a restart or has no
            // connection. If the connection is still null afterwards, the else branch only logs,
            // and the result still reads "0".
            if (GENESIS.NeedsRestart() || GENESIS.connection == null) {
                GENESIS.ini(mContext, session.APP_ID, session.APP_MODULE);
            }

            if (GENESIS.connection != null) {
                // The handles are closed before any work starts, but the fields keep their
                // references, so the null checks below still see them as present.
                CloseAllDB();

                if (GENESIS.CurrentProfile == null) {
                    result.put(0, "E-0006");
                    result.put(1, "There is no active profile.");

                    return result;
                }

                if (myDB == null) {
                    result.put(0, "E-0006");
                    result.put(1, "There is no database connection.");

                    return result;
                }

                // System setting 934 holds the end hour, with "21" when it is empty. onReceive
                // reads the same key, so both agree on which hour starts the day's end.
                String END_DAY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 934);
                if (END_DAY.isEmpty()) {
                    END_DAY = "21";
                }

                // At EOD
                long eod21 = Utils.getTimeAgo_Seconds(GENESIS.dateFormat.format(new Date()) + " "+END_DAY+":00:00", "yyyy/MM/dd HH:mm:ss");

                // EOD only runs while the end-of-day hour lies 0 to 1800 seconds ago
                if (eod21 < 0 || eod21 > 1800) {
                    // Reached when the end hour is more than 1800 seconds in the past or still
                    // ahead. For example, with END_DAY "21", a run at 21:10 is 600 seconds in and
                    // passes, while a run at 21:45 is 2700 seconds in and ends here. So only the
                    // first half of the hour onReceive allows does any work.
                    Log.e("GENESIS-SYSTEMS", "EOD Expired");
                    result.put(0, "E-0006");
                    result.put(1, "The end-of-day window has expired.");

                    return result;
                }

                // Housekeeping starts only after the window check, so a broadcast that arrives
                // early or late changes nothing.
                myDB.deleteAppTriggerOldSuccess(2);
                GENESIS.connection.ReleaseLicenseOld(GENESIS.CurrentProfile, 15);

                // The global license-skip flag and user code are saved, then overridden with "Y"
                // and, if the code is empty, "T" while the repair and audit upload run. They are
                // put back right after UploadSysAudit.
                String _API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";
                String _CURRENT_USERCODE = GENESIS.CURRENT_USERCODE;
                if (_CURRENT_USERCODE.isEmpty()) {
                    GENESIS.CURRENT_USERCODE = "T";
                }

                // The database repair and the removal of duplicate DEB, CRD and STK transactions
                // run before the audit upload.
                GENESIS.connection.FixDBIssues();
                GENESIS.connection.REMOVE_DUPLICATE_TXANS("DEB");
                GENESIS.connection.REMOVE_DUPLICATE_TXANS("CRD");
                GENESIS.connection.REMOVE_DUPLICATE_TXANS("STK");

                svrTask.UploadSysAudit();

                GENESIS.API_LICENSE_SKIP = _API_LICENSE_SKIP;
                GENESIS.CURRENT_USERCODE = _CURRENT_USERCODE;

                // Writes the current timestamp into system parameter 17, then reloads the whole
                // settings array so GENESIS.SYSTEM_SETTINGS matches what is stored.
                myDB.updateAppParam("SYS","SYS",17, GENESIS.DTO.format(new Date()));
                GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS","SYS");

                //region CHECK UPDATES

                String _CURRENT_VERSION = Utils.Number_Map_String(
                        GENESIS.connection.CheckVersion(myDB, GENESIS.CURRENT_APPID), 2);
                // _CURRENT_VERSION is entry 2 of CheckVersion's result. It is passed to
                // CheckVersionNotes together with the last stored note line for this app.
                int _LINE = myDB.lastAppNotes_LINE(GENESIS.CURRENT_APPID);

                GENESIS.connection.CheckVersionNotes(myDB, GENESIS.CURRENT_APPID, _CURRENT_VERSION, _LINE);
                GENESIS.connection.CheckGenChatShops(myDB, GENESIS.CurrentProfile.ServerCode);

                //endregion

                int DAYS_AGO = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));

                // Setting 250 sets the retention in days. A value of 5 or less, including 0,
                // becomes 14. For example, "3" gives 14 and "30" stays 30.
                if (DAYS_AGO <= 5) {
                    DAYS_AGO = 14;
                }

                //region SYSTEM EMAIL REPORT

                SysBranch branch = myDB.getSysBranch(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

                // One timestamp feeds every mail field and file name below, so the subjects,
                // request times and Excel names agree with each other.
                Date dateNow = new Date();

                try {
                    // The EOD email goes out only when setting 952 is not "Y", company parameter
                    // 58 is non-empty and the branch has an email address. Failures are logged and
                    // the later sections still run.
                    if (!Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 952).equalsIgnoreCase("Y")) {

                        if (!Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty()) {

                            if (branch != null && !branch.BREmail.isEmpty()) {

                                String _CONTENT = "Please find attached reports for <b>" + GENESIS.dateFormat.format(dateNow) + "</b>.";

                                // The mail is only queued through updateMailTrigger, with STATUS
                                // "0" and TRIES 0. Nothing is sent from here.
                                MailTrigger mail = new MailTrigger();

                                mail.CO = branch.CO;
                                mail.BRANCH = branch.Branch;
                                mail.TASK_ACTION = "";
                                mail.TRIES = 0;
                                mail.TASK = "EOD_REPORT";
                                mail.MAIL_TO = branch.BREmail;
                                mail.MAIL_BODY = _CONTENT;
                                mail.MAIL_SUBJECT = "EOD Report: " + branch.BRName + " (" + GENESIS.dateFormat.format(dateNow) + ")";
                                mail.MAIL_TITLE = "End Of Day <b>" + GENESIS.dateFormat.format(dateNow) + "</b>";
                                mail.REQ_DATE = GENESIS.dateFormat.format(dateNow);
                                mail.REQ_TIME = GENESIS.timeFormat.format(dateNow);
                                mail.REQ_USER = GENESIS.CURRENT_USERCODE;
                                mail.STATUS = "0";
                                mail.STOCKCODE = "";
                                mail.LINKCODE = "";
                                mail.NEEDS_ATTACHMENT = "Y";

                                // The name is built from the device id and the day, as in
                                // "EOD_<device>_<date>_SHEET.xlsx". A second run on the same day
                                // reuses the same file.
                                String _filePath = "EOD_" + GENESIS.DEVICE_ID
                                        + "_" + GENESIS.dateFileFormat.format(dateNow) + "_SHEET.xlsx";

                                File Excel = new File(GENESIS.EXCEL_DIR, _filePath);

                                // [1] Remove existing Excel
                                try {
                                    // Deleting the old file first means the generator starts from
                                    // an empty path and does not open the previous run's workbook.
                                    if (Excel.exists()) {
                                        Excel.delete();
                                    }
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }

                                // [2] Generate Excel
                                File excelFile = ReportUtils.GenerateDevice_Report_Excel(STATS, myDB, DOCDB, STKDB, ACCDB,
                                        Excel.getPath(), branch, dateNow);

                                // If generation returns null, PARAM_2 stays unset but the trigger
                                // is still stored, with NEEDS_ATTACHMENT "Y".
                                if (excelFile != null) {
                                    mail.PARAM_2 = excelFile.getAbsolutePath();
                                }

                                myDB.updateMailTrigger(mail);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                }

                //endregion

                //region SYSTEM REPORT TEMPLATES

                try {
                    // When the company and branch have no report templates at all, the system
                    // templates are created. This step runs before the auto-report section below
                    // searches for templates.
                    if (myDB.searchReportTemplate(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "", "", "", 0, 0).isEmpty()) {
                        myDB.GenerateSystemTemplates(true);
                    }
                } catch (Exception ex) {
                    Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                }

                //endregion

                //region AUTO REPORT TRIGGER

                try {

                    // Nothing is queued without a branch email address. Each template has its own
                    // try, so one failing report does not stop the others, and the outer try
                    // covers a failing search.
                    if (branch != null && !branch.BREmail.isEmpty()) {

                        for (ReportTemplate TEMP: myDB.searchAutoReports(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "EOD", "", 0, 0)) {

                            try {
                                String _CONTENT = TEMP.DESCRIPTION + "<br/>Please find attached report.";

                                MailTrigger mail = new MailTrigger();

                                mail.CO = TEMP.CO;
                                mail.BRANCH = TEMP.BRANCH;
                                mail.TASK_ACTION = "";
                                mail.TRIES = 0;
                                mail.TASK = "TEMPLATE_REPORT";
                                mail.MAIL_TO = branch.BREmail;
                                mail.MAIL_BODY = _CONTENT;
                                mail.MAIL_SUBJECT = branch.Branch + "'s " + TEMP.NAME;
                                // The template code goes into both DOCNO, as a string, and
                                // ACCOUNT, which links the queued mail back to its template.
                                mail.DOCNO = String.valueOf(TEMP.CODE);
                                mail.REQ_DATE = GENESIS.dateFormat.format(dateNow);
                                mail.REQ_TIME = GENESIS.timeFormat.format(dateNow);
                                mail.REQ_USER = GENESIS.CURRENT_USERCODE;
                                mail.STATUS = "0";
                                mail.STOCKCODE = "";
                                mail.LINKCODE = "";
                                mail.ACCOUNT = TEMP.CODE;
                                mail.NEEDS_ATTACHMENT = "Y";

                                // The name is keyed by template code and branch, so for example
                                // template 12 on branch BR1 always writes
                                // "REPORT_12_BR1_SHEETS.xlsx" and replaces the previous day's
                                // file.
                                String _filePath = "REPORT_" + TEMP.CODE + "_" + TEMP.BRANCH + "_SHEETS.xlsx";

                                File Excel = new File(GENESIS.EXCEL_DIR, _filePath);

                                // [1] Remove existing Excel
                                try {
                                    if (Excel.exists()) {
                                        Excel.delete();
                                    }
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }

                                // [2] Generate Excel
                                File excelFile = ReportUtils.GenerateReport_Excel(myDB, DOCDB, STKDB, ACCDB,
                                        Excel.getPath(), TEMP, "", "","", "", "");

                                if (excelFile != null) {
                                    mail.PARAM_2 = excelFile.getAbsolutePath();
                                }

                                myDB.updateMailTrigger(mail);
                            } catch (Exception ex) {
                                Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                }

                //endregion

                //region DELETE OLD

                try {

                    // The log, notification and transaction-summary steps use DAYS_AGO, while the
                    // document tables below use a fixed 60 days. The whole block shares one try,
                    // so the first exception skips every later step in it.
                    myDB.deleteAppLogs_InDays(DAYS_AGO);
                    myDB.deleteAppNotifications_InDays(DAYS_AGO);
                    myDB.deleteAPILogs_InDays(DAYS_AGO);

                    myDB.deleteSysParams_Duplicates(GENESIS.CurrentProfile.CO);
                    STKDB.deleteSTKMasters_Duplicates(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

                    STKDB.sumSTKTxan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DAYS_AGO);
                    ACCDB.sumCRDTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DAYS_AGO);
                    ACCDB.sumDEBTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DAYS_AGO);
                    ACCDB.sumVIPTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DAYS_AGO);
                    DOCDB.sumGLGAccTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, DAYS_AGO);
                    STKDB.deleteSTKDailyStats_Days(DAYS_AGO);
                    STKDB.deleteSTKKitSales_Days(DAYS_AGO);

                    // These steps ignore the retention setting and always pass 60.
                    DOCDB.deleteORDHeader_Days(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, 60);
                    DOCDB.deleteDOCHeader_Days(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, 60);
                    DOCDB.deleteParkDOCHeader_Days(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, 60);
                    DOCDB.deletePOSVoucher_Days(GENESIS.CurrentProfile.CO, 60);
                    DOCDB.deletePOSVIPDocs_Days(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, 60);
                    DOCDB.deletePOSPayouts_Days(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, 60);
                } catch (Exception ex) {
                    Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                }

                // The Blue Label cleanup has its own try, so a failure in the purge above does not
                // stop it.
                try {

                    // Manage Blue Label Meters
                    for (BlueMeterStock obj : myDB.searchBlueMeterStocks_InDays(DAYS_AGO, "", 0, 0)) {

                        // Paid records are only deleted locally. An unpaid record is deleted only
                        // when entry 0 of the server's cancel response is "0". Otherwise it stays,
                        // and the next EOD run finds it again through the same search.
                        if (obj.PAID.equalsIgnoreCase("Y")) {
                            // Delete paid blue label meters older than DAYS_AGO
                            myDB.deleteBlueMeterStock(obj.RecID);
                        } else {

                            // Cancel unpaid meters older than DAYS_AGO, delete once cancelled
                            if (Utils.Number_Map_String(GENESIS.connection.CancelBlueLabelMeter(obj.TransRef), 0)
                                    .equalsIgnoreCase("0")) {
                                myDB.deleteBlueMeterStock(obj.RecID);
                            }
                        }
                    }

                    // Manage Blue Label Vouchers
                    for (BlueStock obj : myDB.searchBlueStocks_InDays(DAYS_AGO, "", 0, 0)) {

                        // The vouchers follow the same paid or cancel-then-delete rule as the
                        // meters, but the cancel call also passes the voucher Reference.
                        if (obj.PAID.equalsIgnoreCase("Y")) {
                            // Delete paid blue label vouchers older than DAYS_AGO
                            myDB.deleteBlueStock(obj.RecID);
                        } else {
                            // Cancel unpaid vouchers older than DAYS_AGO, delete once cancelled
                            if (Utils.Number_Map_String(GENESIS.connection.CancelBlueLabelVoucher(obj.TransRef, obj.Reference), 0)
                                    .equalsIgnoreCase("0")) {
                                myDB.deleteBlueStock(obj.RecID);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                }

                //endregion

                //region GENERATE NEWS + CLEAN CACHE

                myDB.GenerateNewsArticle_ForTips(STKDB, ACCDB, DOCDB, AI_DB);

                // Reports the EOD time for this shop device's S2S code. This step and the two
                // around it sit outside any inner try, so a failure turns the whole result into
                // the X-NULL error.
                GENESIS.connection.UpdateShopDeviceEOD(GENESIS.DTO.format(dateNow),
                        GENESIS.CurrentProfile.S2SCODE);

                GENESIS.connection.web.CleanNetRequests();

                //endregion
            } else {
                // The missing connection is only logged, and the method still falls through to the
                // "0" success result.
                Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
            }

            result.put(0, "0");
            result.put(1, "");
        } catch (Exception ex) {
            // Any exception that the inner sections do not catch ends up here, and
            // ResultUtils.putError fills the result with code X-NULL built from the exception.
            ResultUtils.putError(result, 0, "X-NULL", ex, 1);
        }

        return result;
    }

    /* ======================================================================
       Trigger Result
       ====================================================================== */
    private SparseArray buildTriggerResult() {

        // Same preconditions and result layout as the EOD builder, but without the time-window
        // check. It runs on every broadcast that falls within working hours.
        SparseArray result = new SparseArray<>();

        try {
            if (!Utils.isNetworkConnected(mContext)) {

                result.put(0, "E-0006");
                result.put(1, "No network connection. Please check your connection and try again.");

                return result;
            }

            Log.i("GENESIS-SYSTEMS", "START: WorkReceiver Trigger[" + GENESIS.DTO.format(new Date()) + "]");

            if (GENESIS.NeedsRestart() || GENESIS.connection == null) {
                GENESIS.ini(mContext, session.APP_ID, session.APP_MODULE);
            }

            if (GENESIS.connection != null) {
                CloseAllDB();

                if (GENESIS.CurrentProfile == null) {
                    result.put(0, "E-0006");
                    result.put(1, "There is no active profile.");

                    return result;
                }

                if (myDB == null) {
                    result.put(0, "E-0006");
                    result.put(1, "There is no database connection.");

                    return result;
                }

                // The same global overrides as in EOD. Here they are put back in both branches of
                // the lock check below.
                String _API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";
                String _CURRENT_USERCODE = GENESIS.CURRENT_USERCODE;
                if (_CURRENT_USERCODE.isEmpty()) {
                    GENESIS.CURRENT_USERCODE = "T";
                }

                // ServiceTask's static lock lets only one trigger body run at a time. The finally
                // block releases the lock and restores the globals even when a sync step throws.
                if (ServiceTask.tryAcquire()) {

                    try {
                        // Local MQTT triggers run first, then server triggers. Any S2S parking
                        // comes next, and server-trigger results are uploaded last.
                        svrTask.RunLocalTriggerMqtt(false, null);
                        svrTask.RunServerTrigger();

                        // S2S profiles also park third-party GRVs for BRAND2MARKET, using today's
                        // date as both the start and end of the range.
                        if (GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("S2S")) {
                            String PROC_DATE = GENESIS.dateFormat.format(new Date());
                            GENESIS.connection.PARK_GRV_3RD_PARTY(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                    "BRAND2MARKET", PROC_DATE, PROC_DATE);
                        }

                        svrTask.UploadSvrTrig();
                    } finally {
                        ServiceTask.release();
                        GENESIS.API_LICENSE_SKIP = _API_LICENSE_SKIP;
                        GENESIS.CURRENT_USERCODE = _CURRENT_USERCODE;
                    }
                } else {

                    // The lock was not taken, so the overrides are undone before returning early.
                    GENESIS.API_LICENSE_SKIP = _API_LICENSE_SKIP;
                    GENESIS.CURRENT_USERCODE = _CURRENT_USERCODE;

                    // "SKIP" is not "0", so RunTrigger logs it as an error with this message.
                    result.put(0, "SKIP");
                    result.put(1, "ServiceTask already running");

                    return result;
                }

                // Stamps parameter 17 and reloads the settings, as the EOD path does. This happens
                // only after a sync that acquired the lock.
                myDB.updateAppParam("SYS","SYS",17, GENESIS.DTO.format(new Date()));
                GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS","SYS");

                //region CHECK UPDATES

                GENESIS.connection.CheckVersion(myDB, GENESIS.CURRENT_APPID);
                // Here CheckVersion's result is ignored, and shop devices are checked rather than
                // version notes.
                GENESIS.connection.CheckShopDevices(myDB, GENESIS.CurrentProfile.ServerCode);

                //endregion

                GENESIS.connection.web.CleanNetRequests();
            } else {
                Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
            }

            result.put(0, "0");
            result.put(1, "");
        } catch (Exception ex) {
            ResultUtils.putError(result, 0, "X-NULL", ex, 1);
        }

        return result;
    }

    /* ======================================================================
       DB helpers
       ====================================================================== */
    public void CloseAllDB() {

        // Each close has its own try, so one failing handle does not leave the others open. The
        // fields are left non-null on purpose, as onReceive's lazy lookups depend on that.
        try{ if (ACCDB != null) ACCDB.close(); }      catch(Exception e){ e.fillInStackTrace(); }
        try{ if (myDB  != null) myDB.close(); }       catch(Exception e){ e.fillInStackTrace(); }
        try{ if (STKDB != null) STKDB.close(); }      catch(Exception e){ e.fillInStackTrace(); }
        try{ if (DOCDB != null) DOCDB.close(); }      catch(Exception e){ e.fillInStackTrace(); }
        try{ if (AI_DB != null) AI_DB.close(); }      catch(Exception e){ e.fillInStackTrace(); }
    }

    public void RefreshActivity() {

        try {
            // Broadcasts only when the sync flagged a server or local refresh. Any failure,
            // including a null svrTask, is swallowed.
            if (svrTask.REFRESH || svrTask.REFRESH_LOCAL) {

                String DTO = GENESIS.DTO.format(new Date());

                // Sends a "server_trigger" broadcast carrying both flags and the time it was sent,
                // so listeners can decide what to reload.
                Intent I = new Intent("server_trigger");

                I.putExtra("REFRESH", svrTask.REFRESH);
                I.putExtra("REFRESH_LOCAL", svrTask.REFRESH_LOCAL);
                I.putExtra("DTO", DTO);

                mContext.sendBroadcast(I);

                Log.i("GENESIS-SYSTEMS", "REFRESH: Server POST[" + DTO + "]");
            } else {
                Log.i("GENESIS-SYSTEMS", "REFRESH: [NOT NEEDED] Server");
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /* ======================================================================
       Triggers
       ====================================================================== */
    public void RunEODTrigger() {

        // Work runs on the io scheduler and the result is logged on the main thread. The handles
        // are closed once the job completes or fails.
        try {
            // Differs from RunTrigger in the byte passed to ReceiverCallable, in its log text, and
            // in not refreshing or publishing status.
            new ObservableFromCallable(new ReceiverCallable(this, (byte) 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SparseArray<String> value) {

                            try {
                                String STATUS = Utils.Number_Map_String(value, 0);
                                String messageX = Utils.Number_Map_String(value, 1);
                                String SHOWMSG = Utils.Number_Map_String(value, 2);

                                // Only "0" counts as done. Codes such as "E-0006" for an expired
                                // window, or "X-NULL", are logged with their message.
                                if (STATUS.equalsIgnoreCase("0")) {

                                    Log.i("GENESIS-SYSTEMS", "DONE: EOD Trigger[" + GENESIS.DTO.format(new Date()) + "]");
                                } else {
                                    Log.e("GENESIS-SYSTEMS", "ERROR: EOD[" + GENESIS.DTO.format(new Date()) + "]::" + messageX);
                                }
                            } catch (Exception ex) {
                                Log.e("GENESIS-SYSTEMS", "ERROR: EOD[" + GENESIS.DTO.format(new Date()) + "]::" + ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The label reads WorkReceiver rather than EOD, so EOD failures at
                            // this stage show under the general trigger tag.
                            Log.e("GENESIS-SYSTEMS", "ERROR: WorkReceiver[" + GENESIS.DTO.format(new Date()) + "]::" + e.getMessage());
                            // Handles are closed on both failure and completion, after the job has
                            // finished on the io thread.
                            CloseAllDB();
                        }

                        @Override
                        public void onComplete() {
                            CloseAllDB();
                        }
                    });
        } catch (Throwable tx) {
            // Catches failures while building or subscribing the chain, which would otherwise
            // leave the handles open.
            Log.e("GENESIS-SYSTEMS", tx.getMessage());
            CloseAllDB();
        }
    }

    public void RunTrigger() {

        try {
            // Same pipeline as RunEODTrigger, but its completion also refreshes listeners before
            // the handles close.
            new ObservableFromCallable(new ReceiverCallable(this, (byte) 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SparseArray<String> value) {

                            try {
                                String STATUS = Utils.Number_Map_String(value, 0);
                                String messageX = Utils.Number_Map_String(value, 1);
                                String SHOWMSG = Utils.Number_Map_String(value, 2);

                                // A "SKIP" result from a busy ServiceTask lands in the error
                                // branch like any other non-zero status.
                                if (STATUS.equalsIgnoreCase("0")) {

                                    Log.i("GENESIS-SYSTEMS", "DONE: WorkReceiver Trigger[" + GENESIS.DTO.format(new Date()) + "]");
                                } else {
                                    Log.e("GENESIS-SYSTEMS", "ERROR: WorkReceiver[" + GENESIS.DTO.format(new Date()) + "]::" + messageX);
                                }
                            } catch (Exception ex) {
                                Log.e("GENESIS-SYSTEMS", "ERROR: WorkReceiver[" + GENESIS.DTO.format(new Date()) + "]::" + ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("GENESIS-SYSTEMS", "ERROR: WorkReceiver[" + GENESIS.DTO.format(new Date()) + "]::" + e.getMessage());
                            CloseAllDB();
                        }

                        @Override
                        public void onComplete() {
                            // Runs only on completion, so a failed job never broadcasts a refresh.
                            // It runs before CloseAllDB, while svrTask still holds the flags from
                            // this run.
                            RefreshActivity();
                            CloseAllDB();
                        }
                    });
        } catch (Throwable tx) {
            Log.e("GENESIS-SYSTEMS", tx.getMessage());
            CloseAllDB();
        } finally {
            // Placed in finally so the status is published even when starting the trigger throws.
            // Its own errors are swallowed.
            try {
                // subscribe returns as soon as the job is handed to the io scheduler, so this
                // status is published when the job starts, not after it finishes.
                if (GENESIS.mqttServiceHelper != null) {
                    GENESIS.mqttServiceHelper.publishStatus();
                }
            } catch (Exception ex){
                ex.fillInStackTrace();
            }
        }
    }

    /* ======================================================================
       Main
       ====================================================================== */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Stored before the foreground check, so it always refers to the latest broadcast's
        // context.
        mContext = context;

        // Triggers only run while the app is in the foreground
        if (!isAppInForeground(context)) {
            // Returning here also skips scheduleNext below, so a broadcast received in the
            // background does not book another alarm.
            return;
        }

        try {
            Log.i("GENESIS-SYSTEMS", "WorkReceiver[" + GENESIS.DTO.format(new Date()) + "]");

            // A new session and ServiceTask are created on every broadcast, while the database
            // handles are only looked up while null.
            session = new LOCAL_SESSION(context);
            svrTask = new ServiceTask(mContext);

            // Closes whatever the previous broadcast left open. The fields stay set afterwards, so
            // the getInstance calls below run only on the first broadcast.
            CloseAllDB();
            if (myDB == null)  myDB = hubDB.getInstance(context);
            if (STKDB == null) STKDB = stockDB.getInstance(context);
            if (DOCDB == null) DOCDB = documentDB.getInstance(context);
            if (ACCDB == null) ACCDB = accountDB.getInstance(context);
            if (AI_DB == null) AI_DB = agentDB.getInstance(context);

            STATS = new StatsUtils(mContext, myDB, DOCDB, STKDB, ACCDB);

            // Settings 934 and 971 give the end and start hours, defaulting to 21 and 7. For
            // example, the defaults allow the sync from 07:00 to 20:59 and the EOD during hour 21.
            String sys_Work_End_Day = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 934);
            if (sys_Work_End_Day.isEmpty()) sys_Work_End_Day = "21";

            String END_HOUR = sys_Work_End_Day;

            String sys_Work_From_Day = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 971);
            if (sys_Work_From_Day.isEmpty()) sys_Work_From_Day = "7";

            String START_HOUR = sys_Work_From_Day;

            int commonStartHour = Utils.String2Int(START_HOUR);
            int commonEndHour = Utils.String2Int(END_HOUR);

            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            boolean isWeekend = (currentDay == Calendar.SUNDAY) || (currentDay == Calendar.SATURDAY);
            // A build-time resource string. "Y" limits both jobs to Monday through Friday.
            boolean workOnWeekdays = context.getString(R.string.work_on_weekdays).equalsIgnoreCase("Y");

            // Runs only on weekdays when work_on_weekdays is "Y", otherwise on every day
            boolean canWorkDay = !workOnWeekdays || !isWeekend;
            // The end hour is excluded, so the sync and the EOD never start from the same
            // broadcast.
            boolean canWorkHours = (currentHour >= commonStartHour && currentHour < commonEndHour);

            // RunTrigger calls RefreshActivity once its job completes, so the refresh reads the
            // ServiceTask flags after the trigger has run.
            if (canWorkDay && canWorkHours) {
                RunTrigger();
            }

            // The end-of-day job runs in the end hour, where its own window check applies.
            if (canWorkDay && currentHour == commonEndHour) {
                // In the end hour the EOD builder applies its own 1800-second window, so only
                // broadcasts in the first half of that hour do the maintenance.
                RunEODTrigger();
            }

            // Schedule the next run, at least 15
            String intervalSecondStr = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 16);
            int interval = Utils.String2Int(intervalSecondStr);
            // Setting 16 gives the delay to the next alarm. Any value below 15, such as "10",
            // becomes 15.
            if (interval < 15) interval = 15;

            // Reached only when nothing above has thrown. An exception jumps to the catch, and no
            // next alarm is booked from this call.
            AlarmScheduler.scheduleNext(mContext, interval, WorkReceiver.class);
        } catch (Exception ex) {
            // Errors from setup or scheduling are logged under the GENESIS-SYSTEMS tag.
            ResultUtils.logError(ex, new StringBuilder("WorkReceiver ERROR:"), "GENESIS-SYSTEMS");
        }
    }
}
