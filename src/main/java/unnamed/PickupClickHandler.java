/*
 * Click listener that routes one of four pickup actions to static handlers on PostPickupActivity.
 * Each call passes along the clicked view plus the callback, pickup, activity and dialog captured
 * at construction. The action is fixed by actionType when the object is built.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class PickupClickHandler implements View.OnClickListener {
    public final byte actionType;
    public final PostPickupActivity activity;
    public final POSTillPickup pickup;
    public final ActionListenerCallback callback;
    public final GenesisDialog dialog;

    public PickupClickHandler(PostPickupActivity activity, POSTillPickup pickup, ActionListenerCallback callback, GenesisDialog dialog) {
        // The four-argument constructor always builds action 0, the print-slip handler.
        this.actionType = 0;
        this.activity = activity;
        this.pickup = pickup;
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * The parameter order differs from the other constructor: dialog comes before pickup and
     * callback, and the action byte comes last.
     */
    public PickupClickHandler(PostPickupActivity activity, GenesisDialog dialog, POSTillPickup pickup, ActionListenerCallback callback, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.dialog = dialog;
        this.pickup = pickup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // 0 prints the slip, 1 goes to the email option and 2 to the third option handler. Any
        // other byte value, including negatives, falls to the open-file handler.
        switch (this.actionType) {
            case 0:
                PostPickupActivity.onPrintSlipClick(view, this.callback, this.pickup, this.activity, this.dialog);
                return;
            case 1:
                PostPickupActivity.onEmailOptionClick(view, this.callback, this.pickup, this.activity, this.dialog);
                return;
            case 2:
                PostPickupActivity.onWhatsAppOptionClick(view, this.callback, this.pickup, this.activity, this.dialog);
                return;
            default:
                PostPickupActivity.onOpenFileOptionClick(view, this.callback, this.pickup, this.activity, this.dialog);
                return;
        }
    }
}
