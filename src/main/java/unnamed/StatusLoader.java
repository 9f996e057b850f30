package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.widgets.BackPressCoreActivity;

/**
 * The connection status of a screen, off the main thread: kind 0 the status code shown at
 * start-up (IniStatus), kind 1 the network status code (NetStatus); see BackPressCoreActivity.
 */
public final class StatusLoader implements Callable<Integer> {
    public final BackPressCoreActivity activity;
    public final byte kind;

    public StatusLoader(BackPressCoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Integer call() {
        return kind == 0 ? BackPressCoreActivity.iniStatusCodeOf(activity) : BackPressCoreActivity.netStatusCodeOf(activity);
    }
}
