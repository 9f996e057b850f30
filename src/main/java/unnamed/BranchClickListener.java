/*
 * Lets one listener class open one of three keyboards on a branches fragment for a given text
 * field, with the keyboard chosen by the byte passed to the constructor.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class BranchClickListener implements View.OnClickListener {
    public final BranchesFragment fragment;
    public final byte kind;
    public final NoImeEditText text;

    public BranchClickListener(BranchesFragment branchesFragment, NoImeEditText noImeEditText, byte b) {
        this.kind = b;
        this.fragment = branchesFragment;
        this.text = noImeEditText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                (this.fragment).openRecipientKeyboard(this.text, view);
                return;
            case 1:
                (this.fragment).openSubjectKeyboard(this.text, view);
                return;
            // Any kind other than 0 or 1 opens the message keyboard, so no byte value is left
            // unhandled.
            default:
                (this.fragment).openMessageKeyboard(this.text, view);
                return;
        }
    }
}
