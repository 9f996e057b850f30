package za.co.melsania.genesissystems;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;

import za.co.melsania.genesissystems.control.ApkInstaller;
import za.co.melsania.genesissystems.control.GPSTracker;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.services.AdvertsService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * App-wide state: the signed-in app, module and users, the current profile and its server
 * connection, the parameter and access maps loaded from the local database, shared date formats
 * and folders. ini() fills it for a process; NeedsRestart() tells when a process lost it.
 */
public class GENESIS {
    private static final String TAG = "GENESIS-SYSTEMS";

    /* ------------------------------ identity ------------------------------ */
    public static String CURRENT_APPID = "";
    public static String CURRENT_MODULE = "";
    public static String CURRENT_APPID_DEBUG = "";
    public static String CURRENT_USERCODE = "";
    public static String CURRENT_USERID = "";
    public static String CURRENT_SYSUSER = "";
    public static String CURRENT_WEB_USERCODE = "";
    public static String TEMP_USER_USERCODE = "";
    public static String CUSTOMER_NUM = "";
    public static String DEVICE_ID = "";
    public static String DEVICE_NAME = "";
    public static String APP_VERSION = "";
    public static String IS_SUNMI_DEVICE = "";
    // "Y" only while code that sets it runs; the servers see it as sent and still check licences.
    public static String API_LICENSE_SKIP = "N";

    /* ------------------------------ profile and connection ------------------------------ */
    public static AppProfile CurrentProfile = null;
    public static ServerConnection connection = null;
    public static SysTillReg TILL_PROFILE = new SysTillReg();
    public static SYSBRSHARE SHARE_BRANCH = new SYSBRSHARE();
    public static int NET_TIMEOUT = 15;
    public static boolean USE_UNSAFE_WEB = false;
    public static boolean FULL_SCREEN_LOADER = true;

    /* ------------------------------ parameters ------------------------------ */
    public static SparseArray<String> SYSTEM_SETTINGS = new SparseArray<>();
    public static SparseArray<String> SYS_Param = new SparseArray<>();
    public static SparseArray<String> CO_Param = new SparseArray<>();
    public static SparseArray<String> BR_Param = new SparseArray<>();
    public static SparseArray<String> DEB_Param = new SparseArray<>();
    public static SparseArray<String> STK_Param = new SparseArray<>();
    public static SparseArray<String> POS_Param = new SparseArray<>();
    public static SparseArray<String> APP_Param = new SparseArray<>();
    public static SparseArray<String> GLG_Param = new SparseArray<>();

    /* ------------------------------ access ------------------------------ */
    public static SparseArray<String> USER_APP_Access = new SparseArray<>();
    public static SparseArray<String> USER_COF_Access = new SparseArray<>();
    public static SparseArray<String> USER_CRD_Access = new SparseArray<>();
    public static SparseArray<String> USER_CTB_Access = new SparseArray<>();
    public static SparseArray<String> USER_DEB_Access = new SparseArray<>();
    public static SparseArray<String> USER_GLG_Access = new SparseArray<>();
    public static SparseArray<String> USER_POS_Access = new SparseArray<>();
    public static SparseArray<String> USER_PUR_Access = new SparseArray<>();
    public static SparseArray<String> USER_STK_Access = new SparseArray<>();
    public static SparseArray<String> USER_SYS_Access = new SparseArray<>();
    public static SparseArray<String> USER_TIL_Access = new SparseArray<>();
    public static SparseArray<String> USER_UTL_Access = new SparseArray<>();
    public static SparseArray<String> USER_VIP_Access = new SparseArray<>();
    public static SparseArray<String> SUPERVISOR_APP_Access = new SparseArray<>();

    // Users that see the reset and maintenance options; app parameters the server may not
    // overwrite (device-local values); app ids that count as shop apps.
    public static final String[] bad_user = {"ROOT"};
    public static final int[] bad_app_param = {8, 9, 17, 101, 210};
    public static final String[] shop_apps = {"GENESIS", "GENPOS", "GENSHOP"};

