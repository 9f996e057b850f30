/*
 * Runs one of many small tasks, chosen by the byte kind, and reads its inputs from the two fields
 * payload and target, cast to whatever types that kind expects. The tasks deliver future and
 * continuation results to callbacks, start RecyclerView change animations, and drain a serial
 * executor queue or a limited dispatcher's queue. Others handle API connection results and error
 * resolution, run the one-time start-up of the measurement components, answer consent, session and
 * screen requests through the service connector, update flag snapshots, and close barcode
 * detectors or log their latency aggregates. Each constructor fixes kind and the two fields, so
 * the stored objects must match what that kind's branch casts them to, or run() throws
 * ClassCastException. toString() switches on the same kind, and kinds 6 and 8 rewrite payload
 * while they run.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiActivity;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class TaskRunnable2 implements Runnable {
  /**
   * Input object for the task. Kind 6 replaces it with each next task it pulls from the
   * dispatcher, and kind 8 keeps the queued runnable now running here and clears it after each
   * run, so its value changes while run() is in progress.
   */
  public Object payload;
  // Selects which task run() performs.
  public final byte kind;

  /**
   * Object the task acts on or reports to. It is final, so an instance stays bound to one target;
   * only payload can change between runs.
   */
  public final Object target;

  /**
   * Does nothing unless the manager is active, and then tries the resolutions in a fixed order,
   * stopping at the first that applies. A nonzero code with a PendingIntent launches
   * GoogleApiActivity. Otherwise a resolution intent known to the defaults shows the standard
   * error dialog. Otherwise code 18 gets an indeterminate progress dialog plus a package-added
   * receiver. Any other result clears the pending result and reports the failure with the
   * request's client id.
   */
  private void resolveError() {
    ApiManager manager = (ApiManager) this.target;
    if (manager.active) {
      ResolutionRequest request = (ResolutionRequest) this.payload;
      ConnectionResult result = request.result;
      // Both conditions are needed: code 0 is never resolved here even if an intent is attached,
      // and a nonzero code without an intent falls through to the dialog branches.
      if (result.errorCode != 0 && result.pendingIntent != null) {
        CallbackStore callbacks = manager.callbacks;
        Activity activity = manager.getActivity();
        PendingIntent pendingIntent = result.pendingIntent;
        Checks.checkNotNull(pendingIntent);
        int clientId = request.clientId;
        int apiActivityValue = GoogleApiActivity.H;
        Intent intent = new Intent(activity, GoogleApiActivity.class);
        intent.putExtra("pending_intent", pendingIntent);
        intent.putExtra("failing_client_id", clientId);
        intent.putExtra("notify_manager", false);
        // The activity is started through the manager's callback store with request code 1, so its
        // result returns through that store and not through the activity directly.
        callbacks.startActivityForResult(intent, 1);
        return;
      }
      Activity errorActivity = manager.getActivity();
      int errorCode = result.errorCode;
      GmsClientDefaults defaults = manager.defaults;
      // Asking for the resolution intent here only tests whether one exists; the dialog fragment
      // builds its own from the same error code.
      if (defaults.getErrorResolutionIntent(errorCode, errorActivity, null) != null) {
        defaults.showErrorDialogFragment(manager.getActivity(), manager.callbacks, result.errorCode, manager);
        return;
      }
      // Code 18 is handled with a spinner dialog whose message ErrorStrings supplies for that
      // code. The positive button has an empty label and no listener.
      if (result.errorCode == 18) {
        Activity dialogActivity = manager.getActivity();
        ProgressBar progressBar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        builder.setView(progressBar);
        builder.setMessage(ErrorStrings.getErrorMessage(dialogActivity, 18));
        builder.setPositiveButton("", null);
        AlertDialog alertDialog = builder.create();
        GmsClientDefaults.showDialogFragment(dialogActivity, alertDialog, "GooglePlayServicesUpdatingDialog", manager);
        Context applicationContext = manager.getActivity().getApplicationContext();
        // The SyncController receives this runnable and the dialog, and the receiver below
        // forwards package-added broadcasts to it, so later installs can act on the dialog after
        // this method returns.
        SyncController controller = new SyncController(this, alertDialog, (byte) 13, false);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        PackageAddedReceiver receiver = new PackageAddedReceiver(controller);
        // Registration happens before the context is stored on the receiver. The teardown below
        // unregisters only through that stored context.
        ReceiverCompat.registerReceiver(applicationContext, receiver, intentFilter, 2);
        receiver.context = applicationContext;
        // While the package is still updating, the dialog and receiver are left in place.
        // Otherwise the wait ends at once: the pending result is cleared, message 3 is posted to
        // the result handler, the dialog is dismissed and the receiver is removed.
        if (PlayUtils.isUpdatingPackage(applicationContext)) {
          return;
        }
        ApiManager currentManager = (ApiManager) this.target;
        currentManager.pendingResult.set(null);
        Handler handler = currentManager.resultHandler.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (alertDialog.isShowing()) {
          alertDialog.dismiss();
        }
        // Reading, unregistering and nulling the context under the receiver's lock lets any
        // teardown that checks the context under the same lock see null and skip
        // unregisterReceiver, which throws on a receiver that is no longer registered.
        synchronized (receiver) {
          Context registeredContext = receiver.context;
          if (registeredContext != null) {
            registeredContext.unregisterReceiver(receiver);
          }
          receiver.context = null;
        }
        return;
      }
      // Fallback for codes with no resolution: the pending result is cleared before the failure is
      // reported, so the handler does not see a stale entry.
      int id = request.clientId;
      manager.pendingResult.set(null);
      manager.resultHandler.reportFailure(result, id);
    }
  }

  /**
   * Must run on the scheduler's worker thread, which the checks at the top enforce. It builds and
   * wires the pre-init, identity, core and connector components, then initializes utils, prefs,
   * identity and the upload scheduler, each guarded by its initialized flag. After that it logs
   * start-up hints and marks the services started. It then resets expired sessions, registers the
   * batch receiver and periodic job, and resolves manifest consent defaults, DMA and TCF state.
   * Finally it persists first open, reacts to an app id change and sets initCompleted. Any "Can't
   * initialize twice" return skips every later step, including the final flag.
   */
  private void initializeMeasurement() {
    AppServices appServices = (AppServices) this.target;
    InitParams params = (InitParams) this.payload;
    ServiceClient scheduler = appServices.scheduler;
    ServiceSettings logger = appServices.logger;
    MeasurementPrefs prefs = appServices.prefs;
    MeasurementUtils utils = appServices.utils;
    AppServices.checkReady(scheduler);
    scheduler.checkOnWorkerThread();
    MeasurementConfig config = appServices.config;
    ((AppServices) config.owner).getClass();
    PreInitComponent preInit = new PreInitComponent(appServices);
    ((AppServices) preInit.owner).componentCount++;
    preInit.register();
    appServices.preInit = preInit;
    InitExtras extras = params.extras;
    // With no extras the timestamp is 0 and the runtime app id is the empty string, so AppIdentity
    // always receives non-null values.
    long timestamp = extras == null ? 0L : extras.timestamp;
    BaseBundle baseBundle;
    String runtimeAppId;
    if (extras != null && (baseBundle = extras.extras) != null) {
      runtimeAppId = baseBundle.getString("runtime_google_app_id", "");
    } else {
      runtimeAppId = "";
    }
    String str = "";
    AppIdentity identity = new AppIdentity(appServices, params.originId, timestamp, runtimeAppId);
    identity.initialize();
    appServices.identity = identity;
    CoreComponent core = new CoreComponent(appServices);
    core.initialize();
    appServices.core = core;
    ServiceConnector connector = new ServiceConnector(appServices);
    connector.initialize();
    appServices.connector = connector;
    boolean utilsInitialized = utils.initialized;
    AppServices utilsOwner = (AppServices) utils.owner;
    // The flag is read before any work, so a second call returns here without reseeding or
    // touching prefs.
    if (utilsInitialized) {
      Logger2.fail("Can't initialize twice");
      return;
    }
    utils.checkOnWorkerThread();
    // Zero is not accepted as a seed on the first draw: one redraw is made. If that is also zero,
    // a warning is logged and the value is stored as drawn.
    Random random = new SecureRandom();
    long nextLong = random.nextLong();
    if (nextLong == 0L) {
      nextLong = random.nextLong();
      if (nextLong == 0L) {
        ServiceSettings utilsLogger = ((AppServices) utils.owner).logger;
        AppServices.checkReady(utilsLogger);
        utilsLogger.warning.log("Utils falling back to Random for random id");
      }
    }
    utils.randomSeed.set(nextLong);
    utilsOwner.initializedCount.incrementAndGet();
    utils.initialized = true;
    if (prefs.initialized) {
      Logger2.fail("Can't initialize twice");
      return;
    }
    // Mode 0 is Context.MODE_PRIVATE. The preferences object is kept on prefs and used for every
    // later read and write in this method.
    SharedPreferences sharedPreferences = ((AppServices) prefs.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    prefs.preferences = sharedPreferences;
    // The flag is read before it is written, so hasBeenOpened is false only the first time this
    // prefs file is opened, and it stays false in memory for the rest of the process.
    prefs.hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
    if (!prefs.hasBeenOpened) {
      SharedPreferences.Editor edit = prefs.preferences.edit();
      edit.putBoolean("has_been_opened", true);
      edit.apply();
    }
    // The timer period comes from a flag and is clamped at zero; a flag value of -5 gives a period
    // of 0.
    prefs.timer = new PrefsTimer(prefs, Math.max(0L, ((Long) FlagRegistry.prefsTimerMillis.get(null)).longValue()));
    ((AppServices) prefs.owner).initializedCount.incrementAndGet();
    prefs.initialized = true;
    AppIdentity appIdentity = appServices.identity;
    if (appIdentity.initialized) {
      Logger2.fail("Can't initialize twice");
      return;
    }
    AppServices identityOwner = (AppServices) appIdentity.owner;
    ServiceSettings identityLogger = identityOwner.logger;
    AppServices.checkReady(identityLogger);
    identityLogger.verbose.log("sdkVersion bundled with app, dynamiteVersion", appIdentity.sdkVersion, appIdentity.dynamiteVersion);
    Context context = identityOwner.context;
    String packageName = context.getPackageName();
    PackageManager packageManager = context.getPackageManager();
    // Defaults used when lookups fail or the PackageManager is missing: installer "unknown",
    // version name and app name "Unknown", version code Integer.MIN_VALUE.
    String installer = "unknown";
    String versionName = "Unknown";
    String appName = "Unknown";
    int versionCode = Integer.MIN_VALUE;
    if (packageManager == null) {
      AppServices.checkReady(identityLogger);
      identityLogger.error.log("PackageManager is null, app identity information might be inaccurate. appId", ServiceSettings.safeAppId(packageName));
    } else {
      try {
        installer = packageManager.getInstallerPackageName(packageName);
      } catch (IllegalArgumentException unused) {
        AppServices.checkReady(identityLogger);
        identityLogger.error.log("Error retrieving app installer package name. appId", ServiceSettings.safeAppId(packageName));
        installer = "unknown";
      }
      // Installer mapping: a null installer becomes "manual_install", the store package
      // com.android.vending becomes the empty string, and any other installer name is kept as
      // returned.
      if (installer == null) {
        installer = "manual_install";
      } else if ("com.android.vending".equals(installer)) {
        installer = "";
      }
      try {
        // The label replaces "Unknown" only when it is non-empty. The version name and code are
        // taken whenever package info is returned, so a null versionName is stored as null.
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        if (packageInfo != null) {
          CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
          if (!TextUtils.isEmpty(applicationLabel)) {
            appName = applicationLabel.toString();
          }
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException unused) {
        AppServices.checkReady(identityLogger);
        identityLogger.error.log("Error retrieving package info. appId, appName", ServiceSettings.safeAppId(packageName), appName);
      }
    }
    appIdentity.packageName = packageName;
    appIdentity.installerPackage = installer;
    appIdentity.versionName = versionName;
    appIdentity.versionCode = versionCode;
    appIdentity.appName = appName;
    // The install timestamp is always reset to 0 here and is not read from package info.
    appIdentity.installedTimestamp = 0L;
    // Each collection state value selects a single log message. Only state 0 counts as enabled for
    // the app id log below, and any value with no case of its own logs both a generic disabled
    // message and an internal error.
    int f = identityOwner.getCollectionState();
    if (f == 0) {
      AppServices.checkReady(identityLogger);
      identityLogger.verbose.log("App measurement collection enabled");
    } else if (f == 1) {
      AppServices.checkReady(identityLogger);
      identityLogger.info.log("App measurement deactivated via the manifest");
    } else if (f != 3) {
      if (f == 4) {
        AppServices.checkReady(identityLogger);
        identityLogger.info.log("App measurement disabled via the manifest");
      } else if (f == 6) {
        AppServices.checkReady(identityLogger);
        identityLogger.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
      } else if (f == 7) {
        AppServices.checkReady(identityLogger);
        identityLogger.info.log("App measurement disabled via the global data collection setting");
      } else if (f != 8) {
        AppServices.checkReady(identityLogger);
        identityLogger.info.log("App measurement disabled");
        AppServices.checkReady(identityLogger);
        identityLogger.internalError.log("Invalid scion state in identity");
      } else {
        AppServices.checkReady(identityLogger);
        identityLogger.info.log("App measurement disabled due to denied storage consent");
      }
    } else {
      AppServices.checkReady(identityLogger);
      identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
    }
    // Cleared first so a thrown IllegalStateException leaves an empty id. Otherwise the id is the
    // configured value, or else the value read through GoogleAppIdReader with the override. If
    // both are empty, the id stays "".
    appIdentity.gmpAppId = "";
    try {
      String configuredAppId = appIdentity.configuredAppId;
      if (TextUtils.isEmpty(configuredAppId)) {
        configuredAppId = GoogleAppIdReader.read(context, identityOwner.appIdOverride);
      }
      if (!TextUtils.isEmpty(configuredAppId)) {
        str = configuredAppId;
      }
      appIdentity.gmpAppId = str;
      if (f == 0) {
        AppServices.checkReady(identityLogger);
        identityLogger.verbose.log("App measurement enabled for app package, google app id", appIdentity.packageName, appIdentity.gmpAppId);
      }
    } catch (IllegalStateException e) {
      AppServices.checkReady(identityLogger);
      identityLogger.error.log("Fetching Google App Id failed with exception. appId", ServiceSettings.safeAppId(packageName), e);
    }
    // Cleared before the lookup so the list is set only when every check passes. The metadata key
    // holds a resource id of a string array; missing metadata, a missing key or a missing resource
    // all give a null list, which means no safelist.
    appIdentity.safelistedEvents = null;
    MeasurementConfig identityConfig = identityOwner.config;
    AppServices configOwner = (AppServices) identityConfig.owner;
    Checks.checkNotEmpty("analytics.safelisted_events");
    BaseBundle metaData = identityConfig.getMetaData();
    Integer resourceId;
    if (metaData == null) {
      ServiceSettings configLogger = configOwner.logger;
      AppServices.checkReady(configLogger);
      configLogger.error.log("Failed to load metadata: Metadata bundle is null");
      resourceId = null;
    } else if (metaData.containsKey("analytics.safelisted_events")) {
      resourceId = metaData.getInt("analytics.safelisted_events");
    } else {
      resourceId = null;
    }
    List list;
    if (resourceId != null) {
      try {
        String[] stringArray = configOwner.context.getResources().getStringArray(resourceId);
        if (stringArray != null) {
          list = Arrays.asList(stringArray);
        } else {
          list = null;
        }
      } catch (Resources.NotFoundException e) {
        ServiceSettings configLogger = configOwner.logger;
        AppServices.checkReady(configLogger);
        configLogger.error.log("Failed to load string array from metadata: resource not found", e);
        list = null;
      }
    } else {
      list = null;
    }
    // The list is only kept when every entry is a valid event name.
    boolean accepted = true;
    // A null list keeps accepted true, and assigning null leaves the field cleared. An empty list
    // is rejected with a notice, and the first invalid name rejects the whole list.
    if (list != null) {
      if (list.isEmpty()) {
        AppServices.checkReady(identityLogger);
        identityLogger.notice.log("Safelisted event list is empty. Ignoring");
        accepted = false;
      } else {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          String eventName = (String) iterator.next();
          MeasurementUtils ownerUtils = identityOwner.utils;
          AppServices.checkSetUp(ownerUtils);
          if (!ownerUtils.isValidEventName("safelisted event", eventName)) {
            accepted = false;
            break;
          }
        }
      }
    }
    if (accepted) {
      appIdentity.safelistedEvents = list;
    }
    // Set to 1 only when a PackageManager exists and AppEnvironment reports the flag; otherwise it
    // is 0.
    if (packageManager != null) {
      appIdentity.environmentFlag = AppEnvironment.hasFlag(context) ? 1 : 0;
    } else {
      appIdentity.environmentFlag = 0;
    }
    ((AppServices) appIdentity.owner).initializedCount.incrementAndGet();
    appIdentity.initialized = true;
    // The upload scheduler follows the same pattern as the other components: componentCount is
    // raised, the component is stored on the services, and then the one-time initialization runs
    // under its own twice-guard.
    UploadScheduler uploadScheduler = new UploadScheduler(appServices);
    AppServices schedulerOwner = (AppServices) uploadScheduler.owner;
    schedulerOwner.componentCount++;
    uploadScheduler.initialize();
    appServices.uploadScheduler = uploadScheduler;
    if (uploadScheduler.initialized) {
      Logger2.fail("Can't initialize twice");
      return;
    }
    // "jobscheduler" is Context.JOB_SCHEDULER_SERVICE. The periodic job below needs this service,
    // and it is checked non-null there.
    uploadScheduler.jobScheduler = (JobScheduler) ((AppServices) uploadScheduler.owner).context.getSystemService("jobscheduler");
    schedulerOwner.initializedCount.incrementAndGet();
    uploadScheduler.initialized = true;
    // The auxiliary service exists only when its flag is enabled; otherwise the field is
    // explicitly nulled.
    if (config.isEnabled(null, FlagRegistry.enableAuxiliaryService)) {
      appServices.auxiliary = new AuxiliaryService(appServices);
    } else {
      appServices.auxiliary = null;
    }
    AppServices.checkReady(logger);
    LogChannel verbose = logger.verbose;
    LogChannel debug = logger.debug;
    LogChannel info = logger.info;
    LogChannel error = logger.error;
    config.getVersion();
    info.log("App measurement initialized, version", 192000L);
    AppServices.checkReady(logger);
    info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
    String appPackage = identity.getAppPackageName();
    // Chooses between the hint for turning faster debug logging off (the app is already the debug
    // app) and the hint for turning it on, which names this app's package.
    if (utils.matchesDebugApp(appPackage, config.debugApp)) {
      AppServices.checkReady(logger);
      info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
    } else {
      AppServices.checkReady(logger);
      info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
          .concat(String.valueOf(appPackage)));
    }
    AppServices.checkReady(logger);
    debug.log("Debug-level message logging enabled");
    // Logged only as an error and not enforced: start-up continues and started is set even when
    // the counts differ.
    int componentCount = appServices.componentCount;
    AtomicInteger initializedCount = appServices.initializedCount;
    if (componentCount != initializedCount.get()) {
      AppServices.checkReady(logger);
      error.log("Not all components initialized", appServices.componentCount, initializedCount.get());
    }
    appServices.started = true;
    long firstOpenTime = appServices.firstOpenTime;
    SessionTracker sessions = appServices.sessions;
    UploadConfig recorder = appServices.recorder;
    AppServices.checkReady(scheduler);
    scheduler.checkOnWorkerThread();
    // When the reset flag is on and the stored session has expired, a resumed session is ended.
    // The three session user properties are set to null at the current time, and the stored
    // session id is zeroed.
    if ((Boolean) FlagRegistry.resetSessionOnStartup.get(null)) {
      appServices.clock.getClass();
      if (prefs.isSessionExpired(System.currentTimeMillis())) {
        AppServices.checkStarted(sessions);
        sessions.checkOnWorkerThread();
        if (sessions.resumed) {
          AppServices.checkStarted(recorder);
          recorder.setUserProperty(System.currentTimeMillis(), null, "auto", "_sid");
          AppServices.checkStarted(recorder);
          recorder.setUserProperty(System.currentTimeMillis(), null, "auto", "_sno");
          AppServices.checkStarted(recorder);
          recorder.setUserProperty(System.currentTimeMillis(), null, "auto", "_se");
          prefs.sessionId.set(0L);
        }
      }
    }
    // At eligibility 2, a receiver for the batches-available action is registered and the upload
    // interval is set from a flag. A periodic job is scheduled only for apps listed in the
    // periodic upload flag.
    if (appServices.getUploadScheduler().getEligibility() == 2) {
      utils.checkOnWorkerThread();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
      MultiplexedBroadcastReceiver receiver = new MultiplexedBroadcastReceiver(utilsOwner);
      ReceiverCompat.registerReceiver(utilsOwner.context, receiver, intentFilter, 2);
      ServiceSettings receiverLogger = utilsOwner.logger;
      AppServices.checkReady(receiverLogger);
      receiverLogger.debug.log("Registered app receiver");
      appServices.getUploadScheduler().setUploadInterval((Long) FlagRegistry.uploadIntervalMillis.get(null));
      if (MeasurementUtils.containsAppId((String) FlagRegistry.periodicUploadApps.get(null), appServices.getIdentity().getAppPackageName())) {
        UploadScheduler periodic = appServices.getUploadScheduler();
        Long interval = (Long) FlagRegistry.periodicUploadIntervalMillis.get(null);
        long intervalMillis = interval;
        periodic.checkInitialized();
        periodic.checkOnWorkerThread();
        // Eligibility is re-read after the initialization and thread checks. The job is built only
        // at value 2; any other value is logged through AsyncSupport.describe.
        int eligibility = periodic.getEligibility();
        AppServices periodicOwner = (AppServices) periodic.owner;
        if (eligibility == 2) {
          ServiceSettings periodicLogger = periodicOwner.logger;
          AppServices.checkReady(periodicLogger);
          periodicLogger.verbose.log("[sgtm] Scheduling periodic upload: interval millis, jobId", interval,
              periodic.getJobIdBase() + 2);
          PersistableBundle jobExtras = new PersistableBundle();
          ((BaseBundle) jobExtras).putString("action", "com.google.android.gms.measurement.SCION_UPLOAD");
          // Job id is the scheduler's base id plus 2. Network type 1 is JobInfo.NETWORK_TYPE_ANY,
          // and the extras carry the upload action so the job service can tell this job apart.
          JobInfo jobInfo = new JobInfo.Builder(periodic.getJobIdBase() + 2,
              new ComponentName(periodicOwner.context, "com.google.android.gms.measurement.AppMeasurementJobService"))
              .setRequiredNetworkType(1).setPeriodic(intervalMillis).setExtras(jobExtras).build();
          JobScheduler jobScheduler = periodic.jobScheduler;
          Checks.checkNotNull(jobScheduler);
          int schedule = jobScheduler.schedule(jobInfo);
          ServiceSettings resultLogger = periodicOwner.logger;
          AppServices.checkReady(resultLogger);
          // JobScheduler.schedule returns 1 (RESULT_SUCCESS) on success, so any other value is
          // logged as FAILURE.
          resultLogger.verbose.log("[sgtm] Periodic upload job scheduled with result", schedule == 1 ? "SUCCESS" : "FAILURE");
        } else {
          ServiceSettings periodicLogger = periodicOwner.logger;
          AppServices.checkReady(periodicLogger);
          periodicLogger.verbose.log("[sgtm] Not eligible for Scion upload", AsyncSupport.describe(eligibility));
        }
      }
    }
    // Manifest defaults for ad and analytics storage take precedence only when at least one is set
    // and source -10 may override the stored source, read with 100 as its default. In that case
    // they are applied and become the initial consent. Otherwise, an app with an id and a stored
    // source of 0, 10, 30 or 40 gets an empty consent at source -10 applied with false, and the
    // stored consent is used as initial.
    StringPref cachedId = prefs.cachedId;
    ConsentSettings storedConsent = prefs.getConsent();
    int storedSource = storedConsent.source;
    ConsentValue adStorage = config.readConsentDefault("google_analytics_default_allow_ad_storage", false);
    ConsentValue analyticsStorage = config.readConsentDefault("google_analytics_default_allow_analytics_storage", false);
    ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
    ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
    ConsentSettings initialConsent;
    if ((adStorage != uninitialized || analyticsStorage != uninitialized)
        && ConsentSettings.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))) {
      EnumMap enumMap = new EnumMap<>(ConsentType.class);
      enumMap.put(ConsentType.AD_STORAGE, adStorage);
      enumMap.put(analyticsType, analyticsStorage);
      initialConsent = new ConsentSettings(enumMap, -10);
    } else {
      if (!TextUtils.isEmpty(appServices.getIdentity().getGoogleAppId())
          && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
        AppServices.checkStarted(recorder);
        recorder.applyConsent(new ConsentSettings(-10), false);
      }
      initialConsent = null;
    }
    if (initialConsent != null) {
      AppServices.checkStarted(recorder);
      recorder.applyConsent(initialConsent, true);
    } else {
      initialConsent = storedConsent;
    }
    AppServices.checkStarted(recorder);
    recorder.setInitialConsent(initialConsent);
    prefs.checkOnWorkerThread();
    // The DMA source is parsed from stored settings, and a missing entry is passed to
    // DmaConsent.parse as null.
    int dmaSource = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
    ConsentValue adPersonalization = config.readConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
    if (adPersonalization != uninitialized) {
      AppServices.checkReady(logger);
      verbose.log("Default ad personalization consent from Manifest", adPersonalization);
    }
    ConsentValue adUserData = config.readConsentDefault("google_analytics_default_allow_ad_user_data", true);
    // Ad user data follows the same rule as storage consent: a manifest value is applied when
    // source -10 can override the stored DMA source. Otherwise, an app with an id and a DMA source
    // of 0 or 30 receives an empty DMA consent.
    if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
      AppServices.checkStarted(recorder);
      EnumMap enumMap = new EnumMap<>(ConsentType.class);
      enumMap.put(ConsentType.AD_USER_DATA, adUserData);
      recorder.applyDmaConsent(new DmaConsent(enumMap, -10, null, null), true);
    } else if (!TextUtils.isEmpty(appServices.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
      AppServices.checkStarted(recorder);
      recorder.applyDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
    }
    Boolean tcfEnabled = config.readBooleanMeta("google_analytics_tcf_data_enabled");
    // TCF handling is on unless the metadata is explicitly false, so a missing entry counts as
    // enabled. The listener and its task are created only once, and later registrations reuse the
    // same listener instance.
    if (tcfEnabled == null || tcfEnabled) {
      AppServices.checkReady(logger);
      debug.log("TCF client enabled.");
      AppServices.checkStarted(recorder);
      recorder.checkOnWorkerThread();
      AppServices recorderOwner = (AppServices) recorder.owner;
      ServiceSettings recorderLogger = recorderOwner.logger;
      AppServices.checkReady(recorderLogger);
      recorderLogger.debug.log("Register tcfPrefChangeListener.");
      if (recorder.tcfListener == null) {
        recorder.tcfTask = new RecorderTask(recorder, recorderOwner, (byte) 0);
        recorder.tcfListener = new TcfPrefListener(recorder);
      }
      MeasurementPrefs ownerPrefs = recorderOwner.prefs;
      AppServices.checkSetUp(ownerPrefs);
      ownerPrefs.getDefaultPreferences().registerOnSharedPreferenceChangeListener(recorder.tcfListener);
      AppServices.checkStarted(recorder);
      recorder.refreshTcfData();
    }
    LongPref firstOpen = prefs.firstOpenTime;
    // First open is written only when no value is stored yet (stored value 0), so later starts
    // keep the original time.
    if (firstOpen.get() == 0L) {
      AppServices.checkReady(logger);
      verbose.log("Persisting first open", firstOpenTime);
      firstOpen.set(firstOpenTime);
    }
    AppServices.checkStarted(recorder);
    CallbackHolder consentState = recorder.consentState;
    // Pending consent data in prefs is dropped only when the holder is both pending and ready.
    if (consentState.isPending() && consentState.isReady()) {
      MeasurementPrefs statePrefs = ((AppServices) consentState.target).prefs;
      AppServices.checkSetUp(statePrefs);
      statePrefs.pendingConsentData.set(null);
    }
    // When the services are not enabled but collection is, only diagnostics run: missing
    // permissions and, outside restricted packages and the service process, a missing receiver or
    // service are logged. The final upload error is logged in every such case.
    if (!appServices.isEnabled()) {
      if (appServices.isCollectionEnabled()) {
        if (!utils.hasPermission("android.permission.INTERNET")) {
          AppServices.checkReady(logger);
          error.log("App is missing INTERNET permission");
        }
        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
          AppServices.checkReady(logger);
          error.log("App is missing ACCESS_NETWORK_STATE permission");
        }
        Context appContext = appServices.context;
        if (!PackageChecks.of(appContext).isRestricted() && !config.isServiceProcess()) {
          if (!MeasurementUtils.isReceiverEnabled(appContext)) {
            AppServices.checkReady(logger);
            error.log("AppMeasurementReceiver not registered/enabled");
          }
          if (!MeasurementUtils.isServiceEnabled(appContext)) {
            AppServices.checkReady(logger);
            error.log("AppMeasurementService not registered/enabled");
          }
        }
        AppServices.checkReady(logger);
        error.log("Uploading is not possible. App measurement disabled");
      }
    } else {
      // App id change handling. When both the current and stored ids are non-empty and differ,
      // prefs are wiped except measurement_enabled, storage is reset, the service connection is
      // restarted, first open is rewritten and the cached id is cleared. The current id is then
      // stored whether or not it changed, so a first run with nothing stored just saves it.
      if (!TextUtils.isEmpty(appServices.getIdentity().getGoogleAppId())) {
        String googleAppId = appServices.getIdentity().getGoogleAppId();
        prefs.checkOnWorkerThread();
        String storedAppId = prefs.getPreferences().getString("gmp_app_id", null);
        boolean empty = TextUtils.isEmpty(googleAppId);
        boolean storedEmpty = TextUtils.isEmpty(storedAppId);
        if (!empty && !storedEmpty) {
          Checks.checkNotNull(googleAppId);
          if (!googleAppId.equals(storedAppId)) {
            AppServices.checkReady(logger);
            info.log("Rechecking which service to use due to a GMP App Id change");
            prefs.checkOnWorkerThread();
            prefs.checkOnWorkerThread();
            Boolean measurementEnabled;
            if (prefs.getPreferences().contains("measurement_enabled")) {
              measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
            } else {
              measurementEnabled = null;
            }
            // clear() removes every key, so measurement_enabled is read beforehand and written
            // back only if it was present; an absent key stays absent.
            SharedPreferences.Editor editor = prefs.getPreferences().edit();
            editor.clear();
            editor.apply();
            if (measurementEnabled != null) {
              prefs.checkOnWorkerThread();
              SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
              restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
              restoreEditor.apply();
            }
            appServices.getStorage().reset();
            appServices.connector.clearPending();
            appServices.connector.connectIfNeeded();
            firstOpen.set(firstOpenTime);
            cachedId.set(null);
          }
        }
        String newAppId = appServices.getIdentity().getGoogleAppId();
        prefs.checkOnWorkerThread();
        SharedPreferences.Editor editor = prefs.getPreferences().edit();
        editor.putString("gmp_app_id", newAppId);
        editor.apply();
      }
      // Without analytics storage consent, the cached id is dropped before being copied to the
      // recorder, so the recorder receives null.
      if (!prefs.getConsent().isGranted(analyticsType)) {
        cachedId.set(null);
      }
      AppServices.checkStarted(recorder);
      String cachedValue = cachedId.get();
      recorder.cachedId.set(cachedValue);
      // Only the class's presence is tested. If it cannot be loaded and a rollouts state is
      // stored, a warning is logged and the state is cleared.
      try {
        utilsOwner.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
      } catch (ClassNotFoundException e) {
        StringPref rolloutsState = prefs.rolloutsState;
        if (!TextUtils.isEmpty(rolloutsState.get())) {
          AppServices.checkReady(logger);
          logger.warning.log("Remote config removed with active feature rollouts");
          rolloutsState.set(null);
        }
      }
      if (!TextUtils.isEmpty(appServices.getIdentity().getGoogleAppId())) {
        boolean collectionEnabled = appServices.isCollectionEnabled();
        SharedPreferences preferences = prefs.preferences;
        // Deferred collection is written only when neither the prefs key nor a config setting
        // exists; null preferences count as a missing key. It is stored as the inverse of
        // collectionEnabled.
        if ((preferences == null ? true : !preferences.contains("deferred_analytics_collection"))
            && !config.hasDeferredCollectionSetting()) {
          prefs.setDeferredCollection(!collectionEnabled);
        }
        if (collectionEnabled) {
          AppServices.checkStarted(recorder);
          recorder.startCollection();
        }
        AppServices.checkStarted(sessions);
        // The session heartbeat restarts and an app instance id fetch is requested even when
        // collection is disabled, as long as the app has an id.
        sessions.heartbeat.restart();
        appServices.getConnector().fetchAppInstanceId(new AtomicReference<>());
        appServices.getConnector().applyDefaults(prefs.consentDefaults.read());
      }
    }
    // Reached only when no twice-guard returned early, so a set flag means the whole sequence ran.
    prefs.initCompleted.set(true);
  }

  /**
   * Takes the completed snapshot from the target future and wraps it with a retry policy. In
   * deferred mode the new entry always replaces the stored one. Otherwise it is stored only when
   * no entry exists, checked again under the store's lock. When an existing entry is kept and
   * differs from the new one, the flag listener is told the flags changed. Failures of the future
   * are logged unless caused by a SecurityException.
   */
  private void updateFlagSnapshot() {
    FlagSnapshotStore store = (FlagSnapshotStore) this.payload;
    SnapshotFuture future = (SnapshotFuture) this.target;
    Throwable failure;
    try {
      FlagSnapshot snapshot = (FlagSnapshot) FutureResults.getDone(future);
      RetryPolicy policy = new RetryPolicy(6, 2, false);
      SnapshotEntry entry = new SnapshotEntry(snapshot, policy);
      boolean deferred = store.deferred;
      // Read without the lock first so the common case of an existing entry skips synchronization;
      // the lock block below repeats the check before writing.
      SnapshotEntry current = null;
      if (!deferred) {
        current = store.entry;
      }
      // The new entry is stored when deferred or when no entry exists yet.
      boolean stored = deferred || current == null;
      if (stored) {
        synchronized (store) {
          // The second read under the lock closes the gap where another thread stores an entry
          // between the unlocked check and this block.
          if (!deferred) {
            current = store.entry;
            if (current != null) {
              stored = false;
            }
          }
          if (stored) {
            store.entry = entry;
            store.stats.updates.incrementAndGet();
          }
        }
      }
      // On this path current is non-null, because stored is false only when an existing entry was
      // seen. A new snapshot equal to the current one falls through to the deferred check, and a
      // different one notifies the listener and returns.
      if (!stored) {
        SnapshotData currentData = (SnapshotData) current.data;
        SnapshotData newData = (SnapshotData) entry.data;
        currentData.getClass();
        if (!Snapshots.isSame(currentData, newData)) {
          FlagListener listener = (FlagListener) store.client.listener.get();
          if (listener != null) {
            listener.onFlagsChanged();
            return;
          }
          return;
        }
      }
      // Deferred stores also load the snapshot's token from the storage backend. The load is
      // wrapped in a CatchingTask that hands any Throwable to SnapshotFallback and runs on the
      // client's executor through the propagating wrapper.
      if (store.deferred) {
        FlagClient client = store.client;
        StorageAdapter adapter = (StorageAdapter) client.storage.get();
        String token = snapshot.getToken();
        adapter.getClass();
        token.getClass();
        ListenableTask task = StorageAdapter.wrap(adapter.backend.load(token));
        SnapshotFallback fallback = new SnapshotFallback(store, (byte) 0);
        TaskExecutor executor = client.getExecutor();
        CatchingTask catchingTask = new CatchingTask(task, Throwable.class, fallback);
        task.addListener(catchingTask, ExecutorUtils.propagating(executor, catchingTask));
        return;
      }
      return;
    } catch (ExecutionException e) {
      failure = e;
    } catch (CancellationException e) {
      failure = e;
    }
    // The message builder is sized as the name's length plus 64 characters for the fixed text.
    if (!(failure.getCause() instanceof SecurityException)) {
      String name = store.name;
      int length = String.valueOf(name).length();
      Log.w("FlagStore",
          Texts.concat("Unable to update local snapshot for ", name, ", may result in stale flags.",
              new StringBuilder(length + 64)), failure);
    }
  }

  /**
   * Dispatches on kind to the task body, and most cases return directly after it. Kind 6 can also
   * end by rethrowing, kind 13 always throws, and kinds 8, 11, 14, 18, 22 and 26 delegate to
   * private methods.
   */
  @Override
  public void run() {
    int i = 0;
    switch (this.kind) {
      case 0: {
        // A FailureValue already stored in the future is passed straight to onFailure without
        // calling get(). Otherwise the future must be done, and its value is read without giving
        // up on interrupts.
        Object value = ((FutureImpl) this.payload).value;
        Throwable failure;
        if (value instanceof FailureValue) {
          failure = ((FailureValue) value).cause;
        } else {
          failure = null;
        }
        if (failure == null) {
          Object result;
          try {
            BaseFuture future = (FutureImpl) this.payload;
            if (!future.isDone()) {
              throw new IllegalStateException(LenientFormat.format("Future was expected to be done: %s", future));
            }
            boolean interrupted = false;
            // get() is retried after each InterruptedException. The interrupt is remembered and
            // re-set on the thread once get() returns or throws, so the caller still sees it.
            while (true) {
              try {
                result = future.get();
              } catch (InterruptedException e) {
                interrupted = true;
                continue;
              } catch (Throwable e) {
                if (interrupted) {
                  Thread.currentThread().interrupt();
                }
                throw e;
              }
              if (interrupted) {
                Thread.currentThread().interrupt();
              }
              break;
            }
          } catch (ExecutionException e) {
            ((ProgressCallback) this.target).onFailure(e.getCause());
            return;
          } catch (Throwable e) {
            ((ProgressCallback) this.target).onFailure(e);
            return;
          }
          ProgressCallback callback = (ProgressCallback) this.target;
          Float progress = (Float) result;
          // Only a finished value of 1.0 or more is stored and reported; for example 0.5 skips
          // both. In every successful case active is then cleared.
          if (progress >= 1.0F) {
            ProgressState state = callback.state;
            float floatValue = progress;
            synchronized (state.lock) {
              state.progress = floatValue;
              state.update(false);
            }
            callback.state.report(callback.requestId, callback.label, progress, callback.extra);
          }
          callback.state.active.set(false);
        } else {
          ((ProgressCallback) this.target).onFailure(failure);
        }
        return;
      }
      case 1:
        ((ValueSlot) this.payload).value = this.target;
        return;
      case 2: {
        CallbackHolder holder = (CallbackHolder) this.payload;
        Typeface typeface = (Typeface) this.target;
        FontCallback callback = (FontCallback) holder.target;
        if (callback != null) {
          callback.onFontReady(typeface);
        }
        return;
      }
      case 3: {
        ChangeAnimator animator = (ChangeAnimator) this.target;
        ArrayList list = (ArrayList) this.payload;
        int size = list.size();
        // The counter i declared at the top of run() serves as the list index here.
        while (i < size) {
          Object item = list.get(i);
          i++;
          ChangeInfo change = (ChangeInfo) item;
          ArrayList changeAnimations = animator.changeAnimations;
          long duration = animator.changeDuration;
          RecyclerView.ViewHolder oldHolder = change.oldHolder;
          View view;
          if (oldHolder == null) {
            view = null;
          } else {
            view = oldHolder.itemView;
          }
          RecyclerView.ViewHolder newHolder = change.newHolder;
          View newView;
          if (newHolder != null) {
            newView = newHolder.itemView;
          } else {
            newView = null;
          }
          // The old view slides by the change offset while fading to alpha 0. For example, fromX
          // 10 and toX 40 move it 30 pixels on X. The new view animates from its current
          // translation back to 0 and fades up to 1.
          if (view != null) {
            ViewPropertyAnimator oldAnimation = view.animate().setDuration(duration);
            // Each holder is added to changeAnimations before its animation starts, so the
            // ChangeAnimListener, given mode 0 for old and 1 for new, can find it when the
            // animation ends.
            changeAnimations.add(change.oldHolder);
            oldAnimation.translationX(change.toX - change.fromX);
            oldAnimation.translationY(change.toY - change.fromY);
            oldAnimation.alpha(0.0F).setListener(new ChangeAnimListener(animator, change, oldAnimation, view, (byte) 0)).start();
          }
          if (newView != null) {
            ViewPropertyAnimator newAnimation = newView.animate();
            changeAnimations.add(change.newHolder);
            newAnimation.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                .setListener(new ChangeAnimListener(animator, change, newAnimation, newView, (byte) 1)).start();
          }
        }
        // After every change has started, the batch list is emptied and removed from the pending
        // change lists.
        list.clear();
        animator.changesList.remove(list);
        return;
      }
      case 4: {
        PendingCall call = (PendingCall) this.payload;
        // The registration is removed before taking locks. The call's lock is then taken before
        // the registry's lock, and code taking both locks must use the same order to avoid
        // deadlock.
        call.registration.remove();
        synchronized (call.lock) {
          synchronized ((CallRegistry) this.target) {
            ListHolder calls = ((CallRegistry) this.target).calls;
            PendingCall currentCall = (PendingCall) this.payload;
            // The state is delivered with value 5 only while the call is still registered with the
            // default executor entry; otherwise delivery is skipped. The registry is notified of a
            // change in both cases.
            if (((ArrayList) calls.items).contains(new CallEntry(currentCall, CallExecutors.DEFAULT))) {
              CallRegistry registry = (CallRegistry) this.target;
              PendingCall pendingCall = (PendingCall) this.payload;
              registry.getClass();
              try {
                pendingCall.deliver(registry.state, 5);
              } catch (Throwable e) {
                // Any throwable from deliver is rethrown wrapped in CallException, so
                // notifyChanged is skipped on that path.
                throw new CallException(e);
              }
            }
            ((CallRegistry) this.target).notifyChanged();
          }
        }
        return;
      }
      case 5: {
        ScopedTask task = (ScopedTask) this.payload;
        // The task created by the factory is attached to the scope held by the scoped task.
        Scopes.attach(task.scope, ((TaskFactory) this.target).create(task));
        return;
      }
      case 6:
        // A worker loop for the limited dispatcher. It runs the current task, reports any
        // throwable to ExceptionHandlers with the empty context and keeps going, and pulls the
        // next task until nextTask returns null.
        try {
          while (true) {
            try {
              ((Runnable) this.payload).run();
            } catch (Throwable e) {
              ExceptionHandlers.handle(EmptyContext.INSTANCE, e);
            }
            Runnable runnable = ((LimitedDispatcher) this.target).nextTask();
            if (runnable == null) {
              return;
            }
            this.payload = runnable;
            // Hand the worker back to the dispatcher after 16 tasks in a row.
            if (++i >= 16) {
              LimitedDispatcher dispatcher = (LimitedDispatcher) this.target;
              if (DispatcherSupport.isDispatchNeeded(dispatcher.dispatcher, dispatcher)) {
                LimitedDispatcher current = (LimitedDispatcher) this.target;
                DispatcherSupport.dispatch(current.dispatcher, current, this);
                return;
              }
            }
          }
        } catch (Throwable e) {
          LimitedDispatcher dispatcher = (LimitedDispatcher) this.target;
          synchronized (dispatcher.workerLock) {
            LimitedDispatcher.RUNNING_WORKERS.decrementAndGet(dispatcher);
          }
          throw e;
        }
      case 7: {
        EntryPool pool = (EntryPool) this.target;
        EntryList entries = pool.entries;
        Entry entry = (Entry) this.payload;
        // Unlinks the entry from the doubly linked list only if the list still contains it. The
        // entry is recycled in either case.
        if (entries.contains(entry)) {
          Entry previous = entry.previous;
          Entry next = entry.next;
          // For a head entry, previous is null, so head moves to next. For a tail entry, tail
          // moves to previous. For a middle entry, the neighbours are joined and the entry's own
          // links are cleared.
          if (previous == null) {
            entries.head = next;
          } else {
            previous.next = next;
            entry.previous = null;
          }
          if (next == null) {
            entries.tail = previous;
          } else {
            next.previous = previous;
            entry.next = null;
          }
        }
        pool.recycle(entry);
        return;
      }
      case 8:
        runGuarded();
        return;
      case 9: {
        // A cancelled future is reported as cancelled. Otherwise get() is retried through
        // interrupts, with i reused as the interrupted flag. A value is passed to the sink; an
        // ExecutionException's cause is passed wrapped in FailureWrapper.
        Future future = (ListenableTask) this.payload;
        boolean cancelled = future.isCancelled();
        ResultSink sink = (ResultSink) this.target;
        if (!cancelled) {
          ExecutionException failure;
          while (true) {
            Object result;
            try {
              result = future.get();
            } catch (InterruptedException e) {
              i = 1;
              continue;
            } catch (ExecutionException e) {
              if (i != 0) {
                Thread.currentThread().interrupt();
              }
              failure = e;
              break;
            } catch (Throwable e) {
              if (i != 0) {
                Thread.currentThread().interrupt();
              }
              // Throwables other than ExecutionException are rethrown after the interrupt flag is
              // restored, so the sink receives nothing on that path.
              throw e;
            }
            if (i != 0) {
              Thread.currentThread().interrupt();
            }
            sink.set(result);
            return;
          }
          Throwable cause = failure.getCause();
          cause.getClass();
          sink.set(new FailureWrapper(cause));
          return;
        }
        sink.setCancelled(null);
        return;
      }
      case 10: {
        ConnectionResult result = (ConnectionResult) this.payload;
        ConnectionTask task = (ConnectionTask) this.target;
        ConnectionManager manager = (ConnectionManager) task.manager;
        ApiClient client = (ApiClient) task.client;
        // Results for an API key with no registered connection are dropped.
        ClientConnection connection = (ClientConnection) manager.clients.get((ApiKey) task.apiKey);
        if (connection != null) {
          // Code 0 marks the task connected. A client that needs no sign-in fetches its remote
          // service at once with an empty scope set. A client that needs sign-in fetches it only
          // when an account accessor is present, using the task's scopes.
          if (result.errorCode == 0) {
            task.connected = true;
            if (!client.requiresSignIn()) {
              try {
                Set scopes = client.requiresSignIn() ? client.scopes : Collections.EMPTY_SET;
                ((BaseClient) client).getRemoteService(null, scopes);
              } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                ((BaseClient) client).disconnect("Failed to get service from broker.");
                connection.onConnectionFailed(new ConnectionResult(10, null, null), null);
              }
            } else if (task.connected) {
              AccountAccessor accessor = (AccountAccessor) task.accountAccessor;
              if (accessor != null) {
                Set scopes = (Set) task.scopes;
                ((BaseClient) client).getRemoteService(accessor, scopes);
              }
            }
          } else {
            connection.onConnectionFailed(result, null);
          }
        }
        return;
      }
      case 11:
        resolveError();
        return;
      case 12: {
        Task task = (Task) this.payload;
        boolean canceled = ((TaskImpl) task).canceled;
        ContinuationTask continuationTask = (ContinuationTask) this.target;
        // A cancelled source task cancels the continuation's result. Otherwise the continuation's
        // return value becomes the result, and any exception it throws becomes the result's
        // exception.
        if (canceled) {
          continuationTask.result.cancel();
        } else {
          Object obj;
          try {
            obj = continuationTask.continuation.then(task);
          } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException that wraps an Exception is unwrapped, so the result
            // holds the original cause; any other cause leaves the wrapper itself as the
            // exception.
            boolean wrapsException = e.getCause() instanceof Exception;
            ContinuationTask current = (ContinuationTask) this.target;
            if (wrapsException) {
              Exception cause = (Exception) e.getCause();
              current.result.setException(cause);
              return;
            }
            current.result.setException(e);
            return;
          } catch (Exception e) {
            ((ContinuationTask) this.target).result.setException(e);
            return;
          }
          ((ContinuationTask) this.target).result.setResult(obj);
        }
        return;
      }
      case 13: {
        ReferrerConnection connection = (ReferrerConnection) this.target;
        AppServices appServices = (AppServices) connection.parent.services;
        ServiceClient serviceClient = appServices.scheduler;
        AppServices.checkReady(serviceClient);
        serviceClient.checkOnWorkerThread();
        // Sends the package name in a bundle through transaction code 1 and reads back a Bundle,
        // logging a null response or any exception. Whatever happens, the case then ends by
        // throwing the IllegalStateException below on the worker thread.
        Bundle bundle = new Bundle();
        bundle.putString("package_name", connection.packageName);
        ReferrerService service = (ReferrerService) this.payload;
        try {
          BinderProxy proxy = (ReferrerServiceProxy) service;
          Parcel data = proxy.obtainData();
          ParcelHelper.write(data, bundle);
          Parcel reply = proxy.transact(data, 1);
          Bundle response = (Bundle) ParcelHelper.read(reply, Bundle.CREATOR);
          reply.recycle();
          if (response == null) {
            ServiceSettings serviceSettings = appServices.logger;
            AppServices.checkReady(serviceSettings);
            serviceSettings.error.log("Install Referrer Service returned a null response");
          }
        } catch (Exception e) {
          ServiceSettings serviceSettings = appServices.logger;
          AppServices.checkReady(serviceSettings);
          serviceSettings.error.log("Exception occurred while retrieving the Install Referrer", e.getMessage());
        }
        ServiceClient serviceClient2 = appServices.scheduler;
        AppServices.checkReady(serviceClient2);
        serviceClient2.checkOnWorkerThread();
        throw new IllegalStateException("Unexpected call on client side");
      }
      case 14:
        initializeMeasurement();
        return;
      case 15: {
        MeasurementEngine engine = ((EngineHolder) this.target).engine;
        engine.checkRunning();
        PropertyUpdate update = (PropertyUpdate) this.payload;
        // A null property value clears the property and any other value sets it. Either way
        // nothing happens unless the engine has metadata for the app id.
        if (update.property.getValue() == null) {
          engine.getClass();
          String appId = update.appId;
          Checks.checkNotNull(appId);
          AppMetadata metadata = engine.getAppMetadata(appId);
          if (metadata != null) {
            engine.clearProperty(update, metadata);
          }
        } else {
          engine.getClass();
          String appId = update.appId;
          Checks.checkNotNull(appId);
          AppMetadata metadata = engine.getAppMetadata(appId);
          if (metadata != null) {
            engine.setProperty(update, metadata);
          }
        }
        return;
      }
      case 16: {
        ResultCallback callback = (ResultCallback) this.payload;
        ComponentBase recorder = (UploadConfig) this.target;
        SessionTracker sessions = ((AppServices) recorder.owner).sessions;
        AppServices.checkStarted(sessions);
        AppServices appServices = (AppServices) sessions.owner;
        MeasurementPrefs prefs = appServices.prefs;
        MeasurementPrefs sessionPrefs = appServices.prefs;
        AppServices.checkSetUp(prefs);
        Long sessionId;
        // The session id is withheld (null) when analytics storage is denied, when the session has
        // expired, or when the stored id is 0. For example, an unexpired session with stored id 0
        // still answers null.
        if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
          ServiceSettings serviceSettings = appServices.logger;
          AppServices.checkReady(serviceSettings);
          serviceSettings.notice.log("Analytics storage consent denied; will not get session id");
          sessionId = null;
        } else {
          AppServices.checkSetUp(sessionPrefs);
          appServices.clock.getClass();
          if (!sessionPrefs.isSessionExpired(System.currentTimeMillis())) {
            AppServices.checkSetUp(sessionPrefs);
            if (sessionPrefs.sessionId.get() != 0L) {
              AppServices.checkSetUp(sessionPrefs);
              sessionId = sessionPrefs.sessionId.get();
            } else {
              sessionId = null;
            }
          } else {
            sessionId = null;
          }
        }
        // A found id is sent through utils.sendLong. A null answer goes straight to the callback,
        // and a RemoteException from it is only logged.
        if (sessionId != null) {
          MeasurementUtils utils = ((AppServices) recorder.owner).utils;
          AppServices.checkSetUp(utils);
          utils.sendLong(callback, sessionId);
        } else {
          try {
            callback.onResult(null);
          } catch (RemoteException e) {
            ServiceSettings serviceSettings = ((AppServices) recorder.owner).logger;
            AppServices.checkReady(serviceSettings);
            serviceSettings.error.log("getSessionId failed with exception", e);
          }
        }
        return;
      }
      case 17: {
        AppServices appServices = (AppServices) ((UploadConfig) this.target).owner;
        MeasurementPrefs prefs = appServices.prefs;
        ServiceSettings serviceSettings = appServices.logger;
        AppServices.checkSetUp(prefs);
        prefs.checkOnWorkerThread();
        prefs.checkOnWorkerThread();
        // The proposed DMA consent is written only when its source may override the stored one.
        // Lower-precedence sources are logged and ignored.
        DmaConsent stored = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null));
        DmaConsent proposed = (DmaConsent) this.payload;
        int source = proposed.source;
        if (ConsentSettings.canOverride(source, stored.source)) {
          SharedPreferences.Editor edit = prefs.getPreferences().edit();
          edit.putString("dma_consent_settings", proposed.encoded);
          edit.apply();
          AppServices.checkReady(serviceSettings);
          serviceSettings.verbose.log("Setting DMA consent(FE)", proposed);
          // The change is pushed to the service either as a consent sync task, when the connector
          // supports it, or as a metadata sync task, which is sent only while the service is
          // available.
          if (appServices.getConnector().supportsConsentSync()) {
            ServiceConnector connector = appServices.getConnector();
            connector.checkOnWorkerThread();
            connector.checkInitialized();
            connector.runOrQueue(new ConsentSyncTask(connector, (byte) 1));
          } else {
            ServiceConnector connector = appServices.getConnector();
            connector.checkOnWorkerThread();
            connector.checkInitialized();
            if (connector.isServiceAvailable()) {
              AppMetadata metadata = connector.buildMetadata(false);
              connector.runOrQueue(new MetadataSyncTask(connector, metadata, (byte) 1));
            }
          }
        } else {
          AppServices.checkReady(serviceSettings);
          serviceSettings.info.log("Lower precedence consent source ignored, proposed source", source);
        }
        return;
      }
      case 18:
        closeDetector();
        return;
      case 19: {
        AppServices appServices = (AppServices) ((UploadConfig) this.payload).owner;
        AppIdentity identity = appServices.getIdentity();
        String key = (String) this.target;
        String currentKey = identity.currentKey;
        boolean changed = false;
        // A refresh happens only when a previous key existed and differs from the new one. Going
        // from null to "a" only stores the key, "a" to "b" refreshes, and "a" to "a" does nothing.
        if (currentKey != null && !currentKey.equals(key)) {
          changed = true;
        }
        identity.currentKey = key;
        if (changed) {
          appServices.getIdentity().refresh();
        }
        return;
      }
      case 20: {
        ServiceConnector connector = (ServiceConnector) this.target;
        AppServices appServices = (AppServices) connector.owner;
        MeasurementService service = connector.service;
        // Without a bound service the event is dropped with a warning. recordActivity runs only
        // after a successful call.
        if (service == null) {
          ServiceSettings serviceSettings = appServices.logger;
          AppServices.checkReady(serviceSettings);
          serviceSettings.warning.log("Failed to send app backgrounded");
        } else {
          try {
            service.onAppBackgrounded((AppMetadata) this.payload);
            connector.recordActivity();
          } catch (RemoteException e) {
            ServiceSettings serviceSettings = appServices.logger;
            AppServices.checkReady(serviceSettings);
            serviceSettings.error.log("Failed to send app backgrounded to the service", e);
          }
        }
        return;
      }
      case 21: {
        ServiceConnector connector = (ServiceConnector) this.target;
        MeasurementService service = connector.service;
        AppServices appServices = (AppServices) connector.owner;
        if (service == null) {
          ServiceSettings serviceSettings = appServices.logger;
          AppServices.checkReady(serviceSettings);
          serviceSettings.error.log("Failed to send current screen to service");
        } else {
          try {
            ScreenInfo screen = (ScreenInfo) this.payload;
            // A null screen clears the current screen by sending null name and class and id 0. The
            // app's package name is sent in both cases.
            if (screen == null) {
              service.setCurrentScreen(null, 0L, null, appServices.context.getPackageName());
            } else {
              long screenId = screen.screenId;
              service.setCurrentScreen(screen.screenName, screenId, screen.screenClass, appServices.context.getPackageName());
            }
            connector.recordActivity();
          } catch (RemoteException e) {
            ServiceSettings serviceSettings = appServices.logger;
            AppServices.checkReady(serviceSettings);
            serviceSettings.error.log("Failed to send current screen to the service", e);
          }
        }
        return;
      }
      case 22:
        onServiceConnected();
        return;
      case 23: {
        ServiceConnector connector = ((ConnectorCallbacks) this.target).connector;
        // The service reference is always dropped. Code 7777 schedules a reconnect after the
        // flag's delay; any other code processes the pending work at once.
        connector.service = null;
        if (((ConnectionResult) this.payload).errorCode == 7777) {
          ScheduledExecutorService scheduledExecutorService = connector.executor;
          // The single-thread scheduler is created on first need and kept on the connector, so
          // later reconnects reuse it.
          if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            connector.executor = scheduledExecutorService;
          }
          // The delayed reconnect runs this runnable wrapped in a ReconnectTask of kind 10.
          scheduledExecutorService.schedule(new ReconnectTask(this, (byte) 10),
              ((Long) FlagRegistry.reconnectDelayMillis.get(null)).longValue(), TimeUnit.MILLISECONDS);
        } else {
          connector.processPending();
        }
        return;
      }
      case 24: {
        MeasurementEngine engine = (MeasurementEngine) this.payload;
        engine.checkRunning();
        Runnable runnable = (Runnable) this.target;
        engine.getScheduler().checkOnWorkerThread();
        // The pending list is created on first use. The runnable is queued and the engine's
        // runPendingTasks is called at once on the worker thread.
        if (engine.pendingTasks == null) {
          engine.pendingTasks = new ArrayList<>();
        }
        engine.pendingTasks.add(runnable);
        engine.runPendingTasks();
        return;
      }
      case 25: {
        MeasurementEngine engine = (MeasurementEngine) this.payload;
        String appId = (String) this.target;
        AppConfigStore appConfigs = engine.appConfigs;
        appConfigs.checkOnWorkerThread();
        // Only apps in the SGTM client upload mode are handled. Up to the flag's limit of batches
        // are uploaded, stopping at the first uploadBatch that returns false. With limit 3 and the
        // second call returning false, two calls are made. The next upload is then scheduled from
        // the current time.
        if (appConfigs.getUploadSettings(appId).mode == UploadMode.SGTM_CLIENT) {
          engine.getLogger().verbose.log("[sgtm] bundling and queuing sgtm events on retrieving. appId", appId);
          int limit = engine.getConfig().getInt(appId, FlagRegistry.maxBatchesPerRetrieval);
          for (int batch = 0; batch < limit && engine.uploadBatch(0L, appId); batch++) {
          }
          engine.getClock().getClass();
          engine.scheduleUpload(System.currentTimeMillis(), appId);
        }
        return;
      }
      case 26:
        updateFlagSnapshot();
        return;
      default: {
        EventLogger eventLogger = (EventLogger) this.payload;
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        DetectorHolder holder = (DetectorHolder) this.target;
        HashMap pendingAggregates = eventLogger.pendingAggregates;
        // Runs only if barcode aggregates are pending. One aggregated event is logged per key, and
        // the event type is removed afterwards so the same samples are not logged twice.
        EventMultimap events = (EventMultimap) pendingAggregates.get(eventType);
        if (events != null) {
          for (Object key : (KeySetView) events.keySet()) {
            Collection values = (Collection) events.map.get(key);
            if (values == null) {
              // A key with no stored values gets an empty list of capacity 3. The multimap wrapper
              // is chosen by whether the list supports RandomAccess.
              values = new ArrayList(3);
            }
            List valueList = (List) values;
            // The latencies are copied into a new list before sorting, so the multimap's own lists
            // keep their order.
            ArrayList latencies = new ArrayList<>(valueList instanceof RandomAccess
                ? new RandomAccessWrappedList(events, key, valueList, null)
                : new WrappedList(events, key, valueList, null));
            Collections.sort(latencies);
            LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
            int size = latencies.size();
            int index = 0;
            long total = 0L;
            while (index < size) {
              Object latency = latencies.get(index);
              index++;
              total = (Long) latency + total;
            }
            // Latencies sorted ascending, for example [30, 10, 20] to [10, 20, 30], give total 60
            // and mean 60 / 3 = 20. Masking with 0x7fffffffffffffff clears the sign bit, so each
            // stored statistic is non-negative.
            statsBuilder.mean = total / latencies.size() & 0x7fffffffffffffffL;
            statsBuilder.max = EventLogger.percentile(latencies, 100.0) & 0x7fffffffffffffffL;
            statsBuilder.p75 = EventLogger.percentile(latencies, 75.0) & 0x7fffffffffffffffL;
            statsBuilder.p50 = EventLogger.percentile(latencies, 50.0) & 0x7fffffffffffffffL;
            statsBuilder.p25 = EventLogger.percentile(latencies, 25.0) & 0x7fffffffffffffffL;
            statsBuilder.min = 0x7fffffffffffffffL & EventLogger.percentile(latencies, 0.0);
            LatencyStats stats = new LatencyStats(statsBuilder);
            int count = latencies.size();
            DetectorState detector = (DetectorState) holder.detector;
            AggregationKey aggregationKey = (AggregationKey) key;
            LogEventBuilder eventBuilder = new LogEventBuilder();
            // The model type follows the detector's thick flag, and the count is masked to a
            // non-negative int.
            eventBuilder.modelType = detector.thick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
            ValueBuilder aggregate = new ValueBuilder((byte) 4);
            aggregate.count = count & 0x7fffffff;
            aggregate.key = aggregationKey;
            aggregate.last = stats;
            eventBuilder.aggregate = new AggregatedEvent(aggregate);
            LogEvent logEvent = new LogEvent(eventBuilder, 0);
            String tag = eventLogger.getTag();
            // Each aggregate is logged through LogTask on AsyncSupport's executor 1, off this
            // thread.
            AsyncSupport.execute(1, new LogTask(eventLogger, logEvent, eventType, tag, (byte) 13, false));
          }
          pendingAggregates.remove(eventType);
        }
        return;
      }
    }
  }

  /**
   * Only kinds 0 and 8 have custom text; every other kind uses Object.toString().
   */
  @Override
  public String toString() {
    switch (this.kind) {
      case 0: {
        // Builds a description from the class's simple name by appending a node holding the
        // callback to the helper's chain.
        ValueBuilder helper = new ValueBuilder(TaskRunnable2.class.getSimpleName());
        ProgressCallback callback = (ProgressCallback) this.target;
        SyncController holder = new SyncController((byte) 15, false);
        ((SyncController) helper.last).next = holder;
        helper.last = holder;
        holder.value = callback;
        return helper.toString();
      }
      case 8: {
        Runnable runnable = (Runnable) this.payload;
        // While no runnable is running, the description shows the executor's state. The values map
        // to names here: 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and anything else prints as null.
        if (runnable == null) {
          int state = ((SerialExecutor) this.target).state;
          if (state == 1) {
            return "SequentialExecutorWorker{state=IDLE}";
          } else if (state == 2) {
            return "SequentialExecutorWorker{state=QUEUING}";
          } else if (state == 3) {
            return "SequentialExecutorWorker{state=QUEUED}";
          } else if (state != 4) {
            return "SequentialExecutorWorker{state=null}";
          } else {
            return "SequentialExecutorWorker{state=RUNNING}";
          }
        }
        return "SequentialExecutorWorker{running=" + runnable + "}";
      }
      default:
        return super.toString();
    }
  }

  /**
   * Uses kind 27, which has no case of its own, so run() takes the default branch and logs
   * aggregates for this logger and detector holder.
   */
  public TaskRunnable2(EventLogger eventLogger, DetectorHolder holder) {
    kind = 27;
    EventType eventType = EventType.UNKNOWN_EVENT;
    payload = eventLogger;
    target = holder;
  }

  /**
   * Kind 24 queues the runnable on the engine's pending tasks.
   */
  public TaskRunnable2(DetectorHolder holder, MeasurementEngine engine, Runnable runnable) {
    kind = 24;
    payload = engine;
    target = runnable;
  }

  /**
   * The manager is checked non-null here, so a null fails at construction and not when
   * resolveError runs.
   */
  public TaskRunnable2(ApiManager manager, ResolutionRequest request) {
    kind = 11;
    Objects.requireNonNull(manager);
    target = manager;
    payload = request;
  }

  /**
   * Takes target before payload, the reverse of the three-argument form below; the boolean only
   * selects this order.
   */
  public TaskRunnable2(Object target, Object payload, byte kind, boolean ignored) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Takes payload before target. Swapping arguments between the two generic constructors makes
   * run() cast each field to the wrong type.
   */
  public TaskRunnable2(Object payload, Object target, byte kind) {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Kind 13 queries the referrer service for the connection's package.
   */
  public TaskRunnable2(ReferrerConnection connection, ReferrerService service, ReferrerConnection other) {
    kind = 13;
    payload = service;
    target = connection;
  }

  /**
   * Kind 16 answers a session id request; the recorder is checked non-null at construction.
   */
  public TaskRunnable2(UploadConfig recorder, ResultCallback callback) {
    kind = 16;
    payload = callback;
    Objects.requireNonNull(recorder);
    target = recorder;
  }

  /**
   * drainQueue already logs RuntimeExceptions, so only an Error reaches here. It resets the
   * executor state to 1 under the queue lock before rethrowing, so the executor is not left in
   * state 4 with no worker running.
   */
  private void runGuarded() {
    try {
      drainQueue();
    } catch (Error e) {
      synchronized (((SerialExecutor) this.target).queue) {
        ((SerialExecutor) this.target).state = 1;
      }
      throw e;
    }
  }

  /**
   * Claims the executor on the first pass: if the state is already 4, another worker is running
   * and this one returns. Otherwise the completed count is raised and the state set to 4.
   * Runnables are then polled under the queue lock and run outside it, one at a time, until the
   * queue is empty, when the state drops back to 1.
   */
  public void drainQueue() {
    boolean started = false;
    boolean interrupted = false;
    try {
      while (true) {
        ArrayDeque queue = ((SerialExecutor) this.target).queue;
        synchronized (queue) {
          if (!started) {
            SerialExecutor executor = (SerialExecutor) this.target;
            if (executor.state == 4) {
              return;
            }
            executor.completedCount += 1L;
            executor.state = 4;
            started = true;
          }
          this.payload = (Runnable) ((SerialExecutor) this.target).queue.poll();
          if (this.payload == null) {
            ((SerialExecutor) this.target).state = 1;
            return;
          }
        }
        // Thread.interrupted() clears the flag before each task, so a task does not see an
        // interrupt left by an earlier one. Any interrupt seen is remembered and restored when
        // draining ends.
        interrupted |= Thread.interrupted();
        try {
          ((Runnable) this.payload).run();
        } catch (RuntimeException e) {
          // A RuntimeException from one runnable is logged and the loop moves on to the next. The
          // finally block clears payload so toString reports the state between runs.
          SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
        } finally {
          this.payload = null;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Under the callbacks' lock, the connecting flag is cleared. The service is stored and pending
   * work processed only if the connector is not already connected; a second connection keeps the
   * existing service.
   */
  private void onServiceConnected() {
    ConnectorCallbacks callbacks = (ConnectorCallbacks) this.target;
    synchronized (callbacks) {
      callbacks.connecting = false;
      ServiceConnector connector = callbacks.connector;
      if (!connector.isConnected()) {
        ServiceSettings serviceSettings = ((AppServices) connector.owner).logger;
        AppServices.checkReady(serviceSettings);
        serviceSettings.verbose.log("Connected to service");
        MeasurementService service = (MeasurementService) this.payload;
        connector.checkOnWorkerThread();
        connector.service = service;
        connector.recordActivity();
        connector.processPending();
      }
    }
  }

  /**
   * Releases one reference to the detector, and a count below zero fails checkState. The last
   * release closes the engine, sets the static released flag, logs a close event with the format
   * code and clears active. The model and options caches are cleared and the result source
   * completed with null on every call, whatever the count. For example, going from 2 to 1 skips
   * the close but still clears the caches.
   */
  private void closeDetector() {
    DetectorState state = (DetectorState) this.payload;
    ResultSource resultSource = (ResultSource) this.target;
    int remaining = state.refCount.decrementAndGet();
    Checks.checkState(remaining >= 0);
    if (remaining == 0) {
      synchronized (state) {
        state.engine.close();
        DetectorState.released = true;
        LogEventBuilder eventBuilder = new LogEventBuilder();
        ModelType modelType = state.thick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        EventLogger eventLogger = state.logger;
        eventBuilder.modelType = modelType;
        ClosePayloadBuilder payloadBuilder = new ClosePayloadBuilder(0);
        payloadBuilder.format = FormatCodes.of(state.format);
        eventBuilder.closePayload = new ClosePayload(payloadBuilder);
        LogEvent logEvent = new LogEvent(eventBuilder, 0);
        EventType eventType = EventType.ON_DEVICE_BARCODE_CLOSE;
        String tag = eventLogger.getTag();
        AsyncSupport.execute(1, new LogTask(eventLogger, logEvent, eventType, tag, (byte) 13, false));
      }
      state.active.set(false);
    }
    ModelCache.ENTRIES.clear();
    OptionsCache.ENTRIES.clear();
    resultSource.setResult(null);
  }

  /**
   * Kind 21 sends the current screen; a null screen is allowed and clears it on the service.
   */
  public TaskRunnable2(ServiceConnector connector, ScreenInfo screen) {
    kind = 21;
    payload = screen;
    Objects.requireNonNull(connector);
    target = connector;
  }

  /**
   * Kind 8 starts with no payload, so toString reports the executor state until drainQueue stores
   * a runnable.
   */
  public TaskRunnable2(SerialExecutor executor) {
    kind = 8;
    target = executor;
  }
}
