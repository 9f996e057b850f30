/*
 * Wraps one of two DisplaysFragment operations on a single SystemDisplay as a Callable: kind 0
 * updates the display result, any other kind deletes the display record, and call returns what the
 * fragment method returns.
 */
package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

public final class DisplayCallable implements Callable {
    public final byte kind;
    public final DisplaysFragment fragment;
    public final SystemDisplay display;

    public DisplayCallable(DisplaysFragment fragment, SystemDisplay display, byte arg3) {
        this.kind = arg3;
        this.fragment = fragment;
        this.display = display;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return DisplaysFragment.updateDisplayResult(fragment, display);
            default:
                return fragment.deleteDisplayRecord(display);
        }
    }
}
