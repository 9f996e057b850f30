package unnamed;

/**
 * A failure of a decoder.
 */
public class DecoderError extends Exception {
    public DecoderError(String message, Throwable cause) {
        super(message, cause);
    }
}
