package unnamed;

import io.reactivex.rxjava3.functions.Action;

/**
 * Saves a new push token on the server (kind 3, from genFCMService.onNewToken), as TokenSaveTask
 * kind 1 does.
 */
public final class TokenSaveAction implements Action {
    public final String token;
    public final byte kind;

    public TokenSaveAction(String token, byte kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void run() throws Exception {
        new TokenSaveTask(token, (byte) 1).call();
    }
}
