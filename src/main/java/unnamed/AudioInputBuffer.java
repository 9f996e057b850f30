package unnamed;

/**
 * An input buffer of encoded audio.
 */
public final class AudioInputBuffer extends InputBuffer {
    public final int bufferReplacementMode;

    public AudioInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
