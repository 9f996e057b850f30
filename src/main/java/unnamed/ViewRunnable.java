package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/**
 * CodeMastersFragment's view setup: kind 1 runs in the background (reloads parameters, then
 * posts kind 0), kind 0 sets the controls up on the main thread.
 */
public final class ViewRunnable implements Runnable {
    public final byte kind;
    public final CodeMastersFragment fragment;
    public final View view;

    public ViewRunnable(CodeMastersFragment fragment, View view, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.fragment.onViewReadyClick(this.view);
        } else {
            this.fragment.onViewReadyPostClick(this.view);
        }
    }
}
