package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ServerConnection;

/**
 * Loads the home screen's authorizations off the main thread: first the signed-in user's
 * authorizations are fetched from the server into the local database (when a connection is
 * online), then the local list is searched with the last search word, or with the word.
 */
public final class RefreshTaskSource implements Callable {
    public final MainActivity activity;
    public final boolean doLastSearch;
    public final byte kind;

    public RefreshTaskSource(MainActivity activity, boolean doLastSearch, byte kind) {
        this.activity = activity;
        this.doLastSearch = doLastSearch;
        this.kind = kind;
    }

    // Refreshes run on the io scheduler's threads: one at a time, so that one's clear of the local list does not
    // fall between another's reload and search.
    @Override
    public final Object call() {
        synchronized (RefreshTaskSource.class) {
            return refresh();
        }
    }

    private Object refresh() {
        String userCode = activity.session.WEB_USERCODE;
        ServerConnection connection = GENESIS.connection;
        if (connection != null && connection.IsOnline()) {
            connection.GetAppUserAuths(activity.hubDatabase, userCode, "", "", false);
        }
        String searchWord = doLastSearch && activity.lastSearch != null ? activity.lastSearch : activity.word;
        return activity.hubDatabase.searchAppUserAuth(activity.session.WEB_USERNAME, "", searchWord, 0, 0);
    }
}
