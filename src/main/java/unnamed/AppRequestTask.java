package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Fetches one app's authorizations of the signed-in user from the server into the local
 * database, off the main thread (a long click on an authorization's OTP button).
 */
public final class AppRequestTask implements Callable {
    public final MainActivity activity;
    public final String appId;
    public final byte kind;

    public AppRequestTask(MainActivity activity, String appId, byte kind) {
        this.activity = activity;
        this.appId = appId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        GENESIS.connection.GetAppUserAuths(activity.hubDatabase, activity.session.WEB_USERCODE, appId, "", false);
        return Boolean.TRUE;
    }
}
