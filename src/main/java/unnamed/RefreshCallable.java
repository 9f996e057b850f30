package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Loads one page of a list off the main thread: kind 17 SelectBlueTransTypeActivity's types,
 * 22 TillMastersFragment's tills.
 */
public final class RefreshCallable implements Callable {
    public final byte kind;
    public final Object owner;
    public final int page;

    public RefreshCallable(Object owner, int page, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final Object call() {
        if (this.kind == 17) {
            return SelectBlueTransTypeActivity.loadTransTypesPage((SelectBlueTransTypeActivity) this.owner, this.page);
        }
        return TillMastersFragment.searchTillMasters((TillMastersFragment) this.owner, this.page);
    }
}
