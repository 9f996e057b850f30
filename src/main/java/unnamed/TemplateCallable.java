/*
 * Defers building a preview for one SysPrintTemplate until the Callable runs. Type 0 uses the
 * adapter's createLabelPreview, and any other type uses TemplatesFragment.buildPreview.
 */
package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerSysPrintTemplateAdapter;

public final class TemplateCallable implements Callable {
    /**
     * Only 0 is distinguished; every other value takes the fragment path.
     */
    public final byte type;
    public final SysPrintTemplate template;

    public TemplateCallable(SysPrintTemplate sysPrintTemplate, byte type) {
        this.type = type;
        this.template = sysPrintTemplate;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return RecyclerSysPrintTemplateAdapter.createLabelPreview(this.template);
            default:
                return TemplatesFragment.buildPreview(this.template);
        }
    }
}
