/*
 * Parcelable record of a version number and three strings, written as numbered fields between a
 * header and its closing call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClientInfo extends ParcelableBase {
    public static final Parcelable.Creator<ClientInfo> CREATOR = new ParcelableCreator((byte) 27);
    public String extra;
    public String label;
    public String packageName;
    public int version;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader needs the position that beginHeader returns, so every field must be written
        // between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Field 2 is written by hand: writeIntPair comes first, then the raw int.
        ParcelWriter.writeIntPair(parcel, 2, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 3, packageName);
        ParcelWriter.writeString(parcel, 4, label);
        ParcelWriter.writeString(parcel, 5, extra);
        ParcelWriter.finishHeader(parcel, header);
    }
}
