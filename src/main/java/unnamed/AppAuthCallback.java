package unnamed;

import za.co.melsania.genesisauthenticatornative.MainActivity;

/**
 * Ties the authorization list adapter to the screen that shows it, so the item listeners can
 * reach the screen's dialogs and list.
 */
public final class AppAuthCallback {
    public final MainActivity activity;

    public AppAuthCallback(MainActivity activity) {
        this.activity = activity;
    }
}
