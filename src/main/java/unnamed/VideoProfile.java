/*
 * Immutable description of one video format: codec, media type, bitrate, frame rate, size,
 * profile, bit depth, chroma subsampling and HDR format. mediaType is required, so equals and
 * hashCode call it without null checks; all ten fields take part in equality, hashing and
 * toString.
 */
package unnamed;

public final class VideoProfile
{
    public final int bitDepth;
    public final int bitrate;
    public final int chromaSubsampling;
    public final int codec;
    public final int frameRate;
    public final int hdrFormat;
    public final int height;
    public final String mediaType;
    public final int profile;
    public final int width;
    
    /**
     * mediaType comes last among the arguments but is checked right after codec is stored.
     */
    public VideoProfile(final int codec, final int bitrate, final int frameRate, final int width, final int height, final int profile, final int bitDepth, final int chromaSubsampling, final int hdrFormat, final String s) {
        this.codec = codec;
        if (s == null) {
            ErrorLogger.reportNull("Null mediaType");
            // throw null raises NullPointerException, so no instance is built with a null
            // mediaType.
            throw null;
        }
        this.mediaType = s;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.profile = profile;
        this.bitDepth = bitDepth;
        this.chromaSubsampling = chromaSubsampling;
        this.hdrFormat = hdrFormat;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // All ten fields must match, the same fields hashCode mixes, so equal objects hash alike.
        return o == this || (o instanceof VideoProfile && this.codec == ((VideoProfile)o).codec && this.mediaType.equals(((VideoProfile)o).mediaType) && this.bitrate == ((VideoProfile)o).bitrate && this.frameRate == ((VideoProfile)o).frameRate && this.width == ((VideoProfile)o).width && this.height == ((VideoProfile)o).height && this.profile == ((VideoProfile)o).profile && this.bitDepth == ((VideoProfile)o).bitDepth && this.chromaSubsampling == ((VideoProfile)o).chromaSubsampling && this.hdrFormat == ((VideoProfile)o).hdrFormat);
    }
    
    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003, the multiplier between fields; each field is xored in and multiplied
        // in equals' order, and int overflow just wraps.
        return (((((((((this.codec ^ 0xF4243) * 1000003 ^ this.mediaType.hashCode()) * 1000003 ^ this.bitrate) * 1000003 ^ this.frameRate) * 1000003 ^ this.width) * 1000003 ^ this.height) * 1000003 ^ this.profile) * 1000003 ^ this.bitDepth) * 1000003 ^ this.chromaSubsampling) * 1000003 ^ this.hdrFormat;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The printed prefix is VideoProfileProxy, not the class name.
        sb.append("VideoProfileProxy{codec=");
        sb.append(this.codec);
        sb.append(", mediaType=");
        sb.append(this.mediaType);
        sb.append(", bitrate=");
        sb.append(this.bitrate);
        sb.append(", frameRate=");
        sb.append(this.frameRate);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", profile=");
        sb.append(this.profile);
        sb.append(", bitDepth=");
        sb.append(this.bitDepth);
        sb.append(", chromaSubsampling=");
        sb.append(this.chromaSubsampling);
        sb.append(", hdrFormat=");
        // appendAndFinish receives the builder, hdrFormat and the closing brace and returns the
        // finished string.
        return AnchorNames.appendAndFinish(sb, this.hdrFormat, "}");
    }
}
