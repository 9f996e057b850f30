package unnamed;

/**
 * Tells which formats have a metadata decoder, and creates it. No metadata decoders are part of
 * this app, so none is supported by the default factory.
 */
public class DecoderFactory {
    public static final DecoderFactory DEFAULT = new DecoderFactory();

    public boolean supports(AudioFormatInfo format) {
        return false;
    }

    public MetadataDecoder createDecoder(AudioFormatInfo format) {
        throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
    }
}
