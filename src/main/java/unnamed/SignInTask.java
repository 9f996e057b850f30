package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Background work for SignInActivity: kind 1 registers the one-time server work, any other kind
 * reports the connection status (0 no network, 1 network only, 2 server online).
 */
public final class SignInTask implements Callable {
    public final SignInActivity activity;
    public final byte kind;

    public SignInTask(SignInActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        if (kind == 1) {
            try {
                Utils.RegisterOnceServerWork(activity.activity, "ONCE_EXAMPLE-APP-" + GENESIS.CURRENT_APPID);
            } catch (Exception e) {
                Log.e("SignInActivity", "RegisterOnceService error", e);
            }
            return Boolean.TRUE;
        }
        try {
            if (!Utils.isNetworkConnected(activity.activity)) {
                return 0;
            }
            ServerConnection serverConnection = GENESIS.connection;
            return (serverConnection == null || !serverConnection.IsOnline()) ? 1 : 2;
        } catch (Exception e) {
            Log.e("SignInActivity", "IniStatus network check error", e);
            return 0;
        }
    }
}
