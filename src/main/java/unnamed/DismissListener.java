package unnamed;

import android.content.DialogInterface;
import android.nfc.cardemulation.CardEmulation;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.services.VirtualCardHCEService;
import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Closing a dialog: kind 2 (an approval request) tells its callback; kind 3 (the virtual card)
 * stops preferring the card service and clears the presented card and its listener.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public DismissListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (kind == 2) {
            ((DialogUtils.DialogListenerCallback) target).onClose();
            return;
        }
        ((CardEmulation) target).unsetPreferredService((MainActivity) owner);
        VirtualCardHCEService.cardListener = null;
        VirtualCardHCEService.ndefMessage = null;
    }
}
