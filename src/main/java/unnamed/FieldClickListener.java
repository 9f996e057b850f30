package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/**
 * The fields of CodeMastersFragment's edit dialog: kind 0 code, 1 description, 2 to 4 the user
 * fields 1 to 3.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final byte kind;
    public final CodeMastersFragment fragment;
    public final TextInputEditText text;

    public FieldClickListener(CodeMastersFragment fragment, TextInputEditText text, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onCodeFieldClick(this.text, view);
                return;
            case 1:
                this.fragment.onDescFieldClick(this.text, view);
                return;
            case 2:
                this.fragment.onUserField1Click(this.text, view);
                return;
            case 3:
                this.fragment.onUserField2Click(this.text, view);
                return;
            default:
                this.fragment.onUserField3Click(this.text, view);
                return;
        }
    }
}
