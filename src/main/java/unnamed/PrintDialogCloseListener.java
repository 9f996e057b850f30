/*
 * Routes a dialog button click to one of six static handlers on AuthActivity or
 * PostPickupActivity. The handler receives the callback and dialog captured at construction,
 * together with the clicked view.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class PrintDialogCloseListener implements View.OnClickListener {
    public final byte actionId;
    public final ActionListenerCallback callback;
    public final GenesisDialog dialog;

    /**
     * Argument order is callback, dialog, id. The handlers take callback and dialog in the same
     * leading order, followed by the view.
     */
    public PrintDialogCloseListener(ActionListenerCallback actionListenerCallback, GenesisDialog genesisDialog, byte b) {
        this.actionId = b;
        this.callback = actionListenerCallback;
        this.dialog = genesisDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both are handed unchanged to whichever handler runs; this listener does nothing with the
        // dialog itself.
        GenesisDialog genesisDialog = this.dialog;
        ActionListenerCallback actionListenerCallback = this.callback;
        // Ids 0 to 2 go to AuthActivity and 3 and 4 to PostPickupActivity. Any other id, not only
        // 5, reaches onWhatsAppCancelClick.
        switch (this.actionId) {
            case 0:
                AuthActivity.onPrintOptionsDoneClick(actionListenerCallback, genesisDialog, view);
                return;
            case 1:
                AuthActivity.onEmailCancelClick(actionListenerCallback, genesisDialog, view);
                return;
            case 2:
                AuthActivity.onWhatsAppCancelClick(actionListenerCallback, genesisDialog, view);
                return;
            case 3:
                PostPickupActivity.onPrintOptionsDoneClick(actionListenerCallback, genesisDialog, view);
                return;
            case 4:
                PostPickupActivity.onEmailCancelClick(actionListenerCallback, genesisDialog, view);
                return;
            default:
                PostPickupActivity.onWhatsAppCancelClick(actionListenerCallback, genesisDialog, view);
                return;
        }
    }
}
