/*
 * Imports promotion, VIP-reward and stock, debtor, creditor and VIP transaction data from the
 * server into the local databases, then runs the pending app triggers, first over MQTT and then
 * over HTTP for any still unresolved. WorkManager calls doWork, which lets only one instance run
 * at a time and only while the app's process is in the foreground. doWork hands off to RunTrigger,
 * which runs runTriggerInternal on an RxJava IO thread and blocks until it returns.
 * runTriggerInternal reports its outcome in a SparseArray: key 0 holds a status code and key 1 a
 * message, and RunTrigger maps that to a WorkManager Result. The five database handles come from
 * the constructor and are shared by every method; CloseAllDB closes them when a run ends, when the
 * worker is stopped, and when construction fails.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.RequestParams;
import unnamed.RequestParamsMap;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.agentDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.model.VIPTxan;
import za.co.melsania.genesissystems.views.NewsRoomActivity;

/**
 * Start-up trigger worker: imports promotions and transactions from the server,
 * then runs the pending local triggers.
 */
public class StartUpWorker extends androidx.work.Worker {

	/**
	 * One log tag for every message from this worker, except the per-transaction stock-balance
	 * errors, which log under "IMPORT".
	 */
	private static final String TAG = "GENESIS-SYSTEMS";

	// Guard to prevent two instances of StartUpWorker running simultaneously.
	private static final AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * The five database handles are obtained through each class's getInstance in the constructor
	 * and are read by every import step, by setupGLAccount and by the trigger fallback; CloseAllDB
	 * closes them but never sets them to null.
	 */
	private hubDB myDB;
	private stockDB STKDB;
	private documentDB DOCDB;
	private accountDB ACCDB;
	private agentDB AI_DB;
	private LOCAL_SESSION session;

	/**
	 * Runs the queued app triggers, first through RunLocalTriggerMqtt and then one by one through
	 * RunLocalTrigger in the HTTP fallback; the static ServiceTask.release() is called once the
	 * trigger phase of a run ends.
	 */
	ServiceTask svrTask;



	/**
	 * If any step here throws, CloseAllDB closes the handles already obtained and the later fields
	 * stay null. checkForNewDisplays then returns early on a null myDB, and runTriggerInternal
	 * answers E-0006 when myDB is null once the profile check has passed.
	 */
	public StartUpWorker(@NonNull Context context, @NonNull WorkerParameters params) {

		super(context, params);
		try {
			// The session supplies APP_ID and APP_MODULE when runTriggerInternal has to
			// re-initialise GENESIS.
			session = new LOCAL_SESSION(context);

			svrTask = new ServiceTask(context);
			if (myDB == null) {
				myDB = hubDB.getInstance(context);
			}
			if (STKDB == null) {
				STKDB = stockDB.getInstance(context);
			}
			if (DOCDB == null) {
				DOCDB = documentDB.getInstance(context);
			}
			if (ACCDB == null) {
				ACCDB = accountDB.getInstance(context);
			}
			if (AI_DB == null) {
				AI_DB = agentDB.getInstance(context);
			}

		} catch (Exception e) {
			Log.e(TAG, "StartUpWorker constructor failed", e);
			CloseAllDB();
		}

	}

	/**
	 * Records a SystemDisplay row for every connected secondary display
	 * (display id above 0) whose hardware id has no row yet.
	 */
	private void checkForNewDisplays() {
		// Every exception in this method is caught at the bottom, so one failing display stops the
		// displays after it from being recorded, but the import still goes on.
		try {
			if (myDB == null) return;

			// DisplayManager lists every display the system knows of, including the built-in one
			// with id 0, which the next check skips.
			DisplayManager dm = (DisplayManager) getApplicationContext()
					.getSystemService(android.content.Context.DISPLAY_SERVICE);
			if (dm == null) return;

			for (Display display : dm.getDisplays()) {
				if (display.getDisplayId() <= 0) continue;   // the built-in panel is skipped

				// Rows are keyed by the hardware id rather than the display id, so a screen that
				// reconnects under a new display id still matches its existing row.
				String hardwareId = DisplayUtils.getDisplayUniqueId(display);
				SystemDisplay existing = myDB.getSystemDisplay(hardwareId);
				if (existing != null) continue;

				SystemDisplay sd = new SystemDisplay();
				sd.HARDWAREID = hardwareId;
				sd.NAME = display.getName();
				sd.ORIENTATION = DisplayUtils.getDisplayOrientation(display);
				// Display id 0 has already been skipped, so every row this loop creates gets TYPE
				// "CUSTOMER".
				sd.TYPE = (display.getDisplayId() > 0) ? "CUSTOMER" : "POS";
				// The creation timestamp is formatted with the shared GENESIS.DTO formatter, the
				// same one the start and end log lines use.
				sd.DTO = GENESIS.DTO.format(new Date());

				myDB.createSystemDisplay(sd);
			}
		} catch (Exception e) {
			Log.e(TAG, "checkForNewDisplays failed", e);
		}
	}

