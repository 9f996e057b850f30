package za.co.melsania.genesissystems.views;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;

// Forwards a click to the handler selected by variant.
public final class ClickActionListener implements View.OnClickListener {
    /**
     * 0 to 3 call the notes pager handlers. Any other value calls the setup login handler. target
     * must be the type that branch casts to, or the click throws ClassCastException.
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
            case 0:
                AppNotesActivity.NotesObserver.onNextPrevious((AppNotesActivity.NotesObserver) target, v);
                return;
            case 1:
                AppNotesActivity.NotesObserver.onNextFirst((AppNotesActivity.NotesObserver) target, v);
                return;
            case 2:
                AppNotesActivity.NotesObserver.onNextNext((AppNotesActivity.NotesObserver) target, v);
                return;
            case 3:
                AppNotesActivity.NotesObserver.onNextLast((AppNotesActivity.NotesObserver) target, v);
                return;
            default:
                SetupProfileObserver.dismissSetupDialog((SetupProfileObserver) target, v);
                return;
        }
    }
}
