/*
 * Closes the picker dialog it was built with whenever the attached view is clicked. The type byte
 * picks a case, but every case runs the same dismiss call.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogClickDispatcher implements View.OnClickListener {

    /**
     * Type byte fixed at construction; any value outside 0 to 6 falls to the default branch, which
     * behaves the same as the numbered cases.
     */
    public final byte type;
    /**
     * The listener keeps this dialog for as long as the listener itself is kept.
     */
    public final GenesisDialog dialog;

    public DialogClickDispatcher(GenesisDialog dialog, byte type)
    {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch(type) {
            // Every type is a close or "no" button of a picker's dialog: each closes the dialog.
            default:
                dialog.dismiss();
                break;
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
        }
    }
}
