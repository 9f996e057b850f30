/*
 * Forwards a click, together with the dialog and one record captured at construction, to a static
 * confirm handler chosen by the type byte. Type 0 goes to SelectCRDContactActivity$3 with a
 * CRDContact, 1 to SelectCreditorActivity$2 with a CRDMaster, and 2 to SelectDEBContactActivity$3
 * with a DEBContact. Any other value goes to SelectDebtorActivity$5.onYesClick with a DEBMaster.
 * The target and data passed in must match the chosen type, or the casts throw ClassCastException
 * on the click.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;

import java.io.Serializable;

import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogDataClickListener implements View.OnClickListener {

    public final byte type;
    /**
     * Held as a raw Observer and cast to the concrete handler class only in onClick.
     */
    public final Observer target;
    public final GenesisDialog dialog;
    public final Serializable data;

    public DialogDataClickListener(Observer target, GenesisDialog dialog, Serializable data, byte type) {
        this.type = type;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onClick(View view)
    {
        // Fields are copied into locals once, and only those locals are passed to the handlers.
        byte type = this.type;
        Serializable data = this.data;
        GenesisDialog dialog = this.dialog;
        Observer target = this.target;
        switch(type) {
            default:
                SelectDebtorActivity$5.onYesClick((SelectDebtorActivity$5) target, dialog, (DEBMaster) data, view);
                break;
            case 0:
                SelectCRDContactActivity$3.onConfirmClick((SelectCRDContactActivity$3) target, dialog, (CRDContact) data, view);
                break;
            case 1:
                SelectCreditorActivity$2.onConfirmSelection((SelectCreditorActivity$2) target, dialog, (CRDMaster) data, view);
                break;
            case 2:
                SelectDEBContactActivity$3.onConfirmClick((SelectDEBContactActivity$3) target, dialog, (DEBContact) data, view);
                break;
        }
    }
}
