/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** A link to a label printer. */
public interface PrinterConnection {
    void open() throws PrinterConnectionException;

    void close() throws PrinterConnectionException;
}
