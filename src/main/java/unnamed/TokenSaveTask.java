/*
 * Callable that runs one background job on value, picked by action, and returns its result. Only
 * action 1 is handled here in full; the others go to static helpers. Action 1 registers the
 * messaging token for this device. It returns TRUE when the update call finishes without throwing
 * and FALSE otherwise.
 */
package unnamed;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import com.google.firebase.FirebaseApp;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * action picks the job: 1 save token, 2 unsubscribe an MQTT topic, 4 update, 5 requestData,
 * anything else requestValue.
 */
public final class TokenSaveTask implements Callable {
    public final byte action;

    public final String value;

    public TokenSaveTask(String str, byte b) {
        this.action = b;
        this.value = str;
    }

    @Override
    public final Object call() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String projectId;
        String token;
        boolean z;
        String deviceKey;
        switch (this.action) {
            case 1:
                token = this.value;
                try {
                    Log.i("FCM", "Saving Token");
                    // The key is the app id, ":", the device id and the debug suffix. When there
                    // is a current profile, ":" plus its S2SCODE is appended, or its ServerCode if
                    // S2SCODE is null or empty. For app id A, device D, suffix -d and S2SCODE X,
                    // the key is "A:D-d:X".
                    deviceKey = GENESIS.CURRENT_APPID + ":" + GENESIS.DEVICE_ID + GENESIS.CURRENT_APPID_DEBUG;
                    if (GENESIS.CurrentProfile != null) {
                        if (GENESIS.CurrentProfile.S2SCODE != null && !GENESIS.CurrentProfile.S2SCODE.isEmpty()) {
                            deviceKey = deviceKey + ":" + GENESIS.CurrentProfile.S2SCODE;
                        } else {
                            deviceKey = deviceKey + ":" + GENESIS.CurrentProfile.ServerCode;
                        }
                    }
                    try {
                        // A failed project lookup is logged and replaced by an empty id, so the
                        // save still goes ahead.
                        projectId = FirebaseApp.getInstance().getOptions().getProjectId();
                    } catch (Exception e2) {
                        Log.e("FCM", "Fetching FCM TOKEN: PROJECT:" + e2.getMessage());
                        projectId = "";
                    }
                    GENESIS.connection.UpdateDeviceToken(deviceKey, token, projectId, "", "", GENESIS.DTO.format(new Date()));
                    // Set only after UpdateDeviceToken returns normally; on any exception the
                    // cached token keeps its old value.
                    ErrorMessages.currentToken = token;
                    Log.i("FCM", "Fetching FCM TOKEN: DB: saved");
                    z = true;
                } catch (Exception e3) {
                    ResultUtils.logException(e3, new StringBuilder("Fetching FCM TOKEN: DB:"), "FCM");
                    z = false;
                }
                return Boolean.valueOf(z);
            case 2:
                return SettingsDashFragment.unsubscribeTopicOnService(this.value);
            case 4:
                return UpdateUtil.fetchUpdate(this.value);
            case 5:
                return Utils.requestData(this.value);
            // Action 3 and every code other than 1, 2, 4 and 5 end up here.
            default:
                return Utils.requestValue(this.value);
        }
    }
}
