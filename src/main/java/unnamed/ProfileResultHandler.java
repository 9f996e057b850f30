/*
 * Turns results that come back to the profile screen, and progress messages from a server
 * connection, into calls on the activity's dialog helper. For a RESULT_OK result that carries an
 * intent, onActivityResult reads the status and message extras. Status "1" shows an error dialog
 * and "0" a success dialog, each only when the message is non-empty. "XX" and "ZZ" hide the
 * full-screen status view and pass that code back through the activity's returnResult.
 * onProgressMessage shows the full-screen status view with the message text.
 */
package unnamed;

import android.app.Activity;
import android.os.BaseBundle;
import android.util.Log;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.ServerConnection;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
public final class ProfileResultHandler implements ActivityResultCallback, ServerConnection.ProgressListener {
    public final ProfileActivity activity;
    public final byte mode;

    public ProfileResultHandler(ProfileActivity profileActivity, byte mode) {
        this.mode     = mode;
        this.activity = profileActivity;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        try {
            if (result.getResultCode() != Activity.RESULT_OK) {return;}
            if (null == result.getData()) {return;}
            BaseBundle bundle = result.getData().getExtras();

            String status       = "";
            String msg          = "";

            if (null != bundle) {
                if (bundle.containsKey("Status")) {
                    status = bundle.getString("Status");
                }
                if (bundle.containsKey("Message")) {
                    msg = bundle.getString("Message");
                }
                // "MSG" is read after "Message", so when both keys are present the "MSG" value
                // wins.
                if (bundle.containsKey("MSG")) {
                    msg = bundle.getString("MSG");
                }
            }
            // Status starts as "", so it is null only when the bundle maps "Status" to null; the
            // exception that follows is caught and logged below.
            Objects.requireNonNull(status);
            // Trimming lets padded codes match, for example " 0 " takes the success branch; any
            // unrecognised status, including "", does nothing.
            switch (status.trim()) {
                case "1":
                    Objects.requireNonNull(msg);
                    if (!msg.isEmpty()) {
                        activity.dlg.ErrorDialog(msg);
                    }
                    break;
                case "0":
                    Objects.requireNonNull(msg);
                    if (!msg.isEmpty()) {
                        activity.dlg.SuccessDialog(msg);
                    }
                    break;
                case "XX":
                    activity.activeActivity.dlg.StatusFullView(false, "");
                    activity.returnResult("XX");
                    break;
                case "ZZ":
                    activity.activeActivity.dlg.StatusFullView(false, "");
                    activity.returnResult("ZZ");
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
            // Any failure in handling, such as a bad cast or a missing activity field, is logged
            // here instead of reaching the result dispatcher.
            Log.e("ProfileActivity", "launchActivity result error", e);
        }
    }

    @Override
    public void onProgressMessage(String message) {
        // Every mode value, including ones outside 0 to 2 via the leading default label, shows the
        // same full-screen status view with the message.
        switch (mode) {
            default:
            case 0:
                activity.dlg.StatusFullView(true, message);
                break;
            case 1:
                activity.dlg.StatusFullView(true, message);
                break;
            case 2:
                activity.dlg.StatusFullView(true, message);
                break;
        }
    }
}
