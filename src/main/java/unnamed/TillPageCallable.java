package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

/** Loads SelectTillActivity's tills off the main thread. */
public final class TillPageCallable implements Callable {
    public final byte kind;
    public final SelectTillActivity activity;
    public final int page;

    public TillPageCallable(SelectTillActivity activity, int page, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final Object call() {
        return SelectTillActivity.searchTills(this.activity, this.page);
    }
}
