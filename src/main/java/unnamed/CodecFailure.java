package unnamed;

/**
 * A failure of a media codec, with the codec that failed.
 */
public class CodecFailure extends Exception {
    public final CodecInfo codecInfo;

    public CodecFailure(Throwable cause, CodecInfo codecInfo) {
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
        this.codecInfo = codecInfo;
    }
}
