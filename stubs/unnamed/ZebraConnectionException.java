/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** Opening a Zebra connection failed within its timeout. */
public class ZebraConnectionException extends PrinterConnectionException {
    public ZebraConnectionException(String message) {
        super(message);
    }
}
