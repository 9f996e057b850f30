/*
 * A Runnable that calls one UISettingsFragment method chosen by action: 0 calls reset, 1 calls
 * importDefaultParams, and any other value calls showResetComplete.
 */
package unnamed;

import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;

public final class UiSettingsTask implements Runnable {
    public final byte action;
    public final UISettingsFragment fragment;

    public UiSettingsTask(UISettingsFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The screen keeps reset()'s loading body inline: reset() runs it on the
                // fragment's executor.
                (this.fragment).reset();
                break;
            case 1:
                (this.fragment).importDefaultParams();
                break;
            // For example, action 2 and action -1 both call showResetComplete.
            default:
                (this.fragment).showResetComplete();
                break;
        }
    }
}
