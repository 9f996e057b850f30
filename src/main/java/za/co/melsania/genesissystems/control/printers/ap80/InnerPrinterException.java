package za.co.melsania.genesissystems.control.printers.ap80;

/** Binding the inner printer service was refused (bad arguments). */
public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
