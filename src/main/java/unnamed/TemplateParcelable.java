/*
 * An immutable Parcelable record of fifteen template fields. writeToParcel opens a block with
 * beginHeader and writes each field under ids 1 to 15 in constructor order. It then closes the
 * block with finishHeader, using the start position that beginHeader returned.
 */
package unnamed;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class TemplateParcelable extends ParcelableBase {
    /**
     * The creator is the shared creator for kind 28. Its reader must expect the same
     * field ids as below.
     */
    public static final Parcelable.Creator<TemplateParcelable> CREATOR = new ParcelableCreator((byte) 28);
    /**
     * Written under field id 1. flags uses id 6; they are the only two int fields.
     */
    public final int code;
    public final String name;
    public final String description;
    public final byte[] data;
    public final Point[] points;
    public final int flags;
    public final TupleParcel header;
    public final VersionedNameParcel footer;
    public final Parcelable margins;
    public final Parcelable fonts;
    public final Parcelable colors;
    public final Parcelable borders;
    public final Parcelable paddings;
    public final ParcelableResult alignment;
    public final Parcelable styles;

    public TemplateParcelable(int code, String name, String description, byte[] data, Point[] points, int flags, TupleParcel header, VersionedNameParcel footer, Parcelable margins,
                              Parcelable fonts, Parcelable colors, Parcelable borders, Parcelable paddings, ParcelableResult alignment, Parcelable styles) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.data = data;
        this.points = points;
        this.flags = flags;
        this.header = header;
        this.footer = footer;
        this.margins = margins;
        this.fonts = fonts;
        this.colors = colors;
        this.borders = borders;
        this.paddings = paddings;
        this.alignment = alignment;
        this.styles = styles;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be passed to finishHeader after every field has been written.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Ints have no typed helper here: writeIntPair writes id 1 and the value 4, and the int
        // itself follows through Parcel.writeInt. Id 6 repeats this pattern for flags.
        ParcelWriter.writeIntPair(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.description);
        ParcelWriter.writeByteArray(parcel, 4, this.data);
        // The Point array is written as a Parcelable array with the caller's flags, which are also
        // passed to every nested parcelable below.
        ParcelWriter.writeParcelableArray(parcel, 5, this.points, flags);
        ParcelWriter.writeIntPair(parcel, 6, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeParcelable(parcel, 7, this.header, flags);
        ParcelWriter.writeParcelable(parcel, 8, this.footer, flags);
        ParcelWriter.writeParcelable(parcel, 9, this.margins, flags);
        ParcelWriter.writeParcelable(parcel, 10, this.fonts, flags);
        ParcelWriter.writeParcelable(parcel, 11, this.colors, flags);
        ParcelWriter.writeParcelable(parcel, 12, this.borders, flags);
        ParcelWriter.writeParcelable(parcel, 13, this.paddings, flags);
        ParcelWriter.writeParcelable(parcel, 14, this.alignment, flags);
        ParcelWriter.writeParcelable(parcel, 15, this.styles, flags);
        // Any new field must be written before this call so that it falls inside the block.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
