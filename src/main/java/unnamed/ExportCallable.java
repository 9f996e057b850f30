package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * TillMastersFragment's exports off the main thread: kind 0 creates the export triggers, 1
 * writes the CSV.
 */
public final class ExportCallable implements Callable {
    public final byte kind;
    public final TillMastersFragment fragment;

    public ExportCallable(TillMastersFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        return this.kind == 0 ? TillMastersFragment.createAllAppTriggers(this.fragment) : TillMastersFragment.exportCsvRecords(this.fragment);
    }
}
