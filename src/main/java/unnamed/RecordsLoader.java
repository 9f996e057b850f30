package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/** Loads one page of UserParametersActivity's list off the main thread: kind 0 parameters, 1 access rights. */
public final class RecordsLoader implements Callable {
    public final byte kind;
    public final UserParametersActivity activity;
    public final int page;

    public RecordsLoader(UserParametersActivity activity, int page, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final Object call() {
        return this.kind == 0 ? this.activity.searchParamsPage(this.page) : this.activity.searchAccessPage(this.page);
    }
}
