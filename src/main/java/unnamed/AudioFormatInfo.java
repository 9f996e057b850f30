package unnamed;

/**
 * The format of a media stream: its crypto type and subsample offset.
 */
public class AudioFormatInfo {
    public int cryptoType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
