package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import unnamed.ClickDispatcher;
import unnamed.InstallState;
import unnamed.InstallState2;
import unnamed.TaskDispatcher;
import unnamed.UpdateFlowManager;
import unnamed.UpdateListenerAdapter;
import unnamed.UpdateManager;
import unnamed.UpdateManagerImpl;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * In-app updates through the app store's update manager: asks for the update info, starts the
 * update flow when one is available, follows the download and offers the restart once it is
 * downloaded.
 */
public class UpdateUtil {
    private static final String TAG = "GENESIS-SYSTEMS";
    // The store's codes: update types, availability and install status.
    public static final int FLEXIBLE = 0, IMMEDIATE = 1;
    public static final int UPDATE_AVAILABLE = 2, DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;
    public static final int DOWNLOADED = 11;

    private static Context appContext;
    public final MyAppActivity activity;
    public UpdateManager mAppUpdateManager;
    public int inAppUpdateType = FLEXIBLE;
    public UpdateListenerAdapter installStateUpdatedListener;

    public UpdateUtil(MyAppActivity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /** Connects to the store's update manager and follows the download state. */
    public void inAppSetup() {
        try {
            if (mAppUpdateManager == null) mAppUpdateManager = new UpdateManagerImpl(activity.getApplicationContext());
            if (installStateUpdatedListener == null) {
                installStateUpdatedListener = new UpdateListenerAdapter(this);
                ((UpdateFlowManager) mAppUpdateManager).registerListener(installStateUpdatedListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "inAppSetup error", e);
        }
    }

    /** Asks the store for the update info; onAppUpdateInfo acts on it. */
    public void RunInApp_Update() {
        if (mAppUpdateManager == null) inAppSetup();
        if (mAppUpdateManager == null) return;
        ((UpdateFlowManager) mAppUpdateManager).getAppUpdateInfo().addOnSuccessListener(new TaskDispatcher(this, (byte) 0));
    }

    /** An available update starts the update flow; a downloaded one offers the restart. */
    public static void onAppUpdateInfo(UpdateUtil util, InstallState2 info) {
        try {
            if (info.installStatus == DOWNLOADED) {
                util.popupSnackBarForCompleteUpdate();
            } else if (info.updateAvailability == UPDATE_AVAILABLE || info.updateAvailability == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                ((UpdateFlowManager) util.mAppUpdateManager).startUpdateFlow(info, util.inAppUpdateType, util.activity);
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Update flow error", e);
        }
    }

    /** The download finished: offer the restart; stop following the state. */
    public static void onInstallStateChanged(Object target, InstallState state) {
        UpdateUtil util = (UpdateUtil) target;
        if (state.installStatus == DOWNLOADED) {
            util.popupSnackBarForCompleteUpdate();
        }
    }

    public void popupSnackBarForCompleteUpdate() {
        View root = activity.findViewById(android.R.id.content);
        if (root == null) return;
        Snackbar.make(root, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", new ClickDispatcher(this, (byte) 19))
                .show();
    }

    /** RESTART: the store installs the downloaded update and restarts the app. */
    public static void onSnackBarAction(UpdateUtil util, View view) {
        if (util.mAppUpdateManager != null) {
            ((UpdateFlowManager) util.mAppUpdateManager).completeUpdate();
        }
    }

    /** The Genesis app store's current version of an app (code at 0, version at 2). */
    public static Object fetchUpdate(String appId) {
        if (GENESIS.connection == null || appContext == null) return new android.util.SparseArray<String>();
        return GENESIS.connection.CheckVersion(hubDB.getInstance(appContext), appId);
    }
}
