package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/** The buttons of TemplatesFragment's new-template dialog: kind 0 manual, 1 select a file. */
public final class NewTemplateClickListener implements View.OnClickListener {
    public final byte kind;
    public final TemplatesFragment fragment;
    public final GenesisDialog dialog;

    public NewTemplateClickListener(TemplatesFragment fragment, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            TemplatesFragment.manualClick(this.fragment, this.dialog, view);
        } else {
            TemplatesFragment.selectFileClick(this.fragment, this.dialog, view);
        }
    }
}
