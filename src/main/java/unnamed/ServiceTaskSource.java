package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Start-up work of the home screen, off the main thread: kind 0 registers the one-time server
 * work, kind 1 (only with Google Play services) fetches the push token and saves it on the server
 * as TokenSaveTask does for a new token. Both answer TRUE, or FALSE when the step failed.
 */
public final class ServiceTaskSource implements Callable {
    public final MainActivity activity;
    public final byte kind;

    public ServiceTaskSource(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        if (kind == 0) {
            try {
                Utils.RegisterOnceServerWork(activity, "ONCE_EXAMPLE-APP-" + GENESIS.CURRENT_APPID);
                return Boolean.TRUE;
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", "RegisterService error", e);
                return Boolean.FALSE;
            }
        }
        String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
        return new TokenSaveTask(token, (byte) 1).call();
    }
}
