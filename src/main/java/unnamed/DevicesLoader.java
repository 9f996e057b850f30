package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Fetches the signed-in user's devices and apps from the server, filtered by the search word,
 * off the main thread; live asks the server not to answer from its cache.
 */
public final class DevicesLoader implements Callable {
    public final DevicesActivity activity;
    public final boolean live;
    public final byte kind;

    public DevicesLoader(DevicesActivity activity, boolean live, byte kind) {
        this.activity = activity;
        this.live = live;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        String word = activity.searchInput == null ? "" : String.valueOf(activity.searchInput.getText());
        return GENESIS.connection.GetAppUserDevices(activity.session.WEB_USERCODE, word, live);
    }
}
