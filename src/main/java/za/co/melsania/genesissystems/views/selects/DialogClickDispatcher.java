package za.co.melsania.genesissystems.views.selects;

import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * One click listener shared by dialogs on several selection screens. type (0 to 6) picks the
 * handler, and it receives the dialog and the clicked view.
 */
public final class DialogClickDispatcher implements View.OnClickListener {

    public final byte type;
    public final GenesisDialog dialog;

    public DialogClickDispatcher(GenesisDialog dialog, byte type)
    {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        byte type = this.type;
        GenesisDialog dialog = this.dialog;
        switch(type) {
            // Any type not listed below goes to the debtor screen's "no" handler, while type 6
            // goes to its close handler.
            default:
                SelectDebtorActivity$5.onNoClick(dialog, view);
                break;
            case 0:
                SelectCRDContactActivity$dialog.dismiss();
                break;
            case 1:
                SelectCRDContactActivity$dialog.dismiss();
                break;
            case 2:
                SelectCreditorActivity$2.onNoClick(dialog, view);
                break;
            case 3:
                SelectCreditorActivity$dialog.dismiss();
                break;
            case 4:
                SelectDEBContactActivity$dialog.dismiss();
                break;
            case 5:
                SelectDEBContactActivity$dialog.dismiss();
                break;
            case 6:
                SelectDebtorActivity$dialog.dismiss();
                break;
        }
    }
}
