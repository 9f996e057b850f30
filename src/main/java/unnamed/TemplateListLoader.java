package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/** Reads TemplatesFragment's result off the main thread. */
public final class TemplateListLoader implements Callable {
    public final byte kind;

    public TemplateListLoader(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return TemplatesFragment.loadResult();
    }
}
