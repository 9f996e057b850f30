package za.co.melsania.genesissystems.views;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;

// Forwards a click to the handler selected by variant.
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Every value calls the setup dialog's close handler (the notes pager has its own listener in
     * AppNotesActivity). target must be that observer, or the click throws ClassCastException.
     */
    public final byte variant;
    public final Observer target;
    public ClickActionListener(Observer target, byte variant) {
        this.variant = variant;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch(variant) {
            default:
                SetupProfileObserver.dismissSetupDialog((SetupProfileObserver) target, v);
                return;
        }
    }
}
