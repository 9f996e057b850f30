/*
 * Base activity that reacts to intents carrying an ACTION extra, from MQTT messages or
 * notifications, by showing dialogs, signing the user out, or starting OTP and approval requests.
 * Incoming events pass through isDuplicateEvent, whose static map and lock are shared by every
 * instance, so an identical event reaching two activities is handled once while its entry is kept.
 * Request work runs as ObservableFromCallable tasks on the io scheduler, and results are delivered
 * on the main thread to small observer classes. activeActivity is set to this by the first
 * processed intent and then supplies the context for dialogs, toasts and the biometric check.
 */
package unnamed;

import android.content.Intent;
import androidx.biometric.BiometricManager;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public abstract class BaseActivity extends MyAppActivity {
    public boolean biometricAvailable = false;
    public final ActionExecutor taskRunner;
    /**
     * Null until processMqttIntent or NotificationProcess runs; setupBiometric, processOtpRequest
     * and processAuthRequest dereference it, so calling them earlier throws inside their try
     * blocks.
     */
    public BaseActivity activeActivity;
    public hubDB hubDatabase;
    public BioProfileDatabase bioProfileDb;
    public SecureProfileManager profileManager;
    /**
     * If still active when processOtpRequest starts, it is disposed first so the earlier load
     * cannot deliver a stale result.
     */
    public Disposable otpRequest;
    public Disposable authRequest;
    public boolean authPending = false;
    /**
     * Static and insertion-ordered, mapping each dedup key to the millisecond time it was first
     * seen; every access must hold eventLock because all instances share it.
     */
    public static final LinkedHashMap recentEvents = new LinkedHashMap<String, Long>();
    public static final Object eventLock = new Object();
    public GenesisDialog requestDialog;
    public GenesisDialog otpDialog;
    public LOCAL_SESSION session;
    public ImageView statusImage;

    /**
     * Returns true only when the same key was recorded earlier and ExpiredEventFilter has not yet
     * removed it. Example: action OTP with OTP_APPID A and OTP 123 gives the key
     * OTP|OTP_APPID=A|OTP=123, with extras appended in array order.
     */
    public static boolean isDuplicateEvent(String eventAction, Intent intent) {
        try {
            // The key is the action plus every OTP-related extra that is present
            StringBuilder keyBuilder = new StringBuilder(eventAction);
            // OTP_REQUEST_TYPE and OTP_REQUEST_OPTIONS are not part of the key, so two AUTHREQ
            // events that differ only in those extras count as duplicates.
            String[] otpExtras = {"OTP_APPID", "OTP_CO", "OTP_BRANCH",
                    "OTP_CUSTOMER_NO", "OTP_USERCODE", "OTP_USERNAME",
                    "OTP_ACCOUNT", "OTP_LINK_TYPE", "OTP",
                    "OTP_REQUEST_BODY", "PARAM1"};
            for (String key : otpExtras) {
                String value = intent.getStringExtra(key);
                if (value != null) {
                    keyBuilder.append('|').append(key).append('=').append(value);
                }
            }
            String dedupKey = keyBuilder.toString();
            long nowMs = System.currentTimeMillis();
            synchronized (eventLock) {
                // Expired entries are dropped before the lookup, so an old entry with the same key
                // is not reported as a duplicate, and the map only grows within the window the
                // filter keeps.
                recentEvents.entrySet().removeIf(new ExpiredEventFilter(nowMs));
                Long lastHandled = (Long) recentEvents.get(dedupKey);
                if (lastHandled == null) {
                    // A duplicate never refreshes the stored time, so the window is measured from
                    // the first occurrence, not the latest one.
                    recentEvents.put(dedupKey, nowMs);
                    return false;
                }
                return true;
            }
        } catch (Exception ex) {
            Log.e("APP-MAIN", "isDuplicateEvent error", ex);
            return false;
        }
    }

    public final ActivityReceiver otpReceiver = new ActivityReceiver(this, (byte) 0);

    public final ActivityReceiver authReceiver = new ActivityReceiver(this, (byte) 1);

    public final StateListener stateListener = new StateListener(this);

    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean active = false;

    public BaseActivity() {
        super();
        this.taskRunner = new ActionExecutor((byte) 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear cancels the held subscriptions but leaves the composite usable, unlike dispose.
        disposables.clear();
        this.active = false;
        // Each dialog has its own try so a failure dismissing one does not stop the other from
        // closing.
        try {
            if (this.otpDialog != null && this.otpDialog.isShowing()) {
                this.otpDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("APP-MAIN", "dismiss dlg_otp error", e);
        }
        try {
            if (this.requestDialog != null && this.requestDialog.isShowing()) {
                this.requestDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("APP-MAIN", "dismiss dlg_request error", e);
        }
    }

    /**
     * Joins eleven string resources, with version, device and build values filled in, then hands
     * the text to a CallableDispatcher in mode 10 on the io scheduler; AboutConsumer receives the
     * result on the main thread. Failures are only logged.
     */
    public final void showAbout() {
        try {
            StringBuilder msg = new StringBuilder();
            msg.append(getString(R.string.abt_p1));
            msg.append(getString(R.string.abt_p2, getString(R.string.app_name)));
            msg.append(getString(R.string.abt_p3, GENESIS.APP_VERSION));
            msg.append(getString(R.string.abt_p4));
            msg.append(getString(R.string.abt_p5, GENESIS.DEVICE_ID));
            msg.append(getString(R.string.abt_p6, GENESIS.DEVICE_NAME));
            msg.append(getString(R.string.abt_p7, Build.MANUFACTURER));
            msg.append(getString(R.string.abt_p8, Build.MODEL));
            msg.append(getString(R.string.abt_p9, Build.VERSION.RELEASE));
            msg.append(getString(R.string.abt_p10, Build.VERSION.SDK_INT));
            msg.append(getString(R.string.abt_p11));
            ObservableFromCallable disposable = new ObservableFromCallable(new CallableDispatcher(this, msg.toString(), (byte) 10));
            disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AboutConsumer(this));
        } catch (Exception e) {
            Log.e("APP-MAIN", "OpenAbout outer error", e);
        }
    }

    /**
     * AUTHEND and SIGNOUT are handled here and return early; every other action goes to
     * processCommonAction, after an extra username check for the OTP family. Exceptions are logged
     * and swallowed.
     */
    public final void processMqttIntent(Intent intent) {
        String action;
        try {
            if (this.activeActivity == null) {
                this.activeActivity = this;
            }
            Log.d("TRIGGER_RECEIVER", "MQTT Process");
            action = intent.getStringExtra("ACTION");
            Log.d("GLOBAL_ACTIVITY", "[ProcessMQTT]:" + action);
            if (action != null) {
                switch (action) {
                    // Not deduplicated: it clears authPending and closes both dialogs, each in its
                    // own try.
                    case "AUTHEND":
                        this.authPending = false;
                        try {
                            if (this.requestDialog != null && this.requestDialog.isShowing()) {
                                this.requestDialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("APP-MAIN", "AUTHEND dismiss request error", e);
                        }
                        try {
                            if (this.otpDialog != null && this.otpDialog.isShowing()) {
                                this.otpDialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("APP-MAIN", "AUTHEND dismiss otp error", e);
                        }
                        return;
                    case "SIGNOUT":
                        // SIGNOUT is deduplicated here because it returns before reaching
                        // processCommonAction, which does its own check.
                        if (isDuplicateEvent(action, intent)) {
                            Log.d("APP-MAIN", "ProcessMQTT: duplicate SIGNOUT event ignored");
                            return;
                        }
                        try {
                            String targetUser = intent.getStringExtra("PARAM1");
                            if (targetUser == null || targetUser.isEmpty()) {
                                return;
                            }
                            // Case-insensitive, so PARAM1 jdoe matches a current usercode JDOE; a
                            // user matching neither the app nor the web usercode is ignored.
                            if (!targetUser.equalsIgnoreCase(GENESIS.CURRENT_USERCODE)
                                    && !targetUser.equalsIgnoreCase(GENESIS.CURRENT_WEB_USERCODE)) {
                                return;
                            }
                            if (this.activeActivity != null) {
                                GENESIS.SignWebOut(this.activeActivity, new SwipeCallback(this, (byte) 20));
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("APP-MAIN", "SIGNOUT error", e);
                            return;
                        }
                        // No activity to sign out through: close this one with a sign-out result
                        try {
                            dlg.StatusFullView(false, "");
                            Intent result = new Intent();
                            result.putExtra("Status", "ZZ");
                            result.putExtra("Message", "");
                            setResult(RESULT_OK, result);
                            finish();
                        } catch (Exception e) {
                            // If building the result fails, finish is still attempted so the
                            // activity closes anyway.
                            try {
                                finish();
                            } catch (Exception ex) {
                                Log.e("APP-MAIN", "SIGNOUT error", ex);
                            }
                        }
                        return;
                    default:
                        break;
                }
                // These four names are compared ignoring case here, but processCommonAction's
                // switch matches only the exact upper-case names. A null session throws and is
                // caught below.
                if (action.equalsIgnoreCase("OTP") || action.equalsIgnoreCase("DEBOTP")
                        || action.equalsIgnoreCase("USEROTP")
                        || action.equalsIgnoreCase("AUTHREQ")) {
                    String username = intent.getStringExtra("OTP_USERNAME");
                    if (username == null || !username.equalsIgnoreCase(this.session.WEB_USERCODE)) {
                        Log.e("GLOBAL_ACTIVITY", "[ProcessMQTT]:NOT VALID USER(" + username + ")/(" + this.session.WEB_USERCODE + ")");
                        return;
                    }
                }
                processCommonAction(action, intent);
            }
        } catch (Exception e) {
            Log.e("APP-MAIN", "ProcessMQTT error", e);
        }
    }

    /**
     * canAuthenticate returning 0 means strong biometrics or a device credential can be used. The
     * flag is reset before the check and on error, so a stale true never survives a failed check;
     * the master key is created only when biometrics are available and no key exists.
     */
    public final void setupBiometric() {
        try {
            this.biometricAvailable = false;
            this.biometricAvailable = BiometricManager.from(this.activeActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == 0;
            if (this.biometricAvailable && !this.profileManager.masterKeyExists()) {
                try {
                    this.profileManager.generateMasterKey();
                } catch (Exception e) {
                    Log.e("APP-MAIN", "generateMasterKey error", e);
                }
            }
        } catch (Exception e) {
            Log.e("APP-MAIN", "SetupBiometric error", e);
            this.biometricAvailable = false;
        }
    }

    /**
     * Shows the full-screen progress view, then loads on the io scheduler with AppUserAuthLoader
     * in mode 0; OtpRequestObserver receives the result with body and responseListener. The loader
     * takes co and branch before userCode, unlike this method's parameter order. A synchronous
     * failure reports to the listener first, then shows a toast.
     */
    public final void processOtpRequest(String appId, String customerNo, String userCode,
                                   String co, String branch, String account, String linkType,
                                   String body, DialogUtils.DialogListenerCallback responseListener) {
        try {
            if (this.otpRequest != null && !this.otpRequest.isDisposed()) {
                this.otpRequest.dispose();
            }
            this.activeActivity.dlg.StatusFullView(true, getString(R.string.sub_process));
            ObservableFromCallable disposable = new ObservableFromCallable(new AppUserAuthLoader(this, appId, customerNo, co, branch, userCode, account, linkType, (byte) 0));
            disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OtpRequestObserver(this, body, responseListener));
        } catch (Exception e) {
            responseListener.onError(e);
            Toast.makeText(this.activeActivity,
                    ErrorMessages.describe(this.activeActivity, e, R.string.general_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as processOtpRequest, but uses AppUserAuthLoader mode 1, passes everything to
     * ViewRequestObserver, and on failure shows the toast before calling back.
     */
    public final void processAuthRequest(String appId, String customerNo, String userCode,
                                   String co, String branch, String account, String linkType,
                                   String requestId, String content, String options,
                                   DialogUtils.DialogListenerCallback callback) {
        try {
            if (authRequest != null && !authRequest.isDisposed()) {
                authRequest.dispose();
            }
            this.activeActivity.dlg.StatusFullView(true, getString(R.string.sub_process));
            ObservableFromCallable disposable = new ObservableFromCallable(
                    new AppUserAuthLoader(this, appId, customerNo, co, branch, userCode, account, linkType, (byte) 1)
            );
            disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new ViewRequestObserver(this, appId, customerNo, co, branch, userCode, account, linkType, content, options, requestId, callback)
            );
        } catch (Exception e) {
            Toast.makeText(this.activeActivity,
                    ErrorMessages.describe(this.activeActivity, e, R.string.approval_process_error),
                    Toast.LENGTH_LONG).show();
            callback.onError(e);
        }
    }

    /**
     * Does nothing without statusImage; otherwise StatusTask in mode 1 runs on the io scheduler
     * and StatusConsumer handles the result on the main thread.
     */
    public final void IniStatus() {
        if (this.statusImage != null) {
            ObservableFromCallable disposable = new ObservableFromCallable(new StatusTask(this, (byte) 1));
            disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StatusConsumer(this));
        }
    }

    /**
     * Unlike processMqttIntent, there is no username pre-check and no AUTHEND or SIGNOUT handling;
     * a null intent or action is ignored.
     */
    public final void NotificationProcess(Intent intent) {
        try {
            if (this.activeActivity == null) {
                this.activeActivity = this;
            }
            Log.d("TRIGGER_RECEIVER", "Notification Process");
            if (intent != null) {
                String action = intent.getStringExtra("ACTION");
                if (action != null) {
                    processCommonAction(action, intent);
                }
            }
        } catch (Exception e) {
            Log.e("APP-MAIN", "NotificationProcess error", e);
        }
    }

    /**
     * Deduplicates first and does not catch exceptions, so callers must; both intent entry points
     * wrap it in try blocks. Unknown actions fall through the switch and do nothing.
     */
    public final void processCommonAction(String action, Intent intent) {
        if (isDuplicateEvent(action, intent)) {
            Log.d("APP-MAIN", "processCommonAction: duplicate event ignored [" + action + "]");
            return;
        }
        switch (action) {
            case "INFO": {
                String title = intent.getStringExtra("TITLE");
                String body = intent.getStringExtra("BODY");
                String usercode = intent.getStringExtra("USERCODE");
                String deviceLabel = intent.getStringExtra("DEVICE_NAME");
                // A missing TITLE falls back to gen_information; without a BODY no dialog is
                // shown.
                if (title == null || title.isEmpty()) {
                    title = getString(R.string.gen_information);
                }
                if (body != null && !body.isEmpty()) {
                    // The device suffix is appended only when a usercode is present. Example: body
                    // Login, usercode U1, empty DEVICE_NAME gives Login followed by the
                    // fmt_usercode text only.
                    if (usercode != null && !usercode.isEmpty()) {
                        body += getString(R.string.fmt_usercode, usercode);
                        if (deviceLabel != null && !deviceLabel.isEmpty()) {
                            body += getString(R.string.fmt_device, deviceLabel);
                        }
                    }
                    dlg.InfoDialog(title, body, new InfoDialogCallback());
                }
                return;
            }
            case "OTP":
            case "USEROTP":
            case "DEBOTP": {
                String otp = intent.getStringExtra("OTP");
                String appId = intent.getStringExtra("OTP_APPID");
                String co = intent.getStringExtra("OTP_CO");
                String branch = intent.getStringExtra("OTP_BRANCH");
                String custNo = intent.getStringExtra("OTP_CUSTOMER_NO");
                String usercode = intent.getStringExtra("OTP_USERCODE");
                String username = intent.getStringExtra("OTP_USERNAME");
                String account = intent.getStringExtra("OTP_ACCOUNT");
                String linkType = intent.getStringExtra("OTP_LINK_TYPE");
                if (username != null && username.equalsIgnoreCase(this.session.WEB_USERCODE)) {
                    // The OTP value travels as processOtpRequest's body argument.
                    processOtpRequest(appId, custNo, usercode, co, branch, account, linkType, otp, new InfoDialogCallback());
                }
                break;
            }
            case "AUTHREQ":
                String appId = intent.getStringExtra("OTP_APPID");
                String co = intent.getStringExtra("OTP_CO");
                String branch = intent.getStringExtra("OTP_BRANCH");
                String custNo = intent.getStringExtra("OTP_CUSTOMER_NO");
                String usercode = intent.getStringExtra("OTP_USERCODE");
                String username = intent.getStringExtra("OTP_USERNAME");
                // The request id is read from the OTP_REQUEST_TYPE extra.
                String requestId = intent.getStringExtra("OTP_REQUEST_TYPE");
                String content = intent.getStringExtra("OTP_REQUEST_BODY");
                String options = intent.getStringExtra("OTP_REQUEST_OPTIONS");
                String account = intent.getStringExtra("OTP_ACCOUNT");
                String linkType = intent.getStringExtra("OTP_LINK_TYPE");
                if (username != null && username.equalsIgnoreCase(this.session.WEB_USERCODE)) {
                    processAuthRequest(appId, custNo, usercode, co, branch, account, linkType, requestId, content, options, new InfoDialogCallback());
                }
                break;
        }
    }

    /**
     * Has no try block, so exceptions reach the caller. SubmitTask runs on the io scheduler and
     * ActivityWrapper in mode 22 gets the result on the main thread. It uses this activity's dlg,
     * not activeActivity's.
     */
    public final void submitRequest(String status, String appId, String customerNo, String co,
                               String branch, String usercode, String account, String linkType) {
        dlg.StatusFullView(true, getString(R.string.sub_process));
        SubmitTask task = new SubmitTask(this, appId, customerNo, co, branch, usercode, account, linkType, status);
        new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityWrapper(this, (byte) 22));
    }
}
