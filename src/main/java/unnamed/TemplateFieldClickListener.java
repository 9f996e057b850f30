package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/**
 * The fields of TemplatesFragment's edit dialog: kind 0 description, 1 code, 2 body, 3 CMX,
 * 4 CMY.
 */
public final class TemplateFieldClickListener implements View.OnClickListener {
    public final byte kind;
    public final TemplatesFragment fragment;
    public final TextInputEditText text;

    public TemplateFieldClickListener(TemplatesFragment fragment, TextInputEditText text, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TemplatesFragment.onDescClick(this.fragment, this.text, view);
                return;
            case 1:
                TemplatesFragment.onCodeClick(this.fragment, this.text, view);
                return;
            case 2:
                TemplatesFragment.onBodyClick(this.fragment, this.text, view);
                return;
            case 3:
                TemplatesFragment.onCMXClick(this.fragment, this.text, view);
                return;
            default:
                TemplatesFragment.onCMYClick(this.fragment, this.text, view);
                return;
        }
    }
}
