package unnamed;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/** Sets UserParametersActivity's printer up off the main thread. */
public final class BackgroundInit implements Runnable {
    public final byte kind;
    public final UserParametersActivity activity;

    public BackgroundInit(UserParametersActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.initPrinter();
    }
}
