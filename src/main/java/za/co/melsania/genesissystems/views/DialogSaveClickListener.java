/*
 * Routes a dialog click to a handler that needs one extra object besides the dialog and the
 * clicked view, with the handler chosen by a byte. The target and the extra object are stored
 * untyped and cast in onClick, so both must match the variant.
 */
package za.co.melsania.genesissystems.views;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a dialog click, with an extra argument, to the handler selected by variant.
public final class DialogSaveClickListener implements View.OnClickListener {
    public final byte variant;
    public final Object target;
    public final GenesisDialog dialog;
    public final Object argument;

    public DialogSaveClickListener(Object target, GenesisDialog dialog, View argument, byte variant) {
        this.variant = variant;
        this.target = target;
        this.dialog = dialog;
        this.argument = argument;
    }

    /**
     * Fixes variant 1, so the diary entry always reaches the diary save handler. The general
     * constructor accepts only a View as its extra argument.
     */
    public DialogSaveClickListener(CalenderActivity.DiaryCallback target, SYSDIARY diaryEntry, GenesisDialog dialog) {
        this.variant = 1;
        this.target = target;
        this.argument = diaryEntry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Variant 0 needs a PasswordKeyboardCallback target and a Button argument. Any value other
        // than 0 or 1 needs a PosConsentObserver and a Spinner. A mismatch throws
        // ClassCastException here, not at construction.
        switch (variant) {
            case 0:
                PasswordKeyboardCallback.onAdminClicked((PasswordKeyboardCallback) target, dialog, (Button)argument, v);
                return;
            case 1:
                CalenderActivity.DiaryCallback.onDiarySaveClick((CalenderActivity.DiaryCallback) target, (SYSDIARY)argument, dialog, v);
                return;
            default:
                PosConsentObserver.onQueueSelected((PosConsentObserver) target, dialog, (Spinner)argument, v);
                return;
        }
    }
}
