/*
 * Serves SignUpActivity as three callbacks. onSuccess handles Play in-app update results, starting
 * the update flow or offering to finish an installed update, depending on kind. onActivityResult
 * reads Status and message extras from a child activity and shows a dialog, passes a status back
 * and finishes, or does nothing. onProgressMessage shows each message in the activity's
 * full-screen status view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.BaseBundle;
import android.util.Log;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.control.Utils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.gms.tasks.OnSuccessListener;
public final class SignUpListener implements ServerConnection.ProgressListener, OnSuccessListener, ActivityResultCallback {
    public final SignUpActivity activity;
    /**
     * Selects the onSuccess branch: 1 starts the update flow, and any other value offers to
     * complete an update.
     */
    public final byte kind;

    public SignUpListener(SignUpActivity activity2, byte kind2) {
        kind = kind2;
        activity = activity2;
    }

    @Override
    public void onSuccess(Object state) {
        switch (kind) {
            case 1:  // Launch the update flow
                AppUpdateInfo updateInfo = (AppUpdateInfo) state;

                // Only availability 3 starts the flow, with the UpdateUtil's manager and update
                // type and request code 0; a SendIntentException is logged and otherwise ignored.
                if (updateInfo.updateAvailability() == 3) {
                    try {
                        UpdateUtil util = activity.updateUtil;
                        AppUpdateManager manager = util.mAppUpdateManager;
                        int updateType = util.inAppUpdateType;
                        manager.startUpdateFlowForResult(updateInfo, updateType, activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("SignUpActivity", "Update flow error", e);
                    }
                }
                break;
            default: // Offer to complete the update
                AppUpdateInfo installInfo = (AppUpdateInfo) state;

                // Only install status 11 brings up the snackbar.
                if (installInfo.installStatus() == 11) {
                    activity.updateUtil.popupSnackBarForCompleteUpdate();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(Object resultObject) {
        SignUpActivity activity2 = activity;
        ActivityResult activityResult = ((ActivityResult) resultObject);
        try {
            // RegisterOnceService runs on every result, before the result code is checked.
            activity2.RegisterOnceService();
            // -1 is Activity.RESULT_OK; any other code ends the method with no further action.
            if (activityResult.getResultCode() == -1) {
                Intent data = activityResult.getData();
                if (data != null) {
                    // The empty defaults mean a missing Status gives a hash of 0, which matches no
                    // case, so nothing happens.
                    String command = "";
                    String bdl = "";
                    BaseBundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("Status")) {
                            command = bundle.getString("Status");
                        }
                        if (bundle.containsKey("Message")) {
                            bdl = bundle.getString("Message");
                        }
                        // MSG is read after Message, so MSG wins when both extras are present.
                        if (bundle.containsKey("MSG")) {
                            bdl = bundle.getString("MSG");
                        }
                    }
                    // getString can yield null for a key holding null or a non-string value; the
                    // NullPointerException then goes to the catch below and is logged.
                    Objects.requireNonNull(command);
                    // Trimming and uppercasing let " xx " match "XX".
                    String result = command.trim().toUpperCase();
                    // Branches on hashCode and then confirms with equals: "0" hashes to 48, "1" to
                    // 49 and "XX" to 2816 (88 * 31 + 88).
                    switch (result.hashCode()) {
                        case 48:
                            if (result.equals("0")) {
                                // Status 0 calls GENESIS.ini with the host activity and the
                                // current app id and module before any dialog.
                                GENESIS.ini(activity2.activity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                                Objects.requireNonNull(bdl);
                                if (!bdl.isEmpty()) {
                                    activity2.dlg.SuccessDialog(bdl);
                                }
                                // Only when isWebSigned holds does it return Status "0" with an
                                // empty Message and finish; otherwise the activity stays open on
                                // the success dialog.
                                if (Utils.isWebSigned(new LOCAL_SESSION(activity2.activity), GENESIS.CURRENT_MODULE)) {
                                    Intent data2 = new Intent();
                                    data2.putExtra("Status", "0");
                                    data2.putExtra("Message", "");
                                    Activity host = activity2.activity;
                                    int resultOk = -1;
                                    host.setResult(resultOk, data2);
                                    activity2.activity.finish();
                                }
                            }
                            return;
                        case 49:
                            if (result.equals("1")) {
                                Objects.requireNonNull(bdl);
                                // Status 1 shows an error dialog only for a non-empty message and
                                // keeps the activity open.
                                if (!bdl.isEmpty()) {
                                    activity2.dlg.ErrorDialog(bdl);
                                }
                            }
                            return;
                        case 2816:
                            // Status XX is passed straight back as the result and the activity
                            // finishes, with no init call or dialog.
                            if (result.equals("XX")) {
                                Intent data2 = new Intent();
                                data2.putExtra("Status", "XX");
                                data2.putExtra("Message", "");
                                Activity host = activity2.activity;
                                int resultOk = -1;
                                host.setResult(resultOk, data2);
                                activity2.activity.finish();
                            }
                            return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in handling, including from RegisterOnceService, is logged, and the
            // activity stays as it is.
            Log.e("ACME-CORP", "launchActivity result error", e);
        }
    }

    @Override
    public void onProgressMessage(String message) {
        // Every progress message goes to the full-screen status view, with the flag always true.
        activity.dlg.StatusFullView(true, message);
    }
}
