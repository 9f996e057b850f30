package za.co.melsania.genesissystems.control.exceptions;

/**
 * A printer connection that could not be opened or written.
 */
public class EscPosConnectionException extends Exception {
    public EscPosConnectionException(String message) {
        super(message);
    }
}
