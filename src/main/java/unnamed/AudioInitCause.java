package unnamed;

/**
 * Why an audio track failed to initialise.
 */
public class AudioInitCause extends Exception {
    public AudioInitCause(String message) {
        super(message);
    }
}
