/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** A Link-OS printer: the same ZPL status query as any ZPL printer. */
public class LinkOsLabelPrinter extends LabelPrinter {
    public LinkOsLabelPrinter(BasePrinterConnection connection) {
        super(connection);
    }
}
