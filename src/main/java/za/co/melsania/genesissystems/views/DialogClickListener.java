/*
 * Routes a click on a dialog button to one of several static handlers, chosen by the byte fixed at
 * construction. The dialog is the only state kept. Named handlers receive it together with the
 * clicked view, and every other case just dismisses it.
 */
package za.co.melsania.genesissystems.views;

import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a dialog button click to the handler selected by variant.
public final class DialogClickListener implements View.OnClickListener {
    public final byte variant;
    public final GenesisDialog dialog;

    public DialogClickListener(GenesisDialog dialog, byte variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0, 1, 2 and 4 reach a named handler. 3, 5, 6, 7 and every other byte, negatives
        // included, simply dismiss the dialog.
        switch (variant) {
            case 0:
                PasswordKeyboardCallback.onCloseClicked(dialog, view);
                return;
            case 1:
                PasswordKeyboardCallback.onNoClicked(dialog, view);
                return;
            case 2:
                CalenderActivity.DiaryCallback.onDeviceDialogClick(dialog, view);
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                SetupProfileObserver.dismissDialog(dialog, view);
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
