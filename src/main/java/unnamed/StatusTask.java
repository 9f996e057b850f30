package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;

/**
 * The connection status of an authenticator screen, off the main thread: 0 no network, 1 network
 * only, 2 server online. A failed check counts as no network.
 */
public final class StatusTask implements Callable<Integer> {
    public final BaseActivity activity;
    public final byte kind;

    public StatusTask(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Integer call() {
        try {
            if (!Utils.isNetworkConnected(activity)) {
                return 0;
            }
            ServerConnection connection = GENESIS.connection;
            return connection == null || !connection.IsOnline() ? 1 : 2;
        } catch (Exception e) {
            return 0;
        }
    }
}
