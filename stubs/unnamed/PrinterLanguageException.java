/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** The printer does not speak a language the app can send (ZPL). */
public class PrinterLanguageException extends Exception {
    public PrinterLanguageException(String message) {
        super(message);
    }
}
