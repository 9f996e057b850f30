/*
 * Serves as one callback object for three sources: app update checks, server progress messages and
 * a launched activity's result, with the mode byte given at construction choosing the branch where
 * it matters. An update-info success either starts the update flow or shows the completion
 * snackbar, progress text goes to the activity's full status view, and an activity result's Status
 * and Message extras decide whether the sign-in activity finishes with a result or shows a dialog.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.BaseBundle;
import android.util.Log;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.control.Utils;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
/**
 * <h1>SignInCallback</h1>
 * This helper class implement listeners as custom callbacks
 */

public final class SignInCallback implements ServerConnection.ProgressListener, ActivityResultCallback, OnSuccessListener {

    public final byte mode;
    public final SignInActivity activity;

    public SignInCallback(final SignInActivity activity, final byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        AppUpdateInfo state = (AppUpdateInfo) object;
        // Mode 3 starts an update flow with request code 0 when updateAvailability() is 3; every
        // other mode only checks for install status 11.
        switch (mode) {
            case 3: {
                if (state.updateAvailability() == 3) {
                    try {
                        UpdateUtil updateUtil = activity.updateUtil;
                        AppUpdateManager appUpdateManager = updateUtil.mAppUpdateManager;
                        int inAppUpdateType = updateUtil.inAppUpdateType;
                        appUpdateManager.startUpdateFlowForResult(state, inAppUpdateType, activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("ACME-AUTH", "Update flow error", e);
                    }
                }
            }
            break;
            default: {
                if (state.installStatus() == 11) {
                    activity.updateUtil.popupSnackBarForCompleteUpdate();
                }
            }
            break;
        }

    }

    @Override
    public void onProgressMessage(String message) {
        switch (mode) {
            case 0: {
                activity.dlg.StatusFullView(true, message);
            }
            break;
            default: {
                activity.dlg.StatusFullView(true, message);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult mResult = (ActivityResult) object;
        try {

            // Runs before the result code is checked, so it happens even when the result is not
            // OK.
            activity.RegisterOnceService();

            String status = "";
            String message = "";

            // -1 is the value of Activity.RESULT_OK; any other code ends the handler without
            // further action.
            if (mResult.getResultCode() == -1) {
                Intent intentResult = mResult.getData();
                if (null != intentResult) {
                    BaseBundle bundleResult = intentResult.getExtras();
                    if (null != bundleResult) {
                        if (bundleResult.containsKey("Status"))
                            status = bundleResult.getString("Status");
                        if (bundleResult.containsKey("Message"))
                            message = bundleResult.getString("Message");
                        // MSG is read after Message, so when both extras are present MSG wins.
                        if (bundleResult.containsKey("MSG"))
                            message = bundleResult.getString("MSG");
                    }

                    // Status is trimmed and upper-cased, so " xx " matches XX; an empty or unknown
                    // status matches no case. A Status extra mapped to null makes requireNonNull
                    // throw, and the outer catch logs it.
                    switch (Objects.requireNonNull(status).trim().toUpperCase()) {
                        case "XX": {
                            Intent intent = new Intent();
                            intent.putExtra("Status", "XX");
                            intent.putExtra("Message", "");
                            activity.activity.setResult(-1, intent);
                            activity.activity.finish();
                        }
                        break;
                        case "0": {
                            // Reinitialises with the current app id and module first; the activity
                            // then finishes with Status 0 only when the local session is
                            // web-signed for the current module, and otherwise stays open.
                            GENESIS.ini(activity.activity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                            if (!Objects.requireNonNull(message).isEmpty())
                                activity.dlg.SuccessDialog(message);

                            if (Utils.isWebSigned(new LOCAL_SESSION(activity.activity), GENESIS.CURRENT_MODULE)) {
                                Intent intent = new Intent();
                                intent.putExtra("Status", "0");
                                intent.putExtra("Message", "");
                                activity.activity.setResult(-1, intent);
                                activity.activity.finish();
                            }
                        }
                        break;
                        case "1": {
                            if (!Objects.requireNonNull(message).isEmpty())
                                activity.dlg.ErrorDialog(message);
                        }
                        break;
                    }

                }

            }

        } catch (Exception e) {
            // Any exception in this handler, including those thrown by the dialogs or by finish,
            // is logged and not rethrown.
            Log.e("ACME-AUTH", "launchActivity result error", e);
        }
    }

}
