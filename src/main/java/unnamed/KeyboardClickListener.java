package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Opens the on-screen keyboard for one field of TillMastersFragment's send dialogs; kind picks
 * the field (0 WhatsApp number, 1 WhatsApp message, 2 eMail recipient, 3 subject, 4 eMail body).
 */
public final class KeyboardClickListener implements View.OnClickListener {
    public final byte kind;
    public final NoImeEditText text;
    public final TillMastersFragment fragment;

    public KeyboardClickListener(TillMastersFragment fragment, NoImeEditText text, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TillMastersFragment.openWhatsAppNumberKeyboard(this.fragment, this.text, view);
                return;
            case 1:
                TillMastersFragment.openWhatsAppMessageKeyboard(this.fragment, this.text, view);
                return;
            case 2:
                TillMastersFragment.openEmailRecipientKeyboard(this.fragment, this.text, view);
                return;
            case 3:
                TillMastersFragment.openSubjectKeyboard(this.fragment, this.text, view);
                return;
            default:
                TillMastersFragment.openEmailBodyKeyboard(this.fragment, this.text, view);
                return;
        }
    }
}
