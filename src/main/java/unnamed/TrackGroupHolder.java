package unnamed;

/**
 * A group of tracks that carry the same content in different formats.
 */
public class TrackGroupHolder {
    public final FormatInfo[] formats;
    /** The id of the group. */
    public String value = "";

    public TrackGroupHolder(FormatInfo... formats) {
        this.formats = formats;
    }

    /** The index of the format in the group, or -1. */
    public final int indexOf(Format2 format) {
        for (int i = 0; i < formats.length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }
}
