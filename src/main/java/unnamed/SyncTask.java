package unnamed;

import android.content.Context;
import android.view.Display;

import za.co.melsania.genesissystems.control.DisplayUtils;

/** Syncs the DisplayDeck presentations with the given displays, off the main thread. */
public final class SyncTask implements Runnable {
    public final byte kind;
    public final Context context;
    public final Display[] displays;

    public SyncTask(Context context, Display[] displays, byte kind) {
        this.kind = kind;
        this.context = context;
        this.displays = displays;
    }

    @Override
    public final void run() {
        DisplayUtils.syncSecondaryDisplayDeck(this.context, this.displays);
    }
}