    /* ------------------------------ formats ------------------------------ */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public static final DateFormat DTO = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    public static final DateFormat APFormat = new SimpleDateFormat("yyyyMM", Locale.US);
    public static final DateFormat dayNoFormat = new SimpleDateFormat("dd", Locale.US);
    public static final DateFormat yearFormat = new SimpleDateFormat("yy", Locale.US);
    public static final DateFormat dateFileFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    public static final DateFormat dateFormat_FirstDay = new SimpleDateFormat("yyyy/MM/01", Locale.US);
    public static final DateFormat PinFormat = new SimpleDateFormat("ddMMyy", Locale.US);

    /* ------------------------------ folders and links ------------------------------ */
    public static File TEMP_DIR, EXPORTS_DIR, EXCEL_DIR, PDF_DIR, IMAGES_DIR, VIDEOS_DIR;
    public static String Full_IMAGE_URL_360 = "";

    /* ------------------------------ services ------------------------------ */
    public static MqttServiceHelper mqttServiceHelper;
    public static AdvertsService Adverts_Service;
    public static boolean isBoundAdverts = false;
    public static boolean MQTT_STATUS = false;
    public static boolean IS_RABBIT_CONNECTED = false;
    public static String CURRENT_RABBIT_QUEUE = "";
    public static String CURRENT_RABBIT_QUEUE_TIME = "";
    public static Class<?> NOTIFICATION_PARENT_CLASS;
    public static double LATITUDE = 0, LONGITUDE = 0;

