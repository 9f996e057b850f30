/*
 * Runnable that runs one of two setup steps of a BlueLabelMetersFragment on a given view, chosen
 * by kind.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;

public final class FragmentClickTask implements Runnable {
    public final byte kind;
    public final BlueLabelMetersFragment fragment;
    public final View view;

    public FragmentClickTask(BlueLabelMetersFragment fragment, View view, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 calls initControls; every other value, not just 1, calls onViewReady.
        switch (kind) {
            case 0:
                fragment.initControls(view);
                return;
            default:
                fragment.onViewReady(view);
                return;
        }
    }
}
