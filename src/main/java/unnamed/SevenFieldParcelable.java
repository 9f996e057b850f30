/*
 * Writes seven string fields to a Parcel as entries numbered 1 to 7 inside a header section.
 * Reading is left to its CREATOR, a ParcelableCreator selected with byte 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SevenFieldParcelable extends ParcelableBase {
    public static final Parcelable.Creator<SevenFieldParcelable> CREATOR = new ParcelableCreator((byte) 12);
    public final String fieldFive;
    public final String fieldFour;
    public final String fieldOne;
    public final String fieldSeven;
    public final String fieldSix;
    public final String fieldThree;
    public final String fieldTwo;

    public SevenFieldParcelable(String fieldOne, String fieldTwo, String fieldThree, String fieldFour, String fieldFive, String fieldSix, String fieldSeven) {
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.fieldSix = fieldSix;
        this.fieldSeven = fieldSeven;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns a position that finishHeader must receive after the last field, so
        // every field write belongs between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Readers match entries by these field numbers, so each number must stay unique and
        // unchanged for parcels to read back correctly.
        ParcelWriter.writeString(parcel, 1, this.fieldOne);
        ParcelWriter.writeString(parcel, 2, this.fieldTwo);
        ParcelWriter.writeString(parcel, 3, this.fieldThree);
        ParcelWriter.writeString(parcel, 4, this.fieldFour);
        ParcelWriter.writeString(parcel, 5, this.fieldFive);
        ParcelWriter.writeString(parcel, 6, this.fieldSix);
        ParcelWriter.writeString(parcel, 7, this.fieldSeven);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
