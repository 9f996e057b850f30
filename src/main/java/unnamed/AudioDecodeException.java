package unnamed;

/**
 * A failure to decode audio.
 */
public final class AudioDecodeException extends DecoderError {
    public AudioDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
