package za.co.melsania.genesissystems.control.exceptions;

/**
 * A barcode that the printer commands cannot encode (too short, wrong digits).
 */
public class EscPosBarcodeException extends Exception {
    public EscPosBarcodeException(String message) {
        super(message);
    }
}
