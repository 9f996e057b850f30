/*
 * A Parcelable that carries a header, a name, a token and four arrays. writeToParcel writes each
 * field under its own numbered field id inside a header block opened by beginHeader and closed by
 * finishHeader. CREATOR is a ParcelableCreator of kind 8 and is what rebuilds instances from a
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableCreator((byte) 8);
    public final String name;
    public final String token;
    public final SevenFieldParcelable header;
    public final VersionedNameParcel[] entries;
    public final TupleParcel[] groups;
    public final Parcelable[] extras;
    public final String[] tags;

    /**
     * Parameter order differs from the field id order used when writing, where tags take id 6 and
     * extras id 7.
     */
    public ParcelableResult(SevenFieldParcelable header, String name, String token, VersionedNameParcel[] entries, TupleParcel[] groups, String[] tags, Parcelable[] extras) {
        this.header = header;
        this.name = name;
        this.token = token;
        this.entries = entries;
        this.groups = groups;
        this.tags = tags;
        this.extras = extras;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishHeader after the last field so the
        // block is closed correctly.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.header, i);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.token);
        // Ids 1 to 7 must stay stable for parcels to remain readable by whatever reads them;
        // reordering lines is fine, but renumbering is not.
        ParcelWriter.writeParcelableArray(parcel, 4, this.entries, i);
        ParcelWriter.writeParcelableArray(parcel, 5, this.groups, i);
        ParcelWriter.writeStringArray(parcel, 6, this.tags);
        ParcelWriter.writeParcelableArray(parcel, 7, this.extras, i);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
