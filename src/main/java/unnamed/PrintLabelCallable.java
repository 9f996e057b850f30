package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/** PrinterSettingsFragment's test label, sent off the main thread. */
public final class PrintLabelCallable implements Callable {
    public final byte kind;
    public final DevPeripheral printer;
    public final MyPrinter myPrinter;
    public final byte[] label;

    public PrintLabelCallable(DevPeripheral printer, MyPrinter myPrinter, byte[] label, byte kind) {
        this.kind = kind;
        this.printer = printer;
        this.myPrinter = myPrinter;
        this.label = label;
    }

    @Override
    public final Object call() {
        return PrinterSettingsFragment.buildLabelTestResult(this.printer, this.myPrinter, this.label);
    }
}
