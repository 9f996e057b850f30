package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Updates one authorization from the server, off the main thread: the signed-in user's
 * authorizations matching the id are fetched into the local database.
 */
public final class RunTaskSource implements Callable {
    public final MainActivity activity;
    public final String authId;
    public final byte kind;

    public RunTaskSource(MainActivity activity, String authId, byte kind) {
        this.activity = activity;
        this.authId = authId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        GENESIS.connection.GetAppUserAuths(activity.hubDatabase, activity.session.WEB_USERCODE, "", authId, false);
        return Boolean.TRUE;
    }
}
