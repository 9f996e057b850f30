/*
 * The result type depends on kind: kind 0 returns Boolean.TRUE after attempting registration, and
 * other kinds return an Integer status. Errors are logged and never propagate from call.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Background work for SignUpActivity: kind 0 registers the one-time server work, any other kind
 * reports the connection status (0 no network, 1 network only, 2 server online).
 */
public final class SignUpTask implements Callable {
    public final SignUpActivity activity;

    public final byte kind;

    public SignUpTask(SignUpActivity signUpActivity, byte kind) {
        this.kind = kind;
        this.activity = signUpActivity;
    }

    @Override
    public final Object call() {
        SignUpActivity signUpActivity = this.activity;
        // The default label comes first, but only kind 0 reaches case 0, because switch order does
        // not affect matching.
        switch (this.kind){

            default:
                try {
                    if (!Utils.isNetworkConnected(signUpActivity.activity)) {
                        // With no network, the server is not queried at all.
                        return Integer.valueOf(0);
                    }
                    ServerConnection serverConnection = GENESIS.connection;
                    // A null connection counts as offline, so it gives 1, the same as a server
                    // that is not online.
                    return (serverConnection == null || !serverConnection.IsOnline()) ? Integer.valueOf(1) : Integer.valueOf(2);
                } catch (Exception e) {
                    Log.e("SignUpActivity", "IniStatus network check error", e);
                    // Any failure reports 0, which is indistinguishable from no network.
                    return Integer.valueOf(0);
                }
            case 0:
                try {
                    // The work name is the fixed prefix plus the app id, e.g. id 7 gives
                    // "ONCE_EXAMPLE-APP-7".
                    Utils.RegisterOnceServerWork(this.activity.activity, "ONCE_EXAMPLE-APP-" + GENESIS.CURRENT_APPID);
                } catch (Exception e) {
                    Log.e("SignUpActivity", "RegisterOnceService error", e);
                }
                // TRUE is returned even when registration threw.
                return Boolean.TRUE;
        }
    }
}
