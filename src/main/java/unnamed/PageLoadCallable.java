package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/** Loads one page of CodeMastersFragment's records off the main thread. */
public final class PageLoadCallable implements Callable {
    public final byte kind;
    public final CodeMastersFragment fragment;
    public final int page;

    public PageLoadCallable(CodeMastersFragment fragment, int page, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final Object call() {
        return this.fragment.searchRecordsFor(this.page);
    }
}
