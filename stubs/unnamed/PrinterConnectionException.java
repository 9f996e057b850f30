/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** A label printer link that could not be opened, written or read. */
public class PrinterConnectionException extends Exception {
    public PrinterConnectionException(String message) {
        super(message);
    }
}
