package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;

/** The empty status array ScaleSettingsFragment's scale test starts from, built off the main thread. */
public final class StatusCallable implements Callable {
    public final byte kind;

    public StatusCallable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return ScaleSettingsFragment.newStatusArray();
    }
}