    // The formats are shared and SimpleDateFormat is not thread-safe: workers take fresh copies.
    public static DateFormat dateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    }

    public static DateFormat DTO() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    }

    /**
     * Sets up the process for an app and module: device facts, folders, the app settings, the
     * profile chosen for the session's company and branch (else the first of the app), the server
     * connection and, with a profile, the local parameters.
     */
    @SuppressLint("HardwareIds")
    public static void ini(Context context, String appId, String module) {
        try {
            if (appId != null && !appId.isEmpty()) CURRENT_APPID = appId;
            CURRENT_MODULE = module == null ? "" : module;
            Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
            try {
                APP_VERSION = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                APP_VERSION = "";
            }
            if (APP_VERSION == null) APP_VERSION = "";
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            DEVICE_ID = androidId == null ? "" : androidId.toUpperCase(Locale.ROOT);
            if (DEVICE_NAME.isEmpty()) DEVICE_NAME = Build.MODEL == null ? "" : Build.MODEL;
            iniFolders(app);

            LOCAL_SESSION session = new LOCAL_SESSION(app);
            if (CURRENT_WEB_USERCODE.isEmpty()) CURRENT_WEB_USERCODE = session.WEB_USERCODE;
            if (CURRENT_USERCODE.isEmpty()) CURRENT_USERCODE = session.USERCODE;
            if (CURRENT_USERID.isEmpty()) CURRENT_USERID = session.USERID;

            hubDB myDB = hubDB.getInstance(app);
            SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

            List<AppProfile> profiles = myDB.getAppProfiles(CURRENT_APPID);
            AppProfile chosen = null;
            for (AppProfile p : profiles) {
                if (p.CO.equalsIgnoreCase(session.CO) && p.BRANCH.equalsIgnoreCase(session.BRANCH)) {
                    chosen = p;
                    break;
                }
            }
            if (chosen == null && CurrentProfile != null) {
                for (AppProfile p : profiles) {
                    if (p.RecID == CurrentProfile.RecID) chosen = p;
                }
            }
            if (chosen == null && !profiles.isEmpty()) chosen = profiles.get(0);
            CurrentProfile = chosen;
            if (CurrentProfile != null) CUSTOMER_NUM = CurrentProfile.ServerCode;

            connection = new ServerConnection(app);
            if (CurrentProfile != null) ReLoadLocalParameters(myDB, session);
        } catch (Throwable e) {
            Log.e(TAG, "ini error", e);
        }
    }

    private static void iniFolders(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        TEMP_DIR = context.getCacheDir();
        EXPORTS_DIR = new File(base, "EXPORTS");
        EXCEL_DIR = new File(base, "EXCEL");
        PDF_DIR = new File(base, "PDF");
        IMAGES_DIR = new File(base, Environment.DIRECTORY_PICTURES);
        VIDEOS_DIR = new File(base, Environment.DIRECTORY_MOVIES);
        for (File dir : new File[]{EXPORTS_DIR, EXCEL_DIR, PDF_DIR, IMAGES_DIR, VIDEOS_DIR}) {
            if (!dir.exists() && !dir.mkdirs()) Log.w(TAG, "Cannot create " + dir);
        }
    }

    /** The process lost its state (or never had it): no app, no connection or no profile. */
    public static boolean NeedsRestart() {
        return CURRENT_APPID.isEmpty() || connection == null || CurrentProfile == null;
    }

    /** The parameter maps are empty, as after a process restart or before an import. */
    public static boolean NeedsParamRestart() {
        return SYSTEM_SETTINGS.size() == 0 || CO_Param.size() == 0 || BR_Param.size() == 0;
    }

    public static void SetAuth(Activity activity, String appId, String module, String userCode, String userId) {
        CURRENT_APPID = appId == null ? "" : appId;
        CURRENT_MODULE = module == null ? "" : module;
        CURRENT_USERCODE = userCode == null ? "" : userCode;
        CURRENT_USERID = userId == null ? "" : userId;
    }

    public static void SetWebAuth(Activity activity, String appId, String module, String webUserCode) {
        CURRENT_APPID = appId == null ? "" : appId;
        CURRENT_MODULE = module == null ? "" : module;
        CURRENT_WEB_USERCODE = webUserCode == null ? "" : webUserCode;
    }

    /**
     * Reloads the app settings, the parameter maps of the current profile's company and branch,
     * the branch sharing and the access of the session's user (else the current user).
     */
    public static void ReLoadLocalParameters(hubDB myDB, LOCAL_SESSION session) {
        SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");
        if (CurrentProfile == null) return;
        String CO = CurrentProfile.CO;
        String BRANCH = CurrentProfile.BRANCH;
        SYS_Param = myDB.getSysParams(CO, BRANCH, "SYS");
        CO_Param = myDB.getSysParams(CO, "", "");
        BR_Param = myDB.getSysParams(CO, BRANCH, "");
        DEB_Param = myDB.getSysParams(CO, BRANCH, "DEB");
        STK_Param = myDB.getSysParams(CO, BRANCH, "STK");
        POS_Param = myDB.getSysParams(CO, BRANCH, "POS");
        APP_Param = myDB.getSysParams(CO, BRANCH, "APP");
        GLG_Param = myDB.getSysParams(CO, BRANCH, "GLG");
        SYSBRSHARE share = myDB.getSysBrShare(CO, BRANCH);
        SHARE_BRANCH = share == null ? new SYSBRSHARE() : share;

        String user = session != null && !session.USERCODE.isEmpty() ? session.USERCODE : CURRENT_USERCODE;
        for (SparseArray<String> map : new SparseArray[]{USER_APP_Access, USER_COF_Access, USER_CRD_Access,
                USER_CTB_Access, USER_DEB_Access, USER_GLG_Access, USER_POS_Access, USER_PUR_Access,
                USER_STK_Access, USER_SYS_Access, USER_TIL_Access, USER_UTL_Access, USER_VIP_Access}) {
            map.clear();
        }
        if (!user.isEmpty()) myDB.getSysUserAccesses(CO, BRANCH, user);
    }

    /** Loads the local parameters on the main thread, where the shared maps are read. */
    public static void LoadLocalParameters(MyAppActivity activity) {
        LOCAL_SESSION session = new LOCAL_SESSION(activity);
        hubDB myDB = hubDB.getInstance(activity);
        Single.fromCallable(() -> buildLocalParameters(session, myDB, activity))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> Log.i(TAG, "Local parameters: " + Utils.Number_Map_String((SparseArray) result, 1)),
                        error -> Log.e(TAG, "Local parameters error", error));
    }

    public static Object buildLocalParameters(LOCAL_SESSION session, hubDB myDB, MyAppActivity activity) {
        SparseArray<String> result = new SparseArray<>();
        try {
            ReLoadLocalParameters(myDB, session);
            result.put(0, "0");
            result.put(1, SYSTEM_SETTINGS.size() + " settings");
        } catch (Exception e) {
            result.put(0, "X-NULL");
            result.put(1, String.valueOf(e.getMessage()));
        }
        return result;
    }

    /** Forgets the stored keys and link session, so the next server call builds new ones. */
    public static void ClearTokens(hubDB myDB) {
        try {
            myDB.updateAppParam("SYS", "SYS", 8, "");
            if (CurrentProfile != null) {
                CurrentProfile.LINK_SESSION = "";
                myDB.updateAppProfile(CurrentProfile);
            }
            SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");
        } catch (Exception e) {
            Log.e(TAG, "ClearTokens error", e);
        }
    }

    /**
     * Signs the web user out: clears the session's web user and sign time, then reports through
     * the callback (onActionComplete with code "0", or onActionError).
     */
    public static void SignWebOut(Activity activity, ActionListenerCallback callback) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
            editor.putString("WEB_USERCODE", "");
            editor.putString("WEB_USERNAME", "");
            editor.putString("SIGN_TIME", "");
            editor.apply();
            CURRENT_WEB_USERCODE = "";
            SparseArray<String> result = new SparseArray<>();
            result.put(0, "0");
            result.put(1, "");
            if (callback != null) callback.onActionComplete(result);
        } catch (Exception e) {
            if (callback != null) callback.onActionError(e);
        }
    }

    /* ------------------------------ system and supervisor sign-in ------------------------------ */

    /**
     * Asks for a system user (preset when user is given) and password, checked against the local
     * users of the current profile. The callback gets code "0" once CURRENT_SYSUSER is set, "1"
     * when the dialog closes without it.
     */
    public static void SystemSignIn(MyAppActivity activity, String user, ActionListenerCallback callback) {
        CURRENT_SYSUSER = "";
        GenesisDialog dialog = new GenesisDialog(activity, Gravity.CENTER);
        dialog.setContentView(R.layout.dlg_system_signin);
        TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
        TextInputEditText txtPassword = dialog.findViewById(R.id.txtPassword);
        Button button = dialog.findViewById(R.id.button);
        View btnGenAuth = dialog.findViewById(R.id.btnGenAuth);
        TextView lblNotes = dialog.findViewById(R.id.lblNotes);
        if (btnGenAuth != null) btnGenAuth.setVisibility(View.GONE);
        if (lblNotes != null) lblNotes.setText(Utils.fromHtml("System Sign In"));
        if (user != null && !user.isEmpty()) {
            txtCode.setText(user);
            txtCode.setEnabled(false);
        }
        button.setOnClickListener(v -> confirmSystemSignIn(txtCode, txtPassword, dialog, v));
        dialog.setOnDismissListener(d -> {
            SparseArray<String> result = new SparseArray<>();
            result.put(0, CURRENT_SYSUSER.isEmpty() ? "1" : "0");
            result.put(1, CURRENT_SYSUSER.isEmpty() ? "Not signed in" : CURRENT_SYSUSER);
            if (callback != null) callback.onActionComplete(result);
        });
        dialog.show();
    }

    public static void confirmSystemSignIn(TextInputEditText txtCode, TextInputEditText txtPassword, GenesisDialog dialog, View view) {
        String code = String.valueOf(txtCode.getText()).trim();
        String password = String.valueOf(txtPassword.getText());
        if (code.isEmpty()) {
            txtCode.setError("Required");
            txtCode.requestFocus();
            return;
        }
        SysUser user = findUser(hubDB.getInstance(dialog.getContext()), code);
        if (user == null || !user.USERPSWD.equals(password)) {
            txtPassword.setError("Invalid user or password");
            txtPassword.requestFocus();
            return;
        }
        CURRENT_SYSUSER = user.USERCODE;
        dialog.dismiss();
    }

    private static SysUser findUser(hubDB db, String code) {
        if (CurrentProfile == null) return null;
        return db.getSysUser(CurrentProfile.CO, CurrentProfile.BRANCH, code);
    }

    /**
     * Asks a supervisor to sign in for one access (module and number), loads the supervisor's
     * access of that module into SUPERVISOR_APP_Access and reports code "0", or "X-NULL" and a
     * message, through the callback.
     */
    public static void SupervisorSignIn(Activity activity, hubDB db, String notes, String modCode, int accessNo,
                                        POSTillSupervisorReq request, ActionListenerCallback callback) {
        GenesisDialog dialog = new GenesisDialog(activity, Gravity.CENTER);
        dialog.setContentView(R.layout.dlg_system_signin);
        TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
        TextInputEditText txtPassword = dialog.findViewById(R.id.txtPassword);
        Button button = dialog.findViewById(R.id.button);
        View btnGenAuth = dialog.findViewById(R.id.btnGenAuth);
        TextView lblNotes = dialog.findViewById(R.id.lblNotes);
        if (btnGenAuth != null) btnGenAuth.setVisibility(View.GONE);
        if (lblNotes != null) lblNotes.setText(Utils.fromHtml("Supervisor: <b>" + modCode + "</b> #" + accessNo
                + (notes == null || notes.isEmpty() ? "" : "<br/>" + notes)));
        DialogUtils utils = activity instanceof MyAppActivity ? ((MyAppActivity) activity).dlg : null;
        button.setOnClickListener(v -> {
            SysUser user = findUser(db, String.valueOf(txtCode.getText()).trim());
            String password = String.valueOf(txtPassword.getText());
            dialog.dismiss();
            Single.fromCallable(() -> supervisorSignIn(activity, password, request, user, utils, modCode, db))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (callback != null) callback.onActionComplete((SparseArray<String>) result);
                    }, error -> {
                        if (callback != null) callback.onActionError(error);
                    });
        });
        dialog.show();
    }

    public static Object supervisorSignIn(Activity activity, String password, POSTillSupervisorReq request, SysUser user,
                                          DialogUtils utils, String modCode, hubDB db) {
        SparseArray<String> result = new SparseArray<>();
        SUPERVISOR_APP_Access = new SparseArray<>();
        if (user == null || !user.USERPSWD.equals(password)) {
            result.put(0, "X-NULL");
            result.put(1, "Invalid supervisor or password");
            return result;
        }
        if (!"Y".equalsIgnoreCase(user.SUPERVISOR)) {
            result.put(0, "X-NULL");
            result.put(1, user.USERCODE + " is not a supervisor");
            return result;
        }
        SUPERVISOR_APP_Access = db.getSysUserAccess(CurrentProfile.CO, CurrentProfile.BRANCH, user.USERCODE, modCode);
        if (request != null) {
            request.AuthUser = user.USERCODE;
            request.AuthDate = dateFormat().format(new Date());
            request.AuthMacID = DEVICE_ID;
        }
        result.put(0, "0");
        result.put(1, user.USERCODE);
        return result;
    }

    /* ------------------------------ location ------------------------------ */

    @SuppressLint("MissingPermission")
    public static void GetLocation(MyAppActivity activity) {
        try {
            GPSTracker tracker = new GPSTracker(activity);
            if (tracker.canGetLocation()) {
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                Location last = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null && manager != null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                onLocationReceived(activity, last);
            }
        } catch (Exception e) {
            Log.e(TAG, "GetLocation error", e);
        }
    }

    public static void onLocationReceived(Activity activity, Location location) {
        if (location != null) {
            LATITUDE = location.getLatitude();
            LONGITUDE = location.getLongitude();
        }
    }

    /* ------------------------------ updates and downloads ------------------------------ */

    /**
     * Asks the server for the app's current version (and notes). A newer version opens the new
     * version dialog; otherwise showUpToDate shows a toast.
     */
    public static void CheckUpdates(boolean showUpToDate, MyAppActivity activity, hubDB myDB, String appId) {
        if (connection == null) return;
        Single.fromCallable(() -> {
                    SparseArray<String> res = connection.CheckVersion(myDB, appId);
                    String version = Utils.Number_Map_String(res, 2);
                    if (!version.isEmpty()) {
                        connection.CheckVersionNotes(myDB, appId, version, myDB.lastAppNotes_LINE(appId));
                    }
                    return version;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    if (version.isEmpty() || compareVersions(version, APP_VERSION) <= 0) {
                        if (showUpToDate) android.widget.Toast.makeText(activity, "You Are Up To Date!", android.widget.Toast.LENGTH_LONG).show();
                        return;
                    }
                    myDB.updateAppParam("SYS", "SYS", 101, version);
                    String url = connection.ServerURL + "V2/Local-Image/" + appId + "/APPAPK/" + appId + "/" + version;
                    activity.dlg.NewVersionDialog(activity, myDB, "New Version Available: <b>" + version + "</b>",
                            myDB.getAppNotes_Force(appId, version, "0"), url, activity.new_APPLINK, appId, activity.update_apk,
                            new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onError(Throwable throwable) {
                                    activity.dlg.ErrorDialog(throwable.getMessage());
                                }

                                @Override
                                public void onClose() {
                                }
                            });
                }, error -> activity.dlg.ErrorDialog(error.getMessage()));
    }

    /**
     * Downloads the app package of a version and installs it: directly through the package
     * installer when direct is set, else through the system viewer started by the launcher.
     */
    public static void DownloadApp(boolean direct, MyAppActivity activity, String version, String url, ActivityResultLauncher launcher) {
        activity.dlg.StatusFullView(true, "Downloading <b>" + version + "</b>...");
        Single.fromCallable(() -> DownloadAppPackage(version, url, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    activity.dlg.StatusFullView(false, "");
                    install(direct, activity, (File) file, launcher);
                }, error -> {
                    activity.dlg.StatusFullView(false, "");
                    activity.dlg.ErrorDialog(error.getMessage());
                });
    }

    public static Object DownloadAppPackage(String version, String url, MyAppActivity activity) throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir == null ? activity.getFilesDir() : dir, CURRENT_APPID + "_" + version + ".apk");
        return DownloadToFile(target, url, activity);
    }

    /** Downloads a file into the app's downloads; a package is installed, anything else opened. */
    public static void DownloadFile(boolean direct, MyAppActivity activity, boolean isApk, String url, String fileName, ActivityResultLauncher launcher) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir == null ? activity.getFilesDir() : dir, fileName);
        activity.dlg.StatusFullView(true, "Downloading <b>" + fileName + "</b>...");
        Single.fromCallable(() -> DownloadToFile(target, url, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    activity.dlg.StatusFullView(false, "");
                    if (isApk) install(direct, activity, (File) file, launcher);
                    else Utils.OpenFile(activity, (File) file, launcher);
                }, error -> {
                    activity.dlg.StatusFullView(false, "");
                    activity.dlg.ErrorDialog(error.getMessage());
                });
    }

    public static Object DownloadToFile(File target, String url, MyAppActivity activity) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = Utils.getUnsafeOkHttpClient(0).newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("Download failed (" + response.code() + "): " + url);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) Log.w(TAG, "Cannot create " + parent);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[65536];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
        }
        return target;
    }

    private static void install(boolean direct, MyAppActivity activity, File apk, ActivityResultLauncher launcher) throws Exception {
        if (direct) {
            ApkInstaller.install(activity, apk.getAbsolutePath(), "");
        } else {
            Utils.OpenFile(activity, apk, launcher);
        }
    }

    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Utils.String2Int(x[i]) : 0;
            int q = i < y.length ? Utils.String2Int(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
