package unnamed;

/**
 * An output buffer of a decoder: the parse result, and the offset samples are timed from.
 */
public final class AudioOutputBuffer extends OutputBuffer {
    public final SimpleAudioDecoder owner;
    public ParseResult result;
    public long subsampleOffsetUs;

    public AudioOutputBuffer(SimpleAudioDecoder owner) {
        this.owner = owner;
    }
}
