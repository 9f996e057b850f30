package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import unnamed.TaskDispatcher;

/**
 * In-app updates through the app store's update manager: asks for the update info, starts the
 * update flow when one is available, follows the download and offers the restart once it is
 * downloaded.
 */
public class UpdateUtil {
    private static final String TAG = "GENESIS-SYSTEMS";
    private static final int UPDATE_REQUEST = 530;

    private static Context appContext;
    public final MyAppActivity activity;
    public AppUpdateManager mAppUpdateManager;
    public int inAppUpdateType = AppUpdateType.FLEXIBLE;
    public InstallStateUpdatedListener installStateUpdatedListener;

    public UpdateUtil(MyAppActivity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /** Connects to the store's update manager and follows the download state. */
    public void inAppSetup() {
        try {
            if (mAppUpdateManager == null) mAppUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
            if (installStateUpdatedListener == null) {
                installStateUpdatedListener = state -> onInstallStateChanged(this, state);
                mAppUpdateManager.registerListener(installStateUpdatedListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "inAppSetup error", e);
        }
    }

    /** Asks the store for the update info; onAppUpdateInfo acts on it. */
    public void RunInApp_Update() {
        if (mAppUpdateManager == null) inAppSetup();
        if (mAppUpdateManager == null) return;
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new TaskDispatcher(this, (byte) 0));
    }

    /** An available update starts the update flow; a downloaded one offers the restart. */
    public static void onAppUpdateInfo(UpdateUtil util, AppUpdateInfo info) {
        try {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                util.popupSnackBarForCompleteUpdate();
            } else if ((info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                    && info.isUpdateTypeAllowed(util.inAppUpdateType)) {
                util.mAppUpdateManager.startUpdateFlowForResult(info, util.inAppUpdateType, util.activity, UPDATE_REQUEST);
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Update flow error", e);
        }
    }

    /** The download finished: offer the restart. */
    public static void onInstallStateChanged(Object target, InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            ((UpdateUtil) target).popupSnackBarForCompleteUpdate();
        }
    }

    public void popupSnackBarForCompleteUpdate() {
        View root = activity.findViewById(android.R.id.content);
        if (root == null) return;
        Snackbar.make(root, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", view -> onSnackBarAction(this, view))
                .show();
    }

    /** RESTART: the store installs the downloaded update and restarts the app. */
    public static void onSnackBarAction(UpdateUtil util, View view) {
        if (util.mAppUpdateManager != null) util.mAppUpdateManager.completeUpdate();
    }

    /** The Genesis app store's current version of an app (code at 0, version at 2). */
    public static Object fetchUpdate(String appId) {
        if (GENESIS.connection == null || appContext == null) return new android.util.SparseArray<String>();
        return GENESIS.connection.CheckVersion(hubDB.getInstance(appContext), appId);
    }
}
