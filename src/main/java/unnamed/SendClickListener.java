package unnamed;

import android.view.View;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The confirm buttons of TillMastersFragment's dialogs: kind 6 sends the WhatsApp document, 7
 * saves the edited till, 8 sends the eMail document.
 */
public final class SendClickListener implements View.OnClickListener {
    public final byte kind;
    public final TillMastersFragment fragment;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final GenesisDialog dialog;

    public SendClickListener(TillMastersFragment fragment, Object first, Object second, Object third, Object fourth, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
                TillMastersFragment.sendWhatsAppDocument(this.fragment, (NoImeEditText) this.first, (NoImeEditText) this.second, (POSTillMaster) this.third, (SysBranch) this.fourth, this.dialog, view);
                return;
            case 7:
                TillMastersFragment.saveTillMaster(this.fragment, (POSTillMaster) this.first, (TextInputEditText) this.second, (Switch) this.third, (TextInputEditText) this.fourth, this.dialog, view);
                return;
            default:
                TillMastersFragment.sendEmailDocument(this.fragment, (NoImeEditText) this.first, (NoImeEditText) this.second, (NoImeEditText) this.third, (POSTillMaster) this.fourth, this.dialog, view);
                return;
        }
    }
}
