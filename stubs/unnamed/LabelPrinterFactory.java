/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** The printer behind an open connection; every printer here is driven with ZPL. */
public class LabelPrinterFactory {
    public static LabelPrinter getPrinter(PrinterConnection connection) throws PrinterConnectionException, PrinterLanguageException {
        if (!(connection instanceof BasePrinterConnection)) throw new PrinterLanguageException("Unknown connection type");
        BasePrinterConnection base = (BasePrinterConnection) connection;
        if (!base.isOpen()) throw new PrinterConnectionException("The connection is not open");
        return new LabelPrinter(base);
    }

    public static LinkOsLabelPrinter getLinkOsPrinter(LabelPrinter printer) {
        return new LinkOsLabelPrinter(printer.connection);
    }
}
