package za.co.melsania.genesissystems.views;

import android.view.KeyEvent;
import android.view.View;

import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Forwards a click to the handler selected by variant.
public final class ActivityViewClickListener implements View.OnClickListener {
    public final byte variant;
    public final Object target;
    /**
     * callback is cast per branch, to GenesisDialog for 0 and to View otherwise. An object of the
     * wrong type throws only when clicked.
     */
    public final KeyEvent.Callback callback;

    /**
     * target must be a PasswordKeyboardCallback for variant 0 and a SetupProfileObserver for any other value.
     */
    public ActivityViewClickListener(Object target, KeyEvent.Callback callback, byte variant) {
        this.variant = variant;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0:
                PasswordKeyboardCallback.onSignInClicked((PasswordKeyboardCallback) target, (GenesisDialog)callback, v);
                return;
            default:
                SetupProfileObserver.systemSignIn((SetupProfileObserver) target, (View)callback, v);
                return;
        }
    }
}