	/**
	 * Waits for the start-up triggers sent over MQTT to resolve, then re-runs any that are still
	 * pending over HTTP. It polls the database every 500 ms until no candidate is left, the worker
	 * is stopped, or 22 seconds have passed. With a trigger that never resolves, that is about 44
	 * polls of 500 ms before the HTTP retry starts. A stop request ends the wait and also the
	 * retry loop. An interrupt ends only the wait, and the retry then runs on the last list read.
	 */
	private void fallbackFailedMqttTriggers(Set<Integer> startupTriggerIds) {
		// An empty id set means nothing was pending at start-up, so the method returns without
		// querying the database or waiting.
		if (startupTriggerIds.isEmpty()) return;
		// The deadline uses elapsedRealtime, so changes to the wall clock do not stretch or cut
		// the 22-second wait.
		long deadlineMs = SystemClock.elapsedRealtime() + 22_000L;
		List<AppTrigger> pending = getPendingMqttCandidates(startupTriggerIds);
		while (!pending.isEmpty() && !isStopped() && SystemClock.elapsedRealtime() < deadlineMs) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that catching the exception cleared, so code further
				// up the call chain can still see the interrupt.
				Thread.currentThread().interrupt();
				Log.w(TAG, "Interrupted while waiting for MQTT trigger replies; falling back now");
				break;
			}
			pending = getPendingMqttCandidates(startupTriggerIds);
		}
		// All the start-up MQTT triggers resolved within the wait, so no HTTP retry is needed.
		if (pending.isEmpty()) {
			return;
		}
		Log.w(TAG, "Retrying " + pending.size() + " unresolved MQTT triggers with HTTP");
		for (AppTrigger mqttTrigger : pending) {
			// The stop check runs before each HTTP call, so a stopped worker leaves the remaining
			// triggers pending in the database.
			if (isStopped()) return;
			Log.w(TAG, "HTTP fallback for trigger ID=" + mqttTrigger.RecID
					+ " (MQTT response: " + (mqttTrigger.RES_MSG != null ? mqttTrigger.RES_MSG : "") + ")");
			// Sends the same AppTrigger row again over HTTP; the log line above records whatever
			// RES_MSG the MQTT attempt left on it.
			svrTask.RunLocalTrigger(mqttTrigger);
		}
	}

	/**
	 * Re-reads the triggers with the same "0" filter used to collect the start-up ids and keeps
	 * only those whose RecID is in that snapshot and whose SYNC_METHOD equals "MQTT", ignoring
	 * case. A trigger that has left that "0" state, or was sent another way, drops out of the
	 * result. Any trigger queued after the snapshot is never waited on here.
	 */
	private List<AppTrigger> getPendingMqttCandidates(Set<Integer> startupTriggerIds) {
		List<AppTrigger> triggers = myDB.getAppTriggers_All("0");
		// keep only the start-up triggers that were sent over MQTT
		triggers.removeIf(trigger -> !startupTriggerIds.contains(trigger.RecID) || !"MQTT".equalsIgnoreCase(trigger.SYNC_METHOD));
		return triggers;
	}

	/**
	 * Check if the app's process is currently in the foreground.
	 * Startup triggers should only run when the user is actively using the app.
	 */
	private boolean isAppInForeground() {
		// Any Throwable here, including an unexpected null from the service lookup, is logged and
		// reported as "not in foreground", so the worker skips the run rather than failing.
		try {
			ActivityManager am = (ActivityManager)
					getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procs =
					am.getRunningAppProcesses();
			// A null process list means no process information is available, and the run is
			// skipped.
			if (procs == null) return false;
			String myPkg = getApplicationContext().getPackageName();
			// Only a process whose name is exactly the package name can match, so a separate
			// process with a ":suffix" name never counts as foreground.
			for (ActivityManager.RunningAppProcessInfo p : procs) {
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& p.processName.equals(myPkg)) {
					return true;
				}
			}
		} catch (Throwable t) {
			Log.e(TAG, "isAppInForeground failed", t);
		}
		return false;
	}


	/**
	 * Runs one full start-up import and returns the status pair that RunTrigger reads: key 0 holds
	 * "0" for success, "E-0006" when a precondition fails (no network, no profile, no database),
	 * or "X-NULL" with the exception message. Each download section reads page after page from one
	 * server endpoint and writes every accepted record through the matching database's update
	 * call. The sections run in a fixed order: promotions, then transactions, then GL setup,
	 * templates, summaries and tips, and finally the trigger run.
	 */
	private SparseArray runTriggerInternal() {
		SparseArray<String> returnResult = new SparseArray<String>();

		// Both text builders gather HTML fragments, with <br/> and <strong> tags. They are only
		// written to the log near the end and never placed in the returned result.
		String logErrors = "";
		String strTotalImports = "";
		// Sent to the server as the "pagination" parameter on every paged request.
		String paginationSlide = "Y";

		try {
			// Setting 250 is read as a whole number of days. It sets how far back fromDate
			// reaches, how old trigger errors must be before resetAppTriggerOldErrors resets them,
			// and the day count passed to each summarising call.
			int delete_sync_logs = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));
			// The display check runs before the network test, so new screens are recorded even
			// when the device is offline.
			checkForNewDisplays();

			// With no network, the method skips every import and also the trigger run and the
			// audit clean-up, and returns E-0006 through the final return.
			if (!Utils.isNetworkConnected(getApplicationContext())){
				returnResult.put(0, "E-0006");
				returnResult.put(1,"No network connection. Please check your connection and try again.");
			} else {

				Date d = new Date();
				Log.i(TAG, "START: Start Up Service[" + GENESIS.DTO.format(d) + "]");

				// GENESIS is set up again when it asks for a restart or has no connection. This is
				// the only place the session values are used.
				if (GENESIS.NeedsRestart() || GENESIS.connection == null){
					GENESIS.ini(getApplicationContext(), session.APP_ID, session.APP_MODULE);
				}

				// When the connection is still null, only the error is logged. Control still
				// reaches the trigger run and audit clean-up below, and the result is "0".
				if (GENESIS.connection == null){
					Log.e(TAG,"NO CONNECTION");
				}else{
					CloseAllDB();
					// A missing profile returns early, before the trigger run and the audit
					// clean-up; the other E-0006 return, for a null myDB, does the same.
					if (GENESIS.CurrentProfile == null) {
						returnResult.put(0, "E-0006");
						returnResult.put(1,"There is no active profile.");
						return returnResult;
					}else{
						if (myDB == null){
							returnResult.put(0, "E-0006");
							returnResult.put(1,"There is no database connection.");
							return returnResult;
						}else{
							//Make sure USer has a LINK SESSION
							if (GENESIS.CurrentProfile.LINK_SESSION == null || GENESIS.CurrentProfile.LINK_SESSION.isEmpty()){
								// A link session is generated only when the profile has none, and
								// this happens before any request that uses the global parameters.
								GENESIS.connection.GenerateLinkSession(myDB,GENESIS.CurrentProfile);
							}
							// Both values are static GENESIS state, so they stay set for the rest
							// of the app after this run.
							GENESIS.API_LICENSE_SKIP = "Y";
							if (GENESIS.CURRENT_USERCODE.isEmpty()){ GENESIS.CURRENT_USERCODE = "T"; }

							// The profile's company and branch, in upper case, go out as the query
							// filter on every request. They also fill CO and branch on any
							// received record whose CO is empty.
							String defCo = GENESIS.CurrentProfile.CO.toUpperCase();
							String defBranch = GENESIS.CurrentProfile.BRANCH.toUpperCase();

							// Duplicate till master and till history rows are removed before any
							// import, on every run.
							myDB.deletePOSTillMaster_Duplicates();
							myDB.deletePOSTillHistory_Duplicates();

							// These paging variables are shared by every section and reset before
							// each one. A page size of 1000 is asked for, and int_page_max starts
							// at 1 so the do-while always sends at least one request.
							int int_pagemax = 1000;
							int int_page = 1;
							int int_page_max = 1;
							int int_total = 0;
							boolean paging = false;
							String strpagemax = String.valueOf(int_pagemax);
							// Every endpoint below is joined onto the server URL with "V2"
							// appended.
							String url_v2 = GENESIS.connection.ServerURL + "V2";

							// fromDate is today moved back by delete_sync_logs days; a setting of
							// 30 gives the date 30 days before now. It limits the transaction
							// downloads and the local deletes that go with them.
							Date fromDate = Utils.IncrementDay(new Date(), delete_sync_logs * -1);

							GENESIS.connection.getSysRabbitMQMaster(myDB);


							// --- DOWNLOAD CPR HDR ---------------------------------------------------------------------------------------------
							do {
								// Each section stops paging on a null reply or a RESULT that is
								// not an array, and on a non-"0" CODE, where it also adds the
								// server MESSAGE to logErrors. Pages already stored before the
								// failure stay stored, and the next section still runs.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKCPRHDR");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											// TOTAL_PAGES and RESULT_TOTAL are overwritten by
											// every successful reply, so the loop bound and the
											// total reported come from the last page read.
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											// TOTAL_RECORDS is logged only when the server says it
											// returned page 1, so each section logs it once.
											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKCPRHDR] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													STKCPRHDR sys = JSONObjectConvert.JSON2STKCPRHDR(object);
													// Records with an empty CPRNO are skipped. CO and
													// Branch are filled in together only when CO is
													// empty, so a record that carries a CO but no Branch
													// is stored with its Branch unchanged.
													if (!sys.CPRNO.isEmpty()) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.Branch = defBranch;
														}
														STKDB.updateSTKCPRHDR(sys);
													}
												}
											}
											// The next page comes from the PAGE the server
											// reports, or from the local counter when none is
											// reported. With
											// TOTAL_PAGES 3, replies for pages 1, 2 and 3 move
											// int_page to 2, 3 and 4, and 4 ends the loop.
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKCPRHDR]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							// The count added here is the server's RESULT_TOTAL, not the number of
							// rows this loop stored, and a section that failed on its first page
							// adds no line.
							if (int_total > 0) {
								strTotalImports += "Contract Promotion Headers <strong>" + int_total + "</strong> Imported!<br/>";
							}

							// --- DOWNLOAD CPR DETAILS ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Contract promotion details follow the same paging as the
								// headers. Each row is keyed by CPRNO and saved through
								// updatePROMO_CONTRACT_PRICE.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKCPRDET");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKCPRDET] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													STKCprDet sys = JSONObjectConvert.JSON2STKCPRDET(object);
													if (!sys.CPRNO.isEmpty()) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.Branch = defBranch;
														}
														STKDB.updatePROMO_CONTRACT_PRICE(sys);
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKCPRDET]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);


							if (int_total > 0) {
								strTotalImports += "Contract Promotion Details <strong>" + int_total + "</strong> Imported!<br/>";
							}

							// --- DOWNLOAD VARIANT HDR ---------------------------------------------------------------------------------------------

							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Variant promotion headers use a numeric key: only records whose
								// VARIANTPROMO is above 0 are stored.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKVARPROMHDR");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKVARPROMHDR] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													PROMO_VARIANT_HDR sys = JSONObjectConvert.JSON2PROMO_VARIANT_HDR(object);
													// A VARIANTPROMO of 0 or below marks a record with
													// no usable key, and it is dropped without any entry
													// in logErrors.
													if (sys.VARIANTPROMO > 0) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.BRANCH = defBranch;
														}
														STKDB.updatePROMO_VARIANT_HDR(sys);
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKVARPROMHDR]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);


							if (int_total > 0) {
								strTotalImports += "Variant Promotion Headers <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD VARIANT DETAILS ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Variant promotion prices are filtered the same way as their
								// headers, on VARIANTPROMO above 0.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKVARPROMDET");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKVARPROMDET] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													PROMO_VARIANT_PRICE sys = JSONObjectConvert.JSON2PROMO_VARIANT_PRICE(object);
													if (sys.VARIANTPROMO > 0) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.BRANCH = defBranch;
														}
														STKDB.updatePROMO_VARIANT_PRICE(sys);
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKVARPROMDET]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);


							if (int_total > 0) {
								strTotalImports += "Variant Promotion Details <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD VIP HDR ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// VIP reward headers and details have no key check, so every
								// record that converts is stored, after CO and BRANCH are filled
								// in.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/POSVIPREWARDHDR");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [POSVIPREWARDHDR] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													POSVIPRewardHdr sys = JSONObjectConvert.JSON2POSVIPRewardHdr(object);

													if (sys.CO.isEmpty()) {
														sys.CO = defCo;
														sys.BRANCH = defBranch;
													}
													STKDB.updatePOSVIPRewardHdr(sys);
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[POSVIPREWARDHDR]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "VIP Rewards Headers <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD VIP DETAILS ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// VIP reward details are written through updatePOSVIPRewardDet
								// with the same company and branch fill-in as the headers.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/POSVIPREWARDDET");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [POSVIPREWARDDET] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													POSVIPRewardDet sys = JSONObjectConvert.JSON2POSVIPRewardDet(object);

													if (sys.CO.isEmpty()) {
														sys.CO = defCo;
														sys.BRANCH = defBranch;
													}
													STKDB.updatePOSVIPRewardDet(sys);
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[POSVIPREWARDDET]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);


							if (int_total > 0) {
								strTotalImports += "VIP Rewards Details <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD COMBO-HDR ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Combo promotion headers and prices are keyed by COMBONO; records
								// with an empty COMBONO are skipped.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKCOMBOHDR");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKCOMBOHDR] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													PROMO_COMBO_HDR sys = JSONObjectConvert.JSON2PROMO_COMBO_HDR(object);
													if (!sys.COMBONO.isEmpty()) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.BRANCH = defBranch;
														}
														STKDB.updatePROMO_COMBO_HDR(sys);
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKCOMBOHDR]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "Combo Promotion Headers <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD COMBO-DET ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Combo prices go through updatePROMO_COMBO_PRICE after the same
								// COMBONO check as the headers.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKCOMBODET");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("only_active", "Y");
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											if (Pageinationpage == 1) {
												Log.i(TAG, "TOTAL [STKCOMBODET] [" + ObjectJsonUtils.JSON_Int(objJson, "TOTAL_RECORDS") + "]");
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													PROMO_COMBO_PRICE sys = JSONObjectConvert.JSON2PROMO_COMBO_PRICE(object);

													if (!sys.COMBONO.isEmpty()) {
														if (sys.CO.isEmpty()) {
															sys.CO = defCo;
															sys.BRANCH = defBranch;
														}
														STKDB.updatePROMO_COMBO_PRICE(sys);
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKCOMBODET]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "Combo Promotion Details <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD Stock-Transactions ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;

							do {
								// Stock transactions are filtered by "fromdate" (fromDate
								// formatted with GENESIS.dateFormat) instead of "only_active", so
								// only history from the last delete_sync_logs days is downloaded.
								String url = Utils.CombineURL(url_v2, "LOCAL-STOCK/STKTXAN-SUMMARY");
								RequestParams params = RequestParamsMap.create();
								params.put("stkco", defCo);
								params.put("stkbranch", defBranch);
								params.put("fromdate", GENESIS.dateFormat.format(fromDate));
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);

								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");
											// Existing stock transactions are cleared only when the
											// first page brings records, so an empty reply keeps the
											// current rows.
											if (int_page == 1 && !objRecords.isEmpty()) {
												//Remove the old ones
												STKDB.deleteSTKTxan();
											}

											// A stock transaction is stored only when it has both
											// a STOCKCODE and a WH. Records missing either are
											// dropped silently.
											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													// OldTxan is "Y" when the server record has a
													// non-empty LINE value and "N" otherwise; the
													// debtor, creditor and VIP sections set it the same
													// way.
													String old_line = ObjectJsonUtils.JSON_String(object, "LINE");

													STKTxan txan = JSONObjectConvert.JSON2STOCKTXAN(object);
													if (!txan.STOCKCODE.isEmpty() && !txan.WH.isEmpty()) {
														//Fixup the missing company settings
														if (txan.CO.isEmpty()) {
															txan.CO = defCo;
															txan.BRANCH = defBranch;
														}
														txan.OldTxan = (old_line.isEmpty() ? "N" : "Y");
														//Make sure the individual txn includes a debit or credit
														if (txan.DRCR.isEmpty()) {
															if (txan.TXTP.equalsIgnoreCase("POSCSH") ||
																	txan.TXTP.equalsIgnoreCase("POSASL") ||
																	txan.TXTP.equalsIgnoreCase("STKRTD")) {
																txan.DRCR = "C";
															} else if (txan.TXTP.equalsIgnoreCase("STKGRV") ||
																	txan.TXTP.equalsIgnoreCase("POSCSR") ||
																	txan.TXTP.equalsIgnoreCase("POSART")) {
																txan.DRCR = "D";
															}
														}
														STKDB.updateSTKTxan(txan);
														//GENERATE STOCK BALANCES
														try {
															// When setting 948 is "Y", balances are recalculated
															// after each stored transaction. If CalcSTKBalances
															// returns null, an STKBalance row holding only the
															// stock code, warehouse and default company and
															// branch is saved. A failure here is logged under
															// "IMPORT" and does not stop the import.
															if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")) {
																STKBalance s = STKDB.CalcSTKBalances(txan.CO, txan.BRANCH, txan.STOCKCODE, txan.WH);
																if (s == null) {
																	STKBalance bal = new STKBalance();
																	bal.STOCKCODE = txan.STOCKCODE;
																	bal.CO = defCo;
																	bal.BRANCH = defBranch;
																	bal.WH = txan.WH;
																	STKDB.updateSTKBalance(bal);
																}
															}
														} catch (Exception ex) {
															Log.e("IMPORT", "{STKBALANCE}" + ex.getMessage());
														}
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[STKTXAN-SUMMARY]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "Stock Transactions <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD DEBTXAN ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// The debtor, creditor and VIP sections send "co", "branch" and
								// "valid_history" in place of the stock parameter names, with the
								// same fromDate.
								String url = Utils.CombineURL(url_v2, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
								RequestParams params = RequestParamsMap.create();
								params.put("co", defCo);
								params.put("branch", defBranch);
								params.put("valid_history", GENESIS.dateFormat.format(fromDate));
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");

											// Local debtor transactions from fromDate on are
											// deleted for every page that brings records, not only
											// the first one. An empty reply keeps the existing
											// rows.
											if (!objRecords.isEmpty()) {
												//Remove the old ones
												ACCDB.deleteDEBTxan_OldTXAN(defCo, defBranch, fromDate);
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													String old_line = ObjectJsonUtils.JSON_String(object, "LINE");

													DEBTxan txan = JSONObjectConvert.JSON2DEBTXAN(object);
													if (!txan.Account.isEmpty()) {
														if (txan.CO.isEmpty()) {
															txan.CO = defCo;
															txan.Branch = defBranch;
														}
														txan.OldTxan = (old_line.isEmpty() ? "N" : "Y");
														// A failed local save is noted in logErrors with the
														// record id and account, and the loop goes on to the
														// next record.
														if (!ACCDB.updateDEBTxan(txan)) {
															logErrors += "Failed Local Save <strong>" + txan.recID + "(" + txan.Account + ")" + "</strong>!<br/>";
														}
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[DEBTXAN_SUMMARY]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "Debtor's Transactions <strong>" + int_total + "</strong> Imported!<br/>";
							}


							// --- DOWNLOAD CRDTXAN ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// Creditor transactions mirror the debtor section. Deletion is
								// through deleteCRDTxan_OldTXAN, and records need a non-empty
								// Account.
								String url = Utils.CombineURL(url_v2, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
								RequestParams params = RequestParamsMap.create();
								params.put("co", defCo);
								params.put("branch", defBranch);
								params.put("valid_history", GENESIS.dateFormat.format(fromDate));
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");

											// As with debtors, the delete of creditor rows from
											// fromDate on runs on each non-empty page.
											if (!objRecords.isEmpty()) {
												//Remove the old ones
												ACCDB.deleteCRDTxan_OldTXAN(defCo, defBranch, fromDate);
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													String old_line = ObjectJsonUtils.JSON_String(object, "LINE");

													CRDTxan txan = JSONObjectConvert.JSON2CRDTXAN(object);
													if (!txan.Account.isEmpty()) {
														if (txan.CO.isEmpty()) {
															txan.CO = defCo;
															txan.Branch = defBranch;
														}
														txan.OldTxan = (old_line.isEmpty() ? "N" : "Y");
														if (!ACCDB.updateCRDTxan(txan)) {
															logErrors += "Failed Local Save <strong>" + txan.recID + "(" + txan.Account + ")" + "</strong>!<br/>";
														}
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[CRDTXAN_SUMMARY]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "Creditor's Transactions <strong>" + int_total + "</strong> Imported!<br/>";
							}



							// ---DOWNLOAD VIPTXAN ---------------------------------------------------------------------------------------------
							int_page = 1;
							int_page_max = 1;
							int_total = 0;
							paging = false;
							do {
								// VIP transactions use VIPNo above 0 as their key. When CO is
								// empty they fill SourceBranch instead of a Branch field.
								String url = Utils.CombineURL(url_v2, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
								RequestParams params = RequestParamsMap.create();
								params.put("co", defCo);
								params.put("branch", defBranch);
								params.put("valid_history", GENESIS.dateFormat.format(fromDate));
								params.put("page", String.valueOf(int_page));
								params.put("pagemax", strpagemax);
								params.put("pagination", paginationSlide);
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");
											int_page_max = ObjectJsonUtils.JSON_Int(objJson, "TOTAL_PAGES");
											int_total = ObjectJsonUtils.JSON_Int(objJson, "RESULT_TOTAL");

											int Pageinationpage = ObjectJsonUtils.JSON_Int(objJson, "PAGE");

											// The delete of VIP rows from fromDate on runs on each
											// non-empty page, as in the two account sections
											// above.
											if (!objRecords.isEmpty()) {
												//Remove the old ones
												ACCDB.deleteVIPTxan_OldTXAN(defCo, defBranch, fromDate);
											}

											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													String old_line = ObjectJsonUtils.JSON_String(object, "LINE");

													VIPTxan txan = JSONObjectConvert.JSON2VIPTXAN(object);
													if (txan.VIPNo > 0) {
														if (txan.CO.isEmpty()) {
															txan.CO = defCo;
															txan.SourceBranch = defBranch;
														}
														txan.OldTxan = (old_line.isEmpty() ? "N" : "Y");
														if (!ACCDB.updateVIPTxan(txan)) {
															logErrors += "Failed Local Save <strong>" + txan.RecID + "(" + txan.VIPNo + ")" + "</strong>!<br/>";
														}
													}
												}
											}
											int_page = (Pageinationpage > 0 ? Pageinationpage : int_page) + 1;
										} else {
											paging = true;
										}
									} else {
										logErrors += "[VIPTXAN_SUMMARY]" + ObjectJsonUtils.JSON_String(objJson, "MESSAGE") + "<br/>";
										paging = true;
									}
								} else {
									paging = true;
								}

							} while (int_page <= int_page_max && !paging);

							if (int_total > 0) {
								strTotalImports += "VIP's Transactions <strong>" + int_total + "</strong> Imported!<br/>";
							}


							//Start: Setup or Check GL ---------------------------------------------------------------
							setupGLAccount(1010, "E", "AdminExp", "Bank Charges - Service fees");
							setupGLAccount(1011, "E", "Operation", "Running Cash Amount");
							setupGLAccount(1012, "A", "Clearing", "Debit/Credit Card Clearing");
							setupGLAccount(1013, "A", "Clearing", "Voucher Clearing");
							setupGLAccount(1014, "A", "Clearing", "Cashback Fees Clearing");
							//------------------------------------------------------------------------------------

							//*** GET Shop TEMPLATES (Themes) Layouts -------------------------------------------------------
							try {
								// The template request takes the global parameters first and then
								// adds company, branch and profile group to the returned map, so
								// these three values are sent with it.
								String url = Utils.CombineURL(url_v2, "GET-APPSTORE/SHOPTEMPLATES");
								RequestParamsMap params = RequestParamsMap.create();
								RequestParamsMap requestParams = GENESIS.connection.AddGlobalParams(params, false);
								requestParams.put("co_code", defCo);
								requestParams.put("branch_code", defBranch);
								requestParams.put("group", GENESIS.CurrentProfile.PROFILE_GROUP);
								JsonObject objJson = GENESIS.connection.web.HttpRequestJsonObject(url, requestParams, "");
								if (objJson != null) {
									if (ObjectJsonUtils.JSON_String(objJson, "CODE").equalsIgnoreCase("0")) {
										if (objJson.get("RESULT") instanceof JsonArray) {
											com.google.gson.JsonArray objRecords = objJson.getAsJsonArray("RESULT");

											// Templates are cleared only after a successful array
											// reply, so a failed request keeps the old set. An
											// empty array leaves no templates at all.
											myDB.clearTemplateStores();
											for (int i = 0; i < objRecords.size(); i++) {
												JsonObject object = objRecords.get(i).getAsJsonObject();
												if (object != null) {
													TemplateStore sys = JSONObjectConvert.JSON2TEMPSTORE(object);
													if (!sys.Code.isEmpty()){
														myDB.updateTemplateStore(sys);
													}
												}
											}
										}
									}
								}
							} catch (Exception e) {
								Log.e(TAG, "error" , e);
							}

							// The summary cut-off defaults to one day before this run's start
							// time. Setting 890 replaces it when it parses with the "yyyy/MM/dd"
							// pattern. A parse failure is logged and the default is kept.
							Date SummaryDate = Utils.IncrementDay(d, -1);
							try {
								Date SummaryDate_Setting = Utils.String2Date("yyyy/MM/dd", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 890));
								if (SummaryDate_Setting != null) {
									SummaryDate = SummaryDate_Setting;
								}

							} catch (Exception e) {
								Log.e(TAG, "startup step failed", e);
							}

							Calendar LastDate = Calendar.getInstance();
							LastDate.setTime(SummaryDate);

							Calendar currentDate = Calendar.getInstance(); //Get the current date

							// Summarising and the duplicate clean-up run only when the current
							// time is past the cut-off. With the default cut-off they run on each
							// start, and a cut-off later than now skips them.
							if (currentDate.after(LastDate)) {
								try {
									// All these steps share one try, so an exception in any call
									// skips every step after it, including the duplicate removals.
									STKDB.sumSTKTxan(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, delete_sync_logs);
									ACCDB.sumCRDTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, delete_sync_logs);
									ACCDB.sumDEBTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, delete_sync_logs);
									ACCDB.sumVIPTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, delete_sync_logs);
									DOCDB.sumGLGAccTxans(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, delete_sync_logs);

									// Remove the stock duplicates
									STKDB.deleteSTKVARIANT_Duplicates(defCo);
									STKDB.deleteSTKMasters_Duplicates(defCo, defBranch);
									STKDB.deleteSTKKitMaster_Duplicates(defCo, defBranch);
									STKDB.deleteSTKQuickScanSubMenus_Duplicates(defCo, defBranch);
									STKDB.deleteSTKQuickScan_Duplicates(defCo, defBranch);

									//Remove any Creditor Duplicates
									ACCDB.deleteCRDMaster_Duplicates(GENESIS.CurrentProfile.CO);
									ACCDB.deleteCRDBalance_Duplicates(GENESIS.CurrentProfile.CO);

									//Remove any Debtor Duplicates
									ACCDB.deleteDEBMaster_Duplicates(GENESIS.CurrentProfile.CO);
									ACCDB.deleteDEBBalance_Duplicates(GENESIS.CurrentProfile.CO);

								} catch (Exception e) {
									Log.e(TAG, "error" , e);
								}
							}

							//Generate System Template
							myDB.GenerateSystemTemplates(false);
							//Generate the tips articles
							myDB.GenerateNewsArticle_ForTips(STKDB, ACCDB, DOCDB, AI_DB);
							//Send out notifications
							if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 986).equalsIgnoreCase("Y")) {
								List<NewsArticles> tips = myDB.searchNewsArticles("TIPS", "", "", 1, 0);
								for (NewsArticles n : tips) {
									Notify.tips(getApplicationContext(), n, NewsRoomActivity.class);
								}
							}
						}
					}
				}

				// The import totals and errors gathered above are only logged. Neither changes the
				// status this method returns.
				Log.i(TAG, "START: SUCCESS:" + strTotalImports);
				Log.i(TAG, "START: ERRORS:" + logErrors);

				// Uses the same day count as the transaction history window.
				myDB.resetAppTriggerOldErrors(delete_sync_logs);

				// Run the pending triggers over MQTT, then retry unresolved ones over HTTP
				try {
					// The ids of the first 100 pending triggers are captured before the MQTT run.
					// Only these are waited on and retried over HTTP; triggers beyond the first
					// 100 or queued later are not.
					List<AppTrigger> startupTriggers = myDB.getAppTriggers_First100("0");
					Set<Integer> startupTriggerIds = new HashSet<>();
					for (AppTrigger trigger : startupTriggers) {
						startupTriggerIds.add(trigger.RecID);
					}
					// MQTT dispatch comes first. The fallback then gives each captured trigger up
					// to 22 seconds to resolve before the HTTP retry.
					svrTask.RunLocalTriggerMqtt(false,null);
					fallbackFailedMqttTriggers(startupTriggerIds);
				} finally {
					// release runs even when the MQTT run or the fallback throws. The exception
					// then reaches the outer catch and the method returns "X-NULL".
					ServiceTask.release();
				}

				// Remove old system audit records ---------------------------------------
				myDB.removeSysAudits(14);

				returnResult.put(0, "0");
				returnResult.put(1, "");
				return returnResult;
			}
		} catch (Exception e) {
			// The message can be null when the exception carries none; RunTrigger reads key 1 only
			// for logging.
			returnResult.put(0, "X-NULL");
			returnResult.put(1, e.getMessage());
		}

		return returnResult;
	}

	/**
	 * Reads the account number from settings key glAndUmberKey and does nothing unless it is above
	 * 0. When the profile company has no master for that number, or one with GLAccNo 0, a new
	 * master is built with journals and VAT allowed, VAT code "S" and no control account. For
	 * example, if key 1012 holds "8400" and account 8400 is absent, it is created as type "A",
	 * category "Clearing". Any exception is logged with the key and skipped.
	 */
	private void setupGLAccount(int glAndUmberKey, String accType, String GLCategory, String Description){

		try {
			//Start: Setup or Check GL -------------------------------------------------------------------------------------
			int GLAccount = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, glAndUmberKey));
			if (GLAccount > 0) {
				GLGAccMaster glgAccMaster = DOCDB.getGLGAccMaster(GENESIS.CurrentProfile.CO, GLAccount);
				if (glgAccMaster == null || glgAccMaster.GLAccNo == 0) {
					glgAccMaster = new GLGAccMaster();
					glgAccMaster.CO = GENESIS.CurrentProfile.CO;
					glgAccMaster.AccType = accType;
					glgAccMaster.GLCategory = GLCategory;
					glgAccMaster.Description = Description;
					glgAccMaster.GLAccNo = GLAccount;
					glgAccMaster.AllowJnls = "Y";
					glgAccMaster.AllowVAT = "Y";
					glgAccMaster.VATCode = "S";
					glgAccMaster.ControlAcc = "N";
					glgAccMaster.GroupDescription = "";

					// A "GLACC"/"UPDATE" app trigger carrying the account number as text is queued
					// only when the local save succeeds. A failed save creates no trigger.
					if (DOCDB.updateGLGAccMaster(glgAccMaster, false)){
						myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "GLACC", "UPDATE", "", GLAccount + "", "", "", "", "", "");
					}

				}
			}
			//------------------------------------------------------------------------------------------------------
		} catch (Exception e) {
			Log.e(TAG, "setupGLAccount failed for key " + glAndUmberKey, e);
		}

	}


	/**
	 * Closes each handle that is not null, in a fixed order. An exception from one close is logged
	 * and the handles after it stay open. The fields keep their references, and this method is
	 * reached from the constructor's failure path, from runTriggerInternal, from RunTrigger's
	 * finally block and from onStopped, so a handle can be closed more than once in one run.
	 */
	public void CloseAllDB(){
		try {
			if (myDB != null){myDB.close();}
			if (STKDB != null){STKDB.close();}
			if (DOCDB != null){DOCDB.close();}
			if (ACCDB != null){ACCDB.close();}
			if (AI_DB != null){AI_DB.close();}
		} catch (Exception e) {
			Log.e(TAG, "CloseAllDB failed", e);
		}
	}


	/**
	 * Runs runTriggerInternal on an RxJava IO thread through Single.fromCallable and blocks this
	 * worker thread on blockingGet until it returns. A status of "0" gives success; any other
	 * status, including E-0006 and X-NULL, gives failure. Any Throwable, including one rethrown by
	 * blockingGet, is logged and also gives failure.
	 */
	public Result RunTrigger() {
		Result result = Result.success();

		String strTitle = "";
		String stb = "";
		try {

			// Run the import on an IO thread and wait for its result
			SparseArray result1 = Single.fromCallable(this::runTriggerInternal)
					.subscribeOn(Schedulers.io())
					.blockingGet();


			Date d = new Date();
			// Both values are read from the SparseArray by key, 0 for the status and 1 for the
			// message, matching the pairs runTriggerInternal writes.
			String responseStatus = Utils.Number_Map_String(result1,0);
			String responseValue = Utils.Number_Map_String(result1,1);
			if (responseStatus.equalsIgnoreCase("0")){
				Log.i(TAG, "DONE: Start Up Service[" + GENESIS.DTO.format(d) + "]");
				result = Result.success();
			}else{
				Log.e(TAG, "ERROR: Start Up Service[" + GENESIS.DTO.format(d) + "]::" + responseValue);
				result = Result.failure();
			}

		} catch (Throwable e) {
			strTitle = "ERROR";
			// A null exception message is replaced with an empty string so the log line never
			// shows "null".
			stb = e.getMessage() != null ? e.getMessage() : "";
			Date d = new Date();
			Log.e(TAG, strTitle + ": Start Up Service[" + GENESIS.DTO.format(d) + "]::" + stb);

			result = Result.failure();
		} finally {

			try {
				// Publish the current status of this application over MQTT
				if (GENESIS.mqttServiceHelper != null) {
					GENESIS.mqttServiceHelper.publishStatus();
				}
			} catch (Exception ex) {
				Log.e(TAG, "error" , ex);
			}

			// Databases are closed after every RunTrigger call, whatever the outcome.
			CloseAllDB();
		}

		return result;
	}

    /**
     * compareAndSet lets only one doWork through at a time across all instances; a second caller
     * gets success at once, without running. A run is also skipped with success when the worker is
     * already stopped or the app is not in the foreground. isRunning is cleared in finally, so a
     * thrown error cannot leave later runs blocked.
     */
    @NonNull
    @Override
    public Result doWork() {
		// Guard: only one instance at a time.
		if (!isRunning.compareAndSet(false, true)) {
			Log.i(TAG, "SKIP: StartUpWorker already running");
			return Result.success();
		}

		Result result = Result.success();
        try {
			// The foreground check comes after the stop check. Neither state is checked again
			// during the import, which runs to the end once started.
			if (!isStopped() && isAppInForeground()) {
				result = RunTrigger();
			}
		} catch (Throwable t) {
			Log.e(TAG, "doWork failed", t);
			result = Result.failure();
		} finally {
			isRunning.set(false);
		}
        return result;
    }

    /**
     * Closes the shared database handles when WorkManager stops the worker. Besides doWork's first
     * check, only the MQTT fallback polls isStopped(), so an import in progress keeps running its
     * current section.
     */
    @Override
    public void onStopped() {

		CloseAllDB();
        Log.i(TAG, "END: " + "Server Check");
    }
}
