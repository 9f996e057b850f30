/*
 * Opens one of two keyboards on a till master fragment, code for kind 0 and description for any
 * other kind, passing the fragment, the text field and the clicked view to a static method.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

public final class TillMasterClickListener implements View.OnClickListener {
    public final byte kind;
    public final TextInputEditText text;
    public final TillMastersFragment fragment;

    /**
     * The kind byte is fixed here, so one class serves both the code and the description field.
     */
    public TillMasterClickListener(TillMastersFragment tillMastersFragment, TextInputEditText textInputEditText, byte b) {
        this.kind = b;
        this.fragment = tillMastersFragment;
        this.text = textInputEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TillMastersFragment.openCodeKeyboard(this.fragment, this.text, view);
                return;
            default:
                TillMastersFragment.openDescKeyboard(this.fragment, this.text, view);
                return;
        }
    }
}
