package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/** PrinterSettingsFragment's test slip, built off the main thread. */
public final class PrintTestCallable implements Callable {
    public final byte kind;
    public final PrinterSettingsFragment fragment;
    public final DevPeripheral printer;
    public final MyPrinter myPrinter;
    public final Bitmap logo;

    public PrintTestCallable(PrinterSettingsFragment fragment, DevPeripheral printer, MyPrinter myPrinter, Bitmap logo, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.printer = printer;
        this.myPrinter = myPrinter;
        this.logo = logo;
    }

    @Override
    public final Object call() {
        return PrinterSettingsFragment.buildPrintTestResult(this.fragment, this.printer, this.myPrinter, this.logo);
    }
}
