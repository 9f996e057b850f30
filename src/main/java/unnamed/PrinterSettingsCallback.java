/*
 * RxJava consumer that hands a printer-settings outcome to PrinterSettingsFragment. Mode 0 treats
 * the value as a Boolean reset result, and any other mode treats it as a Throwable error.
 */
package unnamed;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

import io.reactivex.rxjava3.functions.Consumer;
public final class PrinterSettingsCallback implements Consumer {
    public final byte mode;
    public final PrinterSettingsFragment fragment;

    public PrinterSettingsCallback(PrinterSettingsFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Each cast matches the mode, so a value of the other type fails with ClassCastException.
        switch (this.mode) {
            case 0:
                PrinterSettingsFragment.showResetSuccess(this.fragment, (Boolean) obj);
                return;
            default:
                PrinterSettingsFragment.showErrorMessage(this.fragment, (Throwable) obj);
                return;
        }
    }
}
