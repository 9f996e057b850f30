/*
 * Runs one of two DisplaysFragment actions on the stored view. Kind 0 calls reloadParamsAndPost,
 * and any other kind calls loadAllControls.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

public final class DisplaysFragmentRunnable implements Runnable {


    public final byte kind;
    public final DisplaysFragment fragment;
    public final View view;

    public DisplaysFragmentRunnable(DisplaysFragment fragment, View view, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override 
    public final void run() {
        switch (this.kind) {
            case 0:
                (this.fragment).reloadParamsAndPost(this.view);
                return;
            default:
                (this.fragment).loadAllControls(this.view);
                return;
        }
    }

}
