/*
 * Parcelable holding an id and three strings, written as one header-framed record with field
 * numbers 1 to 4; CREATOR is a shared ParcelableCreator built with kind 10.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TupleParcel extends ParcelableBase {
    public static final Parcelable.Creator<TupleParcel> CREATOR = new ParcelableCreator((byte) 10);

    public final int id;
    public final String first;
    public final String second;
    public final String third;

    public TupleParcel(int i, String str, String str2, String str3) {
        this.id = i;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here is handed to finishHeader after all four fields, so the
        // header closes only once every field is written.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 gets an explicit id-and-size pair of 1 and 4 ahead of the raw int; the string
        // fields go through writeString with their numbers.
        ParcelWriter.writeIntPair(parcel, 1, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeString(parcel, 2, this.first);
        ParcelWriter.writeString(parcel, 3, this.second);
        ParcelWriter.writeString(parcel, 4, this.third);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
